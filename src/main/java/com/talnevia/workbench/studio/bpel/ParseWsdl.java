/*
 * Parses a WSDL file into a DOM once, in the constructor, and offers lookups on its root element.
 * The lookups cover the targetNamespace, a namespace declaration, and the names of message,
 * portType and partnerLinkType children. Every read or parse failure becomes an unchecked
 * exception, so a constructed instance has a root node. The lookups scan only the root's direct
 * children and take each match's first attribute, relying on the parser's attribute order.
 */
package com.talnevia.workbench.studio.bpel;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParseWsdl {
    private NodeIterator nl;
    private Document doc;
    private DocumentBuilderFactory builderFactory;
    private DocumentBuilder builder;
    private Node rootnode;

    /**
     * Returns empty input for every external entity or DTD, so parsing reads only the given file.
     */
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    //CONSTRUCTOR
    public ParseWsdl(String fileName) {
        try {
            // obtain an instance of document builder factory
            this.builderFactory = DocumentBuilderFactory.newInstance();
            this.builder = this.builderFactory.newDocumentBuilder();
            this.builder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
            // try-with-resources closes the stream even when parse throws.
            try (FileInputStream in = new FileInputStream(fileName)) {
                this.doc = builder.parse(in);
            }
        } catch (ParserConfigurationException pce) {
            // Checked failures are rethrown unchecked with the file name;
            // GenerateCode.returnFileName does not catch them.
            throw new IllegalStateException("Cannot create parser for " + fileName, pce);
        } catch (FileNotFoundException fe) {
            throw new IllegalArgumentException("Cannot read " + fileName, fe);
        } catch (SAXException se) {
            throw new IllegalArgumentException("Cannot parse " + fileName, se);
        } catch (IOException ie) {
            throw new IllegalArgumentException("Cannot read " + fileName, ie);
        }
        // Parsing failures are rethrown above, so doc is set here.
        this.rootnode = doc.getDocumentElement();
    }

    public Vector retrieveNamespace() {
        Vector v1 = new Vector();
        // Returns the root's first namespace declaration, or its first attribute if it has none.
        // Which declaration that is depends on the parser's attribute order.
        NamedNodeMap attrs = ((Element) rootnode).getAttributes();
        // item(0) is null on a root without attributes, and this line then throws
        // NullPointerException.
        String val = attrs.item(0).getNodeValue();
        for (int i = 0; i < attrs.getLength(); i++) {
            String an = attrs.item(i).getNodeName();
            if (an.equals("xmlns") || an.startsWith("xmlns:")) {
                val = attrs.item(i).getNodeValue();
                break;
            }
        }
        v1.add(val);
        return v1;
    }

    public Vector retrieveMessagetype() {
        NodeList msgList = rootnode.getChildNodes();
        Vector v1 = new Vector();
        for (int i = 0; i < msgList.getLength(); i++) {
            String nam = msgList.item(i).getNodeName();
            // A substring match, so a prefixed "wsdl:message" also counts; text nodes are named
            // "#text" and never match.
            if (nam.indexOf("message") != -1) {
                NamedNodeMap nnm = msgList.item(i).getAttributes();
                String val = nnm.item(0).getNodeValue();
                v1.add(val);
            }
        }
        return v1;
    }

    public Vector retrievePorttype() {
        NodeList msgList = rootnode.getChildNodes();
        Vector v1 = new Vector();
        for (int i = 0; i < msgList.getLength(); i++) {
            String nam = msgList.item(i).getNodeName();
            // Matches both "portType" and prefixed forms such as "wsdl:portType".
            if (nam.indexOf("portType") != -1) {
                NamedNodeMap nnm = msgList.item(i).getAttributes();
                String val = nnm.item(0).getNodeValue();
                v1.add(val);
            }
        }
        return v1;
    }

    public Vector retrievePartnerlinktype() {
        NodeList msgList = rootnode.getChildNodes();
        Vector v1 = new Vector();
        for (int i = 0; i < msgList.getLength(); i++) {
            String nam = msgList.item(i).getNodeName();
            // partnerLinkType elements are normally prefixed, such as "plnk:partnerLinkType",
            // which this substring test still finds.
            if (nam.indexOf("partnerLinkType") != -1) {
                NamedNodeMap nnm = msgList.item(i).getAttributes();
                String val = nnm.item(0).getNodeValue();
                v1.add(val);
            }
        }
        return v1;
    }



    /**
     * getNamedItem does not depend on i, and the loop breaks after one pass. A root without
     * attributes, or without a targetNamespace, therefore returns an empty string.
     */
    public String retrievetargetNamespace() {
        NamedNodeMap msgList = rootnode.getAttributes();
        String v1 = new String();
        for (int i = 0; i < msgList.getLength(); i++) {
            Node val = msgList.getNamedItem("targetNamespace");
            if (val != null) {
                v1 = val.getNodeValue();
            }
            break;

        }
        return v1;
    }
}// end of class
