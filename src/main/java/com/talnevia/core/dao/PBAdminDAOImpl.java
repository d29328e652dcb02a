/*
 * Reads and writes admin tables (bean groups, entity-to-group links, states, properties,
 * applications, users and roles) over one JDBC connection that the constructor opens from a JNDI
 * DataSource. Each query method creates a Statement on that connection and calls getRowValues,
 * which runs the SQL and fills the single CachedRowSet field; the method then returns that same
 * object. The connection, statement, result set and row set are instance state shared by all
 * methods. Every public method except getRowValues and getMaxGroupID closes the connection in its
 * finally block, so an instance serves one such call, and createGroup relies on the two that leave
 * it open.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.db.DataServiceObject;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.AdminInfo;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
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
 * @see com.talnevia.core.dao.PBAdminDAO
 * 
 * This class encapsulates all of the admin database access
 */

public class PBAdminDAOImpl extends DataServiceObject implements PBAdminDAO{

	private AdminInfo adminInfo;
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.PBAdminDAOImpl");
	
    private DataSource dataSource;
    /**
     * connection is opened once in the constructor and closed by the finally block of each public
     * method except getRowValues and getMaxGroupID; con is a second Connection field.
     */
    private Connection connection, con;
    /**
     * Must be assigned by the caller before getRowValues or getMaxGroupID runs, because both
     * execute their SQL through this field rather than creating their own statement.
     */
    private Statement statement;
    private ResultSet resultSet;
    private ResultSetMetaData resultSetMetaData;
    private String dbName;
    /**
     * Scratch buffer for log and error messages, overwritten by each method before use.
     */
    private String str = "";
    /**
     * The one row set every query method fills and returns, so all results from an instance are
     * the same object and a later query on it refills what an earlier caller holds.
     */
    private CachedRowSet cachedRowSet;
        

	/**
	 * Setup runs in three stages (resolve the JNDI name, open a connection, create the row set),
	 * and a failure in any stage is wrapped in BPMSRuntimeException so no half-built instance is
	 * returned.
	 */
	public PBAdminDAOImpl() {
		
		//get dbName from the resource properties
		try {       
			// The value of the oracleserver property is used as the JNDI name of the DataSource
			// looked up below.
			dbName = (ResourcePropertyManager.get("oracleserver"));
					
 	        bpmsLogger.logInfo("Data Source JNDI Name ----> " + dbName);
            
 			str = "[AdminDAOImpl_sql] "+"[dnName] "+dbName;
 			bpmsLogger.logInfo(str);
 		
        }
		catch(Exception ex) {
			str = "[AdminDAOImpl_sql] "+"error getting workflowProperties instance. " + ex.getMessage();
			bpmsLogger.logSevere(str);
            throw new BPMSRuntimeException(ex);
        }
       
        //get InitialContext,DataSource, Connection
        try{
            InitialContext ic=new InitialContext();
                        
            //get datasource
            dataSource = (DataSource) ic.lookup(dbName);
            
            // The only place a connection is obtained, so after a method closes it the instance
            // has no way to reopen it.
            connection = dataSource.getConnection();
           
        }
        catch(Exception ex) {
            str = "[AdminDAOImpl_sql] "+"failed to get initialcontext and datasource." + ex.getMessage();
            bpmsLogger.logSevere(str);
            throw new BPMSRuntimeException(ex);
        }
	
    	//create cachedRowSet
		try {
			// Created here rather than per query, which is what makes the returned row set shared
			// across calls.
			cachedRowSet = new CachedRowSet();
		}
		catch(Exception ex){
			str = "[AdminDAOImpl_sql] "+"Error creating cachedRowSet."+"Exception is " + ex.getMessage();
			throw new BPMSRuntimeException(ex);
		}
	}
	
    /**
     * This method populates the cachedRowSet with the result of the given query 
     * 
     * 
     * @params      String query
     * @returns     void
     * @exception   BPMSRuntimeException
     */
        
	public void getRowValues(String query) {	
	
		// Precondition: statement has already been set by the caller; if it is null the resulting
		// NullPointerException is caught below and rethrown as BPMSRuntimeException.
		try {
			resultSet = statement.executeQuery(query);
			cachedRowSet.populate(resultSet);
		}
		catch(Exception ex){
			str = "[AdminDAOImpl_sql] " + "Error executing query " + query + ". Exception is" + ex.getMessage();
			throw new BPMSRuntimeException(ex);
		}  
	}
	
