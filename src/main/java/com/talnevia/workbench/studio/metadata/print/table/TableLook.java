package com.talnevia.workbench.studio.metadata.print.table;

import java.awt.Graphics;

/**
 * The <code>TableLook</code> interface is used by the
 * <code>TablePrint</code> class to get the table margins
 * and to draw the frame of the table to print.
 * <p>
 * This interface is not typically used by classes that
 * uses the <code>TablePrint</code> class, but is available
 * so that a user can implement his own table look.
 */
public interface TableLook {

    /**
     * Gets the margins to use around and within the table
     */
    TableMargins getTableMargins();

    /**
     * Paint the look (the frame, margins and borders of
     * the table, not the cell contents).
     * Note that (x, y) corresponds to the top left hand 
     * corner of the look.
     * @param g the graphics on which to draw the table
     * @param x the left hand x position of the table.
     * @param y the top y position of the table.
     * @param h the horizontal measures of each cell (without margins)
     * @param v the vertical measures of each row (without margins)
     * @param headerHeight the header height (without margins),
     *           if this value is < 0 no header will be printed
     * @param footerHeight just like the headerHeight
     */
    void paint(Graphics g, int x, int y, int[] h, int[] v, int headerHeight, int footerHeight);
}
