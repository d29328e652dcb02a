/*
 * Reads schema information from a MySQL database over JDBC. Tables come from "show tables", and
 * columns, types, primary keys and nullability come from "show columns from", whose rows are read
 * by the labels Field, Type, Key and Null. The connection lifecycle is the same as in the DB2
 * interactor: connect() or the Connection constructor must run first, because every query uses the
 * shared connection field. Type names are cut before any length in parentheses and prefixed with
 * the interactor name. A main method shows the factory, setConDetails, connect and query order.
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

public class MySqlSchemaInteractor extends SchemaInteractor{

	private ArrayList dependantList=new ArrayList();

	private ArrayList independantList=new ArrayList();

	private ArrayList pkList;



	private Connection connection;
	private PreparedStatement tableQuery;
	private PreparedStatement constraintQuery;
	private String whereCondition;
	private PreparedStatement prepare;

	
	private String driverName;
	private String url;
	private String userName;
	private String password;
	
	private BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.core.schemainteractor.MySqlSchemaInteractor");
	
	/**
	 * Uppercased by getInteractorName and then used as the prefix for the type names returned by
	 * getDataTypeForTable.
	 */
	private static String interactorName="MYSQL";

	public String getInteractorName() {
		return interactorName.toUpperCase();
	}
	public MySqlSchemaInteractor() {
		super();
	}


	/**
	 * The user name comes from the connection's metadata. Because the connection is already set,
	 * connect() skips driver loading, and a false result makes this constructor throw.
	 */
	public MySqlSchemaInteractor(Connection con) throws Exception {
		this.connection=con;
		userName=con.getMetaData().getUserName(); 
		boolean success= connect();
		if(success==false){
			throw new Exception("connection could not be established in ora interactor ");
		}
	}

	public MySqlSchemaInteractor(String driver, String url, String userName, String password){
		this.driverName=driver;
		this.url=url;
		this.userName=userName;
		this.password=password;
	}

	/**
	 * Sets the connection details of this interactor
	 */
	public void setConDetails(String driver,String url,String userName,String password){
		this.driverName=driver;
		this.url=url;
		this.userName=userName;
		this.password=password;
	}
	/**
	 * Connects to Specified MySql instance and returns a true attribute if successfull
	 */
	public boolean connect() {
		try{
			// A new connection is opened only when none is held.
			if(connection==null){
				Class.forName(driverName);
				connection = DriverManager.getConnection(url,userName, password);
											}
			// Runs for both fresh and supplied connections; if preparing it fails, the catch below
			// makes connect return false.
			prepare=connection.prepareStatement(" show columns from ?");
			if(connection!=null){
				return true;					
			}else 
				return false;
				
				  } 
		catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			return false;		
		}

	}

	public  Vector getTables(){		
		Vector tableVector=new Vector();

		try{
			Statement stmt = connection.createStatement();
			// "show tables" yields a single column of table names, so it is read by index 1.
			ResultSet rs = stmt.executeQuery("show tables");
			while(rs.next()){
				String val = rs.getString(1);
				tableVector.addElement(val);				
			}
			stmt.close();
			return tableVector;
		}
		catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);
		}

	}  

	public  ArrayList getOtherDetails(String table){
		ArrayList details = new ArrayList();
		try{
			Statement stmt = connection.createStatement();
			// "show columns" returns one row per column; only the Field value, the column name, is
			// kept.
			ResultSet rs = stmt.executeQuery(" show columns from "+table);
			 String columnName;
			
			while (rs.next()) {
				columnName = rs.getString("Field");
				details.add(columnName);
			}
			stmt.close();
			return details;

		}catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);
		}

	}

	/**
	 * returns the primary key fields for a particular table
	 */
	public ArrayList getPrimaryKeyDetails(String table){
		
		// The field is replaced on every call, so it also holds the most recent result.
		pkList=new ArrayList();
		try{
			Statement stmt = connection.createStatement();
			ResultSet rs1 = stmt.executeQuery(" show columns from "+table);
			String constraintName,pkName;
			while(rs1.next()){
				constraintName = rs1.getString("Key");
				// A Key value of "PRI" marks a primary-key column, so a composite key adds several
				// names in column order.
				if(constraintName!=null && ("PRI".equals(constraintName))){
					pkName = rs1.getString("Field");
					pkList.add(pkName);
				}
			}
			stmt.close();
		} catch(java.sql.SQLException e){
			bpmsLogger.logException(e,Level.SEVERE);
			// A dialog is shown before the exception is rethrown, using the "IOException" resource
			// key.
			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("IOException"));
			throw  new BPMSRuntimeException(e);
		}
		return pkList;
	}




	/**
	 * returns the fields that cannot be null for the particular table
	 * 
	 */

	public ArrayList getNotNullFields(String table)throws Exception{

		// Unlike the other query methods, SQL errors are not caught here and propagate to the
		// caller.
		ArrayList nnList=new ArrayList();
		Statement stmt = connection.createStatement();
		ResultSet rs1 = stmt.executeQuery(" show columns from "+table);
		String constraintName,pkName;
		while(rs1.next()){
			constraintName = rs1.getString("Null");
			// Any Null value other than "YES" counts as not-null, so both "NO" and a missing value
			// add the field.
			if(!("YES".equals(constraintName))){
				pkName = rs1.getString("Field");
				nnList.add(pkName);
			}
		}
		stmt.close();
		return nnList;
	}


	public void closeConnection(){
		try {

			if(connection!=null){
				connection.close();
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e,Level.SEVERE);
		}
	}


	public  ArrayList getDataTypeForTable(String tableName){
		ArrayList dataTypes = new ArrayList();
		try{
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("show columns from "+tableName);
			String temp;
			int index;
			while (rs.next()) {
				temp = rs.getString("Type");
				// strip the length part, e.g. "varchar(20)" -> "varchar"
				try{
					// For "varchar(20)" the index is 7 and temp becomes "varchar". For "int" the
					// index is -1, substring throws, the empty catch swallows it, and temp stays
					// "int".
					index = temp.indexOf("(");
				    temp = temp.substring(0, index);
				}catch(Exception e){}
				// Adding a char to a String concatenates, so this gives values such as
				// "MYSQL_varchar" or "MYSQL_int".
				dataTypes.add(getInteractorName()+'_'+temp);				
			}
			stmt.close();
			return dataTypes;
		}catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);
		}
	}



	public  ArrayList getColumNameForTable(String tableName){
		ArrayList ColumName = new ArrayList();
		try{
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("show columns from "+tableName);
			while (rs.next()) {
				// Column names come from the Field values of the column listing, in table order.
				ColumName.add(rs.getString("Field"));				
			}
			stmt.close();
			return ColumName;

		}catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);
		}
	}

	public Hashtable getDetailedSchema(){

		Hashtable hash = new Hashtable();
		try
		{
			Statement stmt = connection.createStatement();
			// A separate statement is used for the column listing so that running it does not
			// close rs, which is still being read.
			Statement pstmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("show tables");
			while(rs.next()){
				String tableName = rs.getString(1);
				ResultSet rs1 = pstmt.executeQuery("show columns from "+tableName);
				ArrayList list = new ArrayList();
				while (rs1.next()) {
					list.add(rs1.getString("Field"));				
				}
				// Maps each table name to its list of column names.
				hash.put(tableName,list);
			}
			pstmt.close();
			stmt.close();
			return hash;
		}catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);					
		} 	
	}

	/**
	 * Hashtable rejects null values, so driver, URL and user name must all be set first. The
	 * password is left out.
	 */
	public  Hashtable getDBDetails(){
		Hashtable hash = new Hashtable();
		hash.put("Driver",driverName);
		hash.put("URL",url);
		hash.put("UserName",userName);
		return hash;
	}

	public  Vector execute(String query){
		try{

			Vector outer=new Vector();
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			ResultSetMetaData metaData = rs.getMetaData();
			int count = metaData.getColumnCount();

			while(rs.next()){
				Vector inner=new Vector();
				for(int i=1;i<=count;i++){
					// Every value is read as a string, and SQL NULL becomes a null element.
					inner.addElement(rs.getString(i));
				}
				// This is false only when the query has zero columns.
				if(inner.size()>0){
					outer.addElement(inner);
				}
				inner=null;
			}
			stmt.close();
			return outer;
		}catch(SQLException e){
			// A localized message is shown and null is returned, so callers must handle a null
			// result.
			bpmsLogger.logException(e,Level.SEVERE);
			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("SQLException"));
			return null;
		}
	}

	public Vector getColumnNames(String query){

		try{

			Vector colNames = new Vector();
			Statement stmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery(query);
			ResultSetMetaData metaData = rs.getMetaData();
			int count = metaData.getColumnCount();

			for(int i=1;i<=count;i++){
				// Names come from the result metadata alone, so no rows are read.
				colNames.addElement(metaData.getColumnName(i));
			}

			stmt.close();
			return colNames;
		}catch(SQLException e){
			bpmsLogger.logException(e,Level.SEVERE);
			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("SQLException"));
			return null;
		}
	}

	public Vector getRecords() {
		return null;
	}
	public void setConDetails(){}

	public void getConnection(){}

	private String[] getProcedureSignatures()throws DataServiceException{
		return null;
	}

	public String getProcedureSignature()throws DataServiceException{
		return null;
	}

	private void buildDependantList(){}

	public ArrayList getIndependantEntities(){
		return null;
	}

	public ArrayList getDependantTables(){
		return null;
	}

	public Vector getUserRecords(){
		return null;
	}

	public HashSet getJoinCondition(){
		return null;
	}

	public HashSet getCond(){
		return null;
	}
	public ArrayList getDependantEntities(){
		return null;
	}
	
	public void createProcedureForGettingProcedureList()throws DataServiceException{}
	
	public Vector getProcedures(){return null;}
	  
	public Vector getProcedureDetails(String procedureName){return null;}

	@Override
	public ArrayList getProcedureNames() throws DataServiceException {
		return null;
	}
	public static void main(String[] arg) throws Exception{
		// Builds an interactor through the factory and takes the driver and URL from resource
		// properties, with empty user name and password. It then connects and queries the not-null
		// fields of one table; the results of both calls are not used.
		SchemaInteractor test = InteractorFactory.getInteractor("MySql");
		test.setConDetails(ResourcePropertyManager.get("MYSQL_DRIVER"),ResourcePropertyManager.get("database_url"),"","");
		test.connect();
		test.getNotNullFields("m_ebpac_user");
	}
}
