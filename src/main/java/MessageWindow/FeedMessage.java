package MessageWindow;

public class FeedMessage  {
}
