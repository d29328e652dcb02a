/*
 * Holds a socket listener action's child workflow, send string, receive string, description and
 * notes, and moves them to and from XML. loadXML scans the children of a given node and fills the
 * matching fields. storeXML writes the same fields as child elements of a new ActionSocketListener
 * element, using the same names the loader looks for, so a stored action loads back. Each method
 * first hands the shared part to the inherited loadXML(NodeList) or storeXML(Document, Element)
 * overload.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSocketListener extends ActionInf {
private String childWorkflow;
private String sendString;
private String receiveString;
private String notes;
/**
 * Description starts as an empty string, while the other fields stay null until they are set or
 * loaded.
 */
private String description = "";
  public ActionSocketListener() {
    toStr = "Socket Listener";
  }
  
  	public String getDescription(){ return description;}

	public void setDescription(String des){ description = des;}

  public String getChildWorkflow()
  {
	return childWorkflow;
  }
  public String getReceiveString()
  {
	return receiveString;
  }
  public String getSendString()
  {
	return sendString;
  }
  
  public void setChildWorkflow(String childWorkflow)
  {
  	this.childWorkflow=childWorkflow;
  }
  public void setReceiveString(String receiveString)
  {
  	this.receiveString=receiveString;
  }
  public void setSendString(String sendString)
  {
  	this.sendString=sendString;
  }
  
  /**
   * Child names match case-insensitively, so ChildWorkflow and childworkflow both load. Only the
   * first child of each element is read, cast to CharacterData and trimmed. An element with no
   * child leaves its field unchanged, and unknown names are skipped.
   */
  public void loadXML(Node doc) {
        NodeList node = doc.getChildNodes();
        // The inherited overload gets the same child list before this class reads its own fields.
        loadXML(node);
        String nodeName;
        for (int i = 0; i < node.getLength(); i++) {
            Node nodes = node.item(i);
            nodeName = nodes.getNodeName();
            if ("childworkflow".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                setChildWorkflow(((CharacterData) nodes.getFirstChild()).getData().trim());
            } else if ("sendstring".equalsIgnoreCase(nodeName)) {
                 if (nodes.getFirstChild() != null)
                    setSendString(((CharacterData) nodes.getFirstChild()).getData().trim());
            } else if ("receivestring".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setReceiveString(((CharacterData) nodes.getFirstChild()).getData().trim());
            }
			else if("description".equalsIgnoreCase(nodeName))
			 {
				if(nodes.getFirstChild()!=null)
				setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());			 	
			 }

            else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
            }
        }
        // Runs once, after every child has been read.
        setToString();
    }
  
  	/**
  	 * Builds the element in a fixed order: the inherited content, then childworkflow, sendstring,
  	 * receivestring, description and notes. Any exception is printed and null is returned in place
  	 * of the element.
  	 */
  	public Element storeXML(Document doc) {
        try {
            // The root element name is the same string getClassName returns.
            Element socketListenerXML = doc.createElement("ActionSocketListener");
            storeXML(doc, socketListenerXML);

            Element childWorkflowElement = doc.createElement("childworkflow");
            Text childWorkflowText = doc.createTextNode(childWorkflow);
            childWorkflowElement.appendChild(childWorkflowText);
            socketListenerXML.appendChild(childWorkflowElement);
            
            Element sendElement = doc.createElement("sendstring");
            Text sendText = doc.createTextNode(sendString);
            sendElement.appendChild(sendText);
            socketListenerXML.appendChild(sendElement);
            
            Element receiveElement = doc.createElement("receivestring");
            Text receiveText = doc.createTextNode(receiveString);
            receiveElement.appendChild(receiveText);
            socketListenerXML.appendChild(receiveElement);
            
            Element desElement = doc.createElement("description");
            Text desText = doc.createTextNode(description);
            desElement.appendChild(desText);
            socketListenerXML.appendChild(desElement);
            
            Element notesElement = doc.createElement("notes");
            Text notesText = doc.createTextNode(notes);
            notesElement.appendChild(notesText);
            socketListenerXML.appendChild(notesElement);
            return (socketListenerXML);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public String getClassName() {
        return "ActionSocketListener";
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }    
}
