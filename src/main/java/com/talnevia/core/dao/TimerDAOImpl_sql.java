/*
 * Reads and updates timer rows in the T_PB_SCHEDULERWATCH table through a DataSource that is found
 * by JNDI under the name held in the "sqlserver" property. The read methods open a connection and
 * a plain statement, then hand the SELECT to getRowValues. getRowValues runs it on that shared
 * statement and turns each row into a Vector, giving each comma-separated reschedule time its own
 * row, and the read methods then tidy the trigger-time column. The update methods take such a row
 * Vector, whose first four elements are the entity, definition, instance and node keys, and
 * rewrite STATUS, plus TRIGGER_TIME and RESCHEDULE_TIME for the reset methods. The connection,
 * statement and result set live in instance fields shared by every call, and each method that
 * calls getConnection closes them through cleanup in its finally block.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.DataServiceObject;
import com.peldetia.platform.exception.TimerException;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Implementation of class TimerDAO
 */
public class TimerDAOImpl_sql extends DataServiceObject implements TimerDAO {

	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.TimerDAOImpl_sql");

	Context ic;

	Connection conn;

	/**
	 * Field initializers run before the constructor body, so this JNDI name is already set when
	 * the constructor looks it up.
	 */
	String dbname =   ResourcePropertyManager.get("sqlserver");

	/**
	 * Holds the statement of the most recent call. getRowValues executes on it, so getTimedEvents
	 * and getNewTimedEvents must create it first, and cleanup closes it.
	 */
	Statement stmt;

	/**
	 * The result set of the last getRowValues query; closing the statement in cleanup also closes
	 * it, as JDBC defines.
	 */
	ResultSet rs;

	ResultSetMetaData mdata;

	DataSource ds ;
	 Vector inner;

	/**
	 * Looks up the DataSource once, and getConnection draws every connection from it; a failed
	 * lookup surfaces as NamingException from the constructor.
	 */
	public TimerDAOImpl_sql() throws NamingException {	
	            InitialContext ic = new InitialContext();
	            ds = (DataSource)ic.lookup(dbname);
	}

