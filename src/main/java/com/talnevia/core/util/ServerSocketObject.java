/*
 * Carries a server socket's configuration as unparsed strings filled by setters; only the port
 * number, port count and client flag can be read back.
 */
package com.talnevia.core.util;

/**
 * Settings of a delivery channel's server socket, read from the channel configuration.
 */
public class ServerSocketObject {

	/**
	 * Numbers stay as text here, so whoever reads portNo or portCount must parse them and handle
	 * non-numeric values itself.
	 */
	private String portNo;
	private String portCount;
	private String newSocketPerMessage;
	private String ipaddress;
	private String dlismptimeout;
	private String serverSocketSenderTimeOut;
	private String socketClientFlag;

	public void setPortNo(String arg) {
		portNo = arg;
	}

	public String getPortNo() {
		return portNo;
	}

	public void setPortCount(String arg) {
		portCount = arg;
	}

	public String getPortCount() {
		return portCount;
	}

	public void setNewSocketPerMessage(String arg) {
		newSocketPerMessage = arg;
	}

	public void setIpaddress(String arg) {
		ipaddress = arg;
	}

	public void setDlismptimeout(String arg) {
		dlismptimeout = arg;
	}

	public void setServerSocketSender_TimeOut(String arg) {
		serverSocketSenderTimeOut = arg;
	}

	public void setSocketClientFlag(String arg) {
		socketClientFlag = arg;
	}

	public String getSocketClientFlag() {
		return socketClientFlag;
	}
}
