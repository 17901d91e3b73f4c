package common.gui.windows;

import common.gui.component.NxGLabelGradeint;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumnModel;

/**
 * Totals shown under a market depth table (by order or by price), lined up with its columns: the
 * buy side under columns 0 to 2 and the sell side under columns 3 to 5. Each line has its caption
 * at the outer edge and its figure in the two inner columns: total volume, total value (price
 * times volume summed over the levels), average price (value / volume) and, for KSE, the upper and
 * lower price caps.
 */
public class MBODetail extends JPanel {

    private static final int MIN_ROW_HEIGHT = 18;
    private final boolean isMBO;
    private final boolean isKSE;
    private final JTable table;
    private int scrollBarWidth = 0;
    private int rowHeight = MIN_ROW_HEIGHT;
    /** [line][0 buy caption, 1 buy value, 2 sell value, 3 sell caption] */
    private final NxGLabelGradeint[][] cells;

    public MBODetail(boolean isMBO, boolean isKSE, JTable table) {
        super(null);
        this.isMBO = isMBO;
        this.isKSE = isKSE;
        this.table = table;
        String[][] captions = isKSE
                ? new String[][]{{"Volume", "Volume"}, {"Value", "Value"}, {"Avg. Price", "Avg. Price"}, {"Upper Cap", "Lower Cap"}}
                : new String[][]{{"Volume", "Volume"}, {"Value", "Value"}, {"Avg. Price", "Avg. Price"}};
        cells = new NxGLabelGradeint[captions.length][4];
        Color[] buyShades = isMBO ? MyColors.MBOBuyColor : MyColors.MBPBuyColor;
        Color[] sellShades = isMBO ? MyColors.MBOSellColor : MyColors.MBPSellColor;
        for (int line = 0; line < captions.length; line++) {
            Color buy = buyShades[Math.min(line, buyShades.length - 1)];
            Color sell = sellShades[Math.min(line, sellShades.length - 1)];
            for (int k = 0; k < 4; k++) {
                NxGLabelGradeint cell = new NxGLabelGradeint();
                boolean buySide = k < 2;
                cell.setGradient(buySide ? buy : sell, buySide ? buy : sell);
                cell.setForeground(buySide ? MyColors.MBOBuyFG : MyColors.MBOSellFG);
                cell.setHorizontalAlignment(k == 0 ? SwingConstants.LEFT : SwingConstants.RIGHT);
                cells[line][k] = cell;
                add(cell);
            }
            cells[line][0].setText(" " + captions[line][0]);
            cells[line][3].setText(captions[line][1] + " ");
            cells[line][0].setFont(cells[line][0].getFont().deriveFont(Font.BOLD));
            cells[line][3].setFont(cells[line][3].getFont().deriveFont(Font.BOLD));
        }
        Refresh();
    }

    /**
     * Shows the totals; volumes of 0 leave the average price blank.
     */
    public void setValues(double capsUpper, double capsLower, double buyVolTot, double selVolTot, double buyPriceTot, double selPriceTot) {
        setLine(0, Util.format0digit(buyVolTot + ""), Util.format0digit(selVolTot + ""));
        setLine(1, Util.format2digit(buyPriceTot + ""), Util.format2digit(selPriceTot + ""));
        setLine(2, buyVolTot > 0 ? Util.format2digit((buyPriceTot / buyVolTot) + "") : "",
                selVolTot > 0 ? Util.format2digit((selPriceTot / selVolTot) + "") : "");
        if (isKSE) {
            setLine(3, Util.format2digit(capsUpper + ""), Util.format2digit(capsLower + ""));
        }
    }

    public void setDetailEmpty() {
        for (int line = 0; line < cells.length; line++) {
            setLine(line, "", "");
        }
    }

    private void setLine(int line, String buy, String sell) {
        cells[line][1].setText(buy + " ");
        cells[line][2].setText(sell + " ");
    }

    /**
     * Lines the figures up again after the table's columns changed; scrWidth is the width of the
     * table's vertical scroll bar (0 when none shows), which the sell side takes up as well.
     */
    public void changeMargin(int scrWidth) {
        this.scrollBarWidth = scrWidth;
        revalidate();
        repaint();
    }

    /**
     * Applies the market depth font and the row height rule of the depth tables (at least 18 px).
     */
    public void Refresh() {
        Font font = LogCommon.MarketDepthFont;
        if (font != null) {
            for (NxGLabelGradeint[] line : cells) {
                for (int k = 0; k < line.length; k++) {
                    line[k].setFont((k == 0 || k == 3) ? font.deriveFont(Font.BOLD) : font);
                }
            }
            FontMetrics metrics = getFontMetrics(font);
            rowHeight = Math.max(MIN_ROW_HEIGHT, metrics.getHeight());
        }
        revalidate();
        repaint();
    }

    @Override
    public void doLayout() {
        TableColumnModel columnModel = table.getColumnModel();
        int count = columnModel.getColumnCount();
        // x positions of the column edges; the last column takes the scroll bar width as well.
        int[] edges = new int[7];
        int x = 0;
        for (int c = 0; c < 6; c++) {
            edges[c] = x;
            if (c < count) {
                x += columnModel.getColumn(c).getWidth();
            }
        }
        edges[6] = Math.max(x + scrollBarWidth, getWidth());
        if (count < 6) {
            // Fewer columns than expected: split the width evenly.
            int w = getWidth();
            for (int c = 0; c <= 6; c++) {
                edges[c] = w * c / 6;
            }
        }
        for (int line = 0; line < cells.length; line++) {
            int y = line * rowHeight;
            cells[line][0].setBounds(edges[0], y, edges[1] - edges[0], rowHeight);
            cells[line][1].setBounds(edges[1], y, edges[3] - edges[1], rowHeight);
            cells[line][2].setBounds(edges[3], y, edges[5] - edges[3], rowHeight);
            cells[line][3].setBounds(edges[5], y, edges[6] - edges[5], rowHeight);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        int width = table.getColumnModel().getTotalColumnWidth() + scrollBarWidth;
        return new Dimension(width, cells.length * rowHeight);
    }
}
