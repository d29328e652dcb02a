package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Tree node under a template definition that owns the custom column rows. Its "Columns" menu item
 * opens the editing dialog.
 */
public class CustomColumnTree extends EBPACTreeNode implements ActionListener{

    private static String name = "Custom Column" ;
    private Vector columnList ;
    private TemplateDefinitionTreeNode templateDefinitionTree;

    private JMenuItem[] menuItem ;
    private ProcessDrawing studio;

    public CustomColumnTree(TemplateDefinitionTreeNode templateDef, ProcessDrawing std){
        super(std);
	    studio = std;
        columnList =new Vector();
        templateDefinitionTree= templateDef;
        // constructing menu items.
        menuItem = new JMenuItem[1] ;
        menuItem[0] = new JMenuItem("Columns");
        menuItem[0].addActionListener(this) ;
    }

    public String toString(){
        return name;
    }   // toString

    public JPopupMenu popupMenu(){
        JPopupMenu menu = new JPopupMenu();
        menu.add (menuItem[0]) ;
        return menu ;
    }   // popupMenu

    /**
     * Method to remove all the column names.
	 */
    public void clearData(){
        columnList.clear();
    }   // clearData

    /**
     * Method to return the Vector of column list.
	 */
    public Vector getData(){
        return columnList;
    }   // getData

    /**
	 * Method to add a vector to the column list.
     */
    public void addToVector(Vector temp){
        // Each element is expected to be one row Vector of name and variable name.
        columnList.add(temp);
    }   // addToVector

    /**
     * Action listener for the columns menu item.
     */
    public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if(source.equals(menuItem[0])){
            // The dialog is opened after the menu event has finished. Because the dialog is modal,
            // the next statement runs only once it closes.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    CustomColumnDialog dialog=new CustomColumnDialog(studio, columnList, templateDefinitionTree, studio);
                    // After OK this replaces the Vector. References obtained earlier from
                    // getData() then no longer see later edits.
                    columnList= dialog.getData();
                } 
            });
        }
    }   // actionPerformed
    
}    // end of class
