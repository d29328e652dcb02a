/*
 * Reads and writes the global-administration tables for users, groups, organizations and the
 * mappings between them, returning rows as Hashtable and Vector structures. Each public data
 * method opens a fresh connection through getConnection with auto-commit off and keeps it and its
 * statement in instance fields. It then runs SQL either directly or through getRowValues, which
 * reads from whatever statement the field currently holds, commits or rolls back, and releases
 * both through cleanup in a finally block. Insert and update paths first store their argument in
 * the orgInfo, userInfo or groupInfo field, because the helpers that build column lists, value
 * lists, SET clauses and next IDs read that field instead of taking parameters. The data methods
 * catch, log and print their errors instead of rethrowing them, and return their default or partly
 * built result.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.SecurityDataServiceObject;
import com.peldetia.platform.logger.BPMSLogger;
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.sql.DataSource;

/**Provides various functionalities of Global Administration
 */
public class OrgAdminDAOImpl_sql extends SecurityDataServiceObject implements OrgAdminDAO
{
    //Declaring variable of OrgnizationInfo class
    private OrganizationInfo orgInfo;
    //Declaring variable of UserInfo class
    private UserInfo userInfo;
    //Declaring variable of GroupInfo class
    private GroupInfo groupInfo;
    //Declaring variable of BPMSLogger class
    private BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.core.dao.OrgAdminDAOImpl_sql");
	

    /**
     * Connection that commit and rollback act on. getConnection assigns it on every call, so after
     * any method calls getConnection this refers to the same connection as conn.
     */
    Connection con;


	String dbname  ;


	/**
	 * Statement shared by every method. getRowValues executes on it, so a caller must assign it
	 * through createStatement or a prepared statement before calling getRowValues. Each call
	 * replaces the previous call's statement, so calls on one instance must not overlap.
	 */
	Statement stmt;
	/**
	 * Result set and metadata of the latest query, overwritten by each query; JDBC closes a result
	 * set when the statement that produced it is closed.
	 */
	ResultSet rs;
	ResultSetMetaData mdata;
	DataSource ds;
	/**
	 * Some methods send their error messages here instead of through bpmsLogger.
	 */
	EBPACLogWriter logWriter = EBPACLogWriter.getInstance();
	/**
	 * Connection used by the data methods other than validateUserAndPass, updatePassword and
	 * addUser, which use con. getConnection stores into con as well, so commit and rollback still
	 * act on the connection held here.
	 */
	Connection conn;

	/**
	 * Runs a SELECT on the stmt field and copies the result into a Vector of row Vectors, each
	 * holding the column values in select order as returned by getObject, so a SQL NULL becomes a
	 * null element. Example: two rows of three columns give an outer size of 2 with inner sizes of
	 * 3. The stmt field must already hold an open statement on the current connection.
	 */
	public Vector getRowValues(String query) 
	{
		Vector outer = null;
		try 
		{
			// If the query itself fails, outer is still null and the method returns null; a
			// failure while rows are being read returns the rows copied up to that point.
			rs = stmt.executeQuery(query);
			mdata = rs.getMetaData();
			int colcount = mdata.getColumnCount();
			outer = new Vector();
			while (rs.next()) {
				Vector inner = new Vector();
				// JDBC numbers columns from 1, so column i lands at inner index i-1, which is why
				// callers read elementAt(0) for the first selected column.
				for (int i = 1; i <= colcount; i++) {

					inner.add(rs.getObject(i));
				}
				outer.add(inner);
			}
		}
		catch (SQLException sqlEx) 
		{
			bpmsLogger.logSevere(sqlEx.getMessage());
			sqlEx.printStackTrace();
		}
		catch (Exception ex) 
		{
			bpmsLogger.logSevere(ex.getMessage());
			ex.printStackTrace();
		}
		return outer;
	}
	public HashMap createRuleDataSet(){
		return null;
	}
	/**
	 * Checks a login by selecting a constant for any user row whose NAME and PASSWORD both match
	 * the given values; the result is true when at least one row comes back and false on no match
	 * or any error.
	 */
	public boolean validateUserAndPass(String argShDesc, String argPassword) throws OrgAdminException {

			
			boolean isValUser = false;
			
			try{
					con = getConnection();
					// user name and password are bound as parameters
					PreparedStatement pstmt = con.prepareStatement("SELECT 1 FROM M_EBPAC_USER WHERE NAME= BINARY(?) AND PASSWORD= BINARY(?)");
					// The prepared statement is stored in stmt so that the finally block's cleanup
					// closes it together with the connection.
					stmt = pstmt;
					pstmt.setString(1, argShDesc);
					pstmt.setString(2, argPassword);
					rs = pstmt.executeQuery();
					
					if(rs.next())
					{
						isValUser = true;
						// Returning from inside the try still runs the finally block, so the
						// connection is released on the success path as well.
						return isValUser;
					}
				}
					catch ( SQLException sqlEx)
						{
							sqlEx.printStackTrace();
							
							}
						catch(Exception ex)
							{
							ex.printStackTrace();
							}
						finally
						{
							cleanup(con, stmt);
							
						}
		return isValUser;
		
		
		

		}

		/**
		 * Sets the password of every row whose NAME equals username and commits. k is the update
		 * count, 0 when no such user exists, so the result is true only when at least one row was
		 * updated.
		 */
		public boolean updatePassword(String username, String Password)
			throws OrgAdminException {

			boolean pwd_changed = false;
			try {

				con = getConnection();
				// new password and user name are bound as parameters
				PreparedStatement pstmt = con.prepareStatement(" UPDATE M_EBPAC_USER SET PASSWORD = ? WHERE NAME=?");
				stmt = pstmt;
				pstmt.setString(1, Password);
				pstmt.setString(2, username);
				
				int k = pstmt.executeUpdate();
				
				// Connections from getConnection have auto-commit off, so the update becomes
				// permanent only through this commit.
				commit(); 
				pwd_changed = k != 0;
				return pwd_changed;
			}
			catch ( SQLException sqlEx)
					{
						bpmsLogger.logSevere(sqlEx.getMessage());
						
						// rollback acts on con, which is the connection opened above, and undoes
						// the uncommitted update.
						rollback();
						sqlEx.printStackTrace();
				}
			  catch(Exception ex)
				{
						bpmsLogger.logSevere(ex.getMessage());
						ex.printStackTrace();
							
				}
			 finally
				{
						cleanup(con, stmt);
						
				}
			return pwd_changed;


	}


		/**
		 * Opens a new connection on each call. It loads the driver class named by the SQL_DRIVER
		 * property, connects with the URL and local user name and password read through
		 * ResourcePropertyManager, and turns auto-commit off. The connection is also stored in
		 * con, so callers that keep it in conn still commit and roll back through commit and
		 * rollback. Every caller must release it through cleanup.
		 */
		public Connection getConnection()
			throws SQLException,ClassNotFoundException, IOException
			{
			Class.forName(ResourcePropertyManager.get("SQL_DRIVER"));
			String url = ResourcePropertyManager.get("database_url");
			String username=ResourcePropertyManager.get("studioLocalUserName");
			String password=ResourcePropertyManager.get("studioLocalPassword");
			con = DriverManager.getConnection(url,username,password);
			// With auto-commit off, several statements between commits form one unit that rollback
			// can undo, which deleteUser and addUser rely on.
			con.setAutoCommit(false);

			return con;
			}

