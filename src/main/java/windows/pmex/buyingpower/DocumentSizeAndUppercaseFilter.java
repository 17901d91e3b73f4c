package windows.pmex.buyingpower;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter for the account fields of the PMEX windows: typed text is turned to upper case,
 * and the document never grows beyond the given number of characters (text that would make it
 * longer is cut to what still fits). The filter it is put in front of, such as an autocomplete's
 * that completes the text and narrows the list, gets the text this one lets through.
 */
public class DocumentSizeAndUppercaseFilter extends DocumentFilter {

    private final int maxSize;
    private final DocumentFilter next;

    public DocumentSizeAndUppercaseFilter(int maxSize, DocumentFilter next) {
        this.maxSize = maxSize;
        this.next = next != null ? next : new DocumentFilter();
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        if (text == null) {
            next.replace(fb, offset, length, text, attrs);
            return;
        }
        String upper = text.toUpperCase();
        int room = maxSize - (fb.getDocument().getLength() - length);
        if (room <= 0) {
            // Nothing fits; the selection, if any, is still removed.
            if (length > 0) {
                next.remove(fb, offset, length);
            }
            return;
        }
        if (upper.length() > room) {
            upper = upper.substring(0, room);
        }
        next.replace(fb, offset, length, upper, attrs);
    }

    @Override
    public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
        next.remove(fb, offset, length);
    }
}
