/*
 * Holds the four settings of a send task's custom message and emits them as the ordered list that
 * ESBTemplate passes to setExtSendTask.
 */
package com.peldetia.bpmn.tree.template;

import java.util.ArrayList;

public class TaskCustomMessage {
	
	private String esbType;
	private String esbName;
	private String message;
	private String messageId;
	
	/**
	 * The list is built from the parameters themselves rather than the getters, which gives the
	 * same values. For example, ("Listener", "True", "ATM", "listener_msg") returns those four
	 * strings in order.
	 */
	public ArrayList<String> setPublishList(String esbType, String esbName,
			String message, String messageId) {
		
		setEsbType(esbType);
		setEsbName(esbName);
		setMessage(message);
		setMessageId(messageId);
		
		ArrayList<String> customMsg = new ArrayList<String>();
		customMsg.add(esbType);
		customMsg.add(esbName);
		customMsg.add(message);
		customMsg.add(messageId);
		
		return customMsg;
	}
	
	public String getEsbType() {
		return esbType;
	}

	public void setEsbType(String esbType) {
		this.esbType = esbType;
	}

	public String getEsbName() {
		return esbName;
	}

	public void setEsbName(String esbName) {
		this.esbName = esbName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}


}
