/*
 * Builds the source text of generated methods as Method objects: a private createConnection
 * helper, a session-bean method that delegates to a business object named baseName plus "BO", and
 * the business-object method that runs SQL or a stored procedure through a data service object.
 * Each generator reads a Hashtable of method details, picks the return type and default return
 * value from the method type character, turns each "type name" parameter entry into a declared
 * parameter, and writes a body wrapped in a try block. The generated business-object methods call
 * createConnection() unqualified and then use the dso and bpmsLogger it assigns, so they expect
 * that helper in the same generated class. SQL text becomes a Java string expression through
 * alterQuery, and batch queries become a string array through formQueryArray.
 */
package com.talnevia.workbench.sb.beangenerator.session;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This <code>HibernateSessionMethodGenerate.java</code> class is
 * responsible for creating the different methods for the
 * session bean, business objects and session hooks on the default
 * templates.
 */
public class HibernateSessionMethodGenerate extends ClassTemplate{

    /**
     * Default Constructor.
     */
    public HibernateSessionMethodGenerate() {
        super();
    }

    /**
     * Contructor which takes the class type(interface, class or abstract) etc and
     * a flag stating whether it has local interfaces etc.
     */
    HibernateSessionMethodGenerate(final String classType, final String className, final String
            packageName, final boolean isAbstract) {
        super (classType, className, packageName, isAbstract);
    }

    /**
     * Contructor which takes the class type(interface, class or abstract) etc and
     * a flag stating whether it has local interfaces etc.
     */
    HibernateSessionMethodGenerate(final String classType, final String className, final String
            packageName, final String interfaceType, final String homeRemoteClassType) {
        super (classType, className, packageName, interfaceType, homeRemoteClassType, "");
    }

    /**
     * Constructor which takes class type(interface, class or abstract) etc.
     */
    HibernateSessionMethodGenerate(final String classType, final String className, final String
            packageName) {
        super(classType, className, packageName);
    }

    /**
     * This method returns a method which would create a database connection
     * instance.
     */
    public Method getCreateConnectionMethod(final String dbName, final String argDataSourceJndiName,
            final String basename, final String packagename) {
    	// The generated body assigns dso before calling dso.createConnection, so that order must
    	// be kept. dbName, argDataSourceJndiName, packagename and basename are placed between
    	// quotes without escaping, so they must not contain double quotes or backslashes. For
    	// packagename "a.b" and basename "Order" the logger name becomes "a.b.Order".
    	Method myMethod = new Method(Method.PRIVATE, "void", "createConnection");
        StringBuffer methBodyBuff = new StringBuffer();
        methBodyBuff.append("String dataSourceLookupName = \""+argDataSourceJndiName+"\";"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"dso = (DataServiceObject)DataServiceObjectFactory.getDataServiceObject(\""+dbName+"\");"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"bpmsLogger = BPMSLogger.getLogger(\""+packagename+"."+basename+"\");"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"dso.createConnection(dataSourceLookupName);"+NEW_LINE);
        myMethod.addExceptions("Exception");
        myMethod.setMethodBody(methBodyBuff.toString());
        return myMethod;
    }

    /**
     * This method returns a method which would return the
     * business logic implementation.
     */
    public Method getDBSessionBeanMethod(final Hashtable methDetails, final String baseName) {
    	// Passes false for isLocal.
    	return getDBSessionBeanMethod(methDetails, baseName, false);
    }

