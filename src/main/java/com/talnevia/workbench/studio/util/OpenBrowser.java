package com.talnevia.workbench.studio.util;

import java.awt.Desktop;
import java.net.URI;

/** Opens a URL (help documents, portal) in the system's web browser. */
public class OpenBrowser {

	public static void displayURL(String url) {
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			System.err.println("Could not open " + url + ": " + e);
		}
	}
}
