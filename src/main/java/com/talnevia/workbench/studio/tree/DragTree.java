/*
 * Turns a tree into a drag source: a move gesture on the tree starts a drag of the currently
 * selected node, carrying that node's text as a string. The selected path is deselected when the
 * drag leaves a drop target. The remaining drag-source callbacks do nothing.
 */
package com.talnevia.workbench.studio.tree;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DragTree extends JTree implements DragSourceListener, DragGestureListener{

    private DragSource dragSource ;
    protected TreePath treepath ;
    private DefaultTreeModel treemodel ;

    public DragTree(TreeModel model){
        super(model);
        // The cast means the model passed in must be a DefaultTreeModel, or construction fails
        // with a ClassCastException.
        treemodel = (DefaultTreeModel)model ;
        dragSource = new DragSource();      // creating the DragSource
        dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
    }   // Constructor

    public void dragGestureRecognized(DragGestureEvent event){
        // The drag uses the current selection, not the node under the gesture point, and the path
        // is kept in treepath for dragExit.
        Object selected = getSelectionPath() ;
        treepath = (TreePath)selected ;
        // nothing selected, nothing to drag
        if (treepath == null) {
            return;
        }
        DefaultMutableTreeNode selnode = (DefaultMutableTreeNode)treepath.getLastPathComponent();
        // Only the node's toString text is transferred, so a drop target receives a string rather
        // than the node itself.
        event.startDrag(DragSource.DefaultCopyDrop, new StringSelection(selnode.toString()), this);
    }   // dragGestureRecognized

    public void dragDropEnd(DragSourceDropEvent e){
    }   // dragDropEnd

    public void dragEnter(DragSourceDragEvent event){
    }   // dragEnter

    public void dragExit(DragSourceEvent event){
        removeSelectionPath(treepath) ;
    }   // dragExit

    public void dragOver(DragSourceDragEvent event){
    }   // dragOver

    public void dropActionChanged(DragSourceDragEvent event){
    }   // dropActionChanged

}   // end of class
