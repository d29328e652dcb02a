/*
 * Holds the response-side multipart settings, with the same six string fields as MultiPartRequest.
 * Each value starts empty and is stored without conversion, so an unset position reads as an empty
 * string. There is no shared base type, so code that handles both request and response has to call
 * each class's accessors separately.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class MultiPartResponse {
	
	private String enable = "";
	private String multipartFlag = "";
	private String multipartStartPosition = "";
	private String multipartEndPosition = "";
	private String multipartFlagTag = "";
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
	
	/**
	 * The parameter is called field, but the value is stored in ISOField.
	 */
	public void setISOField(String field) {
		ISOField = field;
	}
	
	public String getMultipartEndPosition() {
		return multipartEndPosition;
	}
	
	public void setMultipartEndPosition(String multipartEndPosition) {
		this.multipartEndPosition = multipartEndPosition;
	}
	
	public String getMultipartFlag() {
		return multipartFlag;
	}
	
	public void setMultipartFlag(String multipartFlag) {
		this.multipartFlag = multipartFlag;
	}
	
	public String getMultipartFlagTag() {
		return multipartFlagTag;
	}
	
	public void setMultipartFlagTag(String multipartFlagTag) {
		this.multipartFlagTag = multipartFlagTag;
	}
	
	public String getMultipartStartPosition() {
		return multipartStartPosition;
	}
	
	public void setMultipartStartPosition(String multipartStartPosition) {
		this.multipartStartPosition = multipartStartPosition;
	}

}
