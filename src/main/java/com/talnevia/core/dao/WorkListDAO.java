package com.talnevia.core.dao;

import com.talnevia.core.exception.WorkListException;

import java.util.Hashtable;
import java.util.Vector;

import sun.jdbc.rowset.CachedRowSet;

/**
 * This is the interface to be implemented by the Worklist implementations
 * The Worklist operations can be broadly classified into the following five categories:
 * 1. Validating the User and getting User-related information from the database
 * 2. Fetching information from the database for the organizations, templates and template definitions
 * 3. Deleting records from the database when the tasks are completed and /or reassigned.
 * 4. Obtaining the list values from the database for the controls in the Worklist Screens
 * 5. Obtaining the list of tasks that are to be monitored by the current user based on the User ID and Roles.
 */


public interface WorkListDAO {

  //----------------------------------------------
  //    - User Related operations -
  //----------------------------------------------

  /**
   * Finds the user's full name given the login ID.
   *
   * @param argTableName the table holding the user's name
   * @param argCode the column the rows are ordered by
   * @param argValue the column whose value is returned
   * @param whereClause the condition that selects the user's row
   * @throws WorkListException if there is an error reading the user's information
   * @return The user's name.
   */
  public  String getNameForUserID(String argTableName,String argCode,String argValue,String whereClause)
  throws WorkListException ;


  /**
   * Verify the user login and password against the database.
   *
   * @param uid The login ID
   * @param pwd The password
   * @throws WorkListException It gets thrown if one of these cases is encountered: (1)There is an error reading the users' table (2)the Login id and password do not match.
   * @return the type of the user
   */
  public  String validateUserAndPass(String uid,String pwd)
  throws WorkListException ;

  /**
   * Verify that the user is a member of the specified organization.
   *
   * @param uid The login ID
   * @param org The organization
   * @throws WorkListException if one of these cases is encountered: (1) There is an error reading the database (2) the user is not a member of that organisation.
   * @return the type of the user
   */
  public  String validateUserAndOrg(String uid,String org)
  throws WorkListException ;

  /**
   * Gets the list of tasks associated to a user.
   *
   * @param uid the user's login ID
   * @throws WorkListException It gets thrown in case of database access errors
   * @return a Vector of Vectors which contain all the task list and task details associated with the user ID
   */

  public  Vector getUserTasks(String uid)
  throws WorkListException ;

  /**
   * Gets the list of all the roles to which this user belongs
   * @param uid is the user id
   * @throws WorkListException It gets thrown in case of database access errors
   * @return a Vector which contains all the roles associated with the user
   */
  public  Vector getRolesForUser(String uid)
  throws WorkListException;

  /**
   * Gets the list of tasks associated with the role of the user.
   *
   * @param roleID the role of the user
   * @param userID the user
   * @throws WorkListException It gets thrown in case of database access errors
   * @return a Vector of Vectors which contain all the tasks and their details based on the role
   */

  public  Vector getRoleTasks(String roleID, String userID)
  throws WorkListException;

  /**
   * Gets organization description from organization id
   *
   * @param orgId the organizationId
   * @throws WorkListException It gets thrown in case of database access errors
   * @return organization name
   */

  public  String getOrgDescription(String orgId)
  throws WorkListException ;

  /**
   * Gets the description for the given processtemplateID
   *
   * @param templID is a variance of the entity id
   * @throws WorkListException It gets thrown in case of database access errors
   * @return The template description
   */

  public  String getTempDesc(String templID)
  throws WorkListException;

  /**
   * Gets the description of the process template definition associated to the Process Template
   *
   * @param defID the process template definition ID
   * @throws WorkListException It gets thrown in case of database access errors
   * @return Template definition description
   */

  public  String getTempDefnDesc(String defID)
  throws WorkListException ;

  /**
   * Deletes a task whose value is specified by the parameter from the database.
   *
   * @param task the task to be deleted
   * @throws WorkListException It gets thrown in case of database access errors
   */

  public  void deleteTask(String task )
  throws WorkListException ;

