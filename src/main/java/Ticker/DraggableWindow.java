/*
 * Undecorated window that the user moves by dragging anywhere inside it and resizes by dragging
 * its right edge. mouseMoved switches to the resize cursor when the pointer is near that edge.
 * mousePressed records the press point, and also the start width when resizing. mouseDragged then
 * either moves or resizes the window, depending on which cursor is current. Releasing the button
 * saves the width through the attached ValuePanel, and entering or leaving the window sets or
 * clears that panel's StopTicker flag.
 */
package Ticker;

import common.gui.util.Util;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPopupMenu;
import javax.swing.JWindow;

public class DraggableWindow extends JWindow implements MouseListener, MouseMotionListener{

    ValuePanel VP;
    private Cursor lastCursor;
    /**
     * The drag and press handlers compare against this shared instance with ==, so resize mode
     * holds only while this exact cursor object is set.
     */
    private static Cursor resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
    private Cursor NewCursor = null;
    public JPopupMenu popup = new JPopupMenu();
    private int changeX, changeY, posX, posY;
    private int Frame_Start_Width;
    private int Frame_Start_X;
    public int PointX = 0;
    public int PointY = 0;
    int x = 0;
    int y = 0;

    public DraggableWindow() {
        Util.setWindowOpaque(this, false);
        setAlwaysOnTop(false);
        addMouseMotionListener(this);
        addMouseListener(this);
    }

    public void mouseDragged(MouseEvent e) {
        if (getCursor() != resizeCursor) {
            changeX = e.getX() - posX;
            changeY = e.getY() - posY;
            PointX = changeX + getLocation().x;
            PointY = changeY + getLocation().y;
            // Keeps the press point under the pointer: pressed at (10, 5) with the pointer at
            // screen (400, 300), the window moves to (390, 295).
            setLocation(e.getXOnScreen() - x, e.getYOnScreen() - y);
            setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            Toolkit.getDefaultToolkit().sync();
            this.repaint();
        }
        if (getCursor() == resizeCursor) {
            // Width follows the horizontal drag distance and is clamped to at least 300. Start
            // width 500, pressed at x 498 and dragged to x 450 gives 452; dragged to x 100 gives
            // 102, which is raised to 300.
            int newWidth = Frame_Start_Width + e.getX() - Frame_Start_X;
            newWidth = Math.max(1, newWidth);
            if (newWidth < 300) {
                newWidth = 300;
            }
            this.setSize(newWidth, getSize().height);
        }
    }

    public void setWindowsStateChange(int state) {

        this.setFocusableWindowState(true);

    }

    public void mousePressed(MouseEvent e) {
        posX = e.getX();
        posY = e.getY();
        x = e.getX();
        y = e.getY();
        if ((getCursor() == resizeCursor)) {
            Point p = e.getPoint();
            Frame_Start_X = p.x;
            Frame_Start_Width = this.getWidth();
        }
    }

    public void mouseMoved(MouseEvent e) {
        Point p = e.getPoint();
        NewCursor = isMouseOverRowMarginNew(p, e);
        if (NewCursor != null) {
            // Captures the cursor from before the first entry into the edge zone, so it can be
            // restored when the pointer leaves.
            if (lastCursor == null) {
                lastCursor = getCursor();
            }
            setCursor(NewCursor);
        } else {
            setCursor(lastCursor);
        }
    }

    public void mouseReleased(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        VP.SaveSize(this.getWidth());
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {

        if (VP != null) {
            VP.StopTicker = true;
        }
    }

    public void mouseExited(MouseEvent e) {
        if (VP != null) {
            VP.StopTicker = false;
        }
    }

    private Cursor isMouseOverRowMarginNew(Point p, MouseEvent e) {
        // The edge zone is the last four columns: for a width of 400, x runs from 397 to 400.
        if (((p.x >= (getSize().width) - 3) && (p.x <= getSize().width))) {
            return resizeCursor;
        } else {
            return null;
        }
    }

    void setValuePanel(ValuePanel VP) {
        this.VP = VP;
    }
}
