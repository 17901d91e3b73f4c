/*
 * Shows a warning dialog saying an order's price lies outside its allowed band, with the symbol,
 * the entered price and the lower and upper limits. Each of the three constructors fills the same
 * four fields from a different source: a BuySellOrder, an OrderBean or ready-made strings. The
 * order of calls is fixed: initComponents must create the fields before they are set, and init2
 * runs last because it ends with setVisible(true). The OK button only disposes the dialog.
 */
package Orders;

import Beans.BuySellOrder;
import Beans.OrderBean;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class PriceOutOfRange extends NxGDialogBox {

    /**
     * Set only by the BuySellOrder constructor, and bean only by the OrderBean constructor. The
     * string constructor sets neither, so both may be null.
     */
    private BuySellOrder ord;
    private OrderBean bean;
    /**
     * Supplies the title and every label text in the current language through getValue.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    public PriceOutOfRange(JFrame frame, boolean modal, BuySellOrder ord) {
        super(frame, modal);
        setTitle(languageCentre.getValue(LanguageConstant.PriceOutOfRange));
        this.ord = ord;
        initComponents();
        // An "SLO" order type, matched ignoring case, shows its Limit as the entered price; any
        // other type shows Price. A null OrderType throws NullPointerException here, before the
        // dialog is shown.
        if (ord.OrderType.equalsIgnoreCase("SLO")) {
            // Appending "" turns the numeric value into a String so Util.format2digit can format
            // it.
            lblEnteredPrice.setText(Util.format2digit(ord.Limit + ""));
        } else {
            lblEnteredPrice.setText(Util.format2digit(ord.Price + ""));
        }
        lblScrip.setText(ord.Symbol);
        lblLowerRange.setText(Util.format2digit(ord.lowerlock + ""));
        lblUpperRange.setText(Util.format2digit(ord.uppercap + ""));
        init2();
    }

    public PriceOutOfRange(JFrame frame, boolean modal, OrderBean ord) {
        super(frame, modal);
        setTitle(languageCentre.getValue(LanguageConstant.PriceOutOfRange));
        this.bean = ord;
        initComponents();
        // Same SLO rule as the BuySellOrder constructor, read through the bean's getters.
        if (ord.getOrderType().equalsIgnoreCase("SLO")) {
            lblEnteredPrice.setText(Util.format2digit(ord.getLimit() + ""));
        } else {
            lblEnteredPrice.setText(Util.format2digit(ord.getPrice() + ""));
        }
        lblScrip.setText(ord.getScrip());
        lblLowerRange.setText(Util.format2digit(ord.getLowerLock() + ""));
        lblUpperRange.setText(Util.format2digit(ord.getUpperCap() + ""));
        init2();
    }

    /**
     * The values arrive as strings. Appending "" leaves a String unchanged, except that a null
     * argument becomes the text "null" before formatting.
     */
    public PriceOutOfRange(JFrame frame, boolean modal, String Scrip, String EnteredPrice, String uppercap, String lowerlock) {
        super(frame, modal);
        setTitle(languageCentre.getValue(LanguageConstant.PriceOutOfRange));
        initComponents();
        lblScrip.setText(Scrip);
        lblLowerRange.setText(Util.format2digit(lowerlock + ""));
        lblUpperRange.setText(Util.format2digit(uppercap + ""));
        lblEnteredPrice.setText(Util.format2digit(EnteredPrice + ""));
        init2();
    }

    /**
     * Shared finishing step for all constructors: it fixes the size, centres the dialog, sets the
     * icon, styles the fields, translates the labels and finally shows the dialog.
     */
    private void init2() {
        //dialog properties
        int width = 376;
        int height = 240;
        // Setting the minimum and maximum to the same size pins the dialog at 376x240, overriding
        // whatever pack() computed for the null layout.
        setMaximumSize(new Dimension(width, height));
        setMinimumSize(new Dimension(width, height));

        //dialog position
        Toolkit kit = getToolkit();
        Dimension d = kit.getScreenSize();
        // Centres on the screen. For a 1920x1080 screen: x = 960 - 188 = 772 and y = 540 - 120 =
        // 420.
        setLocation((d.width / 2) - (width / 2), (d.height / 2) - (height / 2));

        // Any exception while fetching or applying the icon is ignored, so the dialog still opens,
        // just without the custom icon.
        try {
            // The icon is cached in the shared static AppConfig.houseIcon, so later dialogs reuse
            // it. If the download returns null, the next dialog tries again.
            if (AppConfig.houseIcon == null) {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
            if (AppConfig.houseIcon != null) {
                this.setIconImage(new ImageIcon(AppConfig.houseIcon).getImage());
            }
        } catch (Exception ex) {
        }

        //set background
        this.lblEnteredPrice.setBackground(Color.WHITE);
        this.lblLowerRange.setBackground(Color.WHITE);
        this.lblScrip.setBackground(Color.WHITE);
        this.lblUpperRange.setBackground(Color.WHITE);
        //disable
        this.lblEnteredPrice.setEnabled(false);
        // Disabled fields cannot be edited, so the values are display-only. The disabled text
        // colour set below keeps them readable instead of greyed out.
        this.lblLowerRange.setEnabled(false);
        this.lblScrip.setEnabled(false);
        this.lblUpperRange.setEnabled(false);
        //setForegroundColor
        this.lblEnteredPrice.setDisabledTextColor(Color.BLACK);
        this.lblLowerRange.setDisabledTextColor(Color.BLACK);
        this.lblScrip.setDisabledTextColor(Color.BLACK);
        this.lblUpperRange.setDisabledTextColor(Color.BLACK);
        //upper cap in green, lower lock in the error colour
        this.lblUpperRange.setDisabledTextColor(new Color(0, 128, 0));
        this.lblLowerRange.setDisabledTextColor(MyColors.errorMessageFG);

        // Replaces the fixed English texts from initComponents with translated ones. It must come
        // after initComponents and before the dialog becomes visible.
        setLanguageValues();
        setVisible(true);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jSeparator1 = new JSeparator();
        btnOK = new JButton();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        lblEnteredPrice = new JTextField();
        lblScrip = new JTextField();
        jPanel2 = new JPanel();
        lblUpperRange = new JTextField();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        lblLowerRange = new JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        // With no layout manager, every component is placed by the absolute setBounds calls that
        // follow, so moving or resizing anything means editing those numbers.
        getContentPane().setLayout(null);

        jLabel3.setFont(jLabel3.getFont().deriveFont(jLabel3.getFont().getStyle() | java.awt.Font.BOLD, jLabel3.getFont().getSize()+3));
        jLabel3.setText("Price Out Of Range");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(50, 0, 200, 40);

        jLabel4.setIcon(new ImageIcon(getClass().getResource("/Images/alert22.png"))); // NOI18N
        getContentPane().add(jLabel4);
        jLabel4.setBounds(20, 0, 34, 40);

        jLabel6.setIcon(new ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        getContentPane().add(jLabel6);
        // The header image is offset to negative coordinates so it overflows the top strip. It is
        // added after the title and alert icon, and Swing paints earlier-added children on top, so
        // they appear over the background.
        jLabel6.setBounds(-120, -20, 650, 60);
        getContentPane().add(jSeparator1);
        // The separator at y=170 divides the two info panels (y 40 to 160) from the OK button row
        // at y=180.
        jSeparator1.setBounds(0, 170, 380, 2);

        btnOK.setIcon(new ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
        btnOK.setText("OK");
        btnOK.setName("PriceOutOfRange -> btnOK");
        btnOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOKActionPerformed(evt);
            }
        });
        getContentPane().add(btnOK);
        btnOK.setBounds(280, 180, 80, 25);

        // Placeholder English titles; setLanguageValues replaces both panel borders with
        // translated titled borders.
        jPanel1.setBorder(BorderFactory.createTitledBorder("Entered Price"));
        jPanel1.setLayout(null);

        jLabel1.setText("Scrip");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(30, 23, 70, 20);

        jLabel2.setText("Entered Price");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(190, 23, 70, 20);

        lblEnteredPrice.setHorizontalAlignment(JFormattedTextField.RIGHT);
        lblEnteredPrice.setEnabled(false);
        jPanel1.add(lblEnteredPrice);
        lblEnteredPrice.setBounds(260, 23, 80, 20);

        lblScrip.setEnabled(false);
        jPanel1.add(lblScrip);
        lblScrip.setBounds(90, 23, 80, 20);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 40, 370, 60);

        jPanel2.setBorder(BorderFactory.createTitledBorder("Price Range"));
        jPanel2.setLayout(null);

        // Right alignment keeps the numeric values lined up on their decimal ends within the
        // 80-pixel fields.
        lblUpperRange.setHorizontalAlignment(JFormattedTextField.RIGHT);
        lblUpperRange.setEnabled(false);
        jPanel2.add(lblUpperRange);
        lblUpperRange.setBounds(260, 23, 80, 20);

        jLabel5.setText("Upper Cap");
        jPanel2.add(jLabel5);
        jLabel5.setBounds(190, 23, 70, 20);

        jLabel7.setText("Lower Lock");
        jPanel2.add(jLabel7);
        jLabel7.setBounds(30, 23, 70, 20);

        lblLowerRange.setHorizontalAlignment(JFormattedTextField.RIGHT);
        lblLowerRange.setEnabled(false);
        jPanel2.add(lblLowerRange);
        lblLowerRange.setBounds(90, 23, 80, 20);

        getContentPane().add(jPanel2);
        jPanel2.setBounds(0, 100, 370, 60);

        // pack() runs here, but the final size comes from the minimum and maximum set in init2.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnOKActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnOKActionPerformed
        // Releases the window. DISPOSE_ON_CLOSE makes the title-bar close button do the same.
        dispose();
    }//GEN-LAST:event_btnOKActionPerformed

    /**
     * Each call overwrites a text or border set in initComponents. A new label needs both a
     * LanguageConstant key and a line here to be translated.
     */
    private void setLanguageValues()
    {
        jLabel3.setText(languageCentre.getValue(LanguageConstant.PriceOutOfRange));
        btnOK.setText(languageCentre.getValue(LanguageConstant.OK));
        jPanel1.setBorder(BorderFactory.createTitledBorder(languageCentre.getValue(LanguageConstant.EnteredPrice)));
        jPanel2.setBorder(BorderFactory.createTitledBorder(languageCentre.getValue(LanguageConstant.PriceRange)));
        jLabel1.setText(languageCentre.getValue(LanguageConstant.Scrip));
        jLabel2.setText(languageCentre.getValue(LanguageConstant.EnteredPrice));
        jLabel5.setText(languageCentre.getValue(LanguageConstant.UpperCap));
        jLabel7.setText(languageCentre.getValue(LanguageConstant.LowerLock));
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btnOK;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JSeparator jSeparator1;
    /**
     * These four read-only JTextFields show the entered price, the lower lock, the symbol and the
     * upper cap. They are filled by the constructors and styled in init2.
     */
    private JTextField lblEnteredPrice;
    private JTextField lblLowerRange;
    private JTextField lblScrip;
    private JTextField lblUpperRange;
    // End of variables declaration//GEN-END:variables
}
