/*
 * Swing panel that shows an account's exposure summary blocks above a portfolio table, with a
 * footer status label it shares with the portfolio detail view. A response string goes into
 * setData, which empties the panel and splits the string at '^'. The summary part goes to
 * setSummary, which builds one JSSummary per section, and the portfolio part goes to the
 * JSPortfolioDetail. A relayout is then run on the event thread. GetData only shows a loading
 * state and starts a named background thread.
 */
package Exposure;

import TallaTro.Mediator;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import languages.LanguageCentre;
import languages.LanguageConstant;

import windows.js.JSFooter;
import windows.js.JSPortfolioDetail;
import windows.js.JSSummary;

public class PanelPortfolioSummary extends JPanel {

    ImageIcon loaderIcon = new ImageIcon(this.getClass().getResource(AppConfig.loaderIconPath));
    JSFooter footer = new JSFooter();
    /**
     * Keys "1", "2" and "3" map to the three lists below, and only list 1 is ever filled, by
     * setSummary.
     */
    public Hashtable<String, ArrayList> ExposureGroups = new Hashtable();
    ArrayList<String> ExposureFieldAndValue1 = new ArrayList<String>();
    ArrayList<String> ExposureFieldAndValue2 = new ArrayList<String>();
    ArrayList<String> ExposureFieldAndValue3 = new ArrayList<String>();
    /**
     * Gets the footer's message label, so the detail view and this panel write to the same status
     * text.
     */
    JSPortfolioDetail porfolio = new JSPortfolioDetail(footer.lblMessage);
    /**
     * Holds every section with zero values: '*' starts a section, '%' ends its title, '$' groups
     * its fields, and '^' precedes the portfolio header row.
     */
    String temp = "*Account Summary%Equity Cash Balance;0|Commodity Cash Balance;0|$Market Value of Equity;0|Total Worth;0|$Reduced Equity;0|Working Capital;0|*Account Liquidity (KSE)%Net Liquidity(Margin);0|Free Margin;0|Pending Cash Withdrawal;0|$Open Position (Exposure);0|Pending Exposure;0|Ready Buying Power;0|Cash Withdrawal Limit;0|$Margin Required;0|Daily MTM;0|Cash Margin Call;0|$Cash Margin Required;0|Block MTM Profit;0|Net Margin Call;0|^Symbol;Quantity;Avg. BUY RATE;Sold Quantity;Avg. SELL RATE;MTM;MTM Amount;Haircut %;Marginized Value;PENDING SELL;SETTLED P/L;UNSETTLED P/L|";
    JTable table;

    public PanelPortfolioSummary() {
        initComponents();
        LogCommon.isExposureOpen = true;
        pnlFooter.add(footer);
        // Needs pnlHolder from initComponents, since setData empties and refills it.
        setData(temp);
        table = porfolio.getTable();
        Mediator.getInstance().setPortfolioSummary(this);
        ExposureGroups.put("1", ExposureFieldAndValue1);
        ExposureGroups.put("2", ExposureFieldAndValue2);
        ExposureGroups.put("3", ExposureFieldAndValue3);
    }
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        pnlHolder = new javax.swing.JPanel();
        pnlFooter = new javax.swing.JPanel();

        pnlHolder.setLayout(new javax.swing.BoxLayout(pnlHolder, javax.swing.BoxLayout.Y_AXIS));

