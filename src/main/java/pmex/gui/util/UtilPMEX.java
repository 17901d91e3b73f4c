package pmex.gui.util;

import java.util.Calendar;
import java.util.Hashtable;

/** Helpers of the commodity (PMEX) side. */
public class UtilPMEX {

    /** Expiry dates of the contracts (end of that day), filled with the contract list. */
    static Hashtable<String, Calendar> contractExpiry = new Hashtable<String, Calendar>();

    /** The market of a contract from the contract list; FUT when the contract is not listed. */
    public static String GetMarketFromContract(String contract) {
        // Names are trimmed before the lookup, as DataLoader stores them trimmed.
        if (contract != null) {
            String market = LogsPMEX.PMEX_CONTRACT_ALL.get(contract.trim());
            if (market != null && market.length() > 0) {
                return market;
            }
        }
        return "FUT";
    }

    /**
     * True when the contract has expired: its expiry date has passed, or the contract list has been
     * loaded and no longer holds it. Before the list is loaded nothing counts as expired.
     */
    public static boolean isContractExpire(String contract) {
        if (contract == null || contract.trim().length() == 0) {
            return false;
        }
        String c = contract.trim();
        // A known expiry decides on its own, even if the contract has since left the list.
        Calendar expiry = contractExpiry.get(c);
        if (expiry != null) {
            // Expired once the current time passes the end of the expiry day.
            return Calendar.getInstance().after(expiry);
        }
        // A contract without an expiry is expired only when a loaded list lacks it.
        return LogsPMEX.PMEX_CONTRACT_ALL.size() > 0 && !LogsPMEX.PMEX_CONTRACT_ALL.containsKey(c);
    }
}
