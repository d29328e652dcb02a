package com.peldetia.platform.util;

import java.io.Serializable;

/**
 * One field of a CCB record: its name, java type name, length (as text) and value.
 */
public class CCBAttributesDAO implements Serializable
{
	private String dataName;
	private String dataType;
	private String dataLength;
	private String dataValue;

	public String getDataName()
	{
		return dataName;
	}

	public void setDataName(String dataName)
	{
		this.dataName = dataName;
	}

	public String getDataType()
	{
		return dataType;
	}

	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	public String getDataLength()
	{
		return dataLength;
	}

	public void setDataLength(String dataLength)
	{
		this.dataLength = dataLength;
	}

	public String getDataValue()
	{
		return dataValue;
	}

	public void setDataValue(String dataValue)
	{
		this.dataValue = dataValue;
	}
}
