package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * An action whose settings are all stored inside the workflow document, one child element per
 * field. containerName, tableName, ismpNo, flag and timeStamp start as "" so an unset value is
 * written as an empty element; dataSource, notes and description start as null.
 */
public class ActionDatabaseLogging extends ActionInf{
	private String dataSource;
	private String description;
	private String notes;
	private String containerName="";
	private String tableName="";
	private String ismpNo="";
	private String flag="";
	private String timeStamp="";
	
	
	/**
	 * constructor method .
	 *This method sets the tostr to Database Logging
	 */
	public ActionDatabaseLogging(){
		toStr="Database Logging";
	}
	
	/**
	 * This method returns the XML element for this action.
	 * @param document Document the Document object
	 * @return Element This returns the XML representation of this action
	 */
	public Element storeXML(Document document) {
		// Element names here must match those tested in loadXML; matching there ignores case and
		// order.
		try{
	 		Element dbLogging=document.createElement("ActionDatabaseLogging");
	 		storeXML(document,dbLogging);
	 		
	 		Element dsElement=document.createElement("Datasource");
	 		Text dsText=document.createTextNode(dataSource);
	 		dsElement.appendChild(dsText);
	 		dbLogging.appendChild(dsElement);

	 		Element cnElement=document.createElement("ContainerName");
	 		Text cnText=document.createTextNode(containerName);
	 		cnElement.appendChild(cnText);
	 		dbLogging.appendChild(cnElement);
	 		
	 		Element tnElement=document.createElement("TableName");
	 		Text tnText=document.createTextNode(tableName);
	 		tnElement.appendChild(tnText);
	 		dbLogging.appendChild(tnElement);

	 		Element ismpElement=document.createElement("IsmpNo");
	 		Text ismpText=document.createTextNode(ismpNo);
	 		ismpElement.appendChild(ismpText);
	 		dbLogging.appendChild(ismpElement);
	 		
	 		Element flagElement=document.createElement("flag");
	 		Text flagText=document.createTextNode(flag);
	 		flagElement.appendChild(flagText);
	 		dbLogging.appendChild(flagElement);
	 		
	 		Element timeElement=document.createElement("TimeStamp");
	 		Text timeText=document.createTextNode(timeStamp);
	 		timeElement.appendChild(timeText);
	 		dbLogging.appendChild(timeElement);
	 		
	 		
			Element notesElement=document.createElement("notes");
			Text notesText=document.createTextNode(notes);
			notesElement.appendChild(notesText);
			dbLogging.appendChild(notesElement);

			Element desElement=document.createElement("description");
			Text desText=document.createTextNode(description);
			desElement.appendChild(desText);
			dbLogging.appendChild(desElement);
	 		return dbLogging;
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * This method loads the ActionDatabaseLogging from XML and sets the values to the fields
	 * @param action Node
	 */ 
	public void loadXML(Node action) {
		 
		// The shared action fields are read from the same children before the ones below.
		NodeList node= action.getChildNodes(); 
		loadXML(node);
		for(int i=0;i<node.getLength();i++) {
			  Node nodes=node.item(i);
		  	  String nodeName = nodes.getNodeName();

			 // A child is read only when it has a first child; an empty element, which is what a
			 // stored "" becomes, leaves the field at its current value. For example, storing
			 // tableName "" and then loading into an object whose tableName is "T1" keeps "T1". A
			 // first child that is not character data throws ClassCastException out of this
			 // method, since nothing here catches it.
			 if("Datasource".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild()!=null) {
					setDataSource(((CharacterData)nodes.getFirstChild()).getData().trim());	
				}
			}
			else if("ContainerName".equalsIgnoreCase(nodeName)) {
			if(nodes.getFirstChild()!=null) {
				setContainerName(((CharacterData)nodes.getFirstChild()).getData().trim());	
				}
			}
			else if("TableName".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild()!=null) {
					setTableName(((CharacterData)nodes.getFirstChild()).getData().trim());	
				}
			}
		
			else if("IsmpNo".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null){
					setIsmpNo(((CharacterData)
							nodes.getFirstChild()).getData().trim());
				}
			}
			else if("flag".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null){
					setFlag(((CharacterData)
							nodes.getFirstChild()).getData().trim());
				}
			}
			
			else if("TimeStamp".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null){
					setTimeStamp(((CharacterData)
							nodes.getFirstChild()).getData().trim());
				}
			}
			else if("notes".equalsIgnoreCase(nodeName)) {
					if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
			} else if("description".equalsIgnoreCase(nodeName)) {
					if (nodes.getFirstChild()!=null){
					setDescription(((CharacterData) nodes.getFirstChild()).getData().trim());
				}
		    }	  
		}
		// Called only after every child has been applied.
		setToString();		
	}

	/**
	 * This method returns the OBJECT class name
	 * @return String
	 */
	public String getClassName() {
		return "ActionDatabaseLogging";
	}

	/**
	 * @see com.talnevia.workbench.studio.actions.ActionInf#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * This method returns the containerName
	 * @return String
	 */
	public String getContainerName() {
		return containerName;
	}

	/**
	 * This method returns datasource
	 * @return String
	 */
	public String getDataSource() {
		return dataSource;
	}

	/**
	 * This method returns notes
	 * @return String
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * This method returns tableName
	 * @return String
	 */
	public String getTableName() {
		return tableName;
	}
	
	/**
	 * This method sets the containerName
	 * @param containerName
	 */
	public void setContainerName(String containerName) {
		this.containerName = containerName;
	}

	/**
	 * This method sets the dataSource
	 * @param dataSource
	 */
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * This method sets the Description
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * This method sets the Notes
	 * @param notes
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * This method sets the tableName
	 * @param tableName
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	
	/**
	 * @return the flag
	 **/
	public String getFlag() {
		return flag;
	}

	/**
	 * @return the ISMP number
	 **/
	public String getIsmpNo() {
		return ismpNo;
	}

	/**
	 * @return the time stamp
	 **/
	public String getTimeStamp() {
		return timeStamp;
	}

	/**
	 * @param string the flag
	 **/
	public void setFlag(String string) {
		flag = string;
	}

	/**
	 * @param string the ISMP number
	 **/
	public void setIsmpNo(String string) {
		ismpNo = string;
	}

	/**
	 * @param string the time stamp
	 **/

	public void setTimeStamp(String string) {
		timeStamp = string;
	}
	
	/**
	 * Builds one indented "Label: value" line per field, each ending in a line break; an unset
	 * field shows as the text "null" through string concatenation, while the "" defaults show
	 * blank.
	 */
	public String toHtmlString() {
		StringBuffer strBuf = new StringBuffer();
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>" + getDescription() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + getNotes() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Data Source:&nbsp;<font color=#8B3E2F>" + getDataSource() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Container Name:&nbsp;<font color=#8B3E2F>" + getContainerName() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Table Name:&nbsp;<font color=#8B3E2F>" + getTableName() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("ISMP Number:&nbsp;<font color=#8B3E2F>" + getIsmpNo() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Flag:&nbsp;<font color=#8B3E2F>" + getFlag() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("TimeStamp:&nbsp;<font color=#8B3E2F>" + getTimeStamp() + "</font><br>");
		
		
		return strBuf.toString();
	}
}
