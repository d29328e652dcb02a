package com.talnevia.core.xmlhandler;

import java.util.ArrayList;
import java.util.Hashtable;

import org.w3c.dom.Element;

public class DBMapperXmlHandler extends JaxpXmlHandler
{

	private Hashtable deploymentDescHash;

	public DBMapperXmlHandler(Hashtable h)
	{
		deploymentDescHash = h;
	}

	/*
	 * Loads the template, adds a weblogic-rdbms-bean with the ejb name, data source, table name and one field-map per
	 * field taken from the Hashtable, enables default table creation and writes the template back.
	 */
	public void createEjbJarValue(String templateFname) throws Exception
	{
		initialize(templateFname);

		// weblogicrdbmsjar
		org.w3c.dom.Element weblogicrdbmsjar = document.getDocumentElement();

		org.w3c.dom.Element weblogicrdbmsbean = createElement(weblogicrdbmsjar, "weblogic-rdbms-bean", null);

		// ejb-name
		String value = getValueFromHashtable("ejb-name");
		if (value != null)
		{
			createElement(weblogicrdbmsbean, "ejb-name", value);
		}

		// data source
		value = getValueFromHashtable("data-source-name");
		if (value != null)
		{
			createElement(weblogicrdbmsbean, "data-source-name", value);
		}

		// table name
		value = getValueFromHashtable("table-name");
		if (value != null)
		{
			createElement(weblogicrdbmsbean, "table-name", value);
		}

		// The Hashtable must hold an ArrayList of Strings under "field-name". Each entry becomes
		// one field-map, and the same string is used for both cmp-field and dbms-column.
		ArrayList fieldName = (ArrayList) deploymentDescHash.get("field-name");
		int count = fieldName.size();
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
			{
				org.w3c.dom.Element fieldmap = createElement(weblogicrdbmsbean, "field-map", null);
				createElement(fieldmap, "cmp-field", changeFirstToLower((String) fieldName.get(i)));
				createElement(fieldmap, "dbms-column", (String) fieldName.get(i));				
			}
		}

		//default tables creation
		createElement(weblogicrdbmsjar, "create-default-dbms-tables", "True");

		// This writes back to templateFname, so running the method again on the same file adds a
		// second weblogic-rdbms-bean.
		writeIntoXMLFile();

	}
	private String changeFirstToLower(String paramType)
	{
		return paramType;
	}

	/**
	 * Returns null for a missing, empty or whitespace-only value, so callers skip that element. A
	 * non-blank value is returned untrimmed.
	 */
	private String getValueFromHashtable(String keyName)
	{
		String value = (String) deploymentDescHash.get(keyName);
		if (value != null && !"".equals(value.trim()))
		{
			return value;
		}
		return null;
	}

	public static void main(String[] argv)
	{

	}

}
