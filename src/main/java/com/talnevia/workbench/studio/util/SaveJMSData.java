package com.talnevia.workbench.studio.util;

import java.io.FileOutputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Writes the given topics and queues as mbean elements under one "server" root and saves them to
 * fileName. Each entry of topicData and queueData is a Vector whose first element is the
 * destination name.
 */
public class SaveJMSData {

	DocumentBuilderFactory dbf;
	DocumentBuilder docBuilder;
	Document doc;

	public SaveJMSData(Vector queueData, Vector topicData, String fileName) {
		try {
			// Step 1: create a DocumentBuilderFactory
			DocumentBuilderFactory dbf = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			
			// Step 2: create a DocumentBuilder
			DocumentBuilder docBuilder = dbf.newDocumentBuilder();
			
			// Step 3: create a Document
			Document doc = docBuilder.newDocument();
			
			// Step 4: create the root element 
			Element rootElement = doc.createElement("server");
			doc.appendChild(rootElement);

			int tableDataCount = 0;
			Vector innerData;

			topicData.size();
			// All topics are appended before any queue, so the file lists topics first. An empty
			// Vector adds no mbean of that kind.
			for (tableDataCount = 0; tableDataCount < topicData.size(); tableDataCount++) {
				innerData = (Vector) topicData.get(tableDataCount);
				
				//Step : 4.1 create the mbean  element
				Element mbeanElement = doc.createElement("mbean");
				mbeanElement.setAttribute("code","org.jboss.mq.server.jmx.Topic");
				// The name attribute ends with the entry's first element, so an entry with no
				// elements throws and ends the whole save.
				mbeanElement.setAttribute("name","jboss.mq.destination:service=Topic,name="+innerData.elementAt(0));
								
				
				//Step :4.1.1 create the depends element
				Element dependsElement = doc.createElement("depends");
				dependsElement.setAttribute("optional-attribute-name","DestinationManager");
				
				//Text node
				Text dependsTxt = doc.createTextNode("jboss.mq:service=DestinationManager");
				dependsElement.appendChild(dependsTxt);
				
				//append to mbean element
				mbeanElement.appendChild(dependsElement);
				
				//append mbean to root element
				rootElement.appendChild(mbeanElement);
			}
			
			for (tableDataCount = 0; tableDataCount < queueData.size(); tableDataCount++) {
				innerData = (Vector) queueData.get(tableDataCount);
				
				//Step : 4.1 create the mbean  element
				Element mbeanElement = doc.createElement("mbean");
				mbeanElement.setAttribute("code","org.jboss.mq.server.jmx.Queue");
				mbeanElement.setAttribute("name","jboss.mq.destination:service=Queue,name="+innerData.elementAt(0));
								
				
				//Step :4.1.1 create the depends element
				Element dependsElement = doc.createElement("depends");
				dependsElement.setAttribute("optional-attribute-name","DestinationManager");
				
				//Text node
				Text dependsTxt = doc.createTextNode("jboss.mq:service=DestinationManager");
				dependsElement.appendChild(dependsTxt);
				
				//append to mbean element
				mbeanElement.appendChild(dependsElement);
				
				//append mbean to root element
				rootElement.appendChild(mbeanElement);
			}
			
			//Step 5 : write the document through the Crimson XmlDocument
			XmlDocument xml = (XmlDocument) doc;
			// Output relies on the Crimson XmlDocument cast above, which holds because dbf is
			// Crimson's factory. An existing file at fileName is truncated here.
			FileOutputStream fos = new FileOutputStream(fileName);
			try {
				xml.write(fos);
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not write JMS destinations file " + fileName, e);
		}
	}
}
