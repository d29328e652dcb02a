/*
 * Hands out PageNumbers with consecutive zero-based indices, and uses the count created so far as
 * the total page count.
 */
package com.talnevia.workbench.studio.metadata.print.util;

/*package*/ class PageNumberFactory {

  private int count;

  public PageNumberFactory() {
    this.count = 0;
  }

  public PageNumber createPageNumber() {
    PageNumber pageNumber = new PageNumber(count, this);
    count++;
    return pageNumber;
  }

  public int getNumberOfPages() {
    return count;
  }
}