    /**
     * This method returns a method which would return the
     * business logic implementation. The differrence between this and
     * previous method is it takes a flag to tell if its local or remote interface
     * of a bean
     */
    public Method getDBSessionBeanMethod(final Hashtable methDetails, final String baseName,
            final boolean isLocal) {
        // The table type check is null-safe, trimmed and case-insensitive. Any value other than
        // Stored-Procedure, or no value, selects the SQL method path.
        boolean isStoredProcedure = false;
        Object tableType = methDetails.get("cat-db-table-type");
        if (tableType != null && "Stored-Procedure".equalsIgnoreCase(tableType.toString().trim())) {
            isStoredProcedure = true;
        }
        Method myMethod = null;
        StringBuffer methBodyBuff = new StringBuffer();
        String methodReturnType = null;
        String methodReturnValue = null;
        if (!isStoredProcedure) {
        	// When the table type is not a stored procedure, cat-db-method-type must be present as
        	// a Character, or the unboxing throws. A character other than B, I, D, U or Q leaves
        	// myMethod null.
        	char methodType = ((Character) methDetails.get("cat-db-method-type")).charValue();
        	switch (methodType) {
                // B and Q return the type named by the METH_RET_TYPE resource property with a null
                // default. I, D and U return int with default 0, so 'U' yields the generated line
                // int returnValue = 0;.
                case 'B': methodReturnValue = "null";
                							methodReturnType    = ResourcePropertyManager.get("METH_RET_TYPE");
                							myMethod            = new Method(Method.PUBLIC,methodReturnType,(String) methDetails.get("cat-method-name"));
                							break;
                case 'I',
                     'D',
                     'U': methodReturnValue = "0";
                                          methodReturnType  = "int";
                                          myMethod = new Method(Method.PUBLIC,methodReturnType,(String) methDetails.get("cat-method-name"));
                                          break;
            	case 'Q':   
					            			 methodReturnValue = "null";
					                         methodReturnType    = ResourcePropertyManager.get("METH_RET_TYPE");
					                         myMethod            = new Method(Method.PUBLIC,methodReturnType,(String) methDetails.get("cat-method-name"));
					                         break;

            }
        }
        else {
                // Stored procedures get the same METH_RET_TYPE return type and null default as the
                // B and Q cases.
                methodReturnValue = "null";
                methodReturnType = "Vector";
                methodReturnType = ResourcePropertyManager.get("METH_RET_TYPE");
                myMethod = new Method(Method.PUBLIC,methodReturnType,(String) methDetails.get("cat-method-name"));
        }
        // Each entry must hold a type and a name separated by a space. Only the first two tokens
        // are used, and an entry with fewer throws NoSuchElementException. For "String custId" the
        // method gets parameter String custId and custId is kept for the forwarded call.
        Vector methodParameter = (Vector)methDetails.get("cat-method-params-names");
        int noOfPara = methodParameter.size();
        StringTokenizer st = null;
        String parameterType = null;
        String parameterName = null;
        Vector parameterNames = new Vector();
        for(int j=0;j<noOfPara;j++) {
            st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
            parameterType = st.nextToken();
            parameterName = st.nextToken();
            parameterNames.addElement(parameterName);
            myMethod.addParameters(parameterType,parameterName);
        }
        //Adding the logic starts
        methBodyBuff.append(methodReturnType+" returnValue = "+methodReturnValue+';'+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"try {"+NEW_LINE);
        // All names are forwarded in order. The generated call creates a fresh business
        // object each time, e.g. baseName "Order" gives new OrderBO().
        if (parameterNames.size()>1) {
        	methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = new "+baseName+"BO()."+ methDetails.get("cat-method-name")+'('+String.join(", ", parameterNames)+");"+NEW_LINE);      
        }
        else if (parameterNames.size()==1) {
        	methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = new "+baseName+"BO()."+ methDetails.get("cat-method-name")+'('+parameterNames.elementAt(0)+");"+NEW_LINE);
        }
        else if (parameterNames.size()==0) {
            methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = new "+baseName+"BO()."+ methDetails.get("cat-method-name")+"();"+NEW_LINE);
        }
        // Inside the generated catch, container-managed beans mark the transaction for rollback
        // before the exception is rethrown. The transaction type is compared case-insensitively,
        // and a missing key emits no rollback line.
        methBodyBuff.append(METHOD_BODY_START+"}catch(Exception ex) {"+NEW_LINE);
        String beanType = (String)methDetails.get("transaction-type");
        if ("Container".equalsIgnoreCase(beanType)) {
            methBodyBuff.append(METHOD_BODY_START+"context.setRollbackOnly();"+NEW_LINE);
        }
        if (isLocal)
        methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"throw ex;"+NEW_LINE);
        else
        methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"throw ex;"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+'}'+NEW_LINE);

        methBodyBuff.append(METHOD_BODY_START+"return returnValue;"+NEW_LINE);
        // The generated catch rethrows ex as Exception, so the generated method must declare
        // Exception for its body to compile.
        myMethod.addExceptions("Exception");
        myMethod.setMethodBody(methBodyBuff.toString());
        return myMethod;
    }

    /**
     * Creates an instance of the session bean method in business implementation
     * object for each method.
     */
	public Method getHIBSessionBOMethod(final Hashtable methDetails, final String baseName) {
        // Stored procedures are detected the same way as in getDBSessionBeanMethod.
        boolean isStoredProcedure = false;
        Object tableType = methDetails.get("cat-db-table-type");
        if (tableType != null && "Stored-Procedure".equalsIgnoreCase(tableType.toString().trim())) {
            isStoredProcedure = true;
        }
        // isSelect is only used on the stored-procedure path. "Select" sets it; "Normal", any
        // other value or no value leaves it false.
        boolean isSelect = false;
        Object procedureType = methDetails.get("cat-proc-type");
        if (procedureType != null && "Select".equalsIgnoreCase(procedureType.toString().trim())) {
            isSelect = true;
        }
        else if (procedureType != null && "Normal".equalsIgnoreCase(procedureType.toString().trim())) {
        	isSelect = false;
        }
        Method myMethod = null;
        String retVal = null;
        StringBuffer methBodyBuff = new StringBuffer();
        String methodReturnType = null;
        String methodReturnValue = null;
        // This first switch only chooses the return type and default value; myMethod itself is
        // created in the second switch. The mapping matches getDBSessionBeanMethod: B and Q get
        // METH_RET_TYPE with null, and I, D and U get int with 0.
        if (!isStoredProcedure) {
        	char methodType = ((Character) methDetails.get("cat-db-method-type")).charValue();
        	switch (methodType) {
                case 'B': methodReturnValue = "null";
                                            methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
                                            break;
                case 'I',
                    'D',
                    'U': methodReturnValue = "0";
                                        methodReturnType  = "int";
                                        break;
                case 'Q':   methodReturnValue = "null";
                                                methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
            }
        }
        else {
                methodReturnValue = "null";
                methodReturnType = "Vector";
                methodReturnType = ResourcePropertyManager.get("METH_RET_TYPE");
        }
        // config-file-name must be present, or replace throws. Backslashes become forward slashes
        // so a path such as C:\cfg\h.xml is written as C:/cfg/h.xml and forms no escape sequences
        // inside the generated string literal.
        String configFile = (String) methDetails.get("config-file-name");
        configFile=configFile.replace('\\','/');
        // Prints the config file name to standard output on every call.
        System.out.println("*********************** Config file name *****************"+configFile);
        // The emitted executeHibernate calls pass this generated local configFile as their last
        // argument.
        methBodyBuff.append("String configFile = \""+ configFile +"\";"+NEW_LINE);
        methBodyBuff.append(methodReturnType+" returnValue = "+methodReturnValue+';'+NEW_LINE);
        // The try opens before createConnection() is emitted, so connection failures in the
        // generated method also reach the generated catch, where they are logged and wrapped.
        methBodyBuff.append(METHOD_BODY_START+"try {"+NEW_LINE);
        if (!isStoredProcedure) {
                    // The method type is read again here to create the Method and emit the data
                    // call for each type.
                    char methodType = ((Character) methDetails.get("cat-db-method-type")).charValue();
                    String cmdId= (String)methDetails.get("cat-sql-id");
                    // createConnection() comes first so that dso and bpmsLogger are assigned
                    // before the emitted call and the catch use them.
                    methBodyBuff.append("createConnection();"+NEW_LINE);
                    Vector methodParameter;
                    int noOfPara;
                    StringTokenizer st;
                    String parameterType;
                    String parameterName;
                    Vector parameterNames;
                    String sql;
                    switch (methodType) {
                        case 'B':   
                            						myMethod = new Method(Method.PUBLIC,ResourcePropertyManager.get("METH_RET_TYPE"),(String) methDetails.get("cat-method-name"));
                            						methodParameter = (Vector)methDetails.get("cat-method-params-names");
                            						noOfPara = methodParameter.size();
                            						st = null;
                            						parameterType = null;
                            						parameterName = null;
                            						parameterNames = new Vector();
                            						for(int j=0;j<noOfPara;j++) {
                                						st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                                						parameterType = st.nextToken();
                                						parameterName = st.nextToken();
                                						parameterNames.add(parameterName);
                                						myMethod.addParameters(parameterType,parameterName);
                            						}
                            						// cat-db-batchQry must be present as a Boolean,
                            						// because it is unboxed. When it is false, no call
                            						// is emitted and the generated method returns its
                            						// null default.
                            						Boolean isBatchExec = (Boolean)methDetails.get("cat-db-batchQry");
                            						if(isBatchExec){
                            							Vector batch = (Vector)methDetails.get("cat-db-batchVec");
                            							// A non-empty batch emits its own executeBatch call,
                            							// and the break skips the two-parameter form below.
                            							if(batch.size() !=0 ){
                            								formQueryArray(batch,methBodyBuff,parameterNames);
                            								break;
                            							}
                            							// With an empty batch and exactly two parameters,
                            							// the names are passed in reverse order: for names a
                            							// and b the emitted call is dso.executeBatch(b,a).
                            							// Any other count emits nothing.
                            							if (parameterNames.size()==2) {
                            								methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeBatch("+parameterNames.elementAt(1)+','+parameterNames.elementAt(0)+");"+NEW_LINE);
                            							}
                            						}
                            						break;
                            
                        case 'I':
                            						// Insert methods always return int, whatever
                            						// METH_RET_TYPE holds.
                            						myMethod = new Method(Method.PUBLIC,"int",(String) methDetails.get("cat-method-name"));
                            						methodParameter = (Vector)methDetails.get("cat-method-params-names");
                            						noOfPara = methodParameter.size();
                            						st = null;
                            						parameterType = null;
                            						parameterName = null;
                            						parameterNames = new Vector();
                            						for(int j=0;j<noOfPara;j++) {
                            						    st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                            						    parameterType = st.nextToken();
                            						    parameterName = st.nextToken();
                            						    parameterNames.add(parameterName);
                            						    myMethod.addParameters(parameterType,parameterName);
                            						}
                            						// The SQL is used as given; any double quotes in it
                            						// are escaped by alterQuery.
                            						sql = (String)methDetails.get("cat-db-sql");
                            						// One parameter is passed as the data argument. With
                            						// two, the second is appended to the SQL expression
                            						// and the first is passed. For SQL "INSERT INTO t
                            						// VALUES (?)" and names obj and extra the emitted
                            						// call is dso.executeHibernateInsert("INSERT INTO t
                            						// VALUES (?) " +extra,obj,configFile). Three or more
                            						// emit no call, leaving returnValue at 0.
                            						if (parameterNames.size()==1) {
                            						    methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateInsert("+alterQuery(sql,null)+','+parameterNames.elementAt(0)+",configFile);"+NEW_LINE);
                            						}
                            						else if (parameterNames.size()==2) {
                            							methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateInsert("+alterQuery(sql,(String)parameterNames.elementAt(1))+','+parameterNames.elementAt(0)+",configFile);"+NEW_LINE);
                            						}
                            						else if (parameterNames.size()==0) {
                            							methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateInsert("+alterQuery(sql,null)+",configFile);"+NEW_LINE);
                            						}

                            						retVal="0";
                            						break;
                            
                        case 'U',
                            'D': myMethod = new Method(Method.PUBLIC,"int",(String) methDetails.get("cat-method-name"));
                        						 methodParameter = (Vector)methDetails.get("cat-method-params-names");
                        						 noOfPara = methodParameter.size();
                        						 st = null;
                        						 parameterType = null;
                        						 parameterName = null;
                        						 parameterNames = new Vector();
                        						 for(int j=0;j<noOfPara;j++) {
                        						     st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                        						     parameterType = st.nextToken();
                        						     parameterName = st.nextToken();
                        						     parameterNames.add(parameterName);
                        						     myMethod.addParameters(parameterType,parameterName);
                        						 }
                        						 sql = (String)methDetails.get("cat-db-sql");
                        						 if (parameterNames.size()==1) {
                        						     methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateUpdate("+alterQuery(sql,null)+','+parameterNames.elementAt(0)+",configFile);"+NEW_LINE);
                        						 }
                        						 else if (parameterNames.size()==2) {
                        							methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateUpdate("+alterQuery(sql,(String)parameterNames.elementAt(1))+','+parameterNames.elementAt(0)+",configFile);"+NEW_LINE);
                        						 }
                        						 else if (parameterNames.size()==0) {
                        							 methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateUpdate("+alterQuery(sql,null)+",configFile);"+NEW_LINE);
                        						 }
                        						 retVal="0";
                        						 break;
                        
                        case 'Q':
                            						// The query method's return type is also taken from
                            						// METH_RET_TYPE.
                            						myMethod = new Method(Method.PUBLIC,ResourcePropertyManager.get("METH_RET_TYPE"),(String) methDetails.get("cat-method-name"));
                            						methodParameter = (Vector)methDetails.get("cat-method-params-names");
                            						noOfPara = methodParameter.size();
                            						parameterNames = new Vector();
                            						for(int j=0;j<noOfPara;j++) {
                            						    StringTokenizer st1 = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                            						    String parameterType1 = st1.nextToken();
                            						    String parameterName1 = st1.nextToken();
                            						    parameterNames.add(parameterName1);
                            						    myMethod.addParameters(parameterType1,parameterName1);
                            						}
                            						String genQry = (String)methDetails.get("cat-db-sql");
                            						// Double quotes become single quotes before
                            						// alterQuery places the SQL inside a Java string
                            						// literal.
                            						sql = genQry.replace('"','\'');
                            						// Same arity rules as the insert and update cases,
                            						// using executeHibernateQuery. With three or more
                            						// parameters the generated method returns its null
                            						// default.
                            						if (parameterNames.size()==1) {
                            						      methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateQuery("+alterQuery(sql,null)+','+parameterNames.elementAt(0)+",configFile);"+NEW_LINE);
                            						}
                            						else if (parameterNames.size()==2) {
                            						      methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateQuery("+alterQuery(sql,(String)parameterNames.elementAt(1))+','+parameterNames.elementAt(0)+",configFile);"+NEW_LINE);
                            						}
                            						else if (parameterNames.size()==0) {
                            							methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeHibernateQuery("+alterQuery(sql,null)+",configFile);"+NEW_LINE);
                            						}
                            						parameterNames = null;
                            						retVal="null";    
                    }
        }
        else {
                // Stored procedures ignore cat-method-params-names and always take one Vector
                // parameter named argValues. For baseName "GetOrders" with isSelect true the
                // emitted line is returnValue = dso.executeProcedure(argValues,"GetOrders",true);.
                methBodyBuff.append("createConnection();"+NEW_LINE);
                myMethod = new Method(Method.PUBLIC,"Vector",(String) methDetails.get("cat-method-name"));
                myMethod.addParameters("Vector","argValues");
                methBodyBuff.append(METHOD_BODY_START).append(TRY_BODY_START);
                methBodyBuff.append("returnValue = dso.executeProcedure(argValues,");
                // Appending the boolean writes the literal true or false into the generated call.
                methBodyBuff.append('"').append(baseName).append("\",").append(isSelect);
                methBodyBuff.append(");").append(NEW_LINE);
        }
        // Every generated business-object method logs the exception message through bpmsLogger and
        // wraps it in BPMSRuntimeException, unlike the session-bean method, which rethrows ex.
        methBodyBuff.append(METHOD_BODY_START+"}catch(Exception ex) {"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"bpmsLogger.logSevere(ex.getMessage());"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"throw new BPMSRuntimeException(ex);"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+'}'+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"return returnValue;"+NEW_LINE);
        // Declared because the generated body calls createConnection(), which declares Exception.
        myMethod.addExceptions("Exception");
        myMethod.setMethodBody(methBodyBuff.toString());
        return myMethod;
    }

    /**
     * Emits one array element per batch query, each built by alterQuery with no dynamic part, then
     * assigns executeBatch to returnValue inside the generated try. For two queries this gives String
     * qryArray[] = new String[2]; and two assignments. With more than one parameter no call is
     * emitted, and the generated method falls through to return returnValue.
     */
    private void formQueryArray(Vector batch, StringBuffer methodBodyBuff,Vector parameterNames) {
		// The array length is fixed from the batch size at generation time. The caller calls this
		// only for a non-empty batch.
		methodBodyBuff.append(METHOD_BODY_START+"String qryArray[] = new String["+batch.size()+"];");
		methodBodyBuff.append(NEW_LINE);
		for(int i=0;i<batch.size();i++){
			// Each query passes through alterQuery without a dynamic part, so a two-line query
			// becomes two quoted pieces joined by + inside the array initializer.
			methodBodyBuff.append(METHOD_BODY_START+"qryArray["+i+"] = "+alterQuery((String)batch.elementAt(i),null)+';');
			methodBodyBuff.append(NEW_LINE);
		}
		// Zero parameters pass the array alone; one parameter is passed after the array.
		if(parameterNames.size() == 0){
			methodBodyBuff.append(METHOD_BODY_START+"returnValue = dso.executeBatch(qryArray);");
		}else if(parameterNames.size() == 1){
			methodBodyBuff.append(METHOD_BODY_START+"returnValue = dso.executeBatch(qryArray,"+parameterNames.elementAt(0)+");");
		}
	}

	/**
     * Reformats a query.
     */
    private String alterQuery(String sql, String dynamicSql) {
        // Turns SQL text into a Java string concatenation expression that can be pasted into
        // generated code. When sql is null, only the dynamic part, if any, is returned.
        StringBuffer result = new StringBuffer();
        if (sql != null) {
            sql = sql.trim();
            result.append('"');
            // StringTokenizer treats each character of the separator as a delimiter and skips
            // empty tokens, so blank lines vanish and each remaining line is trimmed.
            StringTokenizer st = new StringTokenizer(sql, SystemProperty.lineSeparator);
            int i = 0;
            while (st.hasMoreTokens()) {
                String token = st.nextToken().trim();
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again. This keeps each token valid inside a Java string
                // literal.
                token = token.replace("\\", "\\\\").replace("\"", "\\\"");
                // Later lines go on a new indented line as +" token" , so the text "SELECT a" then
                // "FROM t" becomes "SELECT a " followed by +" FROM t" , joining the lines with a
                // space.
                if (i != 0) {
                    result.append("\n\t\t\t\t\t\t\t\t");
                    result.append("+\" " + token + "\" ");
                }
                else {
                    // Quotes inside a token are escaped. The 'Q' branch swaps double quotes
                    // for single quotes before calling this.
                    result.append(token + " \" ");
                }
                i++;
            }
       }
       // The dynamic part is appended as +name, so the value of that variable is joined at run
       // time after the fixed SQL. For example, "WHERE " with cond gives "WHERE " +cond.
       if (dynamicSql != null) {
           result.append('+'+dynamicSql);
       }
       return result.toString();
    }
}
