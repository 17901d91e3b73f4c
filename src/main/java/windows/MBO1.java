/*
 * Shows the market depth by order for one symbol and market as a ten-level buy/sell table, with a
 * collapsible summary panel underneath. The constructor registers the panel with Mediator, and a
 * symbol or market change goes through SendMBOMessage, which asks the feed server for
 * "MBO-FEED|symbol:market". Feed text is then passed to update(String), which rebuilds the shared
 * rows vector and pushes caps and totals to MBODetail. Order numbers stay in model columns 0 and
 * 7, which are hidden from view. The popup handlers read them to choose the order that the Cancel
 * form opens with.
 */
package windows;

import Beans.MBOFeed;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyTime;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import RalviNia.MBORender;

import Utilities.OutstandingLogUtil;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.windows.MBODetail;

import java.awt.Cursor;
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

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;

import kse.gui.bean.OutstandingLogBean;
import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class MBO1 extends javax.swing.JPanel implements ActionListener, FocusListener {

    public static boolean isOpen = false;
    /**
     * Summary panel under the table; it receives caps, volume totals and value totals from update.
     * It is created after initComponents because it is built around the final table.
     */
    MBODetail MBODetail = null;
    /**
     * rows is the table model's own data vector: update clears and refills it in place, and
     * tableDataChange then repaints. Each row holds eight cells in column order.
     */
    Vector rows = null, columns = null;
    /**
     * Blank feed used to reset the table. Traced through update, the '|' split leaves one segment,
     * and its ';' split gives an empty symbol, market and last price. The buy and sell parts each
     * split by '$' into ten ",,," groups plus a trailing empty piece, so all ten rows are filled
     * with four empty strings per side.
     */
    private String dummyFeed = ";;;,,,$,,,$,,,$,,,$,,,$,,,$,,,$,,,$,,,$,,,$;,,,$,,,$,,,$,,,$,,,$,,,$,,,$,,,$,,,$,,,$|";
    Mediator mediator = Mediator.getInstance();
    TradeCast tradeCast = TradeCast.getInstance();
    /**
     * Key "symbol:market" of the last depth request sent. SendMBOMessage compares against it
     * case-insensitively so the same subscription is not sent twice.
     */
    private String LastMBOMsg = "";
    /**
     * Time of the last parsed feed. The last-update label shows it only while the mouse is over
     * the label.
     */
    private String lastTime = "";
    private JPopupMenu popupMenu;
    private MBORender render = new MBORender();
    /**
     * Order number picked by the last click on a row, or "-1" when the clicked order is not among
     * the outstanding orders. It is passed to the Cancel form.
     */
    private String orderNo = "-1";
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Creates new form MBO
     */
    public MBO1(String Caption) {
        mediator.setMBO(this);
        // Both vectors must exist before initComponents, because that method builds the displayed
        // table from these same vectors.
        rows = new Vector();
        columns = new Vector();
        // The two order and flag columns, and the two volume columns, share text and differ only
        // by a trailing space. This keeps every identifier distinct, so getColumn can find and
        // remove each order column separately.
        columns.addElement(languageCentre.getValue(LanguageConstant.Order) + " #");
        columns.addElement(languageCentre.getValue(LanguageConstant.Flag));
        columns.addElement(languageCentre.getValue(LanguageConstant.Volume));
        columns.addElement(languageCentre.getValue(LanguageConstant.Buy));
        columns.addElement(languageCentre.getValue(LanguageConstant.Sell));
        columns.addElement(languageCentre.getValue(LanguageConstant.Volume) + " ");
        columns.addElement(languageCentre.getValue(LanguageConstant.Flag) + " ");
        columns.addElement(languageCentre.getValue(LanguageConstant.Order) + " # ");
        table = new JTable(rows, columns);

        initComponents();

        MBODetail = new MBODetail(true, true, table);
        collapsiblePane.add(MBODetail);
        // Row height is the font height but at least 18 pixels. For example, a font height of 15
        // gives 18 and a height of 22 gives 22.
        FontMetrics metrics = this.getFontMetrics(LogCommon.MarketDepthFont);
        int fontHeight = metrics.getHeight();
        if (fontHeight <= 18) {
            table.setRowHeight(18);
        } else {
            table.setRowHeight(fontHeight);
        }

        // Disable user editing
        table.setEnabled(true);
        // The table stays enabled so that clicks and selection still reach the mouse listeners.
        // Removing the default editor for every column class stops cells from being edited.
        for (int c = 0; c < table.getColumnCount(); c++) {
            Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);        // remove editor
        }

        // Disable column reordering
        table.getTableHeader().setReorderingAllowed(false);

        //Center Header Alignment with Text**************
        JTableHeader header = table.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The renderer is set while all eight columns are still in the column model, because
        // getColumn cannot find a column once it has been removed.
        for (int k = 0; k < columns.size(); k++) {
            table.getColumn(columns.elementAt(k)).setCellRenderer(render);
        }
        // Only the view columns are removed; the model keeps the order numbers at indexes 0 and 7.
        // The view then shows Flag, Volume, Buy | Sell, Volume, Flag, and the popup handlers rely
        // on this layout.
        table.getColumnModel().removeColumn(table.getColumn(languageCentre.getValue(LanguageConstant.Order) + " #"));
        table.getColumnModel().removeColumn(table.getColumn(languageCentre.getValue(LanguageConstant.Order) + " # "));
        table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
            @Override
            public void columnAdded(TableColumnModelEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMarginChanged(ChangeEvent e) {
                // The summary panel gets the width of the vertical scrollbar when it is showing,
                // and 0 when it is not.
                int scrWidth = 0;
                if (scrollPane.getVerticalScrollBar().isShowing()) {
                    scrWidth = scrollPane.getVerticalScrollBar().getPreferredSize().width;
                }
                MBODetail.changeMargin(scrWidth);
            }

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }
        });
        // Call order: init loads markets and listeners, then setLanguageValues replaces the
        // placeholder captions. setCollaspe flips the pane that initComponents left collapsed, so
        // the detail panel starts expanded with the up arrow.
        init();
        setLanguageValues();
        setCollaspe();
        setpopupMenu();
        txtSymbol.addFocusListener(this);
    }

    public void init() {
        setMarkets();
        cbMarket.addActionListener(this);
        txtSymbol.addActionListener(this);
        txtSymbol.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
            }

            @Override
            public void keyReleased(KeyEvent evt) {
                KeyReleased(evt);
            }

            // Clears the depth when the symbol field is emptied
            private void KeyReleased(KeyEvent evt) {
                // When a key other than Enter leaves the symbol field empty, the table is blanked
                // and an empty symbol and market are sent. That request differs from the last key
                // unless the previous one was also empty.
                if (evt.getKeyCode() != KeyEvent.VK_ENTER && txtSymbol.getText().length() < 1) {
                    MBODetail.setDetailEmpty();
                    update(dummyFeed);
                    SendMBOMessage("", "");
                }
            }
        });
        // Two spaces rather than an empty string keep the label from collapsing when it has no
        // text; the mouse handlers below swap the time in and out.
        lblLastUpdate.setText("  ");
        setFontOnComponent(lblLastUpdate, AppConfig.defaultPlanFont);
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
                lblLastUpdate.setText(lastTime);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                lblLastUpdate.setText("  ");
            }
        });
        lblMessage.setText("");
        // These sizes replace the 49x14 that initComponents set, making room for the translated
        // caption.
        lblDetail.setMaximumSize(new java.awt.Dimension(55, 14));
        lblDetail.setMinimumSize(new java.awt.Dimension(55, 14));
        lblDetail.setPreferredSize(new java.awt.Dimension(55, 14));
        lblDetail.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblDetail.setText("<html>" + languageCentre.getValue(LanguageConstant.Details) + "</html>");
        // The symbol field's document is built from uppercase letters, digits and the hyphen.
        JTextFieldFilter tfFilter = new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-");
        txtSymbol.setDocument(tfFilter);
        setFontOnComponent(txtLTrade, AppConfig.defaultPlanFont);
        setFontOnComponent(cbMarket, AppConfig.defaultPlanFont);
        setFontOnComponent(txtSymbol, AppConfig.defaultPlanFont);
    }

    public void setMarkets() {
        // Combo model changes are made on the event thread; when called from elsewhere, the change
        // is queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            cbMarket.setModel(new javax.swing.DefaultComboBoxModel(LogCommon.markets));
            // The empty entry in the markets list is removed so it cannot be chosen. getMarket
            // still handles a blank or missing selection.
            cbMarket.removeItem("");
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    cbMarket.setModel(new javax.swing.DefaultComboBoxModel(LogCommon.markets));
                    cbMarket.removeItem("");
                }
            });
        }

    }

    private void setpopupMenu() {
        // The listener on the scroll pane handles clicks on the empty viewport area below the
        // rows; the listener on the table handles clicks on rows.
        scrollPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                showPoupMenu(e, scrollPane);
            }
        });
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                showPoupMenu(e, table);
            }
        });
    }

    public void createPopupMenu() {
        // The menu is rebuilt on each right-click, so changes to AppConfig flags and language
        // values are picked up without reopening the window.
        popupMenu = new JPopupMenu();
        popupMenu.removeAll();
        JMenuItem menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.Buy));
        //Set the new icon
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Buy);
            }
        });
        popupMenu.add(menuItem);

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.Sell));
        //Set the new icon
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Sell);
            }
        });
        popupMenu.add(menuItem);

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.GraphsAndCharts));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/graph.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.GraphsAndCharts);
            }
        });
        // The charts item is added only when a graph URL is configured, and short sell only when
        // AppConfig.isShortSell is set. The listeners are attached either way.
        if (AppConfig.GraphURL.length() > 0) {
            popupMenu.add(menuItem);
            popupMenu.addSeparator();
        }

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.ShortSell));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/ShortSell.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.ShortSell);
            }
        });
        if (AppConfig.isShortSell) {
            popupMenu.add(menuItem);
            popupMenu.addSeparator();
        }

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.ChangeOrder));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Change.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.ChangeOrder);
            }
        });
        popupMenu.add(menuItem);
        popupMenu.addSeparator();

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.Cancel));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/Cancel.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Cancel);
            }
        });
        popupMenu.add(menuItem);
        popupMenu.addSeparator();

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.MarketDepthByPrice));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/MBP.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.MBP);
            }
        });
        popupMenu.add(menuItem);

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.DetailedQuote));
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/detailQuote.png")));
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.DetailedQuote);
            }
        });
        popupMenu.add(menuItem);
        popupMenu.addSeparator();

        menuItem = new JMenuItem(languageCentre.getValue(LanguageConstant.FontSetting) + "          ");
        menuItem.setIcon(new ImageIcon(getClass().getResource("/Images/font.png")));
        popupMenu.add(menuItem);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWindow(FormName.Prefernces);
            }
        });
        popupMenu.add(menuItem);
    }

    private void showPoupMenu(MouseEvent e, JScrollPane sp) {
        // The side follows the view column. Columns 0 to 2 are the buy side and use the buy order
        // number in model cell 0, while columns 3 to 5 use the sell order number in cell 7. A
        // click outside all columns gives -1, which also counts as the buy side.
        int rowNo = table.rowAtPoint(e.getPoint());
        int columnNo = table.columnAtPoint(e.getPoint());

        // When the click is below the last row, rowNo is -1 and orderNo keeps the value from the
        // previous click.
        if (rowNo >= 0) {
            if (columnNo <= 2) {
                orderNo = ((Vector) rows.get(rowNo)).get(0).toString();
            } else if (columnNo > 2) {
                orderNo = ((Vector) rows.get(rowNo)).get(7).toString();
            }

            // A number that does not match any outstanding order is replaced by "-1". The Cancel
            // form then gets no real order.
            OutstandingLogBean bean = OutstandingLogUtil.GetOrderToCancel(orderNo);
            if (bean == null) {
                orderNo = "-1";
            }
        }
        // A right-click shows the menu at the click point; a double-click with any other button
        // goes straight to the Cancel form.
        if (SwingUtilities.isRightMouseButton(e)) {
            createPopupMenu();
            popupMenu.show(scrollPane, e.getX(), e.getY());

        } else if (e.getClickCount() >= 2) {
            openWindow(FormName.Cancel);
        }
    }

    private void showPoupMenu(MouseEvent e, JTable tb) {
        // Same selection rules as the scroll-pane handler, but the menu is shown relative to the
        // table.
        int rowNo = table.rowAtPoint(e.getPoint());
        int columnNo = table.columnAtPoint(e.getPoint());

        if (rowNo >= 0) {
            if (columnNo <= 2) {
                orderNo = ((Vector) rows.get(rowNo)).get(0).toString();
            } else if (columnNo > 2) {
                orderNo = ((Vector) rows.get(rowNo)).get(7).toString();
            }

            OutstandingLogBean bean = OutstandingLogUtil.GetOrderToCancel(orderNo);
            if (bean == null) {
                orderNo = "-1";
            }

        }
        if (SwingUtilities.isRightMouseButton(e)) {
            createPopupMenu();
            popupMenu.show(tb, e.getX(), e.getY());
        } else if (e.getClickCount() >= 2) {
            openWindow(FormName.Cancel);
        }
    }

    /**
     * Each branch opens its form through TradeCast. If Mediator holds an instance of that form, it
     * is then filled with the current symbol and the market from getMarket; the Cancel form also
     * gets orderNo. Short sell opens only when it is enabled in AppConfig.
     */
    public void openWindow(FormName formName) {
        if (formName == FormName.GraphsAndCharts) {
            TradeCast.getInstance().ShowGraphWindow(FormName.GraphsAndCharts, LanguageConstant.GraphsAndCharts, cbMarket.getSelectedItem().toString(), txtSymbol.getText());
        } else if (formName == FormName.Buy) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Buy, LanguageConstant.Buy);
            if (mediator.buysell != null) {
                mediator.buysell.initBuySell("BUY", LogCommon.UserID, getMarket(), txtSymbol.getText().trim(), FormName.Buy, "");
            }
        } else if (formName == FormName.Sell) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Sell, LanguageConstant.Sell);

            if (mediator.buysell != null) {
                mediator.buysell.initBuySell(LanguageConstant.Sell, LogCommon.UserID, getMarket(), txtSymbol.getText().trim(), FormName.Sell, "");
            }
        } else if (formName == FormName.ShortSell) {
            if (AppConfig.isShortSell) {
                TradeCast.getInstance().ShowDynamicForm(FormName.ShortSell, LanguageConstant.ShortSell);

                if (mediator.shortsell != null) {
                    mediator.shortsell.initBuySell("SHORT SELL", LogCommon.UserID, getMarket(), txtSymbol.getText().trim(), FormName.ShortSell, "");
                }
            }
        } else if (formName == FormName.ChangeOrder) {
            TradeCast.getInstance().ShowDynamicForm(FormName.ChangeOrder, LanguageConstant.ChangeOrder);
        } else if (formName == FormName.Cancel) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Cancel, LanguageConstant.Cancel);
             if (mediator.cancel != null) {
                mediator.cancel.initBuySell("CANCEL", LogCommon.UserID, getMarket(), txtSymbol.getText().trim(), FormName.Cancel, orderNo);
            }
        } else if (formName == FormName.MBO) {
            tradeCast.showStaticWindow(LanguageConstant.MarketDepthByOrder, false);
            if (mediator.mbo != null) {
                mediator.mbo.AddSymbol(txtSymbol.getText().trim(), getMarket());
            }
        } else if (formName == FormName.MBP) {
            tradeCast.showStaticWindow(LanguageConstant.MarketDepthByPrice, false);
            if (mediator.mbp != null) {
                mediator.mbp.AddSymbol(txtSymbol.getText().trim(), getMarket());
            }
        } else if (formName == FormName.DetailedQuote) {
            TradeCast.getInstance().ShowDynamicForm(FormName.DetailedQuote, LanguageConstant.DetailedQuote);
            if (mediator.detailedQuote != null) {
                mediator.detailedQuote.AddSymbol(getMarket(), txtSymbol.getText().trim());
                mediator.detailedQuote.setTitle("");
            }
        } else if (formName == FormName.Prefernces) {
            TradeCast.getInstance().ShowDynamicForm(FormName.Prefernces, LanguageConstant.Fonts);
            if (mediator.prefrences != null) {
                mediator.prefrences.selectFontTab(languageCentre.getValue(LanguageConstant.Others));
            }
        }
    }

    public void AddSymbol(String Symbol_, String Market) {
        // Nothing happens when both symbol and market already match, compared case-sensitively.
        // Otherwise the old rows are cleared at once so stale depth is not shown while the new
        // request is pending.
        if (txtSymbol.getText().compareTo(Symbol_) != 0 || cbMarket.getSelectedItem().toString().compareTo(Market) != 0) {
            rows.clear();
            tableDataChange();
            txtSymbol.setText(Symbol_);
            cbMarket.setSelectedItem(Market);
            SendMBOMessage(Symbol_, Market);
        }
    }

    @Override
    public void update(Graphics g) {
        // Delegates to paint, printing any exception instead of letting it propagate out of the
        // repaint.
        try {
            paint(g);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setFontOnComponent(final JComponent com, final Font font) {
        if (SwingUtilities.isEventDispatchThread()) {
            com.setFont(font);
        } else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    com.setFont(font);
                }
            });
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The market is derived from the symbol text itself, and this is applied only when Enter
        // was pressed in the symbol field; a combo change keeps the chosen market.
        String sym = txtSymbol.getText();
        String sa = UtilKSE.GetMarketFromsymbol(sym);
        Object source = e.getSource();
        // For an empty symbol the table and summary are blanked and an empty request is sent. The
        // prompt is set last because SendMBOMessage clears the message label, which would
        // otherwise overwrite it.
        if (sym.length() < 1) {
            update(dummyFeed);
            MBODetail.setDetailEmpty();
            SendMBOMessage("", "");
            lblMessage.setFont(lblMessage.getFont().deriveFont(Font.PLAIN));
            lblMessage.setText(languageCentre.getValue(LanguageConstant.PleaseEnterScrip));
            return;
        }
        if (source == txtSymbol) {
            cbMarket.setSelectedItem(sa.toString());
        }
        // If the combo change fired by setSelectedItem has already sent the same symbol and
        // market, this call is dropped by the LastMBOMsg check.
        SendMBOMessage(txtSymbol.getText().trim(), cbMarket.getSelectedItem().toString());
    }

    public void update(String Msg) {
        // The totals are declared outside the segment loop, so for a message with several segments
        // they add up across all of them.
        double buyVolTot = 0, selVolTot = 0, buyPriceTot = 0, selPriceTot = 0;
        try {
            // The limit -1 keeps empty trailing pieces. For example, "X|" gives two segments: the
            // empty one skips parsing but still reaches the caps step below.
            String[] feeds = Msg.split("\\|", -1);
            for (int iteration = 0; iteration < feeds.length; iteration++) {
                // A segment is parsed only if it is non-blank and contains ';'. Fields: 0 symbol,
                // 1 market, 2 last price, 3 buy levels, 4 sell levels.
                if (feeds[iteration].trim().length() > 0 && feeds[iteration].indexOf(";") >= 0) {
                    String[] feed = feeds[iteration].split("\\;", -1);
                    MBOFeed mbofeed = new MBOFeed();
                    mbofeed.feedString = feeds[iteration];
                    mbofeed.symbol = feed[0];
                    mbofeed.market = feed[1];
                    mbofeed.buy = feed[3];
                    mbofeed.sell = feed[4];
                    mbofeed.lastPrice = feed[2];
                    // The last-trade price from the market watch panel for the symbol in the field
                    // is preferred; the feed's own price is used only when no such feed is found.
                    MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(txtSymbol.getText(), cbMarket.getSelectedItem() + "");
                    if (mktFeed == null) {
                        txtLTrade.setText(mbofeed.lastPrice);
                    } else {
                        txtLTrade.setText(mktFeed.lTrdPrice);
                    }
                    String[] BuyValues = mbofeed.buy.split("\\$", -1);
                    String[] SellValues = mbofeed.sell.split("\\$", -1);
                    String[] BuyVal = {"", "", "", ""};
                    String[] SellVal = {"", "", "", ""};
                    // Rows are cleared for each parsed segment, so only the last segment with ';'
                    // remains in the table.
                    rows.clear();
                    // Exactly ten levels are always built; levels missing from the feed become
                    // blank rows.
                    for (int i = 0; i < 10; i++) {
                        // The four cells are blanked each pass, so a level with no data shows
                        // empty strings instead of the previous level's values.
                        SellVal[3] = "";
                        SellVal[2] = "";
                        SellVal[1] = "";
                        SellVal[0] = "";
                        BuyVal[3] = "";
                        BuyVal[2] = "";
                        BuyVal[1] = "";
                        BuyVal[0] = "";
                        Vector v = new Vector();
                        // The minus one skips the empty piece after the trailing '$'. For example,
                        // "a,b,c,d$e,f,g,h$" splits into three pieces, so only levels 0 and 1 are
                        // read.
                        if (i < BuyValues.length - 1) {
                            BuyVal = BuyValues[i].split("\\,", -1);
                        }
                        if (i < SellValues.length - 1) {
                            SellVal = SellValues[i].split("\\,", -1);
                        }
                        try {
                            // The buy side is added in reverse (order number, flag, volume, price)
                            // and the sell side forward. The row therefore mirrors around the two
                            // price columns and matches the column order set in the constructor.
                            v.addElement(BuyVal[3]);
                            v.addElement(BuyVal[2]);
                            try {
                                NumberFormat nf = NumberFormat.getInstance();
                                nf.setGroupingUsed(true);
                                // A volume that is blank or not a valid int goes to the catch
                                // branch: the raw text is shown and nothing is added to the total.
                                // A valid one is shown with grouping, such as 1,000 under an
                                // English locale.
                                long vol = Integer.parseInt(BuyVal[1]);
                                Number Vol = new Long(vol);
                                v.addElement(nf.format(Vol));
                                buyVolTot = vol + buyVolTot;
                            } catch (Exception e) {
                                v.addElement(BuyVal[1]);
                            }
                            v.addElement(BuyVal[0]);
                            v.addElement(SellVal[0]);
                            try {
                                // Buy value total is the sum of price × volume over the levels.
                                // For example, price 12.5 and volume 1000 add 12500. A level that
                                // fails to parse adds nothing.
                                double price = Double.parseDouble(BuyVal[0]);
                                long vol = Integer.parseInt(BuyVal[1]);
                                double res = price * vol;
                                buyPriceTot = buyPriceTot + res;
                            } catch (Exception e) {
                            }

                            try {
                                double price = Double.parseDouble(SellVal[0]);
                                int vol = Integer.parseInt(SellVal[1]);
                                double res = price * vol;
                                selPriceTot = selPriceTot + res;
                            } catch (Exception e) {
                            }
                            try {
                                NumberFormat nf = NumberFormat.getInstance();
                                nf.setGroupingUsed(true);
                                int vol = Integer.parseInt(SellVal[1]);
                                Number Vol = new Integer(vol);
                                v.addElement(nf.format(Vol));
                                selVolTot = vol + selVolTot;
                            } catch (Exception e) {
                                v.addElement(SellVal[1]);
                            }
                            v.addElement(SellVal[2]);
                            v.addElement(SellVal[3]);

                            // Inserting at i matches appending as long as each earlier level was
                            // added.
                            rows.insertElementAt(v, i);

                        } catch (Exception ex) {
                            // A level whose split gave fewer than four cells ends up here; it is
                            // logged with the whole message and no row is added for it.
                            mediator.PrintLog(ex, Msg);
                        }
                    }
                    tableDataChange();
                    // The time stamp and tooltip change only when a segment was parsed, not for
                    // empty segments.
                    lastTime = MyTime.getInstance().getTime();
                    lblLastUpdate.setToolTipText(languageCentre.getValue(LanguageConstant.LastUpdateTime) + " " + lastTime);

                }
                double capsLower = 0, capsUpper = 0;
                // The caps string has the form "upper:lower". For example, "110.5:90.5" gives
                // upper 110.5 and lower 90.5. An empty string leaves both at 0.
                String cps = mediator.logsCommon.getCaps(txtSymbol.getText(), cbMarket.getSelectedItem() + "");
                if (cps.length() > 0) {
                    try {
                        capsUpper = Double.parseDouble(cps.split(":")[0]);
                        capsLower = Double.parseDouble(cps.split(":")[1]);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // This runs for every segment, parsed or not, using the running totals built so
                // far.
                MBODetail.setValues(capsUpper, capsLower, buyVolTot, selVolTot, buyPriceTot, selPriceTot);
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, Msg);
        }

        // BOLD is ORed into the current style, so the symbol title appears bold. The empty-symbol
        // prompt in actionPerformed sets PLAIN instead.
        lblMessage.setFont(lblMessage.getFont().deriveFont(lblMessage.getFont().getStyle() | Font.BOLD));
        lblMessage.setText(mediator.getSymbolTitle(txtSymbol.getText()));

    }

    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            // rows is the model's own data vector and is changed without model events. addNotify
            // and repaint make the table pick up the new contents, and they run on the event
            // thread.
            table.addNotify();
            table.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    table.addNotify();
                    table.repaint();
                }
            });
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
        Object source = e.getSource();
        if (source == txtSymbol) {
            // Selecting all text on focus means typing replaces the old symbol instead of adding
            // to it.
            txtSymbol.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    public void SendMBOMessage(String Symbol, String Market) {
        // Comparison is case-insensitive on "symbol:market". For example, after "ABC:REG", a call
        // with "abc" and "reg" sends nothing and keeps the current table.
        if (!LastMBOMsg.equalsIgnoreCase(Symbol + ":" + Market)) {
            // The table and summary are blanked before the new request. update also sets the
            // message label, so the validity text below must come after it.
            update(dummyFeed);
            MBODetail.setDetailEmpty();
            // A symbol counts as invalid only when it is non-empty, the symbol list is loaded, and
            // the list lacks it. With an empty list every symbol is accepted.
            if (Symbol.length() > 0 && LogCommon.SymbolAndSymbolName.size() > 0 && !LogCommon.SymbolAndSymbolName.containsKey(Symbol.trim())) {
                lblMessage.setText(languageCentre.getValue(LanguageConstant.InvalidScrip));
            } else {
                lblMessage.setText("");
            }
            LastMBOMsg = Symbol + ":" + Market;
            // The key is stored before the request is sent, so a repeat call is suppressed even
            // while no reply has arrived.
            mediator.SendMsgToFeedServer("MBO-FEED|" + LastMBOMsg, "MBO : SendMBOMessage");
        }
    }

    public Font GetMBOFont() {
        return table.getFont();
    }

    public void Refresh() {
        // Row height is worked out the same way as in the constructor, at least 18 pixels. Call
        // this after the depth font changes.
        FontMetrics metrics = this.getFontMetrics(LogCommon.MarketDepthFont);
        int fontHeight = metrics.getHeight();
        if (fontHeight <= 18) {
            table.setRowHeight(18);
        } else {
            table.setRowHeight(fontHeight);
        }
        if (MBODetail != null) {
            MBODetail.Refresh();
        }
        tableDataChange();

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblMarket = new javax.swing.JLabel();
        lblSymbol = new javax.swing.JLabel();
        lblLTrade = new javax.swing.JLabel();
        txtSymbol = new javax.swing.JTextField();
        txtLTrade = new javax.swing.JTextField();
        cbMarket = new javax.swing.JComboBox();
        lblLastUpdate = new javax.swing.JLabel();
        lblMessage = new javax.swing.JLabel();
        lblDetail = new javax.swing.JLabel();
        scrollPane = new javax.swing.JScrollPane();
        // The table is built again over the same rows and columns vectors. This is the instance
        // placed in the scroll pane and used by all later code.
        table = new javax.swing.JTable(rows,columns);
        collapsiblePane = new org.jdesktop.swingx.JXCollapsiblePane();

        setAlignmentX(0.0F);
        setAlignmentY(0.0F);

        // Placeholder captions and the combo items here are replaced by setLanguageValues, init
        // and setMarkets when the constructor runs.
        lblMarket.setText("Market");

        lblSymbol.setText("Scrip");

        lblLTrade.setText("L.Trade");

        txtLTrade.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        txtLTrade.setEnabled(false);

        cbMarket.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lblLastUpdate.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblLastUpdate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/lastUpdateTime16.png"))); // NOI18N
        lblLastUpdate.setText("PKT 88:88:88");
        lblLastUpdate.setToolTipText("Yet not updated");
        lblLastUpdate.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);

        lblMessage.setText("A");
        lblMessage.setMaximumSize(new java.awt.Dimension(7, 16));
        lblMessage.setMinimumSize(new java.awt.Dimension(7, 16));
        lblMessage.setPreferredSize(new java.awt.Dimension(7, 16));

        lblDetail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/downarrowgray.png"))); // NOI18N
        lblDetail.setText("Detail");
        lblDetail.setMaximumSize(new java.awt.Dimension(49, 14));
        lblDetail.setMinimumSize(new java.awt.Dimension(49, 14));
        lblDetail.setPreferredSize(new java.awt.Dimension(49, 14));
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

        scrollPane.setViewportView(table);

        // Starts collapsed; the constructor's call to setCollaspe then expands it.
        collapsiblePane.setCollapsed(true);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(collapsiblePane, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(lblMessage, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(lblLastUpdate, javax.swing.GroupLayout.PREFERRED_SIZE, 93, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(scrollPane, javax.swing.GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(lblMarket)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cbMarket, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblSymbol)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, 43, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblLTrade)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtLTrade, javax.swing.GroupLayout.PREFERRED_SIZE, 41, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblDetail, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblMarket)
                    .addComponent(lblSymbol)
                    .addComponent(txtSymbol, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtLTrade, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbMarket, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLTrade)
                    .addComponent(lblDetail, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(collapsiblePane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lblLastUpdate))
                
                
                ));

        // The detail label and the last-trade field are kept at the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {lblDetail, txtLTrade});

    }// </editor-fold>//GEN-END:initComponents

    private void lblDetailMousePressed(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDetailMousePressed
        setCollaspe();
    }//GEN-LAST:event_lblDetailMousePressed

    private void lblDetailMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDetailMouseExited
        lblDetail.setText("<html>" + languageCentre.getValue(LanguageConstant.Details) + "</html>");
    }//GEN-LAST:event_lblDetailMouseExited

    private void lblDetailMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_lblDetailMouseEntered
        lblDetail.setText("<html><U>" + languageCentre.getValue(LanguageConstant.Details) + "</U></html>");
    }//GEN-LAST:event_lblDetailMouseEntered

    private void setCollaspe() {
        // Toggles the pane and sets the arrow to match. For example, if the pane was collapsed
        // (state true) it opens and shows the up arrow; if it was open it closes and shows the
        // down arrow.
        boolean state = collapsiblePane.isCollapsed();
        collapsiblePane.setCollapsed(!state);

        if (state) {
            lblDetail.setIcon(new ImageIcon(getClass().getResource("/Images/uparrowgray.png")));
        } else {
            lblDetail.setIcon(new ImageIcon(getClass().getResource("/Images/downarrowgray.png")));
        }
    }

    private String getMarket() {
        // When the combo has no selection or a blank one, the market falls back to
        // LogsKSE.SelectedMarket; otherwise the trimmed selection is returned.
        if (cbMarket.getSelectedItem() == null) {
            return LogsKSE.SelectedMarket;
        } else if (cbMarket.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
            return LogsKSE.SelectedMarket;
        }
        return cbMarket.getSelectedItem().toString().trim();
    }

    private void setLanguageValues() {
        // Replaces the English placeholder captions from initComponents with values from the
        // language centre.
        lblMarket.setText(languageCentre.getValue(LanguageConstant.Market));
        lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip));
        lblLTrade.setText(languageCentre.getValue(LanguageConstant.LastTradePrice));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbMarket;
    private org.jdesktop.swingx.JXCollapsiblePane collapsiblePane;
    private javax.swing.JLabel lblDetail;
    private javax.swing.JLabel lblLTrade;
    private javax.swing.JLabel lblLastUpdate;
    private javax.swing.JLabel lblMarket;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblSymbol;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JTable table;
    private javax.swing.JTextField txtLTrade;
    private javax.swing.JTextField txtSymbol;
    // End of variables declaration//GEN-END:variables
}
