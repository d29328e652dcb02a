package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Drawer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * The LabelDrawer class is a reimplementation of JLabel but without the
 * GUI component dependencies.  This class does most of its work in
 * the drawing methods.
 */
public class LabelDrawer implements Drawer {

  /**
   * These scratch rectangles are static, so every LabelDrawer shares them. Layout and paint calls
   * on different instances must therefore not run at the same time.
   */
  private static Rectangle iconRect = new Rectangle();
  private static Rectangle textRect = new Rectangle();
  private static Rectangle bounds = new Rectangle();
  private static Rectangle iconPrefRect = new Rectangle();
  private static Rectangle textPrefRect = new Rectangle();
  private static Rectangle boundsPrefRect = new Rectangle();
  /**
   * paint() reuses this shared Dimension for every instance.
   */
  private static Dimension prefSize = new Dimension();

  private String textString = "";
  private Icon image = null;
  /**
   * Text is always drawn in this color. draw() sets it just before drawing the string.
   */
  private Color COLOR_BLACK = Color.black;

  private Color backgroundColor = null;
  private Font font = StringDrawDevice.getDefaultPlainFont();

  private int vAlign = SwingConstants.CENTER;
  private int hAlign = SwingConstants.LEFT;
  private int vTextPos = SwingConstants.CENTER;
  private int hTextPos = SwingConstants.RIGHT;

  private int iconTextGap = 4;

  private int topInset;
  private int leftInset;
  private int bottomInset;
  private int rightInset;

  /**
   * This goes through the setters, so an invalid horizontal alignment throws
   * IllegalArgumentException here as well.
   */
  private LabelDrawer(String text, Icon icon, int horizontalAlignment) {
    setText(text);
    setIcon(icon);
    setHorizontalAlignment(horizontalAlignment);
  }

  /**
   * Creates a <code>LabelDrawer</code> instance with the specified
   * text and horizontal alignment.
   */
  public LabelDrawer(String text, int horizontalAlignment) {
    this(text, null, horizontalAlignment);
  }

  /**
   * Creates a <code>LabelDrawer</code> instance with the specified
   * text.
   */
  public LabelDrawer(String text) {
    this(text, null, SwingConstants.LEFT);
  }

  /**
   * Creates a <code>LabelDrawer</code> instance with the specified
   * image and horizontal alignment.
   */
  public LabelDrawer(Icon image, int horizontalAlignment) {
    this(null, image, horizontalAlignment);
  }

  /**
   * Creates a <code>LabelDrawer</code> instance with the specified
   * image.
   */
  public LabelDrawer(Icon image) {
    // An icon-only label is centered by default, unlike the text constructors, which default to
    // LEFT.
    this(null, image, SwingConstants.CENTER);
  }

  /**
   * Creates a <code>LabelDrawer</code> with no image and no text.
   */
  public LabelDrawer() {
    this(null, null, SwingConstants.LEFT);
  }

  /**
   * Returns the text string that this label displays.
   */
  public String getText() {
    return textString;
  }

  /**
   * Defines the text in the label.
   */
  public void setText(String text) {
    // Null means no text. An empty string is also laid out as no text.
    this.textString = text;
  }

  /**
   * Returns the icon that this label displays.
   */
  public Icon getIcon() {
    return image;
  }

  /**
   * Defines the icon in this label.
   */
  public void setIcon(Icon image) {
    this.image = image;
  }

  /**
   * Returns the icon text gap.
   */
  public int getIconTextGap() {
    return iconTextGap;
  }

  /**
   * Defines the icon text gap.
   */
  public void setIconTextGap(int iconTextGap) {
    this.iconTextGap = iconTextGap;
  }

  /**
   * Returns the vertical alignment.
   */
  public int getVerticalAlignment() {
    return vAlign;
  }

  /**
   * Defines the vertical alignment.
   */
  public void setVerticalAlignment(int alignment) {
    // Only TOP, CENTER and BOTTOM are accepted. Anything else throws, with the property name as
    // the message.
    vAlign = validateVertical(alignment, "verticalAlignment");
  }

  /**
   * Returns the horizontal alignment.
   */
  public int getHorizontalAlignment() {
    return hAlign;
  }

