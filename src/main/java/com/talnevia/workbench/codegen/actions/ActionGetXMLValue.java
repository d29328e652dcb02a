/*
 * Generates Java source that pulls one tag's value out of an XML message held in the process map
 * and stores it in a process variable. generateCode reads the tagname, xmlmessage and returnvalue
 * children and embeds the first two as string literals. It emits code that parses the message with
 * XmlMapToVariablesHandler and looks the tag up in the resulting map.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionGetXMLValue implements IAction
                    
{
   
    
    public void executeAction()
    {
    }

    public String generateCode(Element element,Document doc) throws Exception
    {
       
        StringBuffer str = new StringBuffer();
        str.append("//Invoking ActionGetXMLValue\n");        
        str.append("\nif(true) {");
        Node tagnameNode=XPathAPI.selectSingleNode(element,"tagname");
        Node xmlmessageNode=XPathAPI.selectSingleNode(element,"xmlmessage");
        Node returnvalueNode=XPathAPI.selectSingleNode(element,"returnvalue");
        // The first character of returnvalue is dropped, so "$Result" yields info.setResult; the
        // element must have non-empty text.
        String ret=getNodeValue(returnvalueNode).substring(1);
        str.append("String tagName =\""+  getNodeValue(tagnameNode)+"\";\n");
        String xmlMessageText = getNodeValue(xmlmessageNode);
        // An empty xmlmessage element emits null, and the emitted code then skips the lookup and
        // stores null.
        str.append("String xmlMessage ="+ (xmlMessageText == null ? "null" : "\""+ xmlMessageText +"\"") +";\n");
        str.append("String xmlTagValue = null;\n");
        // In the emitted code the message text loses its first character and the rest is used as a
        // map key, so "$Order" reads getMap().get("Order").
        str.append(" if (xmlMessage != null) {\n" +
                "                xmlMessage=xmlMessage.substring(1,xmlMessage.length());\n" +
                "                Map map=getMap();\n" +
                "                xmlMessage=map.get(xmlMessage).toString();\n" +
                "                XmlMapToVariablesHandler xPathHandler = new XmlMapToVariablesHandler(xmlMessage);\n" +
                "                HashMap xPathMap = xPathHandler.getXPathMap();\n" +
                "                xmlTagValue = (String) xPathMap.get(tagName);\n" +
                "            }\n");
        str.append("info.set"+ret+"(xmlTagValue);");
         
              str.append("\n\t\t}");
         return str.toString();
    }

    public Vector getImports(Element etask)
    {
        Vector vec = new Vector();


        vec.addElement("import com.talnevia.engine.workflowprocessor.util.XmlMapToVariablesHandler;");
        vec.addElement("import org.w3c.dom.Element;");


        return vec;
    }
    /**
     * n must not be null; returns null for a node without children.
     */
    public String getNodeValue(Node n) {
        if (n.getFirstChild()==null)
            return null;
        return n.getFirstChild().getNodeValue();
    }


}
