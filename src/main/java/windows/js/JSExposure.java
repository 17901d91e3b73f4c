/*
 * Hosts the exposure view: an account bar on top, a vertical holder for result panels in the
 * middle, and a footer whose message label all the parts share. The constructor wires in a
 * JSAccount, which fetches data and calls setData. setData hops to the event thread, clears the
 * holder and rebuilds it from the caret-separated reply: summary panels, the portfolio panel and,
 * when present, the open-position panel. The constructor also registers the panel with the
 * Mediator and sets the shared flag that lets workers update the view.
 */
package windows.js;

import TallaTro.Mediator;

import common.gui.util.LogCommon;
import common.gui.util.MessageType;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JSExposure extends javax.swing.JPanel {

    JSAccount account = null;
    JSFooter footer = new JSFooter();
    /**
     * Both detail panels are created once and reused; each load resets them and adds them back to
     * the holder.
     */
    JSPortfolioDetail porfolio = new JSPortfolioDetail(footer.lblMessage);
    JSOpenPositionDetail openPosition = new JSOpenPositionDetail(footer.lblMessage);
    String temp = "";

    public JSExposure() {
        initComponents();
        // Built after initComponents because pnlAccount must exist. JSAccount's constructor
        // already starts the first fetch.
        account = new JSAccount(this, footer.lblMessage);
        LogCommon.isExposureOpen = true;
        pnlAccount.add(account);
        pnlFooter.add(footer);
        // With temp empty, setData finds no caret and takes the error branch. It clears the holder
        // and shows the loading error in the footer until a later message replaces it.
        setData(temp);
        Mediator.getInstance().setExposure(this);
    }

    public void reset() {
        // Removes every child, summaries included, so each setData starts from an empty holder.
        porfolio.reset();
        openPosition.reset();
        pnlHolder.removeAll();
    }

    /**
     * Called from a worker thread. The work is moved onto the event thread before any component
     * is changed.
     */
    public void setData(String result) {
        // On any other thread, the call re-posts itself with the same text and returns, so
        // everything below runs on the event thread.
        if (!SwingUtilities.isEventDispatchThread()) {
            final String data = result;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setData(data);
                }
            });
            return;
        }
        reset();
        Mediator.getInstance().println("JS Exposure = " + result);
        // result must not be null. A reply like "S^P" gives summary S and portfolio P, while
        // "S^P^O" also adds open positions O. A caret in first position fails the > 0 test and
        // falls to the error branch.
        if (result.equalsIgnoreCase("Invalid Account")) {
            account.setMessage(footer.lblMessage, MessageType.Error, "Invalid Account");
        } else if (result.indexOf("^") > 0) {
            // The -1 limit keeps trailing empty parts, so "S^P^" yields three parts and an empty
            // open-position string. Four or more parts skip the open positions.
            String[] val = result.split("\\^", -1);
            setSummary(val[0]);
            porfolio.setPortfolio(val[1]);
            porfolio.IsModelExist = false;
            pnlHolder.add(porfolio);
            if (val.length == 3) { // a third part carries the open positions
                openPosition.setPortfolio(val[2]);
                openPosition.IsModelExist = false;
                pnlHolder.add(openPosition);
            }
        } else {
            account.setMessage(footer.lblMessage, MessageType.Error, "Error in loading Exposure Watch");
        }
        // Always reached on the event thread here, so tableDataChange takes its direct branch.
        tableDataChange();
    }

    private void tableDataChange() {
        if (SwingUtilities.isEventDispatchThread()) {
            pnlHolder.revalidate();
            pnlHolder.repaint();
            this.revalidate();
            this.repaint();
        } else {
			SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    pnlHolder.revalidate();
                    pnlHolder.repaint();
                    JSExposure.this.revalidate();
                    JSExposure.this.repaint();
                }
            });
		}
	}

    /**
     * Called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pnlAccount = new javax.swing.JPanel();
        pnlHolder = new javax.swing.JPanel();
        pnlFooter = new javax.swing.JPanel();

        pnlAccount.setLayout(new javax.swing.BoxLayout(pnlAccount, javax.swing.BoxLayout.LINE_AXIS));

        pnlHolder.setLayout(new javax.swing.BoxLayout(pnlHolder, javax.swing.BoxLayout.Y_AXIS));

        pnlFooter.setLayout(new javax.swing.BoxLayout(pnlFooter, javax.swing.BoxLayout.LINE_AXIS));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pnlAccount, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
            .addComponent(pnlHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(pnlFooter, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(pnlAccount, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(pnlHolder, javax.swing.GroupLayout.DEFAULT_SIZE, 96, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addComponent(pnlFooter, javax.swing.GroupLayout.PREFERRED_SIZE, 24, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void setSummary(String result) {
        // Needs at least one "*": "A%1*B%2" gives two summary panels, while a lone "A%1" adds
        // none. Pieces without "%" after their first character, such as an empty trailing piece,
        // are skipped. Anything after a second "%" is ignored.
        if (result.indexOf("*") >= 0) {
            String[] summaries = result.split("\\*", -1);
            for (int i = 0; i < summaries.length; i++) {
                String summary = summaries[i];
                if (summary.indexOf("%") > 0) {
                    String[] values = summary.split("%", -1);
                    JSSummary sum = new JSSummary();
                    sum.setSummary(values[0], values[1]);
                    pnlHolder.add(sum);
                }
            }

        }
    }

    // <editor-fold defaultstate="collapsed" desc=" Methods ">
    public void getFocus() {
        // Passes focus to the account box in the bar.
        account.getFocus();
    }
    // </editor-fold>
    // Variables declaration - do not modify//GEN-BEGIN:variables

    private javax.swing.JPanel pnlAccount;
    private javax.swing.JPanel pnlFooter;
    /**
     * Public because JSAccount.setEmpty walks its children.
     */
    public javax.swing.JPanel pnlHolder;
    // End of variables declaration//GEN-END:variables
}
