/*
 * Holds the settings of an action that maps variables of one container onto another: source and
 * destination container names, notes, description and a list of variable pairs. storeXML writes
 * these under an ActionContainerToContainer element, and loadXML reads the same child elements
 * back. Each method hands the common action fields to the inherited overload. Container names are
 * wrapped with EBPACUtility.appendVar on the way out and unwrapped with removeVar on the way in.
 * Notes, description and pair values are written as given and trimmed when read.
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

public class ActionContainerToContainer extends ActionInf {

	private String sourceContainerName;

	private String destinationContainerName;

	private String notes;

	private String description = "";

	/**
	 * Each entry is a Vector whose index 0 is the source variable name and index 1 the destination
	 * variable name.
	 */
	private Vector mapping;

	public ActionContainerToContainer() {
		// Sets the inherited display label that a new action starts with.
		toStr = "Container To Container Mapper";
	}

	/**
	 * If building fails, for example on an empty pair vector or a non-String value, the exception
	 * is printed and the method returns null instead of a partial element.
	 */
	@Override
	public Element storeXML(Document document) {
		try {
			Element conToCon = document
					.createElement("ActionContainerToContainer");
			storeXML(document, conToCon);

			// Container Name1
			Element conNameElement = document
					.createElement("sourcecontainername");
			Text conText = document.createTextNode(EBPACUtility
					.appendVar(sourceContainerName));
			conNameElement.appendChild(conText);
			conToCon.appendChild(conNameElement);

			// Container Name2
			Element conNameElement1 = document
					.createElement("destinationcontainername");
			Text conText1 = document.createTextNode(EBPACUtility
					.appendVar(destinationContainerName));
			conNameElement1.appendChild(conText1);
			conToCon.appendChild(conNameElement1);

			// Notes
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			conToCon.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			conToCon.appendChild(desElement);

			// Mapping
			if (mapping != null) {
				// Each pair becomes one mapping element. A pair holding only a source writes an
				// empty destination; for example, ["a"] gives sourcecontainerVariable "a" and an
				// empty destinationcontainervariable.
				for (int i = 0; i < mapping.size(); i++) {
					Vector inner = (Vector) mapping.elementAt(i);
					Element mappingElement = document.createElement("mapping");
					conToCon.appendChild(mappingElement);

					// Source Container Variable
					Element conVarName = document
							.createElement("sourcecontainerVariable");
					Text conVarText = document.createTextNode((String) inner
							.elementAt(0));
					conVarName.appendChild(conVarText);
					mappingElement.appendChild(conVarName);

					// Destination Container Variable
					Element wfVarName = document
							.createElement("destinationcontainervariable");
					Text wfVarText = document.createTextNode(inner.size() > 1
							? (String) inner.elementAt(1) : "");
					wfVarName.appendChild(wfVarText);
					mappingElement.appendChild(wfVarName);
				}
			}
			return conToCon;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void loadXML(Node node) {
		Node nodes;
		Vector outer = new Vector();
		Vector inner;
		NodeList nodeList = node.getChildNodes();
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if ("sourcecontainername".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setSourceContainerName(EBPACUtility.removeVar(temp));
				}
			} else if ("destinationcontainername".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setDestinationContainerName(EBPACUtility.removeVar(temp));
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setNotes(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setDescription(temp);
				}
			} else if ("mapping".equalsIgnoreCase(nodeName)) {
				// Example: a mapping holding only destinationcontainervariable "x" becomes ["",
				// "x"].
				NodeList argNodes = nodes.getChildNodes();
				inner = new Vector();
				inner.setSize(2);
				// Values are placed by element name, source first, and an empty side is stored as
				// an empty string. Entries with no values are dropped.
				for (int j = 0; j < argNodes.getLength(); j++) {
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();
					if ("sourcecontainerVariable"
							.equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.setElementAt(((CharacterData) argNode
									.getFirstChild()).getData().trim(), 0);
						}
					} else if ("destinationcontainervariable"
							.equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.setElementAt(((CharacterData) argNode
									.getFirstChild()).getData().trim(), 1);
						}
					}
				}
				if (inner.elementAt(0) != null || inner.elementAt(1) != null) {
					if (inner.elementAt(0) == null) {
						inner.setElementAt("", 0);
					}
					if (inner.elementAt(1) == null) {
						inner.setElementAt("", 1);
					}
					outer.addElement(inner);
				}
			}
		}
		// The mapping is always replaced, so a node with no mapping children leaves an empty
		// Vector rather than the old pairs. setToString runs last, after every field is set.
		setMapping(outer);
		setToString();

	}

	@Override
	public String getClassName() {
		return "ActionContainerToContainer";
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String getDestinationContainerName() {
		return destinationContainerName;
	}

	public Vector getMapping() {
		return mapping;
	}

	public String getNotes() {
		return notes;
	}

	public String getSourceContainerName() {
		return sourceContainerName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDestinationContainerName(String destinationContainerName) {
		this.destinationContainerName = destinationContainerName;
	}

	public void setMapping(Vector mapping) {
		this.mapping = mapping;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setSourceContainerName(String sourceContainerName) {
		this.sourceContainerName = sourceContainerName;
	}

}
