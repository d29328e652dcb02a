/*
 * Produces source text for an entity bean class in either bean-managed (BMP) or container-managed
 * form, chosen by setBMP. Callers first supply column data types and names, primary key fields,
 * and for BMP the table name, data source JNDI name and finder details; then they call
 * addEntityMethods. That call maps each data type to a Java type through ResourcePropertyManager
 * and, for BMP, builds a BMPMethodGenerator. It then adds lifecycle, create, load, store, remove,
 * accessor and finder methods in a fixed sequence. BMP bodies come from BMPMethodGenerator, while
 * the container-managed form gets abstract accessors and empty callbacks. toString writes the
 * package, imports, a private EntityContext field, the fields and the methods.
 */
package com.talnevia.workbench.sb.beangenerator.entitybean;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class for representing Enity Bean class
 */
public class EntityBeanClassGenerator extends ClassTemplate {
   /**
    * Prefix for the generated primary key class name, baseName plus "PK".
    */
   private String baseName="";
   /**
    * fldNameList and dataTypeList are parallel lists from setDBFieldDetails; javaTypeList is
    * derived from them index by index in initialize.
    */
   private ArrayList fldNameList;
   private ArrayList dataTypeList;
   private ArrayList javaTypeList;
   /**
    * Java types of the primary key fields, in pkFieldList order; filled only for BMP.
    */
   private ArrayList pkJavaTypeList;
   /**
    * Created only in initialize when isBMP is set; every BMP-only path reads it.
    */
   private BMPMethodGenerator bmpMethodGen ;
   private boolean isBMP;
   private ArrayList pkFieldList;
   /**
    * Set by addCreateMethod and read by addFindByPKMethod, which addEJBMethods calls later.
    */
   private String pkClassName;
   private String dataSourceJndiName;
   private String tableName;
   /**
    * finderMethodSignature and finderMethodSql pair up by index: SQL element i belongs to
    * signature i.
    */
   private Vector finderMethodSignature;
   private Vector finderMethodSql;
    
   public void setFinderMethodDetail(Vector finderMethodSignature,Vector finderSqls){
      this.finderMethodSignature = finderMethodSignature;
      this.finderMethodSql = finderSqls;
   }
   
   public void setTableName(String tabName){
      this.tableName = tabName;
   }
   public void setDataSourceJndiName(String argDataSourceJndiName){
      this.dataSourceJndiName = argDataSourceJndiName;
   }
   
   public void setBMP(boolean argIsBMP){
      this.isBMP = argIsBMP;
   }

   /**
    * Constructor
    * @param packageName
    * @param baseName
    */
   public EntityBeanClassGenerator(String packageName,String baseName) {
      // className carries the implements clause, so for baseName Order the header renders as
      // "public abstract class Order Bean implements EntityBean" without the space, i.e.
      // OrderBean.
      super("abstract class",(baseName+"Bean implements EntityBean"),packageName);
      this.baseName=baseName;
   }
   
   public EntityBeanClassGenerator(String packageName,String baseName,boolean isAbstract) {
      super("class",(baseName+"Bean implements EntityBean"),packageName,isAbstract);
      this.baseName=baseName;
   }
   
   
  
   public void setBeanDetails(Hashtable beanDetails){
      
   }
      /**
       * Adds General Fields
       */
      public void addGeneralFields() {
         // Adds one private field per column, using the type mapped from the trimmed, uppercased
         // data type; for example " varchar " is looked up as "VARCHAR". setDBFieldDetails must
         // have been called first.
         int noOfFields=fldNameList.size();
		  for(int i=0;i<noOfFields;i++){
		    String javaType=ResourcePropertyManager.get(((String)dataTypeList.get(i)).trim().toUpperCase());
	        Field field=new Field("private",javaType,((String)fldNameList.get(i)).trim());		        
		  	addField(field);
		  }
      }

      /**
      * Add User Defined Fields
      */
      public void addUSerDefinedFields(Vector usrDefFields) {
         // Each element is a Hashtable with keys access-modifier, field-type, field-name and
         // field-init.
         Hashtable fieldPos;
         int i,noOfFields=usrDefFields.size();
         for(i=0;i<noOfFields;i++){
            fieldPos=(Hashtable)usrDefFields.elementAt(i);
            Field field=new Field((String)fieldPos.get("access-modifier"),(String)fieldPos.get("field-type"),(String)fieldPos.get("field-name"),(String)fieldPos.get("field-init"));
            addField(field);               
         }
      }

   /**
    * Add entity methods
    */
   public void addEntityMethods(){
      // initialize must come first: it builds javaTypeList and bmpMethodGen, which the later steps
      // read.
      initialize();
      //add general methods infra structure methods that interact with the DBase
      if(isBMP)
         addGeneralMethods();
      addEJBMethods();
   }

