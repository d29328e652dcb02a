/*
 * Lets the user edit the five publish-webservice settings through labelled combo boxes whose lists
 * hold the names of the process variables for a given definition id. Each constructor takes a
 * settings map, builds the boxes, lays them out in init, and copies stored values into them in
 * updateDialog. It then sizes, places and shows itself. OK runs updateData, which checks that
 * every box is non-empty and only then writes all five values back into that same map. Cancel
 * closes without touching the map.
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

public class ActionPublishWSDialog extends FriendlyDialog {
	JPanel mainFrame = new JPanel();

	JLabel topicText = new JLabel();

	JLabel  payLoadLabel = new JLabel();

	JLabel urlLabel = new JLabel();
	JLabel methodLabel = new JLabel();
	JLabel nameSpaceURILabel = new JLabel();
	
	/**
	 * Unlike the other four boxes, this one is never made editable, so the payload can only be
	 * picked from the variable names.
	 */
	JComboBox payLoadList;

	JComboBox urlList;
	JComboBox methodList;
	JComboBox topicList;
	JComboBox nameSpaceURIList;
	
	GridBagLayout mainFrameLayout = new GridBagLayout();

	JButton okButton = new JButton();

	JButton cancelButton = new JButton();

	FlowLayout buttonLayout = new FlowLayout();

	JPanel buttonPanel = new JPanel();

	ProcessDrawing studio;

	String tempDefID;

	/**
	 * The settings map is held by reference, so a successful OK changes the caller's data
	 * directly.
	 */
	Hashtable<String, String> publishWebserviceData = null;

	/**
	 * Variable names used as list data by all five boxes, filled once in the constructor.
	 */
	Vector<String> variableList;

	
	public ActionPublishWSDialog(Dialog dialog, String title,
			ActionPublishWS actionPublishWS,
			ProcessDrawing drawing, String defID) {
		super(dialog, title, true);
		this.studio = drawing;

		this.tempDefID = defID;

		// studio and tempDefID are assigned above because getVariableList reads both; calling it
		// before they are set would fail on a null studio.
		variableList = getVariableList();
		topicList = new JComboBox(variableList);
		topicList.setEditable(true);
		
		payLoadList = new JComboBox(variableList);
		
		urlList = new JComboBox(variableList);
		urlList.setEditable(true);
		
		methodList = new JComboBox(variableList);
		methodList.setEditable(true);
		
		nameSpaceURIList = new JComboBox(variableList);
		nameSpaceURIList.setEditable(true);
		
		// This is the action's own map, created by the getter if absent, so OK edits the action's
		// settings directly.
		publishWebserviceData = actionPublishWS.getPublishWebserviceDetails();

		// init must run before updateDialog fills the boxes, and both must run before pack so the
		// layout is sized with the shown values. setVisible comes last.
		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);

	}

	/**
	 * Same setup as the constructor above, but it edits a map supplied by the caller instead of
	 * one taken from an action.
	 */
	public ActionPublishWSDialog(Dialog dialog, String title,
			Hashtable<String, String> publishWebserviceDetails,
			ProcessDrawing drawing, String defID) {
		super(dialog, title, true);
		this.studio = drawing;
		this.tempDefID = defID;

		variableList = getVariableList();
		topicList = new JComboBox(variableList);
		topicList.setEditable(true);
		
		payLoadList = new JComboBox(variableList);
		
		urlList = new JComboBox(variableList);
		urlList.setEditable(true);
		
		methodList = new JComboBox(variableList);
		methodList.setEditable(true);
		
		nameSpaceURIList = new JComboBox(variableList);
		nameSpaceURIList.setEditable(true);
		publishWebserviceData = publishWebserviceDetails;

		init();
		updateDialog();
		pack();
		Point p = WindowAligner.alignWindow(this);
		setLocation(p);
		setVisible(true);
	}

	public void init() {
		mainFrame.setLayout(mainFrameLayout);

		topicText.setText("Topic Name");
		
		nameSpaceURILabel.setText("NameSpaceURI");
		urlLabel.setText("URL");
		methodLabel.setText("Method Name");
		payLoadLabel.setText("PayLoad");
		
		// Labels sit in column 0 and boxes in column 1, one row per setting (rows 0 to 4) with
		// 10-pixel insets. The topic box keeps its preferred size, while the other boxes use BOTH
		// fill.
		mainFrame.add(topicText, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));
		
		mainFrame.add(topicList, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
						10, 10, 10, 10), 0, 0));	
		
		
		
		mainFrame.add(nameSpaceURILabel,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
						10, 10, 10), 0, 0));
		
		mainFrame.add(nameSpaceURIList,new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,
						10, 10, 10), 0, 0));
		
		mainFrame.add(urlLabel,new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
						10, 10, 10), 0, 0));
		
		mainFrame.add(urlList,new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,
						10, 10, 10), 0, 0));
		
		mainFrame.add(methodLabel,new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
						10, 10, 10), 0, 0));
		mainFrame.add(methodList,new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,
						10, 10, 10), 0, 0));
		
		
		
		
		mainFrame.add(payLoadLabel,new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10,
						10, 10, 10), 0, 0));
		
		mainFrame.add(payLoadList, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10,
						10, 10, 10), 0, 0));
		okButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// The dialog stays open when validation fails, so the user can correct the field
				// named in the error message.
				if (updateData())
					dispose();
				
			}

		});

		cancelButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		okButton.setText(" OK ");
		okButton.setMnemonic('o');
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('c');

		getContentPane().add(mainFrame, BorderLayout.NORTH);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	public boolean updateData() {
		
		// With no map there is nowhere to write, so OK does nothing and shows no message.
		if (publishWebserviceData == null)
			return false;
		// Fields are checked in screen order, and only the first empty one (null or whitespace
		// only) is reported.
		if (topicList.getSelectedItem() == null
				|| topicList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Enter the Topic Name", "Error",
					JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (nameSpaceURIList.getSelectedItem() == null
				|| nameSpaceURIList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Enter the NameSpaceURI",
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (urlList.getSelectedItem() == null
				|| urlList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Enter the URL Name",
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (methodList.getSelectedItem() == null
				|| methodList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Enter the MethodName Name",
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (payLoadList.getSelectedItem() == null
				|| payLoadList.getSelectedItem().toString().trim().equals("")) {
			JOptionPane.showMessageDialog(this, "Select the Return Variable",
					"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Writes happen only after all five checks pass, so the map is never left half-updated.
		// Each trimmed value is passed through EBPACUtility.checkIfVariable together with the
		// variable names. When the values are shown again, updateDialog strips a leading $, so a
		// stored "$orderId" appears as "orderId".
		publishWebserviceData.put("topicname", EBPACUtility.checkIfVariable(topicList.getSelectedItem().toString().trim(), variableList));
		publishWebserviceData.put("namespaceuri", EBPACUtility.checkIfVariable(nameSpaceURIList.getSelectedItem().toString().trim(), variableList));
		publishWebserviceData.put("url", EBPACUtility.checkIfVariable(urlList.getSelectedItem().toString().trim(), variableList));
		publishWebserviceData.put("methodname", EBPACUtility.checkIfVariable(methodList.getSelectedItem().toString().trim(), variableList));
		publishWebserviceData.put("payload", EBPACUtility.checkIfVariable(payLoadList.getSelectedItem().toString().trim(),
					variableList));
	

		return true;
	}

	public void updateDialog() {
		// With no map nothing is preset, and each box keeps its default selection.
		if (publishWebserviceData == null)
			return;

		
		String topicName = publishWebserviceData.get("topicname");
		String nameSpaceURI = publishWebserviceData.get("namespaceuri");
		
		String url = publishWebserviceData.get("url");
		String method = publishWebserviceData.get("methodname");
		String payload = publishWebserviceData.get("payload");
				
		// Adding the topic name 
		if (topicName != null) {
			// A leading $ is dropped for display so the value matches the bare variable name in
			// the list; for example, "$total" becomes "total".
			if (topicName.startsWith("$")) {
				topicName = topicName.substring(1);
			}
			topicList.setSelectedItem(topicName);
		} else
			topicList.setSelectedItem("");
		// add namespaceuri
		if (nameSpaceURI != null) {
			if (nameSpaceURI.startsWith("$")) {
				nameSpaceURI = nameSpaceURI.substring(1);
			}
			nameSpaceURIList.setSelectedItem(nameSpaceURI);
		} else
			nameSpaceURIList.setSelectedItem("");
		// add the url
		if (url != null) {
			if (url.startsWith("$")) {
				url = url.substring(1);
			}
			urlList.setSelectedItem(url);
		} else
			urlList.setSelectedItem("");

		// add method name
		if (method != null) {
			if (method.startsWith("$")) {
				method = method.substring(1);
			}
			methodList.setSelectedItem(method);
		} else
			methodList.setSelectedItem("");

		// add return variable
		if (payload != null) {
			// On this non-editable box, setSelectedItem with a value that is not in the list
			// leaves the current selection unchanged, so an unknown payload is not shown.
			if (payload.startsWith("$")) {
				payload = payload.substring(1);
			}
			payLoadList.setSelectedItem(payload);
		} else
			payLoadList.setSelectedItem("");

		
	}

	private Vector getVariableList() {

		// Depends on studio and tempDefID already being set. Each element is cast to Variable and
		// only its name is kept. A null result gives an empty list, so the boxes start empty
		// instead of failing.
		Vector variables = studio.getVariableList(tempDefID);

		Vector temp = new Vector();

		if (variables != null) {
			for (int i = 0; i < variables.size(); i++) {
				Variable variable = (Variable) variables.elementAt(i);
				temp.addElement(variable.getName());
			}
		}

		return temp;
	}

}
