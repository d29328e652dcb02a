/*
 * Normalizes a variable name by deleting every dollar sign and space, so "$my var" becomes
 * "myvar".
 */
package com.talnevia.workbench.codegen.actions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class codegenutil {
	Pattern pat= Pattern.compile("[$ ]");
	public String checkVariable(String st)
	{
		String nval=st;
		String ss="";
		// Reading the first character makes an empty string throw StringIndexOutOfBoundsException
		// before any stripping, and a null input throws NullPointerException.
		if("$".equals(nval.substring(0, 1)))
			{
				Matcher mat=pat.matcher(nval);
				ss=mat.replaceAll("");
		
				return ss;
			}
		else
			{
				Matcher mat=pat.matcher(nval);
				ss=mat.replaceAll("");
		
				return ss;
			}
		
		
	}
	
}