  /**
   * Defines the horizontal alignment.
   */
  public void setHorizontalAlignment(int alignment) {
    // Only LEFT, CENTER and RIGHT are accepted, so LEADING and TRAILING are rejected.
    hAlign = validateHorizontal(alignment, "horizontalAlignment");
  }

  /**
   * Returns the vertical text position.
   */
  public int getVerticalTextPosition() {
    return vTextPos;
  }

  /**
   * Defines the vertical text position.
   */
  public void setVerticalTextPosition(int pos) {
    vTextPos = validateVertical(pos, "verticalTextPosition");
  }

  /**
   * Returns the horizontal text position.
   */
  public int getHorizontalTextPosition() {
    return hTextPos;
  }

  /**
   * Defines the horizontal text position.
   */
  public void setHorizontalTextPosition(int pos) {
    hTextPos = validateHorizontal(pos, "horizontalTextPosition");
  }

  /**
   * Returns the label's insets.
   */
  public Insets getInsets(Insets insets) {
    // This fills the caller's Insets, which must not be null, and returns that same object.
    insets.top = topInset;
    insets.left = leftInset;
    insets.bottom = bottomInset;
    insets.right = rightInset;
    return insets;
  }

  /**
   * Defines the label's insets.
   */
  public void setInsets(int top, int left, int bottom, int right) {
    topInset = top;
    leftInset = left;
    bottomInset = bottom;
    rightInset = right;
  }

  /**
   * Returns the current font.
   *
   * @see #setFont
   */
  public Font getFont() {
    return font;
  }

  /**
   * Sets the font used to draw the text.
   *
   * @see #getFont
   */
  public void setFont(Font f) {
    if (f == null)
      throw new NullPointerException();
    this.font = f;
  }

  /**
   * Compute the preferred size of this label.
   */
  public Dimension getPreferredSize(Graphics g, Dimension size) {
    int leftRight = leftInset + rightInset;
    int topBottom = topInset + bottomInset;

    // Insets alone. With no icon and no text, the size is just the inset sums.
    if ((image == null) && ((textString == null))) {
      size.width = leftRight;
      size.height = topBottom;
    } else if (textString == null) {
      size.width = image.getIconWidth() + leftRight;
      size.height = image.getIconHeight() + topBottom;
    } else {
      // Recalculate the icon and text rectangles inside an unbounded area
      iconPrefRect.setBounds(0, 0, 0, 0);
      textPrefRect.setBounds(0, 0, 0, 0);
      boundsPrefRect.x = leftRight;
      boundsPrefRect.y = topBottom;
      // The huge area means no clipping happens. Only the extent of the union is used, so the
      // origin does not affect the result.
      boundsPrefRect.width = boundsPrefRect.height = Short.MAX_VALUE;

      layoutText(g, font, textString, image, vAlign, hAlign, vTextPos, hTextPos,
                 boundsPrefRect, iconPrefRect, textPrefRect, iconTextGap);

      // Union of icon and text. For example, icon 16x16, text 40x12, gap 4, text RIGHT/CENTER
      // gives text at x=20, y=2. The union is then 60x16, plus the insets.
      int x1 = Math.min(iconPrefRect.x, textPrefRect.x);
      int x2 = Math.max(iconPrefRect.x + iconPrefRect.width, textPrefRect.x + textPrefRect.width);
      int y1 = Math.min(iconPrefRect.y, textPrefRect.y);
      int y2 = Math.max(iconPrefRect.y + iconPrefRect.height, textPrefRect.y + textPrefRect.height);

      int width = x2 - x1;
      int height = y2 - y1;

      size.width = width + leftRight;
      size.height = height + topBottom;
    }
    return size;
  }

  /**
   * Compute the size of the label.
   */
  public Dimension getSize(Graphics g) {
    return getPreferredSize(g, new Dimension());
  }

  /**
   * @see Drawer#paint(Graphics, int, int)
   */
  public void paint(Graphics g, int x, int y) {
    // Painting always uses the preferred size, so the text is never clipped here.
    prefSize = getPreferredSize(g, prefSize);
    draw(g, x, y, prefSize.width, prefSize.height);
  }

