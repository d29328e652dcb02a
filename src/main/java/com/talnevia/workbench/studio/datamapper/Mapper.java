/*
 * Writes mapping rows to an XML file and reads them back into DataMapperDataModel. save turns each
 * row, a Vector of source, destination and function strings, into a mapping element under a
 * mapping-list root. It then adds a location element holding the model's source and destination
 * locations and writes the result to the model's save location. load parses such a file and
 * refills the model's mapping list and both locations. One DocumentBuilder from the crimson
 * factory is created in the constructor and reused.
 */
package com.talnevia.workbench.studio.datamapper;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

class Mapper {

	private DocumentBuilderFactory factory;
	private DocumentBuilder builder;
	private Document doc;
	private Element mappingList;
	private Element mapping;
	private Element rootElement;
	private NodeList list;
	private Vector data;
	private DataMapperDataModel dataModel;

    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());

	/**
	 * If the factory cannot make a builder, the exception is only logged and builder stays null.
	 */
	Mapper(DataMapperDataModel dataModel) {
		try {
			factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
			builder = factory.newDocumentBuilder();
			this.dataModel = dataModel;
		} catch (ParserConfigurationException e) {
			bpmsLogger.logException(e,Level.SEVERE);
		}
	}

	/**
	 * Starts a fresh document on each save, so rows from an earlier save do not carry over. It
	 * must run before createMapping, which appends to mappingList.
	 */
	private void createRoot() {
		doc = builder.newDocument();
		mappingList = doc.createElement("mapping-list");
		doc.appendChild(mappingList);
	}

	/**
	 * Each row must hold at least three Strings. Element 0 becomes the source text, 1 the
	 * destination text, and 2 both the source's function attribute and a separate function
	 * element. The location element follows all mappings.
	 */
	private void createMapping() {
		for (int i = 0; i < data.size(); i++) {
			mapping = doc.createElement("mapping");
			mappingList.appendChild(mapping);
			Vector temp = (Vector) data.elementAt(i);
			Element source = doc.createElement("source");
			Text sourceText = doc
					.createTextNode((String) temp.elementAt(0));
			source.setAttribute("function", (String) temp.elementAt(2));
			source.appendChild(sourceText);
			mapping.appendChild(source);
			Element destination = doc.createElement("destination");
			Text destinationText = doc
					.createTextNode((String) temp.elementAt(1));
			destination.appendChild(destinationText);
			mapping.appendChild(destination);
			Element functionLocation = doc.createElement("function");
			Text functionText = doc
					.createTextNode((String) temp.elementAt(2));
			functionLocation.appendChild(functionText);
			mapping.appendChild(functionLocation);
		}
		Element location = doc.createElement("location");
		mappingList.appendChild(location);
		Element srcLocation = doc.createElement("source");
		String sourceLocation = dataModel.getSourceLocation();
		Text srcText = doc.createTextNode(sourceLocation);
		srcLocation.appendChild(srcText);
		location.appendChild(srcLocation);
		Element destLocation = doc.createElement("destination");
		String destinationLocation = dataModel.getDestinationLocation();
		Text destText = doc.createTextNode(destinationLocation);
		destLocation.appendChild(destText);
		location.appendChild(destLocation);
	}

	/**
	 * doc is cast to the crimson XmlDocument to write it, so the factory is crimson's (the
	 * JVM's default parser may be another). An existing file is overwritten. data is cleared afterwards.
	 */
	public void save(Vector argData) {

		data = argData;

		createRoot();
		createMapping();
		if (doc != null) {
			try {
				File saveFile = new File(dataModel.getSaveLocation());
				XmlDocument document;
				if (!saveFile.exists()) {
					// The save location must contain a file separator, because the directory to
					// create is everything before the last one.
					String directoryPath = dataModel.getSaveLocation();
					directoryPath = directoryPath.substring(0, directoryPath
							.lastIndexOf(SystemProperty.fileSeparator));
					File directory = new File(directoryPath);
					directory.mkdirs();
					document = (XmlDocument) doc;
					FileOutputStream out = new FileOutputStream(saveFile);
					try {
						document.write(out);
					} finally {
						out.close();
					}
				} else {
					document = (XmlDocument) doc;
					FileOutputStream out = new FileOutputStream(saveFile);
					try {
						document.write(out);
					} finally {
						out.close();
					}
				}
			} catch (FileNotFoundException e) {
			    bpmsLogger.logException(e,Level.SEVERE);
			} catch (IOException e) {
			    bpmsLogger.logException(e,Level.SEVERE);
			}
		}
		data = null;
	}

	/**
	 * Only direct children of the root named mapping or location are handled; whitespace text
	 * nodes report the name #text and are skipped by the name checks. On a parse or I/O failure
	 * the trace is printed and the model is left unchanged.
	 */
	public void load(String mappingFilePath) {
		try {
			doc = builder.parse(new File(mappingFilePath));
			rootElement = doc.getDocumentElement();
			list = rootElement.getChildNodes();
		} catch (Exception io) {
			io.printStackTrace();
			return;
		}
		Vector inner;
		data = new Vector();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			String nodeName = node.getNodeName();
			if (nodeName.equals("mapping")) {
				inner = new Vector();
				NodeList mappingNodeList = node.getChildNodes();
				Node mappingNode;
				Node prevSourceNode = null;
				String temp;
				for (int j = 0; j < mappingNodeList.getLength(); j++) {
					mappingNode = mappingNodeList.item(j);
					String mappingNodeName = mappingNode.getNodeName();
					if (mappingNodeName.equals("source")) {
						temp = ((CharacterData) mappingNode.getFirstChild())
								.getData().trim();
						// Insertion by position needs source to come before destination inside a
						// mapping, because inserting at index 1 into an empty Vector throws
						// ArrayIndexOutOfBoundsException. Both elements need a text child, since
						// getFirstChild is cast without a null check.
						inner.insertElementAt(temp, 0);
						prevSourceNode = mappingNode;
					} else if (mappingNodeName.equals("destination")) {
						temp = ((CharacterData) mappingNode.getFirstChild())
								.getData().trim();
						inner.insertElementAt(temp, 1);
						if (prevSourceNode != null) {
							NamedNodeMap nodeMap = prevSourceNode
									.getAttributes();
							// The function comes from the source element's function attribute, not
							// from the function element, which load ignores. A missing attribute
							// gives an empty string.
							Node function = nodeMap.getNamedItem("function");
							String functionNode = "";
							if (function != null)
								functionNode = function.getNodeValue();
							if (functionNode != null)
								inner.insertElementAt(functionNode, 2);
							else
								inner.add(2, "");
							// Clearing the reference means a second destination without a new
							// source in between gets no function entry.
							prevSourceNode = null;
						}
					}
				}
				// The same data Vector is handed to the model after every row, so the model's list
				// grows as rows are added. A file with no mappings leaves the model's list as it
				// was.
				if (!inner.isEmpty()) {
					data.addElement(inner);
					dataModel.setMappingList(data);
				}
			} else if (nodeName.equals("location")) {
				NodeList locationList = node.getChildNodes();
				Node locationNode;
				for (int k = 0; k < locationList.getLength(); k++) {
					locationNode = locationList.item(k);
					String locationNodeName = locationNode.getNodeName();
					// Unlike the mapping branch, empty location elements are allowed: a null first
					// child leaves the model's location unchanged.
					if (locationNodeName.equals("destination")) {
						Object destinationLocation = (CharacterData) locationNode
								.getFirstChild();
						if (null != destinationLocation) {
							destinationLocation = ((CharacterData) locationNode
									.getFirstChild()).getData().trim();
							dataModel.setDestinationLocation(destinationLocation
									.toString());
						}
					} else if (locationNodeName.equals("source")) {
						Object sourceLocation = (CharacterData) locationNode
								.getFirstChild();
						if (null != sourceLocation) {
							sourceLocation = ((CharacterData) locationNode
									.getFirstChild()).getData().trim();
							dataModel.setSourceLocation(sourceLocation.toString());
						}
					}

				}
			}
		}
	}
}
