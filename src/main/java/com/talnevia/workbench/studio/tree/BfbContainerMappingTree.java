/*
 * Keeps the "Container Mapping" tree node for one template definition: a list of mapping child
 * nodes, plus a popup menu with Map and Delete Mapping. Adding a mapping sorts the list and
 * rebuilds the children. Deleting runs a DeletePanel over the same list and rebuilds without
 * sorting. Each rebuild clears the StudioHelper container cache for the template and registers
 * every node again under its name, so the list, the tree children and that cache stay in step.
 * Only the two-argument constructor creates the menu items, which popupMenu, addMapping and
 * actionPerformed need.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.util.DeletePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class BfbContainerMappingTree extends EBPACTreeNode implements ActionListener 
{
	public BfbContainerMappingTree()
	{
		super();
	}
	public BfbContainerMappingTree(BusinessFlowTemplateDefinitionTreeNode bfbtemplateDef,ProcessDrawing studio)
	{
		super(studio);
		std=studio;
		templateDefinitionTree=bfbtemplateDef;
		// The same two items are reused by every popup, so their enabled state carries over from
		// one popup to the next.
		menuItem=new JMenuItem[2];
		
		menuItem[0]=new JMenuItem("Map");
		menuItem[0].addActionListener(this);
		
		menuItem[1]=new JMenuItem("Delete Mapping");
		menuItem[1].addActionListener(this);
		
	}
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu=new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		if(isEmpty())
		{
			// Only addMapping enables this item again; the rebuilds can only disable it.
			menuItem[1].setEnabled(false);
		}
		return menu;
	}
	public void addMapping(BfbContainerMappingTreeNode node)
	{
		// The list is created lazily, so a new node or one given a null list by setMappingList can
		// still take mappings.
		if(mappingList==null)
		{
			mappingList=new Vector<BfbContainerMappingTreeNode>();
		}
		mappingList.addElement(node);
		add(node);
		if(!isEmpty())
		{
			menuItem[1].setEnabled(true);
		}
		StudioHelper helper = std.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
		helper.setContainerCachedRowSet(node.getName(), node);
		// Sorts the list and rebuilds the children and the helper cache in the sorted order.
		update1();
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		Object source=e.getSource();
		if(source.equals(menuItem[0]))
		{
			// Deferred with invokeLater so the dialog opens after the menu event has been handled.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					String tempDefID = templateDefinitionTree.getTemplateDefinitionID();
					Vector var = std.getVariableList(tempDefID);
					if(null==var||var.isEmpty())
					{
						statusMessage("Error","There are no variables to Map. Create variables first.",JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						// The parent tree is passed with a null node here, while the node's Modify
						// action passes a null parent and itself.
						new BfbContainerMappingDialog(BfbContainerMappingTree.this,null,templateDefinitionTree,std);
						expand();
					}

				}
			});
		}
		if(source.equals(menuItem[1]))
		{
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					// The panel gets the shared list, and update runs after its constructor
					// returns, rebuilding from whatever the list then holds.
					new DeletePanel(mappingList,"Delete Container Mapping");
					update();
				}
			});
		}
	}
	/**
	 * This is reached only from Delete Mapping, which is disabled while the list is null or empty,
	 * so the list is non-null here.
	 */
	private void update() {
		removeAllChildren();
		StudioHelper helper = std.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
		// The cache is cleared first so entries for deleted mappings do not stay in it.
		helper.clearContainerCachedRowSet();
		for(int i=0;i<mappingList.size();i++)
		{
			BfbContainerMappingTreeNode node = (BfbContainerMappingTreeNode)mappingList.elementAt(i);
			add(node);
			helper.setContainerCachedRowSet(node.getName(), node);
		}
		if(isEmpty())
		{
			menuItem[1].setEnabled(false);
		}
		expand();
	}
	public Vector getMappingList()
	{
		return mappingList;
	}
	public void setMappingList(Vector argMapping)
	{
		mappingList=argMapping;
	}
	public void clearMappingList()
	{
		if(mappingList!=null)
		{
			mappingList.clear();
		}
	}
	private boolean isEmpty()
	{
		// A null list and an empty list both count as empty.
		if(mappingList==null || mappingList.size()==0)
		{
			return true;
		}
		return false;
	}
	public String toString()
	{
		return name;
	}
	private boolean statusMessage(String title,String ex,int messageType) 
	{
		int optionType = JOptionPane.DEFAULT_OPTION;

		JOptionPane pane = new JOptionPane(ex, messageType, optionType);
		// createDialog makes a modal dialog, so setVisible blocks until the user closes it. The
		// result is always false.
		JDialog dialog = pane.createDialog(std, title);

		dialog.setVisible(true);
	
		return false;
	}
	/**
	 * This is static, so every instance shows the same label through toString.
	 */
	private static String name = "Container Mapping";
	private BusinessFlowTemplateDefinitionTreeNode templateDefinitionTree;
	private JMenuItem[] menuItem;
	private Vector mappingList;
	private ProcessDrawing std;
	
	private void sort()
	{
		// The order comes from Sorter.sortI over SortableObject wrappers. The same Vector is
		// cleared and refilled, so callers holding it from getMappingList see the new order.
		Object[] obj=mappingList.toArray();
		SortableObject[] sortableObj=SortableObject.toSortableObjects(obj);
		Sortable[] sortedObj=Sorter.sortI((Sortable[])(Object)sortableObj);
		mappingList.clear();
		for(int i=0;i<sortedObj.length;i++)
			mappingList.addElement(sortedObj[i].getObject());
	}
	private void update1() {
		removeAllChildren();
		sort();
		StudioHelper helper = std.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
		helper.clearContainerCachedRowSet();
		for(int i=0;i<mappingList.size();i++)
		{
			BfbContainerMappingTreeNode node = (BfbContainerMappingTreeNode)mappingList.elementAt(i);
			add(node);
			helper.setContainerCachedRowSet(node.getName(), node);
			
		}
		if(isEmpty())
		{
			menuItem[1].setEnabled(false);
		}
		expand();
	}
	/**
	 * Matching is exact and case-sensitive against each entry's toString, which for a mapping node
	 * is its name. For example, with nodes "A" and "B", "B" matches at i=1 and the result is true.
	 * A null list gives false.
	 */
	public boolean containerExists(String argVariable)
	{
		boolean exists = false;
		if(mappingList!=null)
		{
			for(int i=0;i<mappingList.size();i++)
			{
				String varName=mappingList.elementAt(i).toString();
				if(varName.equals(argVariable))
				{
					exists=true;
					break;
				}
			}
		}
		return exists;
	}
}
