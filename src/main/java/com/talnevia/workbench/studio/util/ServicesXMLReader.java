/*
 * Reads an XML file of Service entries into table data with six columns: name, host name, port
 * number, multi-port, multi-part and count. A single pass over every Service element copies the
 * trimmed text of its direct children with matching tag names into six parallel lists. These are
 * then combined by index into row Vectors whose element order follows the column headers rather
 * than the order the tags are checked. Errors are printed and swallowed, so the getters can return
 * partial or empty data.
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

public class ServicesXMLReader {

	private Document document;

	private Vector singleData;

	private Vector rowData = new Vector();

	private Vector columnData = new Vector();

	private ArrayList nameList = new ArrayList();

	private ArrayList portList = new ArrayList();

	private ArrayList multiPartList = new ArrayList();

	private ArrayList multiPortList = new ArrayList();

	private ArrayList hostNameList = new ArrayList();

	private ArrayList countList = new ArrayList();

    /**
     * Concatenates each non-empty run of characters that ends at whitespace, tracking the last
     * whitespace index in pos; trailing text with no whitespace after it is dropped, so "x  y"
     * gives "x".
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

	public ServicesXMLReader(String fileName) {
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
			columnData.addElement("Host Name");
			columnData.addElement("Port Number");
			columnData.addElement("Multi Port");
			columnData.addElement("Multi Part");
			// Header order must match the order in which each row's elements are added below.
			columnData.addElement("Count");
			for (int i = 0; i < servicesCount; i++) {
				NodeList serviceNodeValue = nodesList.item(i).getChildNodes();
				int nodeCount = serviceNodeValue.getLength();
				for (int y = 0; y < nodeCount; y++) {
					Node subTags = serviceNodeValue.item(y);
					// Each check compares the tag name only; whitespace text nodes between tags
					// never match, and only the first child of a matching element is read, so an
					// empty element throws and stops all further reading.
					if ("name".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);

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
					if ("hostName".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);
						hostNameList.add(subNode.getNodeValue().trim());
					}
					if ("multiPort".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);
						multiPortList.add(subNode.getNodeValue().trim());
					}
					if ("count".equals(subTags.getNodeName())) {
						NodeList subList = subTags.getChildNodes();
						Node subNode = subList.item(0);
						countList.add(subNode.getNodeValue().trim());
					}
				}
			}
			// Index i of every list is taken to belong to the same service; a service missing any
			// of the six tags shifts later values onto other rows, or makes get throw once a list
			// runs short.
			for (int arrayCount = 0; arrayCount < nameList.size(); arrayCount++) {
				singleData = new Vector();
				singleData.addElement(nameList.get(arrayCount));
				singleData.addElement(hostNameList.get(arrayCount));
				singleData.addElement(portList.get(arrayCount));
				singleData.addElement(multiPortList.get(arrayCount));
				singleData.addElement(multiPartList.get(arrayCount));
				singleData.addElement(countList.get(arrayCount));
				rowData.addElement(singleData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void main(String[] args) {

		//Read the data from the XML data file
		String fileName = args.length > 0 ? args[0] : "D://ebpac//workflow//template//Services.xml";
		new ServicesXMLReader(fileName);
	}

	public Vector getColumnData() {
		return columnData;
	}

	public Vector getRowData() {
		return rowData;
	}

}
