/*
 * Generates source that converts the process variable map through a mapping file and stores the
 * result. The xsltLocation tag gives the mapping file name, which is resolved at run time against
 * the deployed workflow directory. The return tag decides where the output goes.
 * VariableXmlGenerator is built from info.getInfoMap() and the resolved path, and its getOutput()
 * result is assigned to the return target.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSendXml implements IAction{

/**
 * These fields are only set and read through the accessors; generateCode works from the element
 * instead.
 */
private String XSLTFile;
private String ReturnXML;

public ActionSendXml(){}

public void setXSLTFile(String value)
{
	this.XSLTFile=value;
	}
public String getXSLTFile()
{
return this.XSLTFile;
}
public void setReturnXML(String value)
{
	this.ReturnXML=value;
	}

public String getReturnXML()
{
return this.ReturnXML;
}
public void executeAction()
{}
public String generateCode(Element etask,Document doc)throws Exception
{
	Element element=etask;Document document=doc;
	StringBuffer str=new StringBuffer();
	String retval="";
	String retName="";
	str.append("\nif(true){");
	str.append("\n//invoking action Send xml");

			NodeList xsltLocationlist=element.getElementsByTagName("xsltLocation");
            NodeList returnlist=element.getElementsByTagName("return");
            // item(0) of the document's variables tag is cast to Element, so the document needs at
            // least one variables element or the next line throws.
            NodeList variableslist=document.getElementsByTagName("variables");
			Element varselement=(Element)variableslist.item(0);
			NodeList varname=varselement.getElementsByTagName("name");
			NodeList type=varselement.getElementsByTagName("type");


			str.append("\n\t\tMap varretmap=info.getInfoMap();");

			 if(returnlist.item(0).getFirstChild()!=null)
				{
					// The leading "$" is removed here. For example, "$Result" gives retval
					// "Result", which later produces info.setResult(...), while plain text is kept
					// whole and names a local.
					if("$".equals(returnlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
					 {
						 retval=returnlist.item(0).getFirstChild().getNodeValue().substring(1);
						 	str.append("\n\t\tString returntype="+'"'+retval+'"'+";");
						 
				  	}
					 else
					 {
						  retval=returnlist.item(0).getFirstChild().getNodeValue();
						  str.append("\n\t\tString returntype="+'"'+retval+'"'+";");
					 }
				}
              
             // "$Map" becomes info.getMap(), with only the first character removed; any other text
             // becomes a quoted literal assigned to xsltlocate.
             if(xsltLocationlist.item(0).getFirstChild()!=null)
		      {
				 if("$".equals(xsltLocationlist.item(0).getFirstChild().getNodeValue().substring(0,1)))
				 {
					  String xsltlocation="info.get"+xsltLocationlist.item(0).getFirstChild().getNodeValue().substring(1)+"()";
					  str.append("\n\t\tString xsltlocate="+xsltlocation+';');
				 }
				 else
				 {
					  String xsltlocation=xsltLocationlist.item(0).getFirstChild().getNodeValue();
					  str.append("\n\t\tString xsltlocate="+'"'+xsltlocation+'"'+";");
				}
			}
            // WORKFLOW_DEPLOYED_DIR from ResourcePropertyManager is the base directory passed,
            // together with xsltlocate, to the workflow loader's getMappingFile.
            str.append("String grpXmlLoc = ResourcePropertyManager.get(\"WORKFLOW_DEPLOYED_DIR\");");
            str.append("\n\t\tString xsltlocation=WorkflowLoaderFactory.getWorkflowLoader().getMappingFile(grpXmlLoc, xsltlocate);");
            
    		 
             
            str.append("\n\t\tVariableXmlGenerator generator=null;");
             // The return tag may be empty, in which case the output is not stored.
             str.append("\n\t\tgenerator=new VariableXmlGenerator(varretmap,xsltlocation);");
                      
            	 
				// without "$" the return target is a plain local, otherwise a process variable
				if(returnlist.item(0).getFirstChild()!=null)
				if(returnlist.item(0).getFirstChild().getNodeValue().indexOf('$')==-1)
					{
		            		// This assigns to a local named by the return text, so that name has
		            		// to be declared in the surrounding generated code.
		            		str.append("\n\t\t "+retval+"= generator.getOutput();");
					}
	  			else
	  				{
		 				str.append("\n\t\t info.set"+retval+"(generator.getOutput());");
	 			}
			str.append("\n}\n");
return str.toString();
}

public Vector getImports(Element e)
{
   Vector vec=new Vector();
   vec.add("\n\timport com.talnevia.workbench.codegen.actions.VariableXmlGenerator;");
   vec.add("\n\timport com.talnevia.core.workflow.loader.WorkflowLoaderFactory;");
return vec;
}

   }
