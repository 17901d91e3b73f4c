package Control;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for Text files (*.txt), used by JasperFileChooser.
 */
public class FilterTXT extends FileFilter {

    /**
     * The match ignores case, so "README.TXT" is accepted as well as "readme.txt".
     */
    @Override
    public boolean accept(File f) {
        // Directories stay visible so the user can browse; only .txt files can be picked.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".txt");
    }

    @Override
    public String getDescription() {
        return "Text File(*.txt)";
    }
}
