/*
 * Stores one variable name for an action and moves it into and out of XML. storeXML writes the
 * inherited fields and then a variable child under an ActionVariableToCachedRowSet element.
 * loadXML reads that child back, matching its tag without regard to case and trimming its text.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionVariableToCachedRowSet extends ActionInf {

	private String variable = null;

	public ActionVariableToCachedRowSet() {
		super();
		toStr = "ActionVariableToCachedRowSet";
	}

	public String getClassName() {
		return "ActionVariableToCachedRowSet";
	}

	public String getVariable() {
		return variable;
	}

	public String getDescription() {
		return null;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	/**
	 * Any exception while building the element is printed, and null is returned in place of a
	 * partial element.
	 */
	public Element storeXML(Document document) {
		try {
			Element conToVar = document.createElement("ActionVariableToCachedRowSet");
			storeXML(document, conToVar);

			Element nameSpaceElement = document.createElement("variable");
			Text nameSpaceText = document.createTextNode(variable);
			nameSpaceElement.appendChild(nameSpaceText);
			conToVar.appendChild(nameSpaceElement);

			return conToVar;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void loadXML(Node node) {
		NodeList nodeList = node.getChildNodes();
		Node nodes = null;
		String nodeName = null;
		String temp = null;
		loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++) {
			nodes = nodeList.item(i);
			nodeName = nodes.getNodeName();
			// A variable child with no content is skipped, so the name already held stays as it
			// was.
			if ("variable".equalsIgnoreCase(nodeName) && nodes.getFirstChild() != null) {
				temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
				setVariable(temp);
			} 

		}
		setToString();
	}

}