			/**
			 * Closes the statement and then the connection, skipping either when null; a
			 * SQLException is logged and printed, not rethrown. Callers run it in finally, so it
			 * executes on success, failure and early return.
			 */
			public void cleanup(Connection con, Statement stmt) 
			{
					try 
					{
						if (stmt != null) 
						{
							stmt.close();
						}
						if (con != null) 
						{
							con.close();
						}
					}
					catch (SQLException sqlEx) 
					{
							bpmsLogger.logSevere(sqlEx.getMessage());
							sqlEx.printStackTrace();
					}
			}

		 
			/**
			 * Reads every user joined with their global privilege rows and returns a Hashtable of
			 * UserInfo keyed by SHORT_DESC. The inner join leaves out users with no
			 * T_EBPAC_GLOBAL_PRIV row. A user with several such rows appears once per row, so the
			 * later row replaces the earlier one under the same key, and two users sharing a short
			 * description likewise keep only the last. On any error the entries built so far are
			 * returned.
			 */
			public Hashtable getUserInfo() throws OrgAdminException {
			

				Hashtable userHash = new Hashtable();
				
					try {
									
								//Following is SQL query to be fired to retrieve users information .
								conn=getConnection();
								stmt=conn.createStatement();
								String sql =  
								" SELECT M_EBPAC_USER.USER_ID, M_EBPAC_USER.SHORT_DESC, M_EBPAC_USER.NAME , M_EBPAC_USER.EMAIL_ID, M_EBPAC_USER.PASSWORD, M_EBPAC_USER.CREATED_BY,  M_EBPAC_USER.CREATED_DATE, M_EBPAC_USER.UPDATED_BY, M_EBPAC_USER.UPDATED_DATE,  T_EBPAC_GLOBAL_PRIV.ROLE_ID "+
								" FROM M_EBPAC_USER, T_EBPAC_GLOBAL_PRIV"+
								" WHERE  M_EBPAC_USER.USER_ID = T_EBPAC_GLOBAL_PRIV.USER_ID "; 
								Vector v = new Vector();
								// getRowValues runs on the statement created just above, and the
								// Vector made on the previous line is replaced. A null return
								// makes v.size() throw, which lands in the generic catch and
								// returns an empty table.
								v = getRowValues(sql);
								int count = v.size();
								for (int i=0;i<count;i++)
								{
									 // Calling toString on a null SHORT_DESC throws here, which
									 // ends the loop and returns the users already added.
									 String shortDesc = ((Vector)v.elementAt(i)).elementAt(1).toString();
									 UserInfo userInfo = new UserInfo();
									 
									 // Indexes 0 to 9 follow the SELECT list: USER_ID, SHORT_DESC,
									 // NAME, EMAIL_ID, PASSWORD, CREATED_BY, CREATED_DATE,
									 // UPDATED_BY, UPDATED_DATE, ROLE_ID. Each setter is skipped
									 // for a NULL column, so the UserInfo keeps its default for
									 // that field.
									 Object val = ((Vector)v.elementAt(i)).elementAt(0);
									 if (val != null)
									 {
									 userInfo.setUserID(val.toString());
									 }
									 	 val = ((Vector)v.elementAt(i)).elementAt(1);
											 if (val != null)
											 {
									 userInfo.setShortDesc(val.toString());
											 }
																 val = ((Vector)v.elementAt(i)).elementAt(2);
											 if (val != null)
											 {
									 userInfo.setName(val.toString());
											 }
											
																					 val = ((Vector)v.elementAt(i)).elementAt(3);
											 if (val != null)
											 {
									 userInfo.setEmailID(val.toString());
											 }
									
												
																					 val = ((Vector)v.elementAt(i)).elementAt(4);
											 if (val != null)
											 {
								
												userInfo.setPassword(val.toString());
											 }
														
																					 val = ((Vector)v.elementAt(i)).elementAt(5);
											 if (val != null)
											 {
									 userInfo.setCreatedBy(val.toString());
											 }																	
													
											val = ((Vector)v.elementAt(i)).elementAt(6);
											 if (val != null)
											 {
									 // Dates are stored as the toString of whatever object the
									 // driver returns, so the text format depends on the driver's
									 // date type.
									 userInfo.setCreatedDate(val.toString());
											 }
													 
																					 val = ((Vector)v.elementAt(i)).elementAt(7);
											 if (val != null)
											 {
								
												userInfo.setUpdatedBy(val.toString());
											 }
													
											val = ((Vector)v.elementAt(i)).elementAt(8);
											 if (val != null)
											 {
				
									userInfo.setUpdatedDate(val.toString());
											 }																		 
															
											val = ((Vector)v.elementAt(i)).elementAt(9);
											 if (val != null)
											 {
									 userInfo.setRoleId(val.toString());	
											 }

								//storing UserInfo into Hashtable with key as UserShortDesc
							 userHash.put(shortDesc,userInfo);
							}
					}	

				catch ( SQLException sqlEx)
				{
							   	 logWriter.log(sqlEx.getMessage(),0); 

								// rollback acts on con, which getConnection set to this same
								// connection; for a read it only ends the transaction.
								rollback();
								sqlEx.printStackTrace();
								return userHash;
				}
				catch(Exception ex)
				{
						logWriter.log(ex.getMessage(),0);
						ex.printStackTrace();
						return userHash;
				}
				 finally
				{
					
							cleanup(conn, stmt);
							
					}
				return userHash;
			}

			//Roll back the database changes.
			  public void rollback() throws OrgAdminException {
				
				   try {
						 if (con != null)
							con.rollback();
					   }
				   catch(SQLException sqlEx) {
						//Log Error
						bpmsLogger.logSevere(sqlEx.getMessage());
						sqlEx.printStackTrace();
											   }
					}


			//Commits the database changes.
			  public void commit() throws OrgAdminException {
				
				   try{
						//Commit the changes
						con.commit();
					   }
				   catch(SQLException sqlEx)
					   {
							 //Log Error
							 bpmsLogger.logSevere(sqlEx.getMessage());
							 sqlEx.printStackTrace();
					   }
					}

					//Method to add user.
					 public boolean addUser(UserInfo argUserInfo) throws OrgAdminException {
						try
						{
								userInfo = argUserInfo;
							con = getConnection();
							stmt = con.createStatement();
						
							// Building the values string runs the COUNT and MAX queries through
							// getRowValues on the statement just created, so it must come before
							// stmt.close below. Example: highest existing ID 12 and createdBy "3"
							// give VALUES (13,?,?,?,?,3,to_date(sysdate,'dd/mm/yyyy')).
							String sql_o = "INSERT INTO M_EBPAC_USER" + " (" + getColumnsForUser() +")"+" VALUES"+" ("+getValuesForUser()+")";
							
							stmt.close();
							PreparedStatement pstmt = con.prepareStatement(sql_o);
							stmt = pstmt;
							// Parameters 1 to 4 follow SHORT_DESC, NAME, EMAIL_ID and PASSWORD,
							// the four middle columns of getColumnsForUser.
							pstmt.setString(1, String.valueOf(userInfo.getShortDesc()));
							pstmt.setString(2, String.valueOf(userInfo.getName()));
							pstmt.setString(3, String.valueOf(userInfo.getEmailID()));
							pstmt.setString(4, String.valueOf(userInfo.getPassword()));
							int k = pstmt.executeUpdate();

							String sql_o2 ="INSERT INTO T_EBPAC_GLOBAL_PRIV"+
									"(CREATED_BY,CREATED_DATE,UPDATED_BY,UPDATED_DATE,USER_ID,ROLE_ID)"+
									"VALUES (1,'12/mar/2002',1,'18/nov/2002',?,?)";
							// The user insert is still uncommitted, and closing its statement does
							// not end the transaction, so the commit below covers both inserts.
							stmt.close();
							PreparedStatement privStmt = con.prepareStatement(sql_o2);
							stmt = privStmt;
							// getUserID now returns the ID that getMaxUserID stored, which matches
							// the USER_ID inserted above.
							privStmt.setString(1, userInfo.getUserID());
							privStmt.setString(2, argUserInfo.getRoleId());
							k = privStmt.executeUpdate();


							commit();


						
						}
						catch (SQLException sqlEx)
						{
							bpmsLogger.logSevere(sqlEx.getMessage());

							sqlEx.printStackTrace();
							// Neither insert has been committed yet, so this rollback undoes both
							// when either one fails.
							this.rollback();
							return true;
						}
			  			catch(Exception ex)
			  			{
			  				userInfo = null;

							bpmsLogger.logSevere(ex.getMessage());
			  				ex.printStackTrace();
			  				return true;
			  			}	
					    finally {

								this.cleanup(con, stmt);
								
								
							  }
								return true;
							}

