/*
 * Listener contract for tool tip updates, each giving the changed object and its new text.
 */
package com.talnevia.workbench.studio.standard.listener;

import com.talnevia.workbench.studio.standard.event.ToolTipEvent;

import java.util.EventListener;

public interface ToolTipListener extends EventListener {
	public void updateToolTip(ToolTipEvent evt);
}
