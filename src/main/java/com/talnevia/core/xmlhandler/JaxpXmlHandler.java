/*
 * Base DOM helper in which one handler holds one Document and the file name it came from.
 * initialize(String) parses a file into document, logging parse errors and leaving document as it
 * was; subclasses add nodes with createElement; and writeIntoXMLFile() serialises document back to
 * that same file. The other initialize overloads set document without a file name, so their output
 * needs writeIntoXMLFile(String) with an explicit path. getElementValue and setElementValue work
 * on the text of the first element with a given tag.
 */
package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

public class JaxpXmlHandler {
	/**
	 * Package-private so subclasses in this package use it directly; null until an initialize
	 * succeeds.
	 */
	Document document;

	private String xmlFileName;

	String outXmlFileName;

	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	public JaxpXmlHandler() {
	}

	public NodeIterator eval(Document dom, String expr) {
		NodeIterator nl = null;
		try {
			// On a failed expression the trace is printed and null is returned, so callers must
			// check for null.
			nl = XPathAPI.selectNodeIterator(dom, expr);
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return nl;
	}

	public void initialize(String argFileName) {
		// Stored before parsing, so even after a parse failure writeIntoXMLFile() targets this
		// path.
		xmlFileName = argFileName;

		try {
			document = createDomObject();
		} catch (ParserConfigurationException e) {
			bpmsLogger.logException(e);
		} catch (IOException e) {
			bpmsLogger.logException(e);
		} catch (SAXException e) {
			bpmsLogger.logException(e);
		}
	}

	public void initialize(Document doc) {
		document = doc;
	}

	public Document getDomObject() {
		return document;
	}

	// For creating a a new Document by not depending on the predefined file
	public void initialize() throws Exception, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		document = builder.newDocument();
	}

	private Document createDomObject() throws ParserConfigurationException, IOException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// external entities and DTDs are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document doc = builder.parse(new File(xmlFileName));
		// Merges adjacent text nodes, so an element's first child holds its whole text, which
		// getElementValue and setElementValue rely on.
		doc.normalize();

		return doc;
	}

	public void writeIntoXMLFile() throws TransformerConfigurationException, TransformerException,
			FileNotFoundException {

		writeIntoXMLFile(xmlFileName);
	}

	void writeIntoXMLFile(String outXmlName) throws TransformerConfigurationException, TransformerException,
			FileNotFoundException {

		TransformerFactory tfactory = TransformerFactory.newInstance();
		// No stylesheet is given, so this is an identity transform copying the DOM as is.
		Transformer transformer = tfactory.newTransformer();
		DOMSource source = new DOMSource(document);
		FileOutputStream out = new FileOutputStream(outXmlName);
		// The stream is closed even if transform throws; an error while closing is logged, not
		// thrown.
		try {
			StreamResult result = new StreamResult(out);
			transformer.transform(source, result);
		} finally {
			closeStream(out);
		}
	}

	private void closeStream(FileOutputStream out) {
		try {
			out.close();
		} catch (IOException e) {
			bpmsLogger.logException(e);
		}
	}

	/**
	 * Needs at least one element with tagName that has a first child, otherwise this throws
	 * NullPointerException; only the first match changes, e.g. tag "a" with value "z" turns
	 * <a>x</a><a>y</a> into <a>z</a><a>y</a>.
	 */
	void setElementValue(String tagName, String tagValue) {
		NodeList nl = document.getElementsByTagName(tagName);
		Node nodes = nl.item(0);
		Node actionNodeValue = nodes.getFirstChild();
		actionNodeValue.setNodeValue(tagValue);
	}

	/**
	 * An empty first match such as <a/> throws NullPointerException, and if its first child is an
	 * element the result is null.
	 */
	public String getElementValue(String tagName) {
		NodeList nl = document.getElementsByTagName(tagName);
		Node firstNode = nl.item(0);
		Node actionNodeValue = firstNode.getFirstChild();
		return actionNodeValue.getNodeValue();
	}

	/**
	 * The new element becomes the parent's last child; a null ChildValue gives an empty element
	 * for nesting, while "" adds an empty text node.
	 */
	Element createElement(Element parent, String child, String ChildValue) {
		if (ChildValue != null) {
			Element id = document.createElement(child);		
			parent.appendChild(id);
			Text t_id = document.createTextNode(ChildValue);
			id.appendChild(t_id);
			return id;
		} else {
			Element id = document.createElement(child);
			parent.appendChild(id);			
			return id;
		}

	}

}
