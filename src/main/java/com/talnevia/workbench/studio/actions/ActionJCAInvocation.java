/*
 * Stores the settings of a JCA invocation action and converts them to and from a DOM element. It
 * holds an agent name, an interaction ID, a mapped record name, an output variable, notes and a
 * description. storeXML writes the record and output under a "$" prefix, and loadXML removes the
 * first character of those two values again. Elements are matched ignoring case, and absent
 * elements leave fields unchanged.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionJCAInvocation extends ActionInf{

	private String agentName;
	private String interactionID;
	private String eisMappedRecord;
	private String output;
	private String notes;
	/**
	 * Starts as "", so description is never null unless setDescription is given null.
	 */
	private String description = "";

	public ActionJCAInvocation() {
		toStr = new String("JCA Invocation");
    }

	public String getDescription(){return description; }
    
    public void setDescription(String des){ description = des; }


	public String getAgentName()
	{
	   return agentName;
	}

	public void setAgentName(String argAgentName) 
	{
	   agentName = argAgentName;
	}
	
	public String getInteractionID()
	{
	   return interactionID;
	}

	public void setInteractionID(String argInteractionID) 
	{
	   interactionID = argInteractionID;
	}
	
	public String getEISMappedRecord()
	{
	   return eisMappedRecord;
	}
	
	public void setEISMappedRecord(String argEISMappedRecord)
	{
	   eisMappedRecord = argEISMappedRecord;
	}
	
	public String getOutput()
	{
	   return output;
	}
	
	public void setOutput(String argOutput)
	{
	   output = argOutput;
	}
	
    /**
     * Writes the base-class content first, then agentName, interactionID, ebpaccontainer, output,
     * description and notes, in that order.
     */
    public Element storeXML(Document document) {
        Element temp = null;
        try {
            temp = document.createElement("ActionJCAInvocation");
            super.storeXML(document,temp);

            Element action1 = document.createElement("agentName");
            Text cdata = document.createTextNode(agentName);
            action1.appendChild(cdata);
            temp.appendChild(action1);

			action1 = document.createElement("interactionID");
			cdata = document.createTextNode(interactionID);
			action1.appendChild(cdata);
			temp.appendChild(action1);

			action1 = document.createElement("ebpaccontainer");
			// The mapped record is saved under the tag "ebpaccontainer" with a "$" prefix, so
			// "rec1" is written as "$rec1". When the field is null, the text node is built but not
			// appended, leaving the element empty.
			cdata = document.createTextNode("$"+eisMappedRecord);
			if (eisMappedRecord != null)
				action1.appendChild(cdata);
			temp.appendChild(action1);
			
			action1 = document.createElement("output");
			// The output uses the same rule: "result" is written as "$result", and a null value
			// produces an empty output element.
			cdata = document.createTextNode("$"+output);
			if (output != null)
				action1.appendChild(cdata);
			temp.appendChild(action1);

			action1 = document.createElement("description");
			cdata = document.createTextNode(description);
			action1.appendChild(cdata);
			temp.appendChild(action1);
			
			action1 = document.createElement("notes");
			cdata = document.createTextNode(notes);
			action1.appendChild(cdata);
			temp.appendChild(action1);
								
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the known child tags ignoring case, so "agentname" and "agentName" both match. Tags
     * that are absent or have no child node leave the current values in place.
     */
    public void loadXML(Node action) {
		Vector items = new Vector();
        NodeList actionList = action.getChildNodes();
        String name;
        super.loadXML(actionList);
        for (int temp = 0; temp < actionList.getLength(); temp++) {
            Node nodeChild = actionList.item(temp);
            name = nodeChild.getNodeName();
            if ("agentName".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setAgentName(str);
                }
            }else if ("interactionID".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    setInteractionID(str);
                }				
			}else if ("ebpaccontainer".equalsIgnoreCase(name)) {
                 if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    // substring(1) drops the first character whatever it is, expecting the "$"
                    // written by storeXML. For example, "$rec1" becomes "rec1", while a value
                    // saved without the prefix would lose its first real character.
                    setEISMappedRecord(str.substring(1));
                }
			}else if ("output".equalsIgnoreCase(name)) {
                if (nodeChild.getFirstChild() != null) {
                    String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                    // Output is read the same way: "$result" is stored as "result".
                    setOutput(str.substring(1));
                }		
			}else if ("notes".equalsIgnoreCase(name)) {
                 if (nodeChild.getFirstChild() != null) {
                     String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                     setNotes(str);
                 }		
			}else if ("description".equalsIgnoreCase(name)) {
                 if (nodeChild.getFirstChild() != null) {
                     String str = ((CharacterData) nodeChild.getFirstChild()).getData().trim();
                     setDescription(str);
                 }			
			}
        }
        // Runs after all fields are loaded so the display string uses the new values.
        setToString();
    }

    public String getClassName(){
        return "ActionJCAInvocation";
    }
    
    public String getNotes() {
            return notes;
    }

    /**
     * Unlike description, notes has no default, so it stays null until set or loaded.
     */
    public void setNotes(String notes) {
            this.notes = notes;
    }
}
