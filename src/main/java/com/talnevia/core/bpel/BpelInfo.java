/*
 * Writes the generated variables class to disk. The constructor stores the BPEL document, node and
 * output directory, then calls generateCode at once. generateCode concatenates BPELVariables'
 * import lines, its class body and a closing brace, and saves the text as the process name plus
 * Info.java.
 */
package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSCoreException;
import com.talnevia.core.properties.SystemProperty;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BpelInfo {
	
	StringBuffer gencode = new StringBuffer();
	BPELVariables bpelvar = new BPELVariables();

	Document doc; 
	Node newNode;
	String outputDir;
	
	// Logger instance.
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
		  
	public BpelInfo(Document bpel,Node nde,String outDir)
	{
		doc = bpel;
		newNode = nde;
		outputDir = outDir;   	
		generateCode();
   	}
	
	/**
	 * Returns the name of the last Process element, or null when there is none. This is the same
	 * rule BPELVariables uses, so the file name matches the generated class name.
	 */
	public String getProcessName() {
		
		NodeList nodelist = doc.getElementsByTagName("Process");

		String processname = null;
		
		for(int i = 0; i < nodelist.getLength();i++)
		{
			
			Node node = nodelist.item(i);
			
			NamedNodeMap nnm = node.getAttributes();
			
			processname = nnm.getNamedItem("name").getNodeValue();
		}
		
		return processname; 
	}

	public void generateCode()
	{
		String processnm = null;
		String[] importstmt = bpelvar.getImports();
		
		for(int i = 0; i < importstmt.length; i++)
		{
			gencode.append(importstmt[i]+SystemProperty.lineSeparator);
			}
		
			gencode.append(SystemProperty.lineSeparator);
		
		
		String variables = bpelvar.getBeginSource(doc, newNode);
		
		
		gencode.append(variables+SystemProperty.lineSeparator);
		
		gencode.append("}"+'\n');
		
		try
		{
			processnm = getProcessName();
			// outputDir is prepended without a separator, so it must end with one: out/ and Order
			// give out/OrderInfo.java. getBytes uses the platform default charset.
			FileOutputStream fileos = new FileOutputStream(outputDir+processnm+"Info.java");
			
			try
			{
				fileos.write(gencode.toString().getBytes());
			}
			finally
			{
				fileos.close();
			}
			
		}
		catch(FileNotFoundException fnf)
		{
			throw new BPMSCoreException("BPELINFO001: The File"+outputDir+processnm+"Info.java"+"is not found",fnf); 
			   
		}
		catch(IOException io)
		{
			throw new BPMSCoreException("BPELINFO002:Problem while writing file",io); 
			   
		}
	}

}
