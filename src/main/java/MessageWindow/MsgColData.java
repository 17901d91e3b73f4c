/*
 * Serializable holder for one column's text, which starts empty.
 */
package MessageWindow;

import java.io.Serializable;

public class MsgColData implements Serializable {
	public String value = "";

}
