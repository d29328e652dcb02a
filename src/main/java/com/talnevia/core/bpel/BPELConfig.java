package com.talnevia.core.bpel;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSCoreException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * The Class <code>BPELConfig</code> is used to retrieve the config values 
 * and the methods have a dependency on the file <code>BPELConfig.xml</code>.
 * <br>
 * <br>
 * The following are the methods available in this class.
 * 
 * 1. getNamingContextFactory()<br>
 * 2. getNamingURL()			<br>
 * 3. getConnectionFacory()		<br>
 * 4. getBPEL_Qname_Query()		<br>
 */
public class BPELConfig {

	public static final String CONFIG_FILE = "BPELConfig.xml";
	private static final String CONFIG_XSL_FILE = "BPELConfig.xsl";
	/**
	 * instantiated and configDocument are static. Any constructor call replaces the document seen
	 * by every getter.
	 */
	private static boolean instantiated = false;
	private static Document configDocument;
	private File configFile;
	private static BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.bpel.BPELConfig");

	/**
	 * This method is to be used to retrieve the NamingContext value.
	 * @return naming_context_factory
	 */
	public static String getNamingContextFactory() {

		// This getter does not load the default file first, so a constructor must have run before
		// it is called.
		try{
		String naming_context_xpath = "//ebpac-properties/Libraries/NamingContextFactory";
		return DOMUtils.getNodeValue(configDocument,naming_context_xpath);
		}catch(EBPACBPELException ebe){
		    // The wrapping exception is not thrown, so callers get null when the lookup fails.
		    new BPMSCoreException("BBPELCNFG001: Problem while retrieving the naming context:" ,ebe);
		}
		return null;
	}

	/**
	 * This method is to be used to retrieve the NamingURL value.
	 * @return naming_url
	 */
	public static String getNamingURL() {
		String naming_url = null;
		try{
		naming_url = "//ebpac-properties/Libraries/NamingURL";
		// On first use, the document is loaded from the default location.
		if(!instantiated)
			new BPELConfig();
		return DOMUtils.getNodeValue(configDocument, naming_url);
		
		}catch (EBPACBPELException ebe) {
		    new BPMSCoreException("BBPELCNFG002: Problem while retrieving the naming URL:"+naming_url ,ebe);
		}
		return null;
	}
	/**
	 * This method is to be used to retrieve the ConnectionFactory value.
	 * @return conn_factory
	 */	
	public static String getConnectionFacory() {
		String conn_factory = null;
		try {
			conn_factory = "//ebpac-properties/Libraries/ConnectionFacory";
			if(!instantiated)
				new BPELConfig();
			return DOMUtils.getNodeValue(configDocument, conn_factory);
		} catch (EBPACBPELException ebe) {
			new BPMSCoreException("BBPELCNFG003: Problem while retrieving the Connection factory:"+ conn_factory , ebe);
			return null;
		}
	}

	/**
	 * This method is to be used to retrieve the BPEL Query Name value.
	 * @return BPEL_Qname_Query
	 */	
	public static String getBPEL_Qname_Query() {
		String BPEL_Qname_Query = null;
		try{

		BPEL_Qname_Query = "//ebpac-properties/Libraries/BPEL_Qname_Query";
		if(!instantiated)
			new BPELConfig();
		return DOMUtils.getNodeValue(configDocument, BPEL_Qname_Query);
		}catch (EBPACBPELException ebe){
			new BPMSCoreException("BBPELCNFG004: Problem while retrieving the BPEL QUERY NAME:"+BPEL_Qname_Query ,ebe);
		}
		return null;
	}

	/**
	 * The constructor of <code>BPELConfig</code> class accepts the input 
	 * file and create the document.
	 * 
	 * @param configfile
	 */
	public BPELConfig(String configfile) {
		// Replaces the shared document used by all static getters.
		configFile = new File(configfile);
		configDocument= getConfigXmlDocument(configFile);
		instantiated = true;
	}

	/**
	 * Returns null when the file does not exist.
	 */
	public Document getConfigXmlDocument(File config_file) {
		try {
			
			BufferedInputStream configFileStream = new BufferedInputStream(new FileInputStream(config_file));
			return DOMUtils.getDocument(configFileStream);
		} catch (FileNotFoundException ioErr) {
			new BPMSCoreException("BBPELCNFG005: Specified File" + config_file + "is not found" , ioErr);
		}
		return null;
	}

	public BPELConfig() {
		// For example, EBPAC_BPEL set to /opt/bpel resolves to /opt/bpel/BPELConfig.xml.
		String location = getBPELConfigFileLocation();
		configFile = new File(location + "BPELConfig.xml");
		configDocument = getConfigXmlDocument(configFile);
		instantiated = true;
	}

	private static void printProperties(Properties props)
		{
		Enumeration keys = props.keys();
		String key = null;
		String value = null;
		while(keys.hasMoreElements())
		{
		    key = (String) keys.nextElement();
		    value = (String) props.get(key);
		}
		return;
    }
    public static String getBPELConfigFileLocation(){
        Properties props = System.getProperties();
        String location = (String) props.get("EBPAC_BPEL");   
        props = null;
        // An unset property falls back to "/". A missing trailing slash is added, so conf becomes
        // conf/.
        if(location == null)
            location = "/";
        else if(!location.endsWith("/"))
            location = location+"/";
        return location;
    }
}
