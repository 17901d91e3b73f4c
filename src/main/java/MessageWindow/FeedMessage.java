/*
 * Holds one feed item as plain strings with getters and setters; id has a setter and appears in
 * toString only.
 */
package MessageWindow;

/**
 * One item (RSS) or entry (Atom) of a Feed.
 */
public class FeedMessage {

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null until a
     * setter stores another value.
     */
    private String title = "";
    private String description = "";
    private String link = "";
    private String pubDate = "";
    private String id = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "FeedMessage [title=" + title + ", description=" + description + ", link=" + link + ", pubDate=" + pubDate + ", id=" + id + "]";
    }
}
