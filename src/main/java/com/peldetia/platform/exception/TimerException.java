/*
 * Checked BPMS exception whose message also serves as its lookup key.
 */
package com.peldetia.platform.exception;

public class TimerException extends BPMSException
{
	public TimerException(String argMessage)
	{
		super(argMessage);
	}
}
