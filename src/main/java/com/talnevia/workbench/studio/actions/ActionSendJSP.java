/*
 * Holds a send-JSP action step's JSP file name, description and notes, and converts them to and
 * from a DOM element. storeXML and loadXML let the ActionInf overloads handle the shared part
 * before processing this class's own children. loadXML then refreshes the display text.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSendJSP extends ActionInf {

	private String jspFileName;

	private String notes;

	private String description;

	/**
	 * The description starts empty, while the file name and notes stay null until they are set or
	 * loaded.
	 */
	public ActionSendJSP() {
		description = "";
		toStr = "Send JSP";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getJSPFileName() {
		return jspFileName;
	}

	public void setJSPFileName(String argJSPFileName) {
		jspFileName = argJSPFileName;
	}

	/**
	 * Writes the jspFileName, description and notes children after the superclass content; on any
	 * exception the trace is printed and null is returned.
	 */
	public Element storeXML(Document document) {
		try {
			Element eval = document.createElement("ActionSendJSP");
			storeXML(document, eval);
			Element variableElement = document.createElement("jspFileName");
			Text variableText = document.createTextNode(jspFileName);
			variableElement.appendChild(variableText);
			eval.appendChild(variableElement);
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			eval.appendChild(desElement);
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			eval.appendChild(notesElement);
			return eval;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Matches the child names without regard to case and trims each value. An element with no
	 * child keeps the current field value. Only the first child node is read as character data.
	 */
	public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("jspFileName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setJSPFileName(((CharacterData) nodes.getFirstChild())
							.getData().trim());
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());
			}
		}
		// Called after the loop so the display text uses the loaded values.
		setToString();
	}

	public String getClassName() {
		return "ActionSendJSP";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

}
