/*
 * Decides whether the installed licence has expired. It decrypts licence.key from the config
 * directory into a temporary file, reads the file's first line as the expiry date and compares it
 * with the current time. A failed decryption or any exception counts as expired.
 */
package com.talnevia.core.security;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LicenseExpiryVerifier implements Serializable {

	private boolean match;
	protected BPMSLogger bpmsLogger=BPMSLogger.getLogger(this.getClass().getName());
	

	public boolean isLicenceExpired() {
		// If the config directory property is missing, a default containing a placeholder is
		// stored and saved, so later lookups find a value.
		if (ResourcePropertyManager.get("BPMSCONFIG_DIR")==null) {
			ResourcePropertyManager.set("BPMSCONFIG_DIR","\\#BPMS_HOME\\#/config/");
			ResourcePropertyManager.save();	
		}
		
		String confDir=ResourcePropertyManager.get("BPMSCONFIG_DIR");
		String tmpDir=ResourcePropertyManager.get("BPMSCONFIG_DIR")+"tmp/";
		File dir = new File(tmpDir);
		dir.mkdir();
		File fileTmp=new File(dir,"~_user.key");
		try {
			fileTmp.createNewFile();
			// The file and directory are marked for deletion at exit as a fallback; each path
			// below also deletes them explicitly.
			fileTmp.deleteOnExit();
			dir.deleteOnExit();
			bpmsLogger.logSevere("Please wait while licence authorization is in progress.");
			DesDecrypt de=new DesDecrypt();
			if(de.doDecryption(confDir+"licence.key",tmpDir+"~_user.key")){
				FileReader fileReader=new FileReader(tmpDir+"~_user.key");
				BufferedReader bufferedReader=new BufferedReader(fileReader);
				String eDate=bufferedReader.readLine();
		        bufferedReader.close();
		        // This uses the Date(String) parser; a missing first line gives null, which
		        // throws, lands in the catch block and returns true.
		        Date expDt=new Date(eDate);
		        Calendar cal= Calendar.getInstance(TimeZone.getDefault());
		        Date currDate=cal.getTime();   
		        // The licence counts as expired only when the current time is strictly after the
		        // expiry instant, so at the exact instant it is still valid.
		        match=currDate.after(expDt);     
		        fileTmp.delete();
		        dir.delete();
			}
			else{
				match=true;
				fileTmp.delete();
				dir.delete();				
			}
		}
		catch(Exception e){
			bpmsLogger.logSevere("Your licence key files may got corrupted!");
			bpmsLogger.logSevere(e.getMessage());
			fileTmp.delete();
			dir.delete();	
			return true;		
		}
		if (match==false)	{
			bpmsLogger.logInfo("You are still in evaluation.");
			bpmsLogger.logInfo("Please continue with workbench.");
			return false;
		}	     
			else {
				bpmsLogger.logSevere("Your BPMS copy has Expired!" );
				bpmsLogger.logSevere("Please purchase a copy of licensed BPMS version..");
				return true;
			}					
	}
}
