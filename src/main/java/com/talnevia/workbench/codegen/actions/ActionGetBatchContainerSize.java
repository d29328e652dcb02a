/*
 * Generates Java source that counts the entries of a named list inside a map held in the process
 * map, and stores the count in an info variable. generateCode reads the inputcontainer,
 * containername and countvariable children, drops one leading '$' from each, and splices the names
 * into the emitted lookup.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionGetBatchContainerSize implements IAction
                    
{
   
    
    public void executeAction()
    {
    }

    public String generateCode(Element etask,Document doc) throws Exception
    {
       
        StringBuffer str = new StringBuffer();
        String inputvar="";
         String containername="";
         String outputvar="";
        str.append("//Invoking ActionGetBatchContainerSize\n");        
        str.append("\nif(true) {");                
         Node input=XPathAPI.selectSingleNode(etask,"inputcontainer");
         Node container=XPathAPI.selectSingleNode(etask,"containername");
         Node output=XPathAPI.selectSingleNode(etask,"countvariable");      
         // Each of the three elements must exist with non-empty text, otherwise getFirstChild or
         // charAt fails.
         inputvar=input.getFirstChild().getNodeValue();
         containername=container.getFirstChild().getNodeValue();
         outputvar=output.getFirstChild().getNodeValue();
         if(inputvar.charAt(0)=='$')
         {
            inputvar=inputvar.substring(1);
         }
         if(outputvar.charAt(0)=='$')
         {
            outputvar=outputvar.substring(1);
         }
          if(containername.charAt(0)=='$')
         {
            containername=containername.substring(1);
         }
    // Example: inputcontainer $Batch, containername Items and countvariable $Count emit
    // map.get("Batch"), inputMap.get("Items") and info.setCount(size). A missing list sets 0,
    // while a missing map leaves the variable unchanged.
    str.append("Map map=getMap();\n" );
    str.append("HashMap inputMap=(HashMap)map.get(\""+inputvar+"\");\n");
    str.append("if(inputMap!=null) {\n"+
   "       ArrayList list=(ArrayList)inputMap.get(\""+containername+"\");\n"+
   "       if(list!=null) {\n"+
   "           int size=list.size();\n"+
   "           info.set"+outputvar+"(size);\n"+
   "        } else {\n" +
                   "           info.set"+outputvar+"(0);\n" +
                   "           }\n" +
                   "   }");
         


             str.append("\n\t\t}");
         return str.toString();
    }

 
    /**
     * Adds no imports and returns an empty Vector.
     */
    public Vector getImports(Element etask)
    {

 
        Vector vec = new Vector();
      
        return vec;
    }



}
