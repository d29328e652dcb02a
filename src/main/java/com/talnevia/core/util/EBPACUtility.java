/*
 * Static helpers for strings and Vectors. They split tokenized text into arrays or Vectors, join
 * Vectors or arrays with a separator, cut class and file names at their last separator, and add or
 * remove a leading '$' on names checked against a list of variable names. The methods share no
 * state; each works only on its arguments, except sort, which rewrites the Vector it is given.
 */
package com.talnevia.core.util;

import com.talnevia.core.util.classfinder.util.Sortable;
import com.talnevia.core.util.classfinder.util.SortableObject;
import com.talnevia.core.util.classfinder.util.Sorter;

import java.util.StringTokenizer;
import java.util.Vector;

public class EBPACUtility {

	private EBPACUtility() {
	}

	/**
	 * The result always starts with an empty string ahead of the comma-separated tokens, and
	 * StringTokenizer drops empty tokens, so "a,,b" gives ["", "a", "b"].
	 */
	public static Vector parseActionNames(String actions) {
		Vector names = new Vector();
		names.addElement("");

		StringTokenizer token = new StringTokenizer(actions, ",");
		while (token.hasMoreTokens()) {
			String action = token.nextToken();
			names.addElement(action);
		}

		return names;
	}

	public static String decapitalize(String name) {
		if (name == null)
			return name;
		if (name.length() == 0)
			return name;
		// Two leading capitals leave the name as it is, so "URL" stays "URL", while "Foo" becomes
		// "foo" and a one-character "A" becomes "a".
		if (name.length() > 1 && Character.isUpperCase(name.charAt(1) )
				&& Character.isUpperCase(name.charAt(0))) {
			return name;
		}

		char[] chars = name.toCharArray();
		chars[0] = Character.toLowerCase(chars[0]);
		return new String(chars);
	}

	public static String[] getUniqueStrings(StringTokenizer tokenizer) {
		Vector result = new Vector();
		String string;
		while (tokenizer.hasMoreTokens()) {
			string = tokenizer.nextToken();
			// Vector.contains compares with equals, so later duplicates are dropped and first-seen
			// order is kept: tokens "a b a" give ["a", "b"].
			if (!result.contains(string))
				result.addElement(string);
		}
		int n = result.size();
		String[] strings = new String[n];
		result.copyInto(strings);
		return strings;
	}

	public static String[] getStrings(StringTokenizer tokenizer) {
		Vector result = new Vector();
		String string;
		while (tokenizer.hasMoreTokens()) {
			string = tokenizer.nextToken();
			result.addElement(string);
		}
		int n = result.size();
		String[] strings = new String[n];
		result.copyInto(strings);
		return strings;
	}
	
public static Vector getStringsVector(StringTokenizer tokenizer) {
	Vector result = new Vector();
		String string;
		while (tokenizer.hasMoreTokens()) {
			string = tokenizer.nextToken();
			result.addElement(string);
		}
		return result;
	}

public static String getStrings(Vector items) {
	final Vector temp = items;
	StringBuffer buffer = new StringBuffer();
	if (temp.isEmpty()) {
		return "";
	}

	for (int i = 0; i < temp.size(); i++) {
		buffer.append(temp.elementAt(i));
		buffer.append('~');
	}
	String bufferStr = buffer.toString();
	// Each element is followed by '~', so the last '~' is always the trailing one and cutting
	// there leaves no separator at the end: [a, b] becomes "a~b~", then "a~b".
	bufferStr = bufferStr.substring(0,bufferStr.lastIndexOf("~"));
	return bufferStr;
}

public static String getStrings(Vector items,String token) {
	final Vector temp = items;
	StringBuffer buffer = new StringBuffer();
	if (temp.isEmpty()) {
		return "";
	}

	for (int i = 0; i < temp.size(); i++) {
		buffer.append(temp.elementAt(i));
		buffer.append(token);
	}
	String bufferStr = buffer.toString();
	// The same trailing cut is made with the caller's token; an empty token makes lastIndexOf
	// return the length, which keeps the whole string.
	bufferStr = bufferStr.substring(0,bufferStr.lastIndexOf(token));
	return bufferStr;
}

public static String getStrings(Object [] items) {
	StringBuffer buffer = new StringBuffer();
	if (items.length == 0) {
		return "";
	}

	for (int i = 0; i < items.length; i++) {
		buffer.append(items[i]);
		buffer.append('~');
	}
	String bufferStr = buffer.toString();
	bufferStr = bufferStr.substring(0,bufferStr.lastIndexOf("~"));
	return bufferStr;
}

public static String getStrings(Object [] items,String separator) {
	StringBuffer buffer = new StringBuffer();
	if (items.length == 0) {
		return "";
	}

	for (int i = 0; i < items.length; i++) {
		buffer.append(items[i]);
		buffer.append(separator);
	}
	String bufferStr = buffer.toString();
	bufferStr = bufferStr.substring(0,bufferStr.lastIndexOf(separator));
	return bufferStr;
}

