/*
 * Modal Swing dialog that edits an ActionSendSMS: a mobile number picked from or typed into a
 * combo of process variable names, a description, and the SMS message. The constructors fetch the
 * variable names from the ProcessDrawing for the definition id, build the combo from them, lay out
 * the form in init, then copy the action's values in through updateDialog. A side panel lists the
 * same names while its radio button is selected, and the << button appends the chosen name to the
 * message as a #name#; token. OK rejects a blank number or message, writes the form back through
 * updateData and disposes the dialog; Cancel disposes it without writing.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionSendSMSDialog extends FriendlyDialog {

	JPanel labelPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel varLabel1 = new JLabel();
	JLabel notesLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();
	/**
	 * Created in each constructor rather than here, because its items come from getVariableList,
	 * which needs studio and tempDefID set first; init must run after it exists, since init makes
	 * it editable so a literal number can be typed.
	 */
	JComboBox mobileNo;
	JTextField descriptionText = new JTextField(30);
	JTextArea smsMessageText = new JTextArea(5, 30);
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	ActionSendSMS myObject;
	String tempDefID;
	ProcessDrawing studio ;
	/**
	 * Replaced in the constructor by the definition's variable names; it backs the mobile number
	 * combo, refills the side list and is passed to checkIfVariable in updateData.
	 */
	Vector variableList = new Vector();

	private JLabel variablesLabel;
	private JRadioButton variablesOption;
	private JList variablesList;
	private JScrollPane variablesListScroll;
	private CustomListModel variablesListModel;

	private JButton addVariablesButton;

	private JPanel variablesPanel;

	/**
	 * Shows the dialog at once; being modal, setVisible(true) returns only after OK or Cancel has
	 * disposed it, so the caller can read the action straight after construction.
	 */
	public ActionSendSMSDialog(Dialog dialog, String title, ActionSendSMS obj, ProcessDrawing std,String defID) {
		super(dialog, title, true);
		this.studio = std;
		tempDefID = defID;
		variableList = getVariableList();
		mobileNo = new JComboBox(variableList);
		myObject = obj;
		init();
		this.updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds the same form but leaves it hidden, recording the label-to-value pairs from
	 * getDialogFields through setFieldhash; getDialogFields reads myObject directly, so obj must
	 * not be null here.
	 */
	public ActionSendSMSDialog(Dialog dialog, String title, ActionSendSMS obj, ProcessDrawing std,String defID,String title1) {
		super(dialog, title, true);
		this.studio = std;
		tempDefID = defID;
		variableList = getVariableList();
		mobileNo = new JComboBox(variableList);
		myObject = obj;
		init();
		this.updateDialog();
		setFieldhash(getDialogFields());
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(false);
	}

	void init() {
		
		variablesLabel = new JLabel();
		variablesOption = new JRadioButton("Variables");
		variablesList = new JList();
		variablesListScroll = new JScrollPane();
		variablesListModel = new CustomListModel();
		variablesList.setModel(variablesListModel);
		addVariablesButton = new JButton(" << ");

		addVariablesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addVariablesButton_actionPerformed();
			}
		});
		variablesPanel = new JPanel();
		variablesPanel.setLayout(new BorderLayout());
		// Selecting the radio button fills the list with a copy of variableList, so changes to the
		// list model leave the combo's names untouched; deselecting empties the list.
		variablesOption.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (variablesOption.isSelected()) {
					variablesListModel.setData(new Vector(variableList));
				} else {
					variablesListModel.removeAll();
				}
			}
		});

		variablesListScroll.getViewport().add(variablesList, null);
		
		variablesLabel.setText("Variables");
		variablesLabel.setOpaque(false);
		
		
		
		this.mobileNo.setEditable(true);
		this.labelPanel.setLayout(this.gridBagLayout1);
		this.varLabel1.setText("Mobile No");
		this.notesLabel.setText("SMS Message");
		this.descriptionLabel.setText("Description");
		this.cancelButton.setText("Cancel");
		this.okButton.setText("   Ok   ");
		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnCancel();
			}
		});
		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		getContentPane().add(this.labelPanel, BorderLayout.CENTER);
		this.labelPanel.add(this.varLabel1, new GridBagConstraints(0, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		this.labelPanel.add(this.mobileNo, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));
		this.labelPanel.add(this.descriptionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		this.labelPanel.add(this.descriptionText, new GridBagConstraints(1, 1,
				1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		this.labelPanel.add(this.notesLabel, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		this.labelPanel.add(new JScrollPane(this.smsMessageText),
				new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.NONE,
						new Insets(10, 10, 10, 10), 0, 0));

		this.labelPanel.add(new JScrollPane(addVariablesButton),
				new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.NORTH, GridBagConstraints.NONE,
						new Insets(10, 10, 10, 10), 0, 0));
		
		variablesPanel.add(variablesOption, BorderLayout.NORTH);
		variablesPanel.add(variablesListScroll, BorderLayout.CENTER);
		
		// The variables panel spans the three form rows in column 3 and is the only component with
		// nonzero weight, so it takes any spare space; the -160 internal padding shrinks the size
		// the layout gives it below its preferred size in both directions.
		labelPanel.add(variablesPanel,new GridBagConstraints(3, 0, 1, 3, 1.0, 1.0,
				GridBagConstraints.NORTHEAST, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), -160, -160));

		this.getContentPane().add(this.buttonPanel, BorderLayout.SOUTH);
		this.buttonPanel.add(this.okButton, null);
		this.buttonPanel.add(this.cancelButton, null);
		this.setResizable(false);
	}

	/**
	 * A stored number starting with $ is shown without it, so a value such as $custMobile selects
	 * the combo entry custMobile; a null number sets the combo text to an empty string. Nothing
	 * happens when no action was given.
	 */
	public void updateDialog() {
		if (this.myObject == null) {
			return;
		}
		if(null!=myObject.getMobileNo()){
			if(myObject.getMobileNo().startsWith("$")){
				this.mobileNo.setSelectedItem(myObject.getMobileNo().substring(1));
			}else{
				this.mobileNo.setSelectedItem(myObject.getMobileNo());
			}
		}else{
			this.mobileNo.setSelectedItem("");
		}
		this.smsMessageText.setText(this.myObject.getSmsMessage());
		this.descriptionText.setText(this.myObject.getDescription());
	}

	public void updateData() {
		if (this.myObject == null) {
			return;
		}
		// The combo's current text and the variable names go to EBPACUtility.checkIfVariable, and
		// its result, not the raw text, becomes the stored number.
		this.myObject.setMobileNo(EBPACUtility.checkIfVariable((String)this.mobileNo.getSelectedItem(),variableList));		
		
		this.myObject.setSmsMessage(this.smsMessageText.getText());
		this.myObject.setDescription(this.descriptionText.getText());
		this.myObject.setToString();
	}

	/**
	 * With no action, OK does nothing and the dialog stays open. The number is checked before the
	 * message, whitespace-only input counts as blank, and on either error the dialog stays open
	 * with the input kept, so the action is not touched by a rejected OK.
	 */
	public void OnOK() {
		if (this.myObject == null) {
			return;
		}
		if ((this.mobileNo.getSelectedItem() == null)
				|| "".equalsIgnoreCase(this.mobileNo.getSelectedItem().toString().trim())) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
					"Please enter the mobile number.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		if ((this.smsMessageText.getText() == null)
				|| "".equalsIgnoreCase(this.smsMessageText.getText().trim())) {
			JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
					"Please enter the SMS message.", "Error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		updateData();
		dispose();

	}

	public void OnCancel() {
		dispose();
	}

	/**
	 * Returns the names of the Variable objects the drawing gives for tempDefID, in the same
	 * order; a null result gives an empty Vector, leaving the combo with no items.
	 */
	private Vector getVariableList() {
		Vector var = this.studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (var != null) {
			for (int i = 0; i < var.size(); i++) {
				Variable variable = (Variable) var.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
	
	/**
	 * Keys are the label texts (Mobile No, Description, SMS Message) and values come from myObject
	 * rather than from the form fields.
	 */
	public HashMap getDialogFields(){
		HashMap hm = new HashMap();
		hm.put(getVarLabel1().getText(), this.myObject.getMobileNo());
		hm.put(getDescriptionLabel().getText(), this.myObject.getDescription());
		hm.put(getNotesLabel().getText(), this.myObject.getSmsMessage());
		return hm;
	}
	
	public JLabel getVarLabel1() {
		return varLabel1;
	}

	public void setVarLabel1(JLabel varLabel1) {
		this.varLabel1 = varLabel1;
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

	/**
	 * Appends the selected name as #name#; so entries stay separated by semicolons; with no
	 * selection nothing changes. For name amt: empty text becomes #amt#;, Hello becomes
	 * Hello;#amt#;, and Hello;#amt#; becomes Hello;#amt#;#amt#; because it already ends in a
	 * semicolon. The selection is cleared after each append.
	 */
	private void addVariablesButton_actionPerformed() {
		
		String selectedString = (String) variablesList.getSelectedValue();
		StringBuffer str = new StringBuffer(smsMessageText.getText());
		if (selectedString == null) {
			return;
		}
		if (smsMessageText.getText().equalsIgnoreCase("")
				|| smsMessageText.getText() == null) {
			str.append("#"+selectedString+"#;");
			smsMessageText.setText(str.toString());
			variablesList.clearSelection();
		} else if(smsMessageText.getText().indexOf(";")==-1){
			str.append(";#"+selectedString+"#;");
			smsMessageText.setText(str.toString());
			variablesList.clearSelection();
			
		}else {
			// Text holding a semicolon but not ending in one, such as a;b, gets a separator first
			// and becomes a;b;#amt#;.
			if(str.charAt(str.length()-1)!=';')
			str.append(";#"+selectedString+"#;");
			else
			str.append("#"+selectedString+"#;");
			smsMessageText.setText(str.toString());
			variablesList.clearSelection();
		}
	}
}
