package com.talnevia.workbench.studio.xml.xpath;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.workbench.studio.xml.common.AbstractXMLTreeModel;
import com.talnevia.workbench.studio.xml.common.XMLTreeModel;
import com.talnevia.workbench.studio.xml.common.XMLTreeNode;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 *
 * This is a concrete Tree Model for the XMLTable, which provides the model (using the
 * Model view Controller paradigm) for the XML tree structure. It defines all the basic
 * utility methods that will be required to navigate the XML tree.
 */
public class XPathModel extends AbstractXMLTreeModel {

    /**
     * XML specific behavior
     */
    private static String[] columnNames ={
        "XML"
    };
    private static Class[] columnType ={
        XMLTreeModel.class
    };
    private DocumentBuilderFactory dbf;
    private DocumentBuilder db;
    private Document doc;
    private XMLTreeNode treeNode;
    protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

    /**
     * Default Constructor.
     */
    public XPathModel() {
        // Passing null skips parsing, so doc and treeNode stay null and root is not assigned here.
        this(null);
    }

    /**
     * Constructor which sets the name of the top of the tree and loads the XML
     * when a path is given.
     * @param argPath the path of the XML file.
     */
    public XPathModel(String argPath) {
        super(argPath);

        try {
            dbf = DocumentBuilderFactory.newInstance();
            // external entities are not resolved while parsing
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The features must be set before this call; a builder takes the factory's settings
            // when it is created.
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException pce) {
            // If configuration fails, db stays null, and loading a path then ends in a
            // NullPointerException, which the catches below do not handle.
            bpmsLogger.logException(pce);
        }

        if (null != argPath) {
            try {
                this.treeNode = loadXML(argPath);
                // root is assigned only when parsing succeeds; on an IO or parse error treeNode
                // also stays null.
                this.root = new TreeNodes(this.treeNode);
            } catch (IOException ioe) {
                bpmsLogger.logException(ioe);
            } catch (SAXException saxe) {
                bpmsLogger.logException(saxe);
            }
        }
    }

    /**
     * Parses the XML file and builds the tree from its document element.
     */
    private XMLTreeNode loadXML(String argPath) throws IOException, SAXException {
        this.doc = this.db.parse(new File(argPath));
        // Only the document element and its descendants are walked, so comments or processing
        // instructions outside it never reach the tree.
        return createTreeNode(this.doc.getDocumentElement());
    }

    /**
     * To create the Tree model from the element nodes.
     */
    private XMLTreeNode createTreeNode(Node rootNode) {
        String name = rootNode.getNodeName();
        String value = rootNode.getNodeValue();

        XMLTreeNode xmlTreeNode = new XMLTreeNode(name);

        // if value of the xml node is not null, set it.
        if (value != null) {
            xmlTreeNode.setNodeValue(value);
        }

        // check for children and add if any.
        if (rootNode.hasChildNodes()) {
            NodeList children = rootNode.getChildNodes();
            if (null != children) {
                int numChildren = children.getLength();
                for (int i = 0; i < numChildren; i++) {
                    Node node = children.item(i);
                    if (node != null) {
                        // Only element children are kept. Text, CDATA, comments and processing
                        // instructions are dropped, and recursion depth equals element nesting
                        // depth.
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            xmlTreeNode.add(createTreeNode(node));
                        }
                    }
                }
            }
        }

        return xmlTreeNode;
    }

    /**
     * Return the Child at a certain index in the parent
     * @param node the parent node
     * @param index the child index to get
     */
    public Object getChild(Object node, int index) {
        // index must lie in 0..getChildCount-1. Each call builds new wrapper objects, so two calls
        // for the same child return different TreeNodes instances.
        return (getChildren(node))[index];
    }

    /**
     * Return the number of children in a particular parent
     * @param node the parent node
     */
    public int getChildCount(Object node) {
        Object[] children = getChildren(node);
        return (children == null) ? 0 : children.length;
    }

    /**
     * return the column count for XML
     * @return Count of the no. of columns
     */
    public int getColumnCount() {
        return this.columnNames.length;
    }

    /**
     * Get the column name
     * @param i the column index number
     */
    public String getColumnName(int i) {
        return this.columnNames[i];
    }

    /**
     * Return the class of the column
     * @param i the index number of the column
     * @return the class of the column
     */
    @Override
    public Class getColumnClass(int i) {
        return this.columnType[i];
    }

    /**
     * Return the value of a node for the given column
     * @param aNode the node
     * @param column the index number of the column
     * @return the value shown in the column
     */
    public Object getValueAt(Object aNode, int column) {
        // aNode must be a TreeNodes or a ClassCastException is thrown. Column 0 shows the node's
        // text and every other column yields null.
        TreeNodes treeNodes = (TreeNodes) aNode;
        switch (column) {
            case 0:
                return treeNodes.toString();
            default:
                break;
        }
        return null;
    }

    /**
     * Return the children of a passed parent node
     * @param node the parent node from which the children are retreived
     * @return the children of a particular parent
     */
    private Object[] getChildren(Object node) {
        TreeNodes temp = (TreeNodes) node;
        return (temp.getChildren());
    }

    /**
     * Wraps an XMLTreeNode for the tree table. Its children are rebuilt from the wrapped node on
     * every getChildren call.
     */
    class TreeNodes {

        XMLTreeNode node;
        TreeNodes[] children;

        TreeNodes(XMLTreeNode node) {
            this.node = node;
        }

        @Override
        public String toString() {
            return node.toString();
        }

        public String getNodeValue() {
            return node.getNodeValue();
        }

        TreeNodes[] getChildren() {
            // The array is sized from getChildCount, so the enumeration must yield exactly that
            // many nodes. Each call replaces the previously stored array.
            children = new TreeNodes[node.getChildCount()];
            Enumeration e = node.children();
            int i = 0;
            while (e.hasMoreElements()) {
                XMLTreeNode temp = (XMLTreeNode) e.nextElement();
                TreeNodes tempNodes = new TreeNodes(temp);
                children[i++] = tempNodes;
            }
            return children;
        }
    }
}
