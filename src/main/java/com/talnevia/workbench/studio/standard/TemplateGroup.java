/*
 * Holds one view's selection in a TemplateList that does not record positions on the objects,
 * keeping them in the order they were selected. Every selecting call funnels into extendSelection
 * and every deselecting call into clearSelection(obj), which send the objects gainedSelection and
 * lostSelection. Corner handles are created per object, added to the view and remembered in a map,
 * so removeHandles can take them out again. As a Transferable it offers one flavour and hands over
 * the group itself.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.HashMap;
import java.util.Vector;

/**
 * The selection of a view: the selected components in selection order, each shown with small
 * handles at its corners. It is also what a drag carries.
 */
public class TemplateGroup implements TemplateComponentCollection, Transferable {

	/**
	 * The view that receives the handle objects.
	 */
	private TemplateViewArea myView;
	/**
	 * False so the list does not write positions into the objects, leaving each object's recorded
	 * position that of its own container.
	 */
	private TemplateList myObjects = new TemplateList(false);
	/**
	 * Maps each object with handles to the Vector of its handles.
	 */
	private HashMap myHandles = new HashMap();

	public TemplateGroup(TemplateViewArea view) {
		myView = view;
	}

	/**
	 * Makes the object (or the area that grabs its selection) the only selected one; returns what
	 * got selected, or null.
	 */
	public TemplateComponent selectObject(TemplateComponent obj) {
		// Clearing first makes the result the only selected object.
		clearSelection();
		return extendSelection(obj);
	}

	public TemplateComponent extendSelection(TemplateComponent obj) {
		if (obj == null) {
			return null;
		}
		// The selection is redirected first, so the object added and returned may differ from the
		// argument.
		obj = obj.redirectSelection();
		// Refused only when the object is neither selectable nor grabs its children's selection.
		if (!obj.isSelectable() && !obj.isGrabChildSelection()) {
			return null;
		}
		// An object already selected is returned but neither added again nor told again.
		if (!isSelected(obj)) {
			myObjects.addObjectAtTail(obj);
			obj.gainedSelection(this);
		}
		return obj;
	}

	/**
	 * Removes the object if selected, else adds it; returns the object still selected, or null.
	 */
	public TemplateComponent toggleSelection(TemplateComponent obj) {
		// The redirected object is tested, so toggling an object that redirects to another
		// deselects that other one.
		if (obj != null && isSelected(obj.redirectSelection())) {
			clearSelection(obj.redirectSelection());
			return null;
		}
		return extendSelection(obj);
	}

	public void clearSelection() {
		// Removes the first object each time until none is left; each removal sends lostSelection.
		while (!isEmpty()) {
			clearSelection(getObjectAtPos(getFirstObjectPos()));
		}
	}

	public void clearSelection(TemplateComponent obj) {
		TemplateComponentFlow pos = myObjects.findObject(obj);
		// Objects not in the selection are ignored and get no lostSelection.
		if (pos != null) {
			myObjects.removeObjectAtPos(pos);
			obj.lostSelection(this);
		}
	}

	public boolean isSelected(TemplateComponent obj) {
		return myObjects.findObject(obj) != null;
	}

	public boolean isInSelection(TemplateComponent obj) {
		// Walks up through the parents, so a child of a selected object counts as in the
		// selection.
		for (; obj != null; obj = obj.getParent()) {
			if (isSelected(obj)) {
				return true;
			}
		}
		return false;
	}

	// handles
	public int getNumHandles(TemplateComponent obj) {
		Vector v = (Vector) myHandles.get(obj);
		return v != null ? v.size() : 0;
	}

	/**
	 * One small handle on each corner of the object's bounds, shown in the view.
	 */
	public void createBoundingHandle(TemplateComponent obj) {
		Vector v = new Vector();
		Rectangle r = obj.getBoundingRect();
		// Each handle is centred on a corner, with the corners in the order top-left, top-right,
		// bottom-right, bottom-left; e.g. bounds (10,20,100,50) with 6x6 handles put the first
		// handle at (7,17,6,6) and the third at (107,67,6,6).
		int w = TemplateComponentHolder.getHolderWidth();
		int h = TemplateComponentHolder.getHolderHeight();
		int[] xs = { r.x, r.x + r.width, r.x + r.width, r.x };
		int[] ys = { r.y, r.y, r.y + r.height, r.y + r.height };
		for (int i = 0; i < 4; i++) {
			TemplateComponentHolder holder = new TemplateComponentHolder(new Rectangle(xs[i] - w / 2, ys[i] - h / 2, w, h));
			holder.setHolderFor(obj);
			myView.addObjectAtTail(holder);
			v.add(holder);
		}
		// Stored under the object so removeHandles and getNumHandles can find them.
		myHandles.put(obj, v);
	}

