package com.talnevia.core.exception;

/**
 * Unchecked exception for a failed database statement; it keeps the SQL exception as its cause.
 */
public class BPMSSQLException extends BPMSRuntimeException {

	public BPMSSQLException(String argMessage) {
		super(argMessage);
	}

	public BPMSSQLException(String argMessage, Throwable argCause) {
		super(argMessage, argCause);
	}
}
