package com.talnevia.workbench.studio.standard;

import java.awt.Point;
import java.io.Serializable;

/**
 * Doubly linked list of components. When it tracks positions, each object added records its
 * TemplateComponentFlow (getCurrentListPosition); a selection list does not, since its objects
 * also sit in their own container.
 */
public class TemplateList implements TemplateComponentCollection, Serializable {

	private TemplateComponentFlow myHead;
	private TemplateComponentFlow myTail;
	private int myCount;
	private boolean myTracksPositions;

	public TemplateList(boolean tracksPositions) {
		myTracksPositions = tracksPositions;
	}

	public int getNumObjects() {
		return myCount;
	}

	public boolean isEmpty() {
		return myCount == 0;
	}

	public TemplateComponentFlow getFirstObjectPos() {
		return myHead;
	}

	public TemplateComponentFlow getLastObjectPos() {
		return myTail;
	}

	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow pos) {
		return pos != null ? pos.next : null;
	}

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow pos) {
		return pos != null ? pos.next : null;
	}

	public TemplateComponentFlow getPrevObjectPos(TemplateComponentFlow pos) {
		return pos != null ? pos.prev : null;
	}

	public TemplateComponent getObjectAtPos(TemplateComponentFlow pos) {
		return pos != null ? pos.obj : null;
	}

	public TemplateComponentFlow addObjectAtHead(TemplateComponent obj) {
		return insertObjectBefore(myHead, obj);
	}

	public TemplateComponentFlow addObjectAtTail(TemplateComponent obj) {
		return insertObjectAfter(myTail, obj);
	}

	/**
	 * A null position inserts at the tail.
	 */
	public TemplateComponentFlow insertObjectBefore(TemplateComponentFlow pos, TemplateComponent obj) {
		if (pos == null) {
			return insertObjectAfter(myTail, obj);
		}
		return link(new TemplateComponentFlow(obj, pos.prev, pos));
	}

	/**
	 * A null position inserts at the head.
	 */
	public TemplateComponentFlow insertObjectAfter(TemplateComponentFlow pos, TemplateComponent obj) {
		if (pos == null) {
			return link(new TemplateComponentFlow(obj, null, myHead));
		}
		return link(new TemplateComponentFlow(obj, pos, pos.next));
	}

	private TemplateComponentFlow link(TemplateComponentFlow f) {
		if (f.obj == null) {
			return null;
		}
		if (f.prev != null) {
			f.prev.next = f;
		} else {
			myHead = f;
		}
		if (f.next != null) {
			f.next.prev = f;
		} else {
			myTail = f;
		}
		myCount++;
		if (myTracksPositions) {
			f.obj.setCurrentListPosition(f);
		}
		return f;
	}

	public void bringObjectToFront(TemplateComponent obj) {
		removeObject(obj);
		addObjectAtTail(obj);
	}

	public void sendObjectToBack(TemplateComponent obj) {
		removeObject(obj);
		addObjectAtHead(obj);
	}

	public void removeObject(TemplateComponent obj) {
		removeObjectAtPos(findObject(obj));
	}

	public TemplateComponent removeObjectAtPos(TemplateComponentFlow pos) {
		if (pos == null) {
			return null;
		}
		if (pos.prev != null) {
			pos.prev.next = pos.next;
		} else {
			myHead = pos.next;
		}
		if (pos.next != null) {
			pos.next.prev = pos.prev;
		} else {
			myTail = pos.prev;
		}
		myCount--;
		if (myTracksPositions) {
			pos.obj.setCurrentListPosition(null);
		}
		return pos.obj;
	}

	public TemplateComponentFlow findObject(TemplateComponent obj) {
		for (TemplateComponentFlow f = myHead; f != null; f = f.next) {
			if (f.obj == obj) {
				return f;
			}
		}
		return null;
	}

	/**
	 * The topmost visible object containing the point, searching from the tail; a collection is
	 * searched first for a child. With selectableOnly, only a selectable object is returned.
	 */
	public TemplateComponent pickObject(Point pt, boolean selectableOnly) {
		for (TemplateComponentFlow f = myTail; f != null; f = f.prev) {
			TemplateComponent c = f.obj;
			if (!c.isVisible() || !c.isPointInObj(pt)) {
				continue;
			}
			if (c instanceof TemplateComponentCollection) {
				TemplateComponent child = ((TemplateComponentCollection) c).pickObject(pt, selectableOnly);
				if (child != null) {
					return child;
				}
			}
			if (!selectableOnly || c.isSelectable()) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Pre-order step used by the layers and areas: into a non-empty collection, else to the next
	 * sibling, climbing through parents up to (not past) the given container.
	 */
	static TemplateComponentFlow nextInTree(TemplateComponentFlow pos, TemplateCanvasArea top) {
		if (pos == null) {
			return null;
		}
		TemplateComponent obj = pos.obj;
		if (obj instanceof TemplateComponentCollection && !((TemplateComponentCollection) obj).isEmpty()) {
			return ((TemplateComponentCollection) obj).getFirstObjectPos();
		}
		while (pos.next == null) {
			TemplateCanvasArea parent = obj.getParent();
			if (parent == null || parent == top) {
				return null;
			}
			obj = parent;
			pos = parent.getCurrentListPosition();
			if (pos == null) {
				return null;
			}
		}
		return pos.next;
	}

	/**
	 * The next sibling of the ancestor of pos that sits directly in the given container.
	 */
	static TemplateComponentFlow nextAtTop(TemplateComponentFlow pos, TemplateCanvasArea top) {
		if (pos == null) {
			return null;
		}
		TemplateComponent obj = pos.obj;
		while (obj.getParent() != null && obj.getParent() != top) {
			obj = obj.getParent();
			pos = obj.getCurrentListPosition();
		}
		return pos != null ? pos.next : null;
	}
}
