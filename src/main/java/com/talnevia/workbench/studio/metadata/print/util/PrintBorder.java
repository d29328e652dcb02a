/*
 * A border that reports its insets and paints around a region, with flags marking the first or
 * last piece.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import java.awt.Graphics;

public interface PrintBorder {

  public PrintInsets getPrintInsets(Graphics g);
  public void paint(Graphics g, PrintInsets maxPrintInsets, int x, int y, int width, int height, boolean isFirst, boolean isLast);
}
