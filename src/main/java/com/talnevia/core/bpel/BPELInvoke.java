/*
 * Generates the Java source for a BPEL invoke activity as a method that sends the input variable
 * through an Axis SOAP call and stores the reply in the output variable. getBeginSource writes the
 * method header, a terminate guard and a complete try block with its catch clauses, so
 * getEndSource only closes the method. getImports lists the classes the generated body refers to.
 */
package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 ***********************************************************
 *      It implements the invoke activity of BPEL.
 *  The generated code calls the service through an Axis SOAP call.
 ***********************************************************
 */

public class BPELInvoke implements IBPELSource { 
  
  /**
   * Method returns the Begin portion of code related to invoke activity.
   * @param     BPEL   Document
   * @param     nde    Node
   * @return    String
  */
  public String getBeginSource(Document BPEL, Node nde) {
    
    StringBuffer strbuff= new StringBuffer();
    NamedNodeMap  nnm = nde.getAttributes();
    
    // Each of these attributes must be present, because getNamedItem returns null for a missing
    // one and getNodeValue would then throw.
    String partnerlink =  nnm.getNamedItem("partnerLink").getNodeValue() ;
      String porttype = nnm.getNamedItem("portType").getNodeValue() ;
      String operation =  nnm.getNamedItem("operation").getNodeValue() ;
      String inputvariable =  nnm.getNamedItem("inputVariable").getNodeValue() ;
      String outputvariable =  nnm.getNamedItem("outputVariable").getNodeValue() ;
      String name = nnm.getNamedItem("name").getNodeValue();
      
      // The prefix is stripped, so ns:OrderPT gives OrderPT; without a colon indexOf is -1 and the
      // full value is kept. The result becomes the QName of the direct call.
      int limit = porttype.indexOf(":");
    
    String ptype = porttype.substring(limit+1,porttype.length());
    strbuff.append("public void "+name + "(){\n");
    strbuff.append("if(terminate == true)\n{\n");
    strbuff.append("return;\n}\n");
    strbuff.append("try{\n");

    strbuff.append("String outxml = null;\n");
   
    // A non-empty LBName routes the call to a fixed executeWorkflow endpoint instead of the
    // partner link; LBName must also exist as an attribute.
    if (nnm.getNamedItem("LBName").getNodeValue().length() != 0) {
      strbuff.append("Service  service = new Service();\n");
      strbuff.append("Call     call    = (Call) service.createCall();\n");
      // The endpoint address is fixed in the generated code and does not depend on any attribute
      // of the node.
      strbuff.append("call.setTargetEndpointAddress( new URL(\"http://localhost:8080/axis/services/EbpacWebService\") );\n");

      strbuff.append("Element rootelement = info.get"+inputvariable+"();\n");
      // Two body elements are sent: the input variable, then a pbname element carrying the LBName
      // value.
      strbuff.append("SOAPBodyElement[] input = new SOAPBodyElement[2];\n");
      strbuff.append("input[0] = new SOAPBodyElement(rootelement);\n");
      strbuff.append("input[1] = new SOAPBodyElement(XMLUtils.StringToElement(\"urn:foo\", \"pbname\", \"" + nnm.getNamedItem("LBName").getNodeValue() + "\"));\n");
      strbuff.append("call.setOperation(new QName(\"EbpacWebService\"), \"executeWorkflow\");\n");
      strbuff.append("Vector elems = (Vector) call.invoke(input);\n");
    
    } else {
      strbuff.append( "Service  service = new Service();\n");
      strbuff.append( "Call call = (Call) service.createCall();\n");
      // Here the partnerLink value itself is used as the endpoint URL, and the operation attribute
      // names the SOAP operation.
      strbuff.append( "call.setTargetEndpointAddress(new URL (\""+partnerlink+"\"));\n");

      strbuff.append( "Element rootelement = info.get"+inputvariable+"();\n");
      strbuff.append( "SOAPBodyElement[] input = new SOAPBodyElement[1];\n");
      strbuff.append( "input[0] = new SOAPBodyElement(rootelement);\n");
      strbuff.append( "call.setOperation(new QName(\""+ptype+"\"), \""+operation+"\");\n");
      strbuff.append( "Vector elems = (Vector) call.invoke(input);\n");
    }  

    // Each pass overwrites outxml, so only the last returned element is kept; an empty reply
    // leaves outxml null.
    strbuff.append( "for(int i=0; i<elems.size(); i++){\n");
    strbuff.append( "outxml = elems.elementAt(i).toString();\n}\n");
    strbuff.append("info.set" + outputvariable + "(domUtils.getStringAsElement(outxml));\n");
    strbuff.append("}catch(ServiceException se){se.printStackTrace();\n");
    strbuff.append("}catch(RemoteException re){re.printStackTrace();\n");
    strbuff.append("}catch(MalformedURLException me){me.printStackTrace();\n");
    strbuff.append("}catch(IOException io){io.printStackTrace();\n");
    // The trailing brace closes the last catch, leaving the generated method itself open.
    strbuff.append("}catch(EBPACBPELException ebex){\n");
    strbuff.append("ebex.printStackTrace();\n}\n");
    return strbuff.toString();
  }
  
  /**
   * Method returns Imports for invoke activity for Process class.
   * @return String[]
  */
  
  public String[] getImports(){
    // The array length must match the seventeen entries filled in below.
    String[] importStatements       = new String[17];
    importStatements[0]  = "org.apache.axis.client.Service";
    importStatements[1]  = "org.apache.axis.client.Call";
     importStatements[2]  = "org.apache.axis.message.SOAPBodyElement";
    importStatements[3]  = "java.net.URL";
    importStatements[4]  = "javax.xml.parsers.DocumentBuilder";
    importStatements[5]  = "javax.xml.parsers.DocumentBuilderFactory";
    importStatements[6]  = "javax.xml.namespace.QName";
    importStatements[7]  = "java.io.StringReader";
    importStatements[8]  = "java.util.Vector";
    importStatements[9]  = "java.rmi.RemoteException";
    importStatements[10] = "java.net.MalformedURLException";
    importStatements[11] = "java.io.IOException";
    importStatements[12] = "org.xml.sax.SAXException";
    importStatements[13] = "org.xml.sax.InputSource";
    importStatements[14] = "javax.xml.parsers.ParserConfigurationException";
    importStatements[15] = "javax.xml.rpc.ServiceException";
    importStatements[16] = "org.apache.axis.utils.XMLUtils";
    return importStatements;
   }

  /**
   * Method Returns the End portion of code related to invoke activity.
   * @param   BPEL     Document
   * @param   nde      Node
   * @return  String
  */

  public String getEndSource(Document BPEL, Node nde) {
    StringBuffer endSource = new StringBuffer();
    endSource.append("}\n");
    return endSource.toString();
  }
    /**
     * Always returns null; callers get no process name from an invoke activity.
     */
    public String getProcessName() {
        return null;
    }
  }
