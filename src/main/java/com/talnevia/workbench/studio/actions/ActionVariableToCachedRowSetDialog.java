/*
 * A modal dialog that picks, from the process variables whose type is
 * sun.jdbc.rowset.CachedRowSet, the variable an ActionVariableToCachedRowSet uses. The constructor
 * builds the widgets, preselects the stored name, packs, aligns and shows the dialog. Ok copies
 * the combo selection back into the action and refreshes its text. Cancel only disposes the
 * dialog, so the action keeps its old value.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.ComboBoxRenderer;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionVariableToCachedRowSetDialog extends FriendlyDialog {

	/**
	 * This is the action edited in place, and only updateData writes to it.
	 */
	private ActionVariableToCachedRowSet myObject;

	private ProcessDrawing studio;

	/**
	 * This definition ID is passed to studio.getVariableList to fetch the variables offered.
	 */
	private String tempDefID;

	JLabel label1;

	JButton okButton;

	JButton cancelButton;

	JComboBox comboBox1;

	JPanel centerPanel;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	private JPanel jPanel1 = new JPanel();

	private ComboBoxRenderer comboRenderer;

	/**
	 * Holds the types of the listed variables, index-aligned with the combo items and handed to
	 * the renderer. Each variable query fills it again.
	 */
	private String[] toolTips;

	/**
	 * Create a dialog with the given dialog as owner.
	 * 
	 * @param dialog
	 *            the owner dialog
	 * @param title
	 *            the Dialog title
	 * @param obj
	 *            the object to map
	 */
	public ActionVariableToCachedRowSetDialog(Dialog dialog, String title, ActionVariableToCachedRowSet obj, ProcessDrawing std,
			String defID) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		myObject = obj;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * GUI initialization.
	 */
	public void init() {

		centerPanel = new JPanel();
		label1 = new JLabel("Variables");

		// getCacheRowSetVariables returns an empty Vector rather than null when the drawing has no
		// variables, which gives an empty combo box.
		if (getCacheRowSetVariables() != null) {
			comboBox1 = new JComboBox<>(getCacheRowSetVariables());
		}else
			comboBox1 = new JComboBox<>();

		okButton = new JButton("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});

		// This second query fills toolTips again just before the renderer takes it, so the tool
		// tips line up with the combo items built above.
		if (getCacheRowSetVariables() != null) {
			comboRenderer = new ComboBoxRenderer(toolTips);
		} else {
			comboRenderer = new ComboBoxRenderer();
		}
		comboBox1.setRenderer(comboRenderer);
		centerPanel.setLayout(gridBagLayout1);
		getContentPane().add(centerPanel, java.awt.BorderLayout.CENTER);

		centerPanel.add(label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10,
				10, 10, 5), 0, 0));
		centerPanel.add(comboBox1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
				5, 10, 10), 0, 0));
		
		
		jPanel1.setLayout(gridBagLayout2);
		getContentPane().add(jPanel1, java.awt.BorderLayout.SOUTH);
		jPanel1.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,
				0, 0, 0), 0, 0));
	} // end of init()

	public void okButton_actionPerformed() {
		updateData();
		dispose();
	}

	public void cancelButton_actionPerformed() {
		dispose();
	}

	protected void updateData() {
		// With an empty combo the selected item is null, so the action's variable is cleared.
		myObject.setVariable((String) comboBox1.getSelectedItem());
		myObject.setToString();
	}

	protected void updateDialog() {
		// Selects the item equal to the stored name. If nothing matches, as when the stored name
		// is null, the combo keeps Swing's default of its first item.
		for (int i = 0; i < comboBox1.getItemCount(); i++) {
			if (comboBox1.getItemAt(i).equals(myObject.getVariable())) {
				comboBox1.setSelectedIndex(i);
			}
		}
	}

	/**
	 * Lists every variable name whatever its type, and stores each type at the same index in
	 * toolTips.
	 */
	private Vector getVariableList() {
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			toolTips = new String[var.size()];
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
				toolTips[i] = variable.getType();
			}
		}
		return temp;
	}

	/**
	 * Names of the process variables whose type is a CachedRowSet; the tool
	 * tips hold their types at the same positions.
	 */
	private Vector getCacheRowSetVariables() {
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			toolTips = new String[var.size()];
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				// Type names are compared ignoring case. Matches are packed at the front of
				// toolTips, so with variables a of type String and b of type CachedRowSet the
				// combo holds only b, toolTips[0] holds b's type, and toolTips[1] stays null.
				if ("sun.jdbc.rowset.CachedRowSet".equalsIgnoreCase(variable.getType())) {
					toolTips[temp.size()] = variable.getType();
					temp.addElement(variable.getName());
				}
			}
		}
		return temp;
	}

}
