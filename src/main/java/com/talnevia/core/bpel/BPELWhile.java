/*
 * Emits the opening of a Java while loop that re-evaluates the BPEL condition through ebUtil on
 * each pass and returns early once terminate is set. getEndSource supplies the matching closing
 * brace.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BPELWhile implements IBPELSource {

	public String getBeginSource(Document BPEL, Node node) {
		StringBuffer strbuff = new StringBuffer();
		
		NamedNodeMap nnm = node.getAttributes();
		
		String condn = nnm.getNamedItem("condition").getNodeValue();
		
		// Backslashes are doubled before quotes are escaped, so a condition a"b becomes a\"b
		// inside the literal.
		strbuff.append("while(ebUtil.evaluateExpression(\""+condn.replace("\\", "\\\\").replace("\"", "\\\"")+"\")){"+'\n');
		strbuff.append("if(terminate == true)"+'\n'+"{"+'\n');
		strbuff.append("return;"+'\n'+"}"+'\n');
		
		return strbuff.toString();
	}

	public String getEndSource(Document BPEL, Node node) {
		StringBuffer endsrc = new StringBuffer();
		 
		endsrc.append("}"+'\n');
		
		return endsrc.toString();
	}

	public String getProcessName() {
		return null;
	}

	public String[] getImports() {
		String[] importstr = {" "};
		
		return importstr;
	}

}
