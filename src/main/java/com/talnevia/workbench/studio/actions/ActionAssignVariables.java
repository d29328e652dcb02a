/*
 * Holds a variable-assignment action: notes, a description and a list of source-to-destination
 * variable pairs, kept as a Vector whose entries are two-element Vectors. storeXML writes these
 * under an ActionAssignVariables element, and loadXML reads the same child tags back and replaces
 * the whole mapping list. toHtmlString renders the current values as an HTML fragment. Both XML
 * methods call their ActionInf overloads first, and loadXML ends with setToString once every field
 * is loaded.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Basic Action to assign process variables from source variables to destination variables.
 */
public class ActionAssignVariables extends ActionInf {

	private String notes;

	private String description;

	/**
	 * Each element is a Vector whose index 0 is the source variable name and index 1 the
	 * destination; storeXML casts both to String.
	 */
	private Vector mapping;

	public ActionAssignVariables() {
		super();
		toStr = "Variable Mapper";
	}

	public String getClassName() {
		return "ActionAssignVariables";
	}

	public String getDescription() {
		return description;
	}

	public Vector getMapping() {
		return mapping;
	}

	public String getNotes() {
		return notes;
	}

	public void setDescription(String string) {
		description = string;
	}

	public void setMapping(Vector vector) {
		mapping = vector;
	}

	public void setNotes(String string) {
		notes = string;
	}

	/**
	 * Internal method to create the element for this class requried to preserve the data.
	 * 
	 * @param doc
	 * @return Element
	 */
	public Element storeXML(Document doc) {

		try {
			Element conToVar = doc.createElement("ActionAssignVariables");
			// The ActionInf overload gets the new element before any child is added here, so
			// anything it appends comes before notes, description and mapping.
			storeXML(doc, conToVar);

			/* Notes */
			Element notesElement = doc.createElement("notes");
			Text notesText = doc.createTextNode(notes);
			notesElement.appendChild(notesText);
			conToVar.appendChild(notesElement);

			/* Description */
			Element desElement = doc.createElement("description");
			Text desText = doc.createTextNode(description);
			desElement.appendChild(desText);
			conToVar.appendChild(desElement);

			/* Mapping */
			if (mapping != null) {

				for (int i = 0; i < mapping.size(); i++) {
					// Only indexes 0 and 1 are read: a pair of a and b becomes a mapping element
					// with a source child holding a and a destination child holding b.
					Vector inner = (Vector) mapping.elementAt(i);
					Element mappingElement = doc.createElement("mapping");
					conToVar.appendChild(mappingElement);

					Element wfVarName = doc.createElement("source");
					Text wfVarText = doc.createTextNode((String) inner.elementAt(0));
					wfVarName.appendChild(wfVarText);
					mappingElement.appendChild(wfVarName);

					Element conVarName = doc.createElement("destination");
					Text conVarText = doc.createTextNode((String) inner.elementAt(1));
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

	/**
	 * To load the Action XML
	 */
	public void loadXML(Node node) {

		// The mapping list is rebuilt from scratch. After loading it is never null and holds only
		// the pairs found in this node, and it is empty when there are no mapping tags.
		Vector outer = new Vector();

		NodeList nodeList = node.getChildNodes();

		// Tag names below are matched ignoring case and their text is trimmed. A notes or
		// description tag with no child leaves the current value unchanged.
		loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {

			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();

			if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setNotes(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setDescription(temp);
				}
			} else if ("mapping".equalsIgnoreCase(nodeName)) {

				NodeList argNodes = nodes.getChildNodes();
				Vector inner = new Vector();

				for (int j = 0; j < argNodes.getLength(); j++) {
					Node argNode = argNodes.item(j);
					String argNodeName = argNode.getNodeName();

					if ("source".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							// Values are appended in the order the tags appear, not by name, so
							// index 0 is whichever of source or destination came first; an empty
							// tag adds an empty string.
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData()
									.trim());
						} else {
							inner.addElement("");
						}
					} else if ("destination".equalsIgnoreCase(argNodeName)) {
						if (argNode.getFirstChild() != null) {
							inner.addElement(((CharacterData) argNode.getFirstChild()).getData()
									.trim());
						} else {
							inner.addElement("");
						}
					}
				}

				// A mapping element with neither a source nor a destination tag is dropped.
				if (!inner.isEmpty()) {
					outer.addElement(inner);
				}
			}
		}

		setMapping(outer);
		setToString();
	}

	public String toHtmlString() {

		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription()
				+ "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + getNotes() + "</font><br>");

		
		Vector mapList = getMapping();
		// A null mapping skips this whole section, but an empty list still prints the Mapped
		// Variables heading with no rows. A null description or notes prints as the text null
		// through string concatenation.
		if (mapList != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");

			strBuf.append("Mapped Variables:<br>");
			
			for (int i = 0; i < mapList.size(); i++) {

				Vector parameter = (Vector) mapList.elementAt(i);

				strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
				strBuf.append("&nbsp&nbsp&nbsp&nbsp;");

				strBuf.append("<font color=#8B3E2F>" + parameter.get(0)
						+ "</font>&nbsp;=>&nbsp;");
				strBuf.append("<font color=#8B3E2F>" + parameter.get(1)
						+ "</font><br>");

			}

		}
		return strBuf.toString();

	}

}
