/*
 * Holds the settings of a "Log To File" workflow action as plain strings and moves them between
 * memory and a DOM tree. storeXML writes one child element per setting under an ActionWriteToFile
 * element. loadXML reads those children back by name, ignoring case. Both first hand off to their
 * inherited overload, which also takes the shared data. toHtmlString renders a readable summary,
 * and getVariables reports the workflow variable names this action refers to.
 */
package com.talnevia.workbench.studio.actions;

import java.util.HashMap;
import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionWriteToFile extends ActionInf{
	private String bosName;
	private String message;
	private String dlChannel;
	private String notes;
	private String messageType;
	private String ismpNo;
	
	/**
	 * These five fields start as empty strings, while the other string fields stay null until a
	 * setter or loadXML assigns them.
	 */
	private String description="";
	private String timeStamp="";
	private String logFlag="";
	private String logType ="";
	
	private String path ="";
	
	private String loggerType;
	private String logMessage;
	
	public ActionWriteToFile() {
		// toStr is the inherited label for this action, fixed here to its display text.
		toStr = "Log To File";
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		description = des;
	}
	
	public String getBosName(){
		return bosName;
	}
	
	public String getMessage(){
		return message;
	}	
	
	public void setBosName(String bosName){
		this.bosName = bosName;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	
	/**
	 * The value is stored in dlChannel, not messageType, whatever the parameter is called;
	 * setDlChannel further down writes the same field, and loadXML uses this spelling.
	 */
	public void setDLChannel(String messageType) {
		dlChannel = messageType;
	}
	
	/**
	 * Returns a new ActionWriteToFile element whose children follow the fixed order below, after
	 * whatever the two-argument storeXML appends. Several element names differ from the fields
	 * they carry: bosName goes to System, message to WFVariable, messageType to messagetype and
	 * ismpNo to ismpno. Any exception during building is printed and swallowed, so the caller
	 * receives null instead of an exception.
	 */
	public Element storeXML(Document document) {
		
		try {
			Element writeToFileElement = document.createElement("ActionWriteToFile");
			
			// Runs before the children below are added, so anything it appends to the element
			// comes first.
			storeXML(document, writeToFileElement);
			
			
			// Element names here must stay in step with the names loadXML compares; renaming one
			// side alone would drop that setting on the next load.
			Element bosNameElement = document.createElement("System");
			Text bosNameText = document.createTextNode(bosName);
			bosNameElement.appendChild(bosNameText);
			writeToFileElement.appendChild(bosNameElement);
						
			Element messageElement = document.createElement("WFVariable");
			Text messageText = document.createTextNode(message);
			messageElement.appendChild(messageText);
			writeToFileElement.appendChild(messageElement);
					
			
			//*******************Delivery Channel************
			Element typeElement = document.createElement("DLChannel");
			Text typeText = document.createTextNode(dlChannel);
			typeElement.appendChild(typeText);
			writeToFileElement.appendChild(typeElement);
			//*******************Delivery Channel --END ************
			
			//*******************TIMESTAMP************
			Element timeElement = document.createElement("timeStamp");
			Text timeText = document.createTextNode(this.timeStamp);
			timeElement.appendChild(timeText);
			writeToFileElement.appendChild(timeElement);
			//*******************TIMESTAMP--END************
			
			//*******************LOGTYPE************
			Element logElement = document.createElement("logType");
			Text logText = document.createTextNode(this.logType);
			logElement.appendChild(logText);
			writeToFileElement.appendChild(logElement);
			//*******************LOGTYPE--END************
			
			//*******************MESSAGETYPE************
			Element messageTypeElement = document.createElement("messagetype");
			Text messageTypeText = document.createTextNode(messageType);
			messageTypeElement.appendChild(messageTypeText);
			writeToFileElement.appendChild(messageTypeElement);
			//*******************MESSAGETYPE--END************
			
			//*******************ISMPNO************
			Element ismpElement = document.createElement("ismpno");
			Text ismpText = document.createTextNode(ismpNo);
			ismpElement.appendChild(ismpText);
			
			writeToFileElement.appendChild(ismpElement);
			//*******************ISMPNO--END************
			
			//*******************LOGFLAG************
			Element flagElement = document.createElement("logFlag");
			Text flagText = document.createTextNode(logFlag);
			flagElement.appendChild(flagText);
			writeToFileElement.appendChild(flagElement);
			//*******************LOGFLAG--END************
			
			//********************LOGPATH***************
			Element pathElement = document.createElement("path");
			Text pathText = document.createTextNode(path);
			pathElement.appendChild(pathText);
			writeToFileElement.appendChild(pathElement);
			//********************LOGPATH--END***************
			
			//******************NOTES****************
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			writeToFileElement.appendChild(notesElement);
			//******************NOTES----END**************
			
			//******************DESCRIPTION****************
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			writeToFileElement.appendChild(desElement);
			//******************DESCRIPTION-----END*************
			
			//************LoggerType***************************
			Element loggerTypeElement = document.createElement("loggerType");
			Text loggerTypeText = document.createTextNode(loggerType);
			loggerTypeElement.appendChild(loggerTypeText);
			writeToFileElement.appendChild(loggerTypeElement);
			//************LoggerType------END**********************
			
			//*******************LOGMESSAGE************
			Element logMessageElement = document.createElement("logMessage");
			Text logMessageText = document.createTextNode(this.logMessage);
			logMessageElement.appendChild(logMessageText);
			writeToFileElement.appendChild(logMessageElement);
			//*******************LOGMESSAGE--END************
			
			return writeToFileElement;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * First passes the whole child list to the one-argument loadXML, then walks the same list and
	 * sets one field per recognised child name. Names not listed, including whitespace text nodes
	 * between elements, fall through every branch and are ignored.
	 */
	public void loadXML(Node node) {
		// basicVector is never read in this method.
		Vector basicVector = new Vector();
		
		NodeList nodeList = node.getChildNodes();
		loadXML(nodeList);
		
		// If the same element name appears twice, the later child overwrites the value set by the
		// earlier one.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			// Matching ignores case, so System, system and SYSTEM all set bosName.
			if ("System".equalsIgnoreCase(nodeName)) {
				// An empty element such as <System/> has no first child and is skipped, so the
				// field keeps its earlier value. A first child that is not character data would
				// fail the cast with a ClassCastException.
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					setBosName(temp);
				}
			} else if ("wfvariable".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setMessage(temp);
				}
			}
			else if ("DLChannel".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setDLChannel(varName);
				}
			}else if ("timeStamp".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setTimeStamp(varName);
				}
			}else if ("logType".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setLogType(varName);
				}
			}else if ("messagetype".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setMessageType(varName);
				}
			}else if ("ismpno".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setIsmpNo(varName);
				}
			}else if ("logFlag".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setLogFlag(varName);
				}
			}else if ("path".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setPath(varName);
				}
			}else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			}else if ("loggerType".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setLoggerType(varName);
				}
			}else if ("logMessage".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					String varName = ((CharacterData) nodes.getFirstChild()).getData().trim();
					setLogMessage(varName);
				}
			}
		}

		// Runs once, after the loop has assigned every matched field.
		setToString();
	}
	
	public String getClassName() {
		// Matches the root element name created in storeXML.
		return "ActionWriteToFile";
	}
	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public String getIsmpNo() {
		return ismpNo;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setIsmpNo(String ismpNo) {
		this.ismpNo = ismpNo;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	/**
	 * @return the dlChannel
	 */
	public String getDlChannel() {
		return dlChannel;
	}

	/**
	 * @return the logType
	 */
	public String getLogType() {
		return logType;
	}

	/**
	 * @return the timeStamp
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @param value the dlChannel to set
	 */
	public void setDlChannel(String value) {
		dlChannel = value;
	}

	/**
	 * @param value the logType to set
	 */
	public void setLogType(String value) {
		logType = value;
	}

	/**
	 * @param value the timeStamp to set
	 */
	public void setTimeStamp(String value) {
		timeStamp = value;
	}

	public String getLogFlag() {
		return logFlag;
	}

	public void setLogFlag(String value) {
		logFlag = value;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String value) {
		path = value;
	}
	
	/**
	 * Builds an HTML fragment with one indented line per setting and each value wrapped in a
	 * coloured font tag. Values are concatenated without escaping, and a null field appears as the
	 * text "null". loggerType and logMessage are not shown.
	 */
	public String toHtmlString(){
		StringBuffer strBuf=new StringBuffer();
		// This indent prefix is repeated before every line of the summary.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"+this.getDescription()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>"+this.getNotes()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		// Combines three fields on one line. For example, messageType MT1, dlChannel CH and
		// bosName SYS give "Message Type: MT1 received from CH, Destination: SYS".
		strBuf.append("Message Type:&nbsp;<font color=#8B3E2F>"+this.getMessageType()+ "</font> "+"received from <font color=#8B3E2F>" +this.getDlChannel()+"</font>,&nbsp;Destination:&nbsp;<font color=#8B3E2F>"+this.getBosName()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Message stored in Variable:&nbsp;<font color=#8B3E2F>"+this.getMessage()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Path Stored in Variable:&nbsp;<font color=#8B3E2F>"+this.getPath()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("ISMP Number Variable:&nbsp;<font color=#8B3E2F>"+this.getIsmpNo()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("TimeStamp Variable:&nbsp;<font color=#8B3E2F>"+this.getTimeStamp()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Log Type:&nbsp;<font color=#8B3E2F>"+this.getLogType()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Log Flag:&nbsp;<font color=#8B3E2F>"+this.getLogFlag()+"</font><br>");
		return strBuf.toString();
	}
	
	/**
	 * Maps each of four field values, used as variable names, to the runtime class name of that
	 * value, which is java.lang.String for these fields. If bosName, dlChannel, message or
	 * messageType is null, getClass throws a NullPointerException. Two fields holding the same
	 * name collapse into a single map entry.
	 */
	public HashMap getVariables(){
		HashMap variables = new HashMap();
		variables.put(bosName,bosName.getClass().getName());
		variables.put(dlChannel,dlChannel.getClass().getName());
		variables.put(message,message.getClass().getName());
		variables.put(messageType,messageType.getClass().getName());
		return variables;
	}

	/**
	 * @return the loggerType
	 */
	public String getLoggerType() {
		return loggerType;
	}

	/**
	 * @param loggerType the loggerType to set
	 */
	public void setLoggerType(String loggerType) {
		this.loggerType = loggerType;
	}

	/**
	 * @return the logMessage
	 */
	public String getLogMessage() {
		return logMessage;
	}

	/**
	 * @param logMessage the logMessage to set
	 */
	public void setLogMessage(String logMessage) {
		this.logMessage = logMessage;
	}
}
