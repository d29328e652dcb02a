/*
 * Records execution times of JSP pages, workflows, nodes and actions in history tables, and keeps
 * the JSP, workflow and link master tables in line with the maps passed in. Each method that
 * touches the database gets a connection from getDBConnection, which uses the data source looked
 * up by the no-argument constructor, runs its SQL, and closes the connection in a finally block;
 * SQL errors are logged and rethrown as BPMSRuntimeException. The fields con, stmt and rs are
 * shared by all methods, so a method that calls another connecting method makes that call before
 * opening its own connection or after closing it, and one instance must not run two methods at
 * once. The report methods walk the history tables level by level (JSP, workflow, node, action)
 * and return maps keyed "parentId index", which display turns into tree-menu text.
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

public class TimerLogDAOImpl implements TimerLogDAO {
	// default logger
	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.engine.dao.TimerLogDAOImpl");

	/**
	 * JNDI name of the data source, read from the "portalserver" property in the no-argument
	 * constructor and not used after construction.
	 */
	private String dbName = "";
	/**
	 * Connection of the method now running; every getDBConnection call replaces it, and the method
	 * that opened it closes it.
	 */
	private Connection con;
	private DataSource ds;
	/**
	 * Shared statement and result set; several methods assign a PreparedStatement to stmt so that
	 * their finally block can close it through this field.
	 */
	private Statement stmt;
	private ResultSet rs;

	/**
	 * Does no lookup, so ds stays unset; only the no-argument constructor prepares the data source
	 * that getDBConnection needs.
	 */
	public TimerLogDAOImpl(boolean flag){

	}

	public TimerLogDAOImpl() {
		// The JNDI name comes from configuration, and a NamingException is logged and rethrown
		// unchecked, so construction fails instead of returning an instance without a data source.
		try {
			dbName = ResourcePropertyManager.get("portalserver");
			InitialContext ic = new InitialContext();
			ds = (DataSource) ic.lookup(dbName);
		} catch (NamingException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Data Sourcename of the BPMS Portal.Please refer the Log for the Detailed Exception.");
		}
	}

	// Opens a connection from the data source and sets the session timestamp format
	public void getDBConnection() {
		Statement st = null;
		try {
			con = ds.getConnection();
			st = con.createStatement();
			// String dates bound into timestamp columns are converted with this session mask. The
			// day-month-year text with fractional seconds that getCurrentDate returns fits it.
			// Only the helper statement is closed in finally; con stays open for the caller to use
			// and close.
			st.executeUpdate("alter session set NLS_TIMESTAMP_FORMAT ='DD-MON-RRRR HH24:MI:SS.FF'");
		} catch (SQLException sqe) {
			bpmsLogger.logSevere(sqe.getMessage());
			throw new BPMSRuntimeException(
					"\n\n=Database Connection not Established.\n\nRefer the Log to view the Detailed Exception.");
		} finally {
			try {
				if (st != null) {
					st.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Database Connection not Established.\n\nRefer the Log to view the Detailed Exception.");
			}
		}
	}

	// This Method retrieves the max instance id for the passed argument from DB
	public int getMaxInstanceId(String tableName) {
		// Returns 0 for an empty table, because max over no rows yields one NULL row and getInt
		// maps SQL NULL to 0. tableName is placed directly into the SQL text, so it must be a
		// plain table name with an instance_id column.
		int instanceid = 0;
		getDBConnection();
		try {
			String selectQuery = "select max(instance_id) from " + tableName
					+ "";
			stmt = con.createStatement();
			rs = stmt.executeQuery(selectQuery);
			// The aggregate query returns a single row, so this loop reads one value.
			while (rs.next()) {
				instanceid = rs.getInt(1);
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
		} finally {
			try {
				if (stmt != null) {
					// Closing the statement also closes its result set under JDBC, so the later
					// rs.close is a second close on the same object.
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}
		}
		return instanceid;
	}

	/** This method will insert the JSP execution details in the jsp_exec_history Table*/
	public void InsertJSPHistory(int instance_id, String jsp_path,
			int duration, String error_msg, String date) {
		int jsp_instance_id;
		// A null error message is stored as an empty string.
		if (error_msg == null) {
			error_msg = "";
		}
		try {
			// Backslashes become forward slashes so the path matches stored paths: "C:\app\a.jsp"
			// becomes "C:/app/a.jsp".
			jsp_path = jsp_path.replace('\\', '/');
			// The id lookup runs before getDBConnection because SelectJspInstanceId opens and
			// closes con itself; calling it later would leave this method with a closed
			// connection. An unknown path yields 0, and the history row is written with
			// jsp_instance_id 0.
			jsp_instance_id = SelectJspInstanceId(jsp_path);
			getDBConnection();
			// The numeric values are joined into the SQL text, while the error message and date
			// are bound; the date string is converted with the session mask.
			String insertStmt = "INSERT into jsp_exec_history(instance_id,jsp_instance_id,duration,error_msg,curr_date) VALUES("
					+ instance_id
					+ ","
					+ jsp_instance_id
					+ ","
					+ duration
					+ ",?,?)";
			bpmsLogger.logInfo(insertStmt);
			PreparedStatement stmt = con.prepareStatement(insertStmt);
			stmt.setString(1, error_msg);
			stmt.setString(2, date);
			stmt.executeUpdate();
			// The statement is closed only after a successful update; the finally block closes
			// just the connection.
			stmt.close();
		} catch (SQLException e) {
			bpmsLogger.logSevere(e.getMessage());
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}
		}
	}

	/** This method will select the Workflow Instance id if it is available*/
	public boolean selectWFInstanceId(int wf_instance_id) {
		// Reads every wf_instance_id and compares them in Java. It returns true when any row
		// matches and false for an empty table, and it keeps scanning after the first match.
		int w_id = 0;
		Statement st = null;
		boolean flag = false;
		getDBConnection();
		try {
			st = con.createStatement();
			rs = st.executeQuery("select wf_instance_id from workflow_master");
			while (rs.next()) {
				w_id = rs.getInt(1);
				if (w_id == wf_instance_id) {
					flag = true;
				}
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (st != null)
					st.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			}
		}
		return flag;
	}

	/** This method will insert the Workflow details into the DB*/
	public void insertWorkflowMaster(HashMap hash) {
		// hash maps a workflow id (a key whose toString parses as an int) to a Vector holding
		// [path, mode]. Each entry is updated when the id exists and inserted when it doesn't.
		// Afterwards any workflow_master id that is not a key of hash is deleted, so hash must
		// hold the full set of workflows.
		boolean flag = false;
		Vector vector = new Vector();
		int wf_instance_id = 0;
		String wf_path = null;
		String wf_mode = null;
		String wf_name = null;
		Vector idvec = new Vector();

		Set set = hash.entrySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			// A key that isn't numeric throws NumberFormatException, which is not caught here.
			wf_instance_id = Integer.parseInt(e.getKey().toString());
			// The id is recorded before the null-value check, so an entry with a null Vector keeps
			// its existing row out of the deletion pass below.
			idvec.add(new Integer(wf_instance_id));
			// Existence is checked before the value is read, on its own connection.
			flag = selectWFInstanceId(wf_instance_id);
			vector = (Vector) e.getValue();
			if (vector == null) {
				continue;
			}
			if (vector != null) {
				wf_path = vector.elementAt(0).toString();
				wf_path = wf_path.replace('\\', '/');
				wf_mode = vector.elementAt(1).toString();
				// The name is the last path segment: "/d/workflow_deployed/s/order.xml" gives
				// "order.xml". A path with no slash gives lastIndexOf -1, so substring(0) keeps
				// the whole path.
				wf_name = wf_path.substring(wf_path.lastIndexOf("/") + 1);
			}
			if (!flag) {
				InsertWorkflowMaster(wf_instance_id, wf_name, wf_path, wf_mode);
			} else {
				updateWorkflowMaster(wf_instance_id, wf_name, wf_path, wf_mode);
			}
		}
		// getWorkflowList returns Integer ids, so contains compares them by value with the
		// Integers recorded in idvec.
		Vector vec = getWorkflowList();
		Vector v4 = new Vector();
		for (int i = 0; i < vec.size(); i++) {
			if (!idvec.contains(vec.elementAt(i))) {
				v4.add(vec.elementAt(i));
			}
		}
		for (int j = 0; j < v4.size(); j++) {
			// Each id is deleted with its own connection; rows in jsp_workflow_dtl and in the
			// history tables that carry the same id are left as they are.
			deleteFromWorkflowMaster(Integer.parseInt(v4.elementAt(j)
					.toString()));
		}
	}

	/** This method will delete the Workflow details from workflow master*/
	public void deleteFromWorkflowMaster(int wf_instance_id) {
		// Deletes only the workflow_master row; an id with no row deletes nothing and throws
		// nothing.
		getDBConnection();
		Statement st = null;
		try {
			st = con.createStatement();
			st.executeUpdate("delete from workflow_master where wf_instance_id="
					+ wf_instance_id);
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			}
		}

	}

	/** This method will update the Workflow details in DB*/
	public void updateWorkflowMaster(int wf_instance_id, String wf_name,
			String wf_path, String wf_mode) {
		PreparedStatement st = null;
		try {
			getDBConnection();
			// The id is joined into the SQL text and the three text values are bound. An id with
			// no row updates zero rows without an error.
			st = con.prepareStatement("update workflow_master set wf_name=?,wf_path=?,wf_mode=? where wf_instance_id="
							+ wf_instance_id);
			st.setString(1, wf_name);
			st.setString(2, wf_path);
			st.setString(3, wf_mode);
			st.executeUpdate();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
		} finally {
			try {
				if (st != null)
					st.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			}

		}
	}

	// This method inserts the execution history details of workflow execution
	// in the workflow_exec_history table
	public void InsertWFHistory(int instance_id, int wf_instance_id,
			int duration, String mode, String status, int loadingTime,
			String workflow_name, String date) {
		try {
			// Parameter order in the SQL is wf_mode, status, curr_date, then loadingTime as a
			// literal, then workflow_name, and the four setString calls below follow that order.
			getDBConnection();
			String insertStmt = "INSERT into workflow_exec_history(instance_id,wf_instance_id,duration,wf_mode,status,curr_date,loadingTime,workflow_name) VALUES("
					+ instance_id
					+ ","
					+ wf_instance_id
					+ ","
					+ duration
					+ ",?,?,?,"
					+ loadingTime
					+ ",?)";

			bpmsLogger.logInfo("instance_id=="+instance_id+"wf_instance_id=="+wf_instance_id+"duration=="+duration+"mode=="+mode+"status=="+status+"loadingtime=="+loadingTime+"workflow_name=="+workflow_name);
			bpmsLogger.logInfo(insertStmt);

			PreparedStatement prepStmt = con.prepareStatement(insertStmt);
			// Assigned to the shared field so the finally block closes this statement.
			stmt = prepStmt;
			prepStmt.setString(1, mode);
			prepStmt.setString(2, status);
			prepStmt.setString(3, date);
			prepStmt.setString(4, workflow_name);
			prepStmt.executeUpdate();

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}

		}

	}

	/**
	 * Called from insertWorkflowMaster when selectWFInstanceId found no row for the id; all four
	 * values are bound.
	 */
	public void InsertWorkflowMaster(int wf_instance_id, String wf_name,
			String wf_path, String wf_mode) {
		PreparedStatement prepStmt = null;
		getDBConnection();
		try {
			String insertStmt = "INSERT into workflow_master(wf_instance_id,wf_name,wf_path,wf_mode) VALUES(?,?,?,?)";
			bpmsLogger.logInfo(insertStmt);
			prepStmt = con.prepareStatement(insertStmt);

			prepStmt.setInt(1, wf_instance_id);
			prepStmt.setString(2, wf_name);
			prepStmt.setString(3, wf_path);
			prepStmt.setString(4, wf_mode);

			prepStmt.executeUpdate();
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
		} finally {
			try {
				if (prepStmt != null)
					prepStmt.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			}
		}
	}

	// This method returns the jsp_instance_id for the corresponding jsp
	// path

	public int SelectJspInstanceId(String jsp_path) {
		// Matches paths regardless of case by uppercasing both sides. It returns the id of the
		// first matching row, or 0 when no row matches, which callers get back instead of an
		// exception.
		PreparedStatement st = null;
		int jsp_instance_id=0;
		getDBConnection();
		// A null jsp_path throws NullPointerException here, before any SQL runs.
		jsp_path = jsp_path.toUpperCase();
		String str = "select jsp_instance_id from jsp_master where UPPER(jsp_path)=?";
		try {
			st = con.prepareStatement(str);
			st.setString(1, jsp_path);
			rs = st.executeQuery();
			if (rs.next()) {
				jsp_instance_id = rs.getInt(1);
			} else {
				jsp_instance_id = 0;
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}
		}
		return jsp_instance_id;
	}

	public void InsertJSPMaster(String jsp_path) {
		PreparedStatement prepStmt = null;
		int jsp_ins_id = 0;
		// The name is the text after the last '/', so the path is expected to use forward slashes
		// already, as insertJSPMaster makes it.
		String jsp_name = (jsp_path.substring(jsp_path.lastIndexOf("/") + 1));
		Statement sta = null;
		getDBConnection();
		try {
			String str = "select max(jsp_instance_id) from jsp_master";
			sta = con.createStatement();
			rs = sta.executeQuery(str);
			// The new id is max plus one. For an empty table max is NULL, getInt gives 0 and the
			// first id is 1; with ids 3 and 7 stored, the new id is 8.
			if (rs.next()) {
				jsp_ins_id = rs.getInt(1) + 1;
			} else {
				jsp_ins_id = 1;
			}
			String insertStmt = "INSERT into jsp_master(jsp_instance_id,jsp_name,jsp_path) VALUES(?,?,?)";
			bpmsLogger.logInfo(insertStmt);
			prepStmt = con.prepareStatement(insertStmt);

			prepStmt.setInt(1, jsp_ins_id);
			prepStmt.setString(2, jsp_name);
			prepStmt.setString(3, jsp_path);

			prepStmt.executeUpdate();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");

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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");

			}
		}
	}

	/**
	 * Inserts one link row between a JSP and a workflow id; no existence check is made on either
	 * side.
	 */
	public void InsertJSPWorkflowDetail(int jsp_instance_id, int wf_instance_id) {
		PreparedStatement prepStmt = null;
		getDBConnection();
		try {
			String insertStmt = "INSERT into jsp_workflow_dtl(jsp_instance_id,wf_instance_id) VALUES(?,?)";
			bpmsLogger.logInfo(insertStmt);
			prepStmt = con.prepareStatement(insertStmt);

			prepStmt.setInt(1, jsp_instance_id);
			prepStmt.setInt(2, wf_instance_id);

			prepStmt.executeUpdate();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Insertion of JSP and Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Insertion of JSP and Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			}
		}
	}

	public boolean selectJSPPath(String jsp_path) {
		String j_path = null;
		boolean flag = false;
		// Reads every stored path and compares case-insensitively in Java, matching the UPPER
		// comparison in SelectJspInstanceId, so both agree on whether a path exists.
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
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of JSP Details. Please refer the log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of JSP Details. Please refer the log for the Detailed Exception.");
			}
		}
		return flag;
	}

	/**
	 * hm maps a JSP path to a Vector of HashMaps whose keys are workflow ids; the values of those
	 * inner maps are not read. A new path gets a master row plus one link per workflow id. For a
	 * known path all its links are deleted and written again from the map, so links follow the
	 * input. JSP rows missing from hm are kept, unlike the workflow pass in insertWorkflowMaster.
	 */
	public void insertJSPMaster(HashMap hm) {
		Statement st = null;
		int wf_ins_id = 0;
		String jsp_path = null;
		Set set = hm.entrySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Map.Entry m = (Map.Entry) it.next();
			jsp_path = m.getKey().toString();
			// The path is normalised before both the lookup and the insert, so the stored path
			// uses forward slashes.
			jsp_path = jsp_path.replace('\\', '/');
			boolean flag = selectJSPPath(jsp_path);
			if (!flag) {
				InsertJSPMaster(jsp_path);

				// The id is read back after the insert because InsertJSPMaster does not return the
				// id it computed.
				int jsp_instance_id = SelectJspInstanceId(jsp_path);

				Vector v = (Vector) m.getValue();

				for (int i = 0; i < v.size(); i++) {
					HashMap w = (HashMap) v.elementAt(i);
					Set s1 = w.entrySet();
					Iterator wit = s1.iterator();
					while (wit.hasNext()) {
						Map.Entry me = (Map.Entry) wit.next();
						// Each workflow key must parse as an int; otherwise NumberFormatException
						// ends the loop with some links already written.
						wf_ins_id = Integer.parseInt(me.getKey().toString());

						InsertJSPWorkflowDetail(jsp_instance_id, wf_ins_id);
					}
				}
			} else {
				// Looked up before getDBConnection below, because SelectJspInstanceId closes con
				// when it finishes.
				int jsp_instance_id = SelectJspInstanceId(jsp_path);

				getDBConnection();
				try {
					st = con.createStatement();
					// Removes all existing links of this JSP so the loop below recreates exactly
					// those listed in the map.
					st
							.executeUpdate("delete from jsp_workflow_dtl where jsp_instance_id="
									+ jsp_instance_id);
				} catch (SQLException e) {
					bpmsLogger.logException(e, Level.SEVERE);
					throw new BPMSRuntimeException(
							"\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
				} finally {
					try {
						if (st != null){
							st.close();
						}
						if (con != null){
							con.close();
						}
					} catch (SQLException e) {
						bpmsLogger.logException(e, Level.SEVERE);
						throw new BPMSRuntimeException(
								"\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
					}

				}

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

	// This method inserts the execution history details of Node execution
	// in the node_exec_history table
	public void InsertNodeHistory(int instance_id, int node_id,
			int wf_instance_id, String description, int duration,
			String error_msg, String nodeName, String node_type) {
		// The connection is opened first because getCurrentDate(false), used to build the SQL,
		// runs on the already open con.
		getDBConnection();
		if (description == null) {
			description = "";
		}
		if (error_msg == null) {
			error_msg = "";
		}
		try {
			// curr_date is a quoted literal from the database clock, converted with the session
			// mask. The bound parameters are description, error_msg, nodeName and node_type, in
			// that order. getCurrentDate(false) closes the shared stmt and rs fields but leaves
			// con open.
			String insertStmt = "INSERT into node_exec_history\n"
					+ "(instance_id,node_id,wf_instance_id,description,duration,error_msg,node_name,node_type,curr_date)\n"
					+ "VALUES("
					+ instance_id
					+ ","
					+ node_id
					+ ","
					+ wf_instance_id
					+ ",?,"
					+ duration
					+ ",?,?,?,'" + getCurrentDate(false) + "')";
			bpmsLogger.logInfo(insertStmt);
			// This local statement hides the stmt field, so the finally block only closes the
			// connection.
			PreparedStatement stmt = con.prepareStatement(insertStmt);
			stmt.setString(1, description);
			stmt.setString(2, error_msg);
			stmt.setString(3, nodeName);
			stmt.setString(4, node_type);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}
		}
	}

	// This method inserts the execution history details of Action execution
	// in the action_exec_history table
	public void InsertActionHistory(int action_instance_id, String description,
			int duration, String error_msg, int wf_instance_id, int node_id,
			String action_name, String query) {
		getDBConnection();
		// Only error_msg defaults to an empty string; description is bound as given. The parameter
		// order is description, error_msg, action_name, query, and the timestamp comes from
		// getCurrentDate(false) on the open connection.
		if (error_msg == null) {
			error_msg = "";
		}

		try {
			String insertStmt = "INSERT into action_exec_history(action_instance_id,description,duration,error_msg,wf_instance_id,node_id,action_name,query,curr_date) VALUES("
					+ action_instance_id
					+ ",?,"
					+ duration
					+ ",?,"
					+ wf_instance_id
					+ ","
					+ node_id
					+ ",?,?,'"
					+ getCurrentDate(false)
					+ "')";
			bpmsLogger.logInfo(insertStmt);
			PreparedStatement stmt = con.prepareStatement(insertStmt);
			stmt.setString(1, description);
			stmt.setString(2, error_msg);
			stmt.setString(3, action_name);
			stmt.setString(4, query);
			stmt.executeUpdate();
			stmt.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}
		}
	}

	// This method validates the Username and password against the login
	// table.
	public boolean loginValidation(String userName, String passWord) {
		// Reads every row of the login table and compares both columns with exact, case-sensitive
		// equals; it returns true if any row matches both.
		boolean flag = false;
		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt.executeQuery("select userName,passWord from login");
			while (rs.next()) {
				String username = rs.getString(1);
				String password = rs.getString(2);

				if (username.equals(userName) && password.equals(passWord)) {
					flag = true;
				}
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Datas due to : "
							+ e.getMessage());
		} finally {
			try {
				// Closes stmt, con and rs in that order; closing the statement first also closes
				// rs under JDBC.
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Datas due to : "
								+ e.getMessage());
			}
		}
		return flag;
	}

	// This method retrieves the details from the jsp_exec_history,
	// workflow_exec_history, node_exec_history and action_exec_history
	// for the particular jsp_name passed to this method.
	public HashMap getHistory(String date, String jspName) {
		// Builds four maps. jsp holds the history row of jspName whose curr_date equals date. wf
		// holds workflow runs linked to that JSP from date onward, keyed "jspHistoryId i". node
		// holds node rows per workflow run, keyed "wfHistoryId j". action holds action rows per
		// node row, keyed "nodeHistoryId k". All indices start at 1.
		HashMap history = new HashMap();
		HashMap jsp = new HashMap();
		HashMap wf = new HashMap();
		HashMap node = new HashMap();
		HashMap action = new HashMap();

		try {
			getDBConnection();
			PreparedStatement preparedStatement = null;
			String selectstmt = "SELECT a.instance_id as instance_id, a.jsp_instance_id as jsp_instance_id, a.curr_date as jsp_date, b.jsp_name as jsp_name, duration, error_msg FROM jsp_exec_history a, jsp_master b WHERE a.jsp_instance_id = b.jsp_instance_id and b.jsp_name=? and a.curr_date=?";
			PreparedStatement st = con.prepareStatement(selectstmt);
			st.setString(1, jspName);
			st.setString(2, date);
			// date is bound as a string and matched exactly against curr_date after conversion
			// with the session mask, so it must give the same timestamp down to the fractional
			// part.
			rs = st.executeQuery();
			while (rs.next()) {
				Vector v = new Vector();

				Integer jsp_instance_id = new Integer(rs
						.getInt("instance_id"));
				String jsp_name = rs.getString("jsp_name");
				v.addElement(jsp_instance_id);
				v.addElement(jsp_name);
				v.addElement(new Integer(rs.getInt("duration")));
				v.addElement(rs.getString("error_msg"));

				// Every row is stored under the same key, date, so when several rows match, the
				// last one read is the one that stays.
				jsp.put(date, v);
				// Workflow rows are found through jsp_workflow_dtl links and kept only from date
				// onward, ordered by history instance_id, so the index i follows run order.
				String str1 = "SELECT instance_id,a.wf_instance_id as wf_instance_id, a.workflow_name as workflow_name,a.duration, a.description as description,a.status as status, error_msg FROM workflow_exec_history a, jsp_workflow_dtl b WHERE b.wf_instance_id=a.wf_instance_id and b.jsp_instance_id="
						+ rs.getInt("jsp_instance_id")
						+ " and curr_date>=? ORDER BY a.instance_id";
				preparedStatement = con.prepareStatement(str1);
				preparedStatement.setString(1, date);
				ResultSet rs1 = preparedStatement.executeQuery();
				for (int i = 0; rs1.next(); i = i + 1) {
					Vector v1 = new Vector();

					Integer wf_instance_id = new Integer(rs1
							.getInt("instance_id"));
					String wf_name = rs1.getString("workflow_name");
					v1.addElement(wf_instance_id);
					v1.addElement(wf_name);
					v1.addElement(rs1.getString("description"));
					v1.addElement(rs1.getString("status"));
					v1.addElement(new Integer(rs1.getInt("duration")));
					v1.addElement(rs1.getString("error_msg"));
					// The key prefix is the JSP history instance_id placed at index 0 of v, which
					// display matches: with id 12, keys are "12 1", "12 2".
					wf.put(jsp_instance_id + " " + (i + 1), v1);

					// Node rows are joined on wf_instance_id equal to the workflow history row's
					// instance_id, not the workflow master id.
					String str2 = "SELECT instance_id, node_id,  node_name,  duration,  description, error_msg FROM node_exec_history  WHERE wf_instance_id="
							+ rs1.getInt("instance_id")
							+ " and curr_date>=? ORDER BY instance_id";
					preparedStatement = con.prepareStatement(str2);
					preparedStatement.setString(1, date);
					ResultSet rs2 = preparedStatement.executeQuery();
					for (int j = 0; rs2.next(); j = j + 1) {
						Vector v2 = new Vector();
						Integer node_instance_id = new Integer(rs2
								.getInt("instance_id"));
						String node_name = rs2.getString("node_name");
						v2.addElement(node_instance_id);
						v2.addElement(node_name);
						v2.addElement(rs2.getString("description"));
						// For nodes the duration is stored as a String at index 3, and display
						// casts that slot to String; workflow and action durations are Integers.
						v2.addElement(rs2.getString("duration"));
						v2.addElement(rs2.getString("error_msg"));

						node.put(wf_instance_id + " " + (j + 1), v2);

						String str4 = "SELECT instance_id, action_name, duration, description, error_msg,query FROM action_exec_history WHERE wf_instance_id =? and node_id =? and curr_date>=? ORDER BY instance_id";
						preparedStatement = con.prepareStatement(str4);

						// Actions are selected by the workflow history instance_id and by node_id
						// equal to the node history instance_id.
						preparedStatement.setInt(1, rs1.getInt("instance_id"));
						preparedStatement.setInt(2, rs2.getInt("instance_id"));
						preparedStatement.setString(3, date);

						ResultSet rs3 = preparedStatement.executeQuery();

						for (int k = 0; rs3.next(); k = k + 1) {
							Vector v3 = new Vector();
							Integer action_instance_id = new Integer(rs3
									.getInt("instance_id"));
							v3.addElement(action_instance_id);
							v3.addElement(rs3.getString("action_name"));
							v3.addElement(rs3.getString("description"));
							v3.addElement(new Integer(rs3.getInt("duration")));
							v3.addElement(rs3.getString("error_msg"));
							v3.addElement(rs3.getString("query"));

							action.put(node_instance_id + " " + (k + 1), v3);
						}
						// The inner statement is closed via its result set, because
						// preparedStatement is reassigned on each pass and the variable no longer
						// points to it afterwards.
						rs3.getStatement().close();

					}
					rs2.getStatement().close();

				}
				rs1.getStatement().close();
			}
		} catch (SQLException e) {
			bpmsLogger.logSevere(e.getMessage());
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Performance Analysis Report.Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Performance Analysis Report.Please refer the log for the Detailed Exception.");
			}

		}
		// getDateandJSPDet opens and closes its own connection, so it runs only after the finally
		// above has closed con.
		history.put("JSPDATE", getDateandJSPDet());
		history.put("JSP", jsp);
		history.put("WF", wf);
		Map yourMap1 = node;
		// Copying into a TreeMap sorts keys as strings, so "5 1", "5 10", "5 2" come in that
		// order. The jsp and wf maps stay unordered HashMaps.
		Map sortedMap1 = new TreeMap(yourMap1);
		history.put("NODE", sortedMap1);
		Map yourMap2 = action;
		Map sortedMap2 = new TreeMap(yourMap2);
		history.put("ACTION", sortedMap2);
		return history;

	}

	// This method retrieves the details from the 
	// workflow_exec_history, node_exec_history and action_exec_history
	// for the particular workflowname passed to this method.
	public HashMap getWorkflowHistory(String date, String workflowname) {
		HashMap history = new HashMap();

		HashMap wf = new HashMap();
		HashMap node = new HashMap();
		HashMap action = new HashMap();

		try {
			getDBConnection();

			// ".xml" is appended to workflowname because wf_name is stored as the file name, as in
			// "order.xml". The run date is compared by exact text in 'yyyy-mm-dd hh24:mi:ss.FF3'
			// form, the same form getWorkflowHistory() returns, so a value taken from that list
			// matches its own run.
			String str1 = "SELECT a.curr_date as wfdate,instance_id,a.wf_instance_id as wf_instance_id, a.workflow_name as workflow_name,a.duration, a.description as description,a.status as status, error_msg FROM workflow_exec_history a, workflow_master b WHERE b.wf_instance_id=a.wf_instance_id and b.wf_name=? and to_char(curr_date, 'yyyy-mm-dd hh24:mi:ss.FF3')=? ORDER BY a.instance_id";
			PreparedStatement preparedStatement = con.prepareStatement(str1);
			preparedStatement.setString(1, workflowname + ".xml");
			preparedStatement.setString(2, date);
			ResultSet rs1 = preparedStatement.executeQuery();
			for (int i = 0; rs1.next(); i = i + 1) {
				Vector v1 = new Vector();
				rs1.getString("wfdate");
				Integer wf_instance_id = new Integer(rs1.getInt("instance_id"));
				String wf_name = rs1.getString("workflow_name");
				v1.addElement(wf_instance_id);
				v1.addElement(wf_name);
				v1.addElement(rs1.getString("description"));
				v1.addElement(rs1.getString("status"));
				v1.addElement(new Integer(rs1.getInt("duration")));
				v1.addElement(rs1.getString("error_msg"));
				// Keys start with the workflow history instance_id: run 40 as the first row gives
				// "40 1".
				wf.put(wf_instance_id + " " + (i + 1), v1);

				// Node names are returned as "node_id name", for example "3 Approve", and nodes
				// are kept from the run date onward.
				String str2 = "SELECT curr_date,instance_id,node_id, node_id || ' ' ||  node_name as node_name,  duration,  description, error_msg FROM node_exec_history  WHERE wf_instance_id="
						+ rs1.getInt("instance_id")
						+ " and to_char(curr_date, 'yyyy-mm-dd hh24:mi:ss.ff3')>=? ORDER BY instance_id";
				preparedStatement = con.prepareStatement(str2);
				preparedStatement.setString(1, date);
				ResultSet rs2 = preparedStatement.executeQuery();
				for (int j = 0; rs2.next(); j = j + 1) {
					Vector v2 = new Vector();
					rs2.getString("curr_date");
					Integer node_instance_id = new Integer(rs2
							.getInt("instance_id"));
					String node_name = rs2.getString("node_name");
					v2.addElement(node_instance_id);
					v2.addElement(node_name);
					v2.addElement(rs2.getString("description"));
					v2.addElement(rs2.getString("duration"));
					v2.addElement(rs2.getString("error_msg"));

					node.put(wf_instance_id + " " + (j + 1), v2);

					// Both ids are joined into the SQL text; only the date is bound.
					String str3 = "SELECT curr_date,instance_id, action_name, duration, description, error_msg,query FROM action_exec_history WHERE wf_instance_id ="
							+ rs1.getInt("instance_id")
							+ " and node_id ="
							+ rs2.getInt("instance_id")
							+ " and to_char(curr_date, 'yyyy-mm-dd hh24:mi:ss.ff3')>=? ORDER BY instance_id";

					preparedStatement = con.prepareStatement(str3);
					preparedStatement.setString(1, date);

					ResultSet rs3 = preparedStatement.executeQuery();

					for (int k = 0; rs3.next(); k = k + 1) {
						Vector v3 = new Vector();
						rs3.getString("curr_date");
						Integer action_instance_id = new Integer(rs3
								.getInt("instance_id"));
						v3.addElement(action_instance_id);
						v3.addElement(rs3.getString("action_name"));
						v3.addElement(rs3.getString("description"));
						v3.addElement(new Integer(rs3.getInt("duration")));
						v3.addElement(rs3.getString("error_msg"));
						v3.addElement(rs3.getString("query"));

						action.put(node_instance_id + " " + (k + 1), v3);
					}
					rs3.getStatement().close();

				}
				rs2.getStatement().close();

			}
			rs1.getStatement().close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Workflow Report.Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Workflow Report.Please refer the log for the Detailed Exception.");
			}

		}

		// The date list is fetched after con is closed, since getDateandWFDet opens its own
		// connection.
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

	// this method formats the retrieved history details into tree-menu
	// data entries
	public void display(HashMap history) {
		// Builds tree-menu entries as text. The number of '|' marks gives the depth: one for a
		// JSP, two for a workflow, three for a node, four for an action. Children are found by
		// scanning the whole child map for keys that begin with the parent's id plus a space.
		String data = "[[\"+Performance Analysis Report\", \"\", \"xpicon1.gif\",\"\",\"\", \"XP Title Tip\",,\"0\"],";
		HashMap jsp = (HashMap) history.get("JSP");
		HashMap wf = (HashMap) history.get("WF");
		Map node = (Map) history.get("NODE");
		Map action = (Map) history.get("ACTION");

		Set jspSet = jsp.keySet();
		Iterator jspItr = jspSet.iterator();
		while (jspItr.hasNext()) {
			String jspKey = (String) jspItr.next();
			Vector jspValue = (Vector) jsp.get(jspKey);
			// Index 0 of a JSP entry is its history instance_id, which prefixes the keys of its
			// workflows in wf.
			String jsp_instance_id = ((Integer) jspValue.get(0)).toString();
			String jspDetails = (String) jspValue.get(1)
					+ "    "
					+ (Integer) jspValue.get(2);
			data = data
					+ "[\"|"
					+ jspDetails
					+ "\", \"testlink.htm\", \"icon1.gif\", \"icon1o.gif\", \"\", \"Home Page Tip\"],";

			Set wfSet = wf.keySet();
			Iterator wfItr = wfSet.iterator();
			while (wfItr.hasNext()) {
				String wfKey = (String) wfItr.next();
				// The trailing space stops id 1 from matching key "12 1"; only keys of the form "1
				// n" are taken.
				if (wfKey.startsWith(jsp_instance_id + " ")) {
					Vector wfValue = (Vector) wf.get(wfKey);
					String wf_instance_id = ((Integer) wfValue.get(0))
							.toString();
					// The slots are name, description, status, Integer duration and error message,
					// in the order getHistory filled them.
					String wfDetails = (String) wfValue.get(1)
							+ "    "
							+ (String) wfValue.get(2)
							+ "    "
							+ wfValue.get(3)
							+ "    "
							+ (Integer) wfValue.get(4)
							+ "    "
							+ wfValue.get(5);
					data = data + "[\"||" + wfDetails
							+ "\", \"testlink.htm\", \"iconarr.gif\"],";

					Set nodeSet = node.keySet();
					Iterator nodeItr = nodeSet.iterator();
					while (nodeItr.hasNext()) {
						String nodeKey = (String) nodeItr.next();
						if (nodeKey.startsWith(wf_instance_id + " ")) {
							Vector nodeValue = (Vector) node.get(nodeKey);
							String node_instance_id = ((Integer) nodeValue
									.get(0)).toString();
							// Slot 3 holds the duration String that getHistory stores for nodes,
							// so the String cast holds.
							String nodeDetails = (String) nodeValue.get(1)
									+ "    "
									+ nodeValue.get(2)
									+ "    "
									+ (String) nodeValue.get(3)
									+ "   "
									+ nodeValue.get(4); 
							data = data + "[\"|||" + nodeDetails
									+ "\", \"testlink.htm\", \"iconarr.gif\"],";

							Set actionSet = action.keySet();
							Iterator actionItr = actionSet.iterator();
							while (actionItr.hasNext()) {
								String actionKey = (String) actionItr.next();
								if (actionKey.startsWith(node_instance_id + " ")) {
									Vector actionValue = (Vector) action
											.get(actionKey);
									if (actionValue != null) {
										// The slots are name, description, Integer duration and
										// error message; the query at slot 5 is not shown.
										String actionDetails = (String) actionValue
												.get(1)
												+ "    "
												+ actionValue.get(2)
												+ "    "
												+ (Integer) actionValue.get(3)
												+ "   " + actionValue.get(4);
										data = data + "[\"||||" + actionDetails
												+ "\", \"testlink.htm\", \"iconarr.gif\"],";
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Puts the JSP date list under "JSPDATE", the key getHistory also uses, so callers read both
	 * results the same way.
	 */
	public HashMap getDateandJSP() {
		HashMap hm = new HashMap();
		hm.put("JSPDATE", getDateandJSPDet());
		return hm;
	}

	/**
	 * Puts the workflow date list under "WFDATE", the same key getWorkflowHistory(String, String)
	 * uses.
	 */
	public HashMap getDateandWorkflow() {
		HashMap hm = new HashMap();
		hm.put("WFDATE", getDateandWFDet());
		return hm;
	}

	/**
	 * Puts the JSP name list from getJSPDet under "JSPDetails".
	 */
	public HashMap getJSPDetails() {
		HashMap hm = new HashMap();
		hm.put("JSPDetails", getJSPDet());
		return hm;
	}

	public HashMap getWorkFlowDetails() {
		// Maps wf_name to wf_path for every workflow_master row; when two rows share a name, the
		// later row read overwrites the earlier one.
		HashMap hm = new HashMap();
		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt.executeQuery("SELECT wf_path,wf_name FROM workflow_master");
			while (rs.next()) {
				hm.put(rs.getString("wf_name"), rs.getString("wf_path"));
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of workflow Details.Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of workflow Details.Please refer the log for the Detailed Exception.");
			}

		}
		return hm;
	}

	/**
	 * Each element is "name   latest run" with three spaces between; main splits this shape at the
	 * first triple space. The inner join leaves out JSPs with no history rows.
	 */
	private Vector getDateandJSPDet() {
		Vector jsp = new Vector();
		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("SELECT a.jsp_name as jsp_name, TO_CHAR(max(b.curr_date),'DD-MON-YYYY hh24:mi:ss.ff3') as jsp_date FROM jsp_master a, jsp_exec_history b WHERE a.jsp_instance_id = b.jsp_instance_id  GROUP BY a.jsp_name");
			while (rs.next()) {
				jsp.addElement(rs.getString("jsp_name") + "   "
						+ rs.getString("jsp_date"));
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
			}

		}
		return jsp;
	}

	/**
	 * Same shape as getDateandJSPDet for workflows, listed from the most recent run to the oldest.
	 */
	private Vector getDateandWFDet() {
		Vector wf = new Vector();
		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("SELECT a.wf_name as wf_name,  TO_CHAR(max(b.curr_date),'DD-MON-YYYY hh24:mi:ss.ff3') as  wf_date "
							+ "FROM workflow_master a, workflow_exec_history b WHERE a.wf_instance_id = b.wf_instance_id  GROUP BY a.wf_name ORDER BY max(b.curr_date) DESC");
			while (rs.next()) {
				wf.addElement(rs.getString("wf_name") + "   "
						+ rs.getString("wf_date"));
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of the Workflow details. Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of the Workflow details. Please refer the log for the Detailed Exception.");
			}

		}
		return wf;
	}

	/**
	 * Each element is the JSP name, a run of spaces, '@' and the jsp_instance_id, so the id is the
	 * text after the '@'.
	 */
	private Vector getJSPDet() {
		Vector jsp = new Vector();
		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("SELECT jsp_name||'                                                  '||'@'|| jsp_instance_id FROM jsp_master");
			while (rs.next()) {
				jsp.addElement(rs.getString(1));
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
			}

		}
		return jsp;
	}

	/**
	 * Matches both name and id and returns the last matching path, or null when nothing matches.
	 */
	public String getJSPPath(String jsp_name, int jsp_instance_id) {
		String jsp_path = null;
		try {
			getDBConnection();
			PreparedStatement prepStmt = con.prepareStatement("SELECT jsp_path from jsp_master where jsp_name=? and jsp_instance_id="
					+ jsp_instance_id);
			stmt = prepStmt;
			prepStmt.setString(1, jsp_name);
			rs = prepStmt.executeQuery();
			while (rs.next()) {
				jsp_path = rs.getString(1);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
			}

		}
		return jsp_path;
	}

	public static void main(String args[]) {
		TimerLogDAOImpl obj = new TimerLogDAOImpl();
		String dateJSP = "ActionCallWorkflow1.jsp   2005-12-12 17:32:15";
		// The text is split at the first triple space, the separator getDateandJSPDet uses: the
		// JSP name before it, the date text after it, skipping the three spaces.
		int index = dateJSP.indexOf("   ");
		String jsp = dateJSP.substring(0, index);
		String date = dateJSP.substring(index + 3, dateJSP.length());

		HashMap history = obj.getHistory(date, jsp);
		obj.display(history);
	}

	/*
	 * Retrieves the current date of the system.
	 */
	public String getCurrentDate() {
		// Reads the database clock (systimestamp) through a select on the dummy table and formats
		// it as 'dd-mon-yyyy HH24:mi:ss.ff3'. It returns null when dummy has no rows and the last
		// value when it has several.
		String date = null;
		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("select to_char(systimestamp,'dd-mon-yyyy HH24:mi:ss.ff3') from dummy");
			while (rs.next()) {
				date = rs.getString(1);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Current Date. Please refer the Log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Current Date. Please refer the Log for the Detailed Exception.");
			}

		}
		return date;
	}

	/**
	 * Uses the connection the caller already opened and closes only the shared stmt and rs, so it
	 * may be called only between getDBConnection and the caller's own con.close.
	 */
	private String getCurrentDate(boolean flag) {
		String date = null;
		try {
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("select to_char(systimestamp,'dd-mon-yyyy HH24:mi:ss.ff3') from dummy");
			while (rs.next()) {
				date = rs.getString(1);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Current Date. Please refer the Log for the Detailed Exception.");
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Current Date. Please refer the Log for the Detailed Exception.");
			}

		}
		return date;
	}

	/*
	 * Retrieves list of the deployed timed workflows.
	 */
	public HashMap getTimerList() {

		// Returns a map from workflow id (as a String) to a Vector of [wf_name, current timer
		// status, defined status]. Only workflows deployed under WORKFLOW_DEPLOYED_DIR whose mode
		// is "timed" and that appear in the scheduler list are included; an empty map means none
		// qualify.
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
			rs = stmt
					.executeQuery("select wf_name,wf_instance_id,wf_mode,wf_path from workflow_master");
			while (rs.next()) {
				wf_name = rs.getString(1);
				wf_instance_id = rs.getInt(2);
				wf_mode = rs.getString(3);
				// A wf_path without "workflow_deployed" is skipped. The derived folder is the
				// prefix up to and including that name:
				// "/opt/bpms/workflow_deployed/sales/order.xml" gives
				// "/opt/bpms/workflow_deployed/".
				wf_path = rs.getString(4);
				if (wf_path.indexOf("workflow_deployed") == -1) {
					continue;
				}
				// To retrieve the directory path of the deployed workflows
				// directory where the selected workflow is stored at the time
				// of deployment.
				workflow_deployed = wf_path.substring(0, wf_path
						.indexOf("workflow_deployed"))
						+ "workflow_deployed/".trim();
				// To check whether the deployed workflow path is same as the
				// workflow path defined in the properties file.
				if (workflow_deployed
						.equalsIgnoreCase(ResourcePropertyManager.get(
								"WORKFLOW_DEPLOYED_DIR").trim())) {
					// Reset for each row so a previous row's suffix doesn't carry over. A mode of
					// "timed~active" gives current mode "timed" and defined status "active"; a
					// mode without '~' leaves the defined status null.
					defined_status = null;
					if (wf_mode.indexOf("~") != -1) {
						defined_status = wf_mode.substring(wf_mode
								.indexOf("~") + 1);
						wf_current_mode = wf_mode.substring(0, wf_mode
								.indexOf("~"));
						wf_mode = wf_current_mode;
					}
					if (wf_mode.equalsIgnoreCase("timed")) {
						Vector timerVec = new Vector();
						// A new WFProcessorBO and scheduler list are fetched for every timed row,
						// inside the loop over workflow_master.
						WFProcessorBO wfProcessorBO = new WFProcessorBO();
						Vector v = wfProcessorBO
								.getTimerSchedulerList();
						for (int i = 0; i < v.size(); i++) {
							HashMap hm = (HashMap) v.elementAt(i);
							Set set = hm.entrySet();
							Iterator iterator = set.iterator();
							while (iterator.hasNext()) {
								Map.Entry m = (Map.Entry) iterator.next();
								int wf_id = Integer.parseInt(m.getKey()
										.toString());
								// The scheduler value has ".xml" appended to match the stored
								// wf_name, and both sides are trimmed and compared ignoring case.
								String name = m.getValue().toString() + ".xml";

								if (wf_id == wf_instance_id
										&& name.trim().equalsIgnoreCase(
												wf_name.trim())) {
									String status = wfProcessorBO
											.getTimerStatus(wf_instance_id);
									timerVec.add(wf_name);
									timerVec.add(status);
									timerVec.add(defined_status);
									// The same timerVec is stored again if a second scheduler
									// entry matches, so it would gain three more elements under
									// the same key.
									timerList.put(String.valueOf(wf_instance_id),
											timerVec);

								}
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of TimerList. Please refer the Log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of TimerList. Please refer the Log for the Detailed Exception.");
			}

		}
		return timerList;
	}

	/*
	 * Retrieves the stored workflow mode for the given workflow instance.
	 */
	public String getDefinedTimerStatus(int wf_instance_id) {
		// Returns the raw wf_mode, including any "~" suffix such as "timed~active"; null when the
		// id has no row.
		getDBConnection();
		String status = null;
		try {
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("select wf_mode from workflow_master where wf_instance_id="
							+ wf_instance_id);
			while (rs.next()) {
				status = rs.getString(1);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of TimerStatus. Please refer the Log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of TimerStatus. Please refer the Log for the Detailed Exception.");
			}

		}

		return status;
	}

	public Vector getWorkflowList(String mode) {
		// LIKE with mode followed by '%' is a prefix match, so "timed" also selects rows stored as
		// "timed~active". Names lose everything from the first '.' when they contain ".xml":
		// "order.xml" gives "order", "my.flow.xml" gives "my".
		getDBConnection();
		Vector v = new Vector();
		try {
			PreparedStatement prepStmt = con
					.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
			stmt = prepStmt;
			prepStmt.setString(1, mode + "%");
			rs = prepStmt.executeQuery();
			while (rs.next()) {
				String wf_path = rs.getString(2);
				// A path without "workflow_deployed" is skipped.
				if (wf_path.indexOf("workflow_deployed") == -1) {
					continue;
				}
				String workflow_deployed = wf_path.substring(0, wf_path
						.indexOf("workflow_deployed"))
						+ "workflow_deployed/".trim();
				// Unlike getTimerList, the property value is not trimmed here, only the derived
				// folder.
				if (workflow_deployed.trim().equalsIgnoreCase(
						ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"))) {
					String wf_name = rs.getString(1);
					if (wf_name.indexOf(".xml") != -1) {
						wf_name = wf_name.substring(0, wf_name.indexOf("."));
					}
					v.add(wf_name);
				}
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Workflow Lists.Please refer the log for the Detailed Exception");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Workflow Lists.Please refer the log for the Detailed Exception");
			}

		}
		return v;
	}

	public Vector getWorkflowPath(String mode) {
		// Same filter as getWorkflowList(String), but each element is "name~path", for example
		// "order~/d/workflow_deployed/order.xml".
		Vector v = new Vector();
		try {
			getDBConnection();
			PreparedStatement prepStmt = con
					.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
			stmt = prepStmt;
			prepStmt.setString(1, mode + "%");
			rs = prepStmt.executeQuery();
			while (rs.next()) {
				String wf_path = rs.getString(2);
				if (wf_path.indexOf("workflow_deployed") == -1) {
					continue;
				}
				String workflow_deployed = wf_path.substring(0, wf_path
						.indexOf("workflow_deployed"))
						+ "workflow_deployed/".trim();
				if (workflow_deployed.trim().equalsIgnoreCase(
						ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR"))) {
					String wf_name = rs.getString(1);
					if (wf_name.indexOf(".xml") != -1) {
						wf_name = wf_name.substring(0, wf_name.indexOf("."));
					}
					v.add(wf_name + "~" + wf_path);
				}
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
			}

		}
		return v;
	}

	public Vector getWorkflowList() {
		// Returns every workflow id as an Integer; insertWorkflowMaster depends on that type to
		// compare ids with contains.
		getDBConnection();
		Vector v = new Vector();
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery("select wf_instance_id from workflow_master");
			while (rs.next()) {
				int id = rs.getInt(1);
				v.add(new Integer(id));
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Retrieval of Workflow Lists.Please refer the log for the Detailed Exception");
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
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Retrieval of Workflow Lists.Please refer the log for the Detailed Exception");
			}

		}
		return v;
	}

	public Vector getWorkflowHistory() {
		// Each element is [run time text, workflow_name, Integer duration], newest first. The
		// 'yyyy-mm-dd' text form also sorts in time order as a string.
		Vector workflowhash = new Vector();

		try {
			getDBConnection();
			stmt = con.createStatement();
			rs = stmt
					.executeQuery("select to_char(curr_date,'yyyy-mm-dd hh24:mi:ss.FF3') as curr_date,workflow_name,duration from workflow_exec_history order by curr_date desc");

			while (rs.next()) {
				Vector v = new Vector();

				v.add(rs.getTimestamp("curr_date").toString());
				v.add(rs.getString("workflow_name"));
				v.add(new Integer(rs.getInt("duration")));

				workflowhash.add(v);

			}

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

	public Vector getParticularWorkflowHistory(String fromdate, String todate,
			String workflowname, String Duration) {
		Vector workflowhash = new Vector();

		try {
			// Each optional filter ends in " and", so the fixed "curr_date between ? and ?" closes
			// the WHERE clause. With both filters set the text reads "workflow_name=? and
			// duration=? and  curr_date between ? and ?". A null or empty name or Duration drops
			// that filter.
			// Duration is bound as a string.
			String filterWF = " ";
			String filterDuration = " ";
			if (workflowname != null && !workflowname.equals("")) {
				filterWF = "workflow_name=?" + " and";
			}

			if (Duration != null && !Duration.equals("")) {
				filterDuration = " duration=?" + " and";
			}

			getDBConnection();
			PreparedStatement prepStmt = con
					.prepareStatement("select curr_date,workflow_name,duration from workflow_exec_history where "
							+ filterWF
							+ filterDuration
							+ "  curr_date between ? and ? ");
			stmt = prepStmt;
			// bind the optional filters in the order they appear in the query
			int paramIndex = 1;
			if (workflowname != null && !workflowname.equals("")) {
				prepStmt.setString(paramIndex++, workflowname);
			}
			if (Duration != null && !Duration.equals("")) {
				prepStmt.setString(paramIndex++, Duration);
			}
			// The dates are bound as strings and converted with the session mask set in
			// getDBConnection; between includes both ends. With only a workflow name given, the
			// indices are 1 for the name, 2 for fromdate and 3 for todate.
			prepStmt.setString(paramIndex++, fromdate);
			prepStmt.setString(paramIndex, todate);
			rs = prepStmt.executeQuery();
			System.out.println("dfhdghdfdfh" + rs);
			while (rs.next()) {
				Vector v = new Vector();
				v.add(rs.getString("curr_date"));
				System.out.println("exeution" + v);
				v.add(rs.getString("workflow_name"));
				v.add(new Integer(rs.getInt("duration")));

				workflowhash.add(v);

			}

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

	public void clearJSPandWorkflowHistory() {
		// Empties the four history tables through one statement, in the order action, JSP, node,
		// workflow, while the master and link tables keep their rows. A failure part way leaves
		// the tables deleted before it empty.
		String clearActionStmt = null;
		String clearJSPStmt = null;
		String clearNodeStmt = null;
		String clearWorkflowStmt = null;
		try {
			getDBConnection();
			clearActionStmt = "delete from action_exec_history";
			clearJSPStmt = "delete from jsp_exec_history";
			clearNodeStmt = "delete from node_exec_history";
			clearWorkflowStmt = "delete from workflow_exec_history";

			Statement stmt = null;

			stmt = con.createStatement();
			stmt.executeUpdate(clearActionStmt);
			stmt.executeUpdate(clearJSPStmt);
			stmt.executeUpdate(clearNodeStmt);
			stmt.executeUpdate(clearWorkflowStmt);

			stmt.close();

		} catch (SQLException e) {
			bpmsLogger.logSevere(e.getMessage());
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Deletion of Project History due to : "
							+ e.getMessage());
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Deletion of Project History due to : "
								+ e.getMessage());
			}
		}
	}

	public void clearJSPandWorkflowDetails() {
		// Empties all seven tables this class writes: the JSP and workflow masters, their links
		// and the four history tables, one delete after another on one statement.
		String clearJSPs = null;
		String clearWorkflows = null;
		String clearJSPandWorkflows = null;
		String clearActionStmt = null;
		String clearJSPStmt = null;
		String clearNodeStmt = null;
		String clearWorkflowStmt = null;
		try {
			getDBConnection();
			clearJSPs = "delete from jsp_master";
			clearWorkflows = "delete from workflow_master";
			clearJSPandWorkflows = "delete from jsp_workflow_dtl";
			clearActionStmt = "delete from action_exec_history";
			clearJSPStmt = "delete from jsp_exec_history";
			clearNodeStmt = "delete from node_exec_history";
			clearWorkflowStmt = "delete from workflow_exec_history";

			Statement stmt = null;

			stmt = con.createStatement();
			stmt.executeUpdate(clearJSPs);
			stmt.executeUpdate(clearWorkflows);
			stmt.executeUpdate(clearJSPandWorkflows);
			stmt.executeUpdate(clearActionStmt);
			stmt.executeUpdate(clearJSPStmt);
			stmt.executeUpdate(clearNodeStmt);
			stmt.executeUpdate(clearWorkflowStmt);

			stmt.close();

		} catch (SQLException e) {
			bpmsLogger.logSevere(e.getMessage());
			throw new BPMSRuntimeException(
					"\n\n=Problem with the Deletion of ProjectInformation due to : "
							+ e.getMessage());
		} finally {
			try {
				if (con != null) {
					con.close();
				}
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(
						"\n\n=Problem with the Deletion of ProjectInformation due to : "
								+ e.getMessage());
			}
		}
	}
}
