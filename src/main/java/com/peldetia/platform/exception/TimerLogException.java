/*
 * Checked BPMS exception; the given message becomes both text and key.
 */
package com.peldetia.platform.exception;

public class TimerLogException extends BPMSException{
	
	public TimerLogException(String argMessage){
		super(argMessage);
	}

}
