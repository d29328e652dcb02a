/*
 * Modal Swing editor for the ISO container copy action. It offers the process variables of one
 * particular type as container choices, edits the description and notes, and opens a DataMapper
 * that pairs workflow variables with the container's header and field slots. updateDialog copies
 * values from the action into the widgets, and the pair list is replaced each time the mapper
 * returns. Only OK with a chosen container writes everything back to the action and closes the
 * dialog; Cancel disposes the dialog without touching the action.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionVariablesToISOContainerDialog extends FriendlyDialog {

	/**
	 * The action being edited; this class changes it only in updateData.
	 */
	private ActionVariablesToISOContainer myObject;
	private JPanel panel1 = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JLabel containerNameLabel = new JLabel();
	private JLabel notesLabel = new JLabel();
	private JLabel descriptionLabel = new JLabel();

	private JComboBox containerNameCombo;
	private JTextField descriptionText = new JTextField(30);
	private JTextArea notesText = new JTextArea(5, 30);

	private JPanel jPanel1 = new JPanel();

	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton openMapButton = new JButton();

	private ProcessDrawing studio;

	private String tempDefID;
	private String[] toolTips;
	private Hashtable ccbVariableList;
	private Vector variableList;
	/**
	 * Working pair list that is passed to DataMapper and replaced by its result; it starts empty
	 * and takes the action's list in updateDialog when that list is not null.
	 */
	private Vector mappings = new Vector();
	/**
	 * Carries the current pairs to DataMapper under the key "data".
	 */
	private Hashtable table = new Hashtable();

	/**
	 * The variable list must be built before init, because init creates the combo from it, and
	 * updateDialog must run after init because it fills those widgets. Because the dialog is
	 * modal, setVisible(true) blocks until OK or Cancel disposes it.
	 */
	public ActionVariablesToISOContainerDialog(Dialog dialog, String title, ActionVariablesToISOContainer obj, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		myObject = obj;

		variableList = getVariableList();

		init();
		updateDialog();
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds the same widgets and loads the same values, but leaves the dialog hidden after
	 * passing getDialogFields' label-to-value map to setFieldhash.
	 */
	public ActionVariablesToISOContainerDialog(Dialog dialog, String title, ActionVariablesToISOContainer obj, ProcessDrawing std, String defID, String titleLabel) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		myObject = obj;

		variableList = getVariableList();

		init();
		updateDialog();
		setFieldhash(getDialogFields());
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	protected void init() {

		// Items come straight from variableList; with a non-empty list the combo starts on its
		// first name until updateDialog selects the stored one.
		containerNameCombo = new JComboBox(variableList);

		panel1.setLayout(gridBagLayout1);
		getContentPane().add(panel1, BorderLayout.CENTER);

		panel1.add(containerNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
		panel1.add(openMapButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 10), 0, 0));
		panel1.add(containerNameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

		panel1.add(descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

		panel1.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));
		panel1.add(notesText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 5), 0, 0));

		containerNameLabel.setText("ISO Container Name");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");
		openMapButton.setText("..");

		// Add Listeners
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});

		openMapButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openMap();
			}
		});

		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);

		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * A container must be selected first. The target list holds three header slots followed by
	 * Field1 to Field128, 131 names in all, and the mapper's result replaces mappings; the action
	 * itself is not changed until OK.
	 */
	protected void openMap() {
		Vector varList = studio.getVariableList(tempDefID);
		String container = (String) containerNameCombo.getSelectedItem();
		if (container != null && !"".equals(container)) {
			Vector values = new Vector();
			values.add("ISOMessageLength");// adding header
			values.add("ISOHeader");
			values.add("ISOTypeIdentifier");
			for (int i = 0; i < 128; i++) {
				values.add("Field" + (i + 1));
			}
			table.put("data", mappings);
			DataMapper dataMapper = new DataMapper(this, varList, values, table, null, 2, 3, 16);
			mappings = dataMapper.getMappingData();
		} else
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Please choose a ISO container.", "Error", JOptionPane.ERROR_MESSAGE);
	}

	protected void updateData() {
		// Without a selected container nothing is written and the dialog stays open with an error.
		// Otherwise all four values go to the action, its display string is refreshed and the
		// dialog closes.
		if (containerNameCombo.getSelectedItem() != null && !"".equals(containerNameCombo.getSelectedItem())) {
			myObject.setContainerName((String) containerNameCombo.getSelectedItem());
			myObject.setMapping(mappings);
			myObject.setNotes(notesText.getText());
			myObject.setDescription(descriptionText.getText());
			myObject.setToString();
			this.dispose();
		} else
			statusMessage("Error", "Please select a ISO container.", JOptionPane.ERROR_MESSAGE);
	}

	protected void updateDialog() {

		// On a non-editable JComboBox, a name that is not among the items leaves the current
		// selection unchanged, so a stored container variable that is no longer offered is not
		// shown.
		containerNameCombo.setSelectedItem(myObject.getContainerName());

		if (myObject.getMapping() != null)
			mappings = myObject.getMapping();

		descriptionText.setText(myObject.getDescription());
		notesText.setText(myObject.getNotes());
	}

	// Event Listener methods
	protected void OnOK() {
		updateData();
	}

	protected void OnCancel() {
		dispose();
	}

	/**
	 * Collects, in process order, the names of variables whose type string equals the one constant
	 * compared here. toolTips receives the type of every variable, indexed by position in the full
	 * list rather than in the returned one. A null variable list yields an empty combo.
	 */
	private Vector getVariableList() {
		ccbVariableList = new Hashtable();
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (variables != null) {
			toolTips = new String[variables.size()];

			for (int i = 0; i < variables.size(); i++) {
				Variable variable = (Variable) variables.elementAt(i);
				toolTips[i] = variable.getType();

				if ("com.peldetia.platform.util.ISOAttributesDAO".equals(variable.getType())) {
					String containerName = variable.getName();
					temp.add(containerName);
				}
			}
		}
		return temp;
	}

	/**
	 * Keys are the label texts, and values are read from the action rather than from the widgets,
	 * so the map holds saved values, not pending edits.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();
		hm.put(this.getContainerNameLabel().getText(), myObject.getContainerName());
		hm.put(this.getDescriptionLabel().getText(), myObject.getDescription());
		hm.put(this.getNotesLabel().getText(), myObject.getNotes());
		return hm;
	}

	public JLabel getContainerNameLabel() {
		return containerNameLabel;
	}

	public void setContainerNameLabel(JLabel containerNameLabel) {
		this.containerNameLabel = containerNameLabel;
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

}
