/*
 * Popup handler for a single user node under the users root, offering edit and delete. Its fields
 * read the static parent and treeNode stored by SecurityTreeHandler.analyzeNode, so it works only
 * when created after that call. Edit opens UserNodeDialog in EDIT mode, which calls back
 * setUserEditDetails after a successful save. Delete asks for confirmation, removes the user in
 * the database, then from the user hash and the tree.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/*
 * UsersChildNodeHandler defs
 * 
 */

public class UsersChildNodeHandler
		extends
			com.talnevia.core.ui.SecurityTreeHandler {

	/**
	 * Field initializers run before the constructor body, so usrParent is already set when the
	 * constructor reads the tree model.
	 */
	Org_Grp_Usr_Relation usrParent = (Org_Grp_Usr_Relation) parent;
	Workbench workbench = usrParent.getCatRef();

	public UsersChildNodeHandler() {
		// treeModel is static, so this sets the model used by every handler's tree operations.
		treeModel = usrParent.getUsrTreeModel();
	}

	/*
	 * Define implementation of abstract method in superclass
	 * SecurityTreeHandler
	 * 
	 */
	@Override
	public JPopupMenu getPopup() {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem edit = new JMenuItem("Edit User");
		JMenuItem delete = new JMenuItem("Delete User");
		popup.add(edit);
		popup.add(delete);
		edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				edit_actionPerformed(ae);
			}
		});
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					delete_actionPerformed(ae);
				}catch(Exception ex){
					ex.printStackTrace();
					JOptionPane.showMessageDialog(null, "User Deletion Failed",
							"Deletion", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		return popup;
	}

	private void edit_actionPerformed(ActionEvent ae) {
		UserNodeDialog nd = new UserNodeDialog("Edit User Details", this);
		nd.setMode("EDIT");
		// The user hash is keyed by the node text, which is the user's Name as given when the node
		// was added.
		String shName = treeNode.toString();
		Hashtable h = usrParent.getUser_hash();
		UserInfo userInfo = (UserInfo) h.get(shName);
		nd.setUserInfo(userInfo);

		// Align the window
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);

	}// edit_actionPerformed()

	/**
	 * Re-keys the cache: removes the old key, renames the selected node through the stored path,
	 * then stores the user under the new name.
	 */
	public void setUserEditDetails(String oldShName, String newShName,
			UserInfo userInfo) {
		Hashtable h = usrParent.getUser_hash();
		h.remove(oldShName);
		renameChildNode(newShName);
		usrParent.addUser_hash(newShName, userInfo);
	}

	private void delete_actionPerformed(ActionEvent ae) throws Exception {
		// The database delete runs before the node is removed, and the node is removed only when
		// the database delete succeeded. The removed node keeps its text, so the log line still
		// names the user.
		if (confirm()) {
			if (!deleteUserFromDB()) {
				return;
			}
			deleteChildFromTree();

			workbench.log("User " + treeNode.toString()  + " Deleted.");

		}
	}

	/**
	 * Looks up the selected node's user in the hash and deletes it by user ID. Only on success is
	 * the hash entry removed and true returned; on failure it returns false, so the caller leaves
	 * the tree as it is.
	 */
	private boolean deleteUserFromDB() throws Exception {
		boolean isUserDel = false;
		String shName = treeNode.toString();
		Hashtable h = usrParent.getUser_hash();
		UserInfo userInfo = (UserInfo) h.get(shName);
		String userID = userInfo.getUserID();
		OrgAdminBO bo = new OrgAdminBO();
		isUserDel = bo.deleteUser(userID);
		if (isUserDel) {
			String message = "User Deleted !";
			JOptionPane.showMessageDialog(null, message, "Deletion",
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			String message = "User Deletion Failed";
			JOptionPane.showMessageDialog(null, message, "Deletion",
					JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		bo = null;
		h.remove(shName);
		return true;
	}

}