	/**
	 * Returns every column of every M_PB_BEAN_GROUP row, then closes the connection whether or not
	 * the query succeeded.
	 */
	public CachedRowSet getGroupList() {	
			    
		try{
			//get statement, and execute querry
			statement = connection.createStatement();
				            
			String sql = "select * from M_PB_BEAN_GROUP";
			str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
			bpmsLogger.logInfo(str);
				                
			getRowValues(sql);
		}                                      
		catch(SQLException sqlEx){
			str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
			throw new BPMSRuntimeException(sqlEx);
		}
		catch(Exception ex) {
			str = "[AdminDAOImpl_sql] "+"Error in getting GroupList. Exception is" + ex.getMessage();
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(ex);
		}
		finally{
			try{
				//close connection
				connection.close();
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}	
		}
		
		return cachedRowSet;	
	}
	
	/**
	 * Lists each group with the entity definitions linked to it in M_PB_ENTITY_GROUP.
	 */
	public CachedRowSet getXMLGroupList() {
		try{
			//get statement, and execute querry
			statement = connection.createStatement();		            
	         
	         // The (+) on the M_PB_ENTITY_GROUP side is Oracle's outer-join form, so a group with
	         // no linked entity still yields one row with a null ENTITY_DEF_NAME; a group with
	         // three entities yields three rows.
	         String sql = "select M_PB_BEAN_GROUP.GROUP_ID,  M_PB_BEAN_GROUP.GROUP_NAME, M_PB_ENTITY_GROUP.ENTITY_DEF_NAME " +
	         		" from M_PB_BEAN_GROUP,M_PB_ENTITY_GROUP " +
	         		" WHERE M_PB_BEAN_GROUP.GROUP_ID=M_PB_ENTITY_GROUP.GROUP_ID(+)";
	         str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
	         bpmsLogger.logInfo(str);
			             
	        getRowValues(sql);
	         
		}                                      
		catch(SQLException sqlEx){
			str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(sqlEx);
		}
		catch(Exception ex) {
			str = "[AdminDAOImpl_sql] "+"Error in getting XMLGroupList." + "Exception is" + ex.getMessage();
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(ex);
		}
		finally{
			try{
				//close connection
		   connection.close();
		}
		catch(Exception e){
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
			}	
		}	 
		return cachedRowSet;
	}
	
	
	/**
	 * This method will get the list of all the application codes in M_APPLICATION
	 *
	 * @param
	 * @return CachedRowSet of Applications
	 */
	  	
