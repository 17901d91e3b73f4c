/*
 * Keeps the margin calls it has been given in one list and turns them into a red bar with white
 * text. Each change schedules refresh on the Swing event thread. refresh shows the call added last
 * together with the count, or hides the bar when the list is empty. Clicking the bar opens
 * MarginCallList, passing the single call only when there is exactly one.
 */
package MessageWindow;

import common.gui.util.MyColors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import kse.gui.bean.MarginCallBean;

/**
 * The bar above the status bar telling the user about margin calls. MarginCallTab hands it every
 * load of margin calls; the bar shows the newest one and how many there are, and a click opens
 * MarginCallList with all of them. It hides itself while there are none.
 */
public class UserMessage extends JPanel {

    /**
     * A synchronized list makes single calls atomic. Multi-step reads (size then get, or copying)
     * lock on the list itself, as the blocks below do.
     */
    private final List<MarginCallBean> marginCalls = Collections.synchronizedList(new ArrayList<MarginCallBean>());
    private final JLabel lblMessage = new JLabel(" ");

    public UserMessage() {
        setLayout(new BorderLayout());
        setBackground(new Color(255, 102, 102));
        lblMessage.setForeground(Color.WHITE);
        lblMessage.setFont(lblMessage.getFont().deriveFont(Font.BOLD));
        lblMessage.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        lblMessage.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        lblMessage.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                MarginCallBean latest = null;
                // The size check and the get share one lock so the count cannot change between
                // them. With zero or several calls, null is passed.
                synchronized (marginCalls) {
                    if (marginCalls.size() == 1) {
                        latest = marginCalls.get(0);
                    }
                }
                MarginCallList.getInstance(UserMessage.this, latest).toFront();
            }
        });
        add(lblMessage, BorderLayout.CENTER);
        setVisible(false);
    }

    public void addMarginCall(ArrayList<MarginCallBean> list) {
        // New calls are appended to those already held, not swapped in for them; only
        // removeAllMarginCall empties the list.
        marginCalls.addAll(list);
        refresh();
    }

    public void removeAllMarginCall() {
        marginCalls.clear();
        refresh();
    }

    /**
     * A copy of the margin calls shown now.
     */
    public ArrayList<MarginCallBean> getAllMarginCall() {
        // The copy is taken under the list's lock, so it is consistent and later changes do not
        // affect it.
        synchronized (marginCalls) {
            return new ArrayList<MarginCallBean>(marginCalls);
        }
    }

    private void refresh() {
        // Label and visibility changes are posted to the event thread, so addMarginCall and
        // removeAllMarginCall can be called from any thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MarginCallBean latest = null;
                int count;
                synchronized (marginCalls) {
                    count = marginCalls.size();
                    if (count > 0) {
                        // The last element is the one added most recently, so it is the one shown.
                        latest = marginCalls.get(count - 1);
                    }
                }
                // An empty list hides the whole bar instead of showing blank text.
                if (latest == null) {
                    lblMessage.setText(" ");
                    setVisible(false);
                } else {
                    // The suffix depends on the count. For example, 3 calls give "(3 margin calls,
                    // click to view all)" and 1 gives "(click to view)".
                    lblMessage.setText("<html>Margin Call: <u>" + latest.account + " - " + latest.name + "</u> " + latest.call
                            + (count > 1 ? "  (" + count + " margin calls, click to view all)" : "  (click to view)") + "</html>");
                    setVisible(true);
                }
                // Visibility changes alter the parent's layout, so the container is revalidated
                // and repainted.
                revalidate();
                repaint();
            }
        });
    }
}
