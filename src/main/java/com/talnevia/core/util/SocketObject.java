/*
 * Holds a client socket pool's settings; timeout and maximum count are parsed to ints when set,
 * while host, port and byte limit stay strings.
 */
package com.talnevia.core.util;

/**
 * Settings of a delivery channel's client socket pool, read from the channel configuration.
 */
public class SocketObject {

	private String hostName;
	private String portNo;
	private String newSocketPerMessage;
	private int timeOut;
	private boolean multiFlag;
	private int minCount;
	private int maxCount;
	private String maxNoBytes;

	public void setHostName(String arg) {
		hostName = arg;
	}

	public String getHostName() {
		return hostName;
	}

	public void setPortNo(String arg) {
		portNo = arg;
	}

	public String getPortNo() {
		return portNo;
	}

	public void setNewSocketPerMessage(String arg) {
		newSocketPerMessage = arg;
	}

	public void setTimeOut(String arg) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric text, and timeOut
		// then keeps its previous value, 0 if never set.
		timeOut = Integer.parseInt(arg);
	}

	public int getTimeOut() {
		return timeOut;
	}

	public void setMultiFlag(boolean arg) {
		multiFlag = arg;
	}

	public boolean isMultiFlag() {
		return multiFlag;
	}

	public void setMinCount(int arg) {
		minCount = arg;
	}

	/**
	 * Returns the minimum count from setMinCount; there is no getter named after minCount itself.
	 */
	public int getCount() {
		return minCount;
	}

	public void setMaxCount(String arg) {
		// Parsed like setTimeOut, so bad text throws NumberFormatException and maxCount keeps its
		// previous value.
		maxCount = Integer.parseInt(arg);
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxNoBytes(String arg) {
		maxNoBytes = arg;
	}
}
