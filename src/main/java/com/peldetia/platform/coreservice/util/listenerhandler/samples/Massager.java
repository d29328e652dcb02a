/*
 * Keeps three result strings. execute stores its argument as the incoming result and always
 * returns true, while the outgoing and error results keep their initial text.
 */
package com.peldetia.platform.coreservice.util.listenerhandler.samples;

public class Massager
{

	private String errorResult = "Error Result";
	private String outgoingResult = "Outgoing Result";
	private String incomingResult = "Incoming Result";

	public boolean execute(String incom)
	{
		incomingResult = incom;

		return true;
	}

	public String getIncomingResult()
	{
		return incomingResult;
	}

	public String getOutgoingResult()
	{
		return outgoingResult;
	}

	public String getErrorResult()
	{
		return errorResult;
	}

}
