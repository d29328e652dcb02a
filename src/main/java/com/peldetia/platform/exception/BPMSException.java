package com.peldetia.platform.exception;

import java.util.Locale;

/** This class represents the base class for all the exceptions thrown by BPMS framework. It extends java.lang.Exception class. This is a checked
 *  exception, and all checked exceptions in the dependent modules should be wrapped as BPMS exception.
 *  BPMS Exeception contains the attribute and behaviour required for handling a BPMS exception. This class has a Key attribute which is used
 *  to get the actual error message from the external resource ( Resouce Bundle, etc...). It also holds the user, class and locale
 *  associated with the error.
 
*/
public class BPMSException extends Exception {
	/**Holds the Name of the user who caused this exception.*/
	private String userName = "UnKnown User";

	/**Holds the Key which should be use to retrieve Error Message from external resource*/
	private String key = "UnKnown Key";

	/**holds the Name of the class which caused this exception.*/
	private String className;

	/**Defines the locale of the user.*/
	private Locale locale;

	/**
	 * Constructor for BPMSException.
	 *
	 * @param argKey
	 */
	public BPMSException(String argKey) {
		// The key doubles as the exception message, so getMessage returns the key.
		super(argKey);
		this.key = argKey;
	}

	/**
	 * Constructor for BPMSException.
	 *
	 * @param argKey
	 * @param argLocale
	 */
	public BPMSException(String argKey, Locale argLocale)	{
		// Chaining through the one-argument constructor keeps the message and the key equal.
		this(argKey);
		this.locale = argLocale;
	}
	/**
	 * Constructor for BPMSException.
	 *
	 * @param argKey
	 * @param argClassName
	 * @param argUserName
	 */
	public BPMSException (String argKey, String argClassName,
												String argUserName) {
		// These arguments replace the default user name and may set either field to null.
		this(argKey);
		this.className = argClassName;
		this.userName = argUserName;
	}

	/**
	 * Constructor for BPMSException.
	 *
	 * @param argKey
	 * @param argClassName
	 * @param argUserName
	 * @param argLocale
	 */
	public BPMSException(String argKey, String argClassName,
												String argUserName, Locale argLocale) {
		// Reuses the three-argument constructor, then adds the locale; key and message still
		// match.
		this(argKey, argClassName, argUserName);
		this.locale = argLocale;
	}

	/**
	 * This method sets the name of the user.
	 * @param argUserName The argUserName to set
	 */
	public void setUserName(String argUserName) {
		this.userName = argUserName;
	}

	/**
	 * This method sets the name of the class.
	 * @param argClassName The className to set
	 */
	public void setClassName(String argClassName) {
		this.className = argClassName;
	}

	/**
	 * This method sets the key attribue, which is used to get Message from external
	 * resource.
	 * @param argKey The key to set
	 */
	public void setKey(String argKey) {
		// Only the lookup key changes; the message given to Exception at construction stays the
		// original key.
		this.key = argKey;
	}

	/**
	 * This method sets the locale of the user.
	 *
	 * @param argLocale The locale to set
	 */
	public void setLocale(Locale argLocale)	{
		this.locale = argLocale;
	}
}
