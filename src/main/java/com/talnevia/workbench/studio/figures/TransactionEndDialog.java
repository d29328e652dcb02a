/*
 * Lets the user edit a TransactionEndNode: its name, notes, commit-or-rollback choice, and the two
 * process variables that receive an error flag and an error message. The constructor fills both
 * variable combo boxes with the names of the variables that the ProcessDrawing holds for the
 * node's template definition. It then builds the layout, copies the node's current values into the
 * controls, and shows or hides the window. OK writes every control back into the node and closes,
 * while Cancel only closes, so the node keeps its values. The node must be non-null, because the
 * variable lookup dereferences it before updateDialog's null check runs.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Dialog to enter TransactionEnd Node details
 */
public class TransactionEndDialog extends FriendlyDialog {
	
	/*
	* Label Panel to hold label and textfield
	*/
	private JPanel labelPanel = new JPanel();
	
	private JPanel transactionOptionPanel = new JPanel();

	private JPanel buttonPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private FlowLayout flowLayout1 = new FlowLayout();

	private JLabel idLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private JLabel notesLabel = new JLabel();
	private JLabel idText = new JLabel();
	private JLabel errorFlagVariableLabel = new JLabel();
	private JLabel errorMessageVariableLabel = new JLabel();
	
	private JTextField nameText = new JTextField();
	private JTextField notesText = new JTextField();
	private JComboBox errorMessageVariableCombo;
	private JComboBox errorFlagVariableCombo;
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton commitButton = new JRadioButton();
	private JRadioButton rollbackButton = new JRadioButton();
	private JButton cancelButton = new JButton();
	private JButton okButton = new JButton();

	private Border border1;
	private TitledBorder titledBorder1;

	/*
	* Reference for the current object
	*/
	public TransactionEndNode myObject;
	private ProcessDrawing studio;
	private static String commit="commit";
	private static String rollback="rollback";

