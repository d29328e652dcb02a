package com.talnevia.workbench.studio.datamapper;

import com.talnevia.core.xmlhandler.JaxpXmlHandler;

import java.util.Vector;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * XPath helpers that work on this handler's DOM (getDomObject), using Xalan's XPathAPI.
 */
public class XPathHandler extends JaxpXmlHandler {

	
	/********************** Xpath specific methods start here ********************/

	/**
	 * this method returns NodeIterator for the given xpath parameters.
	 * 
	 * @param d
	 * @param expr
	 * @return NodeIterator
	 */
	public NodeIterator eval(Document d, String expr) {
		// Returns null when the expression fails, so callers must check for null.
		NodeIterator nl = null;
		try {
			nl = XPathAPI.selectNodeIterator(d, expr);
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		return nl;
	}

	private NodeIterator eval(String expr) throws TransformerException {
		// Unlike the public eval, this one passes TransformerException on to the caller.
		NodeIterator nl = XPathAPI.selectNodeIterator(this.getDomObject(), expr);

		return nl;
	}

	/**
	 * this method returns node details for the given xpath parameters.
	 * 
	 * @param condition
	 * @return Vector
	 */
	public Vector getNodeDetails(String condition) {
		// Flat name/value list. For <a>1</a><b/> it is ["a", "1", "b", ""]. Only the first child's
		// value is used; an element first child adds null. Matches that are not elements are
		// skipped.
		Vector v = new Vector();
		Node n;
		try {
			NodeIterator nl = eval(condition);

			while ((n = nl.nextNode()) != null) {
				DOMSource ds = new DOMSource(n);
				Node e = ds.getNode();

				if (e.getNodeType() == Element.ELEMENT_NODE) {
					v.addElement(e.getNodeName());
					if (e.getFirstChild() == null) {
						v.addElement("");
					} else {
						v.addElement(e.getFirstChild().getNodeValue());
					}
				}

			}
		} catch (TransformerException e) {

			bpmsLogger.logException(e);

		}

		return v;

	}

	/**
	 * this method sets attribute to the child elements of the nodes of given
	 * conditions.
	 * 
	 * @param condition
	 * @param attrName
	 * @param attrValue
	 */
	public void setAttributeValue(String condition[], String attrName[],
			String attrValue[]) {
		// The three arrays are parallel, and the name and value arrays must be at least as long as
		// condition. A bad expression is logged and the next one is tried.
		int count = condition.length;
		for (int j = 0; j < count; j++) {
			try {
				NodeIterator nl = eval(condition[j]);
				Node n;
				while ((n = nl.nextNode()) != null) {
					DOMSource ds = new DOMSource(n);
					Node e = ds.getNode();
					NodeList children = e.getChildNodes();
					// The attribute goes on each element child of the matched node, not on the
					// node itself.
					for (int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);
						if (child.getNodeType() == Node.ELEMENT_NODE) {
							Element e1 = (Element) children.item(i);
							e1.setAttribute(attrName[j], attrValue[j]);
						}
					}

				}

			} catch (TransformerException e) {
				bpmsLogger.logException(e);
			}
		} // for loop end
	}

	/**
	 * this method sets attribute to the node of given conditions.
	 * 
	 * @param condition
	 * @param attrName
	 * @param attrValue
	 */
	public void setAttributeValue(String condition, String attrName,
			String attrValue) {

		try {

			NodeIterator nl = eval(condition);
			Node n;
			Element e;
			while ((n = nl.nextNode()) != null) {
				DOMSource ds = new DOMSource(n);
				Node e1 = ds.getNode();
				// Matched nodes that are not elements are ignored.
				if (e1.getNodeType() == Element.ELEMENT_NODE) {
					e = (Element) e1;

					e.setAttribute(attrName, attrValue);
				}

			}

		} catch (TransformerException e) {
			bpmsLogger.logException(e);
		}

	}

	/**
	 * this method checks whether the element has child elements or not.
	 * 
	 * @param xpathString
	 */
	public boolean checkForChildElements(String xpathString) {

		try {
			NodeIterator nl = eval(xpathString);
			Node n;
			while ((n = nl.nextNode()) != null) {

				DOMSource ds = new DOMSource(n);
				Node e = ds.getNode();
				NodeList children = e.getChildNodes();

				// One child node counts as none. <a>text</a> and <a><b/></a> both give false,
				// while <a>\n<b/>\n</a> has three children, whitespace text included.
				if ((children.getLength() == 1) || (children.getLength() == 0)) {
					return false;
				}

			} // while loop end

			// True also when nothing matches. A failed expression falls through and returns true
			// as well.
			return true;
		} catch (TransformerException e) {

			bpmsLogger.logException(e);

		}

		return true;

	}

}
