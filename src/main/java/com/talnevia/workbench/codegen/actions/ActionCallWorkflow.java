/*
 * Generates Java source text for a step that runs another workflow and copies its results back
 * into the caller's info object. generateCode reads the task element and finds the called
 * workflow's deployed file through the workflow loader. It emits code that builds the called
 * workflow, fills an input HashMap from a mapping file and calls executeWorkflow. It then parses
 * the called workflow's own XML to choose how results return: by matching variable names, by a
 * second mapping file, or through checkvariable reading returnMap. getMappingVariables runs first,
 * because checkvariable only emits setters for the names it stored.
 */
package com.talnevia.workbench.codegen.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.workflow.loader.WorkflowDictionary;
import com.talnevia.core.workflow.loader.WorkflowLoaderFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * @Class this class generate Code for Call another worflow
 */

  
public class ActionCallWorkflow implements IAction {	
	private String templateName = "";
	private String tempDefName = "";
	private String mapFrom = "";
	private String mapFile = "";
	private String description = "";
	private String notes = "";
	codegenutil cgu = new codegenutil();
	/**
	 * Read from the WORKFLOW_DEPLOYED_DIR property when the instance is built; it is the base
	 * directory for the loader call in generateCode and for findWorkflow.
	 */
	String xmlLocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
	/**
	 * Names of the called workflow's variables, rebuilt by getMappingVariables on each
	 * generateCode call; while it is null, checkvariable emits nothing.
	 */
	private ArrayList varList;
	public ActionCallWorkflow() {
		super();
	}

	
	public void setTemplateName(String value)
	{
		 this.templateName=value;
	}
	
	public String getTemplateName()
	{
		 return this.templateName;
	}
	public void setTempDefName(String value)
	{
		 this.tempDefName=value;
	}
	
	public String getTempDefName()
	{
		 return this.tempDefName;
	}
	public void setMapFrom(String value)
	{
		 this.mapFrom=value;
	
	}
	
	public String getMapFrom()
	{
		 return this.mapFrom;
	}
	
	public void setNotes(String value)
	{
		 this.notes=value;	
	}
	
	public String getNotes()
	{
		 return this.notes;
	}
	public void setDescription(String value)
	{
		 this.description=value;
	}
	
	public String getDescription()
	{
		 return this.description;
	}
	public void setMapFile(String value)
	{
		 this.mapFile=value;
	}
	
	public String getMapFile()
	{
		 return this.mapFile;
	}
	
	public void executeAction ()
	{
	}

