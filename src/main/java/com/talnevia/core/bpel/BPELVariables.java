/*
 * Generates the Java source of a companion class named after the BPEL process plus "Info", which
 * holds each declared BPEL variable as a DOM Element and saves them to an XML file. getBeginSource
 * reads the process name and the Variable children of the Variables element. It then emits the
 * fields, a constructor that builds an empty document with a "root" element, a setter and getter
 * pair for each variable (plus a fixed pair for ebPACInput), and the shared transform and
 * getElement helpers. getImports supplies the package line and imports that must precede that
 * text, and the class's closing brace is left to the caller.
 */
package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;
import com.talnevia.core.properties.SystemProperty;

import java.util.Iterator;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class BPELVariables implements IBPELSource {
	
	private static BPMSLogger bpmsLogger =
		  BPMSLogger.getLogger("com.talnevia.core.bpel.BPELVariables");
		  
	EbpacBpelUtil ebUtil = new EbpacBpelUtil();
	
	/**
	 * Returns the body of the generated class without its closing brace. BPEL must contain a
	 * Variables element, and each Variable needs a name and either a non-blank messageType or a
	 * type attribute, or a NullPointerException escapes. The nde argument is not read.
	 */
	public String getBeginSource(Document BPEL, Node nde) {
		 
		StringBuffer strbuffervar = new StringBuffer();
		String processname = null;
		try
		{
			Document doc = BPEL;
		
			String expression = "//Variables";
		  
			// Only the first Variables element in document order is used. Its Variable descendants
			// (getElementsByTagName searches the whole subtree) drive both loops below.
			NodeIterator nodeitr = XPathAPI.selectNodeIterator(doc, expression);
			
			Node node = nodeitr.nextNode();
			
			Element elementnode = (Element)node;
			
			NodeList nodelst = elementnode.getElementsByTagName("Variable");
			
			NodeList nodelist = doc.getElementsByTagName("Process");
			
			// Every Process element overwrites processname, so the last one's name wins. With
			// none, processname stays null, and the text "null" ends up in the class name, the
			// constructor name and the XML file name.
			for(int i = 0; i < nodelist.getLength();i++)
			{
				Node processnode = nodelist.item(i);
			
				NamedNodeMap nnm = processnode.getAttributes();
				processname = nnm.getNamedItem("name").getNodeValue();
			}
			// The class name is the process name plus "Info": a process named Order yields
			// OrderInfo, the same name BpelInfo uses for the file it writes.
			strbuffervar.append("public class "+processname+"Info"+'{'+SystemProperty.lineSeparator);
			// ebPACInput is declared for every process, in addition to the declared variables.
			strbuffervar.append("Element ebPACInput;\n");
			
				 
			// First pass: one Element field per variable, in document order. The second pass below
			// walks the same list for the accessors.
			for(int i = 0; i < nodelst.getLength(); i++)
			{
				Node varnode = nodelst.item(i);
			
				NamedNodeMap nnm = varnode.getAttributes();
			
				String name = nnm.getNamedItem("name").getNodeValue();
				
				String messagetype= nnm.getNamedItem("messageType") == null ? "" : nnm.getNamedItem("messageType").getNodeValue();
				
				ebUtil.getVariableType(name,BPEL);
			
				// A messageType of only whitespace counts as absent and sends the variable to the
				// type branch. Both branches emit the same Element field, but the type branch
				// requires a type attribute.
				if(messagetype.trim().length()>0)
				{
					strbuffervar.append(SystemProperty.lineSeparator+' '+"Element"+' '+name+';');
				}
				else
				{
					String type = nnm.getNamedItem("type").getNodeValue();
				
					int limit = type.indexOf(":");
				
					type.substring(limit+1,type.length());
									
					strbuffervar.append(SystemProperty.lineSeparator+' '+"Element"+' '+name+';');
				}
			}
			
			// Working fields of the generated class: document is the in-memory copy the setters
			// modify, db is reused by getElement to parse the saved file, and doc receives that
			// re-parsed copy.
			strbuffervar.append('\n'+"DocumentBuilderFactory dbf;\n");
			strbuffervar.append("DocumentBuilder db;\n");
			strbuffervar.append("Document document;\n");
			strbuffervar.append("Document doc;\n");
			strbuffervar.append("Element rootelement;\n");
			strbuffervar.append(SystemProperty.lineSeparator);
			// The generated constructor builds an empty document whose only child is the root
			// element that every setter appends under. A ParserConfigurationException is only
			// printed, leaving document and rootelement null.
			strbuffervar.append(processname+"Info()"+"{"+'\n');
			strbuffervar.append(SystemProperty.lineSeparator);
			strbuffervar.append("try{"+'\n');
			strbuffervar.append("dbf = DocumentBuilderFactory.newInstance();"+'\n');
			strbuffervar.append("db = dbf.newDocumentBuilder();"+'\n');
			strbuffervar.append("document = db.newDocument();"+'\n');
			strbuffervar.append("rootelement = document.createElement(\"root\");"+'\n');
			strbuffervar.append("document.appendChild(rootelement);"+'\n');
			strbuffervar.append("}catch(ParserConfigurationException e){"+'\n');
			strbuffervar.append("e.printStackTrace();"+'\n'+"}"+'\n'+"}"+'\n');
		
			strbuffervar.append(SystemProperty.lineSeparator);
			// Fixed accessor pair for ebPACInput, with the same shape as the per-variable pairs
			// generated below.
			strbuffervar.append("public void setebPACInput(Element value){"+" \n"+" ebPACInput = value;"+" \n"+"try{"+'\n');
			strbuffervar.append("String expr = "+"\"//ebPACInput\";"+'\n');
			strbuffervar.append("Node docnde = XPathAPI.selectSingleNode(document, expr);"+'\n');
			strbuffervar.append("if(docnde == null)"+'\n');
			strbuffervar.append("{"+'\n');
			strbuffervar.append("Element childelement = document.createElement(\"ebPACInput\");"+'\n');
			strbuffervar.append("Node nde = document.importNode(ebPACInput, true);"+'\n');
			strbuffervar.append("rootelement.appendChild(childelement);");
			strbuffervar.append("childelement.appendChild(nde);"+'\n');
			strbuffervar.append("transform();"+'\n');
			strbuffervar.append("}"+'\n');
			strbuffervar.append("else"+'\n');
			strbuffervar.append("{"+'\n');
			strbuffervar.append("Node impnode = document.importNode(ebPACInput, true);"+'\n');
			strbuffervar.append("Element childelement = document.createElement(\"ebPACInput\");"+'\n');
			strbuffervar.append("rootelement.appendChild(childelement);"+'\n');
			strbuffervar.append("childelement.appendChild(impnode);"+'\n');
			strbuffervar.append("Node parentnode = docnde.getParentNode();"+'\n');
			strbuffervar.append("parentnode.removeChild(docnde);"+'\n');
			strbuffervar.append("transform();"+'\n');
			strbuffervar.append("}"+'\n');
			strbuffervar.append("}catch(TransformerException e){e.printStackTrace();}"+'\n');
			strbuffervar.append("}"+'\n');
			strbuffervar.append(SystemProperty.lineSeparator);
			strbuffervar.append("public Element getebPACInput(){"+'\n');
			strbuffervar.append("String expr = "+"\"//root/ebPACInput\";"+'\n');
			strbuffervar.append("Element returnelem = getElement(expr);"+'\n');
			strbuffervar.append("return returnelem;"+'\n');
			strbuffervar.append("}"+'\n');
			strbuffervar.append(SystemProperty.lineSeparator);
		
				 
			for(int i = 0; i < nodelst.getLength(); i++)
			{
				Node varnode = nodelst.item(i);
			
				NamedNodeMap nnm = varnode.getAttributes();
			
				String name = nnm.getNamedItem("name").getNodeValue();
				
				String messagetype= nnm.getNamedItem("messageType") == null ? "" : nnm.getNamedItem("messageType").getNodeValue();
				
				ebUtil.getVariableType(name,BPEL);
			
				if(messagetype.trim().length()>0)
				{
					// The generated setter keeps the value in the field and imports a deep copy
					// under a new child of root named after the variable. If an element of that
					// name already existed (found by //name before appending), it removes that
					// element, so only the latest copy remains. Each call then rewrites the whole
					// document to disk through transform(). The name is used raw in createElement
					// and the XPath, so it must be a valid XML element name.
					strbuffervar.append("public void set"+name+"(Element value)"+"{"+SystemProperty.lineSeparator+name+"= value;"+'\n');
					strbuffervar.append("try{"+'\n');
					strbuffervar.append("String expr = "+"\"//"+name+"\";"+'\n');
					strbuffervar.append("Node docnde = XPathAPI.selectSingleNode(document, expr);"+'\n');
					strbuffervar.append("if(docnde == null)"+'\n');
					strbuffervar.append("{"+'\n');
					strbuffervar.append("Element childelement = document.createElement(\""+name+"\");"+'\n');
					strbuffervar.append("Node nde = document.importNode("+name+", true);"+'\n');
					strbuffervar.append("rootelement.appendChild(childelement);");
					strbuffervar.append("childelement.appendChild(nde);"+'\n');
					strbuffervar.append("transform();"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append("else"+'\n');
					strbuffervar.append("{"+'\n');
					strbuffervar.append("Node impnode = document.importNode("+name+", true);"+'\n');
					strbuffervar.append("Element childelement = document.createElement(\""+name+"\");"+'\n');
					strbuffervar.append("rootelement.appendChild(childelement);"+'\n');
					strbuffervar.append("childelement.appendChild(impnode);"+'\n');
					strbuffervar.append("Node parentnode = docnde.getParentNode();"+'\n');
					strbuffervar.append("parentnode.removeChild(docnde);"+'\n');
					strbuffervar.append("transform();"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append("}catch(TransformerException e){e.printStackTrace();}"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append(SystemProperty.lineSeparator);
					// The generated getter reads from disk, not from the field: getElement
					// re-parses the process XML file and returns the first child of root/name, so
					// the result reflects the last transform() call.
					strbuffervar.append("public Element get"+name+"(){"+'\n');
	   				strbuffervar.append("String expr = "+"\"//root/"+name+"\";"+'\n');
					strbuffervar.append("Element returnelem = getElement(expr);"+'\n');
					strbuffervar.append("return returnelem;"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append(SystemProperty.lineSeparator);
				}
				else
				{
					// This branch emits exactly the same setter and getter as the messageType
					// branch above.
					String type = nnm.getNamedItem("type").getNodeValue();
				
					int limit = type.indexOf(":");
				
					type.substring(limit+1,type.length());
									
					strbuffervar.append("public void set"+name+"(Element value)"+"{"+SystemProperty.lineSeparator+name+"= value;"+'\n');
					strbuffervar.append("try{"+'\n');
					strbuffervar.append("String expr = "+"\"//"+name+"\";"+'\n');
					strbuffervar.append("Node docnde = XPathAPI.selectSingleNode(document, expr);"+'\n');
					strbuffervar.append("if(docnde == null)"+'\n');
					strbuffervar.append("{"+'\n');
					strbuffervar.append("Element childelement = document.createElement(\""+name+"\");"+'\n');
					strbuffervar.append("Node nde = document.importNode("+name+", true);"+'\n');
					strbuffervar.append("rootelement.appendChild(childelement);");
					strbuffervar.append("childelement.appendChild(nde);"+'\n');
					strbuffervar.append("transform();"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append("else"+'\n');
					strbuffervar.append("{"+'\n');
					strbuffervar.append("Node impnode = document.importNode("+name+", true);"+'\n');
					strbuffervar.append("Element childelement = document.createElement(\""+name+"\");"+'\n');
					strbuffervar.append("rootelement.appendChild(childelement);"+'\n');
					strbuffervar.append("childelement.appendChild(impnode);"+'\n');
					strbuffervar.append("Node parentnode = docnde.getParentNode();"+'\n');
					strbuffervar.append("parentnode.removeChild(docnde);"+'\n');
					strbuffervar.append("transform();"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append("}catch(TransformerException e){e.printStackTrace();}"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append(SystemProperty.lineSeparator);
					strbuffervar.append("public Element get"+name+"(){"+'\n');
	   				strbuffervar.append("String expr =  "+"\"//root/"+name+"\";"+'\n');
					strbuffervar.append("Element returnelem = getElement(expr);"+'\n');
					strbuffervar.append("return returnelem;"+'\n');
					strbuffervar.append("}"+'\n');
					strbuffervar.append(SystemProperty.lineSeparator);
				}
			
			}
		}
		catch(TransformerException te)
		{
			// A failure in the Variables lookup is logged and rethrown unchecked, so no partial
			// source is returned.
			bpmsLogger.logException(te);
			throw new BPMSRuntimeException(te);
		
		}
		// transform() and getElement() are emitted once per class, after the try. transform
		// serializes the whole document to processname.xml, a path relative to the generated
		// code's working directory, and closes the stream in finally.
		strbuffervar.append("public void transform()"+'\n');
		strbuffervar.append("{"+'\n');
		strbuffervar.append("try{"+'\n');
		strbuffervar.append("TransformerFactory fac = TransformerFactory.newInstance();"+'\n');
		strbuffervar.append("Transformer tns = fac.newTransformer();"+'\n');
		strbuffervar.append("DOMSource src = new DOMSource(document);"+'\n');
		strbuffervar.append("File file = new File(\""+processname+".xml"+"\");"+'\n');
		strbuffervar.append("FileOutputStream fout = new FileOutputStream(file);"+'\n');
		strbuffervar.append("StreamResult result = new StreamResult(fout);"+'\n');
		strbuffervar.append("try{tns.transform((Source)src, result);}finally{fout.close();}"+'\n');
		strbuffervar.append("}catch(TransformerException te){te.printStackTrace();"+'\n');
		strbuffervar.append("}catch(FileNotFoundException fnf){fnf.printStackTrace();"+'\n');
		strbuffervar.append("}catch(IOException io){io.printStackTrace();}"+'\n');
		strbuffervar.append("}"+'\n');
		strbuffervar.append(SystemProperty.lineSeparator);
		// getElement parses the file written by transform, using the constructor's
		// DocumentBuilder. Parse and XPath exceptions are only printed, and the method then
		// returns null.
		strbuffervar.append("public Element getElement(String expr) {"+'\n');
		strbuffervar.append("Node firstnode = null;");
		strbuffervar.append("try{"+'\n');
		strbuffervar.append("doc = db.parse(\""+processname+".xml"+"\");"+'\n');
		strbuffervar.append("Node node = XPathAPI.selectSingleNode(doc, expr);"+'\n');
		strbuffervar.append("firstnode  = node.getFirstChild();"+'\n');
		strbuffervar.append("}catch(SAXException se){se.printStackTrace();"+'\n');
		strbuffervar.append("}catch(IOException io){io.printStackTrace();"+'\n');
		strbuffervar.append("}catch(TransformerException te){te.printStackTrace();}"+'\n');
		strbuffervar.append("return (Element)firstnode;"+'\n');
		strbuffervar.append("}"+'\n');
		strbuffervar.append(SystemProperty.lineSeparator);
		
		return strbuffervar.toString();
		
	}

	/**
	 * The list order is the emitted order. Entry 0 is the package declaration and must stay first,
	 * because BpelInfo writes these lines at the top of the generated file, before the class body.
	 */
	public String[] getImports() {
		Vector importvec = new Vector();
		
		importvec.add(0,"package com.talnevia.application.bpel.codegen;");
		importvec.add(1,"import org.w3c.dom.Document;");
		importvec.add(2,"import org.w3c.dom.Element;");
		importvec.add(3,"import javax.xml.parsers.DocumentBuilderFactory;");
		importvec.add(4,"import javax.xml.parsers.DocumentBuilder;");
		importvec.add(5,"import javax.xml.parsers.ParserConfigurationException;");
		importvec.add(6,"import javax.xml.parsers.FactoryConfigurationError;");
		importvec.add(7,"import org.w3c.dom.Document;");
		importvec.add(8,"import org.w3c.dom.Element;");
		importvec.add(9,"import org.w3c.dom.Node;");
		importvec.add(10,"import org.w3c.dom.Text;");
		importvec.add(11,"import javax.xml.transform.dom.DOMSource;");
		importvec.add(12,"import javax.xml.transform.stream.StreamResult;");
		importvec.add(13,"import javax.xml.transform.Source;");
		importvec.add(14,"import javax.xml.transform.Transformer;");
		importvec.add(15,"import javax.xml.transform.TransformerException;");
		importvec.add(16,"import javax.xml.transform.TransformerFactory;");
		importvec.add(17,"import  java.io.FileNotFoundException;");
		importvec.add(18,"import org.xml.sax.SAXException;");
		importvec.add(19,"import org.apache.xpath.XPathAPI;");
		importvec.add(20,"import java.io.File;");
		importvec.add(21,"import java.io.FileOutputStream;");
		importvec.add(22,"import java.io.IOException;");
		
		// Copies the vector into an array of the same size, keeping index order.
		String[] strimport = new String[importvec.size()];
		
		Iterator itr = importvec.iterator();
		
		int i = 0;
		while(itr.hasNext())
		{
			strimport[i] = itr.next().toString();
			i++;
		}
		
		return strimport;
	}

	/**
	 * Returns null because BpelInfo appends the class body's closing brace itself.
	 */
	public String getEndSource(Document BPEL, Node nde) {
		return null;
	}

	public String getProcessName() {
		return null;
	}

	public String getFunctionName() {
		return null;
	}
}
