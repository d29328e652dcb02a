/*
 * Stores and reads workflow process state in a relational database reached through a data source
 * that the constructor looks up over JNDI. Most methods follow one pattern: getDBConnection puts a
 * fresh connection in the con field, SQL runs on it, and finally closes it. Process instances live
 * in T_PB_INSTANCE, with their variables Java-serialized into DATA_OBJ by getSerializedArray and
 * read back by readBlob or readProcessDataInstance. Assignments, messages, event watches, timer
 * watches and rule expressions are kept in their own tables. Because con and stmt are fields, a
 * method that calls another DAO method must order or restore them around that call. SQL failures
 * are logged and rethrown as BPMSRuntimeException, or as BPMSSQLException in createQuery and
 * getICMMessageNo.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.Variables;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.server.util.StudioConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.sql.BLOB;

import sun.jdbc.rowset.CachedRowSet;

/**
 * Keeps only the connection, statement and metadata fields below between steps; methods overwrite
 * them as they run and hand their results back to the caller instead of keeping them.
 */
public class WFProcessorDAOImpl_DB2 implements WFProcessorDAO, Serializable {

	/**
	 * JNDI name of the data source, filled from the db2server property in the constructor.
	 */
	private String dbName = "";

	/**
	 * Connection used by the current call; getDBConnection replaces it and the calling method
	 * closes it in finally, so it is not usable between calls.
	 */
	private Connection con, con1;
	/**
	 * Metadata of the last result set read by getProcessInstanceID or getMaxTaskID; getMaxTaskID
	 * uses it to count columns.
	 */
	ResultSetMetaData mdata;
	/**
	 * Statement slot shared across methods; several methods close whatever it holds in their
	 * finally blocks, so it must point at a statement created by that same call.
	 */
	Statement stmt;
	/**
	 * Pooled source looked up once; every getDBConnection call draws a new connection from it.
	 */
	DataSource ds;
	String host = "", userid = "", pass = "";
	/**
	 * Current time as yyyy-MM-dd HH:mm:ss, written by the latest getDiffTime call and read by
	 * updateTimedTrigger right after that call.
	 */
	String dateTimeStr = "";
	/**
	 * Logger named after the runtime class, so a subclass logs under its own name.
	 */
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass()
			.getName());

	/**
	 * WFProcessorDAOImpl - Constructor
	 */

	public WFProcessorDAOImpl_DB2() {
		// Resolves the data source once so later calls only need ds; a NamingException makes
		// construction fail with BPMSRuntimeException, so no instance exists without a data
		// source.
		try {

			dbName=ResourcePropertyManager.get("db2server");
			Properties prop = new Properties();
			
			InitialContext ic = null;
			// Oracle10g needs the provider url and credentials set explicitly
			String appser = ResourcePropertyManager
					.get("Active-AppServer");

			// Only an Active-AppServer value equal to Oracle10g, ignoring case, gets an explicit
			// environment; any other value uses the default InitialContext settings.
			if (appser.equalsIgnoreCase("Oracle10g")) {
				// The key read is the upper-cased server name followed by "url": for "oracle10g"
				// that is "ORACLE10Gurl".
				prop
						.setProperty(
								"java.naming.provider.url",
								ResourcePropertyManager.get(appser
										.toUpperCase()
										+ "url"));

				String usr = ResourcePropertyManager
						.get("ORACLE10GUser");

				String pwd = ResourcePropertyManager
						.get("ORACLE10GPwd");

				prop.put("java.naming.security.principal", usr);
				prop.put("java.naming.security.credentials", pwd);

				ic = new InitialContext(prop);

			} else {

				ic = new InitialContext();

			}
			// The bound object is cast to DataSource; an object of another type throws
			// ClassCastException, which this catch does not wrap.
			ds = (DataSource) ic.lookup(dbName);
		} catch (NamingException e) {

			bpmsLogger.logException(e, Level.SEVERE);

			throw new BPMSRuntimeException(e);

		}
	}

	/**
	 * getConnection - To get the connection to DataBase
	 * 
	 * @return Connection
	 */
	public Connection getConnection() {
		// Hands the connection to the caller, who must close it. It is also stored in con, so the
		// next DAO call replaces that field but leaves the caller's reference alone.
		try {

			con = ds.getConnection();

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);

			throw new BPMSRuntimeException(e);

		}
		return con;
	}

	/**
	 * getDBConnection - To get a connection from the data source
	 */

	public void getDBConnection() {

		// Called first by nearly every data method; it only assigns con, and a pool failure is
		// logged and rethrown as BPMSRuntimeException.
		try {

			con = ds.getConnection();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}
	}

	public void getDBConnFromDriver() {

	}

	/**
	 * The connection comes from StudioConnection, not from ds, and is not stored in con;
	 * readProcessDataInstance closes the one it gets.
	 */
	public Connection getStudioDBConnection() {

		return StudioConnection.getConnection();

	}

	/**
	 * getGroupIds - To get the Group Id's for building Group Tree
	 * 
	 * @param void
	 * @return CachedRowSet
	 */

	public CachedRowSet getGroupIds() {
		// Rows are copied into a CachedRowSet before the result set and connection close, so the
		// caller can still read them after finally has closed con. The same pattern serves every
		// method here that returns a CachedRowSet.
		try {
			this.getDBConnection();

			// One row for each entity definition in each group it belongs to, sorted by group id
			// so a tree can be built group by group.
			String sql = " SELECT A.GROUP_ID,GROUP_NAME,ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A,M_PB_BEAN_GROUP B WHERE A.GROUP_ID = B.GROUP_ID ORDER BY A.GROUP_ID";

			bpmsLogger.logInfo("the sql statement is " + sql);

			Statement sat = this.con.createStatement();

			ResultSet rs = sat.executeQuery(sql);

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();

			sat.close();

			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/***********************************************************************
	 * getEntityDefNames - To get EntityDefNames associated with a group id
	 * 
	 * @param entityDefName -
	 *            entitydefinitionname
	 * @return CachedRowSet
	 */

	public CachedRowSet getEntityDefNames(String entityDefName) {
		try {
			this.getDBConnection();

			// The subquery finds the groups of the given definition, and the outer query lists
			// every definition in those groups, the given one included. If X shares group 3 with Y
			// and Z, the result is X, Y and Z. A definition in two shared groups appears twice.
			String sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP WHERE GROUP_ID IN "
					+ " (SELECT GROUP_ID FROM M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = "
					+ "?) ORDER BY GROUP_ID";

			bpmsLogger.logInfo("the sql statement is " + sql);

			PreparedStatement sat = this.con.prepareStatement(sql);

			sat.setString(1, entityDefName);

			ResultSet rs = sat.executeQuery();

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();

			sat.close();

			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/**************************************************************************
	 * getGroupNames - To get GroupNames associated with a EntityDefinitionName
	 * 
	 * @param entityDefName -
	 *            entitydefinitionname
	 * @return CachedRowSet
	 */

	public CachedRowSet getGroupNames(String entityDefName) {

		try {
			this.getDBConnection();

			// One GROUP_NAME for each group membership of the definition; no match gives an empty
			// row set.
			String sql = " SELECT GROUP_NAME FROM M_PB_BEAN_GROUP A, M_PB_ENTITY_GROUP B WHERE "
					+ " ENTITY_DEF_NAME = ?"
					+ " AND " + " A.GROUP_ID = B.GROUP_ID";

			bpmsLogger.logInfo("the sql statement is " + sql);

			PreparedStatement sat = this.con.prepareStatement(sql);

			sat.setString(1, entityDefName);

			ResultSet rs = sat.executeQuery();

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();

			sat.close();

			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/**************************************************************************
	 * getEntityDefNamesForGroup - To get EntityDefNames associated with a
	 * given groupName
	 * 
	 * @param groupName -
	 *            Name of the group
	 * @return CachedRowSet
	 */

	public CachedRowSet getEntityDefNamesForGroup(String groupName) {

		try {
			this.getDBConnection();

			// Lists the definitions linked to the named group through the shared GROUP_ID, the
			// reverse of getGroupNames.
			String sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A, M_PB_BEAN_GROUP B  WHERE "
					+ "B.GROUP_NAME = ?"
					+ " AND "
					+ " A.GROUP_ID = B.GROUP_ID ";

			bpmsLogger.logInfo("the sql statement is " + sql);

			PreparedStatement sat = this.con.prepareStatement(sql);

			sat.setString(1, groupName);

			ResultSet rs = sat.executeQuery();

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();

			sat.close();

			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/**************************************************************************
	 * getProperties - To get properties like minbeanpool,maxbeanpool,shrink
	 * period from DB
	 * 
	 * @param void
	 * @return CachedRowSet
	 */

	public CachedRowSet getProperties() {

		try {
			this.getDBConnection();

			// Every row of M_PB_PROPERTIES is returned; no filter narrows it to one row.
			String sql = " SELECT MAX_BEAN_POOL,MIN_BEAN_POOL,SHRINK_PERIOD FROM M_PB_PROPERTIES";

			bpmsLogger.logInfo("the sql statement is " + sql);

			Statement sat = this.con.createStatement();

			ResultSet rs = sat.executeQuery(sql);

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);
			while (rs.next()) {

				rs.close();
			}
			sat.close();

			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/***********************************************************************************************
	 * getXMLLocation - To get XML file for the given templateId and
	 * templateDefId
	 * 
	 * @param templateID
	 *            templateDefID
	 * @return XML data
	 */

	public String getXMLLocation(int templateID, int templatedefid) {
		// Stays "" when no row matches, so an unknown id pair yields an empty string rather than
		// null.
		String result = "";

		try {

			this.getDBConnection();

			String selectStatement = " SELECT DATA FROM M_PB_ENTITY_DEF WHERE ENTITY_ID = ?"
					+ " AND ENTY_DEF_ID = ?";

			PreparedStatement prepStmt = this.con
					.prepareStatement(selectStatement);

			prepStmt.setInt(1, templateID);

			prepStmt.setInt(2, templatedefid);

			ResultSet rs = prepStmt.executeQuery();

			// Only the first matching row's DATA is read.
			if (rs.next()) {

				result = rs.getString(1);

			}

			prepStmt.close();

			return result;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	public void writexml(String insid, String xml) {

		try {
			this.getDBConnection();
			// The values are positional with no column list, so insid, the literal 'pro' and xml
			// must match the column order of LEAVEDEMOOUT.
			String sqlstring = "insert into LEAVEDEMOOUT values(" + "?"
					+ "," + "'pro'" + "," + "?" + ")";

			PreparedStatement sat = this.con.prepareStatement(sqlstring);

			sat.setString(1, insid);

			sat.setString(2, xml);

			sat.executeUpdate();

			sat.close();
		}

		catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/************************************************************************************
	 * findXMLLocation - To find XML file for the given entity definition name
	 * 
	 * @param tempdefname -
	 *            Name of the entity definition
	 * @return entity id, entity definition id and XML data
	 */

	public String[] findXMLLocation(String tempdefname) {

		try {
			this.getDBConnection();

			String selectStatement = " SELECT ENTITY_ID,ENTY_DEF_ID,DATA from M_PB_ENTITY_DEF where NAME = ?";

			PreparedStatement prepStmt = this.con
					.prepareStatement(selectStatement);

			prepStmt.setString(1, tempdefname);

			ResultSet rs = prepStmt.executeQuery();

			// Entries stay null when no definition has this name; when several match, only the
			// first row returned is used.
			String[] result = new String[3];

			if (rs.next()) {

				result[0] = rs.getString(1);

				result[1] = rs.getString(2);

				result[2] = rs.getString(3);

			}

			prepStmt.close();

			return result;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**********************************************************************************************************************
	 * getUserMailID - To get the mailID for the user
	 * 
	 * @param userIds -
	 *            Users ID
	 * @return cached row set
	 */

	public CachedRowSet getUserMailID(Object[] userIds) {
		try {
			this.getDBConnection();

			String query = "SELECT EMAIL_ID from M_EBPAC_USER where USER_ID IN (";

			// Each id is written through its toString value. For {4, 9} the text becomes "... IN
			// (4,9," and the trailing comma is cut below.
			for (int i = 0; i < userIds.length; i++) {

				query += userIds[i] + ",";
			}

			// Cuts at the last comma. An empty array leaves no comma in the text, so lastIndexOf
			// returns -1 and substring throws StringIndexOutOfBoundsException, which the
			// SQLException catch does not handle.
			query = query.substring(0, query.lastIndexOf(","));
			query += ")";

			bpmsLogger.logInfo("User mails " + query);

			Statement stat = this.con.createStatement();

			ResultSet rs = stat.executeQuery(query);

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();

			stat.close();
			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/**********************************************************************************************************************
	 * getRoleMailID - To get the mailID list for a role
	 * 
	 * @param groupIds -
	 *            Role Id
	 * @return cached row set
	 */

	public CachedRowSet getRoleMailID(Object[] groupIds) {

		try {
			this.getDBConnection();

			// Joins users to T_EBPAC_GRPUSER_DEF so the mail ids of every member of the listed
			// groups are returned; a user in two listed groups appears twice.
			String query = "SELECT A.EMAIL_ID from M_EBPAC_USER A, "
					+ " T_EBPAC_GRPUSER_DEF B WHERE A.USER_ID = B.USER_ID "
					+ " AND B.GROUP_ID in(";

			for (int i = 0; i < groupIds.length; i++) {

				query += groupIds[i] + ",";
			}

			// With an empty array, the last comma is the one after "M_EBPAC_USER A" in the FROM
			// clause. The text is cut there and ends with ")" straight after the table alias.
			query = query.substring(0, query.lastIndexOf(","));
			query += ")";

			bpmsLogger.logInfo("User mails " + query);

			Statement stat = this.con.createStatement();

			ResultSet rs = stat.executeQuery(query);

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();
			stat.close();
			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/*******************************************************************************************************************
	 * getEventParameters - To get Event Parameters
	 * 
	 * @param root -
	 *            XML Root element
	 * @return String array[3]
	 */

	public String[] getEventParameters(String root) {
		try {
			this.getDBConnection();

			// Three slots for ENTITY_ID, ENTY_DEF_ID and CREATED_BY of the definition whose NAME
			// equals root.
			String ret[] = new String[3];

			String sql = " SELECT ENTITY_ID,ENTY_DEF_ID,CREATED_BY from M_PB_ENTITY_DEF where NAME=?";

			bpmsLogger.logInfo("eventparameter" + sql);

			PreparedStatement sate = this.con.prepareStatement(sql);

			sate.setString(1, root);

			ResultSet rs = sate.executeQuery();

			// The cursor is advanced once without checking the result, so a matching row is
			// expected; with several matches, the first returned is used.
			rs.next();

			ret[0] = rs.getString(1);

			ret[1] = rs.getString(2);

			ret[2] = rs.getString(3);

			rs.close();
			sate.close();
			return ret;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/*******************************************************************************************************************
	 * getEventNodeParameters - To get Event Parameters
	 * 
	 * @param root -
	 *            XML Root element
	 * @return String array[5]
	 */

	public String[] getEventNodeParameters(String root) {
		try {
			this.getDBConnection();

			// Five slots are allocated but only four columns are read, so ret[4] is always null.
			String ret[] = new String[5];

			// Finds the message watch registered by insertEventTrigger for this document type; the
			// first row supplies the entity, definition, instance and node ids.
			String sql = " SELECT ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID from T_PB_MESSAGEWATCH where DOC_TYPE=?";

			PreparedStatement sate = this.con.prepareStatement(sql);

			sate.setString(1, root);

			ResultSet rs = sate.executeQuery();

			rs.next();

			ret[0] = rs.getString(1);

			ret[1] = rs.getString(2);

			ret[2] = rs.getString(3);

			ret[3] = rs.getString(4);

			rs.close();
			sate.close();
			return ret;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/*********************************************************************
	 * getProcessInstanceID - To get instance id
	 * 
	 * @return instanceid
	 */

	public String getProcessInstanceID() {

		try {
			String result = null;

			this.getDBConnection();

			// COALESCE turns the MAX of an empty table into 0, so the first id issued is 1; with
			// ids 1 to 7 present it returns "8". The value is only computed here and nothing is
			// inserted.
			String selectStatement = "SELECT COALESCE(MAX(INSTANCE_ID),0)+1 from T_PB_INSTANCE ";

			bpmsLogger.logInfo("selectStatement : " + selectStatement);

			PreparedStatement prepStmt = this.con
					.prepareStatement(selectStatement);

			ResultSet rs = prepStmt.executeQuery();

			mdata = rs.getMetaData();
			// The aggregate yields a single row, so the loop reads that one value as a string.
			while (rs.next()) {

				result = rs.getString(1);

			}

			rs.close();

			prepStmt.close();

			return result;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * insertProcessInstance - To insert process instance information into DB
	 * 
	 * @param tmpid -
	 *            EntityDefID tmpdefid - EntityDefDefID instid - Process
	 *            instance id initiator - Plugin StartedBy
	 * @param state -
	 *            Plugin State
	 * @param Data -
	 *            Instance data
	 * @param parentid -
	 *            parent instance id
	 * 
	 * @return void
	 */

	public synchronized void insertProcessInstance(int tmpid, int tmpdefid,
			int instid, int initiator, int state, String Data, int parentid,
			String correlationVarValue) {

		// synchronized only orders calls made on the same DAO object.
		try {
			this.getDBConnection();
			// The ids, initiator and state are spliced in as int literals, and STARTED and
			// COMPLETED both take CURRENT DATE at insert time. PARENT_ID is written as a quoted
			// string, so the database converts it to the column type.
			String insertStmt = "INSERT into T_PB_INSTANCE "
					+ "(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,"
					+ " STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID) "
					+ "VALUES("
					+ tmpid
					+ ','
					+ tmpdefid
					+ ','
					+ instid
					+ ",CURRENT DATE,CURRENT DATE"
					+ ","
					+ initiator
					+ ','
					+ state
					+ ",?,'"
					+ parentid
					+ "'"
					+ ")";

			bpmsLogger.logInfo("insertStmt : " + insertStmt);
			PreparedStatement prepStmt = this.con.prepareStatement(insertStmt);
			this.stmt = prepStmt;

			// DATA is the only bound value and goes in as a string.
			prepStmt.setString(1, Data);
			prepStmt.executeUpdate();
			prepStmt.close();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/************************************************************************************
	 * insertWorkflowStatus - To insert variable list into T_PB_STATUS
	 * 
	 * @param tempID -
	 *            entitydef id tempDefnID - entitydef id instanceID -
	 *            InstanceId nodeID - NodeId currentBPMNId - Current BPMN ID
	 *            stateID - Statre of the process input_variables - Variables
	 */

	public void insertWorkflowStatus(int tempID, int tempDefnID,
			int instanceID, String nodeID, String currentBPMNId, int stateID,
			HashMap input_variables) {

		try {

			this.getDBConnection();

			// The variables are stored with Java serialization. Closing the ObjectOutputStream
			// before toByteArray flushes its buffered block data; reading the bytes earlier could
			// give a truncated stream.
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();

			ObjectOutputStream oos = new ObjectOutputStream(bytes);

			oos.writeObject(input_variables);

			oos.close();

			byte[] serialized = bytes.toByteArray();

			String insertStmt = "INSERT INTO T_PB_STATUS "
					+ "(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, "
					+ "NODE_ID,STATE_ID,VARIABLE_LIST) "
					+ "VALUES(?, ?, ?, ?, ?, ?)";

			PreparedStatement preparedStatement = this.con
					.prepareStatement(insertStmt);

			preparedStatement.setInt(1, tempID);
			preparedStatement.setInt(2, tempDefnID);
			preparedStatement.setInt(3, instanceID);
			preparedStatement.setString(4, nodeID);
			preparedStatement.setInt(5, stateID);
			// The bytes go into VARIABLE_LIST as a stream of exact length; readBlobStatus reads
			// this column back.
			preparedStatement.setBinaryStream(6, new ByteArrayInputStream(
					serialized), serialized.length);

			preparedStatement.executeUpdate();
			preparedStatement.close();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/****************************************************************************************
	 * updateProcessInstanceStatus - To update status of the process instance
	 * 
	 * @param instanceID -
	 *            Process instanceId tmpid - Entity id tmpdefid - Entity Id
	 * @param status -
	 *            ProcessStatus
	 * 
	 */

	public void updateProcessInstanceStatus(int instanceID, int tmpid,
			int tmpdefid, int status, String correlationVarValue) {

		try {
			this.getDBConnection();
			// The numbers are spliced into the text, and COMPLETED takes the database's sysdate
			// when the status changes. Only the row matching all three ids is touched.
			String updateStmt = "UPDATE T_PB_INSTANCE set STATE_ID = " + status
					+ ", COMPLETED = sysdate" + " where INSTANCE_ID= "
					+ instanceID + " AND ENTITY_ID = " + tmpid
					+ " and ENTY_DEF_ID=" + tmpdefid;

			bpmsLogger.logInfo(updateStmt);

			this.stmt = this.con.createStatement();

			this.stmt.executeUpdate(updateStmt);
			this.stmt.close();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * getMaxTaskID - To get the max task id for inserting new ones
	 * 
	 * @return TaskId
	 */

	public String getMaxTaskID() {

		try {

			this.getDBConnection();
			String selectStatement = "SELECT ASSIGNMENT_ID from T_PB_ASSIGNMENT";

			PreparedStatement prepStmt = this.con
					.prepareStatement(selectStatement);

			ResultSet rs = prepStmt.executeQuery();

			this.mdata = rs.getMetaData();

			// The query selects one column, so colcount is 1 and the inner loop reads
			// ASSIGNMENT_ID only.
			int colcount = this.mdata.getColumnCount();

			int temp1 = 0;
			// Scans every assignment id and keeps the largest. Ids 3, 7 and 5 give 7, so "8" is
			// returned; an empty table gives "1" because the maximum starts at 0.
			while (rs.next()) {
				for (int i = 1; i <= colcount; i++) {

					int temp = rs.getInt(i);

					if (temp > temp1) {
						temp1 = temp;
					}
				}
			}

			temp1 = temp1 + 1;
			String result = new Integer(temp1).toString();

			bpmsLogger.logInfo("the incre result is ==" + result);

			rs.close();
			prepStmt.close();
			return result;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/*************************************************************************************
	 * forOtherUser - To get user id for other users ( Other than iBPMS )
	 * 
	 * @param applicationName -
	 *            Application code assignee - User code in that application
	 * 
	 * @return UserId
	 */

	public int forOtherUser(String applicationName, String assignee) {

		// Maps an application's own user code to a USER_ID. The loop keeps the last row read, and
		// 0 is returned when no mapping exists.
		try {
			this.getDBConnection();
			PreparedStatement prepStmt = this.con
					.prepareStatement("SELECT USER_ID FROM M_APPINTERFACE_USER WHERE APPLICATION_CODE=? and APP_USR_CODE=?");
			this.stmt = prepStmt;
			int assign = 0;

			prepStmt.setString(1, applicationName);
			prepStmt.setString(2, assignee);
			ResultSet rs = prepStmt.executeQuery();
			while (rs.next())
				assign = rs.getInt("USER_ID");

			rs.close();
			this.stmt.close();
			return assign;

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * assignTasktoUser - To insert assignment details into DB for a user
	 * 
	 * @param templateID -
	 *            Template Id templateDefID - TemplateDefId instanceID -
	 *            InstanceId currentTaskID - CurrentTaskId assignee - UserId
	 *            priority - Plugin Priority actionType - Plugin Action Type
	 *            dataSet - variables taskname - Task name xmlname - XML name
	 *            tempname - Entity name tempdefname - Enty Def Name timePeriod -
	 *            TimePeriod forwardUser - UserId to whom it
	 * 
	 */

	public String assignTasktoUser(int templateID, int templateDefID,
			int instanceID, int currentTaskID, int assignee, int priority,
			String actionType, HashMap dataSet, String taskname,
			String xmlname, String tempname, String tempdefname,
			String timePeriod, String forwardUser, String mode, int assigneeby) {

		String maxTaskID;
		try {

			// Fetched before getDBConnection because getMaxTaskID opens and closes con itself;
			// calling it later would leave this method holding a closed connection.
			maxTaskID = this.getMaxTaskID();

			this.getDBConnection();
			// Auto-commit is turned off so the assignment insert and the instance update below
			// become durable together at con.commit(); a failure in either throws before the
			// commit is reached.
			con.setAutoCommit(false);

			this.stmt = this.con.createStatement();

			// forwardUser is spliced in unquoted, so it must already be valid SQL such as a
			// number. TIMEOUTUSERID gets forwardUser, STATE_ID the literal 10, TASK_TYPE the bound
			// mode, STATUS_ID 'Y', and RE_ASSIGNMENT and NODE_ID a single space. IS_ROLE is 'N'
			// for a single user.
			String insertStmt = "INSERT into T_PB_ASSIGNMENT "
					+ "(ASSIGNMENT_ID,ASSIGNEE,ASSIGNBY,INSTANCE_ID,ENTITY_ID,ENTY_DEF_ID, "
					+ "PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME,REQXML_NAME,ENTITY_NAME,ENTITY_DEF_NAME,DUE,TIMEOUTUSERID,STATE_ID,TASK_TYPE,STATUS_ID,RE_ASSIGNMENT,NODE_ID) "
					+ "VALUES("
					+ maxTaskID
					+ ','
					+ assignee
					+ ','
					+ assigneeby
					+ ','
					+ instanceID
					+ ','
					+ templateID
					+ ','
					+ templateDefID
					+ ','
					+ priority
					+ ",CURRENT DATE,CURRENT DATE"
					+ ",'N',?,?,?,?,?,"
					+ forwardUser + ',' + 10 + ",?,'" + 'Y'
					+ "',' ',' '" + ')';

			bpmsLogger.logInfo(insertStmt);
			PreparedStatement assignStmt = this.con.prepareStatement(insertStmt);
			this.stmt = assignStmt;
			// Bound in column order: ASSIGNMENT_NAME, REQXML_NAME, ENTITY_NAME, ENTITY_DEF_NAME,
			// DUE, then TASK_TYPE.
			assignStmt.setString(1, taskname);
			assignStmt.setString(2, xmlname);
			assignStmt.setString(3, tempname);
			assignStmt.setString(4, tempdefname);
			assignStmt.setString(5, timePeriod);
			assignStmt.setString(6, mode);
			assignStmt.executeUpdate();
			this.stmt.close();

			byte[] b1 = null;

			// The variables are serialized into DATA_OBJ, where readBlob and
			// readProcessDataInstance read them back.
			b1 = this.getSerializedArray(dataSet);

			// Unlike the insert, this update writes the ids as quoted strings. STATE_ID becomes
			// '2' and NODE_ID the current task id.
			String updateSql = "update T_PB_INSTANCE set STATE_ID='2', "
					+ "NODE_ID='" + currentTaskID + "', " + "ACTION_TYPE='"
					+ actionType + "', " + "DATA_OBJ= ? " + "where INSTANCE_ID='"
					+ instanceID + "' and ENTITY_ID='" + templateID
					+ "' and ENTY_DEF_ID='" + templateDefID + '\'';

			bpmsLogger.logInfo(updateSql);

			PreparedStatement prepareStatement = this.con
					.prepareStatement(updateSql);

			prepareStatement.setBinaryStream(1, new ByteArrayInputStream(b1),
					b1.length);
			prepareStatement.executeUpdate();

			prepareStatement.close();

			con.commit();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		// Returns the id used for the new T_PB_ASSIGNMENT row.
		return maxTaskID;
	}

	/*******************************************************************************************************************************
	 * assignMessagetoUser - To insert the messages into DB
	 * 
	 * @param currentTaskID -
	 *            Task id tempid - Entity id tempname - Ent name assignee - Task
	 *            owner assigneeby - Assigned by message - message
	 * 
	 */

	public void assignMessagetoUser(int currentTaskID, int tempid,
			String tempname, int assignee, int assigneeby, String message) {

		try {
			this.getDBConnection();

			// INSTANCE_ID receives currentTaskID and ONDATE takes sysdate; ENTITY_NAME and MESSAGE
			// are the bound values.
			String insertStmt = "INSERT INTO T_PB_MESSAGE "
					+ "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, ONDATE ) values ("
					+ currentTaskID
					+ ','
					+ tempid
					+ ",?,"
					+ assignee
					+ ','
					+ assigneeby
					+ ",?," + "sysdate" + ')';

			bpmsLogger.logInfo(insertStmt);

			PreparedStatement prepStmt = this.con.prepareStatement(insertStmt);
			this.stmt = prepStmt;

			prepStmt.setString(1, tempname);
			prepStmt.setString(2, message);

			// A zero assignee is skipped with a log line; any other value writes the row.
			if (assignee != 0)
				prepStmt.executeUpdate();
			else
				bpmsLogger
						.logInfo("assignee value is Zero - we are not inserting the record");

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				// stmt holds this call's prepared statement, so it is closed here whether the
				// insert ran or was skipped.
				this.stmt.close();
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/***************************************************************************************
	 * getReassignedUser - To check whether still the user is active or not,
	 * 
	 * @param assignee -
	 *            Userid
	 * @return ReAssignmentUserID (or) 0 (zero means user is active)
	 * 
	 */

	public int getReassignedUser(int assignee) {

		int reassignedUserId = 0;
		try {
			this.getDBConnection();

			this.stmt = this.con.createStatement();

			// Matches only P-type reassignments whose EFFECTIVE_FROM to EFFECTIVE_TO window
			// contains the database's current time; both ends are inclusive.
			String userquery = "SELECT REASSIGN_TO FROM M_PB_REASSIGN WHERE REASSIGN_FROM = "
					+ assignee
					+ " AND TYPE='P' "
					+ "AND sysdate >= EFFECTIVE_FROM "
					+ "AND sysdate <= EFFECTIVE_TO ";

			bpmsLogger.logInfo(userquery);

			ResultSet rs = this.stmt.executeQuery(userquery);
			if (rs != null) {
				// Only the first match is used. With no match the result stays 0, which
				// assignTasktoRole reads as "keep the original user".
				if (rs.next()) {
					reassignedUserId = rs.getInt(1);
				}
			}
			rs.close();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.stmt.close();
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
		return reassignedUserId;
	}

	/************************************************************************************************
	 * updateAssignment - To update the assigment with user action
	 * 
	 * @param userAction -
	 *            Action Code instanceid - instance id
	 * 
	 */

	public void updateAssignment(String userAction, String userComments,
			int instanceid) {

		try {
			this.getDBConnection();
			this.stmt = this.con.createStatement();

			ResultSet rs = null;
			String tasktype = null;
			String decsription = null;
			String name = null;
			// userAction has the form "action,assignmentId", so "5,42" sets STATE_ID 5 on
			// assignment 42. Text without a comma throws ArrayIndexOutOfBoundsException and a
			// non-number throws NumberFormatException; neither is caught here, though finally
			// still closes.
			String[] assignment = userAction.split(",");
			String action = assignment[0];
			String assignmentid = assignment[1];
			// COMPLETED is stamped with sysdate and the comments are bound; the row is found by
			// instance id and assignment id.
			String userquery = "UPDATE T_PB_ASSIGNMENT SET COMPLETED = sysdate,"
					+ "ASSIGNMENT_COMMENTS=?,"
					+ " STATE_ID = "
					+ Integer.parseInt(action)
					+ " WHERE INSTANCE_ID = "
					+ instanceid
					+ " and "
					+ " ASSIGNMENT_ID = " + Integer.parseInt(assignmentid);

			bpmsLogger.logInfo(userquery);

			PreparedStatement assignmentStmt = this.con
					.prepareStatement(userquery);
			assignmentStmt.setString(1, userComments);
			assignmentStmt.executeUpdate();
			assignmentStmt.close();

			// Action 5 also records the outcome in T_PB_MESSAGE, updating the existing row or
			// inserting one.
			if ("5".equals(action)) {
				try {
					userquery = "SELECT * FROM T_PB_ASSIGNMENT WHERE INSTANCE_ID = "
							+ instanceid;

					// Reads the first assignment of the instance through the stmt created at the
					// top. rs stays open into the catch below, whose insert copies ENTITY_ID,
					// ASSIGNEE and ASSIGNBY from its current row.
					rs = this.stmt.executeQuery(userquery);
					rs.next();
					tasktype = rs.getString("TASK_TYPE").trim();
					decsription = rs.getString("REQXML_NAME").trim();
					// The name is the text between the last '#' and the last ',' of REQXML_NAME,
					// so "a#Leave,x" gives "Leave". If the last ',' does not come after the last
					// '#', substring throws StringIndexOutOfBoundsException, which the catch below
					// does not take.
					int hashPos = decsription.lastIndexOf("#");
					int commaPos = decsription.lastIndexOf(",");
					name = decsription.substring(hashPos + 1, commaPos);

					// Both branches build the same update; TASK_TYPE only changes what the insert
					// fallback writes.
					if ("Assigned".equalsIgnoreCase(tasktype)) {
						userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?"
								+ ",MESSAGE = " + "'Completed'"
								+ ",COMMENTS=?,ENTITY_NAME =?"
								+ " WHERE INSTANCE_ID = "
								+ instanceid;
					} else {
						userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?"
								+ ",MESSAGE = " + "'Completed'"
								+ ",COMMENTS=?,ENTITY_NAME =?"
								+ " WHERE INSTANCE_ID = "
								+ instanceid;

					}

					PreparedStatement messageStmt = this.con
							.prepareStatement(userquery);
					messageStmt.setString(1, decsription);
					messageStmt.setString(2, userComments);
					messageStmt.setString(3, name);
					int updated = messageStmt.executeUpdate();
					messageStmt.close();
					// Zero updated rows raise a SQLException on purpose, so the catch below
					// inserts the missing message row.
					if (updated == 0) {
						throw new SQLException("no T_PB_MESSAGE row for instance " + instanceid);
					}

					rs.close();
				} catch (SQLException e1) {
					// rs is null only when the assignment query itself failed, and that error is
					// passed on. Any later SQLException, including the one raised for zero
					// updates, leads to the insert.
					if (rs == null) {
						throw e1;
					}

					// no message row could be updated, so insert one
					if ("Assigned".equalsIgnoreCase(tasktype)) {
						// An "Assigned" task gets MESSAGE 'Completed' and any other TASK_TYPE gets
						// 'Approved'. ENTITY_ID, ASSIGNEE and ASSIGNBY are copied from rs into the
						// text.
						userquery = "INSERT INTO T_PB_MESSAGE "
								+ "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) values ("
								+ instanceid
								+ ','
								+ rs.getString("ENTITY_ID").trim()
								+ ",?,"
								+ rs.getString("ASSIGNEE")
								+ ','
								+ rs.getString("ASSIGNBY")
								+ ",'"
								+ "Completed"
								+ "',?,"
								+ "sysdate"
								+ ",?" + ')';
					} else {
						userquery = "INSERT INTO T_PB_MESSAGE "
								+ "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) values ("
								+ instanceid
								+ ','
								+ rs.getString("ENTITY_ID").trim()
								+ ",?,"
								+ rs.getString("ASSIGNEE")
								+ ','
								+ rs.getString("ASSIGNBY")
								+ ",'"
								+ "Approved"
								+ "',?,"
								+ "sysdate"
								+ ",?" + ')';

					}

					PreparedStatement insertStmt = this.con
							.prepareStatement(userquery);
					// The bind order differs from the update: ENTITY_NAME, DESCRIPTION, then
					// COMMENTS.
					insertStmt.setString(1, name);
					insertStmt.setString(2, decsription);
					insertStmt.setString(3, userComments);
					insertStmt.executeUpdate();
					insertStmt.close();
				}

			}

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.stmt.close();
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/***********************************************************************************************************
	 * assignTasktoRole - To insert assignment details into DB for role
	 * 
	 * @param templateID -
	 *            Template Id templateDefID - TemplateDefId instanceID -
	 *            InstanceId currentTaskID - CurrentTaskId assignee - Role Id
	 *            priority - Plugin Priority actionType - Plugin Action Type
	 *            dataSet - variables taskname - Task name xmlname - XML name
	 *            tempname - Entity name tempdefname - Enty Def Name timePeriod -
	 *            TimePeriod forwardUser - UserId to whom it
	 * 
	 */

	public void assignTasktoRole(int templateID, int templateDefID,
			int instanceID, int currentTaskID, int assignee, int priority,
			String actionType, HashMap dataSet, String taskname,
			String xmlname, String tempname, String tempdefname,
			String timePeriod, String forwardUser) {

		try {
			// Fetched before opening con for the same reason as in assignTasktoUser. Every member
			// of the role gets a row with this same ASSIGNMENT_ID.
			String maxTaskID = this.getMaxTaskID();

			this.getDBConnection();
			this.stmt = this.con.createStatement();

			// Role members come from T_EBPAC_GLOBAL_PRIV; the role id is spliced in as a number.
			String userquery = "SELECT USER_ID FROM T_EBPAC_GLOBAL_PRIV WHERE ROLE_ID ="
					+ assignee;
			bpmsLogger.logInfo(userquery);

			ResultSet rs = this.stmt.executeQuery(userquery);
			if (rs != null) {
				// The ids are collected and rs is closed before the loop, because the loop reuses
				// this connection for other statements.
				ArrayList userArr = new ArrayList(10);
				while (rs.next()) {
					userArr.add(rs.getString(1));
				}

				rs.close();
				bpmsLogger.logInfo("the result is " + userArr);

				this.stmt = this.con.createStatement();

				for (int i = 0; i < userArr.size(); i++) {

					int assign_user = Integer.parseInt(userArr.get(i)
							.toString());
					// getReassignedUser opens, uses and closes its own connection through the con
					// and stmt fields. This method therefore saves its connection and statement
					// and puts them back after the call; without that, the inserts would run on a
					// closed connection.
					Connection roleCon = this.con;
					Statement roleStmt = this.stmt;
					int getReassignedUser = getReassignedUser(assign_user);
					this.con = roleCon;
					this.stmt = roleStmt;

					// A user with an active reassignment is replaced by the substitute. For
					// members 11 and 12, with 12 reassigned to 30, rows go to 11 and 30.
					if (getReassignedUser != 0) {
						assign_user = getReassignedUser;
					}

					// Role rows get IS_ROLE 'Y' and a null COMPLETED; TIMEOUTUSERID gets
					// forwardUser and STATE_ID the literal 10. Unlike assignTasktoUser, no
					// ASSIGNBY, TASK_TYPE or NODE_ID is written.
					String insertStmt = "INSERT into T_PB_ASSIGNMENT "
							+ "(ASSIGNMENT_ID,ASSIGNEE,INSTANCE_ID,ENTITY_ID,ENTY_DEF_ID, "
							+ "PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME,REQXML_NAME,ENTITY_NAME,ENTITY_DEF_NAME,DUE,TIMEOUTUSERID,STATE_ID) VALUES("
							+ maxTaskID + ',' + assign_user + ',' + instanceID
							+ ',' + templateID + ',' + templateDefID + ','
							+ priority + ",CURRENT DATE,null,'Y',?,?,?,?,?,"
							+ forwardUser + ',' + 10 + ')';

					bpmsLogger.logInfo(insertStmt);
					PreparedStatement assignStmt = this.con.prepareStatement(insertStmt);
					assignStmt.setString(1, taskname);
					assignStmt.setString(2, xmlname);
					assignStmt.setString(3, tempname);
					assignStmt.setString(4, tempdefname);
					assignStmt.setString(5, timePeriod);
					assignStmt.executeUpdate();
					assignStmt.close();
				}

				this.stmt.close();

				byte[] b1 = null;

				// Once all rows are inserted, the instance moves to STATE_ID 2 at the current
				// node, with the action type and the serialized variables, as in assignTasktoUser.
				b1 = this.getSerializedArray(dataSet);

				String updateSql = "UPDATE T_PB_INSTANCE set STATE_ID = 2,"
						+ "NODE_ID='" + currentTaskID + "',ACTION_TYPE='"
						+ actionType + "', DATA_OBJ=? where INSTANCE_ID="
						+ instanceID + " and ENTITY_ID=" + templateID
						+ " and ENTY_DEF_ID=" + templateDefID;

				bpmsLogger.logInfo(updateSql);

				PreparedStatement prepareStatement = this.con
						.prepareStatement(updateSql);

				prepareStatement.setBinaryStream(1, new ByteArrayInputStream(
						b1), b1.length);
				prepareStatement.executeUpdate();

				prepareStatement.close();

				con.commit();
			} else {

				bpmsLogger.logInfo("there is no user id for the role "
						+ assignee);
			}
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/***********************************************************************************************
	 * readBlob - To get variables for given process instance
	 * 
	 * 
	 * @param templateID -
	 *            EntityId templateDefID - EntityDefId instanceID - Process
	 *            instance Id
	 * @return variables
	 */

	public Hashtable readBlob(int templateID, int templateDefID, int instanceID) {
		try {
			Hashtable sections = null;

			this.getDBConnection();
			// Auto-commit is turned off so the FOR UPDATE row lock lasts while the blob is read;
			// con.commit() below ends the transaction and releases the lock.
			con.setAutoCommit(false);

			String selectStmt = "SELECT DATA_OBJ FROM T_PB_INSTANCE WHERE ENTITY_ID = "
					+ templateID
					+ " AND ENTY_DEF_ID = "
					+ templateDefID
					+ " AND  INSTANCE_ID = " + instanceID + " for update ";

			bpmsLogger.logInfo(selectStmt);

			PreparedStatement l_pstmt = this.con.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();

			Blob blob = null;

			// With no matching row, blob stays null and the dereference below throws
			// NullPointerException, which the final catch wraps in BPMSRuntimeException.
			if (rs.next()) {

				blob = rs.getBlob(1);

			}

			// Reverses getSerializedArray. The stored object must be a Hashtable, or the cast
			// throws ClassCastException, which the final catch also wraps.
			ObjectInputStream oi = new ObjectInputStream(blob
					.getBinaryStream());

			Object obj = oi.readObject();

			oi.close();

			sections = (Hashtable) obj;

			l_pstmt.close();
			rs.close();
			con.commit();

			return sections;

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (ClassNotFoundException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (Exception e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**************************************************************************************************
	 * readBlobStatus - To restore the value of the variables for a process
	 * instance from T_PB_STATUS
	 * 
	 * @param templateID -
	 *            EntityId templateDefID - EntityDefId instanceID - Process
	 *            instance Id
	 * @return variables and instance id
	 */

	public Vector readBlobStatus(int templateID, int templateDefID,
			int instanceID) {

		try {
			Hashtable sections = null;

			this.getDBConnection();
			// Uses the same lock-then-commit pattern as readBlob, here on the T_PB_STATUS row
			// written by insertWorkflowStatus.
			con.setAutoCommit(false);

			String selectStmt = " SELECT INSTANCE_ID,VARIABLE_LIST from T_PB_STATUS "
					+ "where ENTITY_ID = "
					+ templateID
					+ " "
					+ "AND ENTY_DEF_ID = "
					+ templateDefID
					+ " "
					+ "AND  INSTANCE_ID = "
					+ instanceID
					+ " for update ";

			bpmsLogger.logInfo(selectStmt);

			PreparedStatement l_pstmt = this.con.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();
			String insid = "";
			Blob blob = null;

			// Only the first matching status row is used. With none, blob stays null and the
			// NullPointerException below is not caught by any catch in this method.
			if (rs.next()) {
				insid = rs.getString(1);

				blob = rs.getBlob(2);

			}

			ObjectInputStream oi = new ObjectInputStream(blob
					.getBinaryStream());

			Object obj = oi.readObject();

			oi.close();

			sections = (Hashtable) obj;

			l_pstmt.close();
			rs.close();
			con.commit();

			// Index 0 holds the variables and index 1 the instance id string.
			Vector v = new Vector();
			v.addElement(sections);
			v.addElement(insid);
			return v;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (ClassNotFoundException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/********************************************************************************************
	 * getNodeIDForExecution - To get next node information for current process
	 * instance from DB
	 * 
	 * @param instanceID -
	 *            Process instance id
	 * @param templateID -
	 *            Instance id
	 * @param templateDefID -
	 *            Instance Id
	 * @return Node id
	 */

	public String[] getNodeIDForExecution(int instanceID, int templateID,
			int templateDefID) {

		try {
			String[] currTask = new String[2];

			this.getDBConnection();

			String selectStmt = " SELECT NODE_ID, ACTION_TYPE from T_PB_INSTANCE where INSTANCE_ID = "
					+ instanceID
					+ " AND ENTITY_ID="
					+ templateID
					+ " AND ENTY_DEF_ID = " + templateDefID;

			PreparedStatement l_pstmt = this.con.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();

			// The last matching instance row wins; with none, both entries stay null.
			while (rs.next()) {
				currTask[0] = rs.getString(1);

				currTask[1] = rs.getString(2);

			}

			l_pstmt.close();
			rs.close();

			// Marks the status row of the node just read as STATE_ID 5. A null node id is
			// concatenated as the text null, so the condition becomes NODE_ID='null'.
			String updatestatus = "update T_PB_STATUS set STATE_ID=5"
					+ " where INSTANCE_ID = " + instanceID + " AND ENTITY_ID = "
					+ templateID + " AND ENTY_DEF_ID=" + templateDefID
					+ " AND NODE_ID='" + currTask[0] + '\'';
			Statement sat = this.con.createStatement();
			sat.execute(updatestatus);
			sat.close();
			return currTask;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/*********************************************************************
	 * getNodeIDForEventTrigger - To get next node information for event trigger
	 * from DB
	 * 
	 * @param templateID -
	 *            EntityDefId templateDefID - EntityDefId rootElement - Root
	 *            element
	 * 
	 * @return Node id
	 */

	public String[] getNodeIDForEventTrigger(int templateID,
			int templateDefID, String rootElement) {

		try {
			String[] currTask = new String[2];

			this.getDBConnection();

			// Keyed by entity, definition and document type. The last matching watch row supplies
			// the node and instance id, and both stay null with no match.
			String selectStmt = " SELECT NODE_ID, INSTANCE_ID FROM T_PB_MESSAGEWATCH  where ENTITY_ID="
					+ templateID
					+ " AND  ENTY_DEF_ID="
					+ templateDefID
					+ " AND DOC_TYPE = ?";

			bpmsLogger.logInfo(selectStmt);

			PreparedStatement l_pstmt = this.con.prepareStatement(selectStmt);

			l_pstmt.setString(1, rootElement);

			ResultSet rs = l_pstmt.executeQuery();

			while (rs.next()) {
				currTask[0] = rs.getString(1);

				currTask[1] = rs.getString(2);

			}

			l_pstmt.close();
			rs.close();
			return currTask;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/***************************************************
	 * getNodeIDForTimedTrigger for Timed Trigger
	 * 
	 * @param templateID -
	 *            EntityDefId templateDefID - EntityDefId
	 * 
	 * @return NodeId
	 */

	public String[] getNodeIDForTimedTrigger(int templateID, int templateDefID) {

		try {
			String[] currTask = new String[2];

			this.getDBConnection();
			// Takes the timer watch row for the definition; if several rows match, the last one
			// read wins.
			String selectStmt = " SELECT NODE_ID, INSTANCE_ID from T_PB_SCHEDULERWATCH "
					+ " WHERE ENTITY_ID="
					+ templateID
					+ " AND ENTY_DEF_ID = " + templateDefID;
			PreparedStatement l_pstmt = this.con.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();

			while (rs.next()) {
				currTask[0] = rs.getString(1);

				currTask[1] = rs.getString(2);

			}

			l_pstmt.close();
			rs.close();

			return currTask;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/******************************************************************************************
	 * deleteEventTrigger - To delete event trigger entry from DB
	 * 
	 * @param templateID -
	 *            entitydefid tepmlateDefID - EntityDefId rootElement - Root
	 *            element
	 * 
	 * @return void
	 */

	public void deleteEventTrigger(int templateID, int templateDefID,
			String rootElement) {

		try {
			this.getDBConnection();
			// Removes every matching watch row, the counterpart of the row inserted by
			// insertEventTrigger.
			String selectStmt = " DELETE from T_PB_MESSAGEWATCH where ENTITY_ID="
					+ templateID
					+ " AND ENTY_DEF_ID="
					+ templateDefID
					+ " AND DOC_TYPE = ?";

			PreparedStatement sat = this.con.prepareStatement(selectStmt);
			bpmsLogger.logInfo(selectStmt);
			int i = 0;

			sat.setString(1, rootElement);
			sat.execute();
			sat.close();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/*******************************************************************************
	 * executeQuery - To execute user given SQL queries
	 * 
	 * @param query -
	 *            User given sql queries
	 * @return Cached row set
	 */

	public CachedRowSet executeQuery(String query) {

		try {

			// Runs the caller's SQL text unchanged and returns a disconnected copy of its rows. A
			// statement that produces no result set makes executeQuery throw SQLException.
			this.getDBConnection();

			Statement sat = this.con.createStatement();
			bpmsLogger.logInfo("inside executeQuery " + query);

			ResultSet rs = sat.executeQuery(query);

			CachedRowSet crs = new CachedRowSet();

			crs.populate(rs);

			rs.close();

			sat.close();

			return crs;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/****************************************************************************
	 * insertEventTrigger - To insert event trigger entry into DB
	 * 
	 * @param templateID -
	 *            entitydefid tepmlateDefID - EntityDefId instanceID - process
	 *            instance id nodeID - NodeID docType - Root element
	 *            dataSet - variables
	 * @return void
	 */

	public void insertEventTrigger(int templateID, int templateDefID,
			int instanceID, String nodeID, String docType, Hashtable dataSet) {

		try {
			this.getDBConnection();

			int k = 0;

			// Registers a watch for docType at nodeID with CONTENT_TYPE 'XML';
			// getNodeIDForEventTrigger and getEventNodeParameters find it, and deleteEventTrigger
			// removes it.
			String insertStmt = "INSERT INTO T_PB_MESSAGEWATCH "
					+ "(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID,CONTENT_TYPE,DOC_TYPE)"
					+ "VALUES(" + templateID + ',' + templateDefID + ','
					+ instanceID + ",'" + nodeID
					+ "','XML','" + docType + "')";

			bpmsLogger.logInfo(insertStmt);

			Statement stmt = this.con.createStatement();

			k = stmt.executeUpdate(insertStmt);

			stmt.close();

			// The instance then moves to STATE_ID '2' and ACTION_TYPE 'event' at the given node,
			// with the variables serialized into DATA_OBJ.
			byte[] b = this.getSerializedArray(dataSet);

			String updateSql = "update T_PB_INSTANCE set " + "STATE_ID='2',"
					+ "NODE_ID='" + nodeID + "'," + "ACTION_TYPE='event', "
					+ "DATA_OBJ=? " + "where INSTANCE_ID='" + instanceID
					+ "'and ENTITY_ID='" + templateID + "' AND ENTY_DEF_ID='"
					+ templateDefID + '\'';

			PreparedStatement prepareStatement = this.con
					.prepareStatement(updateSql);

			prepareStatement.setBinaryStream(1, new ByteArrayInputStream(b),
					b.length);

			prepareStatement.executeUpdate();

			prepareStatement.close();

			con.commit();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/************************************************************************************
	 * updateInstance - To update instance informations
	 * 
	 * @param templateID -
	 *            EntityId templateDefID - EntityDefId instanceId - Process
	 *            instance id dataSet - Variables nodeID - Current node
	 * @return void
	 */

	public void updateInstance(int templateID, int templateDefID,
			int instanceID, Hashtable dataSet, String nodeID) {
		try {
			this.getDBConnection();
			// Auto-commit is turned off, so the update becomes durable only at the explicit commit
			// below.
			con.setAutoCommit(false);

			// Sets STATE_ID '6' and ACTION_TYPE 'child' at the given node, with the variables
			// serialized into DATA_OBJ.
			String updateStmt = "update T_PB_INSTANCE set "
					+ "STATE_ID='6',NODE_ID='" + nodeID + "',"
					+ "ACTION_TYPE='child', " + "DATA_OBJ=? "
					+ "where instance_id='" + instanceID + "'" + "and "
					+ "ENTITY_ID='" + templateID + "' and " + "ENTY_DEF_ID='"
					+ templateDefID + '\'';

			byte[] b = this.getSerializedArray(dataSet);

			PreparedStatement prepareStatement = this.con
					.prepareStatement(updateStmt);

			prepareStatement.setBinaryStream(1, new ByteArrayInputStream(b),
					b.length);

			prepareStatement.executeUpdate();

			con.commit();
			prepareStatement.close();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**************************************************************************************
	 * insertTimedTrigger - To insert time trigger information into DB
	 * 
	 * @param insID -
	 *            process instance id nodeID - NodeID templateDefID -
	 *            EntityDefId tempID - EntityId tempName - Ent name
	 *            tempDefName - EntDef Name
	 * @return void
	 */

	public void insertTimedTrigger(int insID, String nodeID,
			int templateDefID, int tempID, String TriggTime, String status,
			HashMap dataSet, String tempName, String tempDefName,
			String reschedule) {
		boolean flag = false;
		try {
			this.getDBConnection();
			String updateStmt = "select ENTY_DEF_ID from T_PB_SCHEDULERWATCH";
			this.stmt = this.con.createStatement();
			ResultSet rs = this.stmt.executeQuery(updateStmt);
			// flag becomes true if any scheduler row has this ENTY_DEF_ID; the scan reads the
			// whole table.
			while (rs.next()) {
				if (rs.getInt("ENTY_DEF_ID") == templateDefID)
					flag = true;
			}
			if (flag) {
				// An existing timer is updated in place, keyed only by definition id: it gets the
				// new instance, the trigger time, status NOTTRIGGERED and the reschedule value.
				// Single quotes in TriggTime are doubled so the text stays one SQL string literal.
				String update = "update T_PB_SCHEDULERWATCH set INSTANCE_ID="
						+ insID + ",TRIGGER_TIME=TIMESTAMP('" + TriggTime.replace("'", "''") + "'),"
						+ "STATUS='NOTTRIGGERED',RESCHEDULE_TIME=?"
						+ " where ENTY_DEF_ID=" + templateDefID;
				bpmsLogger.logInfo("update : " + update);
				PreparedStatement rescheduleStmt = this.con.prepareStatement(update);
				this.stmt = rescheduleStmt;
				rescheduleStmt.setString(1, reschedule);
				rescheduleStmt.executeUpdate();
			} else {
				// drop the fractional seconds
				int temp = TriggTime.lastIndexOf(".");
				// Unlike the update branch above, a new row gets its time with everything from the
				// last '.' removed; a time with no '.' is used whole.
				if (temp != -1) {
					TriggTime = TriggTime.substring(0, temp);
				}

				// The trigger time becomes a timestamp literal; node, status, both names and the
				// reschedule value are bound.
				String insertStmt = "INSERT into T_PB_SCHEDULERWATCH "
						+ "(INSTANCE_ID,NODE_ID,ENTY_DEF_ID,ENTITY_ID,TRIGGER_TIME,STATUS,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME) VALUES("
						+ insID
						+ ",?,"
						+ templateDefID
						+ ','
						+ tempID
						+ ','
						+ "timestamp('"
						+ TriggTime.replace("'", "''")
						+ "')"
						+ ",?,?,?,?)";
				bpmsLogger.logInfo("insertStmt : " + insertStmt);

				PreparedStatement timedStmt = this.con.prepareStatement(insertStmt);
				this.stmt = timedStmt;
				timedStmt.setString(1, nodeID);
				timedStmt.setString(2, status);
				timedStmt.setString(3, tempName);
				timedStmt.setString(4, tempDefName);
				timedStmt.setString(5, reschedule);
				timedStmt.executeUpdate();

				Statement statement = this.con.createStatement();

				statement.close();
				this.stmt.close();
			}
			// In both branches the instance then moves to STATE_ID 2 at the timer node with
			// ACTION_TYPE 'timed'; DATA_OBJ is left as it was.
			String updateSql = "update T_PB_INSTANCE set STATE_ID=2,"
					+ "NODE_ID='" + nodeID + "'," + "ACTION_TYPE='timed' "
					+ "where INSTANCE_ID=" + insID + " AND  ENTITY_ID=" + tempID
					+ " AND  ENTY_DEF_ID=" + templateDefID;
			this.stmt = this.con.createStatement();
			this.stmt.executeUpdate(updateSql);
			this.stmt.close();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {

			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/**********************************************************************************
	 * updateTimedTrigger Status - To update time trigger information into DB
	 * 
	 * @param void
	 * @return void
	 */

	public void updateTimedTrigger() {
		ResultSet rs = null;
		String selectStmt = "";
		try {
			this.getDBConnection();
			long totalSecDiff1;
			// AND binds tighter than OR, so the rows read are those that are NOTTRIGGERED or
			// WAITING and have a RESCHEDULE_TIME other than ''.
			selectStmt = "SELECT INSTANCE_ID,TRIGGER_TIME FROM T_PB_SCHEDULERWATCH WHERE "
					+ "STATUS = 'NOTTRIGGERED' AND RESCHEDULE_TIME!='' OR "
					+ "STATUS='WAITING' AND RESCHEDULE_TIME!=''";
			bpmsLogger.logInfo("select statement " + selectStmt);
			this.stmt = this.con.createStatement();
			rs = this.stmt.executeQuery(selectStmt);
			while (rs.next()) {
				// getDiffTime returns now minus the trigger time in milliseconds and also puts now
				// into dateTimeStr. The update below uses that value, so the two calls must stay
				// in this order.
				totalSecDiff1 = getDiffTime(rs.getString("TRIGGER_TIME"));
				// Only triggers already in the past are moved. One due 90 seconds ago gives 90000,
				// which is above 0, so it is reset to now; a future trigger gives a negative value
				// and stays.
				if (totalSecDiff1 > 0) {
					selectStmt = "UPDATE T_PB_SCHEDULERWATCH SET TRIGGER_TIME = timestamp('"
							+ dateTimeStr + "')"
							+ " WHERE INSTANCE_ID="
							+ Integer.parseInt(rs.getString("INSTANCE_ID"))
							+ " AND (STATUS =  " + "'NOTTRIGGERED'"
							+ " OR STATUS=" + '\'' + "WAITING" + '\'' + ")";
					// A separate statement is used because stmt's result set is still being
					// iterated.
					Statement updateStmt = this.con.createStatement();
					updateStmt.executeUpdate(selectStmt);
					updateStmt.close();
				}
			}
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

		finally {

			try {
				rs.close();
				this.stmt.close();
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/**********************************************************************************
	 * updateProcessInstanceVariables - To update process instance variables
	 * 
	 * @param templateID -
	 *            entitydefid tepmlateDefID - EntityDefId instances - process
	 *            instance id currentTaskID - CurentTaskId actionType -
	 *            Action type dataSet - variables correlationVarValue - cor
	 *            variable value
	 * @return void
	 */

	public void updateProcessInstanceVariables(int templateID,
			int templateDefID, int instanceID, int currentTaskID,
			String actionType, Variables dataSet, String correlationVarValue) {

		PreparedStatement prepStmt = null;

		try {
			this.getDBConnection();

			// Serializing first means a value that cannot be serialized stops the method before
			// any SQL runs.
			byte[] b = this.getSerializedArray(dataSet);
			// The action type, the blob and the three keys are bound. Only NODE_ID is spliced in,
			// as the current task id, and STATE_ID is set to 2.
			String updateStmt = "UPDATE T_PB_INSTANCE set ACTION_TYPE=? ,"
					+ "STATE_ID = 2," + "NODE_ID='" + currentTaskID
					+ "', DATA_OBJ=? "
					+ "where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=?";

			bpmsLogger.logInfo("updateStmt : " + updateStmt);
			prepStmt = this.con.prepareStatement(updateStmt);

			prepStmt.setString(1, actionType);
			prepStmt.setBinaryStream(2, new ByteArrayInputStream(b), b.length);
			prepStmt.setInt(3, instanceID);
			prepStmt.setInt(4, templateID);
			prepStmt.setInt(5, templateDefID);
			prepStmt.executeUpdate();

			prepStmt.close();

		} catch (SQLException e) {
			e.printStackTrace();

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (FileNotFoundException e) {
			e.printStackTrace();
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/*******************************************************************
	 * readProcessDataInstance - To read process instances variables
	 * 
	 * @param instanceID -
	 *            Current instance id
	 * @return Variables
	 */

	public Hashtable readProcessDataInstance(int instanceID) {

		Connection conn = null;

		Variables blob_value = null;

		try {

			// Works on the studio connection rather than con, so the con field is left untouched;
			// conn is closed in finally.
			conn = this.getStudioDBConnection();
			String selectStmt = "SELECT NODE_ID,DATA_OBJ,ENTY_DEF_ID,ENTITY_ID,ACTION_TYPE "
					+ "FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID;

			PreparedStatement l_pstmt = conn.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();

			Hashtable returnValue = new Hashtable();

			// Every matching row overwrites the same keys, so the last row read wins, and no match
			// returns an empty Hashtable. nodeid holds NODE_ID and nodeid1 holds ACTION_TYPE.
			while (rs.next()) {

				Blob blob = rs.getBlob("DATA_OBJ");

				blob.getBytes(1, (int) blob.length());

				ObjectInputStream oi = new ObjectInputStream(blob
						.getBinaryStream());

				Object obj = oi.readObject();

				oi.close();

				// The cast requires a Variables object, the type that
				// updateProcessInstanceVariables serializes.
				blob_value = (Variables) obj;

				String nodeID = rs.getString(1);

				String nodeID1 = rs.getString(5);

				returnValue.put("nodeid", nodeID);
				returnValue.put("nodeid1", nodeID1);
				returnValue.put("blobValue", blob_value);
				returnValue.put("entityDefID", rs.getObject(3));
				returnValue.put("entityID", rs.getObject(4));

			}

			l_pstmt.close();
			rs.close();

			return returnValue;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (ClassNotFoundException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				conn.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/*************************************************************************************
	 * getDiffTime - To get the difference between dbtime and sys time
	 * 
	 * @param dbtime -
	 *            dbtime
	 * @return Diff. Time
	 */

	private long getDiffTime(String dbtime) {

		Date date;
		try {
			// The parse and format use the default time zone. DateFormat.parse(String) stops after
			// the pattern, so a trailing fraction such as ".0" is ignored. A positive result means
			// the time has passed; unparseable text is rethrown as BPMSRuntimeException carrying
			// only the message.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sdf.parse(dbtime);
			Date sysdate = new Date();

			long dbasetime = date.getTime();
			long systime = sysdate.getTime();

			long totalDiff = systime - dbasetime;
			// Formats the same instant used for the difference, so the stored time matches the
			// comparison.
			dateTimeStr = sdf.format(sysdate);
			return totalDiff;
		} catch (ParseException ex) {
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new BPMSRuntimeException(ex.getMessage());
		}

	}

	/*************************************************************************************
	 * getTimerStatus - To get the timer status , waiting / not triggered
	 * 
	 * @param wf_instance_id -
	 *            InstanceId
	 * @return Status
	 */

	public String getTimerStatus(int wf_instance_id) {
		this.getDBConnection();
		String status = null;
		ResultSet rs = null;
		try {
			this.stmt = this.con.createStatement();
			// The argument is compared with enty_def_id. The last matching row's RESCHEDULE_TIME
			// is returned, or null with no match; ChangeTimerStatus writes this column.
			rs = this.stmt
					.executeQuery("select RESCHEDULE_TIME from t_pb_schedulerwatch where enty_def_id="
							+ wf_instance_id + "");
			while (rs.next()) {
				status = rs.getString(1);
			}
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.stmt.close();
				rs.close();
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return status;
	}

	/***************************************************************************************
	 * ChangeTimerStatus - To set the timer status , waiting / not triggered
	 * 
	 * @param wf_instance_id -
	 *            InstanceId status - Timer Status
	 */

	public void ChangeTimerStatus(int wf_instance_id, String status) {
		this.getDBConnection();
		try {
			// Writes status into RESCHEDULE_TIME of every row with that enty_def_id; a non-empty
			// value lets updateTimedTrigger pick the row up.
			PreparedStatement prepStmt = this.con
					.prepareStatement("update t_pb_schedulerwatch set RESCHEDULE_TIME=?"
							+ " where enty_def_id="
							+ wf_instance_id
							+ "");
			this.stmt = prepStmt;
			prepStmt.setString(1, status);
			prepStmt.executeUpdate();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.stmt.close();
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/*****************************************************************
	 * getTimerSchedulerList - To get time scheduler list from DB
	 * 
	 * @ param void
	 * @ return Vector contains all timer scheduler details
	 */

	public Vector getTimerSchedulerList() {
		this.getDBConnection();
		ResultSet rs = null;
		Vector v = new Vector();
		String wfname = null;
		String entity_def_id = null;
		try {
			this.stmt = this.con.createStatement();
			rs = this.stmt
					.executeQuery("select enty_def_id,entity_def_name from t_pb_schedulerwatch");
			while (rs.next()) {
				// Each row becomes its own one-entry map from definition id to name, so duplicate
				// ids stay separate elements of the Vector.
				java.util.HashMap hm = new java.util.HashMap();
				entity_def_id = String.valueOf(rs.getInt(1));
				wfname = rs.getString(2);
				hm.put(entity_def_id, wfname);
				v.add(hm);

			}

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();
				this.stmt.close();
				rs.close();

			} catch (Exception e) {

				// Catches Exception, so a failure while closing any of the three resources is only
				// logged.
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
		return v;

	}

	/**
	 * inserintoWorklist
	 * 
	 * @param entityId -
	 *            EntityId entityDefId - EntityDefId instanceID - InstanceId
	 *            data - Data tablestatus - State nodeid - Node id initiator -
	 *            Parent id
	 */

	public void inserintoWorklist(int entityId, int entityDefId,
			String instanceID, String data, int tablestatus, int nodeid,
			int initiator) {
		this.getDBConnection();
		try {
			String insertStmt = "INSERT into T_PB_INSTANCE "
					+ "(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ,NODE_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

			bpmsLogger.logInfo(insertStmt);

			// Reads CURRENT TIMESTAMP from the table dummy and binds it as a string to both
			// STARTED and COMPLETED.
			String sql = " select CURRENT TIMESTAMP from dummy";

			Statement sate = this.con.createStatement();

			ResultSet rs = sate.executeQuery(sql);

			rs.next();

			String curdate = rs.getString(1);
			rs.close();
			sate.close();

			// An empty Hashtable is serialized into DATA_OBJ, so the new row already holds a
			// readable object for readBlob.
			Hashtable empty_obj = new Hashtable();

			PreparedStatement prepStmt = this.con
					.prepareStatement(insertStmt);

			prepStmt.setInt(1, entityId);

			prepStmt.setInt(2, entityDefId);

			prepStmt.setString(3, instanceID);

			prepStmt.setString(4, curdate);
			prepStmt.setString(5, curdate);
			// INITIATOR is always 1; the initiator argument goes to PARENT_ID at index 9.
			prepStmt.setInt(6, 1);
			prepStmt.setInt(7, tablestatus);
			prepStmt.setString(8, data);
			prepStmt.setInt(9, initiator);
			byte[] emptyBytes = this.getSerializedArray(empty_obj);
			prepStmt.setBinaryStream(10, new ByteArrayInputStream(emptyBytes), emptyBytes.length);
			// NODE_ID is bound as the string form of nodeid.
			prepStmt.setObject(11, String.valueOf(nodeid));

			prepStmt.executeUpdate();

			prepStmt.close();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/***************************************************************************************
	 * updateProcessDataInstance - To mark a process instance as completed
	 * 
	 * @param currInst -
	 *            Process instance id
	 */

	public void updateProcessDataInstance(int currInst) {

		try {
			this.getDBConnection();
			// Takes the timestamp from dummy as inserintoWorklist does, then sets every row with
			// this INSTANCE_ID to STATE_ID 5 with that COMPLETED value.
			String sql = " select CURRENT TIMESTAMP from dummy";

			Statement sate = this.con.createStatement();

			ResultSet rs = sate.executeQuery(sql);

			rs.next();

			String curdate = rs.getString(1);

			rs.close();
			sate.close();

			String updateStmt = "UPDATE T_PB_INSTANCE "
					+ "SET COMPLETED=?,STATE_ID=5 " + "WHERE INSTANCE_ID = "
					+ currInst;

			PreparedStatement prepStmt = this.con
					.prepareStatement(updateStmt);

			prepStmt.setObject(1, curdate);

			prepStmt.executeUpdate();

			prepStmt.close();

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		finally {
			try {
				this.con.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}

		}
	}

	/***************************************************************************
	 * getSerializedArray - To serialize the data set
	 * 
	 * @param dataset
	 *            -
	 * @return Serialized DataSet
	 */

	private byte[] getSerializedArray(Object dataset) throws IOException {

		byte[] serialized = null;

		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// Shared by every method that writes DATA_OBJ or VARIABLE_LIST. The object graph must
			// be Serializable, or writeObject throws NotSerializableException, an IOException that
			// is wrapped as BPMSRuntimeException.
			ObjectOutputStream out = new ObjectOutputStream(bytes);

			out.writeObject(dataset);
			out.close();
			serialized = bytes.toByteArray();

			return serialized;

		} catch (IOException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

	}

	/***********************************************************************************
	 * getCurrentDate - To get the current date
	 * 
	 * @param void
	 * @return date
	 */

	private String getCurrentDate() {
		ResultSet rs = null;

		String date = null;
		try {

			// Opens no connection itself, so con must already be open when this is called. It
			// reads from table test, and a SQLException is only printed, leaving null as the
			// result.
			this.stmt = this.con.createStatement();

			rs = this.stmt.executeQuery("select char(current_date, ISO) "
					+ "FROM test");

			while (rs.next()) {

				date = rs.getString(1);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} finally {

			try {
				rs.close();
				this.stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return date;

	}

	/********************************************************************************************
	 * updateProcessInstance - To update process instance variables
	 * 
	 * @param instanceID -
	 *            Process instId templateID - EntityId templateDefID -
	 *            EntityDefId obj - variables
	 */

	public void updateProcessInstance(int instanceID, int templateID,
			int templateDefID, Object obj) {
		this.getDBConnection();

		try {

			Statement statement = this.con.createStatement();

			// Rewrites DATA_OBJ in place: the row is selected FOR UPDATE and the serialized object
			// is streamed into the blob itself.
			ResultSet rs = statement
					.executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE  WHERE INSTANCE_ID = '"
							+ instanceID
							+ "' and ENTITY_ID='"
							+ templateID
							+ "' and ENTY_DEF_ID='"
							+ templateDefID
							+ "' for update ");

			while (rs.next()) {
				// The cast needs the driver class oracle.sql.BLOB; any other Blob type throws
				// ClassCastException, which the last catch wraps.
				BLOB myRegularBlob = (BLOB) rs.getBlob(1);

				OutputStream os = myRegularBlob.getBinaryOutputStream();

				ObjectOutputStream oos = new ObjectOutputStream(os);

				oos.writeObject(obj);
				// Closing oos and then os flushes every byte into the blob before the statement is
				// closed.
				oos.close();
				os.close();
			}

			statement.close();

		} catch (SQLException sqe) {
			sqe.printStackTrace();
			throw new BPMSRuntimeException(sqe);
		} catch (IOException e) {
			e.printStackTrace();
			throw new BPMSRuntimeException(e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BPMSRuntimeException(e);
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}

	}

	/****************************************************************************************************
	 * getRulesCollection - To get the list of rules grouped by RuleId
	 * 
	 * @param void
	 * @return hashmap contains rule list
	 */

	public HashMap getRulesCollection() {
		String strSql = "";
		ResultSet rs = null;
		int i = 0;
		HashMap rulesCollection = new HashMap();
		String _lhs = null;
		String _rhs = null;
		String _operator = null;
		String _temp = null;
		String _isNextSegment = null;
		StringBuffer _exp = new StringBuffer();
		try {
			int count = 0;
			// The highest rule_id sets how many rules are built. Each id from 1 up to it is
			// queried, so a missing id still gets an entry holding "".
			strSql = "select max(rule_id) as COUNT from rule_segments";
			this.getDBConnection();
			Statement sate = this.con.createStatement();

			rs = sate.executeQuery(strSql);

			while (rs.next()) {
				if (rs.getString("COUNT") != null) {
					count = Integer.parseInt(rs.getString("COUNT"));
				}
			}

			rs.close();

			for (i = 1; i <= count; i++) {
				// Cleared for each rule so segments of different rules do not mix.
				_exp.setLength(0);

				// Segments are joined with their operator and read in rule_segment_id order, so
				// the expression keeps its written order.
				strSql = " SELECT * FROM rule_segments AS A JOIN operator_mstr AS B ON A.operator_id=B.operator_id"
						+ " WHERE rule_id="
						+ i
						+ " ORDER BY rule_segment_id";

				// sate is reused, and each executeQuery on it closes the result set it returned
				// before.
				rs = sate.executeQuery(strSql);

				while (rs.next()) {
					_rhs = rs.getString("rule_operand1");
					_lhs = rs.getString("rule_operand2");
					_operator = rs.getString("opertator_desc");
					_isNextSegment = rs.getString("segment_op");
					// Each segment adds rule_operand1, the operator and rule_operand2 with no
					// spaces, then && for AND or || for OR. Segments (amount, >, 100, AND) and
					// (region, =, 5, none) give "amount>100&&region=5".
					_temp = _rhs + _operator + _lhs;

					_exp.append(_temp);
					if ("AND".equalsIgnoreCase(_isNextSegment)) {
						_exp.append("&&");
					} else if ("OR".equalsIgnoreCase(_isNextSegment)) {
						_exp.append("||");
					}

				}

				rulesCollection.put(new Integer(i), _exp.toString());

			}

			bpmsLogger.logInfo("DAOClass :::: RuleCollection >>>> "
					+ rulesCollection);

		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logSevere("eRROR in RuleCollector-1 =" + e.getMessage());
			throw new BPMSRuntimeException(e);
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}
		return rulesCollection;

	}

	/*************************************************************************************
	 * createQuery - To run the given queries per table
	 * 
	 * @param queryContainer -
	 *            table name to query
	 * @return hashmap of table name to result columns
	 */

	public HashMap createQuery(HashMap queryContainer) {
		// Keys are table names and values are SQL text. Each result set is flattened by
		// convertIntoHashMap and stored under its key; a SQLException becomes BPMSSQLException and
		// anything else BPMSRuntimeException.
		bpmsLogger
				.logInfo("DAOClass :::: createQuery ::::  queryContainer>>>> "
						+ queryContainer);

		HashMap returnMap = new HashMap();
		ResultSet rs = null;

		try {
			this.getDBConnection();
			Statement sate = this.con.createStatement();

			Set set = queryContainer.keySet();

			Iterator itr = set.iterator();

			while (itr.hasNext()) {
				String tableName = (String) itr.next();

				String query = (String) queryContainer.get(tableName);

				rs = sate.executeQuery(query);

				HashMap inner = this.convertIntoHashMap(rs);

				returnMap.put(tableName, inner);

			}

		} catch (SQLException e) {

			e.printStackTrace();
			throw new BPMSSQLException(e.getMessage(), e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new BPMSRuntimeException(e.getMessage(), e);
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {

					e.printStackTrace();
				}
			}
		}
		bpmsLogger.logInfo("DAOClass :::: createQuery ::::  ReturnContainer>>>> "
						+ queryContainer);

		return returnMap;
	}

	/***************************************************************************************
	 * convertIntoHashMap
	 * 
	 * @param rs -
	 *            ResultSet
	 * @return HashMap
	 */

	private HashMap convertIntoHashMap(ResultSet rs) {
		HashMap returnMap = new HashMap();

		try {

			ResultSetMetaData metaData = rs.getMetaData();

			int size = metaData.getColumnCount();

			// Keys are column labels, so every row writes the same keys and the last row's values
			// remain: rows NAME=a then NAME=b give {NAME=b}. An empty result gives an empty map.
			while (rs.next()) {
				for (int i = 1; i <= size; i++) {

					String columnName = metaData.getColumnLabel(i);

					returnMap.put(columnName, rs.getString(columnName));

				}

			}
		} catch (Exception e) {

			e.printStackTrace();
			throw new BPMSRuntimeException(e.getMessage(), e);
		}
		bpmsLogger
				.logInfo("DAOClass :::: convertIntoHashMap ::::  InnerMap>>>> "
						+ returnMap);

		return returnMap;
	}

	/****************************************************************************
	 * createRuleDataSet
	 * 
	 * @param void
	 * @return HashMap
	 */
	public HashMap createRuleDataSet() {

		HashMap ruleDataSet = new HashMap();
		String query1 = "select groupname,rule_id from rule_group rg,rule_groupmapping rm where rg.GROUPID=rm.GROUP_ID";
		HashMap list = new HashMap();
		try {
			// Opens its own DriverManager connection from the database_url, studioLocalUserName
			// and studioLocalPassword properties instead of ds; this.con is overwritten and closed
			// at the end. Exceptions are only printed, so a failure returns whatever entries were
			// added before it.
			Class.forName("com.mysql.jdbc.Driver");

			String url = ResourcePropertyManager.get("database_url");
			String username = ResourcePropertyManager
					.get("studioLocalUserName");
			String password = ResourcePropertyManager
					.get("studioLocalPassword");

			this.con = DriverManager.getConnection(url, username, password);

			Statement st = this.con.createStatement();
			ResultSet rs = st.executeQuery(query1);
			// groupMap maps groupname to rule_id, so a group with several rules keeps only the
			// last rule_id read.
			while (rs.next()) {

				list.put(rs.getString(1), rs.getString(2));
			}

			ruleDataSet.put("groupMap", list);

			query1 = "select rm.rule_id,rm.rule_name,rs.alias from rule_metadata rm join rule_segments rs on rm.RULE_ID=rs.RULE_ID";
			HashMap inner = new HashMap();
			st = this.con.createStatement();
			rs = st.executeQuery(query1);

			// rulemap maps both rule_id and rule_name to a segment alias; a rule with several
			// segments keeps the alias of the last row read.
			while (rs.next()) {
				inner.put(rs.getString(1), rs.getString(3));
				inner.put(rs.getString(2), rs.getString(3));
			}
			ruleDataSet.put("rulemap", inner);

			query1 = "select rule_name from rule_metadata";

			// rule and group are plain lists of all rule names and all group names.
			ArrayList rule = new ArrayList();
			st = this.con.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				rule.add(rs.getString(1));
			}
			ruleDataSet.put("rule", rule);

			query1 = "select groupname from rule_group";

			ArrayList group = new ArrayList();
			st = this.con.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				group.add(rs.getString(1));
			}
			ruleDataSet.put("group", group);

			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (this.con != null) {
				try {
					this.con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		bpmsLogger.logInfo("DAOClass :::: createRuleDataSet ::::  ruleDataSet>>>> "
						+ ruleDataSet);
		return ruleDataSet;
	}

	/**************************************************************************************************
	 * getColumnType
	 * 
	 * @param tableName -
	 *            TableName columnNames -
	 * @return HashMap
	 */

	public HashMap getColumnType(String tableName, String columnNames) {
		System.out.println("Entered into Oracle DAO");
		this.getDBConnection();
		java.util.HashMap dataType = new HashMap();
		String rule_column = null;
		String table_column = null;
		String typename = null;
		// Requested names are split on ',' without trimming, so "amount, Region" looks for "
		// Region" and misses REGION.
		String temp[] = columnNames.split(",");



		try {
			Statement stmt = this.con.createStatement();
			// select * serves only to obtain column metadata for every column of the table.
			ResultSet rs = stmt.executeQuery("select * from " + tableName);
			ResultSetMetaData rsMetaData = rs.getMetaData();
			int count = rsMetaData.getColumnCount();
			for (int k = 1; k <= count; k++) {
				table_column = rsMetaData.getColumnName(k);
				typename = rsMetaData.getColumnTypeName(k);

				// keep only the columns that were asked for
				for (int i = 0; i < temp.length; i++) {
					rule_column = temp[i];
					// Matching ignores case but the key keeps the caller's spelling: "amount"
					// against column AMOUNT of type DECIMAL stores amount=DECIMAL.
					if (table_column.equalsIgnoreCase(rule_column)) {
						dataType.put(rule_column, typename);
					}
				}
			}
			stmt.close();
			this.con.close();
		} catch (Exception e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		}

		bpmsLogger.logInfo("Column DataType in WFProcessorDAOImpl"
						+ dataType);
		return dataType;
	}

	public HashMap getRulesGroupCollection() {
		return null;
	}

	public HashMap createGroupNames() {
		return null;
	}

	public String getGroupName(String groupName) {
		return null;
	}

	public int insertGroupName(String groupName, String groupDescription) {
		return 0;
	}

	public int getGroupId(String groupName) {
		return 0;
	}

	public int insertGroupMapping(int gid, String userList) {
		return 0;
	}

	public ArrayList getRuleMetadata() {
		return null;
	}

	public ArrayList getRuleGroup() {
		return null;
	}

	public ArrayList getRuleName() {
		return null;
	}

	public ArrayList getRuleId(String groupNames) {
		return null;
	}

	public ArrayList getRuleName(String name) {
		return null;
	}

	public ArrayList getRuleId1(String name) {
		return null;
	}

	public int updateRuleGroupmapping(String ruleid, String groupNames) {
		return 0;
	}

	public int deleteRuleGroupMapping(int gid) {
		return 0;
	}

	public int getGroupId1(String groupNames) {
		return 0;
	}

	public int deleteRuleGroup(String groupNames, int gid1) {
		return 0;
	}

	public String insert(String rulename, String ruledesc, String priority,
			String comments, List data) {
		return null;
	}

	public void queryUpdate(String rulename, String ruleid,
			String ruleDescription, String priority, String comments, List data) {

	}

	public void deleteRule(String ruleId) {

	}

	public String getICMMessageNo() {
		// next ICM message number from the ICM_MSG_NUM sequence
		try {
			String icmMessageNo = "";
			// The sequence value is cast to a 16-digit decimal, turned into character text and cut
			// to its first 16 characters. Each call consumes one sequence value.
			String query = "values substr(char(cast(next value for ICM_MSG_NUM as decimal(16, 0))), 1, 16)";

			this.getDBConnection();
			stmt = con.createStatement();
			bpmsLogger.logInfo("Query Is ::: " + query);

			ResultSet rs = stmt.executeQuery(query);
			while (rs.next()) {
				icmMessageNo = rs.getString(1);
			}
			stmt.close();

			return icmMessageNo;
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSSQLException(
					"Exception in WFProcessorDAOIMPL ::: getICMMessageNo()  method ::::: ",
					e);

		}

		finally {
			try {
				this.con.close();
			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

}
