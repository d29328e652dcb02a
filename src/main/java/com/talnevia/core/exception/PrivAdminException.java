package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class PrivAdminException extends BPMSException {

	public PrivAdminException(String argMessage) {
		super(argMessage);
	}

	public PrivAdminException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
