package kse.gui.bean;

import static kse.gui.bean.RowFields.text;

/**
 * Ex-benefits of one scrip (ExBenefits report). Server row, ';' separated, in the window's column order:
 * scrip;name;date;bookClosure;faceValue;dividend;bonus;right;premium (all shown as sent).
 */
public class EXBenefitsBean {

    private String scrip = "";
    private String name = "";
    private String date = "";
    private String bookClosure = "";
    private String faceValue = "";
    private String dividend = "";
    private String bonus = "";
    private String right = "";
    private String premium = "";

    /**
     * The row must not be null. The -1 limit keeps trailing empty columns such as premium in
     * place.
     */
    public static EXBenefitsBean parse(String row) {
        return parse(row.split("\\;", -1));
    }

    /**
     * Every field stays text, trimmed but otherwise as sent, so "10%" or a blank is shown
     * unchanged. Fields after the ninth are ignored.
     */
    private static EXBenefitsBean parse(String[] f) {
        EXBenefitsBean b = new EXBenefitsBean();
        b.scrip = text(f, 0);
        b.name = text(f, 1);
        b.date = text(f, 2);
        b.bookClosure = text(f, 3);
        b.faceValue = text(f, 4);
        b.dividend = text(f, 5);
        b.bonus = text(f, 6);
        b.right = text(f, 7);
        b.premium = text(f, 8);
        return b;
    }

    public String getScrip() {
        return scrip;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getBookClosure() {
        return bookClosure;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getDividend() {
        return dividend;
    }

    public String getBonus() {
        return bonus;
    }

    public String getRight() {
        return right;
    }

    public String getPremium() {
        return premium;
    }
}
