/*
 * Holds one reroute rule: its id, an organisation id, the from and to values as strings, an int
 * type and an effective period as java.util.Date objects. It is not Serializable, and the
 * no-argument constructor leaves the references null and the type at zero.
 */
package com.talnevia.core.entityinfo;

import java.util.Date;

/**
 * Package-private, so only code in com.talnevia.core.entityinfo can create it.
 */
class RerouteInfo
	implements EntityInfo
	{
	private String rerouteID;
	private String orgID;
	private String rerouteFrom;
	private String rerouteTo;
	/**
	 * Both Dates are stored and returned by reference, and Date is mutable, so changing a Date
	 * after passing it in or getting it out also changes this rule's period.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;
	private int type;

	RerouteInfo()
	{
	}

	/**
	 * The int type is the fifth argument, ahead of the two dates, even though it is the last field
	 * declared.
	 */
	RerouteInfo(String argRerouteID,
		String argOrgID,
		String argRerouteFrom,
		String argRerouteTo,
		int argType,
		Date argEffectiveFrom,
		Date argEffectiveTo)
	{
		rerouteID = argRerouteID;
		orgID = argOrgID;
		rerouteFrom = argRerouteFrom;
		rerouteTo = argRerouteTo;
		type = argType;
		effectiveFrom = argEffectiveFrom;
		effectiveTo = argEffectiveTo;
	}

	//////////////////////////////////////
	//////////////////////////////////////
	//////////////////////////////////////
	/////// public interface
	/////////////////method getRerouteID()
	public String getRerouteID()
	{
		return rerouteID;
	}
	public void setRerouteID(String argRerouteID)
	{
		this.rerouteID = argRerouteID;
	}
	
	/////////////////method getOrgID()
	public String getOrgID()
	{
		return orgID;
	}
	public void setOrgID(String argOrgID)
	{
		this.orgID = argOrgID;
	}
	

	/////////////////method getRerouteFrom()
	public String getRerouteFrom()
	{
		return rerouteFrom;
	}
	public void setRerouteFrom(String argRerouteFrom)
	{
		this.rerouteFrom = argRerouteFrom;
	}
	
	/////////////////method getRerouteTo()
	public String getRerouteTo()
	{
		return rerouteTo;
	}
	public void setRerouteTo(String argRerouteTo)
	{
		this.rerouteTo = argRerouteTo;
	}
	

	/////////////////method getEffectiveFrom()
	public Date getEffectiveFrom()
	{
		return effectiveFrom;
	}
	public void setEffectiveFrom(Date argEffectiveFrom)
	{
		this.effectiveFrom = argEffectiveFrom;
	}
	
	public Date getEffectiveTo()
	{
		return effectiveTo;
	}
	public void setEffectiveTo(Date argEffectiveTo)
	{
		effectiveTo = argEffectiveTo;
	}
	
	/**
	 * Any int is accepted; no range or set of values is checked here.
	 */
	public int getType()
	{
		return type;
	}
	public void setType(int argType)
	{
		type = argType;
	}
	}
