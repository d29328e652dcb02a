package com.talnevia.core.util.classfinder.util;

public class SortableAdapter implements Sortable {
	private Object object;
	SortableAdapter(Object object) {
		setObject(object);
	}
	public static SortableAdapter[] toSortableAdapters(Object[] objs) {
		int n = objs.length;
		SortableAdapter[] result = new SortableAdapter[n];
		for (int i = 0; i < n; i++)
			result[i] = new SortableAdapter(objs[i]);
		return result;
	}

	public String toString() {
		return object.toString();
	}
	/**
	 * All comparisons use the text from toString() with String.compareTo, so they are
	 * case-sensitive: "B" sorts before "a".
	 */
	public boolean isLessThan(Sortable s) {
		return toString().compareTo(s.toString()) < 0;
	}
	public boolean isGreaterThan(Sortable s) {
		return toString().compareTo(s.toString()) > 0;
	}
	public boolean equals(Sortable s) {
		return toString().equals(s.toString());
	}
	public Object getObject() {
		return object;
	}
	/**
	 * With a null argument the field stays null, and toString() and the comparisons then throw
	 * NullPointerException.
	 */
	private void setObject(Object o) {
		if (o != null)
			object = o;
	}
}
