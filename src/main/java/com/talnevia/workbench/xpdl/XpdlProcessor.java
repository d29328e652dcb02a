/*
 * Imports an XPDL file into the workbench repository and the deployed directory as BFB workflows.
 * processXpdl splits the file into per-package files, and startProcess parses each one. Parsing
 * maps every process Id to a unique workflow name, reads participants and message flows, and
 * converts each WorkflowProcess and ActivitySet into a WorkflowProcessDAO holding a header,
 * variables and a node map. Once all packages are parsed, processSubWorkFlowNodes points subflow
 * tasks at their targets, and constructebPACXML writes, registers and deploys every workflow. ESB
 * extended attributes also produce small PB interface workflows through that same write path. The
 * parsed DOM sits in a field only while startProcess runs.
 */
package com.talnevia.workbench.xpdl;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.exception.BPMSWorkbenchException;
import com.talnevia.core.icm.workflowgenerator.util.RepositoryManager;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDocument;
import com.talnevia.workbench.studio.actions.ActionCallWorkflow;
import com.talnevia.workbench.studio.actions.ActionClientSocket;
import com.talnevia.workbench.studio.actions.ActionClientSocketListener;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.actions.ActionServerDispatcher;
import com.talnevia.workbench.studio.actions.ActionServerListener;
import com.talnevia.workbench.studio.actions.ActionServerSocketReceiver;
import com.talnevia.workbench.studio.actions.ActionServerSocketSender;
import com.talnevia.workbench.studio.figures.DoneNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.figures.TaskNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.Variable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Description:
 * This class processes XPDL files and converts them into builder specific workflow formats
 * (BFB, Process Builder) and stores them in the repository.
 */

public class XpdlProcessor {
	/**
	 * These four fields are static, so every instance writes the same slots, and the static
	 * getters near the end return whatever the last writer stored. The constructor sets the
	 * package path and package name, processWorkflows sets the workflow name, and startProcess
	 * replaces the participant map.
	 */
	private static String currentPackagePath = null;
	private static String currentWorkflowName = null;
	private static String currentPackageName = null;
	/**
	 * Keyed by the participant Id attribute. startProcess replaces it with an empty map for each
	 * file, so it describes only the participants of the file parsed last. It stays null until
	 * startProcess first runs, and getParticipantInfo needs it to be set.
	 */
	private static HashMap<String, ParticipantDAO> participantMap = null; 
	
