/*
 * Supplies the Sandstone palette by overriding all six Metal primary and secondary colours and the
 * display name.
 */
package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Sandstone" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class KhakiMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Sandstone";
	}

	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(87, 87, 47);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(159, 151, 111);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(199, 183, 143);
	}

	/**
	 * Secondary1 and Secondary2 are near-neutral greys, while Secondary3 is a warm tan close to
	 * Primary3.
	 */
	protected ColorUIResource getSecondary1() {
		return new ColorUIResource(111, 111, 111);
	}

	protected ColorUIResource getSecondary2() {
		return new ColorUIResource(159, 159, 160);
	}

	protected ColorUIResource getSecondary3() {
		return new ColorUIResource(231, 215, 183);
	}
}
