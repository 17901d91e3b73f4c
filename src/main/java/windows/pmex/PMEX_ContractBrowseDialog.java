package windows.pmex;

import TallaTro.TradeCast;

import common.bean.ContractBrowseBean;
import common.gui.util.FormName;
import common.gui.util.Title;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JFrame;

import pmex.interfaces.ContractBarInterface;

/**
 * The contract browser (PMEX_ContractBrowse) in a dialog. Opened from a contract bar it stays
 * open and adds each chosen contract to the bar's window; getSelectedContract opens it modal and
 * returns the contract the user double-clicks.
 */
public class PMEX_ContractBrowseDialog extends JDialog {

    private final PMEX_ContractBrowse contractBrowse;

    public PMEX_ContractBrowseDialog(Frame owner, boolean modal, ContractBarInterface contractBarInterface, Dimension size, FormName formName) {
        super(owner, modal);
        setTitle(Title.PMEX_ContractBrowse);
        contractBrowse = new PMEX_ContractBrowse(contractBarInterface, formName);
        contractBrowse.setDialog(this);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contractBrowse, BorderLayout.CENTER);
        // Closing only hides the dialog, so in getSelectedContract setVisible returns and the
        // dialog is then disposed there.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setSize(size);
        setLocationRelativeTo(owner);
        // TradeCast closes every contract browse dialog when the PMEX forms are closed.
        TradeCast.getInstance().PMEX_ContractBrowseDialogHolder.add(this);
    }

    /**
     * Opens a modal contract browser and returns the contract double-clicked in it, or null when
     * the dialog is closed without a choice.
     */
    public static ContractBrowseBean getSelectedContract(JFrame owner, boolean modal, Dimension size) {
        PMEX_ContractBrowseDialog dialog = new PMEX_ContractBrowseDialog(owner, modal, null, size, null);
        // Blocks while modal, until a double click hides the dialog or the user closes it.
        dialog.setVisible(true);
        // Null when the dialog was closed without a double click.
        ContractBrowseBean selected = dialog.contractBrowse.getSelectedValue();
        dialog.dispose();
        // Dropped from the holder here because this dialog has just been disposed.
        TradeCast.getInstance().PMEX_ContractBrowseDialogHolder.remove(dialog);
        return selected;
    }
}