  /**
   * Get the description for a bunch of enumerated types from the database.
   *
   * @param table the table containing all the descriptions
   * @param column the column containing all the descriptions
   * @param id The id of description to be obtained
   * @throws WorkListException It gets thrown in case of database access errors
   * @return The description of the enumerated type in an array of strings
   */

  public  String[][] getListValues(String table,String column,String id)
  throws WorkListException ;

  // ------------------------------------------------
  //   Obtaining a resultset from the database.
  // ------------------------------------------------

  /**
   *
   * @param query The SQL statement that will be used to get the Result Set.
   * @throws WorkListException It gets thrown in case of database access errors
   * @return CachedRowSet with the details obtained from the SQL statement
   */

  public  CachedRowSet getQueryResult(String query)
  throws WorkListException ;


  /**
   * Gets the data for the given queries.
   *
   * @param query the queries to run
   * @throws WorkListException It gets thrown in case of database access errors
   * @return the rows of each query, under "result" followed by its index
   */


  public  Hashtable getmultipleQueryResult(String[] query )
  throws WorkListException ;

  /**
   * Validates the login details.
   *
   * @throws WorkListException It gets thrown in case of database access errors
   */

  public  String[] LoginValidate(String userName,String password,String orgID)
  throws WorkListException ;

  /**
   * Gets the data for the given queries.
   *
   * @param sqlquery the queries to run
   * @param head the key each query's rows are stored under
   * @throws WorkListException It gets thrown in case of database access errors
   * @return the rows of each query, under its key in head
   */

  public  Hashtable getQueryResult2(String[] sqlquery  ,String head[])
  throws WorkListException ;

  /**
   * Perform a SQL insert to the db.
   *
   * @param insertQuery the query for inserting the data
   * @throws WorkListException It gets thrown in case of database access errors
   * @return the result of the insert
   */

  public  boolean getInsertResult(String insertQuery)
  throws WorkListException ;

  //-------------------------------------------------------------
  // Reassignment Operations
  // -----------------------------------------------------------


  /**
   * This is the generic function that is used during the reassignment
   * work.
   *
   *
   * @param str the query for getting some details from the database
   * @throws WorkListException It gets thrown in case of database access errors
   * @return The details obtained from the Database
   */

  public  CachedRowSet  custom(String str)
  throws WorkListException;

  /**
   * this usage does not require the order of parsing
   * also since the where clause is variable
   * it should not be checked for the order if conditions
   *
   * @throws WorkListException It gets thrown in case of database access errors
   */

  public  boolean custom1(String str, String str1)

  throws WorkListException ;

  /**
   * Returns a CachedRowSet, which holds its rows after the database connection is closed, so the
   * caller can read it without keeping any connection open. As with every method here, a failure
   * reaches the caller only as WorkListException.
   */
  public  CachedRowSet instances(String str)
  throws WorkListException;


  /**
   * Takes no arguments, so the rows it returns cannot depend on the calling user or on any id; the
   * result is a disconnected CachedRowSet.
   */
  public  CachedRowSet reassign()
  throws WorkListException ;


  /**
   * The two Strings are adjacent and of one type, so swapping them compiles; callers must keep the
   * declared order. The boolean result is the only success signal besides the exception.
   */
  public  boolean reassign1(String userId,String sender,int reassignID )
  throws WorkListException ;


  /**
   * Reassigns to a role or a user.
   *
   * @param assignmentIds the ids of the assignments
   * @param comments  the comments stored on the assignment.
   * @param count the index in assignmentIds of the assignment to mark .
   * @throws WorkListException It gets thrown in case of database access errors
   * @return true when reassigned to Role or user else returns false.
   */


  public  boolean reassign2(int reassignID,String comments,Vector assignmentIds,int count)
  throws WorkListException ;

  /**
   * Takes no arguments, like reassign and reassign11, and returns a disconnected CachedRowSet.
   */
  public  CachedRowSet reassign3()
  throws WorkListException ;


  /**
   * assignmentIds is a raw Vector, so the element type is not checked when compiling; the caller and the
   * implementation must agree on it.
   */
  public  CachedRowSet reassign4(Vector assignmentIds,int count)
  throws WorkListException ;



