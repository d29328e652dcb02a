package com.talnevia.core.util.classfinder.util;

/**
 * Ordering contract used to sort arbitrary objects by comparison.
 */
public interface Sortable {
	boolean isLessThan(Sortable  s);
	boolean isGreaterThan(Sortable  s);
	/**
	 * An overload taking Sortable, so it does not override Object.equals.
	 */
	boolean equals(Sortable  s);
	Object getObject(); // get the underlying object for caller
	// to use
	String toString();
}
