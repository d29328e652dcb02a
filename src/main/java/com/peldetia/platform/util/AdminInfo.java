package com.peldetia.platform.util;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Process-builder administration settings sent from the admin screen to the PBAdmin DAOs: bean
 * pool sizes, shrink period, the entity-group mapping (group id to a Vector of XML names) and
 * the group and flag values the DAOs read.
 */
public class AdminInfo implements Serializable
{
	private int maxBean;
	private int minBean;
	private int shrinkPeriod;
	private Hashtable xmlGroupList;
	private String groupName;
	private String groupDescription;
	private int groupID;
	private int debugFlag;
	private boolean stepperFlag;

	public int getMaxBean()
	{
		return maxBean;
	}

	public void setMaxBean(int maxBean)
	{
		this.maxBean = maxBean;
	}

	public int getMinBean()
	{
		return minBean;
	}

	public void setMinBean(int minBean)
	{
		this.minBean = minBean;
	}

	public int getShrinkPeriod()
	{
		return shrinkPeriod;
	}

	public void setShrinkPeriod(int shrinkPeriod)
	{
		this.shrinkPeriod = shrinkPeriod;
	}

	public Hashtable getXmlGroupList()
	{
		return xmlGroupList;
	}

	public void setXmlGroupList(Hashtable xmlGroupList)
	{
		this.xmlGroupList = xmlGroupList;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public String getGroupDescription()
	{
		return groupDescription;
	}

	public void setGroupDescription(String groupDescription)
	{
		this.groupDescription = groupDescription;
	}

	public int getGroupID()
	{
		return groupID;
	}

	public void setGroupID(int groupID)
	{
		this.groupID = groupID;
	}

	public int getDebugFlag()
	{
		return debugFlag;
	}

	public void setDebugFlag(int debugFlag)
	{
		this.debugFlag = debugFlag;
	}

	public boolean getStepperFlag()
	{
		return stepperFlag;
	}

	public void setStepperFlag(boolean stepperFlag)
	{
		this.stepperFlag = stepperFlag;
	}
}
