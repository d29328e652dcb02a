package com.talnevia.core.xmlhandler;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.util.CreateEjbJar;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used to generate ejb jar file for WebLogic Server.
 */
public class WlsDeploymentDescGenerator implements DeploymentDescriptor {
	/*Hashtable contains information about Beans*/
	private Hashtable xmlDetailHash;
	private Vector beanCreationModes = new Vector(); //WEB/JAR
	private String actualDir = "";
	private String packageName = "";
	private String projectName = "";
	private String beanName = "";
	private String beanType = "";
	private XmlHeader xmlHeader;
	private String fileName = "";
	private String toFile = "";
	private String currDir = "", beanJarMode = "jar", beanWebMode = "web";
	private Testing testExec;
	private JBossJarCreation jarCreator;
	/*Build type directory name*/
	private String builderType = "SB";//Default

	/**
	 * This method is used to set the hashtable contains information about Beans.
	 * @param h bean details
	 */
	public void setBeanDetails(Hashtable h) throws Exception {
		/*Beans Info [ejb-name,project-name,module-name,bean-type,...]*/
		xmlDetailHash = h;

		// The hash must hold a Vector under "bean-creation-mode"; both path builders test it for
		// "JAR" and "WEB".
		beanCreationModes = (Vector) xmlDetailHash.get("bean-creation-mode");

		/*<Ejbs>/<project>/<module as path>/SB/<ejb-name>/jar/*/
		settingDirStructure();		

		/*Copying templates to the bean directory*/
		copyTemplate();
	}

	/**
	 * This method is used to build the bean directory path as <Ejbs>/<project>/<module as path>/SB/<ejb-name>/jar/
	 * @see ServerXmlHandler
	 * @see BuildXmlHandler
	 */
	private void settingDirStructure() {
		projectName = (String) xmlDetailHash.get("project-name");
		packageName = (String) xmlDetailHash.get("module-name");
		// packageName keeps its dots; only packageToDirStr below turns them into directories.
		packageName = projectName + '/' + packageName;// <project>/<module>
		String packageToDirStr = packageName + '/' + builderType; // <project>/<module>/SB
		// The replace also covers dots in the project name. Example: project "P", module "a.b"
		// gives "P/a/b/SB".
		packageToDirStr = packageToDirStr.replace('.', '/');// dots of the module name become directories

		this.beanName = (String) xmlDetailHash.get("ejb-name");
		beanType = (String) xmlDetailHash.get("bean-type");
		currDir = SystemProperty.userDir;
		actualDir = ResourcePropertyManager.get("Ejbs"); // Getting "Ejbs" value from the resource properties
		
		// Example: Ejbs "/ejbs" with the path above gives "/ejbs/P/a/b/SB/". If the modes hold
		// neither JAR nor WEB, actualDir ends here.
		actualDir = actualDir + '/' + packageToDirStr + '/';
		String beanName = this.beanName;
		// JAR is tested first, so it wins when both modes are listed.
		if (beanCreationModes.contains("JAR")) // bean-creation-mode
			actualDir = actualDir + beanName + '/' + beanJarMode + '/';
		else if (beanCreationModes.contains("WEB"))
			actualDir = actualDir + beanName + '/' + beanJarMode + '/';
		
	}

	/**
	 * This method is used to copy all templates for the bean type into the bean directory
	 * @see CreateEjbJar
	 */
	private void copyTemplate() throws Exception {
		// This path uses packageName with its dots and always ends in "jar", whatever the creation
		// mode.
		CreateEjbJar create = new CreateEjbJar(packageName + '/' + builderType + '/' + xmlDetailHash.get("ejb-name") + '/' + beanJarMode);
		if (beanCreationModes.contains("JAR")) {
			create.setBenaMode("JAR");
		}
		else if (beanCreationModes.contains("WEB")) {
			create.setBenaMode("WEB");
		}
		// Any other bean type copies no templates, and nothing reports it.
		if ("Session Bean".equals(beanType))
			create.createSesisonBean();
		else if ("Entity Bean".equals(beanType))
			create.createEntityBean();
		else if ("Message Driven Bean".equals(beanType))
			create.createMessageDrivenBean();
	}

	public void createWebserviceConfigValues() { /* Do nothing */	}

