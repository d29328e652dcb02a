/*
 * Holds a message destination's type and subscription durability as two Strings, both null until
 * their setters run; nothing validates either value.
 */
package com.talnevia.workbench.sb.descriptor;

import java.io.Serializable;

public class MessageDrivenDestination implements Serializable
{
	private String destinationType;
	private String subScriptionDurability;
	
	public MessageDrivenDestination ()
	{
		
	}
	
	public void setDestinationType ( String value )
	{
		this.destinationType = value;
	}
	
	public void setSubscriptionDurability ( String value )
	{
		this.subScriptionDurability = value;
	}
	
	public String getDestinationType ()
	{
		return this.destinationType ;
	}
	
	public String getSubscriptionDurability ()
	{
		return this.subScriptionDurability;
	}
	/**
	 * Only builds an instance and drops it; nothing is printed or stored.
	 */
	public static void main(String args[])
	{
		new MessageDrivenDestination ();
	}
	
}