  /**
   * Eighteen positional arguments, many of them String or int, so a swap of two same-typed values
   * still compiles. Match every call against this order, including the int values named entyDefId,
   * instanceId, assignmentId and priority.
   */
  public  boolean reassign5(int entityId,String entityName,String entityDefName,int entyDefId,int instanceId,int assignmentId,String assignmentName,int priority,String doneWithoutDo,String doIfDone,String unmarkDone,String modifiable,String isRole, String due,int userId,String reqxmlName,int timeoutUserId,String taskType)
  throws WorkListException;


  /**
   * Looks up rows by a single int id and returns them as a disconnected CachedRowSet.
   */
  public  CachedRowSet reassign6(int id)
  throws WorkListException ;


  /**
   * Unlike most lookups here, this one returns a Vector rather than a CachedRowSet.
   */
  public  Vector reassign7(int userId)
  throws WorkListException ;



  public  CachedRowSet reassign11()
  throws WorkListException ;



  /**
   * Strings and ints alternate here, and two of each type sit close together, so callers must keep
   * the declared order.
   */
  public  boolean reassign12(String toDate,String fromDate,int userId,String sender , int reassignID)
  throws WorkListException ;


  /**
   * Success is reported through the boolean result; database errors still arrive as
   * WorkListException.
   */
  public  boolean reassign13(int id)
  throws WorkListException ;


  /**
   * Takes the same single int id as reassign6 and reassign13 and returns a disconnected
   * CachedRowSet.
   */
  public  CachedRowSet reassign14(int id)
  throws WorkListException ;



  /**
   * All three arguments are Strings, so their order is not checked when compiling.
   */
  public  CachedRowSet tagQuery1(String userId,String isRole,String attachment)
  throws WorkListException ;


  /**
   * Takes one String and returns a disconnected CachedRowSet, like tagQuery3.
   */
  public CachedRowSet tagQuery2(String str)
  throws WorkListException ;


  /**
   * Same signature as tagQuery2; the two differ only in name.
   */
  public CachedRowSet tagQuery3(String str)
  throws WorkListException ;



  /**
   * Declared void, so a failed delete can be seen only through WorkListException.
   */
  public  void delete_WorkList(String ProcessTokenID)
  throws WorkListException  ;


  /** This funciton fetches the Due date of the task
   *
   * @param row Vector .
   * @throws WorkListException It gets thrown in case of database access errors
   * @return This function returns the date and time
   */


  public   String getDueTime(Vector row)
  throws WorkListException ;


  /**
   * Getting the task list associated to a particular user ID.
   *
   * @param assignId the assignment ID
   * @throws WorkListException The exception is thrown in case of database access errors
   * @return A Vector of String Vectors containing the DueDates, priority, service names, template description,
   *  task id, details , template id, entity def id
   */

  public  Vector getAllRecords(String assignId)
  throws WorkListException ;


  /**
   * This function converts the date and time into seconds and milliseconds.
   *
   * @param dueTime The time in String objects
   * @throws WorkListException It gets thrown in case of database access errors
   * @return the number of seconds and milliseconds associated to the date and Time
   */

  public  long getTimeInSeconds(String dueTime)
  throws WorkListException  ;


  /**
   * Takes a complete SQL query string and returns a Vector; any database error surfaces as
   * WorkListException.
   */
  public  Vector getRowValues(String query)
  throws WorkListException;


  //---------------------------------------------------------------
  // Functionality for Inserting a TASK
  // that is specifically meant for display in the worklist
  // -------------------------------------------------------------

  public  void insertForPerformTasks(String entityId,String entityName,String entityDefName,String entyDefId,String instanceId,int assignmentId, String assignmentName,String assignmentComments,String completed,String started,
    String priority,String doneWithoutDo, String doIfDone, String unmarkDone, String modifiable, String reAssignment, String isRole,String due,String assignee,String reqxmlName,String reassignId,int stateId,String nodeId,String timeoutUserId) throws WorkListException ;





}
