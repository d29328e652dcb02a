/*
 * Declares admin operations over groups, users, roles, properties, state names and applications.
 * Reads return CachedRowSet results, writes take an AdminInfo, and two checks return booleans. No
 * method declares a checked exception.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.util.AdminInfo;

import sun.jdbc.rowset.CachedRowSet;

public interface PBAdminDAO
{
	public CachedRowSet getGroupList();
	
	public CachedRowSet getXMLGroupList();

	public void setXmlGroupList(AdminInfo adminInfo) ;	
		

	public CachedRowSet getProperties();
	
	public CachedRowSet getUsersList(String appCode);
	
	public void setProperties(AdminInfo adminInfo);
	
	public void createGroup(AdminInfo adminInfo);
	
	public CachedRowSet getUsersList();

	public CachedRowSet getRolesList();
	
	public boolean checkGroup(AdminInfo adminInfo);
	
	public void updateGroup(AdminInfo adminInfo);
	
	public boolean isTemplateGrouped(String templateDefinitionName);
	
	public CachedRowSet getStateNames();

    public CachedRowSet getApplicationList();
	
	/**
	 * Takes query text from the caller instead of naming a fixed operation.
	 */
	public CachedRowSet getReport(String query);

}
