/*
 * Edits one query action in a Swing dialog: the constructors build the form, fill it from the
 * ActionQueryBuilder, and then either show it or only collect the stored values into a field map
 * while keeping it hidden. The radio buttons set tableSelection, and queryBuilder_show uses it to
 * pick which schema builder to open, copying that builder's query and connection data back into
 * the text area and the action. The OK handler checks the query, workflow variables, name, return
 * variable, data source and repository choices in a fixed order, and only a full pass lets
 * updateData copy the widgets into the action and close the dialog. In repository mode,
 * QueryConfig supplies a nested map of project name to query name to attribute map, which fills
 * two combos, and choosing a query loads its text. The checked flag carries the repository outcome
 * from the OK handler to updateData, which clears it again.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.schemainteractor.SchemaInteractorUser;
import com.talnevia.core.util.QueryConfig;
import com.talnevia.workbench.sb.descriptor.DBConnectionDetails;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomComboBoxModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.GeneralMultiTableJoin;
import com.talnevia.workbench.studio.util.GeneralProcedureBuilder;
import com.talnevia.workbench.studio.util.GeneralQueryBuilder;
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
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Widgets are fields so that the listeners created in jbInit and the later methods updateDialog,
 * updateData and okButton_actionPerformed all read and write the same instances.
 */
public class ActionQueryBuilderDialog extends FriendlyDialog {

	/**
	 * These strings equal the radio buttons' action commands, so the selection that updateData
	 * stores matches the comparisons made in updateDialog and queryBuilder_show.
	 */
	private static String SINGLESELECTION = "Single Table Selection";

	private static String MULTISELECTION = "Multi Table Selection";
	private static String PROCEDURE = "Procedure";
	/**
	 * Process definition ID passed to studio.getVariableList to get the workflow variables offered
	 * as return targets and accepted in #...# placeholders.
	 */
	private String tempDefID;
	private ProcessDrawing studio;
	private ActionQueryBuilder queryBuilder;
	private BorderLayout borderLayout = new BorderLayout();
	private GridBagLayout gridBagLayout = new GridBagLayout();
	private JPanel centerPanel = new JPanel();
	private JLabel queryLabel = new JLabel();
	private JLabel returnLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JLabel notesLabel = new JLabel();
	private JLabel descriptionLabel = new JLabel();
	private JLabel dataSourceLabel = new JLabel();
	private JTextArea queryText = new JTextArea();
	private JComboBox returnCombo;
	private JLabel chbLabel = new JLabel();
	private JCheckBox chb = new JCheckBox("DSN Based ");
	private JTextField nameText = new JTextField();
	private JScrollPane scrollPane = new JScrollPane();
	private JTextField descriptionText = new JTextField();
	private JTextField notesText = new JTextField();
	private JTextField dataSourceText = new JTextField();
	private JRadioButton singleSelectionButton;
	private JRadioButton multiSelectionButton;
	private JRadioButton procedureButton;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JButton queryButton = new JButton();
	private JButton okButton = new JButton();
	private JButton closeButton = new JButton();
	/**
	 * Changed by the radio button actions and by updateDialog; queryBuilder_show reads it to
	 * choose the builder.
	 */
	private String tableSelection = ActionQueryBuilderDialog.SINGLESELECTION;
	/**
	 * updateDialog rebuilds this from the action's saved connection values; it is handed to every
	 * builder, and updateData stores its driver in the action.
	 */
	private DBConnectionDetails dbConnection;
	private JCheckBox repositoryCheck = new JCheckBox();
	private JLabel proJectLab = new JLabel();
	private JLabel queryNameLab = new JLabel();
	private JComboBox projectCombo = new JComboBox();
	private JComboBox queryNameCombo = new JComboBox();
	/**
	 * Project name mapped to a map of query name to attribute map; it stays null until
	 * loadQueryData runs, which is why both combo listeners check it first.
	 */
	private HashMap dataSet;
	private CustomComboBoxModel projectComboModel = new CustomComboBoxModel();
	private CustomComboBoxModel queryNameModel = new CustomComboBoxModel();
	/**
	 * Becomes true only after the OK handler has accepted the repository project and query,
	 * telling updateData to save their names; updateData resets it to false.
	 */
	private boolean checked;
	private QueryConfig config;
	/**
	 * When ticked, the data source text is filled from the "ApplicationDS" resource property and
	 * made read-only.
	 */
	private JCheckBox dataSourcechk = new JCheckBox("Data Source");

