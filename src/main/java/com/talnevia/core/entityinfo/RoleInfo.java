/*
 * Holds one role's id, descriptions and creation and update stamps as strings, with a Vector of
 * PrivilegeInfo objects granted to it. Privileges are appended one at a time by addPrivInfo, read
 * through getPrivInfo, which returns the live list, and dropped all at once by removePrivInfo;
 * removing a single privilege can only be done through that Vector.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.Vector;

/////////////////////////////////////
/// This class represents a Role
/////////////////////////////////////
public final class RoleInfo
implements Serializable
{
	//member variables
	
	private String role_id;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;

	/**
	 * Created empty with the object and never replaced, so every call to getPrivInfo returns the
	 * same list that addPrivInfo and removePrivInfo change.
	 */
	private Vector privileges = new Vector();

	//constructor
	public RoleInfo()
	{
	}

	/**
	 * The privilege list is not a parameter; privileges are added afterward with addPrivInfo.
	 */
	public RoleInfo(
		String argRoleID,
		String argShortDesc,
		String argDescription,
		String argCreatedBy,
		String argCreatedDate,
		String argUpdatedBy,
		String argUpdatedDate)
	{
		role_id = argRoleID;
		short_desc = argShortDesc;
		description = argDescription;
		created_by = argCreatedBy;
		created_date = argCreatedDate;
		updated_by = argUpdatedBy;
		updated_date = argUpdatedDate;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface	
	/////////////////method
	public void setRoleID(String argRoleID)
	{
		role_id = argRoleID;
	}
	public String getRoleID()
	{
		return role_id;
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
	public void addPrivInfo(PrivilegeInfo argPrivInfo)
	{
		// Duplicates are kept, so adding the same PrivilegeInfo twice lists it twice.
		privileges.add(argPrivInfo);
	}
	public Vector getPrivInfo()
	{
		return privileges;
	}

	public void removePrivInfo()
	{
		privileges.removeAllElements();
	}
}
