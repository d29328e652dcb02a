package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.DataServiceObject;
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
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * Connection, statements, result set and metadata live in fields shared by all methods, so each
 * call replaces what an earlier call left there.
 */
public class WorkflowStatusDAOImpl extends DataServiceObject implements WorkflowStatusDAO

{
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowStatusDAOImpl");

	private InstanceInfo instanceInfo;
	Connection conn;
	Connection con;
	String dbname;
	Statement stmt;
	PreparedStatement prepStmt;
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;

	/**
	 * oracleserver holds the JNDI name of the DataSource. A failed lookup becomes an unchecked
	 * BPMSRuntimeException, so a constructed object always has ds set.
	 */
	public WorkflowStatusDAOImpl() {
		try {
			dbname = ResourcePropertyManager.get("oracleserver");
			InitialContext ic = new InitialContext();
			ds = (DataSource) ic.lookup(dbname);		
		} catch (Exception ex) {
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new BPMSRuntimeException(ex);
		}
	}

	/**
	* Executes the query on the current statement and returns
	* the rows as a Vector of Vectors.
	*/

	public Vector getRowValues(String str) throws WorkflowStatusException {

		try {
			// Runs on the stmt field, which the caller must first create from an open connection,
			// as getInstanceInfo does. Overwrites the rs and mdata fields.
			rs = stmt.executeQuery(str);
			mdata = rs.getMetaData();

			int colcount = mdata.getColumnCount();
			Vector outer = new Vector();
			while (rs.next()) {
				Vector inner = new Vector();
				// JDBC columns are 1-based: with 3 columns, inner elements 0, 1 and 2 hold columns
				// 1, 2 and 3.
				for (int i = 1; i <= colcount; i++) {
					inner.addElement(rs.getObject(i));
				}
				outer.add(inner);
			}
			// No rows gives an empty Vector, never null.
			return outer;
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
		}
	}

