/*
 * Loads and shows historical figures for one market scrip as four titled columns (valuations,
 * fundamentals, performance, technicals). A call to addHistoricalData records the requested scrip
 * and starts a background load, which reads from the shared cache LogsTC.HistoricalData or else
 * fetches JSON from the data service and caches it. Before display, the technicals list is rebuilt
 * from the live feed's high, low and close as pivot support and resistance levels. The panel is
 * then rebuilt on the Swing event thread, and the company snapshot is handed to the owning
 * ChartGraph. The scrip field is shared state: results for a scrip the user has already left are
 * dropped.
 */
package Screener;

import Beans.TechnicalsBean;
import Beans.ValueBean;

import BeansContainer.AllContainer;
import BeansContainer.CompanySnapshotContainer;
import BeansContainer.FundamentalsContainer;
import BeansContainer.PerformanceContainer;
import BeansContainer.TechnicalsContainer;
import BeansContainer.ValuationContainer;

import CATALYST.Control.MarketFeed;

import TallaTro.Mediator;

import Utilities.LogsTC;

import com.google.gson.Gson;

import common.gui.layout.NxGWrapLayout;
import common.gui.util.AppConfig;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

import kse.util.HistoricalDataType;

public class HistoricalPanel extends JPanel {

    private Color bgColor = Color.white;
    private String market, scrip;
    /**
     * Fixed column size in pixels; headers use HeaderWidthColumn (220 - 2 = 218) so they fit
     * inside the column.
     */
    private final int Width = 220;
    private final int Height = 145;
    private final int HeaderHeightColumn = 20;
    private final int HeaderWidthColumn = Width - 2;
    JScrollPane scrollPane = new JScrollPane();
    /**
     * Owner whose companySnapShotPanel receives the snapshot data; may be null, in which case only
     * this panel is filled.
     */
    private ChartGraph chartGraph;

    public HistoricalPanel(ChartGraph chartGraph) {
        initComponents();
        this.chartGraph = chartGraph;
        setLayout();
    }

