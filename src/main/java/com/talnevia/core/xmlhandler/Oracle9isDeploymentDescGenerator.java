/*
 * Generates Oracle 9i deployment files for one session, entity or message-driven bean from a
 * Hashtable of creation inputs. setBeanDetails must be called first. It works out the working
 * directory under the configured "Ejbs" root and copies the template for the bean type there. The
 * create methods then write ejb-jar.xml, application.xml and build.xml into that folder.
 * createServerXml relies on the XmlHeader made by createEjbJarXml, so that call has to come first;
 * the web-service and several other hooks do nothing here.
 */
package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.util.CopyEjbTemplates;

import java.util.Hashtable;

/**
 * This class id used to Generate Deployment Xmls depending upon
 * the inputs given by the user during the Creation Of bean
 */
public class Oracle9isDeploymentDescGenerator implements DeploymentDescriptor {

    private String builderType = "SB";

    private Hashtable xmlDetailHash;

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

    public Oracle9isDeploymentDescGenerator() {
        super();
    }

    public void setBeanDetails(Hashtable h) throws Exception {
        xmlDetailHash = h;
            settingDirStructure();
            //Copies the template files for the bean type into the destination path
            copyTemplate();
    }

    private void settingDirStructure() {
        projectName = (String) xmlDetailHash.get("project-name");

        packageName = (String) xmlDetailHash.get("module-name");

        packageName = projectName + '/' + packageName;

        String packageToDirStr = packageName + '/' + builderType;

        // Dots become directory separators, so module "com.acme" under project "proj" gives
        // "proj/com/acme/SB".
        packageToDirStr = packageToDirStr.replace('.', '/');

        beanName = (String) xmlDetailHash.get("ejb-name");
        beanType = (String) xmlDetailHash.get("bean-type");

        actualDir = ResourcePropertyManager.get("Ejbs");

        actualDir = actualDir + '/' + packageToDirStr + '/';

        // The result is "<Ejbs>/<project path>/SB/<ejb-name>/jar/", the folder every create method
        // writes into.
        actualDir = actualDir + beanName + '/' + beanJarMode + '/';

    }

    private void copyTemplate() throws Exception {
        // The template path keeps the dotted module name, e.g. "proj/com.acme/SB/Order/jar"; a
        // bean type other than the three below copies nothing.
        CopyEjbTemplates create = new CopyEjbTemplates(packageName + '/' + builderType + '/' + xmlDetailHash.get("ejb-name") + '/' + beanJarMode);

        if ("Session Bean".equals(beanType)) {
            create.createSesisonBean();
        } else if ("Entity Bean".equals(beanType)) {
            create.createEntityBean();
        } else if ("Message Driven Bean".equals(beanType)) {
            create.createMessageDrivenBean();
        }

    }

    public void createWebService() {

    }


    public void createEjbJarXml() throws Exception {
        xmlHeader = new XmlHeader();
        ComponentXmlHandler generator = new ComponentXmlHandler(xmlDetailHash, "EJBJAR");
        //EJB-JAR.xml
        String ejbJarDir = actualDir + "ejb-jar.xml";
        generator.initialize(ejbJarDir);
        generator.createEjbJarValue("");
        generator.writeIntoXMLFile();
        //method which adds header tag to the xml file.
        xmlHeader.fileWrite(ejbJarDir, "Oracle9is-ejb-jar");
    }

    public void createServerXml() throws Exception {
        fileName = actualDir + "application.xml";
        toFile = actualDir + "application.xml";
        JBossServerXmlHandler generator = new JBossServerXmlHandler(xmlDetailHash);
        // The server file comes from the JBoss handler, using the version read from the
        // JBOSS_VERSION property.
        generator.setVersion(ResourcePropertyManager.get("JBOSS_VERSION"));
        // The header step below reuses the XmlHeader from createEjbJarXml.
        generator.createServerXml(fileName);
        //method which adds header tag to the xml file.
        xmlHeader.fileWrite(fileName, "Oracle9is-application-jar");
    }

    public void createDBMapperXml() throws Exception {

    }

    public void createBuild() throws Exception {
        fileName = actualDir + "build.xml";
        toFile = actualDir + "build.xml";
        BuildOralce9isXmlHandler generator = new BuildOralce9isXmlHandler(xmlDetailHash);
        // Source and target are the same file, so build.xml is updated in place.
        generator.updateBuildXML(fileName, toFile);
    }

    public void createBuildWebEjbXml() throws Exception {
    }

    public void createBuildWsXml() throws Exception {
    }

    public boolean createJarFile() {
        // Only records a JBossJarCreation for actualDir and returns true; destroyBuild acts only
        // after this has run.
        jarCreator = new JBossJarCreation(actualDir);
        return true;
    }

    public void otherServerSpecificXml() {
    }

    public void destroyBuild() {
        if (jarCreator != null) {
            jarCreator.destroyBuild();
        }

    }

    public void createWebserviceConfigValues() {
    }
}
