package com.talnevia.core.util.classfinder.util;

/**
 * Sorts Sortable objects in ascending order by their isLessThan.
 */
public class Sorter {

  private Sorter() {}

  /** Returns a new array holding the objects in ascending order (insertion sort, stable). */
  public static Sortable[] sortI(Sortable[] objects) {
    Sortable[] result = objects.clone();
    for (int i = 1; i < result.length; i++) {
      Sortable s = result[i];
      int j = i - 1;
      for (; j >= 0 && s.isLessThan(result[j]); j--)
        result[j + 1] = result[j];
      result[j + 1] = s;
    }
    return result;
  }
}
