/*
 * Container component that keeps its children in a list and acts as their parent. Adding a child
 * sets its parent, passes on the owner, recomputes the area's bounds and reports an update;
 * removing one reverses these steps. Geometry flows both ways. Moving the area shifts every child
 * through setTopLeft. A child's own change reaches the area through geometryChangeChild, and the
 * recomputed union is in turn reported to the area's parent. myMovingChildren keeps a move from
 * recomputing once for each child.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A component made of child components. Its bounds are the union of its children's, and moving
 * it moves them. With grab-child-selection set, picking any of its children picks the area.
 */
public class TemplateCanvasArea extends TemplateComponent implements TemplateComponentCollection {

	private TemplateList myObjects = new TemplateList(true);
	private boolean myGrabChildSelection;
	/**
	 * Set only while geometryChange is shifting the children.
	 */
	private transient boolean myMovingChildren;

	public TemplateCanvasArea() {
		super();
	}

	public TemplateComponent copyObject(EBPACEdit env) {
		TemplateCanvasArea newarea = (TemplateCanvasArea) super.copyObject(env);
		if (newarea != null) {
			// A fresh list is needed because a copy made by clone would otherwise share this
			// area's list.
			newarea.myObjects = new TemplateList(true);
			newarea.myGrabChildSelection = myGrabChildSelection;
			// Each child is copied with the same env and added through addObjectAtTail, which sets
			// its parent and grows the copy's bounds.
			copyChildren(newarea, env);
		}
		return newarea;
	}

