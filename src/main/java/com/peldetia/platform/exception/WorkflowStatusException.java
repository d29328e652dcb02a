package com.peldetia.platform.exception;

/**
 * This Exception should be used to notify the caller of a method that initiates
 * the current workflow, that a problem has occurred during the workflow.
 * Caller can take further decisions based on the status.
 */
public class WorkflowStatusException extends BPMSException {

	/**
	 * @see com.peldetia.platform.exception.BPMSException#BPMSException(String)
	 */
	public WorkflowStatusException(String argMessage) {
		// The message becomes both the exception message and the key used for lookup.
		super(argMessage);
	}
}
