/*
 * Stores and reads roles, privileges, role-privilege links and role assignments to organisations,
 * groups and users through plain JDBC. Each public operation opens its own connection with
 * getConnection (auto-commit off) and keeps it in the conn field and its statement in stmt. Reads
 * go through getRowValues, which executes on that stmt; writes go through executeUpdate, then
 * commit. A finally block calls cleanup to close both. Because conn, stmt, rs, outer and roleInfo
 * are instance fields shared by these calls, one instance handles one operation at a time. Every
 * failure is logged as severe and rethrown as RoleAdminException with a coded message.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.entityinfo.RoleInfo;
import com.talnevia.core.exception.RoleAdminException;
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
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

/**
 * This class provides persistence operations for RoleAdmin Module. It deal with
 * operations like role add,modify,delete etc.,
 */

public class RoleAdminDAOImpl extends SecurityDataServiceObject implements
		RoleAdminDAO {

	/**
	 * The role that addRole or setRoleInfo is working on. getValuesForRole, getMaxRoleID and
	 * getUpdateStrForRole read this field instead of taking a parameter, so it must be assigned
	 * before they run.
	 */
	private RoleInfo roleInfo;

	private EBPACLogWriter logWriter;

	/**
	 * Logger named after this class. Every catch block writes a severe entry through it before
	 * rethrowing.
	 */
	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.RoleAdminDAOImpl");

	/**
	 * Connection of the operation in progress. Each public method assigns it from getConnection,
	 * and commit and rollback act on it, so they affect whichever operation assigned it last.
	 */
	private Connection conn;

	/**
	 * Filled and returned by getConnection. After conn = getConnection() both fields refer to the
	 * same connection.
	 */
	private Connection con;

	private String dbname;

	/**
	 * Statement of the operation in progress. getRowValues executes its query on this field, so it
	 * must be set from conn before any read. cleanup closes it.
	 */
	private Statement stmt;

	/**
	 * Result set of the latest getRowValues call. Closing its statement in cleanup also closes it,
	 * as JDBC requires.
	 */
	private ResultSet rs;

	/**
	 * Metadata of rs, used only for the column count of each row.
	 */
	private ResultSetMetaData mdata;

	private DataSource ds;

	/**
	 * Row list built by getRowValues. Each call assigns a fresh Vector, so a list returned earlier
	 * is not changed by later queries.
	 */
	private Vector outer;

	/**
	 * Formatted once, when the instance is built, as two-digit day, two-digit month and four-digit
	 * year. Every TO_DATE in this class parses it with 'DD-MM-YYYY'. Created and updated dates are
	 * therefore the day this object was constructed, not the day of the call.
	 */
	public String currentDate = getDate("dd-MM-yyyy");

	public RoleAdminDAOImpl() {
		try {
			// Gives roleInfo a value before addRole or setRoleInfo replaces it. If the RoleInfo
			// constructor throws, the exception is ignored and roleInfo stays null.
			this.roleInfo = new RoleInfo();
		} catch (Exception ex) {
		}
	}

	/*
	 * This method retrieves all the role details from the database and returns
	 * it in Hashtable. Exception Handled : SQLException, NullPointerException
	 * Singleton : no
	 */

	public Hashtable getRoleInfo() throws RoleAdminException {
		// Keyed by SHORT_DESC, with one RoleInfo per row. When two rows share a short description,
		// the one read later replaces the earlier entry. An empty table gives an empty map.
		Hashtable roleHash = new Hashtable();

		try {
			// stmt must be created from this connection before getRowValues, because getRowValues
			// executes on this.stmt rather than taking a statement.
			conn = getConnection();

			stmt = conn.createStatement();
			String sql = " SELECT ROLE_ID , SHORT_DESC ,DESCRIPTION , CREATED_BY, "
					+ "CREATED_DATE , UPDATED_BY ,UPDATED_DATE "
					+ " FROM  M_EBPAC_ROLE ";

			Vector role = new Vector();
			// The Vector created above is discarded; role becomes the list of rows, each a Vector
			// of the seven selected columns in SELECT order.
			role = getRowValues(sql);
			int count = role.size();
			for (int i = 0; i < count; i++) {

				// A null SHORT_DESC makes toString throw NullPointerException, which ends the
				// whole read with ORACLE004 instead of skipping the row.
				String role_Name = ((Vector) role.elementAt(i))
						.elementAt(1)
						.toString();

				RoleInfo roleInfo = new RoleInfo();
				// Columns are read by position: 0 ROLE_ID, 1 SHORT_DESC, 2 DESCRIPTION, 3
				// CREATED_BY, 4 CREATED_DATE, 5 UPDATED_BY, 6 UPDATED_DATE. A null column leaves
				// that RoleInfo property unset.
				Object val = ((Vector) role.elementAt(i))
						.elementAt(0);
				if (val != null) {
					roleInfo.setRoleID(val.toString());
				}

				val = ((Vector) role.elementAt(i))
						.elementAt(1);
				if (val != null) {
					roleInfo.setShortDesc(val.toString());
				}

				val = ((Vector) role.elementAt(i))
						.elementAt(2);
				if (val != null) {
					roleInfo.setDescription(val.toString());
				}

				val = ((Vector) role.elementAt(i))
						.elementAt(3);
				if (val != null) {
					roleInfo.setCreatedBy(val.toString());
				}

				val = ((Vector) role.elementAt(i))
						.elementAt(4);
				if (val != null) {
					// The date arrives from getObject, so the stored text is whatever toString of
					// the driver's date object produces, not the DD-MM-YYYY form used when
					// writing.
					roleInfo.setCreatedDate(val.toString());
				}

				val = ((Vector) role.elementAt(i))
						.elementAt(5);
				if (val != null) {
					roleInfo.setUpdatedBy(val.toString());
				}

				val = ((Vector) role.elementAt(i))
						.elementAt(6);
				if (val != null) {
					roleInfo.setUpdatedDate(val.toString());
				}

				roleHash.put(role_Name, roleInfo);
			} // end of for loop
		} // end of try
		catch (SQLException se) {
			// Ends the read transaction on this.conn. If rollback itself fails, its
			// RoleAdminException leaves this catch at once, so the logging and ORACLE002 below are
			// skipped.
			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getRoleInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting  the  Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getRoleInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getRoleInfo"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		} finally {
			// Runs after the map is filled or after a RoleAdminException is thrown. An exception
			// from cleanup replaces either outcome.
			cleanup(conn, stmt);
		}

		return roleHash;

	} // end of getRoleInfo

	/**
	 * This method will close all the database resources
	 * 
	 * Exception Handled : SQLException, NullPointerException Singleton : no
	 */

	public void cleanup(Connection conn, Statement stmt)
			throws RoleAdminException {
		// The statement is closed before its connection. The null checks allow a call when
		// getConnection failed before anything was assigned. The parameters shadow the fields, and
		// callers pass the fields.
		try {
			if (stmt != null) {
				stmt.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

		catch (SQLException se) {

			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in cleanup"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in closing the  Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in cleanup"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in cleanup"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}

	}

	/**
	 * This method will establish connection with database 
	 * 
	 * Exception Handled : SQLException, NullPointerException
	 * Singleton : no
	 */
	public Connection getConnection() throws RoleAdminException {
		try {
			// Loads the driver class named by the ORACLE_DRIVER property. A class that cannot be
			// found raises ClassNotFoundException, which reaches the general catch as ORACLE006.
			Class.forName(ResourcePropertyManager.get("ORACLE_DRIVER"));
			String url = ResourcePropertyManager.get("database_url");
			String username = ResourcePropertyManager.get("studioLocalUserName");
			String password = ResourcePropertyManager
					.get("studioLocalPassword");
			// Opens a new physical connection on every call using the configured URL and local
			// credentials. Nothing here reuses or pools connections.
			this.con = DriverManager.getConnection(url, username, password);
			// With auto-commit off, a delete followed by inserts stays in one transaction until
			// commit() makes it visible or rollback() undoes all of it.
			this.con.setAutoCommit(false);
		}

		catch (SQLException se) {

			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getConnection"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getConnection"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getConnection"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}

		return this.con;
	}

	/**
	 * @return the database mode of this data service
	 */
	public String getDatabaseMode() {
		// databaseMode is not declared in this class; it comes from SecurityDataServiceObject.
		return databaseMode;
	}

	/**
	 * This method returns the column values of the executed row 
	 * 
	 * Exception Handled : SQLException, NullPointerException
	 * Singleton : no
	 */

	public Vector getRowValues(String query)
			throws RoleAdminException {

		try {
			// Executes on this.stmt, so the caller must have assigned stmt from
			// conn.createStatement() first. A null stmt throws NullPointerException and is
			// reported as ORACLE003.
			this.rs = this.stmt.executeQuery(query);
			mdata = this.rs.getMetaData();
			int colcount = mdata.getColumnCount();
			// A new list per call lets a caller keep an earlier result while issuing further
			// queries. getRoleMapping relies on this when it runs lookups inside its loop.
			this.outer = new Vector();
			while (this.rs.next()) {
				Vector inner = new Vector();
				// JDBC columns are 1-based, so i runs from 1 to colcount inclusive. For a
				// three-column query returning two rows, outer becomes [[a,b,c],[d,e,f]]. Zero
				// rows give an empty list.
				for (int i = 1; i <= colcount; i++) {
					// getObject returns the driver's own type for each column. Callers therefore
					// use toString or String.valueOf instead of casting, except for ORG_TYPE_ID in
					// getRoleMapping.
					inner.add(this.rs.getObject(i));
				}
				this.outer.add(inner);
			}
		}

		catch (SQLException se) {

			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getRowValues"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getRowValues"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE003:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE004:Exception in getRowValues"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE005:General Exception in  " + e.getMessage());
		}

		return this.outer;
	} // end of getRowValues method

	/**
	 * This method will rollbock the connection in case exception occurs.
	 * 
	 * Exception Handled : SQLException, NullPointerException
	 * Singleton : no
	 */
	public void rollback() throws RoleAdminException {

		try {
			// Acts on this.conn, the connection of the most recent public call. The null check
			// covers an instance that has never opened one.
			if (this.conn != null) {
				this.conn.rollback();
			}
		} catch (SQLException se) {

			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in rollback"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection"
					+ se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in rollback"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in rollback"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}
	}// end of rollback method

	/**
	 * This method will retrieves all privilege details from the database and
	 * will return it in HashTable.
	 * 
	 * Exception Handled : SQLException, NullPointerException,
	 * ClassCastException,Exception Singleton : no
	 */
	public Hashtable getPrivInfo() throws RoleAdminException {

		// Same shape as getRoleInfo, keyed by privilege SHORT_DESC. A later row with a duplicate
		// short description replaces the earlier one.
		Hashtable privObj = new Hashtable();

		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = "SELECT PRIV_ID , SHORT_DESC , DESCRIPTION , TYPE ,"
					+ "CREATED_BY ,UPDATED_BY FROM M_EBPAC_PRIVILEGES";

			Vector privileges = new Vector();

			privileges = getRowValues(sql);
			int count = privileges.size();

			for (int i = 0; i < count; i++) {
				String privName = ((Vector) privileges.elementAt(i))
						.elementAt(1)
						.toString();
				PrivilegeInfo privilegeInfo = new PrivilegeInfo();

				// Positions follow the SELECT: 0 PRIV_ID, 1 SHORT_DESC, 2 DESCRIPTION, 3 TYPE, 4
				// CREATED_BY, 5 UPDATED_BY.
				Object val = ((Vector) privileges.elementAt(i))
						.elementAt(0);
				if (val != null) {
					privilegeInfo.setPrivID(val.toString());
				}
				val = ((Vector) privileges.elementAt(i))
						.elementAt(1);
				if (val != null) {
					privilegeInfo.setShortDesc(val.toString());
				}
				val = ((Vector) privileges.elementAt(i))
						.elementAt(2);
				if (val != null) {
					privilegeInfo.setDescription(val.toString());
				}
				val = ((Vector) privileges.elementAt(i))
						.elementAt(3);
				if (val != null) {
					// the stored type is copied as it is
					privilegeInfo.setType(val.toString());
				}
				val = ((Vector) privileges.elementAt(i))
						.elementAt(4);
				if (val != null) {
					privilegeInfo.setCreatedBy(val.toString());
				}

				val = ((Vector) privileges.elementAt(i))
						.elementAt(5);
				if (val != null) {
					privilegeInfo.setUpdatedBy(val.toString());
				}

				// Hashtable rejects null keys, but privName is already non-null here because
				// toString on a null SHORT_DESC failed above.
				privObj.put(privName, privilegeInfo);
			}
		} // end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getPrivInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getPrivInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (ClassCastException cce) {
			cce.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE005:Exception in getPrivInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ cce.getMessage() + "Cause :: "
							+ cce.getCause());
			throw new RoleAdminException("ORACLE006:Exception while typecasting "
					+ cce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE007:Exception in getPrivInfo"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE008:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return privObj;
	} // end of getPrivInfo method

	/**
	 * This method will retrieves all role privileges mapping details from the
	 * database and will return it in Vector.
	 * 
	 * Exception Handled : SQLException, NullPointerException Singleton : no
	 */
	public Vector getRolePrivMapping() throws RoleAdminException {

		// Returned as raw rows: ROLE_ID, PRIV_ID, role short description and privilege short
		// description.
		Vector rolePrivMapping = new Vector();
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// The inner join returns only links whose role and privilege both exist. ORDER BY 1,2
			// sorts by the first two selected columns, role id then privilege id.
			String sql_o = " SELECT ROLE.ROLE_ID ROLE_ID, PRV.PRIV_ID PRIV_ID , ROLE.SHORT_DESC ROLESHORTDESC,"
					+ " PRV.SHORT_DESC PRVSHORTDESC "
					+ "FROM M_EBPAC_PRIVILEGES PRV ,  T_EBPAC_PRIVROLE PRIVROLE , M_EBPAC_ROLE ROLE "
					+ "WHERE PRV.PRIV_ID  = PRIVROLE.PRIV_ID "
					+ "AND   ROLE.ROLE_ID = PRIVROLE.ROLE_ID ORDER BY 1,2";
			rolePrivMapping = getRowValues(sql_o);

		}
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getRolePrivMapping"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection"
					+ se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getRolePrivMapping"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getRolePrivMapping"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}

		return rolePrivMapping;
	} // end of getRolePrivMapping method

	/**
	 * This method will help to insert role privileges details in the database.
	 * 
	 * Exception Handled : SQLException, NullPointerException,
	 * ClassCastException, Exception Singleton : no
	 */
	public boolean insertRolePriv(RoleInfo roleInflo) throws RoleAdminException {

		try {
			// Replaces the role's whole privilege set. Existing links are deleted and then one row
			// is inserted per PrivilegeInfo. Both steps share one transaction, so a failure during
			// the inserts also restores the deleted links.
			conn = getConnection();

			PrivilegeInfo privilegeInfo = new PrivilegeInfo();

			String roleId = roleInflo.getRoleID();

			String sql = "DELETE FROM T_EBPAC_PRIVROLE WHERE ROLE_ID=?";

			PreparedStatement deleteStmt = conn.prepareStatement(sql);
			// stmt is pointed at each prepared statement so cleanup closes it if executeUpdate
			// throws. It is cleared after the explicit close so cleanup skips it if preparing the
			// insert fails.
			stmt = deleteStmt;
			deleteStmt.setString(1, roleId);
			deleteStmt.executeUpdate();
			deleteStmt.close();
			stmt = null;

			// The four bound values are role, privilege, creator and updater. currentDate is
			// written into the SQL text for both dates, so every row gets the same created and
			// updated date.
			String sql_o = "INSERT INTO  T_EBPAC_PRIVROLE" +
			"(	ROLE_ID" +
			" , PRIV_ID" +
			" ,CREATED_BY" +
			" ,	CREATED_DATE" +
			" , UPDATED_BY" +
			" , UPDATED_DATE)" +
					"  VALUES ( ?,?,?," +
					"TO_DATE('" + currentDate + "','DD-MM-YYYY')" +
					",?," +
					"TO_DATE('" + currentDate + "','DD-MM-YYYY')"
					+ ")";
			PreparedStatement insertStmt = conn.prepareStatement(sql_o);
			stmt = insertStmt;
			// Each element must be a PrivilegeInfo; anything else throws ClassCastException,
			// reported as ORACLE006. An empty vector leaves the role with no links after commit.
			Vector rolePrivMap = roleInflo.getPrivInfo();
			int count = rolePrivMap.size();
			for (int i = 0; i < count; i++) {
				privilegeInfo = (PrivilegeInfo) rolePrivMap.elementAt(i);
				insertStmt.setString(1, roleId);
				insertStmt.setString(2, privilegeInfo.getPrivID());
				// CREATED_BY and UPDATED_BY come from the role, so all inserted links carry the
				// same two users.
				insertStmt.setString(3, roleInflo.getCreatedBy());
				insertStmt.setString(4, roleInflo.getUpdatedBy());
				insertStmt.executeUpdate();
			}
			// Makes the delete and all inserts visible together.
			commit();
		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in insertRolePriv"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection  " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in insertRolePriv"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (ClassCastException cce) {
			cce.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE005:Exception in insertRolePriv"
							+ this.getClass().getName() + " Value is NULL"
							+ cce.getMessage() + "Cause :: "
							+ cce.getCause());
			throw new RoleAdminException("ORACLE006:Exception while typecasting "
					+ cce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE007:Exception in insertRolePriv"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE008:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}

		// Success is reported only as true; every failure throws instead of returning false.
		return true;

	} // end of insertRolePriv method

	/**
	 * This method will help to to commit the connection.
	 * 
	 * Exception Handled : SQLException, NullPointerException Singleton : no
	 */
	public void commit() throws RoleAdminException {
		try {
			// Commits whichever connection the calling method stored in conn. A null conn throws
			// NullPointerException, reported as ORACLE004. On SQLException, rollback runs before
			// the error is logged.
			this.conn.commit();
		} catch (SQLException se) {
			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in commit"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection  " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in commit"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in commit"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());

		}
	}

	/**
	 * This method will help to to add role to the database.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public boolean addRole(RoleInfo argRoleInfo) throws RoleAdminException {

		try {
			// Stored in the field because getValuesForRole and getMaxRoleID read roleInfo, not a
			// parameter.
			roleInfo = argRoleInfo;

			conn = getConnection();
			// stmt must exist before the SQL below is built: getValuesForRole calls getMaxRoleID,
			// which queries through getRowValues on this.stmt.
			stmt = conn.createStatement();
			// Column and value lists line up as ROLE_ID, SHORT_DESC, DESCRIPTION, CREATED_BY,
			// CREATED_DATE. With a current highest id of 7, short description Admin, description
			// Ops and creator 12, this yields VALUES
			// (8,'Admin','Ops',12,TO_DATE(currentDate,'DD-MM-YYYY')). The new id is also written
			// back into argRoleInfo.
			String sql_o = " INSERT INTO M_EBPAC_ROLE " + " ("
					+ getColumnsForRole() + ")" + " VALUES " + "("
					+ getValuesForRole() + ")";
			stmt.executeUpdate(sql_o);
			commit();
		} // end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in addRole"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in addRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			// Only this general path clears roleInfo. After an SQLException or
			// NullPointerException the field still refers to the caller's object.
			this.roleInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in addRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return true;
	}// end of AddRole method

	/**
	 * This method will return current date in specific format.
	 * 
	 * @param dateformat
	 * @return datestring
	 */
	private String getDate(String dateformat) {
		// Formats the present moment with the JVM's default calendar and time zone. It is called
		// once, by the currentDate field initialiser.
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
		return sdf.format(cal.getTime());
	}

	/**
	 * Doubles single quotes so that the value can be placed inside a quoted
	 * SQL literal. A null value is returned unchanged.
	 */
	private String escapeSql(String value) {
		// Doubling turns O'Neil into O''Neil, which reads back as O'Neil inside a quoted literal.
		// A null result concatenated into SQL becomes the four letters null, so a quoted slot
		// stores 'null'.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * This method will help to retrieves column related values from the
	 * database.
	 * 
	 * Exception Handled : ClassCastException, NullPointerException,Exception
	 * Singleton : no
	 */
	public String getValuesForRole() throws RoleAdminException {

		int roleID = 0;
		String columnValues = "";

		try {
			// Called first because it computes the new ROLE_ID and also stores it into roleInfo.
			roleID = getMaxRoleID();
			// Values follow getColumnsForRole's order. CREATED_BY must parse as an int: a null or
			// non-numeric creator throws NumberFormatException, reported as ORACLE006. A null
			// short description or description is stored as the text 'null'.
			columnValues = roleID + "," + "'" + escapeSql(roleInfo.getShortDesc()) + "'"
					+ "," + "'" + escapeSql(roleInfo.getDescription()) + "'" + ","
					+ Integer.parseInt(roleInfo.getCreatedBy()) + ","
					+ "TO_DATE('" + currentDate + "','DD-MM-YYYY')";
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getValuesForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE002:Value is NULL " + nl.getMessage());
		} catch (ClassCastException cce) {
			cce.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getValuesForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ cce.getMessage() + "Cause :: "
							+ cce.getCause());
			throw new RoleAdminException("ORACLE004:Exception while typecasting "
					+ cce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getValuesForRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());

		}

		return columnValues;
	} // end of getValuesForRole method

	/**
	 * This method will retrieves the row which has the maximum role id.
	 * 
	 * Exception Handled : NullPointerException, ClassCastException, Exception
	 * Singleton : no
	 */
	public int getMaxRoleID() throws RoleAdminException {

		Vector rows = null;
		Vector inner = null;
		int roleID = 0;

		try {

			// COUNT(*) always yields exactly one row, so elementAt(0) exists even on an empty
			// table.
			String sql_o = "SELECT COUNT(*) " + "FROM M_EBPAC_ROLE";
			rows = getRowValues(sql_o);
			inner = (Vector) rows.elementAt(0);
			roleID = Integer.parseInt((inner.elementAt(0)).toString());

			// An empty table starts numbering at 1. Otherwise the id is MAX(ROLE_ID)+1. For stored
			// ids 1, 2 and 5, the count is 3, the maximum is 5, and the result is 6. Gaps are not
			// reused.
			if (roleID == 0) {
				roleID = 1;
			} else {
				String sql_o1 = "SELECT MAX(ROLE_ID) " + "FROM M_EBPAC_ROLE";
				rows = getRowValues(sql_o1);
				inner = (Vector) rows.elementAt(0);
				roleID = Integer.parseInt((inner.elementAt(0)).toString()) + 1;
			}
			// Writes the id into the RoleInfo that addRole received, so its caller sees the
			// assigned id after a successful insert.
			roleInfo.setRoleID(String.valueOf(roleID));
			return roleID;

		}

		catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getMaxRoleID"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE002:Value is NULL " + nl.getMessage());
		} catch (ClassCastException cce) {
			cce.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getMaxRoleID"
							+ this.getClass().getName() + " Value is NULL"
							+ cce.getMessage() + "Cause :: "
							+ cce.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL "
					+ cce.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getMaxRoleID"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}

	}// end of getMaxRoleID method

	/**
	 * This method will return the column names as String.
	 * 
	 * @return String
	 */

	public String getColumnsForRole() {
		// The order must match the value list built by getValuesForRole; both are concatenated
		// into one INSERT.
		String columnNames = "ROLE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}

	/**
	 * This method will return true if role information updated successfully.
	 * 
	 * Exception Handled : NullPointerException,Exception Singleton : no
	 */
	public boolean setRoleInfo(RoleInfo argRoleInfo)
			throws RoleAdminException {
		boolean isRole_set = false;

		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Assigned before getUpdateStrForRole runs, since that method reads the field.
			roleInfo = argRoleInfo;
			// A null or non-numeric role id throws NumberFormatException, reported as ORACLE006
			// before any SQL runs.
			int roleID = Integer.parseInt(roleInfo.getRoleID());

			// The SET list ends with a closing parenthesis, so WHERE follows without a space and
			// still parses. For short description Ops, empty description and updater 4, the SET
			// part is SHORT_DESC = 'Ops',DESCRIPTION = '',UPDATED_BY = 4,UPDATED_DATE =
			// TO_DATE(...).
			String sql_o = " UPDATE M_EBPAC_ROLE " + "SET "
					+ getUpdateStrForRole() + "WHERE ROLE_ID=" + roleID;

			stmt.executeUpdate(sql_o);
			commit();

			// The update count is not checked, so true is returned even when no row has that
			// ROLE_ID.
			isRole_set = true;
		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in setRoleInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in setRoleInfo"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in setRoleInfo"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
		return isRole_set;
	} // end of setRoleInfo method

	/**
	 * This method will return the row updated details as String.
	 * 
	 * Exception Handled : NullPointerException,Exception Singleton : no
	 */
	private String getUpdateStrForRole() throws RoleAdminException {

		// Every branch appends a trailing comma; the last one is cut off below.
		String temp1 = "";
		try {
			String role_Name = roleInfo.getShortDesc();
			String description = roleInfo.getDescription();
			String updatedBy = roleInfo.getUpdatedBy();

			String temp = "";

			// Null and empty text are both written as an empty literal, so a blank field clears
			// the column rather than keeping its old value.
			if (null != role_Name && !(role_Name.equals(""))) {
				temp += "SHORT_DESC = '" + escapeSql(role_Name) + "'" + ",";
			} else {
				temp += "SHORT_DESC = '',";
			}
			if (null != description && !(description.equals(""))) {
				temp += "DESCRIPTION = '" + escapeSql(description) + "'" + ",";
			} else {
				temp += "DESCRIPTION = '',";
			}
			// A non-numeric updater throws NumberFormatException, reported as ORACLE006. A blank
			// one sets UPDATED_BY to NULL.
			if (null != updatedBy && !(updatedBy.equals(""))) {
				temp += "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
			} else {
				temp += "UPDATED_BY = NULL,";
			}

			temp += "UPDATED_DATE = TO_DATE('" + currentDate + "','DD-MM-YYYY'),";

			// lastIndexOf finds the comma added after UPDATED_DATE, so the result ends with the
			// TO_DATE call.
			temp1 = temp.substring(0, temp.lastIndexOf(","));
			return temp1;

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getUpdateStrForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getUpdateStrForRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}

	}// end of getUpdateStrForRole method

	/**
	 * This method will return true if the role has rows in the role
	 * privilege table.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public boolean isChildRecordForRole(int argRoleID)
			throws RoleAdminException {
		boolean isChildForRole = false;

		try {
			conn = getConnection();
			stmt = conn.createStatement();
			// The numeric role id is placed inside quotes here, unlike deleteRole, which compares
			// it unquoted.
			String sql_o = " SELECT ROLE_ID "
					+ "FROM T_EBPAC_PRIVROLE "
					+ "WHERE ROLE_ID = '"
					+ argRoleID
					+ "'";

			Vector rows = getRowValues(sql_o);
			// Any matching link, whether one or many, counts as a child record. The finally block
			// still closes resources after this return.
			if (rows.size() >= 1) {
				isChildForRole = true;
			}
			return isChildForRole;
		} catch (SQLException se) {

			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in isChildRecordForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in isChildRecordForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in isChildRecordForRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}

	}// end of isChildRecordForRole method

	/**
	 * This method will return true if role details got deleted from the
	 * database.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public boolean deleteRole(int argRoleID) throws RoleAdminException {
		boolean isRole_del = false;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			int j = 0;

			// Links go first and the role row second, within one transaction that commit finishes.
			String sql2 = " DELETE FROM T_EBPAC_PRIVROLE "
					+ "WHERE ROLE_ID = "
					+ argRoleID;

			stmt.executeUpdate(sql2);

			String sql_o2 = " DELETE FROM M_EBPAC_ROLE "
					+ "WHERE ROLE_ID = " + argRoleID;
			// j is the number of role rows removed. The count from the link delete is not kept.
			j = stmt.executeUpdate(sql_o2);

			commit();
			// A role id that does not exist returns false, but any links for it were still deleted
			// and committed.
			if (j != 0)
				isRole_del = true;

		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in deleteRole"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in deleteRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in deleteRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}finally{
			
			cleanup(conn,stmt);
		}

		return isRole_del;

	}// end of deleteRole method

	/**
	 * This method will list privileges related to given roleid from the
	 * database.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public Vector getPrivsForRole(String argRoleID) throws RoleAdminException {
		Vector privInfos = new Vector();

		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// A null or non-numeric id throws NumberFormatException, reported as ORACLE006 before
			// any query.
			int role_id = Integer.parseInt(argRoleID);
			String sql_o = " SELECT PRIV.PRIV_ID PRIVID, PRIV.TYPE TYPE, PRIV.SHORT_DESC SHORTDESC,"
					+ "PRIV.DESCRIPTION DESCRIPTION "
					+ "FROM M_EBPAC_PRIVILEGES PRIV, T_EBPAC_PRIVROLE PRIVROLE "
					+ " WHERE PRIVROLE.ROLE_ID="
					+ role_id
					+ " AND PRIV.PRIV_ID = PRIVROLE.PRIV_ID";

			Vector result = getRowValues(sql_o);

			for (int i = 0; i < result.size(); i++) {
				Vector inner = (Vector) result.elementAt(i);

				PrivilegeInfo privilegeInfo = new PrivilegeInfo();
				// PRIVID, TYPE and SHORTDESC must be non-null, or toString throws
				// NullPointerException (ORACLE004). DESCRIPTION alone may be null.
				privilegeInfo.setPrivID(inner
						.elementAt(0).toString());
				privilegeInfo.setType(inner
						.elementAt(1).toString());
				privilegeInfo.setShortDesc(inner
						.elementAt(2).toString());
				privilegeInfo.setDescription(inner.elementAt(3) == null ? null
						: inner.elementAt(3).toString());
				// Inserting at index i equals appending, because privInfos grows by one each pass.
				privInfos.add(i, privilegeInfo);

			}
		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in getPrivsForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in getPrivsForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getPrivsForRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}finally{
			
			cleanup(conn,stmt);
		}
		return privInfos;
	}// end of getPrivsForRole method

	/**
	 * This method will return true if security details got added to the
	 * database.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public boolean addRoleMapping(String org_type_id, String role_id,
			String access_id) throws RoleAdminException {
		// org_type is org or group or user
		// role_id and access_id are ids correspondingly according to org_type

		boolean isSecAdd = false;
		try {
			// The SQL is built before any connection is opened. For ("ORG", "3", "17") the values
			// part is 'ORG', '3', '17', matching the ORG_TYPE_ID, ROLE_ID, ACCESS_ID column order.
			String sql = "INSERT INTO T_EBPAC_ORGGRPUSER_ROLE ("
					+ getColsForOrgGrpUser() + ") VALUES ("
					+ getValuesForOrgGrpUser(org_type_id, role_id, access_id)
					+ " )";

			conn = getConnection();
			stmt = conn.createStatement();

			stmt.executeUpdate(sql);
			commit();

			// Reached only after commit succeeds. Every failure path throws, so false is never
			// returned.
			isSecAdd = true;
		}// end of try
		catch (SQLException se) {

			rollback();
			isSecAdd = false;
			se.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE001:Exception in addRoleMapping"
							+ this.getClass().getName() + " Value is NULL"
							+ se.getMessage() + "Cause :: "
							+ se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			isSecAdd = false;
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in addRoleMapping"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			isSecAdd = false;
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in addRoleMapping"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}finally{
			
			cleanup(conn,stmt);
		}

		return isSecAdd;

	}// end of addRoleMapping method

	private String getValuesForOrgGrpUser(String org_type_id, String role_id,
			String access_id) {

		// Each value is quoted and escaped; a null argument becomes 'null'. The order must match
		// getColsForOrgGrpUser.
		return "'" + escapeSql(org_type_id) + "'," + " '" + escapeSql(role_id) + "',"

		+ " '" + escapeSql(access_id) + "'";

	}

	private String getColsForOrgGrpUser() {
		// Shared by the insert and by getRoleMapping's SELECT, so this order fixes the positions
		// 0, 1 and 2 that getRoleMapping reads.
		String columnNames = "ORG_TYPE_ID,ROLE_ID,ACCESS_ID ";
		return columnNames;
	}

	/**
	 * This method will delete security details from the table.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public void deleteRoleMapping(String org_type_id, String role_id,
			String access_id) throws RoleAdminException {

		// org_type can be org or group or user
		// role id and access id are sets of ids like org_id,group_id,user_id
		// according to org_type

		try {
			conn = getConnection();
			stmt = conn.createStatement();

			// Removes only rows matching all three values. No match deletes nothing, raises no
			// error and still commits.
			String sql = " DELETE FROM T_EBPAC_ORGGRPUSER_ROLE " + "WHERE ORG_TYPE_ID = '"
					+ escapeSql(org_type_id) + "'" + " AND ROLE_ID = '" + escapeSql(role_id) + "'"
					+ " AND ACCESS_ID = '" + escapeSql(access_id) + "'";
			stmt.executeUpdate(sql);
			commit();
		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in deleteRoleMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in deleteRoleMapping"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in deleteRoleMapping"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}finally{
			
			cleanup(conn,stmt);
		}

	}// end of deleteRoleMapping method

	/**
	 * This method will retrieves role related details from the database.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public Vector getRoleMapping() throws RoleAdminException {

		// each mapping row holds org_type_desc, role_desc, org_type_id,
		// role_id and access_id, in that order

		String org_type_id = null, org_type_desc = null;
		String role_id = null, role_desc = null;
		String access_id = null;

		Vector innerVec = null, result = null;
		String innerSql1 = null, innerSql2 = null;
		Vector innerResult1 = null, innerResult2 = null;
		Vector innerVec1 = null, innerVec2 = null;
		Vector actualResult = new Vector();

		try {
			conn = getConnection();
			stmt = conn.createStatement();
			String sql = "SELECT " + getColsForOrgGrpUser()
					+ " FROM T_EBPAC_ORGGRPUSER_ROLE";

			// This list stays intact while the loop below runs further queries on the same stmt,
			// because each getRowValues call builds a new Vector.
			result = getRowValues(sql);

			for (int i = 0; i < result.size(); i++) {
				innerVec = (Vector) result.elementAt(i);
				// Cast rather than converted, so ORG_TYPE_ID must come back as a String; another
				// type throws ClassCastException, reported as ORACLE006. A null type reaches
				// equals below and is reported as ORACLE004.
				org_type_id = (String) innerVec.elementAt(0);
				// String.valueOf renders numeric ids as text; a null id becomes the text null.
				role_id = String.valueOf(innerVec.elementAt(1));
				access_id = String.valueOf(innerVec.elementAt(2));
				// Reset each pass so a row whose lookups find nothing reports null instead of the
				// previous row's descriptions.
				innerSql1 = null;
				org_type_desc = null;
				role_desc = null;

				// The type picks the table that names the assignee: ORG reads the organisation
				// table, GRP the group table and USR the user table, each by ACCESS_ID. Any other
				// type leaves innerSql1 null.
				if (org_type_id.equals("ORG")) {
					innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_ORG WHERE ORG_ID = "
							+ access_id;
				} else if (org_type_id.equals("GRP")) {
					innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_GRP WHERE GROUP_ID = "
							+ access_id;
				} else if (org_type_id.equals("USR")) {
					innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_USER WHERE USER_ID = "
							+ access_id;
				}
				// A null query is treated as an empty result, leaving org_type_desc null for
				// unknown types.
				innerResult1 = innerSql1 == null ? new Vector() : getRowValues(innerSql1);
				if (innerResult1.size() > 0) {
					innerVec1 = (Vector) innerResult1.elementAt(0);
					org_type_desc = String.valueOf(innerVec1.elementAt(0));
				}
				innerSql2 = "SELECT SHORT_DESC FROM M_EBPAC_ROLE WHERE ROLE_ID="
						+ role_id;
				// A ROLE_ID with no role row leaves role_desc null.
				innerResult2 = getRowValues(innerSql2);
				if (innerResult2.size() > 0) {
					innerVec2 = (Vector) innerResult2.elementAt(0);
					role_desc = String.valueOf(innerVec2.elementAt(0));
				}

				Vector innerActualResult = new Vector();
				innerActualResult.addElement(org_type_desc);
				innerActualResult.addElement(role_desc);
				innerActualResult.addElement(org_type_id);
				innerActualResult.addElement(role_id);
				innerActualResult.addElement(access_id);

				// For row GRP, 3, 17 where group 17 is named Finance and role 3 is named Auditor,
				// the entry becomes [Finance, Auditor, GRP, 3, 17].
				actualResult.addElement(innerActualResult);
			}
		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in getRoleMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger.logSevere("ORACLE003:Exception in getRoleMapping"
					+ this.getClass().getName() + " Value is NULL"
					+ nl.getMessage() + "Cause :: " + nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in getRoleMapping"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}finally{
			
			cleanup(conn,stmt);
		}

		return actualResult;

	}// end of getRoleMapping method

	/**
	 * This method will insert values to Role id and Priv id.
	 * 
	 * Exception Handled : SQLException, NullPointerException,Exception
	 * Singleton : no
	 */
	public void addPrivForRole(String argRoleID, Vector argPrivIDs)
			throws RoleAdminException {
		String privID;
		Vector rows = null;
		try {

			conn = getConnection();

			stmt = conn.createStatement();
			// Replaces the role's links: delete all, then insert each given id, committed together
			// below. For role 2 and ids [4, 9], this deletes role 2's links and inserts ('2','4')
			// and ('2','9').
			String sql_o1 = "DELETE FROM T_EBPAC_PRIVROLE WHERE ROLE_ID = '"
					+ escapeSql(argRoleID) + "'";
			stmt.executeUpdate(sql_o1);

			for (int i = 0; i < argPrivIDs.size(); i++) {
				// toString accepts Integer or String ids alike. A null element throws
				// NullPointerException, reported as ORACLE004.
				privID = argPrivIDs.elementAt(i).toString();
				// Only ROLE_ID and PRIV_ID are written; the created and updated columns that
				// insertRolePriv fills are not set here.
				String sql_o2 = "INSERT INTO T_EBPAC_PRIVROLE(ROLE_ID,PRIV_ID)"
						+ " VALUES ('" + escapeSql(argRoleID) + "'" + "," + "'" + escapeSql(privID)
						+ "'" + ")";

				stmt.executeUpdate(sql_o2);
			}
			// An empty argPrivIDs still commits the delete, leaving the role with no privileges.
			commit();
		}// end of try
		catch (SQLException se) {

			rollback();
			se.printStackTrace();
			bpmsLogger.logSevere("ORACLE001:Exception in addPrivForRole"
					+ this.getClass().getName() + " Value is NULL"
					+ se.getMessage() + "Cause :: " + se.getCause());
			throw new RoleAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());

		} catch (NullPointerException nl) {
			nl.printStackTrace();
			bpmsLogger
					.logSevere("ORACLE003:Exception in addPrivForRole"
							+ this.getClass().getName() + " Value is NULL"
							+ nl.getMessage() + "Cause :: "
							+ nl.getCause());
			throw new RoleAdminException("ORACLE004:Value is NULL " + nl.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("ORACLE005:Exception in addPrivForRole"
					+ this.getClass().getName() + " Exception"
					+ e.getMessage() + "Cause :: " + e.getCause());
			throw new RoleAdminException("ORACLE006:General Exception in  " + e.getMessage());
		}finally{
			
			cleanup(conn,stmt);
		}

	}// end of addPrivForRole method

}// end of RoleAdminDAOImpl class
