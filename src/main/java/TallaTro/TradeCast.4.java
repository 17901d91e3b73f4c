package TallaTro;

import Exposure.CustomExposure;

import Logs.AccountStatement;
import Logs.ActivityLog;
import Logs.DailyTradeReport;
import Logs.OrderHistory;
import Logs.PreviousAccountStatement;
import Logs.PreviousOrderHistory;
import Logs.WithdrawStatement;

import Orders.BunchOrder;
import Orders.OrderBase;
import Orders.OrderImport;
import Orders.StrategyOrder;
import Orders.Trade;

import SC.AccountReport;
import SC.Disclaimer;
import SC.FundamentalForm;
import SC.OpenAndCDC;
import SC.TradingSignal;
import SC.Trans;

import Screener.AnnualStatement_Single;
import Screener.QuarterStatement_Single;
import Screener.ScriptDetails;
import Ticker.Ticker_2;
import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Title;
import java.awt.TrayIcon;
import java.io.Serializable;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import languages.LanguageConstant;

import windows.BankHistorical;
import windows.CapitalAnalytics;
import windows.ClosePriceExport;
import windows.CreatePinCode;
import windows.CreateSecondaryPassword;
import windows.DetailedQuote;
import windows.ExBenefitsWindow;
import windows.ExchangeStatsSummery;
import windows.FundTransfer;
import windows.InvestorLounge;
import windows.JSInternalBankTransfer;
import windows.MarketDataExport;
import windows.Prefrences;
import windows.ScripBrowse;
import windows.ScripHistory;
import windows.ScripWisePosition;
import windows.SectorPerformance;
import windows.ShortcutKeys;
import windows.TopMovers;
import windows.WithdrawalBankRequest;
import windows.WithdrawalChequeAndBankRequest;
import windows.WithdrawalRequest;
import windows.XDividendWindow;
import windows.bipl.CustomerVerificationBIPL;
import windows.bipl.FundTransferBIPL;
import windows.js.CustodyNetShares;
import windows.js.JSExposure;
import windows.js.JSFundTransfer;
import windows.js.JSFundTransferStatement;
import windows.js.MarkDelivery;
import windows.periodic.PeriodicTradeDetail;
import windows.periodic.PeriodicTradeDetailByDealer;
import windows.periodic.PeriodicTradeSummary;
import windows.periodic.PeriodicTradeSummaryByDealer;
import windows.periodic.PreviousPeriodicTradeDetail;
import windows.pmex.PMEX_AccountStatement;
import windows.pmex.PMEX_ContractBrowse;
import windows.pmex.PMEX_ExpiringPosition;
import windows.pmex.PMEX_Ladder;
import windows.pmex.PMEX_PeriodicTradeDetail;
import windows.pmex.PMEX_PeriodicTradeSummary;
import windows.pmex.PMEX_RiskWatch;
import windows.pmex.PMEX_VaultPosition;
import windows.pmex.buyingpower.PMEX_BuyingPower;
import windows.pmex.order.PMEX_OrderBase;
import windows.pmex.watches.PMEX_Matrix;

/**
 * Holds the panels behind each dockable view. createViewComponent maps a view title to the
 * component shown for it. Panels assigned there are rebuilt on every call, so a fresh instance
 * replaces whatever the field held before.
 */
public class TradeCast implements Serializable {

    public Ticker_2 TopMovers = null;

