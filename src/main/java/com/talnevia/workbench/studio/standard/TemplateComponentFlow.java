package com.talnevia.workbench.studio.standard;

import java.io.Serializable;

public class TemplateComponentFlow implements Serializable
{

	// fields
	public TemplateComponent obj;
	/**
	 * Neighbour links; an insert or removal must update both sides so forward and backward walks
	 * agree.
	 */
	public TemplateComponentFlow next;
	public TemplateComponentFlow prev;

	// methods
	public TemplateComponentFlow(TemplateComponent o, TemplateComponentFlow p, TemplateComponentFlow n)
	{
		// set the object
		obj = o;

		// set the next
		next = n;

		// set the previous
		prev = p;
	}
}
