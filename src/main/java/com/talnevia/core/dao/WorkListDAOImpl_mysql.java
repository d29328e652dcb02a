/*
 * Provides MySQL data access for a work list: login and organisation checks, role and task
 * lookups, reassignment records and forwarding inserts on the assignment table. Connections come
 * from a DataSource found through JNDI under the name held in the "mysqlserver" property. Each
 * public method takes a fresh connection into the shared conn field, keeps its statement in stmt,
 * runs its SQL and passes both to cleanup in a finally block. Reads return either Vectors of row
 * Vectors (getRowValues and readRows) or CachedRowSet copies that stay readable after the
 * connection closes (getQueryResult and queryResult); writes go through getInsertResult,
 * getDeleteResult or updateResult. Because conn, stmt, rs and mdata are instance fields that every
 * call overwrites, calls on one instance must not overlap.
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
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import sun.jdbc.rowset.CachedRowSet;

public class WorkListDAOImpl_mysql extends com.peldetia.platform.coreservice.db.DataServiceObject implements WorkListDAO
{
	/**
	 * Connection of the call in progress; getConnection assigns it and cleanup closes it.
	 */
	Connection conn;
	String dbname;
	/**
	 * Statement of the call in progress; cleanup closes it, so every method that ends in cleanup
	 * sets it before any query runs.
	 */
	Statement stmt;
	/**
	 * Set by readRows to the last result read, together with its metadata below.
	 */
	ResultSet rs;
	ResultSetMetaData mdata;
	/**
	 * Looked up once in the constructor and shared by every later getConnection call.
	 */
	DataSource ds;
	String userid = "";
	CommonUseBean WLLG = new CommonUseBean();

	/**
	 * Construction fails with NamingException if the property names no bound JNDI object, so a
	 * usable instance always has ds set.
	 */
	public WorkListDAOImpl_mysql() throws NamingException
	{
		dbname = ResourcePropertyManager.get("mysqlserver");

		InitialContext ic = new InitialContext();
		ds = (DataSource) ic.lookup(dbname);
	}


	/**
	 * Runs the query on the current conn, so the caller must already have called getConnection. It
	 * uses its own statement, closed in finally, which leaves the stmt field alone. It returns one
	 * Vector per row, or an empty Vector when nothing matches; any failure is logged and rethrown
	 * as WorkListException carrying the original message.
	 */
	public java.util.Vector getRowValues(String query) throws WorkListException
	{
		try
		{
			Statement rowStmt = conn.createStatement();
			try
			{
				// readRows reads every row before the finally block closes the statement, because
				// closing the statement also closes its result set.
				return readRows(rowStmt.executeQuery(query));
			}
			finally
			{
				rowStmt.close();
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}

	}

	/**
	 * Builds the query by joining the arguments, for example table "T", code "C", value "V" and
	 * where "X=1" give "Select C,V from T where X=1 order by C". It returns the second column of
	 * the first row, which is the row with the lowest code. With no rows, elementAt(0) throws, and
	 * that surfaces as WorkListException.
	 */
	public java.lang.String getNameForUserID(String argTableName, String argCode, String argValue, String whereClause) throws WorkListException
	{
		Vector outer;
		Vector inner;
		String userName;
		String queryString;
		queryString = "Select " + argCode + ',' + argValue + " from " + argTableName + " where " + whereClause + " order by " + argCode;
		userName = "";
		try
		{
			conn = getConnection();
			// Created only so that cleanup has a statement to close; the query itself runs on
			// getRowValues' own statement.
			stmt = conn.createStatement();

			outer = getRowValues(queryString);

			inner = (Vector) outer.elementAt(0);
			userName = inner.elementAt(1).toString();
		}

		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return userName;
	}

	/**
	 * Checks the password of the given user with a bound parameter
	 */
	private boolean passwordMatches(Connection connection, int userId, String password) throws SQLException
	{
		// Both values are bound as parameters, and the method returns true when at least one user
		// row has that id and password. The result set closes along with the statement in finally.
		PreparedStatement pstmt = connection.prepareStatement("select * from M_EBPAC_USER where USER_ID=? and PASSWORD=?");
		try
		{
			pstmt.setInt(1, userId);
			pstmt.setString(2, password);
			ResultSet prs = pstmt.executeQuery();
			return prs.next();
		}
		finally
		{
			pstmt.close();
		}
	}

	/**
	 * Returns "USER" when no row has the id, "PASS" when the user exists but the password differs,
	 * and "OK" when both match.
	 */
	public String validateUserAndPass(String argUserName, String argPassword) throws WorkListException
	{
		// The id is parsed before the try block, so a non-numeric argUserName throws
		// NumberFormatException to the caller unwrapped.
		String query = "select * from M_EBPAC_USER where USER_ID=" + Integer.parseInt(argUserName);
		Vector outer;
		String value = "";
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();

			outer = getRowValues(query);
			if (outer.size() > 0)
			{
				// Reuses conn, which is still open because cleanup only runs in the finally block.
				if (passwordMatches(conn, Integer.parseInt(argUserName), argPassword))
					value = "OK";
				else
					value = "PASS";
			}
			else
			{
				value = "USER";
			}
		}

		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return value;

	}
	/**
	 * Returns "OK" when at least one membership row links the user to the organisation, otherwise
	 * "Error". Both ids are parsed inside the try, so bad numbers surface as WorkListException.
	 */
	public String validateUserAndOrg(String argUserName, String argOrgID) throws WorkListException
	{
		String query, value1 = "";
		Vector outer;
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			//Checking that the user belongs to the organisation
			query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID=" + Integer.parseInt(argUserName) + " and ORG_ID=" + Integer.parseInt(argOrgID);
			outer = getRowValues(query);
			if (outer.size() > 0)
			{
				value1 = "OK";
			}
			else
			{
				value1 = "Error";
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return value1;
	}
	/**
	 * This method will checks the assignee from  T_PB_ASSIGNMENT with USER_ID
	 *
	 * @param userID
	 * @return
	 */

	public Vector getUserTasks(String userID) throws WorkListException
	{
		Vector rows = null;
		String startDate;
		StringTokenizer start_date;
		String final_start_date;
		String year;
		String month;
		String days;
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// Selects only direct assignments (IS_ROLE 'N') for the user, newest STARTED first.
			// The column list comes from getColumnsForTask, so position 3 of each row is STARTED.
			String sql_o = "SELECT " + getColumnsForTask() + " FROM T_PB_ASSIGNMENT T," + "M_EBPAC_USER WFU WHERE T.ASSIGNEE= " + Integer.parseInt(userID)
					 + " AND " + "T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE ='N' order by (STARTED) desc";
			rows = getRowValues(sql_o);

			for(int i = 0; i < rows.size(); i++)
			{
				Vector innerVal = (Vector) rows.elementAt(i);
				// Splits STARTED on dashes and rebuilds it day first, so "yyyy-mm-dd" becomes
				// "dd/mm/yyyy". The third token takes everything after the second dash, so any
				// time part stays attached to the day. A null value or fewer than three tokens
				// throws, and that surfaces as WorkListException.
				startDate = innerVal.elementAt(3).toString();
				start_date = new StringTokenizer(startDate, "-");
				year = start_date.nextToken();
				month = start_date.nextToken();
				days = start_date.nextToken();
				final_start_date = days + '/' + month + '/' + year;

				innerVal.setElementAt(final_start_date, 3);
				rows.setElementAt(innerVal, i);

			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return rows;
	}

	/**
	 * This method will return the columns required for TASK table
	 *
	 * @return
	 */
	public String getColumnsForTask()
	{
		// Callers depend on this order, because getUserTasks and getRoleTasks read index 3 as
		// STARTED.
		String temp = "T.ASSIGNMENT_ID,T.ENTITY_ID,T.ENTY_DEF_ID,T.STARTED, T.INSTANCE_ID, T.REQXML_NAME";
		return temp;
	}

	/**
	 * This method will return the Roles for User
	 *
	 * @param userID
	 * @return
	 */
	public Vector getRolesForUser(String userID) throws WorkListException
	{
		Vector outer;
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// Each row holds a group id and its description for every group the user belongs to; a
			// user with no groups gets an empty Vector.
			String sql_o = " SELECT UR.GROUP_ID,R.DESCRIPTION FROM T_EBPAC_GRPUSER_DEF UR,M_EBPAC_GRP R WHERE USER_ID = " + Integer.parseInt(userID) + " AND UR.GROUP_ID = R.GROUP_ID";
			outer = getRowValues(sql_o);
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return outer;
	}

	/**
	 * This method will return the Tasks for Role
	 *
	 * @param roleID
	 * @param userID
	 * @return
	 */
	public Vector getRoleTasks(String roleID, String userID) throws WorkListException
	{
		Vector rows = null;
		String startDate;
		StringTokenizer start_date;
		String final_start_date;
		String year;
		String month;
		String days;
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// Returns tasks assigned to the role (IS_ROLE 'Y') only when the user is a member of
			// that group. Unlike getUserTasks, it sets no ORDER BY.
			String sql_o = "SELECT " + getColumnsForTask() + " FROM T_PB_ASSIGNMENT T," + "T_EBPAC_GRPUSER_DEF UR WHERE T.ASSIGNEE= " + Integer.parseInt(roleID) + " AND " + "T.ASSIGNEE=UR.GROUP_ID AND UR.USER_ID = " + Integer.parseInt(userID) + " AND T.IS_ROLE ='Y'";
			rows = getRowValues(sql_o);

			for(int i = 0; i < rows.size(); i++)
			{
				Vector innerVal = (Vector) rows.elementAt(i);
				// Same dash-split reformatting of STARTED as in getUserTasks.
				startDate = innerVal.elementAt(3).toString();
				start_date = new StringTokenizer(startDate, "-");
				year = start_date.nextToken();
				month = start_date.nextToken();
				days = start_date.nextToken();
				final_start_date = days + '/' + month + '/' + year;

				innerVal.setElementAt(final_start_date, 3);
				rows.setElementAt(innerVal, i);

			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return rows;
	}

	/**
	 * Returns the first row's description; an unknown organisation id leaves no row, and
	 * elementAt(0) then throws, surfacing as WorkListException.
	 */
	public String getOrgDescription(String vecOrgID) throws WorkListException
	{
		String orgDesc = "";
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " SELECT DESCRIPTION FROM M_EBPAC_ORG WHERE ORG_ID = " + Integer.parseInt(vecOrgID);
			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			orgDesc = inner.elementAt(0).toString();
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}

		return orgDesc;
	}

	public String getTempDesc(String vecTempID) throws WorkListException

	{
		String temDesc = "";
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// Several assignments can share an entity id; only the first row returned is used.
			String sql_o = " SELECT ENTITY_NAME FROM T_PB_ASSIGNMENT WHERE ENTITY_ID = " + Integer.parseInt(vecTempID);
			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			temDesc = inner.elementAt(0).toString();
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}

		return temDesc;
	}

	public String getTempDefnDesc(String vecTempDefnID) throws WorkListException
	{
		String tempDefnDesc = "";
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// As in getTempDesc, only the first matching assignment row supplies the name.
			String sql_o = " SELECT ENTITY_DEF_NAME FROM T_PB_ASSIGNMENT WHERE ENTY_DEF_ID = " + Integer.parseInt(vecTempDefnID);
			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			tempDefnDesc = inner.elementAt(0).toString();
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return tempDefnDesc;
	}

	public void deleteTask(String taskID) throws WorkListException
	{

		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// No commit is called here, so whether the delete persists depends on the connection's
			// auto-commit setting.
			String sql_o = " DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = " + Integer.parseInt(taskID);
			stmt.executeUpdate(sql_o);
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
	}

	/**
	 * Returns one more row than the query produced, and that row 0 is a pair of empty strings. For
	 * example, two result rows give a 3x2 array whose rows 1 and 2 hold code and value. A null
	 * column value throws on toString and surfaces as WorkListException.
	 */
	public java.lang.String[][] getListValues(String argTableName, String argCode, String argValue) throws WorkListException
	{
		String[][] colresult;
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String queryString = "Select " + argCode + ',' + argValue + " from " + argTableName + " order by " + argCode;
			Vector outer = getRowValues(queryString);
			colresult = new String[outer.size() + 1][2];

			colresult[0][0] = "";
			colresult[0][1] = "";
			for (int i = 1; i < outer.size() + 1; i++)
			{
				Vector inner = (Vector) outer.elementAt(i - 1);
				colresult[i][0] = inner.elementAt(0).toString();
				colresult[i][1] = inner.elementAt(1).toString();
			}
		}

		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return colresult;
	}

    /**
     * Method getQueryResult used to get the query result for the
     * particular query
     * @param query
     * @return
     * @throws WorkListException
     */
	public CachedRowSet getQueryResult(String query) throws WorkListException
	{
		CachedRowSet arr1 = null;
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			arr1 = new CachedRowSet();
			arr1.populate(rs);
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return arr1;
	}
	
	/**
	 * Runs each query in order on one statement. Running the next query closes the previous result
	 * set, so each one is copied first. The results are keyed "result0", "result1" and so on by
	 * array index, and a failure in any query discards all of them.
	 */
	public Hashtable getmultipleQueryResult(String[] query) throws WorkListException
	{

		CachedRowSet arr1 = null;
		Hashtable ht = new   Hashtable();
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			for(int i = 0;i < query.length;i++)
			{			
			ResultSet rs = stmt.executeQuery(query[i]);
			arr1 = new CachedRowSet();
			arr1.populate(rs);
			ht.put("result"+i,arr1);
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn, stmt);
		}
		return ht;
	}

	
	
	/**
	 * Returns a two-element array whose slot 0 holds the outcome. It is "Invaliduser" when no user
	 * row exists, "InvalidPassword" when the password differs, "Invaliduser1" when the user is not
	 * in the organisation, and otherwise the user's NAME with slot 1 set to the role id. Slot 1
	 * stays null except on success, and any exception becomes WorkListException.
	 */
	public String[] LoginValidate(String argUserName, String argPassword,String argOrgID) throws WorkListException
	{
	String Query;
	String name = "";
	String[] value = new String[2];
	CachedRowSet result = null;
	try
	{
		Query = "select * from M_EBPAC_USER where USER_ID= " + Integer.parseInt(argUserName);
		result = getQueryResult(Query);
		value[0] = "Invaliduser";
		if (result.size() > 0)
		{
		   while(result.next()){
		   	// When several rows exist, the name from the last row wins.
		   	name = result.getString("NAME");
		   }
			value[0] = "InvalidPassword";
			// getQueryResult has already closed conn, so the password check takes its own
			// connection from ds and closes it in finally.
			Connection passConn = ds.getConnection();
			boolean passwordOk;
			try
			{
				passwordOk = passwordMatches(passConn, Integer.parseInt(argUserName), argPassword);
			}
			finally
			{
				passConn.close();
			}
			if (passwordOk)
			{
				Query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID=" + Integer.parseInt(argUserName) + " and ORG_ID=" + Integer.parseInt(argOrgID);
				result = getQueryResult(Query);
				value[0] = "Invaliduser1";
				
				if(result.size() > 0)
				{
					value[0] = name;
					Query = "SELECT ROLE_ID FROM t_ebpac_global_priv where USER_ID ="+ Integer.parseInt(argUserName);
					result = getQueryResult(Query);
					// Moves to the first privilege row. If the user has none, reading the column
					// throws, and the whole call ends in WorkListException instead of returning
					// the name.
					result.absolute(1);
					String roleid = result.getString(1);
					value[1] = roleid;
				}
			}
		}
		
	}
	catch (Exception sqlEx)
	{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
	}
	return value;
}
/**
 * Works like getmultipleQueryResult but keys each result by head[i]. head must be at least as long
 * as sqlquery, and a repeated head replaces the earlier result.
 */
