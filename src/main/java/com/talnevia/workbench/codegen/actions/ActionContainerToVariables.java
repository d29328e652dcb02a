/*
 * Holds a container name, a description and notes for an action; the DTD in the comment above the
 * class lists one or more container names followed by notes and a description, while this class
 * stores a single name.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*<?xml version="1.0"?>
<!ELEMENT ActionContainertovariableMapper (CCBContainerName+, Notes, Description)>
*/
public class ActionContainerToVariables implements IAction {
	private String CCBContainerName;
	private String Description;
	private String Notes;
	public ActionContainerToVariables() {
		super();
	}
	public void setCCBContainerName(String value)
	{
		 this.CCBContainerName=value;
	}
	
	public String getCCBContainerName()
	{
		 return this.CCBContainerName;
	}
	public void setNotes(String value)
	{
		 this.Notes=value;
	}
	
	public String getNotes()
	{
		 return this.Notes;
	}
	public void setDescription(String value)
	{
		 this.Description=value;
	}
	
	public String getDescription()
	{
		 return this.Description;
	}
	public void executeAction ()
	{
	}

	/**
	 * Generates no code and returns null rather than text, while getImports still returns a list
	 * with one blank entry.
	 */
	public String generateCode(Element etask, Document doc)throws Exception {
		return null;
	}

	public Vector getImports (Element etask )
	{
		Element elemnt=etask;
		Vector vec=new Vector();
		vec.addElement(" ");
		return vec;
	}
}
