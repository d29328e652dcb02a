/*
 * Handles the context menu of one organization node, offering edit and delete. Edit opens an
 * O_G_NodeDialog in EDIT mode, filled from the organization_tree map entry keyed by the node's
 * label. The dialog calls setOrgEditDetails after a successful save. Delete asks for confirmation,
 * deletes the organization by its ID through OrgAdminBO, and removes the node only when that
 * succeeds.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.OrgAdminBO;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class OrganizationsChildNodeHandler extends SecurityTreeHandler {

  /**
   * Initialized after the superclass constructor and before the constructor body, so it is
   * available when the constructor reads the tree model. A parent of another type fails this cast.
   */
  Org_Grp_Usr_Relation orgParent = (Org_Grp_Usr_Relation) parent;

  Workbench workbench = orgParent.getCatRef();

  public OrganizationsChildNodeHandler() {
    treeModel = this.orgParent.getOrgTreeModel();
  }

  public JPopupMenu getPopup() {

    JPopupMenu popup = new JPopupMenu();
    JMenuItem edit = new JMenuItem("Edit Organization");
    JMenuItem delete = new JMenuItem("Delete Organization");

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
          JOptionPane.showMessageDialog(null, "Organization Deletion Failed: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }
      }
    });

    return popup;
  }

  private void edit_actionPerformed(ActionEvent ae) {
    O_G_NodeDialog nd = new O_G_NodeDialog("Edit Organization Details", this);
    nd.setMode("EDIT");

    String shDesc = treeNode.toString();

    Hashtable h = orgParent.getOrganization_tree();
    OrganizationInfo orgInfo = (OrganizationInfo) h.get(shDesc);
    nd.setOrganizationInfo(orgInfo);

    Point p = WindowAligner.alignWindow(nd);
    nd.setLocation(p);
    nd.setResizable(false);
    nd.setVisible(true);
  }

  public void setOrgEditDetails(String oldShDesc, String newShDesc, OrganizationInfo newOrgInfo) {

    Hashtable h = orgParent.getOrganization_tree();
    // Removing the old key before adding the new one keeps exactly one entry, even when the name
    // is unchanged.
    h.remove(oldShDesc);

    renameChildNode(newShDesc);
    orgParent.addOrganization_tree(newShDesc, newOrgInfo);
  }

  private void delete_actionPerformed(ActionEvent ae) throws Exception {
    if (confirm()) {
      // If the back-end delete fails, the method returns here and the tree node and map stay as
      // they were.
      if (!deleteOrgFromDB()) {
        return;
      }
      deleteChildFromTree();
      workbench.log("Organization " + this.treeNode.toString() + " Deleted.");
    }
  }

  private boolean deleteOrgFromDB() throws Exception {
    boolean isOrgDel = false;

    String shDesc = treeNode.toString();

    Hashtable h = orgParent.getOrganization_tree();
    OrganizationInfo orgInfo = (OrganizationInfo) h.get(shDesc);
    String orgID = orgInfo.getOrgID();

    OrgAdminBO bo = new OrgAdminBO();
    isOrgDel = bo.deleteOrg(orgID);

    if (isOrgDel) {
      String message = "Organization Deleted !";
      JOptionPane.showMessageDialog(null, message, "Deletion", JOptionPane.INFORMATION_MESSAGE);
    } else {
      String message = "Organization Deletion Failed";
      JOptionPane.showMessageDialog(null, message, "Deletion", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }

    bo = null;
    // After a successful delete the name leaves the map and the combo source, and then the combo
    // is repopulated.
    h.remove(shDesc);
    orgParent.getOrganization_combo().remove(shDesc);
    orgParent.populateOrgCombo();
    return true;
  }
}
