package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MessageWindow.FeedMessage;
import MessageWindow.FeedParser;
import MessageWindow.MessageDisplay;
import MessageWindow.PriceAlert;
import MessageWindow.PriceDisplay;
import MessageWindow.RSSListForm;
import MessageWindow.SearchNotFound;
import MessageWindow.SearchPanel;
import MessageWindow.SearchPanelScrip;
import MessageWindow.ShowAnnouncementSearchResult;
import MessageWindow.ShowSearchResult;
import Screener.ScriptDetails;
import TallaTro.Mediator;
import TallaTro.MessageWindowCenter;
import TallaTro.TradeCast;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.services.WebService;
import harness.AppSession;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import languages.LanguageConstant;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Messages, news, announcements for a KSE user: the message-window tabs load the stand-in broker's
 * messages through getUserMessages, a live MSGWINDOW push adds a row, the search bar asks userMessagesSearch,
 * margin calls follow the accounts' cash, and the RSS library lists the broker's own feed.
 */
public class MessagesKseTest {

    static MessageWindowCenter center;

    @BeforeClass
    public static void login() throws Exception {
        AppSession.login("kseuser", "kse12345");
        center = MessageWindowCenter.getInstance();
    }

    /**
     * The subject (messages), "scrip: text" (announcements) or account (margin calls) of each row, read on the event
     * thread, where a loaded batch is added whole.
     */
    static List<String> texts(Object tab, String rowsField) throws Exception {
        return KseSteps.onEdt(() -> {
            List<String> out = new ArrayList<>();
            for (Object o : (Vector<?>) AppSession.field(tab, rowsField)) {
                MessageDisplay md = (MessageDisplay) o;
                out.add(md.message != null ? md.message.subject.value
                        : md.announcement != null ? md.announcement.scrip + ": " + md.announcement.fileData : md.margin.account);
            }
            return out;
        });
    }

    static List<String> waitForRow(Object tab, String rowsField, String text) throws Exception {
        return AppSession.waitFor(() -> {
            List<String> t = texts(tab, rowsField);
            return t.stream().anyMatch(s -> s.contains(text)) ? t : null;
        }, 20000, "a row '" + text + "' in " + tab.getClass().getSimpleName());
    }

    /** The News, house and Board Meetings tabs fill at login from the broker's messages. */
    @Test
    public void newsHouseAndBoardMeetingTabsLoad() throws Exception {
        waitForRow(center.newsTab, "rows", "SBP keeps policy rate unchanged");
        waitForRow(center.houseTab, "rows", "Welcome");
        List<String> meetings = waitForRow(center.boardMeetingTab, "allRows", "LUCK");
        assertTrue(meetings.toString(), meetings.contains("HBL") && meetings.contains("ENGRO"));
        assertTrue("a board meeting is not news", !texts(center.newsTab, "rows").contains("LUCK"));
    }

    /** Announcements carry the scrip and the text; live announcements are a tab of their own. */
    @Test
    public void announcementsShowScripAndText() throws Exception {
        List<String> ann = waitForRow(center.announcementTab, "rows", "HBL: Financial results");
        assertTrue(ann.toString(), ann.stream().anyMatch(s -> s.startsWith("FFC: Interim cash dividend")));
        assertTrue("live ones stay out", ann.stream().noneMatch(s -> s.startsWith("SYS")));
        waitForRow(center.announcementLiveTab, "rows", "SYS: Material information");
    }

    /** A message the broker adds while the user is logged in is pushed (MSGWINDOW) and shown as sent. */
    @Test
    public void liveNewsIsPushedKeepingItsCase() throws Exception {
        AppSession.broker.message("News", "PSX extends trading hours", "Trading hours are extended by 30 minutes.");
        waitForRow(center.newsTab, "rows", "PSX extends trading hours");
        AppSession.broker.message("BOARD_MEETING", "SYS", "To consider the interim dividend.");
        waitForRow(center.boardMeetingTab, "allRows", "SYS");
    }

