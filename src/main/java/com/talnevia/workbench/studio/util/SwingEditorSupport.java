package com.talnevia.workbench.studio.util;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JPanel;

/** Base of the Swing property editors: the subclass builds panel, which is the custom editor. */
public class SwingEditorSupport extends PropertyEditorSupport {

	protected JPanel panel;

	public boolean supportsCustomEditor() {
		return true;
	}

	public Component getCustomEditor() {
		return panel;
	}
}
