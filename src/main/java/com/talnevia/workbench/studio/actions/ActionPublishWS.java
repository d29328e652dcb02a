/*
 * Holds a publish-webservice action's settings as a string map under five keys (topicname,
 * namespaceuri, url, methodname, payload) and converts that map to and from a DOM element.
 * storeXML builds an ActionPublishWS element, lets the inherited overload fill it first, then
 * appends one child per key. loadXML reads those children back into the map, which
 * getPublishWebserviceDetails creates on first use. Callers such as a dialog can fetch that map
 * and edit it in place, so their edits appear in the next storeXML.
 */
package com.talnevia.workbench.studio.actions;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionPublishWS extends ActionInf {
	private String description = null;

	/**
	 * Settings keyed by the five element names. The field is null until first fetched or set, and
	 * while it is null storeXML writes no child elements.
	 */
	private Hashtable<String, String> publishDetails;

	
	public ActionPublishWS() {

		toStr = "Publish Webservice";
	}

	public Element storeXML(Document document) {

		Element publishElement = document.createElement("ActionPublishWS");
		storeXML(document, publishElement);
				// All five children are appended in a fixed order whenever the map exists. A
				// missing key gives an empty element such as <url/> rather than no element, and
				// loadXML then leaves that key unchanged.
				if (publishDetails != null) {

			// Adding the topic name
			Element topicElement = document.createElement("topicname");
			String topicname = publishDetails.get("topicname");
			if (topicname != null) {
				Text topicText = document.createTextNode(topicname);
				topicElement.appendChild(topicText);
			}
			publishElement.appendChild(topicElement);

			// add namespaceuri
			Element nameSpaceElement = document.createElement("namespaceuri");
			String nameSpace = publishDetails.get("namespaceuri");
			if (nameSpace != null) {
				Text nameSpaceText = document.createTextNode(nameSpace);
				nameSpaceElement.appendChild(nameSpaceText);
			}
			publishElement.appendChild(nameSpaceElement);
			
			
			// add the url
			Element urlElement = document.createElement("url");
			String url = publishDetails.get("url");
			if (url != null) {
				Text urlText = document.createTextNode(url);
				urlElement.appendChild(urlText);
			}
			publishElement.appendChild(urlElement);

			// add method name
			Element methodElement = document.createElement("methodname");
			String method = publishDetails.get("methodname");
			if (method != null) {
				Text methodText = document.createTextNode(method);
				methodElement.appendChild(methodText);
			}
			publishElement.appendChild(methodElement);

			// add the return type
			Element returnTypeElement = document.createElement("payload");
			String returnType = publishDetails.get("payload");
			if (returnType != null) {
				Text returnTypeText = document.createTextNode(returnType);
				returnTypeElement.appendChild(returnTypeText);
			}
			publishElement.appendChild(returnTypeElement);


		}
		
		return publishElement;

	}

	public void loadXML(Node action) {
		
		// The getter creates the map if it is null, so this local names the same object as the
		// field. The puts below therefore land in the action itself.
		Hashtable<String, String> publishDetails = getPublishWebserviceDetails();

		NodeList publishWSNodeList = action.getChildNodes();
	
		loadXML(publishWSNodeList);

		// Tags match ignoring case, and only the first child's value is read: for <url>x</url>
		// that is the text "x". An empty tag, or one whose first child is an element, adds
		// nothing. Keys not found in the XML keep whatever value the map already held.
		for (int i = 0; i < publishWSNodeList.getLength(); i++) {
			Node publishWSChildNode = publishWSNodeList.item(i);
			String nodeName = publishWSChildNode.getNodeName();
				
			if ("topicname".equalsIgnoreCase(nodeName)) {
				if (publishWSChildNode.getFirstChild() != null) {
					String topicname = publishWSChildNode.getFirstChild().getNodeValue();
					if (topicname != null)
						publishDetails.put("topicname", topicname);
				}
			} else if ("namespaceuri".equalsIgnoreCase(nodeName)) {
				if (publishWSChildNode.getFirstChild() != null) {
					String namespaceuri = publishWSChildNode.getFirstChild()
							.getNodeValue();
					if (namespaceuri != null)
						publishDetails.put("namespaceuri", namespaceuri);
				}
			} else if ("url".equalsIgnoreCase(nodeName)) {
				if (publishWSChildNode.getFirstChild() != null) {
					String url = publishWSChildNode.getFirstChild()
							.getNodeValue();
					if (url != null)
						publishDetails.put("url", url);
				}
			} else if ("methodname".equalsIgnoreCase(nodeName)
					) {
				if (publishWSChildNode.getFirstChild() != null) {
					String methodname = publishWSChildNode.getFirstChild().getNodeValue();
					if (methodname != null)
						publishDetails.put("methodname", methodname);
				}
			} else if ("payload".equalsIgnoreCase(nodeName)
					) {
				if (publishWSChildNode.getFirstChild() != null) {
					String returnVar = publishWSChildNode.getFirstChild()
							.getNodeValue();
					if (returnVar != null)
						publishDetails.put("payload",
								returnVar);
				}
			}
		}
	
	}

	public String getClassName() {
		return "ActionPublishWS";
	}

	public String getDescription() {
		return description;
	}

	
	/**
	 * @return Returns the publishDetails.
	 */
	public Hashtable<String, String> getPublishWebserviceDetails() {
		// Lazy creation means callers never get null here, even after
		// setPublishWebserviceDetails(null).
		if (publishDetails == null) {
			publishDetails = new Hashtable<String, String>();
		}
		return publishDetails;
	}

	/**
	 * @param publishDetails
	 *            The publishDetails to set.
	 */
	public void setPublishWebserviceDetails(Hashtable<String, String> publishDetails) {
		// The map is kept by reference, so later changes made through the caller's reference show
		// up in storeXML.
		this.publishDetails = publishDetails;
	}




}
