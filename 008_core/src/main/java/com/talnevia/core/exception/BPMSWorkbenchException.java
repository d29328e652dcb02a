package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class BPMSWorkbenchException extends BPMSException {

	public BPMSWorkbenchException(String argMessage) {
		super(argMessage);
	}

	public BPMSWorkbenchException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
