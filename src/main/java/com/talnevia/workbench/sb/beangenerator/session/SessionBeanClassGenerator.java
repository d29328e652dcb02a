package com.talnevia.workbench.sb.beangenerator.session;

import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class generates the Session Bean class's skeleta.
 */


public class SessionBeanClassGenerator extends ClassTemplate{

    public static final char DB_INSERT = 'I';
    public static final char DB_UPDATE = 'U';
    public static final char DB_SELECT = 'Q';
    public static final char DB_DELETE = 'D';
    public static final char DB_BATCH = 'B';
    public static final char DB_MULTI = 'M';

    private String baseName = "" ;

    private Hashtable beanDetails ;

    private Hashtable fullBeanDetails ;

    private String interfaceType = "" ;

    /**
     * Constructs an instance of the class based on the base name
     * and package name.
     * @param packageName       String Package of the generated class.
     * @param baseName          String Base name of the session bean.
     */

    public SessionBeanClassGenerator (String packageName,String baseName) {
        // The implements clause is carried inside the class name, so toString emits "public class
        // XBean implements SessionBean".
        super("class",baseName + "Bean implements SessionBean",packageName);
        try {

            this.baseName = baseName;
            // General lifecycle methods are added in the constructor, so they are emitted before
            // any business or accessor methods.
            addGeneralMethods();
            
        } catch (Exception e){

            e.printStackTrace();

        }
    }
    public SessionBeanClassGenerator (String packageName,String baseName,Hashtable argFullBeanDetails) {
        super("class",baseName + "Bean implements SessionBean",packageName);
        try {

            this.baseName = baseName;
            this.fullBeanDetails = argFullBeanDetails;
            addGeneralMethods();
            
        } catch (Exception e){

            e.printStackTrace();

        }
    }
    

    public void setBeanDetails(Hashtable beanDetails){
        this.beanDetails = beanDetails ;

    }

    /**
     * Adds user defined fields corresponding to the user defined methods and
     * their return types.
     * @param Vector            A vector holding the method / field details
     *                          corresponding to the user defined methods
     *                          and their return types.
     */

    public void addUserDefinedFields (Vector usrDefFields) {

        /** Adds the user defined fields of the session bean
         *  along with their initial values.
         */

        int noOfFields = usrDefFields.size();
        for (int i=0;i<noOfFields;i++){
            Hashtable fieldPos = (Hashtable) usrDefFields.elementAt(i);
            Field field = new Field((String)fieldPos.get("cat-access-modifier"),
                                    (String)fieldPos.get("cat-field-type"),
                                    (String)fieldPos.get("cat-field-name"),
                                    (String)fieldPos.get("cat-field-init"));
            addField(field);
        }
    }

    /**
     * Adds getter/setter methods for all user defined fields.
     * @param Vector            Vector containing Hashtables with the details
     *                          about field behaviors and initialization.
     */

    public void addGetterSetterMethods(Vector usrDefFields){

        int noOfFields = usrDefFields.size();
        for (int i=0;i<noOfFields;i++){
            Hashtable fieldPos = (Hashtable) usrDefFields.elementAt(i);
            String fieldType = (String) fieldPos.get("cat-field-type");
            String fieldName = (String) fieldPos.get("cat-field-name");

            //Build getter method

            Method getterMethod = new Method(Method.PUBLIC,fieldType,"get" + fieldName);
            /** The getter methods do not define any parameters so we do not bother
             *  about the parameter details.
             */
            if ("Remote".equals(interfaceType)) {
                getterMethod.addExceptions("Exception");
            }
            StringBuffer methodBodyBuff = new StringBuffer();
            getMethodImplForGetterMethod(methodBodyBuff, fieldName);
            getterMethod.setMethodBody(methodBodyBuff.toString());
            String doc = genDocForGetterMethods(fieldName);
            addMethod(getterMethod,doc);
            methodBodyBuff = null;

            //Build setter method

            Method setterMethod = new Method(Method.PUBLIC,"void","set" + fieldName);
            methodBodyBuff = new StringBuffer();
            setterMethod.addParameters(fieldType,fieldName);
            if ("Remote".equals(interfaceType)) {
                setterMethod.addExceptions("Exception");
            }
            getMethodImplForSetterMethod(methodBodyBuff, fieldName);
            setterMethod.setMethodBody(methodBodyBuff.toString());
            doc = genDocForSetterMethods(fieldName);
            addMethod(setterMethod,doc);
            methodBodyBuff = null;

        }

    }


    private void getMethodImplForGetterMethod(StringBuffer methodBodyBuff, String fieldName){

        methodBodyBuff.append("return " + fieldName + ';');
        methodBodyBuff.append(NEW_LINE);

    }

