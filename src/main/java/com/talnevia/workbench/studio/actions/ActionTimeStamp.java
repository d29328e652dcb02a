/*
 * Holds the date format, target variable name, notes and description of a timestamp action and
 * converts them to and from an ActionTimeStamp XML element. Inherited common fields are handled
 * first and action-specific children after. loadXML matches child names ignoring case, so the
 * dateFormat and VariableName elements that storeXML writes are read back. toHtmlString builds an
 * indented HTML summary, and getVariables reports the configured variable name.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionTimeStamp extends ActionInf
{
	private String dateFormat = "";
	/**
	 * Starts as an empty string. getVariables calls variableName.getClass(), so this field must
	 * not be set to null.
	 */
	private String variableName = "";
	private String notes;
	private String description;

	public ActionTimeStamp()
	{
		this.toStr="TimeStamp";
	}

	public Element storeXML(Document document)
	{
		
		try
		{
			Element timeMessage = document.createElement("ActionTimeStamp");
			this.storeXML(document,timeMessage);
			Element dateformat = document.createElement("dateFormat");
			Text data = document.createTextNode(this.dateFormat);
			dateformat.appendChild(data);
			timeMessage.appendChild(dateformat);
			Element variablename = document.createElement("VariableName");
			Text variablenamedata = document.createTextNode(this.variableName);
			variablename.appendChild(variablenamedata);
			timeMessage.appendChild(variablename);
			Element notesElement = document.createElement("notes");
			Text notes_text = document.createTextNode(notes);
			notesElement.appendChild(notes_text);
			timeMessage.appendChild(notesElement);
			Element desElement = document.createElement("description");
			Text desc_text = document.createTextNode(description);
			desElement.appendChild(desc_text);
			timeMessage.appendChild(desElement);


			return timeMessage;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public void loadXML(Node action)
	{
		
		NodeList node = action.getChildNodes();
		this.loadXML(node);
		for (int i = 0; i < node.getLength(); i++)
		{
			Node nodes = node.item(i);

			String nodeName = nodes.getNodeName();
			// equalsIgnoreCase lets "DateFormat" match the "dateFormat" element storeXML writes,
			// and lets "variableName" match "VariableName".
			if ("DateFormat".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setDateFormat(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("variableName".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					setVariableName(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("description".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					this.setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}

			else if ("notes".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild() != null)
					this.setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
			}


		}
		// Called after all fields are loaded so the inherited display text reflects them.
		this.setToString();

	}

	public String getClassName(){
		return "ActionTimeStamp";
	}

	public String getDateFormat()
	{
		return dateFormat;
	}

	public String getDescription()
	{
		return description;
	}

	public String getNotes()
	{
		return notes;
	}
	public String getVariableName()
	{
		return variableName;
	}
	public void setDateFormat(String string)
	{
		dateFormat = string;
	}
	public void setDescription(String string)
	{
		description = string;
	}
	public void setNotes(String string)
	{
		notes = string;
	}
	public void setVariableName(String string)
	{
		variableName = string;
	}
	public String toHtmlString()
	{
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + this.getDescription() + "</font><br>");
		String notes = this.getNotes();
		// Notes are shown only when non-null, but description is concatenated as it is, so a null
		// description appears as the word null.
		if (notes != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
		}
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Variable Name:&nbsp;<font color=#8B3E2F>" + this.getVariableName() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("TimeStamp Format:&nbsp;<font color=#8B3E2F>" + this.getDateFormat() + "</font><br>");
		return strBuf.toString();
	}

	public HashMap getVariables()
	{
		HashMap variables = new HashMap();

		if(variables != null)
		{
			// The value is always "java.lang.String" because variableName is a String. The map
			// holds one entry, from the variable name to that class name.
			variables.put(variableName,variableName.getClass().getName());
		}
		return variables;
	}

}
