package com.talnevia.workbench.studio.metadata.print.util;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.SwingConstants;

/** Measures and draws strings for the print framework, aligned on x as SwingConstants say. */
public class StringDrawDevice {

	private static final Font PLAIN = new Font("Dialog", Font.PLAIN, 10);

	private static final Font BOLD = PLAIN.deriveFont(Font.BOLD);

	private static final StringDrawDevice DEVICE = new StringDrawDevice();

	public static StringDrawDevice getDevice() {
		return DEVICE;
	}

	public static Font getDefaultPlainFont() {
		return PLAIN;
	}

	public static Font getDefaultBoldFont() {
		return BOLD;
	}

	public int stringWidth(Graphics g, Font font, String text) {
		return g.getFontMetrics(font).stringWidth(text);
	}

	/** Draws text on baseline y: left-aligned at x, centred on x, or right-aligned ending at x. */
	public void drawString(Graphics g, String text, int x, int y, int alignment) {
		int width = g.getFontMetrics().stringWidth(text);
		if (alignment == SwingConstants.CENTER)
			x -= width / 2;
		else if (alignment == SwingConstants.RIGHT)
			x -= width;
		g.drawString(text, x, y);
	}
}
