/*
 * Keeps the settings of an action that assigns a task to a user and converts them to and from an
 * ActionTaskAssignUser XML element. storeXML first lets the inherited two-argument storeXML write
 * the common fields into the new element, then appends one child element per setting. loadXML
 * likewise hands the child list to the inherited loadXML before matching each child by name. The
 * user and forward-user values round-trip through a leading "$": storeXML adds it when type or
 * type1 is "Variable", and loadXML strips it and sets the type back to VARIABLE or USER. The
 * return variable is passed through EBPACUtility.appendVar when written and removeVar when read.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class ActionTaskAssignUser extends ActionInf
{
	/**
	 * USER and VARIABLE are the values loadXML stores in type and type1. storeXML tests for the
	 * literal "Variable", so VARIABLE must keep this exact text for a loaded variable user to be
	 * written back with its "$".
	 */
	public  static final String USER = "User";
	public  static final String VARIABLE = "Variable";

	private String description = "";
	private String application;
	private String assignBy = "";
	/**
	 * typeName and typeName1 hold the user and forward-user names without the "$" prefix. type and
	 * type1 record whether each one is a variable name or a literal user.
	 */
	private String typeName;
	private String typeName1;
	private String returnVar;
	private String jspFileName;
	private String variableList;
	private String type;
	private String type1;
	private String mode;
	private String timePeriod;

	private String notes;


	public ActionTaskAssignUser()
	{
		toStr = "Assign Task User";		
	}

	public String getDescription(){
		return description;
	}

	public void setDescription(String des){
		this.description = des;
	}

	public String getReturnVar(){
		return returnVar;
	}

	public void setReturnVar(String argReturnVar){
		this.returnVar = argReturnVar;
	}

	public String getJspFileName(){
		return jspFileName;
	}

	public void setJspFileName(String argjspFileName){
		this.jspFileName = argjspFileName;
	}

	public String getVariableList(){
		return variableList;
	}

	public void setVariableList(String variableList){
		this.variableList = variableList;
	}

	public String getType(){
		return type;
	}
	public String getTypeName(){
		return typeName;
	}

	public void setType(String type){
		this.type = type;
	}

	public void setTypeName(String typeName){
		this.typeName = typeName;
	}

	public String getTimePeriod()
	{
		return timePeriod;
	}

	public void setTimePeriod(String timePeriod)
	{
		this.timePeriod = timePeriod;
	}

	/**
	 * type must be set before this is called: a null there lands in the catch,
	 * and the method then returns null instead of an element.
	 */
	public Element storeXML(Document document)
	{
		try
		{
			Element taskAssignUser = document.createElement("ActionTaskAssignUser");

			this.storeXML(document, taskAssignUser);

			Element user = document.createElement("user");

			String str = "";
			// Example: type "Variable" with typeName "manager" gives the text "$manager"; any
			// other type writes "manager" unchanged.
			if(type.equals("Variable"))
			{
				str = "$";
			}
			Text userText = document.createTextNode(str + typeName);
			user.appendChild(userText);
			taskAssignUser.appendChild(user);

			Element app = document.createElement("application");
			Text Text = document.createTextNode(this.application);
			app.appendChild(Text);
			taskAssignUser.appendChild(app);

			Element returnElement = document.createElement("return");
			// The field holds what removeVar yields in loadXML, and storing passes it back through
			// appendVar, so the two calls act as a pair.
			Text returnText = document.createTextNode(EBPACUtility.appendVar(returnVar));
			returnElement.appendChild(returnText);
			taskAssignUser.appendChild(returnElement);

			Element reqElement = document.createElement("jspFileName");
			Text reqText = document.createTextNode(jspFileName);
			reqElement.appendChild(reqText);
			taskAssignUser.appendChild(reqElement);

			Element v_element = document.createElement("variableList");
			Text v_text = document.createTextNode(variableList);
			v_element.appendChild(v_text);
			taskAssignUser.appendChild(v_element);

			Element t_element = document.createElement("timeperiod");
			Text t_text = document.createTextNode(timePeriod);
			t_element.appendChild(t_text);
			taskAssignUser.appendChild(t_element);

			Element ae = document.createElement("assignby");
			Text ab_text = document.createTextNode(assignBy);
			ae.appendChild(ab_text);
			taskAssignUser.appendChild(ae);


			Element forwardUserElement = document.createElement("forwarduser");
			str = "";
			// type1 is compared null-safely and typeName1 is checked, so an action with no forward
			// user still gets an empty forwarduser element instead of failing.
			if("Variable".equals(type1))
			{
				str = "$";
			}
			Text forwardUserText = null;
			if(typeName1 != null)
			{
				forwardUserText = document.createTextNode(str + typeName1);
				forwardUserElement.appendChild(forwardUserText);
			}
			taskAssignUser.appendChild(forwardUserElement);


			Element desElement = document.createElement("description");
			Text desc_text = document.createTextNode(description);
			desElement.appendChild(desc_text);
			taskAssignUser.appendChild(desElement);

			Element notesElement = document.createElement("notes");
			Text notes_text = document.createTextNode(notes);
			notesElement.appendChild(notes_text);
			taskAssignUser.appendChild(notesElement);

			Element modeElement = document.createElement("mode");
			Text mode_text = document.createTextNode(mode);
			modeElement.appendChild(mode_text);
			taskAssignUser.appendChild(modeElement);

			return taskAssignUser;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public void loadXML(Node action)
	{
	
		// The inherited loadXML(NodeList) reads the common fields from these same children before
		// this loop reads the ones specific to this action. Children with any other name are
		// skipped.
		NodeList node = action.getChildNodes();
		this.loadXML(node);
		for (int i = 0; i < node.getLength(); i++)
		{
			Node nodes = node.item(i);

			String nodeName = nodes.getNodeName();
			if ("user".equals(nodeName))
			{
				// Only the first child is read, and it must be a text or CDATA node for the
				// CharacterData cast. Its trimmed text must be non-empty for substring(0, 1).
				// Example: "$manager" sets type to VARIABLE and typeName to "manager", while
				// "manager" sets type to USER.
				if(nodes.getFirstChild() != null){
					String str = ((CharacterData)nodes.getFirstChild()).getData().trim();
					if ("$".equals(str.substring(0, 1)))
					{
						str = str.substring(1);
						type = VARIABLE;
					}
					else
					{
						type = USER;
					}
					this.setTypeName(str);
				}
			}
			else if ("forwarduser".equals(nodeName)) {
				// Same decoding as for user, but it fills type1 and typeName1; when the element
				// has no child, both keep their earlier values.
				if(nodes.getFirstChild() != null){
					String str = ((CharacterData)nodes.getFirstChild()).getData().trim();
					if ("$".equals(str.substring(0, 1)))
					{
						str = str.substring(1);
						type1 = VARIABLE;
					}
					else
					{
						type1 = USER;
					}
					this.setTypeName1(str);
				}
			}
			else if ("return".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setReturnVar(EBPACUtility.removeVar((CharacterData.class.cast(nodes.getFirstChild()).getData().trim())));
				}
			}
			else if ("assignby".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setAssignBy(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("application".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setApplication(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("jspFileName".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setJspFileName(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("variableList".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{
					this.setVariableList(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("timeperiod".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setTimePeriod(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}
			}
			else if ("description".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setDescription(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}

			}
			else if ("notes".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setNotes(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}

			}
			else if ("mode".equals(nodeName))
			{
				if(nodes.getFirstChild() != null)
				{

					this.setMode(CharacterData.class.cast(nodes.getFirstChild()).getData().trim());
				}

			}

		}
		// Runs after every field is set, so the inherited display text is built from the loaded
		// values.
		this.setToString();


	}

	/**
	 * Returns the same name storeXML uses for the root element.
	 */
	public String getClassName(){
		return "ActionTaskAssignUser";
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}


	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}

	public String getTypeName1() {
		return typeName1;
	}

	public void setTypeName1(String typeName1) {
		this.typeName1 = typeName1;
	}

	public String getType1() {
		return type1;
	}

	public void setType1(String type1) {
		this.type1 = type1;
	}


	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getAssignBy() {
		return assignBy;
	}

	public void setAssignBy(String assignBy) {
		this.assignBy = assignBy;
	}


}
