/*
 * Reads and writes workflow tables and rule-definition tables over JDBC, returning rows as
 * CachedRowSet copies, arrays, maps or lists. Covered data includes templates, process instances,
 * task assignments, messages, event watches and timer watches. Most workflow methods first call
 * getDBConnection, which stores a pooled connection from the JNDI DataSource in the shared con
 * field, then run their statements on it and close it in a finally block. The rule-editing methods
 * take connections straight from ds, and two methods open their own DriverManager connection from
 * configured URL and credentials. Because con, stmt, dateTimeStr, segment_id, newop and the
 * LHS/RHS/operator/condition scratch fields live on the instance, calls on one instance share
 * them. Rule segments arrive as ListSegment entries and are rewritten into expression text such as
 * toValue('table','column') using the definition map from RuleDataGenerator.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.Variables;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.BPMSSQLException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.RuleDataGenerator;
import com.talnevia.portal.rule.adminconsole.ListSegment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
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
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import sun.jdbc.rowset.CachedRowSet;

public class WFProcessorDAOImpl_mysql  implements WFProcessorDAO, Serializable
{
	/**
	 * JNDI name of the DataSource, read from the "mysqlserver" property by the constructor.
	 */
	private String dbName = "";
	/**
	 * Connection slot shared by nearly every method: getDBConnection overwrites it and the calling
	 * method closes it, so a nested call that opens its own connection replaces the caller's value
	 * unless the caller saves and restores it.
	 */
	private Connection con;
	/**
	 * Metadata of the last ResultSet scanned by getMaxTaskID; only that method writes or reads it.
	 */
	private ResultSetMetaData mdata;
	/**
	 * Shared statement reference; several methods point it at their latest statement so that their
	 * finally block can close it, and getReassignedUser reassigns and closes it too.
	 */
	private Statement stmt;
	private DataSource ds;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.engine.dao.WFProcessorDAOImpl_mysql");
	/**
	 * Login name read from the "uid" property; together with pass it is used only by
	 * getDBConnFromDriver.
	 */
	private String userid = "";
	private String pass = "";
	/**
	 * Current time as "yyyy-M-d H:m:s", written by getSystemDateAndTime only when the time it was
	 * given lies in the past, and read by updateTimedTrigger straight after that call.
	 */
	private String dateTimeStr = "";

	
	   private String ruleid = null;
	   /**
	    * Plain holder exposed through getResultList and setResultList; nothing else in this class
	    * touches it.
	    */
	   private List ResultList = null;
	   private List ObjectList = null;
	   /**
	    * Filled by queryUpdate from the existing RULE_METADATA row before that row is deleted and
	    * re-inserted.
	    */
	   private String created_date;
	   private String expiry_date;
	   /**
	    * Segment number written into RULE_SEGMENTS by insert and queryUpdate; it is incremented
	    * once per inserted segment and never reset, so numbering continues across rules for the
	    * life of the instance.
	    */
	   private int segment_id = 0;
	   /**
	    * Scratch values for the segment currently being rewritten by insert or queryUpdate; each
	    * loop pass overwrites them before inserting the segment row.
	    */
	   private String LHS, RHS, operator, condition;
	   /**
	    * Operator id found in OPERATOR_MSTR for the current segment; when no row matches, it keeps
	    * the id from the previous segment or previous call.
	    */
	   int newop=0;
	   /**
	    * Rule-definition map from RuleDataGenerator, keyed by definition name, whose values are
	    * inner maps with the keys "TabelName", "columnalias" and "columnname"; lookup methods
	    * reload it on each call.
	    */
	   private HashMap ruledef =new HashMap();
	   /**
	    * Created on first use by the lookup methods, except getProperty, which replaces it on
	    * every call.
	    */
	   private RuleDataGenerator rdg;
	
	/**
	 * Reads the JNDI name and the driver login from ResourcePropertyManager and resolves the
	 * DataSource once; a NamingException is logged and rethrown as BPMSRuntimeException, so no
	 * instance exists without ds.
	 */
	public WFProcessorDAOImpl_mysql()
	{
		InitialContext ic;
		try {
			dbName = ResourcePropertyManager.get("mysqlserver");
			userid = ResourcePropertyManager.get("uid");
			pass = ResourcePropertyManager.get("pass");

			ic = new InitialContext();
			ds = (DataSource) ic.lookup(dbName);
		} catch (NamingException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Opens a connection through DriverManager using the "MYSQL_REMOTE_CONN_PB" URL property and
	 * the uid/pass read in the constructor, storing it in con rather than returning it.
	 */
	public void getDBConnFromDriver()
	{
		try {
			con =  DriverManager.getConnection(ResourcePropertyManager.get("MYSQL_REMOTE_CONN_PB"), userid, pass);
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Same as getDBConnection but also returns the connection; the caller and con then refer to
	 * one object, so a later method here that closes con closes the caller's connection too.
	 */
	public Connection getConnection()
	{
		try {
			con = ds.getConnection();
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		return con;
	}
	/**
	 * Every workflow query below calls this first and closes con in its own finally block; an
	 * SQLException is logged and rethrown as BPMSRuntimeException, so callers never see a null
	 * con.
	 */
	public void getDBConnection()
	{
		try {
			con = ds.getConnection();

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}
	/**
	 * Returns every group id with its group name and entity definition name, ordered by group id,
	 * from the join of M_PB_ENTITY_GROUP and M_PB_BEAN_GROUP.
	 */
	public  CachedRowSet getGroupIds()
	{
		 String sql=null;
		 ResultSet rs =null;
		 CachedRowSet crs =null;
		 getDBConnection();
		 Statement sat=null;
		 try {
			 sql = " SELECT A.GROUP_ID,GROUP_NAME,ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A,M_PB_BEAN_GROUP B WHERE A.GROUP_ID = B.GROUP_ID ORDER BY A.GROUP_ID";
			  bpmsLogger.logInfo("the sql statement is "+sql);
			  sat = con.createStatement();
			  rs = sat.executeQuery(sql);
			  // populate copies all rows into memory, which is why the result stays readable after
			  // con is closed in the finally block.
			  crs = new CachedRowSet();
			 crs.populate(rs);
			  rs.close();
			  sat.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				 bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		  }

		return crs;
	}
	/**
	 * Returns the names of all entity definitions that share a group with the given one, the given
	 * name included; if "A" and "B" are in group 3 and "A" and "C" in group 4, passing "A" yields
	 * A, B, A, C ordered by group id.
	 */
	public  CachedRowSet getEntityDefNames(String entityDefName)
	{
		 String sql=null;
		 ResultSet rs =null;
		 CachedRowSet crs =null;
		 getDBConnection();
		 PreparedStatement sat=null;
		 try {
			  sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP WHERE GROUP_ID IN " +
			  		" (SELECT GROUP_ID FROM M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = ? ) ORDER BY GROUP_ID";
			   bpmsLogger.logInfo("the sql statement is "+sql);
			   sat = con.prepareStatement(sql);
			   sat.setString(1, entityDefName);
			   rs = sat.executeQuery();
			   crs = new CachedRowSet();
			crs.populate(rs);
			   rs.close();
			  sat.close();
		 }
		 catch(SQLException e){
			 bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		 }
		 finally{
		 try{
			  con.close();
		 }
		 catch(SQLException e){
			 bpmsLogger.logException(e, Level.SEVERE);
			 e.printStackTrace();
		 }
		  	}
		return crs;
	}
	/**
	 * Returns the names of the bean groups that the given entity definition belongs to, one row
	 * per group membership.
	 */
	public  CachedRowSet getGroupNames(String entityDefName)
	{
		 String sql=null;
		 ResultSet rs =null;
		 CachedRowSet crs =null;
		 getDBConnection();
		 PreparedStatement sat=null;
		 try {
			 sql = " SELECT GROUP_NAME FROM M_PB_BEAN_GROUP A, M_PB_ENTITY_GROUP B WHERE ENTITY_DEF_NAME = ? AND " +
			 		" A.GROUP_ID = B.GROUP_ID";
			  bpmsLogger.logInfo("the sql statement is "+sql);
			  sat = con.prepareStatement(sql);
			  sat.setString(1, entityDefName);
			  rs = sat.executeQuery();
			  crs = new CachedRowSet();
			 crs.populate(rs);
			  rs.close();
			 sat.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

		return crs;
	}
	/**
	 * Returns the entity definition names of every group whose GROUP_NAME equals the argument.
	 */
	public  CachedRowSet getEntityDefNamesForGroup(String groupName)
	{
		 String sql=null;
		 ResultSet rs =null;
		 CachedRowSet crs =null;
		 getDBConnection();
		 PreparedStatement sat=null;
		 try {
			  sql = " SELECT ENTITY_DEF_NAME FROM M_PB_ENTITY_GROUP A, M_PB_BEAN_GROUP B " +
			  		" WHERE B.GROUP_NAME = ? AND  A.GROUP_ID = B.GROUP_ID ";
			  bpmsLogger.logInfo("the sql statement is "+sql);
		      sat = con.prepareStatement(sql);
		      sat.setString(1, groupName);
			   rs = sat.executeQuery();
			  crs = new CachedRowSet();
			 crs.populate(rs);
			   rs.close();
			 sat.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{	
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

		return crs;
	}
	
	/**
	 * Returns the bean-pool settings from every row of M_PB_PROPERTIES; callers pick the rows they
	 * need.
	 */
	public CachedRowSet getProperties()
	{
		 String sql=null;
		 ResultSet rs =null;
		 CachedRowSet crs =null;
		 getDBConnection();
		 Statement sat=null;
		 try {
			  sql = " SELECT MAX_BEAN_POOL,MIN_BEAN_POOL,SHRINK_PERIOD FROM M_PB_PROPERTIES";
			  bpmsLogger.logInfo("the sql statement is "+sql);
			  sat = con.createStatement();
			  rs = sat.executeQuery(sql);
			  crs = new CachedRowSet();
			 crs.populate(rs);
			 rs.close();
			  sat.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

		return crs;
	}
	/**
	 * Returns the DATA column of the first row matching both ids; when none matches it throws an
	 * SQLException, which the catch turns into BPMSRuntimeException, and the message shows only
	 * templatedefid.
	 */
	public String getXMLLocation(int templateID,int templatedefid)
	{
		getDBConnection();
		try
		{
				String selectStatement =
					" SELECT DATA FROM M_PB_ENTITY_DEF WHERE ENTITY_ID = ? AND ENTY_DEF_ID = ?";
				PreparedStatement prepStmt
												= con.prepareStatement(selectStatement);
				prepStmt.setInt(1, templateID);
				prepStmt.setInt(2, templatedefid);
				ResultSet rs = prepStmt.executeQuery();
				if (!rs.next())
				{
					prepStmt.close();
					throw new SQLException("Row for TEMPLATEID " + templatedefid + " not found.");
				}
				else
				{
					String result = rs.getString(1);
					prepStmt.close();
					bpmsLogger.logInfo(result);
					return result;
				}

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				 bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		  }

	}
	/**
	 * Inserts one row into LEAVEDEMOOUT with the literal 'pro' as its middle value; with no column
	 * list, the values must follow the table's own column order.
	 */
	public void writexml(String insid,String xml)
	{

		getDBConnection();
		try{
		
			String sqlstring="insert into LEAVEDEMOOUT values(?,'pro',?)";
			PreparedStatement sat = con.prepareStatement(sqlstring);
			sat.setString(1, insid);
			sat.setString(2, xml);
			sat.executeUpdate();
			sat.close();
		
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		  }
	}
	/**
	 * Looks up a template definition by NAME and returns ENTITY_ID, ENTY_DEF_ID and DATA of the
	 * first match as strings in that order; a missing name ends in BPMSRuntimeException.
	 */
	public String[] findXMLLocation(String tempdefname)
	{
		getDBConnection();
		try
		{
				String selectStatement =" SELECT ENTITY_ID,ENTY_DEF_ID,DATA from M_PB_ENTITY_DEF where NAME = ?";
				PreparedStatement prepStmt
												= con.prepareStatement(selectStatement);
				prepStmt.setString(1, tempdefname);
				ResultSet rs = prepStmt.executeQuery();
				String[] result = new String[3];
				if (!rs.next())
				{
		
					prepStmt.close();
					throw new SQLException("Row for TEMPLATEID " + tempdefname + " not found.");
				}
				else
				{
					
					result[0] = rs.getString(1);
					result[1] = rs.getString(2);
					result[2] = rs.getString(3);
					prepStmt.close();
			
					return result;
				}

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		  }

   
	}
	
	
	
	
	/**
	 * Returns the e-mail addresses of the given users, with each array element's string form
	 * written unquoted into the IN list, so elements must print as numeric literals.
	 */
	public CachedRowSet getUserMailID(Object[] userIds)
	{
		 getDBConnection();
		 Statement stat=null;
		 ResultSet rs =null;
		 String query = "SELECT EMAIL_ID from M_EBPAC_USER where USER_ID IN (";
		 CachedRowSet crs =null;
		 for(int i=0;i<userIds.length;i++)
		 {

			 // Each id is followed by a comma; [7, 9] builds "IN (7,9," and the substring below
			 // cuts at the last comma to give "IN (7,9)".
			 query = query + userIds[i]+',';
		 }
		 try {
			 // With an empty array no comma exists, lastIndexOf returns -1 and substring throws
			 // StringIndexOutOfBoundsException; that is not an SQLException, so it propagates
			 // unwrapped while the finally block still closes con.
			 query = query.substring(0,query.lastIndexOf(","));
			 query = query + ")";
			 bpmsLogger.logInfo("User mails "+query);
			  stat = con.createStatement();
			  rs = stat.executeQuery(query);
			  crs = new CachedRowSet();
			 crs.populate(rs);
			  rs.close();
			 stat.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		  }

		return crs;
	}

	/**
	 * Same list-building scheme as getUserMailID, but joined through T_EBPAC_GRPUSER_DEF, so a
	 * user who belongs to two of the listed groups appears once per group and an empty array fails
	 * the same way.
	 */
	public CachedRowSet getRoleMailID(Object[] groupIds)
	{
		 getDBConnection();
		 Statement stat=null;
		 ResultSet rs =null;
		 String query = "SELECT A.EMAIL_ID from M_EBPAC_USER A,  T_EBPAC_GRPUSER_DEF B WHERE A.USER_ID = B.USER_ID  AND B.GROUP_ID in(";
		 CachedRowSet crs =null;
		 for(int i=0;i<groupIds.length;i++)
		 {
			query = query + groupIds[i]+',';
			 
		 }
		 try {
			query = query.substring(0,query.lastIndexOf(","));
			 query = query + ")";
			 bpmsLogger.logInfo("User mails "+query);
			 stat = con.createStatement();
			 rs = stat.executeQuery(query);
			 crs = new CachedRowSet();
			crs.populate(rs);
			rs.close();
			stat.close();
		 }
		 catch(SQLException e){
			 bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		 }
		 finally{
			 	try{
			 		con.close();
			 	}catch(SQLException e){
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
			 	}
		  }

		return crs;
	}
	 /**
	  * Returns ENTITY_ID, ENTY_DEF_ID and CREATED_BY of the template definition with the given
	  * NAME, taken from the first row.
	  */
	 public  String[] getEventParameters(String root)
		{

	 	  getDBConnection();
	 	  String[] ret = new String[3];
	 	 try {
			    String sql = 
	 	  			 	" SELECT ENTITY_ID,ENTY_DEF_ID,CREATED_BY from M_PB_ENTITY_DEF where NAME=?";
	 	  			 bpmsLogger.logInfo("eventparameter"+sql);
	 	  			 PreparedStatement sate = con.prepareStatement(sql);
	 	  			 sate.setString(1, root);
	 	  			 ResultSet rs = sate.executeQuery();
	 	  			 // The result of next() is not checked, so the method expects at least one
	 	  			 // matching row before the getString calls.
	 	  			 rs.next();
	 	  			 ret[0]=rs.getString(1);
	 	  			 ret[1]=rs.getString(2);
	 	  			 ret[2]=rs.getString(3);
	 	  			 rs.close();
	 				sate.close();
	 				
		}
	 	  
	 	 catch(SQLException e){
	 		bpmsLogger.logException(e, Level.SEVERE);
	 		throw new BPMSRuntimeException(e);
	 	 }
	 	 finally{
	 	 	try{
	 	 		con.close();
	 	 	}catch(SQLException e){
	 	 		bpmsLogger.logException(e, Level.SEVERE);
	 	 		e.printStackTrace();
	 	 	}
	 	  }
	 		return ret;
	 }			
	 
	/**
	 * Returns the first message-watch row for the document type as ENTITY_ID, ENTY_DEF_ID,
	 * INSTANCE_ID and NODE_ID in slots 0 to 3; slot 4 is never filled and stays null, and at least
	 * one row is expected.
	 */
	public  String[] getEventNodeParameters(String root)
		{

	 	  getDBConnection();
	 	  String[] ret = new String[5];
	 	 try {
	 		 String sql = 
	 	  			 	" SELECT ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID from T_PB_MESSAGEWATCH where DOC_TYPE=?";
	 	  			 PreparedStatement sate = con.prepareStatement(sql);
	 	  			 sate.setString(1, root);
	 	  			 ResultSet rs = sate.executeQuery();
	 	  			 rs.next();
	 	  			 ret[0]=rs.getString(1);
	 	  			 ret[1]=rs.getString(2);
	 	  			 ret[2]=rs.getString(3);
	 	  			 ret[3]=rs.getString(4);

	 	  			 rs.close();
	 				sate.close();
	 				
		}
	 	  
	 	 		 	catch(SQLException e){
	 	 		 		bpmsLogger.logException(e, Level.SEVERE);
	 	 		 		throw new BPMSRuntimeException(e);
	 	 		 	}
	 	 		 	finally{
	 	 		 		try{
	 	 		 			  con.close();
	 	 		 		}
	 	 		 		catch(SQLException e){
	 	 		 			bpmsLogger.logException(e, Level.SEVERE);
	 	 		 			e.printStackTrace();
	 	 		 		}
	 	 		 	 }
	 		return ret;
	 }			

	/**
	 *	Generates a random process instance ID
	 */
	public synchronized String getProcessInstanceID()
	{
		String randomNum = null;
		try
		{
			// A new SHA1PRNG generator is created on every call; if that algorithm is unavailable
			// the error is printed and null is returned.
			SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
			// Math.abs keeps the result between 0 and 2147483647 except for one draw:
			// Integer.MIN_VALUE stays negative, giving "-2147483648".
			randomNum = String.valueOf(Math.abs(prng.nextInt()));
			// randomNum is used as instance id for the process
		}
		catch (NoSuchAlgorithmException ex)
		{
			System.err.println(ex);
		}
		return randomNum;
	}
			/**
			 * Inserts a new T_PB_INSTANCE row stamped with the database's current date in both
			 * STARTED and COMPLETED, an empty Hashtable in DATA_OBJ and the given correlation
			 * value.
			 */
			public void insertProcessInstance(int tmpid,int tmpdefid,int instid,
			int initiator,int state,String Data,int parentid,String correlationVarValue)
	{
		getDBConnection();
		try
		{
			String insertStmt = "INSERT into T_PB_INSTANCE (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, "+
			"STARTED,COMPLETED,INITIATOR,STATE_ID,DATA,PARENT_ID,DATA_OBJ,CORRELATION_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

        	  bpmsLogger.logInfo("tmpid=="+tmpid+"tmpdefid=="+tmpdefid+"instid=="+instid+
                      	  "state=="+state+"initia=="+initiator);
        	  bpmsLogger.logInfo(insertStmt);
     		  
        	    // The date comes from the database rather than the JVM clock; one row is produced
        	    // per row of M_PB_STATE and only the first is read, so that table must hold at
        	    // least one row.
        	    String sql = " SELECT CURDATE() FROM M_PB_STATE";
        	    Statement sate = con.createStatement();
        	    ResultSet rs = sate.executeQuery(sql);
        	    rs.next();
        	    String curdate= rs.getString(1);
        	    rs.close();
        	    sate.close();	
        	    // An empty Hashtable is stored so DATA_OBJ starts non-null; later methods
        	    // overwrite it with the process variables.
        	    Hashtable empty_obj = new Hashtable();
        	    PreparedStatement prepStmt     = con.prepareStatement(insertStmt);
     			
     			prepStmt.setInt(1,tmpid);
				prepStmt.setInt(2,tmpdefid);
				prepStmt.setInt(3,instid);
				prepStmt.setString(4,curdate);
				prepStmt.setString(5,curdate);
				bpmsLogger.logInfo("curdate====="+curdate);
				prepStmt.setInt(6,initiator);
				prepStmt.setInt(7,state);
				prepStmt.setString(8,Data);
				bpmsLogger.logInfo("Data====="+Data);
				prepStmt.setInt(9,parentid);
				bpmsLogger.logInfo("parentid====="+parentid);
				prepStmt.setObject(10, empty_obj);
				bpmsLogger.logInfo("empty_obj====="+empty_obj);
				prepStmt.setObject(11, correlationVarValue);
				bpmsLogger.logInfo("correlationVarValue====="+correlationVarValue);
				prepStmt.executeUpdate();
				prepStmt.close();
	        	   
	      }
	      catch(SQLException e){
	    	  bpmsLogger.logException(e, Level.SEVERE);
	    	  throw new BPMSRuntimeException(e);
	      }
	      finally{
	      	try{
	      		 con.close();
	      	}
	      	catch(SQLException e){
	      		bpmsLogger.logException(e, Level.SEVERE);
	      		e.printStackTrace();
	      	}
	         }
	}
	/**
	 * Sets STATE_ID and CORRELATION_ID on every T_PB_INSTANCE row matching the instance, template
	 * and definition ids; the ids and status are written into the SQL text and only the
	 * correlation value is bound.
	 */
	public void updateProcessInstanceStatus(int instanceID, int tmpid, int tmpdefid, int status, String correlationVarValue)
	{   

		getDBConnection();
		try
		{
			String updateStmt       = "UPDATE T_PB_INSTANCE set STATE_ID = "+status+",CORRELATION_ID = ?"+" where INSTANCE_ID= "+instanceID+" AND ENTITY_ID = "+tmpid+
			" and ENTY_DEF_ID="+tmpdefid;

			bpmsLogger.logInfo("Updating Status Query: "+updateStmt);

			PreparedStatement prepStmt     = con.prepareStatement(updateStmt);

			prepStmt.setObject(1, correlationVarValue);
			prepStmt.executeUpdate();

			prepStmt.close();
			
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}

	/**
	 * Stores the process variables, action type, current node and correlation value on the
	 * instance row and sets STATE_ID to 2, using its own DriverManager connection instead of the
	 * pooled con.
	 */
	public void updateProcessInstanceVariables(int templateID, int templateDefID, int instanceID,
												int currentTaskID,String actionType,
												Variables dataSet, String correlationVarValue)
	{

		bpmsLogger.logInfo("-----------templateID------------------"+templateID);
		bpmsLogger.logInfo("-----------templateDefID------------------"+templateDefID);
		bpmsLogger.logInfo("-----------actionType------------------"+actionType);
		bpmsLogger.logInfo("-----------instanceID------------------"+instanceID);
		bpmsLogger.logInfo("-----------dataSet------------------"+dataSet);
		bpmsLogger.logInfo("-----------correlationVarValue---------------"+correlationVarValue);
		
		PreparedStatement prepStmt = null;
		Connection conn = null;
		try
		{
			// Loads the MySQL driver class and connects with the "database_url",
			// "studioLocalUserName" and "studioLocalPassword" properties; a missing driver class
			// falls through to the generic Exception catch below.
			Class.forName("com.mysql.jdbc.Driver");
	        String url = ResourcePropertyManager.get("database_url");
	        String username = ResourcePropertyManager.get("studioLocalUserName");
	        String password = ResourcePropertyManager.get("studioLocalPassword");
	        conn =DriverManager.getConnection(url, username, password);
			// NODE_ID is written as a quoted literal built from currentTaskID, while the other
			// values are bound; task 12 becomes NODE_ID='12'.
			String updateStmt       = "UPDATE T_PB_INSTANCE set DATA_OBJ=?, ACTION_TYPE=? "+
										",STATE_ID = 2,NODE_ID='"+currentTaskID+"',CORRELATION_ID=?"+
										" where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=?";

			// A serialized copy of dataSet is written to Sample.obj in the process's working
			// directory before the update; a file that cannot be opened, or a dataSet that cannot
			// be serialized, aborts the method before the database is touched.
			OutputStream filestream = new FileOutputStream("Sample.obj");
			ObjectOutputStream os = new ObjectOutputStream(filestream);
			os.writeObject(dataSet);
			bpmsLogger.logInfo("update query ...."+updateStmt);
			prepStmt = conn.prepareStatement(updateStmt);


			
			prepStmt.setObject(1, dataSet);
			prepStmt.setObject(2, actionType);
			prepStmt.setString(3, correlationVarValue);
			prepStmt.setInt(4, instanceID);
			prepStmt.setInt(5, templateID);
			prepStmt.setInt(6, templateDefID);
			prepStmt.executeUpdate();
        }
        catch(SQLException e){
        	bpmsLogger.logException(e, Level.SEVERE);
        	throw new BPMSRuntimeException(e);
        }
        catch(FileNotFoundException fe){
        	bpmsLogger.logException(fe, Level.SEVERE);
        	throw new BPMSRuntimeException(fe);
        }
        catch(IOException ioe){
        	bpmsLogger.logException(ioe, Level.SEVERE);
        	throw new BPMSRuntimeException(ioe);
        }
		catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
        finally{
        	try{
        		if(prepStmt != null)
        		prepStmt.close();
        		if(conn != null)
        			conn.close();
        	}
        	catch(SQLException e){
        		bpmsLogger.logException(e, Level.SEVERE);
        		e.printStackTrace();
        	}
           }
	}


	/**
	 * Records one node's state for an instance in T_PB_STATUS, passing the variable map to
	 * setObject; readBlobStatus reads it back with getObject and a cast to HashMap, so the two
	 * must stay in step.
	 */
	public void insertWorkflowStatus(int tempID, int tempDefnID, int instanceID, String nodeID, String currentBPMNId,
									 int stateID, HashMap input_variables)
	{

		getDBConnection();
		try
		{
			String insertStmt       = "INSERT INTO T_PB_STATUS (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, NODE_ID,BPMN_ID,STATE_ID,VARIABLE_LIST) VALUES(?,?,?,?,?,?,?)";

			PreparedStatement prepStmt
										= con.prepareStatement(insertStmt);

			prepStmt.setInt(1, tempID);
			prepStmt.setInt(2, tempDefnID);
			prepStmt.setInt(3, instanceID);
			prepStmt.setString(4, nodeID);
			prepStmt.setString(5, currentBPMNId);
			prepStmt.setInt(6, stateID);
			prepStmt.setObject(7, input_variables);

			prepStmt.executeUpdate();

			prepStmt.close();

		}
		catch(SQLException fe){
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				 bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}
	
	/**
	 * Returns one more than the largest ASSIGNMENT_ID as a string by scanning every row; ids 3, 8
	 * and 5 give "9", an empty table gives "1", and values at or below zero never raise the
	 * starting value of 0.
	 */
	public String getMaxTaskID()
	{
		getDBConnection();
		try
		{
			String selectStatement = "SELECT ASSIGNMENT_ID from T_PB_ASSIGNMENT";
			PreparedStatement prepStmt = con.prepareStatement(selectStatement);
			ResultSet rs = prepStmt.executeQuery();
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			int temp1 = 0;
			while(rs.next())
			{
				// The SELECT names one column, so this inner loop runs once per row.
				for(int i=1;i<=colcount;i++)
				{
					int temp = rs.getInt(i);
					if(temp>temp1)
						temp1 = temp;
				}
			}
			temp1 = temp1+1;
			String result = new Integer(temp1).toString();
			bpmsLogger.logInfo("the incre result is =="+result);
			prepStmt.close();
			return result;
		}
		catch(SQLException fe){
			 bpmsLogger.logException(fe, Level.SEVERE);
				throw new BPMSRuntimeException(fe);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }
	}

	/**
	 * Maps an application code and that application's user code to the internal USER_ID; with
	 * several matches the last row read wins, and with none the result is 0.
	 */
	public int forOtherUser(String applicationName,String assignee)
	{ 		 
		getDBConnection(); 
		ResultSet  rs1;
		try
		{
			int assign=0;		      		
			String sql  = "SELECT USER_ID FROM M_APPINTERFACE_USER WHERE " +
			" APPLICATION_CODE=? and APP_USR_CODE=?";

			PreparedStatement ps = con.prepareStatement(sql);
			// Storing the statement in the shared stmt field lets the finally block close it
			// alongside con.
			stmt = ps;
			ps.setString(1, applicationName);
			ps.setString(2, assignee);
			rs1 = ps.executeQuery();

			while (rs1.next())
			{
				assign = rs1.getInt("USER_ID");		       		 	
			}
			rs1.close();
			return assign;
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 if(stmt != null)
				 stmt.close();
				 if(con != null)
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	 }       

	/**
	 * Creates one task row in T_PB_ASSIGNMENT for a single user and returns the assignment id it
	 * computed, with IS_ROLE 'N', STATE_ID 10 and STATUS_ID 'Y' fixed in the SQL.
	 */
	public String assignTasktoUser(int templateID, int templateDefID, int instanceID,int currentTaskID,int assignee, 
			int priority, String actionType, HashMap dataSet, String taskname, String xmlname, String tempname, 
			String tempdefname,String timePeriod,String forwardUser,String mode,int assigneeby)
	{    	
			String maxTaskID=null;
			try
			{
				// getMaxTaskID must run before getDBConnection, because it opens and closes con
				// itself; called afterwards, it would leave this method holding a closed
				// connection.
				maxTaskID = getMaxTaskID();
				getDBConnection();
				stmt = con.createStatement();
				
				// Numeric ids and the priority are written into the SQL text; the seven
				// placeholders take, in order, ASSIGNMENT_NAME, REQXML_NAME, ENTITY_NAME,
				// ENTITY_DEF_NAME, DUE, TIMEOUTUSERID and TASK_TYPE, matching the setString calls
				// below.
				String insertStmt ="INSERT into T_PB_ASSIGNMENT (ASSIGNMENT_ID,ASSIGNEE,ASSIGNBY,"+
										"INSTANCE_ID,ENTITY_ID,ENTY_DEF_ID,"+
										" PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME,"+
										"REQXML_NAME,ENTITY_NAME,ENTITY_DEF_NAME,DUE,TIMEOUTUSERID,"+
										"STATE_ID,TASK_TYPE,STATUS_ID) VALUES("+maxTaskID+","+assignee+","+assigneeby+","+instanceID+
										","+templateID+","+templateDefID+","+
										priority+",now(),null,'N',"+
										"?,?,?,"+
										"?,?,?,"+10+",?,"+'\''+"Y"+'\''+")";
				bpmsLogger.logInfo(insertStmt);
				PreparedStatement insertPs = con.prepareStatement(insertStmt);
				stmt = insertPs;
				// An assignee of 0 means no user was resolved, so no row is written, yet the
				// computed id is still returned to the caller.
				if(assignee!= 0){
				insertPs.setString(1, taskname);
				insertPs.setString(2, xmlname);
				insertPs.setString(3, tempname);
				insertPs.setString(4, tempdefname);
				insertPs.setString(5, timePeriod);
				insertPs.setString(6, forwardUser);
				insertPs.setString(7, mode);
				insertPs.executeUpdate(); 
				}
				else
					bpmsLogger.logInfo("assignee value is Zero - we are not inserting the record");
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(e);
			}
			finally{
				try{
					stmt.close();
					 con.close();
				}
				catch(SQLException e){
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
			 }
			return maxTaskID;
	 }
	 
	/**
	 * Adds a T_PB_MESSAGE row addressed to the assignee, dated by the database's now(); the
	 * currentTaskID argument goes into the INSTANCE_ID column.
	 */
	public void assignMessagetoUser(int currentTaskID, int tempid, 
			String tempname, int assignee, int assigneeby, String message) 
	{
		try{
			getDBConnection();
			 String insertStmt   = "INSERT INTO T_PB_MESSAGE " +
			 				"(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, ONDATE ) " +
							"values ("+currentTaskID+","+tempid+",?,"+assignee+","+assigneeby+","+
							"?,"+"now()"+")";

			bpmsLogger.logInfo(insertStmt);
			PreparedStatement insertPs = con.prepareStatement(insertStmt);
			stmt = insertPs;
			// As in assignTasktoUser, an assignee of 0 skips the insert and only logs.
			if(assignee!= 0){
			insertPs.setString(1, tempname);
			insertPs.setString(2, message);
			insertPs.executeUpdate();	
			}
			else
				bpmsLogger.logInfo("assignee value is Zero - we are not inserting the record");
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 stmt.close();
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }
	}



	/**
	 * Returns the user to whom the assignee's tasks are delegated, from the first M_PB_REASSIGN
	 * row of TYPE 'P' whose effective window covers today's date, or 0 when none applies.
	 */
	public int getReassignedUser(int assignee)
	{

		int reassignedUserId=0;
		try
		{
			 // This call replaces the shared con and the finally block closes it, so a caller that
			 // holds con across this method must save and restore it, as assignTasktoRole does.
			 getDBConnection();
			 stmt = con.createStatement();

			String userquery = "SELECT REASSIGN_TO FROM M_PB_REASSIGN WHERE REASSIGN_FROM = "+assignee+" AND TYPE='P' AND CURDATE() >=" +
                              " EFFECTIVE_FROM AND CURDATE() <= EFFECTIVE_TO ";
             bpmsLogger.logInfo(userquery);
             ResultSet rs = stmt.executeQuery(userquery);
              if(rs!=null && rs.next()){
          		reassignedUserId=rs.getInt(1);
              }

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	    finally{
					try{
						stmt.close();
						 con.close();
					}
					catch(SQLException e){
						bpmsLogger.logException(e, Level.SEVERE);
						e.printStackTrace();
					}
	    	 }

		return reassignedUserId;
	}
	
	/**
	 * Completes an assignment by stamping COMPLETED, the comments and a new STATE_ID, and for
	 * action "5" also records a completion message for the instance.
	 */
	public void updateAssignment(String userAction, String userComments, int instanceid)
	{
		
		String name = null;
		try
		{
			
			getDBConnection();	  
			stmt= con.createStatement();	

			ResultSet rs = null;
			String tasktype = null;
			String decsription = null;
			// userAction must be "action,assignmentId"; "5,42" sets STATE_ID 5 on assignment 42,
			// and a value without a comma throws ArrayIndexOutOfBoundsException, which is not
			// wrapped.
			String[] assignment = userAction.split(",");
			String action = assignment[0];
			String assignmentid = assignment[1];
			String userquery = "UPDATE T_PB_ASSIGNMENT SET COMPLETED = now()," +
			"ASSIGNMENT_COMMENTS=?, STATE_ID = "+Integer.parseInt(action)+" WHERE INSTANCE_ID = "+instanceid+
			" and " +" ASSIGNMENT_ID = "+Integer.parseInt(assignmentid);
			bpmsLogger.logInfo(userquery);
			PreparedStatement ps = con.prepareStatement(userquery);
			ps.setString(1, userComments);
			ps.executeUpdate();
			ps.close();
			// Only action "5" records a message: it reads the instance's first assignment row,
			// updates the existing message and falls back to inserting one.
			if("5".equals(action))
			{
				 try{
				  userquery = "SELECT * FROM T_PB_ASSIGNMENT WHERE INSTANCE_ID = "+instanceid;
				  rs = stmt.executeQuery(userquery);
				  rs.next();
				  tasktype = rs.getString("TASK_TYPE").trim();
				  decsription = rs.getString("REQXML_NAME").trim();
				  // The name is the text between the last '#' and the last ','; for "req#Leave,x"
				  // it is "Leave", and a description whose last '#' lies after its last ',' makes
				  // substring throw.
				  int a1 = decsription.lastIndexOf("#");
				  int b = decsription.lastIndexOf(",");
				  name = decsription.substring(a1+1,b);
				  // Both branches build the same UPDATE text; the task type matters only in the
				  // insert fallback below.
				  if("Assigned".equalsIgnoreCase(tasktype))
				  {
				  userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?," +
				  "MESSAGE = "+'\''+"Completed"+'\''+",COMMENTS=?,ENTITY_NAME =? WHERE INSTANCE_ID = "+instanceid;
				  }
				  else
				  {
					  userquery = "UPDATE T_PB_MESSAGE SET DESCRIPTION = ?," +
					  			  "MESSAGE = "+'\''+"Completed"+'\''+",COMMENTS=?,ENTITY_NAME =? WHERE INSTANCE_ID = "+instanceid;
				  }   
				  ps = con.prepareStatement(userquery);
				  ps.setString(1, decsription);
				  ps.setString(2, userComments);
				  ps.setString(3, name);
				  int updated = ps.executeUpdate();
				  ps.close();
				  // Zero updated rows is turned into an SQLException on purpose, so control
				  // reaches the catch below, which inserts the missing message row instead.
				  if(updated == 0)
					  throw new SQLException("no T_PB_MESSAGE row for instance "+instanceid);
				  // rs is closed only after a successful update, so in the catch it is still open
				  // and positioned on the assignment row that the insert reads ENTITY_ID, ASSIGNEE
				  // and ASSIGNBY from.
				  rs.close();
				 }
				 catch(SQLException e1)
				 {
					 // A null name means the failure happened before the assignment row was read,
					 // so there is nothing to insert and the error is rethrown to the outer catch.
					 if(name == null)
						 throw e1;
					 // An "Assigned" task records MESSAGE 'Completed'; any other task type records
					 // 'Approved'.
					 if("Assigned".equalsIgnoreCase(tasktype))
							
							 {

								 userquery = "INSERT INTO T_PB_MESSAGE " +
								  			 "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) "+
								  			 "values ("+instanceid+","+rs.getString("ENTITY_ID").trim()+","+
								  			 "?,"+rs.getString("ASSIGNEE")+","+rs.getString("ASSIGNBY")+",'"+
								  			 "Completed"+"',?,"+"now()"+",?)";
							
							 }
					else
						{
								 userquery = "INSERT INTO T_PB_MESSAGE " +
								  			 "(INSTANCE_ID,ENTITY_ID, ENTITY_NAME, USER_ID, FROM_ID, MESSAGE, DESCRIPTION, ONDATE , COMMENTS) "+
								  			 "values ("+instanceid+","+rs.getString("ENTITY_ID").trim()+","+
								  			  "?,"+rs.getString("ASSIGNEE")+","+rs.getString("ASSIGNBY")+",'"+
								  			  "Approved"+"',?,"+"now()"+",?)";
						}
					 
					  ps = con.prepareStatement(userquery);
					  // The bind order differs from the update above: the name goes to ENTITY_NAME
					  // first, then the description, then the comments.
					  ps.setString(1, name);
					  ps.setString(2, decsription);
					  ps.setString(3, userComments);
					  ps.executeUpdate();
					  ps.close();
				 }
			}
			 stmt.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }
	
	}

	/**
	 * Assigns a task to every user holding the role, applying each user's delegation, and then
	 * moves the instance to STATE_ID 2 at the given node with the variable map and action type.
	 */
	public void assignTasktoRole(int templateID, int templateDefID, int instanceID,int currentTaskID, int assignee,
			int priority, String actionType, HashMap dataSet,String taskname, String xmlname, String tempname, 
			String tempdefname, String timePeriod,String forwardUser)
	{
		int maxTaskID=0;
		try
		{
			// As in assignTasktoUser, the id is computed before getDBConnection because
			// getMaxTaskID opens and closes con itself.
			maxTaskID = Integer.parseInt(getMaxTaskID());

			getDBConnection();
			stmt = con.createStatement();
			String userquery = "SELECT USER_ID FROM T_EBPAC_GLOBAL_PRIV WHERE ROLE_ID ="+assignee;
			bpmsLogger.logInfo(userquery);
			ResultSet rs = stmt.executeQuery(userquery);
			 if(rs!=null){
				 // All user ids are copied out first, because getReassignedUser in the loop
				 // reassigns and closes the shared stmt, which would close this ResultSet while it
				 // was still being read.
				 ArrayList userArr=new ArrayList(10);
           		while(rs.next()){
           			userArr.add(rs.getString(1));
                 	}
           		rs.close();

        		bpmsLogger.logInfo("the result is "+userArr);
           		// Only the assignee is bound per row; since maxTaskID is not changed inside the
           		// loop, every row in the batch carries the same ASSIGNMENT_ID and IS_ROLE 'Y'.
           		String insertStmt ="INSERT into T_PB_ASSIGNMENT (ASSIGNMENT_ID,ASSIGNEE,"+
						"INSTANCE_ID,ENTITY_ID,ENTY_DEF_ID,"+
						" PRIORITY,STARTED,COMPLETED,IS_ROLE,ASSIGNMENT_NAME,"+
						"REQXML_NAME,ENTITY_NAME,ENTITY_DEF_NAME,DUE,TIMEOUTUSERID,"+
						"STATE_ID) VALUES(" + maxTaskID+",?,"+instanceID+
						","+templateID+","+templateDefID+","+
						priority+",now(),null,'Y',"+
						"?,?,?,"+
						"?,?,?,"+10+")";
        		PreparedStatement batchStmt = con.prepareStatement(insertStmt);
           		for(int i=0;i<userArr.size();i++){
           			int assign_user=Integer.parseInt(userArr.get(i).toString());
           			// getReassignedUser opens and closes its own connection through con, so the
           			// role connection is saved here and put back afterwards for the batch and the
           			// instance update.
           			Connection roleCon=con;
           			int getReassignedUser=getReassignedUser(assign_user);
           			con=roleCon;
           			if(getReassignedUser!=0)
           				assign_user=getReassignedUser;
           			bpmsLogger.logInfo(insertStmt);
           			batchStmt.setInt(1, assign_user);
           			batchStmt.setString(2, taskname);
           			batchStmt.setString(3, xmlname);
           			batchStmt.setString(4, tempname);
           			batchStmt.setString(5, tempdefname);
           			batchStmt.setString(6, timePeriod);
           			batchStmt.setString(7, forwardUser);
           			batchStmt.addBatch();
           		}
           		// With no users the batch is empty, nothing is inserted, and the instance update
           		// below still runs.
           		batchStmt.executeBatch();
           		batchStmt.close();
           		String updateStmt       = "UPDATE T_PB_INSTANCE set DATA_OBJ=?, STATE_ID = 2,NODE_ID='"+currentTaskID+"',ACTION_TYPE=? where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=?";
           		PreparedStatement prepStmt = con.prepareStatement(updateStmt);
           		prepStmt.setObject(1, dataSet);
           		prepStmt.setString(2, actionType);
           		prepStmt.setInt(3, instanceID);
           		prepStmt.setInt(4, templateID);
           		prepStmt.setInt(5, templateDefID);
           		prepStmt.executeUpdate();
           		prepStmt.close();

			 }
           	 else{
           		bpmsLogger.logInfo("there is no user id for the role "+assignee);
           	 }
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
				 try{
					 con.close();
				}
				catch(SQLException e){
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		 }

	}

	/**
	 * Returns the DATA_OBJ of the matching instance cast to Hashtable; with several rows the last
	 * wins, and with none the result is null.
	 */
	public Hashtable   readBlob(int templateID, int templateDefID, int instanceID)
	{
		Hashtable blob_value=null;
		try
		{
			getDBConnection();
			String selectStmt = "SELECT DATA_OBJ FROM T_PB_INSTANCE WHERE ENTITY_ID = "+
									templateID+" AND ENTY_DEF_ID = "+templateDefID+
									" AND  INSTANCE_ID = "+instanceID;
			bpmsLogger.logInfo(selectStmt);
			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();

			while(rs.next())
			{
				blob_value = (Hashtable)rs.getObject(1);
			}

			l_pstmt.close();

			rs.close();

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }
		return blob_value;
	}
	/**
	 * Returns a two-element Vector: the VARIABLE_LIST map of the last matching T_PB_STATUS row,
	 * then its INSTANCE_ID as a string; with no row it holds null and "".
	 */
	public Vector   readBlobStatus(int templateID, int templateDefID, int instanceID)
	{
		try
		{
			getDBConnection();

			String selectStmt = " SELECT INSTANCE_ID,VARIABLE_LIST from T_PB_STATUS where ENTITY_ID = "+
									templateID+" AND ENTY_DEF_ID = "+templateDefID+
									" AND  INSTANCE_ID = "+instanceID;

			bpmsLogger.logInfo(selectStmt);
			PreparedStatement l_pstmt = con.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();
			String insid = "";
			HashMap blob_value=null;
			while(rs.next())
			{
					insid = rs.getString(1);
					blob_value = (HashMap)rs.getObject(2);


			}

			l_pstmt.close();

			rs.close();
			Vector v = new Vector();
			v.addElement(blob_value);
			v.addElement(insid);
			return v;

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}

	/**
	 * Returns the instance's current NODE_ID and ACTION_TYPE, and as a side effect sets STATE_ID 5
	 * on the T_PB_STATUS row for that node.
	 */
	public String[] getNodeIDForExecution(int instanceID,int templateID,int templateDefID)
	{

		String currTask[] = new String[2];
		getDBConnection();
		try
		{

				String selectStmt
					= " SELECT NODE_ID, ACTION_TYPE from T_PB_INSTANCE where INSTANCE_ID = "+instanceID
							+" AND ENTITY_ID="+templateID+" AND ENTY_DEF_ID = "+templateDefID;

				PreparedStatement l_pstmt
								= con.prepareStatement(selectStmt);
				ResultSet rs = l_pstmt.executeQuery();

				// If several instance rows match, the last one supplies both values.
				while(rs.next())
				{
					currTask[0] = rs.getString(1);
					currTask[1] = rs.getString(2);
				}

				l_pstmt.close();

				rs.close();
				
				String updatestatus = "update T_PB_STATUS set STATE_ID=5 where INSTANCE_ID = "
					+instanceID+" AND ENTITY_ID = "+templateID+" AND ENTY_DEF_ID="+templateDefID+
					" AND NODE_ID=?";

				
				PreparedStatement sat = con.prepareStatement(updatestatus);
				// When no instance row exists, currTask[0] is null and the comparison NODE_ID =
				// NULL matches nothing in SQL, so no status row changes.
				sat.setString(1, currTask[0]);
				sat.execute();
				sat.close();
				return currTask;
		 }


		 catch(SQLException e){
			 bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		 }
		 finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}

	/**
	 * Returns NODE_ID and INSTANCE_ID of the last message-watch row for the template, definition
	 * and document type, or two nulls when none exists.
	 */
	public String[] getNodeIDForEventTrigger(int templateID,int templateDefID,String rootElement)
	{
		String currTask[] = new String[2];
		getDBConnection();
		try {
				String selectStmt
					= " SELECT NODE_ID, INSTANCE_ID FROM T_PB_MESSAGEWATCH where ENTITY_ID="+templateID+
						" AND  ENTY_DEF_ID="+templateDefID+ " AND DOC_TYPE = ?";

				bpmsLogger. logInfo(selectStmt);
				PreparedStatement l_pstmt
								= con.prepareStatement(selectStmt);
				l_pstmt.setString(1, rootElement);
				ResultSet rs = l_pstmt.executeQuery();

				while(rs.next())
				{
					currTask[0] = rs.getString(1);
					currTask[1] = rs.getString(2);
				}

				l_pstmt.close();

				rs.close();

				return currTask;
		}

		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}

	/**
	 * Returns NODE_ID and INSTANCE_ID of the last scheduler-watch row for the template and
	 * definition, or two nulls when none exists.
	 */
	public String[] getNodeIDForTimedTrigger(int templateID, int templateDefID)
	{
		String currTask[] = new String[2];
		getDBConnection();
		try {
				String selectStmt
					= " SELECT NODE_ID, INSTANCE_ID from T_PB_SCHEDULERWATCH WHERE ENTITY_ID="+templateID+
							" AND ENTY_DEF_ID = "+templateDefID;
				PreparedStatement l_pstmt
								= con.prepareStatement(selectStmt);
				ResultSet rs = l_pstmt.executeQuery();

				while(rs.next())
				{
					currTask[0] = rs.getString(1);
					currTask[1] = rs.getString(2);
				}

				l_pstmt.close();

				rs.close();

				return currTask;
		}

		catch(SQLException e){
			 bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}

	/**
	 * Removes every message-watch row for the template, definition and document type.
	 */
	public void deleteEventTrigger(int templateID, int templateDefID, String rootElement)
	{
		getDBConnection();
		try
		{
				String selectStmt
					= " DELETE from T_PB_MESSAGEWATCH where ENTITY_ID="+templateID+" AND ENTY_DEF_ID="+templateDefID+
							" AND DOC_TYPE = ?";
				PreparedStatement sat = con.prepareStatement(selectStmt);
				sat.setString(1, rootElement);
				bpmsLogger.logInfo(selectStmt);
				sat.execute();
				sat.close();

		}

		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}
	
	/**
	 * Runs any caller-supplied SELECT text as it stands and returns a detached CachedRowSet copy;
	 * statements that return no ResultSet fail in executeQuery and are rethrown as
	 * BPMSRuntimeException.
	 */
	public CachedRowSet executeQuery(String query)
	{
		getDBConnection();
		CachedRowSet crs =null;
		try {
			Statement sat=con.createStatement();	
			bpmsLogger.logInfo("inside executeQuery "+query);
			ResultSet rs = sat.executeQuery(query);
			crs = new CachedRowSet();
			
			crs.populate(rs);
			rs.close();
			sat.close();
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				  con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }
		return crs;
	}

	/**
	 * Registers an event wait: it adds a T_PB_MESSAGEWATCH row with CONTENT_TYPE 'XML', then parks
	 * the instance at the node with STATE_ID 2, ACTION_TYPE 'event' and the given variables.
	 */
	public void insertEventTrigger(int templateID, int templateDefID, int instanceID, String nodeID,
										String docType, Hashtable dataSet)
	{
		 try
		 {
			 getDBConnection();
			String insertStmt    = "INSERT INTO T_PB_MESSAGEWATCH" +
										" (ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID, NODE_ID,CONTENT_TYPE,DOC_TYPE)"+
										" VALUES(" +templateID+','+templateDefID+','+instanceID+
										",?,'XML',?)";
			 bpmsLogger.logInfo(insertStmt);

			 PreparedStatement statement = con.prepareStatement(insertStmt);
			 statement.setString(1, nodeID);
			 statement.setString(2, docType);

			 statement.executeUpdate();
			 statement.close();
			 String updateStmt = "update T_PB_INSTANCE set DATA_OBJ=?,"+
										"STATE_ID=2,NODE_ID=?,ACTION_TYPE='event'"+
										" where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=?";


			 PreparedStatement prepStmt
													 = con.prepareStatement(updateStmt);

			 bpmsLogger.logInfo("the dataset is "+dataSet);
			 prepStmt.setObject(1, dataSet);
			 prepStmt.setString(2, nodeID);
			 prepStmt.setInt(3, instanceID);
			 prepStmt.setInt(4, templateID);
			 prepStmt.setInt(5, templateDefID);
			 prepStmt.executeUpdate();

			 prepStmt.close();

		 }
		 catch(SQLException e)
		 {
			 bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		 }
		 finally{
			 try{
				  con.close();
			 }
			 catch(SQLException e){
				 bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			 }
		  }
	 }

	/**
	 * Parks the instance at a node with STATE_ID 6, ACTION_TYPE 'child' and the given variable
	 * table.
	 */
	public void updateInstance(int templateID, int templateDefID, int instanceID,Hashtable dataSet, String nodeID)
	{
		 try
		 {
			 getDBConnection();
			 String updateStmt = "UPDATE T_PB_INSTANCE SET DATA_OBJ=?,"+
										"STATE_ID=6,NODE_ID=?,ACTION_TYPE='child'"+
										" where INSTANCE_ID=? AND ENTITY_ID=? AND ENTY_DEF_ID=?";


			 PreparedStatement prepStmt
													 = con.prepareStatement(updateStmt);

			 prepStmt.setObject(1, dataSet);
			 prepStmt.setString(2, nodeID);
			 prepStmt.setInt(3, instanceID);
			 prepStmt.setInt(4, templateID);
			 prepStmt.setInt(5, templateDefID);
			 prepStmt.executeUpdate();

			 prepStmt.close();

		 }
		 catch(SQLException e)
		 {
			 bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		 }
		 finally{
			 try{
				 con.close();
			 }
			 catch(SQLException e){
				 bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			 }
		  }
	 }


	
	/**
	 * Registers or refreshes a timer for the template, keyed by ENTITY_NAME and ENTITY_DEF_NAME,
	 * then parks the instance with STATE_ID 2 and ACTION_TYPE 'timed'.
	 */
	public void insertTimedTrigger(int insID, String nodeID, int templateDefID,
									int tempID, String TriggTime,String status,
									HashMap dataSet,String tempName, String tempDefName,
									String reschedule)
	{
		try
		{
			getDBConnection();
			bpmsLogger.logInfo("@@@@ inserting the data in the data base @@"+reschedule);
			PreparedStatement smt = con.prepareStatement("SELECT * FROM T_PB_SCHEDULERWATCH WHERE ENTITY_NAME = ? AND ENTITY_DEF_NAME = ?"); 
			smt.setString(1,tempName);
			smt.setString(2,tempDefName);
			ResultSet rs = smt.executeQuery();
			// No existing watch means a full insert; if one exists, only its RESCHEDULE_TIME
			// changes, and its trigger time, status, node and instance id stay as they were.
			if(!rs.next()){
				String insertStmt = "INSERT into T_PB_SCHEDULERWATCH (INSTANCE_ID,NODE_ID,ENTY_DEF_ID,"+
								"ENTITY_ID,TRIGGER_TIME,STATUS,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME) "+
								"VALUES("+insID+ ",?,"+templateDefID+','+tempID+
								",?,?,?,?,?)";
				
				bpmsLogger.logInfo("insertstmt for the inserTinesTrigger"+insertStmt);
				bpmsLogger.logInfo("timed event==!!!!!!!!!======"+insertStmt);
				PreparedStatement insertPs = con.prepareStatement(insertStmt);
				stmt = insertPs;
				insertPs.setString(1, nodeID);
				insertPs.setString(2, TriggTime);
				insertPs.setString(3, status);
				insertPs.setString(4, tempName);
				insertPs.setString(5, tempDefName);
				insertPs.setString(6, reschedule);
				insertPs.executeUpdate();
			}
			else{
			   smt = con.prepareStatement("UPDATE T_PB_SCHEDULERWATCH SET RESCHEDULE_TIME = ? WHERE ENTITY_NAME = ? AND ENTITY_DEF_NAME = ? ");
			   smt.setString(1,reschedule);
			   smt.setString(2,tempName);
			   smt.setString(3,tempDefName);
			   smt.executeUpdate();
				
			}
			
			// The "ci" entry is removed from the caller's own map before it is stored, so the
			// caller sees the change, and a null dataSet throws NullPointerException here after
			// the watch row has been written.
			dataSet.remove("ci");
			String updateStmt = " UPDATE T_PB_INSTANCE SET DATA_OBJ=?,"+
								"STATE_ID=2,NODE_ID=?,ACTION_TYPE='timed'"+
								" WHERE INSTANCE_ID=? AND ENTITY_ID=? and ENTY_DEF_ID=?";
			bpmsLogger.logInfo("update query is "+updateStmt);
			
			PreparedStatement prepStmt = con.prepareStatement(updateStmt);

			prepStmt.setObject(1, dataSet);
			prepStmt.setString(2,nodeID);
			prepStmt.setInt(3,insID);
			prepStmt.setInt(4,tempID);
			prepStmt.setInt(5,templateDefID);
			prepStmt.executeUpdate();

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				 con.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}
	/**
	 * Moves every overdue, still-pending timer forward to the current time; a row counts when its
	 * status is NOTTRIGGERED or WAITING and its RESCHEDULE_TIME is not empty.
	 */
	public void updateTimedTrigger()
	{
		String selectStmt;
		long totalSecDiff1 = 1;
		ResultSet rs = null;
		try
		{
			getDBConnection();
			// AND binds tighter than ||, which MySQL reads as OR here, so the filter means
			// (NOTTRIGGERED and rescheduled) or (WAITING and rescheduled).
			selectStmt = "SELECT INSTANCE_ID,TRIGGER_TIME FROM T_PB_SCHEDULERWATCH WHERE STATUS = 'NOTTRIGGERED' AND RESCHEDULE_TIME!='' || STATUS='WAITING' AND RESCHEDULE_TIME!=''";
			stmt = con.createStatement();
			rs = stmt.executeQuery(selectStmt);
			while(rs.next()){
				// getSystemDateAndTime returns now minus the trigger time in milliseconds and,
				// only when that is positive, sets dateTimeStr to now; a trigger 90 seconds old
				// gives 90000 and the update below.
				totalSecDiff1 = getSystemDateAndTime(rs.getString("TRIGGER_TIME"));
	    		if(totalSecDiff1 > 0){
					// The new time is always the dateTimeStr just written by the call above, so
					// the two calls must stay adjacent; the update covers every pending row of
					// that instance.
					selectStmt = "UPDATE T_PB_SCHEDULERWATCH SET TRIGGER_TIME = '"+dateTimeStr+
										"' WHERE INSTANCE_ID="+Integer.parseInt(rs.getString("INSTANCE_ID"))+" AND (STATUS =  "+
															 '\''+"NOTTRIGGERED"+'\''+" || STATUS="+'\''+"WAITING"+'\''+")";
															
					// A separate Statement is needed because executing on stmt would close rs, the
					// ResultSet this loop is still reading.
					Statement updateStmt = con.createStatement();
					updateStmt.executeUpdate(selectStmt);
					updateStmt.close();
				}
				
			}
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally
		{
			try
			{
				if(rs != null)
					rs.close();
				if(con != null)
					con.close();
			}
			catch(SQLException e)
			{
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }
		
	}

	/**
	 * Loads an instance's state through its own DriverManager connection, deserializing DATA_OBJ
	 * into Variables, and returns a Hashtable keyed "nodeid" (NODE_ID), "nodeid1" (ACTION_TYPE),
	 * "blobValue", "entityDefID" and "entityID".
	 */
	public Hashtable readProcessDataInstance(int instanceID)
	{
		Connection conn = null;
		try
		{
			Class.forName("com.mysql.jdbc.Driver");
	        String url = ResourcePropertyManager.get("database_url");
	        String username = ResourcePropertyManager.get("studioLocalUserName");
	        String password = ResourcePropertyManager.get("studioLocalPassword");
	        conn =DriverManager.getConnection(url, username, password);
			String selectStmt = "SELECT NODE_ID,DATA_OBJ,ENTY_DEF_ID,ENTITY_ID,ACTION_TYPE FROM T_PB_INSTANCE WHERE INSTANCE_ID = "+instanceID;
			PreparedStatement l_pstmt  = conn.prepareStatement(selectStmt);

			ResultSet rs = l_pstmt.executeQuery();
			Hashtable returnValue = new Hashtable();
			while(rs.next())
			{
				// Expects DATA_OBJ to hold Java-serialized bytes such as those
				// updateProcessInstance writes; a NULL column gives a null Blob, and the calls on
				// it then throw NullPointerException.
				Blob blob =  rs.getBlob("DATA_OBJ");
				blob.getBytes(1,(int)blob.length());
				ObjectInputStream oi = new ObjectInputStream(blob.getBinaryStream());
				Object obj = oi.readObject();
				oi.close();
				// The stored object must be a Variables instance, otherwise the cast throws
				// ClassCastException, which no catch here handles.
				Variables blob_value = (Variables)obj;
				String nodeID = rs.getString("NODE_ID");
				String nodeID1 = rs.getString("ACTION_TYPE");
				// With several rows for the instance, each pass overwrites the same keys, so the
				// last row wins; with none an empty Hashtable is returned.
				returnValue.put("nodeid",nodeID);
				returnValue.put("nodeid1",nodeID1);
				returnValue.put("blobValue",blob_value);
				returnValue.put("entityDefID",rs.getObject("ENTY_DEF_ID"));
				returnValue.put("entityID",rs.getObject("ENTITY_ID"));
			}
			l_pstmt.close();

			rs.close();

			return returnValue;

		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		catch(FileNotFoundException fe)
		{
			bpmsLogger.logException(fe, Level.SEVERE);
			throw new BPMSRuntimeException(fe);
		}
		catch(ClassNotFoundException ce)
		{
			bpmsLogger.logException(ce, Level.SEVERE);
			throw new BPMSRuntimeException(ce);
		}
		catch(IOException ioe)
		{
			bpmsLogger.logException(ioe, Level.SEVERE);
			throw new BPMSRuntimeException(ioe);
		}
		finally{
			try{
			    conn.close();
			}
			catch(SQLException e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		 }

	}
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" by splitting on space, '-' and ':', and returns the local
	 * current time minus that time in milliseconds; any other shape throws NumberFormatException
	 * or ArrayIndexOutOfBoundsException.
	 */
	public long getSystemDateAndTime(String dbtime){
		String sys = dbtime;
		String sys1 = "";
		String[] a = sys.split(" ");
		String date1 = a[0];
		String time = a[1];
		String[] b = date1.split("-");
		int year = Integer.parseInt(b[0]);
		int month = Integer.parseInt(b[1]);
		int date = Integer.parseInt(b[2]);
		String[] c = time.split(":");
		int hour = Integer.parseInt(c[0]);
		int min = Integer.parseInt(c[1]);
		int sec = Integer.parseInt(c[2]);
		
		Calendar gc2 = GregorianCalendar.getInstance();
		// The deprecated Date constructor takes a year offset from 1900 and a zero-based month,
		// hence the -1900 and -1; both times use the local time zone and whole seconds.
		Date date12 = new Date(year - 1900,month - 1,date,hour,min,sec);
		long to = date12.getTime();
		Date date2 = new Date(gc2.get(Calendar.YEAR) - 1900,gc2.get(Calendar.MONTH),gc2.get(Calendar.DAY_OF_MONTH),gc2.get(Calendar.HOUR_OF_DAY),gc2.get(Calendar.MINUTE),gc2.get(Calendar.SECOND));
	    long fro = date2.getTime();
	    long diff1 = fro-to;
	    // Only a past trigger time updates dateTimeStr; fields are not zero-padded, so month 3 and
	    // minute 5 come out as "3" and "5".
	    if(diff1>0){
	    	sys1 = date2.getYear()+1900 + "-" +(date2.getMonth()+1) + "-" + date2.getDate() + " " +
	    	       date2.getHours() + ":" + date2.getMinutes() + ":" + date2.getSeconds();
	    	dateTimeStr = sys1;
	    }
	     return diff1;
	}
	/**
	 * Returns RESCHEDULE_TIME of the last pending (NOTTRIGGERED or WAITING) scheduler row whose
	 * enty_def_id equals the argument, or null when none exists.
	 */
	public String getTimerStatus(int wf_instance_id){
		  getDBConnection();
		  String status = null;
		  ResultSet rs = null;
		  try{
			  stmt = con.createStatement();
			  String str = "select RESCHEDULE_TIME from t_pb_schedulerwatch where enty_def_id="+wf_instance_id+" and (status='NOTTRIGGERED' || status='WAITING')";
			  rs = stmt.executeQuery(str);
			  while(rs.next()){
				   status = rs.getString(1);
			  }
		  }
		  catch(SQLException e){
			  bpmsLogger.logException(e, Level.SEVERE);
			  throw new BPMSRuntimeException(e);
		  }
		  finally{
				try{
					stmt.close();
					rs.close();
					con.close();
				}
				catch(SQLException e){
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		   }
		     return status;
	}
	/**
	 * Writes the given value into RESCHEDULE_TIME of every scheduler row whose enty_def_id equals
	 * the argument; getTimerStatus reads the same column back.
	 */
	public void ChangeTimerStatus(int wf_instance_id,String status){
		  getDBConnection();
		  try{
			  PreparedStatement ps = con.prepareStatement("update t_pb_schedulerwatch set RESCHEDULE_TIME=? where enty_def_id="+wf_instance_id);
			  stmt = ps;
			  ps.setString(1, status);
			  ps.executeUpdate();
		  }
		  catch(SQLException e){
			  bpmsLogger.logException(e, Level.SEVERE);
			  throw new BPMSRuntimeException(e);
		  }
		  finally{
				try{
					stmt.close();
					con.close();
				}
				catch(SQLException e){
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		  }
	}

	/**
	 * Returns one single-entry map per scheduler row, from the enty_def_id as a string to
	 * entity_def_name; duplicate ids stay as separate entries.
	 */
	public Vector getTimerSchedulerList(){
		getDBConnection();
		ResultSet rs = null;
		Vector v = new Vector();
		HashMap hm;
		String wfname = null;
		String entity_def_id = null;
		try{
			stmt = con.createStatement();
			rs = stmt.executeQuery("select enty_def_id,entity_def_name from t_pb_schedulerwatch");
			while(rs.next()){
				hm = new HashMap();
				entity_def_id = String.valueOf(rs.getInt(1));
				wfname = rs.getString(2);
				hm.put(entity_def_id, wfname);
				v.add(hm);
			}
		}
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally{
			try{
				con.close();
				stmt.close();
				rs.close();
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}
		}
		return v;
	}
	
	/**
	 * Inserts a T_PB_INSTANCE row stamped with the database's now() in STARTED and COMPLETED, an
	 * empty Hashtable in DATA_OBJ and the node number as text in NODE_ID.
	 */
	public void inserintoWorklist(int entityId,int entityDefId,
	String instanceID,String data,int tablestatus,
	int nodeid,int initiator)
	   {
			getDBConnection();
			try
			{
				String insertStmt = "INSERT into T_PB_INSTANCE (ENTITY_ID,ENTY_DEF_ID," +
									"INSTANCE_ID, "+
									"STARTED,COMPLETED,INITIATOR,STATE_ID,"+
									"DATA,PARENT_ID,DATA_OBJ,NODE_ID) VALUES(?,?,?,?,?,?,?,?,?,?,?)";

		        
				bpmsLogger.logInfo(insertStmt);
				
		   	    // As in insertProcessInstance, M_PB_STATE must contain at least one row for the
		   	    // time query to return a value.
		   	    String sql = " SELECT now() FROM M_PB_STATE";
		   	    Statement sate = con.createStatement();
		   	    ResultSet rs = sate.executeQuery(sql);
		   	    rs.next();
		   	    String curdate= rs.getString(1);
		   	    rs.close();
		   	    sate.close();	
		   	    Hashtable empty_obj = new Hashtable();
		   	    PreparedStatement prepStmt     = con.prepareStatement(insertStmt);
		  			
		  			prepStmt.setInt(1,entityId);
		  			prepStmt.setInt(2,entityDefId);
		  			prepStmt.setString(3,instanceID);
		  			prepStmt.setString(4,curdate);
		  			prepStmt.setString(5,curdate);
		  			// INITIATOR is always 1 here, and the initiator argument is written into
		  			// PARENT_ID.
		  			prepStmt.setInt(6,1);
		  			prepStmt.setInt(7,tablestatus);
		  			prepStmt.setString(8,data);
		  			prepStmt.setInt(9,initiator);
		  			prepStmt.setObject(10, empty_obj);
		  			prepStmt.setObject(11,String.valueOf(nodeid));
		  			prepStmt.executeUpdate();
					prepStmt.close();
			}
	      catch(SQLException e){
	    	  bpmsLogger.logException(e, Level.SEVERE);
	    	  throw new BPMSRuntimeException(e);
	      }
	      finally{
	      	try{
	      		 con.close();
	      	}
	      	catch(SQLException e){
	      		bpmsLogger.logException(e, Level.SEVERE);
	      		e.printStackTrace();
	      	}
	         }
	 }
	
	/**
	 * Marks every T_PB_INSTANCE row with the given instance id as STATE_ID 5, with COMPLETED set
	 * to the database's now().
	 */
	public void updateProcessDataInstance(int currInst)
	{
		try
		{
			getDBConnection();

	    	 String sql = " SELECT now() FROM M_PB_STATE";
	    	 Statement sate = con.createStatement();
	         ResultSet rs = sate.executeQuery(sql);
	         rs.next();
	         String curdate= rs.getString(1);
	          rs.close();
	    	  sate.close();
				
		   	  String updateStmt       = "UPDATE T_PB_INSTANCE SET COMPLETED=?,STATE_ID=5 WHERE INSTANCE_ID = "+currInst;
		  		  	
			  PreparedStatement prepStmt  = con.prepareStatement(updateStmt);
			  
			  prepStmt.setObject(1,curdate);
			  prepStmt.executeUpdate();
			  prepStmt.close();
			
			}
		
		catch(SQLException e){
			bpmsLogger.logException(e, Level.SEVERE);
			 throw new BPMSRuntimeException(e);
		}
		finally{
			try{
					con.close();
				}
				catch(SQLException e){
					bpmsLogger.logException(e, Level.SEVERE);
					e.printStackTrace();
				}
		    }
	}
	/**
	 * Replaces the DATA_OBJ of the matching instance with obj serialized to bytes; errors are only
	 * printed, so callers cannot tell whether the write happened.
	 */
	public void updateProcessInstance(int instanceID, int templateID, int templateDefID, Object obj)
	{
		getDBConnection();
	      try
	      {
	            Statement statement = con.createStatement();
	            // The ids are compared as quoted strings in this SELECT; it only decides whether
	            // the row exists, and with no matching row nothing is written.
	            ResultSet rs = statement.executeQuery("SELECT DATA_OBJ FROM T_PB_INSTANCE  WHERE INSTANCE_ID = '" +
	            									   instanceID + "' and ENTITY_ID='"+templateID+"' and ENTY_DEF_ID='"+
			                                           templateDefID+"' for update ");
	            
	            while (rs.next()) {
	               // serialised in memory and written with an UPDATE, as MySQL has no Oracle BLOB to write into
	               ByteArrayOutputStream os = new ByteArrayOutputStream();
	               ObjectOutputStream oos = new ObjectOutputStream( os );
	               oos.writeObject( obj );
	               oos.close();
	               os.close();
	               PreparedStatement update = con.prepareStatement("UPDATE T_PB_INSTANCE set DATA_OBJ=? where INSTANCE_ID=? and ENTITY_ID=? and ENTY_DEF_ID=?");
	               update.setBytes(1, os.toByteArray());
	               update.setInt(2, instanceID);
	               update.setInt(3, templateID);
	               update.setInt(4, templateDefID);
	               update.executeUpdate();
	               update.close();


	               }
	            statement.close();

	      }
	      catch(SQLException sqe)
	      {
	         sqe.printStackTrace();
	      }
	      catch(IOException e)
	      {
	           e.printStackTrace();
	      }
	      catch(Exception e)
	      {
	           e.printStackTrace();
	      }
	      finally {
	    	  if(con != null){
				   try {
					con.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			   }
		   }
	} 

	/**
	 * Builds one expression string per rule id from RULE_SEGMENTS joined to OPERATOR_MSTR, keyed
	 * by Integer rule id; segments (a, ">", 5, AND) and (b, "==", 1, none) give "a>5&&b==1".
	 */
	public HashMap getRulesCollection()
	{
		HashMap rulesCollection = null;
		String strSql = "";
		ResultSet rs = null;
		int i = 0;

		rulesCollection  =new HashMap ();
		String _lhs=null;
		String _rhs=null;
		String _operator=null;
		String _temp=null;
		String _isNextSegment=null;
		StringBuffer _exp= new StringBuffer();

		try
		{
			int count = 0;
			// MAX over an empty table is NULL, the null check leaves count at 0, and the result is
			// an empty map.
			strSql = "select max(rule_id) as COUNT from rule_segments";
			getDBConnection();
			Statement sate = con.createStatement();
			
			rs = sate.executeQuery(strSql);
					
			while(rs.next())
			{
				String s = rs.getString("COUNT");
				if(s != null)
					count = Integer.parseInt(s);
			}
			rs.close();
			// Ids from 1 to the maximum are tried in turn, so gaps in the numbering cost one query
			// each and produce no entry.
			for(i=1;i<=count;i++)
			{
				
				_exp.delete(0, _exp.length());
				bpmsLogger.logInfo("DAOClass :::: StringBuffer :: Cleaning... >>>> "+_exp);
				// The single Statement is reused; each new executeQuery closes the previous
				// ResultSet, which has been fully read by then.
				strSql = " SELECT * FROM rule_segments AS A JOIN operator_mstr AS B ON"+
						 " A.operator_id=B.operator_id WHERE rule_id="+i + 
						 " ORDER BY rule_segment_id";
				rs = sate.executeQuery(strSql);
				
				while(rs.next())
				{
					 _rhs=rs.getString("rule_operand1");
					 _lhs=rs.getString("rule_operand2");
					 _operator=rs.getString("opertator_desc");
					_isNextSegment=rs.getString("segment_op");
					// rule_operand1 comes first and rule_operand2 last; a segment whose segment_op
					// is AND or OR adds && or ||, so a last segment carrying AND leaves a trailing
					// "&&".
					_temp=_rhs+_operator+_lhs;
					_exp.append(_temp);
					if("AND".equalsIgnoreCase(_isNextSegment))
						_exp.append("&&");
					else if("OR".equalsIgnoreCase(_isNextSegment))
						_exp.append("||");
				}
				if(!_exp.toString().trim().equalsIgnoreCase(""))
					rulesCollection.put(new Integer(i),_exp.toString());
			}
			bpmsLogger.logInfo("DAOClass :::: RuleCollection >>>> "+rulesCollection);
		}
		catch(Exception e)
		{
		   e.printStackTrace();
		   bpmsLogger.logSevere("eRROR in RuleCollector-1 =" + e.getMessage());
		   throw new BPMSRuntimeException(e);
		}
		finally
		{
			if(con != null){
				   {
					try {
						con.close();
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			   } 
		}

		return rulesCollection;

	}
	/**
	 * Runs each SQL string in the map and returns a map from the same key to that query's
	 * column-to-value map; if any query yields no rows the whole result is null.
	 */
	public HashMap createQuery(HashMap queryContainer){
		
		bpmsLogger.logInfo("DAOClass :::: createQuery ::::  queryContainer>>>> "+queryContainer);
		HashMap returnMap = new HashMap();
		ResultSet rs =  null;
		
		try
		{
			getDBConnection();
			Statement sate = con.createStatement();
			Set set = queryContainer.keySet();
			
			Iterator itr = set.iterator();
			while(itr.hasNext()){
				String tableName = (String)itr.next();
				String query = (String)queryContainer.get(tableName);
				rs = sate.executeQuery(query);
				
				HashMap inner = convertIntoHashMap(rs);
				// Returning here skips the remaining queries, while the finally block still closes
				// con.
				if(inner == null)
					return null;
				returnMap.put(tableName,inner);
			}
		}
        catch(SQLException e){
        	e.printStackTrace();
        	throw new BPMSSQLException(e.getMessage(),e);
        }
        catch (Exception e) {
        	e.printStackTrace();
			throw new BPMSRuntimeException(e.getMessage(),e);
		}
		finally{
			if(con != null){
			   try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		   } 
		}
		  
		bpmsLogger.logInfo("DAOClass :::: createQuery ::::  ReturnContainer>>>> "+queryContainer);
		return returnMap;
	}
	/**
	 * Flattens a ResultSet into column label to string value; since every row writes to the same
	 * keys, the last row's values win, and an empty result gives null instead of an empty map.
	 */
	private HashMap convertIntoHashMap(ResultSet rs){
		HashMap returnMap = new HashMap();
		try {
			ResultSetMetaData metaData = rs.getMetaData();
			int size  = metaData.getColumnCount();
			while(rs.next()){
				for(int i=1;i<=size;i++){
					String columnName = metaData.getColumnLabel(i);
					// Labels are used, so SQL aliases become the keys, and two columns with the
					// same label collapse into one entry.
					returnMap.put(columnName,rs.getString(columnName));
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new BPMSRuntimeException(e.getMessage(),e);
			
		}
		bpmsLogger.logInfo("DAOClass :::: convertIntoHashMap ::::  InnerMap>>>> "+returnMap);
		if(returnMap.size() == 0)
			returnMap = null;
		return returnMap;
	}

	/**
	 * Maps each group_id to its rule_id from rule_groupmapping; a group listed twice keeps only
	 * the last row read.
	 */
	public HashMap getRulesGroupCollection() {
		getDBConnection();
		Statement stmt = null;
		ResultSet rs = null;
		HashMap ruleGroups=new HashMap();
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery("select group_id,rule_id from rule_groupmapping");

			while(rs.next()){
				String groupid=rs.getString("group_id");
				String ruleids=rs.getString("rule_id");
				ruleGroups.put(groupid,ruleids);
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally
		{
			try{
				con.close();
			}
			catch(SQLException e){
				e.printStackTrace();
			}

		}		
			
		bpmsLogger.logInfo("getRulesGroupCollection in WFProcessorDAOImpl_mysql"+ruleGroups);
		return ruleGroups;
	}

	/**
	 * Maps each group name to its id, the reverse direction of getRulesGroupCollection; a repeated
	 * name keeps the last id read.
	 */
	public HashMap createGroupNames() {
		getDBConnection();
		Statement stmt = null;
		ResultSet rs = null;
		HashMap groupNames=new HashMap();
		try {
			stmt = con.createStatement();
			rs = stmt.executeQuery("select groupid,groupname from rule_group");

			while(rs.next()){
				String groupid=rs.getString("groupid");
				String groupname=rs.getString("groupname");
				groupNames.put(groupname,groupid);
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		finally
		{
			try{
				con.close();
			}
			catch(SQLException e){
				e.printStackTrace();
			}

		}		
			
		bpmsLogger.logInfo("createGroupNames in WFProcessorDAOImpl_mysql"+groupNames);
		return groupNames;
	}
	
	 
	 /**
	  * Saves a new rule: it rejects a duplicate name, takes the next rule id, writes the metadata
	  * row, then rewrites and stores each ListSegment as a RULE_SEGMENTS row, returning a status
	  * text.
	  */
	 public String insert(String rule,String rule_desc,String Priority,String Comments,List data)
	    {
		   String result = "";
		   String tempRuleName = null;
	       String rulename = rule;
		   String ruledesc = rule_desc;
		   String priority = Priority;
		   String comments = Comments;
		   String strtableName=null;
		   String columnalias=null;
		   String strcolName=null;
		   String lhsexp=null;
		   String rhsexp=null;
		   String cond=null;
		   String aggregation=null;
		   String temp=null;
		   String[] strName=null;
		   int noOfEND = 0;
		   int cnt = 0;
		   String adviceId = null;
		   Statement stmt = null;
		   PreparedStatement ps = null;
		   ResultSet resultSet = null;
		   String obj=null;
		   String pro=null;

		   Date d = new Date();
		   Statement op  = null;
		   int ruleid = 1;
		   String strruleid = null;
		   try
		   {
			   // Each step opens its own connection from ds into the shared con field and closes
			   // it before the next step begins.
			   con = ds.getConnection();
			   String querytemp = "SELECT RULE_NAME FROM RULE_METADATA Where rule_name=?";
			   PreparedStatement nameStmt = con.prepareStatement(querytemp);
			   stmt = nameStmt;
			   nameStmt.setString(1, rulename);
			   resultSet = nameStmt.executeQuery();
			   while(resultSet.next())
			   {
				   tempRuleName =  resultSet.getString(1);
			   }
			   resultSet.close();
			   stmt.close();
			   con.close();
			   // tempRuleName stays null only when no row has the same name; otherwise the method
			   // returns "Rule Name Already Exists" without writing.
			   if (tempRuleName == null)
			   {
				   con = ds.getConnection();
			   stmt = con.createStatement();
			   String query = "SELECT MAX(RULE_ID)+1 as NewRuleid FROM RULE_METADATA";
			   resultSet = stmt.executeQuery(query);
			   while(resultSet.next())
				   {
					   ruleid =  resultSet.getInt(1);
					   strruleid = resultSet.getString(1);
					}
					resultSet.close();
					stmt.close();
				   con.close();
				   // An empty table makes MAX(RULE_ID)+1 NULL, which getInt reads as 0, so the
				   // first rule gets id 1.
				   if(ruleid == 0)
					ruleid = 1;
							   
					
				   con = ds.getConnection();
				   // Values are bound by position with no column list; branch, author, flags and
				   // the zero in the last column are fixed, and both date columns get the JVM
				   // Date's toString text.
				   String strSql = "INSERT INTO RULE_METADATA VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
				   ps = con.prepareStatement(strSql);
				   ps.setInt(1,ruleid);
				   ps.setString(2,rulename);
				   ps.setString(3,"1");
				   ps.setString(4,ruledesc);
				   ps.setString(5,"A_ID1");
				   ps.setString(6,d.toString());
				   ps.setString(7,d.toString());
				   ps.setString(8,"1");
				   ps.setString(9,"1");
				   // priority must be numeric text; otherwise NumberFormatException lands in the
				   // catch-all and the method returns "Rule Saved Failed....".
				   ps.setInt(10,Integer.parseInt(priority));
				   ps.setString(11,comments);
				   ps.setInt(12,0);
				   ps.executeUpdate();
				   ps.close();
				   
				   con.close();
				
				
			   for(int i=0;i<data.size();i++)
				 {
					 
						 ListSegment segment=(ListSegment)data.get(i);
						 
						 // strName[0], the part of the raw sub-account before the first '~', is
						 // what goes into the seventh segment column.
						 strName = segment.getSubAccount().split("~");
						 LHS = segment.getSubAccount();
						 if(LHS.indexOf("`") > -1)
						 {
							 // A backtick stands for a space inside object and property names and
							 // is turned back into one before any lookup.
							 LHS = LHS.replaceAll("`"," ");
						 }
						 // Text with '~' (object~property) or '|' (token separator) is rewritten;
						 // other text is stored as it stands.
						 if(LHS.indexOf("~")> -1 || LHS.indexOf("|") > -1)
						 {
							 // Any '+', '-', '*' or '/' anywhere in the text chooses the token
							 // path, so a hyphen inside a name also splits on '|'.
							 if(LHS.indexOf("+") > -1 || LHS.indexOf("-") > -1 || LHS.indexOf("*") > -1 || LHS.indexOf("/") > -1)
						 {
							 
							 StringTokenizer to = new StringTokenizer(LHS,"|");
							 int size = to.countTokens();
							 String[] tokens = new String[size];
							 int t = 0;
							 while (to.hasMoreTokens()) 
							 {
								tokens[t++]=to.nextToken();
								
							 }
							 for(int seg=0;seg<tokens.length;seg++)
								 {
								 // Operator tokens pass through untouched; "Loan~Amount|+|30#Days"
								 // becomes "toValue('T','C')+toDays('30')", where T and C are the
								 // definition's table and column names.
								 if(!tokens[seg].equalsIgnoreCase("+")&& !tokens[seg].equalsIgnoreCase("-")
										 && !tokens[seg].equalsIgnoreCase("*") && !tokens[seg].equalsIgnoreCase("/"))
								 {
									 if(tokens[seg].indexOf("Days") > -1 || tokens[seg].indexOf("Weeks") > -1 
											 || tokens[seg].indexOf("Months") > -1 || tokens[seg].indexOf("Quarters") > -1 
											 || tokens[seg].indexOf("Years") > -1)
									 {
										 tokens[seg] = changeSystemObjectFormat(tokens[seg]);
									 }
									 // Each object~property token becomes a toValue call, with the
									 // table from getTableName and the column from getColumnName;
									 // an unknown object throws NullPointerException there.
									 if(tokens[seg].indexOf("~") > -1)
									 {
										 String oname = null;
										 String pname = null;			
										 StringTokenizer token = new StringTokenizer(tokens[seg],"~");
										 obj = token.nextToken();
										 if(obj.indexOf("`") > -1)
										 {
											 obj = obj.replaceAll("`"," ");
										 }
										 System.err.println("if Obj Token is ="+obj);
										 pro = token.nextToken();
										 if(pro.indexOf("`") > -1)
										 {
											 pro = pro.replaceAll("`"," ");
										 }
										 System.err.println("if Pro Token is"+pro);
										 oname = getTableName(obj);
										 pname = getColumnName(obj,pro);
										 tokens[seg] = "toValue('"+oname+"','"+pname+"')";
									 }
								 }

								 }
							 String str="";
							 for(int seg=0;seg<tokens.length;seg++)
							 {
								 System.err.println("if The Tokens are :"+tokens[seg]);
								 str = str+tokens[seg];
							 }
							 LHS =str;
							 System.err.println("if The Original LHS is :"+LHS);
						 }
							 else
							 {
								 // Without an operator the whole text is either one
								 // object~property reference or one "n#Unit" time value.
								 if(LHS.indexOf("~") > -1)
							 {
								 String oname = null;
								 String pname = null;
								 StringTokenizer token = new StringTokenizer(LHS,"~");
								 obj = token.nextToken();
								 System.err.println("else Obj Token is"+obj);
								 pro = token.nextToken();
								 System.err.println("else Pro Token is"+pro);
								 oname = getTableName(obj);
								 pname = getColumnName(obj,pro);
								 LHS = "toValue('"+oname+"','"+pname+"')";
								 System.err.println("else  The Original LHS after concadinating is:"+LHS);
							 }
								 else if(LHS.indexOf("Days") > -1 || LHS.indexOf("Weeks") > -1 
										 || LHS.indexOf("Months") > -1 || LHS.indexOf("Quarters") > -1 
										 || LHS.indexOf("Years") > -1)
								 {
									 LHS = changeSystemObjectFormat(LHS);
								 }
							 }
						 }
						 // The right-hand side goes through exactly the same rewriting as the
						 // left.
						 RHS = segment.getRHS();
						 if(RHS.indexOf("`") > -1)
						 {
							 RHS = RHS.replaceAll("`"," ");
						 }
						 if(RHS.indexOf("~")> -1 || RHS.indexOf("|") > -1)
						 {
							 if(RHS.indexOf("+") > -1 || RHS.indexOf("-") > -1 || RHS.indexOf("*") > -1 || RHS.indexOf("/") > -1)
						 {
							 StringTokenizer to = new StringTokenizer(RHS,"|");
							 int size = to.countTokens();
							 String[] tokens = new String[size];
							 int t = 0;
							 while (to.hasMoreTokens()) 
							 {
								tokens[t++]=to.nextToken();
							 }
							 for(int seg=0;seg<tokens.length;seg++)
								 {
								 if(!tokens[seg].equalsIgnoreCase("+")&& !tokens[seg].equalsIgnoreCase("-")
										 && !tokens[seg].equalsIgnoreCase("*") && !tokens[seg].equalsIgnoreCase("/"))
								 {
									 if(tokens[seg].indexOf("Days") > -1 || tokens[seg].indexOf("Weeks") > -1 
											 || tokens[seg].indexOf("Months") > -1 || tokens[seg].indexOf("Quarters") > -1 
											 || tokens[seg].indexOf("Years") > -1)
									 {
										 tokens[seg] = changeSystemObjectFormat(tokens[seg]);
									 }
									 if(tokens[seg].indexOf("~") > -1)
									 {
										 String oname = null;
										 String pname = null;			
										 StringTokenizer token = new StringTokenizer(tokens[seg],"~");
										 obj = token.nextToken();
										 if(obj.indexOf("`") > -1)
										 {
											 obj = obj.replaceAll("`"," ");
										 }
										 System.err.println("if Obj Token is =" + obj);
										 pro = token.nextToken();
										 if(pro.indexOf("`") > -1)
										 {
											 pro = pro.replaceAll("`"," ");
										 }
										 System.err.println("if Pro Token is" +pro);
										 oname = getTableName(obj);
										 pname = getColumnName(obj,pro);
										 tokens[seg] = "toValue('"+oname+"','"+pname+"')";
									 }
								 }
							 }
							 String str = "";
							 for(int seg = 0;seg < tokens.length;seg++)
							 {
								 System.err.println("The Tokens are :" + tokens[seg]);
								 str = str+tokens[seg];
							 }
							 RHS =str;
							 System.err.println("The Original RHS is :" + RHS);
						 }
							 else
							 {
								 if(RHS.indexOf("~") > -1)
							 {
								 String oname = null;
								 String pname = null;
								StringTokenizer token = new StringTokenizer(RHS,"~");
								obj = token.nextToken();
								System.err.println("Obj Token is"+obj);
								pro = token.nextToken();
								System.err.println("Pro Token is"+pro);
								System.err.println("if Pro Token is"+pro);
								oname = getTableName(obj);
								pname = getColumnName(obj,pro);
								RHS = "toValue('"+oname+"','"+pname+"')";
								System.err.println("The Original RHS is :"+RHS);
							 }
								 else if(RHS.indexOf("Days") > -1 || RHS.indexOf("Weeks") > -1 
										 || RHS.indexOf("Months") > -1 || RHS.indexOf("Quarters") > -1 
										 || RHS.indexOf("Years") > -1)
								 {
									 RHS = changeSystemObjectFormat(RHS);
								 }
							 }
						 }
						 condition = segment.getCondition();				 	
						 operator = segment.getAggregation();	
						 System.err.println("...........the getSubAccount value is" + segment.getSubAccount());
						 System.err.println("...........the getAggregation value is" + segment.getAggregation());
						 System.err.println("...........the getRHS value is" + segment.getRHS());
						 System.err.println("...........the getCondition value is" + segment.getCondition());
						
						 // Operator names from the editor are mapped to symbols; any other text is
						 // looked up in OPERATOR_MSTR unchanged.
						 if(operator.trim().equalsIgnoreCase("isGreaterThan"))
							 operator = ">";
						 if(operator.trim().equalsIgnoreCase("isLessThan"))
							 operator = "<";
						 if(operator.trim().equalsIgnoreCase("isGreaterThanOrEqualTo"))
							 operator = ">=";
						 if(operator.trim().equalsIgnoreCase("isLessThanOrEqualTo"))
							 operator = "<=";
						 if(operator.trim().equalsIgnoreCase("isNotEqualTo"))
							 operator = "!=";
						 if(operator.trim().equalsIgnoreCase("isEqualTo"))
							 operator = "==";
						 con = ds.getConnection();
						 String opquery = "SELECT OPERATOR_ID FROM OPERATOR_MSTR WHERE OPERTATOR_DESC=?";
						 PreparedStatement opStmt = con.prepareStatement(opquery);
						 stmt = opStmt;
						 opStmt.setString(1, operator);
						 ResultSet rt = opStmt.executeQuery();
						 while(rt.next())
						 {
							 // If no OPERATOR_MSTR row matches, newop keeps its previous value and
							 // that id is stored for this segment.
							 newop =  rt.getInt(1);
						 }
						 stmt.close();
						 
						 con.close();
						 con = ds.getConnection();
						// Column order: rule id, segment number, LHS, RHS, condition, operator id,
						// then the object name taken from the raw sub-account.
						ps = con.prepareStatement("INSERT INTO RULE_SEGMENTS VALUES(?,?,?,?,?,?,?)");
	    				ps.setInt(1,ruleid);
	    				ps.setInt(2,segment_id);
	    				ps.setString(3,LHS);
	    				ps.setString(4,RHS);
	    				ps.setString(5,condition);
	    				ps.setInt(6,newop);
	    				temp = strName[0];
	    				ps.setString(7,temp);
	    				segment_id++;
	    				ps.executeUpdate();
	    				ps.close();
	    				
	    				con.close();
							  
					}
				  result = "Rule Saved Sucessfully.... with Ruleid = "+ ruleid;
			   }
			   else
			   {
				   result = "Rule Name Already Exists";
				   return "Rule Name Already Exists";
			   }
		  }
		  catch (Exception sqle)
		  {
			  // Any exception, including a missing lookup entry, ends here and is reported only
			  // through the returned text, after the rows already inserted.
			  sqle.printStackTrace();
			   result = "Rule Saved Failed....";
		  }
		return result;
	}
		 

		/**
		 * Replaces a rule: it deletes its segments and metadata, re-inserts the metadata under the
		 * same id, then rewrites and inserts each segment the way insert does.
		 */
		public void queryUpdate(String rulen,String rule,String ruleDescription,String priority,String Comments,List data)
	    {
			 String rulename = rulen;
			 String comments = Comments;
			 String branchId = null;
			 String ruleAuthorId = null;
			 String active = null;
			 String obj = null;
			 String pro = null;
			 PreparedStatement ps1 = null;
			 PreparedStatement st1 = null;
			 Statement stmt = null;
			 ResultSet resultSet = null;
			 PreparedStatement st = null;
			 ResultSet resultSet2 = null;
			 Statement st4 = null;
			 Statement st3 = null;
			 ResultSet resultSet3 = null;
			 Statement op  = null;
			 PreparedStatement ps = null;
			 Statement st5 = null;
			 Date d = new Date();
			 try 
			 {
				 con = ds.getConnection();
				 
					
				 String ruleid = rule;
				 String adviceId = null;
				 // BRANCH_ID, author, active flag and products are read into locals and the dates
				 // into fields, but the re-inserted row uses the same fixed values as insert.
				 String query = "SELECT BRANCH_ID,RULE_AUTHORID,CREATED_DATE,EXPIRY_DATE,ACTIVE,ASSOC_PRODUCTS" +
						 " FROM RULE_METADATA WHERE RULE_ID=?";
				 PreparedStatement metaStmt = con.prepareStatement(query);
				 stmt = metaStmt;
				 metaStmt.setString(1, ruleid);
				 resultSet = metaStmt.executeQuery();
				 while(resultSet.next())
				 {
					 branchId = resultSet.getString("BRANCH_ID");
					 ruleAuthorId =resultSet.getString("RULE_AUTHORID");
					 created_date = resultSet.getString("CREATED_DATE");
					 expiry_date = resultSet.getString("EXPIRY_DATE");
					 active =resultSet.getString("ACTIVE");
					 adviceId =resultSet.getString("ASSOC_PRODUCTS"); 
				 }
				 System.err.println("comments#########333" + comments);
				 // Segments go first, then the metadata row, on the same connection.
				 String mainquery = "DELETE FROM RULE_METADATA WHERE RULE_ID=?";
				 String subquery = "DELETE FROM RULE_SEGMENTS WHERE RULE_ID=?";
				 System.err.println("query" + subquery);
				 ps1 = con.prepareStatement(subquery);
				 ps1.setString(1, ruleid);
				 ps1.executeUpdate();
				 st1 = con.prepareStatement(mainquery);
				 st1.setString(1, ruleid);
				 st1.executeUpdate();
				 st = con.prepareStatement("INSERT INTO RULE_METADATA VALUES(?,?,?,?,?,?,?,?,?,?,?,?)");
				 st.setString(1,ruleid);
				 st.setString(2,rulename);
				 st.setString(3,"1");
				 st.setString(4,ruleDescription);
				 st.setString(5,"A_ID1");
				 st.setString(6,d.toString());
				 st.setString(7,d.toString());
				 st.setString(8,"1");
				 st.setString(9,"1");
				 st.setInt(10,Integer.parseInt(priority));
				 // COMMENTS is written as an empty string; the Comments argument is only printed.
				 st.setString(11,"");
				 st.setInt(12,0);
				 st.executeUpdate();
				 con.close();
				 con = ds.getConnection();
				 System.err.println("data.size() : " + data.size());

				 for(int i=0;i<data.size();i++)
				 {
						ListSegment segment=(ListSegment)data.get(i);
						LHS = segment.getSubAccount();
						if(LHS.indexOf("`") > -1)
						 {
								System.err.println("Empty space in property");
							 LHS = LHS.replaceAll("`"," ");
								 System.err.println("Empty space replaced in property"+LHS);
						 }
						if(LHS.indexOf("~") > -1 || LHS.indexOf("|") > -1)
						{
							if(LHS.indexOf("+") > -1 || LHS.indexOf("-") > -1 ||
							   LHS.indexOf("*") > -1 || LHS.indexOf("/") > -1)
							{
								StringTokenizer to = new StringTokenizer(LHS,"|");
								int size = to.countTokens();
								String[] tokens = new String[size];
								int t = 0;
								while (to.hasMoreTokens()) 
								{
									tokens[t++]=to.nextToken();
								}
								for(int seg=0;seg<tokens.length;seg++)
								 {
									if(!tokens[seg].equalsIgnoreCase("+") && 
									   !tokens[seg].equalsIgnoreCase("-") &&
						   			   !tokens[seg].equalsIgnoreCase("*") && 
						   			   !tokens[seg].equalsIgnoreCase("/"))
									{
										if(tokens[seg].indexOf("Days") > -1 || 
										   tokens[seg].indexOf("Weeks") > -1 || 
										   tokens[seg].indexOf("Months") > -1 || 
										   tokens[seg].indexOf("Quarters") > -1 || 
										   tokens[seg].indexOf("Years") > -1)
										{
											tokens[seg] = changeSystemObjectFormat(tokens[seg]);
										}
										if(tokens[seg].indexOf("~") > -1)
										{
											String oname = null;
											String pname = null;
											StringTokenizer token = new StringTokenizer(tokens[seg],"~");
											obj = token.nextToken();
											if(obj.indexOf("`") > -1)
											 {
													System.err.println("Empty space in property");
												 obj = obj.replaceAll("`"," ");
													 System.err.println("Empty space replaced in property"+obj);
											 }
											System.err.println("Obj Token is"+obj);
											pro = token.nextToken();
											if(pro.indexOf("`") > -1)
											 {
													System.err.println("Empty space in property");
												 pro = pro.replaceAll("`"," ");
													 System.err.println("Empty space replaced in property"+pro);
											 }
											System.err.println("Pro Token is"+pro);
											// In this path the table comes from getTableAliasName,
											// which returns the ALIAS of a stored segment of this
											// rule whose operand names the same table, while the
											// other paths use getTableName.
											oname = getTableAliasName(ruleid,obj);
											pname = getColumnName(obj,pro);
											tokens[seg] = "toValue('"+oname+"','"+pname+"')";
										}
									}
								}
								String str="";
								for(int seg=0;seg<tokens.length;seg++)
								{
									System.err.println("The Tokens are :"+tokens[seg]);
									str = str+tokens[seg];
								}
							LHS =str;
							System.err.println("The Original LHS is :"+LHS);
					 		}
						else
						{
							if(LHS.indexOf("~") > -1)
							{
								String oname = null;
								String pname = null;
								StringTokenizer token = new StringTokenizer(LHS,"~");
								obj = token.nextToken();
								System.err.println("Obj Token is"+obj);
								pro = token.nextToken();
								System.err.println("Pro Token is"+pro);
								oname = getTableName(obj);
								pname = getColumnName(obj,pro);
								LHS = "toValue('"+oname+"','"+pname+"')";
								System.err.println("The Original LHS after concadinating is:"+LHS);
							}
							else if(LHS.indexOf("Days") > -1 || LHS.indexOf("Weeks") > -1 || 
							LHS.indexOf("Months") > -1 || LHS.indexOf("Quarters") > -1 || 
							LHS.indexOf("Years") > -1)
							{
								LHS = changeSystemObjectFormat(LHS);
							}
						}
					}
					RHS = segment.getRHS();
					 if(RHS.indexOf("`") > -1)
					 {
							System.err.println("Empty space in property");
						 RHS = RHS.replaceAll("`"," ");
							 System.err.println("Empty space replaced in property"+RHS);
					 }
					if(RHS.indexOf("~")> -1 || RHS.indexOf("|") > -1)
					{
						if(RHS.indexOf("+") > -1 || RHS.indexOf("-") > -1 || 
						   RHS.indexOf("*") > -1 || RHS.indexOf("/") > -1)
						{
							StringTokenizer to = new StringTokenizer(RHS,"|");
							int size = to.countTokens();
							String[] tokens = new String[size];
							int t = 0;
							while (to.hasMoreTokens()) 
							{
								tokens[t++]=to.nextToken();
							}
						for(int seg=0;seg<tokens.length;seg++)
						{
							if(!tokens[seg].equalsIgnoreCase("+") && 
							   !tokens[seg].equalsIgnoreCase("-") &&
							   !tokens[seg].equalsIgnoreCase("*") && 
							   !tokens[seg].equalsIgnoreCase("/"))
							{
								if(tokens[seg].indexOf("Days") > -1 || 
								   tokens[seg].indexOf("Weeks") > -1 || 
								   tokens[seg].indexOf("Months") > -1 || 
								   tokens[seg].indexOf("Quarters") > -1 || 
								   tokens[seg].indexOf("Years") > -1)
								{
									tokens[seg] = changeSystemObjectFormat(tokens[seg]);
								}
								if(tokens[seg].indexOf("~") > -1)
								{
									String oname = null;
									String pname = null;
									StringTokenizer token = new StringTokenizer(tokens[seg],"~");
									obj = token.nextToken();
									System.err.println("Obj Token is"+obj);
									pro = token.nextToken();
									System.err.println("Pro Token is"+pro);
									// For the right-hand side the object and property names are
									// resolved through the ALIAS_OBJECT and ALIAS_PROPERTY tables;
									// with no match the name stays null and the text reads
									// toValue('null',...).
									String myQuery1 = "SELECT OBJECT_NAME FROM ALIAS_OBJECT " +
														"WHERE ALIAS_OBJECT=?";
									PreparedStatement objStmt = con.prepareStatement(myQuery1);
									st5 = objStmt;
									objStmt.setString(1, obj);
									resultSet2 = objStmt.executeQuery();
									while(resultSet2.next())
									{
										oname = resultSet2.getString("OBJECT_NAME");
									}
									String myQuery3 = "SELECT PROPERTY_NAME FROM ALIAS_PROPERTY " +
														"WHERE ALIAS_PROPERTY=?";
									PreparedStatement propStmt = con.prepareStatement(myQuery3);
									st3 = propStmt;
									propStmt.setString(1, pro);
									resultSet3 = propStmt.executeQuery();
									while(resultSet3.next())
									{
										pname = resultSet3.getString("PROPERTY_NAME");
									}
									tokens[seg] = "toValue('"+oname+"','"+pname+"')";
								}
							}
						}
						String str = "";
						for(int seg = 0;seg < tokens.length;seg++)
						{
							System.err.println("The Tokens are :"+tokens[seg]);
							str = str+tokens[seg];
						}
						RHS =str;
						System.err.println("The Original RHS is :"+RHS);
						}
					  else
					   {
						if(RHS.indexOf("~") > -1)
						{
							String oname = null;
							String pname = null;
							StringTokenizer token = new StringTokenizer(RHS,"~");
							obj = token.nextToken();
							System.err.println("Obj Token is"+obj);
							pro = token.nextToken();
							System.err.println("Pro Token is"+pro);
							
							String myQuery1 = "SELECT OBJECT_NAME FROM ALIAS_OBJECT " +
												"WHERE ALIAS_OBJECT=?";
							PreparedStatement objStmt = con.prepareStatement(myQuery1);
							st4 = objStmt;
							objStmt.setString(1, obj);
							resultSet2 = objStmt.executeQuery();
							while(resultSet2.next())
							{
								oname = resultSet2.getString("OBJECT_NAME");
							}
							String myQuery3 = "SELECT PROPERTY_NAME FROM ALIAS_PROPERTY " +
												"WHERE ALIAS_PROPERTY=?";
							PreparedStatement propStmt = con.prepareStatement(myQuery3);
							st3 = propStmt;
							propStmt.setString(1, pro);
							resultSet3 = propStmt.executeQuery();
							while(resultSet3.next())
							{
								pname = resultSet3.getString("PROPERTY_NAME");
							}
							RHS = "toValue('"+oname+"','"+pname+"')";
							System.err.println("The Original RHS is :"+RHS);
						}
						else if(RHS.indexOf("Days") > -1 || RHS.indexOf("Weeks") > -1 || 
						RHS.indexOf("Months") > -1 || RHS.indexOf("Quarters") > -1 || 
						RHS.indexOf("Years") > -1)
						{
							RHS = changeSystemObjectFormat(RHS);
						}
					  }
					}
					condition = segment.getCondition();				 	
						operator = segment.getAggregation();	
					System.err.println("...........the getSubAccount value is" + segment.getSubAccount());
					System.err.println("...........the getAggregation value is" + segment.getAggregation());
					System.err.println("...........the getRHS value is" + segment.getRHS());
					System.err.println("...........the getCondition value is" + segment.getCondition());

					if(operator.trim().equalsIgnoreCase("isGreaterThan"))
						operator = ">";
					if(operator.trim().equalsIgnoreCase("isLessThan"))
						operator = "<";
					if(operator.trim().equalsIgnoreCase("isGreaterThanOrEqualTo"))
						operator = ">=";
					if(operator.trim().equalsIgnoreCase("isLessThanOrEqualTo"))
						operator = "<=";
					if(operator.trim().equalsIgnoreCase("isNotEqualTo"))
						operator = "!=";
					if(operator.trim().equalsIgnoreCase("isEqualTo"))
						operator = "==";

					// The connection is swapped before each lookup and insert, so the connection
					// used by the rewriting above is closed here.
					con.close();
					con = ds.getConnection();
					String opquery = "SELECT OPERATOR_ID FROM OPERATOR_MSTR " +
										"WHERE OPERTATOR_DESC=?";
					PreparedStatement opStmt = con.prepareStatement(opquery);
					stmt = opStmt;
					opStmt.setString(1, operator);
					ResultSet rt = opStmt.executeQuery();
					while(rt.next())
					{
						newop = rt.getInt(1);
					}
					stmt.close();
					con.close();
					con = ds.getConnection();
					ps = con.prepareStatement("INSERT INTO RULE_SEGMENTS " +
							"VALUES(?,?,?,?,?,?,?)");
								ps.setString(1,ruleid);
								ps.setInt(2,segment_id);
								ps.setString(3,LHS);
								ps.setString(4,RHS);
								ps.setString(5,condition);
								ps.setInt(6,newop);
								// obj is the last object name parsed in this call, from either
								// side of this or an earlier segment, so a segment without an
								// object reference stores the previous one.
								ps.setString(7,obj);
		    				
								
		    				segment_id++;

		    				ps.executeUpdate();
		    				ps.close();
							  
				  }
				  con.close();
			  } 
			 catch (Exception sqle)
			 {
			 	sqle.printStackTrace();
			 	// Unlike insert, failures here are rethrown as BPMSRuntimeException.
			 	throw new BPMSRuntimeException(sqle);
			 }	 
		}
		/**
		 * Deletes a rule's segments and then its metadata row, each on its own connection; errors
		 * are printed only, so the caller is not told of a failure.
		 */
		public void deleteRule(String ruleId)
		 {
		  System.err.println("Deleting Rule No:"+ruleId);
		  PreparedStatement ps1 = null;
		  PreparedStatement st1 = null;
		  PreparedStatement st2 = null;
		  try
		  {
		   String mainquery = "DELETE FROM RULE_METADATA WHERE RULE_ID=?";
		   String subquery = "DELETE FROM RULE_SEGMENTS WHERE RULE_ID=?";
		   System.err.println("query" + subquery);
		   con = ds.getConnection();
		   ps1 = con.prepareStatement(subquery);
		   ps1.setString(1, ruleId);
		   ps1.executeUpdate();
		   ps1.close();
		   con.close();
		   con = ds.getConnection();
		   st2 = con.prepareStatement(mainquery);
		   st2.setString(1, ruleId);
		   st2.executeUpdate();
		   st2.close();
		   con.close();
		  }
		   catch (SQLException sqle)
		   {
		    sqle.printStackTrace();
		    System.out.println("SQLException Occured........");
		   }
		   catch (Exception sqle)
		   {
		    sqle.printStackTrace();
		    System.out.println("Exception Occured........");
		   }
		 }
		
	    /**
	     * Returns the definition names, the keys of a freshly loaded RuleDataGenerator map, in
	     * HashMap iteration order, which has no defined sequence.
	     */
	    public  List getProperty()
		{
	   	  
	   	    List Results = new ArrayList();
	   	     rdg=new RuleDataGenerator();
	   	    ruledef=rdg.getRuleDefinitionMap();
		   	   		try {
		   	   		
		   			    Object[] obj =  ruledef.keySet().toArray();
		   			 
					      
		   			   for(int i=0;i<ruledef.size();i++)
		   			      Results.add(i,obj[i]);
		   		   		}
		   			catch(Exception e)
		   			{
						System.out.println(e.toString());
					}
		   			return Results;
		}
       
	    
	    /**
	     * Returns the "columnalias" list of the named definition; an unknown name makes inner null
	     * and the next line throws NullPointerException.
	     */
	    public  List getsubProperty(String definitionname)
		{
	   	  
	   	    List results = new ArrayList();
       	    HashMap inner = new HashMap();
	   	  if(rdg==null){rdg=new RuleDataGenerator();}
	   	  ruledef=rdg.getRuleDefinitionMap();
   	   		inner = (HashMap)ruledef.get(definitionname);
   	   		results = (ArrayList)inner.get("columnalias");
   			return results;
		}
	    
	    
	    /**
	     * Returns the "TabelName" entry (key spelled as stored) for the definition, after turning
	     * backticks into spaces; an unknown definition throws NullPointerException.
	     */
	    public String getTableName(String definitionname)
	    {
	    	String tablename=null;
	    	HashMap hash = new HashMap();
	    	 definitionname = definitionname.replaceAll("`"," ");
	    	if(rdg==null){rdg=new RuleDataGenerator();}
	    	 ruledef=rdg.getRuleDefinitionMap();
	    	 hash = (HashMap)ruledef.get(definitionname);

	    	 tablename = (String)hash.get("TabelName");
		    	 
	    	 return tablename;
	    	
	    }
	    /**
	     * Finds the alias's position in "columnalias" and returns the entry at the same position
	     * in "columnname"; aliases [Amount, Due Date] with names [AMT, DUE_DT] turn "Due`Date"
	     * into "DUE_DT", and no match gives null.
	     */
	    public String getColumnName(String definitionname,String columnalias)
	    {
	    	HashMap hash = new HashMap();
	    	String columnname = null;
	    	if(rdg==null){rdg=new RuleDataGenerator();}
	    	ruledef=rdg.getRuleDefinitionMap();
	    	 definitionname = definitionname.replaceAll("`"," ");
	    	hash = (HashMap)ruledef.get(definitionname);
	    	 List colalias = (List)hash.get("columnalias");
	    	 for(int h=0;h<colalias.size();h++)
	    	 {
	    		 columnalias = columnalias.replaceAll("`"," ");
	    		 if(colalias.get(h).toString().equalsIgnoreCase(columnalias))
	    		 {
	    			 List colname = (List)hash.get("columnname");
			    	 columnname  =  (String)colname.get(h); 
			    	 break;
	    		 }
	    	 }
	    	return columnname;
	    }
	    /**
	     * Returns the ALIAS of the last RULE_SEGMENTS row of the rule whose first operand names
	     * table tname, or null when none does.
	     */
	    public String getTableAliasName(String ruleid,String tname)
	    {
	    	if(rdg==null){rdg=new RuleDataGenerator();}
	    	ruledef=rdg.getRuleDefinitionMap();
	    	String tablealiasname = null;
	    	ResultSet rs = null;
	    	
	    	Statement stm = null;
	    	// A local connection shadows the con field, so this method leaves the shared
	    	// connection untouched.
	    	Connection con = null;
	    	try
	    	{
	    		con = ds.getConnection();
	    		stm = con.createStatement();
	    		int rule_id = Integer.parseInt(ruleid);
	    		String strSQL = "SELECT RULE_OPERAND1,ALIAS FROM RULE_SEGMENTS WHERE RULE_ID=" + rule_id;
	    		rs = stm.executeQuery(strSQL);
	    		while(rs.next())
	    		{
	    			String operand = rs.getString(1);
	    			String alias = rs.getString(2);
	    			// operand has the form toValue('table','column'); pull out the table name
	    			String operand_temp = operand.substring(operand.indexOf("("),operand.indexOf(")")-1);
	    			String[] operand_split = operand_temp.split(",");
	    			// For "toValue('LOAN','AMT')" the slice above is "('LOAN','AMT", its first
	    			// comma part is "('LOAN'", and dropping two leading and one trailing character
	    			// gives LOAN.
	    			String tablename = operand_split[0].substring(2,operand_split[0].length()-1);
	    			if(tablename.equals(tname))
	    			{
	    				tablealiasname = alias;
	    			}
		    	}
	    		
			}
	    	catch(SQLException e)
	    	{
	    		System.out.println("SQL ===="+e.getMessage());
	    		bpmsLogger.logException(e, Level.SEVERE);
	    		throw new BPMSRuntimeException(e);
	    	}
	    	catch(Exception ne)
			{
				 // Non-SQL errors, such as an operand without parentheses, are logged only, and
				 // the alias found so far, possibly null, is returned.
				 System.out.println("Naming=="+ne.getMessage());
				 bpmsLogger.logException(ne, Level.SEVERE);
			}
	    	finally
	    	{
	    		try
	    		{
	    			if(rs!=null)
	    				rs.close();
	    			if(stm!=null)
	    				stm.close();
	    			if(con!=null)
	    				con.close();
	    		}
	    		catch(SQLException e)
	    		{
	    			bpmsLogger.logException(e, Level.SEVERE);
	    		}
	    	}
	    	return tablealiasname;
	    }
	    /**
	     * Reverse of getColumnName: finds the column's position in "columnname" and returns the
	     * alias at that position, or null; the column name is not backtick-converted.
	     */
	    public String getColumnAliasName(String definitionname,String columnname)
	    {
	    	if(rdg==null){rdg=new RuleDataGenerator();}
	    	ruledef=rdg.getRuleDefinitionMap();
	    	String columnaliasname = null;
	    	HashMap hash = new HashMap();
	    	 definitionname = definitionname.replaceAll("`"," ");
	    	hash = (HashMap)ruledef.get(definitionname);
	    	 List colalias = (List)hash.get("columnname");
	    	 for(int h=0;h<colalias.size();h++)
	    	 {
	    		 if(colalias.get(h).toString().equalsIgnoreCase(columnname))
	    		 {
	    			 List colname = (List)hash.get("columnalias");
			    	 columnaliasname  =  (String)colname.get(h); 
			    	 break;
	    		 }
	    	 }
	    	return columnaliasname;
	    }
	    
		public List getObjectList() {
			return ObjectList;
		}
		public void setObjectList(List objectList) {
			this.ObjectList = objectList;
		}

	    
		/**
		 * Delegates to getProperty, so it returns the definition names.
		 */
		public List populateObjectCombo()
		{
				List Results = new ArrayList();
				Results = getProperty();
			return Results;
		}
		 /**
		  * Delegates to getsubProperty, returning the column aliases of the named definition.
		  */
		 public List populatePropertyCombo(String obj) throws SQLException
			{

			   List Results = new ArrayList();
			   
			   Results = getsubProperty(obj);
			   
			return Results;
		}
		public List getResultList() {
			return ResultList;
		}
		public void setResultList(List resultList) {
			this.ResultList = resultList;
		}	
		/**
		 * Always returns a new empty list without querying anything.
		 */
		public List populateMainCombo()
		{
				List Results = new ArrayList();
				Connection db2Conn = null;
			    Statement st = null;
			    ResultSet resultSet = null;
			 return Results;
		}
		 /**
		  * Turns "value#Unit" into a call text, for example "30#Days" into "toDays('30')"; text
		  * without '#' makes nextToken throw NoSuchElementException.
		  */
		 public String changeSystemObjectFormat(String sysobj)
		  {
		  StringTokenizer tok = new StringTokenizer(sysobj,"#");
		  String token1 = tok.nextToken();
		  String token2 = tok.nextToken();
		  sysobj = "to"+token2+"('"+token1+"')";
		  System.err.println("The Formatted is sysobj:"+sysobj);
		  return sysobj;
		  }
	/**
	 * Returns the name back only if the group exists and has at least one rule mapping, because of
	 * the join; otherwise it returns "".
	 */
	public String getGroupName(String groupName){
	    	   String name="";
	    	   try{
	    		   con=ds.getConnection();
	    		   String sql="select groupname from rule_group rg,rule_groupmapping rgm where groupname=? and rg.groupid=rgm.group_id";
	    		   PreparedStatement sat=con.prepareStatement(sql);
	    		   sat.setString(1, groupName);
	    		   ResultSet rs=sat.executeQuery();
	    		   while(rs.next()){
	    			   name=rs.getString(1);
	    		   }
	    		   rs.close();
	    		   sat.close();
	    		   con.close();
	    		   return name;
	    	   }
	    	   catch(Exception sqe){
	    		   bpmsLogger.logException(sqe, Level.SEVERE);
	    		   throw new BPMSRuntimeException(sqe);
	    	   }
	       }
	       
	       /**
	        * Inserts a rule group, passing an empty string as its first column value, and returns
	        * the inserted row count.
	        */
	       public int insertGroupName(String groupname,String groupdescription){
	    	   
	    	   try{
	    		   con=ds.getConnection();
	    		   String sql="insert into rule_group values('',?,?)";
	    		   PreparedStatement sat=con.prepareStatement(sql);
	    		   sat.setString(1, groupname);
	    		   sat.setString(2, groupdescription);
	    		   int status=sat.executeUpdate();
	    		   sat.close();
	    		   con.close();
	    		   return status;
	    	   }
	    	   catch(Exception sqe){
	    		   bpmsLogger.logException(sqe, Level.SEVERE);
	    		   throw new BPMSRuntimeException(sqe);
	    	   }
	      }
	       
	       /**
	        * Returns the id of the last group row with that name, or 0 when none exists.
	        */
	       public int getGroupId(String groupname){
	    	   int groupid=0;
	    	   try{
	    		   con=ds.getConnection();
	    		   String sql="select groupid from rule_group where groupname=?";
	    		   PreparedStatement sat=con.prepareStatement(sql);
	    		   sat.setString(1, groupname);
	    		   ResultSet rs=sat.executeQuery();
	    		   while(rs.next()){
	    			   groupid=rs.getInt(1);
	    		   }
	    		   rs.close();
	    		   sat.close();
	    		   con.close();
	    		   return groupid;
	    	   }
	    	   catch(Exception sqe){
	    		   bpmsLogger.logException(sqe, Level.SEVERE);
	    		   throw new BPMSRuntimeException(sqe);
	    	   }
	       }

	       /**
	        * Adds a mapping row with the group id written into the SQL and userlist bound as the
	        * second column, returning the row count.
	        */
	       public int insertGroupMapping(int groupid,String userlist){
	    	   String result="";
	    	   try{
	    		   con=ds.getConnection();
	    		   String sql="insert into rule_groupmapping values("+groupid+",?)";
	    		   PreparedStatement sat=con.prepareStatement(sql);
	    		   sat.setString(1, userlist);
	    		   int status=sat.executeUpdate();
	    		   sat.close();
	    		   con.close();
	    		   return status;
	    	   }
	    	   catch(Exception sqe){
	    		   bpmsLogger.logException(sqe, Level.SEVERE);
	    		   throw new BPMSRuntimeException(sqe);
	    	   }
	       }
	   
	   
	   /**
	    * Returns every rule as "name~id", for example "LoanCheck~4".
	    */
	   public ArrayList getRuleMetadata(){
		  ResultSet rs=null;
		  ArrayList list=new ArrayList();;
		  try{
	  		 con=ds.getConnection();
		     Statement sat=con.createStatement();
		     String sql="SELECT RULE_NAME,RULE_ID FROM rule_metadata";
		     rs=sat.executeQuery(sql);
		     while(rs.next()){
		    	 list.add(rs.getString(1)+"~"+rs.getString(2));
		     }
		     rs.close();
		     sat.close();
		     con.close(); 
		     return list;
		 }
	 	catch(Exception sqe){
	 		bpmsLogger.logException(sqe, Level.SEVERE);
	 		throw new BPMSRuntimeException(sqe);
	 	}
	   }
	   
	   /**
	    * Returns all rule group names.
	    */
	   public ArrayList getRuleGroup(){
			  ResultSet rs=null;
			  ArrayList list=new ArrayList();
			  try{
		  		 con=ds.getConnection();
			     Statement sat=con.createStatement();
			     String sql="select groupname from rule_group";
			     rs=sat.executeQuery(sql);
			     while(rs.next()){
			    	 list.add(rs.getString(1));
			     }
			     rs.close();
			     sat.close();
			     con.close(); 
			     return list;
			 }
		 	catch(Exception sqe){
		 		bpmsLogger.logException(sqe, Level.SEVERE);
		 		throw new BPMSRuntimeException(sqe);
		 	}
		   }
	   
	   /**
	    * Returns all rule names.
	    */
	   public ArrayList getRuleName(){
			  ResultSet rs=null;
			  ArrayList list=new ArrayList();;
			  try{
		  		 con=ds.getConnection();
			     Statement sat=con.createStatement();
			     String sql="SELECT RULE_NAME FROM rule_metadata";
			     rs=sat.executeQuery(sql);
			     while(rs.next()){
			    	 list.add(rs.getString(1));
			     }
			     rs.close();
			     sat.close();
			     con.close(); 
			     return list;
			 }
		 	catch(Exception sqe){
		 		bpmsLogger.logException(sqe, Level.SEVERE);
		 		throw new BPMSRuntimeException(sqe);
		 	}
		   }   
	   /**
	    * Returns, as strings, the rule ids mapped to the named group.
	    */
	   public ArrayList getRuleId(String groupname){
				  ResultSet rs=null;
				  ArrayList list=new ArrayList();;
				  try{
			  		 con=ds.getConnection();
				     String sql="select rule_id from rule_groupmapping rgm,rule_group rg where rgm.group_id=rg.groupid AND rg.groupname=?";
				     PreparedStatement sat=con.prepareStatement(sql);
				     sat.setString(1, groupname);
				     rs=sat.executeQuery();
				     while(rs.next()){
				    	 list.add(rs.getString(1));
				     }
				     
				     rs.close();
				     sat.close();
				     con.close(); 
				     return list;
				 }
			 	catch(Exception sqe){
			 		bpmsLogger.logException(sqe, Level.SEVERE);
			 		throw new BPMSRuntimeException(sqe);
			 	}
		     }   

	   /**
	    * The argument is matched against rule_id, so this returns the name or names of one rule
	    * id.
	    */
	   public ArrayList getRuleName(String name){
		  ResultSet rs=null;
		  ArrayList list=new ArrayList();;
		  try{
	  		 con=ds.getConnection();
		     String sql="SELECT rule_name FROM rule_metadata WHERE rule_id=?";
		     PreparedStatement sat=con.prepareStatement(sql);
		     sat.setString(1, name);
		     bpmsLogger.logInfo("WfProcessorDAO_mysql ::: getRuleName ::: "+ sql);
		     rs=sat.executeQuery();
		     while(rs.next()){
		    	 list.add(rs.getString(1));
		     }
		     rs.close();
		     sat.close();
		     con.close(); 
		     return list;
		 }
	 	catch(Exception sqe){
	 		bpmsLogger.logException(sqe, Level.SEVERE);
	 		throw new BPMSRuntimeException(sqe);
	 	}
	   }   

	   /**
	    * Returns, as strings, the ids of rules with the given name.
	    */
	   public ArrayList getRuleId1(String rulename){
			  ResultSet rs=null;
			  ArrayList list=new ArrayList();;
			  try{
		  		 con=ds.getConnection();
			     String sql="SELECT rule_id FROM rule_metadata WHERE rule_name=?";
			     PreparedStatement sat=con.prepareStatement(sql);
			     sat.setString(1, rulename);
			     rs=sat.executeQuery();
			     while(rs.next()){
			    	 list.add(rs.getString(1));
			     }
			     rs.close();
			     sat.close();
			     con.close(); 
			     return list;
			 }
		 	catch(Exception sqe){
		 		bpmsLogger.logException(sqe, Level.SEVERE);
		 		throw new BPMSRuntimeException(sqe);
		 	}
		   }   

	   
	   /**
	    * Points the named group's mapping rows at a new rule id and returns how many rows changed;
	    * the group id comes from a subquery on the name.
	    */
	   public int updateRuleGroupmapping(String ruleid,String groupname){
	      
	      try{
	  		 con=ds.getConnection();
		     String sql="update rule_groupmapping set rule_id=? where group_id="+"(select groupid from rule_group where groupname=?)";
		     PreparedStatement sat=con.prepareStatement(sql);
		     sat.setString(1, ruleid);
		     sat.setString(2, groupname);
		     int status=sat.executeUpdate();
		      sat.close();
		     con.close(); 
		     return status;
		 }
	 	catch(Exception sqe){
	 		bpmsLogger.logException(sqe, Level.SEVERE);
	 		throw new BPMSRuntimeException(sqe);
	 	}
	   }   
	 
	   /**
	    * Removes every mapping row of the group and returns the count.
	    */
	   public int deleteRuleGroupMapping(int groupid){
		      try{
		  		 con=ds.getConnection();
			     Statement sat=con.createStatement();
			     String sql="delete from rule_groupmapping where group_id="+groupid;
			     int status=sat.executeUpdate(sql);
			     sat.close();
			     con.close(); 
			     return status;
			 }
		 	catch(Exception sqe){
		 		bpmsLogger.logException(sqe, Level.SEVERE);
		 		throw new BPMSRuntimeException(sqe);
		 	}
		   }  
	   
	   /**
	    * Returns the id of the last group row with that name, or 0, the same lookup as getGroupId.
	    */
	   public int getGroupId1(String groupname){
	    	   int groupid=0;
	    	   
	    	   try{
	    		   con=ds.getConnection();
	    		   String sql="select groupid from rule_group  where groupname=?";
	    		   PreparedStatement sat=con.prepareStatement(sql);
	    		   sat.setString(1, groupname);
	    		   ResultSet rs=sat.executeQuery();
	    		   while(rs.next()){
	    			   groupid=rs.getInt(1);
	    		   }
	    		   rs.close();
	    		   sat.close();
	    		   con.close();
	    		   return groupid;
	    	   }
	    	   catch(Exception sqe){
	    		   bpmsLogger.logException(sqe, Level.SEVERE);
	    		   throw new BPMSRuntimeException(sqe);
	    	   }
	       }
	   
	   /**
	    * Deletes the group only when both its name and its id match, returning the count.
	    */
	   public int deleteRuleGroup(String groupname,int groupid){
		      try{
		  		 con=ds.getConnection();
			     String sql="delete from rule_group where groupname=? AND "+"groupid="+groupid;
			     PreparedStatement sat=con.prepareStatement(sql);
			     sat.setString(1, groupname);
			     int status=sat.executeUpdate();
			     sat.close();
			     con.close(); 
			     return status;
			 }
		 	catch(Exception sqe){
		 		bpmsLogger.logException(sqe, Level.SEVERE);
		 		throw new BPMSRuntimeException(sqe);
		 	}
		   }  
	    
	   /**
	    * Returns the base SQL type of each requested column of a table, keyed by the caller's
	    * spelling, using MySQL's SHOW COLUMNS; requested columns that do not exist are left out.
	    */
	   public HashMap getColumnType(String tableName,String columnNames)
	 	{
		 	getDBConnection();
			HashMap dataType = new HashMap();
			String rule_column = null;
			// Names are split on bare commas and not trimmed, so "a, b" asks for " b", which never
			// matches.
			String[] temp = columnNames.split(",");
			try
			{
				Statement stmt = con.createStatement();
				ResultSet rs = stmt.executeQuery("show columns from "+tableName);
			   
				while(rs.next())
				{
					String table_column = rs.getString("Field");
					String typename = rs.getString("Type");
					for(int i=0;i<temp.length;i++)
					{
						
						rule_column = temp[i];
						if(table_column.equalsIgnoreCase(rule_column))
						{
							// The length part is stripped: "varchar(40)" becomes "varchar" and
							// "decimal(10,2)" becomes "decimal".
							int index = typename.indexOf("(");
							if(index > -1)
								typename = typename.substring(0, index);
							dataType.put(rule_column, typename);
						}
					}
					
				}
				stmt.close();
	 		}
			catch (Exception e) {
				
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(e);
				
			}
			finally
			{
				try
				{
					con.close();
				}
				catch(SQLException e)
				{
					e.printStackTrace();
				}
			}
			
			bpmsLogger.logInfo("Column DataType in WFProcessorDAOImpl_mysql" + dataType);
			return dataType;
	 	}
	/**
	 * Builds a 16-character number text from the string form of Math.random, appending a second
	 * random value first when the first is shorter than 16 characters, then keeping the first 16.
	 */
	public String getICMMessageNo() {
		String messageNo =String.valueOf(Math.random());
		int strLength = messageNo.length();
		if(strLength < 16){
		messageNo =messageNo + String.valueOf(Math.random());
		}
		messageNo= messageNo.substring(0, 16);
		bpmsLogger.logInfo("WFProcessorDAOImpl_mysql :: ICM Number :: "+ messageNo);
		return messageNo;
	}
}
