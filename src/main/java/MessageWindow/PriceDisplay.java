/*
 * Renders one price alert as a small HTML card inside a read-only editor pane, with Edit and
 * Delete links underneath. Which of four renderers runs depends on the alert's isIndex and
 * isTriggered flags. The triggered renderers also write the display and voice sentences back onto
 * the shared PriceAlert object. Each renderer ends by repainting the table borrowed from the
 * owning PriceAlertTab. Clicks on the card or the links are passed back to that tab, which owns
 * the row operations and the blinking.
 */
package MessageWindow;

import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;

import kse.util.UtilKSE;

/**
 * Each card holds one alert and reads the tab's static message total, so a change to that total
 * only shows after the card is rendered again.
 */
public class PriceDisplay extends JPanel {

    /**
     * May be null; every renderer then does nothing, and the card keeps whatever its pane last
     * held.
     */
    public PriceAlert priceAlert;
    
    /**
     * The tab's table, taken in the constructor; tableDataChange repaints it after each new
     * render.
     */
    JTable table;
    /**
     * Receives the popup, delete, edit and stop-blink requests from the mouse handlers.
     */
    private final PriceAlertTab priceAlertTab;

    /** Creates new form PriceDisplay */
    public PriceDisplay(PriceAlertTab pat, PriceAlert priceAlert) {



        // The alert and the table must be assigned before initComponents and setText run, because
        // setText reads both through the renderers.
        this.priceAlert = priceAlert;
        this.table = pat.table;
        this.priceAlertTab = pat;
        initComponents();
        // initComponents must already have run here, since it is what creates both labels and the
        // pane.
        lblDelete.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblEdit.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The content type and the HTML kit are set before the first setText so that the table
        // markup is shown as a card and not as raw text.
        editorPane.setContentType("text/html");
        editorPane.setEditorKit(new javax.swing.text.html.HTMLEditorKit());
        // Fills the pane from the alert at once; with a null alert the placeholder text set in
        // initComponents stays visible.
        setText();

    }

    /**
     * Picks one of four renderers from the two flags, always in the non-blinking state. An index
     * alert that has triggered goes to setIndexTrigeredText(false), and a scrip alert that has not
     * triggered goes to setScripUnTrigeredText(false). The four branches cover every combination,
     * so exactly one runs for a non-null alert.
     */
    public void setText() {
        if (priceAlert != null) {
            if (priceAlert.isIndex == true && priceAlert.isTriggered == true) {
                setIndexTrigeredText(false);
            } else if (priceAlert.isIndex == true && priceAlert.isTriggered == false) {
                setIndexUnTrigeredText(false);
            } else if (priceAlert.isIndex == false && priceAlert.isTriggered == true) {
                setScripTrigeredText(false);
            } else if (priceAlert.isIndex == false && priceAlert.isTriggered == false) {
                setScripUnTrigeredText(false);
            }
        }
    }

    /**
     * Always draws the triggered layout, whatever isTriggered holds. The flag only chooses the
     * header colour: yellow when true and the resting green when false. Calling this with true and
     * then false therefore flips the header between the two colours.
     */
    void setColor(boolean isBlink) {
        if (priceAlert != null) {
            if (priceAlert.isIndex == true) {
                setIndexTrigeredText(isBlink);
            } else {
                setScripTrigeredText(isBlink);
            }
        }
    }

