package com.talnevia.workbench.studio.metadata.print.table;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * The <code>TableCellDrawer</code> is used by the
 * <code>TablePrint</code> class to calculate the
 * size that a specific column should have
 * and to draw the specific cell.
 * <p>
 * The purpose of this interface is to allow for customized cell
 * drawing.  If the user is satisfied with the default drawing
 * provided by the <code>TablePrint</code> class, this interface does
 * not need to be used directly.
 */
public interface TableCellDrawer {

    /**
     * Gets the preferred size for given cell value (typically the
     * minimal size that the cell should have if printed)
     * @param g the graphics on which to calculate the geometry
     *          (this object shall not be changed)
     * @param value the value of the cell for which to
     *              get the preferred size
     * @param prefSize the result shall be stored in this
     *              object.
     * @return the stored preferred size (the parameter
     *              <code>prefSize</code>).
     */
    Dimension getPreferredSize(Graphics g, Object value, Dimension prefSize);

    /**
     * Draws a cell at the given location and size.
     * @param g the graphics on which to draw the cell
     * @param value the object to be drawn
     * @param x the x position of the top left hand
     *              corner of the cell
     * @param y the y position of the top left hand
     *              corner of the cell
     * @param width the width (x diff) of the cell
     * @param height the height (y diff) of the cell
     */
    void draw(Graphics g, Object value, int x, int y, int width, int height);
}
