/*
 * Holds one group's identifier, descriptions and creation and update stamps as plain strings,
 * together with a Vector of UserInfo members that callers fill with addUserInfo and empty with
 * removeUserInfo. The Vector is held by reference, so the list passed to the full constructor, the
 * list returned by getUsersInfo and the object's own list are one object, and a change through any
 * of them shows in all.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

/////////////////////////////////////
/// This class represents a Group
/////////////////////////////////////
public final class GroupInfo
implements Serializable
{
	//member variables
	
	private String group_id;
	/**
	 * Nothing in this class reads or writes org_id; the organisation value set by the constructor
	 * and by setOrgId lives in orgId.
	 */
	private String org_id;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;
	private String orgId;

	/**
	 * Starts empty for the no-argument constructor; the full constructor replaces it with the
	 * caller's Vector, and if that is null, addUserInfo and removeUserInfo throw
	 * NullPointerException.
	 */
	private Vector users = new Vector();

	
	//constructor
	public GroupInfo()
	{
	}

	/**
	 * argOrgId sits between argUpdatedBy and argUpdatedDate, not beside argGroupID, so positional
	 * callers must keep that order; swapping two of these strings compiles and stores a value
	 * under the wrong field.
	 */
	public GroupInfo(
		String argGroupID,
		String argShortDesc,
		String argDescription,
		String argCreatedBy,
		String argCreatedDate,
		String argUpdatedBy,
		String argOrgId,
		String argUpdatedDate,
		Vector argUsers)
	{
		group_id = argGroupID;
		short_desc = argShortDesc;
		description = argDescription;
		created_by = argCreatedBy;
		created_date = argCreatedDate;
		updated_by = argUpdatedBy;
		updated_date = argUpdatedDate;
		users = argUsers;
		orgId = argOrgId;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface	
	/////////////////method
	public void setGroupID(String argGroupID)
	{
		group_id = argGroupID;
	}
	public String getGroupID()
	{
		return group_id;
	}
	/////////////////method
	public void setShortDesc(String argShortDesc)
	{
		short_desc = argShortDesc;
	}
	public String getShortDesc()
	{
		return short_desc;
	}
	/////////////////method
	public void setDescription(String argDescription)
	{
		description = argDescription;
	}
	public String getDescription()
	{
		return description;
	}
	/////////////////method
	public void setCreatedBy(String argCreatedBy)
	{
		created_by = argCreatedBy;
	}
	public String getCreatedBy()
	{
		return created_by;
	}
	/////////////////method
	public void setCreatedDate(String argCreatedDate)
	{
		created_date = argCreatedDate;
	}
	public String getCreatedDate()
	{
		return created_date;
	}
	/////////////////method
	public void setUpdatedBy(String argUpdatedBy)
	{
		updated_by = argUpdatedBy;
	}
	public String getUpdatedBy()
	{
		return updated_by;
	}
	/////////////////method
	public void setUpdatedDate(String argUpdatedDate)
	{
		updated_date = argUpdatedDate;
	}
	public String getUpdatedDate()
	{
		return updated_date;
	}
	/////////////////method
	public void addUserInfo(UserInfo argUserInfo)
	{
		// The raw Vector accepts any object, and the same UserInfo added twice is kept twice.
		users.add(argUserInfo);
	}
	public Vector getUsersInfo()
	{
		return users;
	}

	public void removeUserInfo()
	{
		// Clears the shared Vector in place, so a list handed to the constructor or taken from
		// getUsersInfo is emptied too.
		users.removeAllElements();
	}

	/**
	 * @return Returns the orgId.
	 */
	public String getOrgId() {
		return orgId;
	}
	/**
	 * @param argOrgId The orgId to set.
	 */
	public void setOrgId(String argOrgId) {
		this.orgId = argOrgId;
	}
}
