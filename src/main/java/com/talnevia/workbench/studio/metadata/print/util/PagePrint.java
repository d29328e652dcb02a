/*
 * Wraps a body print into pages, each with an optional header at the top, an optional footer at
 * the bottom and the body between them. Each getNext call numbers a new page from a factory owned
 * by the iterator, asks the decorator for fresh header and footer prints, and fits both into the
 * page height. Only then does it ask the wrapped iterator for a body painter with the height that
 * is left. The three painters are combined into one XYPainter of the full page size, and any piece
 * that does not fit makes the call return null.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * This class prints a portion of the grid with the associated header
 * and footer (footer printed below the grid)
 */
public class PagePrint extends WrappedPrint {

  private PageDecorator decorator;

  public PagePrint(Print print, PageDecorator decorator) {
    super(print);
    setPageDecorator(decorator);
  }

  public PageDecorator getPageDecorator() {
    return decorator;
  }

  private void setPageDecorator(PageDecorator decorator) {
    if (decorator == null)
      throw new NullPointerException();
    this.decorator = decorator;
  }

  public Dimension getPreferredSize(Graphics g) {
    Dimension size = super.getPreferredSize(g);
    int width = size.width;
    int height = size.height;
    // A fresh factory yields page index 0, used only so a footer can be created for measuring.
    PageNumber pageNumber = new PageNumberFactory().createPageNumber();
    Print header = decorator.createHeader();
    if (header != null) {
      Dimension hs = header.getPreferredSize(g);
      width = Math.max(width, hs.width);
      height += hs.height;
    }
    Print footer = decorator.createFooter(pageNumber);
    if (footer != null) {
      Dimension fs = footer.getPreferredSize(g);
      width = Math.max(width, fs.width);
      height += fs.height;
    }
    size.width = width;
    size.height = height;
    return size;
  }

  private class PagePrintIterator extends WrappedPrintIterator {
    private PageNumberFactory pageNumberFactory;

    PagePrintIterator(PrintIterator iter) {
      super(iter);
      pageNumberFactory = new PageNumberFactory();
    }

    public Painter getNext(Graphics g, int width, int height) {
      Dimension hSize = null;
      Dimension fSize = null;
      // A page number is taken before any check, so it is consumed even when this call returns
      // null.
      PageNumber pageNumber = pageNumberFactory.createPageNumber();
      int headerGap = PagePrint.this.decorator.getHeaderGap();
      int footerGap = PagePrint.this.decorator.getFooterGap();
      // Gaps are reserved first; for example, height 800 with a header gap of 10 and a footer gap
      // of 20 leaves 770 for the header, footer and body.
      int availableHeight = height - headerGap - footerGap;
      if (availableHeight <= 0)
        return null;
      Painter header = null;
      Print headerPrint = PagePrint.this.decorator.createHeader();
      if (headerPrint != null) {
        PrintIterator iter = headerPrint.getPrintIterator();
        if (iter.hasNext()) {
          header = iter.getNext(g, width, availableHeight);
          if (header == null)
            return null;
          hSize = header.getSize(g);
          availableHeight -= hSize.height;
          if (availableHeight <= 0)
            return null;
        }
        // A header must fit in one painter; if its iterator still has more, the whole page fails
        // with null.
        if (iter.hasNext())
          return null;
      }
      Painter footer = null;
      Print footerPrint = PagePrint.this.decorator.createFooter(pageNumber);
      if (footerPrint != null) {
        PrintIterator iter = footerPrint.getPrintIterator();
        if (iter.hasNext()) {
          // The footer is offered the full page height, but its height is still deducted from what
          // is left, and the page fails if nothing remains.
          footer = iter.getNext(g, width, height);
          if (footer == null)
            return null;
          fSize = footer.getSize(g);
          availableHeight -= fSize.height;
          if (availableHeight <= 0)
            return null;
        }
        if (iter.hasNext())
          return null;
      }
      Painter body = super.getNext(g, width, availableHeight);
      if (body == null)
        return null;
      XYPainter painter = new XYPainter(width, height);
      // The header sits at 0 and the body starts after the header gap plus the header height, so
      // the header gap lies between header and body and the footer gap between body and footer.
      int pos = headerGap;
      if (header != null) {
        painter.addPainter(header, 0, 0);
        pos += hSize.height;
      }
      if (footer != null)
        painter.addPainter(footer, 0, height - fSize.height);
      painter.addPainter(body, 0, pos);
      return painter;
    }
  }

  public PrintIterator getPrintIterator() {
    return new PagePrintIterator(super.getPrintIterator());
  }

}
