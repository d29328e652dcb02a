/*
 * Fills a template Ant build.xml for an EJB component with values from a hashtable of deployment
 * descriptor entries. Each update method first passes the template path to XPathHandler's
 * initialize, then edits attributes chosen by XPath through setAttributeValue. Only updateBuildXML
 * calls writeIntoXMLFile to write the result to a file. Values are read through
 * getValueFromHashtable, which treats missing and blank entries alike as null. For the
 * version-specific ear target edit to apply, setVersion must be called before updateBuildXML.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

public class BuildJBossXmlHandler extends XPathHandler {

    /**
     * Descriptor values keyed by names such as ejb-name, remote and the *SRC entries; the
     * constructor stores the given table reference.
     */
    private Hashtable deploymentDescHash;
    /**
     * Empty until setVersion runs, so the version-specific edit is skipped by default.
     */
    private String actualVersion = "";
    private static final String version1 = "2.4.3";
    private static final String version2 = "3.2.3";

    public BuildJBossXmlHandler(Hashtable h) {
        deploymentDescHash = h;
    }

    /**
     ******************************************************************
     * <p>
     * Description: Update values in build.xml of the ejb component .
     * </p>
     *
     * @param templateFname   - Template Build.xml path .
     * @param toFile   - build.xml file to be created in the user directory.
     * @throws Exception 
     *
     *******************************************************************
     */
    public void updateBuildXML(String templateFname, String toFile) throws Exception
    {
        initialize(templateFname);
        String className = "";
        String value, beanName, jarName;

        // Building Source File Names
        value = getValueFromHashtable("BOSRC");
        // Sources are appended in fixed order, e.g. BOSRC=Acct, ejb-classSRC=AcctBean,
        // remoteSRC=AcctRemote gives "Acct.java , AcctBean.java,AcctRemote.java".
        if (value != null) {
            className = value + ".java , ";
        }
        value = getValueFromHashtable("ejb-classSRC");
        if (value != null) {
            className = className + value + ".java";
        }
        value = getValueFromHashtable("remoteSRC");
        if (value != null) {
            className = className + ',' + value + ".java";
        }
        value = getValueFromHashtable("homeSRC");
        if (value != null) {
            className = className + ',' + value + ".java";
        }
        value = getValueFromHashtable("localRemoteSRC");
        if (value != null) {
            className = className + ',' + value + ".java";
        }
        value = getValueFromHashtable("localHomeSRC");
        if (value != null) {
            className = className + ',' + value + ".java";
        }
        value = getValueFromHashtable("prim-key-class");
        if (value != null) {
            className = className + ',' + value + ".java";
        }
        // Building Jar File Name
        beanName = getValueFromHashtable("ejb-name");
        // A missing or blank ejb-name leaves beanName null, and string concatenation then yields
        // the text null.jar.
        jarName = beanName + ".jar";
        String[] val = {className, jarName};

        setAttributeValue("//project/target/javac", "includes", className);
        setAttributeValue("//project/target/jar", "jarfile", jarName);
        // Each XPath finds arg elements whose value starts with an @ placeholder and replaces the
        // whole value, e.g. ejb-name Acct turns the service argument into -SAcctService.
        setAttributeValue("//arg[starts-with(@value, '-S@RemoteInterfaceService')]", "value",
                "-S" + getValueFromHashtable("ejb-name") + "Service");
        setAttributeValue("//arg[starts-with(@value, '-s@RemoteInterfaceName')]", "value",
                "-s" + getValueFromHashtable("ejb-name"));
        setAttributeValue("//arg[starts-with(@value, '-obuild/meta-inf/wsdl/@RemoteInterface.wsdl')]", "value",
                "-obuild/meta-inf/wsdl/" + getValueFromHashtable("ejb-name") + ".wsdl");
        setAttributeValue("//arg[starts-with(@value, 'build/meta-inf/wsdl/@RemoteInterface.wsdl')]", "value",
                "build/meta-inf/wsdl/" + getValueFromHashtable("ejb-name") + ".wsdl");
        setAttributeValue("//arg[starts-with(@value, '@RemoteInterfaceWithPackage')]", "value",
                getValueFromHashtable("remote"));

        // Applies only when setVersion was given exactly 3.2.3.
        if (actualVersion.equals(version2)) {
            String[] conds = {"//target[starts-with(@name, 'ear_ejb')]"};
            String[] attrs = {"includes", "includes"};
            String[] values = {jarName, "META-INF/*.xml"};
            setAttributeValue(conds, attrs, values);
        }
        // Writing into the XML file After all the updation has been done
        writeIntoXMLFile(toFile);

    }

    public void setVersion(String version) {
        actualVersion = version;

    }

    /**
     ******************************************************************
     * <p>
     * Description: Sets the className attribute in
     * javac tag</p>
     *
     * @param templateFname   - Template Build.xml path
     *******************************************************************
     */
    public void updateMessageBeanBuildXML(String templateFname) {
        // Unlike updateBuildXML, this edits only the javac includes attribute and calls no write
        // method.
        initialize(templateFname);
        String[] cond = {"//target[starts-with(@name, 'compile_webapp')]",
                "//target[starts-with(@name, 'compile_client')]",
                "//target[starts-with(@name, 'compile_ejb')]"};
        String[] attr = {"includes", "includes", "includes"};
        String className = "";
        String value = getValueFromHashtable("ejb-classSRC");
        if (value != null) {
            // Here the class list starts with ejb-classSRC, so a missing value leaves a leading
            // comma once ClientSRC is appended, e.g. ",Client.java".
            className = value + ".java";
        }
        value = getValueFromHashtable("ClientSRC");
        if (value != null) {
            className = className + ',' + value + ".java";
        }
        value = getValueFromHashtable("ejb-name") + ".jar";
        String[] val = {className, value};
        setAttributeValue("//project/target/javac", "includes", className);
    }

    public void updateWebSerBuildXML() {

    }

    public void updateWebSerBuildEjbXml() {

    }


    public void updateBuildWebSerEjbXml() {

    }

    /**
     * Blank or whitespace-only entries count as absent, so callers need only a null check;
     * deploymentDescHash must be non-null, and its values must be Strings or the cast throws
     * ClassCastException.
     */
    private String getValueFromHashtable(String keyName) {
        String value = (String) deploymentDescHash.get(keyName);
        if (value == null || "".equals(value.trim())) {
            return null;
        }
        else {
            return value;
        }
    }

    public static void main(String[] args) {

    }


}
