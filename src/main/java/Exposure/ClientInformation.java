/*
 * Shows one client record as a two-column grid, with bold field titles on the left and value
 * labels on the right, and a status line at the bottom. GetData fetches the record of the account
 * selected in the custom exposure window on a worker thread. UpdateClientInfo then moves the reply
 * onto the event thread and fills the labels. Every label is blanked before each fill, so an error
 * or empty reply leaves the grid empty and shows only a status message. Reply field i always goes
 * under title i.
 */
package Exposure;

import TallaTro.Mediator;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import languages.LanguageCentre;
import languages.LanguageConstant;

/**
 * Client Information tab of the custom exposure window: the selected account's client record from
 * the web service (getClientInfo: first '|' record, ';' fields account;title;trader;market;
 * cashBalance;status;city;phone;email;CNIC).
 */
public class ClientInformation extends JPanel {

    /**
     * The titles set the grid rows and the size of values. Reply field i is shown under titles[i],
     * so reordering them changes which field appears where. Index 4, Cash Balance, is the only
     * value formatted to two decimals.
     */
    private static final String[] titles = {"Account", "Title", "Trader", "Market", "Cash Balance", "Status", "City", "Phone", "Email", "CNIC"};
    private final JLabel[] values = new JLabel[titles.length];
    private final JLabel lblMessage = new JLabel(" ");
    private final LanguageCentre languageCentre = new LanguageCentre();
    private ImageIcon loaderIcon = null;

    public ClientInformation() {
        try {
            // If the loader resource cannot be loaded, the exception is swallowed and loaderIcon
            // stays null, so the loading message shows text only.
            loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));
        } catch (Exception ex) {
        }
        JPanel pnlFields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 8, 3, 8);
        c.anchor = GridBagConstraints.WEST;
        // Each row puts its title in column 0 with no weight and its value in column 1 with weight
        // 1, so the values column takes the spare width. One constraints object can be reused
        // because GridBagLayout copies it on add.
        for (int i = 0; i < titles.length; i++) {
            c.gridy = i;
            c.gridx = 0;
            c.weightx = 0;
            pnlFields.add(new JLabel("<html><b>" + titles[i] + "</b></html>"), c);
            c.gridx = 1;
            c.weightx = 1;
            // A single space rather than an empty string keeps the label at text height, so empty
            // rows do not collapse.
            values[i] = new JLabel(" ");
            pnlFields.add(values[i], c);
        }
        setLayout(new BorderLayout());
        JScrollPane scroll = new JScrollPane(pnlFields);
        scroll.setBorder(BorderFactory.createEmptyBorder());
        add(scroll, BorderLayout.CENTER);
        add(lblMessage, BorderLayout.SOUTH);
    }

    /**
     * Loads the client record of the account chosen in the custom exposure window.
     */
    public void GetData() {
        final CustomExposure exposure = Mediator.getInstance().customExposure;
        // With no custom exposure window open, the account is empty and the request is still sent.
        final String account = exposure == null ? "" : exposure.SelectedAccount;
        lblMessage.setIcon(loaderIcon);
        lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
        new Thread("ClientInformation " + account) {
            public void run() {
                // The result starts as "Exception", so any failure of the call reaches
                // UpdateClientInfo as the error case and still clears the loading state.
                String result = "Exception";
                try {
                    result = WebService.getInstance().getPort().getClientInfo(LogCommon.UserID, account, "");
                } catch (Exception ex) {
                    Mediator.getInstance().PrintLog(ex, "ClientInformation");
                }
                UpdateClientInfo(result);
            }
        }.start();
    }

    public void UpdateClientInfo(final String msg) {
        // When called from the worker thread, the method re-posts itself to the event thread so
        // labels are only touched there.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    UpdateClientInfo(msg);
                }
            });
            return;
        }
        for (JLabel value : values) {
            value.setText(" ");
        }
        String text = msg == null ? "" : msg.trim();
        // There are three outcomes: "Exception" in any case gives the load error, an empty reply
        // or one without ';' gives "No record found", and anything else is parsed.
        if (text.equalsIgnoreCase("Exception") || text.length() == 0 || text.indexOf(";") < 0) {
            updatestatus(text.equalsIgnoreCase("Exception") ? "Error in loading Client Information" : "No record found");
            return;
        }
        // Only the first '|' record is used, and the -1 limit keeps trailing empty fields so
        // positions stay aligned. For example, "A1;Mr X;T1;REG;1500.5;Active|…" puts "1500.5"
        // through format2digit under Cash Balance. Missing fields stay blank and extra fields are
        // ignored.
        String[] f = text.split("\\|")[0].split("\\;", -1);
        for (int i = 0; i < values.length && i < f.length; i++) {
            values[i].setText(i == 4 ? Util.format2digit(f[i]) : f[i]);
        }
        updatestatus(" ");
    }

    /**
     * Clearing the icon here means every final message also ends the loading indicator.
     */
    void updatestatus(String msg) {
        lblMessage.setIcon(null);
        lblMessage.setText(msg);
    }

    public void setMessage(String msg) {
        updatestatus(msg);
    }
}
