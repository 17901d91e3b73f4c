/*
 * Modal-style dialog that lets the user choose which detailed-quote fields are shown and lays the
 * chosen fields out as a grid. The constructor builds absolutely positioned checkboxes, maps each
 * DQEnum value to its checkbox in all, and ticks boxes from the layout read by ReadWrite.ReadDQ or
 * from the static view. Save turns the ticked boxes into (row, column) keys in the static view,
 * sets the static rowCount, asks the DetailedQuote to refresh, writes the layout back and closes.
 * The order initComponents, init, initAction matters: each step uses the checkboxes or the all
 * entries the previous one created.
 */
package windows;

import MessageWindow.ReadWrite;

import TallaTro.TradeCast;

import RalviNia.DQEnum;

import common.gui.component.NxGDialogBox;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.AWTKeyStroke;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class DQSetting extends NxGDialogBox implements ActionListener {

    /**
     * Each DQEnum value mapped to its checkbox, filled by init. Check-all, initAction and
     * setValues loop over DQEnum.values() and call all.get(key) directly, so a value with no entry
     * here gives null and a NullPointerException.
     */
    private final Hashtable<DQEnum, JCheckBox> all = new Hashtable<DQEnum, JCheckBox>();
    /**
     * Static layout read by other code: key width is the grid row, key height the column (0 to 3),
     * value the field shown there. Every field takes two adjacent columns, so each selected field
     * has two entries.
     */
    public static Hashtable<Dimension, DQEnum> view = new Hashtable<Dimension, DQEnum>();
    /**
     * Number of grid rows for the static view, recomputed on each save as ceil(view.size() / 4).
     */
    public static int rowCount = 0;
    /**
     * Dialog that receives tableDataChange after the static view and rowCount have been rebuilt.
     */
    private final DetailedQuote dq;
    ReadWrite readWrite = null;

    /**
     * The Windows 7 bounds overrides run after initComponents so they replace the bounds set
     * there. setBounds runs before setDialogLocation because centring uses the current size.
     */
    public DQSetting(DetailedQuote dq) {
        super(TradeCast.getInstance().frame, true);
        this.dq = dq;
        this.readWrite = new ReadWrite();
        initComponents();
        if (Util.isWindow7()) {
            btnSave.setBounds(505, 281, 80, 23);
            isCheckAll.setBounds(10, 281, 120, 23);
        }
        this.setTitle("Detailed Quote");
        this.init();
        initAction();
        setBounds(0, 0, 605, 343);
        this.setDialogLocation(TradeCast.getInstance().frame);
        this.setVisible(true);
    }

    /**
     * Centres the dialog over the frame from both sizes: a frame at x=100 with width 1005 and this
     * 605-wide dialog gives x = 100 + (1005 - 605) / 2 = 300. The value goes negative when the
     * dialog is larger than the frame.
     */
    private void setDialogLocation(Frame f) {
        Rectangle r = f.getBounds();
        int x = r.x + (r.width - this.getSize().width) / 2;
        int y = r.y + (r.height - this.getSize().height) / 2;
        this.setLocation(x, y);
    }

    /**
     * Builds every component with a null layout and fixed pixel bounds. Checkboxes sit in four
     * columns at x 10, 160, 280 and 420, with rows every 20 px from y 80 to 240.
     */
    private void initComponents() {

        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        isLastTradeTime = new JCheckBox();
        isLastTradePrice = new JCheckBox();
        isLastTradeVolume = new JCheckBox();
        isChange = new JCheckBox();
        isPerChange = new JCheckBox();
        isVolume = new JCheckBox();
        isApproximatedValue = new JCheckBox();
        isTrades = new JCheckBox();
        isAverageTradeVolume = new JCheckBox();
        isPreviousClose = new JCheckBox();
        isMinimumPrice = new JCheckBox();
        isMaximumPrice = new JCheckBox();
        isMarketRange = new JCheckBox();
        isMarketPerRange = new JCheckBox();
        isTodaysOpen = new JCheckBox();
        isSpread = new JCheckBox();
        isPerSpread = new JCheckBox();
        isLastTradeDate = new JCheckBox();
        jSeparator1 = new JSeparator();
        isBidOfferRatio = new JCheckBox();
        isTotalBidQuantity = new JCheckBox();
        isTotalOfferQuantity = new JCheckBox();
        jSeparator2 = new JSeparator();
        isHigh = new JCheckBox();
        isNoOfBids = new JCheckBox();
        isNoOfOffers = new JCheckBox();
        isCurrentRange = new JCheckBox();
        isLow = new JCheckBox();
        isAverage = new JCheckBox();
        is52WeekLow = new JCheckBox();
        isPerCurrentRange = new JCheckBox();
        is52WeekHigh = new JCheckBox();
        isPerTodayAnd52WeekLow = new JCheckBox();
        is52WeekAverage = new JCheckBox();
        isPerTodayAnd52WeekHigh = new JCheckBox();
        isPer52WeekRange = new JCheckBox();
        isPerTodayAnd52WeekAverage = new JCheckBox();
        is52WeekRange = new JCheckBox();
        btnSave = new JButton();
        isCheckAll = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setText("Settings - Show / Hide Detailed Quote Entities");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(40, 14, 340, 40);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/setting48.png"))); // NOI18N
        getContentPane().add(jLabel2);
        jLabel2.setBounds(500, 0, 60, 70);

        // The header background is added after the title label and the icon. In a null layout,
        // components added earlier are painted on top, so this label stays behind them.
        jLabel1.setBackground(new java.awt.Color(255, 255, 255));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        jLabel1.setOpaque(true);
        getContentPane().add(jLabel1);
        jLabel1.setBounds(0, 0, 620, 72);

        // The first four fields are disabled: check-all skips them, so they are ticked only by the
        // saved layout or by the check-all flag in init.
        isLastTradeTime.setText("Last Trade Time");
        isLastTradeTime.setEnabled(false);
        getContentPane().add(isLastTradeTime);
        isLastTradeTime.setBounds(10, 80, 140, 23);

        isLastTradePrice.setText("Last Trade Price");
        isLastTradePrice.setEnabled(false);
        getContentPane().add(isLastTradePrice);
        isLastTradePrice.setBounds(10, 100, 140, 23);

        isLastTradeVolume.setText("Last Trade Volume");
        isLastTradeVolume.setEnabled(false);
        getContentPane().add(isLastTradeVolume);
        isLastTradeVolume.setBounds(10, 120, 140, 23);

        isChange.setText("Change");
        isChange.setEnabled(false);
        getContentPane().add(isChange);
        isChange.setBounds(10, 140, 140, 23);

        isPerChange.setText("% Change");
        getContentPane().add(isPerChange);
        isPerChange.setBounds(10, 160, 140, 23);

        isVolume.setText("Volume");
        getContentPane().add(isVolume);
        isVolume.setBounds(10, 180, 140, 23);

        isApproximatedValue.setText("Approximated Value");
        getContentPane().add(isApproximatedValue);
        isApproximatedValue.setBounds(10, 200, 140, 23);

        isTrades.setText("Trades");
        getContentPane().add(isTrades);
        isTrades.setBounds(10, 220, 140, 23);

        isAverageTradeVolume.setText("Average Trade Volume");
        getContentPane().add(isAverageTradeVolume);
        isAverageTradeVolume.setBounds(10, 240, 140, 23);

        isPreviousClose.setText("Previous Close");
        getContentPane().add(isPreviousClose);
        isPreviousClose.setBounds(160, 80, 110, 23);

        isMinimumPrice.setText("Minimum Price");
        getContentPane().add(isMinimumPrice);
        isMinimumPrice.setBounds(160, 100, 110, 23);

        isMaximumPrice.setText("Maximum Price");
        getContentPane().add(isMaximumPrice);
        isMaximumPrice.setBounds(160, 120, 110, 23);

        isMarketRange.setText("Market Range");
        getContentPane().add(isMarketRange);
        isMarketRange.setBounds(160, 140, 110, 23);

        isMarketPerRange.setText("% Market Range");
        getContentPane().add(isMarketPerRange);
        isMarketPerRange.setBounds(160, 160, 110, 23);

        isTodaysOpen.setText("Todays Open");
        getContentPane().add(isTodaysOpen);
        isTodaysOpen.setBounds(160, 180, 110, 23);

        isSpread.setText("Spread");
        getContentPane().add(isSpread);
        isSpread.setBounds(160, 200, 110, 23);

        isPerSpread.setText("% Spread");
        getContentPane().add(isPerSpread);
        isPerSpread.setBounds(160, 220, 110, 23);

        isLastTradeDate.setText("Last Trade Date");
        getContentPane().add(isLastTradeDate);
        isLastTradeDate.setBounds(160, 240, 110, 23);
        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 270, 730, 3);

        isBidOfferRatio.setText("Bid / Offer Ratio");
        getContentPane().add(isBidOfferRatio);
        isBidOfferRatio.setBounds(280, 120, 130, 23);

        isTotalBidQuantity.setText("Total Bid Quantity");
        getContentPane().add(isTotalBidQuantity);
        isTotalBidQuantity.setBounds(280, 80, 130, 23);

        isTotalOfferQuantity.setText("Total Offer Quantity");
        getContentPane().add(isTotalOfferQuantity);
        isTotalOfferQuantity.setBounds(280, 100, 130, 23);
        getContentPane().add(jSeparator2);
        jSeparator2.setBounds(0, 72, 730, 3);

        isHigh.setText("High");
        getContentPane().add(isHigh);
        isHigh.setBounds(280, 180, 130, 23);

        isNoOfBids.setText("No. Of Bids");
        getContentPane().add(isNoOfBids);
        isNoOfBids.setBounds(280, 140, 130, 23);

        isNoOfOffers.setText("No. Of Offers");
        getContentPane().add(isNoOfOffers);
        isNoOfOffers.setBounds(280, 160, 130, 23);

        isCurrentRange.setText("Current Range");
        getContentPane().add(isCurrentRange);
        isCurrentRange.setBounds(280, 240, 130, 23);

        isLow.setText("Low");
        getContentPane().add(isLow);
        isLow.setBounds(280, 200, 130, 23);

        isAverage.setText("Average");
        getContentPane().add(isAverage);
        isAverage.setBounds(280, 220, 130, 23);

        is52WeekLow.setText("52 Week Low");
        getContentPane().add(is52WeekLow);
        is52WeekLow.setBounds(420, 120, 180, 23);

        isPerCurrentRange.setText("% Current Range");
        getContentPane().add(isPerCurrentRange);
        isPerCurrentRange.setBounds(420, 80, 180, 23);

        is52WeekHigh.setText("52 Week High");
        getContentPane().add(is52WeekHigh);
        is52WeekHigh.setBounds(420, 100, 180, 23);

        isPerTodayAnd52WeekLow.setText("% Today & 52 Week Low");
        getContentPane().add(isPerTodayAnd52WeekLow);
        isPerTodayAnd52WeekLow.setBounds(420, 180, 180, 23);

        is52WeekAverage.setText("52 Week Average");
        getContentPane().add(is52WeekAverage);
        is52WeekAverage.setBounds(420, 140, 180, 23);

        isPerTodayAnd52WeekHigh.setText("% Today & 52 Week High");
        getContentPane().add(isPerTodayAnd52WeekHigh);
        isPerTodayAnd52WeekHigh.setBounds(420, 160, 180, 23);

        isPer52WeekRange.setText("% 52 Week Range");
        getContentPane().add(isPer52WeekRange);
        isPer52WeekRange.setBounds(420, 240, 180, 23);

        isPerTodayAnd52WeekAverage.setText("% Today & 52 Week Average");
        getContentPane().add(isPerTodayAnd52WeekAverage);
        isPerTodayAnd52WeekAverage.setBounds(420, 200, 180, 23);

        is52WeekRange.setText("52 Week Range");
        getContentPane().add(is52WeekRange);
        is52WeekRange.setBounds(420, 220, 180, 23);

        // Save is the only path that rebuilds view and writes it out. Closing the window just
        // disposes it and leaves the layout unchanged.
        btnSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/save.png"))); // NOI18N
        btnSave.setText("Save");
        btnSave.setName("DQSetting -> btnSave"); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });
        getContentPane().add(btnSave);
        btnSave.setBounds(500, 280, 90, 25);

        // Clicking any field checkbox clears this box through actionPerformed. Its state is also
        // copied into the LogCommon flag on every click and on save.
        isCheckAll.setText("Check / Uncheck All");
        isCheckAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                isCheckAllActionPerformed(evt);
            }
        });
        getContentPane().add(isCheckAll);
        isCheckAll.setBounds(10, 280, 120, 23);

        // pack is followed later by setBounds in the constructor, so the final size is the fixed
        // 605 by 343, not the packed size.
        pack();
    }

    /**
     * Sets every enabled checkbox to the state of the check-all box and leaves disabled ones as
     * they are. The LogCommon flag is updated right away, so it changes even if the dialog is then
     * closed without saving.
     */
    private void isCheckAllActionPerformed(java.awt.event.ActionEvent evt) {
        for (DQEnum key : DQEnum.values()) {
            if (all.get(key).isEnabled()) {
                all.get(key).setSelected(isCheckAll.isSelected());
            }
        }
        LogCommon.isCheckAllDeatilQuote = isCheckAll.isSelected();
    }

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt) {
        setValues();
    }

    /**
     * Registers all 36 field checkboxes under their DQEnum keys before any selection is restored,
     * because the restore loops look up checkboxes through all.
     */
    private void init() {
        all.put(DQEnum.LastTradeTime, isLastTradeTime);
        all.put(DQEnum.LastTradePrice, isLastTradePrice);
        all.put(DQEnum.LastTradeVolume, isLastTradeVolume);
        all.put(DQEnum.Change, isChange);
        all.put(DQEnum.PerChange, isPerChange);
        all.put(DQEnum.Volume, isVolume);
        all.put(DQEnum.ApproximatedValue, isApproximatedValue);
        all.put(DQEnum.Trades, isTrades);
        all.put(DQEnum.AverageTradeVolume, isAverageTradeVolume);
        all.put(DQEnum.PreviousClose, isPreviousClose);
        all.put(DQEnum.MinimumPrice, isMinimumPrice);
        all.put(DQEnum.MaximumPrice, isMaximumPrice);
        all.put(DQEnum.MarketRange, isMarketRange);
        all.put(DQEnum.PerMarketRange, isMarketPerRange);
        all.put(DQEnum.TodaysOpen, isTodaysOpen);
        all.put(DQEnum.Spread, isSpread);
        all.put(DQEnum.PerSpread, isPerSpread);
        all.put(DQEnum.LastTradeDate, isLastTradeDate);
        all.put(DQEnum.TotalBidQuantity, isTotalBidQuantity);
        all.put(DQEnum.TotalOfferQuantity, isTotalOfferQuantity);
        all.put(DQEnum.BidOfferRatio, isBidOfferRatio);
        all.put(DQEnum.NoOfBids, isNoOfBids);
        all.put(DQEnum.NoOfOffers, isNoOfOffers);
        all.put(DQEnum.High, isHigh);
        all.put(DQEnum.Low, isLow);
        all.put(DQEnum.Average, isAverage);
        all.put(DQEnum.CurrentRange, isCurrentRange);
        all.put(DQEnum.PerCurrentRange, isPerCurrentRange);
        all.put(DQEnum._52WeekHigh, is52WeekHigh);
        all.put(DQEnum._52WeekLow, is52WeekLow);
        all.put(DQEnum._52WeekAverage, is52WeekAverage);
        all.put(DQEnum.PerTodayAnd52WeekHigh, isPerTodayAnd52WeekHigh);
        all.put(DQEnum.PerTodayAnd52WeekLow, isPerTodayAnd52WeekLow);
        all.put(DQEnum.PerTodayAnd52WeekAverage, isPerTodayAnd52WeekAverage);
        all.put(DQEnum._52WeekRange, is52WeekRange);
        all.put(DQEnum.Per52WeekRange, isPer52WeekRange);

        // A null result keeps the current static view, either a layout saved earlier in this run
        // or the initial empty table. A non-null result replaces the static view for all other
        // readers.
        Hashtable<Dimension, DQEnum> view1 = readWrite.ReadDQ();
        if (view1 != null) {
            view = view1;
        }

        // Each field is listed under two column keys, so its box is selected twice, which has no
        // further effect. A DQEnum in view without a checkbox in all would throw here.
        for (Enumeration er = view.keys(); er.hasMoreElements();) {
            Object key = er.nextElement();
            all.get(view.get(key)).setSelected(true);
        }

        isCheckAll.setSelected(LogCommon.isCheckAllDeatilQuote);

        // With the flag set, every box is selected, including the four disabled ones that
        // check-all itself never touches.
        if (LogCommon.isCheckAllDeatilQuote) {
            for (DQEnum key : DQEnum.values()) {
                all.get(key).setSelected(true);
            }
        }
    }

    /**
     * Counts the selected boxes across all of all, disabled ones included, which is the same set
     * setValues places in the grid.
     */
    private int getViewCount() {
        int i = 0;
        for (Iterator<DQEnum> it = all.keySet().iterator(); it.hasNext();) {
            DQEnum key = it.next();
            if (all.get(key).isSelected()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Fills the left half of the grid first, in DQEnum declaration order, then the right half.
     * With 5 selected, ceil = 3: fields 1 to 3 go to rows 0 to 2 in columns 0 and 1, and fields 4
     * and 5 to rows 0 and 1 in columns 2 and 3.
     */
    private void setValues() {
        // The static map is cleared in place, so any code holding this table sees the new layout.
        // With nothing selected it stays empty and rowCount becomes 0.
        view.clear();
        int i = 0;
        // Dividing as doubles keeps the fraction so ceil rounds up. With 7 selected, 7 / 2 = 3.5
        // becomes 4, while integer division would give 3 and push an extra field to the right
        // half.
        int ceil = (int) Math.ceil(new Double(getViewCount()) / new Double(2));
        for (DQEnum key : DQEnum.values()) {
            if (all.get(key).isSelected()) {
                i += 1;
                if (i <= ceil) {
                    view.put(new Dimension(i - 1, 0), key);
                    view.put(new Dimension(i - 1, 1), key);
                } else {
                    // Right-half fields restart at row 0 by subtracting ceil. The left half always
                    // has at least as many rows, so the right half never needs a row the left
                    // lacks.
                    view.put(new Dimension(i - 1 - ceil, 2), key);
                    view.put(new Dimension(i - 1 - ceil, 3), key);
                }
            }
        }
        LogCommon.isCheckAllDeatilQuote = isCheckAll.isSelected();
        // Each row holds four entries (two fields times two columns). For 5 fields, view has 10
        // entries and ceil(10 / 4) = 3, matching the left half's 3 rows.
        rowCount = (int) Math.ceil(new Double(view.size()) / new Double(4));
        // The DetailedQuote is refreshed before the layout is written and the dialog disposed, so
        // it reads the already rebuilt view and rowCount.
        dq.tableDataChange();
        readWrite.writeDQ(view);
        dispose();
    }

    /**
     * Called for every field checkbox through initAction. A manual change to any single field
     * unticks check-all, without changing the LogCommon flag until the next save.
     */
    public void actionPerformed(ActionEvent e) {
        isCheckAll.setSelected(false);
    }

    // Variables declaration - do not modify
    private JButton btnSave;
    /**
     * Field checkboxes; each one is reached through all rather than by name, except in init and
     * initComponents.
     */
    private JCheckBox is52WeekAverage;
    private JCheckBox is52WeekHigh;
    private JCheckBox is52WeekLow;
    private JCheckBox is52WeekRange;
    private JCheckBox isApproximatedValue;
    private JCheckBox isAverage;
    private JCheckBox isAverageTradeVolume;
    private JCheckBox isBidOfferRatio;
    private JCheckBox isChange;
    /**
     * Not in all, so the field loops never change it. Its state is driven by its own listener, by
     * actionPerformed and by the flag restored in init.
     */
    private JCheckBox isCheckAll;
    private JCheckBox isCurrentRange;
    private JCheckBox isHigh;
    private JCheckBox isLastTradeDate;
    private JCheckBox isLastTradePrice;
    private JCheckBox isLastTradeTime;
    private JCheckBox isLastTradeVolume;
    private JCheckBox isLow;
    private JCheckBox isMarketPerRange;
    private JCheckBox isMarketRange;
    private JCheckBox isMaximumPrice;
    private JCheckBox isMinimumPrice;
    private JCheckBox isNoOfBids;
    private JCheckBox isNoOfOffers;
    private JCheckBox isPer52WeekRange;
    private JCheckBox isPerChange;
    private JCheckBox isPerCurrentRange;
    private JCheckBox isPerSpread;
    private JCheckBox isPerTodayAnd52WeekAverage;
    private JCheckBox isPerTodayAnd52WeekHigh;
    private JCheckBox isPerTodayAnd52WeekLow;
    private JCheckBox isPreviousClose;
    private JCheckBox isSpread;
    private JCheckBox isTodaysOpen;
    private JCheckBox isTotalBidQuantity;
    private JCheckBox isTotalOfferQuantity;
    private JCheckBox isTrades;
    private JCheckBox isVolume;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;

    /**
     * Adds this dialog as listener to every field checkbox, then rebuilds the dialog's focus
     * traversal key sets.
     */
    private void initAction() {
        for (DQEnum em : DQEnum.values()) {
            all.get(em).addActionListener(this);
        }

        // Arrow keys move focus in addition to Tab / Shift+Tab
        Set<AWTKeyStroke> set = this.getFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS);
        // getFocusTraversalKeys returns an unmodifiable set, so it is copied into a HashSet before
        // keys are added. Both sets start from the up-cycle keys, not the current forward and
        // backward keys.
        set = new HashSet(set);
        Set<AWTKeyStroke> set2 = this.getFocusTraversalKeys(KeyboardFocusManager.UP_CYCLE_TRAVERSAL_KEYS);
        set2 = new HashSet(set2);
        KeyStroke down = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0);
        KeyStroke right = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0);
        KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);

        KeyStroke up = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0);
        KeyStroke left = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0);
        KeyStroke shiftTab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);

        set.add(down);
        set.add(right);
        set.add(tab);

        set2.add(up);
        set2.add(left);
        set2.add(shiftTab);

        // Replacing the forward and backward sets makes these the keys that move focus within the
        // dialog. No key stroke may appear in both sets, and the two additions here do not
        // overlap.
        this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
        this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, set2);
    }
}
