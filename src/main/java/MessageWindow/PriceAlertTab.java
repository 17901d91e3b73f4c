/*
 * Each alert is a PriceAlert wrapped in a PriceDisplay row; rows backs the table and is written to
 * disk after every add, edit, delete or trigger. The top form feeds addOrSave, which creates a new
 * alert at the top or rewrites the one loaded by editRow, then checks it at once. update and
 * ExSReceived read the current value for each untriggered alert and pass it to check. check marks
 * the alert triggered, saves it, starts a 500 ms blink timer kept in timers, and raises the chosen
 * alerts. Clicking a row stops its blinking, and rowNumber carries the clicked row to the popup's
 * Edit and Delete.
 */
package MessageWindow;

import CATALYST.Control.MarketFeed;


import TallaTro.Mediator;

import Utilities.Voice;

import common.bean.ExchangeStateBean;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The Alerts tab of the message window: price alerts on a scrip's feed field or on an index. The
 * alerts are kept in PriceAlerts.cat (ReadWrite). Scrip alerts are checked on every market feed
 * (update), index alerts on every exchange-stats feed (ExSReceived); a triggered alert blinks and
 * raises a desktop and/or voice alert.
 */
public class PriceAlertTab extends JPanel {

    /**
     * Row count, set by renumber after each load, add, edit or delete.
     */
    public static int TotalMessage = 0;
    /** The row the user last clicked. */
    public static int rowNumber = -1;
    public JTable table = new JTable();
    /**
     * Choices for cbField; scripValue maps each name to a MarketFeed field, and "Last Price" or
     * any unknown name reads the last trade price.
     */
    private static final String[] scripFields = {"Last Price", "Buy", "Sell", "Buy Volume", "Sell Volume", "Change", "High", "Low",
        "Average", "Close Price", "Total Volume", "Total Trades", "Last Trade Volume", "Spread", "Spread %"};
    /**
     * indexValue maps these names; "Index" or any unknown name reads the index value itself.
     */
    private static final String[] indexFields = {"Index", "Change", "High", "Low", "Volume", "Value"};
    /**
     * check compares the current value with the target using whichever of these is stored.
     */
    private static final String[] operators = {">=", ">", "<=", "<"};
    private final Vector<PriceDisplay> rows = new Vector<PriceDisplay>();
    private final PriceAlertModel model = new PriceAlertModel(rows);
    /**
     * One running blink timer per triggered row; removing and stopping it is what ends the
     * blinking.
     */
    private final Hashtable<PriceDisplay, Timer> timers = new Hashtable<PriceDisplay, Timer>();
    private final Mediator mediator = Mediator.getInstance();
    private final String type;
    private final JPopupMenu popupMenu = new JPopupMenu();
    /**
     * The alert loaded by editRow; null means the form adds a new alert.
     */
    private PriceAlert editing = null;

    public PriceAlertTab(String type) {
        this.type = type;
        initComponents();
        Vector<String> columns = new Vector<String>();
        columns.add("");
        model.setDataVector((Vector) rows, columns);
        table.setModel(model);
        MessageRender render = new MessageRender();
        table.setDefaultRenderer(Object.class, render);
        table.getColumnModel().getColumn(0).setCellEditor(render);
        table.setTableHeader(null);
        table.setRowHeight(70);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The saved alerts are loaded before the tab registers itself below, so the first feed
        // check already sees them.
        load();
        // FeedClient checks the alerts through msgCenter.priceAlertTab on every feed.
        mediator.msgCenter.priceAlertTab = this;
    }

    private void load() {
        try {
            // Non-PriceAlert entries in the saved vector are dropped; a read failure is logged,
            // and renumber still runs on whatever was loaded.
            Vector saved = new ReadWrite().Read();
            if (saved != null) {
                for (Object o : saved) {
                    if (o instanceof PriceAlert) {
                        rows.add(new PriceDisplay(this, (PriceAlert) o));
                    }
                }
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, "PriceAlertTab load");
        }
        renumber();
    }

