/*
 * Reads and writes work-list, user, organisation, role and reassignment rows in a relational
 * database reached through a DataSource that the constructor looks up by JNDI name. Most public
 * methods open a connection with getConnection, which also stores it in the shared conn field.
 * They then run one or more statements and close the statement and connection through cleanup in a
 * finally block. Results come back as a Vector of row Vectors, built by getRowValues or readRows,
 * or as a CachedRowSet that is filled before the connection closes and read after it. Because conn
 * and stmt are instance fields that every call overwrites, calls on one instance must not overlap.
 * Failures are logged and rethrown as WorkListException, or as the unchecked BPMSRuntimeException
 * in the due-time and forwarding methods.
 */
package com.talnevia.core.dao;

import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.WorkListException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.workflow.service.CommonUseBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import sun.jdbc.rowset.CachedRowSet;

/**
 * bpmsLogger, which every catch block uses, is not declared here and comes from the
 * DataServiceObject base class.
 */
public class WorkListDAOImpl_sql extends com.peldetia.platform.coreservice.db.DataServiceObject implements WorkListDAO
{
	/**
	 * Always the connection most recently opened by getConnection; getRowValues runs its query on
	 * this field, so it only works after the caller has opened a connection.
	 */
	Connection conn;
	String dbname ;
	/**
	 * The statement or prepared statement created last, which cleanup closes; getRowValues
	 * replaces it, so its value changes even during a single public call.
	 */
	Statement stmt;
	/**
	 * Set by getRowValues to its current result set and its metadata; the query helpers that
	 * return a CachedRowSet use local result sets instead.
	 */
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	CommonUseBean WLLG = new CommonUseBean();
	String userid="";

	/**
	 * Constructor for WorkListDAOImpl_sql
	 * @exception NamingException  
	 */
	public WorkListDAOImpl_sql() throws NamingException{
		// The JNDI name of the DataSource is read from resource properties under the key
		// "sqlserver".
		this.dbname=ResourcePropertyManager.get("sqlserver");
		// Construct DataSource
		InitialContext ic= new InitialContext();
		// A failed lookup throws NamingException out of the constructor, so no instance exists
		// without a DataSource.
		ds = (javax.sql.DataSource)ic.lookup (dbname);
	}

