/*
 * Holds one message's text with its foreground and background colours; toString returns the text
 * so plain renderers show it.
 */
package RalviNia;

import java.awt.Color;

public class MsgColorData {

    public Color Forecolor;
    public Color Backcolor;
    public String str;

    public MsgColorData(String str_, Color Forecolor_, Color Backcolor_) {

        Forecolor = Forecolor_;
        Backcolor = Backcolor_;
        str = str_;
    }

    public String toString() {

        return str;
    }
}
