package com.peldetia.platform.coreservice.util;

/**
 * The fields of one CCB (COBOL copybook) record: a named EbpacContainer whose keys are the
 * field positions Integer 1..n and whose values are CCBAttributesDAO (or, in the derived
 * containers of CCBReader, the field names, types or lengths).
 */
public class CCBContainer extends EbpacContainer
{
}
