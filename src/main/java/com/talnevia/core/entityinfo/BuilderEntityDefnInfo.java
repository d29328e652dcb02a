/*
 * Serializable holder for one HashMap of entity definition IDs, stored and returned by reference
 * with no checks.
 */
package com.talnevia.core.entityinfo;

import java.io.Serializable;
import java.util.HashMap;

public final class BuilderEntityDefnInfo implements Serializable
{
	private HashMap entyDefnIds;
	
	public BuilderEntityDefnInfo()
	{
	}
	
	/**
	 * 
	 * @param argEntyDefnIDs - HashMap
	 */
	public void setEntyDefnIDs_bldr(HashMap argEntyDefnIDs)
	{
		this.entyDefnIds = argEntyDefnIDs;
	}
	
	
	public HashMap getEntyDefnIDs_bldr()
	{
		return this.entyDefnIds;
	}
	
}
