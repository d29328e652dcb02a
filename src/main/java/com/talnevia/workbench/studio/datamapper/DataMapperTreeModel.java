package com.talnevia.workbench.studio.datamapper;

import com.talnevia.workbench.studio.process.Variable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The data mapper's source and destination tree: a DOM document (an XML file, a properties file,
 * or a list of variables or container fields) shown as a tree of element names, so a dragged
 * path "root/child" is the element's XPath.
 */
public class DataMapperTreeModel extends DefaultTreeModel {

	private Document document;

	public DataMapperTreeModel() {
		super(new DefaultMutableTreeNode());
	}

	/** One element per variable under the root "Variables". */
	public DataMapperTreeModel(Vector variables) {
		this();
		loadList(variables, "Variables");
	}

	/** One element per key, holding its value, under the root "Properties". */
	public DataMapperTreeModel(File propertiesFile) throws IOException {
		this();
		Properties properties = new Properties();
		FileInputStream in = new FileInputStream(propertiesFile);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		Element root = newDocument("Properties");
		for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			Element element = document.createElement(key);
			element.appendChild(document.createTextNode(properties.getProperty(key)));
			root.appendChild(element);
		}
		build();
	}

	public DataMapperTreeModel(String xmlPath) throws IOException, SAXException {
		this();
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlPath));
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
		build();
	}

	/** The fields of a container, under the root "Container". */
	public void loadXML(Vector fields) {
		loadList(fields, "Container");
	}

	/** The fields of a batch container, under the root "BatchContainer". */
	public void loadBatch(Vector fields) {
		loadList(fields, "BatchContainer");
	}

	public Document getDocumentObject() {
		return document;
	}

	private void loadList(Vector list, String rootName) {
		Element root = newDocument(rootName);
		for (int i = 0; list != null && i < list.size(); i++) {
			Object item = list.elementAt(i);
			Element element = document.createElement(item instanceof Variable ? ((Variable) item).getName() : item.toString());
			element.appendChild(document.createTextNode(""));
			root.appendChild(element);
		}
		build();
	}

	private Element newDocument(String rootName) {
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
		Element root = document.createElement(rootName);
		document.appendChild(root);
		return root;
	}

	private void build() {
		setRoot(node(document.getDocumentElement()));
	}

	private DefaultMutableTreeNode node(Element element) {
		DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(element.getNodeName());
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
			if (child instanceof Element)
				treeNode.add(node((Element) child));
		return treeNode;
	}
}
