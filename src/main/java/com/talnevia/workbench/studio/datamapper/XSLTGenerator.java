package com.talnevia.workbench.studio.datamapper;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.process.Variable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Document;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This extends the ContentHandler Interface that receives notification when 
 * a XML file is parsed. This generates the XSLT text for the mapped source 
 * and the destination elements.
 *
 */
public class XSLTGenerator extends DefaultHandler {
	private XPathHandler xml;

	private XSLTTemplate 	     xsltTemplate;

	/**
	 * Static, so every generator writes to the path set by the most recent ParseXMlFile or
	 * setOutputXlstLocation call.
	 */
	private static String        XsltFileLocation;

	private String               SourceRootElement = "";

	private Vector 	         MappedVec = new Vector();
	private MappedXmlHandler     mappedXmlHandler;
	/**
	 * Static writer that nl() writes line breaks to. It is set by ParseXMlFile before parsing, and
	 * those breaks go to standard output, not into the XSLT buffer.
	 */
	private static Writer        out;

	private StringBuffer         output = new StringBuffer();
	private Vector               ElementVec = new Vector();
	private Vector               SourceVec = new Vector();	
	
	/**
	 * Set by both overloads of ParseXMlFile, empty for the file one. startDocument iterates it, so
	 * it must be non-null before any parse starts.
	 */
	private static Vector        VariableVec;
	
	private static BPMSLogger bpmsLogger = BPMSLogger.getLogger(XSLTGenerator.class.getName());

	private SystemProperty systemProperty = SystemProperty.getInstance();
	
	/**
	 * Each MappedVec entry is a Vector of source path, destination path and function, at indices
	 * 0, 1 and 2.
	 */
	private XSLTGenerator(String input , String output){
		xsltTemplate = new XSLTTemplate();
		mappedXmlHandler = new MappedXmlHandler(output);
		MappedVec = mappedXmlHandler.readData();
		xml = new XPathHandler();
		xml.initialize(input);
	}
	private XSLTGenerator(Document inputDoc , String output){
		xsltTemplate = new XSLTTemplate();
		mappedXmlHandler = new MappedXmlHandler(output);
		MappedVec = mappedXmlHandler.readData();
		xml = new XPathHandler();
		xml.initialize(inputDoc);
		
	}
	
