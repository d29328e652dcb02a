/*
 * Records and reports workflow runs in a MySQL database over JDBC. It keeps master tables for
 * workflows and JSP beans, a link table between them, and execution-history tables for JSP,
 * workflow, node and action runs. The query methods open a connection into the shared con field
 * through getDBConnection(), run their SQL and close con in a finally block; failures are logged
 * and rethrown as BPMSRuntimeException. Because con, stmt and rs are instance fields, a method
 * that calls another DAO method lets the callee open and close its own connection first, and calls
 * on one instance must not overlap. insertWorkflowMaster and insertJSPMaster sync a whole map
 * through the single-row helpers, and getHistory builds maps keyed by a parent id that display
 * walks by prefix.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.engine.bo.WFProcessorBO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * There are two ways to build an instance. The no-argument constructor resolves a DataSource from
 * JNDI. The boolean constructor does nothing and leaves ds null, so on such an instance every
 * method that calls getDBConnection() ends in BPMSRuntimeException through the
 * NullPointerException handler there.
 */
public class TimerLogDAOImpl_mysql implements TimerLogDAO 
{
	/**
	 * Every failure is recorded through this logger before the matching BPMSRuntimeException is
	 * thrown.
	 */
	private BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.engine.dao.TimerLogDAOImpl_mysql");
	private String dbName="";
	/**
	 * Holds the connection of the call in progress. getDBConnection() overwrites it and the query
	 * methods close it in their finally blocks, so it is only meaningful between those two points.
	 */
	private Connection con=null;
	private DataSource ds;
	/**
	 * Shared statement used by the methods that keep no local one; a nested DAO call reassigns it.
	 */
	private Statement stmt;
	/**
	 * Shared result set, reassigned by whichever method ran a query last, including callees such
	 * as SelectJspInstanceId and selectWFInstanceId.
	 */
	private ResultSet rs;

    /*
     * The no-argument Constructor looks up the portal DataSource; a javax.naming.NamingException
     * raised by the lookup is rethrown as a BPMSRuntimeException.
     */

