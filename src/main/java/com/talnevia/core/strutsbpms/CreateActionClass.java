/*
 * Writes the Java source of a Struts Action class for one StrutsConfigNode, then saves it as
 * <action name>.java under the BPMS_HOME code-generation folder. The constructor runs the whole
 * job: generateCode adds the package and import lines, getBeginSource adds the class header and
 * execute method, and getEJBHomeReference adds the JNDI helpers. All of them append to the shared
 * gencode buffer. The generated execute copies form values into a map and passes it to a workflow
 * finder bean. It then puts selected results on the request and forwards by the result's "status"
 * entry. tempDetails must hold the buildertype, TemplateName and TemplateDefName keys.
 */
package com.talnevia.core.strutsbpms;

import com.talnevia.core.exception.BPMSCoreException;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.figures.StrutsConfigNode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;

/**
 * This class will generate the struts action class code on the fly.
 */
public class CreateActionClass  {
  /**
   * Holds the entire generated file. Each method appends to it, and nothing clears it, so a second
   * generateCode call appends another copy of the class.
   */
  StringBuffer gencode = new StringBuffer();
  /**
   * Holds the local-variable lines for OUT properties. They are kept apart because the generated
   * code can only read result after the executeWorkFlow line.
   */
  StringBuffer tempbuffer = new StringBuffer();
  StringBuffer formbuffer = new StringBuffer();
  /**
   * Holds the request.setAttribute lines for OUT properties, which are written after tempbuffer.
   */
  StringBuffer requestbuffer = new StringBuffer();

  Document doc;
  String actionnm=null;
  StrutsConfigNode ConfigNode ;
  Hashtable tempDetails;
  protected String fileSeparator = SystemProperty.getFileSeparator();
  /**
   * Generates the code and writes the file here, so the document, node and tempdetails must be
   * complete before construction.
   */
  public CreateActionClass(Document workflowdoc,StrutsConfigNode node,Hashtable tempdetails) {
    doc = workflowdoc;
    ConfigNode = node;
    tempDetails = tempdetails;
    generateCode();
  }

  /**
   * gets the actionname
   */
  public String getActionName() {
    return ConfigNode.getActionName();
  }

  /**
   * This method generates code for the strutsaction class
   */
  public void generateCode() {
    // With no action name, nothing is generated or written.
    if(getActionName() != null && getActionName().length() > 0) {

    // gets the import statement
      String importstmt[] = getImports();
      for(int i=0;i<importstmt.length;i++) {
        gencode.append(importstmt[i] + SystemProperty.lineSeparator);
      }
      gencode.append(SystemProperty.lineSeparator);
    // get the action name
      actionnm = getActionName();

    // get the text from the templates
      getBeginSource(actionnm);

      gencode.append(SystemProperty.lineSeparator);
      gencode.append("}\n");

    //write it to the file..
    try {
     String filpath;
     // The output folder is
     // BPMS_HOME/AFBCodeGeneration/Source/com/peldetia/<buildertype>/<TemplateName>/<TemplateDefName>
     // and is created when missing; the file is <action name>.java.
     filpath = ResourcePropertyManager.get("BPMS_HOME") + "/AFBCodeGeneration/Source/com/peldetia/" + tempDetails.get("buildertype") +"/" + tempDetails.get("TemplateName") +"/" + tempDetails.get("TemplateDefName");
     File file1 = new File(filpath);
     if(!file1.exists())
          file1.mkdirs();
      FileOutputStream fileos =null;
      try {
         fileos =null;
       } catch(Exception ex) {}

     // The file goes straight into the template definition folder. getBytes uses the platform's
     // default charset.
     fileos = new FileOutputStream(file1 + fileSeparator + actionnm  + ".java");
     try {
     fileos.write(gencode.toString().getBytes());
     } finally {
      fileos.close();
     }
    }catch(FileNotFoundException fnf) {
      // generateCode declares no checked exceptions, so both I/O failures leave as
      // BPMSCoreException.
      throw new BPMSCoreException("The File" +actionnm+".java"+ "is not found", fnf);
    }catch(IOException io) {
      throw new BPMSCoreException( "Problem while writing file", io);
  }
  }
  }