	/** *********************************************Created  ejb-jar.xml**************************************************************************************** */
	/**
	 * This method is used to create the 'ejb-jar.xml' file in the bean directory
	 * @see ComponentXmlHandler
	 */
	public void createEjbJarXml() throws Exception {
		// xmlHeader is created only here. createServerXml and createDBMapperXml use it, so this
		// method must run before them.
		xmlHeader = new XmlHeader();
		ComponentXmlHandler componentXmlHandler = new ComponentXmlHandler(xmlDetailHash, "EJBJAR");
		String ejbJarDir = actualDir + "ejb-jar.xml";
		/*Reading file and storing as document object in JaxpXmlHandler */
		componentXmlHandler.initialize(ejbJarDir);
		/*creating the values for ejb-jar node in file*/
		componentXmlHandler.createEjbJarValue("");
		/*Writing values in ejb-jar.xml file*/
		componentXmlHandler.writeIntoXMLFile();
		// The header line goes in after the handler has written the file, as its second line.
		xmlHeader.fileWrite(ejbJarDir, "ejb-jar");
	}

	/** ********************************************Create weblogic-ejb-jar.xml fileName**************************************************************************************** */
	/**
	 * This method is used to create the 'weblogic-ejb-jar.xml' file in the corresponding directory.
	 * @see ServerXmlHandler
	 */
	public void createServerXml() throws Exception {
		// Source and target are the same file, so the descriptor is updated in place.
		fileName = actualDir + "weblogic-ejb-jar.xml";
		toFile = actualDir + "weblogic-ejb-jar.xml";
		ServerXmlHandler serverXmlHandler = new ServerXmlHandler(xmlDetailHash);
		/*Updating the weblogic-ejb-jar.xml*/
		serverXmlHandler.createServerXml(fileName);
		xmlHeader.fileWrite(fileName, "weblogic-ejb-jar");
	}

	/** **********************************************Create weblogic-cmp-rdbms-jar.xml fileName**************************************************************************************** */
	public void createDBMapperXml() throws Exception
	{
		DBMapperXmlHandler dbMapperXmlHandler = new DBMapperXmlHandler(xmlDetailHash);
		String rdbmsJarDir = actualDir + "weblogic-cmp-rdbms-jar.xml";
		dbMapperXmlHandler.createEjbJarValue(rdbmsJarDir);
		dbMapperXmlHandler.writeIntoXMLFile();
		xmlHeader.fileWrite(rdbmsJarDir, "weblogic-cmp-rdbms-jar");
	}

	/** ********************************************Create build.xml file **************************************************************************************** */
	/*Updating the "build.xml" file for WebLogic*/
	public void createBuild() throws Exception {
		// Message-driven beans get their own build.xml update; every other bean type takes the
		// generic one.
		if ("Message Driven Bean".equals(beanType)) {
			fileName = actualDir + "build.xml";
			toFile = actualDir + "build.xml";
			BuildXmlHandler buildXmlHandler;
			buildXmlHandler = new BuildXmlHandler(xmlDetailHash);
			buildXmlHandler.updateMessageBeanBuildXML(fileName, toFile);
		} else {
			fileName = actualDir + "build.xml";
			toFile = actualDir + "build.xml";
			BuildXmlHandler buildXmlHandler;
			buildXmlHandler = new BuildXmlHandler(xmlDetailHash);
			buildXmlHandler.updateBuildXML(fileName, toFile);
		}
	}

	/** **********************Update build-ejb.xml file**************************************************** */
	public void createBuildWebEjbXml() throws Exception {
		fileName = actualDir + "build-ejb.xml";
		toFile = actualDir + "build-ejb.xml";
		BuildXmlHandler buildXmlHandler = new BuildXmlHandler(xmlDetailHash);
		//fileName and toFile -- build-ejb.xml
		buildXmlHandler.updateWebSerBuildEjbXml(fileName, toFile);
	}

	/** **********************Update build-ws.xml file**************************************************** */
	public void createBuildWsXml() throws Exception {
		fileName = actualDir + "build-ws.xml";
		toFile = actualDir + "build-ws.xml";
		BuildXmlHandler buildXmlHandler = new BuildXmlHandler(xmlDetailHash);
		//fileName and toFile -- build-ws.xml
		buildXmlHandler.updateBuildWebSerEjbXml(fileName, toFile);
	}

	/** **********************Creating Jar file -- **************************************************** */
	public boolean createJarFile( ) {
		// Reports true whenever the constructor returns without throwing.
		jarCreator = new JBossJarCreation(actualDir);
		return true;
	}

	/** *********************Webservice **************************************************** */
	public void createWebService() {
		testExec = new Testing(actualDir);
	}

	public void otherServerSpecificXml() { /* Do nothing */	}

	/** ********************Destroying Build**************************************************** */
	public void destroyBuild(){
		// testExec is set only in createWebService, which must run first.
		testExec.destroyBuild();
	}
}
