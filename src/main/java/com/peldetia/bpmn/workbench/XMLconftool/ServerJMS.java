/*
 * Keeps in and out queue names, a type and a timeout for a JMS setting as strings that start
 * empty.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServerJMS {

	/**
	 * These fields are public, so code can assign them directly; the setters do nothing more than
	 * assign, so the result is the same either way.
	 */
	public String JMSDLInQueue = "";
	public String JMSDLOutQueue = "";
	public String Type = "";
	public String Timeout = "";

	public String getJMSDLInQueue() {
		return JMSDLInQueue;
	}

	public void setJMSDLInQueue(String inQueue) {
		JMSDLInQueue = inQueue;
	}

	public String getJMSDLOutQueue() {
		return JMSDLOutQueue;
	}

	public void setJMSDLOutQueue(String outQueue) {
		JMSDLOutQueue = outQueue;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
	
	public String getTimeout() {
		return Timeout;
	}
	
	public void setTimeout(String timeout) {
		Timeout = timeout;
	}
}
