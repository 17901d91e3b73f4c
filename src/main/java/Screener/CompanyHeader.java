/*
 * Shows a header for the scrip that ScriptDetails holds: its name, a logo loaded in the
 * background, and its last price, change, percent change and volume. A one-second Swing timer
 * calls refresh while the panel is showing. refresh rebuilds the name and logo only when the scrip
 * differs from shownScrip, but redraws the price line on every call. Typing a scrip and pressing
 * Enter sets it on ScriptDetails and refreshes at once.
 */
package Screener;

import CATALYST.Control.MarketFeed;

import TallaTro.Mediator;

import common.gui.util.AppConfig;
import common.gui.util.ImageUtil;
import common.gui.util.LogCommon;
import common.gui.util.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Header of the scrip detail window: a scrip box to open another scrip, the company's logo and
 * name, and the scrip's last price and change from the market feed (refreshed every second).
 */
public class CompanyHeader extends JPanel {

    private final ScriptDetails scriptDetails;
    private final JTextField txtScrip = new JTextField(8);
    private final JLabel lblLogo = new JLabel();
    private final JLabel lblName = new JLabel(" ");
    private final JLabel lblPrice = new JLabel(" ");
    /**
     * The scrip whose name and logo are on screen; a finished logo download checks it to see
     * whether its image is still wanted.
     */
    private String shownScrip = "";

    public CompanyHeader(ScriptDetails scriptDetails) {
        this.scriptDetails = scriptDetails;
        setBackground(Color.WHITE);
        setLayout(new BorderLayout(8, 0));
        setBorder(BorderFactory.createEmptyBorder(5, 8, 5, 8));
        lblName.setFont(lblName.getFont().deriveFont(Font.BOLD, 16f));
        lblPrice.setFont(lblPrice.getFont().deriveFont(Font.BOLD, 13f));
        txtScrip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Input is trimmed and upper-cased, so " abc " becomes "ABC"; an empty box is
                // ignored.
                String scrip = txtScrip.getText().trim().toUpperCase();
                if (scrip.length() > 0) {
                    CompanyHeader.this.scriptDetails.setSymbol(scrip);
                    refresh();
                }
            }
        });
        JPanel pnlScrip = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        pnlScrip.setOpaque(false);
        pnlScrip.add(new JLabel("Scrip"));
        pnlScrip.add(txtScrip);
        JPanel pnlText = new JPanel(new BorderLayout());
        pnlText.setOpaque(false);
        pnlText.add(lblName, BorderLayout.CENTER);
        pnlText.add(lblPrice, BorderLayout.SOUTH);
        add(lblLogo, BorderLayout.WEST);
        add(pnlText, BorderLayout.CENTER);
        add(pnlScrip, BorderLayout.EAST);
        new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Skips the refresh while the panel is hidden; the timer itself keeps running.
                if (CompanyHeader.this.isShowing()) {
                    refresh();
                }
            }
        }).start();
    }

    private void refresh() {
        // Only the text before the first ':' is used, so "ABC:XYZ" gives "ABC".
        String scrip = scriptDetails.getSymbolWithMarket().split(":")[0].trim();
        if (!scrip.equals(shownScrip)) {
            shownScrip = scrip;
            txtScrip.setText(scrip);
            String name = LogCommon.SymbolAndSymbolName.containsKey(scrip) ? LogCommon.SymbolAndSymbolName.get(scrip) : "";
            lblName.setText(scrip + (name.length() > 0 ? " - " + name : ""));
            // The old logo is removed at once, so a scrip with no downloadable logo does not keep
            // showing the previous company's.
            lblLogo.setIcon(null);
            loadLogo(scrip);
        }
        Mediator mediator = Mediator.getInstance();
        // The feed is looked up for the "REG" market only. With no market watch panel or no scrip,
        // the price line is blanked.
        MarketFeed feed = mediator.MwPanel == null || scrip.length() == 0 ? null : mediator.MwPanel.GetSingleFeed(scrip, "REG");
        if (feed == null) {
            lblPrice.setText(" ");
            return;
        }
        double change = MarketFeed.toDouble(feed.change);
        // Green for a rise, red for a fall, black at zero change.
        lblPrice.setForeground(change > 0 ? new Color(0, 128, 0) : (change < 0 ? Color.RED : Color.BLACK));
        // The percent change is rounded to two decimals before formatting: 1.2345 becomes
        // round(123.45) = 123, then 1.23.
        lblPrice.setText(Util.format2digit(feed.lTrdPrice) + "   " + Util.format2digit(feed.change)
                + " (" + Util.format2digit(Math.round(feed.getPercentChange() * 100) / 100.0 + "") + "%)   Vol " + Util.format0digit(feed.totVolume));
    }

    private void loadLogo(final String scrip) {
        if (scrip.length() == 0) {
            return;
        }
        new Thread("CompanyHeader logo " + scrip) {
            public void run() {
                // The address is the data URL with its first "TCFeedFetcher" removed, followed by
                // /CompanyImages/<scrip>.GIF. The download runs off the event thread so the window
                // keeps responding.
                final Image image = ImageUtil.downloadImage(AppConfig.JCR_VIS_Data_URL.replaceFirst("TCFeedFetcher", "") + "/CompanyImages/" + scrip + ".GIF");
                if (image != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // A download for a scrip that is no longer shown is dropped here. The
                            // image is scaled to 60 px high, with the width following the aspect
                            // ratio.
                            if (scrip.equals(shownScrip)) {
                                lblLogo.setIcon(new ImageIcon(image.getScaledInstance(-1, 60, Image.SCALE_SMOOTH)));
                            }
                        }
                    });
                }
            }
        }.start();
    }
}
