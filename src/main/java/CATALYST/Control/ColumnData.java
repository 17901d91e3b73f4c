package CATALYST.Control;

/**
 * One column of a MarketWatch: its header text (also the key into the watch's column index map),
 * its width in pixels and its horizontal alignment (SwingConstants LEFT, RIGHT or CENTER).
 */
public class ColumnData {

    /**
     * The title must match a key of the watch's column map, either translated or as is; otherwise
     * init skips this column.
     */
    public String m_title;
    public int m_width;
    public int m_alignment;
    public MarketWatch m_watch;

    public ColumnData(MarketWatch watch, String title, int width, int alignment) {
        m_watch = watch;
        m_title = title;
        m_width = width;
        m_alignment = alignment;
    }
}
