package com.talnevia.workbench.studio.bpel;

import com.talnevia.workbench.studio.tree.EBPACNodeHandler;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * Tree node that keeps a builder id and expands, collapses, clears and adds children through the
 * studio's tree and tree model.
 */
public class BBBuilderEBPACTreeNode extends EBPACNodeHandler {

    /**
     * stores the id of the Builderment the editor is associated with.
     */
    private String builder = "";
    /** associated BBBuilderStudio object */
    BBBuilderStudio studio;

    /** status flag */
    boolean expanded = false;
    /** status flag */
    boolean isExpanded = false;

    /**
     * Studio used for all tree and model calls, and the one getStudio returns. Only the
     * constructors taking a studio set it; the separate studio field is not used here.
     */
    private BBBuilderStudio app;

    public BBBuilderEBPACTreeNode() {
        super();
    }

    public BBBuilderEBPACTreeNode(BBBuilderStudio app) {
        this();
        this.app = app;
    }

    /**
     * Constructor sets the object associated with the tree node
     *
     * @param obj the object
     */
    public BBBuilderEBPACTreeNode(Object obj) {
        super(obj);
        setUserObject(obj);
    }

    public BBBuilderEBPACTreeNode(Object obj, BBBuilderStudio app) {
        super(obj);
        this.app = app;
        setUserObject(obj);
    }

    /**
     * Sets the builderId in the node which refers to the builderment
     *
     * @param builderId Builderment Id
     */
    public void setBuilderRef(String builderId) {
        builder = builderId;
        // Keeps the id locally as well as in the inherited reference, so the no-argument overload
        // can later copy it back.
        builderNodeRef = builderId;
    }

    @Override
    public void setBuilderRef() {
        // Copies the last id stored by setBuilderRef(String), or "" if none was stored.
        builderNodeRef = builder;
    }

    public void collapsed() {
        isExpanded = false;
    }

    public void expanded() {
        isExpanded = true;
    }

    public void open() {
    }

    public void reset() {
        reset(false);
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Acts only on a node opened through expand(). The view callbacks set isExpanded alone, so
     * reset ignores them.
     */
    private void reset(boolean addTemp) {
        if (this.expanded) {
            this.removeAllChildren();
            if (addTemp) {
                // Placeholder child; it gets this node's studio so it can use the tree model too.
                this.add(new BBBuilderEBPACTreeNode(this.app));
            }
            collapse();
            this.expanded = false;
        }
    }

    void expand() {
        if (!isLeaf()) {
            this.app.getTree().expandPath(new TreePath(this.getPath()));
            // Leaf nodes change neither flag.
            this.isExpanded = this.expanded = true;
        }
    }

    private void collapse() {
        this.app.getTree().collapsePath(new TreePath(this.getPath()));
        this.isExpanded = false;
    }

    public void removeAllChildren() {
        super.removeAllChildren();
        // Reloads the model from this node so the view drops the removed children.
        this.app.getTreeModel().reload(this);
    }

    /**
     * function to return popupMenu for the tree node
     *
     * @return : JPopupMenu reference.
     */
    public JPopupMenu popupMenu() {
        return null;
    }

    /** Fetches the studio object for this tree node */
    public BBBuilderStudio getStudio() {
        return this.app;
    }

    public void add(BBBuilderEBPACTreeNode child) {
        // Inserts through the model so the view is notified; the child always goes last.
        this.app.getTreeModel().insertNodeInto(child, this, getChildCount());
    }
}
