/*
 * Holds the settings of a Send To DL process action, converts them to and from an XML element, and
 * renders an HTML summary for display. storeXML creates an ActionSendToDL element, passes it to
 * the inherited storeXML(Document, Element) first, then appends one child element per field.
 * loadXML gives the child list to the inherited loadXML(NodeList), then picks out the same child
 * names ignoring case and finishes with setToString.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionSendToDL extends ActionInf {

	private String queueName;
	/**
	 * containerName and multipart start as empty strings; the other fields stay null until a
	 * setter or loadXML assigns them.
	 */
	private String containerName = "";
	private String notes;
	private String description;
	private String accumulate;
	private String continueFlag;
	private String ismpNo;
	private String multipart = "";
	private String icm;
	private String serviceName;

	public ActionSendToDL() {
		super();
		this.toStr = "Send To DL";
	}

	/**
	 * Children are written in a fixed order: type (icm), servicename, ccbstring (containerName),
	 * queueName, accumulate, continue, ismpNo, multipart, notes, description. Any exception is
	 * printed and null is returned instead of a partial element, so callers must handle a null
	 * result.
	 */
	public Element storeXML(Document document) {
		try {
			Element dbLogging = document.createElement("ActionSendToDL");
			// Whatever the inherited storeXML appends comes before the child elements added below.
			storeXML(document, dbLogging);

			Element type = document.createElement("type");
			Text typeText = document.createTextNode(getIcm());
			type.appendChild(typeText);
			dbLogging.appendChild(type);
			
			
			Element serviceName = document.createElement("servicename");
			Text serviceText = document.createTextNode(getServiceName());
			serviceName.appendChild(serviceText);
			dbLogging.appendChild(serviceName);
			
			Element ds = document.createElement("ccbstring");
			Text dsText = document.createTextNode(this.containerName);
			ds.appendChild(dsText);
			dbLogging.appendChild(ds);

			Element cn = document.createElement("queueName");
			Text cnText = document.createTextNode(this.queueName);
			cn.appendChild(cnText);
			dbLogging.appendChild(cn);

			Element ac = document.createElement("accumulate");
			Text acText = document.createTextNode(this.accumulate);
			ac.appendChild(acText);
			dbLogging.appendChild(ac);

			Element c = document.createElement("continue");
			Text cText = document.createTextNode(this.continueFlag);
			c.appendChild(cText);
			dbLogging.appendChild(c);

			Element ismp = document.createElement("ismpNo");
			Text ismpText = document.createTextNode(this.ismpNo);
			ismp.appendChild(ismpText);
			dbLogging.appendChild(ismp);

			Element mp = document.createElement("multipart");
			Text mpText = document.createTextNode(this.multipart);
			mp.appendChild(mpText);
			dbLogging.appendChild(mp);

			Element no = document.createElement("notes");
			Text noText = document.createTextNode(this.notes);
			no.appendChild(noText);
			dbLogging.appendChild(no);

			Element des = document.createElement("description");
			Text desText = document.createTextNode(this.description);
			des.appendChild(desText);
			dbLogging.appendChild(des);

			return dbLogging;
		} catch (Exception ex) {
			ex.printStackTrace();
		return null;
		}
	}

	/**
	 * Method to Load and Set
	 * from the ActionSendToDL 
	 * to the properties of this class.
	 */
	public void loadXML(Node action) {
			// The inherited loadXML(NodeList) gets the same child list first; the loop then reacts
			// only to the names this class writes and skips all others.
			NodeList node = action.getChildNodes();
			loadXML(node);
				for(int i=0;i<node.getLength();i++){
					Node nodes=node.item(i);
					String nodeName=nodes.getNodeName();
					
			// Names match ignoring case, so the queueName element written by storeXML is found
			// here. An element with no child leaves its field unchanged; otherwise the first child
			// is read as CharacterData and trimmed, so surrounding whitespace is dropped.
			if ("queuename".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setQueueName(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if ("ccbstring".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setContainerName(((CharacterData)	nodes.getFirstChild()).getData().trim());
				}
			} else if ("accumulate".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setAccumulate(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			} else if ("continue".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setContinueFlag(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			} else if ("ismpNo".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setIsmpNo(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			} else if ("multipart".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setMultipart(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			} 
			else if ("type".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setIcm(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("servicename".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setServiceName(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}
				}
			// Called once, after every child has been read, so the display text is built from the
			// loaded values.
			setToString();
		}

	/**
	 * Matches the element name that storeXML writes.
	 */
	public String getClassName() {
		return "ActionSendToDL";
	}

	public String getDescription() {
		return description;
	}

	public String getContainerName() {
		return containerName;
	}

	public String getNotes() {
		return notes;
	}

	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getAccumulate() {
		return accumulate;
	}

	public String getContinueFlag() {
		return continueFlag;
	}

	public void setAccumulate(String accumulate) {
		this.accumulate = accumulate;
	}

	public void setContinueFlag(String continueFlag) {
		this.continueFlag = continueFlag;
	}

	/**
	 * @return Returns the queueName.
	 */
	public String getQueueName() {
		return queueName;
	}

	/**
	 * @param queueName The queueName to set.
	 */
	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}



	/**
	 * @return Returns the ismpNo.
	 */
	public String getIsmpNo() {
		return ismpNo;
	}
	
	/**
	 * @return Returns the multipart.
	 */
	public String getMultipart() {
		return multipart;
	}
	
	/**
	 * @param string The ismpNo to set.
	 */
	public void setIsmpNo(String string) {
		ismpNo = string;
	}

	/**
	 * @param string The multipart to set.
	 */
	public void setMultipart(String string) {
		multipart = string;
	}
	
	/**
	 * icm is written to and read from the element named type.
	 */
	public String getIcm() {
		return icm;
	}

	public void setIcm(String icm) {
		this.icm = icm;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	
	/**
	 * Builds indented lines for description, notes, output string variable (containerName) and
	 * output queue name, each value inside a colored font tag; a null value prints as the text
	 * null through string concatenation. The Multipart line is dropped only when multipart is
	 * null, so its empty-string default still prints an empty line. icm, serviceName, accumulate,
	 * continueFlag and ismpNo are not shown.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ getDescription() + "</font><br>");
		String notes = getNotes();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + notes
				+ "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Output String Variable:&nbsp;<font color=#8B3E2F>"
				+ getContainerName() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Output Queue Name:&nbsp;<font color=#8B3E2F>"
				+ getQueueName() + "</font><br>");
		String multiPart = getMultipart();
		if (multiPart != null) {
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Multipart:&nbsp;<font color=#8B3E2F>" + multiPart
					+ "</font><br>");
		}
		return strBuf.toString();
	}
}
