/*
 * An event that carries only its source, the panel that fired it.
 */
package Control;

import java.util.EventObject;

public class ReportControlEvent extends EventObject {

    public ReportControlEvent(Object source) {
        super(source);
    }
}