	/**
	 * args[0] is the XML parsed for the output structure, args[1] the source XML, args[2] the
	 * mapping file and args[3] the XSLT output path. Failures are only logged, so the caller gets
	 * no error.
	 */
	public static void ParseXMlFile( String[] args ){
		XsltFileLocation = args[3];
		VariableVec = new Vector();
		XSLTGenerator xsltgenerator = new XSLTGenerator(args[1],args[2]);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// External entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// UTF-8 wrapper over System.out, used only for line breaks written by nl().
			out = new OutputStreamWriter(System.out, "UTF8");
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new File(args[0]), xsltgenerator  );
		} catch (UnsupportedEncodingException e) {
			bpmsLogger.logException(e);
		} catch (IOException e) {
			bpmsLogger.logException(e);
		} catch (ParserConfigurationException e) {
			bpmsLogger.logException(e);
		} catch (SAXException e) {
			bpmsLogger.logException(e);
		}

	}
	
	/**
	 * Here the source comes from doc, so args shift by one: args[0] is the parsed XML, args[1] the
	 * mapping file and args[2] the XSLT output path.
	 */
	public static void ParseXMlFile( Document doc, String[] args, Vector variables ){
		VariableVec = variables;
		XsltFileLocation = args[2];
		XSLTGenerator xsltgenerator = new XSLTGenerator(doc,args[1]);
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			// External entities are not resolved
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			out = new OutputStreamWriter(System.out, "UTF8");
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse( new File(args[0]), xsltgenerator  );
		} catch (UnsupportedEncodingException e) {
			bpmsLogger.logException(e);
		} catch (IOException e) {
			bpmsLogger.logException(e);
		} catch (ParserConfigurationException e) {
			bpmsLogger.logException(e);
		} catch (SAXException e) {
			bpmsLogger.logException(e);
		}

	}	
	
	public void setOutputXlstLocation(String arg){
		XsltFileLocation = arg;
	}
	
	//===========================================================
	// SAX DocumentHandler methods
	//===========================================================
	/**
	 * Method that is called when document parsing is started
	 */
	public void startDocument ()throws SAXException
	{	
		// Appends the xslt header into output buffer
		output.append(xsltTemplate.getXSLTHeader());
		// Appends xslt template for the root element
		output.append(xsltTemplate.openTemplate("/"));
		// Gets the first Mapped element
		SourceRootElement = (String) ((Vector)MappedVec.elementAt(0)).elementAt(0);
		String[] name = SourceRootElement.split("/");
		SourceRootElement = name[0];
		output.append(xsltTemplate.applyTemplates(SourceRootElement ));
		output.append(xsltTemplate.closeTemplate());
		output.append(xsltTemplate.openTemplate(SourceRootElement));
		
		// Each variable becomes an xsl:variable whose value is the value-of of its own name.
		for (int i = 0; i < VariableVec.size() ; i++ ){
			Variable var = (Variable) VariableVec.elementAt(i);
			output.append(xsltTemplate.openVariable(var.getName()));
			output.append(xsltTemplate.valueOf(var.getName()));
			output.append(xsltTemplate.closeVariable());								
		}
	}
	
	/**
	 * Method that is called when document parsing is ended
	 */
	public void endDocument () throws SAXException
	{
		// Appends 'closing element' of template tag to output buffer 
		output.append(xsltTemplate.closeTemplate());
		// Appends 'stylesheet' closing tag to output buffer
		output.append("</xsl:stylesheet >");
		// A failed write is only logged, so parsing still ends normally.
		try {
			// Writes the output buffer to file
			writeToFile();
		} catch (Exception e) {
			e.printStackTrace();
			bpmsLogger.logException(e);
		}
	}
	
	/**
	 * Method that is triggered when the parser encounters an XML start element
	 * @exception  SAXException 
	 */
	public void startElement (String uri,
			String localName,
			String qName, 
			Attributes attributes)
	throws SAXException
	{
		
		String eName = localName; // element name
		
		if ("".equals(eName)) eName = qName; // namespaceAware = false .Sets eName to qName if the parser is not works on namespaces
		
		// Adds element name to ElementVec Object. ElementVec holds the List of element that are currently processed
		ElementVec.addElement(eName);
		
		// Sets startTag value to the elemnt name with "<" prefix
		String startTag = '<'+ eName;
		
		// Checks  the attributes values. If length is >0 , appends the attribute to Start tag element
		if (attributes != null)
		{
			for (int i =0; i < attributes.getLength() ; i++)
			{
				// Gets the attribute name
				String aName = attributes.getLocalName(i);
				
				// namespaceAware = flase
				if ("".equals(aName)) aName = attributes.getQName(i); 
				
				// Sets startTag value with attribute name and attribute value
				startTag += " ";
				startTag += aName + "=\"" +attributes.getValue(i)+'"';
			}
		if(attributes.getLength()>0) nl();
		}
		// Sets startTag value with ">" suffix
		startTag += ">";	
		
		// Gets the Xpath Expression from the ElementVec
		String xpath = getXPathExpression(ElementVec);
		
		// Gets the source for the corresponding destination element
		String source = getTheMappedDetails(xpath);
		
		String function = getTheMappedFunctionDetails(xpath);
		String forEach = "";
		// A for-each opens only for a mapped element below the root. Its select is the last step
		// of the source path relative to the enclosing mapped source.
		if(source.length() > 0){
			int size = ElementVec.size();

			// Adds element to SourceVec only when the source element is matches the destination element
			SourceVec.addElement(source);
			
			// if more than one element is currently processed
			if(size > 1){
				// Gets the condition for the expression for xsl tag				
				// it will return the last element in  the vector
				forEach = getForEachCondition(SourceVec);

				// to get elemnt name 
				int index = forEach.lastIndexOf("/");
				
				forEach = forEach.substring(index+1);
				
				// build the for loop element
				output.append(xsltTemplate.openForEach(forEach));
			}
		}
		// The start tag is emitted as unescaped CDATA text, so it appears as literal markup in the
		// transformed output. Attribute values are copied as they are.
		appendString(startTag);	
		
		// if the source is match for the destination element
		if(source.length() > 0){
			// Index 1 of the node details holds the value. A value-of is written only for a source
			// with no child elements and a non-null value, using the function when it is longer
			// than one character, else ".".
			Vector result = xml.getNodeDetails(source);
			String value = result.size() > 1 ? (String) result.elementAt(1) : null;
			boolean check = xml.checkForChildElements(source);		
			if(!check && value != null){
				if(function.length() > 1){
					output.append(xsltTemplate.valueOf(function));
				}else{
					output.append(xsltTemplate.valueOf("."));
				}
			}
		}
	}
	
	/**
	 * Method that is triggered when the parser encounters an XML end element
	 * @exception  SAXException 
	 */	
	public void endElement (String uri, String localName, String qName)
	throws SAXException
	{
		nl();
		appendString("</"+qName+'>');
		// The path is computed before the pop so it equals the one from startElement. That keeps
		// closeForEach paired with openForEach under the same conditions.
		String xpath = getXPathExpression(ElementVec);		
		String source = getTheMappedDetails(xpath);		
		if(source.length() > 0){
			int size = ElementVec.size();			
			if(size > 1)
				output.append(xsltTemplate.closeForEach());
		}
		//removes the element at the last index
		ElementVec.removeElementAt(ElementVec.size()-1);
		// Removes the first equal entry. An empty source is never in the vector, so nothing is
		// removed for unmapped elements.
		SourceVec.removeElement(source);
	}
	
	private void appendString(String appendString){
		output.append(systemProperty.lineSeparator + xsltTemplate.getText(appendString));
	}

	/**
	 * Method to insert a linefeed in the XML file
	 * @exception  SAXException 
	 */
	private void nl() throws SAXException
	{
		String lineEnd =  systemProperty.lineSeparator;

		try
		{
			out.write(lineEnd);
		}

		catch (IOException e){
			throw new SAXException ("I/O error",e);
		}
	}
	
	/**
	 * Method to get the source of the mapped destination value
	 */	
	private String  getTheMappedDetails(String target){
		// The first entry whose destination matches case-insensitively wins, and "" means
		// unmapped.
		int vSize = MappedVec.size();
		for (int i = 0; i < vSize;i++){
			Vector mappedVec = (Vector) MappedVec.elementAt(i);
			String desNode = (String) mappedVec.elementAt(1);
			
			if(target.equalsIgnoreCase(desNode)){
				return (String) mappedVec.elementAt(0);
			}
		}
		return "";
	}
	
	/**
	 * Method to get the function of the mapped destination value
	 */		
	private String  getTheMappedFunctionDetails(String target){
		int vSize = MappedVec.size();
		for (int i = 0; i < vSize;i++){
			Vector mappedVec = (Vector) MappedVec.elementAt(i);
			String desNode = (String) mappedVec.elementAt(1);
			
			if(target.equalsIgnoreCase(desNode)){
				return (String) mappedVec.elementAt(2);
			}
		}		
		return "";
	}
	
	/**
	 * Method to get the condition of an expression for the mapped destination value
	 */
	private String  getForEachCondition(Vector target){
		
		// The child path must start with the parent path plus "/". E.g. parent "Order/Items" (11
		// chars) and child "Order/Items/Item" give substring(12) = "Item".
		int size = target.size();
		
		String forEachString = "";
		
		if(size == 1)
			forEachString = (String) target.elementAt(0);
		else if(size > 1)
		{
			String parentLoop = (String) target.elementAt(size-2);
			String childLoop = (String) target.elementAt(size-1);
			int parentLength = parentLoop.length();
			forEachString = childLoop.substring(parentLength+1);
		}
		return forEachString;
	}
	
	/**
	 * Method to form XPath Expression from list of element names
	 */
	private String  getXPathExpression(Vector target){
		int size = target.size();
		String xPath = "";
		if(size > 0){
			for (int i = 0; i < size; i++){
				if(i==(size-1))
				xPath += target.elementAt(i);
				else
					xPath += target.elementAt(i) + "/";
			}
		}
		else if(size == 0)
			xPath += target.elementAt(0);
		return xPath;
	}
	
	/**
	 * Method to write the generated XSLT to external file
	 */	
	private void writeToFile() throws IOException{
		// Overwrites any existing file at XsltFileLocation with the whole buffer.
		BufferedWriter writeXslt = new BufferedWriter(new FileWriter(new File(XsltFileLocation)));
		writeXslt.write(output.toString());
		writeXslt.flush();
		writeXslt.close();
	}
}
