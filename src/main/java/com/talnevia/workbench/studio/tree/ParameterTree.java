/*
 * Loads a template definition's parameters from XML into parameterData as a vector of [name,
 * value] pairs and offers "Add Parameter" and "Set Parameter" popup items. Construction reads the
 * template's own definition file first. When that read finds no parameter element, it falls back
 * to a default file chosen by the drawing's builder type. "Set Parameter" hands the current pairs
 * to SetParameterDialog and stores what it returns.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ParameterTree extends EBPACTreeNode implements ActionListener {

	private TemplateDefinitionTreeNode tempDefnTreeNode;

	private ProcessDrawing studio;

	private JMenuItem menuItem[];

	private Vector parameterData;

	public ParameterTree(TemplateDefinitionTreeNode node, ProcessDrawing std) {
		this.tempDefnTreeNode = node;
		studio = std;
		menuItem = new JMenuItem[2];
		menuItem[0] = new JMenuItem("Add Parameter");
		menuItem[0].addActionListener(this);
		menuItem[1] = new JMenuItem("Set Parameter");
		menuItem[1].addActionListener(this);
		// A false result from the first read surfaces as FileNotFoundException, which triggers the
		// fallback; errors from the fallback are logged, and the first exception is logged too.
		// Other I/O, parser or SAX failures on the first read are only logged, with no fallback,
		// and parameterData stays null.
		try {
			updateParameterList(true);
		} catch (FileNotFoundException e) {
			try {
				updateParameterList(false);
			} catch (IOException e1) {
				bpmsLogger.logException(e1);
			} catch (ParserConfigurationException e1) {
				bpmsLogger.logException(e1);
			} catch (SAXException e1) {
				bpmsLogger.logException(e1);
			}
			bpmsLogger.logException(e);
		} catch (IOException e) {
			bpmsLogger.logException(e);
		} catch (ParserConfigurationException e) {
			bpmsLogger.logException(e);
		} catch (SAXException e) {
			bpmsLogger.logException(e);
		}
	}

	public Object clone() {
		return super.clone();
	}

	/**
	 * updateParameterList - It sets the parameter list
	 * 
	 * @param status -
	 *            boolean
	 */
	private void updateParameterList(boolean status) throws IOException, ParserConfigurationException, SAXException {		
		if (status) {
			Hashtable tempDetails = tempDefnTreeNode.getTempDetails();
			// No separator is inserted after FilePath, so it must end with one: FilePath "/data/",
			// TemplateName "Orders" and TemplateDefName "Approve" give "/data/Orders/Approve.xml"
			// with "/" as the separator.
			String fileName = (String) tempDetails.get("FilePath") + (String) tempDetails.get("TemplateName")
					+ SystemProperty.getFileSeparator() + tempDetails.get("TemplateDefName")
					+ ".xml";
			boolean flag = readXMLFile(fileName);
			if (!flag) {
				throw new FileNotFoundException();
			}
		} else {
			
			// The property key is "default" plus the builder type; for example, builder type "X"
			// looks up "defaultX". The read's result is ignored, so a file with no parameter
			// element leaves parameterData unchanged.
			String fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("default"+studio.getBuilderType());
			readXMLFile(fileName);
		}
	}

	/**
	 * 
	 * @param evt -
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource().equals(menuItem[0])) {
			new AddParameterDialog(studio);
		}
		if (evt.getSource().equals(menuItem[1])) {
			// parameterData is replaced by whatever getResultData returns once the dialog
			// constructor has returned.
			SetParameterDialog dlg = new SetParameterDialog(studio, this.parameterData);
			this.parameterData = dlg.getResultData();
		}
	}

	/**
	 * @return JPopupMenu
	 */
	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		return menu;
	}

	public Vector getParameterData() {
		return parameterData;
	}

	/**
	 * Reads the Xml file and returns a status of true or false
	 * 
	 * @param fileName -
	 *            FilePath
	 * @return boolean
	 */
	private boolean readXMLFile(String fileName) throws ParserConfigurationException, SAXException, IOException {
		// status becomes true as soon as a parameter element is found, even one without element
		// children.
		boolean status = false;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// External entities are not resolved
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder docBuilder = factory.newDocumentBuilder();
		Document document = docBuilder.parse(new File(fileName));
		Element templateDef = document.getDocumentElement();
		NodeList list = templateDef.getChildNodes();
		for (int ii = 0; ii < list.getLength(); ii++) {
			Node node = list.item(ii);
			String nodeName = node.getNodeName();
			// Only direct children of the root are checked, with the tag matched
			// case-insensitively. Each match starts a new vector, so with several parameter
			// elements only the last one's pairs are kept.
			if ("parameter".equalsIgnoreCase(nodeName)) {
				parameterData = new Vector();
				status = true;
				NodeList list1 = node.getChildNodes();
				for (int i = 0; i < list1.getLength(); i++) {
					Vector inner = new Vector();
					Node node1 = list1.item(i);
					String node1Name = node1.getNodeName();
					// Only element children are used. Each becomes [tagName,
					// trimmed text]; for example, <timeout> 30 </timeout> gives ["timeout", "30"].
					// A child without text or CDATA as its first child gives an empty string.
					if (node1.getNodeType() == Node.ELEMENT_NODE) {
						inner.addElement(node1Name);
						Node firstChild = node1.getFirstChild();
						inner.addElement(firstChild instanceof CharacterData ? ((CharacterData) firstChild).getData().trim() : "");
						parameterData.add(inner);
					}
				}
			}
		}
		return status;
	}

	public String toString() {
		return "Parameter";
	}
}
