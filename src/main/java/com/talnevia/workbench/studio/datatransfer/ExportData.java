/*
 * Exposes export operations and forwards the work to an ExportDataBO created in the constructor.
 * Parent ids given to setParentDetails are passed on to the BO, and exportBuilderData hands a
 * BuilderInfo to it. The class also opens JDBC connections itself, taking the driver, URL and
 * credentials from properties whose keys start with the upper-cased Active-Database value. It
 * offers cleanup, commit and rollback helpers for connections a caller holds.
 */
package com.talnevia.workbench.studio.datatransfer;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class ExportData
{

	Connection localConn;
	private Connection remoteConn;
	private Statement stmt;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.datatransfer.ExportData");
	private ExportDataBO exportDataBO;
	private String activeDB;


	/**
	 * A failure creating the BO or reading the setting is logged and not thrown, leaving
	 * exportDataBO or activeDB null.
	 */
	public ExportData()
	{
    	try
    	{       
    		exportDataBO = new ExportDataBO();
    		activeDB = ResourcePropertyManager.get("Active-Database");
			// Upper-casing fixes the property prefix whatever case the setting uses; a setting of
			// db1 makes the keys read DB1_DRIVER, DB1_LOCAL_CONN and so on.
			activeDB = activeDB.toUpperCase();    		
    	}
    	catch(Exception ee)
    	{
    		ee.printStackTrace();
    		bpmsLogger.logSevere(ee.getMessage());
    	}
	}
	
	public Connection getLocalConnection() throws Exception 
	{		
		// Loading the driver class by name lets a JDBC driver register itself with DriverManager
		// before the connection is requested.
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));

		String localConnStr = ResourcePropertyManager.get(activeDB+"_LOCAL_CONN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_LOCAL");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_LOCAL");
				
		Connection localConn = null;
		// When either the user name or the password is null or empty, the connection is requested
		// with the URL alone; otherwise both credentials are passed.
		if(usrName == null || "".equals(usrName) || password == null || "".equals(password))
			localConn = DriverManager.getConnection(localConnStr);
		else
			localConn = DriverManager.getConnection(localConnStr,usrName,password);
		return localConn;
	}

	/**
	 * Same lookup as getLocalConnection but with the _REMOTE_CONN_GEN, _UID_REMOTE_GEN and
	 * _PWD_REMOTE_GEN keys; each call opens a new connection for the caller to close.
	 */
	private Connection getRemoteConnection() throws Exception {
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));

		String remoteConnStr = ResourcePropertyManager.get(activeDB+"_REMOTE_CONN_GEN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_REMOTE_GEN");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_REMOTE_GEN");

		Connection remoteConn = null;
		if(usrName == null || "".equals(usrName) || password == null || "".equals(password))
			 remoteConn = DriverManager.getConnection(remoteConnStr);
		else
			remoteConn = DriverManager.getConnection(remoteConnStr,usrName,password);

		return remoteConn;
	}
	
	
	public void cleanup(Connection conn, Statement stmt)
    {
    	try 
    	{    		
    		// The statement is closed first and the connection in finally, so the connection is
    		// closed even if closing the statement throws. conn must be non-null here, and any
    		// SQLException is logged rather than passed on.
    		try
    		{
    			if(stmt != null)
    				stmt.close();
    		}
    		finally
    		{
    			conn.close();
    		}
    	}
    	catch(SQLException sqlEx) 
    	{
    		sqlEx.printStackTrace();
    		bpmsLogger.logSevere(sqlEx.getMessage());
    	}
    }
	
	public void commit(Connection conn) 
   	{
   		try
   		{   			
   			conn.commit();    			
   		}
   		catch(SQLException sqlEx) 
    	{
    		sqlEx.printStackTrace();
    		bpmsLogger.logSevere(sqlEx.getMessage());
    		// A failed commit is rethrown unchecked, so callers need no throws clause yet still
    		// see the failure; rollback only logs.
    		throw new RuntimeException(sqlEx);
    	}
   	}	
   	
   	public void rollback(Connection conn) 
   	{
   		try
   		{   			
   			// A null connection is ignored, so rollback can be called from error paths where no
   			// connection was opened.
   			if(conn != null)
    			conn.rollback();    						
   		}
   		catch(SQLException sqlEx) 
    	{
    		sqlEx.printStackTrace();
    		bpmsLogger.logSevere(sqlEx.getMessage());
    	}
   	}
	
	
	public void setParentDetails(String projId,String modId,String bldrId)
	{		
		exportDataBO.setParentDetails(projId,modId,bldrId);
	}


	public void exportBuilderData(BuilderInfo info)throws Exception
	{
		exportDataBO.exportBuilder(info);
	}

    /**
     * <code>getColumnsForProj</code> method returns the collection of columns required for
     * insert into Project tables.     
     */
     private String getColumnsForProj()
     {
     	// Five columns. The module, builder and entity lists below add MODULE_ID, then
     	// BUILDER_TYPE_ID and BUILDER_ID, then a leading ENTITY_ID, giving 6, 8 and 9 columns.
     	String columnNames = "PROJECT_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;	
     }
    /**
     * <code>getColumnsForMod</code> method returns the collection of columns required for
     * insert into Module tables.     
     */
	private String getColumnsForMod()
	{
		String columnNames = "PROJECT_ID,MODULE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;	
	}
	/**
     * <code>getColumnsForBuilder</code> method returns the collection of columns required for
     * insert into Builder tables.     
     */
	private String getColumnsForBuilder()
	{
		String columnNames = "PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;	
	}
	/**
     * <code>getColumnsForEntity</code> method returns the collection of columns required for
     * insert into Entity tables.     
     */
	private String getColumnsForEntity()
	{
		String columnNames = "ENTITY_ID,PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;	
	}

	
}
