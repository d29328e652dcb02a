package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * @class This Class Generate Code for Change Time Format Action
 *
 */
public class ActionChangeTimeFormat implements IAction {	
	public ActionChangeTimeFormat() {
		super();
	}	

	public void executeAction ()
	{
	}

	/**
	 * @function This fuction generate code for change time format 
	 * @param etask
	 * @param doc
	 * @return String of generated code for change time format
	 */
	public String generateCode(Element etask, Document doc)throws Exception {
		Element element=null;
		Document document=null;
		element =etask;
		document=doc;
		StringBuffer str =new StringBuffer();
		String fromVariable="\"\"";
		String toVariable="";
		String vartype="";
		NodeList fromFormatlist=element.getElementsByTagName("fromFormat");
		NodeList toFormatlist=element.getElementsByTagName("toFormat");
		NodeList fromVariablelist=element.getElementsByTagName("fromVariable");
		NodeList toVariablelist=element.getElementsByTagName("toVariable");
		if(fromVariablelist.item(0).getFirstChild() != null) {
			StringBuffer frombuf=new StringBuffer();
			frombuf.append(fromVariablelist.item(0).getFirstChild().getNodeValue());
			// A value starting with "$" becomes a getter, e.g. "$Start" gives "info.getStart()";
			// other text is used as a string literal.
			if("$".equals(frombuf.substring(0,1))) {
				fromVariable="info."+"get"+frombuf.substring(1)+"()";
			}
			else {
				fromVariable="\""+frombuf.substring(0)+"\"";
			}			
		}
		if(toVariablelist.item(0).getFirstChild() != null) {
			StringBuffer tobuf=new StringBuffer();
			tobuf.append(toVariablelist.item(0).getFirstChild().getNodeValue());
			// Here "$" is only stripped, not turned into a getter, so the name can be matched
			// against the declared variables below.
			if("$".equals(tobuf.substring(0,1))) {
				toVariable=tobuf.substring(1);
			}
			else {
				toVariable=tobuf.substring(0);
			}			
		}
		
		str.append("\n"+"if(true) {"+"\n //invoking action change time format");				
		str.append("\n\t\t"+"String toVariable=new String();");
		str.append("\n\t\t"+"String fromVariable=new String();");
		str.append("\n\t\t"+"SimpleDateFormat sdf=new SimpleDateFormat();");
		str.append("\n\t\t"+"fromVariable="+fromVariable+";");
		// The generated parse uses the configured fromFormat when one is given, else the default
		// pattern of SimpleDateFormat; the output side takes the configured toFormat.
		if(fromFormatlist.getLength()>0 && fromFormatlist.item(0).getFirstChild() != null) {
			str.append("\n\t\t"+"sdf.applyPattern("+"\""+fromFormatlist.item(0).getFirstChild().getNodeValue()+"\""+");");
		}
		str.append("\n\t\t"+"java.util.Date dd = sdf.parse(fromVariable,new ParsePosition(0));");		
		str.append("\n\t\t"+"String toformat="+"\""+toFormatlist.item(0).getFirstChild().getNodeValue()+"\""+";");
		str.append("\n\t\t"+"SimpleDateFormat sdf1 = new SimpleDateFormat(toformat);");
		str.append("\n\t\t"+"toVariable = sdf1.format(dd);");
		if(toVariablelist.item(0).getFirstChild() != null) {
			NodeList varslist=document.getElementsByTagName("variables"); 
			Element vars=(Element)varslist.item(0);			
			NodeList varnamelist=vars.getElementsByTagName("name");
			NodeList vartypelist=vars.getElementsByTagName("type");
			// Names and types are paired by position, so each variable needs exactly one name and
			// one type in the same order; the last match wins and vartype stays empty when none
			// matches.
			for(int i=0;i<varnamelist.getLength();i++) {
				if(toVariable.equals(varnamelist.item(i).getFirstChild().getNodeValue())) {
					vartype=vartypelist.item(i).getFirstChild().getNodeValue();					
				}
			}
			if("$".equals(toVariablelist.item(0).getFirstChild().getNodeValue().substring(0,1))) {
				str.append("\n\t\t"+"info.set"+toVariablelist.item(0).getFirstChild().getNodeValue().substring(1)+"(("+vartype+")"+"toVariable);");
			}
			else {
				str.append("\n\t\t"+toVariablelist.item(0).getFirstChild().getNodeValue()+"=("+vartype+")toVariable;");				
			}
		}		
		str.append("\n"+"}"+"\n");
		return str.toString();
	}

	/**
	 * @function This function give vector of imports required for code generation
	 * @param etask
	 * @return Vetor that contais the import statement for generated code
	 */
	public Vector getImports(Element etask)
	{
		// These cover SimpleDateFormat and ParsePosition used by the generated code.
		Vector vec=new Vector();
		vec.add("\n	import java.text.SimpleDateFormat;");
		vec.add("\n	import java.text.ParsePosition;");
		return vec;
	}
}