    /**
     * The search bar of the house tab finds a message by its text; a search that finds nothing says so; the
     * announcement tab's and the scrip detail's searches by scrip find that scrip's announcement and board meeting.
     */
    @Test
    public void searchFindsMessagesAndSaysWhenNone() throws Exception {
        SearchPanel panel = center.houseTab.searchPanel;
        search(panel, "Welcome");
        ShowSearchResult result = AppSession.waitFor(() -> AppSession.find(ShowSearchResult.class), 15000, "the search results");
        List<String> found = AppSession.waitFor(() -> texts(result, "rows").isEmpty() ? null : texts(result, "rows"), 15000, "the found rows");
        assertEquals(1, found.size());
        assertEquals("Welcome", found.get(0));
        SwingUtilities.invokeAndWait(result::dispose);

        search(panel, "nothing like this");
        SearchNotFound none = AppSession.waitFor(() -> AppSession.find(SearchNotFound.class), 15000, "the not-found dialog");
        SwingUtilities.invokeAndWait(none::dispose);

        // by scrip: the announcement tab's search finds FFC's announcement
        SearchPanelScrip byScrip = center.announcementTab.searchPanel;
        KseSteps.click(center.announcementTab, "btnSearch");
        searchByScrip(byScrip, "FFC");
        ShowAnnouncementSearchResult ann = AppSession.waitFor(() -> AppSession.find(ShowAnnouncementSearchResult.class), 15000, "FFC's announcements");
        List<String> anns = AppSession.waitFor(() -> texts(ann, "rows").isEmpty() ? null : texts(ann, "rows"), 15000, "the found announcements");
        assertEquals(1, anns.size());
        assertTrue(anns.get(0), anns.get(0).startsWith("FFC: Interim cash dividend"));
        SwingUtilities.invokeAndWait(ann::dispose);

        // the scrip detail's board meetings are a search by scrip too
        KseSteps.onEdt(() -> {
            TradeCast.getInstance().ShowDynamicForm(FormName.ScripDetails, LanguageConstant.ScripDetail);
            return null;
        });
        ScriptDetails sd = AppSession.waitFor(() -> Mediator.getInstance().scriptDetail, 15000, "the scrip detail");
        KseSteps.onEdt(() -> {
            sd.setSymbol("LUCK");
            return null;
        });
        assertEquals(List.of("LUCK"), waitForRow(AppSession.field(sd, "boardMeetingTab"), "rows", "LUCK"));
    }

