/*
 * Implements IAction as a holder for a child workflow name plus strings to send and to receive,
 * each kept in its own field with a setter and getter; values are stored as given, and unset ones
 * stay null.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionSocketListener implements IAction {

    private String ChildWorkflow;
    private String SendString;
    private String ReceiveString;

    public void setChildWorkflow(String value)
    {
        ChildWorkflow=value;
    }

    public String getChildWorkflow()
    {
        return ChildWorkflow;
    }
    public void setSendString(String value)
    {
        SendString=value;
    }

    public String getSendString()
    {
        return SendString;

    }
    public void setReceiveString(String value)
    {
        ReceiveString=value;
    }

    public String getReceiveString()
    {
        return ReceiveString;
    }


    public String generateCode(Element etask, Document doc)throws Exception {
		return null;
	}
	public void executeAction(){
	}
	/**
	 * Each call returns a new Vector whose only element is a single space.
	 */
	public Vector getImports(Element etask){
		Vector imports= new Vector();
		 imports.addElement(" ");
		 return imports;
	}

}
