package com.talnevia.workbench.studio.metadata;

import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.util.GridPrint;
import com.talnevia.workbench.studio.metadata.print.util.GridPrintConstraints;
import com.talnevia.workbench.studio.metadata.print.util.ImagePrint;
import com.talnevia.workbench.studio.metadata.print.util.PageDecorator;
import com.talnevia.workbench.studio.metadata.print.util.PageNumber;
import com.talnevia.workbench.studio.metadata.print.util.PageNumberPrint;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.awt.Font;
import java.awt.Image;

public class MyPageDecorator implements PageDecorator
{
  private static Image LOGO;
  private Print _headerPrint;

  static {
      // The logo is loaded once, when the class initialises, from a path relative to the working
      // directory.
      LOGO = ImageLoader.loadImage("./images/Logo.gif");
  }

  public MyPageDecorator()
  {
    TextPrint textPrint = new TextPrint("");
    textPrint.setFont(new Font(null, Font.BOLD, 14));

    // The logo is placed at a fixed 69 by 42 size.
    ImagePrint imagePrint = new ImagePrint(LOGO, 69, 42);

    GridPrintConstraints c = GridPrintConstraints.DEFAULT;
    GridPrint gp = new GridPrint();
    gp.add(textPrint, c.colSpan(1));
    gp.add(imagePrint, c.colWidthPreferred());
    gp.add(new LinePrint());

    _headerPrint = gp;
  }

  public Print createHeader()
  {

    // The same header Print instance is shared by every page.
    return _headerPrint;
  }

  /**
   * Fixed gaps that separate the header and the footer from the page body.
   */
  public int getHeaderGap() {return 20;}
  public int getFooterGap() {return 10;}

  public Print createFooter(PageNumber number)
  {
    GridPrint gp = new GridPrint();
    GridPrintConstraints c = GridPrintConstraints.DEFAULT;
    gp.add(new LinePrint());
    gp.add(new TextPrint("Copyright (c) 2006 by Example Software Ltd., all rights reserved."),
       c.colSpan(1));
    gp.add(new PageNumberPrint(number), c.hAlignRight().colWidthPreferred());
    return gp;
  }
}
