/*
 * Holds the settings of a "Subscribe Message" workbench action as strings and moves them to and
 * from a DOM element. storeXML writes each setting as a named child of an ActionSubscribeMessage
 * element, and loadXML reads the same children back by tag name, so the tag names in the two
 * methods must stay in step. toHtmlString renders the settings as an HTML summary, and
 * getVariables reports the message variable.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSubscribeMessage extends ActionInf {
	/**
	 * Starts empty rather than null because toHtmlString calls length() on it, and getVariables
	 * keys its map on it.
	 */
	private String message = "";
	/**
	 * notes, description and queueName have no initial value, so they stay null until a setter or
	 * loadXML fills them.
	 */
	private String notes;
	private String description;
	private String queueName;
	private String id = "";
	private String jmsType = "";
	private String timeOut = "";
	private String serviceName = "";
	/**
	 * Written under the "type" tag and read back from it; exposed through getIcm and setIcm rather
	 * than a getter named after the field.
	 */
	private String isIcm = "";

	public ActionSubscribeMessage() {
		// Sets the display label held in the inherited toStr field.
		toStr = "Subscribe Message";
	}
	
    /**
     * 获取服务名称
     * 
     * @return
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * 设置服务名称
     * 
     * @param serviceName
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * 获取是否集成到icm
     * 
     * @return
     */
    public String getIcm() {
        return isIcm;
    }

    /**
     * 设置是否集成到icm
     * 
     * @param icm
     */
    public void setIcm(String icm) {
        this.isIcm = icm;
    }


	public Element storeXML(Document document) {
		try {
			Element subscribeMessage = document.createElement("ActionSubscribeMessage");
			// The two-argument overload handles the element before the action-specific children
			// are added, so anything it writes comes first.
			storeXML(document, subscribeMessage);
			
			// Children are appended in a fixed order: type, servicename, destinationName, message,
			// id, jmsType, timeOut, notes, description. loadXML matches them by name, so the order
			// does not matter when reading.
			Element type = document.createElement("type");
            Text typeText = document.createTextNode(getIcm());
            type.appendChild(typeText);
            subscribeMessage.appendChild(type);
            
            Element serviceName = document.createElement("servicename");
            Text serviceText = document.createTextNode(this.getServiceName());
            serviceName.appendChild(serviceText);
            subscribeMessage.appendChild(serviceName);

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

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			subscribeMessage.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			subscribeMessage.appendChild(desElement);
			return subscribeMessage;
		} catch (Exception ex) {
			// Any failure while building the element is printed, and the method then returns null
			// instead of throwing, so callers must check for null.
			ex.printStackTrace();
		}
		return null;
	}

	public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		// The inherited NodeList overload runs first on the same children; the loop below only
		// picks up the tags this action owns.
		loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			// Names match case-insensitively, so "servicename" as written by storeXML and
			// "serviceName" both load. Unknown tags are ignored.
			if ("destinationName".equalsIgnoreCase(nodeName)){
				// An empty element has no first child and is skipped, so the field keeps its
				// earlier value. Otherwise the first child's text is trimmed, so " q1 " becomes
				// "q1".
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
                if (nodes.getFirstChild() != null)
                    setIcm(((CharacterData) nodes.getFirstChild()).getData().trim());
            } else if ("servicename".equalsIgnoreCase(nodeName)) {
                if (nodes.getFirstChild() != null)
                    setServiceName(((CharacterData) nodes.getFirstChild()).getData().trim());
            }
		}
		// Runs after every field is set, so the inherited label reflects the loaded values.
		setToString();
	}

	public String getClassName() {
		return "ActionSubscribeMessage";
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

	public void setId(String id) {
		this.id = id;
	}

	public void setJmsType(String jmsType) {
		this.jmsType = jmsType;
	}

	public String getTimeOut() {
		return timeOut;
	}

	public void setTimeOut(String timeOut) {
		this.timeOut = timeOut;
	}

	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
		String notes = getNotes();
		// A null note is shown as an empty value. A null description is not replaced, and string
		// concatenation prints it as "null".
		if (notes == null)
			notes = "";
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		// The first character of a non-empty message is dropped, so "xabc" shows as "abc". An
		// empty message is shown unchanged.
		strBuf.append("Message Variable:&nbsp;<font color=#8B3E2F>" + (getMessage().length() > 0 ? getMessage().substring(1) : getMessage()) + "</font><br>");
		// The Id row appears only when id is non-empty, and like the message it loses its first
		// character.
		if (!getId().equals("")) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Message Id:&nbsp;<font color=#8B3E2F>" + getId().substring(1) + "</font><br>");
		}
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("JMS Destination Type:&nbsp;<font color=#8B3E2F>" + getJmsType() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Destination Name:&nbsp;<font color=#8B3E2F>" + getQueueName() + "</font><br>");
		// The Timeout row is likewise shown only when timeOut is non-empty, with its first
		// character removed.
		if (!getTimeOut().equals("")) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Timeout:&nbsp;<font color=#8B3E2F>" + getTimeOut().substring(1) + "</font><br>");
		}
		return strBuf.toString();
	}

	public HashMap getVariables() {
        HashMap variables = new HashMap();
        // With a null message the map is empty. An empty message still adds one entry with an
        // empty-string key.
        if (this.message != null) {
            // The key is the message text itself and the value is its runtime class name, which
            // for a String is "java.lang.String".
            variables.put(this.message, this.message.getClass().getName());
        }
        return variables;
    }
}
