package MessageWindow;

public class Feed  {
}
