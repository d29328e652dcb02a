/*
 * Reads and updates timer rows in the T_PB_SCHEDULERWATCH table through a JNDI DataSource whose
 * name comes from the "oracleserver" property. getTimedEvents and getNewTimedEvents open a
 * connection and Statement into the shared fields. getRowValues then turns the result into row
 * vectors, one for each comma-separated RESCHEDULE_TIME entry. The status setters and the two
 * Reset methods take such a vector, read the keys from positions 0 to 3 and update the matching
 * rows, moving STATUS among NOTTRIGGERED, WAITING and TRIGGERED and, in
 * ResetEveryStatusAndTriggerTime, recomputing TRIGGER_TIME. Each method that opens a connection
 * keeps it and its statement in instance fields and closes both through cleanup in its finally
 * block, so calls on one instance must not overlap.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.DataServiceObject;
import com.peldetia.platform.exception.TimerException;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.bpmn.workbench.WSDL.DeepClone;
import com.talnevia.core.properties.ResourcePropertyManager;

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
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class TimerDAOImpl
		extends DataServiceObject
		implements TimerDAO
{
	BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.TimerDAOImpl");
	Context ic;
	/**
	 * Connection, statement and result set are shared instance state: each query method overwrites
	 * them, and cleanup closes whatever is held here when it runs.
	 */
	Connection conn;
	/**
	 * JNDI name of the DataSource, read when the instance is created.
	 */
	String dbname = ResourcePropertyManager.get("oracleserver");
	Statement stmt;
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	/**
	 * Set by each status and reset method to the vector it was given.
	 */
	Vector inner;

	public TimerDAOImpl() throws NamingException
	{
		// This local InitialContext shadows the ic field, which stays null; a failed lookup throws
		// NamingException out of the constructor.
		InitialContext ic = new InitialContext();
		this.ds = ((DataSource)ic.lookup(this.dbname));
	}

	// runs the query and returns one row vector per RESCHEDULE_TIME entry (comma separated, without '~')
	public Vector getRowValues(String query)
			throws TimerException
	{
		try
		{
			// Needs this.stmt to have been created by the caller on an open connection; this
			// method neither opens nor closes anything, and the ResultSet is closed along with its
			// statement in cleanup.
			this.rs = this.stmt.executeQuery(query);
			this.mdata = this.rs.getMetaData();
			int colcount = this.mdata.getColumnCount();
			
			Vector outer = new Vector();
			
			while (this.rs.next()) {
				boolean flag = false;
				// One vector per database row, filled in column order, so positions follow the
				// SELECT list of getColumnsForTimedEvents.
				Vector inner = new Vector();
				for (int i = 1; i <= colcount; i++)
				{
					String columnName = this.mdata.getColumnName(i);
					Object temp = this.rs.getObject(i);
					// Only a RESCHEDULE_TIME value without "~" is split. A value like "5~Minutes"
					// is added whole to a single row, and a null column value is added as null.
					if ((temp != null) && (temp.toString().indexOf("~") == -1) && (columnName.equalsIgnoreCase("RESCHEDULE_TIME")))
					{
						if (columnName.equalsIgnoreCase("RESCHEDULE_TIME"))
						{
							// Each comma-separated piece yields its own row: the columns gathered
							// so far are deep-copied and the piece appended, so "A,B" becomes
							// [..., "A"] and [..., "B"]. Because inner is left pointing at the
							// last copy, any column after RESCHEDULE_TIME would land only in that
							// copy, so RESCHEDULE_TIME must stay last in the SELECT list. Trailing
							// empty pieces are dropped by split, so "A," gives one row.
							String[] tempArray = temp.toString().split(",");
							// tempVect keeps the prefix without any piece, so every copy starts
							// from the same columns.
							Vector tempVect = (Vector)DeepClone.deepClone(inner);
							for (int j = 0; j < tempArray.length; j++) {
								inner = (Vector)DeepClone.deepClone(tempVect);
								inner.add(tempArray[j]);
								outer.add(inner);
								flag = true;
							}
						}
					}
					else {
						inner.add(temp);
					}
				}
				// Once a split has added rows, the unsplit vector is skipped; otherwise the row
				// would appear once more without a reschedule piece.
				if (!flag) {
					outer.add(inner);
				}
			}
			return outer;
		}
		catch (SQLException sqlEx)
		{
			this.bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		}
		catch (Exception ex)
		{
			this.bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage()); }
    }

	public Vector getTimedEvents()
			throws TimerException
	{
		Vector rows = null;
		try
		{
			// getConnection already stores the connection in this.conn; the Statement is kept in
			// this.stmt so getRowValues can use it and cleanup can close it.
			this.conn     = getConnection();
			this.stmt     = this.conn.createStatement();
			
			//Exctracting system date
			Date date  = new Date();
			SimpleDateFormat simple_date = new SimpleDateFormat("yyyy-MM-dd");
			String system_date		     = simple_date.format(date);
			
			// Rows with STATUS NOTTRIGGERED and rows with STATUS WAITING are both returned.
			String sql_o = new StringBuilder().
					append(" SELECT ").
					append(getColumnsForTimedEvents()).
					append("  FROM T_PB_SCHEDULERWATCH WHERE ").
					append(" STATUS=").append('\'').append("NOTTRIGGERED").append('\'').
					append(" OR STATUS=").append('\'').append("WAITING").append('\'').
					toString();
			this.bpmsLogger.logInfo("the timer getTimedevents" + sql_o);
			rows = getRowValues(sql_o);
			this.bpmsLogger.logInfo("the timer getTimedevents the vector is " + rows);
			for (int i = 0; i < rows.size(); i++)
			{
				Vector inner = (Vector)rows.elementAt(i);	
				// Position 4 is the to_char TRIGGER_TIME text; a null TRIGGER_TIME makes toString
				// throw NullPointerException, which ends as a TimerException.
				String date1 = inner.elementAt(4).toString();
				this.bpmsLogger.logInfo("inside for loop the timer getTimedevents" + date1);
				StringTokenizer trigger_time = new StringTokenizer(date1);
				// Fewer than two whitespace-separated tokens make nextToken throw
				// NoSuchElementException, also wrapped as TimerException.
				String date2		  = trigger_time.nextToken();
				String time2		  = trigger_time.nextToken();
				String final_trigger_date =  date2 + ' ' + time2;
				this.bpmsLogger.logInfo("inside for loop the timer getTimedevents final triggerdate" + date1);
				// The element is put back as the same date1 string, so rows are returned with the
				// to_char value at position 4.
				inner.removeElementAt(4);
				inner.add(4, date1);
			}
			return rows;
		}
		catch (SQLException sqlEx)
		{
			this.bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		}
		catch (Exception ex)
		{
			this.bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());
		}
		finally
		{
			// cleanup runs after the result is computed; if closing fails, its TimerException
			// replaces the return value or any exception thrown above.
			cleanup(this.conn, this.stmt);
		}
   }

	/**
	 * The column order fixes the vector positions read elsewhere: 0 ENTITY_ID, 1 ENTY_DEF_ID, 2
	 * INSTANCE_ID, 3 NODE_ID, 4 TRIGGER_TIME as 'YYYY-MM-DD HH24:MI:SS' text, 5 ENTITY_NAME, 6
	 * ENTITY_DEF_NAME, 7 RESCHEDULE_TIME.
	 */
	public String getColumnsForTimedEvents()
	{
		String temp = "ENTITY_ID,ENTY_DEF_ID,INSTANCE_ID,NODE_ID,to_char(TRIGGER_TIME,'YYYY-MM-DD HH24:MI:SS'),ENTITY_NAME,ENTITY_DEF_NAME,RESCHEDULE_TIME";
		return temp;
	}

	/**
	 * Marks WAITING every row whose keys match positions 0 to 3 of a vector laid out as
	 * getRowValues builds it.
	 */
	public void setStatusAsWaiting(Vector inner)
			throws TimerException
	{
		String status;
		String sql_o;
		try
		{
			this.conn = getConnection();
			this.inner =inner;
			status     ="WAITING";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();
			sql_o = new StringBuilder().append("UPDATE T_PB_SCHEDULERWATCH SET STATUS ='").append(status).append('\'').append(" WHERE ").append("ENTITY_ID= ?").append(" AND ").append("ENTY_DEF_ID = ?").append(" AND INSTANCE_ID = ?").append(" AND NODE_ID = ?").toString();
					this.bpmsLogger.logInfo("the query in setstatuuaswaiting is " + sql_o);
			PreparedStatement pstmt = this.conn.prepareStatement(sql_o);
			// Stored so that cleanup closes this statement together with the connection.
			this.stmt = pstmt;
			// Positions 0 to 2 must parse as int; a value such as "12a" throws
			// NumberFormatException before the update runs.
			pstmt.setInt(1, Integer.parseInt(tempID));
			pstmt.setInt(2, Integer.parseInt(tempDefnID));
			pstmt.setInt(3, Integer.parseInt(instanceID));
			pstmt.setString(4, nodeID);
			pstmt.executeUpdate();
			return ;
		}
		catch (SQLException sqlEx)
		{
			this.bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		}
		catch (Exception ex)
		{
			this.bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());
		}
		finally
		{
			cleanup(this.conn, this.stmt);
		}
	}

	/**
	 * Same update as setStatusAsWaiting, with STATUS set to 'TRIGGERED'.
	 */
	public void setStatusAsTriggered(Vector inner)
			throws TimerException
	{
		String status;
		String sql_o;
		try
		{
			this.conn               	  = getConnection();
			this.inner               	  =inner;
			status     ="TRIGGERED";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();
			sql_o = new StringBuilder().
					append(" UPDATE T_PB_SCHEDULERWATCH SET STATUS = ").append('\'').append(status).append('\'').
					append(" WHERE ENTITY_ID= ?").
					append(" AND ").						
					append("ENTY_DEF_ID = ?").
					append(" AND INSTANCE_ID = ?").
					append(" AND NODE_ID = ?").
													toString();
			PreparedStatement pstmt = this.conn.prepareStatement(sql_o);
			this.stmt = pstmt;
			pstmt.setInt(1, Integer.parseInt(tempID));
			pstmt.setInt(2, Integer.parseInt(tempDefnID));
			pstmt.setInt(3, Integer.parseInt(instanceID));
			pstmt.setString(4, nodeID);
			pstmt.executeUpdate();
			return ;
		}
		catch (SQLException sqlEx)
		{
			this.bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		}
		catch (Exception ex)
		{
			// Unlike the SQLException branch, other failures such as a bad number are rethrown
			// without being logged.
			throw new TimerException(ex.getMessage());
		}
		finally
		{
			cleanup(this.conn, this.stmt);
		}
	}
	
	//computes the next trigger time from the "times~unit" reschedule value
	
	public void ResetEveryStatusAndTriggerTime(Vector inner, String reschedule) throws TimerException {
		String TriggTime;
		String TriggType;
		String status;
		
		try {
			this.inner =inner;
			this.conn = getConnection();
            String sql_o="";
            TriggTime="";
            status     ="NOTTRIGGERED";
            String tempID = inner.elementAt(0).toString();
            String tempDefnID = inner.elementAt(1).toString();
            String instanceID = inner.elementAt(2).toString();
            String nodeID = inner.elementAt(3).toString();
             // Position 4 is the current trigger time as 'yyyy-mm-dd hh24:mi:ss' text, which the
             // date query below parses.
             TriggType=inner.elementAt(4).toString();
            String entityDefName = inner.elementAt(6).toString();

          // reschedule must hold two "~"-separated tokens, a count and a unit; a missing unit
          // makes nextToken throw.
          StringTokenizer st=new StringTokenizer(reschedule,"~");
           String times=st.nextToken();
           String  everyType=st.nextToken();
           String amount=times;
           SimpleDateFormat simple_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
           // Oracle date arithmetic adds days, so the count becomes a fraction of a day: 30
           // Minutes adds 30/1440 of a day, that is 30 minutes. Days adds the count as it is.
           if("Seconds".equalsIgnoreCase(everyType)){
               sql_o="select to_date(?,'yyyy-mm-dd hh24:mi:ss ')+(?/(24*60*60))  from dual";
           }
           // Seconds is matched by its own if, and the chain below finds no match for it, so the
           // Seconds query is kept. A unit matching none leaves sql_o empty, and the empty string
           // is handed to prepareStatement.
           if("Minutes".equalsIgnoreCase(everyType)){
                 sql_o="select to_date(?,'yyyy-mm-dd hh24:mi:ss')+(?/(24*60)) from dual";
           } else if("Hours".equalsIgnoreCase(everyType)){
                 sql_o="select to_date(?,'yyyy-mm-dd hh24:mi:ss')+(?/(24))  from dual";
               
           }else if ("Days".equalsIgnoreCase(everyType)){
            sql_o = "select to_date(?,'yyyy-mm-dd hh24:mi:ss')+(?) from dual";
           }else if("Months".equalsIgnoreCase(everyType)){
               sql_o="select  add_months(to_date(?,'yyyy-mm-dd hh24:mi:ss'),?) from dual";
           }else if("Years".equalsIgnoreCase(everyType)){
             // Years are turned into months for add_months: "2~Years" passes 24. Only this unit
             // parses the count in Java, so a non-numeric count throws here.
             int finaltime=12*Integer.parseInt(times);
               amount=String.valueOf(finaltime);
               sql_o="select  add_months(to_date(?,'yyyy-mm-dd hh24:mi:ss'),?) from dual";
           }

            PreparedStatement pstmt=this.conn.prepareStatement(sql_o);
            this.stmt=pstmt;
            pstmt.setString(1, TriggType);
            pstmt.setString(2, amount);
            ResultSet rs=pstmt.executeQuery();
        // The last row read wins; if no row came back, TriggTime would stay empty.
        while(rs.next()){
            // The result is formatted as dd-MM-yyyy HH:mm:ss, the same pattern the UPDATE's
            // to_date expects.
            TriggTime= simple_date.format(rs.getTimestamp(1));
        }
            // The query statement is closed here because this.stmt is then pointed at the UPDATE,
            // and only that statement is closed by cleanup.
            rs.close();
            pstmt.close();
            sql_o = "UPDATE T_PB_SCHEDULERWATCH SET STATUS = ?, TRIGGER_TIME = to_date(?, 'dd-mm-yyyy hh24:mi:ss') WHERE ENTITY_ID = ? AND ENTY_DEF_ID = ? AND INSTANCE_ID = ? AND NODE_ID = ?";
            pstmt = this.conn.prepareStatement(sql_o);
            this.stmt = pstmt;
            pstmt.setString(1, status);
            pstmt.setString(2, TriggTime);
            pstmt.setInt(3, Integer.parseInt(tempID));
            pstmt.setInt(4, Integer.parseInt(tempDefnID));
            pstmt.setInt(5, Integer.parseInt(instanceID));
            pstmt.setString(6, nodeID);
            pstmt.executeUpdate();
          
        }
		catch (SQLException sqlEx) {
			this.bpmsLogger.logException(sqlEx, Level.SEVERE);
			throw new TimerException(sqlEx.getMessage());
		} catch (Exception ex) {
			this.bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());
		} catch (Throwable t) {
			throw new TimerException(t.getMessage());
		} finally {
			cleanup(this.conn, this.stmt);
		}
    }

	//updates the status and triggertime
	public void ResetAdhocStatusAndTriggerTime(Vector inner,String resch) throws TimerException {
        String TrigTime;
        String status;
        String sql_o;
		try {
			this.conn = getConnection();
			this.inner = inner;
			status = "NOTTRIGGERED";
			String tempID = inner.elementAt(0).toString();
			String tempDefnID = inner.elementAt(1).toString();
			String instanceID = inner.elementAt(2).toString();
			String nodeID = inner.elementAt(3).toString();
			
			TrigTime = inner.elementAt(4).toString();
			
			// Drops a trailing fractional part, so "10:15:30.0" becomes "10:15:30" and fits the
			// 'yyyy-mm-dd HH24:mi:ss' mask in the UPDATE; text without a dot is kept.
			int tmp = TrigTime.toString().lastIndexOf(".");
			if (tmp != -1) {
				TrigTime = TrigTime.toString().substring(0,  tmp);
			}
			
			sql_o = "SELECT RESCHEDULE_TIME FROM t_pb_schedulerwatch WHERE ENTY_DEF_ID=? AND ENTITY_ID=? AND INSTANCE_ID=? AND NODE_ID=?";
			
			PreparedStatement pstmt = this.conn.prepareStatement(sql_o);
			this.stmt = pstmt;
			// ENTY_DEF_ID is bound as a string here, while the UPDATE below binds it as an int.
			pstmt.setString(1, tempDefnID);
			pstmt.setInt(2, Integer.parseInt(tempID));
			pstmt.setInt(3, Integer.parseInt(instanceID));
			pstmt.setString(4, nodeID);
			this.rs = pstmt.executeQuery();

			String reschedule = null;
			// When several rows share these keys, the last RESCHEDULE_TIME read is used. If no
			// row is found, reschedule stays null and indexOf throws.
			while (this.rs.next()) {
				reschedule = this.rs.getString("RESCHEDULE_TIME");
			}
			// Closing the statement also closes this.rs; this.stmt is then replaced by the UPDATE
			// statement.
			pstmt.close();

			String newReschedule = "";
			// With several entries, those equal to resch, ignoring case, are removed and the rest
			// rejoined: "A,B,C" with resch "B" gives "A,C". With two entries the result is the
			// last one that differs from resch. If resch is the last of three or more, "A,B,C"
			// with "C" gives "A,B,". STATUS stays NOTTRIGGERED.
			if (reschedule.indexOf(",") != -1) {
				String[] temp = reschedule.split(",");
				int len = temp.length;
				for (int i = 0; i < temp.length; i++) {
					if (!temp[i].equalsIgnoreCase(resch)) {
						if (len == 2)
							newReschedule = temp[i];
						else if (i + 1 == temp.length)
							newReschedule = newReschedule + temp[i];
						else
							newReschedule = newReschedule + temp[i] + ",";
					}
				}
			}
			else {
				// With a single entry, STATUS becomes TRIGGERED and RESCHEDULE_TIME is written as
				// resch rather than the stored value.
				newReschedule = resch;
				status = "TRIGGERED";				
			}
			
			sql_o = new StringBuilder().
					append(" UPDATE T_PB_SCHEDULERWATCH SET STATUS = ").append('\'').append(status).append('\'').
					append(",").append("TRIGGER_TIME= to_date(").
					append("?").
					append(", 'yyyy-mm-dd HH24:mi:ss'),").
					append("RESCHEDULE_TIME= ").append("?").
					append(" WHERE ENTITY_ID= ?").
					append(" AND ").
					append("ENTY_DEF_ID = ?").
					append(" AND INSTANCE_ID = ?").
					append(" AND NODE_ID = ?").toString();
			
			pstmt = this.conn.prepareStatement(sql_o);
			this.stmt = pstmt;
			// The trigger time is written back as received, minus any fraction; this method
			// computes no new time.
			pstmt.setString(1, TrigTime);
			pstmt.setString(2, newReschedule);
			pstmt.setInt(3, Integer.parseInt(tempID));
			pstmt.setInt(4, Integer.parseInt(tempDefnID));
			pstmt.setInt(5, Integer.parseInt(instanceID));
			pstmt.setString(6, nodeID);
			pstmt.executeUpdate();			
		}
		catch (Exception ex) {
			// Exception also covers SQLException here, so both are logged before being wrapped.
			this.bpmsLogger.logException(ex, Level.SEVERE);
			throw new TimerException(ex.getMessage());	
		} catch (Throwable t) {
			throw new TimerException(t.getMessage());
		} finally {
			cleanup(this.conn, this.stmt);
		}
	   
    }
	
	//return a connection from the datasource
	public Connection getConnection()
			throws SQLException
	{
		// The connection is also stored in this.conn, so the callers' own assignment and the
		// cleanup call refer to the same object.
		this.conn = this.ds.getConnection();
		return this.conn;
    }

	//close connection
   	public void cleanup(Connection conn, Statement stmt) throws TimerException {
		try {
			if (stmt != null) {
				stmt.close();
			}
			conn.close();
			return;
		}
		catch (SQLException sqlEx) {
			throw new TimerException(sqlEx.getMessage()); }
   }

   /**
    * Like getTimedEvents, but it returns only NOTTRIGGERED rows and rebuilds position 4 from its
    * first two whitespace tokens.
    */
   public Vector getNewTimedEvents() throws TimerException
   {
     Vector rows = null;
     try
     {
       this.conn     = getConnection();
       this.stmt     = this.conn.createStatement();

       //Exctracting system date
       Date date = new Date();
       SimpleDateFormat simple_date = new SimpleDateFormat("yyyy-MM-dd");
       String system_date = simple_date.format(date);

       String sql_o = new StringBuilder().
                       append(" SELECT ").
                       append(getColumnsForTimedEvents()).
                       append("  FROM T_PB_SCHEDULERWATCH WHERE ").
                       append(" STATUS=").append('\'').append("NOTTRIGGERED").append('\'').
                       toString();
       rows = getRowValues(sql_o);
       for(int i=0; i<rows.size(); i++)
       {
               Vector inner = (Vector)rows.elementAt(i);
               String date1         = inner.elementAt(4).toString();
               StringTokenizer trigger_time = new StringTokenizer(date1);
               String date2            = trigger_time.nextToken();
               String time2            = trigger_time.nextToken();
               // The to_char value holds exactly a date token and a time token, so the rebuilt
               // string equals the input. Any further token would be dropped, and fewer than two
               // make nextToken throw.
               String final_trigger_date =  date2 + ' ' + time2;

               inner.removeElementAt(4);
               inner.add(4, final_trigger_date);
       }
       return rows;
     }
     catch (SQLException sqlEx)
     {
       this.bpmsLogger.logException(sqlEx, Level.SEVERE);
       throw new TimerException(sqlEx.getMessage());
     }
     catch (Exception ex)
     {
       this.bpmsLogger.logException(ex, Level.SEVERE);
       throw new TimerException(ex.getMessage());
     }
     finally
     {
             // As in getTimedEvents, a close failure here replaces the returned rows with a
             // TimerException.
             cleanup(this.conn, this.stmt);
     }
}
   
}
