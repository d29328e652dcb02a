/*
 * Holds the response-side settings: an enable flag, a message type, start and end positions, a tag
 * and an ISOField value. Each value is a string that starts empty and is stored as given, with no
 * parsing or checking.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServiceIDResponse {

	
	/**
	 * These fields are public, unlike those of the request-side class, so code can read or replace
	 * them directly as well as through the accessors.
	 */
	public String enable="";
	
	 public String MessageType="";
	 
	 /**
	  * Positions are text, so an unset one is the empty string rather than 0 and must be parsed
	  * before numeric use.
	  */
	 public String MsgNoStartPosition="";
	 
	 public String MsgNoEndPosition="";
	 
	 public String MsgNoTag="";
	 
	public String ISOField="";

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getISOField() {
		return ISOField;
	}

	public void setISOField(String iSOField) {
		ISOField = iSOField;
	}

	public String getMessageType() {
		return MessageType;
	}

	public void setMessageType(String messageType) {
		MessageType = messageType;
	}

	public String getMsgNoEndPosition() {
		return MsgNoEndPosition;
	}

	public void setMsgNoEndPosition(String msgNoEndPosition) {
		MsgNoEndPosition = msgNoEndPosition;
	}

	public String getMsgNoStartPosition() {
		return MsgNoStartPosition;
	}

	public void setMsgNoStartPosition(String msgNoStartPosition) {
		MsgNoStartPosition = msgNoStartPosition;
	}

	public String getMsgNoTag() {
		return MsgNoTag;
	}

	public void setMsgNoTag(String msgNoTag) {
		MsgNoTag = msgNoTag;
	}
	
	 
	
}