	public List getWorkflowStatus(int entityId, int entityDefId,
			int instanceId)
			throws WorkflowStatusException {
		Vector outer = null;
		try {
			conn = getConnection();

			// The ids are bound as parameters. The select list fixes the column indexes 1 to 7
			// read below.
			String sql_o = "SELECT "
					+ getSelectColumnsForWorkflowStatus()
					+ " FROM T_PB_STATUS P"
					+ " WHERE  P.ENTITY_ID = ? AND "
					+ " P.ENTY_DEF_ID = ? AND "
					+ " P.INSTANCE_ID = ? ";
			prepStmt = conn.prepareStatement(sql_o);
			prepStmt.setInt(1, entityId);
			prepStmt.setInt(2, entityDefId);
			prepStmt.setInt(3, instanceId);
			rs = prepStmt.executeQuery();
			outer = new Vector();
			while (rs.next()) {
				Vector inner = new Vector();
				// Each inner Vector holds entity id, definition id, instance id, node id, state
				// id, variable HashMap and BPMN id, at indexes 0 to 6.
				int tempid = rs.getInt(1);
				inner.addElement(new Integer(tempid));
				int tempdefnid = rs.getInt(2);
				inner.addElement(new Integer(tempdefnid));
				int instanceid = rs.getInt(3);
				inner.addElement(new Integer(instanceid));
				String nodeid = rs.getString(4);
				inner.addElement(nodeid);
				int stateid = rs.getInt(5);
				inner.addElement(new Integer(stateid));
				// The variable list is stored as a serialized HashMap
				Blob blob = (Blob) rs.getObject(6);
				// Column 6 must hold a Java-serialized HashMap. A null blob, or a different class,
				// ends in the generic catch as WorkflowStatusException.
				ObjectInputStream ois = new ObjectInputStream(blob
						.getBinaryStream());
				HashMap blob_value = (HashMap) ois.readObject();
				inner.addElement(blob_value);
				String bpmnId=(String) rs.getObject(7);
				inner.addElement(bpmnId);
				outer.addElement(inner);
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
		} finally {
			/// Close the connection
			cleanupForPreStmt();
		}

		return outer;
	}

	/**
	 * This column order must match the indexes read in getWorkflowStatus.
	 */
	private String getSelectColumnsForWorkflowStatus() {
		// Base string for select columns
		String columnNames = "P.ENTITY_ID, P.ENTY_DEF_ID, P.INSTANCE_ID, P.NODE_ID, P.STATE_ID ,P.VARIABLE_LIST, P.BPMN_ID";
		return columnNames;
	}

	public List getInstanceInfo(int templateID, int templateDefinitionID) throws WorkflowStatusException{
		
		Vector result = new Vector();
		
		try {
			conn = getConnection();
			//			 statement for statemnet object and resultset

			stmt = conn.createStatement();
			
			// The ids are ints, so only digits go into the SQL text. The inner joins leave out
			// instances with no matching state or user row.
			String sql_o = "SELECT "
				+ getSelectColumnsForInstanceInfo()
				+ " FROM T_PB_INSTANCE P, M_PB_STATE T, M_EBPAC_USER S "
				+ "WHERE P.ENTITY_ID = "+templateID
				+" AND P.ENTY_DEF_ID = "+templateDefinitionID
				+" AND P.STATE_ID = T.STATE_ID"
				+" AND " + "P.INITIATOR = S.USER_ID";
			// Relies on the stmt field created just above.
			Vector rows =  getRowValues(sql_o);
			//loop over each row 
			for (int i=0; i<rows.size();i++) {
				//create new object of InstanceInfo
				instanceInfo = new InstanceInfo();
				//get the ith row
				Vector inner = (Vector) rows.elementAt(i);
				// set the templateId in the instance
				instanceInfo.setTemplateID(inner.elementAt(0).toString());
				// set the entityDefId in the instance
				instanceInfo.setTemplateDefinitionID(inner.elementAt(1).toString());
				
												
				//	Get the String from Date
				// Set the startdate
				instanceInfo.setInstanceID(inner.elementAt(2).toString());
				// Indexes follow getSelectColumnsForInstanceInfo: 3 STARTED, 4 COMPLETED, 5 user
				// NAME, 6 state DESCRIPTION, 8 NODE_ID, 9 DATA, 10 CORRELATION_ID.
				String Started = inner.elementAt(3).toString();			
				instanceInfo.setStartDate(Started);
									
				String Completed = inner.elementAt(4) == null ? "" : inner.elementAt(4).toString();
				instanceInfo.setCompletedDate(Completed);

				instanceInfo.setInitiator(inner.elementAt(5).toString());
				
				instanceInfo.setState(inner.elementAt(6).toString());
				 // NODE_ID may be null and then stays unset, and a null COMPLETED gives an empty
				 // date. The other columns are read with toString and must be non-null, or the
				 // whole call fails.
				 if(inner.elementAt(8)!=null)  
					 instanceInfo.setNodeID(inner.elementAt(8).toString());
				
				instanceInfo.setData(inner.elementAt(9).toString());	

				instanceInfo.setCorrelationId(inner.elementAt(10).toString());
				result.addElement(instanceInfo);
			}

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());
		} catch (Exception ex) {
			bpmsLogger.logException(ex,Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
		} finally {
			// Close statement and connection
			cleanup(conn, stmt);
		}
		return result;

	}

	/**
	 * Eleven columns, indexes 0 to 10; reordering them changes every elementAt read in
	 * getInstanceInfo.
	 */
	private String getSelectColumnsForInstanceInfo() {
		// Base string for select columns
		String columnNames = "P.ENTITY_ID, "
			+ "	P.ENTY_DEF_ID, "
			+ "	P.INSTANCE_ID, "
			+ "	P.STARTED,"
			+ "		P.COMPLETED,"
			+ "		S.NAME,"
			+ "			T.DESCRIPTION, "
			+ "	P.PARENT_ID, "
			+ "	P.NODE_ID, "
			+ "		P.DATA,          P.CORRELATION_ID ";
		return columnNames;
	}


	/**
	* General function that obtains the Database Connection
	* from the data source.
	*  
	* @return the database connection.
	* @throws SQLException
	*/
	public Connection getConnection()	throws SQLException {
		// Also stores the connection in conn, which cleanupForPreStmt closes.
		conn = ds.getConnection();			
		return conn;
	}

	/**
	 * An SQLException here is logged and not rethrown, so it never replaces the exception from the
	 * caller's try block.
	 */
	public void cleanup(Connection c, Statement s)
		throws WorkflowStatusException {
		try {
			try {
				if (s != null)
					s.close();
			} finally {
				if (c != null)
					c.close();
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			sqlEx.printStackTrace();
		} 
	}
	
	/**
	 * This is just a utility function to close database resources.
	 */
	
	public void cleanupForPreStmt() {
		// Closes the prepStmt and conn fields; one that was never set is skipped.
		try {
			try {
				if (prepStmt != null)
					prepStmt.close();
			} finally {
				if (conn != null)
					conn.close();
			}
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			sqlEx.printStackTrace();
		}
	}	
	
	/**
	 * Needs a JNDI context where oracleserver resolves; otherwise the constructor throws, and the
	 * empty catch drops the exception.
	 */
	public static void main (String args[]) {
		
		try {
			WorkflowStatusDAOImpl wf = new WorkflowStatusDAOImpl();
			wf.getInstanceInfo(2,2);
		} catch (Exception ex) {}


	}
}
