package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.talnevia.core.adapter.cobol.source.CCBReader;
import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.DeletePanel;
import com.talnevia.workbench.studio.util.EBPACFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Tree node that groups a template's variables. It also keeps the CCB containers imported as
 * variables, and it listens to its own popup menu items.
 */
public class VariableTree extends EBPACTreeNode implements ActionListener
{
   //Fields
   private static String name = "Variables";
   private TemplateDefinitionTreeNode templateDefinitionTree;
   private JMenuItem[] menuItem;
   private Vector variableList;
   private String xpathLocation;
   private ProcessDrawing studio;
   /**
    * Containers parsed from imported CCB files. update() drops any container whose name no longer
    * matches a variable name.
    */
   private Vector ccbList = new Vector();

   public VariableTree()
   {
   }

   /**
    * The menu items are built once here and shared by every popup built later, so their enabled
    * state carries over from one popup to the next.
    */
   public VariableTree(TemplateDefinitionTreeNode templateDef, ProcessDrawing std)
   {
      super(std);

      studio = std;

      //Initializing the reference of TemplateDefinition
      templateDefinitionTree = templateDef;

      //Initializing the array of JMenuItem
      menuItem = new JMenuItem[5];

      //Initializing and adding Menu Items
      menuItem[0] = new JMenuItem("New");
      menuItem[0].addActionListener(this);

      menuItem[1] = new JMenuItem("Delete");
      menuItem[1].addActionListener(this);

      menuItem[2] = new JMenuItem("Import");
      menuItem[2].addActionListener(this);

      menuItem[3] = new JMenuItem("Import Variables");
      menuItem[3].addActionListener(this);

      menuItem[4] = new JMenuItem("Show Detail");
      menuItem[4].addActionListener(this);

   }

    /**
    * @return This method gets a JPopUpMenu.
    */
    public JPopupMenu popupMenu()
    {
      JPopupMenu menu = new JPopupMenu();
      menu.add(menuItem[0]);
      menu.add(menuItem[1]);
      menu.add(menuItem[2]);
      menu.add(menuItem[3]);
      menu.add(menuItem[4]);

      // Delete is only disabled here. addVariable, updateVariableTree and no other path turn it
      // back on once variables exist.
      if(isEmpty())
      {
         menuItem[1].setEnabled(false);
      }

      return menu;
    }

    /**
    * @return This method carries a Vector(Array list implementation).
    */
    public Vector getVariables()
    {
       return variableList;
    }

    public Vector getCCBList()
    {
       return ccbList;
    }

   /**
    *This method does the task of setting vector list.It takes vector as a parameter.
    */
    public void setVariableList(Vector argVariable)
    {
       // The vector is stored by reference, so sort() and clearVariableList() change the caller's
       // vector too.
       variableList = argVariable;
    }

   /**
    * This method is responsible for checking whether variable exist or not.Takes a string as parameter.
    * If variable exist then returns true otherwise false.
    */
    public boolean variableExists(String argVariable)
    {
       // A null list counts as having no variables. Names must match exactly, including case.
       if(variableList != null)
       {
          for(int i = 0; i < variableList.size(); i++)
          {
             String varName = ( (Variable) variableList.elementAt(i)).getName();
             if(varName.equals(argVariable))
             {
                return true;
             }
          }
       }

       return false;
    }

   /**
    * This method is responsible for adding CCB list.Accepts a CCBContainer.
    * @param  ccb is accepted.
    */
    public void addCCBList(CCBContainer ccb)
    {
       ccbList.addElement(ccb);
    }

    /**
    *This method is responsible for adding variable.Accepts a variable.
    */
    public void addVariable(Variable var, boolean isUpdate)
    {
       // The list is created lazily on the first add.
       if(variableList == null)
       {
          variableList = new Vector();
       }

       variableList.addElement(var);

       // When isUpdate is false, the children are not rebuilt, so the tree shows the new variable
       // only after a later update.
       if(isUpdate)
       {
          update();
       }

       // Re-enables Delete, which update() or popupMenu() may have disabled.
       if(!isEmpty())
       {
          menuItem[1].setEnabled(true);
       }

     }

   /**
    * This method does the task of updating by calling private function update();
    */
    public void updateVariableTree()
    {
        update();

        if(!isEmpty())
        {
            menuItem[1].setEnabled(true);
        }
     }

   /**
    * This method does the task of clearing vector list.
    */
   public void clearVariableList()
   {
        // Only the entries are removed. The child nodes and the list registered with the studio
        // stay as they are until the next update.
        if (variableList != null) 
        {
             variableList.clear();
        }
   }

