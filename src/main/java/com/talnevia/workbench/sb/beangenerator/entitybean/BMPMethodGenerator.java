/*
 * Generates the Java source of bean-managed-persistence entity bean callbacks (ejbCreate,
 * ejbPostCreate, ejbLoad, ejbStore, ejbRemove, ejbFindByPrimaryKey and custom finders) as Method
 * objects whose bodies are strings of JDBC code. Callers first fill shared state: column names,
 * database types and Java types through setFieldDetails, then the key columns through
 * setPrimaryKeyFieldDetails and the key class through setPrimaryKeyClass. Each get...Method call
 * then walks the index-aligned column lists and splits key from non-key columns. From that split
 * it builds the SQL text, the parameter list and the PreparedStatement setter lines.
 * getCreateMethod also records the return type that getFinderMethod later uses to build keys, so
 * it has to run first.
 */
package com.talnevia.workbench.sb.beangenerator.entitybean;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.DBMethodGenerator;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class BMPMethodGenerator extends DBMethodGenerator {

	/**
	 * Database type names, index-aligned with columnNameList: entry i is the type of column i.
	 */
	private ArrayList columnTypeList; 
	private ArrayList columnNameList; 
	/**
	 * Java type names, index-aligned with columnNameList; they become parameter types and drive
	 * the setter and getter lines.
	 */
	private ArrayList javaTypeList; 
	/**
	 * Java types of the key columns, index-aligned with pkColumnList; getFinderMethod and
	 * getRemoveMethod read key types from here rather than from javaTypeList.
	 */
	private ArrayList pkJavaTypeList; 
	/**
	 * Names of the key columns; membership in this list decides whether a column goes into a WHERE
	 * clause or into the SELECT/SET list.
	 */
	private ArrayList pkColumnList; 
	private String tableName;
	/**
	 * Key class name used in the casts of context.getPrimaryKey() inside the generated ejbLoad and
	 * ejbRemove.
	 */
	private String primKeyClass; 
	/**
	 * Set only by getCreateMethod and read by getFinderMethod, so a finder generated before any
	 * create method declares "null pk;".
	 */
	private String createReturnType;
	
	/**
	 * @param dbName - name of the table the bean is mapped to
	 */
	public BMPMethodGenerator(String dbName) {
		super();
		// The name is written verbatim after "from", "into", "update" and "delete from" in every
		// generated SQL statement.
		this.tableName = dbName;
	}
	
	
	/**
	 * Takes all the primary key files from field details 
	 * and identifies the equivalent java types of the 
	 * columns 
	 * @param pkfldList
	 */
	public void setPrimaryKeyFieldDetails(ArrayList pkfldList) {
		// Needs setFieldDetails to have run first, because each key name is looked up in
		// columnNameList to find its database type.
		pkColumnList = pkfldList;
		int pkCount = pkColumnList.size();
		pkJavaTypeList = new ArrayList();
		for (int i = 0; i < pkCount; i++) {
			// The key name must be present in columnNameList; indexOf returns -1 otherwise, and
			// get(-1) throws IndexOutOfBoundsException.
			String dataType = (String)columnTypeList.get(columnNameList.indexOf(pkColumnList.get(i)));
			// The database type is uppercased before lookup, so the property keys are matched in
			// upper case, for example a type "varchar" is looked up as "VARCHAR".
			String javaType = ResourcePropertyManager.get(dataType.toUpperCase());
			pkJavaTypeList.add(javaType);
		}
		
	}
	
	public void setPrimaryKeyFieldDetails(ArrayList pkfldList, ArrayList pkfldTypeList) {
		// Both lists are stored as given and are expected to be the same length and in the same
		// order, since later loops read them by one shared index.
		pkColumnList = pkfldList;
		pkJavaTypeList = pkfldTypeList;
				
	}
	
	public void setFieldDetails(ArrayList fieldTypeList, ArrayList fieldNameList, ArrayList javaTypeList) {
		// The three lists are kept as references, not copied, and every generator indexes them
		// together, so they must have equal length and matching order.
		this.columnTypeList = fieldTypeList;
		this.columnNameList = fieldNameList;
		this.javaTypeList = javaTypeList;
	}


	/**
	 * Takes all data type list and converts the corresponding 
	 * java data type. 
	 */
	public void setFieldDetails(ArrayList fieldTypeList, ArrayList fieldNameList) {
		this.columnTypeList = fieldTypeList;
		this.columnNameList = fieldNameList;
		javaTypeList = new ArrayList();
		try {
			// The loop bound comes from fieldNameList, while the types are read from dataTypeList,
			// so that list needs at least as many entries as there are names.
			int fldCount = fieldNameList.size();
			for (int i = 0; i < fldCount; i++) {
				// Each type is trimmed and uppercased before lookup, so " int " and "INT" resolve
				// to the same property.
				String javaType = ResourcePropertyManager.get(((String)dataTypeList.get(i)).trim().toUpperCase());
				javaTypeList.add(javaType);
			}
		} catch (Exception e) {
			// A failure is only printed; javaTypeList keeps whatever entries were added before the
			// failing index.
			e.printStackTrace();
		}
	}
	
	
	
	public void setPrimaryKeyClass(String pkClass) {
		// Only stored here; it is emitted into the generated ejbLoad and ejbRemove bodies.
		this.primKeyClass = pkClass;
	}
	
	/**
	 * 
	 * @param methDetails
	 * @param selectStm - built statement with
	 * 					sql with ? as the parameters
	 * 					example "select emp_id from emp where emp_type = ?"
	 */
	public Method getFinderMethod(Hashtable methDetails, String selectStm) {
		
		// The finder name gets the "ejb" prefix with its first letter raised, so "findByValues"
		// becomes "ejbFindByValues"; the generated method returns a Collection of keys.
		Method myMethod = new Method(Method.PUBLIC, "Collection", "ejb"+changeFirstToUpperCase((String)methDetails.get("method-name")));
		
		// Expected form is comma-separated "type name" pairs, for example "java.lang.String
		// activity, java.lang.String module_Name"; a missing "method-args" entry makes the
		// tokenizer throw NullPointerException.
		String methodArgs = (String)methDetails.get("method-args");
		StringTokenizer st1 = new StringTokenizer(methodArgs, ",");
		String setterMeths = "";
		int j = 0;
		if(st1 != null) {
			while (st1.hasMoreTokens()) {
				
				// j is incremented before use, so PreparedStatement parameters are numbered from 1
				// in the order the arguments appear.
				j++;
				// Splitting on spaces also skips the space that follows each comma, so "
				// java.lang.String module_Name" still yields type then name.
				StringTokenizer st2 = new StringTokenizer(st1.nextToken()," ");
	
				// A pair with fewer than two words makes nextToken throw NoSuchElementException.
				String parameterType = st2.nextToken();
	
				String parameterName = st2.nextToken();
	
				myMethod.addParameters(parameterType, parameterName);
				
				setterMeths += METHOD_BODY_START + TRY_BODY_START + formStatementSetterMethod(parameterName, parameterType, j)+ NEW_LINE;
				st2 = null;
			}
			
		}
		myMethod.addExceptions("RemoteException");
		
		StringBuffer methBodyBuff = new StringBuffer();
		
		methBodyBuff.append("Connection con = null; "+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "PreparedStatement ps = null; "+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "try {"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "con = getConnection();"+NEW_LINE);
		// selectStm is embedded inside a Java string literal, so it must not contain unescaped
		// double quotes.
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps = con.prepareStatement(\""+selectStm+"\");"+NEW_LINE);
		methBodyBuff.append(setterMeths);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps.executeQuery();"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ResultSet rs = ps.getResultSet();"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "Vector v = new Vector();"+NEW_LINE);
		// createReturnType, set by getCreateMethod, is both the declared type of pk and the class
		// constructed for each row.
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + createReturnType + " pk;"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START+"while (rs.next()) {" + NEW_LINE);		
		// With no key columns the loop adds pk to the vector without assigning it, so a key list
		// is needed for usable output.
		if(pkColumnList != null) {
			int noOfPkColumns = pkColumnList.size();
			if(noOfPkColumns >= 1) {
				// builds e.g. pk = new CompBmpPK(rs.getString(1), rs.getString(2), rs.getString(3));
				String getterMeths = METHOD_BODY_START + TRY_BODY_START+WHILE_BODY_START+ "pk = new "+createReturnType+'(';
				// Result columns are read by position 1..k, so the select list in selectStm must
				// start with the key columns in pkColumnList order.
				for(j = 0; j < noOfPkColumns; j++) {
					String parameterType = (String)pkJavaTypeList.get(j);
					
					getterMeths += formPKResultSetGetterMethod(parameterType,j+1) + ',';
				}
				// Drops the trailing comma and closes the call; for a single java.lang.Integer key
				// this yields "pk = new java.lang.Integer(new Integer(rs.getInt(1)));".
				getterMeths = getterMeths.substring(0,getterMeths.lastIndexOf(","))+ ");" + NEW_LINE;
				methBodyBuff.append(getterMeths);				
			}
		}	
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + WHILE_BODY_START + "v.addElement(pk);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START+'}'+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START+"return v;"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(SQLException sqe) {"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"exception thrown  \"+sqe);"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START +"throw new EJBException(sqe.toString());"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "} finally {"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "close(con, ps);"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}'+NEW_LINE);
		
		myMethod.setMethodBody(methBodyBuff.toString());
		
		return myMethod;
	}
	/**
	 * @param argParamType - data type
	 * @param paramIndex - index number
	 * @return - string representing the getter method	
	 */
	private String formPKResultSetGetterMethod(String argParamType, int paramIndex) {
		
		String getMethStr = null;
		int dotIndex = argParamType.lastIndexOf(".");
		
		if(dotIndex == -1) {
			getMethStr = "rs.get"+argParamType+'(' + paramIndex + ')';
		} else {
			String paramType = argParamType.substring(argParamType.lastIndexOf(".")+1);
			if("Integer".equalsIgnoreCase(paramType)) {
				getMethStr = "new Integer(rs.getInt(" + paramIndex + "))";
			} else if("String".equalsIgnoreCase(paramType) || "Date".equalsIgnoreCase(paramType)) {
				getMethStr = "rs.get"+paramType+'(' + paramIndex + ')';
			} else {
				getMethStr = "new "+paramType+"(rs.get"+paramType+'(' + paramIndex + "))";
			}
		}
		
		return getMethStr;
	}
	

	/**
	 * Generates ejbFindByPrimaryKey, taking one parameter per key column and returning a new
	 * pkClass built from them once a matching row is found; needs pkColumnList set, since its size
	 * is read without a null check.
	 */
	public Method getFindByPKMethod(String pkClass) {
		
		Method ejbFindByPkMethod = new Method(Method.PUBLIC, pkClass, "ejbFindByPrimaryKey");
		ejbFindByPkMethod.addExceptions("ObjectNotFoundException");
		
		
		ejbFindByPkMethod.addExceptions("RemoteException");
		
		StringBuffer methBodyBuff = new StringBuffer();
		
		StringBuffer selectColNames = new StringBuffer();
		StringBuffer whereClause = new StringBuffer();
		StringBuffer setterMeths = new StringBuffer();
		StringBuffer getterMeths = new StringBuffer();
		
		if(columnNameList != null) {
			
			int noOfParams = columnNameList.size();
			
			int getIndex = 0;
			int pkIndex = 0;
			boolean isCompositePK = false;
			// The composite flag is only handed to formStatementSetterFromPKMethod, which builds
			// each key setter line.
			if(pkColumnList.size() > 1) {
				isCompositePK = true;
			}
			// Non-key columns are numbered by getIndex for reading the result and key columns by
			// pkIndex for binding the query, each counting from 1 within its own group.
			for(int j=0; j < noOfParams; j++) {
				
				String parameterName = (String)columnNameList.get(j);
				String parameterType = (String)javaTypeList.get(j);
								
				if(!pkColumnList.contains(parameterName)) {
					getIndex++;
					selectColNames.append(parameterName).append(" , ");					
					getterMeths.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + formResultSetGetterMethod(parameterName, parameterType, getIndex) + NEW_LINE);
						
				} else {
					pkIndex++;
					whereClause.append(parameterName).append(" = ? and ");					
					setterMeths.append(METHOD_BODY_START + TRY_BODY_START +  formStatementSetterFromPKMethod(parameterName, parameterType, pkIndex, isCompositePK) + NEW_LINE);
					ejbFindByPkMethod.addParameters(parameterType, parameterName);
				}
			}
		}
		
		methBodyBuff.append("Connection con = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append("PreparedStatement ps = null; ").append(NEW_LINE);
		// The key list's toString form has its brackets removed to give the constructor arguments,
		// so key columns ["activity", "module_Name"] emit "pkClass pk = new pkClass(activity,
		// module_Name);".
		methBodyBuff.append(METHOD_BODY_START).append(pkClass + " pk = new " + pkClass + '('+ pkColumnList.toString().replaceAll("[\\[\\]]", "")+");").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append("try {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append(TRY_BODY_START).append("con = getConnection();").append(NEW_LINE);
		
		String selectColNamesStr = selectColNames.toString();
		// Cuts at the last comma to drop the trailing " , "; with no non-key columns lastIndexOf
		// returns -1 and substring throws StringIndexOutOfBoundsException.
		selectColNamesStr = selectColNamesStr.substring(0,selectColNamesStr.lastIndexOf(","));
		
		String whereClauseStr = whereClause.toString();
		// Cuts at the last "and" to drop the trailing "and "; for columns id (key) and name this
		// leaves "id = ? ", giving "select name  from test where id = ? ".
		whereClauseStr = whereClauseStr.substring(0,whereClauseStr.lastIndexOf("and"));
		
		String selectSqlStatement = "select " + selectColNamesStr + " from " + tableName + " where " + whereClauseStr;
		
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps = con.prepareStatement(\"" + selectSqlStatement + "\");" + NEW_LINE);
		methBodyBuff.append(setterMeths);		
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps.executeQuery();").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ResultSet rs = ps.getResultSet();").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "if (rs.next()) {" + NEW_LINE);
		methBodyBuff.append(getterMeths);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "} else {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "String error = \"bean not found\";" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "BPMSLogger.logFast(error);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START +"throw new ObjectNotFoundException (error);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + '}' + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(SQLException e) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"exception thrown  \"+e);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START +"throw new EJBException(e.toString());" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "} finally {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "close(con, ps);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}' + NEW_LINE);
		// The return sits after the try block, so it is reached only when the row exists; the
		// not-found branch throws ObjectNotFoundException first.
		methBodyBuff.append(METHOD_BODY_START + "return pk;");
		
		ejbFindByPkMethod.setMethodBody(methBodyBuff.toString());
		return ejbFindByPkMethod;
	}
	
	

	public Method getCreateMethod(String methRetType, String methRetVal) {
		// Recorded so that a later getFinderMethod can declare and construct keys of the same
		// type.
		createReturnType = methRetType;
		Method ejbCreateMethod = new Method(Method.PUBLIC, methRetType, "ejbCreate");
		
		// methRetVal is also emitted as the expression after "return" in the generated success
		// path.
		ejbCreateMethod.setMethRetVal(methRetVal);
		String colNameStr =  "";
		String colValStr = "";
		String setterMeths = "";
		
		StringBuffer methBodyBuff = new StringBuffer();
		
		if(columnNameList != null) {
			
			int noOfParams = columnNameList.size();
			
			for(int j=0; j < noOfParams; j++) {
				
				String parameterType = (String)javaTypeList.get(j);
				String parameterName = (String)columnNameList.get(j);
				
				// The first body line has no METHOD_BODY_START prefix, matching the other
				// generators whose first appended line also starts bare.
				if(j == 0) {
					methBodyBuff.append("this." + parameterName + " = " + parameterName + ';').append(NEW_LINE);
				} else {
					methBodyBuff.append(METHOD_BODY_START + "this." + parameterName + " = " + parameterName + ';').append(NEW_LINE);
				}
				
				// Every column, key or not, becomes an ejbCreate parameter and is copied into the
				// bean field of the same name.
				ejbCreateMethod.addParameters(parameterType, parameterName);
				// Parameters are bound by column position j+1, matching the order of names in the
				// insert column list.
				setterMeths += METHOD_BODY_START + TRY_BODY_START +  formStatementSetterMethod(parameterName, parameterType, j+1) + NEW_LINE;
				colNameStr += parameterName + " ,";
				colValStr	+=" ?," ;
			}
			// For columns id and name, "id ,name ," becomes "id ,name " and " ?, ?," becomes " ?,
			// ?"; an empty but non-null column list makes both substring calls throw.
			colNameStr = colNameStr.substring(0,colNameStr.lastIndexOf(","));
			colValStr = colValStr.substring(0,colValStr.lastIndexOf(","));
			
		}
		
		
		ejbCreateMethod.addExceptions("CreateException");
		ejbCreateMethod.addExceptions("RemoteException");
		

		methBodyBuff.append(METHOD_BODY_START + "Connection con = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "PreparedStatement ps = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "try {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "con = getConnection();").append(NEW_LINE);
		
		String sqlStatement = "insert into " + tableName + " ( " + colNameStr +") values ( " + colValStr;
		
		// The closing " ) " is added here, giving for example "insert into test ( id ,name )
		// values (  ?, ? )".
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps = con.prepareStatement(\"" + sqlStatement + " ) \");" + NEW_LINE);
		methBodyBuff.append(setterMeths);
		// Any update count other than exactly 1 is reported as CreateException.
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "if (ps.executeUpdate() != 1) {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START +   "throw new CreateException (\"row not inserted\");").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + '}').append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "return " + methRetVal + ';').append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(SQLException sqe) {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "try {").append(NEW_LINE);
		
		// After an SQLException the generated code looks the key up by the key column names (the
		// bean fields just assigned): a missing row means a genuine insert failure, reported as
		// CreateException; a found row falls through to DuplicateKeyException.
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + TRY_BODY_START + "ejbFindByPrimaryKey("+pkColumnList.toString().replaceAll("[\\[\\]]", "")+");").append(NEW_LINE);
		
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "} catch(ObjectNotFoundException onfe) {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + CATCH_BODY_START + "String error = \"SQLException: \" + sqe;").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(error);").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + CATCH_BODY_START +  "throw new CreateException (error);").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + '}').append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "String error = \"A record already exists in the database with Primary Key \" ;").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(error);").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "throw new DuplicateKeyException(error);").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "} finally {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "close(con, ps);").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}').append(NEW_LINE);
		
		ejbCreateMethod.setMethodBody(methBodyBuff.toString());
		
		return ejbCreateMethod;
	}

	public Method getPostCreateMethod() {
		// Declares ejbPostCreate with the same parameter list as ejbCreate and sets no body.
		Method ejbPostCreateMethod = new Method(Method.PUBLIC, "void", "ejbPostCreate");
		if(columnNameList != null) {
		
			int noOfParams = columnNameList.size();
			
			for(int j=0; j < noOfParams; j++) {
				
				String parameterType = (String)javaTypeList.get(j);
				String parameterName = (String)columnNameList.get(j);
					
				ejbPostCreateMethod.addParameters(parameterType, parameterName);
			}
			// The exceptions are added only inside the null check, so with no column list the
			// method has neither parameters nor throws clause.
			ejbPostCreateMethod.addExceptions("CreateException");
			
			ejbPostCreateMethod.addExceptions("RemoteException");
		}
		
		return ejbPostCreateMethod;
	}
	
	/**
	 * Generates ejbLoad, which reads the key from the entity context, binds the key columns into a
	 * select of all non-key columns and fills the bean fields from the single row found.
	 */
	public Method getLoadMethod() {
		Method ejbLoadMethod = new Method(Method.PUBLIC, "void", "ejbLoad");
		
		StringBuffer methBodyBuff = new StringBuffer();
		
		methBodyBuff.append("Connection con = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append("PreparedStatement ps = null; ").append(NEW_LINE);
		
		StringBuffer selectColNames = new StringBuffer();
		StringBuffer whereClause = new StringBuffer();
		StringBuffer setterMeths = new StringBuffer();
		StringBuffer getterMeths = new StringBuffer();
		
		String getPkValuesStr = "";		
		
		// Called before any null check, so pkColumnList must already be set.
		int noOfPKs = pkColumnList.size();
		
		if(noOfPKs >= 1) {
			// The cast to primKeyClass comes first, because the per-column assignments that follow
			// read their values from that pk variable.
			getPkValuesStr = METHOD_BODY_START + primKeyClass + " pk = (" + primKeyClass + ") context.getPrimaryKey();" + NEW_LINE;
		}
		
		if(columnNameList != null) {
			
			int noOfParams = columnNameList.size();
			int getIndex = 0;
			int pkIndex = 0;
			for(int j=0; j < noOfParams; j++) {
				
				String parameterName = (String)columnNameList.get(j);
				String parameterType = (String)javaTypeList.get(j);
								
				if(!pkColumnList.contains(parameterName)) {
					getIndex++;
					selectColNames.append(parameterName).append(" , ");
					getterMeths.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + formResultSetGetterMethod(parameterName, parameterType, getIndex) + NEW_LINE);
				} else {
					
					pkIndex++;
					whereClause.append(parameterName).append(" = ? and ");
					// Key columns are bound as parameters 1..k because they are the only
					// placeholders in this select.
					setterMeths.append(METHOD_BODY_START + TRY_BODY_START + formStatementSetterMethod(parameterName, parameterType, pkIndex) + NEW_LINE);
					if(noOfPKs >= 1) {
						// Each key field is copied out of the key object, for example column id of
						// type java.lang.Integer emits "id = (java.lang.Integer)pk.getid();".
						getPkValuesStr += METHOD_BODY_START + TRY_BODY_START + formPKGetters(parameterName, parameterType) + NEW_LINE;
					}
				} 
			}
		}
		
		// getPkValuesStr already begins with METHOD_BODY_START, so this line is prefixed twice.
		methBodyBuff.append(METHOD_BODY_START + getPkValuesStr + NEW_LINE);
		
		String selectColNamesStr = selectColNames.toString();
		// As in getFindByPKMethod, at least one non-key column and one key column are needed or
		// these substring calls throw.
		selectColNamesStr = selectColNamesStr.substring(0,selectColNamesStr.lastIndexOf(","));
		
		String whereClauseStr = whereClause.toString();
		whereClauseStr = whereClauseStr.substring(0,whereClauseStr.lastIndexOf("and"));
		
		
		String selectSqlStatement = "select " + selectColNamesStr + " from " + tableName + " where " + whereClauseStr;
		
		
		methBodyBuff.append(METHOD_BODY_START).append("try {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append(TRY_BODY_START).append("con = getConnection();").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps = con.prepareStatement(\"" + selectSqlStatement + "\");" + NEW_LINE);
		methBodyBuff.append(setterMeths);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps.executeQuery();").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ResultSet rs = ps.getResultSet();").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START +"if (rs.next()) {" + NEW_LINE);
		methBodyBuff.append(getterMeths);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START +"} else {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START +"String error = \"bean not found\";" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START +"BPMSLogger.logFast(error);" + NEW_LINE);
		// A missing row raises NoSuchEntityException, while SQL failures are wrapped as
		// EJBException below.
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "throw new NoSuchEntityException (error);"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + '}'+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(SQLException e) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"exception thrown  \"+e);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "throw new EJBException(e.toString());" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "} finally {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "close(con, ps);"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}'+NEW_LINE);
		
		
		ejbLoadMethod.setMethodBody(methBodyBuff.toString());
		
		return ejbLoadMethod;
	}
	
	
	
	/**
	 * Generates ejbStore as one update that sets every non-key column and matches the row by its
	 * key columns.
	 */
	public Method getStoreMethod() {
		Method ejbStoreMethod = new Method(Method.PUBLIC, "void", "ejbStore");
		
		StringBuffer setterMeths = new StringBuffer();
		StringBuffer whereClauseSetterMeths = new StringBuffer();
		
		StringBuffer methBodyBuff = new StringBuffer();
		
		methBodyBuff.append("Connection con = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append("PreparedStatement ps = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append("try {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START).append(TRY_BODY_START).append("con = getConnection();").append(NEW_LINE);
		
		StringBuffer updateColNames = new StringBuffer();		
		StringBuffer whereClause = new StringBuffer();
		
		if(columnNameList != null) {
			
			int noOfColumns = columnNameList.size();
			int setIndex = 0;
			// where clause parameters follow the updated columns
			int whereClauseSetIndex = noOfColumns-pkColumnList.size();
			
			for(int j=0; j < noOfColumns; j++) {
				
				String parameterName = (String)columnNameList.get(j);
				String parameterType = (String)javaTypeList.get(j);
				
				if(!pkColumnList.contains(parameterName)) {
					
					setIndex++;
					updateColNames.append(parameterName).append(" = ? ,");
					setterMeths.append(METHOD_BODY_START + TRY_BODY_START + formStatementSetterMethod(parameterName, parameterType, setIndex) + NEW_LINE);
					
				} else {
					
					// Incremented before use, so with columns id (key), name and age, name binds
					// 1, age binds 2 and id binds 3 in "update t set name = ? ,age = ?  where id =
					// ? ".
					whereClauseSetIndex++;
					whereClause.append(parameterName).append(" = ? and ");
					whereClauseSetterMeths.append(METHOD_BODY_START + TRY_BODY_START +formStatementSetterMethod(parameterName, parameterType, whereClauseSetIndex) + NEW_LINE);
				}
			}
		}
		
		String updateColNamesStr = updateColNames.toString();
		// Drops the trailing comma of the last "col = ? ,"; a table whose columns are all keys
		// leaves no comma and substring throws.
		updateColNamesStr = updateColNamesStr.substring(0,updateColNamesStr.lastIndexOf(","));
		
		String whereClauseStr = whereClause.toString();
		whereClauseStr = whereClauseStr.substring(0,whereClauseStr.lastIndexOf("and"));
		
		String updateSqlStatement = "update " + tableName + " set " + updateColNamesStr + " where " + whereClauseStr;
		
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps = con.prepareStatement(\"" + updateSqlStatement + "\");" + NEW_LINE);
		methBodyBuff.append(setterMeths);
		// Key setters are appended after the SET setters, matching the placeholder numbering
		// chosen above.
		methBodyBuff.append(whereClauseSetterMeths);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "if (!(ps.executeUpdate() > 0)) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "throw new NoSuchEntityException (\"no rows updated\");" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + '}'+NEW_LINE);
		// The generated catch takes any Exception, so the NoSuchEntityException raised just above
		// also leaves as an EJBException.
		methBodyBuff.append(METHOD_BODY_START + "}catch(Exception e) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"exception thrown  \"+e);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "throw new EJBException(e.toString());" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "} finally {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "close(con, ps);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}' + NEW_LINE);	
	
		
		ejbStoreMethod.setMethodBody(methBodyBuff.toString());
		
		return ejbStoreMethod;
	
	}
	
	
	/**
	 * Generates ejbRemove, which reads the key from the entity context and deletes the matching
	 * row; key types come from pkJavaTypeList, so either setPrimaryKeyFieldDetails overload
	 * supplies them.
	 */
	public Method getRemoveMethod() {
		Method ejbRemoveMethod = new Method(Method.PUBLIC, "void", "ejbRemove");
		
		StringBuffer methBodyBuff = new StringBuffer();
		
		methBodyBuff.append("Connection con = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "PreparedStatement ps = null; ").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "try {").append(NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "con = getConnection();").append(NEW_LINE);
		
		String deleteSqlStatement = "delete from " + tableName + " where ";
		String setterMeths = "";
		String getPkValuesStr = "";
		// The size is read here, before the null check below, so pkColumnList must already be set.
		int noOfParams = pkColumnList.size();
		
		if(noOfParams >= 1) {
			// Unlike in ejbLoad, the key cast is placed inside the generated try block.
			getPkValuesStr += METHOD_BODY_START + TRY_BODY_START + primKeyClass + " pk = (" + primKeyClass + ") context.getPrimaryKey();" + NEW_LINE;
		}
		if(pkColumnList != null) {
			
			for(int j=0; j < noOfParams; j++) {
				
				String parameterName = (String)pkColumnList.get(j);
				String parameterType = (String)pkJavaTypeList.get(j);
								
				
				if(noOfParams >= 1) {
					getPkValuesStr += METHOD_BODY_START + TRY_BODY_START + formPKGetters(parameterName, parameterType) + NEW_LINE;
				}
				
				// Key columns are bound by position j+1, in pkColumnList order, matching the WHERE
				// clause built alongside.
				setterMeths += METHOD_BODY_START + TRY_BODY_START + formStatementSetterMethod(parameterName, parameterType, j+1) + NEW_LINE;
				
				deleteSqlStatement += parameterName + " = ? and ";
				
			}
			// Drops the trailing "and ", so key column id yields "delete from test where id = ? ".
			deleteSqlStatement = deleteSqlStatement.substring(0,deleteSqlStatement.lastIndexOf("and"));
		}
		
		
		
		methBodyBuff.append(getPkValuesStr );
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ps = con.prepareStatement(\"" + deleteSqlStatement + "\");" + NEW_LINE);
		methBodyBuff.append(setterMeths);
		// A zero update count means no row had this key and is reported as NoSuchEntityException.
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "if (!(ps.executeUpdate() > 0)) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "String error = \"Bean not found\";" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "BPMSLogger.logFast(error);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + IF_BODY_START + "throw new NoSuchEntityException (error);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + '}' + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(SQLException e) {"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"exception thrown  \"+e);"+NEW_LINE);
		// Here the SQLException itself is passed to EJBException, where the other generators pass
		// its string form.
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "throw new EJBException(e);"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "} finally {"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "close(con, ps);"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}'+NEW_LINE);
		
		ejbRemoveMethod.setMethodBody(methBodyBuff.toString());
		
		return ejbRemoveMethod;
	}
	
	
	
	/**
	 * Emits an assignment from the key object using the column name as written after "get", for
	 * example ("id", "java.lang.Integer") gives "id = (java.lang.Integer)pk.getid();".
	 */
	private String formPKGetters(String paramName, String paramType) {
		
		String pkgetters = paramName + " = (" + paramType + ")pk.get" + paramName + "();";
		
		return pkgetters;
	}
	

	
	
	/**
	 * Method used only for testing
	 * This method take single argument 	
	 */
	public static void main(String[] args) { 
		
		boolean isSinglePK = true;
		// The first argument is required: "c" selects the three-column composite key case, and
		// anything else selects the single Integer key case.
		if("c".equals(args[0])) {			
			isSinglePK = false;
		}
		
		Hashtable methDetHash = new Hashtable();
		
		String sqlString = null;
		
		BMPMethodGenerator dbc = null;
		if(isSinglePK) {
			dbc = new BMPMethodGenerator("test");
			// The private fields are filled directly, which skips setFieldDetails, so only
			// getFinderMethod can run on this state.
			dbc.pkColumnList = new ArrayList();
			dbc.pkJavaTypeList = new ArrayList();
			
			// Set by hand because getCreateMethod, which normally sets it, is not called here.
			dbc.createReturnType = "java.lang.Integer";
			
			dbc.pkColumnList.add("id");
			dbc.pkJavaTypeList.add("java.lang.Integer");
			
			methDetHash.put("method-name","findByValues");
			sqlString = "select id from test where name = ? ";
			
			methDetHash.put("method-args","java.lang.String name");
			
		} else {			
			dbc = new BMPMethodGenerator("activity");
			dbc.pkColumnList = new ArrayList();
			dbc.pkJavaTypeList = new ArrayList();
			
			dbc.createReturnType = "CompBmpPK";
			
			dbc.pkColumnList.add("activity");			
			dbc.pkColumnList.add("module_Name");
			dbc.pkColumnList.add("proj_Code");
			
			dbc.pkJavaTypeList.add("java.lang.String");
			dbc.pkJavaTypeList.add("java.lang.String");
			dbc.pkJavaTypeList.add("java.lang.String");
			
			methDetHash.put("method-name","findByValues");
			
			sqlString = "select plan_start_date,plan_end_date from activity where activity = ? and module_Name=? and proj_code=?";
			
			methDetHash.put("method-args","java.lang.String activity, java.lang.String module_Name, java.lang.String proj_Code");
		}
		
		Method myMeth = dbc.getFinderMethod(methDetHash, sqlString);
			
		try {
			// The generated finder text is written to MyTest.java in the working directory,
			// replacing any existing file.
			FileWriter fw = new FileWriter(new File("MyTest.java"));
			fw.write(myMeth.toString());
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
