/*
 * Creates, reads, updates and deletes privilege rows over a JDBC connection opened from the
 * configured driver, URL and credentials. Each public operation opens a fresh connection with
 * auto-commit off through getConnection and keeps it, and a Statement, in instance fields. It runs
 * SQL built by string concatenation, commits or rolls back, and closes both in a finally block
 * through cleanup. getRowValues and getMaxPrivID query through the shared stmt field, and addPriv
 * hands its PrivilegeInfo to the value builders through the privInfo field, so these helpers only
 * work inside an operation that has already set those fields. Failures are printed, logged with a
 * coded message and rethrown as PrivAdminException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.exception.PrivAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is to interact with database for How to CREATE,UPDATE AND DELETE
 * PRIVILEGES
 */
public class PrivAdminDAOImpl extends SecurityDataServiceObject implements PrivAdminDAO {

    private EBPACLogWriter logWriter;
    /**
     * Statement created by every public operation and read by getRowValues; it is replaced on each
     * operation and closed by cleanup.
     */
    private Statement stmt;
    /**
     * Connection last opened by getConnection; commit and rollback act on this field rather than
     * on a parameter.
     */
    private Connection conn;
    /**
     * Rows of the last getRowValues query; a new Vector is assigned on each call, so a vector
     * already returned is not changed by later queries.
     */
    private Vector outer;
    /**
     * Metadata and result set of the most recent getRowValues query, used only to read its column
     * count and rows.
     */
    private ResultSetMetaData mdata;
    private ResultSet rs;
    /**
     * Privilege handed to addPriv or setPrivInfo, read by getValuesForPriv, getMaxPrivID and
     * getUpdateStrForPriv; getMaxPrivID also writes the new ID back into it.
     */
    private PrivilegeInfo privInfo;
    /**
     * Formatted once when the instance is built, as two-digit day, two-digit month and four-digit
     * year, matching the 'DD-MM-YYYY' mask used in every TO_DATE here; all inserts and updates
     * through one instance stamp this same date, even on a later day.
     */
    public String currentDate = getDate("dd-MM-yyyy");

