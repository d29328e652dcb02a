/*
 * Generates Java source text for a workflow step that copies values from source variables into
 * destination variables, driven by path strings in the task's <source> and <destination> children.
 * generateCode emits the step body inline. For paths naming a field inside a container variable,
 * it also requests lookup and store helper methods from genSrcCode and genDestCode. The hs set
 * records emitted helpers so each is produced once, and it is returned with the body and helper
 * text.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.HashSet;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Generates code that assigns source variables to destination variables.
 */
public class ActionAssignVariables {

    /**
     * Keys are "Src" or "Dest" plus a variable name; generateCode replaces this field with the
     * caller's set, so that set is the one updated.
     */
    public HashSet hs = new HashSet();
    /**
     * Never cleared, so helper text accumulates across every generateCode call on this instance.
     */
    StringBuffer sendBuff = new StringBuffer();

    public void executeAction() {
    }

    /**
     * Sources and destinations pair by position: the generated destObject array has one slot per
     * source, and destination i reads slot i. Variables come from the first <variables> element of
     * the whole document, whose name and type entries are read at the same index.
     */
    public Vector generateCode(Element e, Document d, HashSet hs) {
        this.hs = hs;
        Element etask = e;
        Document document = d;
        Vector allDet = new Vector();
        StringBuffer str = new StringBuffer();
        str.append("\nif(true) {");
        str.append("\n//invoking action assign variables");
        NodeList nlsource = etask.getElementsByTagName("source");
        NodeList nldest = etask.getElementsByTagName("destination");
        NodeList variableslist = document.getElementsByTagName("variables");
        Element varselement = (Element) variableslist.item(0);
        NodeList varnamelist = varselement.getElementsByTagName("name");
        NodeList vartypelist = varselement.getElementsByTagName("type");


        str.append(" \n\t\tObject sourceObject = null;");
        str.append(" \n\t\tObject[] destObject = new Object[" + nlsource.getLength() + "];");


        for (int i = 0; i < nlsource.getLength(); i++) {

            String e1 = nlsource.item(i).getFirstChild().getNodeValue();
            // A leading slash yields an empty first element, so "/Cust/amount" gives ["", "Cust",
            // "amount"]: element 1 is the variable name, a third element a field inside it.
            String[] sourceArray = e1.split("/");

            // Three parts means a field read through the generated callAssignSrc helper; any other
            // length reads the whole variable through its getter.
            if (sourceArray.length == 3) {
                for (int j = 0; j < varnamelist.getLength(); j++) {
                    if (sourceArray[1].equals(varnamelist.item(j).getFirstChild().getNodeValue())) {
                        str.append("\n\t\tinfo.set" + sourceArray[1] + "((CCBContainer)info.get" + sourceArray[1] + "());");
                        str.append("\n  sourceObject= callAssignSrc" + sourceArray[1] + "(\"" + sourceArray[2] + "\");");
                        sendBuff.append(genSrcCode(sourceArray[1]));
                        break;
                    }
                }
            } else {
                for (int j = 0; j < varnamelist.getLength(); j++) {
                    if (sourceArray[1].equals(varnamelist.item(j).getFirstChild().getNodeValue())) {
                        str.append(" \n sourceObject = info.get" + varnamelist.item(j).getFirstChild().getNodeValue() + "();");
                        break;
                    }
                }
            }

            // If no name matched above, nothing was emitted for this source, and the slot gets
            // whatever sourceObject held before.
            str.append("\n\t\tdestObject[" + i + "]= sourceObject;");
        }

        str.append(" \n String tempValue;");

        for (int i = 0; i < nldest.getLength(); i++) {
            String e1 = nldest.item(i).getFirstChild().getNodeValue();
            String[] destArray = e1.split("/");
            str.append("\n\t\ttempValue = destObject[" + i + "].toString();");
            if (destArray.length == 3) {
                for (int j = 0; j < varnamelist.getLength(); j++) {
                    if (destArray[1].equals(varnamelist.item(j).getFirstChild().getNodeValue())) {
                        str.append("\n info.set" + destArray[1] + "((CCBContainer) info.get" + destArray[1] + "());");
                        str.append("\n  callAssignDest" + destArray[1] + "(\"" + destArray[2] + "\",tempValue);");
                        sendBuff.append(genDestCode(destArray[1]));
                        break;
                    }
                }
            } else {
                for (int j = 0; j < varnamelist.getLength(); j++) {
                    if (destArray[1].equals(varnamelist.item(j).getFirstChild().getNodeValue())) {
                        // The cast type is the <type> entry at the same index as the matched
                        // <name>.
                        str.append(" \n info.set" + varnamelist.item(j).getFirstChild().getNodeValue() + "((" + vartypelist.item(j).getFirstChild().getNodeValue() + ")destObject[" + i + "]);");
                        break;
                    }
                }
            }

        }

        str.append("\n\t\t}");

        // Element 0 is the step body, element 1 the helper methods, element 2 the set of emitted
        // helper keys.
        allDet.add(str);
        if (sendBuff.equals(null)) {
        } else {
        }
        allDet.add(sendBuff);
        allDet.add(hs);
        return allDet;
    }

