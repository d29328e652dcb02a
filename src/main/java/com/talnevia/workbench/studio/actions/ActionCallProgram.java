/*
 * Models a step that calls a method of a program, with a program name, method name, optional
 * return variable, notes, description and a list of arguments, and converts it to and from an
 * ActionCallProgram XML element. Each argument is a Vector of name, type and value strings.
 * storeXML writes each value with a "$" in front and loadXML removes the first character again,
 * while the return variable goes through EBPACUtility.appendVar and removeVar. setDescription also
 * fires a ToolTipEvent, so loading a description notifies listeners.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.standard.event.ToolTipEvent;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCallProgram extends ActionInf
{
	private String program;
	private String method;
	private String returnVar;
    private String notes;
    private String description;
	
	
	
    /**
     * A Vector of per-argument Vectors. storeXML reads element 0 of each inner Vector as the name,
     * 1 as the type and 2 as the value, so every inner Vector needs at least three entries.
     */
    private Vector argument;
	
	public ActionCallProgram()
	{
		toStr = "Call Program";
	}
	
	public String getReturnVar()
	{
		return this.returnVar;
	}
	
	/**
	 * A null argument is ignored, so the previous return variable stays in place; returnVar itself
	 * starts out null.
	 */
	public void setReturnVar(String argReturnVar)
	{
		if(argReturnVar != null)
		this.returnVar = argReturnVar;
	}
		
	public String getProgram()
	{
		return this.program;
	}
	
	public void setProgram(String argProgram)
	{
		this.program = argProgram;
	}
	public String getMethod()
	{
		return this.method;
	}
	
	public void setMethod(String argMethod)
	{
		this.method = argMethod;
	}
	public Vector getArgument()
	{
		return this.argument;
	}
	
	public void setArgument(Vector argArgument)
	{
		this.argument = argArgument;
	}
	
	
	public Element storeXML(Document document)
	{
		try
		{			  
            // Children are written in a fixed order: ActionInf's part via the two-argument
            // storeXML, then program, method, return, notes, description and arguments. Any
            // exception prints the stack trace and gives a null result.
            Element callProgram= document.createElement("ActionCallProgram");
			storeXML(document,callProgram);
			
			//For Program
			Element programElement = document.createElement("program");
			Text programText = document.createTextNode(this.program);
			programElement.appendChild(programText);
			callProgram.appendChild(programElement);

			//for Method
			Element methodElement = document.createElement("method");
			Text methodText = document.createTextNode(this.method);
			methodElement.appendChild(methodText);
			callProgram.appendChild(methodElement);

			//For Return variable
			Element returnElement = document.createElement("return");
			// The return element is always appended but left empty when there is no return
			// variable, and loadXML treats an empty element as leaving the field unchanged.
			if(this.returnVar != null)
			{
				Text returnText = document.createTextNode(EBPACUtility.appendVar(this.returnVar));
				returnElement.appendChild(returnText);
			}
			callProgram.appendChild(returnElement);

			//For Notes
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(this.notes);
			notesElement.appendChild(notesText);
			callProgram.appendChild(notesElement);

			//For Description
			Element descriptionElement = document.createElement("description");
			Text descriptionText = document.createTextNode(this.description);
			descriptionElement.appendChild(descriptionText);
			callProgram.appendChild(descriptionElement);

			//For Argument
			Element arguments = document.createElement("arguments");
			// The arguments container is appended even when there are no arguments, so it can be
			// read back as an empty list.
			callProgram.appendChild(arguments);
			if(this.argument != null)
			{
				for(int i = 0 ; i<this.argument.size(); i++)
				{	
					Vector inner = (Vector) this.argument.elementAt(i);
					Element argument = document.createElement("argument");
					arguments.appendChild(argument);
					Element name = document.createElement("name");
					Text nameText = document.createTextNode((String)inner.elementAt(0));
					name.appendChild(nameText);
					argument.appendChild(name);
					Element type = document.createElement("type");
					Text typeText = document.createTextNode((String)inner.elementAt(1));
					type.appendChild(typeText);
					argument.appendChild(type);
					Element value = document.createElement("value");
					// A "$" is put in front of the raw value; for example, the value total is
					// written as "$total".
					Text valueText = document.createTextNode("$"+inner.elementAt(2));
					value.appendChild(valueText);
					argument.appendChild(value);
				}
			}	
			return callProgram;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return(null);
		}
	}
	
    /**
     * Hands the child list to the inherited loadXML(NodeList), then reads the children by name,
     * ignoring case. Unknown children are skipped, and empty elements leave their field unchanged.
     * The argument list is always replaced, with an empty Vector if no arguments element exists,
     * and setToString runs last.
     */
    public void loadXML(Node node)
	{
		Vector inner;
		Vector outer =  new Vector();
		NodeList nodeList = node.getChildNodes();
		loadXML(nodeList);
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if("program".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setProgram(temp);
				}
			}
			else if("method".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setMethod(temp);					
				}
			}
			else if("return".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String varName = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setReturnVar(EBPACUtility.removeVar(varName));
				}
			}
			else if("notes".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String varName = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setNotes(varName);
				}
			}
			else if("description".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String varName = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setDescription(varName);			
				}
			}
			else if("arguments".equalsIgnoreCase(nodeName))
			{
				NodeList argNodes = nodes.getChildNodes();
				for(int j=0;j<argNodes.getLength();j++)
				{
					// A fresh Vector for each child node. Nodes that are not argument elements,
					// such as whitespace text between them, leave it empty, and it is dropped
					// below.
					inner = new Vector();
					Node argNode = argNodes.item(j);
					String argNodeName =  argNode.getNodeName();
					if("argument".equalsIgnoreCase(argNodeName))
					{
						NodeList detArgNodes = argNode.getChildNodes();
						for(int k=0;k<detArgNodes.getLength();k++)
						{
							Node detArgNode = detArgNodes.item(k);
							String detArgNodeName =  detArgNode.getNodeName();		
							if("name".equalsIgnoreCase(detArgNodeName))
							{
								if( detArgNode.getFirstChild()!= null ) 
								{
									// Entries are added in document order. Indexes 0 to 2 hold
									// name, type and value only when all three appear in that
									// order, and an empty name or type still takes a slot, as an
									// empty string.
									inner.addElement( ( (CharacterData)detArgNode.getFirstChild()).getData().trim());	
								}
								else
								{
									inner.addElement("");
								}
							}
							else if("type".equalsIgnoreCase(detArgNodeName))
							{
								if(detArgNode.getFirstChild()!= null)
								{	
									inner.addElement( ((CharacterData)detArgNode.getFirstChild()).getData().trim());
								}
								else
								{
									inner.addElement("");
								}
							}
							else if("value".equalsIgnoreCase(detArgNodeName))
							{
								if(detArgNode.getFirstChild()!= null)
								{
									String temp = ((CharacterData)detArgNode.getFirstChild()).getData().trim();
									// Drops the first character, which undoes the "$" written by
									// storeXML: "$total" becomes "total".
									String varName=temp.substring(1);
									inner.addElement(varName);	
								}
								else
								{	
									// A value element with no text is stored as a single space,
									// unlike the empty string used for a missing name or type.
									inner.addElement(" ");
								}
							}
						}
					} 
					if(inner.isEmpty() ==false)
					{
						outer.addElement(inner);
					}
				}					
			}
		}
		setArgument(outer);
		setToString();
	}
	
	public String getClassName()
	{
		return("ActionCallProgram");
	}
	
	public String getNotes()
	{
		return this.notes;
	}
	
	public void setNotes(String argNotes)
	{
		this.notes = argNotes;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setDescription(String description)
	{
		this.description = description;
		// Only the description notifies listeners; setNotes fires no event.
		fireChange(new com.talnevia.workbench.studio.standard.event.ToolTipEvent(this,description));
	}	
	/**
	 * This method is used to return the map of variable, which are being used in this action
	 */
	public HashMap getVariables ()
	{
		// Only the return variable is reported, mapped to java.lang.String because returnVar is a
		// String. Argument values are not included, and a null returnVar gives an empty map.
		HashMap variables = new HashMap ();
		if (returnVar != null)
		{
			variables.put (returnVar, returnVar.getClass ().getName ());
		}
		return variables;
	}
}
