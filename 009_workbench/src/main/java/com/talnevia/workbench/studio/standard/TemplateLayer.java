package com.talnevia.workbench.studio.standard;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One layer of a TemplateDocument: an ordered list of top-level components, drawn in order.
 * Adding and removing objects is reported to the document's listeners.
 */
public class TemplateLayer implements TemplateComponentCollection, Serializable {

	private TemplateDocument myDocument;
	private TemplateList myObjects = new TemplateList(true);
	private boolean myIsVisible = true;
	private boolean myIsModifiable = true;
	TemplateLayer myPrev;
	TemplateLayer myNext;

	TemplateLayer(TemplateDocument document) {
		myDocument = document;
	}

	public TemplateDocument getDocument() {
		return myDocument;
	}

	public TemplateLayer getNextLayer() {
		return myNext;
	}

	public TemplateLayer getPrevLayer() {
		return myPrev;
	}

	public boolean isVisible() {
		return myIsVisible;
	}

	public boolean isModifiable() {
		return myIsModifiable && myDocument.isModifiable();
	}

	/**
	 * The top-level objects, in drawing order.
	 */
	public ArrayList getWfObjects() {
		ArrayList list = new ArrayList();
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			list.add(pos.obj);
		}
		return list;
	}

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
		return TemplateList.nextInTree(pos, null);
	}

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow pos) {
		return TemplateList.nextAtTop(pos, null);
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
		return obj != null && obj.getParent() == null && obj.getLayer() == null && obj.getView() == null;
	}

	private TemplateComponentFlow added(TemplateComponentFlow pos) {
		pos.obj.changeInLayer(this);
		myDocument.fireUpdate(TemplateDocumentEvent.INSERTED, 0, pos.obj, 0, null);
		return pos;
	}

	public void bringObjectToFront(TemplateComponent obj) {
		myObjects.bringObjectToFront(obj);
		myDocument.fireUpdate(TemplateDocumentEvent.CHANGED, 0, obj, 0, null);
	}

	public void sendObjectToBack(TemplateComponent obj) {
		myObjects.sendObjectToBack(obj);
		myDocument.fireUpdate(TemplateDocumentEvent.CHANGED, 0, obj, 0, null);
	}

	/**
	 * Objects of other layers, and children (which go through their parent), are ignored.
	 */
	public void removeObject(TemplateComponent obj) {
		if (obj != null && obj.getParent() != null) {
			obj.getParent().removeObject(obj);
		} else {
			removeObjectAtPos(findObject(obj));
		}
	}

	public TemplateComponent removeObjectAtPos(TemplateComponentFlow pos) {
		TemplateComponent obj = myObjects.removeObjectAtPos(pos);
		if (obj != null) {
			myDocument.fireUpdate(TemplateDocumentEvent.REMOVED, 0, obj, 0, null);
			obj.changeInLayer(null);
		}
		return obj;
	}

	public TemplateComponentFlow findObject(TemplateComponent obj) {
		return myObjects.findObject(obj);
	}

	public TemplateComponent pickObject(Point pt, boolean selectableOnly) {
		return myObjects.pickObject(pt, selectableOnly);
	}
}
