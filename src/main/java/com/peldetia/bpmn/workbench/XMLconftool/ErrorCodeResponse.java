/*
 * Holds the response-side error-code settings, with the same fields and string-only storage as
 * ErrorCodeRequest. The two classes share no type, so a value copied from one to the other has to
 * be copied field by field. Each string starts empty and is returned unchanged, and a setting that
 * was never set reads as an empty string, not null.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class ErrorCodeResponse {
	private String enable = "";
	private String MessageType = "";
	private String ErrorCodeStartPosition = "";
	private String ErrorCodeEndPosition = "";
	private String ErrorCodeTag = "";
	private String ISOField = "";
	
	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}
	
	public String getErrorCodeEndPosition() {
		return ErrorCodeEndPosition;
	}
	
	public void setErrorCodeEndPosition(String errorCodeEndPosition) {
		ErrorCodeEndPosition = errorCodeEndPosition;
	}
	
	public String getErrorCodeStartPosition() {
		return ErrorCodeStartPosition;
	}
	
	public void setErrorCodeStartPosition(String errorCodeStartPosition) {
		ErrorCodeStartPosition = errorCodeStartPosition;
	}
	
	public String getErrorCodeTag() {
		return ErrorCodeTag;
	}
	
	public void setErrorCodeTag(String errorCodeTag) {
		ErrorCodeTag = errorCodeTag;
	}
	
	public String getISOField() {
		return ISOField;
	}
	
	/**
	 * The parameter is called field, but the value is stored in ISOField.
	 */
	public void setISOField(String field) {
		ISOField = field;
	}
	
	public String getMessageType() {
		return MessageType;
	}
	
	public void setMessageType(String messageType) {
		MessageType = messageType;
	}
}