			/**
			 * Column list for the user insert. Its order must match getValuesForUser, where
			 * USER_ID and CREATED_BY are literals, the four middle columns are placeholders and
			 * CREATED_DATE is a date expression.
			 */
			public String getColumnsForUser()
			{
				
				String columnNames= "USER_ID,SHORT_DESC,NAME,EMAIL_ID,PASSWORD,CREATED_BY,CREATED_DATE";

				return columnNames;
			}

			/**
			 * Builds the VALUES part for addUser: the next user ID, four placeholders, CREATED_BY
			 * from userInfo parsed as an integer, and the insert-time date expression. If
			 * CREATED_BY is null or not an integer, parseInt throws and the initial empty string
			 * is returned.
			 */
			public String getValuesForUser() throws OrgAdminException
			{
				String columnValues ="";
				
				try
				{
					// userInfo must already be set, because getMaxUserID writes the new ID into
					// it.
					int user_id = getMaxUserID(); 
					columnValues = user_id +","+
								   "?,?,?,?," +
								    Integer.parseInt(userInfo.getCreatedBy()) + "," +
								    "to_date(sysdate,'dd/mm/yyyy')" ;

				}
				catch(Exception ex)
				{
					bpmsLogger.logSevere(ex.getMessage());

					ex.printStackTrace();
				}
					 return columnValues;

			 	}
			  	/**
			  	 * Returns the next user ID: 1 for an empty table, otherwise MAX(USER_ID)+1.
			  	 * Example: IDs 1, 4 and 9 give a COUNT of 3 and a result of 10. If 9 is later
			  	 * deleted, the next result is 5. The ID is also stored into userInfo, which must
			  	 * not be null. On failure the value reached so far is returned, 0 if the count
			  	 * query fails. The method runs on the shared stmt field, so an open statement is
			  	 * required.
			  	 */
			  	public int getMaxUserID()
			 	{
					 int userID = 0;

					  try{
					    String sql_o = "SELECT COUNT(*) FROM M_EBPAC_USER";
					    Vector rows = getRowValues(sql_o);
					    Vector inner = (Vector)rows.elementAt(0);
					    userID = Integer.parseInt(inner.elementAt(0).toString());
					


							// Checking the count first avoids reading MAX over an empty table,
							// which returns a single NULL whose toString would throw.
							if (userID == 0)
							{ 
									userID = 1;
							}
							
						   else
						   {
						    String sql_o1 = "SELECT MAX(USER_ID) FROM M_EBPAC_USER";

						    rows = getRowValues(sql_o1);
						    
						 
						    inner = (Vector)rows.elementAt(0);
						    userID = Integer.parseInt(inner.elementAt(0).toString());
						    userID = userID + 1;

						   }	
							
						 userInfo.setUserID(String.valueOf(userID));

			 		}
					 catch(Exception ex)
					 {
						 bpmsLogger.logSevere(ex.getMessage());

						ex.printStackTrace();
					 }
							return userID;
				  }

					 /**
					  * Replaces the user list of one group. It deletes every T_EBPAC_GRPUSER_DEF
					  * row of the group, inserts one row per UserInfo in the group's user vector,
					  * and commits once, so the delete and all inserts are kept or rolled back
					  * together. An empty vector skips all of it and leaves the existing mapping
					  * in place.
					  */
					 public boolean addGrpUsrMap(GroupInfo groupInfo)
				 	 throws OrgAdminException {

						  try {
						   	
								conn = getConnection();
								stmt=conn.createStatement();

								int groupID = Integer.parseInt(groupInfo.getGroupID());

								Vector usersInfos= groupInfo.getUsersInfo();

								if (!usersInfos.isEmpty())
								{
									

									String sql_o1 = "DELETE FROM T_EBPAC_GRPUSER_DEF WHERE GROUP_ID = "+groupID;
									int k = stmt.executeUpdate(sql_o1);

								  // Example: group 4 with users 7 and 9 runs the delete and then
								  // inserts (4,7) and (4,9). Each element is written into the
								  // shared userInfo field, and a non-numeric ID throws into the
								  // generic catch, which rolls back.
								  for(int j=0;j<usersInfos.size();j++)
								  {
									    userInfo = (UserInfo)usersInfos.elementAt(j);
										int userID = Integer.parseInt(userInfo.getUserID());
								
									   String sql_o = "INSERT INTO T_EBPAC_GRPUSER_DEF"+ " (GROUP_ID,USER_ID)"+" VALUES"+"("+groupID+","+userID+")";
									   k = stmt.executeUpdate(sql_o);

								  }	
								  commit();

								}
								

						  }
						 catch(SQLException sqlEx)
						{
							this.rollback();
							

							logWriter.log(sqlEx.getMessage(),0);

							sqlEx.printStackTrace();

							return true;
						}	
 						catch(Exception ex)
						{
							this.rollback();

							logWriter.log(ex.getMessage(),0);

							ex.printStackTrace();
							return true;
						}
				        finally
						{
							this.cleanup(conn, stmt);
							 
						}
								return true;
				 }

			  /**
			   * Rewrites an organization's member mapping, groups first and then users, each
			   * through mapOrgGrpUser with the type GRP or USR. A type whose vector is empty is
			   * skipped and its existing rows stay. Each call opens and commits on its own
			   * connection, so a failure in the user pass does not undo group changes already
			   * committed. A non-numeric org ID is logged and nothing is written.
			   */
			  public void addOrgGrpUserMap(OrganizationInfo orgInfo) throws OrgAdminException{
						try
						{    
							String compType = "";

							int orgID = Integer.parseInt(orgInfo.getOrgID());

							Vector groupsInfo = orgInfo.getGroupsInfo();

							Vector usersInfos = orgInfo.getUsersInfo();

							if(groupsInfo.size()>0)
							{
							compType = "GRP" ;
					  		this.mapOrgGrpUser( orgID,groupsInfo ,compType);
							}

							if(usersInfos.size() >0)
							{
								compType = "USR" ;
							this.mapOrgGrpUser( orgID,usersInfos,compType);
							}


						}
						catch (Exception ex)
						{

							logWriter.log(ex.getMessage(),0);

							ex.printStackTrace();
						}

	}