	/**
	 * @function This fuction returns the code for call workflow action
	 * @param etask
	 * @param doc
	 * @return String of generated code for call workflow
	 */
	public String generateCode(Element etask, Document doc)throws Exception {
		Element element=null;
		Document document=null;
		element =etask;
		document=doc;
		String xpathfilename=null;
		StringBuffer str =new StringBuffer();
		DocumentBuilder builder=null;
		Document mappingdoc=null;
		// Every generated statement sits inside one if(true) block, closed just before return, so
		// generated locals such as input, returnMap and cinfo stay local to this step.
		str.append("\n\t\t"+"if(true) {");
		str.append("\n"+"//invoking action call workflow....");
		NodeList nltemplateDefinitionName=element.getElementsByTagName("templateDefinitionName");
		NodeList nltemplateDefinition=element.getElementsByTagName("templateName");
		NodeList nlxsltLocation=element.getElementsByTagName("xsltLocation");
		// A value starting with "$" names a workflow variable and becomes a getter expression,
		// e.g. "$MapName" gives "info.getMapName()"; other text is kept as it is. With an empty
		// element xpathfilename stays null when it reaches getMappingFile.
		if(nlxsltLocation.item(0).getFirstChild() != null) {				
			if("$".equals(nlxsltLocation.item(0).getFirstChild().getNodeValue().substring(0,1))) {
				xpathfilename="info."+"get"+nlxsltLocation.item(0).getFirstChild().getNodeValue().substring(1)+"()";						
			}
			else {
				xpathfilename= nlxsltLocation.item(0).getFirstChild().getNodeValue();

			}						
		}
		String tempDefName=cgu.checkVariable(nltemplateDefinitionName.item(0).getFirstChild().getNodeValue());
		
		String tempName=cgu.checkVariable(nltemplateDefinition.item(0).getFirstChild().getNodeValue());

		String s1=WorkflowLoaderFactory.getWorkflowLoader().getWorkflow(xmlLocation,tempDefName,CodeGenerator4Java.PROJECT_NAME,tempName);
		// The path needs at least five "/" segments. For "a/P/Q/x/R/f.xml" the elements at
		// length-5, length-4 and length-2 are P, Q and R, giving "com.peldetia.p.q.r." followed by the
		// definition name.
		String[] tempArray=s1.split("/");
		StringBuffer sb=new StringBuffer();
		
		sb.append("com.peldetia."+tempArray[tempArray.length-5].toLowerCase()
				+"."+tempArray[tempArray.length-4].toLowerCase()
				+"."+tempArray[tempArray.length-2].toLowerCase()+"."+tempDefName);

		// For definition name Order and package prefix p this emits "p.Order order = new
		// p.Order();" and then "p.Orderinfo cinfo=order.getinfo();", which makes the called
		// workflow's info object reachable as cinfo.
		str.append("\n"+sb.toString()+" "+tempDefName.toLowerCase()+" = new "+sb.toString()+"();");
		str.append(sb.toString()+"info cinfo=" + tempDefName.toLowerCase()+".getinfo();");
		String grpXmlLoc=ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();				
				try {
					// external entities are not resolved when parsing mapping and workflow files
					factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
					factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					builder =factory.newDocumentBuilder();
				}
				catch(ParserConfigurationException e1) {
					throw e1;
				}
				try
				{						
					// Only the first mapping-list element of the file resolved from xsltLocation
					// is read, and each of its mapping elements adds one input.put statement.
					mappingdoc=builder.parse(new File(WorkflowLoaderFactory.getWorkflowLoader().getMappingFile(grpXmlLoc,xpathfilename)));
				}
				catch(SAXException e2) {
					throw e2;
				}
				catch(IOException e2) {
					throw e2;
				}

				mappingdoc.normalize();
				NodeList nodesList=mappingdoc.getElementsByTagName("mapping-list");

				NodeList maplist=((Element)nodesList.item(0)).getElementsByTagName("mapping");
				str.append("HashMap input = new HashMap();\n");
				for(int i=0;i<maplist.getLength();i++) {
					Element mapping =(Element)maplist.item(i);
					NodeList srclist=mapping.getElementsByTagName("source");
					// Paths are split on "/" and index 1 is taken, so "/Amount" gives "Amount".
					// Source "/Amount" with destination "/Total" emits
					// input.put("Total",info.getAmount());.
					String[] src=srclist.item(0).getFirstChild().getNodeValue().split("/");
					NodeList destlist=mapping.getElementsByTagName("destination");
					String[] dest=destlist.item(0).getFirstChild().getNodeValue().split("/");
					if(src[1].equals(dest[1])) 	{
						str.append("input.put(\""+src[1]+"\",info."+"get"+src[1]+"());\n");
					}
					else {
						str.append("input.put(\""+dest[1]+"\",info."+"get"+src[1]+"());\n");
					}
				}				
				str.append("\n\t\tHashMap returnMap = (HashMap)"+cgu.checkVariable(nltemplateDefinitionName.item(0).getFirstChild().getNodeValue()).toLowerCase()+" . executeWorkflow(input);");			
			String xmlFileName=cgu.checkVariable(nltemplateDefinitionName.item(0).getFirstChild().getNodeValue())+".xml";
			try {				
				// Appending ".xml" and cutting at its index gives back the checked definition
				// name. findWorkflow turns that name into a file path, and the called workflow's
				// XML then replaces mappingdoc.
				String s=findWorkflow(xmlFileName.substring(0,xmlFileName.indexOf(".xml")));			
				mappingdoc=builder.parse(new File(s));
			}
			catch(SAXException e2) {
				throw e2;
			}
			catch(IOException e2) {
				throw e2;
			}
			mappingdoc.normalize();
			getMappingVariables(mappingdoc);
			nodesList=mappingdoc.getElementsByTagName("ActionSetParentVariable");		
			// The called workflow's first ActionSetParentVariable element chooses how results
			// reach the caller; without one, checkvariable copies them from returnMap.
			if((Element)nodesList.item(0) != null)
			{
				maplist=((Element)nodesList.item(0)).getElementsByTagName("mode");
				String mode=maplist.item(0).getFirstChild().getNodeValue();
				// In default mode, each called-workflow variable name that also appears in the
				// caller's first variables element emits info.setX(cinfo.getX()), once per
				// matching caller entry.
				if("default".equalsIgnoreCase(mode))
				{
					NodeList variableslist=mappingdoc.getElementsByTagName("variables");
					NodeList varnamelist=((Element)variableslist.item(0)).getElementsByTagName("name");
					NodeList srcVarList=document.getElementsByTagName("variables");
					NodeList srcVarNames=((Element)srcVarList.item(0)).getElementsByTagName("name");
					
					for(int i=0;i<varnamelist.getLength();i++){
						String destVarName=varnamelist.item(i).getFirstChild().getNodeValue();
						for(int j=0;j<srcVarNames.getLength();j++) {
							String srcVarName=srcVarNames.item(j).getFirstChild().getNodeValue();
							if(destVarName.equals(srcVarName)) {
								str.append("\n info.set"+srcVarName+"(cinfo.get"+destVarName+"());");						
							}
						}												
					}
						
				}
				else {

					// Any other mode reads mappingFile with the same "$" rule, but the getter is
					// on cinfo, e.g. "$Map" gives "cinfo.getMap()"; an empty element keeps the
					// earlier xpathfilename.
					NodeList mappingLocation=((Element)nodesList.item(0)).getElementsByTagName("mappingFile");
					if(mappingLocation.item(0).getFirstChild() != null) {				
						if("$".equals(mappingLocation.item(0).getFirstChild().getNodeValue().substring(0,1))) {
							xpathfilename="cinfo."+"get"+mappingLocation.item(0).getFirstChild().getNodeValue().substring(1)+"()";						
						}
						else {
							xpathfilename= mappingLocation.item(0).getFirstChild().getNodeValue();
							
						}						
					}

					try {
						DocumentBuilderFactory srcfactory = DocumentBuilderFactory.newInstance();				
						srcfactory.newDocumentBuilder();
								
						// Parsing uses the builder configured above, so the external-entity
						// settings apply here as well. Each mapping emits
						// info.set<dest>(cinfo.get<src>()), taking index 1 of the "/"-split paths.
						Document srcMappingdoc=builder.parse(new File(WorkflowLoaderFactory.getWorkflowLoader().getMappingFile(grpXmlLoc,xpathfilename)));
						srcMappingdoc.normalize();
						NodeList srcnodesList=srcMappingdoc.getElementsByTagName("mapping-list");

						NodeList srcmaplist=((Element)srcnodesList.item(0)).getElementsByTagName("mapping");
						for(int k=0;k<srcmaplist.getLength();k++) {
							Element mapping =(Element)srcmaplist.item(k);
							NodeList srclist=mapping.getElementsByTagName("source");
							String[] src=srclist.item(0).getFirstChild().getNodeValue().split("/");
							NodeList destlist=mapping.getElementsByTagName("destination");
							String[] dest=destlist.item(0).getFirstChild().getNodeValue().split("/");
							if(src[1].equals(dest[1])) 	{
							str.append("\n\t\tinfo.set"+src[1]+"(cinfo.get"+src[1]+"());");
							}
							else {
								str.append("\n\t\tinfo.set"+dest[1]+"(cinfo.get"+src[1]+"());");
							}
						}
					}
							
					catch(SAXException e2) {
						throw e2;
					}
					catch(IOException e2) {
						throw e2;
					}
					catch(ParserConfigurationException e1) {
							throw e1;
						}
				}
			}
			else {
				str.append(checkvariable(doc));
			}
			
		str.append("\n"+"}"+"\n");
		return str.toString();
	}

