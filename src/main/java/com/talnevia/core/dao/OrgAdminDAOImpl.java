/*
 * Manages organizations, groups and users over JDBC, plus the link tables T_EBPAC_GRPUSER_DEF
 * (group members) and T_EBPAC_ORGGRPUSER_DEF (organization members typed GRP or USR). Most methods
 * open a connection through getConnection with auto-commit off and hold it and their statement in
 * the shared conn and stmt fields. They commit after writes, roll back on SQLException and close
 * both in cleanup. New IDs come from the getMax...ID helpers, which query through getRowValues on
 * stmt and write the ID into the shared userInfo, orgInfo or groupInfo field, so callers set that
 * field and open stmt first. Failures become OrgAdminException, except in createRuleDataSet, which
 * throws RuntimeException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.exception.OrgAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

/**
 * Keeps per-call state in instance fields instead of locals, so one instance serves one call at a
 * time. Helpers read whatever statement and entity the calling method last stored, and a second
 * call running at the same moment would replace the first call's connection, statement and entity.
 */
public class OrgAdminDAOImpl extends SecurityDataServiceObject implements OrgAdminDAO {

	/**
	 * Organization being added or updated by addOrganization or setOrgInfo. getUpdateStrForOrg,
	 * getValuesForOrg and getMaxOrgID read it, and getMaxOrgID writes the new ORG_ID into it.
	 * Several catch blocks reset it to null before rethrowing.
	 */
	private OrganizationInfo orgInfo;

	/**
	 * User being added or updated. addUser and setUserInfo set it; getValuesForUser and
	 * getUpdateStrForUser read it; getMaxUserID stores the new USER_ID in it. addGrpUsrMap and
	 * mapOrgGrpUser overwrite it with each list element they process.
	 */
	private UserInfo userInfo;

	/**
	 * Group being added or updated. addGroup and setGroupInfo set it, getMaxGroupID stores the new
	 * GROUP_ID in it, and mapOrgGrpUser overwrites it with each GroupInfo element it maps.
	 */
	private GroupInfo groupInfo;

	/**
	 * Shared logger. getRowValues logs each query text at info level, and the catch blocks of most
	 * methods log at severe level before rethrowing.
	 */
	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.OrgAdminDAOImpl_sql");

	/**
	 * Connection last opened by getConnection. Callers copy the returned value into conn, and
	 * commit, rollback and cleanup work on conn, not on this field.
	 */
	private Connection con;

	private String dbname;

	/**
	 * Statement that getRowValues runs its query on. Callers must create it on the current
	 * connection before calling getRowValues, either directly or through a getMax...ID helper. The
	 * prepared-statement methods also store their PreparedStatement here so that cleanup closes
	 * it.
	 */
	private Statement stmt;

	/**
	 * Result set from the last getRowValues or validateUserAndPass query. It is not closed
	 * directly; it is closed with its statement when cleanup closes stmt.
	 */
	private ResultSet rs;

	/**
	 * Column metadata of the last getRowValues result, used only to know how many values each row
	 * holds.
	 */
	private ResultSetMetaData mdata;

	private DataSource ds;

	/**
	 * Connection used by the method now running. Most database methods assign it at the start and
	 * close it through cleanup in their finally block; addMapping replaces it mid-call with a new
	 * connection.
	 */
	private Connection conn;

	private EBPACLogWriter logWriter;

	/**
	 * Today's date as dd-MM-yyyy, computed once when the instance is created. Inserts and updates
	 * built by this instance stamp CREATED_DATE or UPDATED_DATE with this text through TO_DATE
	 * with the DD-MM-YYYY mask, which has the same shape. An instance kept alive across days keeps
	 * using the day it was created.
	 */
	public String currentDate = getDate("dd-MM-yyyy");

	/**
	 * This method is to make the connection to the database.
	 * 
	 * @param none
	 * @return  Connection
	 * @throws OrgAdminException
	 */