	/**
	 * Modal: setVisible(true) at the end blocks until OK or Cancel disposes the dialog, so a
	 * caller can read the updated node as soon as this constructor returns.
	 */
	public TransactionEndDialog(Frame frame, TransactionEndNode obj, ProcessDrawing std)
	{
		super(frame, "Transaction End ", true);
		studio=std;
		myObject = obj;
		// Each combo gets its own list from a separate call. A JComboBox built from a non-empty
		// Vector starts with its first entry selected, and that entry is what OK saves if the
		// node's stored variable is not in the list.
		errorFlagVariableCombo = new JComboBox(getVariableList());
		errorMessageVariableCombo = new JComboBox(getVariableList());
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds the same controls under a different title but leaves the dialog hidden; the Boolean
	 * argument is never read and only selects this overload.
	 */
	public TransactionEndDialog(Frame frame, TransactionEndNode obj, 
		ProcessDrawing std,Boolean bn)
	{
		super(frame, "Transaction End Properties", true);
		studio=std;
		myObject = obj;
		errorFlagVariableCombo = new JComboBox(getVariableList());
		errorMessageVariableCombo = new JComboBox(getVariableList());
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	/*
	* Initializes all the componenets
	*/
	private void init()
	{

		border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);
		titledBorder1 = new TitledBorder(border1,"Transaction");
		labelPanel.setLayout(gridBagLayout1);
		idLabel.setText("ID");
		nameLabel.setText("Name");
		notesLabel.setText("Notes");
		errorFlagVariableLabel.setText("Error Flag"); 
		errorMessageVariableLabel.setText("Error Message");
		nameText.setColumns(15);
		notesText.setColumns(15); 
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					OnCancel();
				}
			});
		okButton.setText("   Ok   ");
		okButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e)
				{
					OnOK();
				}
			});
		commitButton.setText("Commit");
		rollbackButton.setText("Rollback");
		buttonGroup.add(commitButton);
		buttonGroup.add(rollbackButton); 
                // Commit starts selected so the button group always has a selection, which
                // updateData reads without a null check.
                commitButton.setSelected(true) ;
 
		getContentPane().add(labelPanel, BorderLayout.NORTH);
		getContentPane().add(transactionOptionPanel,BorderLayout.CENTER);
		transactionOptionPanel.setBorder(titledBorder1);
		transactionOptionPanel.setLayout(flowLayout1);
		transactionOptionPanel.add(commitButton,null);
		transactionOptionPanel.add(rollbackButton,null);
		// The chosen option is not taken from this listener; updateData reads it from the button
		// group when OK is pressed.
		MyRadioButtonSelectionListener listener = 
			new MyRadioButtonSelectionListener();
		commitButton.setActionCommand(commit);
		commitButton.addActionListener(listener);
		rollbackButton.setActionCommand(rollback);
		rollbackButton.addActionListener(listener);
		// The grid puts each label in column 0 and its control in column 1, with rows in this
		// order: ID, Name, Notes, Error Flag, Error Message.
		labelPanel.add(idLabel, new GridBagConstraints(0, 0, 1, 1, 
			0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1,
			0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(notesLabel, new GridBagConstraints(0, 2, 1, 1, 
			0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(errorFlagVariableLabel, new GridBagConstraints(0, 3, 1,
		 1,0.0,0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new 
			Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(errorMessageVariableLabel, new GridBagConstraints(0, 4, 1
			,1,0.0,0.0
		,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5
		, 5), 0, 0));
		labelPanel.add(nameText, new GridBagConstraints(1, 1, 1, 1, 
			0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(idText, new GridBagConstraints(1, 0, 1, 1, 
			0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(notesText, new GridBagConstraints(1, 2, 1, 1, 
			0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(errorFlagVariableCombo, new GridBagConstraints(1, 
			3, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 5, 5, 5), 0, 0));
		labelPanel.add(errorMessageVariableCombo, new GridBagConstraints(1, 4,
			1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
			new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	/*
	* Update the contents of this dialog
	*/
	private void updateDialog() {
		// null Checking
		if(myObject == null) {
			// A null node leaves every control at its init default.
			return;
		}

		// update the dialog
		idText.setText(Integer.toString(myObject.getID()));
		nameText.setText(myObject.getName());
		notesText.setText(myObject.getNotes());
		
		String tmp=myObject.getErrorFlagVariable();
		// The stored value goes through EBPACUtility.removeVar before selection. A non-editable
		// JComboBox ignores a non-null item that is not in its list, so the first variable then
		// stays selected.
		errorFlagVariableCombo.setSelectedItem(EBPACUtility.
										removeVar(tmp));
		
		tmp=myObject.getErrorMessageVariable();
			errorMessageVariableCombo.setSelectedItem
			(EBPACUtility.removeVar(tmp));
		      // Any option other than 0 or 1 leaves the Commit default from init selected, so
		      // saving such a node rewrites its option as 0.
		      int transactionOption= myObject.getTransactionOption();	
		      // 0 = commit, 1 = rollback
		      switch(transactionOption)
		      {
		      	case 0 : commitButton.setSelected(true);
								     break ;
		      	case 1: rollbackButton.setSelected(true);
		      				            break ;		      				            
		      }
		
		


	}

	/*
	* Read the contents of this dialogbox and set it to the object
	*/
	private void updateData() {
		// null Checking
		if(myObject == null) {
			return;
		}

		myObject.setName(nameText.getText());
		myObject.setNotes(notesText.getText());
		// With no variables in the list the selection is null and the node receives null, which
		// storeXML writes as an empty element.
		myObject.setErrorFlagVariable((String)errorFlagVariableCombo.
			getSelectedItem());
		myObject.setErrorMessageVariable((String)errorMessageVariableCombo.
			getSelectedItem());
		// Maps the selected button back to the node's codes: commit becomes 0 and rollback becomes
		// 1.
		String command=buttonGroup.getSelection().getActionCommand();
		if(command.equals(commit))
		       myObject.setTransactionOption(0);
		else if(command.equals(rollback))
			myObject.setTransactionOption(1);

	}

	/*
	* Event Handler for Ok button
	*/
	private void OnOK()
	{
		// Read values from the dialog box
		updateData();
		// Runs after updateData, so the node already holds the edited values when the modal wait
		// in the constructor ends.
		dispose();
	}

	/*
	* Event Handler for Cancel Button
	*/
	private void OnCancel()
	{
		// Closes without calling updateData, which discards every edit.
		dispose();
	}

	/**
	 * Maps each variable name to its type for the node's template definition. A name listed twice
	 * keeps the type of its last occurrence, and a null list from the drawing yields an empty map.
	 */
	private Hashtable getVariableHashMap() {
		String tempDefID=myObject.getTempDefID();
		Vector variables=studio.getVariableList(tempDefID);
		Hashtable temp=new Hashtable();
		if(variables!=null){
			for(int i=0; i<variables.size(); i++){
				Variable variable=(Variable)variables.elementAt(i);
				temp.put(variable.getName(), variable.getType());
			}
		}
		return temp;
	}
	
	
	/**
	 * Returns the variable names in the drawing's order, keeping duplicates. A null list from the
	 * drawing gives an empty Vector, so both combos start empty.
	 */
	private Vector getVariableList() {
		String tempDefID=myObject.getTempDefID();
		Vector variables=studio.getVariableList(tempDefID);
		Vector temp=new Vector();
		if(variables!=null){
			for(int i=0; i<variables.size(); i++){
				Variable variable=(Variable)variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}


	class MyRadioButtonSelectionListener implements ActionListener{
	public void actionPerformed(ActionEvent e)
	{
		JRadioButton button = (JRadioButton) e.getSource();

		if(button.equals(commitButton)){
		}
		else if (button.equals(rollbackButton)){
		}
	}
	}

}
