/*
 * Holds one user's values as plain String properties, each with a getter and a setter that read or
 * write one field directly, with no checking, copying or conversion. The class is Serializable and
 * no field is transient, so every property, the password included, goes with the object when it is
 * serialized.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;

/////////////////////////////////////
/// This class represents a User (a row of M_EBPAC_USER)
/////////////////////////////////////
public final class UserInfo
implements Serializable
{
	/**
	 * Every field is null until its setter is called, and a setter stores whatever it is given,
	 * null or empty included.
	 */
	private String userID;
	private String shortDesc;
	private String name;
	private String emailID;
	private String password;
	private String createdBy;
	/**
	 * The created and updated dates are kept as Strings, so their format is whatever the caller
	 * sets; nothing here parses or compares them.
	 */
	private String createdDate;
	private String updatedBy;
	private String updatedDate;
	private String orgId;
	private String groupId;
	private String roleId;

	public String getUserID()
	{
		return userID;
	}

	public void setUserID(String argUserID)
	{
		userID = argUserID;
	}

	public String getShortDesc()
	{
		return shortDesc;
	}

	public void setShortDesc(String argShortDesc)
	{
		shortDesc = argShortDesc;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String argName)
	{
		name = argName;
	}

	public String getEmailID()
	{
		return emailID;
	}

	public void setEmailID(String argEmailID)
	{
		emailID = argEmailID;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String argPassword)
	{
		password = argPassword;
	}

	public String getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(String argCreatedBy)
	{
		createdBy = argCreatedBy;
	}

	public String getCreatedDate()
	{
		return createdDate;
	}

	public void setCreatedDate(String argCreatedDate)
	{
		createdDate = argCreatedDate;
	}

	public String getUpdatedBy()
	{
		return updatedBy;
	}

	public void setUpdatedBy(String argUpdatedBy)
	{
		updatedBy = argUpdatedBy;
	}

	public String getUpdatedDate()
	{
		return updatedDate;
	}

	public void setUpdatedDate(String argUpdatedDate)
	{
		updatedDate = argUpdatedDate;
	}

	public String getOrgId()
	{
		return orgId;
	}

	public void setOrgId(String argOrgId)
	{
		orgId = argOrgId;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public void setGroupId(String argGroupId)
	{
		groupId = argGroupId;
	}

	public String getRoleId()
	{
		return roleId;
	}

	public void setRoleId(String argRoleId)
	{
		roleId = argRoleId;
	}
}
