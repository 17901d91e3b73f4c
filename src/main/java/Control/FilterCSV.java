package Control;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for CSV files (*.csv), used by JasperFileChooser.
 */
public class FilterCSV extends FileFilter {

    /**
     * The match ignores case, so "DATA.CSV" is accepted as well as "data.csv".
     */
    @Override
    public boolean accept(File f) {
        // Directories stay visible so the user can browse; only .csv files can be picked.
        return f.isDirectory() || f.getName().toLowerCase().endsWith(".csv");
    }

    @Override
    public String getDescription() {
        return "CSV File(*.csv)";
    }
}
