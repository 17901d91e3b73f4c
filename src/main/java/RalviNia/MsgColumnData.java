/*
 * Holds a single column's header text as a public string.
 */
package RalviNia;

public class MsgColumnData {

    public String m_Message;

    public MsgColumnData(String Msg) {

        m_Message = Msg;
    }
}
