/*
 * Implements IAction as a holder for a send string and a receive string, each stored as given
 * through its setter and returned by its getter, with getImports supplying a one-element Vector
 * holding a single space.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionSocketSendMessage implements IAction {

    private String SendString;
    private String ReceiveString;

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

	public Vector getImports(Element etask){
		 Vector imports= new Vector();
		 imports.addElement(" ");
		 return imports;
	}

}
