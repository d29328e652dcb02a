/*
 * Draws a text label inside a template component, either on one line or as several lines separated
 * by '$', and keeps the component's size fitted to the text. The font, font metrics, attributed
 * string and its iterator are cached lazily and rebuilt after being cleared. setText clears the
 * text caches through setAttribute(int) and resizes through setAttribute(Graphics2D,
 * FontRenderContext). That resize measures every line with getTextBoundWidthMax, which also counts
 * the lines into noOfLines for the height. The alignment decides where each line is drawn in paint
 * and which point of the bounding rectangle getLocation and setLocation treat as the label's
 * anchor.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;

public class EBPACLabel extends TemplateComponent {

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    /**
     * Static, so it is shared by every label; the resize step sets it when it finds no global
     * component or graphics to measure with, and nothing shown clears it.
     */
    private static boolean noViewExist;
    private String myString;
    private int myAlignment;
    /**
     * Recomputed by getTextBoundWidthMax on each resize and multiplied by the line height to give
     * the label height.
     */
    private transient int noOfLines;
    private boolean isMultiLine;
    /**
     * Transient caches filled on demand by their getters; null means not built yet or invalidated.
     */
    private transient Font myFont;
    private transient FontMetrics myFontMetrics;
    private transient AttributedCharacterIterator attributedCharacterIterator;
    private transient AttributedString attributedString;

    public EBPACLabel() {
        myString = "";
        myAlignment = ALIGN_LEFT;
        noOfLines = 1;
        isMultiLine = false;
        myFont = null;
        myFontMetrics = null;
        attributedCharacterIterator = null; 
        attributedString = null;

        // Sizes the new label at once; if no global component or graphics is available, the size
        // is left as the superclass set it.
        setAttribute(null, null);
    }

    public EBPACLabel(String argString) {
        myString = argString;
        myAlignment = ALIGN_LEFT;
        noOfLines = 1;
        isMultiLine = false;
        myFont = null;
        myFontMetrics = null;
        attributedCharacterIterator = null;
        attributedString = null;

        setAttribute(null, null);
    }

    public EBPACLabel(String argString, boolean argIsMultiLine) {
        myString = argString;
        myAlignment = ALIGN_LEFT;
        noOfLines = 1;
        isMultiLine = argIsMultiLine;
        myFont = null;
        myFontMetrics = null;
        attributedCharacterIterator = null;
        attributedString = null;

        setAttribute(null, null);
    }

    // copies the label state into the new object; cached text data is rebuilt lazily
    public TemplateComponent copyObject(EBPACEdit destEditor) {
        EBPACLabel newobj = (EBPACLabel) super.copyObject(destEditor);
        if (newobj != null) {
            newobj.myString = this.myString;
            newobj.myAlignment = this.myAlignment;
            newobj.noOfLines = this.noOfLines;
            newobj.myFont = null;
            newobj.myFontMetrics = null;
            newobj.attributedCharacterIterator = null;
            newobj.attributedString = null;
        }
        return newobj;
    }

    public void setText(String argText) {
        String text;
        String oldtext;

        text = getText();
        // If the text is unchanged, nothing happens: no caches are cleared and no update is sent.
        if (!text.equals(argText)) {
            oldtext = text;
            myString = argText;

            // Flag 0x200 drops the cached text and reruns the resize, so width and line count
            // follow the new text before update is sent with code 501 and the old text.
            setAttribute(0x200);
            update(501, 0, oldtext);
        }
    }

    public String getText() {
        return myString;
    }

    public void paint(Graphics2D graphics2D, TemplateViewArea templateViewArea) {
        Rectangle bounds;
        String text;
        int x;
        int y;
        boolean done;
        int temp;

        //setFont
        graphics2D.setFont(getFont());

        bounds = getBoundingRect();
        text = getText();

        if ("".equals(text)) {
            return;
        }

        graphics2D.setColor(Color.black);

        Rectangle box = null;
        // Baseline of the first line: for example, line height 15 and max descent 3 put it 12
        // pixels below the top of the bounds.
        y = getFontMetrics(graphics2D).getHeight() - getFontMetrics(graphics2D).getMaxDescent();

        if (getMultiLine()) {
            x = 0;
            temp = 0;
            done = false;
            // lines are separated by '$'
            while (!done) {
                // Example "ab$$cd": segments 0..2 "ab", 3..3 empty (skipped by the x < temp test,
                // but y still advances, leaving a blank line) and 4..6 "cd".
                temp = text.indexOf('$', x);
                if (temp == -1) {
                    temp = text.length();
                    done = true;
                }
                if (x < temp) {
                    int tempx = setTextDisplayPoint(x, temp, templateViewArea.getMyFontRenderContext());
                    // Takes a sub-iterator of the full attributed string, so the segment keeps the
                    // font attribute set on the whole text.
                    graphics2D.drawString(getAttributedString().getIterator(null, x, temp), tempx, bounds.y + y);
                }
                x = temp + 1;
                y += getFontMetrics(graphics2D).getHeight();
            }

            // Draw a line under the first text line and a border around the label
            Rectangle rect = getBoundingRect();
            graphics2D.drawLine(rect.x, rect.y + getFontMetrics(graphics2D).getHeight(), rect.x + rect.width, rect.y + getFontMetrics(graphics2D).getHeight());
            graphics2D.drawRect(rect.x, rect.y, rect.width, rect.height);
        } else {
            int tempx = setTextDisplayPoint(0, text.length(), templateViewArea.getMyFontRenderContext());
            // The cached iterator is rewound to its first character by its getter, so each paint
            // draws the whole text.
            graphics2D.drawString(getAttributedCharacterIterator(), tempx, bounds.y + y);
        }
    }

    private void checkViewExist() {
        if (!noViewExist) {
            noViewExist = true;
        }
    }

    private void setMyFont() {
        int style = Font.PLAIN;

        // The font is fixed at SansSerif plain 12; clearing the metrics makes the next
        // getFontMetrics measure this font afresh.
        myFont = new Font("SansSerif", style, 12);
        myFontMetrics = null;
    }

    private Font getFont() {
        if (myFont == null) {
            setMyFont();
        }
        return myFont;
    }

    private void setAlignment(int a) {
        myAlignment = a;
    }

    private int getAlignment() {
        return myAlignment;
    }

    private boolean getMultiLine() {
        return isMultiLine;
    }

    private FontMetrics getFontMetrics(Graphics2D g) {
        // The metrics come from whichever Graphics2D asks first and are reused for later graphics
        // until setMyFont clears them.
        if (myFontMetrics == null) {
            myFontMetrics = g.getFontMetrics(getFont());
        }
        return myFontMetrics;
    }

    private AttributedString getAttributedString() {
        if (attributedString == null) {
            AttributedString my_string = new AttributedString(getText());

            // The font is applied to the whole text, so measuring and drawing use the same font
            // that getFont returns.
            my_string.addAttribute(TextAttribute.FONT, getFont());
            attributedString = my_string;
        }
        return attributedString;
    }

    private AttributedCharacterIterator getAttributedCharacterIterator() {
        if (attributedCharacterIterator == null) {
            attributedCharacterIterator = getAttributedString().getIterator();
        } else {
            // A reused iterator is rewound, because drawing or measuring leaves it advanced.
            attributedCharacterIterator.first();
        }
        return attributedCharacterIterator;
    }

    private void setAttribute(int argFlags) {
        // Whatever the flags, both text caches are dropped so the next use rebuilds them; with
        // 0x100 they are rebuilt with the new font.
        attributedCharacterIterator = null;
        attributedString = null;
        // 0x100: font changed
        if ((argFlags & 0x100) != 0) {
            setMyFont();
        }
        // 0x200: metrics changed
        if ((argFlags & 0x200) != 0) {
            setAttribute(null, null);
        }
    }

    private void setAttribute(Graphics2D graphics2D, FontRenderContext fontRender) {
        Component comp;
        int width;
        int height;
        int oldFlags;
        Point location;

        // With a caller's graphics the text is measured as it is; otherwise graphics are borrowed
        // from the global component, 20 pixels of padding are added, and the graphics are
        // disposed. If either is missing, the method returns, leaves the size unchanged and sets
        // noViewExist.
        if (graphics2D != null) {
            if (fontRender == null) {
                fontRender = graphics2D.getFontRenderContext();
            }
            width = getTextBoundWidthMax(getFont(), fontRender);
        } else {
            comp = EBPACGlobal.getComponent();

            if (comp == null) {
                checkViewExist();
                return;
            }

            graphics2D = (Graphics2D) comp.getGraphics();
            if (graphics2D == null) {
                checkViewExist();
                return;
            }

            if (fontRender == null) {
                fontRender = graphics2D.getFontRenderContext();
            }

            width = 20 + getTextBoundWidthMax(getFont(), fontRender);
            // Cache the metrics while the borrowed graphics is still live.
            getFontMetrics(graphics2D);
            graphics2D.dispose();
        }

        //width and height
        if (width < 10) {
            width = 10;
        }

        // On the borrowed path the graphics are disposed by now, so this relies on the metrics
        // cached above; with 3 lines of 15 pixels the height is 45.
        height = getFontMetrics(graphics2D).getHeight() * noOfLines;

        if (width != getWidth() || height != getHeight()) {
            oldFlags = getFlags();

            // Bit 0x10 is cleared during the resize and the original flags are restored
            // afterwards.
            setFlags(oldFlags & ~0x10);

            // The location is read before setSize and set again afterwards, so the label is placed
            // back at the location getLocation reported.
            location = getLocation();

            setSize(width, height);

            setLocation(location);

            setFlags(oldFlags);
        }
    }

    private int getTextBoundWidth(int beginIndex, int endIndex, Font font, FontRenderContext fontRender) {
        int width;
        double temp;
        String substring;

        // An empty range, such as an empty segment between two '$', measures 0.
        if (beginIndex >= endIndex) {
            width = 0;
        } else {
            // A range starting at 0 is measured with the attributed iterator that carries the
            // font; other ranges are measured as plain substrings with the font passed in.
            if (beginIndex == 0) {
                temp = font.getStringBounds(getAttributedCharacterIterator(), beginIndex, endIndex, fontRender).getWidth();
            } else {
                substring = getText().substring(beginIndex, endIndex);
                temp = font.getStringBounds(substring, fontRender).getWidth();
            }
            // Rounds up, so a width of 37.2 becomes 38.
            width = (int) Math.ceil(temp);
        }
        return width;
    }

    private int setTextDisplayPoint(int argStart, int argEnd, FontRenderContext fontRender) {
        Rectangle bounds;
        int x;
        int width;

        bounds = getBoundingRect();
        switch (getAlignment()) {
            case ALIGN_CENTER:
                width = getTextBoundWidth(argStart, argEnd, getFont(), fontRender);
                // Example: bounds x 10 and width 100 with text 40 wide gives 40 centred and 70
                // right-aligned; text wider than the box starts left of bounds.x.
                x = bounds.x + ((bounds.width - width) / 2);
                break;
            case ALIGN_RIGHT:
                width = getTextBoundWidth(argStart, argEnd, getFont(), fontRender);
                x = bounds.x + (bounds.width - width);
                break;
            default:
                x = bounds.x;
                break;
        }
        return x;
    }

    private int getTextBoundWidthMax(Font font, FontRenderContext fontRender) {
        int maxwidth = 0;
        int width;
        int beginIndex;
        int endIndex;
        boolean done;
        String text;

        // Empty text counts as one line of width 0.
        if ("".equals(getText())) {
            noOfLines = 1;
            maxwidth = 0;
        } else {
            text = getText();
            if (getMultiLine()) {
                beginIndex = 0;
                endIndex = 0;
                done = false;
                // Counts from zero, and every '$'-separated segment counts, including empty and
                // trailing ones: "a$" gives 2 lines.
                noOfLines = 0;
                while (!done) {
                    endIndex = text.indexOf('$', beginIndex);
                    if (endIndex == -1) {
                        endIndex = text.length();
                        done = true;
                    }
                    width = getTextBoundWidth(beginIndex, endIndex, font, fontRender);
                    if (width > maxwidth) {
                        maxwidth = width;
                    }
                    beginIndex = endIndex + 1;
                    noOfLines = noOfLines + 1;
                }
            } else {
                noOfLines = 1;
                width = getTextBoundWidth(0, text.length(), font, fontRender);
                if (width > maxwidth) {
                    maxwidth = width;
                }
            }
        }
        return maxwidth;
    }

    public Point getLocation(Point p) {
        Rectangle bounds;

        bounds = getBoundingRect();
        if (p == null) {
            p = new Point();
        }

        // The anchor is the top-centre for centre alignment, the top-right for right alignment and
        // the top-left otherwise; a passed Point is filled in, and null gets a new one.
        switch (getAlignment()) {
            case ALIGN_CENTER:
                p.x = bounds.x + (bounds.width / 2);
                p.y = bounds.y;
                break;
            case ALIGN_RIGHT:
                p.x = bounds.x + bounds.width;
                p.y = bounds.y;
                break;
            default:
                p.x = bounds.x;
                p.y = bounds.y;
                break;
        }
        return p;
    }

    public void setLocation(int argX, int argY) {
        Rectangle bounds;

        bounds = getBoundingRect();
        // Inverse of getLocation(Point): for a centred label 80 wide, anchor x 100 puts the box at
        // x 60; the size is not changed.
        switch (getAlignment()) {
            case ALIGN_CENTER:
                setBoundingRect(argX - (bounds.width / 2), argY, bounds.width, bounds.height);
                break;
            case ALIGN_RIGHT:
                setBoundingRect(argX - (bounds.width), argY, bounds.width, bounds.height);
                break;
            default:
                setBoundingRect(argX, argY, bounds.width, bounds.height);
                break;
        }
    }
}
