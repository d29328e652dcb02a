/*
 * Emits a complete generated method for a BPEL reply. After the terminate check, the method
 * evaluates the partner link as an expression at run time. It then sends the named variable's
 * element, passed through domUtils.transform, to that partner link with the node's portType and
 * operation.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class BpelReply implements IBPELSource
{
	EbpacBpelUtil ebUtil = new EbpacBpelUtil();
	
	/**
	 * Package-private, so only classes in this package can create instances.
	 */
	BpelReply(){}
	
	static StringBuffer replyBuf = new StringBuffer();
	
	private String message,replyName;
	
	private static int flag=1;
		
	public String getBeginSource(Document BPEL, Node node)
	{
		
		
		StringBuffer strbuffervar = new StringBuffer();
		Element element = (Element)node;
		replyName = element.getAttribute("name");
		NamedNodeMap nnm = node.getAttributes();
	
		String partnerLink=nnm.getNamedItem("partnerLink").getNodeValue();
		String portType=nnm.getNamedItem("portType").getNodeValue();
		String operation=nnm.getNamedItem("operation").getNodeValue();
		String name= nnm.getNamedItem("name").getNodeValue();
		String variableName=nnm.getNamedItem("variable").getNodeValue();
		
		strbuffervar.append("public void "+name+"() { \n");
		strbuffervar.append("if(terminate == true)"+'\n'+"{"+'\n');
		strbuffervar.append("return;"+'\n'+"}"+'\n');
		
		strbuffervar.append("ebUtil.initialise();\n");
		// The partner link is evaluated rather than used literally, and its string form is trimmed
		// before sending.
		strbuffervar.append("XObject pl = ebUtil.evaluatePLExpression(\""+partnerLink+"\");\n");
		strbuffervar.append("String plinkstr = pl.toString();\n");
		strbuffervar.append("ebUtil.sendMessage(plinkstr.trim(),\""+portType+"\",\""+operation+"\",");
		strbuffervar.append("domUtils.transform((Node) info.get"+variableName+"()));\n}\n");
		return strbuffervar.toString();
		
	}

	public String[] getImports()
	{
		return new String[]{""};
	}

	/**
	 * Returns an empty string because getBeginSource already closes the generated method.
	 */
	public String getEndSource(Document document,Node node)
	{
		
		StringBuffer endbuffervar = new StringBuffer();
		return endbuffervar.toString();
	}
	
	
	public String getProcessName() {
		
		return null;
	}

}
