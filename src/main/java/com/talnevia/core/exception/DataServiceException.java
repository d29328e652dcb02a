package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class DataServiceException extends BPMSException {

	public DataServiceException(String argMessage) {
		super(argMessage);
	}

	public DataServiceException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
