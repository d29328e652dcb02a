package com.talnevia.core.util;

/**
 * Request a delivery channel server answers over HTTP.
 */
public class ServerHTTPObject {

	private String requestString;

	public void setRequestString(String arg) {
		requestString = arg;
	}
}
