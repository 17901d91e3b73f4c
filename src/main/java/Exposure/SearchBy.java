/*
 * Swing panel that picks the account a CustomExposure container shows, searching by account key,
 * name, contact or CNIC, and that prints, views or exports that container's data as a Jasper
 * report. The constructor fills one combo per search mode from LogsTC.accountAll, and the radio
 * buttons choose which combo is visible. Mouse picks, edited entries, Refresh and
 * SetPreferedAccount all reach ChangeAccount, which resolves the choice to an account key, stores
 * it here and in customexposure.SelectedAccount, then runs customexposure.doRefresh on a new
 * thread. Callbacks from the embedded ReportControl build a DynamicExposureReport chosen by
 * customexposure.Identifier.
 */
package Exposure;

import Control.JasperFileChooser;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.LogCommon;

import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.table.TableModel;

import reports.DynamicExposureReport;
import reports.Jasper_Report;
import reports.Report_Collaterals;

/**
 * Registered with reportControl1 as its ReportControlListener, so the ReportControl_* methods
 * below run when the user presses that control's buttons.
 */
public class SearchBy extends javax.swing.JPanel implements ReportControlListener {

    /**
     * Owning container, shared in both directions: this panel writes its SelectedAccount and
     * AlreadyMap, and reads its Identifier, Tab map and the per-tab panels to build reports and
     * show messages.
     */
    CustomExposure customexposure;
    Report_Collaterals report_collaterals;
    /**
     * Key into LogsTC.accountAll for the account chosen last; GetJasperReport looks the account
     * name up by this key, so it must name an existing entry when a report is built.
     */
    private String SelectedAccount = "";
    /**
     * Sorted, duplicate-free lists of nonblank names, contacts and CNICs that feed the matching
     * combos; a name shared by two accounts appears only once here.
     */
    Set<String> Name = new TreeSet<String>();
    Set Contact = new TreeSet();
    Set CNIC = new TreeSet();
    /**
     * Template paths that GetJasperFileName returns for Identifier values c, d and g; they are
     * public and non-final, so other code can reassign them.
     */
    public String CollateralReportName = "C:/Collaterals.jrxml";
    public String OpenPositionReportName = "C:/OpenPosition.jrxml";
    public String CumulativeSummeryReportName = "C:/CumulativeSummery.jrxml";
    public String CollateralPdf = "C:/Collaterals.pdf";
    public String OpenPositionPdf = "C:/OpenPosition.pdf";
    public String CumulativeSummeryPdf = "C:/CumulativeSummery.pdf";
    /**
     * Leading text of the confirmation dialog shown after a PDF export, set through setPrintText;
     * it stays empty until that setter is called.
     */
    private String printText = "";

