/*
 * Operations for timed events: reading the current and new timed events, setting given events to
 * waiting or triggered, and resetting status and trigger time through the Adhoc and Every methods.
 * Every operation can fail with TimerException.
 */
package com.talnevia.core.dao;

import com.peldetia.platform.exception.TimerException;

import java.util.Vector;

public interface TimerDAO 
{
	public Vector getTimedEvents() throws TimerException;
	
	public Vector getNewTimedEvents() throws TimerException;
	
	public void setStatusAsWaiting( Vector argEvents ) throws TimerException;       
	
	public void setStatusAsTriggered( Vector argEvents ) throws TimerException; 
	
	public void ResetAdhocStatusAndTriggerTime( Vector argEvents , String argTriggerTime) throws TimerException;       

	public void ResetEveryStatusAndTriggerTime( Vector argEvents , String argTriggerTime) throws TimerException;
	    
}
