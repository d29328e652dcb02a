/*
 * Listener contract for status bar messages, each new text arriving wrapped in a StatusBarEvent.
 */
package com.talnevia.workbench.studio.standard.listener;

import com.talnevia.workbench.studio.standard.event.StatusBarEvent;

import java.util.EventListener;

public interface StatusBarListener extends EventListener {
	public void messageChange(StatusBarEvent evt);
}
