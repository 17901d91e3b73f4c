/*
 * Builds a dialog with three tabs: desktop pop-up alerts, voice alerts, and options for the
 * message window. Each control mirrors a static setting held in LogCommon. The constructor creates
 * the controls in initComponents. SetAllValues then copies the current LogCommon values into them,
 * while a background thread fills the voice list from Voice. Every tab's Apply button runs the
 * same Apply method. It writes all controls back into LogCommon, calls AppConfig.setAllValues, and
 * asks each existing message tab in MessageWindowCenter to reset its search date. The Close
 * buttons only hide and dispose the dialog.
 */
package windows;

import TallaTro.Mediator;
import TallaTro.MessageWindowCenter;
import TallaTro.TradeCast;

import Utilities.Voice;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;

/**
 * This Class creates Dialog box with 3 Tabs for Advance Settings.
 */
public class Advanced extends NxGDialogBox {

    private Mediator mediator = Mediator.getInstance();
    /**
     * Message window singleton, captured when the dialog is created. Apply uses it to reach the
     * open message tabs and checks it for null before doing so.
     */
    private MessageWindowCenter msgCenter = MessageWindowCenter.getInstance();

    /**
     * Constructor.
     *
     * @param parent
     * @param modal
     */
    public Advanced(java.awt.Frame parent, boolean modal) {
        // The modal flag passed here decides whether setVisible(true) blocks the caller until the
        // dialog is closed.
        super(parent, modal);
        setTitle("Advanced Settings");
        // Must run before SetAllValues, because every control is created here. It must also run
        // before setLocationRelativeTo, because the pack() call at its end gives the dialog the
        // size used to centre it over parent.
        initComponents();
        setLocationRelativeTo(parent);
        // Returns before the voice list is filled, because that part runs on its own thread.
        SetAllValues();
    }

