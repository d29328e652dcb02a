/*
 * Lets the user edit exception categories in a modal dialog with three columns: a category list,
 * the exceptions of the selected category, and a tree of java.lang.Exception subclasses found by
 * SubClassFinder. populate unpacks the incoming Vector of BfbExceptionCategoryData into three
 * parallel arrays (id, category, exception), whose index i matches row i of the category list. Add
 * and Delete change those arrays together with the list model. Exceptions reach a category when a
 * tree node is dragged onto the middle list. Only Ok rebuilds the Vector, through updateData, and
 * callers read the result with getCategoryList after the constructor returns.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.classfinder.reflect.SubClassFinder;
import com.talnevia.workbench.studio.datamodel.BfbExceptionCategoryData;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.standard.listener.CustomListDataListener;
import com.talnevia.workbench.studio.standard.model.CustomListModel;
import com.talnevia.workbench.studio.standard.model.ExceptionDataTreeModel;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 * The dialog is its own drag source listener for the tree and its own drop target listener for the
 * middle list, so both sets of callbacks share selectedPath and the list models.
 */
class BfbCategoryExceptionDialog
    extends FriendlyDialog
    implements DragGestureListener, DragSourceListener,DropTargetListener {
  /**
   * Root class handed to SubClassFinder; the tree shows the classes found under it.
   */
  private static final String parentClass = "java.lang.Exception";
  private JPanel topPanel; //panel with both the lists and the tree
  private JScrollPane treeScrollPane;
  private JTree exceptionTree; //tree view for classes
  private ExceptionDataTreeModel treeModel; //Model for the tree

  private JScrollPane categoryListScroll;
  private JList categoryList; //List of categories
  private CustomListModel categoryListModel; //Model for categoryList
  private CustomListDataListener categoryListListener;

  private JScrollPane selectedExceptionListScroll;
  private JList selectedExceptionList; //Category exception JList
  private CustomListModel selectedExceptionListModel; //Model for selectedException list
  private CustomListDataListener selectedExceptionListListener;

  private JPanel buttonPanel;
  private JButton addButton; //button to add category
  private JButton deleteButton; //button to delete category
  private JButton okButton;
  private JButton cancelButton;
  private JButton removeButton; //button to remove an exception from category list

  private SubClassFinder classFinder; //Class to get the classes.
  private TitledBorder categoryListBorder; //titled borders for various panels.
  private TitledBorder selectedListBorder;
  private TitledBorder treeBorder;
  private TreePath selectedPath; //the selected path in ExceptionTree

  private DragSource dragSource; //set the tree as drag source
  private DropTarget dropTarget; //set the selectedException List as target

  /**
   * Holds the input Vector until Ok, when updateData replaces the reference with a newly built
   * Vector rather than changing the caller's one.
   */
  private Vector exceptionCategory; //vector with BfbExceptionCategoryData objects

//tempory data structures used in the operations
  private String[] id;
  /**
   * Together with id and exception, one of three parallel arrays sized to the category count;
   * index i in all three and row i of categoryListModel describe the same category, so every add
   * or delete must change all of them together.
   */
  private String[] category;
  /**
   * Each element is the Vector of exception names for the matching category; the selection
   * listener and updateData cast it back to Vector.
   */
  private Object[] exception;
  /**
   * Result of SubClassFinder.getSubClass; it builds the tree model, and drop uses it to expand a
   * dropped key into its Vector of names.
   */
  private Hashtable exceptionTable;
  /**
   * Owner passed to the CreateCategory prompt; it stays null when the no-argument constructor is
   * used.
   */
  private ProcessDrawing studio;

  //Constructor when nothing from outside
  public BfbCategoryExceptionDialog() {
    // No ProcessDrawing is given, so a new JFrame owns the dialog and studio stays null.
    super(new JFrame(), "Exception", true);
    try {
      classFinder = new SubClassFinder(parentClass);
      exceptionCategory = new Vector();
      init();
      pack();
      setVisible(true);
      // setVisible on a modal dialog returns only after the dialog is disposed, so the temporary
      // owner frame is released once Ok or Cancel has run.
      getOwner().dispose();
    }
    catch (Exception ex) {
      // A failure during setup is only printed, which leaves the dialog partly built.
      ex.printStackTrace();
    }
  }

  //Constructor
  public BfbCategoryExceptionDialog(ProcessDrawing std,Vector category) {
    super(std, "Exception", true);
    try {
      this.studio=std; //refernece to ProcessDrawing(parent class)
      classFinder = new SubClassFinder(parentClass);
      // The caller's Vector is kept by reference; Cancel leaves it as given, while Ok swaps in a
      // new Vector, which getCategoryList then returns.
      exceptionCategory = category;  //vector with BfbExceptionCategoryData
      this.setLocation(100, 100);
      init();
      pack();
      // Blocks until Ok or Cancel disposes the modal dialog, so the caller can read
      // getCategoryList right after construction.
      setVisible(true);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the three columns and the buttons, wires drag and drop, and fills the category list
   * last, because populate sets data on categoryListModel, which must exist first.
   */
  private void init() {
    getContentPane().setLayout(new BorderLayout());
    categoryListBorder = BorderFactory.createTitledBorder("Category");
    selectedListBorder = BorderFactory.createTitledBorder("Category Exceptions");
    treeBorder = BorderFactory.createTitledBorder("Exceptions");

    // Subclasses are scanned once per dialog; drop later resolves dropped keys against this same
    // table.
    exceptionTable = classFinder.getSubClass();
    treeModel = new ExceptionDataTreeModel(exceptionTable); //get the exception with package names
    topPanel = new JPanel();
    exceptionTree = new JTree(treeModel); //the tree

    treeScrollPane = new JScrollPane(exceptionTree);

    dragSource = DragSource.getDefaultDragSource(); //set the drag source
    // A drag gesture on the tree now calls dragGestureRecognized on this dialog.
    dragSource.createDefaultDragGestureRecognizer(exceptionTree,
        DnDConstants.ACTION_COPY_OR_MOVE, this);

    categoryListModel = new CustomListModel(); //model for CategoryList
    categoryList = new JList(categoryListModel);
    categoryListListener = new CustomListDataListener(categoryList);
    categoryListModel.addListDataListener(categoryListListener);
    categoryListScroll = new JScrollPane(categoryList);
    categoryList.addListSelectionListener(new CategoryListSelectionListener());

    selectedExceptionListModel = new CustomListModel(); //model for selectedList
    selectedExceptionList = new JList(selectedExceptionListModel);
    selectedExceptionListListener =
        new CustomListDataListener(selectedExceptionList);
    selectedExceptionListModel.addListDataListener(
        selectedExceptionListListener);
    selectedExceptionListScroll = new JScrollPane(selectedExceptionList);
    // Registers this dialog as the middle list's drop listener, so drop receives whatever a tree
    // drag carries.
    dropTarget = new DropTarget(selectedExceptionList,
                                DnDConstants.ACTION_COPY_OR_MOVE, this);

    categoryList.setBorder(categoryListBorder);
    selectedExceptionList.setBorder(selectedListBorder);
    exceptionTree.setBorder(treeBorder);

    // One row of three equal columns: the categories, the selected category's exceptions, then the
    // tree.
    topPanel.setLayout(new GridLayout(1, 3));
    topPanel.add(categoryListScroll);
    topPanel.add(selectedExceptionListScroll);
    topPanel.add(treeScrollPane);

    buttonPanel = new JPanel();
    addButton = new JButton("Add");
    addButton.setToolTipText("Add new Category");
    deleteButton = new JButton("Delete");
    deleteButton.setToolTipText("Delete a Category");
    okButton = new JButton("   Ok  ");
    cancelButton = new JButton("Cancel");
    removeButton = new JButton("Remove");
    removeButton.setToolTipText("Remove Exception from Category");

    buttonPanel.add(addButton);
    buttonPanel.add(deleteButton);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(removeButton);

    this.getContentPane().add(topPanel, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

//adding actionlisteners to components
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        createCategory();
      }
    });

    deleteButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        deleteCategory();
      }
    });

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onOk();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        onCancel();
      }
    });

    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        remove();
      }
    });

    populate(); //populate lists
  }

  /**
   * Copies each BfbExceptionCategoryData into the parallel arrays at the same index and shows only
   * the names in the category list, so list row i and array index i stay aligned. An empty input
   * Vector gives zero-length arrays and an empty list.
   */
  private void populate() {
    int size = exceptionCategory.size();
    id = new String[size];
    category = new String[size];
    exception = new Object[size];

// Populatte arrays id,category, exception from vector
    for (int i = 0; i < size; i++) {
      BfbExceptionCategoryData data = (BfbExceptionCategoryData)exceptionCategory.
          elementAt(i);
      id[i] = data.getId();
      category[i] = data.getName();
      exception[i] = data.getExceptions(); //vector with exceptionNames
    }

    categoryListModel.setData(category); //set Category Model
  }

  protected void updateDialog() {
  }

