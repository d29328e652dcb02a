/*
 * Builds XSLT 1.0 markup fragments as strings, each ending with the line separator from
 * SystemProperty. Callers join them in order and must pair each opening fragment with its closing
 * one. Arguments are placed into attribute values as given, with no escaping, so they must not
 * contain a double quote.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.core.properties.SystemProperty;

class XSLTTemplate {

    private SystemProperty systemProperty = SystemProperty.getInstance();

	public String openTemplate(String match){
		return "<xsl:template match=\"" + match + "\">" + systemProperty.lineSeparator;
	}
	
	public String applyTemplates(String match){
		return "<xsl:apply-templates select =\"" + match +"\"/>"+ systemProperty.lineSeparator;
	}
	
	public String closeTemplate(){
		return "</xsl:template>"+ systemProperty.lineSeparator;
	}
	
	/**
	 * The CDATA section with output escaping disabled makes text such as <order id="1"> come out
	 * as raw markup rather than escaped characters, as long as the text holds no "]]>".
	 */
	public String getText(String text){
		return "<xsl:text disable-output-escaping=\"yes\"><![CDATA[" + text + "]]></xsl:text>"+ systemProperty.lineSeparator;
	}
	
	public String openForEach(String condition){
		return "<xsl:for-each select=\"" + condition + "\">"+ systemProperty.lineSeparator;
	}

	public String closeForEach(){
		return "</xsl:for-each >"+ systemProperty.lineSeparator;
	}
	
	public String valueOf(String string){
		return "<xsl:value-of select =\""+string+"\"/>"+ systemProperty.lineSeparator;
	}
	
	/**
	 * Only opens the stylesheet element; the caller must append the closing stylesheet tag itself.
	 */
	public String getXSLTHeader()
	{
		String template ="";
		template += "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + systemProperty.lineSeparator;
		template += systemProperty.lineSeparator;
		template += "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" ;
		template += systemProperty.lineSeparator;
		template += "<xsl:output method=\"xml\" indent=\"yes\" />";
		template += systemProperty.lineSeparator;		
		return template;
	}
	
	public String openVariable(String name){
		return "<xsl:variable name=\"" + name + "\">" + systemProperty.lineSeparator;
	}
	
	public String closeVariable(){
		return "</xsl:variable>"+ systemProperty.lineSeparator;
	}	
	
}
