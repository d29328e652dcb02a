package com.talnevia.workbench.studio.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Places windows in the middle of the screen.
 */
public class WindowAligner {

	/** Returns the top left point that centres the window on the screen. */
	public static Point alignWindow(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		return new Point(Math.max(0, (screen.width - size.width) / 2),
				Math.max(0, (screen.height - size.height) / 2));
	}
}
