package Control;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for PDF files (*.pdf), used by JasperFileChooser.
 */
public class FilterPDF extends FileFilter {

    /**
     * The match ignores case, so "SCAN.PDF" is accepted as well as "scan.pdf".
     */
    @Override
    public boolean accept(File f) {
        // Directories stay visible so the user can browse; only .pdf files can be picked.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".pdf");
    }

    @Override
    public String getDescription() {
        return "PDF File(*.pdf)";
    }
}