    /**
     * Returns an empty Vector, so this action adds no imports.
     */
    public Vector getImports(Element e) {

        Vector vec = new Vector();

        return vec;
    }

    /**
     * The generated method scans entries under Integer keys 1 through size and returns the value
     * of the first whose data name equals val ignoring case, or null. An empty buffer comes back
     * when hs already records this helper.
     */
    public StringBuffer genSrcCode(String sourceArray) {
        StringBuffer strnew = new StringBuffer();

        if (hs.contains("Src" + sourceArray)) {
        } else {
            strnew.append("\n public Object callAssignSrc" + sourceArray + "(String val){");
            strnew.append(" \n\t\tCCBAttributesDAO dao;");
            strnew.append("\n Object sourceObject=null;");
            strnew.append("\n\t\tfor(int cc=1;cc<=info.get" + sourceArray + "().size();cc++){");
            strnew.append(" dao = (CCBAttributesDAO) info.get" + sourceArray + "().get(Integer.valueOf(String.valueOf(cc)));");
            strnew.append("\n\t\tif (dao.getDataName().equalsIgnoreCase(val)) {");
            strnew.append("\n\t\tsourceObject = dao.getDataValue();");
            strnew.append("\n\t\tbreak;");
            strnew.append("\n\t\t}\n\t\t}");
            strnew.append("\n\t\t\n return sourceObject;");
            strnew.append("\n\t\t}");
            hs.add("Src" + sourceArray);
        }
        return strnew;
    }

    /**
     * The generated method fits tempValue to the matching entry's declared length and puts the
     * entry back under its key. For java.lang.String a leading sign is kept: "-12345" with length
     * 4 gives "-" plus substring(3), "-345". Other strings keep their head, "ABCDEF" giving
     * "ABCD", and other types their tail, "123456" giving "3456". An empty buffer comes back when
     * hs already records this helper.
     */
    public StringBuffer genDestCode(String destArray) {
        StringBuffer destB = new StringBuffer();
        Vector voVect;
        voVect = new Vector();
        if (hs.contains("Dest" + destArray)) {
        } else {

            destB.append("\n public void callAssignDest" + destArray + "(String destVal,String tempValue){");
            destB.append(" \n\t\tCCBAttributesDAO dest_dao;");
            destB.append("\n for (int cc = 1; cc <= info.get" + destArray + "().size(); cc++) {");
            destB.append("\n dest_dao = (CCBAttributesDAO) info.get" + destArray + "().get(Integer.valueOf(String.valueOf(cc)));");
            destB.append("\n  if (dest_dao.getDataName().equalsIgnoreCase(destVal)) {");
            destB.append("\n   int actualLen = tempValue.length();");
            destB.append("\n   int reqLen = Integer.parseInt(dest_dao.getDataLength());");
            destB.append("\n    if (\"java.lang.String\".equalsIgnoreCase(dest_dao.getDataType())) {");
            destB.append("\n   char tempChar = tempValue.charAt(0);");
            destB.append("\n   if (tempChar == '+' || tempChar == '-') {");
            destB.append("\n   tempValue = tempChar + tempValue.substring(actualLen - reqLen + 1);");
            destB.append("\n } else {");
            destB.append("\n tempValue = tempValue.substring(0, reqLen);");
            destB.append("\n }");
            destB.append("\n dest_dao.setDataValue(tempValue);");
            destB.append("\n } else {");
            destB.append("\n tempValue = tempValue.substring(actualLen - reqLen);");
            destB.append("\n dest_dao.setDataValue(tempValue);");
            destB.append("\n }");
            destB.append("\n info.get" + destArray + "().put(Integer.valueOf(String.valueOf(cc)), dest_dao);");
            destB.append("\n  break;");
            destB.append("\n }");
            destB.append("\n }");
            destB.append("\n\t\t}");

            hs.add("Dest" + destArray);
        }
        return destB;
    }
}
