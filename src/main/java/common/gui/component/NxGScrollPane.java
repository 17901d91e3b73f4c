package common.gui.component;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * A scroller without scroll bars: the content sits in a viewport between two arrow buttons, and
 * pressing an arrow (or turning the mouse wheel) slides the content. It scrolls sideways when
 * horizontal, else up and down. Given a component parent, the pane never asks for more room along
 * its axis than the parent has, so wide content is scrolled instead of widening the parent.
 */
public class NxGScrollPane extends JPanel {

    /** Pixels moved per arrow step. */
    private static final int STEP = 20;
    private final JViewport viewport = new JViewport();
    private final BasicArrowButton btnBack = new BasicArrowButton(SwingConstants.WEST);
    private final BasicArrowButton btnForward = new BasicArrowButton(SwingConstants.EAST);
    private Component componentParent = null;
    private boolean isHorizontal = false;
    private boolean showScroll = true;
    private boolean isAlwaysOpen = false;
    /** Arrows shown when set through setDisableImages; null leaves it to the content size. */
    private Boolean arrowsEnabled = null;
    private boolean isMouseWheelListner = true;
    private Dimension barSize = new Dimension(15, 15);
    private int direction = 0;
    private final Timer repeatTimer = new Timer(60, e -> scrollBy(direction * STEP));
    private final ComponentAdapter parentListener = new ComponentAdapter() {

        @Override
        public void componentResized(ComponentEvent e) {
            revalidate();
            updateArrows();
        }
    };

