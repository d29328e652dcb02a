/*
 * Generates XML workflow definitions for a process builder and writes each one under a
 * project/module/PB/package directory tree. When configured, it also copies the file to a local
 * repository folder and has RepositoryManager create project, module, PB, package and workflow
 * entries. Subclasses set the project and module names and implement the listener and BO logging
 * generators. This base class builds the two DL logging workflows itself. Every generator works
 * through shared fields, so the steps run in a fixed order: set the names and path, create any
 * repository entries that supply template ids, build a fresh DOM in the document field with
 * createXMLNode and CreateWorkflows, then write it with transformToXML.
 */
package com.talnevia.core.icm.workflowgenerator.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.icm.workflowgenerator.CreateWorkflows;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Abstract base holding all generation state. Subclasses must set projectName and moduleName
 * before any generate method runs, because every path joins them as strings and a null field
 * becomes the text "null".
 */
public abstract class ICMBaseInterface {

	/**
	 * DOM being built by the current generator. Each DL logging run replaces it with a new empty
	 * document, and createXMLNode and transformToXML work on whatever it holds at call time.
	 */
	protected Document document;
	protected DocumentBuilder builder;
	protected DocumentBuilderFactory factory;
	/**
	 * Root element name and its three version attribute names; every workflow built here is
	 * stamped version 1.0, build 0.
	 */
	protected final String ROOT_ELEMENT = "Workflow";
	protected final String MAJOR_VERSION = "major-version";
	protected final String MINOR_VERSION = "minor-version";
	protected final String BUILD_NUMBER = "build-number";
	/**
	 * Flows into the DL interface workflow name, the service info action and each file-log
	 * action's channel.
	 */
	protected String serviceName;
	protected String protocol;
	/**
	 * sendQueue names the inbound topic1 logging workflow and receiveQueue the outbound topic4
	 * one; for example, sendQueue "Q1" gives DL_Q1_IN_LOG.
	 */
	protected String sendQueue;
	protected String receiveQueue;
	protected String projectName;
	protected String moduleName;
	protected String builderName;
	protected String packageName;
	/**
	 * packageName picks the output subfolder in transformToXML and workflowName the template
	 * definition name. Each generator overwrites both before building.
	 */
	protected String workflowName;
	protected String mode;

	protected int package_max_id;
	protected int workflow_max_id;
	/**
	 * Assigned only by the five-argument constructor. generateDLWorkflows, generateRepository and
	 * both DL logging generators dereference it.
	 */
	protected RepositoryManager repositoryManager;
	/**
	 * ICM database settings read once at construction. Url, user, password, database name and
	 * datasource are copied into each DB logging insert action.
	 */
	protected String icmDBUrl;
	/**
	 * Mutable path. Generators first set it to the PB base directory, which ends in a separator.
	 * The DL logging generators then append a package and file name, so it must be reset to the
	 * base before another generator appends again.
	 */
	protected String workflowXMLPath;
	protected String icmDBUsername;
	protected String icmDBPassword;
	protected String icmDatabaseName;
	protected String icmDriverName;
	protected String icmDatasourceName;
	
