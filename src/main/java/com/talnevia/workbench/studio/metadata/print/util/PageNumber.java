/*
 * Holds a zero-based page index, and reads the page count live from the factory that created it,
 * so that count grows as more pages are created.
 */
package com.talnevia.workbench.studio.metadata.print.util;

public class PageNumber {

  private int pageNumber;
  private PageNumberFactory factory;

  /*package*/ PageNumber(int pageNumber, PageNumberFactory factory) {
    this.pageNumber = pageNumber;
    this.factory = factory;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public int getNumberOfPages() {
    return factory.getNumberOfPages();
  }
}
