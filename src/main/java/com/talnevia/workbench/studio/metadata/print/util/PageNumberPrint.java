/*
 * Prints a single "Page n/m" label through a LabelDrawer, right-aligned by default. Its size is
 * measured with a placeholder total of 1000 when the page is laid out. The real total is read from
 * the PageNumber only when the painter paints, by which time more pages may have been numbered.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.SwingConstants;

public class PageNumberPrint implements Print {

  private LabelDrawer drawer;
  private PageNumber pageNumber;

  private class PageNumberPainter extends FixedSizePainter {
    PageNumberPainter(int width, int height) {
      super(width, height);
    }

    public void paint(Graphics g, int x, int y) {
      // The text is set again at paint time so the total reflects every page numbered by then, not
      // the placeholder used for measuring.
      drawer.setText(getLabelText(pageNumber.getPageNumber(), pageNumber.getNumberOfPages()));
      drawer.draw(g, x, y, getWidth(), getHeight());
    }
  }

  private class PageNumberIterator implements PrintIterator {
    private boolean hasMore = true;

    public boolean hasNext() {
      return hasMore;
    }

    public Painter getNext(Graphics g, int width, int height) {
      // Measures with 1000 as the total so the reserved space allows for a four-digit page count,
      // because the real count may not be known yet.
      drawer.setText(getLabelText(pageNumber.getPageNumber(), 1000));
      Dimension size = drawer.getSize(g);
      size.width = Math.min(size.width, width);
      size.height = Math.min(size.height, height);
      // Only a single painter is ever produced, so the label always fits in one piece.
      hasMore = false;
      return new PageNumberPainter(size.width, size.height);
    }
  }

  public PageNumberPrint(PageNumber pageNumber) {
    if (pageNumber == null)
      throw new NullPointerException();
    this.pageNumber = pageNumber;
    this.drawer = new LabelDrawer();
    drawer.setHorizontalAlignment(SwingConstants.RIGHT);
  }

  public LabelDrawer getDrawer() {
    return drawer;
  }

  public void setDrawer(LabelDrawer drawer) {
    if (drawer == null)
      throw new NullPointerException();
    this.drawer = drawer;
  }

  private String getLabelText(int pageNumber, int numberOfPages) {
    // pageNumber is zero-based, so index 0 with 3 pages gives "Page 1/3".
    return "Page " + (pageNumber + 1) + '/' + numberOfPages;
  }

  public Dimension getPreferredSize(Graphics g) {
    drawer.setText(getLabelText(pageNumber.getPageNumber(), 1000));
    return drawer.getSize(g);
  }

  public PrintIterator getPrintIterator() {
    return new PageNumberIterator();
  }

}
