/*
 * Reads and writes role, privilege and role-assignment records in a MySQL database over JDBC.
 * Every public operation follows the same path: getConnection opens a fresh connection with
 * auto-commit off, a plain Statement is stored in the shared stmt field, and queries run either
 * through getRowValues on that statement or through the prepared helpers updateWithParams and
 * queryWithParams. Writes end with commit, and cleanup closes the statement and connection in a
 * finally block. The conn, stmt, result and roleInfo fields are instance state that each call
 * overwrites. Each failure is logged and rethrown as a RoleAdminException carrying a MYSQLnnn
 * code.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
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

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Extends SecurityDataServiceObject, which supplies the bpmsLogger used in every catch block and
 * the databaseMode field returned by getDatabaseMode; neither is declared here.
 */
public class RoleAdminDAOImpl_mysql
        extends SecurityDataServiceObject
        implements RoleAdminDAO {
    /**
     * Connection of the operation in progress. Each public method overwrites it through
     * getConnection, and commit, rollback, updateWithParams and queryWithParams all act on
     * whatever it holds at that moment.
     */
    private Connection conn;

    private String dbname;

    /**
     * Plain statement created right after the connection. getRowValues runs its queries on it and
     * deleteRole uses it directly, so getMaxRoleID and getValuesForRole work only while a caller
     * has already set it up.
     */
    private Statement stmt;

    /**
     * Result of the latest getRowValues query; it is not closed separately and is released when
     * stmt runs another query or is closed.
     */
    private ResultSet rs;

    /**
     * Metadata of rs, read only for its column count.
     */
    private ResultSetMetaData mdata;

    private DataSource ds;

    /**
     * Row list built by the latest getRowValues call and handed to its caller; a new Vector is
     * made on each call, so earlier results are not changed.
     */
    private Vector outer;

    private EBPACLogWriter logWriter;

    /**
     * Role being worked on: set from the argument in addRole and setRoleInfo, read by
     * getUpdateStrForRole and getValuesForRole, and given a new id by getMaxRoleID. Because
     * addRole stores the caller's own object here, setRoleID is called on the very object the
     * caller passed in.
     */
    private RoleInfo roleInfo;

    /**
     * Starts with an empty RoleInfo so getMaxRoleID and the builders have an object to write to
     * before addRole or setRoleInfo supply one; any failure while creating it is swallowed and
     * leaves the field null. No connection is opened here; each operation opens its own.
     */
    public RoleAdminDAOImpl_mysql()
            throws IOException, SQLException, ClassNotFoundException, NamingException {
        try {
            roleInfo = new RoleInfo();
        } catch (Exception ex) {
        }
    }

    /***************************************************************************
     * This method returns the set of roles , existing in the database.
     *
     * @return java.util.Hashtable keyed by the role short description.
     */

    public Hashtable getRoleInfo() throws RoleAdminException {
        // Builds one RoleInfo per M_EBPAC_ROLE row. Two rows with the same SHORT_DESC leave only
        // the one read last in the table, and an empty table gives an empty Hashtable. Nothing is
        // committed because the method only reads.
        Hashtable roleHash = new Hashtable();
        Object val;

        try {
            // The connection and statement must exist before getRowValues runs, since it executes
            // its query on the stmt field.
            conn = getConnection();
            stmt = conn.createStatement();
            String sql =
                    " SELECT ROLE_ID , SHORT_DESC ," +
                            "DESCRIPTION , CREATED_BY, CREATED_DATE , UPDATED_BY ," +
                            "UPDATED_DATE " +
                            " FROM  M_EBPAC_ROLE ";

            Vector v = new Vector();
            // Each element of v is one row Vector whose positions follow the SELECT list: 0
            // ROLE_ID, 1 SHORT_DESC, 2 DESCRIPTION, 3 CREATED_BY, 4 CREATED_DATE, 5 UPDATED_BY, 6
            // UPDATED_DATE.
            v = getRowValues(sql);
            int count = v.size();


            for (int i = 0; i < count; i++) {

                // The key is read without a null check, so a row whose SHORT_DESC is NULL raises
                // NullPointerException and the whole call fails with MYSQL004. The other columns
                // are null-checked below and left unset when NULL.
                String shortDesc = ((Vector) v.elementAt(i)).elementAt(1).toString();

                // A fresh local object per row; it shadows the roleInfo field, which this method
                // leaves untouched.
                RoleInfo roleInfo = new RoleInfo();
                val = ((Vector) v.elementAt(i)).elementAt(0);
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
                    // Dates arrive as driver objects and are stored as their toString text, not as
                    // date values.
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
                roleHash.put(shortDesc, roleInfo);
            }
        } catch (SQLException se) {
            // Rollback acts on the shared conn before the finally block closes it.
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getRoleInfo" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting  the  Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getRoleInfo" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getRoleInfo" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            // Runs on success and on failure. If closing fails, its RoleAdminException replaces
            // any exception that was already propagating, as Java does for an exception thrown
            // from finally.
            cleanup(conn, stmt);
        }
        return roleHash;
    }

    /**
     * Closes the given statement and connection.
     *
     * @param conn The Connection
     * @param stmt The Statement
     * @throws RoleAdminException if any exception occurs
     */
    public void cleanup(Connection conn, Statement stmt)
            throws RoleAdminException {
        // Closes the statement before its connection, and skips either one when it is null. A
        // failed close is logged and rethrown as MYSQL002.
        try {
            if (stmt != null) {
                stmt.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in cleanup" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in closing the  Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in cleanup" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in cleanup" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }
    }

    /**
     * This method returns the Connection the database.
     *
     * @return java.sql.Connection This method gives the SQL connection used for
     * all transactions.
     * @throws RoleAdminException if any exception occurs
     */
    public Connection getConnection()
            throws IOException, RoleAdminException {


        // Mode, driver class and builder name are read afresh on every call, so property changes
        // apply to the next connection. A null mode, or a null INVOKED_BUILDER value in the local
        // branch, raises NullPointerException, which is reported as MYSQL004.
        try {
            String mode = getDatabaseMode();
            String driver = ResourcePropertyManager.get("MYSQL_DRIVER");
            String calledFor = ResourcePropertyManager.get("INVOKED_BUILDER");
            // Any mode other than DISTRIBUTED, compared without regard to case, takes the local
            // branch.
            if (mode.equalsIgnoreCase("DISTRIBUTED")) {
                // Loads the driver class named by MYSQL_DRIVER; a missing class is reported under
                // MYSQL004.
                Class.forName(driver);
                // Keys are built from the builder name; for example, INVOKED_BUILDER PB gives
                // MYSQL_REMOTE_CONN_PB, MYSQL_UID_REMOTE_PB and MYSQL_PWD_REMOTE_PB.
                String remoteConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN_" + calledFor);
                String usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE_" + calledFor);
                String password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE_" + calledFor);
                // If either the user name or the password is null or empty, only the URL is
                // passed, and credentials then depend on what the URL itself carries.
                if ((null == usrName) || (usrName.equals(""))
                        || (null == password) || (password.equals(""))) {
                    conn = DriverManager.getConnection(remoteConn);
                } else {
                    conn = DriverManager.getConnection(remoteConn, usrName, password);
                }
                // With auto-commit off, writes stay pending until commit and are undone by
                // rollback; the read-only methods never commit.
                conn.setAutoCommit(false);
            } else {
                Class.forName(driver);
                String localConn = "";
                String usrName = "";
                String password = "";
                // In local mode the PB builder still uses the remote keys, while every other
                // builder uses the fixed local keys.
                if (calledFor.equalsIgnoreCase("PB")) {
                    localConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN_" + calledFor);
                    usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE_" + calledFor);
                    password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE_" + calledFor);
                } else {
                    localConn = ResourcePropertyManager.get("MYSQL_LOCAL_CONN");
                    usrName = ResourcePropertyManager.get("MYSQL_UID_LOCAL");
                    password = ResourcePropertyManager.get("MYSQL_PWD_LOCAL");
                }
                if ((null == usrName) || (usrName.equals(""))
                        || (null == password) || (password.equals(""))) {
                    conn = DriverManager.getConnection(localConn);
                } else {
                    conn = DriverManager.getConnection(localConn, usrName, password);
                }
                conn.setAutoCommit(false);
            }
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getConnection" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL002:Exception in getConnection" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (ClassNotFoundException cnf) {
            cnf.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getConnection" + this.getClass().getName() + " Value is NULL" +
                    cnf.getMessage() + "Cause :: " + cnf.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + cnf.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL004:Exception in getConnection" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }
        // Returns the field that was just set, so callers assigning conn = getConnection() store
        // the same object again.
        return conn;
    }

    /**
     * public String getDatabaseMode()
     *
     * @return String
     */
    public String getDatabaseMode() {
        // Returns the inherited databaseMode field unchanged; getConnection treats only
        // DISTRIBUTED as remote.
        return databaseMode;
    }

    /**
     * public Vector getRowValues(String query)
     *
     * @param query
     * @return Vector of rows, each row a Vector of column values
     * @throws RoleAdminException
     */
    public Vector getRowValues(String query) throws RoleAdminException {
        // Runs the query on the shared stmt, so the caller must have opened the connection and
        // statement first. A null stmt shows up as NullPointerException under MYSQL004.
        try {
            rs = stmt.executeQuery(query);

            mdata = rs.getMetaData();
            // JDBC column positions start at 1, so the loop runs from 1 to colcount and the row
            // Vector holds the values at 0 to colcount-1. In a three-column query, for example,
            // column 1 lands at index 0.
            int colcount = mdata.getColumnCount();
            outer = new Vector();
            while (rs.next()) {
                Vector inner = new Vector();
                for (int i = 1; i <= colcount; i++) {
                    // SQL NULL comes back as a null element, which callers must check before
                    // calling toString.
                    inner.add(rs.getObject(i));
                }

                // A query with no rows yields an empty Vector rather than null.
                outer.add(inner);
            }

        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getRowValues" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getRowValues" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getRowValues" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }

        return outer;
    }

    /***************************************************************************
     * This method will rollback changes made.
     */

    public void rollback()
            throws RoleAdminException {
        // Acts on the conn field rather than on a parameter, so it rolls back whatever connection
        // the current operation opened, and does nothing when conn is null. Several catch blocks
        // call it before cleanup closes the connection.
        try {
            if (conn != null) {
                conn.rollback();
            }
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in rollback" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection" + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in rollback" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in rollback" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }
    }


    /**************************************************************************
     * This Method returns the privilege information. It returns a hashTable
     * with key as privilege short description and the value as a
     * PrivilegeInfo object value.
     *
     * @return Hashtable
     * @throws RoleAdminException
     */
    public Hashtable getPrivInfo()
            throws RoleAdminException {
        // Same pattern as getRoleInfo, over M_EBPAC_PRIVILEGES. Positions follow the SELECT list:
        // 0 PRIV_ID, 1 SHORT_DESC, 2 DESCRIPTION, 3 TYPE, 4 CREATED_BY, 5 UPDATED_BY; no dates are
        // read.
        Hashtable privObj = new Hashtable();
        Object val;


        try {
            conn = getConnection();
            stmt = conn.createStatement();
            String sql =
                    "SELECT PRIV_ID , SHORT_DESC , DESCRIPTION , " +
                            "TYPE ,CREATED_BY ,UPDATED_BY " +
                            "FROM M_EBPAC_PRIVILEGES";
            Vector v = new Vector();
            v = getRowValues(sql);
            int count = v.size();

            for (int i = 0; i < count; i++) {
                // The key is read without a null check, so a NULL SHORT_DESC fails the whole call
                // with MYSQL004. When two privileges share a description, the last row read is
                // kept.
                String privName = ((Vector) v.elementAt(i)).elementAt(1).toString();

                PrivilegeInfo privilegeInfo = new PrivilegeInfo();

                val = ((Vector) v.elementAt(i)).elementAt(0);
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

                privObj.put(privName, privilegeInfo);
            }
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getPrivInfo" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getPrivInfo" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getPrivInfo" + this.getClass().getName() + " Value is NULL" +
                    cce.getMessage() + "Cause :: " + cce.getCause());
            throw new RoleAdminException("MYSQL006:Exception while typecasting " + cce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL007:Exception in getPrivInfo" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL008:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return privObj;
    }

    /***************************************************************************
     * This Method returns the mapping between roles and privileges, one row
     * per role/privilege pair.
     *
     * @return vector The rows with role id, privilege id, role short
     *         description and privilege short description.
     * @throws RoleAdminException
     */
    public Vector getRolePrivMapping()
            throws RoleAdminException {
        // Returns the raw rows from getRowValues without wrapping them in info objects. Each row
        // holds the role id, privilege id, role SHORT_DESC and privilege SHORT_DESC at positions 0
        // to 3.
        Vector rolePrivMapping = new Vector();
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            // The three-table join keeps only links whose role and privilege both exist. ORDER BY
            // 1,2 sorts by role id and then privilege id, so all pairs for one role sit next to
            // each other.
            String sql_o =
                    " SELECT ROLE.ROLE_ID ROLE_ID, PRV.PRIV_ID PRIV_ID , ROLE.SHORT_DESC ROLESHORTDESC, PRV.SHORT_DESC PRVSHORTDESC FROM M_EBPAC_PRIVILEGES PRV ,  T_EBPAC_PRIVROLE PRIVROLE , M_EBPAC_ROLE ROLE WHERE PRV.PRIV_ID  = PRIVROLE.PRIV_ID AND   ROLE.ROLE_ID = PRIVROLE.ROLE_ID ORDER BY 1,2";
            // The empty Vector created above is replaced by the list that getRowValues returns.
            rolePrivMapping = getRowValues(sql_o);
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getRolePrivMapping" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection" + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getRolePrivMapping" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getRolePrivMapping" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return rolePrivMapping;
    }


    /***************************************************************************
     * This method replaces the privileges of a role in the T_EBPAC_PRIVROLE table.
     *
     * @param roleInflo the role with its privileges
     * @return True to indicate the privileges have been stored
     */

    public boolean insertRolePriv(RoleInfo roleInflo)
            throws RoleAdminException {

        // Replaces rather than merges the role's links. The delete and every insert run on one
        // connection with auto-commit off and become visible together at commit, and a
        // SQLException rolls all of them back. An empty privilege list leaves the role with no
        // links.
        try {

            conn = getConnection();
            stmt = conn.createStatement();
            PrivilegeInfo privilegeInfo = new PrivilegeInfo();
            String roleId = roleInflo.getRoleID();
            // First delete all existing records for the role_id
            String sql = "DELETE FROM T_EBPAC_PRIVROLE WHERE ROLE_ID=?";
            // Deleting first means a privilege that was linked before and is listed again is not
            // inserted twice.
            updateWithParams(sql, new Object[]{roleId});
            Vector v = roleInflo.getPrivInfo();
            int count = v.size();

            for (int i = 0; i < count; i++) {
                // Each element must be a PrivilegeInfo; anything else fails with
                // ClassCastException, reported as MYSQL006 before commit is reached.
                privilegeInfo = (PrivilegeInfo) v.elementAt(i);
                String sql_o =
                        "INSERT INTO  T_EBPAC_PRIVROLE(" +
                                "\tROLE_ID , PRIV_ID ,CREATED_BY ," +
                                "\tCREATED_DATE , UPDATED_BY , UPDATED_DATE) " +
                                " VALUES ( ?, ?, ?, CURDATE() , ?, CURDATE())";
                // The four parameters fill the four placeholders in order: role id, privilege id,
                // creator and updater. Both date columns take CURDATE() on the server.
                updateWithParams(sql_o, new Object[]{roleId, privilegeInfo.getPrivID(),
                        roleInflo.getCreatedBy(), roleInflo.getUpdatedBy()});
            }
            // Commit comes only after the last insert, so this method commits nothing when the
            // loop fails partway through.
            commit();
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in insertRolePriv" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection  " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in insertRolePriv" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in insertRolePriv" + this.getClass().getName() + " Value is NULL" +
                    cce.getMessage() + "Cause :: " + cce.getCause());
            throw new RoleAdminException("MYSQL006:Exception while typecasting " + cce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL007:Exception in insertRolePriv" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL008:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        // Every failure above throws, so the method either returns true or throws.
        return true;
    }

    /***************************************************************************
     * This  method will commit changes made.
     */
    public void commit()
            throws RoleAdminException {
        // Commits the conn field; called before any connection was opened, it raises
        // NullPointerException (MYSQL004). On a failed commit it rolls back first and then reports
        // MYSQL002.
        try {
            conn.commit();
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in commit" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection  " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in commit" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in commit" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }
    }

    /***************************************************************************
     * This Method Adds a New Role in the database.
     *
     * @param argRoleInfo
     * @return boolean
     * @throws RoleAdminException if any exception occurs
     */
    public boolean addRole(RoleInfo argRoleInfo)
            throws RoleAdminException {
        try {
            // Stored in the field before getMaxRoleID runs, because that method writes the new id
            // into roleInfo; the object the caller passed therefore carries the new id afterwards.
            roleInfo = argRoleInfo;
            conn = getConnection();
            // getMaxRoleID queries through the shared stmt, so the statement has to exist before
            // it is called.
            stmt = conn.createStatement();
            // The next id is MAX(ROLE_ID)+1, or 1 when the table is empty; for example, existing
            // ids 1, 2 and 5 give 6.
            int roleID = getMaxRoleID();
            // getColumnsForRole lists five columns; the four placeholders fill the first four, and
            // CURDATE() fills CREATED_DATE.
            String sql_o =
                    " INSERT INTO M_EBPAC_ROLE  " +
                            "(" + getColumnsForRole() + ") " +
                            "VALUES " +
                            "(?, ?, ?, ?, CURDATE())";

            // CREATED_BY must be numeric text. For example, "12" binds as Integer 12, while a
            // non-numeric or null value throws NumberFormatException, which the general handler
            // reports as MYSQL006.
            updateWithParams(sql_o, new Object[]{Integer.valueOf(roleID),
                    String.valueOf(roleInfo.getShortDesc()),
                    String.valueOf(roleInfo.getDescription()),
                    Integer.valueOf(Integer.parseInt(roleInfo.getCreatedBy()))});
            commit();
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in addRole" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in addRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            // Only this handler clears the field, so later calls that read roleInfo need a role to
            // be set again first.
            roleInfo = null;
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in addRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return true;
    }

    /***************************************************************************
     * This Method gives Value of the roleinfo attributes required for insert.
     *
     * @return String
     * @throws RoleAdminException if any exception occurs
     */
    public String getValuesForRole()
            throws RoleAdminException {
        // Builds a literal VALUES list from the roleInfo field, in the column order of
        // getColumnsForRole. For example, a table whose highest id is 7, with short description
        // ADM, description Admin and creator "3", gives 8,'ADM','Admin',3,CURDATE(). Because it
        // calls getMaxRoleID, it needs an open stmt and it also overwrites the role's id.
        int roleID = 0;
        String columnValues = "";
        try {
            roleID = getMaxRoleID();
            columnValues =
                    "" + roleID + "," +
                            "'" + roleInfo.getShortDesc() + "'" + "," +
                            "'" + roleInfo.getDescription() + "'" + "," +
                            Integer.parseInt(roleInfo.getCreatedBy()) + "," +
                            "CURDATE()";
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getValuesForRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL002:Value is NULL " + nl.getMessage());
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getValuesForRole" + this.getClass().getName() + " Value is NULL" +
                    cce.getMessage() + "Cause :: " + cce.getCause());
            throw new RoleAdminException("MYSQL004:Exception while typecasting " + cce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getValuesForRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }
        return columnValues;
    }

    /***************************************************************************
     * This Method gives the next free role id and stores it in the current
     * role info.
     *
     * @return int
     * @throws RoleAdminException if any exception occurs
     */
    public int getMaxRoleID()
            throws RoleAdminException {
        // Needs stmt to be open already, since both queries go through getRowValues; this method
        // opens and closes nothing itself.
        Vector rows = null;
        Vector inner = null;
        int roleID = 0;
        try {
            String sql_o = "SELECT COUNT(*) FROM M_EBPAC_ROLE";
            rows = getRowValues(sql_o);
            inner = (Vector) rows.elementAt(0);
            // COUNT(*) always returns exactly one row, so elementAt(0) is present; a count of 0
            // means the table is empty, and the first id becomes 1.
            roleID = Integer.parseInt(inner.elementAt(0).toString());
            if (roleID == 0) {
                roleID = 1;
            } else {
                // Otherwise the next id is the largest existing one plus one, so gaps left by
                // deleted roles are never reused; for example, ids 1, 2 and 9 give 10.
                String sql_o1 = "SELECT MAX(ROLE_ID) FROM M_EBPAC_ROLE";
                rows = getRowValues(sql_o1);
                inner = (Vector) rows.elementAt(0);
                roleID = (Integer.parseInt(inner.elementAt(0).toString())) + 1;
            }
            // Writes the id into the current roleInfo as text, so 10 becomes "10"; a null roleInfo
            // raises NullPointerException, reported as MYSQL002.
            roleInfo.setRoleID(String.valueOf(roleID));
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getMaxRoleID" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL002:Value is NULL " + nl.getMessage());
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getMaxRoleID" + this.getClass().getName() + " Value is NULL" +
                    cce.getMessage() + "Cause :: " + cce.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + cce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getMaxRoleID" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        }
        return roleID;
    }

    /***************************************************************************
     * This Method gives Columns of the roleinfo attributes required for insert.
     *
     * @return String
     */
    public String getColumnsForRole() {
        // This order must match the placeholders in addRole and the values in getValuesForRole,
        // with ROLE_ID first and CREATED_DATE last.
        String columnNames = "ROLE_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
        return columnNames;
    }

    /***************************************************************************
     * This Method updates an existing Role in the database.
     *
     * @param argRoleInfo
     * @return boolean
     * @throws RoleAdminException if any exception occurs
     */
    public boolean setRoleInfo(RoleInfo argRoleInfo)
            throws RoleAdminException {
        // Becomes true only after commit; every failure throws, so a caller never receives false.
        boolean isRole_set = false;
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            // Must be assigned before getUpdateStrForRole runs, because that method reads
            // updatedBy from the field.
            roleInfo = argRoleInfo;
            // The id is parsed to int and placed directly into the WHERE text; a non-numeric or
            // null id throws NumberFormatException, reported as MYSQL006.
            int roleID = Integer.parseInt(roleInfo.getRoleID());
            // With updatedBy "5" and id 8 this yields UPDATE M_EBPAC_ROLE SET SHORT_DESC =
            // ?,DESCRIPTION = ?,UPDATED_BY = 5,UPDATED_DATE = CURDATE() WHERE ROLE_ID=8; the space
            // before WHERE comes from the end of the update string.
            String sql_o =
                    " UPDATE M_EBPAC_ROLE SET " +
                            getUpdateStrForRole() +
                            "WHERE ROLE_ID=" + roleID;
            String shortDesc = roleInfo.getShortDesc();
            String description = roleInfo.getDescription();

            // A null short description or description is bound as an empty string rather than
            // NULL; the two values fill the two placeholders in order.
            updateWithParams(sql_o, new Object[]{shortDesc == null ? "" : shortDesc,
                    description == null ? "" : description});
            commit();
            isRole_set = true;
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in setRoleInfo" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in setRoleInfo" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in setRoleInfo" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return isRole_set;
    }

    /***************************************************************************
     * This Method gives the Update String for the Role that is to be modified.
     *
     * @return String
     * @throws RoleAdminException if any exception occurs
     */
    private String getUpdateStrForRole()
            throws RoleAdminException {
        // Reads only updatedBy from the roleInfo field. The short description and description stay
        // as placeholders, so setRoleInfo must bind exactly two values, in that order.
        String temp1 = "";

        try {
            String updatedBy = roleInfo.getUpdatedBy();

            String temp = "";
            temp += "SHORT_DESC = ?,";

            temp += "DESCRIPTION = ?,";

            // A null or empty updatedBy sets the column to NULL. Otherwise the value must parse as
            // an integer; a value like "abc" throws NumberFormatException, reported as MYSQL004.
            if ((null != updatedBy) && !(updatedBy.equals(""))) {
                temp += "UPDATED_BY = " + (Integer.parseInt(updatedBy)) + ",";
            } else {
                temp += "UPDATED_BY = NULL,";
            }

            temp += "UPDATED_DATE = CURDATE() ,";

            // Cuts off only the final comma; the space just before it stays and separates the list
            // from the WHERE clause that setRoleInfo appends.
            temp1 = temp.substring(0, temp.lastIndexOf(","));
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getUpdateStrForRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL002:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getUpdateStrForRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL004:General Exception in  " + e.getMessage());
        }
        return temp1;
    }

    /***************************************************************************
     * This Method tells whether the Role has privileges assigned to it.
     *
     * @param argRoleID
     * @return boolean
     * @throws RoleAdminException if any exception occurs
     */
    public boolean isChildRecordForRole(int argRoleID)
            throws RoleAdminException {
        // Read-only: nothing is committed, and the connection is closed in finally. The result is
        // true as soon as one link row exists, so a role with three privileges returns true and a
        // role with none returns false.
        boolean isChildForRole = false;
        try {
            conn = getConnection();
            stmt = conn.createStatement();


            // The int id is written into the SQL text as a quoted literal, so role 4 becomes '4'.
            String sql_o = " SELECT ROLE_ID FROM T_EBPAC_PRIVROLE " +
                    "WHERE ROLE_ID = '" + argRoleID + "'";
            Vector rows = getRowValues(sql_o);
            if (rows.size() >= 1) {
                isChildForRole = true;
            }

        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in isChildRecordForRole" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in isChildRecordForRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in isChildRecordForRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return isChildForRole;
    }

    /***************************************************************************
     * This method deletes a role together with its privilege assignments.
     *
     * @param argRoleID The Role ID
     * @return true if the Role is deleted.
     */

    public boolean deleteRole(int argRoleID)
            throws RoleAdminException {
        // Returns true only when the delete on M_EBPAC_ROLE removed at least one row.
        boolean isRole_del = false;
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            int j = 0;
            // Link rows are removed before the role row, through the plain statement, with the id
            // written into the SQL text.
            String sql2 = " DELETE FROM T_EBPAC_PRIVROLE" +
                    " WHERE ROLE_ID = " + argRoleID;
            // k holds the number of link rows removed.
            int k = stmt.executeUpdate(sql2);
            // Both deletes are committed together, so a failure on the role row also brings back
            // the links.
            if (k != 0 || k != 1) {
                String sql_o2 = " DELETE FROM M_EBPAC_ROLE" +
                        " WHERE ROLE_ID = " + argRoleID;
                // j holds the number of rows removed from M_EBPAC_ROLE, which is 0 when no role
                // has that id.
                j = stmt.executeUpdate(sql_o2);
                commit();
            }
            if (j != 0) {
                isRole_del = true;
            }

        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in deleteRole" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in deleteRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in deleteRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return isRole_del;
    }

    /***************************************************************************
     * This Method returns the list of privileges associated with this Role.
     *
     * @param argRoleID
     * @return Vector of PrivilegeInfo
     * @throws RoleAdminException if any exception occurs
     */
    public Vector getPrivsForRole(String argRoleID)
            throws RoleAdminException {
        // Read-only join of links and privilege rows for one role. Each result row becomes a
        // PrivilegeInfo in query order, with positions 0 PRIVID, 1 TYPE, 2 SHORTDESC and 3
        // DESCRIPTION.
        Vector privInfos = new Vector();
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            // Non-numeric text such as "abc" throws NumberFormatException, reported as MYSQL006.
            // The parsed int goes into the SQL text, so "07" queries role 7.
            int role_id = Integer.parseInt(argRoleID);
            String sql_o =
                    " SELECT PRIV.PRIV_ID PRIVID, PRIV.TYPE TYPE, PRIV.SHORT_DESC SHORTDESC," +
                            "PRIV.DESCRIPTION DESCRIPTION " +
                            "FROM M_EBPAC_PRIVILEGES PRIV, T_EBPAC_PRIVROLE PRIVROLE " +
                            " WHERE PRIVROLE.ROLE_ID=" + role_id + " AND PRIV.PRIV_ID = PRIVROLE.PRIV_ID";

            Vector result = getRowValues(sql_o);

            for (int i = 0; i < result.size(); i++) {
                Vector inner = (Vector) result.elementAt(i);
                PrivilegeInfo privilegeInfo = new PrivilegeInfo();

                // There are no null checks here, unlike getPrivInfo, so a NULL in any of the four
                // columns fails the whole call with MYSQL004.
                privilegeInfo.setPrivID(inner.elementAt(0).toString());
                privilegeInfo.setType(inner.elementAt(1).toString());
                privilegeInfo.setShortDesc(inner.elementAt(2).toString());
                privilegeInfo.setDescription(inner.elementAt(3).toString());

                // Index i always equals the current size, so add(i, …) appends to the end.
                privInfos.add(i, privilegeInfo);
            }
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getPrivsForRole" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getPrivsForRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getPrivsForRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return privInfos;
    }

    /***************************************************************************
     * This Method assigns a role to an organisation, group or user.
     *
     * @param org_type_id the kind of holder (ORG, GRP or USR)
     * @param role_id     the role id
     * @param access_id   the id of the organisation, group or user
     * @return boolean
     * @throws RoleAdminException if any exception occurs
     */
    public boolean addRoleMapping(String org_type_id, String role_id, String access_id)
            throws RoleAdminException {
        // Inserts one holder-role link. The type, role id and access id bind as the given strings,
        // in the column order of getColsForOrgGrpUser. The method returns true after commit;
        // failures throw, so it never returns false.
        boolean isSecAdd = false;
        try {
            // The SQL is built before the connection is opened because it needs no database state.
            String sql = "INSERT INTO T_EBPAC_ORGGRPUSER_ROLE (" +
                    getColsForOrgGrpUser() + ") " + "VALUES (?, ?, ? )";

            conn = getConnection();
            stmt = conn.createStatement();
            updateWithParams(sql, new Object[]{org_type_id, role_id, access_id});
            commit();
            isSecAdd = true;
        } catch (SQLException se) {
            rollback();
            isSecAdd = false;
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in addRoleMapping" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            isSecAdd = false;
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in addRoleMapping" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            isSecAdd = false;
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in addRoleMapping" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return isSecAdd;
    }

    /***************************************************************************
     * This Method provides the values for org type , role id and access id.
     *
     * @param org_type_id
     * @param role_id
     * @param access_id
     * @return String
     */
    private String getValuesForOrgGrpUser(String org_type_id, String role_id, String access_id) {
        // Quotes each value and joins them in the column order of getColsForOrgGrpUser; for
        // example, USR, 4 and 17 give 'USR', '4', '17'.
        return "'" + org_type_id + "', '" + role_id + "', '" + access_id + "'";
    }

    /***************************************************************************
     * This Method provides the Columns required for Orgtype , role id and so
     * on.
     *
     * @return String
     */
    private String getColsForOrgGrpUser() {
        // Shared by addRoleMapping and getRoleMapping. getRoleMapping reads its result rows by
        // these positions (0 type, 1 role id, 2 access id), so reordering the list here changes
        // both methods.
        String columnNames = "ORG_TYPE_ID,ROLE_ID,ACCESS_ID ";
        return columnNames;
    }

    /***************************************************************************
     * This Method removes the assignment of a role to an organisation, group
     * or user.
     *
     * @param org_type_id
     * @param role_id
     * @param access_id
     * @throws RoleAdminException if any exception occurs
     */
    public void deleteRoleMapping(String org_type_id, String role_id, String access_id)
            throws RoleAdminException {
        // Removes only rows that match all three values. When none match, the delete affects zero
        // rows, still commits, and raises no error.
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            String sql = " DELETE FROM T_EBPAC_ORGGRPUSER_ROLE" +
                    " WHERE ORG_TYPE_ID = ?" +
                    " AND ROLE_ID = ?" +
                    " AND ACCESS_ID = ?";

            updateWithParams(sql, new Object[]{org_type_id, role_id, access_id});
            commit();
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in deleteRoleMapping" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in deleteRoleMapping" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in deleteRoleMapping" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }


    }

    /***************************************************************************
     * This Method returns the role assignments with holder description, role
     * description, org type , role id and access id.
     *
     * @return Vector
     * @throws RoleAdminException if any exception occurs
     */
    public Vector getRoleMapping()
            throws RoleAdminException {
        // For each assignment row, looks up the holder's SHORT_DESC in the table chosen by the
        // type, then the role's SHORT_DESC. Each returned row holds the holder description, role
        // description, type, role id and access id at positions 0 to 4.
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
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            String sql = "SELECT " + getColsForOrgGrpUser() + " FROM T_EBPAC_ORGGRPUSER_ROLE";
            // All assignment rows are copied into vectors first, so the per-row lookups below,
            // which use their own prepared statements, cannot disturb this result.
            Vector result = getRowValues(sql);

            for (int i = 0; i < result.size(); i++) {
                innerVec = (Vector) result.elementAt(i);
                // The type column is cast straight to String; a NULL type makes the equals calls
                // below throw NullPointerException, reported as MYSQL004.
                org_type_id = (String) innerVec.elementAt(0);
                // String.valueOf turns a numeric id into text, so 4 becomes "4", and turns a NULL
                // into the text null.
                role_id = String.valueOf(innerVec.elementAt(1));
                access_id = String.valueOf(innerVec.elementAt(2));

                innerSql1 = null;
                // ORG, GRP and USR each choose a holder table; any other type leaves innerSql1
                // null and skips the lookup, so the holder description stays null.
                if (org_type_id.equals("ORG")) {
                    innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_ORG WHERE ORG_ID = ?";
                } else if (org_type_id.equals("GRP")) {
                    innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_GRP WHERE GROUP_ID = ?";
                } else if (org_type_id.equals("USR")) {
                    innerSql1 = "SELECT SHORT_DESC FROM M_EBPAC_USER WHERE USER_ID = ?";
                }

                // Reset on every row so a description from the previous row never carries over
                // when this lookup finds nothing.
                org_type_desc = null;
                // access_id binds as text, and only the SHORT_DESC of the first matching row is
                // used.
                innerResult1 = innerSql1 == null ? new Vector() : queryWithParams(innerSql1, new Object[]{access_id});
                if (innerResult1.size() > 0) {
                    innerVec1 = (Vector) innerResult1.elementAt(0);
                    org_type_desc = String.valueOf(innerVec1.elementAt(0));
                }
                innerSql2 = "SELECT SHORT_DESC FROM M_EBPAC_ROLE WHERE ROLE_ID=?";

                // Reset on every row; a role id with no M_EBPAC_ROLE row leaves role_desc null in
                // the output.
                role_desc = null;
                innerResult2 = queryWithParams(innerSql2, new Object[]{role_id});

                if (innerResult2.size() > 0) {
                    innerVec2 = (Vector) innerResult2.elementAt(0);
                    role_desc = String.valueOf(innerVec2.elementAt(0));
                }
                // The descriptions here may be null, while the two ids are always text because of
                // String.valueOf above.
                Vector innerActualResult = new Vector();
                innerActualResult.addElement(org_type_desc);
                innerActualResult.addElement(role_desc);
                innerActualResult.addElement(org_type_id);
                innerActualResult.addElement(role_id);
                innerActualResult.addElement(access_id);
                actualResult.addElement(innerActualResult);
            }
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in getRoleMapping" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in getRoleMapping" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in getRoleMapping" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return actualResult;
    }

    /**
     * Replaces the privileges of a role with the given privilege ids.
     */
    public void addPrivForRole(String argRoleID, Vector argPrivIDs)
            throws RoleAdminException {
        // Same replace pattern as insertRolePriv, but this insert writes only ROLE_ID and PRIV_ID
        // and sets no creator or date columns.
        Vector rows = null;
        try {
            conn = getConnection();
            stmt = conn.createStatement();

            String sql_o1 = "DELETE FROM T_EBPAC_PRIVROLE WHERE ROLE_ID = ?";
            updateWithParams(sql_o1, new Object[]{argRoleID});
            for (int i = 0; i < argPrivIDs.size(); i++) {
                // Each element is turned into text, so Integer 3 and "3" bind the same way; a null
                // element throws NullPointerException, reported as MYSQL004 before commit.
                String privID = argPrivIDs.elementAt(i).toString();
                String sql_o2 =
                        "INSERT INTO T_EBPAC_PRIVROLE(ROLE_ID,PRIV_ID) VALUES (?,?)";
                updateWithParams(sql_o2, new Object[]{argRoleID, privID});
            }
            // Committing after the loop makes the delete and all the inserts visible together. An
            // empty argPrivIDs commits just the delete, which leaves the role with no privileges.
            commit();
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("MYSQL001:Exception in addPrivForRole" + this.getClass().getName() + " Value is NULL" +
                    se.getMessage() + "Cause :: " + se.getCause());
            throw new RoleAdminException("MYSQL002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("MYSQL003:Exception in addPrivForRole" + this.getClass().getName() + " Value is NULL" +
                    nl.getMessage() + "Cause :: " + nl.getCause());
            throw new RoleAdminException("MYSQL004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("MYSQL005:Exception in addPrivForRole" + this.getClass().getName() + " Exception" +
                    e.getMessage() + "Cause :: " + e.getCause());
            throw new RoleAdminException("MYSQL006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }

    }

    /**
     * Runs a prepared write on the current conn, binding params[0] to the first ?, params[1] to
     * the second, and so on; the array length must match the placeholder count. It returns the
     * affected row count, closes its statement even on failure, and does not commit, so callers
     * call commit afterwards.
     */
    private int updateWithParams(String sql, Object[] params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    /**
     * Binds parameters the same way as updateWithParams, but for a read. Rows are copied into
     * Vectors before the statement closes, because closing a statement also closes its ResultSet.
     * NULL columns come back as null elements, and a query with no match gives an empty Vector.
     */
    private Vector queryWithParams(String query, Object[] params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(query);
        try {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ResultSet result = ps.executeQuery();
            int colcount = result.getMetaData().getColumnCount();
            Vector rows = new Vector();
            while (result.next()) {
                Vector inner = new Vector();
                for (int i = 1; i <= colcount; i++) {
                    inner.add(result.getObject(i));
                }
                rows.add(inner);
            }
            return rows;
        } finally {
            ps.close();
        }
    }
}
