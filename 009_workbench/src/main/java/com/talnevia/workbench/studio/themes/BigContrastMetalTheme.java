package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Metal theme "Low Vision" offered in the studio's Themes menu (CurrentTheme setting).
 */
public class BigContrastMetalTheme extends DefaultMetalTheme {

	public String getName() {
		return "Low Vision";
	}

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

	public FontUIResource getControlTextFont() {
		return new FontUIResource("Dialog", java.awt.Font.BOLD, 18);
	}

	public FontUIResource getSystemTextFont() {
		return new FontUIResource("Dialog", java.awt.Font.BOLD, 18);
	}

	public FontUIResource getUserTextFont() {
		return new FontUIResource("Dialog", java.awt.Font.BOLD, 18);
	}

	public FontUIResource getMenuTextFont() {
		return new FontUIResource("Dialog", java.awt.Font.BOLD, 18);
	}

	public FontUIResource getWindowTitleFont() {
		return new FontUIResource("Dialog", java.awt.Font.BOLD, 18);
	}

	public FontUIResource getSubTextFont() {
		return new FontUIResource("Dialog", java.awt.Font.PLAIN, 12);
	}
}
