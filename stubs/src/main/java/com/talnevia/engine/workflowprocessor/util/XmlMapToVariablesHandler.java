// Stand-in for the workflow engine's XmlMapToVariablesHandler (engine not shipped here): maps the XPath
// (/a/b) and the name of every element of a message that holds text to that text.
package com.talnevia.engine.workflowprocessor.util;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class XmlMapToVariablesHandler
{
	private HashMap xPathMap = new HashMap();

	public XmlMapToVariablesHandler(String xmlMessage)
	{
		try
		{
			add(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xmlMessage)))
					.getDocumentElement(), "");
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private void add(Element element, String parentPath)
	{
		String path = parentPath + "/" + element.getNodeName();
		boolean leaf = true;
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
			{
				leaf = false;
				add((Element) child, path);
			}
		if (leaf)
		{
			xPathMap.put(path, element.getTextContent());
			xPathMap.put(element.getNodeName(), element.getTextContent());
		}
	}

	public HashMap getXPathMap()
	{
		return xPathMap;
	}
}
