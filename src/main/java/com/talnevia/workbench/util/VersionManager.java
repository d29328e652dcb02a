/*
 * Maintains a Version.ver properties file holding a build counter, a version string copied from a
 * UIResource.properties file, and the date of the last build. setVersion creates the file with
 * build 1, or raises the stored build number by one and rewrites all three keys. getVersion reads
 * back only the version, and main runs setVersion from the command line.
 */
package com.talnevia.workbench.util;

import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

public class VersionManager {
	
	/**
	 * The pattern gives two-digit day and month and a four-digit year, separated by slashes.
	 */
	static final String DATE_FORMAT = "dd/MM/yyyy";	
	
	/**
	 * Retrieves the current date.
	 * @return String
	 */
	public String getDate() {
		Date dateCreated = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT); 
		return sdf.format(dateCreated);
	}
	
	/**
	 * Sets the version and build number in the version file.
	 */
	
	public void setVersion(String path, String path1) {
			
		String BuildNo = "";
		String version = "";
		String hidDate = getDate();
				
		// Paths are joined with the file separator, so directories are passed without a trailing
		// separator.
		File f = new File(path + SystemProperty.fileSeparator + "Version.ver" );
		Properties prop = new Properties();
		FileInputStream fres;
		
		try {
		    fres = new FileInputStream(path1 + SystemProperty.fileSeparator + "properties" + SystemProperty.fileSeparator + "UIResource.properties");
            Properties propres = new Properties();
            propres.load(fres);
            version = propres.getProperty("version");
            fres.close();
            // On the first run there is no Version.ver yet, so the build counter starts at 1.
            if(!f.exists()) {
            	BuildNo = "1";
				prop.setProperty("LastBuildDate", hidDate);
				prop.setProperty("BPMSVersion",version);
				prop.setProperty("BuildNo",BuildNo);
		    	FileOutputStream out = new FileOutputStream(path + SystemProperty.fileSeparator + "Version.ver");
				try {
					prop.store(out, "New file");
				} finally {
					out.close();
				}
			} else {
				FileInputStream f1 = new FileInputStream(path + SystemProperty.fileSeparator + "Version.ver");
				try {
					prop.load(f1);
				} finally {
					f1.close();
				}
				String build = prop.getProperty("BuildNo");
				// The stored counter goes up by one, e.g. BuildNo=41 is written back as 42. A
				// missing or non-numeric value makes parseInt throw NumberFormatException, which
				// reaches the caller because only I/O exceptions are caught below.
				int b = Integer.parseInt(build) + 1;
				BuildNo = String.valueOf(b);
				f1.close();	
				// All three keys are rewritten, so the stored version and date reflect the latest
				// run.
				prop.setProperty("LastBuildDate", hidDate);
				prop.setProperty("BPMSVersion",version);
				prop.setProperty("BuildNo",BuildNo);
				FileOutputStream out = new FileOutputStream(path + SystemProperty.fileSeparator + "Version.ver");
				try {
					prop.store(out, "Updated file");
				} finally {
					out.close();
				}
		    }	
	     } catch (FileNotFoundException e) {
			// I/O failures are printed, and the caller gets no other signal.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Retrieves the version from the version file.
	 * @return String	
	 */

    public String getVersion(String path) {
    	
    	// If the file cannot be opened or read, this stays empty and is returned; a file without a
    	// BPMSVersion key yields null instead.
    	String VersionNo = ""; 
    	String BuildNo = ""; 
    	FileInputStream fget;
    	Properties prop = new Properties();
    			    	
    	try {
    		fget = new FileInputStream(path + SystemProperty.fileSeparator + "Version.ver");
    		prop.load(fget);
    		VersionNo = prop.getProperty("BPMSVersion");
    		BuildNo = prop.getProperty("BuildNo");	
    		prop.getProperty("LastBuildDate");
    		
    		fget.close();
    		 
    	} catch (FileNotFoundException e) {
			e.printStackTrace(); 
		} catch (IOException e) {
			e.printStackTrace();
		} 
           
    	return VersionNo;    	
    } 
    
    /**
     * args[0] is the directory of Version.ver, args[1] the directory holding
     * properties/UIResource.properties.
     */
    public static void main(String args[]) {
    	VersionManager vm = new VersionManager();	  	
		// Throws ArrayIndexOutOfBoundsException when fewer than two arguments are given.
		vm.setVersion(args[0], args[1]);
    }
        
}
