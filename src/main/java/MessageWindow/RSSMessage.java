/*
 * Holds one RSS item's fields as MsgColData cells. MessageModel maps title, pubDate, summary and
 * link to columns 0 to 3, and toString prints those four.
 */
package MessageWindow;

public class RSSMessage {

	public MsgColData id = new MsgColData();
	public MsgColData title = new MsgColData();
	public MsgColData pubDate = new MsgColData();
	public MsgColData summary = new MsgColData();
	public MsgColData link = new MsgColData();
	public int RSSmsgNo = 0;
	public boolean isRead = false;

	@Override
	public String toString() {
		return "title = " + title.value + " pubDate = " + pubDate.value + " summary = " + summary.value
				+ " link = " + link.value;
	}
}
