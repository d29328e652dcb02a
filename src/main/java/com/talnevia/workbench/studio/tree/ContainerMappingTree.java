package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;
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

/** Class represents Mapping Node in the TreeNode.
 */
public class ContainerMappingTree
    extends EBPACTreeNode
    implements ActionListener {

  /** Constructor for the ContainerMappingTree Object */
  public ContainerMappingTree() {
  }

  /**
   * Creates a new ContainerMappingTree object.
   *
   * @param templateDef Template
   * @param studio process drawing
   */
  public ContainerMappingTree(TemplateDefinitionTreeNode templateDef,
                              ProcessDrawing studio) {
    super(studio);
    this.std = studio;
    templateDefinitionTree = templateDef;
    // Index 0 is "Map" and index 1 is "Delete Mapping"; actionPerformed identifies the clicked
    // item by these positions.
    menuItem = new JMenuItem[2];
    menuItem[0] = new JMenuItem("Map");
    menuItem[0].addActionListener(this);
    menuItem[1] = new JMenuItem("Delete Mapping");
    menuItem[1].addActionListener(this);
  }

  /**
   * Handles mouse right button click operation. It retrns JPopupMenu.
   *
   * @return Returns JPopupMenu for Tree Object.
   */
  public JPopupMenu popupMenu() {
    JPopupMenu jPopupMenu = new JPopupMenu();
    jPopupMenu.add(menuItem[0]);
    jPopupMenu.add(menuItem[1]);
    // The same item objects are reused for every popup, so the enabled state persists. Only
    // addMapping re-enables Delete.
    if (isEmpty()) {
      menuItem[1].setEnabled(false);
    }
    return jPopupMenu;
  }

  /**
   * Adds a mapping to the tree.
   *
   * @param argMapping Mapping
   * @param isUpdate flag to check if update tree or not
   */
  public void addMapping(ContainerMappingTreeNode argMapping, boolean isUpdate) {
    // The list is created lazily because setMappingList may have left it null.
    if (mappingList == null) {
      mappingList = new Vector();
    }
    mappingList.addElement(argMapping);
    add(argMapping);
    // After an add the list is never empty, so Delete is re-enabled after popupMenu or a rebuild
    // disabled it.
    if (!isEmpty()) {
      menuItem[1].setEnabled(true);
    }
    StudioHelper sh = std.getHelperObject(templateDefinitionTree.
                                          getTemplateDefinitionID());
    sh.setContainerCachedRowSet(argMapping.getName(), argMapping);
    // Passing false lets a caller add several mappings and then sort and rebuild once through
    // updateContainerMappingTree.
    if (isUpdate) {
      update1();
    }
  }

  /**
   * To update the tree after modifying the data.
   */
  public void updateContainerMappingTree() {
    update1();
  }

  /**
   * Action performed Method for Action Event.
   * Here to perform the Mouse Right Button Menu Item operation.
   *
   * @param e Action Event
   */
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source.equals(menuItem[0])) {
      // The dialog opens after the menu event finishes, on the event thread.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          String tempDefID = templateDefinitionTree.getTemplateDefinitionID();
          Vector variables = std.getVariableList(tempDefID);
          // A null or empty variable list shows an error and opens no dialog.
          if ( (null == variables) || (variables.isEmpty())) {
            statusMessage("Error",
                          "There are no variables to Map. Create variables first.",
                          JOptionPane.ERROR_MESSAGE);
          } else {
            // No node is passed, unlike the node's Modify action, which passes itself.
            new ContainerMappingDialog(ContainerMappingTree.this, null,
                                 templateDefinitionTree, std);
            expand();
          }
        }
      });
    }
      // This is not an else-if, so both checks run, but one source can match only one item.
      if (source.equals(menuItem[1])) {

        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            new DeletePanel(mappingList, "Delete Container Mapping");
            // This rebuilds the children and the cache from mappingList after DeletePanel returns.
            update();
          }
        });
      }
    
  }

  /**
   * To update the tree when there is data modification in Mapping.
   */
  private void update() {

    // Unlike update1, this does not sort. mappingList must be non-null here.
    removeAllChildren();

    StudioHelper sh = std.getHelperObject(templateDefinitionTree.
                                          getTemplateDefinitionID());
    // The helper cache is cleared and refilled so that it holds exactly the listed mappings.
    sh.clearContainerCachedRowSet();

    for (int i = 0; i < mappingList.size(); i++) {
      ContainerMappingTreeNode mapping = (ContainerMappingTreeNode) mappingList.
          elementAt(i);
      add(mapping);
      sh.setContainerCachedRowSet(mapping.getName(), mapping);

    }

    if (isEmpty()) {
      menuItem[1].setEnabled(false);
    }

    expand();
  }

  /**
   * Gets the mapping list
   * @return mapping list.
   */
  public Vector getMappingList() {
    return mappingList;
  }

  /**
   * Sets the mapping list
   * @param argMapping Mapping List.
   */
  public void setMappingList(Vector argMapping) {
    mappingList = argMapping;
  }

  /**
   * To clear mapping list elements.
   */
  public void clearMappingList() {
    if (mappingList != null) {
      mappingList.clear();
    }
  }

  /**
   * To check for elements in mapping list.
   *
   * @return true if there are no mappings
   */
  private boolean isEmpty() {
    // A null list counts as empty.
    if ( (mappingList == null) || (mappingList.size() == 0)) {
      return true;
    }
    return false;
  }

  /**
   * To show the name of the Node.
   *
   * @return String represents Name of Node
   */
  public String toString() {
    // name is static, so every instance shows the same label.
    return name;
  }

  /**
   * To show the Message Dailog box.
   *
   * @param ex message to show
   * @return always false
   */
  private boolean statusMessage(String title, String ex, int messageType) {
    // Callers pass 0, which is ERROR_MESSAGE.
    int optionType = JOptionPane.DEFAULT_OPTION;
      JOptionPane pane = new JOptionPane(ex, messageType, optionType);
      // createDialog returns a modal dialog, so setVisible blocks until the user closes it.
      JDialog dialog = pane.createDialog(std, title);
      dialog.setVisible(true);
      return false;
  }

  /** Stores name of the Node */
  private static String name = "Container Mapping";
  /** Stores Template Definition */
  private TemplateDefinitionTreeNode templateDefinitionTree;
  /** Array of menuitems to perform operations. */
  private JMenuItem[] menuItem;
  /** Stores Mappings*/
  private Vector mappingList;
  /** Process drawing */
  private ProcessDrawing std;

  /**
   * To sort the elements in the Vector
   */
  private void sort() {
    // The list is reordered in place, so anyone sharing this Vector sees the new order.
    // mappingList must be non-null.
    Object[] obj = mappingList.toArray();
    SortableObject[] so = SortableObject.toSortableObjects(obj);

    Sortable[] sorted = Sorter.sortI(so);
    mappingList.clear();
    for (int ii = 0; ii < sorted.length; ii++) {
      mappingList.addElement(sorted[ii].getObject());
    }
  }

  /**
   * Updates tree while adding new node.
   */
  private void update1() {

    removeAllChildren();
    // The list is sorted before the children are re-added, so the tree shows mappings in sorted
    // order.
    sort();
    StudioHelper sh = std.getHelperObject(templateDefinitionTree.
                                          getTemplateDefinitionID());
    sh.clearContainerCachedRowSet();

    for (int i = 0; i < mappingList.size(); i++) {
      ContainerMappingTreeNode mapping = (ContainerMappingTreeNode) mappingList.
          elementAt(i);
      add(mapping);
      sh.setContainerCachedRowSet(mapping.getName(), mapping);

    }

    if (isEmpty()) {
      menuItem[1].setEnabled(false);
    }

    expand();
  }

    /**
     * Checks the presence of the container
     * @param argVariable as container name.
     * @return success or failure.
     */
  public boolean containerExists(String argVariable){
      if (mappingList != null) {
          for (int k = 0; k < mappingList.size(); k++) {
              // This compares each element's toString, which for a ContainerMappingTreeNode is its
              // name. The match is exact and case-sensitive.
              String tempMap = mappingList.elementAt(k).toString();
              if (tempMap.equals(argVariable)) {
                  return true;
              }
          }
      }
      return false;
  }
}
