package kse.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Small heading of a historical data group: an icon and a bold title on a gradient taken from the
 * look and feel's active title colour.
 */
public class HeaderPanel extends JPanel {

    private final JLabel lblHeading = new JLabel();

    public HeaderPanel() {
        setLayout(new BorderLayout());
        setOpaque(false);
        lblHeading.setFont(lblHeading.getFont().deriveFont(Font.BOLD, 11f));
        lblHeading.setForeground(Color.WHITE);
        lblHeading.setIconTextGap(4);
        lblHeading.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        add(lblHeading, BorderLayout.CENTER);
    }

    public void setHeading(String heading) {
        lblHeading.setText(heading);
        lblHeading.setToolTipText(heading);
    }

    public void setHeaderImage(Icon icon) {
        lblHeading.setIcon(icon);
    }

    /**
     * Sets title and icon at once.
     */
    public void setHeader(String heading, Icon icon) {
        setHeading(heading);
        setHeaderImage(icon);
    }

    @Override
    protected void paintComponent(Graphics g) {
        Color start = UIManager.getDefaults().getColor("InternalFrame.activeTitleGradient");
        if (start == null) {
            start = new Color(28, 78, 111);
        }
        Color end = start.brighter();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0, 0, end, 0, getHeight(), start));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.dispose();
        super.paintComponent(g);
    }
}
