/*
 * Gives Metal a black, grey and white palette by overriding all six primary and secondary colours;
 * BigContrastMetalTheme extends it to add large fonts.
 */
package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Contrast" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class ContrastMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Contrast";
	}

	/**
	 * Both the primary and the secondary sets end at white (255,255,255), with 204 grey as their
	 * middle shade.
	 */
	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(0, 0, 0);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(204, 204, 204);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(255, 255, 255);
	}

	protected ColorUIResource getSecondary1() {
		return new ColorUIResource(102, 102, 102);
	}

	protected ColorUIResource getSecondary2() {
		return new ColorUIResource(204, 204, 204);
	}

	protected ColorUIResource getSecondary3() {
		return new ColorUIResource(255, 255, 255);
	}
}
