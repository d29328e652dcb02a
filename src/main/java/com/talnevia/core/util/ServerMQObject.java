/*
 * Holds the delivery-layer in and out MQ queue names, type and timeout of a server channel as
 * unparsed strings, written through setters only.
 */
package com.talnevia.core.util;

/**
 * MQ queues of a delivery channel server.
 */
public class ServerMQObject {

	private String mqDLInQueue;
	private String mqDLOutQueue;
	private String type;
	private String timeOut;

	public void setMqDLInQueue(String arg) {
		mqDLInQueue = arg;
	}

	public void setMqDLOutQueue(String arg) {
		mqDLOutQueue = arg;
	}

	public void setType(String arg) {
		type = arg;
	}

	public void setTimeOut(String arg) {
		timeOut = arg;
	}
}
