/*
 * Supplies a fixed user name and password to a JAAS login. The constructor stores both, and handle
 * copies them into the callbacks a login module passes in.
 */
package com.talnevia.core.security.ldap;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Hands the user name and password to the JAAS login module.
 */
public class BpmsCallbackHandler implements CallbackHandler {
	private String userName;
	private String password;

	public BpmsCallbackHandler(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	/**
	 * Callbacks are filled in array order. Any callback that is not a name or password callback
	 * throws, which fails the login. password must not be null, because toCharArray is called on
	 * it.
	 */
	public void handle(Callback[] callbacks) throws UnsupportedCallbackException {
		for (int i = 0; i < callbacks.length; i++) {
			if (callbacks[i] instanceof NameCallback)
				((NameCallback) callbacks[i]).setName(userName);
			else if (callbacks[i] instanceof PasswordCallback)
				((PasswordCallback) callbacks[i]).setPassword(password.toCharArray());
			else
				throw new UnsupportedCallbackException(callbacks[i]);
		}
	}
}
