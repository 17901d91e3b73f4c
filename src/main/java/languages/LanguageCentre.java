package languages;

import java.util.Map;

/**
 * Gives the text shown for a language key: a LanguageConstant or one of the literal keys the
 * screens pass ("BuyVol", "LTrdTime", "52WeekHigh" ...). Each window makes its own instance with
 * new LanguageCentre().
 *
 * country is the selected language; "" is English, the only language the client has, and screens
 * then keep their built-in English texts. In English a key is its own text, except the
 * run-together keys in ENGLISH, which screens show as a title, heading, label, button or message.
 * Other keys stay their own text: the constants hold the English text already, and the watches key
 * their columns by the text getValue returns (PMEX_MyMarketWatch keys "BuyVol" raw, the KSE
 * watches key getValue("BuyVol")), so both agree.
 */
public class LanguageCentre {

    /** Selected language; "" means English. */
    public static String country = "";

    /** English texts of the keys that are not their own text; no column key may be here. */
    private static final Map<String, String> ENGLISH = Map.of(
            "FollowingOrdersWillBeCancelAtMarket", "Following orders will be cancelled at market",
            "MarketWatchScripSetting", "Market Watch Scrip Setting",
            "ScripOldOrder", "Scrip Old Order",
            "ScripNewOrder", "Scrip New Order",
            "SaveAndExit", "Save and Exit",
            "PleaseSelectScripFromListToAdd", "Please select scrip from list to add");

    /**
     * Holds no state, so every instance gives the same texts.
     */
    public LanguageCentre() {
    }

    /** Text shown for the key: its English text in ENGLISH, otherwise the key itself. */
    public String getValue(String key) {
        // A map from Map.of throws NullPointerException on a null key, so null is answered as ""
        // first. An unknown key comes back unchanged.
        return key == null ? "" : ENGLISH.getOrDefault(key, key);
    }
}
