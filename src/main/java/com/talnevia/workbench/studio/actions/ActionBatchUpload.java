/*
 * Holds the settings of a batch upload action and converts them to and from an XML element. The
 * settings are a file path, archival path, dlName, connection URL, user id, password, table,
 * column and service names, plus notes and description. storeXML and loadXML mirror each other:
 * each setting becomes one child element with the field's text, and loading matches those child
 * names without regard to case.
 */
package com.talnevia.workbench.studio.actions;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionBatchUpload extends ActionInf
{
	/**
	 * Notes and description start as null, unlike most settings below, which start as empty
	 * strings.
	 */
	private String notes;
	private String description;

	/**
	 * Also starts as null until set or loaded.
	 */
	private String filePath;
	private String archivalPath ="";
	private String dlName ="";
	private String url ="";
	private String userId ="";
	private String password ="";
	private String tableName ="";
	private String colName ="";
	private String serviceName ="";

	/**
	 * Sets the inherited display text to the fixed label.
	 */
	public ActionBatchUpload()
	{
		toStr="Batch Upload";
	}

	/**
	 * Creates the root element and passes it to the two-argument storeXML overload before
	 * appending one child per setting in fixed order. Returns null if any step throws.
	 */
	public Element storeXML(Document document)
	{
		try
		{
			Element batchMessage = document.createElement("ActionBatchUpload");

			storeXML(document,batchMessage);

			Element pathElement = document.createElement("filePath");
			Text fileText=document.createTextNode(filePath);
			pathElement.appendChild(fileText);
			batchMessage.appendChild(pathElement);

			Element archivalElement = document.createElement("archivalPath");
			Text archivalText=document.createTextNode(archivalPath);
			archivalElement.appendChild(archivalText);
			batchMessage.appendChild(archivalElement);

			Element dlElement = document.createElement("dlName");
			Text dlText=document.createTextNode(dlName);
			dlElement.appendChild(dlText);
			batchMessage.appendChild(dlElement);

			Element urlElement = document.createElement("url");
			Text urlText=document.createTextNode(url);
			urlElement.appendChild(urlText);
			batchMessage.appendChild(urlElement);

			Element userElement = document.createElement("userId");
			Text userText=document.createTextNode(userId);
			userElement.appendChild(userText);
			batchMessage.appendChild(userElement);

			Element pwdElement = document.createElement("password");
			Text pwdText=document.createTextNode(password);
			pwdElement.appendChild(pwdText);
			batchMessage.appendChild(pwdElement);

			Element tableElement = document.createElement("tableName");
			Text tableText=document.createTextNode(tableName);
			tableElement.appendChild(tableText);
			batchMessage.appendChild(tableElement);

			Element colElement = document.createElement("columnName");
			Text colText=document.createTextNode(colName);
			colElement.appendChild(colText);
			batchMessage.appendChild(colElement);

			// Written as ServiceName, but loadXML matches names ignoring case, so it still reads
			// back into serviceName.
			Element serviceElement = document.createElement("ServiceName");
			Text serviceText=document.createTextNode(serviceName);
			serviceElement.appendChild(serviceText);
			batchMessage.appendChild(serviceElement);

			// Notes and description come after the upload settings; the order does not matter to
			// loadXML, which matches by name.
			Element notesElement = document.createElement("notes");
			Text notesText=document.createTextNode(notes);
			notesElement.appendChild(notesText);
			batchMessage.appendChild(notesElement);

		 	Element desElement = document.createElement("description");
		 	Text desText=document.createTextNode(description);
		 	desElement.appendChild(desText);
		 	batchMessage.appendChild(desElement);

		 	return batchMessage;
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Hands the child list to the loadXML overload, then scans the same children, setting each
	 * recognised field from its element's trimmed first child. Absent or empty elements leave the
	 * field as it was, and unknown names are skipped.
	 */
	public void loadXML(Node action)
	{
		NodeList node=action.getChildNodes();
		loadXML(node);

		for(int i=0;i<node.getLength();i++)
		{
			Node nodes=node.item(i);
			String nodeName=nodes.getNodeName();

			if("filePath".equalsIgnoreCase(nodeName))
			{
				// The CharacterData cast accepts both a text and a CDATA first child; for example,
				// <tableName> ORDERS </tableName> sets tableName to ORDERS.
				if(nodes.getFirstChild()!=null)
					setFilePath(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("archivalPath".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setArchivalPath(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("dlName".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setDlName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("url".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setUrl(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("userId".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setUserId(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("password".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setPassword(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("tableName".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setTableName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("columnName".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setColName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("serviceName".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setServiceName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("description".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("notes".equalsIgnoreCase(nodeName))
			{
				if(nodes.getFirstChild()!=null)
					setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
		}//end of for
		// Rebuilds the display text once every field has been loaded.
		setToString();
	}

	/**
	 * Same name that storeXML uses for the root element.
	 */
	public String getClassName()
	{ 
		return "ActionBatchUpload";
	}
	/**
	 * @return Returns the archivalPath.
	 */
	public String getArchivalPath() 
	{
		return archivalPath;
	}
	/**
	 * @return Returns the colName.
	 */
	public String getColName() 
	{
		return colName;
	}
	/**
	 * @return Returns the description.
	 */

	public String getDescription()
	{
		return description;
	}	
	/**
	 * @return Returns the dlName.
	 */
	public String getDlName() 
	{
		return dlName;
	}
	/**
	 * @return Returns the filePath.
	 */
	public String getFilePath() 
	{
		return filePath;
	}
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() 
	{
		return notes;
	}
	/**
	 * @return Returns the password.
	 */
	public String getPassword() 
	{
		return password;
	}
	/**
	 * @return Returns the serviceName.
	 */
	public String getServiceName() 
	{
		return serviceName;
	}
	/**
	 * @return Returns the tableName.
	 */
	public String getTableName() 
	{
		return tableName;
	}
	/**
	 * @return Returns the url.
	 */
	public String getUrl() 
	{
		return url;
	}
	/**
	 * @return Returns the userId.
	 */
	public String getUserId() 
	{
		return userId;
	}
	/**
	 * @param value The archivalPath to set.
	 */
	public void setArchivalPath(String value) 
	{
		archivalPath = value;
	}
	/**
	 * @param value The colName to set.
	 */
	public void setColName(String value) 
	{
		colName = value;
	}
	/**
	 * @param value The description to set.
	 */
	public void setDescription(String value)
	{
		description = value;
	}
	/**
	 * @param value The dlName to set.
	 */
	public void setDlName(String value) 
	{
		dlName = value;
	}
	/**
	 * @param value The filePath to set.
	 */
	public void setFilePath(String value) 
	{
		filePath = value;
	}
	/**
	 * @param value The notes to set.
	 */
	public void setNotes(String value) 
	{
		notes = value;
	}
	/**
	 * @param value The password to set.
	 */
	public void setPassword(String value) 
	{
		password = value;
	}
	/**
	 * @param value The serviceName to set.
	 */
	public void setServiceName(String value) 
	{
		serviceName = value;
	}
	/**
	 * @param value The tableName to set.
	 */
	public void setTableName(String value) 
	{
		tableName = value;
	}
	/**
	 * @param value The url to set.
	 */
	public void setUrl(String value) 
	{
		url = value;
	}
	/**
	 * @param value The userId to set.
	 */
	public void setUserId(String value) 
	{
		userId = value;
	}
}
