/*
 * Shows a depth-of-market ladder for one PMEX contract in a Swing panel, with a one-click order
 * panel embedded beneath it. Choosing a contract, whether from the combo box, the browse dialog or
 * the constructor argument, flows through setContract and SendMBPMessage. These record a
 * "contract:market" key in LastContract, start a volume-at-price download and subscribe through
 * the Mediator. Feed strings passed to updateFeedThread move to the event thread, where updateFeed
 * rebuilds the rows vector: padding and sell levels on top, buy levels and padding below, each
 * tagged with working-order quantity and traded volume, followed by cumulative totals and bar
 * percentages. Trades passed to feedReceived add to the VAP map, and the visible columns come from
 * a static set shared by all ladders and saved in LogCommon.PMEX_LadderColumn.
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
import common.gui.component.NxGPanel;
import common.gui.component.NxGTable;
import common.gui.util.AppConfig;
import common.gui.util.CompressManager;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.MessageType;
import common.gui.util.Title;
import common.gui.util.Util;
import common.interfaces.AddContract;
import common.services.WebService;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXCollapsiblePane;

import pmex.gui.bean.ContractPIPBean;
import pmex.gui.bean.LeaderBean;
import pmex.gui.bean.LeaderTickLocksBean;
import pmex.gui.bean.PMEXMarketFeedBean;
import pmex.gui.model.LeaderModel;
import pmex.gui.render.LeaderRender;
import pmex.gui.util.DataLoader;
import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;

import windows.pmex.order.PMEX_OrderOneClick;

/**
 * Implements MouseListener for header clicks, which toggle LeaderModel flags per column. The
 * public addContract(String) lets outside code place a contract name in the combo box.
 */
public class PMEX_Ladder extends NxGPanel implements MouseListener, AddContract {

