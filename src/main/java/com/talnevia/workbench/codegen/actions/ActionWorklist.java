/*
 * Turns a worklist action element into a block of Java source text that declares one String local
 * per task field, then registers and creates a workflow task for the current process instance.
 * Each field value is checked against the names under the document's first variables element: a
 * match after checkVariable becomes an info getter call, anything else a quoted literal. The
 * generated block then resolves a process instance ID, inserts a worklist entry through
 * WFProcessorBO, passes the locals in a fixed order to the worklist web-service client, and
 * updates the process instance. getImports returns the WFProcessorBO import that block depends on.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionWorklist implements IAction {

    public void executeAction() {
    }

    /**
     * Every field element read here, status above all, must exist with a text child: getNodeValue
     * dereferences the node, and its value is used through substring and indexOf without null
     * checks.
     */
    public String generateCode(Element element, Document document) throws Exception {
        StringBuffer code = new StringBuffer();
        Node applicationname = XPathAPI.selectSingleNode(element, "applicationname");
        Node applicationid = XPathAPI.selectSingleNode(element, "applicationid");
        Node assigneecategory = XPathAPI.selectSingleNode(element, "assigneeto/assigneecategory");
        Node assignee = XPathAPI.selectSingleNode(element, "assigneeto/assignee");

        Node assignedby = XPathAPI.selectSingleNode(element, "assignedby");

        Node effectiveFrom = XPathAPI.selectSingleNode(element, "EffectiveFrom");

        Node timeno = XPathAPI.selectSingleNode(element, "responsetime/timeno");
        Node timeunits = XPathAPI.selectSingleNode(element, "responsetime/timeunits");
        Node status = XPathAPI.selectSingleNode(element, "status");

        // Strips the first character of the status value, so $Status gives Status; the result is
        // emitted as a quoted literal in the createNewWorkflowTask call.
        String ret = getNodeValue(status).substring(1);

        Node comments = XPathAPI.selectSingleNode(element, "comments");
        Node priority = XPathAPI.selectSingleNode(element, "priority");
        // Only the first variables element anywhere in the document is consulted; the document
        // must contain one, or the cast element is null and the next call fails.
        NodeList varslist = document.getElementsByTagName("variables");
        Element varelement = (Element) varslist.item(0);
        // Collects name elements at any depth under it; each must have a first child, since the
        // loops read its value.
        NodeList varnamelist = varelement.getElementsByTagName("name");
        // One codegenutil instance serves all eleven field lookups.
        codegenutil cgu = new codegenutil();
        code.append("//worklist started\n");
        code.append("\nif(true) {");
        // The counter is shared by every loop below; each loop resets it to 0, and its value
        // afterwards tells whether a break occurred.
        int i = 0;

        // The same pattern repeats for every field below. A value that equals a declared name
        // after checkVariable becomes info.getX(), with the first character dropped. Otherwise, a
        // value without '$' becomes a quoted literal as soon as the first name fails to match. A
        // '$' value that matches no declared name, or an empty variable list, falls back to a
        // quoted literal of the value for that field.
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(assignedby)))) {
                code.append("String assignedby = info.get" + getNodeValue(assignedby).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(assignedby).indexOf("$") == -1) {
                    code.append("String assignedby = \"" + getNodeValue(assignedby) + "\";\n");
                    break;
                }
            }
        }
        // Reaching the full length means no iteration broke. With declared names a and b and a
        // value of $x that matches neither, i ends at 2, so the literal "$x" is emitted.
        if (i == varnamelist.getLength()) {
            code.append("String assignedby = \"" + getNodeValue(assignedby) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(applicationname)))) {
                // applicationname is emitted as the local appName, the name the client call below
                // uses.
                code.append("String appName = info.get" + getNodeValue(applicationname).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(applicationname).indexOf("$") == -1) {
                    code.append("String appName =  \"" + getNodeValue(applicationname) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String appName =  \"" + getNodeValue(applicationname) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(assignee)))) {
                code.append("String assignee = info.get" + getNodeValue(assignee).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(assignee).indexOf("$") == -1) {
                    code.append("String assignee = \"" + getNodeValue(assignee) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String assignee = \"" + getNodeValue(assignee) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(assigneecategory)))) {
                code.append("String assigneecategory = info.get" + getNodeValue(assigneecategory).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(assigneecategory).indexOf("$") == -1) {
                    code.append("String assigneecategory = \"" + getNodeValue(assigneecategory) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String assigneecategory = \"" + getNodeValue(assigneecategory) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(applicationid)))) {
                // applicationid is emitted under the local name appdata, which the client call
                // passes as its fifth argument.
                code.append("String appdata = info.get" + getNodeValue(applicationid).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(applicationid).indexOf("$") == -1) {
                    code.append("String appdata =  \"" + getNodeValue(applicationid) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String appdata =  \"" + getNodeValue(applicationid) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(status)))) {
                // The status local carries the full resolved value, while ret holds the stripped
                // name; both go to the client call.
                code.append("String status = info.get" + getNodeValue(status).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(status).indexOf("$") == -1) {
                    code.append("String status =  \"" + getNodeValue(status) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String status =  \"" + getNodeValue(status) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            // For example, a timeno of $Days that matches a declared name yields String timeno =
            // info.getDays();
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(timeno)))) {
                code.append("String timeno = info.get" + getNodeValue(timeno).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(timeno).indexOf("$") == -1) {
                    code.append("String timeno = \"" + getNodeValue(timeno) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String timeno = \"" + getNodeValue(timeno) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(timeunits)))) {
                code.append("String timeunits = info.get" + getNodeValue(timeunits).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(timeunits).indexOf("$") == -1) {
                    code.append("String timeunits = \"" + getNodeValue(timeunits) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String timeunits = \"" + getNodeValue(timeunits) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(comments)))) {
                code.append("String comments = info.get" + getNodeValue(comments).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(comments).indexOf("$") == -1) {
                    code.append("String comments =  \"" + getNodeValue(comments) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String comments =  \"" + getNodeValue(comments) + "\";\n");
        }

        for (i = 0; i < varnamelist.getLength(); i++) {
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(priority)))) {
                code.append("String priority = info.get" + getNodeValue(priority).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(priority).indexOf("$") == -1) {
                    code.append("String priority = \"" + getNodeValue(priority) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String priority = \"" + getNodeValue(priority) + "\";\n");
        }
        for (i = 0; i < varnamelist.getLength(); i++) {
            // effectiveFrom is the only field read from a capitalised element name, EffectiveFrom;
            // XPath name tests are case-sensitive.
            if (varnamelist.item(i).getFirstChild().getNodeValue().equals(cgu.checkVariable(getNodeValue(effectiveFrom)))) {
                code.append("String effectiveFrom = info.get" + getNodeValue(effectiveFrom).substring(1) + "();\n");
                break;
            } else {
                if (getNodeValue(effectiveFrom).indexOf("$") == -1) {
                    code.append("String effectiveFrom =  \"" + getNodeValue(effectiveFrom) + "\";\n");
                    break;
                }
            }
        }
        if (i == varnamelist.getLength()) {
            code.append("String effectiveFrom =  \"" + getNodeValue(effectiveFrom) + "\";\n");
        }
        // The marker text is appended verbatim with no newline, so the template ID declarations
        // follow it on the same line.
        code.append("[NEXT_METHODNAME]");
        // The template identifiers are constants in the generated code, the same for every
        // worklist action this class generates.
        code.append("int templateID=253;\n"
                + "        int templateDefID=147;");
        // The generated code takes the current process instance ID, using it when it parses to a
        // positive number and 1 otherwise: null or 0 gives 1, 42 gives 42, and a non-numeric ID
        // throws NumberFormatException when the generated code runs.
        code.append("   CodeGenUtil codeGenUtil = new CodeGenUtil();\n" +
                "codeGenUtil.getConnection();\n" +
                "        String instance_id = codeGenUtil.getProcessInstanceID();\n" +
                "        int currInstID = 0;\n" +
                "        if (instance_id != null && Integer.parseInt(instance_id) > 0) {\n" +
                "            currInstID = Integer.parseInt(instance_id);\n" +
                "        } else {\n" +
                "            currInstID = 1;\n" +
                "        }\n" +
                "        //codeGenUtil.insertProcessInstance(templateID, templateDefID, currInstID, 1, 1, this.getClass().getName(), templateDefID);\n");
        // The worklist row is inserted with the same template IDs, instance ID and generated class
        // name as the later calls.
        code.append("                   WFProcessorBO wfp = new WFProcessorBO();\n" +
                "                   wfp.insertintoWorklist(templateID, templateDefID, String.valueOf(currInstID), this.getClass().getName(), 1, 1, templateDefID);\n");
        // The client class is written fully qualified, so the generated code needs no import for
        // it; the locals declared above are passed positionally, with ret as the thirteenth
        // argument.
        code.append("com.peldetia.worklist.wsclient.Client client = new com.peldetia.worklist.wsclient.Client();\n" +
                "            client.createNewWorkflowTask(assignedby, appName, assignee, assigneecategory, appdata,\n" +
                "                    status, timeno, timeunits, comments, priority, this.getClass().getName(),String.valueOf(currInstID), \"" + ret + "\",effectiveFrom);");
        // The process instance is updated only after the task is created, passing the generated
        // object itself.
        code.append("wfp.updateProcessInstance(currInstID,templateID,templateDefID,\n"
                + "                                      this);\n");
        // Closes the block opened by if(true) so the field locals stay scoped to this action.
        code.append("\n\t\t}");
        return code.toString();
    }

    /**
     * Same contract as the field reads: takes a non-null node and returns its first child's value,
     * or null when it has no children.
     */
    public String getNodeValue(Node n) {
        if (n.getFirstChild() == null) {
            return null;
        } else {
            return n.getFirstChild().getNodeValue();
        }
    }

    /**
     * Supplies the import for WFProcessorBO used by the generated block.
     */
    public Vector getImports(Element e) {
        Element element = e;
        Vector vec = new Vector();
        vec.addElement("import com.talnevia.engine.bo.WFProcessorBO;");
        return vec;
    }
}
