/*
 * Empty interface with no methods; EntityDefnInfo implements it as a marker type.
 */
package com.talnevia.core.entityinfo;

public interface EntityInfo
{
	
}
