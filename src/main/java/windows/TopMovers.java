/*
 * Shows five ranked market lists as tabs of one panel: by volume, by price increase, by %
 * increase, by price decrease and by % decrease. Each tab holds a read-only table, a separator and
 * a status label. The constructor registers the panel with the shared Mediator according to its
 * FormName, builds one TopMoverTable per tab and gives each its own model and renderer. Selecting
 * a tab clears all five tables, shows a loading text with a spinner and starts a LoadLogs request
 * on a named thread, using an equity or a PMEX request key chosen by the FormName. The fill
 * methods take a result string and either load it into the matching table or show a zero-records
 * message.
 */
package windows;

import TallaTro.Mediator;

import RalviNia.ThemeCellRenderer;

import Utilities.LoadLogs;
import Utilities.ThreadWithName;

import common.gui.util.AppConfig;
import common.gui.util.FormName;

import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class TopMovers extends javax.swing.JPanel {

    /**
     * Shared Mediator that the constructor hands this panel to.
     */
    private Mediator mediator = Mediator.getInstance();
    /**
     * Turns language constants into display text for column headers, tab titles and status
     * messages.
     */
    private LanguageCentre languageCentre = new LanguageCentre();
    public static int MouseOverRowNo;
    /**
     * Spinner shown next to the Loading text on a tab's label until a fill method clears it.
     */
    private javax.swing.ImageIcon loaderIcon = new javax.swing.ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
    /**
     * Chooses which Mediator setter the constructor calls and which request keys a tab change
     * sends, and is passed to each TopMoverTable; it is assigned first in the constructor.
     */
    private FormName formname =null;
    
     /**
      * Each table gets its own model instance from this method, so filling or clearing one
      * table leaves the rows behind the other tabs alone. Cells are read-only.
      */
     private DefaultTableModel createModel() {
         // Headers are looked up through languageCentre each time a model is made, so they follow
         // the language in effect at construction; the fourth header passes the plain key "Change"
         // rather than a LanguageConstant.
         return new DefaultTableModel(
            new Object[][]{},
            new String[]{
                languageCentre.getValue(LanguageConstant.Scrip),
                languageCentre.getValue(LanguageConstant.Company),languageCentre.getValue(LanguageConstant.Last),languageCentre.getValue( "Change"),  languageCentre.getValue(LanguageConstant.PercentChange),
                languageCentre.getValue(LanguageConstant.Volume), languageCentre.getValue(LanguageConstant.Trades)
            }) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
          
        // getColumnClass reads this array by column index, so Scrip and Company report String and
        // the numeric columns report DecimalFormat as their column class.
        Class[] types = new Class[]{java.lang.String.class, java.lang.String.class, DecimalFormat.class, DecimalFormat.class, DecimalFormat.class, DecimalFormat.class, DecimalFormat.class, DecimalFormat.class};

        public Class getColumnClass(int columnIndex) {
            return types[columnIndex];
        }
    // A row index outside the current row range returns "" instead of throwing. This covers
    // renderers or mouse handlers that ask for a row after the model has been emptied on a tab
    // change.
    @Override
    public Object getValueAt(int row, int column) {
            if (row >= 0 && row < getRowCount()) {
                // dataVector is DefaultTableModel's own row storage and each row is a Vector
                // indexed by column; for row 2, column 4 this returns the fifth cell of the third
                // stored row.
                Vector v = dataVector.elementAt(row);
                return v.elementAt(column);
            }
            return "";
        }
    };
     }

    public TopMovers(FormName name) {
        // formname has to be set before initComponents. Adding the first tab there selects it and
        // fires the change listener, and that listener reads formname to choose between equity and
        // PMEX requests.
        formname=name;
        initComponents();
        
        // Registration happens only after initComponents, so the load started by that first tab
        // event begins before the panel is registered. Any other FormName registers nothing.
        if(name==FormName.TopMovers)
        {
         mediator.setTopMovers(this);
        }
        else if(name==FormName.PMEX_TopMovers)
        {
         mediator.setPMEX_TopMovers(this);
        }
        
        // Until these assignments the five table fields are null. removeTable's null checks let
        // the early tab event from initComponents pass over them.
        tblLeader = new TopMoverTable(name);
        tblGainer = new TopMoverTable(name);
        tblLoser = new TopMoverTable(name);
        tblIncrease = new TopMoverTable(name);
        tblDecrease = new TopMoverTable(name);


        
        // Replaces the placeholder layout that initComponents gave this tab. The table sits on top
        // at 309 px preferred width, followed by a 3 px gap, a 2 px separator, a 2 px gap and the
        // message label, which is inset by container gaps on both sides.
        GroupLayout thisLayout = new GroupLayout((javax.swing.JComponent)(tbLeaders));
        tbLeaders.setLayout(thisLayout);
        thisLayout.setHorizontalGroup(
            thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(leaderSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addComponent(tblLeader, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addGroup(thisLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblLeaderMessage, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addContainerGap()));
        thisLayout.setVerticalGroup(
            thisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(thisLayout.createSequentialGroup()
                    .addComponent(tblLeader, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addGap(3, 3, 3)
                    .addComponent(leaderSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(lblLeaderMessage)));
        
        // Each of the five tables is given its own model and its own renderer key.
        tblLeader.setModel(createModel());
        // The string key picks this renderer's theme; each of the five tables passes a different
        // key.
        tblLeader.setRender(new ThemeCellRenderer("TopLeader"));

        
       // Same table, separator and label layout for the By Price Increase tab.
       GroupLayout thisLayout8 = new GroupLayout((javax.swing.JComponent)(tbGainer));
        tbGainer.setLayout(thisLayout8);
        thisLayout8.setHorizontalGroup(
            thisLayout8.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(gainerSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addComponent(tblGainer, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addGroup(thisLayout8.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblGainerMessage, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addContainerGap()));
        thisLayout8.setVerticalGroup(
            thisLayout8.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(thisLayout8.createSequentialGroup()
                    .addComponent(tblGainer, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addGap(3, 3, 3)
                    .addComponent(gainerSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(lblGainerMessage)));
        
        tblGainer.setModel(createModel());
        tblGainer.setRender(new ThemeCellRenderer("TopGainer"));
        

        // Same layout for the By Price Decrease tab.
        GroupLayout thisLayout4 = new GroupLayout((javax.swing.JComponent)(tbLosers));
        tbLosers.setLayout(thisLayout4);
        thisLayout4.setHorizontalGroup(
            thisLayout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(loserSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addComponent(tblLoser, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addGroup(thisLayout4.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblLoserMessage, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addContainerGap()));
        thisLayout4.setVerticalGroup(
            thisLayout4.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(thisLayout4.createSequentialGroup()
                    .addComponent(tblLoser, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addGap(3, 3, 3)
                    .addComponent(loserSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(lblLoserMessage)));
        
        tblLoser.setModel(createModel());
        tblLoser.setRender(new ThemeCellRenderer("TopLoser"));

        
        
       // Same layout for the By % Increase tab.
       GroupLayout thisLayout6 = new GroupLayout((javax.swing.JComponent)(tbIncrease));
       tbIncrease.setLayout(thisLayout6);
        thisLayout6.setHorizontalGroup(
            thisLayout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(increaseSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addComponent(tblIncrease, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                 .addGroup(thisLayout6.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblIncreaseMessage, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addContainerGap()));
        thisLayout6.setVerticalGroup(
            thisLayout6.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(thisLayout6.createSequentialGroup()
                    .addComponent(tblIncrease, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addGap(3, 3, 3)
                    .addComponent(increaseSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(lblIncreaseMessage)));
        
        
        tblIncrease.setModel(createModel());
        tblIncrease.setRender(new ThemeCellRenderer("MktPercentIncrease"));
        
        

       // Same layout for the By % Decrease tab.
       GroupLayout thisLayout7 = new GroupLayout((javax.swing.JComponent)(tbDecrease));        
        tbDecrease.setLayout(thisLayout7);
        thisLayout7.setHorizontalGroup(
            thisLayout7.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(decreaseSeparator, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                .addComponent(tblDecrease, GroupLayout.DEFAULT_SIZE, 309, Short.MAX_VALUE)
                 .addGroup(thisLayout7.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblDecreaseMessage, GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                    .addContainerGap()));
        thisLayout7.setVerticalGroup(
            thisLayout7.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(thisLayout7.createSequentialGroup()
                    .addComponent(tblDecrease, GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)
                    .addGap(3, 3, 3)
                    .addComponent(decreaseSeparator, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(lblDecreaseMessage)));

        tblDecrease.setModel(createModel());
        tblDecrease.setRender(new ThemeCellRenderer("MktPercentDecrease"));



        // Column widths are applied once all five tables hold their models.
        tblLeader.setTableColumnWidth();
        tblGainer.setTableColumnWidth();
        tblLoser.setTableColumnWidth();
        tblIncrease.setTableColumnWidth();
        tblDecrease.setTableColumnWidth();
        // Renames the tabs from their English literals to the language's text. From then on the
        // tab listener compares a localized title with a localized title.
        setLanguageValues();
        // The PMEX By Volume load that the first addTab started has no delay (unlike the equity
        // one), so its reply can come back before this panel is registered and is lost; load the
        // selected tab again now that the panel and its tables exist.
        if (formname == FormName.PMEX_TopMovers) {
            reload();
        }
    }

    /**
     * A result that contains at least one '=' counts as data and goes to the table. Anything else,
     * such as an empty string, shows "0 " followed by the RecordsFound text. In both cases the
     * loader icon is removed. result must not be null, since indexOf is called on it directly.
     */
    public void fillTopDecrease(String result) {

        if (result.indexOf("=") >= 0) {
            tblDecrease.fillTableWithPercentFromDB(result);
            // A blank but non-empty text hides the loading message while keeping the label's line
            // height in the layout; an empty string would let the label collapse.
            lblDecreaseMessage.setText(" ");
            lblDecreaseMessage.setIcon(null);
        } else {
            lblDecreaseMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblDecreaseMessage.setIcon(null);
        }
    }

    public void fillTopGainers(String result) {
        if (result.indexOf("=") >= 0) {
            // Equity leaders, gainers and losers go through fillTableWithPercentCalculate, while
            // the equity % increase and % decrease lists use fillTableWithPercentFromDB.
            tblGainer.fillTableWithPercentCalculate(result);
            lblGainerMessage.setText("  ");
            lblGainerMessage.setIcon(null);
        } else {
            lblGainerMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblGainerMessage.setIcon(null);
        }
    }

    public void fillTopIncrease(String result) {
        if (result.indexOf("=") >= 0) {
            tblIncrease.fillTableWithPercentFromDB(result);
            lblIncreaseMessage.setText("  ");
            lblIncreaseMessage.setIcon(null);
        } else {
            lblIncreaseMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblIncreaseMessage.setIcon(null);
        }
    }

    /**
     * Same '=' test as the other fill methods, feeding the By Volume table.
     */
    public void fillTopLeaders(String result) {
        if (result.indexOf("=") >= 0) {
            tblLeader.fillTableWithPercentCalculate(result);
            lblLeaderMessage.setText("  ");
            lblLeaderMessage.setIcon(null);
        } else {
            lblLeaderMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblLeaderMessage.setIcon(null);
        }
    }

    public void fillTopLosers(String result) {

        if (result.indexOf("=") >= 0) {
            tblLoser.fillTableWithPercentCalculate(result);
            lblLoserMessage.setText(" ");
            lblLoserMessage.setIcon(null);
        } else {
            lblLoserMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblLoserMessage.setIcon(null);
        }
    }

    /**
     * PMEX results for every tab, By Volume included, are loaded with
     * PMEX_fillTableWithPercentFromDB instead of the equity fill methods; the empty-result
     * handling matches the equity ones.
     */
    public void PMEX_fillTopLeader(String result) {
        if (result.indexOf("=") >= 0) {
            tblLeader.PMEX_fillTableWithPercentFromDB(result);
            lblLeaderMessage.setText("  ");
            lblLeaderMessage.setIcon(null);
        } else {
            lblLeaderMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblLeaderMessage.setIcon(null);
        }
    }

    /**
     * PMEX counterpart for the By Price Increase table.
     */
    public void PMEX_fillTopGainers(String result) {
        if (result.indexOf("=") >= 0) {
            tblGainer.PMEX_fillTableWithPercentFromDB(result);
            lblGainerMessage.setText("  ");
            lblGainerMessage.setIcon(null);
        } else {
            lblGainerMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblGainerMessage.setIcon(null);
        }
    }

    /**
     * PMEX counterpart for the By Price Decrease table.
     */
    public void PMEX_fillToplosers(String result) {

        if (result.indexOf("=") >= 0) {
            tblLoser.PMEX_fillTableWithPercentFromDB(result);
            lblLoserMessage.setText(" ");
            lblLoserMessage.setIcon(null);
        } else {
            lblLoserMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblLoserMessage.setIcon(null);
        }
    }

    /**
     * PMEX counterpart for the By % Decrease table.
     */
    public void PMEX_fillTopDecrease(String result) {

        if (result.indexOf("=") >= 0) {
            tblDecrease.PMEX_fillTableWithPercentFromDB(result);
            lblDecreaseMessage.setText(" ");
            lblDecreaseMessage.setIcon(null);
        } else {
            lblDecreaseMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblDecreaseMessage.setIcon(null);
        }
    }

    /**
     * PMEX counterpart for the By % Increase table.
     */
    public void PMEX_fillTopIncrease(String result) {
        if (result.indexOf("=") >= 0) {
            tblIncrease.PMEX_fillTableWithPercentFromDB(result);
            lblIncreaseMessage.setText("  ");
            lblIncreaseMessage.setIcon(null);
        } else {
            lblIncreaseMessage.setText("0 " + languageCentre.getValue(LanguageConstant.RecordsFound));
            lblIncreaseMessage.setIcon(null);
        }
    }

    /**
     * calls removeTable on every tab's table that has been created..
     */
    public void removeTable() {
        // Called on each tab change and from reload, so it also runs during the first tab event,
        // before any table exists.
        if (tblLeader != null) {
            tblLeader.removeTable();
        }
        if (tblLoser != null) {
            tblLoser.removeTable();
        }
        if (tblGainer != null) {
            tblGainer.removeTable();
        } 
        if (tblIncrease != null) {
            tblIncrease.removeTable();
        }
        if (tblDecrease != null) {
            tblDecrease.removeTable();
        }
    }

    /**
     * Builds the tabbed pane and five empty tab panels with placeholder layouts, which the
     * constructor later replaces. Tabs are added in this order: By Volume, By Price Increase, By %
     * Increase, By Price Decrease, By % Decrease, so their indices run 0 to 4 in that order.
     */
    private void initComponents() {

        jTabbedPane1 = new javax.swing.JTabbedPane();
        tbLeaders = new javax.swing.JPanel();
        tbGainer = new javax.swing.JPanel();
        tbIncrease = new javax.swing.JPanel();
        tbLosers = new javax.swing.JPanel();
        tbDecrease = new javax.swing.JPanel();

        setPreferredSize(new java.awt.Dimension(315, 315));

        jTabbedPane1.setMaximumSize(new java.awt.Dimension(310, 271));
        jTabbedPane1.setName("jTabbedPane1"); // NOI18N
        jTabbedPane1.setPreferredSize(new java.awt.Dimension(310, 271));
        // The listener is attached before any tab is added, so the first addTab already triggers a
        // load.
        jTabbedPane1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jTabbedPane1StateChanged(evt);
            }
        });

        tbLeaders.setName("tbLeaders"); // NOI18N
        tbLeaders.setPreferredSize(new java.awt.Dimension(300, 315));

        // A bare 310 by 271 gap stands in for content until the constructor installs the table
        // layout.
        GroupLayout tbLeadersLayout = new GroupLayout(tbLeaders);
        tbLeaders.setLayout(tbLeadersLayout);
        tbLeadersLayout.setHorizontalGroup(
            tbLeadersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 310, Short.MAX_VALUE)
        );
        tbLeadersLayout.setVerticalGroup(
            tbLeadersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 271, Short.MAX_VALUE)
        );

        // These English literal titles are the strings getTabIndex searches for in
        // setLanguageValues, so the two places must use the same text.
        jTabbedPane1.addTab("By Volume", tbLeaders);

        tbGainer.setName("tbGainer"); // NOI18N

        GroupLayout tbGainerLayout = new GroupLayout(tbGainer);
        tbGainer.setLayout(tbGainerLayout);
        tbGainerLayout.setHorizontalGroup(
            tbGainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 310, Short.MAX_VALUE)
        );
        tbGainerLayout.setVerticalGroup(
            tbGainerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 271, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("By Price Increase", tbGainer);

        tbIncrease.setMaximumSize(new java.awt.Dimension(310, 271));
        tbIncrease.setName("tbIncrease"); // NOI18N
        tbIncrease.setRequestFocusEnabled(false);

        GroupLayout tbIncreaseLayout = new GroupLayout(tbIncrease);
        tbIncrease.setLayout(tbIncreaseLayout);
        tbIncreaseLayout.setHorizontalGroup(
            tbIncreaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 310, Short.MAX_VALUE)
        );
        tbIncreaseLayout.setVerticalGroup(
            tbIncreaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 271, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("By % Increase", tbIncrease);

        tbLosers.setMaximumSize(new java.awt.Dimension(310, 271));
        tbLosers.setName("tbLosers"); // NOI18N

        GroupLayout tbLosersLayout = new GroupLayout(tbLosers);
        tbLosers.setLayout(tbLosersLayout);
        tbLosersLayout.setHorizontalGroup(
            tbLosersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 310, Short.MAX_VALUE)
        );
        tbLosersLayout.setVerticalGroup(
            tbLosersLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 271, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("By Price Decrease", tbLosers);

        tbDecrease.setMaximumSize(new java.awt.Dimension(310, 271));
        tbDecrease.setName("tbDecrease"); // NOI18N

        GroupLayout tbDecreaseLayout = new GroupLayout(tbDecrease);
        tbDecrease.setLayout(tbDecreaseLayout);
        tbDecreaseLayout.setHorizontalGroup(
            tbDecreaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 310, Short.MAX_VALUE)
        );
        tbDecreaseLayout.setVerticalGroup(
            tbDecreaseLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 271, Short.MAX_VALUE)
        );

        jTabbedPane1.addTab("By % Decrease", tbDecrease);

        // The tabbed pane fills the whole panel, with a 315 px default size in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE)
        );
    }

    /**
     * evt is never read, which is what lets reload pass null.
     */
    private void jTabbedPane1StateChanged(ChangeEvent evt) {
        // Clearing every table before loading means only the newly chosen tab fills again.
        removeTable();
        // The request is chosen by title, not by index. During the first event from initComponents
        // the title is still the literal "By Volume", so that event loads only if the language's
        // ByVolume text equals it, ignoring case.
        String title = jTabbedPane1.getTitleAt(jTabbedPane1.getSelectedIndex());
        
        // The same five titles map to equity request keys here and to PMEX keys in the other
        // branch. Any other FormName clears the tables and requests nothing.
        if(formname==FormName.TopMovers)
        {
            if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByVolume))) {
                // The loading text and spinner stay until a fill method replaces them.
                lblLeaderMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblLeaderMessage.setIcon(loaderIcon);
                
                // Only this branch waits. A short-lived thread sleeps 100 ms and then starts the
                // named load thread, so the tab event itself returns without waiting. An exception
                // thrown there is caught and ignored, and then no load starts.
                new Thread(new Runnable(){
                    public void run(){  
                        try{
                            Thread.sleep(100);
                            // Each request key ends in '=' and the thread is named after the key
                            // without it; for example, "TopLeaders=" runs on a thread named
                            // "TopLeaders".
                            LoadLogs loadLogs = new LoadLogs("TopLeaders=", true);
                            new ThreadWithName(loadLogs, "TopLeaders").start();

                        }catch(Exception e){                        
                        }
                    }
                }).start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPriceIncrease))) {
                lblGainerMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblGainerMessage.setIcon(loaderIcon);

                // Price-increase, price-decrease and percent lists start their load thread
                // directly from the calling thread, with no wait.
                LoadLogs loadLogs = new LoadLogs("TopGainers=", true);
                new ThreadWithName(loadLogs, "TopGainers").start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPriceDecrease))) {
                lblLoserMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblLoserMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("TopLosers=", true);
                new ThreadWithName(loadLogs, "TopLosers").start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPercentIncrease))) {
                lblIncreaseMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblIncreaseMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("MarketPercentIncrease=", true);
                new ThreadWithName(loadLogs, "MarketPercentIncrease").start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPercentDecrease))) {
                lblDecreaseMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblDecreaseMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("MarketPercentDecrease=", true);
                new ThreadWithName(loadLogs, "MarketPercentDecrease").start();
            }
        }
        else if(formname==FormName.PMEX_TopMovers)
        {
 // Every PMEX tab, By Volume included, starts its request at once, using keys that begin with
 // PMEX_Get.
 if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByVolume))) {
                lblLeaderMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblLeaderMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("PMEX_GetTopLeaders=", true);
                new ThreadWithName(loadLogs, "PMEX_GetTopLeaders").start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPriceIncrease))) {
                lblGainerMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblGainerMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("PMEX_GetTopGainers=", true);
                new ThreadWithName(loadLogs, "PMEX_GetTopGainers").start();
            }
         else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPercentIncrease))) {
                lblIncreaseMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblIncreaseMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("PMEX_GetMarketPercentIncrease=", true);
                new ThreadWithName(loadLogs, "PMEX_GetMarketPercentIncrease").start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPriceDecrease))) {
                lblLoserMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblLoserMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("PMEX_GetTopLosers=", true);
                new ThreadWithName(loadLogs, "PMEX_GetTopLosers").start();
            } else if (title.equalsIgnoreCase(languageCentre.getValue(LanguageConstant.ByPercentDecrease))) {
                lblDecreaseMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
                lblDecreaseMessage.setIcon(loaderIcon);

                LoadLogs loadLogs = new LoadLogs("PMEX_GetMarketPercentDecrease=", true);
                new ThreadWithName(loadLogs, "PMEX_GetMarketPercentDecrease").start();
            }
        }
        
        
    }

    /**
     * Declaration of tables, labels and panels
     */
    private TopMoverTable tblLeader = null;
    /**
     * All five are created in the constructor after initComponents and stay null until then.
     */
    private TopMoverTable tblGainer = null;
    private TopMoverTable tblIncrease = null;
    private TopMoverTable tblDecrease = null;
    private TopMoverTable tblLoser = null;
    /**
     * Separators and labels are built when the fields are initialised, so they already exist
     * during initComponents, and the first tab event can write Loading to lblLeaderMessage.
     */
    private javax.swing.JSeparator leaderSeparator = new javax.swing.JSeparator();
    /**
     * Each public label shows its tab's state: the loading text, a blank, or the zero-records
     * text.
     */
    public javax.swing.JLabel lblLeaderMessage = new javax.swing.JLabel(" ");
    private javax.swing.JSeparator gainerSeparator = new javax.swing.JSeparator();
    public javax.swing.JLabel lblGainerMessage = new javax.swing.JLabel(" ");
    private javax.swing.JSeparator loserSeparator = new javax.swing.JSeparator();
    public javax.swing.JLabel lblLoserMessage = new javax.swing.JLabel(" ");
    private javax.swing.JSeparator increaseSeparator = new javax.swing.JSeparator();
    public javax.swing.JLabel lblIncreaseMessage = new javax.swing.JLabel(" ");
    private javax.swing.JSeparator decreaseSeparator = new javax.swing.JSeparator();
    public javax.swing.JLabel lblDecreaseMessage = new javax.swing.JLabel(" ");
    private javax.swing.JButton btnRefresh1;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel tbDecrease;
    private javax.swing.JPanel tbGainer;
    private javax.swing.JPanel tbIncrease;
    private javax.swing.JPanel tbLeaders;
    private javax.swing.JPanel tbLosers;

    /**
     * get the index of any tab by passing tab name..
     */
    private int getTabIndex(JTabbedPane tab, String title) {
        // Defaults to 0, so a title that matches no tab resolves to the first tab and does not
        // throw.
        int ind = 0;
        for (int i = 0; i < tab.getTabCount(); i++) {
            // Case is ignored, so "by volume" would find "By Volume".
            if (title.equalsIgnoreCase(tab.getTitleAt(i))) {
                ind = i;
                break;
            }
        }
        return ind;
    }

    /**
     * for multilanguage tool.. setting the tab titles..
     */
    private void setLanguageValues() {
        // tabbedpanel title
        jTabbedPane1.setTitleAt(getTabIndex(jTabbedPane1, "By Volume"), languageCentre.getValue(LanguageConstant.ByVolume));
        // Each lookup uses the literal from initComponents, so the order of these calls does not
        // matter; for example, "By % Increase" is always found at index 2.
        jTabbedPane1.setTitleAt(getTabIndex(jTabbedPane1, "By Price Increase"), languageCentre.getValue(LanguageConstant.ByPriceIncrease));
        jTabbedPane1.setTitleAt(getTabIndex(jTabbedPane1, "By % Increase"), languageCentre.getValue(LanguageConstant.ByPercentIncrease));
        jTabbedPane1.setTitleAt(getTabIndex(jTabbedPane1, "By Price Decrease"), languageCentre.getValue(LanguageConstant.ByPriceDecrease));
        jTabbedPane1.setTitleAt(getTabIndex(jTabbedPane1, "By % Decrease"), languageCentre.getValue(LanguageConstant.ByPercentDecrease));
    }

    public void reload() {
        // Runs the tab-change logic directly. All tables are cleared and the currently selected
        // tab is requested again without any actual tab switch.
        jTabbedPane1StateChanged(null);
    }
}
