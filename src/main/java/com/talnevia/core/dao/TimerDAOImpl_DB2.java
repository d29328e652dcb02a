/*
 * Reads and updates timer rows in the T_PB_SCHEDULERWATCH table through a DataSource found by
 * JNDI. Reads return a Vector of rows, each a Vector of column strings, and a row whose
 * RESCHEDULE_TIME holds a comma list is split into one row per entry. The update methods take such
 * a row and move its STATUS between NOTTRIGGERED, WAITING and TRIGGERED, push TRIGGER_TIME forward
 * by an interval, or trim the stored reschedule list. Each public method stores a fresh connection
 * and statement in the instance fields conn and stmt, and closes both in cleanup; getRowValues and
 * executeStatusUpdate use those fields, so they need a caller to have set them first.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.TimerException;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class TimerDAOImpl_DB2 extends com.peldetia.platform.coreservice.db.DataServiceObject implements TimerDAO {
	
	private BPMSLogger bpmsLogger =BPMSLogger.getLogger("com.talnevia.core.dao.TimerDAOImpl_DB2");
	Context ic;

	/**
	 * Set by getConnection, then read by executeStatusUpdate, so each update opens its connection
	 * before preparing any SQL.
	 */
	Connection conn;
	String dbname;
	/**
	 * Created by each public method before any query; getRowValues runs its query on this
	 * statement.
	 */
	Statement stmt;
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	/**
	 * Holds the last row passed to one of the status methods.
	 */
	Vector inner;

	/**
	 * Reads the JNDI name from the "db2server" property and resolves it to the DataSource used by
	 * getConnection; a lookup failure is logged and rethrown as a new NamingException that does
	 * not carry the original message.
	 */
	public TimerDAOImpl_DB2() throws NamingException
	 {
		super();		
		try {
			dbname=ResourcePropertyManager.get("db2server");		
			InitialContext ic =new InitialContext();
			ds = (DataSource) ic.lookup(dbname);
		
		} catch (NamingException e) {
			bpmsLogger.logException(e);			
			throw new NamingException();
		}
	}
	 /**
	  * Builds one Vector per result row, with columns in SELECT order as strings. If
	  * RESCHEDULE_TIME is non-null and has no "~", each comma part makes its own row: the columns
	  * read so far plus that one part. With "5,9", a row becomes [..., "5"] and [..., "9"].
	  * Because RESCHEDULE_TIME is the last column in getColumnsForTimedEvents, every expanded row
	  * is complete.
	  */
	 public Vector getRowValues(String query) throws TimerException
	{
		    Vector outer;
			try 
			{	
			  rs = stmt.executeQuery(query);	        
			  mdata = rs.getMetaData(); 
			  int colcount = mdata.getColumnCount();
			
			  outer= new Vector();
			  while (rs.next()) 
			  {
				 boolean flag = false;
				 Vector inner = new Vector(); 
				 for (int i = 1; i <= colcount; i++) 
				 {	
					 String columnName = mdata.getColumnName(i);
					 String temp = rs.getString(i);
					 if(temp != null && temp.indexOf("~") == -1 && columnName.equalsIgnoreCase("RESCHEDULE_TIME"))
					 {
						 if(columnName.equalsIgnoreCase("RESCHEDULE_TIME"))
						 {
							 String[] tempArray = temp.split(",");
							 // The snapshot is taken before any part is added, so every expanded
							 // row starts from the same columns.
							 Vector tempVect = (Vector)DeepClone.deepClone(inner);
							 for(int j=0;j<tempArray.length;j++)
							 {
								 // A new clone for each part keeps the added rows from sharing one
								 // Vector.
								 inner = (Vector)DeepClone.deepClone(tempVect);
								 inner.add(tempArray[j]);							 
								 outer.add(inner);	
								 flag = true;
							 }								
						 }						 
					 }
					 else
					 {
						 inner.add(temp); 
					 }					 
				 }				
				 // Expanded rows were already added in the loop, so the unsplit row is skipped.
				 if(!flag)
				 {
					 outer.add(inner);
				 }					 
			  }
		} 
		catch (SQLException sqlEx) 
		{
			// Only the message is kept in the TimerException; the original exception is not
			// chained.
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage() + SystemProperty.lineSeparator);
			throw new TimerException(sqlEx.getMessage());
		}catch (Exception ex) 
		{
			ex.printStackTrace();
			bpmsLogger.logSevere(ex.getMessage() + SystemProperty.lineSeparator);
			throw new TimerException(ex.getMessage());
		} 
		return outer;	
	}
	/**
	 * Returns rows whose status is NOTTRIGGERED or WAITING, with TRIGGER_TIME cut down to its date
	 * and time tokens.
	 */
	public  Vector getTimedEvents() throws TimerException
	{			
		Vector rows = null;	
		
		try 
		{
			this.conn =getConnection() ;			
			stmt = conn.createStatement();							
			// Lets get the todays date in dd/MM/yyyy format
			Date date = new Date();
			SimpleDateFormat simple_date = new SimpleDateFormat("dd/MM/yyyy");
	        //get the todays date in dd/MM/yyyy format
	        String todays_date = simple_date.format(date);
	        StringTokenizer created_date = new StringTokenizer(todays_date,"/");
	        //separate days,month,year
	        String days = created_date.nextToken();
	        String month = created_date.nextToken();
	        String year = created_date.nextToken();
	        //Build yyyy-MM-dd string from todays date
	        String final_created_date = year+'-'+month+'-'+days;	              
			String sql_o=" SELECT "+getColumnsForTimedEvents()
			+"  FROM T_PB_SCHEDULERWATCH WHERE "
			+"STATUS="+'\''+"NOTTRIGGERED"+'\''+" OR "
			+"STATUS="+'\''+"WAITING"+'\'';
		
			bpmsLogger.logInfo( "sql_o : " + sql_o );
			rows=getRowValues(sql_o);
			
			StringTokenizer trigger_time ;
			String date2,time2,final_trigger_date,date1;			
			
			// Index 4 is TRIGGER_TIME and is still at index 4 in expanded rows. The value is split
			// on whitespace and the first two tokens are joined with one space, so "D T x" becomes
			// "D T". A value with a single token makes nextToken throw, which surfaces as
			// TimerException.
			for(int i=0;i<rows.size();i++)
			{
				Vector inner = (Vector)rows.elementAt(i);
				date1 = inner.elementAt(4).toString();
				
				trigger_time = new StringTokenizer(date1);
				date2 = trigger_time.nextToken();
				time2 = trigger_time.nextToken();
				final_trigger_date = date2+' '+time2;
				inner.removeElementAt(4);
				inner.add(4,final_trigger_date);				
			}	
			
		} catch (SQLException sqlEx) 
		{
			sqlEx.printStackTrace();
			bpmsLogger.logSevere(sqlEx.getMessage());
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) 
		{
			ex.printStackTrace();
			bpmsLogger.logSevere(ex.getMessage());
			throw new TimerException(ex.getMessage());
		}
		finally
		{
			// If closing fails here, its TimerException replaces any exception thrown in the try
			// block.
			cleanup(conn,stmt);
		 }
		return rows;
	}

	/**
	 * Same reading and TRIGGER_TIME handling as getTimedEvents, but only for NOTTRIGGERED rows and
	 * without printing stack traces.
	 */
	public Vector getNewTimedEvents()throws TimerException
	{
		Vector rows = null;		
		
		try 
		{	
			this.conn =getConnection() ;			
			stmt = conn.createStatement();					
			
		//	create a Date object
			Date date = new Date();
			SimpleDateFormat simple_date = new SimpleDateFormat("dd/MM/yyyy");
			//get the todays date in dd/MM/yyyy format
			String todays_date = simple_date.format(date);		 
			StringTokenizer created_date = new StringTokenizer(todays_date,"/");		 
			//separate days,month,year
			String days = created_date.nextToken();
			String month = created_date.nextToken();
			String year = created_date.nextToken();
			//Build yyyy-MM-dd string from todays date
			String final_created_date = year+'-'+month+'-'+days;		 
			String sql_o=" SELECT "+getColumnsForTimedEvents()+"  FROM T_PB_SCHEDULERWATCH WHERE "			
			+" STATUS="+'\''+"NOTTRIGGERED"+'\'';
		
			bpmsLogger.logConfig(sql_o);
			rows=getRowValues(sql_o);
			
			StringTokenizer trigger_time ;
			String date2,time2,final_trigger_date,date1;			
			
			for(int i=0;i<rows.size();i++)
			{
				Vector inner = (Vector)rows.elementAt(i);
				date1 = inner.elementAt(4).toString();
				
				trigger_time = new StringTokenizer(date1);
				date2 = trigger_time.nextToken();
				time2 = trigger_time.nextToken();
				final_trigger_date = date2+' '+time2;
				inner.removeElementAt(4);
				inner.add(4,final_trigger_date);				
			}
		} catch (SQLException sqlEx)
		{
			bpmsLogger.logSevere(sqlEx.getMessage());
			
			throw new TimerException(sqlEx.getMessage());
		}catch (Exception ex)
		{
			bpmsLogger.logSevere(ex.getMessage());
			
			throw new TimerException(ex.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		 }	
		return rows;
	}
		

	/**
	 * This order fixes the row indexes used elsewhere: 0 ENTITY_ID, 1 ENTY_DEF_ID, 2 INSTANCE_ID,
	 * 3 NODE_ID, 4 TRIGGER_TIME. RESCHEDULE_TIME must stay last for the row expansion in
	 * getRowValues.
	 */
	public String getColumnsForTimedEvents()
	{
		String temp="ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID,TRIGGER_TIME,ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME";		
		return temp;
	}

	/**
	 * Marks the record named by the row's first four elements as WAITING through a parameterized
	 * update.
	 */
	public void setStatusAsWaiting(Vector inner) throws TimerException
	{
	  try {	
		  	
		  	this.conn =getConnection() ;			
			stmt = conn.createStatement();
			this.inner=inner;
			String status,nodeID,sql_o;
			String tempID,tempDefnID,instanceID;					
	    	status="WAITING";
			// Elements 0 to 2 must parse as ints in executeStatusUpdate; a NumberFormatException
			// there is rethrown as TimerException.
			tempID=inner.elementAt(0).toString();
		  	tempDefnID=inner.elementAt(1).toString();
		  	instanceID=inner.elementAt(2).toString();
		  	nodeID=inner.elementAt(3).toString();
					     
			sql_o =" UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
				    +" WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ?"
	      			+" AND NODE_ID = ?";

	    	bpmsLogger.logConfig("the query in setstatuuaswaiting is "+sql_o+SystemProperty.lineSeparator);
			
			executeStatusUpdate(sql_o,status,tempID,tempDefnID,instanceID,nodeID);
			
			} catch (SQLException sqlEx) {
				bpmsLogger.logSevere(sqlEx.getMessage()+SystemProperty.lineSeparator);
				throw new TimerException(sqlEx.getMessage());
			} catch (Exception ex) {
				bpmsLogger.logSevere(ex.getMessage()+SystemProperty.lineSeparator);
				throw new TimerException(ex.getMessage());
			}
			finally
			{
				cleanup(conn,stmt);
		    }
	}

	/**
	 * Same key handling as setStatusAsWaiting, but it sets the status to TRIGGERED.
	 */
	public void setStatusAsTriggered(Vector inner)throws TimerException 
	{
		try {
			this.conn =getConnection() ;			
			stmt = conn.createStatement();
			this.inner=inner;
			String status,nodeID,sql_o;
			String tempID,tempDefnID,instanceID;					
	    	status="TRIGGERED";
			tempID=inner.elementAt(0).toString();
		  	tempDefnID=inner.elementAt(1).toString();
		  	instanceID=inner.elementAt(2).toString();
		  	nodeID=inner.elementAt(3).toString();
        
			sql_o =" UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
					+" WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ?"
					+" AND NODE_ID = ?";

	     	  executeStatusUpdate(sql_o,status,tempID,tempDefnID,instanceID,nodeID);
	      }catch (SQLException sqlEx) {
				bpmsLogger.logSevere(sqlEx.getMessage()+SystemProperty.lineSeparator);
				 
				throw new TimerException(sqlEx.getMessage());
			} catch (Exception ex) {
				bpmsLogger.logSevere(ex.getMessage()+SystemProperty.lineSeparator);				
				throw new TimerException(ex.getMessage());
			} 
			  finally{
				  cleanup(conn,stmt);
			  }		  
	}

	/**
	 * Sets the record back to NOTTRIGGERED and moves TRIGGER_TIME forward by a "<amount>~<unit>"
	 * period. For example, "15~Minutes" adds INTERVAL 15 MINUTE. The row needs at least seven
	 * elements, or elementAt throws and the call fails with TimerException.
	 */
	public void ResetEveryStatusAndTriggerTime(Vector inner,String reschedule) throws TimerException
	{	
		try {
			this.inner=inner;			
			this.conn =getConnection() ;			
			stmt = conn.createStatement();				
			
			String sql_o="",nodeID,TriggTime="";
			String status,tempID,tempDefnID,instanceID,TrigType;
		  	status="NOTTRIGGERED";
		  	tempID=inner.elementAt(0).toString();
		  	tempDefnID=inner.elementAt(1).toString();
		  	instanceID=inner.elementAt(2).toString();
		  	nodeID=inner.elementAt(3).toString();
		  	TrigType=inner.elementAt(4).toString();
		  	String dateTime=(inner.elementAt(6)).toString();
			// A reschedule without "~" makes the second nextToken throw NoSuchElementException.
			StringTokenizer st=new StringTokenizer(reschedule,"~");
			String times=st.nextToken();
			String everyType=st.nextToken();			
			// Units are matched without regard to case. Any other unit leaves sql_o empty, and
			// that empty text is passed to executeStatusUpdate.
			if("Seconds".equalsIgnoreCase(everyType))
			{
				sql_o=intervalUpdateSql(times,"SECOND");
			}else if("Minutes".equalsIgnoreCase(everyType))
			{
				sql_o=intervalUpdateSql(times,"MINUTE");
			}else if("Hours".equalsIgnoreCase(everyType))
			{
				sql_o=intervalUpdateSql(times,"HOUR");
			}else if("Days".equalsIgnoreCase(everyType))
			{
				sql_o=intervalUpdateSql(times,"DAY");
			}else if("Months".equalsIgnoreCase(everyType))
			{
				sql_o=intervalUpdateSql(times,"MONTH");
			}else if("Years".equalsIgnoreCase(everyType))
			{
				sql_o=intervalUpdateSql(times,"YEAR");
			}
			
			// The statement from intervalUpdateSql has the same five placeholders, in the same
			// order, as the plain status updates, so the same binder serves both.
			executeStatusUpdate(sql_o,status,tempID,tempDefnID,instanceID,nodeID);
			
	      } catch (SQLException sqlEx) { 
			bpmsLogger.logSevere(sqlEx.getMessage()+SystemProperty.lineSeparator);
			 
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) { 
			bpmsLogger.logSevere(ex.getMessage()+SystemProperty.lineSeparator);				
			throw new TimerException(ex.getMessage());
		}
		finally
		{cleanup(conn,stmt);
		}
	}

	/**
	 * Removes the fired entry resch from the record's stored comma list and writes TRIGGER_TIME
	 * from element 4. For example, with "5,9,12" and resch "9", the loop gives "5," then "5,12"
	 * and the status stays NOTTRIGGERED. A stored value with no comma is replaced by resch, and
	 * the status becomes TRIGGERED.
	 */
	public void ResetAdhocStatusAndTriggerTime(Vector inner,String resch)throws TimerException
	{
		try
		{
			this.conn =getConnection() ;			
			stmt = conn.createStatement();
			this.inner=inner;
			int len;
			String nodeID,status;
			String tempID,tempDefnID,instanceID;					
	    	status="NOTTRIGGERED";
			tempID=inner.elementAt(0).toString();
		  	tempDefnID=inner.elementAt(1).toString();
		  	instanceID=inner.elementAt(2).toString();
		  	nodeID=inner.elementAt(3).toString();
		  	String TrigTime=inner.elementAt(4).toString();
		  	
		  	String query="SELECT RESCHEDULE_TIME \nFROM T_PB_SCHEDULERWATCH WHERE ENTITY_ID=? AND ENTY_DEF_ID=? AND INSTANCE_ID=? AND NODE_ID=?";
			PreparedStatement queryStmt=conn.prepareStatement(query);
			String reschedule=null;
			try
			{
				// The ids are bound as ints, so non-numeric ids fail here, before any update runs.
				queryStmt.setInt(1, Integer.parseInt(tempID));
				queryStmt.setInt(2, Integer.parseInt(tempDefnID));
				queryStmt.setInt(3, Integer.parseInt(instanceID));
				queryStmt.setString(4, nodeID);
				rs=queryStmt.executeQuery();
				// If several rows match, the last one read wins. If no row matches,
				// reschedule stays null and the check below throws, which is rethrown as
				// TimerException.
				while(rs.next())
			  	{
			  	 reschedule=rs.getString("RESCHEDULE_TIME");
			  	}
			}
			finally
			{
				// The query statement is closed whether or not reading succeeds; the shared stmt
				// is closed later by cleanup.
				queryStmt.close();
			}
			String newReschedule="";						
			if(reschedule.indexOf(",")!=-1)
			{
				String[] temp=reschedule.split(",");
				len=temp.length;
				for(int i=0;i<temp.length;i++)
				{
					// The comparison ignores case, so "Mon" and "mon" match the same entry.
					if(!temp[i].equalsIgnoreCase(resch))
					{
						// With exactly two entries, the kept entry is taken alone, so no comma
						// handling is needed.
						if(len==2)
							newReschedule=temp[i];
						else
						{
							if(i+1==temp.length)
								newReschedule=newReschedule+temp[i];
							else
								newReschedule=newReschedule+temp[i]+",";
						}
					}
				}
			}
			else
			{
				newReschedule=resch;
				status="TRIGGERED";
			}		   
			String sql_o=" UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?"
						+",TRIGGER_TIME= ?,RESCHEDULE_TIME= ?"
						+" WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ?"
						+" AND NODE_ID = ?";
			
			PreparedStatement updateStmt=conn.prepareStatement(sql_o);
			try
			{
				updateStmt.setString(1, status);
				updateStmt.setString(2, TrigTime);
				updateStmt.setString(3, newReschedule);
				updateStmt.setInt(4, Integer.parseInt(tempID));
				updateStmt.setInt(5, Integer.parseInt(tempDefnID));
				updateStmt.setInt(6, Integer.parseInt(instanceID));
				updateStmt.setString(7, nodeID);
				updateStmt.executeUpdate();
			}
			finally
			{
				// The update statement is closed here because cleanup only closes stmt and conn.
				updateStmt.close();
			}
			
		} catch (Exception ex)
		{
			bpmsLogger.logSevere(ex.getMessage()+SystemProperty.lineSeparator);				
			throw new TimerException(ex.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
	}

	/**
	 * Also stores the connection in conn, which executeStatusUpdate reads.
	 */
	public Connection getConnection() throws SQLException
	{
		conn = ds.getConnection();
		return conn;
	}

	/**
	 * Closes the statement before its connection and skips nulls. A close failure is rethrown as
	 * TimerException.
	 */
	public void cleanup(Connection conn, Statement stmt) throws TimerException
	{
		try
		{
			if(stmt != null)
				stmt.close();
			if(conn != null)
				conn.close();
		}
		catch(SQLException sqlEx)
		{
			throw new TimerException(sqlEx.getMessage());
		}
	}
	/**
	 * Builds an update as plain text without executing it. Status and node id have single quotes
	 * doubled, the three ids are parsed as ints (NumberFormatException propagates), and Times is
	 * normalized by intervalAmount. Type is inserted as given.
	 */
	public String updateFunction(String trigger_time,String Times,String Type,String tempID,String tempDefnID,String instanceID,String nodeID,String status)
	{
		String sql_oo =" UPDATE T_PB_SCHEDULERWATCH SET STATUS = '"+ quoteLiteral(status)+"' "
		 +",TRIGGER_TIME="+
		" trigger_time +"
		+" INTERVAL "+intervalAmount(Times)+"  "
		+Type+" "			
		+" WHERE ENTITY_ID= " +Integer.parseInt(tempID)+" AND ENTY_DEF_ID = " +Integer.parseInt(tempDefnID)+ " AND INSTANCE_ID = "+Integer.parseInt(instanceID)
		+" AND NODE_ID = "+"'"+ quoteLiteral(nodeID) +"'";
		return sql_oo;
	}

	/**
	 * Only the amount and the unit are placed in the text; the unit comes from the fixed literals
	 * in ResetEveryStatusAndTriggerTime. The rest is bound by executeStatusUpdate.
	 */
	private String intervalUpdateSql(String Times,String Type)
	{
		return " UPDATE T_PB_SCHEDULERWATCH SET STATUS = ? "
		 +",TRIGGER_TIME="+
		" trigger_time +"
		+" INTERVAL "+intervalAmount(Times)+"  "
		+Type+" "
		+" WHERE ENTITY_ID= ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ?"
		+" AND NODE_ID = ?";
	}

	/**
	 * Parsing as BigDecimal lets only numeric text into the SQL: " 15 " gives "15" and "1e2" gives
	 * "100", while "abc" throws NumberFormatException.
	 */
	private String intervalAmount(String Times)
	{
		return new BigDecimal(Times.trim()).toPlainString();
	}

	/**
	 * Doubles each single quote, so "a'b" becomes "a''b" inside a quoted literal; a null value
	 * throws NullPointerException.
	 */
	private String quoteLiteral(String value)
	{
		return value.replace("'", "''");
	}

	/**
	 * Needs conn to be set by getConnection first. Binds status, the three int ids and the node id
	 * in placeholder order, and closes the statement even when execution fails.
	 */
	private void executeStatusUpdate(String sql,String status,String tempID,String tempDefnID,String instanceID,String nodeID) throws SQLException
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		try
		{
			ps.setString(1, status);
			ps.setInt(2, Integer.parseInt(tempID));
			ps.setInt(3, Integer.parseInt(tempDefnID));
			ps.setInt(4, Integer.parseInt(instanceID));
			ps.setString(5, nodeID);
			ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}
}
