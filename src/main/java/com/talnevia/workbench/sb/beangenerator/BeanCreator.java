/*
 * Generates EJB and web-service source files from a Hashtable of bean details and writes each
 * generator's toString text into a per-bean directory. The constructor reads the detail keys and
 * builds that directory, docRoot, once. createHome, createRemote, createBean and createAxis each
 * pick a generator by bean type and interface type, then feed it imports, fields and methods from
 * the same Hashtable. For entity beans, dataBaseHandle must run first, because the home, remote
 * and bean generators read the column, type and primary-key lists it loads. createBean also
 * records the primary-key class name that the getters report afterward.
 */
package com.talnevia.workbench.sb.beangenerator;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.schemainteractor.SchemaInteractor;
import com.talnevia.core.xmlhandler.JBossJarCreation;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.sb.beangenerator.axis.Axis2Generator;
import com.talnevia.workbench.sb.beangenerator.axis.AxisGenerator;
import com.talnevia.workbench.sb.beangenerator.entitybean.EntityBeanClassGenerator;
import com.talnevia.workbench.sb.beangenerator.entitybean.EntityHomeGenerator;
import com.talnevia.workbench.sb.beangenerator.entitybean.EntityRemoteGenerator;
import com.talnevia.workbench.sb.beangenerator.entitybean.PrimaryKeyClassGenerator;
import com.talnevia.workbench.sb.beangenerator.messagedrivenbean.MessageDrivenBeanClassGenerator;
import com.talnevia.workbench.sb.beangenerator.messagedrivenbean.MessageDrivenBeanClientGenerator;
import com.talnevia.workbench.sb.beangenerator.session.SessionBeanBOGenerator;
import com.talnevia.workbench.sb.beangenerator.session.SessionBeanClassGenerator;
import com.talnevia.workbench.sb.beangenerator.session.SessionHomeGenerator;
import com.talnevia.workbench.sb.beangenerator.session.SessionRemoteGenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;

public class BeanCreator {

    /**
     * Fixed path segment placed in docRoot between the module name and the bean name.
     */
    private String builderType = "SB";
    private String interfaceType = "";
    private String baseName = "";
    private String  docRoot = "";
    private String  axisRoot = "";
    private String packageName = "";
    private String moduleName = "";
    private String projectName = "";
    private String beanType;
    private String newbeanType;
    private String sessionType;
    private String persistentType;
    /**
     * The caller's Hashtable is stored by reference, and each create method reads its keys at call
     * time. Changes the caller makes after construction are therefore seen by later calls.
     */
    private Hashtable beanDetails;
    // Db Fields for Entity Bean
    private ArrayList fldNameList = new ArrayList();
    private ArrayList dataTypeList = new ArrayList();
    /**
     * All three lists start empty, so size() is 0 until dataBaseHandle replaces them. The size of
     * pkDetail decides whether a PK class is generated and whether a PK class name is recorded.
     */
    private ArrayList pkDetail = new ArrayList();
    private SchemaInteractor schema;
    private String tableName = "";
    //Primary Key fields of Bean
    private String pkClassName = "";
    /**
     * Becomes true only through setPKClassName, that is, after createBean handles an entity bean
     * with at least one primary-key column.
     */
    private boolean enablePKField;
    private String pkDataType = "";
    private String dataSourceJndiName = "MyDataSource";
    /**
     * Directory name appended to docRoot for the JAR creation mode; beanWebMode is appended for
     * WEB and AXIS2.
     */
    private String beanJarMode = "jar";
    private String beanWebMode = "jar";
    private BPMSLogger bpmsLogger =BPMSLogger.getLogger(getClass().getName());

    /**
     * Any exception here, such as a missing "bean-creation-mode" entry, is logged and printed but
     * not rethrown. Construction therefore always succeeds, and fields and docRoot keep whatever
     * values they had reached.
     */
    public BeanCreator(Hashtable beanDetails) {
        try{
            this.beanDetails = beanDetails;
            interfaceType = (String) beanDetails.get("interfaceType");

            packageName = (String) beanDetails.get("package-name");
            moduleName = (String) beanDetails.get("module-name");
            baseName = (String) beanDetails.get("ejb-name");
            beanType = (String) beanDetails.get("bean-type");
            newbeanType = (String) beanDetails.get("bean-type-New");
            projectName = (String) beanDetails.get("project-name");
            sessionType = (String)beanDetails.get("session-type");
            persistentType = (String)beanDetails.get("persistence-type");
            // Runs after the fields are read, because the directory path is built from
            // projectName, moduleName and baseName.
            createDirectory();
        }catch(Exception e){
            bpmsLogger.logException(e,Level.SEVERE);
            e.printStackTrace();
        }
    }

