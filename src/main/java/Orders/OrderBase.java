/*
 * Builds one equity order panel that initBuySell reconfigures for buy, sell, leverage buy, MFS,
 * short sell, change or cancel, and registers in one Mediator slot. Entry flows from Execute
 * through btnExecuteActionPerformed's field checks, the optional cap check in IsPriceInRange and
 * the Mediator's secondary password check. From there it goes into either the pre-open odd-lot
 * split or executeOrder, which shows OrderConfirmation or calls send directly. send picks a
 * Mediator route from the form kind, market status and order-type code, and MessageSent reports
 * the outcome, resets entries and restores focus. The side, order number and special order number
 * are held in fields these steps share, while LogCommon and LogsKSE statics supply settings,
 * accounts, outstanding orders and market status.
 */
package Orders;

import Beans.OrderBean;

import CATALYST.Control.MarketFeed;

import CustomComponent.ForgetMouseListner;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Title;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import kse.gui.bean.OutstandingLogBean;
import kse.util.LogsKSE;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * The equity order form. TradeCast builds a bare OrderBase for Buy, Sell, Leverage Buy, MFS,
 * Short Sell, Change Order and Cancel; initBuySell then sets which of these the form is. The order
 * is checked here (fields, price caps, odd lot in pre-open, secondary password), confirmed with
 * OrderConfirmation when LogCommon.isConfirmation is on, and sent through the Mediator.
 */
public class OrderBase extends JPanel {

    /** KSE market lot: a volume that is not a multiple of it is an odd lot. */
    private static final int MarketLot = 500;
    /** Left edges of the form's five field columns. */
    private static final int[] Column = {5, 160, 315, 470, 625};
    /**
     * Display texts of the order type box; getOrderTypeCode and loadOrder translate between them
     * and the codes NOR, MKT, SLO, MIT, HIT and TAK.
     */
    private final String LimitOrder = "Limit";
    private final String MarketOrder = "Market";
    private final String StopLossOrder = "SLO";
    private final String MarketIfTouched = "MIT";
    private final String FillOrKill = "FOK";

    /**
     * Process-wide Mediator; initBuySell stores this panel in one of its slots, and all sends,
     * feed lookups and password checks go through it.
     */
    private Mediator mediator = Mediator.getInstance();
    private LanguageCentre languageCentre = new LanguageCentre();
    /**
     * Null while the panel is docked; setOwner sets it, and closeForm does nothing until then.
     */
    private JDialog owner = null;
    /**
     * Which use the form serves; the enable flags, heading, button text and the route chosen in
     * send all branch on it.
     */
    private FormName frmName = FormName.Buy;
    /** The window type OrderConfirmation routes on: BUY, SELL, Leverage Buy, MFS, SHORT SELL, Change Order, CANCEL. */
    private String WinType = "BUY";
    /**
     * Order side: "BUY", "SELL" or "Short Sell". Code only ever compares it with "BUY", so a short
     * sell form prices from the bid, is coloured as a sell and turns FOK into TAK. Change and
     * cancel forms take it from the loaded order.
     */
    private String side = "BUY";
    /**
     * Client order id of a strategy order set through setOtherInfor; reset clears it, so it does
     * not ride along on a later manual order.
     */
    private String specialOrderNo = "";
    /**
     * Polls the odd-lot prompt while it is open; see sendOddLot.
     */
    private Timer oddLotTimer = null;

    public OrderBase() {
        // Every widget field is null until initComponents runs, so it must come before anything
        // below.
        initComponents();
        cbType.setModel(new DefaultComboBoxModel<String>(new String[]{LimitOrder, MarketOrder, StopLossOrder, MarketIfTouched, FillOrKill}));
        setMarkets(false);
        // Account numbers are read from the keys of LogsTC.accountAll once, here, into a fixed
        // array model; accounts added later do not appear in this form's list.
        Object[] accounts = LogsTC.accountAll.keySet().toArray();
        cbAccountNo.setModel(new DefaultComboBoxModel(accounts));
        // Glazed Lists auto-complete lets the user type part of an account number and pick the
        // match.
        AutoCompleteSupport.install(cbAccountNo, GlazedLists.eventListOf(accounts));
        lblForgetPinCode.setForeground(MyColors.ForgotPincodeFG);
        lblForgetPinCode.setText("<html>" + languageCentre.getValue(LanguageConstant.ForgotPIN) + "</html>");
        lblForgetPinCode.addMouseListener(new ForgetMouseListner(lblForgetPinCode));
        applyOrderOption();
        // reset restores the saved PIN and preferred account; orderTypeChanged then enables the
        // limit and price fields to suit the first type, Limit.
        reset();
        orderTypeChanged();
    }

