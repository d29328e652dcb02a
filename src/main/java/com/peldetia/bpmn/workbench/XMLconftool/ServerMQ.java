/*
 * Holds the in-queue and out-queue names, a type and a timeout for a queue-based transport, all as
 * strings that start empty.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServerMQ {

	/**
	 * These fields are public, so code can read or replace them directly as well as through the
	 * accessors below.
	 */
	public  String MQDLInQueue="";
	
	public  String MQDLOutQueue="";
	
	public String Type="";
	
	public String Timeout="";

	public String getMQDLInQueue() {
		return MQDLInQueue;
	}

	public void setMQDLInQueue(String mQDLInQueue) {
		MQDLInQueue = mQDLInQueue;
	}

	public String getMQDLOutQueue() {
		return MQDLOutQueue;
	}

	public void setMQDLOutQueue(String mQDLOutQueue) {
		MQDLOutQueue = mQDLOutQueue;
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
