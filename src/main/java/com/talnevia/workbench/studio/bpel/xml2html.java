/*
 * Produces an XML file by XSLT and then fills four template fields of the result in place. The
 * constructor runs the transform into resultfile. toChangeXML must run afterwards on that same
 * file: it parses the file, appends text to the first templateid, templatename, templatedefid and
 * templatedefname elements, and overwrites the file through Crimson's document writer.
 */
package com.talnevia.workbench.studio.bpel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.crimson.tree.XmlDocument;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class xml2html {
    
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};
    
	/**
	 * Example run with fixed file names in the working directory: transform first, then fill the
	 * fields.
	 */
	public static void main(String[] args) {
        try {
			xml2html xml = new xml2html("sample.xml","LoanFlow.xml","test.xsl");
		   
			xml.toChangeXML("sample.xml","18", "Test", "99", "Sucesss");
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public xml2html(String resultfile,String xmlfile,String xslfile) throws Exception {
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer(new StreamSource(xslfile));
		// The finally block closes the output file even when the transform fails.
		FileOutputStream out = new FileOutputStream(resultfile);
		try {
			transformer.transform(new StreamSource(xmlfile),new StreamResult(out));
		} finally {
			out.close();
		}

	}

    
    /**
     * Each of the four tags must occur in the file, since item(0) is cast and used directly. Text
     * is appended, not replaced: an element already holding "5" reads "518" after templateid "18".
     */
    public void toChangeXML(String resultfile,String templateid,String templatename,String templatedefid,String templatedefname) throws  Exception {
	    DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
		DocumentBuilder builder        = factory.newDocumentBuilder();
		builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document document = builder.parse( new File(resultfile));

		// Merges adjacent text nodes before editing. The text nodes appended afterwards stay
		// separate nodes beside any existing text.
		document.normalize();
		NodeList nodesList        = document.getElementsByTagName("templateid");
		Element nodes             = (Element)nodesList.item(0);
		Text dependsTxt           = document.createTextNode(templateid);
		nodes.appendChild(dependsTxt);
		
		nodesList = document.getElementsByTagName("templatename");
		nodes             = (Element)nodesList.item(0);
		dependsTxt        = document.createTextNode(templatename);
		nodes.appendChild(dependsTxt);

		nodesList = document.getElementsByTagName("templatedefid");
		nodes             = (Element)nodesList.item(0);
		dependsTxt        = document.createTextNode(templatedefid);
		nodes.appendChild(dependsTxt);

		nodesList = document.getElementsByTagName("templatedefname");
		nodes             = (Element)nodesList.item(0);
		dependsTxt        = document.createTextNode(templatedefname);
		nodes.appendChild(dependsTxt);
		
		// The cast holds because factory is Crimson's, whatever the JAXP default is.
		XmlDocument xml = (XmlDocument)document;
		// Opening the stream truncates resultfile, which parse has already read completely.
		FileOutputStream fos = new FileOutputStream(resultfile);
		try {
			xml.write(fos);
		} finally {
			fos.close();
		}
	}

}
