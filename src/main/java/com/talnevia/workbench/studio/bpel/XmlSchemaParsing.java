/*
 * Reads element and attribute names from the BPEL schema, BPELSchema.xml in the directory named by
 * the schema_loc resource property, and from a document the caller names. Element lookups map a
 * name to a "t"-prefixed schema node under Process and collect the name of every nested element
 * declaration. Attribute lookups either read the attributes present on a matching node in the
 * caller's document or fall back to the schema's declared attributes. Each call reparses its file.
 * The catching methods print errors and return whatever was collected, possibly an empty Vector.
 */
package com.talnevia.workbench.studio.bpel;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

class XmlSchemaParsing {
    String elementxml;
    /**
     * Holds the schema document parsed by the latest retrieveElements call.
     */
    Document doc;
    int i;
    /**
     * Resolves every external entity, including an external DTD, to empty input, so parsing never
     * reads files or URLs named inside the XML.
     */
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };
    /**
     * The filename is never parsed here; it only decides how the element name is cased, and both
     * branches read the schema file. Any namespace prefix is dropped first.
     */
    public Vector retrieveElements(String elem,String filename) {
        if(elem.indexOf(":") != -1) {
            int x = elem.indexOf(":");
            elem = elem.substring(x+1);
        }
        Vector v = new Vector();
        try {
            if(filename != null) {
            String destDir = ResourcePropertyManager.get("schema_loc");
            DocumentBuilderFactory builderFactory =
            DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
            doc = builder.parse(destDir + com.talnevia.core.properties.SystemProperty.fileSeparator + "BPELSchema.xml"); 
            // Example: "bpws:Sequence" becomes "Sequence", then "tsequence", giving
            // "/Process/tsequence". The null-filename branch keeps the case and looks for
            // "tSequence".
            String st = elem.substring(0,1).toLowerCase();
            String elementxml = 't' + st + elem.substring(1);
            String expr = "/Process/"+elementxml+"";
            // Only the first matched node is used, and getElementsByTagName collects element
            // declarations at any depth beneath it, not just its direct children.
            NodeIterator nl = XPathAPI.selectNodeIterator(doc,expr);
            Node n = nl.nextNode();
            Element eee = (Element) n;           
            NodeList nodelist = eee.getElementsByTagName("element");
            for(int i = 0 ; i < nodelist.getLength();i++) {
                Node nn = nodelist.item(i);
                NamedNodeMap nnm = nn.getAttributes();
                // Each element declaration is expected to carry a name attribute.
                String val = nnm.getNamedItem("name").getNodeValue();
                v.addElement(val);
            }
        }
        else {
            String destDir = ResourcePropertyManager.get("schema_loc");
            DocumentBuilderFactory builderFactory =
            DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
            doc = builder.parse(destDir + com.talnevia.core.properties.SystemProperty.fileSeparator + "BPELSchema.xml"); 
            String elementxml = 't' + elem;
            String expr = "/Process/"+elementxml+"";
            NodeIterator nl = XPathAPI.selectNodeIterator(doc,expr);
            Node n = nl.nextNode();
            Element eee = (Element) n;           
            NodeList nodelist = eee.getElementsByTagName("element");
            for(int i = 0 ; i < nodelist.getLength();i++) {
                Node nn = nodelist.item(i);
                NamedNodeMap nnm = nn.getAttributes();
                String val = nnm.getNamedItem("name").getNodeValue();
                v.addElement(val);
            }
        }
    }
        catch (TransformerException e) {
          e.printStackTrace();
        }
        catch (ParserConfigurationException pce) {
          pce.printStackTrace();
        }
        catch (SAXException se) {
          se.printStackTrace();
    }
    catch (IOException ie) {
          ie.printStackTrace();
    }
    return v;
}
    /**
     * The elem argument is compared against node names with "t" prepended, so it must already
     * carry that prefix; for example, "tinvoke" matches an invoke node. With a filename and newone
     * false, the given document is searched. Otherwise the schema's declared attributes come from
     * getAttributes.
     */
    public Vector retrieveAttributes(String filename,String elem,boolean newone) {
        Vector v = new Vector();
        Document d = null;
        Node elem1 =null; 
    try {
        if(filename != null) {
        if (newone != true) {
        DocumentBuilderFactory builderFactory =
        DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
        d = builder.parse(filename); 
        // Searches four levels below the root. Levels two and three compare ignoring case; levels
        // one and four compare exactly. A node's children are searched only when the node itself
        // does not match, and a later match replaces an earlier one, so the last match visited is
        // kept.
        NodeList ele = d.getDocumentElement().getChildNodes();
        for(int i = 0 ; i < ele.getLength();i++) {
            Node parent = ele.item(i);
            if(("t"+parent.getNodeName()).equals(elem)) {
                elem1 = parent;
                }
            else {
                NodeList child1list = parent.getChildNodes();
                for(int j = 0 ; j < child1list.getLength();j++) {
                    String s1 = "t"+child1list.item(j).getNodeName();
                    if(s1.equalsIgnoreCase(elem)) {
                        String val1 = s1;
                        elem1 = child1list.item(j);
                }
                    else {                
                        Node child1 = child1list.item(j);
                        NodeList child2list = child1.getChildNodes();
                        for(int k = 0 ; k < child2list.getLength();k++) {
                            String s = "t"+child2list.item(k).getNodeName();
                            if(s.equalsIgnoreCase(elem)) {
                                elem1 = child2list.item(k);
                        }
                else {
                            Node gchild = child2list.item(k);
                            NodeList gchildlist = gchild.getChildNodes();
                            for(int m = 0 ; m < gchildlist.getLength();m++) {
                                if(("t"+gchildlist.item(m).getNodeName()).equals(elem)) {
                                    elem1 = gchildlist.item(m);
                            }
                     }                
                  }
                }
            }
        }
    }
        }
                    // Returns the names of attributes actually present on that node in the
                    // document, not those the schema allows. With no match, the Vector stays
                    // empty.
                    if(elem1 != null) {
            NamedNodeMap att = elem1.getAttributes();
                    for(int k = 0 ; k < att.getLength(); k++){
                    v.addElement(att.item(k).getNodeName());
                 }
        }
    }
        else {
            v = getAttributes(elem);
        }
    }
        else {
        v = getAttributes(elem);
        }
      }
    catch (TransformerException e) {
      e.printStackTrace();
    }
    catch (SAXException e) {
        e.printStackTrace();
    }
    catch (ParserConfigurationException e) {
        e.printStackTrace();
   }
    catch (IOException e) {
        e.printStackTrace();
    }
    return v;
}
    /**
     * Unlike the other methods, this one passes its exceptions to the caller. The descendant path
     * "//Process/" + elem uses elem exactly as given, so the schema must hold such a node. Every
     * nested attribute declaration's name is collected.
     */
    public Vector getAttributes(String elem) throws TransformerException,SAXException,ParserConfigurationException,IOException {
        Vector v = new Vector();
        String destDir = ResourcePropertyManager.get("schema_loc");
        DocumentBuilderFactory builderFactory =
        DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = builderFactory.newDocumentBuilder();
        builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
        Document d = builder.parse(destDir + com.talnevia.core.properties.SystemProperty.fileSeparator + "BPELSchema.xml"); 
        String str = "//Process/"+elem+"";
        NodeIterator nl = XPathAPI.selectNodeIterator(d,str);
        Node n = nl.nextNode();
        Element eee = (Element) n;
        NodeList nodelist = eee.getElementsByTagName("attribute");
        for(int i = 0 ; i < nodelist.getLength();i++) {
            Node nn = nodelist.item(i);
            NamedNodeMap nnm = nn.getAttributes();
            String val = nnm.getNamedItem("name").getNodeValue();
            v.addElement(val); 
        }
        return v;
    }    
}
