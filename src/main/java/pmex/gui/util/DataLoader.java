package pmex.gui.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.SwingUtilities;

import common.gui.util.CompressManager;
import common.gui.util.LogCommon;
import common.interfaces.AddContract;
import common.services.WebService;
import pmex.gui.bean.ContractPIPBean;

/**
 * Loads PMEX reference data from the web service, on the calling thread:
 * getCompressedData(UserID, key, "") (gzip text, rows '|'-terminated, fields ';', an optional
 * leading "key=" is skipped).
 * <ul>
 * <li>PMEX_GetContractAll: rows "contract;description;sector;market;closePrice;tickSize;lotSize;expiry(yyyy-MM-dd)"
 * fill LogsPMEX.PMEX_CONTRACT_ALL (contract to market) and the expiry dates, then every window in
 * LogsPMEX.CONTRACT_HOLDER refills its contract list.</li>
 * <li>PMEX_GetSectorPIP: rows "sector;tickSize;lotSize[;extraRow]" (sector = the contract's part before '-')
 * fill LogsPMEX.PMEX_SECTOR_PIP: PIP = tick size, round digits = the tick size's decimals, extra ladder rows
 * 10 unless given.</li>
 * </ul>
 */
public class DataLoader {

    public DataLoader() {
    }

    /**
     * Blocks the calling thread for the web call. Failures are only printed, and the maps keep
     * what they held. An unknown key is fetched and then ignored.
     */
    public void getData(String key) {
        try {
            String reply = CompressManager.unzipStringFromBytes(WebService.getInstance().getPort().getCompressedData(LogCommon.UserID, key, ""));
            if (reply == null) {
                return;
            }
            // The reply may begin with the key itself; it is dropped so the first row starts with
            // its first field.
            if (reply.startsWith(key + "=")) {
                reply = reply.substring(key.length() + 1);
            }
            if (key.equalsIgnoreCase("PMEX_GetContractAll")) {
                loadContracts(reply);
            } else if (key.equalsIgnoreCase("PMEX_GetSectorPIP")) {
                loadSectorPIP(reply);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadContracts(String reply) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (String row : reply.split("\\|")) {
            // The -1 limit keeps empty trailing fields, so field positions do not shift when the
            // last ones are blank.
            String[] f = row.split(";", -1);
            // Empty rows, such as one after a trailing '|', are skipped.
            if (f[0].trim().length() == 0) {
                continue;
            }
            String contract = f[0].trim();
            String market = f.length > 3 ? f[3].trim() : "";
            // An empty market defaults to FUT, the same default GetMarketFromContract uses.
            LogsPMEX.PMEX_CONTRACT_ALL.put(contract, market.length() > 0 ? market : "FUT");
            if (f.length > 7 && f[7].trim().length() > 0) {
                try {
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(f[7].trim()));
                    // Set to the end of the expiry day, so isContractExpire still treats the
                    // contract as live on that day.
                    c.set(Calendar.HOUR_OF_DAY, 23);
                    c.set(Calendar.MINUTE, 59);
                    c.set(Calendar.SECOND, 59);
                    UtilPMEX.contractExpiry.put(contract, c);
                } catch (Exception e) {
                    // no usable expiry: the contract counts as listed only
                }
            }
        }
        // The windows are called on the event thread from a copy of the list; one failing window
        // does not stop the others.
        final ArrayList<AddContract> holders = new ArrayList<AddContract>(LogsPMEX.CONTRACT_HOLDER);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                for (AddContract holder : holders) {
                    try {
                        holder.addContract();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void loadSectorPIP(String reply) {
        for (String row : reply.split("\\|")) {
            String[] f = row.split(";", -1);
            if (f.length < 2 || f[0].trim().length() == 0) {
                continue;
            }
            // A bad number skips only its own row.
            try {
                String tick = f[1].trim();
                ContractPIPBean bean = new ContractPIPBean();
                bean.setPIP(Double.parseDouble(tick));
                // Decimals are counted from the text, so "0.05" gives 2, "0.500" gives 3 and "5"
                // gives 0.
                bean.setRoundDigit(tick.indexOf('.') >= 0 ? tick.length() - tick.indexOf('.') - 1 : 0);
                bean.setExtraRow(f.length > 3 && f[3].trim().length() > 0 ? Integer.parseInt(f[3].trim()) : 10);
                LogsPMEX.PMEX_SECTOR_PIP.put(f[0].trim(), bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
