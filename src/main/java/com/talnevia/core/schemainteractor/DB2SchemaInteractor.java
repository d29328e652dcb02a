/*
 * Reads schema information from a DB2 database over JDBC. User tables are listed from
 * SYSCAT.TABLES, and column names and type names come from the result-set metadata of a "SELECT *"
 * against each table. The Connection held in a field is shared by every query method, so either
 * connect() must succeed or a Connection must be passed to the constructor before any of them is
 * called. Query failures are logged and rethrown as BPMSRuntimeException, except in execute and
 * getColumnNames, which show a message dialog and return null.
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

public class DB2SchemaInteractor extends SchemaInteractor
{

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
	
	private BPMSLogger bpmsLogger=BPMSLogger.getLogger("com.talnevia.core.schemainteractor.DB2SchemaInteractor");
	
	/**
	 * getInteractorName uppercases this value, so it reports "DB2".
	 */
	private static String interactorName="DB2";

	public String getInteractorName() {
		return interactorName.toUpperCase();
	}
	public DB2SchemaInteractor() {
		super();
	}


	/**
	 * The user name is read from the supplied connection so getDBDetails can report it. connect()
	 * then finds the connection already set and returns true without loading a driver. Driver
	 * name, URL and password stay null.
	 */
	public DB2SchemaInteractor(Connection con) throws Exception {
		this.connection=con;
		userName=con.getMetaData().getUserName(); 
		boolean success= connect();
		if(success==false){
			throw new Exception("connection could not be established in ora interactor ");
		}
	}

	/**
	 * Only stores the details; no connection is opened until connect() is called.
	 */
	public DB2SchemaInteractor(String driver, String url, String userName, String password){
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
	 * Connects to Specified DB2 instance and returns a true attribute if successfull
	 */
	public boolean connect() {
		try{
			// A new connection is opened only when none is held, so a connection passed to the
			// constructor is reused as is.
			if(connection==null){
				Class.forName(driverName);
				connection = DriverManager.getConnection(url,userName, password);
											}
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
			try{
			// Schemas whose names start with SYS are excluded and only TYPE 'T' rows are kept, so
			// the names returned are of ordinary tables, without their schema qualifier.
			ResultSet rs = stmt.executeQuery("SELECT TABNAME FROM SYSCAT.TABLES WHERE TABSCHEMA NOT LIKE 'SYS%' AND TYPE = 'T'");
			while(rs.next()){
				String val = rs.getString(1);
				tableVector.addElement(val);				
			}
			return tableVector;
			}finally{
				// Runs on both the normal and the failing path; under JDBC, closing the statement
				// also closes its result set.
				stmt.close();
			}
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
			try{
			// Column names are taken from the metadata of the result, so no rows need to be read.
			// The table name is inserted into the SQL exactly as given.
			ResultSet rs = stmt.executeQuery("SELECT * FROM "+table);
			ResultSetMetaData metaData = rs.getMetaData();
			// JDBC columns are numbered from 1, so a table with 3 columns is read at i = 1, 2 and
			// 3.
			for(int i=1;i<=metaData.getColumnCount();i++){
				details.add(metaData.getColumnName(i));
			}
			return details;
			}finally{
				stmt.close();
			}

		}catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);
		}

	}

	/**
	 * returns the primary key fields for a particular table
	 */
	public ArrayList getPrimaryKeyDetails(String table){
		
		pkList=new ArrayList();
		
		return pkList;
	}




	/**
	 * returns the fields that cannot be null for the particular table
	 * 
	 */

	public ArrayList getNotNullFields(String table)throws Exception{

		return new ArrayList();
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
			try{
			ResultSet rs = stmt.executeQuery("SELECT * FROM "+tableName);
			ResultSetMetaData metaData = rs.getMetaData();
			for(int i=1;i<=metaData.getColumnCount();i++){
				// getColumnTypeName returns the database's own type name, unchanged and with no
				// prefix.
				dataTypes.add(metaData.getColumnTypeName(i));

			}
			return dataTypes;
			}finally{
				stmt.close();
			}

		}catch(Exception e){
			bpmsLogger.logException(e,Level.SEVERE);
			throw  new BPMSRuntimeException(e);
		}
	}



	public  ArrayList getColumNameForTable(String tableName){
		ArrayList ColumName = new ArrayList();
		try{
			Statement stmt = connection.createStatement();
			try{
			ResultSet rs = stmt.executeQuery("SELECT * FROM "+tableName);
			ResultSetMetaData metaData = rs.getMetaData();
			for(int i=1;i<=metaData.getColumnCount();i++){
				ColumName.add(metaData.getColumnName(i));
			}
			return ColumName;
			}finally{
				stmt.close();
			}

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
			// A second statement is needed because running a query on stmt would close rs, the
			// table list still being iterated; a JDBC Statement keeps only one open result set.
			Statement pstmt = connection.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT TABNAME FROM SYSCAT.TABLES WHERE TABSCHEMA NOT LIKE 'SYS%' AND TYPE = 'T'");
			while(rs.next()){
				String tableName = rs.getString(1);
				ResultSet rs1 = pstmt.executeQuery("SELECT * FROM "+tableName);
				ResultSetMetaData metaData = rs1.getMetaData();
				ArrayList list = new ArrayList();
				for(int i=1;i<=metaData.getColumnCount();i++){
					list.add(metaData.getColumnName(i));
				}
				// Maps each table name to its column names in declaration order.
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
	 * Hashtable rejects null values, so driver, URL and user name must all be set before this is
	 * called. The password is not included.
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
			try{
			// Runs any query text and returns each row as a Vector of column values read as
			// strings.
			ResultSet rs = stmt.executeQuery(query);
			ResultSetMetaData metaData = rs.getMetaData();
			int count = metaData.getColumnCount();

			while(rs.next()){
				Vector inner=new Vector();
				for(int i=1;i<=count;i++){
					// A SQL NULL in a column becomes a null element in the row vector.
					inner.addElement(rs.getString(i));
				}
				// This is false only when the result has zero columns, in which case the row is
				// dropped.
				if(inner.size()>0){
					outer.addElement(inner);
				}
				inner=null;
			}
			return outer;
			}finally{
				stmt.close();
			}
		}catch(SQLException e){
			bpmsLogger.logException(e,Level.SEVERE);
			JOptionPane.showMessageDialog(null,ResourcePropertyManager.get("SQLException"));
			return null;
		}
	}

	public Vector getColumnNames(String query){

		try{

			Vector colNames = new Vector();
			Statement stmt = connection.createStatement();
			try{
			ResultSet rs = stmt.executeQuery(query);
			ResultSetMetaData metaData = rs.getMetaData();
			int count = metaData.getColumnCount();

			for(int i=1;i<=count;i++){
				// Names come from the metadata alone, so the query's rows are never read.
				colNames.addElement(metaData.getColumnName(i));
			}

			return colNames;
			}finally{
				stmt.close();
			}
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
}
