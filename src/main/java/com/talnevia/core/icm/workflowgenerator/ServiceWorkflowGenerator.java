/*
 * Builds a workflow definition as a DOM document and writes it to an XML file under
 * WORKFLOW_DEPLOYED_DIR. The input is an ordered list of names plus per-name condition, routing
 * and value maps, and the workflow is registered through RepositoryManager.
 * generateServiceWorkflow drives the whole run: it fixes the target path, does nothing more if the
 * file already exists, creates the repository entries and writes the header. It then lays out a
 * start node, one block of nodes per list entry and a closing send/Done pair. getInnerNodes
 * appends the fixed block for one entry, and both methods share the nodeId counter and fields that
 * carry join targets and layout positions from one entry to the next. Node links are ids computed
 * ahead from that counter, so nodes must be appended in exactly the order the arithmetic assumes.
 */
package com.talnevia.core.icm.workflowgenerator;

import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Keeps all build state in fields, so counters, join targets and positions persist across loop
 * iterations and across the getInnerNodes calls made during one generateServiceWorkflow run.
 */
public class ServiceWorkflowGenerator {
	
	/**
	 * Ordered names; each yields one block of nodes in the graph and three declared variables
	 * (_incoming_msg, _outgoing_msg, _heartbeat_flag).
	 */
	private ArrayList bos;
	private Document document;
	private Element rootElement;
	/**
	 * False only until the first entry has been processed; it gates the x/y shift of later blocks
	 * and the one-time capture of input1.
	 */
	private boolean temp_flag = false;
	/**
	 * Serves as the project name and as the queue name of the final send action.
	 */
	private String dl_name;
	private CreateWorkflows createWorkflows;
	private Element workflowNodes;
	/**
	 * Last node id handed out; every node creation increments it first, so the start node gets 1
	 * and the next node 2.
	 */
	private int nodeId = 1;
	private String lastBoName;
	/**
	 * Per-name flag: "y" in any case adds a routing decision and possibly OR joins, any other
	 * non-null value takes the simpler branch, and null gives only the inner block.
	 */
	private HashMap condition;
	/**
	 * Per-name routing: "d" adds a database query task, "h" a task that initialises $routing_flag
	 * from valuesMap.
	 */
	private HashMap routing;
	/**
	 * Id of the first entry's TimeOut decision, used as the first input of every OR node built in
	 * the loop; it stays 0 if the first entry's condition is not "y".
	 */
	private int input1;
	/**
	 * Id of the most recent TimeOut decision, set by each getInnerNodes call.
	 */
	private int temp_int;
	/**
	 * Set when an OR is added after an entry; the next getInnerNodes call sends its TimeOut
	 * decision's false branch to orNodeId instead of nodeId+3 and clears the flag.
	 */
	private boolean isJoin = false;
	private int orNodeId;
	/**
	 * Position just right of the latest block (x+450, y+10); the loop places its OR nodes 350
	 * further right from it.
	 */
	private int tempX;
	private int tempY;
	/**
	 * Position of the latest TimeOut Error Log node. The next routing decision is placed at
	 * +75/+200 from it and the closing Send task at +75/-50. Both start at 0, so a first-entry
	 * routing decision lands at (75, 200).
	 */
	private int errorLogX;
	private int errorLogY;
	/**
	 * Condition of the previous entry; the empty start value makes the first entry count as not
	 * "y", and a stored null also compares as not "y".
	 */
	private String prevCondtion = "";
	/**
	 * For "d" routing a "table#column" string, for "h" the literal routing flag value.
	 */
	private HashMap valuesMap;
	private String dlQueueName;
	private RepositoryManager repositoryManager;
	
