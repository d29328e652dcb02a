/*
 * Holds template, mapping, description and notes values through plain accessors, and generates a
 * code block for a set-parent-variable action. generateCode reads the mode, mappingFile and
 * tempDef tags and the document's variables name/type lists. The text it returns is a block
 * opening, a comment line, the declaration of an empty HashMap named mapinfo, and the closing
 * brace.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionSetParentVariable implements IAction{
   
/**
 * These fields are only reached through the accessors below; generateCode works from the DOM
 * element instead.
 */
private String TemplateDefinitionName;
private String MapFrom;
private String MappingFile;
private String Description;
private String Notes;

public ActionSetParentVariable()
{
   }

public void setTemplateDefinitionName(String value)
{
      TemplateDefinitionName=value;
   }
   
public void setMapFrom(String value)
   {
      MapFrom=value;
   }
   
public void setMappingFile(String value)
   {
      MappingFile=value;
   }
   
public void setNotes(String value)
{
      Notes=value;
   }
   
public void setDescription(String value)
{
      Description=value;
   }
   
public String getTemplateDefinitionName()
{
      return TemplateDefinitionName;
   }
   
public String getMapFrom()
{
      return MapFrom;
   }
   
public String getMappingFile()
{
      return MappingFile;
   }
   
public String getNotes()
   {
      return Notes;
   }
   
   
public String getDescription()
   {
      return Description;
   }
   
public void executeAction()
{
}

public String generateCode(Element e,Document d)throws Exception
{
	Element element=e;Document document=d;
	StringBuffer str=new StringBuffer();
          String mode="";
		  String xsltlocation="";
		  String templatedefn="";
		  NodeList modelist=element.getElementsByTagName("mode");
		  NodeList mappingfilelist=element.getElementsByTagName("mappingFile");
		  NodeList templateDefinitionlist=element.getElementsByTagName("tempDef");
		  NodeList variableslist=document.getElementsByTagName("variables");
		  // item(0) of the variables tag is cast to Element, so a document without a variables
		  // element throws on the next line, before any source is built.
		  Element varselement=(Element)variableslist.item(0);
		  NodeList varname=varselement.getElementsByTagName("name");
		  NodeList type=varselement.getElementsByTagName("type");
         	

	str.append("\nif(true) {");
	str.append("\n//invoking action setparent variables");
	// mapinfo is declared inside the if(true) block, so it is not visible after the closing brace
	// written below.
	str.append("\n\t\tHashMap mapinfo=new HashMap();");

	 if("variables".equalsIgnoreCase(mode)||"default".equals(mode))
	 {
	 }
         str.append("\n}\n");
	 return str.toString();
}
/**
 * Returns an empty list, so this action adds no import lines to the generated class.
 */
public Vector getImports(Element e)
{
   Element element=e;StringBuffer str=new StringBuffer();Vector vec=new Vector();
 
  return vec;
}
}