  /**
   * method to get the java imports
   *
   */
  public String[] getImports() {
    Vector importvec = new Vector();
    // For example, buildertype "Web", TemplateName "Loan" and TemplateDefName "Approve" give
    // com.peldetia.Web.Loan.Approve. The package line then lowercases this to
    // com.peldetia.web.loan.approve, while the output folder path keeps the original case.
    String packagename = "com.peldetia."+tempDetails.get("buildertype") +"." + tempDetails.get("TemplateName") + "." + tempDetails.get("TemplateDefName");
     // add package
    importvec.add(0,"package " + packagename.toLowerCase() + ";");
    importvec.add(1,"import javax.servlet.http.HttpServletRequest;");
    importvec.add(2,"import javax.servlet.http.HttpServletResponse;");
    importvec.add(3,"import org.apache.struts.action.Action;");
    importvec.add(4,"import org.apache.struts.action.ActionForm;");
    importvec.add(5,"import org.apache.struts.action.ActionForward;");
    importvec.add(6,"import org.apache.struts.action.ActionMapping;");
    importvec.add(7,"import com.talnevia.component.workflow.finder.*;");
    importvec.add(8,"import javax.ejb.*;");
    importvec.add(9,"import javax.rmi.*;");
    importvec.add(10,"import java.util.*;");
    importvec.add(11,"import javax.naming.*;");
    importvec.add(12,"import com.talnevia.core.properties.*;");
    importvec.add(13,"import org.apache.struts.action.DynaActionForm;");


    // Copies the lines in insertion order, so the package statement stays first.
    String strimport[] = new String[importvec.size()];
    Iterator itr  = importvec.iterator();
     int i =0;
     while(itr.hasNext()) {
      strimport[i] = itr.next().toString();
      i++;
     }
    return strimport;
  }
  /**
   * Method generates the code for the actionclass
   * @param actionnm             class name
   *
   * @return generated source    code
   */
  public String getBeginSource(String actionnm) {
  //generate the code for the workfow action
    Vector formArg = ConfigNode.getformPropArgument();
    // Each formArg row is read as [property name, property type, form variable, mode]. Rows whose
    // mode is neither IN nor OUT add nothing.
    String mode="";
    String propertyName="";
    String propertyType="";
    String inputVariable="";

    gencode.append("public class " + actionnm +" extends Action { \n");
    gencode.append("private static final String JNDI_NAME = \"EbpacFinderEJB\";\n");
    // The generated class picks its JNDI settings from the active app server name. For example,
    // "weblogic" leads to the keys WEBLOGICJNDILookup and WEBLOGICurl.
    gencode.append(" private String appser = ResourcePropertyManager.get(\"Active-AppServer\");\n");
    gencode.append("private String lookup = ResourcePropertyManager.get(appser.toUpperCase() + \"JNDILookup\");\n");
    gencode.append("private String url = ResourcePropertyManager.get(appser.toUpperCase() + \"url\");\n");
    gencode.append( "private EbpacFinderHome home;\n");

    //begin source
    gencode.append("public ActionForward execute(\n");
    gencode.append("ActionMapping mapping, \n");
    gencode.append( "ActionForm form,\n");
    gencode.append("HttpServletRequest request,\n");
    gencode.append("HttpServletResponse response) throws Exception{\n");
    gencode.append("DynaActionForm actionform = (DynaActionForm)form;\n");
    gencode.append("home = lookupHome();\n");
    gencode.append("System.out.println(\"before home\");\n");
    gencode.append("EbpacFinder trader = (EbpacFinder) narrow(home.create(), EbpacFinder.class);\n");
    gencode.append("System.out.println(\"after home\");\n");
    gencode.append("HashMap hm = new HashMap();\n");

    if(formArg !=null && formArg.size() > 0 ) {
       for(int i=0;i<formArg.size();i++) {
         Vector inner =  (Vector)formArg.elementAt(i);
         mode = (String) inner.elementAt(3);
         // An IN row ["amount", "Integer", "amt", "IN"] produces
         // hm.put("amount",actionform.get("amt"));, which sends the form value to the workflow
         // under the property name.
         if(mode.equalsIgnoreCase("IN")) {
            propertyName = inner.elementAt(0).toString();
            inputVariable=inner.elementAt(2).toString();
            gencode.append("hm.put(\""+ propertyName+"\",actionform.get(\""+inputVariable+"\"));\n");
        } else if(mode.equalsIgnoreCase("OUT")) {
            propertyName = inner.elementAt(0).toString();
            propertyType = inner.elementAt(1).toString();
            inputVariable=inner.elementAt(2).toString();
            tempbuffer.append(propertyType+" "+propertyName+" = ("+propertyType+") result.get(\""+propertyName+"\");\n");
            requestbuffer.append("request.setAttribute(\""+inputVariable+"\","+propertyName+");\n");
         }
       }
    }

    gencode.append("\n");
    // The workflow is chosen by the node's template name. The buffered OUT lines must follow this
    // line because they read result.
    gencode.append("HashMap result = trader.executeWorkFlow(\""+ConfigNode.gettemplateName()+"\", hm);\n");
    gencode.append(tempbuffer);
    gencode.append("\n");
    gencode.append(formbuffer);
    gencode.append("\n");
    gencode.append(requestbuffer);
    gencode.append("\n");
    gencode.append("System.out.println(\"before calling \");\n");
    // The forward name comes from the workflow result, so the workflow must return a "status"
    // entry that matches a forward in the mapping.
    gencode.append("return mapping.findForward((String)result.get(\"status\"));\n");
    gencode.append("} \n");
    // The helper methods are appended after execute closes but before generateCode adds the
    // class's final brace, so they end up inside the class.
    getEJBHomeReference();

   return gencode.toString() ;
  }
    /**
   * Method tp generate code for the ebjhome lookup
   */
  public String getEJBHomeReference() {
    gencode.append("private Object narrow(Object ref, Class c) {\n");
    gencode.append("return PortableRemoteObject.narrow(ref, c);}\n");

    // The generated lookupHome builds a context from the lookup and url fields, looks up JNDI_NAME
    // and narrows the result to EbpacFinderHome. It rethrows NamingException to execute.
    gencode.append("private EbpacFinderHome lookupHome() throws NamingException {\n");
    gencode.append("Context ctx = getInitialContext();      try {\n");
    gencode.append("Object home = ctx.lookup(JNDI_NAME);\n");
    gencode.append("  System.out.println(\"************************************ end of lookup home *************************\");\n");
    gencode.append("  return (EbpacFinderHome) narrow(home, EbpacFinderHome.class);\n");
    gencode.append(" } catch (NamingException ne) {\n");
    gencode.append("System.out.println(\"Exception\");\n");
    gencode.append("throw ne;} \n }\n");

    gencode.append("private Context getInitialContext()\n ");
    gencode.append("throws NamingException {\n");
    gencode.append(" try {\n");
    gencode.append( "Properties h = new Properties();\n");
    gencode.append("h.put(Context.INITIAL_CONTEXT_FACTORY, lookup);\n");
    gencode.append("h.put(Context.PROVIDER_URL, url);\n");
    gencode.append("System.out.println(\"************************************ end of getinitial context *************************\");\n");
    gencode.append("  return new InitialContext(h);\n");
    gencode.append("   } catch (NamingException ne) {\n");
    gencode.append("      throw ne;\n");
    gencode.append("  } }\n");
    return gencode.toString();
  }
}
