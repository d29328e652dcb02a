/*
 * Generates a main workflow XML file in the repository folder, then copies and edits sub-workflow,
 * mapping and interface templates next to it. The constructor does all the work. It builds a DOM
 * with a Start node, a task that splits the incoming message, a switch on the message type and an
 * End node, linked 1 to 2 to 4 to 3. Switch cases come from a message configuration file, and each
 * case also creates a sub-workflow file and a mapping file through createWorkFlow. The
 * element-building helpers create their nodes in the shared field document, so they work only
 * after the constructor has created it. Template copies are written only when the target does not
 * yet exist, and each copy is parsed, edited and written back in place.
 */
package com.talnevia.core.icm.workflowgenerator;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;

 public class MainWorkFlowGenerator {
	/**
	 * The main workflow DOM being built. getText, addHandler, getVariables and getSwitchCase all
	 * create their nodes in it, and the constructor serializes it to the repository at the end.
	 */
	private Document document ; 
	/**
	 * Parsed ICM_FlowConfiguration.xml from the mainworkflow folder, searched for the
	 * icmconfiguration entry whose MainWorkFlowName equals the workflow name.
	 */
	private Document document1 ;
	/**
	 * Parsed template workflow whose variable names are copied into the variables section of the
	 * generated workflow.
	 */
	private Document document2 ;
	private DocumentBuilderFactory factory ;

	private DocumentBuilderFactory factory1 ;
	private DocumentBuilderFactory factory2 ;
	private DocumentBuilder builder ;
	private DocumentBuilder builder1 ;
	private DocumentBuilder builder2 ;
	
	private Node root ;
	/**
	 * The pair being built in extractDataFromXML: the switch case Value text at index 0 and the
	 * SWFName text at index 1, each added only when its element has text.
	 */
	private Vector inner ; 
	/**
	 * Collects one inner pair per switch case. It is created empty with the instance and only
	 * appended to, so getSwitchCase sees every pair extractDataFromXML has added.
	 */
	private Vector outer = new Vector() ;
	/**
	 * Set together with the next three nodes from the matching icmconfiguration entry; all four
	 * stay null when no entry matches the workflow name.
	 */
	private Node recievingqueueNode ;
	private Node SendingBackendQueue ;
	private Node ReceivingBackendQueue ;
	private Node Name ;
	/**
	 * Project, module, builder and package names select the repository subfolder in getFilePath
	 * and the package Id in getPackageId.
	 */
	private String projectname ;
	private String modulename ;
	private String buildername ;
	private String packagename ;
	/**
	 * Folder holding the template files, read from the mainworkflow property. Every template path
	 * is built by appending a file name to it.
	 */
	private StringBuffer mainworkflowpath ;
	private String EIBMsgNo ;
	private String FileName ;
	
	/**
	 * Builds and writes the main workflow, then the interface workflows, in one pass.
	 * messageConfiguration names the file holding the switch cases, templatexml names the workflow
	 * whose variables are copied, and socketFlag picks a server socket interface over the plain
	 * interface workflow. Every Exception inside is printed and swallowed, so a failure keeps
	 * whatever files were already written. Only Errors such as
	 * TransformerFactoryConfigurationError leave the constructor.
	 */
	public MainWorkFlowGenerator(String projectname, String modulename,
			String buildername, String packagename,
			String messageConfiguration, String inputType, String inputParameter,
			String xmlfilename,String templatexml,String clientInterfaceWF,
			String serverInterfaceWF,String pubQueue,String subQueue,String backpubQueue,String backsubQueue,
			String listenerName,String dispatcherName,boolean socketFlag)
			throws TransformerFactoryConfigurationError,
					FileNotFoundException, TransformerException { 
		
		// These four names must be set before getPackageId and getFilePath run, because both read
		// them.
		this.projectname = projectname ;
		this.modulename = modulename ;
		this.buildername = buildername ;
		this.packagename = packagename ;
		factory = DocumentBuilderFactory.newInstance();
		try {
			// The workflow name is the text before the first dot: Orders.xml gives Orders and
			// a.b.xml gives a. A name with no dot yields -1 here, so substring throws and the
			// catch below reports it before any file is written.
			int endindex = xmlfilename.indexOf(".") ;
			String xmlname = xmlfilename.substring(0,endindex);

			// These locals shadow the fields of the same names; this builder is also used later to
			// parse the template workflow.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance() ; 
			DocumentBuilder builder = factory.newDocumentBuilder() ;
			document = builder.newDocument() ;
		
			// Header elements that get no text are still appended, so they are written as empty
			// tags.
			Element workflow = document.createElement("Workflow") ;
			workflow.setAttribute("major-version","1");
			workflow.setAttribute("minor-version","0");
			workflow.setAttribute("build-number","0");
			document.appendChild(workflow) ;
		
			Element workflowName = document.createElement("name") ;
			workflow.appendChild(workflowName) ; 
		
			Element workflowType = document.createElement("buildertype") ;
			workflowType.appendChild(getText("PB"));
			workflow.appendChild(workflowType) ; 
		
			Element workflowEffective = document.createElement("effective") ;
			workflow.appendChild(workflowEffective) ; 

			Element workflowChangedBy = document.createElement("changedby") ;
			workflow.appendChild(workflowChangedBy) ; 

			Element workflowChangedDate = document.createElement("changeddate") ;
			workflow.appendChild(workflowChangedDate) ; 
		
			Element workflowNotes = document.createElement("notes") ;
			workflow.appendChild(workflowNotes) ; 

			Element workflowIdExpression = document.createElement("idexpression");
			workflow.appendChild(workflowIdExpression) ; 
		
			Element workflowActive = document.createElement("active") ; 
			workflow.appendChild(workflowActive) ; 
		
			Element templateId = document.createElement("templateid") ; 
			// templateid is the repository Id of the package matched by name, or 0 when no package
			// matches.
			templateId.appendChild(getText(String.valueOf(getPackageId()))) ;
			workflow.appendChild(templateId) ; 

			Element templateName = document.createElement("templatename") ;
			templateName.appendChild(getText(packagename));
			workflow.appendChild(templateName) ;

			Element templatedefid = document.createElement("templatedefid") ;
			// templatedefid is one above the largest WorkflowDefinition Id the repository reports;
			// for example, 41 gives 42.
			templatedefid.appendChild(getText(String.valueOf(getMaxWorkflowID()+1)));
			workflow.appendChild(templatedefid) ;
		
			Element templatedefName = document.createElement("templatedefname") ; 
			templatedefName.appendChild(getText(xmlname));
			workflow.appendChild(templatedefName);
		
			Element workflowNodes = document.createElement("nodes") ;
			workflow.appendChild(workflowNodes) ; //Workflow.nodes

			// Start node, id 1. x and y give its position, and its nexts entry points to the task
			// with id 2.
			Element startNodes = document.createElement("Start") ;
			workflowNodes.appendChild(startNodes) ; //Worflow.nodes.Start
		
			Element idNodes = document.createElement("id") ;
			startNodes.appendChild(idNodes) ;
			idNodes.appendChild(getText("1"));
		
			Element nameNodes = document.createElement("name") ;
			nameNodes.appendChild(getText("Begin")) ;
			startNodes.appendChild(nameNodes) ;
		
			Element noteNodes = document.createElement("notes") ;
			noteNodes.appendChild(getText("Begin Node")) ;
			startNodes.appendChild(noteNodes) ;

			Element xNodes = document.createElement("x") ;
			xNodes.appendChild(getText("93")) ;
			startNodes.appendChild(xNodes) ;
		
			Element yNodes = document.createElement("y") ;
			yNodes.appendChild(getText("34")) ;
			startNodes.appendChild(yNodes) ;
			// startNodes is already the only child of workflowNodes, and appending an existing
			// child just moves it to the end, so the tree does not change.
			workflowNodes.appendChild(startNodes) ;
			// mainworkflowpath is set here, before any create method builds template paths from
			// it.
			mainworkflowpath = new StringBuffer(ResourcePropertyManager.get("mainworkflow"));
			String flowxml = mainworkflowpath +System.getProperty("file.separator")+"ICM_FlowConfiguration.xml";
			factory1 = DocumentBuilderFactory.newInstance();
			builder1 = factory1.newDocumentBuilder() ;
			document1 = builder1.parse(flowxml) ;
			root = document1.getDocumentElement() ;
		
			String expr = "//icmconfigurations";
			// Only the first icmconfigurations element is used. If there is none, nextNode returns
			// null, eee.getElementsByTagName throws, and the catch ends generation.
			NodeIterator nl = XPathAPI.selectNodeIterator(document1,expr);
			Node n = nl.nextNode();
			Element eee = (Element)n ;
			NodeList nodelist = eee.getElementsByTagName("icmconfiguration");
			for(int i=0;i<nodelist.getLength();i++)
			{
				n=nodelist.item(i);
				Element ele = (Element)n ;
				NodeList nodelist1 =ele.getElementsByTagName("MainWorkFlowName");
				Node nMainWorkFlowName = nodelist1.item(0) ;
			
				// Each icmconfiguration must have a MainWorkFlowName with a text child. The first
				// entry whose text equals the workflow name decides the trigger, and break stops
				// the search.
				if(nMainWorkFlowName.getFirstChild().getNodeValue().equals(xmlname))
				{
					Node sendingnode = ele.getElementsByTagName("SendingQueue").item(0)	;
					recievingqueueNode = ele.getElementsByTagName("RecievingQueue").item(0) ; 
					SendingBackendQueue = ele.getElementsByTagName("SendingBackendQueue").item(0) ; 
					ReceivingBackendQueue = ele.getElementsByTagName("RecievingBackendQueue").item(0);
					Name = ele.getElementsByTagName("Name").item(0) ; 
					// A missing SendingQueue text, or text that is exactly one space, makes the
					// workflow event triggered. Any other text makes it message driven on queue/
					// plus that text, so ORDERS_IN gives queue/ORDERS_IN; two spaces would count
					// as a queue name.
					if((sendingnode.getFirstChild()==null)||sendingnode.getFirstChild().getNodeValue().equals(" "))
					{
						Element eventTriggerNode = document.createElement("eventtrigger") ;
						// appendChild moves a node that already has a parent, so appending the
						// trigger to startNodes afterwards leaves it only under Start, not under
						// nodes.
						workflowNodes.appendChild(eventTriggerNode) ;
						Element rootNode = document.createElement("root") ;
						rootNode.appendChild(getText(xmlname)) ;
						eventTriggerNode.appendChild(rootNode) ;
						startNodes.appendChild(eventTriggerNode) ;
					}
					else
					{
						Element messageDrivenNode = document.createElement("MessageDriven");
						// The same move puts MessageDriven under Start. Its variableName links the
						// received message to $QUEUE1_Message, which the task below reads.
						workflowNodes.appendChild(messageDrivenNode) ;
						Element queueNode = document.createElement("queue");
						queueNode.appendChild(getText("queue/"+sendingnode.getFirstChild().getNodeValue()));
						Element variableNode = document.createElement("variableName") ;
						variableNode.appendChild(getText("QUEUE1_Message")) ;
						Element typeNode = document.createElement("type") ;
						typeNode.appendChild(getText("Synchronous")) ;					
				
						messageDrivenNode.appendChild(queueNode) ;
						messageDrivenNode.appendChild(variableNode) ;
						messageDrivenNode.appendChild(typeNode) ;
						startNodes.appendChild(messageDrivenNode) ;					
					}
					break;
				}
			}
			// Start gets its nexts, actions and handler even when no configuration entry matched,
			// in which case it has no trigger element.
			Element nextsNode = document.createElement("nexts") ;
			startNodes.appendChild(nextsNode) ; //Workflow.nodes.Start.nexts
		
			Element nextNode = document.createElement("next") ;
			nextNode.appendChild(getText("2")) ;
			nextsNode.appendChild(nextNode) ;
		
			Element actionsNode = document.createElement("actions") ;
			startNodes.appendChild(actionsNode) ; //Workflow.nodes.Start.actions
			startNodes.appendChild(addHandler()) ; //Workflow.nodes.Start.handler
		
			//setting task id = 2.......
			Element xmltasknode = document.createElement("Task") ;
			// Task id 2 splits the incoming $input into a message number and a message body during
			// its activated phase, derives $EIB_MSG_TYPE, and then hands over to the switch with
			// id 4.
			Element xmltasknode_id = document.createElement("id") ;
			xmltasknode_id.appendChild(getText("2"));
			xmltasknode.appendChild(xmltasknode_id);
		
			Element xmltasknode_name = document.createElement("name") ;
			xmltasknode_name.appendChild(getText("GET EIB Message No")) ;
			xmltasknode.appendChild(xmltasknode_name) ;
		
			Element xmltasknode_notes = document.createElement("notes") ;
			xmltasknode_notes.appendChild(getText("GET EIB Message No")) ;
			xmltasknode.appendChild(xmltasknode_notes) ;
		
			Element xmltasknode_x = document.createElement("x") ;
			xmltasknode_x.appendChild(getText("322")) ;
			xmltasknode.appendChild(xmltasknode_x) ;
		
			Element xmltasknode_y = document.createElement("y") ;
			xmltasknode_y.appendChild(getText("27")) ;
			xmltasknode.appendChild(xmltasknode_y) ;
		
			Element xmltasknode_nexts = document.createElement("nexts") ;
			Element xmlnext = document.createElement("next") ;
			xmlnext.appendChild(getText("4")) ;
			xmltasknode_nexts.appendChild(xmlnext) ;
			xmltasknode.appendChild(xmltasknode_nexts) ;
		
			Element xmltasknode_actions = document.createElement("actions") ;
			Element xmltasknode_created = document.createElement("created");
			xmltasknode_actions.appendChild(xmltasknode_created) ;
		
			// Actions go into activated in the order they are appended below.
			Element xmltasknode_activated = document.createElement("activated");

			// First action: $input.substring(0,16) into $EIB_MSG_NO, so characters 0 to 15 form
			// the message number; a 40-character input gives 16 characters here.
			Element actionCustomAPISubString =  document.createElement("ActionCustomAPI") ;
			Element customNotesSubString =  document.createElement("notes") ;
			actionCustomAPISubString.appendChild(customNotesSubString) ;
		
			Element customDescriptionSubString =  document.createElement("description") ;
			actionCustomAPISubString.appendChild(customDescriptionSubString) ;
		
			Element customclassnameSubString = document.createElement("classname") ;
			customclassnameSubString.appendChild(getText("java.lang.String")) ;
			actionCustomAPISubString.appendChild(customclassnameSubString) ;
		
			Element custommethodnameSubString = document.createElement("methodname") ;
			custommethodnameSubString.appendChild(getText("String substring(int,int)")) ;
			actionCustomAPISubString.appendChild(custommethodnameSubString) ;

			Element customreturnSubString = document.createElement("return") ;
			customreturnSubString.appendChild(getText("$EIB_MSG_NO")) ;
			actionCustomAPISubString.appendChild(customreturnSubString) ;
		
			Element customparametersSubString = document.createElement("parameters") ;
			actionCustomAPISubString.appendChild(customparametersSubString) ;
		
			Element customparameter1 = document.createElement("parameter") ;
			customparametersSubString.appendChild(customparameter1) ;
		
			Element customname1 = document.createElement("name") ;
			customname1.appendChild(getText("first")) ;
			customparameter1.appendChild(customname1) ;
		
			Element customtype1 = document.createElement("type") ;
			customtype1.appendChild(getText("int")) ;
			customparameter1.appendChild(customtype1);
		
			Element customvalue1 = document.createElement("value") ;
			customvalue1.appendChild(getText("0")) ;
			customparameter1.appendChild(customvalue1) ;
		
			Element customparameter2 = document.createElement("parameter") ;
			customparametersSubString.appendChild(customparameter2) ;
		
			Element customname2 = document.createElement("name") ;
			customname2.appendChild(getText("last")) ;
			customparameter2.appendChild(customname2) ;

			Element customtype2 = document.createElement("type") ;
			customtype2.appendChild(getText("int"));
			customparameter2.appendChild(customtype2) ;
		
			Element customvalue2 = document.createElement("value") ;
			customvalue2.appendChild(getText("16"));
			customparameter2.appendChild(customvalue2) ;
		
			Element customclassvariableSubString =  document.createElement("classvariable") ;
			customclassvariableSubString.appendChild(getText("$input")) ;
			actionCustomAPISubString.appendChild(customclassvariableSubString) ;
		
			Element customconstructorsSubString =  document.createElement("constructors") ;
			actionCustomAPISubString.appendChild(customconstructorsSubString) ;
		
			xmltasknode_activated.appendChild(actionCustomAPISubString) ;
		
			// Second action: $input.substring(17) into $QUEUE1_Message, which skips the character
			// at index 16. For a 40-character input the body is characters 17 to 39, 23
			// characters. Its second parameter element is appended with no children.
			actionCustomAPISubString =  document.createElement("ActionCustomAPI") ;
		
			customNotesSubString =  document.createElement("notes") ;
			actionCustomAPISubString.appendChild(customNotesSubString) ;
			customDescriptionSubString =  document.createElement("description") ;
			actionCustomAPISubString.appendChild(customDescriptionSubString) ;
		
			customclassnameSubString = document.createElement("classname") ;
			customclassnameSubString.appendChild(getText("java.lang.String")) ;
			actionCustomAPISubString.appendChild(customclassnameSubString) ;
		
			custommethodnameSubString = document.createElement("methodname") ;
			custommethodnameSubString.appendChild(getText("String substring(int)")) ;
			actionCustomAPISubString.appendChild(custommethodnameSubString) ;
			customreturnSubString = document.createElement("return") ;
			customreturnSubString.appendChild(getText("$QUEUE1_Message")) ;
			actionCustomAPISubString.appendChild(customreturnSubString) ;
		
			customparametersSubString = document.createElement("parameters") ;
			actionCustomAPISubString.appendChild(customparametersSubString) ;
			
			customparameter1 = document.createElement("parameter") ;
			customparametersSubString.appendChild(customparameter1);
		
			customname1 = document.createElement("name") ;
			customname1.appendChild(getText("first")) ;
			customparameter1.appendChild(customname1) ;
			customtype1 = document.createElement("type") ;
			customtype1.appendChild(getText("int")) ;
			customparameter1.appendChild(customtype1) ;
			customvalue1 = document.createElement("value") ;
			customvalue1.appendChild(getText("17")) ;
			customparameter1.appendChild(customvalue1) ;
			
			customparameter2 = document.createElement("parameter") ;
			customparametersSubString.appendChild(customparameter2) ;
		
			customclassvariableSubString =  document.createElement("classvariable") ;
			customclassvariableSubString.appendChild(getText("$input"));
			actionCustomAPISubString.appendChild(customclassvariableSubString) ;
		
			customconstructorsSubString =  document.createElement("constructors") ;
			actionCustomAPISubString.appendChild(customconstructorsSubString) ;

			xmltasknode_activated.appendChild(actionCustomAPISubString) ;					

		
			// inputType is compared ignoring case. XML adds a step that reads the tag named by the
			// trimmed inputParameter from $QUEUE1_Message into $EIB_MSG_TYPE. ASCII adds another
			// substring(17) of $input, and any other value adds nothing here.
			if(inputType.equalsIgnoreCase("XML"))
			{
				Element actionGetXMLValueelement = document.createElement("ActionGetXMLValue") ;
				Element tagname = document.createElement("tagname") ;
				Element xmlmessage = document.createElement("xmlmessage");
				Element returnvalue = document.createElement("returnvalue");
				Element notes = document.createElement("notes");
				Element description = document.createElement("description");
				tagname.appendChild(getText(inputParameter.trim()));
				actionGetXMLValueelement.appendChild(tagname) ;
			
				xmlmessage.appendChild(getText("$QUEUE1_Message"));
				actionGetXMLValueelement.appendChild(xmlmessage) ;
			
				returnvalue.appendChild(getText("$EIB_MSG_TYPE"));
				actionGetXMLValueelement.appendChild(returnvalue) ;
			
				actionGetXMLValueelement.appendChild(notes) ;
				actionGetXMLValueelement.appendChild(description) ;
				xmltasknode_activated.appendChild(actionGetXMLValueelement) ;
			}
			else if(inputType.equalsIgnoreCase("ASCII"))
			{
				// This action is identical to the second action above, so ASCII input assigns
				// $QUEUE1_Message from substring(17) a second time.
				actionCustomAPISubString =  document.createElement("ActionCustomAPI") ;

				customNotesSubString =  document.createElement("notes") ;
				actionCustomAPISubString.appendChild(customNotesSubString) ;
				customDescriptionSubString =  document.createElement("description") ;
				actionCustomAPISubString.appendChild(customDescriptionSubString) ;
		
				customclassnameSubString = document.createElement("classname") ;
				customclassnameSubString.appendChild(getText("java.lang.String")) ;
				actionCustomAPISubString.appendChild(customclassnameSubString) ;
		
				custommethodnameSubString = document.createElement("methodname") ;
				custommethodnameSubString.appendChild(getText("String substring(int)")) ;
				actionCustomAPISubString.appendChild(custommethodnameSubString) ;
				customreturnSubString = document.createElement("return") ;
				customreturnSubString.appendChild(getText("$QUEUE1_Message")) ;
				actionCustomAPISubString.appendChild(customreturnSubString) ;
		
				customparametersSubString = document.createElement("parameters") ;
				actionCustomAPISubString.appendChild(customparametersSubString) ;
			
				customparameter1 = document.createElement("parameter") ;
				customparametersSubString.appendChild(customparameter1);
		
				customname1 = document.createElement("name") ;
				customname1.appendChild(getText("first")) ;
				customparameter1.appendChild(customname1) ;
				customtype1 = document.createElement("type") ;
				customtype1.appendChild(getText("int")) ;
				customparameter1.appendChild(customtype1) ;
				customvalue1 = document.createElement("value") ;
				customvalue1.appendChild(getText("17"));
				customparameter1.appendChild(customvalue1) ;
			
				customparameter2 = document.createElement("parameter");
				customparametersSubString.appendChild(customparameter2) ;
		
				customclassvariableSubString =  document.createElement("classvariable") ;
				customclassvariableSubString.appendChild(getText("$input")) ;
				actionCustomAPISubString.appendChild(customclassvariableSubString);
		
				customconstructorsSubString =  document.createElement("constructors") ;
				actionCustomAPISubString.appendChild(customconstructorsSubString) ;

				xmltasknode_activated.appendChild(actionCustomAPISubString);
			}
			
			// The last activated action trims $EIB_MSG_TYPE in place, because classvariable and
			// return both name it; the switch expression then reads the trimmed value.
			actionCustomAPISubString =  document.createElement("ActionCustomAPI") ;
		
			customNotesSubString =  document.createElement("notes") ;
			actionCustomAPISubString.appendChild(customNotesSubString) ;
			customDescriptionSubString =  document.createElement("description") ;
			actionCustomAPISubString.appendChild(customDescriptionSubString) ;
	
			customclassnameSubString = document.createElement("classname") ;
			customclassnameSubString.appendChild(getText("java.lang.String")) ;
			actionCustomAPISubString.appendChild(customclassnameSubString) ;
	
			custommethodnameSubString = document.createElement("methodname") ;
			custommethodnameSubString.appendChild(getText("String trim()")) ;
			actionCustomAPISubString.appendChild(custommethodnameSubString) ;
			customreturnSubString = document.createElement("return") ;
			customreturnSubString.appendChild(getText("$EIB_MSG_TYPE")) ;
			actionCustomAPISubString.appendChild(customreturnSubString) ;
	
			customparametersSubString = document.createElement("parameters") ;
			actionCustomAPISubString.appendChild(customparametersSubString) ;
	 		
			customclassvariableSubString =  document.createElement("classvariable") ;
			customclassvariableSubString.appendChild(getText("$EIB_MSG_TYPE"));
			actionCustomAPISubString.appendChild(customclassvariableSubString) ;
	
			customconstructorsSubString =  document.createElement("constructors") ;
			actionCustomAPISubString.appendChild(customconstructorsSubString) ;

			xmltasknode_activated.appendChild(actionCustomAPISubString) ;
		
			xmltasknode_actions.appendChild(xmltasknode_activated) ;
			// executed and markeddone stay empty, so all of the task's actions sit under
			// activated.
			Element xmltasknode_executed = document.createElement("executed");
			xmltasknode_actions.appendChild(xmltasknode_executed);
			Element xmltasknode_marked = document.createElement("markeddone");
			xmltasknode_actions.appendChild(xmltasknode_marked);
			xmltasknode.appendChild(xmltasknode_actions);
			// addHandler returns a new element on every call. Each node needs its own, because one
			// DOM node cannot sit under two parents.
			xmltasknode.appendChild(addHandler());
			workflowNodes.appendChild(xmltasknode);
		
			//setting switch id = 4
			Element switchNode = document.createElement("switch");
			// Switch id 4 branches on $EIB_MSG_TYPE. Each case value is matched against it, and
			// its nexts entry leads to End with id 3.
			Element switchid = document.createElement("id") ;
			switchid.appendChild(getText("4"));
			switchNode.appendChild(switchid);
		
			Element switchname = document.createElement("name") ;
			switchname.appendChild(getText("Branch to SUB Workflows"));
			switchNode.appendChild(switchname);
		
			Element switchnotes = document.createElement("notes") ;
			switchnotes.appendChild(getText("Branch to SUB Workflows"));
			switchNode.appendChild(switchnotes);
		
			Element switchexpression = document.createElement("expression") ;
			switchexpression.appendChild(getText("$EIB_MSG_TYPE"));
			switchNode.appendChild(switchexpression);
		
			Element switchx = document.createElement("x") ;
			switchx.appendChild(getText("555"));
			switchNode.appendChild(switchx);
		
			Element switchy = document.createElement("y") ;
			switchy.appendChild(getText("91"));
			switchNode.appendChild(switchy);
		
			Element switchnexts = document.createElement("nexts");
			Element switchnext = document.createElement("next") ;
			switchnext.appendChild(getText("3"));
			switchnexts.appendChild(switchnext);
			switchNode.appendChild(switchnexts);
		
			Element switchs = document.createElement("cases");
		
			// This local outer receives the same Vector object as the field outer, because
			// extractDataFromXML returns the field.
			Vector outer =extractDataFromXML(messageConfiguration,xmlname);
			// Cases are added to switchs before switchs joins the switch node. getSwitchCase also
			// creates one sub-workflow file and one mapping file per case.
			getSwitchCase(xmlname,switchs, outer) ;

			switchNode.appendChild(switchs);
			// The default case has the name Default Case, an empty break and an empty actions
			// list.
			Element switchdefault=document.createElement("default");
			Element defaultname = document.createElement("name");
			Element defaultbreak = document.createElement("break"); 
			Element defaultactions = document.createElement("actions");
		
			defaultname.appendChild(getText("Default Case"));
			switchdefault.appendChild(defaultname); 
			switchdefault.appendChild(defaultbreak); 
			switchdefault.appendChild(defaultactions); 
			switchNode.appendChild(switchdefault);
			switchNode.appendChild(addHandler());

			workflowNodes.appendChild(switchNode);
		
			//setting end id = 3
			Element endNode = document.createElement("End");
			// End id 3 has no nexts entry, and its name and notes are empty elements.
			Element endNodeid = document.createElement("id") ;
			endNodeid.appendChild(getText("3"));
			endNode.appendChild(endNodeid);
		
			Element endNodename = document.createElement("name") ;
			endNode.appendChild(endNodename);
		
			Element endNodenotes = document.createElement("notes") ;
			endNode.appendChild(endNodenotes);
		
			Element endNodex = document.createElement("x") ;
			endNodex.appendChild(getText("628"));
			endNode.appendChild(endNodex);
		
			Element endNodey = document.createElement("y") ;
			endNodey.appendChild(getText("155"));
			endNode.appendChild(endNodey);
			Element endNodeactions = document.createElement("actions");
			endNode.appendChild(endNodeactions);
			endNode.appendChild(addHandler());
			workflowNodes.appendChild(endNode);

			//get the variables from the template workflow and add them to the main workflow xml. 
			Element workflowVariables = document.createElement("variables") ;
			// factory2 and builder2 are assigned here, but the parse below uses the local builder
			// created at the start of the try block.
			factory2 = DocumentBuilderFactory.newInstance();
			builder2 = factory2.newDocumentBuilder() ;
			// templatexml is passed to DocumentBuilder.parse(String) as a URI. The first Workflow
			// element found supplies the variable names.
			document2 = builder.parse(templatexml) ;
		
			String expression = "//Workflow";
			NodeIterator nodeiterator = XPathAPI.selectNodeIterator(document2,expression);
		
			Node variable = nodeiterator.nextNode();
			Element element = (Element)variable ;
			// getElementsByTagName searches all descendants, so variable elements at any depth
			// under Workflow are taken, in document order.
			NodeList variablenodelist = element.getElementsByTagName("variable");
			for(int i1=0;i1<variablenodelist.getLength();i1++)
			{
				variable = variablenodelist.item(i1);
				Element e = (Element)variable ;
				// Only the first name descendant counts. A variable without one is skipped, but a
				// name element with no text child throws at getFirstChild.
				NodeList nodelist1 =e.getElementsByTagName("name");
				Node nvariableName = nodelist1.item(0) ;
				if(null!=nvariableName)
					workflowVariables.appendChild(getVariables(nvariableName.getFirstChild().getNodeValue()));
			}
			workflow.appendChild(workflowVariables) ;
			// The remaining sections follow variables in this order and are all written empty;
			// exception holds only empty categorylist and handlerlist.
			Element variablemapping = document.createElement("variablemapping");
			Element rowsetmapping = document.createElement("rowsetmapping");
			Element ccbmapping = document.createElement("ccbmapping");
			Element custom = document.createElement("custom");
			Element exception = document.createElement("exception");
			Element parameter = document.createElement("parameter");
		
			workflow.appendChild(variablemapping);
			workflow.appendChild(rowsetmapping);
			workflow.appendChild(ccbmapping);
			workflow.appendChild(custom);
			Element categorylist = document.createElement("categorylist");
			Element handlerlist = document.createElement("handlerlist");
			exception.appendChild(categorylist);
			exception.appendChild(handlerlist);
			workflow.appendChild(exception);
			workflow.appendChild(parameter);

			// The default Transformer writes document as it is to the repository file for
			// xmlfilename. getRepositoryFile throws before any stream opens if that name resolves
			// outside the repository folder.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			DOMSource src = new DOMSource(document);
			File newWsdd = getRepositoryFile(xmlfilename);
			FileOutputStream os = new FileOutputStream(newWsdd);
			try {
				StreamResult result = new StreamResult(os);
				transformer.transform(src, result);
			} finally {
				os.close();
			}
			// The client socket interface is always created, with the back queues and
			// dispatcherName. The server side gets either a socket interface with listenerName or
			// a plain interface workflow, depending on socketFlag. Both run only after the main
			// workflow file is written.
			createSocketInterface("ClientSocketInterface",clientInterfaceWF,backpubQueue,backsubQueue,dispatcherName);
			if(socketFlag)
				createSocketInterface("ServerSocketInterface",serverInterfaceWF,pubQueue,subQueue,listenerName);
			else
				createInterfaceWorkFlow("InterfaceWorkflow",serverInterfaceWF,pubQueue,subQueue);
			}//end of try block
			catch(Exception e)
			{
				e.printStackTrace() ;
			}
		}//end of function

//---------------create Interfaceflow file-------------------------------------
private void createInterfaceWorkFlow(String fileType, String newfilename,String pubQueue,String subQueue){
	// Copies InterfaceWorkflow.xml from the mainworkflow folder to newfilename in the package
	// folder and sets its publish and subscribe queues. Any fileType other than InterfaceWorkflow
	// does nothing. Every Exception is printed rather than thrown, including the IOException from
	// getRepositoryFile for a name outside the repository.
	try
	{ 	
		String fileName ="";
		String interfaceworkflow = new StringBuffer(mainworkflowpath +"/InterfaceWorkflow.xml").toString();				
		if(fileType.equals("InterfaceWorkflow"))
		{
				fileName = new String(interfaceworkflow);
				File f = new File(fileName);
				StringBuffer filepath = getFilePath();
				File newfile = getRepositoryFile(newfilename);
				// Copying happens only when the template exists and the target does not. A rerun
				// therefore keeps an existing target exactly as it is: it neither overwrites it
				// nor refreshes it.
				if ((f.exists()) && (!newfile.exists())) 
				{
					FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr);
					FileWriter fw = new FileWriter(filepath+"/"+newfilename);
					BufferedWriter bw = new BufferedWriter(fw);
					String data = null;
					// Lines that are empty after trim are dropped. Other lines are written
					// unchanged with a \n ending, so the copy is the template minus its blank
					// lines.
					while((data=br.readLine())!=null)
					{
						if(!data.trim().equals(""))
							bw.write(data+"\n");
					}
					// The writers are closed before the copy is parsed below; without that,
					// buffered text could still be missing from the file.
					br.close();
					bw.close();
					fr.close();
					fw.close();
					File f2 = new File(filepath+"/"+newfilename);
					// The file has just been written, so createNewFile finds it and returns false
					// without touching it.
					f2.createNewFile();
					// parseSubworkflow writes its root edits back before parseInterfaceflow1
					// re-reads the file, so both edits end up in the same file, one after the
					// other.
					parseSubworkflow(f2);
					parseInterfaceflow1(f2,pubQueue,subQueue);
					
				}
		
		}
		}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}