    private void getMethodImplForSetterMethod(StringBuffer methodBodyBuff, String fieldName){

        methodBodyBuff.append("this." + fieldName + " = " + fieldName + ';');
        methodBodyBuff.append(NEW_LINE);
    }

    private String genDocForGetterMethods (String name) {

            StringBuffer sb = new StringBuffer();
            sb.append(TAB);
            sb.append("/**" + NEW_LINE);
            sb.append(TAB);
            sb.append("* Getter Method For "+ name + NEW_LINE);
            sb.append(TAB);
            sb.append('*' + NEW_LINE);
            sb.append(TAB);
            sb.append("*/" + NEW_LINE);

            return sb.toString();

    }

    private String genDocForSetterMethods (String name) {

            StringBuffer sb = new StringBuffer();
            sb.append(TAB);
            sb.append("/**" + NEW_LINE);
            sb.append(TAB);
            sb.append("* Setter Method For "+ name + NEW_LINE);
            sb.append(TAB);
            sb.append('*' + NEW_LINE);
            sb.append(TAB);
            sb.append("*/" + NEW_LINE);

            return sb.toString();

    }

    /**
     * Adds business methods.
     * @param Vector businessMethods    A vector of hashtables containing details
     *                                  of the methods.
     */

    public void addBusinessMethod (Vector businessMethods) {

        int noOfMethods = businessMethods.size();
        for (int i=0;i<noOfMethods;i++){
            Hashtable methodPos = (Hashtable) businessMethods.elementAt(i);
            Method businessMethod = formMethod(methodPos);
            addMethod(businessMethod);
        }

    }

    /**
     * Form a method based on the details present in methodPos.
     * @param Hashtable methodPos       Hashtable holding method details.
     * @return Method                   Method object.
     */

    private Method formMethod(Hashtable methodPos){

    	// formMethod reads fullBeanDetails, which only the three-argument constructor sets. Beans
    	// built with the two-argument constructor carry no transaction type.
    	if (fullBeanDetails != null) {
    	String trnsType = (String) fullBeanDetails.get("transaction-type");
    	// This writes into the caller's Hashtable, so SessionDBMethodGenerator receives the bean's
    	// transaction type with the method details. Hashtable.put rejects null, so a missing
    	// "transaction-type" throws NullPointerException.
    	methodPos.put("transaction-type",trnsType);
    	}

        boolean isDbMethod = false;

        //Identify the type of API being used by the Business Method.
        if ("DB".equals(methodPos.get("cat-method-api-type")) || "HIB".equals(methodPos.get("cat-method-api-type"))){
            isDbMethod = true;
        }

        String methodReturnType = (String) methodPos.get("cat-return-type");
        String methodName = (String) methodPos.get("cat-method-name");

        Method businessMethod = null;

        if (!isDbMethod) {

            /** Not a db API: the body delegates to the BO class when an API
             *  name is given.
             */

            businessMethod = new Method((String)methodPos.get("cat-access-modifier"),
                                                           methodReturnType,
                                                           methodName);
            Vector methodParameter = (Vector) methodPos.get("cat-method-params-names");
            String methImpl = (String)methodPos.get("cat-method-api-name");

            StringBuffer methImplParm = new StringBuffer();

            int noOfPara = methodParameter.size();

            for (int j=0;j<noOfPara;j++){
                StringTokenizer st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                String parameterType = st.nextToken();
                String parameterName = st.nextToken();
                businessMethod.addParameters(parameterType,parameterName);
                if (methImpl != null){
                    if(j!=0) {
                        methImplParm.append(COMMA);
                    }
                    methImplParm.append(parameterName);
                }
            }
            // A body is generated only for a non-empty API name. Otherwise only the signature and
            // parameters are set.
            if (methImpl!=null&&!"".equals(methImpl)) {
                businessMethod.setMethodBody(formMethodBody(methodReturnType,methodName,methImplParm.toString()));
            }

       } else {

            // interfaceType is read when each method is generated, so setInterfaceType must be
            // called before addBusinessMethod and addGetterSetterMethods. The comparison with
            // "Remote" is case-sensitive, and the default "" counts as non-remote.
            if ("Remote".equals(interfaceType)) {
                businessMethod = new SessionDBMethodGenerator()
                                    .getDBSessionBeanMethod(methodPos,baseName);
            } else {
                businessMethod = new SessionDBMethodGenerator()
                                    .getDBSessionBeanMethod(methodPos,baseName,true);
            }


       }

        // For remote interfaces, Exception is added on top of anything the DB generator declared.
        if ("Remote".equals(interfaceType)){
            businessMethod.addExceptions ("Exception");
        }

        return businessMethod;

	}

