/*
 * Shows a ten-level market-depth-by-price ladder for one selected contract, with cumulative-volume
 * bars, a collapsible totals pane and an embedded one-click order panel. A contract comes from the
 * editable combo, the browse dialog or AddSymbol. SendMBPMessage then clears the display, checks
 * the contract against LogsPMEX.PMEX_CONTRACT_ALL, primes the order panel and subscribes through
 * the Mediator. Feed text arrives through updateFeed, which moves to the event thread. updateFeed2
 * then splits it into records and levels, rebuilding the shared rows and allRows lists that feed
 * the table, bars, detail totals and the order panel's best level. The rows and columns vectors
 * must exist before initComponents, because the table is built over them.
 */
package windows.pmex;

import Beans.MBPFeed;

import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.FormsProperties;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.ContractBrowseBean;
import common.bean.MBO_MBP_Bean;
import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.gui.windows.MBODetail;
import common.gui.windows.render.MBPRender;
import common.interfaces.AddContract;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

import languages.LanguageCentre;
import languages.LanguageConstant;

import pmex.gui.bean.LeaderBean;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;

import windows.pmex.order.PMEX_OrderOneClick;

/**
 * Implements AddContract so the contract list in the combo can be rebuilt through addContract; the
 * ActionListener side serves both the combo and the browse button.
 */
public class PMEX_MBP extends javax.swing.JPanel implements ActionListener, FocusListener, AddContract {

    private Mediator mediator;
    private TradeCast tradeCast;
    private NxGDialogBox dialogBox;
    private final String detail = "Details";
    /**
     * Backing data of the JTable: a Vector of six-cell row Vectors that is cleared and refilled in
     * place by updateFeed2, setTableEmpty and AddSymbol.
     */
    private Vector rows = null;
    private Vector columns = null;
    /**
     * One bean per price level, built alongside rows; index 0 is the best level handed to the
     * order panel, and the whole list drives the bar panel.
     */
    private List<MBO_MBP_Bean> allRows;
    private PMEX_MBP_ContractBars barPanel = new PMEX_MBP_ContractBars();
    /**
     * Key of the last subscription as "contract:market", compared case-insensitively, so repeating
     * the same pair does nothing; it stays empty until the first SendMBPMessage call.
     */
    private String LastContract = "";
    /**
     * Time of the last applied feed; the last-update label shows it only while the mouse is over
     * it.
     */
    private String lastTime = " ";
    private AutoCompleteSupport autoCom;
    private JPopupMenu popupMenu;
    private MBODetail MBPDetail = null;
    private MBPRender render = new MBPRender(null);
    private PMEX_OrderOneClick PMEX_Order_Template = null;
    /**
     * Feed with empty symbol, market and last price, followed by ten empty buy levels and ten
     * empty sell levels; updateFeed2 substitutes it for a blank message.
     */
    private final String dummyFeed = ";;;,,$,,$,,$,,$,,$,,$,,$,,$,,$,,$;,,$,,$,,$,,$,,$,,$,,$,,$,,$,,$|";
    /**
     * Last contract accepted by SendMBPMessage as valid, prompt or empty.
     */
    private String contract = "";

    /**
     * Creates new form PMEX_MBP
     * @param dialogBox
     * @param contract
     */
    public PMEX_MBP(NxGDialogBox dialogBox, String contract) {
        this.contract = contract;

        // Capacity of ten matches the fixed number of levels built per feed.
        allRows = new ArrayList<MBO_MBP_Bean>(10);

        mediator = Mediator.getInstance();
        tradeCast = TradeCast.getInstance();

        this.dialogBox = dialogBox;
        // Registers this panel with the shared Mediator singleton before any subscription is sent.
        mediator.setPMEX_MPB(this);

        // Built before setupOrderPanel and SendMBPMessage, both of which call into it; it stays
        // hidden until the queued task at the end of the constructor shows it.
        PMEX_Order_Template = new PMEX_OrderOneClick(this);
        PMEX_Order_Template.setVisible(false);

        // Column order is buy cumulative, buy volume, buy price, sell price, sell volume, sell
        // cumulative, the same order updateFeed2 adds cells. The trailing spaces keep the sell
        // headers distinct strings, so getColumn by identifier below finds six separate columns.
        rows = new Vector();
        columns = new Vector();
        columns.addElement("Com.");
        columns.addElement("Volume");
        columns.addElement("Price");
        columns.addElement("Price ");
        columns.addElement("Volume ");
        columns.addElement("Com. ");

        // initComponents replaces this instance with a new JTable over the same rows and columns
        // vectors, and the settings that follow apply to that later table.
        table = new JTable(rows, columns);

        initComponents();

        // pnlBar only exists after initComponents, so the bar panel is added here.
        pnlBar.add(barPanel);

        // The detail pane is given the table and lives inside the collapsible pane that the
        // Details label toggles.
        MBPDetail = new MBODetail(false, false, table);
        collPaneMBPDetail.add(MBPDetail);

        // Row height is the market-depth font height with an 18-pixel floor, e.g. a font height of
        // 15 gives 18 and 22 gives 22; resetTableFont applies the same rule.
        FontMetrics metrics = getFontMetrics(LogCommon.MarketDepthFont);
        int fontHeight = metrics.getHeight();

        if (fontHeight <= 18) {
            table.setRowHeight(18);
        } else {
            table.setRowHeight(fontHeight);
        }

        // A disabled table takes no selection or editing; the header cannot be reordered, so the
        // fixed column order used by updateFeed2 holds on screen.
        table.setEnabled(false);
        table.getTableHeader().setReorderingAllowed(false);

        JTableHeader header = table.getTableHeader();

        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);

