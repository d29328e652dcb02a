/*
 * Keeps the document's layers as a chain from first to last, with one default layer for objects
 * added without a layer, and tells registered listeners of each change through a
 * TemplateDocumentEvent. Walking the objects goes layer by layer: it starts in the first non-empty
 * layer, steps within that layer, and when the layer runs out it jumps to the next non-empty layer
 * after the current object's top-level layer. copyFromCollection copies in two passes through one
 * copy environment: non-link copies are placed first, then the delayed links are joined to the
 * copies of their ports.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

/**
 * The model behind the template views: a chain of layers holding the components, the paper
 * colour, and the listeners told of every change (TemplateDocumentEvent).
 */
public class TemplateDocument implements EBPACDocument, Serializable {

	/**
	 * Shared by every document and created on first request; TemplateGroup offers it as its only
	 * transfer flavour.
	 */
	private static DataFlavor standardDataFlavor;

	private TemplateLayer myFirstLayer;
	private TemplateLayer myLastLayer;
	private TemplateLayer myDefaultLayer;
	private Color myPaperColor = Color.white;
	private boolean myIsModifiable = true;
	/**
	 * Transient, so listeners are not serialized; it is created only by addDocumentListener, which
	 * is why fireUpdate and removeDocumentListener allow null.
	 */
	private transient Vector myListeners;

	public TemplateDocument() {
		// A new document starts with a single layer that is first, last and default at once, so
		// getDefaultLayer has a layer to return from the start.
		myDefaultLayer = myFirstLayer = myLastLayer = new TemplateLayer(this);
	}

	public static DataFlavor getStandardDataFlavor() {
		if (standardDataFlavor == null) {
			standardDataFlavor = new DataFlavor(TemplateGroup.class, "Template components");
		}
		return standardDataFlavor;
	}

	public void addDocumentListener(TemplateDocumentListener l) {
		if (myListeners == null) {
			myListeners = new Vector();
		}
		// A listener registered twice is kept once, so it is told of each change once.
		if (!myListeners.contains(l)) {
			myListeners.addElement(l);
		}
	}

	public void removeDocumentListener(TemplateDocumentListener l) {
		if (myListeners != null) {
			myListeners.removeElement(l);
		}
	}

	public void fireUpdate(int hint, int flags, Object object, int prevInt, Object prevVal) {
		// With no listeners, no event object is built.
		if (myListeners == null || myListeners.isEmpty()) {
			return;
		}
		TemplateDocumentEvent evt = new TemplateDocumentEvent(this, hint, flags, object, prevInt, prevVal);
		// A snapshot is iterated, so a listener may add or remove listeners while handling the
		// event without disturbing this loop.
		Object[] listeners = myListeners.toArray();
		for (int i = 0; i < listeners.length; i++) {
			((TemplateDocumentListener) listeners[i]).documentChanged(evt);
		}
	}

	public TemplateLayer getFirstLayer() {
		return myFirstLayer;
	}

	public TemplateLayer getLastLayer() {
		return myLastLayer;
	}

	public TemplateLayer getDefaultLayer() {
		return myDefaultLayer;
	}

	public boolean isModifiable() {
		return myIsModifiable;
	}

	public Color getPaperColor() {
		return myPaperColor;
	}

	public void setPaperColor(Color color) {
		Color old = myPaperColor;
		// No event is fired when the colour equals the current one; the event carries the previous
		// colour as prevVal.
		if (!old.equals(color)) {
			myPaperColor = color;
			fireUpdate(TemplateDocumentEvent.PAPER_COLOR_CHANGED, 0, null, 0, old);
		}
	}

	/**
	 * The extent of all objects from the origin.
	 */
	public Dimension getDocumentSize() {
		// Starting at 0x0 makes the size reach from the origin; e.g. top-level objects at (10,20)
		// sized 30x40 and at (50,5) sized 10x10 give width max(40,60)=60 and height max(60,15)=60.
		Dimension d = new Dimension();
		for (TemplateComponentFlow pos = getFirstObjectPos(); pos != null; pos = getNextObjectPosAtTop(pos)) {
			TemplateComponent c = getObjectAtPos(pos);
			d.width = Math.max(d.width, c.getLeft() + c.getWidth());
			d.height = Math.max(d.height, c.getTop() + c.getHeight());
		}
		return d;
	}

	/**
	 * Always the origin, matching getDocumentSize, which measures from 0,0.
	 */
	public Point getDocumentTopLeft() {
		return new Point();
	}

	/**
	 * Edits are not recorded for undo, so transactions only group changes for the caller.
	 */
	public void startTransaction() {
	}

	public void endTransaction() {
	}

	public void discardAllEdits() {
	}

	/**
	 * A new environment each time, so the mappings of one copy do not carry over into the next.
	 */
	public EBPACEdit createDefaultCopyEnvironment() {
		return new CopyEnvironment();
	}

