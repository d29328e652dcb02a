/*
 * Runs SQL statements on the connection and statement fields inherited from DataServiceObject, and
 * binds values in one of two ways. In the Vector style, each entry pairs "table.column" with a
 * string value, and the parameter type comes from column metadata read through
 * SQLServerSchemaInteractor. In the EbpacContainer style, keys are parameter positions and the
 * type comes from each value's Java class. The command-id overloads first load the SQL text from a
 * repository through SessionBeanDatabaseQueryHandler. The batch methods put values into the query
 * text literally rather than binding them. Each execute path calls close() in finally, logs
 * failures and rethrows them as BPMSRuntimeException, and overwrites the statement and schema
 * fields on every call.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.util.EbpacContainer;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.schemainteractor.SQLServerSchemaInteractor;
import com.talnevia.core.xmlhandler.SessionBeanDatabaseQueryHandler;

import java.io.File;
import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

public class SQLServerDataServiceObjectImpl extends DataServiceObject implements SQLServerDataServiceObject {

	/**
	 * Rebuilt from the current connection at the start of every execute call.
	 */
	private SQLServerSchemaInteractor schemaInteractor;
	/**
	 * Maps each table name to its list of column type names, in the same positional order as the
	 * name list held for that table in colNameHash.
	 */
	private Hashtable colDataTypeHash;
	/**
	 * Maps each table name to its column names in upper case, so a column's index here also
	 * selects its type in colDataTypeHash.
	 */
	private Hashtable colNameHash;

	/**
	 * File.mkdirs does not throw when the directory already exists, so only a failed property
	 * lookup or a file-system error reaches the catch, which aborts construction.
	 */
	public SQLServerDataServiceObjectImpl() throws Exception {
		try {
			final String path = ResourcePropertyManager.get("errorlogpath");
			final File file1 = new File(path);
			file1.mkdirs();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Resolves the repository in three lookups: the Login_Mode value picks the key
	 * RepositoryLocation_<mode>, and that key's value is itself looked up as a property to get the
	 * handler's source. For example, mode M reads RepositoryLocation_M, and the value found there
	 * is read again. The query text is then selected by bean name and command id.
	 */
	private String getSql(final String argCmdId, final String argBeanName) throws Exception {
		try {
			final String loginMode = ResourcePropertyManager.get("Login_Mode");
			final String location = ResourcePropertyManager.get("RepositoryLocation_" + loginMode);
			final SessionBeanDatabaseQueryHandler DBQueryHandler = new SessionBeanDatabaseQueryHandler(ResourcePropertyManager.get(location));
			final String sql = DBQueryHandler.getQuery(argBeanName, argCmdId);

			return sql;
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Must run before setSqlValues(Vector), which reads both hashes. Creating new hashes here
	 * means tables from an earlier call do not remain.
	 */
	private void setSchemaDetails(final Vector sqlData) throws Exception {

		final ArrayList tableNameList = getTableNames(sqlData);

		colDataTypeHash = new Hashtable();
		colNameHash = new Hashtable();

		try {
			schemaInteractor = new SQLServerSchemaInteractor(connection);

			// Reads one type list and one name list per distinct table, so a table named in
			// several entries is fetched only once.
			for (int i = 0; i < tableNameList.size(); i++) {

				final String tableName = (String) tableNameList.get(i);
				final ArrayList colTypeList = schemaInteractor.getDataTypeForTable(tableName);
				colDataTypeHash.put(tableName, colTypeList);

				final ArrayList colNameList = schemaInteractor.getColumNameForTable(tableName);
				// Upper-casing here lets setSqlValues match column names without regard to case.
				colNameHash.put(tableName, toUpperCase(colNameList));
			}
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Container-based calls infer each type from the value itself, so only the interactor is
	 * rebuilt and the column hashes are left untouched.
	 */
	private void setSchemaDetails() throws Exception {
		
		try {
			schemaInteractor = new SQLServerSchemaInteractor(connection);

		
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}
	
	/**
	 * Qualifies each column with its table and upper-cases the result, for example ("emp", ["id"])
	 * becomes ["EMP.ID"].
	 */
	private ArrayList appendTableName(final String tableName, final ArrayList colNameList) {

		final ArrayList myArray = new ArrayList();
		for (int i = 0; i < colNameList.size(); i++) {
			myArray.add(i, (tableName + '.' + colNameList.get(i)).toUpperCase());
		}
		return myArray;
	}

	/**
	 * Vector position i binds parameter i + 1, so entries must be in the same order as the '?'
	 * markers. For example, [["EMP.ID", "7"]] looks up column ID of table EMP, takes the type at
	 * the same index in colDataTypeHash and binds "7" to parameter 1.
	 */
	private void setSqlValues(final Vector argSqlData) throws Exception {
		for (int i = 0; i < argSqlData.size(); i++) {
			final Vector inner = (Vector) argSqlData.elementAt(i);
			String colName = (String) inner.elementAt(0);
			final int dotIndex = colName.indexOf(".");
			// A name without a dot gives dotIndex -1, and substring(0, -1) throws
			// StringIndexOutOfBoundsException.
			final String tableName = colName.substring(0, dotIndex);
			colName = colName.substring(dotIndex + 1);
			final String colValue = (String) inner.elementAt(1);

			// A column missing from the table's list gives index -1, and the following get(-1)
			// throws.
			final int colIndex = ((ArrayList) colNameHash.get(tableName)).indexOf(colName.toUpperCase());
			final String colType = (String) ((ArrayList) colDataTypeHash.get(tableName)).get(colIndex);

			setPreparedStatementValues(colType, colValue, i + 1);
		}
	}

	/**
	 * Keys are parameter positions written as decimal strings ("1", "2", ...) and can arrive in
	 * any order, because each binds its own index. A null value maps to type "String", so it is
	 * bound through setString with null rather than setNull.
	 */
	private void setSqlValues(final EbpacContainer argSqlData) throws Exception {
		final Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			final String colIndex = (String) iterator.next();
			final Object colValue = argSqlData.get(colIndex);
			final String colType = getColJavaType(colValue);
			if (colValue != null) {
				setPreparedStatementValues(colType, String.valueOf(colValue), Integer.parseInt(colIndex));
		}else {
			setPreparedStatementValues(colType, null, Integer.parseInt(colIndex));
		}   //end of else
		}   // end of while
	}// end of function

	// Builds a literal SQL string by substituting each '?' placeholder with its quoted value
	private String setSqlValues(final String query, final EbpacContainer argSqlData) {
	// The query is split into alternating text and "?" pieces, and mapping records each
	// placeholder's number against its vector index. For example, "a=? and b=?" gives ["a=", "?",
	// " and b=", "?", ""] with mapping 1→1 and 2→3. A key that has no placeholder leaves position
	// null, and parseInt then throws NumberFormatException. Placeholders without a key stay as
	// "?".
	String tempString=query;
			final Vector strVector=new Vector();
			final Hashtable mapping=new Hashtable();
			int startIndex=0;
			int count=0;
			int index=tempString.indexOf('?');
			
			while(index!=-1)
			{
				count++;
				final String part=tempString.substring(startIndex,index);
				strVector.addElement(part);
				strVector.addElement(tempString.substring(index,index+1));
				mapping.put(String.valueOf(count),String.valueOf(strVector.size()-1));
				tempString=tempString.substring(index+1);
				index=tempString.indexOf('?');
			}
			strVector.addElement(tempString);
		final Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			final String colIndex = (String) iterator.next();
			final Object colValue = argSqlData.get(colIndex);
			String position=(String) mapping.get(colIndex);
			if (colValue != null) {
		// Each single quote in the value is doubled before the value is quoted, so O'Neil becomes
		// 'O''Neil'.
		strVector.setElementAt(("'"+String.valueOf(colValue).replace("'", "''")+'\''),Integer.parseInt(position));		
		}else {
			// A null element is joined as the bare word null by the string concatenation below,
			// which yields an unquoted SQL NULL.
			strVector.setElementAt(colValue,Integer.parseInt(position));				
		}   //end of else
		}   // end of while
	int vecLen=strVector.size();
	String resultString="";
	for(int j=0;j<vecLen;j++)
	{
		resultString=resultString+strVector.elementAt(j);
	}
return resultString;
	}// end of function

	/**
	 * Uses the value's runtime class, with Date meaning java.sql.Date. Null and any class not
	 * listed fall back to "String", which ends up bound through setString.
	 */
	private String getColJavaType(final Object colValue) {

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
	 * Returns distinct table prefixes in first-seen order. An entry without a dot repeats the
	 * previous entry's table name (null for the first entry), and the contains check keeps it from
	 * being added twice.
	 */
	private ArrayList getTableNames(final Vector argSqlData) {
		final ArrayList tableArray = new ArrayList();
		String tableName = null;
		for (int i = 0; i < argSqlData.size(); i++) {
			final Vector inner = (Vector) argSqlData.elementAt(i);
			String colName = (String) inner.elementAt(0);
			final int dotIndex = colName.indexOf(".");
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
	 * Treats each key as "table.column" and applies the same rules as the Vector version, except
	 * that the fallback for a first key without a dot is "".
	 */
	private ArrayList getTableNames(final EbpacContainer argSqlData) {
		final ArrayList tableArray = new ArrayList();
		String tableName = "";

		final Iterator iterator = argSqlData.keySet().iterator();
		while (iterator.hasNext()) {
			final String colName = (String) iterator.next();
			final int dotIndex = colName.indexOf(".");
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
	 * The type name is trimmed, upper-cased and used as a property key. A found value such as
	 * "java.lang.Integer" is cut to its simple name "Integer", and if no property exists the name
	 * is used as given. Non-numeric text for a numeric type throws NumberFormatException, and a
	 * date not in yyyy-mm-dd form makes Date.valueOf throw IllegalArgumentException. Neither is
	 * caught here, and both reach the caller's Exception handler.
	 */
	private void setPreparedStatementValues(final String argColType, final String argColValue, final int argSetIndex) throws Exception {
		String colJavaType;
		String colJavaTypeObj = null;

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

			// For a null value, String and unrecognized types have no SQL null type, so they fall
			// through to setString with null.
			if (argColValue == null && nullSqlType(colJavaType) != Types.NULL) {
				preparedStatement.setNull(argSetIndex, nullSqlType(colJavaType));
			} else if ("String".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setString(argSetIndex, argColValue);
			} else if ("Double".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setDouble(argSetIndex, new Double(argColValue).doubleValue());
			} else if ("Integer".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setInt(argSetIndex, new Integer(argColValue).intValue());
			} else if ("Long".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setLong(argSetIndex, new Long(argColValue).longValue());
			} else if ("Float".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setFloat(argSetIndex, new Float(argColValue).floatValue());
			} else if ("Short".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setShort(argSetIndex, new Short(argColValue).shortValue());
			} else if ("Date".equalsIgnoreCase(colJavaType)) {
				preparedStatement.setDate(argSetIndex, Date.valueOf(argColValue));
			} else {
				preparedStatement.setString(argSetIndex, argColValue);
			}

		} catch (SQLException e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		}
	}

	/**
	 * Only the numeric and Date names get a concrete JDBC type, and everything else returns
	 * Types.NULL, which tells the caller not to use setNull.
	 */
	private static int nullSqlType(final String colJavaType) {
		if ("Double".equalsIgnoreCase(colJavaType)) {
			return Types.DOUBLE;
		} else if ("Integer".equalsIgnoreCase(colJavaType)) {
			return Types.INTEGER;
		} else if ("Long".equalsIgnoreCase(colJavaType)) {
			return Types.BIGINT;
		} else if ("Float".equalsIgnoreCase(colJavaType)) {
			return Types.REAL;
		} else if ("Short".equalsIgnoreCase(colJavaType)) {
			return Types.SMALLINT;
		} else if ("Date".equalsIgnoreCase(colJavaType)) {
			return Types.DATE;
		}
		return Types.NULL;
	}

	@Override
	public int executeUpdate(final Vector argValues, final int argCommandId, final String argBeanName) throws Exception {
		// Loads the SQL text for the command id and bean, then runs the text-based overload.
		final String sql = getSql(Integer.toString(argCommandId), argBeanName);
		return (executeUpdate(argValues, sql));
	}

	@Override
	public int executeUpdate(final Vector argValues, final String argSql) throws Exception {

		int noOfRecords = 0;
		try {
			setSchemaDetails(argValues);
			preparedStatement = connection.prepareStatement(argSql);
			setSqlValues(argValues);
			noOfRecords = preparedStatement.executeUpdate();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
		return noOfRecords;
	}

	@Override
	public int executeUpdate(final String argSql) throws Exception {
		// Passing null skips binding, so the SQL must contain no '?' markers.
		return (executeUpdate(argSql, null));
	}
	
	@Override
	public int executeUpdate(final String argSql, final EbpacContainer argValues) throws Exception {

		int noOfRecords = 0;

		try {
			setSchemaDetails();
			preparedStatement = connection.prepareStatement(argSql);
			if (argValues != null) {
				setSqlValues(argValues);
			}
			
			noOfRecords = preparedStatement.executeUpdate();
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
		return noOfRecords;
	}

	@Override
	public Vector executeQuery(final Vector argValues, final int argCommandId, final String argBeanName) throws Exception {
		// Loads the SQL text for the command id and bean, then runs the Vector query overload.
		final String sql = getSql(Integer.toString(argCommandId), argBeanName);
		return (executeQuery(argValues, sql));
	}
	
	@Override
	public EbpacContainer executeQuery(final int argCommandId, final String argBeanName, final EbpacContainer argValues) throws Exception {
		// The container overload takes its arguments in a different order from the Vector one:
		// command id and bean first, values last.
		final String sql = getSql(Integer.toString(argCommandId), argBeanName);
		return (executeQuery(sql, argValues));
	}

	@Override
	public Vector executeQuery(final Vector argValues, final String argSql) throws Exception {

		ResultSet resultSet = null;

		try {
			setSchemaDetails(argValues);
			preparedStatement = connection.prepareStatement(argSql);
			setSqlValues(argValues);
			resultSet = preparedStatement.executeQuery();

			return getResultVector(resultSet);

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
	}
	
	@Override
	public EbpacContainer executeQuery(final String argSql) throws Exception {
		// Passing null skips binding, so the query must have no parameters.
		return (executeQuery(argSql, null));
	}
	
	@Override
	public EbpacContainer executeQuery(final String argSql, final EbpacContainer argValues) throws Exception {

		ResultSet resultSet = null;

		try {
			setSchemaDetails();
			preparedStatement = connection.prepareStatement(argSql);
			if (argValues != null) {
				setSqlValues(argValues);
			}
			resultSet = preparedStatement.executeQuery();

			return getResultContainer(resultSet);

		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			close();
		}
	}

	/**
	 * The Statement goes into the inherited field so that close() can release it. Update counts
	 * come back in the same order as the queries were added.
	 */
	private int[] processBatch(final Object[] qryArray) throws Exception {
		statement = connection.createStatement();

		for (int i = 0; i < qryArray.length; i++) {
			statement.addBatch((String) qryArray[i]);
		}
		final int result[] = statement.executeBatch();
		return result;
	}

	@Override
	public EbpacContainer executeBatch(final String qryArray[], final EbpacContainer batchValue) throws Exception{
		int[] result = null;
		try{   	   			  
			final ArrayList queryList=new ArrayList();
			// Filling the list with nulls up to the query count lets set() write at any position,
			// because set() on a shorter ArrayList throws IndexOutOfBoundsException.
			populateCollection(queryList,qryArray.length);
			final Iterator iterator = batchValue.keySet().iterator();
			while (iterator.hasNext()) {
				final String valIndex = (String) iterator.next();
				final EbpacContainer innerContainer=(EbpacContainer)batchValue.get(valIndex);
				// A key below 1 or above the number of queries throws
				// ArrayIndexOutOfBoundsException.
				String editQuery=qryArray[Integer.parseInt(valIndex)-1];
				final String batchQuery=setSqlValues(editQuery,innerContainer);
				queryList.set(Integer.parseInt(valIndex)-1,batchQuery);
			}   // end of while loop
			final int listSize=queryList.size();
			for(int i=0;i<listSize;i++){
				final Object value=queryList.get(i);
				if(value==null)
					queryList.set(i,qryArray[i]);
			} // end of for loop
			final Object[] actualQueryBatch=queryList.toArray();
			result = processBatch(actualQueryBatch);
		} catch (BatchUpdateException e) {
			result = e.getUpdateCounts();
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} // end of catch e
		catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			final EbpacContainer container = new EbpacContainer();

			if (result != null){
				for (int i = 0; i < result.length; i++) {
					container.put(String.valueOf(i + 1), String.valueOf(result[i]));
				}
			}
			
			close();
		}			
		// Maps each 1-based position to its update count as a string, for example counts [1, 0]
		// become {"1": "1", "2": "0"}.
		final EbpacContainer container = new EbpacContainer();

		if (result != null){
			for (int i = 0; i < result.length; i++) {
				container.put(String.valueOf(i + 1), String.valueOf(result[i]));
			}
		}

		return container;

	}  // end of function executeBatch
	
	@Override
	public EbpacContainer executeBatch(final Object qryArray,final EbpacContainer batchValue) throws Exception{
		// An argument that is not a String[] throws ClassCastException before the try, so it
		// propagates unwrapped and close() is not called.
		final String[] qryArray1=(String[])qryArray;
		int[] result = null;
		try {
			final ArrayList queryList=new ArrayList();
			populateCollection(queryList,qryArray1.length);
			final Iterator iterator = batchValue.keySet().iterator();
			while (iterator.hasNext()) {
				final String valIndex = (String) iterator.next();
				final EbpacContainer innerContainer=(EbpacContainer)batchValue.get(valIndex);
				String editQuery=qryArray1[Integer.parseInt(valIndex)-1];
				final String batchQuery=setSqlValues(editQuery,innerContainer);
				queryList.set(Integer.parseInt(valIndex)-1,batchQuery);
			} // end of while
			final int listSize=queryList.size();
			for(int i=0;i<listSize;i++){
				final Object value=queryList.get(i);
				if(value==null){
					queryList.set(i,qryArray1[i]);	
				}
			}
			final Object[] actualQueryBatch=queryList.toArray();
			result = processBatch(actualQueryBatch);
		} catch (BatchUpdateException e) {
			result = e.getUpdateCounts();
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} // end of catch e

		catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);
		} finally {
			final EbpacContainer container = new EbpacContainer();

			if (result != null){
				for (int i = 0; i < result.length; i++) {
					container.put(String.valueOf(i + 1), String.valueOf(result[i]));

				}// end of for
			}// end of if

			close();
		}// end of finally
			
		final EbpacContainer container = new EbpacContainer();

		if (result != null){
			for (int i = 0; i < result.length; i++) {
				container.put(String.valueOf(i + 1), String.valueOf(result[i]));
			}// end of for
		}// end of if
		return container;
	}

	// Fills the list with empty slots so queries without values fall back to the original text
	private void populateCollection(final ArrayList queryList,final int length){
		// The list length must equal the query count for the executeBatch methods' set() calls and
		// null fallback to line up.
		for(int i=0;i<length;i++)
			queryList.add(null);
	}// end of function//

	@Override
	public Vector executeProcedure() {
		return null;
	}
	
	@Override
	public EbpacContainer executeBatch(final String[] qryArray) throws Exception {
		final ArrayList queryList = new ArrayList();
		final int listSize = qryArray.length;
		for (int i = 0; i < listSize; i++) {
			final String value =  qryArray[i];
			if (value != null) {
				queryList.add(qryArray[i]);
			}
		}
		final Object[] actualQueryBatch = queryList.toArray();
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
			final EbpacContainer container = new EbpacContainer();

			if (result != null) {
				for (int i = 0; i < result.length; i++) {
					container.put(String.valueOf(i + 1), String.valueOf(result[i]));
				}
			}

			close();
		}
		final EbpacContainer container = new EbpacContainer();

		if (result != null) {
			for (int i = 0; i < result.length; i++) {
				container.put(String.valueOf(i + 1), String.valueOf(result[i]));
			}
		}

		return container;
	}

	/**
	 * Builds an instance, which also creates the error-log directory, and passes the pool name to
	 * createConnection.
	 */
	public static void main(final String[] args) throws Exception {
		final SQLServerDataServiceObjectImpl dso = new SQLServerDataServiceObjectImpl();
		dso.createConnection("java:/sqlserverpool");
	}

}
