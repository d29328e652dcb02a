/*
 * Builds a dialog that collects a JDBC driver, URL, user name, password and active database, and
 * uses them to test or open a connection through a SchemaInteractor from InteractorFactory. The
 * fields are filled from numbered properties picked by the driver combo, or from a parent's
 * DBConnectionDetails. Ok connects, copies the values into DBCon and the static dbdetails table,
 * and then hands the connection or the details to the parent according to the parent's type. For
 * an SBMethodDetail parent it instead opens a follow-on query window. The connection is closed
 * where the receiving parent takes only the details.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.InteractorFactory;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.actions.ActionBlobInsertDialog;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralMultiTableJoin;
import com.talnevia.workbench.studio.util.GeneralProcedureBuilder;
import com.talnevia.workbench.studio.util.GeneralQueryBuilder;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DatabaseConnector extends FriendlyDialog {
	private JPanel contentPane;
	private JPanel mainPanel = new JPanel();
	private JPanel driverPanel = new JPanel();
	private TitledBorder titledBorder3;
	private JLabel urlLabel = new JLabel();
	private JTextField urlText = new JTextField();
	private JLabel driverLabel = new JLabel();
	/**
	 * Backing list for driverCombo. Index 0 is always the blank entry added in jbInit, so combo
	 * index n maps to property suffix n-1.
	 */
	private Vector driverComboValues = new Vector();
	private JComboBox driverCombo = new JComboBox(driverComboValues);
	private JLabel usrNmLabel = new JLabel();
	private JTextField usrNmText = new JTextField();
	private JLabel dbTyp_lbl = new JLabel();

	private JLabel pwdLabel = new JLabel();
	private JPanel jPanel4 = new JPanel();
	private JLabel headingLabel = new JLabel();
	private JPanel ctrlPanel = new JPanel();
	private BorderLayout borderLayout2 = new BorderLayout();
	private JPanel btnPanel = new JPanel();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();
	private JLabel errLabel = new JLabel();
	private JPanel conStatPanel = new JPanel();
	private BorderLayout borderLayout3 = new BorderLayout();
	private JButton testButton = new JButton();
	private JLabel statusLabel = new JLabel();
	private Object parent;
	private JPasswordField pwdText = new JPasswordField();
	Font font1 = new Font("Arial", Font.PLAIN, 12);
	Font font2 = new Font("Arial", Font.BOLD, 12);
	private JLabel tableType_lbl = new JLabel();
	/**
	 * Created in jbInit only after the active database is read, because its entries depend on that
	 * value.
	 */
	private JComboBox tableTyp_Cbx;
	private String currDir;
	private JTextField activeDB_txt = new JTextField();

	/**
	 * Static, so every dialog instance shares it. Each successful Ok overwrites the same five
	 * keys, and getDbdetails hands out this table itself.
	 */
	private static Hashtable dbdetails = new Hashtable();
	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.sb.DatabaseConnector");
	/**
	 * Connection details shared with the parent. jbInit takes them from the four builder parent
	 * types, and setConnectionDetails replaces them. Ok creates them when they are absent and
	 * writes the entered values into them after a successful connect.
	 */
	private DBConnectionDetails DBCon;
	/**
	 * Zero-based property suffix for the selected driver. It stays 0 until a driver is chosen, so
	 * jbInit reads the keys ending in "0".
	 */
	private int selIndex;


	/**
	 * The dialog has no owner frame. parent is kept only for the instanceof dispatch in jbInit and
	 * okButton_actionPerformed.
	 */
	public DatabaseConnector(Object parent) {
		super((Frame) null, "Database Connector");
		this.parent = parent;
		currDir = SystemProperty.userDir;
		jbInit();
	}

	/**
	 * jbInit must run first, because it assigns DBCon, which updateDialog reads. For the four
	 * builder parent types, updateDialog then overwrites the property defaults with the parent's
	 * stored details.
	 */
	public DatabaseConnector(Dialog parent, boolean model) {
		super(parent, "Database Connector", model);
		this.parent = parent;
		currDir = SystemProperty.userDir;
		jbInit();
		if ((parent instanceof GeneralQueryBuilder)
				|| (parent instanceof GeneralMultiTableJoin)
				|| (parent instanceof GeneralProcedureBuilder)
				|| (parent instanceof ActionBlobInsertDialog)) {
			updateDialog();
		}
	}

	/**
	 * Copies DBCon into the form. DBCon was set by jbInit for the same parent types that trigger
	 * this call.
	 */
	private void updateDialog() {
		String driverName = DBCon.getDriver();
		String urlName = DBCon.getUrl();
		String userName = DBCon.getUserName();
		String password = DBCon.getPass();
		String dbName = DBCon.getDBName();
		// The driver is matched case-insensitively, and the selection is left unchanged if nothing
		// matches. setSelectedIndex fires the combo listener, which loads the numbered properties.
		// The four setText calls below must therefore follow it so that DBCon's values win.
		for (int i = 0; i < driverCombo.getItemCount(); i++) {
			if (((String) driverCombo.getItemAt(i))
					.equalsIgnoreCase(driverName)) {
				driverCombo.setSelectedIndex(i);
				break;
			}
		}
		urlText.setText(urlName);
		usrNmText.setText(userName);
		pwdText.setText(password);
		activeDB_txt.setText(dbName);
	}




	private void jbInit() {
		if (parent instanceof GeneralQueryBuilder) {
			DBCon = ((GeneralQueryBuilder) parent).getConnDetails();
		} else if (parent instanceof GeneralMultiTableJoin) {
			DBCon = ((GeneralMultiTableJoin) parent).getConnDetails();
		} else if (parent instanceof GeneralProcedureBuilder) {
			DBCon = ((GeneralProcedureBuilder) parent).getConnDetails();
		} else if (parent instanceof ActionBlobInsertDialog) {
			DBCon = ((ActionBlobInsertDialog) parent).getConnDetails();
		}
		String activeDB = getProperty("Active-Database");

		contentPane = (JPanel) this.getContentPane();
		titledBorder3 = new TitledBorder("");
		contentPane.setLayout(new BorderLayout());

		this.setSize(new Dimension(431, 421));
		this.setTitle("Database Connector");
		mainPanel.setLayout(null);
		driverPanel.setBorder(titledBorder3);
		driverPanel.setBounds(new Rectangle(9, 14, 409, 241));
		driverPanel.setLayout(null);

		urlLabel.setForeground(Color.black);
		urlLabel.setText("URL");
		urlLabel.setBounds(new Rectangle(13, 59, 41, 17));
		String dbDrive = getProperty("DATABASE_DRIVERS");
		// Blank first entry. Choosing it makes driverCombo_actionPerformed clear every field.
		driverComboValues.addElement("");
		if (dbDrive != null) {
			// For example, "a,b" gives the entries "", "a" and "b". Choosing "b" (index 2) reads
			// the keys with suffix 1.
			StringTokenizer st = new StringTokenizer(dbDrive, ",");
			while (st.hasMoreTokens()) {
				driverComboValues.addElement(st.nextToken());
			}
			if (st.countTokens() >= 0) {
				driverCombo.setSelectedIndex(0);
			}
			st = null;
		}

		// The listener is added after the combo is filled and selected, so that setup does not
		// trigger property lookups.
		driverCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				driverCombo_actionPerformed();
			}
		});

		urlText.setText(getProperty("database_url"));
		urlText.setBounds(new Rectangle(11, 81, 386, 22));

		driverLabel.setForeground(Color.black);
		driverLabel.setText("Driver");
		driverLabel.setBounds(new Rectangle(13, 0, 98, 19));

		driverCombo.setEditable(false);
		driverCombo.setBounds(new Rectangle(11, 24, 386, 21));
		usrNmLabel.setBounds(new Rectangle(13, 116, 115, 17));
		usrNmLabel.setForeground(Color.black);
		usrNmLabel.setText("UserName");
		usrNmText.setToolTipText("");
		usrNmText.setText(getProperty("uid"));
		usrNmText.setBounds(new Rectangle(11, 138, 188, 22));

		dbTyp_lbl.setBounds(new Rectangle(13, 173, 115, 17));
		dbTyp_lbl.setForeground(Color.black);
		dbTyp_lbl.setText("Active Database");

		pwdLabel.setForeground(Color.black);
		pwdLabel.setText("Password");
		pwdLabel.setBounds(new Rectangle(212, 115, 114, 17));
		headingLabel.setForeground(Color.black);
		headingLabel.setText("Enter Database Details");
		ctrlPanel.setLayout(borderLayout2);
		cancelButton.setForeground(Color.black);
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		okButton.setText("Ok");
		okButton.setMnemonic('O');
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		errLabel.setForeground(Color.red);
		errLabel.setText(" ");
		conStatPanel.setBorder(titledBorder3);
		conStatPanel.setBounds(new Rectangle(8, 272, 407, 35));
		conStatPanel.setLayout(borderLayout3);
		testButton.setText("Test Connection");
		testButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				testButton_actionPerformed();
			}
		});
		statusLabel.setForeground(Color.blue);
		statusLabel.setBorder(titledBorder3);
		statusLabel.setText("Status");
		// selIndex is still 0 here, so these calls read the suffix-0 keys. They replace the
		// unsuffixed database_url and uid values set above.
		urlText.setText(getProperty("database_url" + getIndex()));
		usrNmText.setText(getProperty("uid" + getIndex()));
		pwdText.setText(getProperty("database_pwd" + getIndex()));
		activeDB_txt.setText(getProperty("Active-Database" + getIndex()));

		pwdText.setBounds(new Rectangle(210, 138, 188, 22));
		tableType_lbl.setForeground(Color.black);
		tableType_lbl.setText("Supported Table Type");
		tableType_lbl.setBounds(new Rectangle(212, 173, 188, 17));

		Vector tableTypeValues = new Vector();
		// Only Oracle offers "Stored Procedure". The match ignores case, and a null activeDB
		// matches nothing, which leaves the list empty with no selection.
		if ("Oracle".equalsIgnoreCase(activeDB)) {
			tableTypeValues.addElement("Single Table");
			tableTypeValues.addElement("Multi Table");
			tableTypeValues.addElement("Stored Procedure");
		} else if ("MySql".equalsIgnoreCase(activeDB)) {
			tableTypeValues.addElement("Single Table");
			tableTypeValues.addElement("Multi Table");
		} else if ("SQLServer".equalsIgnoreCase(activeDB)) {
			tableTypeValues.addElement("Single Table");
			tableTypeValues.addElement("Multi Table");

		} else if ("DB2".equalsIgnoreCase(activeDB)) {
			tableTypeValues.addElement("Single Table");
			tableTypeValues.addElement("Multi Table");
		}
		// Read only in okButton_actionPerformed, and only for an SBMethodDetail parent, to choose
		// the follow-on window.
		tableTyp_Cbx = new JComboBox(tableTypeValues);
		if (!tableTypeValues.isEmpty()) {
			tableTyp_Cbx.setSelectedIndex(0);
		}
		tableTyp_Cbx.setBounds(new Rectangle(210, 197, 188, 22));
		// The active database field is display-only. Its text is what InteractorFactory uses to
		// choose the SchemaInteractor in both Ok and Test.
		activeDB_txt.setEnabled(false);
		activeDB_txt.setBounds(new Rectangle(11, 198, 188, 21));

		mainPanel.add(driverPanel, null);
		mainPanel.add(conStatPanel, null);
		conStatPanel.add(testButton, BorderLayout.WEST);
		conStatPanel.add(statusLabel, BorderLayout.CENTER);
		contentPane.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(headingLabel, null);
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(btnPanel, BorderLayout.CENTER);
		btnPanel.add(okButton, null);
		btnPanel.add(cancelButton, null);
		ctrlPanel.add(errLabel, BorderLayout.SOUTH);
		driverPanel.add(urlText, null);
		driverPanel.add(driverCombo, null);
		driverPanel.add(usrNmText, null);
		driverPanel.add(pwdText, null);
		driverPanel.add(tableTyp_Cbx, null);
		driverPanel.add(usrNmLabel, null);
		driverPanel.add(driverLabel, null);
		driverPanel.add(urlLabel, null);
		driverPanel.add(pwdLabel, null);
		driverPanel.add(dbTyp_lbl, null);
		driverPanel.add(tableType_lbl, null);
		driverPanel.add(activeDB_txt, null);
		this.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}
		});
	}

	/**
	 * Escape closes the dialog without connecting. Enter runs exactly the Ok path.
	 */
	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			okButton_actionPerformed();
		}
	}

	/**
	 * Disposes on WINDOW_CLOSING, so closing the window releases the dialog whatever the default
	 * close operation is.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}

	/**
	 * A null argument is ignored. Otherwise DBCon is replaced even when every value is blank, but
	 * only non-null, non-empty values overwrite the form, so blank ones keep what the properties
	 * supplied. Selecting a listed driver fires the combo listener, which reloads that driver's
	 * properties before the later values override them. A driver not in the list leaves the
	 * selection as it was.
	 */
	public void setConnectionDetails(DBConnectionDetails connDetail) {
		if (connDetail != null) {
			DBCon = connDetail;
			String driverName = connDetail.getDriver();
			String urlName = connDetail.getUrl();
			String userName = connDetail.getUserName();
			String password = connDetail.getPass();
			String dbName = connDetail.getDBName();
			if (driverName != null && !"".equals(driverName)) {
				driverCombo.setSelectedItem(driverName);
			}
			if (urlName != null && !"".equals(urlName)) {
				urlText.setText(urlName);
			}
			if (userName != null && !"".equals(userName)) {
				usrNmText.setText(userName);
			}
			if (password != null && !"".equals(password)) {
				pwdText.setText(password);
			}
			if (dbName != null && !"".equals(dbName)) {
				activeDB_txt.setText(dbName);
			}
		}
	}

	/**
	 * Index 0 is the blank entry and clears the form. Any other index becomes suffix index-1 for
	 * the four property lookups.
	 */
	private void driverCombo_actionPerformed() {
		int index = driverCombo.getSelectedIndex();
		if (index == 0) {
			urlText.setText("");
			usrNmText.setText("");
			pwdText.setText("");
			activeDB_txt.setText("");
		} else if (index != 0) {
			// entry 0 is the blank item; property keys are numbered from 0
			setSelectedIndex(index - 1);
			urlText.setText(getProperty("database_url" + getIndex()));
			usrNmText.setText(getProperty("uid" + getIndex()));
			pwdText.setText(getProperty("database_pwd" + getIndex()));
			activeDB_txt.setText(getProperty("Active-Database" + getIndex()));
		}
	}

	private void setSelectedIndex(int argSelIndex) {
		selIndex = argSelIndex;
	}

	private String getIndex() {
		return Integer.toString(selIndex);
	}

	/**
	 * DBCon is created before validation, so a rejected input still leaves a fresh, empty DBCon.
	 * dbName is taken untrimmed, while the other four values are trimmed.
	 */
	public void okButton_actionPerformed() {
		String dbName = activeDB_txt.getText();
		String driverName = ((String) driverCombo.getSelectedItem()).trim();
		String urlName = urlText.getText().trim();
		String userName = usrNmText.getText().trim();
		String password = new String(pwdText.getPassword()).trim();

		if (DBCon == null) {
			DBCon = new DBConnectionDetails();
		}

		// Validation messages go to errLabel, while connection progress goes to statusLabel.
		if ("".equals(driverName) || "".equals(urlName)) {
			String status = " Please enter valid Drivername & url ! ";
			setStatus(status);
			return;
		}
		statusLabel.setText("Connecting....");

		SchemaInteractor schemaInteractor = InteractorFactory
				.getInteractor(activeDB_txt.getText());
		if (schemaInteractor == null) {
			statusLabel
					.setText("No SchemaInteractor available for the details entered !");
			return;
		}
		schemaInteractor.setConDetails(driverName, urlName, userName, password);

		// On success the connection is left open for a parent that takes the handle, and closed
		// otherwise, as the test does.
		boolean status = schemaInteractor.connect();
		// On success, DBCon and dbdetails receive the same five values before the parent is
		// served.
		if (status) {
			statusLabel.setForeground(Color.blue);
			statusLabel.setText("Connected !");
			DBCon.setDBName(dbName);
			DBCon.setDriver(driverName);
			DBCon.setUserName(userName);
			DBCon.setUrl(urlName);
			DBCon.setPass(password);
			dbdetails.put("dbname", dbName);
			dbdetails.put("drivername", driverName);
			dbdetails.put("username", userName);
			dbdetails.put("password", password);
			dbdetails.put("urlname", urlName);

			// The first matching type wins. The general SchemaInteractorUser check therefore only
			// applies to parents that match none of the concrete types before it.
			if (parent instanceof GeneralQueryBuilder) {
				GeneralQueryBuilder qryBldr = (GeneralQueryBuilder) parent;
				qryBldr.setDatabaseHandle(schemaInteractor);
				qryBldr.setDBConDetails(DBCon);
			} else if (parent instanceof GeneralMultiTableJoin) {
				GeneralMultiTableJoin qryBldr = (GeneralMultiTableJoin) parent;
				qryBldr.setDatabaseHandle(schemaInteractor);
				qryBldr.setDBConDetails(DBCon);

			} else if (parent instanceof GeneralProcedureBuilder) {
				GeneralProcedureBuilder qryBldr = (GeneralProcedureBuilder) parent;
				qryBldr.setDatabaseHandle(schemaInteractor);
				qryBldr.setDBConDetails(DBCon);
			} else if (parent instanceof J2eeFrame) {
				J2eeFrame j2eeFrame = (J2eeFrame) parent;
				j2eeFrame.setDBConDetails(DBCon);
				closeUnused(schemaInteractor);

			} else if (parent instanceof EntityDetail) {
				EntityDetail entityDetail = (EntityDetail) parent;
				entityDetail.setDBConDetails(DBCon);
				closeUnused(schemaInteractor);
			} else if (parent instanceof SessionBeanDBDetails) {
				SessionBeanDBDetails sbDBdet = (SessionBeanDBDetails) parent;
				sbDBdet.setDatabaseHandle(schemaInteractor);

			} else if (parent instanceof MultiTableJoin) {
				MultiTableJoin sbDBdet = (MultiTableJoin) parent;
				sbDBdet.setDatabaseHandle(schemaInteractor);

			} else if (parent instanceof StoredProcedureFrame) {
				StoredProcedureFrame spFrame = (StoredProcedureFrame) parent;
				spFrame.setDatabaseHandle(schemaInteractor);

			} else if (parent instanceof SchemaInteractorUser) {
				SchemaInteractorUser siUser = (SchemaInteractorUser) parent;
				siUser.setDatabaseHandle(schemaInteractor);

			} else if (parent instanceof SBMethodDetail) {
				SBMethodDetail pr = (SBMethodDetail) parent;
				String tableTyp = (String) tableTyp_Cbx.getSelectedItem();
				if ("Single Table".equalsIgnoreCase(tableTyp)) {
					SessionBeanDBDetails sbDB = new SessionBeanDBDetails(this,
							"Query Builder", true, DBCon);
					sbDB.setGrandParent(parent);
					sbDB.setDatabaseHandle(schemaInteractor);

					String mode = pr.getActionCommand_addButton();
					pr.setDBConDetails(DBCon);
					// Only the single-table window receives the parent's editable values, and only
					// when the parent's add button is in "Modify" mode.
					if ("Modify".equals(mode)) {
						sbDB.setEditableDetails(pr.getEditableValues());
					}
					Point p = WindowAligner.alignWindow(sbDB);
					sbDB.setLocation(p);
					sbDB.setResizable(false);
					sbDB.setVisible(true);
				} else if ("Multi Table".equalsIgnoreCase(tableTyp)) {
					MultiTableJoin multiTbl = new MultiTableJoin(this,
							"Multi Table Join", true, DBCon);
					multiTbl.setDatabaseHandle(schemaInteractor);
					multiTbl.setGrandParent(parent);

					String mode = pr.getActionCommand_addButton();
					pr.setDBConDetails(DBCon);
					if ("Modify".equals(mode)) {
					}
					Point p = WindowAligner.alignWindow(multiTbl);
					multiTbl.setLocation(p);
					multiTbl.setResizable(false);
					multiTbl.setVisible(true);
				} else if ("Stored Procedure".equalsIgnoreCase(tableTyp)) {
					StoredProcedureFrame spFrame = new StoredProcedureFrame(this,
							"Stored Procedure", true);
					spFrame.setDatabaseHandle(schemaInteractor);
					spFrame.setGrandParent(parent);

					String mode = pr.getActionCommand_addButton();
					pr.setDBConDetails(DBCon);
					if ("Modify".equals(mode)) {
					}
					Point p = WindowAligner.alignWindow(spFrame);
					spFrame.setLocation(p);
					spFrame.setResizable(false);
					spFrame.setVisible(true);
				}

			} else {
				closeUnused(schemaInteractor);
			}
			this.dispose();
		} else {
			statusLabel.setForeground(Color.red);
			statusLabel.setText("Connection Failed !");
		}
	}

	/**
	 * Performs the same validation and interactor lookup as Ok but stores nothing, and a
	 * successful connection is closed at once. Any exception is logged and rethrown wrapped in
	 * BPMSRuntimeException.
	 */
	public void testButton_actionPerformed() {
		String driverName = ((String) driverCombo.getSelectedItem()).trim();
		String urlName = urlText.getText().trim();
		String userName = usrNmText.getText().trim();
		String password = new String(pwdText.getPassword()).trim();
		try {
			if ("".equals(driverName) || "".equals(urlName)) {
				String status = " Please enter Drivername & url ! ";
				setStatus(status);
				return;
			}
			// Clears any earlier validation message before connecting.
			setStatus(" ");
			statusLabel.setText("Connecting....");
			SchemaInteractor schemaInteractor = InteractorFactory
					.getInteractor(activeDB_txt.getText());
			if (schemaInteractor == null) {
				statusLabel
						.setText("No SchemaInteractor available for the details entered !");
				return;
			}
			schemaInteractor.setConDetails(driverName, urlName, userName,
					password);

			boolean status = schemaInteractor.connect();

			if (status) {
				statusLabel.setForeground(Color.blue);
				statusLabel.setText("Test connection succeeded !");
				schemaInteractor.closeConnection();
			} else {
				statusLabel.setForeground(Color.red);
				statusLabel.setText("Connection Failed !");
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * A failure to close is logged and swallowed, so a successful Ok still goes on to dispose the
	 * dialog.
	 */
	private void closeUnused(SchemaInteractor schemaInteractor) {
		try {
			schemaInteractor.closeConnection();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
		}
	}

	private void cancelButton_actionPerformed() {
		this.dispose();

	}

	private void setStatus(String status) {
		errLabel.setText(status);
	}


	/**
	 * Returns the shared static table itself, not a copy. It holds the last successful Ok's values
	 * under dbname, drivername, username, password and urlname, and is empty before any.
	 */
	public static Hashtable getDbdetails() {
		return dbdetails;
	}
}
