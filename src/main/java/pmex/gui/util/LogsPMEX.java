package pmex.gui.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import common.bean.AccountBean;
import common.interfaces.AddContract;

/**
 * Session state of the commodity (PMEX) side: the user's PMEX accounts, the contract list and the
 * windows showing it, the order types and the selected contract.
 */
public class LogsPMEX {

    /** PMEX accounts by account number (with the prefix). */
    public static Hashtable<String, AccountBean> ALL_ACCOUNTS = new Hashtable<String, AccountBean>();
    /** Prefix of the PMEX account numbers; the combos show the numbers without it. */
    public static String accountPrefix = "";
    /** All tradable contracts, contract to market. */
    public static Hashtable<String, String> PMEX_CONTRACT_ALL = new Hashtable<String, String>();
    /** PIP settings (pmex.gui.bean.ContractPIPBean) by contract prefix (the part before '-'). */
    public static Hashtable<String, Object> PMEX_SECTOR_PIP = new Hashtable<String, Object>();
    /** Windows with a contract list, refilled when the contract list is loaded. */
    public static ArrayList<AddContract> CONTRACT_HOLDER = new ArrayList<AddContract>();
    /**
     * Holds only FUT, the default market used by DataLoader and UtilPMEX.
     */
    public static String[] PMEX_MARKETS = new String[]{"FUT"};
    /** Order sides of the fast order form. */
    public static String[] OrderType = new String[]{"Buy", "Sell"};
    public static String[] OrderTypesSellFast = new String[]{"Limit", "Market", "Stop Loss Limit", "Stop Loss Market"};
    /** Status filter of the order activity log: ALL and the order status codes (NOR new, CHG changed, CXL cancelled, FIL filled, REJ rejected). */
    public static Vector<String> OrderActivityStautsTypes = new Vector<String>();
    /**
     * Starts on FUT, the only entry of PMEX_MARKETS.
     */
    public static String SelectedMarket = "FUT";
    public static String SelectedSymbol = "";
    /** Next client order number for PMEX orders (the trade server sends the starting number). */
    public static long orderNumber = 0;

    static {
        // Added in this order, with ALL first.
        String[] status = {"ALL", "NOR", "CHG", "CXL", "FIL", "REJ"};
        for (String s : status) {
            OrderActivityStautsTypes.add(s);
        }
    }

    /** The account a combo shows without the prefix: the prefix put back, unless the account is listed in full. */
    public static String fullAccount(String shown) {
        // With prefix "PM", shown "123" gives "PM123", unless only "123" itself is listed. An
        // account listed neither way still gets the prefix.
        return ALL_ACCOUNTS.get(accountPrefix + shown) == null && ALL_ACCOUNTS.get(shown) != null ? shown : accountPrefix + shown;
    }
}