				/**
				 * Replaces one membership type of an organization in T_EBPAC_ORGGRPUSER_DEF, whose
				 * GROUP_USER_ID holds a group ID or a user ID depending on ORG_TYPE_ID. The delete
				 * of that type's rows is committed at once, and each insert is committed right
				 * after it runs. A failure partway therefore leaves the delete and the earlier
				 * inserts in place, and rollback undoes only the failing statement. A type other
				 * than GRP or USR, compared ignoring case, runs no SQL.
				 */
				public void mapOrgGrpUser(int argOrgID, Vector argGroupsUsersInfo, String argCompType) throws OrgAdminException{

								try
								{
							 		conn = getConnection();
							   		stmt=conn.createStatement();

								    if(argCompType.equalsIgnoreCase("GRP"))
									{
										String sql_o1 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE  ORG_TYPE_ID = '"+argCompType+"'" +
														" AND ORG_ID = "+argOrgID;

										int k = stmt.executeUpdate(sql_o1);

										commit();

										for ( int i=0; i<argGroupsUsersInfo.size(); i++)
										{
											// For GRP the vector must hold GroupInfo objects, each
											// written into the shared groupInfo field. Any other
											// element type throws ClassCastException, which is
											// logged without rollback after the delete has already
											// been committed.
											groupInfo = (GroupInfo)argGroupsUsersInfo.elementAt(i);
											int groupID = Integer.parseInt(groupInfo.getGroupID());

										String sql_o = " INSERT INTO T_EBPAC_ORGGRPUSER_DEF "+"(ORG_ID,GROUP_USER_ID,ORG_TYPE_ID)"+
															" VALUES"+" ("+argOrgID+","+groupID+","+"'"+argCompType+"'"+")";
										int k1 = stmt.executeUpdate(sql_o);

										commit();

										}

									  }
									  else if(argCompType.equalsIgnoreCase("USR"))
									  {
										String sql_o2 = "DELETE FROM T_EBPAC_ORGGRPUSER_DEF WHERE  ORG_TYPE_ID = '"+argCompType+"'" +
														" AND ORG_ID = "+argOrgID;


										int k2 = stmt.executeUpdate(sql_o2);


										commit();

										for ( int j=0; j<argGroupsUsersInfo.size(); j++)
										{
											// For USR the vector must hold UserInfo objects, each
											// written into the shared userInfo field; the same
											// commit-per-row rule applies.
											userInfo = (UserInfo)argGroupsUsersInfo.elementAt(j);
											int userID = Integer.parseInt(userInfo.getUserID());
										String sql_o = " INSERT INTO T_EBPAC_ORGGRPUSER_DEF "+"(ORG_ID,GROUP_USER_ID,ORG_TYPE_ID)"+
															" VALUES"+" ("+argOrgID+","+userID+","+"'"+argCompType+"'"+")";
										int k2_1 = stmt.executeUpdate(sql_o);

										commit();
										}
									 }

							 	}
								catch(SQLException sqlEx)
								{
									this.rollback();
									
									logWriter.log(sqlEx.getMessage(),0);

									sqlEx.printStackTrace();
				
								}

 								catch(Exception ex)
								{
									logWriter.log(ex.getMessage(),0);

									ex.printStackTrace();
									
								}
				        		finally
								{
							 		this.cleanup(conn, stmt);
							 
								}
								
														
							}


			  /**
			   * Returns every group-user pair as rows of [GROUP_ID, USER_ID, group SHORT_DESC,
			   * user SHORT_DESC], ordered by group ID and then user ID. The result is whatever
			   * getRowValues returns, so a failed query yields null instead of the empty Vector
			   * created here.
			   */
			  public Vector getGrpUserMapping() throws OrgAdminException{

	       		Vector grpUsrMapping = new Vector();
				try
				{
							conn = getConnection();
							stmt=conn.createStatement();
							
							String sql_o = " SELECT GRP.GROUP_ID GROUP_ID, USR.USER_ID USER_ID , GRP.SHORT_DESC GROUPSHORTDESC,"+
											 " USR.SHORT_DESC USERSHORTDESC FROM M_EBPAC_USER USR ,  T_EBPAC_GRPUSER_DEF GRPUSER ,"+
											" M_EBPAC_GRP GRP WHERE USR.USER_ID  = GRPUSER.USER_ID AND   GRP.GROUP_ID = GRPUSER.GROUP_ID"+
											" ORDER BY 1,2";
							
							grpUsrMapping = getRowValues(sql_o);
							   
				}
				catch ( SQLException sqlEx)
						{
							   			
							logWriter.log(sqlEx.getMessage(),0);

							rollback();
							sqlEx.printStackTrace();
						}
				catch(Exception ex)
						{
							logWriter.log(ex.getMessage(),0);

							ex.printStackTrace();
										
						}
						finally
				        {
											
							this.cleanup(conn, stmt);
							
				        }

				return grpUsrMapping;
			}
								 
									
				/**
				 * Returns the membership of every organization as rows of [ORG_TYPE_ID, org
				 * SHORT_DESC, member SHORT_DESC, GROUP_USER_ID, ORG_ID], ordered by type, org
				 * short description and member short description. The first SELECT resolves USR
				 * rows against users and the second resolves GRP rows against groups, and UNION
				 * drops duplicate rows. As with the other mapping query, a failed query returns
				 * null.
				 */
				public Vector getOrgGrpUserMapping() throws OrgAdminException{

				

				Vector orgGrpUsrMapping = new Vector();
				try
				{
				  	conn = getConnection();
					stmt=conn.createStatement();

					String userType = "USR";
					String grpType = "GRP";

					String sql_o = "SELECT ORG_TYPE_ID, ORG.SHORT_DESC ,  USR.SHORT_DESC  USERSDESC , GROUP_USER_ID, ORG.ORG_ID  "+
								"FROM M_EBPAC_USER USR ,  T_EBPAC_ORGGRPUSER_DEF ORGGRPUSER  , M_EBPAC_ORG ORG"+
								" WHERE USR.USER_ID= ORGGRPUSER.GROUP_USER_ID  AND ORGGRPUSER.ORG_ID = ORG.ORG_ID "+
								" AND ORG_TYPE_ID = '"+userType+"'"+" UNION "+
								 " SELECT ORG_TYPE_ID, ORG.SHORT_DESC , USR.SHORT_DESC USERSDESC ,  GROUP_USER_ID,ORG.ORG_ID "+
								 " FROM  M_EBPAC_GRP USR ,  T_EBPAC_ORGGRPUSER_DEF ORGGRPUSER  , M_EBPAC_ORG ORG"+
								 " WHERE USR.GROUP_ID= ORGGRPUSER.GROUP_USER_ID  "+
								 " AND ORGGRPUSER.ORG_ID = ORG.ORG_ID "+
								 " AND ORG_TYPE_ID ='"+grpType+"'  order by 1,2,3";

								orgGrpUsrMapping = getRowValues(sql_o);




				}
				catch ( SQLException sqlEx)
				{
						logWriter.log(sqlEx.getMessage(),0);
					   			
			
						rollback();
						sqlEx.printStackTrace();
				}
				catch(Exception ex)
				{
						logWriter.log(ex.getMessage(),0);
					ex.printStackTrace();
				}
					
			finally
				{	
										
					this.cleanup(conn, stmt);
			    }						
	                                               
              return orgGrpUsrMapping;
           }




						   	/**
						   	 * Reads all organizations into a Hashtable of OrganizationInfo keyed
						   	 * by SHORT_DESC. A later row with the same short description replaces
						   	 * the earlier one, and a null short description throws and returns
						   	 * what was built so far. Indexes 0 to 6 follow the SELECT list:
						   	 * ORG_ID, SHORT_DESC, DESCRIPTION, CREATED_BY, CREATED_DATE,
						   	 * UPDATED_BY, UPDATED_DATE.
						   	 */
						   	public Hashtable getOrgInfo() throws OrgAdminException {
								  
									Hashtable orgHash = new Hashtable();
									
									 try {
										    //Following is SQL query to be fired to retrieve organization information	
										   
											conn=getConnection();
											stmt=conn.createStatement();
 										    
											// The \t sequences are tab characters, which the
											// database treats as ordinary whitespace.
											String sql = 
										" SELECT ORG_ID,\tSHORT_DESC , DESCRIPTION, CREATED_BY,\t CREATED_DATE, UPDATED_BY, UPDATED_DATE "+
										"\tFROM  M_EBPAC_ORG"; 
										Vector v = new Vector();
										v = getRowValues(sql);
										int count = v.size();
										for (int i=0;i<count;i++)
										{                                                     
										 String shortDesc = ((Vector)v.elementAt(i)).elementAt(1).toString();
										    
										 OrganizationInfo orgInfo = new OrganizationInfo();
										 
										
									 Object val = ((Vector)v.elementAt(i)).elementAt(0);
									 if (val != null)
									 {
									 orgInfo.setOrgID(val.toString());
									 }
									
										val = ((Vector)v.elementAt(i)).elementAt(1);
										 if (val != null)
										{
									 orgInfo.setShortDesc(val.toString());
								
										}
										
										val = ((Vector)v.elementAt(i)).elementAt(2);
										 if (val != null)
										{
									orgInfo.setDescription(val.toString());
								
										}
							         val = ((Vector)v.elementAt(i)).elementAt(3);
										 if (val != null)
										{
									orgInfo.setCreatedBy(val.toString());
										}
									
								val = ((Vector)v.elementAt(i)).elementAt(4);
										 if (val != null)
										{
									orgInfo.setCreatedDate(val.toString());
										}
									val = ((Vector)v.elementAt(i)).elementAt(5);
									
									if (val != null)
									{
									orgInfo.setUpdatedBy(val.toString());
									}
									
									
									val = ((Vector)v.elementAt(i)).elementAt(6);
									 
									 if (val != null)
									 {
									 orgInfo.setUpdatedDate(val.toString());
									 }
										
									 //storing OrganizationInfo into Hashtable with key as OrgShortDesc
									orgHash.put(shortDesc,orgInfo);
									}	
									}		
									
									  catch ( SQLException sqlEx)
					{
							logWriter.log(sqlEx.getMessage(),0);

							rollback();
							sqlEx.printStackTrace();
							return orgHash;
					}
				catch(Exception ex)
				{

				logWriter.log(ex.getMessage(),0);

					ex.printStackTrace();
					return orgHash;
				}
					
			finally
				{
					
					
					this.cleanup(conn, stmt);
			    }
					
				  return orgHash;
		    }   



