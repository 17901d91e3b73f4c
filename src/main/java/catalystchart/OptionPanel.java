/*
 * Builds a one-row option bar and turns each user choice in it into a call on every registered
 * ChartActionListener. Every handler builds its event through createEvent, so a listener always
 * receives the market, scrip, chart type, interval and indicator together, not only the one that
 * changed. The owner fills the combos with setMarketList, setSymbolList or setIndexList and
 * setGraphType, and presets them with setSymbol and setMarket. Those setters raise isAdjusting
 * around the change, so the action events the combos fire from code are dropped and only user
 * actions reach the listeners.
 */
package catalystchart;

import common.gui.util.LogCommon;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The option bar above an intraday chart: market, scrip (or index), chart type, bar interval,
 * indicator, the zoom buttons and Reload. Every choice is passed to the listeners as a ChartActionEvent;
 * values set by the owner (setSymbol, setMarket ...) raise no event.
 */
public class OptionPanel extends JPanel {

    /** Chart type names as listed in the type combo. */
    public static final String PRICE_VOLUME = "Price / Volume";
    public static final String BUY_SELL = "Buy / Sell";
    public static final String INDEX_VOLUME = "Index / Volume";

    private final ArrayList<ChartActionListener> listeners = new ArrayList<ChartActionListener>();
    private final JLabel lblMarket = new JLabel("Market");
    private final JComboBox cbMarket = new JComboBox();
    private final JLabel lblSymbol = new JLabel("Scrip");
    private final JComboBox cbSymbol = new JComboBox();
    /**
     * Only price/volume and buy/sell are offered at first; the index/volume name becomes
     * selectable only when the owner passes it to setGraphType.
     */
    private final JComboBox cbGraphType = new JComboBox(new String[]{PRICE_VOLUME, BUY_SELL});
    /**
     * These strings reach the listeners as text; PnlIntraday.parseInterval reads the leading
     * number, so "Tick", which has none, means every tick.
     */
    private final JComboBox cbInterval = new JComboBox(new String[]{"Tick", "1 Minute", "5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes", "60 Minutes"});
    private final JComboBox cbIndicator = new JComboBox(new String[]{"None", "SMA 10", "SMA 20", "SMA 50", "EMA 10", "EMA 20", "EMA 50"});
    private final JButton btnZoomIn = new JButton("+");
    private final JButton btnZoomOut = new JButton("-");
    private final JButton btnReset = new JButton("Reset");
    private final JButton btnReload = new JButton("Reload");
    /**
     * True only while a setter changes a combo from code; the combo handlers return early while it
     * is set, so a model swap or a preset selection raises no event.
     */
    private boolean isAdjusting = false;

    public OptionPanel() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        // Caps the height at 30 pixels so a layout that honours maximum sizes does not stretch the
        // bar vertically.
        setMaximumSize(new Dimension(32767, 30));
        // Editable so a scrip missing from the list can be typed in; getSymbol reads the editor
        // text for that reason.
        cbSymbol.setEditable(true);
        cbSymbol.setPreferredSize(new Dimension(110, 22));
        cbMarket.setPreferredSize(new Dimension(60, 22));
        btnZoomIn.setToolTipText("Zoom In");
        btnZoomOut.setToolTipText("Zoom Out");
        btnReset.setToolTipText("Reset Zoom");
        btnZoomIn.setName("OptionPanel -> btnZoomIn");
        btnZoomOut.setName("OptionPanel -> btnZoomOut");
        btnReset.setName("OptionPanel -> btnReset");
        btnReload.setToolTipText("Load the chart again");
        btnReload.setName("OptionPanel -> btnReload");

        add(lblMarket);
        add(cbMarket);
        add(lblSymbol);
        add(cbSymbol);
        add(new JLabel("Chart"));
        add(cbGraphType);
        add(new JLabel("Interval"));
        add(cbInterval);
        add(new JLabel("Indicator"));
        add(cbIndicator);
        add(btnZoomIn);
        add(btnZoomOut);
        add(btnReset);
        add(btnReload);

