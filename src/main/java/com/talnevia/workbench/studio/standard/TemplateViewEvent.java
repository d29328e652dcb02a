/*
 * Carries one update of a TemplateViewArea to its listeners: the hint and flags as given, the
 * object concerned, and for mouse events the point in both view and document coordinates plus the
 * modifiers. Every field set by the constructor can be replaced through its setter.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Point;

/**
 * An update of a TemplateViewArea: hint, flags, the object concerned and, for mouse events, the
 * view and document points and the modifiers.
 */
public class TemplateViewEvent extends EBPACEvent {

	private int myHints;
	private int myFlags;
	private Object myObject;
	/**
	 * The same mouse position in view coordinates; myPointDoc holds it in document coordinates.
	 */
	private Point myPointView;
	private Point myPointDoc;
	private int myModifier;

	public TemplateViewEvent(TemplateViewArea view, int hints, int flags, Object obj, Point pointView, Point pointDoc, int modifier) {
		// The view becomes the event's source.
		super(view);
		myHints = hints;
		myFlags = flags;
		myObject = obj;
		myPointView = pointView;
		myPointDoc = pointDoc;
		myModifier = modifier;
	}

	public int getHints() {
		return myHints;
	}

	public void setHints(int hints) {
		myHints = hints;
	}

	public int getFlags() {
		return myFlags;
	}

	public void setFlags(int flags) {
		myFlags = flags;
	}

	public Object getObject() {
		return myObject;
	}

	public void setObject(Object obj) {
		myObject = obj;
	}

	public Point getPointView() {
		return myPointView;
	}

	public void setPointView(Point p) {
		myPointView = p;
	}

	public Point getPointDoc() {
		return myPointDoc;
	}

	public void setPointDoc(Point p) {
		myPointDoc = p;
	}

	public int getModifier() {
		return myModifier;
	}

	public void setModifier(int modifier) {
		myModifier = modifier;
	}
}
