/*
 * Modal Swing editor for an ActionFileUpload. A constructor collects the variable names of the
 * process definition from ProcessDrawing, builds the widgets in init and copies the model's values
 * into them with updateDialog. The five-argument form then shows the dialog and blocks until it is
 * disposed. The six-argument form instead records getDialogFields through setFieldhash and stays
 * hidden. Ok runs updateData, which checks the required fields, writes the widget values back into
 * the same ActionFileUpload and disposes the dialog only when every check passes. Cancel disposes
 * without writing anything.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.TextArea;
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
import javax.swing.JTextField;

public class ActionFileUploadDialog extends FriendlyDialog {
	
	private JPanel mainPanel;
	private JPanel buttonPanel;
	
	private JLabel saveDirLabel;
    private JLabel fileNameLabel;
    private JLabel overLoadLabel;
    private JLabel readOrWriteLabel;
    private JLabel serverFileNameLabel;
    private JLabel notesLabel;
    private JLabel descriptionLabel;
    
    /**
     * The read/write combo is not editable, so these two strings are the only entries it offers.
     */
    private static final String[] readWrite = { "Read", "Write" };
    
    private TextArea notesArea;
    private JComboBox saveDirCombo;
    private JComboBox fileNameCombo;
    private JComboBox overLoadCombo;
    private JComboBox readOrWriteCombo;
    private JComboBox serverFileNameCombo;
    private JTextField descriptionText;
	
	private JButton okButton;
	private JButton cancelButton;
	private ProcessDrawing studio;
	private ActionFileUpload myObject;
	private String tempDefID;
    /**
     * Holds the names of the definition's variables, built once per dialog by getVariableList.
     */
    private Vector variableList;
	/**
	 * Holds the variable names followed by "Yes" and "No". For variables [a, b] it is [a, b, Yes,
	 * No].
	 */
	private Vector overLoadVector;

	public ActionFileUploadDialog( Dialog parent, String title, ActionFileUpload obj, ProcessDrawing std, String defID) {
		super( parent, title, true);
		studio = std;
		this.tempDefID = defID;
		// studio and tempDefID must be assigned first because getVariableList reads both.
		// variableList and overLoadVector must exist before init, which builds the combos from
		// them.
		this.variableList = getVariableList();
		overLoadVector = new Vector(variableList);
		overLoadVector.add("Yes");
		overLoadVector.add("No");
		myObject = obj;
		init();
		// updateDialog runs after init because it writes into the widgets that init creates.
		updateDialog();		
		pack();
        Point p = WindowAligner.alignWindow( this);
        setLocation( p);        
        // The dialog is modal, so this call blocks until onOK or onCancel disposes it. When the
        // constructor returns, the editing is finished.
        setVisible(true);

	}

	/**
	 * Builds the dialog and its field hash without showing it.
	 */
	public ActionFileUploadDialog( Dialog parent, String title, ActionFileUpload obj, ProcessDrawing std, String defID, String modal) {
		super( parent, title, true);
		studio = std;
		this.tempDefID = defID;
		this.variableList = getVariableList();
		overLoadVector = new Vector(variableList);
		overLoadVector.add("Yes");
		overLoadVector.add("No");
		myObject = obj;
		init();
		updateDialog();
		// Stores the label-to-value map drawn from the model object. This constructor takes the
		// same steps as the first one except for this call and staying hidden.
		setFieldhash(getDialogFields());
		pack();
        Point p = WindowAligner.alignWindow( this);
        setLocation( p);        
        setVisible(false);
	}
	
	/**
	 * This method sets up dialog's initial start state
	 */
	protected void init() {

        
        saveDirLabel = new JLabel("Save Directory");
        fileNameLabel = new JLabel("File Name");
        overLoadLabel = new JLabel("Over Load");
        readOrWriteLabel = new JLabel("Read / Write");
        serverFileNameLabel = new JLabel("Server File Name");
        descriptionLabel = new JLabel("Description");
        notesLabel = new JLabel("Notes");
        
        descriptionText = new JTextField();
        notesArea = new TextArea();
        
        // Editable, so the user can type a literal value or pick one of the variable names.
        saveDirCombo = new JComboBox(variableList);
        saveDirCombo.setEditable(true);
        fileNameCombo = new JComboBox(variableList);
        fileNameCombo.setEditable(true);
        // Not editable, so the choice is limited to a variable name, "Yes" or "No".
        overLoadCombo = new JComboBox(overLoadVector);
        readOrWriteCombo = new JComboBox(readWrite);
        serverFileNameCombo = new JComboBox(variableList);
        serverFileNameCombo.setEditable(true);
        
        mainPanel = new JPanel(new GridBagLayout());
        // Column 0 holds the labels and column 1 holds the input widget, with one row per field.
        // ipadx 12 widens each label by 12 pixels, and BOTH makes the inputs fill their cells.
        mainPanel.add(saveDirLabel, new GridBagConstraints(0, 0, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
        mainPanel.add(saveDirCombo, new GridBagConstraints(1, 0, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
        mainPanel.add(fileNameLabel, new GridBagConstraints(0, 1, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
        mainPanel.add(fileNameCombo, new GridBagConstraints(1, 1, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
		mainPanel.add(overLoadLabel, new GridBagConstraints(0, 2, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
		mainPanel.add(overLoadCombo, new GridBagConstraints(1, 2, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
        mainPanel.add(readOrWriteLabel, new GridBagConstraints(0, 3, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
        mainPanel.add(readOrWriteCombo, new GridBagConstraints(1, 3, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
        mainPanel.add(serverFileNameLabel, new GridBagConstraints(0, 4, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
        mainPanel.add(serverFileNameCombo, new GridBagConstraints(1, 4, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
        mainPanel.add(descriptionLabel, new GridBagConstraints(0, 5, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
        mainPanel.add(descriptionText, new GridBagConstraints(1, 5, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        
        mainPanel.add(notesLabel, new GridBagConstraints(0, 6, 1, 1, .0,  .0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 12, 0));
        // The notes area is placed inside a scroll pane, so long notes scroll instead of growing
        // the dialog.
        mainPanel.add(new JScrollPane(notesArea), new GridBagConstraints(1, 6, 1, 1, .0, .0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
       
       
        okButton = new JButton("   Ok  ");
		cancelButton = new JButton("Cancel");

		buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		this.getContentPane().setLayout( new BorderLayout());
		this.getContentPane().add( mainPanel, BorderLayout.CENTER);
		this.getContentPane().add( buttonPanel, BorderLayout.SOUTH);

		okButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				onOK();
			}
		});

		cancelButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				onCancel();
			}
		});
}
    /**
	 * This method takes data from the corresponding model class object and show it to user.
	 * This method is called in the dialog's constructor each time a dialog is shown.
	 */
	protected void updateDialog() {

        // With no model object the widgets keep their defaults: empty text fields, and the first
        // entry of each combo that has any entries.
        if (myObject == null)
	    {
	        return;
	    }	    
        descriptionText.setText(myObject.getDescription());
        notesArea.setText(myObject.getNotes());
        
        // Stored values pass through removeVar before they are shown. updateData passes the edited
        // text back through checkIfVariable with variableList, so the two calls mirror each other.
        saveDirCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getSaveDir()));
        serverFileNameCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getServerFileName()));
        // This combo is not editable, so a stored value that is not exactly "Read" or "Write"
        // (e.g. "read") leaves the current selection unchanged.
        readOrWriteCombo.setSelectedItem(myObject.getReadOrWrite());
        // This combo is also not editable: after removeVar, the value has to equal a variable
        // name, "Yes" or "No" to be selected.
        overLoadCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getOverload()));
        fileNameCombo.setSelectedItem(EBPACUtility.removeVar(myObject.getFileName()));
	}

	/**
	 * This method takes data shown to the user and updates the
     * corresponding object in model class
	 */
	protected void updateData() {
		// Description and notes are written before the checks below, so they stay changed even
		// when a check fails and the method returns.
		myObject.setDescription(descriptionText.getText());
		myObject.setNotes(notesArea.getText());
		// An editable combo yields null when nothing was picked or typed, and "" when the text was
		// cleared. Both count as missing.
		if (saveDirCombo.getSelectedItem() == null || "".equals(saveDirCombo.getSelectedItem()))
		{
			// Reports the problem and returns without disposing, so the dialog stays open for
			// correction.
			statusMessage("Error", "Enter the directory path to be saved", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (fileNameCombo.getSelectedItem() == null || "".equals(fileNameCombo.getSelectedItem()))
		{
			statusMessage("Error", "Enter the File Name", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (readOrWriteCombo.getSelectedItem() == null || "".equals(readOrWriteCombo.getSelectedItem()))
		{
			statusMessage("Error", "Please Select the type of operation(Read/Write)", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (serverFileNameCombo.getSelectedItem() == null || "".equals(serverFileNameCombo.getSelectedItem()))
		{
			statusMessage("Error", "Enter the Server File Name ", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The cast holds because an editable combo returns typed text as a String and its list
		// holds only name Strings.
		myObject.setSaveDir(EBPACUtility.checkIfVariable((String)saveDirCombo.getSelectedItem(), variableList));
		myObject.setServerFileName(EBPACUtility.checkIfVariable((String)serverFileNameCombo.getSelectedItem(), variableList));
		myObject.setReadOrWrite((String)readOrWriteCombo.getSelectedItem());
		myObject.setOverload(EBPACUtility.checkIfVariable((String)overLoadCombo.getSelectedItem(), variableList));
		myObject.setFileName(EBPACUtility.checkIfVariable((String)fileNameCombo.getSelectedItem(), variableList));
		// Called only after all setters, so it sees the new values.
		myObject.setToString();
		// Reached only when every check passes. Disposing ends the blocking setVisible call in the
		// first constructor.
		dispose();
	}
	
	protected void onOK() {
		updateData();
	}


	protected void onCancel() {
		dispose();
	}
	
	/**
	 * @return Vector containing variable list details
	 */
	private Vector getVariableList(){
		// A null result from studio yields an empty vector, which leaves the editable combos empty
		// and the overload combo with only Yes and No.
		Vector var = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if(var != null){
			for( int i=0; i<var.size(); i++){
				// Each element is cast to Variable, and only its name goes into the list.
				Variable variable = (Variable)var.elementAt(i);
				temp.addElement(variable.getName());
			}	
		}		
		return temp;
	}
	
/**
 * Function to get the dialog fields input data as a hashmap
 */	
public HashMap getDialogFields(){	
	// The keys are the label texts, e.g. "Save Directory" maps to getSaveDir(). The values come
	// from the model object, not the widgets, so edits not yet applied by updateData are absent.
	HashMap hm = new HashMap();

	hm.put(getSaveDirLabel().getText(), myObject.getSaveDir());
	hm.put(getFileNameLabel().getText(), myObject.getFileName());
	hm.put(getOverLoadLabel().getText(), myObject.getOverload());
	hm.put(getReadOrWriteLabel().getText(), myObject.getReadOrWrite());
	hm.put(getServerFileNameLabel().getText(), myObject.getServerFileName());
	hm.put(getDescriptionLabel().getText(), myObject.getDescription());
	hm.put(getNotesLabel().getText(), myObject.getNotes());

	return hm;
	} 	
	/**
	 * @return Returns the fileNameLabel.
	 */
	public JLabel getFileNameLabel() {
		return fileNameLabel;
	}
	/**
	 * @param fileNameLabel The fileNameLabel to set.
	 */
	public void setFileNameLabel(JLabel fileNameLabel) {
		// Replaces only the field. The label already added to mainPanel stays on screen, but
		// getDialogFields will then use the new label's text as its key.
		this.fileNameLabel = fileNameLabel;
	}
	/**
	 * @return Returns the overLoadLabel.
	 */
	public JLabel getOverLoadLabel() {
		return overLoadLabel;
	}
	/**
	 * @param overLoadLabel The overLoadLabel to set.
	 */
	public void setOverLoadLabel(JLabel overLoadLabel) {
		this.overLoadLabel = overLoadLabel;
	}
	/**
	 * @return Returns the readOrWriteLabel.
	 */
	public JLabel getReadOrWriteLabel() {
		return readOrWriteLabel;
	}
	/**
	 * @param readOrWriteLabel The readOrWriteLabel to set.
	 */
	public void setReadOrWriteLabel(JLabel readOrWriteLabel) {
		this.readOrWriteLabel = readOrWriteLabel;
	}
	/**
	 * @return Returns the serverFileNameLabel.
	 */
	public JLabel getServerFileNameLabel() {
		return serverFileNameLabel;
	}
	/**
	 * @param serverFileNameLabel The serverFileNameLabel to set.
	 */
	public void setServerFileNameLabel(JLabel serverFileNameLabel) {
		this.serverFileNameLabel = serverFileNameLabel;
	}
	/**
	 * @return Returns the notesLabel.
	 */
	public JLabel getNotesLabel() {
		return notesLabel;
	}
	/**
	 * @param notesLabel The notesLabel to set.
	 */
	public void setNotesLabel(JLabel notesLabel) {
		this.notesLabel = notesLabel;
	}
	/**
	 * @return Returns the descriptionLabel.
	 */
	public JLabel getDescriptionLabel() {
		return descriptionLabel;
	}
	/**
	 * @param descriptionLabel The descriptionLabel to set.
	 */
	public void setDescriptionLabel(JLabel descriptionLabel) {
		this.descriptionLabel = descriptionLabel;
	}
	/**
	 * @return Returns the saveDirLabel.
	 */
	public JLabel getSaveDirLabel() {
		return saveDirLabel;
	}
	/**
	 * @param saveDirLabel The saveDirLabel to set.
	 */
	public void setSaveDirLabel(JLabel saveDirLabel) {
		this.saveDirLabel = saveDirLabel;
	}
}