    /**
     * Sets up the form for one of its uses and registers it with the Mediator under that use, so
     * the feed, the order replies and the other windows reach it.
     */
    public void initBuySell(String type, String userID, String market, String symbol, FormName frmName, String orderNo) {
        // The Mediator slot chosen below decides which form receives feed and order replies; buy,
        // sell, leverage buy and MFS all share mediator.buysell, so registering one of them
        // replaces another there.
        this.frmName = frmName;
        if (frmName == FormName.ShortSell) {
            mediator.shortsell = this;
            WinType = "SHORT SELL";
            side = "Short Sell";
        } else if (frmName == FormName.ChangeOrder) {
            // side is not set here; loadOrder sets it from the outstanding order.
            mediator.changeOrder = this;
            WinType = LanguageConstant.ChangeOrder;
        } else if (frmName == FormName.Cancel) {
            mediator.cancel = this;
            WinType = "CANCEL";
        } else {
            mediator.buysell = this;
            if (frmName == FormName.Sell) {
                WinType = "SELL";
                side = "SELL";
            } else if (frmName == FormName.LeverageBuy) {
                WinType = "Leverage Buy";
                side = "BUY";
            } else if (frmName == FormName.MFS) {
                WinType = Title.MFS;
                side = "BUY";
            } else {
                WinType = "BUY";
                side = "BUY";
            }
        }
        // Change and cancel work on an existing order number, so market, scrip and account are
        // locked and come from loadOrder.
        boolean isOrderNoForm = frmName == FormName.ChangeOrder || frmName == FormName.Cancel;
        lblOrderNo.setVisible(isOrderNoForm);
        txtOrderNo.setVisible(isOrderNoForm);
        boolean isCancel = frmName == FormName.Cancel;
        boolean isLeverageBuy = frmName == FormName.LeverageBuy;
        // setMarkets rebuilds the market list on each call, so an LB or loaded market added
        // earlier does not linger; for leverage buy it also locks the market and type boxes, which
        // the next lines keep locked.
        setMarkets(isLeverageBuy);
        cbMarket.setEnabled(!isOrderNoForm && !isLeverageBuy);
        txtSymbol.setEditable(!isOrderNoForm);
        cbType.setEnabled(!isCancel && !isLeverageBuy);
        spVolume.setEnabled(!isCancel);
        // These plain enables run before orderTypeChanged at the end, which may disable the price
        // again for a market order; calling it earlier would leave the price editable.
        spPrice.setEnabled(!isCancel);
        txtDiscVolume.setEnabled(!isCancel);
        cbAccountNo.setEnabled(!isOrderNoForm);
        // Leverage buy keeps its fixed LB market whatever market is passed.
        if (!isLeverageBuy && market != null && market.trim().length() > 0) {
            cbMarket.setSelectedItem(market.trim());
        }
        // For a change or cancel the scrip comes from the loaded order instead.
        if (!isOrderNoForm && symbol != null) {
            txtSymbol.setText(symbol.trim());
            setPriceFromFeed();
        }
        btnExecute.setText(isCancel ? languageCentre.getValue(LanguageConstant.Cancel)
                : (isOrderNoForm ? languageCentre.getValue(LanguageConstant.ChangeOrder) : languageCentre.getValue(LanguageConstant.Execute)));
        setSideColours();
        // With a scrip set the heading reads, for example, the localised Buy text followed by "
        // ABC - REG"; without one it is only the localised form name.
        lblTitle.setText(languageCentre.getValue(heading(frmName))
                + (txtSymbol.getText().trim().length() > 0 ? "  " + txtSymbol.getText().trim() + " - " + cbMarket.getSelectedItem() : ""));
        // Loading comes after the enables above so the order's market, price and type land in
        // already configured widgets.
        if (orderNo != null && orderNo.trim().length() > 0) {
            setChangeOrderNo(orderNo);
        }
        orderTypeChanged();
        // Refreshes only the quote line, leaving the price just loaded or taken from the feed.
        FeedRecieved(false);
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
    }

    /**
     * The dialog the form is shown in, when it floats; Close then closes it the way TradeCast's
     * Escape key does.
     */
    public void setOwner(JDialog owner) {
        this.owner = owner;
        // Close is hidden in initComponents and shown only once the panel sits in a dialog.
        btnClose.setVisible(true);
    }

    public void getFocus() {
        // Focus goes to the first thing still missing: order number, then scrip; after that a
        // cancel form wants only the PIN, and every other form the volume.
        if (txtOrderNo.isVisible() && txtOrderNo.getText().trim().length() == 0) {
            txtOrderNo.requestFocus();
        } else if (txtSymbol.isEditable() && txtSymbol.getText().trim().length() == 0) {
            txtSymbol.requestFocus();
        } else if (frmName == FormName.Cancel) {
            txtPinCode.requestFocus();
        } else {
            ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
        }
    }

    /**
     * Shows the order being changed in the heading (and the floating dialog's title).
     */
    public void setTitle() {
        String title = languageCentre.getValue(LanguageConstant.ChangeOrder);
        // Example: order 1234 in scrip ABC gives the localised ChangeOrder text followed by " 1234
        // (ABC)"; an empty order number leaves just that text.
        if (txtOrderNo.getText().trim().length() > 0) {
            title += " " + txtOrderNo.getText().trim() + " (" + txtSymbol.getText().trim() + ")";
        }
        lblTitle.setText(title);
        if (owner != null) {
            owner.setTitle(title);
        }
    }

    /**
     * Fills the form from the outstanding order with this number (change and cancel forms).
     */
    public void setChangeOrderNo(String orderNo) {
        txtOrderNo.setText(orderNo.trim());
        // A number missing from the outstanding log leaves the form as it was and shows a notice.
        loadOrder(orderNo.trim());
        // Only the change form is retitled; a cancel form keeps its heading.
        if (frmName == FormName.ChangeOrder) {
            setTitle();
        }
    }

    /**
     * Leverage-market mode (F9): the order goes to the "LB" market.
     */
    public void setLBMarket() {
        DefaultComboBoxModel model = (DefaultComboBoxModel) cbMarket.getModel();
        // LB is added only when missing, so repeated calls do not duplicate it.
        if (model.getIndexOf("LB") < 0) {
            model.addElement("LB");
        }
        cbMarket.setSelectedItem("LB");
        // The price follows the LB market's feed for the same scrip.
        setPriceFromFeed();
    }

