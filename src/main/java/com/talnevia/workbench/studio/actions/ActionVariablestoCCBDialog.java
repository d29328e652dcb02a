/*
 * Edits an ActionVariablestoCCB action in a modal dialog. Two combo boxes list the variable names
 * of the current process definition, which are fetched from the ProcessDrawing by definition ID,
 * and a text field and a text area hold the description and notes. Construction runs init to build
 * and lay out the widgets, then updateDialog to copy the action's stored values into them. Ok runs
 * updateData, which checks both selections and writes every field back to the action before the
 * dialog is disposed; Cancel disposes without writing anything. The second constructor builds the
 * same dialog but leaves it hidden, and registers a map from label text to the action's stored
 * values.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionVariablestoCCBDialog extends FriendlyDialog {

	/**
	 * The action being edited; it is read by updateDialog and getDialogFields and written only by
	 * updateData.
	 */
	ActionVariablestoCCB variablesToCCB;

	JPanel panel1 = new JPanel();

	JLabel nameLabel = new JLabel();

	JLabel ccbStringLabel = new JLabel();

	JLabel descriptionLabel = new JLabel();

	JLabel notesLabel = new JLabel();

	JComboBox nameCombo;

	JComboBox ccbStringCombo;

	JTextField descriptionText = new JTextField(30);

	JTextArea notesText = new JTextArea(5, 30);

	JPanel jPanel1 = new JPanel();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	ProcessDrawing studio;

	/**
	 * Process definition ID that getVariableList passes to studio to look up the variables listed
	 * in both combos.
	 */
	String tempDefID;

	/** the array of tool tips for the items in the combobox */

	private String[] toolTips;

	/** the combo renderer */

	private ComboBoxRenderer comboRenderer;

	/**
	 * Creates new form ActionVariablestoCCBDialog
	 */
	public ActionVariablestoCCBDialog(Dialog dialog, String title, ActionVariablestoCCB argVariablesToCCB, ProcessDrawing std, String defID) {
		// The dialog is modal, so setVisible(true) at the end blocks the caller until Ok or Cancel
		// disposes it. init must run before updateDialog because init creates the combos that
		// updateDialog fills.
		super(dialog, title, true);
		this.studio = std;
		this.tempDefID = defID;

		this.variablesToCCB = argVariablesToCCB;
		init();
		updateDialog();
		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	public ActionVariablestoCCBDialog(Dialog dialog, String title, ActionVariablestoCCB argVariablesToCCB, ProcessDrawing std, String defID, String title1) {
		// Same setup, but the dialog stays hidden. The field map is built from the action's stored
		// values, not from the widgets.
		super(dialog, title, true);

		this.studio = std;
		this.tempDefID = defID;
		this.variablesToCCB = argVariablesToCCB;
		init();
		updateDialog();
		setFieldhash(getDialogFields());

		pack();

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	void init() {

		// Each getVariableList call queries studio again and refills toolTips, so the renderer
		// gets the array from the last call, indexed like the combo items. A null list from studio
		// gives empty combos and a renderer without tooltips.
		if (getVariableList() != null) {

			nameCombo = new JComboBox(getVariableList());
			ccbStringCombo = new JComboBox(getVariableList());
			comboRenderer = new ComboBoxRenderer(toolTips);
		} else {
			nameCombo = new JComboBox();
			ccbStringCombo = new JComboBox();
			comboRenderer = new ComboBoxRenderer();
		}

		// Set the renderer for the combo boxes
		nameCombo.setRenderer(comboRenderer);
		ccbStringCombo.setRenderer(comboRenderer);

		// Set the GridBagLayour for the Panels && add the panels to content
		// pane

		panel1.setLayout(gridBagLayout1);
		// Labels sit in grid column 0 and their inputs in column 1, one row per field.
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panel1.add(ccbStringLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(notesLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		panel1.add(nameCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
		panel1.add(ccbStringCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
		panel1.add(descriptionText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));
		panel1.add(new JScrollPane(notesText), new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 10, 25), 0, 0));

		// Set the labels and button name
		nameLabel.setText("Container Name");
		ccbStringLabel.setText("Cobol Copy Book String");
		descriptionLabel.setText("Description");
		notesLabel.setText("Notes");
		okButton.setText("   Ok   ");
		cancelButton.setText("Cancel");

		// add the action listeners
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
		// set the layout for button panel and add button to it

		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// Cancel is placed at grid column 2 and Ok at column 0, so Ok appears to the left of
		// Cancel.
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 10), 0, 0));

		// Column 1 holds the inputs; this keeps that column at least 150 pixels wide.
		setColumnMinWidth(gridBagLayout1, 1, 150);
	}

	/**
	 * Grows GridBagLayout.columnWidths as needed and sets column c to w; entries left at 0 do not
	 * widen their columns. For example, a null array with c = 1 and w = 150 gives {0, 150}.
	 */
	public void setColumnMinWidth(GridBagLayout gbl, int c, int w) {
		int[] ws = gbl.columnWidths;
		// Setting Uninitialized (nulled) array
		if (ws == null) {
			ws = new int[c + 1];
		}
		// Expanding array if setting for more columns than
		// existing layout has
		else if (ws.length < c + 1) {
			ws = new int[c + 1];
			// Keeps the widths already set for lower columns when the array is enlarged.
			System.arraycopy(gbl.columnWidths, 0, ws, 0, gbl.columnWidths.length);
		}

		ws[c] = w;
		gbl.columnWidths = ws;
	}

	/**
	 * Returns 1 after copying every field into the action. It returns 0 after showing an error
	 * when either combo has no selection or only whitespace. Both checks run before any setter, so
	 * a failed check leaves the action untouched.
	 */
	int updateData() {
		if (nameCombo.getSelectedItem() == null || nameCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Select the CCB name .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}
		if (ccbStringCombo.getSelectedItem() == null || ccbStringCombo.getSelectedItem().toString().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "Select the CCB String .", "Error", JOptionPane.ERROR_MESSAGE);
			return 0;
		}

		variablesToCCB.setName((String) nameCombo.getSelectedItem());
		variablesToCCB.setCcbString((String) ccbStringCombo.getSelectedItem());
		variablesToCCB.setNotes(notesText.getText());
		variablesToCCB.setDescription(descriptionText.getText());
		// Runs last, after every field of the action has been set.
		variablesToCCB.setToString();
		return 1;
	}

	/**
	 * Copies the action's stored values into the widgets. For a non-editable combo, a stored name
	 * that is not in the list leaves the current selection unchanged.
	 */
	void updateDialog() {

		nameCombo.setSelectedItem(variablesToCCB.getName());
		ccbStringCombo.setSelectedItem(variablesToCCB.getCcbString());
		descriptionText.setText(variablesToCCB.getDescription());
		notesText.setText(variablesToCCB.getNotes());

	}

	/**
	 * Disposes only when updateData returns 1, so a failed check keeps the dialog open for
	 * correction.
	 */
	void OnOK() {
		int status;
		status = updateData();
		if (status == 1) {
			dispose();
		}
	}

	void OnCancel() {
		dispose();
	}

	/**
	 * Maps each Variable from studio to its name and stores its type in toolTips at the same
	 * index. For example, variables (total, int) and (code, String) give items [total, code] and
	 * tooltips [int, String]. When studio has no list for tempDefID, this returns null and leaves
	 * toolTips unchanged.
	 */
	private Vector getVariableList() {
		Vector temp;
		Vector var = studio.getVariableList(tempDefID);
		temp = new Vector();
		if (var != null) {

			toolTips = new String[var.size()];
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
				toolTips[i] = variable.getType();
			}

		} else {
			temp = var;
		}

		return temp;
	}

	/**
	 * Keys are the label texts set in init, such as "Container Name". Values come from the
	 * action's stored fields, not from the widgets.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();

		hm.put(getNameLabel().getText(), variablesToCCB.getName());
		hm.put(getCcbStringLabel().getText(), variablesToCCB.getCcbString());
		hm.put(getDescriptionLabel().getText(), variablesToCCB.getDescription());
		hm.put(getNotesLabel().getText(), variablesToCCB.getNotes());

		return hm;
	}

	public JLabel getNameLabel() {
		return nameLabel;
	}

	public void setNameLabel(JLabel nameLabel) {
		this.nameLabel = nameLabel;
	}

	public JLabel getCcbStringLabel() {
		return ccbStringLabel;
	}

	public void setCcbStringLabel(JLabel ccbStringLabel) {
		this.ccbStringLabel = ccbStringLabel;
	}

	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}

	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}

	public JLabel getNotesLabel() {
		return notesLabel;
	}

	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}

}
