/*
 * Fills a build template from a table of deployment values, replacing @RemoteInterface
 * placeholders with names derived from ejb-name. updateBuildXML first rewrites attributes found by
 * XPath, then sets jar and include elements by their position in the document. It then applies one
 * extra edit only for a matching version string and finally writes to toFile. setVersion must be
 * called before updateBuildXML for that extra edit to run.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BuildWebsphereXmlHandler  extends XPathHandler {

	private Hashtable deploymentDescHash;
	/**
	 * Starts empty, so the version branch is skipped unless setVersion supplied a value equal to
	 * version2.
	 */
	private String actualVersion = "";
	
	private static final String version1 =  "2.4.3"; 
	private static final String version2 =  "3.2.3"; 
	/**
	 * constructor
	 */
	public BuildWebsphereXmlHandler(Hashtable hash) {
	   deploymentDescHash = hash;
	}
	
	/**
	 * Creates a build.xml file from the template
	 * @param templateFname -- template
	 * @param toFile -- target file name
	 * @Exception - Exception 
	 */
	public void updateBuildXML(String templateFname, String toFile) throws Exception {
		
		initialize(templateFname);
		
		String className = "";
		
		String value = getValueFromHashtable("BOSRC");
		if (value != null) {
		   className = value + ".java , ";
		}
		value = getValueFromHashtable("ejb-classSRC");
		if (value != null) {		
           className = className + value + ".java";
		}
		value = getValueFromHashtable("remoteSRC");
		if (value != null) {
		   className = className +  ',' + value + ".java";			
		}
		value = getValueFromHashtable("homeSRC");
        if (value != null) {
		   className = className + ',' + value + ".java";
		}
        // EJB 2.0
        value = getValueFromHashtable("localRemoteSRC");
		if (value != null) {
		   className = className +  ',' + value + ".java";			
		}
		value = getValueFromHashtable("localHomeSRC");
        if (value != null) {
		   className = className + ',' + value + ".java";
		}
		// end EJB 2.0
		value = getValueFromHashtable("prim-key-class");
        if (value != null) {
		   className = className + ',' + value + ".java";
		}	
 	 	String beanName = getValueFromHashtable("ejb-name");		
		String jarName = beanName + ".jar";
        String[] val = {className, jarName};

		// Each XPath picks the element whose value attribute starts with a placeholder, and the
		// new text swaps @RemoteInterface for ejb-name. With "Order",
		// "${dist}/@RemoteInterface.ear" becomes "${dist}/Order.ear".
		setAttributeValue("//replace[starts-with(@value,'@RemoteInterface')]", "value",getValueFromHashtable("ejb-name"));	
		setAttributeValue("//jar[starts-with(@value,'@RemoteInterface.jar')]", "jarfile",getValueFromHashtable("ejb-name")+".jar");	
		setAttributeValue("//include[starts-with(@value,'**/@RemoteInterface.wsdl')]", "","**/"+getValueFromHashtable("ejb-name")+".wsdl");		
      	setAttributeValue("//delete[starts-with(@value,'${build}/@RemoteInterface.war')]", "file","${build}/" +getValueFromHashtable("ejb-name")+".war");		
		setAttributeValue("//jar[starts-with(@value,'${build}/@RemoteInterface.war')]", "jarfile","${build}/" +getValueFromHashtable("ejb-name")+".war");		
		setAttributeValue("//delete[starts-with(@value,'${dist}/@RemoteInterface.ear')]", "file","${dist}/" +getValueFromHashtable("ejb-name")+".ear");		
		setAttributeValue("//jar[starts-with(@value,'${dist}/@RemoteInterface.ear')]", "jarfile","${dist}/" +getValueFromHashtable("ejb-name")+".ear");		
		setAttributeValue("//jar[starts-with(@value,'${build}/@RemoteInterface.jar')]", "jarfile","${build}/" +getValueFromHashtable("ejb-name")+".jar");			
		setAttributeValue("//arg[starts-with(@value, '-s@RemoteInterface')]", "value", "-s" +getValueFromHashtable("ejb-name")+"");	
		setAttributeValue("//arg[starts-with(@value, '-obuild/META-INF/wsdl/@RemoteInterface.wsdl')]", "value", "-obuild/META-INF/wsdl/" +getValueFromHashtable("ejb-name")+".wsdl");	
		setAttributeValue("//arg[starts-with(@value, 'build/META-INF/wsdl/@RemoteInterface.wsdl')]", "value", "build/META-INF/wsdl/" +getValueFromHashtable("ejb-name")+".wsdl");	
		setAttributeValue("//arg[starts-with(@value, '${build}/META-INF/wsdl/@RemoteInterface.wsdl')]", "value", "${build}/META-INF/wsdl/" +getValueFromHashtable("ejb-name")+".wsdl");		
		setAttributeValue("//arg[starts-with(@value, '@RemoteInterfaceWithPackage')]", "value", getValueFromHashtable("remote"));
		setAttributeValue("//arg[starts-with(@value, '-nhttp://@RemoteInterfacePackage')]", "value", "-nhttp://"+getValueFromHashtable("package-name")+"");
		setAttributeValue("//arg[starts-with(@value, '${dist}/@RemoteInterface.ear')]", "value", "${dist}/" +getValueFromHashtable("ejb-name")+".ear");		
	
			
 		// Relies on the template layout: jar elements one to four in document order receive
 		// "<ejb-name>.jar", "${build}/<ejb-name>.jar", "${build}/<ejb-name>.war" and
 		// "${dist}/<ejb-name>.ear". These run after the XPath edits, so their values win on any
 		// attribute both touch. With fewer than four jar elements, item returns null and
 		// setAttribute throws NullPointerException.
 		NodeList nl = document.getElementsByTagName("jar");
 		Element el = (Element) nl.item(0);
 		el.setAttribute("jarfile", getValueFromHashtable("ejb-name")+".jar");

 		NodeList nljar = document.getElementsByTagName("jar");
 		Element eljar = (Element) nljar.item(1);
 		eljar.setAttribute("jarfile", "${build}/" +getValueFromHashtable("ejb-name")+".jar");
 		
 		NodeList nlwar = document.getElementsByTagName("jar");
 		Element elwar = (Element) nlwar.item(2);
 		elwar.setAttribute("jarfile", "${build}/" +getValueFromHashtable("ejb-name")+".war");
 		
 		NodeList nlear= document.getElementsByTagName("jar");
 		Element elear = (Element) nlear.item(3);
 		elear.setAttribute("jarfile", "${dist}/" +getValueFromHashtable("ejb-name")+".ear");
 		
 		NodeList nlwsdl= document.getElementsByTagName("include");
 		Element elwsdl = (Element) nlwsdl.item(6);
 		elwsdl.setAttribute("name", "**/" +getValueFromHashtable("ejb-name")+".wsdl");
 					
		// equals needs an exact match with version2, with no trimming or prefix matching.
		if (actualVersion.equals(version2)) {	
		
			String[] conds = {"//target[starts-with(@name, 'ear_ejb')]"};
			String[] attrs = {"includes", "includes" }; 
			String[] values = {jarName, "META-INF/*.xml"};
			setAttributeValue(conds, attrs, values);
			
			
		} 
						
		writeIntoXMLFile(toFile);

	}

	/**
	 * The value is only stored here and takes effect on the next updateBuildXML call.
	 */
	public void setVersion(String version) {
		this.actualVersion = version;
	 	
	}

  public void updateWebSerBuildXML() {
  }
  
  public void updateWebSerBuildEjbXml() {
  }
  
   public void updateBuildWebSerEjbXml() {
   }
	
   
	/**
	 * get the value from the hash table for the given key
	 */
	private String getValueFromHashtable(String keyName) {
		// Missing, empty or whitespace-only values return null, so callers check one case. A
		// missing ejb-name therefore turns into the text "null" inside every name built above.
		String value = (String) deploymentDescHash.get(keyName);
		if (value == null || ("".equals(value.trim()))) {
			return null;
		}
		return value;
	}
		
  public static void main(String args[]) {
  }
 
}
