/*
 * Holds five string settings of an action (tag name, XML message, return value, notes and
 * description) and converts them to and from a DOM element. storeXML writes each setting as a
 * child element after the inherited content from ActionInf.storeXML. loadXML reads the same
 * element names back, so the two methods must keep matching names. Edits arrive through the
 * setters, which ActionGetXMLValueDialog calls.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionGetXMLValue extends ActionInf {
  private String notes;
  private String description;
  private String tagName;
  /**
   * xmlMessage and returnValue start as empty strings, while tagName, notes and description stay
   * null until set or loaded.
   */
  private String xmlMessage ="";
  private String returnValue="";

  public ActionGetXMLValue() {
    toStr = "Get XML Value";
  }
  
  /**
   * Builds an ActionGetXMLValue element: the shared ActionInf content first, then tagname,
   * xmlmessage, returnvalue, notes and description children in that order. Any exception is
   * printed and null is returned, so callers get null rather than a partial element.
   */
  public Element storeXML(Document document) {
		try {
			Element publishMessage = document.createElement("ActionGetXMLValue");
			super.storeXML(document, publishMessage);

			// Store Tag name
			Element tagElement = document.createElement("tagname");
			Text bosText = document.createTextNode((tagName));
			tagElement.appendChild(bosText);
			publishMessage.appendChild(tagElement);
			
			Element msgElement = document.createElement("xmlmessage");
			Text msgText = document.createTextNode((xmlMessage));
			msgElement.appendChild(msgText);
			publishMessage.appendChild(msgElement);
			
			Element returnValueElement = document.createElement("returnvalue");
			Text idText = document.createTextNode((returnValue));
			returnValueElement.appendChild(idText);
			publishMessage.appendChild(returnValueElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode((notes));
			notesElement.appendChild(notesText);
			publishMessage.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode((description));
			desElement.appendChild(desText);
			publishMessage.appendChild(desElement);

			return publishMessage;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
  

  /**
   * Names match ignoring case, so <TagName> loads the same as <tagname>, and children with other
   * names are skipped here. Each matched element's first child must be text or CDATA, because it
   * is cast to CharacterData. An element with no child leaves its field at its current value.
   */
  public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		// The whole child list goes to ActionInf first, so inherited fields load before this
		// class's own.
		super.loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if (nodeName.equalsIgnoreCase("tagname")) {
				CharacterData characterData = (CharacterData) nodes
						.getFirstChild();
				// Values are trimmed on load, so a pretty-printed "  price\n" becomes "price";
				// storeXML writes them untrimmed.
				if (characterData != null)
					setTagName((characterData.getData().trim()));
			}else if (nodeName.equalsIgnoreCase("xmlmessage")) {
				CharacterData characterDataMsg =(CharacterData) nodes
						.getFirstChild();
				if (characterDataMsg != null)
				setXMLMessage(characterDataMsg.getData().trim());
			}  else if (nodeName.equalsIgnoreCase("returnvalue")) {
				CharacterData characterDataCCBString = (CharacterData)nodes
						.getFirstChild();
				if (characterDataCCBString != null)
				setReturnValue(characterDataCCBString.getData().trim());
			}else if (nodeName.equalsIgnoreCase("description")) {
				CharacterData characterData = (CharacterData) nodes
				.getFirstChild();
				if (characterData != null)
					setDescription(characterData.getData().trim());
			} else if (nodeName.equalsIgnoreCase("notes")) {
				CharacterData obj = (CharacterData) nodes
						.getFirstChild();
				if (obj != null)
					setNotes(obj.getData().trim());
			}
		}
		// Called after every field is loaded so it works from the new values.
		setToString();
	}
  
  public String getClassName() {
	    return "ActionGetXMLValue";
  }

  public String getDescription() {
    return description;
  }
  
  public String getXMLMessage() {
	    return xmlMessage;
  }
  
  public String getNotes() {
    return notes;
  }

  public void setDescription(String description) {
    this.description = description;
  }
  
  public void setXMLMessage(String xmlMessage) {
	    this.xmlMessage = xmlMessage;
}

  public void setNotes(String notes) {
    this.notes = notes;
  }
  
  public String getTagName() {
	    return tagName;
}

public void setTagName(String tagName) {
	    this.tagName = tagName;
}

public String getReturnValue() {
	    return returnValue;
}

public void setReturnValue(String returnValue) {
	    this.returnValue = returnValue;
}
 
}
