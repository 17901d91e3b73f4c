package CustomComponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

import languages.LanguageCentre;

/**
 * Toolbar button with a small drop-down arrow: pressing it opens a menu of the entries given to
 * RegisterPopMenu, on the side the arrow points to. Listeners hear when the menu opens
 * (popupActionPerformed) and which entry was chosen (actionPerformed; the event's Text is the
 * entry's text as registered).
 */
public class ToolBarArrowButton extends JButton {

    private static final int ARROW_SIZE = 4;
    private static final int ARROW_SPACE = 10;
    private final int direction;
    private final JPopupMenu popupMenu = new JPopupMenu();
    private final ArrayList<ArrowButtonActionListener> listeners = new ArrayList<ArrowButtonActionListener>();
    /**
     * Translates the menu entry texts as they are registered.
     */
    private final LanguageCentre languageCentre = new LanguageCentre();

    /**
     * @param direction where the arrow points and the menu opens: SwingConstants.SOUTH (below),
     *                  NORTH, EAST or WEST
     */
    public ToolBarArrowButton(int direction) {
        super();
        this.direction = direction;
        // Clicking the button leaves keyboard focus where it was.
        setFocusable(false);
        // A click only opens the menu. Listeners hear popupActionPerformed, never a plain button
        // action.
        addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                showPopup();
            }
        });
    }

    /**
     * Replaces the menu with the given entries; icons[i] is the resource path of entry i's icon
     * (the icon array may be shorter or hold nulls).
     */
    public void RegisterPopMenu(String[] texts, String[] icons) {
        // Earlier entries and their item listeners are dropped, but the listeners added through
        // addListener stay.
        popupMenu.removeAll();
        for (int i = 0; i < texts.length; i++) {
            // The untranslated text is captured, so listeners receive the registered key, not the
            // translated label shown.
            final String text = texts[i];
            JMenuItem item = new JMenuItem(languageCentre.getValue(text));
            if (icons != null && i < icons.length && icons[i] != null) {
                try {
                    // A path without a leading '/' resolves relative to this class's package.
                    item.setIcon(new ImageIcon(getClass().getResource(icons[i])));
                } catch (Exception ex) {
                    // missing icon: the entry is shown without one
                }
            }
            item.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ArrowButtonActionEvent event = new ArrowButtonActionEvent(ToolBarArrowButton.this, text);
                    // Iterating over a copy lets a listener add listeners during dispatch without
                    // a ConcurrentModificationException.
                    for (ArrowButtonActionListener listener : new ArrayList<ArrowButtonActionListener>(listeners)) {
                        listener.actionPerformed(event);
                    }
                }
            });
            popupMenu.add(item);
        }
    }

    /**
     * There is no duplicate check, so a listener added twice is told twice.
     */
    public void addListener(ArrowButtonActionListener listener) {
        listeners.add(listener);
    }

    private void showPopup() {
        // An empty menu neither opens nor notifies listeners.
        if (popupMenu.getComponentCount() == 0) {
            return;
        }
        ArrowButtonActionEvent event = new ArrowButtonActionEvent(this, getText());
        for (ArrowButtonActionListener listener : new ArrayList<ArrowButtonActionListener>(listeners)) {
            listener.popupActionPerformed(event);
        }
        // The preferred size is needed before show to place the menu above or to the left. For
        // example, a menu 60 pixels high opening NORTH starts at y = -60, so its bottom meets the
        // button's top.
        java.awt.Dimension size = popupMenu.getPreferredSize();
        switch (direction) {
            case SwingConstants.NORTH:
                popupMenu.show(this, 0, -size.height);
                break;
            case SwingConstants.EAST:
                popupMenu.show(this, getWidth(), 0);
                break;
            case SwingConstants.WEST:
                popupMenu.show(this, -size.width, 0);
                break;
            // SOUTH and any unrecognised direction open the menu below the button.
            default:
                popupMenu.show(this, 0, getHeight());
                break;
        }
    }

    @Override
    public Insets getInsets() {
        // Room on the right for the arrow.
        Insets in = super.getInsets();
        // ARROW_SPACE (10 pixels) is reserved on the right so the text and icon do not overlap the
        // arrow.
        return new Insets(in.top, in.left, in.bottom, in.right + ARROW_SPACE);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The arrow is centred 8 pixels in from the right edge (10 / 2 + 3). For example, a button
        // 40 pixels wide gives cx = 32.
        int cx = getWidth() - ARROW_SPACE / 2 - 3;
        int cy = getHeight() / 2;
        int s = ARROW_SIZE;
        int[] xs;
        int[] ys;
        switch (direction) {
            case SwingConstants.NORTH:
                // The triangle is 8 pixels wide (2 * s) and 4 high (s), and points in the menu's
                // direction.
                xs = new int[]{cx - s, cx + s, cx};
                ys = new int[]{cy + s / 2, cy + s / 2, cy - s / 2};
                break;
            case SwingConstants.EAST:
                xs = new int[]{cx - s / 2, cx - s / 2, cx + s / 2};
                ys = new int[]{cy - s, cy + s, cy};
                break;
            case SwingConstants.WEST:
                xs = new int[]{cx + s / 2, cx + s / 2, cx - s / 2};
                ys = new int[]{cy - s, cy + s, cy};
                break;
            default:
                xs = new int[]{cx - s, cx + s, cx};
                ys = new int[]{cy - s / 2, cy - s / 2, cy + s / 2};
                break;
        }
        // The arrow is dimmer when the button is disabled.
        g.setColor(isEnabled() ? Color.DARK_GRAY : Color.GRAY);
        g.fillPolygon(xs, ys, 3);
    }

    /**
     * Told when the menu opens and when one of its entries is chosen.
     */
    public interface ArrowButtonActionListener extends EventListener {

        /**
         * Called when the menu opens, before it is shown; the event's Text is the button's text.
         */
        void popupActionPerformed(ArrowButtonActionEvent e);

        /**
         * Called when an entry is chosen; Text is that entry's text as registered.
         */
        void actionPerformed(ArrowButtonActionEvent e);
    }

    /**
     * Text is the chosen entry's text as given to RegisterPopMenu (the button's text when the
     * menu opens).
     */
    public static class ArrowButtonActionEvent extends EventObject {

        public String Text;

        public ArrowButtonActionEvent(Object source, String text) {
            super(source);
            this.Text = text;
        }
    }
}
