/*
 * Serializable value object for one component privilege: component type, organisation type, role,
 * access and component IDs, three short descriptions, and created and updated audit fields. All
 * values are Strings, stored and returned as given with no checks. The short descriptions can only
 * be filled through setters.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;

public final class ComponentPrivInfo implements Serializable
{
	private String compTypeID;
	private String orgTypeID;	
	private String roleID;
	private String roleShDesc;
	private String accessID;
	private String accessShDesc;
	private String compID;
	private String compShDesc;
	private String created_by;
	/**
	 * Dates are kept as plain Strings, so no format is enforced.
	 */
	private String created_date;
	private String updated_by;
	private String updated_date;
	
        /**
         * Leaves every field null; callers fill the object through the setters.
         */
        public ComponentPrivInfo()
        {
        }

	/**
	 * 
	 * @param argCompTypeID - String
	 * @param argOrgTypeID - String
	 * @param argRoleID - String
	 * @param argAccessID - String
	 * @param argCompID - String
	 * @param argCreatedBy - String
	 * @param argCreatedDate - String
	 * @param argUpdatedBy - String
	 * @param argUpdatedDate - String
	 */
	public ComponentPrivInfo(String argCompTypeID, String argOrgTypeID, String argRoleID, String argAccessID, String argCompID, String argCreatedBy, String argCreatedDate,String argUpdatedBy,String argUpdatedDate)
	{
		// Only IDs and audit values are stored here. A caller that needs roleShDesc, accessShDesc
		// or compShDesc must set them afterwards.
		this.compTypeID = argCompTypeID;
		this.orgTypeID = argOrgTypeID;
		this.roleID = argRoleID;
		this.accessID = argAccessID;
		this.compID = argCompID;
		this.created_by = argCreatedBy;
		this.created_date = argCreatedDate; 
		this.updated_by = argUpdatedBy;
		this.updated_date = argUpdatedDate;
	}
	
	/**
	 * 
	 * @param argCompTypeID - Sting
	 */
	public void setCompTypeID(String argCompTypeID)
	{
		this.compTypeID = argCompTypeID;
	}
	
	public String getCompTypeID()
	{
		return this.compTypeID;
	}
	
	
	/**
	 * 
	 * @param argOrgTypeID - Sting
	 */
	public void setOrgTypeID(String argOrgTypeID)
	{
		this.orgTypeID = argOrgTypeID;
	}
	
	public String getOrgTypeID()
	{
		return this.orgTypeID;
	}
	
	
	/**
	 * 
	 * @param argRoleID - Sting
	 */
	public void setRoleID(String argRoleID)
	{
		this.roleID = argRoleID;
	}
	
	public String getRoleID()
	{
		return this.roleID;
	}
	
	
	
	/**
	 * 
	 * @param argRoleShDesc - Sting
	 */
	public void setRoleShDesc(String argRoleShDesc)
	{
		this.roleShDesc = argRoleShDesc;
	}
	
	public String getRoleShDesc()
	{
		return this.roleShDesc;
	}
	
	
	/**
	 * 
	 * @param argAccessID - Sting
	 */
	public void setAccessID(String argAccessID)
	{
		this.accessID = argAccessID;
	}
	
	public String getAccessID()
	{
		return this.accessID;
	}
	
	/**
	 * 
	 * @param argAccessShDesc - Sting
	 */
	public void setAccessShDesc(String argAccessShDesc)
	{
		this.accessShDesc = argAccessShDesc;
	}
	
	public String getAccessShDesc()
	{
		return this.accessShDesc;
	}
	
	
	/**
	 * 
	 * @param argCompID - Sting
	 */	
	public void setCompID(String argCompID)
	{
		this.compID = argCompID;
	}
	
	public String getCompID()
	{
		return this.compID;
	}
	
	/**
	 * 
	 * @param argCompShDesc - Sting
	 */
	public void setCompShDesc(String argCompShDesc)
	{
		this.compShDesc = argCompShDesc;
	}
	public String getCompShDesc()
	{
		return this.compShDesc;
	}
	
	/**
	 * 
	 * @param argCreatedBy - Sting
	 */
	public void setCreatedBy(String argCreatedBy)
	{
		this.created_by = argCreatedBy;
	}
	
	public String getCreatedBy()
	{
		return this.created_by;
	}
	
	
	/**
	 * 
	 * @param argCreatedDate - Sting
	 */
	public void setCreatedDate(String argCreatedDate)
	{
		this.created_date = argCreatedDate;
	}
	
	public String getCreatedDate()
	{
		return this.created_date;
	}
	
	
	/**
 	 * 
	 * @param argUpdatedBy - Sting
	 */
	public void setUpdatedBy(String argUpdatedBy)
	{
		this.updated_by = argUpdatedBy;
	}
	
	public String getUpdatedBy()
	{
		return this.updated_by;
	}
	
	
	/**
	 * 
	 * @param argUpdatedDate - Sting
	 */
	public void setUpdatedDate(String argUpdatedDate)
	{
		this.updated_date = argUpdatedDate;
	}
	
	public String getUpdatedDate()
	{
		return this.updated_date;
	}
	
}
