/*
 * A model for one action that holds four strings: key, variable name, notes and description. It
 * round-trips them through a DOM element named ActionGetGlobalVariable. storeXML first lets the
 * inherited two-argument storeXML fill the element, then appends one child per field. loadXML
 * first hands the child list to the inherited loadXML, then picks out its own children by name and
 * finishes with setToString. toHtmlString and getVariables expose the stored values for display
 * and for variable bookkeeping.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Action that reads a global variable by key into a process variable
 */

public class ActionGetGlobalVariable extends ActionInf
{
	/**
	 * These stay null until set. loadXML leaves a field unchanged when its element is missing or
	 * has no child.
	 */
	private String notes;
	private String description;
	private String key;
	private String variable;

	/**
	 * Default constructor
	 */
	public ActionGetGlobalVariable ()
	{
		// toStr is inherited and holds the default display label.
		toStr="Get Global Variable";
	}

	/**
	 * Stores this action as an XML element
	 *
	 * @param document XML document
	 * @return XML Element
	 */
	public Element storeXML(Document document)
	{
	    // Children are appended in the order variable, key, notes, description. loadXML matches
	    // them by name, so the order does not matter there. Any exception is printed and null is
	    // returned instead of a partial element.
	    try{
	            Element setGlobal=document.createElement("ActionGetGlobalVariable");
	            // Base-class data is written into the same element before this class's own
	            // children.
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

	/**
	 * Loads this action from an XML element
	 *
	 * @param action XML element
	 */
	public void loadXML(Node action)
	{
	    NodeList node=action.getChildNodes();
	    // The inherited loadXML reads its fields from the same child list before this loop runs.
	    loadXML(node);
	    for(int i=0;i<node.getLength();i++)
	    {
	        Node nodes=node.item(i);
	        String nodeName=nodes.getNodeName();
	        // Names are compared ignoring case. Nodes with other names, such as "#text" whitespace
	        // nodes, match no branch and are skipped.
	        if("variable".equalsIgnoreCase(nodeName))
	        {
	            if(nodes.getFirstChild()!=null)
	            {
	                // Only the first child is read, and it must be a text or CDATA node for the
	                // cast to hold. Its data is trimmed.
	                setVariable(((CharacterData)nodes.getFirstChild()).getData().trim());
	            }
	        }
	        else if("key".equalsIgnoreCase(nodeName))
	        {
	            if(nodes.getFirstChild()!=null)
	            {
	                setKey(((CharacterData)nodes.getFirstChild()).getData().trim());
	            }
	        }
	        else if("description".equalsIgnoreCase(nodeName))
	        {
	            if(nodes.getFirstChild()!=null)
	            {
	                setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
	            }
	        }
	        else if("notes".equalsIgnoreCase(nodeName))
	        {
	            if(nodes.getFirstChild()!=null)
	            {
	                setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
	            }
	        }
	    }
	    // setToString is called after all fields are loaded.
	    setToString();
	}

	/**
	 * Getting the action name
	 *
	 * @return String
	 */
	public String getClassName()
	{
		// The value matches the element name that storeXML creates.
		return "ActionGetGlobalVariable";
	}

	/**
	 * Getting the description
	 *
	 * @return String
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Getting the key
	 *
	 * @return String
	 */
	public String getKey()
	{
		return key;
	}

	/**
	 * Getting the notes
	 *
	 * @return String
	 */
	public String getNotes()
	{
		return notes;
	}

	/**
	 * Getting the variable
	 *
	 * @return String
	 */
	public String getVariable()
	{
		return variable;
	}

	/**
	 * Setting the description
	 *
	 * @param string
	 */
	public void setDescription
	(String string)
	{
		description = string;
	}

	/**
	 * Setting the key
	 *
	 * @param string
	 */
	public void setKey
	(String string)
	{
		key = string;
	}

	/**
	 * Setting the notes
	 *
	 * @param string
	 */
	public void setNotes
	(String string)
	{
		notes = string;
	}

	/**
	 * Setting the variable
	 *
	 * @param string
	 */
	public void setVariable
	(String string)
	{
		variable = string;
	}

	public String toHtmlString()
	{   
		StringBuffer strBuf=new StringBuffer();
	    // Each row starts with a run of non-breaking-space entities. Description is appended as
	    // is, so a null shows as "null".
	    strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");
	    String notes = getNotes();
	    if(notes == null)
	    {
			// Null notes are shown as an empty string.
			notes = "";
	    }
	    strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+notes+"</font><br>");
	    // substring(1) drops the first character, so a stored "Xabc" shows as "abc". The variable
	    // must therefore be non-null and non-empty.
	    strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");strBuf.append("Variable:&nbsp;<font color=#8B3E2F>"+getVariable().substring(1)+"</font><br>");
	    return strBuf.toString();
	}
	  public HashMap getVariables()
	  {
	    HashMap variables=new HashMap();
	    if(variable!=null)
	    {
	    	// The value is the runtime class name of the String field, so it is always
	    	// "java.lang.String". A null variable gives an empty map.
	    	variables.put(variable, variable.getClass().getName());
	    }
	    return variables;
	  }

}
