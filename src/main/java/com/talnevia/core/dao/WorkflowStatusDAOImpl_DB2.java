package com.talnevia.core.dao;

import com.peldetia.platform.exception.WorkflowStatusException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.ObjectInputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Reads workflow status and instance rows through a JNDI data source. Each call keeps its
 * connection, statements and result set in instance fields, so one object carries one query at a
 * time.
 */
public class WorkflowStatusDAOImpl_DB2 extends com.peldetia.platform.coreservice.db.DataServiceObject implements
		WorkflowStatusDAO {
	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.WorkflowStatusDAOImpl_DB2");

	/**
	 * Instance info object for wrapping instance info
	 */
	private InstanceInfo instanceInfo;

	/**
	 * Connection object for db connection
	 */
	Connection conn;

	/**
	 * JNDI name of the data source
	 */
	String dbname;

	/**
	 * Statement object for db statement
	 */
	Statement stmt;
	/**
	 * Used by getWorkflowStatus and closed by cleanupForPreStmt. The stmt field plays the same
	 * part for getInstanceInfo and cleanup.
	 */
	PreparedStatement prepStmt;
	/**
	 * Resultset object for holding results of query
	 */
	ResultSet rs;

	/**
	 * Metadata object for resultmeta data
	 */
	ResultSetMetaData mdata;

	/**
	 * Set once by the constructor. If the lookup fails no object is created, so the query methods
	 * always find it assigned.
	 */
	DataSource ds;

	/**
	 * Looks up the data source named by the "db2server" property; failures
	 * are rethrown as a runtime exception
	 */
	public WorkflowStatusDAOImpl_DB2() {
		// The property value is the JNDI name. A missing entry or a failed lookup surfaces as
		// BPMSRuntimeException from the constructor.
		try {
			dbname = ResourcePropertyManager.get("db2server");
			InitialContext ic = new InitialContext();
			ds = (DataSource) ic.lookup(dbname);

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}
	}

	/**
	 * Method to get query result in one step
	 * 
	 * @param q
	 *            query to run on the current statement
	 * @return vector of rows, each row a vector of column values
	 * @throws WorkflowStatusException
	 */
	public Vector getRowValues(String q) throws WorkflowStatusException {

		// Precondition: stmt must already be open on the current connection, and getInstanceInfo
		// creates it first. The result set is left open and closes with its statement.
		try {
			// Query execution
			rs = stmt.executeQuery(q);

			// Getting result set meta data
			mdata = rs.getMetaData();

			// Getting the column count
			int colcount = mdata.getColumnCount();

			// Outer vector
			Vector outer = new Vector();

			// Looping for every row in resultset
			while (rs.next()) {
				// Inner vector is for columns in a row
				Vector inner = new Vector();

				// For jdbc compliance sake ,columns must be in the range
				// of 1-n only
				for (int i = 1; i <= colcount; ++i)
					// Columns are added in to the vector
					inner.addElement(rs.getObject(i));

				// new row (as a vector of column values) is added into the
				// outer vector
				outer.add(inner);
			}
			// An empty result gives an empty vector, never null.
			return outer;

		} catch (SQLException e) {
			// Only the message is carried into WorkflowStatusException.
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowStatusException(e.getMessage());

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowStatusException(e.getMessage());
		}
	}

	/**
	 * Method to get the workflow status(colouring) for an instance
	 */
	public List getWorkflowStatus(int templateID, int templateDefinitionID,
			int instanceID) throws WorkflowStatusException {

		Vector outer = null;
		try {

			// Get the connection object
			conn = getConnection();
			// Query formation for getting status colouring

			String sql_o = new StringBuilder().append("SELECT ")
					.append(getSelectColumnsForWorkflowStatus()).append(
							" FROM T_PB_STATUS P").append(
							" WHERE  P.ENTITY_ID = ? AND ").append(
							" P.ENTY_DEF_ID = ? AND ").append(
							" P.INSTANCE_ID = ? ").toString();

			// Values are bound to the three placeholders in order: entity, definition, instance.
			prepStmt = conn.prepareStatement(sql_o);
			prepStmt.setInt(1, templateID);
			prepStmt.setInt(2, templateDefinitionID);
			prepStmt.setInt(3, instanceID);

			rs = prepStmt.executeQuery();

			// Created only after the query succeeds. Any failure throws instead, so the returned
			// list is never null.
			outer = new Vector();
			while (rs.next()) {
				// Positions 1-7 follow getSelectColumnsForWorkflowStatus. getInt yields 0 for SQL
				// NULL, while getString and getObject yield null.
				Vector inner = new Vector();

				// Get the template id from first position
				int tempid = rs.getInt(1);
				inner.addElement(new Integer(tempid));

				// get the template definition id from second position
				int tempdefnid = rs.getInt(2);
				inner.addElement(new Integer(tempdefnid));

				// get the instance id from third position
				int instanceid = rs.getInt(3);
				inner.addElement(new Integer(instanceid));

				String nodeid = rs.getString(4);
				inner.addElement(nodeid);

				// get the state id from fifth position
				int stateid = rs.getInt(5);
				inner.addElement(new Integer(stateid));

				// VARIABLE_LIST is a BLOB holding the serialized HashMap of variables.
				Blob blob = rs.getBlob(6);
				ObjectInputStream ois = new ObjectInputStream(blob
						.getBinaryStream());
				java.util.HashMap blob_value = (java.util.HashMap) ois.readObject();
				inner.addElement(blob_value);

				String bpmnId = (String) rs.getObject(7);
				inner.addElement(bpmnId);

				// Adding the vector to outer vector
				outer.addElement(inner);
			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowStatusException(e.getMessage());

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowStatusException(e.getMessage());

		} finally {
			// Runs on success and on failure. It closes the prepared statement, then the
			// connection held in the conn field.
			cleanupForPreStmt();
		}
		return outer;
	}

	/**
	 * Private method for getting the columns selected for temp colouring
	 * 
	 * @return comma separated column list
	 */
	private String getSelectColumnsForWorkflowStatus() {

		// getting the columns of the table
		String columnNames = "P.ENTITY_ID, P.ENTY_DEF_ID, P.INSTANCE_ID, P.NODE_ID, P.STATE_ID ,P.VARIABLE_LIST, P.BPMN_ID";
		// getWorkflowStatus reads these by position, so the order must match its loop: NODE_ID
		// fourth as text, STATE_ID fifth as int.
		return columnNames;
	}

	/**
	 * Method to get an instance information
	 */

	public List getInstanceInfo(int templateID, int templateDefinitionID)
			throws WorkflowStatusException {

		// Outer vector
		Vector result = new Vector();

		// Both ids are ints, so they are appended into the SQL text as plain numbers. The inner
		// joins leave out instances whose state or initiator has no match in M_PB_STATE or
		// M_EBPAC_USER.
		try {

			// Get the connection object
			conn = getConnection();
			// Getting statement object from connection object
			stmt = conn.createStatement();

			// Preparing the query string
			String sql_o = new StringBuilder().append("SELECT ").append(
					getSelectColumnsForInstanceInfo()).append(
					" FROM T_PB_INSTANCE P, M_PB_STATE T, M_EBPAC_USER S ")
					.append("WHERE P.ENTITY_ID = ").append(templateID).append(
							" AND P.ENTY_DEF_ID = ").append(
							templateDefinitionID).append(
							" AND P.STATE_ID = T.STATE_ID").append(" AND ")
					.append("P.INITIATOR = S.USER_ID").toString();

			// Vector rows contains rows and columns of the result set
			Vector rows = getRowValues(sql_o);

			// Looping for every row(i.e) for every instance
			for (int i = 0; i < rows.size(); i++) {
				// Creating new instance object
				instanceInfo = new InstanceInfo();

				// Inner vector takes a row and its columns
				Vector inner = (Vector) rows.elementAt(i);

				// Mapping every column to the instance info object
				// And adding the object to result vector
				instanceInfo.setTemplateID(inner.elementAt(0).toString());
				// Positions 0-10 follow getSelectColumnsForInstanceInfo. Every mapped column
				// except NODE_ID goes through toString, so a NULL in any of them throws and fails
				// the whole call.
				instanceInfo.setTemplateDefinitionID(inner.elementAt(1)
						.toString());
				instanceInfo.setInstanceID(inner.elementAt(2).toString());

				String started = inner.elementAt(3).toString();
				// STARTED is split on '-' into year, month and day, then rejoined day first:
				// "yyyy-mm-dd" becomes "dd/mm/yyyy". Any text after the day, such as a time, stays
				// on the day token.
				StringTokenizer started_date = new StringTokenizer(started, "-");
				String year = started_date.nextToken();
				String month = started_date.nextToken();
				String days = started_date.nextToken();
				String final_started_date = days + '/' + month + '/' + year;
				instanceInfo.setStartDate(final_started_date);

				// A NULL COMPLETED is left unset. Otherwise it must also split into at least three
				// '-' parts, or nextToken throws NoSuchElementException and the call fails.
				if (inner.elementAt(4) != null) {
					String completed = inner.elementAt(4).toString();
					StringTokenizer completed_date = new StringTokenizer(completed,
							"-");
					String year1 = completed_date.nextToken();
					String month1 = completed_date.nextToken();
					String days1 = completed_date.nextToken();
					String final_completed_date = days1 + '/' + month1 + '/' + year1;
					instanceInfo.setCompletedDate(final_completed_date);
				}

				instanceInfo.setInitiator(inner.elementAt(5).toString());
				instanceInfo.setState(inner.elementAt(6).toString());
				// NODE_ID and COMPLETED are the only columns here allowed to be NULL.
				if ((inner.elementAt(8) != null))
					instanceInfo.setNodeID(inner.elementAt(8).toString());
				instanceInfo.setData(inner.elementAt(9).toString());
				instanceInfo.setCorrelationId(inner.elementAt(10).toString());

				result.addElement(instanceInfo);
			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowStatusException(e.getMessage());

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new WorkflowStatusException(e.getMessage());

		} finally {
			// Closes stmt, then conn. SQLExceptions from closing are logged and not rethrown, so
			// they don't replace the method's result or exception.
			cleanup(conn, stmt);
		}
		return result;
	}

	/**
	 * Private method to form the select columns for instance information
	 * 
	 * @return comma separated column list
	 */
	private String getSelectColumnsForInstanceInfo() {
		// Formation of select column
		String columnNames = "P.ENTITY_ID, " + "\tP.ENTY_DEF_ID, "
				+ "\tP.INSTANCE_ID, " + "\tP.STARTED,"
				+ "\t\tP.COMPLETED,"
				+ "\t\tS.NAME,"
				+ "\t\t\tT.DESCRIPTION, "
				+ "\tP.PARENT_ID, "
				+ "\tP.NODE_ID, " + "\t\tP.DATA,           " + "P.CORRELATION_ID ";

		return columnNames;
	}

	/**
	 * Gets a connection from the looked up data source
	 * 
	 * @return Connection
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {

		// Also stored in conn, which both cleanup methods close.
		conn = ds.getConnection();

		return conn;
	}

	/**
	 * Method to free the connection object
	 * 
	 * @param conn
	 *            connection to close
	 * @param stmt
	 *            statement to close
	 * @throws WorkflowStatusException
	 */
	public void cleanup(Connection conn, Statement stmt)
			throws WorkflowStatusException {

		try {
			try {
				if (stmt != null)
					stmt.close();
			} finally {
				if (conn != null)
					conn.close();
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
		}
	}

	/**
	 * Method to free the prepared statement and the connection object
	 */
	public void cleanupForPreStmt() {

		try {
			try {
				if (prepStmt != null)
					prepStmt.close();
			} finally {
				if (conn != null)
					conn.close();
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
		}
	}
}
