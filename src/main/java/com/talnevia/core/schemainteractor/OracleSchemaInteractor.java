/*
 * Reads Oracle schema metadata and runs ad hoc queries over one JDBC connection held in a field.
 * The metadata covers tables, stored procedures and their source, column names, data types,
 * primary keys and not-null columns. The connection is either handed in through the Connection
 * constructor or opened lazily by connect() from details given to the four-argument constructor or
 * setConDetails; connect() must succeed before any query method, since each one uses the
 * connection field directly. Dictionary queries read the USER_* and TAB views, so they only see
 * objects owned by the connected user. Most methods log failures and throw BPMSRuntimeException;
 * execute and getColumnNames show a dialog and return null.
 */
package com.talnevia.core.schemainteractor;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.exception.DataServiceException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class OracleSchemaInteractor extends SchemaInteractor{
	
	private ArrayList dependantList = new ArrayList();
	
	private ArrayList independantList = new ArrayList();
	
	/**
	 * Reassigned to a fresh list on every getPrimaryKeyDetails call, so it refers only to the
	 * latest result.
	 */
	private ArrayList pkList;
	
	/**
	 * Shared by every query method; it is set either by the Connection constructor or by
	 * connect(), and only closeConnection closes it.
	 */
	private Connection connection;
	
	private PreparedStatement tableQuery;

	private PreparedStatement constraintQuery;

	private String whereCondition;
	
	private PreparedStatement prepare;
	
	private String driverName;

	private String url;

	private String userName;

	private String password;

	/**
	 * Prefix put in front of every type name returned by getDataTypeForTable.
	 */
	private static String interactorName = "ORACLE";
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(OracleSchemaInteractor.class.getName());

	public OracleSchemaInteractor() {

	}
	
	public String getInteractorName(){

		return interactorName.toUpperCase();

	}

	public void getConnection() {

	}

	/**
	 * Wraps a connection that is already open: the user name comes from its metadata, and
	 * connect() skips driver loading because the field is no longer null. Driver, URL and password
	 * stay unset here. A false result from connect() is turned into a plain Exception.
	 */
	public OracleSchemaInteractor(Connection con ) throws Exception {

		this.connection = con;

		userName = con.getMetaData().getUserName();

		boolean success = connect();

		if (!success)
			throw new Exception(
					"connection could not be established in ora interactor ");

	}

	public void setConDetails() {

	}

	/**
	 * Only stores the details; no connection is opened until connect() is called.
	 */
	public OracleSchemaInteractor(String driver, String url, String userName,
			String password) {

		driverName = driver;

		this.url = url;

		this.userName = userName;

		this.password = password;

	}
	
	/**
	 * The new details take effect only if no connection is held yet when connect() runs.
	 */
	public void setConDetails(String driver, String url, String userName,
			String password) {

		driverName = driver;
		this.url = url;
		this.userName = userName;
		this.password = password;
		

	}
	
	/**
	 * Opens a connection only when none is held, so repeated calls reuse the first one. Any
	 * failure is logged and reported as false instead of thrown: a missing driver class, a refused
	 * login or an error while preparing the statement.
	 */
	public boolean connect() {

		try {

			if (connection == null) {

				Class.forName(driverName);

				connection = DriverManager.getConnection(url, userName,
						password);

			}

			prepare = connection.prepareStatement("SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME = '?'");

			return connection != null;

		}
		catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			return false;

		}

	}

	public Vector getTables(){

		Vector tableVector = new Vector();
		
		try {

			Statement stmt = connection.createStatement();

			// TAB lists the user's own objects; the TABTYPE filter keeps tables and drops views
			// and synonyms.
			ResultSet rs = stmt.executeQuery("select tname from tab where tabtype = 'TABLE'");

			while (rs.next()) {

				String val = rs.getString(1);

				tableVector.addElement(val);

			}

			stmt.close();
			
			return tableVector;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}

	public Vector getProcedures()  {

		Vector tableVector = new Vector();
		
		try {

			Statement stmt = connection.createStatement();

			ResultSet rs = stmt.executeQuery("select NAME from user_source where type = 'PROCEDURE' and line='1'");

			while (rs.next()) {

				String val = rs.getString(1);

				tableVector.addElement(val);

			}

			stmt.close();
			
			return tableVector;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}
	
	/**
	 * Returns the source lines of the named procedure, one element per row, or an empty vector
	 * when no procedure matches. The name is compared exactly, so it must be given as the
	 * dictionary stores it. There is no ORDER BY, so line order is whatever the database returns.
	 */
	public Vector getProcedureDetails(String procedureName) {

		Vector tableVector = new Vector();
		
		try {

			PreparedStatement stmt = connection.prepareStatement("select text from user_source where type = 'PROCEDURE' and name = ?");

			stmt.setString(1, procedureName);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {

				String val = rs.getString(1);

				tableVector.addElement(val);

			}

			stmt.close();
			
			return tableVector;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}
	
	private void buildDependantList(){
		
		
		
	}

	
	public ArrayList getDependantEntities() {
		return null;
	}

	
	public ArrayList getIndependantEntities() {
		return null;
	}

	
	public ArrayList getDependantTables() {
		return null;
	}

	

	/**
	 * Returns column names for an exact TABLE_NAME match; a name in different case from the
	 * dictionary yields an empty list.
	 */
	public ArrayList getOtherDetails(String table) {
		
		ArrayList details = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ?");

			stmt.setString(1, table);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {

				String columnName = rs.getString("Column_Name");

				details.add(columnName);

			}
			
			stmt.close();

			return details;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}

	
	/**
	 * Collects the primary-key columns of a table. Every row this query returns is already
	 * labelled 'PRI', so the Key check accepts all of them. On SQLException it logs, shows a
	 * dialog built from the "IOException" resource text, and then still throws.
	 */
	public ArrayList getPrimaryKeyDetails(String table) {

		pkList = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT cc.COLUMN_NAME AS COLUMN_NAME, 'PRI' AS \"Key\" FROM USER_CONS_COLUMNS cc, USER_CONSTRAINTS c WHERE cc.CONSTRAINT_NAME = c.CONSTRAINT_NAME AND c.CONSTRAINT_TYPE = 'P' AND cc.TABLE_NAME = ?");

			stmt.setString(1, table);

			ResultSet rs1 = stmt.executeQuery();

			while (rs1.next()) {

				String constraintName = rs1.getString("Key");

				if(constraintName!=null && "PRI".equals(constraintName)) {

					String pkName = rs1.getString("Column_Name");

					pkList.add(pkName);

				}

			}

			stmt.close();

		}

		catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);

			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("IOException"));
			
			throw new BPMSRuntimeException(e);

		}

		return pkList;

	}

	

	/**
	 * Collects the columns that do not allow nulls. NULLABLE is mapped to YES/NO, and any value
	 * other than "YES", null included, counts as not null. Example: ID with N and NOTE with Y
	 * gives [ID]. The statement is closed in finally, and a failure to close is also rethrown.
	 */
	public ArrayList getNotNullFields(String table) {
		
		ArrayList nnList = new ArrayList();
		
		PreparedStatement stmt = null;

		try {

			stmt = connection.prepareStatement("SELECT COLUMN_NAME, CASE NULLABLE WHEN 'Y' THEN 'YES' ELSE 'NO' END AS \"Null\" FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ?");

			stmt.setString(1, table);

			ResultSet rs1 = stmt.executeQuery();

			while (rs1.next()) {

				String constraintName = rs1.getString("Null");

				if(!"YES".equals(constraintName)) {

					String pkName = rs1.getString("Column_Name");

					nnList.add(pkName);

				}

			}

			

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			
			throw new BPMSRuntimeException(e);

		}

		finally {

			try {

				if (stmt != null)
					stmt.close();

			} catch (SQLException e) {

				bpmsLogger.logException(e, Level.SEVERE);
				
				throw new BPMSRuntimeException(e);

			}

		}

		return nnList;

	}

	

	/**
	 * Does nothing when no connection was ever set; a failure while closing is only logged.
	 */
	public void closeConnection() {
		
		try {

			if (connection != null)

				connection.close();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);

		}

	}


     /**
      * Returns one "ORACLE_" type name per column of the table, in the order the rows come back.
      */
     public ArrayList getDataTypeForTable(String tableName){

		ArrayList dataTypes = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT DATA_TYPE FROM USER_TAB_COLUMNS where table_name = ?");

			stmt.setString(1, tableName);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()){

				String temp = rs.getString("DATA_TYPE");
				
				// strip a size suffix such as "(20)" when present
				try{
					// With no "(" indexOf returns -1, substring throws, and the empty catch keeps
					// the full name. So "VARCHAR2" gives "ORACLE_VARCHAR2", while "TIMESTAMP(6)"
					// gives "ORACLE_TIMESTAMP".
					int index = temp.indexOf("("); 
					temp = temp.substring(0,index);
				}catch(Exception e){
					
				}

				dataTypes.add(this.getInteractorName()+'_'+temp);

			}
			
			stmt.close();

			return dataTypes;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}


	}

	
	/**
	 * Same result as getOtherDetails: column names for an exact table-name match.
	 */
	public ArrayList getColumNameForTable(String tableName){

		ArrayList ColumName = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ?");

			stmt.setString(1, tableName);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {

				ColumName.add(rs.getString("Column_Name"));		

			}
			
			stmt.close();

			return ColumName;

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}
    
    /**
     * Maps each user table to the list of its column names; a table with no matching columns maps
     * to an empty list. One prepared statement is reused, with its parameter rebound for each
     * table. Re-executing it closes the previous inner result set, so each rs1 is fully read
     * before the next loop pass.
     */
    public Hashtable getDetailedSchema(){
    	
		Hashtable hash = new Hashtable();
		try {

			Statement stmt = connection.createStatement();
			PreparedStatement pstmt = connection.prepareStatement("SELECT COLUMN_NAME FROM USER_TAB_COLUMNS WHERE TABLE_NAME = ?");
		
			ResultSet rs = stmt.executeQuery("select tname from tab where tabtype = 'TABLE'");

			while (rs.next()) {

				String tableName = rs.getString(1);
				pstmt.setString(1, tableName);
				ResultSet rs1 = pstmt.executeQuery();
												
				ArrayList list = new ArrayList();
				while (rs1.next()) {
					String column = rs1.getString("Column_Name");
					 list.add(column);
					 
				}
				
				hash.put(tableName, list);

				
				}
			
			pstmt.close();
			stmt.close();
			return hash;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
		
			throw new BPMSRuntimeException(e);
		}
    	
    }

	/**
	 * Hashtable rejects null values, so the driver, URL and user name must all be set before this
	 * call; the password is never included.
	 */
	public Hashtable getDBDetails() {

		Hashtable hash = new Hashtable();

		hash.put("Driver", driverName);

		hash.put("URL", url);

		hash.put("UserName", userName);

		return hash;

	}

	/**
	 * Runs any SQL text exactly as given and turns each row into a Vector of its column values
	 * read as strings, in column order. Example: two rows from "select id, name" give [[1, a], [2,
	 * b]]. The size check only drops rows when the result has zero columns. On SQLException the
	 * method logs, shows a dialog and returns null, so callers must tell null (failure) apart from
	 * an empty vector (no rows).
	 */
	public Vector execute(String query) {

		Vector outer = new Vector();
		
		try {

			Statement stmt = connection.createStatement();
			
			ResultSet rs = stmt.executeQuery(query);

			ResultSetMetaData metaData = rs.getMetaData();
			
			int count = metaData.getColumnCount();
			
			Vector inner;

			while (rs.next()) {

				inner = new Vector();
				
				for(int i=1;i<=count;i++){

					inner.addElement(rs.getString(i));

				}
				
				if(inner.size() > 0)
					outer.addElement(inner);
				inner = null;

			}

			stmt.close();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);

			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("SQLException"));
			
			return null;

		}

		return outer;

	}

	/**
	 * Executes the whole query only to read column names from its metadata; no rows are read, and
	 * failure returns null after a dialog.
	 */
	public Vector getColumnNames(String query) {

		Vector colNames;

		try {

			colNames = new Vector();

			Statement stmt = connection.createStatement();
			
			ResultSet rs = stmt.executeQuery(query);

			ResultSetMetaData metaData = rs.getMetaData();
			
			int count = metaData.getColumnCount();
			
			for(int i=1;i<=count;i++){

				colNames.addElement(metaData.getColumnName(i));

			}

			stmt.close();

		} catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);

			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("SQLException"));
			
			return null;

		}

		return colNames;

	}

	

	
	public Vector getRecords() {
		return null;
	}

	
	public Vector getUserRecords() {
		return null;
	}

	
	public HashSet getJoinCondition() {
		return null;
	}
	public HashSet getCond() {
		return null;
	}
	private String[] getProcedureSignatures() throws DataServiceException
	{
		return null;
		
	}
	public String getProcedureSignature() throws DataServiceException
	{
		return null;
	}
	public void createProcedureForGettingProcedureList() throws DataServiceException
	{
		
	}
	public ArrayList getProcedureNames() throws DataServiceException
	{
		return null;
	}
	
	/**
	 * Manual check: builds the Oracle interactor through the factory with a driver and URL from
	 * resource properties and an empty user and password. It then connects and reads the not-null
	 * columns of one table, ignoring both results.
	 */
	public static void main(String[] arg) throws Exception {
		
		SchemaInteractor test = InteractorFactory.getInteractor("Oracle");
		
		test.setConDetails(ResourcePropertyManager.get("Oracle_driverName"), ResourcePropertyManager.get("ORACLE_LOCAL_CONN"), "", "");
		
		test.connect();
		
		test.getNotNullFields("m_ebpac_user");
	}

}