	public static boolean isExtFile(String name, String ext) {
		int index = name.lastIndexOf('.');
		if (index < 0)
			return false;

		// The extension must include its dot and match case exactly: ("A.java", ".java") is true,
		// but ".JAVA" or "java" is false.
		return name.substring(index).equals(ext);
	}

	public static String shortName(String longName, char separator) {
		int index = longName.lastIndexOf(separator);
		if (index < 0)
			return longName;

		// A separator in the last position yields an empty name: ("a.b.", '.') gives "", while
		// ("a.b.C", '.') gives "C".
		if (index < longName.length() - 1)
			return longName.substring(index + 1);

		return "";
	}

	public static String shortName(Class c) {
		return shortName(c.getName(), '.');
	}

	public static String shortName(String longName) {
		int index = longName.lastIndexOf('.');
		if (index < 0)
			return longName;

		// This overload returns the part before the last dot, not after it: "a.b.C" gives "a.b".
		return longName.substring(0, index);
	}

	public static boolean checkVectorForNull(Vector argVector) {
		if (null == argVector)
			return false;
		Vector outer = argVector;
		Vector inner;
		String str;

		// The method returns false for a null outer Vector, or as soon as any inner element is
		// null or empty. It returns true only when every string has text, or when there are no
		// strings. Elements must be Vectors of Strings, or the casts throw.
		for (int i = 0; i < outer.size(); i++) {
			inner = (Vector) outer.elementAt(i);
			for (int j = 0; j < inner.size(); j++) {
				str = (String) inner.elementAt(j);
				if (!isNull(str)) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean isNull(String str) {
		if (null == str || "".equals(str))
			return false;
		else
			return true;
	}

	public static String checkIfVariable(String value, Vector variableList) {
		String temp = value;
		for (int i = 0; i < variableList.size(); i++) {

			// Each later entry is compared with the already prefixed value, so one match gives
			// "$x", and a second '$' is added only if the list also holds "$x".
			if (temp.equals(variableList.elementAt(i))) {
				temp = '$' + temp;
			}
		}
		return temp;
	}

	public static String appendVar(String str) {
		String temp = str;
		temp = '$' + temp;

		return temp;
	}

	public static String removeVar(String str) {
		final String temp = str;
		if (temp == null)
			return "";
		// A leading '$' is removed only when the trimmed text is longer than one character, so "$"
		// stays "$" and "$x" becomes "x"; null gives "".
		if (temp.trim().length() > 1) {
			if ("$".equals(temp.substring(0, 1))) {
				return temp.substring(1);
			} else {
				return temp;
			}
		} else {
			return temp;
		}
	}

	protected Vector sort(Vector variableList) {
		final Object[] obj = variableList.toArray();
		final SortableObject[] sortableObj = SortableObject
				.toSortableObjects(obj);
		final Sortable[] sortedObj = Sorter.sortI(sortableObj);
		// The same Vector is cleared and refilled in sorted order, so every holder of it sees the
		// new order, and the return value is that same object.
		variableList.clear();
		for (int i = 0; i < sortedObj.length; i++) {
			variableList.addElement(sortedObj[i].getObject());
		}
		return variableList;
	}
	
	public static boolean isVariable(String var, Vector variableList) {
		if (var == null || variableList == null) {
			return false;
		}
		for (int i = 0; i < variableList.size(); i++) {
			if (var.equals(variableList.elementAt(i))) {
				return true;
			}
		}
		return false;
	}

}