public Hashtable getQueryResult2(String[] sqlquery,String[] head) throws WorkListException{

	CachedRowSet arr1 = null;
	Hashtable ht = new   Hashtable();
	try
	{
		conn = getConnection();
		stmt = conn.createStatement();
		for(int i = 0;i < sqlquery.length;i++)
		{
		ResultSet rs = stmt.executeQuery(sqlquery[i]);
		arr1 = new CachedRowSet();
		arr1.populate(rs);
		ht.put(head[i],arr1);
		}
	}

	catch(SQLException sqlEx)
	{
		bpmsLogger.logException(sqlEx, Level.SEVERE);
		throw new WorkListException(sqlEx.getMessage());
	}
	catch(Exception ex)
	{
		bpmsLogger.logException(ex, Level.SEVERE);
		throw new WorkListException(ex.getMessage());
	}
	finally
	{
		cleanup(conn, stmt);
	}
	return ht;
}
/**
 * Runs any update statement, not only inserts, and returns true when at least one row changed. The
 * commit in finally runs even after a failure, and errors from the commit are logged but not
 * thrown.
 */
public boolean getInsertResult(String query) throws WorkListException {
	boolean flag = false;
	try
	{
		conn = getConnection();
		stmt = conn.createStatement();
		int count = stmt.executeUpdate(query);
		if(count >= 1)
		{
			flag = true;	
		}
	}
catch(SQLException sqlEx)
	{
		bpmsLogger.logException(sqlEx, Level.SEVERE);
		throw new WorkListException(sqlEx.getMessage());
	}
	catch(Exception ex)
	{
		bpmsLogger.logException(ex, Level.SEVERE);
		throw new WorkListException(ex.getMessage());
	}
	finally
	{
		try
		{
				// Commits before cleanup, because once the connection is closed there is nothing
				// left to commit.
				conn.commit();
		}
		catch(Exception e)
		{
		bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
		}
		cleanup(conn, stmt);
	}
	return flag;
}
/**
 * Returns the affected row count; unlike getInsertResult, it calls no commit.
 */