    /**
     * Writes the home interface. A Remote session bean gives "<base>Home.java" and a Local one
     * gives "<base>LocalHome.java". For example, baseName "Order" with Remote gives OrderHome.java
     * in docRoot.
     */
    public void createHome() {
        String fileName = "";
        if ("Session Bean".equals(beanType)) {
            SessionHomeGenerator home = new SessionHomeGenerator(packageName,
                    baseName, interfaceType);
            home.setInterfaceType(interfaceType);

            if ("Remote".equals(interfaceType)) {
                home.setImportStatements("java.rmi.RemoteException");
                home.setImportStatements("javax.ejb.EJBHome");
                fileName = baseName + "Home.java";
                home.setImportStatements("javax.ejb.CreateException");
            } else if ("Local".equals(interfaceType)) {
                home.setImportStatements("javax.ejb.EJBLocalHome");
                fileName = baseName + "LocalHome.java";
                home.setImportStatements("javax.ejb.CreateException");
            }
            // Only stateful session homes receive the user-defined create methods from
            // "cat-create-methods"; stateless homes get none from here.
            if ("Stateful".equals(sessionType)) {
                Vector createMethods = (Vector) beanDetails.get("cat-create-methods");
                if(createMethods!=null){
                    home.addCreateMethods(createMethods);
                }
            }
            writeToFile(fileName, home);
        }
        if ("Entity Bean".equals(beanType)) {
            try {
                Vector finders = (Vector) beanDetails.get("finderMethodDefinition");
                EntityHomeGenerator home = new EntityHomeGenerator(packageName,
                        baseName, interfaceType, dataTypeList, fldNameList,finders);
                // The PK class is generated only when dataBaseHandle found at least one
                // primary-key column. The home then declares findByPrimaryKey taking "<base>PK",
                // and that class is written as "<base>PK.java" next to the home.
                if (pkDetail.size() >= 1) {
                    home.addDefaultFinderMethod("findByPrimaryKey",
                            baseName + "PK");
                    PrimaryKeyClassGenerator pkClass = new PrimaryKeyClassGenerator(packageName,
                            baseName);
                    // A persistence type of exactly "Bean" marks the PK class as bean-managed
                    // through setBMP(true).
                    if ("Bean".equals(persistentType))
                            pkClass.setBMP(true);
                    pkClass.setImportStatements("java.io.Serializable");
                    pkClass.setPkFieldsAndCnstr(pkDetail, dataTypeList,
                            fldNameList);
                    writeToFile(baseName + "PK.java", pkClass);
                }
                home.setImportStatements("javax.ejb.*");
                home.setImportStatements("java.rmi.*");
                home.setImportStatements("java.util.*");
                if ("Remote".equals(interfaceType)) {
                    fileName = baseName + "Home.java";
                } else if ("Local".equals(interfaceType)) {
                    fileName = baseName + "LocalHome.java";
                }
                writeToFile(fileName, home);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * jarCreationMode is passed only to the session remote generator. The interface goes to
     * "<base>.java" for Remote and "<base>Local.java" for Local. Getters and setters come from
     * "cat-fields", and business methods come from "cat-methods".
     */
    public void createRemote(String jarCreationMode) {
        if ("Session Bean".equals(beanType)) {
            try {
                SessionRemoteGenerator remote = new SessionRemoteGenerator(packageName,
                        baseName, interfaceType,jarCreationMode);
                remote.setBeanDetails(beanDetails);
                if ("Remote".equals(interfaceType)) {
                    remote.setImportStatements("java.rmi.Remote");
                    remote.setImportStatements("java.rmi.RemoteException");
                    remote.setImportStatements("javax.ejb.EJBObject");
                } else if ("Local".equals(interfaceType)) {
                    remote.setImportStatements("javax.ejb.EJBLocalObject");
                }
                remote.setImportStatements("java.util.*");
                remote.setImportStatements("com.talnevia.workbench.util.*");
                Vector userDefFlds = (Vector) beanDetails.get("cat-fields");
                if(userDefFlds != null){
                    remote.addGetterSetterMethods(userDefFlds);
                }
                Vector businessMethods = (Vector) beanDetails.get("cat-methods");
                if(businessMethods != null){
                    remote.addBusinessMethod(businessMethods);
                }
                if ("Remote".equals(interfaceType)) {
                    writeToFile(baseName + ".java", remote);
                } else if ("Local".equals(interfaceType)) {
                    writeToFile(baseName + "Local.java", remote);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else if ("Entity Bean".equals(beanType)) {
            try {
                EntityRemoteGenerator remote = new EntityRemoteGenerator(packageName, baseName, interfaceType);
                remote.setPackageStatements(packageName);
                remote.setImportStatements("java.rmi.*");
                remote.setImportStatements("javax.ejb.*");
                // Accessor methods are generated per database column from the lists loaded by
                // dataBaseHandle. Without that call the lists are empty, so the remote gets no
                // column accessors.
                if (fldNameList != null && dataTypeList != null) {
                    remote.addMethodForDBFields(fldNameList, dataTypeList);
                }
                if ("Remote".equals(interfaceType)) {
                    writeToFile(baseName + ".java", remote);
                } else if ("Local".equals(interfaceType)) {
                    writeToFile(baseName + "Local.java", remote);
                }
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * An explicit "data-source-name" detail wins. When it is absent or empty, the active app
     * server name is read from "Active-AppServer", upper-cased and used as a key prefix. For
     * example, "jboss" gives the key "JBOSS_DefaultDataSourceName".
     */
    private String getDataSourceJndiName(){
        String dataSourceJndiName = (String) beanDetails.get("data-source-name");
        if(dataSourceJndiName == null || "".equals(dataSourceJndiName)){
             String activeSer = ResourcePropertyManager.get("Active-AppServer");
             dataSourceJndiName =ResourcePropertyManager.get(activeSer.toUpperCase()+"_DefaultDataSourceName");
        }
        return dataSourceJndiName;
    }

    /**
     * An if/else-if chain checks session (only when "bean-type-New" is null), then entity, then
     * message-driven, then AXIS2. So a session bean with "bean-type-New" set to AXIS2 reaches the
     * last branch. Session and entity failures are printed and swallowed. The message-driven
     * branch has no try, so its exceptions reach the caller.
     */
    public void createBean() {

        if ("Session Bean".equals(beanType) && newbeanType==null) {
            try {
                SessionBeanClassGenerator beanClass = new SessionBeanClassGenerator(packageName,
                        baseName,beanDetails);
                // A session bean produces two outputs: the bean class, and a BO class that carries
                // the business methods and, for database beans, the data-access support.
                SessionBeanBOGenerator boClass = new SessionBeanBOGenerator(packageName,baseName);
                boClass.setBeanDetails(beanDetails);
                beanClass.setInterfaceType(interfaceType);
                beanClass.setImportStatements("javax.ejb.*");
                beanClass.setImportStatements("java.rmi.*");
                beanClass.setImportStatements("java.util.*");
                beanClass.setImportStatements("com.talnevia.workbench.util.*");

                boClass.setImportStatements("com.talnevia.core.dao.*");
                boClass.setImportStatements("java.util.*");
                boClass.setImportStatements("com.talnevia.workbench.util.*");

                boClass.setImportStatements("com.peldetia.platform.logger.BPMSLogger");
                boClass.setImportStatements("com.talnevia.core.exception.BPMSRuntimeException");

                // Stateful beans only: user fields are added before the create methods and the
                // accessors that refer to them.
                if("Stateful".equals(sessionType)){
                    Vector userDefFlds = (Vector) beanDetails.get("cat-fields");
                    if(userDefFlds != null){
                        beanClass.addUserDefinedFields(userDefFlds);
                    }
                    Vector createMethods = (Vector) beanDetails.get("cat-create-methods");
                    if(createMethods != null){
                        beanClass.addCreateMethods(createMethods);
                    }
                    if(userDefFlds != null){
                        beanClass.addGetterSetterMethods(userDefFlds);
                    }
                }

                // When any business method is tagged for database use, the BO gets generator
                // fields, logger fields and general DB methods. These are built from the
                // "Active-Database" property and the resolved data-source JNDI name.
                boolean isDBBean = checkDBBean(beanDetails);
                if(isDBBean){
                    boClass.addGeneratorDefinedFields();
                    boClass.addBPMSLoggerFields();
                    String jndiName = getDataSourceJndiName();
                    String activeDB = ResourcePropertyManager.get("Active-Database");
                    boClass.addGeneralDBMethods(activeDB,jndiName,baseName,packageName);
                }
                // The same method list goes to both the bean and the BO, so the two declare
                // matching business methods.
                Vector businessMethods = (Vector) beanDetails.get("cat-methods");
                if(businessMethods != null){
                    beanClass.addBusinessMethod(businessMethods);
                    boClass.addBusinessMethod(businessMethods);
                }

                writeToFile(baseName + "Bean.java", beanClass);
                writeToFile(baseName + "BO.java", boClass);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if ("Entity Bean".equals(beanType)) {
            try {
                EntityBeanClassGenerator beanClass;
                // After trimming, "Bean" selects bean-managed persistence: the generator is
                // constructed with false and then setBMP(true). Any other value constructs it with
                // true.
                if("Bean".equals(persistentType.trim())){
                    beanClass = new EntityBeanClassGenerator(packageName, baseName,false);
                    beanClass.setBMP(true);
                }
                else
                    beanClass = new EntityBeanClassGenerator(packageName, baseName,true);
                beanClass.setImportStatements("java.rmi.*");
                beanClass.setImportStatements("javax.ejb.*");
                beanClass.setDBFieldDetails(dataTypeList,fldNameList);
                beanClass.setPrimaryKeyFields(pkDetail);
                // Bean-managed entities also get the table name, JDBC and JNDI imports and finder
                // methods. Each finder is paired with the SQL from "queryStatement". The JNDI name
                // is set only when it resolves to a non-empty value.
                if("Bean".equals(persistentType)){
                    beanClass.setTableName((String)beanDetails.get("table-name"));
                    beanClass.setImportStatements("javax.sql.*");
                    beanClass.setImportStatements("java.sql.*");
                    beanClass.setImportStatements("javax.naming.*");
                    beanClass.setImportStatements("java.util.*");
                    String jndiName = getDataSourceJndiName();
                    if(jndiName != null && !"".equals(jndiName)){
                        beanClass.setDataSourceJndiName(jndiName);
                    }
                    beanClass.addGeneralFields();
                    Vector finders = (Vector) beanDetails.get("finderMethodDefinition");
                    Vector finderSqls = (Vector) beanDetails.get("queryStatement");
                    beanClass.setFinderMethodDetail(finders, finderSqls);
                }
                beanClass.addEntityMethods();
                // Uses the same condition as createHome's PK class generation. "<base>PK" is
                // recorded so getPKClassName and getPKFieldStatus report it after this call.
                if (pkDetail.size() >= 1) {
                    setPKClassName(baseName + "PK");
                }
                writeToFile(baseName + "Bean.java", beanClass);
            } catch(Exception e) {
                bpmsLogger.logSevere(e.getMessage());
                e.printStackTrace();
            }
        }
        else if ("Message Driven Bean".equals(beanType)) {
            // A message-driven bean produces the bean class plus a client class written as
            // "<base>BeanClient.java".
            MessageDrivenBeanClassGenerator beanClass = new MessageDrivenBeanClassGenerator(packageName,
                    baseName);
            beanClass.setImportStatements("java.rmi.*");
            beanClass.setImportStatements("javax.ejb.*");
            beanClass.setImportStatements("javax.jms.*");
            beanClass.setImportStatements("javax.naming.*");
            beanClass.setImportStatements("java.util.*");
            beanClass.setImportStatements("com.peldetia.platform.logger.BPMSLogger");

            Vector userDefFlds = (Vector) beanDetails.get("cat-fields");
            if(userDefFlds != null){
                beanClass.addUserDefinedFields(userDefFlds);
            }
            Vector businessMethods = (Vector) beanDetails.get("cat-methods");
            if(businessMethods != null){
                beanClass.addBusinessMethod(businessMethods);
            }
            MessageDrivenBeanClientGenerator clientGenerator = new MessageDrivenBeanClientGenerator(packageName,
                    baseName);
            clientGenerator.setImportStatements("com.talnevia.workbench.sb.jms.*");
            clientGenerator.setImportStatements("java.util.*");
            clientGenerator.setImportStatements("javax.jms.*");
            clientGenerator.setBeanDetails(beanDetails);
            clientGenerator.addGeneralMethods();
            writeToFile(baseName + "Bean.java", beanClass);
            writeToFile(baseName + "BeanClient.java", clientGenerator);
        }
        else if(newbeanType!=null && "AXIS2".equalsIgnoreCase(newbeanType)){
            try{
                Axis2Generator boClass = new Axis2Generator(packageName,baseName);
                boClass.setBeanDetails(beanDetails);
                boClass.setImportStatements("com.talnevia.core.dao.*");
                boClass.setImportStatements("java.util.*");
                boClass.setImportStatements("com.talnevia.workbench.util.*");

                boClass.setImportStatements("com.peldetia.platform.logger.BPMSLogger");
                boClass.setImportStatements("com.talnevia.core.exception.BPMSRuntimeException");

                boolean isDBBean = checkDBBean(beanDetails);
                if(isDBBean){
                    boClass.addGeneratorDefinedFields();
                    boClass.addBPMSLoggerFields();
                    String jndiName = getDataSourceJndiName();
                    String activeDB = ResourcePropertyManager.get("Active-Database");
                    boClass.addGeneralDBMethods(activeDB,jndiName,baseName,packageName);
                }

                Vector businessMethods = (Vector) beanDetails.get("cat-methods");
                if(businessMethods != null){
                    boClass.addBusinessMethod(businessMethods);
                }
                writeToFile(baseName + ".java", boClass);

                String productHome = ResourcePropertyManager.get("BPMS_HOME");
                CompileCode compile = new CompileCode();
                String fromDir = productHome+"/cat/config/templates/axis21.4-services/";
                // The templates are copied before any replaceString call, because the replacements
                // edit the copies in docRoot, not the templates.
                compile.copyFile(fromDir+"META-INF/services.xml", docRoot+"/services.xml");
                compile.copyFile(fromDir+"build.xml", docRoot+"/build.xml");
                compile.replaceString(docRoot+"/build.xml", "[CLASS_NAME]", baseName);
                compile.replaceString(docRoot+"/build.xml", "[BPMS_HOME]", productHome);
                compile.replaceString(docRoot+"/services.xml", "[WS_NAME]", baseName);
                compile.replaceString(docRoot+"/services.xml", "[TARGET_NS]", "http://"+packageName);
                compile.replaceString(docRoot+"/services.xml", "[CLASS_NAME]", packageName+"."+baseName);

                // Constructed on docRoot only after the generated source and both config files
                // exist there.
                new JBossJarCreation(docRoot);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Applies only to the three EJB bean types. It writes "<base>Axis.jws" with the business
     * methods from "cat-methods" into the directory named by the "Axis_files" property, not into
     * docRoot.
     */
    public void createAxis(){
        if ("Session Bean".equals(beanType) || "Entity Bean".equals(beanType) || "Message Driven Bean".equals(beanType)) {
            AxisGenerator axisGenerator = new AxisGenerator(packageName, baseName);
            axisGenerator.setImportStatements("javax.ejb.*");
            axisGenerator.setImportStatements("java.util.*");
            axisGenerator.setImportStatements("javax.rmi.*");
            axisGenerator.setImportStatements("java.rmi.*");
            axisGenerator.setImportStatements("java.io.*");
            axisGenerator.setImportStatements("java.util.*");
            axisGenerator.setImportStatements("javax.naming.*");
            axisGenerator.setImportStatements("com.talnevia.workbench.util.*");
            axisGenerator.setBeanDetails(beanDetails);
            Vector businessMethods = (Vector) beanDetails.get("cat-methods");
            if(businessMethods != null){
                axisGenerator.addBusinessMethod(businessMethods);
            }
            writeToAxisFile(baseName + "Axis.jws", axisGenerator);
        }
    }

    /**
     * Re-reads "Axis_files" on each call. The logged mkdirs result is false when the directory
     * already exists or could not be created.
     */
    private void createAxisDirectory(){
        axisRoot = ResourcePropertyManager.get("Axis_files");
        File f = new File(axisRoot);
        String message = axisRoot + " Directory created." + f.mkdirs();
        bpmsLogger.logInfo(message);
    }

    private void createAxisJarDirectory(){

    }

    /**
     * "bean-creation-mode" is a Vector whose first element is the mode. JAR is matched
     * case-sensitively and AXIS2 case-insensitively. For example, Ejbs "/opt/ejbs", project
     * "Shop", module "Sales", base "Order" and mode JAR give "/opt/ejbs/Shop/Sales/SB/Order/jar/"
     * when the separator is "/".
     */
    private void createDirectory() {
        docRoot = ResourcePropertyManager.get("Ejbs");
        docRoot = docRoot+SystemProperty.fileSeparator+projectName+SystemProperty.fileSeparator+moduleName+SystemProperty.fileSeparator+builderType+SystemProperty.fileSeparator+baseName;
        String beanCreationMode = (String)((Vector)beanDetails.get("bean-creation-mode")).elementAt(0);
        // The trailing separator added in these two branches is what lets writeToFile append a
        // bare file name.
        if("JAR".equals(beanCreationMode)){
            docRoot += SystemProperty.fileSeparator+beanJarMode+SystemProperty.fileSeparator;
        }
        else if("WEB".equals(beanCreationMode) || "AXIS2".equalsIgnoreCase(beanCreationMode)){
            docRoot += SystemProperty.fileSeparator+beanWebMode+SystemProperty.fileSeparator;
        }
        File f = new File(docRoot);
        String message = docRoot + " Directory created." + f.mkdirs();
        bpmsLogger.logInfo(message);
    }

    /**
     * The path is docRoot and fileName joined with no separator, so it relies on docRoot's
     * trailing separator. An existing file is overwritten. I/O failures are printed and swallowed,
     * so callers are not told a file is missing.
     */
    private void writeToFile(String fileName, Object ejbClass) {
        try {
            BufferedWriter output = new BufferedWriter(new FileWriter(docRoot + fileName));
            output.write(ejbClass.toString());
            output.flush();
            output.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void writeToAxisFile(String fileName, Object classObj){
        // The Axis directory is re-created before each write, and the path is joined with '/'.
        createAxisDirectory();
        try {
            BufferedWriter output = new BufferedWriter(new FileWriter(axisRoot +'/'+ fileName));
            output.write(classObj.toString());
            output.flush();
            output.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the three column lists with the schema's results for the table. If a lookup throws,
     * lists assigned before it keep their new values and later ones keep their old ones. Call this
     * before createHome, createRemote or createBean for entity beans.
     */
    public void dataBaseHandle(SchemaInteractor schemaInteractor, String tableName) {
        schema = schemaInteractor;
        this.tableName = tableName;
        //Get all the Fields of that Table and its data type and also its Primary Key Fields
        try {
            dataTypeList = schema.getDataTypeForTable(tableName);
            fldNameList = schema.getOtherDetails(tableName);
            pkDetail = schema.getPrimaryKeyDetails(tableName);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from createBean; it also turns on the flag returned by getPKFieldStatus.
     */
    private void setPKClassName(String name) {
        pkClassName = name;
        enablePKField = true;
    }

    public String getPKClassName() {
        return pkClassName;
    }

    public boolean getPKFieldStatus() {
        return enablePKField;
    }

    /**
     * Stored and returned only; no other method in this class reads pkDataType.
     */
    public void setPkDataType(String dataType) {
        pkDataType = dataType;
    }

    public String getPkDataType() {
        return pkDataType;
    }

    /**
     * Returns true at the first method whose Hashtable holds "DB" or "HIB" as a value, because
     * Hashtable.contains tests values, not keys. For example, a method map {type=DB} gives true.
     * Expects "cat-methods" to be present in beanDetails.
     */
    private boolean checkDBBean(Hashtable beanDetails){
        Vector methVect = (Vector)beanDetails.get("cat-methods");
        boolean isDBFlag = false;
        for(int i=0;i<methVect.size();i++){
            Hashtable methHash = (Hashtable) methVect.elementAt(i);
            if(methHash.contains("DB") || methHash.contains("HIB")){
                isDBFlag=true;
                break;
            }
        }
        return isDBFlag;
    }

}
