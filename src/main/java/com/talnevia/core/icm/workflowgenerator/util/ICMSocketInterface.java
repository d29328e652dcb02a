/*
 * Generates workflow definition XML files for a socket-based service. Each generate method appends
 * the package folder and a workflow file name to the inherited workflowXMLPath and does nothing if
 * that file exists. Otherwise it starts a new DOM document, calls generateRepository, then reads
 * the package and workflow ids from repositoryManager into the header. It then fills a Workflow
 * root with a graph of numbered nodes, a variables block and empty mapping sections, and passes
 * the file name to transformToXML. The BO dispatcher call also produces the asynchronous
 * dispatcher when mode is Async.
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
 * Every method here overwrites the same inherited fields: factory, builder, document, workflowName
 * and workflowXMLPath. Calls therefore depend on one another. Each call lengthens workflowXMLPath
 * by a folder and file name, so the path ends in a directory only when it held one on entry. Only
 * generateBODispatcherWorkflow saves and restores it, and it does so around its own asynchronous
 * call.
 */
public class ICMSocketInterface extends ICMBaseInterface {

	/**
	 * Holds workflowName plus ".xml" for the dispatcher and logging methods, assigned just before
	 * transformToXML writes the document. generateDLListenerWorkflow builds its file name inline
	 * and leaves this field as it was.
	 */
	private String fileName;
	