    /* Common*/
    private JPanel PanelLayoutButton;
    public JPanel PanelMarketWatch;
    private JPanel PanelMessageWindow;
    private JPanel PanelTradeLog;
    private JPanel PanelOutStanding;
    private JPanel PanelActivityLog;
    public JPanel PanelMBP;
    public JPanel PanelMBO;
    public JPanel PanelHistoricalData;
    private JPanel PanelPreference;
    private JPanel PanelDetailQuote;
    private JPanel PanelShortcutKeys;
    private JPanel PanelDailyReport;
    private JPanel PanelScripBrowse;
    private JPanel PanelTopMovers;
    private JPanel PanelSectorPerformance;
    private JPanel PanelExposureWatch;
    private JPanel PanelExposureWatchJS;
    private JPanel PanelAccountStatement;
    private JPanel PanelPreviousAccountStatement;
    private JPanel PanelOrderHistory;
    private JPanel PanelPreviousOrderHistory;
    private JPanel PanelCapitalAnalytics;
    private JPanel PanelInvestorLounge;
    private JPanel PanelScripHistory;
    private JPanel PanelScripWisePosition;
    private JPanel PanelClosePriceExport;
    private JPanel PanelBunchOrder;
    private JPanel PanelWithdrawlRequest;
    private JPanel PanelJSFundTransfer;
    private JPanel PanelJSInternalBankTransfer;
    private JPanel PanelFundTransfer;
    private JPanel PanelFundTransferBIPL;
    private JPanel PanelCustomerVerificationBIPL;
    private JPanel PanelMarkDeliveryJS;
    private JPanel PanelWithDrawStatement;
    private JPanel PanelFundTransferStatement;
    private JPanel PanelBuySell;
    private JPanel PanelShortSell;
    private JPanel PanelChangeOrder;
    private JPanel PanelCancel;
    private JPanel PanelOrderExportImport;
    private JPanel PanelXDividendWindow;
    private JPanel PanelExBenefitsWindow;
    private JPanel PanelBankHistorical;
    private JPanel PanelStrategyOrder;
    private JPanel PanelExchangeStatsSummery;
    private JPanel PanelMarketDataExport;
    private JPanel PanelFundamental;
    private JPanel PanelTradingSignal;
    private JPanel PanelTransactionHistory;
    private JPanel PanelOpenAndCDC;
    private JPanel PanelStatement;
    private JPanel PanelQuarterStatement;
    private JPanel PanelDisclaimer;
    private JPanel PanelTrade;
    private JPanel PanelLedgerActivity;
    private JPanel PanelInvestmentReport;
    private JPanel PanelCreatePinCode;
    private JPanel PanelCreateSecondaryPassword;
    private JPanel PanelPeriodicTradeSummary;
    private JPanel PanelPeriodicTradeDetail;
    private JPanel PanelPeriodicTradeSummaryByDealer;
    private JPanel PanelPeriodicTradeDetailByDealer;
    private JPanel PanelPreviousPeriodicTradeDetail;
    private JPanel PanelCustodyNetShares;
    private JPanel PanelScriptDetails;
    /*PMEX Code*/
    public PMEX_Matrix Panel_PMEX_Matrix;
    private JPanel Panel_PMEX_MarketWatch;
    private PMEX_ContractBrowse PanelContractBrowse;
    public PMEX_Ladder Panel_PMEX_Leader;
    private JPanel Panel_PMEX_BuySell;
    private JPanel Panel_PMEX_WorkingOrder;
    private JPanel Panel_PMEX_TradedOrder;
    private JPanel Panel_PMEX_OrderActivity;
    private JPanel Panel_PMEX_TopMovers;
    private JPanel Panel_PMEX_BuyingPower;
    private JPanel Panel_PMEX_RiskWatch;
    private JPanel Panel_PMEX_PeriodicTradeSummary;
    private JPanel Panel_PMEX_PeriodicTradeDetail;
    private JPanel Panel_PMEX_AccountStatement;
    private JPanel Panel_PMEX_ExpiringPosition;
    private JPanel Panel_PMEX_VaultPosition;

