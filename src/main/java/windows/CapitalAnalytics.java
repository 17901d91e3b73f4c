/*
 * Builds the disclaimer panel: an HTML pane with the configured or built-in text, which a remote
 * page may replace, and a checkbox that enables Continue. Continue records acceptance in a shared
 * static flag and starts the analytics connection on a background thread. It then closes the form
 * at once, without waiting for that connection.
 */
package windows;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.FormName;
import common.gui.util.LogCommon;
import common.gui.util.Title;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import kse.util.LogsKSE;

/**
 * The analytics disclaimer, shown until the user accepts it (LogCommon.isDisclaimerAccepted).
 * Accepting opens the analytics through TradeCast.connectAndOpenAnalytics, for the selected scrip
 * when it was asked for from a scrip (LogCommon.isScripWiseAnalytics), and closes the form.
 */
public class CapitalAnalytics extends JPanel {

    public CapitalAnalytics() {
        setLayout(new BorderLayout());
        final JEditorPane editorPane = new JEditorPane();
        editorPane.setEditable(false);
        editorPane.setContentType("text/html");
        // An all-blank BrokerageDisclaimer counts as unset, so the built-in text naming
        // AppConfig.companyName is used instead.
        String text = AppConfig.BrokerageDisclaimer.trim().length() > 0 ? AppConfig.BrokerageDisclaimer
                : "The analytics are provided for information only. They are not an offer or advice to buy or sell any security, and "
                + AppConfig.companyName + " accepts no liability for decisions taken on them.";
        editorPane.setText("<html><body style='font-family:Tahoma; font-size:11pt'><b>" + Title.CapitalAnalytics + " - Disclaimer</b><hr>" + text + "</body></html>");
        // setPage is deferred with invokeLater so the panel is fully built first, and a failed
        // load is only logged.
        if (AppConfig.DisclaimerURL.trim().length() > 0) {
            // The house's own disclaimer page replaces the default text once it has loaded.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        editorPane.setPage(AppConfig.DisclaimerURL.trim());
                    } catch (Exception ex) {
                        Mediator.getInstance().PrintLog(ex, "CapitalAnalytics DisclaimerURL");
                    }
                }
            });
        }
        final JCheckBox cbAccept = new JCheckBox("I have read and accept the disclaimer");
        final JButton btnContinue = new JButton("Continue");
        btnContinue.setName("CapitalAnalytics -> btnContinue"); // NOI18N
        // Continue starts disabled and follows the checkbox, so unticking the box disables it
        // again.
        btnContinue.setEnabled(false);
        cbAccept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnContinue.setEnabled(cbAccept.isSelected());
            }
        });
        btnContinue.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The flag is set first, so acceptance is kept even if opening the analytics then
                // fails.
                LogCommon.isDisclaimerAccepted = true;
                // The symbol is read now on the event thread and prefixed with '|'; for example,
                // selected symbol ABC gives "|ABC", and a request not made from a scrip passes an
                // empty string.
                final String symbol = LogCommon.isScripWiseAnalytics ? "|" + LogsKSE.SelectedSymbol : "";
                // Connecting runs off the event thread so the window does not freeze, and the form
                // is closed right away rather than after the connection.
                new Thread("CapitalAnalytics open") {
                    public void run() {
                        TradeCast.getInstance().connectAndOpenAnalytics(symbol);
                    }
                }.start();
                TradeCast.getInstance().CloseForm(FormName.CapitalAnalytics);
            }
        });
        JPanel pnlBottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlBottom.add(cbAccept);
        pnlBottom.add(btnContinue);
        JScrollPane scroll = new JScrollPane(editorPane);
        scroll.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(scroll, BorderLayout.CENTER);
        add(pnlBottom, BorderLayout.SOUTH);
    }
}
