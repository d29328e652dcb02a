/*
 * Builds SQL text and JDBC connections for copying project, module, builder, entity and
 * process-template-definition records into an import database. The constructor reads the active
 * database name, and that name prefixes every property key the three connection factories look up.
 * Column-list helpers pair with update or value helpers that build SQL fragments by joining
 * strings, quoting values in single quotes as they are. The parent ids and user id held in fields
 * feed the entity update and import-user values. addToImportDatabase runs a list of finished
 * statements as one batch in a transaction.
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
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class ImportDataBO {
    /**
     * Set by setParentDetails, setUserId and importAll. Read later by getUpdateForEntity (project,
     * module) and getValuesForImportUser (builder, user).
     */
    private String projId,modId,bldrId,bldrTypeId,userId;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.datatransfer.ImportDataBO");
	/**
	 * Upper-cased name used as the prefix of property keys, so a value of ab gives keys such as
	 * AB_DRIVER. It stays null if the lookup fails.
	 */
	private String activeDB;
	
	public ImportDataBO(){
		try {
			// Failures here are logged, not thrown, so the object is still built and any error
			// shows up later when a connection is opened.
			activeDB = ResourcePropertyManager.get("Active-Database");
			activeDB = activeDB.toUpperCase();
		} catch (Exception ee) {
			ee.printStackTrace();
			bpmsLogger.logSevere(ee.getMessage());
		}
		
	}
	/**
	 * Loads the driver class and opens a connection from the prefixed _LOCAL_CONN, _UID_LOCAL and
	 * _PWD_LOCAL properties.
	 */
	public Connection getLocalConnection() throws Exception{
		Connection localConn;
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));
		String localConnStr = ResourcePropertyManager.get(activeDB+"_LOCAL_CONN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_LOCAL");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_LOCAL");
		// Credentials are passed only when both user name and password are non-null and non-empty.
		// Otherwise the URL alone must carry any login.
		if(usrName !=null && ! "".equals(usrName) && password!=null && !"".equals(password)){
			localConn = DriverManager.getConnection(localConnStr, usrName, password);
		} else {
			localConn = DriverManager.getConnection(localConnStr);
		}
		return localConn;
	}
	
	/**
	 * Works like getLocalConnection but reads the _IMPORTED property set. This connection receives
	 * the batched statements.
	 */
	private Connection getImportConnection() throws Exception{
		Connection importConn;
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));
		String importConnStr = ResourcePropertyManager.get(activeDB+"_IMPORTED_CONN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_IMPORTED");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_IMPORTED");
		if(usrName !=null && ! "".equals(usrName) && password!=null && !"".equals(password)){
			importConn = DriverManager.getConnection(importConnStr, usrName, password);
		} else {
			importConn = DriverManager.getConnection(importConnStr);
		}
		return importConn;
	}
	
	/**
	 * Works like getLocalConnection but reads the _REMOTE_CONN_GEN, _UID_REMOTE_GEN and
	 * _PWD_REMOTE_GEN properties.
	 */
	private Connection getRemoteConnection() throws Exception{
		Connection remoteConn;
		Class.forName(ResourcePropertyManager.get(activeDB+"_DRIVER"));
		String remoteConnStr = ResourcePropertyManager.get(activeDB+"_REMOTE_CONN_GEN");
		String usrName = ResourcePropertyManager.get(activeDB+"_UID_REMOTE_GEN");
		String password = ResourcePropertyManager.get(activeDB+"_PWD_REMOTE_GEN");
		if(usrName !=null && ! "".equals(usrName) && password!=null && !"".equals(password)){
			remoteConn = DriverManager.getConnection(remoteConnStr, usrName, password);
		} else {
			remoteConn = DriverManager.getConnection(remoteConnStr);
		}
		return remoteConn;
	}
	
	private void cleanup(Connection conn,Statement stmt){
		try{
			// The inner finally closes the connection even when closing the statement throws.
			// Either SQLException is logged and not passed to the caller.
			try{
				if(stmt!=null)
					stmt.close();
			}finally{
				if(conn!=null)
					conn.close();
			}
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage());
		}
	}
	
	/**
	 * Wraps a failed commit in a RuntimeException so callers see the failure without declaring
	 * SQLException.
	 */
	public void commit(Connection conn){
		try{
			conn.commit();
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage());
			throw new RuntimeException(sqlEx);
		}
	}
	
	/**
	 * Unlike commit, a failed rollback is only logged and the caller carries on.
	 */
	public void rollback(Connection conn){
		try{
			conn.rollback();
		}catch(SQLException sqlEx){
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage());
		}
	}
	
	/**
	 * Must be called before getUpdateForEntity. Otherwise PROJECT_ID and MODULE_ID are written as
	 * SQL NULL.
	 */
	public void setParentDetails(String projId, String modId, String bldrId){
		this.projId = projId;
		this.modId = modId;
		this.bldrId = bldrId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void importAll(BuilderInfo info) throws Exception{
		ArrayList qryList = new ArrayList();
		
		// Overwrites any builder id given to setParentDetails, which changes the BUILDER_ID that
		// getValuesForImportUser emits.
		this.bldrId = info.getBuilderID();
		this.bldrTypeId = info.getBuilderTypeID();
		
	}
	
	private String getColumnsForProj(){
		String columnNames = " PROJECT_ID,SHORT_DESC,DESCRIPTION ";
		return columnNames;
	}
	
	/**
	 * Assumes the result set columns follow getColumnsForProj, so index 1 is the id and is left
	 * out of the SET clause.
	 */
	private String getUpdateForProj(ResultSet result) throws Exception {
		String updateStr = " SHORT_DESC = '"+result.getString(2)+"',"
							+ " DESCRIPTION = '"+result.getString(3)+'\'';
		return updateStr;
	}
	
	private String getColumnsForModule(){
		String columnNames = " MODULE_ID,SHORT_DESC,DESCRIPTION, PROJECT_ID ";
		return columnNames;
	}
	
	/**
	 * Reads columns 2 and 3 in the order of getColumnsForModule and skips MODULE_ID and
	 * PROJECT_ID.
	 */
	private String getUpdateForModule(ResultSet result) throws Exception{
		String updateStr = " SHORT_DESC = '"+result.getString(2)+"'," 
							+" DESCRIPTION = '"+result.getString(3)+'\'';
		return updateStr;
	}
	
	
	private String getColumnsForBuilder(){
		String columnNames = " BUILDER_ID,SHORT_DESC,BUILDER_TYPE_ID,DESCRIPTION, PROJECT_ID, MODULE_ID ";
		return columnNames;
	}
	
	/**
	 * Indexes 2, 3 and 4 map to SHORT_DESC, BUILDER_TYPE_ID and DESCRIPTION in
	 * getColumnsForBuilder order.
	 */
	private String getUpdateForBuilder(ResultSet result) throws Exception{
		String updateStr = " SHORT_DESC = '"+result.getString(2)+"',"
						   +" BUILDER_TYPE_ID = '"+result.getString(3)+"',"
						   +" DESCRIPTION = '"+result.getString(4)+'\'';
		return updateStr;
	}
	
	/**
	 * Each value goes through validateVal, so a null getter result is joined as the bare word
	 * null, which SQL reads as NULL.
	 */
	private String getUpdateForEntity(BuilderEntityInfo builEtyInfo){
		String updateStr = " SHORT_DESC = "+validateVal(builEtyInfo.getShortDesc())+','
							+ " DESCRIPTION = "+validateVal(builEtyInfo.getDescription())+','
							+ " CREATED_BY = "+validateVal(builEtyInfo.getCreatedBy())+','
							+ " CREATED_DATE = "+validateVal(builEtyInfo.getCreatedDate())+','
							+ " UPDATED_BY = "+validateVal(builEtyInfo.getUpdatedBy())+','
							+ " UPDATED_DATE = "+validateVal(builEtyInfo.getUpdatedDate())+','
							+ " ENTITY_ID = "+validateVal(builEtyInfo.getEntityID())+','
							+ " PROJECT_ID = "+validateVal(this.projId)+','
							+ " MODULE_ID = "+validateVal(this.modId)+','
							+ " BUILDER_ID = "+validateVal(builEtyInfo.getParentBuilderID())+','
							+ " BUILDER_TYPE_ID = "+validateVal(builEtyInfo.getParentBuilderTypeID());
		return updateStr;
	}
	
	/**
	 * For example, abc becomes 'abc'. A null argument returns null, and string joining then turns
	 * it into the text null.
	 */
	private String validateVal(String arg){
		String val = "";
		if(arg != null){
		val = arg;
		val = '\''+val+'\'';
		}else{
			val = null;
		}
		return val;
	}
	
	/**
	 * Lists nine columns, but getUpdateForEntity also sets UPDATED_BY and UPDATED_DATE.
	 */
	private String getColumnsForEntity(){
		String columnNames = "ENTITY_ID,PROJECT_ID,MODULE_ID,BUILDER_TYPE_ID,BUILDER_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}
	
	
	private String getColumnsForProcessTempDefn(){
		String columnNames = "ENTY_DEF_ID, ENTITY_ID, DATA, EFFECTIVE_FROM,EFFECTIVE_TO,CREATED_BY, CREATED_DATE,UPDATED_DATE,ACTIVE,MANUAL,CALLED,DESCRIPTION, NAME";
		return columnNames;
	}
	/**
	 * The three flags are booleans joined inside quotes, giving 'true' or 'false'.
	 * getValuesForProcessTempDefn writes Y or N for the same flags.
	 */
	private String getUpdateForProcessTempDefn(EntityDefnInfo entityDefnInfo){
		String updateStr = "ENTY_DEF_ID = "+validateVal(entityDefnInfo.getTempDefnID())+" , "
							+"ENTITY_ID = "+validateVal(entityDefnInfo.getTempID())+" , "
							+"DATA = "+validateVal(entityDefnInfo.getData())+" , "
							+"EFFECTIVE_FROM = "+validateVal(entityDefnInfo.getEffectiveFrom())+" , "
							+"EFFECTIVE_TO = "+validateVal(entityDefnInfo.getEffectiveTo())+" , "
							+"CREATED_BY = "+validateVal(entityDefnInfo.getCreatedBy())+" , "
							+"CREATED_DATE = "+validateVal(entityDefnInfo.getCreatedDate())+" , "
							+"UPDATED_DATE = "+validateVal(entityDefnInfo.getLastUpdated())+" , "
							+"ACTIVE = '"+entityDefnInfo.getActive()+"' , "
							+"MANUAL = '"+entityDefnInfo.getManual()+"' , "
							+"CALLED = '"+entityDefnInfo.getCalled()+"' , "
							+"DESCRIPTION = "+validateVal(entityDefnInfo.getDescription())+", "
							+"NAME = "+validateVal(entityDefnInfo.getName());
		return updateStr;
	}
	
	/**
	 * Values follow the thirteen-column order of getColumnsForProcessTempDefn, and CREATED_DATE
	 * and UPDATED_DATE both take CURDATE().
	 */
	private String getValuesForProcessTempDefn(EntityDefnInfo entityDefnInfo) throws Exception{
		boolean active = entityDefnInfo.getActive();
		boolean manual = entityDefnInfo.getManual();
		boolean called = entityDefnInfo.getCalled();
		char _active;
		char _manual;
		char _called;
		
		// Maps each flag to a single Y or N character.
		if(active)
			_active = 'Y';
		else 
			_active = 'N';
		if(manual)
			_manual = 'Y';
		else
			_manual = 'N';
		if(called)
			_called = 'Y';
		else
			_called = 'N';
			
			
		    // dates arrive as day/month/year and are stored as year-month-day
		    String effFrom = entityDefnInfo.getEffectiveFrom();
			// Needs at least three slash-separated parts: fewer throws NoSuchElementException, a
			// null date throws NullPointerException, and extra parts are ignored.
			StringTokenizer eff_From = new StringTokenizer(effFrom,"/");
			String days = eff_From.nextToken();
			String month = eff_From.nextToken();
			String year = eff_From.nextToken();
			String final_effFrom = year+'-'+month+'-'+days;
			
			String effTo = entityDefnInfo.getEffectiveTo();
			StringTokenizer eff_To = new StringTokenizer(effTo,"/");
			String days1 = eff_To.nextToken();
			String month1 = eff_To.nextToken();
			String year1 = eff_To.nextToken();
			String final_effTo = year1+'-'+month1+'-'+days1;
			
		try{
			String temp = "";
			// The id is parsed as an int, so a non-numeric id throws NumberFormatException, which
			// the catch below rethrows as is.
			int proTempDefnID = Integer.parseInt(entityDefnInfo.getTempDefnID());
			// The id and template id are left unquoted while the text fields are quoted.
			temp = temp + proTempDefnID+','+entityDefnInfo.getTempID()
				    +','+'\''+entityDefnInfo.getData()+'\''+','+'\''+final_effFrom+'\''+','+'\''+final_effTo+'\''
					+','+'\''+entityDefnInfo.getCreatedBy()+'\''+','+"CURDATE(), "+"CURDATE(), "+'\''+_active+'\''
					+','+'\''+_manual+'\''+','+'\''+_called+'\''+','+'\''+entityDefnInfo.getDescription()+'\''+','+'\''+entityDefnInfo.getName()+'\'';
			
				
		return temp;
		}
	catch(Exception ex){
		throw ex;
	}
		
	}
	
	/**
	 * Gives two columns that match the two unquoted values from getValuesForImportUser.
	 */
	private String getColumsForImportUser() {
		String colNames = " BUILDER_ID,  USER_ID";
		return colNames;
	}
	
	private String getValuesForImportUser() {
		String colValues = this.bldrId + ',' + this.userId;
		return colValues;
	}
	
	/**
	 * A null or empty list does nothing and opens no connection.
	 */
	private void addToImportDatabase(ArrayList qryList)throws Exception{
		if(qryList != null && qryList.size() > 0){
		Object[] qryArray = qryList.toArray();
	    Connection conn1 = getImportConnection();
		Connection conn2 = getRemoteConnection();

		// Turning off auto-commit on both connections lets the whole batch commit or roll back
		// together.
		conn1.setAutoCommit(false);
		conn2.setAutoCommit(false);
		
		Statement state1 = conn1.createStatement();
		Statement state2 = conn2.createStatement();
		
		// String.valueOf turns a null entry into the statement text null.
		for(int i=0;i<qryArray.length;i++){
			state1.addBatch(String.valueOf(qryArray[i]));
		}
		try{
			state1.executeBatch();
			conn1.commit();
			conn2.commit();
		}catch(BatchUpdateException be){
			be.printStackTrace();
			conn1.rollback();
			conn2.rollback();
			throw be;
		}finally{
			state1.close();
			state2.close();
			conn1.close();
			conn2.close();
		}
		}
	}
	

}
