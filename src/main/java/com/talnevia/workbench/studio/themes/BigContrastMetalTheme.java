/*
 * Keeps every colour of ContrastMetalTheme and overrides only the name and the fonts, making
 * control, system, user, menu and window-title text 18-point bold Dialog.
 */
package com.talnevia.workbench.studio.themes;

import javax.swing.plaf.FontUIResource;

/**
 * Metal theme "Low Vision" offered in the studio's Themes menu (CurrentTheme setting): the
 * Contrast colours with large type.
 */
public class BigContrastMetalTheme extends ContrastMetalTheme {

	public String getName() {
		return "Low Vision";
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

	/**
	 * Secondary text stays plain at 12 point, smaller than all the other fonts.
	 */
	public FontUIResource getSubTextFont() {
		return new FontUIResource("Dialog", java.awt.Font.PLAIN, 12);
	}
}
