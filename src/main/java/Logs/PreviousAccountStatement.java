/*
 * Shows a past account statement for one chosen account and date range in a table, and prints,
 * saves, previews or exports it as PDF through Jasper reports. The Get button checks the account
 * and dates, shows a loading label and starts a LoadLogs job on a named thread. Statement text
 * passed to Update is parsed on the event dispatch thread into the rows vector behind the table.
 * The account-number and name combo boxes are filled in the same map order and kept in step by
 * index. The report actions copy the table's current rows through NewModel and add account and
 * date parameters.
 */
package Logs;

import Control.JasperFileChooser;
import Control.ReportControl;
import Control.ReportControlEvent;
import Control.ReportControlListener;

import CustomComponent.JTableFilter;
import CustomComponent.MyTime;

import TallaTro.Mediator;

import RalviNia.AccStatementCellRenderer;
import RalviNia.AccStatementModel;
import RalviNia.FilteredAccStatementModel;

import Utilities.LoadLogs;
import Utilities.LogsTC;
import Utilities.ThreadWithName;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import common.bean.AccountBean;
import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import languages.LanguageCentre;
import languages.LanguageConstant;

import org.jdesktop.swingx.JXDatePicker;

import reports.Jasper_Report;
import reports.Report_AccountStatement;

public class PreviousAccountStatement extends JPanel implements FocusListener,
		ReportControlListener, ActionListener {

	/**
	 * Singleton shared across the application; the constructor registers this panel with it.
	 */
	Mediator mediator = Mediator.getInstance();

	/**
	 * Statement rows, each a Vector of strings in columns order. It is handed to the table model
	 * in the constructor and then changed in place by Update and removeAccStatementTable, which
	 * only repaint afterwards and fire no model events.
	 */
	public Vector rows = null;
	/**
	 * Header names shared by the on-screen model and by the model NewModel builds for reports.
	 */
	public Vector columns = new Vector();
	DefaultTableModel accStatementModel = null;
	DefaultTableModel filteredaccStatementModel = null;
	

	/**
	 * Filter type per column, in the same order as columns (three text columns, then three numeric
	 * ones); JTableFilter reads it to decide how each filter cell matches.
	 */
	ArrayList FilterType = new ArrayList();
	JTableFilter filter = null;

	ImageIcon loaderIcon = new ImageIcon(this.getClass().getResource(
			AppConfig.loaderIconPath));
	/**
	 * Holds the row under the mouse, set by tableMouseMoved and reset by tableMouseExited, so the
	 * renderer can highlight it.
	 */
	private AccStatementCellRenderer render = new AccStatementCellRenderer();

	private AutoCompleteSupport autoCom;

	private LanguageCentre languageCentre = new LanguageCentre();
	private JButton btnGet;
	public JComboBox cbAccountNo;
	private JComboBox cbName;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JSeparator jSeparator1;
	private JLabel lblMessage;
	private ReportControl reportControl1;
	private JTable table;
	public JXDatePicker txtFromDate;
	public JXDatePicker txtToDate;

	/**
	 * Creates new form PreviousAccountStatement
	 */

	public PreviousAccountStatement() {
		rows = new Vector();

		columns.add("Voucher No");
		columns.add("Date");
		columns.add("Description");
		columns.add("Debit");
		columns.add("Credit");
		columns.add("Balance");

		FilterType.add("String");
		FilterType.add("String");
		FilterType.add("String");
		FilterType.add("Double");
		FilterType.add("Double");
		FilterType.add("Double");

		// Built only after rows and columns are filled, so the model starts with all six headers
		// and the shared rows vector.
		accStatementModel = new AccStatementModel(rows, columns);
		// Registration happens before initComponents, so the Mediator holds this panel while its
		// components are still null.
		mediator.setPreviousAccountStatement(this);
		initComponents();
		table.setModel(accStatementModel);

		// The completion list holds the account numbers in keySet iteration order. The names array
		// below is built by a second pass over the same key set, so index i in both combos is the
		// same account as long as accountAll is not changed in between. actionPerformed and
		// AccountChange depend on that match.
		autoCom = AutoCompleteSupport.install(cbAccountNo,	GlazedLists.eventListOf(LogsTC.accountAll.keySet().toArray()));

		cbAccountNo.addActionListener(this);

		String[] names = new String[LogsTC.accountAll.size()];
		Iterator en = LogsTC.accountAll.keySet().iterator();
		int i = 0;
		while (en.hasNext()) {
			String key = en.next().toString();
			AccountBean ac = LogsTC.accountAll.get(key);
			names[i++] = ac.getName();
		}
		cbName.setModel(new DefaultComboBoxModel(names));

		cbName.addActionListener(this);

		// Focus is requested before the panel is shown, so it may have no effect until the
		// component is displayed.
		cbAccountNo.requestFocus();
		table.setModel(accStatementModel);
		table.setDefaultRenderer(Object.class, render);

		// Index 2 is Description here, because column 0 is hidden only further down.
		table.getColumnModel().getColumn(2).setPreferredWidth(260);

		JTableHeader header = table.getTableHeader();
		((JLabel) header.getDefaultRenderer())
				.setHorizontalAlignment(SwingConstants.CENTER);
		cbAccountNo.addFocusListener(this);

		// An empty preferred account leaves the combo blank; otherwise that account is
		// preselected, which also fires the combo's action listener.
		if (LogCommon.preferredAccount.equalsIgnoreCase("")) {
			cbAccountNo.setSelectedItem("");
		} else {
			cbAccountNo.setSelectedItem(LogCommon.preferredAccount);
		}

		// Strict mode is turned on only after the preselection, so the initial setSelectedItem is
		// not limited by the completion list.
		autoCom.setStrict(true);

		table.setRowHeight(AppConfig.rowHeight);

		table.getTableHeader().setReorderingAllowed(false);

		// These fixed fields set both the upper bound and the start value of the two pickers. The
		// text is built without zero padding, and the yyyy/MM/dd pattern still parses it because
		// numeric fields accept fewer digits. If parsing fails, utilDate stays null.
		int year = 2015;
		int month = 6;
		int day = 30;

		String date = year + "/" + month + "/" + day;
		Date utilDate = null;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
			utilDate = formatter.parse(date);
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		// Both pickers use LogsTC.dateFormatAcc, the same formatter SetParameter uses for the
		// report's date parameters.
		txtFromDate.setFormats(new DateFormat[] { LogsTC.dateFormatAcc });
		txtToDate.setFormats(new DateFormat[] { LogsTC.dateFormatAcc });

		txtFromDate.getMonthView().setUpperBound(utilDate);
		txtFromDate.setDate(utilDate);

		txtToDate.getMonthView().setUpperBound(utilDate);
		txtToDate.setDate(utilDate);

		// Created after the model and renderer are set. jPanel1 sits directly above the scroll
		// pane with no gap, so the filter cells line up with the table columns.
		filter = new JTableFilter(table, FilterType);
		jPanel1.add(filter);

		table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {

			public void columnAdded(TableColumnModelEvent arg0) {
			}

			public void columnRemoved(TableColumnModelEvent arg0) {
			}

			public void columnMoved(TableColumnModelEvent arg0) {
			}

			// When a column is resized, the filter cells are resized to match.
			public void columnMarginChanged(ChangeEvent arg0) {
				filter.changeMargin();
			}

			public void columnSelectionChanged(ListSelectionEvent arg0) {
			}
		});

		reportControl1.addListener(this);

		// Voucher No is removed from the filter and from the table view in the same step, so the
		// filter still matches the visible columns. The model keeps column 0, so NewModel still
		// reads it by model index.
		filter.removeColumn(0);
		table.removeColumn(table.getColumnModel().getColumn(0));

		// For this house name the To Date picker and its label are hidden, and
		// btnGetActionPerformed skips the To Date checks.
		if (AppConfig.houseName.equalsIgnoreCase("JSGCL")) {
			jLabel4.setVisible(false);
			txtToDate.setVisible(false);
		}
	}

	/**
	 * Takes a whole statement as text: rows separated by "|" and fields by ";". If it is called
	 * off the event dispatch thread, it reposts itself with invokeLater and returns, so rows and
	 * all Swing state change only on that thread.
	 */
	public void Update(String feed) {
		if (!SwingUtilities.isEventDispatchThread()) {
			final String f = feed;
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					Update(f);
				}
			});
			return;
		}
		// Old rows are cleared first, so each feed replaces the table, including the error and
		// empty cases below.
		removeAccStatementTable();
		// Only the exact word Exception, in any letter case, is treated as a load failure.
		if (feed.equalsIgnoreCase("Exception")) {
			lblMessage.setForeground(Color.BLACK);
			lblMessage.setText("Error in loading Previous Account Statement");
			lblMessage.setIcon(null);
			return;
		}

		// Text with no "|" holds no rows, so it is reported as no record found.
		if (feed.indexOf("|") < 0) {
			lblMessage.setForeground(MyColors.successMessageFG);
			lblMessage.setText("No record found");
			lblMessage.setIcon(null);
			return;
		}

		if (feed.indexOf("|") >= 0) {
			// The -1 limit keeps empty trailing fields. For "A;x;d;t;5;0;5|" the pieces are
			// "A;x;d;t;5;0;5" and "". The second has no ";" and is skipped. The first becomes [A,
			// d, t, 5, 0, 5] once field 1 is dropped, six values for the six columns.
			String rowS[] = feed.split("\\|", -1);
			for (int rowSS = 0; rowSS < rowS.length; rowSS++) {
				if (rowS[rowSS].indexOf(";") >= 0) {
					Vector row = new Vector();
					String str2[] = rowS[rowSS].split("\\;", -1);
					for (int col = 0; col < str2.length; col++) {
						if (col != 1) {// for unwanted date
							String s = str2[col];
							row.addElement(String.valueOf(s));
						}
					}
					rows.addElement(row);
					// The table is refreshed after every added row, not once at the end.
					tableDataChange();
				}
			}
		}
		// Any successful parse clears the loading text and icon set by the Get button.
		lblMessage.setText(" ");
		lblMessage.setIcon(null);
	}

	/**
	 * Table refresh; it runs on the event dispatch thread, where Update hands itself over.
	 */
	private void tableDataChange() {
		// rows is edited directly with no table model event, so addNotify and repaint are used to
		// make the table redraw from the vector.
		table.addNotify();
		table.repaint();
	}

	private void removeAccStatementTable() {
		// Used by both Update and the Get button, so a new request never shows rows from the
		// previous one.
		rows.clear();
		tableDataChange();
	}

	/**
	 * Builds the widgets and the GroupLayout. The table model and combo items set here are only
	 * placeholders that the constructor replaces.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		btnGet = new JButton();
		jLabel4 = new JLabel();
		jLabel3 = new JLabel();
		jScrollPane1 = new JScrollPane();
		table = new JTable();
		lblMessage = new JLabel();
		cbAccountNo = new JComboBox();
		jPanel1 = new JPanel();
		jSeparator1 = new JSeparator();
		reportControl1 = new ReportControl();
		txtFromDate = new JXDatePicker();
		txtToDate = new JXDatePicker();
		jLabel2 = new JLabel();
		cbName = new JComboBox();

		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setText("Account");

		btnGet.setIcon(new ImageIcon(getClass().getResource("/Images/get.png"))); // NOI18N
		btnGet.setText("Get");
		btnGet.setName("PreviousAccountStatement -> btnGet"); // NOI18N
		btnGet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnGetActionPerformed(evt);
			}
		});

		jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel4.setText("To Date");

		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("From Date");

		jScrollPane1.setPreferredSize(new Dimension(452, 100));

		// Placeholder model; the constructor swaps in accStatementModel, whose headers come from
		// columns.
		table.setModel(new DefaultTableModel(new Object[][] {}, new String[] {
				"Voucher No.", "Date", "Description", "Credit", "Debit",
				"Balance" }));
		// The table never takes focus, so keyboard focus stays on the input fields.
		table.setFocusable(false);
		table.setMinimumSize(new Dimension(50, 0));
		// Mouse exit and move drive the row highlight through render.
		table.addMouseListener(new MouseAdapter() {
			public void mouseExited(MouseEvent evt) {
				tableMouseExited(evt);
			}
		});
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent evt) {
				tableMouseMoved(evt);
			}
		});
		jScrollPane1.setViewportView(table);

		lblMessage.setText(" ");

		// Editable so an account number can be typed; AutoCompleteSupport is installed on this
		// combo later.
		cbAccountNo.setEditable(true);

		jPanel1.setLayout(new GridLayout(1, 0));

		jLabel2.setText("Name");

		cbName.setModel(new DefaultComboBoxModel(new String[] { "Item 1",
				"Item 2", "Item 3", "Item 4" }));

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout
				.setHorizontalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(jSeparator1)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jPanel1,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.DEFAULT_SIZE,
																Short.MAX_VALUE)
														.addComponent(
																jScrollPane1,
																GroupLayout.DEFAULT_SIZE,
																710,
																Short.MAX_VALUE)
														.addComponent(
																lblMessage,
																GroupLayout.PREFERRED_SIZE,
																588,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addGroup(
																				layout
																						.createParallelGroup(
																								GroupLayout.Alignment.TRAILING,
																								false)
																						.addGroup(
																								GroupLayout.Alignment.LEADING,
																								layout
																										.createSequentialGroup()
																										.addComponent(
																												jLabel3,
																												GroupLayout.PREFERRED_SIZE,
																												51,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												txtFromDate,
																												GroupLayout.PREFERRED_SIZE,
																												GroupLayout.DEFAULT_SIZE,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												jLabel4,
																												GroupLayout.PREFERRED_SIZE,
																												47,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												txtToDate,
																												GroupLayout.PREFERRED_SIZE,
																												121,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED,
																												33,
																												Short.MAX_VALUE)
																										.addComponent(
																												btnGet,
																												GroupLayout.PREFERRED_SIZE,
																												91,
																												GroupLayout.PREFERRED_SIZE))
																						.addGroup(
																								layout
																										.createSequentialGroup()
																										.addComponent(
																												jLabel1,
																												GroupLayout.PREFERRED_SIZE,
																												45,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED,
																												GroupLayout.DEFAULT_SIZE,
																												Short.MAX_VALUE)
																										.addComponent(
																												cbAccountNo,
																												0,
																												125,
																												Short.MAX_VALUE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.UNRELATED)
																										.addComponent(
																												jLabel2,
																												GroupLayout.PREFERRED_SIZE,
																												47,
																												GroupLayout.PREFERRED_SIZE)
																										.addPreferredGap(
																												LayoutStyle.ComponentPlacement.RELATED)
																										.addComponent(
																												cbName,
																												GroupLayout.PREFERRED_SIZE,
																												249,
																												GroupLayout.PREFERRED_SIZE)))
																		.addPreferredGap(
																				LayoutStyle.ComponentPlacement.RELATED,
																				GroupLayout.DEFAULT_SIZE,
																				Short.MAX_VALUE)
																		.addComponent(
																				reportControl1,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)))
										.addContainerGap()));
		// Linked widths keep the account combo the same width as both date pickers, and the
		// Account label the same width as From Date.
		layout
				.linkSize(javax.swing.SwingConstants.HORIZONTAL,
						new Component[] { cbAccountNo, txtFromDate, txtToDate });

		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {
				jLabel1, jLabel3 });

		layout
				.setVerticalGroup(layout
						.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addGroup(
								layout
										.createSequentialGroup()
										.addContainerGap()
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.LEADING)
														.addComponent(
																jLabel1,
																GroupLayout.PREFERRED_SIZE,
																23,
																GroupLayout.PREFERRED_SIZE)
														.addGroup(
																layout
																		.createSequentialGroup()
																		.addGap(
																				1,
																				1,
																				1)
																		.addGroup(
																				layout
																						.createParallelGroup(
																								GroupLayout.Alignment.BASELINE)
																						.addComponent(
																								cbAccountNo,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								cbName,
																								GroupLayout.PREFERRED_SIZE,
																								GroupLayout.DEFAULT_SIZE,
																								GroupLayout.PREFERRED_SIZE)
																						.addComponent(
																								jLabel2,
																								GroupLayout.PREFERRED_SIZE,
																								17,
																								GroupLayout.PREFERRED_SIZE))))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addGroup(
												layout
														.createParallelGroup(
																GroupLayout.Alignment.TRAILING)
														.addGroup(
																layout
																		.createParallelGroup(
																				GroupLayout.Alignment.BASELINE)
																		.addComponent(
																				txtFromDate,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				jLabel3)
																		.addComponent(
																				txtToDate,
																				GroupLayout.PREFERRED_SIZE,
																				GroupLayout.DEFAULT_SIZE,
																				GroupLayout.PREFERRED_SIZE)
																		.addComponent(
																				jLabel4)
																		.addComponent(
																				btnGet))
														.addComponent(
																reportControl1,
																GroupLayout.PREFERRED_SIZE,
																GroupLayout.DEFAULT_SIZE,
																GroupLayout.PREFERRED_SIZE))
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jPanel1,
												GroupLayout.PREFERRED_SIZE,
												23, GroupLayout.PREFERRED_SIZE)
										.addGap(0, 0, 0).addComponent(
												jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 110,
												Short.MAX_VALUE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(jSeparator1,
												GroupLayout.PREFERRED_SIZE, 2,
												GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(
												LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(lblMessage,
												GroupLayout.PREFERRED_SIZE, 19,
												GroupLayout.PREFERRED_SIZE)));

		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {
				cbAccountNo, jLabel3 });
		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {
				jLabel2, jLabel4 });
		layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {
				cbName, txtToDate });
	}

	/**
	 * Checks the inputs in order (account chosen, account text not empty, From date set) and stops
	 * at the first failure with a red message and focus on that field. It then starts a background
	 * load keyed by a request string that depends on the house name.
	 */
	private void btnGetActionPerformed(ActionEvent evt) {

		lblMessage.setText(" ");
		removeAccStatementTable();

		// getSelectedItem can be null when nothing is chosen, so null is checked before the text
		// length.
		if (cbAccountNo.getSelectedItem() == null) {
			lblMessage.setForeground(MyColors.errorMessageFG);
			lblMessage.setText("Please select account.");
			cbAccountNo.requestFocus();
			return;
		}

		if (cbAccountNo.getSelectedItem().toString().length() <= 0) {
			lblMessage.setForeground(MyColors.errorMessageFG);
			lblMessage.setText("Please select account.");
			cbAccountNo.requestFocus();
			return;
		}

		if (txtFromDate.getDate() == null) {
			lblMessage.setForeground(MyColors.errorMessageFG);
			lblMessage.setText("Please select From date.");
			txtFromDate.requestFocus();
			return;
		}

		// This branch needs only the From date and sends the request string spelled as written
		// here.
		if(AppConfig.houseName.equalsIgnoreCase("JSGCL")){
			
			lblMessage.setForeground(MyColors.successMessageFG);
			lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
			lblMessage.setIcon(loaderIcon);
			LoadLogs accSt = new LoadLogs("PrevoiusAccountStatement=", true); // Thread
			new ThreadWithName(accSt, "PrevoiusAccountStatement").start();
			
		}
		else{
			
		if (txtToDate.getDate() == null) {
			lblMessage.setForeground(MyColors.errorMessageFG);
			lblMessage.setText("Please select To date.");
			txtToDate.requestFocus();
			return;
		}
		
		// compareTo below zero means To is earlier than From; equal dates pass.
		if (txtToDate.getDate().compareTo(txtFromDate.getDate()) < 0) {
			lblMessage.setForeground(MyColors.errorMessageFG);
			lblMessage.setText("From date should be greater then or equal to To date.");
			txtFromDate.requestFocus();
			return;
		}
		
		lblMessage.setForeground(MyColors.successMessageFG);
		lblMessage.setText(languageCentre.getValue(LanguageConstant.Loading));
		lblMessage.setIcon(loaderIcon);
		// The loading text and icon set above stay until Update sets the message again.
		LoadLogs accSt = new LoadLogs("PreviousAccountStatement=", true); // Thread
		new ThreadWithName(accSt, "PreviousAccountStatement").start();
	 }
	}

	/**
	 * -1 marks no hovered row, so the renderer highlights nothing after the mouse leaves.
	 */
	private void tableMouseExited(MouseEvent evt) {
		render.setRowNo(-1);
	}

	/**
	 * rowAtPoint gives -1 below the last row. The panel is repainted only when the hovered row
	 * changes, which avoids a repaint on every mouse move within one row.
	 */
	private void tableMouseMoved(MouseEvent evt) {
		int row = table.rowAtPoint(evt.getPoint());
		if (row != render.getRowNo()) {
			render.setRowNo(row);
			repaint();
		}

	}

	/**
	 * Keeps the two combos in step by index. For the account combo, only a mouse-button selection
	 * or a typed edit (comboBoxEdited) copies the index to the name combo. A name choice copies
	 * its index to the account combo.
	 */
	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();

		if (obj == cbAccountNo) {

			if (e.getModifiers() == InputEvent.BUTTON1_MASK) {
				AccountChange();
			} else if (e.getActionCommand().equalsIgnoreCase("comboBoxEdited")) {
				AccountChange();
			}
		} else if (obj == cbName) {
			// The listener is removed while the account combo is changed, so the change does not
			// fire back into AccountChange and set the name combo again.
			cbAccountNo.removeActionListener(this);
			cbAccountNo.setSelectedIndex(cbName.getSelectedIndex());
			cbAccountNo.addActionListener(this);
		}
	}

	public void focusGained(FocusEvent e) {
		Object source = e.getSource();
		if (source == cbAccountNo) {

		}
	}

	public void focusLost(FocusEvent e) {

	}

	/**
	 * Template file that all four report actions pass to Report_AccountStatement.
	 */
	public String JRXMLFileName = "AccountStatement.jrxml";

	/**
	 * Print, Save, Pdf and View each build a report from a fresh NewModel copy plus SetParameter,
	 * and stop silently when the report has no page.
	 */
	@Override
	public void ReportControl_Print(ReportControlEvent e) {
		Jasper_Report Report = new Report_AccountStatement(JRXMLFileName,
				NewModel());
		SetParameter(Report);
		if (Report.isHasPage() == false) {
			return;
		}
		Report.PrintReport();
	}

	@Override
	public void ReportControl_Save(ReportControlEvent e) {

		Jasper_Report Report = new Report_AccountStatement(JRXMLFileName,
				NewModel());
		SetParameter(Report);
		if (Report.isHasPage() == false) {
			return;
		}

		// The default file name is the report title plus MyTime's current date. The extension
		// comes from whichever filter is chosen in the dialog.
		JasperFileChooser fc = new JasperFileChooser((new File("")));

		fc.setSelectedFile(new File("Previous Account Statement-"
				+ MyTime.getInstance().getDate()));
		fc.addAllJasperChoosableFileFilter();
		fc.setAcceptAllFileFilterUsed(false);
		fc.showSaveDialog(this);
		if (fc.getSelectedFile() != null) {
			String FileName = fc.getSelectedFile().getAbsolutePath() + "."
					+ fc.getExtenstion();
			boolean result = Report.Export(FileName);
			if (result == false) {
				JOptionPane.showMessageDialog(null,
						"Error in saving file.");
			}
		}

	}

	@Override
	public void ReportControl_Pdf(ReportControlEvent e) {
		Jasper_Report Report = new Report_AccountStatement(JRXMLFileName,
				NewModel());
		SetParameter(Report);
		if (Report.isHasPage() == false) {
			return;
		}

		JasperFileChooser fc = new JasperFileChooser((new File("")));
		fc.setSelectedFile(new File("Previous Account Statement-"
				+ MyTime.getInstance().getDate()));

		fc.addPdfFileFilter();
		fc.showSaveDialog(this);
		if (fc.getSelectedFile() != null) {
			// Double quotes are removed from the chosen path before the extension is added.
			String FileName = fc.getSelectedFile().getAbsolutePath().replaceAll(
					"\"", "")
					+ "." + fc.getExtenstion();
			boolean result = Report.ExportToPdf(FileName);
			if (result) {
				int Option = JOptionPane
						.showConfirmDialog(null,
								"Previous Account Statement report created. Do you want to open it?", "PDF",
								JOptionPane.YES_NO_OPTION);
				// On Yes, the file is opened with the Windows rundll32 FileProtocolHandler. An
				// IOException from exec is ignored, so the user sees nothing if opening fails.
				if (Option == JOptionPane.YES_OPTION)
					try {
						Runtime
								.getRuntime()
								.exec("rundll32 url.dll,FileProtocolHandler "
										+ FileName);
					} catch (IOException e1) {
					}
			}

		}
	}

	@Override
	public void ReportControl_View(ReportControlEvent e) {
		Jasper_Report Report = new Report_AccountStatement(JRXMLFileName,
				NewModel());
		SetParameter(Report);
		if (Report.isHasPage() == false) {
			return;
		}
		Report.generateReport();
	}

	/**
	 * Sets the header values of the report. The name and account come from the two combos, and
	 * both dates are formatted with LogsTC.dateFormatAcc. txtToDate is read even when it is
	 * hidden, so it then carries whatever date the picker holds.
	 */
	private void SetParameter(Jasper_Report Report) {
		Map param = new HashMap();
		param.put("PrintDate", MyTime.getInstance().getTimeAndDateForReport());
		param.put("AccountName", cbName.getSelectedItem().toString());
		param.put("AccountNo", cbAccountNo.getSelectedItem());
		param.put("FromDate", LogsTC.dateFormatAcc.format(txtFromDate.getDate()));
		param.put("ToDate", LogsTC.dateFormatAcc.format(txtToDate.getDate()));

		Report.SetParameter(param);
	}

	@Override
	public void ReportControl_CustomExport(ReportControlEvent e) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Mirrors the account combo's index onto the name combo. The listener is removed during the
	 * change so the name combo's handler does not set the account combo again.
	 */
	private void AccountChange() {
		cbName.removeActionListener(this);
		cbName.setSelectedIndex(cbAccountNo.getSelectedIndex());
		cbName.addActionListener(this);

	}

	/**
	 * Copies every row the table currently shows, in view order, into a new
	 * FilteredAccStatementModel for the reports. Each view row index is converted to a model
	 * index, and all six model columns are read, including the hidden Voucher No. For example,
	 * with three visible rows the result has three rows of six values each.
	 */
	public TableModel NewModel() {
		int count = table.getRowCount();
		Vector rows = new Vector();
		for (int i = 0; i < count; i++) {
			Vector rowsData = new Vector();
			for (int j = 0; j < 6; j++) {
				rowsData.addElement(table.getModel().getValueAt(table
						.convertRowIndexToModel(i), j));
			}
			rows.add(rowsData);
		}

		
		filteredaccStatementModel = new FilteredAccStatementModel(rows, columns);
		return filteredaccStatementModel;
	}
}
