package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Demo" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class DemoMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Demo";
	}

	protected ColorUIResource getPrimary1() {
		return new ColorUIResource(93, 93, 128);
	}

	protected ColorUIResource getPrimary2() {
		return new ColorUIResource(109, 109, 160);
	}

	protected ColorUIResource getPrimary3() {
		return new ColorUIResource(160, 160, 200);
	}
}
