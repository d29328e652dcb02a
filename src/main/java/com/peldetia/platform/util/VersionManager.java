/*
 * Records a build counter and the product version in a Version.ver properties file and reads it
 * back. setVersion takes the version string from UIResource.properties, then either creates
 * Version.ver or bumps its BuildNo, stamping today's date each time; getVersion loads the same
 * file and prints the three values. main runs setVersion, so the class can be run as a build step
 * with the two folders as arguments.
 */
package com.peldetia.platform.util;

import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Keeps a build counter in a Version.ver properties file. Paths are joined with the file separator.
 */
public class VersionManager {
	
	/**
	 * Day first, each part zero-padded, with a four-digit year.
	 */
	static final String DATE_FORMAT = "dd/MM/yyyy";
	
	public VersionManager()
	{}
	
	public String getDate()
	{
		Date dateCreated= new Date();
		// A new formatter per call, since SimpleDateFormat keeps mutable state.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(dateCreated);
	}
	
	/**
	 * path is the folder holding Version.ver, and path1 is the folder above
	 * properties/UIResource.properties. The first run writes BuildNo 1; each later run adds one,
	 * so 41 becomes 42.
	 */
	public void setVersion ( String path, String path1)
	{
		String BuildNo = "";
		String version = "";
		String hidDate = getDate();
		File f = new File( path + SystemProperty.fileSeparator + "Version.ver");
		Properties prop = new Properties();
		try {
				// Read before Version.ver, so a missing resource file ends the method in the
				// FileNotFoundException handler without writing anything.
				FileInputStream fres = new FileInputStream (path1+SystemProperty.fileSeparator+"properties"+SystemProperty.fileSeparator+"UIResource.properties");
				Properties propres = new Properties();
				propres.load(fres);
				// If the key is absent version is null, and the later setProperty calls throw
				// NullPointerException because Properties rejects null values.
				version = propres.getProperty("version");
				fres.close();
				if (!f.exists())
				{
							BuildNo = "1";
							prop.setProperty("LastBuildDate", hidDate);
							prop.setProperty("BPMSVersion", version);
							prop.setProperty("BuildNo", BuildNo);
							FileOutputStream out = new FileOutputStream( path + SystemProperty.fileSeparator + "Version.ver");
							try {
								prop.store ( out, "New file");
							} finally {
								out.close();
							}
				}
				else{
						FileInputStream f1 = new FileInputStream( path + SystemProperty.fileSeparator + "Version.ver");
						try {
							// Loading into prop keeps any other keys already in the file; only the
							// three set below are overwritten when it is stored again.
							prop.load(f1);
						} finally {
							f1.close();
						}
						String build = prop.getProperty("BuildNo");
						// A missing or non-numeric BuildNo raises NumberFormatException, which
						// neither catch block handles, so it propagates to the caller.
						int b = Integer.parseInt(build);
				    		b = b + 1;
		      		BuildNo = String.valueOf(b);
	      			f1.close();
	      			prop.setProperty("LastBuildDate", hidDate);
		      		prop.setProperty("BPMSVersion", version);
	      			prop.setProperty("BuildNo", BuildNo);
		      		FileOutputStream out = new FileOutputStream( path + SystemProperty.fileSeparator + "Version.ver");
	      			try {
	      				prop.store ( out, "Updated file");
	      			} finally {
	      				out.close();
	      			}
				}//end of else
				System.out.println("BPMS"+version+"_ "+hidDate+"_ "+BuildNo);
		}//end of try	
		catch ( FileNotFoundException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e)
		{
			e.printStackTrace();
		}			 	
	}

	/**
	 * Returns an empty string when the file cannot be opened or read, and null when it lacks
	 * BPMSVersion; BuildNo and LastBuildDate are only printed.
	 */
	public String getVersion ( String path)
	{
		String VersionNo = "";
		String BuildNo = "";
		Properties prop = new Properties();
		try { 
			FileInputStream fget = new FileInputStream( path+SystemProperty.fileSeparator + "Version.ver");
			prop.load( fget);
			VersionNo = prop.getProperty("BPMSVersion");
			BuildNo = prop.getProperty("BuildNo");
			String LastBuildDate = prop.getProperty("LastBuildDate");
			System.out.println( "BPMS"+VersionNo+"_ "+LastBuildDate+"_ "+BuildNo);
			fget.close();
		}
		catch ( FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch( IOException e)
		{
			e.printStackTrace();
		}
		return VersionNo;	
	}
	
	
	
	public static void main(String[] args) {
		VersionManager vm = new VersionManager();
		// Needs at least two arguments, the Version.ver folder and then the folder holding
		// properties; fewer throw ArrayIndexOutOfBoundsException.
		vm.setVersion( args[0], args[1]);
		
	}

}
