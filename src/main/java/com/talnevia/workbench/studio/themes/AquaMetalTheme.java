package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Oxide" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class AquaMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Oxide";
	}

	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(102, 153, 153);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(128, 192, 192);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(32, 178, 170);
	}
}
