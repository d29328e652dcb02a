package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Leaf node for one variable. Its single menu item opens the variable dialog to modify that
 * variable.
 */
public class VariableTreeNode extends EBPACTreeNode implements ActionListener {

   //Fields
   private Variable variable;
   private JMenuItem[] menuItem;
   private ProcessDrawing studio;

  public VariableTreeNode(ProcessDrawing std, Variable variable)
  {
     studio=std;

     //Initializing the array of JMenuItem
     menuItem = new JMenuItem[1];

     //Initializing and adding Menu Items
     menuItem[0] = new JMenuItem("Modify");
     menuItem[0].addActionListener(this);

     this.variable=variable;
  }


    /**
    * @return This method gets a JPopUpMenu.
    */
    public JPopupMenu popupMenu() 
    {
       JPopupMenu menu = new JPopupMenu();
       menu.add(menuItem[0]);
       return menu;
    }

    /**
    * This method is responsible for performing specific actions.
    */
    public void actionPerformed(ActionEvent e)
    {
          Object source=e.getSource();

          if(source.equals(menuItem[0]))
          {
             SwingUtilities.invokeLater(new Runnable() 
             {
                 public void run()
                 {
                     // Assumes the parent is a VariableTree, as built by VariableTree.update().
                     // Mode 1 here, against 0 for New, passes the existing variable and its
                     // location.
                     new VariableDialog(studio, (VariableTree)VariableTreeNode.this.getParent(), variable, 1, variable.getXpathLocation());
                 }
             });
          }
   }

    /**
    * @return This method gets a Variable.
    */
    public Variable getVariable()
    {
       return variable;
    }

    /**
    * This method is responsible for getting name for variable.
    */
    public String toString()
    {
       // The node label is the variable's name.
       return variable.getName();
    }

}
