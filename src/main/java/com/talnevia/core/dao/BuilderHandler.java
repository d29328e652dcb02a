/*
 * Parses an XML file named by the Builder_Information property and reads attributes from it.
 * getInstance builds one shared handler that parses the file if it exists, storing the document
 * and its first Builder element; getEleAttrVal then searches that stored document.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BuilderHandler {

	DocumentBuilderFactory factory;
	DocumentBuilder builder;
	Document document;
	String fileName;
	Element root;
	
	/**
	 * Created lazily; getInstance is synchronized so concurrent first calls cannot build two.
	 */
	private static BuilderHandler INSTANCE;
	private BPMSLogger bpmsLogger = BPMSLogger
	.getLogger("com.talnevia.core.dao.BuilderHandler");

	
	public synchronized static BuilderHandler getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new BuilderHandler(true);
		}
		return INSTANCE;
	}
	public BuilderHandler() {}
	
	public BuilderHandler(boolean init)
	{
		this.fileName = ResourcePropertyManager.get("Builder_Information");
		initializeRepository();
	}

	public void initializeRepository() {
		File f = new File(fileName);
		Element ele = null;
		// A missing file is not an error: document and root stay null and getEleAttrVal returns an
		// empty Vector.
		if(f.exists()) {
			root = getRepository();
		}
	}
	
	public Element getRepository() {
		Element ele = null;
		
		try {
			// Each call re-reads the file, replacing the stored document.
			factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
			
			document = builder.parse(new File(fileName));
			document.normalize();
			NodeList repos = document.getElementsByTagName("Builder");
			// If no Builder element exists, item(0) returns null, so null is returned.
			ele = (Element)repos.item(0);
		} catch (Exception e) {
			bpmsLogger.logException(e, Level.SEVERE);
			throw new BPMSRuntimeException(e);			
		}
		return ele;
	}
	
	 public Element getRoot(){
	   return root;
	 }
	
	// Returns a flat list of TypeID, Description pairs
	public Vector getEleAttrVal(String searchTag) {
		String str="";
		Vector builderTypes = new Vector();
		if (document == null) {
			return builderTypes;
		}
		NodeList nodeList = document.getElementsByTagName(searchTag);
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element ele = (Element) nodeList.item(i);
		
			// getAttribute gives an empty string for an absent attribute, so each match adds
			// exactly two entries; two matches yield size 4.
			str = ele.getAttribute("TypeID").toString();
			builderTypes.add(str);
			
			str = ele.getAttribute("Description").toString();
			builderTypes.add(str);
			
		}
		return builderTypes;
	}
	
}
