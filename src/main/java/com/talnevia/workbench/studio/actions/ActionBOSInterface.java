package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Action holding a publish topic and a subscribe topic, persisted as publishTopic and
 * subscribeTopic child elements.
 */
public class ActionBOSInterface extends ActionInf {

	/**
	 * Starts as "dummy", and this value is written out unless it is replaced. Loading an empty
	 * publishTopic element keeps the current value.
	 */
	private String publishTopic = "dummy";

	/**
	 * Starts as null until it is set or loaded.
	 */
	private String subscribeTopic;

	/**
	 * notes
	 */
	private String notes;

	/**
	 * description
	 */
	private String description;

	/**
	 * Sets the toStr attribute of the ActionBOSInterface object
	 */
	public ActionBOSInterface() {
		super();
		toStr = "BOS Interface";
	}

	/**
	 * Gets the className attribute of the ActionBOSInterface object
	 * 
	 * @return The className value
	 */
	public String getClassName() {
		return "ActionBOSInterface";
	}

	/**
	 * Gets the publishTopic attribute of the ActionBOSInterface object
	 * 
	 * @return The publishTopic value
	 */
	public String getPublishTopic() {
		return publishTopic;
	}

	/**
	 * Gets the subscribeTopic attribute of the ActionBOSInterface object
	 * 
	 * @return The subscribeTopic value
	 */
	public String getSubscribeTopic() {
		return subscribeTopic;
	}

	/**
	 * Sets the publishTopic attribute of the ActionBOSInterface object
	 * 
	 * @param publishTopic
	 *            The new publishTopic value
	 */
	public void setPublishTopic(String publishTopic) {
		this.publishTopic = publishTopic;
	}

	/**
	 * Sets the subscribeTopic attribute of the ActionBOSInterface object
	 * 
	 * @param subscribeTopic
	 *            The new subscribeTopic value
	 */
	public void setSubscribeTopic(String subscribeTopic) {
		this.subscribeTopic = subscribeTopic;
	}

	/**
	 * Internal method to create the element for this class requried to preserve the data.
	 * 
	 * @param doc
	 * @return Element
	 */
	public Element storeXML(Document doc) {

		try {
			Element callProgram = doc.createElement("ActionBOSInterface");
			// Runs the two-argument overload before the topic elements are appended.
			storeXML(doc, callProgram);

			/* publishTopic */

			Element notesElement = doc.createElement("publishTopic");
			Text notesText = doc.createTextNode(publishTopic);
			notesElement.appendChild(notesText);
			callProgram.appendChild(notesElement);

			/* subscribeTopic */

			Element descriptionElement = doc.createElement("subscribeTopic");
			Text descriptionText = doc.createTextNode(subscribeTopic);
			descriptionElement.appendChild(descriptionText);
			callProgram.appendChild(descriptionElement);

			return callProgram;

		}

		catch (Exception e) {
			// Failures are only printed, and the method returns null.
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Implementation method to load all the settings of this action from the XML
	 */
	public void loadXML(Node node) {

		NodeList nodeList = node.getChildNodes();

		// Shared child elements are handled by the NodeList overload first.
		loadXML(nodeList);

		for (int i = 0; i < nodeList.getLength(); i++) {

			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();

			if ("publishTopic".equalsIgnoreCase(nodeName)) {
				// Elements without a child are skipped, so the previous value stays. Loaded values
				// are trimmed, and the tag match ignores case.
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setPublishTopic(temp);
				}
			} else if ("subscribeTopic".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setSubscribeTopic(temp);
				}
			}
		}
	}

	/**
	 * Gets the description attribute of the ActionBOSInterface object
	 * 
	 * @return The description value
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Gets the notes attribute of the ActionBOSInterface object
	 * 
	 * @return The notes value
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Sets the description attribute of the ActionBOSInterface object
	 * 
	 * @param desc
	 *            The new description value
	 */
	public void setDescription(String desc) {
		description = desc;
	}

	/**
	 * Sets the notes attribute of the ActionBOSInterface object
	 * 
	 * @param str
	 *            The new notes value
	 */
	public void setNotes(String str) {
		notes = str;
	}

}
