package windows;

import CustomComponent.MyTime;

import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;

import java.awt.Image;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class HistoricalDataDisclaimer extends JDialog {

    /**
     * Creates the disclaimer dialog.
     *
     * @param parent
     * @param modal
     */
    public HistoricalDataDisclaimer(java.awt.Frame parent, boolean modal) {
        // initComponents creates the labels, so it must precede everything that touches them;
        // setBounds then overrides the packed size with 637 by 370, and
        // setLocationRelativeTo(null) centres the dialog on the screen.
        super(parent, modal);
        initComponents();
        setBounds(0, 0, 637, 370);
        this.setLocationRelativeTo(null);
        this.setTitle("Disclaimer");
        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it works whichever
        // child has focus.
        KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
        InputMap inputMap = getRootPane().getInputMap(
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(stroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                Dispose();
                TradeCast.getInstance().GetTopWindow();
            }
        });
        lblImage.setIcon(null);
        // The image download runs on its own thread so construction is not held up by the network.
        new Thread(new Runnable() {

            @Override
            public void run() {
                setBGImage();
            }
        }).start();
        setText();
        setYear();
    }

    private void Dispose() {
        this.dispose();
    }

    /**
     * setting up bg images, falling back to the bundled image
     */
    private void setBGImage() {
        // Tries the remote background first. A null download, or an exception before any image was
        // obtained, falls back to the bundled /Images/TC_Login1.jpg, and only that fallback
        // requests the remote logo through setHouseLogo. When the download succeeds, lblImage
        // keeps the null icon set in the constructor.
        lblBGImage.setIcon(null);
        java.awt.Image img = null;
        try {
            img = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseBGImage.png");
            if (img == null) {
                ImageIcon bgIcon = new javax.swing.ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"));
                img = bgIcon.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
                setHouseLogo();
            } else {

                lblBGImage.setIcon(new ImageIcon(img));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The null check keeps an image that was already downloaded from being replaced when
            // the exception came later.
            if (img == null) {
                ImageIcon bgIcon = new javax.swing.ImageIcon(getClass().getResource("/Images/TC_Login1.jpg"));
                img = bgIcon.getImage();
                lblBGImage.setIcon(new ImageIcon(img));
                setHouseLogo();
            }
        }
    }

    /**
     * Leaves lblImage unchanged when the logo download returns null or throws.
     */
    private void setHouseLogo() {
        try {
            Image image = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/HouseLogo.png");
            if (image != null) {
                lblImage.setIcon(new ImageIcon(image));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initComponents() {
        lblImage = new javax.swing.JLabel();
        lblMessage = new javax.swing.JLabel();
        lblYear = new javax.swing.JLabel();
        lblBGImage = new javax.swing.JLabel();

        // Closing both disposes through DISPOSE_ON_CLOSE and runs formWindowClosing; the size
        // stays fixed because the dialog is not resizable and has a minimum of 637 by 339.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(637, 339));
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {

            @Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // With a null layout each label is placed by setBounds. Swing paints later-added children
        // beneath earlier ones, so lblBGImage, added last and covering the whole 630 by 340 area,
        // stays behind the logo, message and year.
        getContentPane().setLayout(null);
        getContentPane().add(lblImage);
        lblImage.setBounds(404, 18, 200, 82);

        lblMessage.setText("<html><div><br /><span style=\"font-family:Calibri;font-size:18px; font-weight:bold; color:#313131; \">Trade Cast - Online Trading Plateform</span><br /><span style=\"font-family:Calibri;font-size:11px; font-weight:bold; color:#303030; \">Part of Acme Softworks' Financial ERP Suite 'Brokerage Prelude'<br />© 2010 - 2011 Acme Softworks. <span style=\"font-style:italic\">All Rights Reserved</span><br /></span><br /><span style=\"font-family:Calibri;font-size:10px; font-weight:bold; color:#656565; \">This computer Program is secured license from Acme Softworks. Unauthorized reproduction & distribution of this program, or any portion of it, without Acme Softworks' involvement is strictly prohibeted. if found anyone guilty, he o she will be implicated under the rule of law.</span>     </div></html>");
        lblMessage.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        getContentPane().add(lblMessage);
        lblMessage.setBounds(30, 60, 560, 250);
        lblYear.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblYear.setText(" ");
        getContentPane().add(lblYear);
        lblYear.setBounds(244, 320, 380, 20);

        // Opaque with a white background, so the area shows white until an image icon is set.
        lblBGImage.setBackground(new java.awt.Color(255, 255, 255));
        lblBGImage.setOpaque(true);
        getContentPane().add(lblBGImage);
        lblBGImage.setBounds(0, 0, 630, 340);

        pack();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        // Same steps as the Escape action.
        Dispose();
        TradeCast.getInstance().GetTopWindow();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone entry point: builds a modal dialog over a new frame on the event thread and
        // exits the JVM when the window is closed.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                HistoricalDataDisclaimer dialog = new HistoricalDataDisclaimer(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    private javax.swing.JLabel lblBGImage;
    private javax.swing.JLabel lblImage;
    private javax.swing.JLabel lblMessage;
    private javax.swing.JLabel lblYear;

    private void setText() {
        // AppConfig.companyName is inserted three times in a larger font; the text is HTML, so the
        // label wraps it within its 560-pixel width.
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");

        sb.append("<div>");
        sb.append("<span style='font-family:Calibri;font-size:18px; font-weight:bold; color:#303030; '>");
        sb.append("Disclaimer");
        sb.append("<br />");
        sb.append("</span>");
        sb.append("<br />");
        sb.append("<span style='font-family:Calibri;font-size:10px; font-weight:bold; color:#656565; '>");

        sb.append("Financial data is provided by Data Source and may be delayed. ");
        sb.append("<font size='4'>");
        sb.append(AppConfig.companyName);
        sb.append("</font>");
        sb.append(" does not verify any data and disclaims any obligation to do so.");
        sb.append("<br />");
        sb.append("<br />");
        sb.append("<font size='4'>");
        sb.append(AppConfig.companyName);
        sb.append("</font>");
        sb.append(", Acme Softworks and each of their affiliates and business partners");
        sb.append(" (A) expressly disclaim the accuracy, adequacy, or completeness of any data and");
        sb.append(" (B) shall not be liable for any errors, omissions or other defects in,");
        sb.append(" delays or interruptions in such data, or for any actions taken in reliance thereon. Neither ");
        sb.append("<font size='4'>");
        sb.append(AppConfig.companyName);
        sb.append("</font>");
        sb.append(" nor any of our information providers will be liable for any damages relating to your use of the information provided herein.");

        sb.append("<br />");
        sb.append("<br />");
        sb.append("You agree not to copy, modify, reformat, download, store, reproduce, reprocess, transmit or redistribute any data or information found herein or ");
        sb.append("use any such data or information in a commercial enterprise. All data and information is provided \u201cas is\u201d for personal informational purposes only.");





        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        lblMessage.setText(sb.toString());
    }

    private void setYear() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        sb.append("<div>");
        // The end year comes from MyTime, so the range runs from 2010 to whatever year it reports.
        String year = MyTime.getInstance().getYear();
        sb.append("<span style='font-family: Calibiri Regular; font-size:7px; color: #2d2d2d; '>");
        sb.append("Copyright 2010 - ").append(year).append(" Acme Softworks.<span style=\"font-style:italic\">All Rights Reserved.</span>");
        sb.append("</span>");
        sb.append("</div>");
        sb.append("</html>");
        lblYear.setText(sb.toString());
    }
}
