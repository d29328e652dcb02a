/*
 * Shows a form with KeyName, Description and Notes fields that edits one
 * ActionRemoveGlobalVariable in place. The constructor builds the widgets, copies the action's
 * current values into them with updateDialog, then sizes, positions and shows the window. Pressing
 * Ok checks that the key field is not empty. When it has text, the window is disposed and
 * updateData writes the three fields back into the same action object. Cancel disposes without
 * writing anything.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Dialog used to edit the key, description and notes of an
 * ActionRemoveGlobalVariable.
 * 
 */
public class ActionRemoveGlobalVariableDialog extends FriendlyDialog implements ActionListener {
	private JPanel jpanel;

	private JPanel buttonPanel;

	private JLabel lkeyname;

	private JTextField tkeyname;

	private JLabel ldescription;

	private JTextField tdescription;

	private JLabel lnotes;

	private JTextArea tanotes;

	private JButton ok;

	private JButton cancel;

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * The action being edited; both updateDialog and updateData do nothing when it is null.
	 */
	private ActionRemoveGlobalVariable myObject;

	private String tempDefID;

	private String title;

	private String type = "";

	/**
	 * The constructor the action panels call by reflection; this dialog needs no ProcessDrawing.
	 */
	public ActionRemoveGlobalVariableDialog(Dialog frame, String title, ActionRemoveGlobalVariable argActiongetGlobal,
			ProcessDrawing std, String defID) {
		this(frame, title, argActiongetGlobal, defID);
	}

	public ActionRemoveGlobalVariableDialog(Dialog frame, String title, ActionRemoveGlobalVariable argActiongetGlobal,
			String defID) {
		super(frame, title, true);
		myObject = argActiongetGlobal;
		tempDefID = defID;
		// The widgets must exist before updateDialog fills them, and pack follows both so the size
		// reflects the filled fields. alignWindow then runs on a window that already has its
		// packed size.
		jbinit();

		updateDialog();

		pack();

		Point p = WindowAligner.alignWindow(this);

		setLocation(p);

		setResizable(false);

		setVisible(true);
	}

	public void jbinit() {
		jpanel = new JPanel();

		buttonPanel = new JPanel();

		jpanel.setLayout(gridBagLayout1);

		lkeyname = new JLabel("KeyName");

		// Labels sit in column 0 and inputs in column 1, one row each for key, description and
		// notes. An ipadx of 13 pads each label and 191 widens each input.
		jpanel.add(lkeyname, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(10, 7, 10, 8), 13, 0));

		ldescription = new JLabel("Description");

		jpanel.add(ldescription, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(10, 14, 10, 8), 13, 0));

		lnotes = new JLabel("Notes");

		jpanel.add(lnotes, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(10, 21, 10, 8), 13, 0));

		tkeyname = new JTextField(20);

		tkeyname.setBackground(new Color(255, 255, 255));

		jpanel.add(tkeyname, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(10, 0, 10, 15), 191, 6));

		tdescription = new JTextField(20);

		tdescription.setBackground(new Color(255, 255, 255));

		jpanel.add(tdescription, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(10, 1, 10, 15), 191, 6));

		tanotes = new JTextArea(5, 20);

		tanotes.setBackground(new Color(255, 255, 255));

		// The notes area is wrapped in a scroll pane and spans two columns and two rows.
		jpanel.add(new JScrollPane(tanotes), new GridBagConstraints(1, 2, 2, 2, 0.0, 0.0, GridBagConstraints.NORTH,
				GridBagConstraints.NONE, new Insets(10, 2, 10, 15), 191, 6));

		ok = new JButton("  Ok  ");

		ok.addActionListener(this);

		cancel = new JButton("Cancel");

		cancel.addActionListener(this);

		buttonPanel.add(ok, null);

		buttonPanel.add(cancel, null);

		getContentPane().add(jpanel);

		// The form panel is added without a constraint and the button panel at South, so the
		// buttons sit below the form.
		getContentPane().add(buttonPanel, "South");
	}

	public void actionPerformed(ActionEvent ae) {
		// getDeployedLocation both validates and disposes. updateData runs only when it returns a
		// non-empty key, so an empty key leaves the dialog open and the action unchanged.
		if (ae.getSource().equals(ok)) {
			if (!("").equals(getDeployedLocation())) {
				updateData();
			}
		}

		if (ae.getSource().equals(cancel)) {
			dispose();
		}
	}

	/**
	 * Returns the key text as typed. For an empty field it shows a warning and returns the empty
	 * string without closing; otherwise it disposes the dialog first.
	 */
	public String getDeployedLocation() {
		String filename = tkeyname.getText();
		if (("").equals(filename)) {
			JOptionPane.showMessageDialog(null, "The KeyName name cannot be empty", "Enter the KeyName",
					JOptionPane.WARNING_MESSAGE);
		} else {
			dispose();
		}

		return (filename);
	}

	void updateData() {
		if (myObject == null)
			return;

		// Notes and description are stored as typed, while the key is trimmed. This runs after
		// dispose, and Swing fields still return their text then.
		myObject.setNotes(tanotes.getText());
		myObject.setDescription(tdescription.getText());
		myObject.setKey(tkeyname.getText().trim());
	}

	void updateDialog() {
		if (myObject == null)
			return;

		// The reverse of updateData: copies the action's current values into the three fields.
		tkeyname.setText(myObject.getKey());

		tanotes.setText(myObject.getNotes());

		tdescription.setText(myObject.getDescription());
	}
}
