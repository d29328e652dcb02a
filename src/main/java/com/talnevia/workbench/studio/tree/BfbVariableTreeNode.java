/*
 * A tree node that holds one Variable, shows the variable's name as its label and offers a
 * one-item popup whose "Modify" entry opens a BfbVariableDialog for that variable. The menu item
 * is built once in the constructor, and every popup reuses it. The dialog gets the node's parent,
 * cast to BfbVariableTree, so this node must sit under a BfbVariableTree when Modify is chosen.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class BfbVariableTreeNode extends EBPACTreeNode implements ActionListener
{
	private Variable variable;
	/**
	 * One-element array holding the Modify item; this node is its listener, so its clicks come
	 * back to actionPerformed.
	 */
	private JMenuItem[] menuItem;	
        private ProcessDrawing studio;
	public BfbVariableTreeNode(ProcessDrawing std,Variable variable)
	{          
            studio=std;            
            menuItem=new JMenuItem[1];
            menuItem[0]=new JMenuItem("Modify");            
            menuItem[0].addActionListener(this);
            this.variable=variable;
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
            // Only the stored Modify item is handled; events from any other source are ignored.
            if(source.equals(menuItem[0]))
            {
                    // The dialog is built on a later pass of the event thread; if the parent is
                    // not a BfbVariableTree the cast throws there.
                    SwingUtilities.invokeLater (new Runnable()
                    {
                        @Override
                        public void run ()
                        {
                            // 1 opens the dialog in modify mode
                            new BfbVariableDialog(studio,(BfbVariableTree)getParent(),
                            variable,1,variable.getXpathLocation());
                        }
                    });
            }
	}
	
	public Variable getVariable()
	{
	return variable;
	}
        
	@Override
	public String toString()
	{
		// The constructor does not check variable for null, so a null Variable fails here when the
		// tree draws its label.
		return variable.getName();
	}
}
