/*
 * Builds source text for a client class named baseName plus "Axis" that reaches an enterprise bean
 * through JNDI and forwards calls to it. Call setBeanDetails before addBusinessMethod, because
 * every generated body reads the ejb-name, home and remote entries from that table.
 * addBusinessMethod first adds a private static getInitialContext helper, built from the active
 * application server's properties. It then adds one wrapper method per business method
 * description. toString renders the imports, the class header and the collected methods.
 */
package com.talnevia.workbench.sb.beangenerator.axis;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for representing the Axis client class that looks up the bean home
 * through JNDI and calls the business methods on it
 */
public class AxisGenerator extends ClassTemplate{
	private String baseName="";
	private String ssss;
	private Hashtable beanDetails;
	private String interfaceType="";
/**
 * Constructor 
 * @param packageName
 * @param baseName
 */
	public AxisGenerator(String packageName,String baseName) {
      super("class",(baseName+"Axis"),packageName);
      try{
         this.baseName=baseName;
      }catch(Exception e){
         e.printStackTrace();
      }
      
   }
    
   public void setBeanDetails(Hashtable beanDetails){
     this.beanDetails=beanDetails;
   }
   
   /**
    * Each element of businessMethods is a Hashtable with keys cat-access-modifier,
    * cat-return-type, cat-method-name and cat-method-params-names. The last is a Vector of "type
    * name" strings; for example "int id" and "String name" give two parameters and the argument
    * list "id,name".
    */
   public void addBusinessMethod(Vector businessMethods){
   	Method businessMethod;
   	Hashtable methodPos;
   	Vector methodParameter;
   	int noOfMethods=businessMethods.size();
   	int i,j,noOfPara;
   	StringTokenizer st;
   	String parameterName,parameterType,parameterNamesStr="";
   	
   	addGeneralMethods();
   	for(i=0;i<noOfMethods;i++){
   		// Reset for every method, so one wrapper's arguments do not carry into the next.
   		parameterNamesStr="";
   		methodPos=(Hashtable)businessMethods.elementAt(i);
   		businessMethod=new Method((String)methodPos.get("cat-access-modifier"),(String)methodPos.get("cat-return-type"),(String)methodPos.get("cat-method-name"));
   		methodParameter=(Vector)methodPos.get("cat-method-params-names");
   		noOfPara=methodParameter.size();
   		for(j=0;j<noOfPara;j++){
   			// Each parameter entry needs at least two space-separated tokens, or nextToken throws
   			// NoSuchElementException; any tokens after the second are ignored.
   			st=new StringTokenizer((String)methodParameter.elementAt(j)," ");
   			parameterType=st.nextToken();
   			parameterName=st.nextToken();
   			businessMethod.addParameters(parameterType,parameterName);
   			parameterNamesStr=parameterNamesStr+parameterName;
   			// The comma goes only between names, never after the last one.
   			if(j!=noOfPara-1){
   				parameterNamesStr=parameterNamesStr+",";
   			}	
   		}
   		// A return is emitted only when the return type is non-null and not void after trimming,
   		// so " void " produces a call with no return.
   		String returnType=(String)methodPos.get("cat-return-type");
   		businessMethod.setMethodBody(formMethodBody((String)methodPos.get("cat-method-name"),parameterNamesStr,
   				returnType!=null&&!"void".equals(returnType.trim())));
   		// Wrappers declare throws Exception because the generated lookup, narrow and create calls
   		// throw checked exceptions.
   		businessMethod.addExceptions("Exception");
   		addMethod(businessMethod);
   	}
   
   }
   
   
/**
 * The generated body looks up ejb-name through JNDI, narrows the result to the home type, creates
 * the remote, and calls the named method with the joined argument names, returning its result when
 * returns is set.
 */
private String formMethodBody(String methodName,String params,boolean returns){
	StringBuffer buffer=new StringBuffer();
	buffer.append("Context ctx = getInitialContext();"+NEW_LINE);
	// Every generated line after the first is prefixed with METHOD_BODY_START; the first line has
	// no prefix.
	buffer.append(METHOD_BODY_START+"Object obj = ctx.lookup(\""+beanDetails.get("ejb-name")+"\");"+NEW_LINE);
	String homeName=(String)beanDetails.get("home");
	buffer.append(METHOD_BODY_START+homeName+" home = ("+homeName+") PortableRemoteObject.narrow(obj,"+homeName+".class);"+NEW_LINE);
	String remoteName=(String)beanDetails.get("remote");
	buffer.append(METHOD_BODY_START+remoteName+" remote = home.create();"+NEW_LINE);
	// For example, methodName getName, params "id" and returns true produce "return
	// remote.getName(id);".
	buffer.append(METHOD_BODY_START+(returns?"return ":"")+"remote."+methodName+'('+params+");"+NEW_LINE);
	return buffer.toString();
	
}
   
   private void addGeneralMethods(){
   	// The return type string carries "static", so the modifier appears in the rendered signature.
   	Method genMethod=new Method(Method.PRIVATE,"static Context","getInitialContext");
   	genMethod.addExceptions("Exception");
   	StringBuffer methBody=new StringBuffer();
   	// Active-AppServer must resolve to a value, since toUpperCase is called on it; a value
   	// "myserver" makes the keys "MYSERVERurl" and "MYSERVERJNDILookup".
   	String appser=ResourcePropertyManager.get("Active-AppServer");
   	String url=ResourcePropertyManager.get(appser.toUpperCase()+"url");
   	// The URL and factory values are read now and written into the generated code as string
   	// literals.
   	methBody.append("String url = \""+url+"\";"+NEW_LINE);
   	methBody.append(METHOD_BODY_START+"Properties h = new Properties();"+NEW_LINE);
   	String jndiLookup=ResourcePropertyManager.get(appser.toUpperCase()+"JNDILookup");
   	methBody.append(METHOD_BODY_START+"h.put(Context.INITIAL_CONTEXT_FACTORY,\""+jndiLookup+"\");"+NEW_LINE);
   	methBody.append(METHOD_BODY_START+"h.put(Context.PROVIDER_URL, url);"+NEW_LINE);
	methBody.append(METHOD_BODY_START+"return new InitialContext(h);"+NEW_LINE);
	genMethod.setMethodBody(methBody.toString());
	addMethod(genMethod);
   }
   
   

   /**
    * Returns content of the generated class
    * @return String
    */
   public String toString(){
      // Output starts with the import statements; this method writes no package declaration.
      StringBuffer classCode= new StringBuffer();
      classCode.append(importStatements);
      classCode.append(NEW_LINE);
      classCode.append("public "+classType+SPACE+className+OPEN_PARANTHESIS);
      classCode.append(NEW_LINE+NEW_LINE);
      for(int i=0;i<methods.size();i++){
        classCode.append(((Method)methods.get(i)).toString());
      }
      classCode.append(CLOSE_PARANTHESIS);
      return classCode.toString();
   }
}