	public Connection getConnection() throws OrgAdminException {
		try {

			// Loads the driver class named by the ORACLE_DRIVER property. A class that cannot be
			// loaded throws ClassNotFoundException, which the general catch turns into
			// OrgAdminException before any connection is tried.
			Class.forName(ResourcePropertyManager.get("ORACLE_DRIVER"));

			String url = ResourcePropertyManager.get("database_url");
			String username = ResourcePropertyManager.get("studioLocalUserName");
			String password = ResourcePropertyManager.get("studioLocalPassword");

			// The URL, user name and password all come from ResourcePropertyManager, so
			// configuration chooses the target database, not the caller. The connection is kept in
			// the con field and also returned.
			con = DriverManager.getConnection(url, username, password);

			// With auto-commit off, a write becomes permanent only when commit() runs. This lets
			// addGrpUsrMap commit its delete and inserts together, and lets rollback() undo work
			// done since the last commit.
			con.setAutoCommit(false);

		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getConnection"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			// Each failure is logged and rethrown as OrgAdminException carrying only the original
			// message text; the original exception is not attached as a cause.
			throw new OrgAdminException(
					"ORACLE002:Problem in getting Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getConnection"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getConnection"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		}
		return con;
	}

	/**
	 * This method is parse result and return in the vector manner 
	 * 
	 * @param query
	 * @return Vector
	 * @throws OrgAdminException
	 */
	private Vector getRowValues(String query) throws OrgAdminException {
		Vector outer;
		outer = null;
		// Runs the query on the shared stmt field, so the caller must have created stmt on an open
		// connection first. If stmt is null, the call fails with NullPointerException, which is
		// reported as OrgAdminException.
		try {
			bpmsLogger.logInfo("Query is>>>> " + query);
			// The result set and its metadata replace any earlier ones held in the rs and mdata
			// fields of this instance.
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();

			// Builds one inner Vector per row, holding the column values in select order. JDBC
			// numbers columns from 1 but the values land at vector positions from 0, so the first
			// selected column is elementAt(0). Example: SELECT COUNT(*) on a table of 3 rows
			// returns [[3]]. An empty result gives an empty outer Vector, not null.
			outer = new Vector();
			while (rs.next()) {
				Vector inner = new Vector();
				for (int i = 1; i <= colcount; i++)
					inner.add(rs.getObject(i));

				outer.add(inner);
			}

			return outer;
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getRowValues"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getRowValues"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getRowValues"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		}
	}// end getRowValues

	/**
	 * This method inserts details in the M_EBPAC_USER and 
	 * to map the addUserInfo with group and organization.  
	 * 
	 * @param argUserInfo
	 * @return boolean
	 * @throws OrgAdminException
	 */
	public boolean addUser(UserInfo argUserInfo) throws OrgAdminException {
		// Inserts a user row and, if the insert affected a row, links the user to its organization
		// through addMapping. getMaxUserID produces the row ID while getValuesForUser builds the
		// SQL, and stores it in userInfo; it is read back after the insert.
		try {
			String username = argUserInfo.getName();
			argUserInfo.getShortDesc();
			argUserInfo.getPassword();
			argUserInfo.getEmailID();
			String orgId = argUserInfo.getOrgId();
			// getValuesForUser and getMaxUserID work on the userInfo field, not on the argument,
			// so the field must point at the new user before the SQL is built. Because
			// getMaxUserID sets the ID on this same object, the caller's argument carries the new
			// ID afterwards.
			userInfo = argUserInfo;
			conn = getConnection();

			// This plain statement is not used for the insert. It must exist because building the
			// values list calls getMaxUserID, which queries through getRowValues on stmt.
			stmt = conn.createStatement();
			// Column list and values list must stay in the same order. With a next ID of 8 and
			// CREATED_BY "2", the values become 8,?,?,?,?,2,TO_DATE('<today>','DD-MM-YYYY'),?,
			// leaving five placeholders for SHORT_DESC, NAME, EMAIL_ID, PASSWORD and ORG_ID.
			String sql_o = "INSERT INTO M_EBPAC_USER (" + this.getColumnsForUser()
					+ ") VALUES (" + this.getValuesForUser() + ')';

			int i;
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			try {
				// Placeholder indexes follow the ? marks from left to right: 1 short description,
				// 2 name, 3 email, 4 password, 5 organization ID. Reordering getColumnsForUser
				// requires moving these as well.
				pstmt.setString(1, userInfo.getShortDesc());
				pstmt.setString(2, userInfo.getName());
				pstmt.setString(3, userInfo.getEmailID());
				pstmt.setString(4, userInfo.getPassword());
				pstmt.setString(5, userInfo.getOrgId());
				i = pstmt.executeUpdate();
			} finally {
				// Closed here because cleanup later closes only the plain statement held in stmt.
				pstmt.close();
			}
			// The user row is committed before addMapping runs, because addMapping closes this
			// connection and continues on a new one. The mapping insert is therefore a separate
			// transaction, and a mapping failure leaves the user row in place.
			this.commit();
			// getMaxUserID wrote this ID into userInfo while the SQL was built. parseInt turns it
			// back into the int that addMapping places in GROUP_USER_ID.
			int userId = Integer.parseInt(userInfo.getUserID());
			// An update count of zero skips the mapping, but the method still returns true.
			if (i != 0) {
				this.addMapping(orgId, "USR", username, userId);

			}

		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in addUser"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in addUser"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			userInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in addUser"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			// cleanup closes whatever conn and stmt hold. After addMapping they point at that
			// method's own, already closed objects, and closing a JDBC statement or connection
			// that is already closed has no effect.
			this.cleanup(conn, stmt);
		}
		// true means no exception was thrown, not that a row was inserted.
		return true;
	}// addUser

	/**
	 * This method returns the coloumn to be insert in the M_EBPAC_USER table.
	 *  
	 * @param none
	 * @return String
	 */
	private String getColumnsForUser() {

		// Eight columns whose order must match the values built by getValuesForUser and the
		// placeholder indexes set in addUser.
		String columnNames = "USER_ID,SHORT_DESC,NAME,EMAIL_ID,PASSWORD,"
				+ "CREATED_BY,CREATED_DATE,ORG_ID";

		return columnNames;
	}

	/**
	 * This method returns the values list for the M_EBPAC_USER insert, with
	 * placeholders for short description, name, email, password and org id.
	 * 
	 * @param none
	 * @return String
	 * @throws OrgAdminException
	 */

	private String getValuesForUser() throws OrgAdminException {

		int user_id = 0;
		String columnValues = "";

		try {
			// getMaxUserID both returns the new ID and stores it in userInfo. It needs stmt open
			// because it queries through getRowValues.
			user_id = getMaxUserID();
			// User ID, CREATED_BY and the date go into the SQL as literals, while the five
			// user-supplied strings stay as ? placeholders. CREATED_BY must parse as an int; a
			// null value makes parseInt throw NumberFormatException, not NullPointerException, so
			// the general catch reports it.
			columnValues = "" + // user_id
					user_id + ',' + "?," + // shortdesc
					"?," + // name
					"?," + // emailid
					"?," + // password
					Integer.parseInt(userInfo.getCreatedBy()) + ',' + "TO_DATE('"
					+ currentDate + "','DD-MM-YYYY')" + ",?"; // orgid

			return columnValues;
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getValuesForUser"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			userInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getValuesForUser"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE004:General Exception in  "
					+ e.getMessage());
		}
	}

	/**
	 * This method returns the next USER_ID for the M_EBPAC_USER table
	 * and stores it in the current userInfo.
	 * 
	 * @param none
	 * @return int
	 * @throws OrgAdminException
	 */

	private int getMaxUserID() throws OrgAdminException {
		Vector rows = null;
		Vector inner = null;
		int userID = 0;
		try {
			// Next ID is MAX(USER_ID)+1, or 1 when the table is empty. Example: IDs 3 and 7 give a
			// count of 2, so the second query returns 7 and the result is 8. An empty table gives
			// a count of 0 and the result 1 without a second query. Counting first avoids reading
			// MAX from an empty table, which yields a single null value whose toString would
			// throw.
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_USER";
			rows = getRowValues(sql_o);
			inner = (Vector) rows.elementAt(0);
			// The count comes back as a number object chosen by the driver. toString followed by
			// parseInt converts it without depending on its class.
			userID = Integer.parseInt(inner.elementAt(0).toString());

			if (userID == 0) {
				userID = 1;
			} else {
				String sql_o1 = "SELECT MAX(USER_ID) FROM M_EBPAC_USER";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				userID = Integer.parseInt(inner.elementAt(0).toString());
				userID = userID + 1;
			}

			// Writes the ID into the shared userInfo so that addUser can read it after the insert.
			// If userInfo is null, the call fails and is reported as OrgAdminException.
			userInfo.setUserID(String.valueOf(userID));
			return userID;

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getMaxUserID"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (ClassCastException ce) {
			ce.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getMaxUserID"
					+ this.getClass().getName() + " Exception" + ce.getMessage()
					+ "Cause :: " + ce.getCause());
			throw new OrgAdminException(
					"ORACLE004: Exception when typecasting  " + ce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getMaxUserID"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		}
	}

	// This method is updating the new password based on the user name
	/**
	 * This method changes the existing password details OF a particular user in the M_EBPAC_USER table.  
	 * 
	 * @param username
	 * @param Password
	 * @return boolean
	 * @throws OrgAdminException
	 */

	public boolean updatePassword(String username, String Password)
			throws OrgAdminException {
		// Sets PASSWORD on every row whose NAME equals the given user name, then commits. Returns
		// true if at least one row changed and false if none matched; the password is stored
		// exactly as given.
		boolean pwd_changed = false;
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(
					" UPDATE M_EBPAC_USER SET PASSWORD = ? WHERE NAME=?");
			// Storing the prepared statement in stmt lets cleanup close it in the finally block.
			stmt = pstmt;
			pstmt.setString(1, Password);
			pstmt.setString(2, username);
			int rows = pstmt.executeUpdate();
			this.commit();
			pwd_changed = rows != 0;
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in updatePassword"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in updatePassword"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in updatePassword"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return pwd_changed;
	}

	// This method is to validate the user and password
	/**
	 * This method validates the user and password.   
	 * 
	 * @param argShDesc
	 * @param argPassword
	 * @return boolean
	 * @throws OrgAdminException
	 */

	public boolean validateUserAndPass(String argShDesc, String argPassword)
			throws OrgAdminException {
		// Returns true when some row has NAME equal to the first argument and PASSWORD equal to
		// the second. Both are bound as parameters and compared exactly as stored. Nothing is
		// written, so there is no commit or rollback.
		boolean isValUser = false;
		try {
			conn = getConnection();
			PreparedStatement pstmt = conn.prepareStatement(
					"SELECT 1 FROM M_EBPAC_USER WHERE NAME=? AND PASSWORD=?");
			stmt = pstmt;
			pstmt.setString(1, argShDesc);
			pstmt.setString(2, argPassword);

			rs = pstmt.executeQuery();

			// Only the presence of a first row matters; several matching rows still give true.
			isValUser = rs.next();
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in validateUserAndPass"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in validateUserAndPass"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in validateUserAndPass"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return isValUser;
	}

	// This cleanup() is to close the statement and the database connection
	/**
	 * This method closes the given statement and DB connection.  
	 * 
	 * @param conn
	 * @param stmt
	 * @return void
	 * @throws OrgAdminException
	 */

	private void cleanup(Connection conn, Statement stmt)
			throws OrgAdminException {
		// Closes the statement before the connection it belongs to, skipping either one if null.
		// If closing the statement fails, the connection is not closed and the failure is rethrown
		// as OrgAdminException. Raised from a caller's finally block, that exception replaces any
		// exception the caller was already throwing.
		try {
			if (stmt != null) {
				stmt.close();
			}

			if (conn != null) {
				conn.close();
			}
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in cleanup"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in closing the Connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in cleanup"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in cleanup"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		}
	}// end cleanup

	// This rollback() is to do rollback when there is an Exception
	/**
	 * This method is used to do roll back in case of any exception in the above methods.   
	 * 
	 * @param none
	 * @return void
	 * @throws OrgAdminException
	 */

	private void rollback() throws OrgAdminException {
		// Undoes uncommitted work on the conn field and skips a null conn. Callers run it inside
		// their catch blocks before logging, so if it fails, its own OrgAdminException is the one
		// that leaves the method. Work already committed through commit() is not undone.
		try {
			if (conn != null) {
				conn.rollback();
			}
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in rollback"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException("ORACLE002:Problem in  Connection "
					+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in rollback"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in rollback"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		}
	}// rollback

	// This commit() is to do commit when the execution of the statemt
	/**
	 * This method is used to do commit when the execution of the statement
	 * 
	 * @param none
	 * @return void
	 * @throws OrgAdminException
	 */

	private void commit() throws OrgAdminException {
		// Commits on the conn field with no null check; a null conn raises NullPointerException,
		// which is reported as OrgAdminException. Because getConnection turns auto-commit off,
		// this call ends each transaction that the write methods start.
		try {
			conn.commit();
		} catch (SQLException se) {
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in commit"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException("ORACLE002:Problem in  Connection "
					+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in commit"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in commit"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		}
	}// end commit

	/**
	 * Reads rule and group lookup data into one HashMap with four entries: groupMap, rulemap, rule
	 * and group. Unlike the other methods, it loads the driver named by MYSQL_DRIVER while using
	 * the same URL and credentials. It also leaves auto-commit as the driver sets it and throws an
	 * unchecked RuntimeException that wraps the cause.
	 */
	public HashMap createRuleDataSet() {
		HashMap ruleDataSet = new HashMap();
		// Each group name maps to one rule ID. When a group has several rules, each later row
		// overwrites the earlier one, so the value kept comes from the last row read for that
		// group.
		String query1 = "select groupname,rule_id from rule_group rg,rule_groupmapping rm where rg.GROUPID=rm.GROUP_ID";
		HashMap list = new HashMap();
		try {
			Class.forName(ResourcePropertyManager.get("MYSQL_DRIVER"));

			String url = ResourcePropertyManager.get("database_url");
			String username = ResourcePropertyManager.get("studioLocalUserName");
			String password = ResourcePropertyManager.get("studioLocalPassword");
			conn = DriverManager.getConnection(url, username, password);
			Statement st = conn.createStatement();
			// This local rs hides the rs field, so the method leaves the field untouched.
			ResultSet rs = st.executeQuery(query1);
			while (rs.next()) {
				list.put(rs.getString(1), rs.getString(2));
			}
			ruleDataSet.put("groupMap", list);

			// RuleMAp
			query1 = "select rm.rule_id,rm.rule_name,rs.alias from rule_metadata rm join rule_segments rs on rm.RULE_ID=rs.RULE_ID";
			// Each row adds three keys to one map: the rule ID and the rule name both map to the
			// segment alias, and the name with "id" appended maps to the rule ID. Example: a row
			// (12, Pricing, seg1) adds 12 to seg1, Pricing to seg1 and Pricingid to 12. For a rule
			// with several segments, the last row read decides the alias.
			HashMap inner = new HashMap();

			// Closing the previous statement before creating the next one also closes the result
			// set that statement produced.
			st.close();
			st = conn.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				inner.put(rs.getString(1), rs.getString(3));
				inner.put(rs.getString(2), rs.getString(3));
				inner.put(rs.getString(2) + "id", rs.getString(1));
			}
			ruleDataSet.put("rulemap", inner);

			// Rule list
			query1 = "select rule_name from rule_metadata rm join rule_segments rs on rm.rule_id=rs.rule_id";
			// Rule names come from a join with rule_segments, so a rule appears once per segment
			// and a rule with no segment does not appear at all.
			ArrayList rule = new ArrayList();
			st.close();
			st = conn.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				rule.add(rs.getString(1));
			}

			ruleDataSet.put("rule", rule);

			// Group List

			query1 = "select groupname from rule_group  rm join rule_groupmapping rg on rm.groupid=rg.group_id";
			// Group names come from a join with rule_groupmapping, so a group appears once per
			// mapped rule and groups with no mapping are absent.
			ArrayList group = new ArrayList();
			st.close();
			st = conn.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				group.add(rs.getString(1));
			}

			ruleDataSet.put("group", group);

			rs.close();
			st.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a driver class that cannot be loaded, becomes a
			// RuntimeException with the original as its cause; callers are not forced to catch it.
			throw new RuntimeException("Problem in createRuleDataSet " + e.getMessage(), e);
		} finally {
			// Only the connection is closed here. A failure while closing is printed and not
			// thrown, so it does not hide the result or an exception already in flight.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException se) {
				se.printStackTrace();
			}
		}

		// The whole map is logged at info level after the connection has been closed.
		bpmsLogger
				.logInfo("DAOClass :::: createRuleDataSet ::::  ruleDataSet>>>> "
						+ ruleDataSet);
		return ruleDataSet;

	}

	/**
	 * This method is mapping the groups and users. 
	 * 
	 * @param groupInfo
	 * @return boolean
	 * @throws OrgAdminException
	 */

	public boolean addGrpUsrMap(GroupInfo groupInfo) throws OrgAdminException {
		// Replaces one group's member list. It deletes every T_EBPAC_GRPUSER_DEF row for the group
		// and inserts one row per UserInfo in the group's list, then commits once at the end. The
		// delete and inserts are therefore kept together or, after a failure, rolled back
		// together. An empty list changes nothing and returns true.
		boolean status = true;
		Vector usersInfos = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// Group and user IDs are parsed to int and written into the SQL as numbers. A
			// non-numeric ID throws NumberFormatException, which the general catch rolls back and
			// reports.
			int groupID = Integer.parseInt(groupInfo.getGroupID());

			usersInfos = groupInfo.getUsersInfo();

			// A null list throws NullPointerException here, which is rolled back and reported as
			// OrgAdminException.
			if (!usersInfos.isEmpty()) {
				String sql_o1 = "DELETE FROM T_EBPAC_GRPUSER_DEF " + "WHERE GROUP_ID = "
						+ groupID;
				stmt.executeUpdate(sql_o1);

				for (int j = 0; j < usersInfos.size(); j++) {
					// Each element must be a UserInfo; any other type raises ClassCastException,
					// handled by the general catch. The shared userInfo field ends up holding the
					// last element processed, and a user listed twice is inserted twice.
					userInfo = (UserInfo) usersInfos.elementAt(j);
					int userID = Integer.parseInt(userInfo.getUserID());

					String sql_o = "INSERT INTO T_EBPAC_GRPUSER_DEF "
							+ "(GROUP_ID,USER_ID)" + " VALUES" + "(" + groupID
							+ "," + userID + ")";

					stmt.executeUpdate(sql_o);
				}
				// This single commit covers the delete and every insert.
				this.commit();

			} // end If
		} catch (SQLException se) {
			status = false;
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in addGrpUsrMap"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			status = false;
			nl.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE003:Exception in addGrpUsrMap"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE004:Exception in addGrpUsrMap"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}

		return status;
	}

