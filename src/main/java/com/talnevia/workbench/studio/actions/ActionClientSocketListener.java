/*
 * Holds the settings of a client socket receiver action, which keep only a service name, notes and
 * a description, and moves them between a DOM element and its fields. loadXML hands the child list
 * to the inherited NodeList overload, then copies the trimmed text of each recognised child.
 * storeXML writes the three fields as children of an ActionClientSocketListener element, and
 * toHtmlString renders them as indented HTML lines.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionClientSocketListener extends ActionInf{
	
	private String serviceName;
	
	private String notes;
	private String description;
	
	public ActionClientSocketListener()
	{
		toStr = "Client Socket Receiver";
	}
	public  String getClassName()
	{
		return "ActionClientSocketListener";
	}
	public  String getServiceName() {
		return serviceName;
	}
	
	public  void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	public  String getDescription() {
		return description;
	}
	public  String getNotes() {
		return notes;
	}
	public  void setDescription(String description) {
		this.description = description;
	}
	public  void setNotes(String notes) {
		this.notes = notes;
	}
	public  void loadXML(Node node) {

		NodeList nodeList = node.getChildNodes();

		loadXML(nodeList);

		// Names are matched ignoring case, and a later duplicate overwrites an earlier one; an
		// element with no child leaves its field unchanged.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);

			String nodeName = nodes.getNodeName();

			if ("serviceName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setServiceName(temp);
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
			}
			else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null)
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
			}
			
		}
		setToString();
	}
	/**
	 * Any exception while building the element is printed, and null is returned in place of the
	 * element.
	 */
	public  Element storeXML(Document doc)
	{
		try
		{
			Element sender =doc.createElement("ActionClientSocketListener");
			// The inherited overload receives the element before serviceName, notes and
			// description are appended, in that order.
			storeXML(doc,sender);
			Element serviceElement = doc.createElement("serviceName");
			Text serviceText = doc.createTextNode(serviceName);
			serviceElement.appendChild(serviceText);
			sender.appendChild(serviceElement);
			
			Element notesElement = doc.createElement("notes");
			Text notesText = doc.createTextNode(notes);
			notesElement.appendChild(notesText);
			sender.appendChild(notesElement);
			
			Element desElement = doc.createElement("description");
			Text desText = doc.createTextNode(description);
			desElement.appendChild(desText);
			sender.appendChild(desElement);	
		
			return sender;
		}catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public String toHtmlString(){
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() +"</font><br>");
		// A null note is shown as an empty value, while the description and service name are
		// concatenated as they are.
		String notes = getNotes();
		if(notes == null)
			notes =	"";
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes +"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Service Name:&nbsp;<font color=#8B3E2F>" + getServiceName() +"</font><br>");
		return  strBuf.toString();
	}

}