    /**
     * Titles are compared in this order and the first match wins. A title equal to more than one
     * constant takes the earlier branch, so reordering the branches can change which panel a title
     * gets. Most titles are compared with equals, so case must match exactly. The two PMEX titles
     * for buying power and risk watch use equalsIgnoreCase instead. A null title throws
     * NullPointerException on the first comparison. A title that matches nothing yields a "Not
     * implemented" label rather than null.
     */
    private JComponent createViewComponent(final String title) {

        JComponent c = null;
        {
            // This branch and the next two, plus the layout, market watch, message, depth,
            // outstanding, trade log, PMEX working, traded and activity branches, return an
            // existing field without creating it. Those panels must be assigned elsewhere before
            // the view is requested, or the caller receives null.
            if (title.equals(Title.PMEX_Matirx)) {
                return Panel_PMEX_Matrix;
            } else if (title.equals("Commodity Watches")) {
                return Panel_PMEX_MarketWatch;
            } else if (title.equals(Title.PMEX_Ladder)) {
                return Panel_PMEX_Leader;
            } else if (title.equals(Title.LayoutButton)) {
                return PanelLayoutButton;
            } else if (title.equals(LanguageConstant.MarketWatch)) {
                return PanelMarketWatch;
            } else if (title.equals(LanguageConstant.MessageWindow)) {
                return PanelMessageWindow;
            } else if (title.equals(LanguageConstant.MarketDepthByPrice)) {
                return PanelMBP;
            } else if (title.equals(LanguageConstant.MarketDepthByOrder)) {
                return PanelMBO;
            } else if (title.equals(LanguageConstant.OutstandingLog)) {
                return PanelOutStanding;
            } else if (title.equals(LanguageConstant.TradeLog)) {
                return PanelTradeLog;
            } else if (title.equals(LanguageConstant.Preferences) || title.equals(LanguageConstant.ChangePassword)
                    || title.equals(LanguageConstant.ChangePIN) || title.equals(LanguageConstant.Fonts)) {
                // One Prefrences panel serves four titles. Only the password and PIN titles add a
                // tray hint first; the preferences and fonts titles open it without one.
                if (title.equals(LanguageConstant.ChangePassword)) {
                    setTrayMessage("Change Password: ", "Hint: aBcdeF11", TrayIcon.MessageType.INFO);
                } else if (title.equals(LanguageConstant.ChangePIN)) {
                    setTrayMessage("Change PIN: ", "Minimum four(4) digits required.", TrayIcon.MessageType.INFO);
                }
                PanelPreference = new Prefrences("");
                return PanelPreference;
            } else if (title.equals(LanguageConstant.DetailedQuote)) {

                // The flag is static on LogCommon and is set right after the first hint. The tip
                // is then shown once per run, not once per window. The same pattern guards the
                // scrip browse and top movers hints.
                if (!LogCommon.isShowDetailQuoteHelp) {
                    setTrayMessage("Detailed Quote: ", "Change scrip by double clicking the scrip cell.", TrayIcon.MessageType.INFO);
                    LogCommon.isShowDetailQuoteHelp = true;
                }
                PanelDetailQuote = new DetailedQuote();
                return PanelDetailQuote;
            } else if (title.equals(LanguageConstant.ShortcutKeys)) {
                PanelShortcutKeys = new ShortcutKeys();
                return PanelShortcutKeys;
            } else if (title.equals(LanguageConstant.DailyTradeReport)) {
                PanelDailyReport = new DailyTradeReport();
                return PanelDailyReport;

            } else if (title.equals(LanguageConstant.ScripBrowse)) {
                if (!LogCommon.isShowScripBrowseHelp) {
                    setTrayMessage("Scrip Browse: ", "Drag and Drop Scrip to add in My Watches.", TrayIcon.MessageType.INFO);
                    LogCommon.isShowScripBrowseHelp = true;
                }

                PanelScripBrowse = new ScripBrowse();
                return PanelScripBrowse;
            } else if (title.equals(Title.CapitalAnalytics)) {
                PanelCapitalAnalytics = new CapitalAnalytics();
                return PanelCapitalAnalytics;
            } else if (title.equals(Title.InvestorLounge)) {
                PanelInvestorLounge = new InvestorLounge();
                return PanelInvestorLounge;
            } else if (title.equals(LanguageConstant.Top30Movers)) {
                if (!LogCommon.isShowTopMoversHelp) {
                    setTrayMessage("Top 30 Movers: ", "Drag and Drop Scrip to add in My Watches.", TrayIcon.MessageType.INFO);
                    LogCommon.isShowTopMoversHelp = true;
                }
                PanelTopMovers = new TopMovers(FormName.TopMovers);
                return PanelTopMovers;
            } else if (title.equals(LanguageConstant.SectorPerformance)) {
                PanelSectorPerformance = new SectorPerformance();
                return PanelSectorPerformance;
            } else if (title.equals(LanguageConstant.ExposureWatch)) {
                // The configured type is compared ignoring case. Only "SingleTab" selects the JS
                // exposure panel; any other value, including an empty one, falls back to
                // CustomExposure.
                if (AppConfig.ExposureWindowType.equalsIgnoreCase("SingleTab")) {
                    PanelExposureWatchJS = new JSExposure();
                    return PanelExposureWatchJS;
                } else {
                    PanelExposureWatch = new CustomExposure();
                    return PanelExposureWatch;
                }
            } else if (title.equals(LanguageConstant.AccountStatement)) {
                PanelAccountStatement = new AccountStatement();
                return PanelAccountStatement;
            } else if (title.equals(LanguageConstant.PreviousAccountStatement)) {
                PanelPreviousAccountStatement = new PreviousAccountStatement();
                return PanelPreviousAccountStatement;
            } else if (title.equals(LanguageConstant.OrderHistory)) {
                PanelOrderHistory = new OrderHistory();
                return PanelOrderHistory;
            } else if (title.equals(LanguageConstant.PreviousOrderHistory)) {
                PanelPreviousOrderHistory = new PreviousOrderHistory();
                return PanelPreviousOrderHistory;
            } else if (title.equals(LanguageConstant.ScripHistory)) {
                PanelScripHistory = new ScripHistory();
                return PanelScripHistory;
            } else if (title.equals(LanguageConstant.ScripWisePosition)) {
                PanelScripWisePosition = new ScripWisePosition();
                return PanelScripWisePosition;
            } else if (title.equals(Title.ClosePriceExport)) {
                PanelClosePriceExport = new ClosePriceExport();
                return PanelClosePriceExport;
            } else if (title.equals(LanguageConstant.ActivityLog)) {
                PanelActivityLog = new ActivityLog("");
                return PanelActivityLog;
            } else if (title.equals(LanguageConstant.BunchOrder)) {
                PanelBunchOrder = new BunchOrder();
                return PanelBunchOrder;
            } else if (title.equals(LanguageConstant.CashWithdrawalRequest)) {
                // If WithdrawalRequestType matches none of the three names, no new panel is built
                // and the field keeps its previous value. On the first request that value is null,
                // so null is returned.
                if (AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequest")) {
                    PanelWithdrawlRequest = new WithdrawalRequest();
                } else if (AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalRequestBank")) {
                    PanelWithdrawlRequest = new WithdrawalBankRequest();
                } else if (AppConfig.WithdrawalRequestType.equalsIgnoreCase("WithdrawalChequeAndBankRequest")) {
                    PanelWithdrawlRequest = new WithdrawalChequeAndBankRequest();
                }
                return PanelWithdrawlRequest;
            } else if (title.equals(LanguageConstant.JSFundTransferRequest)) {
                PanelJSFundTransfer = new JSFundTransfer();
                return PanelJSFundTransfer;
            } else if (title.equals(LanguageConstant.JSinternalBankFundTransfer)) {
                PanelJSInternalBankTransfer = new JSInternalBankTransfer();
                return PanelJSInternalBankTransfer;
            } else if (title.equals(LanguageConstant.FundTransfer)) {
                PanelFundTransfer = new FundTransfer();
                return PanelFundTransfer;
            } else if (title.equals(LanguageConstant.FundTransferBIPL)) {
                PanelFundTransferBIPL = new FundTransferBIPL();
                return PanelFundTransferBIPL;
            } else if (title.equals(LanguageConstant.CustomerVerificationBIPL)) {
                PanelCustomerVerificationBIPL = new CustomerVerificationBIPL();
                return PanelCustomerVerificationBIPL;
            } else if (title.equals(LanguageConstant.MarkDelivery)) {
                PanelMarkDeliveryJS = new MarkDelivery();
                return PanelMarkDeliveryJS;
            } else if (title.equals(LanguageConstant.CashWithdrawalStatement)) {
                PanelWithDrawStatement = new WithdrawStatement();
                return PanelWithDrawStatement;
            } else if (title.equals(Title.FundTransferStatement)) {
                PanelFundTransferStatement = new JSFundTransferStatement();
                return PanelFundTransferStatement;
            } else if (title.equals(LanguageConstant.Buy)) {
                // Buy, leverage buy, MFS and sell all build a bare OrderBase into the same field.
                // The panel itself does not receive the title here, so whatever distinguishes
                // these modes is not set by this method.
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(LanguageConstant.LeverageBuy)) {
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(Title.MFS)) {
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(LanguageConstant.Sell)) {
                PanelBuySell = new OrderBase();
                return PanelBuySell;
            } else if (title.equals(LanguageConstant.ChangeOrder)) {
                // Change, cancel and short sell each build a plain OrderBase but keep it in a
                // separate field from the buy and sell panel.
                PanelChangeOrder = new OrderBase();
                return PanelChangeOrder;
            } else if (title.equals(LanguageConstant.Cancel)) {
                PanelCancel = new OrderBase();
                return PanelCancel;
            } else if (title.equals(LanguageConstant.OrderImport)) {
                PanelOrderExportImport = new OrderImport();
                return PanelOrderExportImport;
            } else if (title.equals(LanguageConstant.XDividendWindow)) {
                PanelXDividendWindow = new XDividendWindow();
                return PanelXDividendWindow;
            } else if (title.equals(LanguageConstant.ExBenefitsWindow)) {
                PanelExBenefitsWindow = new ExBenefitsWindow();
                return PanelExBenefitsWindow;
            } else if (title.equals(LanguageConstant.BankHistorical)) {
                PanelBankHistorical = new BankHistorical();
                return PanelBankHistorical;
            } else if (title.equals(LanguageConstant.StrategyOrder)) {
                PanelStrategyOrder = new StrategyOrder();
                return PanelStrategyOrder;
            } else if (title.equals(LanguageConstant.ShortSell)) {
                PanelShortSell = new OrderBase();
                return PanelShortSell;
            } else if (title.equals(LanguageConstant.IndicesSummary)) {
                PanelExchangeStatsSummery = new ExchangeStatsSummery();
                return PanelExchangeStatsSummery;
            } else if (title.equals(LanguageConstant.MarketDataExport)) {
                PanelMarketDataExport = new MarketDataExport();
                return PanelMarketDataExport;
            } else if (title.equals(Title.Fundamentals)) {
                PanelFundamental = new FundamentalForm();
                return PanelFundamental;
            } else if (title.equals(Title.TradingSignal)) {
                PanelTradingSignal = new TradingSignal();
                return PanelTradingSignal;
            } else if (title.equals(Title.TransactionHistory)) {
                PanelTransactionHistory = new Trans();
                return PanelTransactionHistory;
            } else if (title.equals(Title.Disclaimer)) {
                PanelDisclaimer = new Disclaimer();
                return PanelDisclaimer;
            } else if (title.equals(Title.OpenNCDCPosition)) {
                PanelOpenAndCDC = new OpenAndCDC();
                return PanelOpenAndCDC;
            } else if (title.equals(LanguageConstant.Trade)) {
                PanelTrade = new Trade();
                return PanelTrade;
            } else if (title.equals(Title.LedgerActivity)) {
                // Ledger activity and investment report both use AccountReport with no arguments.
                // They are held in separate fields, so each view gets its own instance.
                PanelLedgerActivity = new AccountReport();
                return PanelLedgerActivity;
            } else if (title.equals(Title.InvestmentReport)) {
                PanelInvestmentReport = new AccountReport();
                return PanelInvestmentReport;
            } else if (title.equals(LanguageConstant.CreatePIN)) {
                PanelCreatePinCode = new CreatePinCode();
                return PanelCreatePinCode;
            } else if (title.equals(Title.CreateSecondaryPassword)) {
                PanelCreateSecondaryPassword = new CreateSecondaryPassword();
                return PanelCreateSecondaryPassword;
            } else if (title.equals(Title.PMEX_ContractBrowse)) {
                // The contract browser is built with both constructor arguments null.
                PanelContractBrowse = new PMEX_ContractBrowse(null, null);
                return PanelContractBrowse;
            } /* PMEX Code */ else if (title.equals(Title.PMEX_Buy)) {
                // PMEX buy and sell share one field but pass their own title to PMEX_OrderBase,
                // unlike the non-PMEX order panels.
                Panel_PMEX_BuySell = new PMEX_OrderBase(Title.PMEX_Buy);
                return Panel_PMEX_BuySell;
            } else if (title.equals(Title.PMEX_Sell)) {
                Panel_PMEX_BuySell = new PMEX_OrderBase(Title.PMEX_Sell);
                return Panel_PMEX_BuySell;
            } else if (title.equals(Title.PMEX_WorkingOrder)) {
                return Panel_PMEX_WorkingOrder;
            } else if (title.equals(Title.PMEX_TradedOrder)) {
                return Panel_PMEX_TradedOrder;
            } else if (title.equals(Title.PMEX_OrderActivity)) {
                return Panel_PMEX_OrderActivity;
            } else if (title.equals(Title.PMEX_TopMovers)) {
                // Shares the TopMovers class with the equity view, selected by a different form
                // name. Unlike the equity view, no tray hint is shown.
                Panel_PMEX_TopMovers = new TopMovers(FormName.PMEX_TopMovers);
                return Panel_PMEX_TopMovers;
            } else if (title.equalsIgnoreCase(Title.PMEX_BuyingPower)) {
                Panel_PMEX_BuyingPower = new PMEX_BuyingPower();
                return Panel_PMEX_BuyingPower;
            } else if (title.equalsIgnoreCase(Title.PMEX_RiskWatch)) {
                Panel_PMEX_RiskWatch = new PMEX_RiskWatch();
                return Panel_PMEX_RiskWatch;
            } else if (title.equals(Title.PMEX_AccountStatement)) {
                Panel_PMEX_AccountStatement = new PMEX_AccountStatement();
                return Panel_PMEX_AccountStatement;
            } else if (title.equals(Title.PMEX_ExpiringPosition)) {
                Panel_PMEX_ExpiringPosition = new PMEX_ExpiringPosition();
                return Panel_PMEX_ExpiringPosition;
            } else if (title.equals(Title.PMEX_PeriodicTradeSummary)) {
                Panel_PMEX_PeriodicTradeSummary = new PMEX_PeriodicTradeSummary();
                return Panel_PMEX_PeriodicTradeSummary;
            } else if (title.equals(Title.PMEX_PeriodicTradeDetail)) {
                Panel_PMEX_PeriodicTradeDetail = new PMEX_PeriodicTradeDetail();
                return Panel_PMEX_PeriodicTradeDetail;
            } else if (title.equals(Title.PMEX_VaultPosition)) {
                Panel_PMEX_VaultPosition = new PMEX_VaultPosition();
                return Panel_PMEX_VaultPosition;
            } else if (title.equals(LanguageConstant.AnnualStatements)) {
                PanelStatement = new AnnualStatement_Single();
                return PanelStatement;
            } else if (title.equals(LanguageConstant.QuarterlyStatements)) {
                PanelQuarterStatement = new QuarterStatement_Single();
                return PanelQuarterStatement;
            } else if (title.equals(LanguageConstant.PeriodicTradeSummary)) {
                PanelPeriodicTradeSummary = new PeriodicTradeSummary();
                return PanelPeriodicTradeSummary;
            } else if (title.equals(LanguageConstant.PeriodicTradeDetail)) {
                PanelPeriodicTradeDetail = new PeriodicTradeDetail();
                return PanelPeriodicTradeDetail;
            } else if (title.equals(LanguageConstant.PeriodicTradeSummaryByDealer)) {
                PanelPeriodicTradeSummaryByDealer = new PeriodicTradeSummaryByDealer();
                return PanelPeriodicTradeSummaryByDealer;
            } else if (title.equals(LanguageConstant.PeriodicTradeDetailByDealer)) {
                PanelPeriodicTradeDetailByDealer = new PeriodicTradeDetailByDealer();
                return PanelPeriodicTradeDetailByDealer;
            } else if (title.equals(LanguageConstant.PreviousPeriodicTradeDetail)) {
                PanelPreviousPeriodicTradeDetail = new PreviousPeriodicTradeDetail();
                return PanelPreviousPeriodicTradeDetail;
            } else if (title.equals(LanguageConstant.CustodyNetShares)) {
                PanelCustodyNetShares = new CustodyNetShares();
                return PanelCustodyNetShares;
            } else if (title.equals(LanguageConstant.ScripDetail)) {
                PanelScriptDetails = new ScriptDetails();
                return PanelScriptDetails;
            } else if (title.equals(LanguageConstant.Historicaldata)) {
                return PanelHistoricalData;
            } else {
                // Fallback for unknown titles. This is the only path that reaches the final return
                // with c set; every matched branch returns directly.
                c = new JLabel("Not implemented");
            }
        }
        return c;
    }

}
