/*
 * Builds source fragments for generated JDBC code: one-line statements that read a column from a
 * ResultSet named rs or bind a value on a PreparedStatement named ps, and three helper Method
 * objects for connection lookup, cleanup and result collection. Type dispatch works on the type
 * text: a name without a dot is used directly, while a dotted name is cut to its simple name and
 * matched, ignoring case, against Integer, String, Date and in some builders Blob, with a
 * wrapper-unboxing fallback. The constructors only forward to ClassTemplate; the five-argument one
 * passes an empty jar mode.
 */
package com.talnevia.workbench.sb.beangenerator;

public class DBMethodGenerator extends ClassTemplate {

	public DBMethodGenerator(){
		super();
	}
	public DBMethodGenerator(String classType, String className, String packageName, boolean isAbstract){
		super(classType,className,packageName,isAbstract);
	}
	public DBMethodGenerator(String classType , String className , String packageName , String interfaceType , String homeRemoteClassType){
		super(classType,className,packageName,interfaceType,homeRemoteClassType,"");
	}
	public DBMethodGenerator(String classType,String className , String packageName){
		super(classType,className, packageName);
	}

	/**
	 * Example: ("qty", "Int", 3) gives "qty = rs.getInt(3);" because an undotted type is appended
	 * as written, while ("qty", "java.lang.Integer", 3) gives "qty = new Integer(rs.getInt(3));".
	 */
	protected String formResultSetGetterMethod(String paramName, String argParamType, int paramIndex){
		String getMethStr;
		int dotIndex = argParamType.lastIndexOf(".");
		if (dotIndex == -1) {
		// means not qualified path, so it's one of the primitives
			getMethStr = paramName + " = rs.get" + argParamType + '(' + paramIndex + ");";
		} else {
			// The simple name keeps its original case in the output even though matching ignores
			// case. An unmatched name such as java.math.BigDecimal wraps the getter in a
			// constructor: "amt = new BigDecimal(rs.getBigDecimal(2));".
			String paramType = argParamType.substring(argParamType.lastIndexOf(".") + 1); // strips package name
			if ("Integer".equalsIgnoreCase(paramType) ) {
				getMethStr = paramName + " = new Integer(rs.getInt(" + paramIndex + "));";
			} else if ("String".equalsIgnoreCase(paramType)
					|| "Date".equalsIgnoreCase(paramType) ) {
				getMethStr = paramName + " = rs.get" + paramType + '(' + paramIndex + ");";
			} else if ("Blob".equalsIgnoreCase(paramType) ) {
				getMethStr = paramName + " = rs.get" + paramType + '(' + paramIndex + ");";
			} else {
				//  in this case, create a new one based on ResultSet result.
				getMethStr = paramName + " = new " + paramType + "(rs.get" + paramType + '(' + paramIndex + "));";
			}
		}

		return getMethStr;
	}

	protected String formStatementSetterMethod(String paramName, String argParamType, int paramIndex){
		// Starts empty, so an undotted type other than int, String, Date, float and double (for
		// example long) yields the empty string.
		String setMethStr = "";
		int dotIndex = argParamType.lastIndexOf(".");
		if (dotIndex == -1) {
		// means not qualified path, so it's one of the primitives
			String paramType = argParamType;
			// Example: ("count", "int", 1) gives "ps.setInt(1,count);".
			if ("int".equalsIgnoreCase(paramType)) {
				setMethStr="ps.setInt(" + paramIndex + ',' + paramName + ");";
			} else if ("String".equalsIgnoreCase(paramType)
						|| "Date".equalsIgnoreCase(paramType) ) {
				setMethStr="ps.set" + paramType + '(' + paramIndex+ ',' +  paramName + ");";
			} else  if ("float".equalsIgnoreCase(paramType) ) {
				setMethStr="ps.setFloat(" + paramIndex + ',' + paramName + ");";
			} else  if ("double".equalsIgnoreCase(paramType) ) {
				setMethStr="ps.setDouble(" + paramIndex + ',' + paramName + ");";
			}
		} else {
			String paramType = argParamType.substring(argParamType.lastIndexOf(".") + 1); // strips package name
			if ("Integer".equalsIgnoreCase(paramType)) {
				setMethStr="ps.setInt(" + paramIndex + ',' + paramName + ".intValue());";
			} else if ("String".equalsIgnoreCase(paramType) || "Date".equalsIgnoreCase(paramType) ) {
				setMethStr="ps.set" + paramType + '(' + paramIndex+ ',' +  paramName + ");";
			} else if ("Blob".equalsIgnoreCase(paramType) ) {
				setMethStr="ps.set" + paramType + '(' + paramIndex+ ',' +  paramName + ");";
			} else {
				// The fallback unboxes through the lower-cased simple name: ("amt",
				// "java.lang.Double", 4) gives "ps.setDouble(4,amt.doubleValue());".
				setMethStr="ps.set" + paramType + '(' + paramIndex + ',' + paramName +'.'+ changeFirstToLowerCase(paramType) + "Value());";     // treat it like a wrapped number
			}
		}
	
		return setMethStr;
	}
	