    public SearchBy(CustomExposure customexposure) {
        this.customexposure = customexposure;
        initComponents();
        // The empty string sorts before every other string in a TreeSet, so each of these three
        // combos starts with a blank entry.
        Name.add("");
        Contact.add("");
        CNIC.add("");

        // Walks every account once; values that are blank after trimming are skipped, and the sets
        // drop duplicates, so two accounts named "Ali" and "ali" give two entries but two named
        // "Ali" give one.
        Iterator e = LogsTC.accountAll.keySet().iterator();
        while (e.hasNext()) {
            String key = (String) e.next();
            AccountBean ab = LogsTC.accountAll.get(key);
            if (!ab.getName().trim().equalsIgnoreCase("")) {
                Name.add(ab.getName());
            }
            if (!ab.getContact().trim().equalsIgnoreCase("")) {
                Contact.add(ab.getContact());
            }
            if (!ab.getCNIC().trim().equalsIgnoreCase("")) {
                CNIC.add(ab.getCNIC());
            }
        }

        // The account combo lists the map keys in the map's own iteration order, while the other
        // three combos list their values sorted.
        cmbAccount.setModel(new DefaultComboBoxModel(LogsTC.accountAll.keySet().toArray()));
        // AutoCompleteSupport gives the combo typed-prefix completion over the same values; its
        // list is built from this snapshot of the keys, so accounts added to LogsTC.accountAll
        // later are not offered.
        AutoCompleteSupport.install(cmbAccount, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        // Renderer receives the whole account map, so list entries can carry per-account tooltips.
        cmbAccount.setRenderer(new ComboBoxToolTipRender(LogsTC.accountAll, ""));
        cmbName.setModel(new DefaultComboBoxModel(Name.toArray()));
        AutoCompleteSupport.install(cmbName, GlazedLists.eventListOf(Name.toArray()));
        cmbcontact.setModel(new DefaultComboBoxModel(Contact.toArray()));
        AutoCompleteSupport.install(cmbcontact, GlazedLists.eventListOf(Contact.toArray()));

        cmbCNIC.setModel(new DefaultComboBoxModel(CNIC.toArray()));
        AutoCompleteSupport.install(cmbCNIC, GlazedLists.eventListOf(CNIC.toArray()));


        // Only the account combo starts visible, which matches cbAccount being the radio button
        // selected in initComponents.
        cmbAccount.setVisible(true);
        cmbName.setVisible(false);
        cmbcontact.setVisible(false);
        cmbCNIC.setVisible(false);
        // Registers this panel for the print, save, PDF, view and custom-export callbacks handled
        // below.
        reportControl1.addListener(this);
    }

    /**
     * Chooses a starting account: LogCommon.preferredAccount if it is non-empty, else the first
     * entry of the account combo, else a notice on each tab panel that exists. ChangeAccount runs
     * afterwards in every case, because a selection made by code does not reach the mouse or
     * comboBoxEdited branches of the combo handlers.
     */
    public void SetPreferedAccount() {
        if (LogCommon.preferredAccount.length() > 0) {
            cmbAccount.setSelectedItem(LogCommon.preferredAccount);
        } else if (cmbAccount.getItemCount() > 0) {
            try {
                cmbAccount.setSelectedIndex(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Each panel is checked for null because the container may not have built every tab.
            if (customexposure.PnlExpsoure != null) {
                customexposure.PnlExpsoure.setMessage("There is no account assigned to you.");
            }
            if (customexposure.PnlCollateras != null) {
                customexposure.PnlCollateras.setMessage("There is no account assigned to you.");
            }
            if (customexposure.PnlOpenPosition != null) {
                customexposure.PnlOpenPosition.setMessage("There is no account assigned to you.");
            }
            if (customexposure.PnlCumulativeSummery != null) {
                customexposure.PnlCumulativeSummery.setMessage("There is no account assigned to you.");
            }
            if (customexposure.PnlPortfolioSummary != null) {
                customexposure.PnlPortfolioSummary.setMessage("There is no account assigned to you.");
            }
            if (customexposure.PnlClientInfo != null) {
                customexposure.PnlClientInfo.setMessage("There is no account assigned to you.");
            }
        }
        ChangeAccount();
    }

    public void setPrintText(String printText) {
        this.printText = printText;
    }

    /**
     * Converts the visible search value into an account key. Account mode uses the combo item as
     * the key directly; name, contact and CNIC modes scan LogsTC.accountAll and take the first key
     * whose field equals the chosen value ignoring case. If nothing matches, for example when the
     * selection is null, SelectedAccount and customexposure.SelectedAccount keep their previous
     * values.
     */
    private void ChangeAccount() {



        // The radio buttons sit in one ButtonGroup, so at most one of these four branches runs;
        // the tests go in the order account, name, contact, CNIC.
        if (cbAccount.isSelected()) {
            SelectedAccount = (String) cmbAccount.getSelectedItem();
            customexposure.SelectedAccount = SelectedAccount;
        } else if (cbName.isSelected()) {
            String Name = (String) cmbName.getSelectedItem();
            Iterator e = LogsTC.accountAll.keySet().iterator();
            while (e.hasNext()) {
                String key = (String) e.next();
                // Because several accounts can share a name, the first match in the map's
                // iteration order wins and the rest are never offered; contact and CNIC lookups
                // behave the same way.
                if (LogsTC.accountAll.get(key).getName().equalsIgnoreCase(Name)) {

                    SelectedAccount = key;
                    customexposure.SelectedAccount = SelectedAccount;
                    break;
                }
            }
        } else if (cbContact.isSelected()) {
            String contact = (String) cmbcontact.getSelectedItem();
            Iterator e = LogsTC.accountAll.keySet().iterator();
            while (e.hasNext()) {
                String key = (String) e.next();
                if (LogsTC.accountAll.get(key).getContact().equalsIgnoreCase(contact)) {

                    SelectedAccount = key;
                    customexposure.SelectedAccount = SelectedAccount;
                    break;
                }
            }

        } else if (cbCNIC.isSelected()) {
            String cnic = (String) cmbCNIC.getSelectedItem();
            Iterator e = LogsTC.accountAll.keySet().iterator();
            while (e.hasNext()) {
                String key = (String) e.next();
                if (LogsTC.accountAll.get(key).getCNIC().equalsIgnoreCase(cnic)) {

                    SelectedAccount = key;
                    customexposure.SelectedAccount = SelectedAccount;
                    break;
                }
            }
        }
        // The refresh runs on a new, named thread, so the Swing event thread returns at once while
        // customexposure.doRefresh works; if the thread is interrupted during the 5 ms sleep,
        // doRefresh is skipped.
        Thread T = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(5);
                    customexposure.doRefresh();
                } catch (InterruptedException ex) {
                }
            }
        }, "SearchBy ChangeAccount");
        T.start();





    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the radio buttons, the four search combos, the Refresh button, the type label and
        // the embedded ReportControl, then wires their listeners and lays them out in one row.
        buttonGroup1 = new javax.swing.ButtonGroup();
        cbName = new javax.swing.JRadioButton();
        cbContact = new javax.swing.JRadioButton();
        cbAccount = new javax.swing.JRadioButton();
        cbCNIC = new javax.swing.JRadioButton();
        cmbName = new javax.swing.JComboBox();
        lblSelect = new javax.swing.JLabel();
        cmbAccount = new javax.swing.JComboBox();
        cmbcontact = new javax.swing.JComboBox();
        btnRefresh = new javax.swing.JButton();
        reportControl1 = new Control.ReportControl();
        lblAccountType = new javax.swing.JLabel();
        cmbCNIC = new javax.swing.JComboBox();

