package com.talnevia.core.exception;

/**
 * Unchecked core exception: the BPEL and code-generation classes throw it without declaring it.
 */
public class BPMSCoreException extends BPMSRuntimeException {

	public BPMSCoreException(String argMessage) {
		super(argMessage);
	}

	public BPMSCoreException(String argMessage, Throwable argCause) {
		super(argMessage, argCause);
	}

	public BPMSCoreException(Throwable argCause) {
		super(argCause);
	}

	/** Keeps the detail of the failure after the message. */
	public BPMSCoreException(String argMessage, String argDetail) {
		super(argMessage + " " + argDetail);
	}
}
