package com.peldetia.platform.coreservice.util.xmlhelpers;

import java.io.File;
import java.io.StringReader;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Builds (crimson) XML documents from a file or from text. Both return null when the input
 * cannot be read or parsed; the failure is only printed.
 */
public abstract class GenericXMLHelpers
{
	protected GenericXMLHelpers()
	{
	}

	public static Document CreateXMLDocumentFromFilename(String fileName)
	{
		try
		{
			return XmlDocument.createXmlDocument(new File(fileName).toURI().toString(), false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public static Document CreateXMLDocumentFromString(String xml)
	{
		try
		{
			return XmlDocument.createXmlDocument(new InputSource(new StringReader(xml)), false);
		} catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}
}
