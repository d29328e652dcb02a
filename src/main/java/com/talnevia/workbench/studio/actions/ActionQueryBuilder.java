/*
 * Holds the settings of one database query action and converts them to and from an XML element.
 * storeXML builds an "ActionQueryBuilder" element and lets the inherited two-argument storeXML add
 * the shared content. It then appends one child per field, choosing between the single query and
 * the batch list by isBatchUpdate. loadXML hands the children to the inherited loader, copies each
 * recognised child's trimmed text back through the setters, and calls setToString last. The query
 * type links the two directions: storeXML may fill it in from the query text, and loadXML maps the
 * stored word back to its one-letter code. toHtmlString renders a read-only HTML summary with
 * escaped values and a masked password.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonModel;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Query action persisted as an "ActionQueryBuilder" element. storeXML and loadXML must agree on
 * every tag name, spelled exactly as written, though loading ignores case.
 */
public class ActionQueryBuilder extends ActionInf {

	/**
	 * Stored under the "variable" tag rather than a tag named after the field, and read by
	 * storeXML to derive queryType when that is null.
	 */
	private String query;
	private String selection;
	/**
	 * Stored under "rettype" after EBPACUtility.appendVar and restored with removeVar, so the
	 * field holds the value before appendVar is applied.
	 */
	private String returnType;
	private String url;
	/**
	 * Stored under the "variable1" tag.
	 */
	private String name;
	private String dataBaseName;
	/**
	 * One of 'I', 'U', 'Q', 'D', 'P' or 'M'. When null, storeXML derives it from the first word of
	 * the query and keeps it here.
	 */
	private Character queryType;
	private String userName;
	/**
	 * storeXML writes this as element text, while toHtmlString shows only asterisks or the word
	 * null.
	 */
	private String password;
	/**
	 * description and dataSource start as "" while the other strings start null.
	 */
	private String description = "";
	private String notes;
	private String dataSource = "";
	private String dsnBased;
	/**
	 * Neither storeXML nor loadXML touches this field, so it does not survive a save and load; the
	 * same holds for procedureType.
	 */
	private ButtonModel buttonModel;
	private String driver;
	/**
	 * Holds Strings only. storeXML casts each entry, so any other type makes it return null.
	 */
	private Vector batchQuery = new Vector();
	/**
	 * Independent of batchQuery: setBatchQuery does not change this flag, and storeXML ignores the
	 * list entirely while the flag is false.
	 */
	private boolean isBatchUpdate;
	/**
	 * A String, read and written only through getRepository and setRepository, and stored under
	 * the "repository" tag.
	 */
	private String isRepository;
	private String projectName;
	private String queryName;
	/**
	 * Stored under the "datasoureproperty" tag through getDSProperty and setDSProperty.
	 */
	private String dsFromProperty;
	private String procedureType;

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public boolean isBatchUpdate() {
		return isBatchUpdate;
	}

	public void setBatchUpdate(boolean isBatchUpdate) {
		this.isBatchUpdate = isBatchUpdate;
	}

	public String getDsnBased() {
		return dsnBased;
	}

	public void setDsnBased(String dsnBased) {
		this.dsnBased = dsnBased;
	}

	public ActionQueryBuilder() {
		// The label set here is only the starting value; loadXML calls setToString once a stored
		// element has been read.
		this.toStr = "Query Builder";
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String des) {
		this.description = des;
	}

	public String getSelection() {
		return selection;
	}

	public void setSelection(String Selection) {
		this.selection = Selection;
	}

	public ButtonModel getButtonModel() {
		return buttonModel;
	}

	/**
	 * Returns the live vector, not a copy, so a caller's changes show up in the next storeXML.
	 */
	public Vector getBatchQuery() {
		return batchQuery;
	}

	/**
	 * Keeps the given reference; a null vector makes storeXML throw in batch mode, which it
	 * catches and turns into a null result.
	 */
	public void setBatchQuery(Vector batchQuery) {
		this.batchQuery = batchQuery;
	}

	public void setButtonModel(ButtonModel bModel) {
		this.buttonModel = bModel;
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
		returnType = argReturnType;
	}

	public void setName(String argName) {
		name = argName;
	}

