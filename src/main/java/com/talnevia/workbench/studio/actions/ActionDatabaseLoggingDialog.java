package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Database Logging Action Dialog.
 * 
 */

public class ActionDatabaseLoggingDialog extends FriendlyDialog
{
	/** Studio Reference */
	private ProcessDrawing studio;

	/** temp Definition ID */
	private String tempDefID;

	/** Global Database Logging Reference */
	private ActionDatabaseLogging databaseLogging;
	
	/** Variable List */
	private Vector variableList;

	/** Main Panel reference */
	private JPanel mainPanel;

	/** Button Panel Reference */
	private JPanel buttonPanel;

	/** Label */
	private JLabel dataSourceLabel;

	/** Label */
	private JLabel containerNameLabel;

	/** Label */
	private JLabel tableNameLabel;
	
	/** Label */
	private JLabel ismpNoLabel;
	
	/** Label */
	private JLabel flagLabel;
	
	/** Label */
	private JLabel timeLabel;

	/** Label */
	private JLabel notesLabel;

	/** Label */
	private JLabel descriptionLabel;

	/** Combo Box */
	private JComboBox dataSourceCombo;

	/** Combo Box */
	private JComboBox containerNameCombo;

	/** Combo Box */
	private JComboBox tableNameCombo;
	
	/** Combo Box */
	private JComboBox ismpNoCombo;
	
	/** Combo Box */
	private JComboBox flagCombo;
	
	/** Combo Box */
	private JComboBox timeCombo;

	/** Text Field Reference */
	private JTextField descriptionText;

	/** Text Area Reference */
	private JTextArea notesText;

	/** Ok Button */
	private JButton okButton;

	/** Cancel Button */
	private JButton cancelButton;



	/**
	 * Constructor
	 * 
	 * @param dialog
	 *            Dialog
	 * @param title
	 *            String
	 * @param argDatabaseLogging
	 *            ActionDatabaseLogging
	 * @param std
	 *            ProcessDrawing
	 * @param defID
	 *            String
	 */
	public ActionDatabaseLoggingDialog(Dialog dialog, String title,
			ActionDatabaseLogging argDatabaseLogging, ProcessDrawing std,
			String defID)
	{
		// Modal constructor. setVisible(true) at the end blocks until OnOK or OnCancel disposes
		// the dialog, so every setup step must come before it. variableList must be filled before
		// init(), because init() builds the combos from it. updateDialog() must follow init(),
		// because it writes into those combos.
		super(dialog, title, true);

		studio = std;
		tempDefID = defID;
		databaseLogging = argDatabaseLogging;
		variableList = this.getVariableList();
		this.setLocation(200, 200);
		init();
		updateDialog();
		this.pack();
		this.setVisible(true);
	}
	
	/**
	 * Builds the dialog without showing it and fills its field hash.
	 * 
	 * @param dialog
	 * @param title
	 * @param argDatabaseLogging
	 * @param std
	 * @param defID
	 * @param title1
	 */
	public ActionDatabaseLoggingDialog(Dialog dialog, String title,
			ActionDatabaseLogging argDatabaseLogging, ProcessDrawing std,
			String defID, String title1)
	{
		// Builds the same dialog but leaves it hidden, to expose its field values through the
		// field hash. getDialogFields() reads the labels and dereferences databaseLogging, so it
		// must run after init() and needs a non-null action. The null check in updateDialog() does
		// not cover this path.
		super(dialog, title, true);

		studio = std;
		tempDefID = defID;
		databaseLogging = argDatabaseLogging;
		variableList = this.getVariableList();
		this.setLocation(200, 200);
		init();
		updateDialog();
		this.setFieldhash(getDialogFields());
		this.pack();
		this.setVisible(false);
	}

