/*
 * Helpers that read typed values from a Map, plus a loader that builds named containers from a
 * mapping XML file. The getters report a missing key differently: null, zero, or a single space.
 * populateContainer parses the file and reads its first ccbmapping element. For each name child,
 * it passes the variablenames, variabletypes and variablelength text to a CCBTokenizer and stores
 * the resulting CCBContainer under the value text.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.coreservice.util.CCBTokenizer;
import com.peldetia.platform.coreservice.util.EbpacContainer;
import com.peldetia.platform.logger.BPMSLogger;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import sun.jdbc.rowset.CachedRowSet;

public class InfoUtil  implements Serializable {
	
	 BPMSLogger bpmsLogger = BPMSLogger.getLogger(InfoUtil.class.getName());
	
	public Object getValue(Map m , String key)
	{
		if (m.get(key) == null) return null;
		else
			return m.get(key);
	}
		
	public Integer getIntValue(Map m , String key)
	{
		// A missing key gives 0. Otherwise the value's toString must parse as an integer, so "42"
		// gives 42 and non-numeric text throws NumberFormatException.
		if (m.get(key) == null) return new Integer(0);
		else
			return new Integer(m.get(key).toString());
	}
			
	public Date getUDateValue(Map m , String key)
	{
		// The value must be a String array, and only its first element is parsed, in
		// year.month.day form. A parse failure is logged and returns null; a value of any other
		// type throws ClassCastException.
		String [] temp = (String[])m.get(key);
		SimpleDateFormat sdt = new SimpleDateFormat("yyyy.MM.dd");
		try{
			if (temp == null) { return null; }
			else 
				return sdt.parse(temp[0]);
		}
		catch ( ParseException p) {
			bpmsLogger.logSevere(p.toString());
		}
		return null;
	}
	
	/**
	 * Returns null for any input, as the next two getters also do.
	 */
	public java.sql.Date getSDateValue(Map m , String key)
	{
		return null;
	}
	
	public EbpacContainer getContainValue(Map m , String key)
	{
		return null;	
	}
	public CachedRowSet getCachedValue(Map m , String key)
	{
		return null;
	}
	public String getStringValue(Map m , String key)
	{
		if (m.get(key) == null)
		{
			// A missing key yields a single space, not null or an empty string.
			return " ";
		}
		else 
			return m.get(key).toString();
	}
	
	public HashMap populateContainer(String fileName)
	{
		HashMap ccbHash = new HashMap();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try{
				builder = factory.newDocumentBuilder();
				Document doc = builder.parse(fileName);
				
				// Only the first ccbmapping element is read; if there is none, an empty map is
				// returned.
				NodeList nodesList = doc.getElementsByTagName("ccbmapping"); 
				Node nodes = nodesList.item(0);
				NodeList list = null;
				// Declared outside the loop, so a name element without a value child is stored
				// under the previous name, or under the initial empty name if it is the first.
				String ccbName="";
				if(nodes != null)
				{
					list = nodes.getChildNodes();
					for(int i=0;i<list.getLength();i++)
					{
						Node n = list.item(i);
						String name = n.getNodeName();
						if("name".equalsIgnoreCase(name))
						{
							// A fresh tokenizer for each name element, so attributes from one
							// container do not carry into the next.
							CCBTokenizer  ccbTokens = new CCBTokenizer();
							NodeList nodesinname = n.getChildNodes();
							for(int j=0;j<nodesinname.getLength();j++)
							{
								Node value = nodesinname.item(j);
								String nodeValue = value.getNodeName();
							// "value" is matched with case, while the other three tags ignore
							// case.
							if("value".equals(nodeValue))
								{
								Node text = value.getFirstChild();
								ccbName = text.getNodeValue();
								}
							else if("variablenames".equalsIgnoreCase(nodeValue))
								{
								Node text = value.getFirstChild();
								String textName = text.getNodeValue();
								ccbTokens.variablenames = textName;
								}
							else if("variabletypes".equalsIgnoreCase(nodeValue))
							{
							Node text = value.getFirstChild();
							String textName = text.getNodeValue();
							ccbTokens.variabletypes = textName;
							}
							else if("variablelength".equalsIgnoreCase(nodeValue))
							{
							Node text = value.getFirstChild();
							String textName = text.getNodeValue();
							ccbTokens.variablelength = textName;
							}
					
							}
							CCBContainer container = ccbTokens.getAttributes();
							// A repeated name replaces the container stored earlier under it.
							ccbHash.put(ccbName,container);
						}
					}
				}
		
		}
		catch(ParserConfigurationException e)
		{
			// Parse and configuration failures happen before any entry is stored, so after the
			// stack trace an empty map is returned.
			e.printStackTrace();
		}
		catch(SAXException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		
		return ccbHash;
	
	}
	
	
}
