/*
 * Base for components that draw an outline with a pen and a fill with a brush. The static helpers
 * take pen and brush as arguments so any code can draw with them; the instance helpers pass this
 * component's own. A null pen or brush, or one of style 0, draws nothing.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * A component drawn with a pen (outline, black by default) and a brush (fill, none by default).
 * The default painting is its bounding rectangle.
 */
public class EBPACPaint extends TemplateComponent {

	private EBPACPen myPen = EBPACPen.black;
	private EBPACBrush myBrush = null;

	public EBPACPaint() {
		super();
	}

	public EBPACPaint(Rectangle rect) {
		super(rect);
	}

	public EBPACPaint(Point pos, Dimension size) {
		super(pos, size);
	}

	public TemplateComponent copyObject(EBPACEdit env) {
		EBPACPaint newobj = (EBPACPaint) super.copyObject(env);
		if (newobj != null) {
			// The copy shares the same pen and brush objects.
			newobj.myPen = myPen;
			newobj.myBrush = myBrush;
		}
		return newobj;
	}

	public EBPACPen getPen() {
		return myPen;
	}

	public void setPen(EBPACPen pen) {
		// The comparison is by reference, so setting the current pen again fires no update.
		if (pen != myPen) {
			myPen = pen;
			update();
		}
	}

	public EBPACBrush getBrush() {
		return myBrush;
	}

	public void setBrush(EBPACBrush brush) {
		if (brush != myBrush) {
			myBrush = brush;
			update();
		}
	}

	public void paint(Graphics2D g, TemplateViewArea view) {
		drawRect(g);
	}

	public void expandRectByPenWidth(Rectangle rect) {
		if (myPen != null) {
			// Grows by the pen width on every side, so hit tests through isPointInObj include the
			// outline.
			rect.grow(myPen.getWidth(), myPen.getWidth());
		}
	}

	protected void drawRect(Graphics2D g) {
		Rectangle r = getBoundingRect();
		drawRect(g, r.x, r.y, r.width, r.height);
	}

	protected void drawRect(Graphics2D g, int x, int y, int w, int h) {
		drawRect(g, getPen(), getBrush(), x, y, w, h);
	}

	public static void drawRect(Graphics2D g, EBPACPen pen, EBPACBrush brush, int x, int y, int w, int h) {
		// The fill is drawn before the outline so the outline stays on top.
		if (brush != null && brush.getStyle() != 0) {
			g.setPaint(brush.getPaint());
			g.fillRect(x, y, w, h);
		}
		if (setPen(g, pen)) {
			g.drawRect(x, y, w, h);
		}
	}

	protected void drawLine(Graphics2D g, int x1, int y1, int x2, int y2) {
		drawLine(g, getPen(), x1, y1, x2, y2);
	}

	protected static void drawLine(Graphics2D g, EBPACPen pen, int x1, int y1, int x2, int y2) {
		if (setPen(g, pen)) {
			g.drawLine(x1, y1, x2, y2);
		}
	}

	/**
	 * True only when the pen will draw. The pen's stroke and colour remain set on g after the
	 * call.
	 */
	private static boolean setPen(Graphics2D g, EBPACPen pen) {
		if (pen == null || pen.getStyle() == 0) {
			return false;
		}
		Stroke stroke = pen.getStroke();
		if (stroke != null) {
			g.setStroke(stroke);
		}
		g.setColor(pen.getColor());
		return true;
	}
}
