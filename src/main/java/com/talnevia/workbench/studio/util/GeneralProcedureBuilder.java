/*
 * Builds a CALL statement for a stored procedure in a Swing dialog and keeps the accepted text in
 * queryBuffer. Once a SchemaInteractor arrives through setDatabaseHandle, the combo is filled with
 * procedure names, and picking one loads that procedure's definition into the upper text area.
 * Show Query counts the IN, OUT and INOUT keywords in the definition's parameter list and writes a
 * CALL with one '?' per keyword found. Fill Value then opens AssignValueDisplay for the selected
 * parameter kind and swaps '?' marks for value markers. OK stores the query text in queryBuffer,
 * which a later Fill Value reads back to restore earlier assignments.
 */
package com.talnevia.workbench.studio.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.sb.DatabaseConnector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Its getters for the query, mode and connection read fields only, so they still answer after the
 * dialog is disposed.
 */
public class GeneralProcedureBuilder extends JDialog implements
		SchemaInteractorUser {
	private String mode = "";
	
	private JPanel mainPanel = new JPanel();

	private JPanel sessionDBPanel = new JPanel();

	private JLabel lbl_tableName = new JLabel();

	/**
	 * Backs the procedure combo; populateProcedureCombo clears and refills it.
	 */
	private Vector procedureVect_ses = new Vector();

	private JComboBox cbx_ProcedureName = new JComboBox(procedureVect_ses);

	private JButton btn_connectDB = new JButton();

	private SchemaInteractor schemaInteractor;

	Vector colVector = new Vector();

	private JPanel southPanel = new JPanel();

	private JLabel errLabel = new JLabel();

	private JButton btn_Cancel = new JButton();

	private JPanel southBtnPanel = new JPanel();

	private JButton btn_Ok = new JButton();

	private JPanel eastPanel = new JPanel();

	private JTextArea qryTxtAr = new JTextArea();


	private JPanel qryCtrlPanel = new JPanel();

	/**
	 * Detail items from getProcedureDetails for the selected procedure, joined with spaces into
	 * prcTxtAr.
	 */
	private Vector procedure = new Vector();

	private JLabel prcLabel = new JLabel();

	private JTextArea prcTxtAr = new JTextArea();

	private JScrollPane prcScrlPane = new JScrollPane();

	private JScrollPane qryScrlPane = new JScrollPane();

	private JRadioButton inRadio = new JRadioButton();

	private JRadioButton outRadio = new JRadioButton();

	private JRadioButton inoutRadio = new JRadioButton();

	private ButtonGroup inoutGroup = new ButtonGroup();

	private JButton btn_query = new JButton();

	private JButton exec_btn = new JButton();

	private JButton fillValue_btn = new JButton();
	
	private String procedureType=null;
	
	/**
	 * Rows rebuilt from the previous query by prepareUpdationVector; stays null until Fill Value
	 * runs for the same procedure as the last accepted query.
	 */
	private Vector fillVector=null;
	
	private String containerName=null;
	
	/**
	 * Parameter labels handed to AssignValueDisplay for each kind; all three are cleared at the
	 * start of every Fill Value.
	 */
	private ArrayList selColNameListin = new ArrayList();
	
	private ArrayList selColNameListout = new ArrayList();
	
	private ArrayList selColNameListinout = new ArrayList();
	
	private ArrayList selColTypeList = new ArrayList();
	
	private ArrayList colNameListin;
	
	private ArrayList colNameListout;
	
	private ArrayList colNameListinout;
	
	private ArrayList colTypeList;
	
	private DefaultListModel listModel_colList = new DefaultListModel();

	private JList colList = new JList(listModel_colList);

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.util.GeneralQueryBuilder");

	private Border border10;

	private Object parent;

	/**
	 * Last query accepted with OK or set through setQueryBuffer; Fill Value takes its procedure
	 * name from it and prepareUpdationVector reads its markers.
	 */
	private StringBuffer queryBuffer = new StringBuffer();

	private Vector inputValues;
	
	/**
	 * Counts of parameter kinds found by Show Query; reset to zero on each Show Query and read by
	 * Fill Value to size its label lists.
	 */
	private int no_of_in_parameters = 0;
	
	private int no_of_out_parameters = 0;
	
	private int no_of_inout_parameters = 0;
	
	private DBConnectionDetails connDetails;

	/**
	 * Keeps the owner so setDatabaseHandle can dispose it when it is a DatabaseConnector; layout
	 * errors are only printed, so the dialog may come up partly built.
	 */
	public GeneralProcedureBuilder(Dialog dialog, String title, boolean modal,
			Vector values,DBConnectionDetails connDetails) {
		super(dialog, title, modal);

		this.parent = dialog;
		this.connDetails=connDetails;
		this.inputValues = values; 
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Leaves connDetails null, so the connection getters throw NullPointerException until
	 * setDBConDetails is called.
	 */
	public GeneralProcedureBuilder(Frame frame, String title, boolean modal,
			Vector values) {
		super(frame, title, modal);

		this.parent = frame;
		this.inputValues = values; 
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The panels are built and filled before listeners and the south panel are wired; the dialog
	 * opens at 100,100 with a fixed 687x540 size.
	 */
	private void jbInit() {
		setLocation(100, 100);
		setSize(new Dimension(687, 540));

		constructDBPanel();

		addDBPanelComps();

		addListeners_DBPanel();

		qryTxtAr.setForeground(Color.blue);
		
		southPanel.setLayout(new BorderLayout());
		
		errLabel.setForeground(Color.red);
		
		errLabel.setText("  ");
		
		btn_Cancel.setForeground(Color.black);
		
		btn_Cancel.setText("Cancel");
		
		btn_Cancel.setMnemonic('C');
		
		btn_Cancel.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				btn_Cancel_actionPerformed();
				
			}
		});
		
		btn_Ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_Ok_actionPerformed();
			}
		});
		
		btn_query.setText("Show Query");
		
		exec_btn.setText("Execute");
		
		exec_btn.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		fillValue_btn.setText("Fill Value");
		
		fillValue_btn.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				try {
					fillValue_btn_actionPerformed();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				
			}
		});
		
		btn_Ok.setForeground(Color.black);
		
		btn_Ok.setText("OK");
		
		btn_Ok.setMnemonic('O');
		
		btn_query.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				btn_query_actionPerformed();
				
			}
		});
		
		mainPanel.add(sessionDBPanel, BorderLayout.CENTER);
		
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		southPanel.add(errLabel, BorderLayout.SOUTH);
		
		southPanel.add(southBtnPanel, BorderLayout.NORTH);
		
		southBtnPanel.add(btn_Ok, null);
		
		southBtnPanel.add(btn_Cancel, null);
		
		// Adding southPanel here moves it out of mainPanel, where constructDBPanel placed it,
		// because a Swing component has only one parent.
		qryCtrlPanel.add(southPanel, BorderLayout.WEST);
		
		getContentPane().add(qryCtrlPanel, BorderLayout.SOUTH);
		
		// Escape closes without saving and Enter acts as OK; the listener sits on the dialog
		// itself, so it sees keys only while the dialog holds focus.
		this.addKeyListener(new KeyAdapter() {
			
			public void keyPressed(KeyEvent ke) {
				window_KeyPressed(ke);
			}

		});
	}

	private void window_KeyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			btn_Ok_actionPerformed();
		}
	}

	/**
	 * sessionDBPanel has a null layout, so each child needs the explicit bounds set here to show;
	 * the three radios share one ButtonGroup, so at most one kind is selected, which the if-else
	 * chain in Fill Value relies on.
	 */
	private void constructDBPanel() {
		border10 = BorderFactory.createEtchedBorder(Color.white, new Color(142,
				142, 142));

		mainPanel.setLayout(new BorderLayout());

		sessionDBPanel.setLayout(null);

		lbl_tableName.setForeground(Color.black);

		lbl_tableName.setText("Procedure Name:");

		btn_connectDB.setForeground(Color.black);

		btn_connectDB.setText("Connect to Database");

		prcLabel.setText("Stored procedure :");
		
		mainPanel.add(southPanel, BorderLayout.SOUTH);
		
		inRadio.setText("IN Parameter");
		
		outRadio.setText("OUT Parameter");
		
		inoutRadio.setText("INOUT Parameter");
		
		lbl_tableName.setBounds(new Rectangle(26, 27, 120, 17));

		cbx_ProcedureName.setBounds(new Rectangle(180, 22, 206, 26));

		btn_connectDB.setBounds(new Rectangle(499, 22, 153, 26));
		
		prcLabel.setBounds(new Rectangle(26, 87, 120, 17));
		
		prcScrlPane.setBounds(new Rectangle(180, 87, 406, 150));
		
		inRadio.setBounds(new Rectangle(26, 300, 120, 17));
		
		outRadio.setBounds(new Rectangle(150, 300, 120, 17));
		
		inoutRadio.setBounds(new Rectangle(280, 300, 120, 17));
		
		btn_query.setBounds(new Rectangle(400, 300, 120, 17));
		
		fillValue_btn.setBounds(new Rectangle(530, 300, 120, 17));
		
		qryScrlPane.setBounds(new Rectangle(26, 400, 400, 150));
		
		inoutGroup.add(inRadio);
		
		inoutGroup.add(outRadio);
		
		inoutGroup.add(inoutRadio);
	}

	private void addDBPanelComps() {

		sessionDBPanel.add(cbx_ProcedureName, null);
		sessionDBPanel.add(prcLabel, null);
		// The text areas go into the scroll panes' viewports, and the panes rather than the areas
		// are added to the panel.
		prcScrlPane.getViewport().add(prcTxtAr, null);
		qryScrlPane.getViewport().add(qryTxtAr, null);
		sessionDBPanel.add(prcScrlPane, null);
		sessionDBPanel.add(qryScrlPane, null);
		sessionDBPanel.add(lbl_tableName, null);
		sessionDBPanel.add(btn_connectDB, null);
		sessionDBPanel.add(inRadio, null);
		sessionDBPanel.add(outRadio, null);
		sessionDBPanel.add(inoutRadio, null);
		sessionDBPanel.add(btn_query, null);
		sessionDBPanel.add(fillValue_btn, null);

	}

	private void addListeners_DBPanel() {

		btn_connectDB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				btn_connectDB_actionPerformed();
			}
		});

		// A selection change fires both a deselect and a select event, so the details load for the
		// current selection each time; exceptions, such as the one thrown when no SchemaInteractor
		// is set, are logged and not rethrown.
		cbx_ProcedureName.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				try {
					cbx_ProcedureName_itemStateChanged();
				} catch (Exception e1) {
					bpmsLogger.logSevere(e1.getMessage());
				}
			}
		});
	}

	/*
	 * Replaces the '?' placeholders of the query with markers:
	 * IN as '#name#' or '#name~index#', OUT as '@name@', INOUT as '%name%'.
	 */
	private void fillValue_btn_actionPerformed() {
		
		String[] columnNames = new String[] { "Columns", "Values"};
		
		String procedureName="";
		
		String comboQuery = (String)cbx_ProcedureName.getSelectedItem();
		
		String previousQuery = queryBuffer.toString().trim();
		
		// A previous query of the form 'CALL name (...)' yields its name: 'CALL ' is five
		// characters, so for 'CALL p1 (?,?)' the '(' sits at 8 and substring(5, 8).trim() gives
		// 'p1'. A non-empty previous query without '(' makes substring throw.
		if(!"".equalsIgnoreCase(previousQuery)) {
			
			int index = previousQuery.indexOf('(');
			
			procedureName = previousQuery.substring(5, index).trim();
		}
		
		// Works on the current query text, so Show Query must have written the '?' placeholders
		// first; an empty area skips the assignment dialog.
		String anyQry = qryTxtAr.getText().trim();
		
		selColNameListin.clear();
		
		selColNameListout.clear();
		
		selColNameListinout.clear();
		
		if(inRadio.isSelected()){
			
			Vector indexList = null;
			
			colNameListin= new ArrayList();
			
			// Labels run from INPARAMETER1 up to the count found by Show Query.
			for(int i=0;i<no_of_in_parameters;i++){
				
				colNameListin.add("INPARAMETER"+(i+1));
			}

			selColNameListin.addAll(colNameListin);
			
			if (!"".equals(anyQry)) {
				
				indexList = new Vector();
				
				// Index choices for each IN value are 1..n plus 'NormalVar', which produces a
				// marker without an index.
				for (int i = 1; i <=no_of_in_parameters; i++) {
					
					indexList.add(i);
				}
				
				indexList.add("NormalVar");
				
				// Earlier assignments are restored only when the previous query names the
				// procedure now selected; comboQuery is null when nothing is selected, which
				// throws here and is printed by the button listener.
				if (comboQuery.equalsIgnoreCase(procedureName)) {
					
					Vector set = prepareUpdationVector(colNameListin, "in");
					
					setUpdateVector(set);
				}
				
				String[] contColumnNames = new String[] { "Columns", "Container","index"};
				
				AssignValueDisplay d = new AssignValueDisplay(this,
						"Assign Values", true, contColumnNames,
						selColNameListin, inputValues,indexList);
				
				// Each row holds the label, the chosen value and, for IN, the index; each row
				// replaces the leftmost remaining '?', so rows fill placeholders left to right.
				// The '?' is escaped because replaceFirst takes a regex, and quoteReplacement
				// keeps a dollar sign or backslash in a value literal.
				Vector data = d.getData();
				
				for (int i = 0; i < data.size(); i++) {
					
					Vector temp = (Vector)data.elementAt(i);
					
					// An empty value becomes an empty SQL string literal; value v with index 2
					// gives '#v~2#', and with NormalVar gives '#v#'.
					if("".equals(temp.elementAt(1))){
						
						anyQry = anyQry.replaceFirst("\\?", "''");
					}else if("NormalVar".equalsIgnoreCase(temp.elementAt(2).toString())){
						
						anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'#"+temp.elementAt(1)+"#'"));
						
					}else{
						
						anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'#"+temp.elementAt(1)+"~"+temp.elementAt(2)+"#'"));
					}
				}

				qryTxtAr.setText(anyQry);
			}
		}else if(outRadio.isSelected()){
			
			// OUT and INOUT assignments clear any container name set earlier.
			setContainerName(null);
			
			colNameListout= new ArrayList();
			
			for(int i=0;i<no_of_out_parameters;i++){
				
				colNameListout.add("OUTPARAMETER"+(i+1));
			}

			selColNameListout.addAll(colNameListout);
			
			if (!"".equals(anyQry)) {
				
				if (comboQuery.equalsIgnoreCase(procedureName)) {
					Vector set = prepareUpdationVector(colNameListout, "out");
					
					setUpdateVector(set);
				}
				
				AssignValueDisplay d = new AssignValueDisplay(this,
				"Assign Values", true, columnNames,
				selColNameListout, inputValues,null);
				
				Vector data = d.getData();
				
				for (int i = 0; i < data.size(); i++) {
					
					Vector temp = (Vector)data.elementAt(i);
					
					if("".equals(temp.elementAt(1))){
						
						anyQry = anyQry.replaceFirst("\\?", "''");
					}else{
						
						// OUT values become '@v@' markers, which prepareUpdationVector recognises
						// by their leading '@.
						anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'@"+temp.elementAt(1)+"@'"));
					}
				}

				qryTxtAr.setText(anyQry);
			}
			
			
		}else if(inoutRadio.isSelected()){
			
			setContainerName(null);
			
			colNameListinout= new ArrayList();
			
			for(int i=0;i<no_of_inout_parameters;i++){
				
				colNameListinout.add("INOUTPARAMETER"+(i+1));
			}

			selColNameListinout.addAll(colNameListinout);
			
			if (!"".equals(anyQry)) {
				
				if (comboQuery.equalsIgnoreCase(procedureName)) {
					
					Vector set = prepareUpdationVector(colNameListinout, "inout");
					
					setUpdateVector(set);
				}
				
				AssignValueDisplay d = new AssignValueDisplay(this,
				"Assign Values", true, columnNames,
				selColNameListinout, inputValues,null);
				
				Vector data = d.getData();
				
				for (int i = 0; i < data.size(); i++) {
					
					Vector temp = (Vector)data.elementAt(i);
					
					for (int j=0;j<inputValues.size();j++) {
						
						if(temp.elementAt(1) != null && temp.elementAt(1).toString().equalsIgnoreCase(inputValues.elementAt(j).toString())){
							
							System.out.println(inputValues.elementAt(j));
						}
					}
					
					if("".equals(temp.elementAt(1))){
						
						anyQry = anyQry.replaceFirst("\\?", "''");
					}else{
						// INOUT values become '%v%' markers.
						anyQry = anyQry.replaceFirst("\\?", Matcher.quoteReplacement("'%"+temp.elementAt(1)+"%'"));
					}
				}

				qryTxtAr.setText(anyQry);
			}
		}
	}

	/**
	 * Opens a DatabaseConnector, passing this dialog, at the point WindowAligner computes and with
	 * resizing turned off.
	 */
	private void btn_connectDB_actionPerformed() {

		DatabaseConnector dbCon = new DatabaseConnector(this, true);
		Point p = WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
	}
	
	/**
	 * For a definition '(a IN INT, b OUT INT)' the words are a, IN, INT, b, OUT, INT, giving one
	 * IN and one OUT and so the query 'CALL name (?,?)' for the selected combo name.
	 */
	private void btn_query_actionPerformed(){
		
		qryTxtAr.setText("");
		
		no_of_in_parameters=0;
		
		no_of_inout_parameters=0;
		
		no_of_out_parameters=0;
		
		int tok = 0;
		
		String procedureText = prcTxtAr.getText();
		
		// Only the text between the first '(' and its matching ')' is scanned; the procedure text
		// must contain both, or substring throws.
		int index = procedureText.indexOf('(');
		
		int lastIndex = findClosingParen(procedureText, index);
		
		procedureText = procedureText.substring(index,lastIndex+1);
		
		// 'IN OUT' is merged into 'INOUT' first, so it counts once as INOUT and not as one IN plus
		// one OUT.
		procedureText = replaceQuery(procedureText);
		
		StringReader reader = new StringReader(procedureText);
		
		StreamTokenizer stream = new StreamTokenizer(reader);
		
		// Underscore is made a word character so a name such as IN_DATE stays one word instead of
		// yielding a separate IN token that would be counted.
		stream.wordChars('_', '_');
		
		int count=0;
		
		try {
			
			while((tok=stream.nextToken()) != StreamTokenizer.TT_EOF){
				
				if(tok == StreamTokenizer.TT_WORD){
					
					// Keywords are compared ignoring case, so 'in' or 'Out' count too; names and
					// types are passed over.
					if(stream.sval.equalsIgnoreCase("IN")){
						
						bpmsLogger.logInfo(stream.sval);
						
						no_of_in_parameters++;
					}else if(stream.sval.equalsIgnoreCase("OUT")){
						
						bpmsLogger.logInfo(stream.sval);
						
						no_of_out_parameters++;
					}else if(stream.sval.equalsIgnoreCase("INOUT")){
						
						bpmsLogger.logInfo(stream.sval);
						
						no_of_inout_parameters++;
					}
					count++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String query = "CALL " + cbx_ProcedureName.getSelectedItem() +" (";
		
		// Placeholders are joined by commas with no spaces, which prepareUpdationVector depends on
		// when it checks how each segment starts.
		for(int i=0;i<no_of_in_parameters+no_of_out_parameters+no_of_inout_parameters;i++){
			
			if(i!=0){
				query = query + ",";
			
			}
			query = query+"?";
			
		}
		
		query = query + ")";
		
		qryTxtAr.setText(query);
		
		String comboQuery = (String)cbx_ProcedureName.getSelectedItem();
		
		String previousQuery = queryBuffer.toString().trim();
	}

	/**
	 * Walks from the opening '(' keeping a nesting depth and returns the ')' that brings it back
	 * to zero: for '(a(b))' from 0 the depth goes 1, 2, 1, 0 and 5 is returned. An open index of
	 * -1 or unbalanced text gives -1.
	 */
	private int findClosingParen(String text, int open) {
		int depth = 0;
		for (int i = open; i >= 0 && i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '(') {
				depth++;
			} else if (c == ')' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}

	public void setDBConDetails(DBConnectionDetails connDetails) {
		this.connDetails = connDetails;
	}

	/**
	 * Filling the combo selects its first entry, which loads that definition through the item
	 * listener; the owner is disposed only when it is a DatabaseConnector, so a Frame or other
	 * Dialog owner stays open.
	 */
	public void setDatabaseHandle(SchemaInteractor schemaInteractor) {
		this.schemaInteractor = schemaInteractor;

		populateProcedureCombo();

		if (parent instanceof DatabaseConnector) {
			((Dialog) parent).dispose();
		}
	}
	
	/**
	 * Does nothing without a handle; an empty result only sets the error label and keeps the
	 * earlier list, otherwise the list is replaced and index 0 selected.
	 */
	private void populateProcedureCombo() {
		if (schemaInteractor != null) {
			Vector tempVector = schemaInteractor.getProcedures();

			if (tempVector.size() == 0) {
				errLabel.setText("No procedures found in database !");
				return;
			}
			if (procedureVect_ses.size() > 0) {
				procedureVect_ses.clear();
			}

			procedureVect_ses.addAll(tempVector);
			cbx_ProcedureName.setSelectedIndex(0);
		}
	}

	/**
	 * Also reached by Enter; a blank query area keeps the dialog open with an error, otherwise the
	 * untrimmed text becomes the query buffer and the dialog closes.
	 */
	private void btn_Ok_actionPerformed() {

		String anyQry = qryTxtAr.getText().trim();

		if ("".equals(anyQry)) {
			errLabel.setText(" * No query found in query area");
		} else {
			errLabel.setText(" ");
			setQueryBuffer(qryTxtAr.getText());
			dispose();
		}
	}
	
	private void btn_Cancel_actionPerformed() {
		
		dispose();
	}
	
	/**
	 * Clears the generated query, built for the previous procedure, and shows the new definition
	 * as its detail items joined by single spaces with a trailing space.
	 */
	private void cbx_ProcedureName_itemStateChanged() {
		
		qryTxtAr.setText("");
		
		String procedureName = (String)cbx_ProcedureName.getSelectedItem();
		
		procedure=schemaInteractor.getProcedureDetails(procedureName);
		
		StringBuffer str = new StringBuffer();
		
		for(int i=0;i<procedure.size();i++){
			str.append(procedure.get(i).toString()+" ");
		}
		
		prcTxtAr.setText(str.toString());

	}
	
	public String getQueryBuffer() {
		return queryBuffer.toString();
	}

	public String getDatabaseName() {
		return connDetails.getDBName();
	}

	public String getUserName() {
		return connDetails.getUserName();
	}

	public String getUrl() {
		return connDetails.getUrl();
	}

	public String getPass() {
		return connDetails.getPass();
	}

	/**
	 * Replaces the buffer instead of appending, so only the last accepted text is kept.
	 */
	public void setQueryBuffer(String buffer) {
		queryBuffer = new StringBuffer(buffer);
	}
	
	/**
	 * Always 'P' here; the selected-columns and batch methods below return fixed empty, null and
	 * false values, and setEditableDetails ignores its argument.
	 */
	public Character getQueryType() {
		return new Character('P');
	}
	
	public Object[] getSelectedColumns() {
		return new Object[0];
	}

	public Vector getbactchQuery() {
		return null;
	}
	
	public boolean isBachQuery() {
		return false;
	}
	
	public void setEditableDetails(Hashtable editableValues) {
	}
	
	public void setMode(String mode) {
		this.mode = mode;
	}
	
	public String getMode() {
		return mode;
	}
	
	/**
	 * For this non-editable combo a name not in the list leaves the selection unchanged.
	 */
	public void setTableName(String tableName) {
		cbx_ProcedureName.setSelectedItem(tableName);	
	}
	
	public DBConnectionDetails getConnDetails() {
		return connDetails;
	}


	/**
	 * Exact, case-sensitive match with one space: 'x IN OUT INT' becomes 'x INOUT INT', while 'in
	 * out' or a double space stays as it is.
	 */
	public String replaceQuery(String query){
		
		String query1 = query;
		
		if(query1.indexOf("IN OUT") != -1){
			
			query1 = query1.replaceAll("IN OUT", "INOUT");
			
		}
		
		return query1;
	}
	
	public void setProcedureType(String type){
		
		this.procedureType = type;
	}
	
	public String getProcedureType(){
		
		return procedureType;
	}
	
	public void setUpdateVector(Vector update){
		
		this.fillVector = update;
	}
	
	public Vector getUpdateVector(){
		
		return fillVector;
	}
	
	public void setContainerName(String contName){
		
		this.containerName = contName;
	}
	
	public String getContainerName(){
		
		return containerName;
	
	}
	
	// Reads the markers of the previous query back into rows of parameter name, value and (for IN) index.
	private Vector prepareUpdationVector(ArrayList noOfParameters,String mode){
		
		Vector outer = new Vector();
		
		// Only the text between the first '(' and the first ')' is split on commas, so each
		// segment is one argument as Fill Value wrote it.
		String query = queryBuffer.toString();
		
		int index = query.indexOf('(');
		
		int lastIndex = query.indexOf(')');
		
		String newQuery = query.substring(index+1, lastIndex);
		
		// For 'CALL p ('#a#','@b@','#c~2#')' with two IN labels the rows are [INPARAMETER1, a,
		// NormalVar] and [INPARAMETER2, c, 2]; an empty '' segment gives [label, '', ''].
		if("in".equalsIgnoreCase(mode)){
			
			int count=0;
			
			String name = null;
			
			String index1 = null;
			
			String sub[] = newQuery.split(",");
			
			for(int i=0;i<sub.length;i++){
				
				// IN takes every segment that is not an OUT or INOUT marker, up to the size of
				// noOfParameters; a segment without a '#...#' marker gives a row with no value.
				if(!sub[i].startsWith("'@") && !sub[i].startsWith("'%") && count < noOfParameters.size()){
					
					Vector inner = new Vector();
					
					if(!sub[i].startsWith("'#")){
						
						inner.add(noOfParameters.get(count));
						
						inner.add("");
						
						inner.add("");
						
					}else if(sub[i].contains("~")){
						
						// The name lies between '#' and '~', the index between '~' and the closing
						// #'.
						name = sub[i].substring(sub[i].indexOf("'#")+2,sub[i].indexOf('~'));
						
						index1 = sub[i].substring(sub[i].indexOf("~")+1,sub[i].indexOf("#'"));
						
						inner.add(noOfParameters.get(count));
						
						inner.add(name);
						
						inner.add(index1);
					
					}else{
							
						name = sub[i].substring(sub[i].indexOf("'#")+2,sub[i].indexOf("#'"));
						
						inner.add(noOfParameters.get(count));
						
						inner.add(name);
						
						inner.add("NormalVar");
					}
					
					outer.add(inner);
					
					count++;
				}
			}
		}else if ("out".equalsIgnoreCase(mode)){
			
			int count=0;
			
			String name = null;
			
			String sub[] = newQuery.split(",");
			
			for(int i=0;i<sub.length;i++){
				
				if(sub[i].startsWith("'@") && !sub[i].startsWith("'%") && !sub[i].startsWith("'#")){
					
					Vector inner = new Vector();
					
						// From the example above, OUT yields the single row [OUTPARAMETER1, b].
						name = sub[i].substring(sub[i].indexOf("'@")+2,sub[i].indexOf("@'"));
						
						inner.add(noOfParameters.get(count));
						
						inner.add(name);
						
						outer.add(inner);
						
						count++;
				}
			}
		}else if ("inout".equalsIgnoreCase(mode)){
			
			int count=0;
			
			String name = null;
			
			String sub[] = newQuery.split(",");
			
			for(int i=0;i<sub.length;i++){
				
				if(sub[i].startsWith("'%") && !sub[i].startsWith("'@") && !sub[i].startsWith("'#")){
					
					Vector inner = new Vector();
					
						// Each '%v%' segment gives a row [INOUTPARAMETERn, v] in the same way.
						name = sub[i].substring(sub[i].indexOf("'%")+2,sub[i].indexOf("%'"));
						
						inner.add(noOfParameters.get(count));
						
						inner.add(name);
						
						outer.add(inner);
						
						count++;
				}
			}
		}
		
		return outer;
	}	
}
