/*
 * Swing action that opens the help URL from the ebPACHelp_URL resource property in a browser, and
 * carries the Help icon, tooltip and F1 accelerator.
 */
package com.talnevia.workbench.studio.action;

import com.peldetia.platform.util.ImageHelper;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.OpenBrowser;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class HelpAction extends BPMSAction implements Cloneable {
	private final String url;

	/**
	 * The string keys match the javax.swing.Action constants NAME, SMALL_ICON, SHORT_DESCRIPTION,
	 * LONG_DESCRIPTION and ACCELERATOR_KEY; only the text label depends on flag.
	 */
	public HelpAction(boolean flag) {
		if (flag) {
			putValue("Name", "Help");
		}
		putValue("SmallIcon", ImageHelper.getHelpIcon());
		putValue("ShortDescription", "Help Topics");
		putValue("LongDescription", "BPMS Help Documents");
		putValue("AcceleratorKey", KeyStroke.getKeyStroke("F1"));
		// Read once, when the action is built; later changes to the property are not seen.
		url = ResourcePropertyManager.get("ebPACHelp_URL");
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void actionPerformed(ActionEvent e) {
		OpenBrowser.displayURL(url);
	}
}
