/*
 * Shows a detail strip under a portfolio watch. For the selected scrip it works out quantity,
 * price, investment, worth and profit/loss from the market feed and draws a pie of that scrip
 * against the rest. For the whole account it shows holding totals and portfolio worth fetched from
 * a web service, with a second pie of collaterals against cash. It is built for one of two owner
 * panels, an advanced or a historical watch, and nearly every method branches on which one is
 * non-null. setScripValues fills the scrip column and caches scrip, netQuantity, currentWorth and
 * isBuy, which the liquidate buttons and chart toggles read later; setDetails starts a background
 * fetch that ends in setHoldings, setPortfolioWorth and setTabType.
 */
package Watches;

import Beans.OrderBean;

import CATALYST.Control.MarketFeed;

import CustomComponent.MyOptionPane;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Orders.OrderConfirmation;

import Utilities.OutstandingLogUtil;

import common.gui.component.NxGDialogBox;
import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.RadialGradientPaint;
import java.awt.Toolkit;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;
import kse.util.UtilKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.PieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.ui.RectangleInsets;

/**
 * Swing panel whose fields also carry state between calls: the feed-driven update methods write
 * scrip, netQuantity, currentWorth, holding and isBuy, and the button handlers and chart builders
 * read whatever the last update left there.
 */
public class PortfolioDetail extends javax.swing.JPanel {

    /**
     * Set by setTabType to true when the owner's collateral tab is selected and false for the
     * open-position tab.
     */
    private boolean isCollateral = true;
    /**
     * Symbol from the last setScripValues call with non-blank text. While it is empty,
     * enableDisableButton disables both liquidate buttons and the single-liquidate methods return
     * early.
     */
    private String scrip = "";
    private Mediator mediator = Mediator.getInstance();
    /**
     * Shared colour for gains and upward price ticks in the text fields; also set as the portfolio
     * chart's border paint.
     */
    Color Green = new Color(0, 153, 0);
    /**
     * Exactly one owner is expected to be non-null. Every branch tests the advanced owner first,
     * so if both were set the historical one would be ignored.
     */
    private PortfolioWatchAdv portfolioWatchAdv;
    private PortfolioWatchHistorical portfolioWatchHistorical;
    /**
     * Positions of fields in the pipe-separated reply to the GetPortfolioDetail request.
     * getPortfolioDetail reads positions 0 to 11, so a shorter reply throws inside its try and
     * takes the error path.
     */
    private final int indexSECURITY_INVESTMENT = 0;
    private final int indexSECURITY_CURRENT_VALUE = 1;
    private final int indexSECURITYPL = 2;
    private final int indexSESSION_INVESTMENT = 3;
    private final int indexSESSION_CURRENT_VALUE = 4;
    private final int indexSESSIONPL = 5;
    private final int indexCASH = 6;
    private final int indexCOLLATERALS = 7;
    private final int indexLEDGER_BAL = 8;
    private final int indexREALIZE_PL = 9;
    private final int indexUNREALIZE_PL = 10;
    private final int indexSOLD_COLLATERALS = 11;
    private final int indexNET_WORTH = 12;
    /**
     * Investment string from the last setHoldings call, kept unformatted. It is the denominator of
     * the by-price scrip chart and goes through Double.parseDouble, so it must stay a plain
     * number; it starts as "0".
     */
    private String holding = "0";
    /**
     * Disclaimer text; the label shows it in HTML bold and adds an underline while the mouse is
     * over it.
     */
    private final String disclaimer = "Disclaimer";
    /**
     * Dialog last opened by openWindow; each single-scrip liquidation replaces it.
     */
    private NxGDialogBox jd;
    /**
     * True when the last parsed net quantity was negative, i.e. a short position that must be
     * bought back. Only setScripValues assigns it, and only after the quantity parses, so a failed
     * parse keeps the previous value.
     */
    private boolean isBuy;

    /**
     * Builds the layout and forces white backgrounds, then adapts to configuration. When average
     * price is not shown in the market watch, the price caption reads Close Price, which matches
     * setScripValues using the feed's close price in that mode. Any exception is printed and
     * logged, so a partly initialised panel is still returned.
     */
    public PortfolioDetail(PortfolioWatchAdv portfolioWatchAdv, PortfolioWatchHistorical portfolioWatchHistorical) {
        try {
            this.portfolioWatchAdv = portfolioWatchAdv;
            this.portfolioWatchHistorical = portfolioWatchHistorical;
            initComponents();
            setTextField();
            if (!AppConfig.isAvgPriceInMarketWatch) {
                lblAvgPrice.setText("Close Price");
            }

            // The disclaimer label is styled and given a hand cursor, but stays hidden after the
            // constructor.
            lblDisclaimer.setText("<html><b>" + disclaimer + "</b></html>");
            lblDisclaimer.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            lblDisclaimer.setVisible(false);
            // For one configured house name, the net worth field, its currency label and its
            // caption are hidden. setPortfolioWorth still writes the field.
            if (AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
                txtNetWorth.setVisible(false);
                jLabel1.setVisible(false);
                lblNetWorth.setVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mediator.PrintLog(ex, "");
        }
    }

    /**
     * Components created by initComponents. Most labels are fixed captions and currency tags; the
     * text fields are read-only outputs.
     */
    private JButton btnLiquidateAll;
    private JButton btnLiquidateSingle;
    private ButtonGroup buttonGroup1;
    private JPanel jPanel1;
    private JRadioButton isPrice;
    private JRadioButton isVolume;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JLabel lblAvgPrice;
    private JLabel lblDisclaimer;
    private JLabel lblLegendCollateral;
    private JLabel lblLegendHoldingType;
    private JLabel lblLegendScrip;
    private JLabel lblLengendCash;
    private JLabel lblMessage;
    private JLabel lblNetWorth;
    private JLabel lblScripWorth;
    private JLabel lblTabType;
    private JPanel pnlChartPortfolio;
    private JPanel pnlChartScrip;
    private JTextField txtAvgPrice;
    private JTextField txtCurrentPrice;
    private JTextField txtCurrentWorth;
    private JTextField txtHoldingCurrentWorth;
    private JTextField txtHoldingInvestment;
    private JTextField txtHoldingProfitLoss;
    private JTextField txtInvestment;
    private JTextField txtNetQuantity;
    private JTextField txtNetWorth;
    private JTextField txtPofitLoss;
    private JTextField txtWorthCollaterals;
    private JTextField txtWorthLedgerBalance;
    private JTextField txtWorthProfitLoss;
    private JTextField txtWorthSoldCollaterals;

    /**
     * Creates every component and places it with absolute bounds inside jPanel1, in four columns:
     * scrip figures; scrip chart with the view toggle and single-liquidate button; holding totals
     * with the liquidate-all button; portfolio worth with its chart. Only jPanel1, a horizontal
     * separator and the message line go through the outer GroupLayout.
     */
    private void initComponents() {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        lblAvgPrice = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        txtNetQuantity = new javax.swing.JTextField();
        txtAvgPrice = new javax.swing.JTextField();
        txtInvestment = new javax.swing.JTextField();
        txtCurrentPrice = new javax.swing.JTextField();
        txtCurrentWorth = new javax.swing.JTextField();
        txtPofitLoss = new javax.swing.JTextField();
        jSeparator1 = new javax.swing.JSeparator();
        pnlChartScrip = new javax.swing.JPanel();
        btnLiquidateSingle = new javax.swing.JButton();
        lblTabType = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        txtHoldingInvestment = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        txtHoldingCurrentWorth = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        txtHoldingProfitLoss = new javax.swing.JTextField();
        btnLiquidateAll = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        jLabel17 = new javax.swing.JLabel();
        lblNetWorth = new javax.swing.JLabel();
        pnlChartPortfolio = new javax.swing.JPanel();
        txtWorthCollaterals = new javax.swing.JTextField();
        txtWorthLedgerBalance = new javax.swing.JTextField();
        txtWorthProfitLoss = new javax.swing.JTextField();
        txtWorthSoldCollaterals = new javax.swing.JTextField();
        txtNetWorth = new javax.swing.JTextField();
        jSeparator2 = new javax.swing.JSeparator();
        jSeparator3 = new javax.swing.JSeparator();
        jSeparator4 = new javax.swing.JSeparator();
        lblLegendScrip = new javax.swing.JLabel();
        lblLegendHoldingType = new javax.swing.JLabel();
        lblScripWorth = new javax.swing.JLabel();
        lblLengendCash = new javax.swing.JLabel();
        lblLegendCollateral = new javax.swing.JLabel();
        lblDisclaimer = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        jLabel22 = new javax.swing.JLabel();
        jLabel23 = new javax.swing.JLabel();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        jLabel26 = new javax.swing.JLabel();
        jLabel27 = new javax.swing.JLabel();
        jLabel28 = new javax.swing.JLabel();
        isPrice = new javax.swing.JRadioButton();
        isVolume = new javax.swing.JRadioButton();
        lblMessage = new javax.swing.JLabel();
        jSeparator5 = new javax.swing.JSeparator();

        // With a null layout, each child needs setBounds after it is added; otherwise it keeps a
        // zero size and does not appear.
        jPanel1.setLayout(null);

        jLabel2.setText("Net Quantity");
        jPanel1.add(jLabel2);
        jLabel2.setBounds(10, 40, 80, 20);

        lblAvgPrice.setText("Avg. Price ");
        jPanel1.add(lblAvgPrice);
        lblAvgPrice.setBounds(10, 65, 60, 20);

        jLabel4.setText("Investment");
        jPanel1.add(jLabel4);
        jLabel4.setBounds(10, 90, 60, 20);

        jLabel5.setText("Current Price");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(10, 115, 63, 20);

        jLabel6.setText("Current Worth");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(10, 140, 70, 20);

        jLabel7.setText("Profit / Loss");
        jPanel1.add(jLabel7);
        jLabel7.setBounds(10, 165, 60, 20);

        txtNetQuantity.setEditable(false);
        txtNetQuantity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtNetQuantity);
        txtNetQuantity.setBounds(102, 40, 90, 20);

        txtAvgPrice.setEditable(false);
        txtAvgPrice.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtAvgPrice);
        txtAvgPrice.setBounds(102, 65, 90, 20);