	public void removeHandles(TemplateComponent obj) {
		// The map entry is removed first; with no entry v is null and nothing is removed from the
		// view.
		Vector v = (Vector) myHandles.remove(obj);
		for (int i = 0; v != null && i < v.size(); i++) {
			myView.removeObject((TemplateComponent) v.get(i));
		}
	}

	/**
	 * Hides the handles of the object, or of the whole selection when it is null (while moving).
	 */
	public void clearSelectionHandles(TemplateComponent obj) {
		// A null object means every object in the selection.
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPos(pos)) {
			if (obj == null || obj == pos.obj) {
				pos.obj.hideSelectionHandles(this);
			}
		}
	}

	public void restoreSelectionHandles(TemplateComponent obj) {
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPos(pos)) {
			// Only visible objects get their handles back.
			if ((obj == null || obj == pos.obj) && pos.obj.isVisible()) {
				pos.obj.showSelectionHandles(this);
			}
		}
	}

	// TemplateComponentCollection: the selected objects, flat
	public int getNumObjects() {
		return myObjects.getNumObjects();
	}

	public boolean isEmpty() {
		return myObjects.isEmpty();
	}

	public TemplateComponentFlow getFirstObjectPos() {
		return myObjects.getFirstObjectPos();
	}

	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow pos) {
		return myObjects.getNextObjectPos(pos);
	}

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow pos) {
		return myObjects.getNextObjectPosAtTop(pos);
	}

	public TemplateComponent getObjectAtPos(TemplateComponentFlow pos) {
		return myObjects.getObjectAtPos(pos);
	}

	public TemplateComponentFlow addObjectAtHead(TemplateComponent obj) {
		// Goes through extendSelection, so redirection and refusal apply; the position returned is
		// that of the given object, null when that object itself did not end up selected.
		extendSelection(obj);
		return myObjects.findObject(obj);
	}

	public TemplateComponentFlow addObjectAtTail(TemplateComponent obj) {
		extendSelection(obj);
		return myObjects.findObject(obj);
	}

	/**
	 * The position is ignored; the selection keeps selection order, so the object is appended.
	 */
	public TemplateComponentFlow insertObjectBefore(TemplateComponentFlow pos, TemplateComponent obj) {
		return addObjectAtTail(obj);
	}

	public TemplateComponentFlow insertObjectAfter(TemplateComponentFlow pos, TemplateComponent obj) {
		return addObjectAtTail(obj);
	}

	/**
	 * Reorders only within the selection list.
	 */
	public void bringObjectToFront(TemplateComponent obj) {
		myObjects.bringObjectToFront(obj);
	}

	public void sendObjectToBack(TemplateComponent obj) {
		myObjects.sendObjectToBack(obj);
	}

	public void removeObject(TemplateComponent obj) {
		// Removing from the selection deselects, so the object is sent lostSelection.
		clearSelection(obj);
	}

	public TemplateComponent removeObjectAtPos(TemplateComponentFlow pos) {
		TemplateComponent obj = getObjectAtPos(pos);
		clearSelection(obj);
		return obj;
	}

	public TemplateComponent pickObject(Point pt, boolean selectableOnly) {
		return myObjects.pickObject(pt, selectableOnly);
	}

	public TemplateComponentFlow findObject(TemplateComponent obj) {
		return myObjects.findObject(obj);
	}

	public TemplateComponentFlow getLastObjectPos() {
		return myObjects.getLastObjectPos();
	}

	public TemplateComponentFlow getPrevObjectPos(TemplateComponentFlow pos) {
		return myObjects.getPrevObjectPos(pos);
	}

	// Transferable: a drag carries the selection itself
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { TemplateDocument.getStandardDataFlavor() };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return TemplateDocument.getStandardDataFlavor().equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// The group itself, not a copy, is the transferred data.
		return this;
	}
}
