/*
 * Reads and writes the bean-group, entity-group, state, property, user, role and application
 * tables through one JDBC connection, which the constructor opens from a JNDI data source. Query
 * methods set the statement field, pass SQL to getRowValues, which fills the one shared
 * cachedRowSet, and then return that same object. Write methods run prepared statements on the
 * same connection. Every public method closes the connection in its finally block, so an instance
 * serves one public call; a later call fails as soon as it uses the closed connection. Failures
 * are logged and rethrown as BPMSRuntimeException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.util.AdminInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import sun.jdbc.rowset.CachedRowSet;

public class PBAdminDAOImpl_DB2 extends com.peldetia.platform.coreservice.db.DataServiceObject implements PBAdminDAO {
	private DataSource dataSource;

	/**
	 * Opened once in the constructor and closed by whichever public method runs first; nothing
	 * here reopens it.
	 */
	private Connection connection;

	/**
	 * Shared with getRowValues, which runs its query on this field, so a caller must assign a live
	 * statement before calling it.
	 */
	private Statement statement;

	private ResultSet resultSet;

	private String dbName;

	/**
	 * Scratch buffer for log text, overwritten before each log call.
	 */
	private String message = "";

	/**
	 * Single row set reused by every query; each public query method returns this same instance
	 * rather than a new one.
	 */
	private CachedRowSet cachedRowSet;

	/**
	 * Works in three steps: resolve the JNDI name, look up the data source and open the
	 * connection, then create the row set. Each step logs its own message and wraps any failure in
	 * BPMSRuntimeException, so a partly built instance is never returned.
	 */
	public PBAdminDAOImpl_DB2() {

		try {

			// The value stored under the "mysqlserver" property is the JNDI name used in the
			// lookup below.
			dbName = ResourcePropertyManager.get("mysqlserver");

			message = "[PBAdminDAOImpl_DB2] [dnName] " + dbName;
			bpmsLogger.logInfo(message);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] error getting workflowProperties instance. " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}

		try {
			InitialContext ic = new InitialContext();
			dataSource = (DataSource) ic.lookup(dbName);
			connection = dataSource.getConnection();
		

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] failed to get initialcontext and datasource." + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}

		try {
			cachedRowSet = new CachedRowSet();

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error creating cachedRowSet.Exception is " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}

	}

	/**
	 * Runs the SQL on the current statement field and copies the rows into cachedRowSet. The
	 * resultSet field keeps the last result. Any failure, including a null or closed statement, is
	 * printed, logged with the query text and rethrown wrapped.
	 */
	private void getRowValues(String query) {
		try {

			resultSet = statement.executeQuery(query);

			cachedRowSet.populate(resultSet);

		} catch (Exception ex) {
			ex.printStackTrace();
			message = "[PBAdminDAOImpl_DB2] Error executing query " + query + ". Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}

	}

	/**
	 * Returns every column of every row in M_PB_BEAN_GROUP.
	 */
	public CachedRowSet getGroupList() {
		try {

			statement = connection.createStatement();
			String sql = "select * from M_PB_BEAN_GROUP";
			message = "[PBAdminDAOImpl_DB2] Sql query is " + sql;
			bpmsLogger.logInfo(message);

			getRowValues(sql);

		} catch (SQLException sqlEx) {
			message = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error in getting GroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return cachedRowSet;

	}

	/**
	 * The left join gives one row per group and entity pair. A group with no entity still appears
	 * once, with ENTITY_DEF_NAME null. For example, group 1 with entities a and b gives two rows,
	 * and an empty group 2 gives one row.
	 */
	public CachedRowSet getXMLGroupList() {
		try {

			statement = connection.createStatement();
			String sql = "select M_PB_BEAN_GROUP.GROUP_ID,  M_PB_BEAN_GROUP.GROUP_NAME, M_PB_ENTITY_GROUP.ENTITY_DEF_NAME "
					+ " from M_PB_BEAN_GROUP left join M_PB_ENTITY_GROUP  on M_PB_BEAN_GROUP.GROUP_ID=M_PB_ENTITY_GROUP.GROUP_ID";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		} catch (SQLException sqlEx) {
			message = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error in getting XMLGroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
		return cachedRowSet;
	}

	/**
	 * Returns every row of M_PB_STATE.
	 */
	public CachedRowSet getStateNames() {

		try {

			statement = connection.createStatement();
			String sql = "select * from M_PB_STATE";
			message = "[PBAdminDAOImpl_DB2] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);

		} catch (SQLException sqlEx) {
			sqlEx.printStackTrace();

			message = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error in getting stateList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
		return cachedRowSet;

	}

	/**
	 * Runs whatever SQL text the caller passes, unchanged and without logging it.
	 */
	public CachedRowSet getReport(String query) {
		try {
			statement = connection.createStatement();
			String sql = query;
			getRowValues(sql);

		} catch (SQLException sqlEx) {
			// The query parameter is reused here as the log message, so the logged text holds only
			// the error, not the SQL that failed.
			query = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(query);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			query = "[PBAdminDAOImpl_DB2] Error in getting user report. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(query);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return cachedRowSet;

	}

	/**
	 * Returns every row of M_PB_PROPERTIES.
	 */
	public CachedRowSet getProperties() {
		try {

			statement = connection.createStatement();
			String sql = "select * from M_PB_PROPERTIES";
			message = "[PBAdminDAOImpl_DB2] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		} catch (SQLException sqlEx) {
			message = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error in getting XMLGroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
		return cachedRowSet;
	}

	/**
	 * Replaces the entire M_PB_ENTITY_GROUP table in one transaction. Keys must be Integer and
	 * values Vector, or the casts fail and the delete is rolled back.
	 */
	public void setXmlGroupList(AdminInfo adminInfo) {
		try {
			// Turning auto-commit off makes the delete and all inserts one unit, so a failed
			// insert does not leave the table emptied.
			connection.setAutoCommit(false);
			statement = connection.createStatement();
			String sqlDelete = "delete from M_PB_ENTITY_GROUP";
			statement.executeUpdate(sqlDelete);
			// Each key is a group ID mapped to a Vector of entity names. An empty table commits
			// with M_PB_ENTITY_GROUP left empty.
			Hashtable hashtable = adminInfo.getXmlGroupList();
			for (Enumeration e = hashtable.keys(); e.hasMoreElements();) {

				int key = ((Integer) e.nextElement()).intValue();
				Vector values = (Vector) hashtable.get(new Integer(key));
				for (int i = 0; i < values.size(); i++) {
					String sql="insert into M_PB_ENTITY_GROUP values(?,?,"
							+ "'N', 0)";
					message= "[PBAdminDAOImpl_DB2] Sql query is " + sql;
					bpmsLogger.logInfo(message);
					PreparedStatement insertStatement = connection.prepareStatement(sql);
					insertStatement.setInt(1, key);
					// Each name gets ".xml" appended, and the row is completed with 'N' and 0. For
					// example, key 2 with names [a, b] inserts (2, a.xml, N, 0) and (2, b.xml, N,
					// 0).
					insertStatement.setString(2, values.elementAt(i) + ".xml");
					insertStatement.executeUpdate();
					insertStatement.close();
				}
			}
			connection.commit();
		} catch (Exception ex) {
			try {
				// A rollback failure is only logged, so the original exception is still the one
				// rethrown.
				connection.rollback();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
			}
			message = "[PBAdminDAOImpl_DB2] Error setting xml group list";
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		} finally {
			try {
				// Auto-commit is restored before the close so that the connection does not go back
				// in manual-commit mode.
				connection.setAutoCommit(true);
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
			}
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * The update has no WHERE clause, so it writes these values to every row of M_PB_PROPERTIES.
	 */
	public void setProperties(AdminInfo adminInfo) {

		try {
			statement = connection.createStatement();
			// Only STEPPER_FLAG is bound as a parameter. The pool sizes, shrink period and logger
			// flag are placed into the SQL text as their string forms.
			String sql = "update M_PB_PROPERTIES set " + "MAX_BEAN_POOL = " + adminInfo.getMaxBean()
					+ " , MIN_BEAN_POOL = " + adminInfo.getMinBean() + " , SHRINK_PERIOD = "
					+ adminInfo.getShrinkPeriod() + ", STEPPER_FLAG = ?"
					+ ", LOGGER_FLAG = " + adminInfo.getDebugFlag();
			message = "[PBAdminDAOImpl_DB2] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement updateStatement = connection.prepareStatement(sql);
			updateStatement.setString(1, String.valueOf(adminInfo.getStepperFlag()));
			updateStatement.executeUpdate();
		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error setting properties in property table";
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when at least one M_PB_BEAN_GROUP row has exactly the given name. The rows are
	 * loaded into the shared row set and only counted.
	 */
	public boolean checkGroup(com.peldetia.platform.util.AdminInfo adminInfo) {
		boolean status = false;
		try {

			String sql = "select GROUP_NAME from M_PB_BEAN_GROUP WHERE GROUP_NAME = ?";
			message = "[PBAdminDAOImpl_DB2] Sql query is " + sql;
			bpmsLogger.logInfo(message);

			PreparedStatement queryStatement = connection.prepareStatement(sql);
			queryStatement.setString(1, adminInfo.getGroupName());
			statement = queryStatement;
			resultSet = queryStatement.executeQuery();
			cachedRowSet.populate(resultSet);
			if (cachedRowSet.size() > 0) {
				status = true;
			}
		} catch (SQLException sqlEx) {
			message = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error in getting GroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * Returns true when any M_PB_ENTITY_GROUP row has the given definition name. It counts rows in
	 * the shared row set, as checkGroup does.
	 */
	public boolean isTemplateGrouped(String templateDefinitionName) {
		boolean status = false;
		try {

			String sql = "select * from M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = ?";
			message = "[PBAdminDAOImpl_DB2] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement queryStatement = connection.prepareStatement(sql);
			queryStatement.setString(1, templateDefinitionName);
			statement = queryStatement;
			resultSet = queryStatement.executeQuery();
			cachedRowSet.populate(resultSet);
			if (cachedRowSet.size() > 0) {
				status = true;
			}
		} catch (SQLException sqlEx) {
			message = "[PBAdminDAOImpl_DB2] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error in checking if template exists in a Group. Exception is"
					+ ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return status;
	}

	public void createGroup(AdminInfo adminInfo) {
		try {

			// getMaxGroupID() queries through the plain statement
			statement = connection.createStatement();
			// The new ID comes from getMaxGroupID and is placed into the SQL text; the name and
			// description are bound as parameters.
			String sql="insert into M_PB_BEAN_GROUP values(" + getMaxGroupID() + ",?,?)";
			message= "[PBAdminDAOImpl_DB2] Sql is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement insertStatement = connection.prepareStatement(sql);
			insertStatement.setString(1, adminInfo.getGroupName());
			insertStatement.setString(2, adminInfo.getGroupDescription());
			insertStatement.executeUpdate();
		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error inserting group. " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/**
	 * The name and description are bound, while the group ID is placed into the WHERE text. If no
	 * row has that ID, the update changes nothing and does not throw.
	 */
	public void updateGroup(AdminInfo adminInfo) {
		try {
			String sql="update M_PB_BEAN_GROUP set " + "GROUP_NAME = ?"
					+ ", GROUP_DESCRIPTION = ?" + " where " + "GROUP_ID = "
					+ adminInfo.getGroupID() + "";
			message= "[PBAdminDAOImpl_DB2] Sql is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement updateStatement = connection.prepareStatement(sql);
			updateStatement.setString(1, adminInfo.getGroupName());
			updateStatement.setString(2, adminInfo.getGroupDescription());
			statement = updateStatement;
			updateStatement.executeUpdate();
		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error inserting group. " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		} finally {
			try {
				connection.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scans every GROUP_ID and returns one more than the largest. For example, IDs 3, 7 and 5 give
	 * 8, and an empty table gives 1. It uses the statement the caller set and does not close the
	 * connection, so createGroup can go on to insert with it.
	 */
	private int getMaxGroupID() {
		int groupID = 0;
		int bigVal = 0;
		try {
			String sqlMax = "select GROUP_ID from M_PB_BEAN_GROUP ";
			getRowValues(sqlMax);

			while (cachedRowSet.next()) {
				int val = cachedRowSet.getInt("GROUP_ID");
				// bigVal starts at 0, so only positive IDs can raise it; with only IDs of 0 or
				// below the result is 1.
				if (val > bigVal) {
					bigVal = val;
				}
			}

		} catch (Exception ex) {
			message = "[PBAdminDAOImpl_DB2] Error getting the max value for Group ID";
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);

		}
		groupID = bigVal + 1;
		return groupID;
	}
	   /**
	    * Returns USER_ID and SHORT_DESC for every user, with no filter by application.
	    */
	   public CachedRowSet getUsersList(){
		 	try{
				statement = connection.createStatement();
				String sql = "select USER_ID, SHORT_DESC from M_EBPAC_USER";
				message= "[PBAdminDAOImpl_DB2] Sql statement is "+sql;
				bpmsLogger.logInfo(message);
				getRowValues(sql);
		 	}catch(Exception e){
			    message = "[PBAdminDAOImpl_DB2] Error querying user list. " + e.getMessage();
	            bpmsLogger.logSevere(message);
	            throw new BPMSRuntimeException(e);
			}finally{
				try {
					connection.close();
				} catch (Exception e) {
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		    }
		 	return cachedRowSet;
		 }
	  
	  /**
	   * Only two codes are handled. EBPAC gives users with no M_APPINTERFACE_USER row, and SIECHEM
	   * gives users that have one. Any other code, including null, skips the query, closes the
	   * connection and returns null.
	   */
	  public CachedRowSet getUsersList(String appCode){
		  if("EBPAC".equals(appCode) || "SIECHEM".equals(appCode)){
			 	try{
					statement = connection.createStatement();
					String sql = "EBPAC".equals(appCode)
						? "select A.USER_ID, A.SHORT_DESC from M_EBPAC_USER A where not exists (select 1 from M_APPINTERFACE_USER B where B.USER_ID = A.USER_ID)"
						: "select A.USER_ID, A.SHORT_DESC from M_EBPAC_USER A, M_APPINTERFACE_USER B where A.USER_ID = B.USER_ID";
					message= "[PBAdminDAOImpl_DB2] Sql statement is "+sql;
					bpmsLogger.logInfo(message);
					getRowValues(sql);
			 	}catch(Exception e){
				    message = "[PBAdminDAOImpl_DB2] Error querying user list. " + e.getMessage();
		            bpmsLogger.logSevere(message);
		            throw new BPMSRuntimeException(e);
				}finally{
					try {
						connection.close();
					} catch (Exception e) {
						bpmsLogger.logException(e, Level.SEVERE);
						e.printStackTrace();
					}
			    }
			 	return cachedRowSet;
		  }
		  // This close keeps the one-call-per-instance rule on the path that runs no query.
		  try {
			  connection.close();
		  } catch (Exception e) {
			  bpmsLogger.logException(e, Level.SEVERE);
			  e.printStackTrace();
		  }
		  return null;
		 }
	  /**
	   * Returns GROUP_ID and SHORT_DESC from M_EBPAC_GRP.
	   */
	  public CachedRowSet getRolesList(){
		 	try{
				statement = connection.createStatement();
				String sql = "select GROUP_ID, SHORT_DESC from M_EBPAC_GRP";
				message= "[PBAdminDAOImpl_DB2] Sql statement is "+sql;
				bpmsLogger.logInfo(message);
				getRowValues(sql);
		 	}catch(Exception e){
			    message = "[PBAdminDAOImpl_DB2] Error querying user list. " + e.getMessage();
	            bpmsLogger.logSevere(message);
	            throw new BPMSRuntimeException(e);
			}finally{
				try {
					connection.close();
				} catch (Exception e) {
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		    }
		 	return cachedRowSet;
	  }
	  /**
	   * Returns the APPLICATION_CODE column of M_APPLICATION. Unlike the other queries, a failure
	   * here is printed and wrapped but not written to bpmsLogger.
	   */
	  public CachedRowSet getApplicationList(){
			
		  try{
		      
		      statement=connection.createStatement();
		      String sql = "Select APPLICATION_CODE from M_APPLICATION";
		     getRowValues(sql);
		  }catch(Exception e){
		      e.printStackTrace();
		      throw new BPMSRuntimeException(e);
		  }finally{
				try {
					connection.close();
				} catch (Exception e) {
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		  }
		  return cachedRowSet;
		  
		  
	  }
}