	/**
	 * Holds the parsed DOM of the current file. It is set at the start of startProcess and cleared
	 * in its finally block, so every method that reads it works only while startProcess is on the
	 * call stack.
	 */
	private Document document = null;
	/**
	 * Maps an XPDL process Id to its final, deduplicated workflow name. createWorkFlowName puts
	 * pool names in first, processWorkflows adds or overrides entries, and processHeader reads
	 * them. The map is not cleared between package files, so Ids from earlier packages stay in it
	 * for the whole import.
	 */
	private HashMap workflowNameMap = new HashMap();
	/**
	 * Each converted workflow and activity set adds this file's result map to the list;
	 * getWorkflowProcess exposes it.
	 */
	private List workflowProcess = new ArrayList();
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());
	private String projectName;
	private String moduleName;
	private String packageName;
	private String packageId;
	private String packagePath;
	/**
	 * Directory handed to CreateSubProcessDataSet when processXpdl splits the XPDL into
	 * per-package files.
	 */
	private String currentXpdlDirectory;
	/**
	 * Shared by every generateRepository call, which sets its name fields before each create call.
	 * The names from one workflow stay here until the next call overwrites them.
	 */
	private RepositoryManager repositoryManager = new RepositoryManager();
	
	/**
	 * Maps a package key from CreateSubProcessDataSet to that package's map of XPDL process Id to
	 * WorkflowProcessDAO. It is filled completely before processSubWorkFlowNodes runs, because a
	 * subflow may target a workflow that lives in another package.
	 */
	private HashMap finalMap = new HashMap();
	
	// Highest workflow definition id handed out during this import. Nothing is written to the
	// repository until every package has been parsed.
	private int lastDefId = 0;
	
	/**
	 * Repository access used both for maximum ids of WorkflowDefinition and Package and for the
	 * list of existing workflow names.
	 */
	private RepositoryHandler repositoryHandeler = RepositoryHandler.getInstance();
	
	/**
	 * Holds the workflow names already in the repository, read once when the instance is built.
	 * Every name chosen during the import is added here as well, so checkforDuplication also
	 * avoids names picked earlier in the same run.
	 */
	private Vector existingWfNames = repositoryHandeler.getWorkflowList();
	
	/**
	 * The listener name, the dispatcher name and the ESB flag are written only by
	 * readListnerAndDispatcherProps. Each name keeps the first value found and is not reset
	 * between calls.
	 */
	String listenerName = null;

	String dispatcherName = null;

	boolean isESB = false;
	
	/**
	 * Platform separator used to build repository and deployed file paths. The NON_CLONEABLE_WFS
	 * entry uses forward slashes instead.
	 */
	String fileSeparator = System.getProperty("file.separator");

	/**
	 * Leaves all names and paths null. The field initializers still run, so the repository's
	 * workflow list is loaded even through this constructor.
	 */
	public XpdlProcessor(){
		
	}
	
	/**
	 *  Contructor of this class initializes values with instance variables.
	 * 
	 * @param packageName
	 * @param packageId
	 * @param projectName
	 * @param moduleName
	 * @param packagePath
	 * @param currentXpdlDirectory
	 */
	
	public XpdlProcessor(String packageName, String packageId,
			String projectName, String moduleName, String packagePath,
			String currentXpdlDirectory) {

		// The packageId argument is not stored. The field gets the id that getPackageId returns
		// for the BFB builder, which is either an existing package's id or a new one. Building
		// another instance also rewrites the static package path and name that the static getters
		// return.
		bpmsLogger.logInfo("==>XpdlProcessor :: Constractor :: ");
		this.packageName = packageName;
		this.projectName = projectName;
		this.moduleName = moduleName;
		this.packagePath = packagePath;
		this.currentXpdlDirectory = currentXpdlDirectory;

		currentPackagePath = packagePath;
		currentPackageName = packageName;
		this.packageId = getPackageId(projectName, moduleName,"BFB", packageName);
		bpmsLogger.logInfo("<==XpdlProcessor :: Constractor :: packageName="
				+ packageName + "packageId = " + packageId
				+ "projectName = " + projectName + "moduleName = " + moduleName);
		
	}

	public void processXpdl(String xpdlFileName) {
		bpmsLogger.logInfo("==>XpdlProcessor :: processXpdl() :: ");

		try {
			File xpdlFile = new File(xpdlFileName);
			// A zero-length file is rejected with a readable message before any parsing. A path
			// that is not a regular file passes this test unchanged.
			if (xpdlFile.isFile() && xpdlFile.length() == 0)
			{
				throw new BPMSWorkbenchException("Error in XPDL : The XPDL file is Empty.");

		}
			// Splits the XPDL into one file per package. getSubProcessPack returns a TreeMap from
			// package key to file path, so packages are parsed in key order, and each parse result
			// is stored in finalMap under the same key.
			CreateSubProcessDataSet subProcess = new CreateSubProcessDataSet(
					currentXpdlDirectory);
			subProcess.createSubProcess(xpdlFileName);

			TreeMap processMap = subProcess.getSubProcessPack();

			Set set = processMap.keySet();

			Iterator itr = set.iterator();

			// Every package is parsed before any subflow is bound or any file is written.
			// processSubWorkFlowNodes resolves targets across packages and would not find
			// workflows that had not been parsed yet.
			while (itr.hasNext()) {
				Object key = itr.next();
				String flowPath = (String) processMap.get(key);
				HashMap returnHashMap = startProcess(flowPath);
				finalMap.put(key, returnHashMap);
			}

			processSubWorkFlowNodes(finalMap);

			Set packageSet = finalMap.keySet();

			Iterator packageSetItr = packageSet.iterator();

			// finalMap is a HashMap, so packages are written in no particular order; each
			// workflow's name and ids are already fixed at this point.
			while (packageSetItr.hasNext()) {
				HashMap workflowMap = (HashMap) finalMap.get(packageSetItr.next());
				// print the nodes of each workflow
				printNodes(workflowMap);

				// packageName is this instance's field, so the workflows of every package in the
				// file are written under the same package directory.
				constructebPACXML(workflowMap, projectName, moduleName,
						packageName);
			}
		
			}
		catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			// A BPMSWorkbenchException is rethrown as it is, so its message reaches the caller
			// unchanged. Any other failure is logged and wrapped with its cause. The type is
			// thrown without a throws clause, so it is unchecked, and most methods below follow
			// the same pattern.
			throw bpmsWorkbenchExec;
		}
		catch (Exception e) {
			bpmsLogger.logSevere("WorkflowProcess :: processTransitions  ::"
					+ e.getMessage());
			throw new BPMSWorkbenchException("WorkflowProcess :: processTransitions  ::"
					+ e.getMessage(),e);
		}

		bpmsLogger.logInfo("<==XpdlProcessor :: processXpdl() :: ");
	}
	
	/**
	 * This function binds the actions of the Subprocess/subflow.
	 * 
	 * @param packageMap Packages list
	 */
	private void processSubWorkFlowNodes(
			HashMap<String, HashMap<String, WorkflowProcessDAO>> packageMap) {
		bpmsLogger
				.logInfo("==>XpdlProcessor :: processSubWorkFlowNodes() :: ");

		// For each package and each workflow in it, getSubFlowMap gives task Id to SubFlowDAO. The
		// task's node is then looked up by the same Id in the workflow's object map and cast to
		// TaskNode.
		Set<String> packgeKeySet = packageMap.keySet();
		Iterator<String> packgeKeySetItr = packgeKeySet.iterator();

		while (packgeKeySetItr.hasNext()) {

			String curPackageId = packgeKeySetItr.next();
			HashMap<String, WorkflowProcessDAO> curWorkflowMap = packageMap
					.get(curPackageId);

			Set<String> workflowKeySet = curWorkflowMap.keySet();
			Iterator<String> workflowKeySetItr = workflowKeySet.iterator();

			while (workflowKeySetItr.hasNext()) {
				String curWorkflowId = workflowKeySetItr.next();
				WorkflowProcessDAO curWorkflowProcessDao = curWorkflowMap
						.get(curWorkflowId);

				HashMap subFlowMap = curWorkflowProcessDao.getSubFlowMap();

				// Workflows without subflow tasks are skipped.
				if (subFlowMap == null || subFlowMap.size() <= 0)
					continue;

				Set subFlowMapKeySet = subFlowMap.keySet();
				Iterator subFlowMapKeySetItr = subFlowMapKeySet.iterator();

				while (subFlowMapKeySetItr.hasNext()) {
					String taskId = (String) subFlowMapKeySetItr.next();

					SubFlowDAO subFlowDao = (SubFlowDAO) subFlowMap
							.get(taskId);

					if (subFlowDao == null)
						continue;

					String subFlowPackageRefId = subFlowDao.getPackageRefId();
					String subFlowWorkflowId = subFlowDao.getSubFlowId();

					TaskNode taskNode = (TaskNode) curWorkflowProcessDao
							.getObjectMap().get(taskId);

					String subWfName = null;
					

					// A package reference that is null, or equal to the current package key
					// ignoring case, is handled as a call within the same package. For example,
					// current key P1 and reference p1 take the else branch.
					if (subFlowPackageRefId != null
							&& !curPackageId
									.equalsIgnoreCase(subFlowPackageRefId)) {
						// In the case for sub workflow invoked from another package

						HashMap tempWorkflowMap = packageMap
								.get(subFlowPackageRefId);

						WorkflowProcessDAO subWfDao = null;

						if (tempWorkflowMap != null)
							subWfDao = (WorkflowProcessDAO) tempWorkflowMap
									.get(subFlowWorkflowId);

						// A cross-package target must exist. A missing package, or a missing
						// process Id inside it, stops the whole import with an error that names
						// both Ids.
						if (subWfDao == null)
						{
							throw new BPMSWorkbenchException("Error in XPDL :Sub workflow not found " +
									"\nWorkflow definition not found for the ID:" +
									subFlowWorkflowId +
									" \nreferred in the workflow process with ID:" +  
									curWorkflowId);
						}

						subWfName = (String) subWfDao.getHeaderInfo().get(
								"TemplateDefName");
					} else {
						// For the case of sub workflow invoked from the same
						// package

						WorkflowProcessDAO subWfDao = curWorkflowMap
								.get(subFlowWorkflowId);
						
						// For an embedded subflow, the calling task's local variables are appended
						// to the target's process variables, or become that list when it has none.
						// This changes the target DAO in place before constructebPACXML writes it.
						if (subFlowDao.getSubFlowType() == XpdlConstants.SubFlowType.EMBEDED){
							
							ArrayList<Variable> taskVariables = subFlowDao.getTaskLocalVaribles();
							if(taskVariables != null && subWfDao != null){
							ArrayList<Variable> processVar = subWfDao.getProcessVariableList();
							if(processVar == null ){
								subWfDao.setProcessVariableList(taskVariables);
							}else{
								processVar.addAll(processVar.size(), taskVariables);
							}
							}
						}
						

						if (subWfDao != null)
							subWfName = (String) subWfDao.getHeaderInfo().get(
									"TemplateDefName");
						
					}

					if (subWfName != null) {
						Vector activatedActions = taskNode.getActivatedActions();
						
						// Only ActionCallWorkflow actions are changed. They get this instance's
						// package name and the target's TemplateDefName, which is already the
						// deduplicated name chosen during processWorkflows. Other activated
						// actions keep their settings.
						for (int i = 0; i < activatedActions.size(); i++) {
							Object actionObj = activatedActions.get(i);
							
							if (actionObj instanceof ActionCallWorkflow) {
  								ActionCallWorkflow actioncallWf = (ActionCallWorkflow) actionObj;
								actioncallWf.setTemplateName(packageName);
								actioncallWf
										.setTemplateDefinitionName(subWfName);
							}
						}
					}
				}
			}
		}
		bpmsLogger.logInfo("<==XpdlProcessor :: processSubWorkFlowNodes() :: ");
	}

	  /**
	   * Method to check whether there are duplicate Workflow in the XPDL
	   * @param workflowName
	   * @return
	   */
	  private String checkforDuplication(String workflowName) 
	  {
		  bpmsLogger.logInfo("==>XpdlProcessor ::    checkforDuplication()");

		  try{
	      // Removes every whitespace character, then adds the lowest free numeric suffix. For
	      // example, "Order Flow" becomes "OrderFlow", and if OrderFlow and OrderFlow_1 already
	      // exist the result is OrderFlow_2. The method does not record its result; each caller
	      // adds it to existingWfNames so the next call sees it.
	      StringBuffer temp = null;
	      if ((workflowName != null) && (!"".equalsIgnoreCase(workflowName))) 
	      { 
	        char[] cha = workflowName.toCharArray();
	        
	        temp = new StringBuffer();
	        for (int d = 0; d < cha.length; d++)
	        {
	          char c = cha[d];
	          if (!Character.isWhitespace(c)) {
	            temp.append(c);
	          }
	        }
	      }
	      workflowName = temp.toString();
	      int i = 1;
	      if (this.existingWfNames.contains(workflowName)) {
	        while (true)
	        {
	          String tempWorkflowName = workflowName + "_" + i;
	          if (!this.existingWfNames.contains(tempWorkflowName))
	          {
	            workflowName = tempWorkflowName;
	            break; 
	          }
	          i++;
	        }
	      } 
		  }
		  
			catch (BPMSWorkbenchException bpmsWorkbenchExec)
			{
				throw bpmsWorkbenchExec;
			}
		  catch(Exception e){
		    	  e.printStackTrace();
		    	  
		      }
		  bpmsLogger.logInfo("<==XpdlProcessor ::    checkforDuplication()");

	      return workflowName;
	    }
	//Start the Process
	private HashMap startProcess(String xpdlFileName) {
		bpmsLogger.logInfo("==>XpdlProcessor ::    checkforDuplication()");

		bpmsLogger.logInfo("XpdlProcessor :: startProcess :: xpdlFileName :: "
				+ xpdlFileName);

		HashMap map = null;
		try {
			// Turns off external general and parameter entities and external DTD loading, and
			// stops entity references from being expanded. These settings are made on the factory
			// before newDocumentBuilder is called, because the builder takes its configuration
			// from the factory at that point.
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);

			DocumentBuilder builder = factory.newDocumentBuilder();

			document = builder.parse(new File(xpdlFileName));

			// normalize merges adjacent text nodes, but whitespace text nodes remain. That is why
			// the readers below test node names or node types instead of assuming every child is
			// an element.
			document.normalize();
			// The order matters. Pool names must be in workflowNameMap before processWorkflows
			// runs, because a process without a Name keeps an existing entry. The participant map
			// is replaced before processParticipants fills it, so only this file's participants
			// are kept.
			createWorkFlowName();

			
			participantMap = new HashMap<String, ParticipantDAO>();

			processParticipants();

			HashMap<String, String> messageFlowMap = processMessageFlows();

			// Returns this package's map of XPDL process Id to WorkflowProcessDAO, which
			// processXpdl stores in finalMap.
			map = processWorkflows(messageFlowMap);
		}
			
		catch (BPMSWorkbenchException bpmsWorkbenchExec)
			{
				throw bpmsWorkbenchExec;
			}
		
		 catch (IOException e) {
			 bpmsLogger
						.logSevere("XpdlProcessor :: startProcess :: Error is ::"
								+ e.getMessage());
				throw new BPMSWorkbenchException("XpdlProcessor :: startProcess :: Error is ::"
								+ e.getMessage(),e);
		} catch (ParserConfigurationException e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: startProcess :: Error is  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: startProcess :: Error is ::"
					+ e.getMessage(),e);
		} catch (SAXException e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: startProcess :: Error is  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: startProcess :: Error is ::"
							+ e.getMessage(),e);
		}
		catch (Exception e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: startProcess :: Error is  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: startProcess :: Error is ::"
							+ e.getMessage(),e);
		}
		finally
		{
			// Clearing the document in finally releases the DOM even on failure and stops later
			// methods from reading a stale tree. Every method that reads the document must
			// therefore run inside this try block.
			document = null;
		}
		
		return map;

	}

	//Method to create WorkFlow Name
	private void createWorkFlowName() {
		bpmsLogger.logInfo("XpdlProcessor :: createWorkFlowName :: ");

		try {

			// Only direct Pool children of each Pools element are read. A Pool with a non-blank
			// Name gets a deduplicated name, mapped under its Process attribute, which is the key
			// processHeader later looks up by WorkflowProcess Id. A blank or missing Name adds
			// nothing and leaves the naming to processWorkflows.
			NodeList list = document.getElementsByTagName("Pools");

			if (list != null) {
				for (int i = 0; i < list.getLength(); i++) {

					NodeList process = list.item(i).getChildNodes();

					if (process != null) {

						for (int j = 0; j < process.getLength(); j++) {

							Node pools = process.item(j);
							
							String poolNames = pools.getNodeName();

							if ("Pool".equalsIgnoreCase(poolNames)) {

								NamedNodeMap namedNodeMap = pools
										.getAttributes();

								Node poolName = namedNodeMap
										.getNamedItem("Name");

								Node poolId = namedNodeMap
										.getNamedItem("Process");

								// The blank test trims, so a Name made only of spaces is skipped.
								// A name that passes still has all its spaces removed by
								// checkforDuplication.
								if (poolName != null && !"".equals(poolName.getNodeValue().trim())) {
									// created WorkFlowName with poolName attribute
									String workFlowName = poolName
											.getNodeValue();
									workFlowName = checkforDuplication(workFlowName);
									this.existingWfNames.add( workFlowName );
									bpmsLogger
											.logInfo("XpdlProcessor :: createWorkFlowName :: workFlowName :: "
													+ workFlowName);

									bpmsLogger
											.logInfo("XpdlProcessor :: createWorkFlowName :: poolId :: "
													+ poolId.getNodeValue());

									// mapped the workFlowName with the process id of the pool
									workflowNameMap
											.put(poolId.getNodeValue(),
													workFlowName);
								}
							}
						}

					}
				}
			}

		} catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		}
		catch (Exception e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: createWorkFlowName  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: createWorkFlowName::"
					+ e.getMessage(),e);

		}
		bpmsLogger
				.logInfo("XpdlProcessor :: createWorkFlowName :: workflowNames :: "
						+ workflowNameMap);

	}

	//Method to check whether the workflow has Activities or not.
	private boolean checkforAcytivities(Node workFlowProcess) {
		bpmsLogger.logInfo("XpdlProcessor :: checkforAcytivities :: ");

		try {

			// Returns false only when an Activities child exists whose children include no
			// element, for example <Activities/> or one holding only whitespace. A process with no
			// Activities child at all returns true. If there are several Activities children, any
			// empty one makes the result false.
			NodeList processChilds = workFlowProcess.getChildNodes();

			for (int i = 0; i < processChilds.getLength(); i++) {
				Node activities = processChilds.item(i);

				if ("Activities".equalsIgnoreCase(activities
						.getNodeName())) {

					NodeList node = activities.getChildNodes();

					boolean hasActivity = false;
					for (int a = 0; a < node.getLength(); a++)
						if (node.item(a).getNodeType() == Node.ELEMENT_NODE)
							hasActivity = true;
					if (!hasActivity)
						return false;
				}
			}
			return true;
		} catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: checkforAcytivities  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: checkforAcytivities::"
					+ e.getMessage(),e);

		}
	}

	//creating the headerInfo of the workflow
	private void processHeader(Node header, WorkflowProcessDAO wfProcessorDAO,
			int tempDefId) {
		try {

			bpmsLogger.logInfo("XpdlProcessor :: processHeader :: ");

			Hashtable headerInfo = new Hashtable();
			// created workFlowName with Workflow Id

			String tempDefName = (String) getWorkflowNameMap().get(header
					.getAttributes().getNamedItem("Id")
					.getNodeValue());

			String correlVarId = wfProcessorDAO.getCorrelationVar();

			bpmsLogger.logInfo("XpdlProcessor :: processHeader :: tempDefName ::"
					+ tempDefName);

			// The builder type is always BFB, and the template fields come from this instance's
			// package name, id and path. TemplateDefID is the decimal string of tempDefId, which
			// processWorkflows may replace for activity sets.
			headerInfo.put("buildertype", "BFB");
			headerInfo.put("TemplateName", packageName);
			headerInfo.put("TemplateID", packageId);
			headerInfo.put("TemplateDefName", tempDefName);
			headerInfo.put("TemplateDefID", String.valueOf(tempDefId));
			headerInfo.put("FilePath", packagePath);
			if (correlVarId != null)
				headerInfo.put("correlationVarId", correlVarId);
			else
				headerInfo.put("correlationVarId", "");

			wfProcessorDAO.setHeaderInfo(headerInfo);

		} catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		} catch (Exception e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: processHeader  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: processHeader::"
					+ e.getMessage(),e);

		}
	}

	/**
	 * Processes the WorkflowProcess elements and their ActivitySets of the current document.
	 * 
	 * @param messageFlowMap
	 * @return map of XPDL id to workflow process data
	 */
	private HashMap processWorkflows(HashMap<String, String> messageFlowMap) {
		HashMap map = new HashMap();
		try {

			RepositoryHandler repositoryHandeler = RepositoryHandler
					.getInstance();
			bpmsLogger.logInfo("XpdlProcessor :: processWorkflows :: ");


			// Each WorkflowProcess child of every WorkflowProcesses element is handled in two
			// steps. First its extended attributes are checked for ESB services. Then, if it has
			// activities, it gets a definition id and a name and is converted, and each of its
			// ActivitySets becomes a further workflow in the same map.
			NodeList list = document.getElementsByTagName("WorkflowProcesses");

			for (int i = 0; i < list.getLength(); i++)
			 {
				NodeList process = list.item(i).getChildNodes();

				for (int j = 0; j < process.getLength(); j++)
				{
					Node workFlowProcess = process.item(j);
					String processName = workFlowProcess.getNodeName();
				
//					for ESB
					if ("WorkflowProcess".equalsIgnoreCase(processName))
					{
						NodeList extList = workFlowProcess.getChildNodes();
						for(int extCount=0;extCount<extList.getLength();extCount++)
						{
							Node extNode = extList.item(extCount);
							if("ExtendedAttributes".equalsIgnoreCase(extNode.getNodeName()))
							{
								NodeList extAttributeList = extNode.getChildNodes();
								for(int childCount=0;childCount<extAttributeList.getLength();childCount++)
								{
									Node extAttributeNode = extAttributeList.item(childCount);
									String attributeTag = extAttributeNode.getNodeName();
									if(attributeTag != null && "ExtendedAttribute".equalsIgnoreCase(attributeTag))
									{
										String extAttribName = null;
										NamedNodeMap attrib = extAttributeNode.getAttributes();
									
										if (attrib != null) {
											Node attribName = attrib.getNamedItem("Name");
											if (attribName != null) {
												extAttribName = attribName.getNodeValue();
											}
										}
										
										NodeList extAttribChilds = extAttributeNode.getChildNodes();
										
										for(int extAttribChildCount=0;extAttribChildCount<extAttribChilds.getLength();extAttribChildCount++){
											Node cbmnNode = extAttribChilds.item(extAttribChildCount);
											if(cbmnNode != null){
											    String childName = cbmnNode.getNodeName();
												// The service details sit in a child element named
												// "cbpmn:" followed by the ExtendedAttribute's Name,
												// compared ignoring case. For example,
												// Name="Listener" is matched by a child
												// <cbpmn:Listener> that carries Type, Name, Protocol
												// and Mode attributes.
												String temp = "cbpmn:"+extAttribName;
												if(childName != null && temp.equalsIgnoreCase(childName)){
													NamedNodeMap cbmnAttribute = cbmnNode.getAttributes();
													if(cbmnAttribute != null){
														String cbmnType =null;
														String cbmnName = null;
														String cbmnProtocalType = null;
														String cbmnMessageMode = null;
														ESBProperties esbProperties = new ESBProperties();
														Node cbmnTypeNode = cbmnAttribute.getNamedItem("Type");
														
														Node cbmnNameNode = cbmnAttribute.getNamedItem("Name");
														
														Node cbmnProtocalNode = cbmnAttribute.getNamedItem("Protocol");
														
														Node cbmnMessageNode = cbmnAttribute.getNamedItem("Mode");
														
														if(cbmnNameNode != null){
															cbmnName = cbmnNameNode.getNodeValue();
														}
														
														if(cbmnProtocalNode != null){
															cbmnProtocalType = cbmnProtocalNode.getNodeValue();
															
														}else{
															System.out.println("=====> Protocol node is null ");
														}
														if(cbmnMessageNode != null){
															cbmnMessageMode = cbmnMessageNode.getNodeValue();
														}else{
														 System.out.println("====> Message Node is null");
														}

														 esbProperties.setServiceName(cbmnName);
														

														 esbProperties.setProtocalType(cbmnProtocalType);
														
														 esbProperties.setMessageMode(cbmnMessageMode);
													
														 
														if(cbmnTypeNode != null){
															cbmnType = cbmnTypeNode.getNodeValue();
															esbProperties.setServieType(cbmnType);
														    System.out.println("esbProperties =>>>> "+esbProperties);
															// Only Type Listener or Dispatcher produces
															// interfaces. With Protocol socket, Mode sync
															// creates just the sender workflow, and any other
															// mode creates the receiver first and then the
															// sender. Other protocols create only the sender.
															// These workflows are built and written at once
															// through constructebPACXML, during parsing, and
															// take their definition id from the repository
															// maximum plus one.
															if(("Listener".equalsIgnoreCase(esbProperties.getServieType()) || "Dispatcher".equalsIgnoreCase(esbProperties.getServieType()))){
																if(esbProperties.getServieType() != null){
																	
																	if("socket".equalsIgnoreCase(esbProperties.getProtocalType()))
																	{
																		if( "Listener".equalsIgnoreCase(esbProperties.getServieType())){
																			if( "sync".equalsIgnoreCase(esbProperties.getMessageMode())){
																				createListenerSenderInterface(esbProperties);
																			}else
																			{
																				createListenerReceiverInterface(esbProperties);
																				createListenerSenderInterface(esbProperties);
																			}
																		}else if("Dispatcher".equalsIgnoreCase(esbProperties.getServieType())){
																			if("sync".equalsIgnoreCase(esbProperties.getMessageMode())){
																				createDispatcherSenderInterface(esbProperties);
																			}else{
																				createDispatcherReceivedInterface(esbProperties);
																				createDispatcherSenderInterface(esbProperties);
																			}
																		}
																	}
																	else
																	{
																		if( "Listener".equalsIgnoreCase(esbProperties.getServieType()))
																			createListenerSenderInterface(esbProperties);
																		else if( "Dispatcher".equalsIgnoreCase(esbProperties.getServieType()))
																			createDispatcherSenderInterface(esbProperties);
																	}
																	
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
							
						if (checkforAcytivities(workFlowProcess)) {
							// The definition id is one more than the larger of the repository's
							// current maximum and the last id handed out in this import.
							// Example: with a maximum of 41 and none handed out, this process gets 42.
							int tempDefId = Math.max(repositoryHandeler
									.getMaxId("WorkflowDefinition"), lastDefId);
							tempDefId = tempDefId + 1;
							// lastDefId is advanced so that the next process in this import is
							// numbered after this one, even though the repository maximum has not
							// changed yet.
							lastDefId = tempDefId;
							
							NamedNodeMap namedNodeMap = workFlowProcess.getAttributes();
							
							String wfName = getWorkflowName(namedNodeMap);
							
							String idValue  = namedNodeMap .getNamedItem("Id").getNodeValue();
							
							// A process Name overrides a pool name already mapped for this Id.
							// Without a Name the pool name is kept. Only when neither exists is a
							// name built from the definition id and the child index j; for
							// example, id 42 at child index 3 gives Process42_3. j also counts
							// whitespace text nodes.
							if(wfName!=null)
							 {
								//created a suffix to the workFlowName  
								wfName = checkforDuplication(wfName);
								this.existingWfNames.add(wfName);
								// mapped the workFlowName with Id Value of the WorkflowProcess
								workflowNameMap.put(idValue, wfName);
							} 
							
							else if (!workflowNameMap.containsKey(idValue))
							{
								// created name for Processflow and mapped with
								// Id Value of WorkflowProcess
								wfName = "Process" + tempDefId + "_" + j;
								wfName = checkforDuplication(wfName);
								this.existingWfNames.add(wfName);
								// mapped the workFlowName with Id Value of the WorkflowProcess
								workflowNameMap.put(idValue, wfName);
							}
							// The static name is set before conversion, so it holds this
							// workflow's name while WorkflowProcess.processWorkflow runs.
							currentWorkflowName = (String) workflowNameMap.get(idValue);
							
							WorkflowProcess wfProcess = new WorkflowProcess();
							WorkflowProcessDAO wfProcessorDAO = wfProcess.processWorkflow(workFlowProcess, messageFlowMap);

							// processHeader runs after conversion because it reads the correlation
							// variable that the conversion stored in the DAO.
							processHeader(workFlowProcess, wfProcessorDAO,tempDefId);
							
							
							String parentProcessName = (String) wfProcessorDAO.getHeaderInfo().get("TemplateDefName");
							
							bpmsLogger
									.logInfo("XpdlProcessor :: processWorkflows :: parentProcessName ::"
											+ parentProcessName);
							
							
							// Entries are keyed by the DAO's XPDL id. A later entry with the same
							// id replaces the earlier one, here and for activity sets below.
							map.put(wfProcessorDAO.getXpdlId(), wfProcessorDAO);
							workflowProcess.add(map);
							
							bpmsLogger
									.logInfo("XpdlProcessor :: processWorkflows :: workflowProcess ::"
											+ workflowProcess);

							
							
							NodeList processChilds = workFlowProcess.getChildNodes();
							for (int z = 0; z < processChilds.getLength(); z++)
							 {
								Node activities = processChilds.item(z);

								if ("ActivitySets".equalsIgnoreCase(activities.getNodeName()))
								 {

									NodeList node = activities.getChildNodes();

									for (int k = 0; k < node.getLength(); k++)
									 {
										Node childNodes = node.item(k);

										String activityName = childNodes.getNodeName();
										
										if ("ActivitySet".equalsIgnoreCase(activityName))
										 {
											// The maximum is read from the repository again for
											// each activity set and compared with the last id
											// handed out in this import.
											tempDefId = Math.max(repositoryHandeler.getMaxId("WorkflowDefinition"), lastDefId);
											// Id trace with a repository maximum of 41 and a
											// parent that got 42. The first set's header gets
											// max(41,42)=42, which is then raised to 43 and stored
											// in lastDefId. A second set gets max(41,43)+1=44.
											WorkflowProcess wfProcess1 = new WorkflowProcess();

											WorkflowProcessDAO wfProcessorDAO1 = wfProcess1.processWorkflow(childNodes,messageFlowMap);

											// The parent's process variables are copied into a new
											// list, so variables later appended to the activity
											// set, as for an embedded subflow, do not show up in
											// the parent. A parent without variables leaves the
											// set's list null.
											ArrayList<Variable> processVar = null;
											if(wfProcessorDAO.getProcessVariableList() != null){
											 processVar = new ArrayList<Variable>();
											processVar.addAll(wfProcessorDAO.getProcessVariableList());
											}
											wfProcessorDAO1.setProcessVariableList(processVar);

											// The parent process node is passed in, so the header
											// first carries the parent's name and id. Both are
											// replaced below with the set's own values.
											processHeader(workFlowProcess,
													wfProcessorDAO1, tempDefId);
											
											String subprocessName = null;
											
											NamedNodeMap actSetAttrb = childNodes.getAttributes();
											
											if (actSetAttrb != null) {
												Node actSetAttrbNode = actSetAttrb.getNamedItem(
																"Name");
												if (actSetAttrbNode != null) {
													subprocessName = actSetAttrbNode .getNodeValue();
												}
											}
											
											// A set without a Name is named after its parent and
											// its child index k, for example Billing_5. It is then
											// deduplicated like any other name.
											if (subprocessName == null
													|| subprocessName.equals(""))
												subprocessName = parentProcessName + "_" + k;
											
											subprocessName = checkforDuplication(subprocessName);
											this.existingWfNames.add(subprocessName);
											
											// The static name changes only after the set has been
											// converted, so during that conversion it still holds
											// the parent's name.
											currentWorkflowName = subprocessName;
											
											wfProcessorDAO1.getHeaderInfo().put("TemplateDefName",subprocessName);
											
											// set the SubWorkflow Id
											String subFlow_id = (String)wfProcessorDAO1.getHeaderInfo().get("TemplateDefID");
											
											// The header id was taken from tempDefId above, so
											// subid is one more than the larger of the repository
											// maximum and lastDefId.
											int subid = Integer.parseInt(subFlow_id) + 1;
											lastDefId = subid;
										
											
											bpmsLogger.logInfo("XpdlProcessor :: processWorkflows :: subid ::" + subid);
											
											wfProcessorDAO1.getHeaderInfo().put("TemplateDefID", String.valueOf(subid));


											map.put(wfProcessorDAO1.getXpdlId(), wfProcessorDAO1);

											workflowProcess.add(map);

											bpmsLogger.logInfo("XpdlProcessor :: processWorkflows :: ActivitySet :: workflowProcess ::"
																			+ workflowProcess);

										}
									}
								}
							}
						}
					}
				 }
			}
			return map;
		}		

		catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		}
		catch (Exception e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: processWorkflows  ::"
							+ e.getMessage());

			throw new BPMSWorkbenchException("XpdlProcessor :: processWorkflows::"
					+ e.getMessage(),e);
		}
	}

	//Constructed the ebpac xml Interface 
	private void constructebPACXML(HashMap objectMap, String projectName,
			String moduleName, String packageName) {
		try {

			Set set = objectMap.keySet();

			Iterator itr = set.iterator();

			while (itr.hasNext())
			 {
				Object wfXPDLId = itr.next();

				WorkflowProcessDAO wfProcessorDao = (WorkflowProcessDAO) objectMap.get(wfXPDLId);
				BusinessFlowTemplateDocument businessFlowTemplateDocument = new BusinessFlowTemplateDocument("BusinessFlowBuilder");

				Object[] obj = new Object[2];
				obj[0] = new Vector();
				obj[1] = new Vector();
				// Process variables come first and local variables follow, in one Vector passed to
				// importXpdl together with the header and the node map. Either list may be null,
				// and a null list is skipped.
				Vector<Variable> workflowVariables = new Vector<Variable>();
				ArrayList<Variable> variableList = wfProcessorDao.getProcessVariableList();
				if(variableList != null){
				for(Variable variable :  variableList){
					workflowVariables.add(variable);
				}
				}
				
				ArrayList<Variable> localVariables = wfProcessorDao.getLocalVariableList();
				if(localVariables != null){
				for(Variable localVariable :  localVariables){
					workflowVariables.add(localVariable);
				}
				}
				
				// importing and converting the Xpdl to BPMS Format XML
				businessFlowTemplateDocument.importXpdl(
						wfProcessorDao.getHeaderInfo(),
						workflowVariables,
						null, 
						null,
						new Vector(),
						new Vector(), obj, wfProcessorDao.getObjectMap());

				// to get the BuilderName
				String builderName = (String) wfProcessorDao.getHeaderInfo().get("buildertype");
				// to get the workflow name
				String tempWorkflowName = (String) wfProcessorDao.getHeaderInfo().get("TemplateDefName");
				
				//To deploy the BFB mapping files into the file system.
				String repositoryPath = ResourcePropertyManager.get("Repository_Folder")+ fileSeparator + projectName + fileSeparator + moduleName+ fileSeparator + builderName + fileSeparator + packageName+ fileSeparator + tempWorkflowName + ".xml";
				String workflowdeployedPath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + fileSeparator + projectName + fileSeparator + moduleName+ fileSeparator + builderName + fileSeparator + packageName+ fileSeparator + tempWorkflowName + ".xml";
				String repositoryPackageDir = ResourcePropertyManager.get("Repository_Folder") + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderName + fileSeparator + packageName;
				String deployedPackageDir = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderName + fileSeparator + packageName;
				// All four target paths are checked against their configured base directories
				// before generateRepository or any copy runs. A workflow or package name that
				// resolves outside its base raises an error before anything is created for that
				// workflow.
				checkWithinBase(ResourcePropertyManager.get("Repository_Folder"), repositoryPath);
				checkWithinBase(ResourcePropertyManager.get("Repository_Folder"), repositoryPackageDir);
				checkWithinBase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"), workflowdeployedPath);
				checkWithinBase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"), deployedPackageDir);
				// to generate the Respository
				generateRepository(projectName, moduleName, builderName,packageName, tempWorkflowName);
				// workflowPath keeps the #WORKFLOW_DEPLOYED_DIR# token and forward slashes, and it
				// is the value appended to NON_CLONEABLE_WFS. dest is the expanded form that
				// createEntryInPropFile compares with existing entries.
				String workflowPath = "#WORKFLOW_DEPLOYED_DIR#"+projectName + "/" + moduleName+ "/" + builderName + "/" + packageName+ "/" + tempWorkflowName + ".xml";
				String dest = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + projectName + fileSeparator + moduleName+ fileSeparator + builderName + fileSeparator + packageName+ fileSeparator + tempWorkflowName + ".xml";
				// method to deploy entry for new workflow in BPMSConfig file
				createEntryInPropFile(workflowPath,dest);
				// to deploy the Files
				{
					deployFiles(repositoryPath,workflowdeployedPath);
				}
				
//				To deploy BFB Mapping files
				
				{
					String repositoryPackagePath = ResourcePropertyManager.get("Repository_Folder") + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderName + fileSeparator + packageName;
					String deployedPackagePath =  ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + fileSeparator + projectName + fileSeparator + moduleName + fileSeparator + builderName + fileSeparator + packageName;
					// to deploy the Files
					copyMappingFiles(repositoryPackagePath,deployedPackagePath,tempWorkflowName);
					
				}
				
			}

		}
			
		catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		}
		catch (Exception e) {
			bpmsLogger.logSevere("XpdlProcessor :: constructebPACXML  ::"
					+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: constructebPACXML::"
					+ e.getMessage(),e);
		}

	}

	private void checkWithinBase(String baseDir, String path) throws IOException {
		// Both paths are made canonical, which resolves "." and ".." segments and, where the files
		// exist, symbolic links. The target passes when it equals the base or starts with the base
		// plus a separator; the separator keeps a sibling folder that shares the prefix from
		// passing. For example, base /data/repo accepts /data/repo/p/m/BFB/pkg/wf.xml but rejects
		// /data/repo2/x and /data/repo/../other.xml. A null baseDir turns into the text "null".
		String base = new File(String.valueOf(baseDir) + fileSeparator).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new BPMSWorkbenchException("Error in XPDL : Invalid workflow path " + path);
		}
	}

	public HashMap getWorkflowNameMap() {
		return workflowNameMap;
	}

	/**
	 * Replacing the map discards every name collected so far, and processHeader then looks names
	 * up in the new map.
	 */
	public void setWorkflowNameMap(HashMap workflowNameMap) {
		this.workflowNameMap = workflowNameMap;
	}

	public List getWorkflowProcess() {
		return workflowProcess;
	}

	public void setWorkflowProcess(List workflowProcess) {
		this.workflowProcess = workflowProcess;
	}
	
	//  Method to log all the Nodes
	private void printNodes(HashMap objectMap) {
		// Logs each workflow's nodes twice: first the Id, string form and name, then the Id and
		// next Id, both in the TreeMap's key order. Failures other than BPMSWorkbenchException are
		// printed and ignored, so logging never stops the import.
		try {


			Set set = objectMap.keySet();

			Iterator itr = set.iterator();

			while (itr.hasNext()) {
				Object wfXPDLId = itr.next();
				WorkflowProcessDAO wfProcessorDao = (WorkflowProcessDAO) objectMap.get(wfXPDLId);
				TreeMap map = wfProcessorDao.getObjectMap();

				bpmsLogger.logInfo("#############################################################");
				String wfName  = (String) wfProcessorDao.getHeaderInfo().get("TemplateDefName");
				bpmsLogger.logInfo("WorkFlowName is  = " + wfName);
				Set set1 = map.keySet();

				Iterator itr1 = set1.iterator();
				bpmsLogger.logInfo("Object Map:");
				while (itr1.hasNext())
				{

					Object onb = itr1.next();
					NodeInf nodeInf = (NodeInf) map.get(onb);
					bpmsLogger.logInfo(nodeInf.getID() + " - " + nodeInf + ">>>>" + nodeInf.getName());

				}

				bpmsLogger.logInfo("Next Ids:");

				itr1 = set1.iterator();

				while (itr1.hasNext()) {

					Object onb = itr1.next();
					NodeInf nodeInf = (NodeInf) map.get(onb);

					bpmsLogger.logInfo(nodeInf.getID() + " - " + nodeInf.getNextID());
				}

			}

		} 
		
		catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		}
		catch (Exception e) {

			e.printStackTrace();

		}

	}
	
	private String getWorkflowName(NamedNodeMap evtNode)
	{
		// Returns null for a missing or empty Name. A Name made only of spaces is returned as it
		// is, unlike the trimmed test in createWorkFlowName.
		Node name = evtNode.getNamedItem("Name");
		if (name != null)
		{
			String value = name.getNodeValue();
			if (value != null && !"".equalsIgnoreCase(value)) 
			{
				return value;
			}
		}
		return null;
	}
	
	//To process the MessageFlows
	private HashMap<String, String> processMessageFlows() {
		bpmsLogger.logInfo("XpdlProcessor ::processMessageFlows ::");
		HashMap<String, String> msgFlowMap = new HashMap<String, String>();

//		to get the MessageFlows elements
		NodeList messageFlowList = document.getElementsByTagName("MessageFlows");

		for (int i = 0; i < messageFlowList.getLength(); i++) {

			Node messageFlows = messageFlowList.item(i);

			NodeList messageFlowsChild = messageFlows.getChildNodes();

			for (int j = 0; j < messageFlowsChild.getLength(); j++) {
				Node messageFlow = messageFlowsChild.item(j);

				// Both ends of a message flow map to its Id, so the flow can be found from either
				// node. For example, flow M1 from A to B stores A→M1 and B→M1, and a node at the
				// end of two flows keeps the one read last. Whitespace text nodes have no
				// attributes and are skipped. A flow element missing Id, Source or Target fails
				// with a NullPointerException, which startProcess wraps.
				NamedNodeMap msgFlowAttr = messageFlow.getAttributes();
				if (msgFlowAttr != null) {
//					for getting child's attribute names
					Node msgIDAttr = msgFlowAttr.getNamedItem("Id");
					String msgIDValue = msgIDAttr.getNodeValue();

					Node msgSourceAttr = msgFlowAttr
							.getNamedItem("Source");
					String msgSourceValue = msgSourceAttr.getNodeValue();

					Node msgTargetAttr = msgFlowAttr
							.getNamedItem("Target");
					String msgTargetValue = msgTargetAttr.getNodeValue();

					msgFlowMap.put(msgSourceValue, msgIDValue);

					msgFlowMap.put(msgTargetValue, msgIDValue);
				}
			}
		}
		return msgFlowMap;
	}
	
	//To process the Participants
	public void processParticipants(){
		bpmsLogger.logInfo("XpdlProcessor :: processParticipants ::");
		try {
			NodeList participantsList = document.getElementsByTagName("Participants");
	
			if(participantsList != null){
	
			for(int i=0;i<participantsList.getLength();i++){
			Node participantsNode = participantsList.item(i); 
			NodeList participantsChilds = participantsNode.getChildNodes();
			
			for(int j=0;j<participantsChilds.getLength();j++){
				Node participantNode = participantsChilds.item(j);
				String participantNodeName = participantNode.getNodeName();
			
				if("Participant".equalsIgnoreCase(participantNodeName)){
	
					// Each Participant starts as ROLE. A ParticipantType child's Type attribute
					// replaces that default. The Value of any ExtendedAttribute inside an
					// ExtendedAttributes child is kept as ouType, and the last one read wins.
					ParticipantDAO participantDAO = new ParticipantDAO();
					
					NamedNodeMap participantAttrb = participantNode.getAttributes();
					
					String participantID = null;
					
					String participantName = null;
					
					if(participantAttrb != null){
					    Node idAttrb = participantAttrb.getNamedItem("Id");
					    if(idAttrb != null){
					    participantID =	idAttrb.getNodeValue();
					    }
					    Node nameAttrb = participantAttrb.getNamedItem("Name"); 
					    if(nameAttrb != null){
					    	participantName = nameAttrb.getNodeValue();
					    	participantDAO.setParticipantName(participantName);
					    }
					}
					
					NodeList participantChildList = participantNode.getChildNodes();
					
					String participantType = "ROLE";
					
					String ouType = null;
					
					for(int p=0;p<participantChildList.getLength();p++){
						Node participantChildNode = participantChildList.item(p);
						String participantChild = participantChildNode.getNodeName();
					
					if("ParticipantType".equalsIgnoreCase(participantChild)){
					NamedNodeMap participantChildAttrb = participantChildNode.getAttributes();
					
					if(participantChildAttrb != null){
						Node participantTypeNode = participantChildAttrb.getNamedItem("Type");
						
						if(participantTypeNode != null){
							participantType = participantTypeNode.getNodeValue();
						}
					}
				}else if("ExtendedAttributes".equalsIgnoreCase(participantChild)){
					NodeList extAttrbChildList = participantChildNode.getChildNodes();
					
					if(extAttrbChildList != null){
						
						for(int r=0;r<extAttrbChildList.getLength();r++){
							Node extAttrbChildNode = extAttrbChildList.item(r);
							String extAttrbName = extAttrbChildNode.getNodeName();
							
							if("ExtendedAttribute".equalsIgnoreCase(extAttrbName)){
							NamedNodeMap extAttrb = extAttrbChildNode.getAttributes();
							
								if(extAttrb != null){
									Node valueAttrbNode = extAttrb.getNamedItem("Value");
									if(valueAttrbNode != null)
										ouType = valueAttrbNode.getNodeValue();
								}
							}
						}
					}
					}
					}
					
				   // Any type other than ROLE (ignoring case) becomes USER when ouType is "User
				   // Entity" and GROUP otherwise. For example, Type ORGANIZATIONAL_UNIT with Value
				   // "User Entity" gives USER, and the same type with no extended attribute gives
				   // GROUP.
				   if(participantType.equalsIgnoreCase("ROLE")){
					   participantDAO.setParticipantType(XpdlConstants.ParticipantType.ROLE);
				   }else{
					   if("User Entity".equalsIgnoreCase(ouType)){
						   participantDAO.setParticipantType(XpdlConstants.ParticipantType.USER);
					   }else{
						   participantDAO.setParticipantType(XpdlConstants.ParticipantType.GROUP);
					   }
				   }
				   // A Participant without an Id is stored under the null key, which HashMap
				   // allows. A later participant with the same Id replaces the earlier one.
				   participantMap.put(participantID,participantDAO );
				}
			}
			}
		}
		}
		
		catch (BPMSWorkbenchException bpmsWorkbenchExec)
		{
			throw bpmsWorkbenchExec;
		}
		catch (DOMException e) {
			bpmsLogger.logSevere("XpdlProcessor :: processWorkflows  ::"+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: processWorkflows::"+ e.getMessage(),e);
		} catch (Exception e) {
			bpmsLogger.logSevere("XpdlProcessor :: processWorkflows  ::"+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: processWorkflows::"+ e.getMessage(),e);
		}

	}
	
	//To get the Listener and Dispatcher names
	private void readListnerAndDispatcherProps() {
		try {
			// The first pass looks anywhere in the document for an ExtendedAttribute named ESB
			// with Value True, ignoring case. Finding one sets isESB and ends both loops. Without
			// it the method returns early and leaves the names untouched.
			isESB = false;
			NodeList extendedAttributes = document.getElementsByTagName("ExtendedAttributes");
			if (extendedAttributes != null) {
				for (int numExtAttribs = 0;numExtAttribs < extendedAttributes.getLength();numExtAttribs++) {
					Node aChild = extendedAttributes.item(numExtAttribs);
					NodeList extAttribsChilds = aChild.getChildNodes();
				
					for (int numExtAttribChilds = 0; numExtAttribChilds < extAttribsChilds.getLength(); numExtAttribChilds++) {
						Node aExtAttribsNode = extAttribsChilds.item(numExtAttribChilds);
						String nodeName = aExtAttribsNode.getNodeName();
						if ("ExtendedAttribute".equalsIgnoreCase(nodeName)) {
							NamedNodeMap attribs = aExtAttribsNode.getAttributes();
							if (attribs != null) {
								Node nameAttrib = attribs.getNamedItem("Name");
								if (nameAttrib != null) {
									String name = nameAttrib.getNodeValue();
									if ("ESB".equalsIgnoreCase(name)) {
										Node valueAttrib = attribs.getNamedItem("Value");
										if (valueAttrib != null) {
											String value = valueAttrib.getNodeValue();
											if ("True".equalsIgnoreCase(value)) {
												isESB = true;
												break;
											}
										}
									}
								}
							}
						}
					}
					if (isESB) {
						break;
					}
				}
			}
			if (isESB == false) {
				return;
			}
		
				// The second pass looks inside each MessageFlow's ExtendedAttributes for an
				// ExtendedAttribute named Listener or Dispatcher, then for its cbmn:Listener or
				// cbmn:Dispatcher child, and takes that child's Name attribute. Only the first
				// name found is kept, because each field is set only while it is null.
				NodeList messageFlowList = document.getElementsByTagName("MessageFlows");
				
				for (int i = 0; i < messageFlowList.getLength(); i++) {
					Node messageFlows = messageFlowList.item(i);
					NodeList messageFlowsChild = messageFlows.getChildNodes();
					String name;
					for (int j = 0; j < messageFlowsChild.getLength(); j++) {
						Node messageFlow = messageFlowsChild.item(j);
						NodeList messageFlowChilds = messageFlow.getChildNodes();
						if (messageFlowChilds != null) {
							for (int k = 0; k < messageFlowChilds.getLength(); k++) {
								Node aMessageFlowChild = messageFlowChilds.item(k);
								name = aMessageFlowChild.getNodeName();
								if ("ExtendedAttributes".equalsIgnoreCase(name)) {
									NodeList extNodeList = aMessageFlowChild.getChildNodes();
									if (extNodeList != null) {
										for (int numExtChilds = 0;
											numExtChilds < extNodeList.getLength();
											numExtChilds++) {
											Node aChild = extNodeList.item(numExtChilds);
											name = aChild.getNodeName();
											if ("ExtendedAttribute".equalsIgnoreCase(name)) {
												NamedNodeMap attribs = aChild.getAttributes();
												if (attribs != null) {
													Node nameAttrib = attribs.getNamedItem("Name");
													if (nameAttrib != null) {
														name = nameAttrib.getNodeValue();
														if ("Listener".equalsIgnoreCase(name)) {
															NodeList listenerChilds = aChild.getChildNodes();
															if (listenerChilds != null) {
																for (int numLisChilds = 0;
																	numLisChilds < listenerChilds.getLength();
																	numLisChilds++) {
																	Node aLisChild = listenerChilds.item(numLisChilds);
																	name = aLisChild.getNodeName();
																	if ("cbmn:Listener".equalsIgnoreCase(name)) {
																		attribs = aLisChild.getAttributes();
																		if (attribs != null) {
																			nameAttrib = attribs.getNamedItem("Name");
																			if (this.listenerName == null) {
																				this.listenerName = nameAttrib.getNodeValue();
																			}
																		}
																	}
																}
															}
														} else if ("Dispatcher".equalsIgnoreCase(name)) {
															NodeList dispatcherChilds = aChild.getChildNodes();
															if (dispatcherChilds != null) {
																for (int numDispChilds = 0;numDispChilds < dispatcherChilds.getLength();numDispChilds++) {
																	Node aDispChild = dispatcherChilds.item(numDispChilds);
																	name = aDispChild.getNodeName();
																
																	if ("cbmn:Dispatcher".equalsIgnoreCase(name)) {
																		attribs = aDispChild.getAttributes();
																		if (attribs != null) {
																			nameAttrib = attribs.getNamedItem("Name");
																			if (this.dispatcherName == null) {
																				this.dispatcherName = nameAttrib.getNodeValue();
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

		}

		catch (Exception e) {
			bpmsLogger
					.logSevere("XpdlProcessor :: readListnerAndDispatcherProps  ::"
							+ e.getMessage());
			throw new BPMSWorkbenchException("XpdlProcessor :: readListnerAndDispatcherProps::"
					+ e.getMessage(),e);
		}
	}

	public  void createListenerReceiverInterface(ESBProperties esbProperties){
		try {
			
			// The receiver flag is set first because setAction chooses the action from it and then
			// clears it, so the flag does not carry over to the sender workflow that
			// processWorkflows creates next.
			esbProperties.setReceiver(true);
			
			// Every name is derived from the service name. For service Orders the project is
			// Orders, the module Orders_MODULE, the package Orders_DLInterface and the workflow
			// Orders_DLReceiver. The sender uses the same project, module and package with
			// Orders_DLSender.
			String listenerName = esbProperties.getServiceName();
			String moduleName = new StringBuilder().append(listenerName).append("_").append("MODULE").toString();
			String builderName = "PB";
			String packageName = listenerName+"_DLInterface";
			String workflowName = listenerName+"_DLReceiver";
			
			Hashtable headerInfo = new Hashtable();
			headerInfo.put("buildertype", builderName);
			headerInfo.put("TemplateName", packageName);
			String packageId = getPackageId(listenerName, moduleName, builderName, packageName);
			headerInfo.put("TemplateID", packageId);
			headerInfo.put("TemplateDefName", workflowName);
			// The definition id is the repository maximum plus one and does not use lastDefId, so
			// it does not move the numbering used for imported processes.
			int tempWfDefID = this.repositoryHandeler.getMaxId("WorkflowDefinition");
			tempWfDefID = tempWfDefID + 1;
			headerInfo.put("TemplateDefID", String.valueOf(tempWfDefID));
			String filePath = ResourcePropertyManager.get("Repository_Folder")+ System.getProperty("file.separator") + listenerName + System.getProperty("file.separator")+ moduleName + System.getProperty("file.separator")+"PB"+ System.getProperty("file.separator");
			headerInfo.put("FilePath", filePath);
			
//          creating the WorkflowProcessDAO
			WorkflowProcessDAO listReceiverDao = new WorkflowProcessDAO();
			listReceiverDao.setHeaderInfo(headerInfo);
			
			ArrayList<Variable> varList = new ArrayList<Variable>();
			Variable processVarible = new Variable();
			processVarible.setName("channel");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			processVarible = new Variable();
			processVarible.setName("status");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			
			listReceiverDao.setProcessVariableList(varList);
			
			
			TreeMap objectMap = new TreeMap();
			
			// The node map links Start (1) to the task (2) and the task to Done (3) through next
			// Ids, and each node is keyed by its Id as a string.
			int nodeId=1;
			StartNode startNode = new StartNode();
			startNode.setCallSelect(4);
			startNode.setID(nodeId);
			startNode.setName("Start");
			startNode.setNextID(nodeId+1);
			startNode.setLocation(42, 23);
			objectMap.put(String.valueOf(nodeId), startNode);
			nodeId++;
			
			TaskNode taskNode = new TaskNode();
			taskNode.setID(nodeId);
			taskNode.setName("Server Socket Receiver");
			taskNode.setNotes("Server Socket Receiver");
			taskNode.setNextID(nodeId+1);	
			taskNode.setLocation(195, 30);
			taskNode.setAction(setAction(esbProperties),0);
			objectMap.put(String.valueOf(nodeId), taskNode);
			nodeId++;
			
			DoneNode doneNode = new DoneNode();
			doneNode.setID(nodeId);
			doneNode.setName("Done");
			doneNode.setLocation(389, 34);
			objectMap.put(String.valueOf(nodeId), doneNode);
			
			listReceiverDao.setObjectMap(objectMap);
			
			HashMap workFlowMap = new HashMap();
			workFlowMap.put(workflowName,listReceiverDao);
			
			constructebPACXML(workFlowMap,listenerName,moduleName,packageName);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public  void createListenerSenderInterface(ESBProperties esbProperties){
		try {
			
			esbProperties.setSender(true);
			
			String listenerName = esbProperties.getServiceName();
			
			String protocalType = esbProperties.getProtocalType();
			
			String moduleName = new StringBuilder().append(listenerName).append("_").append("MODULE").toString();
			String builderName = "PB";
			String packageName = listenerName+"_DLInterface";
			String workflowName = listenerName+"_DLSender";
			
			Hashtable headerInfo = new Hashtable();
			headerInfo.put("buildertype", builderName);
			headerInfo.put("TemplateName", packageName);
			String packageId = getPackageId(listenerName, moduleName, builderName, packageName);
			headerInfo.put("TemplateID", packageId);
			headerInfo.put("TemplateDefName", workflowName);
			int tempWfDefID = this.repositoryHandeler.getMaxId("WorkflowDefinition");
			tempWfDefID = tempWfDefID + 1;
			headerInfo.put("TemplateDefID", String.valueOf(tempWfDefID));
			String filePath = ResourcePropertyManager.get("Repository_Folder")+ System.getProperty("file.separator") + listenerName + System.getProperty("file.separator")+ moduleName + System.getProperty("file.separator")+"PB"+ System.getProperty("file.separator");
			headerInfo.put("FilePath", filePath);
			
//          creating the WorkflowProcessDAO
			WorkflowProcessDAO listSenderrDao = new WorkflowProcessDAO();
			listSenderrDao.setHeaderInfo(headerInfo);
			
			ArrayList<Variable> varList = new ArrayList<Variable>();
			Variable processVarible = new Variable();
			processVarible.setName("channel");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			processVarible = new Variable();
			processVarible.setName("status");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			
			listSenderrDao.setProcessVariableList(varList);
			
			
			TreeMap objectMap = new TreeMap();
			
			int nodeId=1;
			StartNode startNode = new StartNode();
			startNode.setCallSelect(4);
			startNode.setID(nodeId);
			startNode.setName("Start");
			startNode.setNextID(nodeId+1);
			startNode.setLocation(42, 23);
			objectMap.put(String.valueOf(nodeId), startNode);
			nodeId++;
			
			TaskNode taskNode = new TaskNode();
			taskNode.setID(nodeId);
			
			// The task name depends on the protocol. For a protocol other than socket, JMS or
			// MQSeries the name is left unset, and setAction also returns no action for such a
			// protocol.
			if(protocalType.equalsIgnoreCase("socket"))
				taskNode.setName("Server Socket Sender");
			else if(protocalType.equalsIgnoreCase("JMS"))
				taskNode.setName("JMS Listener");
			else if(protocalType.equalsIgnoreCase("MQSeries"))
				taskNode.setName("MQ Listener");
			
			taskNode.setNotes("Task Node");
			taskNode.setNextID(nodeId+1);	
			taskNode.setLocation(195, 30);
			taskNode.setAction(setAction(esbProperties),0);
			objectMap.put(String.valueOf(nodeId), taskNode);
			nodeId++;
			
			DoneNode doneNode = new DoneNode();
			doneNode.setID(nodeId);
			doneNode.setName("Done");
			doneNode.setLocation(389, 34);
			objectMap.put(String.valueOf(nodeId), doneNode);
			
			listSenderrDao.setObjectMap(objectMap);
			
			HashMap workFlowMap = new HashMap();
			workFlowMap.put(workflowName,listSenderrDao);
			
			constructebPACXML(workFlowMap,listenerName,moduleName,packageName);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public  void createDispatcherReceivedInterface(ESBProperties esbProperties){
		
		
		try {
			
			esbProperties.setReceiver(true);
			
			String dispatcherName = esbProperties.getServiceName();
			
			String moduleName = new StringBuilder().append(dispatcherName).append("_").append("MODULE").toString();
			String builderName = "PB";
			// Dispatcher workflows use _BOInterface for the package and _BOReceiver or _BOSender
			// for the workflow. Unlike the listener receiver, this one declares no process
			// variables.
			String packageName = dispatcherName+"_BOInterface";
			String workflowName = dispatcherName+"_BOReceiver";
			
			Hashtable headerInfo = new Hashtable();
			headerInfo.put("buildertype", builderName);
			headerInfo.put("TemplateName", packageName);
			String packageId = getPackageId(dispatcherName, moduleName, builderName, packageName);
			headerInfo.put("TemplateID", packageId);
			headerInfo.put("TemplateDefName", workflowName);
			int tempWfDefID = this.repositoryHandeler.getMaxId("WorkflowDefinition");
			tempWfDefID = tempWfDefID + 1;
			headerInfo.put("TemplateDefID", String.valueOf(tempWfDefID));
			String filePath = ResourcePropertyManager.get("Repository_Folder")+ System.getProperty("file.separator") + dispatcherName + System.getProperty("file.separator")+ moduleName + System.getProperty("file.separator")+"PB"+ System.getProperty("file.separator");
			headerInfo.put("FilePath", filePath);
			
//          creating the WorkflowProcessDAO
			WorkflowProcessDAO listDispatcherReceivedDao = new WorkflowProcessDAO();
			listDispatcherReceivedDao.setHeaderInfo(headerInfo);
				
			TreeMap objectMap = new TreeMap();
			
			int nodeId=1;
			StartNode startNode = new StartNode();
			startNode.setCallSelect(4);
			startNode.setID(nodeId);
			startNode.setName("Start");
			startNode.setNextID(nodeId+1);
			startNode.setLocation(42, 23);
			objectMap.put(String.valueOf(nodeId), startNode);
			nodeId++;
			
			TaskNode taskNode = new TaskNode();
			taskNode.setID(nodeId);
			taskNode.setName("SOCKET Dispatcher");
			taskNode.setNotes("Task Node");
			taskNode.setNextID(nodeId+1);	
			taskNode.setLocation(223, 128);
			taskNode.setAction(setAction(esbProperties),0);
			objectMap.put(String.valueOf(nodeId), taskNode);
			nodeId++;
			
			DoneNode doneNode = new DoneNode();
			doneNode.setID(nodeId);
			doneNode.setName("Done");
			doneNode.setLocation(310, 40);
			objectMap.put(String.valueOf(nodeId), doneNode);
			
			listDispatcherReceivedDao.setObjectMap(objectMap);
			
			HashMap workFlowMap = new HashMap();
			workFlowMap.put(workflowName,listDispatcherReceivedDao);
			
			constructebPACXML(workFlowMap,dispatcherName,moduleName,packageName);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public  void createDispatcherSenderInterface(ESBProperties esbProperties){
		
		
		try {
			
			esbProperties.setSender(true);
			
			String dispatcherName = esbProperties.getServiceName();
			
			String protocalType = esbProperties.getProtocalType();
			
			String moduleName = new StringBuilder().append(dispatcherName).append("_").append("MODULE").toString();
			String builderName = "PB";
			String packageName = dispatcherName+"_BOInterface";
			String workflowName = dispatcherName+"_BOSender";
			
			Hashtable headerInfo = new Hashtable();
			headerInfo.put("buildertype", builderName);
			headerInfo.put("TemplateName", packageName);
			String packageId = getPackageId(dispatcherName, moduleName, builderName, packageName);
			headerInfo.put("TemplateID", packageId);
			headerInfo.put("TemplateDefName", workflowName);
			int tempWfDefID = this.repositoryHandeler.getMaxId("WorkflowDefinition");
			tempWfDefID = tempWfDefID + 1;
			headerInfo.put("TemplateDefID", String.valueOf(tempWfDefID));
			String filePath = ResourcePropertyManager.get("Repository_Folder")+ System.getProperty("file.separator") + dispatcherName + System.getProperty("file.separator")+ moduleName + System.getProperty("file.separator")+"PB"+ System.getProperty("file.separator");
			headerInfo.put("FilePath", filePath);
			
//          creating the WorkflowProcessDAO
			WorkflowProcessDAO listDispatcherSenderDao = new WorkflowProcessDAO();
			listDispatcherSenderDao.setHeaderInfo(headerInfo);
			
			// The three String variables are declared on the workflow. The socket trigger table
			// and the socket action below both refer to input.
			ArrayList<Variable> varList = new ArrayList<Variable>();
			Variable processVarible = new Variable();
			processVarible.setName("correlationid");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			processVarible = new Variable();
			processVarible.setName("input");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			processVarible = new Variable();
			processVarible.setName("temp");
			processVarible.setType("java.lang.String");
			varList.add(processVarible);
			
			listDispatcherSenderDao.setProcessVariableList(varList);
				
			TreeMap objectMap = new TreeMap();
			
			int nodeId=1;
			StartNode startNode = new StartNode();
			startNode.setName("Start");
			startNode.setID(nodeId);
			startNode.setNextID(nodeId+1);
			startNode.setLocation(110, 20);
			objectMap.put(String.valueOf(nodeId), startNode);
			
			nodeId++;
			
			TaskNode taskNode = new TaskNode();
			// For socket, the start node gets call select 5 and a trigger table that names a
			// CUSTOM queue after the dispatcher, marks the call asynchronous and names the input
			// variable. JMS and MQSeries use call select 4 with no trigger table. Any other
			// protocol leaves both at the start node's defaults.
			if(protocalType.equalsIgnoreCase("socket"))
			{
				startNode.setCallSelect(5);
				Hashtable msgTable = new Hashtable();
				msgTable.put("fromproperty", "yes");
				msgTable.put("queue", dispatcherName);
				msgTable.put("services", "CLIENT");
				msgTable.put("jmsType", "Queue");
				msgTable.put("queuetype", "CUSTOM");
				msgTable.put("variable", "input");
				msgTable.put("type", "Asynchronous");
				startNode.setTriggerProperty(msgTable);
				taskNode.setName("SOCKET Dispatcher");
			}
			else if(protocalType.equalsIgnoreCase("JMS"))
			{
				startNode.setCallSelect(4);
				taskNode.setName("JMS Dispatcher");
			}
			else if(protocalType.equalsIgnoreCase("MQSeries"))
			{
				startNode.setCallSelect(4);
				taskNode.setName("MQ Dispatcher");			
			}
			taskNode.setID(nodeId);
			taskNode.setNotes("Task Node");
			taskNode.setNextID(nodeId+1);	
			taskNode.setLocation(223, 128);
			taskNode.setAction(setAction(esbProperties),0);
			objectMap.put(String.valueOf(nodeId), taskNode);
			nodeId++;
			
			DoneNode doneNode = new DoneNode();
			doneNode.setID(nodeId);
			doneNode.setName("Done");
			doneNode.setLocation(329, 221);
			objectMap.put(String.valueOf(nodeId), doneNode);
			
			listDispatcherSenderDao.setObjectMap(objectMap);
			
			HashMap workFlowMap = new HashMap();
			workFlowMap.put(workflowName,listDispatcherSenderDao);
			
			constructebPACXML(workFlowMap,dispatcherName,moduleName,packageName);
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	public ActionInf setAction(ESBProperties esbProperties){
		ActionInf actionInf = null;
		String strProtocalType = esbProperties.getProtocalType();
		String strServiceType = esbProperties.getServieType();
		String serviceName = esbProperties.getServiceName();
		// Chooses the task action from the protocol, the service type and the receiver and sender
		// flags, and clears the flag it used. JMS and MQSeries ignore the flags: they give
		// ActionServerListener or ActionServerDispatcher with service type JMS or MQ and clear the
		// sender flag. Any other protocol, or a socket service with neither flag set, returns
		// null.
		if (strProtocalType.equalsIgnoreCase("socket"))
		{
			System.out.println("Inside Socket Protocal");
			// Receiver is tested before sender, so if both flags were set the receiver action
			// would be chosen and only the receiver flag cleared.
			if (strServiceType.equalsIgnoreCase("Listener") && esbProperties.isReceiver())
			{
				System.out.println("Inside Listener and Receiver");
				ActionServerSocketReceiver actionServerSocketReceiver = new ActionServerSocketReceiver();
				actionServerSocketReceiver.setServiceName(serviceName);
				actionInf = actionServerSocketReceiver;
				esbProperties.setReceiver(false);
			}
			else if (strServiceType.equalsIgnoreCase("Listener") && esbProperties.isSender())
			{
				System.out.println("Inside Listener and Sender");
				ActionServerSocketSender actionServerSocketSender = new ActionServerSocketSender();
				actionServerSocketSender.setServiceName(serviceName);
				actionServerSocketSender.setQueueType("ICM");
				actionInf = actionServerSocketSender;
				esbProperties.setSender(false);
			}
			else if (strServiceType.equalsIgnoreCase("Dispatcher") && esbProperties.isReceiver())
			{
				System.out.println("Inside dispatcher and REceiver");
				ActionClientSocketListener actionClientSocketListener = new ActionClientSocketListener();
				actionClientSocketListener.setServiceName(serviceName);
				actionInf = actionClientSocketListener;
				esbProperties.setReceiver(false);
			}
			else if (strServiceType.equalsIgnoreCase("Dispatcher") && esbProperties.isSender())
			{
				System.out.println("Inside DISPATHCER and sender");
				ActionClientSocket actionClientSocket = new ActionClientSocket();
				actionClientSocket.setServiceName(serviceName);
				// "$input" is the name of the input variable declared in
				// createDispatcherSenderInterface with a leading $.
				actionClientSocket.setRecQueueName("$input");
				actionClientSocket.setType("ICM");
				actionInf = actionClientSocket;
				esbProperties.setSender(false);
			}
		}
		else if (strProtocalType.equalsIgnoreCase("JMS"))
		{
			System.out.println("Inside JMS Protocal");
			if (strServiceType.equalsIgnoreCase("Listener"))
			{
				System.out.println("Inside Listener and Sender");
				ActionServerListener actionServerListener = new ActionServerListener();
				actionServerListener.setServiceName(serviceName);
				actionServerListener.setServiceType("JMS");
				actionInf = actionServerListener;
				esbProperties.setSender(false);
			}
			else if (strServiceType.equalsIgnoreCase("Dispatcher"))
			{
				System.out.println("Inside Dispatcher and Sender");
				ActionServerDispatcher actionServerDispatcher = new ActionServerDispatcher();
				actionServerDispatcher.setServiceName(serviceName);
				actionServerDispatcher.setServiceType("JMS");
				actionInf = actionServerDispatcher;
				esbProperties.setSender(false);
			}
		}
		else if(strProtocalType.equalsIgnoreCase("MQSeries"))
		{
			System.out.println("Inside MQSeries Protocal");
			if (strServiceType.equalsIgnoreCase("Listener"))
			{
				System.out.println("Inside Listener and Sender");
				ActionServerListener actionServerListener = new ActionServerListener();
				actionServerListener.setServiceName(serviceName);
				actionServerListener.setServiceType("MQ");
				actionInf = actionServerListener;
				esbProperties.setSender(false);
			}
			else if (strServiceType.equalsIgnoreCase("Dispatcher"))
			{
				System.out.println("Inside Dispatcher and Sender");
				ActionServerDispatcher actionServerDispatcher = new ActionServerDispatcher();
				actionServerDispatcher.setServiceName(serviceName);
				actionServerDispatcher.setServiceType("MQ");
				actionInf = actionServerDispatcher;
				esbProperties.setSender(false);
			}
		}
		
		return actionInf;
		
	}
	
	/**
	 * 
	 * Desciption:
	 * To generate the Repository.
	 * 
	 * @param projectName
	 * @param moduleName
	 * @param builderName
	 * @param packageName
	 * @param workflowName
	 */
	
	/* Generating the Repository*/
	public void  generateRepository(String projectName,String moduleName,String builderName,
			 String packageName,String workflowName){ 
	
		// The names are set on the shared repositoryManager first because the create calls below
		// take no names, apart from the builder. Creation runs from parent to child: project,
		// module, builder, package, then workflow.
		repositoryManager.setProjectName(projectName);
	 	repositoryManager.setModuleName(moduleName);
	 	repositoryManager.setBuilderName(builderName);
	 	repositoryManager.setPackageName(packageName);
	 	repositoryManager.setWorkflowName(workflowName);
	 	
	 	repositoryManager.createProjectInRepository();
	 	repositoryManager.createModuleInRepository();
	 	repositoryManager.createBuilderInRepository(builderName);
	 	repositoryManager.createPackageInRepository();
	 	repositoryManager.createWorkflowInRepository();
	 	
		} 

	public static String getCurrentPackagePath() {
		return currentPackagePath;
	}
	
	public static String getCurrentWorkflowName() {
		return currentWorkflowName;
	}
	
	public static String getPackageName(){
		return 	currentPackageName;
	}
	

	public static ParticipantDAO getParticipantInfo(String xpdlId){
		// Returns null for an unknown Id. startProcess must have run at least once, because
		// participantMap is null until then.
		if(participantMap.containsKey(xpdlId))
			return participantMap.get(xpdlId);
		else
			return null;
	}
	
	
	/**
	 * 
	 * Description:
	 * Used to deploy the XML files on the server,
	 * together with the BPMSConfig.properties file.
	 * 
	 * @param source
	 * @param dest
	 */
	/* To deploy the files in WORKFLOW_DEPLOYED_DIR on the server*/
	public void deployFiles(String source,String dest){
		try{
			CopyFiles c= new CopyFiles();
			/* to Deploy BPMSConfig.properties FILE */
			String propertyFromPath=ResourcePropertyManager.get("BPMS_HOME")+fileSeparator+"properties"+fileSeparator+"BPMSConfig.properties";
			String propertyToPath=ResourcePropertyManager.get("APP_SERVER_HOME")+fileSeparator+"profiles"+fileSeparator+"AppSrv01"+fileSeparator+"properties"+fileSeparator+"BPMSConfig.properties";
			c.copyFile(propertyFromPath, propertyToPath);
				c.copyFile(source,dest);
		}catch(Exception e){
			e.printStackTrace();
			throw new BPMSWorkbenchException("XpdlProcessor :: deployFiles ::" + e.getMessage(),e);
		}
		
	}
	
	/**
	 * 
	 * <p>
	 * <b>Method </b><i>copyMappingFiles</i>
	 * <p>
	 * <b>Description:</b>&nbsp;This method copies the files of the package whose names
	 * 					  start with the workflow name to the deployed package directory.
	 * 					   
	 * 
	 * @param repositoryPackagePath
	 * @param deployedPackagePath
	 * @param tempWorkflowName
	 */
	/* To copy the mapping files */
	public void copyMappingFiles(String repositoryPackagePath,String deployedPackagePath,String tempWorkflowName)
	{
		try{
			CopyFiles c= new CopyFiles();
			File packageList=new File(repositoryPackagePath);
			// Files are matched only by name prefix, so for workflow Order the files Order.xml,
			// Order_1.xml and OrderLines.map are all copied. If the package directory does not
			// exist, listFiles returns null; the failure that follows is printed and nothing is
			// copied.
			File [] workflow = packageList.listFiles();
			for(File file : workflow)
			{
				String fileName = file.getName();
				if(fileName.startsWith(tempWorkflowName))
				{
					c.copyFile(file.getAbsolutePath(), deployedPackagePath+fileSeparator+fileName);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
	
		}
	}	
	
	/**
	 * 
	 * <p>
	 * <b>Method </b><i>createEntryInPropFile</i>
	 * <p>
	 * <b>Description:</b>&nbsp;This method adds the workflow to the NON_CLONEABLE_WFS
	 * 					  entry of the property file.
	 * 
	 * 					   
	 * 
	 * @param workflowPath
	 * @param dest
	 */
	/* To add the new Workflow in BPMSConfig File */
	
public void createEntryInPropFile(String workflowPath,String dest)
  { // use / instead of \ as path separator
	 // String.replace swaps every backslash in one pass, so the loop body runs at most once, and
	 // dest is compared in forward-slash form.
	 while(dest.indexOf("\\")!=-1)
	  {
		dest = dest.replace('\\', '/');
	  }
  String key="NON_CLONEABLE_WFS";
  String propertyValue = ResourcePropertyManager.get("NON_CLONEABLE_WFS");
  boolean alreadyPresent = false;
  // Duplicate detection runs only when the current value contains a comma. Each comma-separated
  // entry is then compared with dest, ignoring case.
  if(propertyValue!=null&&propertyValue.indexOf(",")!=-1)
   {
	  String []workflowList = propertyValue.split(",");
	  for(int i=0;i<workflowList.length;i++)
	   {
		  System.out.println("dest = "+dest);
		  System.out.println("workflowList = "+workflowList[i]);
		  if(dest.equalsIgnoreCase(workflowList[i]))
		  {
			  alreadyPresent=true;
		  }
	  }
  }
  // workflowPath becomes the whole value when the property is missing or empty; otherwise it is
  // appended after a comma. For example, "a.xml,b.xml" plus c.xml gives "a.xml,b.xml,c.xml". The
  // properties are saved only when something was added.
  if(!alreadyPresent){
  if(propertyValue == null || propertyValue.equals(""))
     {
    ResourcePropertyManager.set(key,workflowPath);
     }
  else
  {
   propertyValue = propertyValue+","+workflowPath;
   ResourcePropertyManager.set(key, propertyValue);
           }
     ResourcePropertyManager.save();
    }
  }

	private String getPackageId(String projectName,String moduleName,String processBuilderName,String templateName){
	RepositoryManager repManager = new RepositoryManager(projectName,moduleName,processBuilderName,templateName,null);
	List projectList = repManager.getShortDescList("Project");
	String packageId = "";
	// Returns an existing package's id only when the project, its module and a package named
	// templateName under the builder are all found. Otherwise the result is the repository's
	// maximum Package id plus one; for example, with a maximum of 17 and an unknown project it
	// returns "18".
	if(!projectList.contains(projectName.trim())){
	packageId = Integer.toString(repositoryHandeler.getMaxId("Package")+1);
	}else{   
	String projectId          = Integer.toString(repManager.getProjectIdFromRepository());
	String modId        = Integer.toString(repManager.getModuleIdFromRepository());
	// When the project exists but its module id is below 1, the current maximum Package id plus
	// one is returned.
	if(Integer.parseInt(modId)<1){
	packageId        = Integer.toString(repositoryHandeler.getMaxId("Package")+1);
	}else{
	String processBuilderId   = Integer.toString(repManager.getBuilderIdFromRepository());
	BuilderEntityInfo builderEntityInfo = new BuilderEntityInfo(projectId,modId,processBuilderId,processBuilderName);  
	builderEntityInfo.setShortDesc(templateName);
	builderEntityInfo.setDescription(templateName);
	boolean packageAlreadyExists = false;
	// If the name check throws WorkflowAdminException, the exception is printed and the package is
	// treated as new, so a fresh id is returned.
	try {
	packageAlreadyExists = repManager.checkTemplateName(builderEntityInfo);
	} catch (WorkflowAdminException e) {
	e.printStackTrace();
	}
	if(!packageAlreadyExists){
	packageId = Integer.toString(repositoryHandeler.getMaxId("Package")+1);
	}else{
	packageId = Integer.toString(repManager.getPackageIdFromRepository());
	}
	}
	}
	return packageId;
	}
	
}
