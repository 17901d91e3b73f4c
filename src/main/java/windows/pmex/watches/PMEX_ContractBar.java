/*
 * Shows a one-row contract picker above a market watch: a "Contract Browse" link, an
 * auto-completing contract combo box, a save/reload profile menu button and an optional Quantity
 * toggle. User actions are forwarded to the ContractBarInterface given at construction, which adds
 * the chosen contract to its watch, saves or reloads the profile, or shows quantities. addContract
 * rebuilds the combo's list from LogsPMEX.PMEX_CONTRACT_ALL, with a prompt entry first. One browse
 * dialog is shared through static fields across every bar, and it is rebuilt whenever a different
 * bar opens it.
 */
package windows.pmex.watches;

import CATALYST.Control.MarketWatch;

import CustomComponent.ToolBarArrowButton;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.FormsProperties;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGLink;
import common.gui.util.FormName;
import common.interfaces.AddContract;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import pmex.gui.util.LogsPMEX;
import pmex.gui.util.UtilPMEX;
import pmex.interfaces.ContractBarInterface;

import windows.pmex.PMEX_ContractBrowseDialog;

public class PMEX_ContractBar extends JPanel implements AddContract, ActionListener {

    /**
     * Kept so addContract can uninstall the previous autocompletion before installing a new one on
     * the same combo box.
     */
    private AutoCompleteSupport autoCom;

    /**
     * May be null; addContract checks it before use, and it is the parent of the invalid-contract
     * message dialog.
     */
    private MarketWatch marketWatch = null;


    private TradeCast tradeCast = TradeCast.getInstance();

    /**
     * Receives the bar's actions; addContract calls checkExpireContract on it without a null
     * check, so it must not be null when the bar is built.
     */
    private final ContractBarInterface contractBarInterface;
    /**
     * Added to the toolbar in the constructor, after the save button; shown or hidden through
     * showQuantityButton.
     */
    private JToggleButton btnQuantity = new JToggleButton("Quantity");
    private final FormName formName;
    /**
     * Put first in the combo list and selected after each rebuild; actionPerformed returns early
     * on it, so choosing it never adds a contract.
     */
    private final  String prompt = "Please Select a Contract";


    /**
     * Static, so one browse dialog is shared by every contract bar. Whichever bar opened it last
     * fixes the interface and form name it was built with.
     */
    public static PMEX_ContractBrowseDialog contractBrowseDialog = null;

    /**
     * Records which bar built the shared dialog, so openContratBrowseWindow can tell when another
     * bar needs a fresh dialog built with its own interface and form name.
     */
    private static PMEX_ContractBar contractBrowseOwner = null;

    /**
     * Creates new form ContractBar
     */
    public PMEX_ContractBar(MarketWatch mw, ContractBarInterface cbi, FormName fName) {
        marketWatch = mw;
        contractBarInterface = cbi;
        // The components must exist before addContract fills the combo box and before the toolbar
        // and listener setup below touch them.
        initComponents();
        this.formName = fName;
        addContract();
        cbContract.setMaximumRowCount(30);
        // Registers this bar in a shared holder kept in LogsPMEX.
        LogsPMEX.CONTRACT_HOLDER.add(this);

        toolBar.add(btnQuantity);
        ((ToolBarArrowButton) btnSave).RegisterPopMenu(new String[]{"Save Profile", "Reload Profile"}, new String[]{"/Images/save.png", "/Images/reload.png"});
        ((ToolBarArrowButton) btnSave).addListener(new ToolBarArrowButton.ArrowButtonActionListener() {
            public void popupActionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {
            }

            // The text is the label of the chosen popup entry, matched without case against the
            // two labels registered just above; any other text does nothing.
            public void actionPerformed(ToolBarArrowButton.ArrowButtonActionEvent e) {

                if (e.Text.equalsIgnoreCase("Save Profile")) {
                    if (contractBarInterface != null) {
                        contractBarInterface.saveProfile();
                    }
                } else if (e.Text.equalsIgnoreCase("Reload Profile")) {
                    if (contractBarInterface != null) {
                        contractBarInterface.reloadProfile();
                    }

                }
            }
        });
        // Listeners are attached only after addContract has already selected the prompt, so the
        // first list build never reaches actionPerformed.
        setThis();

         try {
             // Replaces the icon set in initComponents; if this throws, the trace is printed and
             // the earlier icon stays.
             lblContractBrowse.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/contractBrowse16.png")));
         } catch(Exception e) {
             e.printStackTrace();
         }

    }