			 /**
			  * Reads all groups into a Hashtable of GroupInfo keyed by SHORT_DESC, with the same
			  * replace-on-duplicate and partial-result rules as getOrgInfo. Indexes 0 to 6 follow
			  * GROUP_ID, SHORT_DESC, DESCRIPTION, CREATED_BY, CREATED_DATE, UPDATED_BY,
			  * UPDATED_DATE.
			  */
			 public Hashtable getGroupInfo() throws OrgAdminException {
								  
				Hashtable groupHash = new Hashtable();
					
										
				try {
												

					//Following is SQL query to be fired to retrieve groups information .
  									conn=getConnection();
									stmt=conn.createStatement();
									 String sql = 
										 " SELECT GROUP_ID \t" +
										 ", SHORT_DESC \t," +
										  "\tDESCRIPTION \t\t"+
										  ", CREATED_BY " +
										  ", \t  CREATED_DATE \t\t"+
										  ", UPDATED_BY\t, UPDATED_DATE  \t"+
										  "FROM  M_EBPAC_GRP"; 
										 Vector v = new Vector();
										 v = getRowValues(sql);
										 int count = v.size();
										for (int i=0;i<count;i++)
										{
										   String shortDesc = ((Vector)v.elementAt(i)).elementAt(1).toString();

									  	   GroupInfo groupInfo = new GroupInfo();
										
										 
										 Object val = ((Vector)v.elementAt(i)).elementAt(0);
										 if (val != null)
										{
									    groupInfo.setGroupID(val.toString());                    
									    }
										
										val = ((Vector)v.elementAt(i)).elementAt(1);
									    if (val != null)
										{
										groupInfo.setShortDesc(val.toString());
										}
												val = ((Vector)v.elementAt(i)).elementAt(2);
									    if (val != null)
										{
										groupInfo.setDescription(val.toString());	 
								    	}    
								
								val = ((Vector)v.elementAt(i)).elementAt(3);
									    if (val != null)
										{
									  	groupInfo.setCreatedBy(val.toString());
										}
								val = ((Vector)v.elementAt(i)).elementAt(4);
									    if (val != null)
										{
									  	groupInfo.setCreatedDate(val.toString());
										}
								val = ((Vector)v.elementAt(i)).elementAt(5);
									    if (val != null)
										{
									  	groupInfo.setUpdatedBy(val.toString());

										}
								val = ((Vector)v.elementAt(i)).elementAt(6);
									    if (val != null)
										{
									  	groupInfo.setUpdatedDate(val.toString());

									  	}
									    		
								 //storing GroupInfo into Hashtable with key as GroupShortDesc
								 groupHash.put(shortDesc,groupInfo);
										   }	
									 }				 
										
								  catch ( SQLException sqlEx)
				{
						logWriter.log(sqlEx.getMessage(),0);


						rollback();

						sqlEx.printStackTrace();
						return groupHash;
				}
				catch(Exception ex)
				{
				
				    logWriter.log(ex.getMessage(),0);


					ex.printStackTrace();
					return groupHash;
				}
					
				finally
				{
							
					this.cleanup(conn, stmt);
			    }		
					
				  return groupHash;
		    }



						 


		
						/**
						 * Updates one organization's description, short description, updater and
						 * update date, and returns true once commit has been called. orgInfo must
						 * be assigned before getUpdateStrForOrg runs, because that method reads
						 * the field. The ID and UPDATED_BY enter the SQL text as parsed ints, so a
						 * non-numeric value throws and the method returns false. The text fields
						 * are bound, with null sent as an empty string.
						 */
						public boolean setOrgInfo(OrganizationInfo argOrgInfo ) 
			throws OrgAdminException{
					
				   
						boolean isOrg_set = false;
				   try
				   {
					   conn =getConnection();
					   stmt = conn.createStatement();
					   
					   orgInfo = argOrgInfo;

					   int orgID = Integer.parseInt(orgInfo.getOrgID());
									
						String  sql_o = " UPDATE M_EBPAC_ORG SET "+this.getUpdateStrForOrg()+"WHERE ORG_ID="+orgID;

						
						
						stmt.close();
						PreparedStatement pstmt = conn.prepareStatement(sql_o);
						stmt = pstmt;
						// The binding order follows getUpdateStrForOrg, which places DESCRIPTION
						// before SHORT_DESC; reversing either side would write each value into the
						// other column.
						pstmt.setString(1, textOrEmpty(orgInfo.getDescription()));
						pstmt.setString(2, textOrEmpty(orgInfo.getShortDesc()));
						int k = pstmt.executeUpdate();

						commit();

						isOrg_set = true;
					
				                     
				}  
				      catch ( SQLException sqlEx)
				{
						
					logWriter.log(sqlEx.getMessage(),0);

					rollback();

					sqlEx.printStackTrace();
							return isOrg_set;
				}
				catch(Exception ex)
				{
						logWriter.log(ex.getMessage(),0);


						ex.printStackTrace();
							return isOrg_set;
				}
					
				finally
				{
							
					this.cleanup(conn, stmt);
			    }
					return isOrg_set;

			         }

					/**
					 * Builds the SET clause for setOrgInfo from the orgInfo field. Both branches
					 * of the description and short-description checks add the same placeholder, so
					 * the clause always holds exactly two placeholders. UPDATED_BY becomes a
					 * parsed integer, or NULL when it is empty or null. Example: updatedBy "5"
					 * gives "DESCRIPTION = ?,SHORT_DESC = ?,UPDATED_BY = 5,UPDATED_DATE =
					 * getDate()".
					 */
					private String getUpdateStrForOrg() 
					{
								
								String description = orgInfo.getDescription();
								
								String  short_desc  = orgInfo.getShortDesc();
								
								String  updatedBy    = orgInfo.getUpdatedBy();
								
								
								String temp="";
								//Checking orgInfo for Not null values
								if(description!= null && !description.equals("" ))
								{
									  temp = temp  +"DESCRIPTION = ?,";
								}
								else
								{
										 temp = temp  + "DESCRIPTION = ?,";
								}


								if(short_desc!= null && !short_desc.equals("" ))
								{
										temp = temp  +"SHORT_DESC = ?,";
								}
								else
								{
										 
									temp = temp  + "SHORT_DESC = ?,";
								}


								if(updatedBy!= null && !updatedBy.equals("" ))
								{
											temp = temp  + "UPDATED_BY = "+Integer.parseInt(updatedBy)+",";
								}
								else
								{
										temp = temp  + "UPDATED_BY = NULL,";

								}


								temp = temp  + "UPDATED_DATE = getDate(),";
											  
								
								// Every fragment ends with a comma, so cutting at the last comma
								// drops only the trailing one.
								String temp1 = temp.substring(0,temp.lastIndexOf(","));

								return temp1; 


	    }
			
