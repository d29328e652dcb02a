/*
 * Holds the socket settings of a service entry: a port number and count, a per-message connection
 * flag, an address and two timeouts. Each value is a string that starts empty and is stored by its
 * setter as given, with no parsing or range checks.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

public class Socket {

/**
 * The port number and count are strings, not ints, so an unset value is empty text rather than 0,
 * and code that needs a number must parse it, where empty or non-numeric text fails.
 */
private String portNo="";
	
	private String portCount="";
	
	private String newSocketPerMessage="";
	
	private String ipaddress="";
	
	private String dlismptimeout="";
	
	private String ServerSocketSender_TimeOut="";

	public String getDlismptimeout() {
		return dlismptimeout;
	}

	public void setDlismptimeout(String dlismptimeout) {
		this.dlismptimeout = dlismptimeout;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public String getNewSocketPerMessage() {
		return newSocketPerMessage;
	}

	public void setNewSocketPerMessage(String newSocketPerMessage) {
		this.newSocketPerMessage = newSocketPerMessage;
	}

	public String getPortCount() {
		return portCount;
	}

	public void setPortCount(String portCount) {
		this.portCount = portCount;
	}

	public String getPortNo() {
		return portNo;
	}

	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}

	public String getServerSocketSender_TimeOut() {
		return ServerSocketSender_TimeOut;
	}

	public void setServerSocketSender_TimeOut(String serverSocketSender_TimeOut) {
		ServerSocketSender_TimeOut = serverSocketSender_TimeOut;
	}
	
	
}
