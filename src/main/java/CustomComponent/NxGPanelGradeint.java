package CustomComponent;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Panel that fills its background with a vertical gradient (start colour at the top, end colour
 * at the bottom); the panel counterpart of NxGLabelGradeint, used for table cells made of several
 * labels.
 */
public class NxGPanelGradeint extends JPanel {

    private Color gradientStart = null;
    private Color gradientEnd = null;

    public NxGPanelGradeint() {
        super();
    }

    public void setGradient(Color start, Color end) {
        this.gradientStart = start;
        this.gradientEnd = end;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // If the shared painter reports that it drew nothing, ordinary panel painting runs
        // instead.
        if (!common.gui.component.NxGLabelGradeint.paintGradient(g, this, gradientStart, gradientEnd)) {
            super.paintComponent(g);
        }
    }
}
