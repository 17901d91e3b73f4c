package Screener;

import kse.gui.ValuePanelColumn;

/**
 * One title and value of the company snapshot card: the same card cell as
 * kse.gui.ValuePanelColumn (title, title tool tip, value, value tool tip, "#RRGGBB" colour or empty).
 */
public class CompanyPanelColumn extends ValuePanelColumn {

    /**
     * Passes every argument unchanged to ValuePanelColumn; the Screener cards use this name.
     */
    public CompanyPanelColumn(String title, String titleTooltip, String value, String valueTooltip, String color) {
        super(title, titleTooltip, value, valueTooltip, color);
    }
}