	public String getName() {
		return name;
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
		// Any exception from here to the return is printed, and null is returned instead of a
		// partly built element.
		try {
			Element queryBuilder = document.createElement("ActionQueryBuilder");
			// The shared content comes before this class's own children; loadXML matches children
			// by name, so this order is not needed for loading.
			storeXML(document, queryBuilder);
			Element selectionElement = document.createElement("selection");
			// Values are written untrimmed, but loadXML trims each one, so leading and trailing
			// spaces do not survive a save and load.
			Text selectedText = document.createTextNode(selection);
			selectionElement.appendChild(selectedText);
			queryBuilder.appendChild(selectionElement);

			// In batch mode the single query is written empty and the statements go under
			// "queries" instead.
			if (!isBatchUpdate()) {
				Element queryElement = document.createElement("variable");
				Text queryText = document.createTextNode(query);
				queryElement.appendChild(queryText);
				queryBuilder.appendChild(queryElement);
			} else {
				Element queryElement = document.createElement("variable");
				Text queryText = document.createTextNode("");
				queryElement.appendChild(queryText);
				queryBuilder.appendChild(queryElement);
			}
			Element returnTypeElement = document.createElement("rettype");
			// appendVar here is paired with removeVar in loadXML, so the stored return type
			// round-trips. Change both or neither.
			Text returnTypeText = document.createTextNode(EBPACUtility
					.appendVar(returnType));
			returnTypeElement.appendChild(returnTypeText);
			queryBuilder.appendChild(returnTypeElement);

			Element nameElement = document.createElement("variable1");
			Text nameText = document.createTextNode(name);
			nameElement.appendChild(nameText);
			queryBuilder.appendChild(nameElement);

			Element databaseElement = document.createElement("dataBaseName");
			Text databaseText = document.createTextNode(dataBaseName);
			databaseElement.appendChild(databaseText);
			queryBuilder.appendChild(databaseElement);

			Element userNameElement = document.createElement("userName");
			Text userNameText = document.createTextNode(userName);
			userNameElement.appendChild(userNameText);
			queryBuilder.appendChild(userNameElement);

			Element passwordElement = document.createElement("password");
			Text passwordText = document.createTextNode(password);
			passwordElement.appendChild(passwordText);
			queryBuilder.appendChild(passwordElement);

			Element urlElement = document.createElement("url");
			Text urlText = document.createTextNode(url);
			urlElement.appendChild(urlText);
			queryBuilder.appendChild(urlElement);
			
			// dataSource and description start as "", so unless they are set otherwise these two
			// elements carry empty text.
			Element dataSourceElement = document.createElement("dataSource");
			Text dataSourceText = document.createTextNode(dataSource);
			dataSourceElement.appendChild(dataSourceText);
			queryBuilder.appendChild(dataSourceElement);
			
			Element dsnElement = document.createElement("dsnbased");
			Text dsnText = document.createTextNode(dsnBased);
			dsnElement.appendChild(dsnText);
			queryBuilder.appendChild(dsnElement);

			Element repository = document.createElement("repository");
			// Reads the isRepository field.
			Text repText = document.createTextNode(getRepository());
			repository.appendChild(repText);
			queryBuilder.appendChild(repository);

			Element projectname = document.createElement("projectname");
			Text projectnameText = document.createTextNode(getProjectName());
			projectname.appendChild(projectnameText);
			queryBuilder.appendChild(projectname);

			Element querynameElement = document.createElement("queryname");
			Text querynameText = document.createTextNode(getQueryName());
			querynameElement.appendChild(querynameText);
			queryBuilder.appendChild(querynameElement);

			Element dspropertyElement = document
					.createElement("datasoureproperty");
			Text dspropertyText = document.createTextNode(getDSProperty());
			dspropertyElement.appendChild(dspropertyText);
			queryBuilder.appendChild(dspropertyElement);
			
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			queryBuilder.appendChild(desElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			queryBuilder.appendChild(notesElement);

			Element drivers = document.createElement("driver");
			Text driverText = document.createTextNode(driver);
			drivers.appendChild(driverText);
			queryBuilder.appendChild(drivers);

			// Always written, even when empty, so a non-batch action still produces a "queries"
			// element.
			Element queries = document.createElement("queries");
			// Read through the getter, so the vector installed by setBatchQuery or by loadXML is
			// the one written out.
			Vector bactQuery = getBatchQuery();
			if (isBatchUpdate()) {
				for (int i = 0; i < bactQuery.size(); i++) {
					// This local "query" Element hides the String field of the same name inside
					// the loop body.
					Element query = document.createElement("query");
					Text quertText = document.createTextNode((String) bactQuery
							.get(i));
					query.appendChild(quertText);
					queries.appendChild(query);
				}
			}
			queryBuilder.appendChild(queries);

			Element queryTypeElement = document.createElement("queryType");
			String type = null;
			String temp =null;
			// Without an explicit type, derive it from the first word of the query
			if(queryType==null){
			  // The first word ends at any whitespace, so "select * from t" gives "select", which maps
			  // to 'Q', and a single-word query is taken whole. An unknown first word, or no query yet,
			  // falls back to 'P'.
			  temp=query==null?"":query.split("\\s")[0];
			  // Leading whitespace makes the first split token empty, so "  select x" gives "" and
			  // falls through to 'P'; an empty query does the same.
			  if(temp.equalsIgnoreCase("Select")){
				  queryType=new Character('Q');
			  }else if(temp.equalsIgnoreCase("Update")){
				  queryType=new Character('U');
			  }else if(temp.equalsIgnoreCase("Insert")){
				  queryType=new Character('I');
			  }else if(temp.equalsIgnoreCase("Delete")){
				  queryType=new Character('D');
			  }else if(temp.equalsIgnoreCase("Procedure")){
				  queryType=new Character('P');
			  }else if(temp.equalsIgnoreCase("Multi")){
				  queryType=new Character('M');
			  }else{
				  queryType=new Character('P');
			  }
			}
			// A code outside these six leaves type null.
			if (queryType.equals(new Character('I'))) {
				type = "Insert";
			} else if (queryType.equals(new Character('U'))) {
				type = "Update";
			} else if (queryType.equals(new Character('Q'))) {
				type = "Select";
			} else if (queryType.equals(new Character('D'))) {
				type = "Delete";
			} else if (queryType.equals(new Character('P'))) {
				type = "Procedure";
			} else if (queryType.equals(new Character('M'))) {
				type = "Multi";
			}
			Text queryTypeText = document.createTextNode(type);
			queryTypeElement.appendChild(queryTypeText);
			queryBuilder.appendChild(queryTypeElement);

			return queryBuilder;
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Reached only after an exception has been printed.
		return null;
	}

	@Override
	public void loadXML(Node node) {
		NodeList nodeList = null;
		nodeList = node.getChildNodes();
		// The inherited loader reads the shared children from the same list before this loop looks
		// at this class's own tags.
		loadXML(nodeList);
		// Whitespace between elements appears as text nodes named "#text", which match no branch
		// and are skipped.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node nodes = nodeList.item(i);
			String nodeName = nodes.getNodeName();
			if ("selection".equalsIgnoreCase(nodeName)) {
				// Only the first child is read. An element with no child leaves the field
				// unchanged, and a first child that is not character data, such as a nested
				// element, throws ClassCastException out of loadXML.
				if (nodes.getFirstChild() != null) {
					setSelection(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			} else if ("variable".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setQuery(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}
			} else if ("rettype".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					// The stored text is trimmed before removeVar is applied.
					setReturnType(EBPACUtility
							.removeVar(((CharacterData) nodes.getFirstChild())
									.getData().trim()));
				}
			} else if ("variable1".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setName(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}
			} else if ("dataBaseName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDataBaseName(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}

			} else if ("userName".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setUserName(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}

			} else if ("password".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setPassword(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}

			} else if ("url".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setUrl(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}

			} else if ("dataSource".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDataSource (((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}

			} 
			else if ("dsnbased".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDsnBased (((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}

			} else if ("description".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			} else if ("notes".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setNotes(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}

			} else if ("driver".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDriver(((CharacterData) nodes.getFirstChild()).getData()
							.trim());
				}
			} else if ("datasoureproperty".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setDSProperty(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			} else if ("queryType".equalsIgnoreCase(nodeName)) {
				// Names match case-sensitively here. Any other value sets the type to null, so the
				// next storeXML re-derives it from the query.
				if (nodes.getFirstChild() != null) {
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();
					Character c = null;
					if ("Insert".equals(temp))
						c = new Character('I');
					else if ("Update".equals(temp))
						c = new Character('U');
					else if ("Select".equals(temp))
						c = new Character('Q');
					else if ("Delete".equals(temp))
						c = new Character('D');
					else if ("Procedure".equals(temp))
						c = new Character('P');
					else if ("Multi".equals(temp))
						c = new Character('M');
					setQueryType(c);
				}

			} else if ("queries".equalsIgnoreCase(nodeName)) {
				NodeList queryNode = nodes.getChildNodes();
				// Replaces the batch list even when no "query" children exist.
				Vector batchQuery = new Vector();
				for (int j = 0; j < queryNode.getLength(); j++) {
					if (queryNode.item(j).getNodeName()
							.equalsIgnoreCase("query")) {

						if (queryNode.item(j).getFirstChild() != null) {
							// Statements are added in document order, so the next storeXML writes
							// them back in the same order.
							batchQuery.add(((CharacterData) queryNode.item(j)
									.getFirstChild()).getData().trim());
						}
						// Set by any "query" element, including an empty one that adds nothing to
						// the list. Loading never resets it to false.
						isBatchUpdate = true;
					}
				}
				setBatchQuery(batchQuery);
			}

			else if ("repository".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setRepository(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			} else if ("projectname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setProjectName(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			} else if ("queryname".equalsIgnoreCase(nodeName)) {
				if (nodes.getFirstChild() != null) {
					setQueryName(((CharacterData) nodes.getFirstChild())
							.getData().trim());
				}
			}

		}
		// Runs only after every child is read, so it sees the loaded values.
		setToString();
	}

	/**
	 * Returns the same name that storeXML uses as the element tag.
	 */
	@Override
	public String getClassName() {
		return "ActionQueryBuilder";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public Character getQueryType() {
		return queryType;
	}

	public void setQueryType(Character queryType) {
		this.queryType = queryType;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String string) {
		dataSource = string;
	}

	public String getRepository() {
		return isRepository;
	}

	public void setRepository(String repository) {
		isRepository = repository;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}
	
	public String getProcedureType() {
		return procedureType;
	}

	public void setProcedureType(String type) {
		procedureType=type;
	}

	 @Override
	 public String toHtmlString() {
		 // Each row is an indent of ten non-breaking-space entities followed by a label and a
		 // coloured value.
		 StringBuffer strBuf = new StringBuffer();
		 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		 // escapeHtml returns null for a null value, and concatenation prints that as the text
		 // "null"; the same holds for the other escaped rows.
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
		 // The password is never printed: a set password of any length shows as eight asterisks,
		 // and an unset one shows as "null".
		 strBuf.append("Password:&nbsp<font color=#8B3E2F>"+(getPassword()==null ? "null" : "********")+"</font><br>");
		 Character queryType = getQueryType();
		 String queryString = ""; 
		 if(queryType == null){
			 queryString = "";
		 }else if(queryType.charValue()=='S' || queryType.charValue()=='Q'){
			 queryString = "Select";
		 }else if(queryType.charValue()=='I'){
			 queryString = "Insert";
		 }else if(queryType.charValue()=='U'){
			 queryString = "Update";
		 }else if(queryType.charValue()=='D'){
			 queryString = "Delete";
		 }else if(queryType.charValue()=='P'){
			 queryString = "Procedure";
		 }else if(queryType.charValue()=='M'){
			 queryString = "Multi";
		 }
		 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		 strBuf.append("QueryType:&nbsp<font color=#8B3E2F>"+queryString+"</font><br>");
		 // This indent is added even when the query line below is skipped.
		 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		 String query = getQuery();
		 // A null query skips the row, but an empty query still prints a row with an empty value.
		 if(query != null){
			 strBuf.append("Query:&nbsp<font color=#8B3E2F>"+escapeHtml(query)+"</font><br>");
		 }
		 strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		 // Shows the field as held in memory, that is, without the appendVar form used in the
		 // stored "rettype" text.
		 strBuf.append("Return Variable:&nbsp<font color=#8B3E2F>"+escapeHtml(getReturnType())+"</font><br>");
		 return strBuf.toString();
	}

	/**
	 * "&" is replaced first so the entities added by later replacements are not escaped again. For
	 * example "<a&b>" becomes "&lt;a&amp;b&gt;". Null passes through as null.
	 */
	private static String escapeHtml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
	
	/**
	 * Each value is used as its own key, mapped to its class name. Only query may be null; the
	 * other three throw on null. Equal values collapse into one entry.
	 */
	public HashMap getVariables() {
		// Raw HashMap whose keys and values are both Strings.
		HashMap variables = new HashMap();
		if (query != null) {
			// Every value put in this map is "java.lang.String", since all four fields are
			// declared as String.
			variables.put(query, query.getClass().getName());
		}
		variables.put(returnType, returnType.getClass().getName());
		variables.put(name, name.getClass().getName());
		variables.put(dataBaseName, dataBaseName.getClass().getName());
		return variables;
	}
	
	public void setDSProperty(String dsFromProperty) {
		this.dsFromProperty = dsFromProperty;
	}
	
	public String getDSProperty() {
		return dsFromProperty;
	}
}
