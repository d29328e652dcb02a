/*
 * Shows a TaskNode's ID, name and notes in a grid, its four event action lists in tabs, and Ok and
 * Cancel below. The public constructors differ only in the builder code they pass to the private
 * one, which builds, fills, packs and shows the dialog in one pass. Because the dialog is modal,
 * setVisible(true) returns only after Ok or Cancel has disposed it, so a caller can read the node
 * as soon as the constructor returns.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.ActionPanel;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Modal property dialog for a TaskNode: the ID read-only, name and notes, and one action panel
 * for each task event (created, activated, executed, marked done). Edits reach the node only on
 * Ok. The constructor form chooses the action set offered, as ActionPanel's constructors do:
 * process builder, application flow builder (one extra argument) or business flow builder (two).
 */
public class TaskDialog extends FriendlyDialog {

	/**
	 * Tab titles in event order. Their indexes 0 to 3 must match the order of the actions array
	 * and of the setters in updateData().
	 */
	private static final String[] TABS = {"Created", "Activated", "Executed", "Marked Done"};

	private JTextField idText = new JTextField(15);
	private JTextField nameText = new JTextField(15);
	private JTextField noteText = new JTextField(15);
	/**
	 * One panel per tab, kept so that updateData() can read each selection back by index.
	 */
	private ActionPanel[] actionPanels = new ActionPanel[TABS.length];
	private TaskNode myObject;

	public TaskDialog(Frame frame, TaskNode obj, ProcessDrawing app) {
		this(frame, obj, app, 0);
	}

	public TaskDialog(Frame frame, TaskNode obj, ProcessDrawing app, String templateDefId) {
		this(frame, obj, app, 1);
	}

	public TaskDialog(Frame frame, TaskNode obj, ProcessDrawing app, String templateDefId, String bfbDefId) {
		this(frame, obj, app, 2);
	}

	/**
	 * builder chooses the ActionPanel constructor: 0 passes the vector, dialog, drawing and
	 * template id; 1 adds a null argument; any other value adds null and "bfb".
	 */
	private TaskDialog(Frame frame, TaskNode obj, ProcessDrawing app, int builder) {
		super(frame, "Task Properties", true);
		myObject = obj;
		JPanel labelPanel = new JPanel(new GridBagLayout());
		idText.setEditable(false);
		String[] labels = {"ID", "Name", "Notes"};
		JTextField[] fields = {idText, nameText, noteText};
		for (int i = 0; i < labels.length; i++) {
			labelPanel.add(new JLabel(labels[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
			labelPanel.add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
		}
		// Read in the same order as TABS, so actions[i] belongs to tab i.
		Vector[] actions = {obj.getCreatedActions(), obj.getActivatedActions(), obj.getExecutedActions(),
				obj.getDoneActions()};
		JTabbedPane tabs = new JTabbedPane();
		for (int i = 0; i < TABS.length; i++) {
			// ActionPanel shows the node's own Vector, or a new empty one for null.
			if (builder == 0)
				actionPanels[i] = new ActionPanel(actions[i], this, app, obj.getTempDefID());
			else if (builder == 1)
				actionPanels[i] = new ActionPanel(actions[i], this, app, obj.getTempDefID(), null);
			else
				actionPanels[i] = new ActionPanel(actions[i], this, app, obj.getTempDefID(), null, "bfb");
			tabs.addTab(TABS[i], actionPanels[i]);
		}
		JButton okButton = new JButton("    Ok    ");
		JButton cancelButton = new JButton("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateData();
				dispose();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		getContentPane().add(labelPanel, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// The fields are filled before pack() so the packed size fits their text. The window is
		// placed after pack(), once its size is known.
		idText.setText(Integer.toString(obj.getID()));
		nameText.setText(obj.getName());
		noteText.setText(obj.getNotes());
		pack();
		setLocation(WindowAligner.alignWindow(this));
		setVisible(true);
	}

	/**
	 * Name and notes are copied as typed, even when empty. Each panel's selection goes to the
	 * matching setter: index 0 to created, 1 to activated, 2 to executed and 3 to done.
	 */
	private void updateData() {
		myObject.setName(nameText.getText());
		myObject.setNotes(noteText.getText());
		myObject.setCreatedActions(actionPanels[0].getSelectedActions());
		myObject.setActivatedActions(actionPanels[1].getSelectedActions());
		myObject.setExecutedActions(actionPanels[2].getSelectedActions());
		myObject.setDoneActions(actionPanels[3].getSelectedActions());
	}
}
