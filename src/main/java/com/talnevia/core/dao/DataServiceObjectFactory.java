/*
 * Creates the DataServiceObject implementation configured for a database name by looking up its
 * class name in the properties and instantiating it by reflection through a no-argument
 * constructor.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.util.logging.Level;

public  class DataServiceObjectFactory
{
	private static BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.core.dao.DataServiceObjectFactory");
	private DataServiceObjectFactory(){}

	public static DataServiceObject getDataServiceObject(String dbName) throws Exception
	{
		try
		{ 
			String daoClass="";
			if(dbName !=null && !"".equals(dbName))
			{
				daoClass=dbName.toUpperCase();
			}
			// For "mysql" the key is MYSQL_DAO_CLASS; a null or empty name gives _DAO_CLASS.
			// Lookup and instantiation failures are logged and rethrown wrapped.
			String dsoClassName = ResourcePropertyManager.get(daoClass+"_DAO_CLASS");
			return (DataServiceObject)Class.forName(dsoClassName).newInstance();
		}catch(Exception e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}
}
