package Control;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Excel files (*.xls), used by JasperFileChooser.
 */
public class FilterXLS extends FileFilter {

    /**
     * The match ignores case, so "BOOK.XLS" is accepted; a .xlsx file is not.
     */
    @Override
    public boolean accept(File f) {
        // Directories stay visible so the user can browse; only .xls files can be picked.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".xls");
    }

    @Override
    public String getDescription() {
        return "Excel File(*.xls)";
    }
}
