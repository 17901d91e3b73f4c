/*
 * Shows a market-depth-by-price view for one symbol and market: a six-column table with ten buy
 * and sell levels, a last-trade field, a collapsible detail panel with totals and price caps, and
 * a right-click menu that opens order and quote windows. Choosing a symbol in the text field or a
 * market in the combo goes through actionPerformed or AddSymbol to SendMBPMessage, which blanks
 * the view and sends an "MBP-FEED|symbol:market" request through the Mediator. Feed text is then
 * handed to update(String), which rebuilds the shared rows Vector and refreshes the table and
 * detail panel. The panel registers itself with the Mediator singleton at construction so that
 * feed and other windows can reach it.
 */
package windows;

import Beans.MBPFeed;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.windows.MBODetail;
import common.gui.windows.render.MBPRender;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.VerticalLayout;

public class MBP1 extends JPanel implements ActionListener, FocusListener {

    Mediator mediator = Mediator.getInstance();
    TradeCast tradeCast = TradeCast.getInstance();
    public static boolean isOpen = false;
    MBODetail MBPDetail = null;
    Vector rows = null;
    Vector columns = null;
    /**
     * Placeholder feed with empty symbol, market and price and ten empty levels per side; passing
     * it to update(String) fills all ten rows with blanks, which is how the view is cleared.
     */
    private String dummyFeed = ";;;,,$,,$,,$,,$,,$,,$,,$,,$,,$,,$;,,$,,$,,$,,$,,$,,$,,$,,$,,$,,$|";
    /**
     * Last request sent, as "symbol:market"; SendMBPMessage compares against it case-insensitively
     * so the same request is never sent twice in a row.
     */
    private String LastMBPMsg = "";
    /**
     * Time of the last applied feed, shown in lblLastUpdate only while the mouse is over that
     * label.
     */
    private String lastTime = " ";
    private JPopupMenu popupMenu;
    private MBPRender render = new MBPRender(null);
    private LanguageCentre languageCentre = new LanguageCentre();

    public MBP1(String Caption) {

        // Registers this panel with the Mediator before anything else is built.
        mediator.setMBP(this);

        rows = new Vector();
        columns = new Vector();
        // Buy side first (flag, volume, price), then the sell side mirrored (price, volume, flag);
        // trailing spaces keep the sell headers distinct because table.getColumn looks columns up
        // by header value.
        columns.addElement(languageCentre.getValue(LanguageConstant.Flag));
        columns.addElement(languageCentre.getValue(LanguageConstant.Volume));
        columns.addElement(languageCentre.getValue(LanguageConstant.Price));
        columns.addElement(languageCentre.getValue(LanguageConstant.Price) + " ");
        columns.addElement(languageCentre.getValue(LanguageConstant.Volume) + " ");
        columns.addElement((languageCentre.getValue(LanguageConstant.Flag)) + " ");

        table = new JTable(rows, columns);
        initComponents();

        // The detail panel gets the table reference and lives inside the collapsible pane under
        // the table.
        MBPDetail = new MBODetail(false, true, table);
        collapsiblePane.add(MBPDetail);

        /* Calculate The Heights Of The Row */
        FontMetrics metrics = getFontMetrics(LogCommon.MarketDepthFont);
        int fontHeight = metrics.getHeight();
        // Rows are at least 18 pixels high; for example, a font height of 15 gives 18 and a font
        // height of 22 gives 22. Refresh repeats this rule after a font change.
        if (fontHeight <= 18) {//Minimum Height of row Is 18
            table.setRowHeight(18);
        } else {
            table.setRowHeight(fontHeight);
        }

        table.setEnabled(false);
        table.getTableHeader().setReorderingAllowed(false);
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        // The same MBPRender instance draws every column.
        for (int k = 0; k < columns.size(); k++) {
            table.getColumn(columns.elementAt(k)).setCellRenderer(render);
        }

        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

            public void columnAdded(TableColumnModelEvent e) {
            }

            public void columnRemoved(TableColumnModelEvent e) {
            }

            public void columnMoved(TableColumnModelEvent e) {
            }

            // Whenever column widths change, the detail panel is told the width of the vertical
            // scrollbar, or 0 when the scrollbar is hidden.
            public void columnMarginChanged(ChangeEvent e) {

                int scrWidth = 0;
                if (scrollPane.getVerticalScrollBar().isShowing()) {
                    scrWidth = scrollPane.getVerticalScrollBar().getPreferredSize().width;
                }

                MBPDetail.changeMargin(scrWidth);
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });

