/*
 * Lets the user reorder tabs by dragging them. One mouse adapter is registered as both the mouse
 * and the motion listener, and its handlers share dragIndex, the index of the tab being dragged. A
 * press picks the tab, and each drag step that reaches another tab moves the dragged tab there at
 * once through moveTab. Releasing the button ends the drag.
 */
package CustomComponent;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Tabbed pane whose tabs the user can drag to a new place: press on a tab, drag it over another
 * tab and it moves there, keeping its title, icon, tooltip and content.
 */
public class DnDTabbedPane extends JTabbedPane {

    /**
     * Index of the dragged tab, or -1 when the press was not a left-button press on a tab; any
     * drag is then ignored.
     */
    private int dragIndex = -1;

    public DnDTabbedPane() {
        super();
        MouseAdapter dragHandler = new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                dragIndex = SwingUtilities.isLeftMouseButton(e) ? indexAtLocation(e.getX(), e.getY()) : -1;
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (dragIndex < 0) {
                    return;
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                int target = indexAtLocation(e.getX(), e.getY());
                if (target >= 0 && target != dragIndex) {
                    moveTab(dragIndex, target);
                    // The moved tab now sits at target, so the next move starts from there.
                    dragIndex = target;
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                dragIndex = -1;
                setCursor(Cursor.getDefaultCursor());
            }
        };
        addMouseListener(dragHandler);
        addMouseMotionListener(dragHandler);
    }

    private void moveTab(int from, int to) {
        String title = getTitleAt(from);
        Icon icon = getIconAt(from);
        Component component = getComponentAt(from);
        String tip = getToolTipTextAt(from);
        boolean enabled = isEnabledAt(from);
        Component tabComponent = getTabComponentAt(from);
        boolean selected = getSelectedIndex() == from;
        // Removing first and then inserting at to leaves the tab at index to in the new order;
        // e.g. moving from 1 to 3 in tabs A B C D E gives A C D B E.
        remove(from);
        insertTab(title, icon, component, tip, to);
        setEnabledAt(to, enabled);
        // insertTab builds a plain tab, so a custom tab component has to be set again.
        if (tabComponent != null) {
            setTabComponentAt(to, tabComponent);
        }
        // Removing the selected tab moves the selection elsewhere, so it is put back on the moved
        // tab.
        if (selected) {
            setSelectedIndex(to);
        }
    }
}
