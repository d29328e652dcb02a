/*
 * Popup handler for the users root node, whose one menu item opens UserNodeDialog in CREATE mode.
 * After the dialog stores a new user, it calls setUserAddDetails, which adds a child node under
 * the root and records the user in the parent window.
 */
package com.talnevia.core.ui;

import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/*
 * UsersNodeHandler defs
 * 
 */
public class UsersNodeHandler extends SecurityTreeHandler {

	Org_Grp_Usr_Relation usrParent = (Org_Grp_Usr_Relation) parent;
	public Workbench workbench = usrParent.getCatRef();

	public UsersNodeHandler() {

		// Sets the shared static treeModel that addChildToTree inserts into.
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
		JMenuItem create = new JMenuItem("Create User");

		popup.add(create);

		create.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				create_actionPerformed(ae);
			}
		});

		return popup;
	}

	private void create_actionPerformed(ActionEvent ae) {
		UserNodeDialog nd = new UserNodeDialog("Enter User Details", this);
		nd.setMode("CREATE");

		// Align the window
		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);

	}// create_actionPerformed

	/**
	 * Appends the node as the last child of treeNode, the root selected when this handler was
	 * made, and expands the root so the node shows. The name is then recorded in the parent's user
	 * list and hash, the key that edit and delete later look up.
	 */
	public void setUserAddDetails(String shName, UserInfo userInfo) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(shName);
		addChildToTree(node);
		usrParent.expandUsrTree(new TreePath(treeNode.getPath()));
		usrParent.addUser(shName);
		usrParent.addUser_hash(shName, userInfo);
	}

}
