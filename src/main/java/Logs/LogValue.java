/*
 * Holds one value with its display width, colours and alignment. The six-argument constructor
 * turns a DOUBLE value, in any letter case, into two-decimal text with Util.format2digit, and
 * keeps the raw value when parsing fails.
 */
package Logs;

import common.gui.util.Util;

import java.awt.Color;

class LogValue {

    public Object Value;
    public Color ForColor;
    public Color BackColor;
    public int Width;
    public int Align;

    public LogValue(Object Value_, int width_, Color ForColor_, Color BackColor_, int Align_) {
        Value = Value_;
        ForColor = ForColor_;
        BackColor = BackColor_;
        Width = width_;
        Align = Align_;
    }

    public LogValue(Object Value_, int width_, Color ForColor_, Color BackColor_, int Align_, String DataType) {
        // DataType must not be null. A null Value_ fails inside the try and is kept as null.
        if (DataType.equalsIgnoreCase("DOUBLE")) {
            try {
                Value = Util.format2digit(Double.valueOf(Value_.toString().trim()) + "");
            } catch (Exception ex) {
                Value = Value_;
            }
        } else {
            Value = Value_;
        }
        ForColor = ForColor_;
        BackColor = BackColor_;
        Width = width_;
        Align = Align_;
    }
}
