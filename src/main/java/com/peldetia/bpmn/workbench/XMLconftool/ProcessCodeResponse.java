/*
 * Holds the response-side process-code settings, with the same six string fields as
 * ProcessCodeRequest. Each value starts empty and is returned exactly as it was last set. The
 * request and response objects are independent, so updating one leaves the other untouched.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ProcessCodeResponse {

	private String enable = "";
	private String MessageType = "";
	private String MsgNoStartPosition = "";
	private String MsgNoEndPosition = "";
	private String MsgNoTag = "";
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
