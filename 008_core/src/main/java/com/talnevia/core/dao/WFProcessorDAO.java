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

	String getXMLLocation(int workflowId, int version);

	String[] findXMLLocation(String eventName);

	String[] getEventParameters(String eventName);

	String getProcessInstanceID();

	void insertProcessInstance(int instanceId, int genericEntityId,
			int workflowId, int version, int userId, String status, int childId,
			String timeStamp);

	void insertWorkflowStatus(int instanceId, int workflowId, int version,
			String entity, String status, int userId, HashMap tracking);

	void updateProcessInstanceStatus(int entityId, int workflowId, int version,
			int nodeId, String status);

	int forOtherUser(String orgName, String orgRole);

	void updateProcessInstanceVariables(int instanceId, int nodeId,
			int userId, int version, String status, Variables vars,
			String parentId);

	String getMaxTaskID();

	String assignTasktoUser(int taskId, int entityId, int genericEntityId,
			int version, int instanceId, int userId, String status, HashMap vars,
			String assignedTo, String assignedBy, String isEntityDef,
			String entityType, String insId, String createdDT, String completedBy,
			int childId);

	void assignMessagetoUser(int nodeId, int instanceId, String message,
			int userId, int msgUserId, String workflowId);

	int getReassignedUser(int create);

	void updateAssignment(String tablename, String fields, int task);

	String[] getNodeIDForExecution(int nodeId, int instanceId, int userId);

	String[] getNodeIDForEventTrigger(int nodeId, int instanceId, String event);

	String[] getNodeIDForTimedTrigger(int nodeId, int instanceId);

	void deleteEventTrigger(int nodeId, int instanceId, String event);

	/**
	 * A CachedRowSet holds its rows in memory, so callers can read these results without an open
	 * connection.
	 */
	CachedRowSet getGroupIds();

	CachedRowSet getProperties();

	CachedRowSet getEntityDefNamesForGroup(String groupId);

	CachedRowSet getGroupNames(String entityId);

	CachedRowSet getEntityDefNames(String entityId);

	CachedRowSet getUserMailID(Object[] nodeId);

	CachedRowSet getRoleMailID(Object[] escname);

	/**
	 * Hashtable rejects null keys and values, so an implementation can't return entries whose
	 * value is null.
	 */
	Hashtable readProcessDataInstance(int eid);

	void assignTasktoRole(int taskId, int genericEntityId, int definitionId,
			int version, int instanceId, int userId, String validPgs,
			HashMap vars, String status, String shortDescription,
			String assignedTo, String url, String createdDate, String deleteDate);

	Hashtable readBlob(int entityId, int workflowId, int instanceId);

	Vector readBlobStatus(int entityId, int workflowId, int instanceId);

	void inserintoWorklist(int taskid, int entityId, String entityDef,
			String date, int entityType, int entityid, int def);

	String getTimerStatus(int eid);

	void ChangeTimerStatus(int eid, String status);

	Vector getTimerSchedulerList();

	void updateProcessDataInstance(int instanceId);

	/**
	 * processData is a Hashtable, so callers can't put null keys or values into it.
	 */
	void updateInstance(int instanceId, int defId, int version,
			Hashtable processData, String status);

	/**
	 * Same as updateInstance: processData can't hold null keys or values.
	 */
	void insertEventTrigger(int nodeId, int instanceId, int defId,
			String event, String status, Hashtable processData);

	void insertTimedTrigger(int instanceId, String when, int defId,
			int version, String meansToTrigger, String reschedule,
			HashMap processData, String when2, String requestId, String what);

	void updateProcessInstance(int i, int defId, int version, Object object);

	String[] getEventNodeParameters(String eventName);

	void writexml(String xml, String path);

	CachedRowSet executeQuery(String query);

	HashMap getRulesCollection();

	HashMap createQuery(HashMap details);

	Connection getConnection();

	HashMap getColumnType(String dbtable, String field);

	HashMap getRulesGroupCollection();

	HashMap createGroupNames();

	String getGroupName(String groupId);

	int insertGroupName(String groupName, String description);

	int getGroupId(String groupName);

	int insertGroupMapping(int nextval, String ruleId);

	ArrayList getRuleMetadata();

	ArrayList getRuleGroup();

	ArrayList getRuleName();

	ArrayList getRuleId(String ruleId);

	ArrayList getRuleName(String groupId);

	ArrayList getRuleId1(String groupId);

	int updateRuleGroupmapping(String ruleId, String groupId);

	int deleteRuleGroupMapping(int i);

	int getGroupId1(String groupId);

	int deleteRuleGroup(String groupId, int curGroupId);

	String insert(String string, String string2, String validColumns,
			String datetype, List values);

	void queryUpdate(String guid, String tableName, String value,
			String type, String primary, List reference);

	void deleteRule(String ruleId);

	String getICMMessageNo();

}
