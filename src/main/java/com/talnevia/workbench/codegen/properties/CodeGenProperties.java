/*
 * Lazily created single holder of the settings in the classpath-root CodeGenProperties.properties
 * file, which is read once when the instance is first requested.
 */
package com.talnevia.workbench.codegen.properties;

import java.io.InputStream;
import java.util.Properties;

public class CodeGenProperties {
	private static CodeGenProperties codeGenInstance;
	private Properties prop=new Properties(); 

	private CodeGenProperties() {
	     // If the resource is absent the load fails, the error is printed and every lookup returns
	     // null.
	     try (InputStream in = this.getClass().getResourceAsStream("/CodeGenProperties.properties")) { 

	    	  prop.load(in);
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	}
	public static CodeGenProperties getInstance(){
		if(codeGenInstance == null) {
			codeGenInstance = new CodeGenProperties();
		}
		return codeGenInstance;
	}
	
	public String getProperty(String key){
		return prop.getProperty(key);
		
	}
}
