/*
 * Runs XPath queries over a DOM document through XPathAPI. eval returns a node iterator, and
 * GetElementValue walks it to collect each matched element's text into a string array.
 */
package com.peldetia.platform.coreservice.util.xmlhelpers;

import java.util.Vector;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * XPath helper functions for evaluating expressions against XML documents.
 */
public abstract class XPathHelper
{
	protected XPathHelper()
	{

	}

	public static NodeIterator eval(Document document, String expr)
	{
		NodeIterator nI = null;
		try
		{
			nI = XPathAPI.selectNodeIterator(document, expr);

		} catch (TransformerException tex)
		{
			// The error is only printed, so on a bad expression eval returns null and callers must
			// check for it.
			tex.printStackTrace();
		}

		return nI;
	}

	public static String[] GetElementValue(String condition, Document document)
	{

		int count = 0;
		Node n = null;
		Vector v = new Vector();
		NodeIterator nl = eval(document, condition);
		// With no iterator, the result is an empty array, not null.
		if (nl == null)
		{
			return new String[0];
		}

		while ((n = nl.nextNode()) != null)
		{
			DOMSource ds = new DOMSource(n);
			Node e = ds.getNode();
			// Matches that are not elements, such as attributes, add nothing to the result.
			if (e.getNodeType() == Node.ELEMENT_NODE)
			{
				if (e.getFirstChild() != null)
				{
					// Only the first child's value is taken, so for <a>x<b/>y</a> the value is
					// "x". If the first child is an element, its node value is null.
					v.addElement(e.getFirstChild().getNodeValue());
				} else
				{
					// empty value for elements without content
					v.addElement("");
				}

			}

		}
		String[] elementValue = new String[v.size()];
		v.copyInto(elementValue);

		return elementValue;
	}

}