    private void setLayout() {
        NxGWrapLayout n = new NxGWrapLayout();
        this.setLayout(n);
        this.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Records the scrip before starting the load, so a later call replaces this.scrip and makes
     * setHistoricalData ignore any load still running for the earlier scrip. A null or blank scrip
     * starts no load and leaves the current contents shown.
     */
    public void addHistoricalData(String market, String scrip) {

        this.market = market;
        this.scrip = scrip;

        if (scrip != null && scrip.trim().length() > 0) {
            new Thread(new HistoricalDataLoad(market, scrip)).start();
        }
    }

    private class HistoricalDataLoad extends Thread {

        private final String market2, scrip2;

        public HistoricalDataLoad(String market, String scrip) {

            this.market2 = market;
            this.scrip2 = scrip;
            this.setName("loaddata (" + market + " , " + scrip + ")");
        }

        @Override
        public void run() {

            // Clears the old scrip's columns right away so they are not shown while the new data
            // loads.
            empty();

            try {

                // Cache hit: the cached container is reused, but its technicals are still rebuilt
                // from the current feed.
                if (LogsTC.HistoricalData.containsKey(scrip2)) {

                    updateTechnicals(market, scrip2, LogsTC.HistoricalData.get(scrip2));
                    setHistoricalData(market2, scrip2, LogsTC.HistoricalData.get(scrip2));
                } else {

                    getHistoricalDataSingleAndAdd("HistoricalData", market2, scrip2);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Fetches the data, parses it with Gson into an AllContainer and caches it by scrip alone
     * (market is not part of the key) before the technicals are rebuilt. When the fetch yields
     * null, null is passed on so only the company snapshot is cleared.
     */
    private String getHistoricalDataSingleAndAdd(String type, String market, String scrip) {

        Gson gson = new Gson();
        String val = getHistoricalDataFromServer(type, market, scrip);

        if (val != null) {
            AllContainer allContainer = gson.fromJson(val, AllContainer.class);
            LogsTC.HistoricalData.put(scrip, allContainer);
            updateTechnicals(market, scrip, allContainer);
            setHistoricalData(market, scrip, allContainer);
        } else {
            setHistoricalData(market, scrip, null);
        }

        return "";
    }

    private String getHistoricalDataFromServer(String type, String market, String scrip) {

        try {
            System.err.println("Type = " + type + " , Market = " + market + " , Scrip = " + scrip);
            String encodedUrl = URLEncoder.encode(scrip, "UTF-8");
            // The configured base URL has its first "TCFeedFetcher" removed, and the servlet path
            // and query are appended to it; the scrip is URL-encoded so spaces and symbols survive
            // in the query.
            String call = AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/DataServiceServlet?service=" + type + "&scrip=" + encodedUrl;

            StringBuilder sb = new StringBuilder();

            URL url = new URL(call);
            URLConnection yc = url.openConnection();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(yc.getInputStream()));
            String inputLine;
            // Lines are joined without separators, which is harmless for JSON but drops line
            // breaks inside string values.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();
            Mediator.getInstance().println("Historical Value URL = " + call);
            Mediator.getInstance().println("Historical Value HTML = " + sb.toString());
            return sb.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Any failure (bad URL, connection or read error) ends here with null, which the caller
        // treats as "no data".
        return null;
    }

    public void empty() {
        removeAll();
        repaint();
    }

    /**
     * Runs on the event thread because it changes Swing components. The equality check compares
     * the scrip this result was loaded for with the latest requested one; for example, if the user
     * asked for A then B, a late result for A is discarded.
     */
    private void setHistoricalData(String market, final String scrip, final AllContainer allContainer) {
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (!scrip.equals(HistoricalPanel.this.scrip)) {
                    return;
                }
                setBackground(Color.WHITE);
                empty();

                // Columns are added in a fixed order (valuations, fundamentals, performance,
                // technicals), and the wrap layout places them in that order. Each container and
                // its list must be non-null here, or the loop in addValuesPanelColumn throws.
                if (allContainer != null) {
                    FundamentalsContainer fundamentalsContainer = allContainer.getFundamentalsContainer();
                    PerformanceContainer performanceContainer = allContainer.getPerformanceContainer();
                    TechnicalsContainer technicalsContainer = allContainer.getTechnicalsContainer();
                    ValuationContainer valuationContainer = allContainer.getValuationContainer();
                    CompanySnapshotContainer companySnapshotContainer = allContainer.getCompanySnapshotContainer();

                    addValuesPanelColumn(HistoricalDataType.Valuations, valuationContainer.list);
                    addValuesPanelColumn(HistoricalDataType.Fundamentals, fundamentalsContainer.list);
                    addValuesPanelColumn(HistoricalDataType.Performance, performanceContainer.list);
                    addValuesPanelColumn(HistoricalDataType.Technicals, technicalsContainer.list);

                    if (chartGraph != null) {
                        if (chartGraph.companySnapShotPanel != null) {
                            chartGraph.companySnapShotPanel.addData(HistoricalDataType.CompanySnapshot, companySnapshotContainer.list);
                        }
                        repaint();
                        chartGraph.revalidate();
                    }
                } else {
                    // With no data the panel stays empty and the snapshot panel is told to clear
                    // itself with a null list.
                    if (chartGraph != null && chartGraph.companySnapShotPanel != null) {
                        chartGraph.companySnapShotPanel.addData(HistoricalDataType.CompanySnapshot, null);
                    }
                }
            }
        });
    }

    /**
     * Only the four column types have an icon; any other type gets a header with a null icon.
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
        lblTitle.setPreferredSize(new Dimension(HeaderWidthColumn, HeaderHeightColumn));

        p.add(lblTitle);
    }

    /**
     * Builds one column: a header, then one HistPanelColumn per ValueBean, in list order. Each
     * element is cast to ValueBean, so a list holding any other type throws ClassCastException.
     */
    private void addValuesPanelColumn(HistoricalDataType type, List list) {
        JLabel lblSpace = new JLabel();
        lblSpace.setPreferredSize(new Dimension(Width, 5));

        NxGWrapLayout layoutSingleData = new NxGWrapLayout(FlowLayout.LEFT);
        layoutSingleData.setHgap(0);
        layoutSingleData.setVgap(0);
        JPanel pnlSingleData = new JPanel(layoutSingleData);
        Border border = BorderFactory.createLineBorder(UIManager.getDefaults().getColor("Button.shadow"));
        pnlSingleData.setBorder(border);
        pnlSingleData.setPreferredSize(new Dimension(Width, Height));


        NxGWrapLayout layoutData = new NxGWrapLayout(FlowLayout.CENTER);
        layoutData.setHgap(0);
        layoutData.setVgap(0);
        JPanel pnlData = new JPanel(layoutData);
        pnlData.setBackground(Color.WHITE);

        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setPreferredSize(new Dimension(HeaderWidthColumn, 122));
        scrollPane.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0, 0)));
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
     * Rebuilds the technicals list in place inside the container, which for a cached entry is the
     * shared cache object. The list is cleared first, so with no live feed the technicals column
     * shows only its header. Worked example: high 110, low 90, close 100 gives pivot 100, supports
     * 90, 80, 60 and resistances 110, 120, 140.
     */
    private void updateTechnicals(String Market, String scrip, AllContainer allContainer) {



        TechnicalsContainer ValCont = allContainer.getTechnicalsContainer();
        ValCont.list.clear();
        // Looks up the live quote for this scrip and market from the market-watch panel; a null
        // result leaves the list empty.
        MarketFeed feed = Mediator.getInstance().MwPanel.GetSingleFeed(scrip, Market);

        if (feed != null) {

            // The feed values are strings, and a value that cannot be parsed throws
            // NumberFormatException back to the loading thread.
            double high = Double.parseDouble(feed.high);
            double low = Double.parseDouble(feed.low);
            double closePrice = Double.parseDouble(feed.closePrice);

            // Classic floor pivot: the mean of high, low and close, with each level further out by
            // one or two multiples of the day's range (high - low).
            double pivot = ((high + low + closePrice) / 3);

            double support1 = ((2 * pivot) - high);
            double support2 = (pivot - (high - low));
            double support3 = (pivot - (2 * (high - low)));
            double resistance1 = ((2 * pivot) - low);
            double resistance2 = (pivot + (high - low));
            double resistance3 = (pivot + (2 * (high - low)));

            TechnicalsBean highBean = new TechnicalsBean();
            highBean.title = "High";
            highBean.value = Util.format2digit(high + "") + " PKR";
            ValCont.add(highBean);

            TechnicalsBean lowBean = new TechnicalsBean();
            lowBean.title = "Low";
            lowBean.value = Util.format2digit(low + "") + " PKR";
            ValCont.add(lowBean);

            TechnicalsBean closePriceBean = new TechnicalsBean();
            closePriceBean.title = "Close Price";
            closePriceBean.value = Util.format2digit(closePrice + "") + " PKR";
            ValCont.add(closePriceBean);

            TechnicalsBean support1Bean = new TechnicalsBean();
            support1Bean.title = "Support-1";
            support1Bean.value = Util.format2digit(support1 + "") + " PKR";
            ValCont.add(support1Bean);

            TechnicalsBean support2Bean = new TechnicalsBean();
            support2Bean.title = "Support-2";
            support2Bean.value = Util.format2digit(support2 + "") + " PKR";
            ValCont.add(support2Bean);

            TechnicalsBean support3Bean = new TechnicalsBean();
            support3Bean.title = "Support-3";
            support3Bean.value = Util.format2digit(support3 + "") + " PKR";
            ValCont.add(support3Bean);

            TechnicalsBean resistance1Bean = new TechnicalsBean();
            resistance1Bean.title = "Resistance-1";
            resistance1Bean.value = Util.format2digit(resistance1 + "") + " PKR";
            ValCont.add(resistance1Bean);

            TechnicalsBean resistance2Bean = new TechnicalsBean();
            resistance2Bean.title = "Resistance-2";
            resistance2Bean.value = Util.format2digit(resistance2 + "") + " PKR";
            ValCont.add(resistance2Bean);

            TechnicalsBean resistance3Bean = new TechnicalsBean();
            resistance3Bean.title = "Resistance-3";
            resistance3Bean.value = Util.format2digit(resistance3 + "") + " PKR";
            ValCont.add(resistance3Bean);

        }
    }

    private void initComponents() {

        setBackground(new Color(255, 255, 255));

    }
}
