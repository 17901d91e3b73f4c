/*
 * Builds the account bar of the exposure window: an account combo box, a refresh button and hidden
 * auto-refresh controls, plus the label-message helper shared with its owner. Each load checks the
 * selected account, then a worker thread calls the exposure web service and hands the returned
 * text to the owning JSExposure, which rebuilds its panels on the event thread. The isInCall flag
 * is shared by those workers, so a new request is skipped while one is in progress, and a failed
 * request blanks the values already shown. A timer task chain can also reach loadData by hopping
 * from the timer thread to the event thread and then to a new thread.
 */
package windows.js;

import TallaTro.Mediator;

import RalviNia.ComboBoxToolTipRender;

import Utilities.LogsTC;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.gui.util.AppConfig;
import common.gui.util.ColorUtility;
import common.gui.util.LogCommon;
import common.gui.util.MessageType;
import common.gui.util.Util;
import common.services.WebService;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

public class JSAccount extends javax.swing.JPanel {

    /**
     * Owner panel. It receives fetched results through setData, and setEmpty walks it to blank its
     * values.
     */
    private final JSExposure exposureJS;
    /**
     * Footer label of the owner. Every status message from this panel and from its worker threads
     * is written here.
     */
    JLabel lblMessage = null;
    /**
     * Spinner range for the refresh interval: it starts at 10, with a minimum of 10, a maximum of
     * 999999 and a step of 10.
     */
    private final SpinnerNumberModel model = new SpinnerNumberModel(10, 10, 999999, 10);
    /**
     * Static, so every JSAccount created later shows the last value applied through btnApply.
     */
    static int interval = 10;
    private Timer timerExposureJS = null;
    /**
     * Set while a web-service request is in flight; getExposure skips a new request while it is
     * true.
     */
    boolean isInCall = false;

