/*
 * Rewrites a JBoss data-source file, or creates a new one with a datasources root. Any
 * local-tx-datasource whose first jndi-name matches values' "jndi" is removed, and a fresh entry
 * built from the map is appended. The file is written indented, and a failure is rethrown as
 * IllegalStateException.
 */
package com.talnevia.workbench.studio.util;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes a data source into a JBoss *-ds.xml file: the local-tx-datasource whose jndi-name is
 * the entered one is replaced (or added) with the driver, URL, user name and password entered.
 * A missing file is created.
 */
public class XmlDataReader {

	private String fileName;

	private HashMap values;

	public XmlDataReader(String fileName, HashMap values) {
		this.fileName = fileName;
		this.values = values;
	}

	public void transformer() {
		try {
			File file = new File(fileName);
			Document doc;
			if (file.exists()) {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			} else {
				doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				doc.appendChild(doc.createElement("datasources"));
			}
			NodeList sources = doc.getElementsByTagName("local-tx-datasource");
			// The NodeList is live, so removing nodes shrinks it. Walking backwards keeps the
			// indexes that remain still valid.
			for (int i = sources.getLength() - 1; i >= 0; i--) {
				Element source = (Element) sources.item(i);
				NodeList jndi = source.getElementsByTagName("jndi-name");
				// The trimmed text is compared with equals, so a non-String "jndi" value never
				// matches and nothing is removed.
				if (jndi.getLength() > 0 && jndi.item(0).getTextContent().trim().equals(values.get("jndi")))
					source.getParentNode().removeChild(source);
			}
			Element source = doc.createElement("local-tx-datasource");
			add(doc, source, "jndi-name", "jndi");
			add(doc, source, "connection-url", "URL");
			add(doc, source, "driver-class", "driver");
			add(doc, source, "user-name", "name");
			add(doc, source, "password", "pass");
			// The new entry goes to the end of the root element, so a replaced data source moves
			// to the last position.
			doc.getDocumentElement().appendChild(source);
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not write data source file " + fileName, e);
		}
	}

	private void add(Document doc, Element parent, String tag, String key) {
		Element element = doc.createElement(tag);
		// A key missing from values is written as the text "null".
		element.setTextContent(String.valueOf(values.get(key)));
		parent.appendChild(element);
	}
}