//repopulate exceptionCategory vector with BfbExceptionCategoryObjects
//from the arrays id,category,exception
  private void updateData() {
    // Builds a fresh Vector in array order; each entry gets the same exception Vector object that
    // is held in the exception array.
    Vector temp = new Vector();
    for (int i = 0; i < id.length; i++) {
      BfbExceptionCategoryData categoryData = new BfbExceptionCategoryData(id[i],
          category[i], (Vector)exception[i]);
      temp.addElement(categoryData);
    }

    // Only the reference is replaced; the Vector passed to the constructor is left unchanged.
    exceptionCategory = temp;
  }

//To Create a new Category
  private void createCategory() {
    // CreateCategory is shown with studio as owner and then asked for a name; a null name leaves
    // the arrays and the list untouched.
    CreateCategory createCategory = new CreateCategory(studio);
    if(null!=createCategory.getCategoryName()) {
      // Java arrays have a fixed length, so each one is copied into an array one slot longer and
      // the new category fills the last index, which matches the row that addValue appends to the
      // list.
      String[] tempID = id;
      String[] tempCategory = category;
      Object[] tempException = exception;

      id = new String[tempID.length + 1]; //increment array length by 1
      category = new String[tempCategory.length + 1];
      exception = new Object[tempException.length + 1];

      System.arraycopy(tempID, 0, id, 0, tempID.length); //copy data back to arrays
      System.arraycopy(tempCategory, 0, category, 0, tempCategory.length);
      System.arraycopy(tempException, 0, exception, 0, tempException.length);

      // The new id is the category count after adding, as a string, raised until no existing
      // category uses it. With three categories, the new one gets "4" unless "4" is taken.
      int newId = tempID.length + 1;
      while (Arrays.asList(tempID).contains(Integer.toString(newId))) {
        newId++;
      }
      id[tempID.length] = Integer.toString(newId); //new id is the new length
      category[tempID.length] = createCategory.getCategoryName();
      exception[tempID.length] = new Vector(); //initialize to empty-vector
      categoryListModel.addValue(category[tempID.length]); //add new value to List
    }
  }