        txtInvestment.setEditable(false);
        txtInvestment.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtInvestment);
        txtInvestment.setBounds(102, 90, 90, 20);

        txtCurrentPrice.setEditable(false);
        txtCurrentPrice.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtCurrentPrice);
        txtCurrentPrice.setBounds(102, 115, 90, 20);

        txtCurrentWorth.setEditable(false);
        txtCurrentWorth.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtCurrentWorth);
        txtCurrentWorth.setBounds(102, 140, 90, 20);

        txtPofitLoss.setEditable(false);
        txtPofitLoss.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtPofitLoss);
        txtPofitLoss.setBounds(102, 165, 90, 20);

        jSeparator1.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator1);
        jSeparator1.setBounds(540, 10, 10, 170);

        // Empty 110 x 90 placeholder. createScripChart later replaces its contents with a
        // ChartPanel sized from the placeholder's current size.
        javax.swing.GroupLayout pnlChartScripLayout = new javax.swing.GroupLayout(pnlChartScrip);
        pnlChartScrip.setLayout(pnlChartScripLayout);
        pnlChartScripLayout.setHorizontalGroup(
            pnlChartScripLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 110, Short.MAX_VALUE)
        );
        pnlChartScripLayout.setVerticalGroup(
            pnlChartScripLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );

        jPanel1.add(pnlChartScrip);
        pnlChartScrip.setBounds(215, 50, 110, 90);

        // setScripValues replaces this text and tooltip with the scrip name; resetScripField
        // restores the plain caption.
        btnLiquidateSingle.setText("Liquidate");
        btnLiquidateSingle.setName("PortfolioDetail -> btnLiquidateSingle"); // NOI18N
        btnLiquidateSingle.setOpaque(false);
        btnLiquidateSingle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLiquidateSingleActionPerformed(evt);
            }
        });
        jPanel1.add(btnLiquidateSingle);
        btnLiquidateSingle.setBounds(210, 160, 120, 23);

        // The tab caption is also the suffix of the "Other"/"Others" legend and the key of the
        // scrip pie's remainder slice, so setTabType changes those keys on the next chart.
        lblTabType.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblTabType.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblTabType.setText("Collaterals");
        jPanel1.add(lblTabType);
        lblTabType.setBounds(360, 10, 170, 20);

        jLabel10.setText("Investment");
        jPanel1.add(jLabel10);
        jLabel10.setBounds(350, 50, 60, 20);

        txtHoldingInvestment.setEditable(false);
        txtHoldingInvestment.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtHoldingInvestment);
        txtHoldingInvestment.setBounds(443, 50, 90, 20);

        jLabel11.setText("Current Worth");
        jPanel1.add(jLabel11);
        jLabel11.setBounds(350, 80, 70, 20);

        txtHoldingCurrentWorth.setEditable(false);
        txtHoldingCurrentWorth.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtHoldingCurrentWorth);
        txtHoldingCurrentWorth.setBounds(443, 80, 90, 20);

        jLabel9.setText("Profit / Loss");
        jPanel1.add(jLabel9);
        jLabel9.setBounds(350, 110, 60, 20);

        txtHoldingProfitLoss.setEditable(false);
        txtHoldingProfitLoss.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtHoldingProfitLoss);
        txtHoldingProfitLoss.setBounds(443, 110, 90, 20);

        // setTabType replaces this caption with "Liquidate All" plus the owner's tab name.
        btnLiquidateAll.setText("Liquidate All Collateral");
        btnLiquidateAll.setToolTipText("Liquidate All Collaterals");
        btnLiquidateAll.setName("PortfolioDetail -> btnLiquidateAll"); // NOI18N
        btnLiquidateAll.setOpaque(false);
        btnLiquidateAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnLiquidateAllActionPerformed(evt);
            }
        });
        jPanel1.add(btnLiquidateAll);
        btnLiquidateAll.setBounds(350, 160, 180, 23);

        jLabel12.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText("Portfolio Worth");
        jPanel1.add(jLabel12);
        jLabel12.setBounds(570, 10, 320, 20);

        jLabel13.setText("Collaterals");
        jPanel1.add(jLabel13);
        jLabel13.setBounds(550, 40, 60, 20);

        jLabel14.setText("Ledger Balance");
        jPanel1.add(jLabel14);
        jLabel14.setBounds(550, 65, 80, 20);

        jLabel15.setText("Profit / Loss");
        jPanel1.add(jLabel15);
        jLabel15.setBounds(550, 90, 60, 20);

        jLabel17.setText("Sold Collaterals");
        jPanel1.add(jLabel17);
        jLabel17.setBounds(550, 115, 75, 20);

        lblNetWorth.setText("Net Worth");
        jPanel1.add(lblNetWorth);
        lblNetWorth.setBounds(550, 165, 50, 20);

        // Empty placeholder for the collaterals-versus-cash pie that createPortfolioChart fills.
        javax.swing.GroupLayout pnlChartPortfolioLayout = new javax.swing.GroupLayout(pnlChartPortfolio);
        pnlChartPortfolio.setLayout(pnlChartPortfolioLayout);
        pnlChartPortfolioLayout.setHorizontalGroup(
            pnlChartPortfolioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 110, Short.MAX_VALUE)
        );
        pnlChartPortfolioLayout.setVerticalGroup(
            pnlChartPortfolioLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 90, Short.MAX_VALUE)
        );

        jPanel1.add(pnlChartPortfolio);
        pnlChartPortfolio.setBounds(755, 50, 110, 90);

        txtWorthCollaterals.setEditable(false);
        txtWorthCollaterals.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtWorthCollaterals);
        txtWorthCollaterals.setBounds(648, 40, 90, 20);

        txtWorthLedgerBalance.setEditable(false);
        txtWorthLedgerBalance.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtWorthLedgerBalance);
        txtWorthLedgerBalance.setBounds(648, 65, 90, 20);

        txtWorthProfitLoss.setEditable(false);
        txtWorthProfitLoss.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtWorthProfitLoss);
        txtWorthProfitLoss.setBounds(648, 90, 90, 20);

        txtWorthSoldCollaterals.setEditable(false);
        txtWorthSoldCollaterals.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtWorthSoldCollaterals);
        txtWorthSoldCollaterals.setBounds(648, 115, 90, 20);

        txtNetWorth.setEditable(false);
        txtNetWorth.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jPanel1.add(txtNetWorth);
        txtNetWorth.setBounds(645, 165, 90, 20);

        jSeparator2.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator2);
        jSeparator2.setBounds(745, 40, 10, 140);

        jSeparator3.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator3);
        jSeparator3.setBounds(200, 40, 10, 140);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanel1.add(jSeparator4);
        jSeparator4.setBounds(340, 10, 10, 170);

        // Legend labels with icons for the pie slices. setScripValues and setPortfolioWorth
        // restore their text and icons; resetScripField clears both.
        lblLegendScrip.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblLegendScrip.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/boxgreen.jpg"))); // NOI18N
        lblLegendScrip.setText(" ");
        lblLegendScrip.setMaximumSize(new java.awt.Dimension(206, 8));
        lblLegendScrip.setMinimumSize(new java.awt.Dimension(206, 8));
        lblLegendScrip.setPreferredSize(new java.awt.Dimension(206, 8));
        jPanel1.add(lblLegendScrip);
        lblLegendScrip.setBounds(215, 40, 110, 10);

        lblLegendHoldingType.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblLegendHoldingType.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblLegendHoldingType.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/boxlimegreen.jpg"))); // NOI18N
        lblLegendHoldingType.setText(" ");
        jPanel1.add(lblLegendHoldingType);
        lblLegendHoldingType.setBounds(215, 140, 110, 15);

        lblScripWorth.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        lblScripWorth.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lblScripWorth.setText("Scrip Worth");
        jPanel1.add(lblScripWorth);
        lblScripWorth.setBounds(140, 10, 80, 20);

        lblLengendCash.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblLengendCash.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblLengendCash.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/boxgold.jpg"))); // NOI18N
        lblLengendCash.setText("Cash");
        jPanel1.add(lblLengendCash);
        lblLengendCash.setBounds(755, 40, 110, 10);

        lblLegendCollateral.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
        lblLegendCollateral.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        lblLegendCollateral.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/boxgreen.jpg"))); // NOI18N
        lblLegendCollateral.setText("Collaterals");
        lblLegendCollateral.setMaximumSize(new java.awt.Dimension(206, 16));
        lblLegendCollateral.setMinimumSize(new java.awt.Dimension(206, 16));
        lblLegendCollateral.setPreferredSize(new java.awt.Dimension(206, 16));
        jPanel1.add(lblLegendCollateral);
        lblLegendCollateral.setBounds(755, 140, 110, 16);

        // The mouse listeners only restyle the label text; clicking has no handler.
        lblDisclaimer.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/Margin12x12.png"))); // NOI18N
        lblDisclaimer.setText("Disclaimer");
        lblDisclaimer.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                lblDisclaimerMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                lblDisclaimerMouseExited(evt);
            }
        });
        jPanel1.add(lblDisclaimer);
        lblDisclaimer.setBounds(10, 10, 80, 20);

        // Currency caption for net worth; the constructor hides it together with the net worth
        // field for one house.
        jLabel1.setText("Rs.");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(628, 165, 16, 20);

        jLabel8.setText("PKR");
        jPanel1.add(jLabel8);
        jLabel8.setBounds(82, 65, 19, 20);

        jLabel16.setText("PKR");
        jPanel1.add(jLabel16);
        jLabel16.setBounds(82, 90, 20, 20);

        jLabel19.setText("PKR");
        jPanel1.add(jLabel19);
        jLabel19.setBounds(82, 115, 20, 20);

        jLabel20.setText("PKR");
        jPanel1.add(jLabel20);
        jLabel20.setBounds(82, 140, 19, 20);

        jLabel21.setText("PKR");
        jPanel1.add(jLabel21);
        jLabel21.setBounds(82, 165, 20, 20);

        jLabel22.setText("PKR");
        jPanel1.add(jLabel22);
        jLabel22.setBounds(422, 50, 20, 20);

        jLabel23.setText("PKR");
        jPanel1.add(jLabel23);
        jLabel23.setBounds(422, 80, 20, 20);

        jLabel24.setText("PKR");
        jPanel1.add(jLabel24);
        jLabel24.setBounds(422, 110, 20, 20);

        jLabel25.setText("PKR");
        jPanel1.add(jLabel25);
        jLabel25.setBounds(628, 40, 19, 20);

        jLabel26.setText("PKR");
        jPanel1.add(jLabel26);
        jLabel26.setBounds(628, 65, 19, 20);

        jLabel27.setText("PKR");
        jPanel1.add(jLabel27);
        jLabel27.setBounds(628, 90, 19, 20);

        jLabel28.setText("PKR");
        jPanel1.add(jLabel28);
        jLabel28.setBounds(628, 115, 19, 20);

        // Both radio buttons share buttonGroup1, so selecting one deselects the other. Each
        // button's listener calls updateScripChartValues on any state change, so one switch fires
        // both listeners and the chart is rebuilt twice.
        buttonGroup1.add(isPrice);
        isPrice.setFont(new java.awt.Font("Tahoma", 0, 8)); // NOI18N
        isPrice.setSelected(true);
        isPrice.setText("By Price");
        isPrice.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isPriceItemStateChanged(evt);
            }
        });
        jPanel1.add(isPrice);
        isPrice.setBounds(210, 23, 55, 15);

        buttonGroup1.add(isVolume);
        isVolume.setFont(new java.awt.Font("Tahoma", 0, 8)); // NOI18N
        isVolume.setText("By Volume");
        isVolume.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                isVolumeItemStateChanged(evt);
            }
        });
        jPanel1.add(isVolume);
        isVolume.setBounds(270, 23, 64, 15);

        // Status line under the strip, written through Util.setMessage by getPortfolioDetail and
        // by setMessage.
        lblMessage.setText(" ");
        lblMessage.setMaximumSize(new java.awt.Dimension(12, 18));
        lblMessage.setMinimumSize(new java.awt.Dimension(12, 18));
        lblMessage.setPreferredSize(new java.awt.Dimension(12, 18));

        // The outer layout gives jPanel1 a fixed height of 191 px, then a 3 px separator, a 1 px
        // gap and the message line.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSeparator5, javax.swing.GroupLayout.DEFAULT_SIZE, 880, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 870, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, 320, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 191, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jSeparator5, javax.swing.GroupLayout.PREFERRED_SIZE, 3, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(lblMessage, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * Does nothing in unattended mode. During either off-hour market status it shows a notice
     * instead of trading. Otherwise it opens the confirmation path for whichever owner is set;
     * exceptions from that path are not caught here.
     */
    private void btnLiquidateSingleActionPerformed(java.awt.event.ActionEvent evt) {
        if (LogCommon.isUnattended) {
            return;
        }
        // These two status codes are the ones the notice calls off-hour transaction periods;
        // enableDisableButton disables the buttons for the same codes.
        if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
            MyOptionPane.showMessage(MessageType.Information, "Liquidate Order is not allowed in Off Hour Transaction", "Liquidate Order", true);
        } else {
            if (portfolioWatchAdv != null) {
                openTradeWindowAdvance();
            } else if (portfolioWatchHistorical != null) {
                openTradeWindowHistorical();
            }
        }
    }

    /**
     * Same guards as the single liquidation, then builds one order per scrip of the owner and
     * hands them to the bulk dialog. Any exception while building the orders is logged, and no
     * dialog opens.
     */
    private void btnLiquidateAllActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            if (LogCommon.isUnattended) {
                return;
            }
            if (LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                MyOptionPane.showMessage(MessageType.Information, "Liquidate All Order is not allowed in Off Hour Transaction", "Liquidate All Order", true);
            } else {
                if (portfolioWatchAdv != null) {
                    setOrderFromAdvance();
                } else if (portfolioWatchHistorical != null) {
                    setOrderFromHistorical();
                }
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, "");
        }
    }

    /**
     * Underlines the bold disclaimer text while hovered; lblDisclaimerMouseExited restores the
     * plain bold form.
     */
    private void lblDisclaimerMouseEntered(java.awt.event.MouseEvent evt) {
        lblDisclaimer.setText("<html><u><b>" + disclaimer + "</b></u></html>");
    }

    private void lblDisclaimerMouseExited(java.awt.event.MouseEvent evt) {
        lblDisclaimer.setText("<html><b>" + disclaimer + "</b></html>");
    }

    /**
     * Redraws the scrip pie from cached values when the volume option changes state.
     */
    private void isVolumeItemStateChanged(java.awt.event.ItemEvent evt) {
        updateScripChartValues();
    }

    /**
     * Redraws the scrip pie from cached values when the price option changes state.
     */
    private void isPriceItemStateChanged(java.awt.event.ItemEvent evt) {
        updateScripChartValues();
    }

    /**
     * Refreshes the scrip column for one symbol from the advanced market-watch feed. With a feed
     * it parses quantity and prices, computes investment as quantity times average (or close)
     * price and worth as quantity times current price, shows magnitudes with colour for sign, and
     * redraws the pie. Without a feed it clears the column and disables the buttons. The symbol is
     * stored at the end in every non-blank case.
     */
    protected void setScripValues(String scrip, boolean isFeed) {

        // A null argument throws here. Blank or whitespace-only input returns before anything
        // changes, so the previous scrip stays on screen.
        if (scrip.trim().equalsIgnoreCase("")) {
            return;
        }
        // Reset first so that a parse failure below leaves 0, not the previous scrip's numbers, in
        // the cached values that the chart toggle reads.
        netQuantity = 0;
        currentWorth = 0;
        btnLiquidateSingle.setText("Liquidate " + scrip);
        btnLiquidateSingle.setToolTipText("Liquidate '" + scrip + "' on Market Price");
        lblLegendScrip.setText(scrip);
        lblLegendScrip.setIcon(new ImageIcon(getClass().getResource("/Images/boxgreen.jpg")));
        // The remainder legend uses the current tab caption, e.g. "Other Collaterals" while that
        // tab is shown.
        lblLegendHoldingType.setText("Other " + lblTabType.getText());
        lblLegendHoldingType.setToolTipText("Other "+lblTabType.getText());
        lblLegendHoldingType.setIcon(new ImageIcon(getClass().getResource("/Images/boxlimegreen.jpg")));

        // Looks up the feed by symbol and by the market derived from the symbol; null means the
        // scrip is not in the market watch.
        MarketFeed mktFeed = mediator.MwPanel.GetSingleFeedAdv(scrip, UtilKSE.GetMarketFromsymbol(scrip));

        if (mktFeed != null) {

            double avgPrice = 0;
            double investment = 0;
            double currentPrice = 0;
            double profitLoss = 0;

            // Right alignment and black colour are restored here because the parse-failure branch
            // below switches these fields to left alignment with empty text.
            txtCurrentPrice.setHorizontalAlignment(JTextField.RIGHT);
            txtCurrentWorth.setHorizontalAlignment(JTextField.RIGHT);
            txtPofitLoss.setHorizontalAlignment(JTextField.RIGHT);
            txtPofitLoss.setForeground(Color.BLACK);

            try {
                // Long.parseLong accepts no grouping commas or decimals; such text jumps to the
                // catch, which keeps whatever was parsed before the failure.
                netQuantity = Long.parseLong(mktFeed.netQty);
                if(netQuantity<0)
                    isBuy =true;
                else
                    isBuy=false;
                // Same switch as the constructor's caption: average price when that option is
                // configured, otherwise the feed's close price.
                if (AppConfig.isAvgPriceInMarketWatch) {
                    avgPrice = Double.parseDouble(mktFeed.avgPrice);
                } else {
                    avgPrice = Double.parseDouble(mktFeed.closePrice);
                }
                
                // Signed product, so a short position gives a negative investment; the field below
                // shows its absolute value.
                investment = netQuantity * avgPrice;
                 // The last traded price is tried first. Text that does not parse leaves 0, and 0,
                 // whether parsed or defaulted, falls back to the close price.
                 double templtrdprice=0;
                try {
                    templtrdprice = Double.parseDouble(mktFeed.lTrdPrice);
                } catch (Exception e) {
                }
                if (templtrdprice==(double)0){
                    try{
                    // Fallback when there was no usable last traded price; if the close price also
                    // fails to parse, currentPrice stays 0 and only a stack trace is printed.
                    currentPrice = Double.parseDouble(mktFeed.closePrice);  
                   }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    }else{
                    try{
                    currentPrice = templtrdprice; 
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }   
                
                // Example for a long position: net 200, avg 40.00, current 45.00 gives investment
                // 8000, worth 9000 and profit 1000 in green. Short, -200 at the same prices:
                // investment -8000, worth -9000, profitLoss -1000, shown as 1000 in red.
                currentWorth = netQuantity * currentPrice;
                profitLoss = currentWorth - investment;

                // Quantity is formatted with its sign intact. The three money fields are passed
                // through Math.abs and rely on colour for direction.
                txtNetQuantity.setText(Util.format0digit(netQuantity + ""));
                txtAvgPrice.setText(Util.format2digit(avgPrice + ""));
                txtInvestment.setText(Util.format2digit(Math.abs(investment) + ""));
                txtCurrentPrice.setText(Util.format2digit(currentPrice + ""));
                txtCurrentWorth.setText(Util.format2digit(Math.abs(currentWorth) + ""));
                txtPofitLoss.setText(Util.format2digit(Math.abs(profitLoss) + ""));
                // Buttons are offered only in an attended session; enableDisableButton can still
                // turn them off based on the feed and market status.
                if (!LogCommon.isUnattended) {
                    enableDisableButton(true);
                }
                // Price colour follows the feed's tick direction, not the position's profit sign.
                if (mktFeed.direction.equalsIgnoreCase("+")) {
                    txtCurrentPrice.setForeground(Green);
                } else if (mktFeed.direction.equalsIgnoreCase("-")) {
                    txtCurrentPrice.setForeground(Color.RED);
                } else {
                    txtCurrentPrice.setForeground(Color.BLACK);
                }
                if (profitLoss == 0) {
                    txtPofitLoss.setForeground(Color.BLACK);
                } else if (profitLoss > 0) {
                    txtPofitLoss.setForeground(Green);
                } else {
                    txtPofitLoss.setForeground(Color.RED);
                }
                // By price, the slice is this scrip's signed current worth against the holding
                // investment from setHoldings. By volume, it is net quantity against the owner's
                // total net quantity.
                if (isPrice.isSelected()) {
                    createScripChart(currentWorth, Double.parseDouble(holding));
                } else if (isVolume.isSelected()) {
                    if (portfolioWatchAdv != null) {
                        createScripChart(netQuantity, portfolioWatchAdv.netQty);
                    } else if (portfolioWatchHistorical != null) {
                        createScripChart(netQuantity, portfolioWatchHistorical.netQty);
                    }
                }
            } catch (Exception ex) {

                 // After a parse failure, only what parsed is shown: quantity and price when
                 // positive, and investment only when both are positive, which means its computing
                 // line had run. Current price, worth and profit/loss are blanked and
                 // left-aligned, and the chart is removed.
                 if (netQuantity > 0) {
                    txtNetQuantity.setText(Util.format0digit(Math.abs(netQuantity) + ""));
                }
                if (avgPrice > 0) {
                    txtAvgPrice.setText(Util.format2digit(avgPrice + ""));
                }
                if (netQuantity > 0 && avgPrice > 0) {
                    txtInvestment.setText(Util.format2digit(Math.abs(investment) + ""));
                }

                txtCurrentPrice.setText("");
                txtCurrentWorth.setText("");
                txtPofitLoss.setText("");

                txtCurrentPrice.setHorizontalAlignment(JTextField.LEFT);
                txtCurrentWorth.setHorizontalAlignment(JTextField.LEFT);
                txtPofitLoss.setHorizontalAlignment(JTextField.LEFT);

                pnlChartScrip.removeAll();
                pnlChartScrip.repaint();
            }
        } else {
            // The scrip is not in the watch: legends, figures and chart are cleared, and both
            // buttons are disabled.
            pnlChartScrip.removeAll();
            pnlChartScrip.repaint();
            lblLegendScrip.setText("");
            lblLegendHoldingType.setText("");
            lblLegendScrip.setIcon(null);
            lblLegendHoldingType.setIcon(null);

            txtNetQuantity.setText("");
            txtAvgPrice.setText("");
            txtInvestment.setText("");
            txtCurrentPrice.setText("");
            txtCurrentWorth.setText("");
            txtPofitLoss.setText("");
            lblLegendScrip.setText("");
            enableDisableButton(false);
            pnlChartScrip.removeAll();
            pnlChartScrip.repaint();
        }
        // Stored last, so the enableDisableButton calls above still see the previously stored
        // scrip.
        this.scrip = scrip;
    }

    /**
     * Called from the detail thread with the owner's radio caption; type true marks the collateral
     * tab. The caption becomes the liquidate-all label, the column heading and, through
     * lblTabType, the remainder slice key. It synchronizes on this panel, as setHoldings,
     * setHoldingReset and setPortfolioWorth do, so these updates do not interleave with each
     * other.
     */
    protected synchronized void setTabType(String val, boolean type) {
        isCollateral = type;
        btnLiquidateAll.setText("Liquidate All " + val);
        btnLiquidateAll.setToolTipText(btnLiquidateAll.getText() + " on Market Price");
        lblTabType.setText(val);
    }

    /**
     * Non-editable text fields can take the look-and-feel's inactive background; each value field
     * is set to white instead.
     */
    private void setTextField() {

        Color bgColor = Color.WHITE;
        txtWorthProfitLoss.setBackground(bgColor);
        txtAvgPrice.setBackground(bgColor);
        txtWorthCollaterals.setBackground(bgColor);
        txtCurrentPrice.setBackground(bgColor);
        txtCurrentWorth.setBackground(bgColor);
        txtHoldingCurrentWorth.setBackground(bgColor);
        txtWorthSoldCollaterals.setBackground(bgColor);
        txtInvestment.setBackground(bgColor);
        txtHoldingInvestment.setBackground(bgColor);
        txtNetQuantity.setBackground(bgColor);
        txtWorthLedgerBalance.setBackground(bgColor);
        txtPofitLoss.setBackground(bgColor);
        txtHoldingProfitLoss.setBackground(bgColor);
        txtNetWorth.setBackground(bgColor);
    }

    /**
     * Shows the tab-level investment, current worth and profit/loss strings from the web service.
     * Investment is also kept in holding for the by-price chart. A profitLoss that is not numeric
     * throws to the caller's catch, leaving the first two fields already filled. Sign is shown by
     * colour: "-1250.5" appears in red as the absolute value 1250.5 passed through format2digit.
     */
    protected synchronized void setHoldings(String investment, String value, String profitLoss) {
        txtHoldingInvestment.setText(Util.format2digit(investment));
        txtHoldingCurrentWorth.setText(Util.format2digit(value));
        holding = investment;

        double proLoss = Double.parseDouble(profitLoss);

        if (proLoss == 0) {
            txtHoldingProfitLoss.setForeground(Color.BLACK);
        } else if (proLoss > 0) {
            txtHoldingProfitLoss.setForeground(Green);
        } else {
            txtHoldingProfitLoss.setForeground(Color.RED);
        }

        txtHoldingProfitLoss.setText(Util.format2digit(Math.abs(proLoss) + ""));
    }

    /**
     * Used when the reply carries no data. It clears only the holding column; holding keeps its
     * last value.
     */
    protected synchronized void setHoldingReset() {
        txtHoldingInvestment.setText("");
        txtHoldingCurrentWorth.setText("");
        txtHoldingProfitLoss.setText("");
    }

    /**
     * Parses five account figures and shows them. Net worth is collaterals plus ledger balance
     * plus realized and unrealized P/L plus sold collaterals; profit/loss is realized plus
     * unrealized. Example: 100000, 20000, 1500, -500, 3000 gives net worth 124000 and profit 1000
     * in green. Any parse failure blanks the column, legends and chart, and logs the error.
     */
    protected synchronized void setPortfolioWorth(String COLLATERALS, String LEDGER_BAL, String REALIZE_PL, String UNREALIZE_PL, String SOLD_COLLATERALS, String NET_WORTH) {

        double collaterals = 0;
        double ledgerBal = 0;
        double realizedPL = 0;
        double unrealizedPL = 0;
        double soldCollaterals = 0;
        double profitLoss = 0;
        double netWorth = 0;

        // The old chart is removed and the legends restored first. The legend texts must be set
        // before createPortfolioChart runs because its pie uses them as slice keys.
        pnlChartPortfolio.removeAll();
        pnlChartPortfolio.repaint();
        // Legend name comes from collateralsType, last set by setRBName.
        lblLegendCollateral.setText(collateralsType);
        lblLegendCollateral.setIcon(new ImageIcon(getClass().getResource("/Images/boxgreen.jpg")));
        lblLengendCash.setText("Cash");
        lblLengendCash.setIcon(new ImageIcon(getClass().getResource("/Images/boxgold.jpg")));

        try {
            collaterals = Double.parseDouble(COLLATERALS);
            ledgerBal = Double.parseDouble(LEDGER_BAL);
            realizedPL = Double.parseDouble(REALIZE_PL);
            unrealizedPL = Double.parseDouble(UNREALIZE_PL);
            soldCollaterals = Double.parseDouble(SOLD_COLLATERALS);
            netWorth = collaterals + ledgerBal + realizedPL + unrealizedPL + soldCollaterals;
            profitLoss = realizedPL + unrealizedPL;

            // These three fields format the raw input strings; profit/loss and net worth format
            // the computed doubles.
            txtWorthCollaterals.setText(Util.format2digit(COLLATERALS));
            txtWorthLedgerBalance.setText(Util.format2digit(LEDGER_BAL));
            txtWorthProfitLoss.setText(Util.format2digit(Math.abs(profitLoss) + ""));
            txtWorthSoldCollaterals.setText(Util.format2digit(SOLD_COLLATERALS));
            txtNetWorth.setText(Util.format2digit(netWorth + ""));

            if (profitLoss == 0) {
                txtWorthProfitLoss.setForeground(Color.BLACK);
            } else if (profitLoss > 0) {
                txtWorthProfitLoss.setForeground(Green);
            } else {
                txtWorthProfitLoss.setForeground(Color.RED);
            }
            // Only collaterals, ledger balance and sold collaterals go into the pie; the P/L
            // figures are not charted.
            createPortfolioChart(collaterals, ledgerBal, soldCollaterals);
        } catch (Exception ex) {
            lblLegendCollateral.setText(" ");
            lblLegendCollateral.setIcon(null);
            lblLengendCash.setText(" ");
            lblLengendCash.setIcon(null);
            txtWorthCollaterals.setText("");
            txtWorthLedgerBalance.setText("");
            txtWorthProfitLoss.setText("");
            txtWorthSoldCollaterals.setText("");
            txtNetWorth.setText("");
            pnlChartPortfolio.removeAll();
            pnlChartPortfolio.repaint();
            mediator.PrintLog(ex, "");
        }
    }

    /**
     * Runs the account detail request on a new thread so the web service call does not block the
     * caller, with a loading message shown meanwhile. The reply is split on pipes. The collateral
     * tab takes the security fields 0 to 2, the open-position tab takes the session fields 3 to 5,
     * and the portfolio column takes fields 7 to 11.
     */
    private void getPortfolioDetail() {

        new Thread("getPortfolioDetail") {
            @Override
            public void run() {

                try {
                    Util.setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                    String result = "";
                    // If neither owner is set, no request is made and result has no separator, so
                    // only the holding column is reset.
                    if ((portfolioWatchAdv != null)) {
                        result = WebService.getInstance().getPort().getInfo(LogCommon.UserID, "GetPortfolioDetail=", portfolioWatchAdv.getSelectedAccountNo());
                    } else if ((portfolioWatchHistorical != null)) {
                        result = WebService.getInstance().getPort().getInfo(LogCommon.UserID, "GetPortfolioDetail=", portfolioWatchHistorical.getSelectedAccountNo());
                    }
                    // indexOf must be greater than 0, so a reply that starts with a pipe is also
                    // treated as carrying no data.
                    if (result.indexOf("|") > 0) {

                        // Limit -1 keeps trailing empty fields, so positions stay aligned when the
                        // last values are blank; fewer than twelve fields throws and takes the
                        // error branch.
                        String values[] = result.split("\\|", -1);

                        String SECURITY_INVESTMENT = values[indexSECURITY_INVESTMENT];
                        String SECURITY_CURRENT_VALUE = values[indexSECURITY_CURRENT_VALUE];
                        String SECURITYPL = values[indexSECURITYPL];
                        String SESSION_INVESTMENT = values[indexSESSION_INVESTMENT];
                        String SESSION_CURRENT_VALUE = values[indexSESSION_CURRENT_VALUE];
                        String SESSIONPL = values[indexSESSIONPL];
                        String CASH = values[indexCASH];
                        String COLLATERALS = values[indexCOLLATERALS];
                        String LEDGER_BAL = values[indexLEDGER_BAL];
                        String REALIZE_PL = values[indexREALIZE_PL];
                        String UNREALIZE_PL = values[indexUNREALIZE_PL];
                        String SOLD_COLLATERALS = values[indexSOLD_COLLATERALS];
                        if ((portfolioWatchAdv != null)) {
                            if (portfolioWatchAdv.rdCollateral.isSelected()) {
                                setHoldings(SECURITY_INVESTMENT, SECURITY_CURRENT_VALUE, SECURITYPL);
                            } else {
                                setHoldings(SESSION_INVESTMENT, SESSION_CURRENT_VALUE, SESSIONPL);
                            }
                        } else if ((portfolioWatchHistorical != null)) {
                            if (portfolioWatchHistorical.rdCollateral.isSelected()) {
                                setHoldings(SECURITY_INVESTMENT, SECURITY_CURRENT_VALUE, SECURITYPL);
                            } else {
                                setHoldings(SESSION_INVESTMENT, SESSION_CURRENT_VALUE, SESSIONPL);
                            }
                        }
                        // Net worth is passed empty; setPortfolioWorth computes it from the other
                        // figures.
                        setPortfolioWorth(COLLATERALS, LEDGER_BAL, REALIZE_PL, UNREALIZE_PL, SOLD_COLLATERALS, "");

                    } else {
                        setHoldingReset();
                    }
                    // The tab caption and button text are updated even when the reply had no data.
                    if ((portfolioWatchAdv != null)) {
                        if (portfolioWatchAdv.rdCollateral.isSelected()) {
                            setTabType(portfolioWatchAdv.rdCollateral.getText(), true);
                        } else {
                            setTabType(portfolioWatchAdv.rdOpenPosition.getText(), false);
                        }
                    } else if ((portfolioWatchHistorical != null)) {
                        if (portfolioWatchHistorical.rdCollateral.isSelected()) {
                            setTabType(portfolioWatchHistorical.rdCollateral.getText(), true);
                        } else {
                            setTabType(portfolioWatchHistorical.rdOpenPosition.getText(), false);
                        }
                    }
                    Util.setMessage(lblMessage, MessageType.EMPTY, "");
                } catch (Exception ex) {
                    if ((portfolioWatchAdv != null)) {
                        if (portfolioWatchAdv.rdCollateral.isSelected()) {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Collaterals");
                        } else {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Open Position");
                        }
                        portfolioWatchAdv.Mwh.RemoveAllSymbolFromWatch();
                    } else if ((portfolioWatchHistorical != null)) {
                        if (portfolioWatchHistorical.rdCollateral.isSelected()) {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Collaterals");
                        } else {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Open Position");
                        }
                        portfolioWatchHistorical.Mwh.RemoveAllSymbolFromWatch();
                    }
                    mediator.PrintLog(ex, "");
                }
            }
        }.start();
    }

    /**
     * Entry point for refreshing the account figures. It returns at once because the work runs on
     * the thread started by getPortfolioDetail.
     */
    protected void setDetails() {
        getPortfolioDetail();
    }

    /**
     * Clears every figure, legend and chart, restores the single button caption, disables both
     * buttons, empties the global selected symbol and removes all symbols from the owner's watch.
     * The cached scrip, holding, netQuantity and currentWorth keep their values.
     */
    protected void resetScripField() {
        LogsKSE.SelectedSymbol = "";
        lblLegendCollateral.setText("");
        lblLegendHoldingType.setText("");
        lblLegendScrip.setText("");
        lblLengendCash.setText("");
        lblLegendCollateral.setIcon(null);
        lblLegendHoldingType.setIcon(null);
        lblLegendScrip.setIcon(null);
        lblLengendCash.setIcon(null);
        txtAvgPrice.setText("");
        txtCurrentPrice.setText("");
        txtCurrentWorth.setText("");
        txtHoldingCurrentWorth.setText("");
        txtHoldingInvestment.setText("");
        txtHoldingProfitLoss.setText("");
        txtInvestment.setText("");
        txtNetQuantity.setText("");
        txtNetWorth.setText("");
        txtPofitLoss.setText("");
        txtWorthCollaterals.setText("");
        txtWorthLedgerBalance.setText("");
        txtWorthProfitLoss.setText("");
        txtWorthSoldCollaterals.setText("");
        btnLiquidateSingle.setText("Liquidate");
        btnLiquidateSingle.setToolTipText(btnLiquidateSingle.getText());
        enableDisableButton(false);
        pnlChartScrip.removeAll();
        pnlChartScrip.repaint();
        pnlChartPortfolio.removeAll();
        pnlChartPortfolio.repaint();
        if ((portfolioWatchAdv != null)) {
            portfolioWatchAdv.Mwh.RemoveAllSymbolFromWatch();
        } else if ((portfolioWatchHistorical != null)) {
            portfolioWatchHistorical.Mwh.RemoveAllSymbolFromWatch();
        }

    }

    /**
     * Split percentages set by the scrip dataset builders and read later by the scrip chart's
     * tooltip; they hold the most recent multi-slice split.
     */
    private double perTotalInvestment;
    private double perScripInvestment;

    /**
     * With one scrip in the owner's list, the pie has a single slice for it. Otherwise the total
     * is split into the scrip and "Others" plus the tab caption, valued at total minus scrip.
     * Example: 3000 of 12000 gives slices 3000 and 9000, i.e. 25% and 75%. A zero total gives
     * infinite or NaN percentages rather than an exception. Any exception is printed, and the
     * dataset built so far is returned.
     */
    private DefaultPieDataset createScripDatasetAdvance(double currentWorth, double totalInvestment) {

        final DefaultPieDataset result = new DefaultPieDataset();
        try {
            if (portfolioWatchAdv.Scriplist.size() == 1) {
                result.setValue(scrip, new Double(currentWorth));
            } else {
                perScripInvestment = (currentWorth / totalInvestment) * 100;
                perTotalInvestment = 100 - perScripInvestment;
                result.setValue("Others " + lblTabType.getText(), new Double(totalInvestment - currentWorth));
                result.setValue(scrip, new Double(currentWorth));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Same as createScripDatasetAdvance, but decides single or split from the historical owner's
     * scrip list.
     */
    private DefaultPieDataset createScripDatasetHistorical(double currentWorth, double totalInvestment) {

        final DefaultPieDataset result = new DefaultPieDataset();
        try {
            if (portfolioWatchHistorical.Scriplist.size() == 1) {
                result.setValue(scrip, new Double(currentWorth));
            } else {
                perScripInvestment = (currentWorth / totalInvestment) * 100;
                perTotalInvestment = 100 - perScripInvestment;
                result.setValue("Others " + lblTabType.getText(), new Double(totalInvestment - currentWorth));
                result.setValue(scrip, new Double(currentWorth));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }
    /**
     * Base colours for the remainder slice and the scrip slice; each slice paints a radial
     * gradient toward a brighter shade.
     */
    private final Color OtherCollateralsColor = new Color(170, 213, 164);
    private final Color scripColor = new Color(16, 173, 12);

    /**
     * Builds a 3D pie with no title or legend but with tooltips. Slice labels are removed, the
     * background is transparent, the foreground is 30% opaque and there is no empty-data message.
     * Section paints use the same two keys as the dataset builders, so a key mismatch would leave
     * that slice in the default colour.
     */
    private JFreeChart createScripChart(final DefaultPieDataset dataset) {
        final JFreeChart chart = ChartFactory.createPieChart3D(
                null, // chart title
                dataset, // data
                false, // include legend
                true,
                false);

        final PiePlot plot = (PiePlot) chart.getPlot();

        // Gradient centred at (150, 90) with radius 300: the base colour at the centre, its
        // brighter shade from 150 px outward.
        Point2D center = new Point2D.Float(150, 90);
        float radius = 300;
        float[] dist = {0.0f, 0.5f};
        RadialGradientPaint p = new RadialGradientPaint(center, radius, dist, new Color[]{OtherCollateralsColor, OtherCollateralsColor.brighter()});
        RadialGradientPaint p2 = new RadialGradientPaint(center, radius, dist, new Color[]{scripColor, scripColor.brighter()});

        plot.setLabelGenerator(null);
        plot.setBackgroundAlpha(0.0f);
        plot.setForegroundAlpha(0.3f);
        plot.setInsets(RectangleInsets.ZERO_INSETS);
        plot.setNoDataMessage("");
        plot.setSectionPaint(scrip, p2);
        plot.setSectionPaint("Others " + lblTabType.getText(), p);

        // Every slice shows the same tooltip, with both sides' values and percentages: two
        // decimals by price, whole numbers by volume. Without a remainder key, i.e. the
        // single-scrip case, the other side is printed as zero and the scrip as 100%. Any
        // exception, such as an unknown key, gives an empty tooltip.
        plot.setToolTipGenerator(new PieToolTipGenerator() {
            public String generateToolTip(PieDataset ds, Comparable com) {

                try {
                    if (isPrice.isSelected()) {
                        if (ds.getKeys().contains("Others " + lblTabType.getText())) {
                            return scrip + " : " + Util.format2digit(ds.getValue(scrip) + "") + "  (" + Util.format2digit(perScripInvestment + "") + "%)"
                                    + "  |  Others " + lblTabType.getText() + " : " + Util.format2digit(ds.getValue("Others " + lblTabType.getText()) + "") + "  (" + Util.format2digit(perTotalInvestment + "") + "%)";
                        } else {
                            return scrip + " : " + Util.format2digit(ds.getValue(scrip) + "") + "  (100.00%)"
                                    + "  |  Others " + lblTabType.getText() + " :  0.00  (0.00%)";
                        }
                    } else if (isVolume.isSelected()) {
                        if (ds.getKeys().contains("Others " + lblTabType.getText())) {
                            return scrip + " : " + Util.format0digit(ds.getValue(scrip) + "") + "  (" + Util.format2digit(perScripInvestment + "") + "%)"
                                    + "  |  Others " + lblTabType.getText() + " : " + Util.format0digit(ds.getValue("Others " + lblTabType.getText()) + "") + "  (" + Util.format2digit(perTotalInvestment + "") + "%)";
                        } else {
                            return scrip + " : " + Util.format0digit(ds.getValue(scrip) + "") + "  (100%)"
                                    + "  |  Others " + lblTabType.getText() + " :  0  (0%)";
                        }
                    } else {
                        return "";
                    }
                } catch (Exception e) {
                    return "";
                }
            }
        });

        return chart;
    }

    /**
     * Builds the chart inside invokeLater, so it can be called from any thread; the arguments are
     * captured as final values. The ChartPanel is 6 px larger than the placeholder each way and
     * its bounds start at (-3, -3). The placeholder's size is read when the Runnable runs, so an
     * unlaid-out placeholder yields a 6 x 6 chart.
     */
    private void createScripChart(final double scripInvestment, final double totalInvestment) {

        Runnable doIt = new Runnable() {
            @Override
            public void run() {

                final int diffWidth = 6;
                final int diffheight = 6;

                DefaultPieDataset dataset = null;

                if (portfolioWatchAdv != null) {
                    dataset = createScripDatasetAdvance(scripInvestment, totalInvestment);
                } else if (portfolioWatchHistorical != null) {
                    dataset = createScripDatasetHistorical(scripInvestment, totalInvestment);
                }

                final JFreeChart chart = createScripChart(dataset);
                // A null background paint keeps the panel behind the chart visible, together with
                // the plot's zero background alpha.
                chart.setBackgroundPaint(null);

                final ChartPanel chartPanel = new ChartPanel(chart);
                chartPanel.setPreferredSize(new java.awt.Dimension(pnlChartScrip.getSize().width + diffWidth, pnlChartScrip.getSize().height + diffheight));
                chartPanel.setBounds(-diffWidth / 2, -diffheight / 2, pnlChartScrip.getSize().width + diffWidth, pnlChartScrip.getSize().height + diffheight);
                chartPanel.setPopupMenu(null);

                pnlChartScrip.removeAll();
                pnlChartScrip.add(chartPanel);
                pnlChartScrip.repaint();
            }
        };
        SwingUtilities.invokeLater(doIt);
    }

    /**
     * Split percentages from the last portfolio dataset, read by the portfolio chart's tooltip.
     */
    private double perCollaterals;
    private double perSold;
    /**
     * Values cached by setScripValues so that updateScripChartValues can redraw without re-reading
     * the feed.
     */
    private long netQuantity;
    private double currentWorth;
    private final Color collateralsColor = new Color(16, 173, 12);
    private final Color cashColor = new Color(141, 136, 41);
    /**
     * Collateral legend name from setRBName. setPortfolioWorth reapplies it on every refresh, and
     * it becomes the collateral slice key.
     */
    private String collateralsType = "";
    /**
     * Supplies localised strings for the loading message and the confirmation dialog titles.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * Two slices keyed by the current legend texts: collaterals, and cash made up of ledger
     * balance plus sold collaterals. Example: 80000, 15000, 5000 gives cash 20000 of a 100000
     * total, 80% and 20%. A zero total makes both percentages NaN.
     */
    private DefaultPieDataset createPortfolioDataset(double collaterals, double ledgerBalance, double soldCollaterals) {

        final DefaultPieDataset result = new DefaultPieDataset();

        double sold = ledgerBalance + soldCollaterals;
        double allInv = collaterals + sold;

        perCollaterals = (collaterals / allInv) * 100;
        perSold = (sold / allInv) * 100;

        result.setValue(lblLegendCollateral.getText(), new Double(collaterals));
        result.setValue(lblLengendCash.getText(), new Double(sold));

        return result;
    }

    /**
     * Same styling as the scrip chart, with gradients of the collaterals and cash colours. Paints
     * and tooltip look slices up by the legend texts, so those must not change between building
     * the dataset and hovering.
     */
    private JFreeChart createPortfolioChart(final DefaultPieDataset dataset) {
        final JFreeChart chart = ChartFactory.createPieChart3D(
                null, // chart title
                dataset, // data
                false, // include legend
                true,
                false);

        final PiePlot plot = (PiePlot) chart.getPlot();

        Point2D center = new Point2D.Float(150, 90);
        float radius = 300;
        float[] dist = {0.0f, 0.5f};
        RadialGradientPaint p = new RadialGradientPaint(center, radius, dist, new Color[]{collateralsColor, collateralsColor.brighter()});
        RadialGradientPaint p2 = new RadialGradientPaint(center, radius, dist, new Color[]{cashColor, cashColor.brighter()});

        plot.setLabelGenerator(null);
        plot.setBackgroundAlpha(0.0f);
        plot.setForegroundAlpha(0.3f);
        plot.setInsets(RectangleInsets.ZERO_INSETS);
        plot.setNoDataMessage("");
        plot.setSectionPaint(lblLengendCash.getText(), p2);
        plot.setSectionPaint(lblLegendCollateral.getText(), p);

        plot.setToolTipGenerator(new PieToolTipGenerator() {
            public String generateToolTip(PieDataset ds, Comparable com) {

                try {
                    // Both slices are printed whichever one is hovered; a legend text missing from
                    // the dataset throws and gives an empty tooltip.
                    return lblLengendCash.getText() + " : " + Util.format2digit(ds.getValue(lblLengendCash.getText()) + "") + "  (" + Util.format2digit(perSold + "") + "%)"
                            + "  |  " + lblLegendCollateral.getText() + " : " + Util.format2digit(ds.getValue(lblLegendCollateral.getText()) + "") + "  (" + Util.format2digit(perCollaterals + "") + "%)";
                } catch (Exception ex) {
                    return "";
                }
            }
        });

        return chart;
    }

    /**
     * Same invokeLater pattern and 6 px oversize as the scrip chart. The preferred height carries
     * an extra 100 px, while the bounds use only the 6 px margin.
     */
    private void createPortfolioChart(final double collaterals, final double ledgerBalance, final double soldCollaterals) {

        Runnable doIt = new Runnable() {
            @Override
            public void run() {

                final int diffWidth = 6;
                final int diffheight = 6;

                final DefaultPieDataset dataset = createPortfolioDataset(collaterals, ledgerBalance, soldCollaterals);
                final JFreeChart chart = createPortfolioChart(dataset);
                chart.setBackgroundPaint(null);
                chart.setBorderPaint(Green);
                chart.setBorderVisible(false);

                final ChartPanel chartPanel = new ChartPanel(chart);
                chartPanel.setPreferredSize(new java.awt.Dimension(pnlChartPortfolio.getSize().width + diffWidth, pnlChartPortfolio.getSize().height + diffheight + 100));
                chartPanel.setBounds(-diffWidth / 2, -diffheight / 2, pnlChartPortfolio.getSize().width + diffWidth, pnlChartPortfolio.getSize().height + diffheight);
                chartPanel.setPopupMenu(null);
                chartPanel.setOpaque(true);

                pnlChartPortfolio.removeAll();
                pnlChartPortfolio.add(chartPanel);
                pnlChartPortfolio.repaint();
            }
        };
        SwingUtilities.invokeLater(doIt);
    }

    /**
     * Opens a market-order confirmation to close the current scrip position on the advanced
     * owner's account. It needs attended mode, a stored scrip, a non-empty quantity field and a
     * selected account; if any is missing it returns silently. If the scrip is already in the
     * outstanding log for that account, a message with its outstanding share count is shown
     * instead.
     */
    public void openTradeWindowAdvance() {

        if (LogCommon.isUnattended) {
            return;
        }
        if (!(scrip.trim().length() > 0)) {
            return;
        } else if (!(txtNetQuantity.getText().trim().length() > 0)) {
            return;
        } else if ((portfolioWatchAdv.getSelectedAccountNo().equalsIgnoreCase(""))) {
            return;
        }

        // Market is derived from the symbol, as in the feed lookups.
        String Market = UtilKSE.GetMarketFromsymbol(scrip);

        // Prevents a second liquidation while orders for this scrip are still outstanding for the
        // account.
        if (!OutstandingLogUtil.isScripInOutstandinglog(scrip, portfolioWatchAdv.getSelectedAccountNo())) {

            // Volume comes from the on-screen text with commas removed. For a short position the
            // minus sign is dropped.
            int Volume = Math.abs(Integer.parseInt(txtNetQuantity.getText().replaceAll("\\,", "")));
            String Account = portfolioWatchAdv.getSelectedAccountNo();;
            String TransType = "";
            String WinType = "";
           
            // a short position (negative quantity) is liquidated by buying
            if (isBuy) {
                TransType = "BUY";
                WinType = "Buy";
            } else {
                TransType = "SELL";
                WinType = "Sell";
            }

            // Market order at price 0 with an empty PIN; the confirmation dialog shows it before
            // anything is sent.
            OrderBean bean = new OrderBean();
            bean.setMarket(Market);
            bean.setOrderType("MKT");
            bean.setOrderTransactionType(TransType);
            bean.setScrip(scrip);
            bean.setVolume(Volume);
            bean.setPrice(0);
            bean.setAccount(Account);
            bean.setPIN("");

            // SELL becomes the three-letter code SEL, the same code the bulk liquidation uses; BUY
            // is left unchanged.
            if (bean.getOrderTransactionType().equalsIgnoreCase("SELL")) {
                bean.setOrderTransactionType("SEL");
            } else if (WinType.equalsIgnoreCase("SHORT SELL")) {
                bean.setOrderTransactionType("SHS");
            }

            openWindow(bean);

        } else {
            // The count is formatted as a whole number into the message; nothing is opened in this
            // case.
            String msg = Util.format0digit(OutstandingLogUtil.ScripInOutstandinglogCount(scrip) + "") + " shares of '" + scrip + "' are already outstanding in the market and can not be liquidated.";
            MyOptionPane.showMessage(MessageType.Information, msg, "Liquidate Order", true);
        }
    }

    /**
     * Same steps as openTradeWindowAdvance, taking the account from the historical owner.
     */
    public void openTradeWindowHistorical() {

        if (LogCommon.isUnattended) {
            return;
        }

        if (!(scrip.trim().length() > 0)) {
            return;
        } else if (!(txtNetQuantity.getText().trim().length() > 0)) {
            return;
        } else if ((portfolioWatchHistorical.getSelectedAccountNo().equalsIgnoreCase(""))) {
            return;
        }


        String Market = UtilKSE.GetMarketFromsymbol(scrip);

        if (!OutstandingLogUtil.isScripInOutstandinglog(scrip, portfolioWatchHistorical.getSelectedAccountNo())) {

            // Quantity text that is not an int once commas are removed throws out of this method;
            // the single-liquidate handler has no catch around it.
            int Volume = Math.abs(Integer.parseInt(txtNetQuantity.getText().replaceAll("\\,", "")));
            String Account = portfolioWatchHistorical.getSelectedAccountNo();
            String TransType = "";
            String WinType = "";
            
            // isBuy comes from the last successful quantity parse in setScripValues: negative net
            // quantity means buy back, otherwise sell.
            if (isBuy) {
                TransType = "BUY";
                WinType = "Buy";
            } else {
                TransType = "SELL";
                WinType = "Sell";
            }

            OrderBean bean = new OrderBean();
            bean.setMarket(Market);
            bean.setOrderType("MKT");
            bean.setOrderTransactionType(TransType);
            bean.setScrip(scrip);
            bean.setVolume(Volume);
            bean.setPrice(0);
            bean.setAccount(Account);
            bean.setPIN("");

            if (bean.getOrderTransactionType().equalsIgnoreCase("SELL")) {
                bean.setOrderTransactionType("SEL");
            } else if (WinType.equalsIgnoreCase("SHORT SELL")) {
                bean.setOrderTransactionType("SHS");
            }

            openWindow(bean);

        } else {
            String msg = Util.format0digit(OutstandingLogUtil.ScripInOutstandinglogCount(scrip) + "") + " shares of '" + scrip + "' are already outstanding in the market and can not be liquidated.";
            MyOptionPane.showMessage(MessageType.Information, msg, "Liquidate Order", true);
        }
    }

    /**
     * Wraps an OrderConfirmation for the bean in a dialog owned by the main frame. The house icon
     * is downloaded once and cached in AppConfig; a failed download is printed and the cached
     * value is used as it stands.
     */
    private void openWindow(OrderBean ord) {
        String WinType = ord.getOrderTransactionType();
        OrderConfirmation OC = new OrderConfirmation(WinType, ord, true);
        jd = new NxGDialogBox(TradeCast.getInstance().frame, true);
        try {
            if (AppConfig.houseIcon == null) {
                AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        jd.setIconImage(AppConfig.houseIcon);
        jd.getContentPane().add(OC);
        // Titles for Sell and Buy come from language constants; any other type is used as a key
        // with whitespace removed. The beans built here carry BUY, which matches the Buy branch
        // case-insensitively, or SEL, which takes the last branch.
        if (WinType.equalsIgnoreCase("Sell")) {
            jd.setTitle(languageCentre.getValue(LanguageConstant.Sell) + " " + languageCentre.getValue(LanguageConstant.OrderConfirmation));
        } else if (WinType.equalsIgnoreCase("Buy")) {
            jd.setTitle(languageCentre.getValue(LanguageConstant.Buy) + " " + languageCentre.getValue(LanguageConstant.OrderConfirmation));
        } else {
            jd.setTitle(languageCentre.getValue(WinType.replaceAll("\\s", "")) + " " + languageCentre.getValue(LanguageConstant.OrderConfirmation));
        }
        // Size is 320 x 190 plus 35 px on Windows 7 and 30 px elsewhere. Centring uses the
        // unpadded 190, so on a 1920 x 1080 screen the dialog is placed at (800, 445).
        int w = 320, h = 190;
        if (Util.isWindow7()) {
            jd.setSize(w, h + 35);
        } else {
            jd.setSize(w, h + 30);
        }
        Toolkit kit = Toolkit.getDefaultToolkit();
        Dimension d = kit.getScreenSize();
        jd.setLocation(new Point((d.width - w) / 2, (d.height - h) / 2));
        jd.setResizable(false);
        jd.setVisible(true);
    }

    /**
     * Lets the owners write to this panel's status line with a message type.
     */
    public void setMessage(MessageType messageType, String message) {
        Util.setMessage(lblMessage, messageType, message);
    }

    /**
     * Applies b to both buttons only when a scrip is stored, the plain GetSingleFeed lookup finds
     * it, and the market status neither contains PRE in any case nor equals either off-hour code.
     * In every other case both buttons are disabled, whatever b is.
     */
    protected void enableDisableButton(boolean b) {
        if (!scrip.equalsIgnoreCase("")) {
            MarketFeed mktFeed = mediator.MwPanel.GetSingleFeed(scrip, UtilKSE.GetMarketFromsymbol(scrip));
            if (mktFeed == null) {
                btnLiquidateAll.setEnabled(false);
                btnLiquidateSingle.setEnabled(false);
            } else if (LogsKSE.MarketStauts.toUpperCase().indexOf("PRE") >= 0 || LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP")) {
                btnLiquidateAll.setEnabled(false);
                btnLiquidateSingle.setEnabled(false);
            } else {
                btnLiquidateAll.setEnabled(b);
                btnLiquidateSingle.setEnabled(b);
            }

        } else {
            btnLiquidateAll.setEnabled(false);
            btnLiquidateSingle.setEnabled(false);
        }
    }

    /**
     * Redraws the scrip pie from cached values. By price it parses holding, which must be numeric;
     * by volume it uses the owner's total net quantity as the denominator.
     */
    private void updateScripChartValues() {
        if (isPrice.isSelected()) {
            createScripChart(currentWorth, Double.parseDouble(holding));
        } else if (isVolume.isSelected()) {
            if (portfolioWatchAdv != null) {
                createScripChart(netQuantity, portfolioWatchAdv.netQty);
            } else if (portfolioWatchHistorical != null) {
                createScripChart(netQuantity, portfolioWatchHistorical.netQty);
            }
        }
    }

    /**
     * Sets the collateral legend name and tooltip and keeps the name in collateralsType for later
     * refreshes.
     */
    void setRBName(String get) {
        collateralsType = get;
        lblLegendCollateral.setText(get);
        lblLegendCollateral.setToolTipText(get);
    }

    /**
     * Builds one market order per entry in the advanced owner's scrip list, using the watch's feed
     * table for quantity, market and symbol. Quantity 0 or more becomes a SEL order and a negative
     * one a BUY, with volume as the absolute value, so a zero quantity gives a sell of volume 0.
     * An entry missing from the feed table, or a non-integer quantity, throws to the caller's
     * catch.
     */
    private void setOrderFromAdvance() {
        Hashtable<String, MarketFeed> all = portfolioWatchAdv.Mwh.GetAllScripWithFeed();

        if (portfolioWatchAdv.Scriplist.size() > 0) {
            ArrayList<OrderBean> executelist = new ArrayList<OrderBean>();
            ArrayList<OrderBean> outstandinglist = new ArrayList<OrderBean>();

            for (int i = 0; i < portfolioWatchAdv.Scriplist.size(); i++) {
                String scr = portfolioWatchAdv.Scriplist.get(i);

                // Scrip list entries are used as feed-table keys exactly as they stand.
                MarketFeed feed = all.get(scr);
                int vol = Integer.parseInt(feed.netQty.replaceAll("\\,", ""));

                OrderBean ord = new OrderBean();
                ord.setAccount(portfolioWatchAdv.getSelectedAccountNo());
                ord.setMarket(feed.market);
                ord.setVolume(Math.abs(vol));
                ord.setScrip(feed.symbol);

                if (vol >= 0) {
                    ord.setOrderType("SEL");
                    ord.setOrderTransactionType("SEL");
                } else {
                    ord.setOrderType("BUY");
                    ord.setOrderTransactionType("BUY");
                }

                // Orders for scrips with outstanding entries go to a separate list, so the bulk
                // dialog receives them apart from the ones it can run.
                if (isInOusstandingLog(scr)) {
                    outstandinglist.add(ord);
                } else {
                    executelist.add(ord);
                }
            }

            new LiquidateAllOrderDialog(TradeCast.getInstance().frame, portfolioWatchAdv.getSelectedAccountNo(), executelist, outstandinglist);
            executelist.clear();
        }
    }

    /**
     * Same as setOrderFromAdvance, using the historical owner's list, feed table and account.
     */
    private void setOrderFromHistorical() {
        Hashtable<String, MarketFeed> all = portfolioWatchHistorical.Mwh.GetAllScripWithFeed();

        if (portfolioWatchHistorical.Scriplist.size() > 0) {
            ArrayList<OrderBean> executelist = new ArrayList<OrderBean>();
            ArrayList<OrderBean> outstandinglist = new ArrayList<OrderBean>();

            for (int i = 0; i < portfolioWatchHistorical.Scriplist.size(); i++) {
                String scr = portfolioWatchHistorical.Scriplist.get(i);

                MarketFeed feed = all.get(scr);
                int vol = Integer.parseInt(feed.netQty.replaceAll("\\,", ""));

                OrderBean ord = new OrderBean();
                ord.setAccount(portfolioWatchHistorical.getSelectedAccountNo());
                ord.setMarket(feed.market);
                ord.setVolume(Math.abs(vol));
                ord.setScrip(feed.symbol);

                if (vol >= 0) {
                    ord.setOrderType("SEL");
                    ord.setOrderTransactionType("SEL");
                } else {
                    ord.setOrderType("BUY");
                    ord.setOrderTransactionType("BUY");
                }

                if (isInOusstandingLog(scr)) {
                    outstandinglist.add(ord);
                } else {
                    executelist.add(ord);
                }
            }

            new LiquidateAllOrderDialog(TradeCast.getInstance().frame, portfolioWatchHistorical.getSelectedAccountNo(), executelist, outstandinglist);
            executelist.clear();
        }
    }

    /**
     * Only entries containing ';' are checked: the text before the first ';' is looked up in the
     * outstanding log for the owner's selected account, so "X;Y" checks "X". An entry without ';'
     * always counts as not outstanding.
     */
    private boolean isInOusstandingLog(String scr) {
        boolean isFound = false;
        if (scr.indexOf(";") >= 0) {
            String sym = scr.split("\\;", -1)[0];
            if (portfolioWatchAdv != null) {
                if (OutstandingLogUtil.isScripInOutstandinglog(sym, portfolioWatchAdv.getSelectedAccountNo())) {
                    isFound = true;
                }
            } else if ((portfolioWatchHistorical != null)) {
                if (OutstandingLogUtil.isScripInOutstandinglog(sym, portfolioWatchHistorical.getSelectedAccountNo())) {
                    isFound = true;
                }
            }
        }
        return isFound;
    }
}
