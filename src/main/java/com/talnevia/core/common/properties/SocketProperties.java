/*
 * Eager singleton: one object is made at class load and getInstance returns it on every call.
 */
package com.talnevia.core.common.properties;

/**
 * The one shared SocketProperties object.
 */
public class SocketProperties {

	private static SocketProperties instance = new SocketProperties();

	private SocketProperties() {
	}

	public static SocketProperties getInstance() {
		return instance;
	}
}
