/*
 * Holds the settings of a CachedRowSet mapping step (rowset name, record number, description and
 * notes) and converts them to and from an XML element and an HTML summary. storeXML builds an
 * ActionCachedRowSetMapping element and passes the rowsetname and recordnumber text through
 * EBPACUtility.appendVar. loadXML reads the same child names back and removes the first character
 * of those two values, so the two methods work as a pair. The dialog class edits these fields
 * through the setters, and toHtmlString renders whatever they hold.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

@SuppressWarnings("unchecked")
public class ActionCachedRowSetMapping extends ActionInf
{
	/**
	 * Starts empty rather than null, so toHtmlString can call startsWith on it before any load or
	 * edit.
	 */
	private String name="";
	
	/**
	 * Record number, kept as a string. It also starts empty, which toHtmlString relies on in the
	 * same way.
	 */
	private String recordnumber="";
	private String description="";
	private String notes="";
	
	
	public ActionCachedRowSetMapping()
	{
		toStr = "CachedRowSet Mapping";
	}
	
	public String getNotes()
	{
		return this.notes;
	}
	
	public void setNotes(String arg)
	{
		this.notes = arg;
	}
	
	public String getDescription()
	{
		return this.description;
	}
	
	public void setDescription(String des)
	{
		this.description = des;
	}
	public String getrecordnumber()
	{
		return this.recordnumber;
	}
		
	public String getName()
	{
		return this.name;
	}
	
	public void setrecordnumber(String recordnumber)
	{
		this.recordnumber=recordnumber ;
	}
	
	public void setName(String name)
	{
		this.name=name;
	}
	
	/**
	 * Builds the children in a fixed order: ActionInf's part via the two-argument storeXML first,
	 * then rowsetname, recordnumber, notes and description. Any exception is printed and gives a
	 * null result, so callers must check for null.
	 */
	public Element storeXML(Document document)
	{
		try
		{			  
            Element ccbToVar = document.createElement("ActionCachedRowSetMapping");
			storeXML(document,ccbToVar);
			
			//Rowset name
			Element nameElement = document.createElement("rowsetname");
			Text nameText = document.createTextNode(EBPACUtility.appendVar(this.name));
			nameElement.appendChild(nameText);
			ccbToVar.appendChild(nameElement);

			//Record number
			Element ccbElement = document.createElement("recordnumber");
			Text ccbText = document.createTextNode(EBPACUtility.appendVar(this.recordnumber));
			ccbElement.appendChild(ccbText);
			ccbToVar.appendChild(ccbElement);

			//Notes
			Element notesElement = document.createElement("notes");
			// Notes and description are written as raw text, unlike the two values above, and
			// loadXML reads them back without dropping a character.
			Text notesText = document.createTextNode(this.notes);
			notesElement.appendChild(notesText);
			ccbToVar.appendChild(notesElement);

			//Description
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(this.description);
			desElement.appendChild(desText);
			ccbToVar.appendChild(desElement);

			return ccbToVar;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Hands the child list to the inherited loadXML(NodeList) first, then matches children by
	 * name, ignoring case. Unknown children are skipped, and an element with no child node leaves
	 * its field as it was.
	 */
	public void loadXML(Node node)
	{
		Vector outer = new Vector();
		NodeList nodeList = node.getChildNodes();
		loadXML(nodeList);
		for(int i=0; i<nodeList.getLength(); i++)
		{
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if("rowsetname".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					// Drops exactly one leading character; for example, the trimmed text "$rs1"
					// gives "rs1".
					String varName=temp.substring(1);
					setName(varName);
				}
			}
			else if("recordnumber".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					String varName=temp.substring(1);
					setrecordnumber(varName);
				}
			}
			else if("notes".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!= null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					  
					setNotes(temp);
				}
			}
			else if(  "description".equalsIgnoreCase(nodeName) )
			{
				if(nodes.getFirstChild()!= null)
				{
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setDescription(temp);
				}
			}
		}
		// Runs after every field is set, so the display text reflects the loaded values.
		setToString();
	}
	public String getClassName()
	{
		return("ActionCachedRowSetMapping");
	}
	public String toHtmlString()
	{
		StringBuffer strBuf = new StringBuffer();
		
		// Each line is indented with ten non-breaking spaces, and each value is shown in a fixed
		// colour after its label.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+getNotes()+"</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		String rowsetName=getName();
		
		// The first character tells where the value comes from: "$" means a variable read at
		// runtime. The field starts out empty.
		if (rowsetName.startsWith("$"))
		{
			strBuf.append("Rowset Name: obtained @ Runtime from variable &nbsp;<font color=#8B3E2F>"+rowsetName.substring(1)+"</font><br>");
		}
		else
		{
			strBuf.append("Rowset Name:&nbsp;<font color=#8B3E2F>"+rowsetName+"</font><br>");
		}
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		String recordNo=getrecordnumber();
		
		// Same rule as for the rowset name: "$recNo" is shown as coming from variable recNo at
		// runtime, while "12" is shown as the literal record number.
		if (recordNo.startsWith("$"))
		{
			strBuf.append("Record Number: obtained @ Runtime from variable &nbsp;<font color=#8B3E2F>"+recordNo.substring(1)+"</font><br>");
		}
		else
		{
			strBuf.append("Record Number:&nbsp;<font color=#8B3E2F>"+recordNo+"</font><br>");
		}
		return(strBuf.toString());        
	}
}