        // Order matters: init and setLanguageValues replace the placeholder texts set in
        // initComponents.
        init();
        setpopupMenu();

        setLanguageValues();

        // initComponents leaves the pane collapsed, so this toggle opens the detail panel on start
        // and shows the up arrow.
        setCollaspe();

        txtSymbol.addFocusListener(this);

    }

    /**
     * Fills the market list and wires the listeners on the symbol field, the combo and the labels;
     * it must run after initComponents has created those components.
     */
    public void init() {
        setMarkets();
        cbMarket.addActionListener(this);

        txtSymbol.addActionListener(this);
        txtSymbol.addKeyListener(new KeyAdapter() {

            public void keyReleased(final java.awt.event.KeyEvent evt) {
                KeyReleased(evt);
            }

            public void keyPressed(final java.awt.event.KeyEvent evt) {
            }

            // Any key other than Enter that leaves the field empty blanks the table and details
            // and sends the empty request, so clearing the symbol stops the view at once without
            // waiting for Enter.
            private void KeyReleased(java.awt.event.KeyEvent evt) {
                if ((evt.getKeyCode() != KeyEvent.VK_ENTER)) {
                    if (txtSymbol.getText().length() < 1) {
                        update(dummyFeed);
                        MBPDetail.setDetailEmpty();
                        SendMBPMessage("", "");
                    }
                }
            }
        });

        lblLastUpdate.setText("  ");
        setFontOnComponent(lblLastUpdate, AppConfig.defaultPlanFont);

        // The last-update label stays blank and shows lastTime only while the mouse is over it;
        // update(String) keeps the same time in its tooltip.
        lblLastUpdate.addMouseListener(new MouseListener() {

            public void mouseClicked(MouseEvent e) {
            }

            public void mousePressed(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
                lblLastUpdate.setText(lastTime);
            }

            public void mouseExited(MouseEvent e) {
                lblLastUpdate.setText("  ");
            }
        });


        lblMessage.setText("");

        // Overrides the 49-pixel size from initComponents with the 55 pixels used in the layout.
        lblDetail.setMaximumSize(new Dimension(55, 14));
        lblDetail.setMinimumSize(new Dimension(55, 14));
        lblDetail.setPreferredSize(new Dimension(55, 14));
        lblDetail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblDetail.setText("<html>" + (languageCentre.getValue(LanguageConstant.Details)) + "</html>");
        // The symbol field gets a document built from uppercase letters, digits and '-'; the '-'
        // matters to update(String), which shows the title of the part before it.
        txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));


        setFontOnComponent(txtLTrade, AppConfig.defaultPlanFont);
        setFontOnComponent(cbMarket, AppConfig.defaultPlanFont);
        setFontOnComponent(txtSymbol, AppConfig.defaultPlanFont);

    }

    /**
     * Loads the market names from LogCommon.markets and drops the empty entry; when called off the
     * event thread, the work is queued to it.
     */
    public void setMarkets() {
        if (SwingUtilities.isEventDispatchThread()) {
            cbMarket.setModel(new DefaultComboBoxModel(LogCommon.markets));
            cbMarket.removeItem("");
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    cbMarket.setModel(new DefaultComboBoxModel(LogCommon.markets));
                    cbMarket.removeItem("");
                }
            });
        }
    }

    /**
     * Right clicks on either the empty scroll area or the table open the same menu.
     */
    private void setpopupMenu() {

        scrollPane.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                showPoupMenu(e, scrollPane);
            }
        });
        table.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                showPoupMenu(e, table);
            }
        });
    }

    /**
     * Builds a new menu on every right click, so the Graphs item follows AppConfig.GraphURL being
     * non-empty and the Short Sell item follows AppConfig.isShortSell at that moment. Each item
     * calls openWindow with its FormName.
     */
    public void createPopupMenu() {
        popupMenu = new JPopupMenu();
        popupMenu.removeAll();
        JMenuItem menuItem;

        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.Buy)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Buy);
            }
        });
        popupMenu.add(menuItem);

        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.Sell)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Sell);
            }
        });
        popupMenu.add(menuItem);

        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.GraphsAndCharts)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/graph.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.GraphsAndCharts);
            }
        });
        if (AppConfig.GraphURL.length() > 0) {
            popupMenu.add(menuItem);
            popupMenu.addSeparator();
        }

        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.ShortSell)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/ShortSell.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.ShortSell);
            }
        });
        if (AppConfig.isShortSell) {
            popupMenu.add(menuItem);
            popupMenu.addSeparator();
        }
        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.ChangeOrder)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Change.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.ChangeOrder);
            }
        });
        popupMenu.add(menuItem);
        popupMenu.addSeparator();




        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.Cancel)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Cancel.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Cancel);
            }
        });
        popupMenu.add(menuItem);
        popupMenu.addSeparator();

        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.MarketDepthByOrder)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/MBO.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.MBO);
            }
        });
        popupMenu.add(menuItem);

        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.DetailedQuote)));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/detailQuote.png")));
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.DetailedQuote);
            }
        });
        popupMenu.add(menuItem);

        popupMenu.addSeparator();
        menuItem = new JMenuItem((languageCentre.getValue(LanguageConstant.FontSetting) + "          "));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/font.png")));
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Prefernces);
            }
        });
        popupMenu.add(menuItem);

    }

    /**
     * Overloads picked by argument type; this one always anchors the menu on the scrollPane field
     * at the click position.
     */
    private void showPoupMenu(MouseEvent e, JScrollPane sp) {

        if (SwingUtilities.isRightMouseButton(e)) {
            createPopupMenu();
            popupMenu.show(scrollPane, e.getX(), e.getY());
        }
    }

    private void showPoupMenu(MouseEvent e, JTable tb) {
        if (SwingUtilities.isRightMouseButton(e)) {
            createPopupMenu();
            popupMenu.show(tb, e.getX(), e.getY());
        }
    }

    /**
     * Opens the form for formName through TradeCast, then, when the Mediator holds that form,
     * fills it with getMarket() and the trimmed symbol so the order or quote starts on what this
     * panel shows. Change Order is only opened, not filled, and Short Sell does nothing unless
     * AppConfig.isShortSell is set.
     */
    public void openWindow(FormName formName) {

        if (formName == FormName.GraphsAndCharts) {
            // Unlike the other branches, this one passes the combo's raw selection and the
            // untrimmed symbol instead of getMarket() and the trimmed text.
            TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, cbMarket.getSelectedItem().toString(), txtSymbol.getText());
        } else if (formName == FormName.Buy) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Buy, LanguageConstant.Buy);
            if (mediator.buysell != null) {
                mediator.buysell.initBuySell("BUY", LogCommon.UserID, getMarket(),
                        txtSymbol.getText().trim(), FormName.Buy, "");
            }
        } else if (formName == FormName.Sell) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);
            if (mediator.buysell != null) {
                mediator.buysell.initBuySell("Sell", LogCommon.UserID, getMarket(),
                        txtSymbol.getText().trim(), FormName.Sell, "");
            }
        } else if (formName == FormName.ShortSell) {
            if (AppConfig.isShortSell) {
                TradeCast.getInstance().ShowDynamicForm(FormName.ShortSell, LanguageConstant.ShortSell);
                if (mediator.shortsell != null) {
                    mediator.shortsell.initBuySell("SHORT SELL", LogCommon.UserID, getMarket(),
                            txtSymbol.getText().trim(), FormName.ShortSell, "");

                }
            }
        } else if (formName == FormName.ChangeOrder) {
            TradeCast.getInstance().ShowDynamicForm(FormName.ChangeOrder, LanguageConstant.ChangeOrder);

        } else if (formName == FormName.Cancel) {
             TradeCast.getInstance().ShowDynamicForm(FormName.Cancel, LanguageConstant.Cancel);
            if (mediator.cancel != null) {
                mediator.cancel.initBuySell("CANCEL", LogCommon.UserID, getMarket(),
                txtSymbol.getText().trim(), FormName.Cancel, "");
            }
        } else if (formName == FormName.MBO) {
            tradeCast.showStaticWindow(LanguageConstant.MarketDepthByOrder,false);
            
            if (mediator.mbo != null) {
                mediator.mbo.AddSymbol(txtSymbol.getText().trim(), getMarket());
            }
        } else if (formName == FormName.MBP) {
            tradeCast.showStaticWindow(LanguageConstant.MarketDepthByPrice,false);
            if (mediator.mbp != null) {
                mediator.mbp.AddSymbol(txtSymbol.getText().trim(), getMarket());
            }
        } else if (formName == FormName.DetailedQuote) {
            TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
            if (mediator.detailedQuote != null) {
                mediator.detailedQuote.AddSymbol(getMarket(), txtSymbol.getText().trim());
                mediator.detailedQuote.setTitle("");
            }

        } else if (formName == formName.Prefernces) {
              TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Fonts);
              if(mediator.prefrences!=null)
              {
                  mediator.prefrences.selectFontTab(languageCentre.getValue(LanguageConstant.Others));
              }
        }




    }

    /**
     * Paints straight away; any exception is printed instead of being thrown.
     */
    public void update(Graphics g) {
        try {
            paint(g);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Symbol first, then market, the same order used for LastMBPMsg.
     */
    public String getMarketAndSymbol() {
        return txtSymbol.getText() + ":" + cbMarket.getSelectedItem();
    }

    /**
     * Called from other windows to point this view at a symbol; nothing happens when both symbol
     * and market already match. Otherwise old rows are cleared at once and a new request is sent.
     * If selecting the market fires the combo's action, the repeated request is dropped by the
     * LastMBPMsg check.
     */
    public void AddSymbol(String Symbol_, String Market) {

        if (txtSymbol.getText().compareTo(Symbol_) != 0 || cbMarket.getSelectedItem().toString().compareTo(Market) != 0) {
            rows.clear();
            tableDataChange();
            txtSymbol.setText(Symbol_);
            cbMarket.setSelectedItem(Market);
            SendMBPMessage(Symbol_, Market);
        }
    }

    /**
     * Handles Enter in the symbol field and selection in the market combo. An empty symbol blanks
     * the view and shows the enter-scrip prompt in plain style. From the text field, the market is
     * derived from the symbol via UtilKSE and selected before the request is sent.
     */
    public void actionPerformed(ActionEvent e) {

        String sym = txtSymbol.getText();
        String sa = UtilKSE.GetMarketFromsymbol(sym);
        Object source = e.getSource();

        if (sym.length() < 1) {
            update(dummyFeed);
            MBPDetail.setDetailEmpty();
            SendMBPMessage("", "");
            lblMessage.setFont(lblMessage.getFont().deriveFont(Font.PLAIN));
            lblMessage.setText(languageCentre.getValue(LanguageConstant.PleaseEnterScrip));
            return;
        }


        if (source == txtSymbol) {
            cbMarket.setSelectedItem(sa.toString());
        }
        SendMBPMessage(txtSymbol.getText().trim(), cbMarket.getSelectedItem().toString());

    }

    /**
     * Sets a font on the event thread, queuing the change when called from another thread.
     */
    private void setFontOnComponent(final JComponent com, final Font font) {
        if (SwingUtilities.isEventDispatchThread()) {
            com.setFont(font);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    com.setFont(font);
                }
            });
        }
    }

    /**
     * Parses one or more '|'-separated feeds of the form
     * symbol;market;lastPrice;buyLevels;sellLevels, where each side has '$'-separated levels of
     * flag,volume,price. Each feed containing ';' rebuilds all ten rows, and the volume and value
     * totals go to the detail panel. Any parse failure is logged through the Mediator with the
     * whole message.
     */
    public void update(String Msg) {
        String[] feeds;
        double buyVolTot = 0.0;
        double selVolTot = 0.0;
        double buyPriceTot = 0.0;
        double selPriceTot = 0.0;


        try {
            // The -1 limit keeps empty trailing pieces, so "feed|" yields the feed plus an empty
            // string, and the empty string is skipped by the check below.
            feeds = Msg.split("\\|", -1);

            for (int iteration = 0; iteration < feeds.length; iteration++) {

                if (feeds[iteration].trim().length() > 0 && feeds[iteration].indexOf(";") >= 0) {

                    String feed[] = feeds[iteration].split("\\;", -1);

                    MBPFeed mbpfeed = new MBPFeed();
                    mbpfeed.feedString = feeds[iteration];
                    mbpfeed.symbol = feed[0];
                    mbpfeed.market = feed[1];
                    mbpfeed.buy = feed[3];
                    mbpfeed.sell = feed[4];

                    mbpfeed.lastPrice = feed[2];
                    // The market-watch panel's last trade price for the current symbol is shown
                    // when it exists; otherwise the price from this feed is shown.
                    MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(txtSymbol.getText(), cbMarket.getSelectedItem() + "");
                    if (mktFeed == null) {
                        txtLTrade.setText((mbpfeed.lastPrice));
                    } else {
                        txtLTrade.setText(mktFeed.lTrdPrice);
                    }

                    String[] BuyValues = mbpfeed.buy.split("\\$", -1);
                    String[] SellValues = mbpfeed.sell.split("\\$", -1);
                    String[] BuyVal = {"", "", ""};
                    String[] SellVal = {"", "", ""};

                    // Rows are rebuilt from scratch, so each feed replaces the whole table.
                    rows.clear();

                    for (int i = 0; i < 10; i++) {
                        // Placeholders are reset on every level so that a side with fewer levels
                        // shows blanks instead of the previous level's values.
                        SellVal[2] = "";
                        SellVal[1] = "";
                        SellVal[0] = "";
                        BuyVal[2] = "";
                        BuyVal[1] = "";
                        BuyVal[0] = "";
                        Vector v = new Vector();
                        // The last '$' piece is the empty one after the trailing '$', so it is
                        // never read; with ten levels, BuyValues has 11 pieces and i runs over the
                        // first 10.
                        if (i < BuyValues.length - 1) {
                            BuyVal = BuyValues[i].split("\\,", -1);
                        }
                        if (i < SellValues.length - 1) {
                            SellVal = SellValues[i].split("\\,", -1);
                        }
                        try {
                            v.addElement(BuyVal[0]);
                            try {
                                NumberFormat nf = NumberFormat.getInstance();
                                nf.setGroupingUsed(true);

                                // Example: the buy level "F,1500,12.5" shows volume "1,500"
                                // (grouping follows the default locale), adds 1500 to buyVolTot
                                // and, below, 1500 × 12.5 = 18750.0 to buyPriceTot. A volume that
                                // is not an integer, such as "", is shown as raw text and leaves
                                // the totals unchanged.
                                long vol = Integer.parseInt(BuyVal[1]);
                                Number Vol = vol;

                                v.addElement(nf.format(Vol));
                                buyVolTot = vol + buyVolTot;
                            } catch (Exception e) {
                                v.addElement(BuyVal[1]);
                            }
                            v.addElement(BuyVal[2]);
                            v.addElement(SellVal[2]);
                            try {
                                double price = Double.parseDouble(BuyVal[2]);
                                long vol = Integer.parseInt(BuyVal[1]);
                                double res = price * vol;
                                buyPriceTot += res;
                            } catch (Exception e) {
                            }
                            try {
                                double price = Double.parseDouble(SellVal[2]);
                                int vol = Integer.parseInt(SellVal[1]);
                                double res = price * vol;
                                selPriceTot += res;
                            } catch (Exception e) {
                            }
                            try {
                                NumberFormat nf = NumberFormat.getInstance();
                                nf.setGroupingUsed(true);
                                int vol = Integer.parseInt(SellVal[1]);
                                Number Vol = vol;
                                v.addElement(nf.format(Vol));
                                selVolTot = vol + selVolTot;
                            } catch (Exception e) {
                                v.addElement(SellVal[1]);
                            }
                            v.addElement(SellVal[0]);
                            // The row goes in at index i, so the rows stay in level order.
                            rows.insertElementAt(v, i);
                        } catch (Exception ex) {
                            mediator.PrintLog(ex, Msg);
                        }
                    }

                    // The rows Vector is changed directly, with no model events, so the table has
                    // to be redrawn explicitly.
                    tableDataChange();
                    lastTime = MyTime.getInstance().getTime();
                    lblLastUpdate.setToolTipText(languageCentre.getValue(LanguageConstant.LastUpdateTime) + " " + lastTime);
                }

                // Caps come back as "upper:lower"; an empty string leaves both at 0.0, and a
                // malformed one is printed and leaves any value not yet parsed at 0.0.
                String cps = mediator.logsCommon.getCaps(txtSymbol.getText(), cbMarket.getSelectedItem() + "");
                double capsLower = 0.0;
                double capsUpper = 0.0;
                if (cps.length() > 0) {

                    try {
                        capsUpper = Double.parseDouble(cps.split(":")[0]);
                        capsLower = Double.parseDouble(cps.split(":")[1]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                // Runs for every '|' piece, including empty ones, with the totals built up so far.
                MBPDetail.setValues(capsUpper, capsLower, buyVolTot, selVolTot, buyPriceTot, selPriceTot);


            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, Msg);
        }

        // Ends with the title of the symbol in bold; for "ABC-XY", only "ABC" is looked up via
        // mediator.getSymbolTitle.
        lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getStyle() | Font.BOLD));
        String symbol = txtSymbol.getText();
        if (symbol.indexOf("-") >= 0) {

            symbol = symbol.split("\\-", -1)[0];

        }
        lblMessage.setText(mediator.getSymbolTitle(symbol));
    }

    /**
     * Redraws the table on the event thread after rows has been changed. The table is re-added and
     * repainted so that it picks up the changed Vector.
     */
    private void tableDataChange() {

        if (SwingUtilities.isEventDispatchThread()) {
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }

    }

    /**
     * Selecting all the text on focus lets typing replace the current symbol.
     */
    public void focusGained(FocusEvent e) {

        Object source = e.getSource();
        if (source == txtSymbol) {
            txtSymbol.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    /**
     * Does nothing if the same symbol:market was the last request. Otherwise it blanks the view
     * and checks the symbol against LogCommon.SymbolAndSymbolName when that map is non-empty,
     * showing the invalid-scrip text for unknown symbols. It then sends the request; for example,
     * ("XYZ", "MKT") sends "MBP-FEED|XYZ:MKT", and ("", "") sends "MBP-FEED|:".
     */
    private void SendMBPMessage(String Symbol, String Market) {
        if (!LastMBPMsg.equalsIgnoreCase(Symbol + ":" + Market)) {
            update(dummyFeed);
            MBPDetail.setDetailEmpty();
            if (Symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0) {
                if (!LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                    lblMessage.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
                } else {
                    lblMessage.setText("");
                }
            } else {
                lblMessage.setText("");
            }
            LastMBPMsg = Symbol + ":" + Market;
            mediator.SendMsgToFeedServer("MBP-FEED|" + LastMBPMsg, "MBP : SendMBOMessage");
        }
    }

    public Font GetMBPFont() {
        return table.getFont();
    }

    /**
     * Applies a changed market-depth font: recomputes the row height with the same 18-pixel
     * minimum as the constructor, refreshes the detail panel if it exists and redraws the table.
     */
    public void Refresh() {

        FontMetrics metrics = getFontMetrics(LogCommon.MarketDepthFont);
        int fontHeight = metrics.getHeight();
        if (fontHeight <= 18) {//Minimum Height of row Is 18
            table.setRowHeight(18);
        } else {
            table.setRowHeight(fontHeight);
        }
        if (MBPDetail != null) {
            MBPDetail.Refresh();
        }
        tableDataChange();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        lblSymbol = new JLabel();
        lblMarket = new JLabel();
        lblLastUpdate = new JLabel();
        txtLTrade = new JTextField();
        txtSymbol = new JTextField();
        cbMarket = new JComboBox<>();
        lblLTrade = new JLabel();
        lblDetail = new JLabel();
        lblMessage = new JLabel();
        scrollPane = new JScrollPane();
        table = new JTable(rows, columns);
        collapsiblePane = new JXCollapsiblePane();

        lblSymbol.setText("Scrip");

        lblMarket.setText("Market");

        lblLastUpdate.setHorizontalAlignment(SwingConstants.TRAILING);
        lblLastUpdate.setIcon(new ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png")));
        lblLastUpdate.setText("PKT 88:88:88");
        lblLastUpdate.setToolTipText("Yet not updated");
        lblLastUpdate.setHorizontalTextPosition(SwingConstants.LEFT);

        txtLTrade.setHorizontalAlignment(SwingConstants.TRAILING);
        txtLTrade.setEnabled(false);

        cbMarket.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));

        lblLTrade.setText("L.Trade");

        lblDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
        lblDetail.setText("Details");
        lblDetail.setMaximumSize(new Dimension(49, 14));
        lblDetail.setMinimumSize(new Dimension(49, 14));
        lblDetail.setPreferredSize(new Dimension(49, 14));
        lblDetail.addMouseListener(new MouseAdapter() {

            public void mouseEntered(MouseEvent evt) {
                lblDetailMouseEntered(evt);
            }

            public void mouseExited(MouseEvent evt) {
                lblDetailMouseExited(evt);
            }

            public void mousePressed(MouseEvent evt) {
                lblDetailMousePressed(evt);
            }
        });

        lblMessage.setText("A");
        lblMessage.setMaximumSize(new Dimension(7, 16));
        lblMessage.setMinimumSize(new Dimension(7, 16));
        lblMessage.setPreferredSize(new Dimension(7, 16));

        scrollPane.setViewportView(table);

        // Starts collapsed; the constructor's single setCollaspe call opens it.
        collapsiblePane.setCollapsed(true);
        VerticalLayout verticalLayout1 = new VerticalLayout();
        verticalLayout1.setGap(2);
        collapsiblePane.getContentPane().setLayout(verticalLayout1);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(scrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                        .addComponent(collapsiblePane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblMarket)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbMarket, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblSymbol)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 43, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblLTrade)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtLTrade, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDetail, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createSequentialGroup()
                        .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblLastUpdate, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblMarket)
                        .addComponent(lblSymbol)
                        .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txtLTrade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbMarket, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblDetail, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblLTrade))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(collapsiblePane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblLastUpdate)))
                );

        // The Details label and the last-trade field share one height, so the top row stays
        // aligned.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{lblDetail, txtLTrade});

    }

    private void lblDetailMousePressed(MouseEvent evt) {
        setCollaspe();
    }

    private void lblDetailMouseEntered(MouseEvent evt) {
        lblDetail.setText("<html><U>" + languageCentre.getValue(LanguageConstant.Details) + "</U></html>");
    }

    private void lblDetailMouseExited(MouseEvent evt) {
        lblDetail.setText("<html>" + languageCentre.getValue(LanguageConstant.Details) + "</html>");
    }
    /**
     * Flips the detail pane; the arrow shows the new state, up when it has just opened and down
     * when it has just closed.
     */
    private void setCollaspe() {
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);
        if (state) {
            lblDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
        } else {
            lblDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
        }
    }

    /**
     * Returns the trimmed selected market, falling back to LogsKSE.SelectedMarket when nothing is
     * selected or the selection is blank.
     */
    private String getMarket() {
        String Market = "";
        if (cbMarket.getSelectedItem() == null) {
            return LogsKSE.SelectedMarket;
        }
        if (cbMarket.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            Market = LogsKSE.SelectedMarket;
        } else {
            Market = cbMarket.getSelectedItem().toString().trim();
        }
        return Market;
    }

    private void setLanguageValues() {
        lblMarket.setText(languageCentre.getValue(LanguageConstant.Market));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        lblLTrade.setText(languageCentre.getValue(LanguageConstant.LastTradePrice));
    }

    private JComboBox cbMarket;
    private JXCollapsiblePane collapsiblePane;
    private JLabel lblDetail;
    private JLabel lblLTrade;
    private JLabel lblLastUpdate;
    private JLabel lblMarket;
    private JLabel lblMessage;
    private JLabel lblSymbol;
    private JScrollPane scrollPane;
    private JTable table;
    private JTextField txtLTrade;
    private JTextField txtSymbol;
}