    /**
     * Fills the form from a strategy order; its client order id goes with the order.
     */
    public void setOtherInfor(String clientOrderID, long volume, double price, String account) {
        // A null id is stored as empty.
        specialOrderNo = clientOrderID == null ? "" : clientOrderID;
        // Volume is narrowed to int to match the integer spinner model.
        spVolume.setValue((int) volume);
        spPrice.setValue(price);
        cbAccountNo.setSelectedItem(account);
    }

    /**
     * A market feed arrived: refreshes the bid / ask / last line of the form's scrip. With
     * setPrice the price is also set from the feed.
     */
    public void FeedRecieved(boolean setPrice) {
        MarketFeed feed = getFeed();
        // No scrip, no market or no market watch panel yet: the quote line is blanked.
        if (feed == null) {
            lblQuote.setText(" ");
            return;
        }
        // Built from the feed's best bid volume and price, best offer volume and price, and last
        // trade price.
        lblQuote.setText("Bid " + Util.format0digit(feed.bvol) + " @ " + Util.format2digit(feed.buy)
                + "   Ask " + Util.format0digit(feed.svol) + " @ " + Util.format2digit(feed.sell)
                + "   Last " + Util.format2digit(feed.lTrdPrice));
        if (setPrice) {
            setPriceFromFeed();
        }
    }

    /**
     * The outcome of a send: on success the entries are cleared for the next order; on failure
     * they are kept.
     */
    public void MessageSent(boolean result) {
        if (result) {
            // Change and cancel get their own success text; every other form says the order was
            // sent.
            if (frmName == FormName.Cancel || frmName == FormName.ChangeOrder) {
                Util.setMessage(lblMessage, MessageType.Sussess, frmName == FormName.Cancel ? "Cancel request sent." : "Change request sent.");
            } else {
                Util.setMessage(lblMessage, MessageType.Sussess, "Order sent.");
            }
            // reset clears limit, disclosed volume and special order id, restores the defaults
            // and, for new orders, re-prices from the feed.
            reset();
            if (frmName == FormName.Cancel || frmName == FormName.ChangeOrder) {
                // The order number is cleared only on success, so a failed change or cancel can be
                // retried as it stands.
                txtOrderNo.setText("");
            }
            getFocus();
        } else {
            Util.setMessage(lblMessage, MessageType.Error, "Order not sent.");
        }
        // The PIN survives only when Save PIN is ticked; this runs on success and failure alike.
        if (!cbSave.isSelected()) {
            txtPinCode.setText("");
        }
    }

    // ------------------------------------------------------------------ internals

    private static String heading(FormName frmName) {
        // Maps the form to the LanguageConstant key of its heading; any other form name, Buy
        // included, gets the Buy heading.
        if (frmName == FormName.Sell) {
            return LanguageConstant.Sell;
        } else if (frmName == FormName.LeverageBuy) {
            return LanguageConstant.LeverageBuy;
        } else if (frmName == FormName.MFS) {
            return LanguageConstant.MFS;
        } else if (frmName == FormName.ShortSell) {
            return LanguageConstant.ShortSell;
        } else if (frmName == FormName.ChangeOrder) {
            return LanguageConstant.ChangeOrder;
        } else if (frmName == FormName.Cancel) {
            return LanguageConstant.Cancel;
        }
        return LanguageConstant.Buy;
    }

    private MarketFeed getFeed() {
        // Needs a market watch panel, a scrip and a selected market; the lookup uses the scrip
        // text trimmed but not upper-cased.
        if (mediator.MwPanel == null || txtSymbol.getText().trim().length() == 0 || cbMarket.getSelectedItem() == null) {
            return null;
        }
        return mediator.MwPanel.GetSingleFeed(txtSymbol.getText().trim(), cbMarket.getSelectedItem().toString());
    }

    /**
     * A buy form takes the best offer as its price, a sell form the best bid; the last trade
     * price when that side is empty.
     */
    private void setPriceFromFeed() {
        MarketFeed feed = getFeed();
        if (feed == null) {
            return;
        }
        // Example: bid 10.20 and ask 10.25 give 10.25 on a buy form and 10.20 on a sell or short
        // sell form.
        double price = MarketFeed.toDouble(side.equals("BUY") ? feed.sell : feed.buy);
        // When the chosen side is zero or below, the last trade price is used instead.
        if (price <= 0) {
            price = MarketFeed.toDouble(feed.lTrdPrice);
        }
        spPrice.setValue(price);
    }

    private void loadOrder(String orderNo) {
        // Looked up by the exact trimmed order number.
        OutstandingLogBean olog = LogsKSE.OutstandingLogByOrderNo.get(orderNo);
        if (olog == null) {
            Util.setMessage(lblMessage, MessageType.Information, "Order " + orderNo + " is not in the outstanding log.");
            return;
        }
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        DefaultComboBoxModel model = (DefaultComboBoxModel) cbMarket.getModel();
        // A market not in the client's list is added so the combo box can show the order's market.
        if (model.getIndexOf(olog.Outstandinglog_MARKET) < 0) {
            model.addElement(olog.Outstandinglog_MARKET);
        }
        cbMarket.setSelectedItem(olog.Outstandinglog_MARKET);
        txtSymbol.setText(olog.Outstandinglog_SYMBOL);
        // Any order type starting with S after upper-casing counts as a sell, and everything else
        // as a buy.
        side = olog.Outstandinglog_TYPE.toUpperCase().startsWith("S") ? "SELL" : "BUY";
        // Remaining volume, not the original, so a change applies to what is still open.
        spVolume.setValue((int) olog.Outstandinglog_REMAINING);
        spPrice.setValue(olog.Outstandinglog_PRICE);
        cbAccountNo.setSelectedItem(olog.Outstandinglog_ACCOUNT);
        // HIT and TAK both map back to FOK; an unknown code falls back to Limit.
        String type = olog.Outstandinglog_ORDERTYPE.trim().toUpperCase();
        if (type.equals("SLO")) {
            cbType.setSelectedItem(StopLossOrder);
        } else if (type.equals("MIT")) {
            cbType.setSelectedItem(MarketIfTouched);
        } else if (type.equals("MKT")) {
            cbType.setSelectedItem(MarketOrder);
        } else if (type.equals("HIT") || type.equals("TAK")) {
            cbType.setSelectedItem(FillOrKill);
        } else {
            cbType.setSelectedItem(LimitOrder);
        }
        // Must run before the limit is filled, because orderTypeChanged clears the limit for types
        // that take none.
        orderTypeChanged();
        // Limit and disclosed volume are shown only when positive; zero shows as an empty field.
        txtLimit.setText(MarketFeed.toDouble(olog.Outstandinglog_LIMIT) > 0 ? olog.Outstandinglog_LIMIT : "");
        txtDiscVolume.setText(MarketFeed.toDouble(olog.Outstandinglog_DISCVOLUME) > 0 ? olog.Outstandinglog_DISCVOLUME : "");
        setSideColours();
        FeedRecieved(false);
    }

