/*
 * Wraps objects with a display string that toString returns; the static factories build arrays
 * from Vector rows, taking element 0 as the text, or from plain objects, taking their own
 * toString.
 */
package com.talnevia.core.util.classfinder.util;

import java.util.Vector;

public class SortableObject extends SortableAdapter {
	private String string;
	private SortableObject(Object object) {
		this(object, object.toString());
	}
	private SortableObject(Object object, String string) {
		super(object);
		setString(string);
	}
	private SortableObject(Vector object) {
		// An empty Vector throws here, and a non-String first element fails the cast.
		this(object, (String) object.elementAt(0));
	}
	public static SortableObject[] toSortableObjects(Vector[] v) {
		int n = v.length;
		SortableObject[] result = new SortableObject[n];
		for (int i = 0; i < n; i++)
			result[i] = new SortableObject(v[i]);
		return result;
	}
	public static SortableObject[] toSortableObjects(Object[] objs) {
		int n = objs.length;
		SortableObject[] result = new SortableObject[n];
		for (int i = 0; i < n; i++)
			result[i] = new SortableObject(objs[i]);
		return result;
	}
	public String toString() {
		return string;
	}
	private void setString(String string) {
		// A null string leaves the field null, so toString then returns null.
		if (string != null)
			this.string = string;
	}
}
