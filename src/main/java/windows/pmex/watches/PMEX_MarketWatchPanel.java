/*
 * Holds three market-watch profiles as tabs of one JTabbedPane, each PMEX_MyMarketWatch wrapped in
 * its own scroll pane, and registers itself with the Mediator at construction. Incoming feed text,
 * contract additions and symbol selections are routed by the selected tab's title to that
 * profile's watch, and every tab switch asks the Mediator to resend feed contracts. Feed lookup
 * searches all three profiles in order, while symbol removal goes to whichever watch raised the
 * event. Column orders are copied to and from LogCommon for saving, and fonts and colours can be
 * applied to all profiles at once.
 */
package windows.pmex.watches;

import CATALYST.Control.MarketFeed;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.Utilities_2;

import TallaTro.Mediator;

import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.util.LogsPMEX;

public class PMEX_MarketWatchPanel extends JPanel {

    // Tab titles
    public String _1stProfile = "1st Profile";
    public String _2ndProfile = "2nd Profile";
    public String _3rdProfile = "3rd Profile";

    // Tab holder and MarketWatch instances
    public JTabbedPane tabbedPane = null;
    public PMEX_MyMarketWatch MyMarketWatch1 = null;
    public PMEX_MyMarketWatch MyMarketWatch2 = null;
    public PMEX_MyMarketWatch MyMarketWatch3 = null;

    // GUI components
    private JPanel Panel_1;
    private JPanel Panel_2;
    private JPanel Panel_3;
    private JScrollPane ScrollPane_1;
    private JScrollPane ScrollPane_2;
    private JScrollPane ScrollPane_3;

    /**
     * Updated only by AddContractInWatch; the other methods read the title straight from the
     * tabbed pane.
     */
    public String tabName = _1stProfile;

    private Mediator mediator;

    public PMEX_MarketWatchPanel() {
        // initComponents installs a GroupLayout, which init then replaces with a BoxLayout holding
        // only the tabbed pane.
        initComponents();
        // init the watches and tabbed pane
        init();
        // Assigned after init; the tab listener reads it only on later tab changes.
        mediator = Mediator.getInstance();
        mediator.setPMEX_MarketWatchPanel(this);
    }