	/**
	 * Values are read through pk.get<argParamName>(), so argParamName must be the key class's
	 * property name.
	 */
	protected String formStatementSetterFromPKMethod(String argParamName, String argParamType, int paramIndex, boolean isCompositePK){
		// Both branches produce the same statements apart from the spacing after the index comma.
		// The composite branch builds its text inline; the other delegates with "pk" as the
		// receiver variable.
		if (isCompositePK) {
			int dotIndex = argParamType.lastIndexOf(".");
			String setMethStr; 
		if (dotIndex == -1) {
		// means not qualified path, so it's one of the primitives
			setMethStr="ps.set" + argParamType + '(' + paramIndex + ", pk.get" + argParamName + "());";
		} else {
			String paramName = argParamName;
			String paramType = argParamType.substring(argParamType.lastIndexOf(".") + 1); // strips package name
			if ("Integer".equalsIgnoreCase(paramType)) {
				// Example: ("OrderId", "java.lang.Integer", 1, true) gives "ps.setInt(1,
				// (pk.getOrderId()).intValue());".
				setMethStr="ps.setInt(" + paramIndex + ", (pk.get" + paramName + "()).intValue());";
			} else if ("String".equalsIgnoreCase(paramType) || "Date".equalsIgnoreCase(paramType) ) {
				setMethStr="ps.set" + paramType + '(' + paramIndex+", pk.get" + paramName + "());";
			} else {
				setMethStr="ps.set" + paramType + '(' + paramIndex+ ", (pk.get" + paramName + "())." + changeFirstToLowerCase(paramType) + "Value());";     // treat it like a wrapped number
			}
		}

		return setMethStr;
		} else {
		return formStatementSetterMethodForPK("pk", argParamType, paramIndex, argParamName);
		}
	}

	/**
	 * paramName is the receiver variable in the generated code and argParamName the property whose
	 * getter is called on it. For example, ("pk", "java.lang.String", 5, "Code") gives
	 * "ps.setString(5,pk.getCode());".
	 */
	private String formStatementSetterMethodForPK(String paramName, String argParamType, int paramIndex, String argParamName){
		String setMethStr; 
	
		int dotIndex = argParamType.lastIndexOf(".");
	if (dotIndex == -1) {
	// means not qualified path, so it's one of the primitives
		setMethStr="ps.set" + argParamType + '(' + paramIndex + ',' + paramName + ".get" + argParamName + "());";
	} else {
		String paramType = argParamType.substring(argParamType.lastIndexOf(".") + 1); // strips package name
		if ("Integer".equalsIgnoreCase(paramType)) {
			setMethStr="ps.setInt(" + paramIndex + ", (" + paramName + ".get" + argParamName + "()).intValue());";
		} else if ("String".equalsIgnoreCase(paramType) || "Date".equalsIgnoreCase(paramType) ) {
			setMethStr="ps.set" + paramType + '(' + paramIndex+ ',' +  paramName + ".get" + argParamName + "());";
		} else {
			setMethStr="ps.set" + paramType + '(' + paramIndex+ ", (" + paramName + ".get" + argParamName + "())." + changeFirstToLowerCase(paramType) + "Value());";     // treat it like a wrapped number
		}
	}

		return setMethStr;
	}
	
