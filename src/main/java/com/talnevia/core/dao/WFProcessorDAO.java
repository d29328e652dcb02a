/*
 * Declares the persistence contract for a workflow engine. It covers creating and updating process
 * instances, assigning tasks and messages to users or roles, and recording event and timed
 * triggers. It also covers keeping rules and rule groups. Reads return CachedRowSet or raw
 * Hashtable, HashMap, Vector or ArrayList values, so element types are unchecked and callers cast.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.util.Variables;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import sun.jdbc.rowset.CachedRowSet;

/**
 * WFProcessorDAOFactory picks the implementation by class name from the WFPROCESSOR_DAO_CLASSNAME
 * property and creates it reflectively, so every implementation needs a public no-argument
 * constructor.
 */
public interface WFProcessorDAO {

	void getDBConnFromDriver();

	void updateTimedTrigger();

	void getDBConnection();

	String getXMLLocation(int templateID, int templateDefID);

	String[] findXMLLocation(String tempDefName);

	String[] getEventParameters(String root);

	String getProcessInstanceID();

	/**
	 * Takes templateID, templateDefID and instanceID in that order, while
	 * updateProcessInstanceStatus starts with instanceID. All three are int, so swapped arguments
	 * still compile.
	 */
	void insertProcessInstance(int templateID, int templateDefID,
			int instanceID, int initiator, int state, String data, int parentID,
			String correlationVarValue);

	void insertWorkflowStatus(int templateID, int templateDefID, int instanceID,
			String nodeID, String currentBPMNId, int stateID, HashMap inputVariables);

	void updateProcessInstanceStatus(int instanceID, int templateID, int templateDefID,
			int status, String correlationVarValue);

	int forOtherUser(String applicationName, String assignee);

	void updateProcessInstanceVariables(int templateID, int templateDefID,
			int instanceID, int currentTaskID, String actionType, Variables dataSet,
			String correlationVarValue);

	String getMaxTaskID();

	/**
	 * It has sixteen positional parameters, and adjacent Strings or ints can be swapped without a
	 * compile error. assignTasktoRole takes the same first fourteen, has no mode or assigneeBy,
	 * and returns nothing.
	 */
	String assignTasktoUser(int templateID, int templateDefID, int instanceID,
			int currentTaskID, int assignee, int priority, String actionType, HashMap dataSet,
			String taskName, String xmlName, String tempName,
			String tempDefName, String timePeriod, String forwardUser, String mode,
			int assigneeBy);

	void assignMessagetoUser(int currentTaskID, int templateID, String tempName,
			int assignee, int assigneeBy, String message);

	int getReassignedUser(int assignee);

	void updateAssignment(String userAction, String userComments, int instanceID);

	String[] getNodeIDForExecution(int instanceID, int templateID, int templateDefID);

	String[] getNodeIDForEventTrigger(int templateID, int templateDefID, String rootElement);

	String[] getNodeIDForTimedTrigger(int templateID, int templateDefID);

	void deleteEventTrigger(int templateID, int templateDefID, String rootElement);

	/**
	 * A CachedRowSet holds its rows in memory, so callers can read these results without an open
	 * connection.
	 */
	CachedRowSet getGroupIds();

	CachedRowSet getProperties();

	CachedRowSet getEntityDefNamesForGroup(String groupName);

	CachedRowSet getGroupNames(String entityDefName);

	CachedRowSet getEntityDefNames(String entityDefName);

	/**
	 * Takes the ids as Object[], so any element type compiles.
	 */
	CachedRowSet getUserMailID(Object[] userIds);

	CachedRowSet getRoleMailID(Object[] groupIds);

	/**
	 * Hashtable rejects null keys and values, so an implementation can't return entries whose
	 * value is null.
	 */
	Hashtable readProcessDataInstance(int instanceID);

	void assignTasktoRole(int templateID, int templateDefID, int instanceID,
			int currentTaskID, int assignee, int priority, String actionType,
			HashMap dataSet, String taskName, String xmlName,
			String tempName, String tempDefName, String timePeriod, String forwardUser);

	Hashtable readBlob(int templateID, int templateDefID, int instanceID);

	Vector readBlobStatus(int templateID, int templateDefID, int instanceID);

	/**
	 * instanceID is a String here, though every other method with an instanceID parameter takes an
	 * int.
	 */
	void inserintoWorklist(int entityId, int entityDefId, String instanceID,
			String data, int tableStatus, int nodeId, int initiator);

	String getTimerStatus(int wfInstanceId);

	void ChangeTimerStatus(int wfInstanceId, String status);

	Vector getTimerSchedulerList();

	void updateProcessDataInstance(int instanceId);

	/**
	 * processData is a Hashtable, so callers can't put null keys or values into it.
	 */
	void updateInstance(int templateID, int templateDefID, int instanceID,
			Hashtable processData, String nodeID);

	/**
	 * Same as updateInstance: processData can't hold null keys or values.
	 */
	void insertEventTrigger(int templateID, int templateDefID, int instanceID,
			String nodeID, String docType, Hashtable processData);

	/**
	 * Starts with instanceID and nodeID and puts templateDefID before templateID, the reverse of
	 * most methods here. processData is a HashMap, which accepts null keys and values, unlike the
	 * Hashtable in insertEventTrigger.
	 */
	void insertTimedTrigger(int instanceID, String nodeID, int templateDefID,
			int templateID, String triggerTime, String status,
			HashMap processData, String tempName, String tempDefName, String reschedule);

	/**
	 * The last parameter is a plain Object, so the compiler checks nothing about what callers
	 * pass.
	 */
	void updateProcessInstance(int instanceID, int templateID, int templateDefID, Object object);

	String[] getEventNodeParameters(String root);

	void writexml(String insId, String xml);

	CachedRowSet executeQuery(String query);

	HashMap getRulesCollection();

	HashMap createQuery(HashMap queryContainer);

	/**
	 * Returns a Connection to the caller, and the interface declares no method that takes it back.
	 */
	Connection getConnection();

	HashMap getColumnType(String tableName, String columnNames);

	HashMap getRulesGroupCollection();

	HashMap createGroupNames();

	String getGroupName(String groupName);

	int insertGroupName(String groupName, String description);

	/**
	 * getGroupId and getGroupId1 share the same String-to-int signature. getRuleId and getRuleId1
	 * likewise share String-to-ArrayList, so each pair is told apart only by name.
	 */
	int getGroupId(String groupName);

	int insertGroupMapping(int nextval, String ruleId);

	ArrayList getRuleMetadata();

	ArrayList getRuleGroup();

	ArrayList getRuleName();

	ArrayList getRuleId(String groupName);

	/**
	 * Overloads getRuleName: the no-argument form and the form taking a ruleId both return an
	 * ArrayList.
	 */
	ArrayList getRuleName(String ruleId);

	ArrayList getRuleId1(String ruleName);

	int updateRuleGroupmapping(String ruleId, String groupName);

	int deleteRuleGroupMapping(int groupId);

	int getGroupId1(String groupName);

	int deleteRuleGroup(String groupName, int groupId);

	String insert(String ruleName, String ruleDesc, String priority,
			String comments, List data);

	void queryUpdate(String ruleName, String ruleId, String ruleDescription,
			String priority, String comments, List data);

	void deleteRule(String ruleId);

	String getICMMessageNo();

}
