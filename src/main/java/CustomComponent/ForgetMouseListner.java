/*
 * Makes a JLabel behave like a link. Hovering shows a hand cursor and underlines the localised
 * ForgotPIN text, and leaving restores the default cursor and the plain text. A press opens the
 * CreatePinCode form through TradeCast only when AppConfig.isCreatePinCode is set, then resets the
 * label to plain text. The label is supplied once in the constructor, and each event rewrites its
 * whole text.
 */
package CustomComponent;

import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.FormName;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class ForgetMouseListner extends MouseAdapter {

    private JLabel lblForgetPinCode;
    private LanguageCentre languageCentre = new LanguageCentre();

    public ForgetMouseListner(JLabel lblForgetPinCode) {
        this.lblForgetPinCode = lblForgetPinCode;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        lblForgetPinCode.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The html wrapper lets the label render the underline, and the text is fetched fresh from
        // LanguageCentre on each event.
        lblForgetPinCode.setText("<html><u>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</u></html>");
    }

    @Override
    public void mouseExited(MouseEvent e) {
        lblForgetPinCode.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        lblForgetPinCode.setText("<html>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</html>");
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (AppConfig.isCreatePinCode) {
            TradeCast.getInstance().ShowDynamicForm(FormName.CreatePinCode, LanguageConstant.CreatePIN);
        }
        // The underline is removed even when no form is opened.
        lblForgetPinCode.setText("<html>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</html>");
    }
}
