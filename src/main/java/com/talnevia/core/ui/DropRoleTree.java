package com.talnevia.core.ui;

import com.talnevia.core.commonui.DropTree;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Single-level drop target for privileges: every accepted drop goes under the root, only
 * "_Priv"-tagged strings are taken, and duplicates are skipped without any message.
 */
public class DropRoleTree extends DropTree {

	JPopupMenu popup = new JPopupMenu();
	JMenuItem menu = new JMenuItem("Delete");  
    private int popupX;
	private int popupY;
	
	public DropRoleTree(TreeModel treemodel)
	{
    	super(treemodel);
    	popup.add(menu);
		popup.setInvoker(this);

    	addMouseListener(new MouseAdapter() 
		{
			public void mouseClicked(MouseEvent me) 
			{
				tree_mouseClicked(me);
			}
		});

		menu.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent ae) 
			{	try
				{
					menu_actionPerformed(ae);
				}
				catch (IllegalArgumentException ile) {}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
		});
	}
	
	private void tree_mouseClicked(MouseEvent me)
	{
		// A plain right click only; modifier keys change the mask and no menu opens.
		if (me.getModifiers() == InputEvent.BUTTON3_MASK)
		{
			popupX = me.getX();
			popupY = me.getY();
			int selRow = getClosestRowForLocation(popupX, popupY);
			// The root row is excluded so Delete can never target it.
			if (selRow != 0)
			{
					setSelectionInterval(selRow, selRow);
					popup.show(this, popupX, popupY);
			}
		}
	}
	
	
	private void menu_actionPerformed(ActionEvent ae) throws Exception
	{
		//It is the selected node, to be removed
		TreePath droppath = getClosestPathForLocation(popupX, popupY);
		// Uses the nearest row to where the menu was opened, not the current selection.
		DefaultMutableTreeNode selnode =  (DefaultMutableTreeNode)droppath.getLastPathComponent();
		selnode.toString();
		treemodel.removeNodeFromParent(selnode);
	}

//Override the abstract method
	public void drop(DropTargetDropEvent event) 
	{
	    try 
	    {
	    	Transferable transferable = event.getTransferable();
	    	if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) 
	    	{
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				s = (String)transferable.getTransferData(DataFlavor.stringFlavor);
				//Root node is selected always
				TreePath droppath = getPathForRow(0);
	    		// Must be set before evaluateValue, since checkDuplication walks dropnode's
	    		// children.
	    		dropnode =  (DefaultMutableTreeNode)droppath.getLastPathComponent();
	    		//Checks for the value passed in the tree node,privilege delimited by "_Priv"
	    		s = evaluateValue(s);
	    		//Empty when the value is not a privilege or is a duplicate
	    		if (s == null || s.equals(""))
				{
	    			event.getDropTargetContext().dropComplete(false);
	    			return ;
				}
	    		// Appended last under the root, then re-expanded because reload rebuilds the view.
	    		treemodel.insertNodeInto(new DefaultMutableTreeNode(s), dropnode, dropnode.getChildCount()); 
	    		treemodel.reload();
	    		expandPath(new TreePath(dropnode.getPath()));
	    		event.getDropTargetContext().dropComplete(true);
	    	}
	    	else {
	    		event.rejectDrop();
	    	}
	    }
	    catch (IOException exception) 
	    {
	    	event.rejectDrop();
	    }
	    catch (UnsupportedFlavorException ufException ) 
	    {
	    	event.rejectDrop();
	    }
	    catch (InvalidDnDOperationException dndException ) 
	    {
	    	event.rejectDrop();
	    }
	}
	
	//To evaluate the value sent as a string, check for _Priv, remove and pass the 
	//real value, also check for any repetitions of the same value
	
	private String evaluateValue(String str)
	{
		// "Read_Priv" becomes "Read". Any value without the "_Priv" tag, or whose name already
		// exists, gives null and the drop adds nothing.
		String returnVal = null;
		boolean check = false;
		if (str.endsWith("_Priv"))
		{
			int i = str.lastIndexOf("_Priv");
			String realVal = str.substring(0,i);
			//Check for repetition
			check = checkDuplication(realVal);
			if (check)
			{
				returnVal = null;
			}
			else
			{
				returnVal = realVal;
			}
		}
		return returnVal;
	}
	
	
	/**
	 * Case-insensitive match against dropnode's direct children. Unlike the group and organization
	 * trees, no dialog is shown.
	 */
	private boolean checkDuplication(String str)
	{
		boolean checkval = false;
		Enumeration  enumval  =  dropnode.children();
		while (enumval.hasMoreElements()) 
		{
			DefaultMutableTreeNode tempnode = (DefaultMutableTreeNode)enumval.nextElement();
			String tempval = tempnode.toString();
        	if (tempval.equalsIgnoreCase(str))
        	{
        		checkval = true;
        		break;
        	}
		}
		return checkval;
	}
	
	
	
	/**
	 * The root's direct children are every privilege that drop has added.
	 */
	public Enumeration getChildren()
	{
		//Root Node is selected always, since its only the Root node which has the child node
		TreePath path = getPathForRow(0);
		DefaultMutableTreeNode node  =  (DefaultMutableTreeNode)path.getLastPathComponent();
		return node.children();	
	}

}
