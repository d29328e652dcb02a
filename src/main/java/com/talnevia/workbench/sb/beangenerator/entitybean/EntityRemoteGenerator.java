/*
 * Generates the Java source text of an entity bean's remote-style interface. addMethodForDBFields
 * takes parallel lists of field names and data types and turns each pair into a getter and a
 * setter declaration, looking up the Java type through ResourcePropertyManager. toString then
 * joins the package line, imports, header and those declarations into one string, so it must run
 * after the methods are added.
 */
package com.talnevia.workbench.sb.beangenerator.entitybean;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.ArrayList;
import java.util.Hashtable;

public class EntityRemoteGenerator extends ClassTemplate {

  private String baseName = "";

  private ArrayList fldNameList;

  private ArrayList dataTypeList;

  private Hashtable beanDetails;

  private String interfaceType = "";

  public EntityRemoteGenerator(String packageName, String baseName,
      String interfaceType) {

    super("interface", baseName, packageName, interfaceType, "remote", "");
    this.baseName = baseName;
    this.interfaceType = interfaceType;
  }

  public void setBeanDetails(Hashtable beanDetails) {
    this.beanDetails = beanDetails;
  }

  public void addMethodForDBFields(ArrayList fldNameList, ArrayList dataTypeList) {
    // Both lists are read by the same index, so dataTypeList needs at least as many entries as
    // fldNameList; a type written " number " is looked up under the key "NUMBER".
    for (int i = 0; i < fldNameList.size(); i++) {
      String methodName = (String) fldNameList.get(i);
      String javaType = ResourcePropertyManager
          .get(((String) dataTypeList.get(i)).trim().toUpperCase());
      if (javaType == null)
        throw new IllegalArgumentException("No Java type mapped for data type: "
            + dataTypeList.get(i));
      //	Adding method - get
      Method getMethod = new Method(Method.PUBLIC, javaType, "get" + methodName,
          false);
      // The clause is added only when interfaceType is exactly "Remote"; any other value,
      // including "remote", gives declarations without it.
      if ("Remote".equals(interfaceType))
        getMethod.addExceptions(" RemoteException");
      addMethod(getMethod);
      //	Adding method - set
      Method setMethod = new Method(Method.PUBLIC, " void", " set" + methodName,
          false);
      // The parameter name is the trimmed field name, while the getter and setter names above use
      // it untrimmed.
      setMethod.addParameters(javaType, ((String) fldNameList.get(i)).trim());
      if ("Remote".equals(interfaceType))
        setMethod.addExceptions(" RemoteException");
      addMethod(setMethod);
    }
  }

  public String toString() {

    StringBuffer classCode = new StringBuffer();

    classCode.append("package ");
    classCode.append(packageName);
    classCode.append(SEMICOLON + NEW_LINE + NEW_LINE);

    classCode.append(importStatements);
    classCode.append(NEW_LINE);

    classCode.append("public " + classType + SPACE + className
        + OPEN_PARANTHESIS);
    classCode.append(NEW_LINE + NEW_LINE);

    // No field section is written, only the method declarations in the order they were added.
    for (int i = 0; i < methods.size(); i++) {

      classCode.append(methods.get(i).toString());
    }

    classCode.append(CLOSE_PARANTHESIS);

    return classCode.toString();

  }

}
