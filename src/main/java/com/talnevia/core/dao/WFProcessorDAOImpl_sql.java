/*
 * Reads and writes the process engine's tables over JDBC: entity definitions and groups, process
 * instances, status rows, task assignments, messages, event and timer watch rows, reassignments
 * and rules. Nearly every method takes a connection from a DataSource found through JNDI, keeps it
 * in the shared field con, runs its SQL and closes that connection before returning. SQLException
 * and I/O failures are logged and rethrown as BPMSRuntimeException. Process variables are stored
 * as Java-serialized objects in the DATA_OBJ and VARIABLE_LIST binary columns and are deserialized
 * on read. The task timeout path runs startProcess, getAllRecords, getDueTime, getTimeInSeconds
 * and setVal, and a timerClass task later calls performTasks; every step shares the info row.
 * Because con and stmt are shared fields, calls on one instance must not overlap, and a method
 * that calls another connection-opening method must do so before opening its own connection, or
 * save and restore the fields.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.Variables;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.sql.BLOB;

import sun.jdbc.rowset.CachedRowSet;

/**
 * 
 * This is the main DAO Class for the process engine, it contain all the
 * utilities for the process execution
 * 
 */
public class WFProcessorDAOImpl_sql implements WFProcessorDAO, Serializable {
	/**
	 * JNDI name of the DataSource, read from the "sqlserver" property in the constructor.
	 */
	private String dbName = "";

	/**
	 * Connection shared by all methods. Each call to getDBConnection or getConnection replaces it,
	 * so a method that calls another database method after opening its own would be left holding
	 * the other method's connection, already closed.
	 */
	private Connection con;

	/**
	 * Metadata of the result set last read by getProcessInstanceID.
	 */
	ResultSetMetaData mdata;

	/**
	 * Shared statement. getRowValues runs its query on whatever statement the caller put here, and
	 * cleanup and several finally blocks close it, so it must be assigned before those calls.
	 */
	Statement stmt;

	Blob myRegularBlob;

	/**
	 * Looked up once in the constructor. Every connection the class uses comes from it, except the
	 * direct driver connection in createRuleDataSet.
	 */
	DataSource ds;

	BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.engine.dao.WFProcessorDAOImpl_sql");

	/**
	 * Assignment id last passed to startProcess.
	 */
	String assign = "";

	/**
	 * Flattened T_PB_ASSIGNMENT row for the assignment being timed. startProcess fills it;
	 * getTimeInSeconds reads it, and performTasks reads it later when the timer fires. Its indices
	 * follow the column order of getColumnsForForwarding.
	 */
	Vector info = new Vector();

	/**
	 * Runs the one-shot timeout task scheduled by setVal. It is created in the constructor and
	 * replaced each time a timerClass is constructed.
	 */
	Timer timer;

	/**
	 * System date text taken from getSystemDateAndTime, set by getTimeDifference.
	 */
	String systemDate = "";

	String systemTime = "";

	/**
	 * Current time as text. getDiffTime stores it, and so does getSystemDateAndTime(String) once
	 * the given time has passed; updateTimedTrigger then writes it back as the new TRIGGER_TIME.
	 * It must therefore be refreshed by getDiffTime just before it is used.
	 */
	String dateTimeStr = "";

