package com.talnevia.core.util.classfinder.util;

/**
 * Adapts an object to a Sortable for Use with sorting algorithms. The object
 * must have a supported toString() method or the results will be dubious.
 * 
 */

public class SortableAdapter implements Sortable {

  private Object object;

  /**
   * Create a new Sortable given an object. It's toString() method will be used
   * for comparing.
   * 
   * @param object
   *          Object to be wrapped with Sortable Interface
   */

  SortableAdapter(Object object) {
    setObject(object);
  }

  /**
   * Creates an SortableAdapter array from a array of Objects.
   */

  public static SortableAdapter[] toSortableAdapters(Object[] objs) {
    // Elements are wrapped in order, so result[i] always wraps objs[i].
    int n = objs.length;
    SortableAdapter[] result = new SortableAdapter[n];

    for (int i = 0; i < n; i++) {
      result[i] = new SortableAdapter(objs[i]);
    }

    return result;
  }

  /**
   * toString() method calls underlying object toString() method.
   * 
   * @return String representation of underlying object
   * @see Object#toString()
   */

  public String toString() {
    return this.object.toString();
  }


  public boolean isLessThan(Sortable s) {
    // Comparison is lexicographic on toString(), so "10" sorts before "9".
    if (this.toString().compareTo(s.toString()) < 0)
      return true; // less than
    else
      return false;
  }

  public boolean isGreaterThan(Sortable s) {
    if (this.toString().compareTo(s.toString()) > 0)
      return true; // greater than
    else
      return false;
  }

  /**
   * This overloads rather than overrides Object.equals, so only a Sortable-typed argument reaches
   * it.
   */
  public boolean equals(Sortable s) {
    return this.toString().equals(s.toString());
  }

  public Object getObject() {
    return this.object;
  }

  private void setObject(Object o) {
    // A null argument leaves the field unset.
    if (o != null)
      object = o;
  }
}