	public CachedRowSet getApplicationList() {
		// A single catch handles every failure here, logging the exception itself instead of
		// building a message string.
		try{
			bpmsLogger.logInfo("Connection App List ----> " + connection);
			
			statement = connection.createStatement();
			
			bpmsLogger.logInfo("Statement App List ----> " + statement);
			
			String sql = "Select APPLICATION_CODE from M_APPLICATION";
						 
			getRowValues(sql);
		}catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}finally{
			try{
			    connection.close();
			}catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();	
			}	
	 	}	 
		return cachedRowSet; 
	}
	
	//get user list for Delegation
	public CachedRowSet getUsersList(String appCode) {
	 // The application code chooses the user table: EBPAC uses M_EBPAC_USER through the
	 // no-argument overload, SIECHEM uses M_APP_USER, and any other value, null included, gets
	 // null. The string literals sit on the left of equals so a null appCode returns false instead
	 // of throwing.
	 if(("EBPAC").equals(appCode))	 
	 	return getUsersList();
	 else if(("SIECHEM").equals(appCode)) {
	
   		try{
   			//get statement, and execute querry
   			statement = connection.createStatement();
   	        
   	        String sql = "select USER_ID, SHORT_DESC from M_APP_USER";
   	        str = "[AdminDAOImpl_sql] "+"Sql statement is " + sql;
   	     	bpmsLogger.logInfo(str);
   	             
   	        getRowValues(sql);
   		}
   		catch (Exception e) {
   			str = "[AdminDAOImpl_sql] "+"Error querying user list. "+e.getMessage();
   			bpmsLogger.logSevere(str);
   			throw new BPMSRuntimeException(e); 
        }
   		finally{
   			try{
   				//close connection
   		   connection.close();
   			}
		
   			catch(Exception e){
   				bpmsLogger.logException(e, Level.SEVERE);
   				e.printStackTrace();
   			}	
   		} 
   		return cachedRowSet;
	}  
	 else {
		// Any other code still closes the connection, keeping the one-call-per-instance rule the
		// other branches follow, and then returns null instead of a row set.
		try{
			connection.close();
		}
		catch(Exception e){
			bpmsLogger.logException(e, Level.SEVERE);
			e.printStackTrace();
		}
		return null;
	 }
	}
	
	public CachedRowSet getStateNames() {
	    
	    try{
	        //get statement, and execute querry
	        statement = connection.createStatement();
	                    
	        // Returns every column of every row of M_PB_STATE.
	        String sql = "select * from M_PB_STATE";
	        
	        str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
	        bpmsLogger.logInfo(str);
	                        
	        getRowValues(sql);
	    }                                      
	    catch(SQLException sqlEx){
	        str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(sqlEx);
	    }
	    catch(Exception ex) {
	        str = "[AdminDAOImpl_sql] "+"Error in getting stateList. Exception is" + ex.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(ex);
	    }
	    finally{
	        try{
	            //close connection
	    connection.close();
	        }
	        catch(Exception e){
                bpmsLogger.logException(e, Level.SEVERE);
	            e.printStackTrace();
	        }   
	    }   
	    
	   	return cachedRowSet;
	}
	
	/**
	 * The argument is run as the complete SQL text. Inside this method str names the parameter,
	 * not the field, so the message assignments in the catch blocks replace the parameter's value
	 * and leave the field untouched.
	 */
	public CachedRowSet getReport(String str){
		try {
				//get statement, and execute querry
		        statement = connection.createStatement();
		                   
		        String sql = str;
		        getRowValues(sql);
		}
		catch(SQLException sqlEx){
	        str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(sqlEx);
	}
	catch(Exception ex) {
	    str = "[AdminDAOImpl_sql] "+"Error in getting user report. Exception is" + ex.getMessage();
	    bpmsLogger.logSevere(str);
	    throw new BPMSRuntimeException(ex);
	}
		finally{
			        try{
			            //close connection
			    connection.close();
			        }
			        catch(Exception e){
		                bpmsLogger.logException(e, Level.SEVERE);
			            e.printStackTrace();
			        }   
			    }
			    
			    return cachedRowSet;
	}
	
	/**
     * This method is used to get the rows of the M_PB_PROPERTIES table
     * 
     * @params      
     * @returns     CachedRowSet
     * @exception   BPMSRuntimeException
     */
	public CachedRowSet getProperties() {
	    
	    // Returns every column of every row of M_PB_PROPERTIES, the table that setProperties
	    // updates.
	    try{
            //get statement, and execute querry
            statement = connection.createStatement();
                        
            String sql = "select * from M_PB_PROPERTIES";
            
            str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
            bpmsLogger.logInfo(str);
                            
            getRowValues(sql);
        }                                      
        catch(SQLException sqlEx){
            str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
            bpmsLogger.logSevere(str);
            throw new BPMSRuntimeException(sqlEx);
        }
        catch(Exception ex) {
            str = "[AdminDAOImpl_sql] "+"Error in getting XMLGroupList. Exception is" + ex.getMessage();
            bpmsLogger.logSevere(str);
            throw new BPMSRuntimeException(ex);
        }
        finally{
            try{
                //close connection
        connection.close();
            }
            catch(Exception e){
                bpmsLogger.logException(e, Level.SEVERE);
                e.printStackTrace();
            }   
        }   
        
        return cachedRowSet;
	}

	/**
	 * This method deletes all rows of M_PB_ENTITY_GROUP and inserts one row for every
	 * group ID / entity name pair of the given admin info
	 * 
	 * @params      AdminInfo adminInfo
	 * @returns     void
	 * @exception   BPMSRuntimeException
	 */	
	public void setXmlGroupList(AdminInfo adminInfo){
	    
	    // Replaces the whole contents of M_PB_ENTITY_GROUP: first the delete, then one insert per
	    // entity name. All of it is committed together or rolled back together.
	    try{
			// Auto-commit is turned off so the delete and the inserts form one transaction;
			// otherwise a failure partway would leave the table emptied or partly filled.
			connection.setAutoCommit(false);
		    //get statement, and execute querry
			statement = connection.createStatement();
			
			String sql_d = "delete from M_PB_ENTITY_GROUP";
			// Deletes every row, so links absent from adminInfo are lost; an empty table in
			// adminInfo leaves M_PB_ENTITY_GROUP empty after the commit.
			statement.executeUpdate(sql_d);
			
			Hashtable hashtable = adminInfo.getXmlGroupList();
			Enumeration keys = hashtable.keys();
			
			while(keys.hasMoreElements()){
				// Keys must be Integer and values Vector; any other type raises
				// ClassCastException, which the catch below turns into a rollback.
				int key = ((Integer)keys.nextElement()).intValue();
				Vector values = (Vector)hashtable.get(new Integer(key));
				
				for(int i=0; i<values.size(); i++){
					// The group id is concatenated into the SQL while the entity name is bound,
					// and the last two columns are always 'N' and 0.
					String sql = "insert into M_PB_ENTITY_GROUP values("+key+",?,"+"'N', 0)";
					str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
				    bpmsLogger.logInfo(str);
					PreparedStatement preparedStatement = connection.prepareStatement(sql);
					try{
						// Each stored name gets a .xml suffix: key 4 with values order and invoice
						// inserts (4, 'order.xml', 'N', 0) and (4, 'invoice.xml', 'N', 0).
						preparedStatement.setString(1, values.elementAt(i)+".xml");
						preparedStatement.executeUpdate();
					}
					finally{
						// Each prepared statement is closed even when its insert fails, before the
						// exception reaches the rollback.
						preparedStatement.close();
					}
				}
			}
			// Reached only after every insert has succeeded.
			connection.commit();
		}
		catch(Exception ex) {
			try{
				// Undoes the delete and any inserts already made; a failure of the rollback itself
				// is logged and the original exception is still the one rethrown.
				connection.rollback();
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
			}
			str = "[AdminDAOImpl_sql] "+"Error setting xml group list";
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(ex);
		}
		finally{
			try{
				try{
					// Auto-commit is restored before the connection is closed, and the nested
					// finally makes the close run even if the restore throws.
					connection.setAutoCommit(true);
				}
				finally{
					//close connection
					connection.close();
				}
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * This method updates the bean pool, shrink period, stepper and logger settings
	 * in the property table
	 * 
	 * @params      AdminInfo adminInfo
	 * @returns     void
	 * @exception   BPMSRuntimeException
	 */
	public void setProperties(AdminInfo adminInfo) {
		try{
			// No WHERE clause, so these five values are written to every row of M_PB_PROPERTIES.
			String sql = "update M_PB_PROPERTIES set MAX_BEAN_POOL = ?"
						+" , MIN_BEAN_POOL = ?"
						+" , SHRINK_PERIOD = ?"
						+", STEPPER_FLAG = ?"
						+", LOGGER_FLAG = ?";
			
			str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
			bpmsLogger.logInfo(str);
				
			//prepare statement, and execute update
			PreparedStatement preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setObject(1, adminInfo.getMaxBean());
			preparedStatement.setObject(2, adminInfo.getMinBean());
			preparedStatement.setObject(3, adminInfo.getShrinkPeriod());
			// The stepper flag is stored as its String.valueOf text, while the other four values
			// go through setObject with their own types.
			preparedStatement.setString(4, String.valueOf(adminInfo.getStepperFlag()));
			preparedStatement.setObject(5, adminInfo.getDebugFlag());
			preparedStatement.executeUpdate();
		}
		catch(Exception ex) {
			str = "[AdminDAOImpl_sql] "+"Error setting properties in property table";
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(ex);
		}
		finally{
			try{
				//close connection
		   connection.close();
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}	
		}
	}

	
	
	/**
	 * This method is used to check the entered group exists or not
	 * 
	 * @params      AdminInfo adminInfo
	 * @returns     boolean
	 * @exception   BPMSRuntimeException
	 */
	public boolean checkGroup(AdminInfo adminInfo) {
	  
	    boolean status = false;
	    try{
	        // Exact match on GROUP_NAME, so the check follows the database's comparison rules for
	        // case and trailing spaces.
	        String sql = "select GROUP_NAME from M_PB_BEAN_GROUP WHERE GROUP_NAME = ?";
	        
	        str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
	        bpmsLogger.logInfo(str);
	                        
	        //prepare statement, and execute querry
	        PreparedStatement preparedStatement = connection.prepareStatement(sql);
	        preparedStatement.setString(1, adminInfo.getGroupName());
	        resultSet = preparedStatement.executeQuery();
	        // The query goes through a prepared statement rather than getRowValues, so the
	        // statement field is not needed here.
	        cachedRowSet.populate(resultSet);
	        
	        // At least one matching row means the group exists; zero rows leaves status false.
	        if(cachedRowSet.size()>0) {
	        	status = true;	
	        }
	    }                                      
	    catch(SQLException sqlEx){
	        str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(sqlEx);
	    }
	    catch(Exception ex) {
	        str = "[AdminDAOImpl_sql] "+"Error in getting GroupList. Exception is" + ex.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(ex);
	    }
	    finally{
	        try{
	            //close connection
	    connection.close();
	        }
	        catch(Exception e){
                bpmsLogger.logException(e, Level.SEVERE);
	            e.printStackTrace();
	        }   
	    }
	    
		return status;		
	}

	
	/**
	 * This method is used to check the entered Template exists in any one of the Group or not
	 * 
	 * @params      String templateDefinitionName
	 * @returns     boolean
	 * @exception   BPMSRuntimeException
	 */
	public boolean isTemplateGrouped(String templateDefinitionName) {
		
 	    boolean status = false;
	    try{
	        // Template names are compared exactly, and setXmlGroupList stores them with a .xml
	        // suffix, so a name passed without that suffix does not match rows it wrote.
	        String sql = "select * from M_PB_ENTITY_GROUP WHERE ENTITY_DEF_NAME = ?";
	        
	        str = "[AdminDAOImpl_sql] "+"Sql query is " + sql;
	        bpmsLogger.logInfo(str);
	                        
	        //prepare statement, and execute querry
	        PreparedStatement preparedStatement = connection.prepareStatement(sql);
	        preparedStatement.setString(1, templateDefinitionName);
	        resultSet = preparedStatement.executeQuery();
	        cachedRowSet.populate(resultSet);
	        
	        if(cachedRowSet.size()>0) {
		        status = true;	
		    }
	    }                                      
	    catch(SQLException sqlEx){
	        str = "[AdminDAOImpl_sql] "+"Sql error. Exception is " + sqlEx.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(sqlEx);
	    }
	    catch(Exception ex) {
	        str = "[AdminDAOImpl_sql] "+"Error in checking if template exists in a Group." +
	        		" Exception is" + ex.getMessage();
	        bpmsLogger.logSevere(str);
	        throw new BPMSRuntimeException(ex);
	    }
	    finally{
	        try{
	            //close connection
	    connection.close();
	        }
	        catch(Exception e){
                bpmsLogger.logException(e, Level.SEVERE);
	            e.printStackTrace();
	        }   
	    }
	    
		return status;
	}

	
	/**
	 * This method is used to insert a new record for a new Group. 
	 * 
	 * @params      AdminInfo adminInfo
	 * @returns     void
	 * @exception   BPMSRuntimeException
	 */
		public void createGroup(AdminInfo adminInfo){
		try{
			//get statement, used by getMaxGroupID
			statement = connection.createStatement();
			// getMaxGroupID runs during construction of this string, before the insert is
			// prepared; it queries through the statement created just above and refills
			// cachedRowSet with the group ids.
			String sql = "insert into M_PB_BEAN_GROUP values(" + getMaxGroupID() +",?,?)";
			str = "[AdminDAOImpl_sql] "+"Sql is "+sql;
			bpmsLogger.logInfo(str);
			PreparedStatement preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, adminInfo.getGroupName());
			preparedStatement.setString(2, adminInfo.getGroupDescription());
			preparedStatement.executeUpdate();
		}
		catch(Exception ex) {
			str = "[AdminDAOImpl_sql] "+"Error inserting group. "+ex.getMessage();
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(ex);
		}
		finally{
			try{
				//close connection
			connection.close();
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}	
		}
	}
	
	/**
	 * This method will update a group name and description
	 *
	 * @param adminInfo
	 */
	
	public void updateGroup(AdminInfo adminInfo){
		try{
			// Rows are matched by GROUP_ID only, so the name and description are both overwritten;
			// an id that matches nothing updates no rows and raises no error.
			String sql = "update M_PB_BEAN_GROUP set GROUP_NAME = ?, GROUP_DESCRIPTION = ?"+ 
						" where GROUP_ID = ?";
			str = "[AdminDAOImpl_sql] "+"Sql is "+sql;
			bpmsLogger.logInfo(str);
			//prepare statement, and execute update
			PreparedStatement preparedStatement = connection.prepareStatement(sql);
			preparedStatement.setString(1, adminInfo.getGroupName());
			preparedStatement.setString(2, adminInfo.getGroupDescription());
			preparedStatement.setObject(3, adminInfo.getGroupID());
			preparedStatement.executeUpdate();
		}
		catch(Exception ex) {
			str = "[AdminDAOImpl_sql] "+"Error inserting group. "+ex.getMessage();
			bpmsLogger.logSevere(str);
			throw new BPMSRuntimeException(ex);
		}
		finally{
			try{
				//close connection
			connection.close();
			}
			catch(Exception e){
				bpmsLogger.logException(e, Level.SEVERE);
				e.printStackTrace();
			}	
		}
	}
	
	
	
	
	/**
	 * This method is used to get the maximum value of the Group ID 
	 * from the table M_PB_BEAN_GROUP. The returned value is used in the createGroup method
	 * for creating the new Group ID 
	 * @params      
	 * @returns     int the maximum Group ID plus one
	 * @exception   BPMSRuntimeException
	 */
	public int getMaxGroupID() {
		
		String proGroupID = "";
		int groupID = 0;
		// Starting at 0 means ids of zero or below are never chosen as the maximum, so an empty
		// table or one holding only such ids gives a next id of 1.
		int bigVal=0;
		
		try{
			String sql_o = "select GROUP_ID from M_PB_BEAN_GROUP ";
			// Uses the statement field as its caller left it and does not close the connection,
			// which lets createGroup go on to insert with the same connection.
			getRowValues(sql_o);
			
			// Scans every GROUP_ID in the row set for the largest value instead of asking the
			// database for MAX.
			while(cachedRowSet.next()) {
				
				int val = cachedRowSet.getInt("GROUP_ID");
				
				if(val>bigVal)
					bigVal = val;
			}
		}
		catch(Exception ex){
				str = "[AdminDAOImpl_sql] "+"Error getting the max value for Group ID";
				bpmsLogger.logSevere(str);
				throw new BPMSRuntimeException(ex);
		}
		
		// For stored ids 3, 7 and 5, bigVal ends at 7 and this returns 8.
		groupID = bigVal + 1;
		
		return groupID;
	}

	/**
	 * Users for the EBPAC code come from M_EBPAC_USER; the SIECHEM branch of the overload reads
	 * the same two columns from M_APP_USER.
	 */
	public CachedRowSet getUsersList() {
		try{
   			//get statement, and execute querry
   			statement = connection.createStatement();
   	        
   	        String sql = "select USER_ID, SHORT_DESC from M_EBPAC_USER";
   	        str = "[AdminDAOImpl_sql] "+"Sql statement is " + sql;
   	     	bpmsLogger.logInfo(str);
   	             
   	        getRowValues(sql);
   		}
   		catch (Exception e) {
   			str = "[AdminDAOImpl_sql] "+"Error querying user list. "+e.getMessage();
   			bpmsLogger.logSevere(str);
   			throw new BPMSRuntimeException(e); 
        }
   		finally{
   			try{
   				//close connection
   		   connection.close();
   			}
		
   			catch(Exception e){
   				bpmsLogger.logException(e, Level.SEVERE);
   				e.printStackTrace();
   			}	
   		} 
   		return cachedRowSet;
	}

	/**
	 * Roles are the rows of M_EBPAC_GRP, with GROUP_ID serving as the role identifier beside its
	 * SHORT_DESC.
	 */
	public CachedRowSet getRolesList() {
		
		try{
   			//get statement, and execute querry
   			statement = connection.createStatement();
   	        
   	        String sql = "select GROUP_ID, SHORT_DESC from M_EBPAC_GRP";
   	        str = "[AdminDAOImpl_sql] "+"Sql statement is " + sql;
   	     	bpmsLogger.logInfo(str);
   	             
   	        getRowValues(sql);
   		}
   		catch (Exception e) {
   			str = "[AdminDAOImpl_sql] "+"Error querying user list. "+e.getMessage();
   			bpmsLogger.logSevere(str);
   			throw new BPMSRuntimeException(e); 
        }
   		finally{
   			try{
   				//close connection
   		   connection.close();
   			}
		
   			catch(Exception e){
   				bpmsLogger.logException(e, Level.SEVERE);
   				e.printStackTrace();
   			}	
   		} 
   		return cachedRowSet;		 	
	}

	
}
