package com.talnevia.core.bpel;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Small DOM helpers for the BPEL configuration and uploads.
 */
public class DOMUtils {

	/**
	 * Parses the stream into a namespace-aware document; gives null when it is no XML.
	 */
	public static Document getDocument(InputStream stream) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// External DTDs and entities are not fetched; a resolver works with every parser.
			builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
			return builder.parse(stream);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Gives the text of the first node the XPath expression selects ("" when none).
	 */
	public static String getNodeValue(Document document, String xpath) throws EBPACBPELException {
		try {
			return XPathFactory.newInstance().newXPath().evaluate(xpath, document);
		} catch (Exception e) {
			throw new EBPACBPELException(e.getMessage());
		}
	}
}
