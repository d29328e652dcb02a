/*
 * Generates source that copies one process variable into the GlobalVariable singleton under a
 * literal key taken from the key tag. The variable's declared type is found by matching its name
 * against the name/type pairs in the document's variables section. A java.lang.String variable is
 * stored as it is, and any other type is stored through toString().
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSetGlobalVariable implements IAction{

public void executeAction()
{
}
public String generateCode(Element e,Document d)throws Exception
{
	Element element=e;Document document=d;
	StringBuffer str=new StringBuffer();
	String type="";
	codegenutil cgu=new codegenutil();
	str.append("\nif(true){");
	str.append("\n//invoking action set Global varaible");
          NodeList varlist=element.getElementsByTagName("variable");
	  	  NodeList keylist=element.getElementsByTagName("key");
		  NodeList variableslist=document.getElementsByTagName("variables");
		  Element vars=(Element)variableslist.item(0);
		  NodeList varnamelist=vars.getElementsByTagName("name");
		  NodeList vartypelist=vars.getElementsByTagName("type");
		  // look up the declared type of the referenced variable
		  for(int i=0;i<varnamelist.getLength();i++)
		  {
			  // The name and type lists are paired by index, and a later match overwrites an
			  // earlier one, so the last matching declaration wins. With no match, type stays ""
			  // and the toString() form is used.
			  if(varlist.item(0).getFirstChild()!=null && varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(varlist.item(0).getFirstChild().getNodeValue())))
			  {
				  type=vartypelist.item(i).getFirstChild().getNodeValue();
				 
			  }
		  }
		   
		 str.append("\n\t\tGlobalVariable gv=GlobalVariable.getInstance();");
		 if(varlist.item(0).getFirstChild()!=null)
			{
		       
				// The key text is written as a quoted literal, so the key tag must have text
				// whenever the variable tag does. For example, key "rate" with an Integer variable
				// gives gv.set("rate",info.get...().toString()).
				str.append("\n\t\tgv.set(\""+keylist.item(0).getFirstChild().getNodeValue());
				if("java.lang.String".equalsIgnoreCase(type))
				{
					str.append("\",info.get"+cgu.checkVariable(varlist.item(0).getFirstChild().getNodeValue())+"());");
				}	
				else
				{
					str.append("\",info.get"+cgu.checkVariable(varlist.item(0).getFirstChild().getNodeValue())+"().toString());");
				}
			}
 		     str.append("\n}\n");
return str.toString();
}
public Vector getImports(Element e)
{
 
 Element element=e;Vector vec=new Vector();

  // A wildcard import of this same package is handed to the generated class.
  vec.add("\n\timport com.talnevia.workbench.codegen.actions.*;");
 return vec;
}
}
