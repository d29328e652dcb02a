/*
 * Holds the trigger settings shared by event shapes: link name, timer date, cycle and unit,
 * condition reference, error code, intermediate group and a list of extended start messages. Each
 * setter returns early when the new value equals the stored one; otherwise it stores the value and
 * fires a change event under the matching ITemplateEvent key, with null as the old value.
 * getPropertyValue maps keys to values or to new property-source wrappers. setPropertyValue lets
 * Activity see every key before it routes a start message list here. Subclasses supply the event
 * type, style and details.
 */
package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.artifacts.model.propertysource.ExtendedAttributeSource;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.TriggerPropertySource;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Dimension;

public abstract class EventProperty extends Activity implements ITemplateEvent{
	private static final long serialVersionUID = 6889045766112868880L;
	
	private String linkName;
	private int timeUnit;
	private String conditionalRef;
	private String errorCode ;
	private String intermediateGroup;
	private String timeDate;
	private String timeCycle;

	private ArrayList<String> extStartMsgList;	


	/**
	 * The size starts equal to the 100 by 48 minimum.
	 */
	public EventProperty() {
		setMinimumDimension(new Dimension(100,48));
		setSize(getMinimumDimension());
	}
	
	public abstract String getEventDetails();

	public abstract String getEventStyle();


	public abstract String getEventType();

	public String getLinkName() {
		// While a string field is unset, its getter returns an empty string rather than null.
		// getTimeDate and getExtendedStartMsg instead return the raw field, which may be null.
		if(linkName==null){
			return "";
		}
		return linkName;
	}

	public void setLinkName(String linkName) {
		// equals is called on the argument, so a null value throws NullPointerException. The same
		// holds for the other String setters and for setExtendedStartMsg.
		if(linkName.equals(this.linkName)){
			return;
		}
		this.linkName = linkName;
		firePropertyChange(LINKNAME,null,linkName);
	}

	public int getTimeUnit() {
		return timeUnit;
	}


	public void setTimeUnit(int timeUnit) {
		if (timeUnit == this.timeUnit)	{
			return;
		}
		this.timeUnit = timeUnit;
		firePropertyChange(TIMEUNIT,null,timeUnit);
	}

	/**
	 * Turns a cycle saved in milliseconds back into the time unit: 0 seconds, 1 minutes, 2 hours,
	 * 3 days.
	 */
	protected String cycleInTimeUnit(String millis) {
		// Unit codes other than 1 to 3, 0 included, divide by 1000 and give seconds. Integer
		// division drops the remainder: with unit 1, "90000" gives 90000 / 60000 = 1, and with
		// unit 2, "7200000" gives 2. A non-numeric string throws NumberFormatException.
		long factor = 1000L;
		if (getTimeUnit() == 1) factor = 60000L;
		else if (getTimeUnit() == 2) factor = 3600000L;
		else if (getTimeUnit() == 3) factor = 86400000L;
		return Long.toString(Long.parseLong(millis.trim()) / factor);
	}

	public String getConditionalRef() {
		if(conditionalRef==null){
			return "";
		}
		return conditionalRef;
	}

	public void setConditionalRef(String conditionalRef) {
		if(conditionalRef.equals(this.conditionalRef)){
			return;
		}
		this.conditionalRef = conditionalRef;
		firePropertyChange(CONDITIONALREF,null,conditionalRef);
	}

	
	public String getErrorCode() {
		if(errorCode==null){
			return "";
		}
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		if(errorCode.equals(this.errorCode)){
			return;
		}
		this.errorCode = errorCode;
		firePropertyChange(ERRORCODE,null,errorCode);
	}
	
	public String getIntermediateGroup() {
		if(intermediateGroup==null){
			return "";
		}
		return intermediateGroup;
	}

	public void setIntermediateGroup(String intermediateGroup) {
		if (intermediateGroup.equals(this.intermediateGroup)) {
			return;
		}
		this.intermediateGroup = intermediateGroup;
		firePropertyChange(INTERMEDIATEGROUP, null, intermediateGroup);
	}

	
	/**
	 * Unlike the other string getters, this one returns null until a time date is set.
	 */
	public String getTimeDate() {
		return timeDate;
	}


	public void setTimeDate(String timeDate) {
		if (timeDate.equals(this.timeDate))	{
			return;
		}
		this.timeDate = timeDate;
		firePropertyChange(TIMEDATE,null,timeDate);
	}

	
	
	public String getTimeCycle() {
		if(timeCycle==null){
			return "";
		}
		return timeCycle;
	}

	public void setTimeCycle(String timeCycle) {
		if(timeCycle.equals(this.timeCycle)){
			return;
		}
		this.timeCycle = timeCycle;
		firePropertyChange(TIMECYCLE,null,timeCycle);
	}
	
	public String getAttachEventTarget() {
		return "";
	}
	public void setExtendedStartMsg(ArrayList<String> list) {
		if(list.equals(extStartMsgList))
			return;
		this.extStartMsgList=list;
		firePropertyChange(STARTEXTENDEDATTRIBUTE,null,list);
	}

	public ArrayList<String> getExtendedStartMsg() {
		return extStartMsgList;
	}

	/**
	 * A key not matched below returns null, because this method does not fall back to Activity.
	 * TRIGGER and EXTENDEDATTRIBUTE build a new wrapper around this event on each call.
	 */
	public Object getPropertyValue(Object propName) {
		if (propName.equals(NAME))
			return getName();
		if (propName.equals(LOC))
			return getLocation();
		if (propName.equals(ID)) {
			return getObjectId();
		}
		if (propName.equals(EVENTTYPE)) {
			return getEventType();
		}
		if (propName.equals(CATEGORY)) {
			return getCategory();
		}

		if (propName.equals(TRIGGER)) {
			return new TriggerPropertySource(this);
		}
		if (propName.equals(EXTENDEDATTRIBUTE)) {
			return new ExtendedAttributeSource(this);
		}
		
		if (propName.equals(STARTEXTENDEDATTRIBUTE)) {
			return getExtendedStartMsg();
		}
		if (propName.equals(ATTACHTARGET)) {
			return getAttachEventTarget();
		}
		return null;
	}
	

	public void setPropertyValue(Object propName, Object value) {
		// Activity receives every key first, and the list branch below then acts only on
		// STARTEXTENDEDATTRIBUTE.
		super.setPropertyValue(propName, value);
		
		if (value instanceof String) {
			String name=(String) value;
			
		}
		
		if(value instanceof ArrayList)
		{ 
			// The unchecked cast assumes the list holds strings. An ArrayList that arrives under
			// any other key is ignored here.
			ArrayList<String> list=(ArrayList)value;
			if(propName.equals(STARTEXTENDEDATTRIBUTE))
				setExtendedStartMsg(list);

		}
	}
	
	
}
