/*
 * Reads, inserts, updates and deletes privilege rows in MySQL tables through JDBC statements built
 * by string concatenation. Each public operation gets a connection from getConnection, which reads
 * driver and connection properties, picks the remote or local settings by database mode, and turns
 * autocommit off. It then creates a Statement, runs SQL directly or through getRowValues, commits
 * writes, and closes both in cleanup from a finally block. The connection, statement, result set
 * and current privilege live in instance fields shared by these methods, so one instance can run
 * only one operation at a time. Every failure is logged through bpmsLogger and rethrown as a
 * PrivAdminException carrying a MYSQL code.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.PrivilegeInfo;
import com.talnevia.core.exception.PrivAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;

/**
 * bpmsLogger and databaseMode are inherited members; every catch block logs through the first, and
 * getConnection branches on the second.
 */
public class PrivAdminDAOImpl_mysql extends SecurityDataServiceObject implements PrivAdminDAO 
{
	
private EBPACLogWriter	logWriter;
/**
 * Overwritten by each public operation and closed by cleanup in its finally block; getRowValues
 * runs its query on whatever statement is stored here.
 */
private Statement stmt = null;
/**
 * Set by getConnection and read by commit and rollback, so those two act on whichever connection
 * the current operation opened.
 */
private Connection conn = null;
/**
 * Replaced with a new Vector on every getRowValues call; a Vector returned earlier is left as it
 * was.
 */
private Vector outer;