public int getDeleteResult(String query) throws WorkListException
{
	int result = 0;
	try
	{
		conn = getConnection();
		stmt = conn.createStatement();
		result=stmt.executeUpdate(query);
	}
	catch(SQLException sqlEx)
	{
		bpmsLogger.logException(sqlEx, Level.SEVERE);
		throw new WorkListException(sqlEx.getMessage());
	}
	catch(Exception ex)
	{
		bpmsLogger.logException(ex, Level.SEVERE);
		throw new WorkListException(ex.getMessage());
	}
	finally
	{		
		cleanup(conn, stmt);
	}
	return result;
}
public CachedRowSet custom(String userid) throws WorkListException
{
	String query = "SELECT DISPLAY FROM M_EBPAC_USER WHERE USER_ID="+Integer.parseInt(userid);
	return getQueryResult(query);
}
/**
 * The display value is bound and the id is parsed to an int; the change is committed, and true
 * means at least one row changed.
 */
public boolean custom1(String value22,String userid) throws WorkListException
{
	String qq = "UPDATE M_EBPAC_USER SET DISPLAY =? WHERE USER_ID="+Integer.parseInt(userid);
	return updateResult(qq, new Object[] {value22}, true) >= 1;
}
/**
 * attachment is pasted verbatim between the fixed filters and ORDER BY, so it must be empty or a
 * clause that begins with a connective such as AND. Only rows in state 9 or 10 that are not marked
 * 'R' are returned.
 */
