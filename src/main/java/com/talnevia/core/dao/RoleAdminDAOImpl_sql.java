/*
 * Reads and writes roles, privileges, role–privilege links and organisation/group/user role
 * assignments in a relational database through plain JDBC. Every public operation follows the same
 * sequence: getConnection opens a connection with auto-commit off into the shared conn field,
 * conn.createStatement fills the shared stmt field, getRowValues(String) runs queries on that
 * stmt, commit or rollback ends the work, and cleanup closes stmt and conn in finally. Because the
 * connection, statement, result set and current role are instance fields, each call overwrites
 * what the previous call left there. Add and update operations pass the role through the roleInfo
 * field to the helpers that build their SQL text.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.exception.RoleAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

public class RoleAdminDAOImpl_sql extends
		SecurityDataServiceObject implements
		RoleAdminDAO {

	EBPACLogWriter logWriter = EBPACLogWriter.getInstance();
	/**
	 * Role being added or updated; getValuesForRole, getMaxRoleID and getUpdateStrForRole read it,
	 * and getMaxRoleID writes the new id back into it.
	 */
	private RoleInfo roleInfo;
	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.RoleAdminDAOImpl_sql");

	/**
	 * Set by getConnection, ended by commit or rollback, and closed by cleanup;
	 * getRowValues(String, String) also prepares its statements on it.
	 */
	Connection conn;

	Connection con;

	String dbname;

	/**
	 * getRowValues(String) executes on this statement, so a caller must create it from conn before
	 * running any query through that helper.
	 */
	Statement stmt;

	/**
	 * Overwritten by every getRowValues(String) call; it is left open until cleanup closes stmt,
	 * and closing a JDBC Statement also closes its ResultSet.
	 */
	ResultSet rs;

	ResultSetMetaData mdata;

	DataSource ds;

	/**
	 * Holds the rows of the latest getRowValues(String) call and is the same Vector that call
	 * returns.
	 */
	Vector outer;

	/**
	 * Starts with an empty RoleInfo so that getMaxRoleID has an object to store an id on even
	 * before addRole or setRoleInfo has supplied a role; any construction failure is ignored.
	 */
	public RoleAdminDAOImpl_sql() {
		try {
			this.roleInfo = new RoleInfo();
		} catch (Exception ex) {
		}
	}

	/**
	 * getConnection chooses between remote and local connection settings based on this inherited
	 * mode.
	 */
	public String getDatabaseMode() {
		return super.databaseMode;
	}

	/**
	 * Maps each role row to a RoleInfo keyed by SHORT_DESC; a null column leaves the matching
	 * property at the RoleInfo default. A failure partway through is logged and the map holds only
	 * the rows added before it.
	 */
	public Hashtable getRoleInfo() throws RoleAdminException {
		Hashtable roleHash = new Hashtable();
		try {
			conn = getConnection();

			stmt = conn.createStatement();

			String sql = " SELECT ROLE_ID , SHORT_DESC ,DESCRIPTION , CREATED_BY, CREATED_DATE , UPDATED_BY ,UPDATED_DATE "
					+ " FROM " + " M_EBPAC_ROLE ";
			Vector v = new Vector();

			v = getRowValues(sql);

			int count = v.size();
			for (int i = 0; i < count; i++) {

				// The key is read before any null checks, so a row with a null SHORT_DESC throws
				// here, and the loop ends in the generic Exception branch.
				String shortDesc = (((Vector) v.elementAt(i)).elementAt(1))
						.toString();

				RoleInfo roleInfo = new RoleInfo();

				Object val = ((Vector) v.elementAt(i)).elementAt(0);

				if (val != null) {
					roleInfo.setRoleID(val.toString());

				}
				val = ((Vector) v.elementAt(i)).elementAt(1);

				if (val != null) {
					roleInfo.setShortDesc(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(2);

				if (val != null) {
					roleInfo.setDescription(val.toString());

				}
				val = ((Vector) v.elementAt(i)).elementAt(3);

				if (val != null) {
					roleInfo.setCreatedBy(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(4);

				if (val != null) {
					roleInfo.setCreatedDate(val.toString());

				}
				val = ((Vector) v.elementAt(i)).elementAt(5);

				if (val != null) {
					roleInfo.setUpdatedBy(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(6);

				if (val != null) {
					roleInfo.setUpdatedDate(val.toString());

				}

				// Two roles with the same SHORT_DESC share a key, so the later row in result order
				// replaces the earlier one.
				roleHash.put(shortDesc, roleInfo);

			}

		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		} finally {
			cleanup(conn, stmt);
		}
		return roleHash;
	}

	/**
	 * Closes the statement before the connection; a close failure is logged and not rethrown, so
	 * the caller's return value is unaffected.
	 */
	public void cleanup(Connection conn, Statement stmt)
			throws RoleAdminException {
		try {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}
	}

	/**
	 * Rolls back whatever is pending on the shared conn; does nothing if no connection has been
	 * opened yet.
	 */
	public void rollback() throws RoleAdminException {
		try {
			if (conn != null)
				conn.rollback();
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		}
	}

	/**
	 * Also assigns the connection to the conn field, which the rest of the class relies on.
	 * Auto-commit is turned off in both branches, so writes stay pending until commit is called.
	 */
	public Connection getConnection() throws SQLException,
			ClassNotFoundException, IOException {
		String mode = getDatabaseMode();

		String driver = ResourcePropertyManager.get("SQL_DRIVER");
		String calledFor = ResourcePropertyManager.get("INVOKED_BUILDER");

		// Matched case-insensitively; any other mode uses the SQL_LOCAL_* keys.
		if (mode.equalsIgnoreCase("DISTRIBUTED")) {
			Class.forName(driver);

			// The remote keys end in the INVOKED_BUILDER value; for example, a value of X reads
			// SQL_REMOTE_CONN_X, SQL_UID_REMOTE_X and SQL_PWD_REMOTE_X.
			String remoteConn = ResourcePropertyManager.get("SQL_REMOTE_CONN_"
					+ calledFor);

			String usrName = ResourcePropertyManager
					.get("SQL_UID_REMOTE_" + calledFor);

			String password = ResourcePropertyManager.get("SQL_PWD_REMOTE_"
					+ calledFor);
			// A user name and password are passed only when both are non-null and non-empty;
			// otherwise the URL alone must carry any credentials.
			if (usrName != null && !usrName.equals("") && password != null
					&& !password.equals(""))
				conn = DriverManager.getConnection(remoteConn, usrName,
						password);
			else
				conn = DriverManager.getConnection(remoteConn);

			conn.setAutoCommit(false);

		} else {
			Class.forName(driver);

			String localConn = ResourcePropertyManager.get("SQL_LOCAL_CONN");

			String usrName = ResourcePropertyManager.get("SQL_UID_LOCAL");

			String password = ResourcePropertyManager.get("SQL_PWD_LOCAL");

			if (usrName != null && !usrName.equals("") && password != null
					&& !password.equals("")) {
				conn = DriverManager.getConnection(localConn, usrName, password);

			} else
				conn = DriverManager.getConnection(localConn);

			conn.setAutoCommit(false);

		}

		return conn;

	}

	/**
	 * Copies every row into a Vector of column values, with column i at index i-1; for example,
	 * two rows of three columns give [[a,b,c],[d,e,f]]. It depends on stmt already being set.
	 * Errors are logged and not rethrown, so the caller receives the rows gathered so far, or an
	 * empty Vector.
	 */
	public Vector getRowValues(String query) throws RoleAdminException {
		outer = new Vector();
		try {
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();

			outer = new Vector();
			while (rs.next()) {
				Vector inner = new Vector();
				// JDBC columns start at 1, which is why the loop runs from 1 to colcount
				// inclusive.
				for (int i = 1; i <= colcount; i++) {
					inner.add(rs.getObject(i));

				}
				outer.add(inner);
				System.out.println("the output is " + outer);
			}
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}

		return outer;

	}

	/**
	 * Runs a single-parameter query on its own PreparedStatement over conn and closes that
	 * statement in finally, which also closes its result set. Errors are logged and an empty or
	 * partial Vector is returned.
	 */
	private Vector getRowValues(String query, String param) {
		Vector rows = new Vector();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(query);
			// The parameter is always bound as a string, including numeric ids such as ROLE_ID.
			ps.setString(1, param);
			ResultSet result = ps.executeQuery();
			int colcount = result.getMetaData().getColumnCount();
			while (result.next()) {
				Vector inner = new Vector();
				for (int i = 1; i <= colcount; i++) {
					inner.add(result.getObject(i));
				}
				rows.add(inner);
			}
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		} finally {
			try {
				if (ps != null)
					ps.close();
			} catch (SQLException sqlEx) {
				sqlEx.printStackTrace();
			}
		}
		return rows;
	}

	/**
	 * Works the same way as getRoleInfo, with six privilege columns; rows are keyed by SHORT_DESC,
	 * so duplicate descriptions collapse to the last row read.
	 */
	public Hashtable getPrivInfo() throws RoleAdminException {

		Hashtable privObj = new Hashtable();
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			String sql = "SELECT PRIV_ID , SHORT_DESC , DESCRIPTION , TYPE ,CREATED_BY ,UPDATED_BY FROM M_EBPAC_PRIVILEGES";
			Vector v = new Vector();
			System.out.println("the query is" + sql);
			v = getRowValues(sql);
			int count = v.size();

			for (int i = 0; i < count; i++) {

				String shortDesc = (((Vector) v.elementAt(i)).elementAt(1))
						.toString();

				PrivilegeInfo privilegeInfo = new PrivilegeInfo();

				Object val = ((Vector) v.elementAt(i)).elementAt(0);

				if (val != null) {
					privilegeInfo.setPrivID(val.toString());

				}
				val = ((Vector) v.elementAt(i)).elementAt(1);

				if (val != null) {
					privilegeInfo.setShortDesc(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(2);

				if (val != null) {
					privilegeInfo.setDescription(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(3);

				if (val != null) {
					privilegeInfo.setType(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(4);

				if (val != null) {
					privilegeInfo.setCreatedBy(val.toString());

				}

				val = ((Vector) v.elementAt(i)).elementAt(5);

				if (val != null) {
					privilegeInfo.setUpdatedBy(val.toString());

				}
				privObj.put(shortDesc, privilegeInfo);
			}

		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		} finally {
			cleanup(conn, stmt);
		}
		return privObj;
	}

	/**
	 * Returns the raw rows with no conversion: role id, privilege id, role short description and
	 * privilege short description.
	 */
	public Vector getRolePrivMapping() throws RoleAdminException {
		Vector rolePrivMapping = new Vector();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// The inner joins list only pairs that exist in T_EBPAC_PRIVROLE. ORDER BY 1,2 sorts
			// by role id and then by privilege id, so all rows for one role come together.
			String sql_o = " SELECT ROLE.ROLE_ID ROLE_ID, PRV.PRIV_ID PRIV_ID ,"
					+ " ROLE.SHORT_DESC ROLESHORTDESC, PRV.SHORT_DESC PRVSHORTDESC"
					+ " FROM M_EBPAC_PRIVILEGES PRV"
					+ " ,  T_EBPAC_PRIVROLE PRIVROLE"
					+ " , M_EBPAC_ROLE ROLE"
					+ " WHERE PRV.PRIV_ID  = PRIVROLE.PRIV_ID" +
					" AND   ROLE.ROLE_ID = PRIVROLE.ROLE_ID"
					+ " ORDER BY 1,2";
			rolePrivMapping = getRowValues(sql_o);

			System.out.println("the query is" + sql_o);
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		} finally {
			cleanup(conn, stmt);
		}
		return rolePrivMapping;
	}

	/**
	 * Replaces the role's whole privilege set in a single transaction: it deletes every link for
	 * the role, then inserts one link for each PrivilegeInfo in roleInflo.getPrivInfo(). An empty
	 * Vector leaves the role with no privileges. Returns true only after commit succeeds.
	 */
	public boolean insertRolePriv(RoleInfo roleInflo) throws RoleAdminException {

		try {
			System.out.println("orlin");

			conn = getConnection();

			PrivilegeInfo privilegeInfo = new PrivilegeInfo();
			String roleId = roleInflo.getRoleID();

			String sql = "DELETE FROM T_EBPAC_PRIVROLE WHERE ROLE_ID=?";

			System.out.println("The query is " + sql);
			PreparedStatement deleteStmt = conn.prepareStatement(sql);
			// stmt points at whichever statement is currently in use, so cleanup in finally closes
			// the insert statement, or the delete statement if a failure happens before the insert
			// is prepared.
			stmt = deleteStmt;
			deleteStmt.setString(1, roleId);
			deleteStmt.executeUpdate();
			deleteStmt.close();
			System.out.println("The query is ");

			Vector v = roleInflo.getPrivInfo();
			int count = v.size();

			System.out.println("The vector value is---->" + v);

			// Both date columns are filled by the database's getDate(), and each row takes the
			// creator and updater from the role object, not from the privilege.
			String sql_o = "INSERT INTO  " + "T_EBPAC_PRIVROLE"
					+ "(	ROLE_ID , " + "PRIV_ID ," + "CREATED_BY ,"
					+ "	CREATED_DATE , " + "UPDATED_BY , "
					+ "UPDATED_DATE) " + " VALUES ( ?, ?, ?, "
					+ "getDate()" + " , ?," + " getDate()" + ")";
			PreparedStatement insertStmt = conn.prepareStatement(sql_o);
			stmt = insertStmt;

			for (int i = 0; i < count; i++) {

				privilegeInfo = (PrivilegeInfo) v.elementAt(i);
				System.out.println("The vector value is---->" + v);
				insertStmt.setString(1, roleId);
				insertStmt.setString(2, privilegeInfo.getPrivID());
				insertStmt.setString(3, roleInflo.getCreatedBy());
				insertStmt.setString(4, roleInflo.getUpdatedBy());

				System.out.println("The query is " + sql_o);
				insertStmt.executeUpdate();
			}
			// The deletes and inserts become visible together; a SQL failure before this point
			// rolls all of them back.
			commit();

		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
			return false;
		} catch (Exception ex) {
		    // A commit failure surfaces as a RuntimeException and lands here, so the method
		    // returns false without calling rollback.
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			return false;
		} finally {
			cleanup(conn, stmt);
		}
		return true;
	}

	/**
	 * Acts on the conn field. Failures are logged and rethrown as unchecked exceptions.
	 */
	public void commit() throws RoleAdminException {
		try {
			conn.commit();
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
			sqlEx.printStackTrace();
			throw new RuntimeException(sqlEx);

		}

	}

	/**
	 * The INSERT text is built before it runs, and building it calls getMaxRoleID through
	 * getValuesForRole, which queries through stmt; that is why the statement is created first.
	 * The new id is stored on argRoleInfo itself, so the caller can read it after a successful
	 * return.
	 */
	public boolean addRole(RoleInfo argRoleInfo) throws RoleAdminException {

		try {
			// Must be set before the SQL is built because the value helpers read the role from
			// this field.
			this.roleInfo = argRoleInfo;
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " INSERT INTO M_EBPAC_ROLE " + " ("
					+ this.getColumnsForRole() + ") " + "VALUES" + " ("
					+ this.getValuesForRole() + ")";
			stmt.executeUpdate(sql_o);
			System.out.println("the query is" + sql_o);
			commit();
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
			return false;
		} catch (Exception ex) {
			// The field is cleared only on this branch; after a SQL failure it still refers to
			// argRoleInfo.
			this.roleInfo = null;
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			return false;
		} finally {
			cleanup(conn, stmt);
		}
		return true;
	}

	/**
	 * Produces the five values in the column order of getColumnsForRole. For example, new id 7,
	 * short description O'Neil, a null description and creator "3" give
	 * 7,'O''Neil','',3,getDate(). If anything fails, such as a creator that is not numeric, the
	 * error is logged and an empty string is returned.
	 */
	public String getValuesForRole() throws RoleAdminException {

		int roleID = 0;
		String columnValues = "";
		try {
			roleID = getMaxRoleID();
			columnValues = ""
					+ roleID
					+ ","
					+ "'"
					+ escapeQuotes(this.roleInfo.getShortDesc())
					+ "'"
					+ ","
					+ "'"
					+ escapeQuotes(this.roleInfo.getDescription() == null ? "" : this.roleInfo.getDescription())
					+ "'"
					+ ","
					+ Integer.parseInt(this.roleInfo.getCreatedBy())
					+ "," +
					"getDate()";
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}
		return columnValues;
	}

	// Next free role id (1 for an empty table, otherwise MAX + 1); also stored on the current role.
	public int getMaxRoleID() throws RoleAdminException {

		Vector rows = null;
		Vector inner = null;
		int roleID = 0;
		try {
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_ROLE";
			System.out.println("the query is" + sql_o);
			rows = getRowValues(sql_o);
			// COUNT(*) always returns exactly one row, so element 0 of row 0 is present.
			inner = (Vector) rows.elementAt(0);
			roleID = Integer.parseInt(inner.elementAt(0).toString());
			if (roleID == 0) {
				roleID = 1;
			} else {
				String sql_o1 = "SELECT MAX(ROLE_ID) FROM M_EBPAC_ROLE";
				System.out.println("the query is" + sql_o);
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				roleID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
			}
			// This runs only if both queries succeed. If one fails, the value reached so far is
			// returned: 0, or the row count when the MAX step fails.
			this.roleInfo.setRoleID(String.valueOf(roleID));
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		}

		return roleID;
	}

	/**
	 * The column list must stay in step with the value order built by getValuesForRole.
	 */
	public String getColumnsForRole() {
		String columnNames = "ROLE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}

	/**
	 * Updates the short description, description, updater and update date of the role named by
	 * argRoleInfo's id. Returns true only after commit; any failure returns false.
	 */
	public boolean setRoleInfo(RoleInfo argRoleInfo) throws RoleAdminException {

		boolean isRole_set = false;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			this.roleInfo = argRoleInfo;

			// A non-numeric id throws NumberFormatException, which leads to the generic branch and
			// a false result.
			int roleID = Integer.parseInt(this.roleInfo.getRoleID());

			// The SET text ends in a space, so WHERE can be appended directly without an extra
			// separator.
			String sql_o = " UPDATE M_EBPAC_ROLE " + "SET "
					+ this.getUpdateStrForRole() + "WHERE ROLE_ID=" + roleID;

			System.out.println("the query is" + sql_o);

			stmt.executeUpdate(sql_o);

			commit();
			isRole_set = true;
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
			return isRole_set;

		} catch (Exception ex) {
			// Unlike the SQL branch, this branch does not log.
			ex.printStackTrace();
			return isRole_set;
		} finally {
			cleanup(conn, stmt);
		}
		return isRole_set;
	}

	/**
	 * Builds the SET clause from the roleInfo field. A null or empty text value is written as an
	 * empty string, not NULL. For example, short description Ops, a null description and updater
	 * "4" give: SHORT_DESC = 'Ops',DESCRIPTION = '',UPDATED_BY = 4,UPDATED_DATE = getDate()
	 */
	private String getUpdateStrForRole() {

		String short_desc = this.roleInfo.getShortDesc();
		String description = this.roleInfo.getDescription();
		String updatedBy = this.roleInfo.getUpdatedBy();
		String temp = "";
		if (short_desc != null && !short_desc.equals(""))
			temp = temp + "SHORT_DESC = " + "'" + escapeQuotes(short_desc) + "'" + ",";
		else
			temp = temp + "SHORT_DESC = " + "''" + ",";
		if (description != null && !description.equals(""))
			temp = temp + "DESCRIPTION = " + "'" + escapeQuotes(description) + "'" + ",";
		else
			temp = temp + "DESCRIPTION = " + "''" + ",";
		// A non-numeric updater throws NumberFormatException, which setRoleInfo catches.
		if (updatedBy != null && !updatedBy.equals(""))
			temp = temp + "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
		else
			temp = temp + "UPDATED_BY = NULL" + ",";
		temp = temp + "UPDATED_DATE = getDate() ,";

		// drop the trailing comma
		String temp1 = temp.substring(0, temp.lastIndexOf(","));
		return temp1;

	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Reports whether any privilege link references the role. Any failure is logged and reported
	 * as false.
	 */
	public boolean isChildRecordForRole(int argRoleID)
			throws RoleAdminException {

		boolean isChildForRole = false;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o = " SELECT ROLE_ID" + " FROM T_EBPAC_PRIVROLE"
					+ " WHERE" + " ROLE_ID = '" + argRoleID + "'";

			System.out.println("the query is" + sql_o);
			Vector rows = getRowValues(sql_o);
			if (rows.size() >= 1) {
				isChildForRole = true;
			}
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			sqlEx.printStackTrace();
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
		} finally {
			cleanup(conn, stmt);
		}
		return isChildForRole;

	}

	/**
	 * Returns true only when the M_EBPAC_ROLE row itself was removed. If no such row exists, the
	 * result is false, but the two child deletes have still been committed.
	 */
	public boolean deleteRole(int argRoleID) throws RoleAdminException {

		boolean isRole_del = false;
		try {

			conn = getConnection();
			stmt = conn.createStatement();

			// Rows that reference the role are deleted before the role row itself. All deletes are
			// committed together, so a later failure also brings back the earlier ones.
			String sql_o = " DELETE FROM T_EBPAC_COMP_PRIV "
					+ "WHERE ROLE_ID = " + argRoleID;

			stmt.executeUpdate(sql_o);

			System.out.println("the query is" + sql_o);

			String sql_o1 = " DELETE FROM T_EBPAC_PRIVROLE "
					+ "WHERE ROLE_ID = " + argRoleID;

			stmt.executeUpdate(sql_o1);
			System.out.println("the query is" + sql_o);

			String sql_o2 = " DELETE FROM M_EBPAC_ROLE " + "WHERE ROLE_ID = "
					+ argRoleID;

			// j is the number of role rows deleted: 1 for an existing id and 0 for an unknown one.
			int j = stmt.executeUpdate(sql_o2);
			commit();
			System.out.println("the query is" + sql_o2);

			isRole_del = j != 0;

		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
			return isRole_del;
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			return isRole_del;
		} finally {
			cleanup(conn, stmt);
		}

		return isRole_del;

	}

	/**
	 * Replaces the role's links in the same way as insertRolePriv, but writes only ROLE_ID and
	 * PRIV_ID and uses toString() of each element as the privilege id. Unlike most methods here,
	 * it reports any failure by throwing RoleAdminException instead of returning a flag.
	 */
	public void addPrivForRole(String argRoleID, Vector argPrivIDs)
			throws RoleAdminException {

		System.out.println("for add priv for role");
		System.out.println("ramljutyrhdfbdfgdf");
		Vector rows = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String sql_o1 = "DELETE FROM T_EBPAC_PRIVROLE "
					+ "WHERE ROLE_ID = '" + escapeQuotes(argRoleID) + "'";
			stmt.executeUpdate(sql_o1);
			System.out.println("the query is" + sql_o1);
			for (int i = 0; i < argPrivIDs.size(); i++) {
				String privID = argPrivIDs.elementAt(i).toString();
				// Each insert runs on the same statement, and nothing is visible until the single
				// commit after the loop.
				String sql_o2 = "INSERT INTO T_EBPAC_PRIVROLE(ROLE_ID,PRIV_ID)VALUES ('"
						+ escapeQuotes(argRoleID)
						+ "'"
						+ ","
						+ "'"
						+ escapeQuotes(privID)
						+ "'"
						+ ")";
				System.out.println("the query is" + sql_o2);
				stmt.executeUpdate(sql_o2);
				System.out.println("the query is" + sql_o2);
			}
			commit();
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
			throw new RoleAdminException(sqlEx.getMessage(), sqlEx);
		} catch (Exception ex) {
		    logWriter.log(ex.getMessage(),0);
			ex.printStackTrace();
			throw new RoleAdminException(ex.getMessage(), ex);
		} finally {
			cleanup(conn, stmt);
		}

	}

	/**
	 * Loads the privileges linked to one role as PrivilegeInfo objects. A failure, including a
	 * non-numeric id, is logged and the method returns the objects built before it.
	 */
	public Vector getPrivsForRole(String argRoleID) throws RoleAdminException {
		Vector privInfos = new Vector();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Parsing to int first means only a numeric id reaches the SQL text.
			int role_id = Integer.parseInt(argRoleID);

			String sql_o = " SELECT PRIV.PRIV_ID PRIVID, "
					+ "PRIV.TYPE TYPE, "
					+ "PRIV.SHORT_DESC SHORTDESC,"
					+ "PRIV.DESCRIPTION DESCRIPTION "
					+ "FROM M_EBPAC_PRIVILEGES PRIV, "
					+ "T_EBPAC_PRIVROLE PRIVROLE  " + "WHERE PRIVROLE.ROLE_ID="
					+ role_id + " " + "AND PRIV.PRIV_ID = PRIVROLE.PRIV_ID";

			System.out.println("sql -----------------------------> " + sql_o);
			Vector result = getRowValues(sql_o);

			for (int i = 0; i < result.size(); i++) {

				Vector inner = (Vector) result.elementAt(i);
				PrivilegeInfo privilegeInfo = new PrivilegeInfo();
				// PRIVID, TYPE and SHORTDESC must not be null here; a null ends the loop in the
				// Exception branch. DESCRIPTION is the only column checked for null.
				privilegeInfo.setPrivID(inner.elementAt(0).toString());
				privilegeInfo.setType(inner.elementAt(1).toString());
				privilegeInfo.setShortDesc(inner.elementAt(2).toString());
				privilegeInfo.setDescription(inner.elementAt(3) == null ? null : inner.elementAt(3).toString());

				// i always equals the current size, so this appends in row order.
				privInfos.add(i, privilegeInfo);

			}
		} catch (SQLException sqlEx) {
		    logWriter.log(sqlEx.getMessage(),0);
			rollback();
			sqlEx.printStackTrace();
			return privInfos;
		} catch (Exception ex) {
			ex.printStackTrace();
		    logWriter.log(ex.getMessage(),0);

			return privInfos;
		} finally {
			cleanup(conn, stmt);
		}

		return privInfos;

	}

	/**
	 * Records one assignment of a role to an organisation, group or user. The SQL text is built
	 * before a connection is opened. Returns true after commit and false on any failure, with no
	 * logging.
	 */
	public boolean addRoleMapping(String org_type_id, String role_id,
			String access_id) throws RoleAdminException {
		boolean isSecAdd = false;
		try {
			String sql = "INSERT INTO T_EBPAC_ORGGRPUSER_ROLE ("
					+ this.getColsForOrgGrpUser() + ") VALUES ("
					+ this.getValuesForOrgGrpUser(org_type_id, role_id, access_id)+" )";
			
			conn = getConnection();
			stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			commit();
			isSecAdd = true;
		} catch (SQLException sqlEx) {
			rollback();
			isSecAdd = false;
			sqlEx.printStackTrace();
			return isSecAdd;
		} catch (Exception ex) {
			isSecAdd = false;
			ex.printStackTrace();
			return isSecAdd;
		} finally {
			cleanup(conn, stmt);
		}

		return isSecAdd;
	}

	private String getColsForOrgGrpUser() {

		String columnNames = "ORG_TYPE_ID,ROLE_ID,ACCESS_ID ";
		return columnNames;

	}

	/**
	 * Every value is written as a quoted text literal; a null argument becomes the text null
	 * inside the quotes, because escapeQuotes returns null and string concatenation prints it that
	 * way.
	 */
	private String getValuesForOrgGrpUser(String org_type_id, String role_id,
			String access_id) {
		return "'"+escapeQuotes(org_type_id)+ "', '" +  escapeQuotes(role_id) + "', '" + escapeQuotes(access_id) + "'";
	}
	
	/**
	 * Deletes the row that matches all three values. Failures are printed and rolled back but not
	 * reported to the caller.
	 */
	public void deleteRoleMapping(String org_type_id, String role_id,
			String access_id) throws RoleAdminException {
		try{
			
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = " DELETE FROM T_EBPAC_ORGGRPUSER_ROLE WHERE"+ 
						 " ORG_TYPE_ID = " + "'" + escapeQuotes(org_type_id) + "'" +
						 " AND ROLE_ID = " + "'" + escapeQuotes(role_id) + "'" +
						 " AND ACCESS_ID = " + "'" + escapeQuotes(access_id) + "'";
			stmt.executeUpdate(sql);
			commit();
		}
		catch (SQLException sqlEx) {
			rollback();
			sqlEx.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cleanup(conn, stmt);
		}
	}
	
	/**
	 * Lists every role assignment as a five-element Vector: target description, role description,
	 * type, role id and access id. For example, the row GRP, 3, 12 becomes [Sales, Admin, GRP, 3,
	 * 12] when group 12 is named Sales and role 3 is named Admin.
	 */
	public Vector getRoleMapping() throws RoleAdminException{
		String org_type_id = null;
		String org_type_desc = null;
		String role_id = null;
		String role_desc = null;
		String access_id = null;
		Vector innerVec = null;
		String innerSql1 = null;
		String innerSql2 = null;
		Vector innerResult1 = null;
		Vector innerResult2 = null;
		Vector innerVec1 = null;
		Vector innerVec2 = null;
		Vector actualResult = new Vector();
		try{
			
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = "SELECT " + this.getColsForOrgGrpUser() + " FROM T_EBPAC_ORGGRPUSER_ROLE";
			// All assignment rows are copied into memory first, so the lookups below can run their
			// own prepared statements on the same connection.
			Vector result = getRowValues(sql);
			for(int i = 0; i < result.size(); i++){
				
				// Reset for every row so a description from the previous row is not carried over
				// when this row's lookup finds nothing.
				org_type_desc = null;
				role_desc = null;
				innerVec = (Vector)result.elementAt(i);
				org_type_id = (String)innerVec.elementAt(0);
				role_id = String.valueOf(innerVec.elementAt(1));
				access_id = String.valueOf(innerVec.elementAt(2));
					  
				// the access id points to an organisation, group or user depending on the type
				innerSql1 = null;
				if(org_type_id.equals("ORG"))
					
					innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_ORG WHERE ORG_ID = ?";
				
				else if(org_type_id.equals("GRP"))
					
					innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_GRP WHERE GROUP_ID = ?";
				
				else if(org_type_id.equals("USR"))
					
					innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_USER WHERE USER_ID = ?";
				
				// A type other than ORG, GRP or USR skips the lookup and leaves the target
				// description null. A null type throws before this point and stops the whole list.
				innerResult1 = innerSql1 == null ? new Vector() : getRowValues(innerSql1, access_id);
				
				if(innerResult1.size() > 0){
					
					innerVec1 = (Vector)innerResult1.elementAt(0);
					org_type_desc = String.valueOf(innerVec1.elementAt(0));
					
				}
				
				innerSql2 = "SELECT SHORT_DESC FROM M_EBPAC_ROLE WHERE ROLE_ID=?";
				
				// The role id was converted with String.valueOf, so a null column becomes the text
				// null, and the lookup then finds no row.
				innerResult2 = getRowValues(innerSql2, role_id);
				
				if(innerResult2.size() > 0){
					
					innerVec2 = (Vector)innerResult2.elementAt(0);
					role_desc = String.valueOf(innerVec2.elementAt(0));
					
				}
				
				Vector innerActualResult = new Vector();
				innerActualResult.addElement(org_type_desc);
				innerActualResult.addElement(role_desc);
				innerActualResult.addElement(org_type_id);
				innerActualResult.addElement(role_id);
				innerActualResult.addElement(access_id);
				
				actualResult.addElement(innerActualResult);
				
			}
		}
		catch (SQLException sqlEx) {
			rollback();
			sqlEx.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cleanup(conn, stmt);
		}
		return actualResult;
	}
}
