/*
 * Holds the settings of one service endpoint: service name, protocol type, message mode, service
 * type, and whether it sends and whether it receives. Every field is null or false until its
 * setter is called. toString prints every field as "name is value", one per line.
 */
package com.talnevia.workbench.xpdl;

public class ESBProperties {
	private String serviceName = null;
	private String protocalType = null;
	private String messageMode = null;
	private String servieType = null;
	/**
	 * Sender and receiver are independent flags, so both can be true at once.
	 */
	private boolean isSender = false;
	private boolean isReceiver = false;
	
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getProtocalType() {
		return protocalType;
	}
	public void setProtocalType(String protocalType) {
		this.protocalType = protocalType;
	}
	public String getMessageMode() {
		return messageMode;
	}
	public void setMessageMode(String messageMode) {
		this.messageMode = messageMode;
	}
	public String getServieType() {
		return servieType;
	}
	public void setServieType(String servieType) {
		this.servieType = servieType;
	}
	public boolean isSender() {
		return isSender;
	}
	public void setSender(boolean isSender) {
		this.isSender = isSender;
	}
	public boolean isReceiver() {
		return isReceiver;
	}
	public void setReceiver(boolean isReceiver) {
		this.isReceiver = isReceiver;
	}
	@Override
	public String toString() {
		return
		"serviceName is " + this.serviceName +"\n"+
		"protocalType is " + this.protocalType +"\n"+
		"messageMode is " + this.messageMode +"\n"+
		"servieType is " + this.servieType +"\n"+
		"isSender is " + this.isSender +"\n"+
		"isReceiver is " + this.isReceiver + "\n";
	}
	
	
	
}
