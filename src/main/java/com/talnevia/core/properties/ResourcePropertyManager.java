package com.talnevia.core.properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The settings of the suite: properties/BPMSConfig.properties under the BPMS home. The home is the
 * system property BPMS_HOME, or else the working directory. A value may hold #BPMS_HOME#, which get
 * replaces by the home; the key BPMS_HOME itself gives the home when the file doesn't set a path.
 */
public class ResourcePropertyManager {

	private static final String HOME_TOKEN = "#BPMS_HOME#";

	private static final String home = new File(System.getProperty("BPMS_HOME",
			System.getProperty("user.dir"))).getAbsolutePath();

	private static final File file = new File(home + File.separator + "properties"
			+ File.separator + "BPMSConfig.properties");

	private static final Properties properties = load();

	private static Properties load() {
		Properties loaded = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			loaded.load(in);
		} catch (IOException e) {
			System.err.println("Settings not read from " + file + ": " + e.getMessage());
		}
		return loaded;
	}

	/** Returns the value of the key with #BPMS_HOME# expanded, or null where it isn't set. */
	public static String get(String key) {
		String value = properties.getProperty(key);
		if ("BPMS_HOME".equals(key) && (value == null || value.trim().length() == 0)) {
			return home;
		}
		return value == null ? null : value.trim().replace(HOME_TOKEN, home);
	}

	public static void set(String key, String value) {
		properties.setProperty(key, value);
	}

	/** Writes the settings back to the file. */
	public static void save() {
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "BPMS settings");
		} catch (IOException e) {
			System.err.println("Settings not saved to " + file + ": " + e.getMessage());
		}
	}
}