	/**
	 * Returns the shared helpers in fixed positions: index 0 getConnection, 1 close, 2
	 * getResultVector. The JNDI name is placed verbatim inside a string literal of the generated
	 * lookup.
	 */
	public Method[] getGeneralDBMethods(String dataSourceJndiName){
		Method[] genMethods = new Method[3];
		genMethods[0] = getConnectionMethod(dataSourceJndiName);
		genMethods[1] = getCloseMethod();
		genMethods[2] = getResultMethod();
		return genMethods;
	}

	/**
	 * The generated method copies every row of rs into a Vector of row Vectors, reading columns 1
	 * through the metadata column count with getObject. An empty result set yields an empty outer
	 * Vector, and any exception is logged and turned into a null return.
	 */
	private Method getResultMethod(){

		Method myMethod = new Method(Method.PRIVATE, "Vector", "getResultVector");
		myMethod.addParameters("ResultSet", "rs");

		StringBuffer methBodyBuff = new StringBuffer();
		methBodyBuff.append("try {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "ResultSetMetaData mdata= rs.getMetaData();" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "int colcount=mdata.getColumnCount();" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "Vector outer=new Vector();" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "while(rs.next()) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + WHILE_BODY_START + "Vector inner=new Vector();" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + WHILE_BODY_START + "for (int i=1;i<=colcount;i++) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + WHILE_BODY_START + FOR_BODY_START + "inner.add(rs.getObject(i));" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + WHILE_BODY_START + '}' + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + WHILE_BODY_START + "outer.add(inner);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + '}' + NEW_LINE);		
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "return outer;" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(Exception e){" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"exception while generating the getResultVector()\"+ e);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "return null;" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}' + NEW_LINE);		
		myMethod.setMethodBody(methBodyBuff.toString());
		return myMethod;
	}

	/**
	 * The generated method looks up a DataSource under the given JNDI name and returns a new
	 * connection. A NamingException is logged and rethrown as EJBException, an SQLException from
	 * getConnection propagates as declared, and the finally block closes the InitialContext even
	 * after the return.
	 */
	private Method getConnectionMethod(String argDataSourceJndiName) {

		Method myMethod = new Method(Method.PRIVATE, "Connection", "getConnection");
		myMethod.addExceptions("SQLException");

	StringBuffer methBodyBuff = new StringBuffer();

	methBodyBuff.append("InitialContext initCtx = null;" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + "try {" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "initCtx = new InitialContext();" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "DataSource ds = (javax.sql.DataSource)initCtx.lookup(\"" + argDataSourceJndiName + "\");" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "return ds.getConnection();" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + "} catch(NamingException ne) {" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "BPMSLogger.logFast(\"Failed to lookup JDBC Datasource. \");" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START + "throw new EJBException(ne);" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + "} finally {" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "try {" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + TRY_BODY_START + "if(initCtx != null) initCtx.close();" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + "} catch(NamingException ne) {" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + TRY_BODY_START + "BPMSLogger.logFast(\"Error closing context: \" + ne);" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + TRY_BODY_START + "throw new EJBException(ne);" + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + FINALLY_BODY_START + '}' + NEW_LINE);
	methBodyBuff.append(METHOD_BODY_START + '}' + NEW_LINE);

	myMethod.setMethodBody(methBodyBuff.toString());
	return myMethod;
	}

	/**
	 * The generated method closes the statement before the connection, skips null arguments, and
	 * logs any exception from either close instead of rethrowing it.
	 */
	private Method getCloseMethod() {

		Method myMethod = new Method(Method.PRIVATE, "void", "close");
		myMethod.addParameters("Connection", "con");
		myMethod.addParameters("PreparedStatement", "ps");

		StringBuffer methBodyBuff = new StringBuffer();
		methBodyBuff.append("try {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "if (ps != null) ps.close();" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + TRY_BODY_START + "if (con != null) con.close();" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + "}catch(Exception e) {" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + CATCH_BODY_START +"BPMSLogger.logFast(\"exception thrown  \"+e);" + NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START + '}' + NEW_LINE);

		myMethod.setMethodBody(methBodyBuff.toString());
		return myMethod;
	}

}
