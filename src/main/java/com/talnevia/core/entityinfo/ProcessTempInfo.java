/*
 * Holds one process template: its id, name, description, a data string and creation and
 * last-update stamps, all strings with no parsing or checks. The no-argument constructor leaves
 * every field null; the seven-argument one copies its arguments in declared order, and each
 * property then has one direct getter and setter.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;

/**
 * Package-private, so only code in com.talnevia.core.entityinfo can create or use it. All values,
 * dates included, are plain strings.
 */
class ProcessTempInfo
implements EntityInfo, Serializable
{
	private String tempID;
	private String name;
	/**
	 * decscription backs getDescription and setDescription and is filled from argDescription, so
	 * the property name and the field name differ.
	 */
	private String decscription;
	/**
	 * Stored verbatim; neither the constructor nor setData inspects its content.
	 */
	private String data;
	private String createdBy;
	private String createdDate;
	private String lastUpdated;
	

	ProcessTempInfo()
	{
	}

	/**
	 * argName comes before argDescription, and both precede argData; all seven are strings, so a
	 * positional mix-up still compiles.
	 */
	ProcessTempInfo(String argTempID,
		String argName,
		String argDescription,
		String argData,
		String argCreatedBy,
		String argCreatedDate,
		String argLastUpdated
	)
	{
		tempID = argTempID;
		name = argName;
		decscription = argDescription;
		data = argData;
		createdBy = argCreatedBy;
		createdDate = argCreatedDate;
		lastUpdated = argLastUpdated;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface
	/////////////////method getTempID()
	public String getTempID()
	{
		return tempID;
	}
	public void setTempID(String argTempID)
	{
		this.tempID = argTempID;
	}
	
	/////////////////method getName()
	public String getName()
	{
		return name;
	}
	public void setName(String argName)
	{
		this.name = argName;
	}
	
	/////////////////method getDescription()
	public String getDescription()
	{
		return decscription;
	}
	public void setDescription(String argDescription)
	{
		this.decscription = argDescription;
	}
	
	
	/////////////////method getData()
	public String getData()
	{
		return data;
	}
	public void setData(String argData)
	{
		this.data = argData;
	}
	
	
	/////////////////method getCreatedBy()
	public String getCreatedBy()
	{
		return createdBy;
	}
	public void setCreatedBy(String argCreatedBy)
	{
		this.createdBy = argCreatedBy;
	}

	/////////////////method getCreatedDate()
	public String getCreatedDate()
	{
		return createdDate;
	}
	public void setCreatedDate(String argCreatedDate)
	{
		this.createdDate = argCreatedDate;
	}

	/////////////////method getLastUpdated()
	public String getLastUpdated()
	{
		return lastUpdated;
	}
	public void setLastUpdated(String argLastUpdated)
	{
		this.lastUpdated = argLastUpdated;
	}
}
