/*
 * Generates Java source that reads a value from the GlobalVariable singleton under a configured
 * key and stores it in a process variable, converted by the variable's declared type. generateCode
 * takes the task's first variable and key elements and looks the variable up among the name and
 * type entries of the document's first variables element.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionGetGlobalVariable implements IAction
{

    public void executeAction()
    {   
    }

    public String generateCode(Element e,Document d) throws Exception
    {
        Element element=e;
        Document document=d;
        StringBuffer str = new StringBuffer();
              
        codegenutil cgu = new codegenutil();
        str.append("\nif(true) {");
        str.append("\n//invoking action get global variable");
        NodeList varlist = element.getElementsByTagName("variable");
        NodeList keylist = element.getElementsByTagName("key");
         // Names and types are paired by index, so the document must list one type for each name,
         // in the same order.
         NodeList varslist = document.getElementsByTagName("variables");
      Element vars = (Element) varslist.item(0);
      NodeList variablelist = vars.getElementsByTagName("name");
        NodeList typelist = vars.getElementsByTagName("type");
        for(int i=0;i<variablelist.getLength();i++){
         // Code is emitted for each declared name equal to the checkVariable result of the task's
         // variable; when none matches, only the empty if block is returned.
         if(cgu.checkVariable(varlist.item(0).getFirstChild().getNodeValue()).equals(variablelist.item(i).getFirstChild().getNodeValue()))
      {
                str.append("\n\t\tGlobalVariable gv=GlobalVariable.getInstance();");
                str.append("\n\t\tObject obj=gv.get(\"" + keylist.item(0).getFirstChild().getNodeValue() + "\");");

                str.append("\n\t\tinfo.set" + cgu.checkVariable(varlist.item(0).getFirstChild().getNodeValue()));
                 // Example: for type java.lang.Integer the line reads
                 // info.setX(java.lang.Integer.valueOf(obj.toString())). String uses
                 // obj.toString(), and any other type is a plain cast of obj.
                 if ("java.lang.Integer".equals(typelist.item(i).getFirstChild().getNodeValue()))
                 {
                     str.append('(' + typelist.item(i).getFirstChild().getNodeValue()+".valueOf(");
                     str.append("obj.toString()));");
                 } else if ("java.lang.String".equals(typelist.item(i).getFirstChild().getNodeValue()))
                 {
                     str.append("(obj.toString());");

                 } else
                 {
                     str.append("((" + typelist.item(i).getFirstChild().getNodeValue());
                     str.append(")obj);");


                }            
            
      }
        }
          str.append("\n}\n");
        return str.toString();
    }
    
    public Vector getImports(Element e)
    {
        Element element=e;
        Vector vec = new Vector();
        // The single entry begins with a newline and a tab before the wildcard import.
        vec.add("\n\timport com.talnevia.workbench.codegen.actions.*;");
        
        return vec;
    }
    
    
   
   
}
