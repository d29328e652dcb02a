/*
 * Prepares the WebSphere deployment files of one bean inside its jar directory. setBeanDetails
 * stores the detail table and the creation mode, computes actualDir and copies the templates, and
 * the other methods then work on files under actualDir. A "WEB" creation mode selects the
 * web-service templates and adds webservices.xml and mapping.xml.
 */
package com.talnevia.core.xmlhandler;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.util.CopyEjbTemplates;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Generates the deployment files of one bean for WebSphere under
 * <Ejbs>/<project>/<module as path>/SB/<ejb-name>/jar/. The templates come from Websphere_Template,
 * or Websphere5.1_WS_Template for a web service (see CopyEjbTemplates). setBeanDetails must run
 * first.
 */
public class WebsphereWSDeploymentDescGenerator implements DeploymentDescriptor
{

	private String builderType = "SB";
	private Hashtable xmlDetailHash;
	private Vector v = new Vector();
	private String actualDir = "";
	private String packageName = "";
	private String beanType = "";
	private String beanJarMode = "jar";
	private JBossJarCreation jarCreator;

	public void setBeanDetails(Hashtable h) throws Exception
	{
		xmlDetailHash = h;
		// The value must be a Vector; if the key is absent v becomes null and the later contains
		// calls throw NullPointerException.
		v = (Vector) xmlDetailHash.get("bean-creation-mode");
		// Must run before copyTemplate, which reads the packageName and beanType set here.
		settingDirStructure();
		copyTemplate();
	}

	private void settingDirStructure()
	{
		packageName = xmlDetailHash.get("project-name") + "/" + xmlDetailHash.get("module-name");
		// Dots in both the project and module names become slashes. For example, project shop,
		// module com.orders, Ejbs /ejbs and ejb-name Cart give actualDir
		// /ejbs/shop/com/orders/SB/Cart/jar/.
		String packageToDirStr = (packageName + '/' + builderType).replace('.', '/');
		beanType = (String) xmlDetailHash.get("bean-type");
		actualDir = ResourcePropertyManager.get("Ejbs") + '/' + packageToDirStr + '/'
				+ xmlDetailHash.get("ejb-name") + '/' + beanJarMode + '/';
	}

	// copies the templates matching the creation mode and bean type
	private void copyTemplate() throws Exception
	{
		CopyEjbTemplates create = new CopyEjbTemplates(packageName + '/' + builderType + '/' + xmlDetailHash.get("ejb-name") + '/' + beanJarMode);
		// A web-service mode takes precedence over the bean type; a bean type matching none of the
		// three names copies no template.
		if (v.contains("WEB"))
		{
			create.createWebServices();
		}
		else if ("Session Bean".equals(beanType))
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

	public void createEjbJarXml() throws Exception
	{
		ComponentXmlHandler generator = new ComponentXmlHandler(xmlDetailHash, "EJBJAR");
		String ejbJarDir = actualDir + "ejb-jar.xml";
		generator.initialize(ejbJarDir);
		generator.createEjbJarValue(v.contains("WEB") ? "WEB" : "EJB");
		generator.writeIntoXMLFile();
		// XmlHeader works on the file just written, so it must come after writeIntoXMLFile;
		// web-service beans skip this step.
		if (!v.contains("WEB"))
		{
			new XmlHeader().fileWrite(ejbJarDir, "ejb-jar");
		}
	}

	// webservices.xml and the JAX-RPC mapping.xml of the web service
	public void createWebserviceConfigValues() throws Exception
	{
		WebserviceXmlHandler generator = new WebserviceXmlHandler(xmlDetailHash);
		generator.initialize(actualDir + "webservices.xml");
		generator.createWebservicesXML();
		generator.writeIntoXMLFile();
		// writeIntoXMLFile targets the file last given to initialize, so webservices.xml must be
		// written before this switch to mapping.xml.
		generator.initialize(actualDir + "mapping.xml");
		generator.createMappingXML();
		generator.writeIntoXMLFile();
	}

	// no WebSphere-specific bindings are generated; the template's own are kept
	public void createServerXml() throws Exception
	{

	}

	public void createDBMapperXml() throws Exception
	{

	}

	public void createBuildWebEjbXml() throws Exception
	{

	}

	public void createBuildWsXml() throws Exception
	{

	}

	public void createBuild() throws Exception
	{
		String fileName = actualDir + "build.xml";
		BuildWebsphereXmlHandler generator = new BuildWebsphereXmlHandler(xmlDetailHash);
		// The build file is read and written back in place.
		generator.updateBuildXML(fileName, fileName);
	}

	public void otherServerSpecificXml()
	{

	}

	public boolean createJarFile()
	{
		jarCreator = new JBossJarCreation(actualDir);
		return true;
	}

	public void createWebService()
	{

	}

	public void destroyBuild()
	{
		// jarCreator stays null until createJarFile runs, so calling this earlier does nothing.
		if (jarCreator != null)
		{
			jarCreator.destroyBuild();
		}
	}

}
