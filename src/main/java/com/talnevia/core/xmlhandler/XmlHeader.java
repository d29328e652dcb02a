package com.talnevia.core.xmlhandler;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * class XMLHeader for writing xml header details in Xml file
 * @see ServerXmlHandler
 */
public class XmlHeader
{
	/**
	 * This method is for write xml header details in Xml FileName
	 * @param fileName this is the Name of the Xml file where we need to write the xml heders
	 * @param keyName resource key of the header line, e.g. ejb-jar, weblogic-ejb-jar
	 */
	public void fileWrite(String fileName,String keyName)
	{
		try
		{
			BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.xmlhandler.XmlHeader") ;
			bpmsLogger.logInfo("Key Name : "+keyName);

			String value = ResourcePropertyManager.get(keyName);
			bpmsLogger.logInfo("value : "+value);
			// The whole file is read into memory and then rewritten in place from the start.
			RandomAccessFile r = new RandomAccessFile(fileName,"rw");
			try
			{
			String temp=r.readLine();
			Vector v=new Vector();
			while(temp!=null)
			{
				v.addElement(temp);
				temp=r.readLine();
			}
			// the header line goes right after the first line
			temp=value;
			// Index 1 keeps the first line, such as an XML declaration, on top. An empty file
			// makes this throw, and the file is left unchanged.
			v.insertElementAt(temp,1);
			r.seek(0);
			int noOfLines=v.size();
			for(int i=0;i<noOfLines;i++)
			{
				String line=(String)v.elementAt(i);
				r.writeBytes(line+SystemProperty.lineSeparator);
			}
			}
			finally
			{
				r.close();
			}
		}catch(Exception ex){
			// Failures are only printed; the caller cannot tell whether the header was written.
			ex.printStackTrace();
		}
	}
}
