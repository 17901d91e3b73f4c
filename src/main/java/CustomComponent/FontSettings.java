/*
 * Font chooser with single-selection lists for family, style and size. One shared listener
 * rebuilds the preview from getSelectedFont on any selection change. SetFont records the starting
 * font and presets the lists; the constructor calls it with the dialog's own font. OK stores the
 * built font in the static ResultFont, and Cancel stores the starting font there. Callers read
 * ResultFont once the dialog is closed, and every instance writes the same field.
 */
package CustomComponent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Font chooser dialog: family, style and size lists with a preview. SetFont presets the choice;
 * after the (modal) dialog closes, ResultFont holds the chosen font, or the preset font again when
 * the user cancelled.
 */
public class FontSettings extends JDialog {

    /** The font chosen in the last dialog shown. */
    public static Font ResultFont = null;
    /**
     * Each name's index equals its Font style value (PLAIN 0, BOLD 1, ITALIC 2, both 3), so
     * indexes pass straight into and out of Font.
     */
    private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
    /**
     * Sizes offered; a font of any other size leaves this list without a selection.
     */
    private static final Integer[] SIZES = {8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 22, 24, 28, 32};
    private final JList<String> lstFamily;
    private final JList<String> lstStyle = new JList<String>(STYLES);
    private final JList<Integer> lstSize = new JList<Integer>(SIZES);
    private final JLabel lblPreview = new JLabel("AaBbCc 12345", SwingConstants.CENTER);
    /**
     * Font given to the last SetFont call: the fallback for an empty family or size list, and the
     * result on Cancel.
     */
    private Font initialFont;

    public FontSettings(Frame parent, boolean modal) {
        super(parent, modal);
        setTitle("Font");
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        lstFamily = new JList<String>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
        lstFamily.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lstSize.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // getSelectedFont returns null only when no family is selected and there is no starting
        // font; the preview then keeps its current font.
        ListSelectionListener preview = new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                Font f = getSelectedFont();
                if (f != null) {
                    lblPreview.setFont(f);
                }
            }
        };
        lstFamily.addListSelectionListener(preview);
        lstStyle.addListSelectionListener(preview);
        lstSize.addListSelectionListener(preview);

        JPanel pnlLists = new JPanel(new GridLayout(1, 3, 5, 0));
        pnlLists.add(titled(new JScrollPane(lstFamily), "Font"));
        pnlLists.add(titled(new JScrollPane(lstStyle), "Style"));
        pnlLists.add(titled(new JScrollPane(lstSize), "Size"));

        lblPreview.setPreferredSize(new Dimension(300, 60));
        lblPreview.setBorder(BorderFactory.createTitledBorder("Preview"));

        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Cancel");
        btnOK.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Font f = getSelectedFont();
                ResultFont = (f != null) ? f : initialFont;
                dispose();
            }
        });
        btnCancel.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                ResultFont = initialFont;
                dispose();
            }
        });
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnOK);
        pnlButtons.add(btnCancel);
        getRootPane().setDefaultButton(btnOK);

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        content.add(pnlLists, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(lblPreview, BorderLayout.CENTER);
        south.add(pnlButtons, BorderLayout.SOUTH);
        content.add(south, BorderLayout.SOUTH);
        setContentPane(content);
        setSize(480, 360);

        // Presets the lists from the font the dialog inherits; a caller's later SetFont call
        // replaces this start.
        SetFont(getFont());
    }

    private static JPanel titled(JScrollPane scrollPane, String title) {
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JLabel(title), BorderLayout.NORTH);
        p.add(scrollPane, BorderLayout.CENTER);
        return p;
    }

    /**
     * Presets the lists to the font; this font is also the result when the dialog is cancelled or
     * closed.
     */
    public void SetFont(Font font) {
        if (font == null) {
            return;
        }
        initialFont = font;
        // Set now so that closing the window with its close box, which runs neither button
        // handler, still leaves this font as the result.
        ResultFont = font;
        lstFamily.setSelectedValue(font.getFamily(), true);
        lstStyle.setSelectedIndex(font.getStyle());
        boolean listed = false;
        // Checks whether the size is offered; e.g. 15 is not, so the size list is cleared instead
        // of keeping an earlier pick.
        for (Integer size : SIZES) {
            listed |= size == font.getSize();
        }
        if (listed) {
            lstSize.setSelectedValue(font.getSize(), true);
        } else {
            lstSize.clearSelection();
        }
        lblPreview.setFont(font);
    }

    private Font getSelectedFont() {
        String family = lstFamily.getSelectedValue();
        if (family == null && initialFont != null) {
            family = initialFont.getFamily();
        }
        // With no style selected the index is -1, which is clamped to 0, plain.
        int style = Math.max(0, lstStyle.getSelectedIndex());
        Integer size = lstSize.getSelectedValue();
        if (size == null) {
            // An empty size list keeps the starting font's size, or 12 when there is none; e.g. a
            // 15-point start stays 15 when only the family changes.
            size = (initialFont != null) ? initialFont.getSize() : 12;
        }
        return (family == null) ? null : new Font(family, style, size);
    }
}
