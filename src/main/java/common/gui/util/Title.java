package common.gui.util;

/**
 * Titles of windows, menu items and tickers that are not plain LanguageConstant texts. They are
 * compared raw (menu ids, view names, ticker names) and shown as they are.
 *
 * KSE and PMEX are the exchange tags. The PMEX windows' titles start with the PMEX tag so they
 * differ from the equity windows of the same kind ("PMEX Buy" next to "Buy"); when the user trades
 * both exchanges the login clears the tags and calls Reset(), and those titles then read
 * "Commodity ...". The house's own Analytics and Research titles are set from AppConfig.houseName
 * when the settings are read.
 */
public class Title {

    /**
     * Changing KSE or PMEX alone does not update the PMEX_* titles. Reset() must be called
     * afterwards.
     */
    public static String KSE = "KSE";
    public static String PMEX = "PMEX";

    public static String Custom = "Custom";
    public static String LayoutButton = "Layout";
    public static String Disclaimer = "Disclaimer";
    public static String MFS = "MFS";
    public static String CreateSecondaryPassword = "Create Secondary Password";
    /**
     * This is built from AppConfig.houseName as it is when Title loads. A later change of
     * houseName only shows after a new assignment here.
     */
    public static String CapitalAnalytics = AppConfig.houseName + " Analytics";
    public static String InvestorLounge = AppConfig.houseName + " Research";
    public static String Maiers = "Maiers Analytics";
    public static String ClosePriceExport = "Close Price Export";
    public static String CompanyInfo = "Company Info";
    public static String Fundamentals = "Fundamentals";
    public static String FundTransferStatement = "Fund Transfer Statement";
    public static String TransactionHistory = "Transaction History";
    public static String TradingSignal = "Trading Signal";
    public static String OpenNCDCPosition = "Open and CDC Position";
    public static String LedgerActivity = "Ledger Activity";
    public static String InvestmentReport = "Investment Report";
    public static String AnalystOpinion = "Analyst Opinion";
    public static String SCOpinion = "Opinion";
    public static String GraphsAndChartsSC = "Graphs and Charts (Research)";
    public static String FIPIOverview = "FIPI Overview";
    public static String IndexSnapshot = "Index Snapshot";
    public static String SectorSnapshot = "Sector Snapshot";
    public static String PSXHeatMap = "PSX Heat Map";
    public static String RealtimeTechnicalCharting = "Realtime Technical Charting";
    public static String StockSearch = "Stock Search";
    public static String StockComparisonURL_SC = "Stock Comparison";
    public static String MarketValuationsURL_SC = "Market Valuations";
    public static String ResearchReportsURL_SC = "Research Reports";

    public static String PMEX_Buy;
    public static String PMEX_Sell;
    public static String PMEX_Cancel;
    public static String PMEX_Change;
    public static String PMEX_FastOrder;
    public static String PMEX_ContractBrowse;
    public static String PMEX_Ladder;
    public static String PMEX_Ladder_Dock;
    public static String PMEX_MarketDepthByPrice;
    public static String PMEX_Matirx;
    public static String PMEX_TopMovers;
    public static String PMEX_BuyingPower;
    /**
     * The static block below runs after this initializer, and Reset() overwrites it. The value in
     * use therefore starts as "PMEX Docked Buying Power".
     */
    public static String PMEX_BuyingPower_Dock = "Docked Buying Power";
    public static String PMEX_RiskWatch;
    public static String PMEX_WorkingOrder;
    public static String PMEX_TradedOrder;
    public static String PMEX_OrderActivity;
    public static String PMEX_AccountStatement;
    public static String PMEX_PeriodicTradeDetail;
    public static String PMEX_PeriodicTradeSummary;
    public static String PMEX_VaultPosition;
    public static String PMEX_ExpiringPosition;

    static {
        // This must stay below the field declarations. Static parts run in text order, and a field
        // initializer placed after this block would overwrite what Reset() set.
        Reset();
    }

    /** Rebuilds the PMEX windows' titles from the current PMEX tag. */
    public static void Reset() {
        // A null or blank PMEX tag gives the prefix "Commodity ", so PMEX_Buy becomes "Commodity
        // Buy". The default tag gives "PMEX Buy".
        String p = (PMEX == null || PMEX.trim().length() == 0) ? "Commodity " : PMEX + " ";
        PMEX_Buy = p + "Buy";
        PMEX_Sell = p + "Sell";
        PMEX_Cancel = p + "Cancel Order";
        PMEX_Change = p + "Change Order";
        PMEX_FastOrder = p + "Fast Order";
        PMEX_ContractBrowse = p + "Contract Browse";
        PMEX_Ladder = p + "Ladder";
        PMEX_Ladder_Dock = p + "Docked Ladder";
        PMEX_MarketDepthByPrice = p + "Market Depth by Price";
        PMEX_Matirx = p + "Matrix";
        PMEX_TopMovers = p + "Top Movers";
        PMEX_BuyingPower = p + "Buying Power";
        PMEX_BuyingPower_Dock = p + "Docked Buying Power";
        PMEX_RiskWatch = p + "Risk Watch";
        PMEX_WorkingOrder = p + "Working Orders";
        PMEX_TradedOrder = p + "Traded Orders";
        PMEX_OrderActivity = p + "Order Activity";
        PMEX_AccountStatement = p + "Account Statement";
        PMEX_PeriodicTradeDetail = p + "Periodic Trade Detail";
        PMEX_PeriodicTradeSummary = p + "Periodic Trade Summary";
        PMEX_VaultPosition = p + "Vault Position";
        PMEX_ExpiringPosition = p + "Expiring Position";
    }
}
