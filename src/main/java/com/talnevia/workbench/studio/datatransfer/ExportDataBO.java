/*
 * Builds SQL text for exporting builder entities and process template definitions, and runs a list
 * of statements as one batch against a remote database. Connections to local, imported and remote
 * targets are opened through DriverManager, using properties keyed by the upper-cased
 * Active-Database value. setParentDetails stores the project, module and builder ids that
 * getUpdateForEntity writes into each entity update, so it must run before those fragments are
 * built. exportBuilder passes a query list to addToRemoteDatabase, which commits the batch as a
 * unit or rolls it back on a batch failure.
 */
package com.talnevia.workbench.studio.datatransfer;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.BuilderInfo;
import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ExportDataBO
{

	/**
	 * projId, modId and bldrId are written by setParentDetails and read by getUpdateForEntity.
	 */
	private String projId, modId;
	private String bldrId, bldrTypeId;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.datatransfer.ExportDataBO");
	private String activeDB;

	/**
	 * Any failure reading or upper-casing the setting is logged and not thrown, leaving activeDB
	 * null. The connection methods then look up keys such as "null_DRIVER", because concatenating
	 * null yields the text null.
	 */
	public ExportDataBO()
	{
    	try
    	{
			activeDB = ResourcePropertyManager.get("Active-Database");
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
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));

		String localConnStr = ResourcePropertyManager.get(activeDB+"_LOCAL_CONN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_LOCAL");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_LOCAL");

		Connection localConn = null;
		if(usrName == null || "".equals(usrName) || password == null || "".equals(password))
			localConn = DriverManager.getConnection(localConnStr);
		else
			localConn = DriverManager.getConnection(localConnStr,usrName,password);
		return localConn;
	}

	/**
	 * Reads the _IMPORTED_CONN, _UID_IMPORTED and _PWD_IMPORTED keys under the same prefix; with
	 * an empty or null user name or password only the URL is passed to DriverManager.
	 */
	public Connection getImportConnection() throws Exception
	{
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));

		String importConnStr = ResourcePropertyManager.get(activeDB+"_IMPORTED_CONN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_IMPORTED");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_IMPORTED");

		Connection importConn = null;
		if(usrName == null || "".equals(usrName) || password == null || "".equals(password))
			importConn = DriverManager.getConnection(importConnStr);
		else
			importConn = DriverManager.getConnection(importConnStr,usrName,password);
		return importConn;
	}

	/**
	 * Opens a fresh connection on each call; addToRemoteDatabase closes it in its finally block.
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
    		try
    		{
    			if(stmt != null)
    				stmt.close();
    		}
    		finally
    		{
    			// The connection close runs in finally, so a failing stmt.close still releases the
    			// connection; null is accepted for either argument.
    			if(conn != null)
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
    		// The failure is rethrown unchecked so callers see it without a throws clause;
    		// rollback, by contrast, only logs.
    		throw new RuntimeException(sqlEx);
    	}
   	}

   	public void rollback(Connection conn)
   	{
   		try
   		{
   			// A null connection is skipped, so this can run on error paths before a connection
   			// exists.
   			if(conn != null)
    			conn.rollback();
   		}
   		catch(SQLException sqlEx)
    	{
    		sqlEx.printStackTrace();
    		bpmsLogger.logSevere(sqlEx.getMessage());
    	}
   	}


	/**
	 * Overwrites the ids on each call; getUpdateForEntity writes them as single-quoted literals.
	 */
	public void setParentDetails(String projId,String modId,String bldrId)
	{
		this.projId = projId;
		this.modId = modId;
		this.bldrId = bldrId;
	}

	public void exportBuilder(BuilderInfo info)throws Exception
	{
		// The list is handed to addToRemoteDatabase, which opens a connection only when the list
		// holds at least one entry.
		ArrayList qryList = new ArrayList();
		addToRemoteDatabase(qryList);
	}


	private String getUpdateForEntity(BuilderEntityInfo builEtyInfo)
	{
		// Produces only the SET part of an UPDATE: column = value pairs joined by commas. Each
		// value goes through validateVal, so text is single-quoted and a null field becomes the
		// bare word null. Example: a short description abc and a null updated date give SHORT_DESC
		// = 'abc', ... UPDATED_DATE = null.
		String updateStr = " SHORT_DESC = "+validateVal(builEtyInfo.getShortDesc()) + ','+
							   " DESCRIPTION = "+validateVal(builEtyInfo.getDescription()) + ',' +
							   " CREATED_BY = "+validateVal(builEtyInfo.getCreatedBy()) + ',' +
							   " CREATED_DATE = "+validateVal(builEtyInfo.getCreatedDate()) + ',' +
							   " UPDATED_BY = "+validateVal(builEtyInfo.getUpdatedBy()) + ',' +
							   " UPDATED_DATE = "+validateVal(builEtyInfo.getUpdatedDate()) + ',' +
							   " ENTITY_ID = " +validateVal(builEtyInfo.getEntityID())+ ',' +
							   " PROJECT_ID = " +validateVal(projId)	+ ',' +
							   " MODULE_ID = " +validateVal(modId) + ',' +
							   " BUILDER_ID = " +validateVal(bldrId) + ',' +
							   " BUILDER_TYPE_ID = " +validateVal(bldrTypeId) ;

		return updateStr;
	}
	private String validateVal(String arg)
	{
		String val = null;

		// Returning null lets string concatenation insert the text null, which SQL reads as NULL
		// rather than as the string 'null'.
		if(arg!=null)
			val = '\'' + arg + '\'';

		return val;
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
	/**
     * <code>getColumnsForProcessTempDefn</code> method returns the collection of columns required for
     * insert into process definition tables.
     */
	private String getColumnsForProcessTempDefn()
	{
		// Thirteen columns, in the order getValuesForProcessTempDefn emits its values.
		String columnNames = "ENTY_DEF_ID, ENTITY_ID, DATA, EFFECTIVE_FROM,EFFECTIVE_TO,CREATED_BY, CREATED_DATE,UPDATED_DATE,ACTIVE,MANUAL,CALLED,DESCRIPTION, NAME";
		return columnNames;
	}
	private String getValuesForProcessTempDefn(EntityDefnInfo entityDefnInfo)throws Exception
	{
		try
		{
			boolean active1 = entityDefnInfo.getActive();
			boolean manual1 = entityDefnInfo.getManual();
			boolean called1 = entityDefnInfo.getCalled();

			char active;
			char manual;
			char called;

			// Each boolean is stored as a single character, 'Y' for true and 'N' for false.
			if(active1)
				active='Y';
			else
				active='N';

			if(manual1)
				manual = 'Y';
			else
				manual ='N';

			if(called1)
				called = 'Y';
			else
				called ='N';

			// dates arrive as dd/mm/yyyy and are written as yyyy-mm-dd
			final String effFrom = entityDefnInfo.getEffectiveFrom();
			// Each date needs at least three '/'-separated parts. With fewer, nextToken throws
			// NoSuchElementException, which the catch below rethrows; any extra parts are ignored.
			StringTokenizer eff_From = new StringTokenizer(effFrom, "/");
			String days = eff_From.nextToken();
			String month = eff_From.nextToken();
			String year = eff_From.nextToken();
			String final_effFrom = year + '-' + month + '-' + days;
			final String effTo = entityDefnInfo.getEffectiveTo();
			StringTokenizer eff_To = new StringTokenizer(effTo, "/");
			String days1 = eff_To.nextToken();
			String month1 = eff_To.nextToken();
			String year1 = eff_To.nextToken();
			String final_effTo = year1 + '-' + month1 + '-' + days1;

			// A non-numeric template definition id fails here with NumberFormatException before
			// any SQL text is built; the parsed number is then written unquoted.
			int proTempDefnID = Integer.parseInt(entityDefnInfo.getTempDefnID());

			// Values follow the 13-column order of getColumnsForProcessTempDefn. The entity id
			// goes in unquoted, text fields are single-quoted, and CURDATE() lets the database
			// fill both CREATED_DATE and UPDATED_DATE. A null text field appears as the quoted
			// word 'null'.
			final String temp = proTempDefnID +""+','+  entityDefnInfo.getTempID()+','+
							  	'\''+  entityDefnInfo.getData()+'\''+','+'\''+final_effFrom+'\''+','+
							  	'\''+final_effTo+'\''+','+
							   	'\''+  entityDefnInfo.getCreatedBy()+'\''+','+
							   	"CURDATE(), "  +
								 "CURDATE(), " +
							   	'\''+active+'\''+','+'\''+manual+'\''+','+'\''+called+'\''+','+
							   	'\''+ entityDefnInfo.getDescription() +'\''+','+'\''+entityDefnInfo.getName()+'\'' ;

			return temp;
		}
		catch(Exception ex)
		{
			// Rethrows the exception unchanged, so a tokenizer or parse failure reaches the caller
			// as it was raised.
			throw ex;
		}
	}

	private String getUpdateForProcessTempDefn(EntityDefnInfo entityDefnInfo)
	{
		// Builds the SET part of an UPDATE for a template definition. ACTIVE, MANUAL and CALLED
		// receive the quoted Java boolean text 'true' or 'false', and the effective dates are
		// quoted as received.
		String updateStr ="ENTY_DEF_ID = "+validateVal(entityDefnInfo.getTempDefnID())+" , "+"ENTITY_ID = "+validateVal(entityDefnInfo.getTempID())+" , "+"DATA = "+
							validateVal(entityDefnInfo.getData())+" , "+"EFFECTIVE_FROM = "+validateVal(entityDefnInfo.getEffectiveFrom())+" , "+
							"EFFECTIVE_TO = "+validateVal(entityDefnInfo.getEffectiveTo())+" , "+"CREATED_BY = "+validateVal(entityDefnInfo.getCreatedBy())+" , "+
							"CREATED_DATE = "+validateVal(entityDefnInfo.getCreatedDate())+" , "+"UPDATED_DATE = "+validateVal(entityDefnInfo.getLastUpdated())+" , "+
							"ACTIVE = " +"'"+entityDefnInfo.getActive()+"' , "+"MANUAL = " +"'"+entityDefnInfo.getManual()+"' , "+"CALLED = "
							+"'"+entityDefnInfo.getCalled()+"' , "+"DESCRIPTION = " +validateVal(entityDefnInfo.getDescription())+", "+"NAME = "+validateVal(entityDefnInfo.getName());

		return updateStr;
	}


	private void addToRemoteDatabase(ArrayList qryList) throws Exception
	{
		// A null or empty list returns at once without opening a connection.
		if((qryList != null)&&(qryList.size()>0))
		{
			Object[] qryArray = qryList.toArray();
			Connection conn = getRemoteConnection();
			// Auto-commit is turned off so the whole batch commits or rolls back together.
			conn.setAutoCommit(false);
			Statement state = conn.createStatement();

			for(int i=0;i<qryArray.length;i++)
				state.addBatch(String.valueOf(qryArray[i]));

			try
			{
				state.executeBatch();
				conn.commit();
			}
			catch(BatchUpdateException be)
			{
				be.printStackTrace();
				// Only a BatchUpdateException triggers a rollback before it is rethrown. Other
				// SQLExceptions from executeBatch or commit pass straight to finally, which closes
				// the statement and the connection.
				conn.rollback();
				throw be;
			}
			finally
			{
				state.close();
				conn.close();
			}
		}
	}

}
