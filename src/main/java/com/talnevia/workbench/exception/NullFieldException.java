/*
 * A checked exception whose localized message is the string given to its constructor, or
 * getMessage when none was given.
 */
package com.talnevia.workbench.exception;

public class NullFieldException extends Exception{
    private String s;

    public NullFieldException() {
    }

    public NullFieldException(String s) {
        super(s);
        this.s = s;
    }

    public String getLocalizedMessage() {
        if(s == null)
            return getMessage();
        else
            return s;
    }
}
