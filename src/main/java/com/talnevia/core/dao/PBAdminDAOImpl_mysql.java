/*
 * Reads and writes administration data in MySQL: bean groups, entity-to-group links, states,
 * properties, users, roles, applications and arbitrary report queries. The constructor reads a
 * JNDI name from resource properties, looks up a DataSource, opens one Connection and creates one
 * CachedRowSet, all kept in instance fields. Read methods create a Statement on that connection,
 * run their query through getRowValues, which fills the shared CachedRowSet, and return that same
 * row set. Write methods use PreparedStatements on the same connection. Every public method closes
 * the connection in its finally block, so an instance's connection is gone after its first public
 * call, and failures are logged and rethrown as BPMSRuntimeException.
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

/**
 * bpmsLogger is not declared here, so every log call relies on it being inherited from
 * DataServiceObject.
 */
public class PBAdminDAOImpl_mysql extends com.peldetia.platform.coreservice.db.DataServiceObject implements PBAdminDAO
{
	
	/**
	 * Resolved once in the constructor from the JNDI name held in dbName.
	 */
	private DataSource dataSource;

	/**
	 * Opened in the constructor and shared by every method; each public method closes it in its
	 * finally block.
	 */
	private Connection connection;

	/**
	 * Assigned by each public read method just before getRowValues, which runs its query on it;
	 * getMaxGroupID reuses whatever the caller last assigned.
	 */
	private Statement statement;

	/**
	 * Holds the latest live result, which is then copied into cachedRowSet.
	 */
	private ResultSet resultSet;

	private String dbName;

	/**
	 * Scratch buffer reused for each log line.
	 */
	private String message = "";

	/**
	 * One row set reused by every read: each populate call refills it, and the public getters all
	 * return this same object.
	 */
	private CachedRowSet cachedRowSet;

	public PBAdminDAOImpl_mysql()
	{
		try
		{
			// The JNDI name comes from the mysqlserver resource property; failing to read it
			// aborts construction.
			dbName = ResourcePropertyManager.get("mysqlserver");

			message = "[AdminDAOImpl_sql] [dnName] " + dbName;
			bpmsLogger.logInfo(message);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] error getting workflowProperties instance. " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}

		try
		{
			// A missing JNDI entry or a failed getConnection aborts construction, so a constructed
			// instance always holds an open connection.
			InitialContext ic = new InitialContext();
			dataSource = (DataSource) ic.lookup(dbName);
			connection = dataSource.getConnection();
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] failed to get initialcontext and datasource." + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}

		try
		{
			// Created only after the connection is open.
			cachedRowSet = new CachedRowSet();
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error creating cachedRowSet.Exception is " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
	}

	/**
	 * Runs query on the current statement and copies the rows into cachedRowSet, so the data stays
	 * readable after the connection is closed. Callers must assign statement first; any failure,
	 * including a null statement, is logged with the query text and rethrown as
	 * BPMSRuntimeException.
	 */
	private void getRowValues(String query)
	{
		try
		{
			resultSet = statement.executeQuery(query);
			cachedRowSet.populate(resultSet);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error executing query " + query + ". Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
	}

	public CachedRowSet getGroupList()
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();
			sql = "select * from M_PB_BEAN_GROUP";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		}
		catch (SQLException sqlEx)
		{
			// SQLException and other exceptions are wrapped the same way; only the log text
			// differs.
			message = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error in getting GroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				// Runs on success and failure alike; a close error is only logged, so it never
				// hides the result or the original exception.
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

		// The returned rows stay readable even though the connection was just closed, because
		// CachedRowSet holds its own copy.
		return (cachedRowSet);
	}

	public CachedRowSet getXMLGroupList()
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();
			// The left join keeps groups that have no linked entity; for those rows
			// ENTITY_DEF_NAME is null. A group with three linked entities appears on three rows.
			sql = "select M_PB_BEAN_GROUP.GROUP_ID,  M_PB_BEAN_GROUP.GROUP_NAME, M_PB_ENTITY_GROUP.ENTITY_DEF_NAME  from M_PB_BEAN_GROUP left join M_PB_ENTITY_GROUP  on M_PB_BEAN_GROUP.GROUP_ID=M_PB_ENTITY_GROUP.GROUP_ID";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		}
		catch (SQLException sqlEx)
		{
			message = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error in getting XMLGroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return (cachedRowSet);
	}