	public void copyChildren(TemplateCanvasArea newarea, EBPACEdit env) {
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			newarea.addObjectAtTail(getObjectAtPos(pos).copyObject(env));
		}
	}

	public void layoutChildren() {
	}

	public boolean isGrabChildSelection() {
		return myGrabChildSelection;
	}

	public void setGrabChildSelection(boolean b) {
		myGrabChildSelection = b;
	}

	public void paint(Graphics2D g, TemplateViewArea view) {
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			TemplateComponent c = getObjectAtPos(pos);
			if (c.isVisible()) {
				c.paint(g, view);
			}
		}
	}

	public void expandRectByPenWidth(Rectangle rect) {
		Rectangle r = new Rectangle();
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			// r is reused for every child. Each child's rectangle is grown by its own pen before
			// being added to rect.
			r.setBounds(getObjectAtPos(pos).getBoundingRect());
			getObjectAtPos(pos).expandRectByPenWidth(r);
			rect.add(r);
		}
	}

	/**
	 * Moves the children by the change of the top-left corner, then takes the union of their
	 * bounds.
	 */
	protected void geometryChange(Rectangle prevRect) {
		int dx = getLeft() - prevRect.x;
		int dy = getTop() - prevRect.y;
		// A resize that keeps the top-left corner moves no child. For example, a move from (10,10)
		// to (15,8) shifts every child by 5 and -3.
		if (dx != 0 || dy != 0) {
			myMovingChildren = true;
			// finally clears the flag even if a child throws; otherwise the area would stop
			// tracking its children's changes.
			try {
				for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
					TemplateComponent c = getObjectAtPos(pos);
					c.setTopLeft(c.getLeft() + dx, c.getTop() + dy);
				}
			} finally {
				myMovingChildren = false;
			}
		}
		// The bounds are reset to the children's union. So when the area has children, its size
		// follows them rather than what was set.
		computeBoundingRect();
	}

	public void geometryChangeChild(TemplateComponent child, Rectangle prevRect) {
		// During a move, the children's reports are ignored and the bounds are recomputed once at
		// the end.
		if (!myMovingChildren) {
			computeBoundingRect();
		}
	}

	private void computeBoundingRect() {
		Rectangle u = null;
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			Rectangle r = getObjectAtPos(pos).getBoundingRect();
			if (u == null) {
				u = new Rectangle(r);
			} else {
				u.add(r);
			}
		}
		// An empty area keeps its current bounds.
		if (u != null) {
			// A copy is needed because getBoundingRect returns the live rectangle, which
			// setBoundingRectForce changes.
			Rectangle old = new Rectangle(getBoundingRect());
			// The parent is told only when the bounds really changed, so the chain upward stops as
			// soon as nothing moves.
			if (setBoundingRectForce(u.x, u.y, u.width, u.height) && getParent() != null) {
				getParent().geometryChangeChild(this, old);
			}
		}
	}

	void ownerChanged(Object oldOwner, Object newOwner) {
		super.ownerChanged(oldOwner, newOwner);
		// Children follow the owner change, since their own owner is found through this area.
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			getObjectAtPos(pos).ownerChanged(oldOwner, newOwner);
		}
	}

	// TemplateComponentCollection
	public int getNumObjects() {
		return myObjects.getNumObjects();
	}

	public boolean isEmpty() {
		return myObjects.isEmpty();
	}

	public TemplateComponentFlow getFirstObjectPos() {
		return myObjects.getFirstObjectPos();
	}

	public TemplateComponentFlow getLastObjectPos() {
		return myObjects.getLastObjectPos();
	}

	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow pos) {
		return TemplateList.nextInTree(pos, this);
	}

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow pos) {
		return TemplateList.nextAtTop(pos, this);
	}

	public TemplateComponentFlow getPrevObjectPos(TemplateComponentFlow pos) {
		return myObjects.getPrevObjectPos(pos);
	}

	public TemplateComponent getObjectAtPos(TemplateComponentFlow pos) {
		return myObjects.getObjectAtPos(pos);
	}

	public TemplateComponentFlow addObjectAtHead(TemplateComponent obj) {
		return insertObjectBefore(getFirstObjectPos(), obj);
	}

	public TemplateComponentFlow addObjectAtTail(TemplateComponent obj) {
		return insertObjectAfter(getLastObjectPos(), obj);
	}

	public TemplateComponentFlow insertObjectBefore(TemplateComponentFlow pos, TemplateComponent obj) {
		if (!canAdd(obj)) {
			return null;
		}
		return added(myObjects.insertObjectBefore(pos, obj));
	}

	public TemplateComponentFlow insertObjectAfter(TemplateComponentFlow pos, TemplateComponent obj) {
		if (!canAdd(obj)) {
			return null;
		}
		return added(myObjects.insertObjectAfter(pos, obj));
	}

	private boolean canAdd(TemplateComponent obj) {
		// A child may join only when it sits in no area, layer or view; otherwise the insert
		// returns null.
		return obj != null && obj.getParent() == null && obj.getLayer() == null && obj.getView() == null;
	}

	private TemplateComponentFlow added(TemplateComponentFlow pos) {
		TemplateComponent obj = pos.obj;
		obj.setParent(this);
		if (getOwner() != null) {
			// A new child is told that its owner arrives from null.
			obj.ownerChanged(null, getOwner());
		}
		// The bounds include the new child before its update is reported.
		computeBoundingRect();
		obj.update();
		return pos;
	}

	public void bringObjectToFront(TemplateComponent obj) {
		myObjects.bringObjectToFront(obj);
		obj.update();
	}

	public void sendObjectToBack(TemplateComponent obj) {
		myObjects.sendObjectToBack(obj);
		obj.update();
	}

	public void removeObject(TemplateComponent obj) {
		removeObjectAtPos(findObject(obj));
	}

	public TemplateComponent removeObjectAtPos(TemplateComponentFlow pos) {
		TemplateComponent obj = myObjects.removeObjectAtPos(pos);
		if (obj != null) {
			// The owner is read before setParent(null), because afterwards the child no longer
			// reaches it through this area.
			Object owner = getOwner();
			obj.setParent(null);
			if (owner != null) {
				obj.ownerChanged(owner, null);
			}
			// The bounds shrink to the remaining children, and the update is then reported for
			// this area.
			computeBoundingRect();
			update();
		}
		return obj;
	}

	public TemplateComponentFlow findObject(TemplateComponent obj) {
		return myObjects.findObject(obj);
	}

	/**
	 * As the list's pick, except that with grab-child-selection a selectable pick of a child
	 * gives this area.
	 */
	public TemplateComponent pickObject(Point pt, boolean selectableOnly) {
		// With grab on, the list pick ignores selectability. Any hit on a child, selectable or
		// not, then returns this area when a selectable pick was asked for.
		TemplateComponent c = myObjects.pickObject(pt, selectableOnly && !isGrabChildSelection());
		if (c != null && selectableOnly && isGrabChildSelection()) {
			return this;
		}
		return c;
	}
}
