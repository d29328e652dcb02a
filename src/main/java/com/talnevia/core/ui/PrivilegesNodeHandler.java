/*
 * Handles the privileges node of the role/privilege tree. Its popup opens a P_NodeDialog in CREATE
 * mode with this handler as its parent. After a successful create, the dialog calls setAddPrivInfo
 * to add the tree node and register the privilege with the Role_Priv_Relation in parent.
 * getRowValues reads query results through the stmt field.
 */
package com.talnevia.core.ui;

import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

public class PrivilegesNodeHandler extends SecurityTreeHandler
{
Statement stmt = null;
Statement remote = null;
Connection conn;
 String dbname;
  ResultSet rs;
  ResultSetMetaData mdata;


Role_Priv_Relation rolePriv=(Role_Priv_Relation)parent;

public PrivilegesNodeHandler()
{
treeModel=rolePriv.getPrivTreeModel();
}

/**
 * stmt must be set before this is called. Each result row becomes a Vector of its column values,
 * from column 1 to colcount; a query with 2 rows of 3 columns gives an outer Vector of size 2
 * whose inner Vectors have size 3. Errors are rethrown as a plain Exception that carries only the
 * message.
 */
public Vector getRowValues(String query)throws Exception
  {
    try
    {
      rs = stmt.executeQuery(query);
      mdata = rs.getMetaData();
      int colcount=mdata.getColumnCount();
      Vector outer=new Vector();
      while(rs.next())
      {
        Vector inner=new Vector();
        for(int i=1;i<=colcount;i++)
          inner.add(rs.getObject(i));
        outer.add(inner);
      }
      return outer;
    }
    catch(SQLException sqlEx)
    {
      throw new Exception(sqlEx.getMessage());
    }
    catch(Exception ex)
    {
      throw new Exception(ex.getMessage());
    }
  }


@Override
public JPopupMenu getPopup()
{
JPopupMenu popup=new JPopupMenu();
JMenuItem create=new JMenuItem("Create Privilege");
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
 P_NodeDialog nd = new P_NodeDialog("Enter Privilege Details",this);
 nd.setMode("CREATE");
 Point p=WindowAligner.alignWindow(nd);
 nd.setLocation(p);
 nd.setResizable(false);
 nd.setVisible(true);
 
}

/**
 * The new node is labeled with shortDesc, the same key passed to rolePriv.addPriv.
 */
public void setAddPrivInfo(PrivilegeInfo roleIn , String shortDesc)throws Exception
{
PrivilegeInfo role = roleIn;
DefaultMutableTreeNode node=new DefaultMutableTreeNode(shortDesc);

addChildToTree(node);

rolePriv.addPriv(shortDesc,role);
}


}
