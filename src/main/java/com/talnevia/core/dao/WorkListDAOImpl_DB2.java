/*
 * Runs the worklist's SQL against a DataSource found through JNDI: logins, task lists,
 * reassignments, due-time arithmetic, and plain query, insert and delete calls that take SQL
 * written by the caller. Nearly every database method follows the same steps: getConnection stores
 * a new connection in the shared conn field, a Statement goes into stmt, the work runs, and
 * cleanup closes both in finally. Results come back either as Vectors of row Vectors, built by
 * getRowValues over the open conn, or as CachedRowSets, which stay readable after the connection
 * is closed. Because conn, stmt, rs and mdata are instance fields shared by all methods,
 * overlapping calls on one instance replace each other's connection.
 */
package com.talnevia.core.dao;

import com.talnevia.core.exception.WorkListException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.workflow.service.CommonUseBean;

import java.sql.Connection;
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

public class WorkListDAOImpl_DB2 extends
		com.peldetia.platform.coreservice.db.DataServiceObject implements
		WorkListDAO {

	/**
	 * Set by getConnection at the start of each database method; getRowValues reads it, so a
	 * connection must be stored here before that method is called.
	 */
	Connection conn;
	/**
	 * JNDI name of the DataSource, read from the db2server resource property.
	 */
	String dbname;
	/**
	 * Statement that cleanup closes; methods that go through getRowValues create it only so
	 * cleanup has something to close.
	 */
	Statement stmt;
	/**
	 * Holds the last result set opened by getRowValues; the CachedRowSet methods use a local of
	 * the same name instead.
	 */
	ResultSet rs;
	/**
	 * Column metadata of the last getRowValues query; it sets the width of each row Vector.
	 */
	ResultSetMetaData mdata;
	/**
	 * Source of every connection; the constructor assigns it once.
	 */
	DataSource ds; 
	
	String userid="";
	CommonUseBean WLLG = new CommonUseBean();
	/**
	 * A failed JNDI lookup throws NamingException, so no instance is created without a DataSource.
	 */
	public WorkListDAOImpl_DB2() throws NamingException {
		this.dbname = ResourcePropertyManager.get("db2server");
		InitialContext ic=new InitialContext();
		ds = (DataSource)ic.lookup(dbname);

	}

	// doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSqlLiteral(String value) {
		// String.valueOf turns a null argument into the text null, so a null value is stored as
		// the quoted word 'null'; a value like it's becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

	// turns a comma separated list of ids into a list of numeric SQL values
	private static String toIdList(String ids) {
		StringBuilder list = new StringBuilder();
		// Commas are the only separator; empty tokens between consecutive commas are skipped by
		// StringTokenizer.
		StringTokenizer st = new StringTokenizer(ids, ",");
		while (st.hasMoreTokens()) {
			if (list.length() > 0) {
				list.append(',');
			}
			// Each token is trimmed and parsed as an int, so "3, 7,12" becomes "3,7,12"; a
			// non-numeric token throws NumberFormatException, and an empty input gives an empty
			// list.
			list.append(Integer.parseInt(st.nextToken().trim()));
		}
		return list.toString();
	}

	/**
	 * Executes query on the connection already stored in conn and copies every row into a Vector
	 * of column values in select order. The outer Vector holds one inner Vector per row and is
	 * empty when nothing matches. Any failure is logged and rethrown as WorkListException with the
	 * original message.
	 */
	public Vector getRowValues(String query) throws WorkListException {
		Statement rowStmt = null;
		try {
			
			// A separate statement is used here so the caller's stmt is left for cleanup.
			rowStmt = conn.createStatement();
			rs = rowStmt.executeQuery(query);
			this.mdata = rs.getMetaData();
			// Row width comes from the metadata, so each inner Vector has exactly as many entries
			// as the select list.
			int colcount = mdata.getColumnCount();
			Vector inner;
			Vector outer = new Vector();
			while (rs.next()) {
				inner = new Vector();
				for (int i = 1; i <= colcount; i++) {
					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			}
			return outer;
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			// Closing the statement also closes rs; the returned Vectors hold copied values, so
			// they stay usable.
			if (rowStmt != null) {
				try {
					rowStmt.close();
				} catch (SQLException closeEx) {
					bpmsLogger.logException(closeEx, Level.SEVERE);
				}
			}
		}
	}

	/**
	 * Returns the second selected column of the first row, ordered by argCode. The table, column
	 * names and whereClause are inserted into the SQL as given, so whereClause must be a complete
	 * condition. No matching row makes elementAt(0) fail, and that surfaces as WorkListException.
	 */
	public String getNameForUserID(String argTableName, String argCode,
			String argValue, String whereClause) throws WorkListException {
		String queryString;
		 
			queryString = "Select " + argCode + "," + argValue
				+ " from " + argTableName + " where " + whereClause
				+ " order by " + argCode;
		String userName = "";
		
		try {
			conn = getConnection();
			// This statement is not used for the query; it is created so cleanup can close it
			// together with the connection.
			stmt = conn.createStatement();
			Vector outer = getRowValues(queryString);
			Vector inner = (Vector) outer.elementAt(0);
			userName = inner.elementAt(1).toString();

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);	
		}

		return userName;
	}

	public String validateUserAndPass(String argUserName, String argPassword)
			throws WorkListException {
		 
		// Parsed outside the try, so a non-numeric user name escapes as NumberFormatException
		// rather than WorkListException.
		String query = "select * from M_EBPAC_USER where USER_ID="
				+ Integer.parseInt(argUserName);
		String value = "";
		 
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			Vector outer = getRowValues(query);
			// Two lookups separate an unknown user from a wrong password: no row for the id gives
			// "USER", a row for the id but none with the password gives "PASS", and both found
			// gives "OK".
			if (outer.size() > 0) {
				query = "select * from M_EBPAC_USER where USER_ID="
						+ Integer.parseInt(argUserName) + " and PASSWORD='"
						+ escapeSqlLiteral(argPassword) + "'";
				outer = getRowValues(query);
				if (outer.size() > 0) {
					value = "OK";
				} else {
					value = "PASS";
					
				}
			} else {
				value = "USER";
			 
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		 

		return value;
	}

	/**
	 * Returns "OK" when the user is linked to the organisation in T_EBPAC_ORGGRPUSER_DEF,
	 * otherwise "Error".
	 */
	public String validateUserAndOrg(String argUserName, String argOrgID)
			throws WorkListException {
		String value = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Unlike validateUserAndPass, the ids are parsed inside the try, so bad numbers come
			// back as WorkListException.
			String query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID="
					+ Integer.parseInt(argUserName)
					+ " and ORG_ID="
					+ Integer.parseInt(argOrgID);

			Vector outer = getRowValues(query);
			if (outer.size() > 0) {
				value = "OK";
			} else {
			
				value = "Error";
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		return value;
	}

	/**
	 * Lists the user's personal assignments (IS_ROLE 'N'), newest STARTED first, with the columns
	 * of getColumnsForTask. Before returning, the STARTED entry of each row is rewritten as text
	 * in day/month/year order.
	 */
	public Vector getUserTasks(String userID) throws WorkListException {
		String startDate;
		StringTokenizer start_date;
		String year, month, days;
		String final_start_date;
		Vector innerVal;
		Vector rows=null;
		try {
			
			conn = getConnection();
			stmt = conn.createStatement();
			// The join to M_EBPAC_USER keeps only assignments whose assignee is an existing user.
			String sql_o = "SELECT " 
					+ getColumnsForTask()
					+ " FROM T_PB_ASSIGNMENT T," 
					+ "M_EBPAC_USER WFU WHERE T.ASSIGNEE= "
					+ Integer.parseInt(userID) 
					+ " AND "
					+ "T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE ='N' order by (STARTED) desc";
			 
			
			rows = getRowValues(sql_o);
			for (int i = 0; i < rows.size(); i++) {
				innerVal = (Vector) rows.elementAt(i);
				// Index 3 is STARTED in getColumnsForTask order.
				startDate = innerVal.elementAt(3).toString();

				// Tokens split on '-': for text "Y-M-D rest" the tokens are Y, M and "D rest", so
				// any time part stays attached to the day and ends up first.
				start_date = new StringTokenizer(startDate, "-");
				year = start_date.nextToken();
				month = start_date.nextToken();
				days = start_date.nextToken();

				final_start_date = days + "/" + month + "/" + year;
				innerVal.setElementAt(final_start_date, 3);
				// Not strictly needed, since innerVal is the same object already stored in rows.
				rows.setElementAt(innerVal, i);
			}
		}

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		
		return rows;
	}

	/**
	 * Column order here fixes the indices used by getUserTasks and getRoleTasks; STARTED must stay
	 * fourth or their date rewrite changes the wrong entry.
	 */
	public String getColumnsForTask() {

		String temp = "T.ASSIGNMENT_ID,"
				+ "T.ENTITY_ID,"
				+ "T.ENTY_DEF_ID," + "T.STARTED, "
				  + "T.INSTANCE_ID, "
				  + "T.REQXML_NAME";

				
		return temp;
	}

	/**
	 * Returns one [GROUP_ID, DESCRIPTION] Vector per group the user belongs to, or an empty Vector
	 * when there are none.
	 */
	public Vector getRolesForUser(String userID) throws WorkListException {

		Vector outer = null;

		String sql_o;
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			sql_o = " SELECT " + "UR.GROUP_ID,"
					+ "R.DESCRIPTION FROM T_EBPAC_GRPUSER_DEF UR,"
					+ "M_EBPAC_GRP R" + " WHERE USER_ID = "
					+ Integer.parseInt(userID) + " AND"
					+ " UR.GROUP_ID = R.GROUP_ID";

		
			outer = getRowValues(sql_o);

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
	
		
		return outer;
	}

	/**
	 * Lists assignments made to the group roleID (IS_ROLE 'Y') only if userID is a member of that
	 * group; with no membership the result is empty. Rows are in whatever order the database
	 * returns, unlike getUserTasks.
	 */
	public Vector getRoleTasks(String roleID, String userID)
			throws WorkListException {
		String startDate;

		StringTokenizer start_date;
		String year, month, days;
		String final_start_date;
		Vector innerVal;
		
		Vector rows=null; 
		try {
			
			
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = "SELECT "
					+ getColumnsForTask()
					+ " FROM T_PB_ASSIGNMENT T,"
					+ "T_EBPAC_GRPUSER_DEF UR WHERE T.ASSIGNEE= "
					+ Integer.parseInt(roleID)
					+ " AND "
					+ "T.ASSIGNEE=UR.GROUP_ID AND UR.USER_ID = "
					+ Integer.parseInt(userID)+ " AND T.IS_ROLE ='Y'";

		
			 
			rows = getRowValues(sql_o);
			for (int i = 0; i < rows.size(); i++) {
				innerVal = (Vector) rows.elementAt(i);

				// STARTED is the fourth column of getColumnsForTask()
				startDate = innerVal.elementAt(3).toString();

				start_date = new StringTokenizer(startDate, "-");
				year = start_date.nextToken();
				month = start_date.nextToken();
				days = start_date.nextToken();

				// Same day/month/year rewrite as getUserTasks.
				final_start_date = days + "/" + month + "/" + year;
				innerVal.setElementAt(final_start_date, 3);
				rows.setElementAt(innerVal, i);
			}
		}

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		
		
		return rows;
	}

	/**
	 * Returns the DESCRIPTION of the first matching organisation; an unknown id fails with
	 * WorkListException rather than returning an empty string.
	 */
	public String getOrgDescription(String vecOrgID) throws WorkListException {
		String orgDesc = "";
		String sql_o;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT DESCRIPTION FROM M_EBPAC_ORG " + "WHERE ORG_ID = "
					+ Integer.parseInt(vecOrgID);
		 
			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			orgDesc = inner.elementAt(0).toString();

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		
		
		return orgDesc;
	}

	/**
	 * Reads ENTITY_NAME from the first assignment with that ENTITY_ID; several assignments can
	 * share the id, and only the first row returned is used.
	 */
	public String getTempDesc(String vecTempID) throws WorkListException {
		String temDesc = "";
		String sql_o;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT ENTITY_NAME FROM T_PB_ASSIGNMENT "
					+ "WHERE ENTITY_ID = " + Integer.parseInt(vecTempID);

		
			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			temDesc = inner.elementAt(0).toString();

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		
		return temDesc;
	}

	/**
	 * Same pattern as getTempDesc, keyed on ENTY_DEF_ID and returning ENTITY_DEF_NAME.
	 */
	public String getTempDefnDesc(String vecTempDefnID)
			throws WorkListException {
		String sql_o;
		String tempDefnDesc = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " SELECT ENTITY_DEF_NAME FROM T_PB_ASSIGNMENT "
					+ "WHERE ENTY_DEF_ID = " + Integer.parseInt(vecTempDefnID);
		 
			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			tempDefnDesc = inner.elementAt(0).toString();

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		
		
		return tempDefnDesc;
	}

	/**
	 * Removes one assignment by id; a missing id deletes nothing and raises no error.
	 */
	public void deleteTask(String taskID) throws WorkListException {
		String sql_o;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			sql_o = " DELETE FROM T_PB_ASSIGNMENT "
					+ "WHERE ASSIGNMENT_ID = " + Integer.parseInt(taskID);
		
			// Unlike getInsertResult, no commit is issued here, so whether the delete is kept
			// depends on the connection's auto-commit setting.
			stmt.executeUpdate(sql_o);

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		
		
	}

	/**
	 * Builds code/value pairs for a selection list, ordered by argCode. Names are inserted into
	 * the SQL as given.
	 */
	public String[][] getListValues(String argTableName, String argCode,
			String argValue) throws WorkListException {
		String[][] colresult;

		try {
			 
			conn = getConnection();
			stmt = conn.createStatement();
			String queryString = "Select " + argCode + "," + argValue
					+ " from " + argTableName + " order by " + argCode;

			
			Vector outer = getRowValues(queryString);
			
			// Row 0 is an empty pair and the data starts at row 1, so two database rows give a 3
			// by 2 array; an empty table gives a single empty pair.
			colresult = new String[outer.size() + 1][2];
			colresult[0][0] = "";
			colresult[0][1] = "";
			Vector inner;
			for (int i = 1; i < (outer.size() + 1); i++) {
				inner = (Vector) outer.elementAt(i - 1);
				// A NULL column makes toString throw, which is reported as WorkListException.
				colresult[i][0] = inner.elementAt(0).toString();
				colresult[i][1] = inner.elementAt(1).toString();
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
	
		
		return colresult;
	}

	// function for fetching records from db and return them in a CachedRowSet
	@SuppressWarnings("unchecked")
	public CachedRowSet getQueryResult(String query) throws WorkListException
		{
		
		ResultSet rs  ;
		CachedRowSet arr1 ;
		try 
		{
			// Runs arbitrary SQL text from the caller on a new connection.
			conn = getConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			arr1 = new CachedRowSet();
			// The rows are copied into the CachedRowSet, so the caller can still read them after
			// cleanup closes the statement and connection.
			arr1.populate(rs);
			
		} catch (SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) 
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		finally
		{
			cleanup(conn,stmt);
		}
		
		return arr1;
	}
	
	//function for fetching multiple value 	
	public Hashtable getmultipleQueryResult(String[] query) throws WorkListException  {
		
		ResultSet rs  ;
		CachedRowSet arr1 ;
		// Each result is stored under the key "result" plus its position, so three queries give
		// result0, result1 and result2.
		Hashtable ht=new Hashtable();
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			
			for (int i = 0; i < query.length; i++) 
			{
				// Reusing one statement closes the previous result set, which is safe because each
				// result is copied into its rowset first.
				rs = stmt.executeQuery(query[i]);
				arr1 = new CachedRowSet();
				arr1.populate(rs);
				ht.put("result" + i, arr1);
				
			}
		} catch (SQLException sqlEx) 
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		return ht;
	}

	// function for user and role privileges
	public String[] LoginValidate(String argUserName, String argPassword,
			String argOrgID) throws WorkListException {
		// Returns a pair: element 0 holds an error code or the user's name, and element 1 holds
		// the role id only on full success. The codes are "Invaliduser" for an unknown id,
		// "InvalidPassword" for a wrong password and "Invaliduser1" when the user is not linked to
		// argOrgID. Each step is a separate getQueryResult call with its own connection.
		String name = "";
		String[] value = new String[2];
		try {
			String Query = "select * from M_EBPAC_USER where USER_ID= "
				+ Integer.parseInt(argUserName);
		
			CachedRowSet result = getQueryResult(Query);
			// Each check first sets the failure code and only a later success replaces it, so the
			// code left in place is the one for the first check that failed.
			value[0] = "Invaliduser";
			if (result.size() > 0) 
			{	
				// If several rows matched, the NAME of the last one is kept.
				while (result.next()) 
				{
				name = result.getString("NAME");
				}
				Query = "select * from M_EBPAC_USER where USER_ID= "
						+ Integer.parseInt(argUserName) + " and PASSWORD='"
						+ escapeSqlLiteral(argPassword) + "'";
			    result = getQueryResult(Query);
				value[0] = "InvalidPassword";
				if (result.size() > 0)
				{
					Query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID="
						+ Integer.parseInt(argUserName)
						+ " and ORG_ID="
						+ Integer.parseInt(argOrgID);
					result = getQueryResult(Query);
					value[0] = "Invaliduser1";
					if (result.size() > 0)
					{
						// With no row in t_ebpac_global_priv, absolute(1) lands on no row,
						// getString fails and the whole login is reported as WorkListException.
						value[0] = name;
						Query = "SELECT ROLE_ID FROM t_ebpac_global_priv where USER_ID ="
								+ Integer.parseInt(argUserName);
						result =getQueryResult(Query);
						result.absolute(1);
						String roleid= result.getString(1);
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
	 * Like getmultipleQueryResult, but the result of sqlquery[i] is stored under head[i]. head
	 * must have at least as many entries as sqlquery, and a repeated key keeps only the later
	 * result.
	 */
	public Hashtable getQueryResult2(String[] sqlquery, String[] head) throws WorkListException {
		ResultSet rs  ;
		CachedRowSet arr1 ;
		Hashtable ht = new Hashtable();
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			
			for (int i = 0; i < sqlquery.length; i++) 
			{
				rs = stmt.executeQuery(sqlquery[i]);
				arr1 = new CachedRowSet();
				arr1.populate(rs);			
				ht.put(head[i], arr1);
				
			}
		} catch (SQLException sqlEx) 
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		
		finally
		{
			cleanup(conn,stmt);
		}
		
		return ht;
	}
	/**
	 * Runs one INSERT, UPDATE or DELETE and returns true when at least one row was changed; zero
	 * rows gives false, not an error.
	 */
	public boolean getInsertResult(String query) throws WorkListException 
	{
		int count;
		boolean flag = false;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			count = stmt.executeUpdate(query);
			 
			if (count >= 1) {
				flag = true;
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());

		}
		finally
		{
			try {
				// The commit runs in finally, so it is also tried after a failed update, and any
				// error from it is ignored; it must come before cleanup closes the connection.
				conn.commit();
			} catch (Exception e) {
	 
				}
			
			cleanup(conn,stmt);
		}
		 
		return flag;
	}

	/**
	 * Returns the number of rows changed, with no explicit commit.
	 */
	public int getDeleteResult(String query) throws WorkListException {
		int result = 0;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			result = stmt.executeUpdate(query);

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		}
		
		finally
		{
			cleanup(conn,stmt);
		}
	
		return result;
	}

	/**
	 * Reads the DISPLAY value of one user.
	 */
	public CachedRowSet custom(String userid) throws WorkListException {
		 
		String query = "SELECT DISPLAY FROM M_EBPAC_USER WHERE USER_ID="
				+ Integer.parseInt(userid);
	 	
		return getQueryResult(query);
	}

	/**
	 * Stores value22 as the user's DISPLAY setting; going through getInsertResult makes it commit
	 * and return true only if the user row exists.
	 */
	public boolean custom1(String value22, String userid) throws WorkListException
	{
		String qq = "UPDATE M_EBPAC_USER SET DISPLAY ='" + escapeSqlLiteral(value22)
				+ "' WHERE USER_ID=" + Integer.parseInt(userid);
		return getInsertResult(qq);
	}

	/**
	 * Lists the user's open assignments (STATE_ID 9 or 10, not marked 'R' for reassigned), newest
	 * first. isrole selects personal 'N' or group 'Y' rows.
	 */
	public CachedRowSet tagQuery1(String user_id, String isrole, String attachment) throws WorkListException {
	String qq = "SELECT "
	+ "T.STATUS_ID,"
	+ "T.ASSIGNBY,"
	+ "T.ENTITY_ID,"
	+ "T.ASSIGNMENT_ID,"
	+ "T.ENTY_DEF_ID,"
	+ "T.INSTANCE_ID," 
	+ "T.ENTITY_NAME,"
	+ "T.ENTITY_DEF_NAME,"
	+ "T.STARTED,"
	+ "T.REQXML_NAME," 
	+ "T.STATE_ID "
	+ "FROM T_PB_ASSIGNMENT T,"
	+ "M_EBPAC_USER WFU WHERE T.ASSIGNEE="
	+ Integer.parseInt(user_id.trim())
	+ " AND T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE ='"
	+ escapeSqlLiteral(isrole)
	+ "' AND "
	+ " T.STATE_ID IN (9,10) AND "
	+ "T.RE_ASSIGNMENT<>'R' " 
	+ attachment
	+ " ORDER BY (started) desc";
	return getQueryResult(qq);
	}

	
	public CachedRowSet tagQuery2(String user_id) throws WorkListException {
	String qq = "SELECT DISPLAY FROM M_EBPAC_USER WHERE USER_ID =" + Integer.parseInt(user_id.trim());
	return getQueryResult(qq);
	}
	
	public CachedRowSet tagQuery3(String user_id) throws WorkListException {
	// The argument is compared with ROLE.ROLE_ID, so callers pass a role id despite the parameter
	// name; the result lists that role's privilege ids and descriptions.
	String qq = "SELECT PRIV.PRIV_ID," 
		+ "PRIV.DESCRIPTION DESCRIPTION "
		+ "FROM M_EBPAC_PRIVILEGES PRIV,"
		+ "T_EBPAC_PRIVROLE ROLE WHERE "
		+ "PRIV.PRIV_ID = ROLE.PRIV_ID AND ROLE.ROLE_ID =" + Integer.parseInt(user_id.trim());
	return getQueryResult(qq);
	}

	//method for instance_id 
	public CachedRowSet instances(String instance_id) throws WorkListException {
	// Returns the approval history of one process instance: approver name, start and end times,
	// state description and comments, oldest first.
	String query = "SELECT C.NAME AS APPROVERNAME,STARTED,COMPLETED,DESCRIPTION,ASSIGNMENT_COMMENTS "
	+ "FROM T_PB_ASSIGNMENT A,M_PB_STATE B,M_EBPAC_USER C  "
	+ "WHERE A.STATE_ID = B.STATE_ID AND C.USER_ID=A.ASSIGNEE  "
	+ "AND INSTANCE_ID =" + Integer.parseInt(instance_id.trim()) + " ORDER BY STARTED";
	return getQueryResult(query);
	}


	public CachedRowSet reassign() throws WorkListException {
		// MAX over the table returns one row; an empty table yields a NULL value rather than no
		// row.
		String query = "SELECT MAX(REASSIGN_ID) FROM M_PB_REASSIGN";
		return getQueryResult(query);
	}

	public boolean reassign1(String user_id,String sender,int reassignID) throws WorkListException 
		{
		// Records an immediate reassignment of type 'T' from sender to user_id, with both
		// effective times set by the database's now().
		String query1 = " INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, REASSIGN_FROM, REASSIGN_ID) values (now(),"
				+ "now(),'T'," + Integer.parseInt(user_id.trim()) + ","+Integer.parseInt(sender.trim())+"," + reassignID + ")";
	 
		return getInsertResult(query1);
	}
	public boolean reassign2(int reassignID, String Comments, Vector v,int count)  throws WorkListException 
	{
		// v.elementAt(count) is appended through its string form, so the element must print as a
		// plain number. Comments get a trailing space inside the stored literal, and the row is
		// also stamped completed with STATE_ID 9.
		String  updateQuery = " UPDATE T_PB_ASSIGNMENT SET "
				+ "RE_ASSIGNMENT = 'R',REASSIGN_ID = "
				+ reassignID
				+ ", ASSIGNMENT_COMMENTS ='"+escapeSqlLiteral(Comments)+" ' , COMPLETED = now(), STATE_ID = 9 WHERE ASSIGNMENT_ID =" + v.elementAt(count);
		  return getInsertResult(updateQuery);
	}

	
	public CachedRowSet reassign3() throws WorkListException {
		// Returns the current largest assignment id, or a NULL value when the table is empty.
		String query_Max = "SELECT MAX(ASSIGNMENT_ID) FROM T_PB_ASSIGNMENT";
		return getQueryResult(query_Max);
	}

	public CachedRowSet reassign4(Vector v, int count) throws WorkListException {
		String selectQuery = "SELECT * FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = "
				+ v.elementAt(count);
		return getQueryResult(selectQuery);
	}

	/**
	 * Inserts a new assignment copied from caller values, with STARTED set by the database clock
	 * and STATE_ID fixed to 10, the state that getAllRecords looks for.
	 */
	public boolean reassign5(int entity_id, String entity_name,
			String entity_def_name, int enty_def_id, int instance_id,
			int assignment_id, String assignment_name, int priority,
			String done_without_do, String do_if_done, String unmark_done,
			String modifiable, String is_role, String due, int user_id,
			String reqxml_name, int timeoutuserid, String task_type)
	throws WorkListException 
	{
		String queryInsert = " INSERT INTO T_PB_ASSIGNMENT (ENTITY_ID, ENTITY_NAME, "
				+ "ENTITY_DEF_NAME,ENTY_DEF_ID, INSTANCE_ID, ASSIGNMENT_ID, "
				+ "ASSIGNMENT_NAME, STARTED, PRIORITY, DONE_WITHOUT_DO,"
				+ "DO_IF_DONE, UNMARK_DONE, MODIFIABLE,IS_ROLE, DUE,ASSIGNEE,REQXML_NAME,STATE_ID,TIMEOUTUSERID,TASK_TYPE"
				+ ") values ("
				+ entity_id			+ ","
				+ "'" + escapeSqlLiteral(entity_name) + "',"
				+ "'" + escapeSqlLiteral(entity_def_name) + "',"
				+ enty_def_id		+ ","
				+ instance_id		+ ","
				+ assignment_id		+ ","
				+ "'" +escapeSqlLiteral(assignment_name)	+ "',"
				+ "now()"			+ ","
				+ priority			+ ","
				+ "'" + escapeSqlLiteral(done_without_do)       + "',"
				+ "'" + escapeSqlLiteral(do_if_done)            + "',"
				+ "'" + escapeSqlLiteral(unmark_done)           + "',"
				+ "'" +escapeSqlLiteral(modifiable)		 + "',"
				+ "'" + escapeSqlLiteral(is_role)              		 + "',"
				+ "'" + escapeSqlLiteral(due)  					+ "',"			
				+ user_id 				+","
				+ "'" +escapeSqlLiteral(reqxml_name)+"',"
				+10+","
				+timeoutuserid+","
				+"'"+escapeSqlLiteral(task_type)+"')";
		return getInsertResult(queryInsert);
	}

	public CachedRowSet reassign6(int userid) throws WorkListException {
		// Lists every user except the given one, as id and name.
		String sql = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>"
				+ userid;
		return getQueryResult(sql);
	}

	/**
	 * Finds users who share an application with userid. Element 0 of the result is "false" when
	 * userid has no application, and then it is the only element. Otherwise it is "true", followed
	 * by a Vector of names and a Vector of user ids.
	 */
	public Vector reassign7(int userid) throws WorkListException {
		Vector v = new Vector();
		Vector inner = new Vector();
		Vector inner1 = new Vector();

		String sql = "SELECT APPLICATION_CODE FROM M_APPINTERFACE_USER WHERE USER_ID ="
				+ userid;
		CachedRowSet applist = getQueryResult(sql);
		if(applist.size() == 0)
		{
			v.addElement("false");
			return v;
		}
		else
		{
			v.addElement("true");
		}
		try {
				
			// Each application, user and name lookup opens its own connection. A user in two
			// shared applications is listed twice, and a user id without an M_EBPAC_USER row adds
			// an id but no name, so the two Vectors need not line up by index.
			while (applist.next()) 
			{		
				String app_Code = applist.getString("APPLICATION_CODE");
				String sql1 = "SELECT USER_ID FROM M_APPINTERFACE_USER WHERE APPLICATION_CODE = '"
					+ escapeSqlLiteral(app_Code) + "' AND USER_ID <> " + userid;
				
				CachedRowSet userlist = getQueryResult(sql1);
	
				 while (userlist.next()) 
				 {
					 String users = userlist.getString("USER_ID");
					 inner1.addElement(users);
					 String sql2 = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID="
								+ users;
					 CachedRowSet namelist = getQueryResult(sql2);
					 while (namelist.next()) 
					 {
						 inner.addElement(namelist.getString("NAME"));
					 }
				 }
			}
		} 
		 catch (Exception e) 
		 {
			   e.printStackTrace();
			   throw new WorkListException(e.getMessage());
		 }
		v.addElement(inner);
		v.addElement(inner1);
		return v;
	}

 /**
  * Same query as reassign; both return the current largest REASSIGN_ID.
  */
 public CachedRowSet reassign11() throws WorkListException {
	String query = "SELECT MAX(REASSIGN_ID) FROM M_PB_REASSIGN";
	return getQueryResult(query);
	}

	public boolean reassign12(String toDate, String fromDate, int user_id,String sender, int reassignID)throws WorkListException 
	{
		// Records a planned reassignment of type 'P' for a period given as date text; the two
		// dates are quoted as given and parsed by the database.
		String query1 = "INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, REASSIGN_FROM, REASSIGN_ID) values ('"
				+ escapeSqlLiteral(toDate)
				+ "','"
				+ escapeSqlLiteral(fromDate)
				+ "','P',"
				+ user_id
				+ ","
				+ Integer.parseInt(sender.trim())
				+ "," + reassignID + ")";
		return getInsertResult(query1);
	}

	public boolean reassign13(int userid) throws WorkListException {
		// Changes every planned ('P') reassignment from the user to type 'C'. getInsertResult
		// returns false when the user had none.
		String query2 = "UPDATE M_PB_REASSIGN SET TYPE = 'C' where TYPE ='P' AND REASSIGN_FROM ="
				+ userid;
		return getInsertResult(query2);
	}

	public CachedRowSet reassign14(int userid) throws WorkListException {
		String sql = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>"
				+ userid;
		return getQueryResult(sql);
	}

	/**
	 * Deletes all assignments whose ids are in the comma list; the id parsing happens before any
	 * connection is opened.
	 */
	public void delete_WorkList(String delete_ids) throws WorkListException {
		String sql = "DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID in ("
				+ toIdList(delete_ids) + ")";
		getDeleteResult(sql);
	}

	public Connection getConnection() throws SQLException
	{
		// Every call takes a new connection from the DataSource and overwrites conn, so a
		// connection not yet passed to cleanup is no longer held in the field.
		conn = ds.getConnection();
		return conn;
	}
	/**
	 * Closes the statement before the connection; close errors are logged and swallowed so they
	 * cannot hide the method's own result or exception. Both arguments must be non-null, because a
	 * NullPointerException is not caught here.
	 */
	public void cleanup(Connection conn,Statement stmt) throws WorkListException
	{
		try {
			stmt.close();
			conn.close();
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			sqlEx.printStackTrace();
			
		}
	}
	
	@SuppressWarnings("static-access")
	public String updateFunction(String duetime,String Times,String Type) throws WorkListException 
	{
		String sql_oo="";
		// Only builds SQL text, and only duetime is quoted. For duetime X, Times "2" and Type
		// "HOUR" it gives: SELECT 'X' +  INTERVAL 2 HOUR.
		sql_oo = "SELECT " + "'" + escapeSqlLiteral(duetime) + "'"
				+" +  INTERVAL "+Times+" "+Type;
							
		return sql_oo;
	}

	@SuppressWarnings("static-access")
	public String getDueTime(Vector inner) throws WorkListException {
		String sql_o = "";
		String due_time=""; 
		
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			 	
			// inner must be a row in getColumnsForForwarding order, as returned by getAllRecords;
			// index 9 is STARTED and index 17 is DUE.
			String startDate = inner.elementAt(9).toString();
			
			String due_Type = inner.elementAt(17).toString();	
			// DUE is expected as count#unit, so "30#Minutes" gives times 30 and unit MINUTE. Text
			// without '#' makes the second nextToken throw, which is reported as
			// WorkListException.
			StringTokenizer st =  new StringTokenizer(due_Type,"#");
			String times = st.nextToken();    	
			String everyType = st.nextToken();
			
			// Units are matched ignoring case; any other unit leaves sql_o empty, and executing it
			// fails with WorkListException.
			if ("Minutes".equalsIgnoreCase(everyType))
			{
				sql_o = updateFunction(startDate,times,"MINUTE");	
			}//minutes
			else if ("Hours".equalsIgnoreCase(everyType))
			{
				sql_o = updateFunction(startDate,times,"HOUR");
			}//hours
			else if("Days".equalsIgnoreCase(everyType))
			{
				sql_o = updateFunction(startDate,times,"DAY");
			}//days
			else if("Months".equalsIgnoreCase(everyType))
			{
				sql_o = updateFunction(startDate,times,"MONTH");
			}//months
			else if("Years".equalsIgnoreCase(everyType))
			{
				sql_o = updateFunction(startDate,times,"YEAR");
			}
			bpmsLogger.logInfo("THE QUERY IN all records"+sql_o );
			// The database computes the due time; if several rows came back, the last one is kept.
			ResultSet rs = stmt.executeQuery(sql_o);
			while (rs.next())
			{
				due_time = rs.getString(1);
			}
			
	    	}//try
		catch(Exception e)
		{
			bpmsLogger.logSevere(e.toString());
			e.printStackTrace();
			throw new WorkListException(e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		
		return due_time;		
	}//getDueTime

	/**
	 * Returns the full row of an assignment only while it is in STATE_ID 10, so the result is an
	 * empty Vector for any other state. SQL and WorkListException failures are only logged and
	 * leave null as the result; a non-numeric assign_id throws NumberFormatException to the
	 * caller.
	 */
	public Vector getAllRecords(String assign_id) 
	{
		Vector rows = null;
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " SELECT "
					+ getColumnsForForwarding()
					+ "  FROM T_PB_ASSIGNMENT WHERE "
					+ "ASSIGNMENT_ID = "
					+ Integer.parseInt(assign_id) + " AND STATE_ID= " + "10";
			rows = getRowValues(sql_o);
			// finally runs cleanup again, so on success the connection and statement are closed
			// twice; closing an already closed JDBC object has no effect.
			cleanup(conn,stmt);

		}

		catch (SQLException sqlEx)
		{
			bpmsLogger.logSevere(sqlEx.getMessage());		

		} 
		catch (WorkListException e)
		{
			bpmsLogger.logSevere(e.getMessage());
		}
		
		finally
		{
			try 
			{
				cleanup(conn,stmt);
			} 
			catch (WorkListException e) 
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return rows;
	}//get all records

	/**
	 * This order defines both the row layout read by getDueTime and the value order that
	 * insertForPerformTasks must follow.
	 */
	private String getColumnsForForwarding()
	{
       String temp = "ENTITY_ID," +
		        	 "ENTITY_NAME," +
		        	 "ENTITY_DEF_NAME," +
		        	 "ENTY_DEF_ID," + 
		        	 "INSTANCE_ID," + 
		        	 "ASSIGNMENT_ID,"+
		        	 "ASSIGNMENT_NAME," +
		        	 "ASSIGNMENT_COMMENTS," +
		        	 "COMPLETED," +
		        	 "STARTED," +
		        	 "PRIORITY,"+
		        	 "DONE_WITHOUT_DO,"+
		        	 "DO_IF_DONE,"+
		        	 "UNMARK_DONE," +
		        	 "MODIFIABLE,"+
		        	 "RE_ASSIGNMENT,"+
		        	 "IS_ROLE,"+
		        	 "DUE,"+
		        	 "ASSIGNEE,"+
		        	 "REQXML_NAME,"+
		        	 "REASSIGN_ID,"+
					 "STATE_ID,"+
					 "NODE_ID," +
					 "TIMEOUTUSERID";
		
		return temp;
	}
	
	/*GetTimeInSeconds
	Returns the difference between due time and the server time 
	i.e current time.
	in seconds*/
	@SuppressWarnings("static-access")
	public long getTimeInSeconds(String d) throws WorkListException
	{
		String time_diff  ="";
		try 
		{
			conn = getConnection();
			stmt = conn.createStatement();
			
			// The difference is positive while d is still ahead of the database clock and negative
			// once it has passed.
			String sql_o = "select unix_timestamp('"+ escapeSqlLiteral(d)+
			"') - unix_timestamp(now())";
							
			ResultSet rs = stmt.executeQuery(sql_o);
			while (rs.next())
			{
				time_diff = rs.getString(1);
				
			}
			
		}
		catch(Exception e)
		{
			bpmsLogger.logSevere(e.toString());
			e.printStackTrace();
			throw new WorkListException(e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		
		// The result is parsed as an int, so it must be whole-number text within int range; no row
		// leaves the text empty, and the parse then throws NumberFormatException to the caller.
		long due_diff =  (long)Integer.parseInt(time_diff);
		
		return due_diff ;
		
	}//getTimeInSeconds
	
	
	/* insertForPerformTasks
	Inserts an assignment row into the T_PB_ASSIGNMENT table 
	with STATE_ID 11, using a new statement*/
	public void insertForPerformTasks(String entity_id,
			 String entity_name,
			 String entity_def_name,
			 String enty_def_id,
			 String instance_id,
			 int assignmentid,
			 String assignment_name,
			 String assignment_comments,
			 String completed,
			 String started,
			 String priority,
			 String done_without_do,
			 String do_if_done,
			 String unmark_done,
			 String  modifiable,
			 String re_assignment,
			 String is_role,
			 String due,
			 String assignee,
			 String reqxml_name,
			 String reassign_id,
			 int state_id,
			 String node_id,
			 String timeoutuserid
			 ) throws WorkListException
	{
		// Values follow getColumnsForForwarding order. The DUE and TIMEOUTUSERID positions get the
		// bare word null, so those columns are set to SQL NULL, and STATE_ID is written as the
		// literal 11. Numeric arguments are parsed before the try, so bad numbers throw
		// NumberFormatException without opening a connection.
		String insert_query = "INSERT INTO T_PB_ASSIGNMENT (" + getColumnsForForwarding() + ") VALUES(" +
		+Integer.parseInt(entity_id)+ ",'"+				 
		escapeSqlLiteral(entity_name) + "','"+
		escapeSqlLiteral(entity_def_name) + "',"+
		Integer.parseInt(enty_def_id)+","+
		Integer.parseInt(instance_id)+","+
		assignmentid +","+
		"'" +escapeSqlLiteral(assignment_name) +"','"+		
		escapeSqlLiteral(assignment_comments) +"','"+
		escapeSqlLiteral(completed)+"','"+
		escapeSqlLiteral(started)+"',"+
		Integer.parseInt(priority)+","+
		"'"+escapeSqlLiteral(done_without_do) +"','"+
		escapeSqlLiteral(do_if_done)+"','"+
		escapeSqlLiteral(unmark_done)+"','"+
		escapeSqlLiteral(modifiable)+"','"+
		escapeSqlLiteral(re_assignment)+"','"+
		escapeSqlLiteral(is_role)+"',"+
		null +","+
		Integer.parseInt(assignee)+","+
		"'" + escapeSqlLiteral(reqxml_name)+"'," +
		Integer.parseInt(reassign_id)+" ,"+
		11+",'"+
		escapeSqlLiteral(node_id)+"',"+
		null+")";
		
				
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// There is no explicit commit here, unlike getInsertResult.
			stmt.executeUpdate(insert_query);
		} 
		catch (SQLException e) 
		{
			bpmsLogger.logSevere(e.getMessage());
			throw new WorkListException(e.getMessage());
		}
		
	
		finally
		{
			cleanup(conn,stmt);
		}
	}
	
} // end of class DB2
