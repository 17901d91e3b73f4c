package Control;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Word Document files (*.docx), used by JasperFileChooser.
 */
public class FilterDOCX extends FileFilter {

    /**
     * The match ignores case, so "Report.DOCX" is accepted; an old .doc file is not.
     */
    @Override
    public boolean accept(File f) {
        // Directories stay visible so the user can browse; only .docx files can be picked.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".docx");
    }

    @Override
    public String getDescription() {
        return "Word Document File(*.docx)";
    }
}
