/*
 * Generates a Java block that formats the current date with SimpleDateFormat and stores the text
 * into a process variable or a plain local. Both the dateFormat and VariableName tags must exist,
 * because `item(0)` on an absent tag is null and the following call throws. A "$" prefix on either
 * tag switches to a runtime `info` getter or setter, while other text is used as written.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionTimeStamp implements IAction
{

	private String dateFormat="";
	private String VariableName="";
	private String notes="";
	private String description="";
	
	public void setdateFormat(String value)
	{
		this.dateFormat=value;
	}
	public void setVariableName(String value)
	{
		this.VariableName=value;
	}
	public void setnotes(String value)
	{
		this.notes=value;
	}
	public void setdescription(String value)
	{
		this.description=value;
	}
	public String getdateFormat()
	{
		return this.dateFormat;
	}
	public String getVariableName()
	{
		return this.VariableName;
	}
	public String getnotes()
	{
		return this.notes;
	}
	public String getdescription()
	{
		return this.description;
	}


	public void executeAction(){
	}

	public String generateCode(Element e,Document doc) throws Exception
	{
		Element element=e;
		Document document=doc;
		StringBuffer str=new StringBuffer();
		codegenutil cgu = new codegenutil();
		String dateFormat = "";
		String varName = "";
		
		
		NodeList dateFormatList=element.getElementsByTagName("dateFormat");
		NodeList varNameList=element.getElementsByTagName("VariableName");
		
		
		str.append("\nif(true){");
		str.append("\n//invoking action timeStamp");
		if(dateFormatList.item(0).getFirstChild() != null)
		{
		StringBuffer dateFormatBuff = new StringBuffer();
		dateFormatBuff.append(dateFormatList.item(0).getFirstChild().getNodeValue());
		if("$".equals(dateFormatBuff.substring(0,1)))
		{
			// The getter call is spliced into the quoted literal built at the `String dateFormat=`
			// output step. For example, "$Fmt" yields `String dateFormat="" + info.getFmt() +
			// "";`, while "yyyy-MM-dd" is quoted as is.
			dateFormat = "\" + info." + "get" + dateFormatBuff.deleteCharAt(0) + "() + \"";
		}
		else
		{
			dateFormat = dateFormatBuff.toString();
		}
		}
		if(varNameList.item(0).getFirstChild() != null)
		{
			StringBuffer varNameBuff = new StringBuffer();
			varName = cgu.checkVariable(varNameList.item(0).getFirstChild().getNodeValue());
		}
		
		if(varNameList.item(0).getFirstChild() != null)
		{
			StringBuffer varNameBuff = new StringBuffer();
			varNameBuff.append(varNameList.item(0).getFirstChild().getNodeValue());
			// "$Stamp" gives `info.setStamp(simpleDate.format(date));`, and "d" gives
			// `d=(simpleDate.format(date));`. The closing parenthesis is added only when a target
			// was set.
			if("$".equals(varNameBuff.substring(0,1)))
			{
				varName = "info." + "set" + varNameBuff.deleteCharAt(0)+ '(';
			}
			else
			{
				varName = varNameBuff.toString() + "=(";
			}
		}
		str.append("\n\t\tSimpleDateFormat simpleDate\t\t=\tnull;\n");
		str.append("\t\tjava.util.Date date\t=\tnull;\n");
		str.append("\t\tdate\t=\tnew java.util.Date();\n");
		str.append("\t\tString dateFormat="+"\""+dateFormat+"\"" + ";\n");
		str.append("\t\tsimpleDate\t=\t" +	"new " + "SimpleDateFormat" + "(" + "dateFormat"+");\n");
		// With an empty VariableName element, `varName` stays "" and the formatted date is
		// computed but not stored.
		str.append("\t\t"+ varName +"simpleDate.format(date)" + (varName.length() > 0 ? ")" : "") + ";\n");
		str.append("\n}" );
		
		
		return str.toString();
		
	}

	/**
	 * `java.text` provides the SimpleDateFormat that the generated block uses.
	 */
	public Vector getImports(Element e)
	{
		Element element=e;
		Vector vec=new Vector();
		vec.add("\n\timport javax.jms.*;");
		vec.add("\n\timport java.text.*;");
		return vec;
	}	
}
