package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSCoreException;

import java.io.StringWriter;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * This contains methods to get the values in the form of DOM document, to create an empty document,
 * to generate the input for the process
 * The input Document is built from the request parameters under a single "EBPACInput" root element.
 * 
 */
public class EBPACDOMDocument { 
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	
	public EBPACDOMDocument() {
	}
		
	/**
	 * This method return the transformer instance
	 * @return returns the Transformer   
	 */
	private Transformer getTransformerAsSerializer() {
		// Each call builds a new Transformer, so no serializer is shared between calls. Returns
		// null when the factory cannot configure one, and both document converters check for that.
		try {
			Transformer serializer =
				TransformerFactory.newInstance().newTransformer();
			
			//to output without the xml version string
			serializer.setOutputProperty(
				OutputKeys.OMIT_XML_DECLARATION,
				"yes");
				
			return serializer;
			
		} catch (TransformerConfigurationException tce) {
			new BPMSCoreException("EBPCDOMDCMNT001: Problem occured when a new instance for TransformerFactory is created ", tce);
			return null;
		}
	} 
	/**
	 * omitDeclaration goes straight into OMIT_XML_DECLARATION, which takes "yes" or "no".
	 */
	private Transformer getTransformerAsSerializer(String omitDeclaration) {
		Transformer serializer=null;
		try {
			serializer =
				TransformerFactory.newInstance().newTransformer();
			//to output without the xml version string
			serializer.setOutputProperty(
				OutputKeys.OMIT_XML_DECLARATION,
				omitDeclaration);
		} catch (TransformerConfigurationException tce) {
			new BPMSCoreException(tce);
		}
		return serializer;	
	}
	
	/**
	 * This method converts the DOM document to HTML
	 * @param doc a DOM document
	 * @return returns the DOM document to HTML
	 */
	public String getDocumentAsHTML(Document doc)
		 throws EBPACBPELException {
		String LT = "&lt;";
		String GT = "&gt;";  	
		try {
			// The XPath "/" selects only the document node. The loop body therefore runs once, and
			// the whole tree goes through the serializer in a single transform.
			NodeIterator it = XPathAPI.selectNodeIterator(doc, "/");
	 
			Transformer serializer = getTransformerAsSerializer();
			if(serializer==null){
				// This is a NullPointerException rather than EBPACBPELException, so callers that
				// catch only the checked exception do not handle this case.
				throw new NullPointerException("XML Transformer is null.");
			}
			StringWriter writer = new StringWriter();
			
			
			Node n;
			while ((n = it.nextNode()) != null) {
				if (isTextNode(n)) {
					StringBuffer sb = new StringBuffer(LT + n.getNodeValue() + GT);
					Node nn = n.getNextSibling();
					while (isTextNode(nn)) {
						sb.append(LT + nn.getNextSibling() + GT + "\r\n");
						nn = nn.getNextSibling();
					}
				} else {
					serializer.transform(
						new DOMSource(n),
						new StreamResult(writer));
					// CRLF is written after each serialized node. With "/" this gives exactly one
					// trailing line break.
					writer.write("\r\n");
				}
			}
			// The output carries no XML declaration, because the serializer omits it.
			return writer.toString();
		
		} catch (TransformerException trerr) {
			throw new EBPACBPELException("EBPCDOMDCMNT002:" + 
				"Class: " + getClass().getName() +
				" Generated: " + trerr.toString());
		}
	} 
	
	/**
	 * This method converts the DOM document to String
	 * @param doc a DOM document
	 * @return returns the DOM document to String
	 * @throws EBPACBPELException error during the transformation
	 */
	public String getDocumentAsString(Document doc)
		 throws EBPACBPELException {
		
		try {
			// This uses the same single-pass serialization as getDocumentAsHTML; only the error
			// codes differ.
			NodeIterator it = XPathAPI.selectNodeIterator(doc, "/");
	 		
			
			Transformer serializer = getTransformerAsSerializer();
			
			if(serializer==null){
				throw new NullPointerException(
					" EBPCDOMDCMNT003: XML Transformer is null.");
			}
			
			StringWriter writer = new StringWriter();
			
			Node n;
			while ((n = it.nextNode()) != null) {
			
				
			if (isTextNode(n)) {
					StringBuffer sb = new StringBuffer(n.getNodeValue());
					Node nn = n.getNextSibling();
					while (isTextNode(nn)) {
						sb.append(nn.getNextSibling() + "\r\n");
						nn = nn.getNextSibling();
					}
				} else {
					serializer.transform(
						new DOMSource(n),
						new StreamResult(writer));
					writer.write("\r\n");
				}
			}
			return writer.toString();
		
		} catch (TransformerException trerr) {
			throw new EBPACBPELException("EBPCDOMDCMNT004: " +
				"Class: " + getClass().getName() +
				" Generated: " + trerr);
		}
		
		
	} 
	
	
	/**
	 * Null returns false, so a sibling walk stops when getNextSibling runs out. CDATA sections
	 * count as text.
	 */
	private boolean isTextNode(Node n) {
		
		if (n == null)
			
			return false;
		short s = n.getNodeType();
		
		return (s == Node.CDATA_SECTION_NODE || s == Node.TEXT_NODE);
	} 
	
	/**
	 * This method generates the input for the process
	 * @return returns the input for the process in the form of Document
	 * @param request the servlet Request
	 */
	public Document buildInputDOMDocument(HttpServletRequest request) {
				
		// buildDocument gives null when no DocumentBuilder can be made, and that null is passed on
		// to the caller.
		Document document = buildDocument();
		if (document == null) {
			return null;
		}
		// One child element per request parameter goes under the single "EBPACInput" root, in the
		// order the request enumerates the names.
		Element root = document.createElement("EBPACInput");
		document.appendChild(root);
		//retrieves the names of the parameters contained in this request.
		Enumeration paramNames = request.getParameterNames();
		
		while (paramNames.hasMoreElements()) {
			String name = (String) paramNames.nextElement();
			// createElement throws DOMException when the parameter name is not a valid XML name,
			// for example "a b" or "1x". Such parameters are left out of the document.
			Element elementName;
			try {
				elementName = document.createElement(name);
			} catch (DOMException de) {
				continue;
			}
			// getParameter returns only the first value of a multi-valued parameter, so any
			// further values are not included.
			String value = request.getParameter(name);
			elementName.appendChild(document.createTextNode(value));
			root.appendChild(elementName);
		}
		return document;
	}
	
	/**
	 * This method creates an empty document
	 * The document is build in the
	 * protected scope
	 * @return returns an empty instance of Document
	 */
	protected Document buildDocument() {
		// This stays null if no builder can be created; buildInputDOMDocument checks for null.
		Document document = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			//creates a new instance of the DocumentBuilder
			DocumentBuilder builder = factory.newDocumentBuilder();
			//freshly created empty DOM document
			document = builder.newDocument(); 
		} catch (ParserConfigurationException pce) {
			new BPMSCoreException("EBPACDOMDCMNT005:Problem occured when a new instance for DocumentBuilderFactory is created" , pce);
		}
		return document;
	}

}
