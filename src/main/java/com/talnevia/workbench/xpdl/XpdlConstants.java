/*
 * Gathers the shared enums and string constants of the XPDL code; the private constructor keeps
 * the class from being instantiated.
 */
package com.talnevia.workbench.xpdl;

public class XpdlConstants {
    
	private XpdlConstants(){
		
	}
	
	public static enum SubFlowType {NONE,EMBEDED,REUSE,REFERENCE};
	public static enum TranstionType{NONE,CONDITION,OTHERWISE};
	public static enum LoopType{FOR,WHILE,DO};
	public static enum MappingDirection{IN,OUT,INOUT};
	public static final String loopItrVariable="loopItrVar";
	/**
	 * toString returns the capitalised label given to each constant, for example USER gives
	 * "User", instead of the enum name.
	 */
	public static enum ParticipantType{
	USER ("User"),
	GROUP("Group"),
	ROLE("Role");
	String type;
	private ParticipantType(String type){
		this.type=type;
	}
	public String toString(){
	return this.type;	
	}
				
	};
	public static final String payLoadIn="payLoadIn";
	public static final String payLoadOut="payLoadOut";
	
    /**
     * Prefixes for mapping paths: the workflow source, the workflow destination and the XML
     * destination share one value, while the XML source uses a different one.
     */
    public static final String wfMappingSourceTag="variables";
    public static final String wfMappingDestinationTag="variables";
    public static final String xmlMappingSourceTag="returnValues";
    public static final String xmlMappingDestinationTag="variables";
   
    /**
     * Default WSDL location, namespace and operation for publishing; the three subscription
     * constants below form the matching set for the event service.
     */
    public static final String defPubWSURL="http://localhost:8080/axis2/services/Publish?wsdl";//For Publish
    public static final String defPubNamespaceURI="http://publish.ws.engine.talnevia.com";     //For Publish
    public static final String defPubOperationName="publishMessage";     //For Publish
    
    public static final String defSubWSURL="http://localhost:8080/axis2/services/WSEvent?wsdl";//For Subscrip
    public static final String defSubNamespaceURI="http://event.ws.engine.talnevia.com";     //For Subscrip
    public static final String defSubOperationName="processMessage";     //For Subscrip
    public static final String extAttrbSchemaName="cbpmn";
}