//---------------create Socket Interfaceflow file-------------------------------------
private void createSocketInterface(String fileType, String newfilename,String pubQueue,String subQueue,String serviceName){
	// Uses the same copy-and-edit scheme as createInterfaceWorkFlow. fileType picks
	// ClientSocketInterface.xml or ServerSocketInterface.xml, and the copy gets its send queue,
	// receive queue and service name filled in. Any other fileType does nothing.
	try
	{ 	
		String fileName ="";
		
		if(fileType.equals("ClientSocketInterface"))
		{
				String interfaceworkflow = new StringBuffer(mainworkflowpath +"/ClientSocketInterface.xml").toString();				
				fileName = new String(interfaceworkflow);
				File f = new File(fileName);
				StringBuffer filepath = getFilePath();
				File newfile = getRepositoryFile(newfilename);
				if ((f.exists()) && (!newfile.exists())) 
				{
					FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr);
					FileWriter fw = new FileWriter(filepath+"/"+newfilename);
					BufferedWriter bw = new BufferedWriter(fw);
					String data = null;
					while((data=br.readLine())!=null)
					{
						if(!data.trim().equals(""))
							bw.write(data+"\n");
					}
					br.close();
					bw.close();
					fr.close();
					fw.close();
					File f2 = new File(filepath+"/"+newfilename);
					f2.createNewFile();
					parseSubworkflow(f2);
					// In the client copy, every ActionClientSocket gets pubQueue as send queue,
					// subQueue as receive queue and serviceName.
					parseClientSocketInterfaceflow(f2,pubQueue,subQueue,serviceName);
				}		
		}
		else if(fileType.equals("ServerSocketInterface"))
		{
				String interfaceworkflow = new StringBuffer(mainworkflowpath +"/ServerSocketInterface.xml").toString();				
				fileName = new String(interfaceworkflow);
				File f = new File(fileName);
				StringBuffer filepath = getFilePath();
				File newfile = getRepositoryFile(newfilename);
				if ((f.exists()) && (!newfile.exists())) 
				{
					FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr);
					FileWriter fw = new FileWriter(filepath+"/"+newfilename);
					BufferedWriter bw = new BufferedWriter(fw);
					String data = null;
					while((data=br.readLine())!=null)
					{
						if(!data.trim().equals(""))
							bw.write(data+"\n");
					}
					br.close();
					bw.close();
					fr.close();
					fw.close();
					File f2 = new File(filepath+"/"+newfilename);
					f2.createNewFile();
					parseSubworkflow(f2);
					// In the server copy, every ActionServerSocketSender gets the same three
					// values, which the constructor takes from pubQueue, subQueue and
					// listenerName.
					parseServerSocketInterfaceflow(f2,pubQueue,subQueue,serviceName);
				}
				
		}
		}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}

	/**
	 * Creates a sub-workflow, interface workflow or mapping file from the template chosen by
	 * fileType, keeping any existing target. The Subworkflow and InterfaceWorkflow copies get
	 * their root texts and $PBID initvalue set to the new file's base name, and $EIB_MSG_NO set to
	 * EIBMsgNo. getSwitchCase calls it with Subworkflow and Mapping for every case.
	 */
	private void createWorkFlow(String fileType,String newfilename,String EIBMsgNo) {

	try
	{ 	
		String fileName ="";
		String mapping = new StringBuffer(mainworkflowpath +"/ICM_MainWorkflow_mapping.xml").toString();
		String subworkflow = new StringBuffer(mainworkflowpath +"/SubWorkflow.xml").toString();				
		String interfaceworkflow = new StringBuffer(mainworkflowpath +"/InterfaceWorkflow.xml").toString();				
		if(fileType.equals("Subworkflow"))
		{
				fileName = new String(subworkflow);
				File f = new File(fileName);
				StringBuffer filepath = getFilePath();
				File newfile = getRepositoryFile(newfilename);
				if ((f.exists()) && (!newfile.exists())) 
				{
					FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr);
					FileWriter fw = new FileWriter(filepath+"/"+newfilename);
					BufferedWriter bw = new BufferedWriter(fw);
					String data = null;
					while((data=br.readLine())!=null)
					{
						if(!data.trim().equals(""))
							bw.write(data+"\n");
					}
					br.close();
					bw.close();
					fr.close();
					fw.close();
					File f2 = new File(filepath+"/"+newfilename);
					f2.createNewFile();
					parseSubworkflow(f2);
					parsesubworkflow1(f2,EIBMsgNo);
					
				}		
		}
		else if(fileType.equals("InterfaceWorkflow"))
		{
				fileName = new String(interfaceworkflow);
				File f = new File(fileName);
				StringBuffer filepath = getFilePath();
				File newfile = getRepositoryFile(newfilename);
				if ((f.exists()) && (!newfile.exists())) 
				{
					FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr);
					FileWriter fw = new FileWriter(filepath+"/"+newfilename);
					BufferedWriter bw = new BufferedWriter(fw);
					String data = null;
					while((data=br.readLine())!=null)
					{
						if(!data.trim().equals(""))
							bw.write(data+"\n");
					}
					br.close();
					bw.close();
					fr.close();
					fw.close();
					File f2 = new File(filepath+"/"+newfilename);
					f2.createNewFile();
					parseSubworkflow(f2);
					parsesubworkflow1(f2,EIBMsgNo);
				}		
		}
		else	
		{
				// Every other fileType, including Mapping, lands here; the mapping copy only loses
				// its blank lines and gets no edits.
				fileName = new String(mapping);
				File f = new File(fileName);
				StringBuffer filepath = getFilePath();
				File newfile = getRepositoryFile(newfilename);
				if ((f.exists()) && (!newfile.exists())) 
				{
					FileReader fr = new FileReader(fileName);
					BufferedReader br = new BufferedReader(fr);
					FileWriter fw = new FileWriter(filepath+"/"+newfilename);
					BufferedWriter bw = new BufferedWriter(fw);
					String data = null;
					while((data=br.readLine())!=null)
					{
						if(!data.trim().equals(""))
							bw.write(data+"\n");
					}
					br.close();
					bw.close();
					fr.close();
					fw.close();
					File f2 = new File(filepath+"/"+newfilename);
					f2.createNewFile();
				}
				
		}
	}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Builds Repository_Folder/project/module/builder/package with the platform separator; for
	 * example, /repo with P, M, B and Pkg gives /repo/P/M/B/Pkg. Each call returns a new
	 * StringBuffer.
	 */
	private StringBuffer getFilePath()
	{
		//resource to get the repository path.
		StringBuffer filepath = new StringBuffer(ResourcePropertyManager.get("Repository_Folder"));
		filepath.append(System.getProperty("file.separator"));
		filepath.append(projectname);
		filepath.append(System.getProperty("file.separator"));
		filepath.append(modulename);
		filepath.append(System.getProperty("file.separator"));
		filepath.append(buildername);
		filepath.append(System.getProperty("file.separator"));
		filepath.append(packagename);
		return filepath;

	}

	/**
	 * Resolves name inside the package folder and throws IOException when the canonical result is
	 * not under the canonical repository folder. Canonical paths resolve .. segments, so
	 * ../../../../../x.xml, which climbs above /repo, is rejected. A separator is added to the
	 * base first, so /repo2/a does not pass a prefix test against /repo. A name may leave the
	 * package folder as long as it stays under the repository, e.g. ../Other/x.xml.
	 */
	private File getRepositoryFile(String name) throws IOException
	{
		File base = new File(new StringBuffer(ResourcePropertyManager.get("Repository_Folder")).toString()).getCanonicalFile();
		File target = new File(getFilePath() + System.getProperty("file.separator") + name).getCanonicalFile();
		String basePath = base.getPath();
		if(!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		if(!target.getPath().startsWith(basePath))
			throw new IOException("File is outside the repository folder: " + name);
		return target;
	}
	
	/**
	 * Adds one case element to switchs per collected pair and creates that case's sub-workflow and
	 * mapping files. The loop count comes from outer2, but elements are read from the field outer;
	 * the constructor passes the same Vector for both. Each pair must hold the case value at index
	 * 0 and the sub-workflow name at index 1, otherwise elementAt throws and the constructor's
	 * catch ends generation.
	 */
	private void getSwitchCase(String xmlname,Element switchs,Vector outer2) {
		int i=0;
		for(int index = 0;index<outer2.size();index++)
		{
			Vector inner = (Vector) outer.elementAt(index);
			Element switch_case = document.createElement("case");
			switchs.appendChild(switch_case);
			Element value = document.createElement("value");
			// The case value is the Value text from the configuration; the switch compares it with
			// $EIB_MSG_TYPE.
			Text tempPath = document.createTextNode(inner.elementAt(0).toString());
			value.appendChild(tempPath);
			Element SWFName = document.createElement("name"); 
			Element breaknode = document.createElement("break");				
			Element actions = document.createElement("actions"); 
			Element ActionInitialize= document.createElement("ActionInitialize");
			Element variable = document.createElement("variable");
			Element initvalue = document.createElement("initvalue");
			Element description = document.createElement("Description");
			Element notes = document.createElement("Notes");
			Element rettype =document.createElement("rettype");
			Element ActionCallWorkflow= document.createElement("ActionCallWorkflow");
			Element templateName= document.createElement("templateName");
			Element templateDefinitionName = document.createElement("templateDefinitionName");
			Element mode = document.createElement("mode");
			Element xsltLocation = document.createElement("xsltLocation");
			notes = document.createElement("notes");
			description = document.createElement("description");
			SWFName.appendChild(getText(inner.elementAt(1).toString()));
			// The sub-workflow file is named after the SWFName text, so OrderSub gives
			// OrderSub.xml, and the case value becomes its $EIB_MSG_NO initvalue.
			createWorkFlow("Subworkflow",inner.elementAt(1).toString()+".xml",inner.elementAt(0).toString());
			switch_case.appendChild(SWFName);
			switch_case.appendChild(value);
			switch_case.appendChild(breaknode);
			// Each case first sets $PBID to the sub-workflow name, then calls that workflow
			// definition of this package in Variables mode.
			actions.appendChild(ActionInitialize); 
			variable.appendChild(getText("$PBID"));
			ActionInitialize.appendChild(variable);
			String file = inner.elementAt(1).toString();
			initvalue.appendChild(getText(file));
			ActionInitialize.appendChild(initvalue);
			ActionInitialize.appendChild(description);
			ActionInitialize.appendChild(notes);
			rettype.appendChild(getText("$PBID"));
			ActionInitialize.appendChild(rettype);
			actions.appendChild(ActionCallWorkflow);
			templateName.appendChild(getText(packagename));
			ActionCallWorkflow.appendChild(templateName);
			templateDefinitionName.appendChild(getText(inner.elementAt(1).toString()));
			ActionCallWorkflow.appendChild(templateDefinitionName);
			mode.appendChild(getText("Variables"));
			ActionCallWorkflow.appendChild(mode);
			// ++i runs before the concatenation, so with workflow Orders the first case gets
			// Orders_mapping_1.xml and the second Orders_mapping_2.xml. The next line uses i
			// unchanged, so it must stay after this one to name the same file.
			xsltLocation.appendChild(getText(xmlname+"_mapping_"+ ++i +".xml"));
			createWorkFlow("Mapping",xmlname+"_mapping_"+ i +".xml",inner.elementAt(0).toString());
			ActionCallWorkflow.appendChild(xsltLocation);
			// notes and description were already appended to ActionInitialize, and appending them
			// here moves them. In the output they sit under ActionCallWorkflow, and
			// ActionInitialize keeps only variable, initvalue and rettype.
			ActionCallWorkflow.appendChild(notes);
			description.appendChild(getText("map variables"));
			ActionCallWorkflow.appendChild(description);
			switch_case.appendChild(actions);
		}		
	}

	/**
	 * Creates a text node owned by document. It works only after the constructor has created
	 * document, and the node must be attached to an element of that same document.
	 */
	public Text getText(String text)
	{
		return document.createTextNode(text) ;
	}
	
	
	
	/**
	 * Builds an empty handler with name and category, then commitactions and rollbackactions, each
	 * holding empty actions and actiontype elements. Every call returns a new element.
	 */
	public Node addHandler()
	{
		Element handler = document.createElement("handler") ;
		Element handlername = document.createElement("name") ;
		Element handlercategory = document.createElement("category");
		Element handlercommitactions = document.createElement("commitactions") ;
		Element handlerrollbackactions = document.createElement("rollbackactions") ; 
		handler.appendChild(handlername) ;
		handler.appendChild(handlercategory) ;
		Element commitactions_actions = document.createElement("actions") ;
		Element commitactions_actiontype = document.createElement("actiontype");
		handlercommitactions.appendChild(commitactions_actions);
		handlercommitactions.appendChild(commitactions_actiontype);
		handler.appendChild(handlercommitactions);
		Element rollbackactions_actions = document.createElement("actions") ;
		Element rollbackactions_actiontype = document.createElement("actiontype") ;
		handlerrollbackactions.appendChild(rollbackactions_actions);
		handlerrollbackactions.appendChild(rollbackactions_actiontype);
		handler.appendChild(handlerrollbackactions) ;			
		return handler ;
	}
	
	/**
	 * Builds a variable declaration for the generated workflow. Exactly MsgTypeStartPos and
	 * MsgTypeEndPos, compared case sensitively, are typed java.lang.Integer, and every other name
	 * java.lang.String. mode, uitype, expression and notes stay empty.
	 */
	public Node getVariables(String variablename)
	{
		Element variable = document.createElement("variable");
		Element name = document.createElement("name") ;
		Element type = document.createElement("type");
		Element mode = document.createElement("mode");
		Element uitype = document.createElement("uitype");
		Element expression = document.createElement("expression");
		Element notes = document.createElement("notes");
		name.appendChild(getText(variablename)) ;
		variable.appendChild(name) ;
		if(variablename.equals("MsgTypeStartPos")||variablename.equals("MsgTypeEndPos"))
			type.appendChild(getText("java.lang.Integer"));
		else
			type.appendChild(getText("java.lang.String"));
		variable.appendChild(type) ;
		variable.appendChild(mode) ;
		variable.appendChild(uitype) ;
		variable.appendChild(expression) ;
		variable.appendChild(notes) ;
		return variable ;
	}

/* Extracting data from the xmlfile like switch cases ,Sub Workflow name etc. This data is used for generating the Main Workflow*/
public Vector extractDataFromXML(String filename,String workflowname){
	// Reads the first datasets element of filename and finds the first dataset whose leading child
	// text equals workflowname. It collects the switchcase pairs of that dataset's last switchs
	// element into the field outer. Pairs are appended and never cleared, and outer is returned
	// even after a failure, holding whatever was added before it.
	try{
		DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder1 = factory1.newDocumentBuilder();
		Document document1 ;
	
		document1 = builder1.parse(filename);
		String expr = "//datasets";
		NodeIterator nl = XPathAPI.selectNodeIterator(document1,expr);
		Node n = nl.nextNode();
		Element eee = (Element)n ;
		NodeList nodelist = eee.getElementsByTagName("dataset");
	 	for(int i=0;i<nodelist.getLength();i++)
	  	{	 	
	  		n=nodelist.item(i);
	  		n.getAttributes();
			// The dataset's first child must be the element holding the workflow name. If a
			// whitespace text node comes first, its child list is empty, item(0) is null, and the
			// NullPointerException is reported by the catch.
			NodeList nodelis = n.getFirstChild().getChildNodes();
			if(null!=nodelis)
			{
	  			String node1 = nodelis.item(0).getNodeValue();
	  			if(node1.equals(workflowname))
	  			{
	  				Element nn = (Element)n ;
	  				NodeList nodeswitch= nn.getElementsByTagName("switchs");
	  				// When several switchs elements exist, the last one wins. With none, item(-1)
	  				// returns null, so the dataset adds no pairs but still ends the search.
	  				Element switchelement= (Element) nn.getElementsByTagName("switchs").item(nodeswitch.getLength()-1);
					if(null!=switchelement)
					{
						NodeList switchlist = switchelement.getElementsByTagName("switchcase");
	        			for(int j=0;j<switchlist.getLength();j++)
	        			{
	        				n=switchlist.item(j);
	        				inner = new Vector();
	        				Element ele = (Element)n;
	        				NodeList nodelist1 = ele.getElementsByTagName("Value");
	        				Node nvalue = nodelist1.item(0);
	        				// A Value or SWFName with no text is left out of the pair, which moves
	        				// the other value to index 0.
	        				if(nvalue.hasChildNodes())
	          					inner.addElement(nvalue.getFirstChild().getNodeValue());
	          				NodeList nodelist2=ele.getElementsByTagName("SWFName");
	        				Node nSWF = nodelist2.item(0);
	        				if(nSWF.hasChildNodes())
	          					inner.addElement(nSWF.getFirstChild().getNodeValue());
	          				outer.addElement(inner);
	        			}
					}
	  					// break sits inside the name match, so only the first matching dataset is
	  					// used.
	  					break;
	  				}
				}
	  		}
		
	}catch (Exception e) {
		e.printStackTrace();
	}
	return outer;
}

//get package id : call repository apis
public int getPackageId()
{
	// Walks the repository's Project, Module, Builder and Package elements, matching each level's
	// ShortDesc against the instance's names, and returns the matching package's Id. It returns 0
	// when any level has no match. When several packages match, the last one wins, because the
	// loops never stop early.
	RepositoryHandler rh = RepositoryHandler.getInstance();
	Element e1 = rh.getRepository();
	rh.readProjectInfo();
	int packId =0;
	NodeList plist = rh.getNodeLists(e1, "Project");
	for(int p1 =0;p1<plist.getLength();p1++)
	{
		String node1 = ((Element)plist.item(p1)).getAttribute("ShortDesc");
		// The parsed Project Id is not kept, but a non-numeric Id still throws
		// NumberFormatException; the same holds for Module Ids below.
		Integer.parseInt(((Element)plist.item(p1)).getAttribute("Id"));
		if(node1.equals(projectname))
		{
			NodeList mlist = ((Element)plist.item(p1)).getElementsByTagName("Module");
			for(int m1=0;m1<mlist.getLength();m1++)
			{
				String node2 = ((Element)mlist.item(m1)).getAttribute("ShortDesc");
				Integer.parseInt(((Element)mlist.item(m1)).getAttribute("Id"));
				if(node2.equals(modulename))
				{
					NodeList blist = ((Element)mlist.item(m1)).getElementsByTagName("Builder");
					for(int b1=0;b1<blist.getLength();b1++)
					{
						String bnode = ((Element)blist.item(b1)).getAttribute("ShortDesc");
						if(bnode.equals(buildername))
						{
							// getElementsByTagName searches all descendants, so packages nested
							// deeper under the builder are matched too.
							NodeList palist = ((Element)blist.item(b1)).getElementsByTagName("Package");
							for(int pa1=0;pa1<palist.getLength();pa1++)
							{
								String panode = ((Element)palist.item(pa1)).getAttribute("ShortDesc");
								if(panode.equals(packagename))
								{
									packId = Integer.parseInt(((Element)palist.item(pa1)).getAttribute("Id"));
								}
							}
						}
					}
				}
			}
		}
	}
	return packId;
}

public int getMaxWorkflowID()
{
	// Returns the largest WorkflowDefinition Id known to the repository handler; the constructor
	// adds one to get the new definition's Id.
	RepositoryHandler rhandler = RepositoryHandler.getInstance();
	rhandler.getRepository() ;
	return rhandler.getMaxId("WorkflowDefinition");
}

/**
 * Sets the text of every root element to the file name without its last four characters, then
 * writes the document back over the same file. For example, OrderSub.xml, 12 characters long,
 * gives OrderSub. Each root element must already have a text child, and a name shorter than four
 * characters makes substring throw. Parse errors reach the caller, while write errors are only
 * printed.
 */
public void parseSubworkflow(File fileName) throws Exception{
	
	DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
	DocumentBuilder builder = docfactory.newDocumentBuilder();
	Document doc = builder.parse(fileName);	
	// normalize merges adjacent text nodes, so getFirstChild returns the whole text of each root
	// element.
	doc.normalize();
	Element root = doc.getDocumentElement();
	NodeList eventnode = root.getElementsByTagName("root");
	
	for(int i=0;i<eventnode.getLength();i++) 
	{
		Element e = (Element) eventnode.item(i);
		String fname = fileName.getName();
		int filenamelength = fname.length();
		String file= fname.substring(0,filenamelength-4);
		e.getFirstChild().setNodeValue(file);
	}	
	try
	{
		TransformerFactory tfactory = TransformerFactory.newInstance();
		Transformer transformer = tfactory.newTransformer();
		DOMSource so = new DOMSource(doc);			
		// The stream opens only after parsing and editing are done, because opening it truncates
		// the file being edited.
		FileOutputStream fos = new FileOutputStream(fileName);
		try {
			StreamResult re = new StreamResult(fos);
			transformer.transform(so, re);
		} finally {
			fos.close();
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();	
	}	}

/**
 * Fills the initvalue text of ActionInitialize actions under Start: $PBID gets the file's base
 * name and $EIB_MSG_NO gets EibMsgNo. Both variable names are compared ignoring case. Only the
 * first variable and the first initvalue of each ActionInitialize are looked at. The edited
 * document then overwrites the file.
 */
public void parsesubworkflow1(File filename, String EibMsgNo) throws Exception{	
	FileOutputStream fs=null;
	
	String fname = filename.getName();
	int filenamelength = fname.length();
	String file= fname.substring(0,filenamelength-4);
	
	DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
	DocumentBuilder builder = docfactory.newDocumentBuilder();
	Document doc = builder.parse(filename);	
	doc.normalize();
	Node root = doc.getDocumentElement();
	
	NodeList nodelist1 = ((Element)root).getElementsByTagName("Start");
	for(int i=0;i<nodelist1.getLength();i++)
	{
		// These nested searches cover all descendants, so an ActionInitialize reachable through
		// more than one actions element is visited more than once; setting the same value again
		// changes nothing.
		NodeList nodelist2 = ((Element)nodelist1.item(i)).getElementsByTagName("actions");
		for(int i1=0;i1<nodelist2.getLength();i1++)
		{
			NodeList nodelist3 = ((Element)nodelist2.item(i1)).getElementsByTagName("ActionInitialize");
			for(int i2 = 0;i2<nodelist3.getLength();i2++)
			{
				NodeList nodelist4 = ((Element)nodelist3.item(i2)).getElementsByTagName("variable");
				// The first variable must have a text child, otherwise this line throws.
				if(nodelist4.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("$PBID"))
				{
					NodeList nodelist5 = ((Element)nodelist3.item(i2)).getElementsByTagName("initvalue");
					nodelist5.item(0).getFirstChild().setNodeValue(file);
				}
				// The two checks are independent; each ActionInitialize is updated according to
				// the name of its first variable.
				if(nodelist4.item(0).getFirstChild().getNodeValue().equalsIgnoreCase("$EIB_MSG_NO"))
				{
					NodeList nodelist5 = ((Element)nodelist3.item(i2)).getElementsByTagName("initvalue");
					nodelist5.item(0).getFirstChild().setNodeValue(EibMsgNo);
				}
			}
		}
	}
		
	
	try
	{
		TransformerFactory tfactory = TransformerFactory.newInstance();
		Transformer transformer = tfactory.newTransformer();
		DOMSource so = new DOMSource(doc);
		fs = new FileOutputStream(filename);		
		StreamResult re = new StreamResult(fs);
		transformer.transform(so, re);
	
	}
	catch(Exception e)
	{
		e.printStackTrace();	
	}
	finally
	{
		fs.close();
	}
}
  

/**
 * Searches Task, then actions, then activated, and sets the first destinationName text of every
 * ActionPublishMessage to pubQueue and of every ActionSubscribeMessage to subQueue. Each
 * destinationName must already have a text child. The document is then written back over the file.
 */
public void parseInterfaceflow1(File filename,String pubQueue,String subQueue) throws Exception{	
	FileOutputStream fs=null;
	
	String fname = filename.getName();
	int filenamelength = fname.length();
	// The substring result is not kept, but a file name shorter than four characters still makes
	// it throw.
	fname.substring(0,filenamelength-4);
	
	DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
	DocumentBuilder builder = docfactory.newDocumentBuilder();
	Document doc = builder.parse(filename);	
	doc.normalize();
	Node root = doc.getDocumentElement();
	
	NodeList nodelist1 = ((Element)root).getElementsByTagName("Task");
	for(int i=0;i<nodelist1.getLength();i++)
	{
		NodeList nodelist2 = ((Element)nodelist1.item(i)).getElementsByTagName("actions");
		for(int i1=0;i1<nodelist2.getLength();i1++)
		{
			NodeList nodelist3 = ((Element)nodelist2.item(i1)).getElementsByTagName("activated");
			for(int i2 = 0;i2<nodelist3.getLength();i2++)
			{
				NodeList nodelist4 = ((Element)nodelist3.item(i2)).getElementsByTagName("ActionPublishMessage");
				for(int ii = 0;ii<nodelist4.getLength();ii++)
				{
					NodeList nodelistPub =((Element)nodelist4.item(ii)).getElementsByTagName("destinationName");				
					nodelistPub.item(0).getFirstChild().setNodeValue(pubQueue);
				}
				NodeList nodelist9 = ((Element)nodelist3.item(i2)).getElementsByTagName("ActionSubscribeMessage");
				for(int ii = 0;ii<nodelist9.getLength();ii++)
				{					
					NodeList nodelistSub =((Element)nodelist9.item(ii)).getElementsByTagName("destinationName");
					nodelistSub.item(0).getFirstChild().setNodeValue(subQueue);
				}
			}
		}
	}		
	
	try
	{
		TransformerFactory tfactory = TransformerFactory.newInstance();
		Transformer transformer = tfactory.newTransformer();
		DOMSource so = new DOMSource(doc);
		fs = new FileOutputStream(filename);		
		StreamResult re = new StreamResult(fs);
		transformer.transform(so, re);
	
	}
	catch(Exception e)
	{
		e.printStackTrace();	
	}
	finally
	{
		fs.close();
	}
}
/**
 * For each ActionServerSocketSender under a Task's activated actions, replaces the first
 * sendQueueName, receiveQueueName and serviceName texts with pubQueue, subQueue and serviceName,
 * then writes the file back. All three elements must exist with a text child, otherwise the call
 * throws.
 */
public void parseServerSocketInterfaceflow(File filename,String pubQueue,String subQueue,String serviceName) throws Exception{	
	FileOutputStream fs=null;
	
	String fname = filename.getName();
	int filenamelength = fname.length();
	fname.substring(0,filenamelength-4);
	
	DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
	DocumentBuilder builder = docfactory.newDocumentBuilder();
	Document doc = builder.parse(filename);	
	doc.normalize();
	Node root = doc.getDocumentElement();
	
	NodeList nodelist1 = ((Element)root).getElementsByTagName("Task");
	for(int i=0;i<nodelist1.getLength();i++)
	{
		NodeList nodelist2 = ((Element)nodelist1.item(i)).getElementsByTagName("actions");
		for(int i1=0;i1<nodelist2.getLength();i1++)
		{
			NodeList nodelist3 = ((Element)nodelist2.item(i1)).getElementsByTagName("activated");
			for(int i2 = 0;i2<nodelist3.getLength();i2++)
			{
				NodeList nodelist4 = ((Element)nodelist3.item(i2)).getElementsByTagName("ActionServerSocketSender");
				for(int ii = 0;ii<nodelist4.getLength();ii++)
				{
					NodeList nodelistPub =((Element)nodelist4.item(ii)).getElementsByTagName("sendQueueName");				
					nodelistPub.item(0).getFirstChild().setNodeValue(pubQueue);
					NodeList nodelistSub =((Element)nodelist4.item(ii)).getElementsByTagName("receiveQueueName");
					nodelistSub.item(0).getFirstChild().setNodeValue(subQueue);
					NodeList nodelistServ =((Element)nodelist4.item(ii)).getElementsByTagName("serviceName");
					nodelistServ.item(0).getFirstChild().setNodeValue(serviceName);
				}
			}
		}
	}		
	
	try
	{
		TransformerFactory tfactory = TransformerFactory.newInstance();
		Transformer transformer = tfactory.newTransformer();
		DOMSource so = new DOMSource(doc);
		fs = new FileOutputStream(filename);
		
		StreamResult re = new StreamResult(fs);
		transformer.transform(so, re);
	
	}
	catch(Exception e)
	{
		e.printStackTrace();	
	}
	finally
	{
		fs.close();
	}
}


/**
 * For each ActionClientSocket under a Task's activated actions, replaces the first sendQueueName,
 * receiveQueueName and serviceName texts. From the constructor these values are backpubQueue,
 * backsubQueue and dispatcherName. The edited document then overwrites the file.
 */
public void parseClientSocketInterfaceflow(File filename,String pubQueue,String subQueue,String serviceName) throws Exception{	
	FileOutputStream fs=null;
	
	String fname = filename.getName();
	int filenamelength = fname.length();
	fname.substring(0,filenamelength-4);
	
	DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
	DocumentBuilder builder = docfactory.newDocumentBuilder();
	Document doc = builder.parse(filename);	
	doc.normalize();
	Node root = doc.getDocumentElement();
	
	NodeList nodelist1 = ((Element)root).getElementsByTagName("Task");
	for(int i=0;i<nodelist1.getLength();i++)
	{
		NodeList nodelist2 = ((Element)nodelist1.item(i)).getElementsByTagName("actions");
		for(int i1=0;i1<nodelist2.getLength();i1++)
		{
			NodeList nodelist3 = ((Element)nodelist2.item(i1)).getElementsByTagName("activated");
			for(int i2 = 0;i2<nodelist3.getLength();i2++)
			{
				NodeList nodelist4 = ((Element)nodelist3.item(i2)).getElementsByTagName("ActionClientSocket");
				for(int ii = 0;ii<nodelist4.getLength();ii++)
				{
					NodeList nodelistPub =((Element)nodelist4.item(ii)).getElementsByTagName("sendQueueName");				
					nodelistPub.item(0).getFirstChild().setNodeValue(pubQueue);
					NodeList nodelistSub =((Element)nodelist4.item(ii)).getElementsByTagName("receiveQueueName");
					nodelistSub.item(0).getFirstChild().setNodeValue(subQueue);
					NodeList nodelistServ =((Element)nodelist4.item(ii)).getElementsByTagName("serviceName");
					nodelistServ.item(0).getFirstChild().setNodeValue(serviceName);
				}
			}
		}
	}		
	
	try
	{
		TransformerFactory tfactory = TransformerFactory.newInstance();
		Transformer transformer = tfactory.newTransformer();
		DOMSource so = new DOMSource(doc);
		fs = new FileOutputStream(filename);
		
		StreamResult re = new StreamResult(fs);
		transformer.transform(so, re);
	
	}
	catch(Exception e)
	{
		e.printStackTrace();	
	}
	finally
	{
		fs.close();
	}
}

/**
 * The body is empty, so calling this changes no state, including the EIBMsgNo field.
 */
public void setEIBMsgNo(String msgNo)
{
	
}
}
