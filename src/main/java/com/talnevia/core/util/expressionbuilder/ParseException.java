package com.talnevia.core.util.expressionbuilder;

/**
 * Thrown when an expression cannot be parsed or evaluated.
 */
public class ParseException extends Exception
{
	public ParseException(String message)
	{
		super(message);
	}
}