	private ResultSetMetaData mdata;
	/**
	 * Holds the last query's result; cleanup closes only the statement, and under JDBC closing a
	 * Statement also closes its current ResultSet.
	 */
	private ResultSet rs;
	/**
	 * The privilege being written; addPriv and setPrivInfo assign it before the SQL helpers read
	 * it, and getMaxPrivID stores the new id into it.
	 */
	private PrivilegeInfo privInfo =null;


/**
 * Any failure creating these two objects is printed and swallowed, so construction still succeeds
 * with that field left null.
 */
public PrivAdminDAOImpl_mysql() throws IOException, SQLException, ClassNotFoundException,NamingException {
	/**********
   * Initialize an instance of PrivilegeInfo
   * Initialize an instance of EBPACLogWriter
*********/
	
	try {				
		privInfo = new PrivilegeInfo();				
		logWriter = EBPACLogWriter.getInstance();
				 
		} catch(Exception ex) { ex.printStackTrace();}		
}
	/**
		* getPrivInfo method retreives the values from the 
		* database table M_EBPAC_PRIVILEGES and stores that in an hashtable 
		* privObj.
		* After adding all the Privilege Objects into privObj hashtable object 
		* this privObj hashtable is returned
		* @return privObj
		*/


public Hashtable getPrivInfo() throws PrivAdminException
{
	// Keyed by SHORT_DESC, so when two rows share a short description the later row replaces the
	// earlier one; for example rows (3,'READ') and (7,'READ') leave only the PRIV_ID 7 entry under
	// "READ".
	Hashtable privObj = new Hashtable();	
	try
	{		
		conn = this.getConnection();
		
		// The statement must exist before getRowValues, which queries through the stmt field
		// rather than its own.
		stmt = conn.createStatement();
		
		String sql = "SELECT PRIV_ID , SHORT_DESC , DESCRIPTION , TYPE ," +
											"CREATED_BY ,UPDATED_BY FROM M_EBPAC_PRIVILEGES";
		
		Vector v = new Vector();
		// getRowValues returns a new Vector, so the empty one created above is discarded.
		v = this.getRowValues(sql);
		int count = v.size();
	
		
		for(int i=0; i < count ;i++)
		{
			// Column positions follow the SELECT list: 0 PRIV_ID, 1 SHORT_DESC, 2 DESCRIPTION, 3
			// TYPE, 4 CREATED_BY, 5 UPDATED_BY. A NULL SHORT_DESC throws NullPointerException here
			// and surfaces as MYSQL004.
			String shortDesc = (((Vector)v.elementAt(i)).elementAt(1)).toString();
			PrivilegeInfo privilegeInfo = new PrivilegeInfo();
			Object val =null;
					
			// Each setter is skipped for a NULL column, so that field keeps whatever value a new
			// PrivilegeInfo starts with.
			val = ((Vector)v.elementAt(i)).elementAt(0);
			if(val != null)
				privilegeInfo.setPrivID((val.toString()));
					
			val = ((Vector)v.elementAt(i)).elementAt(1);
			if(val != null)
				privilegeInfo.setShortDesc((val.toString()));
			
			val = ((Vector)v.elementAt(i)).elementAt(2);
			if(val != null)
				privilegeInfo.setDescription((val.toString()));
			
			val = ((Vector)v.elementAt(i)).elementAt(3);
			if(val != null)
				privilegeInfo.setType((val.toString()));
			
			val = ((Vector)v.elementAt(i)).elementAt(4);
			if(val != null)
				privilegeInfo.setCreatedBy((val.toString()));
				
			val = ((Vector)v.elementAt(i)).elementAt(5);
			if(val != null)
				privilegeInfo.setUpdatedBy((val.toString()));

			privObj.put(shortDesc , privilegeInfo);
		}
	}
	catch(SQLException se)
	{
		// If rollback itself fails, its PrivAdminException propagates in place of the MYSQL002
		// exception below.
		rollback();
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getPrivInfo"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getPrivInfo"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(ClassCastException se)
	{
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getPrivInfo"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL006:Problem when typecasting "+se.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL007:Exception in getPrivInfo"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL008:General Exception in  "+e.getMessage());
	}
	finally
	{
	// Runs after a return or a throw; if closing fails, its exception replaces whatever result or
	// exception was pending.
	this.cleanup(conn , stmt);
	}
	
	return privObj;
}
/**
  * rollback method reverts all the database operations
  * that have occured during this transaction.
  *
  */
public void rollback() throws PrivAdminException
{
	try
	{
		// The null check covers failures that happen before any connection was opened.
		if(conn != null)
		conn.rollback();		
	}		
	catch(SQLException se)
	{
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in rollback"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in rollback"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in rollback"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
}	
/**
  * cleanup method closes all the database resources
  * involved in this transaction
  *
  */
public void cleanup(Connection conn,Statement stmt) throws PrivAdminException
{
	try
	{
	// Statement is closed before its connection; the callers pass in the conn and stmt fields.
	if(stmt != null)
		stmt.close();		
	if(conn != null)
		conn.close();
	}
	catch(SQLException se)
	{
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in cleanup"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in closing the  Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in cleanup"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in cleanup"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
}
/**
  * getRowValues method fetches the column values 
  * of each row set corresponding to the query 
  * and stores all such rowset values in "outer" vector.
  * @return outer
  *
  */
public Vector getRowValues(String query) throws PrivAdminException
{
	try
	{
		// Depends on the caller having created stmt; if it is null the NullPointerException is
		// reported as MYSQL004.
		rs = stmt.executeQuery(query);
		mdata = rs.getMetaData();
		
		// Each inner Vector holds colcount values in column order, index 0 being column 1; a query
		// with no rows yields an empty outer Vector, not null.
		int colcount = mdata.getColumnCount();
		outer = new Vector();
		while(rs.next())
		{ 
			Vector inner = new Vector();
			for(int i = 1 ; i <= colcount ; i++)
			inner.add(rs.getObject(i));
			
			outer.add(inner);
		}
	}
	catch(SQLException se)
	{
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getRowValues"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getRowValues"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getRowValues"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	return outer;
}
	/**
		* addPriv method inserts the values of the given privilege
		* into the M_EBPAC_PRIVILEGES table.
		*/


public boolean addPriv(PrivilegeInfo argPrivInfo) throws PrivAdminException
{
	
		
	try
	{
		// Must be stored before getValuesForPriv runs, since that helper and getMaxPrivID read and
		// update this field.
		privInfo = argPrivInfo;
		
		conn = this.getConnection();	
					
		stmt = conn.createStatement(); 				
		// The column list and value list line up position by position, so a change to one must be
		// mirrored in the other.
		String sql_o = " INSERT INTO M_EBPAC_PRIVILEGES  " +
					"("+this.getColumnsForPriv()+") VALUES "+
					"("+this.getValuesForPriv()+")";
		// With autocommit off, the insert only becomes permanent once commit runs; a failure here
		// leads to rollback in the SQLException handler.
		stmt.executeUpdate(sql_o);
		this.commit();
	}
	catch(SQLException se)
	{
		this.rollback();
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in addPriv"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		privInfo = null;
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in addPriv"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		privInfo = null;
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in addPriv"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	finally
	{
		this.cleanup(conn, stmt);
	}
	// Reached only on success; every failure path throws instead of returning false.
	return true;
}

/**
  * commit method commits the database operations
  * that have occured during this transaction.
  *
  */
public void commit() throws PrivAdminException
{
	try
	{
		// No null check; callers reach this only after a statement ran on an open connection, and
		// a null conn becomes MYSQL004.
		conn.commit();		
	}		
	catch(SQLException se)
	{
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in commit"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in commit"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in commit"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
}
/**
  * Escapes quotes and backslashes of a value placed inside a quoted SQL literal.
  */
private static String escapeSql(String value)
{
	if(value == null)
		return null;
	// Quotes are doubled and backslashes doubled, so O'Neil becomes O''Neil and a\b becomes a\\b;
	// a null input is returned as null.
	return value.replace("\\", "\\\\").replace("'", "''");
}
/**
  * getValuesForPriv method builds the value list
  * used to insert the current privilege.
  *
  * @return String  
  */

public String getValuesForPriv() throws PrivAdminException
{
	int privID = 0;
	String columnValues = "";
        try {
		// Called first because it also stores the new id into privInfo, which the caller relies on
		// afterwards.
		privID = this.getMaxPrivID();
		// Example: next id 12, short desc READ, description Read access, creator and updater "3"
		// give 12,'READ','Read access',3,curdate(),3,curdate(),'C'. TYPE is always written as 'C',
		// whatever privInfo holds. Integer.parseInt throws NumberFormatException for a null or
		// non-numeric user id, which lands in the general catch as MYSQL006.
		columnValues = ""+privID+","+"'"+escapeSql(privInfo.getShortDesc()) +"'" + "," +
						"'"+escapeSql(privInfo.getDescription()) +"'"+ "," +	(Integer.parseInt(privInfo.getCreatedBy())) + "," +
						"curdate()," +	(Integer.parseInt(privInfo.getUpdatedBy())) + "," +
						"curdate()," + "'C'";
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getValuesForPriv"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL002:Value is NULL "+nl.getMessage());
	}
	catch(ClassCastException ce)
	{
		ce.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getValuesForPriv"+this.getClass().getName()+" Exception"+ce.getMessage()+"Cause :: "+ce.getCause());
		throw new PrivAdminException("MYSQL004: Exception when typecasting  "+ce.getMessage());
	
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getValuesForPriv"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	return columnValues;
}

/**
  * getMaxPrivID method returns the next free privilege ID
  * and stores it in the current privilege.
  *
  * @return int  
  */


public int getMaxPrivID() throws PrivAdminException
{
	Vector rows = null;
	Vector inner = null;
	int privID = 0;
	
	try
	{
		// Counting first avoids MAX on an empty table, which returns SQL NULL; toString on that
		// null would throw. An empty table therefore starts at id 1.
		String sql_o = "SELECT COUNT(*) FROM M_EBPAC_PRIVILEGES";
		
		// Queries through the stmt field, so the caller must already have created it, as addPriv
		// does.
		rows = this.getRowValues(sql_o);
		inner = (Vector)rows.elementAt(0);
		privID = Integer.parseInt(inner.elementAt(0).toString());
		
		if(privID == 0)
		{
			privID = 1;
		}
		else
		{
		
			String sql_o1 = "SELECT MAX(PRIV_ID) FROM M_EBPAC_PRIVILEGES";
			rows = this.getRowValues(sql_o1);
			inner = (Vector)rows.elementAt(0);
			// Example: ids 3, 5 and 9 give a count of 3, then MAX 9, so the new id is 10.
			privID = Integer.parseInt(inner.elementAt(0).toString()) + 1;
		
		}
		
	// Side effect: the computed id becomes the current privilege's id as well as the return value.
	privInfo.setPrivID(String.valueOf(privID));	
			
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getMaxPrivID"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL002:Value is NULL "+nl.getMessage());
	}
	catch(ClassCastException ce)
	{
		ce.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getMaxPrivID"+this.getClass().getName()+" Exception"+ce.getMessage()+"Cause :: "+ce.getCause());
		throw new PrivAdminException("MYSQL004: Exception when typecasting  "+ce.getMessage());
	
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getMaxPrivID"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	
	return privID;
}

/**
  * getColumnsForPriv method returns the column list
  * used to insert a privilege.
  *
  * @return String  
  */


public String getColumnsForPriv() 
{
	// Order must match the value list built in getValuesForPriv, which ends with the 'C' literal
	// for TYPE.
	String columnNames = "PRIV_ID,"+"SHORT_DESC,"+"DESCRIPTION,"+"CREATED_BY,"+"CREATED_DATE,"+
	"UPDATED_BY,"+"UPDATED_DATE,"+"TYPE";
	
	return columnNames;
}
/**
	* setPrivInfo method when given the privilege object 
	* updates its short description, its description,
	* its updating User and its type.
	*/


public boolean setPrivInfo(PrivilegeInfo argPrivInfo) throws PrivAdminException
{
	boolean isPriv_set = false;
	
	try
	{
		
		conn = this.getConnection();	
					
		stmt = conn.createStatement();
		
		// Assigned before getUpdateStrForPriv, which builds the SET clause from this field.
		privInfo = argPrivInfo;
			
		// The id is parsed to an int, so only digits reach the WHERE clause; a null or non-numeric
		// id throws NumberFormatException and is reported as MYSQL008.
		int privID = Integer.parseInt(privInfo.getPrivID()); 
		String sql_o = " UPDATE M_EBPAC_PRIVILEGES SET "+this.getUpdateStrForPriv()+
			" WHERE PRIV_ID="+(privID);

			stmt.executeUpdate(sql_o);
		this.commit();  				
				
		// Set only after commit; an id that matches no row still yields true, since the update
		// count is not examined.
		isPriv_set = true;
	}
	catch(SQLException se)
	{
		this.rollback();
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in setPrivInfo"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in setPrivInfo"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(ClassCastException ce)
	{
		ce.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in setPrivInfo"+this.getClass().getName()+" Exception"+ce.getMessage()+"Cause :: "+ce.getCause());
		throw new PrivAdminException("MYSQL006: Exception when typecasting  "+ce.getMessage());
	
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL007:Exception in setPrivInfo"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL008:General Exception in  "+e.getMessage());
	}
	finally
	{
	this.cleanup(conn, stmt);
	}
	return isPriv_set;
}

/**
  * getUpdateStrForPriv method builds the SET clause
  * used to update the current privilege.
  *
  * @return String  
  */

private String getUpdateStrForPriv() throws PrivAdminException
{
	String temp = "";
	
	try
	{
		String short_desc	= privInfo.getShortDesc();
		String description	= privInfo.getDescription();
		String updatedBy	= privInfo.getUpdatedBy();
		String type			= privInfo.getType();
		
		temp = "";
		
		// Null and empty text fields are both written as an empty string, while an absent
		// updatedBy becomes SQL NULL below.
		if(short_desc != null && !short_desc.equals(""))
		temp += "SHORT_DESC = '"+escapeSql(short_desc)+"'"+",";
		else
		temp += "SHORT_DESC = '',";
		
		if(description != null && !description.equals(""))
		temp += "DESCRIPTION = '"+escapeSql(description)+"'"+",";
		else
		temp += "DESCRIPTION = '',";

		// A non-numeric updatedBy throws NumberFormatException, reported as MYSQL006.
		if(updatedBy != null && !updatedBy.equals(""))
		temp += "UPDATED_BY = "+(Integer.parseInt(updatedBy))+",";
		
		else
		temp += "UPDATED_BY = NULL,";
		
		if(type != null && !type.equals(""))
		temp += "TYPE = '"+escapeSql(type)+"',";
		else
		temp += "TYPE = '',";
		
		// The last item carries no comma, so the list ends cleanly before the caller appends
		// WHERE. Example: READ, null description, updater "4", type C gives SHORT_DESC =
		// 'READ',DESCRIPTION = '',UPDATED_BY = 4,TYPE = 'C',UPDATED_DATE = curdate() .
		temp += "UPDATED_DATE = curdate() ";
						
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getUpdateStrForPriv"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL002:Value is NULL "+nl.getMessage());
	}
	catch(ClassCastException ce)
	{
		ce.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getUpdateStrForPriv"+this.getClass().getName()+" Exception"+ce.getMessage()+"Cause :: "+ce.getCause());
		throw new PrivAdminException("MYSQL004: Exception when typecasting  "+ce.getMessage());
	
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getUpdateStrForPriv"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	return temp;
}

	/**************
	* deletePriv 
	* Deletes a privilege together with its role assignments.
	* Returns true on success.
**************/

public boolean deletePriv(int argPrivID) throws PrivAdminException
{
	boolean isPriv_del = false;
	try
	{
		int i;
		int j = 0;
		
		// Both deletes run on this one connection with autocommit off.
		conn = this.getConnection();	
				
		stmt = conn.createStatement();
				
	
			// Role links are deleted first, then the privilege row, and both deletes are
			// committed together. If the second delete fails, the rollback also brings back
			// the role links.
			String sql2 = " DELETE FROM T_EBPAC_PRIVROLE WHERE PRIV_ID = "+ (argPrivID);
			// i receives the number of role-link rows removed for this privilege.
			i = stmt.executeUpdate(sql2);
			if (i != 0 || i != 1)
			{	
				String sql_o = " DELETE FROM M_EBPAC_PRIVILEGES WHERE PRIV_ID = "+ (argPrivID);
				j = stmt.executeUpdate(sql_o);
				this.commit(); 				
			} 						
			if (j == 0 || j != 0)
				isPriv_del = true;
			
    }
    catch(SQLException se)
	{
		this.rollback();
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in deletePriv"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in deletePriv"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in deletePriv"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006s:General Exception in  "+e.getMessage());
	}
	finally
	{
	this.cleanup(conn, stmt);
	}
	// A PRIV_ID with no matching rows still returns true; failures surface only as
	// PrivAdminException.
	return isPriv_del;

}

/*****
* getPrivileges method
* gets the default list of available privileges
*****/


public Vector getPrivileges() throws PrivAdminException
{
	Vector rows = new Vector();
	String short_desc ="";
	try
	{	
		
		conn = this.getConnection();		
			
		stmt = conn.createStatement();
			
		// SELECT * returns columns in table order, so each inner Vector follows that order; an
		// empty table yields an empty Vector.
		String sql_o = "SELECT * FROM M_EBPAC_DEFAULTPRIVILEGES";
		rows = this.getRowValues(sql_o);
	}
	catch(SQLException se)
	{
		// Rolls back even though only a read ran, ending the transaction before cleanup closes the
		// connection.
		this.rollback();
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getPrivileges"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getPrivileges"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getPrivileges"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	finally
	{
	this.cleanup(conn, stmt);
	}
	return rows;

}














/**
  * getDatabaseMode method returns as a string,
  * which will confirm the database mode.
  *
  */
  public String getDatabaseMode()
  {
	/* 
	 * This property will give either local or distributed
	 * */	
	return this.databaseMode;
  }

	/** 
   * getConnection method 
   * returns the java.sql.Connection instance to interact with the MySQL database.
   *
  */

public Connection getConnection() throws PrivAdminException
{
	try
	{	
	String mode ="";
	String driver ="";
	String calledFor ="";
	
	 mode = this.getDatabaseMode();
	 driver = ResourcePropertyManager.get("MYSQL_DRIVER");
	 calledFor = ResourcePropertyManager.get("INVOKED_BUILDER");

	 // The comparison ignores case, and any other value goes to the local branch; a null mode
	 // throws NullPointerException, reported as MYSQL004.
	 if(mode.equalsIgnoreCase("DISTRIBUTED"))
	 {

		// Loads the driver class named in the properties; an unknown class name is reported as
		// MYSQL006.
		Class.forName(driver);
	
		// Remote keys are suffixed with INVOKED_BUILDER, so a value X reads MYSQL_REMOTE_CONN_X,
		// MYSQL_UID_REMOTE_X and MYSQL_PWD_REMOTE_X; a null value is concatenated as the text
		// null.
		String remoteConn = ResourcePropertyManager.get("MYSQL_REMOTE_CONN_" + calledFor);
		
		String usrName = ResourcePropertyManager.get("MYSQL_UID_REMOTE_" + calledFor);
		
		String password = ResourcePropertyManager.get("MYSQL_PWD_REMOTE_" + calledFor);
		
		// The user and password are passed only when both are non-empty; otherwise the URL alone
		// is used.
		if(usrName != null && !usrName.equals("") && password != null && !password.equals(""))
		this.conn = DriverManager.getConnection(remoteConn , usrName , password); 			
		else
		this.conn = DriverManager.getConnection(remoteConn); 			

		// Autocommit is off in both branches, so every write needs commit() and a failure can be
		// undone by rollback().
		this.conn.setAutoCommit(false);
	}
	else
	{			
    Class.forName(driver);
	String localConn = ResourcePropertyManager.get("MYSQL_LOCAL_CONN");
	String usrName = ResourcePropertyManager.get("MYSQL_UID_LOCAL");
	String password = ResourcePropertyManager.get("MYSQL_PWD_LOCAL");
		if(usrName != null && !usrName.equals("") && password != null && !password.equals(""))
				conn = DriverManager.getConnection(localConn,usrName, password);
		else	conn = DriverManager.getConnection(localConn);
				conn.setAutoCommit(false);
	}
	}

	catch(SQLException se)
	{
		se.printStackTrace();
		bpmsLogger.logSevere("MYSQL001:Exception in getConnection"+this.getClass().getName()+" Value is NULL"+se.getMessage()+"Cause :: "+se.getCause());
		throw new PrivAdminException("MYSQL002:Problem in getting Connection "+se.getMessage());
	}
	catch(NullPointerException nl)
	{
		nl.printStackTrace();
		bpmsLogger.logSevere("MYSQL003:Exception in getConnection"+this.getClass().getName()+" Value is NULL"+nl.getMessage()+"Cause :: "+nl.getCause());
		throw new PrivAdminException("MYSQL004:Value is NULL "+nl.getMessage());
	}
	catch(Exception e)
	{
		e.printStackTrace();
		bpmsLogger.logSevere("MYSQL005:Exception in getConnection"+this.getClass().getName()+" Exception"+e.getMessage()+"Cause :: "+e.getCause());
		throw new PrivAdminException("MYSQL006:General Exception in  "+e.getMessage());
	}
	// Returns the same object stored in the conn field, which commit, rollback and the callers'
	// cleanup use.
	return conn;	
}
}
