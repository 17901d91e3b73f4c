/*
 * Shows a login window with a user ID field and twelve one-character password boxes, of which four
 * random positions are enabled for each attempt, and authenticates through a web-service port on a
 * background thread. At construction the frame downloads branding images with bundled fallbacks,
 * draws the four positions, wires focus and key handling, and starts a LoginThread that decodes
 * hidden text from bundled images into LogCommon and reads the server time. Clicking Login starts
 * a second LoginThread. It sends the user ID, the four entered characters and their positions,
 * then maps the returned status code either to global session state and the splash screen or to an
 * error message. isInLoginProcess, RandomNumberList and PasswordList are shared between the Swing
 * event thread and these worker threads.
 */
package windows;

import CATALYST.Socket.EncryptDecrypt;

import CustomComponent.JTextFieldLimit;
import CustomComponent.MyTime;

import TallaTro.Mediator;

import Ticker.TickerParameters;

import Utilities.ExceptionHandler;
import Utilities.LogsTC;
import Utilities.UtilTC;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.LoginMode;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import login.LoginServer;

/**
 * Main Login Window for the TradeCast Application.
 *
 */
public class LoginForm2 extends JFrame implements FocusListener {

    /**
     * Builds the window in a fixed order. initComponents must create every component before any
     * later line touches it, PositionName and PasswordList must be filled before
     * DisablePasswordBoxes reads them, and AddKeyListener must follow so each box gets its own
     * listener. Any exception thrown below is printed and swallowed, so a failure part-way leaves
     * a partly configured window rather than aborting creation.
     */
    public LoginForm2() {
        try {
            System.err.println("TradeCast v3.7.8");
            // Marks the shared login state as partial while this window is up; nothing in this
            // class sets it back.
            LogsKSE.isPartialLogin = true;
            initComponents();
            setTextForeColor();
            // The configured title replaces the design-time "User ID" text, and the same title is
            // reused in the empty-ID error messages.
            lblUser.setText(AppConfig.UserIDTitle);
            lblBrokrageDisclaimer.setText(AppConfig.BrokerageDisclaimer);
            pnlbg.setBackground(Color.WHITE);
            // Clears the bundled logo that initComponents set; the label gets an icon again only
            // if the download below returns an image.
            lblImage.setIcon(null);
            lblImage.setVisible(AppConfig.isShowLogo);
            try {
                // The background is fetched from the server's HouseImages folder first. The
                // bundled JPEG is used when the download returns null or throws, so imgBG is set
                // before the panel paints unless the bundled resource itself cannot be loaded.
                imgBG = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseBGImage.png");
                if (imgBG == null) {
                    ImageIcon imw = new ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"));
                    imgBG = imw.getImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (imgBG == null) {
                    ImageIcon imw = new ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"));
                    imgBG = imw.getImage();
                }
            }
            try {
                // A downloaded logo replaces the empty icon; on null or failure the label stays
                // without an icon.
                Image image = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseLogo.png");
                if (image != null) {
                    lblImage.setIcon(new ImageIcon(image));
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            setYear();
            try {
                // houseIcon and loadingSplash are shared static fields, downloaded only while
                // still null, so a later window reuses the first download.
                if (AppConfig.houseIcon == null) {
                    AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                if (AppConfig.loadingSplash == null) {
                    AppConfig.loadingSplash = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/Loading.png");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Uses whatever houseIcon holds, which can still be null when its download failed.
            setIconImage(AppConfig.houseIcon);
            setTitle("Trade Cast v" + AppConfig.version.trim());
            lblMessages.setFont(AppConfig.defaultPlanFont);
            // Enter in the user ID field moves focus to the first enabled password box in list
            // order; with a blank or all-space ID it shows the error instead and focus stays put.
            txtUserID.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (txtUserID.getText().trim().length() > 0) {
                        for (int j = 0; j < PasswordList.size(); j++) {
                            if (PasswordList.get(j).isEnabled()) {
                                PasswordList.get(j).requestFocus();
                                break;
                            }
                        }
                    } else {
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        lblMessages.setText("Please enter " + AppConfig.UserIDTitle + "!");
                    }
                }
            });
            // Caps the ID at 100 characters; the PMEX branch further down replaces this document.
            txtUserID.setDocument(new JTextFieldLimit(100));
            txtUserID.addFocusListener(this);
            // With the forward traversal keys removed, Tab reaches the key listener below as an
            // ordinary key event instead of moving focus in component order.
            txtUserID.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
            txtUserID.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    // Checked on every key press so the Caps Lock warning appears while the ID is
                    // being typed.
                    SetCapsStatus();
                    // Tab jumps straight to the first enabled password box; when indices 2, 4, 5
                    // and 7 were drawn it lands on pass3.
                    if (e.getKeyCode() == KeyEvent.VK_TAB) {
                        for (int j = 0; j < PasswordList.size(); j++) {
                            if (PasswordList.get(j).isEnabled()) {
                                PasswordList.get(j).requestFocus();
                                break;
                            }
                        }
                        return;
                    }
                }
            });
            // Disable Focusable Keys 
            btnCancel.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
            btnCancel.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    // if KeyPressed is TAB then move focus to Forget Password Button
                    if (e.getKeyCode() == KeyEvent.VK_TAB) {
                        btnForgot.requestFocus();
                    }
                }
            });
            // The same traversal removal on Cancel and Forgot Password builds a hand-made Tab
            // cycle: Cancel to Forgot Password, Forgot Password to the ID field, the ID field to
            // the first enabled box.
            btnForgot.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
            btnForgot.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    // if KeyPressed is TAB then move focus to User ID text box
                    if (e.getKeyCode() == KeyEvent.VK_TAB) {
                        txtUserID.requestFocus();
                    }
                }
            });
            // Check and set visiblity of Demo Registation Features
            if (AppConfig.DemoRegistrationLink.equalsIgnoreCase("")) {
                // An empty configured link hides the label, so its mouse handlers that open the
                // link cannot be triggered.
                lblDemoRegistration.setVisible(false);
            }
            setResizable(false);
            // Hides the spinner that initComponents showed; it comes back only when a login
            // attempt starts.
            setloadingImage(false);
            // Maps 1-based position strings to ordinal words for the hint text. Keys 1 to 8 cover
            // every j + 1 that DisablePasswordBoxes can look up, because GetRandomNumber returns
            // only 1 to 7.
            PositionName.put("1", "1st");
            PositionName.put("2", "2nd");
            PositionName.put("3", "3rd");
            PositionName.put("4", "4th");
            PositionName.put("5", "5th");
            PositionName.put("6", "6th");
            PositionName.put("7", "7th");
            PositionName.put("8", "8th");
            // List order fixes each box's index: pass1 is index 0 and pass12 is index 11, matching
            // their left-to-right placement. Both the random positions and the key navigation work
            // on these indices.
            PasswordList.add(pass1);
            PasswordList.add(pass2);
            PasswordList.add(pass3);
            PasswordList.add(pass4);
            PasswordList.add(pass5);
            PasswordList.add(pass6);
            PasswordList.add(pass7);
            PasswordList.add(pass8);
            PasswordList.add(pass9);
            PasswordList.add(pass10);
            PasswordList.add(pass11);
            PasswordList.add(pass12);
            // Enables four random boxes and writes the hint, so PositionName and PasswordList must
            // already be filled.
            DisablePasswordBoxes();
            // Installs the one-character limit and the navigation listeners on all twelve boxes.
            AddKeyListener();
            // A Swing Timer repeats by default, so SetVersion runs on the event thread every 100
            // ms for the life of the window.
            Timer t = new Timer(100, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SetVersion();
                }
            });
            t.start();
            // The no-argument LoginThread leaves Login false, so this run decodes the hidden texts
            // and fetches the server time in the background while the user types.
            LoginThread loginthread = new LoginThread();
            new Thread(loginthread).start();
            if (AppConfig.isPMEX) {
                // Installs a JTextFieldFilter built from upper-case letters, digits and 10 in
                // place of the 100-character limit set above; the later setDocument is the one
                // that stays.
                txtUserID.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789", 10));
            }

            // Only the first eight boxes are centred; pass9 to pass12 keep the default alignment.
            pass1.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass2.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass3.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass5.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass6.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass7.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            pass8.setHorizontalAlignment(javax.swing.JTextField.CENTER);
            // The frame is not yet visible here, so main calls setFocus again after setVisible.
            txtUserID.requestFocus();
            txtUserID.requestFocus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * SetCapsStatus will show the notification of Caps Lock is on at the job
     * bar.
     */
    public void SetCapsStatus() {
        // Reads the live Caps Lock state from the toolkit on each call and shows nothing while it
        // is off.
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Get Key State of Caps Lock
        boolean sataus_caps = tk.getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
        // If state of Caps Lock is on show a job bar msg
        if (sataus_caps) {
            // The bubble flag is forced on only around this one tray message and then restored, so
            // the caller's setting is unchanged afterwards.
            boolean old = LogCommon.isShowBubbleHelp;
            LogCommon.isShowBubbleHelp = true;
            UtilTC.setTrayMessage("", "Having Caps Lock on may cause you to enter your password\nincorrectly.\n\nYou should press Caps Lock to trun it off before entering your\npassword.", TrayIcon.MessageType.WARNING);
            LogCommon.isShowBubbleHelp = old;
        }
    }

    public void getURL(String url) {
        try {
            // Opens the URL in the desktop browser and swallows an IOException; a malformed URL
            // makes URI.create throw an unchecked IllegalArgumentException to the caller.
            Desktop.getDesktop().browse(URI.create(url));
        } catch (IOException e) {
        }
    }

    public void setloadingImage(Boolean isLoading) {
        // The spinner GIF is loaded from the classpath again on every true call; false removes the
        // icon.
        if (isLoading) {
            lblLoading.setIcon(new ImageIcon(getClass().getResource("/Images/loading.gif")));
        } else {
            lblLoading.setIcon(null);
        }
    }

    /**
     * Creates every component and places it at fixed pixel bounds on a null-layout panel, so
     * moving or resizing anything means editing these coordinates. pack then sizes the frame from
     * the panel's 628 by 333 preferred size.
     */
    private void initComponents() {

        pnlbg = new javax.swing.JPanel() {

            @Override
            protected void paintComponent(java.awt.Graphics g) {
                // The panel paints only imgBG at the origin, so the constructor must assign imgBG
                // before the first repaint, which it does right after this method returns.
                g.drawImage(imgBG, 0, 0, null);
            }
        };
        lblUser = new javax.swing.JLabel();
        lblPassword = new javax.swing.JLabel();
        txtUserID = new javax.swing.JTextField();
        btnForgot = new javax.swing.JButton();
        pass12 = new javax.swing.JPasswordField();
        pass11 = new javax.swing.JPasswordField();
        pass10 = new javax.swing.JPasswordField();
        pass9 = new javax.swing.JPasswordField();
        pass8 = new javax.swing.JPasswordField();
        pass7 = new javax.swing.JPasswordField();
        pass6 = new javax.swing.JPasswordField();
        pass5 = new javax.swing.JPasswordField();
        pass4 = new javax.swing.JPasswordField();
        pass3 = new javax.swing.JPasswordField();
        pass2 = new javax.swing.JPasswordField();
        pass1 = new javax.swing.JPasswordField();
        lblhint = new javax.swing.JLabel();
        lblLoading = new javax.swing.JLabel();
        btnLogin1 = new javax.swing.JButton();
        btnCancel = new javax.swing.JButton();
        lblMessages = new javax.swing.JLabel();
        lblExample = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        jLabel18 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        jLabel29 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        lblgap = new javax.swing.JLabel();
        lblyear = new javax.swing.JLabel();
        lblImage = new javax.swing.JLabel();
        lblDemoRegistration = new javax.swing.JLabel();
        lblBrokrageDisclaimer = new javax.swing.JLabel();

        // Closing the window ends the JVM, the same as Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.LINE_AXIS));

        pnlbg.setPreferredSize(new Dimension(628, 333));
        pnlbg.setLayout(null);

        lblUser.setText("User ID");
        pnlbg.add(lblUser);
        lblUser.setBounds(10, 70, 50, 20);

        lblPassword.setText("Password");
        pnlbg.add(lblPassword);
        lblPassword.setBounds(10, 101, 50, 20);

        pnlbg.add(txtUserID);
        txtUserID.setBounds(70, 70, 112, 26);

        btnForgot.setText("Forgot Password?");
        btnForgot.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnForgot.setMaximumSize(new java.awt.Dimension(65, 23));
        btnForgot.setMinimumSize(new java.awt.Dimension(65, 23));
        btnForgot.setName("LiquidateAllOrderDialog -> btnForgot");
        btnForgot.setPreferredSize(new java.awt.Dimension(65, 23));
        btnForgot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnForgotActionPerformed(evt);
            }
        });
        btnForgot.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnForgotFocusGained(evt);
            }
        });
        pnlbg.add(btnForgot);
        btnForgot.setBounds(188, 70, 120, 23);

        // Each box starts disabled and grey, and DisablePasswordBoxes later enables four and turns
        // them white. The boxes run left to right from pass1 at x=70 in 20-pixel steps to pass11
        // at 270, with pass12 at 292.
        pass12.setBackground(new java.awt.Color(204, 204, 204));
        pass12.setEnabled(false);
        pnlbg.add(pass12);
        pass12.setBounds(292, 101, 16, 26);

        pass11.setBackground(new java.awt.Color(204, 204, 204));
        pass11.setEnabled(false);
        pnlbg.add(pass11);
        pass11.setBounds(270, 101, 16, 26);

        pass10.setBackground(new java.awt.Color(204, 204, 204));
        pass10.setEnabled(false);
        pnlbg.add(pass10);
        pass10.setBounds(250, 101, 16, 26);

        pass9.setBackground(new java.awt.Color(204, 204, 204));
        pass9.setEnabled(false);
        pnlbg.add(pass9);
        pass9.setBounds(230, 101, 16, 26);

        pass8.setBackground(new java.awt.Color(204, 204, 204));
        pass8.setEnabled(false);
        pnlbg.add(pass8);
        pass8.setBounds(210, 101, 16, 26);

        pass7.setBackground(new java.awt.Color(204, 204, 204));
        pass7.setEnabled(false);
        pnlbg.add(pass7);
        pass7.setBounds(190, 101, 16, 26);

        pass6.setBackground(new java.awt.Color(204, 204, 204));
        pass6.setEnabled(false);
        pnlbg.add(pass6);
        pass6.setBounds(170, 101, 16, 26);

        pass5.setBackground(new java.awt.Color(204, 204, 204));
        pass5.setEnabled(false);
        pnlbg.add(pass5);
        pass5.setBounds(150, 101, 16, 26);

        pass4.setBackground(new java.awt.Color(204, 204, 204));
        pass4.setEnabled(false);
        pnlbg.add(pass4);
        pass4.setBounds(130, 101, 16, 26);

        pass3.setBackground(new java.awt.Color(204, 204, 204));
        pass3.setEnabled(false);
        pnlbg.add(pass3);
        pass3.setBounds(110, 101, 16, 26);

        pass2.setBackground(new java.awt.Color(204, 204, 204));
        pass2.setEnabled(false);
        pnlbg.add(pass2);
        pass2.setBounds(90, 101, 16, 26);

        pass1.setBackground(new java.awt.Color(204, 204, 204));
        pass1.setEnabled(false);
        pnlbg.add(pass1);
        pass1.setBounds(70, 101, 16, 26);

        lblhint.setForeground(java.awt.Color.darkGray);
        // Design-time text only; DisablePasswordBoxes overwrites it with the positions actually
        // drawn.
        lblhint.setText("Please enter 1st, 3rd, 4th & 8th character of your password");
        pnlbg.add(lblhint);
        lblhint.setBounds(70, 127, 470, 30);

        // The spinner is visible at creation; the constructor clears it through
        // setloadingImage(false).
        lblLoading.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/loading.gif"))); // NOI18N
        pnlbg.add(lblLoading);
        lblLoading.setBounds(130, 160, 34, 20);

        btnLogin1.setText("Login");
        btnLogin1.setMaximumSize(new java.awt.Dimension(65, 23));
        btnLogin1.setMinimumSize(new java.awt.Dimension(65, 23));
        btnLogin1.setName("Login Window -> btnLogin1");
        btnLogin1.setPreferredSize(new java.awt.Dimension(65, 23));
        btnLogin1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLogin1ActionPerformed(evt);
            }
        });
        btnLogin1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                btnLogin1FocusGained(evt);
            }
        });
        pnlbg.add(btnLogin1);
        btnLogin1.setBounds(170, 160, 65, 23);

        btnCancel.setText("Cancel");
        btnCancel.setMaximumSize(new java.awt.Dimension(65, 23));
        btnCancel.setMinimumSize(new java.awt.Dimension(65, 23));
        btnCancel.setName("LiquidateAllOrderDialog -> btnCancel");
        btnCancel.setPreferredSize(new java.awt.Dimension(65, 23));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });
        pnlbg.add(btnCancel);
        btnCancel.setBounds(240, 160, 70, 23);

        lblMessages.setForeground(new java.awt.Color(255, 0, 0));
        lblMessages.setText(" ");
        pnlbg.add(lblMessages);
        lblMessages.setBounds(70, 153, 465, 19);

        lblExample.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        lblExample.setForeground(java.awt.Color.darkGray);
        lblExample.setText("<html>Example: If your <b>Password is q a Z s 1 2 q G</b>, you would be required to enter<br \\> the missing characters in white boxes.</html>");
        pnlbg.add(lblExample);
        lblExample.setBounds(70, 190, 487, 40);

        // The two rows below illustrate the example: boxes at y=241 and the full password letters
        // beneath at y=263, one column per 20 pixels from x=70, lined up with the real password
        // boxes above.
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText(" ");
        jLabel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel5.setOpaque(true);
        pnlbg.add(jLabel5);
        jLabel5.setBounds(70, 241, 14, 22);

        jLabel8.setBackground(new java.awt.Color(255, 255, 255));
        jLabel8.setForeground(java.awt.Color.darkGray);
        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText("a");
        jLabel8.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        pnlbg.add(jLabel8);
        jLabel8.setBounds(90, 241, 14, 22);

        jLabel9.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel9.setText(" ");
        jLabel9.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel9.setOpaque(true);
        pnlbg.add(jLabel9);
        jLabel9.setBounds(110, 241, 14, 22);

        jLabel10.setBackground(new java.awt.Color(255, 255, 255));
        jLabel10.setForeground(java.awt.Color.darkGray);
        jLabel10.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel10.setText("s");
        jLabel10.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        pnlbg.add(jLabel10);
        jLabel10.setBounds(130, 241, 14, 22);

        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel11.setText(" ");
        jLabel11.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel11.setOpaque(true);
        pnlbg.add(jLabel11);
        jLabel11.setBounds(150, 241, 14, 22);

        jLabel12.setBackground(new java.awt.Color(255, 255, 255));
        jLabel12.setForeground(java.awt.Color.darkGray);
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText("2");
        jLabel12.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        pnlbg.add(jLabel12);
        jLabel12.setBounds(170, 241, 14, 22);

        jLabel13.setBackground(new java.awt.Color(255, 255, 255));
        jLabel13.setForeground(java.awt.Color.darkGray);
        jLabel13.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel13.setText("q");
        jLabel13.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        pnlbg.add(jLabel13);
        jLabel13.setBounds(190, 241, 14, 22);

        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel14.setText(" ");
        jLabel14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel14.setOpaque(true);
        pnlbg.add(jLabel14);
        jLabel14.setBounds(210, 241, 14, 22);

        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel15.setText(" ");
        jLabel15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel15.setEnabled(false);
        jLabel15.setOpaque(true);
        pnlbg.add(jLabel15);
        jLabel15.setBounds(230, 241, 14, 22);

        jLabel16.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel16.setText(" ");
        jLabel16.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel16.setEnabled(false);
        jLabel16.setOpaque(true);
        pnlbg.add(jLabel16);
        jLabel16.setBounds(250, 241, 14, 22);

        jLabel17.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel17.setText(" ");
        jLabel17.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel17.setEnabled(false);
        jLabel17.setOpaque(true);
        pnlbg.add(jLabel17);
        jLabel17.setBounds(270, 241, 14, 22);

        jLabel18.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel18.setText(" ");
        jLabel18.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(204, 204, 204)));
        jLabel18.setEnabled(false);
        jLabel18.setOpaque(true);
        pnlbg.add(jLabel18);
        jLabel18.setBounds(290, 241, 14, 22);

        jLabel19.setForeground(java.awt.Color.darkGray);
        jLabel19.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel19.setText("q");
        jLabel19.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        pnlbg.add(jLabel19);
        jLabel19.setBounds(70, 263, 14, 20);

        jLabel20.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel20.setForeground(java.awt.Color.darkGray);
        jLabel20.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel20.setText("a");
        pnlbg.add(jLabel20);
        jLabel20.setBounds(90, 263, 14, 14);

        jLabel21.setForeground(java.awt.Color.darkGray);
        jLabel21.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel21.setText("Z");
        pnlbg.add(jLabel21);
        jLabel21.setBounds(110, 263, 14, 20);

        jLabel22.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel22.setForeground(java.awt.Color.darkGray);
        jLabel22.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel22.setText("s");
        pnlbg.add(jLabel22);
        jLabel22.setBounds(130, 263, 14, 14);

        jLabel23.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel23.setText(" ");
        pnlbg.add(jLabel23);
        jLabel23.setBounds(290, 263, 14, 20);

        jLabel24.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel24.setText(" ");
        pnlbg.add(jLabel24);
        jLabel24.setBounds(270, 263, 14, 20);

        jLabel25.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel25.setText(" ");
        pnlbg.add(jLabel25);
        jLabel25.setBounds(250, 263, 14, 20);

        jLabel26.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel26.setText(" ");
        pnlbg.add(jLabel26);
        jLabel26.setBounds(230, 263, 14, 20);

        jLabel27.setForeground(java.awt.Color.darkGray);
        jLabel27.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel27.setText("G");
        pnlbg.add(jLabel27);
        jLabel27.setBounds(210, 263, 14, 20);

        jLabel28.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel28.setForeground(java.awt.Color.darkGray);
        jLabel28.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel28.setText("q");
        pnlbg.add(jLabel28);
        jLabel28.setBounds(190, 263, 14, 14);

        jLabel29.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel29.setForeground(java.awt.Color.darkGray);
        jLabel29.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel29.setText("2");
        pnlbg.add(jLabel29);
        jLabel29.setBounds(170, 263, 14, 14);

        jLabel30.setForeground(java.awt.Color.darkGray);
        jLabel30.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel30.setText("1");
        pnlbg.add(jLabel30);
        jLabel30.setBounds(150, 263, 14, 20);

        lblgap.setText("   ");
        pnlbg.add(lblgap);
        lblgap.setBounds(611, 155, 15, 20);

        lblyear.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        pnlbg.add(lblyear);
        lblyear.setBounds(250, 307, 380, 30);

        // Bundled logo, shown only until the constructor clears the icon and tries the download.
        lblImage.setIcon(new ImageIcon(getClass().getResource("/Images/Logo12.png"))); // NOI18N
        lblImage.setText("  ");
        pnlbg.add(lblImage);
        lblImage.setBounds(403, 11, 217, 130);

        lblDemoRegistration.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblDemoRegistration.setForeground(new java.awt.Color(102, 102, 102));
        lblDemoRegistration.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblDemoRegistration.setText("Demo Registration");
        lblDemoRegistration.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        // Hover underlines the configured text and exit removes the underline; a press also
        // removes it and opens AppConfig.DemoRegistrationLink through Mediator.
        lblDemoRegistration.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblDemoRegistrationMouseEntered(evt);
            }

            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblDemoRegistrationMouseExited(evt);
            }

            public void mousePressed(java.awt.event.MouseEvent evt) {
                lblDemoRegistrationMousePressed(evt);
            }
        });
        pnlbg.add(lblDemoRegistration);
        lblDemoRegistration.setBounds(320, 160, 120, 22);
        pnlbg.add(lblBrokrageDisclaimer);
        lblBrokrageDisclaimer.setBounds(0, 320, 280, 17);

        getContentPane().add(pnlbg);

        // Sizes the frame to the panel's preferred size, since the null layout gives no other size
        // information.
        pack();
    }

    private void btnForgotActionPerformed(java.awt.event.ActionEvent evt) {
        // Opens ForgotPassword as a modal dialog owned by a new hidden JFrame and centred on the
        // screen; setVisible returns only after the dialog is closed.
        ForgotPassword dialog = new ForgotPassword(new javax.swing.JFrame(), true);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }

    private void btnForgotFocusGained(java.awt.event.FocusEvent evt) {
    }

    private void btnLogin1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Call Inner Class LoginThread With Paramter True
        // Check is it not in process for Login
        if (!isInLoginProcess) {// Check string length is greater than 0
            // Only one attempt runs at a time. The isInLoginProcess check ignores clicks while a
            // LoginThread(true) runs, and the flag is cleared at the end of that thread's run, or
            // in the catch below when the thread cannot be started.
            if (lblMessages.getText().length() > 0) {
                lblMessages.setText("");
            }// Check User ID Field is Empty
            if (txtUserID.getText().trim().length() <= 0) {// If yes set Error message enter your User ID
                // Set message foreground color
                lblMessages.setForeground(MyColors.errorMessageFG);
                // Set text of message label
                lblMessages.setText("Please enter " + AppConfig.UserIDTitle + "!");// Set focus to User ID text box
                txtUserID.requestFocus();// Return because everything is not fill
                return;
            }// If password is not empty
            // Stops when any enabled box is still empty; disabled boxes are not checked.
            if (!CheckEmptyPassword()) {
                lblMessages.setForeground(MyColors.errorMessageFG);
                lblMessages.setText("One of the passwrod field is empty!");
                // Return because everything is not fill
                return;
            }
            try {// Call LoginTread With True Paramter
                // The flag is set before the thread starts, so a second click arriving in between
                // is ignored.
                isInLoginProcess = true;
                LoginThread loginthread = new LoginThread(true);
                new Thread(loginthread, "loginthread").start();
                setloadingImage(true);
            } catch (Exception ex) {// Set Loading Image false
                setloadingImage(false);// Set Messages foreground color
                lblMessages.setForeground(MyColors.errorMessageFG);// Set message text showing system is not responding
                lblMessages.setText("System is not responding, Please try later!");
                ex.printStackTrace();
                // Set variable false
                isInLoginProcess = false;// Set componets enable
                Enable(true);
            }
        }
    }

    private void btnLogin1FocusGained(java.awt.event.FocusEvent evt) {
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        // Ends the whole process, not just this window.
        System.exit(0);
    }

    private void lblDemoRegistrationMouseEntered(java.awt.event.MouseEvent evt) {
        // Hover effect only: wraps the configured text in underline markup; mouse exit restores
        // the plain form.
        lblDemoRegistration.setText("<html><u>" + AppConfig.DemoRegistrationText + "</u></html>");
    }

    private void lblDemoRegistrationMouseExited(java.awt.event.MouseEvent evt) {
        lblDemoRegistration.setText("<html>" + AppConfig.DemoRegistrationText + "</html>");
    }

    private void lblDemoRegistrationMousePressed(java.awt.event.MouseEvent evt) {
        lblDemoRegistration.setText("<html>" + AppConfig.DemoRegistrationText + "</html>");
        Mediator.getInstance().openURLinOSBrowser(AppConfig.DemoRegistrationLink);
    }

    /**
     * Runs on each tick of the constructor's 100 ms timer; its body does nothing.
     */
    public void SetVersion() {
    }

    // Method for disposing this window
    public void Dispose() {
        // Called from the login thread after a successful login, before the splash screen is
        // queued.
        dispose();
    }

    /**
     * @param args the command line arguments
     */
    
    public static void main(String args[]) {
        // Each argument of the form key#value becomes a system property before anything reads
        // configuration; arguments without a # are only printed.
        System.out.println(TimeZone.getDefault().getDisplayName());
        System.out.println(TimeZone.getDefault().getID());
        try {
            for (int i = 0; i < args.length; i++) {
                String string = args[i];
                System.out.println(string);
                if (string.indexOf(("#")) >= 0) {
                    // Split with limit -1 keeps trailing empties: "mode#" gives ["mode", ""] and
                    // sets an empty value, and "a#b#c" sets a to b and drops c. "#x" gives an
                    // empty key, which System.setProperty rejects, and the catch below then skips
                    // the remaining arguments and the look-and-feel setup.
                    String ab[] = string.split("\\#", -1);
                    System.setProperty(ab[0], ab[1]);
                }
            }
            // The system look and feel is set before any component is created, so the login form
            // picks it up.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            UIManager.put("TabbedPane.selectedForeground", MyColors.tabPaneselectedForeground);
            String osName = System.getProperty("os.name");
            System.out.println("Operating system name =>" + osName);

            // Menu insets are adjusted only when os.name matches these exact names, ignoring case.
            if (osName.equalsIgnoreCase("Windows XP") || osName.equalsIgnoreCase("Windows 2003")) {
                UIManager.put("MenuItem.margin", new Insets(2, -10, 2, 2));
            }
            if (osName.equalsIgnoreCase("Windows 7")) {
                UIManager.put("CheckBoxMenuItem.margin", new Insets(2, 2, 2, 2));
            }

            // For MAC OS
            if (osName.toLowerCase().indexOf("mac") >= 0) {
                System.out.println("MAC OS Found ");

                System.setProperty("apple.laf.useScreenMenuBar", "true");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Configuration is loaded in this order before the form exists, because the constructor
        // reads AppConfig fields such as UserIDTitle, version and the image server URL.
        if (!AppConfig.isApplet) {
            System.out.println("Loading Properties From JNLP.....");
            AppConfig.LoadPropertiesFromJNLP();
            System.out.println("Loading Properties Done.");
        }
        System.out.println("Loading Client Settings....");
        AppConfig.getAllValues();
        System.out.println("Loading Client Setting Done.");
        // The form is built on the event dispatch thread after the global exception handler is
        // registered. Focus is requested again once the frame is visible, and on macOS the
        // component tree is refreshed after the platform properties are set.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                ExceptionHandler.registerExceptionHandler();
                LoginForm2 l = new LoginForm2();
                l.setLocationRelativeTo(null);
                l.setVisible(true);
                l.setFocus();
                if (Util.isMacOSX()) {
                    Util.setPropertiesForMAC();
                    SwingUtilities.updateComponentTreeUI(l);
                }
            }
        });
    }
    private String str = "";
    /**
     * Reassigned from WebService on every LoginThread run, so the startup thread and a login
     * thread can each overwrite it.
     */
    private LoginServer port = null;
    // Arraylist of password fields
    private ArrayList<JTextField> PasswordList = new ArrayList<JTextField>();
    // Arraylist of random number for position generated
    private ArrayList RandomNumberList = new ArrayList();
    // Hashtable which holds index and first,second order naming
    private HashMap<String, String> PositionName = new HashMap<String, String>();
    // Image for panel background
    private Image imgBG = null;
    // Boolean for showing that is it in login process
    boolean isInLoginProcess = false;
    // Loop Variable for KeyAdapter
    int loopindex = 0;
    private LanguageCentre languageCentre = new LanguageCentre();
    private JButton btnCancel;
    private JButton btnForgot;
    private JButton btnLogin1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel30;
    private JLabel jLabel5;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JLabel lblBrokrageDisclaimer;
    private JLabel lblDemoRegistration;
    private JLabel lblExample;
    private JLabel lblImage;
    private JLabel lblLoading;
    private JLabel lblMessages;
    private JLabel lblPassword;
    private JLabel lblUser;
    private JLabel lblgap;
    private JLabel lblhint;
    private JLabel lblyear;
    private JPasswordField pass1;
    private JPasswordField pass10;
    private JPasswordField pass11;
    private JPasswordField pass12;
    private JPasswordField pass2;
    private JPasswordField pass3;
    private JPasswordField pass4;
    private JPasswordField pass5;
    private JPasswordField pass6;
    private JPasswordField pass7;
    private JPasswordField pass8;
    private JPasswordField pass9;
    private JPanel pnlbg;
    private JTextField txtUserID;

    /**
     * Inner Class (LoginThread) For Login Processes
     */
    public class LoginThread implements Runnable {

        /**
         * false for the startup run that decodes the hidden texts and reads the server time; the
         * boolean constructor sets it for an authentication attempt.
         */
        boolean Login = false;

        @Override
        public void run() {
            // If Parameter is false (Indicates that this constructor
            // is calling for get server time)
            if (!Login) {
                try {
                    // Three bundled PNGs under /common/gui/images/ are decoded by Steganography;
                    // the text hidden in webservice goes to LogCommon.web unchanged.
                    Steganography s = new Steganography();
                    LogCommon.web = s.decode("/common/gui/images/", "webservice").toCharArray();
                    // LogCommon.web2 is built by lookup: each character of the webservice3 text
                    // after the first serves as an index into the webservice2 text, so web2 is one
                    // shorter. If webservice3 held codes 0, 2, 0 and 1, web2 would get the
                    // webservice2 characters at positions 2, 0 and 1.
                    char c2[] = s.decode("/common/gui/images/", "webservice3").toCharArray();
                    LogCommon.web2 = new char[c2.length - 1];
                    for (int i = 1; i < c2.length; i++) {
                        int j = c2[i];
                        // webservice2 is decoded from its image again on each iteration. An index
                        // at or beyond its length throws, and the catch below prints it, skipping
                        // the server-time check.
                        LogCommon.web2[i - 1] = s.decode("/common/gui/images/", "webservice2").charAt(j);
                    }
                    System.out.println("Checking Service......");
                    System.out.println(AppConfig.WebServiceURL); 
                    // Get WebServicePort from Factory
                    port = WebService.getInstance().getPort();
                    // Get Start Time
                    long start = System.currentTimeMillis();
                    // Get Current Time of Server 
                    LogsKSE.ServerTime = port.test();
                    // Calculate time taken to get the server time
                    LogsKSE.ElapsedTimeToGetServerTime = System.currentTimeMillis() - start;
                    System.out.println("Server Time is = " + LogsKSE.ServerTime);
                    System.out.println("Checking Service Done.");
                    // Call TimeThread
                    TimeThread timethread = new TimeThread();
                    // TimeThread starts only after the server time was read; any exception above
                    // skips it.
                    new Thread(timethread, "timethread").start();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } // If Login is true
            else {
                // isInLoginProcess is set when the button is clicked and again here.
                // btnLogin1ActionPerformed checks it before starting another attempt.
                try {
                    // Set bool to true Login Process
                    isInLoginProcess = true;
                    // Disable Componets
                    Enable(false);
                    // Get WebServicePort from Factory
                    port = WebService.getInstance().getPort();
                    // Get User ID
                    String userName = txtUserID.getText();
                    // Initialize string
                    String password = "";
                    // Combine password
                    password = PasswordList.get(Integer.parseInt(RandomNumberList.get(0).toString())).getText()
                            + PasswordList.get(Integer.parseInt(RandomNumberList.get(1).toString())).getText()
                            + PasswordList.get(Integer.parseInt(RandomNumberList.get(2).toString())).getText()
                            + PasswordList.get(Integer.parseInt(RandomNumberList.get(3).toString())).getText();
                    // Set RandomNumber separated by |
                    String passwordposition = RandomNumberList.get(0) + "|" + RandomNumberList.get(1) + "|" + RandomNumberList.get(2) + "|" + RandomNumberList.get(3);
                    // password joins the four entered characters in the order GetRandomNumber drew
                    // their indices, not left to right. With draws 5, 2, 7 and 3 it is the
                    // characters of pass6, pass3, pass8 and pass4, and passwordposition is
                    // 5|2|7|3.
                    String identifier;
                    // rs stays null only when identifier becomes -1 below, and that code never
                    // reaches the branch that reads rs.
                    String[] rs = null;
                    // All four arguments, AppConfig.ServerCode included, go through EncryptDecrypt
                    // before the call.
                    try {
                        // Get Result of AuthenticationService
                        String result = port.securecustomAuthentication(EncryptDecrypt.getInstance().EncryptText(userName), EncryptDecrypt.getInstance().EncryptText(password), EncryptDecrypt.getInstance().EncryptText(passwordposition), EncryptDecrypt.getInstance().EncryptText(AppConfig.ServerCode));
                        // The reply is pipe-separated. Field 1 is read as user code, 2 as user
                        // type, 3 as the price-limit flag, 4 as the status identifier, 5 as user
                        // name and 6 as trading type; a reply with too few fields throws into the
                        // outer catch.
                        System.out.println("Login = " + result);
                        // Split result
                        rs = result.split("\\|", -1);
                        // Get Identifier of Result
                        identifier = rs[4];
                    } catch (ExceptionInInitializerError e) {
                        // Only ExceptionInInitializerError maps to -1 here; any other exception
                        // from the call reaches the outer catch and shows the not-responding
                        // message.
                        System.out.println(e);
                        identifier = "-1";
                    }
                    // Identifiers that let the user log in
                    if (identifier.equalsIgnoreCase("0")
                            || identifier.equalsIgnoreCase("3")// Password is expired
                            || identifier.equalsIgnoreCase("4")// Password must be changed
                            || identifier.equalsIgnoreCase("9")// Pin Code must be changed
                            || identifier.equalsIgnoreCase("10")// Both Password And Pin must be changed
                            || identifier.equalsIgnoreCase("11")// New User Password
                            || identifier.equalsIgnoreCase("12")) {// New User Password and Pin Code


                        // Get Login Time
                        MyTime.getInstance().getLoginTime();
                        // Set User ID
                        LogCommon.UserID = txtUserID.getText().trim();
                        // Set User Code
                        LogCommon.UserCode = rs[1].trim();
                        // Set User Type
                        LogCommon.UserType = rs[2].trim();
                        // Set User Password
                        LogCommon.UserPassword = password;
                        // Set User Name
                        LogCommon.UserName = rs[5];
                        // rs[6] selects the login mode by case-insensitive match; any other value
                        // leaves AppConfig.loginMode as it was.
                        if (rs[6].equalsIgnoreCase("KSE")) {
                            // If Trading Type is KSE
                            AppConfig.loginMode = LoginMode.KSE;
                            LogCommon.ShowPMEXBuyingPower = false;
                        } else if (rs[6].equalsIgnoreCase("KSEPMEX")) {
                            // If Trading Type is KSEPMEX
                            AppConfig.loginMode = LoginMode.KSEPMEX;
                            // The titles are blanked and Title.Reset runs before Title.Custom is
                            // used as a ticker key below, so that key is whatever Reset leaves.
                            Title.KSE = "";
                            Title.PMEX = "";
                            Title.Reset();
                            // Adds four ticker entries, each keyed by the same text given to its
                            // TickerParameters; put replaces any entry already under that key.
                            LogsTC.tickerMap.put(LanguageConstant.UpperCapped, new TickerParameters(LanguageConstant.UpperCapped));
                            LogsTC.tickerMap.put(LanguageConstant.LowerLocked, new TickerParameters(LanguageConstant.LowerLocked));
                            LogsTC.tickerMap.put(Title.Custom, new TickerParameters(Title.Custom));
                            LogsTC.tickerMap.put(LanguageConstant.TopMovers, new TickerParameters(LanguageConstant.TopMovers));
                            // For the combined mode, buying power display is switched off only
                            // when no property file has been read.
                            if (!LogCommon.isPropertyFileRead) {
                                LogCommon.ShowPMEXBuyingPower = false;
                            }
                        } else if (rs[6].equalsIgnoreCase("PMEX")) {
                            // If Trading Type is PMEX
                            AppConfig.loginMode = LoginMode.PMEX;
                        }
                        // The layout file name embeds the string form of the login mode, for
                        // example Dock1KSE.txt when that form is KSE.
                        LogCommon.dockLayoutFile = "Dock1" + AppConfig.loginMode + ".txt";
                        // Boolean.parseBoolean gives true only for the text true in any case, so
                        // any other field value sets the flag to false.
                        try {
                            // Set Check Price Limit variable
                            LogsKSE.CheckPriceLimit = Boolean.parseBoolean(rs[3].trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Set User Password positions
                        LogsKSE.UserPasswordIndex = passwordposition.replace("|", "~");
                        // Set Accounts List
                        UtilTC.GetAccounts(txtUserID.getText());
                        // Get Initial Settings
                        try {
                            // Get Initial Settings
                            String appParam = port.getInfo(LogCommon.UserID, "AppParam=", "");
                            // Set Initial Settings
                            UtilTC.setParam(appParam);
                            Mediator.getInstance().println("appParam = " + appParam);
                            // If it fails to get initial settings
                        } catch (Exception e) {
                            // Without the initial settings login cannot go on: the modal error
                            // dialog is shown, and once it is dismissed the process exits from
                            // this worker thread.
                            e.printStackTrace();
                            Mediator.getInstance().PrintLog(e, "");
                            // Show a message to contact technical support
                            javax.swing.JOptionPane.showMessageDialog(null, "System was unable to detect initial settings, please contact technical support", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                            // Exit the application
                            System.exit(0);
                        }
                        // Set In Activity behavior when user is not active
                        Mediator.getInstance().setInActivity();
                        // Codes 3, 4, 9, 10, 11 and 12 each set the messages and flags for a
                        // forced password change, PIN change or both, and record the code in
                        // LogsKSE.Identifier. Code 0 sets none of them, so these fields keep
                        // whatever they already held.
                        if (identifier.equalsIgnoreCase("3")) {
                            // Set Change Password Message and bool for forcefully change password
                            LogsKSE.ChangePasswordMessage = "Your password has been expired. Please change your password!";
                            LogsKSE.ChangePasswordForcefully = true;
                            LogsKSE.Identifier = identifier;
                        }
                        if (identifier.equalsIgnoreCase("4")) {
                            // Set Change Password Message and bool for forcefully change password
                            LogsKSE.ChangePasswordMessage = "Please change your password!";
                            LogsKSE.ChangePasswordForcefully = true;
                            LogsKSE.Identifier = identifier;
                        }
                        if (identifier.equalsIgnoreCase("9")) {
                            // Set Change Pin Code Message and bool for forcefully change Pin Code
                            LogsKSE.ChangePinCodeMessage = "Please Change your PIN!";
                            LogsKSE.ChangePinCodeForcefully = true;
                            LogsKSE.Identifier = identifier;
                        }
                        if (identifier.equalsIgnoreCase("10")) {
                            // Set Change Password Message and bool for forcefully change password
                            LogsKSE.ChangePasswordMessage = "Please change your password!";
                            LogsKSE.ChangePasswordForcefully = true;
                            // Set Change Pin Code Message and bool for forcefully change Pin Code
                            LogsKSE.ChangePinCodeMessage = "Please Change your PIN!";
                            LogsKSE.ChangePinCodeForcefully = true;
                            LogsKSE.Identifier = identifier;
                        }
                        // 11 and 12 also mark the user as new; 12 forces the PIN change as well,
                        // like 10.
                        if (identifier.equalsIgnoreCase("11")) {
                            LogsKSE.ChangePasswordMessage = "Please change your password!";
                            LogsKSE.ChangePasswordForcefully = true;
                            LogsKSE.Identifier = identifier;
                            // Set New User
                            LogCommon.IsNewUser = true;
                        }
                        if (identifier.equalsIgnoreCase("12")) {
                            // Set Change Password Message and bool for forcefully change password
                            LogsKSE.ChangePasswordMessage = "Please change your password!";
                            LogsKSE.ChangePasswordForcefully = true;
                            // Set Change Pin Code Message and bool for forcefully change Pin Code
                            LogsKSE.ChangePinCodeMessage = "Please Change your PIN!";
                            LogsKSE.ChangePinCodeForcefully = true;
                            LogsKSE.Identifier = identifier;
                            // Set New User
                            LogCommon.IsNewUser = true;
                        }
                        // The login window is disposed before the optional secondary password
                        // prompt. The splash screen is then queued onto the event thread instead
                        // of being shown from this worker thread.
                        Dispose();
                        if (AppConfig.isSecondaryPasswordOT) {
                            showSecondryPassword();
                        }
                        // Invoke MySplashScreen in AWT Thread
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // Renames the login frame, now disposed; the splash shown is the
                                // shared MySplashScreen instance.
                                LoginForm2.this.setName("MySplashScreen");
                                MySplashScreen frame = MySplashScreen.getInstance();
                                frame.ShowSplashScreen();
                            }
                        });
                    } else if (identifier.equalsIgnoreCase("1")) {
                        // Codes 1, 2, 5, 7 and 8 only stop the spinner and show a message. The
                        // entered characters and the drawn positions stay, so a retry uses the
                        // same boxes.
                        setloadingImage(false);
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Your account has been locked. Please contact administrator.");
                    } else if (identifier.equalsIgnoreCase("2")) {
                        setloadingImage(false);
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Your account is inactive. Please contact administrator.");
                    } else if (identifier.equalsIgnoreCase("5")) {
                        setloadingImage(false);
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Your account has been suspended. Please contact administrator.");
                    } else if (identifier.equalsIgnoreCase("6")) {
                        // Invalid credentials is the only code that calls reset, so the retry
                        // after it starts from an empty ID and four newly drawn positions.
                        setloadingImage(false);
                        // Call reset to clear password box fields
                        reset();
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Invalid login credentials!");
                    } else if (identifier.equalsIgnoreCase("7")) {
                        setloadingImage(false);
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Server is offline. Please try again later!");
                    } else if (identifier.equalsIgnoreCase("8")) {
                        setloadingImage(false);
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Another user is already logged in with the same credentials!");
                    } else if (identifier.equalsIgnoreCase("-1")) {
                        setloadingImage(false);
                        // Set Text Message Foreground color
                        lblMessages.setForeground(MyColors.errorMessageFG);
                        // Set Text Message
                        lblMessages.setText("Unable to authenticate. Please try again later!");
                    }

                    // Runs after every identifier, success included, clearing the in-progress flag
                    // so Login can be clicked again.
                    isInLoginProcess = false;
                    Enable(true);
                } catch (Exception e) {
                    // Any other failure, such as a reply with too few fields, shows the
                    // not-responding message and re-enables the form.
                    e.printStackTrace();
                    setloadingImage(false);
                    isInLoginProcess = false;
                    lblMessages.setForeground(MyColors.errorMessageFG);
                    lblMessages.setText("System is not responding, Please try later!");
                    Enable(true);
                }
            }
        }

        public LoginThread() {
            // Set Name of the login window
            setName("LoginThread");
        }

        public LoginThread(boolean login) {
            // Set Inner Class Value
            Login = login;
            // Set Name of the login window
            setName("LoginThread2");
        }

        private void reset() {
            // Clear random number list
            RandomNumberList.clear();
            // All boxes are disabled first so that only the four newly drawn ones end up enabled.
            DisableAllPasswordBox();
            // Clear Passwords
            EmptyPasswordBox();
            // Enable 4 new random password boxes
            DisablePasswordBoxes();
            // Focus returns to the ID field because EmptyPasswordBox has cleared it as well.
            txtUserID.requestFocus();
        }

        /**
         *
         * This method will empty all the password text boxes
         */
        public void EmptyPasswordBox() {
            // Clear User Field
            txtUserID.setText("");
            // Enable User Field
            txtUserID.setEnabled(true);
            // Clears the user ID too and re-enables that field, not just the password boxes.
            for (int j = 0; j < PasswordList.size(); j++) {
                // Clear
                PasswordList.get(j).setText("");
            }
        }

        /**
         *
         * This method will disable all password field
         */
        private void DisableAllPasswordBox() {
            // Leaves background colours alone; DisablePasswordBoxes repaints every box white or
            // grey afterwards.
            for (int j = 0; j < PasswordList.size(); j++) {
                // Disable All Password Fields
                PasswordList.get(j).setEnabled(false);
            }
        }

        /**
         *
         * This method will show the enter Secondary Password.
         */
        private void showSecondryPassword() {
            // Constructs SecondaryPasswordOT with no owner and modal set to true; the object is
            // not kept.
            new SecondaryPasswordOT(null, true);
        }
    }

    /**
     * Calls MyTime.getInstance off the event thread; the startup run starts it only after the
     * server time has been read.
     */
    public class TimeThread implements Runnable {

        @Override
        public void run() {
            System.out.println("Checking Time Service");
            MyTime.getInstance();
            System.out.println("Checking Time Service Done...");
        }
    }

    private void setYear() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<div>");
        // The end year comes from the default calendar, so it follows the machine clock.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // When a login text colour is configured, the span colour comes from the
        // LoginWindowTextColor system property passed through GetSixCharacterHexColor, not from
        // the MyColors field tested here. The inner span sets only font family and size.
        if (MyColors.LoginWindowTextColor == null) {
            sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #2d2d2d; '>");
        } else {
            sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #").append(AppConfig.GetSixCharacterHexColor(System.getProperty("LoginWindowTextColor"))).append("; '>");
        }
        sb.append("<span style='font-family: Calibiri Regular; font-size:7px; '>");
        sb.append("Copyright 2010 - ").append(year).append(" Acme Software Co.<span style=\"font-style:italic\">All Rights Reserved.</span>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        lblyear.setText(sb.toString());
    }

    @Override
    public void focusGained(FocusEvent e) {
        // Get the Source of the event fired
        Object source = e.getSource();
        // If source of the event is the User ID field then set User
        // ID field getting slected
        if (source == txtUserID) {
            // Registered only on the user ID field; selecting everything makes the next keystroke
            // replace the previous ID.
            txtUserID.selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     *
     * @param state
     *
     * This method set the enable status if the passed boolen is true then set
     * Enable to Passed boolean variable
     *
     */
    public void Enable(boolean state) {
        // Changes only the Forgot button and the ID field's editability. The password boxes, Login
        // and Cancel keep their state, and isInLoginProcess is what blocks repeated login clicks.
        btnForgot.setEnabled(state);
        txtUserID.setEditable(state);
    }

    /**
     *
     * This method enables four randomly selected password fields and shows
     * their positions in the hint text
     *
     */
    public void DisablePasswordBoxes() {
        // Each GetRandomNumber call draws a distinct index from 1 to 7 and appends it to
        // RandomNumberList, so these four calls enable four different boxes among pass2 to pass8.
        PasswordList.get(GetRandomNumber()).setEnabled(true);
        PasswordList.get(GetRandomNumber()).setEnabled(true);
        PasswordList.get(GetRandomNumber()).setEnabled(true);
        PasswordList.get(GetRandomNumber()).setEnabled(true);
        // Initalize Count varaible with 0
        int Count = 0;
        // Initialize Text Message
        String txtMsg = "Please enter ";
        // Iterate the list of password field
        for (int j = 0; j < PasswordList.size(); j++) {
            // Check if field is enable then set its
            // background color to white and Text message
            // according to its text box
            if (PasswordList.get(j).isEnabled()) {
                // Set Password Box color to white
                PasswordList.get(j).setBackground(java.awt.Color.WHITE);
                // Positions are named by j + 1 in left-to-right order, whatever the draw order:
                // with indices 2, 4, 5 and 7 enabled the hint reads "Please enter 3rd, 5th, 6th &
                // 8th character of your password."
                txtMsg = txtMsg + PositionName.get((j + 1) + "");
                Count++;
                // The separators assume exactly four enabled boxes: a comma after the first two,
                // an ampersand after the third and nothing after the fourth.
                if (Count < 3) {
                    txtMsg = txtMsg + ", ";
                }
                if (Count == 3) {
                    txtMsg = txtMsg + " & ";
                }
            } // Else set its background color to grey
            else {
                // Grey is reapplied here so boxes left over from an earlier draw lose their white
                // background after reset.
                PasswordList.get(j).setBackground(new java.awt.Color(204, 204, 204));
            }
        }
        txtMsg = txtMsg + " character of your password.";
        lblhint.setText(txtMsg);
    }

    /**
     *
     * @return boolean
     *
     * This method check that is all 4 password function is not empty, if one of
     * password box is empty return false
     */
    public boolean CheckEmptyPassword() {
        // Only enabled boxes count. The result is true when every enabled box holds a character,
        // and also when no box is enabled.
        for (int j = 0; j < PasswordList.size(); j++) {
            if (PasswordList.get(j).isEnabled()) {
                if (PasswordList.get(j).getText().length() == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     *
     * This method will generate a random integer from 1 to 7 that is not
     * already in the random number list
     *
     */
    public int GetRandomNumber() {
        // Counter
        int StartNum;
        // Draws from 1 to 7 inclusive with a new Random on each try, repeating until the value is
        // not yet in RandomNumberList; contains compares the autoboxed Integer by value. Index 0
        // and indices 8 to 11 are never produced, and the list must hold fewer than seven entries
        // or the loop never ends.
        do {
            // Generate random number
            Random generator = new Random();
            // Set StartNum
            StartNum = generator.nextInt(7) + 1;
        } while (RandomNumberList.contains(StartNum));
        // Add to Random Number List
        RandomNumberList.add(StartNum);
        // Return Start Number
        return StartNum;
    }

    /**
     *
     * This method will recognize the event happened and take the necessary
     * action to perform as event
     *
     */
    private void AddKeyListener() {
        // loopindex hands the current index to the anonymous listener. Its field initializer
        // copies the value when the listener is created in this iteration, so each listener keeps
        // its own index even though loopindex ends at 11.
        for (int i = 0; i < PasswordList.size(); i++) {
            // One-character document per box, so the length checks below only ever see 0 or 1.
            PasswordList.get(i).setDocument(new JTextFieldLimit(1));
            loopindex = i;
            PasswordList.get(i).addKeyListener(new KeyAdapter() {
                int index = loopindex;

                @Override
                public void keyReleased(KeyEvent e) {
                    // If source is not this password box return
                    if ((JTextField) e.getSource() != PasswordList.get(index)) {
                        return;
                    }
                    // Ignore arrow keys
                    if (e.getKeyCode() == KeyEvent.VK_UP
                            || e.getKeyCode() == KeyEvent.VK_DOWN
                            || e.getKeyCode() == KeyEvent.VK_LEFT
                            || e.getKeyCode() == KeyEvent.VK_RIGHT) {
                        return;
                    }
                    // Backspace, Escape and modifier releases never move focus, even when the box
                    // already holds a character.
                    if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
                            || e.getKeyCode() == KeyEvent.VK_SHIFT
                            || e.getKeyCode() == KeyEvent.VK_ESCAPE
                            || e.getKeyCode() == KeyEvent.VK_CAPS_LOCK
                            || e.getKeyCode() == KeyEvent.VK_ALT
                            || e.getKeyCode() == KeyEvent.VK_CONTROL) {
                        return;
                    }// Check if the source text length equals to 1 then move to the next password field which is enable
                    // Releasing a character key in a filled box moves focus to the next enabled
                    // box on the right; from the last enabled box focus stays. index < 12 holds
                    // for every index in the list.
                    if (((JTextField) e.getSource()).getText().length() == 1) {
                        if (index < 12) {
                            for (int j = index + 1; j < PasswordList.size(); j++) {
                                if (PasswordList.get(j).isEnabled()) {
                                    PasswordList.get(j).requestFocus();
                                    break;
                                }
                            }
                        }
                    }
                    // Check if key pressing is enter and source is length
                    // of text is 1 then check that is any forward field is enable.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER
                            && ((JTextField) e.getSource()).getText().length() == 1) {
                        // Enter submits only from the last enabled box, and only when that box
                        // holds a character; from earlier boxes this loop returns without
                        // submitting.
                        for (int j = index + 1; j < PasswordList.size(); j++) {
                            // If enable then return
                            if (PasswordList.get(j).isEnabled()) {
                                return;
                            }
                        }// If everthing is ok then do a click (Login Button)
                        // doClick goes through btnLogin1ActionPerformed, so the same validation
                        // and in-progress guard apply.
                        btnLogin1.doClick();
                    }
                }

                @Override
                public void keyPressed(KeyEvent e) {
                    // Caps Lock is checked on every key press in a password box as well as in the
                    // ID field.
                    SetCapsStatus();
                    // If backspace is pressed on an empty field then move to
                    // the previous password field which is enable and if not
                    // any of the field enable then do nothing
                    if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE
                            && ((JTextField) e.getSource()).getText().length() == 0) {
                        // This runs on key press, before the document changes, so length 0 means
                        // the box was already empty. A backspace that deletes the one character
                        // keeps focus in place, and one in the first enabled box does nothing.
                        for (int j = index - 1; j > -1; j--) {
                            if (PasswordList.get(j).isEnabled()) {
                                PasswordList.get(j).requestFocus();
                                break;
                            }
                        }
                        return;
                    }
                }
            });// Selecting all text of it previous value
            // Selecting the old character on focus lets the next keystroke replace it despite the
            // one-character limit.
            PasswordList.get(i).addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    ((JTextField) e.getSource()).selectAll();
                }
            });
        }
    }

    private void setFocus() {
        // Called from main after setVisible, when the focus request can take effect.
        txtUserID.requestFocus();
    }

    /**
     * Sets the font color of the text on this form to the login window text
     * color, if one is configured.
     */
    private void setTextForeColor() {
        // Recolours the labels whose text sits on the background image; the blank example boxes
        // and the buttons keep their colours. Nothing changes when no colour is configured.
        if (MyColors.LoginWindowTextColor != null) {
            lblUser.setForeground(MyColors.LoginWindowTextColor);
            lblPassword.setForeground(MyColors.LoginWindowTextColor);
            lblhint.setForeground(MyColors.LoginWindowTextColor);
            lblDemoRegistration.setForeground(MyColors.LoginWindowTextColor);
            lblExample.setForeground(MyColors.LoginWindowTextColor);
            jLabel8.setForeground(MyColors.LoginWindowTextColor);
            jLabel10.setForeground(MyColors.LoginWindowTextColor);
            jLabel12.setForeground(MyColors.LoginWindowTextColor);
            jLabel13.setForeground(MyColors.LoginWindowTextColor);
            jLabel19.setForeground(MyColors.LoginWindowTextColor);
            jLabel20.setForeground(MyColors.LoginWindowTextColor);
            jLabel21.setForeground(MyColors.LoginWindowTextColor);
            jLabel22.setForeground(MyColors.LoginWindowTextColor);
            jLabel27.setForeground(MyColors.LoginWindowTextColor);
            jLabel28.setForeground(MyColors.LoginWindowTextColor);
            jLabel29.setForeground(MyColors.LoginWindowTextColor);
            jLabel30.setForeground(MyColors.LoginWindowTextColor);
            lblyear.setForeground(MyColors.LoginWindowTextColor);
            lblBrokrageDisclaimer.setForeground(MyColors.LoginWindowTextColor);
        }
    }

    /**
     *
     * This Class is for decoding text hidden in images using steganography
     *
     */
    private class Steganography {

        public Steganography() {
        }

        /**
         * Loads path + name + ".png" from the classpath, redraws it as a 3-byte BGR image and
         * pulls out the hidden bytes. Any exception is printed and the empty string is returned;
         * the bytes become a String in the platform default charset.
         */
        public String decode(String path, String name) {
            BufferedImage image;
            try {
                // The BGR conversion must come first: get_byte_data casts to DataBufferByte, and
                // an ARGB int image is backed by DataBufferInt, so the cast would throw.
                image = user_space(getImage(image_path(path, name, "png")));
                byte[] decode = decode_text(get_byte_data(image));
                return (new String(decode));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "";
        }

        private String image_path(String path, String name, String ext) {
            return (path + name + "." + ext);
        }

        private BufferedImage getImage(String f) {
            BufferedImage image = null;
            try {
                // If the resource cannot be loaded, the exception is printed and null is returned,
                // which makes user_space throw inside decode.
                ImageIcon im = new ImageIcon(getClass().getResource(f));
                image = toBufferedImage(im.getImage());
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return (image);
        }

        private BufferedImage toBufferedImage(Image img) {
            // ImageIcon has already waited for loading, so getWidth(null) and getHeight(null) give
            // the real size here.
            if (img instanceof BufferedImage) {
                return ((BufferedImage) img);
            }
            // Create a buffered image with transparency
            BufferedImage bimage = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
            // Draw the image on to the buffered image
            Graphics2D bGr = bimage.createGraphics();
            bGr.drawImage(img, 0, 0, null);
            bGr.dispose();
            //Return the buffered image
            return (bimage);
        }

        private BufferedImage user_space(BufferedImage image) {
            //create a new BufferedImage in 3-byte BGR format
            BufferedImage new_img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
            //create a graphics object then release its resources
            Graphics2D graphics = new_img.createGraphics();
            graphics.drawRenderedImage(image, null);
            graphics.dispose();

            return (new_img);
        }

        private byte[] get_byte_data(BufferedImage image) {
            WritableRaster raster = image.getRaster();
            // getData returns the raster's backing array, one byte per colour channel, row by row.
            DataBufferByte buffer = (DataBufferByte) raster.getDataBuffer();

            return (buffer.getData());
        }

        private byte[] decode_text(byte[] image) {
            // The low bits of the first 32 bytes give the text length, most significant bit first:
            // if all are 0 except the last three, 101, the length is 5. Each text byte then comes
            // from the low bits of the next eight image bytes, so 5 bytes read image bytes 32 to
            // 71.
            int length = 0;
            int offset = 32;
            //loop through 32 bytes of data to determine text length
            for (int i = 0; i < 32; ++i)
            {
                // length is an int, so a set first bit makes it negative, and new byte[length]
                // throws into decode's catch; an image too short for the stated length throws
                // there too.
                length = (length << 1) | (image[i] & 1);
            }

            byte[] result = new byte[length];

            //loop through each byte of text
            for (int b = 0; b < result.length; ++b) {
                //loop through each bit within a byte of text
                for (int i = 0; i < 8; ++i, ++offset) {
                    //assign LSB of current byte of image to current bit in byte of text
                    result[b] = (byte) ((result[b] << 1) | (image[offset] & 1));
                }
            }

            return (result);
        }
    }
}
