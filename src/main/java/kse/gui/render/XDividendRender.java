package kse.gui.render;

import javax.swing.JTable;

/**
 * Text cells of the x-dividend table: the scrip and name left aligned, the other columns centred, rows
 * striped and the selected row in the selection colour (as in the ex-benefits table).
 */
public class XDividendRender extends ExBenefitsRender {

    /**
     * All behaviour comes from ExBenefitsRender. The table is handed on to it.
     */
    public XDividendRender(JTable table) {
        super(table);
    }
}