	public ActionQueryBuilderDialog(Dialog frame,
			ActionQueryBuilder argQueryBuilder, ProcessDrawing std,
			String defID) {
		// Uses the default title, so this path shows the dialog as well.
		this(frame, "Query Builder Action", argQueryBuilder, std, defID);
	}

	/**
	 * Constructs a query builder dialog form using the passed parameters and
	 * show the dialog prompt
	 * 
	 * @param frame
	 *            Dialog object to use as the dialog's parent
	 * @param title
	 *            String title to use as the dialog's label
	 * @param argQueryBuilder
	 *            ActionQueryBuilder object holding the collected information
	 * @param std
	 *            Process Drawing
	 * @param defID
	 *            DefID of the parent process
	 */
	public ActionQueryBuilderDialog(Dialog frame, String title,
			ActionQueryBuilder argQueryBuilder, ProcessDrawing std,
			String defID) {

		super(frame, title, true);
		tempDefID = defID;
		studio = std;
		// jbInit must run before updateDialog, because returnCombo is created in jbInit and
		// updateDialog writes into every widget.
		queryBuilder = argQueryBuilder;
		jbInit();
		// update the fields
		updateDialog();
		// prevent the dialog from being resized
		setResizable(false);
		// set the size of the dialog
		setSize(900, 550);
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		// Made visible only after the size and position are set, so the dialog first appears at
		// its final place.
		setVisible(true);
	}

	/**
	 * Constructs a query builder dialog form using the passed parameters and
	 * collects the dialog fields without showing the dialog
	 * 
	 * @param frame
	 *            Dialog object to use as the dialog's parent
	 * @param title
	 *            String title to use as the dialog's label
	 * @param argQueryBuilder
	 *            ActionQueryBuilder object holding the collected information
	 * @param std
	 *            Process Drawing
	 * @param defID
	 *            DefID of the parent process
	 * @param title1
	 *            unused
	 */
	public ActionQueryBuilderDialog(Dialog frame, String title,
			ActionQueryBuilder argQueryBuilder, ProcessDrawing std,
			String defID, String title1) {
		super(frame, title, true);
		tempDefID = defID;
		studio = std;
		queryBuilder = argQueryBuilder;
		// Same build and fill steps as the showing constructor, but the dialog is packed instead
		// of given a fixed size and is never made visible.
		jbInit();
		// update the fields
		updateDialog();
		// get the dialog fields out
		setFieldhash(getDialogFields());
		// prevent the dialog from being resized
		setResizable(false);
		// pack the dialog
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		setVisible(false);
	}

