package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The Load Properties action holds the name of the mapping file used
 * when loading properties.
 * 
 */
public class ActionLoadProperties extends ActionInf {
	
	/** The mapping file name. */
	private String mappingFile;
	
	/** Text describing this instance of the class. */
	private String notes;	
	
	/**
	 * Starts as an empty string; mappingFile and notes start as null.
	 */
	private String description;

	/**
	 * Creates the action with an empty description and its default display text.
	 */
	public ActionLoadProperties() {
		super();
		
		description = "";
		toStr = "Load Properties"; 
	}	

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}
	
	/**
	 * Retrieves the name of the mapping file used by the action.
	 * 
	 * @return The name of the mapping file used by the action.
	 */
	public String getMappingFile() {
		return mappingFile;
	}

	/**
	 * Sets the name of the mapping file used by the action.
	 * 
	 * @param mappingFile The name of the mapping file used by the action.
	 */
	public void setMappingFile(String mappingFile) {
		this.mappingFile = mappingFile;
	}

	/**
	 * Matches the element name written by storeXML.
	 */
	public String getClassName() {
		return "ActionLoadProperties";
	}

	/**
	 * Unlike the JMS action, names here must match exactly, case included. Only the first child is
	 * read and trimmed. It must be a text or CDATA node. A missing or empty element leaves the
	 * field unchanged.
	 */
	public void loadXML(Node node) {
		String 	nodeName;		
		NodeList nodes = node.getChildNodes();
		// The NodeList overload is given all children before this class picks out its own.
		this.loadXML(nodes);
		for (int i = 0 ; i < nodes.getLength(); i++) {
			Node childNode = nodes.item(i);
			nodeName = childNode.getNodeName(); 
			if ( "mappingFile".equals(nodeName) ) {
				if ( childNode.getFirstChild() != null ) {					
					String fileName = ((CharacterData) childNode.getFirstChild()).getData().trim();					
					setMappingFile(fileName);					
				}
			}
			else if ( "description".equals(nodeName) ) {
				if ( childNode.getFirstChild() != null ) {					
					String des = ((CharacterData) childNode.getFirstChild()).getData().trim();					
					setDescription(des);					
				}
			}
			else if ( "notes".equals(nodeName) ) {
				if ( childNode.getFirstChild() != null ) {					
					String notes = ((CharacterData) childNode.getFirstChild()).getData().trim();					
					setNotes(notes);					
				}
			}
		}
		setToString();
	}

	/**
	 * Writes mappingFile, description and notes, in that order. Any exception is printed and null
	 * is returned.
	 */
	public Element storeXML(Document document) {
		Element actionElement;
		Text  text;		
		try {
			actionElement = document.createElement("ActionLoadProperties");
			
			this.storeXML(document, actionElement);

			Element mappingFileElement = document.createElement("mappingFile");		
			text = document.createTextNode(this.mappingFile);
			mappingFileElement.appendChild(text);
			actionElement.appendChild(mappingFileElement);
			
			Element desElement = document.createElement("description");		
			text = document.createTextNode(this.description);
			desElement.appendChild(text);
			actionElement.appendChild(desElement);
			
			Element notesElement = document.createElement("notes");		
			text = document.createTextNode(this.notes);
			notesElement.appendChild(text);
			actionElement.appendChild(notesElement);
			
			return actionElement;
		} catch(Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

}
