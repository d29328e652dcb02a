/*
 * A drop-target tree whose root holds category nodes named "Groups" and "Users". A string ending
 * in "_Grp" can be dropped only onto the Groups node, and one ending in "_Usr" only onto the Users
 * node. The suffix is stripped, and the name is added under that node unless a sibling already has
 * the same name ignoring case. A right-click Delete popup removes other nodes, but never the root
 * or the two category nodes. getGrpChildren and getUsrChildren hand the collected names back to
 * callers.
 */
package com.talnevia.core.ui;

import com.talnevia.core.commonui.DropTree;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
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

public class DropOrgTree extends DropTree {
	/**
	 * These labels are matched exactly and case-sensitively against node text to find the category
	 * nodes; they must equal the text of the model's nodes.
	 */
	private String grpNodeName = "Groups";
	private String usrNodeName = "Users";

	JPopupMenu popup = new JPopupMenu();
	JMenuItem menu = new JMenuItem("Delete");  
    /**
     * Location of the last right-click, reused when Delete is chosen to find the node under it.
     */
    private int popupX;
	private int popupY;
	
	public DropOrgTree(TreeModel treemodel)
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
					// An IllegalArgumentException from the removal is ignored; other exceptions
					// are printed and the handler returns.
					menu_actionPerformed(ae);
				}
				catch (IllegalArgumentException ile) {}
				catch (Exception e)
				{
					e.printStackTrace();
					return;
				}
				
			}
		});
	}
	
	private void tree_mouseClicked(MouseEvent me)
	{
		// Only a plain right-click matches; held modifier keys make the equality fail.
		if (me.getModifiers() == InputEvent.BUTTON3_MASK)
		{
			popupX = me.getX();
			popupY = me.getY();
			int selRow = getClosestRowForLocation(popupX, popupY);
		
			// Row 0, the root, never gets the popup.
			if (selRow != 0)
			{
				TreePath droppath = getClosestPathForLocation(popupX, popupY);
	    		DefaultMutableTreeNode selnode =  (DefaultMutableTreeNode)droppath.getLastPathComponent();
	    		String str = selnode.toString();
	    		// Category nodes are protected too: right-clicking "Groups" shows nothing, while
	    		// right-clicking a user such as "alice" under Users shows Delete.
	    		if (!(str.equals(grpNodeName)) && (!(str.equals(usrNodeName))))
				{
					setSelectionInterval(selRow, selRow);
					popup.show(this, popupX, popupY);
				}
			}
		}
	}
	
	
	private void menu_actionPerformed(ActionEvent ae) throws Exception
	{
		//It is the selected node, to be removed
		TreePath droppath = getClosestPathForLocation(popupX, popupY);
		// The node is found again from the stored click point, not from the selection.
		DefaultMutableTreeNode selnode =  (DefaultMutableTreeNode)droppath.getLastPathComponent();
		String str = selnode.toString();
		//The Groups and Users nodes themselves are never removed
		if (!(str.equals(grpNodeName)) && (!(str.equals(usrNodeName))))
		{
			// The category-name check is repeated here, so the Groups and Users nodes cannot be
			// deleted even if this method is reached for them.
			treemodel.removeNodeFromParent(selnode);
		}
	}