	/**
	 * build the dialog using the layout managers and add layout to dialog
	 * frame. Add listeners to all the fields in the dialog.
	 * 
	 */
	public void jbInit() {
		// Each action only records which builder kind is chosen; nothing opens until the Query
		// Builder button is pressed.
		Action singleSelectionAction = new AbstractAction(
				"Single Table Selection") {
			public void actionPerformed(ActionEvent evt) {

				tableSelection = SINGLESELECTION;

			}
		};
		Action multiSelectionAction = new AbstractAction(
				"Multi Table Selection") {
			public void actionPerformed(ActionEvent evt) {
				tableSelection = MULTISELECTION;

			}
		};

		Action procedureAction = new AbstractAction("Procedure") {
			public void actionPerformed(ActionEvent evt) {
				tableSelection = PROCEDURE;
			}
		};
		this.getContentPane().setLayout(borderLayout);
		centerPanel.setLayout(gridBagLayout);
		// The return combo lists the process variable names as they are at build time; later
		// changes to the variables do not appear until the dialog is rebuilt.
		returnCombo = new JComboBox(getVariableList());
		singleSelectionButton = new JRadioButton(singleSelectionAction);
		multiSelectionButton = new JRadioButton(multiSelectionAction);
		procedureButton = new JRadioButton(procedureAction);
		buttonGroup.add(singleSelectionButton);
		buttonGroup.add(multiSelectionButton);
		buttonGroup.add(procedureButton);
		ButtonModel model = singleSelectionButton.getModel();
		// Single table selection is the default, matching the initial value of tableSelection.
		buttonGroup.setSelected(model, true);
		// add the ScrollPane
		scrollPane.getViewport().add(queryText);
		queryLabel.setText("Query String");
		returnLabel.setText("Return Variable");
		nameLabel.setText("Name");
		dataSourceLabel.setText("Data Source");

		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");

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

		nameText.setColumns(25);
		queryText.setColumns(35);
		queryText.setRows(8);
		notesText.setColumns(25);
		descriptionText.setColumns(25);
		dataSourceText.setColumns(20);
		queryButton.setText("Query Builder");
		procedureButton.setText("Procedure");
		okButton.setText("Ok");
		closeButton.setText("Close");
		// make action based on the radiobutton
		singleSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				singleSelectionButton.setActionCommand("Single Table Selection");
			}
		});

		multiSelectionButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				multiSelectionButton.setActionCommand("Multi Table Selection");
			}
		});

		procedureButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				procedureButton.setActionCommand("Procedure");
			}
		});

		// Ticking reloads the repository data before showing the project and query combos.
		// Unticking hides them, empties both models and also clears the query text, discarding
		// whatever was typed.
		repositoryCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (repositoryCheck.isSelected()) {
					loadQueryData();
					proJectLab.setVisible(true);
					projectCombo.setVisible(true);
					queryNameLab.setVisible(true);
					queryNameCombo.setVisible(true);

				} else {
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

		// Grid rows: 0 holds the three radio buttons and the builder button, 1 the repository box,
		// 2 and 3 the hidden project and query combos, 4 the query, 5 the name, 6 the return
		// variable, 7 the data source with its two check boxes, 8 the description, 9 the notes and
		// 10 the OK and Close buttons.
		centerPanel.add(singleSelectionButton, new GridBagConstraints(0, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(multiSelectionButton, new GridBagConstraints(1, 0, 1,
				1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(procedureButton, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(queryButton, new GridBagConstraints(4, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(repositoryCheck, new GridBagConstraints(0, 1, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		
		
		centerPanel.add(proJectLab, new GridBagConstraints(0, 2, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(projectCombo, new GridBagConstraints(1, 2, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5), 0, 0));
		centerPanel.add(queryNameLab, new GridBagConstraints(0, 3, 3, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(queryNameCombo, new GridBagConstraints(1, 3, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5), 0, 0));

		centerPanel.add(queryLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(scrollPane, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(nameLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(nameText, new GridBagConstraints(1, 5, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(returnLabel, new GridBagConstraints(0, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5), 0, 0));

		centerPanel.add(returnCombo, new GridBagConstraints(1, 6, 2, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 10, 5), 0, 0));

		centerPanel.add(dataSourceLabel, new GridBagConstraints(0, 7, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));
		centerPanel.add(dataSourceText, new GridBagConstraints(1, 7, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 0, 0));
		 centerPanel.add(dataSourcechk,
		                new GridBagConstraints(2, 7, 0, 1, 0.0, 0.0,
		                                       GridBagConstraints.WEST,
		                                       GridBagConstraints.CENTER,
		                                       new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(chb, new GridBagConstraints(3, 7, 0, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.CENTER, new Insets(5, 5, 5,
						5), 0, 0));


		centerPanel.add(descriptionLabel, new GridBagConstraints(0, 8, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(descriptionText, new GridBagConstraints(1, 8, 2, 1,
				0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(notesLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		centerPanel.add(notesText, new GridBagConstraints(1, 9, 2, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(okButton, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(closeButton, new GridBagConstraints(2, 10, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		// add the panel to the frame
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);

		// add the Action Listeners to the componets
		queryButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				queryBuilder_show();
			}
		});
		// add the listeners to the buttons for the confirmation
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				okButton_actionPerformed();
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				cancelButton_actionPerformed();
			}
		});
		// The same fill-and-lock behaviour is restored by updateDialog when the action's DS
		// property is "Yes".
		dataSourcechk.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		       if( dataSourcechk.isSelected())
		       {
		        dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));
		        dataSourceText.setEditable(false);
		       }
		       else
		       {
		       dataSourceText.setText("");
		       dataSourceText.setEditable(true);
		       
		       }
		    }
		});
		// The query names come from the key set of the chosen project's map, so their order
		// follows HashMap iteration rather than any sort. A project with no entry leaves the query
		// list as it was.
		projectCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent evt) {
				String porjectName = (String) projectCombo.getSelectedItem();
				if (porjectName != null && dataSet != null) {
					HashMap hm = (HashMap) dataSet.get(porjectName);
					if (hm != null) {
						Set set = hm.keySet();
						Iterator itr = set.iterator();
						Vector list = new Vector();
						while (itr.hasNext()) {
							list.add(itr.next());
						}

						queryNameModel.setData(list);
					}

				}

			}
		});

		// A non-empty "BakQueryString" takes precedence over "QueryString". For example,
		// {QueryString="select a", BakQueryString=""} shows "select a", but a backup of "select b"
		// would show "select b".
		queryNameCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String queryName = (String) queryNameCombo.getSelectedItem();
				if (queryName != null && dataSet != null) {
					String projectName = (String) projectCombo
							.getSelectedItem();
					HashMap hm = (HashMap) dataSet.get(projectName);
					HashMap list = (HashMap) hm.get(queryName);
					if (list != null) {

						if (list.get("BakQueryString") == null
								|| "".equalsIgnoreCase((String) list
										.get("BakQueryString"))) {
							queryText
							        .setText((String) list.get("QueryString"));
						} else {
							queryText.setText((String) list
									.get("BakQueryString"));
						}

					}

				}

			}
		});
	}

	/**
	 * Calls reLoad on every use so that backups written by earlier OK presses are picked up. Only
	 * the project combo is filled here; query names follow once a project is selected.
	 */
	private void loadQueryData() {
		if (config == null) {
			config = QueryConfig.getInstance();
		}
		config.reLoad();
		dataSet = config.getOuterMap();
		Set set = dataSet.keySet();
		Iterator itr = set.iterator();
		Vector list = new Vector();
		while (itr.hasNext()) {
			list.add(itr.next());
		}
		projectComboModel.setData(list);
	}

	/**
	 * Update the action based on the selected components from the dialog
	 */
	protected void updateData() {

		if (singleSelectionButton.isSelected()) {
			queryBuilder.setSelection(singleSelectionButton.getActionCommand());
		} else if (multiSelectionButton.isSelected()) {
			queryBuilder.setSelection(multiSelectionButton.getActionCommand());
		} else if (procedureButton.isSelected()) {
			queryBuilder.setSelection(procedureButton.getActionCommand());
		}
		queryBuilder.setQuery(queryText.getText());
		if (dbConnection != null) {
			queryBuilder.setDriver(dbConnection.getDriver());
		} else {
			queryBuilder.setDriver("");
		}
		queryBuilder.setReturnType((String) returnCombo.getSelectedItem());
		queryBuilder.setName(nameText.getText());
		queryBuilder.setDataSource(dataSourceText.getText());
		queryBuilder.setNotes(notesText.getText());
		queryBuilder.setDescription(descriptionText.getText());
		if (dataSourcechk.isSelected()) {
			queryBuilder.setDSProperty("Yes");
		} else {
			queryBuilder.setDSProperty("No");
		}
		if (chb.isSelected()) {
			queryBuilder.setDsnBased("Yes");
		} else {
			queryBuilder.setDsnBased("No");
		}
		if (checked) {

			queryBuilder.setProjectName(projectCombo.getSelectedItem()
					.toString());
			queryBuilder.setQueryName(queryNameCombo.getSelectedItem()
					.toString());
			queryBuilder.setRepository("true");
		} else {
			queryBuilder.setRepository("false");
			queryBuilder.setProjectName("");
			queryBuilder.setQueryName("");
		}

		queryBuilder.setToString();
		queryBuilder.setQueryType(null);
		checked = false;

	}

	/**
	 * update the fields in the dialog
	 * 
	 */
	protected void updateDialog() {
		// A null action leaves the form at its defaults. Single selection is set first, so a null
		// or unrecognised stored selection falls back to it.
		if (queryBuilder != null) {

			singleSelectionButton.setSelected(true);
			if (null != queryBuilder.getSelection()) {
				if (queryBuilder.getSelection().equals(
						SINGLESELECTION)) {
					singleSelectionButton.setSelected(true);
					tableSelection = SINGLESELECTION;
				} else if (queryBuilder.getSelection().equals(
						MULTISELECTION)) {
					multiSelectionButton.setSelected(true);
					tableSelection = MULTISELECTION;
				} else if (queryBuilder.getSelection().equals(
						PROCEDURE)) {
					procedureButton.setSelected(true);
					tableSelection = PROCEDURE;
				}
			}

			// to check whether batch query is being used.
			if (queryBuilder.getQuery() != null) {
				queryText.setText(queryBuilder.getQuery());
			} else {
				// else write the whole batch to queryText
				String temp = new String();
				for (int i = 0; i < queryBuilder.getBatchQuery().size(); i++)
					temp = temp + queryBuilder.getBatchQuery().get(i) + "\n";

				queryText.setText(temp);
			}

			dataSourceText.setText(queryBuilder.getDataSource());
			returnCombo.setSelectedItem(queryBuilder.getReturnType());

			nameText.setText(queryBuilder.getName());
			notesText.setText(queryBuilder.getNotes());
			descriptionText.setText(queryBuilder.getDescription());

			// A fresh connection object is built on each call, and only the action's non-null
			// values are copied in, so unset fields keep the DBConnectionDetails defaults.
			dbConnection = new DBConnectionDetails();

			if (null != queryBuilder.getDataBaseName())
				dbConnection.setDBName(queryBuilder.getDataBaseName());
			if (null != queryBuilder.getUserName())
				dbConnection.setUserName(queryBuilder.getUserName());
			if (null != queryBuilder.getPassword())
				dbConnection.setPass(queryBuilder.getPassword());
			if (null != queryBuilder.getUrl())
				dbConnection.setUrl(queryBuilder.getUrl());
			if (null != queryBuilder.getQuery())
				dbConnection.setQuery(queryBuilder.getQuery());

			if (null != queryBuilder.getQueryType())
				dbConnection.setQueryType(queryBuilder.getQueryType());

			if (null != queryBuilder.getDriver())
				dbConnection.setDriver(queryBuilder.getDriver());

			if (null != queryBuilder.getBatchQuery())
				dbConnection.setBatchQuery(queryBuilder.getBatchQuery());
			// The DSN box is only touched when the action has a value; null leaves it as it was.
			if (null != queryBuilder.getDsnBased()) {
				if (queryBuilder.getDsnBased().equalsIgnoreCase("Yes")) {
					chb.setSelected(true);

				}else
				{
					chb.setSelected(false);
				}
			}

			// A "Yes" value replaces the data source text loaded just above with the application
			// property value.
			if (null != queryBuilder.getDSProperty() ) {

				if(queryBuilder.getDSProperty().equalsIgnoreCase("Yes"))
				{
				dataSourceText.setText(ResourcePropertyManager.get("ApplicationDS"));
				dataSourcechk.setSelected(true);
				dataSourceText.setEditable(false);
				}
			}
			if (null != queryBuilder.getRepository()) {

				// The project is selected before the query because selecting a project fires the
				// combo's action listener, which fills the query name list; selecting the query
				// then loads its text into the query area.
				if (queryBuilder.getRepository().equalsIgnoreCase("true")) {
					repositoryCheck.setSelected(true);
					proJectLab.setVisible(true);
					projectCombo.setVisible(true);
					queryNameLab.setVisible(true);
					queryNameCombo.setVisible(true);
					loadQueryData();
					projectCombo.setSelectedItem(queryBuilder.getProjectName());
					queryNameCombo.setSelectedItem(queryBuilder.getQueryName());
				}
			}
		}
	}

	/**
	 * 
	 * @return dbConnectionDetails
	 */
	public DBConnectionDetails getDbConnection() {
		return dbConnection;
	}

	/**
	 * 
	 * @param dbConnection
	 */
	public void setDbConnection(DBConnectionDetails dbConnection) {
		this.dbConnection = dbConnection;
	}

	/**
	 * Opens the builder matching the table selection and copies its result
	 * into the query text and the action.
	 */
	public void queryBuilder_show() {

		// Stays null if tableSelection matches none of the three constants, and in that case
		// nothing is opened or changed.
		SchemaInteractorUser builder = null;

		if (tableSelection.equals(ActionQueryBuilderDialog.SINGLESELECTION)) {
			builder = new GeneralQueryBuilder(this, "Query Builder", true,
					getVariableList(), dbConnection);
		} else if (tableSelection
				.equals(ActionQueryBuilderDialog.MULTISELECTION)) {
			builder = new GeneralMultiTableJoin(this, "Query Builder", true,
					getVariableList(), dbConnection);
		} else if(tableSelection.equals(ActionQueryBuilderDialog.PROCEDURE)){
			builder = new GeneralProcedureBuilder(this, "Procedure Builder", true,
					getVariableList(), dbConnection);
		}

		String query = queryText.getText();
		if (builder != null) {

			// The builder is seeded with the current text, so reopening it continues from the
			// query being edited.
			builder.setQueryBuffer(null == query ? "" : query);
			builder.show();

			// The results are read once show returns. Only the single table path copies the batch
			// query and batch update flag, and only the procedure path copies the procedure type.
			// All of these writes reach the action at once, before OK, and Close does not undo
			// them.
			if (tableSelection.equals(ActionQueryBuilderDialog.SINGLESELECTION)) {

				queryText.setText(builder.getQueryBuffer());
				queryBuilder.setDataBaseName(builder.getDatabaseName());
				queryBuilder.setUserName(builder.getUserName());
				queryBuilder.setPassword(builder.getPass());
				queryBuilder.setUrl(builder.getUrl());
				queryBuilder.setBatchQuery(builder.getbactchQuery());
				queryBuilder.setQueryType(builder.getQueryType());
				queryBuilder.setBatchUpdate(builder.isBachQuery());
				builder.getSelectedColumns();
			} else if (tableSelection
					.equals(ActionQueryBuilderDialog.MULTISELECTION)) {

				queryText.setText(builder.getQueryBuffer());
				queryBuilder.setDataBaseName(builder.getDatabaseName());
				queryBuilder.setUserName(builder.getUserName());
				queryBuilder.setPassword(builder.getPass());
				queryBuilder.setUrl(builder.getUrl());
				queryBuilder.setQueryType(builder.getQueryType());
				builder.getSelectedColumns();
			}

			else if(tableSelection.equals(ActionQueryBuilderDialog.PROCEDURE)){
				queryText.setText(builder.getQueryBuffer());
				queryBuilder.setProcedureType(builder.getProcedureType());
				queryBuilder.setDataBaseName(builder.getDatabaseName());
				queryBuilder.setUserName(builder.getUserName());
				queryBuilder.setPassword(builder.getPass());
				queryBuilder.setUrl(builder.getUrl());
				queryBuilder.setQueryType(builder.getQueryType());
				builder.getSelectedColumns();
			}

			// The DSN flag is written into the action after every builder run, whichever kind was
			// used.
			if (chb.isSelected()) {
				queryBuilder.setDsnBased("Yes");
			} else {
				queryBuilder.setDsnBased("No");
			}
		}
	}

	/**
	 * Validates the dialog input, stores it in the action and closes the
	 * dialog.
	 */
	public void okButton_actionPerformed() {

		// Checks run in this order: repository project and query names, workflow variables, and a
		// backup of the current text; then '?' placeholders; an empty query; the first word; the
		// variables again; the name; the return variable; and the data source. The first failure
		// shows a message and leaves the dialog open.
		StringBuffer query = new StringBuffer(queryText.getText());
		checked = false;

		if(repositoryCheck.isSelected()){
			if("".equalsIgnoreCase(projectCombo.getSelectedItem().toString())){
				statusMessage("Error", "Select Project Name ",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			if("".equalsIgnoreCase(queryNameCombo.getSelectedItem().toString())){
				statusMessage("Error", "Please Select QueryName",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			checked = true;
			if(!checkVariables(query)){
				statusMessage("Error", "Invalid workflow variables used in the query", JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (config == null) {
				config = QueryConfig.getInstance();
			}
			// The backup is written before the '?' and later checks, so it is saved even if the
			// dialog is then rejected.
			config.createBackup(projectCombo.getSelectedItem().toString(),
					queryNameCombo.getSelectedItem().toString(), queryText
							.getText());

		}
		if (query.indexOf("?") != -1) {
			statusMessage("Error", "Please replace '?' field(s) in query",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		// trim is used only for the empty check; the type is taken from the untrimmed text, so "
		// select a" has a space at index 0, giving type "" and the "Check the Query" error.
		if (!"".equalsIgnoreCase(queryText.getText().trim())) {
			int spaceIndex = queryText.getText().indexOf(" ");
			// Everything before the first space is the statement type, for example "Select * from
			// t" gives "Select". Text with no space is used whole.
			String type = spaceIndex != -1 ? queryText.getText().substring(0,
					spaceIndex) : queryText.getText();
			// The procedure radio overrides the first word, so any text passes the type check in
			// that mode.
			if(procedureButton.isSelected())
				type="Procedure";
			if (type.equalsIgnoreCase("Select")
					|| type.equalsIgnoreCase("Update")
					|| type.equalsIgnoreCase("Insert")
					|| type.equalsIgnoreCase("Delete")
					|| type.equalsIgnoreCase("Procedure")
			        || type.equalsIgnoreCase("Multi")){

				if (checkVariables(query)) {

					if (nameText.getText().length() > 0) {
						if ((String) returnCombo.getSelectedItem() != null) {
							// A typed data source name or the DSN box is enough; the two are
							// alternatives.
							if (dataSourceText.getText().length() > 0
									|| chb.isSelected()) {

								updateData();
								this.dispose();
							} else {
								statusMessage("Error",
										"Enter Data Source Name or select DSN",
										JOptionPane.ERROR_MESSAGE);

							}
						} else {
							statusMessage("Error", "Select Return Value name",
									JOptionPane.ERROR_MESSAGE);
						}
					} else {
						statusMessage("Error", "Give the Name",
								JOptionPane.ERROR_MESSAGE);
					}

				} else {
					statusMessage("Error",
							"Invalid workflow variables used in the query",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				statusMessage("Error", "Check the Query",
						JOptionPane.ERROR_MESSAGE);
			}

		} else {
			statusMessage("Error", "Give the Query", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Collects each name written between a pair of '#' signs and accepts the query only if all of
	 * them are workflow variables. An opening '#' with no closing one fails at once, and a query
	 * without '#' passes.
	 */
	private boolean checkVariables(StringBuffer query) {

		// check for invalid variables
		StringBuffer queryBuffer = new StringBuffer(query);
		Vector queryVariableList = new Vector();
		int startIndex = 0;
		int endIndex = 0;

		// only check when the buffer contains variables
		if (queryBuffer.indexOf("#") > -1) {

			while (startIndex != -1) {
				startIndex = queryBuffer.indexOf("#");
				endIndex = queryBuffer.indexOf("#", startIndex + 1);
				if (endIndex == -1)
					return false;
				// A '~' cuts the name there. For "a=#x# and b=#y~1#", the first pass yields "x"
				// and deletes through its closing '#', and the second yields "y~1", which is cut
				// to "y".
				String var = queryBuffer.substring(startIndex + 1, endIndex);
				if (var.contains("~"))
					var = queryBuffer
							.substring(startIndex + 1, queryBuffer
									.indexOf("~"));
				queryVariableList.add(var);
				// Deleting through the closing '#' makes the next indexOf find the following pair,
				// and the loop ends when no '#' is left.
				queryBuffer.delete(0, endIndex + 1);
				startIndex = queryBuffer.indexOf("#");
			}

			// Duplicates are harmless because only membership is tested.
			if (!getVariableList().containsAll(queryVariableList)) {
				return false;
			}
			return true;

		} else
			return true;
	}

	/**
	 * Closes the dialog without saving.
	 */
	public void cancelButton_actionPerformed() {
		// Closes without updateData, so the action keeps its earlier field values, apart from
		// anything queryBuilder_show has already written.
		this.dispose();
	}

	/**
	 * Returns a new vector of names each time, in the order studio supplies the Variable objects;
	 * a null list from studio gives an empty vector.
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
	 * Label texts such as "Query String" and "Name" serve as keys alongside the fixed keys "DSN"
	 * and "Table Selection", and every value is read from the action.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(getQueryLabel().getText(), queryBuilder.getQuery());
		hm.put(getReturnLabel().getText(), queryBuilder.getReturnType());
		hm.put(getNameLabel().getText(), queryBuilder.getName());
		hm.put(getDataSourceLabel().getText(), queryBuilder.getDataSource());
		hm.put("DSN", queryBuilder.getDsnBased());
		hm.put("Table Selection", queryBuilder.getSelection());
		hm.put(getDescriptionLabel().getText(), queryBuilder.getDescription());
		hm.put(getNotesLabel().getText(), queryBuilder.getNotes());
		return hm;
	}

	public JLabel getQueryLabel() {
		return queryLabel;
	}

	/**
	 * This replaces only the field reference; the label already placed on the panel stays shown,
	 * but getDialogFields will then use the new label's text as its key.
	 */
	public void setQueryLabel(JLabel queryLabel) {
		this.queryLabel = queryLabel;
	}

	public JLabel getReturnLabel() {
		return returnLabel;
	}

	public void setReturnLabel(JLabel returnLabel) {
		this.returnLabel = returnLabel;
	}

	public JLabel getNameLabel() {
		return nameLabel;
	}

	public void setNameLabel(JLabel nameLabel) {
		this.nameLabel = nameLabel;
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

	public JLabel getChbLabel() {
		return chbLabel;
	}

	public void setChbLabel(JLabel chbLabel) {
		this.chbLabel = chbLabel;
	}
}
