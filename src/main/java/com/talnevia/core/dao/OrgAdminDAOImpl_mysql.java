/*
 * Stores and reads organizations, groups, users and the links between them over JDBC, and loads a
 * rule dataset as a map of lookups. Each public call opens a fresh connection with auto-commit off
 * through getConnection and keeps it, and its current statement, in the conn and stmt fields. It
 * writes only when commit runs on that connection, and cleanup closes both objects in a finally
 * block. The ID and SQL-fragment helpers do not take arguments: they read and write the userInfo,
 * orgInfo and groupInfo fields and query through the stmt field via getRowValues, so the caller
 * must set the entity field and open stmt before calling them. Because all of this state lives in
 * instance fields, each call replaces what the previous call left there. Failures are logged and
 * rethrown as OrgAdminException with MYSQL00n codes, except in createRuleDataSet, which throws
 * RuntimeException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.talnevia.core.entityinfo.ComponentPrivInfo;
import com.talnevia.core.entityinfo.GroupInfo;
import com.talnevia.core.entityinfo.OrganizationInfo;
import com.talnevia.core.entityinfo.UserInfo;
import com.talnevia.core.exception.OrgAdminException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.EBPACLogWriter;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

public class OrgAdminDAOImpl_mysql extends SecurityDataServiceObject implements OrgAdminDAO
{
	/**
	 * Organization being added or updated; getMaxOrgID, getValuesForOrg and getUpdateStrForOrg
	 * read it, and getMaxOrgID writes the new ID into it.
	 */
	private OrganizationInfo 	orgInfo;
	/**
	 * User being added or updated; getMaxUserID writes the new ID here, and addGrpUsrMap and
	 * mapOrgGrpUser overwrite it with each member they process.
	 */
	private UserInfo 			userInfo;
	/**
	 * Group being added or updated; getMaxGroupID writes the new ID here, and mapOrgGrpUser
	 * overwrites it with each group it maps.
	 */
	private GroupInfo 			groupInfo;
	/**
	 * Connection from the latest getConnection, addMapping or createRuleDataSet call; commit and
	 * rollback act on this field, not on a parameter.
	 */
	private Connection 			conn;
	private String				dbname;
	/**
	 * Statement that getRowValues runs its query on, so methods that use getRowValues must assign
	 * it first; prepared statements are also stored here so that cleanup closes them.
	 */
	private Statement   		stmt;
	/**
	 * Last result set opened by getRowValues or validateUserAndPass.
	 */
	private ResultSet			rs;
	private ResultSetMetaData	mdata;
	private	EBPACLogWriter 		logWriter;
 	private DataSource 			ds;

