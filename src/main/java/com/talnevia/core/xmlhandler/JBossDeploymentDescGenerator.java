/*
 * Generates the descriptor and build files for one bean from the Hashtable given to
 * setBeanDetails. setBeanDetails must run first: it stores the table and the bean-creation-mode
 * Vector, derives actualDir and copies templates, and every create method then reads or writes
 * files under actualDir. Whether that Vector contains "WEB" chooses both the templates copied and
 * the content createEjbJarXml writes. createJarFile runs the jar step through JBossJarCreation and
 * keeps its handle for destroyBuild.
 */
package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.util.CopyEjbTemplates;

import java.util.Hashtable;
import java.util.Vector;

public class JBossDeploymentDescGenerator implements DeploymentDescriptor
{

	private String builderType = "SB";
	private Hashtable xmlDetailHash;
	private Vector v = new Vector();
	private String actualDir = "";
	private String ejbName = "";
	private String packageName = "";
	private String beanName = "";
	private String projectName = "";
	private String beanType = "";
	private XmlHeader xmlHeader;
	private String fileName = "";
	private String toFile = "";
	private String currDir = "";
	private String beanJarMode = "jar";
	private String beanWebMode = "webser";
	private JBossJarCreation jarCreator;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
	private String propertyValue = ResourcePropertyManager.get("JBOSS_VERSION");

	public void setBeanDetails(Hashtable h) throws Exception
	{
		xmlDetailHash = h;
		// The table must hold a Vector under bean-creation-mode, because copyTemplate and
		// createEjbJarXml call contains on it.
		v = (Vector) xmlDetailHash.get("bean-creation-mode");
		// Must precede copyTemplate, which reads packageName and beanType set here.
		settingDirStructure();

		copyTemplate();

	}

	private void settingDirStructure()
	{

		projectName = (String) xmlDetailHash.get("project-name");
		packageName = (String) xmlDetailHash.get("module-name");
		packageName = projectName + '/' + packageName;

		String packageToDirStr = packageName + '/' + builderType;
		// Example: project-name "proj", module-name "com.acme.mod" and ejb-name "Cust" give
		// packageName "proj/com.acme.mod" (dots kept, as copyTemplate uses it) and actualDir
		// "<Ejbs>/proj/com/acme/mod/SB/Cust/jar/".
		packageToDirStr = packageToDirStr.replace('.', '/');
		beanName = (String) xmlDetailHash.get("ejb-name");
		beanType = (String) xmlDetailHash.get("bean-type");
		currDir = SystemProperty.userDir;
		actualDir = ResourcePropertyManager.get("Ejbs");
		actualDir = actualDir + '/' + packageToDirStr + '/';
		// The trailing '/' lets every create method append a bare file name such as "ejb-jar.xml".
		actualDir = actualDir + beanName + '/' + beanJarMode + '/';
		ejbName = (String) xmlDetailHash.get("ejb-name");
	}

	// copies the templates matching the creation mode and bean type
	private void copyTemplate() throws Exception
	{
		CopyEjbTemplates create = new CopyEjbTemplates(packageName + '/' + builderType + '/' + xmlDetailHash.get("ejb-name") + '/' + beanJarMode);

		// With "WEB" in the mode the bean type is ignored; a bean type matching none of the three
		// strings copies nothing.
		if (v.contains("WEB"))
		{
			create.createWebServices();
		}
		else
		{
			if ("Session Bean".equals(beanType))
			{
				create.createSesisonBean();
			}
			else if ("Entity Bean".equals(beanType))
			{
				create.createEntityBean();
			}
			else if ("Message Driven Bean".equals(beanType))
			{
				create.createMessageDrivenBean();
			}

		}
	}

	public void createEjbJarXml() throws Exception
	{
		xmlHeader = new XmlHeader();
		ComponentXmlHandler generator = new ComponentXmlHandler(xmlDetailHash, "EJBJAR");
		String ejbJarDir = actualDir + "ejb-jar.xml";
		// Loads ejb-jar.xml from actualDir, so setBeanDetails must have run.
		generator.initialize(ejbJarDir);
		// Here .. depending on ejbcreation mode, create portable or jboss specific xml
		if (v.contains("WEB"))
		{
			generator.createEjbJarValue("WEB");
		}
		else
		{
			generator.createEjbJarValue("EJB");
		}

		generator.writeIntoXMLFile();
		// Runs after writeIntoXMLFile, which rewrites the whole file and would otherwise discard
		// any change fileWrite makes.
		if (!v.contains("WEB"))
		{
			xmlHeader.fileWrite(ejbJarDir, "JBoss-ejb-jar"); //header .. written
		}
	}

	public void createWebserviceConfigValues() throws Exception
	{
		WebserviceXmlHandler generator = new WebserviceXmlHandler(xmlDetailHash);
		String webserviceXmlDir = actualDir + "webservices.xml";
		// One handler serves both files: each initialize replaces its document and target path, so
		// each writeIntoXMLFile goes to the file loaded just before it.
		generator.initialize(webserviceXmlDir);
		generator.createWebservicesXML();
		generator.writeIntoXMLFile();

		String mappingXmlDir = actualDir + "mapping.xml";
		new WebserviceXmlHandler(xmlDetailHash);
		generator.initialize(mappingXmlDir);
		generator.createMappingXML();
		generator.writeIntoXMLFile();
	}

	public void createServerXml() throws Exception
	{

		JBossServerXmlHandler generator = new JBossServerXmlHandler(xmlDetailHash);
		// The version comes from JBOSS_VERSION; JBossServerXmlHandler writes nothing unless it
		// equals "3.2.3", leaving the template file as copied.
		generator.setVersion(propertyValue);
		fileName = actualDir + "JBoss.xml";
		toFile = actualDir + "JBoss.xml";
		generator.createServerXml(fileName);
	}

	public void createDBMapperXml() throws Exception
	{
		JBossServerXmlHandler generator = new JBossServerXmlHandler(xmlDetailHash);
		generator.setVersion(propertyValue);
		// Active-Database decides which datasource-mapping, if any, the handler writes.
		generator.setActiveDB(ResourcePropertyManager.get("Active-Database"));
		fileName = actualDir + "jbosscmp-jdbc.xml";
		toFile = actualDir + "jbosscmp-jdbc.xml";
		generator.createDBMapperXml(fileName);
	}

	public void createBuildWebEjbXml() throws Exception
	{

	}

	public void createBuildWsXml() throws Exception
	{

	}

	public void createBuild() throws Exception
	{
		// building files are only for jar files, irrespective of beantype, creation mode
		fileName = actualDir + "build.xml";
		// Source and target are the same path.
		toFile = actualDir + "build.xml";
		BuildJBossXmlHandler generator = new BuildJBossXmlHandler(xmlDetailHash);
		generator.setVersion(propertyValue);
		generator.updateBuildXML(fileName, toFile);

	}

	public void otherServerSpecificXml()
	{

	}

	public boolean createJarFile()
	{
		// The constructor writes and runs the jar script and catches its own exceptions, so this
		// returns true however the script run ends.
		jarCreator = new JBossJarCreation(actualDir);
		return true;
	}

	public void createWebService()
	{

	}

	public void destroyBuild()
	{
		// jarCreator is null until createJarFile has run.
		if (jarCreator != null)
		{
			jarCreator.destroyBuild();
		}
	}

}
