package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.util.EbpacContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.DB2SchemaInteractor;
import com.talnevia.core.xmlhandler.SessionBeanDatabaseQueryHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

/**
 * DB2 implementation of the data service object: runs queries, updates and
 * batches against the database connection.
 */

public class DB2DataServiceObjectImpl extends DataServiceObject implements DB2DataServiceObject{
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.dao.DB2DataServiceObjectImpl");
	private DB2SchemaInteractor schemaInteractor;
	private Hashtable colDataTypeHash, colNameHash;
	private String filepath;


	/**
	 * When sql logging is enabled, prepares the directory and path of the
	 * sql log file.
	 */

	public DB2DataServiceObjectImpl() throws Exception {
		try {
			if("true".equalsIgnoreCase(logFlag)){
				// LOGGING :
				String path = ResourcePropertyManager.get("errorlogpath");
				File file1 = new File(path);
				file1.mkdirs();
				String fileSeperator = SystemProperty.fileSeparator;
				filepath = path + fileSeperator + "bpmssqllog.log";
			}

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}

	/**
	 * this fn finds the corresponding sql fragment according to the command id
	 * and bean name.
	 */

	private String getSql(String argCmdId, String argBeanName) throws Exception {
		try {
			String loginMode = ResourcePropertyManager.get("Login_Mode");
			String location = ResourcePropertyManager.get("RepositoryLocation_"+ loginMode);
			SessionBeanDatabaseQueryHandler DBQueryHandler = new SessionBeanDatabaseQueryHandler(ResourcePropertyManager.get(location));
			return DBQueryHandler.getQuery(argBeanName, argCmdId);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Information about the table is obtained from the schema through
	 * schemainteractor.
	 */

	private void setSchemaDetails(Vector sqlData) throws Exception {

		// get unique table names from sqlData
		ArrayList tableNameList = getTableNames(sqlData);
		// create column datatype hash
		colDataTypeHash = new Hashtable();
		colNameHash = new Hashtable();
		try {
			// create instance of db2SchemaInteractor
			schemaInteractor = new DB2SchemaInteractor(connection);
			// get the column data type and column name for each table
			// and put it in column data type hash
			for (int i = 0; i < tableNameList.size(); i++) {
				String tableName = (String) tableNameList.get(i);
				// information of table is obtained from the schema.
				ArrayList colTypeList = schemaInteractor.getDataTypeForTable(tableName);
				colDataTypeHash.put(tableName, colTypeList);
				ArrayList colNameList = schemaInteractor.getColumNameForTable(tableName);
				colNameHash.put(tableName, toUpperCase(colNameList));
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}
    
	/**
	 * Information about the table is obtained from the schema through
	 * schemainteractor.
	 */
	private void setSchemaDetails()
			throws Exception {

		try {
			// create instance of db2SchemaInteractor
			schemaInteractor = new DB2SchemaInteractor(connection);

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}

	}	
	private ArrayList appendTableName(String tableName ,ArrayList colNameList){
		ArrayList myArray=new ArrayList();
		for(int i=0;i<colNameList.size();i++){
			myArray.add(i,(tableName+'.'+colNameList.get(i)).toUpperCase());
		}
		
		
		return myArray;
		
	}

	private void setSqlValues(Vector argSqlData) throws Exception {
		String colName, colValue, colType, tableName;

		for (int i = 0; i < argSqlData.size(); i++) {
			Vector inner = (Vector) argSqlData.elementAt(i);
			colName = (String) inner.elementAt(0);
			int dotIndex = colName.indexOf(".");
			tableName = colName.substring(0, dotIndex);
			colName = colName.substring(dotIndex + 1);
			colValue = (String) inner.elementAt(1);
			// find column data type
			int colIndex = ((ArrayList) colNameHash.get(tableName)).indexOf(colName.toUpperCase());
			colType = (String) ((ArrayList) colDataTypeHash.get(tableName)).get(colIndex);
			setPreparedStatementValues(colType, colValue, i + 1);
		}
	}

	private void setSqlValues(EbpacContainer argSqlData) throws Exception {
		String colIndex;
		Object colValue;
		String colType;
		Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			colIndex = (String) iterator.next();
			colValue = argSqlData.get(colIndex);
			colType = getColJavaType(colValue);
			if (colValue != null) {
				setPreparedStatementValues(colType, String.valueOf(colValue), Integer
						.parseInt(colIndex));
			} else {
				setPreparedStatementValues(colType, null, Integer.parseInt(colIndex));
			}
		}
	}
	
	// This Method is for Building the Actual SQL Statement for SQL Batch
	private String setSqlValues(String query, EbpacContainer argSqlData) {
		//1) Replace the ? by corresponding String.
		//2) Build the SQl Query
		//To get the ? index in query add that into Vector
		String tempString = query;
		Vector strVector = new Vector();
		Hashtable mapping= new Hashtable();
		int startIndex= 0, count=0;
		int index = tempString.indexOf('?');
		while(index!= -1 ){
			count++;
			String str = tempString.substring(startIndex, index);
			strVector.addElement(str);
			strVector.addElement(tempString.substring(index, index+1));
			mapping.put(String.valueOf(count),String.valueOf(strVector.size()-1));
			tempString = tempString.substring(index + 1);
			index = tempString.indexOf('?');
		}
		strVector.addElement(tempString);
		String colIndex;
		Object colValue;
		Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			colIndex = (String) iterator.next();
			colValue = argSqlData.get(colIndex);
			String position = (String) mapping.get(colIndex);
			if (colValue != null) {
				// quotes inside the value are doubled so the literal stays closed
				strVector.setElementAt("'" + String.valueOf(colValue).replace("'", "''") + '\'', Integer.parseInt(position));
			} else {
				strVector.setElementAt(colValue, Integer.parseInt(position));
			}
		}
		int vecLen =strVector.size();
		int i=0;
		String resultString="";
		while(i<vecLen){
			 resultString = resultString + strVector.elementAt(i);
			 i++;
		}
		return resultString;	
	}
	
	//Gets the current column type of passing object.
	private String getColJavaType(Object colValue) {
		String actualType = "String";
		if (colValue instanceof String) {
			actualType = "String";
		} else if (colValue instanceof Short) {
			actualType = "Short";
		} else if (colValue instanceof Integer) {
			actualType = "Integer";
		} else if (colValue instanceof Float) {
			actualType = "Float";
		} else if (colValue instanceof Long) {
			actualType = "Long";
		} else if (colValue instanceof Double) {
			actualType = "Double";
		} else if (colValue instanceof String) {
			actualType = "String";
		} else if (colValue instanceof Date) {
			actualType = "Date";
		}
		return actualType;
	}

	/**
	 * Gets the list of unique table names used in the entiresqldata This is
	 * used to get the table info from schema
	 */

	private ArrayList getTableNames(Vector argSqlData) {
		ArrayList tableArray = new ArrayList();
		Vector inner;
		String colName, tableName = null;
		int dotIndex;
		for (int i = 0; i < argSqlData.size(); i++) {
			inner = (Vector) argSqlData.elementAt(i);
			colName = (String) inner.elementAt(0);
			dotIndex = colName.indexOf(".");
			if (dotIndex != -1) {
				tableName = colName.substring(0, dotIndex);
			}
			if (!tableArray.contains(tableName)) {
				tableArray.add(tableName);
			}
		}
		return tableArray;
	}

	private ArrayList getTableNames(EbpacContainer argSqlData) {
		ArrayList tableArray = new ArrayList();
		String tableName = "";
		String colName;
		int dotIndex;
		Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			colName = (String) iterator.next();
			dotIndex = colName.indexOf(".");
			if (dotIndex != -1) {
				tableName = colName.substring(0, dotIndex);
			}
			if (!tableArray.contains(tableName)) {
				tableArray.add(tableName);
			}
		}
		return tableArray;
	}

	/**
	 * This gives the java equivalent type for the corresponding db column type
	 * and assign the value.
	 */
	private void setPreparedStatementValues(String argColType, String argColValue,
			int argSetIndex) throws Exception {

		String colJavaTypeObj, colJavaType;
		colJavaTypeObj = ResourcePropertyManager.get(argColType.trim().toUpperCase());
		if (colJavaTypeObj == null) {
			colJavaType = argColType;
		} else {
			colJavaType = colJavaTypeObj.trim();
		}

		try {
			if (colJavaType.indexOf(".") != -1) {
				colJavaType = colJavaType.substring(colJavaType.lastIndexOf(".") + 1);
			}
			// get column type java equivalent
			// based on the column datatype it gives the value
			if (argColValue == null || "String".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setString(argSetIndex, argColValue);
			} else if ("Double".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setDouble(argSetIndex, new Double(argColValue).doubleValue());
			} else if ("Integer".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setInt(argSetIndex, new Integer(argColValue).intValue());
			} else if ("Long".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setLong(argSetIndex, new Long(argColValue).longValue());
			} else if ("Float".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setFloat(argSetIndex, new Float(argColValue).floatValue());
			} else if("Short".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setShort(argSetIndex,new Short(argColValue).shortValue());
			} else if("Date".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setDate(argSetIndex,Date.valueOf(argColValue));
			} else {
				preparedStatement.setString(argSetIndex, argColValue);
			}
		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * This fn executes the specified queries that have no return values such as
	 * insert, update in the database.
	 */

	@Override
	public int executeUpdate(Vector argValues, int argCommandId, String argBeanName)
			throws Exception {
		String sql = getSql(Integer.toString(argCommandId), argBeanName);
		return executeUpdate(argValues, sql);
	}

	/**
	 * This fn executes the specified queries that have no return values such as
	 * insert, update in the database.
	 */

	@Override
	public int executeUpdate(Vector argValues, String argSql) throws Exception {
		
		try {
			setSchemaDetails(argValues);
			preparedStatement = connection.prepareStatement(argSql);
			setSqlValues(argValues);
			return preparedStatement.executeUpdate();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
	}

	@Override
	public int executeUpdate(String argSql) throws Exception {
		// LOGGING :
		try {
			if("true".equalsIgnoreCase(logFlag)){
				// LOGGING :
				PrintWriter pw = new PrintWriter(new FileWriter(filepath,true));
				pw.println("["+new Timestamp(System.currentTimeMillis()).toString()+"] : "+ argSql);  
				pw.flush();
				pw.close();
			}
			
			
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		//LOGGING ENDS

		return executeUpdate(argSql, null);
	}
	
	
	@Override
	public int executeUpdate(String argSql, EbpacContainer argValues) throws Exception {
		

		try {
			setSchemaDetails();
			preparedStatement = connection.prepareStatement(argSql);
			if (argValues != null) {
				setSqlValues(argValues);
			}
			//LOGGING:
			try {
				if("true".equalsIgnoreCase(logFlag)){
					PrintWriter pw = new PrintWriter(new FileWriter(filepath,true));
					pw.println("["+new Timestamp(System.currentTimeMillis()).toString()+"] : "+argSql+ " : " + argValues);
					pw.flush();
					pw.close();
				}
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(e);
			}
			//LOGGING ENDS
			return preparedStatement.executeUpdate();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}

	}
	
	
	/* This fn executes the specified queries that have the return values such as
	 * select in the database.
	 */

	@Override
	public Vector executeQuery(Vector argValues, int argCommandId, String argBeanName)
			throws Exception {
		String sql = getSql(Integer.toString(argCommandId), argBeanName);
		return executeQuery(argValues, sql);

	}

	/* EBPAC executes the specified queries that have the return values such as
	 * select in the database.
	 */

	@Override
	public EbpacContainer executeQuery(int argCommandId, String argBeanName,
			EbpacContainer argValues) throws Exception {
		String sql = getSql(Integer.toString(argCommandId), argBeanName);
		return executeQuery(sql, argValues);

	}

	/* This fn executes the specified queries that have the return values such as
	 * select in the database.
	 */

	@Override
	public Vector executeQuery(Vector argValues, String argSql) throws Exception {

		try {

			setSchemaDetails(argValues);
			preparedStatement = connection.prepareStatement(argSql);
			setSqlValues(argValues);
			return getResultVector(preparedStatement.executeQuery());
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
	}

	@Override
	public EbpacContainer executeQuery(String argSql) throws Exception {
		// Below code is used to log the sql query to the file;
		try {
			 
			if("true".equalsIgnoreCase(logFlag)){
				PrintWriter pw = new PrintWriter(new FileWriter(filepath,true));
				pw.println("["+new Timestamp(System.currentTimeMillis()).toString()+"] : "+ argSql);  
				pw.flush();
				pw.close();
			}
			 
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
		return executeQuery(argSql, null);
	}
	

	/* This fn executes the specified queries that have the return values such as
	 * select in the database.
	 */

	@Override
	public EbpacContainer executeQuery(String argSql, EbpacContainer argValues)
			throws Exception {

		try {

			setSchemaDetails();
			preparedStatement = connection.prepareStatement(argSql);
			if (argValues != null) {
				setSqlValues(argValues);
			}
			//LOGGING:
			try {
				if("true".equalsIgnoreCase(logFlag)){
					PrintWriter pw = new PrintWriter(new FileWriter(filepath,true));
					pw.println("["+new Timestamp(System.currentTimeMillis()).toString()+"] : "+argSql+ " : " + argValues);
					pw.flush();
					pw.close();
				}
			} catch (Exception e) {
				bpmsLogger.logException(e, Level.SEVERE);
				throw new BPMSRuntimeException(e);
			}
			//LOGGING ENDS
			return getResultContainer(preparedStatement.executeQuery());

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
	}

	
	private int[] processBatch(Object[] qryArray) throws Exception {
		statement = connection.createStatement();
		//adding queries to batch
		int i = 0;
		for (i = 0; i < qryArray.length ; i++) {
            this.statement.addBatch((String)qryArray[i]);
		}
		return this.statement.executeBatch();
	}	
	
	@Override
	public EbpacContainer executeBatch(String[] qryArray, EbpacContainer batchValue) throws Exception {
		int[] result = null;
		try {
			//Creating the collection temp and populating temp according to the query array	
			ArrayList queryList = new ArrayList();
			populateCollection(queryList, qryArray.length);
			String valIndex;
			EbpacContainer innerContainer = null;
			Iterator iterator = batchValue.keySet().iterator();
			while (iterator.hasNext()) {
				valIndex = (String) iterator.next();
				innerContainer = (EbpacContainer) batchValue.get(valIndex);
				String editQuery = qryArray[Integer.parseInt(valIndex) - 1];
				String batchQuery = setSqlValues(editQuery, innerContainer);
				queryList.set(Integer.parseInt(valIndex) - 1, batchQuery);
			}
			int listSize = queryList.size();
			//Falling back to the original query where no values were supplied
			for(int i=0; i<listSize;i++){
				Object value = queryList.get(i);
				if(value== null || "".equals(value)){
					queryList.set(i, qryArray[i]);
				}				
			}
			Object[] actualQueryBatch = queryList.toArray();
			result = processBatch(actualQueryBatch);
		} catch (BatchUpdateException be) {
			result = be.getUpdateCounts();
			bpmsLogger.logException(be, Level.SEVERE);
			throw new BPMSRuntimeException(be);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			EbpacContainer container;
			container = new EbpacContainer();
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					container.put(String.valueOf(i + 1), String.valueOf(result[i]));
				}
			}
			close();
		}
		EbpacContainer container;
		container = new EbpacContainer();
		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				container.put(String.valueOf(i + 1), String.valueOf(result[i]));
			}
		}		
		return container;	
		
	}	
	
	/**
	 * Executes the Batch Queries
	 * Parameter 1: Array of String that consists
	 * of all queries otbained from sql xml file.
	 * Parameter 2: EbpacContainer that consist 
	 * of all values to be replaced in the Parameter 1
	 * @return: EbpacContainer
	 */
	@Override
	public EbpacContainer executeBatch(Object qryArray, EbpacContainer batchValue) throws Exception {
		String[] qryArray1 = (String[])qryArray;
		int[] result = null;
		try {
			//Creating the collection temp and populating temp according to the query array	
			ArrayList queryList = new ArrayList();
			populateCollection(queryList, qryArray1.length);
			String valIndex;
			EbpacContainer innerContainer = null;
			Iterator iterator = batchValue.keySet().iterator();
			while (iterator.hasNext()) {
				valIndex = (String) iterator.next();
				innerContainer = (EbpacContainer) batchValue.get(valIndex);
				String editQuery = qryArray1[Integer.parseInt(valIndex) - 1];
				String batchQuery = setSqlValues(editQuery, innerContainer);
				queryList.set(Integer.parseInt(valIndex) - 1, batchQuery);
			}
			int listSize = queryList.size();
			//Falling back to the original query where no values were supplied
			for(int i=0; i<listSize;i++){
				Object value = queryList.get(i);
				if(value== null || "".equals(value)){
					queryList.set(i,qryArray1[i]);	
				}			
			}
			Object[] actualQueryBatch = queryList.toArray();
			result = processBatch(actualQueryBatch);
		} catch (BatchUpdateException e) {
			result = e.getUpdateCounts();
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			EbpacContainer container;
			container = new EbpacContainer();
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					container.put(String.valueOf(i + 1), String.valueOf(result[i]));
				}
			}
			close();
		}
		EbpacContainer container;
		container = new EbpacContainer();
		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				container.put(String.valueOf(i + 1), String.valueOf(result[i]));
			}
		}		
		return container;		
	}	
	
	// Populating the Collection with empty strings.
	private void populateCollection(ArrayList queryList, int length) {
		for(int i=0; i<length; i++){
			queryList.add("");
		}
	}

	@Override
	public Vector executeProcedure(){
		return null;
	}

	@Override
	public EbpacContainer executeBatch(String[] qryArray) throws Exception {
		//This function skips the null Queries.
		//1) First assign all the non-null queries to Collection
		//2) Construct the Query Array from the Collection
		//3) Process the query array.
		ArrayList queryList = new ArrayList();			
		int listSize = qryArray.length;
		for(int i=0; i<listSize;i++){
			String value = qryArray[i];
			if(value!= null){
				queryList.add(qryArray[i]);	
			}			
		}
		Object[] actualQueryBatch = queryList.toArray();		
		int[] result = null;
		try {
			result = processBatch(actualQueryBatch);
		} catch (BatchUpdateException e) {
			result = e.getUpdateCounts();
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			EbpacContainer container;
			container = new EbpacContainer();
			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					container.put(String.valueOf(i + 1), String.valueOf(result[i]));
				}
			}
			close();
		}
		EbpacContainer container;
		container = new EbpacContainer();
		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				container.put(String.valueOf(i + 1), String.valueOf(result[i]));
			}
		}		
		return container;		
	}
	public static void main(String[] args) throws Exception
	{
		DB2DataServiceObjectImpl dso=new DB2DataServiceObjectImpl();
		dso.createConnection("java:/mysqlpool1");
	}
}
