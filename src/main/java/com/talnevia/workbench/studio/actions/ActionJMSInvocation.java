package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The JMS invocation action encapsulates the information needed to invoke
 * a JMS Service.
 *
 */
public class ActionJMSInvocation extends ActionInf {

	/** The destination type. */
	private String  destinationType;

	/** The destination name - the name of the queue or topic. */
	private String  destinationName;

	/** The message type. */
	private String  messageType;

	/** The message. */
	private String  message;

    /**
     * Connection factory JNDI name, written and read under the element name
     * "connectionFactoryJNDI".
     */
    private String jndiName;

	/** Text describing this instance of the class. */
	private String  notes;
	
	/**
	 * Starts as an empty string in the constructor, while the other text fields start as null.
	 */
	private String description;


	/**
	 * Creates the action with an empty description and its default display text.
	 */
	public ActionJMSInvocation() {
		super();
		description = "";
		toStr = "JMS Invocation";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}
	
	/**
	 * Allows the caller to retrieve the notes of this instance.
	 *
	 * @return The notes associated with this instance.
	 */
	public String getNotes() {
		return this.notes;
	}

	/**
	 * Allows the caller to set the notes for this instance.
	 *
	 * @param argNotes The text notes for this instance.
	 */
	public void setNotes(final String argNotes) {
		this.notes = argNotes;
	}

	/**
	 * Allows the caller to retrieve the destination type of this instance.
	 * @return the name of the destination type
	 */
	public String getDestinationType() {
		return this.destinationType;
	}

	/**
	 * Allows the caller to set the destination type for this instance.
	 * 
	 * @param argDestinationType the destination type
	 */
	public void setDestinationType(final String argDestinationType) {
		this.destinationType = argDestinationType;
	}

	/**
	 * Allows the caller to retrieve the destination name of this instance.
	 * @return the name of the destination name
	 */
	public String getDestinationName() {
		return this.destinationName;
	}

	/**
	 * Allows the caller to set the destination name for this instance.
	 * 
	 * @param argDestinationName the destination name
	 */
	public void setDestinationName(final String argDestinationName) {
		this.destinationName = argDestinationName;
	}

	/**
	 * Allows the caller to retrieve the message type of this instance.
	 * @return the name of the message type
	 */
	public String getMessageType() {
		return this.messageType;
	}

	/**
	 * Allows the caller to set the message type for this instance.
	 * 
	 * @param argMessageType the message type
	 */
	public void setMessageType(final String argMessageType) {
		this.messageType = argMessageType;
	}

	/**
	 * Allows the caller to retrieve the message of this instance.
	 * @return the message
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Allows the caller to set the message for this instance.
	 * 
	 * @param argMessage the message
	 */
	public void setMessage(final String argMessage) {
		this.message = argMessage;
	}

	/**
	 * Allows the caller to retrieve the connection factory JNDI name of this instance.
	 * @return the connection factory JNDI name
	 */
	public String getJNDIName() {
		return this.jndiName;
	}

	/**
	 * Allows the caller to set the connection factory JNDI name for this instance.
	 * 
	 * @param argName the connection factory JNDI name
	 */
	public void setJNDIName(final String argName) {
		this.jndiName = argName;
	}

	/**
	 * Matches the element name written by storeXML.
	 */
	public String getClassName() {
		return "ActionJMSInvocation";
	};

	/**
	 * Writes one child element per field, in a fixed order, under an "ActionJMSInvocation"
	 * element. Any exception is printed and null is returned, so callers must handle a null
	 * result.
	 */
	public Element storeXML(final Document document) {
		try {
			final Element jmsInvocation = document.createElement("ActionJMSInvocation");
			// The two-argument overload runs before this class's own children are appended.
			this.storeXML(document, jmsInvocation);

			Element notesElement = document.createElement("notes");
			Text text = document.createTextNode(this.notes);
			notesElement.appendChild(text);
			jmsInvocation.appendChild(notesElement);

			Element jndiNameElement = document.createElement("connectionFactoryJNDI");
			text = document.createTextNode(this.jndiName);
			jndiNameElement.appendChild(text);
			jmsInvocation.appendChild(jndiNameElement);

			Element destinationTypeElement = document.createElement("destinationType");
			text = document.createTextNode(this.destinationType);
			destinationTypeElement.appendChild(text);
			jmsInvocation.appendChild(destinationTypeElement);

			Element destinationNameElement = document.createElement("destinationName");
			text = document.createTextNode(this.destinationName);
			destinationNameElement.appendChild(text);
			jmsInvocation.appendChild(destinationNameElement);

			Element messageTypeElement = document.createElement("messageType");
			text = document.createTextNode(this.messageType);
			messageTypeElement.appendChild(text);
			jmsInvocation.appendChild(messageTypeElement);

			Element messageElement = document.createElement("message");
			text = document.createTextNode(this.message);
			messageElement.appendChild(text);
			jmsInvocation.appendChild(messageElement);
			
			Element desElement = document.createElement("description");
			text = document.createTextNode(this.description);
			desElement.appendChild(text);
			jmsInvocation.appendChild(desElement);

			return jmsInvocation;
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Element names are matched ignoring case, so "destinationType" as written by storeXML is
     * found as "destinationtype". Only the first child of each element is read. That child is cast
     * to CharacterData, so it must be a text or CDATA node. Values are trimmed, so surrounding
     * whitespace does not survive a store and load. A missing or empty element leaves the field as
     * it was. Names not listed here are ignored.
     */
    public void loadXML(Node action)
	{
		String nodeName;
		NodeList node = action.getChildNodes();
		// The NodeList overload is given the same children first. This loop then walks them again
		// and picks out only this class's elements.
		this.loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			nodeName = nodes.getNodeName();
			if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("destinationtype".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDestinationType(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("destinationname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDestinationName(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("messagetype".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setMessageType(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("message".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setMessage(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("connectionFactoryJNDI".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setJNDIName(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}
		}
		// Runs only after every field is set, so the display text reflects the loaded values.
		setToString();
	}

}
