package windows;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import Utilities.LoginStatus;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;

import kse.util.LogsKSE;

public class Logout2_1 extends javax.swing.JPanel {

    // Variables declaration - do not modify
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnFeedback;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel lblBGImage;
    private javax.swing.JLabel lblDuration;
    private javax.swing.JLabel lblImage;
    private javax.swing.JLabel lblLoginTime;
    private javax.swing.JLabel lblLogoutTime;
    private javax.swing.JLabel lblyear;
    private BufferedImage image = null;
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
    // End of variables declaration//GEN-END:variables

    /** Creates new form Logout2_1 */
    public Logout2_1() {
        // Must run first, because every later step uses the components it creates.
        initComponents();
        // Clears the bundled logo icon so it stays empty unless setHouseLogo later downloads one.
        lblImage.setIcon(null);
        String s = LoginStatus.stHours + ":" + LoginStatus.stMinutes + ":"
                + LoginStatus.stSeconds;


        // Overwrites the placeholder texts of the three value labels.
        setTimes();

        lblImage.setIcon(null);

        // The fetch runs off the constructing thread so a slow download does not block
        // construction; no explicit repaint follows it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                setBGImage(); // get and set the background Image
            }
        }).start();

        // Returns at once; the deletion runs on its own thread.
        deletelogsFiles();
        // Focus goes to Close after a 20 ms pause from a separate thread; if the sleep is
        // interrupted, focus is still requested.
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

        setYear();
    }

    /* get and display the background Image */
    private void setBGImage() {
        // Tries the server's HouseBGImage.png first. On a null result or a thrown exception it
        // shows the bundled /Images/TC_Login1.jpg and then calls setHouseLogo. When the server
        // image loads, setHouseLogo is not called, so lblImage keeps the null icon the constructor
        // gave it.
        lblBGImage.setIcon(null);
        Image img = null;
        try {
            img = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseBGImage.png");
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
                setHouseLogo();
            } else {
                lblBGImage.setIcon(new ImageIcon(img));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (img == null) {
                ImageIcon imw = new ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"));
                img = imw.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
                setHouseLogo();
            }
        }

    }

    private void setHouseLogo() {

        try {
            // Any failure is only printed, and the label keeps its null icon.
            Image image = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseLogo.png");
            if (image != null) {

                lblImage.setIcon(new ImageIcon(image));
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    public void setTimes() {
        // The leading space separates each value from its caption. The logout time is MyTime's
        // current time when this runs.
        lblLoginTime.setText(" " + MyTime.getInstance().getFormatedLoginTime());
        lblLogoutTime.setText(" " + MyTime.getInstance().getTime());
        // Duration joins LoginStatus hours, minutes and seconds with colons as stored; for example
        // 0, 12 and 7 become " 0:12:7".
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
                // The path is userDocuments, houseName and UserID joined with Util.FileSeparator;
                // the two patterns, each starting with a space, are matched by
                // Util.deleteLogFiles.
                String folder = AppConfig.userDocuments + Util.FileSeparator + AppConfig.houseName + Util.FileSeparator + LogCommon.UserID;
                Util.deleteLogFiles(new File(folder), " ErrorLog.txt");
                Util.deleteLogFiles(new File(folder), " Log.txt");
            }
        }.start();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnClose = new javax.swing.JButton();
        btnFeedback = new javax.swing.JButton();
        lblImage = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        lblLogoutTime = new javax.swing.JLabel();
        lblDuration = new javax.swing.JLabel();
        lblLoginTime = new javax.swing.JLabel();
        lblyear = new javax.swing.JLabel();
        lblBGImage = new javax.swing.JLabel();

        // Null layout, so each child's setBounds call fixes its position and size.
        jPanel1.setLayout(null);

        btnClose.setText("Close");
        btnClose.setName("Logout2_1 -> btnClose"); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        jPanel1.add(btnClose);
        btnClose.setBounds(320, 240, 90, 23);

        btnFeedback.setText("Feedback");
        btnFeedback.setMaximumSize(new java.awt.Dimension(59, 23));
        btnFeedback.setMinimumSize(new java.awt.Dimension(59, 23));
        btnFeedback.setName("Logout2_1 -> btnFeedback"); // NOI18N
        btnFeedback.setPreferredSize(new java.awt.Dimension(59, 23));
        btnFeedback.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnFeedbackActionPerformed(evt);
            }
        });
        jPanel1.add(btnFeedback);
        // Under the null layout these 90x23 bounds decide the size, not the 59x23 minimum, maximum
        // and preferred sizes set above.
        btnFeedback.setBounds(210, 240, 90, 23);

        lblImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/SmallHouseLogo.png"))); // NOI18N
        jPanel1.add(lblImage);
        lblImage.setBounds(430, 20, 160, 90);

        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel3.setText("Login Time:");
        jPanel1.add(jLabel3);
        jLabel3.setBounds(180, 170, 130, 16);

        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Logout Time:");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(180, 190, 130, 16);

        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Duration:");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(180, 210, 130, 16);

        // Style 1 is Font.BOLD, so this is bold 14-point Tahoma.
        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 14));
        jLabel2.setForeground(new java.awt.Color(218, 53, 18));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Thank you for trading with us.");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(60, 140, 500, 20);

        lblLogoutTime.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblLogoutTime.setText("assa");
        jPanel1.add(lblLogoutTime);
        lblLogoutTime.setBounds(310, 190, 130, 16);

        lblDuration.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblDuration.setText("asa");
        jPanel1.add(lblDuration);
        lblDuration.setBounds(310, 210, 130, 16);

        lblLoginTime.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblLoginTime.setText("as");
        jPanel1.add(lblLoginTime);
        lblLoginTime.setBounds(310, 170, 130, 16);

        jPanel1.add(lblyear);
        // Starts at x 265 and is 350 wide, so it ends at x 615, inside the 630-wide background.
        lblyear.setBounds(265, 315, 350, 20);

        lblBGImage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"))); // NOI18N
        // Added last, so every earlier child is painted over this image.
        jPanel1.add(lblBGImage);
        lblBGImage.setBounds(0, 0, 630, 340);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Preferred 628x341 with Short.MAX_VALUE as maximum, so jPanel1 can stretch to fill this
        // panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 628, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        // Ends the whole JVM with status 0.
        System.exit(0);
    }//GEN-LAST:event_btnCloseActionPerformed

    private void btnFeedbackActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnFeedbackActionPerformed
        // Appends "/feedback.html" to TradeCastURL, like the "/HouseImages" paths. The query
        // values are inserted as-is, without URL encoding.
        String url = AppConfig.TradeCastURL + "/feedback.html?name=" + LogCommon.UserID + "&email=" + LogsKSE.Email + "&existingclient=Yes";
        // The exit follows right after the browser request, so the application ends straight after
        // handing the URL to the Mediator.
        Mediator.getInstance().openURLinOSBrowser(url);
        System.exit(0);
    }//GEN-LAST:event_btnFeedbackActionPerformed

    /**
     * Wraps the text in HTML so the JLabel renders the styled span. The color is always #2d2d2d
     * and the wording is fixed English, with the year supplied by MyTime.
     */
    private void setYear() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<div>");
        String year = MyTime.getInstance().getYear();

        sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #2d2d2d; '>");
        sb.append("Copyright 2010 - " + year + " Acme Software Ltd.<span style=\"font-style:italic\">All Rights Reserved.</span>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        lblyear.setText(sb.toString());
    }
}
