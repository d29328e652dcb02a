package com.talnevia.core.actions;

import com.talnevia.workbench.codegen.actions.IAction;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Holds a plug-in id and a return value. executeAction does nothing and generateCode returns null,
 * so this action produces no code.
 */
public class ActionSetPlugIn implements IAction
{
	private String PlugInId;
	private String Return;

	/**
	 * Sets the PlugInId attribute of the ActionSetPlugIn object
	 *
	 * @param value The new PlugInId value
	 */
	public void setPlugInId(String value)
	{
		this.PlugInId = value;
	}

	/**
	 * Gets the PlugInId attribute of the ActionSetPlugIn object
	 *
	 * @return The PlugInId value
	 */
	public String getPlugInId()
	{
		return this.PlugInId;
	}

	/**
	 * Sets the Return attribute of the ActionSetPlugIn object
	 *
	 * @param value The new Return value
	 */
	public void setReturn(String value)
	{
		this.Return = value;
	}

	/**
	 * Gets the Return attribute of the ActionSetPlugIn object
	 *
	 * @return The Return value
	 */
	public String getReturn()
	{
		return this.Return;
	}

	public void executeAction()
	{
	}

	public String generateCode(Element etask, Document doc) throws Exception
	{
		return null;
	}

	/**
	 * Gets the imports attribute of the ActionSetPlugIn object
	 *
	 * @return The imports value
	 */
	public Vector getImports(Element e)
	{
		Element element = e;
		// The vector always holds exactly one entry, a single space. The element argument is not
		// read.
		Vector vec = new Vector();
		vec.addElement(" ");
		return vec;
	}
}
