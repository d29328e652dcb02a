/*
 * Records and reports execution timing for JSPs, workflows, nodes and actions in a DB2 database
 * reached through a DataSource found by JNDI. It also keeps master tables that register JSP paths
 * and workflow files and link JSPs to workflows. Each database method opens a connection with
 * getDBConnection into the shared con field, runs its SQL and closes con in a finally block, so
 * all methods share the con, stmt and rs fields and one call's values are replaced by the next.
 * The sync methods insertWorkflowMaster and insertJSPMaster reconcile the master tables against
 * incoming maps by calling the row-level select, insert, update and delete methods in turn, and
 * each of those opens and closes its own connection. The report methods getHistory and
 * getWorkflowHistory walk the history tables level by level into maps keyed "parentId seq", and
 * display reads such a map back.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.engine.bo.WFProcessorBO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Implements TimerLogDAO with DB2 SQL such as CURRENT TIMESTAMP, TIMESTAMP(CAST(? AS VARCHAR(32)))
 * and CHAR(..., ISO), so the statements expect a DB2 database behind the DataSource.
 */
public class TimerLogDAOImpl_DB2 implements TimerLogDAO {

    /**
     * Receives each caught SQLException before it is rethrown as BPMSRuntimeException, and also
     * the text of the insert statements and of their parameter values.
     */
    private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.engine.dao.TimerLogDAOImpl_DB2");
    /**
     * JNDI name of the DataSource, read from the "portalserver" property in the constructor and
     * used only for that lookup.
     */
    private String dbName = "";
    /**
     * Connection of the call in progress; getDBConnection replaces it and the database methods
     * close it in their finally blocks, so a method must call getDBConnection before using it even
     * right after another method returned.
     */
    private Connection con;
    /**
     * Set only in the constructor; getDBConnection takes a new connection from it on each call.
     */
    private DataSource ds;
    /**
     * Statement shared by several methods; it holds whatever the most recent assigning call put
     * there, and prepared statements are stored in it too so the same finally block can close
     * them.
     */
    private Statement stmt;
    /**
     * Result set shared by several methods in the same way as stmt; getHistory's outer JSP loop
     * also reads from it while its inner queries use local result sets.
     */
    private ResultSet rs;

