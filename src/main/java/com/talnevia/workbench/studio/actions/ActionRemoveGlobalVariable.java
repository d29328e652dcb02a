/*
 * Holds the settings of a Remove Global Variable action, chiefly the key that names the global
 * value, plus a description and notes, and turns them to and from a DOM element. storeXML builds
 * an ActionRemoveGlobalVariable element, hands it to the inherited storeXML overload, then appends
 * key, notes and description children. loadXML reads those same children back by name. The dialog
 * in this package fills its fields from these getters and writes edits back through the setters.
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
 * This class is used to Remove the value from Global Object
 * 
 */
public class ActionRemoveGlobalVariable extends ActionInf {
	private static final String dataType = "java.lang.Object";

	private String classname;

	private String methodname;

	private String returnVariable;

	private String classVariable;

	private Vector parameter;

	private Vector constructors;

	private String description = "";

	private String notes;

	/**
	 * Starts as the empty string, and loadXML replaces it only when a key element has a child
	 * node.
	 */
	private String key = "";

	public ActionRemoveGlobalVariable() {
		// Sets the inherited toStr field to this action's label text.
		toStr = "Remove Global Variable";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String keys) {
		key = keys;
	}

	public String getMethodName() {
		return (methodname);
	}

	public void setMethodName(String argVariable) {
		methodname = argVariable;
	}

	public String getClsName() {
		return (classname);
	}

	public void setClsName(String argVariable) {
		classname = argVariable;
	}

	public String getReturn() {
		return (returnVariable);
	}

	public void setReturn(String argVariable) {
		returnVariable = argVariable;
	}

	public void setParameter(Vector argParameter) {
		parameter = argParameter;
	}

	public Vector getParameter() {
		return (parameter);
	}

	public void setConstructors(Vector argConstructors) {
		constructors = argConstructors;
	}

	public Vector getConstructors() {
		return (constructors);
	}

	public Element storeXML(Document document) {
		try {
			Element setGlobal = document.createElement("ActionRemoveGlobalVariable");
			// Called before the key, notes and description children are added, so anything it
			// appends comes first in the element.
			storeXML(document, setGlobal);

			Element keyElement = document.createElement("key");
			Text keyText = document.createTextNode(key);
			keyElement.appendChild(keyText);
			setGlobal.appendChild(keyElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			setGlobal.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			setGlobal.appendChild(desElement);

			return setGlobal;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void loadXML(Node node) {
		Vector constructor = new Vector();
		Vector paramter = new Vector();

		NodeList nodeList = node.getChildNodes();

		// The inherited overload is given the same child list before this loop reads the fields of
		// this action.
		loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();

			// Names match ignoring case, so a KEY element is read the same as key, and if a name
			// repeats, the last one with text wins. Only the first child is read, and it is cast
			// to CharacterData, so that child must be a text or CDATA node. An element with no
			// children leaves its field as it was.
			if (("key").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String key = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setKey(key);
				}
			}

			if (("description").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String des = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setDescription(des);
				}
			}

			if (("notes").equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String notess = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setNotes(notess);
				}
			}
		}
	}

	public String getClassName() {
		return ("ActionRemoveGlobalVariable");
	}

	public String getClassVariable() {
		return (classVariable);
	}

	public void setClassVariable(String classVariable) {
		this.classVariable = classVariable;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

}
