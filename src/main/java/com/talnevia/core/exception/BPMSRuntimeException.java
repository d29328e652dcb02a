package com.talnevia.core.exception;

/**
 * Unchecked exception that wraps a failure which the caller can't recover from. The message of a
 * wrapped exception becomes the message of this one.
 */
public class BPMSRuntimeException extends RuntimeException {

	public BPMSRuntimeException(String argMessage) {
		super(argMessage);
	}

	public BPMSRuntimeException(Throwable argCause) {
		super(argCause == null ? null : argCause.getMessage(), argCause);
	}

	public BPMSRuntimeException(String argMessage, Throwable argCause) {
		super(argMessage, argCause);
	}
}
