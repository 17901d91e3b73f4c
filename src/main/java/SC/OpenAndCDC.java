/*
 * Shows the open and CDC positions of the selected account in two read-only tables. They reload on
 * an account change, every 30 s on a Swing timer, and once at construction. Each load fetches both
 * replies on a new background thread, then fills both models on the event thread. A sequence
 * number lets only the newest load's results reach the tables. The instance registers itself in
 * the Mediator, and the timer keeps reloading until stopOpenAndCDC stops it.
 */
package SC;

import RalviNia.OpenAndCDCRender;

import TallaTro.Mediator;

import Utilities.LogsTC;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

/**
 * Open & CDC position (Standard Capital): for one account, the open (unsettled) position and the
 * CDC (custody, i.e. collateral) holding per scrip, with their market value and profit/loss.
 * The rows come from the web-service logs "openposition=" and "Collateral=" (records '|', cells
 * ';': market;scrip;volume;txnPrice;txnAmount;mtmPrice;mtmAmount;PL) and are refreshed every 30
 * seconds while the window is open.
 */
public class OpenAndCDC extends JPanel {

    private static final String[] columns = {"Scrip", "Volume", "Value", "P/L"};
    private final DefaultTableModel openModel = model();
    private final DefaultTableModel cdcModel = model();
    private final JComboBox cbAccountNo = new JComboBox();
    private final JLabel lblMessage = new JLabel(" ");
    private final Timer refreshTimer;
    /**
     * Counts loads started; a finished load whose number no longer matches knows a newer one has
     * begun and drops its result.
     */
    private int loadSeq;

    public OpenAndCDC() {
        Mediator.getInstance().openAndCDC = this;
        cbAccountNo.setModel(new DefaultComboBoxModel(new Vector<Object>(LogsTC.accountAll.keySet())));
        if (LogCommon.preferredAccount.length() > 0) {
            // The listener is added only after this, so selecting the preferred account triggers
            // no load of its own; the constructor's final load covers it.
            cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
        }
        cbAccountNo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                load();
            }
        });
        JPanel pnlTop = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        pnlTop.add(new JLabel("Account"));
        pnlTop.add(cbAccountNo);
        JPanel pnlTables = new JPanel(new GridLayout(2, 1, 0, 4));
        pnlTables.add(titled("Open Position", openModel));
        pnlTables.add(titled("CDC Position", cdcModel));
        setLayout(new BorderLayout());
        add(pnlTop, BorderLayout.NORTH);
        add(pnlTables, BorderLayout.CENTER);
        add(lblMessage, BorderLayout.SOUTH);
        refreshTimer = new Timer(30000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                load();
            }
        });
        refreshTimer.start();
        load();
    }

    public void stopOpenAndCDC() {
        refreshTimer.stop();
    }

    private static DefaultTableModel model() {
        return new DefaultTableModel(columns, 0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }

    private static JScrollPane titled(String title, DefaultTableModel model) {
        JTable table = new JTable(model);
        table.setDefaultRenderer(Object.class, new OpenAndCDCRender());
        table.getTableHeader().setReorderingAllowed(false);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setBorder(BorderFactory.createTitledBorder(title));
        return scroll;
    }

    private void load() {
        final Object account = cbAccountNo.getSelectedItem();
        // With no account selected, for example an empty account list, nothing is fetched and the
        // tables keep their rows.
        if (account == null || account.toString().trim().length() == 0) {
            return;
        }
        Util.setMessage(lblMessage, MessageType.Loading, "Loading...");
        final int seq = ++loadSeq;
        new Thread("OpenAndCDC " + account) {
            public void run() {
                final String open = query("openposition=", account.toString().trim());
                final String cdc = query("Collateral=", account.toString().trim());
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // For example, switching accounts during a slow fetch starts load 2; when
                        // load 1 returns, seq 1 no longer equals loadSeq 2 and its result is
                        // discarded.
                        if (seq != loadSeq) {
                            return;
                        }
                        // A failed query arrives as null and leaves its table empty; if either
                        // failed, the error message replaces the row count message.
                        int n = fill(openModel, open) + fill(cdcModel, cdc);
                        if (open == null || cdc == null) {
                            Util.setMessage(lblMessage, MessageType.Error, "Error in loading Open & CDC position");
                        } else {
                            Util.setMessage(lblMessage, MessageType.EMPTY, n == 0 ? "No record found" : " ");
                        }
                    }
                });
            }
        }.start();
    }

    private static String query(String key, String account) {
        try {
            String reply = WebService.getInstance().getPort().getInfo(LogCommon.UserID, key, account);
            // A null reply counts as empty, giving no rows and no error; only an exception returns
            // null and so shows the error message. The echoed key is stripped, so "Collateral="
            // plus the rest leaves just the rest.
            return reply == null ? "" : (reply.startsWith(key) ? reply.substring(key.length()) : reply);
        } catch (Exception ex) {
            Mediator.getInstance().PrintLog(ex, "OpenAndCDC " + key);
            return null;
        }
    }

    private static int fill(DefaultTableModel model, String payload) {
        // Cleared first, so a failed or empty reply leaves the table empty rather than showing the
        // previous account's rows.
        model.setRowCount(0);
        if (payload == null) {
            return 0;
        }
        // Records may be split by either '|' or '#'; the -1 limit keeps empty trailing cells so
        // the field positions stay fixed.
        for (String record : payload.split("[|#]")) {
            String[] f = record.split("\\;", -1);
            // the reply starts with a header record (Market;Scrip;Volume;…): only rows with a numeric volume are positions
            if (f.length >= 8 && f[1].trim().length() > 0 && f[2].replace(",", "").trim().matches("-?[0-9]+(\\.[0-9]*)?")) {
                // The shown cells are scrip, volume, mtmAmount as Value and PL, with commas
                // removed. "M1;ABC;1,500;10;15000;12;18000;3000" becomes ABC, 1500, 18000, 3000.
                model.addRow(new Object[]{f[1].trim(), f[2].replace(",", "").trim(), f[6].replace(",", "").trim(), f[7].replace(",", "").trim()});
            }
        }
        return model.getRowCount();
    }
}
