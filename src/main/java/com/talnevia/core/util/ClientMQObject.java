/*
 * Holds the inbound and outbound MQ queue names, type and timeout of a business object channel as
 * unparsed strings, set through setters only.
 */
package com.talnevia.core.util;

/**
 * MQ queues of a business object channel.
 */
public class ClientMQObject {

	private String mqBOInQueue;
	private String mqBOOutQueue;
	private String type;
	private String timeout;

	public void setMqBOInQueue(String arg) {
		mqBOInQueue = arg;
	}

	public void setMqBOOutQueue(String arg) {
		mqBOOutQueue = arg;
	}

	public void setType(String arg) {
		type = arg;
	}

	public void setTimeout(String arg) {
		timeout = arg;
	}
}
