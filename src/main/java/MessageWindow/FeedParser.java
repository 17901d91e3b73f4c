/*
 * Reads a news feed from a URL and turns it into a Feed holding one FeedMessage per entry. A
 * caller first stores the address with setURL, then calls readFeed. readFeed opens the address
 * once to find the root element among the first five parse events, and again to parse the whole
 * document with the RSS or the Atom reader. Both readers walk StAX events and keep the latest text
 * seen for each known element in locals. They build the Feed header when the first item or entry
 * starts, and append a message each time one closes. getDefaultTitle and the static isValidRSS
 * work from a string address and leave the stored URL alone.
 */
package MessageWindow;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

public class FeedParser {

    /**
     * Local element names that the two readers match without regard to case. TITLE and LINK serve
     * both readers, ID only the Atom reader, and GUID, DESCRIPTION, PUB_DATE and ITEM only the RSS
     * reader.
     */
    static final String ID = "id";
    static final String GUID = "guid";
    static final String TITLE = "title";
    static final String PUB_DATE = "pubDate";
    static final String DESCRIPTION = "description";
    static final String LINK = "link";
    static final String ITEM = "item";
    
    /**
     * Atom names: each message starts and ends on an element with this local name, and its
     * published and summary texts fill the message.
     */
    static final String ENTERY = "entry";
    static final String PUBLISHED = "published";
    static final String SUMMARY = "summary";

    /**
     * Address that readFeed and read use; it is null until setURL receives a non-blank string.
     */
    URL url;

