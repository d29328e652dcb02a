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
	

	public   int      getMaxInstanceId      (String workflowName);
	public   void     InsertJSPHistory      (int instanceId,String jspName,int userId,String jspPath,String time);
	public   void 	  InsertWFHistory		(int instanceId,int nodeId,int version,String workflowName,String status,int userId,String instance,String time);
	public   void     InsertNodeHistory     (int instanceId,int nodeId,int version,String nodeName,int userId,String status,String nodeType,String time);
	public   void     InsertActionHistory   (int instanceId, String actionName,int version, String time,int userId,int nodeId,String context,String postcontext);
	public   void     InsertWorkflowMaster  (int workflowId, String userId, String workFlowName,String version);
	public   void     InsertJSPWorkflowDetail(int jspId, int workflowId);
	public   void     InsertJSPMaster       (String jspPath);
	public   void     insertJSPMaster       (HashMap jspRecord);
	public void        insertWorkflowMaster (HashMap workflowRecord);
	public	 int  	  SelectJspInstanceId(String jspName);
	public   boolean  loginValidation(String username,String passwword);
	public 	 HashMap  getHistory(String startDate,String endDate);
	public   HashMap  getWorkflowHistory(String startDate,String endDate);
	public   HashMap  getDateandJSP();
	public   HashMap  getDateandWorkflow();
	public   HashMap  getJSPDetails();
	public   HashMap  getWorkFlowDetails();
	public   String   getCurrentDate();
	public   String   getJSPPath(String jspName,int noOfJsp);
	public 	 HashMap  getTimerList();
	public   String   getDefinedTimerStatus(int instanceId);
	public   Vector   getWorkflowList(String workflowName);
	public   Vector   getWorkflowPath(String path);
	public	 Vector   getWorkflowHistory();
	public	 Vector   getParticularWorkflowHistory(String workflowName,String status,String startDate,String endDate);
	public   void     clearJSPandWorkflowHistory();
	public   void     clearJSPandWorkflowDetails();
	public void getDBConnection();





}
