/*
 * Shows a live table of the symbols that belong to one chosen market index, with a top bar for
 * picking the index and typing a symbol. The constructor builds the header-to-position map,
 * configures the MarketWatch, moves the button columns and lays out the bar above the table.
 * Choosing an index starts a background thread that clears the table, sends a "MKT-FEED|SECTOR:"
 * request through the Mediator and fills rows from LogCommon.SectorAndIndicesSymbol, serialized by
 * indexLoadLock. Feed notifications go into the MarketWatch, and once per load a delayed pass
 * refreshes the day points. Table events are forwarded to the Mediator.
 */
package Watches;

import CATALYST.Control.ColumnData;
import CATALYST.Control.MarketWatch;
import CATALYST.Control.MarketWatchEvent;
import CATALYST.Control.MarketWatchListner;

import TallaTro.Mediator;

import common.gui.component.JTextFieldFilter;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Listens to its own MarketWatch so table events reach the Mediator, and to the index combo box so
 * a new choice reloads the rows.
 */
public class IndexWatch extends JPanel implements MarketWatchListner, ActionListener {
  public MarketWatch Mwh;
  private JTextField txtSymbol;
  private JLabel lblSymbol;
  private JComboBox cbIndices;
  private JLabel lblIndex;
  public javax.swing.JPopupMenu popup = new javax.swing.JPopupMenu();
  public static String ltPrice = "", sys = "";
  private Mediator mediator = Mediator.getInstance();
  /**
   * Holds the mapped key of the index most recently loaded by addAndsendIndexFeedRequest; it stays
   * empty until the first load.
   */
  private String LastIndex="";
  JLabel lblSymbolName = new JLabel();
  /**
   * Starts true so that the first feed notification after a load schedules one delayed day-point
   * refresh; the refresh thread clears it and each new load sets it again.
   */
  private boolean isUpdateCurrentDayPrice = true;
  /**
   * Maps each localized column header to its position; it is handed to the MarketWatch
   * constructor, so it must be filled before that call.
   */
  private HashMap<String, Integer> columnIndex = new HashMap<String, Integer>();
  /**
   * Lets only one index load run at a time, so the remove-all, request and add steps of two quick
   * combo changes cannot interleave.
   */
  private final Object indexLoadLock = new Object();
  private LanguageCentre languageCentre = new LanguageCentre();