        ActionListener symbolAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // A blank scrip raises nothing, e.g. right after setSymbolList, which selects the
                // empty string.
                if (isAdjusting || getSymbol().length() == 0) {
                    return;
                }
                // a scrip is taken when picked from the list or confirmed with Enter, not per key
                if (e.getSource() == cbSymbol && !"comboBoxEdited".equals(e.getActionCommand()) && !cbSymbol.isPopupVisible()) {
                    return;
                }
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.ChangeSymbol(event);
                }
            }
        };
        cbSymbol.addActionListener(symbolAction);
        // The market combo shares this handler, and the source test below applies to cbSymbol
        // alone, so any market change re-sends ChangeSymbol with the scrip currently shown.
        cbMarket.addActionListener(symbolAction);
        cbGraphType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isAdjusting) {
                    return;
                }
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.setChartType(event);
                }
            }
        });
        cbInterval.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isAdjusting) {
                    return;
                }
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.setInterval(event);
                }
            }
        });
        cbIndicator.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (isAdjusting) {
                    return;
                }
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.AddIndicator(event);
                }
            }
        });
        // The buttons have no isAdjusting check because no code here clicks them.
        btnZoomIn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.ZoomIn(event);
                }
            }
        });
        btnZoomOut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.ZoomOut(event);
                }
            }
        });
        btnReload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Reload passes only the display name of the selected type, e.g. "Buy / Sell";
                // with nothing selected the concatenation yields "null".
                String chartName = cbGraphType.getSelectedItem() + "";
                for (ChartActionListener l : copy()) {
                    l.ChartChanged(chartName);
                }
            }
        });
        btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ChartActionEvent event = createEvent();
                for (ChartActionListener l : copy()) {
                    l.ResetZoom(event);
                }
            }
        });
    }

    /**
     * Duplicates are found with equals, so a listener added twice is still called once per action.
     */
    public void addListener(ChartActionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners are notified from this copy, so one that adds a listener during dispatch does not
     * disturb the loop over the live list.
     */
    private ArrayList<ChartActionListener> copy() {
        return new ArrayList<ChartActionListener>(listeners);
    }

    /**
     * Interval and indicator are sent as their display text; with nothing selected the
     * concatenation gives "null".
     */
    private ChartActionEvent createEvent() {
        return new ChartActionEvent(this, getChartType(), getSymbol(), getMarket(),
                cbInterval.getSelectedItem() + "", cbIndicator.getSelectedItem() + "");
    }

    /**
     * The chart type picked in the type combo.
     */
    public ChartType getChartType() {
        // Maps the display name back to the enum; an unknown name or no selection falls through to
        // PRICEVOLUME, so names given to setGraphType must match the constants exactly.
        String type = cbGraphType.getSelectedItem() + "";
        if (type.equals(BUY_SELL)) {
            return ChartType.BUYSELL;
        } else if (type.equals(INDEX_VOLUME)) {
            return ChartType.INDEXVOLUME;
        }
        return ChartType.PRICEVOLUME;
    }

    public String getSymbol() {
        // Typed text is preferred because in an editable combo it is not the selected item until
        // confirmed; a blank editor falls back to the selection, and the result is trimmed and
        // never null.
        Object item = cbSymbol.isEditable() ? cbSymbol.getEditor().getItem() : cbSymbol.getSelectedItem();
        if (item == null || item.toString().trim().length() == 0) {
            item = cbSymbol.getSelectedItem();
        }
        return item == null ? "" : item.toString().trim();
    }

    public String getMarket() {
        return cbMarket.getSelectedItem() == null ? "" : cbMarket.getSelectedItem().toString();
    }

    /**
     * Null and blank names are skipped; DefaultComboBoxModel selects the first element added, so
     * the first valid market becomes current without an event.
     */
    public void setMarketList(String[] markets) {
        isAdjusting = true;
        try {
            DefaultComboBoxModel model = new DefaultComboBoxModel();
            for (String m : markets) {
                if (m != null && m.trim().length() > 0) {
                    model.addElement(m);
                }
            }
            cbMarket.setModel(model);
        } finally {
            isAdjusting = false;
        }
    }

    public void setSymbolList(Vector<String> symbols) {
        isAdjusting = true;
        try {
            // Sorts a copy, so the caller's vector keeps its order; the order is String's natural,
            // case-sensitive one.
            Vector<String> sorted = new Vector<String>(symbols);
            Collections.sort(sorted);
            cbSymbol.setModel(new DefaultComboBoxModel(sorted));
            // Leaves no scrip chosen; the empty text also makes symbolAction return if it fires
            // later.
            cbSymbol.setSelectedItem("");
        } finally {
            isAdjusting = false;
        }
    }

    /**
     * Lists the indices (their feed names) in place of scrips and hides the market.
     */
    public void setIndexList() {
        Vector<String> indices = new Vector<String>();
        // Holds the lock of the shared map while reading it, so other code holding the same lock
        // cannot change it mid-iteration; duplicate names are dropped and the first occurrence
        // kept.
        synchronized (LogCommon.IndicesName) {
            for (String code : LogCommon.IndicesName.values()) {
                if (code != null && !indices.contains(code)) {
                    indices.add(code);
                }
            }
        }
        // With no index names the keys of ExStatsFeedMap are listed instead.
        if (indices.isEmpty()) {
            synchronized (LogCommon.ExStatsFeedMap) {
                indices.addAll(LogCommon.ExStatsFeedMap.keySet());
            }
        }
        // The label is switched to "Index"; no method here switches it back to "Scrip".
        lblSymbol.setText("Index");
        setSymbolList(indices);
        setMarketComboVisible(false);
    }

    /**
     * Replaces the chart types offered (names as in PRICE_VOLUME, BUY_SELL, INDEX_VOLUME).
     */
    public void setGraphType(Vector types) {
        isAdjusting = true;
        try {
            // The new model's selection raises no setChartType event because isAdjusting is set.
            cbGraphType.setModel(new DefaultComboBoxModel(types));
        } finally {
            isAdjusting = false;
        }
    }

    public void setSymbol(String symbol) {
        isAdjusting = true;
        try {
            // An editable combo accepts a scrip not in the list, so any string can be preset.
            cbSymbol.setSelectedItem(symbol);
        } finally {
            isAdjusting = false;
        }
    }

    public void setMarket(String market) {
        isAdjusting = true;
        try {
            // cbMarket is not editable, so JComboBox ignores a market not in its list and keeps
            // the previous selection.
            cbMarket.setSelectedItem(market);
        } finally {
            isAdjusting = false;
        }
    }

    /**
     * Only hides the controls; getMarket still returns whatever market stays selected.
     */
    public void setMarketComboVisible(boolean visible) {
        lblMarket.setVisible(visible);
        cbMarket.setVisible(visible);
    }
}
