/*
 * Shows historical valuation, fundamentals, performance and technicals columns for one scrip
 * inside a Swing panel. A scrip arrives from the text field on Enter, from AddSymbol or from
 * addHistoricalData. The first two go through setinfo, which shows the symbol title and hands
 * market and scrip to HistoricalPanel, while addHistoricalData starts a background
 * HistoricalDataLoad. That loader uses the LogsTC.HistoricalData cache keyed by scrip, or else
 * fetches JSON from the data servlet, parses it with Gson and caches it. Before display the
 * technicals list is rebuilt from the live market feed as pivot levels, and the four columns are
 * then added on the event thread; the market and scrip fields hold the latest selection shared by
 * these paths.
 */
package windows;

import Beans.TechnicalsBean;
import Beans.ValueBean;

import BeansContainer.AllContainer;
import BeansContainer.FundamentalsContainer;
import BeansContainer.PerformanceContainer;
import BeansContainer.TechnicalsContainer;
import BeansContainer.ValuationContainer;

import CATALYST.Control.MarketFeed;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Screener.HeaderPanel;
import Screener.HistPanelColumn;
import Screener.HistoricalPanel;

import Utilities.LogsTC;

import com.google.gson.Gson;

import common.gui.component.JTextFieldFilter;
import common.gui.component.NxGScrollBarUI;
import common.gui.layout.NxGWrapLayout;
import common.gui.util.AppConfig;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import kse.util.HistoricalDataType;

public class HistoricalData extends JPanel {

    /**
     * Set as the scroll pane's viewport view in setScrollPane; setinfo passes it the current
     * market and scrip.
     */
    HistoricalPanel historicalPanel = null;
    JPanel pnlComp = null;
    Mediator mediator = Mediator.getInstance();
    TradeCast tradeCast = TradeCast.getInstance();
    /**
     * Market defaults to REG until AddSymbol or addHistoricalData sets it; scrip starts as an
     * empty string rather than null, so AddSymbol's equalsIgnoreCase call has a receiver before
     * any symbol is chosen.
     */
    private String market = "REG";
    private String scrip = "";

    /**
     * initComponents must run first because it creates txtScrip, lblMessage and jScrollPane1,
     * which the following lines use.
     */
    public HistoricalData(String Scrip) {
        initComponents();
        // Replaces the field's document with a JTextFieldFilter built from the uppercase letters,
        // the digits and the hyphen.
        txtScrip.setDocument(new JTextFieldFilter("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-"));
        mediator.setHData(this);
        historicalPanel = new HistoricalPanel(null);
        setScrollPane();
        txtScrip.addFocusListener(null);
        // A single space rather than empty text keeps the label's row from collapsing to zero
        // height in the GroupLayout.
        lblMessage.setText(" ");
    }

    /**
     * set Company name
     */
    public void setinfo() {
        // Reads the market and scrip fields, so callers set them first; bolds the message label,
        // fills it with the Mediator's title for the scrip, then asks HistoricalPanel to load that
        // market and scrip.
        setFontOnComponent(lblMessage, lblMessage.getFont().deriveFont(Font.BOLD));
        lblMessage.setText(mediator.getSymbolTitle(scrip));
        historicalPanel.addHistoricalData(market, scrip);
    }

