/*
 * Handles the popup menu for the roles root node. Its single Create Role item opens R_P_NodeDialog
 * in CREATE mode. setAddRolesInfo adds the new role node to the tree and registers the role with
 * Role_Priv_Relation.
 */
package com.talnevia.core.ui;

import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class RolesNodeHandler extends SecurityTreeHandler {
    Role_Priv_Relation rolePriv = (Role_Priv_Relation)parent;
   /**
    * Read when the handler is created, and null when the dialog was built without a Workbench.
    */
   Workbench workbench = rolePriv.getCatRef();

   public RolesNodeHandler () {
      treeModel = rolePriv.getRoleTreeModel();
   }

   public JPopupMenu getPopup () {
      JPopupMenu popup = new JPopupMenu();
      JMenuItem create = new JMenuItem ("Create Role");
      popup.add(create);
      create.addActionListener (new ActionListener() {
         public void actionPerformed (ActionEvent ae) {
            create_actionPerformed (ae);
         }
      });
      return popup;
   }

   private void create_actionPerformed (ActionEvent ae) {
      R_P_NodeDialog nd = new R_P_NodeDialog("Enter Roles Details", this);
      nd.setMode("CREATE");
      Point p = WindowAligner.alignWindow(nd);
      nd.setLocation(p);
      nd.setResizable(false);
      nd.setVisible(true);
   }

   /**
    * Adds a plain node under the roles root, then registers the role, which updates roleHash, the
    * combo and the right-hand trees.
    */
   public void setAddRolesInfo(RoleInfo roleIn, String shortDesc)throws Exception{
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(shortDesc);
        addChildToTree(node);
        rolePriv.addRoles(shortDesc,roleIn);
   }
}
