package com.peldetia.platform.coreservice.util.listenerhandler.security;

/**
 * Base class for user authentication; implementations decide how the user is
 * validated and record the outcome in the validity flag.
 * 
 */

public abstract class Authenticate {

	/**
	 * Stays false until a subclass sets it; getValidity reports it unchanged.
	 */
	boolean isValidUser;

	protected Authenticate() {
	}

	public boolean getValidity() {
		return isValidUser;
	}

}
