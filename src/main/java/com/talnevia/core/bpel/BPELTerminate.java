/*
 * Generates a method, named by the terminate element's name attribute, that sets the shared
 * terminate flag; the generated pick, scope, sequence and switch methods check that flag first and
 * return at once.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BPELTerminate implements IBPELSource{

	public String getBeginSource(Document BPEL,Node nde) {
		StringBuffer beginBuff = new StringBuffer();
		
		Element elementNode = (Element) nde;

		String terminateName = elementNode.getAttribute("name"); 
		beginBuff.append("public void "+terminateName+"() { \n");		
		beginBuff.append("terminate = true;\n");
		
		return beginBuff.toString();
		
	}	
	
	public String[] getImports() {
		String[] importStatements = { "" };
		return importStatements;
	}	
	
	public String getEndSource(Document BPEL,Node nde){
		StringBuffer endbuffervar=new StringBuffer();
		// Closes the method that getBeginSource opened.
		endbuffervar.append("}\n");
				
		return endbuffervar.toString();
	}

}
