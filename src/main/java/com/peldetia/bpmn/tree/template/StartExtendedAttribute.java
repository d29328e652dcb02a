package com.peldetia.bpmn.tree.template;

/**
 * Holds a start event's extended message attributes: queue type, message and message type.
 */
public class StartExtendedAttribute {

	private String queueType;
	private String message;
	private String msgType;

	public String getQueueType() {
		return queueType;
	}

	public void setQueueType(String queueType) {
		this.queueType = queueType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}
}
