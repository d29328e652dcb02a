/*
 * One container mapping under the "Container Mapping" node: a name, a data vector of rows, and a
 * one-item Modify popup. Modify opens BfbContainerMappingDialog for this node. It then registers
 * the node again in the template's StudioHelper cache under its current name and reloads the tree
 * model from the template node. Two lookups search the rows in opposite directions: one goes from
 * a container name to its row set, the other from a row set to its container.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class BfbContainerMappingTreeNode extends EBPACTreeNode implements ActionListener
{
	
	private String name;
	private Vector data;
	private JMenuItem[] menuItem;
	private BusinessFlowTemplateDefinitionTreeNode treeNode;
	private ProcessDrawing studio;
	
	public BfbContainerMappingTreeNode(BusinessFlowTemplateDefinitionTreeNode bfbtreeNode,ProcessDrawing std)
	{
		super();
		treeNode = bfbtreeNode;
		studio = std;
		menuItem = new JMenuItem[1];
		menuItem[0] = new JMenuItem("Modify");
		menuItem[0].addActionListener(this);
	}
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		return menu;
	}
	public void actionPerformed(ActionEvent e) 
	{
		Object source=e.getSource();
		if(source.equals(menuItem[0]))
		{
			// The dialog is built later on the event thread, and update follows right after the
			// dialog constructor returns.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					new BfbContainerMappingDialog(null,BfbContainerMappingTreeNode.this,treeNode,studio);
					update();
				}
			});
		}
	}
	private void update()
	{
		StudioHelper helper = studio.getHelperObject(treeNode.getTemplateDefinitionID());
		helper.setContainerCachedRowSet(getName(),this);
		// Reloading from the template node lets the tree show a changed name through toString.
		studio.getTreeModel().reload(treeNode);
	}
	public String getName() {
		return name;
	}
	public void setName(String argName) {
		this.name = argName;
	}
	public Vector getData() {
		return data;
	}
	public void setData(Vector argData) {
		this.data = argData;
	}
	public String toString()
	{
		return name;
	}
	// Each data row holds the container name at index 0 and the mapped cached row set at index 2.
	public String getCachedRowSetMapped(String containerName)
	{
		String cachedRowSet = null;
		// Data must be set before this is called. The first row whose name matches wins. For
		// example, with rows ["c1",x,"rs1"] and ["c2",y,"rs2"], "c2" gives "rs2" and an unknown
		// name gives null.
		for(int i=0;i<data.size();i++)
		{
			Vector inner = (Vector)data.elementAt(i);
			String temp = (String)inner.elementAt(0);
			if(temp.equals(containerName))
			{
				cachedRowSet = (String)inner.elementAt(2);
				break;
			}
		}
		return cachedRowSet;
	}
	public String checkCachedRowSetExists(String cachedRowSet) {

		String existingContainer = null;
		for(int i=0;i<data.size();i++)
		{
			Vector v = (Vector)data.elementAt(i);
			// The argument must not be null because it is the receiver of equals. This returns the
			// container of the first row already using that row set, or null if no row uses it.
			if(cachedRowSet.equals(v.elementAt(2)))
			{
				existingContainer = (String)v.elementAt(0);
				break;
			}
		}
		return existingContainer;
	}
}