    /**
     * Adds general business methods needed by all EJB's.
     */

    private void addGeneralMethods() {

        StringBuffer methodBodyBuff = new StringBuffer();

        Method setSessionMethod = new Method(Method.PUBLIC,"void","setSessionContext");
        setSessionMethod.addParameters("SessionContext","context");
        methodBodyBuff.append("this.context = context; ");
        methodBodyBuff.append(NEW_LINE);
        setSessionMethod.setMethodBody(methodBodyBuff.toString());

        String doc = getDocForSessionContext("Set");
        addMethod(setSessionMethod,doc);

        Method unSetSessionMethod = new Method(Method.PUBLIC,"void","unsetSessionContext");
        methodBodyBuff = new StringBuffer();

        methodBodyBuff.append("this.context = null; ");
        methodBodyBuff.append(NEW_LINE);
        unSetSessionMethod.setMethodBody(methodBodyBuff.toString());

        doc = getDocForSessionContext("Unset");
        addMethod(unSetSessionMethod,doc);

        Method ejbActivateMethod = new Method(Method.PUBLIC,"void","ejbActivate");
        // The same doc text is reused for all four lifecycle methods.
        doc = genDocForGeneralMethods();
        addMethod(ejbActivateMethod,doc);

        Method ejbRemoveMethod = new Method(Method.PUBLIC,"void","ejbRemove");
        addMethod(ejbRemoveMethod,doc);

        Method ejbPassivateMethod = new Method(Method.PUBLIC,"void","ejbPassivate");
        addMethod(ejbPassivateMethod,doc);

        Method ejbCreateMethod = new Method(Method.PUBLIC,"void","ejbCreate");
        addMethod(ejbCreateMethod,doc);


    }

    /**
     * A null vector adds nothing. Each string is one full parameter list, and every entry becomes
     * an ejbCreate overload alongside the no-argument one from addGeneralMethods.
     */
    public void addCreateMethods(Vector createMethods) {
        if (createMethods!=null) {
            StringBuffer methodBodyBuff = new StringBuffer();
            for (int i=0;i<createMethods.size();i++) {
                Method createMethod = new Method(Method.PUBLIC,"void","ejbCreate");
                createMethod.addParameters((String)createMethods.elementAt(i));

                getMethodImplForCreateMethod(methodBodyBuff, (String)createMethods.elementAt(i));
                methodBodyBuff.append(NEW_LINE);
                createMethod.setMethodBody(methodBodyBuff.toString());

                String doc = genDocForGeneralMethods();
                addMethod(createMethod,doc);
                methodBodyBuff = null;
                // A fresh buffer per create method keeps the bodies from accumulating.
                methodBodyBuff = new StringBuffer();
            }
            if (methodBodyBuff!=null){
                methodBodyBuff = null;
            }
        }

    }

    /**
     * rawString is a comma-separated list of "type name" pairs. For example, "String id, int qty"
     * yields "this.id = id;", a newline, two TABs, then "this.qty = qty;". No newline follows the
     * last entry; the caller appends one.
     */
    private void getMethodImplForCreateMethod(StringBuffer methodBodyBuff, String rawString){

        StringTokenizer st = new StringTokenizer(rawString,",");
        int checkVal=st.countTokens();
        int i=0;
        while (st.hasMoreTokens()) {
            String singleEntry = (st.nextToken()).trim();
            StringTokenizer st2 = new StringTokenizer(singleEntry," ");
            // skip the parameter type
            st2.nextToken();
            // An entry without a name after its type throws NoSuchElementException.
            String paramName = st2.nextToken();
            if (i>0) {
                methodBodyBuff.append(TAB+TAB);
            }
            methodBodyBuff.append("this." + paramName + " = " + paramName + ';');
            if (i!=(checkVal-1)){
                methodBodyBuff.append(NEW_LINE);
            }
            i++;
        }
        st = null;
        StringTokenizer st2 = null;
    }


    /** Form a method body that delegates the call to the BO class.
     *
     *  @param methodReturnType     Represents the return type of the method.
     *  @param methodName           Represents the name of the BO method to invoke.
     *  @param methImplParm         Represents the parameter list of the Java method,
     *                              passed on to the BO method.
     *  @return String              Method Java implementation body.
     */


