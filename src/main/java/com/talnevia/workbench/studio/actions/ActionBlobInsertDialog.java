/*
 * Modal Swing dialog that edits an ActionBlobInsert step of a process: a SQL statement for BLOB
 * data, the variable that supplies or receives the data, the data source, a description and notes.
 * The constructors build the layout in jbInit and then copy the action's stored values into the
 * widgets with updateDialog. The query can be typed directly. With the Repository box ticked, it
 * is picked from a project/query map loaded through QueryConfig: choosing a project fills the
 * query list, and choosing a query fills the text. Ok validates the input, writes it back through
 * updateData and closes the dialog, while Close just disposes it.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.QueryConfig;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.sb.DatabaseConnector;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Reads and writes the ActionBlobInsert it is given, and the edited values only reach that object
 * when Ok passes validation and updateData runs.
 */
public class ActionBlobInsertDialog extends FriendlyDialog
					implements Serializable
{
	/**
	 * Process definition id passed to studio.getVariableList, so the return combo and the variable
	 * checks use that definition's variables.
	 */
	private String tempDefID;
	private ProcessDrawing studio;
	private ActionBlobInsert blobInsert;
	private BorderLayout borderLayout = new BorderLayout();
	private GridBagLayout gridBagLayout = new GridBagLayout();
	private JPanel centerPanel = new JPanel();
	private JLabel queryLabel = new JLabel();
	private JLabel returnLabel = new JLabel();
	/**
	 * Holds the type of a query generated from a repository entry, or the stored type when the
	 * dialog is restored.
	 */
	private String queryType=new String();
	private JLabel notesLabel = new JLabel();
	private JLabel descriptionLabel = new JLabel();
	private JLabel dataSourceLabel = new JLabel();
	private JTextArea  queryText = new JTextArea();
	private JComboBox 	 returnCombo;
	private JScrollPane scrollPane=new JScrollPane();  
	private JTextField descriptionText = new JTextField();
	private JTextField notesText = new JTextField();
	private JTextField dataSourceText = new JTextField();
	private JButton okButton = new JButton();
	private JButton closeButton = new JButton();
	private JCheckBox repositoryCheck= new JCheckBox();
	private JLabel proJectLab= new JLabel();
	private JLabel queryNameLab= new JLabel();
	private JComboBox  projectCombo=new JComboBox();
	private JComboBox  queryNameCombo= new JComboBox();
	/**
	 * Repository data from QueryConfig, keyed by project name. Each project maps query names to
	 * property maps holding keys such as DataType, Type, TableName and BakQueryString. It stays
	 * null until loadQueryData runs.
	 */
	private HashMap dataSet;
	private CustomComboBoxModel projectComboModel= new CustomComboBoxModel();
	private CustomComboBoxModel queryNameModel= new CustomComboBoxModel();
	/**
	 * Set by okButton_actionPerformed once the repository choices are valid. updateData reads it
	 * to decide whether to store the project and query names, then clears it.
	 */
	private boolean checked;
	/**
	 * Fetched on first use, by loadQueryData or by the Ok handler.
	 */
	private QueryConfig config;
	private JCheckBox dataSourcechk= new JCheckBox("Data Source");
	private JButton connectTodataBase= new JButton();
	/**
	 * Connection details rebuilt from the action in updateDialog and read back in updateData and
	 * getConnDetails.
	 */
	private DBConnectionDetails dbConnection;


	/**
	 * The dialog is modal because super gets true, so setVisible(true) at the end blocks the
	 * caller until Ok or Close disposes the dialog.
	 */
	public ActionBlobInsertDialog(Dialog frame,String title, ActionBlobInsert argQueryBuilder,
			ProcessDrawing std,String defID)
	{
		super(frame, title, true);
		tempDefID = defID;
		studio     = std;
		blobInsert = argQueryBuilder;
		// jbInit must run first, because it creates returnCombo, which updateDialog writes to.
		jbInit();
		updateDialog();
		setResizable(false);
		setSize(600, 500);
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds the same dialog without showing it and hands the label-to-value map from
	 * getDialogFields to setFieldhash.
	 */
	public ActionBlobInsertDialog(Dialog frame, String title, ActionBlobInsert argQueryBuilder,
			ProcessDrawing std,String defID,String title1)
	{
		super(frame, title, true);
		tempDefID = defID;
		studio     = std;
		blobInsert = argQueryBuilder;

		jbInit();
		updateDialog();
		setFieldhash(getDialogFields());
		setResizable(false);
		setSize(600, 500);
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}




	/**
	 * Creates the widgets and lays them out on a GridBag grid, with labels in column 0, inputs
	 * spanning columns 1 and 2, and the buttons in row 8. It then wires the listeners.
	 */
	public void jbInit()
	{
		getContentPane().setLayout( borderLayout );
		centerPanel.setLayout( gridBagLayout );
		// The return combo is filled once, here, from the process variables, so variables added
		// later only appear in a newly built dialog.
		returnCombo = new JComboBox(getVariableList());
		scrollPane.getViewport().add(queryText);
		queryLabel.setText("Query String"); 
		returnLabel.setText("Input / Return Variable");
		dataSourceLabel.setText("Data Source");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");
		connectTodataBase.setText("Connect DataBase");
		repositoryCheck.setText("Repository");
		repositoryCheck.setSelected(false);
		proJectLab.setText("Project Name");
		queryNameLab.setText("Query Name");
		proJectLab.setVisible(false);
		queryNameLab.setVisible(false);
		projectCombo.setVisible(false);
		queryNameCombo.setVisible(false);
		queryNameCombo.setModel(queryNameModel);
		projectCombo.setModel(projectComboModel);

		queryText.setColumns(35);
		queryText.setRows(8);
		notesText.setColumns(25);
		descriptionText.setColumns(25);
		dataSourceText.setColumns(20);
		okButton.setText("Ok");
		closeButton.setText("Close");
		connectTodataBase.addActionListener(new ActionListener()
				{
			public void actionPerformed(ActionEvent e) {

				getDBDetails();

			}

				});
		// Ticking the box loads fresh repository data and shows the project and query pickers.
		// Unticking hides them and empties the query text and both lists, so no repository query
		// is left behind.
		repositoryCheck.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if(repositoryCheck.isSelected()){
					loadQueryData();
					proJectLab.setVisible(true);
					projectCombo.setVisible(true);
					queryNameLab.setVisible(true);
					queryNameCombo.setVisible(true);
				}else{
					proJectLab.setVisible(false);
					projectCombo.setVisible(false);
					queryNameLab.setVisible(false);
					queryNameCombo.setVisible(false);
					queryText.setText("");
					queryNameModel.setData(new Vector());
					projectComboModel.setData(new Vector());
				}
			}

		});

		centerPanel.add(repositoryCheck,new GridBagConstraints( 0,0,3,1,0.0,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,5,5,5 ),0,0 ) );
		centerPanel.add(connectTodataBase, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 
		centerPanel.add(proJectLab,new GridBagConstraints( 0,1,3,1,0.0,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,5,5,5 ),0,0 ) );
		centerPanel.add(projectCombo, new GridBagConstraints( 1, 1, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 10, 5 ), 0, 0 ) ); 
		centerPanel.add(queryNameLab,new GridBagConstraints( 0,2,3,1,0.0,0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5,5,5,5 ),0,0 ) );
		centerPanel.add(queryNameCombo, new GridBagConstraints( 1, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 10, 5 ), 0, 0 ) ); 

		centerPanel.add(queryLabel, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 
		centerPanel.add(scrollPane, new GridBagConstraints( 1, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 

		centerPanel.add(returnLabel, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5,10, 5 ), 0, 0 ) ); 
		centerPanel.add(returnCombo, new GridBagConstraints( 1, 4, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5,10, 5 ), 0, 0 ) ); 

		centerPanel.add(descriptionLabel, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 
		centerPanel.add(descriptionText, new GridBagConstraints( 1, 5, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5,5, 5 ), 0, 0 ) ); 
		centerPanel.add(notesLabel, new GridBagConstraints( 0, 6, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 
		centerPanel.add(notesText, new GridBagConstraints( 1, 6, 2, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 

		centerPanel.add(okButton, new GridBagConstraints( 1, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 
		centerPanel.add(closeButton, new GridBagConstraints( 2, 8, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 5, 5, 5, 5 ), 0, 0 ) ); 

		getContentPane().add(centerPanel, BorderLayout.CENTER);


		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				okButton_actionPerformed();
			}
		} );


		closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				cancelButton_actionPerformed();
			}
		} );


		dataSourcechk.addActionListener(new ActionListener()

		{
			public void actionPerformed(ActionEvent evt)
			{
				if(dataSourcechk.isSelected()){
					dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));
					dataSourceText.setEditable(false);

				}else{
					dataSourceText.setText("");
					dataSourceText.setEditable(true);
				}

			}
		});


		// Rebuilds the query-name list for the chosen project, keeping only entries whose DataType
		// is BLOB in any letter case. Entries without a DataType are left out.
		projectCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				String porjectName=(String)projectCombo.getSelectedItem();
				if (porjectName !=null){
					if(dataSet !=null){
						HashMap hm=(HashMap)dataSet.get(porjectName);
						if(hm !=null){
							Set set=hm.keySet();
							Iterator itr=set.iterator();
							Vector list =new Vector();
							// only queries working on BLOB data are offered
							while(itr.hasNext()){
								String key =(String)itr.next();
								HashMap hashMap=(HashMap)hm.get(key);
								if(hashMap.get("DataType") !=null && ((String)hashMap.get("DataType")).equalsIgnoreCase("BLOB")){
									list.add(key);
								}
								
							}
							queryNameModel.setData(list);
						}
					}
				}

			}
		});
		
		// Fills the query text for the chosen query. A non-blank BakQueryString, the text saved by
		// an earlier Ok, wins. Otherwise the statement is generated from the stored parts and its
		// type is kept in queryType.
		queryNameCombo.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				String queryName =(String)queryNameCombo.getSelectedItem();
				if(queryName !=null){
					if(dataSet !=null){
						String projectName =(String)projectCombo.getSelectedItem();
						HashMap hm=(HashMap)dataSet.get(projectName);
						HashMap list  =(HashMap)hm.get(queryName);
						if(list !=null){
							if(list.get("BakQueryString") !=null && !"".equalsIgnoreCase(((String)list.get("BakQueryString")).trim())){
								queryText.setText((String)list.get("BakQueryString"));
							}else{
							String type =(String)list.get("Type");
							String blobColumn=(String)list.get("BlobColumnName");
							String otherColumn=(String)list.get("OtherColumnName");
							String tablename=(String)list.get("TableName");
							String condition=(String)list.get("Condition");
							String query =constructQuery(type,blobColumn, otherColumn, tablename,condition);
							queryText.setText(query);
							queryType=type;
							}
						
						}
						
					}
				}
				
			}
			
		});
	}
	
	/**
	 * Builds SQL text from a repository entry, choosing the form by type compared ignoring case;
	 * any other type gives an empty string. Example: type insert, blob DOC, others ID,NAME, table
	 * files and condition ID=? give INSERT INTO files ( DOC,ID,NAME ) VALUES (empty_blob(),?,?)~,
	 * then a new line and SELECT DOC FROM files WHERE ID=? for update.
	 */
	private String constructQuery(String type,String blobcolumn,String otherColumnName,String tablename,String condition){
		StringBuffer query = new StringBuffer();
		if (type.equalsIgnoreCase("Select")){
			query.append("SELECT ");
			query.append(blobcolumn);
			// Only the select form upper-cases the table name; the insert and update forms use it
			// as stored.
			query.append(" FROM "+tablename.toUpperCase());
			if(condition !=null && !condition.trim().equalsIgnoreCase("")){
				query.append(" WHERE "+condition);
			}
			
		}else if(type.equalsIgnoreCase("insert")){
			query.append("INSERT INTO ");
			query.append(tablename);
			query.append(" ( ");
			query.append(blobcolumn);
			// j counts the extra columns, so the VALUES list gets one ? per column after the
			// empty_blob() placeholder. A blank after a comma stays part of the next name after
			// split.
			int j=0;
			if(otherColumnName !=null){
				String[] s =otherColumnName.split(",");	
				for(int i=0;i< s.length;i++){
					
				query.append(",");
				query.append(s[i]);
				j++;
				}
			}
			query.append(" ) VALUES (empty_blob()");
			for(int i=0;i<j;i++){
				query.append(",?");
			}
			// "~" separates the insert from the select that locks the new row
			query.append(")~\n");
			query.append("SELECT "+blobcolumn+" FROM "+tablename);
			if(condition !=null && !condition.trim().equalsIgnoreCase("")){
				query.append(" WHERE "+condition);
			}
			query.append(" for update");
			
		}else if(type.equalsIgnoreCase("update")){
			// The update type produces a locking select rather than an UPDATE statement.
			query.append("SELECT  ");
			query.append(blobcolumn);
			query.append(" FROM ");
			query.append(tablename);
			if(condition !=null && !condition.trim().equalsIgnoreCase("")){
				query.append(" WHERE "+condition);
			}
			query.append(" FOR UPDATE ");
		}
		return query.toString();
	}

	/**
	 * Opens a DatabaseConnector owned by this dialog, placed by WindowAligner and not resizable.
	 */
	private void getDBDetails() {
		DatabaseConnector dbCon=new DatabaseConnector(this,true);
		Point  p=WindowAligner.alignWindow(dbCon);
		dbCon.setLocation(p);
		dbCon.setResizable(false);
		dbCon.setVisible(true);
		
	}
	/**
	 * Reloads the configuration on every call so that edits made elsewhere show up, then lists its
	 * top-level keys as project names.
	 */
	private void loadQueryData(){
		if(config==null){
			config=QueryConfig.getInstance();
		}
		config.reLoad();
		dataSet= config.getOuterMap();
		Set set = dataSet.keySet();
		Iterator itr=set.iterator();
		Vector list =new Vector();
		while(itr.hasNext()){
			list.add(itr.next());
		}
		projectComboModel.setData(list);
	}

	/**
	 * Copies the widget values into the action. Connection values come from dbConnection, and the
	 * database name falls back to the ApplicationDB property when the connection has none.
	 */
	protected void updateData()
	{
		blobInsert.setQuery(queryText.getText());
		if(dbConnection !=null)
			blobInsert.setDriver(dbConnection.getDriver());
		else
			blobInsert.setDriver("");
		blobInsert.setUrl(dbConnection.getUrl());
		blobInsert.setUserName(dbConnection.getUserName());
		blobInsert.setPassword(dbConnection.getPass());
		blobInsert.setDataBaseName(dbConnection.getDBName());
		if(dbConnection.getDBName() == null ){     
			blobInsert.setDataBaseName(ResourcePropertyManager.get("ApplicationDB"));
		}

		blobInsert.setReturnType((String)returnCombo.getSelectedItem());
		blobInsert.setDataSource(dataSourceText.getText());
		blobInsert.setNotes(notesText.getText());
		blobInsert.setDescription(descriptionText.getText());
		// When a repository query is chosen, the type is that entry's Type; otherwise it is taken
		// from the query text.
		String queryName=(String)queryNameCombo.getSelectedItem();
		
		if(queryName !=null){
			if(dataSet !=null){
				String projectName =(String)projectCombo.getSelectedItem();
				HashMap hm=(HashMap)dataSet.get(projectName);
				HashMap list  =(HashMap)hm.get(queryName);
				if(list !=null){
					String type =(String)list.get("Type");
					blobInsert.setQueryType(type);
				}
			}
		}else{
			// the query type is taken from the first word of the query
			String queryString=queryText.getText();
			if(queryString !=null){
				// The split is on single whitespace characters, so text that begins with a blank
				// yields an empty first word and no type is set. A matching word is stored as
				// typed; for example, select stays lower case.
				queryString = queryString.split("\\s")[0];
				if(queryString.equalsIgnoreCase("SELECT"))
					blobInsert.setQueryType(queryString);
				else if(queryString.equalsIgnoreCase("UPDATE"))
					blobInsert.setQueryType(queryString);
				else if(queryString.equalsIgnoreCase("INSERT"))
					blobInsert.setQueryType(queryString);
			}
		}
		// The check box state is stored as the strings Yes and No, which updateDialog reads back.
		if(dataSourcechk.isSelected()){
			blobInsert.setDSProperty("Yes");
		}else{
			blobInsert.setDSProperty("No");
		}
		// checked is true only after the Ok handler has validated the repository choices, so both
		// combos hold a selection here. It is cleared afterwards so the next Ok starts from false.
		if(checked){
			blobInsert.setProjectName(projectCombo.getSelectedItem().toString());
			blobInsert.setQueryName(queryNameCombo.getSelectedItem().toString());
			blobInsert.setRepository("true");
		}else{
			blobInsert.setRepository("false");
			blobInsert.setProjectName("");
			blobInsert.setQueryName("");
		}
		// Called last, after every value has been set on the action.
		blobInsert.setToString();	
		checked=false;	

	}

	/**
	 * Loads the action's stored values into the widgets and into a new DBConnectionDetails. It
	 * does nothing when the action is null, which leaves dbConnection null.
	 */
	protected void updateDialog()
	{
		if (blobInsert != null)
		{
			queryText.setText(blobInsert.getQuery());
			dataSourceText.setText(blobInsert.getDataSource());
			returnCombo.setSelectedItem(blobInsert.getReturnType());
			notesText.setText(blobInsert.getNotes());
			descriptionText.setText(blobInsert.getDescription());
			dbConnection =new DBConnectionDetails();
			if(null !=blobInsert.getDataBaseName())
				dbConnection.setDBName(blobInsert.getDataBaseName());
			if(null !=blobInsert.getUserName())
				dbConnection.setUserName(blobInsert.getUserName());
			if(null != blobInsert.getPassword())
				dbConnection.setPass(blobInsert.getPassword());
			if(null !=blobInsert.getUrl())
				dbConnection.setUrl(blobInsert.getUrl()); 

			if(null !=blobInsert.getQuery())
				dbConnection.setQuery(blobInsert.getQuery());
			if(null !=blobInsert.getDriver())
				dbConnection.setDriver(blobInsert.getDriver());

			// When the application data source was chosen, the field shows the current
			// ApplicationDS property instead of the stored text and is locked.
			if(null !=blobInsert.getDSProperty() && blobInsert.getDSProperty().equalsIgnoreCase("Yes")){
				dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));
				dataSourcechk.setSelected(true);
				dataSourceText.setEditable(false);
			}


			// The project is selected before the query name so that the project listener fills the
			// query list first. Selecting the query then fires its own listener, which may replace
			// the query text loaded above with the saved backup or a generated statement.
			if(null !=blobInsert.getRepository() && blobInsert.getRepository().equalsIgnoreCase("true")){
				repositoryCheck.setSelected(true);
				proJectLab.setVisible(true);
				projectCombo.setVisible(true);
				queryNameLab.setVisible(true);
				queryNameCombo.setVisible(true);
				loadQueryData();
				projectCombo.setSelectedItem(blobInsert.getProjectName());
				queryNameCombo.setSelectedItem(blobInsert.getQueryName());
			}
			if(null !=blobInsert.getQueryType()){
				queryType = blobInsert.getQueryType();
			}
		}
	}

	/**
	 * Checks the repository choices first: project, query name and variables, followed by a backup
	 * of the text through QueryConfig. It then requires a non-blank query, known variables, and a
	 * chosen return variable of type java.util.ArrayList. Any failure shows an error and keeps the
	 * dialog open; success runs updateData and disposes the dialog.
	 */
	public void okButton_actionPerformed() 
	{
		StringBuffer query=new StringBuffer(queryText.getText());
		// Reset so that a flag left by an earlier, rejected attempt is not used.
		checked=false;

		if(repositoryCheck.isSelected() ){
			if(projectCombo.getSelectedItem() ==null || "".equalsIgnoreCase(projectCombo.getSelectedItem().toString())){
				statusMessage("Error", "Select Project Name ", JOptionPane.ERROR_MESSAGE);
				return;
			}else if(queryNameCombo.getSelectedItem()==null || ("".equalsIgnoreCase(queryNameCombo.getSelectedItem().toString()))){
				statusMessage("Error", "Please Select QueryName", JOptionPane.ERROR_MESSAGE);
				return;
			}else{
				checked=true;
				boolean b=checkVariables(query);
				if(!b){
					statusMessage("Error", "Invalid workflow variables used in the query", JOptionPane.ERROR_MESSAGE);
					return;
				}
				if(config==null){
					config=QueryConfig.getInstance();
				}
				// The typed text is saved as the entry's backup, which the query-name listener
				// prefers the next time this query is chosen.
				config.createBackup(projectCombo.getSelectedItem().toString(),queryNameCombo.getSelectedItem().toString(),queryText.getText());
			}
		}
		if(!("".equalsIgnoreCase(queryText.getText().trim()))){
			boolean b=checkVariables(query);
			if(b){
				if((String)returnCombo.getSelectedItem()!=null){

					Vector var= studio.getVariableList(
							tempDefID);
					if(var!=null)
					{
						// The choice is rejected only when a variable with the chosen name exists
						// and its type, compared ignoring case, is something other than
						// java.util.ArrayList.
						for (int i=0;i<var.size();i++)
						{
							Variable variable = (Variable)var.elementAt(i);
							if(returnCombo.getSelectedItem().equals(
									variable.getName()) && !(variable.getType().equalsIgnoreCase("java.util.ArrayList")))
							{
								JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
										"Return Type should be of type java.util.ArrayList.",
										"Error",JOptionPane.ERROR_MESSAGE);
								return ;
							}
						}
					}
					updateData();
					dispose();
				}else{
					statusMessage("Error", "Please Select Return Variable ", JOptionPane.ERROR_MESSAGE);
				}
			}else{
				statusMessage("Error", "Invalid workflow variables used in the query", JOptionPane.ERROR_MESSAGE);
			}
		}else{
			statusMessage("Error", "Give the Query", JOptionPane.ERROR_MESSAGE);	
		}
	}

	/**
	 * Checks that every #name# in the query is a process variable.
	 * The given buffer is consumed while scanning.
	 */
	private boolean checkVariables(StringBuffer query){
		StringBuffer queryBuffer =query;

		Vector queryVariableList = new Vector();

		int startIndex = 0;
		int endIndex = 0;

		// Example: for WHERE id=#id# AND n=#name# the loop collects id and name and returns true
		// only if both are variable names. An unmatched #, as in #a, returns false at once, and
		// text with no # at all is accepted.
		if (queryBuffer.indexOf("#") > -1)
		{

			while(startIndex!=-1)
			{
				startIndex = queryBuffer.indexOf("#");
				endIndex   = queryBuffer.indexOf("#",startIndex + 1); 
				if (endIndex == -1)
					return false;
				queryVariableList.add(
						queryBuffer.substring(startIndex + 1,endIndex));
				// Deleting through the closing # makes the next indexOf find the following pair,
				// and it returns -1 once none is left, which ends the loop.
				queryBuffer.delete(0, endIndex + 1);
				startIndex = queryBuffer.indexOf("#");
			}        

			if (getVariableList().containsAll(queryVariableList))
			{            
				return true;
			}
		}else {
			return true;
		}
		return false;
	}


	/**
	 * Closes without calling updateData, so the action keeps its earlier values.
	 */
	public void cancelButton_actionPerformed() 
	{
		dispose();       
	}

	/**
	 * @return names of the variables of the process
	 */
	protected Vector getVariableList()
	{
		// Returns only the names, in the order studio gives them, or an empty vector when the
		// definition has no variables.
		Vector var= studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if(var!=null)
		{
			for (int i=0;i<var.size();i++)
			{
				Variable variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Maps each label's caption to the value stored in the action, not to what the widgets show,
	 * so changing a label's text changes its key.
	 */
	public HashMap getDialogFields()
	{
		HashMap hm= new HashMap();
		hm.put(proJectLab.getText(), blobInsert.getProjectName());
		hm.put(queryNameLab.getText(), blobInsert.getQueryName());
		hm.put(getQueryLabel().getText(), blobInsert.getQuery());
		hm.put(getReturnLabel().getText(),blobInsert.getReturnType()); 
		hm.put(getDataSourceLabel().getText(), blobInsert.getDataSource());
		hm.put(getDescriptionLabel().getText(), blobInsert.getDescription());
		hm.put(getNotesLabel().getText(),blobInsert.getNotes());
		return hm;
	}

	public JLabel getQueryLabel() {
		return queryLabel;
	}

	public void setQueryLabel(JLabel queryLabel) {
		this.queryLabel = queryLabel;
	}

	public JLabel getReturnLabel() {
		return returnLabel;
	}

	public void setReturnLabel(JLabel returnLabel) {
		this.returnLabel = returnLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	public JLabel getDataSourceLabel() {
		return dataSourceLabel;
	}

	public void setDataSourceLabel(JLabel dataSourceLabel) {
		this.dataSourceLabel = dataSourceLabel;
	}

	/**
	 * Returns the details built by updateDialog from the stored action, or null if no action was
	 * given.
	 */
	public DBConnectionDetails getConnDetails()
	{
		return dbConnection;
	}

}
