/*
 * Supplies per-page header and footer prints, plus the gap heights reserved around them.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Print;

public interface PageDecorator {
  public Print createHeader();
  public int getHeaderGap();
  public Print createFooter(PageNumber number);
  public int getFooterGap();
}
