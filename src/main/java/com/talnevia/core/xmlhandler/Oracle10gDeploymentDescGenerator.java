/*
 * Generates Oracle 10g deployment files for one bean from a Hashtable of creation inputs.
 * setBeanDetails must run first. It works out the bean's working directory from the table and the
 * configured "Ejbs" root, then copies templates into it: the web-services set or the set for the
 * bean type. The create methods then write ejb-jar.xml, application.xml, build.xml and config.xml
 * into that directory, each through its own handler class, and XmlHeader adds a header to the
 * written file. createServerXml reuses the XmlHeader made by createEjbJarXml, so that call has to
 * come first.
 */
package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.util.CopyEjbTemplates;

import java.util.Hashtable;
import java.util.Vector;

public class Oracle10gDeploymentDescGenerator implements DeploymentDescriptor {
    /**
     * Directory segment placed between the module path and the bean name, both on disk and in the
     * template copy path.
     */
    private String builderType = "SB";

    private Hashtable xmlDetailHash;

    /**
     * Holds the creation modes read from "bean-creation-mode"; copyTemplate checks it for "WEB".
     */
    private Vector v = new Vector();

    private String actualDir = "";

    private String packageName = "";

    private String beanName = "";

    private String projectName = "";

    private String beanType = "";

    private XmlHeader xmlHeader;

    private String fileName = "";

    private String toFile = "";

    private String beanJarMode = "jar";

    private String beanWebMode = "webser";

    private JBossJarCreation jarCreator;

    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

    public Oracle10gDeploymentDescGenerator() {
        super();
    }

    public void setBeanDetails(Hashtable h) throws Exception {
        xmlDetailHash = h;
        // The detail table is stored before the two steps below because both of them read from it.
        v = (Vector) xmlDetailHash.get("bean-creation-mode");
        settingDirStructure();
        copyTemplate();
    }

    private void settingDirStructure() {
        projectName = (String) xmlDetailHash.get("project-name");

        packageName = (String) xmlDetailHash.get("module-name");

        packageName = projectName + '/' + packageName;

        String packageToDirStr = packageName + '/' + builderType;

        // Example: project "proj" and module "com.acme" give "proj/com.acme/SB", which becomes
        // "proj/com/acme/SB"; dots in the project name also turn into slashes.
        packageToDirStr = packageToDirStr.replace('.', '/');

        beanName = (String) xmlDetailHash.get("ejb-name");
        beanType = (String) xmlDetailHash.get("bean-type");

        actualDir = ResourcePropertyManager.get("Ejbs");

        actualDir = actualDir + '/' + packageToDirStr + '/';

        // With bean "Order" and an "Ejbs" root of "/ejbs", actualDir is
        // "/ejbs/proj/com/acme/SB/Order/jar/", the folder every create method writes into.
        actualDir = actualDir + beanName + '/' + beanJarMode + '/';

    }

    private void copyTemplate() throws Exception {
        // The path passed here keeps the dotted module name, e.g. "proj/com.acme/SB/Order/jar".
        CopyEjbTemplates create = new CopyEjbTemplates(packageName + '/' + builderType + '/' + xmlDetailHash.get("ejb-name") + '/' + beanJarMode);
        // Web-service mode takes precedence over the bean type; a bean type other than the three
        // named copies no template.
        if (v.contains("WEB")) {
            create.createWebServices();
        } else {
            if ("Session Bean".equals(beanType)) {
                create.createSesisonBean();
            } else if ("Entity Bean".equals(beanType)) {
                create.createEntityBean();
            } else if ("Message Driven Bean".equals(beanType)) {
                create.createMessageDrivenBean();
            }

        }
    }

    public void createWebService() {

    }


    public void createEjbJarXml() throws Exception {
        xmlHeader = new XmlHeader();
        ComponentXmlHandler generator = new ComponentXmlHandler(xmlDetailHash, "EJBJAR");//EJB-JAR.xml
        String ejbJarDir = actualDir + "ejb-jar.xml";
        generator.initialize(ejbJarDir);
        generator.createEjbJarValue("");
        generator.writeIntoXMLFile();
        //method which adds header tag to the xml file.
        xmlHeader.fileWrite(ejbJarDir, "Oracle10g-ejb-jar");
    }

    public void createServerXml() throws Exception {
        fileName = actualDir + "application.xml";
        toFile = actualDir + "application.xml";
        Oracle10gApplicationXmlHandler generator = new Oracle10gApplicationXmlHandler(xmlDetailHash);
        generator.initialize(fileName);
        // The header step below uses the XmlHeader created by createEjbJarXml, so that method must
        // have run on this instance.
        generator.createServerXml();
        //method which adds header tag to the xml file.
        xmlHeader.fileWrite(fileName, "Oracle10g-application-jar");
    }

    public void createDBMapperXml() throws Exception {

    }

    public void createBuild() throws Exception {
        fileName = actualDir + "build.xml";
        toFile = actualDir + "build.xml";
        BuildOracle10gXmlHandler generator = new BuildOracle10gXmlHandler(xmlDetailHash);
        // fileName and toFile are the same path, so the build.xml copied from the template is
        // updated in place.
        generator.updateBuildXML(fileName, toFile);
    }

    public void createBuildWebEjbXml() throws Exception {
    }

    /**
     * Only creates the JBossJarCreation for actualDir and reports success; destroyBuild works on
     * this object.
     */
    public boolean createJarFile() {
     jarCreator = new JBossJarCreation(actualDir);
        return true;
    }

    public void otherServerSpecificXml() {
    }

    public void destroyBuild() {
      // Before createJarFile has run there is nothing to clean up, so the call is skipped.
      if(jarCreator != null) {
        jarCreator.destroyBuild();
      }

    }
    public void createBuildWsXml() throws Exception {
        fileName = actualDir + "build.xml";
        toFile = actualDir + "build.xml";
        BuildOracle10gXmlHandler generator = new BuildOracle10gXmlHandler(xmlDetailHash);
        generator.updateWSBuildXML(fileName, toFile);
    }
    public void createWebserviceConfigValues() throws Exception {
        // Makes its own XmlHeader, so unlike createServerXml it does not depend on createEjbJarXml
        // having run.
        xmlHeader = new XmlHeader();

        fileName = actualDir + "config.xml";
        toFile = actualDir + "config.xml";
        BuildOracle10gXmlHandler generator = new BuildOracle10gXmlHandler(xmlDetailHash);
        generator.createWebservicesXML(fileName, toFile);

        xmlHeader.fileWrite(fileName, "Oracle10g-WS-config");
    }
}