					/**
					 * Maps null to the empty string for parameter binding and returns any other
					 * value unchanged.
					 */
					private static String textOrEmpty(String value)
					{
						return value == null ? "" : value;
					}

					/**
					 * Inserts an organization with the next ORG_ID and commits. orgInfo is set
					 * first because getValuesForOrg and getMaxOrgID read it, and getMaxOrgID calls
					 * setOrgID on the caller's own object with the new ID. Example: a highest
					 * existing ID of 6 and createdBy "2" give the values part "7,?,?,2,getDate()".
					 */
					public boolean addOrganization(OrganizationInfo argOrgInfo)
			 			throws OrgAdminException {

								try
								{

									    orgInfo = argOrgInfo;
										conn = getConnection();
										stmt = conn.createStatement();
									
										// Building the values string runs the COUNT and MAX
										// queries on the statement just created, so it must happen
										// before that statement is closed on the next line.
										String sql_o = " INSERT INTO M_EBPAC_ORG  "+"("+this.getColumnsForORG()+") "+
													   "VALUES "+"("+this.getValuesForOrg()+")";

										stmt.close();
										PreparedStatement pstmt = conn.prepareStatement(sql_o);
										stmt = pstmt;
										// Parameter 1 is SHORT_DESC and parameter 2 is
										// DESCRIPTION, following getColumnsForORG.
										pstmt.setString(1, String.valueOf(orgInfo.getShortDesc()));
										pstmt.setString(2, String.valueOf(orgInfo.getDescription()));
										int k = pstmt.executeUpdate();


										commit();


								}
								
									catch ( SQLException sqlEx)
					
										{
												
											logWriter.log(sqlEx.getMessage(),0);  


											rollback();
											sqlEx.printStackTrace();
											return true;
									}
									



											catch(Exception ex)
											{		

											orgInfo = null;
			
										    logWriter.log(ex.getMessage(),0);  

											ex.printStackTrace();
											return true;
								    	}
					
								finally{

									     this.cleanup(conn, stmt);
										 
										}
									return true;
								}
			 
					 /**
					  * Column list for the organization insert; its order must match the value
					  * list from getValuesForOrg.
					  */
					 public String  getColumnsForORG()
					{
		
								String columnNames  = "ORG_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";

								return columnNames;
				   }
						 
					 /**
					  * Builds "id,?,?,createdBy,getDate()" for addOrganization. If CREATED_BY is
					  * null or not an integer, parseInt throws and the empty string is returned.
					  */
					 public String getValuesForOrg() throws OrgAdminException
			{	int orgID =0;
				String columnValues ="";
			
				try
				{
					orgID = getMaxOrgID();
					
							columnValues = 
									orgID +","+
								   "?,?," +
								   Integer.parseInt(orgInfo.getCreatedBy()) + "," +
								   "getDate()" ;
				
								
				}
				catch(Exception ex)
				{
							
					logWriter.log(ex.getMessage(),0);  
					ex.printStackTrace();
				}
					         
				return columnValues;

			 	}


			  		/**
			  		 * Returns the next organization ID by the same rule as getMaxUserID, 1 for an
			  		 * empty table and otherwise MAX(ORG_ID)+1, and stores it into orgInfo.
			  		 * Example: IDs 3 and 5 give a COUNT of 2 and a result of 6. A failed count
			  		 * query returns 0 and leaves orgInfo unchanged.
			  		 */
			  		public int getMaxOrgID()
			 								 	throws OrgAdminException
												 {
					 Vector rows = null;
					 Vector inner = null;
					 int orgID = 0;
					 try
					 {

					    String sql_o = "SELECT COUNT(*) FROM M_EBPAC_ORG";
					    rows = getRowValues(sql_o);
					    inner = (Vector)rows.elementAt(0);
					    orgID = Integer.parseInt(inner.elementAt(0).toString());


							if (orgID == 0)
							{ 
									orgID = 1;
							
							}
							
						   else
						   {
						    String sql_o1 = "SELECT MAX(ORG_ID) FROM M_EBPAC_ORG";

						    rows = getRowValues(sql_o1);
						    inner = (Vector)rows.elementAt(0);
						    orgID = Integer.parseInt(inner.elementAt(0).toString());
						    orgID = orgID + 1;

						   }	
							orgInfo.setOrgID(String.valueOf(orgID));


 					 }
					 catch(Exception ex)
					 {
						 // Log error

							logWriter.log(ex.getMessage(),0);  

							ex.printStackTrace();

					 }
							return orgID;
			  }	



						     /**
						      * Updates one group's short description, description, updater and
						      * update date, and returns true once commit has been called.
						      * groupInfo must be set before getUpdateStrForGroup runs, because
						      * that method reads it. A non-numeric group ID or updatedBy returns
						      * false.
						      */
						     public boolean setGroupInfo( GroupInfo argGroupInfo )
						 throws OrgAdminException
			 {
				 boolean isGroup_set = false;
				   try
				   {
					   conn = getConnection();
					   stmt = conn.createStatement();
					   
					   groupInfo = argGroupInfo;

					   int groupID = Integer.parseInt(groupInfo.getGroupID());
					   
					
						 String  sql_o = " UPDATE M_EBPAC_GRP SET "+this.getUpdateStrForGroup()+"WHERE GROUP_ID="+groupID;
						
				
						stmt.close();
						PreparedStatement pstmt = conn.prepareStatement(sql_o);
						stmt = pstmt;
						// SHORT_DESC comes before DESCRIPTION here, following
						// getUpdateStrForGroup; this is the reverse of the organization update.
						pstmt.setString(1, textOrEmpty(groupInfo.getShortDesc()));
						pstmt.setString(2, textOrEmpty(groupInfo.getDescription()));
						int k = pstmt.executeUpdate();
						

						commit();

						 isGroup_set = true;
				}
				
				catch ( SQLException sqlEx)
				{
					logWriter.log(sqlEx.getMessage(),0);  

					
					rollback();
					sqlEx.printStackTrace();
							return isGroup_set;
				}
				catch(Exception ex)
				{
					logWriter.log(ex.getMessage(),0);  


					ex.printStackTrace();
							return isGroup_set;
				}
				finally
				{
							
					this.cleanup(conn, stmt);
			    }
					
					return isGroup_set;
			  }


			/**
			 * Builds the SET clause for setGroupInfo from groupInfo, always with two placeholders.
			 * An empty or null updatedBy writes UPDATED_BY = '' here, where the organization and
			 * user builders write NULL. Example: updatedBy "4" gives "SHORT_DESC = ?,DESCRIPTION =
			 * ?,UPDATED_BY = 4,UPDATED_DATE = getDate()".
			 */
			private String getUpdateStrForGroup() 
					{
								
								String shortDesc = groupInfo.getShortDesc();
								
								String description = groupInfo.getDescription();
								
								String updatedBy    = groupInfo.getUpdatedBy();
								
							
								String temp="";

								if(shortDesc!= null && !shortDesc.equals("" ))
										{
										temp = temp  +"SHORT_DESC = ?,";
										}
								else
										{
										temp = temp  + "SHORT_DESC = ?,";
										}

								if(description!= null && !description.equals("" ))
									{
									  temp = temp  +"DESCRIPTION = ?,";
									}
								else
									{
									temp = temp  + "DESCRIPTION = ?,";
									}


								if(updatedBy!= null && !updatedBy.equals("" ))
											{
											temp = temp  + "UPDATED_BY = "+Integer.parseInt(updatedBy)+",";
											}
								else
											{
											temp = temp  + "UPDATED_BY = '',";
											}


								temp=temp+"UPDATED_DATE = getDate(),";
											  
								
								String temp1 = temp.substring(0,temp.lastIndexOf(","));

								return temp1; 


				}


