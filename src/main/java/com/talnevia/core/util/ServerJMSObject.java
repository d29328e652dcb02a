package com.talnevia.core.util;

/**
 * JMS queues a delivery channel server listens on and dispatches to.
 */
public class ServerJMSObject {

	private String listenerName;
	private String dispatcherName;
	private String type;
	private String timeOut;

	public void setListenerName(String arg) {
		listenerName = arg;
	}

	public void setDispatcherName(String arg) {
		dispatcherName = arg;
	}

	public void setType(String arg) {
		type = arg;
	}

	public void setTimeOut(String arg) {
		timeOut = arg;
	}
}
