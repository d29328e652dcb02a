/*
 * Builds workflow definitions for an HTTP service as DOM trees and writes each one out through the
 * inherited transformToXML. Each of the four generate methods uses a workflow name and extends the
 * inherited workflowXMLPath with the package folder and that name. If that file already exists,
 * the method does nothing. Otherwise it calls generateRepository and builds a Workflow root:
 * header fields whose template ids come from repositoryManager, a graph of nodes linked by string
 * ids, variable declarations and empty closing sections. Every generator replaces the inherited
 * document with a new one first, and the two logging generators get most of their nodes from a
 * CreateWorkflows object given that document.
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
 * Relies on inherited state (factory, builder, document, repositoryManager, workflowXMLPath,
 * packageName, workflowName and the queue and database fields) and on the inherited helpers
 * createXMLNode, generateRepository and transformToXML; none of these is declared here.
 */
public class ICMHTTPInterface extends ICMBaseInterface
{
	/**
	 * Bare XML file name passed to transformToXML. The dispatcher and both logging generators set
	 * it to workflowName plus .xml; the listener generator builds its name inline and never
	 * touches it.
	 */
	private String fileName;
	
	/**
	 * Prepares a DOM factory, builder and empty document but sets no project, module or builder
	 * names, so repositoryManager gets nothing from this path. A ParserConfigurationException is
	 * only printed; construction still completes with factory assigned and builder and document
	 * left as they were.
	 */
	public ICMHTTPInterface()
	{
		super();
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the five settings to the superclass, builds the same DOM trio as the other
	 * constructor, then derives the repository naming. Example: serviceName Pay gives projectName
	 * Pay, moduleName Pay_MODULE and builderName PB.
	 */
	public ICMHTTPInterface(String serviceName, String protocol,
			String sendQueue, String receiveQueue, String mode) {
		super(serviceName,protocol,sendQueue,receiveQueue,mode);
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
		// The project name is the service name itself, so two interfaces created with the same
		// serviceName get the same project name.
		projectName=serviceName;
		moduleName=projectName+"_"+"MODULE";
		builderName="PB";
		
		// The three names are pushed into repositoryManager here, so they are in place before any
		// generate method reaches generateRepository.
		repositoryManager.setProjectName(projectName);
		repositoryManager.setModuleName(moduleName);
		repositoryManager.setBuilderName(builderName);
	}

	/**
	 * Produces a three-node chain, Start 1 to Task 2 to Done 3, whose task carries an
	 * ActionServerDispatcher for the HTTP service. workflowName is never assigned in this method,
	 * so the value used is whatever remains after the superclass call.
	 */
	@Override
	public void generateBODispatcherWorkflow(){
		
		// The superclass version runs first; the path, file name and templatedefname below all
		// read workflowName as it stands after that call.
		super.generateBODispatcherWorkflow();
		
		// Appends packageName, the platform file separator and workflowName.xml to the inherited
		// path. With workflowXMLPath out/, packageName pkg and workflowName W on a system using /,
		// the result is out/pkg/W.xml. The += adds to whatever the field already holds.
		workflowXMLPath += packageName+System.getProperty("file.separator")+workflowName+".xml";
		File xmlFile = new File(workflowXMLPath);
		
		// An existing file ends the method: no repository entry is made and nothing is written.
		if(!xmlFile.exists()){
			
			 try {
				    
				  	// A new factory, builder and document are created here, so this workflow
				  	// starts from an empty tree whatever the constructors produced.
				  	factory      = DocumentBuilderFactory.newInstance();
					builder      = factory.newDocumentBuilder();
					document     = builder.newDocument();
					// Only the bare name goes to transformToXML; the package folder is not part of
					// it.
					fileName	 = workflowName + ".xml";
					// Generate repository entry
					generateRepository();
					//Add workflow
					Element Workflow = document.createElement("Workflow");
					// The version attributes are fixed at 1, 0 and 0 in every workflow this class
					// builds.
					Workflow.setAttribute("major-version", "1");
					Workflow.setAttribute("minor-version", "0");
					Workflow.setAttribute("build-number", "0");
					document.appendChild(Workflow);
					
					// Header children are written in this fixed order. Most are empty; only
					// buildertype, the two repository ids, packageName and workflowName carry
					// values.
					createXMLNode("name","", Workflow);
					createXMLNode("buildertype",builderName, Workflow);
					createXMLNode("effective","", Workflow);
					createXMLNode("changedby","", Workflow);
					createXMLNode("changeddate","", Workflow);
					createXMLNode("notes","", Workflow);
					createXMLNode("idexpression","", Workflow);
					createXMLNode("active","", Workflow);
					// The package and workflow ids are read only after generateRepository has run
					// above; keep the repository call ahead of these reads.
					createXMLNode("templateid",String.valueOf(repositoryManager.getPackageId()), Workflow);
					createXMLNode("templatename",packageName, Workflow);
					createXMLNode("templatedefid",String.valueOf(repositoryManager.getWorkflowId()), Workflow);
					createXMLNode("templatedefname",workflowName, Workflow);
					
					//Add nodes element
					Element nodes=document.createElement("nodes");
					// The nodes container is attached before its children are built. appendChild
					// adds at the end, so Start, Task and Done appear in that order.
					Workflow.appendChild(nodes);
					
					//Add start tag
					Element Start=document.createElement("Start");
					nodes.appendChild(Start);
					// Start has id 1 and its single next is 2, the Task node. Each next value is
					// the string id of another node in this document.
					createXMLNode("id","1", Start);
					createXMLNode("name","Start", Start);
					createXMLNode("x","110", Start);
					createXMLNode("y","95", Start);
					createXMLNode("auto","", Start);
					Element nexts1=document.createElement("nexts");
					Start.appendChild(nexts1);
					createXMLNode("next","2",nexts1);
					createXMLNode("actions","", Start);
					//Add Handler
					Element handler=document.createElement("handler");
					// Every node in this workflow gets the same handler shape, written out inline:
					// empty name and category, then commitactions and rollbackactions, each
					// holding empty actions and actiontype.
					Start.appendChild(handler);
					
					createXMLNode("name","", handler);
					createXMLNode("category","", handler);
					Element communications=document.createElement("commitactions");
					handler.appendChild(communications);
					createXMLNode("actions","", communications);
					createXMLNode("actiontype","", communications);	
					Element rollbackactions=document.createElement("rollbackactions");
					handler.appendChild(rollbackactions);
					createXMLNode("actions","", rollbackactions);
					createXMLNode("actiontype","", rollbackactions);
					// Add Task1
					Element Task=document.createElement("Task");
					// Task id 2 is marked disabled no and forwards to 3, the Done node.
					nodes.appendChild(Task);
					createXMLNode("disabled","no", Task);
					createXMLNode("id","2", Task);
					createXMLNode("name","Task", Task);
					createXMLNode("notes","Task Node", Task);
					createXMLNode("x","190", Task);
					createXMLNode("y","153", Task);
					Element nexts2=document.createElement("nexts");
					Task.appendChild(nexts2);
					createXMLNode("next","3",nexts2);
					// Only the activated phase holds an action. created comes before it and
					// executed and markeddone after it, all three empty.
					Element actions=document.createElement("actions");
					Task.appendChild(actions);
					createXMLNode("created","", actions);
					Element activated=document.createElement("activated");
					actions.appendChild(activated);
					Element ActionServerDispatcher=document.createElement("ActionServerDispatcher");
					activated.appendChild(ActionServerDispatcher);
					// The dispatcher action is fixed to serviceType HTTP and the inherited
					// serviceName; its input, notes and description stay empty.
					createXMLNode("serviceType","HTTP", ActionServerDispatcher);
					createXMLNode("serviceName",serviceName, ActionServerDispatcher);
					createXMLNode("input","", ActionServerDispatcher);
					createXMLNode("notes","", ActionServerDispatcher);
					createXMLNode("description","", ActionServerDispatcher);
					createXMLNode("executed","", actions);
					createXMLNode("markeddone","", actions);
					//Add Handler
					Element handler2=document.createElement("handler");
					Task.appendChild(handler2);
					createXMLNode("name","", handler2);
					createXMLNode("category","", handler2);
					Element communications2=document.createElement("commitactions");
					handler2.appendChild(communications2);
					createXMLNode("actions","", communications2);
					createXMLNode("actiontype","", communications2);	
					Element rollbackactions2=document.createElement("rollbackactions");
					handler2.appendChild(rollbackactions2);
					createXMLNode("actions","", rollbackactions2);
					createXMLNode("actiontype","", rollbackactions2);					
					//Add Done node
					Element Task2=document.createElement("Done");
					// Done id 3 has no nexts element, so the chain ends here.
					nodes.appendChild(Task2);
					createXMLNode("id","3", Task2);
					createXMLNode("name","Done", Task2);
					createXMLNode("notes","Done node", Task2);
					createXMLNode("x","294", Task2);
					createXMLNode("y","208", Task2);
					createXMLNode("actions","", Task2);
					//Add Handler
					Element handler3=document.createElement("handler");
					Task2.appendChild(handler3);
					createXMLNode("name","", handler3);
					createXMLNode("category","", handler3);
					Element communications3=document.createElement("commitactions");
					handler3.appendChild(communications3);
					createXMLNode("actions","", communications3);
					createXMLNode("actiontype","", communications3);	
					Element rollbackactions3=document.createElement("rollbackactions");
					handler3.appendChild(rollbackactions3);
					createXMLNode("actions","", rollbackactions3);
					createXMLNode("actiontype","", rollbackactions3);
					//Add Variable ElementArray
					Element variables=createXMLNode("variables","", Workflow);
					Element variable3=document.createElement("variable");
					variables.appendChild(variable3);
					// correlationid, typed java.lang.String, is the only variable declared, and
					// the dispatcher action refers to no variable.
					createXMLNode("name","correlationid", variable3);
					createXMLNode("type","java.lang.String", variable3);
					createXMLNode("mode","", variable3);
					createXMLNode("uitype","", variable3);
					createXMLNode("expression","", variable3);
					createXMLNode("notes","", variable3);
					
					// These empty sections, then exception with empty categorylist and
					// handlerlist, then parameter, close every workflow in this class in the same
					// order.
					createXMLNode("variablemapping","", Workflow);			
					createXMLNode("rowsetmapping","", Workflow);
					createXMLNode("ccbmapping","", Workflow);
					createXMLNode("ormapping","", Workflow);
					createXMLNode("custom","", Workflow);
					Element exception=document.createElement("exception");
					Workflow.appendChild(exception);
					createXMLNode("categorylist","", exception);
					createXMLNode("handlerlist","", exception);
					// parameter is the last child added before the tree is handed to
					// transformToXML under the bare file name.
					createXMLNode("parameter","", Workflow);
										
					// transform Document to XML file
					transformToXML(fileName);				
					
				} catch (ParserConfigurationException e) {
					// newDocumentBuilder is the only call here that throws this exception. It sits
					// before generateRepository, so on failure the trace is printed, no repository
					// entry is made and no file is written.
					e.printStackTrace();
				}
		}
		
	}
	
	/**
	 * Builds the listener workflow. Start 1, triggered by BT_HTTPListener, leads to Task 2, which
	 * calls ServiceInterface.publishMessage, then to Done 3. Unlike the dispatcher, it reuses the
	 * builder from the constructor, has no ParserConfigurationException handler, and leaves
	 * per-node handlers to createDefaultNodeHandler.
	 */
	@Override
	public void generateDLListenerWorkflow()
	{
		// Example: serviceName Pay gives workflowName Pay_DLInterface, and the next line makes the
		// path end in packageName, a separator and Pay_DLInterface.xml.
		workflowName = serviceName+"_DLInterface";
		workflowXMLPath += packageName+System.getProperty("file.separator")+workflowName+".xml";
		File xmlFile = new File(workflowXMLPath);
		
		// As in the other generators, an existing file means no repository entry and no output.
		if(!xmlFile.exists())
		{
			// Generate repository entry
			generateRepository();

			// create workflow
			document = builder.newDocument();
			// A new document from the constructor's builder has just replaced the shared one, so
			// the root created here starts a tree with nothing left over from earlier generation.
			Element Workflow = document.createElement("Workflow");

			Workflow.setAttribute("major-version", "1");
			Workflow.setAttribute("minor-version", "0");
			Workflow.setAttribute("build-number", "0");
			document.appendChild(Workflow);
			
			createXMLNode("name","",Workflow);
			// buildertype is the literal PB here, not builderName. The second constructor sets
			// builderName to the same text, but the no-argument constructor never assigns it.
			createXMLNode("buildertype","PB",Workflow);
			createXMLNode("effective","",Workflow);
			createXMLNode("changedby","",Workflow);
			createXMLNode("changeddate","",Workflow);
			createXMLNode("notes","",Workflow);
			createXMLNode("idexpression","",Workflow);
			createXMLNode("active","",Workflow);
			createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), Workflow);
			createXMLNode("templatename",packageName,Workflow);
			createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()), Workflow);
			createXMLNode("templatedefname",workflowName,Workflow);
			
			//nodes-----------------------------------------------------------------------
			Element nodes = createXMLNode("nodes", "", Workflow);
			
			Element start = createXMLNode("Start", "", nodes);
			createXMLNode("id", "1", start);
			createXMLNode("name", "Start", start);
			createXMLNode("notes", "Start node", start);
			createXMLNode("x", "110", start);
			createXMLNode("y", "20", start);
			createXMLNode("auto", "", start);
			
			// nexts1 is created before eventtrigger, so the next element added to it two lines
			// later still lands in that earlier nexts, and Start lists nexts before eventtrigger.
			Element nexts1 = createXMLNode("nexts", "", start);
			Element eventtrigger = createXMLNode("eventtrigger", "", start);
			// The trigger root names BT_HTTPListener; the dispatcher's Start carries no
			// eventtrigger at all.
			createXMLNode( "root", "BT_HTTPListener", eventtrigger);
			createXMLNode("next", "2", nexts1);
			createXMLNode("actions", "", start);

			//create default node handler
			createDefaultNodeHandler(start);			
			//Task 1
			Element task1 = createXMLNode("Task", "", nodes);
			// Task 2 follows the dispatcher task's layout, but its activated phase holds an
			// ActionCallProgram instead of a dispatcher action.
			createXMLNode("disabled", "no", task1);
			createXMLNode("id", "2", task1);
			createXMLNode("name", "Publish & Subscribe from ICM", task1);
			createXMLNode("notes", "Task node", task1);
			createXMLNode("x", "210", task1);
			createXMLNode("y", "30", task1);
			
			Element nexts2 = createXMLNode("nexts", "", task1);
			createXMLNode("next", "3", nexts2);
			
			Element actions1 = createXMLNode("actions", "", task1);
			createXMLNode("created", "", actions1);
			Element activated1 = createXMLNode("activated", "", actions1);
			// The call names ServiceInterface.publishMessage and stores its return in
			// $dl_outgoing_msg; a leading $ refers to a workflow variable declared below.
			Element ActionCallProgram1 = createXMLNode("ActionCallProgram", "", activated1);
			createXMLNode("program", "com.talnevia.core.icm.util.ServiceInterface", ActionCallProgram1);
			createXMLNode("method", "publishMessage", ActionCallProgram1);
			createXMLNode("return", "$dl_outgoing_msg", ActionCallProgram1);
			// notes and description here are a single space rather than empty, as are the mode,
			// uitype, expression and notes fields of the variables below.
			createXMLNode("notes", " ", ActionCallProgram1);
			createXMLNode("description", " ", ActionCallProgram1);
			// Arguments are positional, named 1 and 2: $dl_incoming_msg first, then $serviceName,
			// both typed java.lang.String.
			Element arguments1 = createXMLNode("arguments", "", ActionCallProgram1);
			Element argument1 = createXMLNode("argument", "", arguments1);
			createXMLNode("name", "1", argument1);
			createXMLNode("type", "java.lang.String", argument1);
			createXMLNode("value", "$dl_incoming_msg", argument1);
			Element argument2=createXMLNode("argument","",arguments1);
			createXMLNode("name","2",argument2);
			createXMLNode("type","java.lang.String",argument2);
			createXMLNode("value","$serviceName",argument2);
			
			//Created markeddone
			createXMLNode("executed", "", actions1);
			createXMLNode("markeddone", "", actions1);
			
			// createDefaultNodeHandler runs once per node, after that node's own children, so the
			// handler follows actions in Start, Task and Done alike.
			createDefaultNodeHandler(task1);
			
			//Done 
			Element done = createXMLNode("Done", "", nodes);
			// Done 3 has no nexts, closing the chain 1, 2, 3.
			createXMLNode("id", "3", done);
			createXMLNode("name", "Done", done);
			createXMLNode("notes", "Done node", done);
			createXMLNode("x", "319", done);
			createXMLNode("y", "7", done);
			createXMLNode("actions", "", done);

			//create default node handler
			createDefaultNodeHandler(done);
			
			// Variables--------------------------------------------------------------------------
			Element variables = createXMLNode("variables", "", Workflow);
			
			// The three variables back the references above: dl_incoming_msg feeds argument 1,
			// dl_outgoing_msg takes the return value, and serviceName feeds argument 2.
			Element variable1 = createXMLNode("variable", "", variables);
			createXMLNode("name", "dl_incoming_msg", variable1);
			createXMLNode("type", "java.lang.String", variable1);
			createXMLNode("mode", " ", variable1);
			createXMLNode("uitype", " ", variable1);
			createXMLNode("expression", " ", variable1);
			createXMLNode("notes", " ", variable1);

			Element variable2=createXMLNode("variable","",variables);
			createXMLNode("name","dl_outgoing_msg",variable2);
			createXMLNode("type","java.lang.String",variable2);
			createXMLNode("mode"," ",variable2);
			createXMLNode("uitype"," ",variable2);
			createXMLNode("expression"," ",variable2);
			createXMLNode("notes"," ",variable2);
			
			Element variable3=createXMLNode("variable","",variables);
			createXMLNode("name","serviceName",variable3);
			createXMLNode("type","java.lang.String",variable3);
			createXMLNode("mode"," ",variable3);
			createXMLNode("uitype"," ",variable3);
			createXMLNode("expression"," ",variable3);
			createXMLNode("notes"," ",variable3);
			
			createXMLNode("variablemapping", "", Workflow);
			createXMLNode("rowsetmapping", "", Workflow);
			createXMLNode("ccbmapping", "", Workflow);
			createXMLNode("ormapping", "", Workflow);
			createXMLNode("custom", "", Workflow);

			Element exception = createXMLNode("exception", "", Workflow);
			createXMLNode("categorylist", "", exception);
			createXMLNode("handlerlist", "", exception);
			
			createXMLNode("parameter", "", Workflow);
			
			// The file name is built inline here, so the fileName field keeps whatever an earlier
			// generator set.
			transformToXML(workflowName+".xml");
			
		}
	}

