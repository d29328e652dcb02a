/*
 * Composes child painters at fixed offsets inside one painter. Its reported size is only what
 * setSize gave (0 by 0 by default), not taken from the children. painters and points are parallel
 * lists sharing indexes. paint draws in add order, so later children cover earlier ones.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/** Paints several painters, each at its own offset; with clip on, each is clipped to its size. */
public class XYPainter implements Painter {

	private List painters = new ArrayList();

	private List points = new ArrayList();

	private boolean clip;

	private int width;

	private int height;

	public XYPainter() {
	}

	public XYPainter(int width, int height) {
		setSize(width, height);
	}

	public void setClip(boolean clip) {
		this.clip = clip;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void addPainter(Painter painter, int x, int y) {
		painters.add(painter);
		points.add(new int[] { x, y });
	}

	public int getPainterCount() {
		return painters.size();
	}

	public Dimension getSize(Graphics graphics) {
		return new Dimension(width, height);
	}

	public void paint(Graphics graphics, int x, int y) {
		for (int i = 0; i < painters.size(); i++) {
			Painter painter = (Painter) painters.get(i);
			int[] p = (int[]) points.get(i);
			// The clip is saved and restored around every child, clipping or not, so a clip a
			// child sets cannot leak into the next child.
			Shape oldClip = graphics.getClip();
			if (clip) {
				Dimension size = painter.getSize(graphics);
				// clipRect intersects with the current clip, so each child stays inside both the
				// outer clip and its own size.
				graphics.clipRect(x + p[0], y + p[1], size.width, size.height);
			}
			painter.paint(graphics, x + p[0], y + p[1]);
			graphics.setClip(oldClip);
		}
	}
}
