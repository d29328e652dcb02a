package com.peldetia.platform.coreservice.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Thrown by the workflow administration DAOs; the message is also the lookup key.
 */
public class WorkflowAdminException extends BPMSException {

	public WorkflowAdminException(String argMessage) {
		super(argMessage);
	}
}
