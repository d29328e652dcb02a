/*
 * Builds an XML skeleton of one WSDL message and writes it to "<local name>.xml" in the working
 * directory; the constructor does all the work. It parses the WSDL twice, once as a DOM for XPath
 * and once with WSDL4J for messages and types. It then finds the message by qualified name and,
 * for each part, writes either "type=xsd:..." text or the expansion of its complex type.
 * getComplexTypes follows element declarations recursively and falls back to getComplexTypeArray
 * for types built from attribute declarations. The split helpers keep their working values in the
 * shared fields value, first and finalstring.
 */
package com.talnevia.workbench.studio.bpel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.wsdl.Definition;
import javax.wsdl.Message;
import javax.wsdl.Part;
import javax.wsdl.Types;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.UnknownExtensibilityElement;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class MessageTypesThird {
    private DocumentBuilderFactory factory;
    private DocumentBuilder builder;
    private Document document;
    /**
     * The parsed WSDL; document is the separate, initially empty output tree.
     */
    private Document doc;
    private String message;
    private String messageName;
    private String fileName;
    private String namespaceprefix;
    Node rootnode;
    private Definition filedefinition;
    Element childmessage;
    QName name;
    private Node wsdldef;
    private String first;
    private String value;
    private String finalstring;
    /**
     * Type names being expanded on the current recursion path, so a type that refers to itself is
     * written once and then left as an empty element.
     */
    private Set expanding = new HashSet();

    /**
     * Returns empty input for every external entity, so no DTD or referenced file is fetched while
     * parsing.
     */
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    MessageTypesThird(String messagename001, String filename) {
        this.messageName = messagename001;
        this.fileName = filename;

        // "tns:OrderRequest" gives "OrderRequest". A name with no colon makes splitStringColon
        // throw ArrayIndexOutOfBoundsException, which no catch here handles.
        message = splitStringColon(messageName);
        try {
            this.factory = DocumentBuilderFactory.newInstance();
            this.builder = this.factory.newDocumentBuilder();
            this.builder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
            document = builder.newDocument();
            doc = builder.parse(this.fileName);
            String expression = "/definitions";
            // The definitions root serves as the namespace node against which getComplexTypes
            // resolves XPath prefixes.
            this.wsdldef = org.apache.xpath.XPathAPI.selectSingleNode(doc, expression);
            WSDLFactory factory = WSDLFactory.newInstance();
            WSDLReader reader = factory.newWSDLReader();
            this.filedefinition = reader.readWSDL(fileName);
            String targetnamespace = this.filedefinition.getTargetNamespace();
            // The prefix the WSDL declares for the XML Schema namespace, such as "xsd"; every
            // XPath expression and tag-name lookup below is built from it.
            namespaceprefix = this.filedefinition.getPrefix("http://www.w3.org/2001/XMLSchema");
            // Written in QName.toString form, "{namespace}local", so it compares equal to
            // getQName().toString() in traversingCurrentDoc.
            String message1 = '{' + targetnamespace + '}' + message;
            traversingCurrentDoc(message1);
            TransformerFactory trans = TransformerFactory.newInstance();
            Transformer transformer = trans.newTransformer();
            DOMSource src = new DOMSource(document);
            // "OrderRequest" is written to OrderRequest.xml, replacing any existing file.
            String outxml = message + ".xml";
            File newfile = new File(outxml);
            FileOutputStream os = new FileOutputStream(newfile);
            try {
                StreamResult result = new StreamResult(os);
                transformer.transform(src, result);
            } finally {
                os.close();
            }
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (SAXException se) {
            se.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } catch (TransformerException te) {
            te.printStackTrace();
        } catch (WSDLException we) {
            we.printStackTrace();
        }
    }

    /**
     * Scans every message for the qualified name; the match becomes the output root element, named
     * after the local part, with one child element per part.
     */
    private void traversingCurrentDoc(String messagetype) {
        String typename01 = null;
        try {
            Map messagemap = filedefinition.getMessages();
            Collection c = messagemap.values();
            Iterator itr = c.iterator();
            while (itr.hasNext()) {
                Message messagename = (Message) itr.next();
                String qnamemessage = messagename.getQName().toString();
                if (qnamemessage.equals(messagetype)) {
                    Element childmessage = document.createElement(message);
                    document.appendChild(childmessage);
                    Map partmap = messagename.getParts();
                    Collection c1 = partmap.values();
                    Iterator itr1 = c1.iterator();
                    String partname = null;
                    while (itr1.hasNext()) {
                        Part part = (Part) itr1.next();
                        partname = part.getName();
                        try {
                            // Element-style parts have no type name, so toString throws and the
                            // element name is used instead.
                            typename01 = part.getTypeName().toString();
                        } catch (NullPointerException ex) {
                            typename01 = part.getElementName().toString();
                        }
                        // A built-in schema type such as string becomes the text
                        // "type=xsd:string", the local part being taken by splitSecondString.
                        if (typename01.startsWith("{http://www.w3.org/2001/XMLSchema}")) {
                            Element grandchild = document.createElement(partname);
                            childmessage.appendChild(grandchild);
                            Text nodevalue = document.createTextNode("type=" + "xsd:" + splitSecondString(typename01));
                            grandchild.appendChild(nodevalue);
                        }
                    // in case of the part is in type of complex nature
                    if (!typename01.startsWith("{http://www.w3.org/2001/XMLSchema}")) {
                        // typename01 and partname hold the current part here, and it is
                        // expanded as a complex type.
                        Element ele = document.createElement(partname);
                        // This empty element becomes the parent under which the part's complex
                        // type is expanded.
                        childmessage.appendChild(ele);
                        Types type = filedefinition.getTypes();
                        List list = type.getExtensibilityElements();
                        Iterator listt = list.iterator();
                        // Each schema element in the types section is searched, and everything
                        // found is appended under the same ele.
                        while (listt.hasNext()) {
                            String typename = splitSecondString(typename01);
                            UnknownExtensibilityElement uk = (UnknownExtensibilityElement) listt.next();
                            Element wsdlfileelement = uk.getElement();
                            String expr = "" + namespaceprefix + ":complexType[@name=" + '"' + typename + '"' + "]/*";
                            getComplexTypes(wsdlfileelement, typename, expr, ele);
                        }
                    }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Evaluates expr in the schema, resolving prefixes against wsdldef, and takes only the first
     * match. It then collects every prefix:element descendant of that match by tag name, nested
     * ones included.
     */
    private void getComplexTypes(Element wsdlfileelement, String typename, String expr, Element ele) {
        try {
            NodeList nodelist = null;
            NodeIterator nl = org.apache.xpath.XPathAPI.selectNodeIterator(wsdlfileelement, expr, this.wsdldef);
            Node n = nl.nextNode();
            Element names = (Element) n;
            try {
                // With no match, names is null and this line throws. The catch then retries with a
                // top-level element[@name=T] declaration, and the equality check stops the same
                // expression from being tried twice.
                nodelist = names.getElementsByTagName("" + namespaceprefix + ":element");
            } catch (NullPointerException e) {
                String expr1 = "" + namespaceprefix + ":element[@name=" + '"' + typename + '"' + "]/*";
                if (!expr1.equals(expr)) {
                    getComplexTypes(wsdlfileelement, typename, expr1, ele);
                }
            }

            // nodelist is still null after that retry, so this line throws and the outer catch
            // ends the call. No element declarations at all means the type is read as one made of
            // attribute declarations.
            if (nodelist.getLength() == 0) {
                getComplexTypeArray(wsdlfileelement, typename, ele);
            } else {
                for (int i = 0; i < nodelist.getLength(); i++) {
                    Node node = nodelist.item(i);
                    NamedNodeMap nnm = node.getAttributes();
                    // A declaration without a name is skipped, and one without a type is written
                    // as an empty element.
                    Node nameattr = nnm.getNamedItem("name");
                    if (nameattr == null) {
                        continue;
                    }
                    String attribute = nameattr.getNodeValue();
                    Element grandchild = document.createElement(attribute);
                    ele.appendChild(grandchild);
                    Node typeattr = nnm.getNamedItem("type");
                    if (typeattr == null) {
                        continue;
                    }
                    String val = typeattr.getNodeValue();
                    // "xsd:int" becomes the text "type=xsd:int". "tns:Address" becomes "Address"
                    // and is expanded recursively inside this new element.
                    if (!val.startsWith("" + namespaceprefix + ':')) {
                        String typenamevalue = splitStringColon(val);
                        document.createElement(typenamevalue);
                        // add returns false when Address is already on the current path, so the
                        // recursion stops there. It is removed afterwards so that a sibling using
                        // the same type is expanded again.
                        if (expanding.add(typenamevalue)) {
                            expr = "" + namespaceprefix + ":complexType[@name=" + '"' + typenamevalue + '"' + "]/*";
                            getComplexTypes(wsdlfileelement, typenamevalue, expr, grandchild);
                            expanding.remove(typenamevalue);
                        }
                    } else {
                        Text nodevalue = document.createTextNode("type=" + val);
                        grandchild.appendChild(nodevalue);
                        ele.appendChild(grandchild);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (TransformerException te) {
            te.printStackTrace();
        }
    }

    /**
     * Expands attribute declarations. Here simple types are recognised by the literal "xsd:"
     * prefix or the schema prefix.
     */
    private void getComplexTypeArray(Element element, String check, Element ele) {
        try {
            String expr = "" + namespaceprefix + ":complexType[@name=" + '"' + check + '"' + "]/*";
            // Unlike getComplexTypes, prefixes are resolved against the schema element itself.
            NodeIterator nl = org.apache.xpath.XPathAPI.selectNodeIterator(element, expr, element);
            Node n = nl.nextNode();
            Element names = (Element) n;
            // If the type is not found, names is null and the NullPointerException escapes to the
            // catch in getComplexTypes.
            NodeList nodelist = names.getElementsByTagName("" + namespaceprefix + ":attribute");
            for (int i = 0; i < nodelist.getLength(); i++) {
                Node node = nodelist.item(i);
                NamedNodeMap nnm = node.getAttributes();
                // Takes the type attribute, or else the second attribute in the node's map, so
                // without a type the result depends on the parser's attribute order.
                Node typeattr = nnm.getNamedItem("type");
                String val = (typeattr != null ? typeattr : nnm.item(1)).getNodeValue();
                if (!val.startsWith("xsd:") && !val.startsWith("" + namespaceprefix + ':')) {
                    String attributetype = splitStringColon(val);
                    // "tns:Item[]" becomes "Item[]" and then "Item", and that type is expanded
                    // straight into ele, with no new element for the attribute.
                    if (attributetype.endsWith("[]")) {
                        attributetype = splitStringThree(attributetype);
                    }
                    expr = "" + namespaceprefix + ":complexType[@name=" + '"' + attributetype + '"' + "]/*";
                    getComplexTypes(element, attributetype, expr, ele);
                } else {
                    Text nodevalue = document.createTextNode("type=" + val);
                    // Text goes straight into ele, so several simple attributes give adjacent text
                    // nodes under the same element.
                    ele.appendChild(nodevalue);
                }
            }
        } catch (TransformerException te) {
            te.printStackTrace();
        }
    }

    /**
     * Returns the text before the first '}' with the '}' put back, so "{urn:a}Order" gives
     * "{urn:a}".
     */
    public String splitString(String name) {
        this.value = name;
        String ss[] = this.value.split("}");
        for (int i = 0; i < ss.length; i++) {
            this.first = ss[0];
            finalstring = this.first + '}';
        }
        return this.finalstring;
    }

    /**
     * "{ns}string" gives "string". Input with no '}' makes ss[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    private String splitSecondString(String name) {
        this.value = name;
        String ss[] = this.value.split("}");
        for (int i = 0; i < ss.length; i++) {
            this.first = ss[1];
        }
        return this.first;
    }

    /**
     * Returns the second colon-separated field: "tns:Address" gives "Address" and "a:b:c" gives
     * "b". Input with no colon throws.
     */
    private String splitStringColon(String name) {

        this.value = name;
        String ss[] = this.value.split(":");
        for (int i = 0; i < ss.length; i++) {
            this.first = ss[1];
        }

        return this.first;
    }

    /**
     * "Item[]" gives "Item". Callers check endsWith("[]") first, since indexOf returning -1 would
     * make substring throw.
     */
    private String splitStringThree(String name) {
        int lim = name.indexOf("[]");
        String second = name.substring(0, lim);
        return second;
    }
}
