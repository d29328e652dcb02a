package com.talnevia.core.properties;

/**
 * The separators and working directory of the running Java machine.
 */
public class SystemProperty {

	public static final String fileSeparator = System.getProperty("file.separator");

	public static final String lineSeparator = System.getProperty("line.separator");

	public static final String userDir = System.getProperty("user.dir");

	/** Windows runs batch files through cmd, other systems through sh. */
	public static final boolean windows = "\\".equals(fileSeparator);

	/** Put before a batch file's path, runs it: "cmd /c " on Windows, "sh " elsewhere. */
	public static final String batchRunner = windows ? "cmd /c " : "sh ";

	private static final SystemProperty instance = new SystemProperty();

	public static SystemProperty getInstance() {
		return instance;
	}

	public static String getFileSeparator() {
		return fileSeparator;
	}
}
