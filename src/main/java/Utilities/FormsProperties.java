/*
 * Holds a window's size, screen location and resizable flag as a serializable value. It defaults
 * to 500 by 500 at (100, 100), resizable, and each constructor overrides whichever parts it
 * receives.
 */
package Utilities;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;

import kse.util.UtilKSE;

public class FormsProperties implements Serializable{

    /**
     * The screen size is read when each instance is created, before any constructor body runs, so
     * the centring constructor can rely on it.
     */
    Dimension d = UtilKSE.getScreenDimension();
    private Dimension Size = new Dimension(500, 500);
    public boolean isResizable = true;
    private Point Location = new Point(100, 100);

    public FormsProperties(Dimension Size, Point Location, boolean Resizable) {
        this.Size = Size;
        this.Location = Location;
        this.isResizable = Resizable;
    }

    public FormsProperties(Dimension Size, Point Location) {
        this.Size = Size;
        this.Location = Location;
    }

    public FormsProperties(Dimension Size, boolean Resizable) {
        this.Size = Size;
        // Centres the window on the screen: on a 1366 by 768 screen, a 500 by 500 form lands at
        // (433, 134).
        this.Location = new Point((d.width - Size.width) / 2, (d.height - Size.height) / 2);
        this.isResizable = Resizable;
    }

    public FormsProperties(Dimension Size) {
        this.Size = Size;
    }

    public FormsProperties() {
    }

    public Dimension getSize() {
        return Size;
    }

    public void setSize(Dimension Size) {
        this.Size = Size;
    }

    public Point getLocation() {
        return Location;
    }

    public void setLocation(Point Location) {
        this.Location = Location;
    }
}