	/**
	 * @param query
	 * @return Vector
	 * @exception WorkListException 
	 */
	public Vector getRowValues(String query) throws WorkListException
	{
		// Copies each row into a Vector of column values in select order, at 0-based positions
		// although JDBC columns start at 1. For example, two columns and three rows give three
		// inner Vectors of two elements each. No rows give an empty outer Vector, never null.
		try 
		{
			Vector outer = new Vector();
			Vector inner;
			int i,colcount;
			// Closes any statement the caller created and makes a new one on conn, so afterwards
			// the stmt field points at this statement, and the caller's cleanup closes that one.
			if(stmt!=null) stmt.close();
			stmt=conn.createStatement();
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			colcount=mdata.getColumnCount();
			while(rs.next())
			{
				inner=new Vector();
				for(i=1;i<=colcount;i++)
				{
					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			}
			return outer;
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
	}

	/**
	 * Returns the argValue column of the first row ordered by argCode. With no matching row,
	 * elementAt(0) throws and the caller gets a WorkListException; a NULL value fails the same way
	 * at toString.
	 */
	public String getNameForUserID(String argTableName,String argCode,String argValue,String whereClause) throws WorkListException {
		// Table name, column names and the where clause are placed into the SQL text exactly as
		// given, so callers must pass valid SQL fragments.
		String queryString = "Select " + argCode + ',' + argValue + " from " + argTableName + " where " + whereClause + " order by " + argCode;
		Vector outer;
		Vector inner;
		String userName = "";
		try{			
			conn = getConnection();
			// This statement is closed by getRowValues and replaced before any query runs.
			stmt=conn.createStatement();
			outer=getRowValues(queryString);
			inner=(Vector)(outer.elementAt(0));
			userName=inner.elementAt(1).toString();
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			// Closes the connection and statement even when the lookup threw.
			cleanup(conn,stmt);
		}//end finally
		return userName;
	}


	/**
	 * Returns "OK" when the user exists and the password matches, "PASS" when the user exists but
	 * the password does not, and "USER" when no such user exists.
	 */
	public String validateUserAndPass(String argUserName,String argPassword) throws WorkListException {
		// Parsed outside the try block, so a non-numeric user id raises NumberFormatException
		// directly instead of WorkListException.
		String query = "select * from M_EBPAC_USER where USER_ID="+Integer.parseInt(argUserName);
		Vector outer;
		String value="";
		try{
			conn = getConnection();
			stmt=conn.createStatement();
			outer=getRowValues(query);
			// The first query only checks that the user id exists, which separates the "USER"
			// result from the "PASS" result.
			if(outer.size()>0){
				// the password is bound as a parameter, not concatenated into the SQL
				PreparedStatement pstmt = conn.prepareStatement("select * from M_EBPAC_USER where USER_ID=? and PASSWORD=?");
				pstmt.setInt(1, Integer.parseInt(argUserName));
				pstmt.setString(2, argPassword);
				// A match means the prepared query returned at least one row; the row's content is
				// not read.
				boolean found = pstmt.executeQuery().next();
				pstmt.close();
				if(found){
					value = "OK";
				}
				else{
					value = "PASS";
				}
			}
			else{
				value = "USER";
			}			
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return value;
	}

	//For Validating user with the Organisation
	public String validateUserAndOrg(String argUserName,String argOrgID) throws WorkListException {


		Vector outer;
		String value1="";
		try{
			conn = getConnection();
			stmt=conn.createStatement();
			String query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID="+Integer.parseInt(argUserName) +" and ORG_ID="+Integer.parseInt(argOrgID);
			outer=getRowValues(query);
			if(outer.size()>0){
				value1 = "OK";
			}			
			else{
				value1 = "Error";
			}			 
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return value1;
	}//end of function validateUserAndOrg


	/**
	 * Lists tasks assigned to the user personally (IS_ROLE 'N'), newest STARTED first, with each
	 * row in the column order of getColumnsForTask.
	 */
	public Vector getUserTasks(String userID) throws WorkListException {
		Vector rows=null;
		Vector innerVal;
		String startDate;
		int i;
		String sql_o;
		
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT "+getColumnsForTask()+" FROM T_PB_ASSIGNMENT T,"+
			"M_EBPAC_USER WFU WHERE T.ASSIGNEE= "+Integer.parseInt(userID) +" AND "+
			"T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE ='N' order by (STARTED) desc";
			rows = getRowValues(sql_o);
			// Replaces the STARTED value at index 3 with its string form so callers receive text.
			// A NULL STARTED makes toString throw, and the caller gets a WorkListException.
			for(i=0;i<rows.size();i++){
				innerVal=(Vector)rows.elementAt(i);
				startDate = innerVal.elementAt(3).toString();
				innerVal.setElementAt(startDate,3);
				rows.setElementAt(innerVal,i);
			}
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return rows;
	}

	/**
	 * The order here fixes the row indexes that callers read: 0 ASSIGNMENT_ID, 1 ENTITY_ID, 2
	 * ENTY_DEF_ID, 3 STARTED, 4 INSTANCE_ID, 5 REQXML_NAME.
	 */
	public String getColumnsForTask() 
	{
		String temp = "T.ASSIGNMENT_ID,T.ENTITY_ID,T.ENTY_DEF_ID,T.STARTED, T.INSTANCE_ID, T.REQXML_NAME";
		return temp;
	}

	/* For Navigation Panel
	 * returns the Role list for the current user
	 */

	public Vector getRolesForUser(String userID) throws WorkListException 
	{
		// Each row holds [GROUP_ID, DESCRIPTION] for one group the user belongs to.
		Vector outer = null;
		String sql_o;
		
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT UR.GROUP_ID,R.DESCRIPTION FROM "+
			"T_EBPAC_GRPUSER_DEF UR,M_EBPAC_GRP R WHERE USER_ID = "+Integer.parseInt(userID)+" AND UR.GROUP_ID = R.GROUP_ID";
			outer = getRowValues(sql_o);
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return outer;
	}

	/* For Navigation Panel
	 * returns the tasks of the given role for the current user
	 */

	public Vector getRoleTasks(String roleID,String userID) throws WorkListException {
		// Returns tasks assigned to the role (IS_ROLE 'Y'). The join requires the user to be a
		// member of that group, so a non-member gets an empty Vector. Rows are not sorted.
		Vector rows=null;
		Vector innerVal;
		String startDate;
		int i;
		String sql_o;
		
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = "SELECT "+getColumnsForTask()+" FROM T_PB_ASSIGNMENT T,"+
			"T_EBPAC_GRPUSER_DEF UR WHERE T.ASSIGNEE= "+Integer.parseInt(roleID)+" AND "+
			"T.ASSIGNEE=UR.GROUP_ID AND UR.USER_ID = "+Integer.parseInt(userID) +" AND T.IS_ROLE ='Y'";
			rows = getRowValues(sql_o);

			// Converts STARTED at index 3 to a String, as getUserTasks does.
			for(i=0;i<rows.size();i++){
				innerVal=(Vector)rows.elementAt(i);
				startDate = innerVal.elementAt(3).toString();
				innerVal.setElementAt(startDate,3);
				rows.setElementAt(innerVal,i);
			}
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return rows;
	}


	/**
	 * Returns the description of the first matching organisation row; an unknown id leaves no row,
	 * and elementAt(0) throws, giving a WorkListException.
	 */
	public String getOrgDescription(String vecOrgID) throws WorkListException {
		String orgDesc = "";
		Vector inner;
		Vector outer;
		String sql_o ;
		
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT DESCRIPTION FROM M_EBPAC_ORG WHERE ORG_ID = " + Integer.parseInt(vecOrgID);
 
			outer = getRowValues(sql_o);
			inner = (Vector)outer.elementAt(0);
			orgDesc = inner.elementAt(0).toString();
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return orgDesc;
	}

	/**
	 * Several assignments can share an ENTITY_ID, and the name comes from whichever row the
	 * database returns first, since the query sets no order.
	 */
	public String getTempDesc(String vecTempID) throws WorkListException 
	{
		String temDesc="";
		Vector inner;
		Vector outer;
		String sql_o ;
		
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT ENTITY_NAME FROM T_PB_ASSIGNMENT WHERE ENTITY_ID = " + Integer.parseInt(vecTempID);

			outer = getRowValues(sql_o);
			inner = (Vector)outer.elementAt(0);
			temDesc = inner.elementAt(0).toString();
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return temDesc;
	}//end of function getTempDesc

	/**
	 * Same lookup pattern as getTempDesc, keyed on ENTY_DEF_ID and returning ENTITY_DEF_NAME.
	 */
	public String getTempDefnDesc(String vecTempDefnID) throws WorkListException 
	{
		String tempDefnDesc="";
		Vector inner;
		Vector outer;
		String sql_o ;
		
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT ENTITY_DEF_NAME FROM T_PB_ASSIGNMENT WHERE ENTY_DEF_ID = " + Integer.parseInt(vecTempDefnID);

			outer = getRowValues(sql_o);
			inner = (Vector)outer.elementAt(0);
			tempDefnDesc = inner.elementAt(0).toString();
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return tempDefnDesc;
	}//end of function getTempDefnDesc


	/* Deleting Tasks
	 */
	public void deleteTask(String taskID) throws WorkListException {
		String sql_o;
		
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// No commit is issued here, so whether the delete persists depends on the connection's
			// auto-commit setting.
			sql_o = " DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = " + Integer.parseInt(taskID);
			stmt.executeUpdate(sql_o);
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
	}//end of function


	/**
	 * Builds a code/value table with an extra blank first row. For example, three database rows
	 * give a 4x2 array whose row 0 is {"",""} and whose rows 1..3 are the database rows in argCode
	 * order.
	 */
	public String[][] getListValues(String argTableName,String argCode,String argValue) throws WorkListException {
		String[][] colresult;
		Vector outer,inner;
		int i;


		try{
			conn = getConnection();
			stmt = conn.createStatement();
			String queryString=null;

			queryString = "Select " + argCode + ',' + argValue + " from " + argTableName + " order by " + argCode;


			outer=getRowValues(queryString);
			colresult = new String[outer.size()+1][2];
			colresult[0][0]="";
			colresult[0][1]="";

			// Offset by one: array row i holds database row i-1. A NULL in either column throws at
			// toString, and the caller gets a WorkListException.
			for(i=1;i<outer.size()+1;i++){
				inner=(Vector)(outer.elementAt(i-1));
				colresult[i][0]=inner.elementAt(0).toString();
				colresult[i][1]=inner.elementAt(1).toString();
			}
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}
		return colresult;
	}

	/**
	 * The rows are copied into a disconnected CachedRowSet, so the result stays readable after
	 * cleanup closes the connection in finally; the local rs shadows the field.
	 */
	public CachedRowSet getQueryResult(String query) throws WorkListException
	{

		try 
		{
			CachedRowSet arr1;
			conn = getConnection();
			stmt=conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			arr1 = new CachedRowSet();
			arr1.populate(rs);
			return arr1;
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
	}

	/**
	 * Runs every query on one statement, keying the results "result0", "result1", and so on. Each
	 * result is copied before the next executeQuery, because JDBC closes a statement's previous
	 * result set when it runs another query.
	 */
	public Hashtable getmultipleQueryResult(String[] query) throws WorkListException{
		CachedRowSet arr1;
		Hashtable ht = new Hashtable();
		try {
			conn = getConnection();
			stmt=conn.createStatement();
			for(int i=0;i<query.length;i++){
				ResultSet rs = stmt.executeQuery(query[i]);
				arr1 = new CachedRowSet();
				arr1.populate(rs);
				ht.put("result"+i,arr1);
			}
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return ht;
	}


	/**
	 * value[0] holds the outcome: "Invaliduser" for no such user, "InvalidPassword" for a wrong
	 * password, "Invaliduser1" for no membership in the organisation, or the user's NAME on
	 * success. value[1] is the role id on success and null otherwise.
	 */
	public String[] LoginValidate (String argUserName,String argPassword,String argOrgID ) throws WorkListException {
		String name = "";
		
		String[] value = new String[2];
		try{
			String Query = "select * from M_EBPAC_USER where USER_ID= " + Integer.parseInt(argUserName);
			CachedRowSet result = getQueryResult(Query);
			value[0]="Invaliduser";
			if(result.size()>0) {
				// When several rows match, the loop leaves name holding the NAME from the last
				// row.
				while(result.next())
					name = result.getString("NAME");
				// the password is bound as a parameter, not concatenated into the SQL
				PreparedStatement pstmt = getConnection().prepareStatement("select * from M_EBPAC_USER where USER_ID= ? and PASSWORD=?");
				try {
					pstmt.setInt(1, Integer.parseInt(argUserName));
					pstmt.setString(2, argPassword);
					result = new CachedRowSet();
					result.populate(pstmt.executeQuery());
				} finally {
					cleanup(conn,pstmt);
				}
				value[0] = "InvalidPassword";
				if(result.size()>0){
					Query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID=" + Integer.parseInt(argUserName) + " and ORG_ID=" + Integer.parseInt(argOrgID);
					// Each getQueryResult call opens and closes its own connection, so each step
					// of the login check uses a fresh connection.
					result = getQueryResult(Query);
					value[0] = "Invaliduser1";
					if(result.size()>0){
						value[0] = name;
						Query = "SELECT ROLE_ID FROM t_ebpac_global_priv where USER_ID =" +Integer.parseInt(argUserName);
						result = getQueryResult(Query);
						// Moves to the first privilege row. A user with none makes getString fail,
						// and the catch turns that into a WorkListException even though the
						// earlier checks passed.
						result.absolute(1);
						String roleid = result.getString(1);
						value[1] = roleid;
					}
				}
			}
			return value;
		}
		catch(Exception sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}		   
	}

	/**
	 * Like getmultipleQueryResult, but the result of sqlquery[i] is stored under head[i]. head
	 * needs at least as many entries as sqlquery, and a repeated name replaces the earlier result.
	 */
	public Hashtable getQueryResult2(String[] sqlquery,String[] head) throws WorkListException {

		CachedRowSet arr1;
		Hashtable ht = new Hashtable();
		try {
			conn = getConnection();
			stmt=conn.createStatement();
			for(int i=0;i<sqlquery.length;i++){
				ResultSet rs = stmt.executeQuery(sqlquery[i]);
				arr1 = new CachedRowSet();
				arr1.populate(rs);
				ht.put(head[i],arr1);
			}
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}//end finally
		return ht;
	}

	/**
	 * Returns true when the statement affects at least one row.
	 */
	public boolean getInsertResult(String query) throws WorkListException{
		boolean flag=false;
		
		try {
			conn = getConnection();
			stmt=conn.createStatement();
			int count = stmt.executeUpdate(query);
			if(count>=1) flag = true;
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			// The commit runs in finally even after a failed update; a commit error is only logged
			// and printed, never rethrown.
			try {conn.commit();}
			catch (Exception ex) {
				bpmsLogger.logException(ex,Level.SEVERE);
				ex.printStackTrace();
			}
			cleanup(conn,stmt);
		}
		return flag;
	}

	 /**
	  * Every call overwrites the conn field, so cleanup(conn, ...) afterwards closes the most
	  * recently opened connection.
	  */
	 public Connection getConnection() throws SQLException
	    {
        	 conn = ds.getConnection();
	        return conn;
	    }	
	    
	    
	    /**
	     * Closes the statement before the connection. A SQLException is logged and swallowed; if
	     * the statement close throws, the connection close is skipped. A null argument raises
	     * NullPointerException, which is not caught here.
	     */
	    public void cleanup(Connection conn, Statement stmt) throws WorkListException
	    	{
	    		try
	    		{
	    			stmt.close();
	    			conn.close();
	    			
	    		} catch (SQLException e) {
	    			
	    			bpmsLogger.logException(e,Level.SEVERE);
	    			e.printStackTrace();
	    		}
	    	}

	/**
	 * Binds params[i] to placeholder i+1, in array order. A null is bound as SQL NULL of type
	 * VARCHAR; any other value goes through setObject, so its Java class decides the SQL type.
	 */
	private void bindParameters(PreparedStatement pstmt, Object[] params) throws SQLException
	{
		for(int i=0;i<params.length;i++){
			if(params[i] == null) pstmt.setNull(i+1, Types.VARCHAR);
			else pstmt.setObject(i+1, params[i]);
		}
	}

	/**
	 * Produces the same Vector-of-Vectors shape as getRowValues, but for a given result set and
	 * without touching the shared fields.
	 */
	private Vector readRows(ResultSet rs) throws SQLException
	{
		Vector outer = new Vector();
		int colcount = rs.getMetaData().getColumnCount();
		while(rs.next()){
			Vector inner = new Vector();
			for(int i=1;i<=colcount;i++) inner.add(rs.getObject(i));
			outer.add(inner);
		}
		return outer;
	}

	/**
	 * Storing the prepared statement in stmt lets the finally cleanup close it; the rows are
	 * copied before that close.
	 */
	private CachedRowSet getBoundQueryResult(String query, Object[] params) throws WorkListException
	{
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(query);
			stmt = pstmt;
			bindParameters(pstmt, params);
			CachedRowSet arr1 = new CachedRowSet();
			arr1.populate(pstmt.executeQuery());
			return arr1;
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}
	}

	/**
	 * Returns the affected row count. When commit is true, the commit runs in finally even after a
	 * failed update, and a commit error is only logged.
	 */
	private int executeBoundUpdate(String query, Object[] params, boolean commit) throws WorkListException
	{
		int count = 0;
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(query);
			stmt = pstmt;
			bindParameters(pstmt, params);
			count = pstmt.executeUpdate();
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			if(commit){
				try {conn.commit();}
				catch (Exception ex) {
					bpmsLogger.logException(ex,Level.SEVERE);
					ex.printStackTrace();
				}
			}
			cleanup(conn,stmt);
		}
		return count;
	}


	/**
	 * Returns the count from executeUpdate and issues no commit.
	 */
	public int getDeleteResult(String query) throws WorkListException
	{		
		int result = 0;		

		try {
			conn = getConnection();
			stmt=conn.createStatement();
			result = stmt.executeUpdate(query);
		}
		catch(SQLException sqlEx){
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex){
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}finally{
			cleanup(conn,stmt);
		}
		return result;
	}


	/**
	 * Returns the user's display column as a one-column row set, empty for an unknown id.
	 */
	public CachedRowSet custom(String userid) throws WorkListException {
		
		String query="select display from m_ebpac_user where USER_ID="+Integer.parseInt(userid);
		return getQueryResult(query);
	}

	public boolean custom1(String value22,String userid) throws WorkListException{
		
		// The display value is bound as a parameter, while the numeric id is parsed and spliced
		// in; the update is committed.
		String qq="update m_ebpac_user set display =? where USER_ID="+Integer.parseInt(userid);
		return executeBoundUpdate(qq, new Object[]{value22}, true) >= 1;
	}


	public CachedRowSet tagQuery1(String user_id,String isrole,String attachment) throws WorkListException{
		String qq;
		
		// attachment is inserted verbatim between the state filter and ORDER BY, so it must be
		// empty or start with a connector such as " AND ...". Only non-reassigned rows in states 9
		// or 10 are returned.
		qq = "SELECT T.STATUS_ID,T.ASSIGNBY,"+ 
				"T.ENTITY_ID,T.ASSIGNMENT_ID,T.ENTY_DEF_ID,T.INSTANCE_ID,"+
				"T.ENTITY_NAME,T.ENTITY_DEF_NAME,T.STARTED,T.REQXML_NAME,T.STATE_ID FROM T_PB_ASSIGNMENT T,"+
				"M_EBPAC_USER WFU WHERE T.ASSIGNEE=? AND T.ASSIGNEE=WFU.USER_ID AND "+
				"T.IS_ROLE =? AND T.RE_ASSIGNMENT<>'R' AND T.STATE_ID IN (9,10)"+attachment+" ORDER BY (ENTITY_DEF_NAME) DESC";
		return getBoundQueryResult(qq, new Object[]{user_id, isrole});
	}

	public CachedRowSet tagQuery2(String user_id) throws WorkListException{
		String qq;
		
		qq="SELECT DISPLAY FROM M_EBPAC_USER "+
		"WHERE USER_ID =?";
		// user_id is bound as a String against USER_ID.
		return getBoundQueryResult(qq, new Object[]{user_id});
	}

	public CachedRowSet tagQuery3(String user_id) throws WorkListException{
		String qq;
		
		qq="SELECT PRIV.PRIV_ID,PRIV.DESCRIPTION DESCRIPTION "+
			"FROM M_EBPAC_PRIVILEGES PRIV,T_EBPAC_PRIVROLE ROLE "+
			"WHERE PRIV.PRIV_ID = ROLE.PRIV_ID "+
			"AND ROLE.ROLE_ID =?";
		// The value passed as user_id is compared with ROLE.ROLE_ID, so callers pass a role id
		// here.
		return getBoundQueryResult(qq, new Object[]{user_id});
	}

	public CachedRowSet instances(String instance_id) throws WorkListException{
		String query;
		
		// Lists every assignment of one instance in STARTED order, with the assignee's name as
		// APPROVERNAME and the state description.
		query = "SELECT C.NAME AS APPROVERNAME,STARTED,COMPLETED,DESCRIPTION,ASSIGNMENT_COMMENTS "+
		"FROM T_PB_ASSIGNMENT A,M_PB_STATE B,M_EBPAC_USER C  WHERE A.STATE_ID = B.STATE_ID AND C.USER_ID=A.ASSIGNEE  "+
		"AND INSTANCE_ID =? ORDER BY STARTED";
		return getBoundQueryResult(query, new Object[]{instance_id});
	}

	//for reassignment of task
	public CachedRowSet reassign()throws WorkListException{
		
		// On an empty table, MAX yields one row holding NULL rather than no rows.
		String query = "select max(reassign_id) from m_pb_reassign";
		return getQueryResult(query);
	}

	public boolean reassign1(String user_id,String sender,int reassignID) throws WorkListException{
		
		// Records a task reassignment of type 'T' from sender to user_id. getDate() sets both
		// effective dates to the database's current time, and reassignID is spliced in as an int.
		String query1=" INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, "+
		"REASSIGN_FROM, REASSIGN_ID) values (getDate(),getDate(),'T',?,?,"+reassignID+")";
		return executeBoundUpdate(query1, new Object[]{user_id, sender}, true) >= 1;
	}

	public boolean reassign2(int reassignID,String Comments,Vector v,int count) throws WorkListException{
		
		String updateQuery=" UPDATE T_PB_ASSIGNMENT SET RE_ASSIGNMENT = 'R',"+
		"REASSIGN_ID = "+reassignID+", ASSIGNMENT_COMMENTS =? ,"+
		" COMPLETED = getDate(), STATE_ID = 9 "+
		"WHERE ASSIGNMENT_ID =?";
		// The comment is stored with a trailing space, so "done" is written as "done ", and a null
		// becomes "null ". v.elementAt(count) supplies the assignment id.
		return executeBoundUpdate(updateQuery, new Object[]{Comments+" ", v.elementAt(count)}, true) >= 1;
	}

	//Used for Getting Max ASSIGNMENT_ID from Database
	public CachedRowSet reassign3() throws WorkListException {
		
		// Returns one row holding the highest ASSIGNMENT_ID, NULL when the table is empty.
		String query_Max = "SELECT MAX(ASSIGNMENT_ID) FROM T_PB_ASSIGNMENT";
		return getQueryResult(query_Max);
	}

	//select all the columns from the T_PB_Assignemnt using ASSIGNMENT_ID
	public CachedRowSet reassign4(Vector v,int count) throws WorkListException{
		
		String selectQuery = "select * from t_pb_assignment where ASSIGNMENT_ID = ?";
		// The id is taken from v at position count and bound with setObject, so its Java type
		// decides the SQL type.
		return getBoundQueryResult(selectQuery, new Object[]{v.elementAt(count)});
	}

	//insert into t_pb_assignment		
	public boolean reassign5(int entity_id,String entity_name,String entity_def_name,int enty_def_id,int instance_id,
	int assignment_id,String assignment_name,int priority,String done_without_do,String do_if_done,String unmark_done,
	String modifiable,String is_role,String due,int user_id,String reqxml_name,int timeoutuserid,String task_type) throws WorkListException  
	{
		
		// Integer arguments are spliced into the text, and the eleven strings are bound in
		// placeholder order: entity_name, entity_def_name, assignment_name, done_without_do,
		// do_if_done, unmark_done, modifiable, is_role, due, reqxml_name, task_type. STARTED is
		// set to the current time and STATE_ID to 10.
		String queryInsert = " INSERT INTO T_PB_ASSIGNMENT (ENTITY_ID, ENTITY_NAME, ENTITY_DEF_NAME,"+
	"ENTY_DEF_ID, INSTANCE_ID, ASSIGNMENT_ID, ASSIGNMENT_NAME, STARTED, PRIORITY, DONE_WITHOUT_DO,"+
	"DO_IF_DONE, UNMARK_DONE, MODIFIABLE,IS_ROLE, DUE,ASSIGNEE,REQXML_NAME,STATE_ID,TIMEOUTUSERID,TASK_TYPE) "+
	"values ("+entity_id+",?,?,"+enty_def_id+","+instance_id+","+assignment_id+",?,"+
	"getDate(),"+priority+",?,?,?,?,"+
	"?,?,"+user_id+",?,10,"+timeoutuserid+",?)";
		return executeBoundUpdate(queryInsert, new Object[]{entity_name, entity_def_name, assignment_name,
			done_without_do, do_if_done, unmark_done, modifiable, is_role, due, reqxml_name, task_type}, true) >= 1;
	}

	//to get the users from Database
	public CachedRowSet reassign6(int userid) throws WorkListException{
		String sql ;
		
		// Returns every user except the given one.
		sql= "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>" + userid;
		return getQueryResult(sql);
	}

	public Vector reassign7(int userid) throws WorkListException{
		String sql ;
		Vector v = new Vector();
		// Element 0 of the result is the flag "true" or "false", and element 1, when present, is
		// the row set of application codes.
		sql= "SELECT APPLICATION_CODE FROM M_APPINTERFACE_USER WHERE USER_ID <>" + userid;
		CachedRowSet userlist =  getQueryResult(sql);
		if(userlist == null){
			v.addElement("false");
			return v;
		}
		
		v.addElement("true");
		v.addElement(userlist);
		return v;
	}


	//For Add Proxies
	public CachedRowSet reassign11() throws WorkListException{
		// Same query as reassign; callers use the maximum to choose the next id.
		String query = "SELECT MAX(REASSIGN_ID) FROM M_PB_REASSIGN";
		return getQueryResult(query);

	}

	public boolean reassign12(String toDate,String fromDate,int user_id,String sender,int reassignID) throws WorkListException
	{
		
		// Records a proxy of type 'P'. toDate fills EFFECTIVE_TO, fromDate fills EFFECTIVE_FROM
		// and sender fills REASSIGN_FROM; both dates are bound as strings, so their format must be
		// one the database accepts.
		String query1 = "INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, "+
		"REASSIGN_FROM, REASSIGN_ID) values (?,?,'P',"+user_id+",?,"+reassignID+")";
		return executeBoundUpdate(query1, new Object[]{toDate, fromDate, sender}, true) >= 1;
	}

	//For Delete Proxies

	public boolean reassign13(int userid) throws WorkListException{
		String query2;
		
		// Changes every active 'P' proxy granted by the user to type 'C'. The update is committed,
		// and false means the user had no active proxy.
		query2 = "UPDATE M_PB_REASSIGN SET TYPE = 'C' where TYPE ='P' AND REASSIGN_FROM =" +userid;
		return getInsertResult(query2);
	}

	//For view Proxies

	public CachedRowSet reassign14(int userid) throws WorkListException{
		String sql;
		sql= "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>" + userid;
		return getQueryResult(sql);
	}

	//For Deleting Records from t_pb_assignment
	public void  delete_WorkList(String delete_ids) throws WorkListException{
		String sql;
		// Splits a comma list and trims each id. For example, "4, 7,9" becomes "4", "7", "9",
		// bound as strings to "IN (?,?,?)". The delete is not committed here.
		StringTokenizer st = new StringTokenizer(delete_ids, ",");
		Object[] ids = new Object[st.countTokens()];
		StringBuffer marks = new StringBuffer();
		for(int i=0;i<ids.length;i++){
			ids[i] = st.nextToken().trim();
			marks.append(i==0 ? "?" : ",?");
		}
		sql= "DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID in ("+marks+")";
		executeBoundUpdate(sql, ids, false);
	}

	/**
	 * Builds an instance and runs one list query as a manual check; the result and any exception
	 * are discarded.
	 */
	public static void main(String args[]){
		try{
		WorkListDAOImpl_sql work = new WorkListDAOImpl_sql();
		work.getListValues("T_EBPAC_ORGGRPUSER_DEF","ORG_ID","GROUP_USER_ID");
		}catch(Exception ex){
		}	
	}
	
	public String updateFunction(String duetime,String Times,String Type) throws WorkListException{
		
		// Only builds and returns the SQL text without running it; for example, Times "2" and Type
		// "DAY" give "SELECT '<duetime>' +  INTERVAL 2 DAY".
		String sql_oo="SELECT '"+duetime+"' +  INTERVAL "+Times+" "+Type;
		return sql_oo;
	}
	
	
	public String getDueTime(Vector inner) throws WorkListException
	{
		ResultSet rs;
		String sql_o;
		String due_time="";
		try 
		{
		conn = getConnection();
		
			
			// The indexes follow getColumnsForForwarding order: 9 is STARTED and 17 is DUE.
			String startDate = inner.elementAt(9).toString();
			sql_o ="";
			String due_Type = inner.elementAt(17).toString();
			
			// DUE has the form "count#unit", so "3#Days" yields times "3" and the unit DAY. A
			// value without '#' makes nextToken throw, and the catch turns that into a
			// BPMSRuntimeException.
			StringTokenizer st = new StringTokenizer(due_Type,"#");
			String times = st.nextToken();
			String everyType = st.nextToken();
			
			
			String unit = null;
			if("Minutes".equalsIgnoreCase(everyType)){
				unit = "MINUTE";
			}
			else if("Hours".equalsIgnoreCase(everyType)){
				
				unit = "HOUR";
			}
			else if("Days".equalsIgnoreCase(everyType)){
				
				unit = "DAY";
			}
			else if("Months".equalsIgnoreCase(everyType)){
				
				unit = "MONTH";
			}
			else if("Years".equalsIgnoreCase(everyType)){
				
				unit = "YEAR";
			}
			// The unit keyword comes only from the fixed list above, so only the date and the
			// count are bound as values. An unrecognised unit leaves the SQL empty and binds
			// nothing.
			if(unit != null){
				sql_o = "SELECT ? +  INTERVAL ? "+unit;
			}
			
			bpmsLogger.logInfo("THE QUERY IN all records"+ sql_o);
				
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			if(unit != null){
				pstmt.setString(1, startDate);
				pstmt.setString(2, times);
			}
			rs = pstmt.executeQuery();
			// Keeps the first column of the last row returned.
			while(rs.next()){
				due_time = rs.getString(1);
			}
			
		} catch (Exception e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally {
			cleanup(conn,stmt);
		}
	
		return due_time;
}
    
    
    /**
     * Returns the assignment's rows in state 10 as Vectors in getColumnsForForwarding order, or an
     * empty Vector if it is not in that state. assign_id is bound as a String.
     */
    public Vector getAllRecords(String assign_id) {
            
    Vector rows=null;
    String sql_o;
    
    try 
	{
	conn = getConnection();

        sql_o =" SELECT "+getColumnsForForwarding()+
		" " + " FROM T_PB_ASSIGNMENT WHERE "+
	"ASSIGNMENT_ID = ? AND STATE_ID= 10";
	
	PreparedStatement pstmt = conn.prepareStatement(sql_o);
	stmt = pstmt;
	pstmt.setString(1, assign_id);
	rows = readRows(pstmt.executeQuery());
        // The finally block closes the same statement and connection again; JDBC defines close on
        // an already closed Statement or Connection as a no-op.
        cleanup(conn,stmt);
    }
	catch(SQLException sqlEx){
		bpmsLogger.logException(sqlEx,Level.SEVERE);
		throw new BPMSRuntimeException(sqlEx);
	}
	catch(WorkListException sqlEx){
		bpmsLogger.logException(sqlEx,Level.SEVERE);
		throw new BPMSRuntimeException(sqlEx);
	}finally{
		try {
			cleanup(conn,stmt);
		} catch (WorkListException e) {
			bpmsLogger.logException(e,Level.SEVERE);
			e.printStackTrace();
			}
	}//end finally
	
        return rows;
     
   }//getAllRecords

  /**
   * One column list serves both the select in getAllRecords and the insert in
   * insertForPerformTasks. Its 24-column order therefore fixes both the row indexes and the VALUES
   * order, so any change must be made in both places.
   */
  private String getColumnsForForwarding() 
  {
     
     String temp ="ENTITY_ID,ENTITY_NAME,ENTITY_DEF_NAME,ENTY_DEF_ID,"+
        "INSTANCE_ID,ASSIGNMENT_ID,ASSIGNMENT_NAME,ASSIGNMENT_COMMENTS,COMPLETED,STARTED,"+
	"PRIORITY,DONE_WITHOUT_DO,DO_IF_DONE,UNMARK_DONE,MODIFIABLE,RE_ASSIGNMENT,IS_ROLE,DUE,ASSIGNEE,"+
	"REQXML_NAME,REASSIGN_ID,STATE_ID,NODE_ID,TIMEOUTUSERID";
     return temp;
     
   }//getColumnsForForwarding

   
	/**
	 * Returns the seconds from the database's current time until d, negative if d is past; a date
	 * one hour ahead gives 3600. A NULL or non-integer difference fails parseInt, and the catch
	 * turns that into a BPMSRuntimeException.
	 */
	public long getTimeInSeconds(String d) throws WorkListException
	{
		String time_diff = "";
		long due_diff;
		try 
		{ 
			conn = getConnection();
			String sql_o="select unix_timestamp(?) - unix_timestamp(now())";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			pstmt.setString(1, d);
			ResultSet rs = pstmt.executeQuery();
			while(rs.next()){
				time_diff = rs.getString(1);
			}    
			due_diff = Integer.parseInt(time_diff);
		} catch (Exception e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally {
			cleanup(conn,stmt);
		}
		return(due_diff);	
	}	
	
	public void insertForPerformTasks(String entity_id,String entity_name,String entity_def_name,String enty_def_id,String instance_id,int assignmentid,String assignment_name,String assignment_comments,String completed,
	String started,String priority,String done_without_do,String do_if_done,String unmark_done,String modifiable,String re_assignment,String is_role,String due,String assignee,String reqxml_name,
	String reassign_id,int state_id,String node_id,String timeoutuserid) throws WorkListException

	{
		// Numeric ids are parsed and spliced in at this line, before the try, so bad numbers raise
		// NumberFormatException directly. DUE and TIMEOUTUSERID are written as NULL and STATE_ID
		// as the literal 11.
		String insert_query = "INSERT INTO T_PB_ASSIGNMENT ("+getColumnsForForwarding()+") VALUES("+Integer.parseInt(entity_id)+",?,?,"+Integer.parseInt(enty_def_id)+","+
		Integer.parseInt(instance_id)+","+assignmentid+","+
		"?,?,?,?,"+Integer.parseInt(priority)+","+
		"?,?,?,?,?,?,"+null+","+Integer.parseInt(assignee)+","+
		"?,"+Integer.parseInt(reassign_id)+" ,"+11+",?,"+null+")";
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(insert_query);
			stmt = pstmt;
			// The 14 strings fill the placeholders in column order: names, comments, completed and
			// started, the four flag columns, re_assignment, is_role, reqxml_name, node_id. Only
			// SQLException is caught, and no commit is issued.
			bindParameters(pstmt, new Object[]{entity_name, entity_def_name, assignment_name, assignment_comments, completed, started,
				done_without_do, do_if_done, unmark_done, modifiable, re_assignment, is_role, reqxml_name, node_id});
			pstmt.executeUpdate();
		} catch (SQLException e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} 
		finally {
			cleanup(conn,stmt);
		}
	}

}
