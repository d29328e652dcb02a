package com.talnevia.core.util;

import java.util.ArrayList;

/**
 * HTTP address a channel calls, with its request and response arguments.
 */
public class ClientHttpObject {

	private String url;
	private ArrayList requestArg;
	private ArrayList responseArg;
	private String timeout;

	public void setUrl(String arg) {
		url = arg;
	}

	public void setRequestArg(ArrayList arg) {
		requestArg = arg;
	}

	public void setResponseArg(ArrayList arg) {
		responseArg = arg;
	}

	public void setTimeout(String arg) {
		timeout = arg;
	}
}
