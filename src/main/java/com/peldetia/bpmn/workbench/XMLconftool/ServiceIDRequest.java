/*
 * Holds the request-side settings: an enable flag, a message type, start and end positions, a tag
 * and an ISOField value. Each value is a string that starts empty and is stored as given, with no
 * parsing or checking.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ServiceIDRequest {

	private String enable="";
	
	 private String MessageType="";
	 
	 /**
	  * The start and end positions are kept as text, so code that uses them as numbers has to
	  * parse them; an unset position is the empty string, which Integer.parseInt rejects with a
	  * NumberFormatException.
	  */
	 private String MsgNoStartPosition="";
	 
	 private String MsgNoEndPosition="";
	 
	 private String MsgNoTag="";
	 
	 private String ISOField="";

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