	/**
	 * Prepares a factory, a builder and an empty document. If newDocumentBuilder throws
	 * ParserConfigurationException, the trace is printed, factory stays assigned and builder and
	 * document are not. Project, module and builder names are not set here.
	 */
	public ICMSocketInterface()
	{
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Derives the repository names from the service name. For example, serviceName "PAY" gives
	 * projectName "PAY", moduleName "PAY_MODULE" and builderName "PB". No document is built here,
	 * because every generate method creates its own.
	 */
	public ICMSocketInterface(String serviceName, String protocol, String sengQueue, String receiveQueue,String mode)
	{
		// The five values go to the superclass unchanged. serviceName, sendQueue, receiveQueue and
		// mode, read by the methods below, are inherited fields that this constructor does not
		// assign itself.
		super(serviceName, protocol, sengQueue, receiveQueue, mode);
		
		// projectName is the prefix of both dispatcher workflow names, for example
		// "PAY_BODispatcher" and "PAY_BODispatcherAsync".
		this.projectName = serviceName;
		this.moduleName = projectName +"_"+ "MODULE";
		this.builderName = "PB";
		
		// The three names are passed to repositoryManager here, so they are already set before any
		// generate method calls generateRepository or reads ids back from the manager.
		repositoryManager.setProjectName(projectName);
		repositoryManager.setModuleName(moduleName);
		repositoryManager.setBuilderName(builderName);
		
	}
	
	/* (non-Javadoc)
	 * @see com.talnevia.core.icm.workflowgenerator.util.ICMBaseInterface#generateDLListenerWorkflow()
	 */
	@Override
	public void generateDLListenerWorkflow() {
		
		// workflowName is used as it stands on entry, since this method never assigns it. For
		// example, "/out/" + "PKG" + "/" + "W" + ".xml" gives "/out/PKG/W.xml" where the
		// file.separator property is "/".
		workflowXMLPath = workflowXMLPath + packageName+System.getProperty("file.separator")+workflowName+".xml";
		File checkFile = new File(workflowXMLPath);
		
		// An existing file is never overwritten. When the file is present the method returns
		// without calling generateRepository or building anything.
		if(!checkFile.exists()){
			// generateRepository runs before the document is rebuilt and before the header reads
			// getPackageId and getWorkflowId, so those ids are read only after it has run.
			generateRepository();
			
			// A new document is needed for each workflow. A DOM Document accepts only one document
			// element, so appending a second Workflow root to the previous document would throw a
			// DOMException.
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			
			// The root carries version attributes 1, 0 and 0. Appending it to the document makes
			// it the single document element that every later element hangs under.
			Element workflow =  document.createElement("Workflow");
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			document.appendChild(workflow);
			
			// Each createXMLNode call gets its parent and the text to set, and returns the new
			// element. The header children are created in this fixed order, matching the header of
			// the other workflows.
			createXMLNode("name", "", workflow);
			// The builder type is the literal "PB" rather than builderName. The five-argument
			// constructor also sets builderName to "PB", so the two agree only when that
			// constructor was used.
			createXMLNode("buildertype", "PB" , workflow);
			createXMLNode("effective", "", workflow);
			createXMLNode("changedby", "", workflow);
			createXMLNode("changeddate", "", workflow);
			createXMLNode("notes", "", workflow);
			createXMLNode("idexpression", "", workflow);
			createXMLNode("active", "", workflow);
			// The numeric ids from repositoryManager become text through String.valueOf.
			// templatename and templatedefname pair them with packageName and workflowName.
			createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
			createXMLNode("templatename",  packageName , workflow);
			createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()) , workflow);
			createXMLNode("templatedefname", workflowName, workflow);
			
			// The nodes element is returned so the three nodes can be added under it. They form a
			// straight chain by id: Start 1 leads to Task 2, which leads to Done 3.
			Element nodes = createXMLNode("nodes", "", workflow);
			
			Element start = createXMLNode("Start","", nodes);
			createXMLNode("id", "1", start);
			createXMLNode("name", "Start", start);
			createXMLNode("notes", "Start node", start);
			createXMLNode("x", "42", start);
			createXMLNode("y", "23", start);
			createXMLNode("auto", "", start);
			
			// The next value "2" must equal the id of the Task element below. Renumbering a node
			// means changing the next that names it.
			Element nexts_1 = createXMLNode("nexts", "", start);
			createXMLNode("next", "2", nexts_1);
			
			createXMLNode("actions", "", start);
			// Each of the three nodes gets createDefaultNodeHandler after its actions element. The
			// dispatcher methods instead write out their handler, commitactions and
			// rollbackactions by hand.
			createDefaultNodeHandler(start);
			
			// The Task node is enabled with disabled set to "no" and carries the single socket
			// action of this workflow.
			Element task_node_1 = createXMLNode("Task","", nodes);
			createXMLNode("disabled", "no", task_node_1);
			createXMLNode("id", "2", task_node_1);
			createXMLNode("name", "Client Listener", task_node_1);
			createXMLNode("notes", "Task node", task_node_1);
			createXMLNode("x", "195", task_node_1);
			createXMLNode("y", "30", task_node_1);
			
			Element nexts_2 = createXMLNode("nexts", "", task_node_1);
			createXMLNode("next", "3", nexts_2);
			
			// The actions element has four phase children: created, activated, executed and
			// markeddone. Only activated holds an action, and the other three stay empty.
			Element actions_2 = createXMLNode("actions", "", task_node_1);
			createXMLNode("created", "", actions_2);
			
			Element activated_2 = createXMLNode("activated", "", actions_2);
			// The sender action takes serviceName but leaves both queue names empty. queueType is
			// fixed to "ICM", and notes and description are a single space rather than empty text.
			Element ActionServerSocketSender_2 = createXMLNode("ActionServerSocketSender", "", activated_2);
			createXMLNode("serviceName", serviceName, ActionServerSocketSender_2);
			createXMLNode("sendQueueName", "", ActionServerSocketSender_2);
			createXMLNode("receiveQueueName", "", ActionServerSocketSender_2);
			createXMLNode("notes", " ", ActionServerSocketSender_2);
			createXMLNode("description", " ", ActionServerSocketSender_2);
			createXMLNode("queueType", "ICM", ActionServerSocketSender_2);
			
			createXMLNode("executed", "", actions_2);
			createXMLNode("markeddone", "", actions_2);
			
			createDefaultNodeHandler(task_node_1);
			
			// Done has id 3 and no nexts element, which ends the chain started by Start's next of
			// 2 and Task's next of 3.
			Element done = createXMLNode("Done","", nodes);
			createXMLNode("id", "3", done);
			createXMLNode("name", "Done", done);
			createXMLNode("notes", "Done node", done);
			createXMLNode("x", "389", done);
			createXMLNode("y", "34", done);
			createXMLNode("actions", "", done);
			createDefaultNodeHandler(done);
			
			/* Reference field for variables */
			Element variables = createXMLNode("variables", "", workflow );	
			// Two String variables, channel and status, are declared. Their mode, uitype,
			// expression and notes are a single space.
			Element channel_var = createXMLNode("variable","", variables);
			createXMLNode("name", "channel", channel_var);
			createXMLNode("type", "java.lang.String", channel_var);
			createXMLNode("mode", " ", channel_var);
			createXMLNode("uitype", " ", channel_var);
			createXMLNode("expression", " ", channel_var);
			createXMLNode("notes", " ", channel_var);
			
			Element status = createXMLNode("variable", "" , variables);
			createXMLNode("name", "status", status);
			createXMLNode("type", "java.lang.String", status);
			createXMLNode("mode", " ", status);
			createXMLNode("uitype", " ", status);
			createXMLNode("expression", " ", status);
			createXMLNode("notes", " ", status);
			
			// The trailing sections are empty and follow the same order in every workflow here:
			// the four mappings, custom, exception with empty categorylist and handlerlist, then
			// parameter.
			createXMLNode("variablemapping", "", workflow );
			createXMLNode("rowsetmapping", "", workflow );
			createXMLNode("ccbmapping", "", workflow );
			createXMLNode("ormapping", "", workflow );
			createXMLNode("custom", "", workflow );
			Element exception = createXMLNode("exception", "", workflow );
			createXMLNode("categorylist", "", exception );
			createXMLNode("handlerlist", "", exception );
			
			createXMLNode("parameter", "", workflow );
			
			// The file name is built inline from workflowName, so the fileName field keeps
			// whatever an earlier method left in it.
			transformToXML(workflowName+".xml");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.talnevia.core.icm.workflowgenerator.util.ICMBaseInterface#generateBODispatcherWorkflow()
	 */
	@Override
	public void generateBODispatcherWorkflow() {
		// The superclass version runs first. The current workflowXMLPath is then saved as basePath
		// so the asynchronous branch can start again from the unextended path.
		super.generateBODispatcherWorkflow();
		String basePath = workflowXMLPath;
		
		// The existence check uses workflowName as it stands after the superclass call. Inside the
		// branch the name becomes projectName + "_BODispatcher", so the written file is, for
		// example, "PAY_BODispatcher.xml".
		workflowXMLPath = workflowXMLPath + packageName+System.getProperty("file.separator")+workflowName+".xml";
		File checkFile = new File(workflowXMLPath);
		
		if(!checkFile.exists()){
			// The try block covers the whole build here. A ParserConfigurationException therefore
			// skips generateRepository, the tree and transformToXML together, and control
			// continues to the mode check.
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
			
				// The dispatcher name is assigned before generateRepository runs and before the
				// header writes templatedefname, so both see the new name.
				workflowName = projectName+"_BODispatcher";
				generateRepository();
				fileName = workflowName+".xml";
				
				Element workflow =  document.createElement("Workflow");
				workflow.setAttribute("major-version", "1");
				workflow.setAttribute("minor-version", "0");
				workflow.setAttribute("build-number", "0");
				document.appendChild(workflow);
				
				createXMLNode("name", "", workflow);
				createXMLNode("buildertype",  builderName , workflow);
				createXMLNode("effective", "", workflow);
				createXMLNode("changedby", "", workflow);
				createXMLNode("changeddate", "", workflow);
				createXMLNode("notes", "", workflow);
				createXMLNode("idexpression", "", workflow);
				createXMLNode("active", "", workflow);
				createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
				createXMLNode("templatename",  packageName , workflow);
				createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()) , workflow);
				createXMLNode("templatedefname", workflowName, workflow);
				
				// From here on the containers are made with createElement and appendChild, not
				// createXMLNode. Each element is appended right after creation, so child order in
				// the output follows statement order.
				Element nodes = document.createElement("nodes");
				workflow.appendChild(nodes);
				
				Element Start_1 = document.createElement("Start");
			    nodes.appendChild(Start_1);
			    createXMLNode("id", "1", Start_1);
			    createXMLNode("name", "Start", Start_1);
			    createXMLNode("x", "110", Start_1);
			    createXMLNode("y", "20", Start_1);
				
			    // Start carries a MessageDriven element that names receiveQueue as its queue and
			    // "input" as its variableName, which matches the input variable declared below.
			    // Its type is "Synchronous" and its jmsType is "Queue".
			    Element MessageDriven_1 = document.createElement("MessageDriven");
			    Start_1.appendChild(MessageDriven_1);
			    createXMLNode("queue", receiveQueue, MessageDriven_1);
			    createXMLNode("variableName", "input", MessageDriven_1);
			    createXMLNode("type", "Synchronous", MessageDriven_1);
			    createXMLNode("jmsType", "Queue", MessageDriven_1);
			    
			    Element nexts_1 = document.createElement("nexts");
			    Start_1.appendChild(nexts_1);
			    createXMLNode("next", "2", nexts_1);
			    
				createXMLNode("actions", "", Start_1);
				
				// Each of the three nodes gets the same handler shape: empty name and category,
				// plus commitactions and rollbackactions each holding an empty actions and
				// actiontype. Editing that shape means editing all three copies.
				Element handler_1 = document.createElement("handler");
			    Start_1.appendChild(handler_1);
			    createXMLNode("name", "", handler_1);
			    createXMLNode("category", "", handler_1);
						    
			    Element commitactions_1 = document.createElement("commitactions");
			    handler_1.appendChild(commitactions_1);
			    createXMLNode("actions", "", commitactions_1);
			    createXMLNode("actiontype", "", commitactions_1);
				    
			    Element rollbackactions_1 = document.createElement("rollbackactions");
			    handler_1.appendChild(rollbackactions_1);
			    createXMLNode("actions", "", rollbackactions_1);
			    createXMLNode("actiontype", "", rollbackactions_1);
			    
				Element Task = document.createElement("Task");
			    nodes.appendChild(Task);
			    createXMLNode("disabled", "no", Task);
			    createXMLNode("id", "2", Task);
			    // The Task node, "SOCKET Dispatcher", has id 2 and next 3. Start's next of "2"
			    // points at it.
			    createXMLNode("name", "SOCKET Dispatcher", Task);
			    createXMLNode("notes", "Task Node", Task);
			    createXMLNode("x", "223", Task);
			    createXMLNode("y", "128", Task);
			    
				Element nexts_2 = document.createElement("nexts");
				Task.appendChild(nexts_2);
				createXMLNode("next", "3", nexts_2);
				
				Element actions_2 = document.createElement("actions");
				Task.appendChild(actions_2);
				createXMLNode("created", "", actions_2);
				Element activated = document.createElement("activated");
				actions_2.appendChild(activated);
				// The client socket action sends on sendQueue. Its receiveQueueName "$input" uses
				// the $ form to refer to the input variable named by MessageDriven, and its type
				// is fixed to "ICM".
				Element ActionClientSocket = document.createElement("ActionClientSocket");
				activated.appendChild(ActionClientSocket);
				createXMLNode("serviceName", serviceName, ActionClientSocket);
				createXMLNode("sendQueueName", sendQueue, ActionClientSocket);
				createXMLNode("receiveQueueName", "$input", ActionClientSocket);
				createXMLNode("notes", "", ActionClientSocket);
				createXMLNode("description", "", ActionClientSocket);
				createXMLNode("type", "ICM", ActionClientSocket);
				createXMLNode("executed", "", actions_2);
				createXMLNode("markeddone", "", actions_2);
				
				Element handler_2 = document.createElement("handler");
				Task.appendChild(handler_2);
				createXMLNode("name", "", handler_2);
				createXMLNode("category", "", handler_2);
						    
				Element commitactions_2 = document.createElement("commitactions");
				handler_2.appendChild(commitactions_2);
				createXMLNode("actions", "", commitactions_2);
				createXMLNode("actiontype", "", commitactions_2);
						    
				Element rollbackactions_2 = document.createElement("rollbackactions");
				handler_2.appendChild(rollbackactions_2);
				createXMLNode("actions", "", rollbackactions_2);
				createXMLNode("actiontype", "", rollbackactions_2);

				// Done has id 3, the target of the Task's next, and has no nexts of its own.
				Element Done_1 = document.createElement("Done");
			    nodes.appendChild(Done_1);
			    createXMLNode("id", "3", Done_1);
			    createXMLNode("name", "Done", Done_1);
			    createXMLNode("notes", "Done node", Done_1);
			    createXMLNode("x", "329", Done_1);
			    createXMLNode("y", "221", Done_1);
			    createXMLNode("actions", "", Done_1);
			    
			    Element handler_3 = document.createElement("handler");
			    Done_1.appendChild(handler_3);
			    createXMLNode("name", "", handler_3);
			    createXMLNode("category", "", handler_3);
					
			    Element commitactions_3 = document.createElement("commitactions");
			    handler_3.appendChild(commitactions_3);
			    createXMLNode("actions", "", commitactions_3);
			    createXMLNode("actiontype", "", commitactions_3);
						    
			    Element rollbackactions_3 = document.createElement("rollbackactions");
			    handler_3.appendChild(rollbackactions_3);
			    createXMLNode("actions", "", rollbackactions_3);
			    createXMLNode("actiontype", "", rollbackactions_3);
				
			    // Three String variables are declared: input, temp and correlationid. Of these,
			    // input is the one the nodes above refer to, through MessageDriven and "$input".
			    Element variables = document.createElement("variables");
			    workflow.appendChild(variables);
			    
			    Element input = document.createElement("variable");
			    variables.appendChild(input);
			    createXMLNode("name", "input", input);
			    createXMLNode("type", "java.lang.String", input);
			    createXMLNode("mode", "", input);
			    createXMLNode("uitype", "", input);
			    createXMLNode("expression", "", input);
			    createXMLNode("notes", "", input);
			    
			    Element temp = document.createElement("variable");
			    variables.appendChild(temp);
			    createXMLNode("name", "temp", temp);
			    createXMLNode("type", "java.lang.String", temp);
			    createXMLNode("mode", "", temp);
			    createXMLNode("uitype", "", temp);
			    createXMLNode("expression", "", temp);
			    createXMLNode("notes", "", temp);
						    
			    Element correlationid = document.createElement("variable");
			    variables.appendChild(correlationid);
			    createXMLNode("name", "correlationid", correlationid);
			    createXMLNode("type", "java.lang.String", correlationid);
			    createXMLNode("mode", "", correlationid);
			    createXMLNode("uitype", "", correlationid);
			    createXMLNode("expression", "", correlationid);
			    createXMLNode("notes", "", correlationid);
				
				createXMLNode("variablemapping", "", workflow );
				createXMLNode("rowsetmapping", "", workflow );
				createXMLNode("ccbmapping", "", workflow );
				createXMLNode("ormapping", "", workflow );
				createXMLNode("custom", "", workflow );
			    
				Element exception = document.createElement("exception");
				workflow.appendChild(exception);
				createXMLNode("categorylist", "", exception);
				createXMLNode("handlerlist", "", exception);
				    
				createXMLNode("parameter", "", workflow );

				// fileName was set before the tree was built, so it names the dispatcher file even
				// though workflowName may have differed during the existence check.
				transformToXML(fileName);
							
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}

		}
		// This check runs whether or not the dispatcher file already existed. equalsIgnoreCase
		// matches "Async", "ASYNC" and "async". mode must be non-null here, since the method is
		// called on it.
		if(mode.equalsIgnoreCase("Async")) {
			// Restoring basePath is needed because generateAsyncDispatcherWorkflow appends its own
			// folder and file name. Without it, the appended path would start from the
			// dispatcher's full file path.
			workflowXMLPath = basePath;
			generateAsyncDispatcherWorkflow();
		}
	}
	
	/*BO Dispatcher listener workflow */
	public void generateAsyncDispatcherWorkflow() {
		// The name is set before the path is built, unlike the synchronous dispatcher, so the
		// checked and the written file are both, for example, "PAY_BODispatcherAsync.xml".
		workflowName = projectName+"_BODispatcherAsync";
		workflowXMLPath = workflowXMLPath + packageName+System.getProperty("file.separator")+workflowName+".xml";
		File checkFile = new File(workflowXMLPath);
		
		if(!checkFile.exists()){
			// As in the synchronous dispatcher, a parser failure prints its trace and skips the
			// whole build, including generateRepository.
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
			
				generateRepository();
				fileName = workflowName+".xml";
				
				Element workflow =  document.createElement("Workflow");
				workflow.setAttribute("major-version", "1");
				workflow.setAttribute("minor-version", "0");
				workflow.setAttribute("build-number", "0");
				document.appendChild(workflow);
				
				createXMLNode("name", "", workflow);
				createXMLNode("buildertype",  builderName , workflow);
				createXMLNode("effective", "", workflow);
				createXMLNode("changedby", "", workflow);
				createXMLNode("changeddate", "", workflow);
				createXMLNode("notes", "", workflow);
				createXMLNode("idexpression", "", workflow);
				createXMLNode("active", "", workflow);
				createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
				createXMLNode("templatename",  packageName , workflow);
				createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()) , workflow);
				createXMLNode("templatedefname", workflowName, workflow);
				
				Element nodes = document.createElement("nodes");
				workflow.appendChild(nodes);
				
				// This Start node has an empty auto element and no MessageDriven block. Its next
				// "2" leads to the listener task.
				Element Start_1 = document.createElement("Start");
			    nodes.appendChild(Start_1);
			    createXMLNode("id", "1", Start_1);
			    createXMLNode("name", "Start", Start_1);
			    createXMLNode("x", "110", Start_1);
			    createXMLNode("y", "20", Start_1);
				createXMLNode("auto", "", Start_1);
			    Element nexts_1 = document.createElement("nexts");
			    Start_1.appendChild(nexts_1);
			    createXMLNode("next", "2", nexts_1);
				createXMLNode("actions", "", Start_1);
				
				/* Handler for triggered activity */
				Element handler_1 = document.createElement("handler");
			    Start_1.appendChild(handler_1);
			    createXMLNode("name", "", handler_1);
			    createXMLNode("category", "", handler_1);
						    
			    Element commitactions_1 = document.createElement("commitactions");
			    handler_1.appendChild(commitactions_1);
			    createXMLNode("actions", "", commitactions_1);
			    createXMLNode("actiontype", "", commitactions_1);
				    
			    Element rollbackactions_1 = document.createElement("rollbackactions");
			    handler_1.appendChild(rollbackactions_1);
			    createXMLNode("actions", "", rollbackactions_1);
			    createXMLNode("actiontype", "", rollbackactions_1);
			    
				Element Task = document.createElement("Task");
			    nodes.appendChild(Task);
			    createXMLNode("disabled", "no", Task);
			    createXMLNode("id", "2", Task);
			    createXMLNode("name", "SOCKET Dispatcher", Task);
			    createXMLNode("notes", "Task Node", Task);
			    createXMLNode("x", "223", Task);
			    createXMLNode("y", "128", Task);
			    
				Element nexts_2 = document.createElement("nexts");
				Task.appendChild(nexts_2);
				createXMLNode("next", "3", nexts_2);
				
				Element actions_2 = document.createElement("actions");
				Task.appendChild(actions_2);
				createXMLNode("created", "", actions_2);
				Element activated = document.createElement("activated");
				actions_2.appendChild(activated);
				// The listener element is ActionClientSocketListener and holds only serviceName,
				// notes and description. It has no queue names and no type element, unlike
				// ActionClientSocket.
				Element ActionClientSocket = document.createElement("ActionClientSocketListener");
				activated.appendChild(ActionClientSocket);
				createXMLNode("serviceName", serviceName, ActionClientSocket);
				createXMLNode("notes", "", ActionClientSocket);
				createXMLNode("description", "", ActionClientSocket);
				createXMLNode("executed", "", actions_2);
				createXMLNode("markeddone", "", actions_2);
				
				Element handler_2 = document.createElement("handler");
				Task.appendChild(handler_2);
				createXMLNode("name", "", handler_2);
				createXMLNode("category", "", handler_2);
						    
				Element commitactions_2 = document.createElement("commitactions");
				handler_2.appendChild(commitactions_2);
				createXMLNode("actions", "", commitactions_2);
				createXMLNode("actiontype", "", commitactions_2);
						    
				Element rollbackactions_2 = document.createElement("rollbackactions");
				handler_2.appendChild(rollbackactions_2);
				createXMLNode("actions", "", rollbackactions_2);
				createXMLNode("actiontype", "", rollbackactions_2);

				// Done id 3 is the target of the Task's next "3". Only its coordinates differ from
				// the synchronous dispatcher's Done.
				Element Done_1 = document.createElement("Done");
			    nodes.appendChild(Done_1);
			    createXMLNode("id", "3", Done_1);
			    createXMLNode("name", "Done", Done_1);
			    createXMLNode("notes", "Done node", Done_1);
			    createXMLNode("x", "310", Done_1);
			    createXMLNode("y", "40", Done_1);
			    createXMLNode("actions", "", Done_1);
			    /* Handler for triggered activity */
			    Element handler_3 = document.createElement("handler");
			    Done_1.appendChild(handler_3);
			    createXMLNode("name", "", handler_3);
			    createXMLNode("category", "", handler_3);
					
			    Element commitactions_3 = document.createElement("commitactions");
			    handler_3.appendChild(commitactions_3);
			    createXMLNode("actions", "", commitactions_3);
			    createXMLNode("actiontype", "", commitactions_3);
						    
			    Element rollbackactions_3 = document.createElement("rollbackactions");
			    handler_3.appendChild(rollbackactions_3);
			    createXMLNode("actions", "", rollbackactions_3);
			    createXMLNode("actiontype", "", rollbackactions_3);
			    
				// The variables element is left empty, so this workflow declares no variables.
				createXMLNode("variables", "", workflow );
				createXMLNode("variablemapping", "", workflow );
				createXMLNode("rowsetmapping", "", workflow );
				createXMLNode("ccbmapping", "", workflow );
				createXMLNode("ormapping", "", workflow );
				createXMLNode("custom", "", workflow );
			    
				Element exception = document.createElement("exception");
				workflow.appendChild(exception);
				createXMLNode("categorylist", "", exception);
				createXMLNode("handlerlist", "", exception);
				    
				createXMLNode("parameter", "", workflow );

				// fileName was assigned from the asynchronous workflowName, so it is written under
				// that name.
				transformToXML(fileName);
							
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the outbound logging workflow BO_<receiveQueue>_OUT_LOG. For example, receiveQueue
	 * "Q1" gives "BO_Q1_OUT_LOG.xml". Its nodes come from a CreateWorkflows helper bound to the
	 * current document, while the header, containers and trailing sections are built inline.
	 */
	@Override
	public void generateLoggingWorkflow_OUT() {
		workflowName = "BO_" + receiveQueue + "_OUT_LOG";
		workflowXMLPath = workflowXMLPath + packageName+System.getProperty("file.separator")+workflowName+".xml";
		File checkFile = new File(workflowXMLPath);
		// The file is created only when absent. An existing log workflow is left unchanged and
		// nothing else in the method runs.
		if(!checkFile.exists()){
			try {
				
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// The helper is built from the document created just above. DOM appendChild
				// rejects an element owned by a different document, so the helper must be
				// recreated whenever document is replaced.
				CreateWorkflows logObject=new CreateWorkflows(document);
				generateRepository();
				fileName = workflowName+".xml";
				
				/* Creation of the root workflow node */
				Element workflow = document.createElement("Workflow");
				workflow.setAttribute("major-version", "1");
				workflow.setAttribute("minor-version", "0");
				workflow.setAttribute("build-number", "0");
				document.appendChild(workflow);
				
				/* Creation of the workflow attributes */
				createXMLNode("name", "", workflow);
				createXMLNode("buildertype",  builderName ,workflow);
				createXMLNode("effective", "", workflow);
				createXMLNode("changedby", "", workflow);
				createXMLNode("changeddate", "", workflow);
				createXMLNode("notes", "", workflow);
				createXMLNode("idexpression", "", workflow);
				createXMLNode("active", "", workflow);
				createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
				createXMLNode("templatename",  packageName , workflow);
				createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()) , workflow);
				createXMLNode("templatedefname", workflowName, workflow);
				
				
				Element nodes = document.createElement("nodes");
				workflow.appendChild(nodes);
				
				// Start node Out Log
				ArrayList<String> actions = new ArrayList<String>();
				HashMap<String, String> actionRetrieveServiceInfoValues = new HashMap<String, String>();
				// The service info action describes a BO Request over SOCKET for serviceName and
				// names $bo_outgoing_msg as its message variable.
				actionRetrieveServiceInfoValues.put("serviceType", "BO");
	    		actionRetrieveServiceInfoValues.put("messageType", "Request");
	    		actionRetrieveServiceInfoValues.put("protocolType", "SOCKET");
	    		actionRetrieveServiceInfoValues.put("serviceName", serviceName);
	    		actionRetrieveServiceInfoValues.put("message", "$bo_outgoing_msg");
	    		actionRetrieveServiceInfoValues.put("notes", "");
	    		actionRetrieveServiceInfoValues.put("description", "");
				actions.add("ActionRetrieveServiceInfoValues0~"+actionRetrieveServiceInfoValues);
	    		
	    		HashMap<String, String> actionTimeStamp0Values = new HashMap<String, String>();
	    		// The timestamp pattern and the variable text "$date_time hh:mm:ss" are stored
	    		// verbatim. The logging actions below refer to the plain $date_time.
	    		actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
	    		actionTimeStamp0Values.put("VariableName", "$date_time hh:mm:ss");
	    		actionTimeStamp0Values.put("notes", "");
	    		actionTimeStamp0Values.put("description", "");
				actions.add("ActionTimeStamp0~"+actionTimeStamp0Values);
				
				HashMap<String, String> actionInitialize0Values = new HashMap<String, String>();
				// Read as classvariable.concat(value) stored into return, these actions build
				// names step by step. With bo_name "ABC" and receiveQueue "Q1", $temp is "ICM",
				// then "ICMABC", and $filename is "ICMABCStaticsQ1".
				actionInitialize0Values.put("variable", "$temp");
	    		actionInitialize0Values.put("initvalue", "ICM");
	    		actionInitialize0Values.put("Description", "");
	    		actionInitialize0Values.put("Notes", "");
	    		actionInitialize0Values.put("rettype", "$temp");
	    		actions.add("ActionInitialize0~"+actionInitialize0Values);
				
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
				actions.add("ActionCustomAPI0~"+actionCustomAPI0Values);
	    		
				HashMap<String, String> actionCustomAPI1Values = new HashMap<String, String>();
				actionCustomAPI1Values.put("notes", "");
				actionCustomAPI1Values.put("description", "");
				actionCustomAPI1Values.put("classname", "java.lang.String");
				actionCustomAPI1Values.put("methodname", "String concat(String)");
				actionCustomAPI1Values.put("return", "$filename");
				actionCustomAPI1Values.put("name", "1");
				actionCustomAPI1Values.put("type", "java.lang.String");
				// "Statics" + receiveQueue is joined now, while this file is generated, so the XML
				// holds a fixed string such as "StaticsQ1" and not a variable reference.
				actionCustomAPI1Values.put("value", "Statics" + receiveQueue);
				actionCustomAPI1Values.put("classvariable", "$temp");
				actionCustomAPI1Values.put("constructors", "");
				actions.add("ActionCustomAPI1~"+actionCustomAPI1Values);
	    		
				HashMap<String, String> actionInitialize1Values = new HashMap<String, String>();
				// $path starts as "ICM_" and is then extended by $bo_name. With "ABC" that gives
				// "ICM_ABC". The inbound workflow builds its path differently.
				actionInitialize1Values.put("variable", "$path");
	    		actionInitialize1Values.put("initvalue", "ICM_");
	    		actionInitialize1Values.put("Description", "");
	    		actionInitialize1Values.put("Notes", "");
	    		actionInitialize1Values.put("rettype", "$path");
	    		actions.add("ActionInitialize1~"+actionInitialize1Values);
				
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
				actions.add("ActionCustomAPI2~"+actionCustomAPI2Values);
				
				// Start has id 1 and holds all seven setup actions. Its trailing "5" is the id of
				// the heartbeat decision created below, so the setup actions come first in the
				// graph.
				Element startNode = logObject.startNode("1", "Reterive Service Info", "Start node", "11", "27", "5", actions);
				nodes.appendChild(startNode);

				
				//Text Logging Out
				ArrayList<String> taskNodeActions = new ArrayList<String>();
				// The substring action must stay ahead of the write in this list, so the text
				// written is the shortened message. substring(17) keeps everything after the first
				// 17 characters: a 25-character message becomes its last 8, and one shorter than
				// 17 makes String.substring throw.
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
				taskNodeActions.add("ActionCustomAPI0~"+actionCustomAPI3Values);
				
				// The trace write is tagged with serviceName as both System and DLChannel, and
				// uses the $date_time, $bo_icm_no and $path variables set up at Start.
				HashMap<String, String> actionWriteToFile0Values = new HashMap<String, String>();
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
				
				// The text-logging task has id 2 and continues to 17, the second Or join. It is
				// reached from decision 14, whose target ids are 2 and 16.
				Element taskNode = logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17", taskNodeActions);
				nodes.appendChild(taskNode);
				
				//Decision Heart Bit
				Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126", "", "#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
				nodes.appendChild(decisionNode1);
				
				//heart bit
				ArrayList<String> taskNode1Actions = new ArrayList<String>();
				// The heartbeat write differs from the trace write by logType "HB" and by empty
				// System and ismpno values.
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
				taskNode1Actions.add("ActionWriteToFileValues0~"+actionWriteToFile1Values);
				
				// Heartbeat logging has id 6 and leads to 7, a Done node, so that branch ends
				// without any of the other checks.
				Element taskNode1 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", taskNode1Actions);
				nodes.appendChild(taskNode1);
				
				// First Done....
				Element doneNode = logObject.doneNode("7", "Done", "", "294", "41", "");
				nodes.appendChild(doneNode);

				// Decisio....text Log?
				Element decisionNode2 = logObject.decisionNode("8", "Text Log ?", "", "153", "252", "",
						"#bo_text_log_status# .equals(\"Y\")", "14", "16");
				nodes.appendChild(decisionNode2);
				
				// Decison...stastics text log
				Element decisionNode3 = logObject.decisionNode("10", "Statics Text Log ?", "", "426", "311", "",
						"#bo_statistics_status# .equals(\"T\")", "19", "21");
				nodes.appendChild(decisionNode3);
				
				// Decison...stastic DB Log?
				Element decisionNode4 = logObject.decisionNode("12", "Statics DB Log?", "", "725", "311", "",
						"#bo_statistics_status# .equals(\"D\")", "23", "13");
				nodes.appendChild(decisionNode4);
				
				// Second Done...
				Element doneNode1 = logObject.doneNode("13", "Done", "", "895", "310", "");
				nodes.appendChild(doneNode1);

				// Decisio WF text Log?
				Element decisionNode5 = logObject.decisionNode("14", "WF Text Log?", "", "203", "157", "",
						"#bo_wf_text_log_status# .equals(\"Y\")", "2", "16");
				nodes.appendChild(decisionNode5);

				// Or node
				Element joinNode1 = logObject.ortNode("16", "Or", "", "286", "242", "17", "8", "14");
				nodes.appendChild(joinNode1);
				
				// Or node 1
				Element joinNode2 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16", "2");
				nodes.appendChild(joinNode2);

				// Decisio WF Statics text Log?
				Element decisionNode6 = logObject.decisionNode("19", "WF Statics Text?", "", "477", "219", "",
						"#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
				nodes.appendChild(decisionNode6);
				
				//Task Node Call Program
		  		HashMap<String, String> actionCallProgramValues = new HashMap<String, String>();
		  		ArrayList<String> callProgramList=new ArrayList<String>();
		  		String args="fileName@java.lang.String@$filename"+"#bo_icm_no@java.lang.String@$bo_icm_no"+"#message@java.lang.String@$bo_outgoing_msg"+"#serviceId@java.lang.String@$bo_service_id"+
		  		"#bo_id@java.lang.String@$bo_id"+"#bo_error_code@java.lang.String@$bo_error_code"+"#bo_name@java.lang.String@$bo_name"+"#path@java.lang.String@$path";
	    		
	    		// The program class and method are plain strings, so renaming or removing
	    		// ICMLogToFile.writeToFile is not caught when this code compiles.
	    		actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
	    		actionCallProgramValues.put("method", "writeToFile");
	    		actionCallProgramValues.put("return", "");
	    		actionCallProgramValues.put("notes", "");
	    		actionCallProgramValues.put("description", "");
	    		actionCallProgramValues.put("arguments", args);
	    		callProgramList.add("ActionCallProgram0~"+actionCallProgramValues);
		  		// Call-program task 20 is reached from decision 19 and continues to join 22.
		  		Element taskNode2 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128", "22", callProgramList);
				nodes.appendChild(taskNode2);
			
				// Or node 3
				Element joinNode3 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19", "10");
				nodes.appendChild(joinNode3);

				// Or node 4
				Element joinNode4 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21", "20");
				nodes.appendChild(joinNode4);
				
				// Decisio WF Statics DB Log ?
				Element decisionNode7 = logObject.decisionNode("23", "WF Statics DB Log?", "", "778", "237", "",
						"#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");
				nodes.appendChild(decisionNode7);
				
				//Task Node DB Logging Query Builder
				ArrayList<String> actionQueryBuilderValues=new ArrayList<String>();
				HashMap<String, String> actionQueryBuilder1 = new HashMap<String, String>();
				
				// The insert names nine columns and nine quoted #...# values, kept in the same
				// order and separated by "|" rather than commas. Adding a column means adding its
				// value at the same position.
				actionQueryBuilder1.put("variable", "INSERT INTO TBL_ATM_FIN_TOPIC2_OUT"
		    			+"(BO_SEQ_ID|SERVICE_ID|ICM_NO|REQ_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP)"
		    			+" VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_outgoing_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'"
		    					+"|'#bo_stage#'|'#bo_status#'|'#date_time#');");
				// The insert result goes to $insertResult, declared below as java.lang.Integer,
				// and variable1 is "insert".
				actionQueryBuilder1.put("rettype", "$insertResult");
				actionQueryBuilder1.put("variable1", "insert");
				// The database name, user, password, URL and data source are copied from inherited
				// fields into the action. They are therefore written into the generated XML file,
				// with dsnbased set to "No".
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
				
				// The database logging task has id 24 and continues to 27.
				Element taskNode3 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843", "168", "27", actionQueryBuilderValues);
				nodes.appendChild(taskNode3);
				
				
				// Third Done...
				Element doneNode2 = logObject.doneNode("26", "Done", "", "927", "236", "");
				nodes.appendChild(doneNode2);
				
				
				// Forth Done...
				Element doneNode3 = logObject.doneNode("27", "Done", "", "997", "170", "");
				nodes.appendChild(doneNode3);
				
				

				// Reference field for variables
				Element variables = document.createElement("variables");
				workflow.appendChild(variables);

				Element bo_error_code = logObject.getVariables("bo_error_code", "java.lang.String", "");
				variables.appendChild(bo_error_code);
				
				Element bo_icm_no = logObject.getVariables("bo_icm_no", "java.lang.String", "");
				variables.appendChild(bo_icm_no);
				
				Element bo_id = logObject.getVariables("bo_id", "java.lang.String", "");
				variables.appendChild(bo_id);
				
				Element bo_name = logObject.getVariables("bo_name", "java.lang.String", "");
				variables.appendChild(bo_name);
				
				Element bo_outgoing_msg = logObject.getVariables("bo_outgoing_msg", "java.lang.String", "");
				variables.appendChild(bo_outgoing_msg);
				
				Element bo_service_id = logObject.getVariables("bo_service_id", "java.lang.String", "");
				variables.appendChild(bo_service_id);
				
				Element bo_stage = logObject.getVariables("bo_stage", "java.lang.String", "");
				variables.appendChild(bo_stage);
				
				Element bo_statistics_status = logObject.getVariables("bo_statistics_status", "java.lang.String", "");
				variables.appendChild(bo_statistics_status);
				
				Element bo_status = logObject.getVariables("bo_status", "java.lang.String", "");
				variables.appendChild(bo_status);
				
				Element bo_text_log_status = logObject.getVariables("bo_text_log_status", "java.lang.String", "");
				variables.appendChild(bo_text_log_status);
				
				Element bo_wf_statics_log_status = logObject.getVariables("bo_wf_statics_log_status", "java.lang.String", "");
				variables.appendChild(bo_wf_statics_log_status);
				
				Element bo_wf_text_log_status = logObject.getVariables("bo_wf_text_log_status", "java.lang.String", "");
				variables.appendChild(bo_wf_text_log_status);
				
				Element bt_heartbeat_flag = logObject.getVariables("bt_heartbeat_flag", "java.lang.String", "");
				variables.appendChild(bt_heartbeat_flag);
				
				Element date_time = logObject.getVariables("date_time", "java.lang.String", "");
				variables.appendChild(date_time);
				
				Element filename = logObject.getVariables("filename", "java.lang.String", "");
				variables.appendChild(filename);
				
				Element icm_msg_no = logObject.getVariables("icm_msg_no", "java.lang.String", "");
				variables.appendChild(icm_msg_no);
				
				Element path = logObject.getVariables("path", "java.lang.String", "");
				variables.appendChild(path);
			
				Element temp = logObject.getVariables("temp", "java.lang.String", "");
				variables.appendChild(temp);
				
				Element bo_icm_msg_id = logObject.getVariables("bo_icm_msg_id", "java.lang.String", "");
				variables.appendChild(bo_icm_msg_id);
				
				// insertResult is the only variable not typed java.lang.String, matching its use
				// as the rettype of the insert.
				Element insertResult = logObject.getVariables("insertResult", "java.lang.Integer", "");
				variables.appendChild(insertResult);
				
				// The trailing sections are built with createElement in the same order as the
				// other workflows, with categorylist and handlerlist nested under exception.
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
				// fileName is workflowName plus ".xml", so the result is written as, for example,
				// "BO_Q1_OUT_LOG.xml".
				transformToXML(fileName);
			}

			catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
		}
		
	}

	/* (non-Javadoc)
	 * @see com.talnevia.core.icm.workflowgenerator.util.ICMBaseInterface#generateLoggingWorkflow_IN()
	 */
	@Override
	public void generateLoggingWorkflow_IN() {
		// Builds the inbound logging workflow BO_<sendQueue>_IN_LOG, for example
		// "BO_Q2_IN_LOG.xml". It is a separate copy of the outbound graph with the message
		// variable, the queue used in names and the target table switched, so an edit to one copy
		// does not reach the other.
		workflowName = "BO_" + sendQueue + "_IN_LOG";
		workflowXMLPath = workflowXMLPath + packageName+System.getProperty("file.separator")+workflowName+".xml";
		File checkFile = new File(workflowXMLPath);
		if(!checkFile.exists()){
			try {
				
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// As in the outbound method, the helper must be bound to the document created just
				// above so its elements can be appended to it.
				CreateWorkflows logObject=new CreateWorkflows(document);
				generateRepository();
				fileName = workflowName+".xml";
				
				/* Creation of the root workflow node */
				Element workflow = document.createElement("Workflow");
				workflow.setAttribute("major-version", "1");
				workflow.setAttribute("minor-version", "0");
				workflow.setAttribute("build-number", "0");
				document.appendChild(workflow);
				
				/* Creation of the workflow attributes */
				createXMLNode("name", "", workflow);
				createXMLNode("buildertype", builderName, workflow);
				createXMLNode("effective", "", workflow);
				createXMLNode("changedby", "", workflow);
				createXMLNode("changeddate", "", workflow);
				createXMLNode("notes", "", workflow);
				createXMLNode("idexpression", "", workflow);
				createXMLNode("active", "", workflow);
				createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
				createXMLNode("templatename",  packageName , workflow);
				createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()) , workflow);
				createXMLNode("templatedefname", workflowName, workflow);
				
				
				Element nodes = document.createElement("nodes");
				workflow.appendChild(nodes);
				
				// Start node In Log
				ArrayList<String> actions = new ArrayList<String>();
				HashMap<String, String> actionRetrieveServiceInfoValues = new HashMap<String, String>();
				actionRetrieveServiceInfoValues.put("serviceType", "BO");
	    		// This workflow describes a Response and reads its message from $bo_incoming_msg,
	    		// where the outbound workflow uses a Request and $bo_outgoing_msg.
	    		actionRetrieveServiceInfoValues.put("messageType", "Response");
	    		actionRetrieveServiceInfoValues.put("protocolType", "SOCKET");
	    		actionRetrieveServiceInfoValues.put("serviceName", serviceName);
	    		actionRetrieveServiceInfoValues.put("message", "$bo_incoming_msg");
	    		actionRetrieveServiceInfoValues.put("notes", "");
	    		actionRetrieveServiceInfoValues.put("description", "");
				actions.add("ActionRetrieveServiceInfoValues0~"+actionRetrieveServiceInfoValues);
	    		
	    		HashMap<String, String> actionTimeStamp0Values = new HashMap<String, String>();
	    		actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
	    		actionTimeStamp0Values.put("VariableName", "$date_time hh:mm:ss");
	    		actionTimeStamp0Values.put("notes", "");
	    		actionTimeStamp0Values.put("description", "");
				actions.add("ActionTimeStamp0~"+actionTimeStamp0Values);
				
				HashMap<String, String> actionInitialize0Values = new HashMap<String, String>();
				actionInitialize0Values.put("variable", "$temp");
	    		actionInitialize0Values.put("initvalue", "ICM");
	    		actionInitialize0Values.put("Description", "");
	    		actionInitialize0Values.put("Notes", "");
	    		actionInitialize0Values.put("rettype", "$temp");
	    		actions.add("ActionInitialize0~"+actionInitialize0Values);
				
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
				actions.add("ActionCustomAPI0~"+actionCustomAPI0Values);
	    		
				HashMap<String, String> actionCustomAPI1Values = new HashMap<String, String>();
				actionCustomAPI1Values.put("notes", "");
				actionCustomAPI1Values.put("description", "");
				actionCustomAPI1Values.put("classname", "java.lang.String");
				actionCustomAPI1Values.put("methodname", "String concat(String)");
				actionCustomAPI1Values.put("return", "$filename");
				actionCustomAPI1Values.put("name", "1");
				actionCustomAPI1Values.put("type", "java.lang.String");
				// "Statics" + sendQueue is joined while the file is generated. With bo_name "ABC"
				// and sendQueue "Q2", $filename becomes "ICMABCStaticsQ2".
				actionCustomAPI1Values.put("value", "Statics" + sendQueue);
				actionCustomAPI1Values.put("classvariable", "$temp");
				actionCustomAPI1Values.put("constructors", "");
				actions.add("ActionCustomAPI1~"+actionCustomAPI1Values);
	    		
				HashMap<String, String> actionInitialize1Values = new HashMap<String, String>();
				actionInitialize1Values.put("variable", "$path");
	    		// $path starts as "_ICM", and the concat below swaps the roles used in the
	    		// outbound workflow: classvariable is $bo_name and value is $path. Read as
	    		// classvariable.concat(value), "ABC" gives "ABC_ICM" rather than "ICM_ABC".
	    		actionInitialize1Values.put("initvalue", "_ICM");
	    		actionInitialize1Values.put("Description", "");
	    		actionInitialize1Values.put("Notes", "");
	    		actionInitialize1Values.put("rettype", "$path");
	    		actions.add("ActionInitialize1~"+actionInitialize1Values);
				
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
				actions.add("ActionCustomAPI2~"+actionCustomAPI2Values);
				
				Element startNode = logObject.startNode("1", "Reterive Service Info", "Start node", "11", "27", "5", actions);
				nodes.appendChild(startNode);

				
				//Text Logging In
				ArrayList<String> taskNodeActions = new ArrayList<String>();
				// The incoming message is shortened with substring(17) before it is written, and
				// as before a message under 17 characters makes String.substring throw.
				HashMap<String, String> actionCustomAPI3Values = new HashMap<String, String>();
				actionCustomAPI3Values.put("notes", "");
				actionCustomAPI3Values.put("description", "");
				actionCustomAPI3Values.put("classname", "java.lang.String");
				actionCustomAPI3Values.put("methodname", "String substring(int)");
				actionCustomAPI3Values.put("return", "$bo_incoming_msg");
				actionCustomAPI3Values.put("name", "1");
				actionCustomAPI3Values.put("type", "int");
				actionCustomAPI3Values.put("value", "17");
				actionCustomAPI3Values.put("classvariable", "$bo_incoming_msg");
				actionCustomAPI3Values.put("constructors", "");
				taskNodeActions.add("ActionCustomAPI0~"+actionCustomAPI3Values);
				
				HashMap<String, String> actionWriteToFile0Values = new HashMap<String, String>();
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
				
				// Node ids, coordinates, targets and expressions from here through the Done nodes
				// match the outbound graph. Start goes to 5, heartbeat goes to 6 then 7, and the
				// text checks go through 8 and 14 to joins 16 and 17.
				Element taskNode = logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17", taskNodeActions);
				nodes.appendChild(taskNode);
				
				//Decision Heart Bit
				Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126", "", "#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
				nodes.appendChild(decisionNode1);
				
				//heart bit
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
				taskNode1Actions.add("ActionWriteToFileValues0~"+actionWriteToFile1Values);
				
				Element taskNode1 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", taskNode1Actions);
				nodes.appendChild(taskNode1);
				
				// First Done....
				Element doneNode = logObject.doneNode("7", "Done", "", "294", "41", "");
				nodes.appendChild(doneNode);

				// Decisio....text Log?
				Element decisionNode2 = logObject.decisionNode("8", "Text Log ?", "", "153", "252", "",
						"#bo_text_log_status# .equals(\"Y\")", "14", "16");
				nodes.appendChild(decisionNode2);
				
				// Decison...stastics text log
				Element decisionNode3 = logObject.decisionNode("10", "Statics Text Log ?", "", "426", "311", "",
						"#bo_statistics_status# .equals(\"T\")", "19", "21");
				nodes.appendChild(decisionNode3);
				
				// Decison...stastic DB Log?
				Element decisionNode4 = logObject.decisionNode("12", "Statics DB Log?", "", "725", "311", "",
						"#bo_statistics_status# .equals(\"D\")", "23", "13");
				nodes.appendChild(decisionNode4);
				
				// Second Done...
				Element doneNode1 = logObject.doneNode("13", "Done", "", "895", "310", "");
				nodes.appendChild(doneNode1);

				// Decisio WF text Log?
				Element decisionNode5 = logObject.decisionNode("14", "WF Text Log?", "", "203", "157", "",
						"#bo_wf_text_log_status# .equals(\"Y\")", "2", "16");
				nodes.appendChild(decisionNode5);

				// Or node
				Element joinNode1 = logObject.ortNode("16", "Or", "", "286", "242", "17", "8", "14");
				nodes.appendChild(joinNode1);
				
				// Or node 1
				Element joinNode2 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16", "2");
				nodes.appendChild(joinNode2);

				// Decisio WF Statics text Log?
				Element decisionNode6 = logObject.decisionNode("19", "WF Statics Text?", "", "477", "219", "",
						"#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
				nodes.appendChild(decisionNode6);
				
				//Task Node Call Program
		  		HashMap<String, String> actionCallProgramValues = new HashMap<String, String>();
		  		ArrayList<String> callProgramList=new ArrayList<String>();
		  		// Same eight name@type@value entries as the outbound call, except that message now
		  		// takes $bo_incoming_msg.
		  		String args="fileName@java.lang.String@$filename"+"#bo_icm_no@java.lang.String@$bo_icm_no"+"#message@java.lang.String@$bo_incoming_msg"+"#serviceId@java.lang.String@$bo_service_id"+
		  		"#bo_id@java.lang.String@$bo_id"+"#bo_error_code@java.lang.String@$bo_error_code"+"#bo_name@java.lang.String@$bo_name"+"#path@java.lang.String@$path";
	    		
	    		actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
	    		actionCallProgramValues.put("method", "writeToFile");
	    		actionCallProgramValues.put("return", "");
	    		actionCallProgramValues.put("notes", "");
	    		actionCallProgramValues.put("description", "");
	    		actionCallProgramValues.put("arguments", args);
	    		callProgramList.add("ActionCallProgram0~"+actionCallProgramValues);
		  		Element taskNode2 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128", "22", callProgramList);
				nodes.appendChild(taskNode2);
			
				// Or node 3
				Element joinNode3 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19", "10");
				nodes.appendChild(joinNode3);

				// Or node 4
				Element joinNode4 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21", "20");
				nodes.appendChild(joinNode4);
				
				// Decisio WF Statics DB Log ?
				Element decisionNode7 = logObject.decisionNode("23", "WF Statics DB Log?", "", "778", "237", "",
						"#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");
				nodes.appendChild(decisionNode7);
				
				//Task Node DB Logging Query Builder
				ArrayList<String> actionQueryBuilderValues=new ArrayList<String>();
				HashMap<String, String> actionQueryBuilder1 = new HashMap<String, String>();
				
				// The inbound insert targets TOPIC3_IN and stores the incoming message in RES_MSG.
				// The nine columns and values stay aligned in the same "|"-separated form.
				actionQueryBuilder1.put("variable", "INSERT INTO TBL_ATM_FIN_TOPIC3_IN"
		    			+"(BO_SEQ_ID|SERVICE_ID|ICM_NO|RES_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP)"
		    			+" VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_incoming_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'"
		    					+"|'#bo_stage#'|'#bo_status#'|'#date_time#');");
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
				
				Element taskNode3 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843", "168", "27", actionQueryBuilderValues);
				nodes.appendChild(taskNode3);
				
				
				// Third Done...
				Element doneNode2 = logObject.doneNode("26", "Done", "", "927", "236", "");
				nodes.appendChild(doneNode2);
				
				
				// Forth Done...
				Element doneNode3 = logObject.doneNode("27", "Done", "", "997", "170", "");
				nodes.appendChild(doneNode3);
				
				

				// Reference field for variables
				Element variables = document.createElement("variables");
				workflow.appendChild(variables);

				Element bo_error_code = logObject.getVariables("bo_error_code", "java.lang.String", "");
				variables.appendChild(bo_error_code);
				
				Element bo_icm_no = logObject.getVariables("bo_icm_no", "java.lang.String", "");
				variables.appendChild(bo_icm_no);
				
				Element bo_id = logObject.getVariables("bo_id", "java.lang.String", "");
				variables.appendChild(bo_id);
				
				Element bo_name = logObject.getVariables("bo_name", "java.lang.String", "");
				variables.appendChild(bo_name);
				
				// bo_incoming_msg takes the place of bo_outgoing_msg; the other variable
				// declarations match the outbound list.
				Element bo_incoming_msg = logObject.getVariables("bo_incoming_msg", "java.lang.String", "");
				variables.appendChild(bo_incoming_msg);
				
				Element bo_service_id = logObject.getVariables("bo_service_id", "java.lang.String", "");
				variables.appendChild(bo_service_id);
				
				Element bo_stage = logObject.getVariables("bo_stage", "java.lang.String", "");
				variables.appendChild(bo_stage);
				
				Element bo_statistics_status = logObject.getVariables("bo_statistics_status", "java.lang.String", "");
				variables.appendChild(bo_statistics_status);
				
				Element bo_status = logObject.getVariables("bo_status", "java.lang.String", "");
				variables.appendChild(bo_status);
				
				Element bo_text_log_status = logObject.getVariables("bo_text_log_status", "java.lang.String", "");
				variables.appendChild(bo_text_log_status);
				
				Element bo_wf_statics_log_status = logObject.getVariables("bo_wf_statics_log_status", "java.lang.String", "");
				variables.appendChild(bo_wf_statics_log_status);
				
				Element bo_wf_text_log_status = logObject.getVariables("bo_wf_text_log_status", "java.lang.String", "");
				variables.appendChild(bo_wf_text_log_status);
				
				Element bt_heartbeat_flag = logObject.getVariables("bt_heartbeat_flag", "java.lang.String", "");
				variables.appendChild(bt_heartbeat_flag);
				
				Element date_time = logObject.getVariables("date_time", "java.lang.String", "");
				variables.appendChild(date_time);
				
				Element filename = logObject.getVariables("filename", "java.lang.String", "");
				variables.appendChild(filename);
				
				Element icm_msg_no = logObject.getVariables("icm_msg_no", "java.lang.String", "");
				variables.appendChild(icm_msg_no);
				
				Element path = logObject.getVariables("path", "java.lang.String", "");
				variables.appendChild(path);
				
				Element temp = logObject.getVariables("temp", "java.lang.String", "");
				variables.appendChild(temp);
				
				Element bo_icm_msg_id = logObject.getVariables("bo_icm_msg_id", "java.lang.String", "");
				variables.appendChild(bo_icm_msg_id);
				
				Element insertResult = logObject.getVariables("insertResult", "java.lang.Integer", "");
				variables.appendChild(insertResult);
				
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
				// fileName holds the inbound workflow name plus ".xml", for example
				// "BO_Q2_IN_LOG.xml".
				transformToXML(fileName);
			}

			catch (ParserConfigurationException e) {
				// As in the outbound method, a parser failure prints the trace and nothing is
				// written.
				e.printStackTrace();
			}
		}
		
	}
}
