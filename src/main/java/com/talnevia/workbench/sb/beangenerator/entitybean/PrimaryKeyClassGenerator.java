/*
 * Generates the source text of a primary key class for an entity bean. setPkFieldsAndCnstr does
 * all the building: it adds a cached hash field, one public field per key column, a no-argument
 * and a full constructor, and generated equals, hashCode and toString bodies that each walk the
 * key list in order. setBMP must be called first, because getters are added only when the flag is
 * already set. toString prints fields and then methods.
 */
package com.talnevia.workbench.sb.beangenerator.entitybean;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.sb.beangenerator.ClassTemplate;
import com.talnevia.workbench.sb.beangenerator.Field;
import com.talnevia.workbench.sb.beangenerator.Method;

import java.util.ArrayList;

public class PrimaryKeyClassGenerator extends ClassTemplate {

  /**
   * Shadows the inherited packageName; this class's toString reads this copy, which the
   * constructor sets.
   */
  private String packageName;

  private String baseName;

  private ArrayList detailPK;

  private ArrayList fldNameList;

  ArrayList dataType;

  private boolean isBMP;

  public void setBMP(boolean argIsBMP) {
    isBMP = argIsBMP;
  }

  public PrimaryKeyClassGenerator(String packageName, String baseName) {
    // The implements clause rides inside the class name, so the header written by toString carries
    // it after "PK".
    super("class", baseName + "PK implements Serializable", packageName);
    this.baseName = baseName;
    this.packageName = packageName;
  }

  public void setPkFieldsAndCnstr(ArrayList detailPK, ArrayList dataTypeList,
      ArrayList fldNameList) {
    // detailPK is stored before the formMethodBody_ helpers run, because each of them reads it.
    this.detailPK = detailPK;
    this.dataType = dataTypeList;
    this.fldNameList = fldNameList;
    int size = detailPK.size();

    // The generated cache field starts at -1, which the generated hashCode treats as "not yet
    // computed".
    Field hasCdFld = new Field("private", "int", "hashCode", "-1");
    addField(hasCdFld);

    //	fields for those which are being mapped to primary key columns.  	
    Method emptyConstructor = new Method(baseName + "PK");

    Method constructor = new Method(baseName + "PK");

    for (int i = 0; i < size; i++) {
      String pk = (String) detailPK.get(i);
      // Each key's type is found through its position in fldNameList; a key missing from that list
      // gives index -1 and get throws IndexOutOfBoundsException. Unmapped types fall back to the
      // raw data type name.
      String dataType = (String) dataTypeList
          .get(fldNameList.indexOf(pk));
      String javaType = ResourcePropertyManager.get(dataType.toUpperCase());
      if (javaType == null)
        javaType = dataType;
      Field fld = new Field("public", javaType, pk);
      addField(fld);
      constructor.addParameters(javaType, pk);
    }
    // Both constructors are added after the loop, once the parameterized one holds every key
    // parameter in key order.
    addMethod(emptyConstructor);
    addMethod(constructor);

    //	adding method equals
    Method methEquals = new Method(Method.PUBLIC, "boolean", "equals", true);
    methEquals.addParameters("Object", "obj");
    formMethodBody_equals(methEquals);
    addMethod(methEquals);

    //	adding method hashCode
    Method methHashCd = new Method(Method.PUBLIC, "int", "hashCode", true);
    formMethodBody_hashCode(methHashCd);
    addMethod(methHashCd);

    //	adding method toString
    Method methToString = new Method(Method.PUBLIC, "String", "toString", true);
    formMethodBody_toString(methToString);
    addMethod(methToString);

    // Getters are generated only for bean-managed persistence and have no matching setters.
    if (isBMP)
      for (int j = 0; j < size; j++) {
        String methodNameTemp = (String) detailPK.get(j);
        String methodName = methodNameTemp;
        String dataType = (String) dataTypeList
            .get(fldNameList.indexOf(methodNameTemp));
        String javaType = ResourcePropertyManager
            .get(dataType.toUpperCase());
        if (javaType == null)
          javaType = dataType;

        //	Adding method - get

        Method getMethod = new Method(Method.PUBLIC, javaType, "get"
            + methodName, true);
        String methodBody = "return " + methodName + ';';
        getMethod.setMethodBody(methodBody);
        addMethod(getMethod);

      }

  }

