package com.talnevia.core.util;

/**
 * JMS queues a delivery channel sends to and listens on.
 */
public class ClientJMSObject {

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