    public void init() {
        /* ------------------ Market Watch 1 ------------------ */
        MyMarketWatch1 = new PMEX_MyMarketWatch(this, _1stProfile);
        Panel_1 = new JPanel();
        Panel_1.setLayout(new BorderLayout());
        ScrollPane_1 = new JScrollPane();
        // The watch becomes the viewport's view, so it scrolls when it is larger than the tab.
        ScrollPane_1.getViewport().add(MyMarketWatch1);
        Panel_1.add(ScrollPane_1, BorderLayout.CENTER);

        /* ------------------ Market Watch 2 ------------------ */
        MyMarketWatch2 = new PMEX_MyMarketWatch(this, _2ndProfile);
        Panel_2 = new JPanel();
        Panel_2.setLayout(new BorderLayout());
        ScrollPane_2 = new JScrollPane();
        ScrollPane_2.getViewport().add(MyMarketWatch2);
        Panel_2.add(ScrollPane_2, BorderLayout.CENTER);

        /* ------------------ Market Watch 3 ------------------ */
        MyMarketWatch3 = new PMEX_MyMarketWatch(this, _3rdProfile);
        Panel_3 = new JPanel();
        Panel_3.setLayout(new BorderLayout());
        ScrollPane_3 = new JScrollPane();
        ScrollPane_3.getViewport().add(MyMarketWatch3);
        Panel_3.add(ScrollPane_3, BorderLayout.CENTER);

        // Tabbed Pane
        tabbedPane = new JTabbedPane();
        tabbedPane.add(_1stProfile, Panel_1);
        tabbedPane.add(_2ndProfile, Panel_2);
        tabbedPane.add(_3rdProfile, Panel_3);

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        add(tabbedPane);

        // Refresh the feed subscription when the selected tab changes
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                sendSymbolForFeed();
            }
        });

        // Apply the market watch font to the first profile
        String style = "PLAIN";
        if (LogCommon.MarketWatchFont.getStyle() == Font.BOLD) {
            style = "BOLD";
        } else if (LogCommon.MarketWatchFont.getStyle() == Font.ITALIC) {
            style = "ITALIC";
        } else if (LogCommon.MarketWatchFont.getStyle() == Font.PLAIN) {
            style = "PLAIN";
        }
        MyMarketWatch1.Mwh.ChangeFont(LogCommon.MarketWatchFont.getFamily(), style, LogCommon.MarketWatchFont.getSize());

    }


    //this method returns the Feed of specified Symbol,if exist in any MarketWatch Profile
    public MarketFeed GetSingleFeed(String contract, String Market) {
        MarketFeed MktFeed = null;
        // Keys have the form contract;market, so contract X in market M gives "X;M". Profiles are
        // searched 1, 2, 3 and the first hit wins; null means no profile holds the key.
        String Key = contract + ";" + Market;
        if (MyMarketWatch1.Mwh.liveMarket.containsKey(Key)) {
            MktFeed = MyMarketWatch1.Mwh.liveMarket.get(Key);
        } else if (MyMarketWatch2.Mwh.liveMarket.containsKey(Key)) {
            MktFeed = MyMarketWatch2.Mwh.liveMarket.get(Key);
        } else if (MyMarketWatch3.Mwh.liveMarket.containsKey(Key)) {
            MktFeed = MyMarketWatch3.Mwh.liveMarket.get(Key);
        }

        return MktFeed;
    }

    public void SymbolChange(MarketWatchEvent event) {

        // The message must hold symbol and market separated by a colon: "X:M" sets SelectedSymbol
        // to X and SelectedMarket to M. Only an event raised by the selected tab's watch is acted
        // on; events from the other watches are dropped.
        if (getSelectedTab().equalsIgnoreCase(_1stProfile) && event.getSource() == MyMarketWatch1.Mwh) {
            LogsPMEX.SelectedSymbol = event.getmessage().split(":", -1)[0];
            LogsPMEX.SelectedMarket = event.getmessage().split(":", -1)[1];
            MyMarketWatch1.SetSymbol(event.getmessage().split(":", -1)[0]);
        } else if (getSelectedTab().equalsIgnoreCase(_2ndProfile) && event.getSource() == MyMarketWatch2.Mwh) {
            LogsPMEX.SelectedSymbol = event.getmessage().split(":", -1)[0];
            LogsPMEX.SelectedMarket = event.getmessage().split(":", -1)[1];
            MyMarketWatch2.SetSymbol(event.getmessage().split(":", -1)[0]);
        } else if (getSelectedTab().equalsIgnoreCase(_3rdProfile) && event.getSource() == MyMarketWatch3.Mwh) {
            LogsPMEX.SelectedSymbol = event.getmessage().split(":", -1)[0];
            LogsPMEX.SelectedMarket = event.getmessage().split(":", -1)[1];
            MyMarketWatch3.SetSymbol(event.getmessage().split(":", -1)[0]);
        }

    }

    /**
     * Returns null only when the selected title matches none of the three profile names.
     */
    public MarketWatch getSelectedMarketWatch() {
        if (getSelectedTab().equalsIgnoreCase(_1stProfile)) {
            return MyMarketWatch1.Mwh;
        } else if (getSelectedTab().equalsIgnoreCase(_2ndProfile)) {
            return MyMarketWatch2.Mwh;
        } else if (getSelectedTab().equalsIgnoreCase(_3rdProfile)) {
            return MyMarketWatch3.Mwh;
        }
        return null;
    }

    public void sendSymbolForFeed() {
        // Runs on every tab change through the listener registered in init.
        mediator.sendFeedContract("", "PMEX MArket Watch : sendSymbolForFeed");
    }

    public String getSelectedTab() {
        return tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
    }

    private void initComponents() {
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);

        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 400, Short.MAX_VALUE)
        );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 300, Short.MAX_VALUE)
        );
    }


    /**************save data of Marketwatch********************************************************************************************/
    public void SetColumnToSave() {
        // The three copies share one try, so a failure in one profile skips the profiles after it
        // and is logged through the mediator.
        try {
            LogCommon.PMEX_Profile1Col = MyMarketWatch1.Mwh.getColumOrder();
            LogCommon.PMEX_Profile2Col = MyMarketWatch2.Mwh.getColumOrder();
            LogCommon.PMEX_Profile3Col = MyMarketWatch3.Mwh.getColumOrder();
        } catch (Exception e) {
            mediator.PrintLog(e, "");
        }
    }

    public void SetMWColumnFromFile() {
        try {
            // Reverse of SetColumnToSave, with the same rule that a failure skips the remaining
            // profiles.
            MyMarketWatch1.Mwh.setColumOrder(LogCommon.PMEX_Profile1Col);
            MyMarketWatch2.Mwh.setColumOrder(LogCommon.PMEX_Profile2Col);
            MyMarketWatch3.Mwh.setColumOrder(LogCommon.PMEX_Profile3Col);
        } catch (Exception e) {
            mediator.PrintLog(e, "");
        }
    }
    /**********save data of Marketwatch--**********ended********************************************************************************/
    
    
    
    //This Method is used to get Feed from the server
    public synchronized void feedReceived(String feed) {

        // Synchronized, so concurrent deliveries are handled one at a time. A feed with no '|' or
        // one that starts with '|' is dropped whole. For "A|B|" the split with -1 gives A, B and
        // an empty last part, which the blank check skips.
        if (feed.indexOf("|") <= 0) {
            return;
        }
        String[] allFeeds = feed.split("\\|", -1);

        for (int i = 0; i < allFeeds.length; i++) {
            String singleFeed = allFeeds[i];
            if (singleFeed.trim().length() <= 0) {
                continue;
            }
            // Each part is parsed on its own and passed on in the form getKSEString returns.
            PMEXMarketFeedBean bean = PMEXMarketFeedBean.parse(singleFeed);

            // The title is read again for each part, and only the selected profile receives the
            // feed; the other two get nothing from this call.
            String tab = getSelectedTab();
            if (tab.equalsIgnoreCase(_1stProfile)) {
                MyMarketWatch1.Mwh.NotifyMKTFeedRecieved(bean.getKSEString());
            } else if (tab.equalsIgnoreCase(_2ndProfile)) {
                MyMarketWatch2.Mwh.NotifyMKTFeedRecieved(bean.getKSEString());
            } else if (tab.equalsIgnoreCase(_3rdProfile)) {
                MyMarketWatch3.Mwh.NotifyMKTFeedRecieved(bean.getKSEString());
            }
        }
    }

    public void AddContractInWatch(String contractName) {
        // Stores the selected title in tabName, then adds the contract to that profile alone.
        tabName = tabbedPane.getTitleAt(tabbedPane.getSelectedIndex());
        if (tabName.equalsIgnoreCase(_1stProfile)) {
            MyMarketWatch1.addContractToWatch(contractName, false);
        } else if (tabName.equalsIgnoreCase(_2ndProfile)) {
            MyMarketWatch2.addContractToWatch(contractName, false);
        } else if (tabName.equalsIgnoreCase(_3rdProfile)) {
            MyMarketWatch3.addContractToWatch(contractName, false);
        }
    }

    public void SetAllWatchFonts(Font font) {
        String style = "PLAIN";

        // Same style mapping as in init: a bold-italic font falls back to "PLAIN".
        if (font.getStyle() == Font.BOLD) {
            style = "BOLD";
        } else if (font.getStyle() == Font.ITALIC) {
            style = "ITALIC";
        } else if (font.getStyle() == Font.PLAIN) {
            style = "PLAIN";
        }

        // The null checks let this run before init has built the watches; each existing watch also
        // gets the shared row, selected-row, increase and decrease colours from MyColors.
        if (MyMarketWatch1 != null) {
            MyMarketWatch1.Mwh.ChangeFont(font.getFamily(), style, font.getSize());

            MyMarketWatch1.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
            MyMarketWatch1.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
            MyMarketWatch1.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
            MyMarketWatch1.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
        }

        if (MyMarketWatch2 != null) {
            MyMarketWatch2.Mwh.ChangeFont(font.getFamily(), style, font.getSize());

            MyMarketWatch2.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
            MyMarketWatch2.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
            MyMarketWatch2.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
            MyMarketWatch2.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
        }

        if (MyMarketWatch3 != null) {
            MyMarketWatch3.Mwh.ChangeFont(font.getFamily(), style, font.getSize());

            MyMarketWatch3.Mwh.setRowBackGroundColor(MyColors.MarketWatchRowColor);
            MyMarketWatch3.Mwh.SetSelectedrowColor(MyColors.MarketWatchSelectedRowColor);
            MyMarketWatch3.Mwh.ChangeIncreaseColor(MyColors.MarketWatchIncreaseColor);
            MyMarketWatch3.Mwh.ChangeDecreaseColor(MyColors.MarketWatchDecreaseColor);
        }

    }

    public void SymbolRemove(MarketWatchEvent e) {
        // Unlike SymbolChange, this ignores the selected tab: the event's source alone picks the
        // watch, and the message is split on ':' into symbol and market.
        if (e.getSource() == MyMarketWatch1.Mwh) {

            MyMarketWatch1.SymbolRemove(Utilities_2.split(e.getmessage(), ':')[0], Utilities_2.split(e.getmessage(), ':')[1]);
        } else if (e.getSource() == MyMarketWatch2.Mwh) {

            MyMarketWatch2.SymbolRemove(Utilities_2.split(e.getmessage(), ':')[0], Utilities_2.split(e.getmessage(), ':')[1]);
        } else if (e.getSource() == MyMarketWatch3.Mwh) {

            MyMarketWatch3.SymbolRemove(Utilities_2.split(e.getmessage(), ':')[0], Utilities_2.split(e.getmessage(), ':')[1]);
        }

    }
}
