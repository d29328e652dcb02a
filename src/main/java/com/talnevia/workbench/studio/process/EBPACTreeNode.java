/*
 * A tree node that keeps two flags. expanded is set by willExpand or expand and cleared only by
 * reset. isExpanded follows the expanded, collapsed, expand and collapse calls. The node uses its
 * ProcessDrawing's tree and tree model to expand, collapse, reload and insert children, so
 * attached views are notified of changes.
 */
package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.tree.EBPACNodeHandler;

import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public class EBPACTreeNode extends EBPACNodeHandler

{

	protected boolean expanded;

	protected boolean isExpanded;

	private boolean sorted;

	/**
	 * Stays null for the constructors that take only an object. expand, reset, removeAllChildren
	 * and add all call through it.
	 */
	private ProcessDrawing app;

	private String builder = "";

	public EBPACTreeNode()

	{

		expanded = false;

		isExpanded = false;

		sorted = false;

	}

	public EBPACTreeNode(ProcessDrawing pb)

	{

		this();

		app = pb;

	}

	public EBPACTreeNode(ProcessDrawing pb, boolean sorted)

	{

		this();

		app = pb;

		this.sorted = sorted;

	}

	public EBPACTreeNode(Object obj)

	{

		super(obj);

		expanded = false;

		isExpanded = false;

		sorted = false;

		setUserObject(obj);

	}

	public EBPACTreeNode(Object obj, boolean sorted)

	{

		super(obj);

		expanded = false;

		isExpanded = false;

		this.sorted = false;

		setUserObject(obj);

		this.sorted = sorted;

	}

	public EBPACTreeNode(Object obj, ProcessDrawing pb, boolean sorted)

	{

		super(obj);

		expanded = false;

		isExpanded = false;

		this.sorted = false;

		app = pb;

		setUserObject(obj);

		this.sorted = sorted;

	}

	public void willExpand() {

		if (expanded)

			return;

		expanded = true;

	}

	/**
	 * Keeps the ref so the no-argument setBuilderRef can restore builderNodeRef later.
	 */
	public void setBuilderRef(String ref) {

		builder = ref;

		builderNodeRef = ref;

	}

	@Override
	public void setBuilderRef() {

		builderNodeRef = builder;

	}

	public void collapsed()

	{

		isExpanded = false;

	}

	public void expanded()

	{

		isExpanded = true;

	}

	public void open() {

	}

	public void reset() {

		reset(false);

	}

	public boolean isExpanded()

	{

		return isExpanded;

	}

	/**
	 * Does nothing unless the node has been expanded. A true flag leaves one fresh child that
	 * shares the same drawing. reset() passes false, so the node is left empty.
	 */
	private void reset(boolean flag) {

		if (expanded)

		{

			removeAllChildren();

			if (flag)

				add(new EBPACTreeNode(app));

			collapse();

			expanded = false;

		}

	}

	public void expand() {

		if (!isLeaf()) {

			app.getTree().expandPath(new TreePath(getPath()));

			isExpanded = true;

			expanded = true;

		}

	}

	private void collapse()

	{

		app.getTree().collapsePath(new TreePath(getPath()));

		isExpanded = false;

	}

	@Override
	public void removeAllChildren() {

		super.removeAllChildren();

		app.getTreeModel().reload(this);

	}

	@Override
	public JPopupMenu popupMenu()

	{

		return null;

	}

	protected ProcessDrawing getStudio()

	{

		return app;

	}

	/**
	 * Inserting through the model notifies the tree. Any exception is swallowed, so a failed
	 * insert leaves the tree unchanged without notice.
	 */
	public void add(EBPACTreeNode ebpactreenode) {

		try

		{

			app.getTreeModel().insertNodeInto(ebpactreenode, this,

			getChildCount());

		}

		catch (Exception exception)

		{

		}

	}

}