	/**
	 * This method is used to create the mapping for orgInfo and group and user information.
	 * 
	 * @param orgInfo
	 * @return Void
	 * @throws OrgAdminException
	 */
	public void addOrgGrpUserMap(OrganizationInfo orgInfo) throws OrgAdminException {
		// Hands an organization's non-empty group list and user list to mapOrgGrpUser with type
		// GRP or USR. Each call runs on its own connection and commits by itself, so if the user
		// mapping fails, the group mapping already written stays. An empty list skips its type
		// entirely, leaving that type's existing rows for the organization as they were. A null
		// list throws NullPointerException, which is reported as OrgAdminException.
		String compType = "";
		Vector groupsInfo = null;
		Vector usersInfos = null;
		try {
			// The organization ID must parse as an int; it is passed on as a number.
			int orgID = Integer.parseInt(orgInfo.getOrgID());

			groupsInfo = orgInfo.getGroupsInfo();
			usersInfos = orgInfo.getUsersInfo();
			if (groupsInfo.size() > 0) {

				compType = "GRP";
				mapOrgGrpUser(orgID, groupsInfo, compType);
			}// end if
			if (usersInfos.size() > 0) {
				compType = "USR";
				mapOrgGrpUser(orgID, usersInfos, compType);
			}// end if
		} catch (ClassCastException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in addOrgGrpUserMap"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in addOrgGrpUserMap"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in addOrgGrpUserMap"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		}
	}

	/**
	 * This method is used for mapping organization and group. 
	 * 
	 * @param argOrgID
	 * @param argGroupsUsersInfo
	 * @param argCompType
	 * @return Void
	 * @throws OrgAdminException
	 */
	public void mapOrgGrpUser(int argOrgID, Vector argGroupsUsersInfo,
			String argCompType) throws OrgAdminException {
		// Replaces one type of T_EBPAC_ORGGRPUSER_DEF rows for one organization. It deletes all
		// rows with that ORG_ID and ORG_TYPE_ID, then inserts one row per element with the
		// element's group or user ID in GROUP_USER_ID. The type is matched ignoring case but
		// written into the SQL as given. Any other type only opens and closes a connection.
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			if (argCompType.equalsIgnoreCase("GRP")) {

				String sql_o1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE "
						+ " ORG_TYPE_ID = '" + argCompType + "'"
						+ " AND ORG_ID = " + argOrgID;
				stmt.executeUpdate(sql_o1);
				// The delete is committed before any insert, and each insert is committed by
				// itself. A failure partway therefore leaves the delete and the earlier inserts in
				// place, and rollback has no earlier work to undo.
				this.commit();
				for (int i = 0; i < argGroupsUsersInfo.size(); i++) {
					// Elements must be GroupInfo objects, and the shared groupInfo field is left
					// holding the last one. Example: org 4 with groups 10 and 11 yields the rows
					// (4,10,'GRP') and (4,11,'GRP').
					groupInfo = (GroupInfo) argGroupsUsersInfo.elementAt(i);
					int groupID = Integer.parseInt(groupInfo.getGroupID());

					String sql_o = " INSERT INTO T_EBPAC_ORGGRPUSER_DEF (ORG_ID,"
							+ "GROUP_USER_ID,ORG_TYPE_ID) VALUES (" + argOrgID + ','
							+ groupID + ',' + '\'' + argCompType + '\'' + ')';

					stmt.executeUpdate(sql_o);
					this.commit();
				} // end for

			} else if (argCompType.equalsIgnoreCase("USR")) {

				String sql_o2 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE "
						+ " ORG_TYPE_ID = '" + argCompType + "'"
						+ " AND ORG_ID = " + argOrgID;
				stmt.executeUpdate(sql_o2);
				this.commit();
				for (int j = 0; j < argGroupsUsersInfo.size(); j++) {
					// Elements must be UserInfo objects. A GroupInfo in a USR list raises
					// ClassCastException, which the general catch reports as OrgAdminException
					// without a rollback.
					userInfo = (UserInfo) argGroupsUsersInfo.elementAt(j);

					int userID = Integer.parseInt(userInfo.getUserID());

					String sql_o = " INSERT INTO T_EBPAC_ORGGRPUSER_DEF (ORG_ID,"
							+ "GROUP_USER_ID,ORG_TYPE_ID) VALUES (" + argOrgID + ','
							+ userID + ',' + '\'' + argCompType + '\'' + ')';
					stmt.executeUpdate(sql_o);
					this.commit();
				} // end for

			} // end If

		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in mapOrgGrpUser"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in mapOrgGrpUser"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in mapOrgGrpUser"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
	}

	/**
	 * This method is used for getting the Group User mapping information. 
	 * 
	 * @param none
	 * @return Vector
	 * @throws OrgAdminException
	 */
	public Vector getGrpUserMapping() throws OrgAdminException {
		// Returns every group membership as rows of [GROUP_ID, USER_ID, group SHORT_DESC, user
		// NAME], sorted by group ID and then user ID. The query is an inner join of three tables,
		// so a membership appears only if both its user row and its group row exist.
		Vector grpUsrMapping = new Vector();
		try {
			conn = getConnection();
			// getRowValues runs on stmt, so the statement has to be created before the query.
			stmt = conn.createStatement();
			String sql_o = " SELECT GRP.GROUP_ID GROUP_ID, "
					+ "USR.USER_ID USER_ID , GRP.SHORT_DESC GROUPSHORTDESC, "
					+ "USR.NAME USERNAME FROM M_EBPAC_USER USR ," + "  "
					+ "T_EBPAC_GRPUSER_DEF GRPUSER , " + "M_EBPAC_GRP GRP "
					+ "WHERE USR.USER_ID  = GRPUSER.USER_ID " + "AND "
					+ "  GRP.GROUP_ID = GRPUSER.GROUP_ID " + "ORDER BY 1,2";
			grpUsrMapping = getRowValues(sql_o);
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getGrpUserMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getGrpUserMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getGrpUserMapping"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return grpUsrMapping;
	}

	/**
	 * 
	 * This method is used for getting the organization and group user mapping.
	 *  @param none
	 * @return Vector
	 * @throws OrgAdminException 
	 */
	public Vector getOrgGrpUserMapping() throws OrgAdminException {
		// Returns organization memberships as rows of [ORG_TYPE_ID, org SHORT_DESC, member name,
		// GROUP_USER_ID, ORG_ID]. The member name is the user NAME for USR rows and the group
		// SHORT_DESC for GRP rows. UNION drops rows identical in all five columns. Sorting is by
		// type, then organization, then member name, so GRP rows come before USR rows.
		Vector orgGrpUsrMapping = new Vector();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String userType = "USR";
			String grpType = "GRP";
			// Both type literals are fixed strings, so the query text is the same on every call.
			// The joins drop link rows whose ID matches no user or group, or whose organization
			// row is missing.
			String sql_o = "SELECT ORG_TYPE_ID, ORG.SHORT_DESC "
					+ ",USR.NAME  USERSNAME , GROUP_USER_ID, ORG.ORG_ID "
					+ " FROM M_EBPAC_USER USR ," + "  T_EBPAC_ORGGRPUSER_DEF ORGGRPUSER  "
					+ "," + " M_EBPAC_ORG ORG "
					+ "WHERE USR.USER_ID= ORGGRPUSER.GROUP_USER_ID  "
					+ "AND ORGGRPUSER.ORG_ID = ORG.ORG_ID  " + "AND ORG_TYPE_ID = '"
					+ userType + "' UNION " + " SELECT ORG_TYPE_ID, ORG.SHORT_DESC " // GRP ROW
					+ ", USR.SHORT_DESC USERSDESC," + "GROUP_USER_ID,ORG.ORG_ID "
					+ " FROM  M_EBPAC_GRP USR ," + "  T_EBPAC_ORGGRPUSER_DEF ORGGRPUSER  "
					+ "," + " M_EBPAC_ORG ORG"
					+ " WHERE USR.GROUP_ID= ORGGRPUSER.GROUP_USER_ID  "
					+ " AND ORGGRPUSER.ORG_ID = ORG.ORG_ID " + " AND ORG_TYPE_ID ='"
					+ grpType + "'  " + "order by 1,2,3";
			orgGrpUsrMapping = getRowValues(sql_o);
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getOrgGrpUserMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getOrgGrpUserMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getOrgGrpUserMapping"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return orgGrpUsrMapping;
	}

	/**
	 * This method is used to get the orgInfo and set the information in Hashtable
	 * @param none
	 * @return Hashtable 
	 * @throws OrgAdminException 
	 */
	public Hashtable getOrgInfo() throws OrgAdminException {
		// Loads every organization into a Hashtable keyed by SHORT_DESC. Vector positions follow
		// the select list: 0 ORG_ID, 1 SHORT_DESC, 2 DESCRIPTION, 3 CREATED_BY, 4 CREATED_DATE, 5
		// UPDATED_BY, 6 UPDATED_DATE. A null column leaves the matching property unset, and dates
		// become whatever toString gives for the driver's date object.
		Hashtable orgHash = new Hashtable();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = " SELECT ORG_ID,"
					+ "\tSHORT_DESC , DESCRIPTION, "
					+ "CREATED_BY," + "\t CREATED_DATE, "
					+ "UPDATED_BY, UPDATED_DATE " + "\tFROM  M_EBPAC_ORG";

			Vector v = new Vector();
			v = getRowValues(sql);
			int count = v.size();
			for (int i = 0; i < count; i++) {
				// A null SHORT_DESC fails here with NullPointerException and ends the whole load
				// as OrgAdminException. Two organizations with the same SHORT_DESC share a key, so
				// only the later row in the result is kept.
				String shortDesc = ((Vector) v.elementAt(i)).elementAt(1).toString();

				// This local hides the orgInfo field, so the field is left unchanged by the load.
				OrganizationInfo orgInfo = new OrganizationInfo();
				Object val = ((Vector) v.elementAt(i)).elementAt(0);
				if (val != null)
					orgInfo.setOrgID(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(1);
				if (val != null)
					orgInfo.setShortDesc(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(2);
				if (val != null)
					orgInfo.setDescription(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(3);
				if (val != null)
					orgInfo.setCreatedBy(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(4);
				if (val != null)
					orgInfo.setCreatedDate(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(5);
				if (val != null)
					orgInfo.setUpdatedBy(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(6);
				if (val != null)
					orgInfo.setUpdatedDate(val.toString());

				orgHash.put(shortDesc, orgInfo);
			} // end for
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getOrgInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getOrgInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getOrgInfo"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return orgHash;
	}// getOrgInfo

	/**
	 * This method is used to get the groupInfo and set the information in Hashtable
	 * @param none
	 * @return Hashtable 
	 * @throws OrgAdminException 
	 */
	public Hashtable getGroupInfo() throws OrgAdminException {
		// Works like getOrgInfo but for M_EBPAC_GRP. Positions 0 to 6 are GROUP_ID, SHORT_DESC,
		// DESCRIPTION, CREATED_BY, CREATED_DATE, UPDATED_BY and UPDATED_DATE, and the key is
		// SHORT_DESC, with a later duplicate replacing an earlier one. ORG_ID is not selected, so
		// the returned GroupInfo objects carry no organization.
		Hashtable groupHash = new Hashtable();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = " SELECT GROUP_ID "
					+ "\t, SHORT_DESC \t,"
					+ "\tDESCRIPTION \t\t"
					+ ", CREATED_BY , "
					+ "\t  CREATED_DATE \t\t"
					+ ", UPDATED_BY"
					+ "\t, UPDATED_DATE  "
					+ "\tFROM  M_EBPAC_GRP";

			Vector v = new Vector();

			v = getRowValues(sql);
			int count = v.size();
			for (int i = 0; i < count; i++) {
				String shortDesc = ((Vector) v.elementAt(i)).elementAt(1).toString();

				// This local hides the groupInfo field, which keeps its value.
				GroupInfo groupInfo = new GroupInfo();
				Object val = ((Vector) v.elementAt(i)).elementAt(0);
				if (val != null)
					groupInfo.setGroupID(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(1);
				if (val != null)
					groupInfo.setShortDesc(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(2);
				if (val != null)
					groupInfo.setDescription(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(3);
				if (val != null)
					groupInfo.setCreatedBy(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(4);
				if (val != null)
					groupInfo.setCreatedDate(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(5);
				if (val != null)
					groupInfo.setUpdatedBy(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(6);
				if (val != null)
					groupInfo.setUpdatedDate(val.toString());

				groupHash.put(shortDesc, groupInfo);
			} // end for
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getGroupInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getGroupInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getGroupInfo"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return groupHash;
	}// getGroupInfo

	/**
	 * This method is used to get the userInfo and set the information in Hashtable
	 * @param none
	 * @return Hashtable 
	 * @throws OrgAdminException 
	 */

	public Hashtable getUserInfo() throws OrgAdminException {
		// Loads every user into a Hashtable keyed by NAME, unlike the organization and group
		// loaders, which key by SHORT_DESC. Positions are 0 USER_ID, 1 SHORT_DESC, 2 NAME, 3
		// EMAIL_ID, 4 PASSWORD, 5 CREATED_BY, 6 CREATED_DATE, 7 UPDATED_BY and 8 UPDATED_DATE.
		// ORG_ID is not selected, and the returned objects include the stored password.
		Hashtable userHash = new Hashtable();
		try {
			conn = getConnection();
			stmt = conn.createStatement();

			String sql = " SELECT USER_ID"
					+ "\t, SHORT_DESC \t,"
					+ "\tNAME ,EMAIL_ID"
					+ "\t,PASSWORD\t, CREATED_BY,"
					+ "\t CREATED_DATE \t"
					+ ", UPDATED_BY"
					+ "\t, UPDATED_DATE  "
					+ "\tFROM  \t\t\tM_EBPAC_USER";

			Vector v = new Vector();
			v = getRowValues(sql);
			int count = v.size();
			for (int i = 0; i < count; i++) {
				((Vector) v.elementAt(i)).elementAt(1).toString();

				// A null NAME fails here and ends the load as OrgAdminException. Users sharing a
				// NAME collapse to the last one read.
				String desc = ((Vector) v.elementAt(i)).elementAt(2).toString();

				// This local hides the userInfo field, which keeps its value.
				UserInfo userInfo = new UserInfo();
				Object val = ((Vector) v.elementAt(i)).elementAt(0);
				if (val != null)
					userInfo.setUserID(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(1);
				if (val != null)
					userInfo.setShortDesc(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(2);
				if (val != null)
					userInfo.setName(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(3);
				if (val != null)
					userInfo.setEmailID(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(4);
				if (val != null)
					userInfo.setPassword(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(5);
				if (val != null)
					userInfo.setCreatedBy(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(6);
				if (val != null)
					userInfo.setCreatedDate(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(7);
				if (val != null)
					userInfo.setUpdatedBy(val.toString());

				val = ((Vector) v.elementAt(i)).elementAt(8);
				if (val != null)
					userInfo.setUpdatedDate(val.toString());

				userHash.put(desc, userInfo);
			} // end for
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getUserInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getUserInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getUserInfo"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return userHash;
	}// end getUserInfo

	/**
	 * This method is used to set the orgInfo 
	 * @param argOrgInfo
	 * @return boolean
	 * @throws OrgAdminException 
	 */
	public boolean setOrgInfo(OrganizationInfo argOrgInfo)
			throws OrgAdminException {
		// Updates DESCRIPTION, SHORT_DESC, UPDATED_BY and UPDATED_DATE of one organization, then
		// commits. Returns true whenever no exception occurs, including when no row has that
		// ORG_ID.
		boolean isOrg_set = false;

		try {
			conn = getConnection();

			// getUpdateStrForOrg reads UPDATED_BY from the orgInfo field, so the field must be set
			// before the SQL is built.
			orgInfo = argOrgInfo;

			int orgID = Integer.parseInt(orgInfo.getOrgID());

			// The SET clause ends with a closing parenthesis and no space, which is enough to
			// separate it from WHERE. Example for org 5 updated by user 3: UPDATE M_EBPAC_ORG SET
			// DESCRIPTION = ?,SHORT_DESC = ?,UPDATED_BY = 3,UPDATED_DATE =
			// TO_DATE('<today>','DD-MM-YYYY')WHERE ORG_ID=5.
			String sql_o = " UPDATE M_EBPAC_ORG SET "
					+ this.getUpdateStrForOrg() + "WHERE ORG_ID=" + orgID;

			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			// Placeholder 1 is DESCRIPTION and 2 is SHORT_DESC, matching the clause order, which
			// is the reverse of the group update. valueOrEmpty binds null values as empty strings.
			pstmt.setString(1, valueOrEmpty(orgInfo.getDescription()));
			pstmt.setString(2, valueOrEmpty(orgInfo.getShortDesc()));
			pstmt.executeUpdate();
			this.commit();
			isOrg_set = true;
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in setOrgInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in setOrgInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in setOrgInfo"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return isOrg_set;
	}// setOrgInfo

	/**
	 * This method builds the SET clause for updating the organization
	 * @param none 
	 * @return String containing organization information
	 */

	private String getUpdateStrForOrg() {
		// Appends each assignment with a trailing comma, then cuts the text at the last comma so
		// none is left over. A non-empty UPDATED_BY must parse as an int, while a null or empty
		// one sets the column to the literal ''. A NumberFormatException is not caught here; it
		// reaches the general catch in setOrgInfo.
		String updatedBy = orgInfo.getUpdatedBy();
		String temp = "";
		String temp1 = "";
		temp = temp + "DESCRIPTION = ?" + ",";

		temp = temp + "SHORT_DESC = ?" + ",";

		if (updatedBy != null && !updatedBy.equals(""))
			temp = temp + "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
		else
			temp = temp + "UPDATED_BY = " + "'" + "'" + ",";

		temp = temp + "UPDATED_DATE = TO_DATE('" + currentDate + "','DD-MM-YYYY')"
				+ ",";
		temp1 = temp.substring(0,temp.lastIndexOf(","));
		return temp1;
	}// end getUpdateStrForOrg

	/**
	 * This method is used to insert the data in m_ebpac_org table 
	 * @param  argOrgInfo
	 * @return boolean
	 * @throws OrgAdminException 
	 */
	public boolean addOrganization(OrganizationInfo argOrgInfo)
			throws OrgAdminException {
		// Inserts one organization with a new ORG_ID from getMaxOrgID and commits. Unlike addUser
		// and addGroup, it creates no link row. The new ID is written into the argument object,
		// where the caller can read it afterwards.
		try {
			orgInfo = argOrgInfo;
			conn = getConnection();
			// orgInfo and stmt must both be ready before the SQL string is built: getMaxOrgID
			// queries through getRowValues on stmt and stores the ID in orgInfo.
			stmt = conn.createStatement();
			// The string is evaluated left to right, so getMaxOrgID runs before CREATED_BY is
			// parsed. Example with a next ID of 6 and creator 2: VALUES
			// (6,?,?,2,TO_DATE('<today>','DD-MM-YYYY')), with placeholders for SHORT_DESC and then
			// DESCRIPTION, in getColumnsForORG order.
			String sql_o = " INSERT INTO M_EBPAC_ORG  (" + this.getColumnsForORG()
					+ ") VALUES (" + this.getMaxOrgID() + ",?,?,"
					+ Integer.parseInt(orgInfo.getCreatedBy()) + ","
					+ "TO_DATE('" + currentDate + "','DD-MM-YYYY'))";

			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			try {
				pstmt.setString(1, orgInfo.getShortDesc());
				pstmt.setString(2, orgInfo.getDescription());
				pstmt.executeUpdate();
			} finally {
				// Closed here because cleanup closes only the plain statement held in stmt.
				pstmt.close();
			}
			this.commit();
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in addOrganization"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			orgInfo = null;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in addOrganization"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			orgInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in addOrganization"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return true;
	}// end addOrganization

	/**
	 * This method is used to returns the columns for the m_ebpac_org table. 
	 * @param none
	 * @return String columnNames 
	 */

	public String getColumnsForORG() {
		// Five columns, in the order in which addOrganization and getValuesForOrg write the ID,
		// short description, description, creator and date.
		String columnNames = "ORG_ID,SHORT_DESC,"
				+ "DESCRIPTION,CREATED_BY," + "CREATED_DATE";
		return columnNames;
	}

	/**
	 * This method is used to get the date. 
	 * @param dateformat
	 * @return String 
	 */

	private String getDate(String dateformat) {
		// Formats the current time in the JVM default time zone with the given SimpleDateFormat
		// pattern. With dd-MM-yyyy the result has a two-digit day and month and a four-digit year
		// joined by hyphens, the shape that the DD-MM-YYYY mask in the SQL reads. A new formatter
		// is made on each call.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(cal.getTime());
	}

	/**
	 * This method is used to get the values to be inserted for m_ebpac_org table 
	 * @param none
	 * @return String
	 * @throws OrgAdminException 
	 */

	public String getValuesForOrg() throws OrgAdminException {

		int orgID = 0;
		String columnValues = "";
		StringBuffer ssb = new StringBuffer();
		try {
			// Builds a values list with every value as a literal: ID, quoted SHORT_DESC, quoted
			// DESCRIPTION, CREATED_BY as an int and the TO_DATE date, in getColumnsForORG order.
			// It needs orgInfo set and stmt open for getMaxOrgID. A null description is written as
			// the text null between the quotes, because Java string concatenation prints null that
			// way.
			orgID = this.getMaxOrgID();

			ssb.append(""
					+ orgID + ',' + // orgID

					'\'' + orgInfo.getShortDesc() + '\'' + ',' + // shrtDesc

					'\'' + orgInfo.getDescription() + '\'' + ',' + // description

					Integer.parseInt(orgInfo.getCreatedBy()) + ','
					+ // createdBy
					"TO_DATE('" + currentDate + "','DD-MM-YYYY')"); // createdOn

		} catch (NullPointerException nl) {
			orgInfo = null;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getValuesForOrg"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			orgInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getValuesForOrg"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE004:General Exception in  "
					+ e.getMessage());
		}
		return ssb.toString();
	}// getValuesForOrg

	/**
	 * This method is used to get the next orgId for m_ebpac_org table. 
	 * @param none
	 * @return int 
	 * @throws OrgAdminException 
	 */

	public int getMaxOrgID() throws OrgAdminException {
		Vector rows = null;
		Vector inner = null;
		int orgID = 0;
		try {
			// Next ID is MAX(ORG_ID)+1, or 1 when the table is empty. Counting first avoids
			// reading MAX from an empty table, where it yields null. Example: ORG_IDs 1, 2 and 5
			// give a count of 3, then MAX 5, so the result is 6.
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_ORG";
			rows = getRowValues(sql_o);
			inner = (Vector) rows.elementAt(0);
			orgID = Integer.parseInt(inner.elementAt(0).toString());

			if (orgID == 0) {
				orgID = 1;
			} else {
				String sql_o1 = "SELECT MAX(ORG_ID) FROM M_EBPAC_ORG";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				orgID = Integer.parseInt(inner.elementAt(0).toString());

				orgID = orgID + 1;
			}

			// Stores the ID in the shared orgInfo. If orgInfo is null, the NullPointerException is
			// caught and reported as OrgAdminException.
			orgInfo.setOrgID(String.valueOf(orgID));
			return orgID;

		} catch (NullPointerException nl) {
			orgInfo = null;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getMaxOrgID"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			orgInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getMaxOrgID"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE004:General Exception in  "
					+ e.getMessage());
		}
	}// end getMaxOrgID()

	/**
	 * This method is used to check the organization name duplicate. 
	 * @param orgName
	 * @return boolean 
	 * @throws OrgAdminException 
	 */

	public boolean checkOrgDuplication(String orgName) throws OrgAdminException {
		// Returns true when the name is free, meaning no user and no group has it as SHORT_DESC;
		// existing organizations are not searched. The single-space strings stand for "no match
		// found" and are replaced by the matching SHORT_DESC when a row exists.
		boolean status = false;
		try {
			conn = getConnection();

			String username = " ";
			String grpname = " ";

			String sql = "select short_desc from m_ebpac_user where short_desc= ?";

			PreparedStatement pstmt = conn.prepareStatement(sql);
			stmt = pstmt;
			pstmt.setString(1, orgName);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				username = rs.getString("short_desc");
			}
			// The first statement is closed before stmt is pointed at the second one; cleanup then
			// closes only the second.
			pstmt.close();
			String sql1 = "select short_desc from m_ebpac_grp where short_desc=?";

			pstmt = conn.prepareStatement(sql1);
			stmt = pstmt;
			pstmt.setString(1, orgName);
			ResultSet rs1 = pstmt.executeQuery();
			while (rs1.next()) {
				grpname = rs1.getString("short_desc");
			}

			// If both markers are still a single space, neither table matched, so the name is
			// reported as free.
			if (username.equals(" ") && grpname.equals(" ")) {
				status = true;
			} else {
				status = false;
			}
		} catch (SQLException se) {
			status = false;
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in checkOrgDuplication"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in checkOrgDuplication"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in checkOrgDuplication"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return status;
	}// end checkOrgDuplication

	/**
	 * This method is used to set the group informations.
	 * @param argGroupInfo
	 * @return boolean 
	 * @throws OrgAdminException 
	 */
	public boolean setGroupInfo(GroupInfo argGroupInfo) throws OrgAdminException {
		// Updates SHORT_DESC, DESCRIPTION, UPDATED_BY and UPDATED_DATE of one group and commits.
		// true means no exception occurred, even if no row matched GROUP_ID. groupInfo must be set
		// first, because getUpdateStrForGroup reads UPDATED_BY from it.
		boolean isGroup_set = false;

		try {
			conn = getConnection();
			groupInfo = argGroupInfo;
			int groupID = Integer.parseInt(groupInfo.getGroupID());

			String sql_o = " UPDATE M_EBPAC_GRP SET "
					+ this.getUpdateStrForGroup() + "WHERE GROUP_ID=" + groupID;
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			// Here placeholder 1 is SHORT_DESC and 2 is DESCRIPTION, the order in which
			// getUpdateStrForGroup writes them and the opposite of setOrgInfo.
			pstmt.setString(1, valueOrEmpty(groupInfo.getShortDesc()));
			pstmt.setString(2, valueOrEmpty(groupInfo.getDescription()));
			pstmt.executeUpdate();
			this.commit();
			isGroup_set = true;
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in setGroupInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in setGroupInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in setGroupInfo"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}

		return isGroup_set;
	}// setGroupInfo

	/**
	 * This method builds the SET clause for updating the group.
	 * @param none
	 * @return String
	 * @throws OrgAdminException 
	 */
	private String getUpdateStrForGroup() throws OrgAdminException {
		// Built like getUpdateStrForOrg but with SHORT_DESC first. Example with updater 4:
		// SHORT_DESC = ?,DESCRIPTION = ?,UPDATED_BY = 4,UPDATED_DATE =
		// TO_DATE('<today>','DD-MM-YYYY'). A non-numeric updater raises NumberFormatException,
		// which is caught here and rethrown as OrgAdminException.
		String temp1 = "";
		try {
			String updatedBy = groupInfo.getUpdatedBy();
			String temp = "";

			temp = temp + "SHORT_DESC = ?" + ",";

			temp = temp + "DESCRIPTION = ?" + ",";

			if (updatedBy != null && !updatedBy.equals(""))
				temp = temp + "UPDATED_BY = " + Integer.parseInt(updatedBy) + ","
						+ "";
			else
				temp = temp + "UPDATED_BY = " + "'" + "'" + ",";

			temp = temp + "UPDATED_DATE = TO_DATE('" + currentDate + "','DD-MM-YYYY')"
					+ ",";
			temp1 = temp.substring(0,temp.lastIndexOf(","));
			return temp1;
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getUpdateStrForGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getUpdateStrForGroup"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		}
	}// end getUpdateStrForGroup

	/**
	 * This method is used to delete the group 
	 * @param groupID
	 * @return boolean 
	 * @throws OrgAdminException
	 */
	public boolean deleteGroup(String groupID) throws OrgAdminException {
		// Deletes one group and its links in three steps, each committed by itself: the group row,
		// then its GRP rows in T_EBPAC_ORGGRPUSER_DEF, then its member rows in
		// T_EBPAC_GRPUSER_DEF. Returns true whenever no exception occurs.
		boolean isGroup_del = false;
		try {
			int k1 = 0;
			int k2 = 0;

			conn = getConnection();
			stmt = conn.createStatement();

			int group_ID = Integer.parseInt(groupID);
			String orgTyeId = "GRP";

			String sql_o = " DELETE FROM M_EBPAC_GRP "
					+ "WHERE GROUP_ID = " + group_ID;
			int k = stmt.executeUpdate(sql_o);
			this.commit();

			// Organization links are removed only if the group row existed; for an unknown ID this
			// step is skipped.
			if (k != 0) {
				String sql1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE  "
						+ "ORG_TYPE_ID = '" + orgTyeId + "'" + " AND "
						+ "GROUP_USER_ID = " + group_ID;

				k1 = stmt.executeUpdate(sql1);
				this.commit();
			}
			// The test holds for every count, so member rows are deleted whether or not the
			// earlier steps removed anything.
			if (k1 != 0 || k1 == 0) {
				String sql2 = " DELETE FROM T_EBPAC_GRPUSER_DEF "
						+ "WHERE GROUP_ID = " + group_ID;
				k2 = stmt.executeUpdate(sql2);
				this.commit();
			}

			// This test also holds for every count, so the result depends only on reaching this
			// line.
			if (k2 == 0 || k2 != 0) {
				isGroup_del = true;
			}
		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in deleteGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in deleteGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in deleteGroup"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return isGroup_del;
	}// end deleteGroup

	/**
	 * This method is used to insert the group and map it to its organization.
	 * @param argGroupInfo
	 * @return boolean 
	 * @throws OrgAdminException
	 */

	public boolean addGroup(GroupInfo argGroupInfo) throws OrgAdminException {
		// Inserts a group with a new GROUP_ID and, if a row was inserted, links it to its
		// organization with type GRP through addMapping. Like addUser, it sets the groupInfo field
		// and creates stmt before building the SQL, because getMaxGroupID queries through
		// getRowValues and writes the new ID into groupInfo.
		try {
			int groupId = 0;
			String grpName = argGroupInfo.getShortDesc();
			argGroupInfo.getDescription();
			String orgId = argGroupInfo.getOrgId();
			groupInfo = argGroupInfo;
			conn = getConnection();

			stmt = conn.createStatement();

			// GROUP_ID is written as a quoted literal and CREATED_BY as an int. The placeholders
			// are SHORT_DESC, DESCRIPTION and ORG_ID, matching getColumnsForGroup. Example with a
			// next ID of 9 and creator 2: VALUES ('9',?,?,2,TO_DATE('<today>','DD-MM-YYYY'),?).
			String sql_o = "INSERT INTO M_EBPAC_GRP (" + this.getColumnsForGroup() + ") VALUES ('" + this.getMaxGroupID() + "',?,?," + Integer.parseInt(groupInfo.getCreatedBy()) + ",TO_DATE('" + currentDate + "','DD-MM-YYYY'),?)";

			int i;
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			try {
				pstmt.setString(1, groupInfo.getShortDesc());
				pstmt.setString(2, groupInfo.getDescription());
				pstmt.setString(3, groupInfo.getOrgId());
				i = pstmt.executeUpdate();
			} finally {
				pstmt.close();
			}
			// Committed before addMapping, which closes this connection and inserts the link in
			// its own transaction.
			this.commit();
			// Reads back the ID that getMaxGroupID stored in groupInfo.
			int grpId = Integer.parseInt(groupInfo.getGroupID());
			if (i != 0) 
			{
				// (orgid,groupid,grouptype)
				this.addMapping(orgId, "GRP", grpName, grpId);
			}

		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in addGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem in getting the Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			groupInfo = null;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in addGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			groupInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in addGroup"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return true;
	}// end addGroup

	/**
	 * This method is used to add the mapping details for orgId.
	 * @param orgId
	 * @param ouName
	 * @param name
	 * @param id
	 * @return Void
	 * @throws OrgAdminException
	 */

	private void addMapping(String orgId, String ouName, String name, int id)
			throws OrgAdminException {
		try {
			// Closes the caller's statement and connection first, then opens a new connection, so
			// the caller must commit its own work beforehand; addUser and addGroup do so. The
			// caller's later cleanup closes this method's objects a second time, which has no
			// effect in JDBC.
			this.cleanup(conn, stmt);
			conn = getConnection();

			// Inserts one link row with ORG_ID bound as a string, the numeric ID written into the
			// SQL, and the type bound as ORG_TYPE_ID (USR or GRP, from the callers). Example:
			// addGroup for group 9 in org 4 gives the row (4, 9, 'GRP').
			String sql_o = " INSERT INTO T_EBPAC_ORGGRPUSER_DEF "
					+ "(ORG_ID,GROUP_USER_ID,ORG_TYPE_ID) " + "VALUES "
					+ "(?," + id + ",?)";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			pstmt.setString(1, orgId);
			pstmt.setString(2, ouName);
			pstmt.executeUpdate();

			// Commits the link on the new connection. Since the caller's row was already
			// committed, a failure rolls back only this insert.
			this.commit();
		} catch (SQLException sqlEx) {
			this.rollback();
			sqlEx.printStackTrace();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("ADMIN003:Exception in addMapping()"
					+ this.getClass().getName() + " Value is NULL"
					+ sqlEx.getMessage() + "Cause :: " + sqlEx.getCause());
			throw new OrgAdminException(
					"LDAP004:Problem in Connection-addMapping() " + sqlEx.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ADMIN003:Exception in addMapping()"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException(
					"LDAP004:Problem in Connection-addMapping() " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ADMIN003:Exception in addMapping()"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException(
					"LDAP006:Problem in Connection-addMapping() " + e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}

	}// end addMapping

	/**
	 * This method is used to returns columns for M_EBPAC_GRP table. 
	 * @param none
	 * @return String
	 */

	public String getColumnsForGroup() {
		// Six columns whose order must match the values in addGroup and getValuesForGroup, with
		// ORG_ID last.
		String columnNames = "GROUP_ID,SHORT_DESC,"
				+ "DESCRIPTION,CREATED_BY,CREATED_DATE,ORG_ID";

		return columnNames;
	}

	/**
	 * This method is used to returns values for M_EBPAC_GRP table. 
	 * @param none
	 * @return String
	 * @throws OrgAdminException
	 */

	public String getValuesForGroup() throws OrgAdminException {

		int group_id = 0;
		String columnValues = "";
		try {
			// Builds a literal values list in getColumnsForGroup order: quoted ID, quoted
			// SHORT_DESC and DESCRIPTION, CREATED_BY as an int, the TO_DATE date and quoted
			// ORG_ID. groupInfo must be set and stmt open, because getMaxGroupID needs both. Null
			// strings appear as the text null inside the quotes.
			group_id = getMaxGroupID();
			columnValues = "'" + group_id + "'" + "," + "'"
					+ groupInfo.getShortDesc() + "'" + "," + "'"
					+ groupInfo.getDescription() + "'" + ","
					+ Integer.parseInt(groupInfo.getCreatedBy()) + ","
					+ "TO_DATE('" + currentDate + "','DD-MM-YYYY')" + "," + "'"
					+ groupInfo.getOrgId() + "'";

			return columnValues;

		} catch (ClassCastException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getValuesForGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException("ORACLE002:Problem while typecasting "
					+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getValuesForGroup"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE003:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getValuesForGroup"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE005:General Exception in  "
					+ e.getMessage());
		}
	}// end getValuesForGroup

	/**
	 * This method is used to get the next groupId for M_EBPAC_GRP table. 
	 * @param none
	 * @return int
	 * @throws OrgAdminException
	 */
	public int getMaxGroupID() throws OrgAdminException {
		Vector rows = null;
		Vector inner = null;
		int groupID = 0;
		try {
			// Next ID is MAX(GROUP_ID)+1, or 1 for an empty table, and is stored into groupInfo as
			// a string. Example: an empty table gives 1, while groups 1 and 4 give a count of 2,
			// then MAX 4, so the result is 5.
			String sql_o = "SELECT COUNT(*) FROM M_EBPAC_GRP";
			rows = getRowValues(sql_o);
			inner = (Vector) rows.elementAt(0);
			groupID = Integer.parseInt(inner.elementAt(0).toString());

			if (groupID == 0) {
				groupID = 1;
			} else {

				String sql_o1 = "SELECT MAX(GROUP_ID) FROM M_EBPAC_GRP";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				groupID = Integer.parseInt(inner.elementAt(0).toString());

				groupID = groupID + 1;

			}
			groupInfo.setGroupID(String.valueOf(groupID));

			return groupID;

		} catch (ClassCastException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in getMaxGroupID"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException("ORACLE002:Problem while typecasting "
					+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getMaxGroupID"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getMaxGroupID"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		}
	}// end getMaxGroupID()

	/**
	 * This method is used to check duplication of group 
	 * @param groupName
	 * @return boolean
	 * @throws OrgAdminException
	 */
	public boolean checkGroupDuplication(String groupName)
			throws OrgAdminException {
		// Returns true when no user and no organization has the given name as SHORT_DESC; existing
		// groups are not searched. The single-space markers work as in checkOrgDuplication.
		boolean status = false;
		try {
			conn = getConnection();
			String username = " ";
			String orgname = " ";

			String sql = "select short_desc from m_ebpac_user where short_desc= ?";

			PreparedStatement pstmt = conn.prepareStatement(sql);
			stmt = pstmt;
			pstmt.setString(1, groupName);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				username = rs.getString("short_desc");
			}
			pstmt.close();
			String sql1 = "select short_desc from m_ebpac_org where short_desc=?";

			pstmt = conn.prepareStatement(sql1);
			stmt = pstmt;
			pstmt.setString(1, groupName);
			ResultSet rs1 = pstmt.executeQuery();
			while (rs1.next()) {
				orgname = rs1.getString("short_desc");
			}

			if (orgname.equals(" ") && username.equals(" ")) {
				status = true;
			} else {
				status = false;
			}
		} catch (SQLException se) {
			status = false;
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in checkGroupDuplication"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem while getting connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in checkGroupDuplication"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in checkGroupDuplication"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return status;
	}// end checkGroupDuplication

	/**
	 * This method is used delete orgId. 
	 * @param orgID
	 * @return boolean
	 * @throws OrgAdminException
	 */
	public boolean deleteOrg(String orgID) throws OrgAdminException {
		// Deletes every T_EBPAC_ORGGRPUSER_DEF row for the organization, of both types, then the
		// organization row, committing after each step. Groups and users whose ORG_ID points at it
		// are not touched. Returns true whenever no exception occurs.
		boolean isOrg_del = false;
		try {
			int j = 0;

			conn = getConnection();
			stmt = conn.createStatement();

			int org_ID = Integer.parseInt(orgID);

			// Links are deleted first, so they are removed even if no organization row has that
			// ID.
			String sql_o = " DELETE "
					+ "FROM T_EBPAC_ORGGRPUSER_DEF " + "WHERE ORG_ID = "
					+ org_ID;
			stmt.executeUpdate(sql_o);
			this.commit();

			String sql2 = " DELETE " + "FROM m_ebpac_org " + "WHERE ORG_ID = "
					+ org_ID;

			j = stmt.executeUpdate(sql2);
			this.commit();
			if (j == 0 || j != 0) {
				isOrg_del = true;
			}

		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in deleteOrg"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem while getting connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in deleteOrg"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in deleteOrg"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return isOrg_del;
	}// end deleteOrg

	/**
	 * This method is used delete userId. 
	 * @param userID
	 * @return boolean
	 * @throws OrgAdminException
	 */

	public boolean deleteUser(String userID) throws OrgAdminException {

		// Deletes the user row, then its group memberships (only if the user row existed), then
		// its USR links in T_EBPAC_ORGGRPUSER_DEF regardless of the earlier counts. Each step is
		// committed by itself. Returns true whenever no exception occurs.
		boolean isUser_del = false;
		try {
			String orgTyeId = "USR";

			int i = 0;
			int j = 0;

			conn = getConnection();
			stmt = conn.createStatement();

			int user_ID = Integer.parseInt(userID);
			String sql_o = " DELETE FROM M_EBPAC_USER " + "WHERE USER_ID = "
					+ user_ID;

			int k = stmt.executeUpdate(sql_o);
			this.commit();

			if (k != 0) {
				String sql2 = " DELETE FROM T_EBPAC_GRPUSER_DEF "
						+ "WHERE USER_ID = " + user_ID;
				i = stmt.executeUpdate(sql2);
				this.commit();
			}
			// The test is true for any count, so deleting the USR link rows is attempted whenever
			// the earlier steps did not throw.
			if (i != 0 || i == 0) {
				String sql1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE  "
						+ "ORG_TYPE_ID = '" + orgTyeId + "'" + " AND "
						+ "GROUP_USER_ID = " + user_ID;

				j = stmt.executeUpdate(sql1);
				this.commit();
			}

			if (j != 0 || j == 0) {
				isUser_del = true;
			}

		} catch (SQLException se) {
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in deleteUser"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem while getting connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in deleteUser"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in deleteUser"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return isUser_del;
	}// end deleteUser

	/**
	 * This method is used check duplicate user 
	 * @param userName
	 * @return boolean
	 * @throws OrgAdminException
	 */
	public boolean checkUserDuplication(String userName)
			throws OrgAdminException {
		// Returns true when no group and no organization has the given name as SHORT_DESC; other
		// users are not searched. Each of the three check methods searches the two entity tables
		// other than its own.
		boolean status = false;
		try {
			conn = getConnection();
			String grpname = " ";
			String orgname = " ";

			String sql = "select short_desc from m_ebpac_grp where short_desc= ?";

			PreparedStatement pstmt = conn.prepareStatement(sql);
			stmt = pstmt;
			pstmt.setString(1, userName);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				grpname = rs.getString("short_desc");
			}
			pstmt.close();
			String sql1 = "select short_desc from m_ebpac_org where short_desc=?";

			pstmt = conn.prepareStatement(sql1);
			stmt = pstmt;
			pstmt.setString(1, userName);
			ResultSet rs1 = pstmt.executeQuery();
			while (rs1.next()) {
				orgname = rs1.getString("short_desc");
			}

			if (orgname.equals(" ") && grpname.equals(" ")) {
				status = true;
			} else {
				status = false;
			}
		} catch (SQLException se) {
			status = false;
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in checkUserDuplication"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem while getting connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			status = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in checkUserDuplication"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			status = false;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in checkUserDuplication"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}
		return status;
	}

	/**
	 * This method is used set the userInfo. 
	 * @param argUserInfo
	 * @return boolean
	 * @throws OrgAdminException
	 */
	public boolean setUserInfo(UserInfo argUserInfo) throws OrgAdminException {
		// Updates SHORT_DESC, NAME, EMAIL_ID, PASSWORD, UPDATED_BY and UPDATED_DATE of one user
		// and commits. true means no exception occurred, even when no row matched USER_ID. The
		// userInfo field must be set first, because getUpdateStrForUser reads UPDATED_BY from it.
		boolean isUser_set = false;
		try {

			conn = getConnection();
			userInfo = argUserInfo;
			int userID = Integer.parseInt(userInfo.getUserID());

			String sql_o = " UPDATE M_EBPAC_USER SET " + this.getUpdateStrForUser()
					+ "WHERE USER_ID=" + userID;

			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			// Placeholders 1 to 4 follow the clause order: SHORT_DESC, NAME, EMAIL_ID, PASSWORD. A
			// null value, including a null password, is written as an empty string.
			pstmt.setString(1, valueOrEmpty(userInfo.getShortDesc()));
			pstmt.setString(2, valueOrEmpty(userInfo.getName()));
			pstmt.setString(3, valueOrEmpty(userInfo.getEmailID()));
			pstmt.setString(4, valueOrEmpty(userInfo.getPassword()));
			pstmt.executeUpdate();
			this.commit();
			isUser_set = true;

		} catch (SQLException se) {
			isUser_set = false;
			se.printStackTrace();
			this.rollback();
			bpmsLogger.logSevere("ORACLE001:Exception in setUserInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new OrgAdminException(
					"ORACLE002:Problem while getting connection "
							+ se.getMessage());
		} catch (NullPointerException nl) {
			isUser_set = false;
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in setUserInfo"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE004:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			isUser_set = false;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in setUserInfo"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE006:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}

		return isUser_set;
	}// end setUserInfo()

	/**
	 * This method builds the SET clause for updating the user. 
	 * @param none
	 * @return String
	 * @throws OrgAdminException
	 */
	private String getUpdateStrForUser() throws OrgAdminException {
		// Built like the organization and group versions, but with four placeholders. Example with
		// updater 7: SHORT_DESC = ?,NAME = ?,EMAIL_ID = ?,PASSWORD = ?,UPDATED_BY = 7,UPDATED_DATE
		// = TO_DATE('<today>','DD-MM-YYYY'). With no updater, the column gets ''.
		String temp1 = "";
		try {
			String updatedBy = userInfo.getUpdatedBy();
			String temp = "";

			temp = temp + "SHORT_DESC = ?" + ",";

			temp = temp + "NAME = ?" + ",";

			temp = temp + "EMAIL_ID = ?" + ",";

			temp = temp + "PASSWORD = ?" + ",";

			if (updatedBy != null && !updatedBy.equals(""))
				temp = temp + "UPDATED_BY = " + Integer.parseInt(updatedBy) + ","
						+ "";
			else
				temp = temp + "UPDATED_BY = " + "'" + "'" + ",";

			temp = temp + "UPDATED_DATE = TO_DATE('" + currentDate + "','DD-MM-YYYY')"
					+ ",";
			temp1 = temp.substring(0, temp.lastIndexOf(","));
			
			return temp1;
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getUpdateStrForUser"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getUpdateStrForUser"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE004:General Exception in  "
					+ e.getMessage());
		}
	}// end getUpdateStrForUser

	/**
	 * Turns null into an empty string so that every update placeholder is bound to a string; any
	 * other value is returned as it is.
	 */
	private String valueOrEmpty(String value) {
		return value != null ? value : "";
	}

	/**
	 * This method is used get the org GrpUserMapping. 
	 * @param orgInfo
	 * @return Vector
	 * @throws OrgAdminException
	 */
	public Vector getOrgGrpUserMapping(OrganizationInfo orgInfo)
			throws OrgAdminException {

		// Makes no query. It returns a one-element Vector holding a ComponentPrivInfo whose access
		// ID is the organization's ID and whose type is ORG. A null argument throws
		// NullPointerException at the first getter, before the try, so it leaves as
		// NullPointerException rather than OrgAdminException.
		Vector orgGrpUsrMapping = new Vector();
		ComponentPrivInfo comPrivInfo = new ComponentPrivInfo();
		comPrivInfo.setAccessID(orgInfo.getOrgID());
		String accType = "ORG";
		comPrivInfo.setOrgTypeID(accType);

		try {
			orgGrpUsrMapping.addElement(comPrivInfo);
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getOrgGrpUserMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getOrgGrpUserMapping"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE004:General Exception in  "
					+ e.getMessage());
		} finally {
			// cleanup closes whatever statement and connection the fields still hold from an
			// earlier call; if they are null or already closed, this has no effect.
			this.cleanup(conn, stmt);
		}

		return orgGrpUsrMapping;
	}// end getOrgGrpUserMapping

	/**
	 * This method is used get the Group User Mapping. 
	 * @param grpInfo
	 * @return Vector
	 * @throws OrgAdminException
	 */
	public Vector getGrpUserMapping(GroupInfo grpInfo) throws OrgAdminException {

		// Works like the organization variant but uses the group's ID and type GRP; no database
		// work is done, and a null argument likewise escapes as NullPointerException.
		Vector grpUsrMapping = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		info.setAccessID(grpInfo.getGroupID());
		String accType = "GRP";
		info.setOrgTypeID(accType);
		try {
			grpUsrMapping.addElement(info);
			info = null;
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getGrpUserMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new OrgAdminException("ORACLE002:Value is NULL "
					+ nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getGrpUserMapping"
					+ this.getClass().getName() + " Exception" + e.getMessage()
					+ "Cause :: " + e.getCause());
			throw new OrgAdminException("ORACLE004:General Exception in  "
					+ e.getMessage());
		} finally {
			this.cleanup(conn, stmt);
		}

		return grpUsrMapping;
	}// end getGrpUserMapping
}// end OrgAdminDAOImpl
