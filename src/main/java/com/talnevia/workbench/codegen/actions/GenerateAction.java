/*
 * Generates the source of a perform method that casts the form to the template's info class, runs
 * the template's workflow, and returns a forward. The template name comes from the first
 * templatedefname element. The forward name is the initvalue of the last ActionInitialize whose
 * variable is $successJSP, or "success" if there is none. getImports adds nothing.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;

import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class GenerateAction  implements IAction
{
    public void executeAction() {}

    public String generateCode(Element e, Document doc) 
    {
    	StringBuffer strbuff = new StringBuffer();
    	
		String value = null;
		String varname = null;
		NodeList nlist = e.getElementsByTagName("templatedefname");
		Node nde = nlist.item(0);
		String fileName = nde.getFirstChild().getNodeValue();
		// For templatedefname "Order", the form class is "Orderinfo" and the setter is
		// setOrderinfo.
		String formname = fileName+"info";
		
		Node variable = null;
		Node initvalue =null;
		//Look for the initial value of '$successJSP' among the ActionInitialize nodes
		try 
		{
			
			
		// Each matching node overwrites value, so the last match wins. An XPath failure is
		// printed, and the method falls back to the default forward.
		NodeIterator nodeItr = XPathAPI.selectNodeIterator(doc, "//ActionInitialize");
		Node n = nodeItr.nextNode();
		while (n != null)
		{
			
			variable = XPathAPI.selectSingleNode(n, "variable");		
			varname = variable.getFirstChild().getNodeValue();
			BPMSLogger.logFast("varname in GenerateAction..."+varname);
			if("$successJSP".equals(varname))
			{
				initvalue = XPathAPI.selectSingleNode(n, "initvalue");	
				value = initvalue.getFirstChild().getNodeValue();
				BPMSLogger.logFast("value in GenerateAction .."+value);
			}
			n = nodeItr.nextNode();
		}
		}
		catch(TransformerException ex)
		{
			ex.printStackTrace();
		}
		strbuff.append("public ActionForward perform(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)\n{\n\n");
		strbuff.append("HttpSession session = request.getSession(true);\n");
		strbuff.append(formname+" f = ("+formname+") form;\n");
		strbuff.append(fileName+" inst = new "+fileName+"(); \n");
		strbuff.append("inst.set"+formname+"(f);\n");
		strbuff.append("\ninst.executeWorkFlow();\n");
	
		if(value!=null)
        	strbuff.append("return mapping.findForward(\""+value+"\");\n");
		else
			strbuff.append("return mapping.findForward(\"success\");\n");
        strbuff.append("}\n");
        // This second brace closes a block that is opened outside this method's text.
        strbuff.append("}\n");
        return strbuff.toString();
    }
    public Vector getImports(Element etask) {
		Vector v = new Vector();
		return v;
	}
   
}