	public CachedRowSet getStateNames()
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();
			// Returns every column of every state row.
			sql = "select * from M_PB_STATE";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		}
		catch (SQLException sqlEx)
		{
			message = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error in getting stateList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

		return cachedRowSet;
	}

	public CachedRowSet getReport(String query)
	{
		try
		{
			// The SQL text is executed exactly as the caller passes it and is not logged
			// beforehand.
			statement = connection.createStatement();
			String sql = query;
			getRowValues(sql);
		}
		catch (SQLException sqlEx)
		{
			query = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(query);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			query = "[AdminDAOImpl_sql] Error in getting user report. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(query);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

		return cachedRowSet;
	}

	public CachedRowSet getProperties()
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();
			// Returns every column of every property row.
			sql = "select * from M_PB_PROPERTIES";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		}
		catch (SQLException sqlEx)
		{
			message = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error in getting XMLGroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

		return cachedRowSet;
	}

	public void setXmlGroupList(AdminInfo adminInfo)
	{
		String sql = "";

		try
		{
			// Auto-commit is turned off so the delete and every insert commit together; if any
			// step throws, the catch rolls back and the previous rows remain.
			connection.setAutoCommit(false);
			statement = connection.createStatement();
			String deleteSql = "delete from M_PB_ENTITY_GROUP";

			// Every existing link row is removed first, so after commit the table holds exactly
			// the pairs in the hashtable.
			statement.executeUpdate(deleteSql);

			Hashtable hashtable = (adminInfo.getXmlGroupList());
			Enumeration enumeration = hashtable.keys();

			while (enumeration.hasMoreElements())
			{
				// Keys must be Integer group IDs and values must be Vectors; a key of another type
				// fails the cast and the whole batch is rolled back.
				int key = (Integer) enumeration.nextElement();

				Vector vector = (Vector) hashtable.get(new Integer(key));

				for (int i = 0; i < vector.size(); i++)
				{
					// The key is concatenated and the entity name is bound. For example, key 3
					// with entries a and b inserts (3,'a.xml','N',0) and (3,'b.xml','N',0).
					sql = "insert into M_PB_ENTITY_GROUP values(" + key + ",?,"
					        + "'N', 0)";
					message = "[AdminDAOImpl_sql] Sql query is " + sql;
					bpmsLogger.logInfo(message);
					PreparedStatement insertStatement = connection.prepareStatement(sql);
					// Each element is turned into text by concatenation, and .xml is appended.
					insertStatement.setString(1, vector.elementAt(i) + ".xml");
					insertStatement.executeUpdate();
				}
			}

			connection.commit();
		}
		catch (Exception ex)
		{
			try
			{
				// A rollback failure is only logged; the original exception is still the one
				// rethrown below.
				connection.rollback();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
			}
			message = "[AdminDAOImpl_sql] Error setting xml group list";
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				// Auto-commit is restored before the close whether the batch committed or rolled
				// back.
				connection.setAutoCommit(true);
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
			}
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	public void setProperties(AdminInfo adminInfo)
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();
			// There is no WHERE clause, so every row in M_PB_PROPERTIES receives these values.
			// Pool sizes, shrink period and debug flag are concatenated into the text; only the
			// stepper flag is bound.
			sql = "update M_PB_PROPERTIES set MAX_BEAN_POOL = " + adminInfo.getMaxBean() + " , MIN_BEAN_POOL = "
			        + adminInfo.getMinBean() + " , SHRINK_PERIOD = " + adminInfo.getShrinkPeriod() + ", STEPPER_FLAG = ?"
			        + ", LOGGER_FLAG = " + adminInfo.getDebugFlag();

			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement updateStatement = connection.prepareStatement(sql);
			// String.valueOf turns the stepper flag into text whatever its declared type.
			updateStatement.setString(1, String.valueOf(adminInfo.getStepperFlag()));
			updateStatement.executeUpdate();
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error setting properties in property table";
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	public boolean checkGroup(AdminInfo adminInfo)
	{
		boolean status = false;
		String sql = "";

		try
		{
			statement = connection.createStatement();
			// The name is bound, so the match is on the exact stored GROUP_NAME.
			sql = "select GROUP_NAME from M_PB_BEAN_GROUP WHERE GROUP_NAME = ?";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement queryStatement = connection.prepareStatement(sql);
			queryStatement.setString(1, adminInfo.getGroupName());
			resultSet = queryStatement.executeQuery();
			cachedRowSet.populate(resultSet);
			// True when at least one row matches, meaning a group with this name already exists.
			if (cachedRowSet.size() > 0)
				status = true;
		}
		catch (SQLException sqlEx)
		{
			message = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error in getting GroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return status;
	}

	public boolean isTemplateGrouped(String templateDefinitionName)
	{
		boolean status = false;
		String sql = "";

		try
		{
			statement = connection.createStatement();
			sql = "select * from M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = ?";
			message = "[AdminDAOImpl_sql] Sql query is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement queryStatement = connection.prepareStatement(sql);
			queryStatement.setString(1, templateDefinitionName);
			resultSet = queryStatement.executeQuery();
			cachedRowSet.populate(resultSet);
			// True when the template name is linked to at least one group in M_PB_ENTITY_GROUP.
			if (cachedRowSet.size() > 0)
				status = true;
		}
		catch (SQLException sqlEx)
		{
			message = "[AdminDAOImpl_sql] Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error in checking if template exists in a Group. Exception is"
			        + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return status;
	}

	public void createGroup(AdminInfo adminInfo)
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();

			// getMaxGroupID runs while this string is built. It uses the statement created just
			// above and refills cachedRowSet, and it supplies the largest existing GROUP_ID plus
			// one.
			sql = "insert into M_PB_BEAN_GROUP values(" + getMaxGroupID() + ",?,?)";

			message = "[AdminDAOImpl_sql] Sql is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement insertStatement = connection.prepareStatement(sql);
			insertStatement.setString(1, adminInfo.getGroupName());
			insertStatement.setString(2, adminInfo.getGroupDescription());
			insertStatement.executeUpdate();
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error inserting group. " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	public void updateGroup(AdminInfo adminInfo)
	{
		String sql = "";
		try
		{
			statement = connection.createStatement();

			// The group ID is concatenated into the WHERE clause; name and description are bound.
			// A group ID that matches no row updates nothing and raises no error.
			sql = "update M_PB_BEAN_GROUP set " + "GROUP_NAME = ?, "
			        + "GROUP_DESCRIPTION = ? " + "where GROUP_ID = "
			        + adminInfo.getGroupID();

			message = "[AdminDAOImpl_sql] Sql is " + sql;
			bpmsLogger.logInfo(message);
			PreparedStatement updateStatement = connection.prepareStatement(sql);
			updateStatement.setString(1, adminInfo.getGroupName());
			updateStatement.setString(2, adminInfo.getGroupDescription());
			updateStatement.executeUpdate();
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error inserting group. " + ex.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Scans every GROUP_ID through getRowValues, so it depends on statement having been created by
	 * the caller. It returns the largest value plus one; for IDs 2, 7 and 5 it returns 8.
	 */
	private int getMaxGroupID()
	{
		int groupID = 0;
		int bigVal = 0;
		try
		{
			String maxIdSql = "select GROUP_ID from M_PB_BEAN_GROUP ";
			getRowValues(maxIdSql);
			// The cursor starts before the first row because populate has just refilled the row
			// set.
			while (cachedRowSet.next())
			{
				int val = cachedRowSet.getInt("GROUP_ID");
				if (val > bigVal)
					bigVal = val;
			}
		}
		catch (Exception ex)
		{
			message = "[AdminDAOImpl_sql] Error getting the max value for Group ID";
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(ex);
		}
		// bigVal starts at 0, so an empty table, or one holding only IDs of zero or less, yields
		// 1.
		groupID = bigVal + 1;
		return groupID;
	}

	public CachedRowSet getUsersList()
	{
		String sql;
		try
		{
			statement = connection.createStatement();
			// Lists every user with no filtering by application.
			sql = "select USER_ID, SHORT_DESC from M_EBPAC_USER";
			message = "[AdminDAOImpl_sql] Sql statement is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		}
		catch (Exception e)
		{
			message = "[AdminDAOImpl_sql] Error querying user list. " + e.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(e);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return cachedRowSet;
	}
	
	public CachedRowSet getUsersList(String appCode)
	{
		String sql = "";
		// A null appCode matches neither literal, because equals is called on the string
		// constants.
		if("EBPAC".equals(appCode) || "SIECHEM".equals(appCode)){
			try
			{
				statement = connection.createStatement();
				// EBPAC selects users with no row in M_APPINTERFACE_USER, and SIECHEM selects
				// users that have one, so the two lists never overlap.
				if("EBPAC".equals(appCode))
					sql = "select A.USER_ID, A.SHORT_DESC from M_EBPAC_USER A where not exists (select 1 from M_APPINTERFACE_USER B where B.USER_ID = A.USER_ID)";
				else
					sql = "select A.USER_ID, A.SHORT_DESC from M_EBPAC_USER A, M_APPINTERFACE_USER B where A.USER_ID = B.USER_ID";
				message = "[AdminDAOImpl_sql] Sql statement is " + sql;
				bpmsLogger.logInfo(message);
				getRowValues(sql);
			}
			catch (Exception e)
			{
				message = "[AdminDAOImpl_sql] Error querying user list. " + e.getMessage();
				bpmsLogger.logSevere(message);
				throw new BPMSRuntimeException(e);
			}
			finally
			{
				try
				{
					connection.close();
				}
				catch (Exception e)
				{
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
			}
			return cachedRowSet;
		}
		
		
		// Any other code still closes the connection, then returns null instead of a row set.
		try
		{
			connection.close();
		}
		catch (Exception e)
		{
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
		}
		return null;
	}

	public CachedRowSet getRolesList()
	{
		String sql;
		try
		{
			statement = connection.createStatement();
			// The roles come from the group table M_EBPAC_GRP, returning its ID and short
			// description.
			sql = "select GROUP_ID, SHORT_DESC from M_EBPAC_GRP";
			message = "[AdminDAOImpl_sql] Sql statement is " + sql;
			bpmsLogger.logInfo(message);
			getRowValues(sql);
		}
		catch (Exception e)
		{
			message = "[AdminDAOImpl_sql] Error querying user list. " + e.getMessage();
			bpmsLogger.logSevere(message);
			throw new BPMSRuntimeException(e);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return cachedRowSet;
	}

	public CachedRowSet getApplicationList()
	{
		String sql = "";

		try
		{
			statement = connection.createStatement();
			sql = "Select APPLICATION_CODE from M_APPLICATION";
			// Unlike the other reads, this query is not logged; a failure logs only the exception
			// before being rethrown.
			getRowValues(sql);
		}
		catch (Exception e)
		{
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally
		{
			try
			{
				connection.close();
			}
			catch (Exception e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return cachedRowSet;
	}
}
