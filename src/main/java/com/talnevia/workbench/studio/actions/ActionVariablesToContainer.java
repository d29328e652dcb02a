/*
 * Holds a container name, notes, a description and a list of variable pairs for an action, and
 * moves them into and out of XML. storeXML writes the inherited fields, then containername, notes,
 * description and one mapping element per pair. loadXML reads the same tags without regard to case
 * and rebuilds the pair list. The container name goes through EBPACUtility.appendVar on writing
 * and removeVar on reading, so the field holds the unwrapped name.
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

public class ActionVariablesToContainer extends ActionInf {
	private String containerName;

	/**
	 * Each element is a Vector whose index 0 is the workflow variable name and index 1 the
	 * container variable name. storeXML writes no mapping elements while this is null.
	 */
	private Vector mapping;

	private String notes;

	/**
	 * Starts empty rather than null, so a fresh action writes an empty description element.
	 */
	private String description = "";

	public ActionVariablesToContainer() {
		super();
		toStr = "Variable To Container Mapper";
	}

	public Element storeXML(Document document) {
		try {
			Element conToVar = document.createElement("ActionVariablesToContainer");
			storeXML(document, conToVar);

			Element conNameElement = document.createElement("containername");
			Text conText = document.createTextNode(EBPACUtility.appendVar(containerName));
			conNameElement.appendChild(conText);
			conToVar.appendChild(conNameElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			conToVar.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			conToVar.appendChild(desElement);

			
			// Pairs are written in list order, each as a mapping element holding wfvariable and
			// then containerVariable, which is the order loadXML reads them back.
			if(mapping != null){
				for (int i = 0; i < mapping.size(); i++) {
					Vector inner = (Vector) mapping.elementAt(i);
					Element mappingElement = document.createElement("mapping");
					conToVar.appendChild(mappingElement);
					
					Element wfVarName = document.createElement("wfvariable");
					Text wfVarText = document.createTextNode((String)inner.elementAt(0));
					wfVarName.appendChild(wfVarText);
					mappingElement.appendChild(wfVarName);
					
					Element conVarName = document.createElement("containerVariable");
					Text conVarText = document.createTextNode((String)inner.elementAt(1));
					conVarName.appendChild(conVarText);
					mappingElement.appendChild(conVarName);
				}
			}
			
			return conToVar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadXML(Node node) {
		// The list is built from scratch on every load, so earlier pairs are replaced. Input with
		// no mapping elements leaves an empty list rather than null.
		Vector outer = new Vector();
		NodeList nodeList = node.getChildNodes();
		Node nodes = null;
		String nodeName = null;
		String temp = null;
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodes = nodeList.item(i);
			nodeName = nodes.getNodeName();
			// A tag with no child text leaves the field it would set at its previous value.
			if ("containername".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setContainerName(EBPACUtility.removeVar(temp));
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setNotes(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setDescription(temp);
				}
			} else if ("mapping".equalsIgnoreCase(nodeName)) {
				NodeList argNodes = nodes.getChildNodes();
				Node argNode = null;
				String argNodeName = null;
				Vector inner = new Vector();
				boolean hasText = false;
				// Values are appended in document order whatever their tag. An empty child is
				// kept as an empty string, so each side keeps its position.
				for (int j = 0; j < argNodes.getLength(); j++) {
					argNode = argNodes.item(j);
					argNodeName = argNode.getNodeName();
					if ("wfvariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData().trim());
							hasText = true;
						} else {
							inner.addElement("");
						}
					} else if ("containerVariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData().trim());
							hasText = true;
						} else {
							inner.addElement("");
						}
					}
				}
				// A mapping whose children all lack text is dropped. One with text on either side
				// is kept, so wfvariable a with an empty containerVariable gives the pair [a, ""].
				if (hasText)
					outer.addElement(inner);
			}

		}
		setMapping(outer);
		setToString();
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getClassName() {
		return "ActionVariablesToContainer";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String argNotes) {
		notes = argNotes;
	}

	public String getContainerName() {
		return containerName;
	}

	public Vector getMapping() {
		return mapping;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public void setMapping(Vector mapping) {
		this.mapping = mapping;
	}

}
