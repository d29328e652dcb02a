package com.talnevia.core.dao;

import com.peldetia.platform.exception.WorkflowStatusException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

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
 * Reads workflow status and instance rows through a JNDI data source. Connection, statements and
 * result set live in instance fields that each call overwrites, so one object carries one query at
 * a time.
 */
public class WorkflowStatusDAOImpl_mysql extends com.peldetia.platform.coreservice.db.DataServiceObject implements
		WorkflowStatusDAO {
	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.core.dao.WorkflowStatusDAOImpl_mysql");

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
	 * Used by getWorkflowStatus and closed by cleanupForPreStmt. The stmt field serves
	 * getInstanceInfo and cleanup.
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
	 * Assigned only by the constructor. A failed lookup throws, so no object exists without it.
	 */
	DataSource ds;

	/**
	 * Looks up the data source named by the "mysqlserver" property; failures
	 * are rethrown as a runtime exception
	 */
	public WorkflowStatusDAOImpl_mysql() {
		try {
			System.out
					.println("Entering ..... WorkflowStatusDAOImpl_mysql-datasource"
							+ ds);
			// The "mysqlserver" property holds the JNDI name. A missing entry or a failed lookup
			// ends construction with BPMSRuntimeException.
			dbname = ResourcePropertyManager.get("mysqlserver");
			InitialContext ic = new InitialContext();
			ds = (DataSource) ic.lookup(dbname);
			System.out
					.println("WorkflowStatusDAOImpl_mysql-datasource" + ds);
		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new BPMSRuntimeException(ex);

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

		// Precondition: stmt must already be created on the current connection, as getInstanceInfo
		// does. The result set closes when its statement is closed.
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
			// No rows give an empty vector, not null.
			return outer;

		} catch (SQLException sqlEx) {
			// Only the message text reaches WorkflowStatusException.
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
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

			// The three ids are bound in placeholder order: entity, definition, instance.
			prepStmt = conn.prepareStatement(sql_o);
			prepStmt.setInt(1, templateID);
			prepStmt.setInt(2, templateDefinitionID);
			prepStmt.setInt(3, instanceID);

			rs = prepStmt.executeQuery();

			// Built only after the query runs. Failures throw, so a returned list is never null.
			outer = new Vector();
			while (rs.next()) {
				// Positions 1-7 follow getSelectColumnsForWorkflowStatus. getInt turns SQL NULL
				// into 0, while getString and getObject return null.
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

				// VARIABLE_LIST has to come back from the driver as a HashMap. Any other type
				// raises ClassCastException, reported as WorkflowStatusException, and no rows are
				// returned.
				java.util.HashMap blob_value = (java.util.HashMap) rs
						.getObject(6);
				inner.addElement(blob_value);

				String bpmnId = (String) rs.getObject(7);
				inner.addElement(bpmnId);

				// Adding the vector to outer vector
				outer.addElement(inner);
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());

		} finally {
			// Always runs, closing the prepared statement first and then the connection in the
			// conn field.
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
		// Read by position in getWorkflowStatus. Reordering breaks its loop, which expects NODE_ID
		// fourth as text and STATE_ID fifth as int.
		return columnNames;
	}

	/**
	 * Method to get an instance information
	 */

	public List getInstanceInfo(int templateID, int templateDefinitionID)
			throws WorkflowStatusException {
		System.out.println("Template Definition Id templateDefinitionID "
				+ templateDefinitionID);
		// Outer vector
		Vector result = new Vector();

		// The ids are ints, so only numeric literals enter the SQL text. The inner joins return
		// only instances with a matching state and initiator.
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
				// Indexes 0-10 match getSelectColumnsForInstanceInfo. NODE_ID and COMPLETED are
				// null-checked, but any other mapped NULL column makes toString throw, failing the call.
				instanceInfo.setTemplateDefinitionID(inner.elementAt(1)
						.toString());
				instanceInfo.setInstanceID(inner.elementAt(2).toString());

				String started = inner.elementAt(3).toString();
				// STARTED is split on '-' and rejoined day first, so "yyyy-mm-dd" becomes
				// "dd/mm/yyyy". Fewer than three parts throws NoSuchElementException, and any time
				// part stays on the day token.
				StringTokenizer started_date = new StringTokenizer(started, "-");
				String year = started_date.nextToken();
				String month = started_date.nextToken();
				String days = started_date.nextToken();
				String final_started_date = days + '/' + month + '/' + year;
				instanceInfo.setStartDate(final_started_date);

				// A NULL COMPLETED is left unset. Otherwise it must also have at least three '-'
				// separated parts, or the tokenizer throws.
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
				if ((inner.elementAt(8) != null))
					instanceInfo.setNodeID(inner.elementAt(8).toString());
				instanceInfo.setData(inner.elementAt(9).toString());
				instanceInfo.setCorrelationId(inner.elementAt(10).toString());

				result.addElement(instanceInfo);
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());

		} catch (Exception ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());

		} finally {
			// Closes stmt, then conn. Close errors are logged and swallowed, so the method's own
			// outcome stands.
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
				+ "\tP.NODE_ID, " + "\t\tP.DATA,          "
				+ "P.CORRELATION_ID ";

		// getInstanceInfo reads this list by index, so column order is part of its contract.
		return columnNames;
	}

	/**
	 * Gets a connection from the looked up data source
	 * 
	 * @return Connection
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {

		// Kept in conn as well, since the cleanup methods close that field.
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
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			sqlEx.printStackTrace();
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
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			sqlEx.printStackTrace();
		}
	}
}