  private void formMethodBody_equals(Method methEquals) {

    StringBuffer equalsMethodBody = new StringBuffer();

    equalsMethodBody
        .append(" if (obj == this) return true;\n\n");
    equalsMethodBody.append("\t if (!(obj instanceof ").append(baseName)
        .append("PK").append("))\n").toString();
    equalsMethodBody.append("\t\t return false;\n\n");

    equalsMethodBody.append("\t ").append(baseName).append("PK").append(
        " objPK = (").append(baseName).append("PK").append(")obj;\n")
        .toString();

    // Equal hash codes are only a precondition; the fields are then compared one by one, so for
    // keys [id, code] the body returns id.equals(objPK.id) && code.equals(objPK.code).
    equalsMethodBody.append("\t if (objPK.hashCode() == hashCode()) {\n");
    equalsMethodBody.append("\t\t    return \n");
    int totFld = detailPK.size();
    for (int i = 0; i < totFld; i++) {
      if (i != 0)
        equalsMethodBody.append("&&\n");

      equalsMethodBody.append("      " + detailPK.get(i) + ".equals(objPK."
          + detailPK.get(i) + ") ");
    }

    equalsMethodBody.append(';');

    equalsMethodBody.append("   \n\t} else {\n");
    equalsMethodBody.append("      \t\treturn false;\n");
    equalsMethodBody.append("   \t}");

    methEquals.setMethodBody(equalsMethodBody.toString());

  }

  private void formMethodBody_hashCode(Method methHashCd) {

    StringBuffer methHashCdMethodBody = new StringBuffer();

    // For keys [id, code] the body sets hashCode = id.hashCode() ^ code.hashCode() once and reuses
    // it; a combination that happens to equal -1 is recomputed on every call.
    methHashCdMethodBody.append("  if (hashCode == -1) {\n");

    int totFld = detailPK.size();
    if (totFld > 0)
      methHashCdMethodBody.append("\t\t hashCode = ");

    for (int i = 0; i < totFld; i++) {

      if (i != 0)
        methHashCdMethodBody.append(" ^ ");
      methHashCdMethodBody.append(detailPK.get(i) + ".hashCode()");
    }

    methHashCdMethodBody.append(";\n");

    methHashCdMethodBody.append("  \t\t}\n\n");

    methHashCdMethodBody.append("\t\t return hashCode;");

    methHashCd.setMethodBody(methHashCdMethodBody.toString());

  }

  private void formMethodBody_toString(Method methToString) {
    StringBuffer methToStringMethodBody = new StringBuffer();
    // For keys [id, code] the loop writes " + id + \",\"" and then " + code", so the body becomes:
    // return "(" + id + "," + code + ")"; the last key gets no comma.
    methToStringMethodBody.append("  return  \"(\" ");

    int totFld = detailPK.size();
    for (int i = 0; i < totFld; i++) {
      methToStringMethodBody.append(" + ");
      if (i != (totFld - 1)) {
        methToStringMethodBody.append(detailPK.get(i) + " + \",\"");
      } else {
        methToStringMethodBody.append((String) detailPK.get(i));
      }
    }
    methToStringMethodBody.append(" + \")\";");
    methToString.setMethodBody(methToStringMethodBody.toString());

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

    // Fields are written before methods, each field on its own line.
    for (int i = 0; i < fields.size(); i++) {
      classCode.append(fields.get(i).toString());
      classCode.append(NEW_LINE);
    }

    classCode.append(NEW_LINE);

    for (int i = 0; i < methods.size(); i++) {
      classCode.append(methods.get(i).toString());
    }

    classCode.append(CLOSE_PARANTHESIS);
    return classCode.toString();

  }

}
