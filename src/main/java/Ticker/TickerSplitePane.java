/*
 * A split pane whose divider is kept hidden and inert. The constructor saves the divider's cursor
 * and mouse listeners, then strips them so the divider can't be dragged, and showDivider puts the
 * saved ones back.
 */
package Ticker;

import java.awt.Cursor;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class TickerSplitePane extends JSplitPane {
	MouseListener[] actions = null;
	BasicSplitPaneDivider divider = null;
	Cursor cursor = null;

	public TickerSplitePane() {
		setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		BasicSplitPaneUI splitPaneUI = (BasicSplitPaneUI) this.getUI();
		divider = splitPaneUI.getDivider();
		cursor = divider.getCursor();

		// Captured before hideDivider removes them; taken afterwards, the array would be empty and
		// showDivider could restore nothing.
		actions = divider.getListeners(MouseListener.class);

		setDividerSize(8);
		hideDivider();
	}

	private void showDivider() {
		divider.setCursor(cursor);
		divider.setEnabled(true);

		for (int i = 0; i < actions.length; i++) {
			divider.addMouseListener(actions[i]);
		}

		divider.setVisible(true);
		divider.repaint();

	}

	private void hideDivider() {
		divider.setCursor(null);
		divider.setEnabled(false);

		for (int i = 0; i < actions.length; i++) {
			divider.removeMouseListener(actions[i]);
		}
		divider.setVisible(false);
		divider.repaint();

	}

	/**
	 * Any requested size becomes 0, including the 8 passed by the constructor, so the divider
	 * takes no space.
	 */
	@Override
	public void setDividerSize(int newSize) {
		super.setDividerSize(0);
	}

}
