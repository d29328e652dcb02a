/*
 * Emits Java source that evaluates an expression action and stores the result in a workflow
 * variable. convertExpr turns each #name# placeholder into a call on the generated code's info
 * object, unboxing known wrapper types. generateCode declares the first placeholder's name and
 * type to an ExpressionParser, then converts the parser's output to the rettype variable's
 * declared type through its constructor.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;

import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionEval implements IAction
{
	private String variables = "",returnType = "",notes = "",description = "";
	StringTokenizer st;
	String[] columnNames ;
	int i;

	codegenutil cgu = new codegenutil();
	public void setVariables(String _variables) {
		variables = _variables;
	}

	public String getVariables() {
		return variables;
	}
	public void setReturnType(String _returnType) {
		returnType = _returnType;
	}

	public String getReturnType() {
		return returnType;
	}
	public void setNotes(String _notes) {
		notes = _notes;
	}

	public String getNotes() {
		return notes;
	}
	public void setDescription(String _desc) {
		description = _desc;
	}

	public String getDescription() {
		return description;
	}
	public void executeAction() {
	}
	public String generateCode(Element e,Document d)throws Exception {
	
		String vartype = "";
		Element element=e;
		Document document=d;
		String key="";
		String repkey="";
		StringBuffer str = new StringBuffer();
			str.append("\n\t\t//invoking actin eval");
			str.append("\nif(true) {");
		NodeList variablelist = document.getElementsByTagName("variables");
		NodeList expression = element.getElementsByTagName("variable");
		NodeList rettyp = element.getElementsByTagName("rettype");
		Element vars = (Element)variablelist.item(0);
		NodeList namelist = vars.getElementsByTagName("name");
		NodeList typelist = vars.getElementsByTagName("type");
		// Uses the first variable element's text. It needs at least two '#' characters; with none,
		// the substring call on varName below fails with StringIndexOutOfBoundsException.
		String varexp = expression.item(0).getFirstChild().getNodeValue();
		String eex = convertExpr(varexp,d);
		int startIndex = varexp.indexOf("#");
		int endIndex = varexp.indexOf("#",startIndex+1);
		String varName =  varexp.substring(startIndex+1,endIndex).trim();
		str.append("\n Vector variablevec= new Vector();");
		str.append("\n variablevec.add(\""+varName+"\");");
		str.append("\n Hashtable hashvalue= new Hashtable();");
		// Type lookup ignores case, the last match wins, and vartype stays empty if the name is
		// not declared.
		for(int i=0;i<namelist.getLength();i++)
		{
			if(varName.equalsIgnoreCase(namelist.item(i).getFirstChild().getNodeValue()))
				vartype = typelist.item(i).getFirstChild().getNodeValue();
		}
			str.append("\n hashvalue.put(\""+varName+"\", \""+vartype+"\");");
			// For java.lang types the expression is wrapped and turned into text, as in new
			// java.lang.Integer(info.geta().intValue()+1).toString().
			if(vartype.startsWith("java.lang"))
				str.append("\n\t\tString express=new "+vartype+'('+eex+").toString();");
			else
				str.append("\n\t\tString express="+eex+';');
			str.append("\n ExpressionParser expressionParser = new ExpressionParser(express , variablevec, hashvalue);");
			// Reuses vartype, so if the rettype name is not declared the placeholder variable's
			// type is used for the result constructor.
			for(int i=0;i<namelist.getLength();i++)
		{
			if(cgu.checkVariable(rettyp.item(0).getFirstChild().getNodeValue()).equalsIgnoreCase(namelist.item(i).getFirstChild().getNodeValue()))
				vartype = typelist.item(i).getFirstChild().getNodeValue();
		}
			str.append("\n\t\t info.set"+cgu.checkVariable(rettyp.item(0).getFirstChild().getNodeValue())+"(new "+vartype+"(expressionParser.displayOutput().toString()));");
		str.append("\n\t\t}");
		String  s1 = str.toString();
		BPMSLogger.logFast("s1 in Action Eval......."+s1);					
	return s1;
	}
	/**
	 * Returns null when the node has no child, so callers must accept a null type.
	 */
	public String getNodeValue(Node n)
	{
		if(n.getFirstChild()==null)
			return null;
		else
			return n.getFirstChild().getNodeValue();
	}
	/**
	 * Copies text between placeholders and replaces each #name# through an XPath lookup under
	 * variables. For example "#a#+1" with a of type java.lang.Integer becomes
	 * "info.geta().intValue()+1". An undeclared name or a lookup exception drops the placeholder
	 * entirely.
	 */
	public String convertExpr(String expr,Document d) throws Exception{
		
		String finalexpr="";
		
		int currHash = 0;
		int endHash;
		while(expr.indexOf((int)'#',currHash)>=0){
			int beginHash = expr.indexOf((int)'#',currHash);
			finalexpr += expr.substring(currHash,beginHash);
			 // An unpaired '#' makes endHash -1, and the substring call below then throws outside
			 // the try block.
			 endHash = expr.indexOf((int)'#',beginHash+1);
			
			String temp = expr.substring(beginHash+1,endHash);
			try{
				Node n = XPathAPI.selectSingleNode(d,"//variables/node()[name=\"" + temp + "\"]" );
				if(n!=null){
					Node type = XPathAPI.selectSingleNode(n,"type"); 
					String stype = getNodeValue(type);
					 if("java.lang.Integer".equals(stype))
						finalexpr += "info.get"+temp+"().intValue()";
					 else if("java.lang.Double".equals(stype))
						finalexpr += "info.get"+temp+"().doubleValue()";
					 else if("java.lang.Float".equals(stype))
						finalexpr += "info.get"+temp+"().floatValue()";
					else if("java.lang.Boolean".equals(stype))
						finalexpr += "info.get"+temp+"().booleanValue()";
					else
						finalexpr += "info.get"+temp+"()";
					}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			// Scanning resumes after the closing '#', so placeholders are consumed in pairs.
			currHash = endHash+1;
		}
		finalexpr += expr.substring(currHash);
		
		return finalexpr;
	}

	

	public Vector getImports(Element e)
	{	Element element=e;
		Vector vec=new Vector();
		vec.addElement("\n import com.talnevia.core.util.expressionbuilder.ExpressionParser; ");

		return vec;
	}
}
