/*
 * Holds the settings of a Hibernate query action and converts them to and from an XML element.
 * storeXML first writes the inherited fields through the base class. It then adds one child
 * element per setting, row tables taken from five JTables, and a query-type word at the end.
 * loadXML reads the same element names back through the setters and rebuilds each table as a new
 * GTable-backed JTable. isBatchUpdate decides whether the single query or the batch list is saved,
 * and when no query type is set, the first save derives one from the query text.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.sb.GTable;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionHibernate extends ActionInf{
	/**
	 * The single query text. storeXML writes it under "variable" only when not in batch mode, and
	 * its first word picks the query type when queryType is null.
	 */
	private String query;
	private String selection;
	private String returnType;
	private String name;
	/**
	 * One of the letters Q, U, I, D, P or M. It stays null until setQueryType, loadXML or the
	 * first storeXML fills it, and toHtmlString reads it without a null check.
	 */
	private Character queryType;
	private String dataBaseName;
	private String userName;
	private String password;
	private String url;
	private String notes;
	/**
	 * Starts as an empty string rather than null, so toHtmlString prints an empty value until a
	 * description is set or loaded.
	 */
	private String description="";
	/**
	 * Set and read only through get/setDataSource and shown in toHtmlString. storeXML and loadXML
	 * do not carry it.
	 */
	private String dataSource="";
	private String dsnBased;
	/**
	 * Only stored and returned for callers; storeXML does not write it.
	 */
	private ButtonModel buttonModel;
	private String driver;
	/**
	 * Holds String entries; storeXML casts each element to String, so other element types would
	 * fail that cast during a save.
	 */
	private Vector batchQuery=new Vector();
	/**
	 * Chooses which query form is saved. When true, "variable" is written empty and the entries of
	 * batchQuery go under "queries". loadXML sets it true when it finds any "query" element.
	 */
	private boolean isBatchUpdate;
	/**
	 * Read and written through getRepository and setRepository, and saved as the "repository"
	 * element.
	 */
	private String isRepository;
	private String projectName;
	private String queryName;
	/**
	 * Reached through setDSProperty and getDSProperty and saved under the element name
	 * "datasoureproperty", which loadXML matches in the same form.
	 */
	private String dsFromProperty;
	private String configFileName;
	
	/**
	 * The five tables are saved only when they are non-null, have rows, and every cell of row 0 is
	 * non-empty. Each load method replaces its table with a newly built one, discarding any table
	 * set earlier.
	 */
	private JTable condJTable;
	private JTable condMultiJTable;
	private JTable relMultiJTable;
	private JTable selMultiJTable;
	private JTable orderMultiJTable;
	
	
	/**
	 * Sets the inherited toStr label to "Hibernate".
	 */
	public ActionHibernate() {
		toStr = "Hibernate";
	}
	
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	
	public boolean isBatchUpdate() {
		return isBatchUpdate; 
	}
	
	public void setBatchUpdate(boolean batchUpdate) {
		isBatchUpdate=batchUpdate;
	}
	
	public String getDsnBased() {
		return dsnBased;
	}
	public void setDsnBased(String dsnBased) {
		this.dsnBased = dsnBased;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String des) {
		description=des;
	}
	public String getSelection() {
		return selection;
	}
	public void setSelection(String Selection) {
		selection = Selection;
	}
	public ButtonModel getButtonModel() {
		return buttonModel;
	}
	
	/**
	 * Returns the field itself, so changes a caller makes to the vector change the list this
	 * action saves.
	 */
	public Vector getBatchQuery(){
		return batchQuery;
	}
	
	/**
	 * Keeps the given vector by reference; loadXML passes in a newly built vector each time it
	 * reads a "queries" element.
	 */
	public void setBatchQuery(Vector batchQuery) {
		this.batchQuery=batchQuery;
	}
	public void setButtonModel(ButtonModel bModel) {
		buttonModel = bModel;
	}
	public String getQuery() {
		return query;
	}
	public void setQuery(String argQuery) {
		this.query = argQuery;
	}
	public String getReturnType() {
		return returnType;
	}
	public void setReturnType(String argReturnType) {
		returnType = argReturnType;
	}
	public void setName(String argName){
		name=argName;
	}
	public String getName(){
		return name;
	}
	public String getDataBaseName(){
		return dataBaseName;
	}
	public String getPassword(){
		return password;
	}
	public String getUrl(){
		return url;
	}
	public String getUserName(){
		return userName;
	}
	public void setDataBaseName(String dataBaseName){
		this.dataBaseName=dataBaseName;
	}
	public void setPassword(String password){
		this.password=password;
	}
	public void setUrl(String url){
		this.url=url;
	}
	public void setUserName(String userName){
		this.userName=userName;
	}
	
	public void setConfigFileName(String cfgfName){
		configFileName=cfgfName;
	}
	
	public String getConfigFileName(){
		return configFileName;
	}
		
	public void setCondJTable(JTable condTable){
		this.condJTable=condTable;
	}
	
	public JTable getCondJTable(){
		return this.condJTable;
	}
	
	public void setCondMultiJTable(JTable condMulTable){
		this.condMultiJTable=condMulTable;
	}
	
	public JTable getCondMultiJTable(){
		return this.condMultiJTable;
	}
	
	public void setRelMultiJTable(JTable relMulTable){
		this.relMultiJTable=relMulTable;
	}
	
	public JTable getRelMultiJTable(){
		return this.relMultiJTable;
	}
	
	public void setSelMultiJTable(JTable selMulTable){
		this.selMultiJTable=selMulTable;
	}
	
	public JTable getSelMultiJTable(){
		return this.selMultiJTable;
	}
	
	public void setOrderMultiJTable(JTable ordMulTable){
		this.orderMultiJTable=ordMulTable;
	}
	
	public JTable getOrderMultiJTable(){
		return this.orderMultiJTable;
	}
	
	/**
	 * Builds the "ActionHibernate" element from the fields and returns it, or null if any step
	 * throws. Children are appended in a fixed order: selection, variable, rettype, variable1,
	 * connection fields, config file, the optional tables, then the remaining scalars, queries and
	 * queryType. loadXML matches by name, so the order matters only to readers of the XML.
	 */
	public Element storeXML(Document document){
		try{
			Element HibernateQuery = document.createElement("ActionHibernate");
			// Lets the inherited overload add the base-class data to the same element before the
			// fields of this class are appended.
			storeXML(document,HibernateQuery);
			Element selectionElement = document.createElement("selection");
			Text selectedText = document.createTextNode(selection);
			selectionElement.appendChild(selectedText);
			HibernateQuery.appendChild(selectionElement);
			// A "variable" element is always written so the element set stays the same in both
			// modes. In batch mode it holds an empty text node, and the real statements go under
			// "queries".
			if(!isBatchUpdate()){
				Element queryElement = document.createElement("variable");
				Text queryText = document.createTextNode(this.query);
				queryElement.appendChild(queryText);
				HibernateQuery.appendChild(queryElement);
			}else{
				Element queryElement = document.createElement("variable");
				Text queryText = document.createTextNode("");
				queryElement.appendChild(queryText);
				HibernateQuery.appendChild(queryElement);
			}
			Element returnTypeElement = document.createElement("rettype");
			// The return type passes through EBPACUtility.appendVar here, and loadXML passes it
			// through removeVar, so the two calls form a pair when a value is saved and read back.
			Text returnTypeText = document.createTextNode(EBPACUtility.appendVar(returnType));
			returnTypeElement.appendChild(returnTypeText);
			HibernateQuery.appendChild(returnTypeElement);
			Element nameElement = document.createElement("variable1");
			Text nameText = document.createTextNode(name);
			nameElement.appendChild(nameText);
			HibernateQuery.appendChild(nameElement);
			Element databaseElement = document.createElement("dataBaseName");
			Text databaseText = document.createTextNode(dataBaseName);
			databaseElement.appendChild(databaseText);
			HibernateQuery.appendChild(databaseElement);
			Element userNameElement = document.createElement("userName");
			Text userNameText = document.createTextNode(userName);
			userNameElement.appendChild(userNameText);
			HibernateQuery.appendChild(userNameElement);
			Element passwordElement = document.createElement("password");
			Text passwordText = document.createTextNode(password);
			passwordElement.appendChild(passwordText);
			HibernateQuery.appendChild(passwordElement);
			Element urlElement = document.createElement("url");
			Text urlText = document.createTextNode(url);
			urlElement.appendChild(urlText);
			HibernateQuery.appendChild(urlElement);
			
			Element configFlNameElement = document.createElement("configFileName");
			Text configFlNameText = document.createTextNode(configFileName);
			configFlNameElement.appendChild(configFlNameText);
			HibernateQuery.appendChild(configFlNameElement);
			
			// Created on every save but appended only when the check below passes, so an unfilled
			// condition table leaves no "conditiontable" element at all.
			Element conditionElement= document.createElement("conditiontable");
			
			// Only row 0 is tested: all four of its cells must have non-zero length. The cells are
			// cast to String, so the table model must hold String values in these columns.
			if((condJTable !=null) && (condJTable.getRowCount() > 0) &&
					isNotFirstRowEmpty((String)condJTable.getValueAt(0, 0), (String)condJTable.getValueAt(0, 1),(String)condJTable.getValueAt(0, 2), (String)condJTable.getValueAt(0, 3)))
			{
				
				// Every row is written once row 0 passes, including later rows whose cells are
				// empty. Columns 0 to 3 become logicCond, column, condition and value.
				for(int i=0;i<condJTable.getRowCount();i++){
					Element rowElement = document.createElement("row");
					Element logCondElement= document.createElement("logicCond");
					Text logCondText = document.createTextNode((String)condJTable.getValueAt(i, 0));
					logCondElement.appendChild(logCondText);
					rowElement.appendChild(logCondElement);
					Element columnElement= document.createElement("column");
					Text columnText = document.createTextNode((String)condJTable.getValueAt(i, 1));
					columnElement.appendChild(columnText);
					rowElement.appendChild(columnElement);
					Element condElement= document.createElement("condition");
					Text condText = document.createTextNode((String)condJTable.getValueAt(i, 2));
					condElement.appendChild(condText);
					rowElement.appendChild(condElement);
					Element valueElement= document.createElement("value");
					Text valueText = document.createTextNode((String)condJTable.getValueAt(i, 3));
					valueElement.appendChild(valueText);
					rowElement.appendChild(valueElement);
					conditionElement.appendChild(rowElement);
				}//end of for
				
				HibernateQuery.appendChild(conditionElement);
			}
			
			Element condMultiElement= document.createElement("conditionMultiObject");
			
			// Same rule as the condition table, but all five cells of row 0 must be filled.
			if(condMultiJTable !=null && condMultiJTable.getRowCount() > 0 &&
					isNotFirstRowEmpty((String)condMultiJTable.getValueAt(0, 0), (String)condMultiJTable.getValueAt(0, 1),(String)condMultiJTable.getValueAt(0, 2), (String)condMultiJTable.getValueAt(0, 3), (String)condMultiJTable.getValueAt(0, 4)))
			{
				 // The helper appends the row elements into the element it was given and returns
				 // that same element.
				 condMultiElement= getCondMultiElement(document, condMultiElement);
				HibernateQuery.appendChild(condMultiElement);
			}
			
			Element relMultiElement = document.createElement("relationMultiObject");
			if(relMultiJTable != null && relMultiJTable.getRowCount() > 0 &&
					isNotFirstRowEmpty((String)relMultiJTable.getValueAt(0, 0), (String)relMultiJTable.getValueAt(0, 1),(String)relMultiJTable.getValueAt(0, 2), (String)relMultiJTable.getValueAt(0, 3), (String)relMultiJTable.getValueAt(0, 4)))
			{
				relMultiElement = getRelationMultiElement(document, relMultiElement);
				HibernateQuery.appendChild(relMultiElement);
			}
			
			Element selMultiElement = document.createElement("selectionMultiObject");
			// The selection and order tables have two columns, so only two cells of row 0 are
			// checked.
			if(selMultiJTable != null && selMultiJTable.getRowCount() > 0 &&
					isNotFirstRowEmpty((String)selMultiJTable.getValueAt(0, 0), (String)selMultiJTable.getValueAt(0, 1)))
			{
				selMultiElement = getSelectionMultiElement(document, selMultiElement);
				HibernateQuery.appendChild(selMultiElement);
			}
			
			Element ordMultiElement = document.createElement("orderMultiObject");
			if(orderMultiJTable != null && orderMultiJTable.getRowCount() > 0 &&
					isNotFirstRowEmpty((String)orderMultiJTable.getValueAt(0, 0), (String)orderMultiJTable.getValueAt(0, 1)))
			{
				ordMultiElement = getOrderMultiElement(document, ordMultiElement);
				HibernateQuery.appendChild(ordMultiElement);
			}
			
			// The remaining scalar fields follow, one element each, with the text taken directly
			// from the field or its getter.
			Element dsnElement = document.createElement("dsnbased");
			Text dsnText = document.createTextNode(dsnBased);
			dsnElement.appendChild(dsnText);
			HibernateQuery.appendChild(dsnElement);
			Element repository = document.createElement("repository");
			Text repText = document.createTextNode(getRepository());
			repository.appendChild(repText);
			HibernateQuery.appendChild(repository);
			Element projectname = document.createElement("projectname");
			Text projectnameText = document.createTextNode(getProjectName());
			projectname.appendChild(projectnameText);
			HibernateQuery.appendChild(projectname);
			Element querynameElement = document.createElement("queryname");
			Text querynameText = document.createTextNode(getQueryName());
			querynameElement.appendChild(querynameText);
			HibernateQuery.appendChild(querynameElement);
			Element dspropertyElement = document.createElement("datasoureproperty");
			Text dspropertyText = document.createTextNode(getDSProperty());
			dspropertyElement.appendChild(dspropertyText);
			HibernateQuery.appendChild(dspropertyElement);
			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			HibernateQuery.appendChild(desElement);
			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			HibernateQuery.appendChild(notesElement);
			Element drivers=document.createElement("driver");
			Text driverText=document.createTextNode(driver);
			drivers.appendChild(driverText);
			HibernateQuery.appendChild(drivers);
			// "queries" is appended on every save. It stays empty unless batch mode is on, and
			// loadXML then reads an empty list back.
			Element queries=document.createElement("queries");
			Vector bactQuery=getBatchQuery();
			
			if(isBatchUpdate()){
				for(int i=0;i<bactQuery.size();i++){
					// This local shadows the field query; it holds one batch statement for the
					// current iteration only.
					String query=(String)bactQuery.get(i);
					Element query1=document.createElement("query");
					Text quertText=document.createTextNode(query);
					query1.appendChild(quertText);
					queries.appendChild(query1);
				}
				
			}
			HibernateQuery.appendChild(queries);
			Element queryTypeElement = document.createElement("queryType");
			// Remains null when queryType holds a letter outside the six handled below, which can
			// happen through setQueryType.
			String type = null;
			// derive the query type from the first word of the query
			if(queryType == null){
				// Runs only when no queryType was set or loaded. The text before the first
				// whitespace picks the letter, e.g. "delete from Foo where id=1" gives "delete", which
				// becomes 'D' and is written as "Delete". Words other than the six listed fall
				// back to 'P'. The derived letter is kept in the field, so later saves skip this
				// step. The query must be non-null at this point.
				String temp = query.split("\\s")[0];
				if(temp.equalsIgnoreCase("Select"))
					queryType = new Character('Q');
				else if(temp.equalsIgnoreCase("Update"))
					queryType = new Character('U');
				else if(temp.equalsIgnoreCase("Insert"))
					queryType = new Character('I');
				else if(temp.equalsIgnoreCase("Delete"))
					queryType = new Character('D');
				else if(temp.equalsIgnoreCase("Procedure"))
					queryType = new Character('P');
				else if(temp.equalsIgnoreCase("Multi"))
					queryType = new Character('M');
				else
					queryType = new Character('P');
			}
			// Turns the letter back into the word that loadXML expects. For example, 'Q' is
			// written as "Select", and loadXML maps "Select" back to 'Q'.
			if(queryType.equals(new Character('I')))
				type = "Insert";
			else if(queryType.equals(new Character('U')))
				type = "Update";
			else if(queryType.equals(new Character('Q')))
				type = "Select";
			else if(queryType.equals(new Character('D')))
				type = "Delete";
			else if(queryType.equals(new Character('P')))
				type = "Procedure";
			else if(queryType.equals(new Character('M')))
				type = "Multi";
			Text queryTypeText = document.createTextNode(type);

			queryTypeElement.appendChild(queryTypeText);
			
			HibernateQuery.appendChild(queryTypeElement);
			return HibernateQuery;  
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Reads the element built by storeXML. The inherited loadXML gets the child list first, then
	 * each child is matched here by name, ignoring case. A child with no first child node leaves
	 * its field unchanged. setToString runs only after every child has been handled.
	 */
	public void loadXML(Node node){
		NodeList nodeList = node.getChildNodes();
		loadXML(nodeList);
		for(int i=0;i<nodeList.getLength();i++)
		{
			Node nodes = nodeList.item(i);
			String nodeName=nodes.getNodeName();
			// Each scalar branch reads only the first child node, casts it to CharacterData and
			// trims it. Text split across several nodes would be cut to its first part.
			if("selection".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setSelection(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("variable".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setQuery(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("rettype".equalsIgnoreCase(nodeName)){
				// Reverses the appendVar call that storeXML applied to the return type.
				if(nodes.getFirstChild()!=null)
					setReturnType(EBPACUtility.removeVar(((CharacterData)nodes.getFirstChild()).getData().trim()));
			}else if("variable1".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("dataBaseName".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setDataBaseName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("userName".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setUserName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("password".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setPassword(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("url".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setUrl(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("configFileName".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setConfigFileName(((CharacterData)nodes.getFirstChild()).getData().trim());
			
			}else if("conditiontable".equalsIgnoreCase(nodeName) ){
				if(nodes.getFirstChild()!=null)
					loadCondJTable(nodes.getChildNodes());
			}else if("relationMultiObject".equalsIgnoreCase(nodeName) ){
				if(nodes.getFirstChild()!=null)
					loadRelMultiObject(nodes.getChildNodes());
			}else if("conditionMultiObject".equalsIgnoreCase(nodeName) ){
				if(nodes.getFirstChild()!=null)
					loadCondMultiObject(nodes.getChildNodes());
			}else if("selectionMultiObject".equalsIgnoreCase(nodeName) ){
				if(nodes.getFirstChild()!=null)
					loadSelMultiObject(nodes.getChildNodes());
			}else if("orderMultiObject".equalsIgnoreCase(nodeName) ){
				if(nodes.getFirstChild()!=null)
					loadOrdMultiObject(nodes.getChildNodes());
			}else if("dsnbased".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setDsnBased(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("description".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setDescription(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("notes".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setNotes(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("driver".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setDriver(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("datasoureproperty".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setDSProperty(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("queryType".equalsIgnoreCase(nodeName)){
				// The word match is case-sensitive: "Select" gives 'Q', but "select" gives null.
				// setQueryType(null) then lets the next storeXML derive the letter again from the
				// query text.
				if(nodes.getFirstChild()!=null){
					String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
					Character c = null;
					if("Insert".equals(temp))
						c = new Character('I');
					else if("Update".equals(temp))
						c = new Character('U');
					else if("Select".equals(temp))
						c = new Character('Q');
					else if("Delete".equals(temp))
						c = new Character('D');
					else if("Procedure".equals(temp))
						c = new Character('P');
					else if("Multi".equals(temp))
						c = new Character('M');
					setQueryType(c);
				}
			}
			else if("queries".equalsIgnoreCase(nodeName)){
				// Builds a new vector from each "query" child. Empty query elements add no entry
				// but still turn on batch mode. A "queries" element with no "query" children
				// leaves isBatchUpdate as it was.
				NodeList	queryNode=nodes.getChildNodes();
				Vector batchQuery1=new Vector();
				for(int j=0;j<queryNode.getLength();j++){
					if(queryNode.item(j).getNodeName().equalsIgnoreCase("query")){
						if(queryNode.item(j).getFirstChild()!=null){
							String query=((CharacterData)queryNode.item(j).getFirstChild()).getData().trim();
							batchQuery1.add(query);
						}
						isBatchUpdate=true;
					}}
				setBatchQuery(batchQuery1);
			}else if("repository".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setRepository(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("projectname".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setProjectName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}else if("queryname".equalsIgnoreCase(nodeName)){
				if(nodes.getFirstChild()!=null)
					setQueryName(((CharacterData)nodes.getFirstChild()).getData().trim());
			}
		}
		// Runs once all fields are loaded, so the inherited string form reflects the loaded
		// values.
		setToString();
	}
	
	/**
	 * Returns the same text that storeXML uses as the element name.
	 */
	public String getClassName(){
		return "ActionHibernate";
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
	/**
	 * @return Returns the queryType.
	 */
	public Character getQueryType() {
		return queryType;
	}
	/**
	 * @param queryType The queryType to set.
	 */
	public void setQueryType(Character queryType) {
		this.queryType = queryType;
	}

	/**
	 * @return the dataSource.
	 */
	public String getDataSource() {
		return dataSource;
	}
	/**
	 * @param string the dataSource to set.
	 */
	public void setDataSource(String string) {
		dataSource=string;
	}
	
	public String getRepository(){
		return isRepository;	
	}

	public void setRepository(String repository){
		this.isRepository=repository;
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

	/**
	 * Writes each row of condMultiJTable. Columns 0 to 4 map in order to logicCond, objectName,
	 * propName, condition and value, the same names and positions that loadCondMultiObject reads
	 * back.
	 */
	private Element getCondMultiElement(Document document,
			Element condMultiElement) {
		
		for(int i=0;i<condMultiJTable.getRowCount();i++){
			Element rowElement = document.createElement("row");
			Element logCondElement= document.createElement("logicCond");
			Text logCondText = document.createTextNode((String)condMultiJTable.getValueAt(i, 0));
			logCondElement.appendChild(logCondText);
			rowElement.appendChild(logCondElement);
			Element objectElement= document.createElement("objectName");
			Text objectText = document.createTextNode((String)condMultiJTable.getValueAt(i, 1));
			objectElement.appendChild(objectText);
			rowElement.appendChild(objectElement);
			Element propElement= document.createElement("propName");
			Text propText = document.createTextNode((String)condMultiJTable.getValueAt(i, 2));
			propElement.appendChild(propText);
			rowElement.appendChild(propElement);
			Element condElement= document.createElement("condition");
			Text condText = document.createTextNode((String)condMultiJTable.getValueAt(i, 3));
			condElement.appendChild(condText);
			rowElement.appendChild(condElement);
			Element valueElement= document.createElement("value");
			Text valueText = document.createTextNode((String)condMultiJTable.getValueAt(i, 4));
			valueElement.appendChild(valueText);
			rowElement.appendChild(valueElement);
			condMultiElement.appendChild(rowElement);
		}//end of for			
		return condMultiElement;
	}

	/**
	 * Writes each row of relMultiJTable. Columns 0 to 4 map to fromObject, fromProp, relation,
	 * toObject and toProp, the layout that loadRelMultiObject expects.
	 */
	private Element getRelationMultiElement(Document document, Element relMultiElement) {
		for(int i=0;i<relMultiJTable.getRowCount();i++){
			Element rowElement = document.createElement("row");
			Element fromObjectdElement= document.createElement("fromObject");
			Text fromObjectText = document.createTextNode((String)relMultiJTable.getValueAt(i, 0));
			fromObjectdElement.appendChild(fromObjectText);
			rowElement.appendChild(fromObjectdElement);
			Element fromPropElement= document.createElement("fromProp");
			Text fromPropText = document.createTextNode((String)relMultiJTable.getValueAt(i, 1));
			fromPropElement.appendChild(fromPropText);
			rowElement.appendChild(fromPropElement);
			Element relationElement= document.createElement("relation");
			Text relationText = document.createTextNode((String)relMultiJTable.getValueAt(i, 2));
			relationElement.appendChild(relationText);
			rowElement.appendChild(relationElement);
			Element toObjectElement= document.createElement("toObject");
			Text toObjectText = document.createTextNode((String)relMultiJTable.getValueAt(i, 3));
			toObjectElement.appendChild(toObjectText);
			rowElement.appendChild(toObjectElement);
			Element toPropElement= document.createElement("toProp");
			Text toPropText = document.createTextNode((String)relMultiJTable.getValueAt(i, 4));
			toPropElement.appendChild(toPropText);
			rowElement.appendChild(toPropElement);
			relMultiElement.appendChild(rowElement);
		}//end of for
		return relMultiElement;
	}

	/**
	 * Writes each row of selMultiJTable as objectName for column 0 and propName for column 1.
	 */
	private Element getSelectionMultiElement(Document document,
			Element selMultiElement) {
		for(int i=0;i<selMultiJTable.getRowCount();i++){
			Element rowElement = document.createElement("row");
			Element objectNamedElement= document.createElement("objectName");
			Text objectNameText = document.createTextNode((String)selMultiJTable.getValueAt(i, 0));
			objectNamedElement.appendChild(objectNameText);
			rowElement.appendChild(objectNamedElement);
			Element propNameElement= document.createElement("propName");
			Text propNameText = document.createTextNode((String)selMultiJTable.getValueAt(i, 1));
			propNameElement.appendChild(propNameText);
			rowElement.appendChild(propNameElement);
			selMultiElement.appendChild(rowElement);
		}//end of for
		return selMultiElement;
	}

	/**
	 * Writes each row of orderMultiJTable with the same two-column layout as the selection table.
	 */
	private Element getOrderMultiElement(Document document,
			Element ordMultiElement) {
		for(int i=0;i<orderMultiJTable.getRowCount();i++){
			Element rowElement = document.createElement("row");
			Element objectNameElement= document.createElement("objectName");
			Text objectNameText = document.createTextNode((String)orderMultiJTable.getValueAt(i, 0));
			objectNameElement.appendChild(objectNameText);
			rowElement.appendChild(objectNameElement);
			Element propNameElement= document.createElement("propName");
			Text propNameText = document.createTextNode((String)orderMultiJTable.getValueAt(i, 1));
			propNameElement.appendChild(propNameText);
			rowElement.appendChild(propNameElement);
			ordMultiElement.appendChild(rowElement);
		}//end of for
		return ordMultiElement;
	}

	/**
	 * Builds an HTML fragment with one indented line per setting. It expects queryType to be
	 * non-null, because charValue is called on it directly.
	 */
	public String toHtmlString()	{
		StringBuffer strBuf = new StringBuffer();
		
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Description:&nbsp<font color=#8B3E2F>"+getDescription()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Database Name:&nbsp<font color=#8B3E2F>"+getDataBaseName()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Data Source:&nbsp<font color=#8B3E2F>"+getDataSource()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;URL:&nbsp<font color=#8B3E2F>"+getUrl()+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;User Name:&nbsp<font color=#8B3E2F>"+getUserName()+"</font><br>");
		// Only presence is shown: a set password prints as eight asterisks, and an unset one
		// prints as "null".
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Password:&nbsp<font color=#8B3E2F>"+(getPassword()==null ? "null" : "********")+"</font><br>");
		
		Character queryType=getQueryType();
		String queryString="";
		// Letters outside the six handled here leave queryString empty, so the QueryType line
		// shows no value.
		if(queryType.charValue()=='Q'){
			queryString="Select";
		}else if(queryType.charValue()=='I'){
			queryString="Insert";
		}else if(queryType.charValue()=='U'){
			queryString="Update";
		}else if(queryType.charValue()=='D'){
			queryString="Delete";
		}else if(queryType.charValue()=='P'){
			queryString="Procedure";
		}else if(queryType.charValue()=='M'){
			queryString="Multi";
		}
		
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;QueryType:&nbsp<font color=#8B3E2F>"+queryString+"</font><br>");
		
		// The indent is appended even when query is null, so the fragment then has an indented gap
		// and no Query line before the return variable.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		String query=getQuery();
		if(query!=null)
			strBuf.append("Query:&nbsp<font color=#8B3E2F>"+query+"</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;Return Variable:&nbsp<font color=#8B3E2F>"+getReturnType()+"</font><br>");

		return strBuf.toString();
	}
	
	/**
	 * Maps the values of query, returnType, name and dataBaseName to their class name. Since these
	 * are String fields, every value maps to "java.lang.String".
	 */
	public HashMap getVariables() {
        HashMap variables = new HashMap();
        // Only query has a null guard; the next three lines call getClass on their fields, so
        // returnType, name and dataBaseName need to be non-null.
        if(query!= null) {
        	variables.put(query,(query.getClass()).getName());
        }
        // The fields' values are used as keys, so equal values collapse into one entry. For
        // example, if name and returnType are both "result", the map holds one "result" key.
        variables.put(returnType,(returnType.getClass()).getName());
        variables.put(name,(name.getClass()).getName());
        variables.put(dataBaseName, (dataBaseName.getClass()).getName());
		return variables;
    }

	public void setDSProperty(String dsFromProperty){
		this.dsFromProperty=dsFromProperty;
	}
	
	public String getDSProperty(){
		return this.dsFromProperty;
	}
	
	/**
	 * Rebuilds condJTable from the "row" children of a "conditiontable" element. The first row is
	 * written into row 0 without adding a row, so the table built from the one-row data array is
	 * expected to provide that row.
	 */
	private void loadCondJTable(NodeList nodelist){
		if(nodelist!=null){
			String names[]={"","","",""};
			 Object[][] data={
			         {"","","",""}
			     };
			GTable condGTable=new GTable(data, names, false);
			DefaultTableModel tableModel=condGTable.handleTableModel();
			condJTable=condGTable.handleTable();
		   // Counts only "row" elements. Whitespace text nodes and other children are skipped and
		   // do not advance it. With three row elements, rows 0, 1 and 2 are filled and addRow is
		   // called twice.
		   int rowCounter=0;
			for(int i=0;i<nodelist.getLength();i++){
				if(nodelist.item(i).getNodeName().equalsIgnoreCase("row")){
					NodeList nodelst=nodelist.item(i).getChildNodes();				
					// Each row after the first adds a blank row from data[0] before its cells are
					// set. Without this, setValueAt would address a row index the model does not
					// have.
					if(rowCounter != 0){
						tableModel.addRow(data[0]);
					}
										
					for(int j=0;j<nodelst.getLength();j++){						
						// Cells are placed by child name, not by position, so the children of a
						// row may appear in any order. A missing child leaves the blank "" in that
						// cell.
						String nodeName=nodelst.item(j).getNodeName().trim();
						if("logicCond".equalsIgnoreCase(nodeName)){
							condJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,0);
						}
						if("column".equalsIgnoreCase(nodeName)){
							condJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,1);
						}
						if("condition".equalsIgnoreCase(nodeName)){
							condJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,2);
						}
						if("value".equalsIgnoreCase(nodeName)){
							condJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,3);
						}
					}
					rowCounter++;
				}

			}//end of for
		}//end of if 
	}
	
	/**
	 * Same rebuild as loadCondJTable, for five relation columns in the order fromObject, fromProp,
	 * relation, toObject, toProp.
	 */
	private void loadRelMultiObject(NodeList nodelist) {
		if(nodelist!=null){
			String names[]={"","","","",""};
			 Object[][] data={
			         {"","","","",""}
			     };
			GTable condGTable=new GTable(data, names, false);
			DefaultTableModel tableModel=condGTable.handleTableModel();
			relMultiJTable=condGTable.handleTable();
		   int rowCounter=0;
			for(int i=0;i<nodelist.getLength();i++){
				if(nodelist.item(i).getNodeName().equalsIgnoreCase("row")){
					NodeList nodelst=nodelist.item(i).getChildNodes();				
					if(rowCounter != 0){
						tableModel.addRow(data[0]);
					}
										
					for(int j=0;j<nodelst.getLength();j++){						
						String nodeName=nodelst.item(j).getNodeName().trim();
						if("fromObject".equalsIgnoreCase(nodeName)){
							relMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,0);
						}
						if("fromProp".equalsIgnoreCase(nodeName)){
							relMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,1);
						}
						if("relation".equalsIgnoreCase(nodeName)){
							relMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,2);
						}
						if("toObject".equalsIgnoreCase(nodeName)){
							relMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,3);
						}
						if("toProp".equalsIgnoreCase(nodeName)){
							relMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,4);
						}						
					}
					rowCounter++;
				}

			}//end of for
		}//end of if 
	}
	
	/**
	 * Same rebuild for the five-column condition table, matching the column order that
	 * getCondMultiElement writes.
	 */
	private void loadCondMultiObject(NodeList nodelist) {
		if(nodelist!=null){
			String names[]={"","","","",""};
			 Object[][] data={
			         {"","","","",""}
			     };
			GTable condGTable=new GTable(data, names, false);
			DefaultTableModel tableModel=condGTable.handleTableModel();
			condMultiJTable=condGTable.handleTable();
		   int rowCounter=0;
			for(int i=0;i<nodelist.getLength();i++){
				if(nodelist.item(i).getNodeName().equalsIgnoreCase("row")){
					NodeList nodelst=nodelist.item(i).getChildNodes();				
					if(rowCounter != 0){
						tableModel.addRow(data[0]);
					}
										
					for(int j=0;j<nodelst.getLength();j++){						
						String nodeName=nodelst.item(j).getNodeName().trim();
						if("logicCond".equalsIgnoreCase(nodeName)){
							condMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,0);
						}
						if("objectName".equalsIgnoreCase(nodeName)){
							condMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,1);
						}
						if("propName".equalsIgnoreCase(nodeName)){
							condMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,2);
						}
						if("condition".equalsIgnoreCase(nodeName)){
							condMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,3);
						}
						if("value".equalsIgnoreCase(nodeName)){
							condMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,4);
						}
					}
					rowCounter++;
				}

			}//end of for
		}//end of if 
	}
	
	/**
	 * Same rebuild for the two-column selection table: objectName goes to column 0 and propName to
	 * column 1.
	 */
	private void loadSelMultiObject(NodeList nodelist) {
		if(nodelist!=null){
			String names[]={"",""};
			 Object[][] data={
			         {"",""}
			     };
			GTable condGTable=new GTable(data, names, false);
			DefaultTableModel tableModel=condGTable.handleTableModel();
			selMultiJTable=condGTable.handleTable();
		   int rowCounter=0;
			for(int i=0;i<nodelist.getLength();i++){
				if(nodelist.item(i).getNodeName().equalsIgnoreCase("row")){
					NodeList nodelst=nodelist.item(i).getChildNodes();				
					if(rowCounter != 0){
						tableModel.addRow(data[0]);
					}
										
					for(int j=0;j<nodelst.getLength();j++){						
						String nodeName=nodelst.item(j).getNodeName().trim();
						if("objectName".equalsIgnoreCase(nodeName)){
							selMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,0);
						}
						if("propName".equalsIgnoreCase(nodeName)){
							selMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,1);
						}						
					}
					rowCounter++;
				}

			}//end of for
		}//end of if 
	}
	
	/**
	 * Same rebuild for the two-column order table, using the same layout as the selection table.
	 */
	private void loadOrdMultiObject(NodeList nodelist) {
		if(nodelist!=null){
			String names[]={"",""};
			 Object[][] data={
			         {"",""}
			     };
			GTable condGTable=new GTable(data, names, false);
			DefaultTableModel tableModel=condGTable.handleTableModel();
			orderMultiJTable=condGTable.handleTable();
		   int rowCounter=0;
			for(int i=0;i<nodelist.getLength();i++){
				if(nodelist.item(i).getNodeName().equalsIgnoreCase("row")){
					NodeList nodelst=nodelist.item(i).getChildNodes();				
					if(rowCounter != 0){
						tableModel.addRow(data[0]);
					}
										
					for(int j=0;j<nodelst.getLength();j++){						
						String nodeName=nodelst.item(j).getNodeName().trim();
						if("objectName".equalsIgnoreCase(nodeName)){
							orderMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,0);
						}
						if("propName".equalsIgnoreCase(nodeName)){
							orderMultiJTable.setValueAt(getCellText(nodelst.item(j)),rowCounter,1);
						}						
					}
					rowCounter++;
				}

			}//end of for
		}//end of if 
	}
	
	/**
	 * Returns the value of the cell element's first child. An element such as an empty "value"
	 * gives "", so a blank cell survives a save and load as an empty string.
	 */
	private String getCellText(Node cell){
		Node text=cell.getFirstChild();
		return text!=null?text.getNodeValue():"";
	}
	
	/**
	 * True only when all five strings have non-zero length. The arguments must be non-null,
	 * because length is called on each one.
	 */
	private boolean isNotFirstRowEmpty(String s1, String s2, String s3, String s4, String s5){
		boolean valid = false;
		
		if((s1.length()!=0) && (s2.length()!=0) && (s3.length()!=0) && (s4.length()!=0) && (s5.length()!=0)){
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Four-column form of the same check, used for condJTable.
	 */
	private boolean isNotFirstRowEmpty(String s1, String s2, String s3, String s4){
		boolean valid = false;
		
		if((s1.length()!=0) && (s2.length()!=0) && (s3.length()!=0) && (s4.length()!=0)){
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Two-column form of the same check, used for the selection and order tables.
	 */
	private boolean isNotFirstRowEmpty(String s1, String s2){
		boolean valid = false;
		
		if((s1.length()!=0) && (s2.length()!=0)){
			valid = true;
		}
		return valid;
	}
}