    /**
     * Leverage buy is limited to the "LB" market and limit orders; other forms offer the
     * client's markets with REG first chosen.
     */
    private void setMarkets(boolean isLeverageBuy) {
        // Leverage buy gets a one-entry model, and the type is forced to Limit before the box is
        // disabled.
        if (isLeverageBuy) {
            cbMarket.setModel(new DefaultComboBoxModel<String>(new String[]{"LB"}));
            cbType.setSelectedItem(LimitOrder);
            cbMarket.setEnabled(false);
            cbType.setEnabled(false);
        } else {
            DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>();
            // Blank entries in LogCommon.markets are skipped; choosing REG changes nothing if REG
            // is not in the list.
            for (String market : LogCommon.markets) {
                if (market.trim().length() > 0) {
                    model.addElement(market);
                }
            }
            cbMarket.setModel(model);
            cbMarket.setSelectedItem("REG");
        }
    }

    /**
     * Volume and price steps from LogCommon.OrderOption ("defaultVolume;volumeStep;priceStep").
     */
    private void applyOrderOption() {
        // These defaults stay when OrderOption has no separator after its first character: volume
        // 0, volume step 100, price step 0.01.
        int volume = 0;
        int volumeStep = 100;
        double priceStep = 0.01;
        try {
            if (LogCommon.OrderOption.indexOf(";") > 0) {
                // Example: "200;50" gives volume 200 and step 50, then reading the third part
                // throws; the exception is logged, the price step stays 0.01, and the two values
                // already read are kept.
                String[] val = LogCommon.OrderOption.split("\\;", -1);
                volume = (int) Double.parseDouble(val[0]);
                volumeStep = (int) Double.parseDouble(val[1]);
                priceStep = Double.parseDouble(val[2]);
            }
        } catch (Exception ex) {
            mediator.PrintLog(ex, "OrderBase OrderOption");
        }
        // New models reset the spinners to the default volume and a price of zero; a volume step
        // below 1 becomes 1, and a price step of zero or less becomes 0.01.
        spVolume.setModel(new SpinnerNumberModel(volume, 0, 999999999, Math.max(1, volumeStep)));
        spPrice.setModel(new SpinnerNumberModel(0.0, 0.0, 9999999.0, priceStep > 0 ? priceStep : 0.01));
    }

