/*
 * Reads and writes work-list data (users, organization memberships, roles, task assignments and
 * reassignment records) through JDBC connections from a DataSource found by JNDI under the name
 * held in the oracleserver property. Most public methods follow one pattern: getConnection stores
 * a fresh connection in the conn field, a statement is stored in stmt, and the query runs. Rows
 * come back either through getRowValues as a Vector of Vectors, or copied into a CachedRowSet that
 * stays readable after the connection closes. Then cleanup closes both in a finally block. Because
 * conn and stmt are instance fields shared by every method, one instance must not serve two calls
 * at once, and nested calls such as LoginValidate into getQueryResult overwrite them. Failures are
 * logged and rethrown as WorkListException, except in the due-time, time-difference, forwarding
 * and perform-task methods, which throw BPMSRuntimeException.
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

@SuppressWarnings("deprecation")
public class WorkListDAOImpl extends com.peldetia.platform.coreservice.db.DataServiceObject implements WorkListDAO {
	/** For the Database Objects **/
	Connection conn, con;
	String dbname;
	/**
	 * Statement of the call in progress; getRowValues closes whatever it holds before putting a
	 * new one here, and cleanup closes the last one stored.
	 */
	Statement stmt;
	/**
	 * Last result set and its metadata from getRowValues; they stay on the fields after that
	 * method returns.
	 */
	ResultSet rs;
	ResultSetMetaData mdata;

	/**
	 * Every connection, including the separate one opened by passwordMatches, is taken from this
	 * DataSource.
	 */
	DataSource ds;

	CommonUseBean WLLG = new CommonUseBean();

	String userid = "";

	/**
	 * Resolves the JNDI name stored under the oracleserver key and casts the bound object to
	 * DataSource; a missing name or binding surfaces as NamingException, and a binding of another
	 * type as ClassCastException.
	 */
	public WorkListDAOImpl() throws NamingException {
		dbname = ResourcePropertyManager.get("oracleserver");
		InitialContext ic = new InitialContext();
		ds = (DataSource) ic.lookup(dbname);
	}

	/**
	 * Runs the query on the connection already held in conn, so the caller must call getConnection
	 * first; a null conn fails inside the try and comes back as WorkListException. Each row
	 * becomes an inner Vector of getObject values in column order, so a two-column, three-row
	 * result gives three two-element Vectors, and no rows give an empty outer Vector.
	 */
	public Vector getRowValues(String query) throws WorkListException {
		try {
			if (stmt != null)
				stmt.close();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();

			Vector outer = new Vector();

			while (rs.next()) {

				Vector inner = new Vector();
				// JDBC columns are numbered from 1, so the loop covers 1 to colcount inclusive.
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
		}
	}

	public String getNameForUserID(String argTableName, String argCode,
			String argValue, String whereClause) throws WorkListException {
		// The table name, column names and where clause are spliced in as given and must form
		// valid SQL; rows are ordered by the code column.
		String queryString = "Select " + argCode + ',' + argValue + " from "
				+ argTableName + " where " + whereClause + " order by "
				+ argCode;

		String userName = "";
		try {
			conn = getConnection();
			// getRowValues closes this statement and stores its own in stmt, and the finally block
			// closes that one.
			stmt = conn.createStatement();
			Vector outer = getRowValues(queryString);
			Vector inner = (Vector) outer.elementAt(0);
			// Index 1 is the argValue column of the first row; an empty result makes elementAt(0)
			// throw, and a null value throws on toString, both ending as WorkListException.
			userName = inner.elementAt(1).toString();

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return userName;
	}

	// Function added for Login Validation
	public String validateUserAndPass(String argUserName, String argPassword)
			throws WorkListException {
		// The id is parsed before the try, so a non-numeric user name throws NumberFormatException
		// unwrapped instead of WorkListException.
		String query = "select * from M_EBPAC_USER where USER_ID="
				+ Integer.parseInt(argUserName);
		String value = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			Vector outer = getRowValues(query);
			// Result codes: OK when the user row exists and the password matches, PASS when it
			// exists but the password does not, USER when no row has this id.
			if (outer.size() > 0) {
				// passwordMatches uses its own connection, so the conn and stmt fields held here
				// are left as they are.
				if (passwordMatches(Integer.parseInt(argUserName), argPassword))
					value = "OK";
				else
					value = "PASS";
			} else
				value = "USER";

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return value;
	}

	// Function added for Organization Validation
	public String validateUserAndOrg(String argUserName, String argOrgID)
			throws WorkListException {
		String value1 = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Parsing sits inside the try here, so a non-numeric user or org id is wrapped as
			// WorkListException; any matching membership row gives OK, none gives Error.
			String query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID="
					+ Integer.parseInt(argUserName)
					+ " and ORG_ID="
					+ Integer.parseInt(argOrgID);

			Vector outer = getRowValues(query);
			if (outer.size() > 0) {
				value1 = "OK";
			} else {
				value1 = "Error";
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return value1;
	}

	// Function added for WorkList
	public Vector getUserTasks(String userID) throws WorkListException {
		Vector rows = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Tasks assigned directly to this user (IS_ROLE N), joined to the user table so only
			// assignees with a user row appear, newest STARTED first, in the six columns of
			// getColumnsForTask.
			String sql_o = "SELECT " + getColumnsForTask()
					+ " FROM T_PB_ASSIGNMENT T," + "M_EBPAC_USER WFU"
					+ " WHERE T.ASSIGNEE= " + Integer.parseInt(userID)
					+ " AND " + "T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE ='" + 'N'
					+ "'" + " order by (STARTED) desc";

			rows = getRowValues(sql_o);

			// Index 3 is STARTED in getColumnsForTask order; each value is replaced by its
			// toString form so callers receive text rather than a date object, and a null STARTED
			// throws here.
			for (int i = 0; i < rows.size(); i++) {
				Vector innerVal = (Vector) rows.elementAt(i);
				String startDate = innerVal.elementAt(3).toString();
				innerVal.setElementAt(startDate, 3);
				rows.setElementAt(innerVal, i);
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return rows;
	}

	/**
	 * Column list shared by getUserTasks and getRoleTasks; both loops rely on STARTED staying at
	 * index 3, so reordering these columns changes what they convert.
	 */
	public String getColumnsForTask() {
		String temp = "T.ASSIGNMENT_ID,T.ENTITY_ID,T.ENTY_DEF_ID,T.STARTED, T.INSTANCE_ID, T.REQXML_NAME";
		return temp;
	}

	// Function added to get the roles for the user
	public Vector getRolesForUser(String userID) throws WorkListException {
		Vector outer = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// One row of group id and group description for each group the user belongs to.
			String sql_o = " SELECT UR.GROUP_ID,R.DESCRIPTION FROM T_EBPAC_GRPUSER_DEF UR,"
					+ "M_EBPAC_GRP R "
					+ "WHERE USER_ID = "
					+ Integer.parseInt(userID)
					+ " AND UR.GROUP_ID = R.GROUP_ID";
			outer = getRowValues(sql_o);
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return outer;

	}

	// Function added to get the role tasks
	public Vector getRoleTasks(String roleID, String userID)
			throws WorkListException {
		Vector rows = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Tasks assigned to the role (IS_ROLE Y), returned only when the user is a member of
			// that role in the group-user table; with no ORDER BY, row order is left to the
			// database.
			String sql_o = "SELECT "
					+ getColumnsForTask()
					+ " FROM T_PB_ASSIGNMENT T,"
					+ "T_EBPAC_GRPUSER_DEF UR"
					+ " WHERE T.ASSIGNEE= "
					+ Integer.parseInt(roleID)
					+ " AND "
					+ "T.ASSIGNEE=UR.GROUP_ID AND UR.USER_ID = "
					+ Integer.parseInt(userID)
					+ " AND T.IS_ROLE ='"
					+ 'Y' + "'";

			rows = getRowValues(sql_o);

			for (int i = 0; i < rows.size(); i++) {
				Vector innerVal = (Vector) rows.elementAt(i);
				String startDate = innerVal.elementAt(3).toString();
				innerVal.setElementAt(startDate, 3);
				rows.setElementAt(innerVal, i);
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return rows;
	}

	// Function added for selecting the organizations
	public String getOrgDescription(String vecOrgID) throws WorkListException {
		String orgDesc = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Returns the description from the first matching row; an unknown id leaves the result
			// empty, elementAt(0) throws and the call ends in WorkListException.
			String sql_o = " SELECT DESCRIPTION FROM M_EBPAC_ORG "
					+ "WHERE ORG_ID = " + Integer.parseInt(vecOrgID);

			Vector outer = getRowValues(sql_o);
			Vector inner = (Vector) outer.elementAt(0);
			orgDesc = inner.elementAt(0).toString();

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return orgDesc;
	}

	// Function added for selecting the Template names
	public String getTempDesc(String vecTempID) throws WorkListException {
		String temDesc = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Several assignments can share an entity id; the name is taken from whichever row
			// comes first, which the query does not fix.
			String sql_o = " SELECT ENTITY_NAME FROM T_PB_ASSIGNMENT "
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
		} finally {
			cleanup(conn, stmt);
		}
		return temDesc;
	}

	// Function added for selecting the template definitions
	public String getTempDefnDesc(String vecTempDefnID) throws WorkListException {
		String tempDefnDesc = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// As in getTempDesc, the first row among possibly many with this definition id
			// supplies the name.
			String sql_o = " SELECT ENTITY_DEF_NAME FROM T_PB_ASSIGNMENT "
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
		} finally {
			cleanup(conn, stmt);
		}
		return tempDefnDesc;
	}

	// Function added to delete task from WorkList
	public void deleteTask(String taskID) throws WorkListException {
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Removes one assignment by id; no commit is issued, so whether the delete persists
			// depends on the connection's auto-commit setting.
			String sql_o = " DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = "
					+ Integer.parseInt(taskID);
			stmt.executeUpdate(sql_o);

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
	}

	/**
	 * Builds a code/value pick list whose row 0 is a blank pair and rows 1 to n hold the query
	 * rows ordered by code, for example rows (1,A) and (2,B) give {"",""},{"1","A"},{"2","B"}, and
	 * an empty table gives only the blank pair. A null in either column throws on toString and
	 * comes back as WorkListException.
	 */
	public String[][] getListValues(String argTableName, String argCode,
			String argValue) throws WorkListException {
		String[][] colresult = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String queryString = "Select " + argCode + ',' + argValue
					+ " from " + argTableName + " order by " + argCode;

			Vector outer = getRowValues(queryString);

			colresult = new String[outer.size() + 1][2];
			colresult[0][0] = "";
			colresult[0][1] = "";
			// i runs from 1 to size and reads result row i-1, keeping index 0 for the blank entry.
			for (int i = 1; i < outer.size() + 1; i++) {
				Vector inner = (Vector) outer.elementAt(i - 1);
				colresult[i][0] = inner.elementAt(0).toString();
				colresult[i][1] = inner.elementAt(1).toString();
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return colresult;
	}

	/**
	 * Runs any query text on a fresh connection and copies its rows into a CachedRowSet, which
	 * keeps the data readable after cleanup closes the statement and connection. The local rs
	 * shadows the rs field, which this method leaves unchanged.
	 */
	public CachedRowSet getQueryResult(String query) throws WorkListException {
		CachedRowSet arr1;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			arr1 = new CachedRowSet();
			arr1.populate(rs);
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return arr1;
	}

	/**
	 * Returns the affected-row count, 0 when nothing matched; unlike getInsertResult it issues no
	 * commit.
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
		} finally {
			cleanup(conn, stmt);
		}
		return result;
	}

	/**
	 * Runs each query in turn on one statement and stores its rows under result0, result1 and so
	 * on by position. Executing again on the same statement closes the previous ResultSet, so each
	 * one is copied into a CachedRowSet before the next runs; a failure on any query discards the
	 * whole table.
	 */
	public Hashtable getmultipleQueryResult(String[] query)
			throws WorkListException {
		Hashtable ht = new Hashtable();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			for (int i = 0; i < query.length; i++) {
				ResultSet rs = stmt.executeQuery(query[i]);
				CachedRowSet arr1 = new CachedRowSet();
				arr1.populate(rs);
				ht.put("result" + i, arr1);
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return ht;
	}

	/**
	 * Checks user, password and organization in that order, each query through getQueryResult on
	 * its own connection, and reports the first failing step in value[0]: Invaliduser when no user
	 * row exists, InvalidPassword when the password fails, Invaliduser1 when the user is not in
	 * the org. On success value[0] holds the user's NAME and value[1] the ROLE_ID of the first
	 * global privilege row; value[1] stays null on every failure.
	 */
	public String[] LoginValidate(String argUserName, String argPassword,
			String argOrgID) throws WorkListException {
		String name = "";
		String[] value = new String[2];
		try {
			// The parse sits inside the try, so a non-numeric id also comes back as
			// WorkListException.
			String Query = "select * from M_EBPAC_USER where USER_ID= "
					+ Integer.parseInt(argUserName);
			CachedRowSet result = getQueryResult(Query);
			value[0] = "Invaliduser";
			if (result.size() > 0) {
				// If several rows matched, the loop leaves the NAME of the last one.
				while (result.next()) {
					name = result.getString("NAME");
				}
				value[0] = "InvalidPassword";
				if (passwordMatches(Integer.parseInt(argUserName), argPassword)) {
					Query = "select * from T_EBPAC_ORGGRPUSER_DEF where GROUP_USER_ID="
							+ Integer.parseInt(argUserName)
							+ " and ORG_ID="
							+ Integer.parseInt(argOrgID);
					result = getQueryResult(Query);
					value[0] = "Invaliduser1";
					if (result.size() > 0) {
						value[0] = name;
						Query = "SELECT ROLE_ID FROM t_ebpac_global_priv where USER_ID ="
								+ Integer.parseInt(argUserName);
						result = getQueryResult(Query);
						// absolute(1) moves to the first row; with no privilege row getString
						// fails and the whole call ends in WorkListException rather than returning
						// a partial result.
						result.absolute(1);
						String roleid = result.getString(1);
						value[1] = roleid;
					}
				}
			}

		} catch (Exception sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		}

		return value;
	}

	/**
	 * Like getmultipleQueryResult but keyed by the caller's names: sqlquery[i] is stored under
	 * head[i], so head needs at least as many entries as sqlquery, and a repeated name keeps only
	 * the later result. A shorter head throws ArrayIndexOutOfBoundsException, wrapped as
	 * WorkListException.
	 */
	public Hashtable getQueryResult2(String[] sqlquery, String[] head)
			throws WorkListException {
		Hashtable ht = new Hashtable();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			for (int i = 0; i < sqlquery.length; i++) {
				ResultSet rs = stmt.executeQuery(sqlquery[i]);
				CachedRowSet arr1 = new CachedRowSet();
				arr1.populate(rs);
				ht.put(head[i], arr1);
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return ht;
	}

	/**
	 * Returns true when the statement touched at least one row, for example an update of 3 rows
	 * gives true and one of 0 rows gives false.
	 */
	public boolean getInsertResult(String query) throws WorkListException {
		boolean flag = false;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			int count = stmt.executeUpdate(query);
			if (count >= 1) {
				flag = true;
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			try {
				// The commit runs in finally, so it is attempted after a failed update as well;
				// its own failure is only logged and does not change the result or replace an
				// earlier exception.
				conn.commit();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
			cleanup(conn, stmt);
		}
		return flag;
	}

	/**
	 * Each call takes a new connection and also stores it in conn, which is where getRowValues
	 * finds the connection to use.
	 */
	public Connection getConnection() throws SQLException {
		conn = ds.getConnection();
		return conn;
	}

	// Binds the given values, in order, to the placeholders of the statement
	private static void bind(PreparedStatement pstmt, String[] params)
			throws SQLException {
		// Placeholders are numbered from 1, so params[i] goes to position i+1; every value is
		// bound as a string, and String.valueOf turns a null element into the text null.
		for (int i = 0; i < params.length; i++) {
			pstmt.setString(i + 1, String.valueOf(params[i]));
		}
	}

	// Runs a query with bound values and returns the rows as a CachedRowSet
	private CachedRowSet getBoundQueryResult(String query, String... params)
			throws WorkListException {
		CachedRowSet arr1;
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(query);
			// Storing the prepared statement in stmt lets cleanup close it together with the
			// connection.
			stmt = pstmt;
			bind(pstmt, params);
			arr1 = new CachedRowSet();
			arr1.populate(pstmt.executeQuery());
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return arr1;
	}

	// Runs an insert, update or delete with bound values
	private int executeBoundUpdate(String query, boolean commit,
			String... params) throws WorkListException {
		int count = 0;
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(query);
			stmt = pstmt;
			bind(pstmt, params);
			count = pstmt.executeUpdate();
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkListException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkListException(ex.getMessage());
		} finally {
			// Commit runs only when requested and sits in finally, so it also follows a failed
			// update; a commit failure is only logged. delete_WorkList passes false and so leaves
			// committing to the connection.
			if (commit) {
				try {
					conn.commit();
				} catch (Exception e) {
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
			}
			cleanup(conn, stmt);
		}
		return count;
	}

	// Reads all rows of the result into a Vector of Vectors
	private Vector readRows(ResultSet result) throws SQLException {
		// Same Vector-of-Vectors shape as getRowValues, but reads a result set the caller already
		// holds and leaves the stmt, rs and mdata fields alone.
		int colcount = result.getMetaData().getColumnCount();
		Vector outer = new Vector();
		while (result.next()) {
			Vector inner = new Vector();
			for (int i = 1; i <= colcount; i++) {
				inner.add(result.getObject(i));
			}
			outer.add(inner);
		}
		return outer;
	}

	// Checks the password with bound parameters on a separate connection
	private boolean passwordMatches(int userId, String password)
			throws SQLException {
		// Takes its own connection from ds instead of using conn, so callers keep their conn and
		// stmt; the nested finally blocks close the statement and then the connection on every
		// path. A match is any row with this id and exactly this password string.
		Connection pconn = ds.getConnection();
		try {
			PreparedStatement pstmt = pconn
					.prepareStatement("select * from M_EBPAC_USER where USER_ID= ? and PASSWORD=?");
			try {
				pstmt.setInt(1, userId);
				pstmt.setString(2, password);
				ResultSet prs = pstmt.executeQuery();
				return prs.next();
			} finally {
				pstmt.close();
			}
		} finally {
			pconn.close();
		}
	}

	/**
	 * Closes the statement before the connection; only SQLException is caught and logged, so a
	 * null stmt or conn raises NullPointerException out of this method.
	 */
	public void cleanup(Connection conn, Statement stmt)
			throws WorkListException {
		try {
			stmt.close();
			conn.close();
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			sqlEx.printStackTrace();
		}
	}

	public CachedRowSet custom(String userid) throws WorkListException {
		// One-column CachedRowSet with the user's display value, empty when the id is unknown.
		String query = "select display from m_ebpac_user where USER_ID="
				+ Integer.parseInt(userid);
		return getQueryResult(query);
	}

	public boolean custom1(String value22, String userid)
			throws WorkListException {
		// The new display text is bound while the parsed numeric id is spliced in; true means at
		// least one row changed, and the change is committed.
		String qq = "update m_ebpac_user set display = ? where USER_ID="
				+ Integer.parseInt(userid);
		return executeBoundUpdate(qq, true, value22) >= 1;
	}

	/**
	 * Lists assignments in STATE_ID 9 or 10 for an assignee and IS_ROLE flag, both bound as
	 * strings, ordered by ENTITY_DEF_NAME descending. The attachment text is appended to the WHERE
	 * clause as given, so it must begin with its own AND.
	 */
	public CachedRowSet tagQuery1(String user_id, String isrole,
			String attachment) throws WorkListException {
		// NVL(T.RE_ASSIGNMENT,' ')<>'R' leaves re-assigned tasks out of the
		// work list
		String qq = "SELECT T.STATUS_ID,T.ASSIGNBY,T.ENTITY_ID,T.ASSIGNMENT_ID,T.ENTY_DEF_ID,T.INSTANCE_ID,T.ENTITY_NAME,T.ENTITY_DEF_NAME,T.STARTED,T.REQXML_NAME"
				+ " FROM T_PB_ASSIGNMENT T," + "M_EBPAC_USER WFU WHERE"
				+ " T.ASSIGNEE=? "
				+ " AND T.ASSIGNEE=WFU.USER_ID AND T.IS_ROLE =?"
				+ " AND NVL(T.RE_ASSIGNMENT,' ')<>'R'"
				+ " AND T.STATE_ID IN (9,10)" + attachment
				+ " ORDER BY (ENTITY_DEF_NAME) DESC";
		int a = attachment.indexOf("AND STARTED");
		Vector inner = new Vector();
		if (a != -1) {
			String subquery = attachment.substring(a + 20, a + 71);
			StringTokenizer str = new StringTokenizer(subquery, "'");
			while (str.hasMoreTokens()) {
				String dummy = str.nextToken();
				inner.addElement(dummy);
			}
		}
		return getBoundQueryResult(qq, user_id, isrole);
	}

	public CachedRowSet tagQuery2(String user_id) throws WorkListException {
		// Same single DISPLAY column as custom, with the id bound as a string instead of parsed.
		String qq = "SELECT DISPLAY FROM M_EBPAC_USER WHERE USER_ID = ?";
		return getBoundQueryResult(qq, user_id);
	}

	public CachedRowSet tagQuery3(String user_id) throws WorkListException {
		// The parameter named user_id is bound to ROLE.ROLE_ID, so the rows are the privileges
		// granted to that role id.
		String qq = "SELECT PRIV.PRIV_ID,PRIV.DESCRIPTION DESCRIPTION FROM M_EBPAC_PRIVILEGES PRIV,T_EBPAC_PRIVROLE ROLE WHERE PRIV.PRIV_ID = ROLE.PRIV_ID "
				+ "AND ROLE.ROLE_ID = ?";
		return getBoundQueryResult(qq, user_id);
	}

	public CachedRowSet instances(String instance_id) throws WorkListException {
		// returns the approver name instead of the user id
		String query = "SELECT C.NAME AS APPROVERNAME,STARTED,COMPLETED,DESCRIPTION,ASSIGNMENT_COMMENTS FROM T_PB_ASSIGNMENT A,M_PB_STATE B,M_EBPAC_USER C "
				+ " WHERE A.STATE_ID = B.STATE_ID AND C.USER_ID=A.ASSIGNEE "
				+ " AND INSTANCE_ID = ? ORDER BY STARTED";
		// Rows come back in STARTED order, and the inner joins drop assignments with no matching
		// state or user row.
		return getBoundQueryResult(query, instance_id);
	}

	public CachedRowSet reassign() throws WorkListException {
		// Single-row, single-column result holding the current maximum reassign_id, SQL NULL when
		// the table is empty.
		String query = "select max(reassign_id) from m_pb_reassign";
		return getQueryResult(query);
	}

	/**
	 * Records an immediate reassignment of type T effective from and to the current database time;
	 * user_id fills REASSIGN_TO and sender REASSIGN_FROM, bound in that order, and reassignID is
	 * spliced in.
	 */
	public boolean reassign1(String user_id, String sender, int reassignID)
			throws WorkListException {
		// inserting into m_pb_reassign
		String query1 = " INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, REASSIGN_FROM, REASSIGN_ID)"
				+ " values (sysdate"
				+ ","
				+ "sysdate"
				+ ","
				+ "'T',?,?,"
				+ reassignID
				+ ')';
		return executeBoundUpdate(query1, true, user_id, sender) >= 1;
	}

	/**
	 * Closes the assignment whose id sits at v[count]. A space is appended to Comments before
	 * binding, so a null comment is stored as the text null followed by a space.
	 */
	public boolean reassign2(int reassignID, String Comments, Vector v,
			int count) throws WorkListException {
		// updating T_PB_ASSIGNMENT table for state_id as 9 (Completed) and
		// re_assignment flag as 'R' for Reassignment
		String updateQuery = " UPDATE T_PB_ASSIGNMENT SET RE_ASSIGNMENT = 'R',REASSIGN_ID = "
				+ reassignID
				+ ", ASSIGNMENT_COMMENTS = ?"
				+ " , COMPLETED = sysdate , STATE_ID = 9 WHERE ASSIGNMENT_ID = ?";
		return executeBoundUpdate(updateQuery, true, Comments + " ",
				String.valueOf(v.elementAt(count))) >= 1;
	}

	public CachedRowSet reassign3() throws WorkListException {
		// Single value, the highest assignment id, SQL NULL when the table is empty.
		String query_Max = "SELECT MAX(ASSIGNMENT_ID) FROM T_PB_ASSIGNMENT";
		// get back the max assignment id from the database
		return getQueryResult(query_Max);
	}

	public CachedRowSet reassign4(Vector v, int count) throws WorkListException {
		// String.valueOf accepts any element type in the vector, such as an Integer id, and binds
		// it as text.
		String selectQuery = "select * from t_pb_assignment where ASSIGNMENT_ID = ?";
		/*
		 * retrieves the t_pb_assignment row for the assignment id at the given
		 * position of the vector
		 */
		return getBoundQueryResult(selectQuery,
				String.valueOf(v.elementAt(count)));
	}

	/**
	 * Inserts a new assignment in STATE_ID 10 started now. Numeric values are spliced into the
	 * text and fifteen text values are bound in placeholder order, each of the four flags twice
	 * because decode(?,'null',' ',?) compares the value and then returns it. Since bind turns null
	 * into the text null, a null flag is stored as a single space: done_without_do null binds null
	 * and null, and decode yields a space.
	 */
	public boolean reassign5(int entity_id, String entity_name,
			String entity_def_name, int enty_def_id, int instance_id,
			int assignment_id, String assignment_name, int priority,
			String done_without_do, String do_if_done, String unmark_done,
			String modifiable, String is_role, String due, int user_id,
			String reqxml_name, int timeoutuserid, String task_type)
			throws WorkListException {
		// inserting into T_PB_ASSIGNMENT
		String queryInsert = " INSERT INTO T_PB_ASSIGNMENT (ENTITY_ID, ENTITY_NAME, ENTITY_DEF_NAME,"
				+ "ENTY_DEF_ID, INSTANCE_ID, ASSIGNMENT_ID, ASSIGNMENT_NAME, STARTED, PRIORITY, DONE_WITHOUT_DO,"
				+ "DO_IF_DONE, UNMARK_DONE, MODIFIABLE,"
				+ "IS_ROLE, DUE,ASSIGNEE,REQXML_NAME,STATE_ID,TIMEOUTUSERID,TASK_TYPE) values ("
				+ entity_id
				+ ",?,?,"
				+ enty_def_id
				+ ','
				+ instance_id
				+ ','
				+ assignment_id
				+ ",?,"
				+ "sysdate"
				+ ","
				+ priority
				+ ",decode(?,'null',' ',?)"
				+ ","
				+ "decode(?,'null',' ',?)"
				+ ","
				+ "decode(?,'null',' ',?)"
				+ ","
				+ "decode(?,'null',' ',?)"
				+ ","
				+ "?,?,"
				+ user_id
				+ ",?,10,"
				+ timeoutuserid
				+ ",?)";
		return executeBoundUpdate(queryInsert, true, entity_name,
				entity_def_name, assignment_name, done_without_do,
				done_without_do, do_if_done, do_if_done, unmark_done,
				unmark_done, modifiable, modifiable, is_role, due, reqxml_name,
				task_type) >= 1;
	}

	public CachedRowSet reassign6(int userid) throws WorkListException {
		// Every user except the given one, as id and name.
		String sql = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>"
				+ userid;
		return getQueryResult(sql);
	}

	public Vector reassign7(int userid) throws WorkListException {
		// Returns a Vector whose first element is the text true or false; after true comes the
		// CachedRowSet of application codes of every other user.
		Vector v = new Vector();
		String sql = "SELECT APPLICATION_CODE FROM M_APPINTERFACE_USER WHERE USER_ID <>"
				+ userid;
		CachedRowSet userlist = getQueryResult(sql);
		if (userlist == null) {
			v.addElement("false");
			return v;
		} else {
			v.addElement("true");
			v.addElement(userlist);
			return v;
		}
	}

	public CachedRowSet reassign11() throws WorkListException {
		// Same maximum as reassign, read from M_PB_REASSIGN.
		String query = "SELECT MAX(REASSIGN_ID) FROM M_PB_REASSIGN";
		return getQueryResult(query);
	}

	/**
	 * Records a planned reassignment of type P over the given period; the database parses both
	 * date strings with the dd/mm/yyyy hh:mi:ss mask, where hh is the 12-hour field, so an hour
	 * above 12 is rejected and ends as WorkListException. toDate fills EFFECTIVE_TO, fromDate
	 * EFFECTIVE_FROM and sender REASSIGN_FROM.
	 */
	public boolean reassign12(String toDate, String fromDate, int user_id,
			String sender, int reassignID) throws WorkListException {
		// inserting into m_pb_reassign
		String query1 = "INSERT INTO M_PB_REASSIGN (EFFECTIVE_TO, EFFECTIVE_FROM, TYPE, REASSIGN_TO, REASSIGN_FROM, REASSIGN_ID) values "
				+ "(to_date(?,'dd/mm/yyyy hh:mi:ss')"
				+ ","
				+ "to_date(?,'dd/mm/yyyy hh:mi:ss')"
				+ ","
				+ "'P'"
				+ ","
				+ user_id
				+ ",?," + reassignID + ')';
		return executeBoundUpdate(query1, true, toDate, fromDate, sender) >= 1;
	}

	public boolean reassign13(int userid) throws WorkListException {
		// Turns every planned (P) reassignment from this user into type C; getInsertResult commits
		// the change and returns false when the user had none.
		String query2 = "UPDATE M_PB_REASSIGN SET TYPE = 'C' where TYPE ='P' AND REASSIGN_FROM ="
				+ userid;
		return getInsertResult(query2);
	}

	public CachedRowSet reassign14(int userid) throws WorkListException {
		// Same user list as reassign6.
		String sql = "SELECT USER_ID,NAME FROM M_EBPAC_USER WHERE USER_ID <>"
				+ userid;
		return getQueryResult(sql);
	}

	public void delete_WorkList(String delete_ids) throws WorkListException {
		// Splits a comma list such as 12, 15,20 into 12, 15 and 20 after trimming and builds IN
		// (?,?,?) with one placeholder per id. An empty string gives IN (), which the database
		// rejects as invalid SQL, ending as WorkListException.
		StringTokenizer ids = new StringTokenizer(delete_ids, ",");
		String[] params = new String[ids.countTokens()];
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			params[i] = ids.nextToken().trim();
			marks.append(i == 0 ? "?" : ",?");
		}
		String sql = "DELETE FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID in ("
				+ marks + ')';
		executeBoundUpdate(sql, false, params);
	}

	public static void main(String[] args) {

		try {
			// Constructs the DAO and builds the pick list from T_EBPAC_ORGGRPUSER_DEF; the result
			// is discarded.
			WorkListDAOImpl work = new WorkListDAOImpl();
			work.getListValues("T_EBPAC_ORGGRPUSER_DEF", "ORG_ID",
					"GROUP_USER_ID");

		} catch (Exception ex) {
		}
	}

	/**
	 * Returns, without running it, a query that adds Times units to duetime. The text from the
	 * last dot on is cut first, so a timestamp ending in .0 loses that fraction, and one with no
	 * dot throws StringIndexOutOfBoundsException. MINUTE with Times 90 adds 90/(24*60) of a day,
	 * 1.5 hours; HOUR divides by 24; DAY adds whole days; MONTH uses ADD_MONTHS; and YEAR
	 * multiplies by 12, so Times 2 adds 24 months. An unknown Type returns the empty string.
	 */
	public String updateFunction(String duetime, String Times, String Type)
			throws WorkListException {

		String sql_oo = "";
		duetime = duetime.substring(0, duetime.lastIndexOf("."));
		if (Type.equalsIgnoreCase("MINUTE"))
			sql_oo = "SELECT TO_DATE('" + duetime
					+ "','YYYY-MM-dd hh24:mi:ss')+" + Times
					+ "/(24*60) FROM DUAL";
		else if (Type.equalsIgnoreCase("HOUR"))
			sql_oo = "SELECT TO_DATE('" + duetime
					+ "','YYYY-MM-dd hh24:mi:ss')+" + Times + "/24 FROM DUAL";
		else if (Type.equalsIgnoreCase("DAY"))
			sql_oo = "SELECT TO_DATE('" + duetime
					+ "','YYYY-MM-dd hh24:mi:ss')+" + Times + " FROM DUAL";
		else if (Type.equalsIgnoreCase("MONTH"))
			sql_oo = "SELECT ADD_MONTHS(TO_DATE('" + duetime
					+ "','YYYY-MM-dd hh24:mi:ss')," + Times + ") FROM DUAL";
		else if (Type.equalsIgnoreCase("YEAR"))
			sql_oo = "SELECT ADD_MONTHS(TO_DATE('" + duetime
					+ "','YYYY-MM-dd hh24:mi:ss')," + Times
					+ "*12) FROM DUAL";

		return sql_oo;

	}

	/**
	 * ********** Function added : To get Due time for the given Task
	 * *********************
	 */
	public String getDueTime(Vector inner1) throws WorkListException {
		String due_time = "";
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Expects the first row in getColumnsForForwarding order, as getAllRecords returns it:
			// index 9 is STARTED and 17 is DUE.
			Vector inner = (Vector) inner1.elementAt(0);
			String startDate = inner.elementAt(9).toString();
			String sql_o = "";
			// Due value in the form <count>#<unit>
			String due_Type = inner.elementAt(17).toString();
			// DUE splits on # into count and unit, so 3#Days gives times 3 and unit Days; a value
			// without # makes the second nextToken throw NoSuchElementException, rethrown as
			// BPMSRuntimeException.
			StringTokenizer st = new StringTokenizer(due_Type, "#");
			String times = st.nextToken();
			String everyType = st.nextToken();
			// Calculating Due_Time using Query
			if ("Minutes".equalsIgnoreCase(everyType))
				sql_o = updateFunction(startDate, times, "MINUTE");
			else if ("Hours".equalsIgnoreCase(everyType))
				sql_o = updateFunction(startDate, times, "HOUR");
			else if ("Days".equalsIgnoreCase(everyType))
				sql_o = updateFunction(startDate, times, "DAY");
			else if ("Months".equalsIgnoreCase(everyType))
				sql_o = updateFunction(startDate, times, "MONTH");
			else if ("Years".equalsIgnoreCase(everyType))
				sql_o = updateFunction(startDate, times, "YEAR");

			// A unit outside the five names leaves sql_o empty, and executing empty text raises
			// SQLException, which ends as BPMSRuntimeException.
			bpmsLogger.logInfo("THE QUERY IN all records" + sql_o);
			ResultSet rs = stmt.executeQuery(sql_o);
			// The first column of the last row wins, in the driver's string form of the date.
			while (rs.next())
				due_time = rs.getString(1);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			cleanup(conn, stmt);
		}
		return due_time;
	}

	/**
	 * *********** Function added*********** This is to get the open record
	 * (STATE_ID 10) for the given assignment id from T_PB_ASSIGNMENT
	 * **********
	 */

	public Vector getAllRecords(String assign_id) {
		Vector rows = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Selects the row for this assignment id only while its STATE_ID is 10, in
			// getColumnsForForwarding order; no match gives an empty Vector.
			String sql_o = " SELECT " + getColumnsForForwarding() + "  FROM "
					+ "T_PB_ASSIGNMENT WHERE " + "ASSIGNMENT_ID = ?"
					+ " AND STATE_ID= " + "10";

			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			// The plain statement made above is closed before stmt points at the prepared one, so
			// cleanup closes the statement actually in use.
			stmt.close();
			stmt = pstmt;
			pstmt.setString(1, assign_id);
			rows = readRows(pstmt.executeQuery());
			// cleanup runs here and again in finally; JDBC treats closing an already closed
			// statement or connection as a no-op.
			cleanup(conn, stmt);
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new BPMSRuntimeException(sqlEx);
		} catch (WorkListException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new BPMSRuntimeException(sqlEx);
		} finally {
			try {
				cleanup(conn, stmt);
			} catch (WorkListException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return rows;
	}

	/**
	 * ******* Function added for getting the keys from T_PB_ASSIGNMENT table
	 * *************
	 */
	private String getColumnsForForwarding() {
		// Twenty-four columns in a fixed order: getDueTime reads index 9 (STARTED) and 17 (DUE)
		// from rows in this order, and the VALUES list in insertForPerformTasks must match it
		// position by position.
		String temp = "ENTITY_ID,ENTITY_NAME,ENTITY_DEF_NAME,ENTY_DEF_ID,INSTANCE_ID,ASSIGNMENT_ID,ASSIGNMENT_NAME,ASSIGNMENT_COMMENTS,COMPLETED,STARTED,PRIORITY,"
				+ "DONE_WITHOUT_DO,DO_IF_DONE,UNMARK_DONE,MODIFIABLE,RE_ASSIGNMENT,IS_ROLE,DUE,ASSIGNEE,REQXML_NAME,REASSIGN_ID,STATE_ID,NODE_ID,TIMEOUTUSERID";
		return temp;
	}

	/**
	 * ********** Function added : To get the time difference in seconds
	 * between the given date and now *********************
	 */

	public long getTimeInSeconds(String d) throws WorkListException {
		String time_diff = "";

		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String s = d;
			// Drops the fraction after the last dot; the database then takes (date minus sysdate)
			// in days times 86400, truncated, so a date 90 minutes ahead gives 5400 and a past
			// date gives a negative count.
			s = s.substring(0, s.lastIndexOf("."));

			String sql_o = "select trunc(((to_date('" + s
					+ "','yyyy-mm-dd hh24:mi:ss'))-sysdate)*24*60*60) as sec_diff from dual";

			ResultSet rs = stmt.executeQuery(sql_o);
			while (rs.next())
				time_diff = rs.getString(1);

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			cleanup(conn, stmt);
		}

		// Parsed after the connection is closed; a null result makes parseLong throw
		// NumberFormatException outside the try.
		long due_diff = Long.parseLong(time_diff);

		return (due_diff);
	}

	/**
	 * *********** Inserts an assignment row with STATE_ID 11 ***********
	 */
	public void insertForPerformTasks(String entity_id, String entity_name,
			String entity_def_name, String enty_def_id, String instance_id,
			int assignmentid, String assignment_name,
			String assignment_comments, String completed, String started,
			String priority, String done_without_do, String do_if_done,
			String unmark_done, String modifiable, String re_assignment,
			String is_role, String due, String assignee, String reqxml_name,
			String reassign_id, int state_id, String node_id,
			String timeoutuserid) throws WorkListException {

		// VALUES follow getColumnsForForwarding: numeric columns are spliced in after parseInt,
		// which runs before the try and throws NumberFormatException unwrapped on bad input. DUE
		// and TIMEOUTUSERID get SQL NULL and STATE_ID is written as 11. The fourteen text values
		// are bound in column order.
		String insert_query = "INSERT INTO T_PB_ASSIGNMENT (" + getColumnsForForwarding() + ") VALUES("
				+ Integer.parseInt(entity_id) + ",?,?,"
				+ Integer.parseInt(enty_def_id) + ','
				+ Integer.parseInt(instance_id) + ',' + assignmentid
				+ ",?,?,?,?," + Integer.parseInt(priority) + ",?,?,?,?,?,?,"
				+ null + ',' + Integer.parseInt(assignee) + ",?,"
				+ Integer.parseInt(reassign_id) + " ," + 11 + ",?," + null
				+ ')';

		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(insert_query);
			stmt = pstmt;
			bind(pstmt, new String[] { entity_name, entity_def_name,
					assignment_name, assignment_comments, completed, started,
					done_without_do, do_if_done, unmark_done, modifiable,
					re_assignment, is_role, reqxml_name, node_id });
			pstmt.executeUpdate();
			// A commit failure is only logged, so the method returns normally after an insert
			// whose commit failed.
			try {
				conn.commit();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			cleanup(conn, stmt);
		}
	}
}
