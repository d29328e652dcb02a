/*
 * Declares two lookups on a data string, by field number or by a field-value pair.
 */
package com.peldetia.platform.coreservice.util;

public interface formattedData 
{

	public String extractFieldValue ( String data, int fldNo ) throws ELCException;
	public String searchFieldValue ( String data, String fld1, String value1 ) throws ELCException;

}
