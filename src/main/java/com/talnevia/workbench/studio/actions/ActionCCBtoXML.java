/*
 * Holds the settings of a CCB-container-to-XML action (container name, XML string, description and
 * notes) and saves and restores them as a DOM element. storeXML writes each value as a child
 * element and prefixes the name and the XML string with '$'. loadXML reads the same children back,
 * strips that first character and then rebuilds the display string.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCCBtoXML extends ActionInf
{
	private String name ="";
	private String xmlString = "";
	private String notes;
	private String description = "";

	public ActionCCBtoXML()
	{
		// Sets the inherited display text for a new action.
		toStr = "CCB Container To XML";
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String des)
	{
		this.description = des;
	}

	public String getXMLString()
	{
		return xmlString;
	}

	public String getName()
	{
		return name;
	}

	public void setXMLString(String xmlString)
	{
		this.xmlString = xmlString;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Saves the properties of this action.
	 * @param document Document
	 * @return Element
	 */
	@Override
	public Element storeXML(Document document)
	{
		try
		{
			Element ccbToVar = document.createElement("ActionCCBtoXML");
			// Passes the new element to the two-argument storeXML overload before this action's
			// own children are added.
			storeXML(document,ccbToVar);

			Element nameElement = document.createElement("ccbcontainername");
			// A null name is stored as a lone '$', which loadXML strips back off, giving an empty
			// name.
			Text nameText = document.createTextNode('$'+ (name == null ? "" : name) );
			nameElement.appendChild(nameText);
			ccbToVar.appendChild(nameElement);

			Element ccbElement = document.createElement("xmlstring");
			Text ccbText = document.createTextNode('$'+ (xmlString == null ? "" : xmlString) );
			ccbElement.appendChild(ccbText);
			ccbToVar.appendChild(ccbElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description );
			desElement.appendChild(desText);
			ccbToVar.appendChild(desElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			ccbToVar.appendChild(notesElement);

			return ccbToVar;
		}
		catch (Exception e)
		{
			// Any DOM error is printed and null is returned, so the caller receives no element.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Loads the properties of this action from the given node and then
	 * updates its display string.
	 * @param node Node
	 */
	@Override
	public void loadXML(Node node)
	{
		Vector childs = new Vector();
		NodeList nodeList = node.getChildNodes();
		// The NodeList overload reads its own part of the children before this loop picks out this
		// action's fields.
		this.loadXML(nodeList);
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			// Tag names match case-insensitively; an element with no child leaves the field
			// unchanged.
			if ("ccbcontainername".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					// Example: the text "$ORDERS" yields "ORDERS". trim runs first, so whitespace
					// at the ends of the value is lost, and substring(1) then drops the first
					// character, whatever it is.
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					String varName = temp.substring(1);
					this.setName(varName);
				}
			}
			else if ("xmlstring".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					String varName = temp.substring(1);
					this.setXMLString(varName);
				}
			}
			else if ("notes".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					this.setNotes(temp);
				}
			}
			else if ("description".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					this.setDescription(temp);
				}
			}
		}
		this.setToString();
	}

	@Override
	public String getClassName(){
		// Matches the root element name that storeXML creates.
		return "ActionCCBtoXML";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
