package com.peldetia.bpmn.workbench.XMLconftool;

public class ClientMQ {

	/**
	 * MQ Business Object Input Queue name
	 */
	public String MQBOInQueue = "";

	/**
	 * MQ Business Object Output Queue name.
	 */
	public String MQBOOutQueue = "";

	public String Type = "";

	public String Timeout = "";

	/**
	 * @return the MQBOInQueue
	 * @uml.property  name="mQBOInQueue"
	 */
	public String getMQBOInQueue() {
		return MQBOInQueue;
	}

	/**
	 * @param inQueue the MQBOInQueue to set
	 * @uml.property  name="mQBOInQueue"
	 */
	public void setMQBOInQueue(String inQueue) {
		MQBOInQueue = inQueue;
	}

	/**
	 * @return the MQBOOutQueue
	 * @uml.property  name="mQBOOutQueue"
	 */
	public String getMQBOOutQueue() {
		return MQBOOutQueue;
	}

	/**
	 * @param outQueue the MQBOOutQueue to set
	 * @uml.property  name="mQBOOutQueue"
	 */
	public void setMQBOOutQueue(String outQueue) {
		MQBOOutQueue = outQueue;
	}

	/**
	 * @return the Type
	 * @uml.property  name="type"
	 */
	public String getType() {
		return Type;
	}

	/**
	 * @param type the Type to set
	 * @uml.property  name="type"
	 */
	public void setType(String type) {
		Type = type;
	}

	/**
	 * @return the Timeout
	 * @uml.property  name="timeout"
	 */
	public String getTimeout() {
		return Timeout;
	}

	/**
	 * @param timeout the Timeout to set
	 * @uml.property  name="timeout"
	 */
	public void setTimeout(String timeout) {
		Timeout = timeout;
	}
}
