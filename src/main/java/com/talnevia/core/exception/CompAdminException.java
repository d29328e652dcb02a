package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class CompAdminException extends BPMSException {

	public CompAdminException(String argMessage) {
		super(argMessage);
	}

	public CompAdminException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
