/*
 * A Swing panel that lets the user pick a market (REG or FUT), fetch that market's close-price
 * records from a web service as compressed bytes, show them in a table, and save them as lines of
 * text through a file chooser with a CSV filter. The constructor builds the widgets, binds the
 * table to a model over the shared rows vector, then queues the combo setup on the event thread.
 * Loading runs on a worker thread that clears rows, downloads and unzips the data, parses
 * pipe-separated records and refills rows, posting each change to rows to the event thread. Export
 * writes whatever rows holds at that moment.
 */
package windows;

import Control.JasperFileChooser;

import CustomComponent.MyOptionPane;
import CustomComponent.MyTime;

import Utilities.CompressManager;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.component.NxGTable;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import kse.gui.bean.ClosePriceExportBean;
import kse.gui.model.ClosePriceExportModel;
import kse.gui.render.ClosePriceExportRender;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class ClosePriceExport extends JPanel
{

    private AutoCompleteSupport autoCompleteMarket;
    private Vector<String> columns = new Vector<String>();
    /**
     * The same vector is passed to the model and is only cleared and refilled in place, never
     * reassigned.
     */
    private Vector<ClosePriceExportBean> rows = new Vector<ClosePriceExportBean>();
    private ClosePriceExportModel model;
    private ClosePriceExportRender render;
    private LanguageCentre languageCentre = new LanguageCentre();
    private JButton btnExport;
    private JButton btnLoad;
    private JComboBox cbMarkets;
    private JLabel lblMarket;
    private JLabel lblMessage;
    private JScrollPane scrollPane;
    private NxGTable table;

    public ClosePriceExport()
    {
        // Order matters: initTable uses the table created here, and setMarkets fills the combo
        // created here.
        this.initComponents();
        this.initTable();
        setMarkets();
    }

    private void initTable()
    {
        columns.add("Market");
        columns.add("Scrip");
        columns.add("Close Price");
        columns.add("Open Price");
        columns.add("High");
        columns.add("Low");
        columns.add("Direction");
        columns.add("Change");
        columns.add("Total Trade");
        columns.add("Total Volume");
        columns.add("Value");

        model = new ClosePriceExportModel(rows, columns);
        table.setModel(model);
        render = new ClosePriceExportRender();
        // Each renderer is looked up by header name, so the column names above must stay unique.
        for (int k = 0; k < model.getColumnCount(); k++)
        {
            table.getColumn(model.getColumnName(k)).setCellRenderer(render);            
        }        
        table.setColumnControlVisible(false);
        table.setSortOrderCycle(new SortOrder[]{SortOrder.ASCENDING});
        tableDataChange(false);
    }

    /**
     * Fires a full data change and repaints, and also packs column widths when isPackAll is true
     * (only after a load). It runs inline on the event thread and is queued there otherwise, so it
     * is safe to call from the worker thread.
     */
    private void tableDataChange(final boolean isPackAll)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            model.fireTableDataChanged();
            table.addNotify();
            if (isPackAll)
            {
                table.packAll();
            }
            table.repaint();
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    model.fireTableDataChanged();
                    table.addNotify();
                    if (isPackAll)
                    {
                        table.packAll();
                    }
                    table.repaint();
                }
            });
        }
    }

    private void setMarkets()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Removes any earlier autocompletion before the model is replaced, so two supports
                // never sit on the same combo.
                if (ClosePriceExport.this.autoCompleteMarket != null && ClosePriceExport.this.autoCompleteMarket.isInstalled())
                {
                    ClosePriceExport.this.autoCompleteMarket.uninstall();
                }
                Vector<String> allMarket = new Vector<String>();
                allMarket.addElement("REG");
                allMarket.addElement("FUT");
                // Sorting yields FUT then REG, which is the order shown in the drop-down.
                Collections.sort(allMarket);

                ClosePriceExport.this.cbMarkets.setModel(new DefaultComboBoxModel<String>(allMarket));
                ClosePriceExport.this.autoCompleteMarket = AutoCompleteSupport.install(ClosePriceExport.this.cbMarkets, GlazedLists.eventListOf(allMarket.toArray()));
                // Preselecting REG means getMarket is not empty on the first Load.
                ClosePriceExport.this.cbMarkets.setSelectedItem("REG");
                // Strict mode keeps typed text limited to the listed markets.
                ClosePriceExport.this.autoCompleteMarket.setStrict(true);
            }
        });
    }

    private void initComponents()
    {
        this.btnLoad = new JButton();
        this.lblMarket = new JLabel();
        this.cbMarkets = new JComboBox<String>();
        this.scrollPane = new JScrollPane();
        this.table = new NxGTable();
        this.btnExport = new JButton();
        this.lblMessage = new JLabel();

        this.btnLoad.setIcon(new ImageIcon(getClass().getResource("/Images/get.png")));
        this.btnLoad.setText("Load");
        this.btnLoad.setName("ClosePriceExport -> btnLoad");
        this.btnLoad.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ClosePriceExport.this.btnLoadActionPerformed(evt);
            }
        });

        this.lblMarket.setText("Market");

        // A placeholder one-column, non-editable model; initTable replaces it with the real model.
        this.table.setModel(new DefaultTableModel(new Object[][]
                {
                }, new String[]
                {
                    "Status"
                })
        {

            boolean[] canEdit = new boolean[]
            {
                false
            };

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                return this.canEdit[columnIndex];
            }
        });
        this.scrollPane.setViewportView(this.table);

        this.btnExport.setIcon(new ImageIcon(getClass().getResource("/Images/xls.png")));
        this.btnExport.setText("Export");
        this.btnExport.setName("ClosePriceExport -> btnExport");
        this.btnExport.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ClosePriceExport.this.btnExportActionPerformed(evt);
            }
        });

        this.lblMessage.setText(" ");

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // In these calls -2 is the preferred size, -1 the default size and 32767 unlimited growth:
        // the top row is a 40px label, an 80px combo and two 100px buttons followed by a
        // stretching gap, with the table and message label spanning the full width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.lblMarket, -2, 40, -2).addGap(10, 10, 10).addComponent(this.cbMarkets, -2, 80, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnLoad, -2, 100, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.btnExport, -2, 100, -2).addGap(0, 93, 32767)).addComponent(this.scrollPane)).addGap(10, 10, 10)).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(this.lblMessage, -1, -1, 32767).addContainerGap()));
        // The control row is 23px high with the buttons offset by 1px; the table starts at 415px
        // and grows, and the message label is fixed at 22px.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(10, 10, 10).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.lblMarket, -2, 23, -2).addComponent(this.cbMarkets, -2, 23, -2).addGroup(layout.createSequentialGroup().addGap(1, 1, 1).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btnLoad).addComponent(this.btnExport)))).addGap(5, 5, 5).addComponent(this.scrollPane, -1, 415, 32767).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.lblMessage, -2, 22, -2).addGap(5, 5, 5)));
    }

    private void btnLoadActionPerformed(ActionEvent evt)
    {
        // getMarket returns an empty string when nothing is selected, so this catches a null
        // selection too.
        if (getMarket().equalsIgnoreCase(""))
        {
            Util.setMessage(lblMessage, MessageType.Information, "Please select market");
            cbMarkets.requestFocus();
        }
        else
        {
            // The download runs off the event thread. The clear, the refill queued by parseData
            // and the final refresh are all posted with invokeLater in that order, so the event
            // thread runs them in sequence and the count shown is that of the new rows.
            new Thread(new Runnable()
            {
                public void run()
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            rows.clear();
                            tableDataChange(false);
                        }
                    });
                    Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    String data = getData();
                    parseData(data);
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            ClosePriceExport.this.tableDataChange(true);
                            // The size is turned into a string and passed through
                            // Util.format0digit before the message is built.
                            Util.setMessage(lblMessage, MessageType.Information, Util.format0digit(rows.size() + "") + " rocords found");
                        }
                    });
                }
            }).start();
        }
    }

    private void btnExportActionPerformed(ActionEvent evt)
    {
        // No rows are needed: with nothing loaded the chosen file is written empty.
        JasperFileChooser fc = new JasperFileChooser(new File(""));
        fc.setSelectedFile(new File("Close Price Export - " + MyTime.getInstance().getDate()));
        fc.addCSVFileFilter();
        fc.showSaveDialog(this);
        if (fc.getSelectedFile() != null)
        {
            // Quotes are stripped and the chooser's extension is appended, so a chosen file
            // "report" with extension "csv" becomes ".../report.csv".
            String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll("\"", "") + "." + fc.getExtenstion();
            try
            {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < rows.size(); i++)
                {
                    ClosePriceExportBean b = rows.elementAt(i);
                    // Each line is the bean's string form, so the file's column layout is set by
                    // ClosePriceExportBean.
                    sb.append(b).append(Util.LineSeparator);
                }
                CustomExport(FileName, sb.toString());
                // Reached only if CustomExport did not throw; any failure lands in the catch and
                // shows the error message instead.
                MyOptionPane.showMessage(MessageType.Sussess, "Close price export successfully", false);                
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                MyOptionPane.showMessage(MessageType.Error, "Error in exporting close price", false);                
            }
        }
    }

    private String getMarket()
    {
        if (cbMarkets.getSelectedItem() == null)
        {
            return "";
        }
        return cbMarkets.getSelectedItem().toString();
    }

    /**
     * Writes the whole string in one call, overwriting any existing file. An IOException is
     * rethrown so the caller can report it, and the finally block closes the writer again, which
     * has no further effect once the stream is already closed.
     */
    private void CustomExport(String ReportName, String data) throws Exception
    {
        FileWriter fileWriter = null;
        try
        {
            fileWriter = new FileWriter(new File(ReportName));
            fileWriter.write(data);
            fileWriter.flush();
            fileWriter.close();
        }
        catch (IOException ex)
        {
            throw ex;
        }
        finally
        {
            try
            {
                fileWriter.close();
            }
            catch (IOException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    private String getData()
    {
        try
        {
            // Asks the service for compressed bytes keyed by the selected market, then unzips them
            // into text.
            byte[] result = WebService.getInstance().getPort().getCompressedData("Date", "ClosePriceByMarket=", getMarket());
            return CompressManager.unzipStringFromBytes(result);
        }
        catch (Exception ex)
        {
            // Any failure is logged and falls through to an empty string, which parseData reports
            // as no records.
            Logger.getLogger(ClosePriceExport.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * Builds the new list on the calling thread and only swaps it into rows on the event thread.
     * Data that is null, blank, has no pipe, or starts with a pipe yields an empty list, so the
     * table ends up cleared.
     */
    private void parseData(String data)
    {
        final Vector<ClosePriceExportBean> parsed = new Vector<ClosePriceExportBean>();
        if (data == null)
        {
            Util.setMessage(lblMessage, MessageType.Information, "No record found");
        }
        else if (data.trim().length() <= 0)
        {
            Util.setMessage(lblMessage, MessageType.Information, "No record found");
        }
        else if (data.indexOf("|") > 0)
        {
            // A limit of -1 keeps trailing empty pieces, and the loop skips the last piece, which
            // assumes the data ends with a pipe: "A|B|" splits into "A", "B" and "" and parses A
            // and B, while "A|B" would parse only A.
            String[] allRows = data.split("\\|", -1);
            for (int i = 0; i < allRows.length - 1; i++)
            {
                String singleRow = allRows[i];
                ClosePriceExportBean b = ClosePriceExportBean.parse(singleRow);
                parsed.add(b);
            }
        }
        // This runs for every input, including the empty cases, so rows always ends up holding
        // exactly the parsed list.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                rows.clear();
                rows.addAll(parsed);
            }
        });
    }
}
