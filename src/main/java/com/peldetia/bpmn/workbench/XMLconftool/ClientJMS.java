package com.peldetia.bpmn.workbench.XMLconftool;

/**
 * JMS queue settings of a client service. Every field is public and starts as an empty string, not
 * null.
 */
public class ClientJMS {

	/**
	 * JMS Business Object Input Queue name
	 */
	public String JMSBOInQueue = "";

	/**
	 * JMS Business Object Output Queue name.
	 */
	public String JMSBOOutQueue = "";

	/**
	 * Free text with no check against any fixed set of values.
	 */
	public String Type = "";

	/**
	 * Kept as text. No number parsing or range check is done here.
	 */
	public String Timeout = "";

	/**
	 * @return the JMSBOInQueue
	 * @uml.property  name="jMSBOInQueue"
	 */
	public String getJMSBOInQueue() {
		return JMSBOInQueue;
	}

	/**
	 * @param inQueue the JMSBOInQueue to set
	 * @uml.property  name="jMSBOInQueue"
	 */
	public void setJMSBOInQueue(String inQueue) {
		JMSBOInQueue = inQueue;
	}

	/**
	 * @return the JMSBOOutQueue
	 * @uml.property  name="jMSBOOutQueue"
	 */
	public String getJMSBOOutQueue() {
		return JMSBOOutQueue;
	}

	/**
	 * @param outQueue the JMSBOOutQueue to set
	 * @uml.property  name="jMSBOOutQueue"
	 */
	public void setJMSBOOutQueue(String outQueue) {
		JMSBOOutQueue = outQueue;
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