	/**
	 * Runs query on the stmt field, so the caller must already have created it, and returns a
	 * Vector of row Vectors with each column as a string in select order. Any failure, including a
	 * null stmt, is logged and rethrown as TimerException.
	 */
	public Vector getRowValues(String query) throws TimerException {
		try {
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			Vector outer = new Vector();

			while (rs.next()) {
				// flag records that this row was already added as split copies, so the unsplit row
				// is not added a second time.
				boolean flag = false;
				Vector inner = new Vector();
				for (int i = 1; i <= colcount; i++) {
					String columnName = mdata.getColumnName(i);
					String temp = rs.getString(i);
					// A value containing "~" stays one column, and a NULL column stays null.
					if (temp == null || !(temp.indexOf("~") == -1) || !columnName.equalsIgnoreCase("RESCHEDULE_TIME")) {
						inner.add(temp);
					} else {
						// each comma-separated reschedule time becomes its own row
						if (columnName.equalsIgnoreCase("RESCHEDULE_TIME")) {
							// For RESCHEDULE_TIME "x,y" after columns c1..c7, the columns read so
							// far are cloned and two rows are added, c1..c7,x and c1..c7,y. Any
							// column after RESCHEDULE_TIME would land only in the last copy, so it
							// has to stay last in getColumnsForTimedEvents.
							String[] tempArray = temp.split(",");
							Vector tempVect = (Vector) DeepClone.deepClone(inner);
							for (int j = 0; j < tempArray.length; j++) {
								inner = (Vector) DeepClone.deepClone(tempVect);
								inner.add(tempArray[j]);
								outer.add(inner);
								flag = true;
							}
						} 
					}
				} // end of for loop
				if (!flag) {
					outer.add(inner);
				}
			} // end of while loop
			return outer;
		}

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());
		}
	}

	/**
	 * Returns every NOTTRIGGERED or WAITING row, already split by getRowValues, after checking
	 * that each TRIGGER_TIME (element 4) holds at least two whitespace-separated tokens.
	 */
	public Vector getTimedEvents() throws TimerException {
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			Date date = new Date();
			SimpleDateFormat simple_date = new SimpleDateFormat("dd/MM/yyyy");
			String sql_date = simple_date.format(date);
			String sql_o = " SELECT " + getColumnsForTimedEvents()
					+ "  FROM T_PB_SCHEDULERWATCH WHERE " + " STATUS="
					+ '\'' + "NOTTRIGGERED" + '\'' + " OR STATUS="
					+ '\'' + "WAITING" + '\'';

			bpmsLogger.logInfo("the timer getTimedevents" + sql_o);

			Vector rows = getRowValues(sql_o); // calling methods getRowvalues
			// which returns Vector
			bpmsLogger.logInfo("the timer getTimedevents the vector is " + rows);

			for (int i = 0; i < rows.size(); i++) // looping through each row for
				// getting line
			{
				Vector inner = (Vector) rows.elementAt(i); // for each row getting the
				// columns
				String date1 = inner.elementAt(4).toString();
				bpmsLogger.logInfo("inside for loop the timer getTimedevents" + date1);

				StringTokenizer trigger_time = new StringTokenizer(date1);

				String date2 = trigger_time.nextToken();
				String time2 = trigger_time.nextToken();
				String final_trigger_date = date2 + ' ' + time2;

				bpmsLogger.logInfo("inside for loop the timer getTimedevents final triggerdate"
								+ date1);

				inner.removeElementAt(4);
				inner.add(4, date1);
			}

			return rows;

		} // inside try blocked ends

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());

		} finally {
			// Closing stmt here also closes the result set that getRowValues left open.
			cleanup(conn, stmt);
		}
	}

	/**
	 * The column order fixes the indexes the other methods use: 0..3 are the row keys, 4 is
	 * TRIGGER_TIME, and 7 is RESCHEDULE_TIME, which stays last for the split in getRowValues.
	 */
	public String getColumnsForTimedEvents() {
		String temp = "ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID,TRIGGER_TIME,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME  ";
		return temp;
	}

	/**
	 * Marks the row keyed by elements 0..3 of inner as WAITING. The first three keys must parse as
	 * int, and a NumberFormatException is caught and rethrown as TimerException.
	 */
	public void setStatusAsWaiting(Vector inner) throws TimerException {
		try {
			conn = getConnection(); // obtaining the connection

			this.inner = inner;

			//TODO assign status to a constant
			String status = "WAITING";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();

			String sql_o = "UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
					+ " WHERE ENTITY_ID= ?"
					+ " AND ENTY_DEF_ID = ?"
					+ " AND INSTANCE_ID = ?"
					+ " AND NODE_ID = ?";

			PreparedStatement pstmt = conn.prepareStatement(sql_o); // creating the statement
			// Kept in the stmt field so that cleanup closes this statement in the finally block.
			stmt = pstmt;
			pstmt.setString(1, status);
			pstmt.setInt(2, Integer.parseInt(tempID));
			pstmt.setInt(3, Integer.parseInt(tempDefnID));
			pstmt.setInt(4, Integer.parseInt(instanceID));
			pstmt.setString(5, nodeID);

			bpmsLogger.logInfo("the query in setstatuuaswaiting is " + sql_o);
			pstmt.executeUpdate();
		} // end of try block

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());
		}

		finally {
			cleanup(conn, stmt);
		}
	}

	/**
	 * Does the same keyed update as setStatusAsWaiting, but sets STATUS to TRIGGERED and logs no
	 * query.
	 */
	public void setStatusAsTriggered(Vector inner) throws TimerException {
		try {

			conn = getConnection(); // obtains the connection

			this.inner = inner;

			//TODO assign status to a constant
			String status = "TRIGGERED";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();

			String sql_o = " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
					+ " WHERE ENTITY_ID= ?"
					+ " AND ENTY_DEF_ID = ?"
					+ " AND INSTANCE_ID = ?"
					+ " AND NODE_ID = ?";
			PreparedStatement pstmt = conn.prepareStatement(sql_o); // creates the statement
			stmt = pstmt;
			pstmt.setString(1, status);
			pstmt.setInt(2, Integer.parseInt(tempID));
			pstmt.setInt(3, Integer.parseInt(tempDefnID));
			pstmt.setInt(4, Integer.parseInt(instanceID));
			pstmt.setString(5, nodeID);
			pstmt.executeUpdate();
		}

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new TimerException(e.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
	}

	public void ResetEveryStatusAndTriggerTime(Vector inner, String reschedule)
			throws TimerException {
		// Moves the row's TRIGGER_TIME forward by one repeat interval and sets the row back to
		// NOTTRIGGERED, with the database doing the date arithmetic.
		try {

			this.inner = inner;
			conn = getConnection();
			String sql_o = "";
			String TriggTime = "";

			//TODO assign status to a constant
			String status = "NOTTRIGGERED";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();

			String TrigType = inner.elementAt(4).toString();
			String resch = inner.elementAt(6).toString();

			// reschedule has the form "<times>~<unit>"
			StringTokenizer st = new StringTokenizer(reschedule, "~");
			// For "5~Minutes", times is "5" and everyType is "Minutes". A reschedule without "~"
			// makes the second nextToken throw NoSuchElementException, which is not caught here
			// and reaches the caller unwrapped.
			String times = st.nextToken();
			String everyType = st.nextToken();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// parse reads only the leading yyyy-MM-dd HH:mm:ss text, so reformatting drops
			// anything after it, such as fractional seconds. A value that does not match becomes
			// the unchecked BPMSRuntimeException.
			Date date = sdf.parse(TrigType);
			TrigType = sdf.format(date);

			// Unit names match without regard to case. Seconds has its own if, which changes
			// nothing because it cannot also match a later branch.
			if ("Seconds".equalsIgnoreCase(everyType)) {
				sql_o = "Select DATEADD(second,?,?)from sysfiles";
			}

			if ("Minutes".equalsIgnoreCase(everyType)) {
				sql_o = "Select DATEADD(minute,?,?)from sysfiles";
			} // end of if

			else if ("Hours".equalsIgnoreCase(everyType)) {
				sql_o = "Select DATEADD(Hour,?,?)from sysfiles";
			} // end of else if1

			else if ("Days".equalsIgnoreCase(everyType)) {
				sql_o = "Select DATEADD(Day,?,?)from sysfiles";
			} // end of else if2

			else if ("Months".equalsIgnoreCase(everyType)) {
				sql_o = "Select DATEADD(Month,?,?)from sysfiles";
			} // end of else if2

			else if ("Years".equalsIgnoreCase(everyType)) {
				sql_o = "Select DATEADD(Year,?,?)from sysfiles";
			} // end of else if3
			// DATEADD is a SQL Server function. Selecting it from sysfiles yields one identical
			// row per row of that table, so keeping the last value gives the shifted time, for
			// example TRIGGER_TIME plus 5 minutes.
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			pstmt.setString(1, times);
			pstmt.setString(2, TrigType);
			ResultSet rs = pstmt.executeQuery();
			while (rs.next()) {
				TriggTime = rs.getString(1);
			}
			// Closed here because stmt is reassigned below and cleanup closes only the last
			// statement.
			pstmt.close();

			String sql_u = " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
					+ ",TRIGGER_TIME= ?"
					+ " WHERE ENTITY_ID= ?"
					+ " AND ENTY_DEF_ID = ?"
					+ " AND INSTANCE_ID = ?"
					+ " AND NODE_ID = ?";
			PreparedStatement updateStmt = conn.prepareStatement(sql_u);
			stmt = updateStmt;
			updateStmt.setString(1, status);
			updateStmt.setString(2, TriggTime);
			updateStmt.setInt(3, Integer.parseInt(tempID));
			updateStmt.setInt(4, Integer.parseInt(tempDefnID));
			updateStmt.setInt(5, Integer.parseInt(instanceID));
			updateStmt.setString(6, nodeID);
			updateStmt.executeUpdate();
		}

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (ParseException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			cleanup(conn, stmt);
		}

	}

//	 *******************Adhoc Scheduling*******************
	public void ResetAdhocStatusAndTriggerTime(Vector inner, String resch)
			throws TimerException {
		// Removes the handled time resch from the row's stored RESCHEDULE_TIME list and rewrites
		// STATUS, TRIGGER_TIME (element 4 as passed in) and RESCHEDULE_TIME. Every exception,
		// checked or not, becomes TimerException.
		try {
			conn = getConnection();
			this.inner = inner;

			//TODO use proper status variable instead of hardcoded variables
			String status = "NOTTRIGGERED";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();
			String TrigTime = inner.elementAt(4).toString();

			// Matches the same keys as the update below; if several rows match, the loop keeps
			// the last RESCHEDULE_TIME. If none match, reschedule stays null and indexOf below
			// throws, reported as TimerException.
			String sql_o = "SELECT RESCHEDULE_TIME\n" +
							"FROM t_pb_schedulerwatch WHERE ENTY_DEF_ID=? AND ENTITY_ID=? AND INSTANCE_ID=? AND NODE_ID=?";
			PreparedStatement selectStmt = conn.prepareStatement(sql_o);
			stmt = selectStmt;
			selectStmt.setInt(1, Integer.parseInt(tempDefnID));
			selectStmt.setInt(2, Integer.parseInt(tempID));
			selectStmt.setInt(3, Integer.parseInt(instanceID));
			selectStmt.setString(4, nodeID);
			rs = selectStmt.executeQuery();
			String reschedule=null;
			while(rs.next()){
			    reschedule=rs.getString("RESCHEDULE_TIME");
			}
			selectStmt.close();

			String newReschedule = "";

			// drop the handled reschedule time from the list; the last one marks the timer as triggered
			if (reschedule.indexOf(",") != -1) {
				// For example, stored "a,b,c" with resch "b" gives "a,c", and stored "a,b" with
				// resch "a" gives "b" through the len == 2 branch. Matching ignores case, and the
				// status stays NOTTRIGGERED on this path.
				String[] temp = reschedule.split(",");
				int len = temp.length;
				for (int i = 0; i < temp.length; i++) {

						if(!temp[i].equalsIgnoreCase(resch)){
						if (len == 2) {
							newReschedule = temp[i];
						} else if (i + 1 == temp.length) {
							newReschedule += temp[i];
						} else {
							newReschedule += temp[i] + ",";
						}
					}
				}
			} else {
				// A single stored time is treated as the last one: the column is set to resch
				// itself and the row becomes TRIGGERED.
				newReschedule = resch;
				status = "TRIGGERED";

			}

			//TODO have a third variable for hardcoding the strings like =,' and "
			sql_o = " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
					+ ",TRIGGER_TIME= ?"
					+ ",RESCHEDULE_TIME= ?"
					+ " WHERE ENTITY_ID= ?"
					+ " AND ENTY_DEF_ID = ?"
					+ " AND INSTANCE_ID = ?"
					+ " AND NODE_ID = ?";
			PreparedStatement updateStmt = conn.prepareStatement(sql_o);
			stmt = updateStmt;
			updateStmt.setString(1, status);
			updateStmt.setString(2, TrigTime);
			updateStmt.setString(3, newReschedule);
			updateStmt.setInt(4, Integer.parseInt(tempID));
			updateStmt.setInt(5, Integer.parseInt(tempDefnID));
			updateStmt.setInt(6, Integer.parseInt(instanceID));
			updateStmt.setString(7, nodeID);
			updateStmt.executeUpdate();
		}

		catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());
		} finally {
			cleanup(conn, stmt);
		}
	}

	/**
	 * Stores the new connection in the conn field as well as returning it, so the callers'
	 * cleanup(conn, stmt) closes this same connection.
	 */
	public Connection getConnection() throws SQLException {
			conn= ds.getConnection();
			return conn;
	}

	/**
	 * Closes the statement, if there is one, and then the connection, which must be non-null.
	 * Because callers run this in finally, a close failure thrown here as TimerException replaces
	 * any exception already in flight.
	 */
	public void cleanup(Connection conn, Statement stmt) throws TimerException {
		try {
			if (stmt != null)
				stmt.close();
			conn.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new TimerException(e.getMessage());
		}
	}

	/**
	 * Only builds and returns text. For trigger_time "t", Times "5" and Type "MINUTE" it returns
	 * SELECT 't'+ INTERVAL 5 MINUTE.
	 */
	public String updateFunction(String trigger_time, String Times, String Type) {
		String sql_oo = "SELECT '" + trigger_time + '\'' + "+ INTERVAL "
				+ Times + ' ' + Type;
		return sql_oo;
	}

	/**
	 * Works like getTimedEvents but reads only NOTTRIGGERED rows. It rebuilds each TRIGGER_TIME
	 * from its first two whitespace tokens, so "A B C" becomes "A B".
	 */
	public Vector getNewTimedEvents() throws TimerException {
		Vector rows = null;
		try {
			conn = getConnection();
			stmt = conn.createStatement();
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, 1);
			Date date = cal.getTime();
			SimpleDateFormat simple_date = new SimpleDateFormat("yyyy-MM-dd");
			String sql_date = simple_date.format(date);
			String sql_o = " SELECT " + getColumnsForTimedEvents()
					+ "   FROM T_PB_SCHEDULERWATCH WHERE " + " STATUS="
					+ '\'' + "NOTTRIGGERED" + '\'';

			bpmsLogger.logInfo("the timer getTimedevents" + sql_o);

			rows = getRowValues(sql_o); // calling methods getRowvalues which returns
			// Vector
			bpmsLogger.logInfo("the timer getTimedevents the vector is " + rows);

			for (int i = 0; i < rows.size(); i++) // looping through each row for getting
				// line
			{
				Vector inner = (Vector) rows.elementAt(i);

				String date1 = inner.elementAt(4).toString();
				bpmsLogger.logInfo("inside for loop the timer getTimedevents" + date1);

				StringTokenizer trigger_time = new StringTokenizer(date1);

				String date2 = trigger_time.nextToken();
				String time2 = trigger_time.nextToken();
				String final_trigger_date = date2 + ' ' + time2;

				bpmsLogger.logInfo("inside for loop the timer getTimedevents final triggerdate"
								+ final_trigger_date);

				inner.removeElementAt(4);
				inner.add(4, final_trigger_date);

			} // end of for loop

		} // inside try blocked ends

		catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());

		} finally {
			cleanup(conn, stmt);
		}
		// Reached only when the try completes, since every caught exception is rethrown, so rows
		// is never null here.
		return rows;
	}
}
