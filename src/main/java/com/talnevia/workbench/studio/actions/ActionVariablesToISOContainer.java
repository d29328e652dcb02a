/*
 * Holds the settings of a workflow action that copies workflow variables into an ISO container
 * variable: a container name, notes, a description and a list of variable pairs. It converts them
 * to and from a DOM element. storeXML lets the base class write its settings, then writes one
 * child element per field and one mapping element per pair. loadXML reads the same tags back,
 * matching names case-insensitively, rebuilds the pair list and refreshes the display string.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionVariablesToISOContainer extends ActionInf {

	private String containerName;
	/**
	 * Vector of Vectors of Strings, where index 0 is the workflow variable name and index 1 is the
	 * container variable name; it stays null until set.
	 */
	private Vector mapping;
	private String notes;
	private String description = "";

	public ActionVariablesToISOContainer() {
		this.toStr = "Variables To ISOContainer"; // to string
	}
	
	/**
	 * Builds an element named after the class; any exception is printed and null is returned
	 * instead of a partly built element.
	 */
	public Element storeXML(Document document) {

		try {
			Element conToVar = document.createElement("ActionVariablesToISOContainer");

			super.storeXML(document, conToVar);

			Element conNameElement = document.createElement("containername");
			// The stored name passes through EBPACUtility.appendVar, and loadXML applies removeVar
			// to the text it reads back.
			Text conText = document.createTextNode(EBPACUtility.appendVar(containerName));
			conNameElement.appendChild(conText);
			conToVar.appendChild(conNameElement);

			// notes
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(this.notes);
			notesElement.appendChild(notesText);
			conToVar.appendChild(notesElement);

			// description
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(this.description);
			desElement.appendChild(desText);
			conToVar.appendChild(desElement);

			// mappings: workflow variable -> container variable
			if (mapping != null)
				for (int i = 0; i < mapping.size(); i++) {
					Vector inner = (Vector) mapping.elementAt(i);
					Element mappingElement = document.createElement("mapping");
					conToVar.appendChild(mappingElement);
					Element wfVarName = document.createElement("wfvariable");
					Text wfVarText = document.createTextNode((String) inner.elementAt(0));
					wfVarName.appendChild(wfVarText);
					mappingElement.appendChild(wfVarName);
					Element conVarName = document.createElement("containerVariable");
					Text conVarText = document.createTextNode((String) inner.elementAt(1));
					conVarName.appendChild(conVarText);
					mappingElement.appendChild(conVarName);
				}
			return conToVar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The whole child list goes to the base class first; this method then picks out only its own
	 * four tag names and skips every other child.
	 */
	public void loadXML(Node node) {
		Vector outer = new Vector();

		NodeList nodeList = node.getChildNodes();
		super.loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();

			if ("containername".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					// Only the first child is read, and it is cast to CharacterData, so the value
					// must be a single text-like node; an element with no children leaves the
					// field as it was.
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					this.setContainerName(EBPACUtility.removeVar(temp));
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					this.setNotes(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					this.setDescription(temp);
				}
			} else if ("mapping".equalsIgnoreCase(nodeName)) {
				NodeList argNodes = nodes.getChildNodes();
				Vector inner = new Vector();
				// Entries are appended in document order, so a mapping written by storeXML yields
				// [wfvariable, containerVariable]; an empty tag adds "" so the two positions stay
				// aligned.
				for (int j = 0; j < argNodes.getLength(); j++) {
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();

					if ("wfvariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData().trim());
						} else {
							inner.addElement("");
						}
					} else if ("containerVariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData().trim());
						} else {
							inner.addElement("");
						}
					}
				}
				// A mapping element with neither child tag is dropped rather than stored as an
				// empty pair.
				if (!inner.isEmpty()) {
					outer.addElement(inner);
				}
			}
		}
		// Replaces any previous mapping even when the XML has no mapping elements, which leaves an
		// empty Vector rather than null.
		this.setMapping(outer);
		this.setToString();
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getClassName() {
		return "ActionVariablesToISOContainer";
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String argNotes) {
		this.notes = argNotes;
	}

	public String getContainerName() {
		return this.containerName;
	}

	public Vector getMapping() {
		return this.mapping;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public void setMapping(Vector mapping) {
		this.mapping = mapping;
	}

}
