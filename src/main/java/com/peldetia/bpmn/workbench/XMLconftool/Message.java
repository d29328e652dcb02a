/*
 * Keeps a message type and an ISO-header enable flag and length as strings. Unlike the other
 * settings classes, these fields have no initializer, so each getter returns null until its setter
 * runs.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class Message {
	private String Type;
	private String ISOHeaderEnabled;
	private String ISOHeaderLength;
	
	public String getISOHeaderEnabled() {
		return ISOHeaderEnabled;
	}
	
	public void setISOHeaderEnabled(String headerEnabled) {
		ISOHeaderEnabled = headerEnabled;
	}
	
	public String getISOHeaderLength() {
		return ISOHeaderLength;
	}
	
	public void setISOHeaderLength(String headerLength) {
		ISOHeaderLength = headerLength;
	}
	
	public String getType() {
		return Type;
	}
	
	public void setType(String type) {
		Type = type;
	}

}