//Delete a selectedCategory
  private void deleteCategory() {
    // The same index is removed from the list model and, when it is not -1, from all three arrays,
    // which keeps rows and slots aligned.
    int selected = categoryList.getSelectedIndex();
    categoryListModel.remove(selected); //remove value from list
    // The middle list showed the deleted category's exceptions, so it is emptied and the category
    // selection is cleared.
    selectedExceptionListModel.setData(new Vector()); //clear selectedExceptionList
    categoryList.clearSelection();
    // The arrays are copied into Vectors so that one element can be removed by index; remove(int)
    // is the overload used because selected is an int. Example: with ids 1, 2, 3 and row 1
    // selected, id becomes {1, 3}.
    Vector tempid=new Vector();
    Vector tempCategory=new Vector();
    Vector tempException=new Vector();
    for (int i=0;i<id.length;i++) {
      tempid.add(id[i]);
      tempCategory.add(category[i]);
      tempException.add(exception[i]);
    }
    if (selected != -1) { //remove the deleted category from the working arrays
      tempid.remove(selected);
      tempCategory.remove(selected);
      tempException.remove(selected);
    }
    String[] temp=new String[tempid.size()];
    for(int i=0;i<tempid.size();i++) {
      temp[i]=(String)tempid.get(i);
    }
    id=temp;
    category=(String[])tempCategory.toArray(new String[0]);
    exception=tempException.toArray();
  }

  /**
   * Returns the input Vector unless Ok was pressed, in which case it returns the Vector rebuilt
   * from the arrays.
   */
  public Vector getCategoryList() {
    return exceptionCategory; //return the vector with BfbExceptionCateryData
  }

  /**
   * Cancel skips updateData, so categories added or deleted there are not written back to
   * exceptionCategory.
   */
  private void onOk() {
    updateData(); //generate vector
    this.dispose(); //close Dialog
  }

  private void onCancel() {
    this.dispose(); //close Dialog
  }

  //remove the selected exception from the category exceptions list
  private void remove() {
    // Removes the entry only from the list model; -1 means nothing is selected, and the call is
    // then ignored.
    int index = selectedExceptionList.getSelectedIndex();
    if (index != -1) {
      selectedExceptionListModel.remove(index);
    }
  }

