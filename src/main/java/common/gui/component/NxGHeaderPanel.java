package common.gui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Heading strip: an icon on the left, the bold heading text, a second icon label on the right and
 * a separator along the bottom, over a vertical gradient. Each part can be hidden through its
 * getter.
 */
public class NxGHeaderPanel extends JPanel {

    private Color gradientStart = new Color(201, 211, 227);
    private Color gradientEnd = new Color(201, 211, 227).brighter();
    private final JLabel lblIconLeft = new JLabel();
    protected final JLabel lblHeading = new JLabel();
    private final JLabel lblIconRight = new JLabel();
    private final JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);

    public NxGHeaderPanel() {
        super(new BorderLayout(4, 0));
        setOpaque(false);
        lblIconLeft.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 0));
        lblIconRight.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
        lblHeading.setHorizontalAlignment(SwingConstants.CENTER);
        lblHeading.setFont(lblHeading.getFont().deriveFont(Font.BOLD));
        add(lblIconLeft, BorderLayout.WEST);
        add(lblHeading, BorderLayout.CENTER);
        add(lblIconRight, BorderLayout.EAST);
        add(separator, BorderLayout.SOUTH);
    }

    public void setHeading(String heading) {
        lblHeading.setText(heading);
    }

    /**
     * Shows the icon in the left icon label.
     */
    public void setHeaderImage(Icon icon) {
        lblIconLeft.setIcon(icon);
    }

    public JLabel getHeaderIconLabelLeft() {
        return lblIconLeft;
    }

    public JLabel getHeaderIconLabelRigth() {
        return lblIconRight;
    }

    public JSeparator getSeparator() {
        return separator;
    }

    public void setGradientColor(Color start, Color end) {
        this.gradientStart = start;
        this.gradientEnd = end;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        NxGLabelGradeint.paintGradient(g, this, gradientStart, gradientEnd);
        super.paintComponent(g);
    }
}