	public TimerLogDAOImpl_mysql(boolean flag) {
		}
	public TimerLogDAOImpl_mysql()
	{
		try{
			// The portalserver property supplies the JNDI name looked up next. A NamingException
			// from creating the context or from the lookup is handled below.
			dbName=ResourcePropertyManager.get("portalserver");
			InitialContext ic=new InitialContext();
			// The bound object must be a javax.sql.DataSource; any other type raises
			// ClassCastException, which the NamingException handler does not catch.
			ds=(DataSource)ic.lookup(dbName); 
		}
		catch(NamingException e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Data Sourcename of the BPMS Portal." +
			"Please refer the Log for the Detailed Exception.");
		}
	}
	
	/*
     * This method opens a direct JDBC Connection to the local MySQL DataBase
     * without using the DataSource.
     */
	
	public void getDBConnection(boolean flag)
	{
		
		try
		{
			// Loading the driver class by name registers it with DriverManager before the
			// connection request. The boolean argument is never read; it only selects this
			// overload over getDBConnection().
			Class.forName(ResourcePropertyManager.get("MYSQL_DRIVER"));
			// URL, user and password all come from ResourcePropertyManager. Any failure, including
			// a missing driver class, is wrapped with its cause in BPMSRuntimeException.
			con=DriverManager.getConnection(ResourcePropertyManager.get("MYSQL_LOCAL_CONN"),ResourcePropertyManager.get("MYSQL_UID_LOCAL"),ResourcePropertyManager.get("MYSQL_PWD_LOCAL"));
		}
		catch(Exception e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		
	}	

	/*
     * This method opens the DataBase Connection            
     */
	
	public  void getDBConnection()
	{
		try
		{
			// Every DAO method in the class calls this no-argument overload first. The connection
			// comes from the DataSource the constructor looked up.
			con=ds.getConnection();
		}
		catch(SQLException e)
		{
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException("\n\n=Database Connection not Established.\n\n" +
			"Refer the Log to view the Detailed Exception.");
		}
		catch(NullPointerException e)
		{
			// ds is null when the instance was built with the boolean constructor, so
			// ds.getConnection() throws NullPointerException. It is reported with the same message
			// as a database failure.
			bpmsLogger.logException(e,Level.SEVERE);
			throw new BPMSRuntimeException("\n\n=Database Connection not Established.\n\n" +
			"Refer the Log to view the Detailed Exception.");
		}
	}
	
	    /*
         * This method gives the Maximum Instance Id from the table which is passed as a 
         * parameter.            
         */

	public  int getMaxInstanceId(String tableName)
	{
		String selectQuery;
		int instanceid=0;
		try
		{
		  try
		  {
			getDBConnection();
			// The name is not bound as a parameter. resolveTableName first maps it to a table that
			// exists in the catalog, so only a real table name reaches the SQL, and an unknown
			// name fails with SQLException before the query runs.
			selectQuery="select max(instance_id) from "+resolveTableName(tableName)+"";
			stmt=con.createStatement();
			rs=stmt.executeQuery(selectQuery);
			// MAX returns exactly one row. On an empty table its value is SQL NULL, which getInt
			// reads as 0, so the method returns 0.
			while(rs.next())
			{
				instanceid=rs.getInt(1);
			}   
		  }
		  catch(Exception e)						
		  {
			 // The broad catch also turns the Table not found SQLException from resolveTableName
			 // into BPMSRuntimeException.
			 bpmsLogger.logException(e,Level.SEVERE);
			 throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : "+e.getMessage());
		  }
	  	}
		finally
		{
			try
		   {
			  // Closing in finally releases the statement, result set and connection on both the
			  // success path and the error path; a failure while closing is itself logged and
			  // rethrown.
			  if(stmt!=null)
			  { 
				 stmt.close();
			  }
		      if(rs!=null)
			  { 
			     rs.close();
			  }
			  if(con!=null)
			  {
				  con.close();
			  }
		    }
		    catch(SQLException e)
		    {
			  bpmsLogger.logException(e,Level.SEVERE);
			  throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : "+e.getMessage());
		    }}
	
		return instanceid;
	}

	/*
     * Looks up the given table name in the catalog of the open Connection and
     * returns it as the DataBase reports it.
     */

	private String resolveTableName(String tableName) throws SQLException
	{
		// Must run while con is open, as it does inside getMaxInstanceId. The pattern % with a
		// null schema and null types lists every table of the current catalog.
		ResultSet tables=con.getMetaData().getTables(con.getCatalog(),null,"%",null);
		try
		{
			while(tables.next())
			{
				String name=tables.getString("TABLE_NAME");
				// The match ignores case, but the returned name keeps the catalog's spelling. For
				// example, asking for JSP_MASTER returns jsp_master when the catalog lists it that
				// way; the first match wins.
				if(name!=null && name.equalsIgnoreCase(tableName))
				{
					return name;
				}
			}
		}
		finally
		{
			// Closing in finally releases the metadata result set on both the early return and the
			// not-found path.
			tables.close();
		}
		throw new SQLException("Table not found: "+tableName);
	}
	/*
     * This method inserts the Results of the JSP bean executed 
     * from the WorkFlow.            
     */
	
	public void InsertJSPHistory(int instance_id,String jsp_path,int duration,String error_msg,String date)
	{
		int jsp_instance_id;
		PreparedStatement prepStmt=null;
		try
		{
		   try
		   {
			  // Paths are normalised to forward slashes because insertJSPMaster stores them that
			  // way, so C:\a\b.jsp is looked up as C:/a/b.jsp.
			  jsp_path=jsp_path.replace('\\','/');
			  // The id lookup opens and closes its own connection before this method opens con;
			  // reversing the order would let the callee replace and close the connection used for
			  // the insert. An unknown path yields 0, which is then stored as jsp_instance_id.
			  jsp_instance_id=SelectJspInstanceId(jsp_path);
			 
			  getDBConnection();
			  String insertStmt="INSERT into jsp_exec_history(instance_id,jsp_instance_id,duration,error_msg,date) VALUES(?,?,?,?,?)";
		      bpmsLogger.logInfo(insertStmt);
			  prepStmt=con.prepareStatement(insertStmt);
			  prepStmt.setInt(1,instance_id);
			  prepStmt.setInt(2,jsp_instance_id);
			  prepStmt.setInt(3,duration);
			  prepStmt.setString(4,error_msg);
			  // The date is stored exactly as the caller formats it; unlike the node and action
			  // inserts, getCurrentDate is not used here.
			  prepStmt.setString(5,date);
			  prepStmt.executeUpdate();
			  // Closing here and again in finally causes no error, because JDBC defines close on
			  // an already closed statement as a no-op.
			  prepStmt.close();
			}
			catch(SQLException e)
			{
			   bpmsLogger.logException(e,Level.SEVERE);
			   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details due to : "+e.getMessage());
			}}
		finally
		{
			try
		    {
			   if(prepStmt!=null)
			   {
			     prepStmt.close();
			   }
			   if(con!=null)
			   {
			     con.close();
			   }
			}
			catch(SQLException e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details due to : "+e.getMessage());
			} }}
	
	/*
     * This method checks whether the InstanceId of the Workflow exists in the Database.             
     */
		public boolean selectWFInstanceId(int wf_instance_id)
		{
			int w_id=0;
			Statement st=null;
			boolean flag=false;
			try
			{
				try
				{
					getDBConnection();
					st=con.createStatement();
					// Every id is fetched and compared in Java rather than filtered in SQL. The
					// loop keeps going after a match, and an empty table leaves flag false.
					rs=st.executeQuery("select wf_instance_id from workflow_master");
					while(rs.next())
					{
						w_id=rs.getInt(1);
						if(w_id==wf_instance_id)
						{
							flag=true;
						}
					}
				}catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
				}
				}
			finally
			{
				try
			    {
				   if(rs!=null)
				   {
				     rs.close();
				   }
				   if(st!=null)
				   {
					   st.close();
				   }
				   if(con!=null)
				   {
					   con.close();
				   }
				}
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
				} }
				return flag;
		}
		
		/*
	     * insertWorkflowMaster(HashMap hash):This method is used to insert or update the Workflow details from the given map
	     * in the Database such as wf_instance_id,wf_name,wf_path,wf_mode, and deletes the Workflows not present in the map.            
	     * 
	     */
		public void insertWorkflowMaster(HashMap hash)
		    {
			      boolean flag=false;
			      Vector vector=new Vector();
			      int wf_instance_id=0;
			      String wf_path=null;
			      String wf_mode=null;
			      String wf_name=null;
			      Vector idvec=new Vector();
			      Set set1=hash.entrySet();
				  Iterator it1=set1.iterator();
				Map.Entry e=null;
				while(it1.hasNext())
				{
					e=(Map.Entry)it1.next();
					// Map keys are workflow ids in any form whose toString parses as an int. A
					// non-numeric key throws NumberFormatException, which is not caught here.
					wf_instance_id=Integer.parseInt(e.getKey().toString());
					// The id is recorded before the null-value check. An entry with a null value
					// is therefore neither inserted nor updated, yet still keeps its row out of
					// the deletion pass below.
					idvec.add(new Integer(wf_instance_id));
					// Existence is checked first, through a separate connection, to choose between
					// INSERT and UPDATE.
					flag=selectWFInstanceId(wf_instance_id);
					// The value must be a Vector holding the path at index 0 and the mode at index
					// 1; any other type fails the cast with ClassCastException.
					vector=(Vector)e.getValue();
					if(vector==null)
						continue;
					if(vector!=null)
					{
						wf_path=vector.elementAt(0).toString();
						wf_path=wf_path.replace('\\','/');
						wf_mode=vector.elementAt(1).toString();
						// The name is the last path segment after slash normalisation. For
						// example, C:\flows\order.xml becomes C:/flows/order.xml with the name
						// order.xml; a path with no slash gives the whole path as the name.
						wf_name=wf_path.substring(wf_path.lastIndexOf("/")+1);
					}	
					if(flag!=true)
					{
						InsertWorkflowMaster(wf_instance_id,wf_name,wf_path,wf_mode);
					}
					else
					{
						updateWorkflowMaster(wf_instance_id,wf_name,wf_path,wf_mode);
					}
				}
				// In this sync step, ids that are in the table but not among the map keys are
				// collected and then deleted one by one: table ids 1, 2, 3 with keys 1, 3 delete
				// only 2. contains works because both vectors hold Integer objects, compared by
				// equals.
				Vector vec=getWorkflowList();
				Vector v4=new Vector();
			    for(int i=0;i<vec.size();i++)
			    {
			    	if(!idvec.contains(vec.elementAt(i)))
			    	{
			    		v4.add(vec.elementAt(i));
			    	}
			    }
			    for(int j=0;j<v4.size();j++)
			    {
			    	// Each delete opens and closes its own connection.
			    	deleteFromWorkflowMaster(Integer.parseInt(v4.elementAt(j).toString()));
			    }
			
		}
		/*
	     * deleteFromWorkflowMaster(int wf_instance_id):This is used to delete the Workflow details 
	     * from workflow_master table.            
	     */
		
		public void deleteFromWorkflowMaster(int wf_instance_id)
		{
	        Statement st=null;
	        try
	        {
				try
				{
					getDBConnection();
					st=con.createStatement();
					// The int id is written into the SQL text. An id with no row deletes nothing
					// and raises no error.
					st.executeUpdate("delete from workflow_master where wf_instance_id="+wf_instance_id);
				}
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas in the Database. Please refer the Log for the Detailed Exception.");
				}
				}
			finally
			{
				try
			    {
				   if(con!=null)
				   {
						   con.close();
				   }
				   if(st!=null)
				   {
					 st.close();
				   }}
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas in the Database. Please refer the Log for the Detailed Exception.");
				} }
		}
		
		/*
	     * updateWorkflowMaster(int wf_instance_id,String wf_name,String wf_path,String wf_mode):This is used to update
	     * the Workflow details in the workflow_master table.            
	     */
		
   	    public void updateWorkflowMaster(int wf_instance_id,String wf_name,String wf_path,String wf_mode)
	    {
	        Statement st=null;
	        try
 	        {
				try
				{
					getDBConnection();
					// The id is concatenated as an int while the three text values are bound. An
					// id with no row updates nothing, and the returned count is ignored.
					PreparedStatement ps=con.prepareStatement("update workflow_master set wf_name=?,wf_path=?,wf_mode=? where wf_instance_id="+wf_instance_id);
					// Holding the PreparedStatement in st lets the finally block close it.
					st=ps;
					ps.setString(1,wf_name);
					ps.setString(2,wf_path);
					ps.setString(3,wf_mode);
					ps.executeUpdate();

				}
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Workflow details in the Database. Please refer the Log for the Detailed Exception.");
				}
				}
			finally
			{
				try
			    {
				   if(st!=null)
				   {
					   st.close();
				   }
				   if(con!=null)
				   {
					   con.close();
				   }
				}
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
				} }
	    }
	
		/*
	     * This method inserts the Results of the Workflow executed 
	     * from the Workflow.            
	     */
		
		public void InsertWFHistory(int instance_id,int wf_instance_id,int duration,String mode,String status,int loadingTime,String workflow_name,String date)
		{ 
 	        PreparedStatement prepStmt =null;
			try
			{  
			   try
			    {
			     getDBConnection();
			     String insertStmt="INSERT into workflow_exec_history(wf_instance_id,wf_def_id,duration,mode,status,date,loadingTime,workflow_name) VALUES(?,?,?,?,?,?,?,?)";
			     bpmsLogger.logInfo(insertStmt);
			     prepStmt=con.prepareStatement(insertStmt);
			     // Note the parameter mapping: the instance_id argument fills the wf_instance_id
			     // column, and the wf_instance_id argument fills wf_def_id. getHistory and
			     // getWorkflowHistory join wf_def_id against jsp_workflow_dtl and workflow_master.
			     prepStmt.setInt(1,instance_id);
			     prepStmt.setInt(2,wf_instance_id);
			     prepStmt.setInt(3,duration);
			     prepStmt.setString(4,mode);
			     prepStmt.setString(5,status);
			     prepStmt.setString(6,date);
			     prepStmt.setInt(7,loadingTime);
			     prepStmt.setString(8,workflow_name);
			     prepStmt.executeUpdate();
			  }
			  catch(SQLException e)
			  {
			       bpmsLogger.logException(e,Level.SEVERE);
				   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
			  }
			  }
			finally
			{
                 try
                 {
                   if(prepStmt!=null)
				   { 
			          prepStmt.close();
				   }
                     if(con!=null)
				   { 
				      con.close();
				   }
			     }
			     catch(SQLException e)
			     {
		           bpmsLogger.logException(e,Level.SEVERE);
				   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
			    } }
		}

	    /*
	     * This method inserts the WorkFlow Details.            
	     */
	     public void InsertWorkflowMaster(int wf_instance_id,String wf_name,String wf_path,String wf_mode) 
          {
               PreparedStatement prepStmt=null;
			try
			{  
			  try
			  {
			   getDBConnection();
			   // Within the class, insertWorkflowMaster calls this only after selectWFInstanceId
			   // reports the id absent.
			   String insertStmt="INSERT into workflow_master(wf_instance_id,wf_name,wf_path,wf_mode) VALUES" +
			   		             "(?,?,?,?)";
			   bpmsLogger.logInfo(insertStmt);
			   prepStmt=con.prepareStatement(insertStmt);
			   prepStmt.setInt(1,wf_instance_id);
			   prepStmt.setString(2,wf_name);
			   prepStmt.setString(3,wf_path);
			   prepStmt.setString(4,wf_mode);
			   prepStmt.executeUpdate();
			  }
			  catch(SQLException e)
			  {
			   bpmsLogger.logException(e,Level.SEVERE);
			   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			  }
			  }
			finally
			{
			  try
			  {
		         if(prepStmt!=null)
				 {
			         prepStmt.close();
				 }
				 if(con!=null)
				 {
				     con.close();
				 }
			   }
			   catch(SQLException e)
			   {
			         bpmsLogger.logException(e,Level.SEVERE);
					 throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Workflow Details in the Database. Please refer the Log for the Detailed Exception.");
			   } }	 }
	
	/*
	 * This method selects the InstanceId of the JSP bean from the JSP_MASTER Table.                       
	 */

	
	public int SelectJspInstanceId(String jsp_path)
	{
         Statement st=null;
         int jsp_instance_id=0;
         String str="select jsp_instance_id from jsp_master where jsp_path=?";
		 try
		 {
		   try
		   {
			getDBConnection();
			
			// Assigning ps to st gives the finally block a handle to close; the result set goes
			// into the shared rs field.
			PreparedStatement ps=con.prepareStatement(str);
			st=ps;
			ps.setString(1,jsp_path);
			rs=ps.executeQuery();
			// Only the first matching row is read, and no match yields 0.
			if(rs.next())
			{
				jsp_instance_id=rs.getInt(1);
			}
			else
			{
			  	jsp_instance_id=0;
			}
		 }
		 catch(SQLException e)
		 {
			 bpmsLogger.logException(e,Level.SEVERE);
			 throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
		 }
		}
		finally
		{
			try
		    {
              if(st!=null)
			  {  
                 st.close();
			  }
		      if(rs!=null)
			  {  
		          rs.close();
			  }
              if(con!=null)
			  {
			     con.close();
			  }}
              catch(SQLException e)
		      {
			  bpmsLogger.logException(e,Level.SEVERE);
			  throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
             } }
         return jsp_instance_id;
	}
	
	/*
	 * This method inserts the JSP Bean Details   
	 * to the Database.            
	 */
	
	public void InsertJSPMaster(String jsp_path)
	{
		PreparedStatement prepStmt=null;
		int jsp_ins_id=0;
		// The name is the text after the last slash, or the whole path when there is none, because
		// lastIndexOf returns -1 and the substring then starts at 0.
		String jsp_name=jsp_path.substring(jsp_path.lastIndexOf("/")+1);
		Statement sta=null;
		try
		{
			try
			{
			  getDBConnection();			
			  String str="select max(jsp_instance_id) from jsp_master";
			  sta=con.createStatement();
			  rs=sta.executeQuery(str);
			  if(rs.next())
			  {
			     // New ids are one above the current maximum, so a maximum of 7 gives 8. On an
			     // empty table MAX is NULL, getInt reads 0, and the first id becomes 1.
			     jsp_ins_id=rs.getInt(1)+1;
			  }
			  else
			  {
				 jsp_ins_id=1;
			  }	
			   String insertStmt="INSERT into jsp_master(jsp_instance_id,jsp_name,jsp_path) VALUES(?,?,?)";
			   bpmsLogger.logInfo(insertStmt);
			   // The MAX query and this insert run on the same connection, one after the other.
			   prepStmt=con.prepareStatement(insertStmt);
			   prepStmt.setInt(1,jsp_ins_id);
			   prepStmt.setString(2,jsp_name);
			   prepStmt.setString(3,jsp_path);
			   prepStmt.executeUpdate();
			}
			catch(SQLException e)
			{
			   bpmsLogger.logException(e,Level.SEVERE);
			   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details in the " +
			   "Database. Please refer the Log for the Detailed Exception.");
			}
			}
		finally
		{
			try
		    {
		          if(prepStmt!=null)
				  { 
		             prepStmt.close();
				  }
                  if(rs!=null)
				  {
			          rs.close();
				  }
                  if(sta!=null)
				  {
					  sta.close();
				  }
                  if(con!=null)
				  { 
                      con.close();
				  }}
			catch(SQLException e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
			} }
	}
	
	/*
	 * This method inserts JSP and Workflow Details.            
	 */
	
   public void InsertJSPWorkflowDetail(int jsp_instance_id,int wf_instance_id)
   {
		PreparedStatement prepStmt=null;
		try
		{
             try
			 {
			  getDBConnection();
	 		  // Links one JSP id to one workflow id. The caller supplies both, and nothing here
	 		  // checks that either exists.
	 		  String insertStmt="INSERT into jsp_workflow_dtl(jsp_instance_id,wf_instance_id) VALUES(?,?)";
			  bpmsLogger.logInfo(insertStmt);
			  prepStmt=con.prepareStatement(insertStmt);
			  prepStmt.setInt(1,jsp_instance_id);
			  prepStmt.setInt(2,wf_instance_id);
			  prepStmt.executeUpdate();
			}
			catch(SQLException e)
			{
				 bpmsLogger.logException(e,Level.SEVERE);
	             throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP and Workflow " +
 		         "Details in the Database. Please refer the Log for the Detailed Exception.");
			}
			}
		finally
		{
		    try
			{
		          if(prepStmt!=null)
			      { 
		             prepStmt.close();
				   }
	              if(con!=null)
			       {
			           con.close();
			       }}
                catch(SQLException e)
			    {
				   bpmsLogger.logException(e,Level.SEVERE);
		           throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP and Workflow " +
			"Details in the Database. Please refer the Log for the Detailed Exception.");
                }}
	}
	
	/*
	 * This method checks whether the JSP Path exists in the DataBase.            
	 */
	
		
	public boolean selectJSPPath(String jsp_path)
	{
		String j_path=null;
		boolean flag=false;
		Statement st=null;
        try
		{
           try
		   {
		       getDBConnection();
		       // Paths are compared ignoring case in Java, so C:/A/x.jsp matches c:/a/X.jsp. A
		       // null column value never matches, and a null argument throws NullPointerException,
		       // which the broad handler below turns into BPMSRuntimeException.
		       String selectstmt="select jsp_path from jsp_master";
		       st=con.createStatement();
		       rs=st.executeQuery(selectstmt);
		       while(rs.next())
		       {
			       	j_path=rs.getString(1);
			        if(jsp_path.equalsIgnoreCase(j_path))
			        {
			       	  flag=true;
			        }
		       }}
               catch(Exception e)
			   {
			        bpmsLogger.logException(e,Level.SEVERE);
			        throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
			   }
			   }
		   finally
		   {
                try
		        {
                   if(st!=null)
			       {  
				      st.close();
			       }
                   if(rs!=null)
			       {  
                      rs.close();
			       }
                   if(con!=null)
			       {
                      con.close();
			       }}
				 catch(SQLException e)
				{
	             bpmsLogger.logException(e,Level.SEVERE);
		           throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
                }}
         
		return flag;
	}

	/*
	 * insertJSPMaster(HashMap hm):This method is used to insert the JSP details from the given map
	    * to the Database such as jsp_instance_id,jsp_name,jsp_path.            
	    */
	
	
	public void insertJSPMaster(HashMap hm)
    {
         
         Statement st=null;
         int wf_ins_id=0;
         String jsp_path=null;
         Set set=hm.entrySet();
		  Iterator it=set.iterator();
		  while(it.hasNext())
		  {
			  Map.Entry m=(Map.Entry)it.next();
			  // Keys are JSP paths, each slash-normalised before it is looked up or stored, the
			  // same way InsertJSPHistory normalises them.
			  jsp_path=m.getKey().toString();
			  jsp_path=jsp_path.replace('\\','/');
			  boolean flag=selectJSPPath(jsp_path);
			  if(flag!=true)
			  {
			      // A path seen for the first time gets a master row, and its new id is then read
			      // back by path so the link rows can use it.
			      InsertJSPMaster(jsp_path);
			      int jsp_instance_id=SelectJspInstanceId(jsp_path);
				  // The value is a Vector of HashMaps, and only their keys are used, each parsed
				  // as a workflow id, so every key of every map becomes one link row. A null
				  // Vector throws NullPointerException at size().
				  Vector v=(Vector)m.getValue();
				  for(int i=0;i<v.size();i++)
				  {
					  HashMap w=(HashMap)v.elementAt(i);
					  Set s1=w.entrySet();
					  Iterator wit=s1.iterator();
					  while(wit.hasNext())
					  {
						  Map.Entry me=(Map.Entry)wit.next();
						  wf_ins_id=Integer.parseInt(me.getKey().toString());
						  InsertJSPWorkflowDetail(jsp_instance_id,wf_ins_id);
					  }
			       }
			  }
			  else
			  {
				  // For a known path the existing links are deleted and rebuilt from the map, so
				  // the map replaces the stored workflow set rather than adding to it. For
				  // example, stored links to 1 and 2 with map keys 2 and 3 leave links 2 and 3.
				  int jsp_instance_id=SelectJspInstanceId(jsp_path);
				  try
				  {
				  // This delete manages its own connection in its own try/finally and closes it
				  // before InsertJSPWorkflowDetail opens another.
				  getDBConnection();
				  st=con.createStatement();
				  st.executeUpdate("delete from jsp_workflow_dtl where jsp_instance_id="+jsp_instance_id);
				  }
				  catch(SQLException e)
				  {
				       bpmsLogger.logException(e,Level.SEVERE);
					   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
				  }
				  finally
				  {
					 try
					 {
				        if(st!=null)
					    {
				            st.close();
					    }
					    if(con!=null)
					    {
					            con.close();
					    }
					 }
					 catch(SQLException e)
					 {
		        	        bpmsLogger.logException(e,Level.SEVERE);
							throw new BPMSRuntimeException("\n\n=Problem with the Insertion of JSP Details in the Database. Please refer the Log for the Detailed Exception.");
					 }}
				  Vector v=(Vector)m.getValue();
				  for(int i=0;i<v.size();i++)
				  {
					  HashMap w=(HashMap)v.elementAt(i);
					  Set s1=w.entrySet();
					  Iterator wit=s1.iterator();
					  while(wit.hasNext())
					  {
						  Map.Entry me=(Map.Entry)wit.next();
						  wf_ins_id=Integer.parseInt(me.getKey().toString());
						  InsertJSPWorkflowDetail(jsp_instance_id,wf_ins_id);
					  }
			      }}
	        }
    }
		
	
	    /*
		 * This method inserts the Results of the Nodes executed 
		 * from the Workflow into the DataBase.           
		 */
	
	