   /**
    * Adds the general database access methods used by a BMP bean
    */
   private void addGeneralMethods(){
      // The helper methods are generated for the configured data source JNDI name, so
      // setDataSourceJndiName should precede addEntityMethods.
      Method[] genMeths = bmpMethodGen.getGeneralDBMethods(this.dataSourceJndiName);
      for(int i = 0;i < genMeths.length;i ++){
         addMethod(genMeths[i]);
      }
   }


   /**
    * The EJB methods that places base logic for the entity bean
    */
   private void addEJBMethods(){
      // This sequence sets the order of methods in the output, and addCreateMethod must run before
      // addFindByPKMethod because it sets pkClassName.
      addContextMethods();
      addCreateMethod();
      addPostCreateMethod();
      addActivatePassivateMethods();
      addLoadMethod();
      addStoreMethod();
      addRemoveMethod();
      addGetterSetterMethods();
      if(isBMP){
         addFindByPKMethod(pkClassName);
         addFinderMethods(finderMethodSignature,finderMethodSql);
      }     
 }


   /**
    * Method to add the finderMethodMethods
    * @param finderMethods Vector containing signatures of the finder methods 
    */
   private void addFinderMethods(Vector finderMethods,Vector finderSqls){
      // The count comes from the signatures; if the SQL vector is shorter, elementAt throws
      // ArrayIndexOutOfBoundsException.
      for(int i = 0,noOfMethods = finderMethods.size();i < noOfMethods;i ++){
         Hashtable methodDetail = (Hashtable)finderMethods.elementAt(i);
         String finderSql = (String)finderSqls.elementAt(i);
         Method findOMethod = bmpMethodGen.getFinderMethod(methodDetail,finderSql);
         addMethod(findOMethod);
      }
   }
      
   private void addActivatePassivateMethods(){
      //ejbActivate method
      Method ejbActivateMethod = new Method(Method.PUBLIC,"void","ejbActivate");
      // ejbActivate and ejbPassivate share the same generated doc comment.
      String doc = genDocForGeneralMethods();
      addMethod(ejbActivateMethod,doc);
      //ejbPassivate method
      Method ejbPassivateMethod = new Method(Method.PUBLIC,"void","ejbPassivate");
      addMethod(ejbPassivateMethod,doc);
   }

   private void addContextMethods() {
      //setEntityContext method
      Method setEntityMethod = new Method(Method.PUBLIC,"void","setEntityContext");
      setEntityMethod.addParameters("EntityContext","context");
      // The body writes the context field that toString always emits.
      setEntityMethod.setMethodBody(TAB+"this.context = context; "+NEW_LINE);
      // "Set" yields "Sets the Entity context." with a context @param line, and "Unset" yields
      // "Unsets the Entity context." with "@param None".
      String doc = getDocForEntityContext("Set");
      addMethod(setEntityMethod,doc);
      //unsetEntityContext method
      Method unsetEntityMethod = new Method(Method.PUBLIC,"void","unsetEntityContext");
      unsetEntityMethod.setMethodBody(TAB+"this.context = null; "+NEW_LINE);
      doc = getDocForEntityContext("Unset");
      addMethod(unsetEntityMethod,doc);
   }