public CachedRowSet tagQuery1(String user_id, String isrole, String attachment) throws WorkListException {
	String qq = "SELECT T.STATUS_ID,T.ASSIGNBY,T.ENTITY_ID,T.ASSIGNMENT_ID,T.ENTY_DEF_ID,T.INSTANCE_ID,T.ENTITY_NAME,T.ENTITY_DEF_NAME,T.STARTED,T.REQXML_NAME,T.STATE_ID"
	+ " FROM T_PB_ASSIGNMENT T,M_EBPAC_USER WFU WHERE T.ASSIGNEE=? AND T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE =?"
	+ " AND  T.STATE_ID IN (9,10) AND T.RE_ASSIGNMENT<>'R' "+attachment+" ORDER BY (started) desc";
	return queryResult(qq, new Object[] {user_id, isrole});
}
public CachedRowSet tagQuery2(String user_id) throws WorkListException {
	String qq = "SELECT DISPLAY FROM M_EBPAC_USER WHERE USER_ID =?";
	return queryResult(qq, new Object[] {user_id});
}
/**
 * The argument is matched against ROLE.ROLE_ID and returns each privilege id and description
 * linked to that role.
 */
public CachedRowSet tagQuery3(String user_id) throws WorkListException{
	String qq = "SELECT PRIV.PRIV_ID,PRIV.DESCRIPTION DESCRIPTION"+
	" FROM M_EBPAC_PRIVILEGES PRIV,T_EBPAC_PRIVROLE ROLE WHERE PRIV.PRIV_ID = ROLE.PRIV_ID AND ROLE.ROLE_ID =?";
	return queryResult(qq, new Object[] {user_id});
}
public CachedRowSet instances(String instance_id) throws WorkListException{
	// Lists every assignment of an instance in STARTED order, with the assignee's name as
	// APPROVERNAME and the state's description.
	String query = "SELECT C.NAME AS APPROVERNAME,STARTED,COMPLETED,DESCRIPTION,ASSIGNMENT_COMMENTS FROM T_PB_ASSIGNMENT A,M_PB_STATE B,M_EBPAC_USER C "+
				   " WHERE A.STATE_ID = B.STATE_ID AND C.USER_ID=A.ASSIGNEE  AND INSTANCE_ID =? ORDER BY STARTED";
	return queryResult(query, new Object[] {instance_id});
}
public CachedRowSet reassign() throws WorkListException {
	// MAX over an empty table gives a single row holding NULL, not an empty result.
	String query = "SELECT MAX(REASSIGN_ID) FROM M_PB_REASSIGN";
	return getQueryResult(query);
}
public boolean reassign1(String user_id,String sender,int reassignID) throws WorkListException{
	// Records a reassignment of type 'T' effective from now to now, using the id supplied by the
	// caller.
	String query1 =" INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, REASSIGN_FROM, REASSIGN_ID) values (now(),now(),'T',?,?,"+
	reassignID+')'; 
	return updateResult(query1, new Object[] {user_id, sender}, true) >= 1;
}
public boolean reassign2(int reassignID,String Comments,Vector v,int count) throws WorkListException {
	// Marks the assignment at v.elementAt(count) as reassigned 'R', completed now, in state 9.
	// Comments gets a trailing space appended, so a null comment is stored as "null ".
	String updateQuery = " UPDATE T_PB_ASSIGNMENT SET RE_ASSIGNMENT = 'R',REASSIGN_ID = "+reassignID+
	", ASSIGNMENT_COMMENTS =? , COMPLETED = now(), STATE_ID = 9 WHERE ASSIGNMENT_ID =?";
	return updateResult(updateQuery, new Object[] {Comments + " ", v.elementAt(count)}, true) >= 1;
}
public CachedRowSet reassign3() throws WorkListException {
	String query_Max = "SELECT MAX(ASSIGNMENT_ID) FROM T_PB_ASSIGNMENT"; 
	return getQueryResult(query_Max);
}
public CachedRowSet reassign4(Vector v,int count) throws WorkListException {
	String selectQuery = "SELECT * FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = ?";
	return queryResult(selectQuery, new Object[] {v.elementAt(count)});
}
public boolean reassign5(int entity_id,String entity_name,String entity_def_name,int enty_def_id,int instance_id,
int assignment_id,String assignment_name,int priority,String done_without_do,String do_if_done,String unmark_done,
String modifiable,String is_role,String due,int user_id,String reqxml_name,int timeoutuserid, String task_type) throws WorkListException { 
	// Inserts a new assignment started now in state 10. The numeric arguments are written into the
	// SQL; the eleven string arguments fill the placeholders in the order of params, so both must
	// stay in step.
	String queryInsert = " INSERT INTO T_PB_ASSIGNMENT (ENTITY_ID, ENTITY_NAME, ENTITY_DEF_NAME,ENTY_DEF_ID, INSTANCE_ID, ASSIGNMENT_ID,"+
							" ASSIGNMENT_NAME, STARTED, PRIORITY, DONE_WITHOUT_DO,DO_IF_DONE, UNMARK_DONE, MODIFIABLE,IS_ROLE, DUE,"+
							"ASSIGNEE,REQXML_NAME,STATE_ID,TIMEOUTUSERID,TASK_TYPE) values ("+
				entity_id +",?,?,"+
				enty_def_id +','+
				instance_id +','+
				assignment_id +",?,now(),"+
				priority +",?,?,?,?,?,?,"+
				user_id +",?,"+
				10+","+
				timeoutuserid +",?)";
	Object[] params = new Object[] {entity_name, entity_def_name, assignment_name, done_without_do, do_if_done,
				unmark_done, modifiable, is_role, due, reqxml_name, task_type};
	return updateResult(queryInsert, params, true) >= 1;
}
public CachedRowSet reassign6(int userid) throws WorkListException {
	// Lists every user except the given one; reassign14 runs the same query.
	String sql = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>"+userid;
	return getQueryResult(sql);
}
/**
 * Returns a Vector whose element 0 is "false" when the user has no application codes, and nothing
 * else follows. Otherwise element 0 is "true", element 1 holds names and element 2 holds user ids
 * of the others who share any of the user's applications. A user who shares two applications
 * appears twice. An id with no user row adds an id but no name, which puts the two lists out of
 * step.
 */
