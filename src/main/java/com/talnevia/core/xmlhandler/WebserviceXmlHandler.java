package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

import org.apache.axis.wsdl.fromJava.Namespaces;
import org.w3c.dom.Element;

/**
 * Fills the JAX-RPC web-service descriptors of a bean exposed as a web service: webservices.xml
 * (the port component of the bean's service endpoint) and the Java/WSDL mapping file (mapping.xml).
 * initialize(String) loads the copied template; when there is none, a new document is started and
 * writeIntoXMLFile() still writes to the given file.
 */
public class WebserviceXmlHandler extends JaxpXmlHandler {

	private static final String J2EE_NS = "http://java.sun.com/xml/ns/j2ee";

	private Hashtable deploymentDescHash;

	public WebserviceXmlHandler(Hashtable h) {
		deploymentDescHash = h;
	}

	/**
	 * One webservice-description named <ejb-name>Service with the WSDL and mapping files the build
	 * writes under META-INF, and one port component whose endpoint is the remote interface, served
	 * by the bean itself.
	 */
	public void createWebservicesXML() throws Exception {
		String ejbName = getValueFromHashtable("ejb-name");
		Element desc = createElement(rootElement("webservices"), "webservice-description", null);
		createElement(desc, "webservice-description-name", ejbName + "Service");
		createElement(desc, "wsdl-file", "META-INF/wsdl/" + ejbName + ".wsdl");
		createElement(desc, "jaxrpc-mapping-file", "META-INF/mapping.xml");
		Element port = createElement(desc, "port-component", null);
		createElement(port, "port-component-name", ejbName);
		Element wsdlPort = createElement(port, "wsdl-port", "impl:" + ejbName);
		wsdlPort.setAttribute("xmlns:impl", getNamespace());
		createElement(port, "service-endpoint-interface", getValueFromHashtable("remote"));
		createElement(createElement(port, "service-impl-bean", null), "ejb-link", ejbName);
	}

	/**
	 * Maps the bean's package to the service namespace and the service and endpoint interfaces to
	 * their WSDL names, as the build's Java2WSDL gives them: port <ejb-name>, binding
	 * <ejb-name>SoapBinding.
	 */
	public void createMappingXML() throws Exception {
		String ejbName = getValueFromHashtable("ejb-name");
		String packageName = getValueFromHashtable("package-name");
		Element root = rootElement("java-wsdl-mapping");
		Element pkg = createElement(root, "package-mapping", null);
		createElement(pkg, "package-type", packageName);
		createElement(pkg, "namespaceURI", getNamespace());
		Element service = createElement(root, "service-interface-mapping", null);
		createElement(service, "service-interface", packageName + "." + ejbName + "Service");
		createElement(service, "wsdl-service-name", "serviceNS:" + ejbName + "Service")
				.setAttribute("xmlns:serviceNS", getNamespace());
		Element port = createElement(service, "port-mapping", null);
		createElement(port, "port-name", ejbName);
		createElement(port, "java-port-name", ejbName);
		Element endpoint = createElement(root, "service-endpoint-interface-mapping", null);
		createElement(endpoint, "service-endpoint-interface", getValueFromHashtable("remote"));
		createElement(endpoint, "wsdl-port-type", "portTypeNS:" + ejbName)
				.setAttribute("xmlns:portTypeNS", getNamespace());
		createElement(endpoint, "wsdl-binding", "bindingNS:" + ejbName + "SoapBinding")
				.setAttribute("xmlns:bindingNS", getNamespace());
	}

	/**
	 * The template's root element, or a new J2EE 1.4 root of that name when no template of that
	 * root was read (a failed initialize keeps the previous document).
	 */
	private Element rootElement(String name) throws Exception {
		if (document == null || document.getDocumentElement() == null
				|| !name.equals(document.getDocumentElement().getNodeName())) {
			initialize();
			Element root = document.createElementNS(J2EE_NS, name);
			root.setAttribute("version", "1.1");
			document.appendChild(root);
		}
		return document.getDocumentElement();
	}

	/** The namespace Java2WSDL gives the remote interface's package: com.shop gives http://shop.com */
	private String getNamespace() {
		return Namespaces.makeNamespace(getValueFromHashtable("remote"));
	}

	private String getValueFromHashtable(String keyName) {
		String value = (String) deploymentDescHash.get(keyName);
		if (value == null || "".equals(value.trim())) {
			return null;
		}
		return value;
	}
}
