/*
 * Holds one pooled socket with its host, port, service name, timeout and status string as plain
 * fields. ClientSenderThread reads the socket and timeout, nulls the socket after failures and
 * passes the object back to CacheSocket.
 */
package com.talnevia.core.util;

import java.net.Socket;

public class ClientSocketObject {
	
	private int id;
	private Socket socket;
	private String hostName;
	private int portNo;
	private String serviceName;
	/**
	 * In milliseconds, as passed to Socket.setSoTimeout.
	 */
	private int timeOut;
	private String connectStatus;

	public int getId(){
		return id;
	}

	public Socket getSocket(){
		return socket;
	}

	public void setId(int newId){
		id = newId;
	}

	public void setSocket(Socket socket){
		this.socket = socket;
	}

	public String getHostName(){
		return hostName;
	}

	public int getPortNo(){
		return portNo;
	}

	public int getTimeOut(){
		return timeOut;
	}

	public void setHostName(String host){
		hostName = host;
	}

	public void setPortNo(int port){
		portNo = port;
	}

	public void setTimeOut(int timeout){
		timeOut = timeout;
	}

	public void setServiceName(String servName){
		serviceName = servName;
	}

	public String getServiceName(){
		return serviceName;
	}

	public void setConnectionStatus(String status){
		connectStatus = status;
	}

	public String getConnectionStatus(){
		return connectStatus;
	}
}
