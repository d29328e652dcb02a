/*
 * Reads and updates scheduler entries in the T_PB_SCHEDULERWATCH table of a MySQL data source
 * found through JNDI under the mysqlserver property. The query methods open a connection and put a
 * statement in the shared stmt field. They then pass the SQL to getRowValues, which turns each
 * result row into a Vector of strings and splits a comma-separated RESCHEDULE_TIME list into one
 * row per entry. Callers hand such a row back to the update methods, which take the key from
 * positions 0 to 3 (entity, definition, instance, node) to mark the entry WAITING or TRIGGERED,
 * move it on by an interval, or drop a fired entry from its list. Each database method gets its
 * own connection and ends in cleanup, which closes the statement and then the connection.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.TimerException;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Keeps the connection, statement and result set of the running call in instance fields, so two
 * calls on one instance must not overlap.
 */
public class TimerDAOImpl_mysql extends com.peldetia.platform.coreservice.db.DataServiceObject implements TimerDAO {

    private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.TimerDAOImpl_mysql");
    Context ic;
    /**
     * Set by getConnection and overwritten by each database method, which also closes it through
     * cleanup before returning.
     */
    Connection conn;
    String dbname = ResourcePropertyManager.get("mysqlserver");
    /**
     * Must be set by the caller before getRowValues runs, because that method executes its query
     * on this field and reads no connection of its own.
     */
    Statement stmt;
    ResultSet rs;
    ResultSetMetaData mdata;
    DataSource ds;
    Vector inner;

    /**
     * Looks up the data source configured under the "mysqlserver" property.
     *
     * @throws java.io.IOException
     * @throws java.sql.SQLException
     * @throws java.lang.ClassNotFoundException
     * @throws javax.naming.NamingException
     */
    public TimerDAOImpl_mysql() throws IOException, SQLException, ClassNotFoundException, NamingException {
        // The local context hides the ic field. dbname is already set here, because field
        // initializers run before the constructor body.
        InitialContext ic = new InitialContext();
        // A failed lookup throws NamingException out of the constructor, so no instance exists
        // without a data source.
        ds = (DataSource) ic.lookup(dbname);
    }

