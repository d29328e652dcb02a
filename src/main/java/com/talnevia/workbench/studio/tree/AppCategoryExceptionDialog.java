/*
 * Lets the user group exception class names into named categories, using three panes: categories,
 * the selected category's exceptions, and a tree built from SubClassFinder results for
 * java.lang.Exception. The working state is the three parallel arrays id, category and exception,
 * all indexed by category list row. Selecting a category loads its exception Vector into the
 * middle list. Dragging a tree node onto that list adds the node's name, or the names mapped to it
 * in exceptionTable. Ok rebuilds exceptionCategory from the arrays for getCategoryList, and Cancel
 * leaves exceptionCategory as it was when the dialog was built.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.classfinder.reflect.SubClassFinder;
import com.talnevia.workbench.studio.datamodel.AppExceptionCategoryData;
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

class AppCategoryExceptionDialog extends FriendlyDialog
        implements DragGestureListener, DragSourceListener, DropTargetListener {
    
    /**
     * Class name handed to SubClassFinder as the root of the exception tree.
     */
    private static final String parentClass = "java.lang.Exception";
    private JPanel topPanel, buttonPanel;
    private JScrollPane treeScrollPane, categoryListScroll, selectedExceptionListScroll;
    private JTree exceptionTree;
    private ExceptionDataTreeModel treeModel;
    private JList categoryList, selectedExceptionList;
    private CustomListModel categoryListModel, selectedExceptionListModel;
    private CustomListDataListener categoryListListener, selectedExceptionListListener;
    private JButton addButton, deleteButton, okButton, cancelButton, removeButton;
    private SubClassFinder classFinder;
    private TitledBorder categoryListBorder, selectedListBorder, treeBorder;
    private TreePath selectedPath;
    private DragSource dragSource;
    private DropTarget dropTarget;
    private Vector exceptionCategory;
    /**
     * id, category and exception must keep the same length. updateData walks all three by
     * id.length and casts each exception entry to a Vector.
     */
    private String[] id, category;
    private Object[] exception;
    /**
     * Filled by init from classFinder.getSubClass(). drop treats each key as a node string and
     * each value as a Vector of String names.
     */
    private Hashtable exceptionTable;
    private ProcessDrawing studio;
    
    public AppCategoryExceptionDialog() {
        // This form gets a throwaway JFrame as owner and disposes it after setVisible returns.
        // exceptionCategory stays null, so getCategoryList returns null unless Ok is pressed.
        // After Ok it returns an empty Vector when no category was added.
        super(new JFrame(), "Exception", true);
        // An exception anywhere in setup is printed, and the dialog may then never be shown.
        try {
            classFinder = new SubClassFinder(parentClass);
            init();
            pack();
            setVisible(true);
            getOwner().dispose();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	
    public AppCategoryExceptionDialog(ProcessDrawing std, Vector category) {
        super(std, "Exception", true);
        try {
            studio = std;
            classFinder = new SubClassFinder(parentClass);
            // The caller's Vector is kept as is, and it is what getCategoryList returns after
            // Cancel.
            exceptionCategory = category;
            setLocation(100, 100);
            init();
            pack();
            setVisible(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
	
    private void init() {
        getContentPane().setLayout(new BorderLayout());
        categoryListBorder = BorderFactory.createTitledBorder("Category");
        selectedListBorder = BorderFactory.createTitledBorder("Category Exceptions");
        treeBorder = BorderFactory.createTitledBorder("Exceptions");
        exceptionTable = classFinder.getSubClass();
        treeModel = new ExceptionDataTreeModel(exceptionTable);
        topPanel = new JPanel();
        exceptionTree = new JTree(treeModel);
        treeScrollPane = new JScrollPane(exceptionTree);
        dragSource = DragSource.getDefaultDragSource();
        // The dialog listens for drag gestures on the tree, and dragGestureRecognized decides what
        // gets dragged.
        dragSource.createDefaultDragGestureRecognizer(exceptionTree, DnDConstants.ACTION_COPY_OR_MOVE, this);	
        categoryListModel = new CustomListModel();
        categoryList = new JList(categoryListModel);
        categoryListListener = new CustomListDataListener(categoryList);
        categoryListModel.addListDataListener(categoryListListener);
        categoryListScroll = new JScrollPane(categoryList);
        categoryList.addListSelectionListener(new CategoryListSelectionListener());
        selectedExceptionListModel = new CustomListModel();
        selectedExceptionList = new JList(selectedExceptionListModel);
        selectedExceptionListListener = new CustomListDataListener(selectedExceptionList);
        selectedExceptionListModel.addListDataListener(selectedExceptionListListener);
        selectedExceptionListScroll = new JScrollPane(selectedExceptionList);
        // Only the middle list accepts drops, and drop below handles them.
        dropTarget = new DropTarget
                (selectedExceptionList, DnDConstants.ACTION_COPY_OR_MOVE, this);
        categoryList.setBorder(categoryListBorder);
        selectedExceptionList.setBorder(selectedListBorder);
        exceptionTree.setBorder(treeBorder);
        // One row of three equal cells, with categories, category exceptions and the tree from
        // left to right.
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
        getContentPane().add(topPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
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
        // populate runs last because it fills categoryListModel, which must already exist.
        populate();
    }
    
    private void populate() {	
        // A null exceptionCategory is treated as having no categories.
        int size = exceptionCategory == null ? 0 : exceptionCategory.size();
        id = new String[size];
        category = new String[size];	
        exception = new Object[size];
        for (int i = 0; i < size; i++) {
            AppExceptionCategoryData data
                    = (AppExceptionCategoryData) exceptionCategory.elementAt(i);
            id[i] = data.getId();
            category[i] = data.getName();	
            exception[i] = data.getExceptions();
        }	
        // Only the names are shown. Ids and exception Vectors stay in the arrays at matching
        // indexes.
        categoryListModel.setData(category);	
    }

    protected void updateDialog() {
    }
    
    /**
     * Each category becomes a new AppExceptionCategoryData built from its id, name and exception
     * Vector, in list order.
     */
    private void updateData() {	
        Vector temp = new Vector();
        for (int i = 0; i < id.length; i++) {
            AppExceptionCategoryData categoryData =
                    new AppExceptionCategoryData(id[i], category[i], (Vector)exception[i]);
            temp.addElement(categoryData);	
        }
        exceptionCategory = temp;
    }
    
    private void createCategory() {
        // Nothing changes when no category name comes back. Each array grows by one and the new
        // category goes last, so its index matches its list row. With 3 existing categories, the
        // new one gets id "4" (or the next number not already in use) and an empty exception Vector.
        CreateCategory createCategory = new CreateCategory(studio);
        if (null != createCategory.getCategoryName()) {
            String[] tempID = id;
            String[] tempCategory = category;
            Object[] tempException = exception;
            id = new String[tempID.length + 1];
            category = new String[tempCategory.length + 1];
            exception = new Object[tempException.length + 1];
            System.arraycopy(tempID, 0, id, 0, tempID.length);
            System.arraycopy(tempCategory, 0, category, 0, tempCategory.length);
            System.arraycopy(tempException, 0, exception, 0, tempException.length);
            int newId = tempID.length + 1;
            // Deleting can leave gaps, so the length-based id may already be taken. With ids {1,
            // 3}, newId starts at 3, which is in use, so the new category gets 4.
            while (idInUse(Integer.toString(newId))) {
                newId++;
            }
            id[tempID.length] = Integer.toString(newId);
            category[tempID.length] = createCategory.getCategoryName();
            exception[tempID.length] = new Vector();
            categoryListModel.addValue(category[tempID.length]);
        }
    }
    
    /**
     * Linear exact string comparison, so "04" and "4" count as different ids.
     */
    private boolean idInUse(String value) {
        for (int i = 0; i < id.length; i++) {
            if (value.equals(id[i])) {
                return true;
            }
        }
        return false;
    }

    private void deleteCategory() {
        // remember the selection before it is cleared below
        int selected = categoryList.getSelectedIndex();
        // selected is -1 when nothing is chosen. How the model handles that depends on
        // CustomListModel.
        categoryListModel.remove(selected);
        // The middle list is cleared because the category it showed has been removed.
        selectedExceptionListModel.setData(new Vector());
        categoryList.clearSelection();

        // When a row was selected, its entry is dropped from id, category and exception; with no
        // selection (-1), they keep their length.
        Vector tempid = new Vector();
        for (int i = 0; i < id.length; i++)
            tempid.add(id[i]);
        if (selected >= 0 && selected < tempid.size())
            tempid.remove(selected);
        String[] temp = new String[tempid.size()];
        for (int i = 0; i < tempid.size(); i++)
            temp[i] = (String) tempid.get(i);
        id = temp;
        if (selected >= 0 && selected < category.length) {
            String[] tempCategory = new String[category.length - 1];
            Object[] tempException = new Object[exception.length - 1];
            System.arraycopy(category, 0, tempCategory, 0, selected);
            System.arraycopy(category, selected + 1, tempCategory, selected,
                    category.length - selected - 1);
            System.arraycopy(exception, 0, tempException, 0, selected);
            System.arraycopy(exception, selected + 1, tempException, selected,
                    exception.length - selected - 1);
            category = tempCategory;
            exception = tempException;
        }
    }
	
    /**
     * Returns the caller's Vector until Ok is pressed, and the rebuilt Vector afterwards.
     */
    public Vector getCategoryList() {
        return exceptionCategory;
    }
	
    private void onOk() {	
        updateData();
        dispose();
    }
    
    private void onCancel() {
        dispose();
    }
    
    /**
     * Only the middle list's model changes here, and the call does nothing when no exception is
     * selected.
     */
    private void remove() {
        int index = selectedExceptionList.getSelectedIndex();
        if (index != -1) {
            selectedExceptionListModel.remove(index);
        }	
    }

    /**
     * Loads the selected category's exception Vector into the middle list. Events still adjusting
     * are ignored, and so is a cleared selection (-1), which leaves the middle list unchanged.
     */
    class CategoryListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent evt) {
            if (!evt.getValueIsAdjusting()) {
                int index = categoryList.getSelectedIndex();
                if (index != -1) {
                    selectedExceptionListModel.setData((Vector) exception[index]);	
                }
            }
        }
    }
	
    // ---- DragSource Implementation ---- //
    public void dragGestureRecognized(DragGestureEvent e) {
        String node = null;
        // The drag takes the tree's current selection, not necessarily the node under the pointer,
        // and no drag starts without a selection. The path is kept for dragDropEnd.
        selectedPath = exceptionTree.getSelectionPath();
        if (selectedPath != null) {
            node = selectedPath.getLastPathComponent().toString();
        }
        if (node != null) {
            e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(node), this);
        }
    }
    
    public void dragEnter(DragSourceDragEvent e) {
    }
    
    public void dragExit(DragSourceEvent e) {
    }
    
    public void dragOver(DragSourceDragEvent e) {
    }
    
    /**
     * After a successful drop the dragged path is only deselected in the tree, and the node stays
     * in place.
     */
    public void dragDropEnd(DragSourceDropEvent e) {
        if (e.getDropSuccess()) {
            exceptionTree.removeSelectionPath(selectedPath);
        }
    }
    
    public void dropActionChanged(DragSourceDragEvent e) {
    }
	
    // ---- DropTarget Implementation ---- //
    public void drop(DropTargetDropEvent e) {
        try {
            DataFlavor stringFlavor = DataFlavor.stringFlavor;
            Transferable tr = e.getTransferable();
            // Content that is not a string is rejected at the end, while a string drop is accepted
            // before the category check.
            if (e.isDataFlavorSupported(stringFlavor)) {
                String str = (String) tr.getTransferData(stringFlavor);
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                // A drop with no category selected completes as failed and adds nothing.
                int index = categoryList.getSelectedIndex();
                if (index != -1) {
                    // A string that is a key in exceptionTable adds the names in its Vector
                    // instead of the string itself, skipping any already listed, so repeats are
                    // not an error here.
                    if (exceptionTable.containsKey(str)) {
                        Vector temp = (Vector) exceptionTable.get(str);
                        for (int i = 0; i < temp.size(); i++) {
                            if (selectedExceptionListModel.exists((String) temp.elementAt(i))) {
                                continue;
                            } else {
                                selectedExceptionListModel.addValue(temp.elementAt(i));
                            }
                        }
                    } else {
                        // A single name already in the list fails the drop and shows an error
                        // message instead of adding a duplicate.
                        if (selectedExceptionListModel.exists(str)) {
                            e.dropComplete(false);
                            JOptionPane.showMessageDialog(this, "Exception already exists.",
                                    "Error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        selectedExceptionListModel.addValue(str);
                    }
                    e.dropComplete(true);
                } else {
                    e.dropComplete(false);
                }
                return;
            }
            e.rejectDrop();
        } catch (Exception ex) {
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
