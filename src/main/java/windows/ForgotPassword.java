package windows;

import CustomComponent.JTextFieldLimit;
import CustomComponent.MyTime;

import TallaTro.Mediator;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.MyColors;
import common.services.WebService;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import login.LoginServer;

public class ForgotPassword extends javax.swing.JDialog {

    /**
     * Set by the worker thread from WebService on each request, so it stays null until the first
     * OK click gets that far.
     */
    LoginServer port = null;
    private JButton btnCancel;
    private JButton btnOK;
    private JLabel lblBGImage;
    private JLabel lblEmail;
    private JLabel lblImage;
    private JLabel lblLoading;
    private JLabel lblRetMsg;
    private JLabel lblUser;
    private JLabel lblYear;
    private JTextField txtEmailAddress;
    private JTextField txtUserID;

    /**
     * Creates new form ForgotPassword
     */
    public ForgotPassword(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        this.initComponents();
        this.setTitle("Forgot Password");
        this.setTextForeColor();
        // Clears the spinner icon that initComponents installs, so the spinner only shows while a
        // request is running.
        this.setloadingImage(false);
        lblImage.setVisible(AppConfig.isShowLogo);
        // Replaces the size that pack() computed in initComponents.
        this.setSize(500, 296);
        this.setResizable(false);
        // Removes the bundled logo set in initComponents, so the logo stays blank unless the
        // download below or setHouseLogo supplies an image.
        lblImage.setIcon(null);
        // Background image is downloaded off the calling thread
        new Thread(new Runnable() {
            public void run() {
                setBGImage();
                repaint();
            }
        }).start();
        try {
            // The small logo is cached in a static AppConfig field, so later dialogs reuse it. A
            // null download is retried by the next dialog, and any exception is swallowed, leaving
            // the label empty.
            if (AppConfig.smallHosueLogo == null) {
                AppConfig.smallHosueLogo = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseLogo.png");
            }
            if (AppConfig.smallHosueLogo != null) {
                lblImage.setIcon(new ImageIcon(AppConfig.smallHosueLogo));
            }
        } catch (Exception e) {
        }
        // Installing the JTextFieldLimit document replaces the field's document and caps the user
        // ID at 100 characters. It must come after initComponents, which creates the field.
        txtUserID.setDocument(new JTextFieldLimit(100));
        lblUser.setText(AppConfig.UserIDTitle);
        this.setYear();
    }

