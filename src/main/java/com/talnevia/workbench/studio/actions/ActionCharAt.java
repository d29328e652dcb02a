/*
 * Holds a character-at action with variable, position and return-type settings, and writes them to
 * and reads them from a DOM element. storeXML prefixes the variable and position with '$', and
 * loadXML drops the first character of each to get them back, so the two methods must change
 * together. rettype is stored without a prefix. Notes and description are kept only in memory,
 * because neither method writes or reads them.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCharAt extends ActionInf {
	private String variable;
	private String position;
	private String rettype;
	private String notes;
	private String description = "";

	public ActionCharAt() {
		toStr = "CharAt Function";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String value) {
		this.variable = value;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String value) {
		this.position = value;
	}

	public String getRetType() {
		return rettype;
	}

	public void setRetType(String value) {
		this.rettype = value;
	}

	public Element storeXML(Document document) {
		try {
			Element element = document.createElement("ActionCharAt");
			storeXML(document, element);

			Element variableElement = document.createElement("variable");
			// The '$' char concatenates with the String, e.g. "idx" is saved as "$idx". A null
			// field is saved as an empty element. loadXML strips exactly one leading character to undo
			// this.
			Text variableText = document.createTextNode('$' + variable);
			// The text node is built even when the field is null but is attached only when the
			// field is set. A null variable therefore leaves an empty variable element, which
			// loadXML then skips.
			if (variable != null)
				variableElement.appendChild(variableText);
			element.appendChild(variableElement);

			Element positionElement = document.createElement("position");
			Text positionText = document.createTextNode('$' + position);
			if (position != null)
				positionElement.appendChild(positionText);
			element.appendChild(positionElement);

			Element rettypeElement = document.createElement("rettype");
			// rettype is written without the '$' prefix, and loadXML reads it back unchanged.
			Text rettypeText = document.createTextNode(rettype);
			rettypeElement.appendChild(rettypeText);
			element.appendChild(rettypeElement);
			return element;
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	/**
	 * The inherited loadXML runs on the children first. Element names match case-insensitively,
	 * and setToString runs once after the loop.
	 */
	public void loadXML(Node node) {
		NodeList children = node.getChildNodes();
		loadXML(children);
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			String childName = child.getNodeName();

			if ("variable".equalsIgnoreCase(childName)) {
				if (child.getFirstChild() != null) {
					String variableValue = ((CharacterData) child.getFirstChild()).getData().trim();
					// Removes exactly one character after trimming, so " $idx " becomes "$idx" and
					// then "idx". A value saved without the prefix would lose its first real
					// character.
					setVariable(variableValue.substring(1));
				}
			} else if ("position".equalsIgnoreCase(childName)) {
				if (child.getFirstChild() != null) {
					String positionValue = ((CharacterData) child.getFirstChild()).getData().trim();
					setPosition(positionValue.substring(1));
				}
			} else if ("rettype".equalsIgnoreCase(childName)) {
				if (child.getFirstChild() != null)
					setRetType(((CharacterData) child.getFirstChild()).getData().trim());
			}
		}
		setToString();
	}

	public String getClassName() {
		return "ActionCharAt";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
