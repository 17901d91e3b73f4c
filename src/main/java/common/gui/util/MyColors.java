/*
 * A shared palette of public static colours that renderers and windows read directly; because the
 * fields are not final, any code can reassign one and later reads see the new value. Class loading
 * runs the initializers in declaration order, so derived fields such as MarketWatchRowColorOdd and
 * the shade arrays are computed once from the values current at that moment.
 */
package common.gui.util;

import java.awt.Color;

/**
 * The colours of the client. Most are fixed; the watch colours (MarketWatch*) are changed by the
 * user in Preferences, and LoginWindowTextColor comes from the settings.
 * The *Color arrays hold one shade per table row (the renderers index them by row).
 */
public class MyColors {

    // Login, splash and logout windows
    public static Color LoginWindowTextColor = new Color(0x1F3F6F);
    public static Color ForgotPincodeFG = new Color(0x0B5FA5);

    // Status messages
    public static Color errorMessageFG = new Color(0xCC0000);
    public static Color successMessageFG = new Color(0x007A00);
    public static Color tabPaneselectedForeground = new Color(0x003366);
    /**
     * White text on selected rows, used against the darker selection backgrounds.
     */
    public static Color SelectionFG = Color.WHITE;

    // Watches (user settable in Preferences)
    public static Color MarketWatchRowColor = new Color(0xF2F5FA);
    public static Color MarketWatchRowColorEven = new Color(0xF2F5FA);
    /**
     * Brighter is computed once, at class load, from the Even colour: Color.brighter divides each
     * channel by 0.7 and caps it at 255, so 242, 245 and 250 all become 255 and this starts as
     * white. Reassigning MarketWatchRowColorEven later does not update this field, so both must be
     * set together.
     */
    public static Color MarketWatchRowColorOdd = MarketWatchRowColorEven.brighter();
    public static Color MarketWatchSelectedRowColor = new Color(0x3D6FB0);
    public static Color MarketWatchIncreaseColor = new Color(0x008C00);
    public static Color MarketWatchDecreaseColor = new Color(0xD00000);
    public static Color HighMW = new Color(0x006400);
    public static Color LowMW = new Color(0xB22222);
    public static Color AverageMW = new Color(0x00008B);
    public static Color MktBG = new Color(0xFFFFFF);
    public static Color TotalBG = new Color(0xDCE6F2);

    // Buy / sell
    public static Color BuyBG = new Color(0x1C5FB8);
    public static Color SellBG = new Color(0xC0272D);
    public static Color cellFGGreen = new Color(0x008C00);
    public static Color cellFGRed = new Color(0xD00000);
    public static Color cellRenderEven = new Color(0xFFFFFF);
    public static Color cellRenderOdd = new Color(0xEEF3FA);
    public static Color cellRenderFG = Color.BLACK;
    /** HTML colour of statement group headings (used in HTML and through Util.convertToColor). */
    public static String StatementHeadingColor = "#1F4E99";

    // Order history / activity
    public static Color BuyOHRowColor = new Color(0xDDE9FB);
    public static Color BuyOHTxtColor = new Color(0x0B3C8C);
    /**
     * Cancelled rows share one neutral grey background but keep the buy or sell text colour, so
     * the side stays readable.
     */
    public static Color BuyOHRowCancel = new Color(0xEEEEEE);
    public static Color BuyOHTxtCancel = new Color(0x0B3C8C);
    public static Color SelOHRowColor = new Color(0xFBDEDE);
    public static Color SelOHTxtColor = new Color(0x8C0B0B);
    public static Color SelOHRowCancel = new Color(0xEEEEEE);
    public static Color SelOHTxtCancel = new Color(0x8C0B0B);
    public static Color ErrorBG = new Color(0xFFE0E0);
    public static Color ErrorBGInMsgWin = new Color(0xFFE0E0);
    public static Color ErrorFGInMsgWin = new Color(0xB00000);

    public static Color dailyActivityLogBuyBGQ = new Color(0xE6EEFB);
    public static Color dailyActivityLogBuyFGQ = new Color(0x0B3C8C);
    public static Color dailyActivityLogBuyBGFill = new Color(0x1C5FB8);
    public static Color dailyActivityLogBuyFGFill = Color.WHITE;
    public static Color dailyActivityLogBuyBGCancel = new Color(0xEEEEEE);
    public static Color dailyActivityLogBuyFGCancel = new Color(0x0B3C8C);
    public static Color dailyActivityLogSellBGQ = new Color(0xFBE6E6);
    public static Color dailyActivityLogSellFGQ = new Color(0x8C0B0B);
    public static Color dailyActivityLogSellBGFill = new Color(0xC0272D);
    public static Color dailyActivityLogSellFGFill = Color.WHITE;
    public static Color dailyActivityLogSellBGCancel = new Color(0xEEEEEE);
    public static Color dailyActivityLogSellFGCancel = new Color(0x8C0B0B);
    public static Color dailyActivityLogRejectBG = new Color(0xFFF2CC);
    public static Color dailyActivityLogRejectFG = new Color(0x9C5700);
    public static Color dailyActivityLogBGReplaced = new Color(0xE8F5E9);
    public static Color dailyActivityLogFGReplaced = new Color(0x1B5E20);

