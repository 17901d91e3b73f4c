package languages;

/**
 * Gives the text shown for a language key: a LanguageConstant or one of the literal keys the
 * screens pass ("BuyVol", "LTrdTime", "52WeekHigh" ...). Each window makes its own instance with
 * new LanguageCentre().
 *
 * country is the selected language; "" is English, the only language the client has, and screens
 * then keep their built-in English texts. In English every key is its own text: the constants
 * hold the English text already, and the watches key their columns by the text getValue returns
 * (PMEX_MyMarketWatch keys "BuyVol" raw, the KSE watches key getValue("BuyVol")), so both agree.
 */
public class LanguageCentre {

    /** Selected language; "" means English. */
    public static String country = "";

    public LanguageCentre() {
    }

    /** Text shown for the key; in English the key itself. */
    public String getValue(String key) {
        return key == null ? "" : key;
    }
}
