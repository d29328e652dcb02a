/*
 * Emits the opening of a generated method for a BPEL receive. The method returns early when
 * terminate is set. Otherwise it receives a message through ebUtil for the node's partnerLink,
 * portType and operation, converts the string to an Element and stores it through the named
 * variable's setter. getEndSource closes the method.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BpelReceive implements IBPELSource {
	EbpacBpelUtil ebUtil = new EbpacBpelUtil();
	
	static StringBuffer receiveBuf = new StringBuffer();
	private static int flag=1;
	private String receiveName;

	public String getBeginSource(Document BPEL, Node node) 
	{
		
		StringBuffer strbuffervar = new StringBuffer();
		Element element = (Element)node;
		receiveName=element.getAttribute("name");
		NamedNodeMap nnm = node.getAttributes();
	
		// All five attributes are required: a missing one makes getNamedItem return null, and the
		// chained call throws a NullPointerException.
		String partnerLink=nnm.getNamedItem("partnerLink").getNodeValue();
		String portType=nnm.getNamedItem("portType").getNodeValue();
		String operation=nnm.getNamedItem("operation").getNodeValue();
		String name= nnm.getNamedItem("name").getNodeValue();
		String variableName=nnm.getNamedItem("variable").getNodeValue();
		
		
		
		strbuffervar.append("public void "+name+"() { \n");
		strbuffervar.append("if(terminate == true)"+'\n'+"{"+'\n');
		strbuffervar.append("return;"+'\n'+"}"+'\n');
		strbuffervar.append("try { \n");
		strbuffervar.append("ebUtil.initialise();\n");
			
		strbuffervar.append("info.set"+variableName+"(domUtils.getStringAsElement(ebUtil.receiveMessage(\""+partnerLink+"\","+"\""+portType+"\","+"\""+operation+"\")));\n");
		// This catch closes the try opened above, so only the method's brace is left for
		// getEndSource.
		strbuffervar.append("}catch(EBPACBPELException ebe)\n"+"{\n" +"ebe.printStackTrace();\n"+ "}\n");
		
		return strbuffervar.toString();
		
	}

	public String[] getImports() {
		
		return new String[]{""};
		
	}

	public String getEndSource(Document d,Node n)
	{
		StringBuffer endbuffervar = new StringBuffer();
		endbuffervar.append("}\n");
		return endbuffervar.toString();
	}

	public String getProcessName() {
		
		return null;
	}

	
}