    private Mediator mediator = Mediator.getInstance();
    private TradeCast tradeCast = TradeCast.getInstance();
    /**
     * Key of the last requested contract, built as contract + ":" + market and compared
     * case-insensitively to skip repeat loads. It is "" until the first request and becomes ":"
     * after an empty selection is sent.
     */
    private String LastContract = "";
    /**
     * Set by SendMBPMessage when a new contract is accepted; the next updateFeed recentres the
     * scroll bar once and clears it.
     */
    private boolean isContractChange = false;
    /**
     * Backing data of LeaderModel, cleared and refilled in place by updateFeed. tableMouseClicked
     * indexes it by the selected view row, which matches because initTable removes the row sorter.
     */
    private Vector<LeaderBean> rows = new Vector<LeaderBean>();
    private Vector<String> columns = new Vector<String>();
    private Hashtable<String, LeaderTickLocksBean> tickInfo = new Hashtable<String, LeaderTickLocksBean>();
    /**
     * Traded volume per price, keyed by Util.format4digit of the price text so that downloaded
     * values, live trades and ladder rows all look up the same key. It is cleared on every
     * contract change.
     */
    private HashMap<String, Long> VAP = new HashMap<String, Long>(30);
    /**
     * Static, so every ladder shares one column choice. The static block fills it, saveStatus
     * rewrites it and setColumnVisible reads it; LinkedHashSet keeps insertion order and drops
     * duplicate titles.
     */
    private static Set<String> set = new LinkedHashSet<String>(6);
    private LeaderModel model = null;
    private LeaderRender render = null;
    private JTableHeader header = null;
    private TableColumnModel columnModel = null;
    private AutoCompleteSupport autoCom;
    private String contract = "";
    /**
     * Time of the last refresh, shown in lblLastUpdate only while the mouse is over the label.
     */
    private String lastTime = " ";
    private NxGDialogBox dialogBox = null;
    /**
     * Placed first in the combo list by addContract; setContract treats selecting it like an empty
     * selection.
     */
    public static final String contractPrompt = "Please Select a Contract";
    private PMEX_OrderOneClick PMEX_Order_Template = null;
    private PMEXMarketFeedBean pmexMarketFeedBean = null;
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Order matters: initComponents must create the widgets, and PMEX_Order_Template must exist
     * before setupOrderPanel, addContract and SendMBPMessage use it. dialogBox may be null, in
     * which case dispose does nothing.
     */
    public PMEX_Ladder(NxGDialogBox dialogBox, String contract) {
        initComponents();
        this.dialogBox = dialogBox;
        this.contract = contract;
        // Registers this ladder in TradeCast's PMEX_LaderWindowHolder and, near the end, in
        // LogsPMEX.CONTRACT_HOLDER, so code holding those collections can reach it.
        tradeCast.PMEX_LaderWindowHolder.add(this);

        PMEX_Order_Template = new PMEX_OrderOneClick(this);
        PMEX_Order_Template.setVisible(false);
        // When the sector PIP table is still empty and the login mode is not KSE, it is requested
        // and a thread waits for it to fill. updateFeed builds no ladder rows for a contract until
        // that contract's PIP entry exists.
        if (LogsPMEX.PMEX_SECTOR_PIP.size() <= 0 && AppConfig.loginMode != LoginMode.KSE) {
            new DataLoader().getData("PMEX_GetSectorPIP");
            new Thread(loadSectorPIP, "PMEX_GetSectorPIP").start();
        }

        // The label stays blank except while hovered, when the listener below shows lastTime and
        // then blanks it again on exit.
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
                lblLastUpdate.setText(PMEX_Ladder.this.lastTime);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblLastUpdate.setText("  ");
            }
        });
        // initTable must run before addEventListiner, because it sets the header field that the
        // listener is attached to.
        initTable();
        setupOrderPanel();
        addEventListiner();
        // addContract leaves the prompt selected, so a contract given to the constructor is
        // selected afterwards in the block below.
        addContract();
        setOrderOptions(LogCommon.PMEX_OrderOption);
        LogsPMEX.CONTRACT_HOLDER.add(this);

        // Only names longer than one character after trimming are loaded here. SendMBPMessage runs
        // before setSelectedItem, so when the selection fires the combo action, LastContract
        // already matches and setContract does not request the contract a second time.
        if (contract != null && contract.trim().length() > 1) {
            Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
            SendMBPMessage(contract, UtilPMEX.GetMarketFromContract(contract));
            cbContract.setSelectedItem(contract);
        }
        cbContract.setMaximumRowCount(29);
        if (Util.isMacOSX()) {
            btnSeeMore.setMaximumSize(new Dimension(90, 23));
            btnSeeMore.setMinimumSize(new Dimension(90, 23));
            btnSeeMore.setPreferredSize(new Dimension(90, 23));
            btnSeeMore.setSize(new Dimension(90, 23));
        }
        // The order panel, hidden since creation, is shown from a queued task on the event thread
        // after a 200 ms sleep that holds that thread for the duration.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    PMEX_Ladder.this.PMEX_Order_Template.setVisible(true);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * The seven names fix the model indices 0 to 6 (VAP, Orders, Buy, Price, Sell, Size, Total)
     * that mouseClicked relies on. One LeaderRender draws every column, and removing the row
     * sorter keeps view rows equal to indices in rows.
     */
    private void initTable() {
        columns.add("VAP");
        columns.add("Orders");
        columns.add("Buy");
        columns.add("Price");
        columns.add("Sell");
        columns.add("Size");
        columns.add("Total");
        model = new LeaderModel(rows, columns);
        table.setModel(model);
        render = new LeaderRender(table, model);
        header = table.getTableHeader();
        columnModel = table.getColumnModel();

        for (int k = 0; k < columns.size(); k++) {
            table.getColumn(columns.elementAt(k)).setCellRenderer(render);
        }
        // Works by title, so the names in set must match the column names added above.
        setColumnVisible();
        table.setRowSorter(null);
        table.repaint();
    }

    private void addEventListiner() {
        table.addMouseListener(this);
        header.addMouseListener(this);
    }

    /**
     * Returns a bean holding the largest Total, Size and VAP found across all rows; each maximum
     * is tracked separately and may come from a different row.
     */
    private LeaderBean getMaximum() {
        //Finding Max Total, Size and VAP in Column
        LeaderBean lb = new LeaderBean();
        Iterator en = rows.iterator();
        while (en.hasNext()) {
            LeaderBean temp = (LeaderBean) en.next();
            if (lb.getTotal() < temp.getTotal()) {
                lb.setTotal(temp.getTotal());
            }
            if (lb.getSize() < temp.getSize()) {
                lb.setSize(temp.getSize());
            }
            if (lb.getVAP() < temp.getVAP()) {
                lb.setVAP(temp.getVAP());
            }
        }
        return lb;
    }

    /**
     * Scales each row's Total, Size and VAP to a whole percentage of that column's maximum,
     * truncating the fraction. Example: maximum Total 70 and a row Total of 30 give 30 × (1/70) ×
     * 100 = 42.86, stored as 42, while the row holding the maximum gets 100.
     */
    private void setPercentage() {
        LeaderBean lb = getMaximum();
        double total = new Double(1) / lb.getTotal();
        double size = new Double(1) / lb.getSize();
        double VAP = new Double(1) / lb.getVAP();
        Iterator en = rows.iterator();
        while (en.hasNext()) {
            LeaderBean temp = (LeaderBean) en.next();
            temp.setTotalPercent((int) (temp.getTotal() * total * 100));
            temp.setSizePercent((int) (temp.getSize() * size * 100));
            temp.setVAPPercent((int) (temp.getVAP() * VAP * 100));
        }
    }

    private void setTickInfo() {
        LeaderTickLocksBean lb = new LeaderTickLocksBean();
        lb.setTick(0.1);
        lb.setLowerLock(100);
        lb.setUpperCap(110);
        tickInfo.put("Test", lb);
    }

    /**
     * A repeat of the current contract:market key does nothing here. If the contract list is
     * loaded and lacks the trimmed name, "Invalid Contract" is shown but the key is still
     * recorded, so the same name is not checked again. An empty contract list accepts any name.
     */
    private void SendMBPMessage(String contract, String market) {

        if (!LastContract.equalsIgnoreCase(contract + ":" + market)) {
            if (LogsPMEX.PMEX_CONTRACT_ALL.size() > 0 && !LogsPMEX.PMEX_CONTRACT_ALL.containsKey(contract.trim())) {
                Util.setMessage(lblMessage, MessageType.Error, "Invalid Contract");
                LastContract = contract + ":" + market;
            } else {
                // The download result is applied through invokeLater only if LastContract still
                // matches. When this runs on the event thread, LastContract is set two lines below
                // before that check can run.
                getVolumneAtPrice(contract, market);
                this.contract = contract;
                LastContract = contract + ":" + market;
                isContractChange = true;
                mediator.SubcribePMEXMBP("PMEX_Ladder : SendMBPMessage");

                PMEX_Order_Template.setContract(contract);
                PMEX_Order_Template.setMarket(market);

                // The order panel's last price is reset to the placeholder until a feed supplies a
                // real one.
                PMEX_Order_Template.setLastTradePrice(LeaderBean.DEFAULT_VALUE);

            }
        }
        // An empty contract subscribes even when its key matched LastContract and the block above
        // was skipped.
        if (contract.equalsIgnoreCase("")) {
            mediator.SubcribePMEXMBP("PMEX_Ladder (Contract Empty): SendMBPMessage ");
        }
    }

    /**
     * True sends the order panel's pending order to the server; false only returns focus to the
     * order panel.
     */
    public void MessageSent(boolean b) {
        if (b) {
            PMEX_Order_Template.sendOrderToServer();
        } else {
            PMEX_Order_Template.setFocusResquest();
        }
    }

    /**
     * Can be called from any thread. The parsing and all widget and rows changes run later on the
     * event thread, after which the status line shows the contract field.
     */
    public void updateFeedThread(final String feedRecived) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setName("updateFeedThread");
                mediator.println("Ladded FeedRecived = " + feedRecived);
                updateFeed(feedRecived);
                Util.setMessage(lblMessage, MessageType.Normal, contract);
            }
        });
    }

    /**
     * Entries are separated by "|" and fields by ";": symbol, market, last price as
     * "price$change", buy levels and sell levels. Each level list holds "volume,price" items, and
     * the piece after the final "$" is skipped. Only the entry whose symbol equals the combo
     * selection, ignoring case, is used. A string with no "|" after its first character is not
     * parsed, but the table is still refreshed below.
     */
    private void updateFeed(String feedRecived) {
        double lastTradePrice = 0;
        double change = 0;
        int buyRowNo = 0;
        if (cbContract.getSelectedItem() != null) {
            String selectedContract = cbContract.getSelectedItem().toString();
            if (!selectedContract.trim().equalsIgnoreCase("")) {

                // The order panel's top of book is cleared first and set again only when a
                // matching entry carries a last price.
                PMEX_Order_Template.setMBPBean(null);
                if (feedRecived.indexOf("|") > 0) {
                    String[] feeds = feedRecived.split("\\|", -1);
                    for (int i = 0; i < feeds.length; i++) {
                        String singlFeed = feeds[i];
                        if (singlFeed.trim().length() > 0) {
                            if (singlFeed.indexOf(";") >= 0) {
                                String[] feed = feeds[i].split("\\;", -1);
                                MBPFeed mbpfeed = new MBPFeed();
                                mbpfeed.feedString = feeds[i];
                                mbpfeed.symbol = feed[0];
                                mbpfeed.market = feed[1];
                                mbpfeed.buy = feed[3];
                                mbpfeed.sell = feed[4];
                                mbpfeed.lastPrice = feed[2];
                                if (selectedContract.equalsIgnoreCase(mbpfeed.symbol)) {
                                    // Rows are cleared only for the matching entry, so a feed
                                    // containing only other contracts leaves the ladder unchanged.
                                    rows.clear();

                                    //For Last Traded Price
                                    if (mbpfeed.lastPrice.indexOf("$") > 0) {
                                        String[] val = mbpfeed.lastPrice.split("\\$", -1);
                                        try {
                                            lastTradePrice = Double.parseDouble(val[0]);
                                            render.setLastTradePrice(lastTradePrice);
                                            PMEX_Order_Template.setLastTradePrice(lastTradePrice);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            render.setLastTradePrice(LeaderBean.DEFAULT_VALUE);
                                            PMEX_Order_Template.setLastTradePrice(LeaderBean.DEFAULT_VALUE);
                                        }
                                        try {
                                            change = Double.parseDouble(val[1]);
                                            if (change > 0) {
                                                render.setChangeUp(true);
                                            } else {
                                                render.setChangeUp(false);
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // Passes just this entry on, so the order panel gets the best
                                    // bid and ask of the selected contract.
                                    setPMEX_Order_MBPBean(singlFeed);
                                    // This local shadows the contract field. It holds the symbol
                                    // text before the first "-" and is used only to find the PIP
                                    // entry; it stays "" when the symbol has no "-" after its
                                    // first character. setOrderQuantity still uses the field.
                                    String contract = "";
                                    if (mbpfeed.symbol.indexOf("-") > 0) {
                                        contract = mbpfeed.symbol.split("\\-", -1)[0];
                                    }

                                    // Without a PIP entry for that prefix, the ladder stays empty
                                    // for this update, although totals and percentages still run
                                    // on the empty vector.
                                    if (LogsPMEX.PMEX_SECTOR_PIP.containsKey(contract)) {

                                        ContractPIPBean cPIP = (ContractPIPBean) LogsPMEX.PMEX_SECTOR_PIP.get(contract);

                                        String[] BuyValues = mbpfeed.buy.split("\\$", -1);
                                        String[] SellValues = mbpfeed.sell.split("\\$", -1);

                                        // SellValues[length-2] is the last real sell entry. The
                                        // padding rows above the book are measured from its price.
                                        // With no sell levels, no padding is added above the book.
                                        double sellPriceFirst = 0;
                                        if (SellValues.length > 1) {
                                            String[] sellVal3 = SellValues[SellValues.length - 2].split("\\,", -1);
                                            sellPriceFirst = Double.valueOf(sellVal3[1]);
                                        }
                                        double buyPriceLast = 0;
                                        // Example: extraRow 2, PIP 0.5 and sell text
                                        // "10,101.0$20,101.5$" give SellValues ["10,101.0",
                                        // "20,101.5", ""], so sellPriceFirst is 101.5 and the
                                        // first padding price is 2 × 0.5 + 101.5 = 102.5.
                                        double totalPIPSell = (cPIP.getExtraRow() * cPIP.getPIP()) + sellPriceFirst;
                                        // Adds getExtraRow padding rows only when there is at
                                        // least one sell level. Prices step down one PIP each, to
                                        // 102.5 and then 102.0 in the example, and the rows carry
                                        // no size.
                                        for (int j = SellValues.length > 1 ? cPIP.getExtraRow() : 0; j > 0; j--) {
                                            LeaderBean lb = new LeaderBean();
                                            double val = totalPIPSell;
                                            lb.setSell(val);
                                            lb.setPrice(val);
                                            lb.setContractPipDigit(cPIP.getRoundDigit());
                                            String key = Util.format4digit(val + "");
                                            if (VAP.containsKey(key)) {
                                                lb.setVAP(VAP.get(key));
                                            }
                                            totalPIPSell = val - cPIP.getPIP();
                                            setOrderQuantity(lb);
                                            rows.add(lb);
                                        }
                                        // Walks the sell levels backwards, so the last listed
                                        // level sits at the top. The example yields 101.5 (size
                                        // 20, rowIndex 2) and then 101.0 (size 10, rowIndex 1),
                                        // which meets the spread just above the buy rows.
                                        for (int j = SellValues.length - 1; j > 0; j--) {
                                            String[] sellVal = SellValues[j - 1].split("\\,", -1);
                                            long sellVol = Long.parseLong(sellVal[0]);
                                            double sellPrice = Double.parseDouble(sellVal[1]);
                                            LeaderBean lb = new LeaderBean();
                                            lb.setRowIndex(j);
                                            lb.setSell(sellPrice);
                                            lb.setPrice(sellPrice);
                                            lb.setSize(sellVol);
                                            lb.setContractPipDigit(cPIP.getRoundDigit());
                                            String key = Util.format4digit(sellPrice + "");
                                            if (VAP.containsKey(key)) {
                                                lb.setVAP(VAP.get(key));
                                            }
                                            setOrderQuantity(lb);
                                            rows.add(lb);
                                        }

                                        // Index of the first buy row: 4 in the example (two
                                        // padding rows plus two sell rows). setTotalValue splits
                                        // the two sides here.
                                        buyRowNo = rows.size();

                                        // Buy levels keep their listed order. For example,
                                        // "30,100.5$40,100.0$" gives rows 100.5 and 100.0, and
                                        // buyPriceLast ends at 100.0.
                                        for (int j = 0; j < BuyValues.length - 1; j++) {
                                            String[] buyVal = BuyValues[j].split("\\,", -1);
                                            long buyVol = Long.parseLong(buyVal[0]);
                                            double buyPrice = Double.parseDouble(buyVal[1]);
                                            LeaderBean lb = new LeaderBean();
                                            lb.setRowIndex(j);
                                            lb.setBuy(buyPrice);
                                            lb.setPrice(buyPrice);
                                            lb.setSize(buyVol);
                                            lb.setContractPipDigit(cPIP.getRoundDigit());
                                            String key = Util.format4digit(buyPrice + "");
                                            if (VAP.containsKey(key)) {
                                                lb.setVAP(VAP.get(key));
                                            }
                                            buyPriceLast = buyPrice;
                                            setOrderQuantity(lb);
                                            rows.add(lb);
                                        }

                                        // Buy padding is always added, each row one PIP below the
                                        // previous one: 99.5 and then 99.0 in the example.
                                        for (int j = 0; j < cPIP.getExtraRow(); j++) {
                                            LeaderBean lb = new LeaderBean();
                                            double val = buyPriceLast - cPIP.getPIP();
                                            lb.setBuy(val);
                                            lb.setPrice(val);
                                            lb.setContractPipDigit(cPIP.getRoundDigit());
                                            String key = Util.format4digit(val + "");
                                            if (VAP.containsKey(key)) {
                                                lb.setVAP(VAP.get(key));
                                            }
                                            buyPriceLast = val;
                                            setOrderQuantity(lb);
                                            rows.add(lb);
                                        }
                                    }
                                    // Totals must be in place before setPercentage scales them.
                                    setTotalValue(buyRowNo);
                                    setPercentage();
                                }
                            }
                        }
                    }

                }

                // Only on the first update after a contract change, scroll centring is queued to
                // run after the model refresh below, with a 100 ms sleep on the event thread.
                if (isContractChange) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            Util.setScrollbarHeightInCenter(jScrollPane1);
                        }
                    });
                    isContractChange = false;
                }
                // Refreshes and packs the table and stamps lastTime, even when no entry matched.
                model.fireTableDataChanged();
                table.addNotify();
                packColumns(table, 15);
                table.repaint();
                lastTime = MyTime.getInstance().getTime();
                lblLastUpdate.setToolTipText("Last Update Time " + lastTime);
            }
        }

    }

    /**
     * Builds cumulative depth outward from the spread. Buy totals grow down the table from rowNo,
     * and sell totals grow up the table from rowNo - 1; zero-size padding rows are skipped and
     * keep their total. Example: buy sizes 30 and 40 give totals 30 and 70, and sell rows 101.0
     * (10) and 101.5 (20) give 10 and 30.
     */
    private void setTotalValue(int rowNo) {
        try {
//Buy
            long size = 0;
            for (int i = rowNo; i < rows.size(); i++) {
                LeaderBean lb = rows.elementAt(i);
                if (lb.getSize() > 0) {
                    size += lb.getSize();
                    lb.setTotal(size);
                }
            }
//Sell
            size = 0;
            for (int i = rowNo - 1; i > 0; i--) {
                LeaderBean lb = rows.elementAt(i);
                if (lb.getSize() > 0) {
                    size += lb.getSize();
                    lb.setTotal(size);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * VAP is cleared at once so the old contract's volumes disappear. The compressed
     * "PMEX_GetVolumneAtPrice" data is then fetched and unzipped on a background thread and handed
     * to the event thread. It is dropped if the contract:market key has changed in the meantime.
     * On failure the error is logged and VAP stays empty until live trades add to it.
     */
    private void getVolumneAtPrice(final String contract, final String market) {
        VAP.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] result = WebService.getInstance().getPort().getCompressedData(contract, "PMEX_GetVolumneAtPrice", market);
                    final String data = CompressManager.unzipStringFromBytes(result);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            if (LastContract.equalsIgnoreCase(contract + ":" + market)) {
                                fillVolumeAtPrice(data);
                            }
                        }
                    });
                } catch (Exception ex) {
                    Logger.getLogger(PMEX_Ladder.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }, "getVolumneAtPrice").start();

    }

    /**
     * Expects a prefix, "=", and then "price;volume" rows separated by "|". For example,
     * "X=100.5;300|101.0;120|" stores 300 under the key for 100.5 and 120 under the key for 101.0.
     * A single row with no "|" is not read. Rows already on screen pick up these values at the
     * next updateFeed.
     */
    private void fillVolumeAtPrice(String data) {
        if (data.indexOf("=") > 0) {
            String values = data.split("\\=", -1)[1];
            if (values.indexOf("|") > 0) {
                String[] allRows = values.split("\\|", -1);
                for (int i = 0; i < allRows.length; i++) {
                    String singleRow = allRows[i];
                    if (singleRow.indexOf(";") > 0) {
                        String[] val = singleRow.split("\\;", -1);
                        Double price = Double.parseDouble(val[0]);
                        Long vol = Long.parseLong(val[1]);
                        VAP.put(Util.format4digit(price + ""), vol);
                    }
                }
            }
        }
    }

    /**
     * The order panel starts expanded, which matches btnSeeMore starting selected with the text
     * "See Less".
     */
    private void setupOrderPanel() {
        collPaneOrder.add(PMEX_Order_Template);
        collPaneOrder.setCollapsed(false);
    }

    /**
     * state is read before the toggle. True means the panel was collapsed and is now opening, so
     * the order panel gets focus and the button shows the up arrow with "See Less"; otherwise it
     * shows the down arrow with "See More".
     */
    private void setCollaspe() {
        boolean state = collPaneOrder.isCollapsed();
        collPaneOrder.setCollapsed(!state);
        if (state) {
            PMEX_Order_Template.setFocusResquest();
            btnSeeMore.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
            btnSeeMore.setText("See Less");
        } else {
            btnSeeMore.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
            btnSeeMore.setText("See More");
        }
    }

    /**
     * The Orders column shows the working-order quantity the mediator reports for the contract
     * field at the row's price; padding rows are included.
     */
    private void setOrderQuantity(LeaderBean lb) {
        lb.setOrders(mediator.pmex_WorkingOrder.getContractOrderQuantity(contract, lb.getPrice()));
    }

    /**
     * Reads the same entry format, but only the first "|" piece, which is the whole text when a
     * single entry is passed in. The best buy and sell are the first level of each list. The bean
     * is set only when the last price holds "$" after its first character.
     */
    private void setPMEX_Order_MBPBean(String feedRecived) {
        String[] feeds = feedRecived.split("\\|", -1);
        if (feeds[0].trim().length() > 0) {
            if (feeds[0].indexOf(";") >= 0) {
                String[] feed = feeds[0].split("\\;", -1);
                MBPFeed mbpfeed = new MBPFeed();
                mbpfeed.feedString = feeds[0];
                mbpfeed.symbol = feed[0];
                mbpfeed.market = feed[1];
                mbpfeed.buy = feed[3];
                mbpfeed.sell = feed[4];
                mbpfeed.lastPrice = feed[2];

                //For Last Traded Price
                if (mbpfeed.lastPrice.indexOf("$") > 0) {
                    String[] val = mbpfeed.lastPrice.split("\\$", -1);
                    try {
                        double lastTradePrice = Double.parseDouble(val[0]);

                        PMEX_Order_Template.setLastTradePrice(lastTradePrice);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        PMEX_Order_Template.setLastTradePrice(LeaderBean.DEFAULT_VALUE);
                    }

                    String[] BuyValues = mbpfeed.buy.split("\\$", -1);
                    String[] SellValues = mbpfeed.sell.split("\\$", -1);
                    String[] BuyVal = new String[]{"", ""};
                    String[] SellVal = new String[]{"", ""};
                    MBO_MBP_Bean bean = new MBO_MBP_Bean();
                    SellVal[1] = "";
                    SellVal[0] = "";
                    BuyVal[1] = "";
                    BuyVal[0] = "";
                    // Requires at least one level before the trailing piece. Otherwise the side
                    // keeps "" values, its parses fail with a printed stack trace, and those bean
                    // fields keep their defaults.
                    if (0 < BuyValues.length - 1) {
                        BuyVal = BuyValues[0].split("\\,", -1);
                    }
                    if (0 < SellValues.length - 1) {
                        SellVal = SellValues[0].split("\\,", -1);
                    }
                    try {
                        long vol = Long.parseLong(BuyVal[0]);
                        bean.setVolumeBuy(vol);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        double price = Double.parseDouble(BuyVal[1]);
                        bean.setPriceBuy(price);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        double price = Double.parseDouble(SellVal[1]);
                        bean.setPriceSell(price);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // Sell volume is parsed as an int, while buy volume above is parsed as a
                        // long.
                        int vol = Integer.parseInt(SellVal[0]);
                        bean.setVolumeSell(vol);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    PMEX_Order_Template.setMBPBean(bean);
                }
            }
        }
    }

    /**
     * Rebuilds set and LogCommon.PMEX_LadderColumn from the titles of the columns the table
     * currently reports, as "|A|B" with a leading "|", which is the form the static block reads
     * back. Ladders built afterwards use this choice.
     */
    public void saveStatus() {
        set.clear();
        LogCommon.PMEX_LadderColumn = "";
        for (int i = 0; i < table.getColumnCount(); i++) {
            String col = table.getColumnExt(i).getTitle();
            set.add(col);
            LogCommon.PMEX_LadderColumn += "|" + col;
        }
    }

    /**
     * Hides all seven columns, then shows each title in set. An unknown title throws; its stack
     * trace is printed and the remaining titles are still processed.
     */
    private void setColumnVisible() {
        table.getColumnExt("VAP").setVisible(false);
        table.getColumnExt("Orders").setVisible(false);
        table.getColumnExt("Buy").setVisible(false);
        table.getColumnExt("Price").setVisible(false);
        table.getColumnExt("Sell").setVisible(false);
        table.getColumnExt("Size").setVisible(false);
        table.getColumnExt("Total").setVisible(false);
        for (String s : set) {
            try {
                table.getColumnExt(s).setVisible(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Skipped when the order panel has not been created yet.
     */
    public void setOrderOptions(String PMEX_OrderOption) {
        if (PMEX_Order_Template != null) {
            PMEX_Order_Template.setOrderOptions(PMEX_OrderOption);
        }

    }

    /**
     * Returns the selected item's text, which may be the prompt.
     */
    public String getContract() {
        return cbContract.getSelectedItem().toString();
    }

    /**
     * Before any request LastContract is "", so the key is derived from the combo text unless the
     * prompt is selected. After that, LastContract is returned even when it was marked invalid.
     */
    public String getContractWithMarket() {
        if (LastContract.equalsIgnoreCase("") && !getContract().equalsIgnoreCase(contractPrompt)) {
            return getContract() + ":" + UtilPMEX.GetMarketFromContract(getContract());
        }
        return LastContract;
    }

    /**
     * Both parameters are unused; packAll sizes the columns of this panel's own table.
     */
    public void packColumns(JTable table, int margin) {
        this.table.packAll();
    }

    /**
     * Clears the ladder and the order panel's top of book but leaves VAP and LastContract
     * untouched.
     */
    private void emptyDetail() {
        rows.clear();
        PMEX_Order_Template.setMBPBean(null);
        model.fireTableDataChanged();
        table.addNotify();
        table.repaint();
    }

    /**
     * Closes the hosting dialog when one was given.
     */
    public void dispose() {
        if (dialogBox != null) {
            dialogBox.dispose();
        }
    }

    /**
     * Passes the PIN action on to the embedded order panel.
     */
    public void setPIN() {
        PMEX_Order_Template.setPIN();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The table model and combo items set in this generated method are placeholders, replaced
        // by initTable and addContract.
        jScrollPane1 = new JScrollPane();
        table = new NxGTable();
        lblMarket = new JLabel();
        cbContract = new JComboBox<>();
        jXButton1 = new JXButton();
        jSeparator1 = new JSeparator();
        lblMessage = new JLabel();
        lblLastUpdate = new JLabel();
        jToolBar1 = new JToolBar();
        btnSeeMore = new JToggleButton();
        collPaneOrder = new JXCollapsiblePane();

        table.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        // This listener drives tableMouseClicked. The class's own mouseClicked, added later,
        // ignores table clicks, so both run for every click on the table.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tableMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(table);

        lblMarket.setText("Contract ");

        cbContract.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbContract.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cbContractActionPerformed(evt);
            }
        });

        jXButton1.setText("...");
        jXButton1.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jXButton1ActionPerformed(evt);
            }
        });

        jSeparator1.setPreferredSize(new Dimension(50, 3));

        lblLastUpdate.setHorizontalAlignment(SwingConstants.RIGHT);
        lblLastUpdate.setIcon(new ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png"))); // NOI18N
        lblLastUpdate.setText("PKT 88:88:88");
        lblLastUpdate.setToolTipText("Yet not updated");
        lblLastUpdate.setHorizontalTextPosition(SwingConstants.LEFT);

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnSeeMore.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png"))); // NOI18N
        // Starts selected with "See Less" to match the expanded order panel set in
        // setupOrderPanel.
        btnSeeMore.setSelected(true);
        btnSeeMore.setText("See Less");
        btnSeeMore.setFocusable(false);
        btnSeeMore.setHorizontalTextPosition(SwingConstants.LEFT);
        btnSeeMore.setMaximumSize(new Dimension(80, 23));
        btnSeeMore.setMinimumSize(new Dimension(80, 23));
        btnSeeMore.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnSeeMore.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                btnSeeMoreItemStateChanged(evt);
            }
        });
        jToolBar1.add(btnSeeMore);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 228, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(lblLastUpdate))
                                .addComponent(jScrollPane1)
                                .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(lblMarket, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jXButton1, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addComponent(collPaneOrder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jXButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblMarket, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                        .addGap(5, 5, 5)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(collPaneOrder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblLastUpdate, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)))
        );

        // Gives the contract label, combo and browse button the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{cbContract, jXButton1, lblMarket});

    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the contract browse dialog at the saved ContractBrowse size, or at 600 × 400 when none
     * is stored. Choosing a contract sets the combo selection, which can fire the combo action and
     * load it; a null result, meaning nothing was chosen, leaves the combo unchanged.
     */
    private void jXButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jXButton1ActionPerformed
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
    }//GEN-LAST:event_jXButton1ActionPerformed

    /**
     * Acts only on events whose modifiers are 16 or 0, or whose command is "comboBoxEdited"; all
     * others are ignored. A null selection is passed on as "", which setContract treats like the
     * prompt.
     */
    private void cbContractActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cbContractActionPerformed
        // Set Action Performed when user press Enter Key
        if (evt.getModifiers() == 16 || evt.getModifiers() == 0 || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            String sym = "";
            if (cbContract.getSelectedItem() != null) {
                sym = cbContract.getSelectedItem().toString();
            }
            setContract(sym);
        }
    }//GEN-LAST:event_cbContractActionPerformed

    /**
     * Fires on both select and deselect, so every press toggles the collapse state once.
     */
    private void btnSeeMoreItemStateChanged(ItemEvent evt) {//GEN-FIRST:event_btnSeeMoreItemStateChanged
        setCollaspe();
    }//GEN-LAST:event_btnSeeMoreItemStateChanged

    /**
     * A click on a Buy or Sell cell that holds a price other than LeaderBean.DEFAULT_VALUE opens
     * the matching order form preset to that price. LogsPMEX.SelectedSymbol is set to this
     * ladder's contract only for the ShowDynamicForm call and restored afterwards. Columns are
     * matched by name, so hidden or moved columns do not matter, and clicks on other columns do
     * nothing.
     */
    private void tableMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tableMouseClicked
        if (table.getRowCount() > 0) {
            double sell = rows.get(table.getSelectedRow()).getSell();
            double buy = rows.get(table.getSelectedRow()).getBuy();
            if (table.getColumnName(table.getSelectedColumn()).equalsIgnoreCase("Buy")) {
                if (buy != LeaderBean.DEFAULT_VALUE) {
                    String temp = LogsPMEX.SelectedSymbol;
                    LogsPMEX.SelectedSymbol = contract;
                    tradeCast.ShowDynamicForm(FormName.PMEX_Buy, Title.PMEX_Buy);
                    if (mediator.pmex_orderBase != null) {
                        mediator.pmex_orderBase.setPrefredPrice(buy);
                    }
                    LogsPMEX.SelectedSymbol = temp;
                }
            } else if (table.getColumnName(table.getSelectedColumn()).equalsIgnoreCase("Sell")) {
                if (sell != LeaderBean.DEFAULT_VALUE) {
                    String temp = LogsPMEX.SelectedSymbol;
                    LogsPMEX.SelectedSymbol = contract;
                    tradeCast.ShowDynamicForm(FormName.PMEX_Sell, Title.PMEX_Sell);
                    if (mediator.pmex_orderBase != null) {
                        mediator.pmex_orderBase.setPrefredPrice(sell);
                    }
                    LogsPMEX.SelectedSymbol = temp;
                }
            }
        }
    }//GEN-LAST:event_tableMouseClicked

    /**
     * A header click toggles the LeaderModel flag for the clicked column.
     * convertColumnIndexToModel maps hidden or moved columns back to initTable's order, 0 VAP
     * through 6 Total. Table clicks are handled by tableMouseClicked instead, and both the header
     * and table are repainted afterwards.
     */
    @Override
    public void mouseClicked(MouseEvent e) {
        try {
            Object obj = e.getSource();
            if (obj == table) {
            } else if (obj == header) {
                int vci = columnModel.getColumnIndexAtX(e.getX());
                int clickedColumn = table.convertColumnIndexToModel(vci);
                if (clickedColumn == 0) {
                    model.isVAP = !model.isVAP;
                } else if (clickedColumn == 1) {
                    model.isOrders = !model.isOrders;
                } else if (clickedColumn == 4) {
                    model.isSell = !model.isSell;
                } else if (clickedColumn == 2) {
                    model.isBuy = !model.isBuy;
                } else if (clickedColumn == 5) {
                    model.isSize = !model.isSize;
                } else if (clickedColumn == 3) {
                    model.isPrice = !model.isPrice;
                } else if (clickedColumn == 6) {
                    model.isTotal = !model.isTotal;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        header.repaint();
        table.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    // <editor-fold defaultstate="collapsed" desc=" Variables declaration ">
    private JToggleButton btnSeeMore;
    private JComboBox cbContract;
    private JXCollapsiblePane collPaneOrder;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JToolBar jToolBar1;
    private JXButton jXButton1;
    private JLabel lblLastUpdate;
    private JLabel lblMarket;
    private JLabel lblMessage;
    private NxGTable table;

    /**
     * Rebuilds autocompletion: it uninstalls any previous support, then installs the sorted
     * contract keys with the prompt first. setStrict(false) lets typed text outside the list
     * through. Selecting the contract field and then the prompt leaves the prompt selected.
     */
    public void addContract() {
        if (autoCom != null && autoCom.isInstalled()) {
            autoCom.uninstall();
        }
        ArrayList<String> v = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(v);
        v.add(0, contractPrompt);
        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(v.toArray()));
        autoCom.setStrict(false);
        cbContract.setSelectedItem(contract);
        cbContract.setSelectedItem(contractPrompt);
    }

    @Override
    public void requestFocus() {
        super.requestFocus();
        cbContract.requestFocus();
    }

    /**
     * Loops until LogsPMEX.PMEX_SECTOR_PIP holds at least one entry, then clears the status line
     * from this background thread.
     */
    Runnable loadSectorPIP = new Runnable() {
        @Override
        public void run() {
            while (LogsPMEX.PMEX_SECTOR_PIP.size() <= 0) {
            }
            Util.setMessage(lblMessage, MessageType.EMPTY, "");
        }
    };

    // End of variables declaration// </editor-fold>//GEN-END:variables
    static {
        // Restores the saved column choice. For example, "|VAP|Size" splits into "", "VAP" and
        // "Size", and the empty piece is dropped, leaving {VAP, Size}. Without any "|", the five
        // defaults are used, which leaves Orders and Price hidden.
        if (LogCommon.PMEX_LadderColumn.indexOf("|") >= 0) {
            String[] cols = LogCommon.PMEX_LadderColumn.split("\\|", -1);
            for (String col : cols) {
                if (col.trim().length() > 0) {
                    set.add(col);
                }
            }
        } else {
            set.add("VAP");
            set.add("Buy");
            set.add("Sell");
            set.add("Size");
            set.add("Total");
        }
    }

    /**
     * An empty string selects the prompt. Any other text is selected even when it is not in the
     * list, since autocompletion is non-strict, and focus then moves to the combo.
     */
    public void addContract(String string) {
        if (string.length() < 1) {
            cbContract.setSelectedItem(contractPrompt);
        } else {
            cbContract.setSelectedItem(string);
        }
        cbContract.requestFocus();
    }

    /**
     * The prompt or an empty name clears the ladder, sends an empty request and asks for a
     * contract. A real name reloads only when its key differs from LastContract, with the market
     * taken from UtilPMEX. Every path ends with a feed subscription request.
     */
    private void setContract(String sym) {
        if (sym.length() >= 1 && !sym.equalsIgnoreCase(contractPrompt)) {
            if (!LastContract.equalsIgnoreCase(sym + ":" + UtilPMEX.GetMarketFromContract(sym))) {
                emptyDetail();
                Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                SendMBPMessage(sym, UtilPMEX.GetMarketFromContract(sym));
            }
        } else {
            emptyDetail();
            SendMBPMessage("", "");
            Util.setMessage(lblMessage, MessageType.Information, "Please enter Contract");

        }
        setPriceFromFeedAndSubcribe(true);
    }

    /**
     * Sends the subscription with an empty contract and a caller label; setContract always passes
     * true.
     */
    private void setPriceFromFeedAndSubcribe(boolean isSendFeedRequest) {
        //Sending Feed Subcribe Request
        if (isSendFeedRequest) {
            mediator.sendFeedContract("", "PMEX_Ladder : setPriceFromFeedAndSubcribe = " + isSendFeedRequest);
        }
    }

    /**
     * The first bean is only stored as a baseline. After that, a higher total volume than the
     * stored bean means a trade happened; for example, totals 500 then 520 with a last trade of 20
     * at 100.5 add 20 to VAP at 100.5. The stored bean is replaced on the calling thread at once,
     * while the VAP change is queued.
     */
    public void feedReceived(final PMEXMarketFeedBean pmexMktFeedBean) {
        if (this.pmexMarketFeedBean != null) {
            if (pmexMktFeedBean.getTotalVolume() > pmexMarketFeedBean.getTotalVolume()) {
                // Feeds arrive on the feed thread; VAP and the rows are changed on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        updateVolumeAtPrice(pmexMktFeedBean);
                    }
                });
            }
            this.pmexMarketFeedBean = pmexMktFeedBean;
        } else {
            this.pmexMarketFeedBean = pmexMktFeedBean;
        }
    }

    /**
     * Adds the last trade volume to its price key, creating the key if absent. Only rows whose
     * price equals the trade price exactly are updated; other rows pick up the value at the next
     * updateFeed. The method then refreshes the table and stamps the update time.
     */
    private void updateVolumeAtPrice(PMEXMarketFeedBean pmexMktFeedBean) {
        String key = Util.format4digit(pmexMktFeedBean.getLastTradePrice() + "");
        if (VAP.containsKey(key)) {
            VAP.put(key, VAP.get(key) + pmexMktFeedBean.getLastTradeVolume());
        } else {
            VAP.put(key, pmexMktFeedBean.getLastTradeVolume());
        }
        for (LeaderBean lb : rows) {
            if (lb.getPrice() == pmexMktFeedBean.getLastTradePrice()) {
                if (VAP.containsKey(key)) {
                    lb.setVAP(VAP.get(key));
                }
            }
        }
        model.fireTableDataChanged();
        table.addNotify();
        table.packAll();
        table.repaint();
        lastTime = MyTime.getInstance().getTime();
        lblLastUpdate.setToolTipText("Last Update Time " + lastTime);
    }
}