	/**
	 * Copies the top-level objects of the collection, moved by the offset, into the layer of
	 * their original (or the default layer). Links are copied last and joined to the copies of
	 * their ports; a link whose ports were not both copied is dropped.
	 */
	public void copyFromCollection(TemplateComponentCollection coll, Point offset, EBPACEdit env) {
		if (env == null) {
			env = createDefaultCopyEnvironment();
		}
		for (TemplateComponentFlow pos = coll.getFirstObjectPos(); pos != null; pos = coll.getNextObjectPosAtTop(pos)) {
			TemplateComponent obj = coll.getObjectAtPos(pos);
			// Children are skipped, as are objects already in the environment, so an object listed
			// twice is copied once.
			if (!obj.isTopLevel() || env.containsKey(obj)) {
				continue;
			}
			TemplateComponent copy = obj.copyObject(env);
			if (copy != null) {
				// The copy keeps the original position shifted by the offset; e.g. an original at
				// (100,40) with offset (10,10) lands at (110,50).
				copy.setTopLeft(obj.getLeft() + offset.x, obj.getTop() + offset.y);
				// An original from this document keeps its own layer; one from anywhere else goes
				// to the default layer.
				TemplateLayer layer = obj.getDocument() == this ? obj.getLayer() : getDefaultLayer();
				// Link copies are not placed here; they are placed in the second pass, once their
				// ports have copies.
				if (!(copy instanceof TemplateLink)) {
					layer.addObjectAtTail(copy);
				}
			}
		}
		// The delayed list is filled during the copyObject calls above; only its TemplateLink
		// entries are handled here.
		Vector delayeds = env.getDelayeds();
		for (int i = 0; i < delayeds.size(); i++) {
			if (!(delayeds.get(i) instanceof TemplateLink)) {
				continue;
			}
			TemplateLink link = (TemplateLink) delayeds.get(i);
			TemplateLink copy = (TemplateLink) env.get(link);
			Object from = env.get(link.getFromConnector());
			Object to = env.get(link.getToConnector());
			// When the link or either port has no copy, the link's mapping is removed, so the
			// environment no longer reports it as copied.
			if (copy == null || !(from instanceof TemplateConnector) || !(to instanceof TemplateConnector)) {
				env.remove(link);
				continue;
			}
			// Both ends are set before the copy enters a layer.
			copy.setFromConnector((TemplateConnector) from);
			copy.setToConnector((TemplateConnector) to);
			(link.getDocument() == this ? link.getLayer() : getDefaultLayer()).addObjectAtTail(copy);
		}
		// Clearing lets the environment be reused without handling these links again.
		env.clearDelayeds();
	}

	// walking the document goes through its layers in order
	public TemplateComponentFlow getFirstObjectPos() {
		return firstIn(myFirstLayer);
	}

	/**
	 * Empty layers are skipped; the result is null when every layer from here on is empty.
	 */
	private TemplateComponentFlow firstIn(TemplateLayer l) {
		for (; l != null; l = l.getNextLayer()) {
			if (!l.isEmpty()) {
				return l.getFirstObjectPos();
			}
		}
		return null;
	}

	public TemplateComponentFlow getNextObjectPos(TemplateComponentFlow pos) {
		TemplateComponentFlow next = TemplateList.nextInTree(pos, null);
		// When nextInTree reaches the end of a layer, the walk goes on in the first non-empty
		// layer after the layer of pos's top-level object; a null pos gives null.
		return next != null || pos == null ? next : firstIn(pos.obj.getTopLevelObject().getLayer().getNextLayer());
	}

	public TemplateComponentFlow getNextObjectPosAtTop(TemplateComponentFlow pos) {
		TemplateComponentFlow next = TemplateList.nextAtTop(pos, null);
		// Same as getNextObjectPos, but only top-level objects are visited.
		return next != null || pos == null ? next : firstIn(pos.obj.getTopLevelObject().getLayer().getNextLayer());
	}

	public TemplateComponent getObjectAtPos(TemplateComponentFlow pos) {
		return pos != null ? pos.obj : null;
	}

	public TemplateComponentFlow addObjectAtHead(TemplateComponent obj) {
		return getDefaultLayer().addObjectAtHead(obj);
	}

	public TemplateComponentFlow addObjectAtTail(TemplateComponent obj) {
		return getDefaultLayer().addObjectAtTail(obj);
	}

	public void removeObject(TemplateComponent obj) {
		// Objects of other documents are ignored; the layer removes the object and fires REMOVED.
		if (obj != null && obj.getDocument() == this) {
			obj.getLayer().removeObject(obj);
		}
	}

	/**
	 * Copy environment: originals mapped to their copies, plus the originals whose copying waits
	 * for the rest (links waiting for their ports).
	 */
	private static class CopyEnvironment extends HashMap implements EBPACEdit {
		/**
		 * Originals in the order they were delayed, each at most once.
		 */
		private Vector myDelayeds = new Vector();

		public void clearDelayeds() {
			myDelayeds.clear();
		}

		public boolean isEmptyDelayeds() {
			return myDelayeds.isEmpty();
		}

		public int sizeDelayeds() {
			return myDelayeds.size();
		}

		public boolean isDelayed(Object obj) {
			return myDelayeds.contains(obj);
		}

		public void delay(Object obj) {
			if (!myDelayeds.contains(obj)) {
				myDelayeds.add(obj);
			}
		}

		public void removeDelayed(Object obj) {
			myDelayeds.remove(obj);
		}

		public Vector getDelayeds() {
			return myDelayeds;
		}
	}
}
