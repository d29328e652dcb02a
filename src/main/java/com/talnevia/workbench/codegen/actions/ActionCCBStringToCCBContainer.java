/*
 * Holds a container name and a copybook string set from outside, but executing, generating code
 * and listing imports never use them.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionCCBStringToCCBContainer implements IAction{
	
	private String ContainerName;
	private String CobolCopyBookString;

	public void setContainerName(String value){
		ContainerName=value;
	}
	
	public String getContainerName(){
		return ContainerName;
	}
	
	public void setCobolCopyBookString(String value){
		CobolCopyBookString=value;
	}
	
	public String getCobolCopyBookString(){
		return CobolCopyBookString;
	}

	public void executeAction() {
	}

	public String generateCode(Element etask,Document doc)  throws Exception{
				
		// Neither the task element, the document nor the fields change the result, which is always
		// this one fixed comment line.
		String code="\n//Action CCBStringtoContainer dummy";
		
		return code;
		
	}

	public Vector getImports(Element etask)
	{
		// Each call returns a new empty Vector, so the action adds no imports.
		Vector vec=new Vector();
		return vec;
	}

}
