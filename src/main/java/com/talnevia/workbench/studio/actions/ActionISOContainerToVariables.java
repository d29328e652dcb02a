/*
 * Holds the settings of an action that maps the fields of an ISO container to workflow variables:
 * a container name, notes, a description and a list of field-to-variable pairs. storeXML writes
 * these as child elements of an ActionISOContainerToVariables element, and loadXML reads the same
 * element names back, so the two must change together. loadXML finishes by replacing the whole
 * mapping list and calling setToString.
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

public class ActionISOContainerToVariables extends ActionInf {
	
	private String containerName;

	/**
	 * Each entry is a Vector whose element 0 is the container field name and whose element 1 is
	 * the workflow variable name. The field is null until it is set or loaded.
	 */
	private Vector mapping;

	private String notes;

	private String description = "";

	public ActionISOContainerToVariables() {
		toStr = "ISOContainer To Variables";
	}

	/**
	 * Builds the XML element describing this action, or returns null on failure.
	 */
	public Element storeXML(Document document) {

		try {
			Element conToVar = document.createElement("ActionISOContainerToVariables");

			// The two-argument storeXML is called before this action's own children are appended.
			storeXML(document, conToVar);

			Element conNameElement = document.createElement("ISOcontainername");

			// The name is wrapped by EBPACUtility.appendVar here and unwrapped by removeVar in
			// loadXML, so the field itself keeps the unwrapped name.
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

			// A null or empty mapping writes no mapping elements.
			if (mapping != null) {
				for (int i = 0; i < mapping.size(); i++) {
					// Writes one mapping element per pair. For example, the pair [Field2, amount]
					// becomes a mapping whose containerVariable is Field2 and whose wfvariable is
					// amount. Each pair must hold two Strings.
					Vector inner = (Vector) mapping.elementAt(i);

					Element mappingElement = document.createElement("mapping");

					conToVar.appendChild(mappingElement);

					Element conVarName = document.createElement("containerVariable");

					Text conVarText = document.createTextNode((String) inner.elementAt(0));

					conVarName.appendChild(conVarText);

					mappingElement.appendChild(conVarName);

					Element wfVarName = document.createElement("wfvariable");

					Text wfVarText = document.createTextNode((String) inner.elementAt(1));

					wfVarName.appendChild(wfVarText);

					mappingElement.appendChild(wfVarName);
				}
			}

			return conToVar;
		}

		catch (Exception e) {

			// Any failure while building, such as a cast error in a mapping pair, is printed and
			// returned to the caller as null.
			e.printStackTrace();

			return null;

		}

	}

	/**
	 * Child names are matched ignoring case and their text is trimmed. Elements with no child node
	 * are skipped, except inside a mapping where they read as empty strings, and unknown elements
	 * are ignored.
	 */
	public void loadXML(Node node) {
		Node nodes;

		String nodeName;

		Node argNode;

		String argNodeName;

		// Collects the pairs read here. It becomes the new mapping even when there are no mapping
		// children, in which case the mapping is an empty Vector, not null.
		Vector outer = new Vector();

		Vector inner;

		NodeList nodeList = node.getChildNodes();
		
		// The NodeList overload receives the same children before this action's own fields are
		// read.
		loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {

			nodes = nodeList.item(i);

			nodeName = nodes.getNodeName();

			if ("ISOcontainername".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null) {

					// The first child is cast to CharacterData and its data is trimmed, so
					// whitespace around the value is dropped.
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

				inner = new Vector();

				for (int j = 0; j < argNodes.getLength(); j++) {

					argNode = argNodes.item(j);

					argNodeName = argNode.getNodeName();

					if ("containerVariable".equalsIgnoreCase(argNodeName)) {

						if (argNode.getFirstChild() != null) {
							// An empty element adds "" so the pair keeps its position. For
							// example, an empty containerVariable followed by wfvariable amount
							// reads as ["", amount].
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData().trim());

						} else {
							inner.addElement("");
						}
					} else if ("wfvariable".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {

							inner.addElement(((CharacterData) argNode.getFirstChild()).getData().trim());

						} else {
							inner.addElement("");
						}

					}

				}

				// A mapping with no containerVariable or wfvariable child is dropped. The order of
				// entries in the inner Vector follows the order of the children in the XML.
				if (!inner.isEmpty()) {

					outer.addElement(inner);

				}

			}

		}

		this.setMapping(outer);

		// Called after every field has been loaded, so it sees the new values.
		setToString();

	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	/**
	 * Matches the element name written by storeXML.
	 */
	public String getClassName() {

		return "ActionISOContainerToVariables";

	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String argNotes) {

		this.notes = argNotes;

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
