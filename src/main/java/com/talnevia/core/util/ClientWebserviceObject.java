package com.talnevia.core.util;

import java.util.ArrayList;

/**
 * Web service a channel calls: address, name space, method with its argument types and return type.
 */
public class ClientWebserviceObject {

	private String url;
	private String nameSpace;
	private ArrayList args;
	private String methodName;
	private String returnType;
	private String timeOut;

	public void setUrl(String arg) {
		url = arg;
	}

	public void setNameSpace(String arg) {
		nameSpace = arg;
	}

	public void setArgs(ArrayList arg) {
		args = arg;
	}

	public void setMethodName(String arg) {
		methodName = arg;
	}

	public void setReturnType(String arg) {
		returnType = arg;
	}

	public void setTimeOut(String arg) {
		timeOut = arg;
	}
}
