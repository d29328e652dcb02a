/*
 * Holds one privilege as eight strings: its id, a type, short and long descriptions, and who
 * created and last updated it and when. Each field has a plain getter and setter with no checks or
 * conversion, so dates stay whatever text the caller supplies and nulls pass through. The
 * no-argument constructor leaves every field null until its setter runs.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;

/////////////////////////////////////
/// This class represents a Privilege
/////////////////////////////////////
public final class PrivilegeInfo
implements Serializable
{
	//member variables
	
	private String priv_id;
	/**
	 * Type is free text here; nothing restricts it to a fixed set of values.
	 */
	private String type;
	private String short_desc;
	private String description;
	private String created_by;
	private String created_date;
	private String updated_by;
	private String updated_date;
	
	//constructor
	public PrivilegeInfo()
	{
	}

	/**
	 * The type comes second, right after the id and before the descriptions; all eight arguments
	 * are strings, so swapping two adjacent ones compiles silently and stores them under the wrong
	 * fields.
	 */
	public PrivilegeInfo(
		String argPrivID,
		String argType,
		String argShortDesc,
		String argDescription,
		String argCreatedBy,
		String argCreatedDate,
		String argUpdatedBy,
		String argUpdatedDate)
	{
		priv_id = argPrivID;
		type = argType;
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
	public void setPrivID(String argPrivID)
	{
		priv_id = argPrivID;
	}
	public String getPrivID()
	{
		return priv_id;
	}
	/////////////////method
	public void setType(String argType)
	{
		// Overwrites the type with no check against the id or the descriptions.
		type = argType;
	}
	public String getType()
	{
		return type;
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
}