/**
 * Builds the outbound logging workflow from CreateWorkflows nodes. Start 1 leads to 5. 5 goes to
 * 6, heartbeat logging ending at Done 7, or to 8. 8 goes to 14 or Or 16, and 14 to text logging
 * task 2 or 16. 2 and 16 meet at Or 17, then 10. 10 goes to 19 or Or 21, and 19 to task 20 or 21.
 * 20 and 21 meet at Or 22, then 12. 12 goes to 23 or Done 13, and 23 to DB task 24, ending at Done
 * 27, or to Done 26.
 */
@Override
   public void generateLoggingWorkflow_OUT(){

		// Example: receiveQueue Q1 gives workflowName BO_Q1_OUT_LOG and file name
		// BO_Q1_OUT_LOG.xml.
		workflowName         = "BO_"+receiveQueue+"_OUT_LOG";	
		workflowXMLPath += packageName+System.getProperty("file.separator")+workflowName+".xml";
		File xmlFile = new File(workflowXMLPath);
		
		if(!xmlFile.exists()){
			 try {
					
					factory                            = DocumentBuilderFactory.newInstance();
					builder                            = factory.newDocumentBuilder();
					document                           = builder.newDocument();
					// CreateWorkflows receives the document created just above. DOM appendChild
					// rejects nodes owned by another document, so it has to be constructed after
					// the document is replaced.
					CreateWorkflows logObject = new CreateWorkflows(document);
					fileName							= workflowName + ".xml";
					// Generate repository entry
					generateRepository();
					//Add workflow
					Element Workflow = document.createElement("Workflow");
					Workflow.setAttribute("major-version", "1");
					Workflow.setAttribute("minor-version", "0");
					Workflow.setAttribute("build-number", "0");
					document.appendChild(Workflow);
					
					createXMLNode("name","", Workflow);
					createXMLNode("buildertype",builderName, Workflow);
					createXMLNode("effective","", Workflow);
					createXMLNode("changedby","", Workflow);
					createXMLNode("changeddate","", Workflow);
					createXMLNode("notes","", Workflow);
					createXMLNode("idexpression","", Workflow);
					createXMLNode("active","", Workflow);
					createXMLNode("templateid",String.valueOf(repositoryManager.getPackageId()), Workflow);
					createXMLNode("templatename",packageName, Workflow);
					createXMLNode("templatedefid",String.valueOf(repositoryManager.getWorkflowId()), Workflow);
					createXMLNode("templatedefname",workflowName, Workflow);
					
				//------------------------------------NODES--------------------------------------------------
					Element nodes=document.createElement("nodes");
					Workflow.appendChild(nodes);
					
		//--------------------------------Start Node------------------------------
	        //Add startnode child actions
					ArrayList actions=new ArrayList();
					
	        // Each start action is one HashMap added to the list as a string: a label such as
	        // ActionRetrieveServiceInfoValues0, a tilde, then the map's toString form {key=value,
	        // ...}. HashMap's toString follows no fixed key order, so the position of a key in
	        // that string says nothing.
	        HashMap actionRetrieveServiceInfoValues=new HashMap();
	        actionRetrieveServiceInfoValues.put("serviceType", "BO");
			// The OUT workflow uses messageType Request and the variable $bo_outgoing_msg; the IN
			// workflow uses Response and $bo_incoming_msg.
			actionRetrieveServiceInfoValues.put("messageType", "Request");
			actionRetrieveServiceInfoValues.put("protocolType", "HTTP");
			actionRetrieveServiceInfoValues.put("serviceName", serviceName);
			actionRetrieveServiceInfoValues.put("message", "$bo_outgoing_msg");
			actionRetrieveServiceInfoValues.put("notes", "");
			actionRetrieveServiceInfoValues.put("description", "");
			actions.add("ActionRetrieveServiceInfoValues0~"+actionRetrieveServiceInfoValues);

		    HashMap actionTimeStamp0Values=new HashMap();
		    // The timestamp goes into $date_time, which later feeds the timeStamp of both
		    // write-to-file actions and the CREATED_TIMESTAMP value of the insert.
		    actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
	        actionTimeStamp0Values.put("VariableName", "$date_time");
	        actionTimeStamp0Values.put("notes", "");
	    	actionTimeStamp0Values.put("description", "");
			actions.add("ActionTimeStamp0~"+actionTimeStamp0Values);

			// The next five actions build names from $bo_name. $temp starts as ICM and gets
			// $bo_name appended. $filename is $temp plus Statics and receiveQueue. $path is ICM_
			// with $bo_name appended. With $bo_name ACC and receiveQueue Q1, that gives ICMACC,
			// ICMACCStaticsQ1 and ICM_ACC.
			HashMap actionInitialize0Values=new HashMap();	
				actionInitialize0Values.put("variable", "$temp");
		        actionInitialize0Values.put("initvalue", "ICM");
		        actionInitialize0Values.put("Description", "");
				actionInitialize0Values.put("Notes", "");
				actionInitialize0Values.put("rettype", "$temp");
			actions.add("ActionInitialize0~"+actionInitialize0Values);
			
			// In each custom API map, classvariable names the String the method is called on,
			// name, type and value describe argument 1, and return names the variable that
			// receives the result.
			HashMap actionCustomAPI0Values=new HashMap();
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
			
			HashMap actionCustomAPI1Values=new HashMap();
				actionCustomAPI1Values.put("notes", "");
				actionCustomAPI1Values.put("description", "");
				actionCustomAPI1Values.put("classname", "java.lang.String");
				actionCustomAPI1Values.put("methodname", "String concat(String)");
				actionCustomAPI1Values.put("return", "$filename");
				actionCustomAPI1Values.put("name", "1");
				actionCustomAPI1Values.put("type", "java.lang.String");
				// This argument is a literal fixed now from receiveQueue, not a workflow variable:
				// Q1 becomes StaticsQ1 in the generated file.
				actionCustomAPI1Values.put("value", "Statics"+receiveQueue);
				actionCustomAPI1Values.put("classvariable", "$temp");
				actionCustomAPI1Values.put("constructors", "");
			actions.add("ActionCustomAPI1~"+actionCustomAPI1Values);
			
			HashMap actionInitialize1Values=new HashMap();
				actionInitialize1Values.put("variable", "$path");
				actionInitialize1Values.put("initvalue", "ICM_");
				actionInitialize1Values.put("Description", "");
				actionInitialize1Values.put("Notes", "");
				actionInitialize1Values.put("rettype", "$path");
			actions.add("ActionInitialize1~"+actionInitialize1Values);
			
			HashMap actionCustomAPI2Values=new HashMap();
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
			
			// The start node gets id 1, coordinates 11 and 27 and the action list. The sixth
			// argument, 5, is the id of the heartbeat decision that follows, matching the string
			// ids used by the decisions and joins below.
			Element startNode=logObject.startNode("1", "Reterive Service Info", "Start node", "11", "27", "5", actions);
			nodes.appendChild(startNode);
			
		//-------------------------Task Node-----------------------------------
			//Add taskNode child actions
			ArrayList taskNodeActions=new ArrayList();
			
			// substring(17) on $bo_outgoing_msg drops its first 17 characters before logging; a
			// 20-character message keeps its last 3. Under String.substring's contract, a message
			// shorter than 17 characters throws StringIndexOutOfBoundsException.
			HashMap actionCustomAPI3Values=new HashMap();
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
			
			// The trace write logs the trimmed message with System and DLChannel both set to
			// serviceName, timestamp $date_time, ICM number $bo_icm_no, logFlag T and the $path
			// built in the start node.
			HashMap actionWriteToFile0Values= new HashMap();
				actionWriteToFile0Values.put("System", serviceName);
				actionWriteToFile0Values.put("WFVariable", "$bo_outgoing_msg");
				actionWriteToFile0Values.put("DLChannel", serviceName);
				actionWriteToFile0Values.put("timeStamp", "$date_time");
				actionWriteToFile0Values.put("logType","Trace");
				actionWriteToFile0Values.put("messagetype", "");
				actionWriteToFile0Values.put("ismpno", "$bo_icm_no");
				actionWriteToFile0Values.put("logFlag", "T");
				actionWriteToFile0Values.put("path", "$path");
				actionWriteToFile0Values.put("notes", "");
				actionWriteToFile0Values.put("description", "");
				actionWriteToFile0Values.put("loggerType","");
				actionWriteToFile0Values.put("logMessage","");
				
			taskNodeActions.add("ActionWriteToFileValues0~"+actionWriteToFile0Values);
			
			//Task node
			Element taskNode=logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17", taskNodeActions);
			// Task 2 continues to 17, the Or node that also receives the bypass coming through 16.
			nodes.appendChild(taskNode);
			// Dicision Node
			Element decisionNode1=logObject.decisionNode("5","is HeartBeat ?","","77","126","","#bt_heartbeat_flag#.equals(\"N\")","6","8");
			// Decision expressions refer to variables as #name#. Node 5 tests bt_heartbeat_flag
			// against N, and its last two arguments, 6 and 8, are the ids of its two successors.
			nodes.appendChild(decisionNode1);
			// Task Node
			ArrayList taskNode1Actions=new ArrayList();
			
			// The heartbeat write differs from the trace write in logType HB and in empty System
			// and ismpno. The path 1, 5, 6 never visits task 2, so the message is logged
			// untrimmed.
			HashMap actionWriteToFile1Values= new HashMap();
				actionWriteToFile1Values.put("System", "");
				actionWriteToFile1Values.put("WFVariable", "$bo_outgoing_msg");
				actionWriteToFile1Values.put("DLChannel", serviceName);
				actionWriteToFile1Values.put("timeStamp", "$date_time");
				actionWriteToFile1Values.put("logType","HB");
				actionWriteToFile1Values.put("messagetype", "");
				actionWriteToFile1Values.put("ismpno","");
				actionWriteToFile1Values.put("logFlag","T");
				actionWriteToFile1Values.put("path", "$path");
				actionWriteToFile1Values.put("notes", "");
				actionWriteToFile1Values.put("description","");
				actionWriteToFile1Values.put("loggerType","");
	   	        actionWriteToFile1Values.put("logMessage","");
				
			taskNode1Actions.add("ActionWriteToFileValues0~"+actionWriteToFile1Values);

			// Task 6 goes straight to Done 7, so the heartbeat path skips every other logging
			// branch.
			Element taskNode1=logObject.taskNode("6","HeartBeat Logging","","139","39","7",taskNode1Actions);
			
			nodes.appendChild(taskNode1);
				
			//Done Node
			Element doneNode=logObject.doneNode("7","Done","","294","41","");
			nodes.appendChild(doneNode);
			
			// Dicision Node
			Element decisionNode2=logObject.decisionNode("8","Text Log ?","","153","252","","#bo_text_log_status# .equals(\"Y\")","14","16");
			// Decisions 8 and 14 test bo_text_log_status and bo_wf_text_log_status for Y. Task 2
			// can be reached only through 14, and both decisions can bypass it through Or 16.
			nodes.appendChild(decisionNode2);

		
			// Dicision Node
			Element decisionNode3=logObject.decisionNode("10","Statics Text Log ?","","426","311","","#bo_statistics_status# .equals(\"T\")","19","21");
			nodes.appendChild(decisionNode3);
			
			// Dicision Node
			Element decisionNode4=logObject.decisionNode("12","Statics DB Log?","","725","311","","#bo_statistics_status# .equals(\"D\")","23","13");
			// Decisions 10 and 12 both read bo_statistics_status, testing T at 10 and D at 12, and
			// 12's other successor is Done 13.
			nodes.appendChild(decisionNode4);
		
			//Done Node		
			Element doneNode1=logObject.doneNode("13","Done","","895","310","");
			nodes.appendChild(doneNode1);
		
			// Dicision Node
			Element decisionNode5=logObject.decisionNode("14","WF Text Log?","","203","157","","#bo_wf_text_log_status# .equals(\"Y\")","2","16");
			nodes.appendChild(decisionNode5);

			// After the coordinates, an Or node takes the id it leads to, then the ids of the two
			// nodes feeding it: 16 leads to 17 and is fed by 8 and 14.
			Element joinNode1=logObject.ortNode("16","Or","","286","242","17","8","14");
			nodes.appendChild(joinNode1);
			
			// Or 17 joins the path through task 2 with the bypass through 16, then continues to
			// decision 10.
			Element joinNode2=logObject.ortNode("17","Or","","366","196","10","16","2");		
			nodes.appendChild(joinNode2);
	
			Element decisionNode6=logObject.decisionNode("19","WF Statics Text?","","477","219","","#bo_wf_statics_log_status# .equals(\"T\")","20","21");		
			nodes.appendChild(decisionNode6);
			
		//-----------Task Node 2---------->
			//Add call Progam
				
			HashMap actionCallProgramValues=new HashMap();
			ArrayList callProgramList = new ArrayList();
			String args = "fileName@java.lang.String@$filename#bo_icm_no@java.lang.String@$bo_icm_no#message@java.lang.String@$bo_outgoing_msg#serviceId@java.lang.String@$bo_service_id#bo_id@java.lang.String@$bo_id#bo_error_code@java.lang.String@$bo_error_code#bo_name@java.lang.String@$bo_name#path@java.lang.String@$path";
			actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
			actionCallProgramValues.put("method", "writeToFile");
			actionCallProgramValues.put("return", "");
			actionCallProgramValues.put("notes", "");
			actionCallProgramValues.put("description", "");			
			actionCallProgramValues.put("arguments", args);	
			callProgramList.add("ActionCallProgram0~"+actionCallProgramValues);
			
			// Task 20 holds the ICMLogToFile.writeToFile call and leads to Or 22.
			Element taskNode2=logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128", "22", callProgramList);
			nodes.appendChild(taskNode2);
		
			// Or 21 collects the bypasses from decisions 19 and 10, and Or 22 merges it with task
			// 20 before decision 12.
			Element joinNode3=logObject.ortNode("21","Or","","566","315","22","19","10");
			nodes.appendChild(joinNode3);
			
			Element joinNode4=logObject.ortNode("22","Or","","669","265","12","21","20");
			nodes.appendChild(joinNode4);
			
			Element decisionNode7=logObject.decisionNode("23","WF Statics DB Log?","","778","237","","#bo_wf_statics_log_status# .equals(\"D\")","24","26");		
			nodes.appendChild(decisionNode7);
		
			ArrayList actionQueryBuilderValues=new ArrayList();
	    	HashMap actionQueryBuilder1=new HashMap();
	    	// The column and value lists use | where SQL has commas, which keeps commas out of the
	    	// map's string form. Each #name# is a workflow variable placeholder; '#date_time#'
	    	// carries the start node's timestamp.
	    	actionQueryBuilder1.put("variable","INSERT INTO TBL_ATM_FIN_TOPIC2_OUT(BO_SEQ_ID|SERVICE_ID|ICM_NO|REQ_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP) VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_outgoing_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
    		// The insert result goes to $insertResult, declared below as java.lang.Integer, the
    		// only variable here that is not a String.
    		actionQueryBuilder1.put("rettype","$insertResult");
    		actionQueryBuilder1.put("variable1","insert");
    		// Database name, credentials, URL and data source are read from inherited fields at
    		// generation time; a field that is still null appears as null in the map's string
    		// form.
    		actionQueryBuilder1.put("dataBaseName",icmDatabaseName);
    		actionQueryBuilder1.put("userName",icmDBUsername);
    		actionQueryBuilder1.put("password",icmDBPassword);
    		actionQueryBuilder1.put("url",icmDBUrl);
    		actionQueryBuilder1.put("dataSource",icmDatasourceName);
    		actionQueryBuilder1.put("dsnbased","No");
    		actionQueryBuilder1.put("description"," ");
    		actionQueryBuilder1.put("notes"," ");
        	actionQueryBuilder1.put("driver"," ");
    		actionQueryBuilderValues.add("ActionQueryBuilder1~"+actionQueryBuilder1);
        	
    		// Task 24 leads to Done 27; decision 23's other successor is Done 26.
    		Element taskNode3=logObject.taskNode("24","DB Logging (QuryBuilder)","","843","168","27",actionQueryBuilderValues);
        	
        	nodes.appendChild(taskNode3);
				
			
			//Done Node
			Element doneNode2=logObject.doneNode("26","Done","","927","236","");
			nodes.appendChild(doneNode2);
			
			//Done Node
			Element doneNode3=logObject.doneNode("27","Done","","997","170","");
			nodes.appendChild(doneNode3);

		//-----------------------Variable Declarartions-''---------------------------
			Element variables = document.createElement("variables");
			// Every $name and #name# referenced by the actions and decisions above is declared
			// here. bo_icm_msg_id and insertResult serve the database insert.
			Workflow.appendChild(variables);
			
			variables.appendChild(logObject.getVariables("bo_error_code", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_id", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_name", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_outgoing_msg", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_service_id", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_stage", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_statistics_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_text_log_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_wf_statics_log_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_wf_text_log_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bt_heartbeat_flag", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("date_time", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("filename", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("icm_msg_no", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("path", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("temp", "java.lang.String",""));
		
			variables.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("insertResult", "java.lang.Integer",""));
			
	        // The closing sections here are made with document.createElement and appended
	        // directly, in the same order the other generators use.
	        Element variablemapping = document.createElement("variablemapping");
			Workflow.appendChild(variablemapping);
			
			Element rowsetmapping = document.createElement("rowsetmapping");
			Workflow.appendChild(rowsetmapping);
			
			Element ccbmapping = document.createElement("ccbmapping");
			Workflow.appendChild(ccbmapping);
			
			Element ormapping=document.createElement("ormapping");
			Workflow.appendChild(ormapping);
			
			Element custom = document.createElement("custom");
			Workflow.appendChild(custom);
			
			Element exception = document.createElement("exception");
			Workflow.appendChild(exception);
			
			Element categorylist = document.createElement("categorylist");
			exception.appendChild(categorylist);
			Element handlerlist = document.createElement("handlerlist");
			exception.appendChild(handlerlist);
			
			Element parameter = document.createElement("parameter");
			Workflow.appendChild(parameter);
			 // transform Document to XML file
			transformToXML(fileName);
				
			} catch (ParserConfigurationException e) {
				// As in the dispatcher, a failure of newDocumentBuilder is printed, and no
				// repository entry is made and no file written.
				e.printStackTrace();
			}
		}
	}
//------------------------------Logging Workflow------------------------------IN
   @Override
   public void generateLoggingWorkflow_IN(){

	    // Builds the inbound counterpart, BO_<sendQueue>_IN_LOG. Node ids, coordinates, decisions
	    // and joins match the OUT workflow. It differs in the message ($bo_incoming_msg with
	    // messageType Response), in using sendQueue for the file name, in the insert table
	    // (TBL_ATM_FIN_TOPIC3_IN, column RES_MSG) and in how $path is formed. Example: sendQueue
	    // Q2 gives BO_Q2_IN_LOG.xml.
	    workflowName         = "BO_"+sendQueue+"_IN_LOG";	
		workflowXMLPath += packageName+System.getProperty("file.separator")+workflowName+".xml";
		File xmlFile = new File(workflowXMLPath);
		if(!xmlFile.exists()){
			 try{
					factory                     = DocumentBuilderFactory.newInstance();
					builder                     = factory.newDocumentBuilder();
					document                    = builder.newDocument();
					// CreateWorkflows again receives the document created just above, so the nodes
					// it returns can be appended into this tree.
					CreateWorkflows logObject = new CreateWorkflows(document);
					fileName=workflowName + ".xml";
					// Generate repository entry
					generateRepository();
			//Add Workflow Element
					Element Workflow = document.createElement("Workflow");
					Workflow.setAttribute("major-version", "1");
					Workflow.setAttribute("minor-version", "0");
					Workflow.setAttribute("build-number", "0");
					document.appendChild(Workflow);
					
					createXMLNode("name","", Workflow);
					createXMLNode("buildertype",builderName, Workflow);
					createXMLNode("effective","", Workflow);
					createXMLNode("changedby","", Workflow);
					createXMLNode("changeddate","", Workflow);
					createXMLNode("notes","", Workflow);
					createXMLNode("idexpression","", Workflow);
					createXMLNode("active","", Workflow);
					createXMLNode("templateid",String.valueOf(repositoryManager.getPackageId()), Workflow);
					createXMLNode("templatename",packageName, Workflow);
					createXMLNode("templatedefid",String.valueOf(repositoryManager.getWorkflowId()), Workflow);
					createXMLNode("templatedefname",workflowName, Workflow);

				//------------------------------------NODES--------------------------------------------------
					Element nodes=document.createElement("nodes");
					Workflow.appendChild(nodes);
					
		//--------------------------------Start Node------------------------------
					 
		       //Add startnode child actions
					ArrayList actions=new ArrayList();
				
	        HashMap actionRetrieveServiceInfoValues=new HashMap();
	        actionRetrieveServiceInfoValues.put("serviceType", "BO");
			actionRetrieveServiceInfoValues.put("messageType", "Response");
			actionRetrieveServiceInfoValues.put("protocolType", "HTTP");
			actionRetrieveServiceInfoValues.put("serviceName", serviceName);
			actionRetrieveServiceInfoValues.put("message", "$bo_incoming_msg");
			actionRetrieveServiceInfoValues.put("notes", "");
			actionRetrieveServiceInfoValues.put("description", "");
    	    actions.add("ActionRetrieveServiceInfoValues0~"+actionRetrieveServiceInfoValues);
			
		    
	        HashMap actionTimeStamp0Values=new HashMap();
		    actionTimeStamp0Values.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
	        actionTimeStamp0Values.put("VariableName", "$date_time");
	        actionTimeStamp0Values.put("notes", "");
	    	actionTimeStamp0Values.put("description", "");
			actions.add("ActionTimeStamp0~"+actionTimeStamp0Values);
			

			HashMap actionInitialize0Values=new HashMap();	
				actionInitialize0Values.put("variable", "$temp");
		        actionInitialize0Values.put("initvalue", "ICM");
		        actionInitialize0Values.put("Description", "");
				actionInitialize0Values.put("Notes", "");
				actionInitialize0Values.put("rettype", "$temp");
			actions.add("ActionInitialize0~"+actionInitialize0Values);
			
			HashMap actionCustomAPI0Values=new HashMap();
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
			

			HashMap actionCustomAPI1Values=new HashMap();
				actionCustomAPI1Values.put("notes", "");
				actionCustomAPI1Values.put("description", "");
				actionCustomAPI1Values.put("classname", "java.lang.String");
				actionCustomAPI1Values.put("methodname", "String concat(String)");
				actionCustomAPI1Values.put("return", "$filename");
				actionCustomAPI1Values.put("name", "1");
				actionCustomAPI1Values.put("type", "java.lang.String");
				// Statics plus sendQueue is a literal fixed at generation time: sendQueue Q2
				// yields StaticsQ2, appended to $temp to form $filename.
				actionCustomAPI1Values.put("value", "Statics"+sendQueue);
				actionCustomAPI1Values.put("classvariable", "$temp");
				actionCustomAPI1Values.put("constructors", "");
			actions.add("ActionCustomAPI1~"+actionCustomAPI1Values);
			

			// $path starts as _ICM here, where the OUT workflow starts it as ICM_.
			HashMap actionInitialize1Values=new HashMap();
			actionInitialize1Values.put("variable", "$path");
			actionInitialize1Values.put("initvalue", "_ICM");
			actionInitialize1Values.put("Description", "");
			actionInitialize1Values.put("Notes", "");
			actionInitialize1Values.put("rettype", "$path");
			actions.add("ActionInitialize1~"+actionInitialize1Values);
			

			// This concat is called on $bo_name with $path as argument, the reverse of the OUT
			// workflow, so $bo_name ACC gives a $path of ACC_ICM rather than ICM_ACC.
			HashMap actionCustomAPI2Values=new HashMap();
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
			Element startNode=logObject.startNode("1", "Reterive Service Info", "Start node", "11", "27", "5", actions);
			nodes.appendChild(startNode);
			
		//-------------------------Task Node-----------------------------------
			//Add taskNode child actions
			ArrayList taskNodeActions=new ArrayList();

			// The same 17-character trim applies to $bo_incoming_msg, with the same failure for
			// messages shorter than 17 characters.
			HashMap actionCustomAPI3Values=new HashMap();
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
			
			HashMap actionWriteToFile0Values= new HashMap();
				actionWriteToFile0Values.put("System", serviceName);
				actionWriteToFile0Values.put("WFVariable", "$bo_incoming_msg");
				actionWriteToFile0Values.put("DLChannel", serviceName);
				actionWriteToFile0Values.put("timeStamp", "$date_time");
				actionWriteToFile0Values.put("logType","Trace");
				actionWriteToFile0Values.put("messagetype", "");
				actionWriteToFile0Values.put("ismpno", "$bo_icm_no");
				actionWriteToFile0Values.put("logFlag", "T");
				actionWriteToFile0Values.put("path", "$path");
				actionWriteToFile0Values.put("notes", "");
				actionWriteToFile0Values.put("description", "");
				actionWriteToFile0Values.put("loggerType","");
				actionWriteToFile0Values.put("logMessage","");
				
			taskNodeActions.add("ActionWriteToFileValues0~"+actionWriteToFile0Values);

			//Task node
			Element taskNode=logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17", taskNodeActions);
			nodes.appendChild(taskNode);
			
			// Dicision Node
			Element decisionNode1=logObject.decisionNode("5","is HeartBeat ?","","77","126","","#bt_heartbeat_flag#.equals(\"N\")","6","8");		
			// From here on, the decision, task and Or nodes repeat the OUT workflow's ids,
			// coordinates and expressions exactly.
			nodes.appendChild(decisionNode1);
			
			// Task Node
			ArrayList taskNode1Actions=new ArrayList();
			
			HashMap actionWriteToFile1Values=  new HashMap();
				actionWriteToFile1Values.put("System", "");
				actionWriteToFile1Values.put("WFVariable", "$bo_incoming_msg");
				actionWriteToFile1Values.put("DLChannel", serviceName);
				actionWriteToFile1Values.put("timeStamp", "$date_time");
				actionWriteToFile1Values.put("logType","HB");
				actionWriteToFile1Values.put("messagetype", "");
				actionWriteToFile1Values.put("ismpno","");
				actionWriteToFile1Values.put("logFlag","T");
				actionWriteToFile1Values.put("path", "$path");
				actionWriteToFile1Values.put("notes", "");
				actionWriteToFile1Values.put("description","");
				actionWriteToFile1Values.put("loggerType","");
	   	        actionWriteToFile1Values.put("logMessage","");
				
			taskNode1Actions.add("ActionWriteToFileValues0~"+actionWriteToFile1Values);
			
			Element taskNode1=logObject.taskNode("6","HeartBeat Logging","","139","39","7",taskNode1Actions);		
			nodes.appendChild(taskNode1);
						
			//Done Node
			Element doneNode=logObject.doneNode("7","Done","","294","41","");		
			nodes.appendChild(doneNode);
			
			// Dicision Node
			Element decisionNode2=logObject.decisionNode("8","Text Log ?","","153","252","","#bo_text_log_status# .equals(\"Y\")","14","16");		
			nodes.appendChild(decisionNode2);
			
			// Dicision Node
			Element decisionNode3=logObject.decisionNode("10","Statics Text Log ?","","426","311","","#bo_statistics_status# .equals(\"T\")","19","21");		
			nodes.appendChild(decisionNode3);
			
			// Dicision Node
			Element decisionNode4=logObject.decisionNode("12","Statics DB Log?","","725","311","","#bo_statistics_status# .equals(\"D\")","23","13");		
			nodes.appendChild(decisionNode4);
					
			//Done Node		
			Element doneNode1=logObject.doneNode("13","Done","","895","310","");		
			nodes.appendChild(doneNode1);
			
			// Dicision Node
			Element decisionNode5=logObject.decisionNode("14","WF Text Log?","","203","157","","#bo_wf_text_log_status# .equals(\"Y\")","2","16");		
			nodes.appendChild(decisionNode5);
							
			Element joinNode1=logObject.ortNode("16","Or","","286","242","17","8","14");					
			nodes.appendChild(joinNode1);
				
			Element joinNode2=logObject.ortNode("17","Or","","366","196","10","16","2");					
			nodes.appendChild(joinNode2);
			
			Element decisionNode6=logObject.decisionNode("19","WF Statics Text?","","477","219","","#bo_wf_statics_log_status# .equals(\"T\")","20","21");		
			nodes.appendChild(decisionNode6);
			
			HashMap actionCallProgramValues=new HashMap();
			ArrayList callProgramList = new ArrayList();
			// Same eight name@type@value entries as in the OUT workflow, except that message binds
			// $bo_incoming_msg.
			String args = "fileName@java.lang.String@$filename#bo_icm_no@java.lang.String@$bo_icm_no#message@java.lang.String@$bo_incoming_msg#serviceId@java.lang.String@$bo_service_id#bo_id@java.lang.String@$bo_id#bo_error_code@java.lang.String@$bo_error_code#bo_name@java.lang.String@$bo_name#path@java.lang.String@$path";
			actionCallProgramValues.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
			actionCallProgramValues.put("method", "writeToFile");
			actionCallProgramValues.put("return", "");
			actionCallProgramValues.put("notes", "");
			actionCallProgramValues.put("description", "");			
			actionCallProgramValues.put("arguments", args);	
			callProgramList.add("ActionCallProgram0~"+actionCallProgramValues);
			Element taskNode2=logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128", "22",callProgramList);					
			nodes.appendChild(taskNode2);
			
			Element joinNode3=logObject.ortNode("21","Or","","566","315","22","19","10");					
			nodes.appendChild(joinNode3);
			
			Element joinNode4=logObject.ortNode("22","Or","","669","265","12","21","20");					
			nodes.appendChild(joinNode4);
			
			Element decisionNode7=logObject.decisionNode("23","WF Statics DB Log?","","778","237","","#bo_wf_statics_log_status# .equals(\"D\")","24","26");		
			nodes.appendChild(decisionNode7);
			
			ArrayList actionQueryBuilderValues=new ArrayList();
	    	HashMap actionQueryBuilder1=new HashMap();
	    	// The insert targets TBL_ATM_FIN_TOPIC3_IN and puts the message in RES_MSG; all other
	    	// columns and placeholders match the OUT insert.
	    	actionQueryBuilder1.put("variable","INSERT INTO TBL_ATM_FIN_TOPIC3_IN(BO_SEQ_ID|SERVICE_ID|ICM_NO|RES_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP) VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_incoming_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
    		actionQueryBuilder1.put("rettype","$insertResult");
    		actionQueryBuilder1.put("variable1","insert");
    		// Connection settings are again copied from inherited fields at generation time, with
    		// null shown as null.
    		actionQueryBuilder1.put("dataBaseName",icmDatabaseName);
    		actionQueryBuilder1.put("userName",icmDBUsername);
    		actionQueryBuilder1.put("password",icmDBPassword);
    		actionQueryBuilder1.put("url",icmDBUrl);
    		actionQueryBuilder1.put("dataSource",icmDatasourceName);
    		actionQueryBuilder1.put("dsnbased","No");
    		actionQueryBuilder1.put("description"," ");
    		actionQueryBuilder1.put("notes"," ");
        	actionQueryBuilder1.put("driver"," ");
    		actionQueryBuilderValues.add("ActionQueryBuilder1~"+actionQueryBuilder1);
        	
    		Element taskNode3=logObject.taskNode("24","DB Logging (QuryBuilder)","","843","168","27",actionQueryBuilderValues);
        	
        	nodes.appendChild(taskNode3);
			
			//Done Node
			Element doneNode2=logObject.doneNode("26","Done","","927","236","");		
			nodes.appendChild(doneNode2);
			
			//Done Node
			Element doneNode3=logObject.doneNode("27","Done","","997","170","");		
			nodes.appendChild(doneNode3);
		
			//-----------------------Variable Declarartions-''---------------------------
			Element variables = document.createElement("variables");
			// The declarations match the OUT list, except that bo_incoming_msg takes the place of
			// bo_outgoing_msg.
			Workflow.appendChild(variables);
			
			variables.appendChild(logObject.getVariables("bo_error_code", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_id", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_name", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_incoming_msg", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_service_id", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_stage", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_statistics_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_text_log_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_wf_statics_log_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bo_wf_text_log_status", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("bt_heartbeat_flag", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("date_time", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("filename", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("icm_msg_no", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("path", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("temp", "java.lang.String",""));
		
			variables.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String",""));
			variables.appendChild(logObject.getVariables("insertResult", "java.lang.Integer",""));
			
	        Element variablemapping = document.createElement("variablemapping");
			Workflow.appendChild(variablemapping);
			
			Element rowsetmapping = document.createElement("rowsetmapping");
			Workflow.appendChild(rowsetmapping);
			
			Element ccbmapping = document.createElement("ccbmapping");
			Workflow.appendChild(ccbmapping);
			
			Element ormapping=document.createElement("ormapping");
			Workflow.appendChild(ormapping);
			
			Element custom = document.createElement("custom");
			Workflow.appendChild(custom);
			
			Element exception = document.createElement("exception");
			Workflow.appendChild(exception);
			
			Element categorylist = document.createElement("categorylist");
			exception.appendChild(categorylist);
			Element handlerlist = document.createElement("handlerlist");
			exception.appendChild(handlerlist);
			
			Element parameter = document.createElement("parameter");
			Workflow.appendChild(parameter);
			 // transform Document to XML file
			transformToXML(fileName);
				
			} catch (ParserConfigurationException e) {
				// A ParserConfigurationException is printed and nothing is registered or written.
				e.printStackTrace();
			}
		}
	}

}
