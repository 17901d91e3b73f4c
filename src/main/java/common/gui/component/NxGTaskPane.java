package common.gui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXCollapsiblePane;

/**
 * A titled pane that folds open and shut: a header strip (click it to toggle) above a collapsible
 * body. Components added with addMe are stacked top to bottom in the body and kept in
 * componentlist. The body sits in nxGScrollPane; hiding that scroll pane puts the body straight in
 * the pane, so an outer scroll pane does all the scrolling. The pane starts folded.
 */
public class NxGTaskPane extends JPanel {

    private static final String ICON_OPEN = "/Images/uparrowgray.png";
    private static final String ICON_CLOSED = "/Images/downarrowgray.png";

    /** The components added with addMe, in order. */
    public ArrayList<Component> componentlist = new ArrayList<Component>();
    /** Names chosen in the pane (e.g. selected sectors), listed in the header. */
    private final ArrayList<String> items = new ArrayList<String>();
    private final JPanel pnlContent = new JPanel();
    private final JXCollapsiblePane collapsiblePane = new JXCollapsiblePane();
    private final NxGHeaderPanel header = new NxGHeaderPanel();
    /**
     * Overriding setVisible lets callers turn the inner scrolling on or off with a plain
     * setVisible call. Hiding it moves pnlContent out into the collapsible pane.
     */
    public NxGScrollPane nxGScrollPane = new NxGScrollPane() {

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            placeContent(visible);
        }
    };

    public NxGTaskPane() {
        super(new BorderLayout());
        pnlContent.setLayout(new BoxLayout(pnlContent, BoxLayout.PAGE_AXIS));
        nxGScrollPane.setIsHorizontal(false);
        nxGScrollPane.setBorders(false);
        nxGScrollPane.addComponent(pnlContent);
        collapsiblePane.setLayout(new BorderLayout());
        collapsiblePane.add(nxGScrollPane, BorderLayout.CENTER);
        // Without animation a toggle shows its new state at once, so the arrow set right after it
        // matches what is seen.
        collapsiblePane.setAnimated(false);
        // Starts folded. setArrow below reads this state to pick the down arrow.
        collapsiblePane.setCollapsed(true);

        header.getHeaderIconLabelLeft().setVisible(false);
        // Only the right label is used. It carries the arrow icon, with the chosen names as text
        // to its left.
        header.getHeaderIconLabelRigth().setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        header.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        header.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                setCollaspe();
            }
        });
        setArrow();
        add(header, BorderLayout.NORTH);
        add(collapsiblePane, BorderLayout.CENTER);
    }

    /**
     * Moves the body into the scroll pane while it is shown, and straight into the pane otherwise.
     */
    private void placeContent(boolean inScrollPane) {
        if (pnlContent == null || collapsiblePane == null) {
            return;
        }
        // Emptying the collapsible pane first leaves only one of the two arrangements in it.
        collapsiblePane.getContentPane().removeAll();
        if (inScrollPane) {
            nxGScrollPane.addComponent(pnlContent);
            collapsiblePane.add(nxGScrollPane, BorderLayout.CENTER);
        } else {
            collapsiblePane.add(pnlContent, BorderLayout.CENTER);
        }
        collapsiblePane.revalidate();
        collapsiblePane.repaint();
    }

    public void setHeader(String title) {
        header.setHeading(title);
    }

    /**
     * Folds the pane if open, opens it if folded.
     */
    public void setCollaspe() {
        collapsiblePane.setCollapsed(!collapsiblePane.isCollapsed());
        setArrow();
    }

    private void setArrow() {
        try {
            // The arrow points down while folded and up while open. It is called after every
            // toggle, so it always follows isCollapsed.
            header.getHeaderIconLabelRigth().setIcon(new ImageIcon(getClass().getResource(collapsiblePane.isCollapsed() ? ICON_CLOSED : ICON_OPEN)));
        } catch (Exception ex) {
            // missing arrow image: the header shows no arrow
        }
    }

    /**
     * Adds a chosen name to the list shown in the header (once).
     */
    public void setItems(String item) {
        // Names are kept unique, so a single removeItems call clears a name from the header.
        if (!items.contains(item)) {
            items.add(item);
        }
        showItems();
    }

    /**
     * Takes a name off the list shown in the header.
     */
    public void removeItems(String item) {
        items.remove(item);
        showItems();
    }

    private void showItems() {
        StringBuilder text = new StringBuilder();
        for (String item : items) {
            // The separator goes only between names: A and B give "A, B".
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(item);
        }
        header.getHeaderIconLabelRigth().setText(text.toString());
        // An empty list clears the tooltip instead of showing an empty one.
        header.getHeaderIconLabelRigth().setToolTipText(text.length() > 0 ? text.toString() : null);
    }

    /**
     * Adds the component below those already in the body.
     */
    public void addMe(Component component) {
        // componentlist and pnlContent must stay in step, because isComponentAdd searches the
        // list, not the panel.
        componentlist.add(component);
        pnlContent.add(component);
        pnlContent.revalidate();
        pnlContent.repaint();
    }

    /**
     * Removes each given component from the body and from componentlist.
     */
    public void removeThis(List<? extends Component> components) {
        for (Component component : components) {
            componentlist.remove(component);
            pnlContent.remove(component);
        }
        // The layout is redone once after the whole batch. Components not present are skipped by
        // both removes.
        pnlContent.revalidate();
        pnlContent.repaint();
    }

    /**
     * True when a range slider for this filter key (compared ignoring case) is already in the
     * pane.
     */
    public boolean isComponentAdd(String key) {
        for (Component component : componentlist) {
            // Only MyRangeSlider entries are compared. Other components in the list never match.
            if (component instanceof MyRangeSlider
                    && ((MyRangeSlider) component).getFilteringCriteriaBean().getKey().equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }
}
