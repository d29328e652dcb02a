package com.peldetia.platform.coreservice.util;

import com.peldetia.platform.util.CCBAttributesDAO;

import java.util.StringTokenizer;

/**
 * Turns the comma-separated variablenames, variabletypes and variablelength lists of a
 * ccbmapping entry back into a CCBContainer keyed from 1, the n-th name going with the n-th
 * type and length.
 */
public class CCBTokenizer
{
	public String variablenames;
	public String variabletypes;
	public String variablelength;

	public CCBContainer getAttributes()
	{
		CCBContainer container = new CCBContainer();
		StringTokenizer names = new StringTokenizer(variablenames, ",");
		StringTokenizer types = new StringTokenizer(variabletypes, ",");
		StringTokenizer lengths = new StringTokenizer(variablelength, ",");
		for (int key = 1; names.hasMoreTokens(); key++)
		{
			CCBAttributesDAO dao = new CCBAttributesDAO();
			dao.setDataName(names.nextToken().trim());
			dao.setDataType(types.nextToken().trim());
			dao.setDataLength(lengths.nextToken().trim());
			container.put(new Integer(key), dao);
		}
		return container;
	}
}
