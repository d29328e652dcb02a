/*
 * Collects, through setters only, what a channel needs to call a remote RMI object: URL, JNDI
 * name, method name, account, timeout as text, and an argument list.
 */
package com.talnevia.core.util;

import java.util.ArrayList;

/**
 * RMI object a channel calls: address, JNDI name, account, method and its arguments.
 */
public class ClientRMIObject {

	private String url;
	private String jndi;
	private String methodName;
	private String username;
	private String password;
	private ArrayList args;
	private String timeout;

	public void setUrl(String arg) {
		url = arg;
	}

	public void setJndi(String arg) {
		jndi = arg;
	}

	public void setMethodName(String arg) {
		methodName = arg;
	}

	public void setUsername(String arg) {
		username = arg;
	}

	public void setPassword(String arg) {
		password = arg;
	}

	/**
	 * The list is kept by reference, so changes the caller later makes to it show here too.
	 */
	public void setArgs(ArrayList arg) {
		args = arg;
	}

	public void setTimeout(String arg) {
		timeout = arg;
	}
}
