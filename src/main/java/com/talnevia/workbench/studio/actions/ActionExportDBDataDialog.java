/*
 * Provides a modal dialog for editing an ActionExportDBData: choose single- or multi-table query
 * building, an export type, a query, a file name, a data source, a description and notes. The
 * constructors build the widgets in jbInit, then copy the stored values into them with
 * updateDialog. The Query Builder button opens a builder that rewrites the query and the stored
 * connection details. Ok copies the widgets back with updateData only after its checks pass. The
 * dbConnection field links these steps: updateDialog rebuilds it, the builders receive it, and
 * updateData reads its driver.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.ExportDBDataQueryBuilder;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralMultiTableJoin;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*
 * This Class create the ActionExportDBDataDialog.
 * User can save and restore the values.
 */

public class ActionExportDBDataDialog extends FriendlyDialog {

	/**
	 * These label strings are also the values written to and matched against ActionExportDBData. A
	 * radio button built from an Action with no command key reports its text as its action
	 * command, so updateData saves exactly these strings even if the button was never clicked.
	 */
	private static String EXPORTTOXLS = "Export To XLS";

	private static String EXPORTTOCSV = "Export To CSV";

	private static String EXPORTTOXML = "Export To XML";

	private static String SINGLESELECTION = "Single Table Selection";

	private static String MULTISELECTION = "Multi Table Selection";

	private static String PROCEDURE = "Procedure";

	/**
	 * Passed to ProcessDrawing.getVariableList to find the process variables offered to the query
	 * builders.
	 */
	private String tempDefID;

	private ProcessDrawing studio;

	private ActionExportDBData exportDBData;

	private BorderLayout borderLayout = new BorderLayout();

	private GridBagLayout gridBagLayout = new GridBagLayout();

	private JPanel centerPanel = new JPanel();

	private JLabel queryLabel = new JLabel();

	private JLabel fileNameLabel = new JLabel();



	private JLabel notesLabel = new JLabel();

	private JLabel descriptionLabel = new JLabel();

	private JLabel dataSourceLabel = new JLabel();

	private JTextArea queryText = new JTextArea();

	private JLabel chbLabel = new JLabel();

	private JTextField fileNameText = new JTextField();

	private JScrollPane scrollPane = new JScrollPane();

	private JTextField descriptionText = new JTextField();

	private JTextField notesText = new JTextField();

	private JTextField dataSourceText = new JTextField();

	private JRadioButton exportToXLSButton;

	private JRadioButton exportToCSVButton;

	private JRadioButton exportToXMLButton;

	private JRadioButton singleSelectionButton;

	private JRadioButton multiSelectionButton;

	private ButtonGroup exportTypeButtonGroup = new ButtonGroup();

	private ButtonGroup buttonGroup = new ButtonGroup();

	private JButton queryButton = new JButton();

	private JButton okButton = new JButton();

	private JButton closeButton = new JButton();

	/**
	 * Chooses which builder exportDBData_show opens. Starts as single selection, and updateDialog
	 * changes it only when the stored selection matches one of the two labels exactly.
	 */
	private String tableSelection = SINGLESELECTION;

	private String exportTypeSelection = EXPORTTOXLS;

	/**
	 * Rebuilt from the stored action by updateDialog and handed to the builders. updateData reads
	 * only its driver from it, and the public setter can replace it at any time.
	 */
	private DBConnectionDetails dbConnection;

	public ActionExportDBDataDialog(Dialog frame,
			ActionExportDBData argexportDBData, ProcessDrawing std,
			String defID) {
		this(frame, "Action ExportDBData", argexportDBData, std, defID);
	}

