/*
 * Saves the listener registry map as XML through XStream and reads it back. save turns the map
 * into an XML string, parses that string into a DOM, and writes the DOM to the named file with a
 * JAXP Transformer. retrieve reads a file with XStream's DOM driver under a type whitelist. It
 * returns the map, or null after printing the stack trace on any failure.
 */
package com.peldetia.bpmn.workbench.esbaction;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EsbListenerRegistryXml {
    
    public void save(HashMap persistancemap, String fileName) throws TransformerException, IOException, ParserConfigurationException, SAXException
    {        
        XStream xstream = new XStream();        
        // The map is turned into a string first, so the DOM and file steps below work only on that
        // text.
        String xml = xstream.toXML(persistancemap);        
        writeIntoDocument(xml, fileName);            
    }
    
    private void writeIntoDocument(String xmlString, String fileName) throws ParserConfigurationException, IOException, SAXException, TransformerException     
    {   
        Document document = null;    
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();     
        DocumentBuilder db  ;
        db = dbf.newDocumentBuilder();  
        document = db.parse(new InputSource(new StringReader(xmlString)));    
        // normalize merges adjacent text nodes before the tree is written.
        document.normalize();    
        File file = new File(fileName);    
        // Opening the stream empties any existing file before the transform runs; finally closes
        // it even when the transform throws.
        FileOutputStream fstream = new FileOutputStream(file);    
        try
        {
            if (document != null)     
            {        
                // A transformer with no stylesheet copies the DOM to the stream unchanged.
                Transformer transformer = TransformerFactory.newInstance().newTransformer();        
                DOMSource src = new DOMSource(document);        
                StreamResult result = new StreamResult(fstream);        
                transformer.transform(src, result);      
            }
        }
        finally
        {
            fstream.close();
        }
        
    }
    
    /**
     * Returns null instead of throwing: a missing file, bad XML, a type outside the whitelist or a
     * root that is not a HashMap are all caught below. Callers must handle null.
     */
    public HashMap retrieve(String filename) throws IOException, FileNotFoundException     
    {
        try{        
        XStream xstream = new XStream(new DomDriver());  
        // Permissions must be set before fromXML, or the whitelist has no effect on this read.
        restrictTypes(xstream);
        
        InputStream ip = new FileInputStream(new File(filename));   
        try
        {
            HashMap map = (HashMap)xstream.fromXML(ip); 
            return  map;
        }
        finally
        {
            ip.close();
        }
        
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * NONE comes first so that only the types allowed after it are accepted: null, primitives,
     * arrays, String, any Collection or Map, and classes under com.peldetia.bpmn.workbench including
     * subpackages ("**").
     */
    private static void restrictTypes(XStream xstream)
    {
        xstream.addPermission(NoTypePermission.NONE);
        xstream.addPermission(NullPermission.NULL);
        xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
        xstream.addPermission(ArrayTypePermission.ARRAYS);
        xstream.allowTypes(new Class[] { String.class });
        xstream.allowTypeHierarchy(Collection.class);
        xstream.allowTypeHierarchy(Map.class);
        xstream.allowTypesByWildcard(new String[] { "com.peldetia.bpmn.workbench.**" });
    }
       
}
