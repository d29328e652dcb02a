package com.talnevia.core.bpel;

import com.peldetia.platform.exception.BPMSException;

/**
 * Thrown while a BPEL process is built or read; the message is also the lookup key.
 */
public class EBPACBPELException extends BPMSException {

	public EBPACBPELException(String argMessage) {
		super(argMessage);
	}
}
