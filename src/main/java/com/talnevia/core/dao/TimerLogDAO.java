/*
 * Declares the contract for storing and reading run history of JSP pages, workflows, nodes and
 * actions. The insert methods take instance ids, durations as int and error text. The query
 * methods take dates and names as Strings and return raw HashMap or Vector results, so callers
 * must cast each element.
 */
package com.talnevia.core.dao;

import java.util.HashMap;
import java.util.Vector;

/**
 * TimerLogDAOFactory picks the implementation by class name from the TIMERLOG_DAO_CLASSNAME
 * property and creates it reflectively, so every implementation needs a public no-argument
 * constructor.
 */
public interface TimerLogDAO
{
	

	public   int      getMaxInstanceId      (String tableName);
	public   void     InsertJSPHistory      (int instanceId,String jspPath,int duration,String errorMsg,String date);
	public   void 	  InsertWFHistory		(int instanceId,int wfInstanceId,int duration,String mode,String status,int loadingTime,String workflowName,String date);
	public   void     InsertNodeHistory     (int instanceId,int nodeId,int wfInstanceId,String description,int duration,String errorMsg,String nodeName,String nodeType);
	public   void     InsertActionHistory   (int actionInstanceId, String description,int duration, String errorMsg,int wfInstanceId,int nodeId,String actionName,String query);
	public   void     InsertWorkflowMaster  (int wfInstanceId, String wfName, String wfPath,String wfMode);
	public   void     InsertJSPWorkflowDetail(int jspInstanceId, int wfInstanceId);
	/**
	 * InsertJSPMaster and insertJSPMaster differ only in letter case and parameter type: one takes
	 * a path, the other a HashMap record. InsertWorkflowMaster and insertWorkflowMaster are split
	 * the same way, so callers must use the exact name.
	 */
	public   void     InsertJSPMaster       (String jspPath);
	public   void     insertJSPMaster       (HashMap jspRecord);
	public void        insertWorkflowMaster (HashMap workflowRecord);
	public	 int  	  SelectJspInstanceId(String jspPath);
	public   boolean  loginValidation(String username,String passwword);
	public 	 HashMap  getHistory(String date,String jspName);
	public   HashMap  getWorkflowHistory(String date,String workflowName);
	public   HashMap  getDateandJSP();
	public   HashMap  getDateandWorkflow();
	public   HashMap  getJSPDetails();
	public   HashMap  getWorkFlowDetails();
	public   String   getCurrentDate();
	public   String   getJSPPath(String jspName,int jspInstanceId);
	public 	 HashMap  getTimerList();
	public   String   getDefinedTimerStatus(int instanceId);
	public   Vector   getWorkflowList(String mode);
	public   Vector   getWorkflowPath(String mode);
	/**
	 * Overloads getWorkflowHistory: the no-argument form returns a Vector, while the form taking a
	 * date and a workflow name returns a HashMap.
	 */
	public	 Vector   getWorkflowHistory();
	public	 Vector   getParticularWorkflowHistory(String fromDate,String toDate,String workflowName,String duration);
	public   void     clearJSPandWorkflowHistory();
	public   void     clearJSPandWorkflowDetails();
	public void getDBConnection();





}
