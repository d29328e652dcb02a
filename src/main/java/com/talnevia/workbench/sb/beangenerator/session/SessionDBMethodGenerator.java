/*
 * Generates Java source text for the database methods of a session bean and of its BO class,
 * returning each as a Method whose body is built up in a StringBuffer. Every generator reads a
 * Hashtable of method details keyed by strings such as cat-method-name, cat-db-method-type and
 * cat-db-table-type. The bean method only delegates to new <baseName>BO().<name>(...). The BO
 * method calls createConnection() and then a dso execute call, so the method from
 * getCreateConnectionMethod must be part of the same generated BO class. SQL text becomes Java
 * string literal expressions through alterQuery, either directly or through formQueryArray for
 * batches.
 */
package com.talnevia.workbench.sb.beangenerator.session;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class SessionDBMethodGenerator extends ClassTemplate {
	public SessionDBMethodGenerator() {
		super();
	}
	SessionDBMethodGenerator(String classType,String className,String packageName,boolean isAbstract) {
		super(classType,className,packageName,isAbstract);
	}
	SessionDBMethodGenerator(String classType,String className,String packageName,String interfaceType,String homeRemoteClassType) {
		super(classType,className,packageName,interfaceType,homeRemoteClassType,"");
	}
	SessionDBMethodGenerator(String classType,String className,String packageName) {
		super(classType,className,packageName);
	}

	
	
	
	/**
	 * Builds the private "createConnection" method of a DB Bean.
	 */
	public Method getCreateConnectionMethod(String dbName,String argDataSourceJndiName,String basename,String packagename) {
		// The generated method is private and void. Its body assigns dso and bpmsLogger in the
		// generated class, and every BO method body from getDBSessionBOMethod uses them after
		// calling createConnection().
		Method myMethod = new Method(Method.PRIVATE,"void","createConnection");
        StringBuffer methBodyBuff = new StringBuffer();
        // argDataSourceJndiName, dbName, packagename and basename are pasted inside double-quoted
        // literals without escaping, so none of them may contain a double quote or a backslash.
        // The logger name joins package and base name with a dot, e.g. com.example and Order give
        // "com.example.Order".
        methBodyBuff.append("String dataSourceLookupName = \""+argDataSourceJndiName+"\";"+NEW_LINE);
		
		methBodyBuff.append(METHOD_BODY_START+"dso = ("+"DataServiceObject)DataServiceObjectFactory.getDataServiceObject(\""+dbName+"\");"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START+"bpmsLogger = BPMSLogger.getLogger(\""+packagename+"."+basename+"\");"+NEW_LINE);		
		// The connection is opened only after dso exists, so these emitted lines must keep their
		// order; the lookup name declared first is the one passed here.
		methBodyBuff.append(METHOD_BODY_START+"dso.createConnection(dataSourceLookupName);"+NEW_LINE);
        // The generated body lets any failure from the factory or the connection propagate, which
        // is why the throws Exception clause is needed.
        myMethod.addExceptions("Exception");
        myMethod.setMethodBody(methBodyBuff.toString());	
		return myMethod;
	}

	
	
	
	/**
	 * This public method provides support to create a "DB Methods" in Session Bean.
	 */
	public Method getDBSessionBeanMethod(Hashtable methDetails,String baseName) {
		// Delegates with isLocal false; the emitted code is the same for both values of isLocal.
		return getDBSessionBeanMethod(methDetails,baseName,false);
		}
	public Method getDBSessionBeanMethod(Hashtable methDetails,String baseName,boolean isLocal) {
		String beanType;
		boolean isStoredProcedure  = false;
		// Stored procedure detection trims the table type and ignores case, so " stored-procedure
		// " also counts. A missing key means a plain table method.
		Object tableType           = methDetails.get("cat-db-table-type");
		if ( tableType!=null && "Stored-Procedure".equalsIgnoreCase(tableType.toString().trim()) ) {
			isStoredProcedure = true;
		}
		Method myMethod = null;
		String methodReturnType  = null;
		String methodReturnValue = null;
		if ( !isStoredProcedure ) {
			// For a non-procedure method, cat-db-method-type must hold a Character, because
			// unboxing a missing value throws NullPointerException. I, U and D return an int count
			// that starts at 0. Q and B return the type named by the METH_RET_TYPE resource
			// property, starting at null.
			char methodType = (Character)methDetails.get("cat-db-method-type");
			switch ( methodType ) {
				case 'I' :
				case 'U' :
				case 'D' :
					methodReturnValue = "0";
					methodReturnType  = "int";
					myMethod = new Method(Method.PUBLIC,methodReturnType,(String)methDetails.get("cat-method-name"));
					break;
				
				case 'Q' :
					methodReturnValue = "null";
					methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
					myMethod = new Method(Method.PUBLIC,methodReturnType,(String)methDetails.get("cat-method-name"));
					break;
				
				case 'B' :
					methodReturnValue = "null";
					methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
					myMethod = new Method(Method.PUBLIC,methodReturnType,(String)methDetails.get("cat-method-name"));
					break;
			}
		}
		else {
				// Stored procedures take the METH_RET_TYPE property as return type and start at
				// null, the same as Q and B.
				methodReturnValue = "null";
				methodReturnType  = "Vector";
				methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
				myMethod = new Method(Method.PUBLIC,methodReturnType,(String)methDetails.get("cat-method-name"));
		}

		String parameterName;
        // Code Generation for Injecting Parameters defined in Method.
        Vector methodParameter = (Vector)methDetails.get("cat-method-params-names");
        // Each parameter entry is a space-separated "type name" string such as "String orderId".
        // Only the first two tokens are read, and an entry with fewer than two tokens throws
        // NoSuchElementException.
        int noOfPara = methodParameter.size();
		Vector parameterNames = new Vector();
		for (int j=0;j<noOfPara;j++) {
			StringTokenizer st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
			String parameterType = st.nextToken();
			parameterName        = st.nextToken();
			parameterNames.addElement(parameterName);	
			myMethod.addParameters(parameterType,parameterName);
		}	
		StringBuffer methBodyBuff = new StringBuffer();
        // The return variable is declared before the try so that the return statement emitted
        // after the catch can still see it.
        methBodyBuff.append(methodReturnType+" returnValue = "+methodReturnValue+';'+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"try {"+NEW_LINE);
		// All parameter names are forwarded to the BO call in order.
		if (parameterNames.size()>1) {
			// For example, baseName Order, method findOrders and parameters "String id" and "int
			// max" give returnValue = new OrderBO().findOrders(id, max);
			methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = new "+baseName+"BO().");
			methBodyBuff.append(methDetails.get("cat-method-name"));
			methBodyBuff.append('(');
			methBodyBuff.append(String.join(", ", parameterNames));
			methBodyBuff.append(");"+NEW_LINE);
		}
		else if (parameterNames.size()==1) {
			methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = new "+baseName+"BO().");
			methBodyBuff.append(methDetails.get("cat-method-name"));
			methBodyBuff.append('(');
			methBodyBuff.append(parameterNames.elementAt(0));
			methBodyBuff.append(");"+NEW_LINE);
		}		
		else if (parameterNames.size()==0) {
			methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = new "+baseName+"BO().");
			methBodyBuff.append(methDetails.get("cat-method-name"));
			methBodyBuff.append("();"+NEW_LINE);
		}

        methBodyBuff.append(METHOD_BODY_START+"}catch(Exception ex) {"+NEW_LINE);
		
		// Only a container-managed transaction ("Container", compared case-insensitively) gets
		// context.setRollbackOnly() before the rethrow. A missing key compares false and skips it.
		// The generated class must define context.
		beanType = (String)methDetails.get("transaction-type");
		if ( "Container".equalsIgnoreCase(beanType) ) {
			methBodyBuff.append(METHOD_BODY_START+"context.setRollbackOnly();"+NEW_LINE);
		}
		if ( isLocal ) {
			// LOCAL
			methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"throw ex;"+NEW_LINE);
		}
		else {
			// REMOTE
			methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"throw ex;"+NEW_LINE);
		}		
        methBodyBuff.append(METHOD_BODY_START+'}' +NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"return returnValue;"+NEW_LINE);
        // Declaring Exception lets the generated catch rethrow ex unchanged.
        myMethod.addExceptions("Exception");
        myMethod.setMethodBody(methBodyBuff.toString());
        return myMethod;
	}
	
	
	
	/**
	 * To Support generation of BO Class for the Session Bean 
	 */
	public Method getDBSessionBOMethod(Hashtable methDetails,String baseName) {
		// Unlike the bean method, this body works with the database itself. It opens the
		// connection through the generated createConnection(), runs a dso call chosen by method
		// type, and in the catch logs the message and wraps the exception.
		boolean isStoredProcedure = false;
		Object tableType     = methDetails.get("cat-db-table-type");
		if ( tableType!=null && "Stored-Procedure".equalsIgnoreCase(tableType.toString().trim()) ) {
			isStoredProcedure = true;
		}
		
		// For Stored-Procedures CALL-TYPE : SELECT or NORMAL?
		boolean isSelect = false;
		Object procedureType = methDetails.get("cat-proc-type");
		// isSelect matters only for stored procedures, where it is written as the last
		// executeProcedure argument. Any value other than Select, including Normal or a missing
		// key, leaves it false.
		if (procedureType!=null && "Select".equalsIgnoreCase(procedureType.toString().trim()) ) {
			isSelect = true;
		}
		else if ( procedureType!=null && "Normal".equalsIgnoreCase(procedureType.toString().trim()) ) {
			isSelect = false;
		}
		
		String parameterName;
		String value;
		Method myMethod = null;
		String retVal   = null;
		StringBuffer methBodyBuff = new StringBuffer();
		String methodReturnType  = null;
		String methodReturnValue = null;
		// Only for Un-Stored-Procedures :
		if ( !isStoredProcedure ) {
			// Here the method type only sets the type and start value of the return variable; it
			// is read again below to pick the dso call.
			char methodType = (Character)methDetails.get("cat-db-method-type");
			switch ( methodType ) {
				case 'I' :
				case 'U' :
				case 'D' :
					methodReturnValue = "0";
					methodReturnType  = "int";
					break;
				
				case 'Q' :
					methodReturnValue = "null";
					methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
					break;
				
				case 'B' :
					methodReturnValue = "null";
					methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
					break;
			}
		}
		else {
			methodReturnValue = "null";
			methodReturnType  = "Vector";
			methodReturnType  = ResourcePropertyManager.get("METH_RET_TYPE");
		}
		methBodyBuff.append(methodReturnType+" returnValue = "+methodReturnValue+';'+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START+"try {"+NEW_LINE);
	
		
		// Only for Un-Stored-Procedures :
		if ( !isStoredProcedure ) {
			char methodType = (Character)methDetails.get("cat-db-method-type");
																	
			String cmdId    = (String)methDetails.get("cat-sql-id");
			
			// createConnection() is emitted after "try {", so a failed connection is also logged
			// and wrapped by the generated catch. It must come before any dso call.
			methBodyBuff.append("createConnection();"+NEW_LINE);
			
            switch ( methodType ) {
                case 'Q' : // [Select Statements]:
					// METHOD CODE.
					myMethod = new Method(Method.PUBLIC,ResourcePropertyManager.get("METH_RET_TYPE"),(String)methDetails.get("cat-method-name"));
					// Code Generation for Injecting Parameters defined in Method.
	                Vector methodParameter = (Vector)methDetails.get("cat-method-params-names");
	                int noOfPara = methodParameter.size();
	                Vector parameterNames = new Vector();
	                for (int j=0;j<noOfPara;j++) {
	                    StringTokenizer st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
	                    String parameterType = st.nextToken();
	                    parameterName        = st.nextToken();
	                    parameterNames.addElement(parameterName);	
	                    myMethod.addParameters(parameterType,parameterName);
	                }
					String genQry = (String)methDetails.get("cat-db-sql");
					value = genQry.replace('"','\'');
					// Only zero, one or two parameters produce a call. With one parameter, it
					// follows the SQL. With two, the second is appended to the SQL as dynamic text
					// and the first is passed. E.g. SQL SELECT * FROM T WHERE A=? with parameters
					// id and filter gives returnValue = dso.executeQuery("SELECT * FROM T WHERE
					// A=? " +filter,id);
					if (parameterNames.size()==1) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeQuery("+alterQuery(value,null)+','+parameterNames.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames.size()==2) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeQuery("+alterQuery(value,(String)parameterNames.elementAt(1))+','+parameterNames.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames.size()==0) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeQuery("+alterQuery(value,null)+");"+NEW_LINE);
					}
					parameterNames = null;
					retVal = "null";
					break;
                
				case 'U' : // [updating]
					myMethod = new Method(Method.PUBLIC,"int",(String)methDetails.get("cat-method-name"));
					// Code Generation for Injecting Parameters defined in Method.
	                Vector methodParameter1 = (Vector)methDetails.get("cat-method-params-names");
	                int noOfPara1 = methodParameter1.size();
	                Vector parameterNames1 = new Vector();
	                for (int j=0;j<noOfPara1;j++) {
	                    StringTokenizer st1 = new StringTokenizer((String)methodParameter1.elementAt(j)," ");
	                    String parameterType1 = st1.nextToken();
	                    parameterName        = st1.nextToken();
	                    parameterNames1.addElement(parameterName);	
	                    myMethod.addParameters(parameterType1,parameterName);
	                }
					value  = (String)methDetails.get("cat-db-sql");
					// This uses the same parameter layout as the query case, but calls
					// executeUpdate, whose result fills the int return value.
					if (parameterNames1.size()==1) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,null)+','+parameterNames1.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames1.size()==2) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,(String)parameterNames1.elementAt(1))+','+parameterNames1.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames1.size()==0) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,null)+");"+NEW_LINE);
					}
					retVal = "0";
					break;
					
				case 'I' : // [Inserting Data]
					myMethod = new Method(Method.PUBLIC,"int",(String)methDetails.get("cat-method-name"));
					// Code Generation for Injecting Parameters defined in Method.
	                Vector methodParameter3 = (Vector)methDetails.get("cat-method-params-names");
	                int noOfPara3 = methodParameter3.size();
	                Vector parameterNames3 = new Vector();
	                for (int j=0;j<noOfPara3;j++) {
	                    StringTokenizer st3 = new StringTokenizer((String)methodParameter3.elementAt(j)," ");
	                    String parameterType3 = st3.nextToken();
	                    parameterName         = st3.nextToken();
	                    parameterNames3.addElement(parameterName);	
	                    myMethod.addParameters(parameterType3,parameterName);
	                }
					value  = (String)methDetails.get("cat-db-sql");
					// Inserts go through executeUpdate with the same zero, one or two parameter
					// layout as updates.
					if (parameterNames3.size()==1) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,null)+','+parameterNames3.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames3.size()==2) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,(String)parameterNames3.elementAt(1))+','+parameterNames3.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames3.size()==0) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,null)+");"+NEW_LINE);
					}
					retVal = "0";
					break;
				
				case 'D' : // [Delete Statement]
					myMethod = new Method(Method.PUBLIC,"int",(String)methDetails.get("cat-method-name"));
					// Code Generation for Injecting Parameters defined in Method.
	                Vector methodParameter4 = (Vector)methDetails.get("cat-method-params-names");
	                int noOfPara4 = methodParameter4.size();
	                Vector parameterNames4 = new Vector();
	                for (int j=0;j<noOfPara4;j++) {
	                    StringTokenizer st4 = new StringTokenizer((String)methodParameter4.elementAt(j)," ");
	                    String parameterType4 = st4.nextToken();
	                    parameterName         = st4.nextToken();
	                    parameterNames4.addElement(parameterName);	
	                    myMethod.addParameters(parameterType4,parameterName);
	                }
					value  = (String)methDetails.get("cat-db-sql");
					// Deletes also use executeUpdate with that layout.
					if (parameterNames4.size()==1) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,null)+','+parameterNames4.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames4.size()==2) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,(String)parameterNames4.elementAt(1))+','+parameterNames4.elementAt(0)+");"+NEW_LINE);
					}
					else if (parameterNames4.size()==0) {
						methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeUpdate("+alterQuery(value,null)+");"+NEW_LINE);
					}
					retVal = "0";
					break;
				
				case 'B' : // [Batch of multiple statements]
					myMethod = new Method(Method.PUBLIC,ResourcePropertyManager.get("METH_RET_TYPE"),(String)methDetails.get("cat-method-name"));
					// Code Generation for Injecting Parameters defined in Method.
					methodParameter = (Vector)methDetails.get("cat-method-params-names");
					noOfPara = methodParameter.size();
	                parameterNames = new Vector();
					for (int j=0;j<noOfPara;j++) {
						StringTokenizer st5 = new StringTokenizer((String)methodParameter.elementAt(j)," ");
						String parameterType = st5.nextToken();
						parameterName        = st5.nextToken();
						parameterNames.addElement(parameterName);	
						myMethod.addParameters(parameterType,parameterName);
					}	
					Boolean isBatchExec = (Boolean)methDetails.get("cat-db-batchQry");					
					// Code is emitted only when cat-db-batchQry is Boolean true; otherwise the
					// generated method returns its initial null.
					if (isBatchExec!=null && isBatchExec.booleanValue()) {
						//Qry Array here	
						Vector batch = (Vector)methDetails.get("cat-db-batchVec");
		                // A non-empty cat-db-batchVec lists the statements to embed as a string
		                // array. When it is empty, the call is built from the parameters alone,
		                // and only when there are exactly two of them.
		                if (batch.size()!=0) {
		                	formQueryArray(batch,methBodyBuff,parameterNames);
		                }
						else {
			                if (parameterNames.size()==2) {
			                	// The argument order is reversed: parameters a and b give
			                	// returnValue = dso.executeBatch(b,a);
			                	methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeBatch(");
							    methBodyBuff.append(parameterNames.elementAt(1));
							    methBodyBuff.append(',');
							    methBodyBuff.append(parameterNames.elementAt(0));
							    methBodyBuff.append(");"+NEW_LINE);
                            }
		              }  
                    }			
					break;
			}
		}
		else { //Stored Procedures
			methBodyBuff.append("createConnection();"+NEW_LINE);
			// Stored procedures ignore cat-method-params-names. The method always takes one Vector
			// argValues and returns Vector.
			myMethod = new Method(Method.PUBLIC,"Vector",(String)methDetails.get("cat-method-name"));
			myMethod.addParameters("Vector","argValues");
			// baseName is written as the procedure name literal and isSelect is appended as true
			// or false. E.g. Order with a Select procedure gives returnValue =
			// dso.executeProcedure(argValues,"Order",true);
			methBodyBuff.append(METHOD_BODY_START+TRY_BODY_START+"returnValue = dso.executeProcedure(argValues,");
			methBodyBuff.append('"');
			methBodyBuff.append(baseName);
			methBodyBuff.append("\",");
			methBodyBuff.append(isSelect);
			methBodyBuff.append(");"+NEW_LINE);
                }
       
        methBodyBuff.append(METHOD_BODY_START+"}catch(Exception ex) {"+NEW_LINE);
		// bpmsLogger is the field set by createConnection(). Callers of the generated BO method
		// receive a BPMSRuntimeException wrapping the original exception.
		methBodyBuff.append(METHOD_BODY_START+"bpmsLogger.logSevere(ex.getMessage());"+NEW_LINE);
		methBodyBuff.append(METHOD_BODY_START+"throw new BPMSRuntimeException(ex);"+NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+'}' +NEW_LINE);
        methBodyBuff.append(METHOD_BODY_START+"return returnValue;"+NEW_LINE);
        myMethod.addExceptions("Exception");
        myMethod.setMethodBody(methBodyBuff.toString());
		return myMethod;
	}
	
	
	
	
	/**
	 * To Support Generation of Multiple Database Statements 
	 */
    private void formQueryArray(Vector batch,StringBuffer methodBodyBuff,Vector parameterNames) {
    	// Emits a String array sized to the batch, then assigns the result of executeBatch to
    	// returnValue. For example, 3 statements give qryArray[0] to qryArray[2]. Only
    	// zero or one parameter names produce that call.
    	methodBodyBuff.append(METHOD_BODY_START+"String qryArray[] = new String["+batch.size()+"];");
    	methodBodyBuff.append(NEW_LINE);
        for ( int i = 0 ; i < batch.size() ; i++ ) {
        	// Each statement gets its own literal with no dynamic part, and the array indices
        	// follow the batch order.
        	methodBodyBuff.append(METHOD_BODY_START+"qryArray["+i+"] = "+alterQuery((String)batch.elementAt(i),null)+';');
            methodBodyBuff.append(NEW_LINE);
        }
		if (parameterNames.size()==0) {
			methodBodyBuff.append(METHOD_BODY_START+"returnValue = dso.executeBatch(qryArray);");
		}
		else if (parameterNames.size()==1) {
			methodBodyBuff.append(METHOD_BODY_START+"returnValue = dso.executeBatch(qryArray,");
			methodBodyBuff.append(parameterNames.elementAt(0));
			methodBodyBuff.append(");");
		}
    }
	
	
	
	
	/**
	 * This private method turns an SQL text into a Java string literal expression, one quoted line per SQL line.
	 */
	private String alterQuery(String sql,String dynamicSql) {
		// A null sql produces no literal at all, so the result is either empty or just the
		// +dynamicSql suffix.
		StringBuffer result = new StringBuffer();
		if (sql!=null) {
			sql = sql.trim().replace('"','\'');
			result.append('"');
			// StringTokenizer treats each character of the line separator as a delimiter, so blank
			// lines yield no tokens, and each piece is trimmed.
			StringTokenizer st = new StringTokenizer(sql,SystemProperty.lineSeparator);
			int i = 0;
			while (st.hasMoreTokens()) {
				String token = st.nextToken().trim();
				// The first piece opens the literal and ends with a space. Later pieces start on a
				// new generated line with a + and a leading space. E.g. lines SELECT a and FROM t
				// give "SELECT a " followed by +" FROM t", which joins to SELECT a  FROM t at run
				// time.
				if (i!=0) {
					result.append("\n\t\t\t\t\t\t\t\t");
					result.append("+\" "+token+"\" ");
				}
				else {
					result.append(token+" \" ");
				}
				i++;
			}
		}
		if (dynamicSql!=null) {
			// The dynamic part is concatenated after the literal, e.g. filter gives ... " +filter.
			result.append('+'+dynamicSql);
		}
		return result.toString();
	}

}
