/*
 * Generates Java source for a workflow step that takes an XML string, looks up a mapping file, and
 * copies the mapped values into workflow variables or container entries. generateCode(Element,
 * Document) reads the step's xmlString and mappingFile elements, and the variable names and types
 * from the document's first variables element. It also parses the mapping file itself while
 * generating, to choose a set call or a container update for each destination. The emitted code
 * parses the same file again at run time and pairs each destination with a value by its position.
 * getImports lists the imports that code needs.
 */
package com.talnevia.workbench.codegen.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ActionXmlMapToVariables  implements IAction
{
	/**
	 * Plain bean properties behind the accessors below; generateCode(Element, Document) reads none
	 * of them and takes its inputs from the DOM.
	 */
	private String Containername;
	private String XMLString; 
    private String Description; 
    private String Notes; 

    public ActionXmlMapToVariables(){

    }
    public void setContainername(String value){
        this.Containername=value;
    }

    public void setXMLString(String value){
        this.XMLString=value;
    }

    public void setNotes(String value){
        this.Notes=value;
    }

    public void setDescription(String value){
        this.Description=value;
    }

    public String getContainername(){
        return Containername;
    }

    public String getXMLString(){
        return XMLString;
    }

    public String getNotes(){
        return Notes;
    }

    public String getDescription(){
        return Description;
    }
    
    public void executeAction() {}
    
    /**
     * Returns its input unchanged.
     */
    public String generateCode(String input){
        return input;
    }
    
    /**
     * Builds the whole emitted block in one buffer. The mapping file is resolved through the
     * workflow loader under WORKFLOW_DEPLOYED_DIR and parsed here, so a missing or malformed file
     * makes generation fail with the SAX or IO exception after its stack trace is printed.
     */
    public String generateCode(Element element, Document doc)throws Exception 
    {
    	StringBuffer code = new StringBuffer();
    	String xpathfilename = "";
    	boolean xpathfileIsVar = false;
    	// Only the first xmlString and the first mappingFile element are read, and the action
    	// element must contain a mappingFile element.
    	NodeList xmlInputList = element.getElementsByTagName("xmlString");
    	NodeList mappingFilelist = element.getElementsByTagName("mappingFile");
    	
    	 // An empty mappingFile element leaves xpathfilename empty and marks it as a literal name.
    	 if (mappingFilelist.item(0).getFirstChild()==null ){	
	     }
	    else 
	        if ("$".equals(mappingFilelist.item(0).getFirstChild().getNodeValue().substring(0, 1))) {
	     	   // A leading "$" marks a variable: "$MapFile" becomes "info.getMapFile()", which is
	     	   // emitted unquoted so the file name is read from info at run time.
	     	   xpathfilename = "info.get"+mappingFilelist.item(0).getFirstChild().getNodeValue().substring(1) + "()";
	     	   xpathfileIsVar = true;
	       }
	       else 
	       {        
	    	   // A literal file name, emitted later as a quoted string.
	    	   xpathfilename = mappingFilelist.item(0).getFirstChild().getNodeValue();
	       }
	    
        /* declarations */
    	DocumentBuilder builder = null;
        Document mappingdoc = null;
        String grpXmlLoc = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"); 
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try{
       	 builder = factory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e){
       	 e.printStackTrace();
        }
        
    	code.append("\n//invoking XmlMapToVariables \n");
    	// Opens a block so that the names declared by the emitted code stay local to it; the final
    	// closing brace appended at the end matches this one.
    	code.append("\nif(true){");
    	code.append("\n\t\tString inputXmlString=null;");
    	// Without an xmlString element, inputXmlString stays null in the emitted code, and the
    	// emitted null check skips all of the mapping.
    	if (xmlInputList.getLength() != 0){
    		// "$Request" emits inputXmlString=info.getRequest(); the text must be at least one
    		// character long for substring to work.
    		if ("$".equals(xmlInputList.item(0).getFirstChild().getNodeValue().substring(0, 1))){
    			String inputXmlString = "info.get"+ xmlInputList.item(0).getFirstChild().getNodeValue().substring(1) + "()";
    			code.append("\n\t\tinputXmlString="+inputXmlString+';');
    		}else{
    			String inputXmlString = xmlInputList.item(0).getFirstChild().getNodeValue();
    			// Literal XML is embedded as a Java string literal, so it is escaped first: <a
    			// x="1"/> becomes "<a x=\"1\"/>".
    			code.append("\n\t\tinputXmlString=\""+escapeJavaString(inputXmlString)+"\";");
    		}	    		
    	}    
    	code.append("\n\t\tString xpathfilename="+(xpathfileIsVar ? xpathfilename : "\""+xpathfilename+"\"")+";");
    	
    	// Variable names and types are paired by position, so name k has type k. A variables
    	// element must exist in the document.
    	NodeList variableslist=doc.getElementsByTagName("variables");    	
    	Element varselement = (Element)variableslist.item(0);
    	NodeList varnamelist=varselement.getElementsByTagName("name");
    	NodeList vartypelist=varselement.getElementsByTagName("type");
    	
    	code.append("\n XMLToArrList xmlToArrList = new XMLToArrList();");
   	code.append("\n String[] temp;");
   	code.append("\n CCBContainer cbcon;");
   	code.append("\n  CCBAttributesDAO ccbdao;");
   	code.append("\n  ArrayList xpathvalues;");
   	code.append("\n NodeList nodesList;");
       code.append("\n Node nodes;");
       code.append("\n DocumentBuilderFactory factory;");
       code.append("\n DocumentBuilder builder;");
       code.append("\n Document mappingdoc;");
       code.append("\n NodeList nodesinstart = null;");
       // The emitted code resolves the mapping file path at run time with the same loader call
       // that this method uses further down.
       code.append("\n String grpXmlLoc = ResourcePropertyManager.get(\"WORKFLOW_DEPLOYED_DIR\");\nString xsltlocation = WorkflowLoaderFactory.getWorkflowLoader().getMappingFile(grpXmlLoc, xpathfilename);\n");
       code.append("\n factory = DocumentBuilderFactory.newInstance();");
       code.append("\n builder = factory.newDocumentBuilder();");
       code.append("\n  mappingdoc = builder.parse(new File(xsltlocation));");
   	code.append("\n mappingdoc.normalize();"); 
   	code.append("\nArrayList mappingsource = new ArrayList();");
       code.append("\nArrayList mappingdesc = new ArrayList();");
       
       code.append("\n nodesList = mappingdoc.getElementsByTagName(\"mapping\");"); 


       // The emitted loops collect every source and destination child of each mapping element into
       // two lists, in document order, so destination i is paired with value i from formarrList.
       code.append("\n for (int i = 0; i < nodesList.getLength(); i++) {");

		code.append("\n nodes = nodesList.item(i);"); 
		code.append("\n nodesinstart = nodes.getChildNodes();");
		code.append("\n for (int j = 0; j < nodesinstart.getLength(); j++) {");
		code.append("\n if (\"source\".equalsIgnoreCase(nodesinstart.item(j).getNodeName())) {");
		code.append("\n nodes = nodesList.item(i);");
		code.append("\n mappingsource.add(nodesinstart.item(j));");
	    
		code.append("\n } else if (\"destination\".equalsIgnoreCase(nodesinstart.item(j).getNodeName())) {");
		          
		code.append("\n mappingdesc.add(nodesinstart.item(j));");
		code.append("\n }");
		code.append("\n }");
		code.append("\n }");
		code.append("\n if (inputXmlString != null) {");
		// The input is encoded as UTF-8 and handed to an XPathHandler through a stream, which is
		// closed right after initialize.
		code.append("\n ByteArrayInputStream bis = new ByteArrayInputStream(inputXmlString.getBytes(\"UTF-8\"));");
		code.append("\n XPathHandler xpath = new XPathHandler();");
		code.append("\n xpath.initialize(bis);");
		code.append("\n bis.close();");
		code.append("\n xpathvalues = xmlToArrList.formarrList(inputXmlString, mappingsource);");
		code.append("\n String tempValue;");
		// Opens the emitted loop over destinations. Everything the generation loop below appends
		// lands inside this loop body, which is closed after that loop.
		code.append("\n for (int i = 0; i < mappingdesc.size(); i++) {");
		code.append("\n temp = (((Element) (mappingdesc.get(i))).getFirstChild().getNodeValue()).split(\"/\");");
		code.append("\n tempValue = (String) xpathvalues.get(i);");    
		code.append("\n builder = factory.newDocumentBuilder();");
		/* parse the mapping file to find the destination variables */
        try{
       	 mappingdoc = builder.parse( new File( WorkflowLoaderFactory.getWorkflowLoader().getMappingFile(grpXmlLoc, xpathfilename) ) );        	 
        } catch (SAXException e){
       	 e.printStackTrace();
       	 throw e;
        }catch (IOException e){
       	 e.printStackTrace();
       	 throw e;
        }    	
    
    	mappingdoc.normalize();
    	NodeList nodelist=mappingdoc.getElementsByTagName("mapping");
    	// Counts destinations across all mapping elements in document order, matching the run-time
    	// index i. For example, mappings with 2 and 1 destinations give positions 0, 1 and 2.
    	int destIndex = 0;
		for(int i=0;i<nodelist.getLength();i++)
		{
			Element mapping=(Element)nodelist.item(i);
			NodeList destlist=mapping.getElementsByTagName("destination");
		       for(int j=0;j<destlist.getLength();j++)
		       {
		       
		           // The destination text is split on "/". "/Order/Amount" gives ["", "Order",
		           // "Amount"] (length 3), which selects the container branch; "/Amount" gives
		           // ["", "Amount"] (length 2), which selects the plain variable branch.
		           String [] temp=destlist.item(j).getFirstChild().getNodeValue().split("/");
		           // The position is taken before branching, so every destination uses up one
		           // index even when no variable matches it.
		           int destPos = destIndex++;
		           // When temp[1] names a declared variable, the emitted code treats that variable
		           // as a CCBContainer and walks its entries from 1 to size. In the entry whose
		           // data name equals temp[2], it stores the value cut to the entry's data length.
		           // temp in the emitted code is the run-time split of the current destination.
		           if(temp.length>2)
		           {
		                          for(int k=0;k<varnamelist.getLength();k++)
		                          {	
		                              if(varnamelist.item(k).getFirstChild().getNodeValue().equals(temp[1]))
		                              {
		                                  /*value is a common container*/
								code.append("\n cbcon = (CCBContainer)info.get"+varnamelist.item(k).getFirstChild().getNodeValue()+"();");
							
								code.append("\n for (int j = 1; j <= cbcon.size(); j++) { ");
								code.append("\n ccbdao = (CCBAttributesDAO) cbcon.get(Integer.valueOf(String.valueOf(j)));");
								code.append("\n if (temp[2].equals(ccbdao.getDataName())) {");
								code.append("\n int actualLen = tempValue.length();");
								code.append("\n int reqLen = Integer.parseInt(ccbdao.getDataLength());");
								// Strings keep their leading characters, except that a leading
								// sign is kept together with the last characters: with a length of
								// 4, "ABCDEF" becomes "ABCD", and "+00123" (actualLen 6, substring
								// from 3) becomes "+123". Other types keep their last reqLen
								// characters: "000045" with a length of 3 becomes "045". A value
								// shorter than the data length makes substring throw.
								code.append("\n if (\"java.lang.String\".equalsIgnoreCase(ccbdao.getDataType())) {");
								code.append("\n char tempChar = tempValue.charAt(0);");
								code.append("\n if (tempChar == '+' || tempChar == '-') {");
								code.append("\n tempValue = tempChar + tempValue.substring(actualLen - reqLen + 1);");
								code.append("\n } else {");
								code.append("\n tempValue = tempValue.substring(0, reqLen);");
								code.append("\n }");
								code.append("\n ccbdao.setDataValue(tempValue);");

								code.append("\n } else {");
								code.append("\n tempValue = tempValue.substring(actualLen - reqLen);");
								code.append("\n ccbdao.setDataValue(tempValue);");
								code.append("\n }");
								code.append("\n  break;");
								code.append("\n }");
								code.append("\n }");
								// Only the first variable whose name matches is used.
								break;
		                              }
		                          }
		                  }
		           
		           else if(temp.length>1)
		           {
		                          for(int k=0;k<varnamelist.getLength();k++)
		                          {	
		                              if(varnamelist.item(k).getFirstChild().getNodeValue().equals(temp[1]))
		                              {
		                            	  // For destination "/Total" at position 2 with a variable
		                            	  // Total of type String, this emits "if (i == 2)
		                            	  // info.setTotal((String)xpathvalues.get(i));". There is
		                            	  // no break, so each matching name emits its own call.
		                            	  code.append("\n if (i == " + destPos + ") info.set" +varnamelist.item(k).getFirstChild().getNodeValue()+"(("+vartypelist.item(k).getFirstChild().getNodeValue()+")xpathvalues.get(i));");
		                              }
		                          }
		                  }
		           
		           }
		}
		// Closes the emitted destination loop; the next two braces close the null check and the
		// outer block.
		code.append("\n }");

		code.append("\n }");

		code.append("\n}"); 

        return code.toString();
    }

    /**
     * Escapes backslash, double quote, newline, carriage return and tab so the text is valid
     * inside a Java string literal; other characters are copied unchanged.
     */
    private static String escapeJavaString(String value){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            switch (c){
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the import lines in a fixed order; the element argument is not used.
     */
    public Vector getImports(Element e) 
    {
    	Element element = e;
    	Vector vec = new Vector();
    	vec.add("\n\timport com.talnevia.core.workflow.loader.WorkflowLoaderFactory;");
    	vec.add("\n\t ");
    	vec.add("\n\t import com.peldetia.platform.coreservice.util.CCBContainer;");
    	vec.add("\n\t import com.talnevia.engine.util.XPathHandler;");
    	vec.add("\n\t import com.peldetia.platform.util.CCBAttributesDAO;");
    	vec.add("\n\t import org.w3c.dom.NodeList;");
    	vec.add("\n\t import org.w3c.dom.Node;");
    	vec.add("\n\t  import org.w3c.dom.Element;");
    	vec.add("\n\t import org.w3c.dom.Document;");
    	vec.add("\n\t import javax.xml.parsers.*;");
    	vec.add("\n\timport com.talnevia.engine.workflowprocessor.actions.XMLToArrList;");
    	return vec;
    }
 
 
}
