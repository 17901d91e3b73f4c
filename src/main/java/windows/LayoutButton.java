/*
 * Lays out two left-aligned, non-focusable buttons whose clicks hand off to the TradeCast
 * singleton. One saves the current docking layout and the other restores the default one.
 */
package windows;

import TallaTro.TradeCast;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The "Layout" view: buttons to save the current arrangement of the docked windows and to
 * restore the default one.
 */
public class LayoutButton extends JPanel {

    /**
     * Supplies the translated caption of the restore button; the save button's caption is fixed
     * English text.
     */
    private final LanguageCentre languageCentre = new LanguageCentre();

    public LayoutButton() {
        setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
        JButton btnSave = new JButton("Save Layout");
        btnSave.setName("LayoutButton -> btnSave"); // NOI18N
        // getResource returns null when the image is not on the class path, and the ImageIcon
        // constructor then fails, so both icons must ship with the application.
        btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/save.png")));
        // Not focusable, so a click does not take keyboard focus from the docked window in use.
        btnSave.setFocusable(false);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TradeCast.getInstance().saveFileLayout(false);
            }
        });
        JButton btnReset = new JButton(languageCentre.getValue(LanguageConstant.RestoreDefaultLayout));
        btnReset.setName("LayoutButton -> btnReset"); // NOI18N
        btnReset.setIcon(new ImageIcon(getClass().getResource("/Images/restoreDefault.png")));
        btnReset.setFocusable(false);
        btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TradeCast.getInstance().setDefaultLayout();
            }
        });
        add(btnSave);
        add(btnReset);
    }
}