//Listener for the categoryList
  class CategoryListSelectionListener
      implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent evt) {
      // Acts once per finished selection change rather than on each intermediate event while the
      // mouse moves.
      if (!evt.getValueIsAdjusting()) { //When selected
        int index = categoryList.getSelectedIndex();
        // -1 occurs when the selection is cleared, as deleteCategory does, and leaves the middle
        // list as it is.
        if (index != -1) {
          // Shows the Vector stored for that category; the index is valid because list rows and
          // array slots share the same order.
          selectedExceptionListModel.setData( (Vector)exception[index]); //update List
        }
      }
    }
  }

//DragGesture Listener for the tree
  public void dragGestureRecognized(DragGestureEvent e) {
    String node = null;
    // Saved so that dragDropEnd can clear exactly this path after a successful drop.
    selectedPath = exceptionTree.getSelectionPath();
    if (selectedPath != null) {
      // The node's toString text is what the drop receives; drop looks it up in exceptionTable or
      // adds it as a single name.
      node = selectedPath.getLastPathComponent().toString();
    }
    if (node != null) {
      // Nothing is dragged when the tree has no selection.
      e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(node), this);
    }
  }




//clear the tree selection after DragAndDrop is complete
  public void dragDropEnd(DragSourceDropEvent e) {
    // After a failed or rejected drop, the tree selection is kept.
    if (e.getDropSuccess()) {
      exceptionTree.removeSelectionPath(selectedPath);
    }
  }


//Drag source listener methods for the tree
  public void dragEnter(DragSourceDragEvent e) {
  }

  public void dragExit(DragSourceEvent e) {
  }

  public void dragOver(DragSourceDragEvent e) {
  }

  public void dropActionChanged(DragSourceDragEvent e) {
  }

//Drop Listener for the List
  public void drop(DropTargetDropEvent e) {
    try {
      DataFlavor stringFlavor = DataFlavor.stringFlavor;
      Transferable tr = e.getTransferable();
      // Only text is accepted; any other flavour is rejected before acceptDrop.
      if (e.isDataFlavorSupported(stringFlavor)) {
        String str = (String)tr.getTransferData(stringFlavor);
        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

        // A category must be selected, because the names are added to the list that shows that
        // category's exceptions; otherwise the drop completes as failed.
        int index = categoryList.getSelectedIndex();
        if (index != -1) {
          // A string that is a key of exceptionTable is expanded: each name in the Vector it maps
          // to is added unless it is already listed, so dropping it twice adds nothing and shows
          // no error.
          if (exceptionTable.containsKey(str)) {
            Vector temp = (Vector)exceptionTable.get(str);
            for (int i = 0; i < temp.size(); i++) {
              if (selectedExceptionListModel.exists((String)temp.elementAt(i))) {
                continue;
              }
              else {
                selectedExceptionListModel.addValue(temp.elementAt(i));
              }
            }
          }
          else {
            // A single name that is already listed is refused: the drop is reported as failed
            // before the error dialog appears, and the method returns before dropComplete(true).
            if(selectedExceptionListModel.exists(str)) {
              e.dropComplete(false);
              JOptionPane.showMessageDialog(this,
                                            "Exception already exists.",
                                            "Error",
                                            JOptionPane.ERROR_MESSAGE);
              return;
            }
            else {
              selectedExceptionListModel.addValue(str);
            }
          }
          e.dropComplete(true);
        }
        else {
          e.dropComplete(false);
        }
      }
      else {
        e.rejectDrop();
      }

    }
    catch (Exception ex) {
      // Any exception while reading the transfer data or adding names is only printed.
      ex.printStackTrace();
    }
  }

  public void dragEnter(DropTargetDragEvent e) {
  }

  public void dragExit(DropTargetEvent e) {
  }

  public void dragOver(DropTargetDragEvent e) {
  }

  public void dropActionChanged(DropTargetDragEvent e) {
  }

}
