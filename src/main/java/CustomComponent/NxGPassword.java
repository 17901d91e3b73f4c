/*
 * A password field that starts with AppConfig's empty border, selects all its content on focus,
 * trims the text getText returns, and blinks an error border on request. It can also swap its
 * document for a JTextFieldFilter that admits a chosen character set. setDocument picks the
 * character set and alignment from a DocumentType and records the type for getDocumentType. The
 * blink uses a fresh Swing Timer for each call, after stopping the previous one.
 */
package CustomComponent;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPasswordField;
import javax.swing.Timer;

public class NxGPassword extends JPasswordField implements FocusListener {

    /**
     * The last type given to either setDocument overload. It is null until one is called, or after
     * null is passed.
     */
    private DocumentType docType;

    private Timer activeBlinkTimer;

    public NxGPassword() {
        setBorder(AppConfig.emptyBorder);
        addFocusListener(this);
    }

    @Override
    public String getText() {
        return super.getText().trim();
    }

    //================Focus Listener Start=====================
    @Override
    public void focusGained(FocusEvent e) {
        // Selecting all on focus means the first keystroke replaces the whole entry instead of
        // appending to it.
        selectAll();
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    //================Focus Listener End=====================
    public void setError(boolean isError) {
        // Each call stops any blink already running and makes a fresh timer. The blink alternates
        // for six ticks at 100ms each and finishes on the error border.
        final Timer BlinkTimmer;
        // The zero delay here is also the initial delay, which setDelay does not change. The first
        // tick sets the error border at once, and later ticks follow about 100 ms apart until the
        // seventh, near 600 ms, stops the timer.
        BlinkTimmer = new Timer(0, null);
        if (activeBlinkTimer != null) {
            activeBlinkTimer.stop();
        }
        activeBlinkTimer = BlinkTimmer;
        if (isError) {
            ActionListener ac = new ActionListener() {
                int i = 0;

                @Override
                public void actionPerformed(ActionEvent e) {
                    if (i >= 6) {
                        BlinkTimmer.stop();
                        setBorder(AppConfig.errorBorder);
                    } else {
                        if (i % 2 == 0) {
                            setBorder(AppConfig.errorBorder);
                        } else {
                            setBorder(AppConfig.emptyBorder);
                        }
                        i++;
                    }
                }
            };
            BlinkTimmer.addActionListener(ac);
            BlinkTimmer.setDelay(100);
            BlinkTimmer.setRepeats(true);
            BlinkTimmer.start();

        } else {
            // Stopping the unstarted new timer does nothing. The earlier blink was already stopped
            // above, so the empty border set next stays.
            BlinkTimmer.stop();
            setBorder(AppConfig.emptyBorder);
        }
    }

    /**
     * Set document filter with the default length
     *
     * @param docType
     */
    public void setDocument(DocumentType docType) {
        // Installing a new document leaves any earlier text in the old one. Numeric, mobile and
        // float types align right, and the letter and scrip types align left. Any other value,
        // including null, gets the letters, digits and space filter and keeps the current
        // alignment.
        if (docType == DocumentType.LOWERCASE) {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyz"));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.UPPERCASE) {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.NUMERIC) {
            setDocument(new JTextFieldFilter("0123456789"));
            setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        } else if (docType == DocumentType.ALPHA) {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.MBILE) {
            // Mobile entries admit '+', '-', space and the digits.
            setDocument(new JTextFieldFilter("+- 0123456789"));
            setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        } else if (docType == DocumentType.FLOAT) {
            setDocument(new JTextFieldFilter("0123456789."));
            setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        } else if (docType == DocumentType.ALPHA_NUMERIC) {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 "));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.SCRIP) {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 "));
        }
        // Recorded after the filter is installed, so getDocumentType reflects the last call even
        // for an unmatched or null type.
        this.docType = docType;
    }

    /**
     * set length
     *
     * @param docType
     * @param lengthAllowed
     */
    public void setDocument(DocumentType docType, int lengthAllowed) {
        // Uses the same character sets as the overload above, with lengthAllowed passed to each
        // filter. Here NUMERIC aligns left, whereas the one-argument overload aligns it right. The
        // unmatched case again keeps the current alignment.
        if (docType == DocumentType.LOWERCASE) {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyz", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.UPPERCASE) {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.NUMERIC) {
            setDocument(new JTextFieldFilter("0123456789", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.ALPHA) {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.MBILE) {
            setDocument(new JTextFieldFilter("+- 0123456789", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        } else if (docType == DocumentType.FLOAT) {
            setDocument(new JTextFieldFilter("0123456789.", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        } else if (docType == DocumentType.ALPHA_NUMERIC) {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else if (docType == DocumentType.SCRIP) {
            setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-", lengthAllowed));
            setHorizontalAlignment(javax.swing.JTextField.LEFT);
        } else {
            setDocument(new JTextFieldFilter("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ", lengthAllowed));
        }
        this.docType = docType;
    }

    public DocumentType getDocumentType() {
        return docType;
    }
}