    private void setThis(){
        btnQuantity.addActionListener(this);
        cbContract.addActionListener(this);
    }
    public void showQuantityButton(boolean b) {
        // actionPerformed also checks visibility, so a hidden button never reaches showQuantity.
        btnQuantity.setVisible(b);
    }
    
    public void setContract(String contractName) {
        // The listener is detached while the selection is set from code, so showing a contract
        // here does not add it to the watch again through actionPerformed.
        cbContract.removeActionListener(this);
        cbContract.setSelectedItem(contractName);
        cbContract.addActionListener(this);
    }

    /**
     * The dialog is created on the first call, or again when a different bar opens it. Its size
     * and location come from saved form properties, or 600x400 at the default position if none
     * exist. Later calls from the same bar just show it and bring it to the front.
     */
    private void openContratBrowseWindow(FormName formName) {
        // A dialog built by another bar holds that bar's interface and form name, so it is
        // disposed, dropped from TradeCast's holder and rebuilt below for this bar.
        if (contractBrowseDialog != null && contractBrowseOwner != this) {
            contractBrowseDialog.dispose();
            tradeCast.PMEX_ContractBrowseDialogHolder.remove(contractBrowseDialog);
            contractBrowseDialog = null;
        }
        contractBrowseOwner = this;
        if (tradeCast.htFormsProperties.containsKey(FormName.ContractBrowse)) {
            if (contractBrowseDialog == null) {
                FormsProperties fp = tradeCast.htFormsProperties.get(FormName.ContractBrowse);
                contractBrowseDialog = new PMEX_ContractBrowseDialog(tradeCast.frame, false, contractBarInterface, fp.getSize(), formName);
                contractBrowseDialog.setLocation(fp.getLocation());
                contractBrowseDialog.setVisible(true);
            } else {
                contractBrowseDialog.setVisible(true);
                contractBrowseDialog.toFront();
            }
        } else {
            if (contractBrowseDialog == null) {
                contractBrowseDialog = new PMEX_ContractBrowseDialog(tradeCast.frame, false, contractBarInterface, new Dimension(600, 400), formName);
                contractBrowseDialog.setVisible(true);
            } else {
                contractBrowseDialog.setVisible(true);
                contractBrowseDialog.toFront();
            }
        }
    }

