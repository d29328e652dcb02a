package com.peldetia.platform.coreservice.util.listenerhandler.security;

/**
 * 
 * this class will provide a simple definition of authenticate class
 */

public class SimpleAuthenticate extends Authenticate {

	/**
	 * After this call getValidity returns true, whatever the caller supplied.
	 */
	public void authenticate() {
	
		//simple authentication always treats the user as valid.
		isValidUser = true; 
	}
}
