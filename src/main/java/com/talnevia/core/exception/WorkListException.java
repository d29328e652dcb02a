package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class WorkListException extends BPMSException {

	public WorkListException(String argMessage) {
		super(argMessage);
	}

	public WorkListException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
