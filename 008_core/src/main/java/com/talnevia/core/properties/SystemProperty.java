package com.talnevia.core.properties;

/**
 * The separators and working directory of the running Java machine.
 */
public class SystemProperty {

	public static final String fileSeparator = System.getProperty("file.separator");

	public static final String lineSeparator = System.getProperty("line.separator");

	public static final String userDir = System.getProperty("user.dir");

	private static final SystemProperty instance = new SystemProperty();

	public static SystemProperty getInstance() {
		return instance;
	}

	public static String getFileSeparator() {
		return fileSeparator;
	}
}
