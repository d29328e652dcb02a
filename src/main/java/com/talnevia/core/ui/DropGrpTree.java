/*
 * A drop-target tree that turns strings ending in "_Usr" into new children of its root node, and
 * lets the user delete nodes through a right-click Delete popup. A drop always lands on the root
 * at row 0, wherever it happens. drop sets the inherited dropnode and s fields, and evaluateValue
 * and checkDuplication then read dropnode. A right-click stores its coordinates, and the menu
 * action later uses them to find the node to remove.
 */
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
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DropGrpTree extends DropTree {
	
	DefaultMutableTreeNode drop = new DefaultMutableTreeNode();
	
	/**
	 * Single-item context menu; the tree is its invoker, so popup coordinates are relative to the
	 * tree.
	 */
	JPopupMenu popup = new JPopupMenu();
	JMenuItem menu = new JMenuItem("Delete");  
    /**
     * Coordinates of the last right-click, reused by menu_actionPerformed so the delete hits the
     * row under that click.
     */
    private int popupX;
	private int popupY;
	
	public DropGrpTree(TreeModel treemodel)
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
					// An IllegalArgumentException from the delete is swallowed silently; any other
					// exception is only printed.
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
		// Exact equality means a right-click with Shift or Ctrl held does not match, so no popup
		// appears.
		if (me.getModifiers() == InputEvent.BUTTON3_MASK)
		{
			popupX = me.getX();
			popupY = me.getY();
			int selRow = getClosestRowForLocation(popupX, popupY);
			// Row 0 is the root, so it is never offered for deletion; a click in blank space below
			// the last row resolves to that last row.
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
		// Re-resolves the node from the stored click point rather than from the current selection.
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
				// The drop is accepted before the payload is inspected, so unsuitable payloads end
				// with dropComplete(false) instead of rejectDrop.
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				s = (String)transferable.getTransferData(DataFlavor.stringFlavor);
				//Root node is selected always, becoz user can be added only to groups
				TreePath droppath = getPathForRow(0);
	    		// The root becomes dropnode; it must be set before evaluateValue, because
	    		// checkDuplication reads its children.
	    		dropnode =  (DefaultMutableTreeNode)droppath.getLastPathComponent();
		
	    		//Checks for the value passed in the tree node,user delimited by "_Usr"
	    		if (!s.endsWith("_Usr"))
	    		{
	    			// Any payload not ending in "_Usr", such as "admins_Grp", is refused.
	    			event.getDropTargetContext().dropComplete(false);
	    			return ;
	    		}
	    		else
	    		{
	    			// For example, "alice_Usr" becomes "alice", or null if the root already has a
	    			// child named "ALICE".
	    			s = evaluateValue(s);
		    		//Empty when the value is a duplicate
		    		if (s == null || s.equals(""))
					{
		    			event.getDropTargetContext().dropComplete(false);
		    			return;
					}
	    		}
	    		// Appends the new node as the root's last child; expandPath then reopens the root
	    		// after reload so the new child shows.
	    		treemodel.insertNodeInto(new DefaultMutableTreeNode(s), dropnode, dropnode.getChildCount());
	    		treemodel.reload();
	    		expandPath(new TreePath(dropnode.getPath()));
	    		event.getDropTargetContext().dropComplete(true);
	    	}
	    	else 
	    	{
	    		// Payloads that are not strings are rejected outright.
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
	
	//To evaluate the value sent as a string, check for _Usr, remove and pass the 
	//real value, also check for any repetitions of the same value
	
	public String evaluateValue(String str)
	{
		// Returns null for a string ending in neither suffix. Since endsWith holds, lastIndexOf
		// finds the final suffix, so "a_Usr_Usr" yields "a_Usr".
		String returnVal = null;
		boolean check = false;
		if (str.endsWith("_Usr"))
		{
			int i = str.lastIndexOf("_Usr");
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
		else if (str.endsWith("_Grp"))
		{
			int i = str.lastIndexOf("_Grp");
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
	 * Gives a live enumeration of the root's children, meaning the names added by drops.
	 */
	public Enumeration getChildren()
	{
		//Root node is selected always, becoz user can be added only to groups
		TreePath path = getPathForRow(0);
		DefaultMutableTreeNode node  =  (DefaultMutableTreeNode)path.getLastPathComponent();
		return node.children();
	}
	
	
	/**
	 * Compares str case-insensitively with the text of each dropnode child. On a match it shows a
	 * modal error dialog before returning true.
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
		if (checkval)
		{
			String message = "Duplication not allowed !";
    		JOptionPane.showMessageDialog(null, message, "Duplication", JOptionPane.ERROR_MESSAGE);
		}
		return checkval;
	}
}
