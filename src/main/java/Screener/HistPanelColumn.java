package Screener;

import kse.gui.ValuePanelColumn;

/**
 * One title and value of a historical data card (scrip detail, historical data window): the same
 * card cell as kse.gui.ValuePanelColumn. color is "#RRGGBB" or empty (Beans.ValueBean.color).
 */
public class HistPanelColumn extends ValuePanelColumn {

    /**
     * Passes every argument unchanged to ValuePanelColumn.
     */
    public HistPanelColumn(String title, String titleTooltip, String value, String valueTooltip, String color) {
        super(title, titleTooltip, value, valueTooltip, color);
    }
}
