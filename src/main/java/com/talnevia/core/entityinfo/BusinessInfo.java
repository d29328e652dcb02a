/*
 * Empty interface with no methods; it only supplies a type for implementors.
 */
package com.talnevia.core.entityinfo;

public interface BusinessInfo
{
	
}
