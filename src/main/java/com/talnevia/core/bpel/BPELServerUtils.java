package com.talnevia.core.bpel;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class is a utility class for server side applications
 * 
 */
public class BPELServerUtils {
	
	/**
	  * Constructor
	  */
	 
	private BPELServerUtils() {

	}

	/**
	 * Returns the error message
	 * 
	 * @return the error message
	 */
	 
	public static String errorMessage(Throwable t) {
		StringWriter writ = new StringWriter();
		PrintWriter prn = new PrintWriter(writ);
		t.printStackTrace(prn);
		String header = "<HTML><BODY><h3>";
		String errMsg = "Error: " + t.toString() + " \r\nDesc: "
				+ writ.toString();
		String footer = "</BODY></HTML>";
		writ = null;
		prn = null;
		return (header + errMsg + footer);
	}



	public static void printMessage() {
	
	
							
	}

}