public Vector reassign7(int userid) throws WorkListException {
	Vector v = new Vector();
	Vector inner = new Vector();
	Vector inner1 = new Vector();
	String sql = "SELECT APPLICATION_CODE FROM M_APPINTERFACE_USER WHERE USER_ID ="+userid;
	CachedRowSet applist = getQueryResult(sql);
	if(applist.size()==0)
	{
		v.addElement("false");
		return v;
	}
	else
	{		
		v.addElement("true");
		try
		{
		while(applist.next())
		{
		String app_Code = applist.getString("APPLICATION_CODE");
		String sql1 = "SELECT USER_ID FROM M_APPINTERFACE_USER WHERE APPLICATION_CODE = ? AND USER_ID <> "+userid;
		CachedRowSet userlist = queryResult(sql1, new Object[] {app_Code});
			while(userlist.next())
			{
			String users = userlist.getString("USER_ID");
			inner1.addElement(users);

			String sql2 = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID=?";
			CachedRowSet namelist = queryResult(sql2, new Object[] {users});
				while(namelist.next())
				{
				inner.addElement(namelist.getString("NAME"));
				}
			}
		}
		}
		catch(Exception e)
		{
			// Failures here become the unchecked BPMSRuntimeException rather than
			// WorkListException.
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}
	v.addElement(inner);
	v.addElement(inner1);
	return v;
}

public CachedRowSet reassign11() throws WorkListException {
	String query = "SELECT MAX(REASSIGN_ID) FROM M_PB_REASSIGN";
	return getQueryResult(query);
}
public boolean reassign12(String toDate,String fromDate,int user_id,String sender,int reassignID) throws WorkListException {
	// Records a reassignment of type 'P' with the caller's effective dates; the target user id and
	// reassign id are written into the SQL, and the rest are bound.
	String query1 = "INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, REASSIGN_FROM, REASSIGN_ID) values (?,?,'P',"+
					user_id+",?,"+
					reassignID+')';
	return updateResult(query1, new Object[] {toDate, fromDate, sender}, true) >= 1;
}
public boolean reassign13(int userid) throws WorkListException {
	// Switches the sender's 'P' rows to 'C' through getInsertResult, which commits; it returns
	// false when the sender had no 'P' rows.
	String query2 = "UPDATE M_PB_REASSIGN SET TYPE = 'C' where TYPE ='P' AND REASSIGN_FROM ="+userid;
	return getInsertResult(query2);
}
public CachedRowSet reassign14(int userid) throws WorkListException {
	String sql = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>"+userid;
	return getQueryResult(sql);
}
/**
 * Builds one placeholder per comma-separated id, so "4, 7" gives "in (?,?)" bound to "4" and "7".
 * It deletes without calling commit.
 */
public void delete_WorkList(String delete_ids) throws WorkListException {
	StringBuffer marks = new StringBuffer();
	Vector ids = new Vector();
	StringTokenizer st = new StringTokenizer(delete_ids, ",");
	while (st.hasMoreTokens())
	{
		if (marks.length() > 0)
		{
			marks.append(',');
		}
		marks.append('?');
		ids.addElement(st.nextToken().trim());
	}
	String sql = "DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID in ("+marks+')';
	updateResult(sql, ids.toArray(), false);
}

/**
 * JDBC positions start at 1, so params[i] fills placeholder i+1, and the array length must match
 * the placeholder count.
 */
private void bindAll(PreparedStatement pstmt, Object[] params) throws SQLException
{
	for (int i = 0; i < params.length; i++)
	{
		pstmt.setObject(i + 1, params[i]);
	}
}

/**
 * Keeps the result and its metadata in the shared fields. Each row becomes a Vector of getObject
 * values in column order, read by 1-based index up to the column count.
 */
private Vector readRows(ResultSet result) throws SQLException
{
	rs = result;
	mdata = rs.getMetaData();
	int colcount = mdata.getColumnCount();
	Vector outer = new Vector();
	while (rs.next())
	{
		Vector inner = new Vector();
		for (int i = 1; i <= colcount; i++)
		{
			inner.add(rs.getObject(i));
		}
		outer.add(inner);
	}
	return outer;
}

/**
 * Prepared-statement version of getQueryResult. The statement is stored in stmt so that cleanup
 * closes it, and the CachedRowSet copy outlives the connection.
 */
private CachedRowSet queryResult(String query, Object[] params) throws WorkListException
{
	CachedRowSet arr1 = null;
	try
	{
		conn = getConnection();
		PreparedStatement pstmt = conn.prepareStatement(query);
		stmt = pstmt;
		bindAll(pstmt, params);
		ResultSet prs = pstmt.executeQuery();
		arr1 = new CachedRowSet();
		arr1.populate(prs);
	}
	catch(SQLException sqlEx)
	{
		bpmsLogger.logException(sqlEx, Level.SEVERE);
		throw new WorkListException(sqlEx.getMessage());
	}
	catch(Exception ex)
	{
		bpmsLogger.logException(ex, Level.SEVERE);
		throw new WorkListException(ex.getMessage());
	}
	finally
	{
		cleanup(conn, stmt);
	}
	return arr1;
}

/**
 * Returns the affected row count. When commit is true, the commit runs in finally even after a
 * failed update, and commit errors are logged rather than thrown.
 */
private int updateResult(String query, Object[] params, boolean commit) throws WorkListException
{
	int count = 0;
	try
	{
		conn = getConnection();
		PreparedStatement pstmt = conn.prepareStatement(query);
		stmt = pstmt;
		bindAll(pstmt, params);
		count = pstmt.executeUpdate();
	}
	catch(SQLException sqlEx)
	{
		bpmsLogger.logException(sqlEx, Level.SEVERE);
		throw new WorkListException(sqlEx.getMessage());
	}
	catch(Exception ex)
	{
		bpmsLogger.logException(ex, Level.SEVERE);
		throw new WorkListException(ex.getMessage());
	}
	finally
	{
		if (commit)
		{
			try
			{
				conn.commit();
			}
			catch(Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		cleanup(conn, stmt);
	}
	return count;
}

/**
 * JDBC Connection setup using Connection Pooling
 *
 * @return
 */
public Connection getConnection() throws SQLException
{
	// Each call replaces the conn field, so a nested call overwrites whatever the caller held
	// there.
	conn =ds.getConnection();
	return conn;
}

/**
 * Closing the statement and connection after processing is over
 */

public void cleanup(Connection conn, Statement stmt) throws WorkListException
{
	try
	{
		stmt.close();
		conn.close();
	}
	catch(SQLException e)
	{
		bpmsLogger.logException(e, Level.SEVERE);
		e.printStackTrace();
	}
}
/**
 * Returns SQL text without running it; for example ("X", "5", "DAY") gives "SELECT 'X' +  INTERVAL
 * 5 DAY".
 */
public String updateFunction(String duetime,String Times,String Type) throws WorkListException
{
	String sql_oo = "SELECT '"+duetime+'\''+" +  INTERVAL "+Times+' '+Type ;
	return sql_oo;
}
/**
 * inner is a row in getColumnsForForwarding order, so index 9 is STARTED and index 17 is DUE. DUE
 * holds "count#unit"; for example "3#Days" runs "SELECT ? + INTERVAL ? DAY" with STARTED and "3".
 * Unit words match regardless of case, and the value from the last row is returned.
 */
public String getDueTime(Vector inner) throws WorkListException {
	java.sql.ResultSet rs;
	String due_time = "";
	try
	{
		conn = getConnection();
		String startDate = inner.elementAt(9).toString();
		String sql_o = "";
		String due_Type = inner.elementAt(17).toString();
		StringTokenizer st = new StringTokenizer(due_Type,"#");
		String times = st.nextToken();
		String everyType= st.nextToken();
		String unit = null;
		if("Minutes".equalsIgnoreCase(everyType))
		{
		  unit = "MINUTE";
		}
		else if("Hours".equalsIgnoreCase(everyType))
		{
			unit = "HOUR";
		}
		else if("Days".equalsIgnoreCase(everyType))
		{
			unit = "DAY";
		}
		else if("Months".equalsIgnoreCase(everyType))
		{
			unit = "MONTH";
		}
		else if("Years".equalsIgnoreCase(everyType))
		{
			unit = "YEAR";
		}
		if(unit != null)
		{
			// The unit is written into the SQL rather than bound because INTERVAL needs a keyword
			// there; only the five fixed words can reach this line.
			sql_o = "SELECT ? + INTERVAL ? " + unit;
		}
			bpmsLogger.logInfo("THE QUERY IN all records" + sql_o);
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			if(unit != null)
			{
				pstmt.setString(1, startDate);
				pstmt.setString(2, times);
			}
			rs = pstmt.executeQuery();
			while(rs.next()){
				due_time = rs.getString(1);
			}
		return due_time;
	}
	catch(Exception e) {
		bpmsLogger.logException(e, Level.SEVERE);
		throw new BPMSRuntimeException(e);
	}
	finally
	{
		cleanup(conn, stmt);
	}
}
/**
 * Returns the assignment row with this id in state 10, with columns in getColumnsForForwarding
 * order, which is the layout getDueTime expects. When no row matches, it returns an empty Vector,
 * and failures become BPMSRuntimeException.
 */
public Vector getAllRecords(String assign_id) {
					Vector rows =null;
			try
				{
				conn = getConnection();
			String sql_o = " SELECT "+ getColumnsForForwarding() + "  FROM T_PB_ASSIGNMENT WHERE " +
			                "ASSIGNMENT_ID = ? AND STATE_ID= "+"10";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			pstmt.setString(1, assign_id);

			rows = readRows(pstmt.executeQuery());
			cleanup(conn,stmt);
			}
				catch(SQLException sqlEx) {
					bpmsLogger.logException(sqlEx, Level.SEVERE);
					throw new BPMSRuntimeException(sqlEx);
				}
				catch(WorkListException sqlEx) {
					bpmsLogger.logException(sqlEx, Level.SEVERE);
					throw new BPMSRuntimeException(sqlEx);
				}
				finally
				{
					try {
						cleanup(conn,stmt);
					} catch (WorkListException e) {
						bpmsLogger.logException(e, Level.SEVERE);
						e.printStackTrace();
					}
				}
				return rows;
	}



/**
 * This method will return the columns required for TASK table
 *
 * @return
 */
private String getColumnsForForwarding()
{
	String temp = "ENTITY_ID,ENTITY_NAME,ENTITY_DEF_NAME,ENTY_DEF_ID,INSTANCE_ID,ASSIGNMENT_ID,"+
	"ASSIGNMENT_NAME,ASSIGNMENT_COMMENTS,COMPLETED,STARTED,PRIORITY,DONE_WITHOUT_DO,DO_IF_DONE,UNMARK_DONE,"+
	"MODIFIABLE,RE_ASSIGNMENT,IS_ROLE,DUE,ASSIGNEE,REQXML_NAME,REASSIGN_ID,STATE_ID,NODE_ID,TIMEOUTUSERID";
	return temp;
}

    /**
     * Returns the number of seconds from now until the given date
     *
     * @param d
     * @return
     */
    public long getTimeInSeconds(String d) throws WorkListException
    {
         String time_diff = "";
		 java.sql.ResultSet rs;

		{ try
			{
			conn = getConnection();
			String sql_o = "select unix_timestamp(?) - unix_timestamp(now())";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			pstmt.setString(1, d);

			rs = pstmt.executeQuery();
			while(rs.next()){
				time_diff = rs.getString(1);
			}
		   }
			catch(Exception e) {
			   bpmsLogger.logException(e, Level.SEVERE);
			   throw new BPMSRuntimeException(e);
		    }
			finally
			{
				cleanup(conn,stmt);
			}
		}
		long due_diff = Integer.parseInt(time_diff);
		return due_diff;
    }

  /**
   * Implementing Forwarding
   */
  public void insertForPerformTasks(String entity_id,String entity_name,String entity_def_name,String enty_def_id,String instance_id,
		   int assignmentid,String assignment_name,String assignment_comments,String completed,String started,String priority,
		   String done_without_do,String do_if_done,String unmark_done,String modifiable,String re_assignment,
		   String is_role,String due,String assignee,String reqxml_name,String reassign_id,int state_id,String node_id, String timeoutuserid) throws WorkListException
  {
		  
		  // Inserts a copy of an assignment with the given assignment id. STATE_ID is written as
		  // 11, and DUE and TIMEOUTUSERID as null. Numeric strings are parsed and written into the
		  // SQL before the try, so a bad number throws NumberFormatException to the caller; the
		  // fourteen strings in params fill the placeholders in order.
		  String insert_query = "INSERT INTO T_PB_ASSIGNMENT ("+getColumnsForForwarding()+") VALUES("+Integer.parseInt(entity_id)+",?,?,"+
			  				Integer.parseInt(enty_def_id)+","+Integer.parseInt(instance_id)+","+assignmentid+",?,"+
			  				"?,?,?,"+Integer.parseInt(priority)+
			  				",?,?,?,?,?,"+
			  				"?,null,"+Integer.parseInt(assignee)+",?,"+Integer.parseInt(reassign_id)+
			  				" ,"+11+",?,null)";
			  Object[] params = new Object[] {entity_name, entity_def_name, assignment_name, assignment_comments, completed,
			  				started, done_without_do, do_if_done, unmark_done, modifiable, re_assignment, is_role,
			  				reqxml_name, node_id};
			  
			  try
				{
			  conn = getConnection();
			  PreparedStatement pstmt = conn.prepareStatement(insert_query);
			  stmt = pstmt;
			  bindAll(pstmt, params);
			  // No commit is called here, so whether the insert persists depends on the
			  // connection's auto-commit setting.
			  pstmt.executeUpdate();
				}
				catch(SQLException e)
				{
					bpmsLogger.logException(e, Level.SEVERE);
					throw new BPMSRuntimeException(e);
				}
				finally
			{
				cleanup(conn, stmt);
			} 
	  }
}
