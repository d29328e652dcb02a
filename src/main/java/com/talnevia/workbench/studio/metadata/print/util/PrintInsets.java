/*
 * Immutable insets whose top and bottom have alternate values; passing true to getTop or getBottom
 * picks the alternate. The Max getters return the larger of each pair, so top 2 and topAlt 5 give
 * 5.
 */
package com.talnevia.workbench.studio.metadata.print.util;

public final class PrintInsets {

  private int top;
  private int left;
  private int bottom;
  private int right;
  // alternative top/bottom insets, selected by the flags of getTop/getBottom
  private int topAlt;
  private int bottomAlt;

  public PrintInsets(int top, int left, int bottom, int right, int topAlt, int bottomAlt) {
    this.top = top;
    this.left = left;
    this.bottom = bottom;
    this.right = right;
    this.topAlt = topAlt;
    this.bottomAlt = bottomAlt;
  }

  public int getTop(boolean isFirst) {
    return (isFirst) ? topAlt : top;
  }

  public int getTopMax() {
    return Math.max(top, topAlt);
  }

  public int getLeft() {
    return left;
  }

  public int getBottom(boolean isLast) {
    return (isLast) ? bottomAlt : bottom;
  }

  public int getBottomMax() {
    return Math.max(bottom, bottomAlt);
  }

  public int getRight() {
    return right;
  }

  public int getWidth() {
    return left + right;
  }

  /**
   * Sums the chosen top and bottom; for example, first but not last, with topAlt 5 and bottom 3,
   * gives 8.
   */
  public int getHeight(boolean isFirst, boolean isLast) {
    return (isFirst ? topAlt : top) + (isLast ? bottomAlt : bottom);
  }

}
