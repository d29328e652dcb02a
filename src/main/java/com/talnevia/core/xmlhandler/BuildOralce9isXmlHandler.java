/*
 * Fills a build template from a table of deployment values. It initializes with the template name,
 * sets the javac includes and jar name through XPath, then calls writeIntoXMLFile. The includes
 * list takes, in a fixed order, whichever source keys hold non-blank values.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

public class BuildOralce9isXmlHandler  extends XPathHandler {

	private Hashtable deploymentDescHash;
	/**
	 * constructor
	 */
	public BuildOralce9isXmlHandler(Hashtable hash) {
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
		
		// The order is business object, bean, remote, home, local, local home, primary key. For
		// example, BOSRC "Order" and ejb-classSRC "OrderBean" alone give "Order.java ,
		// OrderBean.java".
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
		setAttributeValue("//project/target/javac", "includes", className);
		
		// The jar name is "<ejb-name>.jar" with no directory prefix, set on the element at
		// //project/target/jar.
		setAttributeValue("//project/target/jar", "jarfile", jarName);
		writeIntoXMLFile(toFile);
	}
	
	
	/**
	 * Updates the javac includes of the loaded template for a message bean
	 * @param templateFname -- template
	 */	
	public void updateMessageBeanBuildXML(String templateFname) {
		
		initialize(templateFname);
		
		String[] cond = {"//target[starts-with(@name, 'compile_webapp')]",
						"//target[starts-with(@name, 'compile_client')]", "//target[starts-with(@name, 'compile_ejb')]" };  
					    		
	    String[] attr = {"includes", "includes", "includes" };
		   

		String className = "";
		String value = getValueFromHashtable("ejb-classSRC");
		if (value != null) {		
           className = value + ".java";
		}

		value = getValueFromHashtable("ClientSRC");
		if (value != null) {
		   className = className +  ',' + value + ".java";			
		}
		value = getValueFromHashtable("ejb-name");		
		String jarName = value + ".jar";
        String[] val = {className, jarName};
		// Only the bean and client sources are listed for a message bean. The edit stays in the
		// inherited document, since no file is written here.
		setAttributeValue("//project/target/javac", "includes", className);
	}
	
  public void updateWebSerBuildXML() {
  }
  
  public void updateWebSerBuildEjbXml() {
  }
  
   public void updateBuildWebSerEjbXml() {
   }
	
   
  /**
   * Missing, empty and whitespace-only values all become null, so the checks above test only for
   * null. Other values come back untrimmed.
   */
  private String getValueFromHashtable(String keyName) {
	 String value = (String) deploymentDescHash.get(keyName);
	 if (value == null || ("".equals(value.trim()))) {
	 	return null;
	 }
	 return value;
  }
  
  public static void main(String args[]) {
  }
 
}
