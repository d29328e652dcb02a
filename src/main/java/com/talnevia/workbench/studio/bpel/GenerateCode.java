/*
 * Writes a Swing tree of BPELInfoNode user objects out as a BPEL process XML file. getInfo builds
 * a Crimson DOM whose root "process" element takes the root node's key/value pairs as attributes.
 * It then adds alias namespace declarations through returnFileName and copies every child node
 * depth-first through callNode. The messageType and portType values that callNode gathers in
 * keyvector pick further aliases, whose WSDL target namespaces getTargetNamespace declares on the
 * root. Nothing happens until getInfo is called, and keyvector is never cleared, so repeated calls
 * on one instance keep the values from earlier runs.
 */
package com.talnevia.workbench.studio.bpel;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class GenerateCode {
    private String fileName;
    /**
     * Root of the tree to write; its user object, and that of every descendant, must be a
     * BPELInfoNode or the casts fail.
     */
    private DefaultMutableTreeNode RNode;
    private BPELInfoNode bp;
    Object bpe;
    private Element rootelement;
    private Document doc;
    Document document;
    String aliasName;
    /**
     * Shared accumulator for messageType and portType values; callNode appends to it at every
     * recursion level and returns this same instance.
     */
    private Vector keyvector = new Vector();

    /**
     * Only stores its arguments; the document is built later by getInfo.
     */
    GenerateCode(DefaultMutableTreeNode node, String fn) {
        RNode = node;
        fileName = fn;
    }

    /**
     * The order of steps matters: node attributes, then the default namespace, then the aliases
     * from the properties file, then the children, then the aliases from the WSDL files. A later
     * setAttribute with the same name replaces an earlier one, so a WSDL-read namespace wins over
     * the properties-file one for the same alias.
     */
    void getInfo() {
        try {
            DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
            rootelement = doc.createElement("process");
            bp = (BPELInfoNode) RNode.getUserObject();
            Set keyset = bp.keySet();
            Iterator e = keyset.iterator();
            if (e.hasNext()) {
                while (e.hasNext()) {
                    String key = (String) e.next();
                    String value = bp.get(key).toString();
                    rootelement.setAttribute(key, value);
                }
            }
            // Set after the node's own attributes, so an "xmlns" key in the root node's map is
            // replaced here.
            rootelement.setAttribute("xmlns", "http://schemas.xmlsoap.org/ws/2003/03/business-process/");
            returnFileName(rootelement);
            doc.appendChild(rootelement);
            Vector vecReturned = callNode(RNode, rootelement);
            for (int i = 0; i < vecReturned.size(); i++) {
                Object vectorValue = vecReturned.elementAt(i);
                String an = null;
                try {
                    // For a value such as "tns:OrderMsg", limit is 3 and an becomes "tns". A value
                    // without a colon gives -1, substring throws, and the catch leaves an null so
                    // the value is skipped.
                    int limit = vectorValue.toString().indexOf(":");
                    an = vectorValue.toString().substring(0, limit);
                } catch (StringIndexOutOfBoundsException se) {
                }
                if (an != null) {
                    // The alias is looked up as a key in ResourcePropertyManager to find its WSDL
                    // file. A repeated alias reads the same file again and sets the same attribute
                    // again.
                    String wsdlFileName = ResourcePropertyManager.get(an);
                    getTargetNamespace(an, wsdlFileName);
                }
            }

            TransformerFactory transFactory = TransformerFactory.newInstance();
            transFactory.newTransformer();
            // to write the file in bpel format
            File newXML = new File(fileName);
            FileOutputStream os = new FileOutputStream(newXML);
            // The cast holds because factory is Crimson's, whatever the JAXP default is.
            XmlDocument xmlDoc = (XmlDocument) doc;
            try {
                xmlDoc.write(os);
                xmlDoc.write(System.out);   // to display the bpel code in the console
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    // Closed in finally so the stream is released even when write fails.
                    os.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerConfigurationException pce) {
            pce.printStackTrace();
        } catch (TransformerException pce) {
            pce.printStackTrace();
        } catch (FileNotFoundException pce) {
            pce.printStackTrace();
        }
    } // end of get info method

    /**
     * Reads BPELResource.properties under BPMS_HOME/properties and declares xmlns:alias on Elem
     * for each entry, using the targetNamespace of the WSDL file the entry names. A missing
     * properties file is printed, and no alias is added.
     */
    private void returnFileName(Element Elem) {
        Properties wsdlproperties = new Properties();
        String wsdlfile1 = ResourcePropertyManager.get("BPMS_HOME") + System.getProperties().getProperty("file.separator") + "properties" + System.getProperties().getProperty("file.separator") + "BPELResource.properties";
        try {
            FileInputStream propIn = new FileInputStream(wsdlfile1);
            try {
                wsdlproperties.load(propIn);
            } finally {
                propIn.close();
            }
            Set aliaskey = wsdlproperties.keySet();
            Iterator itr = aliaskey.iterator();
            while (itr.hasNext()) {
                String alias = itr.next().toString();
                String fileName = wsdlproperties.getProperty(alias);
                // A value such as "#BPMS_HOME#/wsdl/a.wsdl" keeps only the text after the last
                // '#', "/wsdl/a.wsdl", prefixed with the BPMS_HOME value.
                if (fileName.indexOf("#BPMS_HOME#") != -1) {
                    fileName = ResourcePropertyManager.get("BPMS_HOME") + fileName.substring(fileName.lastIndexOf("#") + 1);
                }
                // ParseWsdl throws unchecked exceptions for an unreadable or malformed file; they
                // are not caught here or in getInfo, so they end the whole generation.
                ParseWsdl psd = new ParseWsdl(fileName);
                String namespace = psd.retrievetargetNamespace();
                Elem.setAttribute("xmlns:" + alias, namespace);
            }
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    } //end of return file name method                  

    /**
     * Reads the WSDL with WSDL4J and declares the alias on the rootelement field. A WSDLException
     * is printed, and the declaration from returnFileName, if any, stays.
     */
    private void getTargetNamespace(String aliasName, String wsdlFileName) {
        try {
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            Definition filedefinition = reader.readWSDL(wsdlFileName);
            String targetnamespace = filedefinition.getTargetNamespace();
            rootelement.setAttribute("xmlns:" + aliasName + "", targetnamespace);
        } catch (WSDLException e) {
            e.printStackTrace();
        }
    } // end of get target namespace method

    /**
     * Recursively copies each child node into an element under rootelement, with the node's
     * attributes, and returns the shared keyvector. The returns of the nested calls are ignored,
     * because their additions land in that same vector.
     */
    private Vector callNode(DefaultMutableTreeNode childNode, Element rootelement) {
        for (int z = 0; z < childNode.getChildCount(); z++) {
            DefaultMutableTreeNode grandChildNode = (DefaultMutableTreeNode) childNode.getChildAt(z);
            BPELInfoNode bp = (BPELInfoNode) grandChildNode.getUserObject();
            if (grandChildNode.toString() != "null") {
                String grandChildNodeString;
                if (grandChildNode.toString().indexOf(" ( ") != (-1)) {
                    // Display text is cut before " ( ", so "invoke ( Order )" gives the element
                    // name "invoke".
                    grandChildNodeString = grandChildNode.toString().substring(0, grandChildNode.toString().indexOf(" ( "));
                } else {
                    grandChildNodeString = grandChildNode.toString();
                }
                // Spaces become 'X', so "case one" gives "caseXone". Text that still is not a
                // legal XML name makes createElement throw a DOMException.
                Element element = doc.createElement(grandChildNodeString.replace(' ', 'X'));
                if (grandChildNode.isLeaf() == false) {
                    Set keyset = bp.keySet();
                    Iterator e = keyset.iterator();
                    while (e.hasNext()) {
                        String key = (String) e.next();
                        String value = bp.get(key).toString();

                        if ("messageType".equals(key) || "portType".equals(key)) {
                            if (value.trim().length() > 0) {
                                // Only inner nodes skip blank values. A leaf adds them too, and
                                // getInfo later drops them because they contain no colon.
                                keyvector.addElement(value);
                            }
                        }
                        element.setAttribute(key, value);
                    }
                    rootelement.appendChild(element);
                    callNode(grandChildNode, element);
                } else {  // leaf node
                    Set keyset = bp.keySet();
                    Iterator e = keyset.iterator();
                    while (e.hasNext()) {
                        String key = (String) e.next();
                        String value = bp.get(key).toString();
                        if ("messageType".equals(key) || "portType".equals(key)) {
                            keyvector.addElement(value);
                        }
                        element.setAttribute(key, value);
                    }
                    rootelement.appendChild(element);
                } // end else leaf node
            } //end of if null
        } // end of for childNode
        return keyvector;
    }
}