	/**
	 * Dialog Initialization
	 */
	protected void init()
	{

		Insets in10101010 = new Insets(10, 10, 10, 10);

		mainPanel = new JPanel();
		buttonPanel = new JPanel();

		mainPanel.setLayout(new GridBagLayout());
		buttonPanel.setLayout(new GridBagLayout());

		// labels
		
		descriptionLabel = new JLabel("Description");
		notesLabel = new JLabel("Notes");
		
		dataSourceLabel = new JLabel("Data Source Name");
		containerNameLabel = new JLabel("Container Name");
		tableNameLabel = new JLabel("Table Name");
		ismpNoLabel = new JLabel("ISMP number");
		flagLabel = new JLabel("Log Flag");
		timeLabel = new JLabel("TimeStamp");
		
		// Text Box
		descriptionText = new JTextField(30);
		notesText = new JTextArea(5, 30);

		// combo boxes
		dataSourceCombo = new JComboBox(variableList);
		// All six combos list the same variable names. When the list is empty they start with no
		// selection, and getSelectedItem() returns null unless text is typed.
		containerNameCombo = new JComboBox(variableList);
		tableNameCombo = new JComboBox(variableList);
		ismpNoCombo = new JComboBox(variableList);
		flagCombo = new JComboBox(variableList);
		timeCombo = new JComboBox(variableList);
		
		// Every combo is editable, so a stored value that is not a variable name, such as a fixed
		// ISMP number or timestamp, is shown and kept: a non-editable JComboBox ignores
		// setSelectedItem for values not in its list.
		dataSourceCombo.setEditable(true);
		containerNameCombo.setEditable(true);
		tableNameCombo.setEditable(true);
		ismpNoCombo.setEditable(true);
		flagCombo.setEditable(true);
		timeCombo.setEditable(true);

		// button's
		okButton = new JButton("  Ok  ");
		cancelButton = new JButton("Cancel");

		// adding to main panel
		mainPanel.add(dataSourceLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(dataSourceCombo, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));

		mainPanel.add(containerNameLabel, new GridBagConstraints(0, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(containerNameCombo, new GridBagConstraints(1, 1, 1, 1,
				0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				in10101010, 0, 0));

		mainPanel.add(tableNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(tableNameCombo, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				in10101010, 0, 0));

		mainPanel.add(ismpNoLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(ismpNoCombo, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				in10101010, 0, 0));

		mainPanel.add(flagLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(flagCombo, new GridBagConstraints(1, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				in10101010, 0, 0));

		mainPanel.add(timeLabel, new GridBagConstraints(0, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(timeCombo, new GridBagConstraints(1, 5, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				in10101010, 0, 0));
		
		mainPanel.add(descriptionLabel, new GridBagConstraints(0, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		mainPanel.add(descriptionText, new GridBagConstraints(1, 6, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				in10101010, 0, 0));
		
		mainPanel.add(notesLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, in10101010,
				0, 0));
		// The notes area sits in a scroll pane so text longer than 5 rows x 30 columns stays
		// reachable.
		mainPanel.add(new JScrollPane(notesText), new GridBagConstraints(1, 7,
				1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, in10101010, 0, 0));

		// adding to button panel
		buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				in10101010, 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				in10101010, 0, 0));

		// adding to content pane
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// adding listeners
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnOK();
			}
		});

		cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OnCancel();
			}
		});

	}

	/**
	 * Updating the Dialog
	 */
	protected void updateDialog()
	{
		// A null action leaves every field at its default. The dialog still opens, but OnOK would
		// dereference the null action in updateData().
		if (databaseLogging == null)
			return;

		// Stored values go through EBPACUtility.removeVar before display. updateData() runs them
		// back through checkIfVariable against the same list, so the two steps must change
		// together.
		dataSourceCombo.setSelectedItem(EBPACUtility
				.removeVar(databaseLogging.getDataSource()));
		containerNameCombo.setSelectedItem(EBPACUtility.removeVar(databaseLogging
				.getContainerName()));
		tableNameCombo.setSelectedItem(EBPACUtility.removeVar(databaseLogging
				.getTableName()));
		ismpNoCombo.setSelectedItem(EBPACUtility.removeVar(databaseLogging
				.getIsmpNo()));
		flagCombo.setSelectedItem(EBPACUtility.removeVar(databaseLogging
				.getFlag()));
		timeCombo.setSelectedItem(EBPACUtility.removeVar(databaseLogging
				.getTimeStamp()));
		descriptionText.setText(databaseLogging.getDescription());
		notesText.setText(databaseLogging.getNotes());
	
	}

	/**
	 * Updates data
	 */
	protected void updateData()
	{
		// The casts hold because the list items are Strings from getVariableList() and editable
		// combos return typed text as a String.
		databaseLogging.setDataSource(EBPACUtility.checkIfVariable(
				(String)dataSourceCombo.getSelectedItem(), variableList));
		databaseLogging.setContainerName(EBPACUtility.checkIfVariable(
				(String)containerNameCombo.getSelectedItem(), variableList));
		databaseLogging.setTableName(EBPACUtility.checkIfVariable(
				(String)tableNameCombo.getSelectedItem(), variableList));
		databaseLogging.setIsmpNo(EBPACUtility.checkIfVariable(
				(String)ismpNoCombo.getSelectedItem(), variableList));
		databaseLogging.setFlag(EBPACUtility.checkIfVariable(
				(String)flagCombo.getSelectedItem(), variableList));
		databaseLogging.setTimeStamp(EBPACUtility.checkIfVariable(
				(String)timeCombo.getSelectedItem(), variableList));
		
		databaseLogging.setDescription(descriptionText.getText());
		databaseLogging.setNotes(notesText.getText());
		// Runs after every setter so the action's summary reflects the new values.
		databaseLogging.setToString();
	}

	/**
	 * Only Ok writes the fields back into the action. Cancel disposes without touching it.
	 */
	protected void OnOK()
	{
		updateData();
		this.dispose();
	}

	protected void OnCancel()
	{

		this.dispose();
	}

	/**
	 * gets the variable list
	 * 
	 * @return Vector
	 */
	private Vector getVariableList()
	{
		// Returns only the variable names, never null. A missing list gives an empty Vector, so
		// the combos always get a model.
		Vector var = studio.getVariableList(tempDefID);

		Vector temp = new Vector();

		if (var != null)
		{
			for (int i = 0; i < var.size(); i++)
			{
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}

		return temp;
	}
	/**
	 * Returns the dialog's fields, keyed by the field label, with the action's
	 * current values.
	 * 
	 * @return hashMap
	 */

	public HashMap getDialogFields()
	{
		// Keys are the label texts, so two labels with the same text would overwrite each other.
		// Values are the stored action values, not the display forms produced by removeVar.
		HashMap hm = new HashMap();
		
		hm.put(getDataSourceLabel().getText(), this.databaseLogging.getDataSource());
		hm.put(getContainerNameLabel().getText(), this.databaseLogging.getContainerName());
		hm.put(getTableNameLabel().getText(), this.databaseLogging.getTableName());
		hm.put(getIsmpNoLabel().getText(), this.databaseLogging.getIsmpNo());
		hm.put(getFlagLabel().getText(), this.databaseLogging.getFlag());
		hm.put(getTimeLabel().getText(), this.databaseLogging.getTimeStamp());
		hm.put(getDescriptionLabel().getText(), this.databaseLogging.getDescription());
		hm.put(getNotesLabel().getText(), this.databaseLogging.getNotes());
		
		return hm;
		
	}

	/**
	 * @return the dataSourceLabel
	 */
	public JLabel getDataSourceLabel()
	{
		return dataSourceLabel;
	}

	/**
	 * @param dataSourceLabel the dataSourceLabel to set
	 */
	public void setDataSourceLabel(JLabel dataSourceLabel)
	{
		this.dataSourceLabel = dataSourceLabel;
	}

	/**
	 * @return the containerNameLabel
	 */
	public JLabel getContainerNameLabel()
	{
		return containerNameLabel;
	}

	/**
	 * @param containerNameLabel the containerNameLabel to set
	 */
	public void setContainerNameLabel(JLabel containerNameLabel)
	{
		this.containerNameLabel = containerNameLabel;
	}

	/**
	 * @return the tableNameLabel
	 */
	public JLabel getTableNameLabel()
	{
		return tableNameLabel;
	}

	/**
	 * @param tableNameLabel the tableNameLabel to set
	 */
	public void setTableNameLabel(JLabel tableNameLabel)
	{
		this.tableNameLabel = tableNameLabel;
	}

	/**
	 * @return the ismpNoLabel
	 */
	public JLabel getIsmpNoLabel()
	{
		return ismpNoLabel;
	}

	/**
	 * @param ismpNoLabel the ismpNoLabel to set
	 */
	public void setIsmpNoLabel(JLabel ismpNoLabel)
	{
		this.ismpNoLabel = ismpNoLabel;
	}

	/**
	 * @return the flagLabel
	 */
	public JLabel getFlagLabel()
	{
		return flagLabel;
	}

	/**
	 * @param flagLabel the flagLabel to set
	 */
	public void setFlagLabel(JLabel flagLabel)
	{
		this.flagLabel = flagLabel;
	}

	/**
	 * @return the timeLabel
	 */
	public JLabel getTimeLabel()
	{
		return timeLabel;
	}

	/**
	 * @param timeLabel the timeLabel to set
	 */
	public void setTimeLabel(JLabel timeLabel)
	{
		this.timeLabel = timeLabel;
	}

	/**
	 * @return the notesLabel
	 */
	public JLabel getNotesLabel()
	{
		return notesLabel;
	}

	/**
	 * @param notesLabel the notesLabel to set
	 */
	public void setNotesLabel(JLabel notesLabel)
	{
		this.notesLabel = notesLabel;
	}

	/**
	 * @return the descriptionLabel
	 */
	public JLabel getDescriptionLabel()
	{
		return descriptionLabel;
	}

	/**
	 * @param descriptionLabel the descriptionLabel to set
	 */
	public void setDescriptionLabel(JLabel descriptionLabel)
	{
		this.descriptionLabel = descriptionLabel;
	}

}
