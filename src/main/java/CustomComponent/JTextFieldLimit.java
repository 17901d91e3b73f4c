package CustomComponent;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Document that takes any characters up to a maximum length; typing past it is ignored.
 */
public class JTextFieldLimit extends PlainDocument {

    private final int limit;

    public JTextFieldLimit(int limit) {
        super();
        this.limit = limit;
    }

    @Override
    public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
        if (str == null) {
            return;
        }
        // An insertion that would pass the limit is dropped whole, not cut short. For example,
        // with limit 5 and 3 characters present, pasting "abc" inserts nothing.
        if (getLength() + str.length() <= limit) {
            super.insertString(offset, str, attr);
        }
    }
}
