package windows;

import TallaTro.Mediator;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The house research lounge: the AnalyticsOpenURL_IL page for this user (the URL with the user id
 * appended, as the Maiers analytics link is built) shown in the in-application browser, with a
 * button to open the same page in the system browser.
 */
public class InvestorLounge extends JPanel {

    public InvestorLounge() {
        setLayout(new BorderLayout());
        // The user id is appended with no separator. The configured URL must end where the id
        // belongs: "...?uid=" gives "...?uid=123".
        final String url = AppConfig.AnalyticsOpenURL_IL + LogCommon.UserID;
        JWebBrowser browser = new JWebBrowser(new NSOption[0]);
        browser.setStatusBarVisible(true);
        browser.setMenuBarVisible(false);
        browser.setButtonBarVisible(false);
        browser.setLocationBarVisible(false);
        // Turns off the browser's own right-click menu in the embedded page.
        browser.setDefaultPopupMenuRegistered(false);
        JButton btnOpen = new JButton("Open in Browser");
        btnOpen.setName("InvestorLounge -> btnOpen"); // NOI18N
        btnOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the same URL string that the embedded browser shows.
                Mediator.getInstance().openURLinOSBrowser(url);
            }
        });
        JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 2));
        pnlTop.add(btnOpen);
        add(pnlTop, BorderLayout.NORTH);
        add(browser, BorderLayout.CENTER);
        // Checks the configured base, not url, because url always holds at least the user id. With
        // no base set, the embedded browser stays blank.
        if (AppConfig.AnalyticsOpenURL_IL.trim().length() > 0) {
            browser.navigate(url);
        }
    }
}
