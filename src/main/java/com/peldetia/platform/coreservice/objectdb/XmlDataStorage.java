package com.peldetia.platform.coreservice.objectdb;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Hashtable;

/**
 * Stores an object tree (the bean details Hashtable of the service builder, with its Vectors and
 * Strings) in an XML file and reads it back.
 */
public class XmlDataStorage
{
	public void writeXML(Hashtable data, String fileName) throws FileNotFoundException
	{
		XMLEncoder encoder = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(fileName)));
		encoder.writeObject(data);
		encoder.close();
	}

	public Object readXML(String fileName) throws FileNotFoundException
	{
		XMLDecoder decoder = new XMLDecoder(new BufferedInputStream(new FileInputStream(fileName)));
		try
		{
			return decoder.readObject();
		}
		finally
		{
			decoder.close();
		}
	}
}