	/**
	 * Constructor
	 */
	public WFProcessorDAOImpl_sql() {
		super();
		try {
			dbName = ResourcePropertyManager.get("sqlserver");
			InitialContext ic = new InitialContext();
			// A failed JNDI lookup ends construction with BPMSRuntimeException, so no instance
			// exists without a DataSource.
			ds = (DataSource) ic.lookup(dbName);
			// Created here so that setVal has a timer to schedule on.
			timer = new Timer();
		} catch (NamingException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Connections are taken from the data source, so this method does nothing.
	 */

	public void getDBConnFromDriver() {
	}

	/**
	 * This method gets the connection from the DataSource
	 * 
	 * @return: Connection :instace connection is to be returned.
	 */
	public Connection getConnection() {
		try {
			// The caller receives the same object that is stored in con. A later call on this DAO
			// replaces the field, and closing this connection is left to the caller.
			con = ds.getConnection();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		return con;
	}

	/**
	 * This method gets the connection from the DataSource and keeps it in the
	 * instance connection
	 */
	public void getDBConnection() {
		try {
			// Every query method starts here, so a pool failure surfaces as BPMSRuntimeException
			// before any SQL is built.
			con = ds.getConnection();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * This method is defined in Interface WFProcessorDAO,returns rowset of Group
	 * ID's
	 * 
	 * @return: CachedRowSet : this rowset of Strings (currently from M_PB_BEAN_GROUP)
	 */
	public CachedRowSet getGroupIds() {
		getDBConnection();
		try {

			// Joins each group's entity definitions to the group name, giving one row per group
			// member, ordered by group id.
			String sql = " SELECT A.GROUP_ID,GROUP_NAME,ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A,M_PB_BEAN_GROUP B"
					+ " WHERE" + " A.GROUP_ID = B.GROUP_ID"
					+ " ORDER BY A.GROUP_ID";

			bpmsLogger.logInfo("the sql statement is " + sql);
			Statement sat = con.createStatement();
			ResultSet rs = sat.executeQuery(sql);
			// The CachedRowSet copies the rows into memory, which is why the result set, statement
			// and connection can be closed before the caller reads them.
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			sat.close();
			con.close();
			return crs;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method gets all the bean names that are grouped together with the
	 * given entity def name in a rowset and return that
	 * 
	 * @param entityDefName
	 *            entity def name whose group is looked up
	 * @return:CachedRowSet : that contains all the bean names
	 */
	public CachedRowSet getEntityDefNames(String entityDefName) {
		getDBConnection();
		try {

			// Self-subquery. It finds every group containing the given definition and returns all
			// definitions in those groups, the given one included; a definition in no group gives
			// an empty rowset.
			String sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP WHERE GROUP_ID IN "

					+ " (SELECT GROUP_ID FROM M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = ?)"
					+ " ORDER BY GROUP_ID";

			bpmsLogger.logInfo("the sql statement is " + sql);
			PreparedStatement sat = con.prepareStatement(sql);
			sat.setString(1, entityDefName);
			ResultSet rs = sat.executeQuery();
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			sat.close();
			con.close();
			return crs;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method gets the groupNames for a specified entity def name. Defined
	 * in this method of interface WFProcessorDAO
	 * 
	 * @return: CachedRowSet that contains group names for the entity def name.
	 */
	public CachedRowSet getGroupNames(String entityDefName) {
		getDBConnection();
		try {
			// One row per group that the definition belongs to.
			String sql = " SELECT GROUP_NAME" + " FROM M_PB_BEAN_GROUP A,"
					+ " M_PB_ENTITY_GROUP B" + " WHERE ENTITY_DEF_NAME = ?"
					+ " AND " + " A.GROUP_ID = B.GROUP_ID";

			bpmsLogger.logInfo("the sql statement is " + sql);
			PreparedStatement sat = con.prepareStatement(sql);
			sat.setString(1, entityDefName);
			ResultSet rs = sat.executeQuery();
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			sat.close();
			con.close();
			return crs;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method grabs the entity def names belonging to a group name and
	 * returns them
	 * 
	 * @return:CachedRowSet : the entity def names as a rowset
	 */

	public CachedRowSet getEntityDefNamesForGroup(String groupName) {
		getDBConnection();
		try {
			// Looks the group up by name rather than by id, so a name shared by two groups returns
			// the members of both.
			String sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A,"
					+ " M_PB_BEAN_GROUP B "
					+ " WHERE B.GROUP_NAME = ?"
					+ " AND "
					+ " A.GROUP_ID = B.GROUP_ID ";

			bpmsLogger.logInfo("the sql statement is " + sql);
			PreparedStatement sat = con.prepareStatement(sql);
			sat.setString(1, groupName);
			ResultSet rs = sat.executeQuery();
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			sat.close();
			con.close();
			return crs;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method hits the database with a query that gets the properties
	 * values
	 * 
	 * @return: CachedRowSet : that has property details
	 */
	public CachedRowSet getProperties() {
		getDBConnection();
		try {
			// Returns every row of M_PB_PROPERTIES without filtering.
			String sql = " SELECT MAX_BEAN_POOL,MIN_BEAN_POOL,SHRINK_PERIOD"
					+ " FROM M_PB_PROPERTIES";

			bpmsLogger.logInfo("the sql statement is " + sql);
			Statement sat = con.createStatement();
			ResultSet rs = sat.executeQuery(sql);
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			sat.close();
			con.close();
			return crs;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method gets the XMLLocation corresponding to an entity definition.
	 * 
	 * @param templateID
	 *            entity id
	 * @param templatedefid
	 *            entity definition id
	 * @return: string that contains the XMLLocation
	 */
	public String getXMLLocation(int templateID, int templatedefid) {
		getDBConnection();
		try {
			// Both keys must match. DATA is read as a string and logged before it is returned.
			String selectStatement = " SELECT DATA FROM M_PB_ENTITY_DEF WHERE ENTITY_ID = ? AND ENTY_DEF_ID = ?";

			PreparedStatement prepStmt = con.prepareStatement(selectStatement);
			prepStmt.setInt(1, templateID);
			prepStmt.setInt(2, templatedefid);

			ResultSet rs = prepStmt.executeQuery();

			// A missing row becomes an SQLException and, through the catch below, a
			// BPMSRuntimeException. The message names only the definition id.
			if (!rs.next()) {
				prepStmt.close();
				con.close();
				throw new SQLException("Row for TEMPLATEID "
						+ templatedefid + " not found.");
			}
			String result = rs.getString(1);
			prepStmt.close();
			con.close();

			bpmsLogger.logInfo(result);
			return result;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method writes the xml into the LEAVEDEMOOUT table
	 * 
	 * @param insid
	 *            instance id
	 * @param xml
	 *            xml content
	 */
	public void writexml(String insid, String xml) {
		getDBConnection();
		try {
			// The middle column is fixed to 'pro'. With no column list, the insert relies on
			// LEAVEDEMOOUT having exactly three columns in this order.
			String sqlstring = "insert into LEAVEDEMOOUT values(?,'pro',?)";

			PreparedStatement sat = con.prepareStatement(sqlstring);
			sat.setString(1, insid);
			sat.setString(2, xml);
			sat.executeUpdate();
			sat.close();
			con.close();
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method finds the entity id, definition id and XML location for a
	 * definition name
	 * 
	 * @param tempdefname
	 *            name of the entity definition
	 * @return: String array with entity id, definition id and data
	 */
	public String[] findXMLLocation(String tempdefname) {
		getDBConnection();
		try {
			// Only the first matching row is used if several definitions share the name.
			String selectStatement = " SELECT ENTITY_ID,ENTY_DEF_ID,DATA from M_PB_ENTITY_DEF where NAME = ?";

			PreparedStatement prepStmt = con.prepareStatement(selectStatement);
			prepStmt.setString(1, tempdefname);

			ResultSet rs = prepStmt.executeQuery();
			// Array order is entity id, definition id, then DATA, each read as text.
			String result[] = new String[3];
			if (!rs.next()) {
				prepStmt.close();
				con.close();
				throw new SQLException("Row for TEMPLATEID " + tempdefname
						+ " not found.");
			}
			result[0] = rs.getString(1);
			result[1] = rs.getString(2);
			result[2] = rs.getString(3);
			prepStmt.close();
			con.close();
			return result;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}
    /**
      This Method will returns email id for the given user ids
      @param str Array  object value valid for users only
      @return rowset for email id    
    */
    
    public CachedRowSet getUserMailID(Object[] userIds){
         getDBConnection();
         String query = "SELECT EMAIL_ID from M_EBPAC_USER where USER_ID IN (";
         try{
        	 
         // Each id is appended in its toString form followed by a comma, so ids must be numbers or
         // already-quoted literals. For ids 4 and 9 the text reads "IN (4,9," before the trailing
         // comma is cut.
         for( int i = 0; i < userIds.length; i++)
             query = query + userIds[i] + ",";
         // Cuts at the last comma to drop the trailing one. An empty array leaves no comma in the
         // text, so substring(0, -1) throws StringIndexOutOfBoundsException, which the
         // SQLException handler does not catch.
         query = query.substring(0,query.lastIndexOf(","));
         query = query+")";
         bpmsLogger.logInfo("User mails "+query);
         Statement stat = con.createStatement();
         ResultSet rs = stat.executeQuery(query);
         CachedRowSet crs = new CachedRowSet();
         crs.populate(rs);
         rs.close();
         stat.close();
         con.close();
         return crs;
        }catch(SQLException sqe){
		    bpmsLogger.logException(sqe, Level.SEVERE);
		    throw new BPMSRuntimeException(sqe);
	}

    }
   /**
      This method will return email id's for the passing role ids
      @param str object value which is valid for roles only.
      @return rowset for emailid
   */

    public CachedRowSet getRoleMailID(Object[] groupIds){
        getDBConnection();
 
        String query = "SELECT A.EMAIL_ID from M_EBPAC_USER A, " 
           + " T_EBPAC_GRPUSER_DEF B"
			 + " WHERE A.USER_ID = B.USER_ID "
		   + " AND B.GROUP_ID in(";
         try{
         for( int i = 0; i < groupIds.length; i++)
             query = query + groupIds[i] + ",";
         // Drops the comma after the last id, so ids 3 and 8 give "in(3,8)"; at least one id is
         // expected. A user belonging to two of the listed groups is returned once per group.
         query = query.substring(0,query.lastIndexOf(","));
         query = query+")";
         bpmsLogger.logInfo("User mails "+query);
         Statement stat = con.createStatement();
         ResultSet rs = stat.executeQuery(query);
         CachedRowSet crs = new CachedRowSet();
         crs.populate(rs);
         rs.close();
         stat.close();
         con.close();
         return crs;
        }catch(SQLException sqe){
		    bpmsLogger.logException(sqe, Level.SEVERE);
		    throw new BPMSRuntimeException(sqe);
	}

    }

	/**
	 * This method reads the entity id, definition id and creator of the entity
	 * definition with the given name
	 * 
	 * @param root
	 *            name of the entity definition
	 * @return: String array with entity id, definition id and creator
	 */
	public String[] getEventParameters(String root) {
		getDBConnection();
		try {
			String ret[] = new String[3];
			// Returns the entity id, definition id and CREATED_BY of the first row with that name.
			String sql = " SELECT ENTITY_ID,ENTY_DEF_ID,CREATED_BY from M_PB_ENTITY_DEF"
					+ " where NAME=?";
			bpmsLogger.logInfo("eventparameter" + sql);
			PreparedStatement sate = con.prepareStatement(sql);
			sate.setString(1, root);
			ResultSet rs = sate.executeQuery();
			rs.next();
			ret[0] = rs.getString(1);
			ret[1] = rs.getString(2);
			ret[2] = rs.getString(3);
			rs.close();
			sate.close();
			con.close();
			return ret;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method finds the user for an application code and application user
	 * code
	 * 
	 * @param applicationName
	 *            application code
	 * @param assignee
	 *            application user code
	 * @return: int : The user id that is associated with application Code and
	 *          Application User Code
	 */
	public int forOtherUser(String applicationName, String assignee) {
		getDBConnection();
		try {
			// The application code and the user's code within that application together select the
			// engine user.
			PreparedStatement prepStmt = con
					.prepareStatement("select USER_ID from M_APPINTERFACE_USER where APPLICATION_CODE=?"
							+ " and APP_USR_CODE=?");
			prepStmt.setString(1, applicationName);
			prepStmt.setString(2, assignee);
			ResultSet rs2 = null;
			int assign = 0;
			rs2 = prepStmt.executeQuery();
			// With several matches the last row read wins; with none the method returns 0.
			while (rs2.next()) {
				assign = rs2.getInt("USER_ID");
			}
			rs2.close();
			prepStmt.close();
			con.close();
			return assign;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method performs the select statement on database and retrieves
	 * desired string array
	 * 
	 * @param root:
	 *            string : the DOCTYPE
	 * @return:string array
	 */
	public String[] getEventNodeParameters(String root) {
		getDBConnection();
		try {
			// Only the first four slots are filled (entity id, definition id, instance id, node
			// id); the fifth stays null.
			String ret[] = new String[5];
			String sql = " SELECT ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID from T_PB_MESSAGEWATCH where DOC_TYPE=?";
			PreparedStatement sate = con.prepareStatement(sql);
			sate.setString(1, root);
			ResultSet rs = sate.executeQuery();
			rs.next();
			ret[0] = rs.getString(1);
			ret[1] = rs.getString(2);
			ret[2] = rs.getString(3);
			ret[3] = rs.getString(4);
			rs.close();
			sate.close();
			con.close();
			return ret;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method will generate process Instance ID
	 * 
	 * @return :string Generated instance id is returned back as string
	 */
	public String getProcessInstanceID() {
		try {
			getDBConnection();
			// Reads every INSTANCE_ID and finds the largest in Java rather than with MAX.
			String selectStatement = "SELECT INSTANCE_ID from T_PB_INSTANCE ";
			PreparedStatement prepStmt = con.prepareStatement(selectStatement);
			ResultSet rs = prepStmt.executeQuery();
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			int temp1 = 0;
			while (rs.next()) {
				for (int i = 1; i <= colcount; i++) {
					int temp = rs.getInt(i);
					if (temp > temp1)
						temp1 = temp;
				}
			}

			// The next id is the largest existing one plus one. Ids 3, 7 and 5 give "8"; an empty
			// table gives "1".
			temp1 = temp1 + 1;
			String result = new Integer(temp1).toString();
			rs.close();
			prepStmt.close();
			con.close();
			return result;
		} catch (SQLException sqe) {
			bpmsLogger.logException(sqe, Level.SEVERE);
			throw new BPMSRuntimeException(sqe);
		}
	}

	/**
	 * This method inserts process Instance for the given instance id,template
	 * ID, template defination ID, state ID, data and initiator
	 * 
	 * @param args:
	 *            integers -template ID, template defn. ID, instance ID ,
	 *            initiator , state , string -data
	 */
	public void insertProcessInstance(int tmpid, int tmpdefid,
			int instid, int initiator, int state, String Data,
			int parentid, String correlationVarValue) {
		getDBConnection();
		try {
			// Ten columns. PARENT_ID takes parentid, and DATA_OBJ takes the serialized empty
			// Variables built below.
			String insertStmt = "INSERT into T_PB_INSTANCE (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID," +
					" STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ) VALUES(?,?,?,?,?,?,?,?,?,?)";
			bpmsLogger.logInfo("tmpid==" + tmpid + "tmpdefid==" + tmpdefid + "instid==" + instid + "state==" + state
					+ "initia==" + initiator);
			// The timestamp comes from the database server's getDate() rather than the JVM clock.
			// It is read as text and bound back as a string.
			String sql = " SELECT getDate() FROM SYSFILES";
			Statement sate = con.createStatement();
			ResultSet rs = sate.executeQuery(sql);
			rs.next();
			String curdate = rs.getString(1);
			rs.close();
			sate.close();

			//Creating Serialized Object to store in blob
			Variables empty_obj = new Variables();

			// An empty Variables is serialized to Condition.obj in the working directory and read
			// back. DATA_OBJ therefore starts as an empty variable set that
			// readProcessDataInstance can deserialize.
			OutputStream ostream = new FileOutputStream("Condition.obj");

			ObjectOutputStream oostream = new ObjectOutputStream(ostream);

			oostream.writeObject(empty_obj);
			oostream.close();
			InputStream istream = new FileInputStream("Condition.obj");
			//Inserting into DataBase
			PreparedStatement prepStmt = con.prepareStatement(insertStmt);
			prepStmt.setInt(1, tmpid);
			prepStmt.setInt(2, tmpdefid);
			prepStmt.setInt(3, instid);
			// STARTED and COMPLETED both receive the same server time.
			prepStmt.setString(4, curdate);
			prepStmt.setString(5, curdate);
			prepStmt.setInt(6, initiator);
			prepStmt.setInt(7, state);
			prepStmt.setString(8, Data);
			prepStmt.setInt(9, parentid);
			// The array is sized from available(), which for the file just written is its length.
			byte arr[] = new byte[istream.available()];
			istream.read(arr);
			istream.close();
			ByteArrayInputStream bBuffer = new ByteArrayInputStream(arr);

			// The bytes reach DATA_OBJ as a binary stream of exactly arr.length bytes.
			prepStmt.setBinaryStream(10, bBuffer, arr.length);
			prepStmt.executeUpdate();
			prepStmt.close();
			con.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (IOException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		}
	}

	/**
	 * This method stores the status of the workflow.
	 * 
	 * @param input_variables:
	 *            the variables stored with the status
	 */
	public void  insertWorkflowStatus(int tempID, int tempDefnID,
			int instanceID, String nodeID, String currentBPMNId, int stateID,
			HashMap input_variables) {
		try {
			getDBConnection();
			String insertStmt = "INSERT INTO T_PB_STATUS " +
					"(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, NODE_ID,STATE_ID,VARIABLE_LIST)" +
					" VALUES(?,?,?,?,?,?)";

			// The map is also written to t_pb_status.obj in the working directory. The bytes
			// stored in VARIABLE_LIST come from the separate in-memory serialization below.
			OutputStream ostream = new FileOutputStream("t_pb_status.obj");

			ObjectOutputStream oostream = new ObjectOutputStream(ostream);

			oostream.writeObject(input_variables);
			oostream.close();

			//Inserting into DataBase
			PreparedStatement prepStmt = con.prepareStatement(insertStmt);
			prepStmt.setInt(1, tempID);
			prepStmt.setInt(2, tempDefnID);
			prepStmt.setInt(3, instanceID);
			prepStmt.setString(4, nodeID);
			prepStmt.setInt(5, stateID);

			// Serializing to memory gives the exact byte count that setBinaryStream needs. Closing
			// the object stream first flushes its buffered data into pos before toByteArray is
			// called.
			ByteArrayOutputStream pos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(pos);
			oos.writeObject(input_variables);
			oos.close();
			byte[] bytes = pos.toByteArray();
			prepStmt.setBinaryStream(6, new ByteArrayInputStream(bytes), bytes.length);
 

			prepStmt.executeUpdate();
			prepStmt.close();
			con.close();
		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		} catch (FileNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}
	}

	/**
	 * This method updates the process Instance for the status given a template
	 * id and instance id
	 * 
	 * @param args:
	 *            arguments are instance ID, template ID and template Defn ID,
	 *            status is to be updated.
	 */
	public void updateProcessInstanceStatus(int instanceID, int tmpid,
			int tmpdefid, int status, String correlationVarValue) {
		getDBConnection();
		try {
			// All four values are ints and go into the SQL directly. Only the row matching the
			// instance, entity and definition ids changes.
			String updateStmt = "UPDATE T_PB_INSTANCE set STATE_ID = "
					+ status + " where INSTANCE_ID= " + instanceID
					+ " AND ENTITY_ID = " + tmpid + " and ENTY_DEF_ID="
					+ tmpdefid;
			bpmsLogger.logInfo(updateStmt);
			stmt = con.createStatement();
			stmt.executeUpdate(updateStmt);
			con.close();
		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		}
	}

	/**
	 * This method fetches the max task ID
	 * 
	 * @return: string : generated task id is set to a string and returned
	 *          back.
	 */
	public String getMaxTaskID() {
		getDBConnection();
		try {
			// On an empty table MAX is NULL, NULL + 1 is NULL, and getInt reads that as 0, so the
			// first id returned is "0". Otherwise the result is the largest id plus one: 41 gives
			// "42".
			String selectStatement = "SELECT max(ASSIGNMENT_ID)+1 from T_PB_ASSIGNMENT";

			PreparedStatement prepStmt = con.prepareStatement(selectStatement);
			ResultSet rs = prepStmt.executeQuery();
			int temp1 = 0;
			while (rs.next()) {
				temp1 = rs.getInt(1);
			}
			String result = new Integer(temp1).toString();
			bpmsLogger.logInfo("the incre result is ==" + result);
			prepStmt.close();
			con.close();

			return result;
		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		}
	}

	/**
	 * This method inserts the assignment of a task to a user into the
	 * T_PB_ASSIGNMENT table
	 * 
	 * @return: the assignment id of the inserted task
	 */

	public String assignTasktoUser(int templateID, int templateDefID,
			int instanceID, int currentTaskID, int assignee, int priority,
			String actionType, HashMap dataSet, String taskname,
			String xmlname, String tempname, String tempdefname, String timePeriod,
			String forwardUser, String mode, int assigneeby) {

		String maxTaskID = null;
		try {

			// Fetched before getDBConnection because getMaxTaskID opens and closes the shared con
			// itself. Calling it afterwards would leave this method holding a closed connection.
			maxTaskID = getMaxTaskID();
			getDBConnection();

			stmt = con.createStatement();

			// insert task for allocations
			StringBuilder builder = new StringBuilder(
					"INSERT into T_PB_ASSIGNMENT (ASSIGNMENT_ID,ASSIGNEE,ASSIGNBY,INSTANCE_ID,ENTITY_ID,"
							+ "ENTY_DEF_ID, PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME," +
							"REQXML_NAME,ENTITY_NAME,ENTITY_DEF_NAME,DUE," +
							"TIMEOUTUSERID,STATE_ID,TASK_TYPE,STATUS_ID)");
			  
			builder.append(" VALUES(");
			builder.append(maxTaskID);
			builder.append(',');
			builder.append(assignee);
			builder.append(',');
			builder.append(assigneeby);
			builder.append(',');
			builder.append(instanceID);
			builder.append(',');
			builder.append(templateID);
			builder.append(',');
			builder.append(templateDefID);
			builder.append(',');
			builder.append(priority);
			// STARTED uses the database's now(), COMPLETED stays null and IS_ROLE is 'N'. The five
			// markers that follow take the task name, request XML name, entity name, definition
			// name and due period.
			builder.append(",now(),null,'N',?,?,?,?,?,");
            // forwardUser goes into TIMEOUTUSERID as raw SQL text, so it must be a number or the
            // word null.
            builder.append(forwardUser);

			builder.append(',');
			// STATE_ID is fixed at 10, the state that getAllRecords and performTasks look for. The
			// final marker takes mode into TASK_TYPE, and STATUS_ID is 'Y'.
			builder.append(10);
			builder.append(",?,");
			builder.append("'Y'");
			builder.append(')');

			String insertStmt = builder.toString();

			bpmsLogger.logInfo(insertStmt);
			PreparedStatement assignStmt = con.prepareStatement(insertStmt);
			// stmt is pointed at the prepared statement so that the finally block closes it
			// together with the connection.
			stmt = assignStmt;
			assignStmt.setString(1, taskname);
			assignStmt.setString(2, xmlname);
			assignStmt.setString(3, tempname);
			assignStmt.setString(4, tempdefname);
			assignStmt.setString(5, timePeriod);
			assignStmt.setString(6, mode);
			assignStmt.executeUpdate();
		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		} finally {
			// Close failures are logged and printed but not thrown, so an SQLException from the
			// insert still reaches the caller as BPMSRuntimeException.
			try {
				stmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		// The returned id is the ASSIGNMENT_ID just written, the same id that startProcess takes.
		return maxTaskID;

	}

	/**
	 * Records a message row for a user. currentTaskID is stored as INSTANCE_ID, the sender as
	 * FROM_ID, and the time comes from the database's now(); the entity name and message text are
	 * bound as parameters. When assignee is 0 the statement is prepared but never run, so no row
	 * is written and no error is raised.
	 */
	public void assignMessagetoUser(int currentTaskID, int tempid,
			String tempname, int assignee, int assigneeby, String message) {

		try {
			getDBConnection();
			StringBuilder builder = new StringBuilder(
					"INSERT INTO T_PB_MESSAGE (INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, ONDATE )");

			builder.append(" values (");
			builder.append(currentTaskID);
			builder.append(',');
			builder.append(tempid);
			builder.append(",?,");
			builder.append(assignee);
			builder.append(',');
			builder.append(assigneeby);
			builder.append(",?,");
			builder.append("now()");
			builder.append(')');

			String insertStmt = builder.toString();

			bpmsLogger.logInfo(insertStmt);
			PreparedStatement msgStmt = con.prepareStatement(insertStmt);
			stmt = msgStmt;
			msgStmt.setString(1, tempname);
			msgStmt.setString(2, message);
			if (assignee != 0) {
				msgStmt.executeUpdate();
			} else {
				bpmsLogger
						.logInfo("assignee value is Zero - we are not inserting the record");
			}

		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		} finally {
			try {
				stmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/**
	 * method to start the timer process
	 * 
	 * @param AssignmentId
	 */
	public void startProcess(String AssignmentId) {

		assign = AssignmentId;

		// Loads the assignment only while its STATE_ID is 10. The flattened row stays in info for
		// performTasks when the timer fires.
		info = getAllRecords(assign);

		// The due timestamp is computed in the database from STARTED (index 9) and the DUE rule
		// (index 17) of that row.
		String date23 = getDueTime(info);

		long timeDiff = getTimeInSeconds(date23);
		// A due time already reached or passed still fires, one second later. A due time two days
		// away gives 172800 seconds, which setVal turns into a delay of 172800000 ms.
		if (timeDiff <= 0) {
			long time = 1;
			setVal(time);

		} else {
			setVal(timeDiff);
		}

	}

	/**
	 * This method converts the date format
	 * 
	 * @param dt
	 * @return
	 */
	public Date convertToDate(String dt) {
		// Expects a date and a time separated by whitespace. The date is split on '-' into year,
		// month and day, the time on ':' into hours, minutes and seconds. Missing parts throw
		// NoSuchElementException; non-numbers throw NumberFormatException.
		StringTokenizer td = new StringTokenizer(dt);
		String tdate1 = td.nextToken();
		String ttime1 = td.nextToken();
		StringTokenizer date_split = new StringTokenizer(tdate1, "-");

		int year1 = Integer.parseInt(date_split.nextToken());
		int month1 = Integer.parseInt(date_split.nextToken());
		int day1 = Integer.parseInt(date_split.nextToken());
		StringTokenizer time_split = new StringTokenizer(ttime1, ":");
		int hrs = Integer.parseInt(time_split.nextToken());
		int mins = Integer.parseInt(time_split.nextToken());
		int secs = Integer.parseInt(time_split.nextToken());

		GregorianCalendar calendar = new GregorianCalendar(year1+1900, month1-1,
				day1,
				hrs,
				mins,
				secs
				);

		return calendar.getTime();
	}

	/**
	 * This method gets the time in seconds
	 * 
	 * @param d
	 * @return
	 */
	public long getTimeInSeconds(String d) {

		Date due_date = null;

		String time_diff = "";

		try {
		     getDBConnection();
			stmt = con.createStatement();

			Vector v = info;

			String due_time = v.elementAt(9).toString();
			//DATEDIFF FUNCTION WILL RETURN DIFFERENCE BETWEEN TWO DATES IN
			// SPECIFIED FORMAT

			String sql_o = "select DATEDIFF(DAY, getDate(), '" + d
					+ "') from dual";

			ResultSet rs = stmt.executeQuery(sql_o);
			while (rs.next()) {
				time_diff = rs.getString(1);
			}
			// time_diff stays empty if the query returns no row, and new Double("") then throws
			// NumberFormatException.
			Double value1 = new Double(time_diff);
			// DATEDIFF with DAY counts day boundaries, and the count is turned into seconds. 2
			// days gives 2 * 24 * 3600 = 172800; a due time later the same day gives 0, which
			// startProcess raises to one second.
			double output = (value1 * 24) * 3600;
			return (long) output;
		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		} finally {
			cleanup(con, stmt);
		}
	}

	/**
	 * This method sets the time
	 * 
	 * @param seconds
	 */
	public void setVal(long seconds) {
		// Converts seconds to the milliseconds Timer expects; the task runs once.
		long delay = seconds * 1000;
		timer.schedule(new timerClass(), delay);

	}

	/**
	 * One-shot task scheduled by setVal. It runs performTasks on the timer's thread, so
	 * performTasks works with whatever info holds at that moment.
	 */
	public class timerClass extends TimerTask {
		public timerClass() {
			timer = new Timer();
		}

		@Override
		public void run() {
			performTasks();
			timer.cancel();
		}
	}

	/**
	 * This method performs the tasks
	 * 
	 * @param null
	 */
	public void performTasks() {
		try {
		     getDBConnection();
			stmt = con.createStatement();

			// Nullable columns default to the text "null". If not overwritten, they are written
			// unquoted into the insert below and stored as SQL NULL.
			String completed = "null";
			String done_without_do = "null";
			String do_if_done = "null";
			String unmark_done = "null";
			String modifiable = "null";
			String re_assignment = "null";
			String is_role = "";
			String reassign_id = "null";
			String node_id = "null";

			String entity_id = info.elementAt(0).toString();
			String entity_name = info.elementAt(1).toString();
			String entity_def_name = info.elementAt(2).toString();
			String enty_def_id = info.elementAt(3).toString();
			String instance_id = info.elementAt(4).toString();
			String assignment_id = info.elementAt(5).toString();
			String assignment_name = null;
			// Each optional column is read only when info holds no null at all, so one null
			// anywhere leaves every optional column at its default. Required columns such as
			// STARTED and DUE are always read and throw NullPointerException if null.
			if (!(info.contains(null)))
				assignment_name = info.elementAt(6).toString();
			String assignment_comments = null;
			if (!(info.contains(null)))
				assignment_comments = info.elementAt(7).toString();
			if (!(info.contains(null)))
				completed = info.elementAt(8).toString();

			String started = info.elementAt(9).toString();

			String priority = info.elementAt(10).toString();

			if (!(info.contains(null)))
				done_without_do = info.elementAt(11).toString();

			if (!(info.contains(null)))
				do_if_done = info.elementAt(12).toString();

			if (!(info.contains(null)))
				unmark_done = info.elementAt(13).toString();

			if (!(info.contains(null)))
				modifiable = info.elementAt(14).toString();

			if (!(info.contains(null)))
				re_assignment = info.elementAt(15).toString();

			is_role = info.elementAt(16).toString();

			String due = info.elementAt(17).toString();
			String assignee = info.elementAt(18).toString();

			String reqxml_name = info.elementAt(19).toString();

			if (!(info.contains(null)))
				reassign_id = info.elementAt(20).toString();
			String state_id = info.elementAt(21).toString();

			if (!(info.contains(null)))
				node_id = info.elementAt(22).toString();
			String timeoutuserid = info.elementAt(23).toString();

			// The forwarded copy gets the fixed name "FORWARDED", a comment naming the timeout
			// user, and that timeout user as its new assignee.
			assignment_name = getAssignmentName();

			assignment_comments = getAssignmentComments(timeoutuserid);

			assignee = getNewAssignee(timeoutuserid);

			// The new row id is the old assignment id plus one, so 41 becomes 42.
			int assignmentid = getAssignmentId(assignment_id);

			String sql_o = " SELECT  STATE_ID FROM T_PB_ASSIGNMENT WHERE ASSIGNMENT_ID = "
					+ assignment_id;

			// Re-reads STATE_ID through the shared stmt created above, because getRowValues runs
			// on that field.
			Vector v = getRowValues(sql_o);

			String insert_query = "";

			// The forward row is built only while the assignment still has STATE_ID 10, the value
			// written when it was assigned.
			if ("10".equals(v.elementAt(0).toString())) {
				// Copies the old row with IS_ROLE forced to 'N' and the old TIMEOUTUSERID kept.
				// Text columns are quoted and numeric ones parsed with Integer.parseInt, so a
				// non-numeric id or priority throws NumberFormatException.
				insert_query = "INSERT INTO T_PB_ASSIGNMENT "
						+ "(ENTITY_ID, ENTITY_NAME, ENTITY_DEF_NAME, ENTY_DEF_ID, INSTANCE_ID, ASSIGNMENT_ID,"
						+ " ASSIGNMENT_NAME, ASSIGNMENT_COMMENTS, COMPLETED, STARTED, PRIORITY, "
						+ "DONE_WITHOUT_DO, DO_IF_DONE, UNMARK_DONE, MODIFIABLE, RE_ASSIGNMENT,"
						+ " IS_ROLE, DUE, ASSIGNEE, REQXML_NAME, REASSIGN_ID, STATE_ID, NODE_ID, TIMEOUTUSERID)"
						+ "  VALUES("
						+ Integer.parseInt(entity_id) + ",'" + entity_name
						+ "','" + entity_def_name + "',"
						+ Integer.parseInt(enty_def_id) + ","
						+ Integer.parseInt(instance_id) + "," + assignmentid
						+ ",'" + assignment_name + "','" + assignment_comments
						+ "'," + completed + ",'" + started + "',"
						+ Integer.parseInt(priority) + "," + done_without_do
						+ "," + do_if_done + "," + unmark_done + ","
						+ modifiable + "," + re_assignment + "," + "'N','" 
						+ due + "',"
						+ Integer.parseInt(assignee) + "," + "'" + reqxml_name
						+ "'" + "," + reassign_id + ","
						+ Integer.parseInt(state_id) + "," + "'" + node_id
						+ "'," + timeoutuserid + ")";
			}

			PreparedStatement prepStmt = con.prepareStatement(insert_query);

			prepStmt.execute();

		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		} finally {
			cleanup(con, stmt);
		}
	}

	/**
	 * This method calculates time difference
	 * 
	 * @param due_d
	 * @return
	 */

	public long getTimeDifference(Date due_d) {
		// read current system time and date
		Vector datetime = getSystemDateAndTime();
		String dueDate = "";
		systemDate = datetime.elementAt(0).toString();
		systemTime = datetime.elementAt(1).toString();

		// The system time text is "H:M:S" without zero padding, so it is split on ':' and parsed
		// field by field.
		StringTokenizer st = new StringTokenizer(systemTime, ":");
		String sthours = st.nextToken();
		int shours = Integer.parseInt(sthours);
		String stmins = st.nextToken();
		int smins = Integer.parseInt(stmins);
		String stsecs = st.nextToken();
		int ssecs = Integer.parseInt(stsecs);

		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTime(due_d);

		int thours = calendar.get(Calendar.HOUR_OF_DAY);
		int tmins = calendar.get(Calendar.MINUTE);
		int tsecs = calendar.get(Calendar.SECOND);

		// Only the time of day is compared; the dates are ignored. Due 14:30:00 against system
		// 13:15:10 gives 1 hour, 15 minutes and -10 seconds, so (60 + 15) * 60 - 10 = 4490
		// seconds. A negative result means that time of day has passed.
		int hourDiff = thours - shours;
		int minDiff = tmins - smins;
		int secDiff = tsecs - ssecs;

		long totalMinDiff = (hourDiff * 60) + minDiff;
		long totalSecDiff = totalMinDiff * 60;
		return totalSecDiff + secDiff;
	}

	/**
	 * This method gets date and time
	 * 
	 * @param null
	 * @return
	 */
	public Vector getSystemDateAndTime() {

		Vector datetime = new Vector();
		// Reads the JVM's local clock and returns the date and the time as two strings in a
		// two-element Vector.
		GregorianCalendar today = new GregorianCalendar();
		int year = today.get(Calendar.YEAR);

		int month = today.get(Calendar.MONTH) + 1;
		String month_str = month + "";

		int day = today.get(Calendar.DATE);
		String day_str = day + "";

		int hour = today.get(Calendar.HOUR_OF_DAY);
		int minute = today.get(Calendar.MINUTE);
		int second = today.get(Calendar.SECOND);

		// Month and day are padded to two digits (3 becomes "03"). Hour, minute and second are
		// not, so 9:07:03 comes out as "9:7:3".
		if (month_str.length() == 1)
			month_str = "0" + month;
		if (day_str.length() == 1)
			day_str = "0" + day;

		// The date text is day-month-year. This local dateTimeStr hides the field of the same
		// name, which stays unchanged.
		String dateTimeStr = day_str + '-' + month_str + '-' + year;
		dateTimeStr = dateTimeStr + " " + hour + ':' + minute + ':' + second;

		// The combined text is split again at the space, so element 0 is the date and element 1
		// the time.
		StringTokenizer sd = new StringTokenizer(dateTimeStr);
		String sdate = sd.nextToken();
		String stime = sd.nextToken();
		datetime.addElement(sdate);
		datetime.addElement(stime);
		return datetime;
	}

	/**
	 * This method gets the due time
	 * 
	 * @param inner :
	 *            Vector
	 * @return
	 */
	public String getDueTime(Vector inner) {

		Date due_date = null;

		String due_time = "";

		try {

			getDBConnection();
			stmt = con.createStatement();

			// Index 9 is STARTED and index 17 is DUE in the getColumnsForForwarding order.
			String startDate = inner.elementAt(9).toString();
			String send_date = "";
			String sql_o = "";

			String due_Type = inner.elementAt(17).toString();

			// DUE holds an amount and a unit separated by '~'. For example "3~Hours" becomes
			// DATEADD(hh,3,'<STARTED>'). Text without '~' throws NoSuchElementException.
			StringTokenizer st = new StringTokenizer(due_Type, "~");
			String times = st.nextToken();
			String everyType = st.nextToken();

			// Units are matched ignoring case: Minutes, Hours, Days, Months and Years map to the
			// mi, hh, DAY, mm and yyyy dateparts.
			if ("Minutes".equalsIgnoreCase(everyType)) {
				sql_o = "select DATEADD(mi," + times + ",'" + startDate
						+ "') from dual";

			} else if ("Hours".equalsIgnoreCase(everyType)) {
				sql_o = "select DATEADD(hh," + times + ",'" + startDate
						+ "') from dual";
			} else if ("Days".equalsIgnoreCase(everyType)) {
				sql_o = "SELECT DATEADD(DAY," + times + ",'" + startDate
						+ "') " + " from dual";
			} else if ("Months".equalsIgnoreCase(everyType)) {
				sql_o = "select  DATEADD(mm," + times + ",'" + startDate
						+ "') from dual ";

			} else if ("Years".equalsIgnoreCase(everyType)) {
				sql_o = "select  DATEADD(yyyy," + times + ",'" + startDate
						+ "') from dual ";
			}

			bpmsLogger.logInfo("THE QUERY IN all records" + sql_o);

			ResultSet rs = stmt.executeQuery(sql_o);
			// With several rows the last value wins; with none an empty string is returned.
			while (rs.next()) {
				due_time = rs.getString(1);
			}
			return due_time;
		} catch (SQLException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		} finally {
			cleanup(con, stmt);
		}
	}

	/**
	 * This method gets all the records
	 * 
	 * @param assign_id :
	 *            String
	 * @return
	 */
	public Vector getAllRecords(String assign_id) {
		Vector rows = null;

		try {
			getDBConnection();
			stmt = con.createStatement();

			// assign_id is placed into the SQL as given, so it must be a numeric id. Only rows
			// still in state 10 are read.
			String sql_o = " SELECT " + getColumnsForForwarding()
					+ "  FROM T_PB_ASSIGNMENT" + " WHERE " + "ASSIGNMENT_ID"
					+ " = " + assign_id + " AND STATE_ID= " + "10";

			bpmsLogger.logInfo("THE QUERY IN all records" + sql_o);
			// getRowValues runs on the stmt just created. If no row matches, the vector is empty
			// and the index reads in getDueTime fail.
			rows = getRowValues(sql_o);

		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new BPMSRuntimeException(sqlEx);
		} finally {
			cleanup(con, stmt);
		}
		return rows;
	}

	/**
	 * This method gets columns for forwarding
	 * 
	 * @param null
	 * @return
	 */
	public String getColumnsForForwarding() {
		// The order of these 24 columns fixes the indices used elsewhere: 0 ENTITY_ID, 5
		// ASSIGNMENT_ID, 9 STARTED, 16 IS_ROLE, 17 DUE, 18 ASSIGNEE, 21 STATE_ID and 23
		// TIMEOUTUSERID. Inserting or reordering a column shifts every later index.
		String temp = "ENTITY_ID,ENTITY_NAME,ENTITY_DEF_NAME,ENTY_DEF_ID,INSTANCE_ID,"
				+ "ASSIGNMENT_ID,ASSIGNMENT_NAME,ASSIGNMENT_COMMENTS,COMPLETED,STARTED,PRIORITY,"
				+ "DONE_WITHOUT_DO,DO_IF_DONE,UNMARK_DONE,MODIFIABLE,RE_ASSIGNMENT,IS_ROLE,DUE,"
				+ "ASSIGNEE,REQXML_NAME,REASSIGN_ID,STATE_ID,NODE_ID,TIMEOUTUSERID";
		return temp;
	}

	/**
	 * This method gets the name of a forwarded assignment
	 * 
	 * @param null
	 * @return
	 */

	public String getAssignmentName() {
		String name = "FORWARDED";
		return name;

	}

	/**
	 * This method gets the comments of a forwarded assignment
	 * 
	 * @param to
	 * @return
	 */

	public String getAssignmentComments(String to) {

		// "7" gives "The assignement is forwared to  7", with two spaces before the id.
		String comments = "The assignement is forwared to  " + to;
		return comments;

	}

	/**
	 * This method gets the new assignee
	 * 
	 * @param assign :
	 *            String
	 * @return
	 */
	public String getNewAssignee(String assign) {

		return assign;
	}

	/**
	 * This method gets the assignment id
	 * 
	 * @param assignId :
	 *            String
	 * @return
	 */
	public int getAssignmentId(String assignId) {

		// "41" gives 42; text that is not an integer throws NumberFormatException.
		return Integer.parseInt(assignId) + 1;

	}

	/**
	 * This method checks whether user is reassigned
	 * 
	 * @param assignee :
	 *            integer
	 * @return
	 */

	public int getReassignedUser(int assignee) {

		int reassignedUserId = 0;

		try {

			getDBConnection();

			stmt = con.createStatement();

			// Finds a personal ('P') reassignment whose window, from EFFECTIVE_FROM to
			// EFFECTIVE_TO, contains the database's current time.
			String userquery = "SELECT REASSIGN_TO FROM M_PB_REASSIGN WHERE REASSIGN_FROM = "
					+ assignee
					+ " AND TYPE='P' AND getDate() >= EFFECTIVE_FROM AND getDate() <= EFFECTIVE_TO ";

			bpmsLogger.logInfo(userquery);

			ResultSet rs = stmt.executeQuery(userquery);
			// With several active reassignments the last row read wins. With none the result is 0,
			// which assignTasktoRole treats as keeping the original user.
			while (rs.next()) {
				reassignedUserId = rs.getInt(1);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			// Closes the connection this method opened into con, which is why assignTasktoRole
			// restores its own connection after each call.
			try {
				stmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

		return reassignedUserId;

	}

	/**
	 * This method updates the record based on the specified assignment ID
	 * 
	 * @param userAction:
	 *            String
	 * @param userComments :
	 *            String
	 * @param instanceid :
	 *            integer
	 */

	public void updateAssignment(String userAction, String userComments,
			int instanceid) {

		try {
			getDBConnection();
			stmt = con.createStatement();
			ResultSet rs = null;
			String tasktype = null;
			String decsription = null;
			String name = null;
			// userAction has the form "action,assignmentId": "5,42" sets STATE_ID 5 on assignment
			// 42. Without a comma, assignment[1] throws ArrayIndexOutOfBoundsException.
			String[] assignment = userAction.split(",");
			String action = assignment[0];
			String assignmentid = assignment[1];

			// COMPLETED takes the database's now(). Both ids are parsed as integers before they go
			// into the SQL, and the comment is bound as a parameter.
			String userquery = "UPDATE T_PB_ASSIGNMENT SET COMPLETED = now(),"
					+ "ASSIGNMENT_COMMENTS=?, "
					+ "STATE_ID = "
					+ Integer.parseInt(action)
					+ " WHERE INSTANCE_ID = "
					+ instanceid
					+ " and "
					+ " ASSIGNMENT_ID = " + Integer.parseInt(assignmentid);

			bpmsLogger.logInfo(userquery);

			PreparedStatement updStmt = con.prepareStatement(userquery);
			updStmt.setString(1, userComments);
			updStmt.executeUpdate();
			updStmt.close();

			// Action 5 also records a completion message for the instance.
			if ("5".equals(action)) {

				try {
					userquery = "SELECT * FROM T_PB_ASSIGNMENT WHERE INSTANCE_ID = "
							+ instanceid;

					// Reads the first assignment row of the instance through the shared stmt. rs
					// stays open because the insert in the catch below reads ENTITY_ID, ASSIGNEE
					// and ASSIGNBY from it.
					rs = stmt.executeQuery(userquery);
					rs.next();
					tasktype = rs.getString("TASK_TYPE").trim();
					decsription = rs.getString("REQXML_NAME").trim();
					// name is the text between the last '#' and the last ',' of REQXML_NAME. For
					// "req#Leave,x" the hash index is 3 and the comma index 9, giving "Leave".
					int hashIndex = decsription.lastIndexOf("#");
					int commaIndex = decsription.lastIndexOf(",");

					name = decsription.substring(hashIndex + 1, commaIndex);

					if ("Assigned".equalsIgnoreCase(tasktype)) {
						userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?,"
								+ "MESSAGE = "
								+ "'Completed'" + "," + "COMMENTS=?,"
								+ "ENTITY_NAME =? "
								+ "WHERE INSTANCE_ID = " + instanceid;
					} else {
						userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?,"
								+ "MESSAGE = "
								+ "'Completed'" + "," + "COMMENTS=?,"
								+ "ENTITY_NAME =?"
								+ " WHERE INSTANCE_ID = " + instanceid;
					}

					PreparedStatement msgStmt = con.prepareStatement(userquery);
					msgStmt.setString(1, decsription);
					msgStmt.setString(2, userComments);
					msgStmt.setString(3, name);
					int updated = msgStmt.executeUpdate();
					msgStmt.close();
					// Zero updated rows means no message exists yet. Throwing here moves control
					// to the catch, which inserts one instead.
					if (updated == 0) {
						throw new SQLException("Message row for instance " + instanceid + " not found.");
					}

					rs.close();
				} catch (SQLException e1) {
					// name is set only after the assignment row has been read, so a null name
					// means the failure came earlier and is rethrown to the outer handler.
					if (name == null) {
						throw e1;
					}

					// An "Assigned" task gets the message 'Completed' and any other task type gets
					// 'Approved'. Parameters are bound in the order entity name, description,
					// comments.
					if ("Assigned".equalsIgnoreCase(tasktype)) {

						userquery = "INSERT INTO T_PB_MESSAGE "
								+ "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, "
								+ "FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) "
								+ "values (" + instanceid + ","
								+ rs.getString("ENTITY_ID").trim() + ","
								+ "?," + rs.getString("ASSIGNEE") + ","
								+ rs.getString("ASSIGNBY") + "," + "'"
								+ "Completed" + "',?,"
								+ "now()" + ",?" + ")";
					} else {
						userquery = "INSERT INTO T_PB_MESSAGE "
								+ "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, "
								+ "FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) "
								+ "values (" + instanceid + ","
								+ rs.getString("ENTITY_ID").trim() + ","
								+ "?," + rs.getString("ASSIGNEE") + ","
								+ rs.getString("ASSIGNBY") + "," + "'"
								+ "Approved" + "',?,"
								+ "now()" + ",?" + ")";

					}

					PreparedStatement insStmt = con.prepareStatement(userquery);
					insStmt.setString(1, name);
					insStmt.setString(2, decsription);
					insStmt.setString(3, userComments);
					insStmt.executeUpdate();
					insStmt.close();

				}
			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);

		} finally {
			try {
				stmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method inserts an assignment into T_PB_ASSIGNMENT for every user of
	 * the role and stores the data set in the instance
	 * 
	 * @param assignee:
	 *            the role id
	 */
	public void assignTasktoRole(int templateID, int templateDefID,
			int instanceID, int currentTaskID, int assignee, int priority,
			String actionType, HashMap dataSet, String taskname,
			String xmlname, String tempname, String tempdefname, String timePeriod,
			String forwardUser) {

		try {

			// As in assignTasktoUser, the id is fetched before this method opens con. Every member
			// of the role gets a row with this same ASSIGNMENT_ID.
			String maxTaskID = getMaxTaskID();
			getDBConnection();

			stmt = con.createStatement();

			// Here assignee is a role id, and T_EBPAC_GLOBAL_PRIV lists the users of that role.
			String userquery = "SELECT USER_ID FROM T_EBPAC_GLOBAL_PRIV" + " WHERE ROLE_ID =" + assignee;

			bpmsLogger.logInfo(userquery);

			ResultSet rs = stmt.executeQuery(userquery);
			if (rs != null) {
				int assign_user;
				ArrayList userArr = new ArrayList(10);
				// All user ids are collected before any insert, because getReassignedUser will
				// reuse and close the shared fields.
				while (rs.next()) {
					userArr.add(rs.getString(1));
				}
				rs.close();
				bpmsLogger.logInfo("the result is " + userArr);

				stmt = con.createStatement();
				// Saved so they can be restored after each getReassignedUser call, which opens and
				// closes its own connection through con and stmt.
				Connection roleCon = con;
				Statement roleStmt = stmt;
				// insert task for allocations
				for (int i = 0; i < userArr.size(); i++) {
					assign_user = Integer.parseInt(userArr.get(i).toString());
					int getReassignedUser = getReassignedUser(assign_user);
					con = roleCon;
					stmt = roleStmt;

					// A non-zero result means an active reassignment, and the substitute user gets
					// the row instead.
					if (getReassignedUser != 0)
						assign_user = getReassignedUser;

					// Differs from assignTasktoUser: IS_ROLE is 'Y', STARTED comes from getDate(),
					// and there is no ASSIGNBY, TASK_TYPE or STATUS_ID. STATE_ID is still 10.
					String insertStmt = "INSERT into T_PB_ASSIGNMENT (ASSIGNMENT_ID,ASSIGNEE,INSTANCE_ID,ENTITY_ID,"
							+ "ENTY_DEF_ID, PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME," +
							"REQXML_NAME,ENTITY_NAME,ENTITY_DEF_NAME,DUE," +
							"TIMEOUTUSERID,STATE_ID)"
							+ " VALUES("
							+ maxTaskID
							+ ","
							+ assign_user
							+ ","
							+ instanceID
							+ ","
							+ templateID
							+ ","
							+ templateDefID
							+ ","
							+ priority
							+ ",getDate(),null,'Y',?,?,?,?,?," + forwardUser + "," + 10 + ")";

					bpmsLogger.logInfo(insertStmt);
					PreparedStatement assignStmt = con.prepareStatement(insertStmt);
					assignStmt.setString(1, taskname);
					assignStmt.setString(2, xmlname);
					assignStmt.setString(3, tempname);
					assignStmt.setString(4, tempdefname);
					assignStmt.setString(5, timePeriod);
					assignStmt.executeUpdate();
					assignStmt.close();

				}

				// Once the rows are in, the data set is serialized through the file Condition1.obj
				// and stored on the instance, which moves to STATE_ID 2 at node currentTaskID.
				OutputStream ostream = new FileOutputStream("Condition1.obj");

				ObjectOutputStream oostream = new ObjectOutputStream(ostream);

				oostream.writeObject(dataSet);
				oostream.close();

				//Inserting into DataBase                
				InputStream istream = new FileInputStream("Condition1.obj");

				String updateStmt = "UPDATE T_PB_INSTANCE set DATA_OBJ=?, STATE_ID = 2,NODE_ID='"
						+ currentTaskID
						+ "',ACTION_TYPE='"
						+ actionType
						+ "'"
						+ " where INSTANCE_ID=?"
						+ " and ENTITY_ID=?"
						+ " and ENTY_DEF_ID=?";

				PreparedStatement prepStmt = con.prepareStatement(updateStmt);
				byte arr[] = new byte[istream.available()];
				// The stream wraps arr before read fills it. ByteArrayInputStream keeps a
				// reference to the array rather than a copy, so it still delivers the bytes read
				// on the next line.
				ByteArrayInputStream bBuffer = new ByteArrayInputStream(arr);
				istream.read(arr);
				istream.close();
				prepStmt.setBinaryStream(1, bBuffer, arr.length);
				prepStmt.setInt(2, instanceID);
				prepStmt.setInt(3, templateID);
				prepStmt.setInt(4, templateDefID);

				prepStmt.executeUpdate();
				prepStmt.close();
				con.close();

			} else {
				bpmsLogger.logInfo("there is no user id for the role "
						+ assignee);

			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (FileNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}

	}

	/**
	 * This method is to be used to read the BLOB
	 * 
	 * @param templateID,templateDefID,instanceID
	 *            to read T_PB_INSTANCE table
	 * @return HashTable
	 */

	public Hashtable readBlob(int templateID, int templateDefID, int instanceID) {
		getDBConnection();
		try {
			// All three ids are ints and go into the SQL directly.
			String selectStmt = "select DATA_OBJ from T_PB_INSTANCE" + " where ENTITY_ID = " + templateID
					+ " AND ENTY_DEF_ID = " + templateDefID + " AND "
					+ " INSTANCE_ID = " + instanceID;
			
			bpmsLogger.logInfo(selectStmt);
			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			ResultSet rs = l_pstmt.executeQuery();
			Hashtable blob_value = new Hashtable();
			// Each row replaces the previous value, so the last row's object is returned, and no
			// row gives an empty Hashtable. DATA_OBJ must hold a serialized Hashtable or subclass,
			// or the cast throws ClassCastException.
			while (rs.next()) {

				InputStream istream = rs.getBinaryStream(1);
				ObjectInputStream ostream = new ObjectInputStream(istream);
				blob_value = (Hashtable) ostream.readObject();

			}
			l_pstmt.close();
			rs.close();
			con.close();
			return blob_value;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (ClassNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}
	}

	/**
	 * This method is to be used to read the BLOB(Status Table)
	 * 
	 * @param templateID,templateDefID
	 * @return Vector holding the variable map and the instance id
	 */

	public Vector readBlobStatus(int templateID, int templateDefID,
			int instanceID) {
		getDBConnection();
		try {
			String selectStmt = " SELECT INSTANCE_ID,VARIABLE_LIST from T_PB_STATUS where ENTITY_ID = "
					+ templateID
					+ " AND ENTY_DEF_ID = "
					+ templateDefID
					+ " AND "
					+ " INSTANCE_ID = " + instanceID;

			bpmsLogger.logInfo(selectStmt);

			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			ResultSet rs = l_pstmt.executeQuery();
			String insid = "";

			HashMap blob_value = new HashMap();
			while (rs.next()) {

				InputStream istream = rs.getBinaryStream(2);
				ObjectInputStream ostream = new ObjectInputStream(istream);
				blob_value = (HashMap) ostream.readObject();

			}
			l_pstmt.close();
			rs.close();
			con.close();
			// Element 0 of the returned Vector is the variable map, which is empty when no status
			// row matches.
			Vector v = new Vector();
			v.addElement(blob_value);
			v.addElement(insid);

			return v;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (ClassNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}
	}

	/**
	 * This method is to be used to Get the node Id for the process flow is to
	 * continue.
	 * 
	 * @param InstanceID
	 * @return current taskID
	 */
	public String[] getNodeIDForExecution(int instanceID, int templateID,
			int templateDefID) {
		String currTask[] = new String[2];
		getDBConnection();
		try {
			String selectStmt = " SELECT NODE_ID, ACTION_TYPE from T_PB_INSTANCE where INSTANCE_ID = "
					+ instanceID + " AND ENTITY_ID=" + templateID + " AND ENTY_DEF_ID = " + templateDefID;

			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			ResultSet rs = l_pstmt.executeQuery();

			// The last row wins; no row leaves both entries null.
			while (rs.next()) {

				currTask[0] = rs.getString(1);
				currTask[1] = rs.getString(2);
			}
			l_pstmt.close();
			rs.close();

			// Update code to insert the completed task status.

			String updatestatus = "update T_PB_STATUS set STATE_ID=5 where INSTANCE_ID = "
					+ instanceID
					+ " AND ENTITY_ID = "
					+ templateID
					+ " AND ENTY_DEF_ID="
					+ templateDefID
					+ " AND NODE_ID='"
					+ currTask[0]
					+ '\'';

			// Sets STATE_ID 5 on the status row of the node just read, so the read must come
			// before this update.
			Statement sat = con.createStatement();
			sat.execute(updatestatus);
			sat.close();
			con.close();
			return currTask;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * This method is to be used to Get the node Id for the process flow is to
	 * continue.
	 * 
	 * @param templateID,templateDefID,rootElement
	 * @return current taskID
	 */
	public String[] getNodeIDForEventTrigger(int templateID,
			int templateDefID, String rootElement) {
		String currTask[] = new String[2];
		getDBConnection();
		try {
			String selectStmt = " SELECT NODE_ID, INSTANCE_ID" +
					" FROM T_PB_MESSAGEWATCH where ENTITY_ID=" + templateID
					+ " AND "
					+ " ENTY_DEF_ID=" + templateDefID + " AND DOC_TYPE = ?";

			bpmsLogger.logInfo(selectStmt);

			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			l_pstmt.setString(1, rootElement);
			ResultSet rs = l_pstmt.executeQuery();
			// Element 0 is NODE_ID and element 1 is INSTANCE_ID. The last matching row wins, and
			// no row leaves both null.
			while (rs.next()) {
				currTask[0] = rs.getString(1);
				currTask[1] = rs.getString(2);
			}
			l_pstmt.close();
			rs.close();
			con.close();
			return currTask;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * This method is to be used to Get the node Id for the process flow is to
	 * continue.
	 * 
	 * @param templateID,templateDefID
	 * @return current taskID
	 */
	public String[] getNodeIDForTimedTrigger(int templateID,
			int templateDefID) {
		String currTask[] = new String[2];
		getDBConnection();
		try {
			// Only the entity and definition ids select rows, so when several instances of one
			// definition are watched, the last row read is returned.
			String selectStmt = " SELECT NODE_ID, INSTANCE_ID from T_PB_SCHEDULERWATCH"
					+ " WHERE ENTITY_ID="
					+ templateID
					+ " AND ENTY_DEF_ID = "
					+ templateDefID;
			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			ResultSet rs = l_pstmt.executeQuery();
			while (rs.next()) {
				currTask[0] = rs.getString(1);
				currTask[1] = rs.getString(2);
			}
			l_pstmt.close();
			rs.close();

			con.close();
			return currTask;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}

	/**
	 * This method is to be used to delete the Event trigger.
	 * 
	 * @param templateID,templateDefID,rootElement
	 */
	public void deleteEventTrigger(int templateID, int templateDefID, String rootElement) {
		getDBConnection();
		try {
			// Removes every watch row of this definition for the given document type, whatever the
			// instance.
			String selectStmt = " DELETE from T_PB_MESSAGEWATCH where ENTITY_ID="
					+ templateID
					+ " AND ENTY_DEF_ID="
					+ templateDefID + " AND DOC_TYPE = ?";

			PreparedStatement sat = con.prepareStatement(selectStmt);
			sat.setString(1, rootElement);
			bpmsLogger.logInfo(selectStmt);
			int i = 0;
			sat.execute();
			sat.close();

			con.close();
		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
			throw new BPMSRuntimeException(e);
		} finally {
			try {
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
			}
		}
	}

	/**
	 * This method is to be used to execute any query
	 * 
	 * @param query string
	 * @return CachedRowSet
	 */

	public CachedRowSet executeQuery(String query) {
		getDBConnection();
		try {

			// Runs any caller-supplied SQL unchanged and returns rows that stay readable after the
			// connection is closed.
			Statement sat = con.createStatement();
			bpmsLogger.logInfo("inside executeQuery " + query);
			ResultSet rs = sat.executeQuery(query);
			CachedRowSet crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			sat.close();
			con.close();
			return crs;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * This method is to be used to insert the Event trigger.
	 * @param InstanceID
	 */

	public void insertEventTrigger(int templateID, int templateDefID,
			int instanceID, String nodeID, String docType, Hashtable dataSet) {
		try {
			getDBConnection();
			int i = 0;

			// The node id and document type are quoted into the SQL, and CONTENT_TYPE is always
			// 'XML'.
			String insertStmt = "INSERT INTO T_PB_MESSAGEWATCH "
					+
					"(ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, NODE_ID,CONTENT_TYPE,DOC_TYPE)"
					+ " VALUES("
					+ templateID
					+ ","
					+ templateDefID
					+ ","
					+ instanceID
					+ ",'"
					+ nodeID
					+ "','XML','"
					+ docType
					+ "')";

			bpmsLogger.logInfo(insertStmt);
			Statement stmt = con.createStatement();

			i = stmt.executeUpdate(insertStmt);

			stmt.close();
			// The instance then waits at this node with STATE_ID 2 and ACTION_TYPE 'event', and
			// the data set is stored in DATA_OBJ.
			String updateStmt = "update T_PB_INSTANCE set DATA_OBJ=?,STATE_ID=2,NODE_ID='"
					+ nodeID
					+ "',ACTION_TYPE='event'"
					+ " where INSTANCE_ID=?"
					+ " and ENTITY_ID=?"
					+ " and ENTY_DEF_ID=?";

			PreparedStatement prepStmt = con.prepareStatement(updateStmt);

			bpmsLogger.logInfo("the dataset is " + dataSet);

			// Serialized through Instance.txt in the working directory, then read back into a byte
			// array for the binary parameter.
			OutputStream ostream = new FileOutputStream("Instance.txt");

			ObjectOutputStream oostream = new ObjectOutputStream(ostream);

			oostream.writeObject(dataSet);

			//Inserting into DataBase
			InputStream istream = new FileInputStream("Instance.txt");

			byte arr[] = new byte[istream.available()];
			istream.read(arr);
			ByteArrayInputStream bBuffer = new ByteArrayInputStream(arr);

			prepStmt.setBinaryStream(1, bBuffer, arr.length);
			prepStmt.setInt(2, instanceID);
			prepStmt.setInt(3, templateID);
			prepStmt.setInt(4, templateDefID);

			prepStmt.executeUpdate();
			prepStmt.close();
			con.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (FileNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}
	}

	/**
	 * This method is to be used to update the instance data with the child
	 * action
	 * @param InstanceID
	 */
	public void updateInstance(int templateID, int templateDefID,
			int instanceID, Hashtable dataSet, String nodeID) {
		try {
			getDBConnection();
			// STATE_ID 6 and ACTION_TYPE 'child' mark the instance. The data set reaches DATA_OBJ
			// through the file Check.java in the working directory.
			String updateStmt = "UPDATE T_PB_INSTANCE "
					+ "SET DATA_OBJ=?,STATE_ID=6,NODE_ID='" + nodeID + "',"
					+ "ACTION_TYPE='child'" + " where INSTANCE_ID=?"
					+ " AND ENTITY_ID=?" + " AND ENTY_DEF_ID=?";

			//Creating Serialized Object to store in DATA_OBJ
			OutputStream ostream = new FileOutputStream("Check.java");

			ObjectOutputStream oostream = new ObjectOutputStream(ostream);

			oostream.writeObject(dataSet);

			//Inserting into DataBase

			InputStream istream = new FileInputStream("Check.java");

			PreparedStatement prepStmt = con.prepareStatement(updateStmt);
			byte arr[] = new byte[istream.available()];
			istream.read(arr);
			ByteArrayInputStream bBuffer = new ByteArrayInputStream(arr);

			prepStmt.setBinaryStream(1, bBuffer, arr.length);

			prepStmt.setInt(2, instanceID);
			prepStmt.setInt(3, templateID);
			prepStmt.setInt(4, templateDefID);

			prepStmt.executeUpdate();
			prepStmt.close();

			con.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (FileNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}

	}

	/**
	 * This method is to be used to insert into the T_PB_SCHEDULERWATCH table.
	 * @param insID,nodeID,templateDefID,tempID,TriggTime,status,dataSet
	 */
	public void insertTimedTrigger(int insID, String nodeID,
			int templateDefID, int tempID, String TriggTime, String status,
			HashMap dataSet, String tempName, String tempDefName,
			String reschedule) {

		try {
			getDBConnection();

			// Drops everything from the last '.', so a trailing fractional part such as ".0" is
			// removed; text without a dot is kept whole.
			int temp = TriggTime.lastIndexOf(".");
			if (temp != -1) {
				TriggTime = TriggTime.substring(0, temp);
			}

			// Instance, definition and entity ids are ints placed into the SQL. Node id, trigger
			// time, status, both names and the reschedule value are bound in that order.
			String insertStmt = "INSERT into T_PB_SCHEDULERWATCH (INSTANCE_ID,NODE_ID,ENTY_DEF_ID"
					+ ",ENTITY_ID,"
					+ "TRIGGER_TIME,"
					+ "STATUS,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME)"
					+ " VALUES("
					+ insID
					+ ",?,"
					+ templateDefID
					+ ","
					+ tempID
					+ ",?,?,?,?,?)";

			bpmsLogger.logInfo("insertstmt for the inserTinesTrigger"
					+ insertStmt);

			PreparedStatement timedStmt = con.prepareStatement(insertStmt);
			timedStmt.setString(1, nodeID);
			timedStmt.setString(2, TriggTime);
			timedStmt.setString(3, status);
			timedStmt.setString(4, tempName);
			timedStmt.setString(5, tempDefName);
			timedStmt.setString(6, reschedule);
			timedStmt.executeUpdate();
			timedStmt.close();

			// The instance waits at the timed node with STATE_ID 2 and ACTION_TYPE 'timed'; the
			// ids are written here as quoted text.
			String updateSql = "update T_PB_INSTANCE set STATE_ID='2',NODE_ID='"
					+ nodeID
					+ "',"
					+ "ACTION_TYPE='timed'"
					+ " where INSTANCE_ID='"
					+ insID
					+ "'"
					+ " AND  "
					+ "ENTITY_ID='"
					+ tempID
					+ "' AND  "
					+ "ENTY_DEF_ID='"
					+ templateDefID
					+ '\'';

			stmt = con.createStatement();
			stmt.executeUpdate(updateSql);
			stmt.close();
			con.close();

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * This method is to be used to update the waitfortime data inrspect to the
	 * duration
	 * 
	 * @param null
	 */
	public void updateTimedTrigger()
	{

		ResultSet rs = null;
		try {
			getDBConnection();

			// Selects rows in status NOTTRIGGERED or WAITING, with each status test paired with a
			// non-empty RESCHEDULE_TIME.
			String selectStmt = "SELECT INSTANCE_ID,TRIGGER_TIME " +
					"FROM T_PB_SCHEDULERWATCH " +
					"WHERE STATUS = 'NOTTRIGGERED' " +
					"AND RESCHEDULE_TIME!=''"
					+ " || STATUS='WAITING' AND RESCHEDULE_TIME!=''";

			stmt = con.createStatement();

			rs = stmt.executeQuery(selectStmt);

			while (rs.next()) {

				// getDiffTime returns now minus TRIGGER_TIME in milliseconds and stores the
				// current time in dateTimeStr, which the update below writes.
				long totalSecDiff1 = getDiffTime(rs
						.getString("TRIGGER_TIME"));

				// Note:If the system time is  > DB time, 
				// then update should be done
				if (totalSecDiff1 > 0) {
					// A positive difference means the trigger time has passed, so it is moved to
					// the current time. A row due an hour ago gets now as its TRIGGER_TIME, and
					// every row of that instance in either waiting status is changed.
					selectStmt = "UPDATE T_PB_SCHEDULERWATCH SET TRIGGER_TIME = '"
							+ dateTimeStr
							+ "' "
							+ "WHERE INSTANCE_ID="
							+ Integer
									.parseInt(rs.getString("INSTANCE_ID"))
							+ " "
							+ "AND (STATUS =  "
							+ "'"
							+ "NOTTRIGGERED"
							+ '\''
							+ 
							" OR STATUS=" + '\'' + "WAITING" + '\'' + ")";



					Statement updateStmt = con.createStatement();
					updateStmt.executeUpdate(selectStmt);
					updateStmt.close();
				}
			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			try {
				rs.close();
				stmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method is to be used to updating the instance table for send jsp
	 * action
	 * 
	 * @param instanceID,currentTaskID,dataSet,actionType
	 */

	public void updateInstanceForSendJSPAction(int templateID,
			int templateDefID, int instanceID, int currentTaskID, String actionType,
			Hashtable dataSet) {
		try {

			getDBConnection();
			stmt = con.createStatement();

			// Sets STATE_ID 2 with the given node and action type. The data set goes through the
			// file dd.txt into DATA_OBJ.
			String updateStmt = "UPDATE T_PB_INSTANCE set DATA_OBJ=?, STATE_ID = 2,"
					+ "NODE_ID='"
					+ currentTaskID
					+ "',ACTION_TYPE='"
					+ actionType
					+ "'"
					+ " where INSTANCE_ID=?"
					+ " and ENTITY_ID=?"
					+ " and ENTY_DEF_ID=?";
			//Creating Serialized Object to store in blob

			OutputStream ostream = new FileOutputStream("dd.txt");

			ObjectOutputStream oostream = new ObjectOutputStream(ostream);

			oostream.writeObject(dataSet);

			//Inserting into DataBase

			InputStream istream = new FileInputStream("dd.txt");

			PreparedStatement prepStmt = con.prepareStatement(updateStmt);
			byte arr[] = new byte[istream.available()];
			istream.read(arr);
			ByteArrayInputStream bBuffer = new ByteArrayInputStream(arr);

			prepStmt.setBinaryStream(1, bBuffer, arr.length);

			prepStmt.setInt(2, instanceID);
			prepStmt.setInt(3, templateID);
			prepStmt.setInt(4, templateDefID);

			prepStmt.executeUpdate();
			prepStmt.close();
			con.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (FileNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}
	}

	/**
	 * This method is to be used to read the data from instance table for
	 * jsp(Send JSP)
	 * 
	 * @param instanceID
	 */

	public Hashtable readDataForSendJSP(int instanceID) {
		getDBConnection();
		try {
			String selectStmt = "select NODE_ID,DATA_OBJ,ENTY_DEF_ID,ENTITY_ID from T_PB_INSTANCE where INSTANCE_ID = "
					+ instanceID;
			bpmsLogger.logInfo(selectStmt);
			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			ResultSet rs = l_pstmt.executeQuery();

			Hashtable returnValue = new Hashtable();
			// The returned Hashtable has the keys "nodeid", "blobValue", "entityDefID" and
			// "entityID". With several rows the last wins, and with none the table is empty.
			// Hashtable rejects null values, so a NULL column throws NullPointerException.
			while (rs.next()) {
				InputStream istm = rs.getBinaryStream(2);
				ObjectInputStream input = new ObjectInputStream(istm);
				Object object = input.readObject();
				Hashtable blob_value = (Hashtable) object;

				String nodeID = (String) rs.getObject(1);
				returnValue.put("nodeid", nodeID);
				returnValue.put("blobValue", blob_value);
				returnValue.put("entityDefID", rs.getObject(3));
				returnValue.put("entityID", rs.getObject(4));
			}
			l_pstmt.close();
			rs.close();
			con.close();
			return returnValue;
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (ClassNotFoundException fe) {
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		} catch (IOException ie) {
			bpmsLogger.logException(ie, Level.SEVERE);
			throw new BPMSRuntimeException(ie);
		}
	}

	/**
	 * This method executes the given query and returns all column values of
	 * all rows in one vector
	 * 
	 * @param query:
	 *            String
	 * @return
	 */
	public Vector getRowValues(String query) {
		try {
			// Runs on the shared stmt, which the caller must already have created on the current
			// connection.
			ResultSet rs = stmt.executeQuery(query);
			ResultSetMetaData mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			Vector outer = new Vector();
			// Rows are flattened column by column: two rows of three columns give six elements,
			// with all of row one's columns first. SQL NULL values are added as null.
			while (rs.next()) {
				for (int i = 1; i <= colcount; i++) {
					String res = rs.getString(i);
					outer.add(res);
				}
			}
			return outer;
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new BPMSRuntimeException(sqlEx);
		}

	}

	/**
	 * This method close the connection and sql statement
	 * 
	 * @param conn :
	 *            connection
	 * @param stmt
	 */
	public void cleanup(Connection conn, Statement stmt) {
		try {
			// Closing errors are logged and printed, not thrown, so this can run in a finally
			// block without replacing the exception already in flight.
			stmt.close();
			conn.close();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
		}
	}

	/**
	 * This method reads process data instance in hashmap
	 * 
	 * @param instanceID
	 * @return
	 */

	public Hashtable readProcessDataInstance(int instanceID) {
		Hashtable returnValue = new Hashtable();
		try {

			getDBConnection();
			String selectStmt = "SELECT NODE_ID,DATA_OBJ,ENTY_DEF_ID,ENTITY_ID,ACTION_TYPE "
					+ "FROM T_PB_INSTANCE WHERE INSTANCE_ID = " + instanceID;

			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);
			ResultSet rs = l_pstmt.executeQuery();

			while (rs.next()) {
				String nodeID = (String) rs.getObject(1);
				// DATA_OBJ is read as bytes and must hold a serialized Variables, as written by
				// insertProcessInstance and updateProcessInstanceVariables.
				byte[] fileBytes = rs.getBytes(2);

				ByteArrayInputStream bis = new ByteArrayInputStream(fileBytes);
				ObjectInputStream ois = new ObjectInputStream(bis);
				Variables blob_value = (Variables) ois.readObject();

				returnValue.put("entityDefID", rs.getObject(3));
				returnValue.put("entityID", rs.getObject(4));
				// "nodeid1" holds column 5, ACTION_TYPE, alongside "nodeid", which holds NODE_ID.
				String nodeID1 = (String) rs.getObject(5);
				returnValue.put("nodeid", nodeID);
				returnValue.put("nodeid1", nodeID1);
				returnValue.put("blobValue", blob_value);
			}
			l_pstmt.close();
			rs.close();
			con.close();

			return returnValue;
		} catch (SQLException sqlEx) {
			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new BPMSRuntimeException(sqlEx);

		} catch (ClassNotFoundException cnf) {
			bpmsLogger.logException(cnf, Level.SEVERE);
			throw new BPMSRuntimeException(cnf);
		} catch (IOException ioe) {
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		}

	}

	/**
	 * This method updates process instance variable
	 * 
	 * @param instanceID
	 * @param currentTaskID
	 * @param dataSet
	 * @param actionType
	 */

	public void updateProcessInstanceVariables(int templateID,
			int templateDefID, int instanceID, int currentTaskID, String actionType,
			Variables dataSet, String correlationVarValue) {

		PreparedStatement prepStmt = null;
		try {

			getDBConnection();
			// Sets STATE_ID 2. The node id goes into the SQL as text, while ACTION_TYPE and the
			// three ids are bound as parameters.
			String updateStmt = "UPDATE T_PB_INSTANCE set DATA_OBJ=?, "
					+ "ACTION_TYPE=? ,STATE_ID = 2,"
					+ "NODE_ID='"
					+ currentTaskID
					+ "' " + "where INSTANCE_ID=?"
					+ " and ENTITY_ID=?" + " and ENTY_DEF_ID=?";

			prepStmt = con.prepareStatement(updateStmt);

			ByteArrayOutputStream filestream = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(filestream);
			os.writeObject(dataSet);
			// flush pushes the object stream's buffered bytes into filestream; without it,
			// toByteArray could miss the end of the object.
			os.flush();
			byte arr[] = filestream.toByteArray();
			ByteArrayInputStream bBuffer = new ByteArrayInputStream(arr);

			prepStmt.setBinaryStream(1, bBuffer, arr.length);
			prepStmt.setObject(2, actionType);

			prepStmt.setInt(3, instanceID);
			prepStmt.setInt(4, templateID);
			prepStmt.setInt(5, templateDefID);

			prepStmt.executeUpdate();

		} catch (SQLException sqlEx) {

			bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new BPMSRuntimeException(sqlEx);

		} catch (FileNotFoundException cnf) {

			bpmsLogger.logException(cnf, Level.SEVERE);
			throw new BPMSRuntimeException(cnf);

		} catch (IOException ioe) {

			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);

		} finally {

			try {
				prepStmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method gives current Date and system date difference
	 * 
	 * @param dbtime
	 * @return
	 */
	public long getSystemDateAndTime(String dbtime) {
		String sys = dbtime;
		String sys1 = "";
		// Expects "year-month-day hour:minute:second" separated by one space. Returns the current
		// time minus that time in milliseconds, positive once it has passed.
		String parts[] = sys.split(" ");
		String date1 = parts[0];
		String time = parts[1];
		String dateParts[] = date1.split("-");

		int year = Integer.parseInt(dateParts[0]);
		int month = Integer.parseInt(dateParts[1]);
		int date = Integer.parseInt(dateParts[2]);
		String timeParts[] = time.split(":");
		int hour = Integer.parseInt(timeParts[0]);
		int min = Integer.parseInt(timeParts[1]);
		int sec = Integer.parseInt(timeParts[2]);

		Calendar gc2 = GregorianCalendar.getInstance();

		// The deprecated Date constructor takes years since 1900 and a 0-based month, hence the
		// -1900 and -1.
		Date date12 = new Date(year - 1900, month - 1, date, hour, min, sec);

		long to = date12.getTime();

		// The current time is rebuilt the same way, dropping milliseconds so that both values are
		// whole seconds.
		Date date2 = new Date(gc2.get(Calendar.YEAR) - 1900, gc2.get(Calendar.MONTH),
				gc2.get(Calendar.DATE), gc2.get(Calendar.HOUR_OF_DAY),
				gc2.get(Calendar.MINUTE), gc2.get(Calendar.SECOND));

		long fro = date2.getTime();

		long diff1 = (fro - to);

		// Only a time in the past updates dateTimeStr. Its fields are unpadded, so 9:07:03 appears
		// as 9:7:3.
		if (diff1 > 0) {

			sys1 = gc2.get(GregorianCalendar.YEAR) + "-"
					+ (gc2.get(GregorianCalendar.MONTH) + 1) + "-"
					+ gc2.get(GregorianCalendar.DATE) + " "
					+ gc2.get(GregorianCalendar.HOUR_OF_DAY) + ":"
					+ gc2.get(GregorianCalendar.MINUTE) + ":"
					+ gc2.get(GregorianCalendar.SECOND);

			dateTimeStr = sys1;

		}

		return diff1;

	}

	/**
	 * This method gives the difference between the db time and system time
	 * 
	 * @param dbtime
	 * @return
	 */
	private long getDiffTime(String dbtime) {

		long totalDiff = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			/*
			 * if the time has milliseconds, they are cut off before parsing
			 */
			int dotIndex = dbtime.indexOf(".");
			if (dotIndex != -1) {
				dbtime = dbtime.substring(0, dotIndex);
			}

			Date date = sdf.parse(dbtime);
			Date sysdate = new Date();
			long dbasetime = date.getTime();
			long systime = sysdate.getTime();
			// Positive when the database time lies in the past: a TRIGGER_TIME 90 seconds ago
			// gives 90000.
			totalDiff = systime - dbasetime;
			// The current time is stored in the same yyyy-MM-dd HH:mm:ss pattern for
			// updateTimedTrigger to write back.
			dateTimeStr = sdf.format(sysdate);
			return totalDiff;

		} catch (Exception ex) {

			// Text that does not match the pattern raises a ParseException, which ends here as
			// BPMSRuntimeException.
			bpmsLogger.logException(ex, Level.SEVERE);
			throw new BPMSRuntimeException(ex);
		}
	}

	/**
	 * This method gets the timer status when process instance id is passed
	 * parameter
	 * 
	 * @param Integer
	 *            process instance id
	 */

	public String getTimerStatus(int wf_instance_id) {
		getDBConnection();
		String status = null;
		ResultSet rs = null;

		try {
			stmt = con.createStatement();
			// The id is matched against enty_def_id. With several rows the last RESCHEDULE_TIME is
			// returned; with none, null.
			rs = stmt
					.executeQuery("select RESCHEDULE_TIME from t_pb_schedulerwatch where enty_def_id="
							+ wf_instance_id + "");
			while (rs.next()) {
				status = rs.getString(1);

			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			try {
				stmt.close();
				rs.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

		return status;
	}

	/**
	 * This method change the timer status when process instance id is passed
	 * parameter
	 * 
	 * @param Integer
	 *            process instance id,String status
	 */
	public void ChangeTimerStatus(int wf_instance_id, String status) {
		getDBConnection();
		try {
			// Sets RESCHEDULE_TIME to the given text on every watch row whose enty_def_id matches.
			PreparedStatement prepStmt = con
					.prepareStatement("update t_pb_schedulerwatch set RESCHEDULE_TIME=?"
							+ " where enty_def_id=" + wf_instance_id);
			stmt = prepStmt;
			prepStmt.setString(1, status);
			prepStmt.executeUpdate();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			try {
				stmt.close();
				con.close();
			} catch (SQLException e) {
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}

	}

	/**
	 * This method returns a list containing of all rescheduled timer process
	 */

	public Vector getTimerSchedulerList() {
		getDBConnection();
		ResultSet rs = null;
		Vector v = new Vector();
		String wfname = null;
		String entity_def_id = null;

		try {

			stmt = con.createStatement();
			rs = stmt
					.executeQuery("select enty_def_id,entity_def_name from t_pb_schedulerwatch");
			// Each row becomes its own single-entry map from definition id to name, so duplicate
			// ids still appear as separate entries.
			while (rs.next()) {
				HashMap hm = new HashMap();

				entity_def_id = String.valueOf(rs.getInt(1));
				wfname = rs.getString(2);
				hm.put(entity_def_id, wfname);

				v.add(hm);

			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			try {
				con.close();
				stmt.close();
				rs.close();
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);

				e.printStackTrace();
			}
		}

		return v;
	}

    /**
     * This method inserts records into worklist
     * ***/

    public void inserintoWorklist(int entityId,int entityDefId,String instanceID,String data,int tablestatus,int nodeid,int initiator) {
            getDBConnection();
                 try{
               String insertStmt = "INSERT into T_PB_INSTANCE (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID," +
                                       " STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ,NODE_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?)";
                   bpmsLogger.logInfo(insertStmt);
                         // The current time comes from the database's now(), read from the first
                         // row of M_PB_STATE and used for both STARTED and COMPLETED.
                         String sql = " SELECT now() FROM M_PB_STATE";
                                      Statement sate = con.createStatement();
                                    ResultSet rs = sate.executeQuery(sql);
                                    rs.next();
                                    String curdate= rs.getString(1);
                                    rs.close();
                                    sate.close();
                              

              
                 Hashtable empty_obj=new Hashtable();
                 PreparedStatement prepStmt = con.prepareStatement(insertStmt);
                    prepStmt.setInt(1,entityId);
                    prepStmt.setInt(2,entityDefId);
                    prepStmt.setString(3,instanceID);
                    prepStmt.setString(4,curdate);
                    prepStmt.setString(5,curdate);
                    prepStmt.setInt(6,1);
                    prepStmt.setInt(7,tablestatus);
                    prepStmt.setString(8,data);
                    prepStmt.setInt(9,initiator);
                    prepStmt.setObject(10,empty_obj);
                    // NODE_ID is bound as the text form of nodeid. DATA_OBJ gets an empty
                    // Hashtable through setObject, so how it is stored depends on the driver.
                    prepStmt.setObject(11,String.valueOf(nodeid));
                    prepStmt.executeUpdate();
                    prepStmt.close();
                                }catch(SQLException e)
                                {
                                     bpmsLogger.logException(e, Level.SEVERE);
                                             throw new BPMSRuntimeException(e);
                                }
                                finally{
                                try
                                {
                                con.close();
                                }catch(SQLException e)
                                {
                                bpmsLogger.logException(e, Level.SEVERE);
                                e.printStackTrace();
                                }
                                }
                                }
    /**
     * This method marks a process instance as completed
     * **/

    public void updateProcessDataInstance(int currInst)
        {
        try{
            
                getDBConnection();
                 String sql = " SELECT now() FROM M_PB_STATE";
                   Statement sate = con.createStatement();
                    ResultSet rs = sate.executeQuery(sql);
                     rs.next();
                        String curdate= rs.getString(1);
                         rs.close();
                         sate.close();
                          
                 // Sets STATE_ID 5 and COMPLETED to the database time on every row of the
                 // instance.
                 String updateStmt = "UPDATE T_PB_INSTANCE SET COMPLETED=?,STATE_ID=5" +
                  " WHERE INSTANCE_ID = "+currInst;
                 PreparedStatement prepStmt = con.prepareStatement(updateStmt);
                 prepStmt.setObject(1,curdate);
                 prepStmt.executeUpdate();
                 prepStmt.close();
            }catch(SQLException e)
                {
                bpmsLogger.logException(e, Level.SEVERE);
                throw new BPMSRuntimeException(e);
                }
                finally{
                        try
                             {
                                con.close();
                             }catch(SQLException e)
                                  {
                                    bpmsLogger.logException(e, Level.SEVERE);
                                    e.printStackTrace();
                                  }
                       }
            }

            public void updateProcessInstance(int instanceID,int   templateID,
                                              int templateDefID, Object obj){
                getDBConnection();
                try
            {
                            Statement statement=con.createStatement();
                           
                        // FOR UPDATE locks the matching row so its BLOB can be written in place;
                        // the ids are compared as quoted text.
                        ResultSet rs=statement.executeQuery("SELECT DATA_OBJ FROM " +
                        		 			"T_PB_INSTANCE  WHERE INSTANCE_ID = '"+
                                              instanceID + "' and ENTITY_ID='"+templateID+"' and ENTY_DEF_ID='"+templateDefID+"' for update ");
                        while(rs.next()){
                            // The driver must return Oracle's BLOB type for this cast. obj is
                            // serialized straight into the BLOB's output stream, writing DATA_OBJ
                            // without a separate UPDATE.
                            BLOB myRegularBlob = (BLOB)rs.getBlob(1);
                            OutputStream os = myRegularBlob.getBinaryOutputStream();
                            ObjectOutputStream oos = new ObjectOutputStream(os);
                            oos.writeObject(obj);

                            oos.close();
                            os.close();

                            }
                        statement.close();
                    }
            catch(SQLException sqe)
                        {
                            sqe.printStackTrace();
                            bpmsLogger.logException(sqe, Level.SEVERE);
                            throw new BPMSRuntimeException(sqe);
                        }
            catch(IOException e)
                        {
                            e.printStackTrace();
                            bpmsLogger.logException(e, Level.SEVERE);
                            throw new BPMSRuntimeException(e);
                        }
            catch(Exception e)
                        {
                            e.printStackTrace();
                            bpmsLogger.logException(e, Level.SEVERE);
                            throw new BPMSRuntimeException(e);
                        }
                finally{
                         if(con != null)
                         {
                            try{
                                   con.close();
                              }catch(SQLException e)
                               {
                                    e.printStackTrace();
                               }
                                
                        }
            }

            }

	/**
	 * This method builds the rule expression of every rule from its rule
	 * segments, keyed by rule id
	 * 
	 * @return HashMap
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
			// The highest rule_id is taken as the rule count, and ids 1 to that count are then
			// queried one by one. A NULL maximum from an empty table leaves 0 and an empty result.
			strSql = "select max(rule_id) as COUNT from rule_segments";
			getDBConnection();
			Statement sate = con.createStatement();
			rs = sate.executeQuery(strSql);
			while (rs.next()) {
				if (rs.getString("COUNT") != null)
					count = Integer.parseInt(rs.getString("COUNT"));
			}
			rs.close();
			for (i = 1; i <= count; i++) {
				_exp = new StringBuffer();
				strSql = " SELECT * FROM rule_segments AS A JOIN operator_mstr AS B ON A.operator_id=B.operator_id"
						+ " WHERE rule_id=" + i + " ORDER BY rule_segment_id";
				rs = sate.executeQuery(strSql);
				while (rs.next()) {
					_rhs = rs.getString("rule_operand1");
					_lhs = rs.getString("rule_operand2");
					_operator = rs.getString("opertator_desc");
					_isNextSegment = rs.getString("segment_op");
					// Each segment becomes operand1, operator description and operand2 with no
					// spaces. Segments ("age", ">", "18", AND) and ("dept", "==", "'HR'", none)
					// give "age>18&&dept=='HR'".
					_temp = _rhs + _operator + _lhs;
					_exp.append(_temp);
					// join the segments with the segment operator
					if ("AND".equalsIgnoreCase(_isNextSegment)) {
						_exp.append("&&");
					} else if ("OR".equalsIgnoreCase(_isNextSegment)) {
						_exp.append("||");
					}
				}
				// Keys are Integer rule ids and values are the StringBuffer itself; an id with no
				// segments maps to an empty buffer.
				rulesCollection.put(new Integer(i), _exp);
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

	/**
	 * This method executes the query of every table in the container and
	 * returns the results keyed by table name
	 * 
	 * @param queryContainer
	 *            table name to query
	 * @return HashMap
	 */
	public HashMap createQuery(HashMap queryContainer) {
		bpmsLogger.logInfo("DAOClass :::: createQuery ::::  queryContainer>>>> "
				+ queryContainer);
		HashMap returnMap = new HashMap();
		ResultSet rs = null;
		try {
			getDBConnection();
			Statement sate = con.createStatement();
			// Keys are result names and values are SQL texts. Each query runs on the same
			// statement, which closes the previous result set, so each result is converted before
			// the next query runs.
			Set set = queryContainer.keySet();
			Iterator itr = set.iterator();
			while (itr.hasNext()) {
				String tableName = (String) itr.next();
				String query = (String) queryContainer.get(tableName);
				rs = sate.executeQuery(query);
				HashMap inner = convertIntoHashMap(rs);
				returnMap.put(tableName, inner);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// SQL failures come out as BPMSSQLException, anything else as BPMSRuntimeException.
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
				+ returnMap);
		return returnMap;
	}

	/**
	 * This method puts the column values of the result set into a map keyed by
	 * column label
	 * 
	 * @param rs
	 * @return HashMap
	 */
	private HashMap convertIntoHashMap(ResultSet rs) {
		HashMap returnMap = new HashMap();
		try {
			ResultSetMetaData metaData = rs.getMetaData();
			int size = metaData.getColumnCount();
			while (rs.next()) {
				for (int i = 1; i <= size; i++) {
					String columnName = metaData.getColumnLabel(i);
					// Columns are keyed by label, so with several rows each key keeps the last
					// row's value. Rows (1,'a') and (2,'b') under ID and NAME leave ID "2" and
					// NAME "b".
					returnMap.put(columnName, rs.getString(columnName));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BPMSRuntimeException(e.getMessage(), e);
		}
		bpmsLogger.logInfo("DAOClass :::: convertIntoHashMap ::::  InnerMap>>>> "
				+ returnMap);
		return returnMap;
	}

	/**
	 * This method reads the rule groups, rules and their aliases through a
	 * direct driver connection
	 * 
	 * @return HashMap
	 */
	public HashMap createRuleDataSet() {
		HashMap ruleDataSet = new HashMap();
		String query1 = "select groupname,rule_id from rule_group rg,rule_groupmapping rm where rg.GROUPID=rm.GROUP_ID";
		HashMap list = new HashMap();
		try {
			// Uses the MySQL driver with the database_url, studioLocalUserName and
			// studioLocalPassword properties instead of the DataSource, and keeps this connection
			// in con.
			Class.forName("com.mysql.jdbc.Driver");
			String url = ResourcePropertyManager.get("database_url");
			String username = ResourcePropertyManager.get("studioLocalUserName");
			String password = ResourcePropertyManager.get("studioLocalPassword");
			con = DriverManager.getConnection(url, username, password);
			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery(query1);
			while (rs.next()) {
				// groupMap maps each group name to a rule id; a group with several rules keeps
				// only the last one read.
				list.put(rs.getString(1), rs.getString(2));
			}
			ruleDataSet.put("groupMap", list);

			query1 = "select rm.rule_id,rm.rule_name,rs.alias from rule_metadata rm"
					+ " join rule_segments rs on rm.RULE_ID=rs.RULE_ID";
			HashMap inner = new HashMap();
			st = con.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				// rulemap holds each segment alias twice, under the rule id and under the rule
				// name; later segments of a rule overwrite earlier ones.
				inner.put(rs.getString(1), rs.getString(3));
				inner.put(rs.getString(2), rs.getString(3));
			}
			ruleDataSet.put("rulemap", inner);

			query1 = "select rule_name from rule_metadata";
			ArrayList rule = new ArrayList();
			st = con.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				rule.add(rs.getString(1));
			}
			ruleDataSet.put("rule", rule);

			query1 = "select groupname from rule_group";
			ArrayList group = new ArrayList();
			st = con.createStatement();
			rs = st.executeQuery(query1);
			while (rs.next()) {
				group.add(rs.getString(1));
			}
			ruleDataSet.put("group", group);
			rs.close();
			st.close();
		} catch (Exception e) {
			// Any failure is printed but not thrown, so the caller receives whatever entries were
			// added before it.
			e.printStackTrace();
		} finally {
			if (con != null) {
				try {
					con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		bpmsLogger.logInfo("DAOClass :::: createRuleDataSet ::::  ruleDataSet>>>> "
				+ ruleDataSet);
		return ruleDataSet;
	}

	/**
	 * This method gets the data type names of the given columns of a table
	 * 
	 * @param tableName
	 * @param columnNames
	 *            comma separated column names
	 * @return HashMap column name to type name
	 */
	public HashMap getColumnType(String tableName, String columnNames) {
		System.out.println("Entered into Oracle DAO");
		getDBConnection();
		HashMap dataType = new HashMap();
		String rule_column = null;
		String table_column = null;
		String typename = null;
		// Column names are split on ',' exactly as given, so spaces around a name stay and prevent
		// a match.
		String[] temp = columnNames.split(",");
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("select * from " + tableName);
			ResultSetMetaData rsMetaData = rs.getMetaData();
			int count = rsMetaData.getColumnCount();
			for (int k = 1; k <= count; k++) {
				table_column = rsMetaData.getColumnName(k);
				typename = rsMetaData.getColumnTypeName(k);
				for (int i = 0; i < temp.length; i++) {
					rule_column = temp[i];
					// Names are matched ignoring case but keyed by the caller's spelling.
					// "id,Name" against columns ID and NAME keeps the keys "id" and "Name" with
					// the driver's type names. Requested names the table lacks are absent.
					if (table_column.equalsIgnoreCase(rule_column)) {
						dataType.put(rule_column, typename);
					}
				}
			}
			stmt.close();
			con.close();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		bpmsLogger.logInfo("Column DataType in WFProcessorDAOImpl" + dataType);
		return dataType;
	}

    public HashMap getRulesGroupCollection() {

    return null;
    }

    public HashMap createGroupNames(){
    return null;
    }


    public String getGroupName(String groupName){
    return null;
    }

    public int insertGroupName(String groupName , String groupDescription){
    return 0;
    }

    public int getGroupId(String groupName){
    return 0;
    }

    public int insertGroupMapping(int gid,String userList){
    return 0;
    }


    public ArrayList getRuleMetadata(){
    return null;
    }

    public ArrayList getRuleGroup(){
    return null;
    }

    public ArrayList getRuleName(){
    return null;
    }

    public ArrayList getRuleId(String groupNames){
    return null;
    }

    public ArrayList getRuleName(String name){
    return null;
    }

    public ArrayList getRuleId1(String name){
    return null;
    }

    public int updateRuleGroupmapping(String ruleid,String groupNames){
    return 0;
    }

    public int deleteRuleGroupMapping(int gid){
    return 0;
    }

    public int getGroupId1(String groupNames){
    return 0;
    }


    public int deleteRuleGroup(String groupNames,int gid1){
    return 0;
    }


    public String insert(String rulename,String ruledesc,String priority,String comments,
                 List data){
                     return null;
    }

    public void queryUpdate(String rulename, String ruleid, String ruleDescription,
                          String priority, String comments, List data){

    }

    public void deleteRule(String ruleId){

    }

      /**
     * This will returns systems consumed message no
     **/

    public String getICMMessageNo()
    {
         try{
            String icmMessageNo="", query="";
            // LPAD pads the next sequence value to 16 characters with '0', so 42 becomes
            // "0000000000000042".
            query="SELECT LPAD(ICM_MSG_NUM.NEXTVAL, 16, '0') EIB_MSG_NUM FROM DUAL";
              getDBConnection();
              stmt = con.createStatement();
              bpmsLogger.logInfo("Query Is ::: "+query);
              ResultSet rs=stmt.executeQuery(query);
              // The last row wins; no row returns an empty string.
              while(rs.next()){
               icmMessageNo=rs.getString("EIB_MSG_NUM");
              }
            stmt.close();
         return icmMessageNo;
          } catch(SQLException e){
                     bpmsLogger.logException(e, Level.SEVERE);
                     throw new BPMSSQLException("Exception in WFProcessorDAOIMPL ::: getICMMessageNo()  method ::::: ",e);
             }finally{
                       try{
                           con.close();
                       	  }catch(SQLException e){
                                   bpmsLogger.logException(e, Level.SEVERE);
                                   e.printStackTrace();
                            }
            }
    }
    
    
  }