	private String projectName;
	private String moduleName;
	private String builderName;
	private String packageName;	
	private String tempWorkflowName;
	/**
	 * Holds the directory first, then the full file path once the workflow name and ".xml" are
	 * appended.
	 */
	private String workflowXMLPath;
	
	
	/**
	 * Keeps references to the given list and maps and creates the empty DOM document that
	 * generateServiceWorkflow fills. If the parser configuration fails, the exception is only
	 * printed, and document and repositoryManager stay null.
	 */
	public ServiceWorkflowGenerator(ArrayList bos, String dl_name, String dlQueueName, HashMap condition, HashMap routing, HashMap valueList) {
		try {
			this.bos = bos;
			this.dl_name = dl_name;
			this.dlQueueName = dlQueueName;
			this.condition = condition;
			this.routing = routing;
			this.valuesMap = valueList;
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			document = db.newDocument();
			repositoryManager = new RepositoryManager();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Serialises the whole document to xmlPath with a default identity Transformer. The file is
	 * opened before the null check, so a null document still leaves an empty file behind. Errors
	 * are printed rather than thrown, and the stream is closed in finally either way.
	 */
	protected void transformToXML(String xmlPath) {
		File file = new File(xmlPath);
		FileOutputStream fstream = null;
		try {
			fstream = new FileOutputStream(file);
			if (document != null) {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				DOMSource src = new DOMSource(document);
				StreamResult result = new StreamResult(fstream);
				transformer.transform(src, result);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (fstream != null) {
				try {
					fstream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Returns false without building anything when the target file already exists. Returns true
	 * after the document has been passed to transformToXML, whose write errors are only printed.
	 * The directories are created before the existence check, so they exist after either outcome.
	 */
	public boolean generateServiceWorkflow(String wfName) {
		
		this.tempWorkflowName = wfName;
		
		// All derived names come from dl_name: with "MLML" the module is MLML_MODULE and the
		// package MLML_SERVICES.
		projectName = dl_name;
		moduleName = projectName + "_" + "MODULE";
		builderName = "PB";
		packageName = projectName + "_SERVICES";
		
		System.out.println("projectName = " + projectName);
		
		// The directory is WORKFLOW_DEPLOYED_DIR/project/module/PB/package, joined with the
		// platform file separator.
		workflowXMLPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + System.getProperty("file.separator") 
													+ projectName + System.getProperty("file.separator") 
													+  moduleName + System.getProperty("file.separator") + "PB" + System.getProperty("file.separator") 
													+ packageName;
		
		System.out.println("workflowXMLPath = " + workflowXMLPath);
		new File(workflowXMLPath).mkdirs();
		
		workflowXMLPath = workflowXMLPath + System.getProperty("file.separator") + tempWorkflowName + ".xml";
		
		// An existing workflow file is left untouched
		if (!new File(workflowXMLPath).exists()) {
		
		// All five names are set before generateRepository runs, and the package and workflow ids
		// are read from repositoryManager only after it.
		repositoryManager.setProjectName(projectName);
		repositoryManager.setModuleName(moduleName);
		repositoryManager.setBuilderName(builderName);
		repositoryManager.setPackageName(packageName);
		repositoryManager.setWorkflowName(tempWorkflowName);
		
		generateRepository();
		
		// CreateWorkflows is given this same document, so the elements it returns can be appended
		// here without crossing documents.
		createWorkflows = new CreateWorkflows(document);
		rootElement = document.createElement("Workflow");
		rootElement.setAttribute("major-version", "1");
		rootElement.setAttribute("minor-version", "0");
		rootElement.setAttribute("build-number", "0");
		document.appendChild(rootElement);
		
		// name, effective, changedby, changeddate, notes, idexpression and active are written as
		// empty elements; only buildertype and the template fields get text.
		Element workflowName = document.createElement("name");
		rootElement.appendChild(workflowName);
		
		Element workflowType = document.createElement("buildertype");
		Text text = document.createTextNode("PB");
		workflowType.appendChild(text);
		rootElement.appendChild(workflowType);
		
		Element workflowEffective = document.createElement("effective");
		rootElement.appendChild(workflowEffective);
		
		Element workflowChangedBy = document.createElement("changedby");
		rootElement.appendChild(workflowChangedBy);
		
		Element workflowChangedDate = document.createElement("changeddate");
		rootElement.appendChild(workflowChangedDate);
		
		Element workflowNotes = document.createElement("notes");
		rootElement.appendChild(workflowNotes);
		
		Element workflowIdExpression = document.createElement("idexpression");
		rootElement.appendChild(workflowIdExpression);
		
		Element workflowActive = document.createElement("active");
		rootElement.appendChild(workflowActive);
		
		Element templateid = document.createElement("templateid");
		Text templateidText = document.createTextNode(repositoryManager.getPackageId());
		templateid.appendChild(templateidText);
		rootElement.appendChild(templateid);
		
		Element templateName = document.createElement("templatename");
		Text templateNameText = document.createTextNode(packageName);
		templateName.appendChild(templateNameText);
		rootElement.appendChild(templateName);
		
		Element templatedefid = document.createElement("templatedefid");
		Text templatedefidText = document.createTextNode(repositoryManager.getWorkflowId());
		templatedefid.appendChild(templatedefidText);
		rootElement.appendChild(templatedefid);
		
		Element templatedefName = document.createElement("templatedefname");
		Text templatedefNameText = document.createTextNode(tempWorkflowName);
		templatedefName.appendChild(templatedefNameText);
		rootElement.appendChild(templatedefName);
		
		
		// Every graph node is appended to this element in increasing id order, because each id
		// comes from the shared counter right before appending.
		workflowNodes = document.createElement("nodes");
		rootElement.appendChild(workflowNodes);
		
		// Each action is one string: its type, a "~" and the HashMap's toString form such as
		// ActionTimeStamp~{...}; the key order follows HashMap iteration, not insertion.
		ArrayList startNodeActions = new ArrayList();
		HashMap variableMapper = new HashMap();
		variableMapper.put("notes", "");
		variableMapper.put("description", "");
		variableMapper.put("source", "variables/QUEUE1_Message");
		variableMapper.put("destination", "variables/FINBO_outgoing_msg");
		startNodeActions.add("ActionAssignVariables~" + variableMapper);
		
		HashMap actionTimeStamp1 = new HashMap();
		actionTimeStamp1.put("dateFormat", "d-MMM-yyyy");
		actionTimeStamp1.put("VariableName", "$date_time");
		actionTimeStamp1.put("notes", " ");
		actionTimeStamp1.put("description", " ");
		startNodeActions.add("ActionTimeStamp~" + actionTimeStamp1);
		
		HashMap actionCustomAPI1 = new HashMap();
		actionCustomAPI1.put("notes", " ");
		actionCustomAPI1.put("description", " ");
		actionCustomAPI1.put("classname", "java.lang.String");
		actionCustomAPI1.put("methodname", "String substring(int,int)");
		actionCustomAPI1.put("return", "$ismpno");
		actionCustomAPI1.put("classvariable", "$QUEUE1_Message");
		actionCustomAPI1.put("name", "1");
		actionCustomAPI1.put("type", "java.lang.String");
		actionCustomAPI1.put("value", "0%16");
		startNodeActions.add("ActionCustomAPI~" + actionCustomAPI1);
		
		
		// The start node takes id 1 and links to id 2. That is whatever the loop adds first: a
		// routing task, a routing decision or a heartbeat decision.
		Element startNode = createWorkflows.startNode(String.valueOf(nodeId), "Start", "", "10", "20", String.valueOf(nodeId + 1), startNodeActions);
		workflowNodes.appendChild(startNode);
		
		// Position of the first block; each later block is shifted by (380, 185), so the third
		// entry in main is drawn at (888, 577).
		int x = 128;
		int y = 207;
		for (int i = 0; i < bos.size(); i ++) {
			String temp_in_msg = null;
			String temp_out_msg = null;
			
			// Only the first entry publishes its own _outgoing_msg. Later entries publish and
			// receive $temp_msg, so each one publishes what the previous entry received.
			if (i == 0) {
				temp_in_msg = "$temp_msg";
				temp_out_msg = "$" + bos.get(i) + "_outgoing_msg";
			} else {
				temp_in_msg = "$temp_msg";
				temp_out_msg = "$temp_msg";
			}
			// A null condition skips all routing and join logic; the comparison against "y"
			// ignores case.
			String c = (String) condition.get(bos.get(i));
			if (c != null) {
				if (c.equalsIgnoreCase("y")) {
					String r = (String) routing.get(bos.get(i));
					if ("d".equalsIgnoreCase(r)) {
						ArrayList tasknodeactions = new ArrayList();
						// valuesMap must hold a value with at least one '#' for this name, or the
						// split and index throw. In main, "TABLENAME#COLUMNAME" gives SELECT *
						// FROM TABLENAME WHERE COLUMNAME='FIN1'.
						String db = (String) valuesMap.get(bos.get(i));
						String[] dbList = db.split("#");
						
						HashMap actionQueryBuilder1 = new HashMap();
						actionQueryBuilder1.put("variable", "SELECT * FROM " + dbList[0] + " WHERE " + dbList[1] + "='" + bos.get(i) + "'");
						actionQueryBuilder1.put("rettype", "$cacheCont");
						actionQueryBuilder1.put("variable1", "CachedRowSet");
						actionQueryBuilder1.put("dataBaseName", " ");
						actionQueryBuilder1.put("userName", " ");
						actionQueryBuilder1.put("password", " ");
						actionQueryBuilder1.put("url", " ");
						actionQueryBuilder1.put("dataSource", "ORACLE_ICM");
						actionQueryBuilder1.put("dsnbased", "No");
						actionQueryBuilder1.put("description", " ");
						actionQueryBuilder1.put("notes", " ");
						actionQueryBuilder1.put("driver", " ");
						
						tasknodeactions.add("ActionQueryBuilder1~" + actionQueryBuilder1);
						
						
						nodeId = nodeId + 1;
						// Its link nodeId+1 is the routing decision appended just below.
						Element tasknode = createWorkflows.taskNode(String.valueOf(nodeId), "Get routing flag from DB ", "", String.valueOf(41), String.valueOf(107), String.valueOf(nodeId + 1), tasknodeactions);
						workflowNodes.appendChild(tasknode);
					} else if ("h".equalsIgnoreCase(r)) {
						
						ArrayList tasknodeactions = new ArrayList();
						// The value becomes the initial $routing_flag, which the routing decision
						// then tests.
						String routing_value = (String) valuesMap.get(bos.get(i));
						HashMap actionInitialize0Values = new HashMap();
						actionInitialize0Values.put("variable", "$routing_flag");
						actionInitialize0Values.put("initvalue", routing_value);
						actionInitialize0Values.put("Description", "");
						actionInitialize0Values.put("Notes", "");
						actionInitialize0Values.put("rettype", "$routing_flag");
						
						tasknodeactions.add("ActionInitialize0~" + actionInitialize0Values);
						
						nodeId = nodeId + 1;
						Element tasknode = createWorkflows.taskNode(String.valueOf(nodeId), "Get routing flag from DB ", "", String.valueOf(41), String.valueOf(107), String.valueOf(nodeId + 1), tasknodeactions);
						workflowNodes.appendChild(tasknode);
					}
					
					
					// False targets count past the inner nodes. With decision id d these take
					// d+1..d+9, so d+10 is the next node added after them and d+11 the one after
					// that. The lookahead here also ignores case, like the equalsIgnoreCase test
					// above.
					if ((i + 1) < (bos.size()) && condition.get(bos.get(i+1)) != null  && "y".equalsIgnoreCase((String) condition.get(bos.get(i+1))) && "y".equalsIgnoreCase(prevCondtion) && ((i % 2) == 0)) {
						nodeId = nodeId + 1;
						// Placed relative to the previous block's error log; the true link always
						// enters this entry's heartbeat decision at nodeId+1.
						Element decisionNodeElement = createWorkflows.decisionNode(String.valueOf(nodeId), "Check Routing flag ?", " ", String.valueOf(errorLogX + 75), String.valueOf(errorLogY + 200), " ", "#routing_flag# .equals(\"fin1\")", String.valueOf(nodeId + 1), String.valueOf(nodeId + 11));
						workflowNodes.appendChild(decisionNodeElement);
					} else if ("y".equalsIgnoreCase(prevCondtion)) {
						System.out.println("2--->" + bos.get(i));
						nodeId = nodeId + 1;
						Element decisionNodeElement = createWorkflows.decisionNode(String.valueOf(nodeId), "Check Routing flag ?", " ", String.valueOf(errorLogX + 75), String.valueOf(errorLogY + 200), " ", "#routing_flag# .equals(\"fin1\")", String.valueOf(nodeId + 1), String.valueOf(nodeId + 10));
						workflowNodes.appendChild(decisionNodeElement);
					} else {
						nodeId = nodeId + 1;
						Element decisionNodeElement = createWorkflows.decisionNode(String.valueOf(nodeId), "Check Routing flag ?", " ", String.valueOf(errorLogX + 75), String.valueOf(errorLogY + 200), " ", "#routing_flag# .equals(\"fin1\")", String.valueOf(nodeId + 1), String.valueOf(nodeId + 11));
						workflowNodes.appendChild(decisionNodeElement);
					}
					
					// Every block after the first is shifted, and the shift comes before
					// getInnerNodes so the new block is drawn at the updated position.
					if (temp_flag) {
						x = x + 380;
						y = y + 185;
					}
					// Appends nine nodes and updates temp_int, tempX/tempY and
					// errorLogX/errorLogY, which the OR nodes below rely on.
					getInnerNodes(x, y, (String) bos.get(i), temp_out_msg, temp_in_msg);
					// True only on the first entry, so input1 keeps the first block's TimeOut
					// decision id (10 with main's data) for all later OR nodes.
					if (temp_flag == false) {
						input1 = temp_int;
					}
					// OR joins after the block are added only for entries at even positions whose
					// next entry has a non-null condition.
					if ((i % 2) == 0) {
						if ( ((i + 1) < (bos.size())) &&  (condition.get(bos.get(i+1)) != null)  && ("y".equalsIgnoreCase((String) condition.get(bos.get(i+1))))) {
							String s = (String) routing.get(bos.get(i));
							int nodeIds = 0;
							String t = (String) routing.get(bos.get(i + 1));
							nodeId = nodeId + 1;
							// The OR's exit id is counted ahead past the nodes the next entry will
							// add. When the next entry routes by "d" or "h", one more task node is
							// expected, hence 12 instead of 11.
							if ("d".equalsIgnoreCase(t) || "h".equalsIgnoreCase(t)) {
								// With main's data the OR after FIN1 gets id 13 and exit 24, which
								// is FIN2's "my new OR", since FIN2 has no routing entry and adds
								// no task node.
								nodeIds = nodeId + 12;
							} else {
								nodeIds = nodeId + 11;
							}
							
							Element joinNodeElement = createWorkflows.ortNode(String.valueOf(nodeId), "my OR", " ", String.valueOf(tempX + 350), String.valueOf(tempY), String.valueOf(nodeIds), String.valueOf(input1), String.valueOf(temp_int));
							isJoin = true;
							orNodeId = nodeId;
							workflowNodes.appendChild(joinNodeElement);
						} else if (( (i + 1) < (bos.size())) && (condition.get(bos.get(i+1)) != null)) {
							nodeId = nodeId + 1;
							// Here the exit is a fixed nodeId+10, without the routing lookahead
							// used in the branch above.
							Element joinNodeElement = createWorkflows.ortNode(String.valueOf(nodeId), "my OR", " ", String.valueOf(tempX + 350), String.valueOf(tempY), String.valueOf(nodeId + 10), String.valueOf(input1), String.valueOf(temp_int));
							isJoin = true;
							orNodeId = nodeId;
							workflowNodes.appendChild(joinNodeElement);
						}
					}
					
					
					// Entries following a "y" entry get an extra OR that links straight to the
					// next id. Its inputs are the first block's TimeOut decision and this block's.
					// In main, FIN2 gets OR 24 (inputs 10 and 21) and FIN3 gets OR 36 (inputs 10
					// and 33).
					if ("y".equalsIgnoreCase(prevCondtion)) {
						nodeId = nodeId + 1;
						Element join = createWorkflows.ortNode(String.valueOf(nodeId), "my new OR", " ", String.valueOf(tempX + 350), String.valueOf(tempY), String.valueOf(nodeId + 1), String.valueOf(input1), String.valueOf(temp_int));
						workflowNodes.appendChild(join);
					}
				} else {
					
					// Non-"y" conditions add no routing decision and no OR nodes; only "d" routing
					// adds the query task, and "h" is ignored in this branch.
					String r = (String) routing.get(bos.get(i));
					if ((r != null) && (c != null) && (r.equalsIgnoreCase("d"))) {
						
						ArrayList tasknodeactions = new ArrayList();
						String db = (String) valuesMap.get(bos.get(i));
						String[] dbList = db.split("#");
						
						HashMap actionQueryBuilder1 = new HashMap();
						actionQueryBuilder1.put("variable", "SELECT * FROM " + dbList[0] + " WHERE " + dbList[1] + "='" + bos.get(i) + "'");
						actionQueryBuilder1.put("rettype", "$cacheCont");
						actionQueryBuilder1.put("variable1", "CachedRowSet");
						actionQueryBuilder1.put("dataBaseName", " ");
						actionQueryBuilder1.put("userName", " ");
						actionQueryBuilder1.put("password", " ");
						actionQueryBuilder1.put("url", " ");
						actionQueryBuilder1.put("dataSource", "ORACLE_ICM");
						actionQueryBuilder1.put("dsnbased", "No");
						actionQueryBuilder1.put("description", " ");
						actionQueryBuilder1.put("notes", " ");
						actionQueryBuilder1.put("driver", " ");
						
						tasknodeactions.add("ActionQueryBuilder1~" + actionQueryBuilder1);
						
						
						nodeId = nodeId + 1;
						Element tasknode = createWorkflows.taskNode(String.valueOf(nodeId), "Get routing flag from DB ", "", String.valueOf(41), String.valueOf(107), String.valueOf(nodeId + 1), tasknodeactions);
						workflowNodes.appendChild(tasknode);
					}
					if (temp_flag) {
						x = x + 380;
						y = y + 185;
					}
					getInnerNodes(x, y, (String) bos.get(i), temp_out_msg, temp_in_msg);
					temp_flag = true;
				}
			} else {
				// Without a condition the entry gets only the nine inner nodes, placed with the
				// same shift as the other branches.
				if (temp_flag) {
					x = x + 380;
					y = y + 185;
				}
				getInnerNodes(x, y, (String) bos.get(i), temp_out_msg, temp_in_msg);
			}
			
			// Read by the next iteration's case choice; the first entry sees the initial empty
			// string.
			lastBoName = (String) bos.get(i);
			prevCondtion = (String) condition.get(lastBoName);
			temp_flag = true;
		}
			
		
		// After the loop, a task sends $temp_msg to the queue named by dl_name and a Done node
		// ends the graph. Both are placed relative to the last block's error log.
		ArrayList list = new ArrayList();
		HashMap map = new HashMap();
		map.put("queueName", dl_name);
		map.put("ccbstring", "$temp_msg");
		list.add("ActionSendToDL~" + map);
		
		
		
		// With main's data these are ids 37 and 38, the task linking to the Done node.
		nodeId = nodeId + 1;
		Element tasknode = createWorkflows.taskNode(String.valueOf(nodeId), "Send To " + dl_name, "", String.valueOf(errorLogX + 75), String.valueOf(errorLogY - 50), String.valueOf(nodeId + 1), list);
		workflowNodes.appendChild(tasknode);
		
		nodeId = nodeId + 1;
		Element doneNodeElement1 = createWorkflows.doneNode(String.valueOf(nodeId), "Done", " ", String.valueOf(errorLogX + 200), String.valueOf(errorLogY - 50), " ");
		workflowNodes.appendChild(doneNodeElement1);
		
		// Declared in order: fixed variables, three per list entry, then routing_flag.
		Element variables = document.createElement("variables");
		rootElement.appendChild(variables);
		
		Element var = createWorkflows.getVariables("dl_name", "java.lang.String", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("QUEUE1_Message", "java.lang.String", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("mid", "java.lang.String", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("ismpno", "java.lang.String", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("date_time", "java.lang.String", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("temp_msg", "java.lang.String", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("cacheCont", "com.peldetia.platform.coreservice.util.EbpacContainer", "");
		variables.appendChild(var);
		
		var = createWorkflows.getVariables("routingCache", "sun.jdbc.rowset.CachedRowSet", "");
		variables.appendChild(var);
		
		for (int i = 0; i < bos.size(); i ++) {
			var = createWorkflows.getVariables(bos.get(i) + "_incoming_msg", "java.lang.String", "");
			variables.appendChild(var);
			
			var = createWorkflows.getVariables(bos.get(i) + "_outgoing_msg", "java.lang.String", "");
			variables.appendChild(var);
			
			var = createWorkflows.getVariables(bos.get(i) + "_heartbeat_flag", "java.lang.String", "");
			variables.appendChild(var);
		}
		
		var = createWorkflows.getVariables("routing_flag", "java.lang.String", "");
		variables.appendChild(var);
		
		Element variablemapping = document.createElement("variablemapping");
		rootElement.appendChild(variablemapping);
		
		// Links cacheCont, the query action's return variable, to routingCache; the rowset mapping
		// below links routingCache to routing_flag, the variable the routing decisions test.
		Element varMap = createWorkflows.getVariableMapping("cacheCont", "CachedRowSet", "C", "routingCache");
		variablemapping.appendChild(varMap);
		
		Element rowsetmapping = document.createElement("rowsetmapping");
		rootElement.appendChild(rowsetmapping);
		
		Element rowsetMap = createWorkflows.getRowsetMapping("routingCache", "1", "1", "routing_flag");
		rowsetmapping.appendChild(rowsetMap);
		
		// The remaining sections are written empty, with exception holding empty categorylist and
		// handlerlist children.
		Element ccbmapping = document.createElement("ccbmapping");
		rootElement.appendChild(ccbmapping);
		
		Element ormapping = document.createElement("ormapping");
		rootElement.appendChild(ormapping);
		
		Element custom = document.createElement("custom");
		rootElement.appendChild(custom);
		
		Element exception = document.createElement("exception");
		rootElement.appendChild(exception);
		
		Element categorylist = document.createElement("categorylist");
		exception.appendChild(categorylist);
		
		Element handlerlist = document.createElement("handlerlist");
		exception.appendChild(handlerlist);
		
		Element parameter = document.createElement("parameter");
		rootElement.appendChild(parameter);
		
		
		// The file is written only on this branch; the method falls through to false when the file
		// existed.
		transformToXML(workflowXMLPath);
		return true;
		}
		return false;
	}

	/**
	 * Appends a fixed block of nine nodes, ids nodeId+1 to nodeId+9: two heartbeat checks, a
	 * log-and-stop path, an OR, a publish/subscribe task, a TimeOut check, an error log and a
	 * Done. Links are offsets within the block. With nodeId 3, decision 4 goes to 5 or to the OR
	 * at 8, and TimeOut decision 10 goes to error log 11 or to 13, just past the block.
	 */
	private void getInnerNodes(int x, int y, String bos_name, String outputmessage, String inputmessage) {
		
		nodeId = nodeId + 1;
		// Shadows the field of the same name; it only feeds this block's OR.
		int input1 = nodeId;
		Element decisionNodeElement = createWorkflows.decisionNode(String.valueOf(nodeId), "Check HeatBeat != null ?", " ", String.valueOf(x), String.valueOf(y), " ", "#" + bos_name + "_heartbeat_flag# != null", String.valueOf(nodeId + 1), String.valueOf(nodeId + 4));
		workflowNodes.appendChild(decisionNodeElement);
		
		
		nodeId = nodeId + 1;
		int input2 = nodeId;
		// False goes to nodeId+3, the same OR as the first decision's nodeId+4, skipping the log
		// task and its Done.
		Element decisionNodeElement1 = createWorkflows.decisionNode(String.valueOf(nodeId), "is HeartBeat ?", " ", String.valueOf(x + 51), String.valueOf(y - 84), " ", "#" + bos_name + "_heartbeat_flag# .equals(\"N\")", String.valueOf(nodeId + 1), String.valueOf(nodeId + 3));
		workflowNodes.appendChild(decisionNodeElement1);
		
		ArrayList taskNode = new ArrayList();
		HashMap logtoFile = new HashMap();
		logtoFile.put("System", "");
		logtoFile.put("WFVariable", "$dl_incoming_msg");
		logtoFile.put("DLChannel", "$dl_name");
		logtoFile.put("timeStamp", "$date_time");
		logtoFile.put("logType", "Error");
		logtoFile.put("messagetype", "$" + bos_name + "_heartbeat_flag");
		logtoFile.put("ismpno", "$ismpno");
		logtoFile.put("logFlag", "T");
		logtoFile.put("path", "");
		logtoFile.put("notes", "");
		logtoFile.put("description", "");
		logtoFile.put("loggerType" , "");
		logtoFile.put("logMessage", "");
		taskNode.add("ActionWriteToFile~" + logtoFile);
		
		nodeId = nodeId + 1;
		Element taskNodeElement = createWorkflows.taskNode(String.valueOf(nodeId), "HeartBeat not Avail", "Task node", String.valueOf(x + 111), String.valueOf(y - 147), String.valueOf(nodeId + 1), taskNode);
		workflowNodes.appendChild(taskNodeElement);
		
		nodeId = nodeId + 1;
		Element doneNodeElement = createWorkflows.doneNode(String.valueOf(nodeId), "Done", " ", String.valueOf(x + 263), String.valueOf(y - 147), " ");
		workflowNodes.appendChild(doneNodeElement);
		
		nodeId = nodeId + 1;
		// Both heartbeat decisions' false branches meet here; the OR's inputs are their ids.
		Element joinNodeElement = createWorkflows.ortNode(String.valueOf(nodeId), "Or", " ", String.valueOf(x + 131), String.valueOf(y - 10), String.valueOf(nodeId + 1), String.valueOf(input1), String.valueOf(input2));
		workflowNodes.appendChild(joinNodeElement);
		
		ArrayList tasknodeactions = new ArrayList();
		HashMap publish = new HashMap();
		publish.put("type", "ICM");
		publish.put("servicename", bos_name);
		publish.put("message", outputmessage);
		publish.put("destinationName", "");
		publish.put("id", "");
		publish.put("jmsType", "Queue");
		publish.put("notes", "");
		publish.put("description", "");
		
		HashMap subscribe = new HashMap();
		subscribe.put("type", "ICM");
		subscribe.put("servicename", bos_name);
		subscribe.put("destinationName", "");
		subscribe.put("message", inputmessage);
		subscribe.put("id", "");
		subscribe.put("jmsType", "Queue");
		subscribe.put("timeOut", "");
		subscribe.put("notes", "");
		subscribe.put("description", "");
		
		// Publish is listed before subscribe, so the task sends the entry's message and then waits
		// for the reply into inputmessage.
		tasknodeactions.add("ActionPublishMessage~" + publish);
		tasknodeactions.add("ActionSubscribeMessage~" + subscribe);
		
		
		nodeId = nodeId + 1;
		Element tasknode = createWorkflows.taskNode(String.valueOf(nodeId), "Send & Receive from", "", String.valueOf(x + 250), String.valueOf(y - 8), String.valueOf(nodeId + 1), tasknodeactions);
		workflowNodes.appendChild(tasknode);
		
		// Advanced before either branch so both TimeOut decision variants use the same id.
		nodeId = nodeId + 1;
		
		
		if (isJoin) {
			// The false branch goes to the pending OR set after the previous entry, and clearing
			// isJoin here limits the redirect to this one block.
			Element decisionNodeElement2 = createWorkflows.decisionNode(String.valueOf(nodeId), "TimeOut ?", " ", String.valueOf(x + 350), String.valueOf(y - 9), " ", "#temp_msg# == null", String.valueOf(nodeId + 1), String.valueOf(orNodeId));
			workflowNodes.appendChild(decisionNodeElement2);
			temp_int = nodeId;
			isJoin = false;
		} else {
			// Without a pending OR, false skips the error log and its Done (nodeId+1, +2) to
			// nodeId+3, the first id added after this block.
			Element decisionNodeElement2 = createWorkflows.decisionNode(String.valueOf(nodeId), "TimeOut ?", " ", String.valueOf(x + 350), String.valueOf(y - 9), " ", "#temp_msg# == null", String.valueOf(nodeId + 1), String.valueOf(nodeId + 3));
			workflowNodes.appendChild(decisionNodeElement2);
			temp_int = nodeId;
		}
		
		// Recorded for the OR nodes the caller may add right after this block.
		tempX = x + 450;
		tempY = y + 10;
		
		ArrayList taskNode1 = new ArrayList();
		HashMap logtoFile1 = new HashMap();
		logtoFile1.put("System", "");
		logtoFile1.put("WFVariable", "$dl_incoming_msg");
		logtoFile1.put("DLChannel", "$dl_name");
		logtoFile1.put("timeStamp", "$date_time");
		logtoFile1.put("logType", "Error");
		logtoFile1.put("messagetype", "$" + bos_name + "_heartbeat_flag");
		logtoFile1.put("ismpno", "$ismpno");
		logtoFile1.put("logFlag", "T");
		logtoFile1.put("path", "");
		logtoFile1.put("notes", "");
		logtoFile1.put("description", "");
		logtoFile1.put("loggerType" , "");
		logtoFile1.put("logMessage", "");
		taskNode1.add("ActionWriteToFile~" + logtoFile1);
		
		nodeId = nodeId + 1;
		Element taskNodeElement1 = createWorkflows.taskNode(String.valueOf(nodeId), "TimeOut Error Log", "Task node", String.valueOf(x + 410), String.valueOf(y - 86), String.valueOf(nodeId + 1), taskNode1);
		workflowNodes.appendChild(taskNodeElement1);
		
		// Recorded so the next routing decision and the closing Send task are placed relative to
		// this error log.
		errorLogX = x + 410;
		errorLogY = y - 86;
		
		nodeId = nodeId + 1;
		Element doneNodeElement1 = createWorkflows.doneNode(String.valueOf(nodeId), "Done", " ", String.valueOf(x + 570), String.valueOf(y - 85), " ");
		workflowNodes.appendChild(doneNodeElement1);
		
	}
	
	
	/**
	 * Runs the five create calls from project down to workflow; generateServiceWorkflow sets all
	 * five names before calling it.
	 */
	public void generateRepository() {
		
		repositoryManager.createProjectInRepository();
		repositoryManager.createModuleInRepository();
		repositoryManager.createPBInRepository();
		repositoryManager.createPackageInRepository();
		repositoryManager.createWorkflowInRepository();
		
	}
	
	
	/**
	 * Demo run with three "y" entries, "d" routing for FIN1 and "h" for FIN3. It yields nodes 1 to
	 * 38: start 1, FIN1's query task 2 and decision 3, FIN2's decision 14, FIN3's init task 25 and
	 * decision 26, and ORs 13, 24 and 36. It prints false if the file already exists.
	 */
	public static void main(String[] args) {
		ArrayList bos = new ArrayList();
		bos.add("FIN1");
		bos.add("FIN2");
		bos.add("FIN3");
		
		HashMap conditions = new HashMap();
		conditions.put("FIN1" , "y");
		conditions.put("FIN2", "y");
		conditions.put("FIN3", "y");
		
		HashMap routingList = new HashMap();
		routingList.put("FIN1", "d");
		routingList.put("FIN3", "h");
		
		HashMap valueList = new HashMap();
		valueList.put("FIN1", "TABLENAME#COLUMNAME");
		valueList.put("FIN3", "TABLENAME#COLUMNAME");
		
		
		ServiceWorkflowGenerator SERVICE = new ServiceWorkflowGenerator(bos, "MLML", "TOPIC4", conditions, routingList, valueList); 
		
		System.out.println("SERVICE = " + SERVICE.generateServiceWorkflow("XMLXMLXML"));
		
	}
	
	
}