        setBorder(javax.swing.BorderFactory.createTitledBorder("Search By"));
        setMaximumSize(new java.awt.Dimension(32767, 60));
        setPreferredSize(new java.awt.Dimension(833, 60));

        // Adding all four radio buttons to buttonGroup1 makes them mutually exclusive, which
        // ChangeAccount relies on when it tests them one by one.
        buttonGroup1.add(cbName);
        cbName.setText("Name");
        cbName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbNameActionPerformed(evt);
            }
        });

        buttonGroup1.add(cbContact);
        cbContact.setText("Contact");
        cbContact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbContactActionPerformed(evt);
            }
        });

        buttonGroup1.add(cbAccount);
        // Account search is the initial mode; the constructor shows the matching combo.
        cbAccount.setSelected(true);
        cbAccount.setText("Account");
        cbAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountActionPerformed(evt);
            }
        });

        buttonGroup1.add(cbCNIC);
        cbCNIC.setText("CNIC");
        cbCNIC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbCNICActionPerformed(evt);
            }
        });

        // Placeholder items; the constructor replaces every combo's model with real account data.
        cmbName.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Item events only refresh the tooltip and type label, while action events decide whether
        // to load a new account, so moving through the list does not reload anything.
        cmbName.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ChangeSelectedAccount(evt);
            }
        });
        cmbName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbNameActionPerformed(evt);
            }
        });

        lblSelect.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        lblSelect.setText("Select Account :");

        cmbAccount.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbAccount.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ChangeSelectedAccount(evt);
            }
        });
        cmbAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbAccountActionPerformed(evt);
            }
        });

        cmbcontact.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbcontact.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                ChangeSelectedAccount(evt);
            }
        });
        cmbcontact.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbcontactActionPerformed(evt);
            }
        });

        // Icon is loaded from the classpath resource /Images/refresh.png.
        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setName("SearchBy -> btnRefresh"); // NOI18N
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        lblAccountType.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblAccountType.setText(" ");

        cmbCNIC.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cmbCNIC.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // The CNIC combo goes through a one-line wrapper but ends in the same
                // ChangeSelectedAccount as the other combos.
                cmbCNICChangeSelectedAccount(evt);
            }
        });
        cmbCNIC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmbCNICActionPerformed(evt);
            }
        });

        // All four combos occupy their own slots in a single horizontal row, and only one is
        // visible at a time; the gap of 154 that can grow to Short.MAX_VALUE pushes reportControl1
        // to the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbAccount)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbContact)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbCNIC)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(lblSelect, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbName, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbcontact, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cmbCNIC, javax.swing.GroupLayout.PREFERRED_SIZE, 125, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblAccountType, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnRefresh)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 154, Short.MAX_VALUE)
                .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5))
        );
        // Every row control is baseline-aligned in one parallel group; reportControl1 sits outside
        // that group so its own height does not follow the baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(cbAccount)
                .addComponent(cbName)
                .addComponent(cbContact)
                .addComponent(lblSelect)
                .addComponent(cmbAccount, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cmbName, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(cmbcontact, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(btnRefresh)
                .addComponent(lblAccountType)
                .addComponent(cbCNIC)
                .addComponent(cmbCNIC, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(reportControl1, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches to contact search by relabelling the prompt and showing only the contact combo; it
     * does not call ChangeAccount, so the shown account changes only after a pick, an edit or
     * Refresh.
     */
    private void cbContactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbContactActionPerformed
        lblSelect.setText("Select Contact ");



        cmbAccount.setVisible(false);
        cmbName.setVisible(false);
        cmbcontact.setVisible(true);
        cmbCNIC.setVisible(false);

    }//GEN-LAST:event_cbContactActionPerformed

    private void cbNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbNameActionPerformed
        // Writes the exposure panel's ExposureGroups to the Mediator output each time name search
        // is chosen.
        Mediator.getInstance().println("ExposureGroups = " + customexposure.PnlExpsoure.ExposureGroups);

        lblSelect.setText("Select Name ");


        cmbAccount.setVisible(false);
        cmbName.setVisible(true);
        cmbcontact.setVisible(false);
        cmbCNIC.setVisible(false);

    }//GEN-LAST:event_cbNameActionPerformed

    /**
     * Returns to account-key search, the mode set at construction.
     */
    private void cbAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountActionPerformed
        lblSelect.setText("Select Account ");


        cmbAccount.setVisible(true);
        cmbName.setVisible(false);
        cmbcontact.setVisible(false);
        cmbCNIC.setVisible(false);


    }//GEN-LAST:event_cbAccountActionPerformed

    /**
     * Writes an empty string under keys a, b, c, d, g and h of customexposure.AlreadyMap before
     * reloading; b, c, d, g and h are also the Identifier values tested by the report methods
     * below.
     */
    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        customexposure.AlreadyMap.put("a", "");
        customexposure.AlreadyMap.put("b", "");
        customexposure.AlreadyMap.put("c", "");
        customexposure.AlreadyMap.put("d", "");
        customexposure.AlreadyMap.put("g", "");
        customexposure.AlreadyMap.put("h", "");




        ChangeAccount();
    }//GEN-LAST:event_btnRefreshActionPerformed

    /**
     * Shows the selected account's toString as the account combo's tooltip and its type in
     * lblAccountType. It always reads cmbAccount, whichever combo fired the event; when the
     * selection is null or not a key of LogsTC.accountAll, the lookup throws and the catch clears
     * both the tooltip and the label.
     */
    private void ChangeSelectedAccount(ItemEvent evt) {
        try {

            String tip = LogsTC.accountAll.get(cmbAccount.getSelectedItem().toString().trim()).toString();
            String type = LogsTC.accountAll.get(cmbAccount.getSelectedItem().toString().trim()).getType();

            cmbAccount.setToolTipText(tip);
            lblAccountType.setText(type);
        } catch (Exception ex) {
            cmbAccount.setToolTipText(null);
            lblAccountType.setText("");
        }


    }

    /**
     * A mouse pick reloads at once; an edit committed in the combo's editor (action command
     * comboBoxEdited) first resets AlreadyMap as Refresh does and then reloads. Other action
     * events, such as a selection made by code, fall through both tests and change nothing.
     */
    private void cmbAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbAccountActionPerformed
        // 16 is the left mouse button mask: the item was picked with the mouse
        if (evt.getModifiers() == 16) {

            ChangeAccount();

        } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {

            customexposure.AlreadyMap.put("a", "");
            customexposure.AlreadyMap.put("b", "");
            customexposure.AlreadyMap.put("c", "");
            customexposure.AlreadyMap.put("d", "");
            customexposure.AlreadyMap.put("g", "");
            customexposure.AlreadyMap.put("h", "");

            ChangeAccount();

        }

    }//GEN-LAST:event_cmbAccountActionPerformed

    private void cmbNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbNameActionPerformed

        // Same mouse-button test as in cmbAccountActionPerformed.
        if (evt.getModifiers() == 16) {

            ChangeAccount();

        } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {

            customexposure.AlreadyMap.put("a", "");
            customexposure.AlreadyMap.put("b", "");
            customexposure.AlreadyMap.put("c", "");
            customexposure.AlreadyMap.put("d", "");
            customexposure.AlreadyMap.put("g", "");
            customexposure.AlreadyMap.put("h", "");

            ChangeAccount();

        }
    }//GEN-LAST:event_cmbNameActionPerformed

    private void cmbcontactActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbcontactActionPerformed

        // Contact combo follows the same two cases: a mouse pick reloads directly, and a committed
        // edit resets AlreadyMap first.
        if (evt.getModifiers() == 16) {

            ChangeAccount();

        } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {

            customexposure.AlreadyMap.put("a", "");
            customexposure.AlreadyMap.put("b", "");
            customexposure.AlreadyMap.put("c", "");
            customexposure.AlreadyMap.put("d", "");
            customexposure.AlreadyMap.put("g", "");
            customexposure.AlreadyMap.put("h", "");

            ChangeAccount();

        }
    }//GEN-LAST:event_cmbcontactActionPerformed

    /**
     * Switches to CNIC search, showing only the CNIC combo; like the other mode switches, it does
     * not load any data itself.
     */
    private void cbCNICActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbCNICActionPerformed
        lblSelect.setText("Select CNIC ");



        cmbAccount.setVisible(false);
        cmbName.setVisible(false);
        cmbcontact.setVisible(false);
        cmbCNIC.setVisible(true);
    }//GEN-LAST:event_cbCNICActionPerformed

    /**
     * Delegates to ChangeSelectedAccount, so the CNIC combo's item events also refresh the account
     * tooltip and type label.
     */
    private void cmbCNICChangeSelectedAccount(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cmbCNICChangeSelectedAccount
        ChangeSelectedAccount(evt);
    }//GEN-LAST:event_cmbCNICChangeSelectedAccount

    private void cmbCNICActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmbCNICActionPerformed
        // CNIC combo follows the same two cases as the other three combos.
        if (evt.getModifiers() == 16) {

            ChangeAccount();

        } else if (evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {

            customexposure.AlreadyMap.put("a", "");
            customexposure.AlreadyMap.put("b", "");
            customexposure.AlreadyMap.put("c", "");
            customexposure.AlreadyMap.put("d", "");
            customexposure.AlreadyMap.put("g", "");
            customexposure.AlreadyMap.put("h", "");

            ChangeAccount();

        }
    }//GEN-LAST:event_cmbCNICActionPerformed

    /**
     * Enables or disables the account, name and contact combos and all four radio buttons
     * together; cmbCNIC, btnRefresh and reportControl1 keep their current state.
     */
    public void EnableDisable(boolean val) {

        cmbAccount.setEnabled(val);
        cmbName.setEnabled(val);
        cmbcontact.setEnabled(val);
        cbAccount.setEnabled(val);
        cbName.setEnabled(val);
        cbContact.setEnabled(val);
        cbCNIC.setEnabled(val);

    }

    /**
     * Shows or hides the embedded report toolbar without unregistering this panel as its listener.
     */
    public void ShowHideReportControl(boolean val) {
        reportControl1.setVisible(val);
    }

    // <editor-fold defaultstate="collapsed" desc=" Report Listener "> 
    public void ReportControl_Print(ReportControlEvent e) {

        // Builds the report for the current Identifier and account, and prints only when it has at
        // least one page. Any exception, including a failed account lookup in GetJasperReport, is
        // caught here and only printed.
        try {
            Jasper_Report Report = GetJasperReport();

            if (!Report.isHasPage()) {
                return;
            }

            Report.PrintReport();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Offers a save dialog pre-filled from GetSaveFileName with every Jasper format filter, then
     * exports to the chosen path plus the chooser's extension; for example a chosen file
     * C:/out/Exposure with extension xls is written to C:/out/Exposure.xls.
     */
    public void ReportControl_Save(ReportControlEvent e) {
        try {
            Jasper_Report Report = GetJasperReport();

            if (!Report.isHasPage()) {
                return;
            }


            // The chooser opens in the directory given by an empty relative path, which Java
            // resolves against the current working directory.
            JasperFileChooser fc = new JasperFileChooser(new File(""));
            fc.setSelectedFile(new File(GetSaveFileName()));
            fc.addAllJasperChoosableFileFilter();
            fc.showSaveDialog(this);
            if (fc.getSelectedFile() != null) {

                String FileName = fc.getSelectedFile().getAbsolutePath() + "." + fc.getExtenstion();
                boolean result = Report.Export(FileName);
                if (result == false) {
                    JOptionPane.showMessageDialog(null, "Error in saving file.");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * PDF-only variant of the save flow; after a successful export it asks whether to open the
     * file, using printText as the message prefix.
     */
    public void ReportControl_Pdf(ReportControlEvent e) {
        try {
            Jasper_Report Report = GetJasperReport();

            if (!Report.isHasPage()) {
                return;
            }

            JasperFileChooser fc = new JasperFileChooser(new File(""));
            fc.setSelectedFile(new File(GetSaveFileName()));
            fc.addPdfFileFilter();
            fc.showSaveDialog(this);
            if (fc.getSelectedFile() != null) {
                // Double quotes are removed from the chosen path before the extension is appended,
                // so the command line built below does not carry them.
                String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();


                boolean result = Report.ExportToPdf(FileName);

                if (result == true) {
                    int Option = JOptionPane.showConfirmDialog(null, printText + " report created. Do you want to open it?", "PDF", JOptionPane.YES_NO_OPTION);

                    if (Option == JOptionPane.YES_OPTION) {
                        try {
                            // Opens the PDF through the Windows rundll32 url.dll
                            // FileProtocolHandler entry, which passes the file to the program
                            // associated with its type; an IOException from the launch is ignored,
                            // so nothing is shown if it fails.
                            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + FileName);
                        } catch (IOException ex) {
                        }
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Displays the report on screen through Jasper_Report.generateReport, again only when the
     * report has pages.
     */
    public void ReportControl_View(ReportControlEvent e) {

        try {
            Jasper_Report Report = GetJasperReport();
            if (!Report.isHasPage()) {
                return;
            }



            Report.generateReport();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void ReportControl_CustomExport(ReportControlEvent e) {
        try {
            throw new UnsupportedOperationException("Not supported yet.");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // </editor-fold>

    private Jasper_Report GetJasperReport() {
        // Parameters passed to the report template: AccountNo and AccountName always, plus Dynamic
        // Title and PrintDate depending on the branch below.
        Map param = new HashMap();

        String accountName = "";
        // Looks up SelectedAccount in LogsTC.accountAll; when it is not a key there, get returns
        // null and the getName call throws, which the calling ReportControl_* method catches and
        // prints.
        accountName = LogsTC.accountAll.get(SelectedAccount).getName();


        param.put("AccountNo", SelectedAccount);
        param.put("AccountName", accountName);

        // Identifiers b and h also pass the ExposureGroups of their own panel to the report; every
        // other identifier uses the constructor without groups.
        if (customexposure.Identifier.equalsIgnoreCase("b")) {
            param.put("Dynamic Title", customexposure.Tab.get("b").toString());
            param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());


            return new DynamicExposureReport("DynamicReport.jrxml", GetTableModel(), param, customexposure.PnlExpsoure.ExposureGroups);
        } else if (customexposure.Identifier.equalsIgnoreCase("h")) {
            param.put("Dynamic Title", customexposure.Tab.get("h").toString());
            param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());


            return new DynamicExposureReport("DynamicReport.jrxml", GetTableModel(), param, customexposure.PnlPortfolioSummary.ExposureGroups);
        } else {
            // Only c, d and g set a title here, read from customexposure.Tab under the same key;
            // any other identifier reaches the report with no Dynamic Title and, from
            // GetTableModel, a null model.
            if (customexposure.Identifier.equalsIgnoreCase("c")) {
                param.put("Dynamic Title", customexposure.Tab.get("c").toString());
            } else if (customexposure.Identifier.equalsIgnoreCase("d")) {
                param.put("Dynamic Title", customexposure.Tab.get("d").toString());
            } else if (customexposure.Identifier.equalsIgnoreCase("g")) {
                param.put("Dynamic Title", customexposure.Tab.get("g").toString());
            }
            param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());

            // Every branch uses the same DynamicReport.jrxml template; the tabs differ only in
            // table model, title and optional groups.
            return new DynamicExposureReport("DynamicReport.jrxml", GetTableModel(), param);
        }
    }

    /**
     * Maps Identifier c, d and g to the template path fields above, and returns an empty string
     * for any other identifier or if the check throws.
     */
    private String GetJasperFileName() {
        try {
            if (customexposure.Identifier.equalsIgnoreCase("c")) {
                return CollateralReportName;
            } else if (customexposure.Identifier.equalsIgnoreCase("d")) {
                return OpenPositionReportName;
            } else if (customexposure.Identifier.equalsIgnoreCase("g")) {
                return CumulativeSummeryReportName;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Suggested file name is a tab prefix plus MyTime's current date; for Identifier c it is
     * "Collaterals-" followed by that date. Identifier h and any value not listed get an empty
     * name.
     */
    private String GetSaveFileName() {
        if (customexposure.Identifier.equalsIgnoreCase("b")) {
            return "Exposure-" + MyTime.getInstance().getDate();
        } else if (customexposure.Identifier.equalsIgnoreCase("c")) {
            return "Collaterals-" + MyTime.getInstance().getDate();
        } else if (customexposure.Identifier.equalsIgnoreCase("d")) {
            return "Open Position-" + MyTime.getInstance().getDate();
        } else if (customexposure.Identifier.equalsIgnoreCase("g")) {
            return "Cumulative Summery-" + MyTime.getInstance().getDate();
        }
        return "";
    }

    /**
     * Chooses the data source for the report: b, g and h hand over the model currently attached to
     * their panel's table, while c and d build a new model through their panel's NewModel call.
     * Any other identifier gives null.
     */
    private TableModel GetTableModel() {
        if (customexposure.Identifier.equalsIgnoreCase("b")) {
            return customexposure.PnlExpsoure.tblExposure.getModel();
        } else if (customexposure.Identifier.equalsIgnoreCase("c")) {
            return customexposure.PnlCollateras.NewModel();
        } else if (customexposure.Identifier.equalsIgnoreCase("d")) {
            return customexposure.PnlOpenPosition.NewModel();
        } else if (customexposure.Identifier.equalsIgnoreCase("g")) {
            return customexposure.PnlCumulativeSummery.table.getModel();
        } else if (customexposure.Identifier.equalsIgnoreCase("h")) {
            return customexposure.PnlPortfolioSummary.table.getModel();
        }
        return null;
    }

    /**
     * Always focuses the account combo, even when another search mode's combo is the one visible.
     */
    public void getFocus() {
        cmbAccount.requestFocus();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnRefresh;
    /**
     * Holds the four search-mode radio buttons so exactly one mode is selected at a time.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JRadioButton cbAccount;
    private javax.swing.JRadioButton cbCNIC;
    private javax.swing.JRadioButton cbContact;
    private javax.swing.JRadioButton cbName;
    /**
     * One combo per search mode; the constructor fills them from LogsTC.accountAll and only the
     * combo for the selected mode is visible.
     */
    private javax.swing.JComboBox cmbAccount;
    private javax.swing.JComboBox cmbCNIC;
    private javax.swing.JComboBox cmbName;
    private javax.swing.JComboBox cmbcontact;
    /**
     * Shows the type of the account selected in cmbAccount, or an empty text when that lookup
     * fails.
     */
    private javax.swing.JLabel lblAccountType;
    private javax.swing.JLabel lblSelect;
    /**
     * Embedded print, save, PDF and view toolbar whose events reach the ReportControl_* methods of
     * this panel.
     */
    private Control.ReportControl reportControl1;
    // End of variables declaration//GEN-END:variables
}
