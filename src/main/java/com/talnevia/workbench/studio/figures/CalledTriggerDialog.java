/*
 * Shows a modal editor for the "called" entry of a node's trigger property table. The constructor
 * reads the node's trigger table and gathers the variable names of the node's process definition
 * from the drawing. It builds an editable combo box from those names, preselects the stored value,
 * then shows the dialog. Ok writes the combo's current text back into the same table under
 * "called", passing it through EBPACUtility.checkIfVariable with the variable names; Cancel just
 * closes and leaves the table untouched.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.NodeInf;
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * CalledTriggerDialog allows user to edit the Called Trigger Property.
 */

class CalledTriggerDialog extends FriendlyDialog {

	private JPanel rootPanel = new JPanel();

	private JPanel buttonPanel = new JPanel();

	private JLabel rootLabel = new JLabel();

	private JComboBox rootCombo;

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private ProcessDrawing studio;

	private NodeInf node;

	/**
	 * The node's own trigger table, so Ok changes the node directly with no separate commit step.
	 */
	private Hashtable triggerList;

	/**
	 * Variable names, not Variable objects; both the combo entries and the checkIfVariable call
	 * use this list.
	 */
	private Vector variables;

	public CalledTriggerDialog(Dialog dialog, String title, ProcessDrawing std,
			NodeInf argNode) {
		// Modal, so setVisible(true) at the end of the constructor blocks until Ok or Cancel
		// disposes the dialog.
		super(dialog, title, true);
		node = argNode;
		triggerList = node.getTriggerProperty();
		studio = std;
		// Must run before init(), which builds the combo box from this list.
		variables = getVariableList();
		init();
		// Runs after init() because it sets the selection on the combo that init() creates.
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * init() initialize the GUI
	 */
	private void init() {
		rootPanel.setLayout(gridBagLayout1);
		rootLabel.setText("Root");
		rootCombo = new JComboBox(variables);
		// Editable so the user can type a value that is not one of the listed variable names.
		rootCombo.setEditable(true);
		getContentPane().add(rootPanel, BorderLayout.CENTER);
		rootPanel.add(rootLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		rootPanel.add(rootCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		okButton.setText("   Ok   ");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		buttonPanel.setLayout(gridBagLayout2);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
	}

	/**
	 * updateData() updates data from user input into the field
	 * triggerList
	 */
	private void updateData() {
		// The editable combo returns the typed or picked text as a String; it goes through
		// checkIfVariable with the known names and then replaces any earlier "called" entry.
		triggerList.put("called", EBPACUtility.checkIfVariable(
				(String) rootCombo.getSelectedItem(), variables));
	}

	/**
	 * updateDialog() updates data from the field triggerList to
	 * the user interface
	 */
	private void updateDialog() {
		if (triggerList != null) {
			String root = (String) triggerList.get("called");
			if (root != null) {
				// A stored value with a leading $ is shown without it, e.g. "$orderId" selects
				// "orderId"; other values are shown as stored.
				if(root.startsWith("$")) {
					rootCombo.setSelectedItem(root.substring(1));
				} else {
					rootCombo.setSelectedItem(root);
				}
			}
		}
	}

	/**
	 * okButton_actionPerformed() update the data and close the dialog
	 */
	private void okButton_actionPerformed() {
		updateData();
		dispose();
	}

	/**
	 * cancelButton_actionPerformed() closes the dialog
	 */
	private void cancelButton_actionPerformed() {
		dispose();
	}

	/** returns the list of variables */
	private Vector getVariableList() {
		String tempDefID = node.getTempDefID();
		Vector variableList = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		// With no variable list for this definition the combo simply starts empty.
		if (variableList != null) {
			for (int i = 0; i < variableList.size(); i++) {
				Variable variable = (Variable) variableList.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
}