	public ActionExportDBDataDialog(Dialog frame, String title,
			ActionExportDBData argexportDBData, ProcessDrawing std, String defID) {
		// Because the dialog is modal, setVisible(true) at the end of this constructor does not
		// return until the dialog is disposed by Ok or Close.
		super(frame, title, true);
		this.tempDefID = defID;
		this.studio=std;
		exportDBData = argexportDBData;
		jbInit();
		updateDialog();
		setResizable(false);
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * restore the fields of ExportDB Data without showing the dialog
	 *
	 * @param frame
	 * @param title
	 * @param argexportDBData
	 * @param std
	 * @param defID
	 * @param dialogTitle
	 */
	public ActionExportDBDataDialog(Dialog frame, String title,
			ActionExportDBData argexportDBData, ProcessDrawing std,
			String defID, String dialogTitle) {
		// Builds and fills the dialog like the visible constructor but leaves it hidden.
		// getDialogFields runs after updateDialog, so the map it passes on holds the stored
		// action's values. The dialogTitle argument is not read.
		super(frame, title, true);
		this.tempDefID = defID;
		this.studio=std;
		exportDBData = argexportDBData;
		jbInit();
		updateDialog();
		setFieldhash(getDialogFields());
		setResizable(false);
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	// Initialization code for this dialog
	public void jbInit() {

		// Each Action's name becomes its button's text, and therefore its default action command.
		// Clicking records the choice in exportTypeSelection or tableSelection.
		Action exportToXLSAction = new AbstractAction(EXPORTTOXLS) {

			public void actionPerformed(ActionEvent ae) {
				exportTypeSelection = EXPORTTOXLS;

			}
		};

		Action exportToCSVAction = new AbstractAction(EXPORTTOCSV) {

			public void actionPerformed(ActionEvent ae) {

				exportTypeSelection = EXPORTTOCSV;

			}
		};

		Action exportToXMLAction = new AbstractAction(EXPORTTOXML) {

			public void actionPerformed(ActionEvent ae) {

				exportTypeSelection = EXPORTTOXML;

			}
		};

		Action singleSelectionAction = new AbstractAction(SINGLESELECTION) {

			public void actionPerformed(ActionEvent evt) {
				tableSelection = SINGLESELECTION;
			}
		};

		Action multiSelectionAction = new AbstractAction(MULTISELECTION) {

			public void actionPerformed(ActionEvent evt) {
				tableSelection = MULTISELECTION;
			}
		};

		getContentPane().setLayout(borderLayout);

		centerPanel.setLayout(gridBagLayout);

		exportToXLSButton = new JRadioButton(exportToXLSAction);
		exportToCSVButton = new JRadioButton(exportToCSVAction);
		exportToXMLButton = new JRadioButton(exportToXMLAction);

		exportTypeButtonGroup.add(exportToXLSButton);
		exportTypeButtonGroup.add(exportToCSVButton);
		exportTypeButtonGroup.add(exportToXMLButton);

		ButtonModel exportModel = exportToXLSButton.getModel();

		// XLS and single-table are selected before updateDialog runs, so each group always has one
		// button selected.
		exportTypeButtonGroup.setSelected(exportModel, true);

		singleSelectionButton = new JRadioButton(singleSelectionAction);
		multiSelectionButton = new JRadioButton(multiSelectionAction);

	

		buttonGroup.add(singleSelectionButton);
		buttonGroup.add(multiSelectionButton);
		ButtonModel model = singleSelectionButton.getModel();

		buttonGroup.setSelected(model, true);

		scrollPane.getViewport().add(queryText);

		queryLabel.setText("Query String");
		fileNameLabel.setText("File Name");
		dataSourceLabel.setText("Data Source");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");

		fileNameText.setColumns(25);
		queryText.setColumns(35);
		queryText.setRows(8);
		notesText.setColumns(25);
		descriptionText.setColumns(25);
		dataSourceText.setColumns(20);
		queryButton.setText("Query Builder");
		okButton.setText("Ok");
		closeButton.setText("Close");

		// These listeners set each button's command to its own label, which matches the text
		// default already in effect.
		exportToXLSButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				exportToXLSButton.setActionCommand(EXPORTTOXLS);
			}
		});

		exportToCSVButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				exportToCSVButton.setActionCommand(EXPORTTOCSV);
			}
		});

		exportToXMLButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				exportToXMLButton.setActionCommand(EXPORTTOXML);
			}
		});

		singleSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				singleSelectionButton.setActionCommand(SINGLESELECTION);
			}
		});

		multiSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				multiSelectionButton.setActionCommand(MULTISELECTION);
			}
		});

		// Several components are added twice. Adding a component again moves it and keeps the
		// later constraints. The final grid is: the selection buttons and Query Builder on row 0
		// (columns 0, 1 and 3), the three export types on row 1 (columns 0 to 2), then query, file
		// name, data source, description and notes, and Ok and Close on row 8.
		centerPanel.add(exportToXLSButton,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(exportToCSVButton, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(exportToXMLButton, new GridBagConstraints(2, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(singleSelectionButton, new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(multiSelectionButton, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(queryButton, new GridBagConstraints(3, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(exportToXLSButton,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(exportToCSVButton, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(exportToXMLButton, new GridBagConstraints(2, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(queryLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(scrollPane, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(fileNameLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(fileNameText, new GridBagConstraints(1, 3, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(dataSourceLabel, new GridBagConstraints(0, 5, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));

		centerPanel.add(dataSourceText, new GridBagConstraints(1, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5), 0, 0));

		centerPanel.add(descriptionLabel, new GridBagConstraints(0, 6, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(descriptionText, new GridBagConstraints(1, 6, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(notesLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(notesText, new GridBagConstraints(1, 7, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(okButton, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(closeButton, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

		// The three buttons delegate to methods below, so the same steps can also be called
		// directly.
		queryButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exportDBData_show();
			}
		});

		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButton_actionPerformed();
			}
		});

		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButton_actionPerformed();
			}
		});

	}

	/**
	 * Copies the widgets into exportDBData, and runs from okButton_actionPerformed only after its
	 * checks pass. Each group stores the selected button's action command, which is the label
	 * constant.
	 */
	protected void updateData() {

		if (exportToXLSButton.isSelected()) {
			exportDBData.setExportType(exportToXLSButton.getActionCommand());
		} else if (exportToCSVButton.isSelected()) {
			exportDBData.setExportType(exportToCSVButton.getActionCommand());
		} else if (exportToXMLButton.isSelected()) {
			exportDBData.setExportType(exportToXMLButton.getActionCommand());
		}

		if (singleSelectionButton.isSelected()) {
			exportDBData.setSelection(singleSelectionButton.getActionCommand());
		}

		else if (multiSelectionButton.isSelected()) {
			exportDBData.setSelection(multiSelectionButton.getActionCommand());
		}
		//syncronized with ExportDB Data
		exportDBData.setSqlQuery(queryText.getText());
		// When no connection object exists, the driver is stored as an empty string rather than
		// left as it was.
		if (dbConnection != null) {
			exportDBData.setDriver(dbConnection.getDriver());
		}else{
			exportDBData.setDriver("");
		}
		exportDBData.setFileName(fileNameText.getText());
		exportDBData.setDataSource(dataSourceText.getText());
		exportDBData.setNotes(notesText.getText());
		exportDBData.setDescription(descriptionText.getText());
		// Called last, after every field above has been set on the action.
		exportDBData.setToString();
	}

	/**
	 * Loads the stored action into the widgets and does nothing if the action is null. The
	 * defaults are set first, so an unknown or null export type leaves XLS selected and an unknown
	 * selection leaves single-table selected. Export types are matched ignoring case, while
	 * selections must match exactly. For example, a stored "export to csv" selects CSV, but "multi
	 * table selection" falls back to single.
	 */
	protected void updateDialog() {
		if (exportDBData != null) {
			exportToXLSButton.setSelected(true);
			if(null!=exportDBData.getExportType()){
				if (exportDBData.getExportType().equalsIgnoreCase(EXPORTTOXLS)) {
					exportToXLSButton.setSelected(true);
				} else if (exportDBData.getExportType().equalsIgnoreCase(
						EXPORTTOCSV)) {
					exportToCSVButton.setSelected(true);
				} else if (exportDBData.getExportType().equalsIgnoreCase(
						EXPORTTOXML)) {
					exportToXMLButton.setSelected(true);
				}
			}
			singleSelectionButton.setSelected(true);
			if(null!=exportDBData.getSelection()){
				if (exportDBData.getSelection().equals(
						SINGLESELECTION)) {
					singleSelectionButton.setSelected(true);
					// setSelected fires no ActionEvent, so the Actions do not run here.
					// tableSelection has to be set by hand to match the button.
					tableSelection = SINGLESELECTION;
				} else if (exportDBData.getSelection().equals(
						MULTISELECTION)) {
					multiSelectionButton.setSelected(true);
					tableSelection = MULTISELECTION;
                    
                   

				}
			}
			if(exportDBData.getSqlQuery()!=null){
				queryText.setText(exportDBData.getSqlQuery());
			}
			
			// These four fields are copied even when null. A null value leaves the field empty.
			dataSourceText.setText(exportDBData.getDataSource());
			fileNameText.setText(exportDBData.getFileName());
			notesText.setText(exportDBData.getNotes());
			descriptionText.setText(exportDBData.getDescription());
		
			// A new connection object replaces any earlier one each time this runs. Stored values
			// that are null are skipped, so the object's own defaults stay in place for them.
			dbConnection = new DBConnectionDetails();
			if (null != exportDBData.getDatabaseName()) {
				dbConnection.setDBName(exportDBData.getDatabaseName());
			}

			if (null != exportDBData.getDatabaseUserName())
				dbConnection.setUserName(exportDBData.getDatabaseUserName());

			if (null != exportDBData.getDatabasePassword())
				dbConnection.setPass(exportDBData.getDatabasePassword());

			if (null != exportDBData.getUrl())
				dbConnection.setUrl(exportDBData.getUrl());

			if (null != exportDBData.getSqlQuery())
				dbConnection.setQuery(exportDBData.getSqlQuery());

			if (null != exportDBData.getQueryType()) {
				dbConnection.setQueryType(exportDBData.getQueryType());
			}
			if (null != exportDBData.getDriver())
				dbConnection.setDriver(exportDBData.getDriver());

		}
	}

	public DBConnectionDetails getDbConnection() {
		return dbConnection;
	}

	public void setDbConnection(DBConnectionDetails dbConnection) {
		this.dbConnection = dbConnection;
	}

	/**
	 * Opens the builder for the current tableSelection, seeded with the query text, the variable
	 * names and the current connection. The results are read as soon as show() returns: the query
	 * replaces the text area, and the database name, user, password, URL and query type are
	 * written straight into exportDBData. Only the single-table branch also copies the batch query
	 * and batch flag.
	 */
	public void exportDBData_show() {
		SchemaInteractorUser builder = null;

		if (tableSelection.equals(SINGLESELECTION)) {
			builder = new ExportDBDataQueryBuilder(this, "Query Builder", true,
					getVariableList(), dbConnection);
		} 
		else if (tableSelection.equals(MULTISELECTION)) {
			builder = new GeneralMultiTableJoin(this, "Query Builder", true,
					getVariableList(), dbConnection);
		}
		
		String query = queryText.getText();

		if (builder != null) {

			// A null query from the text area is passed on as an empty string.
			builder.setQueryBuffer(null == query ? "" : query);
			builder.show(); // display the query bulder.
			if (tableSelection.equals(SINGLESELECTION)) {
				queryText.setText(builder.getQueryBuffer());
				// restore the ExportDBData values
				exportDBData.setDatabaseName(builder.getDatabaseName());
				exportDBData.setDatabaseUserName(builder.getUserName());
				exportDBData.setDatabasePassword(builder.getPass());
				exportDBData.setUrl(builder.getUrl());
				exportDBData.setBatchQuery(builder.getbactchQuery());
				exportDBData.setQueryType(builder.getQueryType());
				exportDBData.setBatchUpdate(builder.isBachQuery());		
				builder.getSelectedColumns();
			}
			 else if (tableSelection.equals(MULTISELECTION)) {
				queryText.setText(builder.getQueryBuffer());
				// restore the ExportDBData values
				exportDBData.setDatabaseName(builder.getDatabaseName());
				exportDBData.setDatabaseUserName(builder.getUserName());
				exportDBData.setDatabasePassword(builder.getPass());
				exportDBData.setUrl(builder.getUrl());			
				exportDBData.setQueryType(builder.getQueryType());
				builder.getSelectedColumns();
			}
		
		}
	}

	/**
	 * Checks the query, then the file name, then the data source, and reports only the first one
	 * that is empty. A value made of only spaces passes, because only the length is tested. The
	 * dialog closes only when all three are non-empty, and updateData runs first so the action
	 * holds the edited values.
	 */
	public void okButton_actionPerformed() {

		if (queryText.getText().length() > 0) {
			if (fileNameText.getText().length() > 0) {
				if (dataSourceText.getText().length() > 0) { 
					updateData();
					dispose();
				}

				else
					statusMessage("Error", "Enter Data Source Name",
							JOptionPane.ERROR_MESSAGE);
			} else
				statusMessage("Error", "Give the File Name",
						JOptionPane.ERROR_MESSAGE);
		} else
			statusMessage("Error", "Give the Query",
					JOptionPane.ERROR_MESSAGE);
	}


	/**
	 * Closes the dialog without calling updateData, so edits in the text fields are dropped.
	 * Values that a query builder already wrote into exportDBData stay there.
	 */
	public void cancelButton_actionPerformed() {
		dispose();
	}

	/**
	 * Turns the process's Variable objects into a vector of their names, in the same order. When
	 * the process returns null, the builders receive an empty vector instead.
	 */
	protected Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}


	/**
	 * get the dialog Fields
	 */
	public HashMap getDialogFields() {
		// The keys are the visible label texts ("Query String", "File Name", "Data Source",
		// "Description", "Notes") plus two fixed keys, giving seven entries. Values come from
		// exportDBData, not from the widgets, so unsaved edits are not included.
		HashMap hm = new HashMap();
		
		hm.put(getQueryLabel().getText(), exportDBData.getSqlQuery());
		hm.put(getFileNameLabel().getText(), exportDBData.getFileName());
		hm.put(getDataSourceLabel().getText(), exportDBData.getDataSource());
		hm.put("Table Selection", exportDBData.getSelection());
		hm.put(getDescriptionLabel().getText(), exportDBData.getDescription());
		hm.put(getNotesLabel().getText(), exportDBData.getNotes());
		hm.put("Export Type", exportDBData.getExportType());

		return hm;
	}


	/**
	 * These accessors return the label objects that getDialogFields reads for its map keys.
	 * Replacing a label through a setter does not touch the one already placed in the dialog.
	 */
	public JLabel getQueryLabel() {
		return queryLabel;
	}

	public void setQueryLabel(JLabel queryLabel) {
		this.queryLabel = queryLabel;
	}

	public JLabel getFileNameLabel() {
		return fileNameLabel;
	}

	public void setFileNameLabel(JLabel nameLabel) {
		this.fileNameLabel = nameLabel;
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
	 * chbLabel is created but never given text or placed in the layout.
	 */
	public JLabel getChbLabel() {
		return chbLabel;
	}

	public void setChbLabel(JLabel chbLabel) {
		this.chbLabel = chbLabel;
	}
}
