/*
 * Fills an application descriptor template for one bean: createServerXml sets the root id from
 * ejb-name and, when the name is present, appends display-name, description and a module whose ejb
 * text is the name plus ".jar", then writes back to the loaded file. An initialize call must come
 * first, as createServerXml reads document. fileWrite separately edits a finished file in place,
 * inserting one line after its first.
 */
package com.talnevia.core.xmlhandler;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class Oracle10gApplicationXmlHandler extends JaxpXmlHandler
{
	private Hashtable deploymentDescHash;
	public Oracle10gApplicationXmlHandler(Hashtable h)
	{
		deploymentDescHash = h;
	}
	
	
	void createServerXml() throws Exception
	{
		
	    String value = getValueFromHashtable("ejb-name");
		ResourcePropertyManager.get("Ejbs");
		

		Element rootElement = document.getDocumentElement();
		// Set before the null check, so it is written even without a name; e.g. ejb-name "Cust"
		// gives id "App_IDCust".
		rootElement.setAttribute("id","App_ID"+value);

		if (value != null)
		{
			Element dispElement = document.createElement("display-name");
			Text dispTxt = document.createTextNode(value);
			dispElement.appendChild(dispTxt);
			rootElement.appendChild(dispElement);			
			
			Element descElement = document.createElement("description");
			Text descTxt = document.createTextNode(value);
			descElement.appendChild(descTxt);
			rootElement.appendChild(descElement);
			
			Element ejbModElement = document.createElement("module");
			ejbModElement.setAttribute("id","EjbModule_Req");  //default
			Element ejbElement = document.createElement("ejb");
			// e.g. "Cust" gives "Cust.jar".
			Text ejbTxt = document.createTextNode(value+".jar");
			ejbElement.appendChild(ejbTxt);
			ejbModElement.appendChild(ejbElement);
			rootElement.appendChild(ejbModElement);
		}	

		writeIntoXMLFile();
	}

	

	

	private String getValueFromHashtable(String keyName)
	{
		String value = (String) deploymentDescHash.get(keyName);
		// A blank or whitespace-only value counts as missing.
		if (value != null && !"".equals(value.trim()))
		{
			return value;
		}
		return null;
	}
	

	@Override
	Element createElement(Element parent, String child, String ChildValue)
	{
		if (ChildValue != null)
		{
			Element id = document.createElement(child);
			parent.appendChild(id);
			Text t_id = document.createTextNode(ChildValue);
			id.appendChild(t_id);
			return id;

		}
		else
		{
			Element id = document.createElement(child);
			parent.appendChild(id);
			return id;
		
		}

	}
	
	
	
		
	// Inserts docType as the second line of the file
	public void fileWrite(String fileName, String docType)
	{

		// A file with no lines makes insertElementAt below throw; the exception is caught and
		// printed and nothing is rewritten.
		try (RandomAccessFile xmlHeader = new RandomAccessFile(fileName, "rws"))
		{

			String line = xmlHeader.readLine();
			Vector v = new Vector();
			while (line != null)
			{
				v.addElement(line);
				line = xmlHeader.readLine();
			}

			// Index 1 places docType right after the first line, e.g. [declaration, root] becomes
			// [declaration, docType, root].
			v.insertElementAt(docType, 1);
			xmlHeader.seek(0);
			int count = v.size();
			for (int i = 0; i < count; i++)
			{
				// readLine turns each byte into one char and writeBytes writes each char's low
				// byte, so existing bytes round-trip unchanged; line ends become
				// System.lineSeparator().
				xmlHeader.writeBytes((String) v.elementAt(i) + System.lineSeparator());
			}
			// Truncates at the new end so no old bytes remain when the rewritten content is
			// shorter, e.g. after CRLF line ends turn into LF.
			xmlHeader.setLength(xmlHeader.getFilePointer());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	
}
