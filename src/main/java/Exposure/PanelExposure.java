/*
 * Shows an exposure feed as a read-only table plus up to three stacked groups of labelled values.
 * GetData puts a loading message in the status label and starts a named thread running a LoadLogs
 * request. ExpouserForm takes a feed string, splits it at '~' into a table part and a field part,
 * and rebuilds the table's columns and rows. It then passes the field part to SetDynamicField,
 * which fills panels pnl_1 to pnl_3 and ExposureGroups. The columns and rows vectors and
 * exposureModel are reused from one feed to the next, and emptyExposure clears the rows and the
 * status label while keeping the columns.
 */
package Exposure;

import TallaTro.Mediator;

import RalviNia.PrograssBar;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class PanelExposure extends JPanel {

    /**
     * Maps the keys "1", "2" and "3" to the lists of "title~value" entries for the matching panel.
     * SetDynamicField rebuilds it on each call.
     */
    public Hashtable<String, ArrayList> ExposureGroups = new Hashtable<String, ArrayList>();
    /**
     * Each list holds one "title~value" entry per field shown in pnl_1, pnl_2 or pnl_3. Both parts
     * have their tildes stripped, so the only '~' left is the separator.
     */
    ArrayList<String> ExposureFieldAndValue1 = new ArrayList<String>();
    ArrayList<String> ExposureFieldAndValue2 = new ArrayList<String>();
    ArrayList<String> ExposureFieldAndValue3 = new ArrayList<String>();
    /**
     * These vectors are handed to exposureModel.setDataVector: columns holds the header names and
     * rows holds one Vector per table row.
     */
    Vector columns = new Vector();
    Vector rows = new Vector();

    /**
     * Six blank headers are the placeholder columns until the first feed supplies real names.
     */
    String[] columnNames = {"", "", "", "", "", ""};
    DefaultTableModel exposureModel = new DefaultTableModel() {

        // No cell can ever be edited, so the table only displays data.
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }
    };

    ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));

    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * initComponents builds the layout first. The three panels are then switched from the
     * LINE_AXIS set there to Y_AXIS so their field rows stack vertically. The placeholder designer
     * model is replaced by exposureModel.
     */
    public PanelExposure() {
        initComponents();
        pnl_1.setLayout(new BoxLayout(pnl_1, BoxLayout.Y_AXIS));
        pnl_2.setLayout(new BoxLayout(pnl_2, BoxLayout.Y_AXIS));
        pnl_3.setLayout(new BoxLayout(pnl_3, BoxLayout.Y_AXIS));

        for (int i = 0; i < columnNames.length; i++) {
            columns.addElement(columnNames[i]);
        }

        exposureModel.setDataVector(rows, columns);
        tblExposure.setModel(exposureModel);
        tblExposure.setRowHeight(AppConfig.rowHeight);
        tblExposure.getTableHeader().setReorderingAllowed(false);
        // 0 is ListSelectionModel.SINGLE_SELECTION.
        tblExposure.setSelectionMode(0);
        // Every cell whose class resolves to Object is drawn by PrograssBar.
        tblExposure.setDefaultRenderer(Object.class, new PrograssBar());
        JTableHeader header = tblExposure.getTableHeader();
        ((JLabel) header.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
    }

    /**
     * Expects "table~fields". The table part is split at '|' into records, each a ';' list with a
     * trailing ';'. Record 0 holds the header names. For houses other than TAURUS, record 1 holds
     * percentages, and the data rows follow it. Example "A;B;|50;120.7;|X;9;|" gives columns
     * [A,B], a percentage row [50,100] and the data row [X, formatted 9].
     */
    public void ExpouserForm(String msg) {
        Mediator.getInstance().println(msg);
        if (msg.trim().equalsIgnoreCase("")) {
            emptyExposure();
            return;
        }
        if (msg.trim().length() <= 0) {
            emptyExposure();
            return;
        }
        // The text is shown in the status label and the table rows are cleared.
        if (msg.trim().equalsIgnoreCase("Invalid Account")) {
            updatestatus(msg);
            emptyExposure();
            return;

        }

        String[] strB;
        // The -1 limit keeps trailing empty strings, so a trailing separator always yields one
        // empty last token. This is why the loops below stop at length - 1.
        String[] resArray = msg.split("\\~", -1);
        String[] str = resArray[0].split("\\|", -1);

        int i;
        String[] headerFeed = str[0].split("\\;", -1);
        columns.clear();
        for (i = 0; i < headerFeed.length - 1; i++) {
            columns.addElement(headerFeed[i] + "");
        }
        // The model is given the new columns while rows still holds the previous feed's data. The
        // rows are cleared right after that, refilled, and then passed to the model again.
        exposureModel.setDataVector(rows, columns);
        rows.clear();
        // The table goes through removeNotify while its model is rebuilt. The finally block runs
        // addNotify and clears the status label on every exit, including when parsing throws.
        tblExposure.removeNotify();
        try {
        // Only houses other than TAURUS send the percentage record as str[1].
        if (!AppConfig.houseName.equalsIgnoreCase("TAURUS")) {
            strB = str[1].split("\\;", -1);
            Vector per = new Vector();
            for (i = 0; i < strB.length - 1; i++) {
                try {
                    // The multiply, int cast and integer divide leave a truncated whole number.
                    // For example 57.9 becomes 57, and 120.4 becomes 120 and is then capped at
                    // 100. Negative values are not capped. A token that does not parse is kept as
                    // text.
                    int pers = ((int) (Double.parseDouble(strB[i]) * 100)) / 100;
                    if (pers > 100) {
                        pers = 100;
                    }
                    per.addElement(pers);
                } catch (Exception e) {
                    per.addElement(strB[i]);
                }
            }
            rows.addElement(per);
        }
        // Data records start after the percentage record, at index 2, or at index 1 for TAURUS,
        // which has no percentage record.
        int temcounter = 2;
        if (AppConfig.houseName.equalsIgnoreCase("TAURUS")) {
            temcounter = 1;
        }
        // The loop stops before the last record, which is the empty token after the trailing '|'.
        for (int k = temcounter; k < str.length - 1; k++) {
            Vector row = new Vector();
            String[] str123 = str[k].split("\\;", -1);
            for (i = 0; i < str123.length - 1; i++) {
                String string = str123[i];
                // Column 0 is the row label and is kept as it is. Other cells have their commas
                // stripped and are formatted with two decimals if they contain '.', otherwise with
                // none. The result is padded with a space on each side.
                if (i > 0) {
                    try {
                        if (string.indexOf(".") >= 0) {
                            row.addElement(" " + common.gui.util.Util.format2digit(string.toString().trim().replaceAll("\\,", "")) + " ");
                        } else {
                            row.addElement(" " + common.gui.util.Util.format0digit(string.toString().trim().replaceAll("\\,", "")) + " ");
                        }
                    } catch (NumberFormatException ex) {
                        row.addElement(string);
                    }
                } else {
                    row.addElement(string);
                }
            }
            rows.addElement(row);
        }
        // This second setDataVector installs the rows rebuilt above.
        exposureModel.setDataVector(rows, columns);

        // Without a '~' section the field panels and ExposureGroups keep their previous content.
        if (resArray.length > 1) {
            SetDynamicField(resArray[1]);
        }

        if (!AppConfig.houseName.equalsIgnoreCase("TAURUS")) {
            // Column 0 is widened to 180 only for houses other than TAURUS, whose first column
            // holds the row labels.
            tblExposure.getColumnModel().getColumn(0).setPreferredWidth(180);
        }
        } finally {
            tblExposure.addNotify();
            lblExposureMessage.setIcon(null);
            lblExposureMessage.setText(" ");
        }
    }

    /**
     * Expects "Title,group;Title,group;...|value;value;...". For example
     * "Margin,1;Limit,2;|1500;-20;" puts Margin in pnl_1 in green and Limit in pnl_2 in red. Each
     * call first empties the panels and the lists.
     */
    private void SetDynamicField(String msg) {
        pnl_1.removeAll();
        pnl_2.removeAll();
        pnl_3.removeAll();
        ExposureFieldAndValue1.clear();
        ExposureFieldAndValue2.clear();
        ExposureFieldAndValue3.clear();
        String[] Temp = msg.split("\\|", -1);
        String[] FieldAndIndex = Temp[0].split("\\;", -1);
        String[] FieldTitle = new String[FieldAndIndex.length];
        String[] FieldIndex = new String[FieldAndIndex.length];
        for (int i = 0; i < FieldAndIndex.length; i++) {
            // An empty entry, such as the one after a trailing ';', leaves its title and index
            // null. A non-empty entry must contain a comma, or reading index [1] throws.
            if (FieldAndIndex[i].length() > 0) {
                FieldTitle[i] = FieldAndIndex[i].split("\\,", -1)[0];
                FieldIndex[i] = FieldAndIndex[i].split("\\,", -1)[1];
            }
        }
        // With no '|' section, no rows are added, so all three lists stay empty and all three
        // panels are hidden below.
        if (Temp.length > 1) {
            String[] FieldValue = Temp[1].split("\\;", -1);
            // Values are matched to titles by position, so the value list needs at least as many
            // entries as there are titles. An entry with a null index, such as one from a trailing
            // ';', is skipped.
            for (int i = 0; i < FieldTitle.length; i++) {
                if (FieldIndex[i] == null) {
                    continue;
                }
                JPanel pnl = new JPanel();
                pnl.setLayout(new BoxLayout(pnl, BoxLayout.X_AXIS));
                JLabel lbl = new JLabel(FieldTitle[i]);
                Dimension d = new Dimension(140, 20);
                lbl.setPreferredSize(d);
                lbl.setMaximumSize(d);
                lbl.setMinimumSize(d);
                pnl.add(lbl);
                JTextField txtField = new JTextField();
                d = new Dimension(100, 20);
                txtField.setPreferredSize(d);
                txtField.setMaximumSize(d);
                txtField.setMinimumSize(d);
                txtField.setEditable(false);
                txtField.setHorizontalAlignment(SwingConstants.RIGHT);
                // Each value must parse as a double. Otherwise Double.parseDouble throws, and
                // nothing here catches it. The sign picks the colour: green if positive, red if
                // negative, blue if zero.
                txtField.setText(common.gui.util.Util.format2digit(FieldValue[i]));
                if (Double.parseDouble(FieldValue[i]) > 0) {
                    txtField.setForeground(MyColors.cellFGGreen);
                } else if (Double.parseDouble(FieldValue[i]) < 0) {
                    txtField.setForeground(MyColors.cellFGRed);
                } else {
                    txtField.setForeground(Color.blue);
                }
                pnl.add(Box.createRigidArea(new Dimension(15, 0)));
                pnl.add(txtField);
                // A group index other than 1, 2 or 3 builds the row, but the row is neither shown
                // nor recorded.
                if (FieldIndex[i].equalsIgnoreCase("1")) {
                    pnl_1.add(pnl);
                    pnl_1.add(Box.createRigidArea(new Dimension(5, 5)));
                    ExposureFieldAndValue1.add(lbl.getText().replaceAll("\\~", "") + "~" + txtField.getText().replaceAll("\\~", ""));
                } else if (FieldIndex[i].equalsIgnoreCase("2")) {
                    pnl_2.add(pnl);
                    pnl_2.add(Box.createRigidArea(new Dimension(5, 5)));
                    ExposureFieldAndValue2.add(lbl.getText().replaceAll("\\~", "") + "~" + txtField.getText().replaceAll("\\~", ""));
                } else if (FieldIndex[i].equalsIgnoreCase("3")) {
                    pnl_3.add(pnl);
                    pnl_3.add(Box.createRigidArea(new Dimension(5, 5)));
                    ExposureFieldAndValue3.add(lbl.getText().replaceAll("\\~", "") + "~" + txtField.getText().replaceAll("\\~", ""));
                }
            }
        }
        // A panel is visible only when at least one field was put into it.
        if (ExposureFieldAndValue1.size() <= 0) {
            pnl_1.setVisible(false);
        } else {
            pnl_1.setVisible(true);
        }
        if (ExposureFieldAndValue2.size() <= 0) {
            pnl_2.setVisible(false);
        } else {
            pnl_2.setVisible(true);
        }
        if (ExposureFieldAndValue3.size() <= 0) {
            pnl_3.setVisible(false);
        } else {
            pnl_3.setVisible(true);
        }
        // The same list objects are put back on every call and cleared at the start of the next
        // one, so a reference taken from ExposureGroups changes with each feed.
        ExposureGroups.clear();
        ExposureGroups.put("1", ExposureFieldAndValue1);
        ExposureGroups.put("2", ExposureFieldAndValue2);
        ExposureGroups.put("3", ExposureFieldAndValue3);
    }

    /**
     * Clears the status label and the table rows. The columns and the field panels stay as they
     * are.
     */
    public void emptyExposure() {
        lblExposureMessage.setIcon(null);
        lblExposureMessage.setText(" ");
        removeExpTableOnly();
    }

    /**
     * Row 0 is removed numrows times, because each removal shifts the remaining rows up by one.
     */
    private void removeExpTableOnly() {
        int numrows = exposureModel.getRowCount();
        for (int i = 0; i < numrows; i++) {
            exposureModel.removeRow(0);
        }
    }

    /**
     * The loading icon and text stay until ExpouserForm, emptyExposure or updatestatus replaces
     * them. The request runs on a thread named "DynamicExposure".
     */
    public void GetData() {
        lblExposureMessage.setIcon(loaderIcon);
        lblExposureMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        new ThreadWithName(new LoadLogs("DynamicExposure=", true), "DynamicExposure").start();
    }

    /**
     * Shows plain status text and removes any loading icon.
     */
    void updatestatus(String str) {
        lblExposureMessage.setIcon(null);
        lblExposureMessage.setText(str);
    }

    /**
     * Creates the label, the three bordered panels with empty titles and the table with a 4x4
     * placeholder model, which the constructor replaces. The GroupLayout puts pnl_1 on the left,
     * pnl_2 above pnl_3 on the right, the table below them, and then the separator and the status
     * label at the bottom.
     */
    private void initComponents() {

        jSeparator4 = new JSeparator();
        lblExposureMessage = new JLabel();
        pnl_1 = new JPanel();
        pnl_2 = new JPanel();
        pnl_3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tblExposure = new JTable();

        lblExposureMessage.setText(" ");
        lblExposureMessage.setVerticalAlignment(SwingConstants.TOP);

        pnl_1.setBorder(BorderFactory.createTitledBorder(null, "",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Tahoma", 1, 12), new Color(0, 0, 0))); // NOI18N

        pnl_1.setLayout(new BoxLayout(pnl_1, BoxLayout.LINE_AXIS));

        pnl_2.setBorder(BorderFactory.createTitledBorder(null, "",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Tahoma", 1, 12), new Color(0, 0, 0))); // NOI18N
        pnl_2.setMaximumSize(new Dimension(294, 500));
        pnl_2.setLayout(new BoxLayout(pnl_2, BoxLayout.LINE_AXIS));

        pnl_3.setBorder(BorderFactory.createTitledBorder(null, "",
                TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                new Font("Tahoma", 1, 12), new Color(0, 0, 0))); // NOI18N
        pnl_3.setMaximumSize(new Dimension(294, 500));
        pnl_3.setLayout(new BoxLayout(pnl_3, BoxLayout.LINE_AXIS));

        jScrollPane1.setPreferredSize(new Dimension(452, 100));

        tblExposure.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jScrollPane1.setViewportView(tblExposure);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 819, Short.MAX_VALUE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(pnl_1, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(pnl_3, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(pnl_2, GroupLayout.PREFERRED_SIZE, 294, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(lblExposureMessage, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 819, Short.MAX_VALUE))
                        .addContainerGap())
                .addComponent(jSeparator4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 839, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(pnl_2, GroupLayout.PREFERRED_SIZE, 93, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(pnl_3, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE))
                                .addComponent(pnl_1, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSeparator4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(lblExposureMessage, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
                )
        );
    }

    /**
     * Unlike updatestatus, this leaves any icon on the label in place.
     */
    void setMessage(String message) {
        lblExposureMessage.setText(message);
    }

    private JScrollPane jScrollPane1;
    private JSeparator jSeparator4;
    private JLabel lblExposureMessage;
    private JPanel pnl_1;
    private JPanel pnl_2;
    private JPanel pnl_3;
    /**
     * Unlike the other components, the table is public.
     */
    public JTable tblExposure;
}