public void InsertNodeHistory(int instance_id,int node_id,int wf_instance_id, String description, int duration,String error_msg,String nodeName,String node_type) 
{
		
	    // Null description and error text are replaced by empty strings before binding.
	    if(description ==null)
			description="";
		if(error_msg ==null)
			error_msg ="";
		PreparedStatement prepStmt=null;
		try
		{
		  try
		  {
		   getDBConnection();
			   
  			   // instance_id fills node_instance_id. The date column is stamped by getCurrentDate
  			   // at insert time, and getHistory later compares it with its date argument.
  			   String insertStmt="INSERT into node_exec_history(node_instance_id,node_id,wf_instance_id,description,duration,error_msg,node_name,node_type,date) VALUES(?,?,?,?,?,?,?,?,?)";
			   bpmsLogger.logInfo(insertStmt);
		   prepStmt=con.prepareStatement(insertStmt);
		   prepStmt.setInt(1,instance_id);
		   prepStmt.setInt(2,node_id);
		   prepStmt.setInt(3,wf_instance_id);
		   prepStmt.setString(4,description);
		   prepStmt.setInt(5,duration);
		   prepStmt.setString(6,error_msg);
		   prepStmt.setString(7,nodeName);
		   prepStmt.setString(8,node_type);
		   prepStmt.setString(9,getCurrentDate());
		   prepStmt.executeUpdate();
		   prepStmt.close();
		  }
		  catch(SQLException e)
		  {
			     bpmsLogger.logException(e,Level.SEVERE);
				 throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
		  }
		  }
		
		finally
		{
			  try
			  {
		          if(prepStmt!=null)
				  {
			             prepStmt.close();
				  }
		          if(con!=null)
				  {  
			             con.close();
				  }
			  }
		      catch(SQLException e)
		      {
		           bpmsLogger.logException(e,Level.SEVERE);
				   throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
		      } }
	}

    /*
	 * This method inserts the Results of the Action executed 
	 * from the Workflow into the DataBase.           
	 */

	
	
	
	public void InsertActionHistory(int action_instance_id,String description,int duration,String error_msg,int wf_instance_id,int node_id,String action_name,String query)
	{
		if(error_msg==null)
			  error_msg="";
		PreparedStatement prepStmt=null;
	    try
		{
		  try
		  {
		    getDBConnection();
		    // node_id fills the node_instance_id column, which getHistory uses to attach actions
		    // to nodes; the date comes from getCurrentDate.
		    String insertStmt="INSERT into action_exec_history(action_instance_id,description,duration,error_msg,wf_instance_id,node_instance_id,action_name,query,date) VALUES(?,?,?,?,?,?,?,?,?)";
	  	    bpmsLogger.logInfo(insertStmt);
			prepStmt=con.prepareStatement(insertStmt);
			prepStmt.setInt(1,action_instance_id);
		    // Null description and null error_msg both become empty strings, while action_name and
		    // query are passed to setString unchanged.
		    if(description!=null)
			{
		          prepStmt.setString(2,description);
			}
		    else
			{
				prepStmt.setString(2,"");
			}
		
			prepStmt.setInt(3,duration);
			prepStmt.setString(4,error_msg);
		 	prepStmt.setInt(5,wf_instance_id);
			prepStmt.setInt(6,node_id);
			prepStmt.setString(7,action_name);
		 	prepStmt.setString(8,query);
		 	prepStmt.setString(9,getCurrentDate());
			prepStmt.executeUpdate();
		    prepStmt.close();
		  }
		  catch(SQLException e)
		  {
              bpmsLogger.logException(e,Level.SEVERE);
			  throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
		  }
		  }
		finally
		{
			try
			{
		      if(prepStmt!=null)
			  {
				  prepStmt.close();
			  }
		      if(con!=null)
			  {
				  con.close();
			  }
			}
		    catch(SQLException e)
		    {
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Insertion of Datas due to : "+e.getMessage());
		    } }
	}
	
	/*
	 * This method is used for User Authentication.
	 */
	
	
	public boolean loginValidation(String userName,String passWord)
	{
		 boolean flag=false;
		 try
		 {
	      try
		  {
   	       getDBConnection();
	       stmt=con.createStatement();
	       // Every row of login is read and compared in Java with case-sensitive equals on both
	       // columns. The result is true if any row matches and false for an empty table.
	       rs=stmt.executeQuery("select userName,passWord from login");
	       while(rs.next())
	       {
		    String username=rs.getString(1);
		    String password=rs.getString(2);
		    if(username.equals(userName)&& password.equals(passWord))
		    {
			   flag=true;
		    }}
		  }catch(SQLException e)
		  {
			   bpmsLogger.logException(e,Level.SEVERE);
			   throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : "+e.getMessage());
		  }
		  }
		 finally
		 {
		    try
			{
		        if(con!=null)
				{   
		           con.close();
				}
			    if(rs!=null)
			{
				rs.close();
			}
			    if(stmt!=null)
				{ 
				   stmt.close();
				}}
		       catch(SQLException e)
			   {
				  bpmsLogger.logException(e,Level.SEVERE);
				  throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Datas due to : "+e.getMessage());
			   }}
		return flag;
	}
	
	/*
	 * This method is used to get the complete JSP and Workflow History 
	 * for the particular JSP based on the date.
	 */
	
	public HashMap getHistory(String date,String jspName)
	{
	  HashMap h = new HashMap();
	  HashMap jsp = new HashMap();
	  HashMap wf = new HashMap();
	  HashMap node = new HashMap();
	  HashMap action = new HashMap();
	  
	   try{
	       getDBConnection();
		   // Finds the executions of the JSP whose jsp_name equals jspName on exactly the given
		   // date string, with the date column compared as stored.
		   String str="SELECT a.instance_id as instance_id, a.jsp_instance_id as jsp_instance_id, a.date as jsp_date, b.jsp_name as jsp_name, duration, error_msg FROM jsp_exec_history a, jsp_master b WHERE a.jsp_instance_id = b.jsp_instance_id and b.jsp_name=? and a.date=?";
		   
		   PreparedStatement ps=con.prepareStatement(str);
		   ps.setString(1,jspName);
		   ps.setString(2,date);
		   
		   rs=ps.executeQuery();
		   while(rs.next())
		   {
			   Vector v=new Vector();
			   // This Integer holds the execution's instance_id, not the jsp_instance_id column.
			   // It becomes the key prefix of the workflow entries below, which display later
			   // matches.
			   Integer jsp_instance_id = new Integer(rs.getInt("instance_id"));
			   String jsp_name = rs.getString("jsp_name");
			   v.addElement(jsp_instance_id);v.addElement(jsp_name);v.addElement(new Integer(rs.getInt("duration")));v.addElement(rs.getString("error_msg"));
			   // The jsp map is keyed by the date argument, so when several executions match, only
			   // the last one read remains. Its vector is [execution id, jsp name, duration,
			   // error].
			   jsp.put(date,v);
			   
			  // Workflow executions are found through jsp_workflow_dtl, whose wf_instance_id
			  // matches the wf_def_id stored by InsertWFHistory. They are kept only when the
			  // stored date is at least the argument.
			  String str1="SELECT a.wf_instance_id as wf_instance_id, a.workflow_name as workflow_name,a.duration, a.description as description,a.status as status, error_msg FROM workflow_exec_history a, jsp_workflow_dtl b WHERE b.wf_instance_id=a.wf_def_id and b.jsp_instance_id=? and date>=? ORDER BY a.wf_instance_id";
			  PreparedStatement ps1 = con.prepareStatement(str1);
			  ps1.setInt(1,rs.getInt("jsp_instance_id"));
			  ps1.setString(2,date);
			  ResultSet rs1 = ps1.executeQuery();
			  int i=0;
			  while(rs1.next())
			  {
				  Vector v1 = new Vector();			       
				   Integer wf_instance_id = new Integer(rs1.getInt("wf_instance_id"));
				   String wf_name = rs1.getString("workflow_name");
				   v1.addElement(wf_instance_id);v1.addElement(wf_name);
				    v1.addElement(rs1.getString("description"));v1.addElement(rs1.getString("status"));
				   // Element types matter here, because display casts index 0 and index 4 of this
				   // vector to Integer.
				   v1.addElement(new Integer(rs1.getInt("duration")));v1.addElement(rs1.getString("error_msg"));
				   // Keys are the JSP execution id, a space and a running count, e.g. 5 1, 5 2;
				   // the count i restarts for each JSP row.
				   wf.put(jsp_instance_id+" "+ ++i, v1);
				  
				   str1 ="SELECT node_instance_id, node_id,  node_name,  duration,  description, error_msg FROM node_exec_history  WHERE wf_instance_id=? and date>=? ORDER BY node_instance_id";
				   PreparedStatement ps2 = con.prepareStatement(str1);
				   ps2.setInt(1,rs1.getInt("wf_instance_id"));
				   ps2.setString(2,date);
				   ResultSet rs2 = ps2.executeQuery();
				   
				   int j=0;
				   while(rs2.next())
				   {
					   Vector v2 = new Vector();
					   Integer node_instance_id = new Integer(rs2.getInt("node_instance_id"));
					   String node_name = rs2.getInt("node_id")+" "+ rs2.getString("node_name");
					   // Here duration is read as a String, which display casts to match. The
					   // vector is [node execution id, node id plus name, description, duration,
					   // error].
					   v2.addElement(node_instance_id);v2.addElement(node_name);v2.addElement(rs2.getString("description"));v2.addElement(rs2.getString("duration"));v2.addElement(rs2.getString("error_msg"));
					   // Node keys use the workflow execution id as prefix, with a counter j that
					   // restarts for each workflow row.
					   node.put(wf_instance_id+" "+ ++j, v2);
					   
					   // Actions must match both the workflow execution id and the node execution
					   // id. They are keyed by the node execution id plus a counter k.
					   str1 ="SELECT action_instance_id, action_name, duration, description, error_msg,query FROM action_exec_history WHERE wf_instance_id =? and node_instance_id =? and date>=? ORDER BY action_instance_id";
					   
					   PreparedStatement ps3 = con.prepareStatement(str1);
					   ps3.setInt(1,rs1.getInt("wf_instance_id"));
					   ps3.setInt(2,rs2.getInt("node_instance_id"));
					   ps3.setString(3,date);
					   ResultSet rs3 = ps3.executeQuery();
					   int k=0;
					   while(rs3.next())
					   {
						   Vector v3 = new Vector();
						   Integer action_instance_id = new Integer(rs3.getInt("action_instance_id"));
						   v3.addElement(action_instance_id);v3.addElement(rs3.getString("action_name"));v3.addElement(rs3.getString("description"));v3.addElement(new Integer(rs3.getInt("duration")));v3.addElement(rs3.getString("error_msg"));v3.addElement(rs3.getString("query"));
						   action.put(node_instance_id+" "+ ++k, v3);
					   }
					   // Each inner statement is closed once its rows are read, before the next
					   // outer row is handled.
					   rs3.close();
					   ps3.close();
				   }
				   rs2.close();
				   ps2.close();
			  }
			  rs1.close();
			  ps1.close();
		   }
		   rs.close();
		   ps.close();
	   }
     catch(SQLException e)
     {
       bpmsLogger.logException(e,Level.SEVERE);
 	   throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP History. Please refer the Log for the Detailed Exception.");
     }
     finally
	 {
          try
		  {
             if(con!=null)
			 {   
                 con.close();
			 }
		  }
		    catch(SQLException e)
		    {
			  bpmsLogger.logException(e,Level.SEVERE);
			  throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP History. Please refer the Log for the Detailed Exception.");
		    } }
    // The date summary is fetched after con has been closed; getDateandJSPDet opens its own
    // connection.
    h.put("JSPDATE",getDateandJSPDet());
    h.put("JSP",jsp);	
   	h.put("WF",wf);
   	Map yourMap = node;
   	// NODE and ACTION are copied into TreeMaps so their keys come out in string order. That order
   	// is textual, so 5 10 sorts before 5 2.
   	Map sortedMap = new TreeMap(yourMap);
   	h.put("NODE",sortedMap);
   	yourMap = action;
   	sortedMap = new TreeMap(yourMap);
   	h.put("ACTION",sortedMap);  
	return h;
	}
	/*
	 * This method is used to get the complete Workflow History 
	 * for the particular Workflow based on the date.
	 */

