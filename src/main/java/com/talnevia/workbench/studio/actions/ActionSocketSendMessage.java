/*
 * Holds a socket send-message action's send string, receive string, description and notes, and
 * converts them to and from XML. It follows the same load and store pattern as the listener
 * action, without a child workflow. The send and receive strings go through EBPACUtility.appendVar
 * when stored and EBPACUtility.removeVar when loaded. Description and notes are copied as plain
 * text in both directions.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSocketSendMessage extends ActionInf {
private String sendString;
private String receiveString;
private String notes;
/**
 * Only description defaults to an empty string; the other fields stay null until they are loaded
 * or set.
 */
private String description = "";
  public ActionSocketSendMessage() {
    toStr = "Socket Send Message";
  }
  
  public String getDescription(){ return description;}

	public void setDescription(String des){ description = des;}

  public String getReceiveString()
  {
	return receiveString;
  }
  public String getSendString()
  {
	return sendString;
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
   * Reads the sendstring, receivestring, notes and description children case-insensitively,
   * trimming the first child's text. For the two string fields, removeVar is applied after the
   * trim. An element with no child leaves its field unchanged, and setToString runs once at the
   * end.
   */
  public void loadXML(Node doc) {
        NodeList node = doc.getChildNodes();
        loadXML(node);
        String nodeName;
        for (int i = 0; i < node.getLength(); i++) {
            Node nodes = node.item(i);
            nodeName = nodes.getNodeName();
             if ("sendstring".equalsIgnoreCase(nodeName)) {
                 if (nodes.getFirstChild() != null)
                    setSendString(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData().trim()));
            } else if ("receivestring".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setReceiveString(EBPACUtility.removeVar(((CharacterData) nodes.getFirstChild()).getData().trim()));
            }
            else if ("notes".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
            } else if("description".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
            }
        }
        setToString();
    }
  
  	/**
  	 * Writes the inherited part, then sendstring, receivestring, description and notes, under an
  	 * ActionSocketSendMessage element. Any exception is printed and null is returned.
  	 */
  	public Element storeXML(Document doc) {
        try {
            Element socketListenerXML = doc.createElement("ActionSocketSendMessage");
            storeXML(doc, socketListenerXML);
            
            Element sendElement = doc.createElement("sendstring");
            Text sendText = doc.createTextNode(EBPACUtility.appendVar(sendString));
            sendElement.appendChild(sendText);
            socketListenerXML.appendChild(sendElement);
            
            Element receiveElement = doc.createElement("receivestring");
            Text receiveText = doc.createTextNode(EBPACUtility.appendVar(receiveString));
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
        return "ActionSocketSendMessage";
    }
    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

	
    
}