    /**
     * Resolves the DataSource once; a failed JNDI lookup is logged and turned into a
     * BPMSRuntimeException, so no instance is created without a lookup result.
     */
    public TimerLogDAOImpl_DB2() {
        try {
            dbName = ResourcePropertyManager.get("portalserver");
            InitialContext ic = new InitialContext();
            ds = (DataSource) ic.lookup(dbName);

        } catch (NamingException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Data Sourcename of the BPMS Portal."
                    + "Please refer the Log for the Detailed Exception.");
        }
    }

    /**
     * Opens the Connection to the DataBase and keeps it in con.
     */
    @Override
    public void getDBConnection() {
        // A null ds shows up as the NullPointerException caught below, and both failures surface
        // as the same BPMSRuntimeException, so callers cannot tell a missing DataSource from a
        // refused connection.
        try {
            con = ds.getConnection();
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Database Connection not" + " Established.\n\nRefer the Log to view the "
                    + "Detailed Exception.");
        } catch (NullPointerException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Database Connection not" + " Established.\n\nRefer the Log to view the "
                    + "Detailed Exception.");
        }
    }

    /**
     * Finds the highest instance_id in the given table; the table name is placed directly in the
     * SQL text, so it must name a table that has an instance_id column.
     */
    @Override
    public int getMaxInstanceId(String tableName) {

        String selectQuery = "";
        int instanceid = 0;
        getDBConnection();
        try {

            // COALESCE turns the NULL max of an empty table into 0; with rows holding ids 3, 9 and
            // 4 the query returns 9.
            selectQuery = "select COALESCE(max(instance_id),0) from " + tableName;

            stmt = con.createStatement();
            rs = stmt.executeQuery(selectQuery);
            // The aggregate gives a single row, so the loop assigns instanceid once.
            while (rs.next()) {
                instanceid = rs.getInt(1);
            }

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }
        return instanceid;
    }

    /**
     * Appends one row to jsp_exec_history for a run of the JSP at jsp_path, linking it to the
     * jsp_master id of that path.
     */
    @Override
    public void InsertJSPHistory(int instance_id, String jsp_path, int duration, String error_msg, String date) {

        // A null error message is stored as an empty string rather than SQL NULL.
        if (error_msg == null) {
            error_msg = "";
        }

        try {
            // Backslashes become forward slashes so that the lookup matches paths stored by
            // insertJSPMaster, which normalizes the same way; for example a\b.jsp is looked up as
            // a/b.jsp.
            jsp_path = jsp_path.replace('\\', '/');
            // SelectJspInstanceId returns 0 for an unregistered path, and in that case the history
            // row is written with jsp_instance_id 0.
            int jsp_instance_id = SelectJspInstanceId(jsp_path);
            // The connection is opened only after the lookup because SelectJspInstanceId replaces
            // con and closes it before returning.
            getDBConnection();
            String insertStmt = "INSERT into jsp_exec_history(instance_id,jsp_instance_id,duration,error_msg,curr_date) VALUES("
                    + "?,?,?,?, CURRENT TIMESTAMP)"; // here date is the system timestamp

            // Logs the SQL text with its placeholders, not the bound values.
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt = con.prepareStatement(insertStmt);
            prepStmt.setInt(1, instance_id);
            prepStmt.setInt(2, jsp_instance_id);
            prepStmt.setInt(3, duration);
            prepStmt.setString(4, error_msg);
            prepStmt.executeUpdate();
            // The prepared statement is closed here on success; the finally block below closes
            // only the connection.
            prepStmt.close();
        } catch (SQLException e) {

            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }

    }

    /**
     * Reports whether any workflow_master row has the given wf_instance_id by reading every id and
     * comparing in Java; an empty table gives false and duplicate ids still give true.
     */
    public boolean selectWFInstanceId(int wf_instance_id) {

        int w_id = 0;
        boolean flag = false;
        getDBConnection();
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery("select wf_instance_id from workflow_master");
            while (rs.next()) {
                w_id = rs.getInt(1);
                if (w_id == wf_instance_id) {
                    flag = true;
                }
            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }
        return flag;
    }

    /**
     * Synchronizes workflow_master with hash, whose keys are workflow ids (any object whose text
     * parses as an int) and whose values are Vectors of [path, mode]. Each present id is inserted
     * or updated, and afterwards every stored id not among the keys is deleted, so an empty map
     * clears workflow_master.
     */
    @Override
    public void insertWorkflowMaster(HashMap hash) {
        boolean flag = false;
        Vector vector = new Vector();
        int wf_instance_id = 0;
        String wf_path = null;
        String wf_mode = null;
        String wf_name = null;
        Vector idvec = new Vector();
        Set set1 = hash.entrySet();
        Iterator it1 = set1.iterator();
        while (it1.hasNext()) {

            // Integer.parseInt throws NumberFormatException for a key whose text is not a number,
            // which stops the loop with nothing caught here.
            Map.Entry e = (Map.Entry) it1.next();
            wf_instance_id = Integer.parseInt(e.getKey().toString());
            // The id is recorded before the null-value check, so an entry with a null Vector still
            // protects its stored row from the deletion pass below.
            idvec.add(new Integer(wf_instance_id));
            // The existence check opens and closes its own connection, once per map entry.
            flag = selectWFInstanceId(wf_instance_id);
            vector = (Vector) e.getValue();
            if (vector == null) {
                continue;
            }
            if (vector != null) {
                // Element 0 is the workflow file path and element 1 its mode; a Vector with fewer
                // than two elements throws ArrayIndexOutOfBoundsException.
                wf_path = vector.elementAt(0).toString();
                wf_path = wf_path.replace('\\', '/');
                wf_mode = vector.elementAt(1).toString();
                // The name is the text after the last slash, so C:\wf\Order.xml becomes path
                // C:/wf/Order.xml and name Order.xml; a path with no slash gives lastIndexOf -1,
                // index 0 and the whole path as the name.
                wf_name = wf_path.substring(wf_path.lastIndexOf("/") + 1);
            }
            // New ids are inserted and known ids have name, path and mode overwritten.
            if (!flag) {
                InsertWorkflowMaster(wf_instance_id, wf_name, wf_path, wf_mode);
            } else {

                updateWorkflowMaster(wf_instance_id, wf_name, wf_path, wf_mode);

            }

        }
        // getWorkflowList returns Integers, and idvec holds Integers, so contains compares by
        // Integer value; with stored ids 1, 2 and 5 and map keys 1 and 2, only id 5 is deleted.
        Vector vec = getWorkflowList();
        Vector v4 = new Vector();
        for (int i = 0; i < vec.size(); i++) {

            if (!idvec.contains(vec.elementAt(i))) {
                v4.add(vec.elementAt(i));
            }
        }
        for (int j = 0; j < v4.size(); j++) {

            // Each delete opens and closes its own connection.
            deleteFromWorkflowMaster(Integer.parseInt(v4.elementAt(j).toString()));

        }

    }

    /**
     * Removes the workflow_master row with this id; the id is an int, so the concatenated SQL
     * holds only a number. Rows in jsp_workflow_dtl that point to this id are not touched here.
     */
    public void deleteFromWorkflowMaster(int wf_instance_id) {
        getDBConnection();
        Statement st = null;
        try {

            st = con.createStatement();
            st.executeUpdate("delete from workflow_master where wf_instance_id=" + wf_instance_id);

        } catch (SQLException ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Insertion of datas in the Database. Please refer the Log for the Detailed Exception.");

        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (st != null) {
                    st.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Insertion of datas in the Database. Please refer the Log for the Detailed Exception.");
            }
        }
    }

    /**
     * Overwrites name, path and mode of the workflow with this id; an id with no row updates
     * nothing and raises no error.
     */
    public void updateWorkflowMaster(int wf_instance_id, String wf_name, String wf_path, String wf_mode) {

        getDBConnection();
        PreparedStatement st = null;
        try {
            st = con.prepareStatement("update workflow_master set wf_name=?,wf_path=?,wf_mode=? where wf_instance_id=?");
            st.setString(1, wf_name);
            st.setString(2, wf_path);
            st.setString(3, wf_mode);
            st.setInt(4, wf_instance_id);
            st.executeUpdate();

        } catch (SQLException ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Insertion of datas in the Database. Please refer the Log for the Detailed Exception.");
        } finally {
            try {


                if (st != null) {
                    st.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Insertion of datas in the Database. Please refer the Log for the Detailed Exception.");
            }
        }



    }

    /**
     * Appends one workflow run to workflow_exec_history with curr_date set by the database clock;
     * the report queries later match node_exec_history.wf_instance_id against this row's
     * instance_id.
     */
    @Override
    public void InsertWFHistory(int instance_id, int wf_instance_id, int duration,
            String mode, String status, int loadingTime, String workflow_name, String date) {

        getDBConnection();

        try {
            String insertStmt = "INSERT into workflow_exec_history(instance_id,wf_instance_id,duration,wf_mode,status,curr_date,loadingTime,workflow_name)"
                    + " VALUES(?,?,?,?,?,CURRENT TIMESTAMP,?,?)";
            // Logs the bound values joined without separators, followed by the SQL text.
            bpmsLogger.logInfo("instance_id==" + instance_id + "wf_instance_id==" + wf_instance_id
                    + "duration==" + duration + "mode==" + mode + "status==" + status + "loadingtime==" + loadingTime + "workflow_name==" + workflow_name);
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt = con.prepareStatement(insertStmt);
            // Stored in the shared stmt field so that the finally block below closes it.
            stmt = prepStmt;
            prepStmt.setInt(1, instance_id);
            prepStmt.setInt(2, wf_instance_id);
            prepStmt.setInt(3, duration);
            prepStmt.setString(4, mode);
            prepStmt.setString(5, status);
            prepStmt.setInt(6, loadingTime);
            prepStmt.setString(7, workflow_name);
            prepStmt.executeUpdate();
        } catch (SQLException e) {

            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }

    }

    /**
     * Registers one workflow; a duplicate id fails only if the table has a constraint for it, and
     * that failure is rethrown as BPMSRuntimeException.
     */
    @Override
    public void InsertWorkflowMaster(int wf_instance_id, String wf_name, String wf_path, String wf_mode) {

        PreparedStatement prepStmt = null;
        getDBConnection();
        try {
            String insertStmt = "INSERT into workflow_master(wf_instance_id,wf_name,wf_path,wf_mode) "
                    + "VALUES(?,?,?,?)";
            bpmsLogger.logInfo(insertStmt);
            prepStmt = con.prepareStatement(insertStmt);

            prepStmt.setInt(1, wf_instance_id);
            prepStmt.setString(2, wf_name);
            prepStmt.setString(3, wf_path);
            prepStmt.setString(4, wf_mode);

            prepStmt.executeUpdate();

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                    + " datas in the Database. Please refer the Log for the"
                    + " Detailed Exception.");
        } finally {
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                        + " datas in the Database. Please refer the Log for the"
                        + " Detailed Exception.");
            }
        }

    }

    /**
     * Returns the jsp_master id of the row whose path matches exactly, or 0 when there is none;
     * callers read 0 as not registered, which works because InsertJSPMaster starts ids at 1.
     */
    @Override
    public int SelectJspInstanceId(String jsp_path) {
        PreparedStatement st = null;
        int jsp_instance_id = 0;
        getDBConnection();
        String str = "select jsp_instance_id from jsp_master where jsp_path=?";
        try {
            st = con.prepareStatement(str);
            st.setString(1, jsp_path);
            rs = st.executeQuery();
            // Only the first matching row is read, so if two rows share a path the id of whichever
            // the database returns first is used.
            if (rs.next()) {
                jsp_instance_id = rs.getInt(1);
            } else {
                jsp_instance_id = 0;
            }
        } catch (SQLException ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                    + " JSP Details in the Database. Please refer the Log for the"
                    + " Detailed Exception.");
        } finally {
            try {
                if (st != null) {
                    st.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                        + " JSP Details in the Database. Please refer the Log for the"
                        + " Detailed Exception.");
            }
        }
        return jsp_instance_id;
    }

    /**
     * Adds jsp_path with the next id, max(jsp_instance_id) + 1, and its file name. On an empty
     * table COALESCE gives 0, so the first id is 1. With ids 1 to 7 present, the new row gets 8.
     * There is no duplicate-path check here; insertJSPMaster calls SelectJspInstanceId first.
     */
    @Override
    public void InsertJSPMaster(String jsp_path) {
        // Both the max query and the insert run on the one connection opened below and are closed
        // together in the finally block.
        PreparedStatement prepStmt = null;
        int jsp_ins_id = 0;
        // Name is the text after the last slash, so a/b/page.jsp gives page.jsp; the caller passes
        // an already slash-normalized path.
        String jsp_name = jsp_path.substring(jsp_path.lastIndexOf("/") + 1);
        Statement sta = null;
        getDBConnection();
        try {
            String str = "select COALESCE(max(jsp_instance_id),0) from jsp_master";
            sta = con.createStatement();
            rs = sta.executeQuery(str);
            if (rs.next()) {
                jsp_ins_id = rs.getInt(1) + 1;
            } else {
                jsp_ins_id = 1;
            }
            String insertStmt = "INSERT into jsp_master(jsp_instance_id,jsp_name,jsp_path) "
                    + "VALUES(?,?,?)";
            bpmsLogger.logInfo(insertStmt);
            prepStmt = con.prepareStatement(insertStmt);
            prepStmt.setInt(1, jsp_ins_id);
            prepStmt.setString(2, jsp_name);
            prepStmt.setString(3, jsp_path);
            prepStmt.executeUpdate();

        } catch (SQLException ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                    + " JSP Details in the Database. Please refer the Log for the"
                    + " Detailed Exception.");
        } finally {
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (sta != null) {
                    sta.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                        + " JSP Details in the Database. Please refer the Log for the"
                        + " Detailed Exception.");
            }
        }
    }

    /**
     * Adds one row linking a jsp_master id to a workflow id; insertJSPMaster calls it once per
     * linked workflow.
     */
    @Override
    public void InsertJSPWorkflowDetail(int jsp_instance_id, int wf_instance_id) {
        PreparedStatement prepStmt = null;
        getDBConnection();
        try {
            String insertStmt = "INSERT into jsp_workflow_dtl(jsp_instance_id,wf_instance_id) "
                    + "VALUES(?,?)";
            bpmsLogger.logInfo(insertStmt);
            prepStmt = con.prepareStatement(insertStmt);
            prepStmt.setInt(1, jsp_instance_id);
            prepStmt.setInt(2, wf_instance_id);
            prepStmt.executeUpdate();
        } catch (SQLException ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                    + " JSP and Workflow Details in the Database. Please refer the Log for the"
                    + " Detailed Exception.");

        } finally {
            try {
                if (prepStmt != null) {
                    prepStmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Insertion of"
                        + " JSP and Workflow Details in the Database. Please refer the Log for the"
                        + " Detailed Exception.");
            }
        }
    }

    /**
     * Reports whether any stored JSP path equals jsp_path ignoring case, by reading every row;
     * SelectJspInstanceId, in contrast, matches case-sensitively in SQL. An empty table gives
     * false.
     */
    public boolean selectJSPPath(String jsp_path) {

        String j_path = null;
        boolean flag = false;
        getDBConnection();
        Statement st = null;

        try {
            String selectstmt = "select jsp_path from jsp_master";
            st = con.createStatement();
            rs = st.executeQuery(selectstmt);
            while (rs.next()) {
                j_path = rs.getString(1);
                if (jsp_path.equalsIgnoreCase(j_path)) {
                    flag = true;
                }
            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of "
                    + "JSP Details. Please refer the log for the Detailed Exception.");
        } finally {
            try {
                if (st != null) {
                    st.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of "
                        + "JSP Details. Please refer the log for the Detailed Exception.");
            }
        }
        return flag;
    }

    /**
     * Synchronizes jsp_workflow_dtl with hm, whose keys are JSP paths and whose values are Vectors
     * of HashMaps keyed by workflow id. A new path is registered and linked; a known path has all
     * its links deleted and rebuilt from the map. Paths absent from hm keep their rows, unlike
     * insertWorkflowMaster, which deletes absent workflows.
     */
    @Override
    public void insertJSPMaster(HashMap hm) {


        Statement st = null;
        int wf_ins_id = 0;
        String jsp_path = null;
        Set set = hm.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry m = (Map.Entry) it.next();
            jsp_path = m.getKey().toString();
            // Same backslash-to-slash normalization as InsertJSPHistory, so both look up the same
            // stored path.
            jsp_path = jsp_path.replace('\\', '/');
            int stored_id = SelectJspInstanceId(jsp_path);
            // Zero is the not-found value of SelectJspInstanceId, so any other id means the path
            // is already registered.
            boolean flag = stored_id != 0;

            if (!flag) {

                // InsertJSPMaster returns nothing, so the new id is read back by path on the next
                // line; for example a new a/b.jsp with current max id 7 gets id 8 and, with value
                // [{3=..}, {4=..}], links (8,3) and (8,4).
                InsertJSPMaster(jsp_path);
                int jsp_instance_id = SelectJspInstanceId(jsp_path);
                Vector v = (Vector) m.getValue();
                for (int i = 0; i < v.size(); i++) {
                    // Only the keys of each inner map are used; their values are ignored, and a
                    // key that is not numeric text throws NumberFormatException.
                    HashMap w = (HashMap) v.elementAt(i);
                    Set s1 = w.entrySet();
                    Iterator wit = s1.iterator();
                    while (wit.hasNext()) {
                        Map.Entry me = (Map.Entry) wit.next();
                        wf_ins_id = Integer.parseInt(me.getKey().toString());
                        InsertJSPWorkflowDetail(jsp_instance_id, wf_ins_id);
                    }
                }

            } else {
                // For a known path the stored id is kept and its link set is replaced, so with
                // stored links (8,3),(8,5) and a value listing 3 and 4 the result is (8,3),(8,4).
                int jsp_instance_id = stored_id;
                // A fresh connection is needed because SelectJspInstanceId closed con.
                getDBConnection();
                try {
                    st = con.createStatement();
                    // The id is an int, so the concatenated delete holds only a number.
                    st.executeUpdate("delete from jsp_workflow_dtl where jsp_instance_id=" + jsp_instance_id);
                } catch (SQLException ex) {
                    bpmsLogger.logException(ex, Level.SEVERE);
                    throw new BPMSRuntimeException("\n\n=Problem with the Insertion of datas in the Database. Please refer the Log for the Detailed Exception.");
                } finally {
                    try {
                        if (st != null) {
                            st.close();
                        }
                        if (con != null) {
                            con.close();
                        }
                    } catch (SQLException e) {
                        bpmsLogger.logException(e, Level.SEVERE);
                        throw new BPMSRuntimeException("\n\n=Problem with the Insertion of datas in the Database. Please refer the Log for the Detailed Exception.");
                    }
                }

                // Links are re-inserted only after the delete has finished and its connection has
                // been closed, since InsertJSPWorkflowDetail opens its own.
                Vector v = (Vector) m.getValue();
                for (int i = 0; i < v.size(); i++) {
                    HashMap w = (HashMap) v.elementAt(i);
                    Set s1 = w.entrySet();
                    Iterator wit = s1.iterator();
                    while (wit.hasNext()) {
                        Map.Entry me = (Map.Entry) wit.next();
                        wf_ins_id = Integer.parseInt(me.getKey().toString());
                        InsertJSPWorkflowDetail(jsp_instance_id, wf_ins_id);
                    }
                }
            }
        }
    }

    public void insertJSPMaster(Vector vec) {
    }

    /**
     * Appends one node execution row with curr_date set by the database clock; the reports select
     * these rows by wf_instance_id equal to a workflow_exec_history instance_id.
     */
    @Override
    public void InsertNodeHistory(int instance_id, int node_id, int wf_instance_id, String description, int duration, String error_msg, String nodeName, String node_type) {
        // The connection is opened before the null checks, which do not use it.
        getDBConnection();

        // Null description and error message are stored as empty strings; node name and type are
        // stored as given, nulls included.
        if (description == null) {
            description = "";
        }
        if (error_msg == null) {
            error_msg = "";
        }
        try {
            String insertStmt = "INSERT into node_exec_history\n"
                    + "(instance_id,node_id,wf_instance_id,description,duration,error_msg,node_name,node_type,curr_date)\n"
                    + "VALUES(?,?,?,?,?,?,?,?,CURRENT TIMESTAMP)";

            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt = con.prepareStatement(insertStmt);
            prepStmt.setInt(1, instance_id);
            prepStmt.setInt(2, node_id);
            prepStmt.setInt(3, wf_instance_id);
            prepStmt.setString(4, description);
            prepStmt.setInt(5, duration);
            prepStmt.setString(6, error_msg);
            prepStmt.setString(7, nodeName);
            prepStmt.setString(8, node_type);
            prepStmt.executeUpdate();
            // The prepared statement is closed here on success; the finally block closes only the
            // connection.
            prepStmt.close();
        } catch (SQLException e) {

            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {

                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }

    }

    /**
     * Appends one action execution row; the reports select these by wf_instance_id equal to a
     * workflow run instance_id and node_id equal to a node_exec_history instance_id.
     */
    @Override
    public void InsertActionHistory(int action_instance_id, String description, int duration, String error_msg, int wf_instance_id, int node_id, String action_name, String query) {

        getDBConnection();
        // Only a null error message is replaced with an empty string; a null description or query
        // is bound as given.
        if (error_msg == null) {
            error_msg = "";
        }
        try {
            String insertStmt = "INSERT into action_exec_history(action_instance_id,description,duration,error_msg,wf_instance_id,node_id,action_name,query,curr_date)"
                    + " VALUES(?,?,?,?,?,?,?,?,CURRENT TIMESTAMP)";
            // Logs each bound value on its own line, the query value joined without a line break.
            bpmsLogger.logInfo("action_instance_id==" + action_instance_id + "\ndescription==" + description + "\nduration=="
                    + duration + "\nerror_msg==" + error_msg + "\nwf_instance_id==" + wf_instance_id + "\nnode_id=="
                    + node_id + "\naction_name==" + action_name + "query==" + query);
            bpmsLogger.logInfo(insertStmt);
            PreparedStatement prepStmt = con.prepareStatement(insertStmt);
            prepStmt.setInt(1, action_instance_id);
            prepStmt.setString(2, description);
            prepStmt.setInt(3, duration);
            prepStmt.setString(4, error_msg);
            prepStmt.setInt(5, wf_instance_id);
            prepStmt.setInt(6, node_id);
            prepStmt.setString(7, action_name);
            prepStmt.setString(8, query);
            prepStmt.executeUpdate();
            prepStmt.close();
        } catch (SQLException e) {

            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }

    }

    // Login Verification
    @Override
    public boolean loginValidation(String userName, String passWord) {
        // Returns true when some login row has exactly this user name and password, comparing
        // case-sensitively in Java after reading every row; an empty table gives false.
        boolean flag = false;
        try {
            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("select userName,passWord from login");

            while (rs.next()) {
                String username = rs.getString(1);
                String password = rs.getString(2);
                // A row whose stored user name is NULL makes username.equals throw
                // NullPointerException, which is not caught here.
                if (username.equals(userName) && password.equals(passWord)) {
                    flag = true;
                }//end of if statement


            }//end while loop
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (con != null) {
                    con.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : " + e.getMessage());
            }
        }
        return flag;
    }

    /**
     * Returns the Datas of the Performance Analysis.It returns the Map which
     * contains JSPDate,JSP,WF,NODE,ACTION Information ...
     *
     * @param date
     * @param jspName
     * @return HashMap
     */
    @Override
    public HashMap getHistory(String date, String jspName) {
        // Four result maps filled by the nested loops below: jsp holds JSP runs, wf holds workflow
        // runs keyed "jspRunId seq", node holds node runs keyed "wfRunId seq", and action holds
        // actions keyed "nodeRunId seq".
        HashMap history = new HashMap();
        HashMap jsp = new HashMap();
        HashMap wf = new HashMap();
        HashMap node = new HashMap();
        HashMap action = new HashMap();
        try {

            getDBConnection();
            PreparedStatement preparedStatement = null;
            // Every dot becomes a colon, so a time such as 17.32.15, the form getDateandJSPDet
            // produces, reaches TIMESTAMP as 17:32:15.
            date = date.replace('.', ':');
            // Joins JSP runs to jsp_master and keeps runs of the named JSP at or after the given
            // moment; the date text is cast and parsed by DB2, so a string it cannot parse raises
            // SQLException.
            String str = "SELECT a.instance_id as instance_id, a.jsp_instance_id as jsp_instance_id,"
                    + " a.curr_date as jsp_date, b.jsp_name as jsp_name, duration, error_msg "
                    + "FROM jsp_exec_history a, jsp_master b WHERE a.jsp_instance_id = "
                    + "b.jsp_instance_id and b.jsp_name=? and a.curr_date>=TIMESTAMP(CAST(? AS VARCHAR(32)))";

            bpmsLogger.logInfo(">>>>>>>>>>str : " + str);
            PreparedStatement st = con.prepareStatement(str);
            st.setString(1, jspName);
            st.setString(2, date);
            rs = st.executeQuery();
            while (rs.next()) {

                Vector v = new Vector();
                // Holds the run's instance_id from jsp_exec_history, not the master
                // jsp_instance_id; the wf keys and display's prefix match both use this run id.
                Integer jsp_instance_id = new Integer(rs.getInt("instance_id"));
                String jsp_name = rs.getString("jsp_name");
                v.addElement(jsp_instance_id);
                v.addElement(jsp_name);
                v.addElement(new Integer(rs.getInt("duration")));
                v.addElement(rs.getString("error_msg"));
                jsp.put(date, v);

                // Selects workflow runs linked through jsp_workflow_dtl to the JSP's master id,
                // with the same lower time bound, in run order; the master id is an int
                // concatenated into the text.
                String str1 = "SELECT instance_id,a.wf_instance_id as wf_instance_id, a.workflow_name "
                        + "as workflow_name,a.duration, a.description as description,a.status as status, "
                        + "error_msg FROM workflow_exec_history a, jsp_workflow_dtl b WHERE "
                        + "b.wf_instance_id=a.wf_instance_id and b.jsp_instance_id="
                        + rs.getInt("jsp_instance_id") + " and curr_date>=TIMESTAMP(CAST(? AS VARCHAR(32))) ORDER BY a.instance_id";

                preparedStatement = con.prepareStatement(str1);
                preparedStatement.setString(1, date);
                ResultSet rs1 = preparedStatement.executeQuery();
                // The sequence restarts at 0 for each JSP run, so keys are unique only together
                // with their run-id prefix, e.g. "12 1", "12 2", then "15 1".
                int i = 0;
                while (rs1.next()) {
                    Vector v1 = new Vector();
                    Integer wf_instance_id = new Integer(rs1.getInt("instance_id"));
                    String wf_name = rs1.getString("workflow_name");
                    v1.addElement(wf_instance_id);
                    v1.addElement(wf_name);
                    v1.addElement(rs1.getString("description"));
                    v1.addElement(rs1.getString("status"));
                    v1.addElement(new Integer(rs1.getInt("duration")));
                    v1.addElement(rs1.getString("error_msg"));
                    wf.put(jsp_instance_id + " " + (++i), v1);

                    // Node runs belong to a workflow run when their wf_instance_id equals that
                    // run's instance_id.
                    String str2 = "SELECT instance_id, node_id,  node_name,  duration,  description, error_msg FROM node_exec_history "
                            + " WHERE wf_instance_id=" + rs1.getInt("instance_id") + " ORDER BY instance_id";

                    preparedStatement = con.prepareStatement(str2);
                    ResultSet rs2 = preparedStatement.executeQuery();
                    int j = 0;
                    while (rs2.next()) {
                        Vector v2 = new Vector();
                        Integer node_instance_id = new Integer(rs2.getInt("instance_id"));
                        String node_name = rs2.getString("node_name");
                        v2.addElement(node_instance_id);
                        v2.addElement(node_name);
                        v2.addElement(rs2.getString("description"));
                        v2.addElement(rs2.getString("duration"));
                        v2.addElement(rs2.getString("error_msg"));
                        // Keyed by the workflow run id, so node keys look like "40 1", "40 2" and
                        // group under the "||" line that display prints for run 40.
                        node.put(wf_instance_id + " " + (++j), v2);

                        // Actions are matched by workflow run id and by node_id equal to the node
                        // run's instance_id.
                        String str3 = "SELECT action_instance_id, action_name, duration, description, error_msg,query"
                                + " FROM action_exec_history "
                                + "WHERE wf_instance_id =" + rs1.getInt("instance_id") + " and node_id =" + rs2.getInt("instance_id")
                                + " ORDER BY action_instance_id";
                        preparedStatement = con.prepareStatement(str3);
                        ResultSet rs3 = preparedStatement.executeQuery();
                        int k = 0;
                        while (rs3.next()) {
                            Vector v3 = new Vector();
                            Integer action_instance_id = new Integer(rs3.getInt("action_instance_id"));
                            v3.addElement(action_instance_id);
                            v3.addElement(rs3.getString("action_name"));
                            v3.addElement(rs3.getString("description"));
                            v3.addElement(new Integer(rs3.getInt("duration")));
                            v3.addElement(rs3.getString("error_msg"));
                            v3.addElement(rs3.getString("query"));
                            action.put(node_instance_id + " " + (++k), v3);
                        }    //end of while loop
                        // Each inner statement is closed right after its rows are read, so
                        // statements opened for every row do not pile up on the one connection
                        // while the outer loops continue.
                        rs3.getStatement().close();
                    }    //end of while loop
                    rs2.getStatement().close();
                }    //end of while
                rs1.getStatement().close();
            }    //end of while
        } catch (SQLException SQLe) {
            bpmsLogger.logException(SQLe, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Performance"
                    + " Analysis Report.Please refer the log for the"
                    + " Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Performance"
                        + " Analysis Report.Please refer the log for the"
                        + " Detailed Exception.");
            }
        }
        // getDateandJSPDet opens its own connection; it runs only after the finally block above
        // closed con, so the two do not overlap.
        history.put("JSPDATE", getDateandJSPDet());
        history.put("JSP", jsp);
        history.put("WF", wf);
        Map yourMap1 = node;
        // TreeMap orders the string keys character by character, so "10 1" sorts before "2 1" and
        // "5 10" before "5 2".
        Map sortedMap1 = new TreeMap(yourMap1);
        history.put("NODE", sortedMap1);
        Map yourMap2 = action;
        Map sortedMap2 = new TreeMap(yourMap2);
        history.put("ACTION", sortedMap2);

        return history;
    }

    /**
     * Builds the same wf, node and action maps as getHistory, but starts from runs of one workflow
     * at or after the given moment instead of from JSP runs.
     */
    @Override
    public HashMap getWorkflowHistory(String date, String workflowname) {
        HashMap history = new HashMap();
        HashMap wf = new HashMap();
        HashMap node = new HashMap();
        HashMap action = new HashMap();
        try {

            getDBConnection();
            // Dots become colons as in getHistory, matching the dotted times that getDateandWFDet
            // produces.
            date = date.replace('.', ':');
            String str1 = "SELECT a.curr_date as wfdate,instance_id,a.wf_instance_id as wf_instance_id,"
                    + " a.workflow_name "
                    + "as workflow_name,a.duration, a.description as description,a.status as status, "
                    + "error_msg FROM workflow_exec_history a, workflow_master b WHERE "
                    + "b.wf_instance_id=a.wf_instance_id and b.wf_name=? and curr_date>=TIMESTAMP(CAST(? AS VARCHAR(32))) ORDER BY a.instance_id";
            PreparedStatement preparedStatement = con.prepareStatement(str1);
            // workflow_master stores the file name taken from the path, for example Order.xml, so
            // the caller passes the name without the extension.
            preparedStatement.setString(1, workflowname + ".xml");
            preparedStatement.setString(2, date);
            ResultSet  rs1 = preparedStatement.executeQuery();
            // One sequence counts all workflow runs, so wf keys are "runId 1", "runId 2" and so on
            // across different run ids.
            int i = 0;
            while (rs1.next()) {
                Vector v1 = new Vector();
                Integer wf_instance_id = new Integer(rs1.getInt("instance_id"));
                String wf_name = rs1.getString("workflow_name");
                v1.addElement(wf_instance_id);
                v1.addElement(wf_name);
                v1.addElement(rs1.getString("description"));
                v1.addElement(rs1.getString("status"));
                v1.addElement(new Integer(rs1.getInt("duration")));
                v1.addElement(rs1.getString("error_msg"));
                wf.put(wf_instance_id + " " + (++i), v1);

                String str2 = "SELECT curr_date,instance_id,node_id, node_name as node_name,  duration,  description, "
                        + "error_msg FROM node_exec_history  "
                        + "WHERE wf_instance_id=" + rs1.getInt("instance_id") + " ORDER BY instance_id";
                preparedStatement = con.prepareStatement(str2);
                ResultSet rs2 = preparedStatement.executeQuery();
                int j = 0;
                while (rs2.next()) {
                    Vector v2 = new Vector();
                    Integer node_instance_id = new Integer(rs2.getInt("instance_id"));
                    String node_id = String.valueOf(rs2.getInt("node_id"));
                    String node_name = rs2.getString("node_name");
                    v2.addElement(node_instance_id);
                    // The node label puts the node id before the name, e.g. "3 Approve", unlike
                    // getHistory, which stores the name alone.
                    v2.addElement(node_id + " " + node_name);
                    v2.addElement(rs2.getString("description"));
                    v2.addElement(rs2.getString("duration"));
                    v2.addElement(rs2.getString("error_msg"));
                    node.put(wf_instance_id + " " + (++j), v2);

                    String str3 = "SELECT curr_date,action_instance_id, action_name, duration, description, error_msg, "
                            + "query FROM action_exec_history "
                            + "WHERE wf_instance_id =" + rs1.getInt("instance_id") + " and node_id =" + rs2.getInt("instance_id")
                            + "  ORDER BY action_instance_id";

                    preparedStatement = con.prepareStatement(str3);
                    ResultSet rs3 = preparedStatement.executeQuery();
                    int k = 0;
                    while (rs3.next()) {
                        Vector v3 = new Vector();
                        Integer action_instance_id = new Integer(rs3.getInt("action_instance_id"));
                        v3.addElement(action_instance_id);
                        v3.addElement(rs3.getString("action_name"));
                        v3.addElement(rs3.getString("description"));
                        v3.addElement(new Integer(rs3.getInt("duration")));
                        v3.addElement(rs3.getString("error_msg"));
                        v3.addElement(rs3.getString("query"));
                        action.put(node_instance_id + " " + (++k), v3);
                    }    //end of while loop
                    rs3.getStatement().close();
                }    //end of while loop
                rs2.getStatement().close();
            }    //end of while
            // The outer prepared statement is closed here, inside the try; on a SQLException it is
            // left for the connection close in the finally block.
            rs1.getStatement().close();
        } catch (SQLException SQLe) {
            bpmsLogger.logException(SQLe, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow"
                    + " History.Please refer the log for the"
                    + " Detailed Exception.");

        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow"
                        + " History.Please refer the log for the"
                        + " Detailed Exception.");
            }
        }
        // getDateandWFDet opens a new connection after this method's own has been closed.
        history.put("WFDATE", getDateandWFDet());
        history.put("WF", wf);
        Map yourMap1 = node;
        Map sortedMap1 = new TreeMap(yourMap1);
        history.put("NODE", sortedMap1);
        Map yourMap2 = action;
        Map sortedMap2 = new TreeMap(yourMap2);
        history.put("ACTION", sortedMap2);

        return history;
    }

    /**
     * Walks a map built by getHistory and appends one entry per JSP, workflow, node and action to
     * the local string data, with one to four leading pipe characters giving the depth.
     */
    public void display(HashMap history) {
        String data = "[[\"+Performance Analysis Report\", \"\", \"xpicon1.gif\",\"\",\"\", "
                + "\"XP Title Tip\",,\"0\"],";
        HashMap jsp = (HashMap) history.get("JSP");
        HashMap wf = (HashMap) history.get("WF");
        Map node = (Map) history.get("NODE");
        Map action = (Map) history.get("ACTION");
        // Requires the JSP, WF, NODE and ACTION keys to be present; a map from getWorkflowHistory
        // has no JSP entry, so jsp is null and keySet throws NullPointerException.
        Set jspSet = jsp.keySet();
        Iterator jspItr = jspSet.iterator();
        while (jspItr.hasNext()) {
            String jspKey = (String) jspItr.next();
            Vector jspValue = (Vector) jsp.get(jspKey);
            String jsp_instance_id = ((Integer) jspValue.get(0)).toString();
            // Element 1 is the JSP name and element 2 the duration, as placed by getHistory.
            String jspDetails = (String) jspValue.get(1) + "    " + (Integer) jspValue.get(2);
            data = data + "[\"|" + jspDetails
                    + "\", \"testlink.htm\", \"icon1.gif\", \"icon1o.gif\", "
                    + "\"\", \"Home Page Tip\"]," + "";

            Set wfSet = wf.keySet();
            Iterator wfItr = wfSet.iterator();
            while (wfItr.hasNext()) {
                String wfKey = (String) wfItr.next();
                // The trailing space keeps prefixes exact: for run id 1 the key "12 1" is not
                // matched, while "1 1" and "1 2" are.
                if (wfKey.startsWith(jsp_instance_id + " ")) {
                    Vector wfValue = (Vector) wf.get(wfKey);
                    // Element 0 of the workflow entry is the workflow run id, which is the prefix
                    // of that run's node keys.
                    String wf_instance_id = ((Integer) wfValue.get(0)).toString();
                    String wfDetails = (String) wfValue.get(1) + "    " + (String) wfValue.get(2)
                            + "    " + wfValue.get(3) + "    " + (Integer) wfValue.get(4)
                            + "    " + wfValue.get(5);
                    data = data + "[\"||" + wfDetails + "\", \"testlink.htm\", \"iconarr.gif\"],";

                    // NODE is a TreeMap, so matching nodes are visited in the string order of
                    // their keys.
                    Set nodeSet = node.keySet();
                    Iterator nodeItr = nodeSet.iterator();
                    while (nodeItr.hasNext()) {
                        String nodeKey = (String) nodeItr.next();
                        if (nodeKey.startsWith(wf_instance_id + " ")) {
                            Vector nodeValue = (Vector) node.get(nodeKey);
                            // Element 0 of the node entry is the node run id, the prefix of its
                            // action keys.
                            String node_instance_id = ((Integer) nodeValue.get(0)).toString();
                            String nodeDetails = (String) nodeValue.get(1) + "    " + nodeValue.get(2)
                                    + "    " + (String) nodeValue.get(3) + "   " + nodeValue.get(4);
                            data = data + "[\"|||" + nodeDetails + "\", \"testlink.htm\", \"iconarr.gif\"],";

                            Set actionSet = action.keySet();
                            Iterator actionItr = actionSet.iterator();
                            while (actionItr.hasNext()) {
                                String actionKey = (String) actionItr.next();

                                if (actionKey.startsWith(node_instance_id + " ")) {
                                    Vector actionValue = (Vector) action.get(actionKey);
                                    // A key found in keySet maps to a non-null Vector here, since
                                    // getHistory never stores nulls; the check guards maps built
                                    // elsewhere.
                                    if (actionValue != null) {
                                        String actionDetails = (String) actionValue.get(1) + "    "
                                                + actionValue.get(2) + "    " + (Integer) actionValue.get(3)
                                                + "   " + actionValue.get(4);
                                        data = data + "[\"||||" + actionDetails + "\", \"testlink.htm\", \"iconarr.gif\"],";

                                    }//end of if
                                }    //end of if
                            }    //end of while
                        }    //end of if
                    }    //end of while
                }    //end of if
            }    //end of while
        }

    }

    /**
     * Used to return the DateANDJSP report.
     *
     * @return HashMap
     */
    @Override
    public HashMap getDateandJSP() {
        // Wraps the per-JSP latest-run list under key "JSPDATE", the same key getHistory uses.
        HashMap hm = new HashMap();
        hm.put("JSPDATE", getDateandJSPDet());
        return hm;
    }

    /**
     * Used to return the DateANDWF report.
     *
     * @return HashMap
     */
    @Override
    public HashMap getDateandWorkflow() {
        // Wraps the per-workflow latest-run list under key "WFDATE", the same key
        // getWorkflowHistory uses.
        HashMap hm = new HashMap();
        hm.put("WFDATE", getDateandWFDet());
        return hm;
    }

    /**
     * Used to return the JSPDetails.
     *
     * @return HashMap
     */
    @Override
    public HashMap getJSPDetails() {
        // Wraps the "name ... @id" list from getJSPDet under key "JSPDetails".
        HashMap hm = new HashMap();
        hm.put("JSPDetails", getJSPDet());
        return hm;
    }

    /**
     * This method is used to retrieve the workflowDetails.
     *
     * @return HashMap
     */
    @Override
    public HashMap getWorkFlowDetails() {
        // Maps each workflow name to its path; if two rows share a name, the one read last wins.
        HashMap hm = new HashMap();
        try {

            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("SELECT wf_path,wf_name FROM workflow_master");
            while (rs.next()) {
                hm.put(rs.getString("wf_name"), rs.getString("wf_path"));
            }  //end of while loop
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of " + "workflow Details.Please refer the log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of "
                        + "workflow Details.Please refer the log for the Detailed Exception.");
            }
        }
        return hm;
    }

    /**
     * Used to get the DateANDJSPDetails.
     *
     * @return Vector
     */
    private Vector getDateandJSPDet() {
        // Lists each JSP name that has runs, with its latest run time, as "name   date time":
        // three spaces separate the parts so callers can split on them, as main does.
        Vector jsp = new Vector();
        try {

            getDBConnection();
            stmt = con.createStatement();

            // CHAR(..., ISO) writes the date as yyyy-mm-dd and the time as hh.mm.ss, which is why
            // getHistory turns dots back into colons before parsing.
            rs = stmt.executeQuery("SELECT a.jsp_name as jsp_name, ((CHAR(date(max(b.curr_date)), ISO)) || ' ' || (char(time(max(b.curr_date)),ISO))) as jsp_date FROM jsp_master a, jsp_exec_history b \n"
                    + "WHERE a.jsp_instance_id = b.jsp_instance_id  GROUP BY a.jsp_name");

            while (rs.next()) {
                jsp.addElement(rs.getString("jsp_name") + "   " + rs.getString("jsp_date"));
            }
        } catch (SQLException sqle) {
            bpmsLogger.logException(sqle, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP Details."
                    + "Please refer the log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP Details."
                        + "Please refer the log for the Detailed Exception.");
            }
        }
        return jsp;
    }

    /**
     * Used to get the DateANDWFDetails.
     *
     * @return Vector
     */
    private Vector getDateandWFDet() {
        // Lists each workflow name that has runs with its latest run time in the same three-space
        // format, newest first; the ISO text sorts in time order.
        Vector wf = new Vector();
        try {

            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("SELECT a.wf_name as wf_name,((char(date(max(b.curr_date)),ISO)) || ' ' || (char(time(max(b.curr_date)),ISO))) as "
                    + " wf_date FROM workflow_master a,\n workflow_exec_history b WHERE a.wf_instance_id = b.wf_instance_id  GROUP BY a.wf_name ORDER BY wf_date DESC");

            while (rs.next()) {
                wf.addElement(rs.getString("wf_name") + "   " + rs.getString("wf_date"));
            }   //end of while loop
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the " + "Workflow details. Please refer the log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the "
                        + "Workflow details. Please refer the log for the Detailed Exception.");
            }
        }
        return wf;
    }

    /**
     * Used to get the JSPDetails.
     *
     * @return Vector
     */
    private Vector getJSPDet() {
        // Lists every registered JSP as its name, a run of spaces and "@" followed by its id; the
        // id is the text after the last "@".
        Vector jsp = new Vector();
        try {

            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("select jsp_name,jsp_instance_id from jsp_master");

            while (rs.next()) {
                String jsp_name = rs.getString(1);
                String jsp_instance_id = String.valueOf(rs.getInt(2));
                String jspName = jsp_name + "                                                  " + "@" + jsp_instance_id;
                jsp.addElement(jspName);
            }

        } catch (SQLException sqle) {
            bpmsLogger.logException(sqle, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP Details."
                    + "Please refer the log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP Details."
                        + "Please refer the log for the Detailed Exception.");
            }
        }
        return jsp;
    }

    /**
     * This method is used to get the JSP's Path.
     *
     * @param jsp_name
     * @param jsp_instance_id
     * @return String
     */
    @Override
    public String getJSPPath(String jsp_name, int jsp_instance_id) {
        // Returns the path of the JSP with both this name and this id, or null when no row
        // matches.
        String jsp_path = null;
        try {

            getDBConnection();
            PreparedStatement prepStmt = con.prepareStatement("SELECT jsp_path from jsp_master where jsp_name=? and jsp_instance_id=?");
            stmt = prepStmt;
            prepStmt.setString(1, jsp_name);
            prepStmt.setInt(2, jsp_instance_id);
            rs = prepStmt.executeQuery();
            // If several rows match, the path read last is returned.
            while (rs.next()) {
                jsp_path = rs.getString(1);
            }
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas of "
                    + "the JSPs.Please Refer the Log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval"
                        + " of Datas  of"
                        + " the JSPs.Please Refer the Log for the Detailed Exception.");
            }
        }
        return jsp_path;
    }

    /**
     * Runs a report by hand: splits a "name   timestamp" string at its three spaces, the format of
     * getDateandJSPDet, then passes the parts to getHistory and display.
     */
    public static void main(String arg[]) {

        TimerLogDAOImpl_DB2 obj = new TimerLogDAOImpl_DB2();
        String dateJSP = "ActionCallWorkflow1.jsp   2005-12-12 17:32:15";
        int index = dateJSP.indexOf("   ");
        String jsp = dateJSP.substring(0, index);
        // Skips the three separator spaces to get the timestamp part.
        String date = dateJSP.substring(index + 3, dateJSP.length());
        HashMap history = obj.getHistory(date, jsp);
        obj.display(history);
    }

    /**
     * Reads the database clock's CURRENT TIMESTAMP from the table dummy as the driver's string
     * form; it returns null if dummy has no rows.
     */
    @Override
    public String getCurrentDate() {
        String date = null;

        try {

            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("select CURRENT TIMESTAMP from dummy");
            while (rs.next()) {
                date = rs.getString(1);
            }

        } catch (SQLException ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of "
                    + "Current Date. Please refer the Log for the Detailed Exception.");

        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of"
                        + " Current Date. Please refer the Log for the Detailed Exception.");

            }
        }
        return date;
    }

    /**
     * Lists timed workflows under the configured deploy directory that also appear in the
     * scheduler list from WFProcessorBO, keyed by workflow id text with values [name, timer
     * status, defined status].
     */
    @Override
    public HashMap getTimerList() {
        HashMap timerList = new HashMap();

        try {
            int wf_instance_id = 0;
            String wf_name = null;
            String wf_path = null;
            String workflow_deployed = null;
            String wf_mode = null;
            String wf_current_mode = null;
            String defined_status = null;
            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("select wf_name,wf_instance_id,wf_mode,wf_path from workflow_master");
            while (rs.next()) {
                wf_name = rs.getString(1);
                wf_instance_id = rs.getInt(2);
                wf_mode = rs.getString(3);
                wf_path = rs.getString(4);
                // Keeps the prefix up to and including workflow_deployed/. For example,
                // /opt/bpms/workflow_deployed/Order.xml gives /opt/bpms/workflow_deployed/. A path
                // without workflow_deployed is skipped.
                if (wf_path.indexOf("workflow_deployed") == -1) {
                    continue;
                }
                // trim() on the literal changes nothing, so the prefix always ends with
                // "workflow_deployed/".
                workflow_deployed = wf_path.substring(0, wf_path.indexOf("workflow_deployed")) + "workflow_deployed/".trim();
                // Only workflows whose prefix equals the trimmed WORKFLOW_DEPLOYED_DIR property,
                // ignoring case, are considered.
                if (workflow_deployed.equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR").trim())) {
                    // Reset for each row so that a defined status from an earlier workflow is not
                    // reported for one without "~".
                    defined_status = null;
                    // wf_mode may read "mode~definedStatus"; for "timed~on" the mode becomes
                    // "timed" and the defined status "on", while "timed" alone leaves the defined
                    // status null.
                    if (wf_mode.indexOf("~") != -1) {
                        defined_status = wf_mode.substring(wf_mode.indexOf("~") + 1);
                        wf_current_mode = wf_mode.substring(0, wf_mode.indexOf("~"));
                        wf_mode = wf_current_mode;
                    }
                    if (wf_mode.equalsIgnoreCase("timed")) {
                        Vector timerVec = new Vector();
                        // A new WFProcessorBO and a fresh scheduler list are fetched for every
                        // timed workflow row.
                        WFProcessorBO wfProcessorBO = new WFProcessorBO();
                        Vector v = wfProcessorBO.getTimerSchedulerList();
                        for (int i = 0; i < v.size(); i++) {
                            HashMap hm = (HashMap) v.elementAt(i);
                            Set set = hm.entrySet();
                            Iterator iterator = set.iterator();
                            while (iterator.hasNext()) {
                                Map.Entry m = (Map.Entry) iterator.next();
                                int wf_id = Integer.parseInt(m.getKey().toString());
                                // Scheduler entries give the workflow name without extension,
                                // while workflow_master stores it with ".xml", so ".xml" is
                                // appended before comparing.
                                String name = m.getValue().toString() + ".xml";
                                // An entry counts only when both the id and the trimmed,
                                // case-insensitive name match, so a renamed workflow with a reused
                                // id is not listed.
                                if (wf_id == wf_instance_id && name.trim().equalsIgnoreCase(wf_name.trim())) {
                                    String status = wfProcessorBO.getTimerStatus(wf_instance_id);
                                    timerVec.add(wf_name);
                                    timerVec.add(status);
                                    timerVec.add(defined_status);
                                    // The key is the id as text, e.g. "7", not an Integer.
                                    timerList.put(String.valueOf(wf_instance_id), timerVec);
                                }//End of if statement
                            }//End of Inner while

                        }//END OF FOR
                    }//End of if wf_mode

                }//End of if workflow deployed


            }//end while
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of TimerList. "
                    + "Please refer the Log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of TimerList. "
                        + "Please refer the Log for the Detailed Exception.");
            }
        }
        return timerList;
    }

    @Override
    public String getDefinedTimerStatus(int wf_instance_id) {
        // Returns the raw wf_mode of the workflow, including any "~" suffix that holds the defined
        // timer status, or null when no row has this id.
        getDBConnection();
        String status = null;
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery("select wf_mode from workflow_master where wf_instance_id=" + wf_instance_id);
            while (rs.next()) {
                status = rs.getString(1);
            }

        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of TimerStatus. "
                    + "Please refer the Log for the Detailed Exception.");

        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of TimerStatus. "
                        + "Please refer the Log for the Detailed Exception.");
            }
        }
        return status;
    }

    /**
     * Lists names without ".xml" of deployed workflows whose mode starts with the given text; LIKE
     * with mode + "%" makes "timed" also match "timed~on".
     */
    @Override
    public Vector getWorkflowList(String mode) {
        getDBConnection();
        Vector v = new Vector();
        try {
            PreparedStatement prepStmt = con.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
            stmt = prepStmt;
            prepStmt.setString(1, mode + "%");
            rs = prepStmt.executeQuery();
            while (rs.next()) {
                String wf_path = rs.getString(2);
                // Same deployed-directory prefix as in getTimerList. A path without
                // workflow_deployed is skipped.
                if (wf_path.indexOf("workflow_deployed") == -1) {
                    continue;
                }
                String workflow_deployed = wf_path.substring(0, wf_path.indexOf("workflow_deployed")) + "workflow_deployed/".trim();
                // Here the prefix is trimmed and compared, ignoring case, with the
                // WORKFLOW_DEPLOYED_DIR value as returned.
                if (workflow_deployed.trim().equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"))) {
                    String wf_name = rs.getString(1);
                    if (wf_name.indexOf(".xml") != -1) {
                        // The name is cut at its first dot, so Order.xml gives Order and
                        // Order.v2.xml also gives Order.
                        wf_name = wf_name.substring(0, wf_name.indexOf("."));
                    }
                    v.add(wf_name);
                }
            }//while loop
        } catch (SQLException e) {
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow Lists."
                    + "Please refer the log for the Detailed Exception");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow Lists."
                        + "Please refer the log for the Detailed Exception");
            }
        }
        return v;
    }

    /**
     * Returns the deployed workflows of the given mode as "name~path" entries.
     *
     * @param mode
     * @return Vector
     */
    @Override
    public Vector getWorkflowPath(String mode) {
        // Same filtering as getWorkflowList(String), but each entry also carries the path after a
        // "~".
        Vector v = new Vector();
        try {
            getDBConnection();
            PreparedStatement prepStmt = con.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
            stmt = prepStmt;
            prepStmt.setString(1, mode + "%");
            rs = prepStmt.executeQuery();
            while (rs.next()) {
                String wf_path = rs.getString(2);
                // A row without the deploy-directory marker is skipped; a NULL path throws
                // NullPointerException, which the broad catch below turns into
                // BPMSRuntimeException.
                if (wf_path.indexOf("workflow_deployed") == -1) {
                    continue;
                }
                String workflow_deployed = wf_path.substring(0, wf_path.indexOf("workflow_deployed")) + "workflow_deployed/".trim();
                if (workflow_deployed.trim().equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"))) {
                    String wf_name = rs.getString(1);
                    if (wf_name.indexOf(".xml") != -1) {
                        wf_name = wf_name.substring(0, wf_name.indexOf("."));
                    }
                    // For example name Order.xml with path /d/workflow_deployed/Order.xml gives
                    // "Order~/d/workflow_deployed/Order.xml".
                    v.add(wf_name + "~" + wf_path);
                }
            }//while loop
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. "
                    + "Please refer the Log for the Detailed Exception.");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. "
                        + "Please refer the Log for the Detailed Exception.");
            }
        }
        return v;
    }

    /**
     * Returns every workflow_master id as an Integer; insertWorkflowMaster compares these with its
     * map keys to find rows to delete.
     */
    public Vector getWorkflowList() {
        getDBConnection();
        Vector v = new Vector();
        try {
            stmt = con.createStatement();
            rs = stmt.executeQuery("select wf_instance_id from workflow_master");
            while (rs.next()) {
                int id = rs.getInt(1);
                v.add(new Integer(id));
            }
        } catch (SQLException e) {
            e.printStackTrace();
            bpmsLogger.logException(e, Level.SEVERE);
            throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow Lists."
                    + "Please refer the log for the Detailed Exception");
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow Lists."
                        + "Please refer the log for the Detailed Exception");
            }
        }
        return v;
    }

    /**
     * Lists every workflow run as a Vector [time text, workflow name, duration], ordered by
     * curr_date descending.
     */
    @Override
    public Vector getWorkflowHistory() {
        Vector workflowhash = new Vector();
        try {

            getDBConnection();
            stmt = con.createStatement();
            rs = stmt.executeQuery("select char(date(curr_date),ISO)||' '||char(time(curr_date),ISO) as curr_date,workflow_name,duration from workflow_exec_history order by curr_date desc");
            while (rs.next()) {
                Vector v = new Vector();
                String date = rs.getString("curr_date");
                // Turns the ISO time's dots into colons, so "2020-01-02 10.15.00"-style text reads
                // "... 10:15:00"; the date part has dashes and is unchanged.
                date = date.replace('.', ':');
                v.add(date);
                v.add(rs.getString("workflow_name"));
                v.add(new Integer(rs.getInt("duration")));
                workflowhash.add(v);
            }    //end of while loop
        } catch (SQLException e) {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e);
                throw new BPMSRuntimeException(e);
            }
        }
        return workflowhash;
    }

    /**
     * Returns runs with date between fromdate and todate, both ends included. A null or empty
     * workflowname or Duration drops that filter. With both given, the query reads "where
     * workflow_name=? and duration=? and curr_date between ? and ?" and fromdate binds at 3. With
     * neither, it binds at 1.
     */
    @Override
    public Vector getParticularWorkflowHistory(String fromdate, String todate, String workflowname, String Duration) {
        Vector workflowhash = new Vector();
        try {
            // Each filter is a single space when absent and ends with " and" when present, so the
            // WHERE clause stays valid in all four combinations.
            String filterWF = " ";
            String filterDuration = " ";
            if (workflowname != null && !workflowname.equals("")) {
                filterWF = "workflow_name=?" + " and";
            }
            if (Duration != null && !Duration.equals("")) {
                filterDuration = " duration=?" + " and";
            }
            getDBConnection();
            // Only fixed text and "?" placeholders are concatenated; the values themselves are
            // bound below.
            PreparedStatement prepStmt = con.prepareStatement("select curr_date,workflow_name,duration from workflow_exec_history where " + filterWF + filterDuration + "  curr_date between ? and ? ");
            stmt = prepStmt;
            // parameters are bound in the order the filters appear in the query
            int paramIndex = 1;
            if (workflowname != null && !workflowname.equals("")) {
                prepStmt.setString(paramIndex++, workflowname);
            }
            if (Duration != null && !Duration.equals("")) {
                prepStmt.setString(paramIndex++, Duration);
            }
            // The bounds are bound as strings and BETWEEN includes both ends.
            prepStmt.setString(paramIndex++, fromdate);
            prepStmt.setString(paramIndex, todate);
            rs = prepStmt.executeQuery();
            System.out.println("dfhdghdfdfh" + rs);
            while (rs.next()) {
                Vector v = new Vector();
                // Each result Vector holds curr_date text, workflow name and duration, the same
                // layout as getWorkflowHistory.
                v.add(rs.getString("curr_date"));
                System.out.println("exeution" + v);
                v.add(rs.getString("workflow_name"));
                v.add(new Integer(rs.getInt("duration")));
                workflowhash.add(v);
            }    //end of while loop
        } catch (SQLException e) {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
                if (rs != null) {
                    rs.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e);
                throw new BPMSRuntimeException(e);
            }
        }
        return workflowhash;
    }

    /**
     * Used to clear JSP and WorkflowHistory Details from the Database.
     */
    @Override
    public void clearJSPandWorkflowHistory() {

        // Empties the four execution-history tables on one statement while the master and link
        // tables stay; a failure logs only the exception message.
        try {
            getDBConnection();
            String clearActionStmt = "delete from action_exec_history";
            String clearJSPStmt = "delete from jsp_exec_history";
            String clearNodeStmt = "delete from node_exec_history";
            String clearWorkflowStmt = "delete from workflow_exec_history";
            Statement stmt = null;

            stmt = con.createStatement();
            // Statements run in order, so if one fails the later tables are not reached.
            stmt.executeUpdate(clearActionStmt);
            stmt.executeUpdate(clearJSPStmt);
            stmt.executeUpdate(clearNodeStmt);
            stmt.executeUpdate(clearWorkflowStmt);
            stmt.close();
        } // end of try
        catch (SQLException e) {
            bpmsLogger.logSevere(e.getMessage());
            throw new BPMSRuntimeException("\n\n=Problem with the Deletion of Project History due to : " + e.getMessage());
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Deletion of Project History due to : " + e.getMessage());
            }
        }
    }

    /**
     * It is used to clear JSPDetails, WorkflowDetails and their History from
     * the Database.
     */
    @Override
    public void clearJSPandWorkflowDetails() {

        // Empties the master, link and all four history tables, leaving no registered JSPs or
        // workflows; the next sync through insertWorkflowMaster or insertJSPMaster registers them
        // afresh.
        try {
            getDBConnection();
            String clearJSPs = "delete from jsp_master";
            String clearWorkflows = "delete from workflow_master";
            String clearJSPandWorkflows = "delete from jsp_workflow_dtl";
            String clearActionStmt = "delete from action_exec_history";
            String clearJSPStmt = "delete from jsp_exec_history";
            String clearNodeStmt = "delete from node_exec_history";
            String clearWorkflowStmt = "delete from workflow_exec_history";
            Statement stmt = null;

            stmt = con.createStatement();
            // Masters are deleted before the link and history tables, and a failure stops the
            // remaining deletes.
            stmt.executeUpdate(clearJSPs);
            stmt.executeUpdate(clearWorkflows);
            stmt.executeUpdate(clearJSPandWorkflows);
            stmt.executeUpdate(clearActionStmt);
            stmt.executeUpdate(clearJSPStmt);
            stmt.executeUpdate(clearNodeStmt);
            stmt.executeUpdate(clearWorkflowStmt);
            stmt.close();
        } // end of try
        catch (SQLException e) {
            bpmsLogger.logSevere(e.getMessage());
            throw new BPMSRuntimeException("\n\n=Problem with the Deletion of ProjectInformation due to : " + e.getMessage());
        } finally {
            try {
                if (con != null) {
                    con.close();
                }
            } catch (SQLException e) {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException("\n\n=Problem with the Deletion of ProjectInformation due to : " + e.getMessage());
            }
        }
    }
}