  /**
   * Draws the label.
   */
  public void draw(Graphics g, int x, int y, int width, int height) {
    if (backgroundColor != null) {
      g.setColor(backgroundColor);
      g.fillRect(x, y, width, height);
    }

    // The background is filled even when there is nothing else to draw.
    if ((image == null) && (textString == null))
      return;

    g.setFont(font);
    // Fetched after setFont so that the ascent matches the label font.
    FontMetrics fm = g.getFontMetrics();

    // The available area inside the insets; the icon and text bounds
    // are computed by layoutText() from it and the alignment info.
    bounds.x = leftInset;
    bounds.y = topInset;
    bounds.width = width - (leftInset + rightInset);
    bounds.height = height - (topInset + bottomInset);

    // The origins must be reset first. layoutText() only sets the widths and heights and then adds
    // dx/dy to x and y, so old offsets would accumulate.
    iconRect.setBounds(0, 0, 0, 0);
    textRect.setBounds(0, 0, 0, 0);

    // layout the label and return the text that fits
    // Updates iconRect and textRect

    String clippedText = layoutText(g, font, textString, image, vAlign, hAlign, vTextPos, hTextPos,
                                    bounds, iconRect, textRect, iconTextGap);

    // Paint the Icon
    if (image != null) {
      image.paintIcon(null, g, x + iconRect.x, y + iconRect.y);
    }

    if (clippedText != null) {
      int textX = x + textRect.x;
      // textRect.y is the top of the text box. Adding the ascent gives the baseline.
      int textY = y + textRect.y + fm.getAscent();

      g.setColor(COLOR_BLACK);
      StringDrawDevice dev = StringDrawDevice.getDevice();
      // Anchor the text according to the horizontal alignment.
      if (hAlign == SwingConstants.RIGHT) {
        dev.drawString(g, clippedText, textX + textRect.width, textY, SwingConstants.RIGHT);
      }
      else if (hAlign == SwingConstants.CENTER) {
        // Anchored at the middle of the text box. Integer division rounds an odd width down.
        dev.drawString(g, clippedText, textX + textRect.width / 2, textY, SwingConstants.CENTER);
      }
      else {
        dev.drawString(g, clippedText, textX, textY, SwingConstants.LEFT);
      }
    }
  }

  /**
   * Verify that the horizontal alignment passed into the LabelDrawer
   * is a valid value.
   */
  private int validateHorizontal(int align, String name) {
    if ((align == SwingConstants.LEFT) || (align == SwingConstants.CENTER) || (align == SwingConstants.RIGHT))
      return align;
    else
      throw new IllegalArgumentException(name);
  }

  /**
   * Verify that the vertical alignment passed into the LabelDrawer
   * is a valid value.
   */
  private int validateVertical(int align, String name) {
    if ((align == SwingConstants.TOP) || (align == SwingConstants.CENTER) || (align == SwingConstants.BOTTOM))
      return align;
    else
      throw new IllegalArgumentException(name);
  }