    /**
    * This method is responsible for performing specific actions.
    */
    public void actionPerformed(ActionEvent e)
    {
       // Each item's work is queued with invokeLater, so it runs on the event thread after this
       // handler returns.
       Object source = e.getSource();

       if (source.equals(menuItem[0])) 
       {
          // MENU ITEM NEW
          SwingUtilities.invokeLater(new Runnable() 
          {
             public void run()
             {
                VariableDialog variableDialog = new VariableDialog(studio, VariableTree.this, null, 0, xpathLocation);
                // Stores the location returned by the dialog so the next New dialog starts from
                // it.
                xpathLocation = variableDialog.getXpathLocation();
                VariableTree.this.expand();
             }
          });
       }

       if (source.equals(menuItem[1])) 
       {
          // MENU ITEM DELETE
          SwingUtilities.invokeLater(new Runnable() 
          {

          public void run()
          {
                // DeletePanel is given the live list. The tree is rebuilt and the correlation
                // variable is checked against that list afterwards.
                new DeletePanel(VariableTree.this.variableList, "Delete Variable");

                String correlationVarId = (String) studio.getTemplateDetails(studio.getTemplateDefinitionId()).get("correlationVarId");
                VariableTree.this.update();

                // Clears the correlation variable if it no longer exists
                if (correlationVarId != null && correlationVarId.length() != 0) 
                {
                   boolean foundflag = false;
                   
                   int count = 0;

                   while(count < VariableTree.this.variableList.size()) 
                   {
                      if (correlationVarId.equals(((Variable) VariableTree.this.variableList.elementAt(count)).getName())) 
                      {
                         foundflag = true;
                         break;
                      }
                      ++count;
                    }

                    // If no remaining variable has the correlation name, the entry is reset to an
                    // empty string rather than removed.
                    if (!foundflag) 
                    {
                       studio.getTemplateDetails(studio.getTemplateDefinitionId()).put("correlationVarId", "");
                    }
                    return;
                }
                return;
        }
           });

        }

        if (source.equals(menuItem[2])) 
        {
              //MENU ITEM IMPORT
              
                SwingUtilities.invokeLater(new Runnable() 
                {
                    public void run()
                    {
                    String path = null;

                      JFileChooser fileChooser = new JFileChooser();
                      fileChooser.setFileFilter(new EBPACFileFilter("ccb"));

                      int returnVal = fileChooser.showOpenDialog(SwingUtilities.getRootPane(templateDefinitionTree.getStudio()));
                      if(returnVal == JFileChooser.APPROVE_OPTION)
                      {
                         File f = fileChooser.getSelectedFile();
                         path = f.getAbsolutePath();
                      }

                      // Cancelling or closing the chooser leaves path null, and nothing is
                      // imported.
                      if(path == null)
                      {
                         return;
                      }

                      CCBReader handler = new CCBReader();
                      CCBContainer ccbContainer = handler.parseCCB(path);

                      generateVariablesFromContainer(ccbContainer);
                    }
                    });
        }

        if (source.equals(menuItem[3])) 
        {
              //MENU ITEM IMPORT VARIABLES
                SwingUtilities.invokeLater(new Runnable() 
                {
                    public void run()
                    {  
                        new ImportVariables(VariableTree.this.workbench, VariableTree.this.templateDefinitionTree, VariableTree.this.getVariables());
                    }
                });
        }
        
        if (source.equals(menuItem[4])) 
        {
              //MENU ITEM SHOW DETAIL
                SwingUtilities.invokeLater(new Runnable() 
                 {
                      public void run()
                      {
                          new VariableList(variableList);
                      }
                 });
        }
    }

    /**
     * Wraps a parsed container in a variable named after the container, with the container itself
     * as its values. update() pairs containers with variables by this name, so the two names must
     * stay equal.
     */
    private void generateVariablesFromContainer(CCBContainer data)
    {
      Variable var = new Variable();
      var.setName(data.getName());
      var.setType("com.peldetia.platform.coreservice.util.CCBContainer");
      var.setValues(data);
      var.setMode("");

      // update() runs inside addVariable before the container is appended below, so this container
      // is not checked until the next update.
      addVariable(var, true);
      ccbList.addElement(data);
    }

   /**
    * This is a private method responsible for updating the component i.e VariableTree.
    */
   private void update()
   {
      // Children are rebuilt from scratch on every update. Sorting first makes the nodes appear in
      // name order.
      removeAllChildren();

      //removes the current variable list of this template from the studio
      templateDefinitionTree.getStudio().removeVariableList(templateDefinitionTree.getTemplateDefinitionID());
      sort();

      for (int i = 0; i < variableList.size(); i++) 
      {
         add(new VariableTreeNode(studio, (Variable)variableList.elementAt(i)));
      }

      // Removes CCBContainer that are no longer referenced by variables
      for (int j = ccbList.size() - 1; j >= 0; --j) 
      {
          // Walking from the end lets removeElementAt(j) drop entries without shifting ones not
          // yet visited.
          CCBContainer ccb = (CCBContainer) ccbList.elementAt(j);
          String ccbName = ccb.getName();

          boolean status = false;

          // A container is kept if any variable has exactly its name. For example, containers A
          // and B with only variable A leave just A.
          for (int k = 0; k < variableList.size(); ++k) 
          {
              Variable var = (Variable) variableList.elementAt(k);
              String varName = var.getName();

              if (ccbName.equals(varName)) 
              {
                  status = true;
              }
          }

          if (!status) 
          {
              ccbList.removeElementAt(j);
          }
      }
      // Registers the updated variable list with the studio
       
      templateDefinitionTree.getStudio().addVariableList(templateDefinitionTree.getTemplateDefinitionID(), variableList);

      if(isEmpty()) 
      {
         menuItem[1].setEnabled(false);
      }

      expand();

   }

    /**
    * This is a private method responsible for sorting variable
    */
    private void sort() 
    {
        // The objects are wrapped for the sorter and then unwrapped back into the same vector, so
        // every holder of this vector sees the new order.
        Object[] obj = variableList.toArray();
        SortableObject[] sortableObj = SortableObject.toSortableObjects(obj);
        Sortable[] sortedObj = Sorter.sortI((Sortable[])((Object)sortableObj));
        variableList.clear();

        for (int i = 0; i < sortedObj.length; ++i) 
        {
            variableList.addElement(sortedObj[i].getObject());
        }
    }

   /**
    * This method is responsible for checking whether variable is empty or not.
    * If variable is empty then returns true otherwise false.
    */
   private boolean isEmpty()
   {
           if(variableList == null || variableList.size() == 0)
           {
              return true;
           }

           return false;
   }

   /**
    * Returns the label of this node.
    */
    public String toString()
    {
       return name;
    }

}