    private void initComponents() {

        /**
         * to get Contract Browse Dialog note: label is use in place of contract
         * browse button
         */
        lblContractBrowse = new NxGLink("Contract Browse");
        lblContract = new JLabel();
        cbContract = new JComboBox<>();
        toolBar = new JToolBar();
        btnSave = new ToolBarArrowButton(5);

        // Height is capped at 30 so the bar stays a single row when its container stretches it.
        setMaximumSize(new Dimension(32767, 30));
        setMinimumSize(new Dimension(10, 0));
        setPreferredSize(new Dimension(421, 30));

        lblContractBrowse.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblContractBrowse.setHorizontalAlignment(SwingConstants.CENTER);
        lblContractBrowse.setIcon(new ImageIcon(getClass().getResource("/Images/TC.png"))); // NOI18N
        lblContractBrowse.setText("Contract Browse");
        lblContractBrowse.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                lblContractBrowseMousePressed(evt);
            }
        });

        lblContract.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        lblContract.setIcon(new ImageIcon(getClass().getResource("/Images/search12.png"))); // NOI18N
        lblContract.setText("Contract");
        lblContract.setHorizontalTextPosition(SwingConstants.LEFT);
        lblContract.setPreferredSize(new Dimension(65, 20));

        // Placeholder items only; addContract installs autocompletion over the real contract list.
        cbContract.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbContract.setOpaque(false);
        

        toolBar.setFloatable(false);
        toolBar.setRollover(true);


        btnSave.setIcon(new ImageIcon(getClass().getResource("/Images/save.png"))); // NOI18N
        btnSave.setFocusable(false);
        btnSave.setHorizontalTextPosition(SwingConstants.RIGHT);
        btnSave.setMaximumSize(new Dimension(100, 23));
        btnSave.setMinimumSize(new Dimension(100, 23));
        btnSave.setName("PMEX_ContractBar -> btnSave"); // NOI18N
        btnSave.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolBar.add(btnSave);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The flexible gap of 22 up to Short.MAX_VALUE before the toolbar absorbs extra width,
        // keeping the toolbar at the right edge while the 120-wide link, the label and the
        // 165-wide combo stay at the left.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(lblContractBrowse, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(lblContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 22, Short.MAX_VALUE)
                                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        // Link, label and combo sit in one row with 5-pixel gaps above and below, while the
        // 30-tall toolbar is laid out from the top on its own.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(5, 5, 5)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(lblContractBrowse, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(cbContract, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(5, 5, 5))
                        .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE))
        );
    }

    private void lblContractBrowseMousePressed(MouseEvent evt) {
        // Reads the formName field, which the constructor sets after initComponents, so a press
        // always sees the constructor's value.
        openContratBrowseWindow(formName);
    }                                                    

    public void addContract() {

        // Removes the previous autocompletion so a fresh one can be installed over the rebuilt
        // list on the same combo box.
        if (autoCom != null && autoCom.isInstalled()) {
            autoCom.uninstall();
        }

        // Example: with keys "B" and "A" the sorted list is A, B; inserting the prompt at index 0
        // afterwards gives prompt, A, B, so sorting never moves the prompt.
        ArrayList<String> contracts = new ArrayList<String>(LogsPMEX.PMEX_CONTRACT_ALL.keySet());
        Collections.sort(contracts);
        // AUTO COMPLETE CoMBOBOX
        contracts.add(0, prompt);

        autoCom = AutoCompleteSupport.install(cbContract, GlazedLists.eventListOf(contracts.toArray()));
        autoCom.setStrict(false); // This is for allowing the user to enter the value other than in the list also.

        // During construction no listener is attached yet; on later rebuilds actionPerformed sees
        // the prompt and returns.
        cbContract.setSelectedItem(prompt);

        // After each rebuild, expiry checks run on this bar's interface and, when one exists, on
        // the Mediator's PMEX matrix.
        contractBarInterface.checkExpireContract();
        if (Mediator.getInstance().PMEX_Matrix != null) {
            Mediator.getInstance().PMEX_Matrix.checkExpireContract();
        }
        if (marketWatch != null) {
            // Copies every contract into the market watch's own map, overwriting entries that
            // share a key.
            marketWatch.PMEX_CONTRACT_ALL.putAll(LogsPMEX.PMEX_CONTRACT_ALL);
        }
    }

    /**
     * A Quantity press reaches showQuantity only when an interface exists and the button is
     * visible. A combo event counts only when its modifiers equal 16 or its command is
     * "comboBoxEdited", the command JComboBox sends for confirmed typed text, and only when
     * something is selected.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == btnQuantity) {
            if(contractBarInterface != null && btnQuantity.isVisible()) {
                contractBarInterface.showQuantity();
            }
        } else if (e.getSource() == cbContract 
                && ((e.getModifiers()== 16 || e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) && cbContract.getSelectedItem() != null)) {
            String contract = cbContract.getSelectedItem().toString();
            // The comparison ignores case, so any casing of the prompt is skipped too.
            if (contract.equalsIgnoreCase(prompt)) {
                return;
            }
            // An expired contract produces an error dialog over the market watch instead of being
            // added.
            if (UtilPMEX.isContractExpire(contract)) {
                JOptionPane.showMessageDialog(this.marketWatch, "Invalid Contract", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            contractBarInterface.addContractToWatch(contract, false);
        }
    }

    // Variables declaration - do not modify
    private JButton btnSave;
    /**
     * Raw JComboBox whose items are the objects given to the autocompletion list; actionPerformed
     * reads them back with toString.
     */
    private JComboBox cbContract;
    private JLabel lblContract;
    private JLabel lblContractBrowse;
    private JToolBar toolBar;



}
