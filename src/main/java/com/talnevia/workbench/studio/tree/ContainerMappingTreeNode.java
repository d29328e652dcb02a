package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Data Mapping Tree Node Class, extends EBPACTreeNode and implements ActionListener.
 */
public class ContainerMappingTreeNode
    extends EBPACTreeNode
    implements ActionListener {

  private String name;


  /** Data Represents the Data Mapping*/
  private Vector data;
  /**Array of JMenuItem*/
  private JMenuItem[] menuItem;
  /** Template*/
  private TemplateDefinitionTreeNode treeNode;
  /** process drawing object*/
  private ProcessDrawing studio;

  /**
   * super is not called with the drawing here. name and data stay null until their setters run.
   */
  public ContainerMappingTreeNode(TemplateDefinitionTreeNode treeNode,
                                  ProcessDrawing std) {
    this.treeNode = treeNode;
    studio = std;
    menuItem = new JMenuItem[1];
    menuItem[0] = new JMenuItem("Modify");
    menuItem[0].addActionListener(this);
  }

  public JPopupMenu popupMenu() {
    JPopupMenu jPopupMenu = new JPopupMenu();
    jPopupMenu.add(menuItem[0]);
    return jPopupMenu;
  }

  /**
   * Deals with the menu item action.
   * @param e as action event.
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source.equals(menuItem[0])) {

      SwingUtilities.invokeLater(new Runnable() {

            public void run() {
              // A null tree argument plus this node opens the dialog on this existing mapping.
              new ContainerMappingDialog(null,
                                     ContainerMappingTreeNode.this, treeNode,
                                     studio);
              // This re-registers the node under its current name and reloads the template subtree
              // so the label refreshes.
              update();
            }
          });
    }
  }


  /**
   * Updates the cachedrowset.
   */
  private void update() {
    StudioHelper sh = studio.getHelperObject(treeNode.getTemplateDefinitionID());
    sh.setContainerCachedRowSet(getName(), this);
    studio.getTreeModel().reload(treeNode);
  }


  /**
   * To get the name.
   *
   * @return name String value.
   */
  public String getName() {
    return name;
  }

  /**
   * To set name.
   *
   * @param argName The name to set
   */
  public void setName(String argName) {
    name = argName;
  }

  public Vector getData() {
    return data;
  }

  public void setData(Vector argData) {
    data = argData;
  }

  /**
   * Overrides toString method.
   * @return name as String.
   */
  public String toString() {
    return name;
  }

  /**
   * data holds row Vectors. Element 0 is compared with containerName and element 2 is returned.
   * The first match wins, and null means no row matched. data must be non-null.
   */
  public String getCachedRowSetMapped(String containerName) {
    for (int i = 0; i < data.size(); i++) {
      Vector detail = (Vector) data.elementAt(i);
      String temp = (String) detail.elementAt(0);
      if (temp.equals(containerName)) {
        return (String) detail.elementAt(2);
      }
    }
    return null;
  }

  /**
   * This is the reverse lookup: it matches element 2 and returns element 0 of the first such row,
   * or null if none matches.
   */
  public String checkCachedRowSetExists(String cachedRowSet) {
    for (int j = 0; j < data.size(); j++) {
      Vector vec = (Vector) data.elementAt(j);
      if (cachedRowSet.equals(vec.elementAt(2))) {
        return (String) vec.elementAt(0);

      }
    }
    return null;
  }
}
