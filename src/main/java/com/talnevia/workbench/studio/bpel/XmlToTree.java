package com.talnevia.workbench.studio.bpel;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Window that shows an XML file as a tree: one node per element, with its non-blank text as a
 * leaf. A file that cannot be read shows only its name.
 */
class XmlToTree extends JFrame {

    XmlToTree(String fileName) {
        super(fileName);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(fileName);
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            root = toTreeNode(factory.newDocumentBuilder().parse(new File(fileName)).getDocumentElement());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getContentPane().add(new JScrollPane(new JTree(root)));
        setSize(400, 500);
    }

    private DefaultMutableTreeNode toTreeNode(Node node) {
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node.getNodeName());
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                treeNode.add(toTreeNode(child));
            } else if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().length() > 0) {
                treeNode.add(new DefaultMutableTreeNode(child.getNodeValue().trim()));
            }
        }
        return treeNode;
    }
}
