/*
 * Reads an XML file of Service entries into table data: a fixed header of three column titles and
 * one row per name found. The constructor does all the work in one pass, collecting the text of
 * each Service's direct name, portNo and multiPart children into three parallel lists, then
 * combining them by index into row Vectors. Any parse or lookup failure is printed and swallowed,
 * so the getters may return partly filled or empty data.
 */
package com.talnevia.workbench.studio.util;

import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServerServicesXMLReader {

	private Document document;

	private Vector singleData;

	private Vector rowData = new Vector();

	private Vector columnData = new Vector();

	private ArrayList nameList = new ArrayList();

	private ArrayList portList = new ArrayList();

	private ArrayList multiPartList = new ArrayList();

    /**
     * Joins the runs of non-whitespace that end at a whitespace character; pos marks the last
     * whitespace seen, and consecutive whitespace adds nothing. Text after the last whitespace is
     * not appended: "a b c" gives "ab".
     */
    public static String splitOnWhitespace(String source) {
		int pos = -1;
		StringBuffer sb = new StringBuffer();
		int max = source.length();
		for (int i = 0; i < max; i++) {
			char c = source.charAt(i);
			if (Character.isWhitespace(c)) {
				if (i - pos > 1) {
					sb.append(source.substring(pos + 1, i));
				}
				pos = i;
			}
		}
		return sb.toString();
	}
    
	public ServerServicesXMLReader(String fileName) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities; keep parser defaults if unsupported
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException | AbstractMethodError unsupported) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(fileName);
			NodeList nodesList = document.getElementsByTagName("Service");
			int servicesCount = nodesList.getLength();
			columnData.addElement("Name");
			columnData.addElement("Port No");
			columnData.addElement("Multi Part");
			for (int i = 0; i < servicesCount; i++) {
				NodeList serviceNodeValue = nodesList.item(i).getChildNodes();
				int nodeCount = serviceNodeValue.getLength();
				for (int y = 0; y < nodeCount; y++) {
					Node subTags = serviceNodeValue.item(y);
					if ("name".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);
						// Only the element's first child is read, so an empty element yields a
						// null node and the resulting exception ends all reading at the outer
						// catch.
						nameList.add(subNode.getNodeValue().trim());
					}
					if ("portNo".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);
						portList.add(subNode.getNodeValue().trim());
					}
					if ("multiPart".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);
						multiPartList.add(subNode.getNodeValue().trim());
					}
				}
			}
			// Rows pair the lists by position across all services, not per Service, and a shorter
			// portList or multiPartList makes get throw here, leaving rowData with only the rows
			// built so far.
			for (int arrayCount = 0; arrayCount < nameList.size(); arrayCount++) {

				singleData = new Vector();
				singleData.addElement(nameList.get(arrayCount));
				singleData.addElement(portList.get(arrayCount));
				singleData.addElement(multiPartList.get(arrayCount));
				rowData.addElement(singleData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {

		//Read the data from the XML data file
		String fileName = args.length > 0 ? args[0] : "D://ebpac//workflow//template//ServerServices.xml";
		new ServerServicesXMLReader(fileName);
	}
	public Vector getColumnData() {
		return columnData;
	}

	public Vector getRowData() {
		return rowData;
	}

}
