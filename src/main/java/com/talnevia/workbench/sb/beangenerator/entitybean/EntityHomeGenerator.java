/*
 * Builds source text for an entity bean home interface whose methods are declarations only, since
 * each one is marked as not for a class. The constructor adds create and then any user-defined
 * finders; addDefaultFinderMethod can add a key finder later. That finder names its parameter from
 * setPrimaryKeyData, or else from the first create parameter. Return types and RemoteException
 * clauses depend on interfaceType being "Remote" or "Local". toString writes the package, imports,
 * the interface header and the methods.
 */
package com.talnevia.workbench.sb.beangenerator.entitybean;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class for representing Bean Home interface
 */
public class EntityHomeGenerator extends ClassTemplate{
	private String baseName="";
	private String primaryKey="";
	private String primaryKeyType="";
	private String interfaceType="";
	/**
	 * Holds the first create parameter name, used as the default finder's parameter name when no
	 * primary key name is set.
	 */
	private String finderArgValue="";
	/**
	 * Constructor
	 * @param packageName
	 * @param baseName
	 * @param interfaceType
	 */
	public EntityHomeGenerator(String packageName,String baseName,String interfaceType,ArrayList dataTypeList,ArrayList dataNameList,Vector finders) {
      super("interface",(baseName),packageName,interfaceType,"home","");
      this.baseName=baseName;
      this.interfaceType=interfaceType;
      
      //add create method
      addCreateMethod("create",dataTypeList,dataNameList);
      try{
      	// A failure inside the finders is printed, and the interface keeps create plus the finders
      	// added before the failure.
      	if(finders!=null)
			addUSDFinderMethods(finders);
	  }catch(Exception e){
	  	e.printStackTrace();
	  }
   }

	private void addCreateMethod(String methodName,ArrayList dataTypeList,ArrayList dataNameList){
		Method createMethod=new Method();
		createMethod.setAccessModifier(Method.PUBLIC);
		// Remote returns baseName and Local returns baseName plus "Local"; any other value leaves
		// the return type unset.
		if("Remote".equals(interfaceType))
			createMethod.setReturnType(baseName);
		else if("Local".equals(interfaceType))
			createMethod.setReturnType((baseName+"Local"));
		createMethod.setMethodName(methodName);
		createMethod.setMethodForClass(false);
		createMethod.addExceptions("CreateException");
		// Only remote interfaces declare RemoteException.
		if("Remote".equals(interfaceType))
		createMethod.addExceptions("RemoteException");
		try{
			if(dataTypeList!=null && dataNameList!=null){
				// Types come from dataTypeList and names from dataNameList at the same index;
				// names [id, name] leave finderArgValue as "id".
				for(int m=0;m<dataTypeList.size();m++){
				    String dataType=(String)dataTypeList.get(m);
					String javaType=(String)dataNameList.get(m);
					createMethod.addParameters(dataType,javaType);
					this.finderArgValue=(String)dataNameList.get(0);
				}	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// The method is added even when parameter building failed part way.
		methods.add(createMethod);
	}
	
	public void addDefaultFinderMethod(String methodName,String primaryKeyType){
		Method finderMethod=new Method();
		finderMethod.setMethodForClass(false);
		finderMethod.setAccessModifier(Method.PUBLIC);
		if("Remote".equals(interfaceType))
			finderMethod.setReturnType(baseName);
		else 
			if("Local".equals(interfaceType))
				finderMethod.setReturnType((baseName+"Local"));
		finderMethod.setMethodName(methodName);
		// If the uppercased type has no property, the raw type is used; for example "Integer" with
		// no INTEGER entry stays "Integer".
		String javaType=ResourcePropertyManager.get(primaryKeyType.toUpperCase());
		if(javaType==null)
			javaType=primaryKeyType;
		// The primary key name from setPrimaryKeyData wins; otherwise the first create parameter
		// name is used.
		finderMethod.addParameters(javaType,this.primaryKey.length()>0?this.primaryKey:this.finderArgValue);
		finderMethod.addExceptions("FinderException");
		if("Remote".equals(interfaceType))
			finderMethod.addExceptions("RemoteException");
		methods.add(finderMethod);
	}

	public void setPrimaryKeyData(ArrayList dataTypeList,ArrayList dataNameList){
	   // Only the first element of each list is kept, so a multi-column key contributes only its
	   // first column.
	   this.primaryKey = (String)dataNameList.get(0);
	   this.primaryKeyType = (String)dataTypeList.get(0);
	}
	 /**
    * Add User Defined Finder Methods
    */
   private void addUSDFinderMethods(Vector vect) {
      Hashtable hash;
      String retType,methName,methArgs;
      StringTokenizer st1,st2;
     for(int i=0;i<vect.size();i++){
       hash=(Hashtable)vect.elementAt(i);
       retType=(String)hash.get("return-type");
       methName=(String)hash.get("method-name");
       methArgs=(String)hash.get("method-args");
       Method finderMethod=new Method();
	   finderMethod.setAccessModifier(Method.PUBLIC);
       finderMethod.setReturnType(retType);
       finderMethod.setMethodName(methName);
       // An empty args string gives no tokens and so no parameters; a null args string throws, and
       // the constructor catches it.
       st1=new StringTokenizer(methArgs,",");
       while(st1.hasMoreTokens()){
       	st2=new StringTokenizer(st1.nextToken()," ");
       	finderMethod.addParameters(st2.nextToken(),st2.nextToken());
		st2=null;
	   }
	   finderMethod.addExceptions("FinderException");
	   if("Remote".equals(interfaceType))
			finderMethod.addExceptions("RemoteException");
	   finderMethod.setMethodForClass(false);
	   methods.add(finderMethod);
	   st1=null;
	   hash=null;
    }
  }
  
   /**
    * Returns content of the generated class
    * @return String
    */
   public String toString(){
      StringBuffer classCode= new StringBuffer();
      classCode.append("package ");
      classCode.append(packageName);
      classCode.append(SEMICOLON+NEW_LINE+NEW_LINE);
      classCode.append(importStatements);
      classCode.append(NEW_LINE);
      // The header uses literal braces, so the output reads "public interface Order{" when
      // classType is interface.
      classCode.append("public "+classType+' '+className+'{');
      classCode.append(NEW_LINE+NEW_LINE);
      //add methods
      for(int i=0;i<methods.size();i++){
        classCode.append(((Method)methods.get(i)).toString());
      }
      classCode.append('}');
      return classCode.toString();
   }
}