    /**
     * This method will returns the connection from connection manager.
     *
     * @return Connection
     * @throws PrivAdminException
     */
    public Connection getConnection() throws PrivAdminException {
        try {
            // Loads the driver class named by ORACLE_DRIVER so DriverManager can find it; if that
            // class is missing, the general catch reports ORACLE006.
            Class.forName(ResourcePropertyManager.get("ORACLE_DRIVER"));
            String url = ResourcePropertyManager.get("database_url");
            String username = ResourcePropertyManager.get("studioLocalUserName");
            String password = ResourcePropertyManager.get("studioLocalPassword");
            conn = DriverManager.getConnection(url, username, password);
            // Auto-commit is turned off so that every statement of one operation waits for commit
            // or rollback; deletePriv relies on this to commit its two deletes together.
            conn.setAutoCommit(false);
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getConnection" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getConnection" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getConnection" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
        // The connection is also kept in the conn field so that commit and rollback reach it
        // later.
        return this.conn;
    }

    /**
     * This method gets Privileges details information from M_EBPAC_PRIVILEGES
     * table.
     *
     * @return Hashtable
     * @throws PrivAdminException
     */
    public Hashtable getPrivInfo() throws PrivAdminException {
        // Keyed by SHORT_DESC; when two rows share a short description, the later row replaces the
        // earlier one. An empty table gives an empty Hashtable.
        Hashtable privObj = new Hashtable();
        try {
            conn = getConnection();
            // The statement must exist before getRowValues runs, because that method queries
            // through the stmt field.
            stmt = conn.createStatement();
            String sql = "SELECT PRIV_ID , SHORT_DESC , DESCRIPTION , TYPE ,CREATED_BY ,UPDATED_BY FROM M_EBPAC_PRIVILEGES";
            PrivilegeInfo privilegeInfo;
            Vector v = new Vector();
            v = getRowValues(sql);
            int count = v.size();
            for (int i = 0; i < count; i++) {
                // Indexes follow the SELECT column order: 0 PRIV_ID, 1 SHORT_DESC, 2 DESCRIPTION,
                // 3 TYPE, 4 CREATED_BY, 5 UPDATED_BY. A NULL SHORT_DESC makes toString throw,
                // which surfaces as ORACLE004.
                String privName = ((Vector) v.elementAt(i)).elementAt(1).toString();
                privilegeInfo = new PrivilegeInfo();
                Object val = ((Vector) v.elementAt(i)).elementAt(0);
                // Each column is copied as its toString form only when it is not NULL, so a NULL
                // column leaves that PrivilegeInfo property unset.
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
            // getConnection and getRowValues turn their own SQL errors into PrivAdminException, so
            // this branch is reached only by a failure in createStatement.
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getPrivInfo" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getPrivInfo" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (ClassCastException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getPrivInfo" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE006:Problem when typecasting " + se.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE007:Exception in getPrivInfo" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE008:General Exception in  " + e.getMessage());
        } finally {
            // Runs on success and on failure, so each call releases the connection it opened.
            cleanup(conn, stmt);
        }
        return privObj;
    } // End getPrivInfo

    /**
     * This method will rollback the connection after some problems
     *
     * @throws PrivAdminException
     */
    public void rollback() throws PrivAdminException {
        try {
            // Skips the rollback when no connection has been opened yet.
            if (conn != null) {
                conn.rollback();
            }
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in rollback" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in rollback" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in rollback" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
    } //End rollback

    /**
     * Cleanup all the connection and statements.
     *
     * @param conn Connection
     * @param stmt Statement
     * @throws PrivAdminException
     */
    public void cleanup(Connection conn, Statement stmt) throws PrivAdminException {
        try {
            // The statement is closed before its connection; a null argument is skipped. Callers
            // pass the conn and stmt fields.
            if (stmt != null) {
                stmt.close();
            }
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in cleanup" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in closing the  Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in cleanup" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in cleanup" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
    } // End cleanup

    /**
     * Executes the query and return's the value in a vector
     *
     * @param query String
     * @throws PrivAdminException
     * @return <Vector> Table attributes in a vector
     */
    public Vector getRowValues(String query) throws PrivAdminException {
        int colcount;
        try {
            // Runs on the stmt field, so the caller must have created it first; otherwise the
            // NullPointerException branch reports ORACLE004.
            rs = stmt.executeQuery(query);
            mdata = rs.getMetaData();
            colcount = mdata.getColumnCount();
            // A fresh vector per call keeps the rows of this query apart from those of any earlier
            // one; a query with no rows returns an empty vector.
            outer = new Vector();
            while (rs.next()) {
                Vector inner = new Vector();
                // JDBC columns are 1-based, while the inner vector is 0-based, so column 2 of the
                // query ends up at index 1; a SQL NULL is stored as a null element.
                for (int i = 1; i <= colcount; i++) {
                    Object value = rs.getObject(i);
                    inner.add(value);
                }
                outer.add(inner);
            }
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getRowValues" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getRowValues" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getRowValues" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
        return outer;
    } //End of getRowValues

    /**
     * This method add's the privilege into our master DB.This method executes
     * all the subroutine methods.
     *
     * @param argPrivInfo PrivilegeInfo
     * @return boolean
     * @throws PrivAdminException
     */
    public boolean addPriv(PrivilegeInfo argPrivInfo) throws PrivAdminException {
        try {
            // Must be set before the insert string is built, because getValuesForPriv and
            // getMaxPrivID read the field.
            privInfo = argPrivInfo;
            conn = getConnection();
            stmt = conn.createStatement();
            // The column list is built first, then getValuesForPriv runs its COUNT and MAX queries
            // on the same statement, and only then is the INSERT run. Both lists must keep the
            // same order, ending with TYPE.
            String sql_o = " INSERT INTO M_EBPAC_PRIVILEGES " +
                    " (" + getColumnsForPriv() + ") VALUES " +
                    "(" + getValuesForPriv() + ")";
            stmt.executeUpdate(sql_o);
            // The insert is committed only after executeUpdate succeeds, so the method returns
            // true exactly when no exception was thrown.
            commit();
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in addPriv" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            // The stored privilege is dropped on non-SQL failures; the SQL branch above rolls back
            // and keeps it.
            privInfo = null;
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in addPriv" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            privInfo = null;
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in addPriv" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return true;
    } // End of addPriv

    /**
     * Commits all the queries that has to be executed in a transaction
     *
     * @throws PrivAdminException
     */
    public void commit() throws PrivAdminException {
        try {
            // Commits every pending statement on the conn field; a null connection surfaces as
            // ORACLE004.
            conn.commit();
        } catch (SQLException se) {
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in commit" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in commit" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in commit" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
    } // End of commit

    /**
     * Gets the date from system.
     *
     * @return String
     */
    private String getDate(String dateformat) {
        // A new formatter is built on every call, and the pattern comes from the caller.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat);
        return (sdf.format(cal.getTime()));
    } //end of getDate

    /**
     * Provides the values for privileges creation method.
     *
     * @return String
     * @throws PrivAdminException
     */
    public String getValuesForPriv() throws PrivAdminException {
        int privID = 0;
        String columnValues = "";
        try {
            // getMaxPrivID also stores the new ID in privInfo, so the caller's object carries that
            // ID after the insert.
            privID = getMaxPrivID();
            // With ID 8, short description Can't Edit, description Edit rights and both user IDs
            // "12", this gives 8,'Can''t Edit','Edit
            // rights',12,TO_DATE(currentDate),12,TO_DATE(currentDate),'C'. TYPE is always 'C'
            // whatever privInfo holds. A non-numeric or null user ID makes parseInt throw
            // NumberFormatException (ORACLE006), and a null description is concatenated as the
            // text null inside the quotes.
            columnValues = "" + privID + "," +
                    "'" + escapeSql(privInfo.getShortDesc()) + "'" + "," +
                    "'" + escapeSql(privInfo.getDescription()) + "'" + "," +
                    Integer.parseInt(privInfo.getCreatedBy()) + "," + "TO_DATE('" + currentDate + "','DD-MM-YYYY')" + "," +
                    Integer.parseInt(privInfo.getUpdatedBy()) + "," + "TO_DATE('" + currentDate + "','DD-MM-YYYY')," + "'C'";
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getValuesForPriv" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE002:Value is NULL " + nl.getMessage());
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getValuesForPriv" + this.getClass().getName() + " Exception" + ce.getMessage() + "Cause :: " + ce.getCause());
            throw new PrivAdminException("ORACLE004: Exception when typecasting  " + ce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getValuesForPriv" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
        return columnValues;
    } // End of getValuesForPriv

    /**
     * This method used for find the maximum ID in the table for creating new
     * privilege
     *
     * @return int
     * @throws PrivAdminException
     */
    public int getMaxPrivID() throws PrivAdminException {
        Vector rows = null;
        Vector inner = null;
        int privID = 0;
        try {
            // COUNT always returns one row, so elementAt(0) is present. An empty table yields ID
            // 1; otherwise MAX(PRIV_ID)+1 is used, so existing IDs 3, 5 and 9 give 10, and gaps
            // are not reused.
            String sql_o = "SELECT COUNT(*) FROM M_EBPAC_PRIVILEGES";
            // Queries through the stmt field, so the caller must already have created the
            // statement, as addPriv does.
            rows = getRowValues(sql_o);
            inner = (Vector) rows.elementAt(0);
            privID = Integer.parseInt(inner.elementAt(0).toString());
            if (privID == 0) {
                privID = 1;
            } else {
                String sql_o1 = "SELECT MAX(PRIV_ID) FROM M_EBPAC_PRIVILEGES";
                rows = getRowValues(sql_o1);
                inner = (Vector) rows.elementAt(0);
                privID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
            }
            // Writes the chosen ID back so the caller's PrivilegeInfo reflects the inserted row.
            privInfo.setPrivID(String.valueOf(privID));
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getMaxPrivID" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE002:Value is NULL " + nl.getMessage());
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getMaxPrivID" + this.getClass().getName() + " Exception" + ce.getMessage() + "Cause :: " + ce.getCause());
            throw new PrivAdminException("ORACLE004: Exception when typecasting  " + ce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getMaxPrivID" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
        return privID;
    } // End of getMaxPrivID

    /**
     * Provides the columns to be added in the table for privileges creation
     * method.
     *
     * @return String
     */
    public String getColumnsForPriv() {
        // The order must match the values produced by getValuesForPriv, column for column, with
        // TYPE last.
        String columnNames = "PRIV_ID,SHORT_DESC," +
                "DESCRIPTION,CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,TYPE";
        return columnNames;
    } // End of getColumnsForPriv

    /**
     * This will update the privilege information based on the privilege id.
     * This method will call the subroutine method getUpdateStrForPriv which
     * provides the values to be updated in the table.
     *
     * @param argPrivInfo PrivilegeInfo
     * @return booolean
     * @throws PrivAdminException
     */
    public boolean setPrivInfo(PrivilegeInfo argPrivInfo) throws PrivAdminException {
        boolean isPriv_Set = false;
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            privInfo = argPrivInfo;
            // The ID is parsed before the SET clause is built, so a non-numeric or null ID fails
            // with NumberFormatException (ORACLE006) before any SQL runs.
            int privID = Integer.parseInt(privInfo.getPrivID());
            // For ID 8 this gives UPDATE M_EBPAC_PRIVILEGES SET SHORT_DESC = 'X',DESCRIPTION =
            // '',UPDATED_BY = 12,TYPE = 'C',UPDATED_DATE = TO_DATE(...) WHERE PRIV_ID=8. PRIV_ID,
            // CREATED_BY and CREATED_DATE are never changed.
            String sql_o = " UPDATE M_EBPAC_PRIVILEGES SET " +
                    getUpdateStrForPriv() + " WHERE PRIV_ID=" + privID;
            // The affected-row count is not checked, so an ID that matches no row still commits
            // and returns true.
            stmt.executeUpdate(sql_o);
            commit();
            isPriv_Set = true;
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in setPrivInfo" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE0031:Exception in setPrivInfo" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in setPrivInfo" + this.getClass().getName() + " Exception" + ce.getMessage() + "Cause :: " + ce.getCause());
            throw new PrivAdminException("ORACLE006: Exception when typecasting  " + ce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in setPrivInfo" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return isPriv_Set;
    } // End of setPrivInfo

    /**
     * Provides values to be updated for update method.
     *
     * @return String
     * @throws PrivAdminException
     */
    private String getUpdateStrForPriv() throws PrivAdminException {
        String temp = "";
        try {
            String privName = privInfo.getShortDesc();
            String description = privInfo.getDescription();
            String updatedBy = privInfo.getUpdatedBy();
            String type = privInfo.getType();
            // A null or empty property writes '' for that column, which Oracle stores as NULL, so
            // an update always overwrites all four columns, even with blanks.
            if (privName != null && !privName.equals("")) {
                temp = temp + "SHORT_DESC = '" + escapeSql(privName) + "'" + ",";
            } else {
                temp = temp + "SHORT_DESC = '',";
            }
            if (description != null && !description.equals("")) {
                temp = temp + "DESCRIPTION = '" + escapeSql(description) + "'" + ",";
            } else {
                temp = temp + "DESCRIPTION = '',";
            }
            if (updatedBy != null && !updatedBy.equals("")) {
                // parseInt normalises the value, so "0012" is written as 12; a non-numeric value
                // throws NumberFormatException and is reported as ORACLE006.
                temp = temp + "UPDATED_BY = " + Integer.parseInt(updatedBy) + ",";
            } else {
                temp = temp + "UPDATED_BY = '',";
            }
            if (type != null && !type.equals("")) {
                temp = temp + "TYPE = '" + escapeSql(type) + "',";
            } else {
                temp = temp + "TYPE = '',";
            }
            // Every earlier clause ends with a comma, so this comma-free clause must stay last.
            temp = temp + "UPDATED_DATE = " + "TO_DATE('" + currentDate + "','DD-MM-YYYY')";
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getUpdateStrForPriv" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE002:Value is NULL " + nl.getMessage());
        } catch (ClassCastException ce) {
            ce.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getUpdateStrForPriv" + this.getClass().getName() + " Exception" + ce.getMessage() + "Cause :: " + ce.getCause());
            throw new PrivAdminException("ORACLE004: Exception when typecasting  " + ce.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getUpdateStrForPriv" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        }
        return temp;
    } // End of getUpdateStrForPriv

    /**
     * Doubles single quotes so the value can be placed inside an SQL string
     * literal.
     */
    private static String escapeSql(String value) {
        // Doubles every single quote, so It's becomes It''s; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * This will delete the entire privilege information from all tables based
     * on the privilege id.
     *
     * @param argPrivID int
     * @return boolean
     * @throws PrivAdminException
     */
    public boolean deletePriv(int argPrivID) throws PrivAdminException {
        boolean isPriv_del = false;
        try {
            // Holds the number of rows removed from M_EBPAC_PRIVILEGES by the second delete.
            int j = 0;
            conn = getConnection();
            stmt = conn.createStatement();
            // Because the ID is an int, it is concatenated as plain digits, so 8 gives WHERE
            // PRIV_ID = 8.
            String sql2 = " DELETE FROM T_EBPAC_PRIVROLE WHERE PRIV_ID = " + argPrivID;
            // The linking rows in T_EBPAC_PRIVROLE are removed first, then the privilege row
            // itself, whether or not any linking row existed. Both are committed together.
            stmt.executeUpdate(sql2);
            String sql_o = " DELETE FROM M_EBPAC_PRIVILEGES WHERE PRIV_ID = " + argPrivID;
            j = stmt.executeUpdate(sql_o);
            // Commits both deletes at once; if either one throws SQLException, the catch rolls
            // back both.
            commit();

            // Both branches set true, so the method returns true whenever the deletes and the
            // commit complete, including when no privilege row matched.
            if (j == 0) {
                isPriv_del = true;
            } else if (j != 0) {
                isPriv_del = true;
            }
        } catch (SQLException se) {
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in deletePriv" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in deletePriv" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in deletePriv" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return isPriv_del;
    }  // end of deletePriv

    /**
     * This method gets the default privileges.
     *
     * @return Vector
     * @throws PrivAdminException
     */
    public Vector getPrivileges() throws PrivAdminException {
        Vector rows = new Vector();
        try {
            conn = getConnection();
            stmt = conn.createStatement();
            // SELECT * makes the inner vectors follow the table's own column order.
            String sql_o = "SELECT * FROM M_EBPAC_DEFAULTPRIVILEGES";
            // Only reads, so nothing is committed; the finally block still closes the statement
            // and the connection.
            rows = getRowValues(sql_o);
        } catch (SQLException se) {
            // As in getPrivInfo, a SQLException here can only come from createStatement.
            rollback();
            se.printStackTrace();
            bpmsLogger.logSevere("ORACLE001:Exception in getPrivileges" + this.getClass().getName() + " Value is NULL" + se.getMessage() + "Cause :: " + se.getCause());
            throw new PrivAdminException("ORACLE002:Problem in getting Connection " + se.getMessage());
        } catch (NullPointerException nl) {
            nl.printStackTrace();
            bpmsLogger.logSevere("ORACLE003:Exception in getPrivileges" + this.getClass().getName() + " Value is NULL" + nl.getMessage() + "Cause :: " + nl.getCause());
            throw new PrivAdminException("ORACLE004:Value is NULL " + nl.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("ORACLE005:Exception in getPrivileges" + this.getClass().getName() + " Exception" + e.getMessage() + "Cause :: " + e.getCause());
            throw new PrivAdminException("ORACLE006:General Exception in  " + e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }
        return rows;

    }

    /**
     * Returns the database mode.
     *
     * @return String
     */
    public String getDatabaseMode() {
        // Returns databaseMode as it stands; this class never assigns it.
        return databaseMode;
    }
} //End of PrivAdminDAOImpl
