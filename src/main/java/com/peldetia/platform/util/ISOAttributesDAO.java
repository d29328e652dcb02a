package com.peldetia.platform.util;

import com.peldetia.platform.coreservice.util.EbpacContainer;

/**
 * Variable type of an ISO container in the process builder: the named fields of an ISO message,
 * held like those of an EbpacContainer.
 */
public class ISOAttributesDAO extends EbpacContainer
{
}