  /**
   * Numbers the headers 0 to 32 in the order listed, using post-increment, so Market is 0, Scrip
   * is 1 and PointChange is 32. The keys come from the same languageCentre lookups as the
   * ColumnData headers, so the two agree for any language. If two keys translated to the same
   * text, the later put would replace the earlier number.
   */
  private void setColumnIndex() {
    int index = 0;
    columnIndex.put((languageCentre.getValue(LanguageConstant.Market)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Scrip)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.LowerLock)), index++);
    columnIndex.put((languageCentre.getValue("BuyVol")), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Buy)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Sell)), index++);
    columnIndex.put((languageCentre.getValue("SellVol")), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.UpperCap)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.LastPrice)), index++);
    columnIndex.put((languageCentre.getValue("Change")), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.PercentChange)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Trade)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.CompanySnapshot)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Analytics)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Graph)), index++);
    columnIndex.put((languageCentre.getValue("Dir")), index++);
    columnIndex.put((languageCentre.getValue("LTrdTime")), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.TotalVolume)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Low)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Average)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.High)), index++);
    columnIndex.put((languageCentre.getValue("TotalTrd")), index++);
    columnIndex.put((languageCentre.getValue("LTrdVolume")), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.ClosePrice)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.OpenPrice)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.State)), index++);
    columnIndex.put((languageCentre.getValue(LanguageConstant.Flag)), index++);
    columnIndex.put((languageCentre.getValue("FreeFloat")), index++);
    columnIndex.put((languageCentre.getValue("LP/CP/LDCP")), index++);
    columnIndex.put((languageCentre.getValue("CurrentMarketCapital")), index++);
    columnIndex.put((languageCentre.getValue("CurrentDayPoint")), index++);
    columnIndex.put((languageCentre.getValue("LastDayPoint")), index++);
    columnIndex.put((languageCentre.getValue("PointChange")), index++);
  }

  public IndexWatch() {

    // Must run before the MarketWatch is created, because the map is passed to its constructor on
    // the next line.
    setColumnIndex();
    Mwh = new MarketWatch(LanguageConstant.IndexWatch,columnIndex);
    mediator.setIndexWatch(this);

    // Each entry gives the header text, the width in pixels and the alignment. Here Trade and the
    // other button columns come after Flag, while the number map lists them after PercentChange.
    ColumnData[] m_columns =
    {
     new ColumnData(Mwh,languageCentre.getValue(LanguageConstant.Market), 50, JLabel.LEFT),

        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Scrip),100, JLabel.LEFT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LowerLock), 80,
                       JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("BuyVol"), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Buy), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Sell), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("SellVol"), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.UpperCap), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.LastPrice), 80,
                       JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("Change"), 70, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.PercentChange), 70,
                       JLabel.RIGHT),

        new ColumnData(Mwh, languageCentre.getValue("Dir"), 40, JLabel.CENTER),
        new ColumnData(Mwh, languageCentre.getValue("LTrdTime"), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.TotalVolume), 100,
                       JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Low), 70, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Average), 70, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.High), 70, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("TotalTrd"), 70, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("LTrdVolume"), 100, JLabel.RIGHT),

        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.ClosePrice), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.OpenPrice), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.State), 50, JLabel.LEFT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Flag), 50, JLabel.LEFT),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Trade), 80, JLabel.CENTER),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.CompanySnapshot), 150,
                       JLabel.CENTER),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Analytics), 100, JLabel.CENTER),
        new ColumnData(Mwh, languageCentre.getValue(LanguageConstant.Graph), 100, JLabel.CENTER),

        new ColumnData(Mwh, languageCentre.getValue("FreeFloat"), 110, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("LP/CP/LDCP"), 80, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("CurrentMarketCapital"), 120,
                       JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("CurrentDayPoint"), 110, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("LastDayPoint"), 100, JLabel.RIGHT),
        new ColumnData(Mwh, languageCentre.getValue("PointChange"), 100, JLabel.RIGHT),
    };

    Mwh.isHistoricalDataWatch = false;
    Mwh.
        ChangeAllColorAndFonts(MyColors.MarketWatchRowColor, MyColors.MarketWatchSelectedRowColor,
                               MyColors.MarketWatchIncreaseColor, MyColors.MarketWatchDecreaseColor,
                               LogCommon.MarketWatchFont);
    // Sizes the watch from the screen: a 1080-pixel-high screen gives 580, and a 1920-pixel-wide
    // one gives 2050.
    Mwh.SetHeight = (new JFrame().getToolkit().getScreenSize()).height - 500;
    Mwh.SetWidth = (new JFrame().getToolkit().getScreenSize()).width + 130;
    Mwh.setMarket(LogCommon.markets);
    Mwh.Debug = true;
    Mwh.addListener(this);
    Mwh.isUserAddScrip = false;
    // Button column visibility and the capital mode come from AppConfig, so these values can vary
    // between installs.
    Mwh.ShowTradeButton = AppConfig.ShowTradeButton;
    Mwh.ShowCompanySnapButton = AppConfig.ShowCompanySnapshotButton;
    Mwh.ShowGraphButton = AppConfig.ShowGraphButton;
    Mwh.ShowAnalyticsButton = AppConfig.ShowAnalyticsButton;
    Mwh.isStandardCapital=AppConfig.isStandardCapital;

    Mwh.init(m_columns);

    // Place the action button columns right after the price change columns
    Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(
        LanguageConstant.
        Trade)), 9);
    if(Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.CompanySnapshot)))
    Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.
        CompanySnapshot)), 10);
    if(Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Analytics)))
    Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Analytics)), 11);
    if(Mwh.m_table.isColumnExist(languageCentre.getValue(LanguageConstant.Graph)))
    Mwh.m_table.moveColumn(Mwh.m_table.getColumnModel().getColumnIndex(languageCentre.getValue(LanguageConstant.Graph)), 12);

    lblSymbol = new JLabel();
    lblSymbol.setText(languageCentre.getValue(LanguageConstant.Scrip)+" ");
    lblSymbol.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/search12.png")));
    lblSymbol.setHorizontalTextPosition(JLabel.LEFT);
    lblIndex = new JLabel();
    lblIndex.setText(languageCentre.getValue(LanguageConstant.SelectIndex));
    lblIndex.setFont(lblIndex.getFont().deriveFont(java.awt.Font.BOLD));
    cbIndices = new JComboBox();
    txtSymbol = new JTextField();
    txtSymbol.setPreferredSize(new java.awt.Dimension(50, 20));
    txtSymbol.setMinimumSize(new java.awt.Dimension(50, 20));
    txtSymbol.setMaximumSize(new java.awt.Dimension(50, 20));
    // Selecting all the text on focus means a newly typed symbol replaces the old one instead of
    // being appended to it.
    txtSymbol.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent e) {
        txtSymbol.selectAll();
      }

      public void focusLost(FocusEvent e) {
      }

    });
    // The filter is given only uppercase letters, digits and the dash, which matches the
    // upper-case symbol lists that SymbolExist compares against.
    txtSymbol.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
    cbIndices.addActionListener(this);
    // Fills the combo with a fixed list of ten display names. SymbolExist and the load methods
    // translate each name to an index key through LogCommon.IndicesName.
    cbIndices.setModel(new DefaultComboBoxModel(
        "100 INDEX|30 INDEX|KMI 30|OGTi|BKTi|KMI ALL SHR|UPP9|NITPGI|NBPPGI|MZNPI".split("\\|",
                                                                                         -1)));
    lblSymbolName.setFont(lblSymbolName.getFont().deriveFont(java.awt.Font.BOLD));
    lblSymbolName.setPreferredSize(new java.awt.Dimension(0, 20));
    lblSymbolName.setMaximumSize(new java.awt.Dimension(1000, 20));
    lblSymbolName.setMinimumSize(new java.awt.Dimension(0, 20));
    JPanel p1 = new JPanel();
    // A fixed 27-pixel height keeps the bar from growing under the vertical BoxLayout, so the
    // table panel gets the rest of the height.
    p1.setMaximumSize(new java.awt.Dimension(32767, 27));
    p1.setMinimumSize(new java.awt.Dimension(0, 27));
    p1.setPreferredSize(new java.awt.Dimension(473, 27));
    GroupLayout layout = new GroupLayout(p1);
    p1.setLayout(layout);
    // Sizes the bar horizontally: the index label is 73 pixels, the combo 114, the symbol label
    // and text box 50 each, and the symbol name label stretches to fill what is left.
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup().addContainerGap().
                  addComponent(lblIndex, GroupLayout.PREFERRED_SIZE, 73,
                               GroupLayout.PREFERRED_SIZE).
                  addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(cbIndices, GroupLayout.PREFERRED_SIZE, 114,
                                GroupLayout.PREFERRED_SIZE).
                  addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 50,
                                GroupLayout.PREFERRED_SIZE).
                  addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 50,
                                GroupLayout.PREFERRED_SIZE).
                  addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                  .addComponent(lblSymbolName, GroupLayout.DEFAULT_SIZE, 135,
                                Short.MAX_VALUE)
                  .addContainerGap())
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup().addGap(3, 3, 3).
                  addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                           .addComponent(lblSymbol, GroupLayout.PREFERRED_SIZE, 22,
                                         GroupLayout.PREFERRED_SIZE)
                           .addComponent(txtSymbol, GroupLayout.PREFERRED_SIZE, 22,
                                         GroupLayout.PREFERRED_SIZE).
                           addGroup(GroupLayout.Alignment.TRAILING,
                                    layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(lblSymbolName, GroupLayout.PREFERRED_SIZE, 22,
                                                  GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cbIndices, GroupLayout.PREFERRED_SIZE,
                                                  GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                   .addComponent(lblIndex, GroupLayout.PREFERRED_SIZE, 22,
                                                  GroupLayout.PREFERRED_SIZE))).
                  addGap(3, 3, 3))
        );

    // A 1x1 GridLayout makes the MarketWatch fill the whole lower panel.
    JPanel p2 = new JPanel(false);
    p2.setLayout(new GridLayout(1, 1));
    p2.add(Mwh, "Center");

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(p1);
    add(p2);

    setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
    txtSymbol.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
        // Enter adds a symbol only when it is listed in the selected index, so other symbols typed
        // here are ignored.
        if (e.getKeyCode() == KeyEvent.VK_ENTER && SymbolExist()) {
          String symbol = txtSymbol.getText();
         String[] sm = null;

          // Takes this branch when there is no dash (-1) or the dash is at position 0 or 1. For
          // example, "ABC" is added as "ABC;REG" and "A-B" as "A-B;REG", with the whole text kept.
          if (symbol.indexOf("-") <= 1) {
            Mwh.AddSymbolInMarketWatch(symbol + ";REG", false, false);
            // Selects the text after adding so the next symbol typed replaces it.
            txtSymbol.select(0, txtSymbol.getText().length());
            return;
          }
          // With a dash at position 2 or later, only the part before the first dash is kept. For
          // example, "XYZ-FUT" adds "XYZ" with the market that UtilKSE reports for the full text,
          // or with REG when it reports REG in any case.
          sm = txtSymbol.getText().split("-");
          if ("REG".equalsIgnoreCase(UtilKSE.GetMarketFromsymbol(symbol))) {
            Mwh.AddSymbolInMarketWatch(sm[0] + ";REG", false, false);
          } else {
            Mwh.AddSymbolInMarketWatch(sm[0] + ";" + UtilKSE.GetMarketFromsymbol(txtSymbol.getText()), false, false);
          }

          txtSymbol.select(0, txtSymbol.getText().length());
        }

      }

      public void keyReleased(KeyEvent e) {
      }
    });

  }

  /**
   * Returns true only when a display name is selected, that name maps to a key found in
   * SectorAndIndicesSymbol, and the exact text of the box, including case, is in that key's list.
   * It returns false on any missing step.
   */
  private boolean SymbolExist() {
    if (cbIndices.getSelectedItem() != null) {
      String INDEX = LogCommon.IndicesName.get(cbIndices.getSelectedItem() + "");
      if (LogCommon.SectorAndIndicesSymbol.containsKey(INDEX)) {
        ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(INDEX);
        if (Arr.contains(txtSymbol.getText())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Being synchronized, it passes events from this watch to the Mediator one at a time.
   */
  public synchronized void MarketWatchMessageReceived(MarketWatchEvent event) {
    mediator.MarketWatchMessageReceived(event, null);
  }

  void SetIndexInCombo(ArrayList SectorName) {
  }

  private void MarketWatchKeyEvent(KeyEvent e) {

  }

  /**
   * Fills the box and shows the symbol's title beside it, looking up only the part before the
   * first dash, so "ABC-FUT" is looked up as "ABC".
   */
  public void SetSymbol(String symbol) {
    txtSymbol.setText(symbol);
    UtilKSE.GetMarketFromsymbol(symbol);
    if (symbol.indexOf("-") >= 0) {
      symbol = symbol.split("\\-", -1)[0];
    }
    // The InvalidScrip check runs only when the base symbol is non-empty and the symbol-name map
    // is already loaded. Otherwise the title is taken from the Mediator without checking.
    if(symbol.length()>0 && LogCommon.SymbolAndSymbolName.size()>0){
      if (!LogCommon.SymbolAndSymbolName.containsKey(symbol.trim())) {
          lblSymbolName.setText( languageCentre.getValue(LanguageConstant.InvalidScrip));
       } else {
          lblSymbolName.setText(mediator.getSymbolTitle(symbol));
       }
    }
    else {
    lblSymbolName.setText(mediator.getSymbolTitle(symbol));
    }
  }

  /**
   * Clears both the text box and the name label whatever symbol is passed.
   */
  public void SetEmpty(String symbol) {
    txtSymbol.setText("");
    lblSymbolName.setText("");
  }

  /**
   * Runs the load on a new named thread, so the Swing event thread is not held up while the
   * request is sent and the table is rebuilt.
   */
  public void actionPerformed(ActionEvent e) {
    new Thread(new Runnable() {
      public void run() {
        addAndsendIndexFeedRequest();
      }
    }, "Index Watch: index changed").start();
  }

  /**
   * An empty table gets a full load. Otherwise the rows are kept and only the feed request for the
   * selected index is sent again. This path runs on the caller's thread.
   */
  public void sendIndexFeedRequest() {
    if (cbIndices.getSelectedItem() != null) {
      if (Mwh.GetTable().getRowCount() <= 0) {
        addAndsendIndexFeedRequest();
      } else {
        String INDEX = LogCommon.IndicesName.get(cbIndices.getSelectedItem().toString());
        mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + INDEX,
                                        "Index Watch (" + INDEX + "): SendFeedRequest");
      }
    }
  }

  /**
   * Under indexLoadLock: translates the display name to its key, clears the table, sends the feed
   * request, then adds the index's symbols as REG rows if the key is known. An unknown key leaves
   * the table empty, but the flag and LastIndex are still updated.
   */
  private void addAndsendIndexFeedRequest() {
    synchronized (indexLoadLock) {
    if (cbIndices.getSelectedItem() != null) {
      String INDEX = LogCommon.IndicesName.get(cbIndices.getSelectedItem().toString());
      // Clears the previous index's rows first, so rows from two indices never mix in the table.
      Mwh.RemoveAllSymbolFromWatch();
      mediator.SendMsgToFeedServer("MKT-FEED|SECTOR:" + INDEX,
                                   "Index Watch (" + INDEX + "): SendFeedRequest");
      if (LogCommon.SectorAndIndicesSymbol.containsKey(INDEX)) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();

        ArrayList Arr = LogCommon.SectorAndIndicesSymbol.get(INDEX);
        for (int i = 0; i < Arr.size(); i++) {
          // Skips blank entries and trims the rest. For example, ["A", " B ", ""] gives
          // "A;REG|B;REG|" for sb2.
          if (Arr.get(i).toString().trim().length() > 0) {
            sb.append(Arr.get(i).toString().trim()).append(":REG;");
            sb2.append(Arr.get(i).toString().trim()).append(";REG|");
          }
        }

        // Adds all symbols in one call, then selects the first row and scrolls to the top so the
        // view starts at row 0.
        Mwh.AddSymbolInMarketWatch(sb2.toString(), false, false);
        Mwh.SelectRow(0);

        Util.ScrollToFirstOrLastRow(true, Mwh.GetTable(), Mwh.scrollPane);

      }
      // Re-arms the one-time day-point refresh for the next feed notification after this load.
      isUpdateCurrentDayPrice = true;
      LastIndex = INDEX;

    }
    }
  }

  /**
   * Returns the combo's display name rather than the mapped key, or an empty string when nothing
   * is selected.
   */
  private String getSeletectedIndex() {
    if (cbIndices.getSelectedItem() == null) {
      return "";
    }
    return (cbIndices.getSelectedItem() + "");
  }

  /**
   * Reads the symbol from view column 1, which the column moves leave as Scrip. Each non-blank
   * symbol is updated under REG, and the table is redrawn once at the end instead of once per row.
   */
  private void updateCurrentDayPoint() {
    Mwh.m_table.getRowCount();
    String symbol = "";

    for (int i = 0; i < Mwh.m_table.getRowCount(); i++) {
      symbol = Mwh.m_table.getValueAt(i, 1) + "";
      if (symbol.trim().length() > 0) {
        Mwh.updateCurrentDayPoint(symbol, "REG");
      }
    }
    Mwh.m_table.refresh();
  }




  /**
   * Every notification is passed to the MarketWatch with the selected display name. The delayed
   * refresh is added only while isUpdateCurrentDayPrice is still true.
   */
  public void NotifyMKTFeedRecieved(String string) {
    Mwh.NotifyMKTFeedRecieved(getSeletectedIndex(), string);
    if (isUpdateCurrentDayPrice) {
      // Give the feed time to fill the rows before refreshing the day points
      new Thread(new Runnable() {

        public void run() {
          try {
            Thread.sleep(5000);
          }
          catch (InterruptedException ex) {
            // An interrupted sleep is only logged; the flag is still cleared and the refresh still
            // runs.
            ex.printStackTrace();
          }
          // Clearing the flag after the wait means later notifications for the same index skip the
          // refresh until addAndsendIndexFeedRequest sets it again.
          isUpdateCurrentDayPrice = false;
          updateCurrentDayPoint();
        }
      }).start();

    }

  }
}
