/*
 * Reads SQL Server schema metadata and runs ad hoc queries over one JDBC connection held in a
 * field. The metadata (user tables, column names, type names, primary keys and not-null columns)
 * comes from the sysobjects, syscolumns and systypes catalog views. The connection is either
 * passed to the Connection constructor or opened lazily by connect() from stored details, and
 * connect() must succeed first. User tables are rows with xtype 'U', matched on name alone, so
 * same-named tables in different schemas contribute rows together. Failure handling varies by
 * method, between throwing, a dialog with a null or partial result, and passing the exception
 * straight through.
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

public class SQLServerSchemaInteractor extends SchemaInteractor {
	
	private ArrayList dependantList = new ArrayList();
	
	private ArrayList independantList = new ArrayList();
	
	/**
	 * Replaced by a new list on every getPrimaryKeyDetails call.
	 */
	private ArrayList pkList;
	
	/**
	 * Used directly by every query method; only closeConnection closes it.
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
	 * Prefix added to each type name in getDataTypeForTable.
	 */
	private static String interactorName = "SQLSERVER";
	
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(SQLServerSchemaInteractor.class.getName());

	public SQLServerSchemaInteractor() {

	}
	
	public String getInteractorName(){

		return interactorName.toUpperCase();

	}

	public void getConnection() {

	}

	/**
	 * Wraps an open connection: the user name is read from its metadata, and connect() finds the
	 * field set, so no driver is loaded. A false result from connect() becomes a plain Exception.
	 */
	public SQLServerSchemaInteractor(Connection con ) throws Exception {

		this.connection = con;

		userName = con.getMetaData().getUserName();

		boolean success = connect();

		if (!success){
			throw new Exception(
					"connection could not be established in ora interactor ");
		}

	}

	public void setConDetails() {

	}

	/**
	 * Stores the details only; connect() opens the connection later.
	 */
	public SQLServerSchemaInteractor(String driver, String url, String userName,
			String password) {

		driverName = driver;

		this.url = url;

		this.userName = userName;

		this.password = password;

	}
	
	/**
	 * Has an effect only while no connection is held, because connect() uses these values only
	 * then.
	 */
	public void setConDetails(String driver, String url, String userName,
			String password) {

		driverName = driver;
		this.url = url;
		this.userName = userName;
		this.password = password;
		
		

	}
	
	/**
	 * Opens a connection only if none is held, so later calls reuse it. Every exception is logged
	 * and turned into false, including a missing driver class or a failed login.
	 */
	public boolean connect() {

		try {

			if (connection == null) {

				Class.forName(driverName);

				connection = DriverManager.getConnection(url, userName,
						password);

			}

			prepare = connection.prepareStatement("SELECT B.name AS COLUMN_NAME FROM  sysobjects A INNER JOIN  syscolumns B  ON A.id = B.id WHERE     (A.xtype = 'U') AND (A.name = '?')");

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

			// xtype 'U' picks user tables out of sysobjects, leaving out views, procedures and
			// system objects.
			ResultSet rs = stmt.executeQuery("SELECT NAME TABLE_NAME FROM  SYSOBJECTS WHERE XTYPE = 'U'");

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
	 * Column names of the named user table, read by position from the first result column; an
	 * unknown name gives an empty list.
	 */
	public ArrayList getOtherDetails(String table) {
		
		ArrayList details = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT     B.name AS COLUMN_NAME FROM  sysobjects A INNER JOIN syscolumns B ON A.id = B.id  WHERE     (A.xtype = 'U') AND (A.name = ?)");

			stmt.setString(1, table);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {

				String columnName = rs.getString(1);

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
	 * Every column of the table is returned, with Key set to 'PRI' when a PRIMARY KEY constraint
	 * in INFORMATION_SCHEMA covers it and NULL otherwise, so the null check keeps only key
	 * columns. Example: columns ID (key) and NAME give [ID]. On SQLException it logs and shows a
	 * dialog, but returns pkList, which is empty or holds the columns read before the failure,
	 * instead of throwing.
	 */
	public ArrayList getPrimaryKeyDetails(String table) {

		pkList = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT B.name AS COLUMN_NAME, CASE WHEN EXISTS (SELECT * FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C INNER JOIN INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON C.CONSTRAINT_SCHEMA = K.CONSTRAINT_SCHEMA AND C.CONSTRAINT_NAME = K.CONSTRAINT_NAME WHERE C.CONSTRAINT_TYPE = 'PRIMARY KEY' AND K.TABLE_NAME = A.name AND K.COLUMN_NAME = B.name) THEN 'PRI' END AS [Key] FROM sysobjects A INNER JOIN  syscolumns B ON A.id = B.id WHERE  (A.xtype = 'U') AND (A.name = ?)");

			try {

			stmt.setString(1, table);

			ResultSet rs1 = stmt.executeQuery();

			while (rs1.next()) {

				String constraintName = rs1.getString("Key");

				if(constraintName!=null && "PRI".equals(constraintName)) {

					String pkName = rs1.getString(1);

					pkList.add(pkName);

				}

			}

			} finally {

			// Closes the statement even when reading fails, before the outer catch runs.
			stmt.close();

			}

		}

		catch (SQLException e) {

			bpmsLogger.logException(e, Level.SEVERE);
			
			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("IOException"));

		}

		return pkList;

	}

	

	/**
	 * Collects columns whose isnullable is not 1; any value other than "YES", null included,
	 * counts as not null. SQL exceptions are not caught here and reach the caller unchanged. The
	 * statement is closed in finally once it has been prepared.
	 */
	public ArrayList getNotNullFields(String table) throws Exception {
		
		ArrayList nnList = new ArrayList();
		
		PreparedStatement stmt = connection.prepareStatement("SELECT B.name AS COLUMN_NAME, CASE WHEN B.isnullable = 1 THEN 'YES' ELSE 'NO' END AS [Null] FROM   sysobjects A INNER JOIN  syscolumns B ON A.id = B.id WHERE (A.xtype = 'U') AND (A.name = ?)");

		try {

			stmt.setString(1, table);

			ResultSet rs1 = stmt.executeQuery();

			while (rs1.next()) {

				String constraintName = rs1.getString("Null");

				if(!"YES".equals(constraintName)) {

					String pkName = rs1.getString(1);

					nnList.add(pkName);

				}

			}

		} finally {

			stmt.close();

		}

		return nnList;

	}

	

	/**
	 * Does nothing when no connection exists; close errors are only logged.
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
      * Joins each column to systypes on xusertype to get its type name, and returns one
      * "SQLSERVER_" entry per column.
      */
     public ArrayList getDataTypeForTable(String tableName){

		ArrayList dataTypes = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT B.name AS COLUMN_NAME,T.name as Type FROM  sysobjects A INNER JOIN  syscolumns B ON A.id = B.id INNER JOIN systypes T ON B.xusertype = T.xusertype WHERE   (A.xtype = 'U') AND (A.name = ?)");

			stmt.setString(1, tableName);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()){

				String temp = rs.getString("Type");
				// strip a size suffix such as "(20)" when present
				try{
					// Names without "(" make indexOf return -1, so substring throws, the exception
					// is swallowed, and the name is kept whole: "int" gives "SQLSERVER_int".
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
	 * Same column-name lookup as getOtherDetails.
	 */
	public ArrayList getColumNameForTable(String tableName){

		ArrayList ColumName = new ArrayList();

		try {

			PreparedStatement stmt = connection.prepareStatement("SELECT B.name AS COLUMN_NAME FROM  sysobjects A INNER JOIN  syscolumns B ON A.id = B.id WHERE   (A.xtype = 'U') AND (A.name = ?)");

			stmt.setString(1, tableName);

			ResultSet rs = stmt.executeQuery();

			while (rs.next()) {

				ColumName.add(rs.getString(1));		

			}
			
			stmt.close();

			return ColumName;

		} catch (Exception e) {
			
			bpmsLogger.logException(e, Level.SEVERE);
			
			throw new BPMSRuntimeException(e);
		}

	}
    
    /**
     * Builds a map from each user table name to its column names. One prepared statement is
     * reused, with its parameter rebound per table, and each inner result is read fully before the
     * next execution closes it.
     */
    public Hashtable getDetailedSchema(){
    	
		Hashtable hash = new Hashtable();
		try {

			Statement stmt = connection.createStatement();
			PreparedStatement pstmt = connection.prepareStatement("SELECT  B.NAME COLUMN_NAME FROM  SYSOBJECTS A, SYSCOLUMNS B WHERE  A.ID = B.ID AND  A.XTYPE = 'U' AND A.NAME = ?");
		
			ResultSet rs = stmt.executeQuery("SELECT NAME TABLE_NAME FROM  SYSOBJECTS WHERE XTYPE = 'U'");

			while (rs.next()) {

				String tableName = rs.getString(1);
				pstmt.setString(1, tableName);
				ResultSet rs1 = pstmt.executeQuery();
												
				ArrayList list = new ArrayList();
				while (rs1.next()) {
					String column = rs1.getString(1);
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
	 * Hashtable throws on null values, so the driver, URL and user name must all be set; the
	 * password is left out.
	 */
	public Hashtable getDBDetails() {

		Hashtable hash = new Hashtable();

		hash.put("Driver", driverName);

		hash.put("URL", url);

		hash.put("UserName", userName);

		return hash;

	}

	/**
	 * Runs the given SQL unchanged and returns each row as a Vector of string values in column
	 * order. For example, one row (7, x) gives [[7, x]]. Rows are skipped only when the result has
	 * no columns. On SQLException it logs, shows a dialog and returns null, unlike an empty
	 * vector, which means no rows.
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
	 * Runs the full query only to read column names from its metadata; on SQLException it returns
	 * null after a dialog.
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
	 * Manual check: builds the SQL Server interactor through the factory with a driver and URL
	 * from resource properties and an empty user and password. It then connects and reads one
	 * table's not-null columns, ignoring both results.
	 */
	public static void main(String[] arg) throws Exception {
		
		SchemaInteractor test = InteractorFactory.getInteractor("SQLServer");
		
		
		test.setConDetails(ResourcePropertyManager.get("SQLSERVER_DRIVER"), ResourcePropertyManager.get("Database_url3"), "", "");
		
		test.connect();
		
		test.getNotNullFields("m_ebpac_user");
	}
	
	

	
	public Vector getProcedures() {
		return null;
	}

	
	public Vector getProcedureDetails(String procedureName) {
		return null;
	}
	
}
