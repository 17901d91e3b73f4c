package common.gui.component;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that accepts only the listed characters, optionally up to a maximum length. When the
 * list holds upper-case letters but no lower-case ones, typed letters are upper-cased first (and
 * the other way round), so "abc" in a symbol field becomes "ABC". A leading minus sign can be
 * allowed with setNegativeAccepted.
 */
public class JTextFieldFilter extends PlainDocument {

    private final String acceptedChars;
    /**
     * Maximum length of the whole text; 0 or less means no limit.
     */
    private final int limit;
    private boolean negativeAccepted = false;
    private final boolean toUpper;
    private final boolean toLower;

    public JTextFieldFilter(String acceptedChars) {
        this(acceptedChars, 0);
    }

    public JTextFieldFilter(String acceptedChars, int limit) {
        super();
        this.acceptedChars = acceptedChars;
        this.limit = limit;
        boolean hasUpper = false;
        boolean hasLower = false;
        for (int i = 0; i < acceptedChars.length(); i++) {
            char c = acceptedChars.charAt(i);
            hasUpper |= Character.isUpperCase(c);
            hasLower |= Character.isLowerCase(c);
        }
        toUpper = hasUpper && !hasLower;
        toLower = hasLower && !hasUpper;
    }

    public void setNegativeAccepted(boolean negativeAccepted) {
        this.negativeAccepted = negativeAccepted;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        if (toUpper) {
            str = str.toUpperCase();
        } else if (toLower) {
            str = str.toLowerCase();
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (acceptedChars.indexOf(c) >= 0) {
                continue;
            }
            // A minus sign is only taken as the first character, and only once.
            if (negativeAccepted && c == '-' && offset == 0 && i == 0 && !getText(0, getLength()).startsWith("-")) {
                continue;
            }
            return;
        }
        if (limit > 0 && getLength() + str.length() > limit) {
            return;
        }
        super.insertString(offset, str, attr);
    }
}
