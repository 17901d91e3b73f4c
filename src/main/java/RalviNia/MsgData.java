/*
 * Wraps one message row, building its MsgColorData from the given text and colours.
 */
package RalviNia;

import java.awt.Color;

public class MsgData {

    public MsgColorData MsgColData;

    public MsgData(String Msg, Color ForColor, Color BackColor) {

        MsgColData = new MsgColorData(Msg, ForColor, BackColor);
    }
}
