/*
 * Reads, inserts, updates and deletes rows of the privilege table over JDBC, building each SQL
 * statement as a string. Each public operation opens a connection through getConnection with
 * auto-commit off, creates a statement, keeps both in instance fields, runs its SQL, commits, and
 * closes both in cleanup from its finally block. getRowValues runs queries on the statement field,
 * so a statement must already be open when it is called. addPriv and setPrivInfo store the record
 * in privInfo so the SQL builders can read it. Failures are logged and returned as false or as the
 * results gathered so far.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.exception.PrivAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PrivAdminDAOImpl_sql
							extends SecurityDataServiceObject implements PrivAdminDAO
{
	EBPACLogWriter logWriter = EBPACLogWriter.getInstance();
	/**
	 * stmt and conn are shared by every operation and by getRowValues; they hold whatever the last
	 * operation opened.
	 */
	Statement stmt ;
	Connection conn ;
	/**
	 * outer is the row list built by the latest getRowValues call, each element a Vector of one
	 * row's column values; mdata and rs belong to that same call.
	 */
	Vector outer;
ResultSetMetaData mdata;
ResultSet rs;

	private PrivilegeInfo privInfo;				//current privilege being updated..
	
	/**
	 * Returns every privilege keyed by SHORT_DESC, with columns read by their SELECT position,
	 * index 0 PRIV_ID through 5 UPDATED_BY. If two rows share a SHORT_DESC, the later one replaces
	 * the earlier. On failure the map filled so far is returned.
	 */
	public Hashtable getPrivInfo() throws PrivAdminException	{
		Hashtable privObj = new Hashtable();
		
		
		try	{
			conn = getConnection();
				stmt  = conn.createStatement();
				String sql = "SELECT PRIV_ID ," +
						" SHORT_DESC , " +
						"DESCRIPTION , " +
						"TYPE ," +
						"CREATED_BY ,"+
						"UPDATED_BY " +
						 "FROM M_EBPAC_PRIVILEGES";
             Vector v = new Vector();
			System.out.println("the query is"+sql);
		// Runs on the statement created just above, because getRowValues uses the stmt field.
		v=getRowValues(sql);
		int count=v.size();
         for(int i=0;i<count;i++){
		String shortDesc = ((Vector)v.elementAt(i)).elementAt(1).toString();

		PrivilegeInfo privilegeInfo=new PrivilegeInfo();
			Object val =((Vector)v.elementAt(i)).elementAt(0);
			if(val != null)
				privilegeInfo.setPrivID(val.toString());

			val = ((Vector)v.elementAt(i)).elementAt(1);
			if(val != null)
				privilegeInfo.setShortDesc(val.toString());

			val = ((Vector)v.elementAt(i)).elementAt(2);
			if(val != null)
				privilegeInfo.setDescription(val.toString());

			val = ((Vector)v.elementAt(i)).elementAt(3);
			if(val != null)
				privilegeInfo.setType(val.toString());

			val = ((Vector)v.elementAt(i)).elementAt(4);
			if(val != null)
				privilegeInfo.setCreatedBy(val.toString());

			val = ((Vector)v.elementAt(i)).elementAt(5);
			if(val != null)
				privilegeInfo.setUpdatedBy(val.toString());

			
			privObj.put(shortDesc, privilegeInfo);

		
        }
		} catch(SQLException sqlEx)	{

			
			logWriter.log(sqlEx.getMessage(),0);

			/* roll back to avoid dirty writes in database */
			rollback();
			sqlEx.printStackTrace();
			
			return privObj;
		}	catch(Exception ex){

			
			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			return privObj;
		}
		finally {
			// Runs even when a catch block returns, so the statement and connection are closed on
			// every path.
			cleanup(conn, stmt);
		}
		return privObj;
	}//end of getPrivInfo
	/**
	 * Discards uncommitted work on the conn field; this matters because getConnection turns
	 * auto-commit off. A failed rollback is only logged.
	 */
	public void rollback() throws PrivAdminException{
		try {
			if(conn != null){
				conn.rollback();
			}
		} catch (SQLException sqlEx) {

			logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}

	}
	/**
	 * Closes the statement, then the connection; a SQLException from either is logged and not
	 * rethrown.
	 */
	public void cleanup(Connection conn, Statement stmt)
										throws PrivAdminException{
		try {
			if(stmt != null){
				stmt.close();
			}
			if(conn != null){
				conn.close();
			}
		} catch (SQLException sqlEx) {

			logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}
	}

	/**
	 * privInfo is assigned first because building the VALUES list reads it. This method returns
	 * false when the privilege could not be saved.
	 */
	public boolean addPriv(PrivilegeInfo argPrivInfo) throws PrivAdminException{
		
		try {
			privInfo = argPrivInfo;		
			conn = getConnection();
			stmt  = conn.createStatement();
			// getColumnsForPriv names eight columns and getValuesForPriv yields eight values in
			// the same positions, so both lists must change together.
			String sql_o= " INSERT INTO M_EBPAC_PRIVILEGES  (" +
								getColumnsForPriv() +  ") VALUES (" +
								getValuesForPriv() +  ")";
			
			System.out.println("Insert query for privilege is..."+sql_o);
			stmt.executeUpdate(sql_o);
			
			// With auto-commit off, the insert only becomes permanent here.
			commit();
			
		} catch(SQLException sqlEx)	{

			logWriter.log(sqlEx.getMessage(),0);
			/* roll back to avoid dirty writes in database */
			rollback();
			sqlEx.printStackTrace();
			return false;
		}	catch(Exception ex){
			// Reached, for example, by a NumberFormatException from getValuesForPriv; the
			// SQLException path instead keeps privInfo, including the PRIV_ID that getMaxPrivID
			// wrote into it.
			privInfo = null;

			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			return false;
		}
		finally	{
			cleanup(conn, stmt);
		}
		return true;						// added successfully
		
	}//end of addPriv
	
	/**
	 * Must run before cleanup closes conn. A failure is wrapped in a RuntimeException, which each
	 * caller's catch(Exception) turns into a false result.
	 */
	public void commit() throws PrivAdminException {
			try {
				conn.commit();
			} catch(SQLException sqlEx) {

				logWriter.log(sqlEx.getMessage(),0);
				sqlEx.printStackTrace();
				sqlEx.printStackTrace();
				throw new RuntimeException(sqlEx);
			}
		}
	/**
	 * Builds the VALUES list from privInfo, with a new id from getMaxPrivID, curdate() for both
	 * dates and TYPE fixed to 'C'. For example, id 7, short description Can't edit, description
	 * Edit, creator 3 and updater 3 give 7,'Can''t edit','Edit',3,curdate(),3,curdate(),'C'. A
	 * non-numeric creator or updater rethrows NumberFormatException; any other failure is logged
	 * and an empty string is returned.
	 */
	public String getValuesForPriv() throws PrivAdminException{
		int privID = 0;
		String columnValues = "";
		
		try {
		privID = getMaxPrivID();
		

		columnValues =	  "" +
				privID + "," +
				"'" + escapeSql(privInfo.getShortDesc())+"'" + "," +
				"'" + escapeSql(privInfo.getDescription())+"'" + "," +
				Integer.parseInt(privInfo.getCreatedBy()) + "," +
				"curdate()," +
				Integer.parseInt(privInfo.getUpdatedBy()) + "," +
				"curdate()," +
				"'C'";
		} catch (Exception ex) {

			logWriter.log(ex.getMessage(),0);

			ex.printStackTrace();
			if (ex instanceof NumberFormatException)
				throw (NumberFormatException) ex;
		}
		return columnValues;
	}
	/**
	 * Chooses the next id: 1 when the table is empty, otherwise MAX(PRIV_ID)+1, so ids 2, 5 and 9
	 * give 10. It also writes that id into privInfo, so privInfo must be set first. On failure it
	 * returns the value reached so far, which is 0 if the count query fails.
	 */
	public int getMaxPrivID() throws PrivAdminException{
		Vector rows = null;
		Vector inner = null;
		int privID = 0;
		try {
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_PRIVILEGES";
			rows = getRowValues(sql_o);
			inner = (Vector)rows.elementAt(0);
			privID = Integer.parseInt(inner.elementAt(0).toString());
			if(privID == 0)		
				privID = 1;
			else {
				String sql_o1 = "SELECT MAX(PRIV_ID) FROM M_EBPAC_PRIVILEGES";
				rows = getRowValues(sql_o1);
				inner = (Vector)rows.elementAt(0);
				privID = Integer.parseInt(inner.elementAt(0).toString())+1;
			} 
			privInfo.setPrivID(String.valueOf(privID));
		} catch(Exception ex){

			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}
		return privID;
	}

 
 /**
  * Copies each row into a Vector of its column values in select order; JDBC columns are 1-based,
  * hence the loop starts at 1. A SQLException is wrapped in a RuntimeException. Any other
  * exception is logged, and outer is returned as last set, which may come from an earlier call or
  * be null.
  */
 public Vector getRowValues(String query) throws PrivAdminException{
	 
	   
    
	try{
		rs = stmt.executeQuery(query);
		  
		  mdata = rs.getMetaData();
		 
		   int colcount = mdata.getColumnCount();
		   
		   outer = new Vector();
		   while(rs.next()){
		   Vector inner = new Vector();
			for(int i=1; i<=colcount; i++){
				 
				inner.add(rs.getObject(i));
		   			    
			}	    	  
			outer.add(inner);
	    } 

    }catch(SQLException sqlEx) {
		

		logWriter.log(sqlEx.getMessage(),0);
		sqlEx.printStackTrace();
		throw new RuntimeException(sqlEx);
	} 
	catch(Exception ex) {			
		logWriter.log(ex.getMessage(),0);
		
		ex.printStackTrace();
	}
	return outer;
	 
	}//end of getRowValues
	public String getColumnsForPriv(){
		String columnNames = "PRIV_ID," +
							 "SHORT_DESC," +
							 "DESCRIPTION," +
							 "CREATED_BY," +
							 "CREATED_DATE," +
							 "UPDATED_BY," +
							 "UPDATED_DATE," +
							 "TYPE" ;
		return columnNames; 
	}
	
	public boolean setPrivInfo(PrivilegeInfo argPrivInfo) throws PrivAdminException{
		
		
		boolean isPriv_set = false;
		try {
			conn = getConnection();
			stmt  = conn.createStatement();
			// Must be set before getUpdateStrForPriv runs, because that method reads privInfo.
			privInfo = argPrivInfo;		
			// A non-numeric id throws NumberFormatException, which the generic catch turns into
			// false without a rollback.
			int privID = Integer.parseInt(privInfo.getPrivID());
			
			String sql_o = " UPDATE M_EBPAC_PRIVILEGES SET " + 
									getUpdateStrForPriv() +
									" WHERE PRIV_ID=" + privID;		
			stmt.executeUpdate(sql_o);
			commit();
			isPriv_set = true;
		}catch(SQLException sqlEx)	{

			logWriter.log(sqlEx.getMessage(),0);
			/* roll back to avoid dirty writes in database */
			rollback();
			sqlEx.printStackTrace();
			
			return isPriv_set;
		}	catch(Exception ex){
			ex.printStackTrace();
			return isPriv_set;
		}
		finally	{
			
			cleanup(conn, stmt);
		}
		return isPriv_set;	
			
	}
	/**
	 * Builds the SET clause. Each field is written when it is non-empty; otherwise it is set to an
	 * empty string, so a blank field clears the column instead of keeping it. For example, Admin,
	 * an empty description, updater 4 and type R give SHORT_DESC = 'Admin',DESCRIPTION =
	 * '',UPDATED_BY = 4,TYPE = 'R',UPDATED_DATE = curdate() .
	 */
	private String getUpdateStrForPriv(){
		String shortDesc = privInfo.getShortDesc();
		String description = privInfo.getDescription();
		String updatedBy = privInfo.getUpdatedBy();
		String type = privInfo.getType();
		
		String temp = "";
		if((shortDesc != null) && !(shortDesc.equals(""))){
			temp += "SHORT_DESC = '" + escapeSql(shortDesc) + "'" + ",";
		}else{
			temp += "SHORT_DESC = '',";
		}
		if((description != null) && !(description.equals(""))){
			temp += "DESCRIPTION = '" + escapeSql(description) + "'" + ",";
		}else{
			temp += "DESCRIPTION = '',";
		}
		if((updatedBy != null) && !(updatedBy.equals(""))){
			temp += "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
		}else{
			temp += "UPDATED_BY = '',";
		}
		if((type != null) && !(type.equals(""))){
			temp += "TYPE = '" + escapeSql(type) + "',";
		}else{
			temp += "TYPE = '',";
		}

		temp += "UPDATED_DATE = curdate() ";
		return temp;
	
	}//end of getUpdateStrForPriv

	/* doubles single quotes so the value stays inside its SQL string literal */
	private static String escapeSql(String value){
		// A null value passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns true after the commit even when no row had that id, because the update count is not
	 * checked.
	 */
	public boolean deletePriv(int argPrivID) throws PrivAdminException{
		
		
		boolean isPriv_del = false;
		try {
			conn = getConnection();
			stmt  = conn.createStatement();
			String sql_o = " DELETE FROM M_EBPAC_PRIVILEGES WHERE PRIV_ID = " +  
									argPrivID;		
			
			stmt.executeUpdate(sql_o);
			commit();
			isPriv_del = true;
			
		} catch(SQLException sqlEx)	{

			logWriter.log(sqlEx.getMessage(),0);
			/* roll back to avoid dirty writes in database */
			rollback();
			sqlEx.printStackTrace();
			
			return isPriv_del;
		}	catch(Exception ex){

			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			
			return isPriv_del;
		}
		finally	{
			
			cleanup(conn, stmt);
		}
		return isPriv_del;		
			
	}//end of deletePriv
	
/**
 * Returns the default-privileges rows as column-value Vectors in table column order. If anything
 * fails, it returns the empty Vector created here.
 */
public Vector getPrivileges() throws PrivAdminException{		
		Vector rows = new Vector();
		String short_desc = "";
		try {
			conn = getConnection();
			stmt  = conn.createStatement();
			String sql_o = "SELECT * FROM M_EBPAC_DEFAULTPRIVILEGES";	
            
			rows = getRowValues(sql_o);
			 System.out.println("the query is"+rows);
		} catch(SQLException sqlEx)	{

			logWriter.log(sqlEx.getMessage(),0);
			/* roll back to avoid dirty writes in database */
			rollback();
			sqlEx.printStackTrace();
			
			return rows;
		}	catch(Exception ex){

			logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			
			return rows;
		}
		finally	{
			
			cleanup(conn, stmt);
		}
		return rows;
	}//end of getPrivileges
	

	/**
	 * Opens a new connection on each call and stores it in conn. In DISTRIBUTED mode, compared
	 * case-insensitively, the URL and credentials come from properties suffixed with the
	 * INVOKED_BUILDER value; any other mode uses the local properties.
	 */
	public Connection getConnection() throws SQLException, ClassNotFoundException, IOException {

		 String   mode=getDatabaseMode();
		 String driver =  ResourcePropertyManager.get("SQL_DRIVER");
		 String calledFor =  ResourcePropertyManager.get("INVOKED_BUILDER");

		 // Loading the driver class lets DriverManager find the driver.
		 if(mode.equalsIgnoreCase("DISTRIBUTED")){
		  Class.forName(driver);
		   String remoteConn =  ResourcePropertyManager.get("SQL_REMOTE_CONN_"+calledFor);
		   String usrName =  ResourcePropertyManager.get("SQL_UID_REMOTE_"+calledFor);
		   String password =  ResourcePropertyManager.get("SQL_PWD_REMOTE_"+calledFor);
		   // Credentials are passed only when both the user name and the password are non-empty.
		   if(usrName!=null && !usrName.equals("") && password!=null && !password.equals(""))
		    conn =  DriverManager.getConnection(remoteConn,usrName,password);
		   else
		    conn =  DriverManager.getConnection(remoteConn);
		   // Auto-commit is turned off, so callers must call commit or rollback.
		   conn.setAutoCommit(false);
		  }else{
		   Class.forName(driver);
		   String localConn =  ResourcePropertyManager.get("SQL_LOCAL_CONN");
		   String usrName =  ResourcePropertyManager.get("SQL_UID_LOCAL");
		   String password =  ResourcePropertyManager.get("SQL_PWD_LOCAL");
		   if(usrName!=null && !usrName.equals("") && password!=null && !password.equals(""))
		    conn = DriverManager.getConnection(localConn,usrName,password);
		   else
		    conn = DriverManager.getConnection(localConn);
		   conn.setAutoCommit(false);
		  }

	return conn;
	}//end of getConnection()

	 public String getDatabaseMode(){
	  return databaseMode;
	 }

}//end of class PrivAdminDAOImpl_sql