public HashMap getWorkflowHistory(String date,String workflowname)
{
  HashMap h = new HashMap();
  HashMap wf = new HashMap();
  HashMap node = new HashMap();
  HashMap action = new HashMap();
try
{		
  getDBConnection();
  String str="SELECT a.wf_instance_id as wf_instance_id, a.workflow_name as workflow_name,a.duration, a.description as description,a.status as status, error_msg FROM workflow_exec_history a,workflow_master b WHERE  b.wf_instance_id = a.wf_def_id and b.wf_name=? and a.date=?";
  PreparedStatement ps = con.prepareStatement(str);
  // The name is matched with .xml appended because wf_name stores the file name, so order becomes
  // order.xml.
  ps.setString(1,workflowname+".xml");
  ps.setString(2,date);
  ResultSet rs1 = ps.executeQuery();
  int i=0;
  while(rs1.next())
  {
	  Vector v1 = new Vector();			       
	  Integer wf_instance_id = new Integer(rs1.getInt("wf_instance_id"));
	   String wf_name = rs1.getString("workflow_name");
	   // Index 0 is stored as a String here, whereas getHistory stores an Integer at the same
	   // position.
	   v1.addElement(rs1.getString("wf_instance_id"));v1.addElement(wf_name);
	   	v1.addElement(rs1.getString("description"));v1.addElement(rs1.getString("status"));
		v1.addElement(new Integer(rs1.getInt("duration")));v1.addElement(rs1.getString("error_msg"));
	  // The counter i runs across all matching executions without restarting.
	  wf.put(wf_instance_id+" "+ ++i, v1); 
	   // The workflow execution id is concatenated as an int, and only the date is bound.
	   String str2 ="SELECT node_instance_id, node_id,  node_name,  duration,  description, error_msg FROM " +
	   		"node_exec_history  WHERE wf_instance_id="+rs1.getInt("wf_instance_id")+" and date>=?" +
	   				" ORDER BY node_instance_id";
	   PreparedStatement ps2 = con.prepareStatement(str2);
	   ps2.setString(1,date);
	   ResultSet rs2 = ps2.executeQuery();
	  
	   int j=0;
	   while(rs2.next())
	   {
		   Vector v2 = new Vector();
		   Integer node_instance_id = new Integer(rs2.getInt("node_instance_id"));
		   String node_name = rs2.getInt("node_id")+" "+ rs2.getString("node_name");
		   v2.addElement(node_instance_id);v2.addElement(node_name);v2.addElement(rs2.getString("description"));v2.addElement(rs2.getString("duration"));v2.addElement(rs2.getString("error_msg"));
		   node.put(wf_instance_id+" "+ ++j, v2);
		   
		   String str3 ="SELECT action_instance_id, action_name, duration, description, error_msg,query FROM action_exec_history WHERE wf_instance_id ="+rs1.getInt("wf_instance_id")+" and node_instance_id ="+rs2.getInt("node_instance_id") + " and date>=? ORDER BY action_instance_id";		   
		   PreparedStatement ps3 = con.prepareStatement(str3);
		   ps3.setString(1,date);
		   ResultSet rs3 = ps3.executeQuery();
		   int k=0;
		   while(rs3.next())
		   {
			   Vector v3 = new Vector();
			   Integer action_instance_id = new Integer(rs3.getInt("action_instance_id"));
			 	v3.addElement(action_instance_id);v3.addElement(rs3.getString("action_name"));v3.addElement(rs3.getString("description"));v3.addElement(new Integer(rs3.getInt("duration")));v3.addElement(rs3.getString("error_msg"));v3.addElement(rs3.getString("query"));
			   action.put(node_instance_id+" "+ ++k, v3);
			   
		   }
		   rs3.close();
		   ps3.close();
		   }
	   rs2.close();
	   ps2.close();
	   }
  rs1.close();
  ps.close();
  }
  catch(SQLException e)
  {
      bpmsLogger.logException(e,Level.SEVERE);
	  throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow History. Please refer the Log for the Detailed Exception.");
  }
                     finally
					 {
						try
						{
						  if(con!=null)
					     {  
					        con.close();
					     }
						}
						  catch(SQLException e)
					               {
						 bpmsLogger.logException(e,Level.SEVERE);
						 throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow History. Please refer the Log for the Detailed Exception.");
					    }}
					// WFDATE is read after con has been closed, through a fresh connection opened
					// in getDateandWFDet.
					h.put("WFDATE",getDateandWFDet());
					h.put("WF",wf);
					  Map yourMap = node;
			   		  Map sortedMap = new TreeMap(yourMap);
			   		  h.put("NODE",sortedMap);
			   		yourMap = action;
			   		sortedMap = new TreeMap(yourMap);
			   		h.put("ACTION",sortedMap);
  
return h;
}	