    public NxGScrollPane() {
        super(new BorderLayout());
        viewport.setOpaque(false);
        add(viewport, BorderLayout.CENTER);
        setBorders(true);
        installArrow(btnBack, -1);
        installArrow(btnForward, 1);
        placeArrows();
        viewport.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                updateArrows();
            }
        });
        addMouseWheelListener(new MouseWheelListener() {

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                if (isMouseWheelListner) {
                    scrollBy(e.getWheelRotation() * STEP);
                }
            }
        });
    }

    private void installArrow(final JButton button, final int dir) {
        button.setFocusable(false);
        button.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (button.isEnabled()) {
                    direction = dir;
                    scrollBy(dir * STEP);
                    repeatTimer.setInitialDelay(300);
                    repeatTimer.start();
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                repeatTimer.stop();
            }
        });
    }

    private void placeArrows() {
        remove(btnBack);
        remove(btnForward);
        btnBack.setDirection(isHorizontal ? SwingConstants.WEST : SwingConstants.NORTH);
        btnForward.setDirection(isHorizontal ? SwingConstants.EAST : SwingConstants.SOUTH);
        btnBack.setPreferredSize(barSize);
        btnForward.setPreferredSize(barSize);
        add(btnBack, isHorizontal ? BorderLayout.WEST : BorderLayout.NORTH);
        add(btnForward, isHorizontal ? BorderLayout.EAST : BorderLayout.SOUTH);
        updateArrows();
        revalidate();
    }

    /**
     * Puts the component to scroll in the pane.
     */
    public void addComponent(JComponent component) {
        viewport.setView(component);
        component.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                updateArrows();
            }
        });
        revalidate();
        updateArrows();
    }

    /**
     * The container whose size bounds this pane along its axis.
     */
    public void setComponentParent(Component parent) {
        if (componentParent != null) {
            componentParent.removeComponentListener(parentListener);
        }
        componentParent = parent;
        if (parent != null) {
            parent.addComponentListener(parentListener);
        }
        revalidate();
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        placeArrows();
    }

    /**
     * Whether the arrow buttons are used at all.
     */
    public void setShowScroll(boolean showScroll) {
        this.showScroll = showScroll;
        updateArrows();
    }

    /**
     * Size of each arrow button: its width and height.
     */
    public void setBars(int width, int height) {
        barSize = new Dimension(width, height);
        placeArrows();
    }

    /**
     * When true the arrows stay shown even while the content fits; otherwise they appear only when
     * the content is larger than the pane.
     */
    public void setIsAlwaysOpen(boolean isAlwaysOpen) {
        this.isAlwaysOpen = isAlwaysOpen;
        updateArrows();
    }

    /**
     * Switches the arrows by the caller's own measure: true shows them (the content is wider than
     * the pane), false hides them (the content fits).
     */
    public void setDisableImages(boolean enabled) {
        this.arrowsEnabled = enabled;
        updateArrows();
    }

    /**
     * A thin line border when true, none when false.
     */
    public void setBorders(boolean borders) {
        setBorder(borders ? BorderFactory.createLineBorder(new Color(204, 204, 204)) : BorderFactory.createEmptyBorder());
    }

    public void setIsMouseWheelListner(boolean isMouseWheelListner) {
        this.isMouseWheelListner = isMouseWheelListner;
    }

    @Override
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (btnBack != null) {
            btnBack.setBackground(bg);
            btnForward.setBackground(bg);
        }
    }

    private boolean contentOverflows() {
        Component view = viewport.getView();
        if (view == null) {
            return false;
        }
        Dimension viewSize = view.getPreferredSize();
        Dimension extent = viewport.getExtentSize();
        return isHorizontal ? viewSize.width > extent.width : viewSize.height > extent.height;
    }

    private void updateArrows() {
        boolean show;
        if (!showScroll) {
            show = false;
        } else if (arrowsEnabled != null) {
            show = arrowsEnabled || isAlwaysOpen;
        } else {
            show = isAlwaysOpen || contentOverflows();
        }
        if (btnBack.isVisible() != show) {
            btnBack.setVisible(show);
            btnForward.setVisible(show);
            revalidate();
        }
        Point p = viewport.getViewPosition();
        btnBack.setEnabled(show && (isHorizontal ? p.x > 0 : p.y > 0));
        btnForward.setEnabled(show && contentOverflows() && !atEnd());
        repaint();
    }

    private boolean atEnd() {
        Component view = viewport.getView();
        if (view == null) {
            return true;
        }
        Point p = viewport.getViewPosition();
        Dimension extent = viewport.getExtentSize();
        Dimension viewSize = viewport.getViewSize();
        return isHorizontal ? p.x + extent.width >= viewSize.width : p.y + extent.height >= viewSize.height;
    }

    private void scrollBy(int delta) {
        Component view = viewport.getView();
        if (view == null) {
            repeatTimer.stop();
            return;
        }
        Point p = viewport.getViewPosition();
        Dimension extent = viewport.getExtentSize();
        Dimension viewSize = viewport.getViewSize();
        if (isHorizontal) {
            p.x = Math.max(0, Math.min(p.x + delta, Math.max(0, viewSize.width - extent.width)));
        } else {
            p.y = Math.max(0, Math.min(p.y + delta, Math.max(0, viewSize.height - extent.height)));
        }
        viewport.setViewPosition(p);
        updateArrows();
    }

    /**
     * The content's size plus the arrows, bounded along the axis by the component parent.
     */
    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Dimension d = super.getPreferredSize();
        if (componentParent != null) {
            Insets in = (componentParent instanceof JComponent) ? ((JComponent) componentParent).getInsets() : new Insets(0, 0, 0, 0);
            if (isHorizontal && componentParent.getWidth() > 0) {
                d.width = Math.min(d.width, componentParent.getWidth() - in.left - in.right);
            } else if (!isHorizontal && componentParent.getHeight() > 0) {
                d.height = Math.min(d.height, componentParent.getHeight() - in.top - in.bottom);
            }
        }
        return d;
    }

    @Override
    public Dimension getMinimumSize() {
        if (isMinimumSizeSet()) {
            return super.getMinimumSize();
        }
        Dimension d = getPreferredSize();
        if (isHorizontal) {
            d.width = 0;
        } else {
            d.height = 0;
        }
        return d;
    }
}