        // Every column, buy and sell, is drawn by the one shared MBPRender instance.
        for (int k = 0; k < columns.size(); k++) {
            table.getColumn(columns.elementAt(k)).setCellRenderer(render);
        }
        // Only margin changes matter here: the detail pane is told the vertical scroll bar's
        // preferred width when the bar is showing, or 0 when it is not, so it can allow for the
        // space the bar takes.
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

            public void columnAdded(TableColumnModelEvent e) {
            }

            public void columnRemoved(TableColumnModelEvent e) {
            }

            public void columnMoved(TableColumnModelEvent e) {
            }

            public void columnMarginChanged(ChangeEvent e) {
                int scrWidth = 0;
                if ((PMEX_MBP.this.scrollPane.getVerticalScrollBar().isShowing())) {
                    scrWidth = PMEX_MBP.this.scrollPane.getVerticalScrollBar().getPreferredSize().width;
                }
                PMEX_MBP.this.MBPDetail.changeMargin(scrWidth);
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        // init wires the listeners and fonts, setupOrderPanel puts the order panel in its pane,
        // and then the configured order option is applied to that panel.
        init();
        setupOrderPanel();
        setOrderOptions(LogCommon.PMEX_OrderOption);
        // Adds this panel to two shared holders, LogsPMEX.CONTRACT_HOLDER and
        // tradeCast.PMEX_MBPWindowHolder.
        LogsPMEX.CONTRACT_HOLDER.add(this);

        tradeCast.PMEX_MBPWindowHolder.add(this);
        // addContract fills the combo and selects the prompt, so it must run before the initial
        // contract is selected below, or that selection would be overwritten.
        addContract();

        // Only a contract of two or more characters after trimming is opened at once, e.g. "A" is
        // skipped. The later setSelectedItem is not resent, because SendMBPMessage has already
        // recorded that key in LastContract.
        if (contract != null && contract.trim().length() > 1) {
            SendMBPMessage(contract, UtilPMEX.GetMarketFromContract(contract));
            cbContract.setSelectedItem(contract);
        }

        cbContract.setMaximumRowCount(16);
        // initComponents leaves the detail pane collapsed, so this toggle opens it and sets the
        // up-arrow icon.
        setCollaspeDetail();

        // Shows the order panel after the constructor's work is done; the 200 ms sleep runs on the
        // event thread and holds it for that time.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    PMEX_MBP.this.PMEX_Order_Template.setVisible(true);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void init() {
        // The combo and the browse button both route to actionPerformed, which tells them apart by
        // event source.
        cbContract.addActionListener(this);
        jXButton1.addActionListener(this);

        //      setting properties for Last Update label

        lblLastUpdate.setText("  ");
        lblLastUpdate.setFont(AppConfig.defaultPlanFont);
        lblLastUpdate.addMouseListener(new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                PMEX_MBP.this.lblLastUpdate.setText(PMEX_MBP.this.lastTime);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                PMEX_MBP.this.lblLastUpdate.setText("  ");
            }
        });

        //      setting for label message

        lblMessage.setText("");
        lblMessage.setFont(AppConfig.defaultPlanFont);

        // Fixed 55 by 14 size, so swapping between the plain and underlined HTML text on hover
        // does not shift the layout.
        lblDetail.setMaximumSize(new Dimension(55, 14));
        lblDetail.setMinimumSize(new Dimension(55, 14));
        lblDetail.setPreferredSize(new Dimension(55, 14));
        lblDetail.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
        // The HTML wrapper is the same form the hover handlers swap between, so only the underline
        // tags change.
        lblDetail.setText("<html>" + detail + "</html>");
        lblMarket.setFont(AppConfig.defaultPlanFont);
        cbContract.setFont(AppConfig.defaultPlanFont);

        // On macOS the See More toggle is widened to 90 by 23, from the 80 by 23 set in
        // initComponents.
        if (Util.isMacOSX()) {
            java.awt.Dimension size = new java.awt.Dimension(90, 23);
            btnSeeMore.setMaximumSize(size);
            btnSeeMore.setMinimumSize(size);
            btnSeeMore.setPreferredSize(size);
            btnSeeMore.setSize(size);
        }


    }
    /**
     * First entry of the combo's list and its reset selection; SendMBPMessage accepts it without
     * showing "Invalid Contract".
     */
    public static String contractPrompt = "Please Select a Contract";
    /**
     * Resubscribes the panel when the contract and market pair changes, e.g. switching from
     * "ABC:FUT" to "XYZ:FUT" clears and reloads, while a second "abc:fut" is ignored.
     */
    private void SendMBPMessage(String contract, String Market) {

        if (!LastContract.equalsIgnoreCase(contract + ":" + Market)) {

            // Pushes a feed of ten empty levels through the normal path and empties the detail
            // totals, so old depth never shows against the new contract.
            updateFeed(";;;,,$,,$,,$,,$,,$,,$,,$,,$,,$,,$;,,$,,$,,$,,$,,$,,$,,$,,$,,$,,$|");
            MBPDetail.setDetailEmpty();
            // Accepted when the value is the prompt or empty, when the contract map is still empty
            // (not loaded), or when the trimmed name is a key of the map. Any other name only gets
            // the invalid message, and the subscription below still goes ahead.
            if (contract.equalsIgnoreCase(contractPrompt) || contract.length() <= 0 || LogsPMEX.PMEX_CONTRACT_ALL.size() <= 0 || LogsPMEX.PMEX_CONTRACT_ALL.containsKey(contract.trim())) {
                this.contract = contract;
                lblMessage.setText("");
                // The order panel's market is derived from the contract, not taken from the Market
                // argument, and its last price is reset until a feed supplies one.
                PMEX_Order_Template.setContract(contract);
                PMEX_Order_Template.setMarket(UtilPMEX.GetMarketFromContract(contract));
                PMEX_Order_Template.setLastTradePrice(LeaderBean.DEFAULT_VALUE);
            } else {
                lblMessage.setText("Invalid Contract");
            }

            // LastContract is recorded whether or not the contract was valid. The text passed to
            // the mediator names the caller and contract.
            LastContract = contract + ":" + Market;
            mediator.SubcribePMEXMBP("PMEX_MBP : SendMBPMessage = " + contract);
            lblMessage.setFont(AppConfig.defaultPlanFont);
            // Set after the validity check on every new key, valid or not.
            Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));

        }

    }

    /**
     * Callback with the outcome of a send step: true lets the order panel send its order to the
     * server, false returns focus to the order panel.
     */
    public void MessageSent(boolean sent) {
        if (sent) {
            PMEX_Order_Template.sendOrderToServer();
        } else {
            PMEX_Order_Template.setFocusResquest();
        }


    }

    /**
     * String form of the combo's current selection, which can be the prompt or free typed text,
     * since the combo is editable and non-strict.
     */
    public String getContract() {
        return cbContract.getSelectedItem().toString();
    }

    /**
     * Before any subscription, and when the prompt is not selected, the key is built from the
     * combo, e.g. "XYZ" gives "XYZ:" plus its derived market. Otherwise LastContract is returned,
     * which is ":" after an empty send.
     */
    public String getContractWithMarket() {

        if (LastContract.equalsIgnoreCase("") && !getContract().equalsIgnoreCase(contractPrompt)) {
            return getContract() + ":" + UtilPMEX.GetMarketFromContract(getContract());
        } else {
            return LastContract;
        }

    }

    /**
     * The order pane starts expanded, matching the toggle that initComponents sets selected with
     * "See Less".
     */
    private void setupOrderPanel() {
        collPaneOrder.add(PMEX_Order_Template);
        collPaneOrder.setCollapsed(false);

    }

    /**
     * Null guard for calls that could come before the order panel exists.
     */
    public void setOrderOptions(String PMEX_OrderOption) {
        if (PMEX_Order_Template != null) {
            PMEX_Order_Template.setOrderOptions(PMEX_OrderOption);
        }

    }

    /**
     * Flips the detail pane and picks the icon for the new state: a pane that was collapsed opens
     * and shows the up arrow, and an open one closes and shows the down arrow.
     */
    private void setCollaspeDetail() {
        boolean state = collPaneMBPDetail.isCollapsed();
        collPaneMBPDetail.setCollapsed(!state);
        if (state) {
            lblDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
        } else {
            lblDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
        }
    }

    /**
     * Same flip for the order pane. Opening it also asks the order panel for focus and relabels
     * the toggle "See Less"; closing relabels it "See More".
     */
    private void setCollaspeOrderWindow() {
        boolean state = collPaneOrder.isCollapsed();
        collPaneOrder.setCollapsed(!state);
        if (state) {
            PMEX_Order_Template.setFocusResquest();
            btnSeeMore.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            btnSeeMore.setText("See Less");

        } else {
            btnSeeMore.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            btnSeeMore.setText("See More");
        }
    }

    /**
     * Opens the window named by formName, either as a dynamic form or as a static market-depth
     * window; GraphsAndCharts does nothing. Only the DetailedQuote and Prefernces branches then
     * act on the opened window, clearing its title or selecting the Others font tab.
     */
    public void openWindow(FormName formName) {

        if (formName == FormName.GraphsAndCharts) {

        } else if (formName == FormName.Buy) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Buy, LanguageConstant.Buy);
            if (mediator.buysell != null) {
            }
        } else if (formName == FormName.Sell) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
            if (mediator.buysell != null) {
            }
        } else if (formName == FormName.ShortSell) {
            TradeCast.getInstance().ShowDynamicForm(FormName.ShortSell, LanguageConstant.ShortSell);
            if (mediator.shortsell != null) {
            }
        } else if (formName == FormName.Cancel) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Cancel, LanguageConstant.Cancel);
            if (mediator.cancel != null) {
            }
        } else if (formName == FormName.MBO) {
            tradeCast.showStaticWindow(LanguageConstant.MarketDepthByOrder, false);
            if (mediator.mbo != null) {
            }
        } else if (formName == FormName.MBP) {
            tradeCast.showStaticWindow(LanguageConstant.MarketDepthByPrice, false);
            if (mediator.mbp != null) {
            }
        } else if (formName == FormName.DetailedQuote) {
            TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
            if (mediator.detailedQuote != null) {
                mediator.detailedQuote.setTitle("");
            }
        } else if (formName == FormName.Prefernces) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Fonts);
            if (mediator.prefrences != null) {
                mediator.prefrences.selectFontTab(languageCentre.getValue(LanguageConstant.Others));
            }
        }

    }

    /**
     * rows is altered in place, which raises no table-model events, so this is the step that asks
     * the table to redraw. It runs at once on the event thread, otherwise it is queued there.
     */
    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            javax.swing.SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    /**
     * Sets the Contract in the ComboBox of MBP
     *
     * @param contract
     * @param market
     */
    public void AddSymbol(String contract, String market) {
        // The comparison is exact and case-sensitive. Only a different contract clears the rows
        // and beans, blanks the table, drops the order panel's level and subscribes, always with
        // market "FUT"; the repaint below runs in every case.
        if (cbContract.getSelectedItem().toString().compareTo(contract) != 0) { //reset to empty if new one        
            rows.clear();
            allRows.clear();

            tableDataChange();
            PMEX_Order_Template.setMBPBean(null);
            cbContract.setSelectedItem(contract);

            SendMBPMessage(contract, "FUT");
        }

        table.repaint();
    }
    /*
     * MBP feed: splits the feed string into records, and for the selected
     * contract fills ten buy/sell price levels into the table columns.
     */
    public void updateFeed(final String Msg) {
    
        // Always queued with invokeLater, even on the event thread, so parsing and every Swing
        // update happen on that thread in arrival order.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                updateFeed2(Msg);
            }
        });
    }

    /**
     * Parses a message of '|'-separated records whose ';' fields are symbol, market, last price,
     * buy levels and sell levels, with levels separated by '$' and written as volume,price.
     * Example: "ABC;FUT;101.5$;10,100.0$20,99.5$;15,101.0$|" gives two buy levels and one sell
     * level for ABC, with last price 101.5.
     */
    private void updateFeed2(final String Msg) {

        mediator.println("PMP FeedRecived = "+Msg);
        String[] SellValues, BuyValues;
        double lastTradePrice = 0;
        String selectedContract = "";
        String feedString = Msg;
        // A blank message is replaced by the empty ten-level feed.
        if (feedString.trim().equalsIgnoreCase("")) {
            feedString = dummyFeed;
        }

        try {
            // With no selection nothing happens; a blank selection shows the empty table instead
            // of parsing.
            if (cbContract.getSelectedItem() != null) {
                selectedContract = cbContract.getSelectedItem().toString();
            } else {
                return;
            }
            if (selectedContract.trim().equalsIgnoreCase("")) {
                setTableEmpty();
                return;
            }

            double BuyVolTot = 0, SellVolTot = 0, BuyPrTot = 0, SellPrTot = 0;

            try {

                // The -1 limit keeps empty trailing pieces, so field positions stay fixed. A
                // record with fewer than five ';' fields fails on the lookups below, and the catch
                // at the end of this block then ends the whole message.
                String[] feeds = feedString.split("\\|", -1);
                for (int iteration = 0; iteration < feeds.length; iteration++) {
                    if (feeds[iteration].trim().length() > 0 && feeds[iteration].indexOf(";") >= 0) {
                        String[] feed = feeds[iteration].split("\\;", -1);
                        MBPFeed mbpfeed = null;
                        mbpfeed = new MBPFeed();
                        mbpfeed.feedString = feeds[iteration];
                        mbpfeed.symbol = feed[0];
                        mbpfeed.market = feed[1];
                        mbpfeed.buy = feed[3]; //Buy string first
                        mbpfeed.sell = feed[4]; // Sell string second                                    
                        mbpfeed.lastPrice = feed[2];

                        // Only records whose symbol matches the selected contract, ignoring case,
                        // are applied. Each match clears and rebuilds the rows, so if one message
                        // holds several, the last one wins.
                        if (selectedContract.equalsIgnoreCase(mbpfeed.symbol)) {
                            // The price before the first '$' is used, e.g. "101.5$" gives 101.5. A
                            // '$' at position 0 fails this test and leaves the order panel's price
                            // unchanged, while an unparsable value resets it to the default.
                            if (mbpfeed.lastPrice.indexOf("$") > 0) {
                                String val[] = mbpfeed.lastPrice.split("\\$", -1);
                                try {

                                    lastTradePrice = Double.parseDouble(val[0]);
                                    PMEX_Order_Template.setLastTradePrice(lastTradePrice);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    PMEX_Order_Template.setLastTradePrice(LeaderBean.DEFAULT_VALUE);
                                }
                            }

                            BuyValues = mbpfeed.buy.split("\\$", -1);
                            SellValues = mbpfeed.sell.split("\\$", -1);

                            String BuyVal[] = {"", ""};
                            String SellVal[] = {"", ""};
                            // Both lists are rebuilt from scratch for the matching record; the
                            // cumulative counters restart from zero for each record.
                            rows.clear();
                            allRows.clear();
                            long cumulativeBuy = 0;
                            long maxCumulativeVolBuy = 0;
                            long cumulativeSell = 0;
                            long maxCumulativeVolSell = 0;
                            long maxCumulativeVol = 0;
                            // Always ten levels. Piece i is used only if i is less than length
                            // minus one, so the empty piece after the final '$' is skipped. In
                            // "10,100.0$20,99.5$" levels 0 and 1 are filled, and levels 2 to 9
                            // keep the blanked "" values and show as empty cells.
                            for (int i = 0; i < 10; i++) {

                                MBO_MBP_Bean bean = new MBO_MBP_Bean();
                                SellVal[1] = "";
                                SellVal[0] = "";
                                BuyVal[1] = "";
                                BuyVal[0] = "";

                                Vector rowSingle = new Vector();
                                if (i < BuyValues.length - 1) {
                                    BuyVal = BuyValues[i].split("\\,", -1);
                                }
                                if (i < SellValues.length - 1) {
                                    SellVal = SellValues[i].split("\\,", -1);
                                }

                                try {
                                    double price;
                                    int vol;
                                    double res;
                                    try {
                                        long vol1;
                                        // Buy volume is parsed as a long and summed into the
                                        // running cumulative, e.g. 10 then 20 shows 10 and then 30
                                        // in the Com. column. A non-numeric volume shows its raw
                                        // text with an empty cumulative cell and leaves the bean's
                                        // buy volume unset.
                                        vol1 = Long.parseLong(BuyVal[0]);
                                        cumulativeBuy = cumulativeBuy + vol1;
                                        rowSingle.addElement(Util.format0digit(cumulativeBuy + ""));
                                        rowSingle.addElement(Util.format0digit(vol1 + ""));
                                        BuyVolTot = vol1 + BuyVolTot;
                                        maxCumulativeVolBuy = cumulativeBuy;
                                        bean.setCumulativeBuy(cumulativeBuy);
                                        bean.setVolumeBuy(vol1);
                                    } catch (Exception e) {
                                        rowSingle.addElement("");
                                        rowSingle.addElement(BuyVal[0]);
                                    }

                                    try {
                                        // The price is shown through Double's string form, e.g.
                                        // "100" becomes "100.0"; unparsable text is shown as is.
                                        price = Double.parseDouble(BuyVal[1]);
                                        rowSingle.addElement(price + "");
                                        bean.setPriceBuy(price);
                                    } catch (Exception e) {
                                        rowSingle.addElement(BuyVal[1]);
                                    }

                                    // Value totals are price times volume, with the volume parsed
                                    // as an int. A level that fails either parse, including a
                                    // volume too large for an int, still counts in the volume
                                    // totals but adds nothing here.
                                    try {
                                        price = Double.parseDouble(BuyVal[1]);
                                        vol = Integer.parseInt(BuyVal[0]);
                                        res = price * vol;
                                        BuyPrTot = BuyPrTot + res;

                                    } catch (Exception e) {
                                    }
                                    try {
                                        price = Double.parseDouble(SellVal[1]);
                                        vol = Integer.parseInt(SellVal[0]);
                                        res = price * vol;
                                        SellPrTot = SellPrTot + res;

                                    } catch (Exception e) {
                                    }

                                    try {
                                        price = Double.parseDouble(SellVal[1]);
                                        rowSingle.addElement(price + "");
                                        bean.setPriceSell(price);
                                    } catch (Exception e) {
                                        rowSingle.addElement(SellVal[1]);
                                    }

                                    // Mirror of the buy side, with cells added in the reverse
                                    // order (volume, then cumulative), so the sell cumulative sits
                                    // in the outer right column.
                                    try {
                                        vol = Integer.parseInt(SellVal[0]);
                                        cumulativeSell = cumulativeSell + vol;
                                        rowSingle.addElement(Util.format0digit(vol + ""));
                                        rowSingle.addElement(Util.format0digit(cumulativeSell + ""));
                                        SellVolTot = vol + SellVolTot;

                                        maxCumulativeVolSell = cumulativeSell;

                                        bean.setCumulativeSell(cumulativeSell);
                                        bean.setVolumeSell(vol);
                                    } catch (Exception e) {
                                        rowSingle.addElement(SellVal[0]);
                                        rowSingle.addElement("");
                                    }
                                    allRows.add(bean);
                                    // rows was cleared for this record, so index i is always its
                                    // current size and rows are appended top to bottom.
                                    rows.insertElementAt(rowSingle, i);

                                    // Ends up as the larger of the final buy and sell cumulative
                                    // totals, e.g. buy 30 and sell 15 gives 30, which the bar
                                    // panel uses as its full-scale value.
                                    if (maxCumulativeVolBuy > maxCumulativeVolSell) {
                                        maxCumulativeVol = maxCumulativeVolBuy;
                                    } else {
                                        maxCumulativeVol = maxCumulativeVolSell;
                                    }

                                } catch (Exception ex) {
                                    mediator.PrintLog(ex, feedString);
                                }

                            }

                            poltValues(allRows, maxCumulativeVol);
                            tableDataChange();
                            lastTime = MyTime.getInstance().getTime();
                            lblLastUpdate.setToolTipText("Last Update Time " + lastTime);

                            // The bean at index 0, the first level of the book, goes to the order
                            // panel.
                            if (allRows.size() > 0) {

                                PMEX_Order_Template.setMBPBean(allRows.get(0));
                            }

                            // The first two arguments are always 0 here; only the buy and sell
                            // volume and value totals carry data.
                            MBPDetail.setValues(0, 0, BuyVolTot, SellVolTot, BuyPrTot, SellPrTot);

                            lblMessage.setFont(lblMessage.getFont().deriveFont(Font.BOLD));
                            String symbol = "";
                            symbol = cbContract.getSelectedItem().toString();
                            String tit = lblMessage.getText();
                            String title = mediator.getContractTitle(symbol);

                            System.err.println(tit+" , "+title);
                            // The label is rewritten with the contract's title only when it does
                            // not already read that title followed by a period.
                            if (!tit.equalsIgnoreCase(title + ".")) {
                                Util.setMessage(lblMessage, MessageType.Normal, title);
                            }
                        }

                    }
                }
            } catch (Exception ex) {
                mediator.PrintLog(ex, feedString);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reset Font of Columns and Rows of MBP from user Fonts Configurations
     * Window
     */
    public void resetTableFont() {

        // Same floor-of-18 rule as the constructor, applied to the current market-depth font.
        FontMetrics metrics = getFontMetrics(LogCommon.MarketDepthFont);
        int fontHeight = metrics.getHeight();

        if (fontHeight <= 18) {
            table.setRowHeight(18);
        } else {
            table.setRowHeight(fontHeight);
        }

        if (MBPDetail != null) {
            MBPDetail.Refresh();
        }


        table.repaint();
    }

    /**
     * Returns the table's own font, not LogCommon.MarketDepthFont.
     */
    public Font GetMBPFont() {

        return table.getFont();

    }

    /**
     * Closes the hosting dialog when one was given; the panel itself holds no other resources to
     * release here.
     */
    public void dispose() {
        if (dialogBox != null) {
            dialogBox.dispose();
        }
    }

  
    /**
     * Builds the child components. The top row holds the contract label, combo, browse button and
     * Details link; below come the bar panel, the scrolled table, the detail pane, the toolbar
     * with the See More toggle, the order pane and a status row with the message and last-update
     * labels.
     */
    private void initComponents() {
        cbContract = new javax.swing.JComboBox();
        jXButton1 = new org.jdesktop.swingx.JXButton();
        lblMarket = new javax.swing.JLabel();
        lblDetail = new javax.swing.JLabel();
        pnlBar = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        // This is the table instance the panel actually shows, built over the same rows and
        // columns vectors as the constructor's.
        table = new javax.swing.JTable(rows, columns);
        collPaneMBPDetail = new org.jdesktop.swingx.JXCollapsiblePane();
        jToolBar1 = new javax.swing.JToolBar();
        btnSeeMore = new javax.swing.JToggleButton();
        collPaneOrder = new org.jdesktop.swingx.JXCollapsiblePane();
        lblLastUpdate = new javax.swing.JLabel();
        lblMessage = new javax.swing.JLabel();

        // Editable, so typed contracts arrive in actionPerformed with the "comboBoxEdited"
        // command.
        cbContract.setEditable(true);

        jXButton1.setText("...");

        lblMarket.setText("Contract ");

        lblDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png"))); // NOI18N
        lblDetail.setText("Details");
        lblDetail.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblDetailMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblDetailMouseExited(evt);
            }
            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblDetailMousePressed(evt);
            }
        });

        pnlBar.setBackground(new java.awt.Color(102, 102, 255));
        pnlBar.setOpaque(false);
        pnlBar.setLayout(new javax.swing.BoxLayout(pnlBar, javax.swing.BoxLayout.LINE_AXIS));

        scrollPane.setViewportView(table);

        // Starts collapsed; the constructor's setCollaspeDetail call opens it.
        collPaneMBPDetail.setCollapsed(true);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnSeeMore.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png"))); // NOI18N
        // Starts selected because the order pane starts expanded. Each item change flips the pane
        // once, keeping the toggle and pane in step.
        btnSeeMore.setSelected(true);
        btnSeeMore.setText("See Less");
        btnSeeMore.setFocusable(false);
        btnSeeMore.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        btnSeeMore.setMaximumSize(new java.awt.Dimension(80, 23));
        btnSeeMore.setMinimumSize(new java.awt.Dimension(80, 23));
        btnSeeMore.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        btnSeeMore.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                btnSeeMoreItemStateChanged(evt);
            }
        });
        jToolBar1.add(btnSeeMore);

        lblLastUpdate.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblLastUpdate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png"))); // NOI18N
        // Placeholder text only; init blanks it, and hovering shows lastTime.
        lblLastUpdate.setText("PKT 88:88:88");
        lblLastUpdate.setToolTipText("Yet not updated");
        lblLastUpdate.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        // Placeholder text only; init clears it.
        lblMessage.setText("A");

        // Horizontally every section sits in one column with a 10-pixel left gap, except that the
        // bar panel is indented 59 on the left and 35 on the right.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 262, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblLastUpdate, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(lblMarket)
                        .addGap(4, 4, 4)
                        .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, 177, GroupLayout.PREFERRED_SIZE)
                        .addGap(6, 6, 6)
                        .addComponent(jXButton1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 68, Short.MAX_VALUE)
                        .addComponent(lblDetail, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(59, 59, 59)
                        .addComponent(pnlBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(35, 35, 35))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(collPaneMBPDetail, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 370, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(collPaneOrder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(1, 1, 1)))
                .addGap(10, 10, 10))
        );
        // Vertically the sections stack in a fixed order, and only the scroll pane (minimum 40)
        // takes extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(4, 4, 4)
                        .addComponent(lblMarket))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(1, 1, 1)
                        .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jXButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(lblDetail, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
                .addGap(8, 8, 8)
                .addComponent(pnlBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(8, 8, 8)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(collPaneMBPDetail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(collPaneOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLastUpdate, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );
    }

    /**
     * Underlines the Details text while hovered, as a link cue; the label's size is fixed in init.
     */
    private void lblDetailMouseEntered(java.awt.event.MouseEvent evt) {                                       
        lblDetail.setText("<html><U>" + detail + "</U></html>");
    }                                      

    private void lblDetailMouseExited(java.awt.event.MouseEvent evt) {                                      
        lblDetail.setText("<html>" + detail + "</html>");
    }                                     

    /**
     * A press, not a full click, toggles the detail pane.
     */
    private void lblDetailMousePressed(java.awt.event.MouseEvent evt) {                                       
        setCollaspeDetail();
    }                                      


    /**
     * Fires for both selection and deselection, so every press of the toggle flips the order pane
     * once.
     */
    private void btnSeeMoreItemStateChanged(java.awt.event.ItemEvent evt) {                                            

        setCollaspeOrderWindow();
    }                                           
    
    /**
     * Exceptions thrown while painting are printed instead of escaping the paint call.
     */
    public void paint(Graphics g) {
        try {
            super.paint(g);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

/**
 * Routes update straight to the guarded paint.
 */
@Override
    public void update(Graphics g) {
        try {
        paint(g);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Acts on combo events only when the modifiers equal 16 (InputEvent.BUTTON1_MASK) or the
     * command is "comboBoxEdited"; any other action event from the combo is ignored. A
     * browse-button event lets the user pick a contract and puts it in the combo.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == cbContract) {
            if (e.getModifiers() == 16 || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
                // Blanks the table before any new subscription, so stale depth never stays behind.
                setTableEmpty();
                String sym = "";
                // With no selection, an empty send is made and the prompt message is shown. sym
                // stays empty, so the branch below repeats it, and that repeat is skipped because
                // LastContract is already ":".
                if (cbContract.getSelectedItem() != null) {
                    sym = cbContract.getSelectedItem().toString();
                } else {
                    SendMBPMessage("", "");
                    lblMessage.setFont(AppConfig.defaultPlanFont);
                    lblMessage.setText("Please enter Contract");
                }

                // A non-empty value that is not the prompt subscribes with the market derived from
                // the contract.
                if (sym.length() >= 1 && sym != contractPrompt) {
                    SendMBPMessage(sym, UtilPMEX.GetMarketFromContract(sym));
                } else {
                    SendMBPMessage("", "");
                    lblMessage.setFont(AppConfig.defaultPlanFont);
                    lblMessage.setText("Please enter Contract");
                }
            }
        } else if (e.getSource() == jXButton1) {

            // The browse dialog uses the saved ContractBrowse size when one exists, otherwise 600
            // by 400. A chosen contract is put into the combo; a cancelled dialog changes nothing.
            if (tradeCast.htFormsProperties.containsKey(FormName.ContractBrowse)) {
                FormsProperties fp = tradeCast.htFormsProperties.get(FormName.ContractBrowse);

                ContractBrowseBean cb = PMEX_ContractBrowseDialog.getSelectedContract(tradeCast.frame, true, fp.getSize());

                if (cb != null) {
                    cbContract.setSelectedItem(cb.getContract());
                }


            } else {
                ContractBrowseBean cb = PMEX_ContractBrowseDialog.getSelectedContract(tradeCast.frame, true, new Dimension(600, 400));

                if (cb != null) {
                    cbContract.setSelectedItem(cb.getContract());
                }


            }

        }
    }

    /**
     * Components created in initComponents.
     */
    private javax.swing.JToggleButton btnSeeMore;
    private javax.swing.JComboBox cbContract;
    private org.jdesktop.swingx.JXCollapsiblePane collPaneMBPDetail;
    private org.jdesktop.swingx.JXCollapsiblePane collPaneOrder;
    private javax.swing.JToolBar jToolBar1;
    private org.jdesktop.swingx.JXButton jXButton1;
    private javax.swing.JLabel lblDetail;
    private javax.swing.JLabel lblLastUpdate;
    private javax.swing.JLabel lblMarket;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JPanel pnlBar;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;

    // End of variables declaration                   

    private LanguageCentre languageCentre = new LanguageCentre();

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Rebuilds the combo's autocomplete list from the contract map's keys as they stand at call
     * time: sorted, with the prompt placed first, non-strict so typed names outside the list are
     * allowed. The previous support is uninstalled first, and the selection always resets to the
     * prompt.
     */
    public void addContract() {
        if (autoCom != null && autoCom.isInstalled()) {
            autoCom.uninstall();
        }
        ArrayList<String> v = new ArrayList();

        v.addAll(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        v.add(0, contractPrompt);
        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        autoCom.setStrict(false);
        cbContract.setSelectedItem(contractPrompt);

    }

    /**
     * Hands the level beans and the full-scale volume to the bar panel and repaints it;
     * setTableEmpty passes null and 0 to clear the bars.
     */
    private void poltValues(List<MBO_MBP_Bean> all, long maxCumulativeVolTot) {
        barPanel.setValues(all, maxCumulativeVolTot);
        barPanel.repaint();
    }

    /**
     * Fills the table with ten rows of six empty cells, so the grid keeps its height, then clears
     * the bars, the order panel's level and the detail totals before redrawing.
     */
    private void setTableEmpty() {
        rows.clear();
        for (int i = 0; i < 10; i++) {

            Vector emptyRow = new Vector();
            emptyRow.addElement("");
            emptyRow.addElement("");
            emptyRow.addElement("");
            emptyRow.addElement("");
            emptyRow.addElement("");
            emptyRow.addElement("");

            rows.insertElementAt(emptyRow, i);
        }
        poltValues(null,0);
        PMEX_Order_Template.setMBPBean(null);
        MBPDetail.setDetailEmpty();
        tableDataChange();

    }

 }
