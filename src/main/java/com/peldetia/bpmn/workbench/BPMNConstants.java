package com.peldetia.bpmn.workbench;

public interface BPMNConstants {
	/*
	 * Error codes for WebService
	 */
	String WEBSERVICE = "WebService";
		
	/*
	 * Error code for property error.
	 */
	String PROPERTYERRORMESSAGE = "propertyErrorMessage";
	
	/*
	 * Error code for Timer error.
	 */
	String TIMERERRORMESSAGE = "timerErrorMessage";
	
	/*
	 * Error code for Conditional Reference.
	 */
	String CONDITONALREFERRORMESSAGE = "conditonalRefErrorMessage";
	
	/*
	 * Error code for Extended error.
	 */
	String EXTENDEDERRORMESSAGE = "ExtendederrorMessage";
	
	/*
	 * Error code for JSP URL.
	 */
	String JSPURLERRORMESSAGE = "jspURLErrorMessage";
	
	/*
	 * Error code for Loop Maximum.
	 */
	String LOOPMAXIMUMERRORMESSAGE = "loopMaximumErrorMessage";
	
	/*
	 * Error code for Multi Instance Error.
	 */
	String ERRORMESSAGEMULTIINSTANCE = "errorMessageMultiInstance";
	
	/*
	 * Error code for Various kinds of Gates Error.
	 */
	String GATESERRORMESSAGE = "GatesErrorMessage";
	
	/*
	 * Error code for various kind of Variable Map Error.
	 */
	String ERRORMESSAGEVARIABLEMAP = "errorMessageVariableMap";
	
	/*
	 * Error code for Compulsory Fork Error.
	 */
	String COMPULSORYFORKERRORMESSAGE = "CompulsoryForkErrorMessage";
	
	/*
	 * Error code for Error Code Error.
	 */
	String ERRORCODEERRORMESSAGE = "ErrorcodeErrorMessage";
	
	/*
	 * Error code for Duplicate Name.
	 */
	String DUPLICATENAME = "DuplicateName";
	

	/*
	 * Error code for Start Node.
	 */
	String STARTNODE = "StartNode";
	
	/*
	 * Error code for Embedded Start Node.
	 */
	String EMBEDSTARTNODE = "EmbedStartNode";
	
	/*
	 * Error code for Configuration Error.
	 */
	String CONFIGURATION = "Configuration";
	
	/*
	 * Error code for Invalid Name.
	 */
	String INVALIDNAME = "InvalidName";
}