    private void save() {
        // Writes the whole rows vector through ReadWrite, so the file mirrors the table after each
        // change.
        new ReadWrite().write(rows);
    }

    private void renumber() {
        // Numbers run from 1 at the top, the reverse of BoardMeetingTab; setText redraws each row
        // with its new number.
        TotalMessage = rows.size();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).priceAlert.msgNo = i + 1;
            rows.get(i).setText();
        }
        tableDataChange();
    }

    /**
     * Opens the form for a new alert on this scrip.
     */
    public void initForPriceAlert(String scrip, String market) {
        // Clearing editing turns Save back into Add, so the form creates a new alert instead of
        // rewriting the last one edited.
        editing = null;
        cbIsIndex.setSelected(false);
        indexChanged();
        txtScrip.setText(scrip == null ? "" : scrip);
        if (market != null && market.length() > 0) {
            cbMarket.setSelectedItem(market);
        }
        txtValue.setText("");
        // The value box is pre-filled with the scrip's last trade price when a feed is available,
        // and left blank otherwise.
        MarketFeed feed = feedOf(txtScrip.getText(), market);
        if (feed != null) {
            txtValue.setText(feed.lTrdPrice);
        }
        btnAdd.setText("Add");
        txtValue.requestFocus();
    }

    /**
     * Shows the row menu (Edit / Delete) on a right click on a row.
     */
    public void showPopupMenu(MouseEvent evt, boolean isTable) {
        Component c = evt.getComponent();
        // Matches the clicked component to the row panel that contains it; that row becomes
        // rowNumber and stops blinking, whichever button was pressed.
        for (int i = 0; i < rows.size(); i++) {
            if (SwingUtilities.isDescendingFrom(c, rows.get(i))) {
                rowNumber = i;
                stopBlink(i);
                break;
            }
        }
        // Only a right click opens the menu, and only after some row has been picked.
        if (SwingUtilities.isRightMouseButton(evt) && rowNumber >= 0) {
            popupMenu.show(c, evt.getX(), evt.getY());
        }
    }

    public void stopBlink(int row) {
        // Out-of-range rows are ignored; for a row that is not blinking, this only redraws it.
        if (row >= 0 && row < rows.size()) {
            Timer t = timers.remove(rows.get(row));
            if (t != null) {
                t.stop();
            }
            rows.get(row).setText();
            tableDataChange();
        }
    }

    public void deleteRow() {
        if (rowNumber >= 0 && rowNumber < rows.size()) {
            // The blink timer is stopped before removal so it does not keep recolouring a removed
            // row; resetting rowNumber makes a second Delete do nothing until a row is clicked
            // again.
            stopBlink(rowNumber);
            if (table.getCellEditor() != null) {
                table.getCellEditor().cancelCellEditing();
            }
            rows.remove(rowNumber);
            rowNumber = -1;
            renumber();
            save();
        }
    }

    /**
     * Loads the clicked alert into the form; Save replaces it.
     */
    public void editRow() {
        if (rowNumber >= 0 && rowNumber < rows.size()) {
            PriceAlert p = rows.get(rowNumber).priceAlert;
            // editing holds the same PriceAlert object, so addOrSave changes it in place and its
            // row keeps its position.
            editing = p;
            cbIsIndex.setSelected(p.isIndex);
            // indexChanged runs before the field is selected, so cbField already holds the list
            // the saved field comes from.
            indexChanged();
            txtScrip.setText(p.isIndex ? p.index : p.scrip);
            cbMarket.setSelectedItem(p.market);
            cbField.setSelectedItem(p.field);
            cbOperator.setSelectedItem(p.operator);
            txtValue.setText(p.value);
            cbDesktop.setSelected(p.isDesktopAlert);
            cbVoice.setSelected(p.isVoice);
            btnAdd.setText("Save");
        }
    }

    /**
     * A market feed arrived: checks the scrip alerts.
     */
    public void update() {
        // Works on a copy of rows, so adds or deletes made meanwhile do not disturb the loop.
        // Triggered alerts are skipped, so each alert fires once until it is saved again from the
        // form.
        for (PriceDisplay pd : new Vector<PriceDisplay>(rows)) {
            PriceAlert p = pd.priceAlert;
            if (!p.isIndex && !p.isTriggered) {
                MarketFeed feed = feedOf(p.scrip, p.market);
                if (feed != null) {
                    check(pd, scripValue(feed, p.field));
                }
            }
        }
    }

    /**
     * An exchange-stats feed arrived: checks the index alerts.
     */
    public void ExSReceived() {
        for (PriceDisplay pd : new Vector<PriceDisplay>(rows)) {
            PriceAlert p = pd.priceAlert;
            if (p.isIndex && !p.isTriggered) {
                // Looks up the stats bean by index name; a missing entry or any other type skips
                // the alert.
                Object bean = LogCommon.ExStatsFeedMap.get(p.index);
                if (bean instanceof ExchangeStateBean) {
                    check(pd, indexValue((ExchangeStateBean) bean, p.field));
                }
            }
        }
    }

    private MarketFeed feedOf(String scrip, String market) {
        // With no market watch panel or an empty scrip, this returns null and the check is
        // skipped.
        if (mediator.MwPanel == null || scrip == null || scrip.length() == 0) {
            return null;
        }
        return mediator.MwPanel.GetSingleFeed(scrip, market);
    }

    private static double scripValue(MarketFeed f, String field) {
        if (field.equalsIgnoreCase("Buy")) {
            return MarketFeed.toDouble(f.buy);
        } else if (field.equalsIgnoreCase("Sell")) {
            return MarketFeed.toDouble(f.sell);
        } else if (field.equalsIgnoreCase("Buy Volume")) {
            return MarketFeed.toDouble(f.bvol);
        } else if (field.equalsIgnoreCase("Sell Volume")) {
            return MarketFeed.toDouble(f.svol);
        } else if (field.equalsIgnoreCase("Change")) {
            return MarketFeed.toDouble(f.change);
        } else if (field.equalsIgnoreCase("High")) {
            return MarketFeed.toDouble(f.high);
        } else if (field.equalsIgnoreCase("Low")) {
            return MarketFeed.toDouble(f.low);
        } else if (field.equalsIgnoreCase("Average")) {
            return MarketFeed.toDouble(f.average);
        } else if (field.equalsIgnoreCase("Close Price")) {
            return MarketFeed.toDouble(f.closePrice);
        } else if (field.equalsIgnoreCase("Total Volume") || field.equalsIgnoreCase("Volume")) {
            return MarketFeed.toDouble(f.totVolume);
        } else if (field.equalsIgnoreCase("Total Trades")) {
            return MarketFeed.toDouble(f.totTrades);
        } else if (field.equalsIgnoreCase("Last Trade Volume")) {
            return MarketFeed.toDouble(f.ltrdVolume);
        } else if (field.equalsIgnoreCase("Spread")) {
            return MarketFeed.toDouble(f.sell) - MarketFeed.toDouble(f.buy);
        } else if (field.equalsIgnoreCase("Spread %")) {
            // The spread relative to the buy price: buy 100 and sell 101 give (101 - 100) * 100 /
            // 100 = 1; a buy of zero or less gives 0.
            double buy = MarketFeed.toDouble(f.buy);
            return buy > 0 ? (MarketFeed.toDouble(f.sell) - buy) * 100 / buy : 0;
        }
        return MarketFeed.toDouble(f.lTrdPrice);
    }

    private static double indexValue(ExchangeStateBean b, String field) {
        if (field.equalsIgnoreCase("Change")) {
            return b.getIndexChange();
        } else if (field.equalsIgnoreCase("High")) {
            return b.getHigh();
        } else if (field.equalsIgnoreCase("Low")) {
            return b.getLow();
        } else if (field.equalsIgnoreCase("Volume")) {
            return b.getCVol();
        } else if (field.equalsIgnoreCase("Value")) {
            return b.getVal();
        }
        return b.getIndex();
    }

    private void check(final PriceDisplay pd, double current) {
        PriceAlert p = pd.priceAlert;
        // Example: ">=" with value "150" and a current 151.5 hits; "<" with the same numbers does
        // not. A current value of exactly zero never triggers, so a zero reading does not fire
        // even a "<" or "<=" alert.
        double target = MarketFeed.toDouble(p.value);
        boolean hit = (p.operator.equals(">=") && current >= target) || (p.operator.equals(">") && current > target)
                || (p.operator.equals("<=") && current <= target) || (p.operator.equals("<") && current < target);
        if (!hit || current == 0) {
            return;
        }
        // The alert is marked triggered and saved before anything is shown, so later feeds skip it
        // while the desktop or voice alert runs.
        p.isTriggered = true;
        p.triggeredAt = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date());
        p.triggeredValue = current + "";
        final String text = (p.isIndex ? p.index : p.scrip) + " " + p.field + " " + p.operator + " " + p.value + " (now " + Util.format2digit(current + "") + ")";
        p.triggeredText = text;
        save();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                pd.setText();
                final int[] ticks = {0};
                // Fires every 500 ms and flips the row colour on each tick: tick 1 passes false,
                // tick 2 true, and so on until stopBlink removes the timer. The timer is created
                // and started on the event thread.
                final Timer t = new Timer(500, null);
                t.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        pd.setColor(++ticks[0] % 2 == 0);
                        tableDataChange();
                    }
                });
                timers.put(pd, t);
                t.start();
                tableDataChange();
            }
        });
        if (p.isDesktopAlert && mediator.toasterManager != null) {
            mediator.toasterManager.showToaster(mediator.toasterManager, "Price Alert", text, type);
        }
        if (p.isVoice) {
            // The spoken text is the alert's own VoiceText when non-empty, otherwise the trigger
            // text built above.
            Voice.getInstance().Speak(p.VoiceText.length() > 0 ? p.VoiceText : text);
        }
    }

    private void addOrSave() {
        // Checks run in order and stop at the first failure: a name, then a number, then at least
        // one of desktop or voice.
        String name = txtScrip.getText().trim().toUpperCase();
        if (name.length() == 0) {
            Util.setMessage(lblMessage, MessageType.Information, cbIsIndex.isSelected() ? "Please select index." : "Please enter scrip.");
            return;
        }
        try {
            // Commas are allowed as thousands separators: "1,250.5" passes and is stored as
            // "1250.5".
            Double.parseDouble(txtValue.getText().trim().replace(",", ""));
        } catch (Exception ex) {
            Util.setMessage(lblMessage, MessageType.Information, "Please enter a numeric value.");
            return;
        }
        if (!cbDesktop.isSelected() && !cbVoice.isSelected()) {
            Util.setMessage(lblMessage, MessageType.Information, "Please select an alert type.");
            return;
        }
        PriceAlert p = editing != null ? editing : new PriceAlert();
        p.isIndex = cbIsIndex.isSelected();
        if (p.isIndex) {
            p.index = name;
            p.scrip = "";
        } else {
            p.scrip = name;
            p.index = "";
            // scripName comes from the symbol map, or is "" for an unknown scrip.
            p.scripName = LogCommon.SymbolAndSymbolName.containsKey(name) ? LogCommon.SymbolAndSymbolName.get(name) : "";
        }
        p.market = String.valueOf(cbMarket.getSelectedItem());
        p.field = String.valueOf(cbField.getSelectedItem());
        p.operator = String.valueOf(cbOperator.getSelectedItem());
        p.value = txtValue.getText().trim().replace(",", "");
        p.isDesktopAlert = cbDesktop.isSelected();
        p.isVoice = cbVoice.isSelected();
        p.notification = (p.isDesktopAlert ? "Desktop Alert" : "") + (p.isVoice ? (p.isDesktopAlert ? ", " : "") + "Voice" : "");
        p.setDate = new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date());
        // Saving clears any earlier trigger, so an edited alert is checked afresh.
        p.isTriggered = false;
        p.triggeredAt = "";
        p.triggeredValue = "";
        if (editing == null) {
            // A new alert gets the current time in milliseconds as its id and goes to the top,
            // after any open cell edit is cancelled. An edited alert stays in its row, and only
            // its blink timer is stopped.
            p.id = System.currentTimeMillis();
            if (table.getCellEditor() != null) {
                table.getCellEditor().cancelCellEditing();
            }
            rows.add(0, new PriceDisplay(this, p));
        } else {
            for (PriceDisplay pd : rows) {
                if (pd.priceAlert == p) {
                    Timer t = timers.remove(pd);
                    if (t != null) {
                        t.stop();
                    }
                }
            }
        }
        editing = null;
        btnAdd.setText("Add");
        renumber();
        save();
        Util.setMessage(lblMessage, MessageType.Sussess, "Alert saved.");
        // Checks the alerts of the saved kind against current data at once, so a condition already
        // met fires without waiting for the next feed.
        if (p.isIndex) {
            ExSReceived();
        } else {
            update();
        }
    }

    private void indexChanged() {
        boolean isIndex = cbIsIndex.isSelected();
        // Switching kind replaces the field list, which moves the choice to its first entry; index
        // alerts take no market.
        cbField.setModel(new DefaultComboBoxModel<String>(isIndex ? indexFields : scripFields));
        cbMarket.setEnabled(!isIndex);
        lblScrip.setText(isIndex ? "Index" : "Scrip");
    }

    /**
     * addNotify makes the JTable pick up rows changed behind the model; the call always runs on
     * the event thread.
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
     * Builds the form as one left-aligned row above the table, with Desktop Alert ticked at start,
     * and wires Add/Save, the Index checkbox and the Edit/Delete popup items.
     */
    private void initComponents() {
        cbIsIndex = new JCheckBox("Index");
        lblScrip = new JLabel("Scrip");
        txtScrip = new JTextField(8);
        cbMarket = new JComboBox<String>(LogCommon.markets);
        cbField = new JComboBox<String>(scripFields);
        cbOperator = new JComboBox<String>(operators);
        txtValue = new JTextField(7);
        cbDesktop = new JCheckBox("Desktop Alert", true);
        cbVoice = new JCheckBox("Voice");
        btnAdd = new JButton("Add");
        btnAdd.setName("PriceAlertTab -> btnAdd"); // NOI18N
        lblMessage = new JLabel(" ");
        cbIsIndex.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                indexChanged();
            }
        });
        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addOrSave();
            }
        });
        JMenuItem menuEdit = new JMenuItem("Edit");
        menuEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                editRow();
            }
        });
        JMenuItem menuDelete = new JMenuItem("Delete");
        menuDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteRow();
            }
        });
        popupMenu.add(menuEdit);
        popupMenu.add(menuDelete);

        JPanel pnlForm = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 2));
        pnlForm.add(cbIsIndex);
        pnlForm.add(lblScrip);
        pnlForm.add(txtScrip);
        pnlForm.add(cbMarket);
        pnlForm.add(cbField);
        pnlForm.add(cbOperator);
        pnlForm.add(txtValue);
        pnlForm.add(cbDesktop);
        pnlForm.add(cbVoice);
        pnlForm.add(btnAdd);
        pnlForm.add(lblMessage);
        setLayout(new BorderLayout());
        add(pnlForm, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Created in initComponents, which the constructor calls first; until then these are null.
     */
    private JButton btnAdd;
    private JCheckBox cbDesktop;
    private JComboBox cbField;
    private JCheckBox cbIsIndex;
    private JComboBox cbMarket;
    private JComboBox cbOperator;
    private JCheckBox cbVoice;
    private JLabel lblMessage;
    private JLabel lblScrip;
    private JTextField txtScrip;
    private JTextField txtValue;
}
