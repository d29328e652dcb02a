package com.talnevia.workbench.studio.standard.event;

import java.util.EventObject;

/**
 * Carries the new tool tip text of the object that changed.
 */
public class ToolTipEvent extends EventObject {

	private String myToolTip;

	public ToolTipEvent(Object source, String toolTip) {
		super(source);
		myToolTip = toolTip;
	}

	public String getToolTip() {
		return myToolTip;
	}
}
