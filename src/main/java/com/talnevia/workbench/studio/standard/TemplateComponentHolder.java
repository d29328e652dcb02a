/*
 * Keeps a small black-brushed rectangle tied to one TemplateComponent, set through setHolderFor,
 * and exposes shared static 5-by-5 holder dimensions. On uncaptured mouse moves it switches the
 * view to the default cursor unless the owner's layer is not modifiable.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class TemplateComponentHolder extends EBPACPaint
{

	// fields
	private int myCursorType = 0;
	private int myHolderType = 0;
	private TemplateComponent myHolderFor = null;

	private static int holderWidth = 5;
	private static int holderHeight = 5;

	// methods
	public TemplateComponentHolder()
	{
		super();
		setFields();
	}

	public TemplateComponentHolder(Rectangle r)
	{
		super(r);
		setFields();
	}

	/**
	 * Both constructors call this, so each holder starts with Draggable and NotifyParent cleared
	 * while the other flag bits stay as they were.
	 */
	private final void setFields()
	{
		// clear the Draggable and NotifyParent flag bits
		setFlags(getFlags() & ~(Draggable | NotifyParent));
		setBrush(EBPACBrush.black);
	}

	// update the cursor when mouse moves when it doesn't have capture
	public boolean doUncapturedMouseMove(TemplateViewArea view)
	{
		TemplateComponent c = getHolderFor();
		// A missing owner or layer skips this check.
		if (c != null && c.getLayer() != null && c.getLayer().isModifiable() == false)
		{
			return false;
		}

		final Cursor cur = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		// The result reports whether the cursor changed, so an already-default cursor yields false
		// and is not set again.
		if (view.getCursor().equals(cur))
		{
			return false;
		}

		view.setCursor(cur);
		return true;
	}

	public void setHolderFor(TemplateComponent comp)
	{
		myHolderFor = comp;
	}

	private TemplateComponent getHolderFor()
	{
		return myHolderFor;
	}

	public static int getHolderWidth()
	{
		return holderWidth;
	}

	public static int getHolderHeight()
	{
		return holderHeight;
	}

	// paint this object on the graphic context
	public void paint(Graphics2D g, TemplateViewArea view)
	{
		Rectangle r = getBoundingRect();

		if (myHolderFor instanceof TemplateLink)
		{
			int x[] = new int[4];
			int y[] = new int[4];
		}
		drawRect(g, r.x, r.y, r.width, r.height);
	}
}
