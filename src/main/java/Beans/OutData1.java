/*
 * Bundles a value with its display width, foreground and background colours and an alignment code,
 * all stored as given to the constructor without checks.
 */
package Beans;

import java.awt.Color;

public class OutData1 {

    public Object Value;

    public Color ForColor;

    public Color BackColor;

    public int Width;
    public int Align;

    public OutData1(Object Value_, int width_, Color ForColor_, Color BackColor_, int Align_) {
        Value = Value_;
        ForColor = ForColor_;
        BackColor = BackColor_;
        Width = width_;
        Align = Align_;
    }

}
