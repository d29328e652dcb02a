/*
 * A tree node labelled "CachedRowSet Mapping" that groups the CacheRowSetMappingTreeNode children
 * of one template definition. mappingList is the source of truth, and children are rebuilt from
 * it, in list order by update or after sorting by update1. "Map" opens the mapping dialog in
 * create mode, and that dialog calls addMapping back. "Delete Mapping" passes the list to a
 * DeletePanel and then rebuilds the children. The delete item is enabled only while the list has
 * entries.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.DeletePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

///////////////////////////////////////////////////////////////////////////////
//			CacheRowSetMappingTree Class
///////////////////////////////////////////////////////////////////////////////
////: CacheRowSetMappingTree.java ////
public class CacheRowSetMappingTree extends EBPACTreeNode implements ActionListener
{
	private static String name="CachedRowSet Mapping";
	private TemplateDefinitionTreeNode templateDefinitionTree;
	private JMenuItem[] menuItem;
	/**
	 * Null until the first addMapping or setMappingList; isEmpty treats null as empty.
	 */
	private Vector mappingList;
	private ProcessDrawing std;
	public CacheRowSetMappingTree(TemplateDefinitionTreeNode templateDef,ProcessDrawing  studio)
	{
		super(studio);
		std=studio;
		templateDefinitionTree=templateDef;
		menuItem=new JMenuItem[2];
		menuItem[0]=new JMenuItem("Map");
		menuItem[0].addActionListener(this);
		menuItem[1]=new JMenuItem("Delete Mapping");
		menuItem[1].addActionListener(this);
	}
        @Override
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu=new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		// Only disables here; addMapping re-enables the item once a mapping exists.
		if(isEmpty())
		{
			menuItem[1].setEnabled(false);
		}
		return menu;
	}
	
	public void addMapping(CacheRowSetMappingTreeNode node,boolean isUpdate)	
	{
		if(mappingList==null)
		mappingList=new Vector();
		mappingList.addElement(node);
		// The node is added as a child at once; when isUpdate is true, update1 then rebuilds all
		// children in sorted order.
		add(node);
		if(!isEmpty())
		menuItem[1].setEnabled(true);
		if(isUpdate)
                    update1();
	}

	
	public void updateCacheRowSetMappingTree()
	{
           update1();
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
					String tempDefID=templateDefinitionTree.getTemplateDefinitionID();
					Vector var=std.getVariableList(tempDefID);
					// The dialog opens only when the template has at least one variable, since
					// mappings need one to assign.
					if(null!=var&& !var.isEmpty())
					{
					// The dialog is modal, so the constructor returns only after it closes, and
					// expand then shows any mapping it added.
					new CacheRowSetMappingDialog(CacheRowSetMappingTree.this,null,
						templateDefinitionTree,std);
					expand();
					}
					else
					{
						statusMessage("Error","There are no variables to Map. Create variables first.",JOptionPane.ERROR_MESSAGE);
					}
				}
			});
		}
		if(source.equals(menuItem[1]))
		{
			SwingUtilities.invokeLater (new Runnable()
			{
				@Override
				public void run ()
				{
					// DeletePanel gets the list itself, and update rebuilds the children from
					// whatever the list holds once that call returns.
					new DeletePanel(mappingList,"Delete CachedRowSet Mapping");
					update();
				}
			});
		}
	}

	/**
	 * Rebuilds the children in list order without sorting. It needs a non-null mappingList, which
	 * holds on the delete path because that item is enabled only when the list has entries.
	 */
	private void update()
	{
		removeAllChildren();
		for(int i=0;i<mappingList.size();i++)
		{
			CacheRowSetMappingTreeNode node=(CacheRowSetMappingTreeNode)mappingList.elementAt(i);
			add(node);
		}
		if(isEmpty())
		menuItem[1].setEnabled(false);
		expand();
	}
	public Vector getMappingList()
	{
		return mappingList;
	}

	public void setMappingList(Vector argMapping)
	{
		// Replaces the list by reference; the children stay as they are until
		// updateCacheRowSetMappingTree rebuilds them.
		mappingList=argMapping;
	}

	public void clearMappingList()
	{
		if(mappingList!=null)
		mappingList.clear();
	}
	private boolean isEmpty()
	{
		if(mappingList!=null&&mappingList.size()!=0)
		return false;
		return true;
	}
        @Override
	public String toString()
	{
		return name;
	}
   private boolean statusMessage(String title, String ex,int messageType)
	{
		// JOptionPane.DEFAULT_OPTION gives just an OK button. The method always returns
		// false.
		int optionType=JOptionPane.DEFAULT_OPTION;
		JOptionPane pane=new JOptionPane(ex,messageType, optionType);
		JDialog dialog=pane.createDialog(std,title);
		dialog.setVisible(true);
		return false;
	}

   /**
    * Same as update but sorts mappingList first, so children appear in Sorter's order.
    */
   private void update1()
   {
                  removeAllChildren();
			sort();
			for(int i=0;i<mappingList.size();i++)
			{
				CacheRowSetMappingTreeNode node=
					(CacheRowSetMappingTreeNode)mappingList.elementAt(i);
                                add(node);
			}                      
			if(isEmpty())
			menuItem[1].setEnabled(false);
			expand();
   }
   public void sort()
	{
		// The sorted objects are written back into the same Vector, so any other holder of
		// mappingList sees the new order.
		Object[] obj=mappingList.toArray();
		SortableObject[] sortableObj = SortableObject.toSortableObjects(obj);
		Sortable[] sortedObj =Sorter.sortI(sortableObj);
		mappingList.clear();
		for(int i=0;i<sortedObj.length;i++)
		mappingList.addElement(sortedObj[i].getObject());
	}
}
