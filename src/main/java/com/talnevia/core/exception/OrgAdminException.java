package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class OrgAdminException extends BPMSException {

	public OrgAdminException(String argMessage) {
		super(argMessage);
	}

	public OrgAdminException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
