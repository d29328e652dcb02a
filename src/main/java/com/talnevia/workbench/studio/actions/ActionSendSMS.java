/*
 * Holds a send-SMS action step's mobile number, message text and description, and converts them to
 * and from a DOM element. Both directions first call the ActionInf overloads for the shared
 * content. They then handle the three own children. loadXML finishes by refreshing the display
 * text.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSendSMS extends ActionInf {
	private String mobileNo;

	private String smsMessage;

	private String description;

	/**
	 * The description starts empty; the mobile number and message stay null until set or loaded.
	 */
	public ActionSendSMS() {
		description = "";
		toStr = "Send SMS";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String argMobileNo) {
		mobileNo = argMobileNo;
	}

	/**
	 * Appends mobileno, description and smsmessage after the superclass content; an exception is
	 * printed and null is returned.
	 */
	public Element storeXML(Document document) {
		try {
			Element eval = document.createElement("ActionSendSMS");
			storeXML(document, eval);
			Element variableElement = document.createElement("mobileno");
			Text variableText = document.createTextNode(mobileNo);
			variableElement.appendChild(variableText);
			eval.appendChild(variableElement);
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			eval.appendChild(desElement);
			Element notesElement = document.createElement("smsmessage");
			Text notesText = document.createTextNode(smsMessage);
			notesElement.appendChild(notesText);
			eval.appendChild(notesElement);
			return eval;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Names are compared ignoring case, so "smsMessage" here matches the "smsmessage" element that
	 * storeXML writes. Values are trimmed, and an element with no child leaves the field as it
	 * was.
	 */
	public void loadXML(Node action) {
		NodeList node = action.getChildNodes();
		loadXML(node);
		for (int i = 0; i < node.getLength(); i++) {
			Node nodes = node.item(i);
			String nodeName = nodes.getNodeName();
			if ("mobileno".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setMobileNo(((CharacterData) nodes.getFirstChild())
							.getData().trim());
			} else if ("smsMessage".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setSmsMessage(((CharacterData) nodes.getFirstChild())
							.getData().trim());
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());
			}
		}
		// Runs after every child has been read so the display text matches the loaded state.
		setToString();
	}

	public String getClassName() {
		return "ActionSendSMS";
	}

	public String getSmsMessage() {
		return smsMessage;
	}

	public void setSmsMessage(String smsMessage) {
		this.smsMessage = smsMessage;
	}

}