	  	 	/**
	  	 	 * Deletes the M_EBPAC_GRP row with the given ID and returns true after commit even
	  	 	 * when no row matched, since the update count is not checked; a non-numeric ID returns
	  	 	 * false. Only this table is touched here.
	  	 	 */
	  	 	public boolean deleteGroup(String groupID) 
			throws OrgAdminException{
		
							 boolean isGroup_del = false;
							 try
							 {
							    conn = getConnection();
								stmt = conn.createStatement();

								int group_ID = Integer.parseInt(groupID);

								String sql_o = " DELETE FROM M_EBPAC_GRP WHERE GROUP_ID = "+group_ID;

								int k = stmt.executeUpdate(sql_o);
								

								commit();

								 isGroup_del = true;
							 }
							 
							 catch ( SQLException sqlEx)
							 {

								logWriter.log(sqlEx.getMessage(),0);  
							   			
							rollback();
							sqlEx.printStackTrace();
							return isGroup_del;
							}
							catch(Exception ex)
							{

							logWriter.log(ex.getMessage(),0);  

							ex.printStackTrace();
							return isGroup_del;
							}
							finally{

								this.cleanup(conn, stmt);
										
								}
							
							    return isGroup_del;
			  						
							}


			 /**
			  * Inserts a group with the next GROUP_ID and commits. groupInfo is set first because
			  * getValuesForGroup and getMaxGroupID read it, and getMaxGroupID stores the new ID
			  * into the caller's object.
			  */
			 public boolean addGroup(GroupInfo argGroupInfo)
				 			throws OrgAdminException {



								try
								{
									groupInfo = argGroupInfo;

									conn = getConnection();
									stmt = conn.createStatement();

							
									String sql_o = "INSERT INTO M_EBPAC_GRP" + " (" + this.getColumnsForGroup() +")"
											+ " VALUES"+" ("+getValuesForGroup()+")";

									// The values string, and with it the ID queries on this
									// statement, is built on the line above, before the statement
									// is closed here.
									stmt.close();
									PreparedStatement pstmt = conn.prepareStatement(sql_o);
									stmt = pstmt;
									pstmt.setString(1, String.valueOf(groupInfo.getShortDesc()));
									pstmt.setString(2, String.valueOf(groupInfo.getDescription()));
									int k = pstmt.executeUpdate();

									commit();

									
								}
								catch ( SQLException sqlEx)
									{
					      
										logWriter.log(sqlEx.getMessage(),0);  
										rollback();
										sqlEx.printStackTrace();
										return true;
									}
									



									catch(Exception ex)
								 	{  

									 groupInfo =null;
												 logWriter.log(ex.getMessage(),0);  

										ex.printStackTrace();
										return true;
								    }

					finally
					{
										this.cleanup(conn, stmt);
										
												
										}
									return true;
					}


				 public String getColumnsForGroup()
				{
		
							String columnNames  = "GROUP_ID,SHORT_DESC,DESCRIPTION,CREATED_BY,CREATED_DATE";

							return columnNames;
   				 }


				/**
				 * Builds the VALUES part for addGroup with the ID as a quoted literal, unlike the
				 * bare numbers used for users and organizations. Example: ID 8 and createdBy "1"
				 * give "'8',?,?,1,getDate()". A non-integer CREATED_BY returns the empty string.
				 */
				public String getValuesForGroup() throws OrgAdminException
				{	int group_id =0;
							String columnValues ="";
				

							try
							{
										group_id = getMaxGroupID();
										columnValues = 
									"'"+group_id+"'" +","+
							
									"?,?,"+
							
									   Integer.parseInt(groupInfo.getCreatedBy()) +","+
									   "getDate()" ;

							}
							catch(Exception ex)
							{
								logWriter.log(ex.getMessage(),0);  
								ex.printStackTrace();
								
							}
							         
							return columnValues;

							 }


			  		/**
			  		 * Returns the next group ID by the same rule as the other ID helpers, 1 for an
			  		 * empty table and otherwise MAX(GROUP_ID)+1, and stores it into groupInfo.
			  		 */
			  		public int getMaxGroupID()
			 								 	throws OrgAdminException
												 {
					 Vector rows = null;
					 Vector inner = null;
					 int groupID = 0;
					 try{
					    String sql_o = "SELECT COUNT(*) FROM M_EBPAC_GRP";
					    rows = getRowValues(sql_o);
					    inner = (Vector)rows.elementAt(0);
					    groupID = Integer.parseInt(inner.elementAt(0).toString());


							if (groupID == 0)
							{ 
									groupID = 1;
							}
							
						   else
						   {
						    String sql_o1 = "SELECT MAX(GROUP_ID) FROM M_EBPAC_GRP";

						    rows = getRowValues(sql_o1);
						    inner = (Vector)rows.elementAt(0);
						    groupID = Integer.parseInt(inner.elementAt(0).toString());
						    groupID = groupID + 1;
						   }	
							groupInfo.setGroupID(String.valueOf(groupID));


 					 }
					 catch(Exception ex){
						 // Log error
							logWriter.log(ex.getMessage(),0);  
							ex.printStackTrace();
						 

					 }
							return groupID;
			  }	

			/**
			 * Deletes the M_EBPAC_ORG row with the given ID and returns true after commit whether
			 * or not a row matched; a non-numeric ID returns false.
			 */
			public boolean deleteOrg(String orgID) 
				throws OrgAdminException
			{
		
							 boolean isOrg_del = false;
							 try
							 {
							    conn = getConnection();
								stmt = conn.createStatement();

								int org_ID = Integer.parseInt(orgID);

								String sql_o = " DELETE FROM M_EBPAC_ORG WHERE ORG_ID = "+org_ID;

								int k = stmt.executeUpdate(sql_o);

								commit();

								 isOrg_del = true;
							 }
							 
							 catch ( SQLException sqlEx)
							 {
								logWriter.log(sqlEx.getMessage(),0);  
								rollback();
								sqlEx.printStackTrace();
								return isOrg_del;
							}
							catch(Exception ex)
							{
								logWriter.log(ex.getMessage(),0);  
												ex.printStackTrace();
							return isOrg_del;
							}
							finally{
									this.cleanup(conn, stmt);
											
									}
										
										return isOrg_del;
			  						
							}
			/**
			 * Removes the user's global privilege rows and then the user row, committing both
			 * together. If the second delete fails, rollback undoes the first as well. A
			 * non-numeric ID returns false.
			 */
			public boolean deleteUser(String userID) 
				throws OrgAdminException
			{
		
							 boolean isUser_del = false;
							 try
							 {
							    conn = getConnection();
								stmt = conn.createStatement();

								int user_ID = Integer.parseInt(userID);

								String sql_o = " DELETE FROM T_EBPAC_GLOBAL_PRIV WHERE USER_ID = "+user_ID;

								int k = stmt.executeUpdate(sql_o);

								 sql_o = " DELETE FROM M_EBPAC_USER WHERE USER_ID = "+user_ID;
								k = stmt.executeUpdate(sql_o);


								commit();

								 isUser_del = true;
							 }
							 
							 catch ( SQLException sqlEx)
							 {
								 logWriter.log(sqlEx.getMessage(),0);  
								rollback();
								sqlEx.printStackTrace();
								return isUser_del;
							}
							catch(Exception ex)
							{
								logWriter.log(ex.getMessage(),0);  

												ex.printStackTrace();
							return isUser_del;
							}
							finally{

									this.cleanup(conn, stmt);
											
									}
										return isUser_del;
			  						
							}
			public boolean checkUserDuplication(String shortdesc) 
				throws OrgAdminException
			{
				return false;
			}
			public boolean checkGroupDuplication(String shortdesc) 
			throws OrgAdminException{
				return false
	;
			}
			public boolean checkOrgDuplication(String shortdesc) 
							throws OrgAdminException{
				return false
	;
			}

