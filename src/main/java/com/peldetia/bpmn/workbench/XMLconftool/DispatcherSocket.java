/*
 * Groups socket settings as strings that start empty: port, server address, timeout, a port-count
 * range, a multi-port flag, a new-socket-per-message flag and a byte limit. Every value is stored
 * as text with no parsing or range check, so code that reads the numeric settings must convert and
 * validate them itself.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class DispatcherSocket {

	private String Port = "";
	private String newSocketPerMessage = "";
	private String ServerIP = "";
	private String timeout = "";
	private String MinPortCount = "";
	private String MaxPortCount = "";
	private String MultiPortFlag ="";
	private String MaximumNoBytes ="";

	public String getTimeout() {
		return timeout;
	}

	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}

	/**
	 * The accessor names differ from the fields: getServerIpaddress and setServerIpaddress work on
	 * ServerIP, and getMaxNoOfBytes and setMaxNoOfBytes work on MaximumNoBytes.
	 */
	public String getServerIpaddress() {
		return ServerIP;
	}

	public void setServerIpaddress(String ServerIP) {
		this.ServerIP = ServerIP;
	}

	public String getNewSocketPerMessage() {
		return newSocketPerMessage;
	}

	public void setNewSocketPerMessage(String newSocketPerMessage) {
		this.newSocketPerMessage = newSocketPerMessage;
	}

	public String getPort() {
		return Port;
	}

	public void setPort(String Port) {
		this.Port = Port;
	}

	public String getMinPortCount() {
		return MinPortCount;
	}

	public void setMinPortCount(String minPortCount) {
		MinPortCount = minPortCount;
	}

	public String getMaxPortCount() {
		return MaxPortCount;
	}

	public void setMaxPortCount(String maxPortCount) {
		MaxPortCount = maxPortCount;
	}

	public String getMaxNoOfBytes() {
		return MaximumNoBytes;
	}

	public void setMaxNoOfBytes(String MaximumNoBytes) {
		this.MaximumNoBytes = MaximumNoBytes;
	}

	public String getMultiPortFlag() {
		return MultiPortFlag;
	}

	public void setMultiPortFlag(String multiPortFlag) {
		MultiPortFlag = multiPortFlag;
	}
}