	private void getXMLLocation(String projectName,String packageName,String templateName) {
		new WorkflowDictionary();
	}
	/**
	 * Collects the name text of every variables/variable element in document order. On any
	 * exception the trace is printed, and varList keeps the names gathered up to that point.
	 */
	private void getMappingVariables(Document mappingdoc)
	{
		varList=new ArrayList();
		Node name;
		Node n;
		
		try{
				
			NodeIterator ni=XPathAPI.selectNodeIterator(mappingdoc,"//variables/variable");
			n = ni.nextNode();
			while(n != null)
			{
            name=XPathAPI.selectSingleNode(n,"name");                        
			String sname=getNodeValue(name);
            varList.add(sname);
            n = ni.nextNode();
                                        
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
	/**
	 * Returns the first child's value, or null when the node has no children; n must not be null.
	 */
	public String getNodeValue(Node n)
	{
		if(n.getFirstChild()==null)
				{
					return null;
				}
				return n.getFirstChild().getNodeValue();
	}
	/**
	 * A name with a "/" after its first character is treated as a relative path, e.g.
	 * "sales/Order" gives xmlLocation + "sales/Order.xml". Any other name goes to the workflow
	 * loader.
	 */
	public String findWorkflow(String processName) {
		String xmlPath=null;
		
		int index=processName.indexOf("/");
		if(index>0) {
			xmlPath=xmlLocation+processName+".xml";
		}
		else {
			xmlPath=WorkflowLoaderFactory.getWorkflowLoader().getWorkflow(xmlLocation,processName);
		}
		return xmlPath;		
	}
	
	/**
	 * @function This function give vector of imports required for code generation
	 * @param etask
	 * @return Vetor that contais the import statement for generated code
	 */
	public Vector getImports (Element etask)
	{
		Vector vec=new Vector();
		vec.addElement("");
		return vec;
	}
	
	/**
	 * Emits one statement per caller variable whose name is in varList, with no separators between
	 * them, casting the returnMap entry to the declared type. Variable Total of type Integer gives
	 * info.setTotal((Integer)returnMap.get("Total"));. On an exception the text built so far is
	 * returned.
	 */
	public String checkvariable(Document doc)
	{
		StringBuffer sb=new StringBuffer();
	
		Node name;
		Node n;
		Node type;
		try{
				
			NodeIterator ni=XPathAPI.selectNodeIterator(doc,"//variables/variable");
			n = ni.nextNode();
			while(n != null)
			{
            name=XPathAPI.selectSingleNode(n,"name");                        
                        
		    type=XPathAPI.selectSingleNode(n,"type");              
			
			String sname=getNodeValue(name);
            String stype=getNodeValue(type);
            if(varList!=null)
            {
				if(varList.contains(sname))
				{	
					
            		sb.append("info.set");
            		sb.append(sname);			
            		sb.append("((" + stype +")returnMap.get(\"");
            		sb.append(sname);
            		sb.append("\"));");
				}
            }	
            n = ni.nextNode();
                                        
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
		return sb.toString();
	}
}
