/*
 * Data access for a workflow engine over JDBC, covering process instances, node status rows, task
 * assignments, user messages, event and timer watches, and rule tables. Most methods borrow a
 * connection from the JNDI DataSource into the shared con field and close it in finally. A few
 * open their own DriverManager connection instead. Process data is stored as Java-serialized
 * objects in BLOB columns: rows are created with empty_blob() and later written through a SELECT
 * ... FOR UPDATE locator. Fields such as con, stmt, dateTimeStr and segment_id carry state between
 * calls, so calls on one instance must not overlap.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.Variables;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.server.util.StudioConnection;
import com.talnevia.core.util.RuleDataGenerator;
import com.talnevia.portal.rule.adminconsole.ListSegment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.jdbc.driver.OracleDriver;
import oracle.jdbc.OracleResultSet;
import oracle.sql.BLOB;

import sun.jdbc.rowset.CachedRowSet;

/**
 * Most failures are logged and rethrown as BPMSRuntimeException or BPMSSQLException. insert,
 * deleteRule, createRuleDataSet and getProperty instead print the error and return normally.
 * getTableAliasName does the same for errors that are not SQLExceptions.
 */
public class WFProcessorDAOImpl implements WFProcessorDAO, Serializable {
    /**
     * JNDI name of the DataSource, read from the "oracleserver" property by the constructor.
     */
    private String dbName = "";
    /**
     * Shared working connection. getDBConnection, getConnection and several methods assign it, and
     * each method closes it before returning, so its value only means something inside the call
     * that set it.
     */
    private Connection con;
    /**
     * Set only by getDBConnFromDriver. Auto-commit is off on it, so work on it needs an explicit
     * commit.
     */
    private Connection con1;
    /**
     * Metadata of the last result read by getProcessInstanceID or getMaxTaskID; each of those
     * calls overwrites it.
     */
    ResultSetMetaData mdata;
    /**
     * Shared statement. Methods that close stmt in finally first point it at the statement they
     * created, as in stmt = insertPs, so the close releases their own statement.
     */
    Statement stmt;
    /**
     * Locator of the last BLOB column fetched. readBlob resets it to null before its loop so that
     * a missing row can be detected afterwards.
     */
    BLOB myRegularBlob;
    DataSource ds;
    String host = "";
    String userid = "";
    String pass = "";
    /**
     * Current time as text in yyyy-MM-dd HH:mm:ss form. getDiffTime writes it and
     * updateTimedTrigger reads it right after that call.
     */
    String dateTimeStr = "";
    protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
    private String ruleid = null;


    // following variables used for property purpose.
    private List ResultList = null;
    private List ObjectList = null;

    // following variables are used for rule.
    private String created_date;
    /**
     * created_date and expiry_date keep their values between calls. queryUpdate loads them from
     * the rule it replaces, and insert writes whatever values they hold into the new metadata row.
     */
    private String expiry_date;
    /**
     * Next RULE_SEGMENTS id. insert and queryUpdate use it and add one per segment; nothing resets
     * it, so ids keep rising across rules and calls on this instance.
     */
    private int segment_id = 0;
    /**
     * LHS, RHS, operator and condition hold the segment that insert or queryUpdate is converting;
     * they are overwritten for each segment.
     */
    private String LHS;
    private String RHS;
    private String operator;
    private String condition;

    /**
     * OPERATOR_ID found for the current segment's operator. When the lookup returns no row, it
     * keeps the value from the previous segment.
     */
    int newop = 0;

    /**
     * Rule definition map from RuleDataGenerator: each definition name maps to an inner map with a
     * "TabelName" entry and parallel "columnalias" and "columnname" lists. The lookup helpers
     * reload it on every call.
     */
    private HashMap ruledef = new HashMap();
    /**
     * Created on first use by the lookup helpers; getProperty always replaces it with a new
     * instance.
     */
    private RuleDataGenerator rdg;

    /**
     * Resolves the DataSource once, and every later getDBConnection call borrows from it. A
     * NamingException is logged and ends construction with BPMSRuntimeException, so no instance
     * exists without ds.
     */
    public WFProcessorDAOImpl() {

        try {
            dbName = ResourcePropertyManager.get("oracleserver");
            // if 10g
            Properties prop = new Properties();
            InitialContext ic = null;
            String usr;
            String pwd;
            // Active-AppServer chooses how the JNDI context is built. It must be set:
            // equalsIgnoreCase is called on it, and a null value throws NullPointerException,
            // which the NamingException catch does not handle.
            String appser = ResourcePropertyManager.get("Active-AppServer");
            if (appser.equalsIgnoreCase("Oracle10g")) {
                ResourcePropertyManager.get(appser.toUpperCase() + "JNDILookup");
                // Keys are formed from the upper-cased server name, so with Oracle10g the provider
                // URL is read from "ORACLE10Gurl". The principal and credentials come from
                // ORACLE10GUser and ORACLE10GPwd.
                prop.setProperty("java.naming.provider.url", ResourcePropertyManager.get(appser.toUpperCase() + "url"));
                usr = ResourcePropertyManager.get("ORACLE10GUser");
                pwd = ResourcePropertyManager.get("ORACLE10GPwd");
                bpmsLogger.logInfo("User Name ---------> " + usr);
                prop.put("java.naming.security.principal", usr);
                prop.put("java.naming.security.credentials", pwd);
                ic = new InitialContext(prop);
            } else {
                // Any other server uses the default InitialContext, whose environment comes from
                // the container or from a jndi.properties file.
                ic = new InitialContext();
            }
            // The object bound under dbName must be a javax.sql.DataSource; otherwise the cast
            // throws ClassCastException, which is not caught here.
            ds = (DataSource) ic.lookup(dbName);
        } catch (NamingException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }

    }

