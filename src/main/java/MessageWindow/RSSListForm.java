/*
 * Modeless dialog that lists RSS feed sources as Title and Link rows. After building the table,
 * the constructor starts a thread that fills the rows from the static URLs cache, or else
 * downloads links.txt from AppConfig.TradeCastURL and rebuilds the cache. Both loaders add rows
 * straight into the vector shared with the model, then call tableDataChange. A double-click or the
 * Add button copies the selected link into the owning RSSTab's txtURL, calls its addURL and
 * disposes the dialog. Escape disposes the dialog and calls the main window's GetTopWindow.
 */
package MessageWindow;

import TallaTro.Mediator;
import TallaTro.TradeCast;

import common.gui.util.AppConfig;
import common.gui.util.MessageType;
import common.gui.util.MyColors;
import common.gui.util.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class RSSListForm extends JDialog {

	/**
	 * Both shown columns hold plain objects; canEdit keeps both read-only.
	 */
	Class[] types = new Class[] { Object.class, Object.class };
	boolean[] canEdit = new boolean[] { false, false };
	String[] col = new String[] { "Title", "Link" };
	/**
	 * setDataVector stores this same vector as the model's data. The loaders therefore add rows
	 * here and only have to ask the table to refresh.
	 */
	Vector rows = new Vector();
	Vector columns = new Vector();
	DefaultTableModel model = new DefaultTableModel() {
		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return types[columnIndex];
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			/** Disable the editing method. */
			return canEdit[column];
		}
	};
	private final RSSTab rssTab;
	/**
	 * Static, so a list downloaded once outlives the dialog and later dialogs skip the download.
	 * It holds "link|title" entries, each ended by "~@~".
	 */
	private static String URLs = "";
	private final String rowSpliter = "~@~";
	/**
	 * Both separators are passed to split() after a backslash, because split takes a regex and "|"
	 * on its own means alternation there.
	 */
	private final String colSpliter = "|";
	private JButton btnAdd;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JSeparator jSeparator1;
	private JLabel lblMessage;
	private JTable table;

	/**
	 * Creates new form RSSListForm
	 * 
	 * @param rssTab
	 */
	public RSSListForm(RSSTab rssTab) {
		// The owner is the main frame, and false makes the dialog modeless.
		super(TradeCast.getInstance().frame, false);
		this.rssTab = rssTab;
		initComponents();
		// The size must be set before setDialogLocation, which centres the dialog using getSize().
		setSize(new Dimension(545, 500));
		setResizable(false);
		setDialogLocation();

		for (int i = 0; i < col.length; i++) {
			columns.add(col[i]);
		}

		// columns must be filled first, since the model takes its column count and names from it.
		model.setDataVector(rows, columns);
		table.setModel(model);
		this.table.setRowHeight(AppConfig.rowHeight);
		this.table.getTableHeader().setReorderingAllowed(false);
		((JLabel) this.table.getTableHeader().getDefaultRenderer())
				.setHorizontalAlignment(SwingConstants.CENTER);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.getColumnModel().getColumn(0).setPreferredWidth(100);
		table.getColumnModel().getColumn(1).setPreferredWidth(450);

		for (int k = 0; k < columns.size(); k++) {
			// Looks up each column by its header name to set the striped renderer.
			table.getColumn(columns.elementAt(k)).setCellRenderer(new RSSListRender());
		}
		lblMessage.setText("");

		Thread rssGetLinks = new Thread("RSSListForm") {
			@Override
			public void run() {
				// A cache left by a download always has text before its first "~@~", so > 0 means
				// a list is cached. An empty cache triggers a fresh download.
				if (URLs.indexOf(rowSpliter) > 0) {
					setDefaultLinks(URLs);
				} else {
					setDefaultLinks();
				}
			}
		};
		rssGetLinks.start();
		// Being modeless, the dialog shows and this call returns at once, so the Escape binding
		// below is still installed.
		setVisible(true);

		KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE");
		// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus.
		InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		inputMap.put(stroke, "ESCAPE");
		getRootPane().getActionMap().put("ESCAPE", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				RSSListForm.this.Dispose();
				TradeCast.getInstance().GetTopWindow();
			}
		});

	}

	/**
	 * Refreshes after rows were changed directly in the shared vector, which fires no model event.
	 * Swing calls must run on the event dispatch thread, so calls from the loader thread are
	 * queued there.
	 */
	private void tableDataChange() {
		if (SwingUtilities.isEventDispatchThread()) {
			table.addNotify();
			table.repaint();
		} else {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					table.addNotify();
					table.repaint();
				}
			});
		}
	}

	private void Dispose() {
		dispose();
	}

	private void setDialogLocation() {
		Rectangle r = TradeCast.getInstance().frame.getBounds();
		// Centres on the main frame. For example, frame x 100 and width 1045 with dialog width 545
		// give x = 100 + (1045 - 545) / 2 = 350.
		int x = r.x + (r.width - this.getSize().width) / 2;
		int y = r.y + (r.height - this.getSize().height) / 2;
		this.setLocation(x, y);
	}

	/**
	 * Rebuilds the rows from the cache string. For example, "a|T~@~" splits into "a|T" and "". The
	 * empty piece has no "|" and is skipped, and "a|T" becomes the row [T, a].
	 */
	private void setDefaultLinks(String s) {
		rows.clear();
		table.addNotify();
		if (s.indexOf(rowSpliter) >= 0) {
			String[] Rows = s.split("\\" + rowSpliter, -1);
			for (int i = 0; i < Rows.length; i++) {
				if (Rows[i].indexOf(colSpliter) >= 0) {
					// The -1 limit keeps a trailing empty title, so "a|" still yields two parts
					// and colu[1] exists. Any parts after the second are ignored.
					String[] colu = Rows[i].split("\\" + colSpliter, -1);
					Vector v = new Vector();
					v.addElement(colu[1]);
					v.addElement(colu[0]);
					rows.addElement(v);
				}
			}
		}
		tableDataChange();
	}

	/**
	 * Reads links.txt line by line and skips blank lines. Each line is added to the rows and
	 * appended to the cache, which is emptied first. The rows vector is not cleared here.
	 */
	public void setDefaultLinks() {
		try {
			URLs = "";
			URL url = new URL(AppConfig.TradeCastURL + "/RSS/links.txt");
			URLConnection urlConn = url.openConnection();
			urlConn.setDoInput(true);
			// Disables caching so each call fetches the current file.
			urlConn.setUseCaches(false);

			DataInputStream dis = new DataInputStream(urlConn.getInputStream());
			String s;
			while ((s = dis.readLine()) != null) {
				if (s.trim().equalsIgnoreCase("")) {
					continue;
				}
				if (s.indexOf(colSpliter) >= 0) {
					String[] ss = s.split("\\" + colSpliter, -1);
					// The cache keeps the whole line, link first, so setDefaultLinks(String) can
					// swap the parts the same way later.
					URLs += s + rowSpliter;
					Vector v = new Vector();
					v.addElement(ss[1]);
					v.addElement(ss[0]);
					rows.addElement(v);
				} else {
					// A line without "|" is treated as a bare link with an empty title; the added
					// "|" keeps its cache entry in "link|title" form.
					URLs += s + colSpliter + rowSpliter;
					Vector v = new Vector();
					v.addElement("");
					v.addElement(s);
					rows.addElement(v);
				}
			}
			dis.close();
		} catch (MalformedURLException mue) {
			// After a bad URL or a read error, the error is logged and any rows read so far stay.
			Mediator.getInstance().PrintLog(mue, "");
			mue.printStackTrace();
		} catch (IOException ioe) {
			Mediator.getInstance().PrintLog(ioe, "");
			ioe.printStackTrace();
		}
		// Runs after success or failure, so whatever rows were gathered are shown.
		tableDataChange();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jScrollPane1 = new javax.swing.JScrollPane();
		table = new javax.swing.JTable();
		jSeparator1 = new javax.swing.JSeparator();
		btnAdd = new javax.swing.JButton();
		jPanel1 = new javax.swing.JPanel();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		lblMessage = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("RSS Library");

		// The constructor later calls table.setModel(model), so this three-column model is not
		// what the dialog finally shows.
		table.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { { null, null, null },
				{ null, null, null }, { null, null, null }, { null, null, null } }, new String [] {
				"Selection", "Title", "Link" }) {
			Class[] types = new Class[] { Boolean.class, Object.class, Object.class };
			boolean[] canEdit = new boolean[] { true, false, false };

			@Override
			public Class getColumnClass(int columnIndex) {
				return types[columnIndex];
			}

			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		table.setSelectionForeground(new Color(0, 0, 0));
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				tableMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(table);

		btnAdd.setIcon(new ImageIcon(getClass().getResource("/Images/RSSSubscribe.png")));
		btnAdd.setText("Add");
		btnAdd.setName("RSSListForm -> btnAdd");
		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btnAddActionPerformed(evt);
			}
		});

		// The null layout places children by setBounds. Children added earlier sit above later
		// ones in Swing's z-order, so the two text labels draw over the full-width image label.
		jPanel1.setLayout(null);

		jLabel2.setFont(new Font("Tahoma", 1, 11));
		jLabel2.setText("RSS Library");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(40, 14, 100, 20);

		jLabel3.setText("Add RSS feed of your own choice.");
		jPanel1.add(jLabel3);
		jLabel3.setBounds(60, 34, 170, 20);

		jLabel1.setIcon(new ImageIcon(getClass().getResource("/Images/RssLibrary.png")));
		jPanel1.add(jLabel1);
		jLabel1.setBounds(0, 0, 541, 70);

		lblMessage.setText("jLabel4");

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup().addGap(18, 18, 18)
								.addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 402, GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 35, Short.MAX_VALUE)
								.addComponent(btnAdd, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
								.addGap(3, 3, 3))
				.addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
				.addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 542, Short.MAX_VALUE));
		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup()
								.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
								.addGap(0, 0, 0)
								.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 79, Short.MAX_VALUE)
								.addGap(3, 3, 3)
								.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE)
								.addGap(3, 3, 3)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(btnAdd)
												.addComponent(lblMessage, GroupLayout.PREFERRED_SIZE, 20,
														GroupLayout.PREFERRED_SIZE)).addGap(3, 3, 3)));
		pack();
	}

	private void btnAddActionPerformed(java.awt.event.ActionEvent evt) {
		addURL();
	}

	private void tableMouseClicked(java.awt.event.MouseEvent evt) {
		// The first click of a double-click already selects the row, so addURL finds it.
		if (evt.getClickCount() == 2) {
			addURL();
		}
	}

	/**
	 * Needs a selected row; otherwise it shows a hint and the dialog stays open. The row index is
	 * read on the calling thread before the handoff thread hides the dialog.
	 */
	private void addURL() {
		final int rowIndex = table.getSelectedRow();
		if (rowIndex < 0) {
			Util.setMessage(lblMessage, MessageType.Information, "Please select RSS source to add.");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				RSSListForm.this.setVisible(false);
				// Column 1 is Link; concatenating with "" turns the cell value into text.
				rssTab.txtURL.setText(table.getValueAt(rowIndex, 1)+"");
				rssTab.addURL();
				dispose();
			}
		}, "addURL").start();
	}

	/**
	 * Prefixes each non-null value with a space and stripes rows, using cellRenderEven for even
	 * rows and cellRenderOdd for odd ones. A selected cell takes MyColors.SelectionFG as its
	 * background whatever its row.
	 */
	private class RSSListRender extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			JLabel cell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value != null) {
				cell.setText(" " + value);
				if (row % 2 == 0) {
					cell.setBackground(MyColors.cellRenderEven);
				} else {
					cell.setBackground(MyColors.cellRenderOdd);
				}
			}
			if (isSelected) {
				cell.setBackground(MyColors.SelectionFG);
			}
			return cell;
		}
	}

}
