/*
 * A file chooser whose dialog opens in the middle of the screen, which drops its selection when
 * the dialog is not approved, and which offers preset filter sets. Callers pick a filter set, show
 * the dialog, then read the selected file and ask getExtenstion for the extension matching the
 * filter the user left active.
 */
package Control;

import java.awt.Component;
import java.awt.HeadlessException;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class JasperFileChooser extends JFileChooser{
    public JasperFileChooser(File currentDirectory) {
        super(currentDirectory);
    }
    @Override
    protected JDialog createDialog(Component parent) throws HeadlessException
    {
        JDialog dig = super.createDialog(parent);
        // A null reference component centres the dialog on the screen, whatever parent window is
        // passed in.
        dig.setLocationRelativeTo(null);
        return dig;
    }

    // The report windows preset a file name and then test getSelectedFile() != null, not the
    // dialog's result, so a cancelled dialog must leave no file chosen.
    @Override
    public int showDialog(Component parent, String approveButtonText) throws HeadlessException
    {
        int result = super.showDialog(parent, approveButtonText);
        if (result != APPROVE_OPTION)
        {
            setSelectedFile(null);
        }
        return result;
    }

    /**
     * Keeps the accept-all filter next to the DOCX, PDF and CSV ones; if the user leaves
     * accept-all selected, getExtenstion falls through to "txt".
     */
    public void addAllJasperChoosableFileFilter()
    {
        this.setAcceptAllFileFilterUsed(true);
        this.addChoosableFileFilter(new FilterDOCX());
        this.addChoosableFileFilter(new FilterPDF());
        this.addChoosableFileFilter(new FilterCSV());
    }
    public void addCSVFileFilter()
    {
        // Switching accept-all off leaves CSV as the only filter, so getExtenstion reports "csv".
        this.setAcceptAllFileFilterUsed(false);
        this.addChoosableFileFilter(new FilterCSV());
    }
    public void addTXTFileFilter()
    {
        this.setAcceptAllFileFilterUsed(false);
        this.addChoosableFileFilter(new FilterTXT());
    }
    public void addPdfFileFilter()
    {
        this.setAcceptAllFileFilterUsed(false);
        this.addChoosableFileFilter(new FilterPDF());
    }
    /**
     * Tests the active filter's class in a fixed order and returns the extension without a leading
     * dot; any other filter, accept-all included, yields "txt".
     */
    public String getExtenstion()
    {
        if(this.getFileFilter() instanceof FilterCSV)
        {
            return "csv";
        }
        if(this.getFileFilter() instanceof FilterPDF)
        {
            return "pdf";
        }
        if(this.getFileFilter() instanceof FilterDOCX)
        {
            return "docx";
        }
        if(this.getFileFilter() instanceof FilterXLS)
        {
            return "xls";
        }
        else
        {
            return "txt";
        }        
    }
}
