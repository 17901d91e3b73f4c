/*
 * Shows a modal dialog that asks how an odd-lot order should be sent: split into a pre-open part
 * and an open-market part, or sent whole into the open market. One constructor takes a scrip, two
 * split volumes and an order bean, and fills the labels with share counts. The other takes a lot
 * type for a batch and shows generic wording. The caller reads getOption after the dialog closes.
 * When the user chooses to split and a bean is present, OK does not close the dialog; it sends the
 * bean for validation through the Mediator singleton, and orderValidationFail closes it with
 * option set back to -1.
 */
package Orders;

import Beans.OrderBean;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.component.NxGDialogBox;
import common.gui.util.MessageType;
import common.gui.util.Util;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

public class OddLotPrompt extends NxGDialogBox {

    /**
     * Values stored in option; only -1, 0 and 1 are ever assigned here, while MixLot and OddLot
     * match the literal lotType values 2 and 3 tested in setText(int).
     */
    public static final int CancelOption_DoNothing = -1;
    public static final int SendIntoPreOpenMarket = 0;
    public static final int SendIntoOpenMarket = 1;
    public static final int MixLot = 2;
    public static final int OddLot = 3;
    /**
     * Starts at -1, so closing the window (DISPOSE_ON_CLOSE) reports the same result as Cancel.
     */
    private int option = -1;
    private String scrip = "";
    private int splitVol1 = 0;
    private int splitVol2 = 0;
    private OrderBean bean;

    /**
     * initComponents must run before setText, because setText writes into labels that
     * initComponents creates.
     */
    public OddLotPrompt(String scrip, int splitVol1, int splitVol2, OrderBean bean) {
        super(TradeCast.getInstance().frame, true);
        this.scrip = scrip;
        this.splitVol1 = splitVol1;
        this.splitVol2 = splitVol2;
        this.bean = bean;
        initComponents();
        setText();
        setCommenValues();
    }

    /**
     * bean stays null here, so choosing to split and pressing OK closes at once with option 0
     * instead of sending a validation request.
     */
    public OddLotPrompt(int lotType) {
        super(TradeCast.getInstance().frame, true);
        initComponents();
        setText(lotType);
        setCommenValues();
    }

    /**
     * setBounds replaces the size chosen by pack(), and centring must come after it because
     * setLocationRelativeTo uses the current size; on Windows 7 the dialog is 5 px shorter.
     */
    private void setCommenValues() {
        setTitle("Odd Lot order confirmation");
        if (Util.isWindow7()) {
            setBounds(0, 0, 525, 300);
        } else {
            setBounds(0, 0, 525, 305);
        }
        setResizable(false);
        setLocationRelativeTo(null);
    }

    public int getOption() {
        return option;
    }

    /**
     * Chooses "share" when a count is <= 1, so both 0 and 1 are singular; e.g. splitVol1=500 and
     * splitVol2=1 give "500 shares … Pre-Open", "1 share … Open", and a title with 501 shares.
     */
    private void setText() {
        if (splitVol1 <= 1) {
            lblSplit1.setText("<html>Place <b>" + Util.format0digit(splitVol1 + "") + "</b> share of " + scrip + "  in <b>Pre-Open Market</b> state.</html>");
        } else {
            lblSplit1.setText("<html>Place <b>" + Util.format0digit(splitVol1 + "") + "</b> shares of " + scrip + "  in <b>Pre-Open Market</b> state.</html>");
        }
        if (splitVol2 <= 1) {
            lblSplit2.setText("<html>Place <b>" + Util.format0digit(splitVol2 + "") + "</b> share of " + scrip + " in <b>Open Market</b> state.</html>");
        } else {
            lblSplit2.setText("<html>Place <b>" + Util.format0digit(splitVol2 + "") + "</b> shares of " + scrip + " in <b>Open Market</b> state.</html>");
        }
        if (splitVol1 + splitVol2 <= 1) {
            // splitVol1 + splitVol2 + "" adds the ints first (left to right) and then converts, so
            // 500 and 1 become "501", not "5001".
            lblTitle.setText("<html>You have placed an odd lot order of <b>" + Util.format0digit(splitVol1 + splitVol2 + "") + " share of " + scrip + "</b>, to proceed further</html>");
            isNotSplit.setText("Place " + Util.format0digit(splitVol1 + splitVol2 + "") + " share of " + scrip + " in Open Market state.");
        } else {
            lblTitle.setText("<html>You have placed an odd lot order of <b>" + Util.format0digit(splitVol1 + splitVol2 + "") + " shares of " + scrip + "</b>, to proceed further</html>");
            isNotSplit.setText("Place " + Util.format0digit(splitVol1 + splitVol2 + "") + " shares of " + scrip + " in Open Market state.");

        }
    }

    /**
     * Any lotType other than 2 or 3 keeps the placeholder title set in initComponents.
     */
    private void setText(int lotType) {
        if (lotType == 2) { //MixLot
            lblTitle.setText("You have placed some odd lot orders also, to proceed further");
        } else if (lotType == 3) { //OddLot
            lblTitle.setText("You have placed all odd lot orders, to proceed further");
        }
        isSplitInTwo.setText("Split all odd lot orders in two:");
        lblSplit1.setText("<html>Place normal lots in <b>Pre-Open Market</b> state.</html>");
        lblSplit2.setText("<html>Place odd lots in <b>Open Market</b> state.</html>");
        isNotSplit.setText("Place all odd lot orders in Open Market state.");

    }

