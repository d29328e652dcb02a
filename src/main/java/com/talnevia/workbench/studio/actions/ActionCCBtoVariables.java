/*
 * Holds the settings of a workflow action that takes a CCB string and an output name, plus a
 * description and notes. It persists them as child elements of an ActionCCBtoVariables element and
 * renders them as an HTML summary. storeXML writes the two names with a '$' prefix, and loadXML
 * strips the first character of each again. Notes and description are written and read unchanged.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionCCBtoVariables extends ActionInf
{
    private String name;       // Output Variable
    private String ccbString;  // CCB String
    private String notes;
    /**
     * Starts as an empty string, so storeXML and toHtmlString have a description value before one
     * is set; notes has no such default.
     */
    private String description = "";

    public ActionCCBtoVariables() 
    {
        // toStr is inherited and serves as the label until setToString is called after loading.
        toStr = "CCB String To CCB Container";
    }//end of ActionCCBtoVariables()

    public String getDescription()
    {
        return description;
    }//end of getDescription()
    
    public void setDescription(String des)
    {
        description = des;
    }//end of setDescription()
    
    public String getCcbString()
    {
        return ccbString;
    }//end of getCcbString()

    public String getName()
    {
        return name;
    }//end of getName()

    public void setCcbString(String ccbString)
    {
        this.ccbString=ccbString;
    }//end of setCcbString()

    public void setName(String name)
    {
        this.name = name;
    }//end of setName()

    /**
     * name and ccbString are written with a leading '$', for example "total" becomes "$total". A
     * null name is written as "$" and reads back as an empty name. Any exception is printed and
     * null is returned.
     */
    public Element storeXML(Document document)
    {
        try
        {
            Element ccbToVar = document.createElement("ActionCCBtoVariables");
            storeXML(document, ccbToVar);

            Element nameElement = document.createElement("name");
            Text nameText = document.createTextNode('$'+(name == null ? "" : name));
            nameElement.appendChild(nameText);
            ccbToVar.appendChild(nameElement);

            Element ccbElement = document.createElement("ccbString");
            Text ccbText = document.createTextNode('$'+(ccbString == null ? "" : ccbString));
            ccbElement.appendChild(ccbText);
            ccbToVar.appendChild(ccbElement);

            Element notesElement = document.createElement("notes");
            Text notesText = document.createTextNode(notes);
            notesElement.appendChild(notesText);
            ccbToVar.appendChild(notesElement);

            Element desElement = document.createElement("description");
            Text desText = document.createTextNode(description);
            desElement.appendChild(desText);
            ccbToVar.appendChild(desElement);

            return ccbToVar;
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }//end of storeXML()
     
    /**
     * The base-class overload reads the child list first. Children are matched ignoring case and
     * in any order, and unknown tags are ignored. A tag with no first child leaves its field
     * unchanged.
     */
    public void loadXML(Node node)
    {
        String temp;
        String varName;
        Vector arguments = new Vector();
        NodeList nodeList = node.getChildNodes();
        loadXML(nodeList);
        for(int i = 0; i < nodeList.getLength(); i++)
        {
            Node nodes = nodeList.item(i);
            String nodeName = nodes.getNodeName();
            if("name".equalsIgnoreCase(nodeName))
            {
                if(nodes.getFirstChild() != null)
                {
                    temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    // Drops the first character of the trimmed text, which undoes the '$' that
                    // storeXML adds. For example, "$total" gives "total".
                    varName = temp.substring(1);
                    this.setName(varName);
                }
            }
            else if("ccbString".equalsIgnoreCase(nodeName))
            {
                if(nodes.getFirstChild() != null)
                {
                    temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    varName = temp.substring(1);
                    this.setCcbString(varName);
                }
            }
            else if("notes".equalsIgnoreCase(nodeName))
            {
                if(nodes.getFirstChild() != null)
                {
                    temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    this.setNotes(temp);
                }
            }
            else if("description".equalsIgnoreCase(nodeName))
            {
                if(nodes.getFirstChild() != null)
                {
                    temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    this.setDescription(temp);
                }
            }
        }
        // Rebuilds the display label after all fields are read.
        this.setToString();
    }//end of loadXML()

    public String getClassName()
    {
        return "ActionCCBtoVariables";
    }//end of getClassName()

    public String getNotes()
    {
        return notes;
    }//end of getNotes()

    public void setNotes(String notes)
    {
        this.notes = notes;
    }//end of setNotes()
	
	/**
	 * Each row starts with the same run of non-breaking spaces for indentation. Description, name
	 * and CCB string are always emitted and are concatenated as they are, so a null name shows as
	 * "null".
	 */
	public String toHtmlString() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + this.getDescription() + "</font><br>");
        String notes = this.getNotes();
        // The notes row appears only when notes is non-null; an empty string still produces a row.
        if (null != notes) {
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
        }
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        // The output name is shown under the label "Container Name".
        strBuf.append("Container Name:&nbsp;<font color=#8B3E2F>" + this.getName() + "</font><br>");

        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("CCB String:&nbsp;<font color=#8B3E2F>" + this.getCcbString() + "</font><br>");

        return strBuf.toString();
    }

}//end of ActionCCBtoVariables -class
