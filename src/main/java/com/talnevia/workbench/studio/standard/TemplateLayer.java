/*
 * Holds one layer's top-level objects in a TemplateList that records each object's position, and
 * links to neighbouring layers through package-visible prev and next fields that the document
 * walks. Adding accepts only objects not yet in a parent, layer or view, records this layer in the
 * object and fires INSERTED; removing fires REMOVED and then clears the object's layer.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * One layer of a TemplateDocument: an ordered list of top-level components, drawn in order.
 * Adding and removing objects is reported to the document's listeners.
 */
public class TemplateLayer implements Serializable {

	private TemplateDocument myDocument;
	/**
	 * True so each object records its position, which nextInTree and nextAtTop use to climb from a
	 * child back to its parent.
	 */
	private TemplateList myObjects = new TemplateList(true);
	private boolean myIsVisible = true;
	private boolean myIsModifiable = true;
	/**
	 * Set from within the package; null at either end of the chain.
	 */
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
		// Modifiable only when both the layer and its document allow it.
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

	public boolean isEmpty() {
		return myObjects.isEmpty();
	}

	public TemplateComponentFlow getFirstObjectPos() {
		return myObjects.getFirstObjectPos();
	}

	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow pos) {
		// The walk stops at the end of this layer and returns null rather than crossing into the
		// next layer; the document handles that step.
		return TemplateList.nextInTree(pos, null);
	}

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow pos) {
		return TemplateList.nextAtTop(pos, null);
	}

	public TemplateComponent getObjectAtPos(TemplateComponentFlow pos) {
		return myObjects.getObjectAtPos(pos);
	}

	public TemplateComponentFlow addObjectAtHead(TemplateComponent obj) {
		return canAdd(obj) ? added(myObjects.addObjectAtHead(obj)) : null;
	}

	public TemplateComponentFlow addObjectAtTail(TemplateComponent obj) {
		return canAdd(obj) ? added(myObjects.addObjectAtTail(obj)) : null;
	}

	private boolean canAdd(TemplateComponent obj) {
		// Refuses null and any object already placed in a parent, layer or view.
		return obj != null && obj.getParent() == null && obj.getLayer() == null && obj.getView() == null;
	}

	private TemplateComponentFlow added(TemplateComponentFlow pos) {
		// The object learns its layer before listeners hear INSERTED.
		pos.obj.changeInLayer(this);
		myDocument.fireUpdate(TemplateDocumentEvent.INSERTED, 0, pos.obj, 0, null);
		return pos;
	}

	/**
	 * Objects of other layers are ignored; a child goes through its parent.
	 */
	public void removeObject(TemplateComponent obj) {
		if (obj != null && obj.getParent() != null) {
			obj.getParent().removeObject(obj);
		} else if (myObjects.removeObjectAtPos(myObjects.findObject(obj)) != null) {
			myDocument.fireUpdate(TemplateDocumentEvent.REMOVED, 0, obj, 0, null);
			// The event fires while the object still reports this layer.
			obj.changeInLayer(null);
		}
	}

	public TemplateComponent pickObject(Point pt, boolean selectableOnly) {
		return myObjects.pickObject(pt, selectableOnly);
	}
}
