package com.talnevia.workbench.studio.util;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the JBoss destinations file that SaveJMSData writes: each mbean of code
 * org.jboss.mq.server.jmx.Queue or .Topic is one row holding the destination name (the text
 * after "name=" in its name attribute). A missing or unreadable file gives no rows.
 */
public class QueueXMLReader {

	private Vector queueData = new Vector();

	private Vector topicData = new Vector();

	private Vector columnData = new Vector();

	public QueueXMLReader(String fileName) {
		columnData.addElement("Name");
		try {
			NodeList mbeans = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName))
					.getElementsByTagName("mbean");
			for (int i = 0; i < mbeans.getLength(); i++) {
				Element mbean = (Element) mbeans.item(i);
				String name = mbean.getAttribute("name");
				Vector row = new Vector();
				row.addElement(name.substring(name.lastIndexOf("name=") + 5));
				if (mbean.getAttribute("code").endsWith(".Queue"))
					queueData.addElement(row);
				else if (mbean.getAttribute("code").endsWith(".Topic"))
					topicData.addElement(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Vector getQueueData() {
		return queueData;
	}

	public Vector getTopicData() {
		return topicData;
	}

	public Vector getColumnData() {
		return columnData;
	}
}
