/*
 * Fills a build template and a web-service descriptor from a table of deployment values given to
 * the constructor. Each public method runs in the same order: initialize with the template name,
 * edit the inherited document through setAttributeValue with an XPath or through direct DOM calls,
 * then writeIntoXMLFile with the target name. The javac includes list gets "<value>.java" for each
 * source key that holds a non-blank value, so absent keys drop out. Archive names come from
 * ejb-name.
 */
package com.talnevia.core.xmlhandler;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class BuildOracle10gXmlHandler  extends XPathHandler {

	/**
	 * Values are read by key and cast to String, so a non-String value would throw
	 * ClassCastException. The table is held by reference, so changes made to it later show up in
	 * the next call.
	 */
	private Hashtable deploymentDescHash;
	/**
	 * constructor
	 */
	public BuildOracle10gXmlHandler(Hashtable hash) {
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

		// The list follows a fixed order: business object, bean, remote, home, local, local home,
		// primary key. BOSRC "Order" carries its own trailing " , ", and each entry after the bean
		// adds a leading ','. For example, "Order", "OrderBean" and "OrderRemote" give "Order.java
		// , OrderBean.java,OrderRemote.java".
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

		// getElementsByTagName lists jar elements in document order. The first gets
		// "${build}/<ejb-name>.jar" and the second gets "${dist}/<ejb-name>.ear". With fewer than
		// two jar elements, item returns null and setAttribute throws NullPointerException. A
		// missing ejb-name becomes the text "null" in both paths.
		NodeList nl = document.getElementsByTagName("jar");
		Element el = (Element) nl.item(0);
		el.setAttribute("jarfile", "${build}/" +getValueFromHashtable("ejb-name")+".jar");

		NodeList nlear = document.getElementsByTagName("jar");
		Element elear = (Element) nlear.item(1);
		elear.setAttribute("jarfile", "${dist}/" +getValueFromHashtable("ejb-name")+".ear");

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


		// Message beans list only the bean and client sources, e.g.
		// "Listener.java,ListenerClient.java". The result stays in the inherited document, because
		// this method writes no file.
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


		setAttributeValue("//project/target/javac", "includes", className);
	}

	public void updateWebSerBuildXML() {
	}

	public void updateWebSerBuildEjbXml() {
	}

   public void updateBuildWebSerEjbXml() {
	 }



	/**
	 * Get value from the hashtable for a given key
	 */
	private String getValueFromHashtable(String keyName) {
		// A missing key, an empty string and whitespace-only text all return null, so callers test
		// only for null. Other values come back untrimmed: " Order " stays " Order ".
		String value = (String) deploymentDescHash.get(keyName);
		if (value == null || ("".equals(value.trim()))) {
			return null;
		}
		return value;
	}
   
     
      
  /**
   * Builds the same includes list and first jar edit as updateBuildXML, but it leaves the second
   * jar element alone, so a template with one jar element is enough.
   */
  public void updateWSBuildXML(String templateFname, String toFile) throws Exception{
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
      		setAttributeValue("//project/target/javac", "includes", className);

      		NodeList nl = document.getElementsByTagName("jar");
      		Element el = (Element) nl.item(0);
      		el.setAttribute("jarfile", "${build}/" +getValueFromHashtable("ejb-name")+".jar");

      		writeIntoXMLFile(toFile);


    }
     
 
  public void createWebservicesXML(String fileName, String toFile) throws IOException, TransformerException {
	         // only the remote bean is handled
	  		initialize(fileName);
	  		
	  		// File.getParent returns null for a name with no directory part, and the replace below
	  		// would then throw NullPointerException. So fileName must include a directory.
	  		File f = new File(fileName);
	  		String actualDir = f.getParent();
	  		
	  		// normalise Windows separators to forward slashes
	  		actualDir = actualDir.replace('\\', '/'); 
					
	  		Element rootElement = document.getDocumentElement();
	  		
	  		
	  	//	--------------------remote -----------------------------
	  		String value = getValueFromHashtable("remote");
	  		// Nothing is appended unless "remote" is non-blank. With directory "work/app" and
	  		// ejb-name "Order", the root gains display-name and description "Order",
	  		// destination-path "work/app/dist/Order.ear", temporary-directory "work/app/temp" and
	  		// context "/OrderWS", in that order after its existing children.
	  		if (value != null) {
	  			Element element = document.createElement("display-name");
	  		   Text txt = document.createTextNode(getValueFromHashtable("ejb-name"));
	  		   element.appendChild(txt);
	  		   rootElement.appendChild(element);
	  		  
	  		   element = document.createElement("description");
	  		   txt = document.createTextNode(getValueFromHashtable("ejb-name"));
	  		   element.appendChild(txt);
	  		   rootElement.appendChild(element);
	  		   
	  		   element = document.createElement("destination-path");
	  		   txt = document.createTextNode(actualDir +"/dist/"+ getValueFromHashtable("ejb-name")+ ".ear");
	  		   element.appendChild(txt);
	  		   rootElement.appendChild(element);
	  		   
	  		 
	  		   
	  		   element = document.createElement("temporary-directory");
	  		   txt = document.createTextNode(actualDir + "/temp");
	  		   element.appendChild(txt);
	  	       rootElement.appendChild(element);
	  	       
	  	       element = document.createElement("context");
		  	   txt = document.createTextNode("/" + getValueFromHashtable("ejb-name") + "WS");
		  	   element.appendChild(txt);
		       rootElement.appendChild(element);
	  	       
	  	     // Gets path "work/app/build/Order.jar", uri "/Order" and ejb-name "Order" before it
	  	     // is attached, so it becomes the root's last child.
	  	     Element sElement = document.createElement("stateless-session-ejb-service");
	  	  
	  		 element = document.createElement("path");
	  		 
	  		 txt = document.createTextNode( actualDir + "/build/" + getValueFromHashtable("ejb-name") + ".jar");
	  		 element.appendChild(txt);
	  		 sElement.appendChild(element);
	  		 
	  		 element = document.createElement("uri");
	  		 txt = document.createTextNode( "/" + getValueFromHashtable("ejb-name"));
	  		 element.appendChild(txt);
	  		 sElement.appendChild(element);
	  		 
	  		 element = document.createElement("ejb-name");
	  		 txt = document.createTextNode(getValueFromHashtable("ejb-name"));
	  		 element.appendChild(txt);
	  		 sElement.appendChild(element);
	  		 
	  		 rootElement.appendChild(sElement);
	  		}
	  		
	  		writeIntoXMLFile(toFile);
  }

}
