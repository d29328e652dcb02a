/*
 * Base for painters whose width and height are fixed at construction. getSize ignores the Graphics
 * and always returns those two values, so a subclass only has to do the drawing.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;

import java.awt.Dimension;
import java.awt.Graphics;

/** A Painter whose size is fixed when it is made. */
public abstract class FixedSizePainter implements Painter {

	private int width;

	private int height;

	public FixedSizePainter(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Dimension getSize(Graphics graphics) {
		return new Dimension(width, height);
	}
}