    /**
     * A blank or all-whitespace string returns early and keeps the previous URL. A null argument
     * throws NullPointerException from trim. A malformed address is rethrown wrapped in
     * RuntimeException, so callers do not handle a checked exception here.
     */
    public void setURL(String feedUrl) {
        try {
            if (feedUrl.trim().equalsIgnoreCase("")) {
                return;
            }
            this.url = new URL(feedUrl);
        } catch (MalformedURLException e) {            
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Dispatches on the code from isValidRSS: 0 (root element feed) goes to the Atom reader, 1
     * (root element rss) goes to the RSS reader, and -1 returns null without a second fetch.
     * setURL must have stored an address first, otherwise opening the stream throws
     * NullPointerException.
     */
    public Feed readFeed() throws UnsupportedOperationException, IOException, XMLStreamException {
        Feed feed = null;
        int st = isValidRSS(this.url);
        if (st==0) {
            feed = readAtomFeed();
        }
        else if (st==1) {
            feed = readChannelFeed();
        }
        
        return feed;
    }

    /**
     * Parses an RSS document. The channel title, link, description, pubDate and guid are whatever
     * was read before the first item opens, and that snapshot becomes the Feed header. After that
     * the same locals collect each item's values, and every closing item adds a FeedMessage built
     * from them. Returns null when no item appears. On an XMLStreamException it prints the error
     * and returns what was built so far. A failure to open the stream escapes as the
     * RuntimeException from read.
     */
    @SuppressWarnings("unchecked")
    private Feed readChannelFeed() {        
        
        Feed feed = null;
        try {
            boolean isFeed = true;
            String description = "";
            String title = "";
            String link = "";
            String pubdate = "";
            String id = "";
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            // Turns off external entity support, so entity references to outside resources in the
            // feed are not fetched or expanded.
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            InputStream in = read();
            XMLEventReader eventReader = inputFactory.createXMLEventReader(in);

            // Set the event iterator
            while (eventReader.hasNext()) {
                XMLEvent event = eventReader.nextEvent();
                if (event.isStartElement()) {
                    if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(ITEM)) {
                        // isFeed limits header creation to the first item; later items only reuse
                        // the same locals.
                        if (isFeed) {
                            isFeed = false;
                            feed = new Feed(title, link, description, pubdate, id);
                        }
                        continue;
                    } 
                    else if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(TITLE)) {
                        // The value is the event right after the start tag. For an empty element
                        // such as <title/> that event is an end element, so asCharacters throws
                        // ClassCastException and the value becomes an empty string; the other
                        // elements below follow the same pattern.
                        event = eventReader.nextEvent();
                        try {
                            title = event.asCharacters().getData();
                        } catch (ClassCastException e) {
                            title ="" ;
                        }
                        continue;
                    } else if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(GUID)) {
                        event = eventReader.nextEvent();
                        try {
                            id = event.asCharacters().getData();
                        } catch (ClassCastException e) {
                            id ="" ;
                        }
                        continue;
                    } 
                    else if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(DESCRIPTION)) {
                        event = eventReader.nextEvent();
                        try {
                            description = event.asCharacters().getData();
                        } catch (ClassCastException e) {
                            description ="" ;
                        }
                        continue;
                    } 
                    else if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(LINK)) {
                        event = eventReader.nextEvent();
                        try {
                            link = event.asCharacters().getData();
                        } catch (ClassCastException e) {
                            link ="" ;
                        }
                        continue;
                    } 
                    else if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(PUB_DATE)) {
                        event = eventReader.nextEvent();
                        try {
                            pubdate = event.asCharacters().getData();
                        } catch (ClassCastException e) {
                            pubdate ="" ;
                        }                        
                        continue;
                    }
                    
                } 
                else if (event.isEndElement()) {
                    if (event.asEndElement().getName().getLocalPart().equalsIgnoreCase(ITEM)) {
                        FeedMessage message = new FeedMessage();
                        message.setDescription(description);
                        message.setLink(link);
                        message.setTitle(title);
                        message.setPubDate(pubdate);
                        message.setId(id);
                        // feed was created when the first item started, so each message lands in
                        // that Feed's list.
                        feed.getMessages().add(message);
                        // The event following the closing item tag is consumed here without being
                        // examined.
                        event = eventReader.nextEvent();
                        continue;
                    }
                }
            }
        } catch (XMLStreamException e) {
            e.printStackTrace();
        }

        return feed;
    }
    
    /**
     * Opens the given address on its own, apart from the stored URL, and returns the text of the
     * first title element anywhere in the document. It returns an empty string when there is no
     * title. Any failure, including a malformed address or an empty title element, is printed, and
     * the empty string is returned.
     */
    public String getDefaultTitle(String url){
        String dTitle = "";
       
        try {
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            URL pageUrl = new URL(url);
            InputStream in =pageUrl.openStream();
            XMLEventReader reader = inputFactory.createXMLEventReader(in);
            
            while (reader.hasNext()) {
                XMLEvent event = reader.nextEvent();
                if (!event.isStartElement()) {
                    continue;
                }
                if (event.asStartElement().getName().getLocalPart().equalsIgnoreCase(TITLE)) {
                    event = reader.nextEvent();
                    dTitle =  event.asCharacters().getData();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return dTitle;
    }
    
    /**
     * Atom counterpart of the RSS reader. It gathers id, title, published and summary text plus
     * the link href in the same way. It takes the header Feed snapshot when the first entry opens
     * and adds a FeedMessage at each closing entry. Error handling and the null result when no
     * entry appears match the RSS reader.
     */
    private Feed readAtomFeed() {
        Feed feed = null;
        try {
            boolean isFeed = true;
            
            String Entry ="";
            String published="";
            String title="";
            String summary="";
            String link="";
            String id="";
            
            XMLInputFactory inputFactory = XMLInputFactory.newInstance();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            InputStream in = read();
            XMLEventReader reader = inputFactory.createXMLEventReader(in);
            
            while(reader.hasNext()){
                XMLEvent event = reader.nextEvent();
                
                
                if(event.isStartElement()){
                    if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase(ENTERY)){
                        if(isFeed){
                            isFeed=false;
                            feed = new Feed(title,link,summary,published,id);
                        }
                        continue;
                    }
                    else if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase(ID)){
                        event = reader.nextEvent();
                        try {
                            id = event.asCharacters().getData();
                        } catch (ClassCastException e) {                            
                            id = "";
                        }                                                
                        continue;
                    }
                    else if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase(TITLE)){
                        event = reader.nextEvent();
                        try {
                            title = event.asCharacters().getData();    
                        } 
                        catch (ClassCastException e) {   
                            title ="";
                        }                        
                        continue;
                    }
                    else if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase(PUBLISHED)){
                        event = reader.nextEvent();
                        try {
                            
                            published = event.asCharacters().getData();    
                        } catch (ClassCastException e) {   
                            published = "";
                        }                        
                        continue;
                    }
                    else if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase(SUMMARY)){
                        event = reader.nextEvent();
                        try {
                            
                            summary = event.asCharacters().getData();    
                        } catch (ClassCastException e) {   
                            summary = "";
                        }                        
                        continue;
                    }
                    else if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase(LINK)){
                        // Atom carries the link in an href attribute rather than as text, so the
                        // start tag's attributes are scanned. Each attribute whose text contains
                        // href overwrites link, so the last one wins.
                        Iterator iterate = event.asStartElement().getAttributes();
                        while(iterate.hasNext()){
                            String st = iterate.next().toString();                            
                            if(st.indexOf("href")>=0){
                                // the attribute text looks like href='...'; the value sits between the quotes
                                String[] parts = st.split("\\'",-1);
                                // Limit -1 keeps trailing empty strings: for the text href='abc'
                                // the split gives href=, abc and an empty string, so parts[1] is
                                // abc. Text without a quote yields one part and leaves link
                                // unchanged.
                                if(parts.length>1) link = parts[1];
                            }                            
                        }
                                             
                    }
                    
                    
                }
                else if(event.isEndElement()){
                    if(event.asEndElement().getName().getLocalPart().equalsIgnoreCase(ENTERY)){
                        FeedMessage message = new FeedMessage();
                        // summary and published fill the description and pubDate slots that the
                        // RSS reader fills from its own elements.
                        message.setDescription(summary);
                        message.setLink(link);
                        message.setTitle(title);
                        message.setPubDate(published);
                        message.setId(id);
                        
                        feed.getMessages().add(message);
                        event = reader.nextEvent();
                        continue;
                    }
                }
                
            }
        } catch (XMLStreamException e) {
            e.printStackTrace();
        }
      
        return feed;
    }


    
    /**
     * Opens the stored URL afresh on each call. An IOException is wrapped in RuntimeException, so
     * it passes through the readers, which catch only XMLStreamException.
     */
    private InputStream read() {
        try {
            
            return url.openStream();
            
        } catch (IOException e) {
            throw new RuntimeException(e);            
        }
        
    }

    
    /**
     * Classifies the document by its root element using the first five parse events: 0 for a feed
     * element, 1 for an rss element, -1 when neither appears. Each start element is tested against
     * both names, so a later match overwrites an earlier one. Example: an XML declaration followed
     * by <rss> yields StartDocument, then StartElement rss, so the result is 1.
     */
    private int isValidRSS(URL url) throws IOException, XMLStreamException{
        int isAtom= -1;
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        InputStream in = url.openStream();
        XMLEventReader reader = inputFactory.createXMLEventReader(in);
        int i = 0;
        // i is tested before it is incremented (0 through 4), so the loop reads five events
        // whatever they are.
        while(i<=4){
            ++i;
            
            XMLEvent event = reader.nextEvent();
            if(event.isStartElement()){
                if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase("feed")){
                    isAtom = 0;
                }
                if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase("rss")){
                    isAtom = 1;
                }
            }
            
        }
        return isAtom;
    }
    
    
    /**
     * Same five-event check as the instance version, for an address given as a string. A malformed
     * address surfaces through the throws clause as MalformedURLException, which is an
     * IOException.
     */
    public static int isValidRSS(String feedUrl) throws IOException, XMLStreamException{
        int isAtom= -1;
        URL url = new URL(feedUrl);
        XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        InputStream in = url.openStream();
        XMLEventReader reader = inputFactory.createXMLEventReader(in);
        int i = 0;
        while(i<=4){
            ++i;
            
            XMLEvent event = reader.nextEvent();
            if(event.isStartElement()){
                if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase("feed")){
                    isAtom = 0;
                }
                if(event.asStartElement().getName().getLocalPart().equalsIgnoreCase("rss")){
                    isAtom = 1;
                }
            }
            
        }
        return isAtom;
    }
    
}
