/*
 * Handles the organizations node of the security tree. Its popup offers Create Organization, which
 * opens an O_G_NodeDialog in CREATE mode with this handler as the dialog's parent.
 * setOrgAddDetails adds a child node for the new organization, expands the organization tree to
 * that node's path, and records the organization with the Org_Grp_Usr_Relation held in parent.
 */
package com.talnevia.core.ui;

import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class OrganizationsNodeHandler extends SecurityTreeHandler
{

  /**
   * Field initializers run in declaration order, so this cast happens before workbench and the
   * constructor body read orgParent. If parent is not an Org_Grp_Usr_Relation, construction fails
   * with ClassCastException.
   */
  Org_Grp_Usr_Relation orgParent=(Org_Grp_Usr_Relation)parent;

  public Workbench workbench = orgParent.getCatRef();

  public OrganizationsNodeHandler()
  {
    treeModel=orgParent.getOrgTreeModel();
  }

  @Override
  public JPopupMenu getPopup()
  {
    JPopupMenu popup=new JPopupMenu();
    JMenuItem create=new JMenuItem("Create Organization");
    popup.add(create);
    create.addActionListener (
      new ActionListener()
      {
              public void actionPerformed (ActionEvent ae)
              {
                create_actionPerformed(ae);
              }
      }
    );
   
    return popup;
  }

  private void create_actionPerformed(ActionEvent ae)
  {
    O_G_NodeDialog nd = new O_G_NodeDialog("Enter Organization Details",this);
    nd.setMode("CREATE");
    Point p=WindowAligner.alignWindow(nd);
    nd.setLocation(p);
    nd.setResizable(false);
    nd.setVisible(true);
   
  }

  /**
   * The node is added before the tree is expanded so the expanded path already contains it; desc
   * serves both as the node label and as the name given to both registrations.
   */
  public void setOrgAddDetails(String desc,OrganizationInfo orgInfo)
  {
  
  DefaultMutableTreeNode node=new DefaultMutableTreeNode(desc);
  
  addChildToTree(node);
  orgParent.expandOrgTree(new TreePath(treeNode.getPath()));
  orgParent.addOrganization(desc);
  orgParent.addOrganization_tree(desc, orgInfo);
  }

}
