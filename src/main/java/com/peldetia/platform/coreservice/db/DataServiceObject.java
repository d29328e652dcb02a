package com.peldetia.platform.coreservice.db;

import com.peldetia.platform.logger.BPMSLogger;

/**
 * Base of the data access objects: gives each one a logger named after its class.
 */
public class DataServiceObject {

	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());
}
