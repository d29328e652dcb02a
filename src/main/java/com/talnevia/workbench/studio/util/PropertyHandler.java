/*
 * Keeps one Properties set in memory for a file path. Load reads the file into it, setProperty
 * changes only memory, and store rewrites the whole file from memory. Calling store without load
 * first drops the file's other keys.
 */
package com.talnevia.workbench.studio.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/** Loads, changes and stores one properties file by its path. */
public class PropertyHandler {

	private String path;

	private Properties properties = new Properties();

	public PropertyHandler(String path) {
		this.path = path;
	}

	public void load() throws IOException {
		FileInputStream in = new FileInputStream(path);
		properties.load(in);
		in.close();
	}

	public void setProperty(String key, String value) {
		properties.setProperty(key, value);
	}

	public void store() throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		// With a null comment, store writes only its date header line before the entries.
		properties.store(out, null);
		out.close();
	}
}
