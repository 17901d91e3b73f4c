/*
 * Builds and shows a one-button message dialog centred over the TradeCast main frame. A static
 * showMessage call creates the dialog, and the constructor does the rest in order: it lays out the
 * components, titles the window from the MessageType, ends the text with a period, and sizes the
 * dialog to the measured text. It then picks an icon, localizes the button, centres the dialog and
 * makes it visible. Pressing OK or closing the window disposes it.
 */
package CustomComponent;

import TallaTro.TradeCast;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.MessageType;
import common.gui.util.Util;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSeparator;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXImagePanel;

public class MyOptionPane extends NxGDialogBox {

    /**
     * Fixed dialog height in pixels, applied as preferred, minimum and maximum height.
     */
    private final int hei = 150;
    /**
     * Added to the measured message width to get the dialog width. The horizontal layout puts 10 +
     * 65 + 15 = 90 pixels before the message label and 12 after it, 102 in all, so this leaves 3
     * pixels beyond those gaps.
     */
    private final int diff = 105;
    /**
     * Resolves the localized strings for the window title and the OK button.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    private JButton btnOK;
    private JLabel jLabel1;
    private JSeparator jSeparator1;
    private JXImagePanel lblImage;
    private JLabel lblMessage;

    /**
     * The steps run in this order because sizing needs the final label text and centring needs the
     * final size. Any exception along the way is printed and the dialog is not made visible, for
     * example a null message failing at the period check.
     */
    private MyOptionPane(MessageType type, String message, String title, boolean isModel) {
        super(TradeCast.getInstance().frame, isModel);
        try {
            initComponents();
            setTitle(type);
            // Appends a period unless the text already ends in one. "Saved" becomes "Saved.", and
            // "v1.2" becomes "v1.2." because its last dot is not the final character. For an empty
            // message both sides are -1, so nothing is added.
            if (message.lastIndexOf(".") != (message.length() - 1)) {
                message = message + ".";
            }
            lblMessage.setText(message);
            // The width follows the rendered text: a message measuring 200 pixels gives a 305 x
            // 150 dialog. Setting all three sizes to the same value, with resizing off, replaces
            // the 322 x 150 minimum set in initComponents.
            int wid = Util.getStringWidth(lblMessage);
            wid += diff;
            setPreferredSize(new Dimension(wid, hei));
            setMaximumSize(new Dimension(wid, hei));
            setMinimumSize(new Dimension(wid, hei));
            setResizable(false);
            // The icon is chosen after sizing, and the width margin is added even when the icon
            // panel ends up hidden.
            setImage(type);
            lblImage.setOpaque(false);
            btnOK.requestFocus();
            setLanguageValues();
            // Centring reads the dialog's current size, so it must follow the sizing steps.
            // setVisible comes last so the dialog appears already filled and placed.
            setDialogLocation(TradeCast.getInstance().frame);
            setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Centres this dialog on the frame's bounds. A frame at (100, 50) sized 1000 x 800 with a 305
     * x 150 dialog gives x = 100 + 695 / 2 = 447 and y = 50 + 650 / 2 = 375, using integer
     * division. A dialog larger than the frame gets a negative offset and starts left of or above
     * the frame.
     */
    private void setDialogLocation(JFrame f) {
        Rectangle r = f.getBounds();
        int x = r.x + (r.width - getSize().width) / 2;
        int y = r.y + (r.height - getSize().height) / 2;
        setLocation(x, y);
    }

    /**
     * Shows a message dialog titled after the message type.
     *
     * @param type message type
     * @param message message text
     * @param isModel whether the dialog is modal
     */
    public static void showMessage(MessageType type, String message, boolean isModel) {
        // The dialog is shown from inside the constructor, so creating the instance is the whole
        // call and no reference is kept.
        new MyOptionPane(type, message, type.toString(), isModel);
    }

    /**
     * Shows a message dialog; the title is taken from the message type.
     *
     * @param type message type
     * @param message message text
     * @param title not used
     * @param isModel whether the dialog is modal
     */
    public static void showMessage(MessageType type, String message, String title, boolean isModel) {
        new MyOptionPane(type, message, title, isModel);
    }

    /**
     * Creates the components and lays them out with GroupLayout. The top row holds the 65 x 65
     * icon panel and the message label, and a separator follows. In the bottom row a 252-pixel
     * gap, jLabel1 and a stretchable gap push the OK button to the right edge. pack() sizes the
     * dialog from this layout before the constructor overrides the sizes.
     */
    private void initComponents() {

        lblMessage = new JLabel();
        jLabel1 = new JLabel();
        lblImage = new JXImagePanel();
        btnOK = new JButton();
        jSeparator1 = new JSeparator();

        // Closing the window disposes it, the same as pressing OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(322, 150));

        lblMessage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblMessage.setText("jLabel1");

        lblImage.setBackground(new java.awt.Color(0, 51, 204));
        lblImage.setPreferredSize(new java.awt.Dimension(65, 65));

        GroupLayout lblImageLayout = new GroupLayout(lblImage);
        lblImage.setLayout(lblImageLayout);
        lblImageLayout.setHorizontalGroup(
                lblImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 65, Short.MAX_VALUE));
        lblImageLayout.setVerticalGroup(
                lblImageLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 65, Short.MAX_VALUE));

        btnOK.setText("OK");
        btnOK.setName("MyOptionPane -> btnOK");

        btnOK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());

        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(lblImage, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(15, 15, 15)
                .addComponent(lblMessage, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addGap(12, 12, 12))
                .addComponent(jSeparator1)
                .addGroup(layout.createSequentialGroup()
                .addGap(252, 252, 252)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 9, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnOK)
                .addContainerGap()));
        // Vertically the message sits 20 pixels below the top of the icon and is fixed at 23
        // pixels high. The separator comes 10 pixels below the taller of the two.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblImage, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                        .addComponent(btnOK))
                .addGroup(layout.createSequentialGroup()
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, 0)));
        pack();
    }

    private void btnOKActionPerformed(ActionEvent evt) {

        dispose();
    }

    /**
     * EMPTY and Loading hide the icon panel. Error, Information, Sussess and Warring load an image
     * file from /Images on the classpath. Normal and any other type leave the panel as it is and
     * set the title to the house name, the same title setTitle(MessageType) already gave them.
     */
    private void setImage(MessageType messageType) {
        if (MessageType.EMPTY == messageType) {
            lblImage.setVisible(false);
        } else if (MessageType.Error == messageType) {
            lblImage.setImage(new ImageIcon(getClass().getResource("/Images/error64.png")).getImage());
        } else if (MessageType.Information == messageType) {
            lblImage.setImage(new ImageIcon(getClass().getResource("/Images/info64.png")).getImage());
        } else if (MessageType.Loading == messageType) {
            lblImage.setVisible(false);
        } else if (MessageType.Normal == messageType) {
            setTitle(AppConfig.houseName);
        } else if (MessageType.Sussess == messageType) {
            lblImage.setImage(new ImageIcon(getClass().getResource("/Images/success64.png")).getImage());
        } else if (MessageType.Warring == messageType) {
            lblImage.setImage(new ImageIcon(getClass().getResource("/Images/Alert64.png")).getImage());
        } else {
            setTitle(AppConfig.houseName);
        }
    }

    /**
     * Maps the type to a window title. Error, Information, Loading, Sussess and Warring use
     * strings from languageCentre. EMPTY, Normal and any other value, including null, fall back to
     * AppConfig.houseName.
     */
    private void setTitle(MessageType messageType) {
        if (MessageType.EMPTY == messageType) {
            setTitle(AppConfig.houseName);
        } else if (MessageType.Error == messageType) {
            setTitle(languageCentre.getValue(LanguageConstant.Error));
        } else if (MessageType.Information == messageType) {
            setTitle(languageCentre.getValue(LanguageConstant.Information));
        } else if (MessageType.Loading == messageType) {
            setTitle(languageCentre.getValue(LanguageConstant.Loading));
        } else if (MessageType.Normal == messageType) {
            setTitle(AppConfig.houseName);
        } else if (MessageType.Sussess == messageType) {
            setTitle(languageCentre.getValue(LanguageConstant.Success));
        } else if (MessageType.Warring == messageType) {
            setTitle(languageCentre.getValue(LanguageConstant.Warring));
        } else {
            setTitle(AppConfig.houseName);
        }
    }

    /**
     * Replaces the fixed "OK" text from initComponents with the localized label.
     */
    private void setLanguageValues() {
        btnOK.setText(languageCentre.getValue(LanguageConstant.OK));
    }
}
