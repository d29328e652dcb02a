/*
 * Lazily creates and then keeps a single settings object that reads SecurityConfig.properties from
 * the classpath root as both its default and its user file. If construction throws, countInstance
 * stays 0, so the next getInstance call tries again.
 */
package com.talnevia.workbench.studio.util;

import java.io.FileNotFoundException;
import java.io.IOException;

public class EBPACGeneralProperties extends EbpacProperties
{
	private static EBPACGeneralProperties applns;
	private static int countInstance=0;
	private static String userFile = "SecurityConfig.properties";
	private static String defaultFile = "SecurityConfig.properties";
	
	/**
	 * Constructor for EBPACGeneralProperties.
	 */
	private EBPACGeneralProperties() throws IOException
	{
		super(userFile, defaultFile);
	}
	
	public static EBPACGeneralProperties getInstance() throws IOException,FileNotFoundException
	{
		if(countInstance==0)
		{
			applns = new EBPACGeneralProperties();
			countInstance=1;
			return applns;
		}
		else
			return applns;
	}	
}
