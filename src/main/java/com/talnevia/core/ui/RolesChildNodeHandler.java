/*
 * Handles the popup menu for a single role node in the role tree. Edit opens R_P_NodeDialog in
 * EDIT mode, filled from the role's RoleInfo. Delete asks for confirmation, deletes the role
 * through RoleAdminBO, then drops it from the dialog's maps, combo and tree and logs the result.
 * The dialog calls the public methods here to add, rename or update the role in the
 * Role_Priv_Relation state.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.RoleAdminBO;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.workbench.studio.util.ErrScrollPane;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class RolesChildNodeHandler extends SecurityTreeHandler {
    /**
     * Cast in a field initializer, so parent must already hold the Role_Priv_Relation when the
     * handler is created; the constructor then reads the role tree model from it.
     */
    Role_Priv_Relation rolePriv = (Role_Priv_Relation)parent;
    ErrScrollPane errScrollPane;

    public RolesChildNodeHandler(){
       treeModel = rolePriv.getRoleTreeModel();
       errScrollPane = ErrScrollPane.getInstance();
    }

    public JPopupMenu getPopup () {
       JPopupMenu popup = new JPopupMenu();
       JMenuItem edit = new JMenuItem ("Edit Roles");
       JMenuItem delete = new JMenuItem ("Delete Role");
       popup.add(edit);
       popup.add(delete);
       edit.addActionListener (new ActionListener() {
          public void actionPerformed (ActionEvent ae) {
             edit_actionPerformed (ae);
          }
       });
       delete.addActionListener (new ActionListener() {
          public void actionPerformed (ActionEvent ae) {
             delete_actionPerformed (ae);
          }
       });
       return popup;
    }

    private void edit_actionPerformed (ActionEvent ae) {
        R_P_NodeDialog nd = new R_P_NodeDialog("Edit Roles Details", this);
        nd.setMode("EDIT");

        // The node's text is the roleHash key that supplies the RoleInfo and description shown in
        // the dialog.
        String shortDesc = treeNode.toString();
        nd.setShortDesc(shortDesc);

        Hashtable h = rolePriv.getRolesDetails();
        RoleInfo roleInfo = (RoleInfo)h.get(shortDesc);
        nd.setRoleInfo(roleInfo);

        String desc = roleInfo.getDescription();
        nd.setDesc(desc);

        Point p = WindowAligner.alignWindow(nd);
        nd.setLocation(p);
        nd.setResizable(false);
        nd.setVisible(true);
    }

    /**
     * The tree node is removed and logged only if deleteRoleFromDB returns without throwing. A
     * false result from the store throws, so the role stays in the maps and the tree.
     */
    private void delete_actionPerformed (ActionEvent ae) {
       if(confirm()){
          try{
             deleteRoleFromDB();
             deleteChildFromTree();
             errScrollPane.log("Role "+treeNode.toString()+" Deleted.");

          }catch(Exception e){
             e.printStackTrace();
             errScrollPane.log("Role "+treeNode.toString()+" could not be deleted: "+e.getMessage());
          }
       }
    }

    public void addRoles(String shortDesc, RoleInfo roleInfo){
       rolePriv.addRoles(shortDesc, roleInfo);
    }

    /**
     * The old key is removed before the node is renamed. addRoles then stores the RoleInfo under
     * the new name, adds a combo entry and builds a new right-hand tree.
     */
    public void setRoleEditDetails(String oldShDesc, String newShDesc, RoleInfo roleInfo){
          Hashtable h = rolePriv.getRolesDetails();
          h.remove(oldShDesc);
          renameChildNode(newShDesc);
          rolePriv.addRoles(newShDesc, roleInfo);
    }

    public void modifyRoles(String shortDesc, RoleInfo roleInfo){
       rolePriv.modifyRoles(shortDesc, roleInfo);
    }

    /**
     * The role ID string must parse as an int, and a parse failure propagates to the caller, which
     * logs it. The maps and the combo change only after the store reports success.
     */
    private void deleteRoleFromDB()throws Exception{
       String shName = treeNode.toString();
       Hashtable h = rolePriv.getRolesDetails();
       boolean status = false;

       RoleInfo roleInfo = (RoleInfo)h.get(shName);
       String roleID = roleInfo.getRoleID();
       RoleAdminBO bo = new RoleAdminBO();

       status = bo.deleteRole(Integer.parseInt(roleID));

       if(status){
          String message = "Role Deleted !";
          JOptionPane.showMessageDialog(null, message,"Deletion", JOptionPane.INFORMATION_MESSAGE);
       }else{
           String message = "Role Deletion Failed";
            JOptionPane.showMessageDialog(null, message,"Deletion", JOptionPane.INFORMATION_MESSAGE);
            throw new Exception(message);
       }
       bo = null;
       h.remove(shName);
       rolePriv.getRole_hash().remove(shName);
       rolePriv.loadCombo();
    }

}
