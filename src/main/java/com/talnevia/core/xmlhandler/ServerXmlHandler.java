package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * Writes the application server's descriptors of a bean from its details (Hashtable of
 * descriptor tag to value). This base writes the WebLogic form; server-specific handlers
 * override it.
 */
public class ServerXmlHandler extends JaxpXmlHandler {

	private Hashtable deploymentDescHash;

	public ServerXmlHandler() {
	}

	public ServerXmlHandler(Hashtable h) {
		deploymentDescHash = h;
	}

	/**
	 * Gives the handler of the server named by Active-AppServer (upper case).
	 */
	public static ServerXmlHandler getServerXMLHandler(String activeServer) {
		if ("ORACLE9IS".equalsIgnoreCase(activeServer))
			return new Oracle9isAppXmlHandler();
		return new ServerXmlHandler();
	}

	public String getValueFromHashtable(String key) {
		return (String) deploymentDescHash.get(key);
	}

	/**
	 * Loads the template, adds a weblogic-enterprise-bean with the ejb name and JNDI name and
	 * writes the template back.
	 */
	public void createServerXml(String templateFname) throws Exception {
		initialize(templateFname);
		Element bean = createElement(document.getDocumentElement(), "weblogic-enterprise-bean", null);
		String value = getValueFromHashtable("ejb-name");
		if (value != null)
			createElement(bean, "ejb-name", value);
		value = getValueFromHashtable("jndi-name");
		if (value != null)
			createElement(bean, "jndi-name", value);
		writeIntoXMLFile();
	}

	/**
	 * Adds the jar as an ejb module of the loaded application.xml.
	 */
	public void createNewEntry(String jarName) {
		Element module = createElement(document.getDocumentElement(), "module", null);
		createElement(module, "ejb", jarName);
	}
}