//---------------------------------------------CONSTRUCTOR--------------------------------------------
	public OrgAdminDAOImpl_mysql()throws IOException
	{
	}
	
	/** Executes the given SELECT query on the current statement and gives all rows
	  * as a Vector of Vectors.
     *
	 * @param query		The query string for executing.
	 * @exception OrgAdminException	This exception will be thrown for any SQL or other errors.
	 */
	private Vector getRowValues(String query) throws OrgAdminException
	{
		Vector outer 		= null;
		try
		{	
			bpmsLogger.logInfo("Query is >>>>> "+query);
			// Runs on the shared stmt field, so the caller must already have assigned an open
			// Statement; the new result set replaces the rs field.
			rs 		= stmt.executeQuery(query);
			mdata 	= rs.getMetaData();
			int colcount = mdata.getColumnCount();
			// An empty result gives an empty Vector, never null; the COUNT and MAX callers read
			// elementAt(0) safely only because an aggregate without GROUP BY always returns one
			// row.
			outer 		 = new Vector(); 
			while(rs.next())
			{
				Vector inner = new Vector();
				for(int i=1;i<=colcount;i++)	
					inner.add(rs.getObject(i));
				outer.add(inner);
			}
			return outer;
		}
		catch(SQLException sqlEx)
		{
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getRowValues()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection  "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getRowValues()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL getRowValues() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getRowValues()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getRowValues() "+e.getMessage());
		}
	}// end of getRowValues().

	/** Binds the given value at the given index when it is not empty and gives the next index. */
	private int bindIfPresent(PreparedStatement pstmt, int index, String value) throws SQLException
	{
		// Uses the same non-null, non-empty test the getUpdateStrFor methods use to decide whether
		// they emitted a '?', which keeps the indexes aligned. Example: starting at 1, "a" binds
		// at 1 and returns 2, "" returns 2 unchanged, then "b" binds at 2 and returns 3.
		if(value!=null && !value.equals(""))
			pstmt.setString(index++, value);
		return index;
	}

	// Privilege control operations
	// Method to Add User 
	public boolean addUser(UserInfo argUserInfo) throws OrgAdminException
	{
		try		
		{
			String username 	= argUserInfo.getName();
			String shortDesc 	= argUserInfo.getShortDesc();
			String password 	= argUserInfo.getPassword();
			String emailID 		= argUserInfo.getEmailID();
			String orgId 		= argUserInfo.getOrgId();
			// Must be set before getValuesForUser runs, because it and getMaxUserID read this
			// field, and the new ID is written back into it.
			userInfo			= argUserInfo;
			conn = getConnection();
			// getMaxUserID queries through getRowValues, which needs this statement in the stmt
			// field.
			stmt = conn.createStatement();
				// getValuesForUser places the new ID and the creator as literals and leaves five
				// placeholders, bound below in column order: SHORT_DESC, NAME, EMAIL_ID, PASSWORD,
				// then ORG_ID.
				String sql_o 	= "INSERT INTO M_EBPAC_USER ("+getColumnsForUser()+") VALUES ("+getValuesForUser()+")";			
				int i 			= 0;
				PreparedStatement pstmt = conn.prepareStatement(sql_o);
				try
				{
					pstmt.setString(1, userInfo.getShortDesc());
					pstmt.setString(2, userInfo.getName());
					pstmt.setString(3, userInfo.getEmailID());
					pstmt.setString(4, userInfo.getPassword());
					pstmt.setString(5, userInfo.getOrgId());
					i 			= pstmt.executeUpdate();
				}
				finally
				{
					pstmt.close();
				}
				// Auto-commit is off, so the user row is kept only once this commit runs; it stays
				// in place even if the mapping insert below later fails.
				commit();
				// The ID the insert used, which getValuesForUser wrote into userInfo.
				int userId= Integer.parseInt(userInfo.getUserID());

				// Only an inserted row gets a default mapping. The first connection is closed
				// before addMapping because addMapping replaces the conn and stmt fields with its
				// own connection.
				if(i!=0)
				{
				//adding the default mapping
					cleanup(conn,stmt);
					addMapping(orgId,"USR",username,userId);
				}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addUser()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection  "+ sqlEx.getMessage());
		}				
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in addUser()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL in addUser() "+npe.getMessage());
		}
		catch(Exception e)
		{
			// Only the general branch clears the shared field; the SQL and null branches leave the
			// entity in it.
			userInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in addUser()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in addUser() "+e.getMessage());
		}
		finally
		{
			// Also runs after addMapping, when the fields hold addMapping's objects, which it has
			// already closed; JDBC treats closing them again as a no-op.
			cleanup(conn,stmt);
		}
		return true;
	} // end of addUser()

	// Column list without a trailing comma; callers add the separators themselves.
	// The same applies to all the xyzForAbc methods.
	private String getColumnsForUser()
	{
		// Order must match getValuesForUser: ID, four placeholders, creator, date, then ORG_ID.
		String columnNames 	= "USER_ID,SHORT_DESC,NAME,EMAIL_ID,PASSWORD,CREATED_BY,CREATED_DATE,ORG_ID";
		return columnNames;
	}

	/**
	 * Builds the VALUES list for addUser. Example: with a current maximum USER_ID of 7 and creator
	 * "2", it returns 8,?,?,?,?,2,CURDATE(),?. The userInfo field must be set and stmt must be
	 * open, because getMaxUserID queries the table and writes the ID into userInfo.
	 */
	private String getValuesForUser()throws OrgAdminException
	{
		int user_id 		= 0;
		String columnValues = "";
		try
		{
			user_id  		= getMaxUserID();
			// getMaxUserID runs first; Integer.parseInt then throws NumberFormatException for a
			// null or non-numeric creator, which ends in the general branch below.
			columnValues 	+=	user_id+","+
								"?,?,?,?,"+
								Integer.parseInt(userInfo.getCreatedBy())+","+
								"CURDATE()"+","+
								"?";
			return columnValues;
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getValuesForUser()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL in getValuesForUser() "+npe.getMessage());
		}
		catch( Exception e )
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getValuesForUser()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL004: General Exception in getValuesForUser() "+e.getMessage());
		}		
	} // end of getValuesForUser() 

	// Calculate the Max User Id
	private int getMaxUserID() throws OrgAdminException
	{
		int userID		= 0;
		try
		{
			// COUNT(*) is checked first because MAX over an empty table yields SQL NULL, and its
			// toString would fail; an empty table starts at ID 1.
			String sql_o 		= "SELECT COUNT(*) FROM M_EBPAC_USER";
			Vector rows			= getRowValues(sql_o);
			Vector inner		= (Vector) rows.elementAt(0);
			userID				= Integer.parseInt(inner.elementAt(0).toString());
			if(userID== 0)
			{
				userID	= 1;
			}
			else
			{
				String sql_o1 	= "SELECT MAX(USER_ID) FROM M_EBPAC_USER";
				rows			= getRowValues(sql_o1);
				inner			= (Vector) rows.elementAt(0);
				// The next ID is one above the current maximum, so gaps are never filled: existing
				// IDs 3 and 7 give 8.
				userID			= Integer.parseInt(inner.elementAt(0).toString())+1;
			}
			// Written into the shared userInfo so that addUser can read the ID after the insert.
			userInfo.setUserID(String.valueOf(userID));
			return userID;
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getMaxUserID()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL in getMaxUserID() "+npe.getMessage());
		}
		catch(ClassCastException cce)
		{
			cce.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getMaxUserID" +this.getClass().getName() +" Exception"+cce.getMessage()+"Cause :: "+cce.getCause());
			throw new OrgAdminException("MYSQL004: Exception when typecasting  "+cce.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getMaxUserID()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getMaxUserID() "+e.getMessage());
		}		
	}//end of getMaxUserID()

	/**
	 * Returns true only when a user with that name was updated.
	 */
	public boolean updatePassword(String username,String Password) throws OrgAdminException
	{
		// NAME is not checked for uniqueness here, so every row with that name gets the new
		// password, and any nonzero count gives true.
		boolean pwd_changed = false;
		try
		{
			conn = getConnection();
			String sql_o		= 	" UPDATE M_EBPAC_USER SET "+
										"PASSWORD = ? "+
										"WHERE NAME=?";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			// Kept in the stmt field only so the finally cleanup closes it.
			stmt = pstmt;
			pstmt.setString(1, Password);
			pstmt.setString(2, username);
			int rows			= pstmt.executeUpdate();
			commit();
			pwd_changed			= rows != 0;
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in updatePassword()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection  "+ sqlEx.getMessage());
		}				
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in updatePassword()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL updatePassword() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in updatePassword()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in updatePassword() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return pwd_changed;
	}// end of updatePassword()
	
	public boolean validateUserAndPass(String argShDesc, String argPassword)throws OrgAdminException
	{
		boolean isValUser	= false;
		try
		{
			conn 		= getConnection();

			// SELECT 1 needs no columns: the answer is whether any row matches, so several users
			// with that name and password still give true.
			String query= "SELECT 1 "+
							"FROM M_EBPAC_USER "+
							"WHERE NAME=? AND "+
							"PASSWORD=?";

			PreparedStatement pstmt = conn.prepareStatement(query);
			stmt 		= pstmt;
			// The first argument is compared with the NAME column, not SHORT_DESC.
			pstmt.setString(1, argShDesc);
			pstmt.setString(2, argPassword);
			rs 			= pstmt.executeQuery();
			isValUser 	= rs.next();
		}
		catch(SQLException sqlEx)
		{					
			// Nothing was written, so this rollback only ends the open transaction.
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in validateUserAndPass()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in validateUserAndPass()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL in validateUserAndPass() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in validateUserAndPass()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in validateUserAndPass() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return isValUser;
	}// End of validateUserAndPass().
	
	/**
	 * Opens a new connection on every call, using the driver, URL and credentials from
	 * ResourcePropertyManager, stores it in the conn field and returns it; the caller must close
	 * it through cleanup.
	 */
	private Connection getConnection() throws OrgAdminException
	{
		String url;
		String username;
		String password;
		try
		{
			String driver	= ResourcePropertyManager.get("MYSQL_DRIVER");
			// Loads the configured driver class so DriverManager can find it; an unknown class
			// name raises ClassNotFoundException and ends in the general branch.
			Class.forName(driver);
			url = ResourcePropertyManager.get("database_url");
			username = ResourcePropertyManager.get("studioLocalUserName");
			password = ResourcePropertyManager.get("studioLocalPassword");
			conn = DriverManager.getConnection(url,username,password);
			// With auto-commit off, a write takes effect only when commit runs on this same
			// connection before it is closed.
			conn.setAutoCommit(false);
		}
		catch(SQLException sqlEx)
		{
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getConnection" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting Connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getConnection" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getConnection" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006:General Exception in  "+e.getMessage());
		}
		return conn;
	}// End of getConnection().

	/**
	 * Closes the statement before its connection and skips null arguments. A close failure is
	 * thrown as OrgAdminException, and when cleanup runs in a finally block that exception
	 * replaces any exception already in flight.
	 */
	private void cleanup(Connection conn, Statement stmt)throws OrgAdminException
	{ 
		try
		{ 
			if(stmt!=null) 
			{
				stmt.close(); 
			}
			if(conn!=null) 
			{
				conn.close(); 
			}
		}
		catch(SQLException sqlEx)
		{
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in cleanup" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in closing the Connection "+sqlEx.getMessage());
		}	
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in cleanup" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in cleanup" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006:General Exception in  "+e.getMessage());
		}
	}// End of cleanup()

	/**
	 * Acts on the conn field, so it undoes only uncommitted work on the connection that the latest
	 * call stored there; a null field is ignored.
	 */
	private void rollback() throws OrgAdminException
	{
		try
		{
			if(conn != null)
			{
				conn.rollback();
			}
		} 
		catch(SQLException sqlEx)
		{
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in rollback()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in closing the Connection  "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in rollback()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL rollback() "+npe.getMessage());
		}	
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in rollback()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in rollback() "+e.getMessage());
		}	
	}// End of rollback()

	/**
	 * Commits the conn field; if no connection was ever opened, the NullPointerException is
	 * reported as MYSQL004.
	 */
	private void commit()throws OrgAdminException
	{
		try
		{
			conn.commit();
		} 
		catch(SQLException sqlEx)
		{
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in commit" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in  getting the Connection "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in commit" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in commit" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006:General Exception in  "+e.getMessage());
		}
	}// End of commit()
	
	/*Create A Rule Dataset*/
	public HashMap createRuleDataSet() 
	{
		// Builds four entries. "groupMap" maps each group name to one rule ID, and a later row for
		// the same name replaces the earlier one. "rulemap" maps both rule ID and rule name to the
		// segment alias, and rule name + "id" to the rule ID. "rule" and "group" list names once
		// per joined row, keeping duplicates. Errors are logged and rethrown unchecked, since the
		// method declares no checked exception.
		HashMap ruleDataSet=new HashMap();
		String query1="";
		query1="select groupname,rule_id from rule_group rg,rule_groupmapping rm where rg.GROUPID=rm.GROUP_ID";
		ArrayList rule;
		ArrayList group;
		HashMap list=new HashMap();
		try
		{	
			// Opens its own connection from the same properties as getConnection, but leaves
			// auto-commit at the JDBC default of on; all four queries only read.
			String driver	= ResourcePropertyManager.get("MYSQL_DRIVER");
			Class.forName(driver);
			String url = ResourcePropertyManager.get("database_url");
			String username = ResourcePropertyManager.get("studioLocalUserName");
			String password = ResourcePropertyManager.get("studioLocalPassword");
			conn = DriverManager.getConnection(url,username,password);
			//--->create statement
			Statement st = conn.createStatement();
			// These locals shadow the rs field, so the state used by getRowValues is not touched.
			ResultSet rs=st.executeQuery(query1);
			while(rs.next())
			{
				// The last row read wins: if (A,1) is read before (A,2), groupMap maps A to 2.
				list.put(rs.getString(1), rs.getString(2));	
			} 
			ruleDataSet.put("groupMap", list);

			query1="select rm.rule_id,rm.rule_name,rs.alias from rule_metadata rm join rule_segments rs on rm.RULE_ID=rs.RULE_ID";
			HashMap inner=new HashMap();
			// Closing a Statement also closes its ResultSet, so each query runs on a fresh
			// statement.
			st.close();
			st = conn.createStatement();
			rs=st.executeQuery(query1);
			while(rs.next())
			{
				// Rule IDs and rule names share one key space. Example: the row (5, Limit, L1)
				// adds 5→L1, Limit→L1 and Limitid→5.
				inner.put(rs.getString(1), rs.getString(3));
				inner.put(rs.getString(2), rs.getString(3));
				inner.put((rs.getString(2)+"id"),(rs.getString(1)));
			}
			ruleDataSet.put("rulemap", inner);
			
			query1="select rule_name from rule_metadata rm join rule_segments rs on rm.rule_id=rs.rule_id";
			rule=new ArrayList();
			st.close();
			st = conn.createStatement();
			rs=st.executeQuery(query1);
        	        while(rs.next())
                	{
				// One entry per joined row, so a rule with three segments appears three times.
				rule.add(rs.getString(1));
                	}
			ruleDataSet.put("rule", rule);
			
			 query1="select groupname from rule_group  rm join rule_groupmapping rg on rm.groupid=rg.group_id";
			 group=new ArrayList();
			 st.close();
			 st = conn.createStatement();
			 rs=st.executeQuery(query1);
			 
			 while(rs.next())
			 {
			     group.add(rs.getString(1));
			 }
			 ruleDataSet.put("group", group);
			 
			 // Only the last result set and statement are closed here; the finally block closes
			 // the connection whether or not a query failed.
			 rs.close();
			 st.close();
    		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getConnection()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new RuntimeException("Problem in createRuleDataSet "+e.getMessage(), e);
		}
		finally
		{
			try
			{
				// A close failure is only printed, so it cannot replace the returned map or an
				// exception already thrown.
				if(conn!=null)
					conn.close();
			}
			catch(SQLException sqlEx)
			{
				sqlEx.printStackTrace();
			}
		}
		bpmsLogger.logInfo("DAOClass :::: createRuleDataSet ::::  ruleDataSet>>>> "+ ruleDataSet);
		return ruleDataSet;
	}

	/**
	 * Replaces the whole membership of the group with the users given, committed once after the
	 * last insert, so a failure part way keeps the old membership. An empty user list changes
	 * nothing and keeps the old membership.
	 */
	public boolean addGrpUsrMap(GroupInfo groupInfo) throws OrgAdminException
	{
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// The parameter shadows the groupInfo field, which stays untouched; a non-numeric ID
			// fails before anything is deleted.
			int groupID 	= Integer.parseInt(groupInfo.getGroupID());
			Vector usersInfos = groupInfo.getUsersInfo();

			if(!usersInfos.isEmpty())
			{
				String sql_o1	= "DELETE FROM T_EBPAC_GRPUSER_DEF "+
									"WHERE GROUP_ID = "+groupID;
				// The delete and every insert stay in one uncommitted transaction until the commit
				// below.
				stmt.executeUpdate(sql_o1);
				for(int j=0; j< usersInfos.size(); j++)
				{		
					// Overwrites the shared userInfo field with each member in turn. Every element
					// must be a UserInfo with a numeric ID; otherwise the batch is rolled back and
					// the old membership is kept.
					userInfo 	= (UserInfo)usersInfos.elementAt(j);
					int userID 	= Integer.parseInt(userInfo.getUserID());

					String sql_o	= 	"INSERT INTO T_EBPAC_GRPUSER_DEF "+
											"(GROUP_ID,USER_ID) "+
											"VALUES("+groupID+","+userID+")";
										
					stmt.executeUpdate(sql_o);
				}
				commit();
			}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addGrpUsrMap()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection "+sqlEx.getMessage());		
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			rollback();
			bpmsLogger.logSevere("MYSQL003:Exception in addGrpUsrMap()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL getConnection() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			rollback();
			bpmsLogger.logSevere("MYSQL005:Exception in addGrpUsrMap()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getConnection() "+e.getMessage());
		}// end of catch(Exception e)
		finally
		{
			cleanup(conn,stmt);
		}
		return true ;
	} 
	
	/**
	 * Replaces an organization's group mappings, then its user mappings, each through
	 * mapOrgGrpUser on its own connection, so the group change is already committed when the user
	 * step starts. An empty list skips that type and keeps its existing rows; a null list fails
	 * with NullPointerException. The parameter shadows the orgInfo field.
	 */
	public void addOrgGrpUserMap(OrganizationInfo orgInfo) throws OrgAdminException
	{
		try
		{
			String compType				=	"";
			int orgID 	= Integer.parseInt(orgInfo.getOrgID());
			Vector  groupsInfo 	= orgInfo.getGroupsInfo();
			Vector  usersInfos	= orgInfo.getUsersInfo();
			if(groupsInfo.size()>0)
			{
				compType	= "GRP";
				mapOrgGrpUser(orgID,groupsInfo,compType);
			}
			if(usersInfos.size()>0)
			{
				compType	= "USR";
				mapOrgGrpUser(orgID,usersInfos,compType);			
			}
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addOrgGrpUserMap()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL getConnection() "+npe.getMessage());
		}
		catch(ClassCastException cce)
		{
			cce.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in addOrgGrpUserMap" +this.getClass().getName() +" Value is NULL"+cce.getMessage()+"Cause :: "+cce.getCause());
			throw new OrgAdminException("MYSQL004:Problem hile typecasting "+cce.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in addOrgGrpUserMap()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in addOrgGrpUserMap() "+e.getMessage());
		}// end of catch(Exception e)
	}// End of addOrgGrpUserMap()
	/**
	 * Deletes every row of the given type for the organization, then inserts one row per element.
	 * Unlike addGrpUsrMap, it commits after the delete and after each insert, so a failure part
	 * way leaves the old rows gone and only the earlier inserts in place. The type is matched as
	 * GRP or USR in any case and stored exactly as passed; any other value opens and closes a
	 * connection without a change.
	 */
	public void mapOrgGrpUser(int argOrgID, Vector argGroupsUsersInfo, String argCompType) throws OrgAdminException
	{

		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			// updating the accesslist table with orgid,group_user_id and orgtypeid
			if(argCompType.equalsIgnoreCase("GRP"))
			{
				String sql_o1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF "+
									"WHERE  "+
										"ORG_TYPE_ID = "+"'"+argCompType+"'"+" "+
					 					"AND ORG_ID = "+argOrgID;
				stmt.executeUpdate(sql_o1);
				commit();
				for(int i=0; i < argGroupsUsersInfo.size(); i++)
				{
					// Elements must be GroupInfo here; any other type raises ClassCastException,
					// which is reported as the general error.
					groupInfo 		= (GroupInfo)argGroupsUsersInfo.elementAt(i);
					int groupID 	= Integer.parseInt(groupInfo.getGroupID());
					String sql_o	= 	" INSERT INTO T_EBPAC_ORGGRPUSER_DEF (ORG_ID,GROUP_USER_ID,ORG_TYPE_ID) "+
											"VALUES ("+argOrgID+","+groupID+","+"'"+argCompType+"'"+")";
					stmt.executeUpdate(sql_o);								
					commit();
				}
			}
			else if(argCompType.equalsIgnoreCase("USR"))
			{
				String sql_o2 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF "+
									"WHERE  "+
										"ORG_TYPE_ID = "+"'"+argCompType+"'"+" "+
					 					"AND ORG_ID = "+argOrgID;
				stmt.executeUpdate(sql_o2);
				commit();
				for(int j =0; j < argGroupsUsersInfo.size(); j++)
				{
					// Elements must be UserInfo here, and each one's ID is parsed as an int before
					// its insert.
					userInfo 	= (UserInfo)argGroupsUsersInfo.elementAt(j);
					int userID 	= Integer.parseInt(userInfo.getUserID());
					String sql_o	= 	" INSERT INTO T_EBPAC_ORGGRPUSER_DEF (ORG_ID,GROUP_USER_ID,ORG_TYPE_ID) "+
											"VALUES ("+argOrgID+","+userID+","+"'"+argCompType+"'"+")";
					stmt.executeUpdate(sql_o);
					commit();
				}
			}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in mapOrgGrpUser()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in mapOrgGrpUser()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL mapOrgGrpUser() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in mapOrgGrpUser()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in mapOrgGrpUser() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
	}

	//----------
	public Vector getGrpUserMapping() throws OrgAdminException
	{
		Vector grpUsrMapping= new Vector();
		try
		{
			conn = getConnection();
			// getRowValues runs its query on this statement.
			stmt = conn.createStatement();
			// Each row is GROUP_ID, USER_ID, group SHORT_DESC and user NAME, sorted by group and
			// then by user. The inner joins leave out groups with no members and any membership
			// row whose user or group is missing.
			String sql_o	=	" SELECT GRP.GROUP_ID GROUP_ID, "+
										"USR.USER_ID USER_ID , "+
										"GRP.SHORT_DESC GROUPSHORTDESC, "+
										"USR.NAME USERNAME "+
								"FROM "+ 
									"M_EBPAC_USER USR , "+ 
									" T_EBPAC_GRPUSER_DEF GRPUSER , "+ 
									"M_EBPAC_GRP GRP "+
								"WHERE "+
									"USR.USER_ID  = GRPUSER.USER_ID "+ 
									"AND   "+ 
									"GRP.GROUP_ID = GRPUSER.GROUP_ID "+
								"ORDER BY 1,2";
			
			grpUsrMapping	= getRowValues(sql_o);
		} // end of try
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getGrpUserMapping()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002::Problem in getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getGrpUserMapping()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL getGrpUserMapping() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getGrpUserMapping()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getGrpUserMapping() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
	
		return grpUsrMapping;
	}// end of getGrpUserMapping()

	/**
	 * Returns rows of ORG_TYPE_ID, organization SHORT_DESC, member name, member ID and ORG_ID for
	 * every user and group mapping.
	 */
	public Vector getOrgGrpUserMapping() throws OrgAdminException
	{
		Vector orgGrpUsrMapping =new Vector();
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String userType ="USR";
			String grpType 	="GRP";
			// The USR half names each member by user NAME and the GRP half by group SHORT_DESC.
			// UNION also drops identical rows, the sort is by type, organization, then member
			// name, and mapping rows whose ID matches no user or group are left out by the joins.
			String	sql_o	=	"SELECT ORG_TYPE_ID, ORG.SHORT_DESC ,"+
									"USR.NAME  USERSNAME , GROUP_USER_ID, ORG.ORG_ID  "+
									"FROM M_EBPAC_USER USR , "+
									" T_EBPAC_ORGGRPUSER_DEF ORGGRPUSER  , "+
									"M_EBPAC_ORG ORG "+
								"WHERE USR.USER_ID= "+
									"ORGGRPUSER.GROUP_USER_ID "+
									" AND "+
									"ORGGRPUSER.ORG_ID = ORG.ORG_ID "+
									" AND "+
									"ORG_TYPE_ID = "+"'"+userType+"'"+" "+
								"UNION "+ 
								" SELECT ORG_TYPE_ID, ORG.SHORT_DESC , USR.SHORT_DESC USERSDESC,GROUP_USER_ID,ORG.ORG_ID "+
								" FROM  M_EBPAC_GRP USR , "+ 
									" T_EBPAC_ORGGRPUSER_DEF ORGGRPUSER  , "+
									"M_EBPAC_ORG ORG"+ 
								" WHERE USR.GROUP_ID="+" "+
									"ORGGRPUSER.GROUP_USER_ID  " +
									" AND "+ 	
									"ORGGRPUSER.ORG_ID = ORG.ORG_ID "+ 
									" AND "+ 
								"ORG_TYPE_ID ="+"'"+grpType+"' "+ 
								" order by 1,2,3";
			
			orgGrpUsrMapping	= getRowValues(sql_o);
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getOrgGrpUserMapping()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getOrgGrpUserMapping()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL getOrgGrpUserMapping() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getOrgGrpUserMapping()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getOrgGrpUserMapping() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);	
		}
		return orgGrpUsrMapping;
	}

	/**
	 * Returns every organization keyed by SHORT_DESC; a later row with the same SHORT_DESC
	 * replaces the earlier one.
	 */
	public Hashtable getOrgInfo() throws OrgAdminException
	{
		Hashtable orgHash	= new Hashtable();
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql	=		" SELECT ORG_ID,\tSHORT_DESC , DESCRIPTION, CREATED_BY,\t CREATED_DATE, UPDATED_BY, UPDATED_DATE \tFROM  M_EBPAC_ORG";

			Vector v 	= new Vector();
			v			= getRowValues(sql);
			int count	= v.size();
			for(int i= 0;i<count;i++)
			{
				// Read before the null checks, so a null SHORT_DESC throws NullPointerException
				// and fails the whole call as MYSQL004.
				String orgName 	= ((Vector)v.elementAt(i)).elementAt(1).toString();
				OrganizationInfo orgInfo	= new OrganizationInfo();
				// Indexes follow the SELECT order, from 0 for ORG_ID to 6 for UPDATED_DATE. A null
				// column leaves its setter uncalled, and dates are stored as their toString text.
				Object val					= ((Vector)v.elementAt(i)).elementAt(0);
				if (val != null)
					orgInfo.setOrgID(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(1);
				if (val != null)
					orgInfo.setShortDesc(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(2);
				if (val != null)
					orgInfo.setDescription(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(3);
				if (val != null)
					orgInfo.setCreatedBy(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(4);
				if(val != null)
					orgInfo.setCreatedDate(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(5);
				if (val != null)
					orgInfo.setUpdatedBy(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(6);
				if(val != null)
					orgInfo.setUpdatedDate(val.toString());

				orgHash.put(orgName,orgInfo);
			}
		} // end of try
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getOrgInfo()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getOrgInfo()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL getOrgInfo() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getOrgInfo()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getOrgInfo() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return orgHash;
	}// end of getOrgInfo()

	/**
	 * Returns every group keyed by SHORT_DESC; duplicates keep the last row read, and a null
	 * SHORT_DESC fails the whole call.
	 */
	public Hashtable getGroupInfo() throws OrgAdminException
	{
		Hashtable groupHash	=	new Hashtable();
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql 	=	" SELECT GROUP_ID \t, SHORT_DESC \t,\tDESCRIPTION \t\t, CREATED_BY , \t  CREATED_DATE \t\t, UPDATED_BY\t, UPDATED_DATE  \tFROM  M_EBPAC_GRP";

			Vector v 	= new Vector();
			v			= getRowValues(sql);
			int count	= v.size();
			for(int i= 0;i<count;i++)
			{
				// Indexes follow the SELECT order, from 0 for GROUP_ID to 6 for UPDATED_DATE.
				String grpName 				= ((Vector)v.elementAt(i)).elementAt(1).toString();
				GroupInfo groupInfo	= new GroupInfo();

				Object val					= ((Vector)v.elementAt(i)).elementAt(0);
				if (val != null)
					groupInfo.setGroupID(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(1);
				if (val != null)
					groupInfo.setShortDesc(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(2);
				if (val != null)
					groupInfo.setDescription(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(3);
				if (val != null)
					groupInfo.setCreatedBy(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(4);
				if(val != null)
					groupInfo.setCreatedDate(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(5);
				if (val != null)
					groupInfo.setUpdatedBy(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(6);
				if(val != null)
					groupInfo.setUpdatedDate(val.toString());
				groupHash.put(grpName,groupInfo);
			}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getGroupInfo()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getGroupInfo()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL getGroupInfo() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getGroupInfo()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getGroupInfo() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return groupHash;
	}// end of getGroupInfo() 

	/**
	 * Returns every user keyed by NAME (index 2), not by SHORT_DESC; a later row with the same
	 * NAME replaces the earlier one.
	 */
	public Hashtable getUserInfo() throws OrgAdminException
	{
		Hashtable userHash	= new Hashtable();
		try
		{
			conn = getConnection();
			stmt = conn.createStatement();
			String sql 	= " SELECT USER_ID\t, SHORT_DESC \t,\tNAME ,EMAIL_ID\t,PASSWORD\t, CREATED_BY,\t CREATED_DATE \t, UPDATED_BY\t, UPDATED_DATE  \tFROM  \t\t\tM_EBPAC_USER";

			Vector v 	= new Vector();
			v			= getRowValues(sql);
			int count	= v.size();
			for(int i= 0;i<count;i++)
			{
				// Both columns are read with toString before any null check, so a null SHORT_DESC
				// or NAME fails the call.
				String shDesc 		= ((Vector)v.elementAt(i)).elementAt(1).toString();
				String desc 		= ((Vector)v.elementAt(i)).elementAt(2).toString();
				UserInfo userInfo	= new UserInfo();
				// Indexes: 0 USER_ID, 1 SHORT_DESC, 2 NAME, 3 EMAIL_ID, 4 PASSWORD, 5 CREATED_BY,
				// 6 CREATED_DATE, 7 UPDATED_BY, 8 UPDATED_DATE.
				Object val			= ((Vector)v.elementAt(i)).elementAt(0);
				if (val != null)
					userInfo.setUserID(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(1);
				if (val != null)
					userInfo.setShortDesc(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(2);
				if (val != null)
					userInfo.setName(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(3);
				if (val != null)
					userInfo.setEmailID(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(4);
				if (val != null)
					userInfo.setPassword(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(5);
				if (val != null)
					userInfo.setCreatedBy(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(6);
				if(val != null)
					userInfo.setCreatedDate(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(7);
				if (val != null)
					userInfo.setUpdatedBy(val.toString());

				val = ((Vector)v.elementAt(i)).elementAt(8);
				if(val != null)
					userInfo.setUpdatedDate(val.toString());
				userHash.put(desc,userInfo);
			}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getUserInfo()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getUserInfo()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL in getUserInfo() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in getUserInfo()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in getUserInfo() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return userHash;
		
	}//end of getUserInfo();

	//OrgAdmin Operations

	public boolean setOrgInfo(OrganizationInfo argOrgInfo) throws OrgAdminException
	{
		boolean isOrg_set = false;
		try
		{
			conn 			= getConnection();
			// Set before getUpdateStrForOrg runs, since that method reads this field.
			orgInfo			= argOrgInfo;
			int orgID		= Integer.parseInt(orgInfo.getOrgID());
			// Example: description Sales, an empty short description and updater 4 give SET
			// DESCRIPTION = ?,SHORT_DESC = '',UPDATED_BY = 4,UPDATED_DATE = CURDATE(), with only
			// Sales to bind.
			String sql_o	= " UPDATE M_EBPAC_ORG SET "+getUpdateStrForOrg()+"WHERE ORG_ID="+orgID;
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt 			= pstmt;
			int index		= 1;
			// Bind order must follow the SET order of getUpdateStrForOrg: DESCRIPTION before
			// SHORT_DESC.
			index			= bindIfPresent(pstmt, index, orgInfo.getDescription());
			bindIfPresent(pstmt, index, orgInfo.getShortDesc());
			pstmt.executeUpdate();
			commit();
			// True once the commit succeeds, even when no row had that ORG_ID, because the update
			// count is not checked.
			isOrg_set		= true;
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in setOrgInfo()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting connection  "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in setOrgInfo()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL setOrgInfo() "+npe.getMessage());
		}
			
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in setOrgInfo()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in setOrgInfo() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return isOrg_set;
	}// end of setOrgInfo()

	/**
	 * Builds the SET list from the orgInfo field. A null or empty text value writes '' instead of
	 * leaving the column unchanged, a missing updater writes NULL, and the date is refreshed on
	 * every call.
	 */
	private String getUpdateStrForOrg()
	{
		String description	= orgInfo.getDescription();
		String short_desc	= orgInfo.getShortDesc();
		String updatedBy	= orgInfo.getUpdatedBy();
		String temp			= "";
		if(description!=null && !description.equals(""))
			temp += "DESCRIPTION = ?,";
		else
			temp += "DESCRIPTION = '',";
		
		if(short_desc!=null && !short_desc.equals(""))
			temp += "SHORT_DESC = ?,";
		else
			temp += "SHORT_DESC = '',";
		
		if(updatedBy!=null && !updatedBy.equals(""))
			temp += "UPDATED_BY = "+Integer.parseInt(updatedBy)+",";
		else
			temp += "UPDATED_BY = NULL,";
		temp += "UPDATED_DATE = CURDATE(),";
		// Every fragment ends in a comma and the date fragment comes last, so cutting at the last
		// comma removes only that trailing separator.
		String temp1 = temp.substring(0,temp.lastIndexOf(","));
		return temp1;
	}// end of getUpdateStrForOrg() 

	/**
	 * Inserts one organization under a new ID and adds no mapping rows. The orgInfo field is set
	 * first because getMaxOrgID reads it and writes the ID into it, and stmt must be open for
	 * getMaxOrgID's queries.
	 */
	public boolean addOrganization(OrganizationInfo argOrgInfo) throws OrgAdminException
	{
		try
		{
			orgInfo				= 	argOrgInfo;
			conn 				= getConnection();
			stmt 				= conn.createStatement();
				int orgID		= getMaxOrgID();
				// The ID and creator go in as numeric literals; the placeholders take SHORT_DESC
				// and then DESCRIPTION.
				String sql_o	= " INSERT INTO M_EBPAC_ORG  ("+getColumnsForORG()+") VALUES ("+orgID+",?,?,"+Integer.parseInt(orgInfo.getCreatedBy())+",CURDATE())";
				PreparedStatement pstmt = conn.prepareStatement(sql_o);
				try
				{
					pstmt.setString(1, orgInfo.getShortDesc());
					pstmt.setString(2, orgInfo.getDescription());
					pstmt.executeUpdate();
				}
				finally
				{
					pstmt.close();
				}
				commit();
		}
		catch(SQLException sqlEx)
		{
			rollback(); 
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addOrganization()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL addOrganization() "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in addOrganization()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Problem in getting connection "+npe.getMessage());
		}
		catch(Exception e)
		{
			orgInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in addOrganization()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in addOrganization() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return true;
	}// end of addOrganization()
	 
	public String getColumnsForORG()
	{
		String columnNames 	= "ORG_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";
		return columnNames;
	}

	/**
	 * Builds a fully literal VALUES list for the orgInfo field, including a fresh ID from
	 * getMaxOrgID. Example: next ID 4, short description HR, description Human Resources and
	 * creator 2 give 4,'HR','Human Resources',2,CURDATE(). It needs an open stmt field and a
	 * non-null orgInfo.
	 */
	public String getValuesForOrg()throws OrgAdminException
	{
		int orgID 			= 0;
		String columnValues = "";
		try
		{
			orgID 			= getMaxOrgID();
			columnValues 	+=	orgID+","+
								"'"+orgInfo.getShortDesc()+"'"+","+
								"'"+orgInfo.getDescription()+"'"+","+
								Integer.parseInt(orgInfo.getCreatedBy())+","+
								"CURDATE()";
			return columnValues;
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getValuesForOrg()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL in  getValuesForOrg() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getValuesForOrg()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL004: General Exception in getValuesForOrg() "+e.getMessage());
		}
	}// end of getValuesForOrg() 

	/**
	 * Uses the same count-then-max scheme as getMaxUserID: an empty table gives 1, otherwise
	 * MAX(ORG_ID)+1. It needs an open stmt field, and the ID is written into the orgInfo field,
	 * which must not be null.
	 */
	public int getMaxOrgID() throws OrgAdminException
	{
		Vector rows= null;
		Vector inner= null;
		int orgID 		= 0;
		try
		{
			String sql_o 	= "SELECT COUNT(*) FROM M_EBPAC_ORG";
			rows			= getRowValues(sql_o);
			inner			= (Vector) rows.elementAt(0);
			orgID			= Integer.parseInt(inner.elementAt(0).toString());

			if(orgID== 0)
			{
				orgID			= 1;
			}
			else
			{
				String sql_o1 	= "SELECT MAX(ORG_ID) FROM M_EBPAC_ORG";
				rows			= getRowValues(sql_o1);
				inner			= (Vector) rows.elementAt(0);
				orgID			= Integer.parseInt(inner.elementAt(0).toString())+1;
			}
			orgInfo.setOrgID(String.valueOf(orgID));
			return orgID;
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getMaxOrgID()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL getMaxOrgID() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getMaxOrgID()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL004: General Exception in getMaxOrgID() "+e.getMessage());
		}
	}// end of getMaxOrgID() 

	/**
	 * Returns true when no user and no group has this SHORT_DESC, so true means the name is free;
	 * the organization table itself is not searched.
	 */
	public boolean checkOrgDuplication(String orgName)throws OrgAdminException
	{
		boolean isOrgDet	= false;
		try
		{
			conn 		= getConnection();
			// A single space stands for no match and is replaced only when a query returns a row.
			String username = " ";
			String grpname	= " ";
			String sql ="select short_desc from m_ebpac_user where short_desc= ?";
			PreparedStatement pstmt = conn.prepareStatement(sql);
			stmt 		= pstmt;
			pstmt.setString(1, orgName);
			ResultSet rs=pstmt.executeQuery();
			while(rs.next())
			{
				username=rs.getString("short_desc");
			}	
			String sql1="select short_desc from m_ebpac_grp where short_desc=?";
			// Closing the first statement also closes rs before the second query runs.
			pstmt.close();
			pstmt		= conn.prepareStatement(sql1);
			stmt 		= pstmt;
			pstmt.setString(1, orgName);
			ResultSet rs1=pstmt.executeQuery();
			while(rs1.next())
			{
				grpname=rs1.getString("short_desc");
			}
			if(username.equals(" ") && grpname.equals(" "))
				isOrgDet=true;
			else
				isOrgDet=false;
		}
		catch(SQLException sqlEx)
		{
			isOrgDet	= false;
			sqlEx.printStackTrace();
			rollback();

			bpmsLogger.logSevere("MYSQL001:Exception in checkOrgDuplication" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting the Connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			isOrgDet	= false;
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in checkOrgDuplication" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL "+npe.getMessage());
		}
		catch(Exception e)
		{
			isOrgDet	= false;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in checkOrgDuplication" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006:General Exception in  "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return isOrgDet;
	}


	/*Group Operations*/
	public boolean setGroupInfo(GroupInfo argGroupInfo) throws OrgAdminException
	{
		boolean isGroup_set	= false;
		try
		{
			conn 			= getConnection();
			// Set before getUpdateStrForGroup runs, since that method reads this field.
			groupInfo		= argGroupInfo;
			int groupID 	= Integer.parseInt(groupInfo.getGroupID());
			String sql_o	= " UPDATE M_EBPAC_GRP SET "+getUpdateStrForGroup()+"WHERE GROUP_ID="+groupID;
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt 			= pstmt;
			int index		= 1;
			// SHORT_DESC is bound before DESCRIPTION here, the reverse of setOrgInfo, to match the
			// SET order of getUpdateStrForGroup.
			index			= bindIfPresent(pstmt, index, groupInfo.getShortDesc());
			bindIfPresent(pstmt, index, groupInfo.getDescription());
			pstmt.executeUpdate();
			commit();
			// True once committed, whether or not a row had that GROUP_ID.
			isGroup_set		= true;
		} // end of try
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in setGroupInfo()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting the Connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in setGroupInfo()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL setGroupInfo() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in setGroupInfo()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in setGroupInfo() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return isGroup_set;
	}// end of setGroupInfo()

	/**
	 * Builds the SET list from the groupInfo field in the order SHORT_DESC, DESCRIPTION,
	 * UPDATED_BY, UPDATED_DATE. Empty text writes '', and a missing updater writes NULL. Example:
	 * short description Ops, no description and no updater give SHORT_DESC = ?,DESCRIPTION =
	 * '',UPDATED_BY = NULL,UPDATED_DATE = CURDATE().
	 */
	private String getUpdateStrForGroup()
	{
		String shortDesc	= groupInfo.getShortDesc() ;
		String description	= groupInfo.getDescription() ;
		String updatedBy	= groupInfo.getUpdatedBy();
		String temp			= "";
		if(shortDesc!=null && !shortDesc.equals(""))
			temp += "SHORT_DESC = ?,";
		else
			temp += "SHORT_DESC = '',";

		if(description!=null && !description.equals(""))
			temp += "DESCRIPTION = ?,";
		else
			temp += "DESCRIPTION = '',";
			
		if(updatedBy!=null && !updatedBy.equals(""))
			temp += "UPDATED_BY = "+Integer.parseInt(updatedBy)+",";
		else
			temp += "UPDATED_BY = NULL,";
		temp += "UPDATED_DATE = CURDATE(),";
		
		String temp1 = temp.substring(0,temp.lastIndexOf(","));
		return temp1;
	}// end of getUpdateStrForGroup() 

	/**
	 * Deletes in three separately committed steps: the group row, then its GRP organization
	 * mappings, but only if the group row existed, then its memberships. A failure in a later step
	 * leaves the earlier deletions in place, and the method returns true whenever no exception
	 * occurs, even when no group had that ID.
	 */
	public boolean deleteGroup(String groupID) throws OrgAdminException
	{
		boolean isGroup_del	= false;
		try
		{
			int i=0;	
			int j=0;
			conn 			= getConnection();
			stmt 			= conn.createStatement();
			int group_ID 	= Integer.parseInt(groupID);
			String orgTyeId	= "GRP"; 
			String sql_o	= " DELETE FROM M_EBPAC_GRP WHERE GROUP_ID = "+group_ID;		
			int k			= stmt.executeUpdate(sql_o);
			commit();

			if(k!=0)
			{
				String sql1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF "+
								"WHERE  "+
									"ORG_TYPE_ID = "+"'"+orgTyeId+"'"+" "+
									"AND GROUP_USER_ID = "+group_ID;
				i=stmt.executeUpdate(sql1);
				commit();
			}
			// This step runs whatever count the previous delete returned, so memberships are
			// removed even when no group row matched.
			if(i!=0||i==0)
			{
				String sql2	= " DELETE FROM T_EBPAC_GRPUSER_DEF WHERE GROUP_ID = "+group_ID;
				j=stmt.executeUpdate(sql2);
				commit();
			}
			if(j==0||j!=0)
			isGroup_del     = true;
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in deleteGroup()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting the Connection  "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in deleteGroup()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL deleteGroup() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in deleteGroup()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in deleteGroup() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return isGroup_del;
	}// end of deleteGroup()

	public boolean addGroup(GroupInfo argGroupInfo) throws OrgAdminException 
	{
		try
		{
			int groupId =0;
			String grpName	= argGroupInfo.getShortDesc();
			argGroupInfo.getDescription();
			String orgId	= argGroupInfo.getOrgId();
			// Set before getMaxGroupID runs, since it writes the new ID into this field.
			groupInfo 		= argGroupInfo;
			conn 			= getConnection();
			stmt 			= conn.createStatement();
				int group_id	= getMaxGroupID();
				// The ID goes in as a quoted literal and the creator as a number; the placeholders
				// take SHORT_DESC, DESCRIPTION and ORG_ID in that order.
				String sql_o 	= "INSERT INTO M_EBPAC_GRP ("+getColumnsForGroup()+") VALUES ('"+group_id+"',?,?,"+Integer.parseInt(groupInfo.getCreatedBy())+",CURDATE(),?)";
				int i			= 0;
				PreparedStatement pstmt = conn.prepareStatement(sql_o);
				try
				{
					pstmt.setString(1, groupInfo.getShortDesc());
					pstmt.setString(2, groupInfo.getDescription());
					pstmt.setString(3, groupInfo.getOrgId());
					i			= pstmt.executeUpdate();
				}
				finally
				{
					pstmt.close();
				}
				// The group row is committed before addMapping runs, so a failure in the mapping
				// step keeps the group.
				commit();
				// The ID the insert used, as in addUser.
				int grpId=group_id;
				// As in addUser, the first connection is closed before addMapping replaces the
				// conn and stmt fields with its own.
				if(i!=0)
				{
					//adding the default mapping
					cleanup(conn,stmt);
					addMapping(orgId,"GRP",grpName,grpId);
				}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addGroup()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in getting the Connection  "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in addGroup()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL addGroup() "+npe.getMessage());
		}
		catch(Exception e)
		{
           groupInfo = null;
            e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in addGroup()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in addGroup() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return true;
	}// end of addGroup()

//adding mapping in T_EBPAC_ORGGRPUSER_DEF
	private void addMapping(String orgId, String ouName,String name,int id)throws OrgAdminException
	{
		try
		{
			// Opens a separate connection and overwrites the conn and stmt fields, which is why
			// the callers close theirs first; it inserts and commits exactly one mapping row, of
			// type USR or GRP as the callers pass it.
			conn = getConnection();
			String sql_o	= " INSERT INTO T_EBPAC_ORGGRPUSER_DEF (ORG_ID,GROUP_USER_ID,ORG_TYPE_ID) VALUES (?,?,?)";
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt = pstmt;
			// ORG_ID is bound as text and the member ID as an int.
			pstmt.setString(1, orgId);
			pstmt.setInt(2, id);
			pstmt.setString(3, ouName);
			pstmt.executeUpdate();
			commit();
		}
		catch(SQLException sqlEx)
		{	
			rollback(); 
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in addMapping()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem in Connection-addMapping() "+ sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in addMapping()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:VALUE IS NULL IN  addMapping()"+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in addMapping()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006:Problem in Connection-addMapping() "+e.getMessage());
		}		
		finally
		{
			cleanup(conn,stmt);
		}
		
	}
	
	
	
	public String getColumnsForGroup()
	{
		// Order matches the VALUES lists of addGroup and getValuesForGroup: ID, short description,
		// description, creator, date, ORG_ID.
		String columnNames 	= "GROUP_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE,ORG_ID";
		return columnNames;
	}

	/**
	 * Builds a literal VALUES list for the groupInfo field with a fresh ID from getMaxGroupID.
	 * Example: next ID 3, Ops, Operations, creator 2 and org 7 give
	 * '3','Ops','Operations',2,CURDATE(),'7'. It needs an open stmt field, and a general failure
	 * clears groupInfo.
	 */
	public String getValuesForGroup()throws OrgAdminException
	{
		int group_id 		= 0;
		String columnValues = "";
		try
		{
			group_id 		= getMaxGroupID();
			columnValues 	+=	"'"	+group_id+"'"+","+
								"'"+groupInfo.getShortDesc()+"'"+","+
								"'"+groupInfo.getDescription()+"'"+","+
								Integer.parseInt(groupInfo.getCreatedBy())+","+
								"CURDATE()"+","+
								"'"+groupInfo.getOrgId()+"'";
			return columnValues;
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getValuesForGroup()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL getValuesForGroup() "+npe.getMessage());
		}
		catch(Exception e)
		{
           groupInfo = null;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getValuesForGroup()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL004: General Exception in getValuesForGroup() "+e.getMessage());
		}
	}// end of getValuesForGroup() 

	/**
	 * Same count-then-max scheme as getMaxUserID: an empty table gives 1, otherwise
	 * MAX(GROUP_ID)+1, written into the groupInfo field. It needs an open stmt field.
	 */
	public int getMaxGroupID() throws OrgAdminException
	{
		Vector rows			= null;
		Vector inner		= null;
		int groupID 		= 0;
		try
		{
			String sql_o 	= "SELECT COUNT(*) FROM M_EBPAC_GRP";
			rows			= getRowValues(sql_o);
			inner			= (Vector) rows.elementAt(0);
			groupID			= Integer.parseInt(inner.elementAt(0).toString());
		
			if(groupID== 0)
			{
				groupID	= 1;
			}
			else
			{
				String sql_o1 	= "SELECT MAX(GROUP_ID) FROM M_EBPAC_GRP";
				rows			= getRowValues(sql_o1);
				inner			= (Vector) rows.elementAt(0);
				groupID			= Integer.parseInt(inner.elementAt(0).toString())+1;
			}
			groupInfo.setGroupID(String.valueOf(groupID));
			return groupID;
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getMaxGroupID()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL in getMaxGroupID() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getMaxGroupID()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL004: General Exception in getMaxGroupID() "+e.getMessage());
		}
	}// end of getMaxGroupID()

	/**
	 * Returns true when no user and no organization has this SHORT_DESC, so true means the name is
	 * free; the group table is not searched.
	 */
	public boolean checkGroupDuplication(String groupName)throws OrgAdminException
	{
		boolean status 	= false;
		try
		{
			conn 		= getConnection();
			String username =" ";
			String orgname	=" ";
			String sql ="select short_desc from m_ebpac_user where short_desc= ?"; 
			PreparedStatement pstmt = conn.prepareStatement(sql);
			stmt 		= pstmt;
			pstmt.setString(1, groupName);
			ResultSet rs =pstmt.executeQuery();
			while(rs.next())
			{
				username=rs.getString("short_desc");
			}
			String sql1 ="select short_desc from m_ebpac_org where short_desc=?";
			pstmt.close();
			pstmt		= conn.prepareStatement(sql1);
			stmt 		= pstmt;
			pstmt.setString(1, groupName);
			ResultSet rs1=pstmt.executeQuery();
			while(rs1.next())
			{
				orgname=rs1.getString("short_desc");
			}
			// Both placeholders still holding a single space means neither query returned a row.
			if(orgname.equals(" ") && username.equals(" "))
				status=true;
			else
				status=false;
		}
		catch(SQLException sqlEx)
		{
            status=false;
			sqlEx.printStackTrace();
			rollback();
			bpmsLogger.logSevere("MYSQL001:Exception in checkGroupDuplication" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
            status=false;
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in checkGroupDuplication" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL "+npe.getMessage());
		}
		catch(Exception e)
		{
            status=false;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in checkGroupDuplication" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006:General Exception in  "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}
		return status;
	}// end of checkGroupDuplication()  

	/**
	 * Deletes every mapping row for the organization and commits, then deletes the organization
	 * row and commits. Its own members in the user and group tables are not touched, and it
	 * returns true whenever no exception occurs, even if no organization matched.
	 */
	public boolean deleteOrg(String orgID) throws OrgAdminException
	{
		boolean isOrg_del	= false;
		try
		{
			int i= 0;
			conn 			= getConnection();
			stmt 			= conn.createStatement();
			int org_ID 		= Integer.parseInt(orgID);
			String sql_o	= " DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE ORG_ID = "+org_ID;
			int k 			= stmt.executeUpdate(sql_o);
			commit();
			// This condition holds for every count, so the organization row is deleted even when
			// it had no mappings.
			if((k!=0) || (k!=1))
			{
				String sql2	= " DELETE FROM m_ebpac_org WHERE ORG_ID = "+org_ID;
				i			= stmt.executeUpdate(sql2);
				commit();
			}
			if((i==0)||(i!=0))
				isOrg_del		= true;
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in deleteOrg()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection  "+ sqlEx.getMessage());
		}				
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in deleteOrg()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL deleteOrg() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in deleteOrg()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in deleteOrg() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}	
		return isOrg_del;
	}// end of deleteOrg()


	/**
	 * Deletes the user row and commits. Only if a row was deleted does it remove the user's group
	 * memberships and then its USR organization mappings, each committed separately, and return
	 * true. An unknown ID returns false and touches nothing else.
	 */
	public boolean deleteUser(String userID) throws OrgAdminException
	{
		boolean isUser_del	= false;
		try
		{
			
			String orgTyeId		= "USR";
			int i	=0;
			int j	=0;
			conn 			= getConnection();
			stmt 			= conn.createStatement();
			int user_ID 	= Integer.parseInt(userID);
			String sql_o	= " DELETE FROM M_EBPAC_USER WHERE USER_ID = "+user_ID;
			int k 			= stmt.executeUpdate(sql_o);
			commit();

			if(k!=0)
			{
				String sql2	= " DELETE FROM T_EBPAC_GRPUSER_DEF WHERE USER_ID = "+user_ID;
				i			= stmt.executeUpdate(sql2);
				commit(); 

				if(i!=0||i==0)
				{
					String sql1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF "+ 
								"WHERE  "+ 
									"ORG_TYPE_ID = "+"'"+orgTyeId+"'"+" "+ 
									"AND GROUP_USER_ID = "+user_ID;
					j			= stmt.executeUpdate(sql1);
					commit();
				}

				if(j!=0||j==0)
					isUser_del		= true;
			}
		}
		catch(SQLException sqlEx)
		{
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in deleteUser()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection "+ sqlEx.getMessage());
		}				
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in deleteUser()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL deleteUser() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in deleteUser()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in deleteUser() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}	
		return isUser_del;
	}// end of deleteUser() 

	/**
	 * Returns true when no group and no organization has this SHORT_DESC, so true means the name
	 * is free. The result is returned from inside the try, and the finally cleanup still runs
	 * before the caller gets it.
	 */
	public boolean checkUserDuplication(String userName)throws OrgAdminException
	{
		boolean status		= true;
		try
		{
			conn 		= getConnection();
			String grpname	=" ";
			String orgname	=" ";
			String sql ="select short_desc from m_ebpac_grp where short_desc= ?";
			PreparedStatement pstmt = conn.prepareStatement(sql);
			stmt 		= pstmt;
			pstmt.setString(1, userName);
			 ResultSet rs=pstmt.executeQuery();
			 while(rs.next())
			 {
				 grpname=rs.getString("short_desc");
			 }
			String sql1 ="select short_desc from m_ebpac_org where short_desc=?";
			pstmt.close();
			pstmt		= conn.prepareStatement(sql1);
			stmt 		= pstmt;
			pstmt.setString(1, userName);
			ResultSet rs1=pstmt.executeQuery();
			while(rs1.next())
			{
				orgname=rs1.getString("short_desc");
			}
			if(orgname.equals(" ") && grpname.equals(" "))
				 return true;
			 else
				 return false;
		}
		catch(SQLException sqlEx)
		{
			status=false;
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in checkUserDuplication()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection "+sqlEx.getMessage());
		}
		catch(NullPointerException npe)
		{
			status=false;
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in checkUserDuplication()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL checkUserDuplication() "+npe.getMessage());
		 }
		catch(Exception e)
		{
			status=false;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in checkUserDuplication()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in checkUserDuplication() "+e.getMessage());
		 }
		finally
		{
			cleanup(conn,stmt);
		}	
	}// end of checkUserDuplication()

	/**
	 * Updates one user by USER_ID through a SET list built from the userInfo field, which is set
	 * first because getUpdateStrForUser reads it. It returns true once committed, whether or not a
	 * row matched.
	 */
	public boolean setUserInfo(UserInfo argUserInfo) throws OrgAdminException 
	{

		boolean isUser_set	= false;
		try
		{
			conn 				= getConnection();
			userInfo			= argUserInfo;
			int userID 			= Integer.parseInt(userInfo.getUserID());
			String sql_o		=	" UPDATE M_EBPAC_USER SET "+getUpdateStrForUser()+"WHERE USER_ID="+userID;
			PreparedStatement pstmt = conn.prepareStatement(sql_o);
			stmt 				= pstmt;
			int index			= 1;
			// Up to four placeholders, bound in SET order: SHORT_DESC, NAME, EMAIL_ID, PASSWORD.
			// Example: short description a, empty name, email e and null password bind a at 1 and
			// e at 2, while NAME and PASSWORD become ''.
			index				= bindIfPresent(pstmt, index, userInfo.getShortDesc());
			index				= bindIfPresent(pstmt, index, userInfo.getName());
			index				= bindIfPresent(pstmt, index, userInfo.getEmailID());
			bindIfPresent(pstmt, index, userInfo.getPassword());
			pstmt.executeUpdate();
			commit();
			isUser_set			= true;	
		}
		catch(SQLException sqlEx)
		{
			isUser_set	= false;
			rollback();
			sqlEx.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in setUserInfo()" +this.getClass().getName() +" Value is NULL"+sqlEx.getMessage()+"Cause :: "+sqlEx.getCause());
			throw new OrgAdminException("MYSQL002:Problem while getting connection "+ sqlEx.getMessage());
		}				
		catch(NullPointerException npe)
		{
			isUser_set	= false;
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in setUserInfo()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL004:Value is NULL setUserInfo() "+npe.getMessage());
		}
		catch(Exception e)
		{
			isUser_set	= false;
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL005:Exception in setUserInfo()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL006: General Exception in setUserInfo() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}	
		return isUser_set;
	}// end of setUserInfo()	

	/**
	 * Builds the SET list from the userInfo field. A null or empty field writes '', which applies
	 * to PASSWORD too, so an update without a password clears the stored one rather than keeping
	 * it. A missing updater writes NULL.
	 */
	private String getUpdateStrForUser()
	{
		String shortDesc	= userInfo.getShortDesc(); 
		String name			= userInfo.getName();
		String emailID		= userInfo.getEmailID();
		String password		= userInfo.getPassword();
		String updatedBy	= userInfo.getUpdatedBy();
		String temp			= "";
		if(shortDesc!=null && !shortDesc.equals(""))
			temp += "SHORT_DESC = ?,";
		else
			temp += "SHORT_DESC = '',";

		if(name!=null && !name.equals(""))
			temp += "NAME = ?,";
		else
			temp += "NAME = '',";

		if(emailID!=null && !emailID.equals(""))
			temp += "EMAIL_ID = ?,";
		else
			temp += "EMAIL_ID = '',";

		if(password!=null && !password.equals(""))
			temp += "PASSWORD = ?,";
		else
			temp += "PASSWORD = '',";	

		if(updatedBy!=null && !updatedBy.equals(""))
			temp += "UPDATED_BY = "+Integer.parseInt(updatedBy)+",";	
		else
			temp += "UPDATED_BY = NULL,";
		temp += "UPDATED_DATE = CURDATE(),";
		String temp1 = temp.substring(0,temp.lastIndexOf(","));
		return temp1;

	}// end of getUpdateStrForUser() 

	/**
	 * Runs no query: it returns one ComponentPrivInfo whose access ID is the organization ID and
	 * whose type is ORG.
	 */
	public Vector getOrgGrpUserMapping(OrganizationInfo orgInfo) throws OrgAdminException 
	{
		Vector orgGrpUsrMapping = new Vector();
		
		ComponentPrivInfo comPrivInfo = new ComponentPrivInfo();
		comPrivInfo.setAccessID(orgInfo.getOrgID());
		String accType = "ORG";
		comPrivInfo.setOrgTypeID(accType);
		orgGrpUsrMapping.addElement(comPrivInfo);
		// Closes whatever the shared fields still hold from an earlier call; null fields are
		// skipped, and closing already-closed JDBC objects is a no-op.
		cleanup(conn,stmt);
		
		return orgGrpUsrMapping;
	}

	/**
	 * Same as the organization overload, but with the group ID and type GRP. It opens no
	 * connection, so its finally block only closes what the fields hold from earlier calls.
	 */
	public Vector getGrpUserMapping(GroupInfo grpInfo) throws OrgAdminException 
	{
		Vector grpUsrMapping = new Vector();
		ComponentPrivInfo info = new ComponentPrivInfo();
		info.setAccessID(grpInfo.getGroupID());
		String accType = "GRP";
		info.setOrgTypeID(accType);
		try
		{
			grpUsrMapping.addElement(info);
		}
		catch(NullPointerException npe)
		{
			npe.printStackTrace();
			bpmsLogger.logSevere("MYSQL001:Exception in getGrpUserMapping()" +this.getClass().getName() +" Value is NULL"+npe.getMessage()+"Cause :: "+npe.getCause());
			throw new OrgAdminException("MYSQL002:Value is NULL in getGrpUserMapping() "+npe.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
			bpmsLogger.logSevere("MYSQL003:Exception in getGrpUserMapping()" +this.getClass().getName() +" Exception"+e.getMessage()+"Cause :: "+e.getCause());
			throw new OrgAdminException("MYSQL004: General Exception in getGrpUserMapping() "+e.getMessage());
		}
		finally
		{
			cleanup(conn,stmt);
		}	
		return grpUsrMapping;
	}
		
}// end of class
