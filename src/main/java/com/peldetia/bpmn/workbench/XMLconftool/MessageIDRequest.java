/*
 * Holds the request-side message-ID settings: an enable flag, an ID type, start and end positions,
 * a tag and an ISO field. All are strings that start empty and are stored as given. Nothing here
 * parses a value, so any setting that was never set is seen by a reader as an empty string.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class MessageIDRequest {
	private String enable = "";
	private String MessageIDType = "";
	private String MsgIDStartPosition = "";
	private String MsgIDEndPosition = "";
	private String MsgIDTag = "";
	private String ISOField = "";

	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getISOField() {
		return ISOField;
	}
	public void setISOField(String field) {
		ISOField = field;
	}
	public String getMessageIDType() {
		return MessageIDType;
	}
	/**
	 * Unlike the other setters, this parameter has the same name as the field, so this. is needed
	 * for the assignment to reach the field.
	 */
	public void setMessageIDType(String MessageIDType) {
		this.MessageIDType = MessageIDType;
	}
	public String getMsgIDEndPosition() {
		return MsgIDEndPosition;
	}
	public void setMsgIDEndPosition(String msgIDEndPosition) {
		MsgIDEndPosition = msgIDEndPosition;
	}
	public String getMsgIDStartPosition() {
		return MsgIDStartPosition;
	}
	public void setMsgIDStartPosition(String msgIDStartPosition) {
		MsgIDStartPosition = msgIDStartPosition;
	}
	public String getMsgIDTag() {
		return MsgIDTag;
	}
	public void setMsgIDTag(String msgIDTag) {
		MsgIDTag = msgIDTag;
	}	
}
