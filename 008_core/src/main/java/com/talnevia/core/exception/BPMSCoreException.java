package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class BPMSCoreException extends BPMSException {

	public BPMSCoreException(String argMessage) {
		super(argMessage);
	}

	public BPMSCoreException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}

	public BPMSCoreException(Throwable argCause) {
		this(argCause.getMessage(), argCause);
	}

	/** Keeps the detail of the failure after the message. */
	public BPMSCoreException(String argMessage, String argDetail) {
		super(argMessage + " " + argDetail);
	}
}
