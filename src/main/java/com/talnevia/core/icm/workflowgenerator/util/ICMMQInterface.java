/*
 * Generates workflow definition XML files for a service reached over MQ: a listener workflow, a
 * dispatcher workflow, and one logging workflow each for outgoing and incoming messages. Every
 * generator first tests whether its target file already exists under workflowXMLPath and, only if
 * it does not, calls generateRepository, builds a DOM tree in the inherited document and hands the
 * file name to transformToXML. The template ids written into each tree come from
 * repositoryManager, so generateRepository has to run before those reads. The logging generators
 * delegate node construction to a CreateWorkflows helper bound to the same document, passing each
 * action as a string built from a name and a map.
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
 * Builder for the MQ flavour of the interface; it shares factory, builder, document, workflowName,
 * packageName, workflowXMLPath and repositoryManager with its superclass, and each generator
 * overwrites some of them.
 */
public class ICMMQInterface extends ICMBaseInterface {
	/**
	 * Output file name handed to transformToXML by the dispatcher and logging generators; the
	 * listener generator builds its file name inline instead.
	 */
	private String fileName;

	/**
	 * Prepares an empty DOM document but sets no project, module or builder names, so those keep
	 * whatever values the superclass gives them.
	 */
	public ICMMQInterface() {
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			// On a parser configuration failure the trace is printed and construction still
			// completes, leaving document as the superclass left it.
			e.printStackTrace();
		}
	}

	/**
	 * Stores the connection settings in the superclass, creates an empty document, then derives
	 * the naming fields and pushes them into repositoryManager before any generator runs.
	 */
	public ICMMQInterface(String serviceName, String protocol, String sendQueue, String receiveQueue, String mode) {
		super(serviceName, protocol, sendQueue, receiveQueue, mode);
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// The service name doubles as the project name; for a service "PAY" the module becomes
		// "PAY_MODULE" and the builder is fixed to "PB".
		projectName = serviceName;
		moduleName = projectName + "_" + "MODULE";
		builderName = "PB";
		// The repository manager must know these three names before generateRepository is called
		// by a generator, which is why they are set here and not later.
		repositoryManager.setProjectName(projectName);
		repositoryManager.setModuleName(moduleName);
		repositoryManager.setBuilderName(builderName);
	}

	/**
	 * Writes a three-node listener workflow into the document made by the constructor; a DOM
	 * document accepts a single root element, so this relies on that document still being empty.
	 */
	@Override
	public void generateDLListenerWorkflow() {
		// The path is formed by appending to the inherited workflowXMLPath with the platform
		// separator, so its value depends on what the field held before the call; workflowName is
		// used as it stands and not set here.
		workflowXMLPath += packageName + System.getProperty("file.separator") + workflowName + ".xml";
		File statusFile_In = new File(workflowXMLPath);
		// An existing file is left untouched and nothing is generated, so rerunning the generator
		// does not overwrite earlier output.
		if (!statusFile_In.exists()) {
			// Runs before the template id reads below, because those ids are taken from
			// repositoryManager.
			generateRepository();
			Element workflow;
			Element nodes;
			workflow = document.createElement("Workflow");
			workflow.setAttribute("major-version", "1");
			workflow.setAttribute("minor-version", "0");
			workflow.setAttribute("build-number", "0");
			// The Workflow element is the document root; every later header field, node list and
			// section hangs under it.
			document.appendChild(workflow);
			createXMLNode("name", "", workflow);
			createXMLNode("buildertype", "PB", workflow);
			createXMLNode("effective", "", workflow);
			createXMLNode("changedby", "", workflow);
			createXMLNode("changeddate", "", workflow);
			createXMLNode("notes", "", workflow);
			createXMLNode("idexpression", "", workflow);
			createXMLNode("active", "", workflow);
			// The numeric ids are converted with String.valueOf, so whatever number
			// repositoryManager returns is written as its decimal text.
			createXMLNode("templateid", String.valueOf(repositoryManager.getPackageId()), workflow);
			createXMLNode("templatename", packageName, workflow);
			createXMLNode("templatedefid", String.valueOf(repositoryManager.getWorkflowId()), workflow);
			createXMLNode("templatedefname", workflowName, workflow);
			// The nodes container is kept so the start, task and done nodes can be added to it in
			// order.
			Element mainNodes =createXMLNode("nodes", "", workflow);
			nodes=mainNodes;
			// start node
			Element startNode = createXMLNode("Start", "", nodes);
			// Node ids form a fixed chain: Start is 1 and its next points to 2, the task node
			// points to 3, and the done node ends the flow.
			createXMLNode("id", "1", startNode);
			createXMLNode("name", "Start", startNode);
			createXMLNode("notes", "Start node", startNode);
			// The x and y values place the node on the designer canvas; they do not affect the
			// flow.
			createXMLNode("x", "111", startNode);
			createXMLNode("y", "52", startNode);
			createXMLNode("auto", "", startNode);
			Element nexts1 = createXMLNode("nexts", "", startNode);
			createXMLNode("next", "2", nexts1);
			createXMLNode("actions", "", startNode);
			// Each node gets its handler block from the inherited helper, unlike the dispatcher
			// generator, which writes the handler elements by hand.
			createDefaultNodeHandler(startNode);

			// Task node
			Element taskNode = createXMLNode("Task", "", nodes);
			createXMLNode("disabled", "no", taskNode);
			createXMLNode("id", "2", taskNode);
			createXMLNode("name", "MQ Listener", taskNode);
			createXMLNode("notes", "Task node", taskNode);
			createXMLNode("x", "194", taskNode);
			createXMLNode("y", "124", taskNode);
			Element nexts2 = createXMLNode("nexts", "", taskNode);
			createXMLNode("next", "3", nexts2);
			Element actions = createXMLNode("actions", "", taskNode);
			createXMLNode("created", "", actions);
			Element activated = createXMLNode("activated", "", actions);
			// The task activates a server listener configured for service type MQ and bound to
			// this interface's service name.
			Element actionServerListener = createXMLNode("ActionServerListener", "", activated);
			createXMLNode("serviceType", "MQ", actionServerListener);
			createXMLNode("serviceName", serviceName, actionServerListener);
			// notes and description carry a single space here, while most other empty fields in
			// this class are written as empty strings.
			createXMLNode("notes", " ", actionServerListener);
			createXMLNode("description", " ", actionServerListener);
			createXMLNode("executed", "", actions);
			createXMLNode("markeddone", "", actions);
			createDefaultNodeHandler(taskNode);

			// Done node
			Element doneNode = createXMLNode("Done", "", nodes);
			createXMLNode("id", "3", doneNode);
			createXMLNode("name", "Done", doneNode);
			createXMLNode("notes", "Done node", doneNode);
			createXMLNode("x", "295", doneNode);
			createXMLNode("y", "180", doneNode);
			createXMLNode("actions", "", doneNode);
			createDefaultNodeHandler(doneNode);

			// End of main nodes
			createXMLNode("variables", "", workflow);
			// The trailing sections are written empty, in the same order as in the other
			// generators, so the file has the full workflow layout with no variables or mappings.
			createXMLNode("variablemapping", "", workflow);
			createXMLNode("rowsetmapping", "", workflow);
			createXMLNode("ccbmapping", "", workflow);
			createXMLNode("ormapping", "", workflow);
			createXMLNode("custom", "", workflow);
			Element exception = createXMLNode("exception", "", workflow);
			createXMLNode("categorylist", "", exception);
			createXMLNode("handlerlist", "", exception);
			createXMLNode("parameter", "", workflow);
			// The listener's file name is computed from workflowName directly rather than through
			// the fileName field.
			transformToXML(workflowName + ".xml");
		}

	}

	/**
	 * Builds the dispatcher workflow in a fresh document after letting the superclass run its own
	 * dispatcher step first.
	 */
	@Override
	public void generateBODispatcherWorkflow() {
		super.generateBODispatcherWorkflow();
		// The existence check uses workflowName as it is on entry, after the superclass call; the
		// name is only reassigned inside the block below.
		workflowXMLPath += packageName + System.getProperty("file.separator") + workflowName + ".xml";
		File statusFile_In = new File(workflowXMLPath);
		if (!statusFile_In.exists()) {
			try {
				Element taskNode;
				Element actions;
				Element activated;
				Element actionServerDispatcher;
				Element doneNode;
				// A new factory, builder and document are created so this tree does not share a
				// root with any earlier generated workflow.
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// For project "PAY" this yields workflowName "PAY_BODispatcher" and fileName
				// "PAY_BODispatcher.xml".
				workflowName = projectName + "_BODispatcher";
				fileName = workflowName + ".xml";
				// Called after the name change, so the repository step and the templatedefname
				// field below see the dispatcher name.
				generateRepository();
				Element workflow;
				Element nodes;
				workflow = document.createElement("Workflow");
				workflow.setAttribute("major-version", "1");
				workflow.setAttribute("minor-version", "0");
				workflow.setAttribute("build-number", "0");
				document.appendChild(workflow);
				createXMLNode("name", "", workflow);
				// Uses builderName, which is "PB" only when the five-argument constructor ran.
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
				// From here elements are created and appended explicitly, which keeps the child
				// order exactly as written.
				nodes = document.createElement("nodes");
				workflow.appendChild(nodes);
				// start node
				Element startNode = document.createElement("Start");
				nodes.appendChild(startNode);
				// The flow is again 1 to 2 to 3: Start, a dispatcher task, Done.
				createXMLNode("id", "1", startNode);
				createXMLNode("name", "Start", startNode);
				createXMLNode("x", "110", startNode);
				createXMLNode("y", "95", startNode);
				createXMLNode("auto", "", startNode);
				Element nexts1 = document.createElement("nexts");
				startNode.appendChild(nexts1);
				createXMLNode("next", "2", nexts1);
				createXMLNode("actions", "", startNode);
				// The handler block carries empty name and category plus commit and rollback
				// sections, each with empty actions and actiontype; the same shape repeats for the
				// task and done nodes.
				Element handler = document.createElement("handler");
				startNode.appendChild(handler);
				createXMLNode("name", "", handler);
				createXMLNode("category", "", handler);
				// The variable named communications holds the commitactions element.
				Element communications = document.createElement("commitactions");
				handler.appendChild(communications);
				createXMLNode("actions", "", communications);
				createXMLNode("actiontype", "", communications);
				Element rollbackactions = document.createElement("rollbackactions");
				handler.appendChild(rollbackactions);
				createXMLNode("actions", "", rollbackactions);
				createXMLNode("actiontype", "", rollbackactions);
				// Task node
				taskNode = document.createElement("Task");
				nodes.appendChild(taskNode);
				createXMLNode("disabled", "no", taskNode);
				createXMLNode("id", "2", taskNode);
				createXMLNode("name", "Task", taskNode);
				createXMLNode("notes", "Task Node", taskNode);
				createXMLNode("x", "190", taskNode);
				createXMLNode("y", "153", taskNode);
				Element nexts2 = document.createElement("nexts");
				taskNode.appendChild(nexts2);
				createXMLNode("next", "3", nexts2);
				actions = document.createElement("actions");
				taskNode.appendChild(actions);
				createXMLNode("created", "", actions);
				activated = document.createElement("activated");
				actions.appendChild(activated);
				// The task activates a server dispatcher for service type MQ and this service
				// name, with an empty input value.
				actionServerDispatcher = document.createElement("ActionServerDispatcher");
				activated.appendChild(actionServerDispatcher);
				createXMLNode("serviceType", "MQ", actionServerDispatcher);
				createXMLNode("serviceName", serviceName, actionServerDispatcher);
				createXMLNode("input", "", actionServerDispatcher);
				createXMLNode("notes", "", actionServerDispatcher);
				createXMLNode("description", "", actionServerDispatcher);
				createXMLNode("executed", "", actions);
				createXMLNode("markeddone", "", actions);
				Element handlerTaskNode1 = document.createElement("handler");
				taskNode.appendChild(handlerTaskNode1);
				createXMLNode("name", "", handlerTaskNode1);
				createXMLNode("category", "", handlerTaskNode1);
				Element communicationsTaskNode1 = document.createElement("commitactions");
				handlerTaskNode1.appendChild(communicationsTaskNode1);
				createXMLNode("actions", "", communicationsTaskNode1);
				createXMLNode("actiontype", "", communicationsTaskNode1);
				Element rollbackactionsTaskNode1 = document.createElement("rollbackactions");
				handlerTaskNode1.appendChild(rollbackactionsTaskNode1);
				createXMLNode("actions", "", rollbackactionsTaskNode1);
				createXMLNode("actiontype", "", rollbackactionsTaskNode1);
				// Done node
				doneNode = document.createElement("Done");
				nodes.appendChild(doneNode);
				createXMLNode("id", "3", doneNode);
				createXMLNode("name", "Done", doneNode);
				createXMLNode("notes", "Done node", doneNode);
				createXMLNode("x", "294", doneNode);
				createXMLNode("y", "208", doneNode);
				createXMLNode("actions", "", doneNode);
				Element handlerDoneNode1 = document.createElement("handler");
				doneNode.appendChild(handlerDoneNode1);
				createXMLNode("name", "", handlerDoneNode1);
				createXMLNode("category", "", handlerDoneNode1);
				Element communicationsDoneNode1 = document.createElement("commitactions");
				handlerDoneNode1.appendChild(communicationsDoneNode1);
				createXMLNode("actions", "", communicationsDoneNode1);
				createXMLNode("actiontype", "", communicationsDoneNode1);
				Element rollbackactionsDoneNode1 = document.createElement("rollbackactions");
				handlerDoneNode1.appendChild(rollbackactionsDoneNode1);
				createXMLNode("actions", "", rollbackactionsDoneNode1);
				createXMLNode("actiontype", "", rollbackactionsDoneNode1);
				// variables
				Element variables = createXMLNode("variables", "", workflow);

				// The dispatcher declares a single workflow variable, correlationid, typed as
				// java.lang.String, with every other attribute empty.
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
				// The exception section holds empty category and handler lists, matching the other
				// generators.
				Element exception = document.createElement("exception");
				workflow.appendChild(exception);
				createXMLNode("categorylist", "", exception);
				createXMLNode("handlerlist", "", exception);
				createXMLNode("parameter", "", workflow);
				// Writes the tree using the fileName set above, which is the dispatcher name plus
				// ".xml".
				transformToXML(fileName);

			} catch (ParserConfigurationException e) {
				// A parser configuration failure is printed and the method returns without writing
				// a file.
				e.printStackTrace();
			}

		}

	}

	/**
	 * Builds the outgoing-message logging workflow: a start node that prepares variables, a
	 * heartbeat check, text logging, and optional statistics logging to a text file or to a
	 * database.
	 */
	@Override
	public void generateLoggingWorkflow_OUT() {
		// The name is set before the path is built, so the existence check targets this workflow;
		// for receiveQueue "Q1" the file is "BO_Q1_OUT_LOG.xml".
		workflowName = "BO_" + receiveQueue + "_OUT_LOG";
		workflowXMLPath += packageName + System.getProperty("file.separator") + workflowName + ".xml";
		File statusFile_In = new File(workflowXMLPath);
		if (!statusFile_In.exists()) {
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
				// The helper is created after the new document so the nodes it builds belong to
				// that document and can be appended to it.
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
				// Each entry is a string of the form action name, a tilde, then the map's toString
				// text; the numeric suffix on the action name tells apart repeated actions of one
				// kind.
				ArrayList<Object> connectArray = new ArrayList<Object>();
				// HashMap text lists entries in hash order, not in the order they were put, so
				// consumers of these strings cannot rely on key order.
				HashMap<String, Object> connect = new HashMap<String, Object>();
				HashMap<String, Object> connect1 = new HashMap<String, Object>();
				HashMap<String, Object> connect2 = new HashMap<String, Object>();
				HashMap<String, Object> connect3 = new HashMap<String, Object>();
				HashMap<String, Object> connect4 = new HashMap<String, Object>();
				HashMap<String, Object> connect5 = new HashMap<String, Object>();
				// Describes a service info lookup for a BO request over MQ whose message goes into
				// $bo_outgoing_msg.
				connect.put("serviceType", "BO");
				connect.put("messageType", "Request");
				connect.put("protocolType", "MQ");
				connect.put("serviceName", serviceName);
				connect.put("message", "$bo_outgoing_msg");
				connect.put("notes", "");
				connect.put("description", "");
				// The map is turned into text at this moment, so later changes to a map do not
				// alter entries already added.
				connectArray.add("ActionRetrieveServiceInfoValues0" + "~" + connect);
				// The time stamp action writes into the variable named with the pattern as
				// written, which later nodes read as $date_time.
				connect1.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
				connect1.put("VariableName", "$date_time hh:mm:ss");
				connect1.put("notes", "");
				connect1.put("description", "");
				connectArray.add("ActionTimeStamp0" + "~" + connect1);
				// Initializes $temp to "ICM"; the following custom call appends $bo_name to it and
				// stores the result back into $temp.
				connect2.put("variable", "$temp");
				connect2.put("initvalue", "ICM");
				connect2.put("Description", "");
				connect2.put("Notes", "");
				connect2.put("rettype", "$temp");
				connectArray.add("ActionInitialize0" + "~" + connect2);
				connect3.put("notes", "");
				connect3.put("description", "");
				connect3.put("classname", "java.lang.String");
				// Describes String.concat called on $temp with $bo_name as the argument; if
				// $bo_name held "X", $temp would become "ICMX".
				connect3.put("methodname", "String concat(String)");
				connect3.put("return", "$temp");
				connect3.put("name", "1");
				connect3.put("type", "java.lang.String");
				connect3.put("value", "$bo_name");
				connect3.put("classvariable", "$temp");
				connect3.put("constructors", "");
				connectArray.add("ActionCustomAPI0" + "~" + connect3);
				connect4.put("notes", "");
				connect4.put("description", "");
				connect4.put("classname", "java.lang.String");
				connect4.put("methodname", "String concat(String)");
				connect4.put("return", "$filename");
				connect4.put("name", "1");
				connect4.put("type", "java.lang.String");
				// Appends "Statics" plus the receive queue to $temp and stores the result in
				// $filename; with $temp "ICMX" and queue "Q1" that gives "ICMXStaticsQ1".
				connect4.put("value", "Statics" + receiveQueue);
				connect4.put("classvariable", "$temp");
				connect4.put("constructors", "");
				connectArray.add("ActionCustomAPI1" + "~" + connect4);

				// connect2 is reused for a second initialize action; this is safe only because its
				// first form was already captured as text when it was added above.
				connect2.put("variable", "$path");
				connect2.put("initvalue", "ICM_");
				connect2.put("Description", "");
				connect2.put("Notes", "");
				connect2.put("rettype", "$path");
				// The second initialize sets $path to "ICM_", and the next custom call appends
				// $bo_name to it.
				connectArray.add("ActionInitialize1" + "~" + connect2);
				connect5.put("notes", "");
				connect5.put("description", "");
				connect5.put("classname", "java.lang.String");
				connect5.put("methodname", "String concat(String)");
				connect5.put("return", "$path");
				connect5.put("name", "1");
				connect5.put("type", "java.lang.String");
				connect5.put("value", "$bo_name");
				connect5.put("classvariable", "$path");
				connect5.put("constructors", "");
				connectArray.add("ActionCustomAPI2" + "~" + connect5);

				// The start node carries all six prepared actions and references node 5, the
				// heartbeat decision.
				Element startNode = logObject.startNode("1", "Reterive Service Info", "Start node", "11", "27", "5",
						connectArray);
				nodes.appendChild(startNode);
				HashMap<String, Object> connect1a = new HashMap<String, Object>();
				HashMap<String, Object> connect3a = new HashMap<String, Object>();
				// The text logging task runs two actions in order: trimming the message, then
				// writing it to a file.
				ArrayList<Object> connectArray3 = new ArrayList<Object>();
				connect3a.put("notes", "");
				connect3a.put("description", "");
				connect3a.put("classname", "java.lang.String");
				connect3a.put("methodname", "String substring(int)");
				connect3a.put("return", "$bo_outgoing_msg");
				connect3a.put("name", "1");
				connect3a.put("type", "int");
				// Describes String.substring with the int argument 17 applied to $bo_outgoing_msg,
				// storing the result back in the same variable, so the first 17 characters are
				// dropped before the write.
				connect3a.put("value", "17");
				connect3a.put("classvariable", "$bo_outgoing_msg");
				connect3a.put("constructors", "");
				connectArray3.add("ActionCustomAPI0" + "~" + connect3a);

				// Trace log entry that uses the service name both as system and as channel, with
				// the ICM number, time stamp and $path as the destination.
				connect1a.put("System", serviceName);
				connect1a.put("WFVariable", "$bo_outgoing_msg");
				connect1a.put("DLChannel", serviceName);
				connect1a.put("timeStamp", "$date_time");
				connect1a.put("logType", "Trace");
				connect1a.put("messagetype", "");
				connect1a.put("ismpno", "$bo_icm_no");
				connect1a.put("logFlag", "T");
				connect1a.put("path", "$path");
				connect1a.put("notes", "");
				connect1a.put("description", "");
				connect1a.put("loggerType", "");
				connect1a.put("logMessage", "");
				connectArray3.add("ActionWriteToFileValues0" + "~" + connect1a);

				// Task 2 references node 17, one of the Or nodes that join the text logging paths.
				Element taskNode2 = logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17",
						connectArray3);
				nodes.appendChild(taskNode2);
				// Decision 5 tests the heartbeat flag against "N" and references nodes 6 and 8,
				// the heartbeat logging task and the text log decision.
				Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126", "",
						"#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
				nodes.appendChild(decisionNode1);

				// TaskNode6--Heartbeat Logging

				HashMap<String, Object> connect1b = new HashMap<String, Object>();
				ArrayList<Object> connectArray4 = new ArrayList<Object>();

				// The heartbeat entry logs with type HB and leaves System and ismpno empty, unlike
				// the trace entry.
				connect1b.put("System", "");
				connect1b.put("WFVariable", "$bo_outgoing_msg");
				connect1b.put("DLChannel", serviceName);
				connect1b.put("timeStamp", "$date_time");
				connect1b.put("logType", "HB");
				connect1b.put("messagetype", "");
				connect1b.put("ismpno", "");
				connect1b.put("logFlag", "T");
				connect1b.put("path", "$path");
				connect1b.put("notes", "");
				connect1b.put("description", "");
				connect1b.put("loggerType", "");
				connect1b.put("logMessage", "");
				connectArray4.add("ActionWriteToFileValues0" + "~" + connect1b);

				// Heartbeat logging, node 6, references done node 7, so the heartbeat path ends
				// without reaching the statistics nodes.
				Element taskNode3 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", connectArray4);
				nodes.appendChild(taskNode3);
				Element doneNode1 = logObject.doneNode("7", "Done", "", "294", "41", "");
				nodes.appendChild(doneNode1);

				// Decision 8 checks the text log status and references 14 and 16, the per-workflow
				// text log decision and the first Or join.
				Element decisionNode2 = logObject.decisionNode("8", "Text Log ?", "", "153", "252", "",
						"#bo_text_log_status# .equals(\"Y\")", "14", "16");
				nodes.appendChild(decisionNode2);
				// Decisions 10 and 12 both read bo_statistics_status: "T" leads to the text
				// statistics path through 19, "D" to the database path through 23.
				Element decisionNode3 = logObject.decisionNode("10", "Statics Text Log ?", "", "426", "311", "",
						"#bo_statistics_status# .equals(\"T\")", "19", "21");
				nodes.appendChild(decisionNode3);
				// Node 13 is the done node referenced when neither statistics mode applies.
				Element decisionNode4 = logObject.decisionNode("12", "Statics DB Log?", "", "725", "311", "",
						"#bo_statistics_status# .equals(\"D\")", "23", "13");
				nodes.appendChild(decisionNode4);
				Element doneNode2 = logObject.doneNode("13", "Done", "", "895", "310", "");
				nodes.appendChild(doneNode2);
				// Decision 14 references task 2 and Or node 16, so text logging runs only when
				// both status checks send the flow there.
				Element decisionNode5 = logObject.decisionNode("14", "WF Text Log?", "", "203", "157", "",
						"#bo_wf_text_log_status# .equals(\"Y\")", "2", "16");
				nodes.appendChild(decisionNode5);
				// For each Or node the first id after the coordinates is its successor and the
				// last two are the nodes that reference it; node 16 follows to 17 and is reached
				// from 8 and 14.
				Element ortNode1 = logObject.ortNode("16", "Or", "", "286", "242", "17", "8", "14");
				nodes.appendChild(ortNode1);
				// Node 17 joins task 2 and Or 16 and leads on to decision 10, so every path that
				// did not end at a heartbeat reaches the statistics checks.
				Element ortNode2 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16", "2");
				nodes.appendChild(ortNode2);
				// Decision 19 checks the per-workflow statistics status for "T", referencing task
				// 20 and Or 21.
				Element decisionNode6 = logObject.decisionNode("19", "WF Statics Text?", "", "477", "219", "",
						"#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
				nodes.appendChild(decisionNode6);

				HashMap<String, Object> connectTask1 = new HashMap<String, Object>();
				ArrayList<Object> connectArray1aa = new ArrayList<Object>();
				// Arguments are separated by "#", and each is name@type@variable; the eight
				// entries pass the file name, ICM number, message, service id, BO id, error code,
				// BO name and path, all as strings.
				String programArgs = "fileName@java.lang.String@$filename#bo_icm_no@java.lang.String@$bo_icm_no#message@java.lang.String@$bo_outgoing_msg#serviceId@java.lang.String@$bo_service_id#bo_id"
						+ "@java.lang.String@$bo_id#bo_error_code@java.lang.String@$bo_error_code#bo_name@java.lang.String@$bo_name#path@java.lang.String@$path";
				// The call program action invokes writeToFile on the named class and keeps no
				// return value.
				connectTask1.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
				connectTask1.put("method", "writeToFile");
				connectTask1.put("return", "");
				connectTask1.put("notes", "");
				connectTask1.put("description", "");
				connectTask1.put("arguments", programArgs);
				connectArray1aa.add("ActionCallProgram0" + "~" + connectTask1);

				Element taskNode5 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128",
						"22", connectArray1aa);
				nodes.appendChild(taskNode5);
				// Or 21 joins decisions 19 and 10 and leads to Or 22, which also receives task 20
				// and leads to decision 12.
				Element ortNode3 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19", "10");
				nodes.appendChild(ortNode3);
				Element ortNode4 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21", "20");
				nodes.appendChild(ortNode4);
				// Decision 23 checks the per-workflow statistics status for "D", referencing the
				// database task 24 or done node 26.
				Element decisionNode7 = logObject.decisionNode("23", "WF Statics DB Log?", "", "778", "237", "",
						"#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");
				nodes.appendChild(decisionNode7);

				// WF statics DB logging task
				HashMap<String, Object> connectTask = new HashMap<String, Object>();
				ArrayList<Object> connectArray1a = new ArrayList<Object>();

				// The insert text uses "|" between columns and between values, and each #name#
				// token matches a workflow variable declared below, such as bo_outgoing_msg and
				// date_time.
				connectTask.put("variable",
						"INSERT INTO TBL_ATM_FIN_TOPIC2_OUT(BO_SEQ_ID|SERVICE_ID|ICM_NO|REQ_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP) "
								+ "VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#'|'#bo_outgoing_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
				// The insert outcome is stored in $insertResult, declared below as
				// java.lang.Integer.
				connectTask.put("rettype", "$insertResult");
				connectTask.put("variable1", "insert");

				// Database connection settings are copied from inherited fields at generation
				// time, so they are fixed into the written file.
				connectTask.put("dataBaseName", icmDatabaseName);
				connectTask.put("userName", icmDBUsername);
				connectTask.put("password", icmDBPassword);
				connectTask.put("url", icmDBUrl);
				connectTask.put("dataSource", icmDatasourceName);
				// Marked as not DSN based, while the data source name is still recorded; driver,
				// notes and description carry a single space.
				connectTask.put("dsnbased", "No");
				connectTask.put("description", " ");
				connectTask.put("notes", " ");
				connectTask.put("driver", " ");

				connectArray1a.add("ActionQueryBuilder1" + "~" + connectTask);
				// Task 24 references done node 27, closing the database statistics path.
				Element taskNode4 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843", "168", "27",
						connectArray1a);
				nodes.appendChild(taskNode4);
				Element doneNode3 = logObject.doneNode("26", "Done", "", "927", "236", "");
				nodes.appendChild(doneNode3);
				Element doneNode4 = logObject.doneNode("27", "Done", "", "997", "170", "");
				nodes.appendChild(doneNode4);

				// Declares every variable the nodes above refer to; all are strings except
				// insertResult.
				Element variables = document.createElement("variables");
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
				// The remaining sections are written empty, keeping the same layout as the other
				// generators.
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
				// Writes the document under "BO_" plus the receive queue plus "_OUT_LOG.xml".
				transformToXML(fileName);

			} catch (ParserConfigurationException e) {
				// A parser configuration failure is printed and no file is written.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds the incoming-message logging workflow with the same node graph, ids and branch
	 * conditions as the outgoing one, but keyed on the send queue and the incoming message
	 * variable.
	 */
	@Override
	public void generateLoggingWorkflow_IN() {
		// For sendQueue "Q2" the workflow name is "BO_Q2_IN_LOG" and the file checked and written
		// is "BO_Q2_IN_LOG.xml".
		workflowName = "BO_" + sendQueue + "_IN_LOG";
		workflowXMLPath += packageName + System.getProperty("file.separator") + workflowName + ".xml";
		File statusFile_In = new File(workflowXMLPath);
		if (!statusFile_In.exists()) {
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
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
				ArrayList<Object> connectArray = new ArrayList<Object>();
				HashMap<String, Object> connect = new HashMap<String, Object>();
				HashMap<String, Object> connect1 = new HashMap<String, Object>();
				HashMap<String, Object> connect2 = new HashMap<String, Object>();
				HashMap<String, Object> connect3 = new HashMap<String, Object>();
				HashMap<String, Object> connect4 = new HashMap<String, Object>();
				HashMap<String, Object> connect5 = new HashMap<String, Object>();
				connect.put("serviceType", "BO");
				// The service info lookup is configured for a response message, stored in
				// $bo_incoming_msg.
				connect.put("messageType", "Response");
				connect.put("protocolType", "MQ");
				connect.put("serviceName", serviceName);
				connect.put("message", "$bo_incoming_msg");
				connect.put("notes", "");
				connect.put("description", "");
				connectArray.add("ActionRetrieveServiceInfoValues0" + "~" + connect);
				connect1.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
				connect1.put("VariableName", "$date_time hh:mm:ss");
				connect1.put("notes", "");
				connect1.put("description", "");
				connectArray.add("ActionTimeStamp0" + "~" + connect1);
				connect2.put("variable", "$temp");
				connect2.put("initvalue", "ICM");
				connect2.put("Description", "");
				connect2.put("Notes", "");
				connect2.put("rettype", "$temp");
				connectArray.add("ActionInitialize0" + "~" + connect2);
				connect3.put("notes", "");
				connect3.put("description", "");
				connect3.put("classname", "java.lang.String");
				connect3.put("methodname", "String concat(String)");
				connect3.put("return", "$temp");
				connect3.put("name", "1");
				connect3.put("type", "java.lang.String");
				connect3.put("value", "$bo_name");
				connect3.put("classvariable", "$temp");
				connect3.put("constructors", "");
				connectArray.add("ActionCustomAPI0" + "~" + connect3);
				connect4.put("notes", "");
				connect4.put("description", "");
				connect4.put("classname", "java.lang.String");
				connect4.put("methodname", "String concat(String)");
				connect4.put("return", "$filename");
				connect4.put("name", "1");
				connect4.put("type", "java.lang.String");
				// With $temp "ICMX" and send queue "Q2", this call would store "ICMXStaticsQ2" in
				// $filename.
				connect4.put("value", "Statics" + sendQueue);
				connect4.put("classvariable", "$temp");
				connect4.put("constructors", "");
				connectArray.add("ActionCustomAPI1" + "~" + connect4);

				// As in the outgoing workflow, connect2 is reused after its first form was
				// captured as text; here $path starts as "_ICM".
				connect2.put("variable", "$path");
				connect2.put("initvalue", "_ICM");
				connect2.put("Description", "");
				connect2.put("Notes", "");
				connect2.put("rettype", "$path");
				connectArray.add("ActionInitialize1" + "~" + connect2);
				connect5.put("notes", "");
				connect5.put("description", "");
				connect5.put("classname", "java.lang.String");
				connect5.put("methodname", "String concat(String)");
				connect5.put("return", "$path");
				connect5.put("name", "1");
				connect5.put("type", "java.lang.String");
				// Unlike the outgoing workflow, this call names $bo_name as the class variable and
				// $path as the argument, storing the result in $path.
				connect5.put("value", "$path");
				connect5.put("classvariable", "$bo_name");
				connect5.put("constructors", "");
				connectArray.add("ActionCustomAPI2" + "~" + connect5);

				Element startNode = logObject.startNode("1", "Reterive Service Info", "Start node", "11", "27", "5",
						connectArray);
				nodes.appendChild(startNode);
				HashMap<String, Object> connect1a = new HashMap<String, Object>();
				HashMap<String, Object> connect3a = new HashMap<String, Object>();
				ArrayList<Object> connectArray3 = new ArrayList<Object>();
				connect3a.put("notes", "");
				connect3a.put("description", "");
				connect3a.put("classname", "java.lang.String");
				connect3a.put("methodname", "String substring(int)");
				// The same 17-character trim is applied to the incoming message before it is
				// logged.
				connect3a.put("return", "$bo_incoming_msg");
				connect3a.put("name", "1");
				connect3a.put("type", "int");
				connect3a.put("value", "17");
				connect3a.put("classvariable", "$bo_incoming_msg");
				connect3a.put("constructors", "");
				connectArray3.add("ActionCustomAPI0" + "~" + connect3a);

				connect1a.put("System", serviceName);
				connect1a.put("WFVariable", "$bo_incoming_msg");
				connect1a.put("DLChannel", serviceName);
				connect1a.put("timeStamp", "$date_time");
				connect1a.put("logType", "Trace");
				connect1a.put("messagetype", "");
				connect1a.put("ismpno", "$bo_icm_no");
				connect1a.put("logFlag", "T");
				connect1a.put("path", "$path");
				connect1a.put("notes", "");
				connect1a.put("description", "");
				connect1a.put("loggerType", "");
				connect1a.put("logMessage", "");
				connectArray3.add("ActionWriteToFileValues0" + "~" + connect1a);

				Element taskNode2 = logObject.taskNode("2", "Text Logging", "Task node", "265", "103", "17",
						connectArray3);
				nodes.appendChild(taskNode2);
				Element decisionNode1 = logObject.decisionNode("5", "is HeartBeat ?", "", "77", "126", "",
						"#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
				nodes.appendChild(decisionNode1);

				// TaskNode6--Heartbeat Logging

				HashMap<String, Object> connect1b = new HashMap<String, Object>();
				ArrayList<Object> connectArray4 = new ArrayList<Object>();

				connect1b.put("System", "");
				connect1b.put("WFVariable", "$bo_incoming_msg");
				connect1b.put("DLChannel", serviceName);
				connect1b.put("timeStamp", "$date_time");
				connect1b.put("logType", "HB");
				connect1b.put("messagetype", "");
				connect1b.put("ismpno", "");
				connect1b.put("logFlag", "T");
				connect1b.put("path", "$path");
				connect1b.put("notes", "");
				connect1b.put("description", "");
				connect1b.put("loggerType", "");
				connect1b.put("logMessage", "");
				connectArray4.add("ActionWriteToFileValues0" + "~" + connect1b);

				// Heartbeat logging again goes straight to done node 7.
				Element taskNode3 = logObject.taskNode("6", "HeartBeat Logging", "", "139", "39", "7", connectArray4);
				nodes.appendChild(taskNode3);
				Element doneNode1 = logObject.doneNode("7", "Done", "", "294", "41", "");
				nodes.appendChild(doneNode1);

				Element decisionNode2 = logObject.decisionNode("8", "Text Log ?", "", "153", "252", "",
						"#bo_text_log_status# .equals(\"Y\")", "14", "16");
				nodes.appendChild(decisionNode2);
				Element decisionNode3 = logObject.decisionNode("10", "Statics Text Log ?", "", "426", "311", "",
						"#bo_statistics_status# .equals(\"T\")", "19", "21");
				nodes.appendChild(decisionNode3);
				Element decisionNode4 = logObject.decisionNode("12", "Statics DB Log?", "", "725", "311", "",
						"#bo_statistics_status# .equals(\"D\")", "23", "13");
				nodes.appendChild(decisionNode4);
				Element doneNode2 = logObject.doneNode("13", "Done", "", "895", "310", "");
				nodes.appendChild(doneNode2);
				Element decisionNode5 = logObject.decisionNode("14", "WF Text Log?", "", "203", "157", "",
						"#bo_wf_text_log_status# .equals(\"Y\")", "2", "16");
				nodes.appendChild(decisionNode5);
				Element ortNode1 = logObject.ortNode("16", "Or", "", "286", "242", "17", "8", "14");
				nodes.appendChild(ortNode1);
				Element ortNode2 = logObject.ortNode("17", "Or", "", "366", "196", "10", "16", "2");
				nodes.appendChild(ortNode2);
				Element decisionNode6 = logObject.decisionNode("19", "WF Statics Text?", "", "477", "219", "",
						"#bo_wf_statics_log_status# .equals(\"T\")", "20", "21");
				nodes.appendChild(decisionNode6);

				HashMap<String, Object> connectTask1 = new HashMap<String, Object>();
				ArrayList<Object> connectArray1aa = new ArrayList<Object>();
				// Same argument layout as the outgoing workflow, with $bo_incoming_msg passed as
				// the message.
				String programArgs = "fileName@java.lang.String@$filename#bo_icm_no@java.lang.String@$bo_icm_no#message@java.lang.String@$bo_incoming_msg#serviceId@java.lang.String@$bo_service_id#bo_id"
						+ "@java.lang.String@$bo_id#bo_error_code@java.lang.String@$bo_error_code#bo_name@java.lang.String@$bo_name#path@java.lang.String@$path";
				connectTask1.put("program", "com.talnevia.core.icm.util.ICMLogToFile");
				connectTask1.put("method", "writeToFile");
				connectTask1.put("return", "");
				connectTask1.put("notes", "");
				connectTask1.put("description", "");
				connectTask1.put("arguments", programArgs);
				connectArray1aa.add("ActionCallProgram0" + "~" + connectTask1);

				Element taskNode5 = logObject.taskNode("20", "Statics Text Logging(Call Progarm)", "", "568", "128",
						"22", connectArray1aa);
				nodes.appendChild(taskNode5);
				Element ortNode3 = logObject.ortNode("21", "Or", "", "566", "315", "22", "19", "10");
				nodes.appendChild(ortNode3);
				Element ortNode4 = logObject.ortNode("22", "Or", "", "669", "265", "12", "21", "20");
				nodes.appendChild(ortNode4);
				Element decisionNode7 = logObject.decisionNode("23", "WF Statics DB Log?", "", "778", "237", "",
						"#bo_wf_statics_log_status# .equals(\"D\")", "24", "26");
				nodes.appendChild(decisionNode7);

				// WF statics DB logging task

				HashMap<String, Object> connectTask = new HashMap<String, Object>();
				ArrayList<Object> connectArray1a = new ArrayList<Object>();

				// The insert targets the incoming table and a response message column, with the
				// same "|" separators and #name# tokens as the outgoing insert.
				connectTask.put("variable",
						"INSERT INTO TBL_ATM_FIN_TOPIC3_IN(BO_SEQ_ID|SERVICE_ID|ICM_NO|RES_MSG|MSG_ID"
								+ "|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP) VALUES('#bo_id#'|'#bo_service_id#'|'#bo_icm_no#"
								+ "'|'#bo_incoming_msg#'|'#bo_icm_msg_id#'|'#bo_error_code#'|'#bo_stage#'|'#bo_status#'|'#date_time#');");
				connectTask.put("rettype", "$insertResult");
				connectTask.put("variable1", "insert");
				connectTask.put("dataBaseName", icmDatabaseName);
				connectTask.put("userName", icmDBUsername);
				connectTask.put("password", icmDBPassword);
				connectTask.put("url", icmDBUrl);
				connectTask.put("dataSource", icmDatasourceName);
				connectTask.put("dsnbased", "No");
				connectTask.put("description", " ");
				connectTask.put("notes", " ");
				connectTask.put("driver", " ");

				connectArray1a.add("ActionQueryBuilder1" + "~" + connectTask);
				Element taskNode4 = logObject.taskNode("24", "DB Logging (QuryBuilder)", "", "843", "168", "27",
						connectArray1a);
				nodes.appendChild(taskNode4);
				Element doneNode3 = logObject.doneNode("26", "Done", "", "927", "236", "");
				nodes.appendChild(doneNode3);
				Element doneNode4 = logObject.doneNode("27", "Done", "", "997", "170", "");
				nodes.appendChild(doneNode4);

				// Declares the same set of variables as the outgoing workflow, with
				// bo_incoming_msg in place of bo_outgoing_msg, though in a different order.
				Element variables = document.createElement("variables");
				workflow.appendChild(variables);
				variables.appendChild(logObject.getVariables("bo_error_code", "java.lang.String", ""));
				variables.appendChild(logObject.getVariables("bo_icm_no", "java.lang.String", ""));
				variables.appendChild(logObject.getVariables("bo_id", "java.lang.String", ""));
				variables.appendChild(logObject.getVariables("bo_name", "java.lang.String", ""));
				variables.appendChild(logObject.getVariables("bo_incoming_msg", "java.lang.String", ""));
				variables.appendChild(logObject.getVariables("bo_icm_msg_id", "java.lang.String", ""));
				variables.appendChild(logObject.getVariables("insertResult", "java.lang.Integer", ""));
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
				// Writes the document under "BO_" plus the send queue plus "_IN_LOG.xml".
				transformToXML(fileName);

			} catch (ParserConfigurationException e) {
				// On a parser configuration failure the trace is printed and no file is produced.
				e.printStackTrace();
			}
		}

	}

}