    /**
     * Builds two sentences from the scrip and field: one for display with "Rs" and a "/-" suffix,
     * and one for speech with "Rupees". It then stores both on the alert and shows the triggered
     * card. Preconditions: scrip, field, scripName and expireDate must be non-null, or a
     * NullPointerException is thrown.
     */
    private void setScripTrigeredText(boolean isBlink) {//Scrip field triggered text
        if (priceAlert != null) {

            boolean isInt = false;
            String alertString = getAlertString();
            String triggeredText = priceAlert.scrip;
            // The part of scrip before the first "-" is the symbol. For "ABC-JAN" the split gives
            // ["ABC","JAN"], so the symbol is "ABC" and the suffix is "JAN".
            String scripname = priceAlert.scrip.split("\\-")[0];
            String marketormonthname = "";
            // A suffix is taken only when the split yields exactly two parts. "ABC" or "A-B-C"
            // leaves it empty.
            if (priceAlert.scrip.split("\\-").length == 2) {
                marketormonthname = priceAlert.scrip.split("\\-")[1];
            }
            // A suffix found as an upper-cased key in UtilKSE.MonthName is swapped for the mapped
            // value, so "jan" and "JAN" match the same key. Other suffixes are spoken as they
            // stand.
            if (UtilKSE.MonthName.containsKey(marketormonthname.toUpperCase())) {
                marketormonthname = UtilKSE.MonthName.get(marketormonthname.toUpperCase());
            }
            // The spoken text starts from the symbol passed through Util.MakeSingleCharacterVoice,
            // followed by the suffix. The display text keeps the full scrip instead.
            String voiceText = Util.MakeSingleCharacterVoice(priceAlert.scrip.split("\\-")[0]) + " " + marketormonthname;
            String filed = priceAlert.field;
            // Each field appends its own phrase and sets isInt: volume and trade-count fields are
            // whole numbers, and the rest are prices. A field that matches none of these appends
            // no phrase and is formatted as a price.
            if (filed.equalsIgnoreCase("Buy Volume")) {
                triggeredText += " buyers volume is ";
                voiceText += " buyers volume is ";
                isInt = true;
            } else if (filed.equalsIgnoreCase("Buy")) {
                triggeredText += " buyer at Rs ";
                voiceText += " buyer at Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Sell")) {
                triggeredText += " seller at Rs ";
                voiceText += " seller at Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Sell Volume")) {
                triggeredText += " sellers volume is ";
                voiceText += " sellers volume is ";
                isInt = true;
            } else if (filed.equalsIgnoreCase("Last Price")) {
                triggeredText += " trading at Rs ";
                voiceText += " trading at Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Total Volume")) {
                triggeredText += " total volume is ";
                voiceText += " total volume is ";
                isInt = true;
            } else if (filed.equalsIgnoreCase("High")) {
                triggeredText += " high is Rs ";
                voiceText += " high is Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Low")) {
                triggeredText += " low is Rs ";
                voiceText += " low is Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Total Trades")) {
                triggeredText += " total trades are ";
                voiceText += " total trades are ";
                isInt = true;
            } else if (filed.equalsIgnoreCase("Change")) {
                triggeredText += " change is Rs ";
                voiceText += " change is Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Average")) {
                triggeredText += " average price is Rs ";
                voiceText += " average price is Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Last Trade Volume")) {
                triggeredText += " last volume is ";
                voiceText += " last volume is ";
                isInt = true;
            } else if (filed.equalsIgnoreCase("Close Price")) {
                triggeredText += " closing price was Rs ";
                voiceText += " closing price was Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Spread")) {
                triggeredText += " spread price was Rs ";
                voiceText += " spread price was Rupees ";
                isInt = false;
            } else if (filed.equalsIgnoreCase("Spread %")) {
                triggeredText += " spread % at ";
                voiceText += " spread % at ";
                isInt = false;
            }
            // The threshold value goes in the parameter row, and the triggered value goes in the
            // sentence. For a whole-number field both use format0digit.
            String value = "";
            if (isInt) {
                value = Util.format0digit(priceAlert.value);
                triggeredText += Util.format0digit(priceAlert.triggeredValue);
                voiceText += Util.format0digit(priceAlert.triggeredValue);
            } else {
                // Prices show the threshold with a "PKR. " prefix and the "/-" suffix, while the
                // sentence gets format2digit plus "/-".
                value = "PKR. " + Util.format2digit(priceAlert.value) + "/-";

                triggeredText += Util.format2digit(priceAlert.triggeredValue) + "/-";
                // The spoken price is the raw triggeredValue concatenated as it is, not the
                // two-digit formatted string.
                voiceText += priceAlert.triggeredValue;
            }
            // These writes are the shared output of this method: the alert carries the latest
            // display and voice sentences until it is rendered again.
            priceAlert.VoiceText = voiceText;
            priceAlert.triggeredText = triggeredText;

            // getRGB includes the alpha byte, so & 0xffffff strips it before the hex conversion.
            // Yellow, 0xffffff00, becomes "ffff00", and Color(192,252,178) becomes "c0fcb2", the
            // resting green.
            String color = "";
            if (isBlink) {
                color = Integer.toHexString(Color.yellow.getRGB() & 0xffffff);
            } else {
                color = Integer.toHexString(new Color(192, 252, 178).getRGB() & 0xffffff);
            }
            // The scrip's long name is wrapped in parentheses only when it is non-empty, so an
            // empty name adds nothing after the scrip.
            String scripname_ = priceAlert.scripName;
            if (scripname_.length() > 0) {
                scripname_ = "(" + scripname_ + ")";
            }
            // A header row shows market, scrip and name with a "(Triggered)" tag, then the set
            // date and "msgNo of TotalMessage". The sentence row follows, then a grey two-row
            // parameter table. The expiry cell shows only the text before the first "|" of
            // expireDate, or the whole string if it has none.
            String HtmlText = "<table width='100%' border='0px' cellpadding ='0px' cellspacing='0px'><tr style='height:15px; background-color:#"+ color +"'>"
                    + "<td width='90%' style='margin:2px; padding-left:2px;'>"
                    + "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b> " + priceAlert.market + " " + priceAlert.scrip + " " + scripname_ + "</b></font>"
                    + "<font style='color:#999999 ; font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' > (Triggered)</font></td>"
                    + "<td nowrap='nowrap' color='#000000' valign=top style='text-align:right;margin:3px; padding-right:3px;'><font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + priceAlert.setDate + " | " + priceAlert.msgNo + " of " + PriceAlertTab.TotalMessage + "</font></td>"
                    + "</tr><tr><td colspan=2 style='font-family: Tahoma, Tahoma; font-size:11pt;margin:2px; padding-left:2px;font-weight:bold; HEIGHT: 19px'>" + priceAlert.triggeredText + "</td></tr>"
                    + "<tr><td colspan=2 style='color:#999999 ; font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal;margin:2px; padding-left:2px;'><table width=100%>"
                    + "<tr><td width=20%><b>Parameters: </b></td><td width=33%>Field: <b>" + priceAlert.field + "</b></td><td width=33%>Operation: <b>" + priceAlert.operator + "</b></td><td width=33%>Value: <b>" + value + "</b></td></tr>"
                    + "<tr><td width=20%></td><td width=33%>Notification: <b>" + priceAlert.notification + "</b></td><td width=33%>" + alertString + "</td><td width=33%>Expiry: <b>" + priceAlert.expireDate.split("\\|")[0] + "</b></td></tr>"
                    + "</table></td></tr></table>";
            // Replacing the pane text discards the previous card entirely; nothing from the
            // earlier render is kept.
            editorPane.setText(HtmlText);
            // The table is repainted so the row holding this card shows the new content.
            tableDataChange();
        }

    }

    /**
     * Swing components must be touched on the event dispatch thread. On that thread the two calls
     * run at once; from any other thread they are queued with invokeLater and run later.
     */
    private void tableDataChange() {

        //Refresh the table on the event dispatch thread

        if (SwingUtilities.isEventDispatchThread()) {

            // addNotify is run again and then repaint, in that order, on the shared table.
            table.addNotify();

            table.repaint();

        } else {

            // Queued work runs after the current call returns, so an off-thread caller returns
            // before the repaint has happened.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {

                    table.addNotify();

                    table.repaint();
                }
            });

        }


    }

    /**
     * Shows the grey "Un Triggered" card for a scrip alert. Unlike the triggered path, it builds
     * no sentences and never writes to the alert.
     */
    private void setScripUnTrigeredText(boolean isNewLine) {//Scrip field unTriggered text
        if (priceAlert != null) {

            boolean isInt = false;
            String alertString = getAlertString();
            String filed = priceAlert.field;
            // Only isInt is set here; "Spread" and "Spread %" are not listed, so they fall
            // through and are shown as prices, as in the triggered text.
            if (filed.equalsIgnoreCase("Buy Volume")) {

                isInt = true;
            } else if (filed.equalsIgnoreCase("Buy")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Sell")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Sell Volume")) {

                isInt = true;
            } else if (filed.equalsIgnoreCase("Last Price")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Total Volume")) {

                isInt = true;
            } else if (filed.equalsIgnoreCase("High")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Low")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Total Trades")) {

                isInt = true;
            } else if (filed.equalsIgnoreCase("Change")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Average")) {

                isInt = false;
            } else if (filed.equalsIgnoreCase("Last Trade Volume")) {

                isInt = true;
            } else if (filed.equalsIgnoreCase("Close Price")) {

                isInt = false;
            }
            // Only the threshold is formatted here, because an untriggered card has no triggered
            // value to show.
            String value = "";
            if (isInt) {

                value = Util.format0digit(priceAlert.value);
            } else {

                // The prefix here is "PKR " without the dot that the triggered card uses.
                value = "PKR " + Util.format2digit(priceAlert.value) + "/-";
            }

            // The same alpha-stripping conversion as in the triggered path gives "a1a1a1" for the
            // header, "ffffff" for the body, "6f6f6f" for the header text and "a4a4a4" for the
            // parameter text.
            String topHeaderColor = Integer.toHexString(new Color(161, 161, 161).getRGB() & 0xffffff);
            String lowerBoxcolor = Integer.toHexString(new Color(255, 255, 255).getRGB() & 0xffffff);
            String topHeaderFontColor = Integer.toHexString(new Color(111, 111, 111).getRGB() & 0xffffff);
            String lowerBoxfontColor = Integer.toHexString(new Color(164, 164, 164).getRGB() & 0xffffff);

            // The name gets the same parentheses rule as the triggered card, so both layouts show
            // the header identically.
            String scripname_ = priceAlert.scripName;
            if (scripname_.length() > 0) {
                scripname_ = "(" + scripname_ + ")";
            }


            // The layout matches the triggered card, except that the sentence row shows the fixed
            // text "Un Triggered", the header has no "(Triggered)" tag, and each parameter cell
            // carries its own grey colour.
            String HtmlText = "<table width='100%' border='0px' cellpadding ='0px' cellspacing='0px' bgcolor='" + lowerBoxcolor + "'><tr style='height:15px; background-color:#" + topHeaderColor + "'>"
                    + "<td width='90%' style='margin:2px; padding-left:2px;' color='#" + topHeaderFontColor + "'>"
                    + "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b> " + priceAlert.market + " " + priceAlert.scrip + " " + scripname_ + "</b></font></td>"

                    + "<td nowrap='nowrap' color='#" + topHeaderFontColor + "' valign=top style='text-align:right;margin:3px; padding-right:3px;'><font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + priceAlert.setDate + " | " + priceAlert.msgNo + " of " + PriceAlertTab.TotalMessage + "</font></td>"
                    + "</tr><tr><td colspan=2 style='color:#000000; font-family: Tahoma, Tahoma; font-size:11pt;margin:2px; padding-left:2px;font-weight:bold; HEIGHT: 19px'> Un Triggered </td></tr>"
                    + "<tr><td colspan=2 style='color:#" + lowerBoxfontColor + " ; font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal;margin:2px; padding-left:2px;'><table width=100%>"
                    + "<tr><td width=20% style='color:#" + lowerBoxfontColor + " ;'><b>Parameters: </b></td><td width=33% style='color:#" + lowerBoxfontColor + " ;'>Field: <b>" + priceAlert.field + "</b></td>"

                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>Operation: <b>" + priceAlert.operator + "</b></td>"
                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>Value: <b>" + value + "</b></td></tr>"
                    + "<tr><td width=20%></td><td width=33% style='color:#" + lowerBoxfontColor + " ;'>Notification: <b>" + priceAlert.notification + "</b></td>"

                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>" + alertString + "</td>"
                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>Expiry: <b>" + priceAlert.expireDate.split("\\|")[0] + "</b></td></tr>"
                    + "</table></td></tr></table>";
            // The new HTML replaces the pane content, and the table is then repainted so the row
            // picks it up.
            editorPane.setText(HtmlText);
            tableDataChange();
        }

    }

    /**
     * The triggered card for an index alert: it names the index instead of a market and scrip, and
     * builds sentences per field. The two-digit Index and Change sentences end in "points" on
     * screen but not in speech.
     */
    private void setIndexTrigeredText(boolean isBlink) {//Index field Triggered text
        if (priceAlert != null) {

            boolean isInt = false;
            String alertString = getAlertString();
            String filed = priceAlert.field;

            // Only the "Volume" field counts as a whole number; every other index field, known or
            // not, shows its threshold with two digits.
            if (filed.equalsIgnoreCase("Volume")) {

                isInt = true;
            } else {

                isInt = false;
            }
            String triggeredText = "";
            String voiceText = "";
            // A field other than Index, Change, Volume or Value leaves both sentences empty, so
            // the card shows an empty sentence row and empty strings are stored on the alert.
            if (filed.equalsIgnoreCase("Index")) {

                triggeredText = priceAlert.index + " Index is " + Util.format2digit(priceAlert.triggeredValue) + " points";
                voiceText = priceAlert.index + " Index is " + Util.format2digit(priceAlert.triggeredValue);

            } else if (filed.equalsIgnoreCase("Change")) {

                triggeredText = priceAlert.index + " Change is " + Util.format2digit(priceAlert.triggeredValue) + " points";
                voiceText = priceAlert.index + " Change is " + Util.format2digit(priceAlert.triggeredValue);

            } else if (filed.equalsIgnoreCase("Volume")) {

                // The triggered volume is first formatted with the pattern "###" and the result
                // parsed as a long. The parse throws NumberFormatException if that string is not a
                // plain integer.
                String Value_ = UtilKSE.getFormattedValue(priceAlert.triggeredValue, "###");
                triggeredText = priceAlert.index + " Volume is " + Util.inMillion(Long.parseLong(Value_));
                // The spoken form replaces every "m" in the inMillion text with a space and then
                // appends "million".
                voiceText = priceAlert.index + " Volume is " + Util.inMillion(Long.parseLong(Value_)).replaceAll("m", " ") + "million";

            } else if (filed.equalsIgnoreCase("Value")) {

                triggeredText = priceAlert.index + " Value is " + Util.format0digit(priceAlert.triggeredValue);
                voiceText = priceAlert.index + " Value is " + Util.format0digit(priceAlert.triggeredValue);

            }
            // Like the scrip path, this stores the freshly built sentences on the shared alert
            // before the HTML is made.
            priceAlert.triggeredText = triggeredText;
            priceAlert.VoiceText = voiceText;
            String value = "";
            // The threshold cell has no currency prefix for index alerts: it is format0digit for
            // Volume and format2digit otherwise.
            if (isInt) {

                value = Util.format0digit(priceAlert.value);
            } else {

                value = Util.format2digit(priceAlert.value);
            }

            // The same yellow-or-green choice is used as for scrip alerts, so blinking looks the
            // same for both kinds.
            String color = "";
            if (isBlink) {
                color = Integer.toHexString(Color.yellow.getRGB() & 0xffffff);
            } else {
                color = Integer.toHexString(new Color(192, 252, 178).getRGB() & 0xffffff);
            }
            // The card shows the index name with the "(Triggered)" tag, then the date and message
            // counter, the sentence row and the parameter rows. The expiry again uses the text
            // before the first "|".
            String HtmlText = "<table width='100%' border='0px' cellpadding ='0px' cellspacing='0px'><tr style='height:15px; background-color:#" + color + "'>"
                    + "<td width='90%' style='margin:2px; padding-left:2px;'>"
                    + "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b> " + priceAlert.index + "</b></font><font style='color:#999999 ; font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' > (Triggered)</font></td>"
                    + "<td nowrap='nowrap' color='#000000' valign=top style='text-align:right;margin:3px; padding-right:3px;'><font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + priceAlert.setDate + " | " + priceAlert.msgNo + " of " + PriceAlertTab.TotalMessage + "</font></td>"
                    + "</tr><tr><td colspan=2 style='font-family: Tahoma, Tahoma; font-size:11pt;margin:2px; padding-left:2px;font-weight:bold; HEIGHT: 19px'>" + priceAlert.triggeredText + "</td></tr>"
                    + "<tr><td colspan=2 style='color:#999999 ; font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal;margin:2px; padding-left:2px;'><table width=100%>"
                    + "<tr><td width=20%><b>Parameters: </b></td>"
                    + "<td width=33%>Field: <b>" + priceAlert.field + "</b>"
                    + "</td><td width=33%>Operation: <b>" + priceAlert.operator + "</b>"
                    + "</td><td width=33%>Value: <b>" + value + "</b></td>"
                    + "</tr><tr><td width=20%></td><td width=33%>Notification: <b>" + priceAlert.notification + "</b>"
                    + "</td><td width=33%>" + alertString + "</td>"
                    + "<td width=33%>Expiry: <b>" + priceAlert.expireDate.split("\\|")[0] + "</b></td></tr></table>"
                    + "</td></tr></table>";
            editorPane.setText(HtmlText);
            tableDataChange();
        }

    }

    /**
     * The grey untriggered card for an index alert. It only formats the threshold and never
     * changes the alert.
     */
    private void setIndexUnTrigeredText(boolean isNewLine) {//Index field Not Triggered text
        if (priceAlert != null) {

            int rs = 0;
            boolean isInt = false;
            String alertString = getAlertString();
            String filed = priceAlert.field;
            // The same whole-number rule as the triggered index card is used, so the threshold
            // looks the same before and after triggering.
            if (filed.equalsIgnoreCase("Volume")) {

                isInt = true;
            } else {

                isInt = false;
            }
            String value = "";
            if (isInt) {

                value = Util.format0digit(priceAlert.value);
            } else {

                value = Util.format2digit(priceAlert.value);
            }

            // These colours are identical to the scrip untriggered card, which keeps both
            // untriggered layouts visually alike.
            String topHeaderColor = Integer.toHexString(new Color(161, 161, 161).getRGB() & 0xffffff);
            String lowerBoxcolor = Integer.toHexString(new Color(255, 255, 255).getRGB() & 0xffffff);
            String topHeaderFontColor = Integer.toHexString(new Color(111, 111, 111).getRGB() & 0xffffff);
            String lowerBoxfontColor = Integer.toHexString(new Color(164, 164, 164).getRGB() & 0xffffff);

            // This is the scrip untriggered layout with the index name in place of market, scrip
            // and name.
            String HtmlText = "<table width='100%' border='0px' cellpadding ='0px' cellspacing='0px' bgcolor='" + lowerBoxcolor + "'><tr style='height:15px; background-color:#" + topHeaderColor + "'>"
                    + "<td width='90%' style='margin:2px; padding-left:2px;' color='#" + topHeaderFontColor + "'>"
                    + "<font style='font-family: Tahoma, Tahoma; font-size:11pt; font-style:normal'><b> " + priceAlert.index + "</b></font></td>"
                    + "<td nowrap='nowrap' color='#" + topHeaderFontColor + "' valign=top style='text-align:right;margin:3px; padding-right:3px;'><font style='font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal' >" + priceAlert.setDate + " | " + priceAlert.msgNo + " of " + PriceAlertTab.TotalMessage + "</font></td>"
                    + "</tr><tr><td colspan=2 style='color:#000000; font-family: Tahoma, Tahoma; font-size:11pt;margin:2px; padding-left:2px;font-weight:bold; HEIGHT: 19px'> Un Triggered </td></tr>"
                    + "<tr><td colspan=2 style='color:#" + lowerBoxfontColor + " ; font-family: Tahoma, Tahoma; font-size:9pt; font-style:normal;margin:2px; padding-left:2px;'><table width=100%>"
                    + "<tr><td width=20% style='color:#" + lowerBoxfontColor + " ;'><b>Parameters: </b></td><td width=33% style='color:#" + lowerBoxfontColor + " ;'>Field: <b>" + priceAlert.field + "</b></td>"
                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>Operation: <b>" + priceAlert.operator + "</b></td>"
                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>Value: <b>" + value + "</b></td></tr>"
                    + "<tr><td width=20%></td><td width=33% style='color:#" + lowerBoxfontColor + " ;'>Notification: <b>" + priceAlert.notification + "</b></td>"
                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>" + alertString + "</td>"
                    + "<td width=33% style='color:#" + lowerBoxfontColor + " ;'>Expiry: <b>" + priceAlert.expireDate.split("\\|")[0] + "</b></td></tr>"
                    + "</table></td></tr></table>";
            // The new card replaces the old one, and the shared table is then repainted.
            editorPane.setText(HtmlText);
            tableDataChange();
        }

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The pane fills the panel, and the two labels sit below it, right-aligned.
        editorPane = new JEditorPane();
        lblDelete = new JLabel();
        lblEdit = new JLabel();

        setBackground(new Color(255, 255, 255));

        // The pane is read-only; mouse presses on it are used only to open the tab's popup.
        editorPane.setEditable(false);
        // This placeholder is shown only until setText replaces it, and with a null alert it
        // stays.
        editorPane.setText("hjgkh kjgjkg kjgk kjgk kjgk kjgk gkgk kjg kujhgikg kg kgk k jgkjgk gkjg kjg");
        // The maximum and preferred sizes are 500×200 and the minimum width is 106.
        editorPane.setMaximumSize(new Dimension(500, 200));
        editorPane.setMinimumSize(new Dimension(106, 200));
        editorPane.setPreferredSize(new Dimension(500, 200));
        // A press anywhere on the card goes to editorPaneMousePressed.
        editorPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                editorPaneMousePressed(evt);
            }
        });

        // The Edit and Delete labels use a 10-point grey Tahoma look; the hover handlers change
        // only their foreground colour.
        lblDelete.setFont(new Font("Tahoma", 0, 10));
        lblDelete.setForeground(new Color(153, 153, 153));
        lblDelete.setText("| Delete");
        lblDelete.setVerticalAlignment(SwingConstants.TOP);
        // The Delete link reacts to hover with a colour change and to a press by asking the tab to
        // delete.
        lblDelete.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblDeleteMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblDeleteMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                lblDeleteMousePressed(evt);
            }
        });

        lblEdit.setFont(new Font("Tahoma", 0, 10));
        lblEdit.setForeground(new Color(153, 153, 153));
        lblEdit.setHorizontalAlignment(SwingConstants.RIGHT);
        lblEdit.setText("Edit ");
        lblEdit.setVerticalAlignment(SwingConstants.TOP);
        lblEdit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                lblEditMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                lblEditMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                lblEditMousePressed(evt);
            }
        });

        // GroupLayout places both labels and the pane directly inside this panel.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Horizontally, a 102-pixel gap and two 40-pixel labels form a right-aligned row, while
        // the pane stretches across the full width from a preferred 182 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(102, 102, 102)
                .addComponent(lblEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblDelete, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
            .addComponent(editorPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
        );
        // Vertically, the pane comes first and can grow, then a 3-pixel gap, then both labels on a
        // shared baseline.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(editorPane, GroupLayout.PREFERRED_SIZE, 19, Short.MAX_VALUE)
                .addGap(3, 3, 3)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblDelete)
                    .addComponent(lblEdit)))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Handles a click on the card.
     */
    private void editorPaneMousePressed(MouseEvent evt) {//GEN-FIRST:event_editorPaneMousePressed
        // The tab is asked to stop blinking for the row in its static rowNumber, not for a row
        // derived from this card.
        priceAlertTab.stopBlink(PriceAlertTab.rowNumber);
        // Redrawing with setText afterwards always uses the resting, non-blinking colours,
        // whatever colour setColor last left.
        setText();
        // The popup opens last, after the card has already been redrawn.
        priceAlertTab.showPopupMenu(evt, false);
    }//GEN-LAST:event_editorPaneMousePressed

    /**
     * deleteRow takes no argument, so the tab decides which row is removed.
     */
    private void lblDeleteMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblDeleteMousePressed
        priceAlertTab.deleteRow();
    }//GEN-LAST:event_lblDeleteMousePressed

    /**
     * editRow likewise acts on whatever row the tab chooses.
     */
    private void lblEditMousePressed(MouseEvent evt) {//GEN-FIRST:event_lblEditMousePressed
        priceAlertTab.editRow();
    }//GEN-LAST:event_lblEditMousePressed

    /**
     * On hover the Edit label takes the shared selected-tab colour; leaving restores the grey 153
     * from initComponents.
     */
    private void lblEditMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblEditMouseEntered
        lblEdit.setForeground(MyColors.tabPaneselectedForeground);
    }//GEN-LAST:event_lblEditMouseEntered

    /**
     * This grey must match the value set in initComponents, or the label would not return to its
     * first look.
     */
    private void lblEditMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblEditMouseExited
        lblEdit.setForeground(new Color(153, 153, 153));
    }//GEN-LAST:event_lblEditMouseExited

    private void lblDeleteMouseEntered(MouseEvent evt) {//GEN-FIRST:event_lblDeleteMouseEntered
        lblDelete.setForeground(MyColors.tabPaneselectedForeground);
    }//GEN-LAST:event_lblDeleteMouseEntered

    private void lblDeleteMouseExited(MouseEvent evt) {//GEN-FIRST:event_lblDeleteMouseExited
        lblDelete.setForeground(new Color(153, 153, 153));
    }//GEN-LAST:event_lblDeleteMouseExited
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JEditorPane editorPane;
    /**
     * Both labels are reached only through the layout and the hover and press handlers above.
     */
    private JLabel lblDelete;
    private JLabel lblEdit;
    // End of variables declaration//GEN-END:variables

    private String getAlertString() {//get alert string based on alert type
        // Builds the bold alert-type cell from the three flags, added in a fixed order. With all
        // three true the result is "Alert: <b>Desktop Alert, Voice and SMS</b>", and with none it
        // is "Alert: <b></b>".
        String alertType = "Alert: <b>";
        if (priceAlert != null) {

            // Each flag appends its own text independently of the others, and the fixed order sets
            // where its text falls in the result.
            if (priceAlert.isDesktopAlert) {
                alertType += "Desktop Alert";
            }
            if (priceAlert.isVoice) {
                alertType += ", Voice";
            }
            if (priceAlert.isSMS) {
                alertType += " and SMS";
            }
        }
        // The closing tag is always added, so even a null alert yields a balanced bold element.
        alertType += "</b>";
        return alertType;
    }
}
