/*
 * Builds workflow definition XML documents for a JMS service and writes them to disk: a listener
 * workflow, a dispatcher workflow, and outbound and inbound logging workflows. Each generator
 * first computes a target path and does nothing when a file already exists there. Otherwise it
 * calls generateRepository, builds a DOM tree under one Workflow root (header, nodes linked by id,
 * variables, then fixed trailing sections) and hands a file name to transformToXML. The DOM
 * objects, naming fields, queue names, database settings and repositoryManager are inherited state
 * shared across calls. The argument-taking constructor must run first so those names are set
 * before any generator reads them.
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
 * JMS variant of ICMBaseInterface that overrides four workflow generators. The logging generators
 * delegate node construction to CreateWorkflows; the listener and dispatcher build their nodes
 * directly on the inherited document.
 */
public class ICMJMSInterface extends ICMBaseInterface{
	
	/**
	 * Output file name, set by the dispatcher and both logging generators just before building and
	 * passed to transformToXML at the end; the listener generator does not use it.
	 */
	private String fileName;
	
	/**
	 * Default Constructor.
	 */
	public ICMJMSInterface() {
		// Only prepares an empty DOM document. It does not pass service, protocol or queue values
		// to the superclass and does not set the project, module or builder names, so those keep
		// whatever the base class gives them.
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();

		} catch (ParserConfigurationException e) {
			// On a parser configuration failure the stack trace is printed and construction still
			// completes, leaving builder and document as the base class holds them.
			e.printStackTrace();
		}
	}

	/**
	 * Passes the five connection values to the superclass, creates an empty document and derives
	 * the repository names. For serviceName "ATM" this gives projectName "ATM", moduleName
	 * "ATM_MODULE" and builderName "PB".
	 */
	public ICMJMSInterface(String serviceName, String protocol, String sendQueue, String receiveQueue, String mode) {
		super(serviceName, protocol, sendQueue, receiveQueue, mode);

		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}

		// The project name is the service name, so the dispatcher workflow name built later from
		// projectName also carries the service name.
		projectName = serviceName;
		moduleName = projectName + "_" + "MODULE";
		builderName = "PB";

		// The repository manager receives the three names here, before any generator runs
		// generateRepository or reads package and workflow ids from it.
		repositoryManager.setProjectName(projectName);
		repositoryManager.setModuleName(moduleName);
		repositoryManager.setBuilderName(builderName);


	}
	

	/**
	 * Builds a three-node workflow named serviceName + "_DLInterface": Start (id 1) leads to a
	 * "JMS Listener" task (id 2), which leads to Done (id 3). It writes into the document created
	 * by the constructor rather than creating a new one.
	 */
	@Override
	public void generateDLListenerWorkflow() {
		workflowName = serviceName + "_DLInterface";
		// The current workflowXMLPath is extended with the package folder, the platform file
		// separator and the file name, then stored back. With workflowXMLPath "out/", packageName
		// "pkg" and serviceName "ATM" on a "/" system this gives "out/pkg/ATM_DLInterface.xml".
		workflowXMLPath = (workflowXMLPath + packageName + System
				.getProperty("file.separator") + workflowName + ".xml");

		// An existing file at the computed path means nothing is generated, so an existing
		// workflow file is not overwritten.
		if (new File(workflowXMLPath).exists() == false) {

			// Runs before the header is written because the template id and template definition id
			// below are read from repositoryManager after this call.
			generateRepository();
			// Workflow is not existing

			Element workflow = document.createElement("Workflow");
			// The version attributes are fixed at major 1, minor 0, build 0 in every generator in
			// this class.
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			document.appendChild(workflow);

			// Header children are written in the same order by every generator here; most are
			// empty, and only buildertype, the two ids and the two template names carry values.
			createXMLNode("name", "", workflow);
			createXMLNode("buildertype", builderName, workflow);
			createXMLNode("effective", "", workflow);
			createXMLNode("changedby", "", workflow);
			createXMLNode("changeddate", "", workflow);
			createXMLNode("notes", "", workflow);
			createXMLNode("idexpression", "", workflow);
			createXMLNode("active", "", workflow);
			// The numeric package id is turned into text with String.valueOf, so an id of 42 is
			// written as "42".
			createXMLNode("templateid",
					String.valueOf(repositoryManager.getPackageId()), workflow);
			createXMLNode("templatename", packageName, workflow);
			createXMLNode("templatedefid",
					String.valueOf(repositoryManager.getWorkflowId()), workflow);
			createXMLNode("templatedefname", workflowName, workflow);

			// Nodes
			Element nodes = createXMLNode("nodes", "", workflow);

			// Start Node
			Element start = createXMLNode("Start", "", nodes);
			// Node ids are strings, and each "next" entry refers to one of them: Start (1) names
			// 2, the task names 3. Renumbering a node means changing every next that points at it.
			createXMLNode("id", "1", start);
			createXMLNode("name", "Start", start);
			createXMLNode("notes", "Start node", start);
			createXMLNode("x", "111", start);
			createXMLNode("y", "52", start);
			createXMLNode("auto", "", start);

			// The element returned by createXMLNode is used as the parent for the following child,
			// which is how the nesting nexts/next is formed.
			Element nexts1 = createXMLNode("nexts", "", start);
			createXMLNode("next", "2", nexts1);

			createXMLNode("actions", "", start);

			// The three nodes of this workflow get their handler block from
			// createDefaultNodeHandler; the dispatcher generator builds its handler blocks element
			// by element instead.
			createDefaultNodeHandler(start);

			// Task Node

			Element task1 = createXMLNode("Task", "", nodes);
			createXMLNode("disabled", "no", task1);
			createXMLNode("id", "2", task1);
			createXMLNode("name", "JMS Listener", task1);
			createXMLNode("notes", "Task node", task1);
			createXMLNode("x", "194", task1);
			createXMLNode("y", "124", task1);

			Element nexts2 = createXMLNode("nexts", "", task1);
			createXMLNode("next", "3", nexts2);

			// The actions block holds the phases created, activated, executed and markeddone; the
			// listener action sits only under activated, and the other phases stay empty.
			Element actions1 = createXMLNode("actions", "", task1);
			createXMLNode("created", "", actions1);
			Element activated1 = createXMLNode("activated", "", actions1);
			// The listener action is tagged with service type JMS and the configured service name;
			// notes and description are a single space rather than empty text.
			Element ActionServerListener1 = createXMLNode(
					"ActionServerListener", "", activated1);
			createXMLNode("serviceType", "JMS", ActionServerListener1);
			createXMLNode("serviceName", this.serviceName, ActionServerListener1);
			createXMLNode("notes", " ", ActionServerListener1);
			createXMLNode("description", " ", ActionServerListener1);
			createXMLNode("executed", "", actions1);
			createXMLNode("markeddone", "", actions1);

			createDefaultNodeHandler(task1);

			// Done Node
			Element done = createXMLNode("Done", "", nodes);

			createXMLNode("id", "3", done);
			createXMLNode("name", "Done", done);
			createXMLNode("notes", "Done node", done);
			createXMLNode("x", "295", done);
			createXMLNode("y", "180", done);

			createXMLNode("actions", "", done);

			createDefaultNodeHandler(done);

			// The trailing sections follow the nodes in a fixed order. They are all empty here, so
			// this workflow declares no variables.
			createXMLNode("variables", "", workflow);
			createXMLNode("variablemapping", "", workflow);
			createXMLNode("rowsetmapping", "", workflow);
			createXMLNode("ccbmapping", "", workflow);
			createXMLNode("ormapping", "", workflow);
			createXMLNode("custom", "", workflow);

			Element exception = createXMLNode("exception", "", workflow);
			createXMLNode("categorylist", "", exception);
			createXMLNode("handlerlist", "", exception);

			createXMLNode("parameter", "", workflow);

			// transformToXML receives only the file name; the folder in workflowXMLPath is not
			// passed with it.
			transformToXML(workflowName + ".xml");

		}
	}
	
	/**
	 * Runs the superclass version first and then, if no file exists at the computed path, builds a
	 * Start (1) → "JMS Dispatcher" task (2) → Done (3) workflow named projectName +
	 * "_BODispatcher" in a fresh document.
	 */
	@Override
	public void generateBODispatcherWorkflow() {
		super.generateBODispatcherWorkflow();
		workflowXMLPath = (workflowXMLPath + packageName + System
				.getProperty("file.separator") + workflowName + ".xml");

		if (new File(workflowXMLPath).exists() == false) {

			try {

				// A DOM Document accepts a single document element, so a new document is needed
				// before another Workflow root can be appended on this instance.
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
	
				// The name is set before generateRepository and before fileName, because both
				// depend on it. With projectName "ATM" the workflow is "ATM_BODispatcher" and the
				// file is "ATM_BODispatcher.xml".
				workflowName = projectName + "_BODispatcher";
	
				generateRepository();
				fileName = workflowName + ".xml";
			
				Element workflow = document.createElement("Workflow");
				workflow.setAttribute("major-version", "1");
				workflow.setAttribute("minor-version", "0");
				workflow.setAttribute("build-number", "0");
				document.appendChild(workflow);
	
				createXMLNode("name", "", workflow);
				createXMLNode("buildertype", builderName, workflow);
				createXMLNode("effective", "", workflow);
				createXMLNode("changedby", "", workflow);
				createXMLNode("changeddate", "", workflow);
				createXMLNode("notes", "", workflow);
				createXMLNode("idexpression", "", workflow);
				createXMLNode("active", "", workflow);
				createXMLNode("templateid",
						String.valueOf(repositoryManager.getPackageId()), workflow);
				createXMLNode("templatename", packageName, workflow);
				createXMLNode("templatedefid",
						String.valueOf(repositoryManager.getWorkflowId()), workflow);
				createXMLNode("templatedefname", workflowName, workflow);
	
				// From here the nodes are created with document.createElement and appendChild
				// directly rather than through createXMLNode.
				Element nodes = document.createElement("nodes");
				workflow.appendChild(nodes);
	
				Element startNode = document.createElement("Start");
				nodes.appendChild(startNode);
	
				createXMLNode("id", "1", startNode);
				createXMLNode("name", "Start", startNode);
				createXMLNode("x", "121", startNode);
				createXMLNode("y", "118", startNode);
				createXMLNode("auto", "", startNode);
	
				Element nexts1 = document.createElement("nexts");
				startNode.appendChild(nexts1);
	
				createXMLNode("next", "2", nexts1);
	
				createXMLNode("actions", "", startNode);
	
				// The handler block is built inline: an empty name and category, then
				// commitactions and rollbackactions, each holding empty actions and actiontype.
				// The same shape is repeated for the task and Done nodes; the variable named
				// communications holds the commitactions element.
				Element handler = document.createElement("handler");
				startNode.appendChild(handler);
	
				createXMLNode("name", "", handler);
				createXMLNode("category", "", handler);
	
				Element communications = document.createElement("commitactions");
				handler.appendChild(communications);
	
				createXMLNode("actions", "", communications);
				createXMLNode("actiontype", "", communications);
	
				Element rollbackactions = document
						.createElement("rollbackactions");
				handler.appendChild(rollbackactions);
	
				createXMLNode("actions", "", rollbackactions);
				createXMLNode("actiontype", "", rollbackactions);
	
				Element taskNode = document.createElement("Task");
				nodes.appendChild(taskNode);
	
				createXMLNode("disabled", "no", taskNode);
				createXMLNode("id", "2", taskNode);
				createXMLNode("name", "JMS Dispatcher", taskNode);
				createXMLNode("notes", "Task Node", taskNode);
				createXMLNode("x", "201", taskNode);
				createXMLNode("y", "188", taskNode);
	
				Element nexts2 = document.createElement("nexts");
				taskNode.appendChild(nexts2);
	
				createXMLNode("next", "3", nexts2);
	
				Element actions = document.createElement("actions");
				taskNode.appendChild(actions);
	
				createXMLNode("created", "", actions);
	
				Element activated = document.createElement("activated");
				actions.appendChild(activated);
	
				// The dispatcher action names the JMS service type and the configured service,
				// with an empty input element.
				Element actionServerDispatcher = document
						.createElement("ActionServerDispatcher");
				activated.appendChild(actionServerDispatcher);
	
				createXMLNode("serviceType", "JMS", actionServerDispatcher);
				createXMLNode("serviceName", this.serviceName,
						actionServerDispatcher);
				createXMLNode("input", "", actionServerDispatcher);
				createXMLNode("notes", "", actionServerDispatcher);
				createXMLNode("description", "", actionServerDispatcher);
				// executed and markeddone are added to the task's actions block after activated,
				// so they become siblings of activated.
				createXMLNode("executed", "", actions);
				createXMLNode("markeddone", "", actions);
	
				Element handlerTaskNode = document.createElement("handler");
				taskNode.appendChild(handlerTaskNode);
	
				createXMLNode("name", "", handlerTaskNode);
				createXMLNode("category", "", handlerTaskNode);
	
				Element communicationsTaskNode = document
						.createElement("commitactions");
				handlerTaskNode.appendChild(communicationsTaskNode);
	
				createXMLNode("actions", "", communicationsTaskNode);
				createXMLNode("actiontype", "", communicationsTaskNode);
	
				Element rollbackactionsTaskNode = document
						.createElement("rollbackactions");
				handlerTaskNode.appendChild(rollbackactionsTaskNode);
	
				createXMLNode("actions", "", rollbackactionsTaskNode);
				createXMLNode("actiontype", "", rollbackactionsTaskNode);
	
				Element doneNode = document.createElement("Done");
				nodes.appendChild(doneNode);
	
				createXMLNode("id", "3", doneNode);
				createXMLNode("name", "Done", doneNode);
				createXMLNode("notes", "Done node", doneNode);
				createXMLNode("x", "282", doneNode);
				createXMLNode("y", "245", doneNode);
	
				createXMLNode("actions", "", doneNode);
	
				Element handlerDoneNode = document.createElement("handler");
				doneNode.appendChild(handlerDoneNode);
	
				createXMLNode("name", "", handlerDoneNode);
				createXMLNode("category", "", handlerDoneNode);
	
				Element communicationsDoneNode = document
						.createElement("commitactions");
				handlerDoneNode.appendChild(communicationsDoneNode);
	
				createXMLNode("actions", "", communicationsDoneNode);
				createXMLNode("actiontype", "", communicationsDoneNode);
	
				Element rollbackactionsDoneNode = document
						.createElement("rollbackactions");
				handlerDoneNode.appendChild(rollbackactionsDoneNode);
	
				createXMLNode("actions", "", rollbackactionsDoneNode);
				createXMLNode("actiontype", "", rollbackactionsDoneNode);
	
				// Variables Section Starts Here
				Element variables = createXMLNode("variables", "", workflow);
	
				// The dispatcher declares one workflow variable, correlationid, of type
				// java.lang.String, with mode, uitype, expression and notes left empty.
				Element variable3 = document.createElement("variable");
				variables.appendChild(variable3);
	
				createXMLNode("name", "correlationid", variable3);
				createXMLNode("type", "java.lang.String", variable3);
				createXMLNode("mode", "", variable3);
				createXMLNode("uitype", "", variable3);
				createXMLNode("expression", "", variable3);
				createXMLNode("notes", "", variable3);
	
				createXMLNode("variablemapping", "", workflow);
				createXMLNode("rowsetmapping", "", workflow);
				createXMLNode("ccbmapping", "", workflow);
				createXMLNode("ormapping", "", workflow);
				createXMLNode("custom", "", workflow);
	
				Element exception = document.createElement("exception");
				workflow.appendChild(exception);
	
				createXMLNode("categorylist", "", exception);
				createXMLNode("handlerlist", "", exception);
				// parameter is appended to the workflow root, not to exception, even though it
				// follows the exception children here.
				createXMLNode("parameter", "", workflow);
	
				transformToXML(fileName);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void generateLoggingWorkflow_OUT() {
		
		// The outbound name uses receiveQueue, while the inbound generator uses sendQueue. With
		// receiveQueue "Q1" the workflow is "BO_Q1_OUT_LOG" and the file is "BO_Q1_OUT_LOG.xml".
		workflowName = "BO_" + receiveQueue + "_OUT_LOG";
		workflowXMLPath = (workflowXMLPath + packageName + System
		.getProperty("file.separator") + workflowName + ".xml");
		
		if (new File(workflowXMLPath).exists() == false) {
			try{
			 factory = DocumentBuilderFactory.newInstance();
			 builder = factory.newDocumentBuilder();
			 document = builder.newDocument();
			
			// CreateWorkflows is given this same document, so the elements it returns belong to
			// it; DOM rejects appending a node created by a different document.
			CreateWorkflows logObject = new CreateWorkflows(document);
			
			fileName = workflowName + ".xml";
			
			generateRepository();
			
			Element workflow = document.createElement("Workflow");
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			document.appendChild(workflow);
			
			createXMLNode("name", "", workflow);
			createXMLNode("buildertype", builderName, workflow);
			createXMLNode("effective", "", workflow);
			createXMLNode("changedby", "", workflow);
			createXMLNode("changeddate", "", workflow);
			createXMLNode("notes", "", workflow);
			createXMLNode("idexpression", "", workflow);
			createXMLNode("active", "", workflow);
			createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
			createXMLNode("templatename", packageName, workflow);
			createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()), workflow);
			createXMLNode("templatedefname", workflowName, workflow);
			
			
			Element nodes = document.createElement("nodes");
			workflow.appendChild(nodes);
			
			
			// Each entry is an action key, a "~" separator and the HashMap's toString text, for
			// example "ActionTimeStamp0~{...}". HashMap iteration order is unspecified, so the
			// key=value pairs inside the braces are not guaranteed to be in insertion order.
			ArrayList<String> actions = new ArrayList<String>();
			
			//Activity-1 Starts Here
			
			HashMap<String, String> actionRetrieveServiceInfoValues = new HashMap<String, String>();

			// The first start action is marked as a BO Request over JMS for the configured
			// service, with $bo_outgoing_msg as its message variable.
			actionRetrieveServiceInfoValues.put("serviceType", "BO");
			actionRetrieveServiceInfoValues.put("messageType", "Request");
			actionRetrieveServiceInfoValues.put("protocolType", "JMS");
			actionRetrieveServiceInfoValues.put("serviceName", serviceName);
			actionRetrieveServiceInfoValues.put("message", "$bo_outgoing_msg");
			actionRetrieveServiceInfoValues.put("notes", "");
			actionRetrieveServiceInfoValues.put("description", "");
			
			actions.add("ActionRetrieveServiceInfoValues0" + "~" + actionRetrieveServiceInfoValues);
			
			//Activity-2 Starts Here
			
			HashMap<String, String> actionTimeStamp0Values = new HashMap<String, String>();
			
			// The timestamp goes into $date_time using the pattern d-MMM-yyyy, which has day,
			// month and year and no time of day.
			actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy");
			actionTimeStamp0Values.put("VariableName", "$date_time");
			actionTimeStamp0Values.put("notes", "");
			actionTimeStamp0Values.put("description", "");
			
			actions.add("ActionTimeStamp0" + "~" + actionTimeStamp0Values);
			
			//Activity-3 Starts Here

			HashMap<String, String> actionInitialize0Values = new HashMap<String, String>();

			// Activities 3 to 5 build the statistics file name. $temp starts as "ICM", becomes
			// $temp.concat($bo_name), and then $filename is $temp.concat("Statics" +
			// receiveQueue). With bo_name "ORD" and receiveQueue "Q1" this gives "ICMORD", then
			// "ICMORDStaticsQ1".
			actionInitialize0Values.put("variable", "$temp");
			actionInitialize0Values.put("initvalue", "ICM");
			actionInitialize0Values.put("Description", "");
			actionInitialize0Values.put("Notes", "");
			actionInitialize0Values.put("rettype", "$temp");
			
			actions.add("ActionInitialize0" + "~" + actionInitialize0Values);
			
			//Activity-4 Starts Here
			
			HashMap<String, String> actionCustomAPI0Values = new HashMap<String, String>();
			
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
			
			actions.add("ActionCustomAPI0" + "~" + actionCustomAPI0Values);
			
			//Activity-5 Starts Here
			
			HashMap<String, String> actionCustomAPI1Values = new HashMap<String, String>();

			actionCustomAPI1Values.put("notes", "");
			actionCustomAPI1Values.put("description", "");
			actionCustomAPI1Values.put("classname", "java.lang.String");
			actionCustomAPI1Values.put("methodname", "String concat(String)");
			actionCustomAPI1Values.put("return", "$filename");
			actionCustomAPI1Values.put("name", "1");
			actionCustomAPI1Values.put("type", "java.lang.String");
			// The queue name is joined now, at generation time, so it is written into the workflow
			// as literal text. A null receiveQueue would be written as "Staticsnull" by Java
			// string concatenation.
			actionCustomAPI1Values.put("value", "Statics" + receiveQueue);
			actionCustomAPI1Values.put("classvariable", "$temp");
			actionCustomAPI1Values.put("constructors", "");
			
			actions.add("ActionCustomAPI1" + "~" + actionCustomAPI1Values);
			
			//Activity-6 Starts Here
			
			HashMap<String, String> actionInitialize1Values = new HashMap<String, String>();

			// Activities 6 and 7 build $path as "ICM_" concatenated with $bo_name, so bo_name
			// "ORD" gives "ICM_ORD".
			actionInitialize1Values.put("variable", "$path");
			actionInitialize1Values.put("initvalue", "ICM_");
			actionInitialize1Values.put("Description", "");
			actionInitialize1Values.put("Notes", "");
			actionInitialize1Values.put("rettype", "$path");
			
			actions.add("ActionInitialize1" + "~" + actionInitialize1Values);
			
			//Activity-7 Starts Here
			
			HashMap<String, String> actionCustomAPI2Values = new HashMap<String, String>();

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
			
			actions.add("ActionCustomAPI2" + "~" + actionCustomAPI2Values);
			
			// The start node gets id 1, the seven activities in the order they were added to the
			// list, and next id 5, the heartbeat decision.
			Element startNode = logObject.startNode("1", 
					"Reterive Service Info", 
					"Start node", "11", "27", "5", actions);
			
			nodes.appendChild(startNode);
			
			ArrayList<String> taskNodeActions = new ArrayList<String>();
			
			// The text logging task first applies substring(17) to $bo_outgoing_msg and stores the
			// result back into it, dropping the first 17 characters; a 25-character message keeps
			// its last 8.
			HashMap<String, String> actionCustomAPI3Values = new HashMap<String, String>();

			actionCustomAPI3Values.put("notes", "");
			actionCustomAPI3Values.put("description", "");
			actionCustomAPI3Values.put("classname", "java.lang.String");
			actionCustomAPI3Values.put("methodname", "String substring(int)");
			actionCustomAPI3Values.put("return", "$bo_outgoing_msg");
			actionCustomAPI3Values.put("name", "1");
			actionCustomAPI3Values.put("type", "int");
			actionCustomAPI3Values.put("value", "17");
			actionCustomAPI3Values.put("classvariable", "$bo_outgoing_msg");
			actionCustomAPI3Values.put("constructors", "");
			
			// The key "ActionCustomAPI0" is also used in the start node's list, but this entry
			// carries a different property map.
			taskNodeActions.add("ActionCustomAPI0" + "~" + actionCustomAPI3Values);
			
			HashMap<String, String> actionWriteToFile0Values = new HashMap<String, String>();

			// The text log entry uses logType Trace, flag T, the message variable, $bo_icm_no, the
			// shared $date_time and the $path built in the start node.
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
			
			taskNodeActions.add("ActionWriteToFileValues0" + "~" + actionWriteToFile0Values);

			// Task node 2 continues to id 17, the second Or join, rather than to a Done node.
			Element taskNode = logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17", taskNodeActions);

			nodes.appendChild(taskNode);
			
			// Decision 5 tests the heartbeat flag against "N" and branches to 6 (heartbeat
			// logging) or 8 (the text log check); names wrapped in # refer to workflow variables.
			Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126", "", "#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
			nodes.appendChild(decisionNode1);
			
			ArrayList<String> taskNode1Actions = new ArrayList<String>();
			
			// The heartbeat entry differs from the trace entry: System and ismpno are empty and
			// logType is HB.
			HashMap<String, String> actionWriteToFile1Values = new HashMap<String, String>();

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
			
			taskNode1Actions.add("ActionWriteToFileValues0" + "~" + actionWriteToFile1Values);

			// Heartbeat logging (6) leads directly to Done (7), so that branch skips every later
			// check.
			Element taskNode1 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", taskNode1Actions);

			nodes.appendChild(taskNode1);
			
			Element doneNode = logObject.doneNode("7", "Done", "", "294", "41", "");
			
			nodes.appendChild(doneNode);
			
			// Decision 8 branches to 14 or 16 on whether bo_text_log_status equals "Y".
			Element decisionNode2 = logObject.decisionNode("8", "Text Log ?", "", "153", "252", "", "#bo_text_log_status# .equals(\"Y\")", "14", "16");
			
			nodes.appendChild(decisionNode2);
			
			// Decisions 10 and 12 test the same bo_statistics_status against "T" and "D"; 12
			// branches to 23 or to Done 13.
			Element decisionNode3 = logObject.decisionNode("10", "Statics Text Log ?", "", "426", "311", "", "#bo_statistics_status# .equals(\"T\")", "19", "21");
			
			nodes.appendChild(decisionNode3);
			
			Element decisionNode4 = logObject.decisionNode("12", "Statics DB Log?", "", "725", "311", "", "#bo_statistics_status# .equals(\"D\")", "23", "13");
			
			nodes.appendChild(decisionNode4);
			
			Element doneNode1 = logObject.doneNode("13", "Done", "", "895", "310", "");
			
			nodes.appendChild(doneNode1);
			
			// Decision 14 branches either to text logging (2) or straight to join 16.
			Element decisionNode5 = logObject.decisionNode("14", "WF Text Log?", "", "203", "157", "", "#bo_wf_text_log_status# .equals(\"Y\")", "2" , "16");
			
			nodes.appendChild(decisionNode5);
			
			// The trailing two ids of an Or node are the nodes that lead into it: 16 receives from
			// 8 and 14 and continues to 17, and 17 receives from 16 and 2 and continues to 10.
			// Both the logged and unlogged paths therefore reach the statistics checks.
			Element joinNode1 = logObject.ortNode("16", "Or", "", "286", "242", "17", "8", "14");
			
			nodes.appendChild(joinNode1);
			
			Element joinNode2 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16", "2");
			
			nodes.appendChild(joinNode2);
			
			
			// Decision 19 branches to the call-program task 20 or to join 21.
			Element decisionNode6 = logObject.decisionNode("19", "WF Statics Text?", "", "477", "219", "", "#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
			
			nodes.appendChild(decisionNode6);
			
			
			// The call-program action names the ICMLogToFile class and its writeToFile method,
			// with an empty return.
			HashMap<String, String> actionCallProgramValues = new HashMap<String, String>();
			
			ArrayList<String> callProgramList = new ArrayList<String>();
			
			String args = "fileName@java.lang.String@$filename#bo_icm_no@java.lang.String@$bo_icm_no#message@java.lang.String@$bo_outgoing_msg#serviceId@java.lang.String@$bo_service_id#bo_id@java.lang.String@$bo_id#bo_error_code@java.lang.String@$bo_error_code#bo_name@java.lang.String@$bo_name#path@java.lang.String@$path";
			
			
			actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
			actionCallProgramValues.put("method", "writeToFile");
			actionCallProgramValues.put("return", "");
			actionCallProgramValues.put("notes", "");
			actionCallProgramValues.put("description", "");
			actionCallProgramValues.put("arguments", args);
			
			callProgramList.add("ActionCallProgram0" + "~" + actionCallProgramValues);
			
			// Task 20 continues to join 22.
			Element taskNode2 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128", "22", callProgramList);

			nodes.appendChild(taskNode2);
			
			// Join 21 receives from 19 and 10, and join 22 receives from 21 and 20 and continues
			// to 12, the statistics database decision.
			Element joinNode3 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19", "10");
			
			nodes.appendChild(joinNode3);
			
			Element joinNode4 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21", "20");
			
			nodes.appendChild(joinNode4);
			
			// Decision 23 branches to the database insert task 24 or to Done 26.
			Element decisionNode7 = logObject.decisionNode("23", "WF Statics DB Log?", "", "778", "237", "", "#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");

			nodes.appendChild(decisionNode7);
			
			ArrayList<String> actionQueryBuilderValues = new ArrayList<String>();
			
			HashMap<String, String> actionQueryBuilder1 = new HashMap<String, String>();

			// Column and value lists are separated with '|' instead of commas; HashMap.toString
			// puts ", " between entries, so a comma inside this value would look like an entry
			// boundary in the serialized text. The #name# placeholders are quoted as SQL string
			// literals, and the result goes into $insertResult.
			actionQueryBuilder1.put("variable", "INSERT INTO TBL_ATM_FIN_TOPIC2_OUT(BO_SEQ_ID|SERVICE_ID|ICM_NO|REQ_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP) VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_outgoing_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
			actionQueryBuilder1.put("rettype", "$insertResult");
			actionQueryBuilder1.put("variable1", "insert");
			// Connection details come from the inherited icm database fields. dsnbased is "No",
			// and description, notes and driver are a single space.
			actionQueryBuilder1.put("dataBaseName", icmDatabaseName);
			actionQueryBuilder1.put("userName", icmDBUsername);
			actionQueryBuilder1.put("password", icmDBPassword);
			actionQueryBuilder1.put("url", icmDBUrl);
			actionQueryBuilder1.put("dataSource", icmDatasourceName);
			actionQueryBuilder1.put("dsnbased", "No");
			actionQueryBuilder1.put("description", " ");
			actionQueryBuilder1.put("notes", " ");
			actionQueryBuilder1.put("driver", " ");
			
			actionQueryBuilderValues.add("ActionQueryBuilder1" + "~"
					+ actionQueryBuilder1);

			// Task 24 ends at Done 27.
			Element taskNode3 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843", "168", "27", actionQueryBuilderValues);

			nodes.appendChild(taskNode3);
			
			Element doneNode2 = logObject.doneNode("26", "Done", "", "927", "236", "");
			
			nodes.appendChild(doneNode2);
			
			Element doneNode3 = logObject.doneNode("27", "Done", "", "997", "170", "");
			
			nodes.appendChild(doneNode3);
			
			//Variables Section Starts Here
			
			Element variables = document.createElement("variables");
			// Each variable referenced with $ or inside #...# by the actions and expressions above
			// is declared here. All are java.lang.String except insertResult, which is
			// java.lang.Integer to hold the insert result.
			workflow.appendChild(variables);
			
			variables.appendChild(logObject.getVariables("bo_error_code", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_id", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_name", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_outgoing_msg", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_service_id", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_stage", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_statistics_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_text_log_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_wf_statics_log_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_wf_text_log_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bt_heartbeat_flag", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("date_time", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("filename", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("icm_msg_no", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("path", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("temp", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("insertResult", "java.lang.Integer", ""));
			
			//Variables Section Ends Here
			
			Element variablemapping = document.createElement("variablemapping");
			// The empty trailing sections are appended in the same order as in the other
			// generators.
			workflow.appendChild(variablemapping);
			
			Element rowsetmapping = document.createElement("rowsetmapping");
			workflow.appendChild(rowsetmapping);
			
			Element ccbmapping = document.createElement("ccbmapping");
			workflow.appendChild(ccbmapping);
			
			Element ormapping = document.createElement("ormapping");
			workflow.appendChild(ormapping);
			
			Element custom = document.createElement("custom");
			workflow.appendChild(custom);
			
			Element exception = document.createElement("exception");
			workflow.appendChild(exception);
			
			Element categorylist = document.createElement("categorylist");	
			exception.appendChild(categorylist);
			
			Element handlerlist = document.createElement("handlerlist");
			exception.appendChild(handlerlist);
			
			Element parameter = document.createElement("parameter");	
			workflow.appendChild(parameter);
			
			// The finished document is written under BO_<receiveQueue>_OUT_LOG.xml.
			transformToXML(fileName);
			}catch (ParserConfigurationException e) {
				// Only building the document builder throws this; a failure prints the trace and
				// writes no file.
				e.printStackTrace();
		}
	}

	}
	
	@Override
	public void generateLoggingWorkflow_IN() {
		
		// With sendQueue "Q2" the workflow is "BO_Q2_IN_LOG" and the output file is
		// "BO_Q2_IN_LOG.xml".
		workflowName = "BO_" + sendQueue + "_IN_LOG";
		workflowXMLPath = (workflowXMLPath + packageName + System
		.getProperty("file.separator") + workflowName + ".xml");
		
		if (new File(workflowXMLPath).exists() == false) {
			try{
			 factory = DocumentBuilderFactory.newInstance();
			 builder = factory.newDocumentBuilder();
			 document = builder.newDocument();
			
			// As in the outbound generator, CreateWorkflows must share this document so its
			// elements can be appended to nodes.
			CreateWorkflows logObject = new CreateWorkflows(document);
			
			fileName = workflowName + ".xml";
			
			generateRepository();
			
			Element workflow = document.createElement("Workflow");
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			document.appendChild(workflow);
			
			createXMLNode("name", "", workflow);
			createXMLNode("buildertype", builderName, workflow);
			createXMLNode("effective", "", workflow);
			createXMLNode("changedby", "", workflow);
			createXMLNode("changeddate", "", workflow);
			createXMLNode("notes", "", workflow);
			createXMLNode("idexpression", "", workflow);
			createXMLNode("active", "", workflow);
			createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
			createXMLNode("templatename", packageName, workflow);
			createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()), workflow);
			createXMLNode("templatedefname", workflowName, workflow);
			
			
			Element nodes = document.createElement("nodes");
			workflow.appendChild(nodes);
			
			
			ArrayList<String> actions = new ArrayList<String>();
			
			//Activity-1 Starts Here
			
			HashMap<String, String> actionRetrieveServiceInfoValues = new HashMap<String, String>();

			actionRetrieveServiceInfoValues.put("serviceType", "BO");
			// The message type here is Response, and the message variable is $bo_incoming_msg.
			actionRetrieveServiceInfoValues.put("messageType", "Response");
			actionRetrieveServiceInfoValues.put("protocolType", "JMS");
			actionRetrieveServiceInfoValues.put("serviceName", serviceName);
			actionRetrieveServiceInfoValues.put("message", "$bo_incoming_msg");
			actionRetrieveServiceInfoValues.put("notes", "");
			actionRetrieveServiceInfoValues.put("description", "");
			
			actions.add("ActionRetrieveServiceInfoValues0" + "~" + actionRetrieveServiceInfoValues);
			
			//Activity-2 Starts Here
			
			HashMap<String, String> actionTimeStamp0Values = new HashMap<String, String>();
			
			actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy");
			actionTimeStamp0Values.put("VariableName", "$date_time");
			actionTimeStamp0Values.put("notes", "");
			actionTimeStamp0Values.put("description", "");
			
			actions.add("ActionTimeStamp0" + "~" + actionTimeStamp0Values);
			
			//Activity-3 Starts Here

			HashMap<String, String> actionInitialize0Values = new HashMap<String, String>();

			actionInitialize0Values.put("variable", "$temp");
			actionInitialize0Values.put("initvalue", "ICM");
			actionInitialize0Values.put("Description", "");
			actionInitialize0Values.put("Notes", "");
			actionInitialize0Values.put("rettype", "$temp");
			
			actions.add("ActionInitialize0" + "~" + actionInitialize0Values);
			
			//Activity-4 Starts Here
			
			HashMap<String, String> actionCustomAPI0Values = new HashMap<String, String>();
			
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
			
			actions.add("ActionCustomAPI0" + "~" + actionCustomAPI0Values);
			
			//Activity-5 Starts Here
			
			HashMap<String, String> actionCustomAPI1Values = new HashMap<String, String>();

			actionCustomAPI1Values.put("notes", "");
			actionCustomAPI1Values.put("description", "");
			actionCustomAPI1Values.put("classname", "java.lang.String");
			actionCustomAPI1Values.put("methodname", "String concat(String)");
			actionCustomAPI1Values.put("return", "$filename");
			actionCustomAPI1Values.put("name", "1");
			actionCustomAPI1Values.put("type", "java.lang.String");
			// sendQueue is joined at generation time, so with bo_name "ORD" and sendQueue "Q2" the
			// file name becomes "ICMORDStaticsQ2".
			actionCustomAPI1Values.put("value", "Statics" + sendQueue);
			actionCustomAPI1Values.put("classvariable", "$temp");
			actionCustomAPI1Values.put("constructors", "");
			
			actions.add("ActionCustomAPI1" + "~" + actionCustomAPI1Values);
			
			//Activity-6 Starts Here
			
			HashMap<String, String> actionInitialize1Values = new HashMap<String, String>();

			actionInitialize1Values.put("variable", "$path");
			// $path starts as "_ICM". Activity 7 then uses $bo_name as the class variable and
			// $path as the argument, so bo_name "ORD" gives "ORD_ICM", the reverse of the outbound
			// "ICM_ORD".
			actionInitialize1Values.put("initvalue", "_ICM");
			actionInitialize1Values.put("Description", "");
			actionInitialize1Values.put("Notes", "");
			actionInitialize1Values.put("rettype", "$path");
			
			actions.add("ActionInitialize1" + "~" + actionInitialize1Values);
			
			//Activity-7 Starts Here
			
			HashMap<String, String> actionCustomAPI2Values = new HashMap<String, String>();

			actionCustomAPI2Values.put("notes", "");
			actionCustomAPI2Values.put("description", "");
			actionCustomAPI2Values.put("classname", "java.lang.String");
			actionCustomAPI2Values.put("methodname", "String concat(String)");
			actionCustomAPI2Values.put("return", "$path");
			actionCustomAPI2Values.put("name", "1");
			actionCustomAPI2Values.put("type", "java.lang.String");
			actionCustomAPI2Values.put("value", "$path");
			actionCustomAPI2Values.put("classvariable", "$bo_name");
			actionCustomAPI2Values.put("constructors", "");
			
			actions.add("ActionCustomAPI2" + "~" + actionCustomAPI2Values);
			
			// Start node 1 carries the seven inbound activities and leads to decision 5, as in the
			// outbound graph.
			Element startNode = logObject.startNode("1", 
					"Reterive Service Info", 
					"Start node", "11", "27", "5", actions);
			
			nodes.appendChild(startNode);
			
			ArrayList<String> taskNodeActions = new ArrayList<String>();
			
			HashMap<String, String> actionCustomAPI3Values = new HashMap<String, String>();

			actionCustomAPI3Values.put("notes", "");
			actionCustomAPI3Values.put("description", "");
			actionCustomAPI3Values.put("classname", "java.lang.String");
			// The same substring(17) step is applied to the incoming message, replacing
			// $bo_incoming_msg with the text after its first 17 characters.
			actionCustomAPI3Values.put("methodname", "String substring(int)");
			actionCustomAPI3Values.put("return", "$bo_incoming_msg");
			actionCustomAPI3Values.put("name", "1");
			actionCustomAPI3Values.put("type", "int");
			actionCustomAPI3Values.put("value", "17");
			actionCustomAPI3Values.put("classvariable", "$bo_incoming_msg");
			actionCustomAPI3Values.put("constructors", "");
			
			taskNodeActions.add("ActionCustomAPI0" + "~" + actionCustomAPI3Values);
			
			HashMap<String, String> actionWriteToFile0Values = new HashMap<String, String>();

			// The trace log entry writes $bo_incoming_msg with the same flag, timestamp and path
			// variables as the outbound one.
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
			
			taskNodeActions.add("ActionWriteToFileValues0" + "~" + actionWriteToFile0Values);

			Element taskNode = logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17", taskNodeActions);

			nodes.appendChild(taskNode);
			
			// The decision, task, join and Done nodes from here on repeat the outbound ids,
			// targets and conditions; a change to the graph in one generator has to be mirrored in
			// the other.
			Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126", "", "#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
			nodes.appendChild(decisionNode1);
			
			ArrayList<String> taskNode1Actions = new ArrayList<String>();
			
			HashMap<String, String> actionWriteToFile1Values = new HashMap<String, String>();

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
			
			taskNode1Actions.add("ActionWriteToFileValues0" + "~" + actionWriteToFile1Values);

			Element taskNode1 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", taskNode1Actions);

			nodes.appendChild(taskNode1);
			
			Element doneNode = logObject.doneNode("7", "Done", "", "294", "41", "");
			
			nodes.appendChild(doneNode);
			
			Element decisionNode2 = logObject.decisionNode("8", "Text Log ?", "", "153", "252", "", "#bo_text_log_status# .equals(\"Y\")", "14", "16");
			
			nodes.appendChild(decisionNode2);
			
			Element decisionNode3 = logObject.decisionNode("10", "Statics Text Log ?", "", "426", "311", "", "#bo_statistics_status# .equals(\"T\")", "19", "21");
			
			nodes.appendChild(decisionNode3);
			
			Element decisionNode4 = logObject.decisionNode("12", "Statics DB Log?", "", "725", "311", "", "#bo_statistics_status# .equals(\"D\")", "23", "13");
			
			nodes.appendChild(decisionNode4);
			
			Element doneNode1 = logObject.doneNode("13", "Done", "", "895", "310", "");
			
			nodes.appendChild(doneNode1);
			
			Element decisionNode5 = logObject.decisionNode("14", "WF Text Log?", "", "203", "157", "", "#bo_wf_text_log_status# .equals(\"Y\")", "2" , "16");
			
			nodes.appendChild(decisionNode5);
			
			Element joinNode1 = logObject.ortNode("16", "Or", "", "286", "242", "17", "8", "14");
			
			nodes.appendChild(joinNode1);
			
			Element joinNode2 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16", "2");
			
			nodes.appendChild(joinNode2);
			
			
			Element decisionNode6 = logObject.decisionNode("19", "WF Statics Text?", "", "477", "219", "", "#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
			
			nodes.appendChild(decisionNode6);
			
			
			HashMap<String, String> actionCallProgramValues = new HashMap<String, String>();
			
			ArrayList<String> callProgramList = new ArrayList<String>();
			
			// The same eight '#'-separated arguments as the outbound call, with the message
			// argument bound to $bo_incoming_msg.
			String args = "fileName@java.lang.String@$filename#bo_icm_no@java.lang.String@$bo_icm_no#message@java.lang.String@$bo_incoming_msg#serviceId@java.lang.String@$bo_service_id#bo_id@java.lang.String@$bo_id#bo_error_code@java.lang.String@$bo_error_code#bo_name@java.lang.String@$bo_name#path@java.lang.String@$path";
			
			
			actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
			actionCallProgramValues.put("method", "writeToFile");
			actionCallProgramValues.put("return", "");
			actionCallProgramValues.put("notes", "");
			actionCallProgramValues.put("description", "");
			actionCallProgramValues.put("arguments", args);
			
			callProgramList.add("ActionCallProgram0" + "~" + actionCallProgramValues);
			
			Element taskNode2 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128", "22", callProgramList);

			nodes.appendChild(taskNode2);
			
			Element joinNode3 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19", "10");
			
			nodes.appendChild(joinNode3);
			
			Element joinNode4 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21", "20");
			
			nodes.appendChild(joinNode4);
			
			Element decisionNode7 = logObject.decisionNode("23", "WF Statics DB Log?", "", "778", "237", "", "#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");

			nodes.appendChild(decisionNode7);
			
			ArrayList<String> actionQueryBuilderValues = new ArrayList<String>();
			
			HashMap<String, String> actionQueryBuilder1 = new HashMap<String, String>();

			// This inserts into the inbound table, storing the message in RES_MSG; the '|'
			// separators and quoted #name# placeholders match the outbound query.
			actionQueryBuilder1.put("variable", "INSERT INTO TBL_ATM_FIN_TOPIC3_IN(BO_SEQ_ID|SERVICE_ID|ICM_NO|RES_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP) VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_incoming_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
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
			
			actionQueryBuilderValues.add("ActionQueryBuilder1" + "~"
					+ actionQueryBuilder1);

			Element taskNode3 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843", "168", "27", actionQueryBuilderValues);

			nodes.appendChild(taskNode3);
			
			Element doneNode2 = logObject.doneNode("26", "Done", "", "927", "236", "");
			
			nodes.appendChild(doneNode2);
			
			Element doneNode3 = logObject.doneNode("27", "Done", "", "997", "170", "");
			
			nodes.appendChild(doneNode3);
			
			//Variables Section Starts Here
			
			Element variables = document.createElement("variables");
			workflow.appendChild(variables);
			
			// The inbound variable set matches the outbound one except that bo_incoming_msg
			// replaces bo_outgoing_msg.
			variables.appendChild(logObject.getVariables("bo_error_code", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_id", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_name", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_incoming_msg", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_service_id", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_stage", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_statistics_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_text_log_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_wf_statics_log_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_wf_text_log_status", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bt_heartbeat_flag", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("date_time", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("filename", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("icm_msg_no", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("path", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("temp", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String", ""));
			variables.appendChild(logObject.getVariables("insertResult", "java.lang.Integer", ""));
			
			//Variables Section Ends Here
			
			Element variablemapping = document.createElement("variablemapping");
			workflow.appendChild(variablemapping);
			
			Element rowsetmapping = document.createElement("rowsetmapping");
			workflow.appendChild(rowsetmapping);
			
			Element ccbmapping = document.createElement("ccbmapping");
			workflow.appendChild(ccbmapping);
			
			Element ormapping = document.createElement("ormapping");
			workflow.appendChild(ormapping);
			
			Element custom = document.createElement("custom");
			workflow.appendChild(custom);
			
			Element exception = document.createElement("exception");
			workflow.appendChild(exception);
			
			Element categorylist = document.createElement("categorylist");	
			exception.appendChild(categorylist);
			
			Element handlerlist = document.createElement("handlerlist");
			exception.appendChild(handlerlist);
			
			Element parameter = document.createElement("parameter");	
			workflow.appendChild(parameter);
			
			// The finished document is written under BO_<sendQueue>_IN_LOG.xml.
			transformToXML(fileName);
			}catch (ParserConfigurationException e) {
				// A builder configuration failure prints the trace, and no inbound logging file is
				// written.
				e.printStackTrace();
		}
	}

	}
}
