/*
 * Shows a modal form for editing a worklist event node's properties, which are held in a Hashtable
 * of string keys taken from the node when the dialog is built. The constructor builds the widgets
 * in init, which lays them out through constructUI, then copies the table into them with
 * updateDialog, then shows the dialog. Most combo boxes list the process variable names for the
 * given definition id, with a blank first entry. On OK, updateData validates the fields and writes
 * them back into the same table, and OnOK rolls the table back if any check fails; Cancel only
 * disposes. When the IsBfbProcess property is "yes", a required Process Name row is added and the
 * window is made taller.
 */
package com.talnevia.workbench.studio.figures.eventfigures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.figures.EventNode;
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * WorklistDialog.java
 * This defines the dialog for configuring
 * the worklist node on the process.
 */
public class WorklistDialog extends FriendlyDialog {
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
	 * Fixed choices for the first Assigned To box; choosing "Group" reveals the Parallel checkbox.
	 * The leading blank entry is the default selection, which updateData rejects.
	 */
	private static final String[] cols = {"", "Group", "Role", "User"};
	private JLabel parallelCheckLbl;
	private JCheckBox parallelStatusChk;
	private JLabel effectiveFrmLabel;
	private JComboBox effectiveFrmCombo;
	private JLabel processLabel;
	private JTextField processField;
	/**
	 * Read once per dialog, before the constructor body runs. A value of "yes" in any case adds
	 * the Process Name row, loads it in updateDialog, makes it required in updateData and raises
	 * the window height from 550 to 580.
	 */
	String flag = ResourcePropertyManager.get("IsBfbProcess");
	
	/**
	 * Source of the variable names offered in the combo boxes, queried with tempDefID.
	 */
	ProcessDrawing studio;
	String tempDefID;
	/**
	 * Property table shown and edited by this dialog. It is assigned only in the constructor, and
	 * OnOK restores its contents in place rather than replacing it.
	 */
	private Hashtable worklisthash;
		
