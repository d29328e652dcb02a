/*
 * Shows a dialog for choosing a user for a node's trigger and stores that user's ID under the
 * userid key of the table returned by the node's getTriggerProperty. On construction it loads
 * users from the studio's admin service into an ID-to-name table and fills the combo with the
 * names. It then preselects any stored userid and shows itself. Ok maps the chosen name back to
 * its ID and writes it; Cancel closes without changing the table.
 */
package com.talnevia.workbench.studio.figures;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import sun.jdbc.rowset.CachedRowSet;

class ManualTriggerDialog extends FriendlyDialog {

	private CachedRowSet cachedRowSet;

	private JPanel userPanel = new JPanel();

	private JPanel buttonPanel = new JPanel();

	private JLabel userLabel = new JLabel();

	private JComboBox userCombo = new JComboBox();

	private JButton okButton = new JButton();

	private JButton cancelButton = new JButton();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Maps each user ID (Integer) to its display name; filled by getUserList, and left null if
	 * loading fails before it is created.
	 */
	private Hashtable userList;

	/**
	 * Names shown in the combo, in the Hashtable's enumeration order rather than the order the
	 * rows arrived.
	 */
	private Vector userName = new Vector();

	private ProcessDrawing studio;

	private NodeInf node;

	/**
	 * Table obtained from the node's getTriggerProperty; updateData writes userid into it.
	 */
	private Hashtable triggerList;

	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.figures.ManualTriggerDialog");

	public ManualTriggerDialog(Dialog dialog, String title,
			ProcessDrawing std, NodeInf argNode) {
		super(dialog, title, true);
		node = argNode;
		triggerList = node.getTriggerProperty();
		studio = std;
		// Must be built before init, which adds this combo instance to the panel in place of the
		// empty one from the field initializer.
		userCombo = new JComboBox(getUserList());
		setLocationRelativeTo(studio);
		init();
		// Runs after the combo is filled so the stored user can be preselected; setVisible comes
		// last so layout and selection are done before the dialog shows.
		updateDialog();
		pack();
		setVisible(true);
	}

	private void init() {
		userPanel.setLayout(gridBagLayout1);
		userLabel.setText("User");
		getContentPane().add(userPanel, BorderLayout.CENTER);
		userPanel.add(userLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		userPanel.add(userCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		okButton.setText("   Ok   ");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed();
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed();
			}
		});
		buttonPanel.setLayout(gridBagLayout2);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 2, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
		buttonPanel.add(okButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10), 0, 0));
	}

	private void updateData() {
		String selectedUser = (String) userCombo.getSelectedItem();
		// Looks up the ID for the chosen name; if several IDs share that name, each match
		// overwrites userid and the last one enumerated wins. For example, a table holding 3
		// mapped to Sales, with Sales selected, stores "3".
		Enumeration keys = userList.keys();
		while(keys.hasMoreElements()){
			Object key = keys.nextElement();
			String value = (String)userList.get(key);
			if(value.equals(selectedUser)){
				triggerList.put("userid",key.toString());
			}
		}
	}

	private void updateDialog() {
		if (triggerList != null && !triggerList.isEmpty()) {
			String userID = (String) triggerList.get("userid");
			if (userID != null) {
				// The stored ID is a String and is turned into an Integer to match the table's
				// keys; non-numeric text makes the Integer constructor throw
				// NumberFormatException.
				userCombo.setSelectedItem(userList.get(new Integer(userID)));
			}
		}
	}

	private void okButton_actionPerformed() {
		updateData();
		dispose();
	}

	/**
	 * Closes without touching triggerList, so any stored userid stays as it was.
	 */
	private void cancelButton_actionPerformed() {
		dispose();
	}
	
	private Vector getUserList(){
		try {
			// Each row supplies USER_ID and SHORT_DESC; a repeated USER_ID replaces the earlier
			// name.
			this.cachedRowSet = studio.getAdmin().getUsersList();
			this.userList = new Hashtable();
			while (cachedRowSet.next()) {
				int userID = cachedRowSet.getInt("USER_ID");
				String name = cachedRowSet.getString("SHORT_DESC");
				this.userList.put(new Integer(userID), name);
			}
			Enumeration values = this.userList.elements();
			while (values.hasMoreElements()) {
				this.userName.addElement(values.nextElement());
			}
		}catch (SQLException e) {
			bpmsLogger.logSevere(e.getMessage());
			JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
		} catch (RemoteException e) {
			bpmsLogger.logSevere(e.getMessage());
			JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("SQLException"));
		}
		return this.userName;
	}
}
