/*
 * Reads workflow instance and status rows from a SQL database and returns them as Vectors of row
 * values or as InstanceInfo objects. The constructor resolves a DataSource through JNDI. Each
 * public query opens a connection with getConnection, which also stores it in the shared conn
 * field, then runs its SQL and closes statement and connection in a finally block.
 * getWorkflowStatus uses the prepStmt field and ends with cleanupForPreStmt. getInstanceInfo
 * creates the stmt field first, because getRowValues executes on it, and ends with cleanup.
 * Connection, statements and result set all live in instance fields, so a second query started on
 * the same instance before the first finishes overwrites them.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.WorkflowStatusException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.entityinfo.InstanceInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.ObjectInputStream;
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

public class WorkflowStatusDAOImpl_sql extends com.peldetia.platform.coreservice.db.DataServiceObject implements WorkflowStatusDAO
{
	/**
	 * Logger under this class's fully qualified name; every failure path logs here at SEVERE
	 * before rethrowing.
	 */
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.WorkflowStatusDAOImpl_sql");
	/**
	 * Overwritten once per row in getInstanceInfo, so after a call it holds the last row's object.
	 */
	private InstanceInfo instanceInfo;
	/**
	 * Set by getConnection and closed by cleanup or cleanupForPreStmt.
	 */
	Connection conn;
	Connection con;
	String dbname;
	Statement stmt;	
	PreparedStatement prepStmt;
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	
	
	public WorkflowStatusDAOImpl_sql() 
	{			
		try
		{
			// The property value is the JNDI name of the DataSource. A lookup failure is logged
			// and rethrown unchecked, so no instance is ever built without ds.
			dbname = ResourcePropertyManager.get("sqlserver");
			InitialContext ic = new InitialContext();
			ds = (DataSource) ic.lookup(dbname);
		} 
		catch (Exception ex) 
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new BPMSRuntimeException(ex);
		}
	
	}
	
	/**
	 * Turns every row of the query into an inner Vector of column objects, in column order, and
	 * returns them in result order. An empty result gives an empty Vector. Nothing is closed here;
	 * the caller's cleanup closes stmt, and by JDBC rule that also closes rs.
	 */
	public Vector getRowValues(String query) throws WorkflowStatusException 
	{
		try
		{
			// stmt must already exist on an open connection; getInstanceInfo creates it just
			// before calling.
			rs=stmt.executeQuery(query);
			mdata = rs.getMetaData();
		
			int colcount = mdata.getColumnCount();	
			
			
			Vector outer = new Vector();
			
				while (rs.next())
				{
					
					Vector inner = new Vector();
					// JDBC columns are 1-based, so the loop runs from 1 to colcount inclusive; a
					// three-column row yields a three-element inner Vector.
					for (int i = 1; i <= colcount; i++) 
					{
						inner.addElement(rs.getObject(i));
					}
				outer.add(inner);
				}
			return outer;
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			// Only the message is passed on; the full stack trace is in the log entry written just
			// above.
			throw new WorkflowStatusException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
		}
	}

	/**
	 * Returns one 7-element Vector per matching status row: three Integers, the NODE_ID String,
	 * the STATE_ID Integer, the deserialized variable HashMap and the BPMN_ID String.
	 */
	public List getWorkflowStatus(int templateID, int templateDefinitionID, int instanceID) throws WorkflowStatusException 
	{
		
		Vector outer=null;
		try
		{
			conn  = getConnection();
			String sql_o = "SELECT " + this.getSelectColumnsForWorkflowStatus()+" FROM T_PB_STATUS P"
                            + " WHERE  P.ENTITY_ID = ? AND " 
                            + " P.ENTY_DEF_ID = ? AND "
							+ " P.INSTANCE_ID = ? ";
                                        

    		prepStmt = conn.prepareStatement(sql_o);
			// Values are bound by placeholder position, in the order ENTITY_ID, ENTY_DEF_ID,
			// INSTANCE_ID.
			prepStmt.setInt(1, templateID);
			prepStmt.setInt(2, templateDefinitionID);
			prepStmt.setInt(3, instanceID);
			rs=prepStmt.executeQuery();
			outer = new Vector();
			
			while (rs.next())
			{
				Vector inner = new Vector();
				// getInt returns 0 for SQL NULL, so a null ID column appears as Integer 0 rather
				// than null.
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
				// VARIABLE_LIST holds the serialized HashMap of variables.
				ObjectInputStream ois = new ObjectInputStream(rs.getBinaryStream(6));
				// If reading or casting the blob fails, for example because the stored object is
				// not a HashMap, the catch below rethrows it as WorkflowStatusException.
				HashMap blob_value = (HashMap) ois.readObject();
				inner.addElement(blob_value);	
				String bpmnId = (String) rs.getObject(7);
				inner.addElement(bpmnId);
				outer.addElement(inner);
			} 			
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
		}
		finally
		{
			// Runs on success and failure alike, closing prepStmt and the conn field opened above.
			this.cleanupForPreStmt();
		}	
		
		return outer;
	}

	/**
	 * getWorkflowStatus reads these columns by position 1 to 7, so adding or moving a name here
	 * must be matched there.
	 */
	private String getSelectColumnsForWorkflowStatus()
	{
		
		String columnNames = "P.ENTITY_ID, P.ENTY_DEF_ID, P.INSTANCE_ID, P.NODE_ID, P.STATE_ID ,P.VARIABLE_LIST, P.BPMN_ID ";
		return columnNames;
	}

	/**
	 * Loads every instance of one template definition, joined to its state description and
	 * initiator name, as a list of InstanceInfo.
	 */
	public List getInstanceInfo(int templateID, int templateDefinitionID) throws WorkflowStatusException 
	{
		Vector result = new Vector();
		try
		{
			conn  = getConnection();
			stmt  = conn.createStatement();
			// The two ints are concatenated as decimal text. The inner joins drop any instance
			// whose STATE_ID has no M_PB_STATE row or whose INITIATOR has no M_EBPAC_USER row.
			String sql_o = "SELECT "
			+ this.getSelectColumnsForInstanceInfo()
			+ " FROM T_PB_INSTANCE P, M_PB_STATE T, M_EBPAC_USER S "
            + "WHERE P.ENTITY_ID = " +templateID 
            + " AND P.ENTY_DEF_ID = " +templateDefinitionID 
			+ " AND P.STATE_ID = T.STATE_ID"
			+ " AND "
			+ "P.INITIATOR = S.USER_ID";

			Vector rows = getRowValues(sql_o);
			
			for (int i = 0; i < rows.size(); i++)
			{
				// A new InstanceInfo for each row keeps the returned elements distinct from one
				// another.
				this.instanceInfo = new InstanceInfo();
				Vector inner = (Vector) rows.elementAt(i);
				// Positions follow getSelectColumnsForInstanceInfo, so reordering that list shifts
				// every index used here.
				instanceInfo.setTemplateID(inner.elementAt(0).toString());
                instanceInfo.setTemplateDefinitionID(inner.elementAt(1).toString());
                instanceInfo.setInstanceID(inner.elementAt(2).toString() );
                // Only NODE_ID and COMPLETED are null-checked. A null in any other read column throws
                // NullPointerException, which becomes WorkflowStatusException.
                String started = inner.elementAt(3).toString();
                instanceInfo.setStartDate(started);
				// A SQL NULL COMPLETED, such as a still-running instance, becomes "" instead of
				// "null".
				String completed = inner.elementAt(4) == null ? "" : inner.elementAt(4).toString();
				instanceInfo.setCompletedDate(completed);
				instanceInfo.setInitiator(inner.elementAt(5).toString());
                instanceInfo.setState(inner.elementAt(6).toString());
				if(inner.elementAt(8) != null)
				{
					instanceInfo.setNodeID(inner.elementAt(8).toString());
				}
				instanceInfo.setData(inner.elementAt(9).toString());
				instanceInfo.setCorrelationId(inner.elementAt(10).toString());
				result.addElement(instanceInfo);
			}
		}
		catch(SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new WorkflowStatusException(sqlEx.getMessage());
		}
		catch(Exception ex)
		{
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new WorkflowStatusException(ex.getMessage());
		}
		finally
		{
			// cleanup closes stmt and then conn; closing the statement also closes the ResultSet
			// that getRowValues left open.
			this.cleanup(conn, stmt);
		}	
		
		return result;

	}
	
	private String getSelectColumnsForInstanceInfo()
	{
		
		// The tabs and spaces inside the string are only whitespace to SQL. The eleven names give
		// positions 0 to 10 in each row Vector.
		String columnNames = "P.ENTITY_ID, "
			+ "\tP.ENTY_DEF_ID, "
			+ "\tP.INSTANCE_ID, "
			+ "\tP.STARTED,"
			+ "\t\tP.COMPLETED,"
			+ "\t\tS.NAME,"
			+ "\t\t\tT.DESCRIPTION, "
			+ "\tP.PARENT_ID, "
			+ "\tP.NODE_ID, "
			+ "\t\tP.DATA,"
			+ "          P.CORRELATION_ID ";
		return columnNames;
	}

	public Connection getConnection() throws SQLException
	{
		// The connection is kept in conn as well as returned, because the cleanup methods close
		// the field.
		conn  = ds.getConnection();
		
		return conn;
	}
	/**
	 * 
	 * @param conn --- Connection 
	 * @param stmt --- Statement
	 */
	public void cleanup(Connection conn, Statement stmt)
	{
		// The inner finally still closes conn when stmt.close throws. A SQLException from either
		// close is logged and printed, not rethrown. conn must be non-null.
		try
		{	
			try
			{
				if (stmt != null)
					stmt.close();
			}
			finally
			{
				conn.close();
			}
		}
		catch ( SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			
			sqlEx.printStackTrace();
		}
	}
	
	/*
		 * This is to clean the connections in case of prepared statements
		 */
	public void cleanupForPreStmt()
	{
		// Works on the prepStmt and conn fields, not on parameters. A SQLException is logged and
		// printed, not rethrown.
		try
		{					
			if (prepStmt != null)
				prepStmt.close();
			conn.close();				
		}
		catch ( SQLException sqlEx)
		{
			bpmsLogger.logException(sqlEx,Level.SEVERE);
			
			sqlEx.printStackTrace();
		}	
	}
	
	
	/**
	 * Builds the DAO and loads instance info for template 2, definition 2; the result and any
	 * exception are ignored.
	 */
	public static void main(String[] args) {
		try {
			WorkflowStatusDAOImpl_sql wf=new WorkflowStatusDAOImpl_sql();
			wf.getInstanceInfo(2,2);
			
		} catch (Exception e) {
		}
		
		
		
	}


}