	/**
	 * Constructor for the WorklistDialog.
	 * @param dialog the parent of this dialog.
	 * @param title the name of the dialog.
	 */
	public WorklistDialog(Dialog dialog, String title, EventNode eventNode, ProcessDrawing std, String defID) {
	   // The third argument makes the dialog modal, so the setVisible(true) call at the end blocks
	   // until OnOK or OnCancel disposes it.
	   super(dialog, title, true);        
	   worklisthash = eventNode.getWorkListProperties();
	   // studio and tempDefID are set before init because getVariableList, called while the combo
	   // boxes are built, reads both.
	   studio = std;
	   tempDefID = defID;
	   init();
	   // Must follow init, since updateDialog writes into the components that init creates.
	   updateDialog();
	   setResizable(false);
	   // The button panel ends at y 493 in the default layout, or 40 px lower at y 533 when the
	   // process row is added; each height leaves room below it.
	   if("yes".equalsIgnoreCase(flag)) {
		   setSize(550, 580);
	   }
	   else {
	   setSize(550, 550);
	   }
	   Point p = WindowAligner.alignWindow(this);
	   setLocation(p);
	// show the dialog
	   setVisible(true);
	}
	/**
	 * Updates the worklist properties stored in a hash table
	 * onto the dialog
	 */
	public void updateDialog(){
		// With no property table, every widget keeps its blank default.
		if (worklisthash == null)
			return;
		// Each value is cast to String, so any other stored type throws ClassCastException here.
		// processName, recordName, Notes and Description are used as stored, while most other
		// values lose one leading "$" below.
		String processName = (String)worklisthash.get("processName") ;
		String Applicationname = (String)worklisthash.get("ApplicationName");
		String AssignedBy =(String) worklisthash.get("AssignedBy");
		String AssignedTo = (String)worklisthash.get("AssignedTo");
		String AssignedTo1 = (String)worklisthash.get("AssignedTo1");
		String EffectiveFrom =(String) worklisthash.get("EffectiveFrom");		
		String recordName = (String)worklisthash.get("recordName");
		String detailURL = (String)worklisthash.get("detailURL");
		String Status = (String)worklisthash.get("Status");
		String Comments = (String)worklisthash.get("Comments");  
		String RecordKey = (String)worklisthash.get("RecordKey");
		String Notes = (String)worklisthash.get("Notes");
		String Description = (String)worklisthash.get("Description");
		String variablecheck = (String)worklisthash.get("VariableCheck");
		 
		// A leading "$" is removed before display: "$orderId" shows as "orderId", which matches
		// the plain names listed by getVariableList.
		if((Applicationname != null ) && (Applicationname.startsWith("$")))
			Applicationname = Applicationname.substring(1,Applicationname.length( ));
		if((AssignedBy != null ) && (AssignedBy.startsWith("$")))
			AssignedBy = AssignedBy.substring(1,AssignedBy.length( ));
		// The Parallel controls are shown only when the stored assignee is "$Group" in any case,
		// such as "$group". A plain "Group" without the "$" leaves them hidden.
		if((AssignedTo != null ) && (AssignedTo.startsWith("$"))) {
			AssignedTo = AssignedTo.substring(1,AssignedTo.length( ));
			if (AssignedTo.equalsIgnoreCase("Group") ) {
				parallelCheckLbl.setVisible(true);
				parallelStatusChk.setVisible(true);
			}			
			else {
				parallelCheckLbl.setVisible(false);
				parallelStatusChk.setVisible(false);
			}
		}
		else {
			parallelCheckLbl.setVisible(false);
			parallelStatusChk.setVisible(false);
		}
		if((AssignedTo1 != null ) && (AssignedTo1.startsWith("$")))
			AssignedTo1 = AssignedTo1.substring(1,AssignedTo1.length( ));
		if((EffectiveFrom != null ) && (EffectiveFrom.startsWith("$")))
			EffectiveFrom = EffectiveFrom.substring(1,EffectiveFrom.length( ));		
		if((Status != null ) && (Status.startsWith("$")))
			Status = Status.substring(1,Status.length( ));
		if((Comments != null ) && (Comments.startsWith("$")))
			Comments = Comments.substring(1,Comments.length( ));		
		if((RecordKey != null ) && (RecordKey.startsWith("$")))
			RecordKey = RecordKey.substring(1,RecordKey.length( ));
		if(variablecheck != null ){
			if(variablecheck.equalsIgnoreCase("true"))
				parallelStatusChk.setSelected(true);
			else
				parallelStatusChk.setSelected(false);			
		}			
		if((detailURL != null ) && (detailURL.startsWith("$")))
			detailURL = detailURL.substring(1,detailURL.length( ));	
		if((RecordKey != null ) && (RecordKey.startsWith("$")))
			RecordKey = RecordKey.substring(1,RecordKey.length( ));
		
		taskNameTxt.setText(Applicationname);
		// An editable combo displays a stored value even when it is not in its list. statusCombo
		// is not editable, so a Status that matches no entry leaves its selection unchanged.
		assigned_ByCombo.setSelectedItem(AssignedBy);
		assigned_ToCombo1.setSelectedItem(AssignedTo);
		assigned_ToCombo2.setSelectedItem(AssignedTo1);
		effectiveFrmCombo.setSelectedItem(EffectiveFrom);
		statusCombo.setSelectedItem(Status);
		commentsBox.setSelectedItem(Comments);
		appIdComboBox.setSelectedItem(RecordKey);
		notesText.setText(Notes);
		descriptionText.setText(Description);
		recordNameComboBox.setSelectedItem(recordName);
		detailURLComboBox.setSelectedItem(detailURL);
		// Applied after the combo selections, so the Assigned To listener, which clears the box
		// for non-Group choices, cannot override the stored flag. Any value other than "true" in
		// any case, including null, unchecks the box.
		if("true".equalsIgnoreCase(variablecheck)) {
			parallelStatusChk.setSelected(true);
		}
		else {
			parallelStatusChk.setSelected(false);
		}
		if("yes".equalsIgnoreCase(flag)) {
			processField.setText(processName);
		}
	}
	private void init() {
		// With the layout set to null, each component needs explicit bounds, which addComponent
		// supplies.
		worklistPanel = (JPanel)getContentPane();
		worklistPanel.setLayout(null);
		effectiveFrmLabel = new JLabel();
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
		// Uses the fixed cols list instead of variable names and stays editable, so typed text is
		// accepted as well.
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
		// Unlike the other variable combos, this one is left non-editable, so Status must be one
		// of the listed names. Its blank entry is rejected by updateData.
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
		
		cancelButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				OnCancel();
			}
		});
		
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				OnOK();
			}
		});
		
		// Choosing exactly "Group" (case-sensitive here, unlike updateDialog) shows the Parallel
		// controls. Any other value hides them and unchecks the box, so no selection from an
		// earlier Group choice is carried forward.
		assigned_ToCombo1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if("Group".equals(assigned_ToCombo1.getSelectedItem())){
					parallelStatusChk.setVisible(true);
					parallelCheckLbl.setVisible(true);
				}
				else{
					parallelStatusChk.setVisible(false);
					parallelCheckLbl.setVisible(false);
					parallelStatusChk.setSelected(false);
				}
			}
		});
		constructUI();
	}
	public void constructUI(){
		// i is the y coordinate of the current row. Rows are 23 px tall and start 40 px apart:
		// Task Name sits at y 20 without the process row and at y 60 with it.
		int i=20;
		
		if("yes".equalsIgnoreCase(flag)) {
			addComponent(worklistPanel, processLabel, 20, i, 110, 23);
			addComponent(worklistPanel, processField, 130, i, 300, 23);
			i+=40;
		}
		addComponent(worklistPanel, textLbl, 20, i, 110, 23);
		addComponent(worklistPanel, taskNameTxt, 130, i, 300, 23);
		
		i+=40;
		addComponent(worklistPanel, assigned_By, 20, i, 110, 23);
		addComponent(worklistPanel, assigned_ByCombo, 130, i, 100, 23);
		i+=40;
		addComponent(worklistPanel, assigned_To, 20, i, 110, 23);
		addComponent(worklistPanel, assigned_ToCombo1, 130, i, 100, 23);
		addComponent(worklistPanel, assigned_ToCombo2, 240, i, 190, 23);
		// The checkbox sits at x 440, with its label to its right at x 470.
		addComponent(worklistPanel, parallelCheckLbl, 470, i, 150, 23);
		addComponent(worklistPanel, parallelStatusChk, 440, i, 20, 23);
		
		i+=40;
		addComponent(worklistPanel, effectiveFrmLabel, 20, i, 110, 23);
		addComponent(worklistPanel, effectiveFrmCombo, 130, i, 100, 23);
		
		i+=40;
		addComponent(worklistPanel, status, 20, i, 110, 23);
		addComponent(worklistPanel, statusCombo, 130, i, 100, 23);
		i+=40;
		addComponent(worklistPanel, commentsLabel, 20, i, 110, 23);
		addComponent(worklistPanel, commentsBox, 130, i, 350, 23);
		i+=40;
		addComponent(worklistPanel, appId, 20, i, 110, 23);
		addComponent(worklistPanel, appIdComboBox, 130, i, 100, 23);
		i+=40;
		addComponent(worklistPanel, recordName, 20, i, 110, 23);
		addComponent(worklistPanel, recordNameComboBox, 130, i, 100, 23);
		i+=40;
		addComponent(worklistPanel, detailURL, 20, i, 110, 23);
		addComponent(worklistPanel, detailURLComboBox, 130, i, 350, 23);
		i+=40;
		addComponent(worklistPanel, notesLabel, 20, i, 110, 23);
		addComponent(worklistPanel, notesText, 130, i, 350, 23);
		i+=40;
		addComponent(worklistPanel, descriptionLabel, 20, i, 110, 23);
		addComponent(worklistPanel, descriptionText, 130, i, 350, 23);
		i+=40;
		addComponent(worklistPanel, buttonPanel, 120, i, 300, 33);
	}
	public void addComponent(Container cont, Component comp, int x, int y, int width, int height){
		// Bounds are required because the content pane has no layout manager to size or place the
		// component.
		comp.setBounds(x,y,width,height);
		cont.add(comp);
	}
	/* Cancels the dialog, thereby any changes made are discarded.
	 */
	public void OnCancel(){
		dispose();
	}
	/* Updates properties from dialog and closes the dialog.
	 */
	public void OnOK(){
		// A shallow snapshot of the keys and values, taken before updateData starts writing into
		// worklisthash.
		Hashtable saved = (Hashtable)worklisthash.clone();
		int status =updateData();
		// 1 means every check passed and the dialog closes. Otherwise the snapshot is restored
		// with clear and putAll, which keeps the same table object, and the dialog stays open for
		// correction.
		if(status==1)
		dispose();
		else {
			worklisthash.clear();
			worklisthash.putAll(saved);
		}
	
	}
	/*
	 *  Updates properties to the worklist node.
	 */
	private int  updateData(){
		
		// Checks run top to bottom and stop at the first failure. Values that passed earlier
		// checks are stored in worklisthash, and OnOK restores the previous values on failure.
		if((null==taskNameTxt.getText())|| taskNameTxt.getText().equals("") ){
			// The task name is tested without trimming, so a name made only of spaces passes this
			// check.
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the application Name.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("ApplicationName", taskNameTxt.getText());
		// This check trims the value, so a selection of "  " is rejected here.
		if((null==assigned_ByCombo.getSelectedItem())||(assigned_ByCombo.getSelectedItem().toString().trim().equals("")) ){
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the AssignedBy field.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("AssignedBy",assigned_ByCombo.getSelectedItem().toString());
		// This check and the later required checks compare with "" without trimming, so a value
		// made only of spaces is accepted and saved.
		if((null==assigned_ToCombo1.getSelectedItem())||(assigned_ToCombo1.getSelectedItem().equals("")) ){
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the AssignedTo field.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("AssignedTo",assigned_ToCombo1.getSelectedItem().toString());
		// Uses the same message as the previous check, so an empty box in either Assigned To slot
		// shows identical error text.
		if((null==assigned_ToCombo2.getSelectedItem())||(assigned_ToCombo2.getSelectedItem().equals("")) ){			
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the AssignedTo field.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
	    } 
		else
			worklisthash.put("AssignedTo1",assigned_ToCombo2.getSelectedItem().toString());
		if((null==statusCombo.getSelectedItem())||(statusCombo.getSelectedItem().equals("")) ){
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the status value for the task", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("Status",statusCombo.getSelectedItem().toString());
		
		if((null==appIdComboBox.getSelectedItem())||(appIdComboBox.getSelectedItem().equals("")) ){
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Enter the application Id.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("RecordKey",appIdComboBox.getSelectedItem().toString());
		if((null==recordNameComboBox.getSelectedItem())||(recordNameComboBox.getSelectedItem().equals(""))){
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the Record Name for the task", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("recordName",recordNameComboBox.getSelectedItem().toString());
		if((null==detailURLComboBox.getSelectedItem())||(detailURLComboBox.getSelectedItem().equals("")) ){
			JOptionPane.showMessageDialog(
				SwingUtilities.getRootPane(this),
					"Please select the Deatil URL for the task", "Error",
					JOptionPane.ERROR_MESSAGE);
			return 0;
		} 
		else
			worklisthash.put("detailURL",detailURLComboBox.getSelectedItem().toString());
		// Comments and EffectiveFrom are optional: a null selection is stored as an empty string,
		// and the blank list entry is stored unchanged.
		if(commentsBox.getSelectedItem() != null)
			worklisthash.put("Comments", commentsBox.getSelectedItem().toString());
		else
			worklisthash.put("Comments", "");
		if(effectiveFrmCombo.getSelectedItem() != null)
			worklisthash.put("EffectiveFrom",effectiveFrmCombo.getSelectedItem().toString());
		else
			worklisthash.put("EffectiveFrom","");
		// Notes and Description are always written, whether empty or not.
		worklisthash.put("Notes", notesText.getText().toString());
		worklisthash.put("Description",  descriptionText.getText().toString());
		// Stored as the string "true" or "false", which updateDialog reads back with a
		// case-insensitive match.
		if(parallelStatusChk.isSelected())
			worklisthash.put("VariableCheck","true");
		else
			worklisthash.put("VariableCheck","false");	
		
		// This check runs last, after the other values are already in the table, so a missing
		// process name relies on the rollback in OnOK to undo them. In the default mode, any
		// existing processName key is removed.
		if("yes".equalsIgnoreCase(flag)) {
			if((processField.getText() == null) || ("".equalsIgnoreCase(processField.getText().trim()))){
				JOptionPane.showMessageDialog(
						SwingUtilities.getRootPane(this),
						"Please Enter the Process Name ", "Error",
						JOptionPane.ERROR_MESSAGE);
				return 0;
			}
			else {
				worklisthash.put("processName",  processField.getText().trim());	    		
			}
		}
		else
				worklisthash.remove("processName");
		
		// Reached only when every required field, plus the process name in "yes" mode, is
		// non-empty.
		return 1;
	}
	private  Vector getVariableList() {
		// The studio is queried again on every call, so each combo box receives its own Vector.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		// This blank first entry is what each variable combo shows by default and what the
		// required-field checks treat as missing.
		temp.add("");
		// A null variable list yields a list holding only the blank entry. Each element is cast to
		// Variable, so the list must contain only Variable objects.
		if(var != null) {
			for(int i=0; i<var.size(); i++) {
				Variable variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
}
