/*
 * Pairs a group id with a description as a plain holder; unlike GroupInfo or RoleInfo it is not
 * Serializable, and the no-argument constructor leaves both fields null.
 */
package com.talnevia.core.entityinfo;

public class PermissionInfo 
implements EntityInfo
{
	//member variables
	
	private String groupID;
	private String description;

	//constructor
	public PermissionInfo()
	{
	}

	/**
	 * Arguments are stored as given, with no null check.
	 */
	public PermissionInfo(
		String argGroupID,
		String argDescription)
	{
		groupID = argGroupID;
		description = argDescription;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface
	/////////////////method
	public String getGroupID()
	{
		return groupID;
	}
	public void setGroupID(String argGroupID)
	{
		this.groupID = argGroupID;
	}
	
	
	/////////////////method
	public String getDescription()
	{
		return description;
	}
	public void setDescription(String argDescription)
	{
		this.description = argDescription;
	}
}
