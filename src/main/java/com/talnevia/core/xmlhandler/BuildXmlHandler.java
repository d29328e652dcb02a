/*
 * Fills build templates for session beans, message beans and web-service generation from a table
 * of deployment values. Each public method initializes with its template name, sets attributes
 * through XPath, then writes to toFile. Source lists come from whichever source keys hold
 * non-blank values. Archive, service and module names come from ejb-name.
 */
package com.talnevia.core.xmlhandler;

import java.util.Hashtable;

public class BuildXmlHandler  extends XPathHandler {

	private Hashtable deploymentDescHash;
	/**
	 * constructor
	 */
	public BuildXmlHandler(Hashtable hash) {
	   deploymentDescHash = hash;
	}

	/**
	 * Creates a build.xml file for weblogic
	 * @param templateFname -- template
	 * @param toFile -- target file name
	 * @Exception - Exception
	 */
	public void updateBuildXML(String templateFname, String toFile) throws Exception {

		initialize(templateFname);

		String[] cond = {"//target[starts-with(@name, 'compile_webapp')]",
						  "//target[starts-with(@name, 'compile_client')]", "//target[starts-with(@name, 'compile_ejb')]" };
	    String[] attr = {"includes", "includes", "includes" };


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

        // cond, attr and val each hold three entries, one per compile target, and the same source
        // list fills every slot of val.
        String[] val = {className, className, className};


		setAttributeValue(cond, attr, val);
		value = getValueFromHashtable("ejb-name");
		setAttributeValue("//project/target/jar", "jarfile", value + ".jar");
	  setAttributeValue("//project/target/servicegen", "destEar",value + ".ear");
	  setAttributeValue("//project/target/servicegen", "warName", value + ".war");
	   setAttributeValue("//project/target/servicegen/service", "ejbJar", value + ".jar");
	   setAttributeValue("//project/target/servicegen/service", "serviceName", value + "Service");
      setAttributeValue("//project/target/servicegen/service", "serviceURI", "/" + value + "Service");
      setAttributeValue("//project/target/servicegen/service", "targetNamespace", "http://" + value + "Service");
      writeIntoXMLFile(toFile);

    }

	/**
	 * Creates a build.xml file for weblogic
	 * @param templateFname -- template
	 * @param toFile -- target file name
	 * @Exception - Exception
	 */
	public void updateMessageBeanBuildXML(String templateFname, String toFile) throws Exception {

		initialize(templateFname);

		String[] cond = {"//target[starts-with(@name, 'compile_webapp')]",
						  "//target[starts-with(@name, 'compile_client')]", "//target[starts-with(@name, 'compile_ejb')]" };
	    String[] attr = {"includes", "includes", "includes" };


		String className = "";

		String value = getValueFromHashtable("ejb-classSRC");
		if (value != null) {
           // Message beans list only the bean and client sources, e.g.
           // "Listener.java,ListenerClient.java", and the same string goes to all three targets.
           className = value + ".java";
		}

		value = getValueFromHashtable("ClientSRC");
		if (value != null) {
		   className = className +  ',' + value + ".java";
		}

        String[] val = {className, className, className};


		setAttributeValue(cond, attr, val);
		value = getValueFromHashtable("ejb-name");
		// Replaces the whole line attribute of the arg whose line starts with "-compiler javac",
		// appending "./<ejb-name>.jar" after the fixed jar path.
		setAttributeValue("//arg[starts-with(@line, '-compiler javac')]", "line", "-compiler javac ${dist}/std_ejb20_basic_statelessSession.jar ./"+ value +".jar");
      writeIntoXMLFile(toFile);

    }

   /**
    * Only renames the project whose name starts with 'weather' to beanName. The deployment table
    * is not read here.
    */
   public void updateWebSerBuildXML(String templateFname, String beanName, String toFile) throws Exception {
		initialize(templateFname);

	   setAttributeValue("//project[starts-with(@name, 'weather')]", "name", beanName);
	   writeIntoXMLFile(toFile);

   }

   /**
    * this is the webgen part of build.xml file
    *
    */
     public void updateWebSerBuildEjbXml(String templateFname, String toFile) throws Exception {
       	 initialize(templateFname);

   	 	   // getBeanNames supplies the full source list for the javac element whose includes
   	 	   // starts with 'javafiles'. ejb-name fills the compiler argument line.
   	 	   String beanNames = getBeanNames();
   		   String beanName = getValueFromHashtable("ejb-name");
   		   setAttributeValue("//arg[starts-with(@line, '-compiler javac')]", "line", "-compiler javac ${dist}/a_statelessSession.jar ./"+ beanName +".jar");
   		   setAttributeValue("//javac[starts-with(@includes, 'javafiles')]", "includes", beanNames);

   		   writeIntoXMLFile(toFile);
     }

	public void updateBuildWebSerEjbXml(String templateFname, String toFile) throws Exception {
		   initialize(templateFname);
		   String beanName = getValueFromHashtable("ejb-name");
		   setAttributeValue("//property [starts-with(@name, 'module')]", "value", beanName);

		   // The null check comes after the module property is set, so only the rpcservice bean
		   // attribute gets an empty string in place of a missing ejb-name.
		   if (beanName == null) {
			 beanName = "";
		   }
		   setAttributeValue("//rpcservice [starts-with(@bean, 'statelessSession')]", "bean", beanName);

		   writeIntoXMLFile(toFile);
	}

	/**
	 * get the value for the key from hashtable
	 */
	private String getValueFromHashtable(String keyName) {
		// Missing, empty and whitespace-only values all return null, so callers test only for
		// null. Other values come back untrimmed.
		String value = (String) deploymentDescHash.get(keyName);
		if (value == null || ("".equals(value.trim()))) {
			return null;
		}
		return value;
	}

	/**
	 * returns the source file names separated
	 *  by comma for the javac task
	 *  order is [business object, bean, remote, home, local, local home, key]
	 *
	 */
	private String getBeanNames() {
	   // With BOSRC "Order", ejb-classSRC "OrderBean" and homeSRC "OrderHome", the result is
	   // "Order.java , OrderBean.java,OrderHome.java". The business object brings its own " , "
	   // separator, and each entry after the bean adds a leading ','.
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
	    return className;

	}


  public static void main(String args[]) {
   }


}