        pnlFooter.setLayout(new javax.swing.BoxLayout(pnlFooter, javax.swing.BoxLayout.LINE_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // The holder stretches both ways, while the footer stays 24 pixels high below a 1-pixel
        // gap.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 121, Short.MAX_VALUE)
            .addComponent(pnlFooter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addComponent(pnlFooter, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }
    private javax.swing.JPanel pnlFooter;
    private javax.swing.JPanel pnlHolder;

    //-------------------------------------------------------
    // methods
    //-------------------------------------------------------
    public void reset() {
        // Clears only the view, so ExposureGroups keeps its entries until the next setData that
        // contains '^'.
        porfolio.reset();
        pnlHolder.removeAll();
    }

    public void setData(String result) {
        reset();
        if (result.equalsIgnoreCase("Invalid Account")) {
            this.setMessage("Invalid Account");
        } else if (result.indexOf("^") > 0) {
            // The lists are cleared and put back rather than replaced, so code holding a list
            // reference sees the new content.
            ExposureGroups.clear();
            ExposureFieldAndValue1.clear();

            ExposureFieldAndValue2.clear();
            ExposureFieldAndValue3.clear();
            ExposureGroups.put("1", ExposureFieldAndValue1);
            ExposureGroups.put("2", ExposureFieldAndValue2);
            ExposureGroups.put("3", ExposureFieldAndValue3);
            // A limit of -1 keeps trailing empty parts. With the constructor string, val[1] is the
            // portfolio header row. Anything after a second '^' is ignored.
            String[] val = result.split("\\^", -1);
            //val[0]  for exposure value1,value2,value3..
            // val[1] for portfolio..

            setSummary(val[0]);
            porfolio.setPortfolio(val[1]);
            porfolio.IsModelExist = false;

            pnlHolder.add(porfolio);

        } else {
            this.setMessage("Error in loading Exposure Watch");
        }
        // Runs on every branch, so the invalid-account and error cases also refresh the layout.
        tableDataChange();
    }

    private void tableDataChange() {
        // Swing components must be changed on the event dispatch thread, so calls from any other
        // thread are queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            pnlHolder.revalidate();
            pnlHolder.repaint();
            this.revalidate();
            this.repaint();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    pnlHolder.revalidate();
                    pnlHolder.repaint();
                    revalidate();
                    repaint();
                }
            });
        }
    }

    // Sections are '*'-separated "title%fields"; fields are '|'-separated "name;value" pairs grouped by '$'
    private void setSummary(String result) {
        // Example: "*Account Summary%Equity Cash Balance;0|Total Worth;0|$Reduced Equity;0|"
        // splits at '*' into an empty leading part, which is skipped because it has no '%', and
        // one section titled "Account Summary". Its fields split at '$' into two groups and then
        // at '|' into entries, with the trailing empty entry dropped. The list receives "Equity
        // Cash Balance~0", "Total Worth~0" and "Reduced Equity~0".
        int starIndex = result.indexOf("*");
        if (starIndex >= 0) {

            String[] summaries = result.split("\\*", -1);

            for (int i = 0; i < summaries.length; i++) {
                String summary = summaries[i];
                if (summary.indexOf("%") > 0) {
                    String[] values = summary.split("%", -1);
                    JSSummary sum = new JSSummary();

                    // The JSSummary gets the raw field text, and any text after a second '%' is
                    // ignored.
                    sum.setSummary(values[0], values[1]);

                    // Fields are collected only when '$' follows at least one character. A section
                    // without '$' is still shown but adds nothing to the list.
                    if (values[1].indexOf("$") > 0) {
                        String[] dt = values[1].split("\\$", -1);
                        for (int j = 0; j < dt.length; j++) {
                            String section = dt[j];
                            // A group with no '|' after its first character, such as a lone field
                            // without a trailing bar, is skipped.
                            if (section.indexOf("|") > 0) {
                                String[] fields = section.split("\\|", -1);
                                for (int k = 0; k < fields.length; k++) {
                                    if (fields[k].trim().length() > 0) {
                                        String entry = fields[k];
                                        ExposureFieldAndValue1.add(entry.replaceAll(";", "~").trim());
                                    }
                                }
                            }
                        }
                    }
                    pnlHolder.add(sum);
                }

            }

        }
    }

    public void GetData() {
        // The loader icon stays until setMessage clears it.
        footer.lblMessage.setIcon(loaderIcon);
        footer.lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        LoadLogs loadLogs = new LoadLogs("PortfolioSummary=", true);
        // Runs on a named thread so the caller is not blocked, and this method does not wait for
        // the result.
        ThreadWithName threadWithName = new ThreadWithName(loadLogs, "PortfolioSummary");
        threadWithName.start();
    }

    public void ClearAll() {
        reset();
    }

    public void setMessage(String message) {
        footer.lblMessage.setIcon(null);
        footer.lblMessage.setText(message);
    }
}
