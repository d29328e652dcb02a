/*
 * Holds a container name, a description and notes through plain setters and getters, and
 * implements IAction with no behavior: execution does nothing, generated code is null and the
 * imports list holds a single blank string.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionVariablesToContainer implements IAction
{
	private String CCBContainerName;
	private String Description;
	private String Notes;
	public void setCCBContainerName(String value)
	{
		this.CCBContainerName=value;
	}
	public void setNotes(String value)
	{
		this.Notes=value;
	}
	public void setDescription(String value)
	{
		this.Description=value;
	}
	public String getCCBContainerName()
	{
		return this.CCBContainerName;
	}
	public String getNotes()
	{
		return this.Notes;
	}
	public String getDescription()
	{
		return this.Description;
	}
	public void executeAction()
	{
	}
	public String generateCode(Element etask,Document doc)throws Exception{
		return null;
	}
	public Vector getImports(Element e)
	{
		Element element=e;
		Vector vec=new Vector();
		vec.addElement(" ");
		return vec;
	}
}
