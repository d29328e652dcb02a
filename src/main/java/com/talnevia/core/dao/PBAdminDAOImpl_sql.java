/*
 * Reads and writes the admin tables for bean groups, the entity-to-group mapping, states, pool
 * properties, users and roles, all through one JDBC connection that the constructor opens from a
 * JNDI data source. Query methods create a Statement on that connection and hand their SQL to
 * getRowValues, which runs it and loads the rows into the single cachedRowSet field that each
 * query method then returns. Most public methods close the connection in their finally block, so
 * one instance can serve one such call. getMaxGroupID runs on the statement its caller has already
 * created, which is why createGroup creates it first. Every failure is logged and rethrown as the
 * unchecked BPMSRuntimeException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.AdminInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import sun.jdbc.rowset.CachedRowSet;

public class PBAdminDAOImpl_sql extends com.peldetia.platform.coreservice.db.DataServiceObject
        implements
            PBAdminDAO {
    private AdminInfo adminInfo;
    private BPMSLogger bpmsLogger;
    private javax.sql.DataSource dataSource;
    /**
     * Opened once in the constructor and shared by every method; most methods close it after their
     * single use.
     */
    private Connection connection;
	private Connection con;
    /**
     * Assigned by each query method before getRowValues reads it; getRowValues and getMaxGroupID
     * run on whatever statement was assigned last.
     */
    private Statement statement;
    private ResultSet resultSet;
    private ResultSetMetaData resultSetMetaData;
    private String dbName;
    private String logMessage = "";
    /**
     * One row set shared across calls: getRowValues loads query results into it, and the query
     * methods return this same object rather than a new one.
     */
    private CachedRowSet cachedRowSet;

    /**
     * Runs three setup steps in order: read the JNDI name, look up the data source and open the
     * connection, then create the empty row set. A failure in any step is logged and rethrown, so
     * no instance exists without an open connection.
     */
    public PBAdminDAOImpl_sql() {
        bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.PBAdminDAOImpl_sql");
        try {
            // The "sqlserver" property holds the JNDI name that the lookup below resolves to a
            // DataSource.
            dbName = ResourcePropertyManager.get("sqlserver");
            logMessage = "[AdminDAOImpl_sql] [dnName] "+dbName;
            bpmsLogger.logInfo(logMessage);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] error getting workflowProperties instance. "+ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }
        try {
            InitialContext ic = new InitialContext();
            dataSource = (javax.sql.DataSource) ic.lookup(dbName);
            // The connection is opened here, once, and is not reopened by any later method.
            connection = dataSource.getConnection();
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] failed to get initialcontext and datasource."+ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }
        try {
            cachedRowSet = new CachedRowSet();
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error creating cachedRowSet.Exception is "+ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }
    }

    /**
     * Escapes single quotes so the value can be placed inside a quoted SQL literal.
     */
    private static String quote(Object value) {
        // Doubles each single quote, so it's becomes it''s, which SQL reads back as one quote
        // inside '...'.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Runs the query on the statement field, which the caller must have created, and loads the
     * result into the shared row set. It closes nothing; the caller's finally block closes the
     * connection.
     */
    public void getRowValues(String query) {
        try {
            resultSet = statement.executeQuery(query);
            cachedRowSet.populate(resultSet);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error executing query " + query +". Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }
    }

    /**
     * Returns every row of M_PB_BEAN_GROUP. Closing the connection before returning is possible
     * because a CachedRowSet holds its rows in memory.
     */
    public CachedRowSet getGroupList() {
        try {
            statement = connection.createStatement();
            String sql = "select * from M_PB_BEAN_GROUP";
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
        } catch (SQLException sqlEx) {
            logMessage = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(sqlEx);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error in getting GroupList. Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        } finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }

    public CachedRowSet getXMLGroupList() {
        try {
            statement = connection.createStatement();
            // The left outer join keeps groups with no mapped entity: a group with three entities
            // gives three rows, and an empty group gives one row whose ENTITY_DEF_NAME is null.
            String sql = "SELECT     M_PB_BEAN_GROUP.GROUP_ID, M_PB_BEAN_GROUP.GROUP_NAME, M_PB_ENTITY_GROUP.ENTITY_DEF_NAME FROM         M_PB_BEAN_GROUP LEFT OUTER JOIN M_PB_ENTITY_GROUP ON M_PB_BEAN_GROUP.GROUP_ID = M_PB_ENTITY_GROUP.GROUP_ID ";
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
        } catch (SQLException sqlEx) {
            logMessage = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(sqlEx);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error in getting XMLGroupList.Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }

    /**
     * Runs no query and returns the shared row set as it stands, with no rows on a fresh instance
     * or with the rows of the last query.
     */
    public CachedRowSet getApplicationList() {
        return cachedRowSet;
    }

    public CachedRowSet getStateNames() {
        try {
            statement = connection.createStatement();
            String sql = "select * from M_PB_STATE";
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
        } catch (SQLException sqlEx) {
            logMessage = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(sqlEx);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error in getting stateList. Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }

    /**
     * Runs the caller's SQL text unchanged and returns its rows. In the catch blocks the parameter
     * is overwritten with the error message, so the failing SQL itself is not logged.
     */
    public CachedRowSet getReport(String query) {
        try {
            statement = connection.createStatement();
            String sql = query;
            getRowValues(sql);
        }
        catch (SQLException sqlEx) {
            query = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(query);
            throw new BPMSRuntimeException(sqlEx);
        }
        catch (Exception ex) {
            query = "[AdminDAOImpl_sql] Error in getting user report. Exception is"+ex.getMessage();
            bpmsLogger.logSevere(query);
            throw new BPMSRuntimeException(ex);
        }finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }

    /**
     * Loads M_PB_PROPERTIES, the same table that setProperties writes.
     */
    public CachedRowSet getProperties() {
        try {
            statement = connection.createStatement();
            String sql = "select * from M_PB_PROPERTIES";
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
        } catch (SQLException sqlEx) {
            logMessage = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(sqlEx);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error in getting XMLGroupList. Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        } finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }

    /**
     * Replaces the whole entity-group mapping in one transaction. It deletes all rows, then
     * inserts one row per template name taken from a Hashtable that maps each Integer group ID to
     * a Vector of names.
     */
    public void setXmlGroupList(AdminInfo adminInfo) {
        try {
            // With auto-commit off, the delete and all inserts commit together or are undone
            // together.
            connection.setAutoCommit(false);
            statement = connection.createStatement();
            String sql_d = "delete from M_PB_ENTITY_GROUP";
            statement.executeUpdate(sql_d);
            Hashtable hashtable = adminInfo.getXmlGroupList();
            for (Enumeration keys = hashtable.keys(); keys.hasMoreElements();) {
                // Keys must be Integer and values Vector; any other type throws
                // ClassCastException, which the catch handles by rolling back.
                int key = ((Integer) keys.nextElement()).intValue();
                Vector values = (Vector) hashtable.get(new Integer(key));
                for (int i = 0; i < values.size(); i++) {
                    // Values are positional, so they must follow the table's column order. Each
                    // name gets ".xml" appended plus the fixed values 'N' and 0: group 3 with name
                    // order gives values(3,'order.xml','N', 0).
                    String sql = "insert into M_PB_ENTITY_GROUP values(" + key + ",'" + quote(values.elementAt(i)) + ".xml'," + "'N', 0)";
                    logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
                    bpmsLogger.logInfo(logMessage);
                    statement.executeUpdate(sql);
                }
            }
            connection.commit();
        } catch (Exception ex) {
            try {
                // Rolling back also undoes the delete, so a failed insert leaves the previous
                // mapping in place.
                connection.rollback();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
            }
            logMessage = "[AdminDAOImpl_sql] Error setting xml group list";
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        } finally {
            try  {
                // Auto-commit is restored before close on both the success path and the failure
                // path.
                connection.setAutoCommit(true);
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
            }
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the five pool and flag settings with bound parameters. The update has no WHERE
     * clause, so it applies to every row of M_PB_PROPERTIES.
     */
    public void setProperties(AdminInfo adminInfo) {
        try {
            String sql = "update M_PB_PROPERTIES set MAX_BEAN_POOL = ? , MIN_BEAN_POOL = ?" +
                            " , SHRINK_PERIOD = ?, STEPPER_FLAG = ?" +
                            ", LOGGER_FLAG = ?";
            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            statement = preparedStatement;
            preparedStatement.setObject(1, adminInfo.getMaxBean());
            preparedStatement.setObject(2, adminInfo.getMinBean());
            preparedStatement.setObject(3, adminInfo.getShrinkPeriod());
            // The stepper flag is bound as its String.valueOf text form rather than as an object.
            preparedStatement.setString(4, String.valueOf(adminInfo.getStepperFlag()));
            preparedStatement.setObject(5, adminInfo.getDebugFlag());
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            preparedStatement.executeUpdate();
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error setting properties in property table";
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        } finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when at least one group has exactly the given name. quote keeps a name that
     * contains an apostrophe inside the SQL literal.
     */
    public boolean checkGroup(AdminInfo adminInfo) {

        boolean status = false;
        try {
            statement = connection.createStatement();
            String sql = "select GROUP_NAME from M_PB_BEAN_GROUP " +
							"WHERE GROUP_NAME = '" + quote(adminInfo.getGroupName()) + '\'';
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
            // size counts the rows loaded into the row set, so a single match and several
            // duplicate matches both give true.
            if(cachedRowSet.size() > 0)
			{
                status = true;
			}
        } catch (SQLException sqlEx) {
            logMessage = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(sqlEx);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error in getting GroupList. Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return status;
    }

	/**
	 * Returns true when any entity-group row has exactly this name. Rows written by
	 * setXmlGroupList end in .xml, so a name without that suffix does not match them.
	 */
	public boolean isTemplateGrouped(String templateDefinitionName) {

        boolean status = false;
        try {
            statement = connection.createStatement();
            String sql = "select * from M_PB_ENTITY_GROUP " +
							"WHERE ENTITY_DEF_NAME = '" + quote(templateDefinitionName) + '\'';
            logMessage = "[AdminDAOImpl_sql] Sql query is " + sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
            if(cachedRowSet.size() > 0)
			{
                status = true;
			}
        } catch (SQLException sqlEx) {
            logMessage = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(sqlEx);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error in checking if template exists in a Group. Exception is" +ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return status;
    }

    /**
     * Inserts a new group whose ID is one more than the current largest ID.
     */
    public void createGroup(AdminInfo adminInfo) {
        try {
            // Created before the SQL is built because getMaxGroupID, called during string
            // building, runs its query on this statement.
            statement = connection.createStatement();

            // getMaxGroupID runs while the string is being built, so its select runs before this
            // insert and reloads the shared row set. With existing IDs 1, 4 and 2, the new group
            // gets 5.
            String sql = "insert into M_PB_BEAN_GROUP values(" +
                    getMaxGroupID() + ",'" + quote(adminInfo.getGroupName()) +
                    "','" + quote(adminInfo.getGroupDescription()) + "')";
            logMessage = "[AdminDAOImpl_sql] Sql is "+sql;
            bpmsLogger.logInfo(logMessage);
            statement.executeUpdate(sql);
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error inserting group. "+ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
    }

    public void updateGroup(AdminInfo adminInfo) {
        try {
            // Rewrites the name and description of the group whose ID matches. If no row has that
            // ID, executeUpdate returns 0, which is ignored, and no error is raised.
            String sql = "update M_PB_BEAN_GROUP" + " set GROUP_NAME = ?," + " GROUP_DESCRIPTION = ? where GROUP_ID = ?";
            PreparedStatement preparedStatement = connection.prepareStatement(sql);
            statement = preparedStatement;
            preparedStatement.setString(1, String.valueOf(adminInfo.getGroupName()));
            preparedStatement.setString(2, String.valueOf(adminInfo.getGroupDescription()));
            preparedStatement.setObject(3, adminInfo.getGroupID());
            logMessage = "[AdminDAOImpl_sql] Sql is "+sql;
            bpmsLogger.logInfo(logMessage);
            preparedStatement.executeUpdate();
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error inserting group. "+ex.getMessage();
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        } finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans every GROUP_ID and keeps the largest, starting from 0, so an empty table gives 1 and
     * IDs 2 and 7 give 8. It creates and closes nothing, so its caller must have created the
     * statement and still have the connection open.
     */
    public int getMaxGroupID() {
        String proGroupID = ""; int groupID = 0;int val = 0;
		int bigVal = 0;
        try {
            String sql_o = "select GROUP_ID from M_PB_BEAN_GROUP ";
            getRowValues(sql_o);
			while(cachedRowSet.next()) {
                val = cachedRowSet.getInt("GROUP_ID");
				if(val > bigVal) {
					bigVal = val;
				}
			}
        } catch (Exception ex) {
            logMessage = "[AdminDAOImpl_sql] Error getting the max value for Group ID";
            bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(ex);
        }
        groupID = bigVal + 1;
        return groupID;
    }

    public CachedRowSet getUsersList(String appCode) {
	    // Chooses the user table by application code. EBPAC delegates to the no-argument overload,
	    // SIECHEM reads M_APP_USER, and any other code, null included, returns null.
	    if("EBPAC".equals(appCode))
			return getUsersList();
		else if("SIECHEM".equals(appCode)) {
		    try {
	            statement = connection.createStatement();
	            String sql = "select USER_ID, SHORT_DESC from M_APP_USER";
	            logMessage = "[AdminDAOImpl_sql] Sql statement is "+sql;
	            bpmsLogger.logInfo(logMessage);
	            getRowValues(sql);
	        } catch (Exception e) {
	           logMessage = "[AdminDAOImpl_sql] Error querying user list. "+e.getMessage();
			   bpmsLogger.logSevere(logMessage);
	           throw new BPMSRuntimeException(e);
	        } finally {
	            try  {
	                connection.close();
	            } catch (Exception e) {
	                bpmsLogger.logException(e, Level.SEVERE);
	                e.printStackTrace();
	            }
	        }
		    return cachedRowSet;
		} else {
		    // Closes the connection on this branch too, so every branch ends with it closed.
		    try  {
		        connection.close();
		    } catch (Exception e) {
		        bpmsLogger.logException(e, Level.SEVERE);
		        e.printStackTrace();
		    }
			return null;
		}
	}

    public CachedRowSet getUsersList() {

        try {
            statement = connection.createStatement();
            // Reads user IDs and short descriptions from M_EBPAC_USER; getUsersList("EBPAC") also
            // reaches this method.
            String sql = "select USER_ID, SHORT_DESC from M_EBPAC_USER";
            logMessage = "[AdminDAOImpl_sql] Sql statement is "+sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
        } catch (Exception e) {
           	logMessage = "[AdminDAOImpl_sql] Error querying user list. "+e.getMessage();
			bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(e);
        } finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }

	public CachedRowSet getRolesList() {
        try {
            statement = connection.createStatement();
            // Returns role entries from M_EBPAC_GRP, using GROUP_ID as each role's key.
            String sql = "select GROUP_ID, SHORT_DESC from M_EBPAC_GRP";
            logMessage = "[AdminDAOImpl_sql] Sql statement is "+sql;
            bpmsLogger.logInfo(logMessage);
            getRowValues(sql);
        } catch (Exception e) {
           	logMessage = "[AdminDAOImpl_sql] Error querying user list. "+e.getMessage();
			bpmsLogger.logSevere(logMessage);
            throw new BPMSRuntimeException(e);
        } finally {
            try  {
                connection.close();
            } catch (Exception e) {
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }
        }
        return cachedRowSet;
    }
}
