/*
 * Runs SQL against a connection held by the superclass, in one of two ways: as prepared statements
 * whose ? parameters are bound from caller values, or as JDBC batches of literal SQL text. Callers
 * can pass the statement directly or have getSql look it up by command id and bean name in a query
 * repository chosen through resource properties. For Vector input, setSchemaDetails first loads
 * column names and types for the named tables, and setSqlValues uses them to pick each setter; for
 * container input, the type comes from each value's Java class instead. Every public execute
 * method stores its statement in the shared preparedStatement or statement field and calls close()
 * in a finally block, so calls on one instance must not overlap. When logFlag is "true", SQL text
 * is appended to the log file whose path the constructor builds.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.coreservice.util.EbpacContainer;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.OracleSchemaInteractor;
import com.talnevia.core.xmlhandler.SessionBeanDatabaseQueryHandler;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.BatchUpdateException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class OracleDataServiceObjectImpl extends DataServiceObject implements
        OracleDataServiceObject {

    /**
     * Rebuilt from the current connection by both setSchemaDetails overloads on each execute call;
     * only the Vector path reads column metadata from it.
     */
    private OracleSchemaInteractor schemaInteractor;
    /**
     * Maps a table name to its list of column data type names. Each list lines up by index with
     * the same table's list in colNameHash, and setSchemaDetails(Vector) replaces both maps
     * together.
     */
    private Hashtable colDataTypeHash;
    /**
     * Maps a table name to its upper-cased column names; setSqlValues(Vector) finds a column's
     * position here and reads the type at that same position in colDataTypeHash.
     */
    private Hashtable colNameHash;
    /**
     * Set only when logFlag is "true" at construction, otherwise it stays null; each log writer
     * uses it only behind the same flag check.
     */
    private String filepath;

    /**
     * When logFlag is "true", creates the errorlogpath directory tree and points filepath at
     * bpmssqllog.log inside it. An existing folder is fine because the mkdirs result is not
     * checked. Any failure is logged and rethrown as BPMSRuntimeException.
     */
    public OracleDataServiceObjectImpl() throws Exception {
        try {
			if("true".equalsIgnoreCase(logFlag))
			{
				//create the folder for the file
				String path=ResourcePropertyManager.get("errorlogpath");
				File file=new File(path);
				file.mkdirs();
				String fileSeperator=SystemProperty.fileSeparator;
				filepath=path+fileSeperator+"bpmssqllog.log";
			}
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
    }

    /**
     * Resolves a stored query through three property lookups: Login_Mode gives the mode,
     * RepositoryLocation_<mode> gives another property key, and that key's value is handed to a
     * new SessionBeanDatabaseQueryHandler. The handler then returns the query for the bean name
     * and command id. For example, mode X reads RepositoryLocation_X.
     */
    private String getSql(String argCmdId, String argBeanName) throws Exception {
        try
        {	
            String loginMode=ResourcePropertyManager.get("Login_Mode");
            String location=ResourcePropertyManager.get("RepositoryLocation_"+loginMode);
            final SessionBeanDatabaseQueryHandler DBQueryHandler = new SessionBeanDatabaseQueryHandler(ResourcePropertyManager
                .get(location));
            return DBQueryHandler.getQuery(argBeanName, argCmdId);
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
    }

    /**
     * For each distinct table prefix in the bound values, stores that table's column types and
     * upper-cased column names under the table name. This must run before setSqlValues(Vector),
     * which reads both maps. The maps are replaced before the try, so a failing lookup leaves them
     * only partly filled.
     */
    private void setSchemaDetails(Vector sqlData) throws Exception
    {
        ArrayList tableNameList = getTableNames(sqlData);
        colDataTypeHash = new Hashtable();
        colNameHash = new Hashtable();
        try
        {
            schemaInteractor=new OracleSchemaInteractor(connection);			
            for (int i = 0; i < tableNameList.size(); i++) {
                String tableName = (String) tableNameList.get(i);
                ArrayList colTypeList = schemaInteractor.getDataTypeForTable(tableName);
                colDataTypeHash.put(tableName, colTypeList);
                ArrayList colNameList = schemaInteractor.getColumNameForTable(tableName);
                colNameHash.put(tableName, toUpperCase(colNameList));
            }
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
    }

    /**
     * Container input carries no table names, so this overload only rebuilds schemaInteractor and
     * leaves colNameHash and colDataTypeHash as they were.
     */
    private void setSchemaDetails() throws Exception
    {        
        try
        {
            schemaInteractor=new OracleSchemaInteractor(connection);			
         }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
    }

    /**
     * Returns a new list in which each column name is qualified and upper-cased; for example,
     * table "emp" and column "id" give "EMP.ID". The input list is not modified.
     */
    private ArrayList appendTableName(String tableName, ArrayList colNameList)
    {
        ArrayList myArray = new ArrayList();
        for (int i = 0; i < colNameList.size(); i++)
        {
            myArray.add(i, (tableName + '.' + colNameList.get(i)).toUpperCase());
        }
        return myArray;
    }

    /**
     * Each entry is a two-element Vector of "TABLE.COLUMN" and a string value, and entry i binds
     * parameter i+1, so entries must follow the order of the ? placeholders. Example:
     * ["EMP.salary","100"] at index 0 finds SALARY in EMP's column names, reads the type at that
     * position and binds parameter 1.
     */
    private void setSqlValues(Vector argSqlData) throws Exception
    {
        for (int i = 0; i < argSqlData.size(); i++)
        {
            Vector inner = (Vector) argSqlData.elementAt(i);
            String colName = (String) inner.elementAt(0);
            int dotIndex = colName.indexOf(".");
            // The table key is used as written, matching the key getTableNames stored. A name
            // without a dot makes substring(0, -1) throw.
            String tableName = colName.substring(0, dotIndex);
            colName = colName.substring(dotIndex + 1);
            String colValue = (String) inner.elementAt(1);
            // Only the column part is upper-cased to match colNameHash. An unknown column gives
            // index -1, and the get on the next line then throws.
            int colIndex = ((ArrayList) colNameHash.get(tableName)).indexOf(colName.toUpperCase());
            String colType = (String) ((ArrayList) colDataTypeHash.get(tableName)).get(colIndex);
            setPreparedStatementValues(colType, colValue, i + 1);
        }
    }

    /**
     * Each key is a 1-based parameter position written as a string, and the value's Java class
     * chooses the setter. Non-null values are passed as their string form and parsed back in
     * setPreparedStatementValues. Example: key "2" holding Integer 5 gives type "Integer" and text
     * "5", which becomes setInt(2, 5) unless an INTEGER property remaps the type. Keys must parse
     * as integers, or parseInt throws.
     */
    private void setSqlValues(EbpacContainer argSqlData) throws Exception
    {
        Iterator iterator;
        iterator = argSqlData.keySet().iterator();
        while(iterator.hasNext()) 
        {
            String colIndex = (String)iterator.next();     //parameter position
            Object colValue = argSqlData.get(colIndex);
            String colType = getColJavaType(colValue);
            if(colValue!=null)
            	setPreparedStatementValues(colType, String.valueOf(colValue), Integer.parseInt(colIndex));
            else
            	setPreparedStatementValues(colType, null, Integer.parseInt(colIndex));
        }
    }

    /**
     * Splits the query around each ? so every placeholder gets its own slot, and mapping records
     * the slot of the n-th ?, counting from 1. Example: "a=? and b=?" gives slots ["a=","?"," and
     * b=","?",""] with 1→1 and 2→3. Each value then replaces its slot as a single-quoted literal
     * with embedded quotes doubled, so O'Neil becomes 'O''Neil'. A null value leaves null in its
     * slot, which concatenates as the text "null". Placeholders without an entry stay as "?". A
     * key with no matching placeholder gives a null position, and parseInt throws.
     */
    private String setSqlValues(String query, EbpacContainer argSqlData)
    {
        Iterator iterator;
        String tempString=query;
        Vector strVector=new Vector();
        Hashtable mapping=new Hashtable();
        int startIndex=0;
        int count=0;
		int index=tempString.indexOf('?');
        while(index!=-1)
		{
			count++;
			String str=tempString.substring(startIndex,index);
			strVector.addElement(str);
			strVector.addElement(tempString.substring(index,index+1));
			mapping.put(String.valueOf(count),String.valueOf(strVector.size()-1));
			tempString=tempString.substring(index+1);
			index=tempString.indexOf('?');
		}
		// Keeps the text after the last placeholder; this slot is empty when the query ends with
		// ?.
		strVector.addElement(tempString);
		
		iterator = argSqlData.keySet().iterator();
		while(iterator.hasNext())
		{
			String colIndex = (String)iterator.next();	
			Object colValue = argSqlData.get(colIndex);
			String position=(String)mapping.get(colIndex);
			if(colValue!=null)
				strVector.setElementAt("'"+String.valueOf(colValue).replace("'", "''")+'\'',Integer.parseInt(position));
			else
				strVector.setElementAt(colValue,Integer.parseInt(position));
		}
		// Joins the slots back together in order to form the final statement text.
		int vecLen=strVector.size();
		String resultString="";
		for(int j=0;j<vecLen;j++)
		{
			resultString=resultString+strVector.elementAt(j);
		}
		return resultString;
    }

    /**
     * Maps a value's class to a simple type name that setPreparedStatementValues understands;
     * anything not listed, including null, falls back to "String". Date here is java.sql.Date, so
     * a java.util.Date or a Timestamp is treated as String.
     */
    private String getColJavaType(Object colValue) 
    {
        String actualType = "String";

        if(colValue instanceof String)
        {
            actualType = "String";
        }
        else
        if(colValue instanceof Short)
        {
            actualType = "Short";
        }
        else 
        if(colValue instanceof Integer)
        {
            actualType = "Integer";
        }
        else
        if(colValue instanceof Float)
        {
            actualType = "Float";
        }
        else
        if(colValue instanceof Long)
        {
            actualType = "Long";
        }
        else 
        if(colValue instanceof Double)
        {
            actualType = "Double";
        }
        else
        if(colValue instanceof String)
        {
            actualType = "String";
        }
        else
        if(colValue instanceof Date)
        {
            actualType = "Date";
        }
        return actualType;
    }

    /**
     * Collects distinct table prefixes (the text before the first dot) in the order first seen. An
     * entry without a dot reuses the previous entry's table, or adds null if it comes first.
     */
    private ArrayList getTableNames(Vector argSqlData)
    {
        ArrayList tableArray = new ArrayList();
        String tableName = null;
        for (int i = 0; i < argSqlData.size(); i++)
        {
            Vector inner = (Vector) argSqlData.elementAt(i);
            String colName = (String) inner.elementAt(0);
            int dotIndex = colName.indexOf(".");
            if (dotIndex != -1) {
                tableName = colName.substring(0, dotIndex);
            }
            if (!tableArray.contains(tableName))
                tableArray.add(tableName);
        }
        return tableArray;
    }


    /**
     * Applies the same rule as the Vector overload to the container's keys.
     */
    private ArrayList getTableNames(EbpacContainer argSqlData)
    {
        Iterator iterator;
        ArrayList tableArray = new ArrayList();
        String  tableName="";
        iterator = argSqlData.keySet().iterator();
        while(iterator.hasNext()) 
        {
            String colName = (String)iterator.next();     //colName
            int dotIndex = colName.indexOf(".");
            if (dotIndex != -1) {
                tableName = colName.substring(0, dotIndex);
            }
            if (!tableArray.contains(tableName))
                tableArray.add(tableName);
        }
        return tableArray;
    }

    /**
     * Looks up a resource property named by the trimmed, upper-cased argColType and falls back to
     * the raw name if there is none. A qualified class name is cut to its last segment, so
     * "java.lang.Double" becomes "Double". That name, matched ignoring case, picks the typed
     * setter, and an unknown type is bound as a string. Numbers are parsed with wrapper
     * constructors, so "abc" for Integer throws NumberFormatException, which is not caught here
     * and escapes unwrapped. Date expects the yyyy-[m]m-[d]d form that Date.valueOf accepts.
     */
    private void setPreparedStatementValues(String argColType, String argColValue,
            int argSetIndex) throws Exception
    {
        String colJavaTypeObj = ResourcePropertyManager.get(argColType
                .trim().toUpperCase());
        String colJavaType;
        if (colJavaTypeObj == null)
        {
            colJavaType = argColType;
        }
        else
        {
          colJavaType = colJavaTypeObj.trim();
        }
        try
        {
            if(colJavaType.indexOf(".")!=-1)
            {
                colJavaType = colJavaType.substring(colJavaType.lastIndexOf(".")+1);
            }
            // Checking null first keeps a null value out of the parsing branches below, whatever
            // the type.
            if (argColValue == null || "String".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setString(argSetIndex, argColValue);
            }
            else
            if ("Double".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setDouble(argSetIndex, new Double(argColValue).doubleValue());
            }
            else
            if ("Integer".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setInt(argSetIndex, new Integer(argColValue).intValue());
            }
            else
            if ("Long".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setLong(argSetIndex, new Long(argColValue).longValue());
            }
            else
            if ("Float".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setFloat(argSetIndex, new Float(argColValue).floatValue());
            }
            else
            if ("Short".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setShort(argSetIndex, new Short(argColValue).shortValue());
            }
            else
            if ("Date".equalsIgnoreCase(colJavaType))
            {
                preparedStatement.setDate(argSetIndex, Date.valueOf(argColValue));
            }
            else
            {
                preparedStatement.setString(argSetIndex, argColValue);
            }
        }
        catch(SQLException se)
        {
            bpmsLogger.logException(se);
            throw new BPMSRuntimeException(se);			
        }
    }

    /**
     * Looks up the SQL for the command id, passed as its decimal string, and the bean name, then
     * delegates.
     */
    @Override
    public int executeUpdate(Vector argValues, int argCommandId,
            String argBeanName) throws Exception
    {
        String sql = getSql(Integer.toString(argCommandId), argBeanName);
        return executeUpdate(argValues, sql);
    }

    /**
     * Order matters here: setSchemaDetails must fill the column maps before setSqlValues reads
     * them, and the statement must be prepared before any binding. Returns the update count, and
     * close() runs on both success and failure. This path writes no log entry.
     */
    @Override
    public int executeUpdate(Vector argValues, String argSql) throws Exception
    {
        int noOfRecords;
        try
        {
            setSchemaDetails(argValues);
            preparedStatement = connection.prepareStatement(argSql);
            setSqlValues(argValues);
            noOfRecords = preparedStatement.executeUpdate();
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);			
        }
        finally
        {
            close();
        }
        return noOfRecords;
    }

    /**
     * Logs the raw SQL with a timestamp when logFlag is "true", then runs it through the container
     * overload with no values. That overload logs it again with " : null" appended.
     */
    @Override
    public int executeUpdate(String argSql) throws Exception
    {
		try
		{
			//code to write the sql executed to the log file
			if("true".equalsIgnoreCase(logFlag))
			{
				// Opens the log in append mode on each call, so every entry goes to the end of the
				// file.
				PrintWriter pw=new PrintWriter(new FileWriter(filepath,true));
				pw.println('['+new Timestamp(System.currentTimeMillis()).toString()+"] : "+argSql);
				pw.flush();
				pw.close();
			}
		}
		catch(Exception e)
		{
			bpmsLogger.logException(e);
			throw new BPMSRuntimeException(e);
		}
        return executeUpdate(argSql, null);
    }

    @Override
    public int executeUpdate(String argSql, EbpacContainer argValues) throws Exception
    {
        int noOfRecords;
        try
        {
            // Only the interactor is rebuilt, because container values take their types from their
            // Java classes rather than from the schema.
            setSchemaDetails();
            preparedStatement = connection.prepareStatement(argSql);
            if(argValues!=null)
            {	
				setSqlValues(argValues);
			}
			//code to write the actual sql with values to the log file
			try
			{
				if("true".equalsIgnoreCase(logFlag))
				{
					PrintWriter pw=new PrintWriter(new FileWriter(filepath,true));
					// Logs the SQL and the string form of argValues before execution, so a
					// statement that fails still appears in the log.
					pw.println('['+new Timestamp(System.currentTimeMillis()).toString()+"] : "+argSql+" : "+argValues);
					pw.flush();
					pw.close();
				}
			}
			catch(Exception e)
			{
				bpmsLogger.logException(e);
				throw new BPMSRuntimeException(e);
			}
            noOfRecords = preparedStatement.executeUpdate();
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);			
        }
        finally
        {
            close();
        }
        return noOfRecords;
    }

    @Override
    public Vector executeQuery(Vector argValues, int argCommandId,
            String argBeanName) throws Exception
    {
        String sql = getSql(Integer.toString(argCommandId), argBeanName);
        return executeQuery(argValues, sql);
    }

    @Override
    public EbpacContainer executeQuery(int argCommandId,
            String argBeanName, EbpacContainer argValues) throws Exception
    {
        String sql = getSql(Integer.toString(argCommandId), argBeanName);
        return executeQuery(sql,argValues);
    }


    /**
     * Follows the same schema, prepare and bind order as the Vector update. close() runs only
     * after getResultVector has built the return value.
     */
    @Override
    public Vector executeQuery(Vector argValues, String argSql) throws Exception
    {
        try
        {
            setSchemaDetails(argValues);
            preparedStatement = connection.prepareStatement(argSql);
            setSqlValues(argValues);
            return getResultVector(preparedStatement.executeQuery());
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
        finally
        {
            close();
        }
    }

    @Override
    public EbpacContainer executeQuery(String argSql) throws Exception
    {
        return executeQuery(argSql, null);
    }

    /**
     * Binds, logs, converts the result set with getResultContainer and closes the result set, all
     * before close() runs in the finally block.
     */
    @Override
    public EbpacContainer executeQuery(String argSql, EbpacContainer argValues) throws Exception
    {
        try
        {
            setSchemaDetails();
            preparedStatement = connection.prepareStatement(argSql);
            if(argValues!=null)
                setSqlValues(argValues);
			//code to write the actual sql with values to the log file
			try
			{
				if("true".equalsIgnoreCase(logFlag))
				{
					PrintWriter pw=new PrintWriter(new FileWriter(filepath,true));
					pw.println('['+new Timestamp(System.currentTimeMillis()).toString()+"] : "+argSql+" : "+argValues);
					pw.flush();
					pw.close();
				}
			}
			catch(Exception e)
			{
				bpmsLogger.logException(e);
				throw new BPMSRuntimeException(e);
			}
            ResultSet rs = preparedStatement.executeQuery(); 
            EbpacContainer resultContainer = getResultContainer(rs);
            rs.close();
            return resultContainer;
        }
        catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
        finally
        {
            close();
        }
    }
    /**
     * Adds each element as its own SQL string to a new Statement kept in the shared statement
     * field, and returns the driver's update counts in batch order. Every element must be a
     * String, or the cast throws. A BatchUpdateException thrown here reaches the callers'
     * dedicated handler.
     */
    private int[] processBatch(Object[] qryArray) throws Exception
    {
        int[] result;
        //create a statement object from the connection.
        statement= connection.createStatement();
        //add each query to the batch.
        for(int i=0;i<qryArray.length;i++)
        {
            statement.addBatch((String)qryArray[i]);
        }
        //executing the batch object.
        result=statement.executeBatch();
        return result;
    }
    /**
     * Builds one statement per qryArray slot. Keys of batchValue are 1-based query positions, and
     * each value is a container of parameter values that setSqlValues inlines as quoted literals.
     * Slots without an entry run their query text unchanged. Example: three queries with
     * batchValue {"2": {"1": "x"}} run q1, then q2 with its first ? replaced by 'x', then q3. A
     * key outside 1..length throws an index exception, which is wrapped as BPMSRuntimeException.
     */
    @Override
    public EbpacContainer executeBatch(String[] qryArray,EbpacContainer batchValue) throws Exception
    {
      
        int[] result=null; 
        try
        {    
            ArrayList queryList=new ArrayList();
            // Fills the list with nulls up front so set() can place each filled query by its
            // index; set() on an index that was never added would throw.
            populateCollection(queryList,qryArray.length);
            Iterator iterator = batchValue.keySet().iterator();
            while(iterator.hasNext())
            {
                String valIndex=(String)iterator.next();
                EbpacContainer innerContainer=(EbpacContainer)batchValue.get(valIndex);
                String editQuery=qryArray[Integer.parseInt(valIndex)-1];
                String batchQuery=setSqlValues(editQuery,innerContainer);
                queryList.set(Integer.parseInt(valIndex)-1,batchQuery);
            }
            int listSize=queryList.size();
            for(int i=0;i<listSize;i++)
            {
                Object value=queryList.get(i);
                // A null here marks a slot that batchValue did not fill.
                if(value==null)
                {
                    queryList.set(i,qryArray[i]);
                }
            }
            Object[] actualQueryBatch=queryList.toArray();
            result= processBatch(actualQueryBatch);
        }catch(BatchUpdateException be)
        {
            result=be.getUpdateCounts();
            bpmsLogger.logException(be);
            throw new BPMSRuntimeException(be);
        }catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
        finally
        {
            EbpacContainer container=new EbpacContainer();
            if(result!=null)
            {
                for(int i=0;i<result.length;i++)
                {
                    container.put(String.valueOf(i+1),String.valueOf(result[i]));
                }
            }
            // close() runs whether the batch succeeds or fails.
            close();
        }
        // Counts are keyed from 1 as strings; for example, counts [1,0,3] become
        // {"1":"1","2":"0","3":"3"}.
        EbpacContainer container=new EbpacContainer();
        if(result!=null)
        {
            for(int i=0;i<result.length;i++)
            {		
                container.put(String.valueOf(i+1),String.valueOf(result[i]));
            }
        }
        return container;
    }
  
	
    /**
     * Works like the String[] overload after casting qryArray. The cast happens before the try, so
     * any other type throws ClassCastException unwrapped and without calling close().
     */
    @Override
    public EbpacContainer executeBatch(Object qryArray,
                EbpacContainer batchValue) throws Exception
        {
            String[] qryArray1 = (String[]) qryArray;
            int[] result = null;
            try {
                ArrayList queryList = new ArrayList();
                populateCollection(queryList, qryArray1.length);
                Iterator iterator = batchValue.keySet().iterator();
                while (iterator.hasNext()) {
                    String valIndex = (String) iterator.next();
                    EbpacContainer innerContainer = (EbpacContainer) batchValue.get(valIndex);
                    String editQuery = qryArray1[Integer.parseInt(valIndex) - 1];
                    String batchQuery = setSqlValues(editQuery, innerContainer);
                    queryList.set(Integer.parseInt(valIndex) - 1, batchQuery);
                }
                int listSize = queryList.size();
                for (int i = 0; i < listSize; i++) {
                    Object value = queryList.get(i);
                    if (value == null) {
                        queryList.set(i, qryArray1[i]);
                    }
                }
                Object[] actualQueryBatch = queryList.toArray();
                result = processBatch(actualQueryBatch);
            } catch (BatchUpdateException be) {
                result = be.getUpdateCounts();
                bpmsLogger.logException(be);
                throw new BPMSRuntimeException(be);
            } catch (Exception e) {
                bpmsLogger.logException(e);
                throw new BPMSRuntimeException(e);
            } finally {
                EbpacContainer container = new EbpacContainer();
                if (result != null) {
                    for (int i = 0; i < result.length; i++) {
                        container.put(String.valueOf(i + 1), String.valueOf(result[i]));
                    }
                }
                close();
            }
            EbpacContainer container = new EbpacContainer();
            if (result != null) {
                for (int i = 0; i < result.length; i++) {
                    container.put(String.valueOf(i + 1), String.valueOf(result[i]));
                }
            }
            return container;
        }
	
    private void populateCollection(ArrayList queryList , int length)
    {
        for(int i=0;i< length; i++)
        {
            queryList.add(null);
        }
    }
	
    @Override
    public Vector executeProcedure()
    {
        return null;
    }


    /**
     * Runs the queries exactly as given, after dropping null entries, so result keys follow only
     * the non-null queries. For [q1, null, q3], the count for q1 is keyed "1" and the count for q3
     * is keyed "2".
     */
    @Override
    public EbpacContainer executeBatch(String[] qryArray)throws Exception
    {
       
        ArrayList queryList =new ArrayList();
        int listSize=qryArray.length;
        for(int i=0;i<listSize;i++)
        {
            String value=qryArray[i];
            if(value!=null)
            {
                queryList.add(qryArray[i]);
            }
        }
        Object[] actualQueryBatch=queryList.toArray();
        int[] result=null;
        EbpacContainer container;
        try
        {
            result=processBatch(actualQueryBatch);
        }catch(BatchUpdateException be)
        {
            result=be.getUpdateCounts();
            bpmsLogger.logException(be);
            throw new BPMSRuntimeException(be);
        }catch(Exception e)
        {
            bpmsLogger.logException(e);
            throw new BPMSRuntimeException(e);
        }
        finally
        {
            container=new EbpacContainer();
            if(result!=null)
            {
                for(int i=0;i<result.length;i++)
                {
                    container.put(String.valueOf(i+1),String.valueOf(result[i]));
                }
            }
            close();
        }
        container=new EbpacContainer();
        if(result!=null)
        {
            for(int i=0;i<result.length;i++)
            {		
                container.put(String.valueOf(i+1),String.valueOf(result[i]));
            }
        }
        return container;
    }
    
   /**
    * Constructing the object runs the log-path setup; it then calls the inherited createConnection
    * and runs no statement.
    */
   public static void main(String args[])throws Exception
   {
       OracleDataServiceObjectImpl dso=new OracleDataServiceObjectImpl();
       dso.createConnection("java:/oraclepool");
   }

}
