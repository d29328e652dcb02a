/*
 * Declares the event property keys and the accessors that EventProperty implements. The keys name
 * the change events its setters fire and select values in getPropertyValue.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

public interface ITemplateEvent {
	public String LINKNAME = "LINKNAME";
    public String TIMEDATE = "timedate";
    public String TIMECYCLE = "timecycle";
    public String TIMEUNIT = "timeunit";
    public String CONDITIONALREF = "condref";
    public String ERRORCODE = "errorcode";
    public String SIGREF = "sigref";
    public String TRIGGER = "trigger";
    public String INTERMEDIATEGROUP = "intermediategroup";
    public String EXTENDEDATTRIBUTE = "extendedattribute";
	/**
	 * This differs from EXTENDEDATTRIBUTE only in letter case. Because equals is case-sensitive,
	 * EventProperty treats them as separate keys: one returns the raw start message list, the
	 * other a property-source wrapper.
	 */
	public String STARTEXTENDEDATTRIBUTE="ExtendedAttribute";

	
	public String getEventDetails();
	public String getEventStyle();
	public String getEventType();
	public String getLinkName();
	public void setLinkName(String linkName);	
	public int getTimeUnit();
	public void setTimeUnit(int timeUnit);	
	public String getConditionalRef();
	public void setConditionalRef(String conditionalRef);	
	public String getErrorCode();
	public void setErrorCode(String errorCode);
	public String getIntermediateGroup();
	public void setIntermediateGroup(String intermediateGroup);

}
