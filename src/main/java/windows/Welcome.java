package windows;

import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;

import javax.swing.ImageIcon;

@SuppressWarnings("serial")
public class Welcome extends javax.swing.JDialog {

    public static final int ChangePINLater = 0;
    public static final int ChangePINNow = 1;
    private int option = ChangePINNow;

    public Welcome(boolean welcome) {
        super(TradeCast.getInstance().frame, true);
        initComponents();
        setTitle("Welcome");
        labelHouseLogo.setIcon(null);
        try {
            if (AppConfig.smallHosueLogo == null) {
                AppConfig.smallHosueLogo = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/SmallHouseLogo.png");
            }
            if (AppConfig.smallHosueLogo != null) {
                labelHouseLogo.setIcon(new ImageIcon(AppConfig.smallHosueLogo));
            }
        } catch (Exception e) {
        }
        setBounds(0, 0, 440, 303);
        setLocationRelativeTo(null);
        setForWelcome(welcome);
        setVisible(true);
    }

    public int getOption() {
        return option;
    }

    private void initComponents() {

        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel2 = new javax.swing.JLabel();
        labelHouseLogo = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        pnl12 = new javax.swing.JPanel();
        lblSecRecom12 = new javax.swing.JLabel();
        lblForYourOwn12 = new javax.swing.JLabel();
        lblYourPINNow12 = new javax.swing.JLabel();
        sep12 = new javax.swing.JSeparator();
        btnClose = new javax.swing.JButton();
        btnNext = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        lblToGet11 = new javax.swing.JLabel();
        isNow = new javax.swing.JRadioButton();
        isLater = new javax.swing.JRadioButton();
        sep11 = new javax.swing.JSeparator();
        btnCase11 = new javax.swing.JButton();
        jSeparator3 = new javax.swing.JSeparator();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(null);

        jLabel2.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        jLabel2.setText("Getting Started ");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(20, 20, 140, 50);

        labelHouseLogo.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        getContentPane().add(labelHouseLogo);
        labelHouseLogo.setBounds(232, 0, 180, 70);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/HeaderBG.png"))); // NOI18N
        getContentPane().add(jLabel1);
        jLabel1.setBounds(-90, 0, 590, 70);

        pnl12.setLayout(null);

        lblSecRecom12.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblSecRecom12.setText("Security Recommendation ");
        pnl12.add(lblSecRecom12);
        lblSecRecom12.setBounds(40, 10, 160, 20);

        lblForYourOwn12.setText("For your own safety and security, it is strongly advised to change");
        pnl12.add(lblForYourOwn12);
        lblForYourOwn12.setBounds(40, 40, 400, 20);

        lblYourPINNow12.setText("your PIN now.");
        pnl12.add(lblYourPINNow12);
        lblYourPINNow12.setBounds(40, 60, 260, 20);
        pnl12.add(sep12);
        sep12.setBounds(0, 97, 490, 2);

        btnClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/close.png")));
        btnClose.setText("Close");
        btnClose.setName("Welcome -> btnClose"); // NOI18N
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        pnl12.add(btnClose);
        btnClose.setBounds(333, 107, 80, 25);

        btnNext.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/submit.png")));
        btnNext.setText("Next");
        btnNext.setName("Welcome -> btnNext"); // NOI18N
        btnNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });
        pnl12.add(btnNext);
        btnNext.setBounds(243, 107, 80, 25);

        getContentPane().add(pnl12);
        pnl12.setBounds(0, 133, 440, 140);

        jLabel3.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel3.setText("Congratulations!");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(40, 80, 170, 20);

        jLabel4.setText("Your password has been changed successfully.");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(40, 100, 330, 20);
        getContentPane().add(jSeparator1);
        jSeparator1.setBounds(0, 70, 490, 2);

        lblToGet11.setText("To get full access of your trading account, you require a PIN.");
        getContentPane().add(lblToGet11);
        lblToGet11.setBounds(40, 140, 380, 20);

        buttonGroup1.add(isNow);
        isNow.setSelected(true);
        isNow.setText("Create PIN now.");
        getContentPane().add(isNow);
        isNow.setBounds(60, 170, 210, 23);

        buttonGroup1.add(isLater);
        isLater.setText("Create PIN later.");
        getContentPane().add(isLater);
        isLater.setBounds(60, 200, 210, 23);
        getContentPane().add(sep11);
        sep11.setBounds(0, 230, 500, 2);

        btnCase11.setText("Next");
        btnCase11.setName("Welcome -> btnCase11"); // NOI18N
        btnCase11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCase11ActionPerformed(evt);
            }
        });
        getContentPane().add(btnCase11);
        btnCase11.setBounds(350, 240, 73, 23);
        getContentPane().add(jSeparator3);
        jSeparator3.setBounds(0, 130, 490, 2);

        pack();
    }

    private void btnCase11ActionPerformed(java.awt.event.ActionEvent evt) {
        if (isNow.isSelected()) {
            option = ChangePINNow;
        }
        if (isLater.isSelected()) {
            option = ChangePINLater;
        }
        dispose();
    }

    private void btnCloseActionPerformed(java.awt.event.ActionEvent evt) {
        option = ChangePINLater;
        dispose();

    }

    private void btnNextActionPerformed(java.awt.event.ActionEvent evt) {
        option = ChangePINNow;
        dispose();
    }

    private void setForWelcome(boolean welcome) {
        pnl12.setVisible(welcome);
        lblForYourOwn12.setVisible(welcome);
        lblSecRecom12.setVisible(welcome);
        lblYourPINNow12.setVisible(welcome);
        btnClose.setVisible(welcome);
        btnNext.setVisible(welcome);
        sep12.setVisible(welcome);
        lblToGet11.setVisible(!welcome);
        isLater.setVisible(!welcome);
        isNow.setVisible(!welcome);
        sep11.setVisible(!welcome);
        btnCase11.setVisible(!welcome);
    }
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton btnCase11;
    private javax.swing.JButton btnClose;
    private javax.swing.JButton btnNext;
    private javax.swing.JRadioButton isLater;
    private javax.swing.JRadioButton isNow;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JLabel labelHouseLogo;
    private javax.swing.JLabel lblForYourOwn12;
    private javax.swing.JLabel lblSecRecom12;
    private javax.swing.JLabel lblToGet11;
    private javax.swing.JLabel lblYourPINNow12;
    private javax.swing.JPanel pnl12;
    private javax.swing.JSeparator sep11;
    private javax.swing.JSeparator sep12;
}
