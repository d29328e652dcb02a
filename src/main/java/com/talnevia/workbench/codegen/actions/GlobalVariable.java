package com.talnevia.workbench.codegen.actions;

import java.util.HashMap;

/**
 * GlobalVariable class stores the data from source AND retrieves data to
 * the target
 */
public class GlobalVariable {

	/**
	 * HashMap is not synchronized and only getInstance is, so set and get calls from several
	 * threads need outside locking.
	 */
	public HashMap globalhash = new HashMap();

	public static GlobalVariable globalVar;
	private GlobalVariable() {
		globalhash = new HashMap();
	}
	/**
	 * Returns the single shared instance of GlobalVariable,
	 * creating it on first use
	 */
	public static synchronized GlobalVariable getInstance() {
		if (globalVar == null) {
			globalVar = new GlobalVariable();
		}
		return globalVar;
	}
	/**
	 * Pass the key & value into this function to set in globalhash
	 * with help of HashMap
	 * @param keyName
	 * @param value
	 */
	public void set(String keyName, String value) {
		// Replaces any earlier value for the same key. HashMap accepts a null key and null values.
		String val = value;
		String key = keyName;
		this.globalhash.put(key, val);
	}
	/**
	 * Pass the key into this function to retrieve the value from the
	 * globalhash with help of hashmap.
	 * @param name
	 */
	public Object get(String name) {
		String key = name;
		return this.globalhash.get(key);
	}
}