  /**
   * Compute and return the location of the icons origin, the
   * location of origin of the text baseline, and a possibly clipped
   * version of the compound labels string.  Locations are computed
   * relative to the viewR rectangle.
   */
  private String layoutText(Graphics g, Font font, String text, Icon icon,
                            int verticalAlignment, int horizontalAlignment,
                            int verticalTextPosition, int horizontalTextPosition,
                            Rectangle viewR, Rectangle iconRect, Rectangle textRect,
                            int iconTextGap) {
    FontMetrics fm = g.getFontMetrics(font); // determine font metrics
    StringDrawDevice dev = StringDrawDevice.getDevice();

    // Find the size of the icon and text.
    if (icon != null) {
      iconRect.width = icon.getIconWidth();
      iconRect.height = icon.getIconHeight();
    } else {
      iconRect.width = iconRect.height = 0;
    }
    boolean isEmpty = (text == null) || "".equals(text);
    // When GridPrint.isMacVersion() is true, the text gets zero size and comes back as "". isEmpty
    // stays false, though, so the icon-text gap still applies.
    if (isEmpty || GridPrint.isMacVersion()) {
      textRect.width = textRect.height = 0;
      text = "";
    }
    else {
      textRect.width = dev.stringWidth(g, font, text);
      textRect.height = fm.getHeight();
    }

    // The gap is used only when both text and an icon are present.
    int gap = (!isEmpty && (icon != null)) ? iconTextGap : 0;

    // Clip the text so that it fits within the viewR.
    if (!isEmpty) {
      // compute the amount of space available for the text
      int availTextWidth;
      if (horizontalTextPosition == SwingConstants.CENTER) {
        // Centered text overlaps the icon horizontally, so the icon takes none of the width.
        availTextWidth = viewR.width;   // text and icon are centered in the viewR
      }
      else {
        availTextWidth = viewR.width - (iconRect.width + gap);
      }
      if (textRect.width > availTextWidth) {
        String clipString = "...";
        int totalWidth = dev.stringWidth(g, font, clipString);
        int nChars;
        // Widths are summed from "..." onward, and the loop stops at the first character that
        // overflows. Example: available 50, "..." 9, characters 8 each gives 17, 25, 33, 41, 49,
        // then 57, so 5 characters plus "..." remain. If even the first character overflows, only
        // "..." remains, which may itself be wider than the space.
        for (nChars = 0; nChars < text.length(); nChars++) {
          totalWidth += fm.charWidth(text.charAt(nChars));
          if (totalWidth > availTextWidth) {
            break;
          }
        }
        text = text.substring(0, nChars) + clipString;
        // Remeasured with the device, whose width can differ from the summed character widths.
        textRect.width = dev.stringWidth(g, font, text);
      }
    }

    // Position the text relative to the icon.
    if (verticalTextPosition == SwingConstants.TOP) {
      if (horizontalTextPosition != SwingConstants.CENTER) {
        // Positions are relative to the icon origin at 0,0. Side text aligns with the icon top,
        // while centered text sits above the icon, one gap away.
        textRect.y = 0;
      }
      else {
        textRect.y = -(textRect.height + gap);
      }
    }
    else if (verticalTextPosition == SwingConstants.CENTER) {
      // Example: icon height 16 and text height 12 give y = 8 - 6 = 2.
      textRect.y = (iconRect.height / 2) - (textRect.height / 2);
    }
    else { // (verticalTextPosition == BOTTOM)
      if (horizontalTextPosition != SwingConstants.CENTER) {
        textRect.y = iconRect.height - textRect.height;
      }
      else {
        textRect.y = (iconRect.height + gap);
      }
    }

    if (horizontalTextPosition == SwingConstants.LEFT) {
      // Text on the left ends one gap before the icon's left edge, so its x is negative.
      textRect.x = -(textRect.width + gap);
    }
    else if (horizontalTextPosition == SwingConstants.CENTER) {
      textRect.x = (iconRect.width / 2) - (textRect.width / 2);
    }
    else { // (horizontalTextPosition == RIGHT)
      textRect.x = (iconRect.width + gap);
    }

    // x, y, width and height describe the rectangle that contains
    // iconRect and textRect; offset it by the position of the viewR
    // that we were given.

    int x = Math.min(iconRect.x, textRect.x);
    int width = Math.max(iconRect.x + iconRect.width, textRect.x + textRect.width) - x;
    int y = Math.min(iconRect.y, textRect.y);
    int height = Math.max(iconRect.y + iconRect.height, textRect.y + textRect.height) - y;
    int dy;
    int dx;
    // dx and dy move the union box to the aligned spot in viewR. Example: viewR y=2, height 20 and
    // box y=0, height 16 give a CENTER dy of 12 - 8 = 4.
    if (verticalAlignment == SwingConstants.TOP) {
      dy = viewR.y - y;
    }
    else if (verticalAlignment == SwingConstants.CENTER) {
      dy = (viewR.y + viewR.height / 2) - (y + height / 2);
    }
    else { // (verticalAlignment == BOTTOM)
      dy = (viewR.y + viewR.height) - (y + height);
    }

    if (horizontalAlignment == SwingConstants.LEFT) {
      dx = viewR.x - x;
    }
    else if (horizontalAlignment == SwingConstants.RIGHT) {
      dx = (viewR.x + viewR.width) - (x + width);
    }
    else { // (horizontalAlignment == CENTER)
      dx = (viewR.x + viewR.width / 2) - (x + width / 2);
    }

    // Translate textRect and iconRect by dx,dy.
    textRect.x += dx;
    textRect.y += dy;

    iconRect.x += dx;
    iconRect.y += dy;

    // Never null. Null or empty text comes back as "".
    return text;
  }
}
