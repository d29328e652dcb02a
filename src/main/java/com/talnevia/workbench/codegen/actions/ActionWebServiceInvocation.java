/*
 * Turns a web-service action element into a block of Java source text that fills argument lists,
 * sets the endpoint, namespace and operation, calls WebServiceDynamicInvoke and hands the string
 * result to an info setter. A value starting with '$' becomes an info getter call in the generated
 * code, and any other value becomes an escaped string literal. getImports supplies the import that
 * the generated block needs.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionWebServiceInvocation implements IAction {
    public void executeAction() {

    }

    /**
     * Expects url, namespaceuri, method and return children on the element, since getNodeValue is
     * called on each result without a null check; the return value's first character is dropped.
     */
    public String generateCode(Element element, Document doc) throws Exception {
        StringBuffer code = new StringBuffer();
        code.append("//Invoking ActionWebserviceInvokation\n");

        // Opens a brace block that the final append closes, so the locals declared in the
        // generated code stay scoped to this action.
        code.append("\nif(true) {");
        Node urlNode = XPathAPI.selectSingleNode(element, "url");
        Node namespaceuriNode = XPathAPI.selectSingleNode(element, "namespaceuri");
        Node methodNode = XPathAPI.selectSingleNode(element, "method");

        Node returnNode = XPathAPI.selectSingleNode(element, "return");
        // getElementsByTagName matches argument elements at any depth, in document order. The
        // three generated lists are appended side by side, so their i-th entries belong together
        // only when every argument has exactly one value, type and name child.
        NodeList nodesList = element.getElementsByTagName("argument");
        Node nodes = null;
        NodeList nodesinstart = null;
        code.append("ArrayList args = new ArrayList();\n");
        code.append("ArrayList argType = new ArrayList();\n");
        code.append("ArrayList typeIndex = new ArrayList();\n");

        for (int i = 0; i < nodesList.getLength(); i++) {
            nodes = nodesList.item(i);
            nodesinstart = nodes.getChildNodes();
            for (int j = 0; j < nodesinstart.getLength(); j++) {
                if (nodesinstart.item(j).getNodeName().equalsIgnoreCase("value")) {
                    String arg = nodesinstart.item(j).getFirstChild().getNodeValue();
                    // a leading '$' refers to a process variable read through info
                    if (arg.charAt(0) == '$') {
                        // For example, $OrderId becomes args.add(info.getOrderId());
                        arg = "info.get" + arg.substring(1) + "()";
                        code.append("args.add(" + arg + ");\n");
                    } else {
                        arg = arg.substring(0);
                        code.append("args.add(\"" + escape(arg) + "\");\n");
                    }
                } else if (nodesinstart.item(j).getNodeName().equalsIgnoreCase("type")) {
                    code.append("argType.add(\"" + escape(nodesinstart.item(j).getFirstChild().getNodeValue()) + "\");\n");
                } else if (nodesinstart.item(j).getNodeName().equalsIgnoreCase("name")) {
                    code.append("typeIndex.add(\"" + escape(nodesinstart.item(j).getFirstChild().getNodeValue()) + "\");\n");
                }
            }
        }
        String url = getNodeValue(urlNode);
        String namespaceuri = getNodeValue(namespaceuriNode);
        String method = getNodeValue(methodNode);
        String returnVar = getNodeValue(returnNode);
        // Blank values are left as read, and a missing value stays null, which the appends below
        // print as the text null.
        if (url != null && !url.trim().equalsIgnoreCase("")) {
            if (url.charAt(0) == '$') {
                // The quotes around the getter call close and reopen the literal, so $Endpoint
                // yields String url = "" + info.getEndpoint() + ""; in the generated code.
                url = "\" + info.get" + url.substring(1) + "() + \"";
            } else {
                url = escape(url);
            }
        }
        if (namespaceuri != null && !namespaceuri.trim().equalsIgnoreCase("")) {
            if (namespaceuri.charAt(0) == '$') {
                namespaceuri = "\" + info.get" + namespaceuri.substring(1) + "() + \"";
            } else {
                namespaceuri = escape(namespaceuri);
            }
        }
        if (method != null && !method.trim().equalsIgnoreCase("")) {
            if (method.charAt(0) == '$') {
                method = "\" + info.get" + method.substring(1) + "() + \"";
            } else {
                method = escape(method);
            }
        }

        code.append("String url = \"" + url + "\";\n");
        code.append("String method = \"" + method + "\";\n");
        code.append("String namespaceuri = \"" + namespaceuri + "\";\n");
        code.append(" String[] s = {url, method};\n");
        code.append(" WebServiceDynamicInvoke wsdi = new WebServiceDynamicInvoke();\n"
                +
                "       String retVal =(String) wsdi.invokeWebService(s, namespaceuri, typeIndex, argType, \"string\", args.toArray(), url, method);\n");

        // The first character is dropped without checking that it is '$', so $Result yields
        // info.setResult(retVal);
        code.append("info.set" + returnVar.substring(1) + "(retVal);");
        code.append("\n\t\t}");
        return (code.toString());
    }

    public Vector getImports(Element e) {
        Vector vec = new Vector();
        vec.add("import com.talnevia.engine.workflowprocessor.util.WebServiceDynamicInvoke;");
        return vec;
    }

    /**
     * Backslashes are doubled before quotes are escaped, so a"b\c becomes a\"b\\c and the
     * backslash inserted before the quote is not doubled again.
     */
    private String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Returns the value of the node's first child, or null when it has none; the node itself must
     * not be null.
     */
    public String getNodeValue(Node n) {
        if (n.getFirstChild() == null) {
            return null;
        } else {
            return n.getFirstChild().getNodeValue();
        }
    }
}
