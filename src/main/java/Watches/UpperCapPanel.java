package Watches;

import CATALYST.Control.MarketWatch;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * One half of the historical cap watch: a "Upper Capped:" header with the number of upper-capped
 * scrips, above the watch that lists them (scrips that reached the day's upper cap).
 */
public class UpperCapPanel extends JPanel {

    /**
     * Header text is fixed at construction; only the count label changes afterwards.
     */
    private final JLabel lblText;
    private final JLabel lblCount = new JLabel("0");
    private final JPanel pnlWatch = new JPanel(false);

    public UpperCapPanel() {
        this("Upper Capped:");
    }

    /**
     * The same panel under another header (LowerCapPanel).
     */
    protected UpperCapPanel(String text) {
        lblText = new JLabel(text);
        lblCount.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblCount.setHorizontalAlignment(SwingConstants.LEFT);

        JPanel pnlHeader = new JPanel(false);
        // The header keeps a fixed 22 pixel height, and the large maximum width lets the vertical
        // BoxLayout stretch it across while the watch takes the remaining height.
        pnlHeader.setMaximumSize(new Dimension(32767, 22));
        pnlHeader.setMinimumSize(new Dimension(0, 22));
        pnlHeader.setPreferredSize(new Dimension(473, 22));
        GroupLayout layout = new GroupLayout(pnlHeader);
        pnlHeader.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblText)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCount, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lblText, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE)
            .addComponent(lblCount, GroupLayout.DEFAULT_SIZE, 20, Short.MAX_VALUE));

        // A 1x1 grid makes the single watch fill the area; GridLayout ignores the
        // BorderLayout.CENTER constraint passed in addMarketWatch.
        pnlWatch.setLayout(new GridLayout(1, 1));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(pnlHeader);
        add(pnlWatch);
        setMinimumSize(new Dimension(100, 50));
    }

    /**
     * Puts the watch under the header, in place of any watch added before.
     */
    public void addMarketWatch(MarketWatch watch) {
        // Clearing first keeps at most one watch; revalidate and repaint are needed because
        // children change after the panel may already be shown.
        pnlWatch.removeAll();
        pnlWatch.add(watch, BorderLayout.CENTER);
        pnlWatch.revalidate();
        pnlWatch.repaint();
    }

    /**
     * Shows the number of scrips in the watch.
     */
    public void addCount(String count) {
        lblCount.setText(count);
    }
}
