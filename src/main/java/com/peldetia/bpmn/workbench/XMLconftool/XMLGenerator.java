/*
 * Gathers service objects in one list through the append methods, then generateXML serializes the
 * whole list with XStream, parses that text into a DOM and writes it to a file through an identity
 * transform. Server and client services share the list, and nothing clears it, so each file
 * written holds everything appended so far.
 */
package com.peldetia.bpmn.workbench.XMLconftool;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDomDriver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Collects the listener (server) or dispatcher (client) services of the ESB configuration and
 * writes them as one "Services" document with a "Service" element each, the form
 * ServerServices.xml and ClientServices.xml are read in.
 */
public class XMLGenerator {

	/**
	 * Holds all six service classes in the order they were appended, which is why the element type
	 * is Object.
	 */
	private ArrayList<Object> services = new ArrayList<Object>();

	public void appendListenerObject(ServerService service) {
		services.add(service);
	}

	public void appendJMSListenerObject(ServerJMSService service) {
		services.add(service);
	}

	public void appendMQListenerObject(ServerMQService service) {
		services.add(service);
	}

	public void appendDispatcherObject(ClientService service) {
		services.add(service);
	}

	public void appendJMSDispatcherObject(ClientJMSService service) {
		services.add(service);
	}

	public void appendMQDispatcherObject(ClientMQService service) {
		services.add(service);
	}

	/**
	 * @param type "listener" for server services, "dispatcher" for client services
	 */
	public void generateXML(String fileName, String type) throws TransformerException, IOException,
			ParserConfigurationException, SAXException {
		// Both replacement strings are "_", so an underscore in a field name is written as a
		// single underscore instead of being escaped.
		XStream xstream = new XStream(new XppDomDriver(new XmlFriendlyReplacer("_", "_")));
		xstream.alias("Services", ArrayList.class);
		// Any other type value, null included, selects the client aliases.
		if ("listener".equals(type)) {
			xstream.alias("Service", ServerService.class);
			xstream.alias("Service", ServerJMSService.class);
			xstream.alias("Service", ServerMQService.class);
		} else {
			xstream.alias("Service", ClientService.class);
			xstream.alias("Service", ClientJMSService.class);
			xstream.alias("Service", ClientMQService.class);
		}
		// The XStream text is parsed back into a DOM so it can be normalized and written by a JAXP
		// transformer.
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xstream.toXML(services))));
		document.normalize();
		FileOutputStream fstream = new FileOutputStream(new File(fileName));
		try {
			// The finally block closes the output stream even when the transform throws.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(fstream));
		} finally {
			fstream.close();
		}
	}
}
