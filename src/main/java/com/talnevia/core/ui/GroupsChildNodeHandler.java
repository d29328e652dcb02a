/*
 * Handles the context menu of one group node, offering edit and delete. Edit opens an
 * O_G_NodeDialog in EDIT mode, and that dialog calls setGrpEditDetails after a successful save.
 * Delete asks for confirmation, deletes the group by its ID through OrgAdminBO, and removes the
 * node only when that succeeds. Both paths look up the GroupInfo in the parent's group_tree map,
 * keyed by the node's label text, so node labels and map keys must stay in step.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class GroupsChildNodeHandler extends SecurityTreeHandler {

	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * this cast and the workbench lookup are in place when the constructor reads the group tree
	 * model. A parent of another type throws ClassCastException here.
	 */
	Org_Grp_Usr_Relation grpParent = (Org_Grp_Usr_Relation) parent;

	Workbench workbench = grpParent.getCatRef();

	public GroupsChildNodeHandler() {
		treeModel = this.grpParent.getGrpTreeModel();
	}

	public JPopupMenu getPopup() {

		JPopupMenu popup = new JPopupMenu();
		JMenuItem edit = new JMenuItem("Edit Group");
		JMenuItem delete = new JMenuItem("Delete Group");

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
				} catch (Exception ex) {
				  ex.printStackTrace();
				  JOptionPane.showMessageDialog(
				  null,
				  "Group Deletion Failed",
				  "Deletion",
				  JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		return popup;
	}

	private void edit_actionPerformed(ActionEvent ae) {
		O_G_NodeDialog nd = new O_G_NodeDialog("Edit Group Details", this);
		nd.setMode("EDIT");
		String shDesc = treeNode.toString();

		Hashtable h=grpParent.getGroup_tree();
		GroupInfo groupInfo = (GroupInfo)h.get(shDesc);
		nd.setGroupInfo(groupInfo);

		Point p = WindowAligner.alignWindow(nd);
		nd.setLocation(p);
		nd.setResizable(false);
		nd.setVisible(true);
	}

	public void setGrpEditDetails(String oldShDesc, String newShDesc, GroupInfo groupInfo) {

	    Hashtable h=grpParent.getGroup_tree();
	    // The old key is removed before the new one is added, so a save with an unchanged name,
	    // e.g. "Sales" to "Sales", still leaves exactly one entry.
	    h.remove(oldShDesc);

	    renameChildNode(newShDesc);
	    grpParent.addGroup_tree(newShDesc,groupInfo);

	}

	private void delete_actionPerformed(ActionEvent ae) throws Exception {
		if (confirm()) {
			if (deleteGrpFromDB()) {
				deleteChildFromTree();
				workbench.log("Group " + this.treeNode.toString() + " Deleted.");
			}
		}
	}

	private boolean deleteGrpFromDB() throws Exception {
		boolean isGrpDel = false;

		String shDesc = treeNode.toString();

		Hashtable h=grpParent.getGroup_tree();
		GroupInfo groupInfo = (GroupInfo)h.get(shDesc);
		String groupID = groupInfo.getGroupID();

		OrgAdminBO bo = new OrgAdminBO();
		isGrpDel = bo.deleteGroup(groupID);

		// If the back-end delete fails, the method returns before the map or combo is touched, and
		// delete_actionPerformed then keeps the node.
		if(isGrpDel){
            String message="Group Deleted !";
            JOptionPane.showMessageDialog(
            null,
            message,
            "Deletion",
            JOptionPane.INFORMATION_MESSAGE);
        }else{
            String message="Group Deletion Failed";
            JOptionPane.showMessageDialog(
            null,
            message,
            "Deletion",
            JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        bo=null;
        h.remove(shDesc);
        grpParent.getGroup_combo().remove(shDesc);

        //Re-populate the groups combo
        grpParent.populateGrpCombo();
        return true;
	}

}