    /**
     * Gives the same outcome as Cancel; being public, it lets code outside the dialog end it while
     * it waits after OK has sent a validation request.
     */
    public void orderValidationFail() {
        option = -1;
        this.dispose();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        lblTitle = new javax.swing.JLabel();
        isSplitInTwo = new javax.swing.JRadioButton();
        lblSplit2 = new javax.swing.JLabel();
        lblSplit1 = new javax.swing.JLabel();
        isNotSplit = new javax.swing.JRadioButton();
        jSeparator1 = new javax.swing.JSeparator();
        btnCancel = new javax.swing.JButton();
        btnOK = new javax.swing.JButton();
        lblMessage = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    // With no layout manager, each component needs its own setBounds to be visible.
    getContentPane().setLayout(null);

    jLabel3.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/offhour.png"))); // NOI18N
    getContentPane().add(jLabel3);
    jLabel3.setBounds(390, 0, 60, 70);

    jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12));
    jLabel2.setText("Off Hour Orders");
    getContentPane().add(jLabel2);
    jLabel2.setBounds(30, 30, 300, 30);

    jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
    getContentPane().add(jLabel1);
    // Swing paints components added earlier on top, so the icon and caption added above appear
    // over this header background.
    jLabel1.setBounds(0, 0, 540, 70);

    // Placeholder texts here and in the split labels are replaced by setText in both constructors.
    lblTitle.setText("You have placed an odd lot order of 501 to proceed further, please select the following option.");
    getContentPane().add(lblTitle);
    lblTitle.setBounds(20, 80, 480, 20);

    // Both radio buttons share buttonGroup1, so at most one can be selected; neither is selected
    // at start, which OK checks.
    buttonGroup1.add(isSplitInTwo);
    isSplitInTwo.setFont(new java.awt.Font("Tahoma", 1, 11));
    isSplitInTwo.setText("Split it in two orders:");
    getContentPane().add(isSplitInTwo);
    isSplitInTwo.setBounds(30, 130, 300, 23);

    lblSplit2.setText("Place 1 shares of PPL in Open Market state.");
    getContentPane().add(lblSplit2);
    lblSplit2.setBounds(70, 170, 350, 20);

    lblSplit1.setText("Place 500 shares of PPL in Pre-Open Market state.");
    getContentPane().add(lblSplit1);
    lblSplit1.setBounds(70, 150, 330, 20);

    buttonGroup1.add(isNotSplit);
    isNotSplit.setFont(new java.awt.Font("Tahoma", 1, 11));
    isNotSplit.setText("Place 501 shares of PPL in Open Market state.");
    getContentPane().add(isNotSplit);
    isNotSplit.setBounds(30, 200, 320, 23);
    getContentPane().add(jSeparator1);
    jSeparator1.setBounds(0, 230, 540, 2);

    btnCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png"))); // NOI18N
    btnCancel.setText("Cancel");
    btnCancel.setName("OddLotPrompt -> btnCancel");
    btnCancel.setPreferredSize(new java.awt.Dimension(85, 23));
    btnCancel.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnCancelActionPerformed(evt);
        }
    });
    getContentPane().add(btnCancel);
    btnCancel.setBounds(420, 238, 85, 25);

    btnOK.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/tick.png"))); // NOI18N
    btnOK.setText("OK");
    btnOK.setMaximumSize(new java.awt.Dimension(65, 23));
    btnOK.setMinimumSize(new java.awt.Dimension(65, 23));
    btnOK.setName("OddLotPrompt -> btnOK");
    btnOK.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            btnOKActionPerformed(evt);
        }
    });
    getContentPane().add(btnOK);
    btnOK.setBounds(330, 238, 85, 25);

    lblMessage.setText(" ");
    getContentPane().add(lblMessage);
    lblMessage.setBounds(30, 240, 280, 20);

    jLabel4.setText("please select one of the following options:");
    getContentPane().add(jLabel4);
    jLabel4.setBounds(20, 100, 420, 20);

    // The packed size is overridden later by setBounds in setCommenValues.
    pack();
    }

    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {
        option = CancelOption_DoNothing;
        this.dispose();
    }

    private void btnOKActionPerformed(java.awt.event.ActionEvent evt) {
        // With no choice made, an error is shown and the dialog stays open with option unchanged.
        if (!isSplitInTwo.isSelected() && !isNotSplit.isSelected()) {
            Util.setMessage(lblMessage, MessageType.Error, "Please select any one of the options");
            return;
        }
        if (isSplitInTwo.isSelected()) {
            option = SendIntoPreOpenMarket;
            // With a bean, option is already 0, and the early return keeps the modal dialog open
            // while validation runs.
            if (bean != null) {
                Util.setMessage(lblMessage, MessageType.Loading, "Validating Order...");
                Mediator.getInstance().SendOrderValidate(bean);
                return;
            }

        } else if (isNotSplit.isSelected()) {
            option = SendIntoOpenMarket;
        }
        // Reached for a split without a bean, or for the no-split choice.
        this.dispose();
    }
    private ButtonGroup buttonGroup1;

    private JButton btnCancel;

    private JButton btnOK;
    /**
     * isNotSplit maps to SendIntoOpenMarket; isSplitInTwo maps to SendIntoPreOpenMarket.
     */
    private JRadioButton isNotSplit;
    private JRadioButton isSplitInTwo;

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator1;
    private JLabel lblMessage;
    private JLabel lblSplit1;
    private JLabel lblSplit2;
    private JLabel lblTitle;

}
