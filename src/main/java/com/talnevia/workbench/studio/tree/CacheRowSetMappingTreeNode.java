/*
 * A leaf tree node for one cached row set mapping: a variable name used as its label and a Vector
 * of table rows, both set by CacheRowSetMappingDialog. Its "Modify" item opens that dialog in
 * modify mode on this node, with no mapping tree. Once the modal dialog closes, the tree model is
 * reloaded from the template node.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class CacheRowSetMappingTreeNode extends EBPACTreeNode implements ActionListener
{
	private String name;
	/**
	 * Set by the dialog on Ok, and on Cancel with its saved snapshot.
	 */
	private Vector data;
	private JMenuItem[] menuItem;	
	private TemplateDefinitionTreeNode treeNode;
	private ProcessDrawing studio;
	public CacheRowSetMappingTreeNode(TemplateDefinitionTreeNode treeNode,ProcessDrawing studio)
	{
		this.treeNode=treeNode;
		this.studio=studio;
		menuItem=new JMenuItem[1];
		menuItem[0]=new JMenuItem("Modify");
		menuItem[0].addActionListener(this);
	}
        @Override
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu=new JPopupMenu();
		menu.add(menuItem[0]);
		return menu;
	}
	//implementationn of abstract method
	public void actionPerformed(ActionEvent e)
	{
		Object source=e.getSource();
		if(source.equals(menuItem[0]))
		{
			SwingUtilities.invokeLater (new Runnable()
			{
				@Override
				public void run ()
				{
					// Passing this node selects the dialog's modify mode. The dialog is modal, so
					// the reload below runs only after it closes.
					new CacheRowSetMappingDialog(null,CacheRowSetMappingTreeNode.this,treeNode,studio);
					studio.getTreeModel().reload(treeNode);
				}
			});
		}
	}

	public String getName()
	{
		return name;
	}

	public void setName(String argName)
	{
		name=argName;
	}


	public Vector getData()
	{
		return data;
	}

	public void setData(Vector argData)
	{
		data=argData;
	}

         @Override
	public String toString()
	{
		// The label is null until setName has been called.
		return name;
	}
}
