/*
 * Generates a small Java block that sets the JSP name on info from the jspFileName element of an
 * action definition. A value starting with '$' is emitted as a getter call on info, and any other
 * value as a quoted string. Both forms pass through cgu.checkVariable first.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSendJSP implements IAction {

	private String JSPFileName;
	 codegenutil cgu=new codegenutil();
	
	
	public void setJSPFileName(String jspFileName) {
		this.JSPFileName =  jspFileName;
	}
	
	public String getJSPFileName() {
		return JSPFileName;
	}


	public void executeAction() {

	}
	
	public String generateCode(Element ele, Document doc) throws Exception {
		
		Element element = ele;
		Document document = doc;
		
		StringBuffer code = new StringBuffer();
		StringBuffer jspName = new StringBuffer();
		
		NodeList nljspFileName1 = element.getElementsByTagName("jspFileName");
		
		code.append("\nif(true){");
		code.append("\n//invoking action send JSP");
		
		if (nljspFileName1.item(0).getFirstChild() != null) {
			
			jspName.append(nljspFileName1.item(0).getFirstChild()
					.getNodeValue());
			// The '$' test looks at the raw text's first character, before checkVariable runs.
			if("$".equals(jspName.substring(0,1))) {
		    code.append("\n\t\tinfo.setjspname(info.get"+cgu.checkVariable(nljspFileName1.item(0).getFirstChild()
					.getNodeValue())+"());");
			}
			else {
				code.append("\n\t\tinfo.setjspname(\""+cgu.checkVariable(nljspFileName1.item(0).getFirstChild()
			.getNodeValue())+"\");");
		
			}
		}
		code.append("\n}\n");
		return code.toString();
	}

	
	
	/**
	 * Contributes no imports, only a single blank entry.
	 */
	public Vector getImports(Element ele) {
		Element element=ele; 
		Vector vec = new Vector();
		vec.addElement(" ");
		return vec;
	}

}
