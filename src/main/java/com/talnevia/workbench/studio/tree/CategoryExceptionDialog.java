/*
 * Lets the user sort exception class names into named categories inside a modal dialog. Three
 * panes sit side by side: the category names, the exceptions of the selected category, and a tree
 * built from the table that classFinder returns for java.lang.Exception. Dragging a tree node onto
 * the middle list adds its text, or the names the table lists for it, to that list. Each category
 * sits at the same index of the parallel arrays id, category and exception, which populate fills
 * from the incoming Vector. Only Ok turns the arrays back into the Vector that getCategoryList
 * returns; Cancel leaves exceptionCategory pointing at the Vector it already had.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.util.classfinder.reflect.SubClassFinder;
import com.talnevia.workbench.studio.datamodel.ExceptionCategoryData;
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
 * Serves as its own drag source listener for the tree and drop target listener for the middle
 * list; init registers it for both.
 */
class CategoryExceptionDialog extends FriendlyDialog implements DragGestureListener,
        DragSourceListener, DropTargetListener {

    /**
     * Root class name handed to SubClassFinder; the exception tree and the drop table are built
     * from what it finds.
     */
    private static final String parentClass = "java.lang.Exception";
    private JPanel topPanel;
    private JScrollPane treeScrollPane;
    private JTree exceptionTree;
    private ExceptionDataTreeModel treeModel;
    private JScrollPane categoryListScroll;
    private JList categoryList;
    private CustomListModel categoryListModel;
    private CustomListDataListener categoryListListener;
    private JScrollPane selectedExceptionListScroll;
    private JList selectedExceptionList;
    private CustomListModel selectedExceptionListModel;
    private CustomListDataListener selectedExceptionListListener;
    private JPanel buttonPanel;
    private JButton addButton;
    private JButton deleteButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton removeButton;
    private SubClassFinder classFinder;
    private TitledBorder categoryListBorder;
    private TitledBorder selectedListBorder;
    private TitledBorder treeBorder;
    /**
     * Tree selection at the start of a drag, kept so that dragDropEnd can clear it.
     */
    private TreePath selectedPath;
    private DragSource dragSource;
    private DropTarget dropTarget;
    /**
     * Holds ExceptionCategoryData elements: the caller's data on entry and, after Ok, the rebuilt
     * result.
     */
    private Vector exceptionCategory;
    /**
     * Parallel arrays: index i holds the id, name and exception Vector of the category in row i of
     * the category list, so every add or delete must resize all three together.
     */
    private String[] id;
    private String[] category;
    private Object[] exception;
    /**
     * Keyed by the text that can be dragged from the tree; each value is a Vector of names that a
     * drop of that key adds as a group.
     */
    private Hashtable exceptionTable;
    private ProcessDrawing studio;

    /**
     * A throwaway JFrame serves as owner. The dialog is modal, so setVisible blocks until it
     * closes, and only then is the frame disposed. The dialog starts with no categories and a null
     * studio.
     */
    public CategoryExceptionDialog() {

        super(new javax.swing.JFrame(), "Exception", true);

        try {

            classFinder = new SubClassFinder(CategoryExceptionDialog.parentClass);
            exceptionCategory = new Vector();
            init();
            pack();
            setVisible(true);
            getOwner().dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Edits the given Vector of ExceptionCategoryData. The dialog is modal, so the constructor
     * returns only after it closes, and the caller can read getCategoryList right away.
     */
    public CategoryExceptionDialog(ProcessDrawing std, Vector category) {

        super(std, "Exception", true);

        try {

            studio = std;

            classFinder = new SubClassFinder(CategoryExceptionDialog.parentClass);
            exceptionCategory = category;
            setLocation(100, 100);
            init();
            pack();
            setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {

        getContentPane().setLayout(new BorderLayout());

        categoryListBorder = BorderFactory.createTitledBorder("Category");
        selectedListBorder = BorderFactory.createTitledBorder("Category Exceptions");
        treeBorder = BorderFactory.createTitledBorder("Exceptions");

        // Must be filled before the tree model and the drop handler use it.
        exceptionTable = classFinder.getSubClass();

        treeModel = new ExceptionDataTreeModel(exceptionTable);

        topPanel = new JPanel();

        exceptionTree = new JTree(treeModel);

        treeScrollPane = new JScrollPane(exceptionTree);
        // The tree is the drag source and the middle list is the drop target, with this dialog
        // listening to both.
        dragSource = DragSource.getDefaultDragSource();
        dragSource.createDefaultDragGestureRecognizer(exceptionTree,
                DnDConstants.ACTION_COPY_OR_MOVE, this);

        categoryListModel = new CustomListModel();
        categoryList = new JList(categoryListModel);
        categoryListListener = new CustomListDataListener(categoryList);
        categoryListModel.addListDataListener(categoryListListener);
        categoryListScroll = new JScrollPane(categoryList);
        // Choosing a category loads that category's exceptions into the middle list.
        categoryList.addListSelectionListener(new CategoryListSelectionListener());

        selectedExceptionListModel = new CustomListModel();
        selectedExceptionList = new JList(selectedExceptionListModel);
        selectedExceptionListListener = new CustomListDataListener(selectedExceptionList);
        selectedExceptionListModel.addListDataListener(selectedExceptionListListener);
        selectedExceptionListScroll = new JScrollPane(selectedExceptionList);
        dropTarget = new DropTarget(selectedExceptionList, DnDConstants.ACTION_COPY_OR_MOVE, this);

        categoryList.setBorder(categoryListBorder);
        selectedExceptionList.setBorder(selectedListBorder);
        exceptionTree.setBorder(treeBorder);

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
        // Runs last because it fills categoryListModel, which is created above.
        populate();
    }

    /**
     * Copies each ExceptionCategoryData into the three arrays at the same index and shows the
     * names in that order, so a list row index can address the arrays directly. An empty Vector
     * gives zero-length arrays and an empty list.
     */
    private void populate() {

        int size = exceptionCategory.size();
        id = new String[size];
        category = new String[size];
        exception = new Object[size];

        for (int i = 0; i < size; i++) {

            ExceptionCategoryData data = (ExceptionCategoryData) exceptionCategory.elementAt(i);
            id[i] = data.getId();
            category[i] = data.getName();
            exception[i] = data.getExceptions();
        }

        categoryListModel.setData(category);
    }

    /**
     * Left empty: the lists are filled once, by populate.
     */
    protected void updateDialog() {}

    /**
     * Builds a fresh Vector from the arrays, one ExceptionCategoryData per index. Each exception
     * entry must be a Vector or the cast fails.
     */
    private void updateData() {

        Vector temp = new Vector();

        for (int i = 0; i < id.length; i++) {

            ExceptionCategoryData categoryData = new ExceptionCategoryData(id[i], category[i],
                    (Vector) exception[i]);
            temp.addElement(categoryData);
        }

        exceptionCategory = temp;
    }

    /**
     * The name comes from a CreateCategory dialog, and a null name leaves everything unchanged.
     * Otherwise each array is copied into one a slot longer, and the new category goes at the last
     * index with an empty exception Vector.
     */
    private void createCategory() {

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
            // The id is the new count, raised until no existing category uses it. With 3
            // categories, the new one gets id "4" unless "4" is taken.
            int newId = tempID.length + 1;
            while (Arrays.asList(tempID).contains(Integer.toString(newId)))
                newId++;
            id[tempID.length] = Integer.toString(newId);
            category[tempID.length] = createCategory.getCategoryName();
            exception[tempID.length] = new Vector();

            categoryListModel.addValue(category[tempID.length]);
        }
    }

    /**
     * Removes the selected category from the list and from the arrays, and empties the middle
     * list. Deleting index 1 from names a, b, c leaves a, c, and the ids and exception entries
     * shift the same way, so indexes stay lined up with the list rows.
     */
    private void deleteCategory() {

        int index = categoryList.getSelectedIndex();
        categoryListModel.remove(index);
        selectedExceptionListModel.setData(new Vector());
        categoryList.clearSelection();
        // With no selection the arrays are left as they are.
        if (index == -1)
            return;
        // The ids pass through a Vector, while the names and exceptions go through a copy loop
        // that skips the index; both ways give arrays one entry shorter.
        Vector tempid = new Vector();

        for (int i = 0; i < id.length; i++)
            tempid.add(id[i]);

        tempid.remove(index);
        String[] temp = new String[tempid.size()];

        for (int i = 0; i < tempid.size(); i++)
            temp[i] = (String) tempid.get(i);

        id = temp;
        String[] tempCategory = new String[category.length - 1];
        Object[] tempException = new Object[exception.length - 1];

        for (int i = 0, j = 0; i < category.length; i++) {

            if (i != index) {

                tempCategory[j] = category[i];
                tempException[j] = exception[i];
                j++;
            }
        }

        category = tempCategory;
        exception = tempException;
    }

    /**
     * Returns the caller's Vector until Ok replaces it with the rebuilt one.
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
     * Takes the selected entry out of the middle list; nothing happens when no entry is selected.
     */
    private void remove() {

        int index = selectedExceptionList.getSelectedIndex();

        if (index != -1) {

            selectedExceptionListModel.remove(index);
        }
    }

    /**
     * Shows the exception Vector of the chosen category in the middle list. Events fired while the
     * selection is still changing are skipped, and a cleared selection (index -1) leaves the
     * middle list as it is.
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

    /**
     * Starts a copy drag carrying the text of the last component of the tree selection; with
     * nothing selected, no drag starts. The path is saved for dragDropEnd.
     */
    public void dragGestureRecognized(DragGestureEvent e) {

        String node = null;
        selectedPath = exceptionTree.getSelectionPath();

        if (selectedPath != null) {

            node = selectedPath.getLastPathComponent().toString();
        }

        if (node != null) {

            e.startDrag(DragSource.DefaultCopyDrop, new StringSelection(node), this);
        }
    }

    /**
     * After a successful drop, the dragged node is only deselected; the tree's contents do not
     * change.
     */
    public void dragDropEnd(DragSourceDropEvent e) {

        if (e.getDropSuccess()) {

            exceptionTree.removeSelectionPath(selectedPath);
        }
    }

    public void dragEnter(DragSourceDragEvent e) {}

    public void dragExit(DragSourceEvent e) {}

    public void dragOver(DragSourceDragEvent e) {}

    public void dropActionChanged(DragSourceDragEvent e) {}

    /**
     * Accepts only string data, and a category must be selected, otherwise the drop is reported as
     * failed.
     */
    public void drop(DropTargetDropEvent e) {

        try {

            DataFlavor stringFlavor = DataFlavor.stringFlavor;
            Transferable tr = e.getTransferable();

            if (e.isDataFlavorSupported(stringFlavor)) {

                String str = (String) tr.getTransferData(stringFlavor);
                e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
                int index = categoryList.getSelectedIndex();

                if (index != -1) {

                    // A dropped parent exception brings along all of its known subclasses
                    if (exceptionTable.containsKey(str)) {

                        // Names already in the list are skipped silently here, unlike a single
                        // duplicate name below.
                        Vector temp = (Vector) exceptionTable.get(str);

                        for (int i = 0; i < temp.size(); i++) {

                            if (!selectedExceptionListModel
                                    .exists((String) temp.elementAt(i))) {

                                selectedExceptionListModel.addValue(temp.elementAt(i));
                            }
                        }
                    } else {

                        // A single name that is already present fails the drop before the message
                        // box opens, so dragDropEnd sees no success and the tree selection stays.
                        if (selectedExceptionListModel.exists(str)) {

                            e.dropComplete(false);
                            JOptionPane.showMessageDialog(this, "Exception already exists.",
                                    "Error", JOptionPane.ERROR_MESSAGE);
                            return;
                        } else
                            selectedExceptionListModel.addValue(str);
                    }

                    e.dropComplete(true);
                } else
                    e.dropComplete(false);

            } else {

                // Data that is not a string is refused outright.
                e.rejectDrop();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * No drag-over feedback is given; only drop does any work.
     */
    public void dragEnter(DropTargetDragEvent e) {}

    public void dragExit(DropTargetEvent e) {}

    public void dragOver(DropTargetDragEvent e) {}

    public void dropActionChanged(DropTargetDragEvent e) {}

}
