/*
 * Builds workflow-definition XML files for a web-service interface. Each generator first checks
 * whether the target file exists; only when it is missing does it build a DOM tree under a single
 * Workflow root and pass it to transformToXML. The five-argument constructor derives the project,
 * module and builder names from the service name and gives them to the repository manager. Every
 * generator calls generateRepository before it reads the package and workflow ids into the
 * template header. The DL listener generator writes into the document made by the constructor,
 * while the dispatcher and both logging generators each start a fresh document.
 */
package com.talnevia.core.icm.workflowgenerator.util;

import com.talnevia.core.icm.workflowgenerator.CreateWorkflows;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * Most of its state is inherited from ICMBaseInterface: the DOM factory, builder and document, the
 * naming fields, repositoryManager, the queue names and the database settings. The only field this
 * class declares itself is fileName.
 */
public class ICMWSInterface extends ICMBaseInterface {

	/**
	 * Name of the XML file that the dispatcher and logging generators write. It is set just before
	 * generateRepository and then passed to transformToXML. The DL listener generator does not use
	 * it and builds its file name inline.
	 */
	private String fileName;

	/**
	 * Prepares only an empty DOM document. Unlike the five-argument constructor, it sets no
	 * project, module or builder names and passes nothing to the repository manager.
	 */
	public ICMWSInterface(){
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			// A parser configuration failure only prints the stack trace, and construction goes on
			// without assigning a new document.
			e.printStackTrace();
		}
	}
	/**
	 * Passes the service name, protocol, both queue names and mode to the base class, then creates
	 * the document this instance's DL listener generator writes into.
	 */
	public ICMWSInterface(
			final String serviceName, 
			final String protocol, 
			final String sendQueue, 
			final String receiveQueue, 
			final String mode) {
		super(serviceName,protocol,sendQueue,receiveQueue,mode);
		
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// The project name is the service name itself. For serviceName "PAY" the module name
		// becomes "PAY_MODULE", and the builder name is the fixed "PB".
		projectName = serviceName;
		moduleName = projectName+"_"+"MODULE";
		builderName = "PB";
		// All three names reach the repository manager here, so it holds them before any generator
		// calls generateRepository.
		repositoryManager.setProjectName(projectName);
		repositoryManager.setModuleName(moduleName);
		repositoryManager.setBuilderName(builderName);
	}

	//######################## 1. DL (TOPIC) ############################

	@Override
	public void generateDLListenerWorkflow(){

		// Reassigns workflowXMLPath to its current value plus the package folder, the platform's
		// file separator and the workflow file name. For a base of "out/", package "PKG" and
		// workflow "WF" on a Unix-style system, this gives "out/PKG/WF.xml".
		workflowXMLPath = workflowXMLPath+packageName+System.getProperty("file.separator")+workflowName+".xml";
		File file = new File(workflowXMLPath);
		// An existing file is never overwritten. When the file is present, the method does nothing
		// more: no repository call, no document changes, no output.
		if (!file.exists()) {

			// generateRepository must run before the header is built, because the templateid and
			// templatedefid values below are read from repositoryManager after it.
			generateRepository();
			// This root goes into the document created by the constructor. That document must not
			// yet have a root, because a DOM Document accepts only one document element and
			// appendChild throws a DOMException on a second.
			Element workflowElem = document.createElement("Workflow");
			workflowElem.setAttribute("major-version", "1");
			workflowElem.setAttribute("minor-version", "0");
			workflowElem.setAttribute("build-number", "0");
			document.appendChild(workflowElem);
			// The header children follow in this fixed order. Most are empty, and only
			// buildertype, the two template ids and the two template names carry values.
			createXMLNode("name", "", workflowElem);
			createXMLNode("buildertype", "PB", workflowElem);
			createXMLNode("effective", "", workflowElem);
			createXMLNode("changedby", "", workflowElem);
			createXMLNode("changeddate", "", workflowElem);
			createXMLNode("notes", "", workflowElem);
			createXMLNode("idexpression", "", workflowElem);
			createXMLNode("active", "", workflowElem);
			// The package id and workflow id come out of the repository manager as numbers and are
			// turned into text with String.valueOf.
			createXMLNode("templateid", String
					.valueOf(repositoryManager.getPackageId()), workflowElem);
			createXMLNode("templatename", packageName, workflowElem);
			createXMLNode("templatedefid", String.valueOf(repositoryManager
					.getWorkflowId()), workflowElem);
			createXMLNode("templatedefname", workflowName, workflowElem);

			// createXMLNode returns the element it makes, and that element is then used as the
			// parent for the node definitions that follow.
			Element nodesElem=createXMLNode("nodes", "", workflowElem);
			//---- 1. START 
			Element startNodeElem = createXMLNode("Start", "", nodesElem);

			// Node ids tie the three-node graph together. Start (1) names 2 in its nexts, Task (2)
			// names 3, and Done (3) has no nexts element.
			createXMLNode("id", "1", startNodeElem);
			createXMLNode("name", "Start", startNodeElem);
			createXMLNode("notes", "Start node", startNodeElem);
			// The coordinates are written as plain text values, like every other field in the
			// definition.
			createXMLNode("x", "110", startNodeElem);
			createXMLNode("y", "20", startNodeElem);
			createXMLNode("auto", "", startNodeElem);

			Element nextsElem1 = createXMLNode("nexts", "", startNodeElem);

			// Besides its next, the start node has an eventtrigger whose root is BT_WSListener.
			// The next (2) is written into nextsElem1, which was created before the trigger.
			Element eventTriggerElem = createXMLNode("eventtrigger", "", startNodeElem);
			createXMLNode("root", "BT_WSListener", eventTriggerElem);
			createXMLNode("next", "2", nextsElem1);

			Element actionsElem1 = createXMLNode("actions", "", startNodeElem);

			// At start, the workflow variable $serviceName is initialized to the Java serviceName
			// field's value at generation time. The task node later passes this variable as the
			// second argument of publishMessage.
			Element ActionInitialize1ServiceName = createXMLNode("ActionInitialize","",actionsElem1);
			createXMLNode("variable", "$serviceName", ActionInitialize1ServiceName);
			createXMLNode("initvalue", serviceName, ActionInitialize1ServiceName);
			createXMLNode("Notes", " ", ActionInitialize1ServiceName);
			createXMLNode("Description", " ", ActionInitialize1ServiceName);
			createXMLNode("rettype", "$serviceName", ActionInitialize1ServiceName);

			// The start, task and done nodes each get their handler block from
			// createDefaultNodeHandler, called after the node's other children so the handler
			// comes last in each node.
			createDefaultNodeHandler(startNodeElem);

			//---- 2. TASK NODE
			Element taskNodeElem = createXMLNode("Task", "", nodesElem);

			createXMLNode("disabled", "no", taskNodeElem);
			createXMLNode("id", "2", taskNodeElem);
			createXMLNode("name", "Publish and Subscribe message", taskNodeElem);
			createXMLNode("notes", "Task node", taskNodeElem);
			createXMLNode("x", "202", taskNodeElem);
			createXMLNode("y", "85", taskNodeElem);

			Element nextsElem2 = createXMLNode("nexts", "", taskNodeElem);
			createXMLNode("next", "3", nextsElem2);

			Element actionsElem2 = createXMLNode("actions", "", taskNodeElem);
			// Of the four action phases (created, activated, executed, markeddone), only activated
			// holds an action. The other three are written as empty elements.
			createXMLNode("created", "", actionsElem2);

			Element activatedElem2 = createXMLNode("activated", "", actionsElem2);

			// In the activated phase, ServiceInterface.publishMessage is called with two
			// java.lang.String arguments numbered 1 and 2: $dl_incoming_msg, then $serviceName.
			// The call's return goes into $dl_outgoing_msg.
			Element ActionCallPrgElem2 = createXMLNode("ActionCallProgram", "", activatedElem2);
			createXMLNode("program", "com.talnevia.core.icm.util.ServiceInterface", ActionCallPrgElem2);
			createXMLNode("method", "publishMessage", ActionCallPrgElem2);
			createXMLNode("return", "$dl_outgoing_msg", ActionCallPrgElem2);
			createXMLNode("notes", " ", ActionCallPrgElem2);
			createXMLNode("description", " ", ActionCallPrgElem2);

			Element ArgumentsElem = createXMLNode("arguments", "", ActionCallPrgElem2);
			Element Argument1Elem = createXMLNode("argument", "", ArgumentsElem);
			createXMLNode("name", "1", Argument1Elem);
			createXMLNode("type", "java.lang.String", Argument1Elem);
			createXMLNode("value", "$dl_incoming_msg", Argument1Elem);
			Element Argument2Elem = createXMLNode("argument", "", ArgumentsElem);
			createXMLNode("name", "2", Argument2Elem);
			createXMLNode("type", "java.lang.String", Argument2Elem);
			createXMLNode("value", "$serviceName", Argument2Elem);

			createXMLNode("executed", "", actionsElem2);
			createXMLNode("markeddone", "", actionsElem2);

			createDefaultNodeHandler(taskNodeElem);

			//---- 3. DONE
			Element doneNodeElem = createXMLNode("Done", "", nodesElem);

			createXMLNode("id", "3", doneNodeElem);
			createXMLNode("name", "Done", doneNodeElem);
			createXMLNode("notes", "Done node", doneNodeElem);
			// The done node has an empty actions element but still gets a default handler after
			// it.
			createXMLNode("x", "305", doneNodeElem);
			createXMLNode("y", "184", doneNodeElem);
			createXMLNode("actions", "", doneNodeElem);

			createDefaultNodeHandler(doneNodeElem);

			//Variables
			Element variablesElem=createXMLNode("variables", "", workflowElem);
			// Declares the three String variables that the nodes refer to with a $ prefix. The
			// declarations themselves carry no prefix, and mode, uitype, expression and notes each
			// hold a single space.
			Element variablesElem1=createXMLNode("variable", "", variablesElem);

			createXMLNode("name", "dl_incoming_msg", variablesElem1);
			createXMLNode("type", "java.lang.String", variablesElem1);
			createXMLNode("mode", " ", variablesElem1);
			createXMLNode("uitype", " ", variablesElem1);
			createXMLNode("expression", " ", variablesElem1);
			createXMLNode("notes", " ", variablesElem1);

			Element variablesElem2=createXMLNode("variable", "", variablesElem);

			createXMLNode("name", "dl_outgoing_msg", variablesElem2);
			createXMLNode("type", "java.lang.String", variablesElem2);
			createXMLNode("mode", " ", variablesElem2);
			createXMLNode("uitype", " ", variablesElem2);
			createXMLNode("expression", " ", variablesElem2);
			createXMLNode("notes", " ", variablesElem2);

			Element variablesElem3=createXMLNode("variable", "", variablesElem);

			createXMLNode("name", "serviceName", variablesElem3);
			createXMLNode("type", "java.lang.String", variablesElem3);
			createXMLNode("mode", " ", variablesElem3);
			createXMLNode("uitype", " ", variablesElem3);
			createXMLNode("expression", " ", variablesElem3);
			createXMLNode("notes", " ", variablesElem3);

			// Closes the definition with empty mapping, custom, exception and parameter sections,
			// in the order the other generators also use.
			createXMLNode("variablemapping", "", workflowElem);
			createXMLNode("rowsetmapping", "", workflowElem);
			createXMLNode("ccbmapping", "", workflowElem);
			createXMLNode("ormapping", "", workflowElem);
			createXMLNode("custom", "", workflowElem);

			Element exceptionHandlerElem=createXMLNode("exception", "", workflowElem);
			createXMLNode("categorylist", "", exceptionHandlerElem);
			createXMLNode("handlerlist", "", exceptionHandlerElem);
			createXMLNode("parameter", "", workflowElem);

			// The file name given to transformToXML is workflowName plus ".xml", the same last
			// part as the path tested above.
			transformToXML(workflowName+".xml");
		}
	}

	//######################## 1. BO ############################

	@Override
	public void generateBODispatcherWorkflow(){
		// The base implementation runs before anything else here, so the path below is built from
		// whatever shared fields it leaves behind.
		super.generateBODispatcherWorkflow();
		
		// The existence check uses workflowName as it is before the reassignment to
		// projectName_BODispatcher a few lines down. The file tested and the file written
		// therefore share a name only when the two values already agree.
		workflowXMLPath = workflowXMLPath+packageName+System.getProperty("file.separator")+workflowName+".xml";
		File file = new File(workflowXMLPath);
		if (!file.exists()) {
			
			try {
				// A fresh document is created so that this Workflow root does not meet a root
				// already added to the constructor's document. On a configuration failure, only
				// the stack trace is printed and the build continues.
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// For projectName "PAY" this gives workflowName "PAY_BODispatcher" and fileName
			// "PAY_BODispatcher.xml". Both the template header and transformToXML use these
			// values.
			workflowName = projectName+"_"+"BODispatcher";
			fileName = workflowName+".xml";
			// generateRepository runs after the new workflow name is set, and before the
			// repository ids are read into the header.
			generateRepository();
			Element workflowElem = document.createElement("Workflow");
			workflowElem.setAttribute("major-version", "1");
			workflowElem.setAttribute("minor-version", "0");
			workflowElem.setAttribute("build-number", "0");
			document.appendChild(workflowElem);

			//Template Element
			createXMLNode("name", "", workflowElem);
			// The builder type comes from builderName, which the five-argument constructor sets to
			// "PB". The DL listener generator writes "PB" literally instead.
			createXMLNode("buildertype", builderName, workflowElem);
			createXMLNode("effective", "", workflowElem);
			createXMLNode("changedby", "", workflowElem);
			createXMLNode("changeddate", "", workflowElem);
			createXMLNode("notes", "", workflowElem);
			createXMLNode("idexpression", "", workflowElem);
			createXMLNode("active", "", workflowElem);
			createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflowElem);
			createXMLNode("templatename", packageName, workflowElem);
			createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()), workflowElem);
			createXMLNode("templatedefname", workflowName, workflowElem);

			// From here on, elements are made with createElement and then attached with
			// appendChild. Children therefore appear in the order of the appendChild calls, not
			// the order of the createElement calls.
			Element nodesElem =document.createElement("nodes");
			workflowElem.appendChild(nodesElem);

			//---- 1. START 
			Element startElem =document.createElement("Start");
			nodesElem.appendChild(startElem);

			// The start node here has id, name, coordinates and auto, but no notes element. Its
			// nexts entry points to task 2.
			createXMLNode("id", "1", startElem);
			createXMLNode("name", "Start", startElem);
			createXMLNode("x", "110", startElem);
			createXMLNode("y", "20", startElem);
			createXMLNode("auto", "", startElem);

			Element nextsElem1 =document.createElement("nexts");
			startElem.appendChild(nextsElem1);
			createXMLNode("next", "2", nextsElem1);

			createXMLNode("actions", "", startElem);
			// Each node in this workflow gets a handler written inline: an empty name and
			// category, plus commitactions and rollbackactions blocks that each hold empty actions
			// and actiontype elements.
			Element handlerElem1 =document.createElement("handler");
			startElem.appendChild(handlerElem1);
			createXMLNode("name", "", handlerElem1);
			createXMLNode("category", "", handlerElem1);

			Element communicElem = document.createElement("commitactions");
			handlerElem1.appendChild(communicElem);
			createXMLNode("actions", "", communicElem);
			createXMLNode("actiontype", "", communicElem);
			Element rollbackactionsElem = document.createElement("rollbackactions");
			handlerElem1.appendChild(rollbackactionsElem);
			createXMLNode("actions", "", rollbackactionsElem);
			createXMLNode("actiontype", "", rollbackactionsElem);

			//---- 2. TASK NODE

			Element taskNodeElem =document.createElement("Task");
			nodesElem.appendChild(taskNodeElem);

			createXMLNode("disabled", "no", taskNodeElem);
			createXMLNode("id", "2", taskNodeElem);
			// The task node has id 2 and next 3, and it sits between the start and done nodes.
			createXMLNode("name", "WEBSERVICE Dispatcher", taskNodeElem);
			createXMLNode("notes", "Task Node", taskNodeElem);
			createXMLNode("x", "210", taskNodeElem);
			createXMLNode("y", "30", taskNodeElem);

			Element nextsElem2 =document.createElement("nexts");
			taskNodeElem.appendChild(nextsElem2);
			createXMLNode("next", "3", nextsElem2);

			Element actionElem =document.createElement("actions");
			taskNodeElem.appendChild(actionElem);
			createXMLNode("created", "", actionElem);

			Element activatedElem2 =document.createElement("activated");
			actionElem.appendChild(activatedElem2);
			// The activated phase holds one ActionServerDispatcher. It has service type
			// WEBSERVICE, the configured serviceName, and empty input, notes and description.
			Element actionServiceDispatcherElem =document.createElement("ActionServerDispatcher");
			activatedElem2.appendChild(actionServiceDispatcherElem);
			createXMLNode("serviceType", "WEBSERVICE", actionServiceDispatcherElem);
			createXMLNode("serviceName", serviceName, actionServiceDispatcherElem);
			createXMLNode("input", "", actionServiceDispatcherElem);
			createXMLNode("notes", "", actionServiceDispatcherElem);
			createXMLNode("description", "", actionServiceDispatcherElem);

			createXMLNode("executed", "", actionElem);
			createXMLNode("markeddone", "", actionElem);

			Element handlerTaskNodeElem =document.createElement("handler");
			taskNodeElem.appendChild(handlerTaskNodeElem);
			createXMLNode("name", "", handlerTaskNodeElem);
			createXMLNode("category", "", handlerTaskNodeElem);

			Element communicElem1 = document.createElement("commitactions");
			handlerTaskNodeElem.appendChild(communicElem1);
			createXMLNode("actions", "", communicElem1);
			createXMLNode("actiontype", "", communicElem1);
			Element rollbackactionsTaskNodeElem = document.createElement("rollbackactions");
			handlerTaskNodeElem.appendChild(rollbackactionsTaskNodeElem);
			createXMLNode("actions", "", rollbackactionsTaskNodeElem);
			createXMLNode("actiontype", "", rollbackactionsTaskNodeElem);

			//---- 3. DONE

			Element doneNodeElem =document.createElement("Done");
			nodesElem.appendChild(doneNodeElem);

			createXMLNode("id", "3", doneNodeElem);
			createXMLNode("name", "Done", doneNodeElem);
			createXMLNode("notes", "Done node", doneNodeElem);
			createXMLNode("x", "310", doneNodeElem);
			createXMLNode("y", "40", doneNodeElem);
			createXMLNode("actions", "", doneNodeElem);
			Element handlerDoneNodeElem =document.createElement("handler");
			doneNodeElem.appendChild(handlerDoneNodeElem);
			createXMLNode("name", "", handlerDoneNodeElem);
			createXMLNode("category", "", handlerDoneNodeElem);


			Element communicElem2 = document.createElement("commitactions");
			handlerDoneNodeElem.appendChild(communicElem2);
			createXMLNode("actions", "", communicElem2);
			createXMLNode("actiontype", "", communicElem2);
			Element rollbackactionsDoneNodeElem = document.createElement("rollbackactions");
			handlerDoneNodeElem.appendChild(rollbackactionsDoneNodeElem);
			createXMLNode("actions", "", rollbackactionsDoneNodeElem);
			createXMLNode("actiontype", "", rollbackactionsDoneNodeElem);

			//Variables
			Element variablesElem=createXMLNode("variables", "", workflowElem);

			// The only variable declared for this workflow is correlationid, of type
			// java.lang.String.
			Element variableElem3 =document.createElement("variable");
			variablesElem.appendChild(variableElem3);
			createXMLNode("name", "correlationid", variableElem3);
			createXMLNode("type", "java.lang.String", variableElem3);
			createXMLNode("mode", "", variableElem3);
			createXMLNode("uitype", "", variableElem3);
			createXMLNode("expression", "", variableElem3);
			createXMLNode("notes", "", variableElem3);


			createXMLNode("variablemapping", "", workflowElem);
			createXMLNode("rowsetmapping", "", workflowElem);
			createXMLNode("ccbmapping", "", workflowElem);
			createXMLNode("ormapping", "", workflowElem);
			createXMLNode("custom", "", workflowElem);

			Element exceptionHandElem =document.createElement("exception");
			workflowElem.appendChild(exceptionHandElem);
			createXMLNode("categorylist", "", exceptionHandElem);
			createXMLNode("handlerlist", "", exceptionHandElem);
			createXMLNode("parameter", "", workflowElem);

			// The file is written under fileName, which was derived from the new workflow name
			// rather than the one used for the existence check.
			transformToXML(fileName);
		}
		
	}
	
	


	//######################## 5. Logging Workflow BO_OUT ############################
	@Override
	public void generateLoggingWorkflow_OUT() {
		// The outgoing log workflow is named after the receive queue. For receiveQueue "Q1" the
		// name is "BO_Q1_OUT_LOG", and the file checked and written is BO_Q1_OUT_LOG.xml under the
		// package folder.
		workflowName = "BO_"+receiveQueue+"_OUT_LOG";
		workflowXMLPath = workflowXMLPath+packageName+System.getProperty("file.separator")+workflowName+".xml";
		File file = new File(workflowXMLPath);
		if (!file.exists()) {

			// The whole build sits inside the try. A ParserConfigurationException therefore skips
			// repository generation and file output and only prints the stack trace.
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// CreateWorkflows is built on this same document, so the node and variable
				// elements it returns can be attached below. appendChild throws a DOMException for
				// a node whose owner is a different document.
				CreateWorkflows logObject = new CreateWorkflows(document);
				fileName =workflowName+".xml";
				generateRepository();
				Element workflowElem = document.createElement("Workflow");
				workflowElem.setAttribute("major-version", "1");
				workflowElem.setAttribute("minor-version", "0");
				workflowElem.setAttribute("build-number", "0");
				document.appendChild(workflowElem);

				//Template Element
				createXMLNode("name", "", workflowElem);
				createXMLNode("buildertype", builderName, workflowElem);
				createXMLNode("effective", "", workflowElem);
				createXMLNode("changedby", "", workflowElem);
				createXMLNode("changeddate", "", workflowElem);
				createXMLNode("notes", "", workflowElem);
				createXMLNode("idexpression", "", workflowElem);
				createXMLNode("active", "", workflowElem);
				createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflowElem);
				createXMLNode("templatename", packageName, workflowElem);
				createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()), workflowElem);
				createXMLNode("templatedefname", workflowName, workflowElem);

				//nodes element
				Element nodesElem = document.createElement("nodes");
				workflowElem.appendChild(nodesElem);

				// ********************* Start Node
				ArrayList actions = new ArrayList();

				// The first start-node action retrieves service info for a BO Request over the
				// webservice protocol for this service, with the message held in $bo_outgoing_msg.
				HashMap actionRetrieveServiceInfoValues = new HashMap();
				actionRetrieveServiceInfoValues.put("serviceType", "BO");
				actionRetrieveServiceInfoValues.put("messageType", "Request");
				actionRetrieveServiceInfoValues.put("protocolType", "webservice");
				actionRetrieveServiceInfoValues.put("serviceName", serviceName);
				actionRetrieveServiceInfoValues.put("message", "$bo_outgoing_msg");
				actionRetrieveServiceInfoValues.put("notes", "");
				actionRetrieveServiceInfoValues.put("description", "");

				// Each action enters the list as its key, a tilde and the HashMap's toString text,
				// for example "ActionInitialize0~{...}". HashMap gives no fixed key order inside
				// the braces; list order, however, follows the add calls.
				actions.add("ActionRetrieveServiceInfoValues0~"+actionRetrieveServiceInfoValues);

				HashMap actionTimeStamp0Values = new HashMap();
				// The timestamp action uses the pattern d-MMM-yyyy hh:mm:ss. Later nodes read its
				// result as $date_time.
				actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
				actionTimeStamp0Values.put("VariableName", "$date_time hh:mm:ss");
				actionTimeStamp0Values.put("notes", "");
				actionTimeStamp0Values.put("description", "");

				actions.add("ActionTimeStamp0~"+actionTimeStamp0Values);

				HashMap actionInitialize0Values = new HashMap();
				// Initializes $temp to the literal "ICM", the prefix that the next two concat
				// steps build on.
				actionInitialize0Values.put("variable", "$temp");
				actionInitialize0Values.put("initvalue", "ICM");
				actionInitialize0Values.put("Description", "");
				actionInitialize0Values.put("Notes", "");
				actionInitialize0Values.put("rettype", "$temp");

				actions.add("ActionInitialize0~"+actionInitialize0Values);

				// As configured, String.concat is applied with $temp as the class variable and
				// $bo_name as argument 1, with the result going back to $temp. With $bo_name
				// "ACC", $temp becomes "ICMACC".
				HashMap actionCustomAPI0Values = new HashMap();
				actionCustomAPI0Values.put("notes", "");
				actionCustomAPI0Values.put("description", "");
				actionCustomAPI0Values.put("classname", "java.lang.String");
				actionCustomAPI0Values.put("methodname", "String concat(String)");
				actionCustomAPI0Values.put("return", "$temp");
				actionCustomAPI0Values.put("name", "1");
				actionCustomAPI0Values.put("type", "java.lang.String");
				actionCustomAPI0Values.put("value", "$bo_name");
				actionCustomAPI0Values.put("classvariable", "$temp");
				actionCustomAPI0Values.put("constructors", "");

				actions.add("ActionCustomAPI0~"+actionCustomAPI0Values);

				// The argument "Statics" plus receiveQueue is fixed when this file is generated,
				// while $temp is resolved in the workflow. For receiveQueue "Q1", "ICMACC"
				// concatenated with "StaticsQ1" gives $filename "ICMACCStaticsQ1".
				HashMap actionCustomAPI1Values = new HashMap();
				actionCustomAPI1Values.put("notes", "");
				actionCustomAPI1Values.put("description", "");
				actionCustomAPI1Values.put("classname", "java.lang.String");
				actionCustomAPI1Values.put("methodname", "String concat(String)");
				actionCustomAPI1Values.put("return", "$filename");
				actionCustomAPI1Values.put("name", "1");
				actionCustomAPI1Values.put("type", "java.lang.String");
				actionCustomAPI1Values.put("value", "Statics"
						+ receiveQueue);
				actionCustomAPI1Values.put("classvariable", "$temp");
				actionCustomAPI1Values.put("constructors", "");

				actions.add("ActionCustomAPI1~"+actionCustomAPI1Values);

				// $path starts as "ICM_". The following concat appends $bo_name to it, so "ACC"
				// yields "ICM_ACC". The incoming log workflow builds its path in a different
				// order.
				HashMap actionInitialize1Values = new HashMap();
				actionInitialize1Values.put("variable", "$path");
				actionInitialize1Values.put("initvalue", "ICM_");
				actionInitialize1Values.put("Description", "");
				actionInitialize1Values.put("Notes", "");
				actionInitialize1Values.put("rettype", "$path");

				actions.add("ActionInitialize1~"+actionInitialize1Values);

				HashMap actionCustomAPI2Values = new HashMap();
				actionCustomAPI2Values.put("notes", "");
				actionCustomAPI2Values.put("description", "");
				actionCustomAPI2Values.put("classname", "java.lang.String");
				actionCustomAPI2Values.put("methodname", "String concat(String)");
				actionCustomAPI2Values.put("return", "$path");
				actionCustomAPI2Values.put("name", "1");
				actionCustomAPI2Values.put("type", "java.lang.String");
				actionCustomAPI2Values.put("value", "$bo_name");
				actionCustomAPI2Values.put("classvariable", "$path");
				actionCustomAPI2Values.put("constructors", "");

				actions.add("ActionCustomAPI2~"+actionCustomAPI2Values);

				// Start node 1 carries the seven actions in the order they were added. The id 5
				// passed here is the heartbeat decision that no other node targets.
				Element startNodeElem = logObject.startNode("1", "Reterive Service Info", "Start node",
						"11", "27", "5", actions);
				nodesElem.appendChild(startNodeElem);

				//task Node - 2
				ArrayList taskNodeActions = new ArrayList();
				// Configures String.substring(17) on $bo_outgoing_msg, with the result written
				// back to the same variable. A 25-character message keeps its last 8 characters,
				// and String.substring needs at least 17 characters or it throws.
				HashMap actionCustomAPI3Values = new HashMap();
				actionCustomAPI3Values.put("notes", "");
				actionCustomAPI3Values.put("description", "");
				actionCustomAPI3Values.put("classname", "java.lang.String");
				actionCustomAPI3Values.put("methodname",
						"String substring(int)");
				actionCustomAPI3Values.put("return", "$bo_outgoing_msg");
				actionCustomAPI3Values.put("name", "1");
				actionCustomAPI3Values.put("type", "int");
				actionCustomAPI3Values.put("value", "17");
				actionCustomAPI3Values.put("classvariable", "$bo_outgoing_msg");
				actionCustomAPI3Values.put("constructors", "");

				// Action keys are numbered within each list, so this task's list starts again at
				// ActionCustomAPI0.
				taskNodeActions.add("ActionCustomAPI0~"+actionCustomAPI3Values);

				// This trace log write records $bo_outgoing_msg with the service name as system
				// and channel, $date_time as timestamp, $bo_icm_no and $path. The logFlag is T.
				HashMap actionWriteToFile0Values = new HashMap();
				actionWriteToFile0Values.put("System", serviceName);
				actionWriteToFile0Values.put("WFVariable", "$bo_outgoing_msg");
				actionWriteToFile0Values.put("DLChannel", serviceName);
				actionWriteToFile0Values.put("timeStamp", "$date_time");
				actionWriteToFile0Values.put("logType", "Trace");
				actionWriteToFile0Values.put("messagetype", "");
				actionWriteToFile0Values.put("ismpno", "$bo_icm_no");
				actionWriteToFile0Values.put("logFlag", "T");
				actionWriteToFile0Values.put("path", "$path");
				actionWriteToFile0Values.put("notes", "");
				actionWriteToFile0Values.put("description", "");
				actionWriteToFile0Values.put("loggerType", "");
				actionWriteToFile0Values.put("logMessage", "");

				taskNodeActions.add("ActionWriteToFileValues0~"+actionWriteToFile0Values);

				// Task 2 runs the trimming action and then the trace write, in list order. It
				// names 17, the join that also receives node 16.
				Element taskNode = logObject.taskNode("2", "Text Logging", "Task node", "265",
						"103", "17", taskNodeActions);
				nodesElem.appendChild(taskNode);

				// Decision Node - 5
				Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126",
						"", "#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
				// Decision 5 compares #bt_heartbeat_flag# with "N" and lists 6 and 8 as its
				// targets. Inside conditions and SQL, workflow variables appear between # marks
				// instead of with a $ prefix.
				nodesElem.appendChild(decisionNode1);

				// The heartbeat log write differs from the trace write: logType is HB, and System
				// and ismpno are empty.
				ArrayList taskNode1Actions = new ArrayList();
				HashMap actionWriteToFile1Values = new HashMap();
				actionWriteToFile1Values.put("System", "");
				actionWriteToFile1Values.put("WFVariable", "$bo_outgoing_msg");
				actionWriteToFile1Values.put("DLChannel", serviceName);
				actionWriteToFile1Values.put("timeStamp", "$date_time");
				actionWriteToFile1Values.put("logType", "HB");
				actionWriteToFile1Values.put("messagetype", "");
				actionWriteToFile1Values.put("ismpno", "");
				actionWriteToFile1Values.put("logFlag", "T");
				actionWriteToFile1Values.put("path", "$path");
				actionWriteToFile1Values.put("notes", "");
				actionWriteToFile1Values.put("description", "");
				actionWriteToFile1Values.put("loggerType", "");
				actionWriteToFile1Values.put("logMessage", "");

				taskNode1Actions.add("ActionWriteToFileValues0~"+actionWriteToFile1Values);

				// Task 6 writes the heartbeat log and leads straight to done node 7, bypassing
				// every text and statistics check.
				Element taskNodeElem1 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", taskNode1Actions);
				nodesElem.appendChild(taskNodeElem1);

				//Done Node - 7
				Element doneNodeElem = logObject.doneNode("7", "Done", "", "294", "41", "");
				nodesElem.appendChild(doneNodeElem);

				//Decision 8
				Element decisionNodeElem = logObject.decisionNode("8", "Text Log ?", "", "153", "252",
						"","#bo_text_log_status# .equals(\"Y\")", "14", "16");
				// Decision 8 checks #bo_text_log_status# against "Y" and lists 14 and 16 as its
				// targets.
				nodesElem.appendChild(decisionNodeElem);

				//Decision 10
				Element decisionNodeElem1 = logObject.decisionNode("10", "Statics Text Log ?", "",
						"426", "311", "","#bo_statistics_status# .equals(\"T\")", "19", "21");
				// Decision 10 starts the statistics stage. It checks #bo_statistics_status#
				// against "T" and lists 19 and 21 as its targets.
				nodesElem.appendChild(decisionNodeElem1);

				//Decision 12
				Element decisionNodeElem2 = logObject.decisionNode("12", "Statics DB Log?", "",
						"725", "311", "","#bo_statistics_status# .equals(\"D\")", "23", "13");
				// Decision 12 checks the same status against "D" and lists 23 and 13 as its
				// targets. The text check at 10 and the database check at 12 are therefore made
				// one after the other.
				nodesElem.appendChild(decisionNodeElem2);

				//Done Node -13
				Element doneNodeElem2 = logObject.doneNode("13", "Done", "", "895", "310", "");
				nodesElem.appendChild(doneNodeElem2);

				//Decision 14
				Element decisionNodeElem3 = logObject.decisionNode("14", "WF Text Log?", "", "203",
						"157", "","#bo_wf_text_log_status# .equals(\"Y\")", "2", "16");
				// Decision 14 checks #bo_wf_text_log_status# against "Y" and lists task 2 and join
				// 16 as its targets. Text logging at 2 is therefore reached only through decisions
				// 8 and 14.
				nodesElem.appendChild(decisionNodeElem3);

				//Join node - 16
				Element joinNodeElem = logObject.ortNode("16", "Or", "", "286", "242", "17", "8",
						"14");
				// Or node 16 has next 17, and the two ids after it are 8 and 14, the decisions
				// that list 16 as a target.
				nodesElem.appendChild(joinNodeElem);

				//Join Node - 17
				Element joinNodeElem1 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16",
						"2");
				// Or node 17 has next 10 and brings together join 16 and task 2. Every path out of
				// the text log checks thus reaches decision 10.
				nodesElem.appendChild(joinNodeElem1);

				//Decision 19
				Element decisionNodeElem4 = logObject.decisionNode("19", "WF Statics Text?", "",
						"477", "219", "","#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
				// Decision 19 checks #bo_wf_statics_log_status# against "T" and lists task 20 and
				// join 21 as its targets.
				nodesElem.appendChild(decisionNodeElem4);

				//Task node - 20
				HashMap actionCallProgramValues = new HashMap();
				ArrayList callProgramList = new ArrayList();

				String args ="fileName@java.lang.String@$filename"
						+ "#"
						+ "bo_icm_no@java.lang.String@$bo_icm_no"
						+ "#"
						+ "message@java.lang.String@$bo_outgoing_msg"
						+ "#"
						+ "serviceId@java.lang.String@$bo_service_id"
						+ "#"
						+ "bo_id@java.lang.String@$bo_id"
						+"#"
						+ "bo_error_code@java.lang.String@$bo_error_code"
						+ "#"
						+ "bo_name@java.lang.String@$bo_name"
						+ "#"
						+ "path@java.lang.String@$path";

				// Task 20 calls ICMLogToFile.writeToFile with those eight String arguments. The
				// return value is empty, so no variable receives a result.
				actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
				actionCallProgramValues.put("method", "writeToFile");
				actionCallProgramValues.put("return", "");
				actionCallProgramValues.put("notes", "");
				actionCallProgramValues.put("description", "");
				actionCallProgramValues.put("arguments", args);

				callProgramList.add("ActionCallProgram0~"+actionCallProgramValues);

				// Task 20 leads to join 22, which is also the next of join 21.
				Element taskNodeElem2 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)",
						"", "568", "128", "22", callProgramList);
				nodesElem.appendChild(taskNodeElem2);

				//Join node - 21
				Element joinNodeElem2 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19",
						"10");
				// Or node 21 has next 22 and lists 19 and 10, the two decisions that target it.
				nodesElem.appendChild(joinNodeElem2);

				//Join node - 22
				Element joinNodeElem3 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21",
						"20");
				// Or node 22 has next 12 and merges join 21 with task 20. Every statistics text
				// path therefore reaches decision 12.
				nodesElem.appendChild(joinNodeElem3);

				//Decision Node -23
				Element decisionNodeElem5 = logObject.decisionNode("23", "WF Statics DB Log?", "",
						"778", "237", "","#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");
				// Decision 23 checks #bo_wf_statics_log_status# against "D" and lists task 24 and
				// done node 26 as its targets.
				nodesElem.appendChild(decisionNodeElem5);

				//Task Node - 24
				ArrayList actionQueryBuilderValues = new ArrayList();

				HashMap actionQueryBuilder1 = new HashMap();
				// The insert lists nine columns and nine single-quoted #name# values, both
				// separated by |. The position of each value matches its column; for example, the
				// fourth pairs REQ_MSG with #bo_outgoing_msg#. Columns and values have to stay
				// equal in count and order.
				actionQueryBuilder1.put("variable","INSERT INTO TBL_ATM_FIN_TOPIC2_OUT(BO_SEQ_ID|SERVICE_ID|ICM_NO|REQ_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP)"
						+ " VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_outgoing_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
				// The insert result goes to $insertResult, which is declared as java.lang.Integer
				// below.
				actionQueryBuilder1.put("rettype", "$insertResult");
				actionQueryBuilder1.put("variable1", "insert");
				// The connection details come from the inherited icm database fields, with
				// dsnbased set to No.
				actionQueryBuilder1.put("dataBaseName", icmDatabaseName);
				actionQueryBuilder1.put("userName", icmDBUsername);
				actionQueryBuilder1.put("password", icmDBPassword);
				actionQueryBuilder1.put("url", icmDBUrl);
				actionQueryBuilder1.put("dataSource", icmDatasourceName);
				actionQueryBuilder1.put("dsnbased", "No");
				actionQueryBuilder1.put("description", " ");
				actionQueryBuilder1.put("notes", " ");
				actionQueryBuilder1.put("driver", " ");

				actionQueryBuilderValues.add("ActionQueryBuilder1~"+actionQueryBuilder1);

				// Task 24 runs the single query action and leads to done node 27.
				Element taskNodeElem3 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843",
						"168", "27", actionQueryBuilderValues);
				nodesElem.appendChild(taskNodeElem3);


				//Done node- 26
				Element doneNodeElem3 = logObject.doneNode("26", "Done", "", "927", "236", "");
				// Done nodes 26 and 27 end the database branch, one when decision 23 does not lead
				// to task 24 and one after task 24.
				nodesElem.appendChild(doneNodeElem3);

				//Done node -27
				Element doneNodeElem4 = logObject.doneNode("27", "Done", "", "997", "170", "");
				nodesElem.appendChild(doneNodeElem4);

				//Variable Node
				Element variablesElem = document.createElement("variables");
				workflowElem.appendChild(variablesElem);

				// Declares 20 variables, all java.lang.String except insertResult. They cover
				// every name used above with $ or between # marks, such as $filename, $path and
				// #bo_stage#.
				variablesElem.appendChild(logObject.getVariables("bo_error_code", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_id", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_name", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_outgoing_msg", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_service_id", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_stage", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_statistics_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_text_log_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_wf_statics_log_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_wf_text_log_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bt_heartbeat_flag", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("date_time", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("filename", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("icm_msg_no", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("path", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("temp", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("insertResult", "java.lang.Integer", ""));


				//Common Node
				Element variablemappingelem = document.createElement("variablemapping");
				// After the variables come the empty variablemapping, rowsetmapping, ccbmapping,
				// ormapping and custom sections, and then exception and parameter, in that order.
				workflowElem.appendChild(variablemappingelem);

				Element rowsetmappingelem = document.createElement("rowsetmapping");
				workflowElem.appendChild(rowsetmappingelem);

				Element ccbmappingelem = document.createElement("ccbmapping");
				workflowElem.appendChild(ccbmappingelem);

				Element ormappingelem = document.createElement("ormapping");
				workflowElem.appendChild(ormappingelem);

				Element customelem = document.createElement("custom");
				workflowElem.appendChild(customelem);

				//Exception Node
				Element exceptionHandElem =document.createElement("exception");
				workflowElem.appendChild(exceptionHandElem);

				Element categorylistelem = document.createElement("categorylist");
				exceptionHandElem.appendChild(categorylistelem);

				Element handlerlist = document.createElement("handlerlist");
				exceptionHandElem.appendChild(handlerlist);

				//Parameter Node
				Element parameterelem =document.createElement("parameter");
				workflowElem.appendChild(parameterelem);

				// transformToXML receives fileName, which is the name tested for existence above.
				transformToXML(fileName);


			} catch (ParserConfigurationException e) {
				// Because the catch wraps the whole build, a failure here leaves no partial file
				// behind.
				e.printStackTrace();
			}
		}

	}


	//######################## 5. Logging Workflow BO_IN ##############################
	@Override
	public void generateLoggingWorkflow_IN() {
		// The incoming log workflow is named after the send queue, where the outgoing one uses the
		// receive queue. For sendQueue "Q2" the name is "BO_Q2_IN_LOG" and the file is
		// BO_Q2_IN_LOG.xml.
		workflowName = "BO_"+sendQueue+"_IN_LOG";
		workflowXMLPath = workflowXMLPath+packageName+System.getProperty("file.separator")+workflowName+".xml";
		File file = new File(workflowXMLPath);
		if (!file.exists()) {

			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// As in the outgoing workflow, CreateWorkflows shares the new document, so the
				// elements it returns can be attached to nodesElem.
				CreateWorkflows logObject = new CreateWorkflows(document);
				fileName = workflowName+".xml";
				generateRepository();
				Element workflowElem = document.createElement("Workflow");
				workflowElem.setAttribute("major-version", "1");
				workflowElem.setAttribute("minor-version", "0");
				workflowElem.setAttribute("build-number", "0");
				document.appendChild(workflowElem);

				//Template Element
				createXMLNode("name", "", workflowElem);
				createXMLNode("buildertype", builderName, workflowElem);
				createXMLNode("effective", "", workflowElem);
				createXMLNode("changedby", "", workflowElem);
				createXMLNode("changeddate", "", workflowElem);
				createXMLNode("notes", "", workflowElem);
				createXMLNode("idexpression", "", workflowElem);
				createXMLNode("active", "", workflowElem);
				createXMLNode("templateid", String.valueOf(repositoryManager
						.getPackageId()), workflowElem);
				createXMLNode("templatename", packageName, workflowElem);
				createXMLNode("templatedefid", String.valueOf(repositoryManager
						.getWorkflowId()), workflowElem);
				createXMLNode("templatedefname", workflowName, workflowElem);

				//nodes element
				Element nodesElem = document.createElement("nodes");
				workflowElem.appendChild(nodesElem);

				// ********************* Start Node
				ArrayList actions = new ArrayList();

				// The service info is retrieved as a BO Response over the webservice protocol,
				// with the message held in $bo_incoming_msg.
				HashMap actionRetrieveServiceInfoValues = new HashMap();
				actionRetrieveServiceInfoValues.put("serviceType", "BO");
				actionRetrieveServiceInfoValues.put("messageType", "Response");
				actionRetrieveServiceInfoValues.put("protocolType", "webservice");
				actionRetrieveServiceInfoValues.put("serviceName", serviceName);
				actionRetrieveServiceInfoValues.put("message", "$bo_incoming_msg");
				actionRetrieveServiceInfoValues.put("notes", "");
				actionRetrieveServiceInfoValues.put("description", "");


				actions.add("ActionRetrieveServiceInfoValues0~"+actionRetrieveServiceInfoValues);

				HashMap actionTimeStamp0Values = new HashMap();
				actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
				actionTimeStamp0Values.put("VariableName", "$date_time hh:mm:ss");
				actionTimeStamp0Values.put("notes", "");
				actionTimeStamp0Values.put("description", "");

				actions.add("ActionTimeStamp0~"+actionTimeStamp0Values);

				HashMap actionInitialize0Values = new HashMap();
				actionInitialize0Values.put("variable", "$temp");
				actionInitialize0Values.put("initvalue", "ICM");
				actionInitialize0Values.put("Description", "");
				actionInitialize0Values.put("Notes", "");
				actionInitialize0Values.put("rettype", "$temp");

				actions.add("ActionInitialize0~"+actionInitialize0Values);

				HashMap actionCustomAPI0Values = new HashMap();
				actionCustomAPI0Values.put("notes", "");
				actionCustomAPI0Values.put("description", "");
				actionCustomAPI0Values.put("classname", "java.lang.String");
				actionCustomAPI0Values.put("methodname",
						"String concat(String)");
				actionCustomAPI0Values.put("return", "$temp");
				actionCustomAPI0Values.put("name", "1");
				actionCustomAPI0Values.put("type", "java.lang.String");
				actionCustomAPI0Values.put("value", "$bo_name");
				actionCustomAPI0Values.put("classvariable", "$temp");
				actionCustomAPI0Values.put("constructors", "");

				actions.add("ActionCustomAPI0~"+actionCustomAPI0Values);

				// The argument "Statics" plus sendQueue is fixed at generation. For sendQueue "Q2"
				// and $temp "ICMACC", $filename becomes "ICMACCStaticsQ2".
				HashMap actionCustomAPI1Values = new HashMap();
				actionCustomAPI1Values.put("notes", "");
				actionCustomAPI1Values.put("description", "");
				actionCustomAPI1Values.put("classname", "java.lang.String");
				actionCustomAPI1Values.put("methodname",
						"String concat(String)");
				actionCustomAPI1Values.put("return", "$filename");
				actionCustomAPI1Values.put("name", "1");
				actionCustomAPI1Values.put("type", "java.lang.String");
				actionCustomAPI1Values.put("value", "Statics"
						+ sendQueue);
				actionCustomAPI1Values.put("classvariable", "$temp");
				actionCustomAPI1Values.put("constructors", "");

				actions.add("ActionCustomAPI1~"+actionCustomAPI1Values);

				// Here $path starts as "_ICM". The next action names $bo_name as class variable
				// and $path as argument, reversing the outgoing order, so "ACC" yields "ACC_ICM".
				HashMap actionInitialize1Values = new HashMap();
				actionInitialize1Values.put("variable", "$path");
				actionInitialize1Values.put("initvalue", "_ICM");
				actionInitialize1Values.put("Description", "");
				actionInitialize1Values.put("Notes", "");
				actionInitialize1Values.put("rettype", "$path");

				actions.add("ActionInitialize1~"+actionInitialize1Values);

				HashMap actionCustomAPI2Values = new HashMap();
				actionCustomAPI2Values.put("notes", "");
				actionCustomAPI2Values.put("description", "");
				actionCustomAPI2Values.put("classname", "java.lang.String");
				actionCustomAPI2Values.put("methodname",
						"String concat(String)");
				actionCustomAPI2Values.put("return", "$path");
				actionCustomAPI2Values.put("name", "1");
				actionCustomAPI2Values.put("type", "java.lang.String");
				actionCustomAPI2Values.put("value", "$path");
				actionCustomAPI2Values.put("classvariable", "$bo_name");
				actionCustomAPI2Values.put("constructors", "");

				actions.add("ActionCustomAPI2~"+actionCustomAPI2Values);

				Element startNodeElem = logObject.startNode("1", "Reterive Service Info", "Start node",
						"11", "27", "5", actions);
				nodesElem.appendChild(startNodeElem);

				//task Node - 2
				ArrayList taskNodeActions = new ArrayList();
				// Applies substring(17) to $bo_incoming_msg in place. A 30-character response
				// keeps its last 13 characters.
				HashMap actionCustomAPI3Values = new HashMap();
				actionCustomAPI3Values.put("notes", "");
				actionCustomAPI3Values.put("description", "");
				actionCustomAPI3Values.put("classname", "java.lang.String");
				actionCustomAPI3Values.put("methodname",
						"String substring(int)");
				actionCustomAPI3Values.put("return", "$bo_incoming_msg");
				actionCustomAPI3Values.put("name", "1");
				actionCustomAPI3Values.put("type", "int");
				actionCustomAPI3Values.put("value", "17");
				actionCustomAPI3Values.put("classvariable", "$bo_incoming_msg");
				actionCustomAPI3Values.put("constructors", "");

				taskNodeActions.add("ActionCustomAPI0~"+actionCustomAPI3Values);

				// This trace write records $bo_incoming_msg with the same system, channel,
				// timestamp, number and path settings as the outgoing trace write.
				HashMap actionWriteToFile0Values = new HashMap();
				actionWriteToFile0Values.put("System", serviceName);
				actionWriteToFile0Values.put("WFVariable", "$bo_incoming_msg");
				actionWriteToFile0Values.put("DLChannel", serviceName);
				actionWriteToFile0Values.put("timeStamp", "$date_time");
				actionWriteToFile0Values.put("logType", "Trace");
				actionWriteToFile0Values.put("messagetype", "");
				actionWriteToFile0Values.put("ismpno", "$bo_icm_no");
				actionWriteToFile0Values.put("logFlag", "T");
				actionWriteToFile0Values.put("path", "$path");
				actionWriteToFile0Values.put("notes", "");
				actionWriteToFile0Values.put("description", "");
				actionWriteToFile0Values.put("loggerType", "");
				actionWriteToFile0Values.put("logMessage", "");


				taskNodeActions.add("ActionWriteToFileValues0~"+actionWriteToFile0Values);

				Element taskNode = logObject.taskNode("2", "Text Logging", "Task node", "265",
						"103", "17", taskNodeActions);
				nodesElem.appendChild(taskNode);

				// Decision Node - 5
				Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126",
						"", "#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
				// From decision 5 onward, the node ids, coordinates and conditions repeat the
				// outgoing workflow exactly, so a change to the graph in one method has to be
				// repeated in the other.
				nodesElem.appendChild(decisionNode1);

				ArrayList taskNode1Actions = new ArrayList();
				HashMap actionWriteToFile1Values = new HashMap();
				actionWriteToFile1Values.put("System", "");
				actionWriteToFile1Values.put("WFVariable", "$bo_incoming_msg");
				actionWriteToFile1Values.put("DLChannel", serviceName);
				actionWriteToFile1Values.put("timeStamp", "$date_time");
				actionWriteToFile1Values.put("logType", "HB");
				actionWriteToFile1Values.put("messagetype", "");
				actionWriteToFile1Values.put("ismpno", "");
				actionWriteToFile1Values.put("logFlag", "T");
				actionWriteToFile1Values.put("path", "$path");
				actionWriteToFile1Values.put("notes", "");
				actionWriteToFile1Values.put("description", "");
				actionWriteToFile1Values.put("loggerType", "");
				actionWriteToFile1Values.put("logMessage", "");

				taskNode1Actions.add("ActionWriteToFileValues0~"+actionWriteToFile1Values);

				Element taskNodeElem1 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", taskNode1Actions);
				nodesElem.appendChild(taskNodeElem1);

				//Done Node - 7
				Element doneNodeElem = logObject.doneNode("7", "Done", "", "294", "41", "");
				nodesElem.appendChild(doneNodeElem);

				//Decision 8
				Element decisionNodeElem = logObject.decisionNode("8", "Text Log ?", "", "153", "252",
						"","#bo_text_log_status# .equals(\"Y\")", "14", "16");
				nodesElem.appendChild(decisionNodeElem);

				//Decision 10
				Element decisionNodeElem1 = logObject.decisionNode("10", "Statics Text Log ?", "",
						"426", "311", "","#bo_statistics_status# .equals(\"T\")", "19", "21");
				nodesElem.appendChild(decisionNodeElem1);

				//Decision 12
				Element decisionNodeElem2 = logObject.decisionNode("12", "Statics DB Log?", "",
						"725", "311", "","#bo_statistics_status# .equals(\"D\")", "23", "13");
				nodesElem.appendChild(decisionNodeElem2);

				//Done Node -13
				Element doneNodeElem2 = logObject.doneNode("13", "Done", "", "895", "310", "");
				nodesElem.appendChild(doneNodeElem2);

				//Decision 14
				Element decisionNodeElem3 = logObject.decisionNode("14", "WF Text Log?", "", "203",
						"157", "","#bo_wf_text_log_status# .equals(\"Y\")", "2", "16");
				nodesElem.appendChild(decisionNodeElem3);

				//Join node - 16
				Element joinNodeElem = logObject.ortNode("16", "Or", "", "286", "242", "17", "8",
						"14");
				nodesElem.appendChild(joinNodeElem);

				//Join Node - 17
				Element joinNodeElem1 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16",
						"2");
				// Join 17 again gathers join 16 and task 2 before the statistics check at node 10.
				nodesElem.appendChild(joinNodeElem1);

				//Decision 19
				Element decisionNodeElem4 = logObject.decisionNode("19", "WF Statics Text?", "",
						"477", "219", "","#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
				nodesElem.appendChild(decisionNodeElem4);

				//Task node - 20
				HashMap actionCallProgramValues = new HashMap();
				ArrayList callProgramList = new ArrayList();

				// These are the same eight #-separated name@type@value triples as in the outgoing
				// workflow, except that message takes $bo_incoming_msg.
				String args ="fileName@java.lang.String@$filename"
						+ "#"
						+ "bo_icm_no@java.lang.String@$bo_icm_no"
						+ "#"
						+ "message@java.lang.String@$bo_incoming_msg"
						+ "#"
						+ "serviceId@java.lang.String@$bo_service_id"
						+ "#"
						+ "bo_id@java.lang.String@$bo_id"
						+"#"
						+ "bo_error_code@java.lang.String@$bo_error_code"
						+ "#"
						+ "bo_name@java.lang.String@$bo_name"
						+ "#"
						+ "path@java.lang.String@$path";

				actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
				actionCallProgramValues.put("method", "writeToFile");
				actionCallProgramValues.put("return", "");
				actionCallProgramValues.put("notes", "");
				actionCallProgramValues.put("description", "");
				actionCallProgramValues.put("arguments", args);

				callProgramList.add("ActionCallProgram0~"+actionCallProgramValues);

				Element taskNodeElem2 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)",
						"", "568", "128", "22", callProgramList);
				nodesElem.appendChild(taskNodeElem2);

				//Join node - 21
				Element joinNodeElem2 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19",
						"10");
				nodesElem.appendChild(joinNodeElem2);

				//Join node - 22
				Element joinNodeElem3 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21",
						"20");
				// Join 22 again sends both statistics text paths on to decision 12.
				nodesElem.appendChild(joinNodeElem3);

				//Decision Node -23
				Element decisionNodeElem5 = logObject.decisionNode("23", "WF Statics DB Log?", "",
						"778", "237", "","#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");
				nodesElem.appendChild(decisionNodeElem5);

				//Task Node - 24
				ArrayList actionQueryBuilderValues = new ArrayList();

				HashMap actionQueryBuilder1 = new HashMap();
				// This inserts into TBL_ATM_FIN_TOPIC3_IN with RES_MSG in fourth position, paired
				// with #bo_incoming_msg#. The other eight columns and values match the outgoing
				// insert.
				actionQueryBuilder1.put("variable","INSERT INTO TBL_ATM_FIN_TOPIC3_IN(BO_SEQ_ID|SERVICE_ID|ICM_NO|RES_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP)"
						+ " VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_incoming_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
				actionQueryBuilder1.put("rettype", "$insertResult");
				actionQueryBuilder1.put("variable1", "insert");
				actionQueryBuilder1.put("dataBaseName", icmDatabaseName);
				actionQueryBuilder1.put("userName", icmDBUsername);
				actionQueryBuilder1.put("password", icmDBPassword);
				actionQueryBuilder1.put("url", icmDBUrl);
				actionQueryBuilder1.put("dataSource", icmDatasourceName);
				actionQueryBuilder1.put("dsnbased", "No");
				actionQueryBuilder1.put("description", " ");
				actionQueryBuilder1.put("notes", " ");
				actionQueryBuilder1.put("driver", " ");


				actionQueryBuilderValues.add("ActionQueryBuilder1~"+actionQueryBuilder1);

				Element taskNodeElem3 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843",
						"168", "27", actionQueryBuilderValues);
				nodesElem.appendChild(taskNodeElem3);


				//Done node- 26
				Element doneNodeElem3 = logObject.doneNode("26", "Done", "", "927", "236", "");
				nodesElem.appendChild(doneNodeElem3);

				//Done node -27
				Element doneNodeElem4 = logObject.doneNode("27", "Done", "", "997", "170", "");
				nodesElem.appendChild(doneNodeElem4);

				//Variable Node
				Element variablesElem = document.createElement("variables");
				workflowElem.appendChild(variablesElem);

				// Same 20 declarations as in the outgoing workflow, with bo_incoming_msg in place
				// of bo_outgoing_msg.
				variablesElem.appendChild(logObject.getVariables("bo_error_code", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_id", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_name", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_incoming_msg", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_service_id", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_stage", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_statistics_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_text_log_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_wf_statics_log_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_wf_text_log_status", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bt_heartbeat_flag", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("date_time", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("filename", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("icm_msg_no", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("path", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("temp", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String", ""));
				variablesElem.appendChild(logObject.getVariables("insertResult", "java.lang.Integer", ""));


				//Common Node
				Element variablemappingelem = document.createElement("variablemapping");
				workflowElem.appendChild(variablemappingelem);

				Element rowsetmappingelem = document.createElement("rowsetmapping");
				workflowElem.appendChild(rowsetmappingelem);

				Element ccbmappingelem = document.createElement("ccbmapping");
				workflowElem.appendChild(ccbmappingelem);

				Element ormappingelem = document.createElement("ormapping");
				workflowElem.appendChild(ormappingelem);

				Element customelem = document.createElement("custom");
				workflowElem.appendChild(customelem);

				//Exception Node
				Element exceptionHandElem =document.createElement("exception");
				workflowElem.appendChild(exceptionHandElem);

				Element categorylistelem = document.createElement("categorylist");
				exceptionHandElem.appendChild(categorylistelem);

				Element handlerlist = document.createElement("handlerlist");
				exceptionHandElem.appendChild(handlerlist);

				//Parameter Node
				Element parameterelem =document.createElement("parameter");
				workflowElem.appendChild(parameterelem);

				// Written under fileName, so the file's name follows the send queue.
				transformToXML(fileName);


			} catch (ParserConfigurationException e) {
				// As in the outgoing workflow, a configuration failure only prints the stack trace
				// and leaves no file.
				e.printStackTrace();
			}
		}

	}

}
