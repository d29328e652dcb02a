/*
 * Holds three string settings for an IAction (a source object, a method name and a value variable)
 * through plain setters and getters, and reports its import needs as a Vector.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionSetValue implements IAction{

	private String SourceObject;
	private String MethodName;
	private String ValueVariable;

    public void setSourceObject(String value)
    {
        SourceObject=value;
    }

    public String getSourceObject()
    {
        return SourceObject;
    }
    public void setMethodName(String value)
    {
        MethodName=value;
    }

    public String getMethodName()
    {
        return MethodName;
    }
    public void setValueVariable(String value)
    {
        ValueVariable=value;
    }

    public String getValueVariable()
    {
        return ValueVariable;
    }
	
	public void executeAction() {

	}

	public String generateCode(Element etask, Document doc)throws Exception {
		return null;
	}

	/**
	 * Returns a new one-element Vector holding a single space string, so callers get a non-empty
	 * list that carries no import statement.
	 */
	public Vector getImports(Element etask) {
		Vector imports= new Vector();
		 imports.addElement(" ");
		 return imports;
	}

}