    /**
     * Runs on the background thread started by the constructor. It tries the server's background
     * image first. If the download returns null or throws, it uses the bundled ForgetSplash.jpg
     * and also tries the larger house logo through setHouseLogo.
     */
    private void setBGImage() {
        lblBGImage.setIcon(null);
        Image img = null;
        try {
            img = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseBGImage.png");
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
                setHouseLogo();
            } else {
                lblBGImage.setIcon(new ImageIcon(img));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback runs only when no image had been downloaded before the exception was
            // thrown.
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
                setHouseLogo();
            }
        }
    }

    /**
     * Swaps in HouseLogo.png only when the download returns an image. A null result or an
     * exception leaves the current logo icon as it is.
     */
    private void setHouseLogo() {
        try {
            Image image = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseLogo.png");

            if (image != null) {
                lblImage.setIcon(new ImageIcon(image));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Uses a null layout, so every component is placed with setBounds in fixed pixels. lblBGImage
     * is added last, which puts it at the bottom of the Z order, behind the fields and buttons.
     */
    private void initComponents() {

        btnOK = new JButton();
        txtUserID = new JTextField();
        lblRetMsg = new JLabel();
        btnCancel = new JButton();
        txtEmailAddress = new JTextField();
        lblUser = new JLabel();
        lblEmail = new JLabel();
        lblLoading = new JLabel();
        lblImage = new JLabel();
        lblBGImage = new JLabel();
        lblYear = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(500, 266));
        getContentPane().setLayout(null);

        btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnOK.setText("OK");
        btnOK.setName("ForgotPassword -> btnOK"); // NOI18N
        btnOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        getContentPane().add(btnOK);
        btnOK.setBounds(100, 160, 85, 25);

        txtUserID.setName("txtUserID"); // NOI18N
        getContentPane().add(txtUserID);
        txtUserID.setBounds(100, 100, 175, 20);

        lblRetMsg.setName("lblRetMsg"); // NOI18N
        getContentPane().add(lblRetMsg);
        lblRetMsg.setBounds(100, 190, 380, 30);

        btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png"))); // NOI18N
        btnCancel.setText("Cancel");
        btnCancel.setName("ForgotPassword -> btnCancel"); // NOI18N
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        getContentPane().add(btnCancel);
        btnCancel.setBounds(190, 160, 85, 25);

        txtEmailAddress.setName("txtEmailAddress"); // NOI18N
        txtEmailAddress.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtEmailAddressActionPerformed(evt);
            }
        });
        getContentPane().add(txtEmailAddress);
        txtEmailAddress.setBounds(100, 130, 175, 20);

        lblUser.setText("User ID");
        lblUser.setName("lblUser"); // NOI18N
        getContentPane().add(lblUser);
        lblUser.setBounds(30, 100, 36, 14);

        lblEmail.setText("Email Address");
        lblEmail.setName("lblEmail"); // NOI18N
        getContentPane().add(lblEmail);
        lblEmail.setBounds(30, 130, 66, 14);

        lblLoading.setIcon(new ImageIcon(getClass().getResource("/Images/loading.gif")));
        lblLoading.setName("lblLoading"); // NOI18N
        getContentPane().add(lblLoading);
        lblLoading.setBounds(60, 160, 24, 24);

        lblImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/SmallHouseLogo.png"))); // NOI18N
        lblImage.setName("lblImage"); // NOI18N
        getContentPane().add(lblImage);
        lblImage.setBounds(330, 14, 145, 66);

        lblBGImage.setBackground(new java.awt.Color(255, 255, 255));
        lblBGImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"))); // NOI18N
        lblBGImage.setText("jLabel3");
        lblBGImage.setName("lblBGImage"); // NOI18N
        lblBGImage.setOpaque(true);
        lblBGImage.setPreferredSize(new java.awt.Dimension(500, 266));
        getContentPane().add(lblBGImage);
        lblBGImage.setBounds(0, 0, 500, 266);

        lblYear.setName("lblYear"); // NOI18N
        getContentPane().add(lblYear);
        lblYear.setBounds(147, 245, 350, 20);

        pack();
    }

    /**
     * Only checks for empty fields and does no format check. For example, an empty user ID shows
     * "Please enter " + UserIDTitle + "!" in the error colour and sends no request. The user ID is
     * checked before the email address.
     */
    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (txtUserID.getText().length() < 1) {
                lblRetMsg.setText("Please enter " + AppConfig.UserIDTitle + "!");
                lblRetMsg.setForeground(MyColors.errorMessageFG);
                return;
            } else if (txtEmailAddress.getText().length() < 1) {
                lblRetMsg.setText("Please enter your email address!");
                lblRetMsg.setForeground(MyColors.errorMessageFG);
                return;
            }

            // The worker clears the spinner once the service call returns or fails. The catch
            // below only covers failures while the thread is being started.
            setloadingImage(true);
            ForgetPasswordThread forgetpwdthread = new ForgetPasswordThread();
            new Thread(forgetpwdthread).start();

        } catch (Exception e) {
            lblRetMsg.setText("<html>Unable to send new password on your registered email address.<br>Please contact administrator for further help.</html>");
            lblRetMsg.setForeground(MyColors.errorMessageFG);
            setloadingImage(false);
            Mediator.getInstance().PrintLog(e, "");
            e.printStackTrace();
        }
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    /**
     * Pressing Enter in the email field runs the same validation and request as the OK button.
     */
    private void txtEmailAddressActionPerformed(java.awt.event.ActionEvent evt) {
        btnOK.doClick();
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public void setloadingImage(Boolean isLoading) {
        if (isLoading) {
            lblLoading.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/loading.gif")));
        } else {
            lblLoading.setIcon(null);
        }
    }

    /**
     * Called by the worker after a successful reply to close the dialog.
     */
    public void Dispose() {
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone launcher that shows the dialog over a throwaway frame. Closing the window
        // exits the JVM, on top of the DISPOSE_ON_CLOSE set in initComponents.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                ForgotPassword dialog = new ForgotPassword(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    /**
     * Builds an HTML label whose year range runs from a fixed start year to the current year
     * returned by MyTime. The text colour is #2d2d2d when MyColors.LoginWindowTextColor is null.
     * Otherwise it comes from the LoginWindowTextColor system property, converted by
     * GetSixCharacterHexColor.
     */
    private void setYear() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<div>");

        String year = MyTime.getInstance().getYear();

        if (MyColors.LoginWindowTextColor == null) {
            sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #2d2d2d;'>");
        } else {
            sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #").append(AppConfig.GetSixCharacterHexColor(System.getProperty("LoginWindowTextColor"))).append("; '>");
        }

        sb.append("Copyright 2010 - ").append(year).append(" Acme Trading Software Inc.<span style=\"font-style:italic\">All Rights Reserved.</span>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        lblYear.setText(sb.toString());
    }

    /**
     * Only recolours the two field labels when a login text colour is configured; otherwise they
     * keep the look-and-feel default.
     */
    private void setTextForeColor() {
        if (MyColors.LoginWindowTextColor != null) {
            lblUser.setForeground(MyColors.LoginWindowTextColor);
            lblEmail.setForeground(MyColors.LoginWindowTextColor);
        }
    }

    /**
     * A new instance runs on its own thread for each accepted OK click. It shares the dialog's
     * fields and the port field with the enclosing instance.
     */
    public class ForgetPasswordThread implements Runnable {

        boolean Login = false;

        public ForgetPasswordThread() {
        }

        public void run() {
            // Starts as an empty string so the catch block can log it even when the call throws
            // before returning.
            String result = "";
            try {
                port = WebService.getInstance().getPort();

                String userName = txtUserID.getText();
                String EmailAddress = txtEmailAddress.getText();
                result = port.forgotPassword(userName, EmailAddress);
                setloadingImage(false);
                // The reply is compared without regard to case. "Success" shows a confirmation and
                // closes the dialog, and "Fail" shows the generic failure text. Any other string
                // is shown as it is: a reply of "Invalid user" appears verbatim in lblRetMsg. A
                // null reply throws here and falls through to the catch.
                if (result.equalsIgnoreCase("Success")) {
                    // The message box uses a new JFrame as its parent, so it is not owned by this
                    // dialog, which is disposed right after.
                    JOptionPane.showMessageDialog(new JFrame(), "Your new password has been sent to your registered email address!");
                    Dispose();
                } else if (result.equalsIgnoreCase("Fail")) {
                    lblRetMsg.setText("<html>Unable to send new password on your registered email address.<br>Please contact administrator for further help.</html>");
                    lblRetMsg.setForeground(MyColors.errorMessageFG);
                } else {
                    lblRetMsg.setText(result);
                    lblRetMsg.setForeground(MyColors.errorMessageFG);
                }
            } catch (Exception e) {
                // Network or service errors end up here. The spinner is cleared and a generic
                // message is shown, while the partial result and the exception go to the Mediator
                // log.
                setloadingImage(false);
                lblRetMsg.setText("<html>Unable to send new password on your provided email address.<br>Please contact administrator for further help.</html>");
                lblRetMsg.setForeground(MyColors.errorMessageFG);
                Mediator.getInstance().PrintLog(e, result);
                e.printStackTrace();
            }
        }
    }
}
