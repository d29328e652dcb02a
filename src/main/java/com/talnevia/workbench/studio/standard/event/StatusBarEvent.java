package com.talnevia.workbench.studio.standard.event;

import java.util.EventObject;

/**
 * A message for the status bar (the studio's message pane).
 */
public class StatusBarEvent extends EventObject {

	private String myMessage;

	public StatusBarEvent(Object source, String message) {
		super(source);
		myMessage = message;
	}

	public String getMessage() {
		return myMessage;
	}
}
