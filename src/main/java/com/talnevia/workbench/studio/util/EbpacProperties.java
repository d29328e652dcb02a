/*
 * Loads two classpath resources into layered Properties: the default file first, then the user
 * file on top of it, with the defaults as fallback. getProperty reads the layered set, so a key
 * missing from the user file yields the default's value, and null when neither file has it.
 */
package com.talnevia.workbench.studio.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class EbpacProperties
{   
    private String userFile;
    private String defaultFile;
    private InputStream fRead;
	private InputStream fRead1;
	private Properties property1;
	private Properties property2;	
	public EbpacProperties()
    {    
    }

    public EbpacProperties(String argFileName, String argDefault) throws IOException
    {   
        // The leading slash makes getResourceAsStream resolve the names from the classpath root
        // rather than from this class's package.
        userFile = "/" + argFileName;
        defaultFile = "/" + argDefault;
        fRead =this.getClass().getResourceAsStream(defaultFile);
        property1 = new Properties();
        property1.load(fRead);    
        fRead.close();
        property2 = new Properties(property1);
        if(userFile!= null)
        {
            fRead1 =this.getClass().getResourceAsStream(userFile);
            property2.load(fRead1);    		
            fRead1.close();
        }  
    }

    public String getProperty(String argKey)
    {   
        return property2.getProperty(argKey);
    }   

}
