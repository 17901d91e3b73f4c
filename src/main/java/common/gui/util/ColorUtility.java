package common.gui.util;

import java.awt.Color;

/** Text colours of the status messages (information, success, error). */
public class ColorUtility {

    public static Color informationFG = new Color(0x1F4E99);
    /**
     * Color objects cannot be changed, so this field keeps the colour MyColors had when this class
     * loaded. If a new Color is assigned there later, it does not show here.
     */
    public static Color successFG = MyColors.successMessageFG;
    public static Color errorFG = MyColors.errorMessageFG;
}
