/*
 * Recolours Metal's three primaries with greens and keeps the default secondaries; each step adds
 * 51 to every channel, e.g. 51,142,71 to 102,193,122 to 153,244,173.
 */
package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Emerald" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class GreenMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Emerald";
	}

	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(51, 142, 71);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(102, 193, 122);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(153, 244, 173);
	}
}
