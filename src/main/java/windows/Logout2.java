package windows;

import CustomComponent.MyTime;

import Utilities.LoginStatus;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class Logout2 extends javax.swing.JPanel {

    // Variables declaration - do not modify
    private javax.swing.JButton btnClose;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lbDuration;
    private javax.swing.JLabel lbLoginTime;
    private javax.swing.JLabel lbLogoutTime;
    private javax.swing.JLabel lblBGImage;
    private javax.swing.JLabel lblDuration;
    private javax.swing.JLabel lblImage;
    private javax.swing.JLabel lblLoginTime;
    private javax.swing.JLabel lblLogoutTime;
    private javax.swing.JLabel lblyear;
    private BufferedImage image = null;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    /**
     * One LanguageCentre per panel; setLanguageValues and setYear look up every localized string
     * through it.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    // End of variables declaration//GEN-END:variables

    /** Creates new form Logout2 */
    public Logout2() {
        // Must run first, because every later step reads or writes the components it creates.
        initComponents();
        // Runs after initComponents so the configured color replaces the form defaults; when
        // MyColors.LoginWindowTextColor is null the labels keep their default colors.
        setTextForeColor();
        // Clears the bundled logo icon set in initComponents, so no logo shows until setHouseLogo
        // manages to download one.
        lblImage.setIcon(null);
        // Replaces the hardcoded English captions from initComponents with values from
        // LanguageCentre.
        setLanguageValues();//sets the language values
        String s = LoginStatus.stHours + ":" + LoginStatus.stMinutes + ":"
                + LoginStatus.stSeconds;


        // Fills the three value labels, overwriting their placeholder texts.
        setTimes();

        lblImage.setIcon(null);
            // When AppConfig.isShowLogo is false the label is hidden, so a logo that downloads
            // later is assigned but never visible.
            lblImage.setVisible(AppConfig.isShowLogo);

        // The network fetches run off the constructing thread so a slow or failing download does
        // not hold up the constructor; the repaint afterwards makes sure the newly set icons get
        // drawn.
        new Thread(new Runnable() {

            @Override
            public void run() {
                setBGImage(); // get and set the background Image
                setHouseLogo();
                Logout2.this.repaint();
            }
        }).start();

        // Returns at once; the deletion runs on its own thread.
        deletelogsFiles();
        // Focus is requested from a separate thread after a 20 ms pause rather than directly, so
        // the request is issued later than the rest of the constructor; if the sleep is
        // interrupted, the stack trace is printed and focus is still requested.
        new Thread("Logout2") {

            @Override
            public void run() {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                btnClose.requestFocus();
            }
        }.start();

        // Runs last; it needs languageCentre and lblyear, which are both ready by now.
        setYear();
    }

    /* get and display the background Image */
    private void setBGImage() {
        // Tries the server's SmallHouseBGImage.png first. A null result and a thrown exception
        // both fall back to the bundled /Images/ForgetSplash.jpg. In the catch, img is still null
        // only if the download itself threw, so an exception raised after a successful download
        // does not trigger the fallback.
        lblBGImage.setIcon(null);
        Image img = null;
        try {
            img = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseBGImage.png");
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
            } else {
                lblBGImage.setIcon(new ImageIcon(img));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
            }
        }
    }

    private void setHouseLogo() {

        // On a null download or an exception the label keeps the null icon the constructor gave
        // it, so no logo appears; exceptions are only printed.
        try {
            Image image = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseLogo.png");
            if (image != null) {

                lblImage.setIcon(new ImageIcon(image));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void setTimes() {
        // The leading space keeps each value apart from its colon label. The login time comes
        // pre-formatted from MyTime, and the logout time is MyTime's current time when this runs,
        // so a later call moves it forward.
        lblLoginTime.setText(" " + MyTime.getInstance().getFormatedLoginTime());
        lblLogoutTime.setText(" " + MyTime.getInstance().getTime());
        // Duration joins LoginStatus.stHours, stMinutes and stSeconds with colons as they are
        // stored, with no padding added here; for example 1, 5 and 30 become " 1:5:30".
        String s = LoginStatus.stHours + ":" + LoginStatus.stMinutes + ":"
                + LoginStatus.stSeconds;
        lblDuration.setText(" " + s);
    }

    /**
     * deletes the log files
     */
    private void deletelogsFiles() {
        new Thread("deletelogsFiles") {

            @Override
            public void run() {
                // Folder is userDocuments, houseName and UserID joined with Util.FileSeparator;
                // both patterns passed to Util.deleteLogFiles begin with a space, and how they are
                // matched is up to deleteLogFiles.
                String folder = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID;
                Util.deleteLogFiles(new File(folder), " ErrorLog.txt");
                Util.deleteLogFiles(new File(folder), " Log.txt");
            }
        }.start();
    }

    // loads the small house logo once and shows it
    private void setImage() {
        // Caches the logo in AppConfig.smallHosueLogo so the download happens once it succeeds; a
        // null result leaves the cache null and the next call tries again.
        if (AppConfig.smallHosueLogo == null) {
            AppConfig.smallHosueLogo = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseLogo.png");
        }
        if (AppConfig.smallHosueLogo != null) {
            lblImage.setIcon(new ImageIcon(AppConfig.smallHosueLogo));
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnClose = new javax.swing.JButton();
        lblImage = new javax.swing.JLabel();
        lbLoginTime = new javax.swing.JLabel();
        lbLogoutTime = new javax.swing.JLabel();
        lbDuration = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblLogoutTime = new javax.swing.JLabel();
        lblDuration = new javax.swing.JLabel();
        lblLoginTime = new javax.swing.JLabel();
        lblyear = new javax.swing.JLabel();
        lblBGImage = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();

        // With a null layout every child keeps exactly the bounds set below and nothing resizes
        // with the panel.
        jPanel1.setLayout(null);

        btnClose.setText("Close");
        btnClose.setName("Logout2 -> btnClose"); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        jPanel1.add(btnClose);
        btnClose.setBounds(198, 200, 100, 23);

        lblImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/SmallHouseLogo.png"))); // NOI18N
        jPanel1.add(lblImage);
        lblImage.setBounds(310, 10, 160, 90);

        lbLoginTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbLoginTime.setText("Login Time:");
        jPanel1.add(lbLoginTime);
        lbLoginTime.setBounds(120, 130, 130, 16);

        lbLogoutTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbLogoutTime.setText("Logout Time:");
        jPanel1.add(lbLogoutTime);
        lbLogoutTime.setBounds(120, 150, 130, 16);

        lbDuration.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lbDuration.setText("Duration:");
        jPanel1.add(lbDuration);
        lbDuration.setBounds(120, 170, 130, 16);

        // Derives a font from the label's default, bold and 3 points larger.
        jLabel2.setFont(jLabel2.getFont().deriveFont(jLabel2.getFont().getStyle() | java.awt.Font.BOLD, jLabel2.getFont().getSize() + 3));
        jLabel2.setForeground(new java.awt.Color(218, 53, 18));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Thank you for trading with us.");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(0, 100, 500, 20);

        lblLogoutTime.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Placeholder texts; setTimes replaces them during construction.
        lblLogoutTime.setText("assa");
        jPanel1.add(lblLogoutTime);
        lblLogoutTime.setBounds(250, 150, 130, 16);

        lblDuration.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblDuration.setText("asa");
        jPanel1.add(lblDuration);
        lblDuration.setBounds(250, 170, 130, 16);

        lblLoginTime.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblLoginTime.setText("as");
        jPanel1.add(lblLoginTime);
        lblLoginTime.setBounds(250, 130, 130, 16);

        lblyear.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jPanel1.add(lblyear);
        lblyear.setBounds(100, 248, 390, 20);

        lblBGImage.setBackground(new java.awt.Color(255, 255, 255));
        lblBGImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/ForgetSplash.jpg"))); // NOI18N
        lblBGImage.setOpaque(true);
        // Added after the button and most labels; in a null-layout Swing container earlier
        // children are painted over later ones, so those appear on top of this opaque 500x270
        // image.
        jPanel1.add(lblBGImage);
        lblBGImage.setBounds(0, 0, 500, 270);

        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText(":");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(240, 150, 20, 16);

        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText(":");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(240, 130, 20, 16);

        jLabel8.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel8.setText(":");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(240, 170, 20, 16);

        // Holds jPanel1 at a preferred 498x270 without stretching it.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 498, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        // Ends the whole JVM with status 0, not only this panel's window.
        System.exit(0);
    }//GEN-LAST:event_btnCloseActionPerformed

    private void setYear() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<div>");
        String year = MyTime.getInstance().getYear();
        if (MyColors.LoginWindowTextColor == null) {
            sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #2d2d2d; '>");
        } else {
            sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #").append(AppConfig.GetSixCharacterHexColor(System.getProperty("LoginWindowTextColor"))).append("; '>");
        }
        sb.append(languageCentre.getValue(LanguageConstant.Copyright)).append(" 2010 - ").append(year).append(" Acme Software Ltd.<span style=\"font-style:italic\">").append(languageCentre.getValue(LanguageConstant.AllRightsReserved)).append(".</span>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        lblyear.setText(sb.toString());
    }

    private void setLanguageValues() {
        // Only these five captions are localized; the value labels get their text from setTimes.
        btnClose.setText(languageCentre.getValue(LanguageConstant.Close));
        lbLoginTime.setText(languageCentre.getValue(LanguageConstant.LoginTime));
        lbLogoutTime.setText(languageCentre.getValue(LanguageConstant.LogoutTime));
        lbDuration.setText(languageCentre.getValue(LanguageConstant.Duration));
        jLabel2.setText(languageCentre.getValue(LanguageConstant.ThankYouForTradingWithUs));
    }

    private void setTextForeColor() {
        if (MyColors.LoginWindowTextColor != null) {
            lblLoginTime.setForeground(MyColors.LoginWindowTextColor);
            lbLoginTime.setForeground(MyColors.LoginWindowTextColor);
            lblLogoutTime.setForeground(MyColors.LoginWindowTextColor);
            lbLogoutTime.setForeground(MyColors.LoginWindowTextColor);
            lbDuration.setForeground(MyColors.LoginWindowTextColor);
            lblDuration.setForeground(MyColors.LoginWindowTextColor);
        }

    }
}
