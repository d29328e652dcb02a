/*
 * Holds the settings of a blob-insert action and converts them to and from a DOM element. Those
 * settings are the query, return variable, connection details, data source, repository, project
 * and query names, notes and description. storeXML builds an "ActionBlobInsert" element: it hands
 * the shared properties to the parent's two-argument storeXML, then appends one text child for
 * each stored field. loadXML reads those children back by case-insensitive tag name, after the
 * parent's loadXML(NodeList) has read the common ones. The return variable passes through
 * EBPACUtility.appendVar on save and removeVar on load, so the two calls must stay paired.
 * toHtmlString and getVariables present the same fields for display and for variable lookup.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.io.Serializable;
import java.util.HashMap;

import javax.swing.ButtonModel;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * The inherited field toStr gets the label "Blob Insert" at construction, before any loadXML call.
 */
public class ActionBlobInsert extends ActionInf implements Serializable {
	private String query;
	
	private String returnType;
	private String queryType;
	
	private String dataBaseName;
	private String userName;
	private String password;
	private String url;
	private String notes;
	/**
	 * description and dataSource start as "" rather than null, while every other String field
	 * stays null until it is set.
	 */
	private String description="";
	private String dataSource="";
	/**
	 * buttonModel is neither written by storeXML nor read by loadXML, so it does not survive a
	 * save and reload.
	 */
	private ButtonModel buttonModel;
	private String driver;
	/**
	 * Despite its name this is a String; it is exposed through getRepository and setRepository and
	 * saved under the "repository" tag.
	 */
	private String isRepository;
	private String projectName;
	private String queryName;
	private String dsFromProperty;		//Only for datasource from Project Properties
	
	public ActionBlobInsert() {
		toStr="Blob Insert";
	}

    
    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

	@Override
	public String getDescription(){
		return description;
	}

	public void setDescription(String des) {
		description=des;
	}
	
	public ButtonModel getButtonModel() {
		return buttonModel;
	}

	public void setButtonModel(ButtonModel bModel){
		buttonModel=bModel;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String argQuery) {
		query = argQuery;
	}
	
	public String getReturnType() {
		return returnType;
	}

	public void setReturnType(String argReturnType) {
		returnType= argReturnType;
	}

	public String getDataBaseName() {
		return dataBaseName;
	}

