/*
 * Holds the settings of a subscribe action and converts them to and from a DOM element, and also
 * builds an HTML summary and a variable map. storeXML lets the superclass write the shared
 * content, then appends ten child elements in a fixed order. loadXML reads those children back by
 * tag name, so input order does not matter to it. Every field is a plain string shared by the
 * accessors, both XML methods and toHtmlString, so a new field needs matching code in storeXML,
 * loadXML and, if it should be shown, toHtmlString.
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
 * Subscribe action stored as an ActionCustomSubscribeMessage XML element. The "type" element holds
 * the ICM flag.
 */
public class ActionCustomSubscribeMessage extends ActionInf {

	/**
	 * notes, description, queueName and serviceType stay null until a setter or loadXML sets them.
	 * String concatenation in toHtmlString prints a null queue name as the text "null".
	 */
	private String notes;
	private String description;
	private String queueName;
	/**
	 * These fields start as "" and the rest start as null. toHtmlString calls length() on id and
	 * timeOut and substring on message without null checks.
	 */
	private String message = "";
	private String id = "";
	private String jmsType = "";
	private String timeOut = "";
	private String serviceName = "";
	/**
	 * Holds the text of the "type" element. It is reached only through getIcm and setIcm, not
	 * through a getter named after the field.
	 */
	private String isIcm = "";
	private String serviceType;
  /**
   * toStr is an inherited field, set here to the same literal that getClassName returns and that
   * storeXML uses as the element name.
   */
  public ActionCustomSubscribeMessage() {
    toStr = "ActionCustomSubscribeMessage";
  }

  public String getServiceName() {
      return serviceName;
  }

  public void setServiceName(String serviceName) {
      this.serviceName = serviceName;
  }

  public String getIcm() {
      return isIcm;
  }