    static void search(SearchPanel panel, String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) AppSession.field(panel, "txtFind")).setText(text);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        KseSteps.click(panel, "btnGo");
    }

    /** Searching again from an announcement result window's own search bar refills that window on the event thread. */
    @Test
    public void announcementResultWindowIsRefilledOnTheEventThread() throws Exception {
        searchByScrip(center.announcementTab.searchPanel, "FFC");
        ShowAnnouncementSearchResult ann = AppSession.waitFor(() -> AppSession.find(ShowAnnouncementSearchResult.class), 15000, "FFC's announcements");
        JLabel count = (JLabel) AppSession.field(ann, "lblCount");
        AppSession.waitFor(() -> KseSteps.onEdt(() -> count.getText().contains("Record") ? true : null), 15000, "the first fill");
        CompletableFuture<Boolean> refilledOnEdt = new CompletableFuture<>();
        KseSteps.onEdt(() -> {
            count.setText(" ");
            count.addPropertyChangeListener("text", e -> refilledOnEdt.complete(SwingUtilities.isEventDispatchThread()));
            return null;
        });
        searchByScrip((SearchPanelScrip) AppSession.field(ann, "searchPanel"), "FFC");
        try {
            assertTrue("the result window was refilled off the event thread", refilledOnEdt.get(15, TimeUnit.SECONDS));
        } finally {
            SwingUtilities.invokeAndWait(ann::dispose);
        }
    }

    static void searchByScrip(SearchPanelScrip panel, String scrip) throws Exception {
        KseSteps.onEdt(() -> {
            ((AbstractButton) AppSession.field(panel, "rbScrip")).doClick();
            ((JComboBox<?>) AppSession.field(panel, "cbScrip")).setSelectedItem(scrip);
            return null;
        });
        KseSteps.click(panel, "btnGo");
    }

    /** A scrip search panel in the News tab, searching by scrip with the find text left empty, finds only that scrip's news. */
    @Test
    public void newsTabScripSearchSendsThePickedScrip() throws Exception {
        SearchPanelScrip panel = KseSteps.onEdt(() -> new SearchPanelScrip(center.newsTab, (String) AppSession.field(center.newsTab, "type")));
        searchByScrip(panel, "OGDC");
        ShowSearchResult result = AppSession.waitFor(() -> AppSession.find(ShowSearchResult.class), 15000, "OGDC's news");
        try {
            List<String> found = AppSession.waitFor(() -> texts(result, "rows").isEmpty() ? null : texts(result, "rows"), 15000, "the found news");
            assertEquals(List.of("OGDC discovers gas in Sindh"), found);
        } finally {
            SwingUtilities.invokeAndWait(result::dispose);
        }
    }

    /** A search panel built while the web service could not be reached fetches it when searching, and finds. */
    @Test
    public void searchPanelBuiltWithoutTheServiceFindsLater() throws Exception {
        String url = AppConfig.WebServiceURL;
        SearchPanel panel = KseSteps.onEdt(() -> {
            AppConfig.WebServiceURL = "";
            WebService.SetInstanceNull();
            try {
                return new SearchPanel(center.houseTab, (String) AppSession.field(center.houseTab, "type"));
            } finally {
                AppConfig.WebServiceURL = url;
            }
        });
        search(panel, "Welcome");
        ShowSearchResult result = AppSession.waitFor(() -> AppSession.find(ShowSearchResult.class), 15000, "the search results");
        try {
            assertEquals(List.of("Welcome"), AppSession.waitFor(() -> texts(result, "rows").isEmpty() ? null : texts(result, "rows"), 15000, "the found rows"));
        } finally {
            SwingUtilities.invokeAndWait(result::dispose);
        }
    }

    /** An account whose cash falls below zero shows in the Margin Call tab after the MARGINCALL notice, with its call's text. */
    @Test
    public void marginCallFollowsNegativeCash() throws Exception {
        assertTrue(texts(center.marginCallTab, "rows").isEmpty());
        synchronized (AppSession.broker) {
            AppSession.broker.account("K-1002").cash = -20000;
        }
        center.msgwin.messageAckReceived("", LanguageConstant.MarginCall, "K-1002");
        waitForRow(center.marginCallTab, "rows", "K-1002");
        // no holdings: a shortfall of 100%, the final call, in the broker's margin-call text
        MessageDisplay call = (MessageDisplay) ((Vector<?>) AppSession.field(center.marginCallTab, "rows")).get(0);
        String text = KseSteps.onEdt(() -> call.editorPane.getText());
        assertTrue(text, text.contains("Final Margin Call") && text.contains("K-1002") && text.contains("20,000.00"));
    }

    /** An alert on HBL's total volume, 10,000 shares out of reach when added, fires from the live feed once trading passes it. */
    @Test
    public void priceAlertFiresOnTheFeed() throws Exception {
        String first = AppSession.waitFor(() -> TallaTro.Mediator.getInstance().MwPanel.GetSingleFeed("HBL", "REG"), 20000, "HBL's feed").totVolume;
        AppSession.waitFor(() -> TallaTro.Mediator.getInstance().MwPanel.GetSingleFeed("HBL", "REG").totVolume.equals(first) ? null : true, 30000, "HBL's next trade");
        long[] target = new long[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                target[0] = 10000 + (long) CATALYST.Control.MarketFeed.toDouble(TallaTro.Mediator.getInstance().MwPanel.GetSingleFeed("HBL", "REG").totVolume);
                Object tab = center.msgwin.priceAlertTab;
                ((JTextField) AppSession.field(tab, "txtScrip")).setText("HBL");
                ((javax.swing.JComboBox<?>) AppSession.field(tab, "cbField")).setSelectedItem("Total Volume");
                ((JTextField) AppSession.field(tab, "txtValue")).setText(String.valueOf(target[0]));
                ((javax.swing.AbstractButton) AppSession.field(tab, "btnAdd")).doClick();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Vector<?> rows = (Vector<?>) AppSession.field(center.msgwin.priceAlertTab, "rows");
        PriceAlert alert = null;
        for (Object o : new ArrayList<>(rows)) {  // alerts saved by earlier runs are listed too: the newest
            PriceAlert a = ((PriceDisplay) o).priceAlert;
            if (a.scrip.equals("HBL") && a.field.equals("Total Volume") && (alert == null || a.id > alert.id)) {
                alert = a;
            }
        }
        assertEquals(String.valueOf(target[0]), alert.value);
        assertTrue("not met when added: now " + alert.triggeredValue + " target " + alert.value, !alert.isTriggered);
        final PriceAlert added = alert;
        AppSession.waitFor(() -> added.isTriggered ? true : null, 90000, "the HBL volume alert to fire on the feed");
    }

    /** The titles of the feed the parser is set to, in its order. */
    private static List<String> titles(FeedParser parser) throws Exception {
        List<String> titles = new ArrayList<>();
        for (FeedMessage m : parser.readFeed().getMessages()) {
            titles.add(m.getTitle());
        }
        return titles;
    }

    /** The RSS library (TradeCastURL/RSS/links.txt) names the broker's feed, and the feed parses into its news. */
    @Test
    public void rssLibraryFeedParses() throws Exception {
        String url = AppConfig.TradeCastURL + "/RSS/news.xml";
        RSSListForm[] library = new RSSListForm[1];
        SwingUtilities.invokeAndWait(() -> library[0] = new RSSListForm(center.rssTab));
        AppSession.waitFor(() -> ((String) AppSession.field(library[0], "URLs")).contains(url) ? true : null, 15000, "the RSS library");
        SwingUtilities.invokeAndWait(library[0]::dispose);
        FeedParser parser = new FeedParser();
        parser.setURL(url);
        List<String> titles = titles(parser);
        assertTrue(titles.toString(), titles.contains("SBP keeps policy rate unchanged") && titles.contains("Welcome"));
    }

    /** A tab hidden from the message window's tab menu comes back when ticked again, after other tabs were hidden too. */
    @Test
    public void hiddenTabComesBackAfterOthersAreHidden() throws Exception {
        javax.swing.JTabbedPane tabs = (javax.swing.JTabbedPane) AppSession.field(center.msgwin, "tabbedPane");
        javax.swing.JPopupMenu menu = KseSteps.onEdt(() -> {
            java.awt.Rectangle r = tabs.getBoundsAt(0);
            tabs.dispatchEvent(new java.awt.event.MouseEvent(tabs, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON3_DOWN_MASK, r.x + 2, r.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
            return ReportSteps.find(javax.swing.JPopupMenu.class);
        });
        java.util.Map<String, javax.swing.JMenuItem> items = new java.util.HashMap<>();
        for (java.awt.Component c : menu.getComponents()) {
            if (c instanceof javax.swing.JMenuItem) {
                items.put(((javax.swing.JMenuItem) c).getText(), (javax.swing.JMenuItem) c);
            }
        }
        List<String> hide = new ArrayList<>();
        for (int i = tabs.getTabCount() - 1; i >= 0 && hide.size() < 4; i--) {
            javax.swing.JMenuItem item = items.get(tabs.getTitleAt(i));
            if (item != null && item.isEnabled()) {
                hide.add(tabs.getTitleAt(i));
            }
        }
        try {
            for (String title : hide) {
                KseSteps.onEdt(() -> { items.get(title).doClick(); return null; });
            }
            KseSteps.onEdt(() -> { items.get(hide.get(0)).doClick(); return null; });
            assertTrue(hide.get(0), KseSteps.onEdt(() -> tabs.indexOfTab(hide.get(0))) >= 0);
        } finally {
            KseSteps.onEdt(() -> { items.get("Show All").doClick(); return null; });
        }
    }

    /** An RSS or Atom feed written without line breaks keeps each item's and entry's own title. */
    @Test
    public void compactFeedKeepsEachItemsFirstField() throws Exception {
        java.io.File rss = java.io.File.createTempFile("compact", ".xml");
        rss.deleteOnExit();
        java.nio.file.Files.writeString(rss.toPath(), "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Desk</title>"
                + "<item><title>First</title><link>http://a/1</link></item><item><title>Second</title><link>http://a/2</link></item></channel></rss>");
        FeedParser parser = new FeedParser();
        parser.setURL(rss.toURI().toString());
        assertEquals(List.of("First", "Second"), titles(parser));

        java.io.File atom = java.io.File.createTempFile("compact", ".xml");
        atom.deleteOnExit();
        java.nio.file.Files.writeString(atom.toPath(), "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Desk</title>"
                + "<entry><title>First</title><id>e1</id></entry><entry><title>Second</title><id>e2</id></entry></feed>");
        parser.setURL(atom.toURI().toString());
        assertEquals(List.of("First", "Second"), titles(parser));
    }
}