	/**
	 * getClass() is evaluated per instance, so the logger is named after the concrete subclass.
	 */
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass()
			.getName());
	
	
	/**
	 * Sets no fields, which leaves repositoryManager null and the database settings unset. A
	 * subclass using this constructor must assign them before calling generators that read them.
	 */
	protected ICMBaseInterface() {

	}

	/**
	 * Stores the service and queue details, creates the RepositoryManager, then loads the database
	 * settings. All of this happens before any generator can run.
	 */
	protected ICMBaseInterface(String serviceName, String protocol,
			String sendQueue, String receiveQueue, String mode) {
		this.serviceName = serviceName;
		this.protocol = protocol;
		this.sendQueue = sendQueue;
		this.receiveQueue = receiveQueue;
		this.mode = mode;
		repositoryManager = new RepositoryManager();
		setupICMDBConfiguration();
	}

	/**
	 * Each value is read by a fixed property key. The driver key is derived from the database
	 * name: icm_databaseName "oracle" gives ORACLE_DRIVER. A missing name gives NULL_DRIVER,
	 * because null concatenates as "null" before upper-casing.
	 */
	private void setupICMDBConfiguration() {
		icmDBUrl = ResourcePropertyManager.get("icm_url");
		icmDBUsername = ResourcePropertyManager.get("icm_username");
		icmDBPassword = ResourcePropertyManager.get("icm_password");
		icmDatabaseName = ResourcePropertyManager.get("icm_databaseName");
		icmDatasourceName = ResourcePropertyManager.get("icm_datasourceName");
		icmDriverName = ResourcePropertyManager.get((icmDatabaseName+"_DRIVER").toUpperCase());

	}

	/**
	 * Sets the DL interface package, workflow name and PB path, passes the names to
	 * RepositoryManager, then delegates the build to the subclass. Example: project "P" and
	 * service "SVC" give package P_DL_INTERFACE and workflow SVC_DLInterface.
	 */
	public void generateDLWorkflows() {
		packageName = projectName + "_" + "DL_INTERFACE";
		workflowName = serviceName + "_DLInterface";
		// Base path is WORKFLOW_DEPLOYED_DIR/project/module/PB/ with a trailing separator. With
		// directory "/wf", project "P" and module "M" on a Unix system, it is "/wf/P/M/PB/".
		workflowXMLPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
				+ System.getProperty("file.separator") + projectName
				+ System.getProperty("file.separator") + moduleName
				+ System.getProperty("file.separator") + "PB"
				+ System.getProperty("file.separator");
		// Passed on before the subclass generator runs; that method takes no arguments, so it
		// relies on these fields and on the manager's state.
		repositoryManager.setPackageName(packageName);
		repositoryManager.setWorkflowName(workflowName);
		// generate DLListenerWorkflow
		generateDLListenerWorkflow();

	}

	/**
	 * Builds the DL listener workflow from the names and path set by generateDLWorkflows.
	 */
	public abstract void generateDLListenerWorkflow();

	/**
	 * OUT and IN BO logging builders; generateBOLoggingWorkflows calls OUT first, then IN, both
	 * from the same base path.
	 */
	public abstract void generateLoggingWorkflow_OUT();

	public abstract void generateLoggingWorkflow_IN();

	/**
	 * Sets the PB base path and the dispatcher name, for example P_BODispatcher for project "P".
	 * It builds no document and writes no file itself, and leaves packageName as the caller set
	 * it.
	 */
	public void generateBODispatcherWorkflow() {
		workflowXMLPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
				+ System.getProperty("file.separator") + projectName
				+ System.getProperty("file.separator") + moduleName
				+ System.getProperty("file.separator") + "PB"
				+ System.getProperty("file.separator");
		workflowName = projectName + "_BODispatcher";
	}

	/**
	 * Builds both DL logging workflows from one PB base path: inbound topic1 first, then outbound
	 * topic4.
	 */
	public void generateDLLoggingWorkflows() {
		workflowXMLPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
				+ System.getProperty("file.separator") + projectName
				+ System.getProperty("file.separator") + moduleName
				+ System.getProperty("file.separator") + "PB"
				+ System.getProperty("file.separator");
		// Each topic generator appends package and file name to workflowXMLPath. Restoring the
		// saved base before the second call keeps topic4 from appending onto topic1's full file
		// path, which would give something like ".../DL_Q1_IN_LOG.xmlP_DL_LOGGING/...".
		String basePath = workflowXMLPath;
		generateDLTopic1LoggingWorkflow();
		workflowXMLPath = basePath;
		generateDLTopic4LoggingWorkflow();
	}

	/**
	 * Sets the BO interface package, then hands over to generateBODispatcherWorkflow, which sets
	 * the path and assigns the same workflow name again.
	 */
	public void generateBOWorkflows() {
		packageName = projectName + "_" + "BO_INTERFACE";
		workflowName = projectName + "_BODispatcher";
		generateBODispatcherWorkflow();
	}

	/**
	 * Same save-and-restore pattern as generateDLLoggingWorkflows, applied to the subclass's OUT
	 * and IN BO logging builders under package P_BO_LOGGING for project "P".
	 */
	public void generateBOLoggingWorkflows() {
		packageName = projectName + "_" + "BO_LOGGING";
		workflowXMLPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
				+ System.getProperty("file.separator") + projectName
				+ System.getProperty("file.separator") + moduleName
				+ System.getProperty("file.separator") + "PB"
				+ System.getProperty("file.separator");
		String basePath = workflowXMLPath;
		generateLoggingWorkflow_OUT();
		// Restored so the IN builder starts from the base directory even if the OUT builder
		// appended to workflowXMLPath.
		workflowXMLPath = basePath;
		generateLoggingWorkflow_IN();
	}

	/**
	 * Creates an element in the shared document, gives it a text child holding elementValue,
	 * appends it under elementToAdd and returns it so callers can nest more children. A text node
	 * is added even for "", and " " yields a single space as content. The document must already
	 * exist.
	 */
	public Element createXMLNode(String elementName, String elementValue,
			Element elementToAdd) {
		Element element = document.createElement(elementName);
		Text appNameText = document.createTextNode(elementValue);
		element.appendChild(appNameText);
		elementToAdd.appendChild(element);
		return element;
	}

	/**
	 * Rebuilds the output directory from properties and fields rather than from workflowXMLPath.
	 * It therefore matches the existence check in the DL logging generators only when that path
	 * started from the same base. The parameter shadows the workflowName field and must already
	 * include ".xml".
	 */
	protected void transformToXML(String workflowName) {
		String xmlPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")
				+ System.getProperty("file.separator") + projectName
				+ System.getProperty("file.separator") + moduleName
				+ System.getProperty("file.separator") + "PB"
				+ System.getProperty("file.separator") + packageName;
		// Creates each missing level down to the package folder. An existing directory is fine,
		// and the boolean result is not checked.
		new File(xmlPath).mkdirs();
		String workflowFile = xmlPath + System.getProperty("file.separator")
				+ workflowName;
		File newWsdd = new File(workflowFile);
		// Each of the four caught exception types is printed and swallowed, so the caller gets no
		// signal that the file was not written.
		try {
			// Opening the stream creates or truncates the file, so a workflow of the same name is
			// overwritten.
			FileOutputStream os = new FileOutputStream(newWsdd);
			try {
				// A no-argument newTransformer() is an identity transform: the DOM is serialized
				// as is, with the default output settings.
				Transformer transformer = TransformerFactory.newInstance()
						.newTransformer();
				DOMSource src = new DOMSource(document);
				StreamResult result = new StreamResult(os);
				transformer.transform(src, result);
			} finally {
				if (os != null) {
					os.close();
				}
			}
			// Copy the generated workflow to Repository_Local when a repository folder exists
			String repositoryFolder = ResourcePropertyManager
					.get("Repository_Folder");
			// The copy runs only after a successful write, since any exception above jumps past
			// it. An unset property or a path that is not a directory skips it.
			if (repositoryFolder != null
					&& new File(repositoryFolder).isDirectory()) {
				CopyFiles files = new CopyFiles();
				// replaceAll takes a regex, but this pattern has no special characters, so every
				// occurrence is replaced literally. A path without workflow_deployed yields a
				// target equal to the source.
				String repositoryLocalFile = workflowFile.replaceAll(
						"workflow_deployed", "Repository_Local");

				files.copyFile(workflowFile, repositoryLocalFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends an empty handler skeleton under toHandlerElement and returns it. The skeleton holds
	 * name and category, then commitactions and rollbackactions, each with actions and actiontype
	 * children. Most placeholders hold one space; the commit actions element holds "".
	 */
	protected Element createDefaultNodeHandler(Element toHandlerElement) {
		Element handler = createXMLNode("handler", "", toHandlerElement);
		createXMLNode("name", " ", handler);
		createXMLNode("category", " ", handler);
		Element commitactions = createXMLNode("commitactions", " ", handler);
		createXMLNode("actions", "", commitactions);
		createXMLNode("actiontype", " ", commitactions);
		Element rollbackactions = createXMLNode("rollbackactions", " ", handler);
		createXMLNode("actions", " ", rollbackactions);
		createXMLNode("actiontype", " ", rollbackactions);
		return handler;

	}

	// Create Topic4 Logging
	public void generateDLTopic4LoggingWorkflow() {
		// Builds the outbound DL logging workflow, e.g. DL_Q4_OUT_LOG for receiveQueue "Q4" under
		// package P_DL_LOGGING. It expects workflowXMLPath to hold the PB base directory and
		// leaves it holding the full file path. If that file already exists, nothing is rebuilt or
		// written.
		packageName = projectName + "_" + "DL_LOGGING";
		workflowName = "DL_" + receiveQueue + "_OUT_LOG";
		// Example: base "/wf/P/M/PB/" becomes "/wf/P/M/PB/P_DL_LOGGING/DL_Q4_OUT_LOG.xml", the
		// same file transformToXML later writes.
		workflowXMLPath = workflowXMLPath + packageName
				+ System.getProperty("file.separator") + workflowName + ".xml";
		if (!(new File(workflowXMLPath)).exists()) {
			try {
				// A new factory, builder and empty document per run, so nodes from an earlier
				// workflow never carry into this one.
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			// Create Repository for Logging
			generateRepository();

			// The root carries version 1.0 build 0 and is the document's single child. Headers,
			// nodes, variables and trailing sections all hang under it in the order appended.
			Element workflow = document.createElement(ROOT_ELEMENT);
			workflow.setAttribute(MAJOR_VERSION, "1");
			workflow.setAttribute(MINOR_VERSION, "0");
			workflow.setAttribute(BUILD_NUMBER, "0");
			document.appendChild(workflow);

			createXMLNode("name", "", workflow);
			createXMLNode("buildertype", "PB", workflow);
			createXMLNode("effective", "", workflow);
			createXMLNode("changedby", "", workflow);
			createXMLNode("changeddate", "", workflow);
			createXMLNode("notes", "", workflow);
			createXMLNode("idexpression", "", workflow);
			createXMLNode("active", "", workflow);
			// Read after generateRepository has run, so the ids reflect whatever state the manager
			// holds after any repository entries were created.
			createXMLNode("templateid",
					String.valueOf(repositoryManager.getPackageId()), workflow);
			createXMLNode("templatename", packageName, workflow);
			createXMLNode("templatedefid",
					String.valueOf(repositoryManager.getWorkflowId()), workflow);
			createXMLNode("templatedefname", workflowName, workflow);
			// Container for the node graph. Nodes are appended in build order, not flow order;
			// links between them go only by id.
			Element nodes = createXMLNode("nodes", "", workflow);

			// create logging workflow
			CreateWorkflows logging = new CreateWorkflows(document);

			// create start node : 1
			ArrayList startNodeActions = new ArrayList();
			// Each action map becomes a string by concatenation, i.e. "Name~" plus
			// HashMap.toString, giving "Name~{key=value, ...}". Key order inside the braces is not
			// fixed; only the list fixes the order of the actions.
			HashMap actionRetrieveServiceInfo1 = new HashMap();
			actionRetrieveServiceInfo1.put("serviceType", "DL");
			actionRetrieveServiceInfo1.put("messageType", "Response");
			actionRetrieveServiceInfo1.put("protocolType", protocol);
			actionRetrieveServiceInfo1.put("serviceName", serviceName);
			actionRetrieveServiceInfo1.put("message", "$dl_outgoing_msg");
			actionRetrieveServiceInfo1.put("notes", " ");
			actionRetrieveServiceInfo1.put("description", " ");

			HashMap actionTimeStamp1 = new HashMap();
			// SimpleDateFormat-style pattern: day, short month name, four-digit year, then 12-hour
			// hh with no AM/PM field.
			actionTimeStamp1.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
			actionTimeStamp1.put("VariableName", "$date_time");
			actionTimeStamp1.put("notes", " ");
			actionTimeStamp1.put("description", " ");

			HashMap actionInitialize1 = new HashMap();
			actionInitialize1.put("variable", "$temp");
			actionInitialize1.put("initvalue", serviceName);
			actionInitialize1.put("Description", " ");
			actionInitialize1.put("Notes", " ");

			// Together the CustomAPI entries describe String.concat calls: receiver in
			// classvariable, argument in value, result in return. With $dl_name "ATM" and
			// serviceName "SVC", $temp becomes "ATMSVC" and $filename becomes "ATMSVCStaticsT4".
			HashMap actionCustomAPI0 = new HashMap();
			actionCustomAPI0.put("notes", " ");
			actionCustomAPI0.put("description", " ");
			actionCustomAPI0.put("classname", "java.lang.String");
			actionCustomAPI0.put("methodname", "String concat(String)");
			actionCustomAPI0.put("return", "$temp");
			actionCustomAPI0.put("classvariable", "$dl_name");
			actionCustomAPI0.put("name", "1");
			actionCustomAPI0.put("type", "java.lang.String");
			actionCustomAPI0.put("value", "$temp");

			HashMap actionCustomAPI1 = new HashMap();
			actionCustomAPI1.put("notes", " ");
			actionCustomAPI1.put("description", " ");
			actionCustomAPI1.put("classname", "java.lang.String");
			actionCustomAPI1.put("methodname", "String concat(String)");
			actionCustomAPI1.put("return", "$filename");
			actionCustomAPI1.put("classvariable", "$temp");
			actionCustomAPI1.put("name", "1");
			actionCustomAPI1.put("type", "java.lang.String");
			actionCustomAPI1.put("value", "StaticsT4");

			// $path starts as "ICM_" and the next action appends $dl_name, so "ATM" gives
			// "ICM_ATM", the path used by the file-log actions.
			HashMap actionInitialize2 = new HashMap();
			actionInitialize2.put("variable", "$path");
			actionInitialize2.put("initvalue", "ICM_");
			actionInitialize2.put("Description", " ");
			actionInitialize2.put("Notes", " ");

			HashMap actionCustomAPI2 = new HashMap();
			actionCustomAPI2.put("notes", " ");
			actionCustomAPI2.put("description", " ");
			actionCustomAPI2.put("classname", "java.lang.String");
			actionCustomAPI2.put("methodname", "String concat(String)");
			actionCustomAPI2.put("return", "$path");
			actionCustomAPI2.put("classvariable", "$path");
			actionCustomAPI2.put("name", "1");
			actionCustomAPI2.put("type", "java.lang.String");
			actionCustomAPI2.put("value", "$dl_name");

			// List order is the execution order described to the builder. The timestamp, $temp,
			// $filename and $path are all set in the start node, before any logging node reads
			// them.
			startNodeActions.add("ActionRetrieveServiceInfo1~"
					+ actionRetrieveServiceInfo1);
			startNodeActions.add("ActionTimeStamp1~" + actionTimeStamp1);
			startNodeActions.add("ActionInitialize1~" + actionInitialize1);
			startNodeActions.add("ActionCustomAPI0~" + actionCustomAPI0);
			startNodeActions.add("ActionCustomAPI1~" + actionCustomAPI1);
			startNodeActions.add("ActionInitialize2~" + actionInitialize2);
			startNodeActions.add("ActionCustomAPI2~" + actionCustomAPI2);
			Element startNodeElement = logging.startNode("1",
					"Start", "Reterive Service Info", "15", "24", "5",
					startNodeActions);

			nodes.appendChild(startNodeElement);

			// create task node : 2
			ArrayList taskNodeActions1 = new ArrayList();
			HashMap actionCustomAPI3 = new HashMap();
			actionCustomAPI3.put("notes", " ");
			actionCustomAPI3.put("description", " ");
			actionCustomAPI3.put("classname", "java.lang.String");
			// substring(7) on the outgoing message drops its first seven characters, e.g.
			// "HEADER1BODY" becomes "BODY". String.substring throws for a message shorter than
			// seven characters.
			actionCustomAPI3.put("methodname", "String substring(int)");
			actionCustomAPI3.put("return", "$dl_outgoing_msg");
			actionCustomAPI3.put("classvariable", "$dl_outgoing_msg");
			actionCustomAPI3.put("name", "1");
			actionCustomAPI3.put("type", "int");
			actionCustomAPI3.put("value", "7");

			// Trace log of the trimmed outgoing message. serviceName serves as both system and
			// channel, stamped with $date_time and written under $path.
			HashMap actionWriteToFile1 = new HashMap();
			actionWriteToFile1.put("System", serviceName);
			actionWriteToFile1.put("WFVariable", "$dl_outgoing_msg");
			actionWriteToFile1.put("DLChannel", serviceName);
			actionWriteToFile1.put("timeStamp", "$date_time");
			actionWriteToFile1.put("logType", "Trace");
			actionWriteToFile1.put("messagetype", " ");
			actionWriteToFile1.put("ismpno", " ");
			actionWriteToFile1.put("logFlag", "T");
			actionWriteToFile1.put("path", "$path");
			actionWriteToFile1.put("notes", " ");
			actionWriteToFile1.put("description", " ");
			actionWriteToFile1.put("loggerType", " ");
			actionWriteToFile1.put("logMessage", " ");

			taskNodeActions1.add("ActionCustomAPI3~" + actionCustomAPI3);
			taskNodeActions1.add("ActionWriteToFile1~" + actionWriteToFile1);
			// Task 2 is reached only from decision 14 and continues to or-node 17.
			Element taskNodeElement1 = logging.taskNode("2", "Text Logging",
					"Task node", "265", "103", "17", taskNodeActions1);
			nodes.appendChild(taskNodeElement1);

			// Create decision node : 5
			Element decisionNodeElement1 = logging.decisionNode("5",
					"is HeartBeat ?", " ", "79", "93", " ",
					"#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
			nodes.appendChild(decisionNodeElement1);

			// Create task node : 6
			ArrayList taskNodeActions2 = new ArrayList();

			// Heartbeat log, matching node 2's file action except that system is blank, log type
			// is HB and no trimming step precedes it. The list entry keeps the ActionWriteToFile1
			// prefix.
			HashMap actionWriteToFile2 = new HashMap();
			actionWriteToFile2.put("System", " ");
			actionWriteToFile2.put("WFVariable", "$dl_outgoing_msg");
			actionWriteToFile2.put("DLChannel", serviceName);
			actionWriteToFile2.put("timeStamp", "$date_time");
			actionWriteToFile2.put("logType", "HB");
			actionWriteToFile2.put("messagetype", " ");
			actionWriteToFile2.put("ismpno", " ");
			actionWriteToFile2.put("logFlag", "T");
			actionWriteToFile2.put("path", "$path");
			actionWriteToFile2.put("notes", " ");
			actionWriteToFile2.put("description", " ");
			actionWriteToFile2.put("loggerType", " ");
			actionWriteToFile2.put("logMessage", " ");

			taskNodeActions2.add("ActionWriteToFile1~" + actionWriteToFile2);
			Element taskNodeElement2 = logging.taskNode("6",
					"HeartBeat Logging", " ", "139", "39", "7",
					taskNodeActions2);
			nodes.appendChild(taskNodeElement2);

			// create done node : 7
			Element doneNodeElement1 = logging.doneNode("7", "Done", " ", "294",
					"41", " ");
			nodes.appendChild(doneNodeElement1);

			// create decision node : 8
			Element decisionNodeElement2 = logging.decisionNode("8",
					"Text Log ?", " ", "153", "252", " ",
					"#dl_text_log_status#  .equals(\"Y\")", "14", "16");
			nodes.appendChild(decisionNodeElement2);

			// create decision node : 10
			Element decisionNodeElement3 = logging.decisionNode("10",
					"Statics Text Log ?", " ", "425", "303", " ",
					"#dl_statistics_status# .equals(\"T\")", "19", "21");
			nodes.appendChild(decisionNodeElement3);

			// create decision node : 12
			Element decisionNodeElement4 = logging.decisionNode("12",
					"Statics DB Log?", " ", "725", "311", " ",
					"#dl_statistics_status# .equals(\"D\")", "23", "13");
			nodes.appendChild(decisionNodeElement4);

			// create done node : 13
			Element doneNodeElement2 = logging.doneNode("13", "Done", " ", "895",
					"310", " ");
			nodes.appendChild(doneNodeElement2);

			// create decision node : 14
			Element decisionNodeElement5 = logging.decisionNode("14",
					"WF Text Log?", " ", "203", "157", " ",
					"#dl_wf_text_log_status# .equals(\"Y\")", "2", "16");
			nodes.appendChild(decisionNodeElement5);

			// create join node or : 16
			Element joinNodeElement1 = logging.ortNode("16", "Or", " ", "291",
					"246", "17", "8", "14");
			nodes.appendChild(joinNodeElement1);

			// create join node or : 17
			Element joinNodeElement2 = logging.ortNode("17", "Or", " ", "366",
					"196", "10", "16", "2");
			nodes.appendChild(joinNodeElement2);

			// create decision node : 19
			Element decisionNodeElement6 = logging.decisionNode("19",
					"WF Statics Text?", " ", "475", "212", " ",
					"#dl_wf_statics_log_status# .equals(\"T\")", "20", "21");
			nodes.appendChild(decisionNodeElement6);

			// create task node : 20
			ArrayList taskNodeActions3 = new ArrayList();
			// Entries are separated by '#', and each is name@type@$variable. The first binds
			// parameter fileName, of type java.lang.String, to $filename. All eight entries are
			// Strings.
			String arguments1 = "fileName@java.lang.String@$filename#dl_icm_no@java.lang.String@$dl_icm_no"
					+ "#message@java.lang.String@$dl_outgoing_msg#serviceId@java.lang.String@$dl_service_id"
					+ "#dl_id@java.lang.String@$dl_id#dl_error_code@java.lang.String@$dl_error_code#"
					+ "dl_name@java.lang.String@$dl_name#path@java.lang.String@$path";
			HashMap actionCallProgram1 = new HashMap();
			// The program is named only as a string, so compiling this class does not check that
			// the class or its writeToFile method exists.
			actionCallProgram1.put("program",
					"com.talnevia.core.icm.util.ICMLogToFile");
			actionCallProgram1.put("method", "writeToFile");
			actionCallProgram1.put("return", " ");
			actionCallProgram1.put("notes", " ");
			actionCallProgram1.put("description", " ");
			actionCallProgram1.put("arguments", arguments1);

			taskNodeActions3
					.add("ActionCallProgram1~" + actionCallProgram1);
			Element taskNodeElement3 = logging.taskNode("20",
					"Statics Text Logging(Call Progarm)", " ", "536", "129",
					"22", taskNodeActions3);
			nodes.appendChild(taskNodeElement3);

			// create join node or : 21
			Element joinNodeElement3 = logging.ortNode("21", "Or", " ", "554",
					"309", "22", "19", "10");
			nodes.appendChild(joinNodeElement3);

			// create join node or : 22
			Element joinNodeElement4 = logging.ortNode("22", "Or", " ", "623",
					"265", "12", "21", "20");
			nodes.appendChild(joinNodeElement4);

			// create decision node : 23
			Element decisionNodeElement7 = logging.decisionNode("23",
					"WF Statics DB Log?", " ", "778", "237", " ",
					"#dl_wf_statics_log_status# .equals(\"D\")", "24", "26");
			nodes.appendChild(decisionNodeElement7);

			// create task node : 24
			ArrayList taskNodeActions4 = new ArrayList();
			HashMap actionQueryBuilder1 = new HashMap();
			// Column and value lists use '|' where SQL uses commas. A comma inside a value would
			// be ambiguous with the ", " HashMap.toString places between entries. #name#
			// placeholders stand for workflow variables.
			actionQueryBuilder1
					.put("variable",
							"INSERT INTO TBL_ATM_TOPIC4_OUT(DL_ID|SERVICE_ID|ICM_NO|RES_MSG|MSG_ID|ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP)"
									+ " VALUES('#dl_id#'|'#dl_service_id#'|'#dl_icm_no#'|"
									+ "'#dl_outgoing_msg#'|'#dl_icm_msg_id#'|'#dl_error_code#'|"
									+ "'#dl_stage#'|'#dl_status#'|'#date_time#');");
			// The insert's result goes to $insertResult, declared below as the only
			// java.lang.Integer variable.
			actionQueryBuilder1.put("rettype", "$insertResult");
			actionQueryBuilder1.put("variable1", "insert");
			// Connection details are copied from the constructor's property values, so changing
			// the properties requires regenerating the workflow.
			actionQueryBuilder1.put("dataBaseName", icmDatabaseName);
			actionQueryBuilder1.put("userName", icmDBUsername);
			actionQueryBuilder1.put("password", icmDBPassword);
			actionQueryBuilder1.put("url", icmDBUrl);
			actionQueryBuilder1.put("dataSource", icmDatasourceName);
			actionQueryBuilder1.put("dsnbased", "No");
			actionQueryBuilder1.put("description", " ");
			actionQueryBuilder1.put("notes", " ");
			actionQueryBuilder1.put("driver", " ");

			taskNodeActions4
					.add("ActionQueryBuilder1~" + actionQueryBuilder1);
			Element taskNodeElement4 = logging.taskNode("24",
					"DB Logging (QuryBuilder)", "Task node", "843", "168",
					"27", taskNodeActions4);
			nodes.appendChild(taskNodeElement4);

			// create done node : 26
			Element doneNodeElement3 = logging.doneNode("26", "Done", " ", "927",
					"236", " ");
			nodes.appendChild(doneNodeElement3);

			// create done node : 27
			Element doneNodeElement4 = logging.doneNode("27", "Done", " ", "997",
					"170", " ");
			nodes.appendChild(doneNodeElement4);

			// Declares each variable the actions and expressions above reference, without the $ or
			// # marks. A new reference above needs a matching entry here. All are Strings except
			// insertResult.
			Element variables = createXMLNode("variables", "", workflow);
			Element variablesElement0 = logging.getVariables("dl_icm_msg_id",
					"java.lang.String", " ");
			variables.appendChild(variablesElement0);
			Element variablesElement1 = logging.getVariables(
					"bt_heartbeat_flag", "java.lang.String", " ");
			variables.appendChild(variablesElement1);
			Element variablesElement2 = logging.getVariables("date_time",
					"java.lang.String", " ");
			variables.appendChild(variablesElement2);
			Element variablesElement3 = logging.getVariables("dl_error_code",
					"java.lang.String", " ");
			variables.appendChild(variablesElement3);
			Element variablesElement4 = logging.getVariables("dl_icm_no",
					"java.lang.String", " ");
			variables.appendChild(variablesElement4);
			Element variablesElement5 = logging.getVariables("dl_id",
					"java.lang.String", " ");
			variables.appendChild(variablesElement5);
			Element variablesElement6 = logging.getVariables(
					"dl_outgoing_msg", "java.lang.String", " ");
			variables.appendChild(variablesElement6);
			Element variablesElement7 = logging.getVariables("dl_name",
					"java.lang.String", " ");
			variables.appendChild(variablesElement7);
			Element variablesElement8 = logging.getVariables(
					"dl_service_id", "java.lang.String", " ");
			variables.appendChild(variablesElement8);
			Element variablesElement9 = logging.getVariables("dl_stage",
					"java.lang.String", " ");
			variables.appendChild(variablesElement9);
			Element variablesElement10 = logging.getVariables(
					"dl_statistics_status", "java.lang.String", " ");
			variables.appendChild(variablesElement10);
			Element variablesElement11 = logging.getVariables("dl_status",
					"java.lang.String", " ");
			variables.appendChild(variablesElement11);
			Element variablesElement12 = logging.getVariables(
					"dl_text_log_status", "java.lang.String", " ");
			variables.appendChild(variablesElement12);
			Element variablesElement13 = logging.getVariables(
					"dl_wf_statics_log_status", "java.lang.String", " ");
			variables.appendChild(variablesElement13);
			Element variablesElement14 = logging.getVariables(
					"dl_wf_text_log_status", "java.lang.String", " ");
			variables.appendChild(variablesElement14);
			Element variablesElement15 = logging.getVariables("filename",
					"java.lang.String", " ");
			variables.appendChild(variablesElement15);
			Element variablesElement16 = logging.getVariables("icm_msg_no",
					"java.lang.String", " ");
			variables.appendChild(variablesElement16);
			Element variablesElement17 = logging.getVariables("path",
					"java.lang.String", " ");
			variables.appendChild(variablesElement17);
			Element variablesElement18 = logging.getVariables("insertResult",
					"java.lang.Integer", " ");
			variables.appendChild(variablesElement18);
			Element variablesElement19 = logging.getVariables("temp",
					"java.lang.String", " ");
			variables.appendChild(variablesElement19);

			// Empty trailing sections, plus an exception section with empty category and handler
			// lists, close out the root element.
			createXMLNode("variablemapping", "", workflow);
			createXMLNode("rowsetmapping", "", workflow);
			createXMLNode("ccbmapping", "", workflow);
			createXMLNode("ormapping", "", workflow);
			createXMLNode("custom", "", workflow);
			Element exception = createXMLNode("exception", "", workflow);
			createXMLNode("categorylist", "", exception);
			createXMLNode("handlerlist", "", exception);
			createXMLNode("parameter", "", workflow);

			// Appending ".xml" here keeps the written file name equal to the one checked for
			// existence at the start.
			transformToXML(workflowName + ".xml");
		}
	}

	/**
	 * Logging workflow for topic1
	 */
	public void generateDLTopic1LoggingWorkflow() {
		// Inbound counterpart of the topic4 generator, named from sendQueue, e.g. DL_Q1_IN_LOG. It
		// uses the same graph and node ids but different start and logging actions. It has the
		// same path precondition and the same skip-if-exists rule.
		packageName = projectName + "_" + "DL_LOGGING";
		workflowName = "DL_" + sendQueue + "_IN_LOG";
		workflowXMLPath = workflowXMLPath + packageName
				+ System.getProperty("file.separator") + workflowName + ".xml";
		if (!(new File(workflowXMLPath)).exists()) {
			try {
				factory = DocumentBuilderFactory.newInstance();
				builder = factory.newDocumentBuilder();
				document = builder.newDocument();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			generateRepository();
			Element workflow = document.createElement(ROOT_ELEMENT);
			workflow.setAttribute(MAJOR_VERSION, "1");
			workflow.setAttribute(MINOR_VERSION, "0");
			workflow.setAttribute(BUILD_NUMBER, "0");
			document.appendChild(workflow);

			createXMLNode("name", "", workflow);
			createXMLNode("buildertype", "PB", workflow);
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
			Element nodes = createXMLNode("nodes", "", workflow);

			// create logging workflow
			CreateWorkflows logging = new CreateWorkflows(document);

			// create start node : 1
			ArrayList startNodeActions = new ArrayList();
			HashMap actionRetrieveServiceInfo1 = new HashMap();
			actionRetrieveServiceInfo1.put("serviceType", "DL");
			// Request rather than Response, and the message lands in $dl_incoming_msg, which every
			// later action of this workflow reads.
			actionRetrieveServiceInfo1.put("messageType", "Request");
			actionRetrieveServiceInfo1.put("protocolType", protocol);
			actionRetrieveServiceInfo1.put("serviceName", serviceName);
			actionRetrieveServiceInfo1.put("message", "$dl_incoming_msg");
			actionRetrieveServiceInfo1.put("notes", " ");
			actionRetrieveServiceInfo1.put("description", " ");

			HashMap actionTimeStamp1 = new HashMap();
			actionTimeStamp1.put("dateFormat", "d-MMM-yyyy hh:mm:ss");
			actionTimeStamp1.put("VariableName", "$date_time");
			actionTimeStamp1.put("notes", " ");
			actionTimeStamp1.put("description", " ");

			// Two concat steps, both on $dl_name. "ATM" gives $filename "ATMICMStaticsT1" and
			// $path "ATM_ICM". No $temp is needed, so none is declared below.
			HashMap actionCustomAPI1 = new HashMap();
			actionCustomAPI1.put("notes", " ");
			actionCustomAPI1.put("description", " ");
			actionCustomAPI1.put("classname", "java.lang.String");
			actionCustomAPI1.put("methodname", "String concat(String)");
			actionCustomAPI1.put("return", "$filename");
			actionCustomAPI1.put("classvariable", "$dl_name");
			actionCustomAPI1.put("name", "1");
			actionCustomAPI1.put("type", "java.lang.String");
			actionCustomAPI1.put("value", "ICMStaticsT1");

			HashMap actionCustomAPI2 = new HashMap();
			actionCustomAPI2.put("notes", " ");
			actionCustomAPI2.put("description", " ");
			actionCustomAPI2.put("classname", "java.lang.String");
			actionCustomAPI2.put("methodname", "String concat(String)");
			actionCustomAPI2.put("return", "$path");
			actionCustomAPI2.put("classvariable", "$dl_name");
			actionCustomAPI2.put("name", "1");
			actionCustomAPI2.put("type", "java.lang.String");
			actionCustomAPI2.put("value", "_ICM");

			startNodeActions.add("ActionRetrieveServiceInfo1~"
					+ actionRetrieveServiceInfo1);
			startNodeActions.add("ActionTimeStamp1~" + actionTimeStamp1);
			startNodeActions.add("ActionCustomAPI1~" + actionCustomAPI1);
			startNodeActions.add("ActionCustomAPI2~" + actionCustomAPI2);
			Element startNodeElement = logging.startNode("1",
					"Reterive Service Info", "Start", "15", "24", "5",
					startNodeActions);

			nodes.appendChild(startNodeElement);

			// create task node : 2
			ArrayList taskNodeActions1 = new ArrayList();
			// Dump log of the untrimmed incoming message, with timestamp and path left as a single
			// space, unlike the heartbeat action at node 6.
			HashMap actionWriteToFile1 = new HashMap();
			actionWriteToFile1.put("System", " ");
			actionWriteToFile1.put("WFVariable", "$dl_incoming_msg");
			actionWriteToFile1.put("DLChannel", serviceName);
			actionWriteToFile1.put("timeStamp", " ");
			actionWriteToFile1.put("logType", "Dump");
			actionWriteToFile1.put("messagetype", " ");
			actionWriteToFile1.put("ismpno", " ");
			actionWriteToFile1.put("logFlag", "T");
			actionWriteToFile1.put("path", " ");
			actionWriteToFile1.put("notes", " ");
			actionWriteToFile1.put("description", " ");
			actionWriteToFile1.put("loggerType", " ");
			actionWriteToFile1.put("logMessage", " ");

			taskNodeActions1.add("ActionWriteToFile1~" + actionWriteToFile1);
			Element taskNodeElement1 = logging.taskNode("2", "Text Logging",
					"Task node", "265", "103", "17", taskNodeActions1);
			nodes.appendChild(taskNodeElement1);

			// Create decision node : 5
			Element decisionNodeElement1 = logging.decisionNode("5",
					"is HeartBeat ?", " ", "79", "93", " ",
					"#bt_heartbeat_flag#.equals(\"N\")", "6", "8");
			nodes.appendChild(decisionNodeElement1);

			// Create task node : 6
			ArrayList taskNodeActions2 = new ArrayList();

			HashMap actionWriteToFile2 = new HashMap();
			actionWriteToFile2.put("System", " ");
			actionWriteToFile2.put("WFVariable", "$dl_incoming_msg");
			actionWriteToFile2.put("DLChannel", serviceName);
			actionWriteToFile2.put("timeStamp", "$date_time");
			actionWriteToFile2.put("logType", "HB");
			actionWriteToFile2.put("messagetype", " ");
			actionWriteToFile2.put("ismpno", " ");
			actionWriteToFile2.put("logFlag", "T");
			actionWriteToFile2.put("path", "$path");
			actionWriteToFile2.put("notes", " ");
			actionWriteToFile2.put("description", " ");
			actionWriteToFile2.put("loggerType", " ");
			actionWriteToFile2.put("logMessage", " ");

			taskNodeActions2.add("ActionWriteToFile1~" + actionWriteToFile2);
			Element taskNodeElement2 = logging.taskNode("6",
					"HeartBeat Logging", " ", "139", "39", "7",
					taskNodeActions2);
			nodes.appendChild(taskNodeElement2);

			// create done node : 7
			Element doneNodeElement1 = logging.doneNode("7", "Done", " ", "294",
					"41", " ");
			nodes.appendChild(doneNodeElement1);

			// create decision node : 8
			Element decisionNodeElement2 = logging.decisionNode("8",
					"Text Log ?", " ", "153", "252", " ",
					"#dl_text_log_status#  .equals(\"Y\")", "14", "16");
			nodes.appendChild(decisionNodeElement2);

			// create decision node : 10
			Element decisionNodeElement3 = logging.decisionNode("10",
					"Statics Text Log ?", " ", "424", "287", " ",
					"#dl_statistics_status# .equals(\"T\")", "19", "21");
			nodes.appendChild(decisionNodeElement3);

			// create decision node : 12
			Element decisionNodeElement4 = logging.decisionNode("12",
					"Statics DB Log?", " ", "725", "311", " ",
					"#dl_statistics_status# .equals(\"D\")", "23", "13");
			nodes.appendChild(decisionNodeElement4);

			// create done node : 13
			Element doneNodeElement2 = logging.doneNode("13", "Done", " ", "895",
					"310", " ");
			nodes.appendChild(doneNodeElement2);

			// create decision node : 14
			Element decisionNodeElement5 = logging.decisionNode("14",
					"WF Text Log?", " ", "203", "157", " ",
					"#dl_wf_text_log_status# .equals(\"Y\")", "2", "16");
			nodes.appendChild(decisionNodeElement5);

			// create join node or : 16
			Element joinNodeElement1 = logging.ortNode("16", "Or", " ", "291",
					"246", "17", "8", "14");
			nodes.appendChild(joinNodeElement1);

			// create join node or : 17
			Element joinNodeElement2 = logging.ortNode("17", "Or", " ", "366",
					"196", "10", "16", "2");
			nodes.appendChild(joinNodeElement2);

			// create decision node : 19
			Element decisionNodeElement6 = logging.decisionNode("19",
					"WF Statics Text?", " ", "477", "199", " ",
					"#dl_wf_statics_log_status# .equals(\"T\")", "20", "21");
			nodes.appendChild(decisionNodeElement6);

			// create task node : 20
			ArrayList taskNodeActions3 = new ArrayList();
			String arguments1 = "fileName@java.lang.String@$filename#dl_icm_no@java.lang.String@$dl_icm_no"
					+ "#message@java.lang.String@$dl_incoming_msg#serviceId@java.lang.String@$dl_service_id"
					+ "#dl_id@java.lang.String@$dl_id#dl_error_code@java.lang.String@$dl_error_code#"
					+ "dl_name@java.lang.String@$dl_name#path@java.lang.String@$path";
			HashMap actionCallProgram1 = new HashMap();
			actionCallProgram1.put("program",
					"com.talnevia.core.icm.util.ICMLogToFile");
			actionCallProgram1.put("method", "writeToFile");
			actionCallProgram1.put("return", " ");
			actionCallProgram1.put("notes", " ");
			actionCallProgram1.put("description", " ");
			actionCallProgram1.put("arguments", arguments1);

			taskNodeActions3
					.add("ActionCallProgram1~" + actionCallProgram1);
			Element taskNodeElement3 = logging.taskNode("20",
					"Statics Text Logging(Call Progarm)", " ", "539", "100",
					"22", taskNodeActions3);
			nodes.appendChild(taskNodeElement3);

			// create join node or : 21
			Element joinNodeElement3 = logging.ortNode("21", "Or", " ", "562",
					"293", "22", "19", "10");
			nodes.appendChild(joinNodeElement3);

			// create join node or : 22
			Element joinNodeElement4 = logging.ortNode("22", "Or", " ", "651",
					"266", "12", "21", "20");
			nodes.appendChild(joinNodeElement4);

			// create decision node : 23
			Element decisionNodeElement7 = logging.decisionNode("23",
					"WF Statics DB Log?", " ", "778", "237", " ",
					"#dl_wf_statics_log_status# .equals(\"D\")", "24", "26");
			nodes.appendChild(decisionNodeElement7);

			// create task node : 24
			ArrayList taskNodeActions4 = new ArrayList();
			HashMap actionQueryBuilder1 = new HashMap();
			// Writes the incoming message into REQ_MSG of the topic1 table. Otherwise it uses the
			// same columns, placeholders and '|' separators as the topic4 insert.
			actionQueryBuilder1
					.put("variable",
							"INSERT INTO TBL_ATM_TOPIC1_IN(DL_ID|SERVICE_ID|ICM_NO|REQ_MSG|MSG_ID|"
									+ "ERROR_CODE|STAGE_OF_MSG|STATUS|CREATED_TIMESTAMP)"
									+ " VALUES('#dl_id#'|'#dl_service_id#'|'#dl_icm_no#'|"
									+ "'#dl_incoming_msg#'|'#dl_icm_msg_id#'|'#dl_error_code#'|"
									+ "'#dl_stage#'|'#dl_status#'|'#date_time#');");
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

			taskNodeActions4
					.add("ActionQueryBuilder1~" + actionQueryBuilder1);
			Element taskNodeElement4 = logging.taskNode("24",
					"DB Logging (QuryBuilder)", "Task node", "843", "168",
					"27", taskNodeActions4);
			nodes.appendChild(taskNodeElement4);

			// create done node : 26
			Element doneNodeElement3 = logging.doneNode("26", "Done", " ", "927",
					"236", " ");
			nodes.appendChild(doneNodeElement3);

			// create done node : 27
			Element doneNodeElement4 = logging.doneNode("27", "Done", " ", "997",
					"170", " ");
			nodes.appendChild(doneNodeElement4);

			// create variable
			Element variables = createXMLNode("variables", "", workflow);
			Element variablesElement0 = logging.getVariables("dl_icm_msg_id",
					"java.lang.String", " ");
			variables.appendChild(variablesElement0);
			Element variablesElement1 = logging.getVariables(
					"bt_heartbeat_flag", "java.lang.String", " ");
			variables.appendChild(variablesElement1);
			Element variablesElement2 = logging.getVariables("date_time",
					"java.lang.String", " ");
			variables.appendChild(variablesElement2);
			Element variablesElement3 = logging.getVariables("dl_error_code",
					"java.lang.String", " ");
			variables.appendChild(variablesElement3);
			Element variablesElement4 = logging.getVariables("dl_icm_no",
					"java.lang.String", " ");
			variables.appendChild(variablesElement4);
			Element variablesElement5 = logging.getVariables("dl_id",
					"java.lang.String", " ");
			variables.appendChild(variablesElement5);
			Element variablesElement6 = logging.getVariables(
					"dl_incoming_msg", "java.lang.String", " ");
			variables.appendChild(variablesElement6);
			Element variablesElement7 = logging.getVariables("dl_name",
					"java.lang.String", " ");
			variables.appendChild(variablesElement7);
			Element variablesElement8 = logging.getVariables(
					"dl_service_id", "java.lang.String", " ");
			variables.appendChild(variablesElement8);
			Element variablesElement9 = logging.getVariables("dl_stage",
					"java.lang.String", " ");
			variables.appendChild(variablesElement9);
			Element variablesElement10 = logging.getVariables(
					"dl_statistics_status", "java.lang.String", " ");
			variables.appendChild(variablesElement10);
			Element variablesElement11 = logging.getVariables("dl_status",
					"java.lang.String", " ");
			variables.appendChild(variablesElement11);
			Element variablesElement12 = logging.getVariables(
					"dl_text_log_status", "java.lang.String", " ");
			variables.appendChild(variablesElement12);
			Element variablesElement13 = logging.getVariables(
					"dl_wf_statics_log_status", "java.lang.String", " ");
			variables.appendChild(variablesElement13);
			Element variablesElement14 = logging.getVariables(
					"dl_wf_text_log_status", "java.lang.String", " ");
			variables.appendChild(variablesElement14);
			Element variablesElement15 = logging.getVariables("filename",
					"java.lang.String", " ");
			variables.appendChild(variablesElement15);
			Element variablesElement16 = logging.getVariables("icm_msg_no",
					"java.lang.String", " ");
			variables.appendChild(variablesElement16);
			Element variablesElement17 = logging.getVariables("insertResult",
					"java.lang.Integer", " ");
			variables.appendChild(variablesElement17);
			Element variablesElement18 = logging.getVariables("path",
					"java.lang.String", " ");
			variables.appendChild(variablesElement18);

			createXMLNode("variablemapping", "", workflow);
			createXMLNode("rowsetmapping", "", workflow);
			createXMLNode("ccbmapping", "", workflow);
			createXMLNode("ormapping", "", workflow);
			createXMLNode("custom", "", workflow);
			Element exception = createXMLNode("exception", "", workflow);
			createXMLNode("categorylist", "", exception);
			createXMLNode("handlerlist", "", exception);
			createXMLNode("parameter", "", workflow);

			// Written under the same package folder as the topic4 workflow, so both DL logging
			// files share P_DL_LOGGING.
			transformToXML(workflowName + ".xml");
		}

	}

	/**
	 * Runs only when Repository_Information contains "Repository" anywhere, so "LocalRepository"
	 * also qualifies. Otherwise it just logs, leaving the manager's ids as they were. The create
	 * calls run from project down to workflow, the same nesting as the output directory path.
	 */
	public void generateRepository() {
		String repository = ResourcePropertyManager
				.get("Repository_Information");
		if (repository != null && repository.indexOf("Repository") != -1) {
			// The current names are handed over first, because the DL logging generators reach
			// this point with names the manager has not yet been given.
			repositoryManager.setPackageName(packageName);
			repositoryManager.setWorkflowName(workflowName);
			// create project in repository
			repositoryManager.createProjectInRepository();
			// create Module in repository
			repositoryManager.createModuleInRepository();
			// create PB in repository
			repositoryManager.createPBInRepository();
			// create Package in repository
			repositoryManager.createPackageInRepository();
			// create workflow in repository
			repositoryManager.createWorkflowInRepository();
		} else {
			bpmsLogger.logInfo("Repository not available in installed BPMS");
		}
	}
}