	public String getPassword() {
		return password;
	}

	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public void setDataBaseName(String dataBaseName) {
		this.dataBaseName = dataBaseName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public Element storeXML(Document document) {
		Element queryBuilder=null;
		Element variableElement;
		Element returnTypeElement;
		Element dataBaseNameElement;
		Element userNameElement;
		Element passwordElement;
		Element urlElement;
		Element dataSourceElement;
		Element driverType;
		Element dsPropertyElement;
		Element querytypeElement;
		Element repository;
		Element projectname;
		Element queryname;
		try{
		    // The tag name is the same string that getClassName returns.
		    queryBuilder= document.createElement("ActionBlobInsert");
			
		    //store the common properties
		    storeXML(document, queryBuilder);
		    
			// The query is saved under the tag "variable", and loadXML maps "variable" back to
			// setQuery, so the two names must change together.
			variableElement= document.createElement("variable");			
			Text queryText = document.createTextNode(query);
			variableElement.appendChild(queryText);
			queryBuilder.appendChild(variableElement);	
			
			returnTypeElement= document.createElement("rettype");			
			// appendVar wraps the return variable name before saving, and loadXML strips it with
			// removeVar, so the in-memory value stays the unwrapped name.
			Text returnTypeText = document.createTextNode(EBPACUtility.appendVar(returnType));
			returnTypeElement.appendChild(returnTypeText);
			queryBuilder.appendChild(returnTypeElement);
			
			dataBaseNameElement = document.createElement("dataBaseName");
			Text databaseText = document.createTextNode(dataBaseName);
			dataBaseNameElement.appendChild(databaseText);
			queryBuilder.appendChild(dataBaseNameElement);		
			
			userNameElement = document.createElement("userName");
			Text userNameText = document.createTextNode(userName);
			userNameElement.appendChild(userNameText);
			queryBuilder.appendChild(userNameElement);
			
			passwordElement  = document.createElement("password");
			Text passwordText = document.createTextNode(password);
			passwordElement.appendChild(passwordText);
			queryBuilder.appendChild(passwordElement);
			
			urlElement = document.createElement("url");
			Text urlText = document.createTextNode(url);
			urlElement.appendChild(urlText);
			queryBuilder.appendChild(urlElement);
			
			dataSourceElement = document.createElement("dataSource");
			Text dataSourceText = document.createTextNode(dataSource);
			dataSourceElement.appendChild(dataSourceText);
			queryBuilder.appendChild(dataSourceElement);
			
			repository =  document.createElement("repository");
			Text repText = document.createTextNode(getRepository());
			repository.appendChild(repText);
			queryBuilder.appendChild(repository);
			
			projectname = document.createElement("projectname");
			Text projectnameText = document.createTextNode(getProjectName());
			projectname.appendChild(projectnameText);
			queryBuilder.appendChild(projectname);
			
			queryname = document.createElement("queryname");
			Text querynameText = document.createTextNode(getQueryName());
			queryname.appendChild(querynameText);
			queryBuilder.appendChild(queryname);
			
			// This tag spelling must match the one loadXML compares against, or saved values will
			// no longer load.
			dsPropertyElement = document.createElement("datasoureproperty");
			Text dspropertyText = document.createTextNode(getDSProperty());
			dsPropertyElement.appendChild(dspropertyText);
			queryBuilder.appendChild(dsPropertyElement);

			
			//Description
			Element desElement = document.createElement("description");
			Text desText=document.createTextNode(description);
			desElement.appendChild(desText);
			queryBuilder.appendChild(desElement);			
						
			Element notesElement = document.createElement("notes");
			Text notesText=document.createTextNode(notes);
			notesElement.appendChild(notesText);
			queryBuilder.appendChild(notesElement);
			
			// The driver is written after description and notes, but loadXML matches tags by name,
			// so the order of children does not matter when reading.
			driverType =  document.createElement("driver");
			Text driverText = document.createTextNode(driver);
			driverType.appendChild(driverText);
			queryBuilder.appendChild(driverType);
			
			querytypeElement = document.createElement("queryType");
			Text queryTypeText = document.createTextNode(getQueryType());
			querytypeElement.appendChild(queryTypeText);
			queryBuilder.appendChild(querytypeElement);			
			
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
			
		return queryBuilder;
		
	}

	@Override
	public void loadXML(Node node) {
		// The parent's loadXML(NodeList) runs first on the same children and reads the common
		// properties. The loop below then sets only the fields whose tags appear.
		NodeList nodeList= node.getChildNodes();
	    		
		//call the parent class's loadxml method
		loadXML(nodeList);
		
		// Children whose names match no branch are skipped, including whitespace text nodes named
		// "#text". A tag with no first child leaves the current value untouched. The cast assumes
		// the first child is a text or CDATA node.
		for(int i=0; i< nodeList.getLength(); i++){
			Node nodes = nodeList.item(i);
			String nodeName=nodes.getNodeName();
			
			if ("variable".equalsIgnoreCase(nodeName)) {
				// trim strips surrounding whitespace, so a stored "  SELECT 1 \n" loads as "SELECT
				// 1".
				if(nodes.getFirstChild() != null)
				setQuery(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if ("rettype".equalsIgnoreCase(nodeName)) {
				// removeVar undoes the appendVar applied in storeXML, giving back the plain
				// variable name.
				if(nodes.getFirstChild() != null)
				setReturnType(EBPACUtility.removeVar((((CharacterData)nodes.getFirstChild()).getData().trim())));
			}
			else if ("dataBaseName".equalsIgnoreCase(nodeName)) {	
				if(nodes.getFirstChild() != null)
				setDataBaseName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}		
			else if ("userName".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
				setUserName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}			
			else if ("password".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
				setPassword(((CharacterData)nodes.getFirstChild()).getData().trim());
			}			
			else if ("url".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
				setUrl(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if ("dataSource".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
				setDataSource(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if ("description".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
				setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if("notes".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null)
				setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if ("driver".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
				setDriver(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
			else if ("datasoureproperty".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
					setDSProperty(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			else if("queryType".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild() != null){
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					setQueryType(temp);
				}
			}else if ("repository".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
					setRepository(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			else if ("projectname".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
					setProjectName(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			else if ("queryname".equalsIgnoreCase(nodeName)) {
				if(nodes.getFirstChild() != null)
					setQueryName(((CharacterData)nodes.getFirstChild()).getData().trim());
				}
			}
		
		// The inherited setToString runs only after every field has been loaded, so it sees the
		// final values.
		setToString();
	}	

	@Override
	public String getClassName() {
		return "ActionBlobInsert";
	}
	
	/**
	 * @return Returns the notes.
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param notes The notes to set.
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getQueryType() {
		return queryType;
	}

	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String string) {
		dataSource = string;
	}

	public String getRepository(){
		return isRepository;	
		}
		
		public void setRepository(String repository){
			this.isRepository = repository;
		}
		
		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(final String projectName) {
			this.projectName = projectName;
		}

		public String getQueryName() {
			return queryName;
		}

		public void setQueryName(final String queryName) {
			this.queryName = queryName;
		}

		@Override
		public String toHtmlString(){
			
			StringBuffer strBuf = new StringBuffer();
			
			// Each display line starts with the same run of non-breaking spaces and shows its
			// value in a coloured font, ending with <br>.
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");	
			strBuf.append("Description:&nbsp<font color=#8B3E2F>"+escapeHtml(getDescription())+"</font><br>");
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");			
			strBuf.append("Database Name:&nbsp<font color=#8B3E2F>"+escapeHtml(getDataBaseName())+"</font><br>");
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");			
			strBuf.append("Data Source:&nbsp<font color=#8B3E2F>"+escapeHtml(getDataSource())+"</font><br>");
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");			
			strBuf.append("URL:&nbsp<font color=#8B3E2F>"+escapeHtml(getUrl())+"</font><br>");
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("User Name:&nbsp<font color=#8B3E2F>"+escapeHtml(getUserName())+"</font><br>");
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			// The password is never shown: any non-null value, even an empty one, becomes
			// "********", and null prints as "null".
			strBuf.append("Password:&nbsp<font color=#8B3E2F>"+(getPassword()==null ? "null" : "********")+"</font><br>");
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			// Two indent runs are appended here, so when query is null the Return Variable line
			// below starts with a triple-width indent.
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			
			String query=getQuery();
			// Only the query line is skipped when null. Other null fields still print, as "null"
			// through escapeHtml.
			if(query!=null)
			{				
				strBuf.append("Query:&nbsp<font color=#8B3E2F>"+escapeHtml(query)+"</font><br>");
			}
			
			strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
			strBuf.append("Return Variable:&nbsp<font color=#8B3E2F>"+escapeHtml(getReturnType())+"</font><br>");
			
			return strBuf.toString();			
		}

		/**
		 * Null becomes the text "null". "&" is replaced first so the entities added by the later
		 * replacements are not escaped again; for example, "a<b&c" gives "a&lt;b&amp;c".
		 */
		private static String escapeHtml(String s) {
			if (s == null) return "null";
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}

		/**
		 * Each key is the field's own value (the query text, the return variable name, the
		 * database name) mapped to "java.lang.String". Equal values collapse into one entry, and
		 * null fields are left out.
		 */
		public HashMap getVariables() {
			HashMap variables=new HashMap();
			
			if(query!=null)
			{
				variables.put(query,query.getClass().getName());
			}
			
			if(returnType!=null)
			{
				variables.put(returnType,returnType.getClass().getName());
			}
			if(dataBaseName!=null)
			{
				variables.put(dataBaseName,dataBaseName.getClass().getName());
			}
			
			return variables;
			}
		
		/**
		 * This value is saved under the "datasoureproperty" tag and restored from it in loadXML.
		 */
		public void setDSProperty(String dsFromProperty){
			this.dsFromProperty = dsFromProperty;
		}
		
		public String getDSProperty(){
			return dsFromProperty;
		}
			
}
