/*
 * Builds a modal Swing dialog that edits one ActionWorklist task from a process drawing, with
 * fields for task name, assignee, status, comments, application details, notes and description.
 * The constructor calls init, which creates the widgets and hands them to constructUI for absolute
 * placement, then calls updateDialog, which copies the worklist object's stored values into those
 * widgets. On OK, updateData checks the required fields and only then writes every field back to
 * the same worklist object. Most combo boxes offer the process variables returned by
 * ProcessDrawing for the current definition id. The IsBfbProcess property adds a process-name row
 * and makes that field required.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionWorklistDialog extends FriendlyDialog {

	private JPanel worklistPanel;
	private JLabel textLbl;
	private JLabel assigned_By;
	private JLabel assigned_To;
	private JLabel status;
	private JLabel appId;
	private JLabel recordName;
	private JLabel detailURL;
	private JTextField taskNameTxt;
	private JComboBox appIdComboBox;
	private JComboBox recordNameComboBox;
	private JComboBox detailURLComboBox;
	private JComboBox assigned_ToCombo1;
	private JComboBox assigned_ToCombo2;
	private JComboBox assigned_ByCombo;
	private JComboBox statusCombo;
	private JLabel commentsLabel;
	private JComboBox commentsBox;
	private JLabel notesLabel;
	private JTextField notesText;
	private JLabel descriptionLabel;
	private JTextField descriptionText;
	private JButton okButton;
	private JButton cancelButton;
	private JPanel buttonPanel;

	/**
	 * Choices for the assignee category combo: a blank first entry, then the three categories;
	 * only "Group" shows the parallel checkbox.
	 */
	private static final String cols[] = { "", "Group", "Role", "User" };

	private JLabel parallelCheckLbl;
	private JCheckBox parallelStatusChk;

	private JLabel effectiveFrmLabel;
	private JComboBox effectiveFrmCombo;
	
	private JLabel processLabel;
	private JTextField processField;
	
	/**
	 * Read once per dialog instance; a null value never equals "yes", so it behaves like any
	 * non-"yes" value and hides the process row.
	 */
	String flag = ResourcePropertyManager.get("IsBfbProcess");
	ProcessDrawing studio;
	String tempDefID;
	/**
	 * The object this dialog reads from and writes into; edits land on this same instance, and
	 * nothing new is returned to the caller.
	 */
	ActionWorklist worklistObj;

	/**
	 * Modal constructor: because the dialog is modal, setVisible(true) at the end blocks until
	 * OnOK or OnCancel disposes it, so the worklist object already holds any accepted edits when
	 * this returns.
	 */
	public ActionWorklistDialog(Dialog dialog, String title, ActionWorklist obj, ProcessDrawing std, String defID) {
		super(dialog, title, true);

		studio = std;
		tempDefID = defID;
		worklistObj = obj;

		init();
		updateDialog();
		setResizable(false);
		// The process row adds one 40-pixel step to the layout: with the flag the button panel
		// sits at y 500 and ends at 533, without it at 460 and 493, hence 580 against 550.
		if("yes".equalsIgnoreCase(flag)){
			setSize(550, 580);
		}
		else{
			setSize(550, 550);
		}

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		setVisible(true);
	}

	/**
	 * Same setup as the modal constructor, but it also passes the label-to-value map from
	 * getDialogFields to setFieldhash and leaves the dialog hidden, so it returns at once without
	 * user input.
	 */
	public ActionWorklistDialog(Dialog dialog, String title, ActionWorklist obj, ProcessDrawing std,
			String defID, String title1) {
		super(dialog, title, true);

		studio = std;
		tempDefID = defID;
		worklistObj = obj;

		init();
		updateDialog();
		setResizable(false);
		// getDialogFields reads the worklist object directly, so this constructor needs a non-null
		// object, unlike updateDialog, which returns early on null.
		setFieldhash(getDialogFields());
		if("yes".equalsIgnoreCase(flag)){
			setSize(550, 580);
		}
		else{
			setSize(550, 550);
		}

		Point p = WindowAligner.alignWindow(this);
		setLocation(p);

		setVisible(false);
	}

	/**
	 * Copies stored values into the widgets, passing each through EBPACUtility.removeVar; blank or
	 * null values leave a widget at its default. Any exception is printed and swallowed, so the
	 * fields after the failing one keep their defaults.
	 */
	private void updateDialog() {
		try {
			if (worklistObj == null) {
				return;
			}

			if (worklistObj.getAppName() != null && worklistObj.getAppName().trim() != "") {
				taskNameTxt.setText(EBPACUtility.removeVar(worklistObj.getAppName()));
			}

			if (worklistObj.getAppId() != null && worklistObj.getAppId().trim() != "") {
				appIdComboBox.setSelectedItem(EBPACUtility.removeVar(worklistObj.getAppId()));
			}

			if (worklistObj.getRecordName() != null && worklistObj.getRecordName().trim() != "") {
				recordNameComboBox.setSelectedItem((EBPACUtility.removeVar(worklistObj.getRecordName())));
			}

			if (worklistObj.getDetailURL() != null && worklistObj.getDetailURL().trim() != "") {
				detailURLComboBox.setSelectedItem(EBPACUtility.removeVar(worklistObj.getDetailURL()));
			}

			if (worklistObj.getAssignCategory() != null && worklistObj.getAssignCategory().trim() != "") {
				assigned_ToCombo1.setSelectedItem(EBPACUtility.removeVar(worklistObj.getAssignCategory()));

				// Mirrors the category combo listener so an opened Group task shows the parallel
				// checkbox; this comparison ignores case, while the listener requires exactly
				// "Group".
				if (EBPACUtility.removeVar(worklistObj.getAssignCategory()).equalsIgnoreCase("Group")) {
					parallelCheckLbl.setVisible(true);
					parallelStatusChk.setVisible(true);
				} else {
					parallelCheckLbl.setVisible(false);
					parallelStatusChk.setVisible(false);
				}

			} else {

				parallelCheckLbl.setVisible(false);
				parallelStatusChk.setVisible(false);
			}

			if (worklistObj.getAssignedTo() != null && worklistObj.getAssignedTo().trim() != "") {
				assigned_ToCombo2.setSelectedItem(EBPACUtility.removeVar(worklistObj.getAssignedTo()));
			}

			if (worklistObj.getAssignedBy() != null && worklistObj.getAssignedBy().trim() != "") {
				assigned_ByCombo.setSelectedItem(EBPACUtility.removeVar(worklistObj.getAssignedBy()));
			}

			// The parallel checkbox state is stored in the object's variable property as the
			// string "true" or "false"; anything other than "true" in any case leaves it
			// unchecked.
			if ("true".equalsIgnoreCase(worklistObj.isVariable())) {
				parallelStatusChk.setSelected(true);
			} else {
				parallelStatusChk.setSelected(false);
			}

			// Status and comments are set without a null check; statusCombo is not editable, so a
			// value that is not in its variable list leaves the selection unchanged.
			statusCombo.setSelectedItem(EBPACUtility.removeVar(worklistObj.getStatus()));

			commentsBox.setSelectedItem(EBPACUtility.removeVar(worklistObj.getComments()));

			if (null != worklistObj.getEffectiveFrm() && worklistObj.getEffectiveFrm().trim() != "") {
				effectiveFrmCombo.setSelectedItem(EBPACUtility.removeVar(worklistObj.getEffectiveFrm()));
			}

			notesText.setText(worklistObj.getNotes());
			descriptionText.setText(worklistObj.getDesc());

			// The process name is loaded only when the process row is part of the layout.
			if("yes".equalsIgnoreCase(flag)){
				if(worklistObj.getProcessName() != null && !"".equalsIgnoreCase(worklistObj.getProcessName()) ){
					processField.setText(worklistObj.getProcessName());
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void init() {

		// The content pane gets a null layout because constructUI places every widget with
		// explicit bounds through addComponent.
		worklistPanel = (JPanel) getContentPane();
		worklistPanel.setLayout(null);

		effectiveFrmLabel = new JLabel();
		// Every variable combo gets its own list from getVariableList, so each starts on the blank
		// first entry.
		effectiveFrmCombo = new JComboBox(getVariableList());
		effectiveFrmCombo.setEditable(true);

		textLbl = new JLabel();
		taskNameTxt = new JTextField();

		appId = new JLabel();
		recordName = new JLabel();
		detailURL = new JLabel();
		appIdComboBox = new JComboBox(getVariableList());
		appIdComboBox.setEditable(true);
		recordNameComboBox = new JComboBox(getVariableList());
		recordNameComboBox.setEditable(true);
		detailURLComboBox = new JComboBox(getVariableList());
		detailURLComboBox.setEditable(true);

		assigned_To = new JLabel();

		assigned_ToCombo1 = new JComboBox(cols);
		assigned_ToCombo1.setEditable(true);

		parallelCheckLbl = new JLabel();

		parallelStatusChk = new JCheckBox();

		assigned_By = new JLabel();
		assigned_ByCombo = new JComboBox(getVariableList());
		assigned_ByCombo.setEditable(true);
		assigned_ToCombo2 = new JComboBox(getVariableList());
		assigned_ToCombo2.setEditable(true);

		status = new JLabel();
		statusCombo = new JComboBox(getVariableList());

		commentsLabel = new JLabel();

		commentsBox = new JComboBox(getVariableList());
		commentsBox.setEditable(true);

		effectiveFrmCombo = new JComboBox(getVariableList());
		effectiveFrmCombo.setEditable(true);

		notesLabel = new JLabel();

		descriptionLabel = new JLabel();

		notesText = new JTextField();
		descriptionText = new JTextField();

		okButton = new JButton();
		cancelButton = new JButton();
		buttonPanel = new JPanel();

		// Setting text labels
		textLbl.setText("Task Name");
		appId.setText("Application Id");
		recordName.setText("Application Name");
		detailURL.setText("Details URL");
		assigned_To.setText("Assigned To");
		effectiveFrmLabel.setText("Effective From");
		parallelCheckLbl.setText("Parallel");
		assigned_By.setText("Assigned By");
		status.setText("Status");
		commentsLabel.setText("Comments");
		notesLabel.setText("Notes");
		descriptionLabel.setText("Description");
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('C');
		okButton.setText("Ok");
		okButton.setMnemonic('O');
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		processLabel = new JLabel();
		processLabel.setText("Process Name");
		processField = new JTextField();
		// Cancel only disposes, so nothing typed is written to the worklist object.
		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}

		});
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				OnOK();
			}

		});

		// The parallel option only applies to group assignments
		assigned_ToCombo1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Any category other than exactly "Group" hides the checkbox and also clears it,
				// so updateData then stores "false" for the parallel flag.
				if (assigned_ToCombo1.getSelectedItem().toString().equals("Group")) {
					parallelStatusChk.setVisible(true);
					parallelCheckLbl.setVisible(true);
				} else {
					parallelStatusChk.setVisible(false);
					parallelCheckLbl.setVisible(false);
					parallelStatusChk.setSelected(false);
				}

			}
		});
		// Layout runs last, after every widget and listener exists, since constructUI only
		// positions existing components.
		constructUI();
	}

	public void constructUI() {
		// The process name row is shown only for BfB processes
		int i=20;
		// Each row sits 40 pixels below the last, starting at y 20; the optional process row
		// pushes every later row down by one step.
		if("yes".equalsIgnoreCase(flag)){
			addComponent(worklistPanel, processLabel, 20, i, 110, 23);
			addComponent(worklistPanel, processField, 130, i, 300, 23);
			i=i+40;
		}
		addComponent(worklistPanel, textLbl, 20, i, 110, 23);
		addComponent(worklistPanel, taskNameTxt, 130, i, 300, 23);
		
		i=i+40;
		addComponent(worklistPanel, assigned_By, 20, i, 110, 23);
		addComponent(worklistPanel, assigned_ByCombo, 130, i, 100, 23);

		i=i+40;
		addComponent(worklistPanel, assigned_To, 20, i, 110, 23);
		addComponent(worklistPanel, assigned_ToCombo1, 130, i, 100, 23);
		addComponent(worklistPanel, assigned_ToCombo2, 240, i, 190, 23);
		// The checkbox sits at x 440 with its label to the right at 470, after the assignee combo
		// that ends at 430.
		addComponent(worklistPanel, parallelCheckLbl, 470, i, 150, 23);
		addComponent(worklistPanel, parallelStatusChk, 440, i, 20, 23);

		i=i+40;
		addComponent(worklistPanel, effectiveFrmLabel, 20, i, 110, 23);
		addComponent(worklistPanel, effectiveFrmCombo, 130, i, 100, 23);

		i=i+40;
		addComponent(worklistPanel, status, 20, i, 110, 23);
		addComponent(worklistPanel, statusCombo, 130, i, 100, 23);

		i=i+40;
		addComponent(worklistPanel, commentsLabel, 20, i, 110, 23);
		addComponent(worklistPanel, commentsBox, 130, i, 350, 23);

		i=i+40;
		addComponent(worklistPanel, appId, 20, i, 110, 23);
		addComponent(worklistPanel, appIdComboBox, 130, i, 100, 23);
		
		i=i+40;
		addComponent(worklistPanel, recordName, 20, i, 110, 23);
		addComponent(worklistPanel, recordNameComboBox, 130, i, 100, 23);
		
		i=i+40;
		addComponent(worklistPanel, detailURL, 20, i, 110, 23);
		addComponent(worklistPanel, detailURLComboBox, 130, i, 350, 23);
		
		i=i+40;
		addComponent(worklistPanel, notesLabel, 20, i, 110, 23);
		addComponent(worklistPanel, notesText, 130, i, 350, 23);
		
		i=i+40;
		addComponent(worklistPanel, descriptionLabel, 20, i, 110, 23);
		addComponent(worklistPanel, descriptionText, 130, i, 350, 23);
		
		i=i+40;
		addComponent(worklistPanel, buttonPanel, 120, i, 300, 33);
	}

	/**
	 * Sets explicit bounds before adding, which is the only positioning a null-layout container
	 * gets.
	 */
	public void addComponent(Container cont, Component comp, int x, int y, int width, int height) {
		comp.setBounds(x, y, width, height);
		cont.add(comp);
	}

	public void OnCancel() {
		dispose();
	}

	public void OnOK() {

		// A result of 1 means everything was saved; on 0 the dialog stays open so the user can
		// correct the field named in the error message.
		int status = updateData();
		if (status == 1) {
			dispose();
		}

	}

	/**
	 * Validates the required fields, then stores the fields in order, returning 1 on success and 0
	 * at the first missing required value. Nothing is written to worklistObj when a check fails.
	 */
	private int updateData() {

		// The checks are joined with ||, so evaluation stops at the first missing value and only
		// one error message appears. The process-name check passes outright when the flag is not
		// "yes".
		if (!filled(taskNameTxt.getText() != null && !taskNameTxt.getText().equals(""), "Please select the Task Name.")
				|| !filled(appIdComboBox.getSelectedItem() != null && !appIdComboBox.getSelectedItem().toString().trim().equals(""), "Enter the application Id.")
				|| !filled(recordNameComboBox.getSelectedItem() != null && !recordNameComboBox.getSelectedItem().toString().trim().equals(""), "Enter the Record Name ")
				|| !filled(detailURLComboBox.getSelectedItem() != null && !detailURLComboBox.getSelectedItem().toString().trim().equals(""), "Enter the Detail URL ")
				|| !filled(assigned_ToCombo1.getSelectedItem() != null && !assigned_ToCombo1.getSelectedItem().equals(""), "Please select the Assignee Category field.")
				|| !filled(assigned_ToCombo2.getSelectedItem() != null && !assigned_ToCombo2.getSelectedItem().equals(""), "Please select the AssignedTo field.")
				|| !filled(assigned_ByCombo.getSelectedItem() != null && !assigned_ByCombo.getSelectedItem().equals(""), "Please select the AssignedBy field.")
				|| !filled(statusCombo.getSelectedItem() != null && !statusCombo.getSelectedItem().equals(""), "Please select the status value for the task")
				|| !filled(!"yes".equalsIgnoreCase(flag) || (processField.getText() != null && !"".equalsIgnoreCase(processField.getText().trim())), "Please Enter the Process Name ")) {
			return 0;
		}

		// Each value is passed through EBPACUtility.checkIfVariable with a fresh variable list
		// before it is stored.
		worklistObj.setAppName(EBPACUtility.checkIfVariable(taskNameTxt.getText(), getVariableList()));
		worklistObj.setAppId(EBPACUtility.checkIfVariable(appIdComboBox.getSelectedItem().toString(), getVariableList()));
		worklistObj.setRecordName(EBPACUtility.checkIfVariable(recordNameComboBox.getSelectedItem().toString(), getVariableList()));
		worklistObj.setDetailURL(EBPACUtility.checkIfVariable(detailURLComboBox.getSelectedItem().toString(), getVariableList()));
		worklistObj.setAssignCategory(EBPACUtility.checkIfVariable(assigned_ToCombo1.getSelectedItem().toString(), getVariableList()));
		worklistObj.setAssignedTo(EBPACUtility.checkIfVariable(assigned_ToCombo2.getSelectedItem().toString(), getVariableList()));
		worklistObj.setAssignedBy(EBPACUtility.checkIfVariable(assigned_ByCombo.getSelectedItem().toString(), getVariableList()));
		worklistObj.setStatus(EBPACUtility.checkIfVariable(statusCombo.getSelectedItem().toString(), getVariableList()));

		// Effective-from and comments are optional: when blank they are stored as empty strings,
		// not left at their old values.
		if (effectiveFrmCombo.getSelectedItem() != null && !effectiveFrmCombo.getSelectedItem().toString().trim().equals("")) {
			worklistObj.setEffectiveFrm(EBPACUtility.checkIfVariable(effectiveFrmCombo.getSelectedItem().toString(), getVariableList()));
		}
		else {
			worklistObj.setEffectiveFrm("");
		}

		if (commentsBox.getSelectedItem() != null && !commentsBox.getSelectedItem().toString().trim().equals("")) {
			worklistObj.setComments(EBPACUtility.checkIfVariable(commentsBox.getSelectedItem().toString(), getVariableList()));
		} else {
			worklistObj.setComments("");
		}

		// The parallel choice is saved into the variable property, matching how updateDialog reads
		// it back.
		if (parallelStatusChk.isSelected()) {
			worklistObj.setVariable("true");
		} else {
			worklistObj.setVariable("false");
		}

		worklistObj.setNotes(notesText.getText().trim());
		worklistObj.setDesc(descriptionText.getText().trim());
		
		// Without the flag the process name is cleared to null, so a name saved earlier under the
		// flag is removed.
		if("yes".equalsIgnoreCase(flag))
		{
			worklistObj.setProcessName(processField.getText().trim());
		}
		else{
			worklistObj.setProcessName(null);
		}
		return 1;
	}

	/**
	 * Shows a modal error over this dialog's root pane when the value is missing, then returns the
	 * flag unchanged so callers can chain checks.
	 */
	private boolean filled(boolean present, String message) {
		if (!present) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(ActionWorklistDialog.this),
					message, "Error", JOptionPane.ERROR_MESSAGE);
		}
		return present;
	}

	/**
	 * Builds the combo choices: a blank entry first, then the name of each Variable the drawing
	 * holds for tempDefID. Example: variables a and b give ["", "a", "b"]; a null result from the
	 * drawing gives just [""].
	 */
	private Vector getVariableList() {

		// Queried afresh on every call, so the list reflects the drawing at that moment; studio
		// must be set before init runs or this call throws.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		temp.add("");
		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);

				temp.addElement(variable.getName());
			}
		}
		return temp;
	}

	/**
	 * Keys are the label texts set in init, so renaming a label renames its key; values come from
	 * the worklist object, not from the current widget contents.
	 */
	public HashMap getDialogFields() {
		HashMap hm = new HashMap();

		hm.put(textLbl.getText(), worklistObj.getAppName());
		hm.put(assigned_By.getText(), worklistObj.getAssignedBy());
		hm.put(assigned_To.getText(), worklistObj.getAssignedTo());
		hm.put(effectiveFrmLabel.getText(), worklistObj.getEffectiveFrm());
		hm.put(status.getText(), worklistObj.getStatus());
		hm.put(commentsLabel.getText(), worklistObj.getComments());
		hm.put(appId.getText(), worklistObj.getAppId());
		hm.put(recordName.getText(), worklistObj.getRecordName());
		hm.put(detailURL.getText(), worklistObj.getDetailURL());
		hm.put(descriptionLabel.getText(), worklistObj.getDescription());
		hm.put(notesLabel.getText(), worklistObj.getNotes());
		return hm;

	}

}
