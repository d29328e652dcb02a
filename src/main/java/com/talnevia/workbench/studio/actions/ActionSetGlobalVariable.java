/*
 * Holds four strings of a process action: a variable, a key, notes and a description. It moves
 * these values to and from XML. storeXML and loadXML use the same child tag names, and each first
 * runs the inherited ActionInf overload for the common content. loadXML refreshes the display text
 * only after every child is read. getVariables exposes the variable name as a one-entry map.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSetGlobalVariable extends ActionInf {
	
	private String notes;
	private String description;
	private String key;
	private String variable;
	
	public ActionSetGlobalVariable(){
		toStr="Set Global Variable";
	}
	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.actions.ActionInf#storeXML(org.w3c.dom.Document)
	 */
	public Element storeXML(Document document) {
		
		// Any exception is printed and null is returned rather than a partial element.
		try{
			Element setGlobal = document.createElement("ActionSetGlobalVariable");
			storeXML(document,setGlobal);

			Element varElement = document.createElement("variable");
			Text varText = document.createTextNode(variable);
			varElement.appendChild(varText);
			setGlobal.appendChild(varElement);
			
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
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
			
		}
	}

	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.actions.ActionInf#loadXML(org.w3c.dom.Node)
	 */
	public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		loadXML(node);
		// Children are matched by tag name ignoring case, and their text is trimmed. An empty
		// child leaves its field unchanged, and a repeated tag overwrites the earlier value.
		for(int i=0;i<node.getLength();i++) {
		  Node nodes=node.item(i);
			String nodeName=nodes.getNodeName();
	
			if("variable".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild()!=null) {
					setVariable(((org.w3c.dom.CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}
			else if("key".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild()!=null) {
					setKey(((org.w3c.dom.CharacterData)nodes.getFirstChild()).getData().trim());
					
				}
			}else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
					
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
					
				}
			}
		}
		// Called after the loop so the inherited display text sees all loaded fields.
		setToString();
	}

	@Override
	public String getClassName() {
		return "ActionSetGlobalVariable";
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * @return Returns the key.
	 */
	public String getKey() {
		return key;
	}
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @return Returns the variable.
	 */
	public String getVariable() {
		return variable;
	}
	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * @param key The key to set.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}
	/**
	 * @param variable The variable to set.
	 */
	public void setVariable(String variable) {
		this.variable = variable;
	}
	
	/**
	 * Returns a new map on each call. It is empty when variable is null. Otherwise it holds one
	 * entry from the variable name to the class name of that String, which is always
	 * java.lang.String; for example, counter maps to java.lang.String.
	 */
	public HashMap getVariables(){
		HashMap variables=new HashMap();
		if(variable!=null){
			variables.put(variable,variable.getClass().getName());
		}
		return variables;
	}

}
