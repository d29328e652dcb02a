/*
 * Generates Java source for a web-service class, and separately writes a deployable service folder
 * for a workflow. The ClassTemplate side collects user fields, fixed dso and bpmsLogger fields,
 * business methods and a connection method, and toString renders them after the package and
 * imports. Business methods whose API type is WF or FC get a body that fills a HashMap from the
 * parameters, runs the workflow through StartUpEjbPool and returns the result as an OMElement. DB
 * methods come from SessionDBMethodGenerator and need setBeanDetails called first. createAAR
 * writes InputInfo, OutputInfo and Service sources under BPMS_HOME, fills copied services.xml and
 * build.xml templates, then passes the directory to JBossJarCreation.
 */
package com.talnevia.workbench.sb.beangenerator.axis;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.xmlhandler.JBossJarCreation;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;
import com.talnevia.workbench.sb.beangenerator.session.SessionDBMethodGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Axis2Generator extends ClassTemplate
{
      private String baseName="";
   /**
    * Supplies project-name, module-name, package-name and display-name to formMethod for DB
    * methods; it must be set before addBusinessMethod sees a DB entry, or the lookup there fails
    * on null.
    */
   private Hashtable beanDetails;

   public Axis2Generator()
   {
   }

   public Axis2Generator(String packageName,String baseName)
   {
      super("class",baseName,packageName);
      try
      {
         this.baseName = baseName;
      }catch(Exception e)
      {
         e.printStackTrace();
      }
   }
   public void setBeanDetails(Hashtable beanDetails)
   {
      this.beanDetails   =   beanDetails;
   }

   /**
    * Each element is a Hashtable keyed cat-access-modifier, cat-field-type, cat-field-name and
    * cat-field-init, passed to Field in that order; fields render in vector order.
    */
   public void addUserDefinedFields(Vector usrDefFields)
   {
      int noOfFields  =  usrDefFields.size();


      for(int i=0;i<noOfFields;i++)
      {
         Hashtable fieldPos   =  (Hashtable)usrDefFields.elementAt(i);
         Field field=new Field((String)fieldPos.get("cat-access-modifier"),(String)fieldPos.get("cat-field-type"),(String)fieldPos.get("cat-field-name"),(String)fieldPos.get("cat-field-init"));
         addField(field);
      }
   }

   public void addGeneratorDefinedFields()
   {
         Field field=new Field("private","DataServiceObject","dso");
         addField(field);
   }

    public void addBPMSLoggerFields()
    {
         Field field=new Field("private","BPMSLogger","bpmsLogger");
         addField(field);
   }

   /**
    * Methods are added in vector order, which is the order toString emits them in.
    */
   public void addBusinessMethod(Vector businessMethods)
   {
      int noOfMethods   =  businessMethods.size();

      for(int i=0;i<noOfMethods;i++)
      {
         Hashtable methodPos  =  (Hashtable)businessMethods.elementAt(i);


         Method businessMethod   =  formMethod(methodPos);

         addMethod(businessMethod);
      }
   }

   /**
    * An API type of exactly "DB" routes the entry to SessionDBMethodGenerator with a key built
    * from the bean details; any other value, including none, builds the method here from the cat-*
    * entries.
    */
   private Method formMethod(Hashtable methodPos)
   {
      boolean isDbMethod   =  false;
      Method businessMethod;
      if("DB".equals(methodPos.get("cat-method-api-type")))
         isDbMethod  =  true;

      if(!isDbMethod)
      {
         String methReturnType =(String)methodPos.get("cat-return-type");
         businessMethod   =  new  Method((String)methodPos.get("cat-access-modifier"),methReturnType,(String)methodPos.get("cat-method-name"));

         Vector methodParameter  =  (Vector)methodPos.get("cat-method-params-names");

         String methImpl   =  (String)methodPos.get("cat-method-api-name");
         String methImplType   =  (String)methodPos.get("cat-method-api-type");
         StringBuffer methImplParm  =  new StringBuffer();
         StringBuffer methImplParmType  =  new StringBuffer();
         int noOfPara   =  methodParameter.size();

         for(int j=0;j<noOfPara;j++)
         {
				 // Each parameter string must hold a type and a name separated by a space; a
				 // single token throws NoSuchElementException, and any third token is ignored.
				 StringTokenizer st=new StringTokenizer((String)methodParameter.elementAt(j)," ");
				 String parameterType=st.nextToken();
				 String parameterName=st.nextToken();

				 	businessMethod.addParameters(parameterType,parameterName);

                // When an implementation name is present, names and types are joined with COMMA
                // and SPACE into two strings in matching order, so "int a" and "String b" yield a
                // name list a,b and a type list int,String that formMethodBody splits on commas
                // and trims; raw types are used here, not the mapped ones.
                if(methImpl!=null)
                {
                 if(j!=0)
                 {
                    methImplParm.append(COMMA);
                    methImplParmType.append(COMMA);
                 }
                  methImplParm.append(SPACE);
                  methImplParmType.append(SPACE);
                  methImplParm.append(parameterName);
                  methImplParmType.append(parameterType);
                }

         }
         // Only a non-empty implementation name gets a body; otherwise the method renders with
         // empty braces.
         if(methImpl!=null && !"".equals(methImpl))
            businessMethod.setMethodBody(formMethodBody(methImpl,methImplType,methImplParm.toString(),methImplParmType.toString(),methReturnType));

         // Every non-DB business method declares Exception in its throws clause.
         businessMethod.addExceptions("  Exception");
      }else
      {
         String proj  =  (String)beanDetails.get("project-name");
         String mod  =  (String)beanDetails.get("module-name");
         String packg  =  (String)beanDetails.get("package-name");
         String beanNm  =  (String)beanDetails.get("display-name");
         String   builder  =  ResourcePropertyManager.get("Service_Builder_shName");
         // The key joins project, module, the builder name from resource properties and the
         // display name with '~', e.g. p~m~B~Bean for those four values.
         String   beanKey  =  proj  +  '~'  +  mod  +  '~'  +  builder  +  '~'  +  beanNm;

         businessMethod =  (new SessionDBMethodGenerator()).getDBSessionBOMethod(methodPos,beanKey);
      }
      return businessMethod;
   }

   /**
    * Builds the connection-creation method from the database name, JNDI data-source name, base
    * name and package name, and appends it after any methods already added.
    */
   public void addGeneralDBMethods(String dbName,String dataSourceJndiName,String baseName,String packageName)
   {
      Method createConnectionMethod =  (new SessionDBMethodGenerator()).getCreateConnectionMethod(dbName,dataSourceJndiName,baseName,packageName);
      addMethod(createConnectionMethod);
   }

    /**
     * Only WF and FC produce code; any other type returns an empty string, which setMethodBody
     * still wraps in its start and end markers.
     */
    private String formMethodBody(String methImpl,String methImplType,String methImplParm,String methImplParmType,String argMethRetType)
    {
        StringBuffer buffer = new StringBuffer();
        if(("WF".equals(methImplType)) || ("FC".equals(methImplType)))
        {
            String methodName=methImpl;
            String path = ResourcePropertyManager.get("WorkFlowAPILoc");
            // The generated body depends on these classes, so each WF or FC method registers them
            // on the enclosing class.
            setImportStatements("com.talnevia.component.workflow.processor.WorkflowProcessor");
            setImportStatements("com.talnevia.engine.StartUpEjbPool");
            setImportStatements("java.util.HashMap");
            setImportStatements("com.peldetia.platform.util.EbpacContainerToHashMap");
            setImportStatements("com.peldetia.platform.logger.BPMSLogger");
            setImportStatements("org.apache.axiom.om.OMElement");



            // omElement is declared before the try so the final return can reach it; it stays null
            // if anything inside the try throws.
            buffer.append("OMElement omElement = null;"+NEW_LINE+" try{"+NEW_LINE+"        HashMap hm = new HashMap()"+SEMICOLON+NEW_LINE);

            StringTokenizer st1 = new StringTokenizer(methImplParm,",");
            StringTokenizer st2 = new StringTokenizer(methImplParmType,",");

            // The two tokenizers advance together, so the name and type lists must have the same
            // number of entries.
            while(st1.hasMoreTokens())
            {
				char space = 32;
				String varname = st1.nextToken().replace(space, space).trim();
				String vartype = st2.nextToken().trim();

				// primitive parameter types are boxed before going into the map
				String wrapper = "";
				if(vartype.equals("boolean"))
				{
					wrapper="Boolean";
				}
				else if(vartype.equals("byte"))
				{
					wrapper="Byte";
				}
				else if(vartype.equals("char"))
				{
					wrapper="Character";
				}
				else if(vartype.equals("double"))
				{
					wrapper="Double";
				}
				else if(vartype.equals("float"))
				{
					wrapper="Float";
				}
				else if(vartype.equals("int"))
				{
					wrapper="Integer";
				}
				else if(vartype.equals("long"))
				{
					wrapper="Long";
				}
				// Wrapped primitives are built with a constructor, so int count gives
				// hm.put("count", new Integer(count)); every other type is put unchanged.
				if(wrapper.equals(""))
					buffer.append(METHOD_BODY_START+"hm.put(\""+varname+"\","+varname+")"+SEMICOLON+NEW_LINE);
				else
					buffer.append(METHOD_BODY_START+"hm.put(\""+varname+"\", new "+wrapper+"("+varname+"))"+SEMICOLON+NEW_LINE);
            }

             buffer.append(METHOD_BODY_START+"String triggerType=\"eventtrigger\""+SEMICOLON+NEW_LINE);
         buffer.append(METHOD_BODY_START + "WorkflowProcessor WFremote"+SEMICOLON+NEW_LINE );


         buffer.append(METHOD_BODY_START+"WFremote = StartUpEjbPool.getInstance().getWorkflowProcessor()"+SEMICOLON+NEW_LINE );
         // The implementation name serves both as the key for the workflow XML location and as the
         // workflow name, and the parameter map hm is passed along.
         buffer.append(METHOD_BODY_START+"HashMap rs=WFremote.executeWorkFlow(triggerType,StartUpEjbPool.getXmlLocation(\""+methImpl+"\"),\""+methImpl+"\",hm)"+SEMICOLON+NEW_LINE);
            buffer.append(METHOD_BODY_START+"System.out.println(\"rs >>>>>>######\"+rs)"+SEMICOLON+NEW_LINE);

            buffer.append(METHOD_BODY_START+"EbpacContainerToHashMap con = new EbpacContainerToHashMap()"+SEMICOLON+NEW_LINE);
            buffer.append(METHOD_BODY_START+"String wfName=\""+methImpl+"\" "+SEMICOLON+NEW_LINE);
            // The result map is converted under the workflow name, and the converted element
            // becomes the method's return value.
            buffer.append(METHOD_BODY_START+"omElement = con.convertOutputValuesToOMElement(rs,wfName)"+SEMICOLON+NEW_LINE);
            buffer.append(METHOD_BODY_START+"System.out.println(\"######\"+omElement)"+SEMICOLON+NEW_LINE);
            buffer.append(METHOD_BODY_START+NEW_LINE+"        }catch(Exception e){"+NEW_LINE+"             e.printStackTrace();"+NEW_LINE+"         }"+NEW_LINE);
            buffer.append(METHOD_BODY_START+"return omElement"+SEMICOLON+NEW_LINE);
        }

        return buffer.toString();
    }


    /**
     * Renders the package, the collected importStatements, the class header, each field followed
     * by NEW_LINE, then each method's toString, which supplies its own trailing blank lines.
     */
    public String toString()
   {
      StringBuffer classCode=new StringBuffer();

      classCode.append("package ");
      classCode.append(packageName);
      classCode.append(SEMICOLON+NEW_LINE+NEW_LINE);

      classCode.append(importStatements);

      classCode.append(NEW_LINE);
      classCode.append("public "+classType+SPACE+className+OPEN_PARANTHESIS);
      classCode.append(NEW_LINE+NEW_LINE);


      for(int i=0;i<fields.size();i++)
      {
         classCode.append(fields.get(i).toString());
         classCode.append(NEW_LINE);
      }

      classCode.append(NEW_LINE);

      for(int i=0;i<methods.size();i++)
      {
         classCode.append(methods.get(i).toString());

      }
      classCode.append(CLOSE_PARANTHESIS);

      return classCode.toString();
   }

   /**
    * Every inputVar and outputVar entry must be "name/type"; an entry without a slash throws
    * ArrayIndexOutOfBoundsException. Output goes to BPMS_HOME/cat/config/ejbjars/path/wfName, and
    * the last segment of path becomes the generated package.
    */
   public void createAAR(String path, String wfName, String serviceName, String methodName, String serviceDesc, Vector<String> inputVar, Vector<String> outputVar)
  {
  	  String varName = null,varType = null;

      String wsPath =  ResourcePropertyManager.get("BPMS_HOME") +"/cat/config/ejbjars/" + path + SystemProperty.fileSeparator + wfName;
      File file = new File(wsPath);
      file.mkdirs();

      /* Removing existing files, including those one directory level down */
		File[] files = file.listFiles();
		if(files!=null)
		{
			for (File file1 : files)
			{
				if(file1.isFile())
					file1.delete();
				else // Directory
				{
					// Files one level down are deleted; subdirectories themselves and anything
					// deeper are left in place.
					File[] innerFiles = file1.listFiles();
					for(File innerFile : innerFiles)
						innerFile.delete();
				}
			}
		}

	  // Backslashes are turned into slashes so the split below handles either separator, e.g.
	  // a\b\pkg gives package pkg.
	  char pathSeperator = '\\';
	  while(path.indexOf(pathSeperator) != -1)
			path = path.replace('\\','/');

	  String[] seperatePath = path.split("/");
	  String packName = seperatePath[seperatePath.length-1];

      StringBuffer inputBuff = new StringBuffer();

      inputBuff.append("package " + packName + ";\n\n");
      inputBuff.append("public class " + wfName + "InputInfo {\n");


      // Fields are written in one pass and accessors in a second, so all fields come before all
      // methods.
      for (String s : inputVar)
      {
      		String[] varSplit = s.split("/");
      		varName = varSplit[0].trim();
			varType = varSplit[1].trim();

			inputBuff.append("\tprivate " + varType + " " + varName + "=null;\n");
      	}

			for (String s : inputVar)
      		{
      			String[] varSplit = s.split("/");
	      		varName = varSplit[0].trim();
				varType = varSplit[1].trim();

      			// Accessor names append the variable name unchanged, so amount/java.lang.Double
      			// gives setamount and getamount, and the setter parameter is the upper-cased
      			// AMOUNT.
      			inputBuff.append("\npublic void set" + varName + "(" + varType + " " + varName.toUpperCase() + ") {\n");
      			inputBuff.append("\tthis." + varName + "=" + varName.toUpperCase() + ";\n");
      			inputBuff.append("}\n");

      			inputBuff.append("\npublic " + varType + " get" + varName + "() {\n");
      			inputBuff.append("\treturn " + varName + ";\n");
      			inputBuff.append("}\n");
      	}
      	inputBuff.append("}");
      	writeToFile(wsPath + SystemProperty.fileSeparator + wfName + "InputInfo.java", inputBuff.toString());



       StringBuffer outputBuff = new StringBuffer();
       outputBuff.append("package " + packName + ";\n\n");
       outputBuff.append("public class " + wfName + "OutputInfo {\n");

       for (String s : outputVar)
       {
      		String[] varSplit = s.split("/");
      		varName = varSplit[0].trim();
			varType = varSplit[1].trim();

			outputBuff.append("\tprivate " + varType + " " + varName + "=null;\n");
       }

			for (String s : outputVar)
      		{
      			String[] varSplit = s.split("/");
	      		varName = varSplit[0].trim();
				varType = varSplit[1].trim();

      			outputBuff.append("\npublic void set" + varName + "(" + varType + " " + varName.toUpperCase() + ") {\n");
      			outputBuff.append("\tthis." + varName + "=" + varName.toUpperCase() + ";\n");
      			outputBuff.append("}\n");

      			outputBuff.append("\npublic " + varType + " get" + varName + "() {\n");
      			outputBuff.append("\treturn " + varName + ";\n");
      			outputBuff.append("}\n");
      	}
      	outputBuff.append("}");
      	writeToFile(wsPath + SystemProperty.fileSeparator + wfName + "OutputInfo.java", outputBuff.toString());

      	StringBuffer serviceBuff = new StringBuffer();
      	serviceBuff.append("package " + packName + ";\n\n");
        serviceBuff.append("import com.talnevia.core.dao.*;\n");
        serviceBuff.append("import com.talnevia.workbench.util.*;\n");
        serviceBuff.append("import com.talnevia.component.workflow.processor.WorkflowProcessor;\n");
        serviceBuff.append("import com.talnevia.engine.StartUpEjbPool;\n");
        serviceBuff.append("import java.util.HashMap;\n\n");

      	serviceBuff.append("public class " + wfName + "Service {\n\n");

  		// The service exposes one method, named methodName, that takes the InputInfo and returns
  		// the OutputInfo.
  		serviceBuff.append("public " + wfName + "OutputInfo " + methodName + "(" + wfName + "InputInfo inputInfo) {\n");
  		serviceBuff.append("\tHashMap hm=new HashMap();\n");
  		serviceBuff.append("\t" + wfName + "OutputInfo outputInfo=new " + wfName + "OutputInfo();\n");

        serviceBuff.append("try {\n");
  		for (String s : inputVar)
      	{
      		String[] varSplit = s.split("/");
      		varName = varSplit[0].trim();
			varType = varSplit[1].trim();

			// Each input variable goes into the workflow map under its own name, read through its
			// generated getter.
			serviceBuff.append("\thm.put(\"" + varName + "\",inputInfo.get" + varName + "());\n");
      	}

      	serviceBuff.append("\tString triggerType=\"eventtrigger\";\n");
         serviceBuff.append("\tWorkflowProcessor WFremote = StartUpEjbPool.getInstance().getWorkflowProcessor();\n");
      	serviceBuff.append("\tHashMap rs=WFremote.executeWorkFlow(triggerType,StartUpEjbPool.getXmlLocation(\"" + wfName + "\"),\"" + wfName + "\",hm);\n");
        serviceBuff.append("\tSystem.out.println(\"rs >>>>>>######\"+rs);\n");

      	for (String s : outputVar)
      	{
      		String[] varSplit = s.split("/");
      		varName = varSplit[0].trim();
			varType = varSplit[1].trim();
                        serviceBuff.append("System.out.println(\""+varName+"\" +rs.get(\""+varName+"\"));\n");
                         // Wrapper types are matched ignoring case and parsed from the value cast
                         // to String, so count/java.lang.Integer gives
                         // Integer.parseInt((String)rs.get("count")); Character takes the first
                         // char, and any other type is cast directly.
                         if(varType.equalsIgnoreCase("java.lang.Double"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Double.parseDouble((String)"+"rs.get(\""+varName+"\")));\n");
                    else if(varType.equalsIgnoreCase("java.lang.Integer"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Integer.parseInt((String)"+"rs.get(\""+varName+"\")));\n");
                    else if(varType.equalsIgnoreCase("java.lang.Float"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Float.parseFloat((String)"+"rs.get(\""+varName+"\")));\n");
                    else if(varType.equalsIgnoreCase("java.lang.Boolean"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Boolean.parseBoolean((String)"+"rs.get(\""+varName+"\")));\n");
                    else if(varType.equalsIgnoreCase("java.lang.Byte"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Byte.parseByte((String)"+"rs.get(\""+varName+"\")));\n");
					else if(varType.equalsIgnoreCase("java.lang.Character"))
					 serviceBuff.append("\toutputInfo.set" + varName + "(Character.valueOf(((String)"+"rs.get(\""+varName+"\")).charAt(0)));\n");
                    else if(varType.equalsIgnoreCase("java.lang.Long"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Long.parseLong((String)"+"rs.get(\""+varName+"\")));\n");
                    else if(varType.equalsIgnoreCase("java.lang.Short"))
                     serviceBuff.append("\toutputInfo.set" + varName + "(Short.parseShort((String)"+"rs.get(\""+varName+"\")));\n");
                    else

                      serviceBuff.append("\toutputInfo.set" + varName + "((" +varType+")rs.get(\""+varName+"\"));\n");
      	}
                 serviceBuff.append("} catch(Exception e)  {\n e.printStackTrace();\n}\n");
  		serviceBuff.append("return outputInfo;\n");
  		serviceBuff.append("}\n\n");

    	serviceBuff.append("}\n");

    	writeToFile(wsPath + SystemProperty.fileSeparator + wfName + "Service.java", serviceBuff.toString());

    	// deployPath stays empty unless the active server property equals "Jboss" ignoring case,
    	// so [DEPLOY_PATH] is otherwise replaced with an empty string.
    	String activeServer = ResourcePropertyManager.get("Active-AppServer");
    	String deployPath = "";
    	if("Jboss".equalsIgnoreCase(activeServer))
    	{
			String serverHome = ResourcePropertyManager.get("JBOSS_DEPLOY_LOCATION");
			deployPath = serverHome+"\\bpms.ear\\axis2.war\\WEB-INF\\services";
		}
		String productHome = ResourcePropertyManager.get("BPMS_HOME");

		CompileCode compile = new CompileCode();
		String fromDir = productHome + "/cat/config/templates/axis21.4-services/";
		// The templates are copied first, because the replacements below edit the copies in
		// wsPath.
		compile.copyFile(fromDir + "META-INF/services.xml", wsPath + "/services.xml");

		compile.copyFile(fromDir + "build1.xml", wsPath + "/build.xml");

		compile.replaceString(wsPath + "/build.xml", "[CLASS_NAME]", wfName+"Service");
		compile.replaceString(wsPath + "/build.xml", "[BPMS_HOME]", productHome);
                compile.replaceString(wsPath + "/build.xml", "[DEPLOY_PATH]", deployPath);

		compile.replaceString(wsPath + "/services.xml", "[WS_NAME]", serviceName);
		compile.replaceString(wsPath + "/services.xml", "[WS_DESC]", serviceDesc);
		// The target namespace combines a fixed prefix, the package name and the workflow name.
		compile.replaceString(wsPath + "/services.xml", "[TARGET_NS]", "http://ebPACEngine/" + packName + "/" + wfName);
		compile.replaceString(wsPath + "/services.xml", "[CLASS_NAME]", packName+"." + wfName + "Service");
               // The object is built only for what its constructor does with the finished
               // directory; no reference is kept.
               new JBossJarCreation(wsPath+SystemProperty.fileSeparator);
	}

	/**
	 * Overwrites any existing file; an exception is printed and swallowed, so createAAR goes on
	 * even when a source file was not written.
	 */
	private void writeToFile(String filename, String content)
	{
		try
		{
			File file = new File(filename);
			BufferedWriter output = new BufferedWriter(new FileWriter(file));
			output.write(content);
			output.flush();
			output.close();
 		}
 		catch(Exception e)
 		{
			e.printStackTrace();
		}
	}
}