   private void addGetterSetterMethods(){
      try{
         for(int i=0;i<fldNameList.size();i++){
            // The raw field name supplies both accessor names; a field "Name" gives getName and
            // setName.
            String methodName=(String)fldNameList.get(i);
            String javaType=ResourcePropertyManager.get(((String)dataTypeList.get(i)).trim().toUpperCase());
            //Add getter Method
            Method getMethod;
            // BMP gets a concrete getter that returns the field and declares RemoteException;
            // otherwise an abstract declaration without a body is made, with the final argument
            // false.
            if(isBMP){
               getMethod=new Method(Method.PUBLIC,javaType,"get"+methodName,true);
               getMethod.addExceptions(" RemoteException");
               String methodBody="return "+methodName+';';
               getMethod.setMethodBody(methodBody);
            }else{
               getMethod=new Method(Method.PUBLIC,"abstract "+javaType,"get"+methodName,false);
            }
            addMethod(getMethod);         
            //Add setter method
            Method setMethod;
            if(isBMP){
               setMethod=new Method(Method.PUBLIC,"void","set"+methodName,true);
               setMethod.addExceptions(" RemoteException");
               String methodBody="this."+methodName+" = "+methodName+';';
               setMethod.setMethodBody(methodBody);
            }else{
               setMethod=new Method(Method.PUBLIC,"abstract void"," set"+methodName,false);
            }
            setMethod.addParameters(javaType,((String)fldNameList.get(i)).trim());
            addMethod(setMethod);
         }
      }catch(Exception e){
         e.printStackTrace();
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
      classCode.append("public "+classType+SPACE+className+OPEN_PARANTHESIS);
      classCode.append(NEW_LINE+NEW_LINE);
      //Print Entity Context Field
      Field cntxtFld = new Field("private EntityContext context;",true);
      classCode.append(cntxtFld.toString());
      classCode.append(NEW_LINE);
      //addingFields
      for(int i=0;i<fields.size();i++){
         classCode.append(((Field)fields.get(i)).toString());
         classCode.append(NEW_LINE);
      }
      classCode.append(NEW_LINE);
      //add methods
      for(int i=0;i<methods.size();i++){
        classCode.append(methods.get(i).toString());
      }
      classCode.append(CLOSE_PARANTHESIS);
      return classCode.toString();
   }


   /**
    * method to set Field Informations
    * @param dataTypeList
    * @param fldNameList
    */
   public void setDBFieldDetails(ArrayList dataTypeList,ArrayList fldNameList){
      this.dataTypeList = dataTypeList;
      this.fldNameList = fldNameList;
   }
   
   /**
    * Each name must also appear in fldNameList, because initialize finds its data type with
    * indexOf; a missing name gives -1, and get then throws.
    */
   public void setPrimaryKeyFields(ArrayList argPKFieldList){
      this.pkFieldList = argPKFieldList;
   }
   /**
    * Method to add findByPK method
    * @param pkClass
    */
   private void addFindByPKMethod(String pkClass){
      Method findByPKMethod = bmpMethodGen.getFindByPKMethod(pkClass);
      addMethod(findByPKMethod);
   }
   /**
    * Method to add Create method
    */
   private void addCreateMethod(){
      Method ejbCreateMethod = null;
      // Both helpers depend on pkFieldList; with no key fields they return empty strings.
      String methodReturnValue = getCreateMethodReturnValue();
      String methodReturnType = getCreateMethodReturnType();
      // Saved here so that addFindByPKMethod, which runs later in addEJBMethods, can use the key
      // class.
      this.pkClassName = methodReturnType;
      if(isBMP){
         ejbCreateMethod = bmpMethodGen.getCreateMethod(methodReturnType,methodReturnValue);
      }
      else {
         // The container-managed ejbCreate takes one parameter per column, typed from
         // javaTypeList, and each body line calls the matching setter.
         ejbCreateMethod = new Method(Method.PUBLIC,"void","ejbCreate");
         for(int i=0;i<fldNameList.size();i++){
            ejbCreateMethod.addParameters((String)javaTypeList.get(i),(String)fldNameList.get(i));
         }
         //method body
        StringBuffer methBody=new StringBuffer();
	    for(int i=0;i<fldNameList.size();i++){
           String parameter = (String)fldNameList.get(i);
           // The first setter line is unindented, and later lines get two TABs.
           if(i==0)
              methBody.append("set"+parameter+OPEN_BRACET+parameter+CLOSE_BRACET+SEMICOLON+NEW_LINE);
		   else
	          methBody.append(TAB+TAB+"set"+parameter+OPEN_BRACET+parameter+CLOSE_BRACET+SEMICOLON+NEW_LINE);
	    }
	    // The "null" and "" values are skipped, so no return line is written for them.
	    if(!"null".equals(methodReturnValue) && !"".equals(methodReturnValue))
           methBody.append(TAB+TAB+"return "+methodReturnValue+SEMICOLON+NEW_LINE);
        ejbCreateMethod.setMethodBody(methBody.toString());
      }
      addMethod(ejbCreateMethod);
   }

   private String getCreateMethodReturnValue(){
      String methRetVal = "";
      // For BMP with key fields [id, code] and baseName Order this builds "new OrderPK (id,code)";
      // the substring drops the trailing comma. Container-managed beans get "null", and an empty
      // key list gives "".
      if(pkFieldList.size() >= 1){
         if(isBMP){
            String pkConstructorArgs = "";
            for (int i = 0;i < pkFieldList.size();i ++){
               pkConstructorArgs += pkFieldList.get(i)+",";
            }
            pkConstructorArgs = pkConstructorArgs.substring(0,pkConstructorArgs.lastIndexOf(","));
            methRetVal = "new "+this.baseName+"PK ("+pkConstructorArgs+')';
         }
         else 
            methRetVal = "null";
      }
      return methRetVal;
   }

   private String getCreateMethodReturnType(){
      String methReturnType = "";
      if(pkFieldList.size() >= 1 ){
         // For example, baseName Order gives "OrderPK".
         methReturnType = this.baseName+"PK";
      }
      return methReturnType;
   }

   /**
    * Method to add PostCreate method
    */
   private void addPostCreateMethod(){
      // The parameters mirror the ejbCreate parameters, one per column, with types from
      // javaTypeList.
      Method ejbPostCreateMethod = new Method(Method.PUBLIC,"void","ejbPostCreate");
      try{
         for(int i=0;i<fldNameList.size();i++){
            ejbPostCreateMethod.addParameters((String)javaTypeList.get(i),(String)fldNameList.get(i));
         }
      }catch(Exception e){
         e.printStackTrace();
      }
      ejbPostCreateMethod.addExceptions("CreateException");
      ejbPostCreateMethod.addExceptions("RemoteException");
      addMethod(ejbPostCreateMethod);
   }

   /**
    * Method to add Remove method
    */
   private void addRemoveMethod(){
      Method ejbRemoveMethod = null;
      // BMP takes the body from bmpMethodGen; otherwise the method is empty.
      if(isBMP){
         ejbRemoveMethod = bmpMethodGen.getRemoveMethod();
      }else
         ejbRemoveMethod = new Method(Method.PUBLIC,"void","ejbRemove");
      String doc = genDocForGeneralMethods();
      addMethod(ejbRemoveMethod,doc);
   }

   /**
    * Method to add ejbLoad method
    */
   private void addLoadMethod(){
      Method ejbLoadMethod = null;
      if(isBMP){
         ejbLoadMethod = bmpMethodGen.getLoadMethod();
      }else
         ejbLoadMethod = new Method(Method.PUBLIC,"void","ejbLoad");
      String doc = genDocForGeneralMethods();
      addMethod(ejbLoadMethod,doc);
   }
   
   /**
    * Method to add ejbStore method
    */
   private void addStoreMethod(){
      Method ejbStoreMethod = null;
      if(isBMP){
         ejbStoreMethod = bmpMethodGen.getStoreMethod();
      }else
         ejbStoreMethod = new Method(Method.PUBLIC,"void","ejbStore");
      String doc = genDocForGeneralMethods();
      addMethod(ejbStoreMethod,doc);
   }

   /**
    * Initializer - that performs initialization
    */
   private void initialize(){
      //initialize javaTypeList
      javaTypeList=new ArrayList();
        
      try{
         // javaTypeList must stay parallel to fldNameList. A failure is reported at once rather
         // than leaving it short.
         for(int i=0,fldCount = fldNameList.size();i<fldCount;i++){
            String javaType=ResourcePropertyManager.get(((String)dataTypeList.get(i)).trim().toUpperCase());
            javaTypeList.add(javaType);
         }
      }catch(Exception e){
         e.printStackTrace();
         throw new RuntimeException(e);
      }
      //initialize BMP Method Generator
      if(this.isBMP){
         // The table name must be set before addEntityMethods, because the generator is built from
         // it here.
         bmpMethodGen = new BMPMethodGenerator(this.tableName);
         bmpMethodGen.setFieldDetails(dataTypeList,fldNameList,javaTypeList);
         // Also set primary key field details in bmp method generator
         int pkCount = this.pkFieldList.size();
         pkJavaTypeList = new ArrayList();
         for(int i = 0;i < pkCount;i++){
            // With fldNameList [name, id], dataTypeList [VARCHAR, NUMBER] and key [id], indexOf
            // gives 1, so the key type is the mapping of "NUMBER".
            String dataType = (String)dataTypeList.get(fldNameList.indexOf(pkFieldList.get(i)));
            String javaType = ResourcePropertyManager.get(dataType.trim().toUpperCase());
            pkJavaTypeList.add(javaType);
         }
         bmpMethodGen.setPrimaryKeyFieldDetails(pkFieldList,pkJavaTypeList);
         // The name matches the return type from getCreateMethodReturnType.
         bmpMethodGen.setPrimaryKeyClass(this.baseName+"PK");
      }
   }

   private String getDocForEntityContext(String key){
      StringBuffer sb = new StringBuffer();
      sb.append(TAB);sb.append("/**");sb.append(NEW_LINE);
      sb.append(TAB);sb.append("* "+key+"s the Entity context.");sb.append(NEW_LINE);
      sb.append(TAB);sb.append("*");sb.append(NEW_LINE);
      if("set".equalsIgnoreCase(key)){
         sb.append(TAB);sb.append("* @param context               EntityContext Context for Entity"+NEW_LINE);
      }else{
         sb.append(TAB);sb.append("* @param None"+NEW_LINE);
      }
      sb.append(TAB);sb.append("*/");sb.append(NEW_LINE);
      return sb.toString();
   }

   /**
    * The same text is used for ejbActivate, ejbPassivate, ejbLoad, ejbStore and ejbRemove.
    */
   private String genDocForGeneralMethods(){
      StringBuffer sb = new StringBuffer();
      sb.append(TAB);sb.append("/**");sb.append(NEW_LINE);
      sb.append(TAB);sb.append("* This method is required by the EJB Specification,");sb.append(NEW_LINE);
      sb.append(TAB);sb.append("*");sb.append(NEW_LINE);
      sb.append(TAB);sb.append("*/");sb.append(NEW_LINE);
      return sb.toString();
   }
}
