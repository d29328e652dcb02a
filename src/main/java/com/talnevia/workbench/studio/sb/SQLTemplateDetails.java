/*
 * Shows the SQL functions a database reports, grouped by category, and inserts the chosen name
 * into the query text area of the dialog that opened it. Picking a category opens a fresh JDBC
 * connection from the given DBConnectionDetails. It reads that category's comma-separated list
 * from DatabaseMetaData, fills the list model, and closes the connection again. Selecting a
 * function searches dataVector for an entry starting with "category~function" and shows the rest
 * of that entry as its description. Add inserts the selected name at the caret of the parent's
 * qryTxtAr, with the parent's runtime type deciding which cast is used.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.util.ExportDBDataQueryBuilder;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralHibernate;
import com.talnevia.workbench.studio.util.GeneralMultiTableJoin;
import com.talnevia.workbench.studio.util.GeneralQueryBuilder;
import com.talnevia.workbench.studio.util.HibernateMultiObjectJoin;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SQLTemplateDetails extends FriendlyDialog {
	private JPanel contentPanel = new JPanel();
	/**
	 * Combo items. The leading " " entry is a blank choice that loads no functions.
	 */
	private Vector tempVal = new Vector();
	private DefaultListModel listModel_FunctionList = new DefaultListModel();
	private Dialog parent;
	private JScrollPane funcScrlPn = new JScrollPane();
	private JPanel southPanel = new JPanel();
	private JPanel ctrlPanel = new JPanel();
	private JButton addBtn = new JButton();
	private JButton closeBtn = new JButton();
	private JScrollPane descScrlPn = new JScrollPane();
	private JPanel northPanel = new JPanel();
	private JComboBox tempTyp_cmbx;
	private JLabel tempTyp_lbl = new JLabel();
	private JTextArea functionTextArea = new JTextArea();
	private JList functionJList = new JList(listModel_FunctionList);
	private Border border1;
	private Border border2;
	private Vector dataVector;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.sb.SQLTemplateDetails");
	private DBConnectionDetails connectionDetails;


	public SQLTemplateDetails(Dialog parent, String title, boolean model,
			DBConnectionDetails connectionDetails) {
		super(parent, title, model);
		this.parent = parent;
		this.connectionDetails = connectionDetails;
		jbInit();
		// pack runs after jbInit, so the dialog ends at its preferred size rather than the 350x400
		// set during layout.
		pack();
	}

	/**
	 * Changes which dialog receives inserted text; Add does nothing unless the new parent is one
	 * of the types it checks.
	 */
	public void setParent(Dialog parent) {
		this.parent = parent;
	}

	private void jbInit() {
		border1 = BorderFactory.createCompoundBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
						Color.white, new Color(142, 142, 142)), "Functions"),
				BorderFactory.createEmptyBorder(0, 0, 8, 0));
		border2 = BorderFactory.createCompoundBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,
						Color.white, new Color(142, 142, 142)), "Description"),
				BorderFactory.createEmptyBorder(0, 0, 8, 0));
		setSize(350, 400);
		contentPanel.setLayout(new BorderLayout());
		southPanel.setLayout(new BorderLayout());
		addBtn.setText("Add");
		closeBtn.setText("Close");
		addBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addBtn_actionPerformed();
			}
		});
		closeBtn.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		tempVal.add(" ");
		tempVal.add("String");
		tempVal.add("Numeric");
		tempVal.add("System");
		tempVal.add("Time and Date");

		tempTyp_cmbx = new JComboBox(tempVal);

		tempTyp_lbl.setForeground(Color.black);
		tempTyp_lbl.setText("Template Types");
		northPanel.setLayout(new BorderLayout(10, 0));
		descScrlPn.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		descScrlPn.setBorder(border2);
		// The width barely matters, because the BorderLayout north slot stretches the pane to the
		// panel's width; only the 200 px height counts.
		descScrlPn.setPreferredSize(new Dimension(3, 200));
		functionJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		funcScrlPn.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		funcScrlPn.setBorder(border1);
		functionTextArea.setBorder(null);
		functionTextArea.setEditable(false);
		functionTextArea.setLineWrap(true);
		functionTextArea.setWrapStyleWord(true);
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.add(funcScrlPn, BorderLayout.CENTER);
		funcScrlPn.getViewport().add(functionJList, null);
		contentPanel.add(southPanel, BorderLayout.SOUTH);
		southPanel.add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(addBtn, null);
		ctrlPanel.add(closeBtn, null);
		southPanel.add(descScrlPn, BorderLayout.NORTH);
		descScrlPn.getViewport().add(functionTextArea, null);
		contentPanel.add(northPanel, BorderLayout.NORTH);
		northPanel.add(tempTyp_lbl, BorderLayout.WEST);
		northPanel.add(tempTyp_cmbx, BorderLayout.CENTER);
		ResourcePropertyManager.get("Active-Database");
		dataVector = new Vector();

		// A JComboBox reports both the deselected and the newly selected item, so one change
		// reloads the list twice. Clearing the model first keeps entries from doubling.
		tempTyp_cmbx.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				tempTyp_cmbx_itemStateChanged();
			}
		});
		functionJList.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent lse) {
				functionJList_valueChanged();

			}
		});

		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		}
	}

	private void tempTyp_cmbx_itemStateChanged() {
		// Cleared up front, so the blank category or a failed lookup leaves the list empty rather
		// than showing the previous category.
		listModel_FunctionList.clear();
		String selItem = (String) tempTyp_cmbx.getSelectedItem();
		Connection connection = null;
		try {
			String driverName = this.connectionDetails.getDriver();
			String urlName = this.connectionDetails.getUrl();
			String userName = this.connectionDetails.getUserName();
			String password = this.connectionDetails.getPass();
			this.connectionDetails.getDBName();

			// Loads the driver class so DriverManager can find a driver for the URL.
			Class.forName(driverName);
			connection = DriverManager.getConnection(urlName, userName, password);
			DatabaseMetaData dbmd = connection.getMetaData();

			if (selItem.equalsIgnoreCase("String")) {
				// Splits on each comma and any spaces after it. For example, "ASCII, CHAR,CONCAT"
				// gives ASCII, CHAR and CONCAT. An empty string from the driver gives one empty
				// list entry.
				String[] stringFunctions = dbmd.getStringFunctions().split(",\\s*");
				for (int i = 0; i < stringFunctions.length; i++) {
					String stringFunction = stringFunctions[i];
					listModel_FunctionList.addElement(stringFunction);

				}
			} else if (selItem.equalsIgnoreCase("Numeric")) {
				String[] numericFunctions = dbmd.getNumericFunctions().split(",\\s*");
				for (int i = 0; i < numericFunctions.length; i++) {
					String numericFunction = numericFunctions[i];
					listModel_FunctionList.addElement(numericFunction);
				}
			} else if (selItem.equalsIgnoreCase("Time and Date")) {
				String[] timedateFunctions = dbmd.getTimeDateFunctions().split(",\\s*");
				for (int i = 0; i < timedateFunctions.length; i++) {
					String timedateFunction = timedateFunctions[i];
					listModel_FunctionList.addElement(timedateFunction);
				}
			} else if (selItem.equalsIgnoreCase("System")) {
				String[] systemFunctions = dbmd.getSystemFunctions().split(",\\s*");
				for (int i = 0; i < systemFunctions.length; i++) {
					String systemFunction = systemFunctions[i];
					listModel_FunctionList.addElement(systemFunction);
				}
			} else if (selItem.equalsIgnoreCase(" ")) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere(e.getMessage());
		} finally {
			// Runs whether the lookup succeeded or not, so the connection opened for each category
			// change is always released.
			if (connection != null) {
				try {
					connection.close();
				} catch (Exception e) {
					bpmsLogger.logSevere(e.getMessage());
				}
			}
		}
	}

	private void functionJList_valueChanged() {
		// Example: category "Numeric" and function "ABS" give the key "Numeric~ABS". An entry
		// "Numeric~ABS returns absolute value" then shows " returns absolute value". Only the
		// first matching entry is used.
		String listVal = (String) functionJList.getSelectedValue();
		String selItem = tempTyp_cmbx.getSelectedItem() + "~" + listVal;
		int dataSize = dataVector.size();
		for (int i = 0; i < dataSize; i++) {
			String val = (String) dataVector.elementAt(i);
			if (val.startsWith(selItem)) {
				String help = val.substring(selItem.length(), val.length());
				functionTextArea.setText(help);
				break;
			}
		}
	}

	private void addBtn_actionPerformed() {
		String value = (String) functionJList.getSelectedValue();

		// These checks are independent ifs. A parent of none of these types is left unchanged, and
		// in each case the text goes in at that area's current caret position.
		if (parent instanceof SessionBeanDBDetails) {
			SessionBeanDBDetails pr = (SessionBeanDBDetails) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}

		if (parent instanceof MultiTableJoin) {
			MultiTableJoin pr = (MultiTableJoin) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}

		if (parent instanceof GeneralQueryBuilder) {
			GeneralQueryBuilder pr = (GeneralQueryBuilder) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}

		if (parent instanceof GeneralMultiTableJoin) {
			GeneralMultiTableJoin pr = (GeneralMultiTableJoin) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}

		if (parent instanceof ExportDBDataQueryBuilder) {
			ExportDBDataQueryBuilder pr = (ExportDBDataQueryBuilder) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}

		if (parent instanceof GeneralHibernate) {
			GeneralHibernate pr = (GeneralHibernate) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}

		if (parent instanceof HibernateMultiObjectJoin) {
			HibernateMultiObjectJoin pr = (HibernateMultiObjectJoin) parent;
			int position = pr.qryTxtAr.getCaretPosition();
			pr.qryTxtAr.insert(value, position);
		}
	}
}