    /**
     * This method set the values of Checkboxes from LogCommon.java.
     */
    private void SetAllValues() {
        // The voice names are loaded on a separate thread named "Advanced SetAllValues", so the
        // constructor does not wait for Voice.GetVoice. Until this thread finishes, the combo has
        // no items and a null selection. The Preview handler and Apply both guard against that.
        new Thread(new Runnable() {

            @Override
            public void run() {
                cmbVoiceName.setModel(new javax.swing.DefaultComboBoxModel(Voice.getInstance().GetVoice().toArray()));
                // Runs after the new model is installed, so the saved name is looked up among the
                // loaded voices. The combo is not editable, so a name that is not in the list
                // leaves the model's first voice selected.
                cmbVoiceName.setSelectedItem(LogCommon.VoiceName);
            }
        }, "Advanced SetAllValues").start();


        // These copies run at once on the constructing thread and do not depend on the voice
        // thread. Each checkbox shows the LogCommon flag that Apply later writes back from it.
        cbNewsBoardMeetingHouseMessage.setSelected(LogCommon.DesktopAlert_NewsHouseBoard);
        cbAnnouncement.setSelected(LogCommon.DesktopAlert_Announcement);
        cbMarginCall.setSelected(LogCommon.DesktopAlert_MarginCall);
        cbRSS.setSelected(LogCommon.DesktopAlert_RSS);
        cbbeep.setSelected(LogCommon.PlayBeep);
        cblateordervoice.setSelected(LogCommon.PlayLateOrderConfirmationVoice);
        // The long delay is cast to int so the spinner gets an Integer, matching the numbers in
        // its SpinnerNumberModel. For example, a stored 45L becomes 45.
        spinnerlateorderdelay.setValue((int) LogCommon.LateOrderConfirmationDelay);
        cbMarginCallVoiceAlert.setSelected(LogCommon.VoiceAlert_MarginCall);
        cbOrderWindowVoiceAlert.setSelected(LogCommon.VoiceAlert_OrderWindow);
        cbCapMessageVoiceAlert.setSelected(LogCommon.VoiceAlert_CapMessage);
        // The day combos hold the Strings "1" to "7", so the int is turned into a String to match
        // by equals. For example, 3 becomes "3" and selects the third entry. A stored 10 matches
        // nothing, so the combo keeps "1", and a later Apply writes 1 back.
        cmbnewshouseboardfetchingdays.setSelectedItem(LogCommon.tabMessageDays+"");
        cmbannouncementfetchingdays.setSelectedItem(LogCommon.AnnouncementMessageDays+"");
        // Both radio buttons are set explicitly. This replaces the default Top choice made in
        // initComponents.
        if (LogCommon.isTop) {
            rdtop.setSelected(true);
            rdbottom.setSelected(false);
        } else {
            rdtop.setSelected(false);
            rdbottom.setSelected(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents() {

        // Creates every control, then lays out the three tabs. Each tab's Apply and Close buttons
        // are wired to the handlers below.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        cbRSS = new javax.swing.JCheckBox();
        cbMarginCall = new javax.swing.JCheckBox();
        cbAnnouncement = new javax.swing.JCheckBox();
        cbNewsBoardMeetingHouseMessage = new javax.swing.JCheckBox();
        btnDesktopApply = new javax.swing.JButton();
        btnDesktopClose = new javax.swing.JButton();
        jSeparator1 = new javax.swing.JSeparator();
        lblDesktopAlert = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        cbbeep = new javax.swing.JCheckBox();
        jSeparator2 = new javax.swing.JSeparator();
        btnVoiceApply = new javax.swing.JButton();
        btnVoiceClose = new javax.swing.JButton();
        cblateordervoice = new javax.swing.JCheckBox();
        jLabel1 = new javax.swing.JLabel();
        spinnerlateorderdelay = new javax.swing.JSpinner();
        jPanel3 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        cmbVoiceName = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        txtVoiceText = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        cbMarginCallVoiceAlert = new javax.swing.JCheckBox();
        lblVoiceAlert = new javax.swing.JLabel();
        cbOrderWindowVoiceAlert = new javax.swing.JCheckBox();
        cbCapMessageVoiceAlert = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cmbannouncementfetchingdays = new javax.swing.JComboBox();
        cmbnewshouseboardfetchingdays = new javax.swing.JComboBox();
        jSeparator3 = new javax.swing.JSeparator();
        btnMessageApply = new javax.swing.JButton();
        btnMessageClose = new javax.swing.JButton();
        rdtop = new javax.swing.JRadioButton();
        rdbottom = new javax.swing.JRadioButton();
        lblMessages = new javax.swing.JLabel();

        // Closing from the title bar disposes the dialog, like the Close buttons, and does not
        // apply any edits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        cbRSS.setText("Pop-up RSS alerts");

        cbMarginCall.setText("Pop-up Margin Call alerts");

        cbAnnouncement.setText("Pop-up Announcement alerts");

        cbNewsBoardMeetingHouseMessage.setText("Pop-up News, Board Meetings & House Messages alerts");

        btnDesktopApply.setText("Apply");
        // The name is not shown on screen. It tags the button by tab and role in the form "Advance
        // -> tab -> button", and each Apply and Close button gets a name of this form.
        btnDesktopApply.setName("Advance -> Desktop Alert -> btnDesktopApply"); // NOI18N
        btnDesktopApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDesktopApplyActionPerformed(evt);
            }
        });

        btnDesktopClose.setText("Close");
        btnDesktopClose.setName("Advance -> Desktop Alert -> btnDesktopClose"); // NOI18N
        btnDesktopClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDesktopCloseActionPerformed(evt);
            }
        });

        // The status label starts as a single space, so it already has a text height in the button
        // row before Apply writes its message.
        lblDesktopAlert.setText(" ");

        // Desktop tab: the four checkboxes are stacked at the top. A stretchable gap pushes the
        // separator and the row of status label, Apply and Close to the bottom.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(lblDesktopAlert, GroupLayout.PREFERRED_SIZE, 239, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnDesktopApply)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 20, Short.MAX_VALUE)
                        .addComponent(btnDesktopClose))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbNewsBoardMeetingHouseMessage)
                            .addComponent(cbAnnouncement)
                            .addComponent(cbMarginCall)
                            .addComponent(cbRSS))))
                .addContainerGap())
            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(cbNewsBoardMeetingHouseMessage)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbAnnouncement)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbMarginCall)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbRSS)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 119, Short.MAX_VALUE)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnDesktopApply)
                    .addComponent(btnDesktopClose)
                    .addComponent(lblDesktopAlert))
                .addGap(4, 4, 4))
        );

        // The first tab, so the dialog opens on the desktop alert settings.
        jTabbedPane1.addTab("Desktop Alert", jPanel1);

        // Mirrors LogCommon.PlayBeep, both when loading and in Apply.
        cbbeep.setText("Play beep on Order confirmation");

        btnVoiceApply.setText("Apply");
        btnVoiceApply.setName("Advance -> Voice Alert -> btnVoiceApply"); // NOI18N
        btnVoiceApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoiceApplyActionPerformed(evt);
            }
        });

        btnVoiceClose.setText("Close");
        btnVoiceClose.setName("Advance -> Voice Alert -> btnVoiceClose"); // NOI18N
        btnVoiceClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnVoiceCloseActionPerformed(evt);
            }
        });

        // Works together with spinnerlateorderdelay and jLabel1, which sit on the same row to read
        // as one sentence ending in minutes.
        cblateordervoice.setText("Play Order confirmation alert if order executed after:");

        jLabel1.setText("Minute(s)");

        // The spinner starts at 30, cannot be stepped below 0, has no upper bound and moves by 1.
        // SetAllValues replaces the initial 30 with the stored delay.
        spinnerlateorderdelay.setModel(new javax.swing.SpinnerNumberModel(30, 0, null, 1));

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Voice Setting"));

        jLabel2.setText("Select Voice");

        // The Preview button speaks the text field with the voice chosen in cmbVoiceName.
        jButton1.setText("Preview");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Default sample text for Preview. The user can edit it, and it is never stored in
        // LogCommon.
        txtVoiceText.setText("This is Test Voice.  KSE 100 Index is 10000 points. ");

        jLabel3.setText("Use the following voice to preview tha voice :");

        // Voice Setting panel: a row with the label and the voice combo, a hint label, then a row
        // with the sample text field and the Preview button.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 357, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cmbVoiceName, GroupLayout.PREFERRED_SIZE, 206, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(txtVoiceText)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButton1)))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cmbVoiceName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtVoiceText, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButton1))
                .addGap(32, 32, 32))
        );

        cbMarginCallVoiceAlert.setText("Play voice alert on Margin Call");

        lblVoiceAlert.setText(" ");

        cbOrderWindowVoiceAlert.setText("Play voice on Order windows open");

        // Mirrors LogCommon.VoiceAlert_CapMessage, both when loading and in Apply.
        cbCapMessageVoiceAlert.setText("Play voice on Cap messgaes");

        // Voice tab: the Voice Setting panel is on top, with a fixed preferred height of 99. The
        // checkboxes and delay spinner are below it, then the separator and the status, Apply and
        // Close row at the bottom.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator2)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(lblVoiceAlert, GroupLayout.PREFERRED_SIZE, 238, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnVoiceApply)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnVoiceClose))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cbbeep)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(cblateordervoice)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(spinnerlateorderdelay, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel1))
                            .addComponent(cbMarginCallVoiceAlert)
                            .addComponent(cbOrderWindowVoiceAlert)
                            .addComponent(cbCapMessageVoiceAlert))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(cbbeep)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cblateordervoice))
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(spinnerlateorderdelay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbMarginCallVoiceAlert)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cbOrderWindowVoiceAlert)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbCapMessageVoiceAlert)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(btnVoiceApply)
                    .addComponent(btnVoiceClose)
                    .addComponent(lblVoiceAlert))
                .addGap(4, 4, 4))
        );

        // The second tab holds both the voice choice and the voice alert flags.
        jTabbedPane1.addTab("Voice Alert", jPanel2);

        // Labels the Top and Bottom radio buttons, which decide where new messages are added in
        // the message window.
        jLabel4.setText("Add new messages in message window at");

        jLabel5.setText("Show News, House Messages & Board Meetings of ");

        jLabel6.setText("Show Announcements of");

        jLabel7.setText("days");

        jLabel8.setText("days");

        // Seven fixed String choices, "1" to "7". DefaultComboBoxModel selects the first one, so a
        // selection always exists, and Apply can parse it back with Integer.parseInt.
        cmbannouncementfetchingdays.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7" }));

        // Same seven choices as the announcement combo. This one is read into
        // LogCommon.tabMessageDays.
        cmbnewshouseboardfetchingdays.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7" }));

        btnMessageApply.setText("Apply");
        btnMessageApply.setName("Advance -> Messages -> btnMessageApply"); // NOI18N
        btnMessageApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMessageApplyActionPerformed(evt);
            }
        });

        btnMessageClose.setText("Close");
        btnMessageClose.setName("Advance -> Messages -> btnMessageClose"); // NOI18N
        btnMessageClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMessageCloseActionPerformed(evt);
            }
        });

        // The group makes Top and Bottom mutually exclusive. Top is the default only until
        // SetAllValues applies LogCommon.isTop.
        buttonGroup1.add(rdtop);
        rdtop.setSelected(true);
        rdtop.setText("Top");

        buttonGroup1.add(rdbottom);
        rdbottom.setText("Bottom");

        lblMessages.setText(" ");

        // Messages tab: three rows (insert position, news days, announcement days), a fixed
        // 150-pixel gap, the separator, then the status, Apply and Close row.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator3, GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cmbannouncementfetchingdays, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel7))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 213, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rdtop)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rdbottom))
                            .addGroup(jPanel4Layout.createSequentialGroup()
                                .addComponent(jLabel5)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cmbnewshouseboardfetchingdays, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8)))
                        .addGap(0, 66, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(lblMessages, GroupLayout.DEFAULT_SIZE, 253, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMessageApply)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMessageClose)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(rdtop)
                    .addComponent(rdbottom))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(cmbnewshouseboardfetchingdays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(cmbannouncementfetchingdays, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addGap(150, 150, 150)
                .addComponent(jSeparator3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnMessageApply)
                        .addComponent(lblMessages))
                    .addComponent(btnMessageClose))
                .addGap(39, 39, 39))
        );

        // The third tab. Its Apply button also shows a dialog saying the changes apply from the
        // next logon.
        jTabbedPane1.addTab("Messages", jPanel4);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1)
        );
        // The content pane uses the tabbed pane's preferred width and a fixed preferred height of
        // 301.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 301, GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the layouts above. The constructor needs this size for
        // setLocationRelativeTo.
        pack();
    }

    /**
     * Each Close button calls CloseForm without Apply, so unapplied edits are dropped. The next
     * dialog created reloads the values from LogCommon.
     */
    private void btnDesktopCloseActionPerformed(ActionEvent evt) {
        CloseForm();
    }

    private void btnVoiceCloseActionPerformed(ActionEvent evt) {
        CloseForm();
    }

    /**
     * Apply writes the controls of all three tabs, not only this tab. The confirmation stays in
     * the label until the dialog is closed.
     */
    private void btnVoiceApplyActionPerformed(ActionEvent evt) {
        Apply();
        lblVoiceAlert.setText("Settings changed successfully!");
    }

    private void btnDesktopApplyActionPerformed(ActionEvent evt) {
        // Same shared Apply as the other tabs. Only the message target differs: this tab's status
        // label.
        Apply();
        lblDesktopAlert.setText("Settings changed successfully!");
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // The voice list is filled on a background thread and may still be empty
        if (cmbVoiceName.getSelectedItem() == null) {
            return;
        }
        // Speaks with the selected voice without changing LogCommon.VoiceName, so a voice can be
        // tried before it is applied.
        Voice.getInstance().TestSpeak(txtVoiceText.getText(), cmbVoiceName.getSelectedItem().toString());
    }

    private void btnMessageApplyActionPerformed(ActionEvent evt) {
        // Runs the shared Apply first. The notice is then shown over the main TradeCast frame, not
        // over this dialog.
        Apply();
        JOptionPane.showMessageDialog(TradeCast.getInstance().frame ,"The applied changes will take affect, next time when you logon!");


    }

    private void btnMessageCloseActionPerformed(ActionEvent evt) {
        CloseForm();
    }

    /**
     * This function Apply settings into LogCOmmon.
     */
    private void Apply() {
        // Copies every control back into LogCommon, whichever tab's button was pressed. The order
        // is the same as in SetAllValues.
        LogCommon.DesktopAlert_NewsHouseBoard = cbNewsBoardMeetingHouseMessage.isSelected();
        LogCommon.DesktopAlert_Announcement = cbAnnouncement.isSelected();
        LogCommon.DesktopAlert_MarginCall = cbMarginCall.isSelected();
        LogCommon.DesktopAlert_RSS = cbRSS.isSelected();
        LogCommon.PlayBeep = cbbeep.isSelected();
        LogCommon.PlayLateOrderConfirmationVoice = cblateordervoice.isSelected();
        // The spinner holds an Integer. It goes through its String form into the long field, so 45
        // becomes "45" and then 45L.
        LogCommon.LateOrderConfirmationDelay = Long.parseLong(spinnerlateorderdelay.getValue().toString());
        // Skipped while the background voice list is still empty or the selection is blank. The
        // voice already stored in LogCommon then stays in effect.
        if (cmbVoiceName.getSelectedItem() != null && cmbVoiceName.getSelectedItem().toString().length() > 0) {
            LogCommon.VoiceName = cmbVoiceName.getSelectedItem().toString();
        }
        LogCommon.VoiceAlert_MarginCall = cbMarginCallVoiceAlert.isSelected();
        LogCommon.VoiceAlert_OrderWindow = cbOrderWindowVoiceAlert.isSelected();
        LogCommon.VoiceAlert_CapMessage = cbCapMessageVoiceAlert.isSelected();
        // These combos always have one of "1" to "7" selected, so both parses give a value from 1
        // to 7.
        LogCommon.tabMessageDays = Integer.parseInt(cmbnewshouseboardfetchingdays.getSelectedItem().toString());
        LogCommon.AnnouncementMessageDays = Integer.parseInt(cmbannouncementfetchingdays.getSelectedItem().toString());
        // true means new messages go at the top. Bottom is the only other choice in buttonGroup1,
        // so false means bottom.
        LogCommon.isTop = rdtop.isSelected();
        // Called only after every LogCommon field above has been assigned, so it sees the complete
        // new set of values.
        AppConfig.setAllValues();
        
        
        
        // Asks each message tab that already exists to reset the date in its search panel.
        // LogCommon holds the new day counts by this point. Each tab is checked for null because
        // it may not have been created yet.
        if (msgCenter != null) {
            if (msgCenter.announcementTab != null) {
                msgCenter.announcementTab.searchPanel.setDate();
            }
            if (msgCenter.announcementLiveTab != null) {
                msgCenter.announcementLiveTab.searchPanel.setDate();
            }
            if (msgCenter.newsTab != null) {
                msgCenter.newsTab.searchPanel.setDate();
            }
            if (msgCenter.newsTabPMEX != null) {
                msgCenter.newsTabPMEX.searchPanel.setDate();
            }
            // This tab is the only one whose searchPanel is also checked for null before the call.
            if (msgCenter.boardMeetingTab != null && msgCenter.boardMeetingTab.searchPanel != null) {
                msgCenter.boardMeetingTab.searchPanel.setDate();
            }
            if (msgCenter.houseTab != null) {
                msgCenter.houseTab.searchPanel.setDate();
            }
        }


    }

    private void CloseForm() {
        // Hides the dialog first, then dispose releases its window resources. None of the edited
        // values are written back.
        setVisible(false);
        dispose();
    }

    /**
     * Main Method.
     *
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Standalone entry point. It builds and shows the dialog on the Swing event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The parent is a new JFrame that is never shown. It only serves as the owner of
                // the modal dialog.
                Advanced dialog = new Advanced(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    // Closing the dialog from its title bar ends the whole JVM when it was started
                    // through this main method.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call blocks until it is closed.
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify
    private javax.swing.JButton btnDesktopApply;
    private javax.swing.JButton btnDesktopClose;
    private javax.swing.JButton btnMessageApply;
    private javax.swing.JButton btnMessageClose;
    private javax.swing.JButton btnVoiceApply;
    private javax.swing.JButton btnVoiceClose;
    /**
     * Holds rdtop and rdbottom, so selecting one clears the other.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JCheckBox cbAnnouncement;
    private javax.swing.JCheckBox cbCapMessageVoiceAlert;
    private javax.swing.JCheckBox cbMarginCall;
    private javax.swing.JCheckBox cbMarginCallVoiceAlert;
    private javax.swing.JCheckBox cbNewsBoardMeetingHouseMessage;
    private javax.swing.JCheckBox cbOrderWindowVoiceAlert;
    private javax.swing.JCheckBox cbRSS;
    private javax.swing.JCheckBox cbbeep;
    private javax.swing.JCheckBox cblateordervoice;
    /**
     * Filled from Voice on the background thread in SetAllValues. Both the Preview handler and
     * Apply read its selected item.
     */
    private javax.swing.JComboBox cmbVoiceName;
    /**
     * Shows LogCommon.AnnouncementMessageDays as one of the Strings "1" to "7".
     */
    private javax.swing.JComboBox cmbannouncementfetchingdays;
    /**
     * Shows LogCommon.tabMessageDays as one of the Strings "1" to "7".
     */
    private javax.swing.JComboBox cmbnewshouseboardfetchingdays;
    /**
     * The Preview button on the voice tab. Its handler is jButton1ActionPerformed.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Status label on the desktop tab. It holds a single space until Apply succeeds from that tab.
     */
    private javax.swing.JLabel lblDesktopAlert;
    /**
     * Status label on the messages tab. It keeps its single space, because that tab reports
     * through a message dialog instead.
     */
    private javax.swing.JLabel lblMessages;
    private javax.swing.JLabel lblVoiceAlert;
    private javax.swing.JRadioButton rdbottom;
    /**
     * Selected state maps straight onto LogCommon.isTop, both when loading and when applying.
     */
    private javax.swing.JRadioButton rdtop;
    /**
     * Late-order delay in whole minutes, as its label says. Apply stores it into the long
     * LateOrderConfirmationDelay.
     */
    private javax.swing.JSpinner spinnerlateorderdelay;
    /**
     * Sample sentence spoken by Preview. Only the voice choice, not this text, reaches LogCommon.
     */
    private javax.swing.JTextField txtVoiceText;
    // End of variables declaration
}
