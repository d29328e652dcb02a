/*
 * Holds a container name and an XML string through plain accessors, but code generation yields
 * only a marker comment and no imports, and executeAction does nothing.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionCCBtoXML implements IAction{
	
	private String ContainerName;
	private String XMLString;

	public void setContainerName(String value){
		ContainerName=value;
	}
	
	public String getContainerName(){
		return ContainerName;
	}
	
	public void setXMLString(String value){
		XMLString=value;
	}
	
	public String getXMLString(){
		return XMLString;
	}

	public void executeAction() {
	}
	
	public String generateCode(Element etask,Document doc)  throws Exception{
		// The leading newline keeps the marker comment on its own line in the generated source.
		String code="\n//ActionCCBContainertoXML dummy";
		return code;
		
	}

	public Vector getImports(Element etask)
	{
		Vector vec=new Vector();
		return vec;
	}

}
