package com.talnevia.core.exception;

import com.peldetia.platform.exception.BPMSException;

/**
 * Checked BPMS exception; the message is also the lookup key, as in BPMSException.
 */
public class RoleAdminException extends BPMSException {

	public RoleAdminException(String argMessage) {
		super(argMessage);
	}

	public RoleAdminException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
