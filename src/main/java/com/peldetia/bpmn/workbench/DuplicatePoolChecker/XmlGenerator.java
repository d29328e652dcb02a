package com.peldetia.bpmn.workbench.DuplicatePoolChecker;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.io.xml.XmlFriendlyReplacer;
import com.thoughtworks.xstream.io.xml.XppDomDriver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlGenerator {

	private XStream xstream = null;
	private StringBuilder xmlStringBuilder = new StringBuilder();
	
	
	/**
	 * Generate Xml from given Map.
	 * @param fileName This specify the name of file to be created.
	 * @param Pools Map to populate Xml.
	 */
	public void generateXML(String fileName, HashMap Pools) throws TransformerException, IOException, ParserConfigurationException,
	SAXException {
		// Using XppDomDriver to generate XML according to Bean class
		xstream = new XStream(new XppDomDriver(new XmlFriendlyReplacer("_", "_")));
		
	
		xmlStringBuilder.append(xstream.toXML(Pools));
		writeIntoDocument(xmlStringBuilder.toString(), fileName);
		
	}
	
	/**
	 * Parses the given XML string and writes the document to a file.
	 * @param xmlString The XML to be written.
	 * @param fileName Path of the file to write.  
	 */
	public void writeIntoDocument(String xmlString, String fileName) throws ParserConfigurationException,
			IOException, SAXException, TransformerException {

		Document document = null;

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		document = db.parse(new InputSource(new StringReader(xmlString)));
		document.normalize();
		
		File file = new File(fileName);
		
		FileOutputStream fstream = new FileOutputStream(file);
		
		if (document != null) {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			DOMSource src = new DOMSource(document);
			StreamResult result = new StreamResult(fstream);
			try {
				transformer.transform(src, result);
			} finally {
				fstream.close();
			}
		}
		
	}
	/**
	 * Retrieves the map which is made in XML
	 * @param filename The name of XML file which is to be parsed.
	 * @return return the Map from the xml file
	 */
	public HashMap retrieve(String filename) throws IOException, FileNotFoundException {
		try {
			XStream xstream = new XStream(new DomDriver());
			InputStream ip = new FileInputStream(new File(filename));		
			HashMap map = (HashMap)xstream.fromXML(ip);		
			ip.close();
			return map;
			}
			
			catch (FileNotFoundException e){
				e.printStackTrace();
				return null;
			}
		
	}
	
	
	/**
	 * Wraps the content in a Projects root element.
	 * @param xmlStringBuilder StringBuilder's object.
	 * @return The wrapped content as a String.
	 */
	 private String appendRootElement(StringBuilder xmlStringBuilder) {

		StringBuilder str = new StringBuilder("<Projects>");
		str.append(xmlStringBuilder);
		str.append("</Projects>");
		return str.toString();
	}
	
}
