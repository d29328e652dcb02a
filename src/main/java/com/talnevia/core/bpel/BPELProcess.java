package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class represents Process element in BPEL process.
 *
 */

public class BPELProcess implements IBPELSource{
	String processName;
	
	/**
	 * Sets the processName.
	 * 
	 * @param pName the processName
	 */	
	  
	public void setProcessName(String pName)
	{
       processName = pName;	
	}
	
	/**
	 * Returns the name of the Process.
	 * 
	 * @return the name of the Process
	 */	
	
	 public String getProcessName(){
			return processName;
		}
			
  /**
   * Returns the source of the given BPEL construct. This function returns the
   * source until the "execute" of the construct is not called.
   * 
   * @return the source of the given BPEL construct.
   */
  	  
  public String getBeginSource(Document document, Node node) {
    StringBuffer beginBuff = new StringBuffer();
    Document doc = document;
    Element elementNode = (Element) node;
    String processName = elementNode.getAttribute("name");
    EbpacBpelUtil ebUtil = new EbpacBpelUtil();
    ebUtil.setProcessName(processName);
    setProcessName(processName);
    beginBuff.append("public class " + processName + " implements IBPELExecutable { \n");
    beginBuff.append("private " + processName + "Info info = new " + processName +
                     "Info();\n");
    beginBuff.append("private DOMUtils domUtils = new DOMUtils(); \n");
    beginBuff.append("private EbpacBpelUtil ebUtil = new EbpacBpelUtil();\n");
    beginBuff.append("boolean terminate=false;\n");
    beginBuff.append("boolean debug=false;\n");
    beginBuff.append("public " + processName + "() { \n");
    beginBuff.append("} \n");
    beginBuff.append("public " + processName + "Info getInfo() { \n");
    beginBuff.append("return info;\n");
    beginBuff.append("} \n");
    return beginBuff.toString();
  }
  
  
  /**
   * Returns the source of the given BPEL construct. This function returns the
   * source starting from the end of other constructs defined under the current
   * construct till the end of this construct.
   * 
   * @return the source of the given BPEL construct.
   */
  
  	
  public String getEndSource(Document document, Node node) {
    StringBuffer endBuff = new StringBuffer();
    Element element = document.getDocumentElement();
    NodeList childElements = element.getChildNodes();
      NodeList processList = document.getElementsByTagName("Process");
      Node processNode = processList.item(0);
      NamedNodeMap nnm = processNode.getAttributes();
        String pName = nnm.getNamedItem("name").getNodeValue();
      endBuff.append("public void execute(Document dom,boolean debugmode) { \n");
     
      endBuff.append("this.debug=debugmode;\n");
      endBuff.append("ebUtil.setProcessName(" + "\"" + pName + "\");\n");
      endBuff.append("info.setebPACInput(dom.getDocumentElement());\n");
    for (int i = 0; i < childElements.getLength(); i++) {
      Node childNode = childElements.item(i);
      if (childNode.getNodeType() == Node.ELEMENT_NODE &&
          !"variables".equalsIgnoreCase(childNode.getNodeName())) {
          Element childElement = (Element) childNode;
          String name = childElement.getAttribute("name");
          endBuff.append(name + "();\n");
        }
        
      }
      
      endBuff.append("}\n");
      
    
 
      return endBuff.toString();  }
  
  
  /**
   * Returns the String array representing the list of Objects to be imported
   * by this class.
   * 
   * @return the import statements.
   */	
  
  
  public String[] getImports() {
    String[] importStatements = new String[26];
    //BPEL generic jars
		importStatements[0] = "com.talnevia.application.bpel.*";
		importStatements[1] = "com.talnevia.core.bpel.*";
		//DOM jars
		importStatements[2] = "org.w3c.dom.*";
		importStatements[3] = "org.apache.xpath.XPathAPI";
		importStatements[4] = "javax.xml.parsers.*";
		importStatements[5] = "javax.xml.transform.*";
		// Axis jars
		importStatements[6] = "org.apache.axis.client.Call";
		importStatements[7] = "org.apache.axis.message.SOAPBodyElement";
		importStatements[8] = "org.apache.axis.utils.Options";
		importStatements[9] = "org.apache.xpath.XPathAPI"; 
		importStatements[10] = "org.apache.axis.utils.XMLUtils";
		importStatements[11] = "org.apache.axis.description.ServiceDesc";
		importStatements[12] = "org.apache.axis.encoding.XMLType";
		importStatements[13] = "org.apache.axis.client.Service";

		//others
		importStatements[14] = "java.io.StringReader";
		importStatements[15] = "org.xml.sax.InputSource";
		importStatements[16] = "java.net.URL";
		// Import Exceptions
		importStatements[17] = "javax.xml.parsers.ParserConfigurationException";
		importStatements[18] = "org.xml.sax.SAXException";
		importStatements[19] = "java.rmi.RemoteException";
		importStatements[20] = "java.net.MalformedURLException";
		importStatements[21] = "java.io.IOException";
		importStatements[22] = "javax.xml.rpc.ServiceException";
		importStatements[23] = "javax.xml.namespace.QName";
		
		
		importStatements[24] = "java.util.*";
    importStatements[25] = " org.apache.xpath.objects.XObject";
    return importStatements;
  }
  
  /**
   * Returns the name of the function.
   * 
   * @return always null.
   */	
  
  
  public String getFunctionName() {
    return null;
  }
}