    private void setFontOnComponent(final JComponent com, final Font font) {
        // Font changes belong on the Swing event thread: applied directly when already there,
        // otherwise queued with invokeLater so the caller does not wait.
        if (SwingUtilities.isEventDispatchThread()) {
            com.setFont(font);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    com.setFont(font);
                }
            });
        }
    }
    /* scroll Bar */

    private void setScrollPane() {
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        UIManager.put("ScrollBar.background", 1);

        JScrollBar vbar = jScrollPane1.getVerticalScrollBar();
        NxGScrollBarUI ui = new NxGScrollBarUI();
        // The vertical bar gets NxGScrollBarUI's look and a preferred width of 7 pixels; the
        // height of 0 does not matter because the scroll pane stretches the bar along the
        // viewport.
        ui.setMyScrollBarUI(vbar);
        vbar.setPreferredSize(new Dimension(7, 0));
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        NxGWrapLayout layoutData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutData.setHgap(0);
        layoutData.setVgap(0);
        // historicalPanel becomes the scrolled content, which is why jScrollPane1 must already
        // exist from initComponents.
        jScrollPane1.setViewportView(historicalPanel);
    }

    /**
     * Inits layout
     */
    private void initComponents() {
        /* component Vairibales */
        txtScrip = new JTextField();
        jLabel2 = new JLabel();
        jScrollPane1 = new JScrollPane();
        lblMessage = new JLabel();

        /* event */
        txtScrip.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                txtScripActionPerformed(evt);
            }
        });

        /* compnonets */
        jLabel2.setText("Scrip");

        lblMessage.setText("A");
        // In the size arguments -2 is GroupLayout.PREFERRED_SIZE and -1 is DEFAULT_SIZE: the scrip
        // field is held at a preferred width of 40, while lblMessage prefers 138 and may grow to
        // Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1))
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(jLabel2)
                .addGap(4, 4, 4)
                .addComponent(txtScrip, -2, 40, -2))
                .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblMessage, -1, 138, Short.MAX_VALUE)))
                .addContainerGap()));

        // Vertically the label and field share the first row, with the label nudged down 3 pixels,
        // then comes the scroll pane, which prefers 60 pixels and takes any extra height, then the
        // message label.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGap(3, 3, 3)
                .addComponent(jLabel2))
                .addComponent(txtScrip, -2, -1, -2))
                .addGap(6, 6, 6)
                .addComponent(jScrollPane1, -1, 60, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(lblMessage)
                .addGap(3, 3, 3)));
    }

    private void txtScripActionPerformed(ActionEvent evt) {
        // Takes the typed text as the new scrip while market keeps its last value, REG by default,
        // then refreshes through setinfo.
        scrip = txtScrip.getText().toString();
        setinfo();

    }

    /**
     * Loads the historical data of the scrip in a background thread.
     */
    public void addHistoricalData(String market, String scrip) {
        // Both fields are updated even for a blank scrip; only a scrip that is non-blank after
        // trimming starts a loader thread, and the untrimmed value is what gets passed on. A null
        // or whitespace-only scrip loads nothing.
        this.market = market;
        this.scrip = scrip;
        if (scrip != null && scrip.trim().length() > 0) {
            new Thread(new HistoricalDataLoad(market, scrip)).start();
        }

    }

    /**
     * Keeps its own copy of market and scrip, so a later change to the outer fields does not alter
     * a load already started; the thread name records both values.
     */
    private class HistoricalDataLoad extends Thread {

        private final String marketToLoad;
        private final String scripToLoad;

        public HistoricalDataLoad(String market, String scrip) {
            this.marketToLoad = market;
            this.scripToLoad = scrip;
            this.setName("loaddata (" + market + " , " + scrip + ")");
        }

        @Override
        public void run() {
            // This clears the panel on the event thread, and setHistoricalData clears it
            // again there.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    empty();
                }
            });
            try {
                // A cache hit reuses the stored container with no network call; the key is the
                // scrip alone, so the same scrip on different markets shares one entry.
                if (LogsTC
                        .HistoricalData.containsKey(scripToLoad)) {

                    updateTechnicals(marketToLoad, scripToLoad, LogsTC.HistoricalData.get(scripToLoad));
                    setHistoricalData(marketToLoad, scripToLoad, LogsTC.HistoricalData.get(scripToLoad));
                } else {

                    // On a miss, getHistoricalDataSingleAndAdd fetches, parses, caches and
                    // displays the data.
                    getHistoricalDataSingleAndAdd("HistoricalData", marketToLoad, scripToLoad);
                }

            } catch (Exception ex) {
                // Any failure, such as a NumberFormatException from feed prices in
                // updateTechnicals or a Gson parse error, is only printed, and the panel stays as
                // empty() left it.
                ex.printStackTrace();

            }

        }
    }

    /**
     * Stores the parsed container in the cache before rebuilding its technicals, so the cached
     * copy carries the live-feed pivots. A null response, which marks a failed request, instead
     * clears the panel to a white background on the event thread. It returns an empty string on
     * every normal exit.
     */
    private String getHistoricalDataSingleAndAdd(String type, String market, String scrip) {
        Gson gson = new Gson();

        String val;
        val = getHistoricalDataFromServer(type, market, scrip);
        if (val != null) {
            AllContainer allContainer = gson.fromJson(val, AllContainer.class);
            LogsTC.HistoricalData.put(scrip, allContainer);
            updateTechnicals(market, scrip, allContainer);
            setHistoricalData(market, scrip, allContainer);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setBackground(Color.WHITE);
                    empty();
                }
            });
        }

        return "";

    }

    /**
     * The request URL is AppConfig.JCR_VIS_Data_URL with its first TCFeedFetcher occurrence
     * removed, followed by /DataServiceServlet with service and scrip query parameters. Only scrip
     * is URL-encoded, so a space becomes + and ABC-1 stays unchanged, while type goes in raw.
     * Response lines are joined without separators, and any exception yields null.
     */
    private String getHistoricalDataFromServer(String type, String market, String scrip) {
        try {
            System.err.println("Type = " + type + " , Market = " + market + " , Scrip = " + scrip);
            String encodedUrl = URLEncoder.encode(scrip, "UTF-8");


            String call =
                    AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "")
                    + "/DataServiceServlet?service=" + type + "&scrip=" + encodedUrl;


            StringBuilder sb = new StringBuilder();
            URL url = new URL(call);
            URLConnection connection = url.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                sb.append(inputLine);
            }
            reader.close();
            // The URL and the full response are logged through the Mediator only after a
            // successful read.
            mediator.println("Historical Value URL = " + call);
            mediator.println("Historical Value HTML = " + sb.toString());
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }


    }

    /**
     * remove All COntenet
     */
    public void empty() {
        // Removes all child components of this panel and repaints; the callers in this class run
        // it on the event thread.
        removeAll();
        repaint();
    }

    private void setHistoricalData(final String market, final String scrip, final AllContainer allContainer) {

        // Called from the loader thread, so every Swing change is queued to the event thread.
        // Clearing first keeps repeated loads from stacking columns, and a null container leaves
        // the panel blank; otherwise the columns go in the order Valuations, Fundamentals,
        // Performance, Technicals.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                setBackground(Color.WHITE);
                empty();

                if (allContainer != null) {



                    FundamentalsContainer fundamentalsContainer = allContainer.getFundamentalsContainer();
                    PerformanceContainer performanceContainer = allContainer.getPerformanceContainer();
                    TechnicalsContainer technicalsContainer = allContainer.getTechnicalsContainer();
                    ValuationContainer valuationContainer = allContainer.getValuationContainer();
                    allContainer.getCompanySnapshotContainer();

                    addValuesPanelColumn(HistoricalDataType.Valuations, valuationContainer.list);
                    addValuesPanelColumn(HistoricalDataType.Fundamentals, fundamentalsContainer.list);
                    addValuesPanelColumn(HistoricalDataType.Performance, performanceContainer.list);
                    addValuesPanelColumn(HistoricalDataType.Technicals, technicalsContainer.list);


                    repaint();
                }
            }
        });
    }

    /**
     * Each of the four known types gets its own bundled icon from /Images, and any other type gets
     * a null icon; the header text is the enum constant's toString.
     */
    private void addHeaderColumn(JPanel p, HistoricalDataType type) {
        ImageIcon icon = null;
        if (type == HistoricalDataType.Fundamentals) {
            icon = new ImageIcon(getClass().getResource("/Images/fundamental12.png"));
        } else if (type == HistoricalDataType.Performance) {
            icon = new ImageIcon(getClass().getResource("/Images/performance12.png"));
        } else if (type == HistoricalDataType.Technicals) {
            icon = new ImageIcon(getClass().getResource("/Images/technical12.png"));
        } else if (type == HistoricalDataType.Valuations) {
            icon = new ImageIcon(getClass().getResource("/Images/valuation12.png"));
        }

        HeaderPanel lblTitle = new HeaderPanel();
        lblTitle.setHeader(type.toString(), icon);
        p.add(lblTitle);
    }

    /**
     * Builds a white panel with a centered wrap layout and adds it to this panel. It holds the
     * type's header, then one HistPanelColumn per entry built from the bean's title, value, their
     * tooltips and colour. Each element must be a ValueBean or the cast throws ClassCastException,
     * and an empty list gives a header-only column.
     */
    private void addValuesPanelColumn(HistoricalDataType type, List list) {
        new JLabel();
        NxGWrapLayout layoutSingleData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutSingleData.setHgap(0);
        layoutSingleData.setVgap(0);
        JPanel pnlSingleData = new JPanel(layoutSingleData);
        pnlSingleData.setBorder(BorderFactory.createLineBorder(UIManager.getDefaults().getColor("Button.shadow")));

        NxGWrapLayout layoutData = new NxGWrapLayout(FlowLayout.CENTER);
        layoutData.setHgap(0);
        layoutData.setVgap(0);
        JPanel pnlData = new JPanel(layoutData);
        pnlData.setBackground(Color.WHITE);

        addHeaderColumn(pnlData, type);

        for (int i = 0; i < list.size(); i++) {
            ValueBean bean = (ValueBean) list.get(i);
            HistPanelColumn pnlValue = new HistPanelColumn(bean.title, bean.title_tooltip, bean.value, bean.value_tooltip, bean.color);
            pnlData.add(pnlValue);
        }
        add(pnlData);
        repaint();
    }

    /**
     * Clearing first means a cached container is rebuilt rather than appended to on every load,
     * and the list stays empty when GetSingleFeed returns null. Example: high 110, low 90 and
     * close 100 give pivot 100, supports 90, 80 and 60, and resistances 110, 120 and 140.
     */
    private void updateTechnicals(String Market, String scrip, AllContainer allContainer) {

        TechnicalsContainer ValCont = allContainer.getTechnicalsContainer();
        ValCont.list.clear();


        MarketFeed feed = mediator.MwPanel.GetSingleFeed(scrip, Market);
        if (feed != null) {

            // Pivot Points
            double high = Double.parseDouble(feed.high);
            // These parses throw on a null or non-numeric feed field, and the exception propagates
            // to the loader's catch.
            double low = Double.parseDouble(feed.low);
            double closePrice = Double.parseDouble(feed.closePrice);

            // The pivot is the mean of high, low and close. Level 1 reflects the opposite extreme
            // through the pivot, while levels 2 and 3 step away from it by the range (high minus
            // low) and by twice the range.
            double pivot = (high + low + closePrice) / 3;
            double support_1 = (2 * pivot) - high;
            double support_2 = pivot - (high - low);
            double support_3 = pivot - (2 * (high - low));
            double resistance_1 = (2 * pivot) - low;
            double resistance_2 = pivot + (high - low);
            double resistance_3 = pivot + (2 * (high - low));

            // Entries are appended in display order, high, low and close, then supports 1 to 3 and
            // resistances 1 to 3, each passed to Util.format2digit as the double's string form.
            TechnicalsBean high_B = new TechnicalsBean();
            high_B.title = "High";
            high_B.value = Util.format2digit(high + "");
            ValCont.add(high_B);

            TechnicalsBean low_B = new TechnicalsBean();
            low_B.title = "Low";
            low_B.value = Util.format2digit(low + "");
            ValCont.add(low_B);

            TechnicalsBean closePrice_B = new TechnicalsBean();
            closePrice_B.title = "Close Price";
            closePrice_B.value = Util.format2digit(closePrice + "");
            ValCont.add(closePrice_B);

            TechnicalsBean support_1_B = new TechnicalsBean();
            support_1_B.title = "Support-1";
            support_1_B.value = Util.format2digit(support_1 + "");
            ValCont.add(support_1_B);

            TechnicalsBean support_2_B = new TechnicalsBean();
            support_2_B.title = "Support-2";
            support_2_B.value = Util.format2digit(support_2 + "");
            ValCont.add(support_2_B);

            TechnicalsBean support_3_B = new TechnicalsBean();
            support_3_B.title = "Support-3";
            support_3_B.value = Util.format2digit(support_3 + "");
            ValCont.add(support_3_B);


            TechnicalsBean resistance_1_B = new TechnicalsBean();
            resistance_1_B.title = "Resistance-1";
            resistance_1_B.value = Util.format2digit(resistance_1 + "");
            ValCont.add(resistance_1_B);

            TechnicalsBean resistance_2_B = new TechnicalsBean();
            resistance_2_B.title = "Resistance-2";
            resistance_2_B.value = Util.format2digit(resistance_2 + "");
            ValCont.add(resistance_2_B);

            TechnicalsBean resistance_3_B = new TechnicalsBean();
            resistance_3_B.title = "Resistance-3";
            resistance_3_B.value = Util.format2digit(resistance_3 + "");
            ValCont.add(resistance_3_B);

        }


    }

    public void AddSymbol(String Symbol_, String Market) {
        // Acts only when the symbol differs from the current scrip, ignoring case, so re-selecting
        // the same symbol, even with another market, does not reload; otherwise it mirrors the
        // symbol into the text field and refreshes via setinfo.
        if (!scrip.equalsIgnoreCase(Symbol_)) {

            txtScrip.setText(Symbol_);
            this.scrip = Symbol_;
            this.market = Market;
            setinfo();
        }
    }
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JLabel lblMessage;
    private JTextField txtScrip;
}
