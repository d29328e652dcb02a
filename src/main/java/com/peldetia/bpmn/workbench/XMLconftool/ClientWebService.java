package com.peldetia.bpmn.workbench.XMLconftool;

/**
 * The Web Service business object.
 */
public class ClientWebService {

	/**
	 * Web Service accepter URL
	 */
	public String Url = "";

	/**
	 * Default Namespace for current Web Service accepter.
	 */
	public String Namespace = "";

	/**
	 * Timeout setting.
	 */
	public String Timeout = "";

	/**
	 * Web service method object.
	 */
	public WebServiceMethod Method = null;

	/**
	 * @return the url
	 * @uml.property  name="url"
	 */
	public String getUrl() {
		// Empty, not null, until set. The URL format is not checked.
		return Url;
	}

	/**
	 * @param url the url to set
	 * @uml.property  name="url"
	 */
	public void setUrl(String url) {
		Url = url;
	}

	/**
	 * @return the namespace
	 * @uml.property  name="namespace"
	 */
	public String getNamespace() {
		return Namespace;
	}

	/**
	 * @param namespace the namespace to set
	 * @uml.property  name="namespace"
	 */
	public void setNamespace(String namespace) {
		Namespace = namespace;
	}

	/**
	 * @return the timeout
	 * @uml.property  name="timeout"
	 */
	public String getTimeout() {
		// Kept as text. It is not parsed or range-checked here.
		return Timeout;
	}

	/**
	 * @param timeout the timeout to set
	 * @uml.property  name="timeout"
	 */
	public void setTimeout(String timeout) {
		Timeout = timeout;
	}

	/**
	 * @return the method
	 * @uml.property  name="method"
	 */
	public WebServiceMethod getMethod() {
		// Null until setMethod is called. Callers must check before use.
		return Method;
	}

	/**
	 * @param method the method to set
	 * @uml.property  name="method"
	 */
	public void setMethod(WebServiceMethod method) {
		Method = method;
	}
}
