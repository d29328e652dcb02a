package com.talnevia.workbench.sb.beangenerator.session;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;
import com.talnevia.workbench.studio.sb.J2eeFrame;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class generates the Session Bean class's Business method class.
 */


public class SessionBeanBOGenerator extends ClassTemplate{


    private String baseName = "" ;

    /**
     * Stays null until setBeanDetails is called. Only DB and HIB method generation reads it.
     */
    private Hashtable beanDetails ;

    /**
     * Constructs an instance of the class based on the base name
     * and package name.
     * @param packageName       String Package of the generated class.
     * @param baseName          String Base name of the session bean.
     */

    public SessionBeanBOGenerator (String packageName,String baseName) {
        // The generated class is named baseName + "BO". SessionBeanClassGenerator's delegating
        // bodies instantiate exactly baseName + "BO()", so the two names must stay in step.
        super("class",baseName + "BO",packageName);
        try {

            this.baseName = baseName;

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
        // Each element must be a Hashtable, otherwise a ClassCastException is thrown. Missing keys
        // pass null into Field.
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
     * Adds generator defined fields to the session bean.
     */

    public void addGeneratorDefinedFields(){

        //create the dso field
        Field field = new Field("private","DataServiceObject","dso");
        addField(field);
    }
    /**
     * This adds only the field declaration. Its import comes from formMethodBody.
     */
    public void addBPMSLoggerFields()
    {
    	Field field = new Field("private", "BPMSLogger", "bpmsLogger");
    	addField(field);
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

        String methApiType = (String)methodPos.get("cat-method-api-type");

        Method businessMethod = null;
        // DB and HIB methods read beanDetails, so setBeanDetails must be called first. With
        // beanDetails still null, the get calls throw NullPointerException.
        if ("DB".equals(methApiType)){

            String proj     = (String)beanDetails.get("project-name");
            String mod      = (String)beanDetails.get("module-name");
            String packg    = (String)beanDetails.get("package-name");
            String beanNm   = (String)beanDetails.get("display-name");
            String builder  = ResourcePropertyManager.get("Service_Builder_shName");

            // The key joins project, module, builder short name and display name with '~'. For
            // example, project "p1", module "m1", builder value B and display name "Orders" give
            // "p1~m1~B~Orders".
            String beanKey = proj + '~' + mod + '~' + builder + '~' + beanNm;

            businessMethod = new SessionDBMethodGenerator()
                                .getDBSessionBOMethod(methodPos,beanKey);

        } else if ("HIB".equals(methApiType)){
    		
            String proj     = (String)beanDetails.get("project-name");
            String mod      = (String)beanDetails.get("module-name");
            String packg    = (String)beanDetails.get("package-name");
            String beanNm   = (String)beanDetails.get("display-name");
            String builder  = ResourcePropertyManager.get("Service_Builder_shName");

            String beanKey = proj + '~' + mod + '~' + builder + '~' + beanNm;

    		businessMethod = new HibernateSessionMethodGenerate()
			.getHIBSessionBOMethod(methodPos,beanKey);
    	
        } else {

            /** Not a database API: the method body is only generated when an
             *  API name is given (workflow / flow component invocation).
             */
            String methReturnType = (String) methodPos.get("cat-return-type");
            businessMethod = new Method((String)methodPos.get("cat-access-modifier"),
                                                           methReturnType,
                                                           (String)methodPos.get("cat-method-name"));
            Vector methodParameter = (Vector) methodPos.get("cat-method-params-names");
            String methImpl = (String)methodPos.get("cat-method-api-name");
            String methImplType = (String)methodPos.get("cat-method-api-type");

            StringBuffer methImplParm = new StringBuffer();
            StringBuffer methImplParmType=new StringBuffer();

            // cat-method-params-names must be a non-null Vector. Each entry is "type name" split
            // on spaces; fewer than two tokens throws NoSuchElementException, and tokens beyond
            // the second are ignored.
            int noOfPara = methodParameter.size();
            for (int j=0;j<noOfPara;j++){
                StringTokenizer st = new StringTokenizer((String)methodParameter.elementAt(j)," ");
                String parameterType = st.nextToken();
                String parameterName = st.nextToken();
                businessMethod.addParameters(parameterType,parameterName);
                // The name and type lists are built only when an API name exists. Entries are
                // separated by COMMA, which formMethodBody later splits on "," and trims.
                if (methImpl != null){

                    if(j!=0) {

                        methImplParm.append(COMMA);
                        methImplParmType.append(COMMA);
                    }
                    methImplParm.append(Method.SPACE);
                    methImplParmType.append(Method.SPACE);
                    methImplParm.append(parameterName);
                    methImplParmType.append(parameterType);
                }
            }
            // A null or empty API name leaves the method without a set body. The parameters are
            // still declared.
            if (methImpl != null && !"".equals(methImpl)) {
                businessMethod.setMethodBody(formMethodBody(methImpl,methImplType,methImplParm.toString(),methImplParmType.toString(),methReturnType));
            }
            // Every non-DB, non-HIB method declares Exception, whether or not a body was
            // generated.
            businessMethod.addExceptions ("  Exception");
        }

        return businessMethod;

	}

    /**
     * Adds access methods needed for database related operations.
     *
     * @param dbName             Name of the database.
     * @param dataSourceJndiName JNDI name of the data source.
     * @param baseName           Base name of the session bean.
     * @param packageName        Package of the generated class.
     */

    public void addGeneralDBMethods(String dbName,String dataSourceJndiName,String baseName,String packageName){
            /* Generates a database connection method */
        Method createConnectionMethod = new SessionDBMethodGenerator()
                                            .getCreateConnectionMethod(dbName,dataSourceJndiName,baseName,packageName);

        addMethod(createConnectionMethod);
    }

    /** Form a method body that invokes a workflow / flow component.
     *
     *  @param argMethImpl          Represents the name of the workflow to invoke.
     *  @param argMethImplType      Represents the API type of the method.
     *  @param argMethImplParm      Represents the parameter list of the Java method. These
     *                              parameters are put into the map passed to the workflow.
     *  @param argMethImplParmType  Represents the parameter type list of the Java method.
     *                              Primitive types are wrapped before being put into the map.
     *  @return String              Method Java implementation body.
     */

     private String formMethodBody(String  argMethImpl,
                          String      argMethImplType,
                          String      argMethImplParm,
                          String      argMethImplParmType,
                          String      argMethRetType)
    {
        //Initialize a Java string buffer object for creating the method body
		StringBuffer buffer = new StringBuffer();
		// Only WF and FC API types produce a body. Any other type returns an empty string, which
		// the caller still sets as the method body.
		if(	"WF".equals(argMethImplType) || 
			"FC".equals(argMethImplType))
		{
			String methodName = argMethImpl;
			ResourcePropertyManager.get("WorkFlowAPILoc");

			// These imports are registered only when a WF or FC body is generated. This includes
			// BPMSLogger, which addBPMSLoggerFields itself does not import.
			setImportStatements("com.talnevia.component.workflow.processor.WorkflowProcessor");
			setImportStatements("com.talnevia.engine.StartUpEjbPool");
			setImportStatements("java.util.HashMap");
			setImportStatements("com.peldetia.platform.util.EbpacContainerToHashMap");
			setImportStatements("com.peldetia.platform.logger.BPMSLogger");
			buffer.append ("HashMap hm = new HashMap()"+Method.SEMICOLON+Method.NEW_LINE);
			// Names and types are walked in step. Both lists come from the same loop in
			// formMethod, so the n-th type belongs to the n-th name. A types list with fewer
			// tokens makes nextToken throw NoSuchElementException.
			StringTokenizer st1=new StringTokenizer(argMethImplParm, ",");
			StringTokenizer st2 = new StringTokenizer(argMethImplParmType,",");
			while(st1.hasMoreTokens()){
				String varName=st1.nextToken();
				varName=varName.replace(' ',' ');
				varName=varName.trim();
				String varType=st2.nextToken();
				varType=varType.trim();
				String wrapper="";
				// HashMap values must be objects, so the listed primitives are wrapped. Types not
				// listed here are put into the map unwrapped.
				if(varType.equals("boolean")){

					wrapper="Boolean";

				}else if(varType.equals("byte")){

					wrapper="Byte";

				}else if(varType.equals("char")){

					wrapper="Character";

				}else if(varType.equals("double")){

					wrapper="Double";

				}else if(varType.equals("float")){

					wrapper="Float";

				}else if(varType.equals("int")){

					wrapper="Integer";

				}else if(varType.equals("long")){

					wrapper="Long";
				}
				// The map key is the parameter name itself. For example, "int qty" becomes
				// hm.put("qty", new Integer(qty)).
				if(wrapper.equals("")){
					buffer.append (Method.METHOD_BODY_START+"hm.put(\"" + varName+ "\","+varName+ ")" + Method.SEMICOLON + Method.NEW_LINE);
				}else{
					buffer.append (Method.METHOD_BODY_START+"hm.put(\"" + varName+ "\", new "+wrapper+"("+varName+ "))" + Method.SEMICOLON + Method.NEW_LINE);
				}

			}

			buffer.append (Method.METHOD_BODY_START+"String triggerType=\"eventtrigger\""+Method.SEMICOLON+Method.NEW_LINE);

			buffer.append (Method.METHOD_BODY_START+"WorkflowProcessor WFremote" + Method.SEMICOLON + Method.NEW_LINE);

			buffer.append (Method.METHOD_BODY_START+"WFremote = StartUpEjbPool.getInstance().getWorkflowProcessor()"+Method.SEMICOLON+Method.NEW_LINE);
			// The API name is used both as the key for StartUpEjbPool.getXmlLocation and as the
			// workflow name. It is pasted inside Java string literals, so it must be valid literal
			// content.
			buffer.append (Method.METHOD_BODY_START+"HashMap rs=WFremote.executeWorkFlow(triggerType,StartUpEjbPool.getXmlLocation(\""+argMethImpl+"\"),\""+argMethImpl+"\",hm)" + Method.SEMICOLON + Method.NEW_LINE);

			buffer.append (Method.METHOD_BODY_START + "EbpacContainerToHashMap con = new EbpacContainerToHashMap()" + Method.SEMICOLON + Method.NEW_LINE);
			// J2eeFrame.isWebService is read when the body is generated, not when the generated
			// code runs. When false the body returns a HashMap; when true it returns a String, so
			// the declared cat-return-type has to match.
			if (!J2eeFrame.isWebService){
				buffer.append (Method.METHOD_BODY_START + "HashMap h = con.convertOutputValues(rs)" + Method.SEMICOLON + Method.NEW_LINE);
				buffer.append (Method.METHOD_BODY_START + "System.out.println(\"######\"+h)" + Method.SEMICOLON + Method.NEW_LINE);

				buffer.append (Method.METHOD_BODY_START + "return h" + Method.SEMICOLON + Method.NEW_LINE);

			}
			if (J2eeFrame.isWebService){

			    buffer.append (Method.METHOD_BODY_START + "String wfName=\""+argMethImpl+"\" " + Method.SEMICOLON + Method.NEW_LINE);
				buffer.append (Method.METHOD_BODY_START + "String s = con.convertOutputValuesToString(rs,wfName)" + Method.SEMICOLON + Method.NEW_LINE);
				buffer.append (Method.METHOD_BODY_START + "System.out.println(\"######\"+s)" + Method.SEMICOLON + Method.NEW_LINE);

				buffer.append (Method.METHOD_BODY_START + "return s" + Method.SEMICOLON + Method.NEW_LINE);			


			}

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
        // Output order is fields first, then methods, each in the order they were added. The class
        // body is closed by CLOSE_PARANTHESIS after the last method.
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
}