//Override the abstract method
	public void drop(DropTargetDropEvent event) 
	{
	    try 
	    {
	    	Transferable transferable = event.getTransferable();
	    	if (transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) 
	    	{
				// The drop is accepted first, so refused payloads later end with
				// dropComplete(false).
				event.acceptDrop(DnDConstants.ACTION_MOVE);
				s = (String)transferable.getTransferData(DataFlavor.stringFlavor);
				Point loc = event.getLocation();
	    		// Unlike a root-only target, the node nearest the drop point is the target.
	    		// Dropping onto "admins" under Groups fails, because that node's own text is not
	    		// "Groups".
	    		TreePath droppath = getClosestPathForLocation(loc.x, loc.y);
	    		dropnode =  (DefaultMutableTreeNode)droppath.getLastPathComponent();
		
	    		//Checks for the value passed in the tree node,group delimited by "_Grp", user by "_Usr"
	    		if ((dropnode.toString().equals(grpNodeName)) && (s.endsWith("_Grp")))
	    		{
	    			// For example, "admins_Grp" dropped on Groups becomes "admins", or null if
	    			// Groups already has a child named "Admins".
	    			s = evaluateValue(s);
		    		//Empty when the value is a duplicate
		    		if (s == null || s.equals(""))
					{
		    			event.getDropTargetContext().dropComplete(false);
		    			return;
					}
	    		}
	    		else if ((dropnode.toString().equals(usrNodeName)) && (s.endsWith("_Usr")) )
	    		{
	    			s = evaluateValue(s);
		    		//Empty when the value is a duplicate
		    		if (s == null || s.equals(""))
					{
		    			event.getDropTargetContext().dropComplete(false);
		    			return;
					}
	    		}
	    		else
	    		{
	    			// Covers mismatched pairs, such as "alice_Usr" dropped on Groups, as well as
	    			// drops on the root or on leaf nodes.
	    			event.getDropTargetContext().dropComplete(false);
	    			return ;
	    		}
	    		// Appends the name as the last child of the category node it was dropped on;
	    		// expandPath keeps that node open after reload.
	    		treemodel.insertNodeInto(new DefaultMutableTreeNode(s), dropnode, dropnode.getChildCount());
	    		treemodel.reload();
	    		expandPath(new TreePath(dropnode.getPath()));
	    		event.getDropTargetContext().dropComplete(true);
	    	}
	    	else 
	    	{
	    		// Drops that carry no string are rejected.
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
	}
	
	//To evaluate the value sent as a string, check for _Grp, _Usr, remove and pass the 
	//real value, also check for any repetitions of the same value
	
	public String evaluateValue(String str)
	{
		// Returns null when neither suffix ends the string; only the final suffix is removed.
		String returnVal = null;
		boolean check = false;
		if (str.endsWith("_Grp"))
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
		else if (str.endsWith("_Usr"))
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
		
		return returnVal;
	}
	
	
	/**
	 * Compares str case-insensitively with the children of the current dropnode, so the check
	 * applies only within one category. A match shows a modal error dialog.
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
	
	//From the Organizations level, get all children present in the Group and Users level
	
	
	public Enumeration getGrpChildren()
	{
		// Scans the root's children for the node named "Groups" and returns a live enumeration of
		// its children. It returns null when that node is missing or empty, so callers must check
		// for null.
		Enumeration enumChild = null;
		//Root node is selected always
		TreePath path = getPathForRow(0);
		DefaultMutableTreeNode node  =  (DefaultMutableTreeNode)path.getLastPathComponent();
		Enumeration e = node.children();
		DefaultMutableTreeNode parNode;
		int count = 0;
		while (e.hasMoreElements()) 
        {
        	parNode = (DefaultMutableTreeNode)e.nextElement();
        	if (parNode.toString().equals(grpNodeName))
        	{
        		count = parNode.getChildCount();
        		if (count > 0) 
				{
					Enumeration childEnum = parNode.children();
					enumChild = childEnum;
				}
        	}
        }
		
		return enumChild;
	}

	
	/**
	 * Same scan for the "Users" node; it returns null when no Users node exists or the node has no
	 * children.
	 */
	public Enumeration getUsrChildren()
	{
		Enumeration enumChild = null;
		//Root node is selected always
		TreePath path = getPathForRow(0);
		DefaultMutableTreeNode node  =  (DefaultMutableTreeNode)path.getLastPathComponent();
		Enumeration e = node.children();
		DefaultMutableTreeNode parNode;
		int count = 0;
		while (e.hasMoreElements()) 
        {
        	parNode = (DefaultMutableTreeNode)e.nextElement();
        	if (parNode.toString().equals(usrNodeName))
        	{
        		count = parNode.getChildCount();
        		if (count > 0) 
				{
					Enumeration childEnum = parNode.children();
					enumChild = childEnum;
				}
        	}
        }
		
		return enumChild;
	}
	

}
