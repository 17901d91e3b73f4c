package common.gui.component;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;

/**
 * Label that behaves like a hyperlink: hand cursor, and the text is underlined while the mouse is
 * over it. Clicks are handled by the caller's own mouse listener.
 */
public class NxGLink extends JLabel {

    public NxGLink(String text) {
        super(text);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseEntered(MouseEvent e) {
                setUnderline(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setUnderline(false);
            }
        });
    }

    private void setUnderline(boolean underline) {
        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        attributes.put(TextAttribute.UNDERLINE, underline ? TextAttribute.UNDERLINE_ON : -1);
        setFont(getFont().deriveFont(attributes));
    }
}