    /**
     * Opens a direct thin-driver connection into con1 and leaves con untouched. User and password
     * come from the "uid" and "pass" properties. Driver and connection failures are logged and
     * rethrown as BPMSRuntimeException.
     */
    public void getDBConnFromDriver() {
        try {

            // Registering an instance and loading the class by name both make the driver known to
            // DriverManager before getConnection is called.
            DriverManager.registerDriver(new OracleDriver());
            Class.forName("oracle.jdbc.driver.OracleDriver");
            con1 = DriverManager
                    .getConnection("jdbc:oracle:thin:@db.example:1526:vision", ResourcePropertyManager.get("uid"), ResourcePropertyManager.get("pass"));
            // Auto-commit is off, so anything run on con1 stays uncommitted until a caller commits
            // it.
            con1.setAutoCommit(false);
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (ClassNotFoundException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }

    }

    /**
     * Borrows a connection from ds into con. Each caller must close con when done, and every
     * method here does so in finally. A second call before that close replaces the reference,
     * which is why assignTasktoRole saves and restores con around getReassignedUser.
     */
    public void getDBConnection() {
        try {
            con = ds.getConnection();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }
    }

    /**
     * Same as getDBConnection, but it also returns the connection. The connection still lands in
     * con, so a later call on this instance replaces the field while the caller keeps its own
     * reference.
     */
    public Connection getConnection() {
        try {
            con = ds.getConnection();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }
        return con;
    }

    /**
     * Delegates to StudioConnection. The result is not stored in any field, so closing it is up to
     * the caller.
     */
    public Connection getStudioDBConnection() {

        return StudioConnection.getConnection();
    }

    /**
     * Lists each entity definition with its group id and group name, ordered by group id.
     */
    public CachedRowSet getGroupIds() {
        try {
            getDBConnection();
            String sql = " SELECT A.GROUP_ID,GROUP_NAME,ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A,M_PB_BEAN_GROUP B " + "WHERE A.GROUP_ID = B.GROUP_ID ORDER BY A.GROUP_ID";

            bpmsLogger.logInfo("the sql statement is " + sql);
            Statement sat = con.createStatement();
            ResultSet rs = sat.executeQuery(sql);
            // populate copies all rows into the CachedRowSet, which stays readable after con is
            // closed in finally. The other row-set methods here return their results the same way.
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            sat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }

    /**
     * Returns every definition that shares a group with entityDefName, itself included. Example:
     * group 3 holds A and B, and group 5 holds A and C. Passing A yields A and B from group 3,
     * then A and C from group 5, so A appears once per shared group.
     */
    public CachedRowSet getEntityDefNames(String entityDefName) {

        try {
            getDBConnection();

            String sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP " + "WHERE GROUP_ID IN  (SELECT GROUP_ID " + "FROM M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = ?) " + "ORDER BY GROUP_ID";

            bpmsLogger.logInfo("the sql statement is " + sql);
            PreparedStatement sat = con.prepareStatement(sql);
            // The name is bound into the subquery, which picks the groups; the outer query then
            // lists all members of those groups.
            sat.setString(1, entityDefName);
            ResultSet rs = sat.executeQuery();
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            sat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Returns the names of the groups that contain entityDefName. A definition in several groups
     * gives several rows; an unknown one gives an empty set.
     */
    public CachedRowSet getGroupNames(String entityDefName) {
        try {
            getDBConnection();

            String sql = " SELECT GROUP_NAME FROM M_PB_BEAN_GROUP A, " + "M_PB_ENTITY_GROUP B " + "WHERE ENTITY_DEF_NAME = ? " + "AND " + " A.GROUP_ID = B.GROUP_ID";

            bpmsLogger.logInfo("the sql statement is " + sql);
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, entityDefName);
            ResultSet rs = sat.executeQuery();
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            sat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Reverse of getGroupNames: returns the definitions that belong to the group called groupName,
     * or an empty set for an unknown group.
     */
    public CachedRowSet getEntityDefNamesForGroup(String groupName) {
        try {
            getDBConnection();

            String sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A, " + "M_PB_BEAN_GROUP B " + " WHERE B.GROUP_NAME = ? " + "AND " + " A.GROUP_ID = B.GROUP_ID ";

            bpmsLogger.logInfo("the sql statement is " + sql);
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, groupName);
            ResultSet rs = sat.executeQuery();
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            sat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Reads the bean pool settings MAX_BEAN_POOL, MIN_BEAN_POOL and SHRINK_PERIOD. Every row of
     * M_PB_PROPERTIES ends up in the returned set.
     */
    public CachedRowSet getProperties() {
        try {
            CachedRowSet crs = null;
            getDBConnection();

            String sql = " SELECT MAX_BEAN_POOL,MIN_BEAN_POOL,SHRINK_PERIOD FROM M_PB_PROPERTIES";

            bpmsLogger.logInfo("the sql statement is " + sql);
            Statement sat = con.createStatement();
            ResultSet rs = sat.executeQuery(sql);
            crs = new CachedRowSet();
            crs.populate(rs);
            while (rs.next()) {
                rs.close();
            }
            sat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Returns the DATA text of the definition that matches both ids, or an empty string when none
     * matches. With several matches, only the first row is read.
     */
    public String getXMLLocation(int templateID, int templatedefid) {
        try {
            String result = "";
            getDBConnection();
            String selectStatement = " SELECT DATA FROM M_PB_ENTITY_DEF WHERE ENTITY_ID = ? AND ENTY_DEF_ID = ?";
            PreparedStatement prepStmt = con.prepareStatement(selectStatement);

            prepStmt.setInt(1, templateID);
            prepStmt.setInt(2, templatedefid);
            ResultSet rs = prepStmt.executeQuery();
            // The empty-string default above stays in place when next() finds no row.
            if (rs.next()) {
                result = rs.getString(1);
            }
            prepStmt.close();
            return result;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Inserts positionally into LEAVEDEMOOUT: insid, the constant 'pro', then the XML text. The
     * table must therefore have exactly these three columns in this order.
     */
    public void writexml(String insid, String xml) {
        try {
            getDBConnection();
            String sqlstring = "insert into LEAVEDEMOOUT values(?,'pro',?)";
            PreparedStatement sat = con.prepareStatement(sqlstring);
            sat.setString(1, insid);
            sat.setString(2, xml);
            sat.executeUpdate();
            sat.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Returns ENTITY_ID, ENTY_DEF_ID and DATA, as text, of the first definition named tempdefname.
     * When no row matches, the array still has three elements, all null, so callers must check
     * element 0.
     */
    public String[] findXMLLocation(String tempdefname) {
        try {
            getDBConnection();

            String selectStatement = " SELECT ENTITY_ID,ENTY_DEF_ID,DATA from M_PB_ENTITY_DEF where NAME = ?";
            PreparedStatement prepStmt = con.prepareStatement(selectStatement);

            prepStmt.setString(1, tempdefname);
            ResultSet rs = prepStmt.executeQuery();
            String[] result = new String[3];
            if (rs.next()) {
                result[0] = rs.getString(1);
                result[1] = rs.getString(2);
                result[2] = rs.getString(3);
            }
            prepStmt.close();
            return result;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Returns the email addresses for the given user ids, binding one placeholder per id.
     */
    public CachedRowSet getUserMailID(Object[] userIds) {
        try {
            getDBConnection();
            String query = "SELECT EMAIL_ID from M_EBPAC_USER where USER_ID IN (";
            // For three ids this builds "IN (?,?,?,", and the trim below removes the final comma.
            for (int i = 0; i < userIds.length; i++) {
                query = query + "?,";
            }
            // The last comma is the one after the final placeholder. With an empty array the base
            // query has no comma at all, so substring(0, -1) throws
            // StringIndexOutOfBoundsException. At least one id is required.
            query = query.substring(0, query.lastIndexOf(","));
            query = query + ")";
            bpmsLogger.logInfo("User mails " + query);
            PreparedStatement stat = con.prepareStatement(query);
            for (int i = 0; i < userIds.length; i++) {
                // Parameter indexes are 1-based, hence i + 1. setObject lets the driver pick the
                // SQL type from each id's Java type.
                stat.setObject(i + 1, userIds[i]);
            }
            ResultSet rs = stat.executeQuery();
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            stat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Returns the email address of each member of the given groups, joined through
     * T_EBPAC_GRPUSER_DEF. A user in two of the groups appears twice.
     */
    public CachedRowSet getRoleMailID(Object[] groupIds) {
        try {
            getDBConnection();
            String query = "SELECT A.EMAIL_ID from M_EBPAC_USER A,  T_EBPAC_GRPUSER_DEF B " + "WHERE A.USER_ID = B.USER_ID  AND B.GROUP_ID in(";
            for (int i = 0; i < groupIds.length; i++) {
                query = query + "?,";
            }
            // Here the base query already holds a comma between the two tables. An empty array
            // would cut the text back to that comma and the database would reject it, so at least
            // one id is required.
            query = query.substring(0, query.lastIndexOf(","));
            query = query + ")";
            bpmsLogger.logInfo("User mails " + query);
            PreparedStatement stat = con.prepareStatement(query);
            for (int i = 0; i < groupIds.length; i++) {
                stat.setObject(i + 1, groupIds[i]);
            }
            ResultSet rs = stat.executeQuery();
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            stat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Looks up a definition by NAME and returns its ENTITY_ID, ENTY_DEF_ID and CREATED_BY as text,
     * taken from the first matching row.
     */
    public String[] getEventParameters(String root) {

        try {
            getDBConnection();

            String[] ret = new String[3];
            String sql = " SELECT ENTITY_ID,ENTY_DEF_ID,CREATED_BY from M_PB_ENTITY_DEF where NAME=?";

            bpmsLogger.logInfo("eventparameter" + sql);

            PreparedStatement sate = con.prepareStatement(sql);
            sate.setString(1, root);
            ResultSet rs = sate.executeQuery();
            // The result of next() is not checked. For an unknown name the cursor sits on no row,
            // the getString calls raise SQLException, and the caller gets BPMSRuntimeException.
            rs.next();
            ret[0] = rs.getString(1);
            ret[1] = rs.getString(2);
            ret[2] = rs.getString(3);
            rs.close();
            sate.close();

            return ret;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Finds the message watch for document type root and returns ENTITY_ID, ENTY_DEF_ID,
     * INSTANCE_ID and NODE_ID in slots 0 to 3. Slot 4 stays null. With several watches, only the
     * first row is read.
     */
    public String[] getEventNodeParameters(String root) {

        try {
            getDBConnection();

            String[] ret = new String[5];

            String sql = " SELECT ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID from T_PB_MESSAGEWATCH where DOC_TYPE=?";

            PreparedStatement sate = con.prepareStatement(sql);
            sate.setString(1, root);
            ResultSet rs = sate.executeQuery();
            // As in getEventParameters, a document type with no watch makes the reads below fail
            // with SQLException.
            rs.next();
            ret[0] = rs.getString(1);
            ret[1] = rs.getString(2);
            ret[2] = rs.getString(3);
            ret[3] = rs.getString(4);
            rs.close();
            sate.close();

            return ret;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Proposes the next instance id as MAX(INSTANCE_ID)+1 in text form, e.g. "42" when the highest
     * id is 41. On an empty table MAX is NULL, NULL+1 stays NULL, and null is returned. Nothing is
     * reserved; insertProcessInstance writes whatever id it is given.
     */
    public String getProcessInstanceID() {
        try {
            String result = null;
            getDBConnection();
            String selectStatement = "SELECT max(INSTANCE_ID)+1 from T_PB_INSTANCE ";

            PreparedStatement prepStmt = con.prepareStatement(selectStatement);

            ResultSet rs = prepStmt.executeQuery();
            mdata = rs.getMetaData();
            mdata.getColumnCount();

            int temp = 0, temp1 = 0;
            // The aggregate always returns exactly one row, so this loop runs once.
            while (rs.next()) {
                result = rs.getString(1);
            }

            rs.close();
            prepStmt.close();
            return result;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }

        }
    }

    /**
     * Creates the T_PB_INSTANCE row of a process. The integer arguments are concatenated into the
     * SQL, STARTED and COMPLETED both get sysdate, and Data is the only bound parameter.
     * synchronized locks this method on this instance; it does not cover the other methods that
     * share con and stmt.
     */
    public synchronized void insertProcessInstance(int tmpid, int tmpdefid, int instid, int initiator, int state, String Data, int parentid, String correlationVarValue) {

        try {
            getDBConnection();

            // DATA_OBJ starts as empty_blob() so that the later SELECT ... FOR UPDATE calls find a
            // BLOB locator to stream the serialized process data into.
            String insertStmt = "INSERT into T_PB_INSTANCE " + "(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, " + "STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ) " + "VALUES(" + tmpid + ',' + tmpdefid + ',' + instid + ",sysdate," + "sysdate," + initiator + ',' + state + ",?," + parentid + ",empty_blob())";

            PreparedStatement insertPs = con.prepareStatement(insertStmt);
            insertPs.setString(1, Data);
            // Pointing the shared stmt at this statement makes the close right after the update
            // release it.
            stmt = insertPs;
            insertPs.executeUpdate();
            stmt.close();

        } catch (SQLException e) {
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }

    /**
     * Adds a T_PB_STATUS row for nodeID and stores input_variables, Java-serialized, in its
     * VARIABLE_LIST BLOB. Both are made permanent by a single commit at the end.
     */
    public void insertWorkflowStatus(int tempID, int tempDefnID, int instanceID, String nodeID, String currentBPMNId, int stateID, HashMap input_variables) {
        try {
            getDBConnection();
            // Auto-commit is off, so the new row stays uncommitted and locked until its BLOB is
            // filled. The commit then publishes row and data together.
            con.setAutoCommit(false);
            // VARIABLE_LIST is created as empty_blob(), which gives the select below a locator to
            // write through.
            String insertStmt = "INSERT INTO T_PB_STATUS (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, " + "NODE_ID,STATE_ID,VARIABLE_LIST) " + "VALUES(" + tempID + ',' + tempDefnID + ',' + instanceID + ",?," + stateID + ",empty_blob())";

            OutputStream os;
            PreparedStatement insertPs = con.prepareStatement(insertStmt);
            insertPs.setString(1, nodeID);
            insertPs.executeUpdate();
            insertPs.close();
            stmt = con.createStatement();

            // FOR UPDATE locks the matching rows and returns writable locators. The filter has no
            // NODE_ID, so every status row of this instance, template and definition matches, and
            // each receives the same serialized map.
            String str = "SELECT VARIABLE_LIST FROM T_PB_STATUS WHERE INSTANCE_ID = '" + instanceID + "' and ENTITY_ID='" + tempID + "' and ENTY_DEF_ID='" + tempDefnID + "' for update";

            ResultSet rs = stmt.executeQuery(str);

            while (rs.next()) {
                myRegularBlob = (BLOB) rs.getBlob(1);
                // The BLOB output stream writes straight into the locked LOB. Closing the
                // ObjectOutputStream flushes the object before the raw stream is closed.
                os = myRegularBlob.getBinaryOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(input_variables);
                oos.close();
                os.close();

            }

            // This is the only commit, so if any earlier step fails, this method commits nothing.
            con.commit();
            rs.close();
            stmt.close();

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Sets STATE_ID to status and stamps COMPLETED with sysdate on the instance row that matches
     * all three ids.
     */
    public void updateProcessInstanceStatus(int instanceID, int tmpid, int tmpdefid, int status, String correlationVarValue) {
        try {
            getDBConnection();

            // All three ids and the status are ints concatenated into the text, which is also
            // logged before it runs.
            String updateStmt = "UPDATE T_PB_INSTANCE set STATE_ID = " + status + ", " + "COMPLETED = " + "sysdate" + " where INSTANCE_ID= " + instanceID + " AND ENTITY_ID = " + tmpid + " and ENTY_DEF_ID=" + tmpdefid;

            bpmsLogger.logInfo(updateStmt);
            stmt = con.createStatement();
            stmt.executeUpdate(updateStmt);
            stmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Computes the next assignment id by reading every ASSIGNMENT_ID and keeping the largest.
     * Example: ids 3, 7 and 5 give 7, returned as "8"; an empty table gives "1". The running
     * maximum starts at 0, so ids of 0 or below never raise it.
     */
    public String getMaxTaskID() {
        try {
            getDBConnection();

            String selectStatement = "SELECT ASSIGNMENT_ID from T_PB_ASSIGNMENT";

            PreparedStatement prepStmt = con.prepareStatement(selectStatement);

            ResultSet rs = prepStmt.executeQuery();
            mdata = rs.getMetaData();

            int colcount = mdata.getColumnCount();
            int temp = 0, temp1 = 0;
            // The query has one column, so the inner loop reads one value per row.
            while (rs.next()) {
                for (int i = 1; i <= colcount; i++) {
                    temp = rs.getInt(i);
                    if (temp > temp1) {
                        temp1 = temp;
                    }
                }
            }
            temp1 = temp1 + 1;

            String result = new Integer(temp1).toString();
            bpmsLogger.logInfo("the incre result is ==" + result);

            rs.close();
            prepStmt.close();
            return result;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Maps an application's own user code to the internal USER_ID through M_APPINTERFACE_USER.
     * With several matches the last row read wins; with none the result is 0, which is the value
     * assignMessagetoUser skips.
     */
    public int forOtherUser(String applicationName, String assignee) {
        int assign = 0;
        try {
            ResultSet rs;
            getDBConnection();
            PreparedStatement userStmt = con.prepareStatement("SELECT USER_ID FROM M_APPINTERFACE_USER " + "WHERE APPLICATION_CODE=? and APP_USR_CODE=?");
            userStmt.setString(1, applicationName);
            userStmt.setString(2, assignee);
            stmt = userStmt;
            assign = 0;
            rs = userStmt.executeQuery();
            while (rs.next()) {
                assign = rs.getInt("USER_ID");
            }
            rs.close();
            stmt.close();
            return assign;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Creates one assignment for a single user, stores dataSet as the instance's process data, and
     * moves the instance to STATE_ID 2 at node currentTaskID, all committed together. Returns the
     * new ASSIGNMENT_ID as text.
     */
    public String assignTasktoUser(int templateID, int templateDefID, int instanceID, int currentTaskID, int assignee, int priority, String actionType, HashMap dataSet, String taskname, String xmlname, String tempname, String tempdefname, String timePeriod, String forwardUser, String mode, int assigneeby) {
        String maxTaskID = null;

        try {
            // The id is fetched before getDBConnection because getMaxTaskID opens and closes con
            // itself. Calling it after this method opened con would leave con closed for the
            // statements below.
            maxTaskID = getMaxTaskID();
            getDBConnection();
            // Auto-commit is off, so the assignment insert, the BLOB write and the instance update
            // reach the database in the single commit below.
            con.setAutoCommit(false);
            stmt = con.createStatement();
            // Positional values: IS_ROLE is 'N'; the first six placeholders fill ASSIGNMENT_NAME
            // through TIMEOUTUSERID; STATE_ID is the literal 10; the seventh placeholder fills
            // TASK_TYPE; STATUS_ID gets 'Y'; RE_ASSIGNMENT and NODE_ID get a single space.
            String insertStmt = "INSERT into T_PB_ASSIGNMENT (ASSIGNMENT_ID,ASSIGNEE,ASSIGNBY,INSTANCE_ID," + "ENTITY_ID,ENTY_DEF_ID, PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME,REQXML_NAME,ENTITY_NAME," + "ENTITY_DEF_NAME,DUE,TIMEOUTUSERID,STATE_ID," + "TASK_TYPE,STATUS_ID,RE_ASSIGNMENT,NODE_ID) " + "VALUES(" + maxTaskID + ',' + assignee + ',' + assigneeby + ',' + instanceID + ',' + templateID + ',' + templateDefID + ',' + priority + ",to_date(sysdate,'dd/mm/yyyy')," + "to_date(sysdate,'dd/mm/yyyy'),'N',?,?,?,?,?,?," + 10 + ",?,'Y',' ',' ')";

            bpmsLogger.logInfo(insertStmt);
            PreparedStatement insertPs = con.prepareStatement(insertStmt);
            // Binding order follows the placeholders: taskname, xmlname, tempname, tempdefname,
            // timePeriod, forwardUser, then mode for TASK_TYPE.
            insertPs.setString(1, taskname);
            insertPs.setString(2, xmlname);
            insertPs.setString(3, tempname);
            insertPs.setString(4, tempdefname);
            insertPs.setString(5, timePeriod);
            insertPs.setString(6, forwardUser);
            insertPs.setString(7, mode);
            insertPs.executeUpdate();
            insertPs.close();
            ResultSet rs;
            ObjectOutputStream oos;
            OutputStream os;
            Statement statement = con.createStatement();
            // Locks the instance row and returns its DATA_OBJ locator. dataSet is then serialized
            // over the stored process data.
            rs = statement.executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE " + " WHERE INSTANCE_ID = '" + instanceID + "' and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + "' for update ");
            while (rs.next()) {
                myRegularBlob = (BLOB) rs.getBlob(1);
                os = myRegularBlob.getBinaryOutputStream();
                oos = new ObjectOutputStream(os);
                oos.writeObject(dataSet);
                oos.close();
                os.close();
            }
            statement.close();
            // Moves the instance to STATE_ID 2, records currentTaskID as NODE_ID, and binds
            // actionType as ACTION_TYPE.
            String updateSql = "update T_PB_INSTANCE set STATE_ID='2'," + "NODE_ID='" + currentTaskID + "'" + ",ACTION_TYPE=? where INSTANCE_ID='" + instanceID + "'" + "and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + '\'';

            PreparedStatement updatePs = con.prepareStatement(updateSql);
            updatePs.setString(1, actionType);
            stmt = updatePs;
            updatePs.executeUpdate();
            // This commit covers the assignment row, the instance BLOB and the instance state
            // change.
            con.commit();
            rs.close();
            stmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

        // Reached only after a successful commit; failures throw from the catch blocks instead.
        return maxTaskID;
    }

    /**
     * Records a message to assignee in T_PB_MESSAGE. currentTaskID goes into the INSTANCE_ID
     * column, assigneeby into FROM_ID, and sysdate into ONDATE.
     */
    public void assignMessagetoUser(int currentTaskID, int tempid, String tempname, int assignee, int assigneeby, String message) {
        try {
            getDBConnection();

            String insertStmt = "INSERT INTO T_PB_MESSAGE " + "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, ONDATE ) " + "values (" + currentTaskID + ',' + tempid + ",?," + assignee + ',' + assigneeby + ",?," + "sysdate" + ")";
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement insertPs = con.prepareStatement(insertStmt);
            insertPs.setString(1, tempname);
            insertPs.setString(2, message);
            stmt = insertPs;
            // forOtherUser and getReassignedUser return 0 when they find no user. Such an assignee
            // skips the insert, and the skip is only logged.
            if (assignee != 0) {
                insertPs.executeUpdate();
            } else {
                bpmsLogger.logInfo("assignee value is Zero - we are not inserting the record");
            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                // stmt was set to insertPs above, so this closes the prepared statement even when
                // the insert was skipped.
                stmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Returns the user that assignee's work is redirected to: the REASSIGN_TO of a type 'P' row in
     * M_PB_REASSIGN whose EFFECTIVE_FROM to EFFECTIVE_TO window, inclusive, contains sysdate. The
     * first matching row wins; 0 means no active redirection.
     */
    public int getReassignedUser(int assignee) {

        int reassignedUserId = 0;
        try {

            // Opens its own connection into con and closes it in finally. A caller that holds con
            // must therefore save and restore it, as assignTasktoRole does.
            getDBConnection();

            stmt = con.createStatement();
            // assignee is an int concatenated into the text; only the type 'P' rows are
            // considered.
            String userquery = "SELECT REASSIGN_TO FROM M_PB_REASSIGN WHERE REASSIGN_FROM = "

                    + assignee + " AND TYPE='P' " + "AND sysdate >= EFFECTIVE_FROM AND " + "sysdate <= EFFECTIVE_TO ";

            bpmsLogger.logInfo(userquery);
            ResultSet rs = stmt.executeQuery(userquery);
            if (rs != null) {

                if (rs.next()) {
                    reassignedUserId = rs.getInt(1);
                }
                rs.close();
            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                stmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

        return reassignedUserId;

    }

    /**
     * Completes an assignment. For state 5 it also writes a completion message for the instance:
     * an existing T_PB_MESSAGE row is updated, and a row is inserted only when none exists.
     */
    public void updateAssignment(String userAction, String userComments, int instanceid) {
        try {

            getDBConnection();

            stmt = con.createStatement();
            ResultSet rs = null;
            String tasktype = null;
            String decsription = null;
            String name = null;
            // userAction carries "state,assignmentId", e.g. "5,123" gives action "5" and
            // assignment 123. Without a comma, assignment[1] throws
            // ArrayIndexOutOfBoundsException. Non-numeric parts make parseInt throw
            // NumberFormatException. Neither exception is caught here, but finally still closes
            // stmt and con.
            String[] assignment = userAction.split(",");
            String action = assignment[0];
            String assignmentid = assignment[1];

            // COMPLETED gets sysdate, the comments are bound, and STATE_ID becomes the parsed
            // action.
            String userquery = "UPDATE T_PB_ASSIGNMENT SET COMPLETED = sysdate,"
                    + "ASSIGNMENT_COMMENTS=?, STATE_ID = " + Integer.parseInt(action) + " WHERE INSTANCE_ID = " + instanceid + " and " + " ASSIGNMENT_ID = " + Integer.parseInt(assignmentid);

            bpmsLogger.logInfo(userquery);
            PreparedStatement assignmentPs = con.prepareStatement(userquery);
            assignmentPs.setString(1, userComments);
            assignmentPs.executeUpdate();
            assignmentPs.close();
            // Compared as text, so an action of "05" parses to state 5 above but does not enter
            // this branch.
            if ("5".equals(action)) {
                try {
                    // Filters on the instance only, so with several assignments the first row
                    // returned supplies the task type, the description and the user ids used by
                    // the insert path.
                    userquery = "SELECT * FROM T_PB_ASSIGNMENT WHERE INSTANCE_ID = "
                            + instanceid;

                    rs = stmt.executeQuery(userquery);
                    rs.next();
                    tasktype = rs.getString("TASK_TYPE").trim();
                    decsription = rs.getString("REQXML_NAME").trim();
                    // The entity name is the text between the last '#' and the last ',' of
                    // REQXML_NAME. Example: "req#LeaveForm,v1" has '#' at 3 and ',' at 13, so
                    // substring(4, 13) gives "LeaveForm". A ',' placed before the '#' makes
                    // substring throw StringIndexOutOfBoundsException.
                    int a1 = decsription.lastIndexOf("#");
                    int b = decsription.lastIndexOf(",");
                    name = decsription.substring(a1 + 1, b);
                    if ("Assigned".equalsIgnoreCase(tasktype)) {
                        userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?,MESSAGE = " + "'Completed'" + ",COMMENTS=?,ENTITY_NAME =? WHERE INSTANCE_ID = " + instanceid;

                    } else {
                        userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?,MESSAGE = " + "'Completed'" + ",COMMENTS=?,ENTITY_NAME =? WHERE INSTANCE_ID = " + instanceid;

                    }
                    // DESCRIPTION gets the full REQXML_NAME, COMMENTS the user comments, and
                    // ENTITY_NAME the parsed name.
                    PreparedStatement messagePs = con.prepareStatement(userquery);
                    messagePs.setString(1, decsription);
                    messagePs.setString(2, userComments);
                    messagePs.setString(3, name);
                    int updated = messagePs.executeUpdate();
                    messagePs.close();
                    // A zero count means the instance has no message row yet. Throwing here sends
                    // control to the catch below, which inserts the row instead.
                    if (updated == 0) {
                        throw new SQLException("no T_PB_MESSAGE row for instance " + instanceid);
                    }
                    // rs is closed only after the zero-row check, so on the insert path the catch
                    // can still read ENTITY_ID, ASSIGNEE and ASSIGNBY from its current row.
                    // Closing it earlier would break that path.
                    rs.close();
                } catch (SQLException e1) {
                    // A null name means the error came before REQXML_NAME was parsed, for example
                    // from the select itself. There is then nothing to insert, so the original
                    // error is rethrown.
                    if (name == null) {
                        throw e1;
                    }
                    // The inserted message reads 'Completed' for tasks of type Assigned and
                    // 'Approved' for any other type. ENTITY_NAME, DESCRIPTION and COMMENTS are
                    // bound below in that order.
                    if ("Assigned".equalsIgnoreCase(tasktype)) {
                        userquery = "INSERT INTO T_PB_MESSAGE (INSTANCE_ID,ENTITY_ID, "

                                + "ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) "
                                + "values ("
                                + instanceid
                                + ','
                                + rs.getString("ENTITY_ID").trim()
                                + ",?,"
                                + rs.getString("ASSIGNEE")
                                + ','
                                + rs.getString("ASSIGNBY")
                                + ",'"
                                + "Completed"
                                + "',?,"
                                + "sysdate"
                                + ",?)";
                    } else {
                        userquery = "INSERT INTO T_PB_MESSAGE (INSTANCE_ID,ENTITY_ID, "

                                + "ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) "
                                + "values ("
                                + instanceid
                                + ','
                                + rs.getString("ENTITY_ID").trim()
                                + ",?,"
                                + rs.getString("ASSIGNEE")
                                + ','
                                + rs.getString("ASSIGNBY")
                                + ",'"
                                + "Approved"
                                + "',?,"
                                + "sysdate"
                                + ",?)";
                    }
                    PreparedStatement messagePs = con.prepareStatement(userquery);
                    messagePs.setString(1, name);
                    messagePs.setString(2, decsription);
                    messagePs.setString(3, userComments);
                    messagePs.executeUpdate();
                    messagePs.close();
                }

            }

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                stmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

    }

    /**
     * Offers one task to every user who holds role assignee, replacing each user with their active
     * reassignment target. It then stores dataSet as the instance's process data and moves the
     * instance to STATE_ID 2. All batch rows share one ASSIGNMENT_ID, so the task is one
     * assignment with a row per candidate user.
     */
    public void assignTasktoRole(int templateID, int templateDefID, int instanceID, int currentTaskID, int assignee, int priority, String actionType, HashMap dataSet, String taskname, String xmlname, String tempname, String tempdefname, String timePeriod, String forwardUser) {
        ResultSet rs;
        ObjectOutputStream oos;
        OutputStream os;
        try {
            // Fetched before getDBConnection for the same reason as in assignTasktoUser:
            // getMaxTaskID closes con in its own finally.
            String maxTaskID = getMaxTaskID();

            // get all the user ids for the role passed.
            getDBConnection();
            stmt = con.createStatement();

            // The role id is concatenated into the text. Members are read as text and parsed back
            // to int below, so a non-numeric USER_ID throws NumberFormatException.
            String userquery = "SELECT USER_ID FROM T_EBPAC_GLOBAL_PRIV WHERE ROLE_ID =" + assignee;
            bpmsLogger.logInfo(userquery);
            rs = stmt.executeQuery(userquery);
            if (rs != null) {
                ArrayList userArr = new ArrayList(10);
                while (rs.next()) {
                    userArr.add(rs.getString(1));
                }
                rs.close();
                bpmsLogger.logInfo("the result is " + userArr);
                // IS_ROLE is 'Y', COMPLETED stays null, and STATE_ID is the literal 10. The seven
                // placeholders are the user id followed by the six task texts.
                String insertStmt = "INSERT into T_PB_ASSIGNMENT (ASSIGNMENT_ID,ASSIGNEE,INSTANCE_ID," + "ENTITY_ID,ENTY_DEF_ID, PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME,REQXML_NAME,ENTITY_NAME," + "ENTITY_DEF_NAME,DUE,TIMEOUTUSERID,STATE_ID) " + "VALUES(" + maxTaskID + ",?," + instanceID + ',' + templateID + ',' + templateDefID + ',' + priority + ",to_date(sysdate,'dd/mm/yyyy')," + "null,'Y',?,?,?,?,?,?," + 10 + ')';
                PreparedStatement insertPs = con.prepareStatement(insertStmt);

                for (int i = 0; i < userArr.size(); i++) {
                    // assign task to all users.
                    int assign_user = Integer.parseInt(userArr.get(i).toString());
                    // getReassignedUser borrows and closes its own connection through con. Saving
                    // the outer connection here and restoring it right after keeps the prepared
                    // insert and the later statements on an open connection.
                    Connection roleCon = con;
                    int getReassignedUser = getReassignedUser(assign_user);
                    con = roleCon;
                    // A result of 0 means no active reassignment, so the role member keeps the
                    // task.
                    if (getReassignedUser != 0) {
                        assign_user = getReassignedUser;
                    }

                    bpmsLogger.logInfo(insertStmt);
                    insertPs.setInt(1, assign_user);
                    insertPs.setString(2, taskname);
                    insertPs.setString(3, xmlname);
                    insertPs.setString(4, tempname);
                    insertPs.setString(5, tempdefname);
                    insertPs.setString(6, timePeriod);
                    insertPs.setString(7, forwardUser);
                    // Rows are queued and sent by one executeBatch. A role with no members gives
                    // an empty batch, and only the BLOB and instance updates below take effect.
                    insertPs.addBatch();

                }

                insertPs.executeBatch();
                insertPs.close();

                // Locks the instance row and returns the DATA_OBJ locator that dataSet is
                // serialized into.
                Statement statement = con.createStatement();
                rs = statement.executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE " + " WHERE INSTANCE_ID = '" + instanceID + "' and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + "' for update");

                while (rs.next()) {
                    myRegularBlob = (BLOB) rs.getBlob(1);
                    os = myRegularBlob.getBinaryOutputStream();
                    oos = new ObjectOutputStream(os);
                    oos.writeObject(dataSet);
                    oos.close();
                    os.close();
                }
                statement.close();
                // Unlike assignTasktoUser, the ids here are compared as numbers and STATE_ID is
                // the number 2.
                String updateSql = "UPDATE T_PB_INSTANCE set STATE_ID = 2," + "NODE_ID='" + currentTaskID + "',ACTION_TYPE=? where INSTANCE_ID=" + instanceID + " and ENTITY_ID=" + templateID + " and ENTY_DEF_ID=" + templateDefID;

                PreparedStatement updatePs = con.prepareStatement(updateSql);
                updatePs.setString(1, actionType);
                // stmt now refers to updatePs; the nested getReassignedUser calls had left it
                // pointing at their own closed statements.
                stmt = updatePs;
                updatePs.executeUpdate();
                con.commit();
            } else {
                bpmsLogger.logInfo("there is no user id for the role " + assignee);
            }

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Reads the process data of one instance as a Hashtable. DATA_OBJ is selected FOR UPDATE in a
     * manual transaction and deserialized; the commit then ends the transaction and releases the
     * row lock. Returns null when no instance row matches.
     */
    public Hashtable readBlob(int templateID, int templateDefID, int instanceID) {
        PreparedStatement l_pstmt = null;
        try {
            getDBConnection();
            // Auto-commit is off, so the FOR UPDATE lock lasts until one of the commit calls
            // below.
            con.setAutoCommit(false);
            String selectStmt = "SELECT DATA_OBJ FROM T_PB_INSTANCE WHERE " + "ENTITY_ID = " + templateID + " AND " + "ENTY_DEF_ID = " + templateDefID + " AND  INSTANCE_ID = "
                    + instanceID + " for update ";

            bpmsLogger.logInfo(selectStmt);
            l_pstmt = con.prepareStatement(selectStmt);

            ResultSet rs = l_pstmt.executeQuery();
            myRegularBlob = null;
            // With several matching rows, the locator of the last one is kept.
            while (rs.next()) {
                myRegularBlob = (BLOB) rs.getBlob(1);

            }
            // With no matching row, commit to end the transaction and return null instead of
            // deserializing.
            if (myRegularBlob == null) {
                l_pstmt.close();
                rs.close();
                con.commit();
                return null;
            }

            InputStream l_blobStream = myRegularBlob.getBinaryStream();
            // The stored object must be a Hashtable, as written by insertEventTrigger and
            // updateInstance; any other type fails the cast with an uncaught ClassCastException. A
            // row still holding its initial empty_blob() has no stream header, so
            // ObjectInputStream throws EOFException, which is reported as BPMSRuntimeException.
            ObjectInputStream oos1 = new ObjectInputStream(l_blobStream);
            Hashtable sections = (Hashtable) oos1.readObject();
            l_pstmt.close();
            rs.close();
            con.commit();
            oos1.close();
            l_blobStream.close();

            return sections;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (ClassNotFoundException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Reads the serialized variables of an instance from T_PB_STATUS under FOR UPDATE and a manual
     * commit. Returns a Vector whose element 0 is the Hashtable and element 1 is the INSTANCE_ID
     * text.
     */
    public Vector readBlobStatus(int templateID, int templateDefID, int instanceID) {
        String selectStmt;
        PreparedStatement l_pstmt = null;

        ResultSet rs;
        try {
            getDBConnection();
            con.setAutoCommit(false);
            selectStmt = " SELECT INSTANCE_ID,VARIABLE_LIST from T_PB_STATUS where ENTITY_ID = " + templateID + " AND ENTY_DEF_ID = " + templateDefID + " AND  INSTANCE_ID = " + instanceID + " for update ";

            bpmsLogger.logInfo(selectStmt);
            l_pstmt = con.prepareStatement(selectStmt);

            rs = l_pstmt.executeQuery();
            String insid = "";
            // With several status rows, the last row read supplies both the instance id and the
            // locator.
            while (rs.next()) {
                insid = rs.getString(1);
                myRegularBlob = (BLOB) rs.getBlob(2);

            }

            InputStream l_blobStream = myRegularBlob.getBinaryStream();
            ObjectInputStream oos1 = new ObjectInputStream(l_blobStream);
            Hashtable sections = (Hashtable) oos1.readObject();
            l_pstmt.close();
            rs.close();
            con.commit();
            oos1.close();
            l_blobStream.close();
            Vector v = new Vector();
            v.addElement(sections);
            v.addElement(insid);
            return v;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (ClassNotFoundException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);

                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Returns the instance's current NODE_ID and ACTION_TYPE, and marks the T_PB_STATUS row of
     * that node with STATE_ID 5. With several instance rows, the last one read wins.
     */
    public String[] getNodeIDForExecution(int instanceID, int templateID, int templateDefID) {
        try {
            String[] currTask = new String[2];
            getDBConnection();
            String selectStmt = " SELECT NODE_ID, ACTION_TYPE from T_PB_INSTANCE where INSTANCE_ID = " + instanceID + " AND ENTITY_ID=" + templateID + " AND ENTY_DEF_ID = " + templateDefID;

            PreparedStatement l_pstmt = con.prepareStatement(selectStmt);

            ResultSet rs = l_pstmt.executeQuery();

            while (rs.next()) {
                currTask[0] = rs.getString(1);
                currTask[1] = rs.getString(2);
            }
            l_pstmt.close();
            rs.close();
            // Set the status row of the current node to state 5
            String updatestatus = "update T_PB_STATUS set STATE_ID=5 where INSTANCE_ID = " + instanceID + " AND ENTITY_ID = " + templateID + " AND ENTY_DEF_ID=" + templateDefID + " AND NODE_ID=?";
            PreparedStatement sat = con.prepareStatement(updatestatus);
            sat.setString(1, currTask[0]);
            sat.execute();
            sat.close();
            return currTask;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }
    }

    /**
     * Returns NODE_ID and INSTANCE_ID of the message watch that insertEventTrigger registered for
     * this template, definition and document type. The last matching row wins; both slots are null
     * when none matches.
     */
    public String[] getNodeIDForEventTrigger(int templateID, int templateDefID, String rootElement) {
        try {
            String[] currTask = new String[2];
            getDBConnection();
            String selectStmt = " SELECT NODE_ID, INSTANCE_ID FROM T_PB_MESSAGEWATCH  where " + "ENTITY_ID=" + templateID + " AND  ENTY_DEF_ID=" + templateDefID + " AND DOC_TYPE = ?";

            bpmsLogger.logInfo(selectStmt);
            PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
            l_pstmt.setString(1, rootElement);

            ResultSet rs = l_pstmt.executeQuery();

            while (rs.next()) {
                currTask[0] = rs.getString(1);
                currTask[1] = rs.getString(2);
            }
            l_pstmt.close();
            rs.close();
            return currTask;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();

            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Same as getNodeIDForEventTrigger, but for the timer watch of a template and definition in
     * T_PB_SCHEDULERWATCH.
     */
    public String[] getNodeIDForTimedTrigger(int templateID, int templateDefID) {
        try {
            String[] currTask = new String[2];
            getDBConnection();
            String selectStmt = " SELECT NODE_ID, INSTANCE_ID from T_PB_SCHEDULERWATCH  WHERE ENTITY_ID=" + templateID + " AND ENTY_DEF_ID = " + templateDefID;
            PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
            ResultSet rs = l_pstmt.executeQuery();

            while (rs.next()) {
                currTask[0] = rs.getString(1);
                currTask[1] = rs.getString(2);

            }
            l_pstmt.close();
            rs.close();
            return currTask;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Removes the message watches of a template and definition for one document type. The filter
     * has no instance id, so the watches of every instance with that document type are deleted.
     */
    public void deleteEventTrigger(int templateID, int templateDefID, String rootElement) {
        try {
            getDBConnection();
            String selectStmt = " DELETE from T_PB_MESSAGEWATCH where ENTITY_ID=" + templateID + " AND ENTY_DEF_ID=" + templateDefID + " AND DOC_TYPE = ?";

            PreparedStatement sat = con.prepareStatement(selectStmt);
            sat.setString(1, rootElement);
            bpmsLogger.logInfo(selectStmt);
            int i = 0;
            sat.execute();
            sat.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Runs the given SQL text as is, without parameters, and returns its rows in a CachedRowSet.
     * The text must produce a result set, since executeQuery raises SQLException for statements
     * that do not.
     */
    public CachedRowSet executeQuery(String query) {
        try {
            getDBConnection();
            Statement sat = con.createStatement();
            bpmsLogger.logInfo("inside executeQuery " + query);
            ResultSet rs = sat.executeQuery(query);
            CachedRowSet crs = new CachedRowSet();
            crs.populate(rs);
            rs.close();
            sat.close();
            return crs;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }

    /**
     * Registers a T_PB_MESSAGEWATCH row with CONTENT_TYPE 'XML' for docType at nodeID. It then
     * stores dataSet as the instance's process data and sets STATE_ID 2 with ACTION_TYPE 'event'.
     * getNodeIDForEventTrigger and deleteEventTrigger read and remove the same watch row.
     */
    public void insertEventTrigger(int templateID, int templateDefID, int instanceID, String nodeID, String docType, Hashtable dataSet) {
        try {
            getDBConnection();
            int k = 0;
            String insertStmt = "INSERT INTO T_PB_MESSAGEWATCH (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID," + "NODE_ID,CONTENT_TYPE,DOC_TYPE)" + "VALUES(" + templateID + ',' + templateDefID + ',' + instanceID + ",?,'" + "XML" + "',?" + ")";
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement insertPs = con.prepareStatement(insertStmt);
            insertPs.setString(1, nodeID);
            insertPs.setString(2, docType);
            k = insertPs.executeUpdate();
            insertPs.close();
            ObjectOutputStream oos;
            Statement statement = con.createStatement();
            // FOR UPDATE locks the instance row and returns the DATA_OBJ locator that dataSet is
            // streamed into.
            ResultSet rs = statement.executeQuery("select DATA_OBJ from T_PB_INSTANCE  where INSTANCE_ID " + "  = '" + instanceID + "' and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + "' for update");
            OutputStream os;
            while (rs.next()) {
                myRegularBlob = (BLOB) rs.getBlob(1);
                os = myRegularBlob.getBinaryOutputStream();
                oos = new ObjectOutputStream(os);
                oos.writeObject(dataSet);
                oos.close();
                os.close();
            }

            statement.close();
            // nodeID is bound as NODE_ID; the three ids are quoted into the text.
            String updateSql = "update T_PB_INSTANCE set STATE_ID='2'," + "NODE_ID=?,ACTION_TYPE='event' where INSTANCE_ID='" + instanceID + "'" + "and ENTITY_ID='" + templateID + "' AND ENTY_DEF_ID='" + templateDefID + '\'';
            PreparedStatement updatePs = con.prepareStatement(updateSql);
            updatePs.setString(1, nodeID);
            updatePs.executeUpdate();
            updatePs.close();
            con.commit();
            rs.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }

    /**
     * Stores dataSet as the instance's process data and moves the instance to STATE_ID 6 at nodeID
     * with ACTION_TYPE 'child'. Both steps run in one transaction, committed after both.
     */
    public void updateInstance(int templateID, int templateDefID, int instanceID, Hashtable dataSet, String nodeID) {
        ResultSet rs;
        ObjectOutputStream oos;
        OutputStream os;
        try {

            getDBConnection();
            // Auto-commit is off, so the BLOB write and the state update become visible together
            // at the commit.
            con.setAutoCommit(false);
            Statement statement = con.createStatement();
            rs = statement.executeQuery("select DATA_OBJ from T_PB_INSTANCE  where INSTANCE_ID = '" + instanceID + "' and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + "' for update ");
            int i = 0;
            while (rs.next()) {
                myRegularBlob = (BLOB) rs.getBlob(1);
                os = myRegularBlob.getBinaryOutputStream();
                oos = new ObjectOutputStream(os);
                oos.writeObject(dataSet);
                oos.close();
                os.close();
            }
            rs.close();
            statement.close();
            String updateStmt = "update T_PB_INSTANCE set STATE_ID='6'," + "NODE_ID=?,ACTION_TYPE='child' where instance_id='" + instanceID + "'" + "and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + '\'';

            PreparedStatement updatePs = con.prepareStatement(updateStmt);
            updatePs.setString(1, nodeID);
            stmt = updatePs;
            updatePs.executeUpdate();
            con.commit();
            stmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Arms the timer watch of a definition and moves the instance to STATE_ID 2 at nodeID with
     * ACTION_TYPE 'timed'. The watch row is updated when the definition already has one and
     * inserted otherwise. Everything is committed once at the end.
     */
    public void insertTimedTrigger(int insID, String nodeID, int templateDefID, int tempID, String TriggTime, String status, HashMap dataSet, String tempName, String tempDefName, String reschedule) {
        ResultSet rs;
        boolean flag = false;
        try {
            getDBConnection();
            con.setAutoCommit(false);

            // Every ENTY_DEF_ID in the watch table is read, and flag is set when one equals
            // templateDefID. This decides between the update and insert branches.
            String updateStmt = "select ENTY_DEF_ID from T_PB_SCHEDULERWATCH";
            stmt = con.createStatement();
            rs = stmt.executeQuery(updateStmt);
            while (rs.next()) {
                if (rs.getInt("ENTY_DEF_ID") == templateDefID)
                    flag = true;
            }
            if (flag) {
                // Re-arms the existing watch: each row of this definition gets the new instance,
                // the parsed trigger time, STATUS 'NOTTRIGGERED' and the reschedule value. The
                // status argument is used only by the insert.
                String update = "update T_PB_SCHEDULERWATCH" + " set INSTANCE_ID=" + insID + "," + "TRIGGER_TIME=to_date(?,"
                        + "'yyyy-mm-dd hh24:mi:ss')," + "STATUS='NOTTRIGGERED',RESCHEDULE_TIME=?"
                        + " where ENTY_DEF_ID=" + templateDefID;

                PreparedStatement updatePs = con.prepareStatement(update);
                updatePs.setString(1, TriggTime);
                updatePs.setString(2, reschedule);
                stmt = updatePs;
                updatePs.executeUpdate();
            } else {
                // Everything from the last '.' on is cut so the text fits the 'yyyy-mm-dd
                // hh24:mi:ss' mask, e.g. a value ending in ':45.0' then ends in ':45'. This trim
                // happens only on the insert branch, so the update branch needs TriggTime without
                // a fraction.
                int temp = TriggTime.lastIndexOf(".");
                if (temp != -1)
                    TriggTime = TriggTime.substring(0, temp);
                // Bound values are nodeID, the trigger time, status, tempName, tempDefName and
                // reschedule; INSTANCE_ID, ENTY_DEF_ID and ENTITY_ID are concatenated.
                String insertStmt = "INSERT into T_PB_SCHEDULERWATCH (INSTANCE_ID,NODE_ID," + "ENTY_DEF_ID,ENTITY_ID,TRIGGER_TIME,STATUS,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME) " + "VALUES(" + insID + ",?," + templateDefID + ',' + tempID + ',' + "to_date" + "(?," + "'yyyy-mm-dd hh24:mi:ss')" + ",?,?,?,?)";

                PreparedStatement insertPs = con.prepareStatement(insertStmt);
                insertPs.setString(1, nodeID);
                insertPs.setString(2, TriggTime);
                insertPs.setString(3, status);
                insertPs.setString(4, tempName);
                insertPs.setString(5, tempDefName);
                insertPs.setString(6, reschedule);
                stmt = insertPs;
                insertPs.executeUpdate();
                Statement statement = con.createStatement();

                statement.close();
                stmt.close();
            }
            // Runs after either branch, so the instance state changes whether the watch was
            // inserted or updated.
            String updateSql = "update T_PB_INSTANCE set STATE_ID='2'," + "NODE_ID=?,ACTION_TYPE='timed' where INSTANCE_ID='" + insID + "' AND "
                    + " ENTITY_ID='" + tempID + "' AND "

                    + " ENTY_DEF_ID='" + templateDefID + '\'';

            PreparedStatement instancePs = con.prepareStatement(updateSql);
            instancePs.setString(1, nodeID);
            stmt = instancePs;
            instancePs.executeUpdate();
            con.commit();
            stmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);

        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }

    /**
     * Moves overdue pending timers to the present. Each watch still NOTTRIGGERED or WAITING, with
     * a RESCHEDULE_TIME set and a TRIGGER_TIME that has passed, gets the current time as its new
     * TRIGGER_TIME.
     */
    public void updateTimedTrigger() {
        ResultSet rs = null;
        try {
            getDBConnection();
            // AND binds tighter than OR, so this reads (NOTTRIGGERED and rescheduled) or (WAITING
            // and rescheduled). Rows whose RESCHEDULE_TIME is NULL, for example after
            // ChangeTimerStatus with null, are never selected.
            String selectStmt = "SELECT INSTANCE_ID,TRIGGER_TIME " + "FROM T_PB_SCHEDULERWATCH WHERE STATUS = 'NOTTRIGGERED' AND RESCHEDULE_TIME IS NOT NULL " + "OR STATUS='WAITING' AND RESCHEDULE_TIME IS NOT NULL";

            stmt = con.createStatement();
            rs = stmt.executeQuery(selectStmt);
            long totalSecDiff1;
            while (rs.next()) {
                // getDiffTime returns now minus TRIGGER_TIME in milliseconds and stores the
                // current time in dateTimeStr, which the update text below embeds, so it must run
                // first. Example: a trigger at 10:00:00 and a current time of 10:05:00 give
                // 300000.
                totalSecDiff1 = this.getDiffTime(rs.getString("TRIGGER_TIME"));
                // Only positive differences, meaning triggers already in the past, are moved; a
                // future trigger is left as is.
                if (totalSecDiff1 > 0) {
                    // The update targets every NOTTRIGGERED or WAITING row with that instance id,
                    // not just the row being read.
                    selectStmt = "UPDATE T_PB_SCHEDULERWATCH SET TRIGGER_TIME = " + "to_date('" + dateTimeStr + '\'' + ','
                            + "'yyyy-mm-dd hh24:mi:ss')" + " WHERE INSTANCE_ID=" + Integer.parseInt(rs.getString("INSTANCE_ID"))
                            + " AND (STATUS =  " + "'NOTTRIGGERED" + '\'' + " OR STATUS=" + '\'' + "WAITING" + '\'' + ")";

                    // A separate Statement is used because executing stmt again would close the
                    // result set being iterated.
                    Statement updateStmt = con.createStatement();
                    updateStmt.executeUpdate(selectStmt);
                    updateStmt.close();

                }
            }

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);

        } finally {
            try {
                rs.close();
                stmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }



    /**
     * updateProcessInstanceVariables : Serializes the given data object into
     * the DATA_OBJ column of T_PB_INSTANCE for a process instance and updates
     * the node and action type of the instance.
     * 
     * @param templateID
     *            - Unique Process ID of the Process
     * @param templateDefID
     *            - Template / Definition ID of the Process
     * @param instanceID
     *            - Instance ID of the Process
     * @param currentTaskID
     *            - Node to record for the instance.
     * @param actionType
     *            - Node Action Type
     * @param dataSet
     *            - Modified data object
     */

    public void updateProcessInstanceVariables(int templateID, int templateDefID, int instanceID, int currentTaskID, String actionType, Variables dataSet, String correlationVarValue) {
        PreparedStatement prepStmt = null;
        ResultSet resultSet = null;
        // This local con shadows the field. The method opens its own DriverManager connection from
        // the ORACLE_DRIVER, database_url, studioLocalUserName and studioLocalPassword properties
        // instead of using ds.
        Connection con = null;
        try {
            Class.forName(ResourcePropertyManager.get("ORACLE_DRIVER"));
            String url = ResourcePropertyManager.get("database_url");
            String username = ResourcePropertyManager.get("studioLocalUserName");
            String password = ResourcePropertyManager.get("studioLocalPassword");

            con = DriverManager.getConnection(url, username, password);
            // Auto-commit is off, so the FOR UPDATE lock holds while the BLOB is written.
            con.setAutoCommit(false);

            String rsStmt = "SELECT DATA_OBJ FROM T_PB_INSTANCE where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=? for update";
            prepStmt = con.prepareStatement(rsStmt);

            prepStmt.setInt(1, instanceID);
            prepStmt.setInt(2, templateID);
            prepStmt.setInt(3, templateDefID);
            resultSet = prepStmt.executeQuery();
            if (resultSet.next()) {
                // The driver-specific getBLOB needs the OracleResultSet cast. It returns the
                // locator whose output stream writes into the locked LOB.
                BLOB fldBLOB = ((OracleResultSet) resultSet).getBLOB(1);
                OutputStream outStream = fldBLOB.getBinaryOutputStream();
                // The object is first serialized into a byte array, then copied into the LOB in
                // chunks of the driver's preferred buffer size. Example: with a 4096-byte buffer
                // and 10000 serialized bytes, the loop writes 4096, 4096 and 1808 bytes.
                int size = fldBLOB.getBufferSize();
                byte[] buffer = new byte[size];
                int length = -1;

                ByteArrayOutputStream filestream = new ByteArrayOutputStream();
                ObjectOutputStream os = new ObjectOutputStream(filestream);
                os.writeObject(dataSet);
                // flush pushes the buffered object bytes into filestream before toByteArray takes
                // a copy of them.
                os.flush();
                InputStream inStream = new ByteArrayInputStream(filestream.toByteArray());
                while ((length = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                inStream.close();
                outStream.flush();
                outStream.close();
                prepStmt.close();

                os.close();

                // This commit publishes the data and ends the row lock. The state update below
                // runs in a second transaction, so a failure there leaves the new data in place
                // but node and state unchanged.
                con.commit();

                // currentTaskID is concatenated as quoted text into NODE_ID and STATE_ID becomes
                // 2; ACTION_TYPE and the three ids are bound.
                String updateStmt = "UPDATE T_PB_INSTANCE set ACTION_TYPE=? ,STATE_ID = 2,NODE_ID='" + currentTaskID + "' where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=?";

                prepStmt = con.prepareStatement(updateStmt);
                prepStmt.setString(1, actionType);
                prepStmt.setInt(2, instanceID);
                prepStmt.setInt(3, templateID);
                prepStmt.setInt(4, templateDefID);
                prepStmt.executeUpdate();
                prepStmt.close();
                con.commit();

            } else {
                // With no instance row, nothing is written and nothing is committed.
                bpmsLogger.logInfo("No Records in BLOBSAMPLE table for taking BLOB Object");

            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (FileNotFoundException fnf) {
            throw new BPMSRuntimeException(fnf);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (ClassNotFoundException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }
    }

    /**
     * Loads an instance by INSTANCE_ID alone, on its own DriverManager connection, and returns its
     * node, action type, ids and deserialized Variables in a Hashtable.
     */
    public Hashtable readProcessDataInstance(int instanceID) {


        // This local con shadows the field, so the shared connection is left untouched.
        Connection con = null;
        Variables blob_value =null;
        try {

            // JDBC driver name and database URL
            Class.forName("oracle.jdbc.driver.OracleDriver");
            String url = ResourcePropertyManager.get("database_url");
            String username = ResourcePropertyManager.get("studioLocalUserName");
            String password = ResourcePropertyManager.get("studioLocalPassword");
            con = DriverManager.getConnection(url, username, password);

            // The instance id is an int concatenated into the text; template and definition ids
            // are not part of the filter.
            String selectStmt = "SELECT NODE_ID,DATA_OBJ,ENTY_DEF_ID,ENTITY_ID,ACTION_TYPE FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID;

            PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
            ResultSet rs = l_pstmt.executeQuery();

            Hashtable returnValue = new Hashtable();
            while (rs.next()) {
                Blob blob = rs.getBlob("DATA_OBJ");
                // Blob positions are 1-based, so getBytes(1, length) reads the whole value into
                // memory. The length is cast to int, so only values under 2 GB fit.
                byte[] baoArray = blob.getBytes(1, (int) blob.length());

                ByteArrayInputStream bis = new ByteArrayInputStream(baoArray);
                ObjectInputStream objs = new ObjectInputStream(bis);

                // The stored object must be a Variables instance, as written by
                // updateProcessInstanceVariables. A BLOB still empty from creation gives
                // EOFException, which is reported as BPMSRuntimeException.
                blob_value = (Variables) objs.readObject();
                objs.close();
                bis.close();

                String nodeID = rs.getString(1);

                String nodeID1 = rs.getString(5);

                // Keys: "nodeid" holds NODE_ID and "nodeid1" holds ACTION_TYPE. Hashtable rejects
                // null values, so a row with a null NODE_ID, ACTION_TYPE or id makes put throw
                // NullPointerException. Several rows overwrite the keys, leaving the last; no row
                // leaves the table empty.
                returnValue.put("nodeid", nodeID);
                returnValue.put("nodeid1", nodeID1);
                returnValue.put("blobValue", blob_value);
                returnValue.put("entityDefID", rs.getObject(3));
                returnValue.put("entityID", rs.getObject(4));
            }
            l_pstmt.close();
            rs.close();

            return returnValue;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (ClassNotFoundException cnf) {

            throw new BPMSRuntimeException(cnf);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);

            }
        }

    }

    /**
     * Parses dbtime with the pattern yyyy-MM-dd HH:mm:ss and returns the current time minus it in
     * milliseconds; a positive result means dbtime is in the past. DateFormat.parse(String) need
     * not consume the whole text, so a trailing '.0' is ignored. As a side effect, the current
     * time in the same format is stored in dateTimeStr for updateTimedTrigger. Unparsable text
     * becomes BPMSRuntimeException.
     */
    private long getDiffTime(String dbtime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            d1 = sdf.parse(dbtime);

            Date date = new Date();
            Date sysdate = date;
            long dbasetime = d1.getTime();
            long systime = sysdate.getTime();
            long totalDiff = systime - dbasetime;
            // The same formatter produces dateTimeStr, so it matches the 'yyyy-mm-dd hh24:mi:ss'
            // mask that updateTimedTrigger passes to to_date.
            dateTimeStr = sdf.format(sysdate);
            return totalDiff;
        } catch (ParseException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }
    }

    // Used to stop and activate timed triggers
    public String getTimerStatus(int wf_instance_id) {
        // Returns RESCHEDULE_TIME of the NOTTRIGGERED or WAITING watch rows whose ENTY_DEF_ID
        // equals wf_instance_id. The last row read wins, and null means none. getDBConnection runs
        // before the try, so a connection failure propagates straight from it without reaching the
        // finally block.
        getDBConnection();
        String status = null;
        ResultSet rs = null;
        try {

            stmt = con.createStatement();
            rs = stmt.executeQuery("select RESCHEDULE_TIME from t_pb_schedulerwatch where enty_def_id=" + wf_instance_id + " and (status='NOTTRIGGERED' or status='WAITING')");
            while (rs.next()) {
                status = rs.getString(1);
            }

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                stmt.close();
                rs.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
            }
        }

        return status;
    }

    /**
     * Writes status into RESCHEDULE_TIME of every watch row whose ENTY_DEF_ID equals
     * wf_instance_id, whatever their STATUS. A null status makes the column NULL, which removes
     * those rows from updateTimedTrigger's selection and makes getTimerStatus return null for
     * them.
     */
    public void ChangeTimerStatus(int wf_instance_id, String status) {
        getDBConnection();

        try {
            PreparedStatement updatePs = con.prepareStatement("update t_pb_schedulerwatch set RESCHEDULE_TIME=? where enty_def_id=" + wf_instance_id);
            updatePs.setString(1, status);
            stmt = updatePs;
            updatePs.executeUpdate();

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                stmt.close();
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                // A failure to close is logged and printed here but not rethrown.
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns one single-entry HashMap per scheduler watch row, mapping the definition id as text
     * to ENTITY_DEF_NAME, e.g. {"12"="Payroll"}. Rows that share a definition produce separate
     * maps.
     */
    public Vector getTimerSchedulerList() {
        getDBConnection();
        ResultSet rs = null;
        HashMap hm;

        Vector v = new Vector();
        String wfname = null;
        String entity_def_id = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery("select enty_def_id,entity_def_name from t_pb_schedulerwatch");
            while (rs.next()) {
                hm = new HashMap();
                entity_def_id = String.valueOf(rs.getInt(1));
                wfname = rs.getString(2);
                hm.put(entity_def_id, wfname);
                v.add(hm);

            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
                stmt.close();
                rs.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return v;
    }

    /**
     * Inserts a T_PB_INSTANCE row with INSTANCE_ID parsed from text, INITIATOR fixed at 1,
     * STATE_ID from tablestatus, the initiator argument in PARENT_ID, DATA_OBJ as empty_blob(),
     * and NODE_ID as the quoted nodeid.
     */
    public void inserintoWorklist(int entityId, int entityDefId, String instanceID, String data, int tablestatus, int nodeid, int initiator) {

        getDBConnection();
        try {
            // A non-numeric instanceID throws NumberFormatException while this text is built,
            // before any statement is prepared; finally still closes con.
            String insertStmt = "INSERT into T_PB_INSTANCE (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, " + "STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ,NODE_ID) " + "VALUES(" + entityId + "," + entityDefId + "," + Integer.parseInt(instanceID) + ",sysdate," + "sysdate" + "," + 1 + "," + tablestatus + ",?,"
                    + initiator + ",empty_blob(),'" + String.valueOf(nodeid) + "')";

            bpmsLogger.logInfo(insertStmt);
            PreparedStatement insertPs = con.prepareStatement(insertStmt);
            insertPs.setString(1, data);
            stmt = insertPs;
            insertPs.executeUpdate();
            stmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }

        finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }

    }

    /**
     * Marks an instance finished. It reads the database's current timestamp as text, in
     * 'dd-mon-yyyy HH24:mi:ss.ff3' form, from the table dummy, then writes that text to COMPLETED
     * together with STATE_ID 5.
     */
    public void updateProcessDataInstance(int currInst) {
        try {
            getDBConnection();
            ResultSet rs = null;
            String curdate = null;
            String sql = " select to_char(systimestamp,'dd-mon-yyyy HH24:mi:ss.ff3') from dummy";

            Statement sate = con.createStatement();
            rs = sate.executeQuery(sql);

            // dummy must return a row; otherwise next() is false and reading column 1 raises
            // SQLException.
            rs.next();
            curdate = rs.getString(1);
            rs.close();
            sate.close();
            // The filter is INSTANCE_ID alone, so every row with that id is marked. The timestamp
            // text is bound with setObject, and the database converts it to the column type.
            String updateStmt = "UPDATE T_PB_INSTANCE SET COMPLETED=?,STATE_ID=5 WHERE INSTANCE_ID = " + currInst;
            PreparedStatement prepStmt = con.prepareStatement(updateStmt);

            prepStmt.setObject(1, curdate);
            prepStmt.executeUpdate();
            prepStmt.close();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
    }
    /**
     * Serializes obj into DATA_OBJ through a FOR UPDATE locator on a DriverManager connection
     * stored in the shared con field. No commit is issued, so the outcome follows the connection's
     * commit mode; JDBC creates new connections in auto-commit mode.
     */
    public void updateProcessInstance(int instanceID, int templateID, int templateDefID, Object obj) {
        try {
            // The driver, URL and studio credentials come from properties. Unlike the two methods
            // above, this method keeps the connection in the shared con field.
            Class.forName(ResourcePropertyManager.get("ORACLE_DRIVER"));
            String url = ResourcePropertyManager.get("database_url");
            String username = ResourcePropertyManager.get("studioLocalUserName");
            String password = ResourcePropertyManager.get("studioLocalPassword");
            con = DriverManager.getConnection(url, username, password);
            Statement statement = con.createStatement();
            OutputStream os;
            ObjectOutputStream oos;
            ResultSet rs = statement.executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE " + " WHERE INSTANCE_ID = '" + instanceID + "' and ENTITY_ID='" + templateID + "' and ENTY_DEF_ID='" + templateDefID + "' for update ");
            while (rs.next()) {
                BLOB myRegularBlob = (BLOB) rs.getBlob(1);

                os = myRegularBlob.getBinaryOutputStream();
                oos = new ObjectOutputStream(os);
                oos.writeObject(obj);
                oos.close();
                os.close();
            }
            statement.close();

        } catch (SQLException sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);
        } catch (IOException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (Exception e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    // creating rule collection

    public HashMap getRulesCollection() {

        String strSql = "";
        ResultSet rs = null;
        int i = 0;
        HashMap rulesCollection = new HashMap();

        String _lhs = null;
        String _rhs = null;
        String _operator = null;
        String _temp = null;

        String _isNextSegment = null;
        StringBuffer _exp = new StringBuffer();

        try {
            int count = 0;
            // The highest rule_id bounds the loop. An empty table gives NULL, count stays 0, and
            // the result is an empty map.
            strSql = "select max(rule_id) as COUNT from rule_segments";
            getDBConnection();
            Statement sate = con.createStatement();
            rs = sate.executeQuery(strSql);
            while (rs.next()) {
                if (rs.getString("COUNT") != null) {
                    count = Integer.parseInt(rs.getString("COUNT"));
                }

            }
            rs.close();

            // Every id from 1 to the maximum is visited, so ids with no segments map to an empty
            // string.
            for (i = 1; i <= count; i++) {
                // build the expression of a single rule from its segments
                _exp.setLength(0);

                // Segments come in rule_segment_id order, which is the order in which insert and
                // queryUpdate gave them ids from segment_id.
                strSql = " SELECT * FROM rule_segments AS A JOIN operator_mstr AS B ON A.operator_id=B.operator_id WHERE rule_id=" + i + " ORDER BY rule_segment_id";


                // Executing sate again closes the previous result set, so the loop needs no
                // explicit close.
                rs = sate.executeQuery(strSql);

                while (rs.next()) {

                    // _rhs receives rule_operand1 and _lhs receives rule_operand2, so the text
                    // built below is operand1, operator, operand2.
                    _rhs = rs.getString("rule_operand1");
                    _lhs = rs.getString("rule_operand2");
                    _operator = rs.getString("opertator_desc");
                    _isNextSegment = rs.getString("segment_op");

                    // Example: segments (toValue('T','AMT'), '>', '100', 'AND') and
                    // (toValue('T','QTY'), '==', '5', null) give
                    // "toValue('T','AMT')>100&&toValue('T','QTY')==5".
                    _temp = _rhs + _operator + _lhs;
                    _exp.append(_temp);
                    // segment_op joins this segment to the next one; any value other than AND or
                    // OR appends nothing.
                    if ("AND".equalsIgnoreCase(_isNextSegment)) {
                        _exp.append("&&");
                    } else if ("OR".equalsIgnoreCase(_isNextSegment)) {
                        _exp.append("||");
                    }
                }
                rulesCollection.put(new Integer(i), _exp.toString());
            }

            bpmsLogger.logInfo("DAOClass :::: RuleCollection >>>> " + rulesCollection);
        } catch (Exception e) {
            e.printStackTrace();
            bpmsLogger.logSevere("eRROR in RuleCollector-1 =" + e.getMessage());
            throw new BPMSRuntimeException(e);
        } finally {

            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {

                    e.printStackTrace();
                }
            }

        }
        return rulesCollection;
    }

    // logic to create hashmap based on the given queries.
    public HashMap createQuery(HashMap queryContainer) {
        // Runs each query in queryContainer and stores its converted rows under the same key, e.g.
        // {"ORDERS" -> "select ..."} becomes {"ORDERS" -> {column -> value}}.
        bpmsLogger.logInfo("DAOClass :::: createQuery ::::  queryContainer>>>> " + queryContainer);
        HashMap returnMap = new HashMap();
        ResultSet rs = null;
        try {

            getDBConnection();
            Statement sate = con.createStatement();
            Set set = queryContainer.keySet();
            Iterator itr = set.iterator();
            while (itr.hasNext()) {
                String tableName = (String) itr.next();
                String query = (String) queryContainer.get(tableName);
                // All queries share one Statement. Each executeQuery closes the previous result
                // set, which convertIntoHashMap has already read by then.
                rs = sate.executeQuery(query);
                HashMap inner = convertIntoHashMap(rs);
                returnMap.put(tableName, inner);

            }

        } catch (SQLException e) {
            e.printStackTrace();
            // SQL failures become BPMSSQLException; any other failure becomes
            // BPMSRuntimeException.
            throw new BPMSSQLException(e.getMessage(), e);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BPMSRuntimeException(e.getMessage(), e);
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {

                    e.printStackTrace();
                }
            }
        }
        bpmsLogger.logInfo("DAOClass :::: createQuery ::::  ReturnContainer>>>> " + queryContainer);
        return returnMap;
    }

    /**
     * Flattens a result set into a map from column label to string. Later rows overwrite earlier
     * ones, so only the last row's values survive: rows (A=1) then (A=2) give {A=2}, and an empty
     * result gives an empty map.
     */
    private HashMap convertIntoHashMap(ResultSet rs) {
        HashMap returnMap = new HashMap();
        try {

            ResultSetMetaData metaData = rs.getMetaData();
            int size = metaData.getColumnCount();
            String columnName;
            while (rs.next()) {
                for (int i = 1; i <= size; i++) {
                    columnName = metaData.getColumnLabel(i);

                    // Values are read by label, so two columns with the same label both get the
                    // value of the first such column.
                    returnMap.put(columnName, rs.getString(columnName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BPMSRuntimeException(e.getMessage(), e);
        }
        bpmsLogger.logInfo("DAOClass :::: convertIntoHashMap ::::  InnerMap>>>> " + returnMap);
        return returnMap;
    }

    // collects the group and rule data used to populate the combos
    public HashMap createRuleDataSet() {
        // Builds the lists for the rule editor. "groupMap" maps a group name to a rule id,
        // "rulemap" maps both rule id and rule name to a segment alias, "rule" lists rule names,
        // and "group" lists group names. It opens its own DriverManager connection into the shared
        // con field.
        HashMap ruleDataSet = new HashMap();
        ArrayList rule = null;
        ArrayList group = null;
        Statement st = null;
        ResultSet rs = null;

        String query1 = "select groupname,rule_id from rule_group rg,rule_groupmapping rm where rg.GROUPID=rm.GROUP_ID";
        HashMap list = new HashMap();

        try {
         Class.forName("com.mysql.jdbc.Driver");
         String url = ResourcePropertyManager.get("database_url");
         String username = ResourcePropertyManager.get("studioLocalUserName");
         String password = ResourcePropertyManager.get("studioLocalPassword");

         con = DriverManager.getConnection(url, username, password);

            st = con.createStatement();
            rs = st.executeQuery(
                    query1);
            while (rs.next()) {
                String _groupname = rs.getString(1);
                String _ruleid = rs.getString(2);

                // A group with several mapped rules keeps only the rule id read last.
                list.put(_groupname, _ruleid); // group name and its rule id

            }
            ruleDataSet.put("groupMap", list);

            // populate the RULEMAP
            query1 = "select rm.rule_id,rm.rule_name,rs.alias from rule_metadata rm join rule_segments rs on rm.RULE_ID=rs.RULE_ID";

            HashMap inner = new HashMap();
            st = con.createStatement();
            rs = st.executeQuery(query1);
            while (rs.next()) {
                String _ruleid = rs.getString(1);
                String _rulename = rs.getString(2);
                String _alais = rs.getString(3);

                // A rule with several segments keeps the alias of the last segment read. A rule id
                // and a rule name that happen to be equal share one key.
                inner.put(_ruleid, _alais); // rule id as key and alias as value.
                inner.put(_rulename, _alais); // rule name as key and alias as value.

            }
            ruleDataSet.put("rulemap", inner);

            // populate the rule name
            query1 = "select rule_name from rule_metadata";

            rule = new ArrayList();
            st = con.createStatement();
            rs = st.executeQuery(query1);
            while (rs.next()) {
                String _rulename = rs.getString(1);

                rule.add(_rulename);

            }
            ruleDataSet.put("rule", rule);

            // populate the groupnames in the list.
            query1 = "select groupname from rule_group";
            group = new ArrayList();
            st = con.createStatement();
            rs = st.executeQuery(query1);
            while (rs.next()) {
                String _groupname = rs.getString(1);

                group.add(_groupname);

            }
            ruleDataSet.put("group", group);
            rs.close();
            st.close();
        } catch (Exception e) {
            // Failures are printed only. The method still returns, with whatever entries were
            // added before the error.
            e.printStackTrace();
        } finally {
            if (con != null) {
                try {
                    con.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        bpmsLogger.logInfo("DAOClass :::: createRuleDataSet ::::  ruleDataSet>>>> " + ruleDataSet);
        return ruleDataSet;
    }

    /**
     * Returns the database type name of each requested column found in tableName. Matching ignores
     * case, and each key is spelled as the caller wrote it.
     */
    public HashMap getColumnType(String tableName, String columnNames) {
        getDBConnection();
        HashMap dataType = new HashMap();
        String rule_column = null;
        String table_column = null;
        String typename = null;
        // The names are not trimmed, so "AMT, QTY" looks for " QTY" and misses it.
        String[] temp = columnNames.split(",");
        try {
            Statement stmt = con.createStatement();
            // Only the metadata of this select * is used; the column names and type names come
            // from getMetaData.
            ResultSet rs = stmt.executeQuery("select * from " + tableName);
            ResultSetMetaData rsMetaData = rs.getMetaData();
            int count = rsMetaData.getColumnCount();

            for (int k = 1; k <= count; k++) {
                table_column = rsMetaData.getColumnName(k);
                typename = rsMetaData.getColumnTypeName(k);

                for (int i = 0; i < temp.length; i++) {
                    rule_column = temp[i];
                    if (table_column.equalsIgnoreCase(rule_column)) {
                        dataType.put(rule_column, typename);
                    }
                }
            }
            stmt.close();
            con.close();
        } catch (Exception e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        }
        bpmsLogger.logInfo("Column DataType in WFProcessorDAOImpl" + dataType);
        return dataType;
    }

    /**
     * Both this method and createGroupNames return null, so callers must handle a null map.
     */
    public HashMap getRulesGroupCollection() {
        return null;
    }

    public HashMap createGroupNames() {
        return null;
    }

    /**
     * Returns groupName itself when that group exists and has at least one mapping row, otherwise
     * an empty string; because of the join with rule_groupmapping, an unmapped group looks absent.
     */
    public String getGroupName(String groupName) {
        PreparedStatement sat;

        String name = "";
        try {
            con = ds.getConnection();
            String sql = "select groupname from rule_group rg,rule_groupmapping rgm where groupname=? and rg.groupid=rgm.group_id";
            sat = con.prepareStatement(sql);
            sat.setString(1, groupName);

            ResultSet rs = sat.executeQuery();
            while (rs.next()) {
                name = rs.getString(1);
            }
            rs.close();
            sat.close();
            con.close();
            return name;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }

    /**
     * Inserts a group with the next rule_group_sequence value as its id, followed by name and
     * description in column order. Returns the insert count, which is 1 on success.
     */
    public int insertGroupName(String groupname, String groupdescription) {
        try {
            con = ds.getConnection();

            String sql = "insert into rule_group values( rule_group_sequence.NEXTVAL,?,?)";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, groupname);
            sat.setString(2, groupdescription);

            int status = sat.executeUpdate();
            sat.close();
            con.close();
            return status;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }

    /**
     * Returns the groupid for groupname. With duplicate names the last row read wins; with none
     * the result is 0.
     */
    public int getGroupId(String groupname) {
        int groupid = 0;
        try {
            con = ds.getConnection();

            String sql = "select groupid from rule_group where groupname=?";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, groupname);

            ResultSet rs = sat.executeQuery();
            while (rs.next()) {
                groupid = rs.getInt(1);
            }
            rs.close();
            sat.close();
            con.close();
            return groupid;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }
    }

    /**
     * Adds a rule_groupmapping row: groupid is concatenated and userlist is bound as the second
     * column. Returns the row count.
     */
    public int insertGroupMapping(int groupid, String userlist) {
        String result = "";
        try {

            con = ds.getConnection();

            String sql = "insert into rule_groupmapping values(" + groupid + ",?)";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, userlist);

            int status = sat.executeUpdate();
            sat.close();
            con.close();
            return status;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }

    /**
     * Each entry has the form "name~id", e.g. "Discount~7", so callers split on '~'.
     */
    public ArrayList getRuleMetadata() {

        ResultSet rs = null;

        ArrayList list = new ArrayList();
        try {
            con = ds.getConnection();

            Statement sat = con.createStatement();
            String sql = "SELECT RULE_NAME,RULE_ID FROM rule_metadata";

            rs = sat.executeQuery(sql);
            while (rs.next()) {
                list.add(rs.getString(1) + "~" + rs.getString(2));
            }
            rs.close();
            sat.close();
            con.close();
            return list;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }

    /**
     * All group names, in the order the database returns them.
     */
    public ArrayList getRuleGroup() {

        ResultSet rs = null;

        ArrayList list = new ArrayList();
        try {
            con = ds.getConnection();

            Statement sat = con.createStatement();
            String sql = "select groupname from rule_group";

            rs = sat.executeQuery(sql);
            while (rs.next()) {
                list.add(rs.getString(1));
            }
            rs.close();
            sat.close();
            con.close();
            return list;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);
        }
    }

    /**
     * All rule names from rule_metadata, in the order the database returns them.
     */
    public ArrayList getRuleName() {
        ResultSet rs = null;

        ArrayList list = new ArrayList();
        try {
            con = ds.getConnection();

            Statement sat = con.createStatement();
            String sql = "SELECT RULE_NAME FROM rule_metadata";

            rs = sat.executeQuery(sql);
            while (rs.next()) {
                list.add(rs.getString(1));
            }
            rs.close();
            sat.close();
            con.close();
            return list;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);
        }
    }

    /**
     * Rule ids mapped to the named group, as text. The list is empty when the group is unknown or
     * unmapped.
     */
    public ArrayList getRuleId(String groupname) {
        ResultSet rs = null;

        ArrayList list = new ArrayList();
        try {
            con = ds.getConnection();

            String sql = "select rule_id from rule_groupmapping rgm,rule_group rg where rgm.group_id=rg.groupid AND rg.groupname=?";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, groupname);

            rs = sat.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }

            rs.close();
            sat.close();
            con.close();
            return list;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);
        }
    }

    /**
     * The argument is compared with rule_id, not rule_name. A list is returned because nothing
     * here limits the matches to one.
     */
    public ArrayList getRuleName(String name) {
        ResultSet rs = null;

        ArrayList list = new ArrayList();

        try {
            con = ds.getConnection();

            String sql = "SELECT rule_name FROM rule_metadata WHERE rule_id=?";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, name);

            rs = sat.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }

            rs.close();
            sat.close();
            con.close();
            return list;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }
    }

    /**
     * Rule ids whose rule_name equals rulename, as text; duplicate names give several ids.
     */
    public ArrayList getRuleId1(String rulename) {
        ResultSet rs = null;

        ArrayList list = new ArrayList();

        try {
            con = ds.getConnection();

            String sql = "SELECT rule_id FROM rule_metadata WHERE rule_name=?";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, rulename);

            rs = sat.executeQuery();
            while (rs.next()) {
                list.add(rs.getString(1));
            }

            rs.close();
            sat.close();
            con.close();
            return list;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }

    /**
     * Points every mapping row of the named group at ruleid. An unknown group makes the subquery
     * yield no value, so nothing is updated and 0 is returned. Several groups with that name make
     * the single-row subquery fail with an SQL error.
     */
    public int updateRuleGroupmapping(String ruleid, String groupname) {
        try {
            con = ds.getConnection();

            String sql = "update rule_groupmapping set rule_id=? where group_id=" + "(select groupid from rule_group where groupname=?)";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, ruleid);
            sat.setString(2, groupname);

            int status = sat.executeUpdate();
            sat.close();
            con.close();
            return status;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }
    }

    /**
     * Removes every mapping row of the group and returns the number deleted.
     */
    public int deleteRuleGroupMapping(int groupid) {
        try {
            con = ds.getConnection();

            Statement sat = con.createStatement();
            String sql = "delete from rule_groupmapping where group_id=" + groupid;

            int status = sat.executeUpdate(sql);
            sat.close();
            con.close();
            return status;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }

    /**
     * Performs the same lookup as getGroupId: the last matching groupid, or 0 when none matches.
     */
    public int getGroupId1(String groupname) {
        int groupid = 0;
        try {
            con = ds.getConnection();

            String sql = "select groupid from rule_group  where groupname=?";
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, groupname);

            ResultSet rs = sat.executeQuery();
            while (rs.next()) {
                groupid = rs.getInt(1);
            }
            rs.close();
            sat.close();
            con.close();
            return groupid;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }
    }

    /**
     * Deletes only when both name and id match, so a stale id removes nothing and the method
     * returns 0.
     */
    public int deleteRuleGroup(String groupname, int groupid) {
        try {
            con = ds.getConnection();

            String sql = "delete from rule_group where groupname=? AND " + "groupid=" + groupid;
            PreparedStatement sat = con.prepareStatement(sql);
            sat.setString(1, groupname);

            int status = sat.executeUpdate();
            sat.close();
            con.close();
            return status;
        } catch (Exception sqe) {
            bpmsLogger.logException(sqe, Level.SEVERE);
            throw new BPMSRuntimeException(sqe);

        }

    }


    // Used to get the Definition List from Rule Definition Map
    public List getProperty() {
        // Lists the definition names, which are the keys of the rule definition map, in HashMap
        // iteration order; that order is unspecified. Each call replaces rdg with a fresh
        // RuleDataGenerator. Exceptions are printed, and a possibly partial list is returned.
        List Results = new ArrayList();
        rdg = new RuleDataGenerator();
        ruledef = rdg.getRuleDefinitionMap();
        try {

            Object[] obj = ruledef.keySet().toArray();
            for (int i = 0; i < ruledef.size(); i++) {
                Results.add(i, obj[i]);
            }

        } catch (Exception e) {
            System.out.println(e.toString());
        }


        return Results;
    }

    /**
     * Returns the "columnalias" list of the named definition. An unknown name makes inner null,
     * and the next call throws NullPointerException.
     */
    public List getsubProperty(String definitionname) {
        List results = new ArrayList();
        HashMap inner = new HashMap();
        if (rdg == null) {
            rdg = new RuleDataGenerator();
        }
        ruledef = rdg.getRuleDefinitionMap();
        inner = (HashMap) ruledef.get(definitionname);
        results = (ArrayList) inner.get("columnalias");
        return results;
    }

    /**
     * Backticks in the name become spaces before the lookup, e.g. "Sales`Order" looks up "Sales
     * Order". The table name comes from the "TabelName" entry, and an unknown name throws
     * NullPointerException.
     */
    public String getTableName(String definitionname) {
        String tablename = null;
        HashMap hash = new HashMap();
        definitionname = definitionname.replaceAll("`", " ");
        if (rdg == null) {
            rdg = new RuleDataGenerator();
        }
        ruledef = rdg.getRuleDefinitionMap();
        hash = (HashMap) ruledef.get(definitionname);
        tablename = (String) hash.get("TabelName");
        return tablename;
    }

    /**
     * Maps a column alias of a definition to its column name through the parallel "columnalias"
     * and "columnname" lists. Example: aliases [Amount, Due Date] and names [AMT, DUE_DT], with
     * alias "Due`Date", give "DUE_DT". Matching ignores case, and an alias with no match returns
     * null.
     */
    public String getColumnName(String definitionname, String columnalias) {

        HashMap hash = new HashMap();
        String columnname = null;
        if (rdg == null) {
            rdg = new RuleDataGenerator();
        }
        ruledef = rdg.getRuleDefinitionMap();
        definitionname = definitionname.replaceAll("`", " ");
        // An unknown definition name leaves hash null, so the next line throws
        // NullPointerException.
        hash = (HashMap) ruledef.get(definitionname);
        List colalias = (List) hash.get("columnalias");
        for (int h = 0; h < colalias.size(); h++) {
            columnalias = columnalias.replaceAll("`", " ");
            // The index of the matching alias selects the column name at the same index, so both
            // lists must stay aligned.
            if (colalias.get(h).toString().equalsIgnoreCase(columnalias)) {
                List colname = (List) hash.get("columnname");
                columnname = (String) colname.get(h);
                break;
            }

        }
        return columnname;
    }

    public List getObjectList() {
        return ObjectList;
    }

    public void setObjectList(List objectList) {
        ObjectList = objectList;
    }

    /**
     * Delegates to getProperty, so it returns the definition names in the same unspecified order.
     */
    public List populateObjectCombo() { // adds list based on object
        List Results = new ArrayList();//Stores Objects Names
        Results = this.getProperty();
        return Results;
    }

    /**
     * Delegates to getsubProperty; the declared SQLException is never raised on this path.
     */
    public List populatePropertyCombo(String obj) throws SQLException {
        List Results = new ArrayList(); //Stores Property names
        Results = this.getsubProperty(obj);
        return Results;
    }

    public List getResultList() {
        return ResultList;
    }

    public void setResultList(List resultList) {
        ResultList = resultList;
    }

    /**
     * Always returns an empty list.
     */
    public List populateMainCombo() {
        List Results = new ArrayList();
        Connection db2Conn = null;
        Statement st = null;
        ResultSet resultSet = null;

        return Results;
    }

    /**
     * Rewrites "value#Unit" as a call to "to" plus the unit, e.g. "5#Days" becomes "toDays('5')".
     * Only the first two '#'-separated tokens are used.
     */
    public String changeSystemObjectFormat(String sysobj) {

        StringTokenizer tok = new StringTokenizer(sysobj, "#");
        // Text without '#' has only one token, so this second nextToken throws
        // NoSuchElementException.
        String token1 = tok.nextToken();
        String token2 = tok.nextToken();
        sysobj = "to" + token2 + "('" + token1 + "')";
        System.err.println("The Formatted is sysobj:" + sysobj);


        return sysobj;
    }

    // Looks up the alias of the given table among the segments of a rule.
    public String getTableAliasName(String ruleid, String tname) {
        if (rdg == null) {
            rdg = new RuleDataGenerator();
        }
        ruledef = rdg.getRuleDefinitionMap();
        String tablealiasname = null;
        ResultSet rs = null;
        Statement stm = null;
        // This local con shadows the field, so this lookup does not disturb the shared connection
        // of a caller such as queryUpdate.
        Connection con = null;
        try {
            con = ds.getConnection();
            stm = con.createStatement();
            // A non-numeric ruleid throws NumberFormatException, which the generic catch logs
            // before null is returned.
            int rule_id = Integer.parseInt(ruleid);
            String strSQL = "SELECT RULE_OPERAND1,ALIAS FROM RULE_SEGMENTS WHERE RULE_ID=" + rule_id;

            rs = stm.executeQuery(strSQL);
            while (rs.next()) {
                String operand = rs.getString(1);
                String alias = rs.getString(2);
                // Expects operands of the form toValue('table','column'). For
                // "toValue('ORD','AMT')", '(' is at 7 and ')' at 19, so substring(7, 18) gives
                // "('ORD','AMT". The split gives "('ORD'", and substring(2, 5) of that gives
                // "ORD".
                String operand_temp = operand.substring(operand.indexOf("("), operand.indexOf(")") - 1);
                String operand_split[] = operand_temp.split(",");
                String tablename = operand_split[0].substring(2, operand_split[0].length() - 1);
                if (tablename.equals(tname)) {
                    // When several segments use the table, the alias of the last one read wins; no
                    // match leaves null.
                    tablealiasname = alias;
                }

            }


        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException(e);
        } catch (Exception ne) {
            bpmsLogger.logException(ne, Level.SEVERE);
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stm != null) {
                    stm.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
            }
        }
        return tablealiasname;
    }

    /**
     * Reverse of getColumnName: finds columnname case-insensitively in the "columnname" list and
     * returns the alias at the same index, or null when absent. An unknown definition throws
     * NullPointerException.
     */
    public String getColumnAliasName(String definitionname, String columnname) {
        if (rdg == null) {
            rdg = new RuleDataGenerator();
        }
        ruledef = rdg.getRuleDefinitionMap();
        String columnaliasname = null;
        HashMap hash = new HashMap();
        definitionname = definitionname.replaceAll("`", " ");
        hash = (HashMap) ruledef.get(definitionname);
        List colalias = (List) hash.get("columnname");
        for (int h = 0; h < colalias.size(); h++) {
            if (colalias.get(h).toString().equalsIgnoreCase(columnname)) {
                List colname = (List) hash.get("columnalias");
                columnaliasname = (String) colname.get(h);
                break;
            }

        }
        return columnaliasname;


    }

    //used to insert data in rule metadata and rule segment table
    public String insert(String rule, String rule_desc, String Priority, String Comments, List data) {

        // Saves a new rule if its name is free. It writes a RULE_METADATA row with id
        // MAX(RULE_ID)+1 and one RULE_SEGMENTS row per ListSegment, converting each side into
        // expression text. Returns a status message rather than throwing.
        String result = "";

        // rule name
        String tempRuleName = null;
        String rulename = rule;
        String ruledesc = rule_desc;
        String priority = Priority;
        String comments = Comments;
        String strtableName = null;
        String columnalias = null;
        String strcolName = null;
        String lhsexp = null; // lhs=>leftexpression
        String rhsexp = null; // rhs=>rightexpression
        String cond = null; // condition==>"and" or "or".
        String aggregation = null;
        String temp = null;
        String strName[] = null;
        int noOfEND = 0;
        int cnt = 0;
        String adviceId = null;

        Statement stmt = null;
        PreparedStatement ps = null;
        ResultSet resultSet = null;

        String obj = null;
        String pro = null;
        Statement st5 = null;
        ResultSet resultSet2 = null;
        Statement st3 = null;
        ResultSet resultSet3 = null;
        Statement st4 = null;
        ResultSet resultSet4 = null;

        Statement op = null;

        Date date = new Date();


        int ruleid = 1;

        try {

            // Each step borrows its own connection from ds into con and closes it, so the name
            // check, the id lookup, the metadata insert and every segment run separately.
            con = ds.getConnection();
            // check the rule name in the database; if it exists
            // return "Rule Name Already Exists".
            String querytemp = "SELECT RULE_NAME FROM RULE_METADATA Where rule_name=?";
            PreparedStatement nameStmt = con.prepareStatement(querytemp);
            nameStmt.setString(1, rulename);
            stmt = nameStmt;

            resultSet = nameStmt.executeQuery();
            while (resultSet.next()) {

                tempRuleName = resultSet.getString(1);

            }

            resultSet.close();
            stmt.close();
            con.close();
            if (tempRuleName == null) // if not exists then store in db with the next rule_id
            {

                con = ds.getConnection();
                stmt = con.createStatement();
                // An empty table gives NULL for MAX+1, getInt reads it as 0, and ruleid becomes 1
                // below; with a highest id of 7 the new id is 8.
                String query = "SELECT MAX(RULE_ID)+1 as NewRuleid FROM RULE_METADATA";

                resultSet = stmt.executeQuery(query);
                while (resultSet.next()) {
                    ruleid = resultSet.getInt(1);
                }

                resultSet.close();
                stmt.close();
                con.close();
                if (ruleid == 0) {
                    ruleid = 1;
                }

                con = ds.getConnection();

                // Positional metadata values: id, name, type "1", description, "A_ID1", the
                // created_date and expiry_date fields, "1", "1", the parsed priority, comments,
                // and 0. A non-numeric priority throws NumberFormatException, which ends in the
                // failure message.
                String strSql = "INSERT INTO RULE_METADATA VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";

                ps = con.prepareStatement(strSql);

                ps.setInt(1, ruleid);
                ps.setString(2, rulename);
                ps.setString(3, "1"); // typeId
                ps.setString(4, ruledesc);
                ps.setString(5, "A_ID1");
                ps.setString(6, created_date);
                ps.setString(7, expiry_date);
                ps.setString(8, "1");
                ps.setString(9, "1");
                ps.setInt(10, Integer.parseInt(priority));
                ps.setString(11, comments);
                ps.setInt(12, 0);

                ps.executeUpdate();
                ps.close();

                // data must hold ListSegment objects; any other type fails the cast below and also
                // ends in the failure message.
                for (int i = 0; i < data.size(); i++) {

                    ListSegment segment = (ListSegment) data.get(i);
                    // strName[0] is the raw object part before the first '~', or the whole text
                    // when there is none. It is stored as the segment's seventh column.
                    strName = segment.getSubAccount().split("~");
                    LHS = segment.getSubAccount();
                    // Backticks stand for spaces in names and are turned back into spaces before
                    // parsing.
                    if (LHS.indexOf("`") > -1) {
                        LHS = LHS.replaceAll("`", " ");
                    }
                    // Only text containing '~' or '|' is rewritten; any other value, such as a
                    // plain number, is stored unchanged.
                    if (LHS.indexOf("~") > -1 || LHS.indexOf("|") > -1) {
                        // An arithmetic expression arrives as '|'-separated tokens, e.g.
                        // "Order~Amount|+|5#Days" gives the tokens Order~Amount, + and 5#Days.
                        if (LHS.indexOf("+") > -1 || LHS.indexOf("-") > -1 || LHS.indexOf("*") > -1 || LHS.indexOf("/") > -1) {
                            StringTokenizer to = new StringTokenizer(LHS, "|");
                            int size = to.countTokens();
                            String tokens[] = new String[size];
                            int t = 0;
                            while (to.hasMoreTokens()) {
                                tokens[t++] = to.nextToken();
                            }
                            for (int seg = 0; seg < tokens.length; seg++) {
                                if (!(tokens[seg].equalsIgnoreCase("+") || tokens[seg].equalsIgnoreCase("-") || tokens[seg].equalsIgnoreCase("*") || tokens[seg].equalsIgnoreCase("/"))) {
                                    // Tokens that name a unit go through changeSystemObjectFormat
                                    // first, so "5#Days" becomes "toDays('5')".
                                    if (tokens[seg].indexOf("Days") > -1 || tokens[seg].indexOf("Weeks") > -1 || tokens[seg].indexOf("Months") > -1 || tokens[seg].indexOf("Quarters") > -1 || tokens[seg].indexOf("Years") > -1) {

                                        tokens[seg] = this.changeSystemObjectFormat(tokens[seg]);
                                    }
                                    // An "object~property" token is resolved through the rule
                                    // definition map to toValue('table','column').
                                    if (tokens[seg].indexOf("~") > -1) {
                                        String oname = null;
                                        String pname = null;
                                        StringTokenizer token = new StringTokenizer(tokens[seg], "~");
                                        obj = token.nextToken();
                                        if (obj.indexOf("`") > -1) {
                                            obj = obj.replaceAll("`", " ");
                                        }
                                        System.err.println("if Obj Token is =" + obj);
                                        pro = token.nextToken();
                                        if (pro.indexOf("`") > -1) {
                                            pro = pro.replaceAll("`", " ");
                                        }
                                        System.err.println("if Pro Token is" + pro);
                                        oname = this.getTableName(obj);
                                        pname = this.getColumnName(obj, pro);
                                        tokens[seg] = "toValue('" + oname + "','" + pname + "')";
                                    }
                                }
                            }
                            String str = "";
                            // Tokens are joined without separators. The example above becomes
                            // "toValue('ORD','AMT')+toDays('5')" when Order maps to table ORD and
                            // Amount to column AMT.
                            for (int seg = 0; seg < tokens.length; seg++) {
                                System.err.println("if The Tokens are :" + tokens[seg]);
                                str += tokens[seg];
                            }
                            LHS = str;
                            System.err.println("if The Original LHS is :" + LHS);
                        } else {
                            // Without arithmetic, a single "object~property" reference is resolved
                            // the same way; only the first two '~' tokens are read.
                            if (LHS.indexOf("~") > -1) {

                                String oname = null;
                                String pname = null;
                                StringTokenizer token = new StringTokenizer(LHS, "~");
                                obj = token.nextToken();
                                pro = token.nextToken();

                                oname = this.getTableName(obj);
                                pname = this.getColumnName(obj, pro);

                                LHS = "toValue('" + oname + "','" + pname + "')";
                                System.err.println("else  The Original LHS after concadinating is:" + LHS);
                            } else {
                                if (LHS.indexOf("Days") > -1 || LHS.indexOf("Weeks") > -1 || LHS.indexOf("Months") > -1 || LHS.indexOf("Quarters") > -1 || LHS.indexOf("Years") > -1) {
                                    LHS = this.changeSystemObjectFormat(LHS);
                                }
                            }
                        }
                    }

                    // The right side follows the same rules as the left side.
                    RHS = segment.getRHS();
                    if (RHS.indexOf("`") > -1) {
                        RHS = RHS.replaceAll("`", " ");
                    }
                    if (RHS.indexOf("~") > -1 || RHS.indexOf("|") > -1) {
                        if (RHS.indexOf("+") > -1 || RHS.indexOf("-") > -1 || RHS.indexOf("*") > -1 || RHS.indexOf("/") > -1) {
                            StringTokenizer to = new StringTokenizer(RHS, "|");
                            int size = to.countTokens();
                            String tokens[] = new String[size];
                            int t = 0;
                            while (to.hasMoreTokens()) {
                                tokens[t++] = to.nextToken();
                            }
                            for (int seg = 0; seg < tokens.length; seg++) {
                                if (!(tokens[seg].equalsIgnoreCase("+") || tokens[seg].equalsIgnoreCase("-") || tokens[seg].equalsIgnoreCase("*") || tokens[seg].equalsIgnoreCase("/"))) {
                                    if (tokens[seg].indexOf("Days") > -1 || tokens[seg].indexOf("Weeks") > -1 || tokens[seg].indexOf("Months") > -1 || tokens[seg].indexOf("Quarters") > -1 || tokens[seg].indexOf("Years") > -1) {

                                        tokens[seg] = this.changeSystemObjectFormat(tokens[seg]);
                                    }
                                    if (tokens[seg].indexOf("~") > -1) {
                                        String oname = null;
                                        String pname = null;
                                        StringTokenizer token = new StringTokenizer(tokens[seg], "~");
                                        obj = token.nextToken();
                                        if (obj.indexOf("`") > -1) {
                                            obj = obj.replaceAll("`", " ");
                                        }
                                        System.err.println("if Obj Token is =" + obj);
                                        pro = token.nextToken();
                                        if (pro.indexOf("`") > -1) {
                                            pro = pro.replaceAll("`", " ");
                                        }
                                        System.err.println("if Pro Token is" + pro);
                                        oname = this.getTableName(obj);
                                        pname = this.getColumnName(obj, pro);


                                        tokens[seg] = "toValue('" + oname + "','" + pname + "')";
                                    }
                                }
                            }
                            String str = "";
                            for (int seg = 0; seg < tokens.length; seg++) {
                                System.err.println("The Tokens are :" + tokens[seg]);
                                str += tokens[seg];
                            }
                            RHS = str;
                            System.err.println("The Original RHS is :" + RHS);
                        } else {
                            if (RHS.indexOf("~") > -1) {

                                String oname = null;
                                String pname = null;
                                StringTokenizer token = new StringTokenizer(RHS, "~");
                                obj = token.nextToken();
                                System.err.println("Obj Token is" + obj);
                                pro = token.nextToken();
                                System.err.println("Pro Token is" + pro);
                                System.err.println("if Pro Token is" + pro);

                                oname = this.getTableName(obj);
                                pname = this.getColumnName(obj, pro);
                                RHS = "toValue('" + oname + "','" + pname + "')";
                                System.err.println("The Original RHS is :" + RHS);
                            } else {
                                if (RHS.indexOf("Days") > -1 || RHS.indexOf("Weeks") > -1 || RHS.indexOf("Months") > -1 || RHS.indexOf("Quarters") > -1 || RHS.indexOf("Years") > -1) {
                                    RHS = this.changeSystemObjectFormat(RHS);
                                }
                            }
                        }
                    }

                    condition = segment.getCondition();
                    operator = segment.getAggregation(); //operator is stored in aggregation field.

                    System.err.println("...........the getSubAccount value is" + segment.getSubAccount());
                    System.err.println("...........the getAggregation value is" + segment.getAggregation());
                    System.err.println("...........the getRHS value is" + segment.getRHS());
                    System.err.println("...........the getCondition value is" + segment.getCondition());

                    // Operator names become symbols: isGreaterThan '>', isLessThan '<',
                    // isGreaterThanOrEqualTo '>=', isLessThanOrEqualTo '<=', isNotEqualTo '!=',
                    // isEqualTo '=='. Any other text passes through unchanged and is looked up as
                    // is.
                    if ((operator.trim()).equalsIgnoreCase("isGreaterThan")) {
                        operator = ">";
                    }

                    if (operator.trim().equalsIgnoreCase("isLessThan")) {
                        operator = "<";
                    }

                    if (operator.trim().equalsIgnoreCase("isGreaterThanOrEqualTo")) {
                        operator = ">=";
                    }

                    if (operator.trim().equalsIgnoreCase("isLessThanOrEqualTo")) {
                        operator = "<=";
                    }

                    if (operator.trim().equalsIgnoreCase("isNotEqualTo")) {
                        operator = "!=";
                    }

                    if (operator.trim().equalsIgnoreCase("isEqualTo")) {
                        operator = "==";
                    }

                    // The connection still held from the metadata insert or the previous segment
                    // is closed before a fresh one is borrowed for the operator lookup.
                    con.close();
                    con = ds.getConnection();

                    String opquery = "SELECT OPERATOR_ID FROM OPERATOR_MSTR WHERE OPERTATOR_DESC=?";
                    PreparedStatement opStmt = con.prepareStatement(opquery);
                    opStmt.setString(1, operator);
                    stmt = opStmt;
                    ResultSet rt = opStmt.executeQuery();
                    // If OPERATOR_MSTR has no row for the symbol, newop keeps the id from the
                    // previous segment or call.
                    while (rt.next()) {
                        newop = rt.getInt(1);
                    }

                    stmt.close();
                    con.close();

                    con = ds.getConnection();
                    ps = con.prepareStatement("INSERT INTO RULE_SEGMENTS VALUES(?,?,?,?,?,?,?)");

                    ps.setInt(1, ruleid);
                    // segment_id supplies the segment id and rises after each segment;
                    // getRulesCollection relies on this order.
                    ps.setInt(2, segment_id);
                    ps.setString(3, LHS);
                    ps.setString(4, RHS);
                    ps.setString(5, condition);
                    ps.setInt(6, newop);
                    temp = strName[0];
                    ps.setString(7, temp);

                    segment_id++;
                    ps.executeUpdate();
                    ps.close();
                    con.close();
                }
                // The message carries the id that was used, e.g. 8 for the example above.
                result = "Rule Saved Sucessfully.... with Ruleid = " + ruleid;
            } else {
                return "Rule Name Already Exists";
            }

        } catch (Exception sqle) {
            // Any failure is printed and turned into a failure message. Rows already written, such
            // as the metadata row, are not removed here.
            sqle.printStackTrace();
            result = "Rule Saved Failed....";
        }
        return result;

    }

    // used to generate query update for modify operation.
    public void queryUpdate(String rulen, String rule, String ruleDescription, String priority, String Comments, List data) {
        // rule name
        String rulename = rulen;
        String comments = Comments;
        String branchId = null;
        String ruleAuthorId = null;
        String active = null;

        String obj = null;
        String pro = null;

        PreparedStatement ps1 = null;
        PreparedStatement st1 = null;
        Statement stmt = null;
        ResultSet resultSet = null;

        PreparedStatement st = null;
        Statement stmt1 = null;
        ResultSet resultSet2 = null;
        Statement st4 = null;
        Statement st3 = null;
        ResultSet resultSet3 = null;
        Statement op = null;
        PreparedStatement ps = null;
        Statement st5 = null;

        Date date = new Date();

        try {
            // Replaces the rule with id rule. It reads the rule's metadata, deletes its segments
            // and metadata, reinserts the metadata under the same id with the new name,
            // description and priority, then rewrites every segment much like insert. Failures are
            // printed and rethrown as BPMSRuntimeException.
            con = ds.getConnection();

            String ruleid = rule;
            String adviceId = null;

            // created_date and expiry_date are kept in fields and reused by the metadata insert
            // below and by later insert calls on this instance.
            String query = "SELECT BRANCH_ID,RULE_AUTHORID,CREATED_DATE,EXPIRY_DATE,ACTIVE,ASSOC_PRODUCTS FROM RULE_METADATA WHERE RULE_ID=?";
            PreparedStatement metadataStmt = con.prepareStatement(query);
            metadataStmt.setString(1, ruleid);
            stmt = metadataStmt;

            resultSet = metadataStmt.executeQuery();
            while (resultSet.next()) {
                branchId = resultSet.getString("BRANCH_ID");
                ruleAuthorId = resultSet.getString("RULE_AUTHORID");
                created_date = resultSet.getString("CREATED_DATE");
                expiry_date = resultSet.getString("EXPIRY_DATE");
                active = resultSet.getString("ACTIVE");
                adviceId = resultSet.getString("ASSOC_PRODUCTS");
            }
            System.err.println("comments#########333" + comments);

            String mainquery = "DELETE FROM RULE_METADATA WHERE RULE_ID=?";

            String subquery = "DELETE FROM RULE_SEGMENTS WHERE RULE_ID=?";
            System.err.println("query" + subquery);

            // Segments are deleted before the metadata row, and the metadata is then reinserted
            // under the same id, so the rule keeps its id.
            ps1 = con.prepareStatement(subquery);
            ps1.setString(1, ruleid);
            ps1.executeUpdate();

            st1 = con.prepareStatement(mainquery);
            st1.setString(1, ruleid);
            st1.executeUpdate();

            st = con.prepareStatement("INSERT INTO RULE_METADATA VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");

            st.setString(1, ruleid); // ruleId
            st.setString(2, rulename);
            st.setString(3, "1"); // typeId
            st.setString(4, ruleDescription);
            st.setString(5, "A_ID1");
            st.setString(6, created_date);
            st.setString(7, expiry_date);
            st.setString(8, "1");
            st.setString(9, "1");
            st.setInt(10, Integer.parseInt(priority));
            // COMMENTS, column 11, is written as an empty string.
            st.setString(11, "");
            st.setInt(12, 0);

            st.executeUpdate();

            // The metadata work ends with this close; the segments are written on a fresh
            // connection.
            con.close();

            System.out.println("********* Rule Updated.......");
            System.out.println("********* Connection Closed..going to open new one......");

            con = ds.getConnection();

            System.err.println("data.size() : " + data.size());
            for (int i = 0; i < data.size(); i++) {

                ListSegment segment = (ListSegment) data.get(i);

                LHS = segment.getSubAccount(); //Property
                    if (LHS.indexOf("`") > -1) {
                    	System.err.println("Empty space in property");
                    	LHS = LHS.replaceAll("`"," ");
                    	System.err.println("Empty space replaced in property"+LHS);
                    }
                if (LHS.indexOf("~") > -1 || LHS.indexOf("|") > -1) {
                    if (LHS.indexOf("+") > -1 || LHS.indexOf("-") > -1 || LHS.indexOf("*") > -1 || LHS.indexOf("/") > -1) {
                        StringTokenizer to = new StringTokenizer(LHS, "|");
                        int size = to.countTokens();
                        String tokens[] = new String[size];
                        int t = 0;
                        while (to.hasMoreTokens()) {
                            tokens[t++] = to.nextToken();
                        }
                        for (int seg = 0; seg < tokens.length; seg++) {
                            if (!(tokens[seg].equalsIgnoreCase("+") || tokens[seg].equalsIgnoreCase("-") || tokens[seg].equalsIgnoreCase("*") || tokens[seg].equalsIgnoreCase("/"))) {
                                if (tokens[seg].indexOf("Days") > -1 || tokens[seg].indexOf("Weeks") > -1 || tokens[seg].indexOf("Months") > -1 || tokens[seg].indexOf("Quarters") > -1 || tokens[seg].indexOf("Years") > -1) {
                                    tokens[seg] = this.changeSystemObjectFormat(tokens[seg]);
                                }
                                if (tokens[seg].indexOf("~") > -1) {
                                    String oname = null;
                                    String pname = null;
                                    StringTokenizer token = new StringTokenizer(tokens[seg], "~");
                                    obj = token.nextToken();
                                    if (obj.indexOf("`") > -1) {
                                    	System.err.println("Empty space in property");
                                    	obj = obj.replaceAll("`"," ");
                                    	System.err.println("Empty space replaced in property"+obj);
                                    }
                                    System.err.println("Obj Token is" + obj);
                                    pro = token.nextToken();
                                    if (pro.indexOf("`") > -1) {
                                    	System.err.println("Empty space in property");
                                    	pro = pro.replaceAll("`"," ");
                                    	System.err.println("Empty space replaced in property"+pro);
                                    }
                                    System.err.println("Pro Token is" + pro);
                                    stmt1 = con.createStatement();
                                    // In the arithmetic left side, the object is resolved to a
                                    // table alias taken from the rule's stored segments, and that
                                    // alias serves as the definition name for the column lookup.
                                    oname = this.getTableAliasName(ruleid, obj);
                                    pname = this.getColumnName(oname, pro);
                                    tokens[seg] = "toValue('" + oname + "','" + pname + "')";
                                }
                            }

                        }
                        String str = "";
                        for (int seg = 0; seg < tokens.length; seg++) {
                            System.err.println("The Tokens are :" + tokens[seg]);
                            str += tokens[seg];
                        }
                        LHS = str;
                        System.err.println("The Original LHS is :" + LHS);

                    } else {

                        if (LHS.indexOf("~") > -1) {
                            String oname = null;
                            String pname = null;
                            StringTokenizer token = new StringTokenizer(LHS, "~");
                            obj = token.nextToken();
                            System.err.println("Obj Token is" + obj);
                            pro = token.nextToken();
                            System.err.println("Pro Token is" + pro);

                            // The non-arithmetic left side resolves through the rule definition
                            // map, as insert does.
                            oname = this.getTableName(obj);
                            pname = this.getColumnName(obj, pro);

                            LHS = "toValue('" + oname + "','" + pname + "')";
                            System.err.println("The Original LHS after concadinating is:" + LHS);
                        } else {
                            if (LHS.indexOf("Days") > -1 || LHS.indexOf("Weeks") > -1 || LHS.indexOf("Months") > -1 || LHS.indexOf("Quarters") > -1 || LHS.indexOf("Years") > -1) {
                                LHS = this.changeSystemObjectFormat(LHS);
                            }
                        }
                    }
                }
                RHS = segment.getRHS();
                if (RHS.indexOf("`") > -1) {
                	System.err.println("Empty space in property");
                	RHS = RHS.replaceAll("`"," ");
                	System.err.println("Empty space replaced in property"+RHS);
                }
                if (RHS.indexOf("~") > -1 || RHS.indexOf("|") > -1) {
                    if (RHS.indexOf("+") > -1 || RHS.indexOf("-") > -1 || RHS.indexOf("*") > -1 || RHS.indexOf("/") > -1) {
                        StringTokenizer to = new StringTokenizer(RHS, "|");
                        int size = to.countTokens();
                        String tokens[] = new String[size];
                        int t = 0;
                        while (to.hasMoreTokens()) {
                            tokens[t++] = to.nextToken();
                        }
                        for (int seg = 0; seg < tokens.length; seg++) {
                            if (!(tokens[seg].equalsIgnoreCase("+") || tokens[seg].equalsIgnoreCase("-") || tokens[seg].equalsIgnoreCase("*") || tokens[seg].equalsIgnoreCase("/"))) {
                                if (tokens[seg].indexOf("Days") > -1 || tokens[seg].indexOf("Weeks") > -1 || tokens[seg].indexOf("Months") > -1 || tokens[seg].indexOf("Quarters") > -1 || tokens[seg].indexOf("Years") > -1) {
                                    tokens[seg] = this.changeSystemObjectFormat(tokens[seg]);
                                }
                                if (tokens[seg].indexOf("~") > -1) {
                                    String oname = null;
                                    String pname = null;
                                    StringTokenizer token = new StringTokenizer(tokens[seg], "~");
                                    obj = token.nextToken();
                                    System.err.println("Obj Token is" + obj);
                                    pro = token.nextToken();
                                    System.err.println("Pro Token is" + pro);
                                    // On the right side, object and property aliases are resolved
                                    // through the ALIAS_OBJECT and ALIAS_PROPERTY tables instead
                                    // of the rule definition map. When no row matches, the name
                                    // stays null and the text "null" appears in the expression.
                                    String myQuery1 = "SELECT OBJECT_NAME FROM ALIAS_OBJECT WHERE ALIAS_OBJECT=?";
                                    PreparedStatement objectStmt = con.prepareStatement(myQuery1);
                                    objectStmt.setString(1, obj);
                                    st5 = objectStmt;
                                    resultSet2 = objectStmt.executeQuery();
                                    while (resultSet2.next()) {
                                        oname = resultSet2.getString("OBJECT_NAME");
                                    }

                                    String myQuery3 = "SELECT PROPERTY_NAME FROM ALIAS_PROPERTY WHERE ALIAS_PROPERTY=?";
                                    PreparedStatement propertyStmt = con.prepareStatement(myQuery3);
                                    propertyStmt.setString(1, pro);
                                    st3 = propertyStmt;
                                    resultSet3 = propertyStmt.executeQuery();
                                    while (resultSet3.next()) {
                                        pname = resultSet3.getString("PROPERTY_NAME");
                                    }


                                    tokens[seg] = "toValue('" + oname + "','" + pname + "')";
                                }
                            }

                        }
                        String str = "";
                        for (int seg = 0; seg < tokens.length; seg++) {
                            System.err.println("The Tokens are :" + tokens[seg]);
                            str += tokens[seg];
                        }
                        RHS = str;
                        System.err.println("The Original RHS is :" + RHS);
                    } else {
                        if (RHS.indexOf("~") > -1) {

                            String oname = null;
                            String pname = null;
                            StringTokenizer token = new StringTokenizer(RHS, "~");
                            obj = token.nextToken();
                            System.err.println("Obj Token is" + obj);
                            pro = token.nextToken();
                            System.err.println("Pro Token is" + pro);
                            // The single-reference right side uses the same two alias tables.
                            String myQuery1 = "SELECT OBJECT_NAME FROM ALIAS_OBJECT WHERE ALIAS_OBJECT=?";
                            PreparedStatement objectStmt = con.prepareStatement(myQuery1);
                            objectStmt.setString(1, obj);
                            st4 = objectStmt;
                            resultSet2 = objectStmt.executeQuery();
                            while (resultSet2.next()) {
                                oname = resultSet2.getString("OBJECT_NAME");
                            }

                            String myQuery3 = "SELECT PROPERTY_NAME FROM ALIAS_PROPERTY WHERE ALIAS_PROPERTY=?";
                            PreparedStatement propertyStmt = con.prepareStatement(myQuery3);
                            propertyStmt.setString(1, pro);
                            st3 = propertyStmt;
                            resultSet3 = propertyStmt.executeQuery();
                            while (resultSet3.next()) {
                                pname = resultSet3.getString("PROPERTY_NAME");
                            }
                            RHS = "toValue('" + oname + "','" + pname + "')";
                            System.err.println("The Original RHS is :" + RHS);
                        } else {
                            if (RHS.indexOf("Days") > -1 || RHS.indexOf("Weeks") > -1 || RHS.indexOf("Months") > -1 || RHS.indexOf("Quarters") > -1 || RHS.indexOf("Years") > -1) {
                                RHS = this.changeSystemObjectFormat(RHS);
                            }
                        }
                    }
                }

                condition = segment.getCondition();
                operator = segment.getAggregation(); // operator is stored in
                // aggregation field.

                System.err.println("...........the getSubAccount value is" + segment.getSubAccount());
                System.err.println("...........the getAggregation value is" + segment.getAggregation());
                System.err.println("...........the getRHS value is" + segment.getRHS());
                System.err.println("...........the getCondition value is" + segment.getCondition());

                if ((operator.trim()).equalsIgnoreCase("isGreaterThan")) {
                    operator = ">";
                }

                if (operator.trim().equalsIgnoreCase("isLessThan")) {
                    operator = "<";
                }

                if (operator.trim().equalsIgnoreCase("isGreaterThanOrEqualTo")) {
                    operator = ">=";
                }

                if (operator.trim().equalsIgnoreCase("isLessThanOrEqualTo")) {
                    operator = "<=";
                }

                if (operator.trim().equalsIgnoreCase("isNotEqualTo")) {
                    operator = "!=";
                }

                if (operator.trim().equalsIgnoreCase("isEqualTo")) {
                    operator = "==";
                }

                // The operator lookup reuses the segment connection; as in insert, newop keeps its
                // previous value when no row matches.
                String opquery = "SELECT OPERATOR_ID FROM OPERATOR_MSTR WHERE OPERTATOR_DESC=?";
                PreparedStatement opStmt = con.prepareStatement(opquery);
                opStmt.setString(1, operator);
                op = opStmt;

                ResultSet rt = opStmt.executeQuery();
                while (rt.next()) {
                    newop = rt.getInt(1);
                }

                ps = con.prepareStatement("INSERT INTO RULE_SEGMENTS VALUES(?,?,?,?,?,?,?)");

                // ruleid is bound as text here, where insert binds an int.
                ps.setString(1, ruleid); // ruleId
                ps.setInt(2, segment_id);
                ps.setString(3, LHS);
                ps.setString(4, RHS);
                ps.setString(5, condition);
                ps.setInt(6, newop);
                // Column 7 receives obj, the object name most recently parsed in this call. It is
                // null when no '~' reference has been seen yet.
                ps.setString(7, obj);

                segment_id++;

                ps.executeUpdate();
                ps.close();

            }
            con.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println("SQLException Occured........");
            throw new BPMSRuntimeException(sqle);
        }
        System.out.println("success........     in updation");
    }

    // used to delete the RULES based on Rule Id from database.
    public void deleteRule(String ruleId) {

        // Deletes the rule's segments and then its metadata row, each on its own connection.
        // Errors are printed and swallowed, so callers get no signal that the delete failed.
        System.err.println("Deleting Rule No:" + ruleId);

        PreparedStatement ps1 = null;
        PreparedStatement st1 = null;
        PreparedStatement st2 = null;
        try {
            String mainquery = "DELETE FROM RULE_METADATA WHERE RULE_ID=?";

            String subquery = "DELETE FROM RULE_SEGMENTS WHERE RULE_ID=?";
            System.err.println("query" + subquery);
            con = ds.getConnection();
            ps1 = con.prepareStatement(subquery);
            ps1.setString(1, ruleId);
            ps1.executeUpdate();
            ps1.close();
            con.close();
            // getConnection also stores the connection in con.
            con = this.getConnection();
            st2 = con.prepareStatement(mainquery);
            st2.setString(1, ruleId);
            st2.executeUpdate();
            st2.close();
            con.close();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
            System.out.println("SQLException Occured........");

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println("Exception Occured........");
        }

    }

    public String getICMMessageNo() {

        // Returns the next ICM_MSG_NUM sequence value as 16-digit text padded with leading zeros,
        // e.g. 42 becomes "0000000000000042". Each call consumes a sequence value. The
        // empty-string default is returned only if no row comes back.
        String icmMessageNo = "";
        try {
            String query = "SELECT LPAD(ICM_MSG_NUM.NEXTVAL, 16, '0') EIB_MSG_NUM FROM DUAL";

            // Establish the Connection
            this.getDBConnection();

            stmt = con.createStatement();

            bpmsLogger.logInfo("Query Is ::: " + query);

            ResultSet rs = stmt.executeQuery(query);
            while (rs.next()) {
                // Read the next message number
                icmMessageNo = rs.getString("EIB_MSG_NUM");
            }

            stmt.close();

            return icmMessageNo;
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            // SQL failures here are wrapped in BPMSSQLException rather than BPMSRuntimeException.
            throw new BPMSSQLException("Exception in WFProcessorDAOIMPL ::: getICMMessageNo()  method ::::: ", e);
        } finally {
            try {
                con.close();
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }

    }
}