    public JSAccount(JSExposure exposureJS, JLabel lbl) {
        // The generated placeholder items are replaced by setAccounts right after, so the
        // selection below works on real account names.
        initComponents();
        setAccounts();
        // The auto-refresh controls are built and laid out but kept hidden; only the account box
        // and the refresh button show.
        isStop.setVisible(false);
        jLabel3.setVisible(false);
        spInterval.setVisible(false);
        jLabel2.setVisible(false);
        btnApply.setVisible(false);

        // The maximum size caps how far the owner's horizontal BoxLayout can stretch this bar.
        Dimension d = new Dimension(2000, 45);
        this.setPreferredSize(d);
        this.setSize(d);
        this.setMaximumSize(d);

        this.exposureJS = exposureJS;
        lblMessage = lbl;

        // Installs the bounded model before restoring the last applied interval.
        spInterval.setModel(model);
        spInterval.setValue(interval);
        // A non-blank preferred account is selected by name. Otherwise the first account is
        // chosen; an empty list makes setSelectedIndex(0) throw IllegalArgumentException, which is
        // only printed and leaves no selection.
        if (LogCommon.preferredAccount.trim().length() > 0) {
            cbAccount.setSelectedItem(LogCommon.preferredAccount);
        } else {
            try {
                cbAccount.setSelectedIndex(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The first fetch happens here. The selection calls above fire "comboBoxChanged" with
        // modifiers 0, which cbAccountActionPerformed ignores. With no selection this only shows
        // the "Please select account" message.
        loadData();
    }

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        cbAccount = new javax.swing.JComboBox<>();
        btnRefresh = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        spInterval = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        btnApply = new javax.swing.JButton();
        isStop = new javax.swing.JCheckBox();

        jLabel1.setText("Account ");

        // Placeholder items from the form designer; setAccounts replaces this model in the
        // constructor.
        cbAccount.setModel(new javax.swing.DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        cbAccount.setOpaque(false);
        cbAccount.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbAccountActionPerformed(evt);
            }
        });

        btnRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Images/refresh.png"))); // NOI18N
        btnRefresh.setText("Refresh");
        btnRefresh.setName("JSAccount -> btnRefresh"); // NOI18N
        btnRefresh.setOpaque(false);
        btnRefresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRefreshActionPerformed(evt);
            }
        });

        jLabel2.setHorizontalAlignment(2);
        jLabel2.setText("seconds");
        jLabel2.setHorizontalTextPosition(4);

        spInterval.setPreferredSize(new java.awt.Dimension(29, 23));

        jLabel3.setHorizontalAlignment(4);
        jLabel3.setText("Refresh Exposure after");
        jLabel3.setHorizontalTextPosition(4);

        btnApply.setText("Apply");
        btnApply.setName("JSAccount -> btnApply"); // NOI18N
        btnApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnApplyActionPerformed(evt);
            }
        });

        isStop.setText("Stop auto refresh");
        isStop.addActionListener(new ActionListener() {
	        @Override
	        public void actionPerformed(ActionEvent evt) {
	            isStopActionPerformed(evt);
	        }
       });

        GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Lays everything out in a single row from left to right. The -2 and -1 size arguments are
        // GroupLayout.PREFERRED_SIZE and DEFAULT_SIZE, so each component keeps a fixed width, such
        // as 127 for the combo box.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel1, -2, 51, -2)
                .addGap(4, 4, 4)
                .addComponent(cbAccount, -2, 127, -2)
                .addGap(11, 11, 11)
                .addComponent(btnRefresh)
                .addGap(6, 6, 6)
                .addComponent(isStop, -2, 110, -2)
                .addGap(0, 0, 0)
                .addComponent(jLabel3, -2, 120, -2)
                .addGap(5, 5, 5)
                .addComponent(spInterval, -2, 55, -2)
                .addGap(5, 5, 5)
                .addComponent(jLabel2, -2, 45, -2)
                .addGap(0, 0, 0)
                .addComponent(btnApply, -2, 73, -2))
        );
        // Every component sits in its own parallel group with a top gap of 10 or 11 pixels, which
        // keeps them all on one line.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(11, 11, 11)
                .addComponent(jLabel1, -2, 23, -2))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(cbAccount, -2, 23, -2))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(btnRefresh))
			.addGroup(layout.createSequentialGroup()
				        .addGap(10, 10, 10)
				        .addComponent(isStop))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel3, -2, 23, -2))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(spInterval, -2, -1, -2))
            .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jLabel2, -2, 23, -2))
			.addGroup(layout.createSequentialGroup()
			            .addGap(10, 10, 10)
			            .addComponent(btnApply))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void btnRefreshActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnRefreshActionPerformed
        // Manual refresh; it goes through the same selection checks as every other load.
        loadData();
    }//GEN-LAST:event_btnRefreshActionPerformed

    private void cbAccountActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbAccountActionPerformed
        // Reloads only when the event's modifiers equal exactly MOUSE_EVENT_MASK, or for the
        // "comboBoxEdited" command that JComboBox sends when typed text is committed. Programmatic
        // selection ("comboBoxChanged" with modifiers 0) therefore triggers no request.
        if (evt.getModifiers() == ActionEvent.MOUSE_EVENT_MASK || evt.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
            loadData();
        }
    }//GEN-LAST:event_cbAccountActionPerformed

    private void btnApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnApplyActionPerformed
        try {
            // The spinner holds an Integer, so its text parses directly. A failure leaves the
            // previous interval in place and shows no dialog.
            interval = Integer.parseInt(spInterval.getValue().toString().trim());
            JOptionPane.showMessageDialog(null, "Auto refresh time interval has been applyed", "Exposure", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }//GEN-LAST:event_btnApplyActionPerformed

    private void isStopActionPerformed(java.awt.event.ActionEvent evt) {
    }
    
    
    // <editor-fold defaultstate="collapsed" desc=" Methods ">
    private void setAccounts() {
        // Account names are the keys of LogsTC.accountAll, in the map's iteration order. The same
        // key set feeds both the model and the auto-complete list, so the two match.
        cbAccount.setModel(new DefaultComboBoxModel<>(LogsTC.accountAll.keySet().toArray()));
        AutoCompleteSupport.install(cbAccount, GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));
        // The renderer receives the whole map, not just the names.
        cbAccount.setRenderer(new ComboBoxToolTipRender(LogsTC.accountAll, ""));
    }

    /**
     * Declared after the methods but initialised before the constructor body runs, so it is ready
     * for the first loadData call from the constructor.
     */
    private LanguageCentre languageCentre = new LanguageCentre();

    private void getExposure() {
        // Each call starts a new named thread, which keeps the blocking web call off the event
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                // A call that arrives while another is in flight returns without doing anything;
                // nothing is queued, so that refresh is dropped.
                if (!isInCall) {
                    isInCall = true;
                    try {
                        // The label and panels are updated only while the exposure window is
                        // flagged open.
                        if (LogCommon.isExposureOpen) {
                            setMessage(lblMessage, MessageType.Loading, languageCentre.getValue(LanguageConstant.Loading));
                        }
                        // The request uses the current user id, the selected account name and the
                        // configured exposure window type. The reply is the caret-separated text
                        // that JSExposure.setData parses.
                        result = WebService.getInstance().getPort().getExposureDynamic(LogCommon.UserID, cbAccount.getSelectedItem().toString(), AppConfig.ExposureWindowType);
                        if (LogCommon.isExposureOpen) {
                            setMessage(lblMessage, MessageType.EMPTY, "");
                            // setData re-posts itself to the event thread, so it returns at once
                            // here.
                            exposureJS.setData(result);
                        }
                    } catch (Exception ex) {
                        if (LogCommon.isExposureOpen) {
                            setMessage(lblMessage, MessageType.Error, "Error in loading Exposure Watch");
                            // On failure, setEmpty blanks the numbers left from the previous load.
                            setEmpty();
                        }
                        // result is still the empty string when the web call itself threw.
                        Mediator.getInstance().PrintLog(ex, result);
                    }
                    // Cleared after either path, which lets the next refresh through.
                    isInCall = false;
                }
            }

            // Resets both detail panels, then walks pnlHolder down a fixed nesting: each
            // JSSummary, its JScrollPane, the viewport's first child as a JPanel, each
            // JSValuePanel, and each JSValues inside it. setValueEmpty is called on the JSValues.
            private void setEmpty() {
                exposureJS.porfolio.reset();
                exposureJS.openPosition.reset();
                try {
                    for (int i = 0; i < exposureJS.pnlHolder.getComponentCount(); i++) {
                        if (exposureJS.pnlHolder.getComponent(i) instanceof JSSummary) {
                            JSSummary js = (JSSummary) exposureJS.pnlHolder.getComponent(i);
                            for (int j = 0; j < js.getComponentCount(); j++) {
                                if (js.getComponent(j) instanceof JScrollPane) {
                                    JScrollPane sp = (JScrollPane) js.getComponent(j);
                                    // Assumes the viewport's view is a JPanel. A different view or
                                    // an empty viewport throws; the catch below prints the error,
                                    // and the remaining summaries stay as they were.
                                    JPanel pnl = (JPanel) sp.getViewport().getComponent(0);
                                    for (int k = 0; k < pnl.getComponentCount(); k++) {
                                        if (pnl.getComponent(k) instanceof JSValuePanel) {
                                            JSValuePanel jsv = (JSValuePanel) pnl.getComponent(k);
                                            for (int l = 0; l < jsv.getComponentCount(); l++) {
                                                if (jsv.getComponent(l) instanceof JSValues) {
                                                    JSValues val = (JSValues) jsv.getComponent(l);
                                                    val.setValueEmpty();
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }, "JS Account SetAccount").start();

    }

    /**
     * Called through JSExposure.getFocus to put the caret in the account box.
     */
    void getFocus() {
        cbAccount.requestFocus();
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Timer Exposure ">
    private void loadData() {
        // A null or blank selection shows a prompt and focuses the box instead of calling the
        // service. For example, an empty account list at construction ends here.
        if (cbAccount.getSelectedItem() == null) {
            setMessage(lblMessage, MessageType.Information, "Please select account");
            cbAccount.requestFocus();
        } else if (cbAccount.getSelectedItem().toString().trim().isEmpty()) {
            setMessage(lblMessage, MessageType.Information, "Please select account");
            cbAccount.requestFocus();
        } else {
            getExposure();
        }
    }

    /**
     * Timer work unit; doRun starts a new thread that goes through loadData.
     */
    private class ExposureJSTask extends ExposureJSTimerTask {

        public void doRun() {
            moveIt();
        }
    }

    /**
     * Base class for the timer tasks. run is first called on the Timer thread and re-posts the
     * same task object to the event thread with invokeLater; the second run, now on that thread,
     * calls doRun.
     */
    private abstract class ExposureJSTimerTask extends TimerTask {

        public abstract void doRun();

        public void run() {
            if (!EventQueue.isDispatchThread()) {
                EventQueue.invokeLater(this);
            } else {
                doRun();
            }
        }
    }

    /**
     * Leaves the event thread again: a new ExposureJSThread performs the load, and the load itself
     * starts the worker thread in getExposure.
     */
    private void moveIt() {
        (new Thread(new ExposureJSThread(), "ExposureJSThread")).start();
    }

    private class ExposureJSThread implements Runnable {

        @Override
        public void run() {
            sendSubscribeExposureJS();
        }
    }

    /**
     * Prints a marker to stderr each time, then loads. Any exception from the selection checks or
     * the thread start is only printed.
     */
    private void sendSubscribeExposureJS() {
        try {
            System.err.println("sendSubscribeExposureJS");
            loadData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Message ">
    public void setMessage(JLabel lblMessage, MessageType type, String text) {
        // Clears the icon, text and colour first, so a type with no branch below leaves the label
        // blank.
        lblMessage.setIcon(null);
        lblMessage.setText("");
        lblMessage.setForeground(Color.BLACK);
        // Appends a full stop unless the text already ends with one, so "Invalid Account" becomes
        // "Invalid Account.". For an empty string, lastIndexOf gives -1, which equals length - 1,
        // so nothing is added. text must not be null.
        if (text.lastIndexOf(".") != (text.length() - 1)) {
            text += ".";
        }
        if (type == MessageType.Information) {
            lblMessage.setIcon(icon("/common/gui/images/info.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(ColorUtility.informationFG);
        } else if (type == MessageType.Sussess) {
            lblMessage.setIcon(icon("/common/gui/images/success.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(ColorUtility.successFG);
        } else if (type == MessageType.Error) {
            lblMessage.setIcon(icon("/common/gui/images/error.png"));
            lblMessage.setText(text);
            lblMessage.setForeground(ColorUtility.errorFG);
        } else if (type == MessageType.EMPTY) {
            lblMessage.setIcon(null);
            lblMessage.setText("");
            lblMessage.setForeground(Color.BLACK);
        } else if (type == MessageType.Loading) {
            lblMessage.setIcon(icon("/common/gui/images/loader.gif"));
            lblMessage.setText(text);
            lblMessage.setForeground(Color.BLACK);
        } else if (type == MessageType.Normal) {
            lblMessage.setIcon(null);
            lblMessage.setText(text);
            lblMessage.setForeground(Color.BLACK);
        }
    }
    // </editor-fold>

    private static javax.swing.Icon icon(String path) {
        // Looks the path up through Util's class, so paths are absolute classpath resources. A
        // missing resource gives an empty ImageIcon rather than a null icon.
        URL resource = Util.class.getResource(path);
        if (resource == null) {
            return new ImageIcon();
        }
        return new ImageIcon(resource);
    }
    // <editor-fold defaultstate="collapsed" desc=" Variables declaration - do not modify ">

    private javax.swing.JButton btnApply;
    private javax.swing.JButton btnRefresh;
    private javax.swing.JComboBox cbAccount;
    private javax.swing.JCheckBox isStop;

    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JSpinner spInterval;
    // End of variables declaration//GEN-END:variables	
    // </editor-fold>
}
