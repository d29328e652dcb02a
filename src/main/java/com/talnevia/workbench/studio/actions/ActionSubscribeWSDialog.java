/*
 * Modal Swing dialog that edits a string map of subscribe-web-service settings: group name, topic,
 * namespace URI, URL, method name and return variable. Both constructors build six inputs from the
 * variable names of one process definition, take the map, and then call init to lay out the form
 * and updateDialog to copy stored values into it. They then size, position and show the window. OK
 * runs updateData, which validates every field and writes back into the same map, setting
 * attachedflag only on success; Cancel closes without touching the map.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActionSubscribeWSDialog extends FriendlyDialog{
	JPanel mainFrame = new JPanel();

	JLabel topicText = new JLabel();

	JLabel returnText = new JLabel();

	JLabel urlLabel = new JLabel();

	JLabel methodLabel = new JLabel();

	JLabel nameSpaceURILabel = new JLabel();
	
	JLabel groupLabel = new JLabel();
	
	JTextField groupText = new JTextField();

	JComboBox topicList = null;

	JComboBox returnList = null;

	JComboBox urlList, methodList,nameSpaceURIList;

	GridBagLayout mainFrameLayout = new GridBagLayout();

	ProcessDrawing studio;

	String tempDefID;

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	JPanel buttonPanel = new JPanel();

	FlowLayout buttonLayout = new FlowLayout();

	/**
	 * Map the dialog reads in updateDialog and writes into in place in updateData, using the keys
	 * groupname, topicname, namespaceuri, url, methodname and returnvariable.
	 */
	Hashtable<String,String> subscribeWebserviceData = null;

	/**
	 * Names of the definition's variables; this one Vector is the item source of all five combo
	 * boxes and is also passed to checkIfVariable when saving.
	 */
	Vector<String> variableList;

	/**
	 * Stays false unless OK is pressed and updateData succeeds, so callers can tell a confirmed
	 * edit from a cancel or a window close.
	 */
	public boolean attachedflag;

	/**
	 * Takes its map from the action object; otherwise follows the same build, fill and show
	 * sequence as the other constructor.
	 */
	public ActionSubscribeWSDialog(Dialog dialog, String title, ActionSubscribeWS argActionSubscribeWS, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		// Must come after studio and tempDefID are set, because getVariableList reads both, and
		// before the combo boxes are created, because they are built from it.
		variableList = getVariableList();
		topicList = new JComboBox(variableList);
		topicList.setEditable(true);
		urlList = new JComboBox(variableList);
		urlList.setEditable(true);
		methodList = new JComboBox(variableList);
		methodList.setEditable(true);
		nameSpaceURIList = new JComboBox(variableList);
		nameSpaceURIList.setEditable(true);
		// Unlike the other four lists, the return list is not made editable, so the return
		// variable can only be one of the listed variable names.
		returnList = new JComboBox(variableList);
		subscribeWebserviceData = argActionSubscribeWS.getSubscribeWebserviceDetails();
		init();
		// Runs after init so the components it fills are already built and placed, and before pack
		// so the window is sized with the loaded values in place.
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}


	/**
	 * Works on the caller's map directly, so values saved by updateData land in the object the
	 * caller passed in.
	 */
	public ActionSubscribeWSDialog(Dialog dialog, String title, Hashtable<String, String> subscribeWebserviceDetails, ProcessDrawing std, String defID) {
		super(dialog, title, true);
		studio = std;
		tempDefID = defID;
		variableList = getVariableList();
		topicList = new JComboBox(variableList);
		topicList.setEditable(true);
		returnList = new JComboBox(variableList);
		urlList = new JComboBox(variableList); 
		urlList.setEditable(true);
		methodList = new JComboBox(variableList); 
		methodList.setEditable(true);
		nameSpaceURIList = new JComboBox(variableList);
		nameSpaceURIList.setEditable(true);
		subscribeWebserviceData = subscribeWebserviceDetails;
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	/**
	 * Builds a two-column grid with labels in column 0 and inputs in column 1, rows 0 to 5 in the
	 * order group, topic, namespace URI, URL, method, return variable, which is also the order
	 * updateData checks them.
	 */
	public void init() {
		mainFrame.setLayout(mainFrameLayout);
		topicText.setText("Topic Name");
		groupLabel.setText( "Group Name");
		nameSpaceURILabel.setText("NameSpaceURI");
		urlLabel.setText("URL");
		methodLabel.setText( "Method Name");

		returnText.setText("Return variable");

		mainFrame.add(groupLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(groupText, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(topicText, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		// The topic box uses fill NONE while the other inputs use BOTH, so it keeps its preferred
		// width instead of stretching to the column.
		mainFrame.add(topicList, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(nameSpaceURILabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(nameSpaceURIList, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(urlLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(urlList, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(methodLabel, new GridBagConstraints(0, 4, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(methodList, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(returnText, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		mainFrame.add(returnList, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));

		// The dialog closes only when updateData returns true; on a failed check the error message
		// is shown and the dialog stays open for correction.
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if(updateData()) {
					attachedflag = true;
					ActionSubscribeWSDialog.this.dispose();
				}
			}
		});

		// Disposes without calling updateData, so the map and attachedflag keep their previous
		// values.
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ActionSubscribeWSDialog.this.dispose();
			}
		});
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		okButton.setText( " OK ");
		okButton.setMnemonic('o');
		cancelButton.setText( "Cancel");
		cancelButton.setMnemonic('c');
		this.getContentPane().add(mainFrame, BorderLayout.NORTH);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/*
	 * Validates the input and writes it into the subscribe web service data
	 */
	public boolean updateData() {
		// With no map to write into, OK does nothing and the dialog stays open.
		if (subscribeWebserviceData == null)
			return false;
		// Checks stop at the first empty or whitespace-only field, so the user sees one error at a
		// time, in form order.
		if (groupText.getText() == null || groupText.getText().trim().equals("")){
			JOptionPane.showMessageDialog(this, "Enter the Group Name", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (topicList.getSelectedItem() == null || topicList.getSelectedItem().toString().trim().equals("")){
			JOptionPane.showMessageDialog(this, "Enter the Topic Name", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (nameSpaceURIList.getSelectedItem() == null || nameSpaceURIList.getSelectedItem().toString().trim().equals("")){
			JOptionPane.showMessageDialog(this, "Enter the NameSpaceURI", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (urlList.getSelectedItem() == null || urlList.getSelectedItem().toString().trim().equals("")){
			JOptionPane.showMessageDialog(this, "Enter the URL Name", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (methodList.getSelectedItem() == null || methodList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Enter the MethodName Name", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (returnList.getSelectedItem() == null || returnList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Select the Return Variable", "Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Writes happen only after all six checks pass, so the map is never left partly updated;
		// the group name is stored as trimmed text, while the other five values take whatever form
		// checkIfVariable returns for them.
		subscribeWebserviceData.put("groupname", groupText.getText().trim());
		subscribeWebserviceData.put("topicname", EBPACUtility.checkIfVariable(topicList.getSelectedItem().toString().trim(), variableList));
		subscribeWebserviceData.put("namespaceuri", EBPACUtility.checkIfVariable(nameSpaceURIList.getSelectedItem().toString().trim(), variableList));
		subscribeWebserviceData.put("url", EBPACUtility.checkIfVariable(urlList.getSelectedItem().toString().trim(), variableList));
		subscribeWebserviceData.put("methodname", EBPACUtility.checkIfVariable(methodList.getSelectedItem().toString().trim(), variableList));
		subscribeWebserviceData.put("returnvariable", EBPACUtility.checkIfVariable(returnList.getSelectedItem().toString().trim(), variableList));
		return true;
	}

	/**
	 * Reverse of updateData on the same keys; with a null map every field keeps its initial state.
	 */
	public void updateDialog() {
		if (subscribeWebserviceData == null)
			return;
		String groupName = subscribeWebserviceData.get("groupname");
		String topicName = subscribeWebserviceData.get("topicname");
		String nameSpaceURI = subscribeWebserviceData.get("namespaceuri");
		String url = subscribeWebserviceData.get("url");
		String method = subscribeWebserviceData.get("methodname");
		String returnVar = subscribeWebserviceData.get("returnvariable");
		// A missing group name is shown as "system", so a new entry can be saved with that group
		// without typing one.
		if (groupName != null) 
			groupText.setText(groupName);
		else
			groupText.setText("system");

		// A single leading "$" is stripped before selecting, so a stored "$orderId" shows as
		// "orderId" and can match the list item of that name; "$$x" would show as "$x".
		if (topicName != null) {
			if(topicName.startsWith("$")){
				topicName = topicName.substring(1); //removing the "$" symbol at starting
			}
			topicList.setSelectedItem(topicName);
		}
		else
			topicList.setSelectedItem("");

		if (nameSpaceURI != null) {
			if(nameSpaceURI.startsWith("$")){
				nameSpaceURI = nameSpaceURI.substring(1); //removing the "$" symbol at starting	
			}
			nameSpaceURIList.setSelectedItem(nameSpaceURI);
		}
		else
			nameSpaceURIList.setSelectedItem("");
		if (url != null) {
			if(url.startsWith("$")){
				url = url.substring(1); //removing the "$" symbol at starting	
			}
			urlList.setSelectedItem(url);
		}
		else
			urlList.setSelectedItem("");
		if (method != null) {
			if(method.startsWith("$")){
				method = method.substring(1); //removing the "$" symbol at starting	
			}
			methodList.setSelectedItem(method);
		}
		else
			methodList.setSelectedItem("");
		if (returnVar != null) {
			if(returnVar.startsWith("$")){
				returnVar = returnVar.substring(1); //removing the "$" symbol at starting	
			}
			returnList.setSelectedItem(returnVar);
		}
		else
			returnList.setSelectedItem("");
	}

	/**
	 * Returns the variable names in the order the studio lists them; when the studio returns null
	 * the result is an empty Vector, leaving every combo box without items.
	 */
	private Vector getVariableList() {
		Vector variables = studio.getVariableList(tempDefID);
		Vector temp = new Vector();
		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
				// Each element is cast to Variable, so any other element type in the studio's list
				// would fail here with a ClassCastException.
				Variable variable = (Variable) variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}
		return temp;
	}
}