     private String formMethodBody(String  methodReturnType,
                          String      methodName,
                          String      methImplParm)
    {
        /* Initialize the returnValue and body of the method as Strings */
        StringBuffer buffer = new StringBuffer();

        /** Assign default value to methodReturnValue and initialize returnValue with
         *  the default value.
         */
        String methodReturnValue = getDefaultValue(methodReturnType);

        // For non-void methods, returnValue is declared and set to getDefaultValue's value before
        // the try, so the return after the catch block has a variable in scope.
        if (!"void".equalsIgnoreCase(methodReturnType)) {
            buffer.append(methodReturnType+" returnValue" + " = " + methodReturnValue + ';' + NEW_LINE + METHOD_BODY_START);
        }
        buffer.append("try {" + NEW_LINE);

        if ("void".equalsIgnoreCase(methodReturnType)) {

            // This delegates to the class produced by SessionBeanBOGenerator. No import is added,
            // and the BO method must have the same name and parameter order as this method.
            buffer.append(METHOD_BODY_START + TRY_BODY_START +
                          "new " + baseName+"BO()." + methodName + '(' + methImplParm +
                          "); "+Method.NEW_LINE);
        } else {
                buffer.append(METHOD_BODY_START + TRY_BODY_START +
                            " returnValue = new " + baseName + "BO()." +
                            methodName + '(' + methImplParm + "); "+Method.NEW_LINE);
        }

        buffer.append(METHOD_BODY_START + "}catch(Exception ex) {" + NEW_LINE);

        if ("Remote".equals(interfaceType)) {
            buffer.append(METHOD_BODY_START + TRY_BODY_START + "throw ex;" + NEW_LINE);
        } else {
            buffer.append(METHOD_BODY_START + TRY_BODY_START + "throw ex;" + NEW_LINE);
        }

        buffer.append(METHOD_BODY_START + '}' + NEW_LINE);

        if (!"void".equalsIgnoreCase(methodReturnType)){
            buffer.append(METHOD_BODY_START + "return returnValue;" + NEW_LINE);
        }
        return buffer.toString();
    }

    /**Overrides the toString() method and creates the java code construct
     * that represents a Java Class.
     * @return String           String in the form JAVA code
     */

    @Override
    public String toString(){
        StringBuffer classCode = new StringBuffer();

        classCode.append("package ");
        classCode.append(packageName);
        classCode.append(SEMICOLON + NEW_LINE + NEW_LINE);
        classCode.append(importStatements);
        classCode.append(NEW_LINE);
        /* Creates the signature of the Java Class */
        classCode.append("public " + classType + SPACE + className
                                                + OPEN_PARANTHESIS);

        classCode.append(NEW_LINE + NEW_LINE);

        //Add session context field to all the Session Beans
        Field ctxtFld = new Field("private SessionContext context;",true);
        classCode.append(ctxtFld.toString());
        classCode.append(NEW_LINE);


        for (int i =0; i<fields.size();i++) {
            classCode.append(fields.get(i).toString());
            classCode.append(NEW_LINE);
        }

        classCode.append(NEW_LINE);
        for(int i=0; i<methods.size();i++) {
            classCode.append(methods.get(i).toString());
        }

        /* Loads the class code and appends the end of class delimiter } */
        classCode.append(CLOSE_PARANTHESIS);
        return classCode.toString();
    }

    public void setInterfaceType(String type){

        this.interfaceType = type;

    }

    public String getInterfaceType(){

        return this.interfaceType;

    }

    private String getDocForSessionContext(String key){

            StringBuffer sb = new StringBuffer();

            sb.append(TAB);
            sb.append("/**" + NEW_LINE);
            sb.append(TAB);
            // key + "s" gives "Sets the session context." or "Unsets the session context."
            sb.append("* " + key + "s the session context."+ NEW_LINE);
            sb.append(TAB);
            sb.append('*' + NEW_LINE);
            // Compared ignoring case because callers pass "Set" and "Unset".
            if ("set".equalsIgnoreCase(key)) {
                sb.append(TAB);
                sb.append("* @param context               SessionContext Context for session" + NEW_LINE);
            } else {
                sb.append(TAB);
                sb.append("* @param None" + NEW_LINE);
            }
            sb.append(TAB);
            sb.append("*/" + NEW_LINE);

            return sb.toString();

    }

    private String genDocForGeneralMethods() {

            StringBuffer sb = new StringBuffer();
            sb.append(TAB);
            sb.append("/**" + NEW_LINE);
            sb.append(TAB);
            sb.append("* This method is required by the EJB Specification,"+ NEW_LINE);
            sb.append(TAB);
            sb.append('*' + NEW_LINE);
            sb.append(TAB);
            sb.append("*/" + NEW_LINE);

            return sb.toString();

    }

}
