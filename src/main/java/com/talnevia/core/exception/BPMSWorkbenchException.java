package com.talnevia.core.exception;

/**
 * Unchecked workbench exception: the XPDL import and the studio throw it without declaring it.
 */
public class BPMSWorkbenchException extends RuntimeException {

	public BPMSWorkbenchException(String argMessage) {
		super(argMessage);
	}

	public BPMSWorkbenchException(String argMessage, Throwable argCause) {
		super(argMessage);
		initCause(argCause);
	}
}
