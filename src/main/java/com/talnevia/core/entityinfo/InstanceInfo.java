/*
 * Carries one instance's organisation, template, definition and instance ids, its dates, state,
 * node, initiator and data as strings, plus a Vector of executed ids and a correlation id. The
 * no-argument constructor starts every string field except correlationId at the empty string,
 * while the full constructor takes ten values and copies them as given, nulls included. Neither
 * constructor sets executedIds or correlationId, so both stay null until their setters run. No
 * setter validates or converts its input.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

public class InstanceInfo
implements EntityInfo, Serializable
{
	//member variables
	
	private String orgID;
	private String templateID;
	private String templateDefinitionID;
	private String instanceID;
	private String startDate;
	private String completedDate;
	private String state;
	private String nodeID;
	private String initiator;
	private String data;
	/**
	 * Stored and returned by reference, so a caller's later changes to the Vector show here; it is
	 * null until setExecutedIds is called.
	 */
	private Vector executedIds;
	private String correlationId;


	//constructor
	public InstanceInfo()
	{
		// Empty strings rather than null, so the getters on a fresh object can be compared or
		// concatenated without a null check, apart from getExecutedIds and getCorrelationId.
		orgID = "";
		templateID = "";
		templateDefinitionID = "";
		instanceID = "";
		startDate = "";
		completedDate = "";
		state= "";
		nodeID = "";
		initiator = "";
		data = "";
	}

	/**
	 * Parameters map to fields by name in the declared order; a null argument stays null, unlike
	 * the empty-string start of the no-argument constructor.
	 */
	public InstanceInfo(
		String orgID,
		String templateID,
		String templateDefinitionID,
		String instanceID,
		String startDate,
		String completedDate,
		String state,
		String nodeID,
		String initiator,
		String data)
	{
		this.orgID = orgID;
		this.templateID = templateID;
		this.templateDefinitionID = templateDefinitionID;
		this.instanceID = instanceID;
		this.startDate = startDate;
		this.completedDate = completedDate;
		this.state = state;
		this.nodeID = nodeID;
		this.initiator = initiator;
		this.data = data;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface

	public String getOrgID()
	{
		return this.orgID;
	}
	public void setOrgID(String argOrgID)
	{
		this.orgID = argOrgID;
	}

	public String getTemplateID()
	{
		return this.templateID;
	}
	public void setTemplateID(String argTemplateID)
	{
		this.templateID = argTemplateID;
	}

	public String getTemplateDefinitionID()
	{
		return this.templateDefinitionID;
	}
	public void setTemplateDefinitionID(String argTemplateDefinitionID)
	{
		this.templateDefinitionID = argTemplateDefinitionID;
	}

	public String getInstanceID()
	{
		return this.instanceID;
	}
	public void setInstanceID(String argInstanceID)
	{
		this.instanceID = argInstanceID;
	}


	public String getStartDate()
	{
		return this.startDate;
	}
	public void setStartDate(String argStartDate)
	{
		this.startDate = argStartDate;
	}

	public String getCompletedDate()
	{
		return this.completedDate;
	}
	public void setCompletedDate(String argCompletedDate)
	{
		this.completedDate = argCompletedDate;
	}

	public String getState()
	{
		return this.state;
	}
	public void setState(String argState)
	{
		this.state = argState;
	}

	public String getNodeID()
	{
		return this.nodeID;
	}
	public void setNodeID(String argNodeID)
	{
		this.nodeID = argNodeID;
	}

	public String getInitiator()
	{
		return this.initiator;
	}
	public void setInitiator(String argInitiator)
	{
		this.initiator = argInitiator;
	}

	public String getData()
	{
		return this.data;
	}
	public void setData(String argData)
	{
		this.data = argData;
	}
	public void setExecutedIds(Vector executedIds) {
		this.executedIds = executedIds;
	}
	public Vector getExecutedIds() {
		return executedIds;
	}
	
	public void setCorrelationId(String correlId) {
		correlationId = correlId;
	}
	public String getCorrelationId() {
		return correlationId ;
	}
}
