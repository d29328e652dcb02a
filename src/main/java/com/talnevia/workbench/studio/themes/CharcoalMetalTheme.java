/*
 * Supplies the Charcoal palette to Metal by overriding all six primary and secondary colour hooks,
 * plus the display name.
 */
package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Charcoal" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class CharcoalMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Charcoal";
	}

	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(66, 33, 66);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(90, 86, 99);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(99, 99, 99);
	}

	/**
	 * The secondaries are pure greys rising by 51 per step: 0, 51, 102.
	 */
	protected ColorUIResource getSecondary1() {
		return new ColorUIResource(0, 0, 0);
	}

	protected ColorUIResource getSecondary2() {
		return new ColorUIResource(51, 51, 51);
	}

	protected ColorUIResource getSecondary3() {
		return new ColorUIResource(102, 102, 102);
	}
}
