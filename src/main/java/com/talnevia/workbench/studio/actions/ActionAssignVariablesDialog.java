/*
 * Edits an ActionAssignVariables in a modal dialog with a description field, a notes area and a
 * button that opens a DataMapper over the process variables. updateDialog copies the action's
 * values into the widgets and the mappings field, and openMap replaces mappings with what the
 * DataMapper returns. Only OnOK writes everything back, through updateData. The second constructor
 * builds the same dialog without showing it and hands getDialogFields to setFieldhash.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ActionAssignVariablesDialog extends FriendlyDialog {

	private ActionAssignVariables myObject;

	private JPanel panel1 = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JLabel notesLabel = new JLabel();

	private JLabel descriptionLabel = new JLabel();

	private JLabel mapLabel = new JLabel();

	private JTextField descriptionText = new JTextField(30);

	private JTextArea notesText = new JTextArea(5, 30);

	private JPanel jPanel1 = new JPanel();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private JButton openMapButton = new JButton();

	private ProcessDrawing studio;

	private String tempDefID;

	private String toolTips[];

	private Hashtable ccbVariableList;

	/**
	 * Working copy of the mapping pairs. It starts as an empty Vector, and updateDialog replaces
	 * it only when the action has a non-null mapping.
	 */
	private Vector mappings = new Vector();

	/**
	 * Constructs a Modal dialog
	 */
	public ActionAssignVariablesDialog(Dialog dialog, String title, ActionAssignVariables obj, ProcessDrawing std, String defID) {
		super(dialog, title, true);

		studio = std;
		tempDefID = defID;
		myObject = obj;
		init();
		updateDialog();

		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		// Showing comes last, after data, layout and position are set, because for a modal dialog
		// this call returns only once the dialog closes.
		setVisible(true);
	}

	public ActionAssignVariablesDialog(Dialog dialog, String title, ActionAssignVariables obj, ProcessDrawing std, String defID, String title1) {
		super(dialog, title, true);

		studio = std;
		tempDefID = defID;
		myObject = obj;
		init();
		updateDialog();
		// Runs after updateDialog so the field map reflects the action's current values; this
		// constructor leaves the dialog hidden.
		setFieldhash(getDialogFields());
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	/**
	 * Lays out a two-column grid: row 0 holds the Map variables label and the .. button, row 1 the
	 * description field and row 2 the notes area in a scroll pane. The OK and Cancel bar goes to
	 * the south.
	 */
	protected void init() {

		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(mapLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 5), 0, 0));
		panel1.add(openMapButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 5, 10, 10), 0, 0));
		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 10), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
		panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 10), 0, 0));

		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		mapLabel.setText("Map variables");

		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		openMapButton.setText("..");

		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				OnOK();
			}
		});

		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				OnCancel();
			}
		});

		openMapButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				openMap();
			}
		});

		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

	}

	protected void openMap() {

		// The same variable list is passed as both the source and the destination side, and the
		// current pairs go in under the key data.
		Vector varList = studio.getVariableList(tempDefID);
		Hashtable table = new Hashtable();
		table.put("data", mappings);

		DataMapper dataMapper = new DataMapper(ActionAssignVariablesDialog.this, varList, varList, table, null, 2, 2, 16);
		// The result replaces only the working copy; the action itself stays unchanged until OnOK
		// calls updateData.
		mappings = dataMapper.getMappingData();
	}

	/**
	 * Loads the dialog settings onto the object
	 * 
	 */
	protected void updateData() {

		// Writes the working mappings and the widget text back to the action, then calls
		// setToString after all three values are set.
		myObject.setMapping(mappings);
		myObject.setNotes(notesText.getText());
		myObject.setDescription(descriptionText.getText());
		myObject.setToString();

	}

	/**
	 * Intializes the dialog fields with the corresponding object settings
	 * 
	 */
	protected void updateDialog() {

		if (myObject.getMapping() != null) {
			// The dialog keeps a reference to the action's own Vector, not a copy.
			mappings = myObject.getMapping();
		}

		descriptionText.setText(myObject.getDescription());
		notesText.setText(myObject.getNotes());

	}

	/**
	 * On ok update data and dispose dialog.
	 * 
	 */
	protected void OnOK() {

		updateData();
		dispose();

	}

	/**
	 * On cancel dispose dialog without updating any data.
	 * 
	 */
	protected void OnCancel() {
		try {
			// Cancel skips updateData, so the action keeps its previous values; any exception from
			// dispose is only printed.
			dispose();
		}

		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * @return the object's field values keyed by their label text
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();

		// Keys are the current label texts: Map variables, Description and Notes. When the working
		// mappings are empty, the map entry is an empty string instead of the action's Vector. For
		// example, an action whose mapping was null when the dialog opened gets an empty string
		// here.
		if (mappings.size() > 0) {
			hm.put(getMapLabel().getText(), myObject.getMapping());
		} else {
			hm.put(getMapLabel().getText(), "");
		}
		hm.put(getDescriptionLabel().getText(), myObject.getDescription());
		hm.put(getNotesLabel().getText(), myObject.getNotes());

		return hm;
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

	public JLabel getMapLabel() {
		return mapLabel;
	}

	/**
	 * Replacing a label only changes the key getDialogFields uses; the label that init added to
	 * the panel stays on screen.
	 */
	public void setMapLabel(JLabel mapLabel) {
		this.mapLabel = mapLabel;
	}

}
