/*
 * Checked exception carrying an integer error code, read back through getELCErrorCode, alongside
 * its message.
 */
package com.peldetia.platform.coreservice.util;

public class ELCException extends Exception {
    private int errorCode;
        
    ELCException() {
    }
    
    ELCException(int errorCode) {
        this(errorCode, "");    
    }
    
    public ELCException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getELCErrorCode() {
        return this.errorCode;
    }
}