    public static Color outstandingLogBuyBG = new Color(0xE6EEFB);
    public static Color outstandingLogBuyFG = new Color(0x0B3C8C);
    public static Color outstandingLogSellBG = new Color(0xFBE6E6);
    public static Color outstandingLogSellFG = new Color(0x8C0B0B);
    public static Color outstandingLogSelectBG = new Color(0x3D6FB0);
    public static Color outstandingLogSelectFG = Color.WHITE;
    public static Color tradeLogBuyFG = new Color(0x0B3C8C);
    public static Color tradeLogSellFG = new Color(0x8C0B0B);

    // Message window
    public static Color AnnouncementsBG = new Color(0xFFF8DC);
    /**
     * The read states of news, house, board and RSS messages share one grey, while unread RSS
     * items get their own highlight.
     */
    public static Color newsReadBG = new Color(0xF5F5F5);
    public static Color houseReadBG = new Color(0xF5F5F5);
    public static Color boardReadBG = new Color(0xF5F5F5);
    public static Color RSSReadBG = new Color(0xF5F5F5);
    public static Color RSSUnReadBG = new Color(0xFFFFE0);
    public static Color SearchGB = new Color(0xFFFF66);
    public static Color marginCall1st = new Color(0xFFF2CC);
    public static Color marginCall2nd = new Color(0xFFD8A8);
    public static Color marginCall3rd = new Color(0xFFB3B3);

    // Top movers and market depth (one shade per row)
    public static Color GainerFontGB = new Color(0x005A00);
    public static Color LooserFontGB = new Color(0x8B0000);
    public static Color LeaderFontGB = new Color(0x00305A);
    /**
     * With 31 rows, index 30 is the first to reach the full mix factor of 0.75, so the last row is
     * the lightest shade and no two neighbouring rows are identical.
     */
    public static Color[] GainerColor = shades(new Color(0x8FD18F), 31);
    public static Color[] LooserColor = shades(new Color(0xF29B9B), 31);
    public static Color[] LeaderColor = shades(new Color(0x9BBCF2), 31);
    public static Color MBOBuyFG = new Color(0x0B3C8C);
    public static Color MBOSellFG = new Color(0x8C0B0B);
    /**
     * With 200 rows the mix factor stops growing at index 30, so rows 30 to 199 all share the
     * lightest shade.
     */
    public static Color[] MBOBuyColor = shades(new Color(0xB7CDF2), 200);
    public static Color[] MBOSellColor = shades(new Color(0xF2BDBD), 200);
    /**
     * Each shades call builds a new array, so the MBP arrays are separate objects from the MBO
     * arrays even though they start with the same colours; changing an entry in one leaves the
     * other as it was.
     */
    public static Color[] MBPBuyColor = shades(new Color(0xB7CDF2), 200);
    public static Color[] MBPSellColor = shades(new Color(0xF2BDBD), 200);

    // Buying power gauge
    public static Color red = new Color(0xD32F2F);
    /**
     * Orange is also the text colour of Warring messages in Util.setMessage, so changing it
     * changes those messages too.
     */
    public static Color orange = new Color(0xF57C00);
    public static Color yellow = new Color(0xFBC02D);
    public static Color green = new Color(0x388E3C);

    /** count shades of base, each row a little lighter than the one before, down to near white. */
    private static Color[] shades(Color base, int count) {
        // The result has exactly count entries; a count of 0 gives an empty array and a negative
        // count throws NegativeArraySizeException.
        Color[] c = new Color[count];
        for (int i = 0; i < count; i++) {
            // The mix factor rises linearly from 0 at i = 0 to 0.75 at i = 30 and is held there
            // for higher rows. For i = 15 it is 0.375.
            float f = Math.min(1f, i / 30f) * 0.75f;
            // Each channel moves toward 255 by the fraction f and never past it, since f is at
            // most 0.75. For base 0x8FD18F (143, 209, 143) at i = 15, red becomes 143 + round(112
            // × 0.375) = 185 and green becomes 209 + round(46 × 0.375) = 226, giving (185, 226,
            // 185).
            c[i] = new Color(base.getRed() + Math.round((255 - base.getRed()) * f),
                    base.getGreen() + Math.round((255 - base.getGreen()) * f),
                    base.getBlue() + Math.round((255 - base.getBlue()) * f));
        }
        // Row i of the returned array is the shade for table row i, as the renderers index it.
        return c;
    }
}
