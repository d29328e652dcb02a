package com.talnevia.core.entityinfo;

import java.io.Serializable;

/**
 * Serializable definition record marked with EntityInfo. Everything is a string except the three
 * boolean flags.
 */
public class EntityDefnInfo implements EntityInfo,Serializable
{
	private String tempDefnID;
	private String tempID;
	private String data;
	/**
	 * Effective dates are plain strings, with no format check and no ordering check between from
	 * and to.
	 */
	private String effectiveFrom;
	private String effectiveTo;
	private String createdBy;
	private String createdDate;
	private String lastUpdated;
	private boolean active;
	private boolean manual;
	private boolean called;
	private String desc;
	private String name;
	private String roleid;
	
	/**
	 * Leaves every string null and active, manual and called false.
	 */
	public EntityDefnInfo()
	{
	}

	/**
	 * 
	 * @param argTempDefnID - String
	 * @param argTempID - String
	 * @param argData - String
	 * @param argEffectiveFrom - String
	 * @param argEffectiveTo - String
	 * @param argCreatedBy - String
	 * @param argCreatedDate - String
	 * @param argLastUpdated - String
	 * @param argActive - boolean
	 * @param argManual - boolean
	 * @param argCalled - boolean
	 * @param argDesc - String
	 * @param argName - String
	 */
	public EntityDefnInfo(String argTempDefnID,String argTempID,String argData,String  argEffectiveFrom,String argEffectiveTo,String argCreatedBy,String argCreatedDate,String argLastUpdated,boolean argActive,boolean argManual,boolean argCalled,String argDesc,String argName)
	{
		this.tempDefnID = argTempDefnID;
		this.tempID = argTempID;
		this.data = argData;
		this.effectiveFrom = argEffectiveFrom;
		this.effectiveTo = argEffectiveTo;
		this.createdBy = argCreatedBy;
		this.createdDate = argCreatedDate;
		this.lastUpdated = argLastUpdated;
		this.active = argActive;
		this.manual = argManual;
		this.called = argCalled;
		this.desc = argDesc;
		this.name = argName;
	}
	/**
	 * 
	 * @param argTempDefnID - String
	 */
	public void setTempDefnID(String argTempDefnID)
	{
		this.tempDefnID = argTempDefnID;
	}
	public String getTempDefnID()
	{
		return this.tempDefnID;
	}
	
	/**
	 * 
	 * @param argTempID - String
	 */
	public void setTempID(String argTempID)
	{
		this.tempID = argTempID;
	}
	
	
	public String getTempID()
	{
		return this.tempID;
	}
	
	/**
	 * 
	 * @param argData - String
	 */
	public void setData(String argData)
	{
		this.data = argData;
	}
	public String getData()
	{
		return this.data;
	}
	
	/**
	 * 
	 * @param argEffectiveFrom - String
	 */
	public void setEffectiveFrom(String argEffectiveFrom)
	{
		this.effectiveFrom = argEffectiveFrom;
	}
	public String getEffectiveFrom()
	{
		return this.effectiveFrom;
	}
	
	/**
	 * 
	 * @param argEffectiveTo - String
	 */
	public void setEffectiveTo(String argEffectiveTo)
	{
		this.effectiveTo = argEffectiveTo;
	}
	
	public String getEffectiveTo()
	{
		return this.effectiveTo;
	}
	
	/**
	 * 
	 * @param argCreatedBy - String
	 */
	public void setCreatedBy(String argCreatedBy)
	{
		this.createdBy = argCreatedBy;
	}
	
	public String getCreatedBy()
	{
		return this.createdBy;
	}
	
	/**
	 * 
	 * @param argCreatedDate - String
	 */
	public void setCreatedDate(String argCreatedDate)
	{
		this.createdDate = argCreatedDate;
	}
	
	public String getCreatedDate()
	{
		return this.createdDate;
	}
	
	/**
 	 * 
	 * @param argLastUpdated - String
	 */
	
	public void setLastUpdated(String argLastUpdated)
	{
		this.lastUpdated = argLastUpdated;
	}
	
	public String getLastUpdated()
	{
		return this.lastUpdated;
	}
	
	
	/**
	 * 
	 * @param argActive - boolean
	 */
	public void setActive(boolean argActive)
	{
		this.active = argActive;
	}
	public boolean getActive()
	{
		return this.active;
	}
	
	/**
	 * 
	 * @param argManual - boolean
	 */
	public void setManual(boolean argManual)
	{
		this.manual = argManual;
	}
	public boolean getManual()
	{
		return this.manual;
	}
	
	/**
	 * 
	 * @param argCalled -  boolean
	 */
	public void setCalled(boolean argCalled)
	{
		this.called = argCalled;
	}
	public boolean getCalled()
	{
		return this.called;
	}
	
	/**
	 * 
	 * @param argDesc - String
	 */
	public void setDescription(String argDesc)
	{
		this.desc = argDesc;
	}
	public String getDescription()
	{
		return this.desc;
	}
	
	/**
	 * 
	 * @param argName - Stirng
	 */
	public void setName(String argName)
	{
		this.name = argName;
	}
	public String getName()
	{
		return this.name;
	}
	public void setRoleID(String roleid){
		this.roleid=roleid;
	}
	public String getRoleID(){
		return this.roleid;
	}
}
