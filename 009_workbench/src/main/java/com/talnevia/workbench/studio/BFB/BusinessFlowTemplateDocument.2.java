package com.talnevia.workbench.studio.BFB;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.BfbExceptionCategoryData;
import com.talnevia.workbench.studio.figures.BeginNode;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.EndNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.tree.BfbContainerMappingTreeNode;
import com.talnevia.workbench.studio.tree.BfbExceptionTreeNode;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**BFB implementation of TemplateDocument*/

public class BusinessFlowTemplateDocument extends TemplateDocument implements ProcessDocument
{

    private HashMap dataSet;


    private Document document;
    protected String fileSeparator=SystemProperty.getFileSeparator();

    private int errorMessage = -1;
    private String errorMessageString;
   	private DocumentBuilderFactory factory;
	   private DocumentBuilder builder;
	   private Document doc;
	   private Element rootElement;
	   private NodeList list;

      private String correlationVarId;


        /**
         * Counts node kinds among top-level objects only, and sets errorMessage to 1 or 2 when the
         * design fails a check. Nothing here resets errorMessage when the design passes.
         */
        private boolean nodeCheck()
    {

        int startNode = 0;
        int doneNode = 0;
        int beginNode = 0;
        int endNode = 0;
         
        
        // The walk uses getNextObjectPosAtTop, so objects nested below the top level are not
        // counted.
        TemplateComponentFlow pos = getFirstObjectPos();
		while (pos != null)
		{
			TemplateComponent obj = getObjectAtPos(pos);
			pos = getNextObjectPosAtTop(pos);
			if (obj instanceof NodeInf)
			{
			    NodeInf nodeObj = (NodeInf)obj;
				  if(nodeObj instanceof StartNode)  	startNode ++;
            	  if(nodeObj instanceof DoneNode)  	doneNode ++;
            	  
            	  if(nodeObj instanceof BeginNode)  	beginNode ++;
            	  if(nodeObj instanceof EndNode)  	endNode ++;

			}

		}

      // This fails only when neither count is exactly one. One StartNode with two BeginNodes still
      // passes, and so does zero of both kinds.
      if(startNode != 1  && beginNode != 1 )
      {
      	errorMessage = 1;
      	return false;
      }
        // This passes if at least one DoneNode or at least one EndNode exists.
        if(doneNode <1 && endNode <1)
        {
        	errorMessage = 2;
        	return false;
        }
        return true;

    }