/*
 * This method builds the JSP History as Tree data.
 */

       public void display(HashMap history){
            String data="[[\"+Performance Analysis Report\", \"\", \"xpicon1.gif\",\"\",\"\", \"XP Title Tip\",,\"0\"],";
      	    // Reads the JSP key, so it works on a map from getHistory. getWorkflowHistory adds no
      	    // JSP entry, so jsp would be null and keySet would throw NullPointerException.
      	    HashMap jsp = (HashMap)history.get("JSP");
        	HashMap wf = (HashMap)history.get("WF");
        	Map node = (Map)history.get("NODE");
        	Map action = (Map)history.get("ACTION");

        	 Set jspSet = jsp.keySet();
    	 	 Iterator jspItr = jspSet.iterator();
        	while(jspItr.hasNext())
        	 {
        		// JSP keys are dates, and index 0 of each vector is the execution id that prefixes
        		// the matching workflow keys.
        		String jspKey =(String)jspItr.next();
        		Vector jspValue = (Vector)jsp.get(jspKey);
       			String jsp_instance_id = ((Integer)jspValue.get(0)).toString();
       			String jspDetails = (String)jspValue.get(1)+"    "+(Integer)jspValue.get(2);
       			 // Each level appends one array row whose label starts with as many | marks as its
       			 // depth: one for a JSP, two for a workflow, three for a node and four for an
       			 // action.
       			 data=data+"[\"|"+jspDetails+"\", \"testlink.htm\", \"icon1.gif\", \"icon1o.gif\", \"\", \"Home Page Tip\"],";
       			 Set wfSet = wf.keySet();
    	 	      Iterator wfItr = wfSet.iterator();
        	      while(wfItr.hasNext())
 	              {
        	    	   String wfKey = (String)wfItr.next();
        	    	   
        	    	   // Matching on the id plus a space keeps id 1 from claiming the keys of id
        	    	   // 12: the prefix 1 with a space matches 1 3 but not 12 3.
        	    	   if(wfKey.startsWith(jsp_instance_id+" "))
        	    	   {   
        	    		   Vector wfValue =(Vector)wf.get(wfKey);
        	    		   String wf_instance_id = ((Integer)wfValue.get(0)).toString();
        	    		   // The casts follow the vector layout getHistory builds, with the name
        	    		   // at index 1 and an Integer duration at index 4.
        	    		   String wfDetails = (String)wfValue.get(1)+"    "+(String)wfValue.get(2)+"    "+wfValue.get(3)+"    "+(Integer)wfValue.get(4)+"    "+wfValue.get(5);
        	    		   data=data+"[\"||"+wfDetails+"\", \"testlink.htm\", \"iconarr.gif\"],";
        	    		   Set nodeSet = node.keySet();
	    	 	           Iterator nodeItr = nodeSet.iterator();
	    	 	           
	    	 	           while(nodeItr.hasNext())
	    	 	           {
	    	 	        	   String nodeKey = (String)nodeItr.next();
	    	 	           	   
	    	 	        	   // Nodes are found by the workflow execution id. WF is a HashMap, so
	    	 	        	   // workflows come out in no fixed order, while NODE and ACTION come
	    	 	        	   // out sorted by key.
	    	 	        	   if(nodeKey.startsWith(wf_instance_id+" "))
	    	 	        	   {          
	    		               Vector nodeValue =(Vector)node.get(nodeKey);
	        	    		   String node_instance_id = ((Integer)nodeValue.get(0)).toString();
	        	    		   String nodeDetails = (String)nodeValue.get(1)+"    "+(nodeValue.get(2))+"    "+(String)nodeValue.get(3)+"   "+nodeValue.get(4);
	        	    		   data=data+"[\"|||"+nodeDetails+"\", \"testlink.htm\", \"iconarr.gif\"],";
	        	    	   	   Set actionSet = action.keySet();
	       	 	               Iterator actionItr = actionSet.iterator();
	       	 	               
	       	 	               while(actionItr.hasNext())
	       	 	               {
	       	 	            	   String actionKey = (String)actionItr.next();	       	 	                   	 	            	   
	       	 	            	   if(actionKey.startsWith(node_instance_id+" "))
	       	 	            	   {
	       	 	            		   Vector actionValue =(Vector)action.get(actionKey);
	       	 	            		   
	       	 	            		   if(actionValue!=null)
	       	 	            		   {
	       	 	            			  // Action rows show name, description, Integer duration
	       	 	            			  // and error; the query text at index 5 is not included.
	       	 	            			  String   actionDetails = (String)actionValue.get(1)+"    "+(actionValue.get(2))+"    "+(Integer)actionValue.get(3)+"   "+actionValue.get(4);
	       	 	            		       	 	            		   data=data+"[\"||||"+actionDetails+"\", \"testlink.htm\", \"iconarr.gif\"],"; 
	       	 	            		   }
	       	 	            		  
	       	 	            		   
	       	 	            	   }}}
	    	 	           }}}
		      }
       }
       
 /**
  * Wraps the per-JSP latest-date list under JSPDATE, the same key getHistory uses.
  */
 public HashMap getDateandJSP()
 {       
    HashMap hm = new HashMap();
    hm.put("JSPDATE",getDateandJSPDet());
    return hm;
 }	
    /**
     * Wraps the per-workflow latest-date list under WFDATE, the same key getWorkflowHistory uses.
     */
    public HashMap getDateandWorkflow()
    { 
     HashMap hm = new HashMap();
     hm.put("WFDATE",getDateandWFDet());
     return hm;     
    }    
    
 /**
  * Puts the name@id strings from getJSPDet under the key JSPDetails.
  */
 public HashMap getJSPDetails() 
 { 
   HashMap hm = new HashMap();    
   hm.put("JSPDetails",getJSPDet());
   return hm;  
 }
 public HashMap getWorkFlowDetails() 
 { 
   HashMap hm = new HashMap();   
  try{
	  
	  getDBConnection();
    stmt = con.createStatement();
    rs = stmt.executeQuery("SELECT wf_path,wf_name FROM workflow_master");
    while(rs.next())
    {
      // The map is keyed by wf_name, so rows that share a name keep only the path read last.
      hm.put(rs.getString("wf_name"),rs.getString("wf_path"));
    }
  }
  catch(SQLException e)
  {
   bpmsLogger.logException(e,Level.SEVERE);
   throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of workflow Details.Please refer the log for the Detailed Exception.");
  }
                       finally
	               {
				          try
						  {
	                          if(rs!=null)
			     	          {
		                       rs.close();
			     	          }
	                          if(stmt!=null)
			     	          {
		                       stmt.close();
			     	          }
	                          if(con!=null)
			     	          {
		                       con.close();
			     	          }
						  }
		               
		                 catch(SQLException e)
		                 {
			             bpmsLogger.logException(e,Level.SEVERE);
		                 throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of workflow Details.Please refer the log for the Detailed Exception.");
		                 } }
   
 return hm;  
 } 
 
 private Vector getDateandJSPDet()
 {       Vector jsp = new Vector();
      try{
           
		   getDBConnection();
           stmt = con.createStatement();
           // Produces one string per JSP name: the name, three spaces, then its latest execution
           // date. MAX orders the stored date strings by text, which matches time order when they
           // are zero-padded like getCurrentDate's format.
           rs = stmt.executeQuery("SELECT a.jsp_name as jsp_name,  max(b.date) as jsp_date FROM jsp_master a, jsp_exec_history b WHERE a.jsp_instance_id = b.jsp_instance_id  GROUP BY a.jsp_name");
           while(rs.next())
           {
        	   jsp.addElement(rs.getString("jsp_name")+"   "+ rs.getString("jsp_date"));
           }
         }
      catch(SQLException e)
	  {
		  bpmsLogger.logException(e,Level.SEVERE);
          throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
	  }
             finally
	     {
            try
			{
                if(rs!=null)
				{
		              rs.close();
				}
                if(stmt!=null)
				{
		              stmt.close();
				}
                if(con!=null)
				{
		              con.close();
				}
			}
			catch(SQLException e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of JSP Details.Please refer the log for the Detailed Exception.");
			}
		 }
     return jsp;  
 }
 
 private Vector getDateandWFDet()
 {       
     Vector wf = new Vector();
    try{
        
		getDBConnection();
        stmt = con.createStatement();
        // Joins on wf_def_id, the column InsertWFHistory fills from its wf_instance_id argument.
        // Each entry is wf_name, three spaces, then the latest date.
        rs = stmt.executeQuery("SELECT a.wf_name as wf_name,  max(b.date) as wf_date FROM workflow_master a, workflow_exec_history b WHERE a.wf_instance_id = b.wf_def_id  GROUP BY a.wf_name");
        
        while(rs.next())
        {
     	    wf.addElement(rs.getString("wf_name")+"   "+ rs.getString("wf_date"));
        }
        
     }
    catch(SQLException e)
    {
     bpmsLogger.logException(e,Level.SEVERE);
     throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the Workflow details. Please refer the log for the Detailed Exception.");
    }
                  finally
				  {
                        try
						{
                          if(rs!=null)
					      {
		                    rs.close();
					      }
                          if(stmt!=null)
					      {
		                    stmt.close();
					      }
                          if(con!=null)
					      {
		                    con.close();
					      }
						}
                        catch(SQLException e)
		                {
			              bpmsLogger.logException(e,Level.SEVERE);
		                  throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the Workflow details. Please refer the log for the Detailed Exception.");
		               }
		           }
   return wf;  
	   }
	 
 private Vector getJSPDet()
 {
     Vector jsp = new Vector();
    try{
       
		getDBConnection();
       stmt = con.createStatement();
       // Each entry is jsp_name, 100 spaces from MySQL's SPACE function, an @, then the id, so
       // splitting at the last @ recovers the id.
       rs = stmt.executeQuery("SELECT concat(jsp_name,SPACE(100),'@', jsp_instance_id)FROM jsp_master");
       while(rs.next())
       {
    	 jsp.addElement(rs.getString(1));
       }
     }
    catch(SQLException e)
    {
      bpmsLogger.logException(e,Level.SEVERE);
      throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the JSP details. Please refer the log for the Detailed Exception.");
     }
                   finally
					{
		                 try
						 {
                         if(rs!=null)
				         {
		                      rs.close();
				         }
                         if(stmt!=null)
				         {
		                      stmt.close();
				         }
                         if(con!=null)
				         {
		                      con.close();
				         }
						 }
		                 catch(SQLException e)
		                 { bpmsLogger.logException(e,Level.SEVERE);
		                   throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the JSP details." +
			               " Please refer the log for the Detailed Exception.");
			            }
		            }
		   return jsp;
 }
 
 public String getJSPPath(String jsp_name,int jsp_instance_id)
	{
	 	String jsp_path=null;
	    try{
		    getDBConnection();
	        // The id is concatenated as an int and the name is bound. When several rows match, the
	        // path read last is returned; no match gives null.
	        PreparedStatement ps = con.prepareStatement("SELECT jsp_path from jsp_master where jsp_name=? and jsp_instance_id="+jsp_instance_id);
	        stmt = ps;
	        ps.setString(1,jsp_name);
	        rs = ps.executeQuery();
	        while(rs.next())
	        {
	     	  jsp_path=rs.getString(1);
	        }
	      }
	     catch(SQLException e)
	     {
	      bpmsLogger.logException(e,Level.SEVERE);
	      throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the JSP details. Please refer the log for the Detailed Exception.");
	     }
	     finally
			{
	         try
			 {
	        	 if(con!=null)
	        	 {
	        	     con.close();
	        	 }
	         }
	         catch(SQLException e)
	         {
		               bpmsLogger.logException(e,Level.SEVERE);
		               throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of the JSP details." +
		               " Please refer the log for the Detailed Exception.");
		         }}
		     return jsp_path;
	 }

       
		/*
		 * This method is used to get the timed workflows along with their timer status.
		 */
		
		
		public HashMap getTimerList()
		{	
			HashMap timerList = new HashMap();
            int wf_instance_id = 0;
            String wf_name = null;
			WFProcessorBO wfProcessorBO = null;
			String wf_path = null;
            String workflow_deployed = null;
			String wf_mode = null;
			String wf_current_mode = null;
			String defined_status = null;
			
		try
		{
			getDBConnection();
			
			stmt = con.createStatement();
			rs = stmt.executeQuery("select wf_name,wf_instance_id,wf_mode,wf_path from workflow_master");
			while(rs.next())
			{
                wf_name = rs.getString(1);
				wf_instance_id = rs.getInt(2);
				wf_mode = rs.getString(3);
				wf_path = rs.getString(4);
				// Reset on each row so a status parsed from an earlier workflow's mode never
				// carries over into this one.
				defined_status = null;
				// Only stored paths that contain workflow_deployed are considered; the rest are
				// skipped.
				if(wf_path.indexOf("workflow_deployed")==-1)
				{
					continue;
				}
				// Rebuilds the path up to and including workflow_deployed/, so
				// /opt/app/workflow_deployed/billing.xml gives /opt/app/workflow_deployed/. This
				// is compared, ignoring case, with the trimmed WORKFLOW_DEPLOYED_DIR property; the
				// trim call here applies only to the literal.
				workflow_deployed = wf_path.substring(0,wf_path.indexOf("workflow_deployed"))+"workflow_deployed/".trim();
				if(workflow_deployed.equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR").trim()))
				{
						// A mode of the form mode~status is split, so timed~abc gives the mode
						// timed and defined_status abc. A mode without ~ leaves defined_status
						// null.
						if(wf_mode.indexOf("~")!=-1)
						{
							 defined_status = wf_mode.substring(wf_mode.indexOf("~")+1);
							 wf_current_mode = wf_mode.substring(0,wf_mode.indexOf("~"));
						     wf_mode = wf_current_mode;
						}
					    if(wf_mode.equalsIgnoreCase("timed"))
					    {						    
						    Vector timerVec=new Vector();
						    wfProcessorBO = new WFProcessorBO();						
						    // The scheduler list is a Vector of HashMaps from workflow id to the
						    // workflow name without its extension. A new WFProcessorBO is built
						    // for each timed row.
						    Vector v =wfProcessorBO.getTimerSchedulerList();
							for(int i=0;i<v.size();i++)
							{
								HashMap hm = (HashMap) v.elementAt(i);
								Set set = hm.entrySet();
								Iterator iterator = set.iterator();
							
								while(iterator.hasNext())
								{
									Map.Entry m = (Map.Entry)iterator.next();
									int wf_id = Integer.parseInt(m.getKey().toString());
									String name = m.getValue().toString()+".xml";												
								// A scheduler entry matches when its id equals this row's id and
								// its name plus .xml equals wf_name, trimmed and ignoring case; id
								// 4 with Billing matches row 4 named billing.xml.
								if(wf_id == wf_instance_id && name.trim().equalsIgnoreCase(wf_name.trim()))
									{ 
										String status = wfProcessorBO.getTimerStatus(wf_instance_id);
										timerVec.add(wf_name);
										timerVec.add(status);
								        timerVec.add(defined_status);								        
								        // The result is keyed by the id as a String, with the
								        // value [wf_name, current timer status from WFProcessorBO,
								        // defined_status].
								        timerList.put(String.valueOf(wf_instance_id),timerVec);						
									}
								}
							}
						}
				   }
				}
			}
			     catch(SQLException e)
		      	  {
	            	 bpmsLogger.logException(e,Level.SEVERE);
		     		 throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of TimerList. Please refer the Log for the Detailed Exception.");
		          }
		          finally
		          {
		          try
		          {
		            if(con!=null)
		            {
			              con.close();
		            }
		            if(stmt!=null)
		            {
 			              stmt.close();
		            }
		            if(rs!=null)
		            {
		               	   rs.close();
		            }
		           }
		           catch(SQLException e)
		           {
			               bpmsLogger.logException(e,Level.SEVERE);
		         		   throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of TimerList. Please refer the Log for the Detailed Exception.");
		            }
		       }
			   return timerList;
		   }
		
		/*
	     * This method gives the Status of the timer set in the Workflow
	     */
		
		public String getDefinedTimerStatus(int wf_instance_id)
		{
		     String status = null;
  		    try{
				getDBConnection();
				stmt = con.createStatement();
				// Returns the raw wf_mode, such as timed~abc as a whole, without the split that
				// getTimerList applies. The last row read wins, and no row gives null.
				rs = stmt.executeQuery("select wf_mode from workflow_master where wf_instance_id="+wf_instance_id);
				while(rs.next())
				{
					status = rs.getString(1);					
				}
			  }
			catch(SQLException e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Timer Status. Please refer the Log for the Detailed Exception.");
			}
			finally
			{
				try
				{
				  if(stmt!=null)
				  {
					  stmt.close(); 
				  }
				  if(rs!=null)
				  {  
				      rs.close();
				  }
				  if(con!=null)
				  {
					  con.close();
				  }}
				  catch(SQLException e)
				  {
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Timer Status. Please refer the Log for the Detailed Exception.");
				   }}
				 return status;
		}
    
		/**
		 * This method gives the workflow list. 
		 * @param mode<String>
		 * @return Vector
		 */
		
		public Vector getWorkflowList(String mode)
		{
			Vector v= new Vector();
			try
			{
		    getDBConnection();
			PreparedStatement ps = con.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
			stmt = ps;
			// LIKE with mode followed by % is a prefix match, so timed also matches timed~abc; %
			// or _ inside mode act as wildcards.
			ps.setString(1,mode+"%");
			rs = ps.executeQuery();
			while(rs.next())
			{
			    String wf_path = rs.getString(2);
			    if(wf_path.indexOf("workflow_deployed")==-1)
			    	continue;
			    String workflow_deployed = wf_path.substring(0,wf_path.indexOf("workflow_deployed"))+"workflow_deployed/".trim();
				// Applies the same deployed-directory test as getTimerList: the path up to
				// workflow_deployed/ must equal the configured directory, ignoring case.
				if(workflow_deployed.trim().equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")))
				{
					String wf_name = rs.getString(1);
					if(wf_name.indexOf(".xml")!=-1)
					{
				    	// The name is cut at its first dot, so order.v2.xml becomes order; names
				    	// without .xml are kept whole.
				    	wf_name = wf_name.substring(0,wf_name.indexOf("."));
					}			    	
					v.add(wf_name);
				}
			}			
 			}
			catch(Exception e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
			}
			finally
			{
				try
				{
				  if(con!=null)
				  {
				 	  con.close();
				  }
				  if(stmt!=null)
				  {
					  stmt.close();
			      }
				  if(rs!=null)
				  {  
				      rs.close();
				  }
				  }
				  catch(SQLException e)
				  {
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
				   }}
				   return v; 
		  }
		
		/**
		 * This method gives the Workflow Name and it's path. 
		 * @param mode<String>
		 * @return Vector
		 */
		
		public Vector getWorkflowPath(String mode)
		{
			Vector v= new Vector();
			try
			{
		    getDBConnection();
			PreparedStatement ps = con.prepareStatement("select wf_name,wf_path from workflow_master where wf_mode like ?");
			stmt = ps;
			ps.setString(1,mode+"%");
			rs = ps.executeQuery();
			while(rs.next())
			{
			    String wf_path = rs.getString(2);
			    if(wf_path.indexOf("workflow_deployed")==-1)
			    	continue;
			    String workflow_deployed = wf_path.substring(0,wf_path.indexOf("workflow_deployed"))+"workflow_deployed/".trim();
				if(workflow_deployed.trim().equalsIgnoreCase(ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")))
				{
					String wf_name = rs.getString(1);
					if(wf_name.indexOf(".xml")!=-1)
					{
				    	wf_name = wf_name.substring(0,wf_name.indexOf("."));
					}			    	
					// Each entry is the stripped name, a ~, then the full stored path, e.g.
					// order~/opt/app/workflow_deployed/order.xml.
					v.add(wf_name+"~"+wf_path);
				}				
			}
 			}
			catch(Exception e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
			}
			finally
			{
				try
				{
				  if(con!=null)
				  {
				 	  con.close();
				  }
				  if(stmt!=null)
				  {
					  stmt.close();
			      }
				  if(rs!=null)
				  {  
				      rs.close();
				  }
				  }
				  catch(SQLException e)
				  {
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
				   }}
				   return v; 
		  }
		
		/**
		 * This method gives the list of workflow instance ids. 
		 * @return Vector
		 */
		
		public Vector getWorkflowList()
		{
			Vector v= new Vector();
			try
			{
		    getDBConnection();
			stmt = con.createStatement();
			rs = stmt.executeQuery("select wf_instance_id from workflow_master");
			while(rs.next())
			{	
				int id = rs.getInt(1);
				// Ids are boxed as Integer, which insertWorkflowMaster relies on when it calls
				// Vector.contains against its own Integer list.
				v.add(new Integer(id));
			}			
 			}
			catch(Exception e)
			{
				bpmsLogger.logException(e,Level.SEVERE);
				throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
			}
			finally
			{
				try
				{
				  if(con!=null)
				  {
				 	  con.close();
				  }
				  if(stmt!=null)
				  {
					  stmt.close();
			      }
				  if(rs!=null)
				  {  
				      rs.close();
				  }
				  }
				  catch(SQLException e)
				  {
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Retrieval of Workflow List. Please refer the Log for the Detailed Exception.");
				   }}
				   return v; 
		  }
		
		/**
		 * This method gives the current date-time as yyyy-MM-dd HH:mm:ss:SSS.                         
		 * @return String
		 */
		
		
		public String getCurrentDate()
		{
			String currentdate=null;
		    // Takes the current moment in the JVM's default time zone.
		    GregorianCalendar gc = new GregorianCalendar();
		    int month = gc.get(Calendar.MONTH) + 1;
		    int date = gc.get(Calendar.DATE);
		    int hour = gc.get(Calendar.HOUR_OF_DAY);
		    int min = gc.get(Calendar.MINUTE);
		    int sec = gc.get(Calendar.SECOND);
		    int millisec= gc.get(Calendar.MILLISECOND);
		    String mon1 = String.valueOf(month);
		    String date1= String.valueOf(date);
		    String hour1= String.valueOf(hour);
		    String min1= String.valueOf(min);
		    String sec1=String.valueOf(sec);
		    String millisec1 = String.valueOf(millisec);
		    
		    // Fields are zero-padded to a fixed width, so month 3 gives 03 and hour 9 gives 09,
		    // which keeps the strings sorting in time order.
		    if(date1.length()==1)
		    {
		    	date1= "0"+date;
		    }
		    if(mon1.length()==1)
		    {
		    	mon1= "0"+month;
		    }
		    if(hour1.length()==1)
		    {
		    	hour1= "0"+hour;
		    }
		    if(min1.length()==1)
		    {
		    	min1= "0"+min;
		    }
		    if(sec1.length()==1)
		    {
		    	sec1= "0"+sec;
		    }
		    // Milliseconds are padded to three digits: 7 gives 007, 45 gives 045, and 123 stays as
		    // it is.
		    if(millisec1.length()==1)
		    {
		    	millisec1 = "00"+millisec;
		    }else if(millisec1.length()==2)
		    {
		    	millisec1 = "0"+millisec;
		    }
		    
		    // A colon, not a dot, comes before the milliseconds, so 9:05:03 with 7 ms ends in
		    // 09:05:03:007.
		    currentdate = gc.get(Calendar.YEAR)+"-"+mon1+"-"+date1+" "+hour1+":"+min1+":"+sec1+":"+millisec1 ;
		    
		    return currentdate;
		}
		
		/**
		 * This method is to get the Workflow History from the Database. 
		 * @return Vector
		 */
		
		public Vector getWorkflowHistory()
		{
			Vector workflowhash=new Vector();
		  try{
		    getDBConnection();
		    stmt = con.createStatement();
			// Returns every execution, newest first by the date column, each as [date,
			// workflow_name, duration as Integer].
			rs = stmt.executeQuery("select date,workflow_name,duration from workflow_exec_history order by date desc");
			while(rs.next())
			{
			    Vector v= new Vector();
			    v.add(rs.getString("date"));
			    v.add(rs.getString("workflow_name"));
			    v.add(new Integer(rs.getInt("duration")));
			    workflowhash.add(v);
			    
			}
		    		
		  }
			catch(SQLException e)
			{
				bpmsLogger.logException(e);
				throw new BPMSRuntimeException(e);
			}
			finally
			{
				try
				{
				  if(con!=null)
				  {
				 	  con.close();
				  }
				  if(stmt!=null)
				  {
					  stmt.close();
			      }
				  if(rs!=null)
				  {  
				      rs.close();
				  }
				  }
				  catch(SQLException e)
				  {
					bpmsLogger.logException(e);
					throw new BPMSRuntimeException(e);
				   }}
				   return workflowhash; 
		  }
		
		
		
		public Vector getParticularWorkflowHistory(String fromdate,String todate,String workflowname,String Duration)
		{
			Vector workflowhash=new Vector();
		  try{
			
			String filterWF = " ";
			String filterDuration = " ";
			// A null or empty name or duration drops that filter, and the later placeholders move
			// down one position.
			boolean hasWF = workflowname != null && !workflowname.equals("");
			boolean hasDuration = Duration != null && !Duration.equals("");
			if(hasWF)
			{
				filterWF = "workflow_name=?" + " and";
			}
			
			if(hasDuration)
			{
				filterDuration = " duration=?" +" and";
			}
		    getDBConnection();
		    
		    // Placeholders appear in the order name, duration, from, to, and the binding below
		    // follows the same order. With a name and an empty duration, name binds at 1, fromdate
		    // at 2 and todate at 3. DATE_FORMAT compares by day only, so the whole todate day is
		    // included.
		    String query="select date,workflow_name,duration from workflow_exec_history where "+filterWF+filterDuration+
			" DATE_FORMAT(date ,'%Y-%m-%d') >= DATE_FORMAT(?,'%Y-%m-%d') AND \n" +
			"DATE_FORMAT(date ,'%Y-%m-%d') <= DATE_FORMAT(?,'%Y-%m-%d') ";
		    
		    bpmsLogger.logInfo("TimerLogDAO_MySQL :: getParticularWorkflowHistory ::"+query);
			
		    PreparedStatement ps = con.prepareStatement(query);
		    stmt = ps;
		    int index = 1;
		    if(hasWF)
		    {
		    	ps.setString(index++,workflowname);
		    }
		    if(hasDuration)
		    {
		    	// Duration is bound as a string, like every other value in this query.
		    	ps.setString(index++,Duration);
		    }
		    ps.setString(index++,fromdate);
		    ps.setString(index,todate);
		    rs = ps.executeQuery();
		    
			while(rs.next())
			{
			    Vector v= new Vector();
			    v.add(rs.getString("date"));
			    v.add(rs.getString("workflow_name"));
			    v.add(new Integer(rs.getInt("duration")));
			    workflowhash.add(v);
			    
			}
		    		
		  }
			catch(SQLException e)
			{
				bpmsLogger.logException(e);
				throw new BPMSRuntimeException(e);
			}
			finally
			{
				try
				{
				  if(con!=null)
				  {
				 	  con.close();
				  }
				  if(stmt!=null)
				  {
					  stmt.close();
			      }
				  if(rs!=null)
				  {  
				      rs.close();
				  }
				  }
				  catch(SQLException e)
				  {
					bpmsLogger.logException(e);
					throw new BPMSRuntimeException(e);
				   }}
				   return workflowhash; 
		  }
		
		/**
		 * This method is to clear complete JSP and Workflow History. 
		 * @return void
		 */		
		public void clearJSPandWorkflowHistory()
		{
			try
			{
			 getDBConnection();
		     String clearActionStmt = "delete from action_exec_history";
		     String clearJSPStmt = "delete from jsp_exec_history";
		     String clearNodeStmt = "delete from node_exec_history";
			 String clearWorkflowStmt = "delete from workflow_exec_history";
			 
		     // This local stmt hides the field of the same name, so the shared stmt is left
		     // untouched.
		     Statement stmt = null;
		 	 stmt = con.createStatement();
			 // Each delete runs as its own statement. If one fails, the rest are skipped, and
			 // nothing here rolls back the ones that already ran.
			 stmt.executeUpdate(clearActionStmt);
			 stmt.executeUpdate(clearJSPStmt);
			 stmt.executeUpdate(clearNodeStmt);
			 stmt.executeUpdate(clearWorkflowStmt);
			 
			 stmt.close();
			}
			catch(SQLException e)
			{
				bpmsLogger.logSevere(e.getMessage());
				throw new BPMSRuntimeException("\n\n=Problem with the Deletion of Project History due to : "+e.getMessage());
			}
			finally
			{
				try
			    {
				  if(con!=null)
				  {
				 	  con.close();
				  }
			    }
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Deletion of Project History due to : "+e.getMessage());
				}}
		}
		
		/**
		 * This method is to clear complete JSP and Workflow History along with JSPs and Workflows. 
		 * @return void
		 */
		
		public void clearJSPandWorkflowDetails()
		{
			try
			{
			 getDBConnection();
			 String clearJSPs = "delete from jsp_master";
			 String clearWorkflows = "delete from workflow_master";
			 String clearJSPandWorkflows = "delete from jsp_workflow_dtl";
		     String clearActionStmt = "delete from action_exec_history";
		     String clearJSPStmt = "delete from jsp_exec_history";
		     String clearNodeStmt = "delete from node_exec_history";
			 String clearWorkflowStmt = "delete from workflow_exec_history";
			 
		     Statement stmt = null;
		 	 stmt = con.createStatement();
		 	 // Empties both master tables and the link table, then all four history tables, in
		 	 // that order. As in clearJSPandWorkflowHistory, a failure stops the remaining
		 	 // deletes.
		 	 stmt.executeUpdate(clearJSPs);
		 	 stmt.executeUpdate(clearWorkflows);
		 	 stmt.executeUpdate(clearJSPandWorkflows);
			 stmt.executeUpdate(clearActionStmt);
			 stmt.executeUpdate(clearJSPStmt);
			 stmt.executeUpdate(clearNodeStmt);
			 stmt.executeUpdate(clearWorkflowStmt);
			 
			 stmt.close();
			}
			catch(SQLException e)
			{
				bpmsLogger.logSevere(e.getMessage());
				throw new BPMSRuntimeException("\n\n=Problem with the Deletion of ProjectInformation due to : "+e.getMessage());
			}
			finally
			{
				try
				{
			      if(con!=null)
				  {
				 	  con.close();
				  }
				}
				catch(SQLException e)
				{
					bpmsLogger.logException(e,Level.SEVERE);
					throw new BPMSRuntimeException("\n\n=Problem with the Deletion of ProjectInformation due to : "+e.getMessage());
				}}
		}
		
	
}
