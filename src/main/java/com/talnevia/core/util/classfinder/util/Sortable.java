/*
 * Defines the comparisons and object access that sorting code uses to order wrapped objects.
 */
package com.talnevia.core.util.classfinder.util;

public interface Sortable {
  public abstract boolean equals(Sortable s);
  public abstract boolean isLessThan(Sortable s);
  public abstract boolean isGreaterThan(Sortable s);
  public abstract String toString();
  public abstract Object getObject();
}
