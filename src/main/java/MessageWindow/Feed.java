package MessageWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * An RSS channel or Atom feed as FeedParser reads it: the header values found before the first
 * item or entry, and one FeedMessage per item or entry.
 */
public class Feed {

    private final String title;
    private final String link;
    private final String description;
    private final String pubDate;
    private final String id;
    /**
     * Starts empty. The constructor adds no items; they are added through getMessages.
     */
    private final List<FeedMessage> entries = new ArrayList<FeedMessage>();

    public Feed(String title, String link, String description, String pubDate, String id) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
        this.id = id;
    }

    /**
     * The items, in feed order; an ArrayList, which RSSTab relies on.
     */
    public List<FeedMessage> getMessages() {
        // Returns the live list itself, not a copy, so items added to it belong to this feed.
        return entries;
    }

    @Override
    public String toString() {
        return "Feed [title=" + title + ", link=" + link + ", description=" + description + ", pubDate=" + pubDate + ", id=" + id + "]";
    }
}
