/*
 * Holds one message row as six MsgColData text cells plus a sequence number and read and blink
 * flags. MessageModel shows its dateTime, subject and detail as columns 0 to 2.
 */
package MessageWindow;

public class Message {
	public MsgColData id = new MsgColData();
	public MsgColData dateTime = new MsgColData();
	public MsgColData type = new MsgColData();
	public MsgColData subject = new MsgColData();
	public MsgColData detail = new MsgColData();
	public MsgColData description = new MsgColData();
	public int msgNo = 0;
	public boolean isBlink = false;
	public boolean isDateBlink = false;
	public boolean isRead = false;

	@Override
	public String toString() {
		return "id = " + id.value + " dateTime = " + dateTime.value + " subject = " + subject.value
				+ " detail = " + detail.value;
	}
}
