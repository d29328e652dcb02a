/*
 * Carries one change notice from a TemplateDocument. It holds a hint code saying what changed,
 * caller-defined flags, the affected object, and optionally a previous value as an object and an
 * int. The hint may also carry the BEFORE_CHANGING bit: getHint strips that bit so callers compare
 * against the plain codes, while isBeforeChanging tests for it. The Rectangle is created only on
 * first request.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Rectangle;

public class TemplateDocumentEvent extends EBPACEvent {

	public final static int UPDATE_ALL = 1;
	public final static int INSERTED = 2;
	public final static int CHANGED = 3;
	public final static int REMOVED = 4;

	public final static int SIZE_CHANGED = 5;
	public final static int PAPER_COLOR_CHANGED = 6;
	public final static int ALL_REMOVED = 7;
	public final static int MODIFIABLE_CHANGED = 8;
	public final static int TOPLEFT_CHANGED = 9;

	public final static int LAYER_INSERT = 10;
	public final static int LAYER_REMOVE = 11;
	public final static int LAYER_MOVE = 12;
	public final static int LAYER_CHANGE = 13;
	public final static int LAYER_VISIBLE_CHANGE = 16;
	public final static int LAYER_MODIFIABLE_CHANGE = 14;
	public final static int LAYER_TRANSPARENCY_CHANGE = 15;
	public final static int LAYER_IDENTIFIER_CHANGE = 17;

	public static final int ARRANGED = 18;

	// flag bit in the hint marking an event sent before the change is applied
	public final static int BEFORE_CHANGING = 0x8000;
	public final static int LAST = 0xFFFF;

	private int myHint;
	private int myFlags;

	private Object obj1;
	private Object obj2;
	private int prevInt;

	/**
	 * Transient, so Java serialization skips it; getRectangle recreates an empty one when it is
	 * null.
	 */
	private transient Rectangle rectangle = null;

	/**
	 * Single-object form leaves the previous value as null and the previous int as 0.
	 */
	public TemplateDocumentEvent(TemplateDocument document, int shint, int flags, Object objOfEvent) {
		super(document);
		myHint = shint;
		myFlags = flags;
		obj1 = objOfEvent;
		obj2 = null;
		prevInt = 0;
	}

	public TemplateDocumentEvent(TemplateDocument document, int shint, int flags, Object objOfEvent, int previouslyInt, Object previouslyObj) {
		super(document);
		myHint = shint;
		myFlags = flags;
		obj1 = objOfEvent;
		obj2 = previouslyObj;
		prevInt = previouslyInt;
	}

	/**
	 * Masks off the BEFORE_CHANGING bit, so a stored hint of 0x8003 returns 3 (CHANGED).
	 */
	public int getHint() {
		return myHint & ~BEFORE_CHANGING;
	}

	/**
	 * Stored unmasked, so passing an id with BEFORE_CHANGING set makes isBeforeChanging return
	 * true.
	 */
	public void setHint(int id) {
		myHint = id;
	}

	public int getFlags() {
		return myFlags;
	}

	public void setFlags(int flags) {
		myFlags = flags;
	}

	public TemplateComponent getWorkflowObject() {
		// Returns null when the object is null or is not a TemplateComponent.
		if (obj1 instanceof TemplateComponent) return (TemplateComponent) obj1;
		return null;
	}

	public Object getObject() {
		return obj1;
	}

	public void setObject(Object obj) {
		obj1 = obj;
	}

	public Object getPreviousValue() {
		return obj2;
	}

	public int getPreviousValueInt() {
		return prevInt;
	}

	public boolean isBeforeChanging() {
		return (myHint & BEFORE_CHANGING) != 0;
	}

	public void setPreviousValue(Object previouslyObj) {
		obj2 = previouslyObj;
	}

	public void setPreviousValueInt(int previouslyInt) {
		prevInt = previouslyInt;
	}

	public Rectangle getRectangle() {
		if (rectangle == null)
			rectangle = new Rectangle();
		return rectangle;
	}
}