    private void reset() {
        // Rebuilding the spinner models drops the previous volume and price.
        applyOrderOption();
        // Change and cancel forms keep the price loaded from the order.
        if (frmName != FormName.Cancel && frmName != FormName.ChangeOrder) {
            setPriceFromFeed();
        }
        txtLimit.setText("");
        txtDiscVolume.setText("");
        specialOrderNo = "";
        // The disabled account box of change and cancel forms keeps the loaded order's account.
        if (cbAccountNo.isEnabled()) {
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount.trim().length() > 0 ? LogCommon.preferredAccount : "");
        }
        // A PIN saved in LogCommon refills the field and ticks Save PIN.
        if (LogCommon.pinCode.length() > 0) {
            txtPinCode.setText(LogCommon.pinCode);
            cbSave.setSelected(true);
        }
    }

    private void orderTypeChanged() {
        // Runs on every selection change of the type box and after any code that sets the type.
        String type = String.valueOf(cbType.getSelectedItem());
        // Only SLO and MIT take a trigger limit; for other types the limit field is disabled and
        // its text cleared.
        boolean isLimitNeeded = type.equals(StopLossOrder) || type.equals(MarketIfTouched);
        txtLimit.setEnabled(isLimitNeeded && frmName != FormName.Cancel);
        if (!isLimitNeeded) {
            txtLimit.setText("");
        }
        // A market order carries no price, and a cancel form edits nothing.
        spPrice.setEnabled(!type.equals(MarketOrder) && frmName != FormName.Cancel);
    }

    private void setSideColours() {
        // Change forms use the loaded order's side colour; cancel forms are dark grey.
        Color bg = side.equals("BUY") ? MyColors.BuyBG : MyColors.SellBG;
        if (frmName == FormName.ChangeOrder || frmName == FormName.Cancel) {
            bg = frmName == FormName.Cancel ? Color.DARK_GRAY : bg;
        }
        setBackground(bg);
        cbSave.setBackground(bg);
        // Only direct children are recoloured; lblMessage keeps the colours Util.setMessage gives
        // it, and the forgot-PIN link keeps its own.
        for (Component c : getComponents()) {
            if (c instanceof JLabel && c != lblMessage && c != lblForgetPinCode) {
                c.setForeground(Color.WHITE);
            }
        }
        cbSave.setForeground(Color.WHITE);
    }

    private void closeForm() {
        // Docked forms have no dialog to close.
        if (owner != null) {
            TradeCast.getInstance().CloseOnEscape(frmName, owner);
        }
    }

    private void setOrderMessage(String message, Component focus) {
        Util.setMessage(lblMessage, MessageType.Information, message);
        // With LogCommon.isOrderMessageInPopup set, the message also appears in an
        // OrderErrorPopup.
        if (LogCommon.isOrderMessageInPopup) {
            new OrderErrorPopup(message, true);
        }
        // A null focus leaves focus where it is, which is how send reports its route refusals.
        if (focus != null) {
            focus.requestFocus();
        }
    }

    private String getOrderTypeCode() {
        // Limit, and any unknown text, becomes NOR; FOK depends on the side: HIT for buy, TAK for
        // sell or short sell.
        String type = String.valueOf(cbType.getSelectedItem());
        if (type.equals(MarketOrder)) {
            return "MKT";
        } else if (type.equals(StopLossOrder)) {
            return "SLO";
        } else if (type.equals(MarketIfTouched)) {
            return "MIT";
        } else if (type.equals(FillOrKill)) {
            return side.equals("BUY") ? "HIT" : "TAK";
        }
        return "NOR";
    }

    private void btnExecuteActionPerformed() {
        // Clears the last message so only this attempt's outcome shows.
        Util.setMessage(lblMessage, MessageType.EMPTY, "");
        // Cancel needs only an order number and PIN, so it skips every check below.
        if (frmName == FormName.Cancel) {
            cancelOrder();
            return;
        }
        if (frmName == FormName.ChangeOrder && txtOrderNo.getText().trim().length() < 1) {
            setOrderMessage("Please enter order no.", txtOrderNo);
            return;
        }
        String symbol = txtSymbol.getText().trim().toUpperCase();
        String orderType = getOrderTypeCode();
        int volume = 0;
        double price = 0;
        // Spinner values are parsed from their text; on failure volume and price stay 0, and the
        // checks below report them missing.
        try {
            volume = (int) Double.parseDouble(spVolume.getValue().toString());
            price = Double.parseDouble(spPrice.getValue().toString());
        } catch (Exception ex) {
        }
        // Checks run in this order and stop at the first failure, moving focus to the field at
        // fault.
        if (symbol.length() < 1) {
            setOrderMessage("Please enter scrip.", txtSymbol);
            return;
        } else if (volume < 1) {
            setOrderMessage("Please enter volume.", ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField());
            return;
        } else if (!orderType.equals("MKT") && price <= 0) {
            setOrderMessage("Please enter price.", ((JSpinner.DefaultEditor) spPrice.getEditor()).getTextField());
            return;
        } else if ((orderType.equals("SLO") || orderType.equals("MIT")) && MarketFeed.toDouble(txtLimit.getText()) <= 0) {
            setOrderMessage("Please enter limit price.", txtLimit);
            return;
        } else if (cbAccountNo.getSelectedItem() == null || cbAccountNo.getSelectedItem().toString().trim().length() < 1) {
            setOrderMessage("Please enter account.", cbAccountNo);
            return;
        } else if (txtPinCode.getText().trim().length() < 1) {
            setOrderMessage("Please enter PIN.", txtPinCode);
            return;
        }
        // Disclosed volume may not exceed volume: with volume 1000, a disclosed volume of 1500 is
        // refused and 1000 passes.
        long discVolume = (long) MarketFeed.toDouble(txtDiscVolume.getText());
        if (discVolume > volume) {
            setOrderMessage("Disc volume can not be more than volume.", txtDiscVolume);
            return;
        }

        OrderBean bean = new OrderBean();
        bean.setMarket(cbMarket.getSelectedItem().toString());
        bean.setScrip(symbol);
        bean.setVolume(volume);
        // Market orders go out with price 0 whatever the spinner shows.
        bean.setPrice(orderType.equals("MKT") ? 0 : price);
        bean.setOrderType(orderType);
        bean.setDiscVolume(discVolume);
        bean.setAccount(cbAccountNo.getSelectedItem().toString().trim());
        bean.setPIN(txtPinCode.getText().trim());
        bean.setOrderTransactionType(side);
        bean.setSpecialOrderNo(specialOrderNo);
        // The limit is set only for SLO and MIT, the types that enable the field.
        if (orderType.equals("SLO") || orderType.equals("MIT")) {
            bean.setLimit(MarketFeed.toDouble(txtLimit.getText()));
        }
        // A change carries the order number as both the old and the current number.
        if (frmName == FormName.ChangeOrder) {
            bean.setOldOrderNo(txtOrderNo.getText().trim());
            bean.setOrderNumber(txtOrderNo.getText().trim());
        }

        // Market orders skip the cap check because they carry no price; a refusal shows
        // PriceOutOfRange and stops here.
        if (!orderType.equals("MKT") && !IsPriceInRange(bean)) {
            return;
        }
        // The secondary password is asked only after all field checks, so a refused entry never
        // triggers the prompt.
        if (!mediator.matchSecondaryPassword()) {
            return;
        }
        // Split case: a new NOR order while the market status contains PRE, with a volume above
        // one lot that is not a multiple of it. Example: 1250 is split, while 1000 and 300 are
        // not.
        if (frmName != FormName.ChangeOrder && orderType.equals("NOR") && LogsKSE.MarketStauts.toUpperCase().indexOf("PRE") >= 0
                && volume % MarketLot != 0 && volume > MarketLot) {
            sendOddLot(bean);
            return;
        }
        executeOrder(bean);
    }

    /**
     * In pre-open an odd lot may be split: the normal lots go now, the odd remainder as its own
     * order once the first is answered. OddLotPrompt validates the normal part with the server first and stays open until
     * the reply reopens the order gate.
     */
    private void sendOddLot(final OrderBean bean) {
        // Example: 1250 gives oddVolume 250 and normalVolume 1000.
        final int oddVolume = (int) (bean.getVolume() % MarketLot);
        final int normalVolume = (int) bean.getVolume() - oddVolume;
        OrderBean normal = copy(bean, normalVolume);
        final OddLotPrompt prompt = new OddLotPrompt(bean.getScrip(), normalVolume, oddVolume, normal);
        // Every 200 ms while the prompt is open, the timer looks for the pre-open choice together
        // with LogsKSE.AllowNextOrder; on the third such tick it stops and disposes the prompt
        // itself.
        oddLotTimer = new Timer(200, new ActionListener() {
            int okTicks = 0;

            public void actionPerformed(ActionEvent e) {
                // If the user has already closed the prompt, polling stops.
                if (!prompt.isDisplayable()) {
                    oddLotTimer.stop();
                } else if (prompt.getOption() == OddLotPrompt.SendIntoPreOpenMarket && LogsKSE.AllowNextOrder) {
                    if (++okTicks >= 3) {
                        oddLotTimer.stop();
                        prompt.dispose();
                    }
                }
            }
        });
        oddLotTimer.start();
        prompt.setVisible(true);
        // Stopped again in case the prompt closed before the timer noticed.
        oddLotTimer.stop();
        int option = prompt.getOption();
        // The normal part goes first; if it cannot be sent, the odd remainder is never sent.
        if (option == OddLotPrompt.SendIntoPreOpenMarket) {
            if (!send(normal)) {
                MessageSent(false);
                return;
            }
            // The odd remainder goes once the server has answered the first order (the Mediator
            // refuses a new order until then).
            final OrderBean odd = copy(bean, oddVolume);
            // Waiting runs off the event thread; the loop gives up after 100 tries of 100 ms,
            // about ten seconds, and then sends anyway.
            new Thread("OrderBase odd lot") {
                public void run() {
                    for (int i = 0; i < 100 && !LogsKSE.AllowNextOrder; i++) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            return;
                        }
                    }
                    // The send and the result report run back on the Swing event thread, where the
                    // widgets must be touched.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            MessageSent(send(odd));
                        }
                    });
                }
            }.start();
        } else if (option == OddLotPrompt.SendIntoOpenMarket) {
            // Open market: the whole unsplit order goes the usual way, through confirmation if
            // that is on. Any other option sends nothing.
            executeOrder(bean);
        }
    }

    private OrderBean copy(OrderBean bean, long volume) {
        // A separate bean per part keeps the normal and odd orders from sharing state.
        OrderBean b = new OrderBean();
        b.setMarket(bean.getMarket());
        b.setScrip(bean.getScrip());
        b.setVolume(volume);
        b.setPrice(bean.getPrice());
        b.setOrderType(bean.getOrderType());
        // Disclosed volume is capped at the part's volume: 700 disclosed on parts of 1000 and 250
        // gives 700 and 250.
        b.setDiscVolume(Math.min(bean.getDiscVolume(), volume));
        b.setAccount(bean.getAccount());
        b.setPIN(bean.getPIN());
        // SELL is turned into SEL here already, as send would also do.
        b.setOrderTransactionType(bean.getOrderTransactionType().equalsIgnoreCase("SELL") ? "SEL" : bean.getOrderTransactionType());
        // Takes the form's current special order number, not the source bean's.
        b.setSpecialOrderNo(specialOrderNo);
        b.setLimit(bean.getLimit());
        return b;
    }

    /**
     * Confirms the order in OrderConfirmation (which sends it and reports back through
     * MessageSent), or sends it at once when confirmation is off.
     */
    private void executeOrder(OrderBean bean) {
        if (LogCommon.isConfirmation) {
            // WinType tells OrderConfirmation which kind of order it confirms and how to route it.
            OrderConfirmation OC = new OrderConfirmation(WinType, bean, false);
            // The dialog is modal over the main frame, so setVisible below blocks until the
            // confirmation closes.
            JDialog jd = new JDialog(TradeCast.getInstance().frame, true);
            try {
                // The house icon is downloaded once and cached in AppConfig; a failed download is
                // only printed.
                if (AppConfig.houseIcon == null) {
                    AppConfig.houseIcon = ImageUtil.downloadImage(AppConfig.TradeCastURL + "/HouseImages/small.png");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            jd.setIconImage(AppConfig.houseIcon);
            jd.getContentPane().add(OC);
            // Spaces are stripped from WinType to form the language key, so "Leverage Buy" looks
            // up "LeverageBuy".
            jd.setTitle(languageCentre.getValue(WinType.replaceAll("\\s", "")) + " " + languageCentre.getValue(LanguageConstant.OrderConfirmation));
            jd.setSize(Util.isWindow7() ? new Dimension(310, 215) : new Dimension(320, 220));
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            // Centred on the screen from a fixed 320 by 190 size rather than the dialog's actual
            // size.
            jd.setLocation(new Point((d.width - 320) / 2, (d.height - 190) / 2));
            jd.setResizable(false);
            final JDialog dialog = jd;
            // Escape closes the confirmation without sending.
            jd.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESCAPE");
            jd.getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    dialog.dispose();
                }
            });
            jd.setVisible(true);
        } else {
            // With no confirmation the order is sent and reported straight away.
            MessageSent(send(bean));
        }
    }

    /**
     * The same routes OrderConfirmation takes when the order is confirmed there.
     */
    private boolean send(OrderBean bean) {
        // The bean's side code is rewritten in place: SELL becomes SEL, and every order from a
        // short sell form becomes SHS.
        if (bean.getOrderTransactionType().equalsIgnoreCase("SELL")) {
            bean.setOrderTransactionType("SEL");
        } else if (frmName == FormName.ShortSell) {
            bean.setOrderTransactionType("SHS");
        }
        String type = bean.getOrderType();
        // OHO and OHP, in any case, count as off-hour here.
        boolean offHour = LogsKSE.MarketStauts.equalsIgnoreCase("OHO") || LogsKSE.MarketStauts.equalsIgnoreCase("OHP");
        if (frmName == FormName.ChangeOrder) {
            // Changes are refused while the status contains PRE or OHP, matched with case here;
            // the refusal shows a message and returns false.
            if (LogsKSE.MarketStauts.indexOf("PRE") >= 0 || LogsKSE.MarketStauts.indexOf("OHP") >= 0) {
                setOrderMessage(languageCentre.getValue(LanguageConstant.YouCanNotChangeYourOrderInPreOpenMarketState), null);
                return false;
            }
            return mediator.SendOrderChange(bean);
        } else if (frmName == FormName.LeverageBuy || frmName == FormName.MFS) {
            return mediator.SendOrder(bean);
        } else if (offHour && (type.equals("SLO") || type.equals("MIT") || type.equals("HIT") || type.equals("TAK"))) {
            setOrderMessage("This order type is not allowed in Off Hour Transaction.", null);
            return false;
        } else if (type.equals("SLO")) {
            return mediator.SendOrderSLO(bean);
        } else if (type.equals("MIT")) {
            return mediator.SendOrderMIT(bean);
        } else if (type.equals("HIT") || type.equals("TAK")) {
            return mediator.SendOrderHitTak(bean);
        } else if (bean.getOrderTransactionType().equals("SHS")) {
            return mediator.SendOrderShortSel(bean);
        } else if (type.equals("MKT")) {
            return mediator.SendMarketOrder(bean);
        }
        // Everything else, a NOR buy or SEL, goes through SendOrder.
        return mediator.SendOrder(bean);
    }

    private void cancelOrder() {
        // Only the number and PIN are needed; the Mediator must then accept the order as the
        // current trader's and the secondary password must match.
        String orderNo = txtOrderNo.getText().trim();
        if (orderNo.length() < 1) {
            setOrderMessage("Please enter order no.", txtOrderNo);
            return;
        } else if (txtPinCode.getText().trim().length() < 1) {
            setOrderMessage("Please enter PIN.", txtPinCode);
            return;
        }
        if (!mediator.isCurrentTraderOrderToCancel(orderNo) || !mediator.matchSecondaryPassword()) {
            return;
        }
        // The Mediator answers with text; only "True", in any case, counts as sent.
        MessageSent("True".equalsIgnoreCase(mediator.SendOrderCXLMultiple(orderNo, txtPinCode.getText().trim())));
    }

    private boolean IsPriceInRange(OrderBean bean) {
        // With LogsKSE.CheckPriceLimit off, every price passes.
        if (!LogsKSE.CheckPriceLimit) {
            return true;
        }
        try {
            // Caps come as "upper:lower"; an empty string means no caps are known, and the order
            // passes.
            String cps = mediator.logsCommon.getCaps(bean.getScrip(), bean.getMarket());
            if (cps.length() > 0) {
                double uppercap = Double.parseDouble(cps.split(":")[0]);
                double lowerlock = Double.parseDouble(cps.split(":")[1]);
                // SLO orders are checked by their limit, every other priced type by its price.
                double price = bean.getOrderType().equals("SLO") ? bean.getLimit() : bean.getPrice();
                // Example: caps 12.50:10.20 refuse 13.00 and 10.00 and pass 11.00; a zero cap on
                // either side turns the check off.
                if (uppercap > 0.0 && lowerlock > 0.0 && (price > uppercap || price < lowerlock)) {
                    bean.setUpperCap(uppercap);
                    bean.setLowerLock(lowerlock);
                    // PriceOutOfRange receives the caps through the bean.
                    new PriceOutOfRange(TradeCast.getInstance().frame, true, bean);
                    return false;
                }
            }
        } catch (Exception e) {
            // A malformed caps string is logged, and the order is let through.
            mediator.PrintLog(e, "OrderBase IsPriceInRange");
        }
        return true;
    }

    private void initComponents() {
        lblTitle = new JLabel(" ");
        lblOrderNo = new JLabel();
        txtOrderNo = new JTextField();
        lblMarket = new JLabel();
        cbMarket = new JComboBox();
        lblSymbol = new JLabel();
        txtSymbol = new JTextField();
        lblType = new JLabel();
        cbType = new JComboBox();
        lblVolume = new JLabel();
        spVolume = new JSpinner();
        lblPrice = new JLabel();
        spPrice = new JSpinner();
        lblLimit = new JLabel();
        txtLimit = new JTextField();
        lblDiscVolume = new JLabel();
        txtDiscVolume = new JTextField();
        lblAccount = new JLabel();
        cbAccountNo = new JComboBox();
        lblPin = new JLabel();
        txtPinCode = new JPasswordField();
        cbSave = new JCheckBox();
        lblForgetPinCode = new JLabel();
        btnExecute = new JButton();
        btnClose = new JButton();
        lblQuote = new JLabel(" ");
        lblMessage = new JLabel(" ");
        JSeparator jSeparator1 = new JSeparator();

        // Null layout: every component is placed by the absolute bounds set below.
        setLayout(null);
        lblTitle.setFont(new Font("Tahoma", Font.BOLD, 11));
        add(lblTitle);
        lblTitle.setBounds(10, 4, 300, 18);

        lblOrderNo.setText(languageCentre.getValue(LanguageConstant.OrderNo));
        lblOrderNo.setHorizontalAlignment(SwingConstants.RIGHT);
        add(lblOrderNo);
        lblOrderNo.setBounds(Column[4], 51, 78, 20);
        // Enter in the order number loads that order.
        txtOrderNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setChangeOrderNo(txtOrderNo.getText());
            }
        });
        add(txtOrderNo);
        txtOrderNo.setBounds(Column[4] + 80, 51, 72, 20);

        // Two rows of five fields, to fit the 790-pixel-wide order dialog TradeCast opens.
        addField(lblMarket, LanguageConstant.Market, cbMarket, Column[0], 26);
        addField(lblSymbol, LanguageConstant.Scrip, txtSymbol, Column[1], 26);
        addField(lblType, LanguageConstant.OrderType, cbType, Column[2], 26);
        addField(lblVolume, LanguageConstant.Volume, spVolume, Column[3], 26);
        addField(lblPrice, LanguageConstant.Price, spPrice, Column[4], 26);
        addField(lblLimit, LanguageConstant.LimitPrice, txtLimit, Column[0], 51);
        addField(lblDiscVolume, LanguageConstant.DiscVolume, txtDiscVolume, Column[1], 51);
        addField(lblAccount, "Account", cbAccountNo, Column[2], 51);
        addField(lblPin, LanguageConstant.PIN, txtPinCode, Column[3], 51);

        // Enter in the scrip upper-cases it, subscribes its feed as "SCRIP:MARKET;", takes the
        // price from the feed at hand and moves focus to the volume.
        txtSymbol.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                txtSymbol.setText(txtSymbol.getText().trim().toUpperCase());
                mediator.sendFeedSymbols(txtSymbol.getText() + ":" + cbMarket.getSelectedItem() + ";", "Order form : " + txtSymbol.getText());
                FeedRecieved(true);
                ((JSpinner.DefaultEditor) spVolume.getEditor()).getTextField().requestFocus();
            }
        });
        cbType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                orderTypeChanged();
            }
        });
        txtLimit.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDiscVolume.setHorizontalAlignment(SwingConstants.RIGHT);
        // Enter in the PIN moves focus to Execute rather than sending.
        txtPinCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnExecute.requestFocus();
            }
        });

        cbSave.setText(languageCentre.getValue(LanguageConstant.SavePIN));
        cbSave.setOpaque(false);
        // Ticking stores the PIN as typed at that moment in LogCommon.pinCode, and unticking
        // clears it; a PIN typed after ticking is not stored.
        cbSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                LogCommon.pinCode = cbSave.isSelected() ? txtPinCode.getText() : "";
            }
        });
        add(cbSave);
        cbSave.setBounds(10, 80, 90, 20);
        add(lblForgetPinCode);
        lblForgetPinCode.setBounds(105, 80, 80, 20);

        lblQuote.setFont(new Font("Tahoma", Font.PLAIN, 11));
        add(lblQuote);
        lblQuote.setBounds(320, 4, 450, 18);

        add(jSeparator1);
        jSeparator1.setBounds(0, 75, 780, 2);

        lblMessage.setOpaque(true);
        add(lblMessage);
        lblMessage.setBounds(190, 80, 385, 22);

        btnExecute.setText(languageCentre.getValue(LanguageConstant.Execute));
        btnExecute.setName("OrderBase -> btnExecute"); // NOI18N
        btnExecute.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnExecuteActionPerformed();
            }
        });
        add(btnExecute);
        btnExecute.setBounds(580, 80, 95, 23);

        btnClose.setText(languageCentre.getValue(LanguageConstant.Close));
        btnClose.setName("OrderBase -> btnClose"); // NOI18N
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closeForm();
            }
        });
        add(btnClose);
        btnClose.setBounds(680, 80, 95, 23);
        btnClose.setVisible(false);
        setPreferredSize(new Dimension(780, 108));
    }

    private void addField(JLabel label, String text, Component field, int x, int y) {
        // The label is 78 pixels wide and right-aligned, and the field 72 wide, two pixels to its
        // right, so each pair fills 152 of a 155-pixel column.
        label.setText(languageCentre.getValue(text));
        label.setHorizontalAlignment(SwingConstants.RIGHT);
        add(label);
        label.setBounds(x, y, 78, 20);
        add(field);
        field.setBounds(x + 80, y, 72, 20);
    }

    private JButton btnClose;
    private JButton btnExecute;
    private JComboBox cbAccountNo;
    private JComboBox cbMarket;
    private JCheckBox cbSave;
    private JComboBox cbType;
    private JLabel lblAccount;
    private JLabel lblDiscVolume;
    private JLabel lblForgetPinCode;
    private JLabel lblLimit;
    private JLabel lblMarket;
    private JLabel lblMessage;
    private JLabel lblOrderNo;
    private JLabel lblPin;
    private JLabel lblPrice;
    private JLabel lblQuote;
    private JLabel lblSymbol;
    private JLabel lblTitle;
    private JLabel lblType;
    private JLabel lblVolume;
    private JSpinner spPrice;
    private JSpinner spVolume;
    private JTextField txtDiscVolume;
    private JTextField txtLimit;
    private JTextField txtOrderNo;
    private JPasswordField txtPinCode;
    private JTextField txtSymbol;
}
