package common.gui.component;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JTextField;

/**
 * Text field with a vertical gradient background (start colour at the top, end colour at the
 * bottom). Used as a table cell renderer, where a text field allows search matches to be
 * highlighted.
 */
public class NxGTextFieldGradient extends JTextField {

    private Color gradientStart = null;
    private Color gradientEnd = null;

    public NxGTextFieldGradient() {
        super();
        // Non-opaque, so the text field does not fill its background over the painted gradient.
        setOpaque(false);
    }

    public void setGradient(Color start, Color end) {
        this.gradientStart = start;
        this.gradientEnd = end;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The gradient is painted first, and the field then draws its text on top of it.
        NxGLabelGradeint.paintGradient(g, this, gradientStart, gradientEnd);
        super.paintComponent(g);
    }
}