    /**
     * Writes the template as a Workflow XML document to outs, but only when nodeCheck and
     * isComplete both pass. Otherwise it shows a dialog chosen by errorMessage. tempDetail must
     * hold the string keys read below, and their case must match exactly. If exception is not
     * null, it must hold the category Vector at index 0 and the handler Vector at index 1.
     */
    private void storeXML(OutputStream outs,Hashtable tempDetail,Vector variableList,Vector mapList,Vector ccbList,Object[] exception) throws Exception
    {


              // nodeCheck runs first. When it fails, isComplete is not called, so errorMessage
              // keeps the code nodeCheck set.
              if(nodeCheck() && isComplete())
            {

			
            try
			{


              //DOM xml doc
			  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			  DocumentBuilder builder = factory.newDocumentBuilder();

			  document = builder.newDocument();

			   //workflow + version
			   Element workflow = document.createElement("Workflow");
			   // The version attributes are fixed constants. They do not come from tempDetail.
			   workflow.setAttribute("major-version","1");
			   workflow.setAttribute("minor-version","0");
			   workflow.setAttribute("build-number","0");

			   document.appendChild(workflow);

			   //workflow name
			   Element workflowName = document.createElement("name");
			   workflow.appendChild(workflowName);


			  //buildertype
			   Element workflowType = document.createElement("buildertype");
			   Text text=document.createTextNode((String)tempDetail.get("buildertype"));
			   workflowType.appendChild(text);
       

			   workflow.appendChild(workflowType);

			   //effective
			   Element workflowEffective = document.createElement("effective");
			   workflow.appendChild(workflowEffective);

			   //changedby
			   Element workflowChangedBy = document.createElement("changedby");
			   workflow.appendChild(workflowChangedBy);

			   // changedDate
			   Element workflowChangedDate = document.createElement("changeddate");
			   workflow.appendChild(workflowChangedDate);

			   // notes
			   Element workflowNotes = document.createElement("notes");
			   workflow.appendChild(workflowNotes);

			   // idexpression
			   Element workflowIdExpression = document.createElement("idexpression");
			   workflow.appendChild(workflowIdExpression);

			   // active
			   Element workflowActive = document.createElement("active");
			   workflow.appendChild(workflowActive);

			    //templateid
			   Element templateid = document.createElement("templateid");
			   Text templateidText=document.createTextNode((String)tempDetail.get("TemplateID"));
			   templateid.appendChild(templateidText);
			   workflow.appendChild(templateid);

			   //templatename
			   Element templateName = document.createElement("templatename");
			   Text templateNameText=document.createTextNode((String)tempDetail.get("TemplateName"));
			   templateName.appendChild(templateNameText);
			   workflow.appendChild(templateName);

			   //templatedefid
			   Element templatedefid = document.createElement("templatedefid");
			   Text templatedefidText=document.createTextNode((String)tempDetail.get("TemplateDefID"));
			   templatedefid.appendChild(templatedefidText);
			   workflow.appendChild(templatedefid);

			    //templatedefname
			   Element templatedefName = document.createElement("templatedefname");
			   Text templatedefNameText=document.createTextNode((String)tempDetail.get("TemplateDefName"));
			   templatedefName.appendChild(templatedefNameText);
			   workflow.appendChild(templatedefName);


         //CorrelationVarId
  			   Element correlationVarId = document.createElement("correlationVarId");
  			   Text correlationVarIdText=document.createTextNode((String)tempDetail.get("correlationVarId"));
  			   correlationVarId.appendChild(correlationVarIdText);
  			   workflow.appendChild(correlationVarId);

			   //nodes
			   Element workflowNodes = document.createElement("nodes");
			   // The nodes element is appended here so it keeps its place in the Workflow child
			   // order. It is filled last, after all the other sections.
			   workflow.appendChild(workflowNodes);

			   //variables
			   Element workflowVariables = document.createElement("variables");
			   workflow.appendChild(workflowVariables);

			   if(variableList != null)
			   {
			   	for(int i=0;i<variableList.size();i++)
			   	{
			   		Element variableElement = document.createElement("variable");
			   		workflowVariables.appendChild(variableElement);
			   		Variable variable = (Variable)variableList.elementAt(i);
			   		//name
			   		Element name = document.createElement("name");
				    Text nameText = document.createTextNode(variable.getName());
				    name.appendChild(nameText);
				    variableElement.appendChild(name);
			   		//type
			   		Element type = document.createElement("type");
				    Text typeText = document.createTextNode(variable.getType());
				    type.appendChild(typeText);
				    variableElement.appendChild(type);
			   		//mode
			   		Element modeElement = document.createElement("mode");
				    Text modeText = document.createTextNode(variable.getMode());
				    modeElement.appendChild(modeText);
				    variableElement.appendChild(modeElement);
			   		//uitype
			   		Element uiTypeElement = document.createElement("uitype");
				    Text uiText = document.createTextNode(variable.getUiType());
				    uiTypeElement.appendChild(uiText);
				    variableElement.appendChild(uiTypeElement);
			   		//expression
			   		Element expression = document.createElement("expression");
				    Text expressionText = document.createTextNode(variable.getExpression());
				    expression.appendChild(expressionText);
				    variableElement.appendChild(expression);
			   		//notes
			   		Element notes = document.createElement("notes");
				    Text notesText = document.createTextNode(variable.getNotes());
				    notes.appendChild(notesText);
				    variableElement.appendChild(notes);
			   	}

			   }

			   //variablemapping
			   Element varMap = document.createElement("variablemapping");
			   workflow.appendChild(varMap);

			   if(mapList != null)
			   {
			   	for(int j=0;j<mapList.size();j++)
			   	{
			   		// Each entry of treeNode.getData() is a Vector of three Strings. Index 0 is
			   		// the variable name, index 1 is the type and index 2 is the assign name.
			   		BfbContainerMappingTreeNode treeNode = (BfbContainerMappingTreeNode)mapList.elementAt(j);
			   		//name
			   		Element name = document.createElement("name");
				    varMap.appendChild(name);
				    //value
				    Element value = document.createElement("value");
				    name.appendChild(value);
				    Text valueText = document.createTextNode(treeNode.getName());
				    value.appendChild(valueText);
				    //innervar
				    Vector temp = treeNode.getData();
				    for(int k=0;k<temp.size();k++)
				    {
				    	Vector inner = (Vector)temp.elementAt(k);
				    	//innervar tag
				    	Element innerVar = document.createElement("innervariable");
				        name.appendChild(innerVar);
				        //var name
				    	Element varName = document.createElement("variablename");
				        innerVar.appendChild(varName);
				        Text varNameValue = document.createTextNode((String)inner.elementAt(0));
				        varName.appendChild(varNameValue);
				        //var type
				    	Element type = document.createElement("type");
				        innerVar.appendChild(type);
				        String str = (String)inner.elementAt(1);
				        // The type is matched case-insensitively and shortened: "Individual"
				        // becomes "I" and "CachedRowSet" becomes "C". Any other value is written
				        // unchanged.
				        if("Individual".equalsIgnoreCase(str))
				        	str = "I";
				        else if("CachedRowSet".equalsIgnoreCase(str))
				        	str = "C";
				        Text typeValue = document.createTextNode(str);
				        type.appendChild(typeValue);
				        //var assignname
				    	Element assignName = document.createElement("assignname");
				        innerVar.appendChild(assignName);
				        Text assignNameValue = document.createTextNode((String)inner.elementAt(2));
				        assignName.appendChild(assignNameValue);
				    }
			   	}
			   }

			   //rowsetmapping
			   Element rowSetMap = document.createElement("rowsetmapping");
			   workflow.appendChild(rowSetMap);

			   //CCB mapping
			   Element ccbMap = document.createElement("ccbmapping");
			   workflow.appendChild(ccbMap);

			   if(ccbList != null)
			   {
			   	for(int j=0;j<ccbList.size();j++)
			   	{
			   		CCBContainer ccbContainer = (CCBContainer)ccbList.elementAt(j);

			   		//name
			   		Element name = document.createElement("name");
				    ccbMap.appendChild(name);
				    //value
				    Element value = document.createElement("value");
				    Text nameText = document.createTextNode(ccbContainer.getName());
				    value.appendChild(nameText);
				    name.appendChild(value);

				    StringBuffer varName = new StringBuffer();
				    StringBuffer varType = new StringBuffer();
				    StringBuffer varLength = new StringBuffer();

				    // Attributes are looked up by Integer keys 1 to size(), not from 0. A missing
				    // key in that range gives a null attribute, and the next line then throws.
				    for(int m = 1; m <= ccbContainer.size(); m++)
				    {
				    	CCBAttributesDAO attribute = (CCBAttributesDAO)ccbContainer.get(new Integer(m));
				    	varName.append(attribute.getDataName()+',');
				    	varType.append(attribute.getDataType()+',');
				    	varLength.append(attribute.getDataLength()+',');
				    }
				    // Each buffer ends with a trailing comma, which the substring removes. For
				    // example, attributes ID and NAME build "ID,NAME," and store "ID,NAME". If the
				    // container is empty, lastIndexOf returns -1 and substring throws
				    // StringIndexOutOfBoundsException.
				    String varNameStr = varName.toString();
				    varNameStr = varNameStr.substring(0,varNameStr.lastIndexOf(","));
				    String varTypeStr = varType.toString();
				    varTypeStr = varTypeStr.substring(0,varTypeStr.lastIndexOf(","));
				    String varLengthStr = varLength.toString();
				    varLengthStr = varLengthStr.substring(0,varLengthStr.lastIndexOf(","));

				    //variablenames
				    Element varNameElement = document.createElement("variablenames");
				    Text varNameText = document.createTextNode(varNameStr);
				    varNameElement.appendChild(varNameText);
				    name.appendChild(varNameElement);

				    //variabletypes
				    Element varTypeElement = document.createElement("variabletypes");
				    Text varTypeText = document.createTextNode(varTypeStr);
				    varTypeElement.appendChild(varTypeText);
				    name.appendChild(varTypeElement);

				    //variableLength
				    Element varLengthElement = document.createElement("variableLength");
				    Text varLengthText = document.createTextNode(varLengthStr);
				    varLengthElement.appendChild(varLengthText);
				    name.appendChild(varLengthElement);
			   	}
			   }

			   //or var mapping
			   Element orvarMap = document.createElement("ormapping");
			   workflow.appendChild(orvarMap);

			    //custom
			   Element customMap = document.createElement("custom");
			   workflow.appendChild(customMap);

			    //exception
			   Element exceptionMap = document.createElement("exception");
			   workflow.appendChild(exceptionMap);

			   // When exception is null, an empty exception element is still written, so the
			   // section is always present.
			   if(exception != null)
			   {
			   	// Index 0 holds BfbExceptionCategoryData entries. Index 1 is read further down as
			   	// BfbExceptionTreeNode handlers.
			   	Vector categorys = (Vector)exception[0];
			   	//category list
			   	Element categoryList = document.createElement("categorylist");
			   	exceptionMap.appendChild(categoryList);
			   	for(int i=0;i<categorys.size();i++)
			   	{
			   		BfbExceptionCategoryData data = (BfbExceptionCategoryData)categorys.elementAt(i);
			   		Element categoryElement = document.createElement("category");
			   		categoryList.appendChild(categoryElement);
			   		//id
			   		Element id = document.createElement("id");
			   		Text idValue = document.createTextNode(data.getId());
			   		id.appendChild(idValue);
			   		categoryElement.appendChild(id);
			   		//name
			   		Element name = document.createElement("name");
			   		Text nameValue = document.createTextNode(data.getName());
			   		name.appendChild(nameValue);
			   		categoryElement.appendChild(name);
			   		//exception
			   		Element exceptionElement = document.createElement("exception");
			   		Text exceptionValue = document.createTextNode(data.getException());
			   		exceptionElement.appendChild(exceptionValue);
			   		categoryElement.appendChild(exceptionElement);
			   	}

			   	Vector handlers = (Vector)exception[1];
			   	//handlerlist
			   	Element handlerList = document.createElement("handlerlist");
			   	exceptionMap.appendChild(handlerList);
			   	for(int j=0;j<handlers.size();j++)
			   	{
			   		BfbExceptionTreeNode treeNode = (BfbExceptionTreeNode)handlers.elementAt(j);
			   		//handler
			   		Element handlerElement = document.createElement("handler");
			   		handlerList.appendChild(handlerElement);
			   		//name
			   		Element name = document.createElement("name");
			   		Text nameValue = document.createTextNode(treeNode.getName());
			   		name.appendChild(nameValue);
			   		handlerElement.appendChild(name);
			   		//default
			   		Element defaultException = document.createElement("default");
			   		// This writes the literal text "true" or "false".
			   		Text defaultValue = document.createTextNode(Boolean.valueOf(treeNode.isDefaultHandler()).toString());
			   		defaultException.appendChild(defaultValue);
			   		handlerElement.appendChild(defaultException);
			   		//category
			   		Element category = document.createElement("category");
			   		Text categoryValue = document.createTextNode(treeNode.getCategoryString());
			   		category.appendChild(categoryValue);
			   		handlerElement.appendChild(category);
			   		//commit actions
			   		Element commitActions = document.createElement("commitactions");
			   		handlerElement.appendChild(commitActions);
			   		//action list
			   		Element action = document.createElement("actions");
			   		commitActions.appendChild(action);
			   		Vector actions = treeNode.getCommitActions();
			   		// When there are no commit actions, the actions element is left empty but the
			   		// actiontype element is still written.
			   		if(actions != null)
			   		{
			   			for(int i=0;i<actions.size();i++)
			   			{
			   				// Each action builds its own element from the same document, so it can
			   				// be appended here without importing.
			   				action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
			   			}
			   		}

			   		//action type
			   		Element actionType = document.createElement("actiontype");
			   		Text actionTypeValue = document.createTextNode(treeNode.getCommitActionType());
			   		actionType.appendChild(actionTypeValue);
			   		commitActions.appendChild(actionType);

			   		//rollback actions
			   		Element rollbackActions = document.createElement("rollbackactions");
			   		handlerElement.appendChild(rollbackActions);
			   		//action list
			   		Element action1 = document.createElement("actions");
			   		rollbackActions.appendChild(action1);
			   		Vector actions1 = treeNode.getRollbackActions();
			   		if(actions1 != null)
			   		{
			   			for(int i=0;i<actions1.size();i++)
			   			{
			   				action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(document));
			   			}
			   		}

			   		//action type
			   		Element actionType1 = document.createElement("actiontype");
			   		Text actionTypeValue1 = document.createTextNode(treeNode.getRollbackActionType());
			   		actionType1.appendChild(actionTypeValue1);
			   		rollbackActions.appendChild(actionType1);
			   	}
			   }

			    //params
			   Element parameterMap = document.createElement("parameter");
			   workflow.appendChild(parameterMap);

			     // Only top-level objects that implement NodeInf are written. Each node serialises
			     // itself into the shared document.
			     TemplateComponentFlow pos = getFirstObjectPos();
		         while (pos != null)
		         {
			     TemplateComponent obj = getObjectAtPos(pos);
			     pos = getNextObjectPosAtTop(pos);
				if (obj instanceof NodeInf)
				workflowNodes.appendChild( ((NodeInf)obj).storeXML(document));

			  }
		}
		catch(Exception e)
		{


			// The stack trace is printed and the exception rethrown, so the write below is skipped
			// and the caller sees the failure.
			e.printStackTrace();
			throw e;
		}

             if (document != null)
	        {
	        	   try
		        {
			         // This cast only works when the DocumentBuilderFactory returns a Crimson
			         // document. Any other DOM implementation throws ClassCastException here,
			         // which the catch then rethrows.
			         XmlDocument xmlDoc = (org.apache.crimson.tree.XmlDocument)document ;
			         xmlDoc.write(outs);
			         // The same XML is also echoed to standard output after it is written to outs.
			         xmlDoc.write(System.out);
			    }

	        	catch(Exception e)
			    {
			    	e.printStackTrace();
                    throw e;
			    }
		     }

    }
    else
    {
      String title = "Design Error";
      int messageType = JOptionPane.INFORMATION_MESSAGE;
    	String message = "";
    	// Code 0 adds errorMessageString to its message. Any code without a case here, including
    	// the starting -1, leaves the message empty but still shows the dialog.
    	switch(errorMessage)
    	{
    		case 0:
    			message = "The workflow design is incomplete. "+errorMessageString;
    			break;
    		case 1:
    			message = "There should be one Start Node in the design.";
    			break;
    		case 2:
    			message = "There should be atleast one done in the design.";
    			break;
    		default:
    			break;
    	}
    	 statusMessage(title,message,messageType);
    }



   }



    /**
     * Parses the file and keeps the parser, document, root and the root's child list in fields for
     * loadPrintXML. Parse and I/O errors are passed to the caller.
     */
    private void initialize(String file)  throws ParserConfigurationException, SAXException, IOException
    {



		    factory = DocumentBuilderFactory.newInstance();

                    builder = factory.newDocumentBuilder();

	                  BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.BusinessFlowTemplateDocument");
                          bpmsLogger.logInfo("BusinessFlowTemplateDefinition : "+file);

		    doc = builder.parse(new File(file));

		    rootElement = doc.getDocumentElement();

		    list = rootElement.getChildNodes();

		    // dataSet is replaced on every load, so nodes from an earlier file never carry over.
		    dataSet = new HashMap();

	}


    public void loadPrintXML(Hashtable table)  throws ParserConfigurationException, SAXException, IOException
    {
    	// FilePath is joined with no separator, so it must already end with one. For example,
    	// "/data/" with TemplateName "Order" and TemplateDefName "Main" gives
    	// "/data/Order/Main.xml".
    	String file = (String)table.get("FilePath")+(String)table.get("TemplateName")+fileSeparator+(String)table.get("TemplateDefName")+".xml";

    	// initialize runs outside the try, so a missing or malformed file throws to the caller
    	// before dataSet is touched.
    	initialize(file);

		 try
		 {
			 // Only the nodes children of the root are read. All other sections written by
			 // storeXML are ignored here.
			 for(int i=0;i<list.getLength();i++)
			{
				Node node1 = list.item(i);
				String nodeName1 = node1.getNodeName();

				if("nodes".equalsIgnoreCase(nodeName1))
				{
					NodeList nodes = node1.getChildNodes();
		            for(int k=0;k<nodes.getLength();k++)
				    {
					   Node node = nodes.item(k);
					   String nodeName = node.getNodeName();

					   // Element names are matched case-insensitively. Names that match no branch,
					   // such as whitespace text nodes, are skipped.
					   if("Start".equalsIgnoreCase(nodeName))
			           {
						   NodeInf startNode = getStartNode(node);
					            // Nodes are keyed by their ID. If two nodes share an ID, the later
					            // one replaces the earlier in dataSet.
					            dataSet.put(new Integer(startNode.getID()),startNode);
					   }
			           else if("Task".equalsIgnoreCase(nodeName))
			           {
						    NodeInf taskNode = getTaskNode(node);
					            dataSet.put(new Integer(taskNode.getID()),taskNode);
					   }
			           else if("Done".equalsIgnoreCase(nodeName))
			           {
						    NodeInf doneNode = getDoneNode(node);
					            dataSet.put(new Integer(doneNode.getID()),doneNode);
					   }
			           else if("join".equalsIgnoreCase(nodeName))
			           {
					            NodeInf joinNode = getJoinNode(node);
                        dataSet.put(new Integer(joinNode.getID()),joinNode);
					   }
			           else if("decision".equalsIgnoreCase(nodeName))
			           {
					            NodeInf decisionNode = getDecisionNode(node);
					            dataSet.put(new Integer(decisionNode.getID()),decisionNode);
					   }
			           else if("event".equalsIgnoreCase(nodeName))
			           {
					            NodeInf eventNode = getEventNode(node);
					            dataSet.put(new Integer(eventNode.getID()),eventNode);
					   }
			           else if("begin".equalsIgnoreCase(nodeName))
			           {
					            NodeInf beginNode = getBeginNode(node);
					            dataSet.put(new Integer(beginNode.getID()),beginNode);
					   }
			           else if("process".equalsIgnoreCase(nodeName))
			           {
					            NodeInf processNode = getProcessNode(node);
					            dataSet.put(new Integer(processNode.getID()),processNode);
					   }
			           else if("end".equalsIgnoreCase(nodeName))
			           {
					            NodeInf endNode = getEndNode(node);
					            dataSet.put(new Integer(endNode.getID()),endNode);
					   }
			           else if("loopBegin".equalsIgnoreCase(nodeName))
			           {
					            NodeInf loopBeginNode = getLoopBeginNode(node);
					            dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
					   }
			           else if("loopEnd".equalsIgnoreCase(nodeName))
			           {
					            NodeInf loopEndNode = getLoopEndNode(node);
					            dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
					   }
			           else if("breakloop".equalsIgnoreCase(nodeName))
			           {
					            NodeInf breakNode = getBreakNode(node);
					            dataSet.put(new Integer(breakNode.getID()),breakNode);
					   }
				     else if("continueloop".equalsIgnoreCase(nodeName))
			           {
					            NodeInf continueNode = getContinueNode(node);
					            dataSet.put(new Integer(continueNode.getID()),continueNode);
					   }
			           else if("switch".equalsIgnoreCase(nodeName))
			           {
					            NodeInf switchNode = getSwitchNode(node);
					            dataSet.put(new Integer(switchNode.getID()),switchNode);
					   }
			           else if("splitter".equalsIgnoreCase(nodeName))
			           {
					            NodeInf splitterNode = getSplitterNode(node);
					            dataSet.put(new Integer(splitterNode.getID()),splitterNode);
					   }
			           else if("conditionaljoin".equalsIgnoreCase(nodeName))
			           {
					            NodeInf conditionalNode = getConditionalNode(node);
					            dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
					   }

				 }

			}

		 }

	}
	catch(Exception ex){
		// A failure while building nodes is only printed. createLinks still runs with whatever
		// nodes were collected before the failure.
		ex.printStackTrace();
	}

	// Links are resolved over the ID map only after every node is loaded, so a node can refer to
	// one that appears later in the file.
	createLinks(dataSet);


    }

} //end of class
