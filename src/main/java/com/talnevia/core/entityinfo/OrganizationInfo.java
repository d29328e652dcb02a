/*
 * Holds one organisation's id, descriptions and creation and update stamps as strings, with two
 * Vectors: its GroupInfo groups and its UserInfo users. Each Vector is filled by its add method,
 * read live through its getter and emptied in place by its remove method. The full constructor
 * installs the caller's own Vectors, so the caller and this object share them afterward.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

/////////////////////////////////////
/// This class represents a Organization
/////////////////////////////////////
public final class OrganizationInfo
implements Serializable
{
	//member variables
	
	private String org_id;
	private String description;
	private String short_desc;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;

	/**
	 * Both lists start empty for the no-argument constructor; if the full constructor receives
	 * null for either, the matching add and remove methods throw NullPointerException.
	 */
	private Vector groups = new Vector();
	private Vector users = new Vector();
	
	//constructor
	public OrganizationInfo()
	{
	}

	/**
	 * Unlike GroupInfo, argDescription comes before argShortDesc here, so positional callers must
	 * keep this order.
	 */
	public OrganizationInfo(
		String argOrgID,
		String argDescription,
		String argShortDesc,
		String argCreatedBy,
		String argCreatedDate,
		String argUpdatedBy,
		String argUpdatedDate,
		Vector argGroups,
		Vector argUsers)
	{
		org_id = argOrgID;
		description = argDescription;
		short_desc = argShortDesc;
		created_by = argCreatedBy;
		created_date = argCreatedDate;
		updated_by = argUpdatedBy;
		updated_date = argUpdatedDate;
		groups = argGroups;
		users = argUsers;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface
	
	/////////////////method
	public void setOrgID(String argOrgID)
	{
		org_id = argOrgID;
	}
	public String getOrgID()
	{
		return org_id;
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
	public void setShortDesc(String argShortDesc)
	{
		short_desc = argShortDesc;
	}
	public String getShortDesc()
	{
		return short_desc;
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
	public void addGroupInfo(GroupInfo argGroupInfo)
	{
		groups.add(argGroupInfo);
	}
	public Vector getGroupsInfo()
	{
		return groups;
	}
	/////////////////method
	public void addUserInfo(UserInfo argUserInfo)
	{
		// Duplicates are kept; the same UserInfo added twice appears twice.
		users.add(argUserInfo);
	}
	public Vector getUsersInfo()
	{
		return users;
	}

	public void removeGrpInfo()
	{
		// Empties only the groups and leaves the users list alone; any caller holding the Vector
		// from getGroupsInfo sees it empty as well.
		groups.removeAllElements();
	}
	public void removeUserInfo()
	{
		users.removeAllElements();
	}
};
