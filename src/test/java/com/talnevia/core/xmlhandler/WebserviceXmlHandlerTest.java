package com.talnevia.core.xmlhandler;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class WebserviceXmlHandlerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesWebservicesAndMappingWithoutTemplates() throws Exception {
		Hashtable h = new Hashtable();
		h.put("ejb-name", "Order");
		h.put("remote", "com.x.Order");
		h.put("package-name", "com.x");
		File ws = new File(tmp.getRoot(), "webservices.xml");
		File mapping = new File(tmp.getRoot(), "mapping.xml");
		// the same generator for both files, as JBossDeploymentDescGenerator uses it
		WebserviceXmlHandler generator = new WebserviceXmlHandler(h);
		generator.initialize(ws.getPath());
		generator.createWebservicesXML();
		generator.writeIntoXMLFile();
		generator.initialize(mapping.getPath());
		generator.createMappingXML();
		generator.writeIntoXMLFile();

		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ws);
		assertEquals("webservices", d.getDocumentElement().getNodeName());
		assertEquals("com.x.Order", d.getElementsByTagName("service-endpoint-interface").item(0).getTextContent());
		assertEquals("Order", d.getElementsByTagName("ejb-link").item(0).getTextContent());
		d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(mapping);
		assertEquals("java-wsdl-mapping", d.getDocumentElement().getNodeName());
		assertEquals("http://com.x", d.getElementsByTagName("namespaceURI").item(0).getTextContent());
	}
}
