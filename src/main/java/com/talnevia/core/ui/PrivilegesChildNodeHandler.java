/*
 * Handles a privilege node in the security tree, whose popup menu offers edit and delete. Edit
 * opens a modal P_NodeDialog in EDIT mode with this handler as parent, filled from the privilege
 * details table held by the Role_Priv_Relation; the dialog calls modifyPriv after a successful
 * store update. Delete asks for confirmation, removes the privilege from the store by its numeric
 * id, then drops it from that table and from the tree.
 */
package com.talnevia.core.ui;

import com.talnevia.core.bo.PrivAdminBO;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.workbench.studio.util.ErrScrollPane;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class PrivilegesChildNodeHandler extends SecurityTreeHandler
{

/**
 * Runs after the SecurityTreeHandler constructor, so whatever parent holds by then is cast; an
 * object of another type makes construction throw ClassCastException.
 */
Role_Priv_Relation rolePriv=(Role_Priv_Relation)parent;
ErrScrollPane errScrollPane;

public PrivilegesChildNodeHandler()
{
// A null rolePriv makes this throw a NullPointerException.
treeModel=rolePriv.getPrivTreeModel();
errScrollPane=ErrScrollPane.getInstance();
}

@Override
public JPopupMenu getPopup()
{
JPopupMenu popup=new JPopupMenu();
JMenuItem edit=new JMenuItem("Edit Privilege");
JMenuItem delete=new JMenuItem("Delete Privilege");
  
popup.add(edit);
popup.add(delete);
edit.addActionListener (
new ActionListener()
{
        public void actionPerformed (ActionEvent ae)
        {
          edit_actionPerformed(ae);
        }
}
);

delete.addActionListener (
new ActionListener()
{
        public void actionPerformed (ActionEvent ae)
        {
          delete_actionPerformed(ae);
        }
}
);

return popup;
}



private void edit_actionPerformed(ActionEvent ae)
{
// The node label is the key into getPrivDetails; a label with no entry gives a null privInfo, and
// getDescription below then throws.
P_NodeDialog nd = new P_NodeDialog("Edit Privilege Details",this);

nd.setMode("EDIT");
String shortDesc = treeNode.toString();
nd.setShortDesc(shortDesc);
Hashtable privDetails=rolePriv.getPrivDetails();
PrivilegeInfo privInfo=(PrivilegeInfo) privDetails.get(shortDesc);
// The dialog copies this privilege's id and type into the update it sends.
nd.setPrivInfo(privInfo);

String desc=privInfo.getDescription();
// Must follow setShortDesc, whose selection fills the text area from the privilege list; this
// replaces that text with the stored description.
nd.setDesc(desc);
Point p=WindowAligner.alignWindow(nd);
nd.setLocation(p);
nd.setResizable(false);
// The dialog is modal, so this call returns only once it closes.
nd.setVisible(true);
}

private void delete_actionPerformed(ActionEvent ae)
{
// The store delete runs before the tree removal, so if it throws, the node stays and only the
// failure is logged.
if(confirm())
{

try
{
       	deletePrivFromDB();
      
       	deleteChildFromTree();
        errScrollPane.log("Privilege "+treeNode.toString()+" Deleted.");

}
catch(Exception e)
{
e.printStackTrace();
errScrollPane.log("Privilege "+treeNode.toString()+" could not be deleted: "+e.getMessage());
}
}

}

/**
 * Called by P_NodeDialog only when the store update succeeded.
 */
public void modifyPriv(String shortDesc,PrivilegeInfo privInfo)
{
  rolePriv.modifyPriv(shortDesc,privInfo);
}


private void deletePrivFromDB() throws Exception
{
String shName = treeNode.toString();
            
Hashtable privDetails = rolePriv.getPrivDetails();
boolean isPrivDel = false;
PrivilegeInfo privInfo = (PrivilegeInfo) privDetails.get(shName);
// Must be decimal integer text; otherwise parseInt throws NumberFormatException, which
// delete_actionPerformed catches and prints.
String privID=privInfo.getPrivID();



PrivAdminBO bo = new PrivAdminBO();
isPrivDel = bo.deletePriv(Integer.parseInt(privID));
 if(isPrivDel)
            {
                  String message = "Privilege Deleted !";
                    JOptionPane.showMessageDialog(null,message,"Deletion",JOptionPane.INFORMATION_MESSAGE);
            }
                 else
            {
                  String message = "Privilege Deletion Failed";
                  JOptionPane.showMessageDialog(null,message,"Deletion",JOptionPane.INFORMATION_MESSAGE);
                  // Throwing here makes delete_actionPerformed skip the tree removal and keeps the
                  // table entry below.
                  throw new Exception(message);
            }
       bo = null;
       privDetails.remove(shName);
}





}
