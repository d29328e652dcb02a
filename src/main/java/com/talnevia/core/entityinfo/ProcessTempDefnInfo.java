/*
 * Holds one template definition: its own id and the id of its template, a data string, an
 * effective-from and effective-to pair, creation and update stamps, a description and a name, all
 * as strings, plus three flags named active, manual and called. Every getter and setter reads or
 * writes one field directly, and the boolean getters use the get prefix rather than is. The
 * no-argument constructor leaves the strings null and the flags false.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;

/**
 * The class and its constructors are package-private, so only code in com.talnevia.core.entityinfo can
 * create or name it. The effective period is plain strings, with no parsing and no check that
 * effectiveFrom precedes effectiveTo.
 */
class ProcessTempDefnInfo
implements EntityInfo, Serializable
{
	private String tempDefnID;
	private String tempID;
	/**
	 * Kept as an opaque string; this class never parses or inspects it.
	 */
	private String data;
	private String effectiveFrom;
	private String effectiveTo;
	private String createdBy;
	private String createdDate;
	private String lastUpdated;
	/**
	 * The three flags default to false and change only through the constructor or their setters;
	 * nothing in this class ties them to each other or to the effective dates.
	 */
	private boolean active;
	private boolean manual;
	private boolean called;
	private String desc;
	private String name;


	ProcessTempDefnInfo()
	{
	}

	/**
	 * Thirteen positional arguments, ten strings and three booleans; the booleans sit after
	 * argLastUpdated and argDesc comes before argName, so adjacent strings can be swapped without
	 * a compile error.
	 */
	ProcessTempDefnInfo(String argTempDefnID,
		String argTempID,
		String argData,
		String argEffectiveFrom,
		String argEffectiveTo,
		String argCreatedBy,
		String argCreatedDate,
		String argLastUpdated,
		boolean argActive,
		boolean argManual,
		boolean argCalled,
		String argDesc,
		String argName
		)
	{
		tempDefnID = argTempDefnID;
		tempID = argTempID;
		data = argData;
		effectiveFrom = argEffectiveFrom;
		effectiveTo = argEffectiveTo;
		createdBy = argCreatedBy;
		createdDate = argCreatedDate;
		lastUpdated = argLastUpdated;
		active = argActive;
		manual = argManual;
		called = argCalled ;
		desc = argDesc;
		name = argName;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface
	/////////////////method getTempDefnID()
	public String getTempDefnID()
	{
		return tempDefnID;
	}
	public void setTempDefnID(String argTempDefnID)
	{
		this.tempDefnID = argTempDefnID;
	}
	
	/////////////////method getTempID()
	public String getTempID()
	{
		return tempID;
	}
	public void setTempID(String argTempID)
	{
		this.tempID = argTempID;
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
	
	
	/////////////////method getEffectiveFrom()
	public String getEffectiveFrom()
	{
		return effectiveFrom;
	}
	public void setEffectiveFrom(String argEffectiveFrom)
	{
		this.effectiveFrom = argEffectiveFrom;
	}
	
	
	/////////////////method getEffectiveTo()
	public String getEffectiveTo()
	{
		return effectiveTo;
	}
	public void setEffectiveTo(String argEffectiveTo)
	{
		this.effectiveTo = argEffectiveTo;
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

	/////////////////method getActive()
	public boolean getActive()
	{
		return active;
	}
	public void setActive(boolean argActive)
	{
		this.active = argActive;
	}

	/////////////////method getManual()
	public boolean getManual()
	{
		return manual;
	}
	public void setManual(boolean argManual)
	{
		manual = argManual;
	}

	/////////////////method getCalled()
	public boolean getCalled()
	{
		return called;
	}
	public void setCalled(boolean argCalled)
	{
		called = argCalled;
	}

	/////////////////method getDescription()
	public String getDescription()
	{
		// The description property is stored in the field desc, so getDescription and
		// setDescription are its only accessors.
		return desc;
	}
	public void setDescription(String argDesc)
	{
		desc = argDesc;
	}

	/////////////////method getName()
	public String getName()
	{
		return name;
	}
	public void setName(String argName)
	{
		name = argName;
	}
}