    /** getRowValues
     *Runs the query on the current statement and collects the rows.
     *A RESCHEDULE_TIME value without "~" is split on "," and one row is produced per entry.
     *@param query the query to run.
     * @return the rows, each as a vector of column values.
     */
    public Vector getRowValues(String query)
            throws TimerException {
        try {

            // Uses whatever statement the caller left in stmt; the caller also closes it through
            // cleanup.
            rs = stmt.executeQuery(query);

            mdata = rs.getMetaData();
            int colcount = mdata.getColumnCount();
            Vector outer = new Vector();
            while (rs.next()) {
                boolean flag = false;
                // Each result row starts a new vector that hides the field of the same name.
                Vector inner = new Vector();
                for (int i = 1; i <= colcount; i++) {
                    String columnName = mdata.getColumnName(i);
                    String temp = rs.getString(i);
                    // Only a RESCHEDULE_TIME value without "~" is split; an interval value such as
                    // "15~Minutes" is kept whole, and a null value is kept as null.
                    if (temp == null || temp.indexOf("~") != -1 || !columnName.equalsIgnoreCase("RESCHEDULE_TIME")) {
                        inner.add(temp);
                    } else {
                        if (columnName.equalsIgnoreCase("RESCHEDULE_TIME")) {
                            // For example, "10:00,12:00" gives two entries, and each becomes its
                            // own output row.
                            String[] tempArray = temp.split(",");

                            // tempVect holds the columns read so far in this row; each entry's row
                            // is rebuilt from it, so the entries differ only in their last value.
                            Vector tempVect = (Vector) DeepClone.deepClone(inner);

                            for (int j = 0; j < tempArray.length; j++) {
                                inner = (Vector) DeepClone.deepClone(tempVect);
                                inner.add(tempArray[j]);
                                // With the column list from getColumnsForTimedEvents,
                                // RESCHEDULE_TIME is last, so every row added here already holds
                                // all eight values.
                                outer.add(inner);
                                flag = true;
                            }
                        }
                    }
                }
                // flag keeps a row that was already emitted once per entry from being added a
                // second time.
                if (!flag) {
                    outer.add(inner);
                }
            } //exit while loop

            return outer;
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new TimerException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());

        }
    }

    /** getTimedEvents
     *Reads the scheduler entries whose status is NOTTRIGGERED or WAITING.
     * @return the timed event rows
     */
    public Vector getTimedEvents() throws TimerException {

        Vector rows = null;
        try {
            //Write the query to get the values from table of timedevents
            conn = getConnection();
            stmt = conn.createStatement();
            Date date = new Date();
            // Today's dd/MM/yyyy string is split on "/" and put back together as yyyy-MM-dd.
            SimpleDateFormat simple_date = new SimpleDateFormat("dd/MM/yyyy");
            String todays_date = simple_date.format(date);
            StringTokenizer created_date = new StringTokenizer(todays_date, "/");
            String days = created_date.nextToken();
            String month = created_date.nextToken();
            String year = created_date.nextToken();
            String final_created_date = new StringBuilder().append(year).append('-').append(month).append('-').append(days).toString();

            // Selects the eight columns of getColumnsForTimedEvents, so each row vector has
            // TRIGGER_TIME at index 4, ENTITY_DEF_NAME at 6 and RESCHEDULE_TIME at 7.
            String sql_o = new StringBuilder().append(" SELECT ").append(getColumnsForTimedEvents()).append("  FROM T_PB_SCHEDULERWATCH WHERE ").append("STATUS=").append('\'').append("NOTTRIGGERED").append('\'').append(" || STATUS=").append('\'').append("WAITING").append('\'').toString();
            bpmsLogger.logConfig(new StringBuilder().append("the timer getTimedevents").append(sql_o).append(SystemProperty.lineSeparator).toString());
            rows = getRowValues(sql_o);
            bpmsLogger.logConfig(new StringBuilder().append("the timer getTimedevents the vector is ").append(rows).append(SystemProperty.lineSeparator).toString());
            bpmsLogger.logInfo(new StringBuilder().append("Started the server..........").append('\n').toString());
            // Replaces TRIGGER_TIME with its first two whitespace-separated tokens joined by one
            // space, so "date time extra" becomes "date time". A value with fewer than two tokens
            // throws NoSuchElementException, and a null value fails on toString; both reach the
            // caller as TimerException.
            for (int i = 0; i < rows.size(); i++) {
                Vector inner = (Vector) rows.elementAt(i);
                String date1 = inner.elementAt(4).toString();
                StringTokenizer trigger_time = new StringTokenizer(date1);
                String date2 = trigger_time.nextToken();
                String time2 = trigger_time.nextToken();
                String final_trigger_date = new StringBuilder().append(date2).append(' ').append(time2).toString();
                // Removing and re-inserting at index 4 keeps the column order, so the update
                // methods still find the key at 0 to 3.
                inner.removeElementAt(4);
                inner.add(4, final_trigger_date);
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new TimerException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());

        } finally {
            // Runs on success and on failure, so the connection taken at the start is always
            // returned.
            cleanup(conn, stmt);
        }

        return rows;
    }

    /**
     * Works like getTimedEvents but selects only NOTTRIGGERED entries, leaving out those already
     * marked WAITING, and does not log the start message.
     */
    public Vector getNewTimedEvents() throws TimerException {

        Vector rows = null;
        try {
            //Write the query to get the values from table of timedevents
            conn = getConnection();
            stmt = conn.createStatement();
            Date date = new Date();
            SimpleDateFormat simple_date = new SimpleDateFormat("dd/MM/yyyy");
            String todays_date = simple_date.format(date);
            StringTokenizer created_date = new StringTokenizer(todays_date, "/");
            String days = created_date.nextToken();
            String month = created_date.nextToken();
            String year = created_date.nextToken();
            String final_created_date = new StringBuilder().append(year).append('-').append(month).append('-').append(days).toString();

            String sql_o = new StringBuilder().append(" SELECT ").append(getColumnsForTimedEvents()).append("  FROM T_PB_SCHEDULERWATCH WHERE ").append(" STATUS=").append('\'').append("NOTTRIGGERED").append('\'').toString();
            bpmsLogger.logConfig(new StringBuilder().append("the timer getTimedevents").append(sql_o).append(SystemProperty.lineSeparator).toString());
            rows = getRowValues(sql_o);
            bpmsLogger.logConfig(new StringBuilder().append("the timer getTimedevents the vector is ").append(rows).append(SystemProperty.lineSeparator).toString());
            for (int i = 0; i < rows.size(); i++) {
                Vector inner = (Vector) rows.elementAt(i);
                String date1 = inner.elementAt(4).toString();
                StringTokenizer trigger_time = new StringTokenizer(date1);
                String date2 = trigger_time.nextToken();
                String time2 = trigger_time.nextToken();
                String final_trigger_date = new StringBuilder().append(date2).append(' ').append(time2).toString();
                inner.removeElementAt(4);
                inner.add(4, final_trigger_date);
            }
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new TimerException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());

        } finally {
            cleanup(conn, stmt);
        }
        return rows;
    }

    /** getColumnsForTimedEvents
     *The columns selected for timed events.
     * @return string of column names.
     */
    public String getColumnsForTimedEvents() {
        // The order here fixes the indexes that every other method reads from a row vector, so a
        // change must be matched in each of them.
        String temp = "ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID,TRIGGER_TIME,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME";
        return temp;
    }

    /** setStatusAsWaiting
     *Sets the status of the given scheduler entry to WAITING.
     */
    public void setStatusAsWaiting(Vector inner) throws TimerException {
        // Expects a row from getTimedEvents or getNewTimedEvents: indexes 0 to 2 must hold integer
        // text and index 3 the node id. A parse failure or a short vector becomes a
        // TimerException.
        try {
            conn = getConnection();
            String sql_o = " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ? WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ? AND NODE_ID = ?";
            PreparedStatement pstmt = conn.prepareStatement(sql_o);
            // The prepared statement is stored in stmt so that cleanup closes it along with the
            // connection.
            stmt = pstmt;

            this.inner = inner;
            String status = "WAITING";
            String tempID = inner.elementAt(0).toString();
            String tempDefnID = inner.elementAt(1).toString();
            String instanceID = inner.elementAt(2).toString();
            String nodeID = inner.elementAt(3).toString();
            pstmt.setString(1, status);
            pstmt.setInt(2, Integer.parseInt(tempID));
            pstmt.setInt(3, Integer.parseInt(tempDefnID));
            pstmt.setInt(4, Integer.parseInt(instanceID));
            pstmt.setString(5, nodeID);
            bpmsLogger.logConfig(new StringBuilder().append("the query in setstatuuaswaiting is ").append(sql_o).append(SystemProperty.lineSeparator).toString());
            pstmt.executeUpdate();
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new TimerException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());

        } finally {
            cleanup(conn, stmt);
        }

    }

    /** setStatusAsTriggered
     *Updates the status of the given scheduler entry.
     */
    public void setStatusAsTriggered(Vector inner) throws TimerException {
        // Same key and parameter binding as setStatusAsWaiting, but it writes TRIGGERED and logs
        // no query.
        try {
            conn = getConnection();
            String sql_o = " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ? WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ? AND NODE_ID = ?";
            PreparedStatement pstmt = conn.prepareStatement(sql_o);
            stmt = pstmt;

            this.inner = inner;
            String status = "TRIGGERED";
            String tempID = inner.elementAt(0).toString();
            String tempDefnID = inner.elementAt(1).toString();
            String instanceID = inner.elementAt(2).toString();
            String nodeID = inner.elementAt(3).toString();
            pstmt.setString(1, status);
            pstmt.setInt(2, Integer.parseInt(tempID));
            pstmt.setInt(3, Integer.parseInt(tempDefnID));
            pstmt.setInt(4, Integer.parseInt(instanceID));
            pstmt.setString(5, nodeID);
            pstmt.executeUpdate();
        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new TimerException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());

        } finally {
            cleanup(conn, stmt);
        }
    }

    /** ResetEveryStatusAndTriggerTime
     *Resets the status to NOTTRIGGERED and moves the trigger time on by the interval.
     *@param reschedule the interval in the form "count~unit".
     */
    public void ResetEveryStatusAndTriggerTime(Vector inner, String reschedule)
            throws TimerException {
        try {
            this.inner = inner;

            conn = getConnection();
            stmt = conn.createStatement();
            String sql_o = "";
            String TriggTime = "";
            String status = "NOTTRIGGERED";
            String tempID = inner.elementAt(0).toString();
            String tempDefnID = inner.elementAt(1).toString();
            String instanceID = inner.elementAt(2).toString();
            String nodeID = inner.elementAt(3).toString();
            String TrigType = inner.elementAt(4).toString();
            String schedulername = inner.elementAt(6).toString();

            // A reschedule with no "~" makes the second nextToken throw NoSuchElementException,
            // which is caught and rethrown as TimerException.
            StringTokenizer st = new StringTokenizer(reschedule, "~");
            String times = st.nextToken();
            String everyType = st.nextToken();

            // The unit word is matched without regard to case and mapped onto a MySQL interval
            // keyword. For example, "15~Minutes" gives times "15" and unit MINUTE, which moves
            // TRIGGER_TIME on by fifteen minutes.
            String unit = null;
            if ("Seconds".equalsIgnoreCase(everyType)) {
                unit = "SECOND";

            } else if ("Minutes".equalsIgnoreCase(everyType)) {
                unit = "MINUTE";
            } else if ("Hours".equalsIgnoreCase(everyType)) {
                unit = "HOUR";
            } else if ("Days".equalsIgnoreCase(everyType)) {
                unit = "DAY";
            } else if ("Months".equalsIgnoreCase(everyType)) {
                unit = "MONTH";
            } else if ("Years".equalsIgnoreCase(everyType)) {
                unit = "YEAR";
            }


            if (unit == null) {
                stmt.executeUpdate(sql_o);
            } else {
                // The plain statement is closed before stmt is pointed at the prepared one,
                // because cleanup closes only the statement stmt refers to at the end.
                stmt.close();
                // The unit goes into the SQL text and not into a parameter, because a placeholder
                // cannot stand for an interval keyword; only the six fixed keywords above can
                // reach it.
                PreparedStatement pstmt = conn.prepareStatement(intervalUpdateSql(unit));
                stmt = pstmt;
                pstmt.setString(1, status);
                // The count is bound as a string and left to MySQL to read as the interval amount.
                pstmt.setString(2, times);
                pstmt.setInt(3, Integer.parseInt(tempID));
                pstmt.setInt(4, Integer.parseInt(tempDefnID));
                pstmt.setInt(5, Integer.parseInt(instanceID));
                pstmt.setString(6, nodeID);
                pstmt.executeUpdate();
            }

        } catch (SQLException sqlEx) {
            bpmsLogger.logException(sqlEx, Level.SEVERE);
            throw new TimerException(sqlEx.getMessage());
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());
        } catch (Throwable e) {
            throw new TimerException(e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }


    }

    /**
     * resch is the fired entry of the comma-separated RESCHEDULE_TIME list, as produced by
     * getRowValues. TRIGGER_TIME is written back unchanged from index 4 of the row.
     */
    public void ResetAdhocStatusAndTriggerTime(Vector inner, String resch)
            throws TimerException {
        try {
            conn = getConnection();
            this.inner = inner;
            String status = "NOTTRIGGERED";
            String tempID = inner.elementAt(0).toString();
            String tempDefnID = inner.elementAt(1).toString();
            String instanceID = inner.elementAt(2).toString();
            String nodeID = inner.elementAt(3).toString();
            String TrigTime = inner.elementAt(4).toString();

            // The lookup matches the same key as the update below. When several rows match, the
            // loop below keeps the last value, and when none match, reschedule stays null and the
            // call fails with a TimerException.
            String sql_o = "SELECT RESCHEDULE_TIME\n"
                    + "FROM `t_pb_schedulerwatch` WHERE ENTY_DEF_ID=? AND ENTITY_ID=? AND INSTANCE_ID=? AND NODE_ID=?";
            PreparedStatement select = conn.prepareStatement(sql_o);
            stmt = select;
            select.setInt(1, Integer.parseInt(tempDefnID));
            select.setInt(2, Integer.parseInt(tempID));
            select.setInt(3, Integer.parseInt(instanceID));
            select.setString(4, nodeID);
            rs = select.executeQuery();
            String reschedule = null;
            while (rs.next()) {

                reschedule = rs.getString("RESCHEDULE_TIME");
            }
            String newReschedule = "";
            // drop the fired entry from the comma-separated list; a single entry marks the row as TRIGGERED
            if (reschedule.indexOf(",") != -1) {

                String[] temp = reschedule.split(",");
                int len = temp.length;
                for (int i = 0; i < temp.length; i++) {

                    if (!temp[i].equalsIgnoreCase(resch)) {
                        if (len == 2) {
                            newReschedule = temp[i];
                        } else if (i + 1 == temp.length) {
                            newReschedule = new StringBuilder().append(newReschedule).append(temp[i]).toString();
                        } else {
                            newReschedule = new StringBuilder().append(newReschedule).append(temp[i]).append(",").toString();
                        }
                    }
                }
            } else {
                // A single entry is kept as it is, and the status becomes TRIGGERED instead of
                // NOTTRIGGERED.
                newReschedule = resch;
                status = "TRIGGERED";
            }


            sql_o = " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?,TRIGGER_TIME= ?,RESCHEDULE_TIME= ? WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ? AND NODE_ID = ?";

            // The select is closed before stmt is replaced by the update statement, so cleanup
            // still closes each of them.
            select.close();
            PreparedStatement update = conn.prepareStatement(sql_o);
            stmt = update;
            update.setString(1, status);
            update.setString(2, TrigTime);
            update.setString(3, newReschedule);
            update.setInt(4, Integer.parseInt(tempID));
            update.setInt(5, Integer.parseInt(tempDefnID));
            update.setInt(6, Integer.parseInt(instanceID));
            update.setString(7, nodeID);
            update.executeUpdate();
        } catch (Exception ex) {
            bpmsLogger.logException(ex, Level.SEVERE);
            throw new TimerException(ex.getMessage());
        } catch (Throwable e) {
            throw new TimerException(e.getMessage());
        } finally {
            cleanup(conn, stmt);
        }


    }

    /**
     * Each call takes a new connection from the data source and also stores it in conn, where the
     * calling method's cleanup reads it.
     */
    public Connection getConnection() throws SQLException {
        conn = ds.getConnection();
        return conn;
    }

    /**
     * releases statement and connection objects
     * @param conn A database connection
     * @param stmt A statement
     * @throws TimerException
     */
    public void cleanup(Connection conn, Statement stmt)
            throws TimerException {
        try {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } finally {
                // The inner finally closes the connection even when closing the statement throws.
                conn.close();
            }
        } catch (SQLException sqlEx) {
            // A close failure is rethrown as TimerException, and from a finally block it replaces
            // any exception the calling method was already throwing.
            throw new TimerException(sqlEx.getMessage());
        }
    }

    /**
     * For example, unit "HOUR" gives "TRIGGER_TIME= trigger_time + INTERVAL ? HOUR" with six
     * placeholders: status, amount, then the four key columns in the order ENTITY_ID, ENTY_DEF_ID,
     * INSTANCE_ID, NODE_ID.
     */
    private String intervalUpdateSql(String unit) {
        return " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ? ,TRIGGER_TIME= trigger_time + INTERVAL ? " + unit
                + " WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ? AND NODE_ID = ?";
    }

    /**
     * Only builds the update text and does not run it. For example, Times "15" and Type "MINUTE"
     * give "TRIGGER_TIME= trigger_time + INTERVAL 15  MINUTE".
     */
    public String updateFunction(String trigger_time, String Times, String Type, String tempID, String tempDefnID, String instanceID, String nodeID, String status) {

        // The three ids go through Integer.parseInt, so text that is not a number throws
        // NumberFormatException here. Status and nodeID are written between single quotes as
        // given.
        String sql_oo = new StringBuilder().append(" UPDATE T_PB_SCHEDULERWATCH SET STATUS = '").append(status).append("' ").append(",TRIGGER_TIME=").append(" trigger_time +").append(" INTERVAL ").append(Times).append("  ").append(Type).append(" ").append(" WHERE ENTITY_ID= ").append(Integer.parseInt(tempID)).append(" AND ENTY_DEF_ID = ").append(Integer.parseInt(tempDefnID)).append(" AND INSTANCE_ID = ").append(Integer.parseInt(instanceID)).append(" AND NODE_ID = ").append("'").append(nodeID).append("'").toString();

        return sql_oo;
    }
}
