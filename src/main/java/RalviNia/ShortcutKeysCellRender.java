/*
 * Renders each cell of a shortcut-key table as a newly built gradient label. Columns 0 and 2 show
 * a translated action name with an icon, chosen by comparing the raw value case-insensitively with
 * language and title constants. Columns 1 and 3 turn an integer key code into text through the map
 * given to the constructor. Stripe, selection and rollover gradients are then applied in that
 * order, so a later one replaces an earlier one. The colors and the rollover row number come from
 * the NxGTableCellRender superclass.
 */
package RalviNia;

import CustomComponent.NxGLabelGradeint;
import CustomComponent.NxGTableCellRender;

import common.gui.util.Title;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JTable;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class ShortcutKeysCellRender extends NxGTableCellRender {

    /**
     * Maps a key code to the text shown for it; the constructor replaces this empty default, so a
     * null argument makes the containsKey call in the key columns throw NullPointerException.
     */
    private HashMap<Integer, String> keys = new HashMap<Integer, String>();
    private LanguageCentre languageCentre = new LanguageCentre();

    /**
     * The map is stored as given, so later changes the caller makes to it show up the next time a
     * key cell is painted.
     */
    public ShortcutKeysCellRender(HashMap<Integer, String> keys) {
        this.keys = keys;

    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // A new label is built on every call, so no text, icon, font or color carries over from
        // the previously painted cell.
        NxGLabelGradeint cell = new NxGLabelGradeint();
        // A null cell becomes the empty string so the toString calls below cannot fail.
        if (value == null) {
            value = "";
        }
        value = value.toString();
        // The visible text is the translated value padded with one space on each side, but the
        // icon tests below compare the untranslated value.
        cell.setText(" " + languageCentre.getValue(value + "") + " ");

        // Columns 0 and 2 hold action names; the first matching branch wins, so a literal branch
        // such as "Change Order" only applies when no earlier constant matched the same text. Each
        // resource path is looked up on every paint, and a missing image makes getResource return
        // null, which ImageIcon's URL constructor does not accept.
        if (column == 0 || column == 2) {
            if (value.toString().equalsIgnoreCase(LanguageConstant.AboutTradeCast)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/About.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.AccountStatement)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/accountStatement.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.OrderHistory)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/orderHistory.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ActivityLog)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/ActivityLog.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.BunchOrder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/bunchOrders.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.Buy)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ChangeOrder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/Change.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.Cancel)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/Cancel.png")));

            } else if (value.toString().equalsIgnoreCase("Change Order")) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ChangePassword)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/password.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ChangePIN)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/pincode.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.DailyTradeReport)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/dailyRept.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.DetailedQuote)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/detailQuote.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ExchangeStats)) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ExposureWatch)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/ExposureWatch.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.Logout)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/logout.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.Unattended)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/user2.png")));
            } else if (value.toString().equalsIgnoreCase("Market Buy")) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.MarketDepthByOrder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/MBO.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.MarketDepthByPrice)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/MBP.png")));
            } else if (value.toString().equalsIgnoreCase("Market Sell")) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.MarketWatch)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/MktWatch.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.MessageWindow)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/message.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.OutstandingLog)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/OutstandingLog.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.IndicesSummary)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/exchangeStats.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.Preferences)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/prefrences.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.RestoreDefaultLayout)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/restoreDefault.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ScripBrowse)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/symDetail2.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.SectorPerformance)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/sectorPer.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.Sell)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/Sell.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ShortSell)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/ShortSell.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ShortcutKeys)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/keys.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.StatusBar)) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.ToolBar)) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.TopMovers)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/topMovers.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.TradeLog)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/TradeLog.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.CashWithdrawalRequest)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/WithdrawlRequest.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.CashWithdrawalStatement)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/withdrawlStatement.png")));
            } else if (value.toString().equalsIgnoreCase("KSE Live Announcements")) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/kseannouncement.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_Buy)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/bid16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_Sell)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/ask16.png")));
            } else if (value.toString().equalsIgnoreCase("Commodity Watches")) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/marketWatch16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_ContractBrowse)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/contractBrowse16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_Ladder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/ladder16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_MarketDepthByPrice)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/marketDeptByPrice16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_TopMovers)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/topMovers16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_BuyingPower)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/netposition16x16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_WorkingOrder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/workingOrders16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_TradedOrder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/tradedOrders16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_OrderActivity)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/orderActivity16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_Matirx)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/common/gui/images/matrix16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_RiskWatch)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/riskWatch16x16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_FastOrder)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/fastOrder16x16.png")));
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_Cancel)) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(Title.PMEX_Change)) {
                cell.setIcon(null);
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.JSFundTransferRequest)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/MenuFundTransfer.png")));
            } else if (value.toString().equalsIgnoreCase(Title.FundTransferStatement)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/FundTransferStatement.png")));
            } else if (value.toString().equalsIgnoreCase(LanguageConstant.MarkDelivery)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/MarkDelivery.png")));
            } else if (value.toString().equalsIgnoreCase(Title.MFS)) {
                cell.setIcon(new ImageIcon(getClass().getResource("/Images/Buy.png")));
            } else {
                cell.setIcon(null);
            }
        }
        // The key text replaces the translated text set earlier; Integer.parseInt throws
        // NumberFormatException for non-numeric content, including the empty string a null value
        // becomes. For example " 112 " trims to 112, and if the map holds 112 the cell reads " " +
        // that entry + " ", otherwise a single space.
        if (column == 1 || column == 3) {
            // key columns hold a key code, shown by its mapped name
            int j = Integer.parseInt(value.toString().trim());
            if (keys.containsKey(j)) {
                cell.setText(" " + keys.get(j) + " ");
            } else {
                cell.setText(" ");
            }
            // Key names are shown in bold, derived from the label's current font so its face and
            // size stay the same.
            cell.setFont(cell.getFont().deriveFont(Font.BOLD));
            cell.setIcon(null);
        }

        // Even-indexed rows (0, 2, 4, ...) get the odd-color pair and odd-indexed rows the
        // even-color pair from the superclass.
        if (row % 2 == 0) {
            cell.setGradient(getOddColorStart(), getOddColorEnd());
        } else {
            cell.setGradient(getEvenColorStart(), getEvenColorEnd());
        }

        // Selection is applied after striping, so a selected row always shows the selection
        // gradient with white text.
        if (isSelected) {
            cell.setGradient(getSelectColorStart(), getSelectColorEnd());
            cell.setForeground(Color.WHITE);
        }
        // The rollover gradient is applied last, so it overrides both striping and selection; in
        // practice it lands only when getRowNo() equals the row being painted.
        if (getRowNo() != -1 || getRowNo() <= row) {
            if (getRowNo() == row) {
                cell.setGradient(getRoleOverColorStart(), getRoleOverColorEnd());
                cell.setForeground(Color.WHITE);
            }
        }
        return cell;
    }
}
