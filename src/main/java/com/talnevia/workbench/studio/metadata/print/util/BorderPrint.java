package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A wrapped print which paints a border around the inner content. The painted border can be of an arbitrary size and
 * content but the supplied insets must match that size.
 */
public class BorderPrint extends WrappedPrint {
    /**
     * The border to be painted around this object's inner print content.
     */
    private PrintBorder border;
    /**
     * Is the border painted before (behind) the content.
     */
    private boolean paintBorderFirst = false;

    /**
     * A painter that delegates to the wrapped print, but wraps that print with a border.
     */
    private class BorderedPainter implements Painter {
        /**
         * The wrapped content painter.
         */
        private Painter content;
        /**
         * The insets for the painted border.
         */
        private PrintInsets insets;
        /**
         * Is the border a continuation of a border on a previous page?
         */
        private boolean continued;
        /**
         * Will the border be continued to another page?
         */
        private boolean more;

        /**
         * Adds the border insets around the content size; the height depends on whether this page
         * shows the continued top part and the more-to-come bottom part.
         */
        public Dimension getSize(Graphics g) {
            Dimension dimension = content.getSize(g);
            dimension.width += insets.getWidth();
            dimension.height += insets.getHeight(continued, more);
            return dimension;
        }

        public void paint(Graphics g, int x, int y) {
            // The border covers the full bordered size while the content is offset by the left and
            // top insets; the two branches differ only in which of them is painted last and so
            // ends up on top.
            Dimension dimension = getSize(g);
            if (paintBorderFirst) {
                border.paint(g, insets, x, y, dimension.width, dimension.height, continued, more);
                content.paint(g, x + insets.getLeft(), y + insets.getTop(continued));
            } else {
                content.paint(g, x + insets.getLeft(), y + insets.getTop(continued));
                border.paint(g, insets, x, y, dimension.width, dimension.height, continued, more);
            }
        }

        /**
         * Creates a new painter by wrapping a delegate painter.
         */
        BorderedPainter(Painter content, PrintInsets insets, boolean continued, boolean more) {
            this.content = content;
            this.insets = insets;
            this.continued = continued;
            this.more = more;
        }
    }

    /**
     * An iterator over a wrapped print iterator which wraps each of its painters in a border.
     */
    private class BorderedIterator extends WrappedPrintIterator {
        /**
         * Is the border being continued from a previous border.
         */
        private boolean continued = false;

        public Painter getNext(Graphics g, int maxWidth, int maxHeight) {
            // Insets are fetched again for each page from the current Graphics, since the border
            // size may depend on it.
            PrintInsets insets = border.getPrintInsets(g);
            maxWidth -= insets.getLeft() + insets.getRight();
            // The bottom is reserved at its maximum because whether another page follows is only
            // known after the content painter has been taken.
            maxHeight -= insets.getTop(continued) + insets.getBottomMax();

            //ensure that this iterator does not keep returning painters of 0 dimension
            if (maxWidth > 0 && maxHeight > 0) {
                Painter p = super.getNext(g, maxWidth, maxHeight);
                if (p == null) {
                    //no more painters left
                    return null;
                } else {
                    // hasNext is read after getNext so the border knows whether this painter is
                    // the last part; every painter after the first is marked as continued.
                    p = new BorderedPainter(p, insets, continued, super.hasNext());
                    continued = true;
                    return p;
                }
            } else {
                // Returning null when the insets leave no room keeps the caller from receiving
                // zero-sized painters without end.
                return null;
            }
        }

        /**
         * Creates a new iterator wrapping the supplied iterator.
         * 
         * @param iterator the iterator to wrap
         */
        BorderedIterator(PrintIterator iterator) {
            super(iterator);
        }
    }

    /**
     * Creates a new BorderPrint, wrapping the supplied print, automatically setting the border to be a DrawerPrintBorder.
     * The default DrawerPrintBorder consists of 2 LabelDrawers, the top one left aligned and the bottom one right
     * aligned.
     * 
     * @param print the content print to wrap
     */
    public BorderPrint(Print print) {
        this(print, new DrawerPrintBorder());
    }

    /**
     * Creates a new BorderPrint with the supplied content and border.
     * 
     * @param content the content to be wrapped
     * @param border the border around to wrap around the content
     */
    private BorderPrint(Print content, PrintBorder border) {
        super(content);
        setBorder(border);
    }

    /**
     * Returns the border that the content will be wrapped within.
     * 
     * @return the border
     */
    public PrintBorder getBorder() {
        return border;
    }

    /**
     * Sets the border that the content will be wrapped within.
     * 
     * @param border the border
     */
    private void setBorder(PrintBorder border) {
        if (border == null)
            throw new NullPointerException();
        this.border = border;
    }

    /**
     * Sets whether the border is to be painted before (below) the printed content. The default is to paint it after
     * (on top of) the content.
     * 
     * @param paintBorderFirst is the border to be painted first
     */
    public void setPaintBorderFirst(boolean paintBorderFirst) {
        this.paintBorderFirst = paintBorderFirst;
    }

    public Dimension getPreferredSize(Graphics g) {
        Dimension dimension = super.getPreferredSize(g);
        PrintInsets insets = border.getPrintInsets(g);
        dimension.width += insets.getWidth();
        // The preferred size assumes everything fits on one page, so no continuation parts are
        // counted.
        dimension.height += insets.getHeight(false, false);
        return dimension;
    }

    public PrintIterator getPrintIterator() {
        // Each call gets a fresh iterator, so the continued flag is never shared between print
        // runs.
        return new BorderedIterator(super.getPrintIterator());
    }
}