			/**
			 * Updates a user's short description, name, email, password, updater and update date,
			 * and returns true once commit has been called. userInfo must be set before
			 * getUpdateStrForUser runs, because that method reads it.
			 */
			public boolean setUserInfo( UserInfo argUserInfo )
				 throws OrgAdminException
				{
					 boolean isUser_set = false;
					 try
					 {
						 conn = getConnection();
						 stmt = conn.createStatement();
						  userInfo = argUserInfo;

						  int userID = Integer.parseInt(userInfo.getUserID());

						  
					
						 String  sql_o = " UPDATE M_EBPAC_USER SET "+this.getUpdateStrForUser()+"WHERE USER_ID="+userID;

						
						stmt.close();
						PreparedStatement pstmt = conn.prepareStatement(sql_o);
						stmt = pstmt;
						// Parameters 1 to 4 are SHORT_DESC, NAME, EMAIL_ID and PASSWORD, the order
						// in which getUpdateStrForUser writes them. A null value is stored as an
						// empty string, so these columns are never set to NULL here.
						pstmt.setString(1, textOrEmpty(userInfo.getShortDesc()));
						pstmt.setString(2, textOrEmpty(userInfo.getName()));
						pstmt.setString(3, textOrEmpty(userInfo.getEmailID()));
						pstmt.setString(4, textOrEmpty(userInfo.getPassword()));
						int k = pstmt.executeUpdate();
						
						commit();

						isUser_set = true;
					}
					
					catch ( SQLException sqlEx)
					{
						
						logWriter.log(sqlEx.getMessage(),0);  

						rollback();
						sqlEx.printStackTrace();
								return isUser_set;
					}
					catch(Exception ex)
					{
						logWriter.log(ex.getMessage(),0);  


						ex.printStackTrace();
								return isUser_set;
					}
					finally
					{
								
							this.cleanup(conn, stmt);
					 }
							return isUser_set;
			  		}


			/**
			 * Builds the SET clause for setUserInfo. Each text field's two branches add the same
			 * placeholder, so there are always four. Example with an empty updatedBy: "SHORT_DESC
			 * = ?,NAME = ?,EMAIL_ID = ?,PASSWORD = ?,UPDATED_BY = NULL,UPDATED_DATE = getDate()".
			 */
			private String getUpdateStrForUser() 
					{
								String shortDesc = userInfo.getShortDesc();
								String name 	 = userInfo.getName();
								String emailID 	 = userInfo.getEmailID();
								String password  = userInfo.getPassword();
								String updatedBy	 = userInfo.getUpdatedBy();
							

								String temp="";
								//Checking userInfo for Not null values
								if(shortDesc!= null && !shortDesc.equals("" ))
								{
									 
									 temp = temp  +"SHORT_DESC = ?,";
								 }
								else
								{
									 temp = temp  + "SHORT_DESC = ?,";
								}


								if(name!= null && !name.equals("" ))
								{
									
									 temp = temp  +"NAME = ?,";
								 }
								else
								{
									 temp = temp  + "NAME = ?,";
								}

								
								if(emailID!= null && !emailID.equals("" ))
								{
									
									 temp = temp  +"EMAIL_ID = ?,";
								}
								else
								{
									 temp = temp  + "EMAIL_ID = ?,";
								}


								if(password!= null && !password.equals("" ))
								{
									
									 temp = temp  +"PASSWORD = ?,";
								}
								else
								{
									 temp = temp  + "PASSWORD = ?,";
								}


								if(updatedBy!= null && !updatedBy.equals("" ))
								{
											temp = temp  + "UPDATED_BY = "+Integer.parseInt(updatedBy)+",";
								}
								else
								{
										temp = temp  + "UPDATED_BY = NULL,";

								}


								temp = temp  + "UPDATED_DATE = getDate(),";
								
								
								String temp1 = temp.substring(0,temp.lastIndexOf(","));
								return temp1; 


	    }

			/**
			 * Returns access entries for one organization. The first ComponentPrivInfo names the
			 * organization itself with type ORG, and each T_EBPAC_ORGGRPUSER_DEF row of that
			 * organization adds an entry with its ORG_TYPE_ID and GROUP_USER_ID. The header entry
			 * is added before any database work, so a failure still returns a vector holding it.
			 * The parameter shadows the orgInfo field, which stays unchanged.
			 */
			public  Vector getOrgGrpUserMapping(OrganizationInfo orgInfo) throws OrgAdminException{

				

				Vector orgGrpUsrMapping = new Vector();

				ComponentPrivInfo comPrivInfo = new ComponentPrivInfo();

				comPrivInfo.setAccessID(orgInfo.getOrgID()); 
				String accType = "ORG";
				comPrivInfo.setOrgTypeID(accType);

				orgGrpUsrMapping.addElement(comPrivInfo);
				
				try	{

					conn = getConnection();
					stmt=conn.createStatement();
									

					// The org ID is parsed here, so a non-numeric ID throws into the generic catch
					// and only the header entry is returned.
					String sql_o= "SELECT ORG_TYPE_ID, GROUP_USER_ID  FROM T_EBPAC_ORGGRPUSER_DEF  WHERE ORG_ID = "+Integer.parseInt(orgInfo.getOrgID());

					Vector values = getRowValues(sql_o);

					int noOfRec = values.size();

					for(int j=0;j<noOfRec;j++)
					{

						comPrivInfo = new ComponentPrivInfo();

						Vector inner = (Vector)values.elementAt(j);

						// String.valueOf turns a SQL NULL into the text "null" instead of failing.
						String accTyp_temp = String.valueOf(inner.elementAt(0));

						String accId_temp = String.valueOf(inner.elementAt(1));

						comPrivInfo.setOrgTypeID(accTyp_temp); 

						comPrivInfo.setAccessID(accId_temp);

						orgGrpUsrMapping.addElement(comPrivInfo);

						comPrivInfo = null;

					}
											
					}
										
					catch ( SQLException sqlEx)
					{
							logWriter.log(sqlEx.getMessage(),0);  
						
						rollback();
						sqlEx.printStackTrace();
						return orgGrpUsrMapping;
					}
					catch(Exception ex) 
					{  
						ex.printStackTrace();
						logWriter.log(ex.getMessage(),0);  
						return orgGrpUsrMapping;
					}

					finally
					{
							
						this.cleanup(conn, stmt);
			        }
					
				return orgGrpUsrMapping;
			}

			/**
			 * Returns access entries for one group: a header entry of type GRP carrying the group
			 * ID, then one USR entry per member user ID from T_EBPAC_GRPUSER_DEF, in whatever
			 * order the query returns them. As with the organization version, the header is
			 * present even when the query fails.
			 */
			public  Vector getGrpUserMapping(GroupInfo grpInfo) throws OrgAdminException{
	
				Vector grpUsrMapping = new Vector();

				ComponentPrivInfo info = new ComponentPrivInfo();
				
				
				info.setAccessID(grpInfo.getGroupID()); 

				String accType = "GRP";
				info.setOrgTypeID(accType);
		
				grpUsrMapping.addElement(info);

				try
				{
					conn = getConnection();
					stmt=conn.createStatement();
					
					String sql_o = " SELECT USER_ID  FROM T_EBPAC_GRPUSER_DEF  WHERE GROUP_ID  = "+Integer.parseInt(grpInfo.getGroupID());

					
					Vector values = getRowValues(sql_o);

					int noOfRec = values.size();

					for(int j=0;j<noOfRec;j++)
					{

						info  = new ComponentPrivInfo();

						Vector inner = (Vector)values.elementAt(j);

						String accTyp_temp = "USR";

						String accId_temp= String.valueOf(inner.elementAt(0));

						info.setOrgTypeID(accTyp_temp); 

						info.setAccessID(accId_temp);

						grpUsrMapping.addElement(info);

						info = null;

					}
					
				}
						
					
				catch ( SQLException sqlEx)
					{
							logWriter.log(sqlEx.getMessage(),0);  

						
						rollback();
						sqlEx.printStackTrace();
						return grpUsrMapping;
					}
				catch(Exception ex) 
					{  
						ex.printStackTrace();
						logWriter.log(ex.getMessage(),0);  

						return grpUsrMapping;
					}
				finally
					{
							
						this.cleanup(conn, stmt);
			        }
					
				return grpUsrMapping;
			}


 	
}