  public void setIcm(String icm) {
      this.isIcm = icm;
  }
	/**
	 * The superclass writes the shared content first, then the action-specific children are
	 * appended. Any exception is printed and null is returned instead of an element.
	 */
	public Element storeXML(Document document) {
		try {
			Element subscribeMessage = document
					.createElement("ActionCustomSubscribeMessage");
			// The two-argument overload fills the new element first, so the shared children come
			// before the action-specific ones appended below.
			storeXML(document, subscribeMessage);
      
      // Each tag name written here must match a name tested in loadXML. Matching there ignores
      // case, so "servicename" written here is also found as "serviceName".
      Element type = document.createElement("type");
      Text typeText = document.createTextNode(this.getIcm());
      type.appendChild(typeText);
      subscribeMessage.appendChild(type);
      
      Element serviceName = document.createElement("servicename");
      Text serviceText = document.createTextNode(this.getServiceName());
      serviceName.appendChild(serviceText);
      subscribeMessage.appendChild(serviceName);
			
			// The queue name is written under the tag "destinationName", and loadXML reads it back
			// from that same tag.
			Element bosElement = document.createElement("destinationName");
			Text bosText = document.createTextNode(queueName);
			bosElement.appendChild(bosText);
			subscribeMessage.appendChild(bosElement);
			
			Element msgElement = document.createElement("message");
			Text msgText = document.createTextNode(message);
			msgElement.appendChild(msgText);
			subscribeMessage.appendChild(msgElement);

			Element idElement = document.createElement("id");
			Text idText = document.createTextNode(id);
			idElement.appendChild(idText);
			subscribeMessage.appendChild(idElement);

			Element jmsTypeElement = document.createElement("jmsType");
			Text jmsTypeText = document.createTextNode(jmsType);
			jmsTypeElement.appendChild(jmsTypeText);
			subscribeMessage.appendChild(jmsTypeElement);

			Element timeOutElement = document.createElement("timeOut");
			Text timeOutText = document.createTextNode(timeOut);
			timeOutElement.appendChild(timeOutText);
			subscribeMessage.appendChild(timeOutElement);
			
                        
			Element notesElement= document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			subscribeMessage.appendChild(notesElement);
			
			Element desElement= document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			subscribeMessage.appendChild(desElement);
			
      Element servicetype = document.createElement("servicetype");
      Text servicetypeText = document.createTextNode(serviceType);
      servicetype.appendChild(servicetypeText);
      subscribeMessage.appendChild(servicetype);
    
      
			return subscribeMessage;
		} catch (Exception ex) {
			// The partly built element is dropped, and the caller gets null from the return below.
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * The superclass reads the shared children first. Tag names match case-insensitively, and text
	 * is trimmed. An element with no child leaves its field unchanged. The first child is cast to
	 * CharacterData, so both text and CDATA content are accepted. setToString runs last, after
	 * every field is set.
	 */
	public void loadXML(Node action) {

		NodeList node = action.getChildNodes();
		// After the superclass pass, the same NodeList is scanned again here. Children whose names
		// match no branch below, including whitespace text nodes, are skipped.
		loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("destinationName".equalsIgnoreCase(nodeName)) {

				// trim() strips the surrounding whitespace, so "  orders\n" is stored as "orders".
				// An empty element such as <destinationName/> has no child, so the field keeps its
				// earlier value.
				if (nodes.getFirstChild() != null)
					setQueueName(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("message".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null)
					setMessage(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("id".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null)
					setId(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("timeOut".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null)
					setTimeOut(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("jmsType".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null)
					setJmsType(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("description".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("notes".equalsIgnoreCase(nodeName)) {

				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());

			} else if ("type".equalsIgnoreCase(nodeName)) {
                // The trimmed text goes into isIcm as it stands. No check limits it to particular
                // values.
                if(nodes.getFirstChild() != null)
                    setIcm(((CharacterData)nodes.getFirstChild()).getData().trim());
     
            } else if ("servicename".equalsIgnoreCase(nodeName)) {
              if(nodes.getFirstChild() != null)
                  setServiceName(((CharacterData)nodes.getFirstChild()).getData().trim());
              
            } else if ("servicetype".equalsIgnoreCase(nodeName)) {
                if(nodes.getFirstChild() != null)
                    setServiceType(((CharacterData) nodes.getFirstChild()).getData().trim());

            }
		}
    
		setToString();
	}

	/**
	 * Returns the same literal as the element name in storeXML, so the name used for this class
	 * and the XML tag agree.
	 */
	public String getClassName() { 
		return "ActionCustomSubscribeMessage";
	}

	
	public String getDescription() {
		return description;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getNotes() {
		return notes;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
	
	public String getId() {
		return id;
	}
	
	public String getJmsType() {
		return jmsType;
	}
	
	public void setId(String string) {
		id = string;
	}

	public void setJmsType(String string) {
		jmsType = string;
	}
	
	public String getTimeOut() {
		return timeOut;
	}
	
	public void setTimeOut(String string) {
		timeOut = string;
	}
	
	public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String s) {
        serviceType = s;
    }
    
	/**
	 * Builds the indented HTML summary. A null description prints as "null", while a null note
	 * prints as empty.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
        // Every line of the summary starts with ten non-breaking-space entities for indentation.
        // The first nine are written without a closing semicolon.
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+getDescription()+"</font><br>");
        String notes = getNotes();
        if ( notes == null ) notes = "";
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+notes+"</font><br>");
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        // substring(1) drops the first stored character. For example, "xorder" is shown as
        // "order". An empty message is shown as empty.
        strBuf.append("Message Variable:&nbsp;<font color=#8B3E2F>"+(getMessage().length()==0 ? "" : getMessage().substring(1))+"</font><br>");
        // The Message Id line appears only when id is non-empty. Like the message, it drops the
        // first character, so "xid" is shown as "id" and a one-character id shows as empty.
        if(getId().length()!=0){
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Message Id:&nbsp;<font color=#8B3E2F>"+getId().substring(1)+"</font><br>");
        }
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        // The JMS type and destination name lines always appear, even when the value is empty or
        // null.
        strBuf.append("JMS Destination Type:&nbsp;<font color=#8B3E2F>"+getJmsType()+"</font><br>");
        strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
        strBuf.append("Destination Name:&nbsp;<font color=#8B3E2F>"+getQueueName()+"</font><br>");
        // Timeout gets the same handling as the id. An empty value omits the line, and "x30" is
        // shown as "30".
        if(getTimeOut().length()!=0){
            strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
            strBuf.append("Timeout:&nbsp;<font color=#8B3E2F>"+getTimeOut().substring(1)+"</font><br>");
        }
		return strBuf.toString();
	}
	
	/**
	 * Maps the message value to its class name, which is always java.lang.String here. A null
	 * message gives an empty map.
	 */
	public HashMap getVariables() {
		
		// The key is the message text itself. An empty message still adds one entry, "" mapped to
		// java.lang.String.
		HashMap variables=new HashMap();
		if(message!=null)
			variables.put(message, message.getClass().getName());
		return variables;
	}
	
}
