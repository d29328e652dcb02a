package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * A Print which lays out components in a grid. Each cell of the grid is a separate Print object. Each cell in a row
 * can occupy any number of columns. The number of columns depends on the constraints applied to each cell. Columns
 * always appear 'next' to each other in a row but there does not necessarily have to be one cell per grid position,
 * thus subsequent rows may not align vertically.
 * 
 * <p>
 * The grid prints its cells in row major order.
 * 
 * <p>
 * Each constraint object contains config for how each cell should be added to the grid. Fixed and preferred column
 * widths are only determined once and used for all pages. Columns without such a width share the remaining space of
 * each page according to their weights. After the widths have been determined the print paints the cells until the page
 * has been filled then breaks to a next page.
 * 
 * <p>
 * The hgap and vgap parameters indicate the gap between columns and rows respectively.
 * 
 * <p>
 * Cells are by default clipped if their painter wants to paint outside the cell dimensions. If this clip is switched
 * off then painting may go over adjacent cells and gap areas.
 */
public class GridPrint implements Print {
    /**
     * The List of print objects that make up the grid. These are always ordered by row then by column.
     */
    private List prints;
    /**
     * The List of constraints that make up the grid. There must be as many constraints as prints, one per cell.
     */
    private List constraints;
    /**
     * The gap between columns.
     */
    private int hgap;
    /**
     * The gap between rows.
     */
    private int vgap;
    /**
     * Are the contents of a cell to be clipped if they overrun the cell boundary.
     */
    private boolean clipCells = true;
    private static boolean macVersion = false;

    /**
     * An iterator which iterates over the cells that make up the grid. Each page of the iterator may or may not have the
     * same number of rows and cells.
     */
    private class GridIterator implements PrintIterator {
        /**
         * The print iterators for each of the cells.
         */
        private PrintIterator[] iterators;
        /**
         * The number of columns in the grid.
         */
        private int columns;
        /**
         * The weight for each column. No weight is less than 1.0.
         */
        private float[] weights;
        /**
         * The width for each column as set in the constraints. Any value < 0 to indicates it has to be calculated
         * locally.
         */
        private int[] widths;
        /**
         * The index of the first cell of the row that the next painters relate to.
         */
        private int row;
        /**
         * The actual width for the column as allocated by the layout.
         */
        private int[] actualWidths;
        /**
         * The x position at which each column starts.
         */
        private int[] colX;
        /**
         * The cell that provides the next painter for each column. An entry less than 0 indicates no painter for this
         * column.
         */
        private int[] cellRows;
        /**
         * Are there more painters in this iterator.
         */
        private boolean more;

        public boolean hasNext() {
            return more;
        }

        public Painter getNext(Graphics g, int maxWidth, int maxHeight) {

            // Column widths are laid out again for every page because relative columns share this
            // page's width; fixed and preferred widths are cached on the first call.
            layout(g, maxWidth);
            int y = 0;
            XYPainter p = new XYPainter();
            p.setClip(clipCells);
            // Records whether a trailing vgap was added, so it can be taken back when no further
            // row gets placed.
            boolean vgapAdded = false;
            for (;;) {
                //for each column pull off a painter from the current row/column
                //if there is one
                int rowHeight = 0;
                //flag to indicate if we added a painter to this row
                boolean requiresRow = false;
                // cellRows holds, per column, the index of the cell whose content is still pending
                // in the current row, or a negative value if that column has nothing to print.
                for (int column = 0; column < columns; column++) {
                    int iterRow = cellRows[column];
                    if (iterRow >= 0) {
                        GridPrintConstraints gridprintconstraints = constraintsAt(iterRow);
                        int cellWidth = cellWidth(column, gridprintconstraints);
                        // Each cell may use all the height left on the page; the row height
                        // becomes the tallest painter returned.
                        int cellHeight = maxHeight - y;
                        Painter painter = iterators[iterRow].getNext(g, cellWidth, cellHeight);
                        if (painter != null) {
                            Dimension size = painter.getSize(g);
                            if (size.width > cellWidth) {
                                // A cell print must stay within the space it is offered; an
                                // oversize painter is rejected rather than allowed to overlap its
                                // neighbours.
                                throw new RuntimeException("the width of painter " + painter + " created by "
                                        + iterators[iterRow] + " is too large: " + "max = " + cellWidth + " width = "
                                        + size.width);
                            }
                            if (size.height > cellHeight) {
                                throw new RuntimeException("the height of painter " + painter + " created by "
                                        + iterators[iterRow] + " is too large: " + "max = " + cellHeight + " height = "
                                        + size.height);
                            }
                            //allow the painter to be positioned w/in the cell
                            int hAlign = gridprintconstraints.getHAlign();
                            // Any other value, which the constraints only allow to be RIGHT, is
                            // right aligned.
                            if (hAlign == SwingConstants.LEFT) {
                                p.addPainter(painter, colX[column], y);
                            } else {
                                if (hAlign == SwingConstants.CENTER) {
                                    p.addPainter(painter, colX[column] + (cellWidth - size.width) / 2, y);
                                } else {
                                    p.addPainter(painter, colX[column] + cellWidth - size.width, y);
                                }
                            }
                            requiresRow = true;
                            rowHeight = Math.max(rowHeight, size.height);
                        }
                    }
                }
                // The pending cells are recomputed now that this row's painters have been taken.
                boolean rowAdvanced = advance();
                if (!requiresRow) {
                    //no painter added for this row so there is nothing left for this page
                    if (vgapAdded) {
                        //if we had added the vgap we can remove it
                        y -= vgap;
                    }
                    break;
                }
                y += rowHeight;
                // The page ends when the grid is exhausted, when the current row still has content
                // left because a cell was split and its rest belongs on the next page, or when not
                // even the gap before another row fits.
                if (!more || !rowAdvanced || (y + vgap) >= maxHeight) {
                    break;
                }
                y += vgap;
                vgapAdded = true;
            }
            // No painter at all means nothing fitted, so null tells the caller this area is too
            // small or the grid is done.
            if (p.getPainterCount() == 0) {
                return null;
            }
            // The page painter always reports the full available width and the height actually
            // used.
            p.setSize(maxWidth, y);
            return p;
        }

        /**
         * Returns the width for a particular cell, taking the gap width into account.
         * 
         * @param column the column for which we require the width
         * @param gridprintconstraints the constraints for the cell
         * @return the width of the cell
         */
        private int cellWidth(int column, GridPrintConstraints gridprintconstraints) {
            int colSpan;
            if (gridprintconstraints.isRemainder()) {
                // A REMAINDER cell spans every column from its start to the end of the grid.
                colSpan = columns - column;
            } else {
                colSpan = gridprintconstraints.getColSpan();
            }
            //add the hgaps
            int width = (colSpan - 1) * hgap;
            for (int i = 0; i < colSpan; i++) {
                width += actualWidths[column + i];
            }
            // Example: with actual widths {100, 95, 285} and hgap 10, a cell spanning columns 1
            // and 2 is 95 + 285 + 10 = 390 wide.
            return width;
        }

        /**
         * Computes the weights for each column taking into account all the column weights for the cells that start in
         * each column.
         */
        private void computeWeights() {
            //max number of columns
            columns = columnCount();
            weights = new float[columns];
            for (int i = 0; i < columns; i++) {
                // Starting at 1.0, the lowest weight the constraints allow, gives a column in
                // which no cell starts a share as well.
                weights[i] = 1.0f;
            }
            int column = 0;
            //take the max weight of all the cells in each column
            for (int i = 0; i < constraints.size(); i++) {
                GridPrintConstraints gridprintconstraints = (GridPrintConstraints) constraints.get(i);
                float colWeight = gridprintconstraints.getColWeight();
                // Only the column a cell starts in takes its weight; the columns it spans keep
                // their own.
                weights[column] = Math.max(weights[column], colWeight);
                if (gridprintconstraints.isRemainder()) {
                    // A REMAINDER cell ends the row, so the next cell starts again at column 0.
                    column = 0;
                } else {
                    column += gridprintconstraints.getColSpan();
                }
            }
        }

        /**
         * Advances the grid iterator, looking for the next painter to use for each column.
         * 
         * @return true if the current row was exhausted and the iterator moved on to a following row
         */
        private boolean advance() {
            //for each column in the row find the painter in the appropriate cell
            for (int i = 0; i < columns; i++) {
                // Cleared first so columns without pending content are skipped by getNext.
                cellRows[i] = -1;
            }
            more = false;
            boolean requiresRow = false;
            // Rows whose cells are all finished are skipped until one with content is found or the
            // cells run out.
            do {
                int column = 0;
                int r = row;
                // Walks the cells of one row; the row ends after a REMAINDER cell or once the
                // spans fill all columns.
                for (; column < columns && r < iterators.length; r++) {
                    //if this cell has a painter then grab it
                    if (iterators[r].hasNext()) {
                        cellRows[column] = r;
                        more = true;
                    }
                    GridPrintConstraints gridprintconstraints = constraintsAt(r);
                    if (gridprintconstraints.isRemainder()) {
                        column = columns;
                    } else {
                        column += gridprintconstraints.getColSpan();
                    }
                }
                if (!more) {
                    //nothing left in this row, move on to the next row
                    row = r;
                    requiresRow = true;
                }
            } while (!more && row < iterators.length);
            // true means the iterator moved past at least one finished row; false means the
            // current row still has content.
            return requiresRow;
        }

        private void layout(Graphics g, int maxWidth) {
            if (widths == null) {
                //compute the fixed and preferred column widths once
                widths = new int[columns];
                for (int i = 0; i < columns; i++) {
                    widths[i] = -1;
                }
                //set all the widths given
                int column = 0;
                for (int i = 0; i < constraints.size(); i++) {
                    GridPrintConstraints gridprintconstraints = (GridPrintConstraints) constraints.get(i);
                    if (gridprintconstraints.getColWidth() >= 0) {
                        // The largest fixed width among the cells starting in a column wins, and a
                        // preferred-width cell competes with its print's preferred width.
                        widths[column] = Math.max(widths[column], gridprintconstraints.getColWidth());
                    } else {
                        if (gridprintconstraints.getColWidth() == GridPrintConstraints.COL_WIDTH_PREFERRED) {
                            Print print = (Print) prints.get(i);
                            Dimension dimension = print.getPreferredSize(g);
                            widths[column] = Math.max(widths[column], dimension.width);
                        }
                    }
                    if (gridprintconstraints.isRemainder()) {
                        column = 0;
                    } else {
                        column += gridprintconstraints.getColSpan();
                    }
                }
            }
            //now layout the columns for this page
            //compute the total weight
            float totalWeight = 0;
            // Space left for relative columns after the gaps and all fixed and preferred widths.
            int remainingWidth = maxWidth - (columns - 1) * hgap;
            for (int column = 0; column < columns; column++) {
                int width = widths[column];
                if (width < 0) {
                    totalWeight += weights[column];
                } else {
                    remainingWidth -= width;
                }
            }
            //fixed widths can exceed the available width
            remainingWidth = Math.max(remainingWidth, 0);
            //compute the actual size of each column for this page
            int x = 0;
            for (int column = 0; column < columns; column++) {
                float weight;
                int width = widths[column];
                if (width < 0) {
                    weight = weights[column];
                    // Each relative column takes its weighted share of what is still left, and
                    // later columns absorb what truncation dropped. Example: maxWidth 500, hgap
                    // 10, column 0 fixed at 100, columns 1 and 2 relative with weights 1 and 3:
                    // 380 remains, column 1 gets 380 * 1 / 4 = 95, column 2 gets 285 * 3 / 3 =
                    // 285, and colX is 0, 110, 215.
                    width = (int) ((remainingWidth * weight) / totalWeight);
                    totalWeight -= weight;
                    remainingWidth -= width;
                }
                actualWidths[column] = width;
                colX[column] = x;
                x += width + hgap;
            }
        }

        /**
         * Creates a new iterator that will iterate over the supplied cell iterators.
         * 
         * @param iteratorsArg the cell iterators to work from
         */
        GridIterator(PrintIterator iteratorsArg[]) {
            iterators = iteratorsArg;
            //compute the weights
            computeWeights();
            row = 0;
            // computeWeights has set columns, which sizes these arrays; the advance call below
            // then fills cellRows for the first row that has content.
            cellRows = new int[columns];
            actualWidths = new int[columns];
            colX = new int[columns];
            //stock up the cellRows with the first row to be processed
            advance();
        }
    }

    /**
     * Creates a default grid print with no cells and no hgap/vgap.
     */
    public GridPrint() {
        prints = new ArrayList();
        constraints = new ArrayList();
    }

    public GridPrint(int hgap, int vgap) {
        this();
        setHgap(hgap);
        setVgap(vgap);
    }

    public void add(Print print) {
        add(print, GridPrintConstraints.DEFAULT);
    }

    public void add(Print print, GridPrintConstraints gridprintconstraints) {
        if (print == null || gridprintconstraints == null) {
            throw new NullPointerException();
        }
        // Both lists grow together, so index i in prints always pairs with index i in constraints.
        prints.add(print);
        constraints.add(gridprintconstraints);
    }

    /**
     * Returns the horizontal gap, in points, between columns.
     * 
     * @return the hgap
     */
    public int getHgap() {
        return hgap;
    }

    /**
     * Sets the horizontal gap, in points, between columns.
     * 
     * @param hgap the hgap
     */
    private void setHgap(int hgap) {
        this.hgap = hgap;
    }

    /**
     * Returns the vertical gap, in points, between rows.
     * 
     * @return the vgap
     */
    public int getVgap() {
        return vgap;
    }

    /**
     * Sets the vertical gap, in points, between rows.
     * 
     * @param vgap the vgap
     */
    private void setVgap(int vgap) {
        this.vgap = vgap;
    }

    /**
     * Sets whether the cells contents are clipped if they paint outside of their dimensions.
     * 
     * @param clipCells is the cell clip to be applied
     */
    public void setClipCells(boolean clipCells) {
        this.clipCells = clipCells;
    }

    private GridPrintConstraints constraintsAt(int row) {
        return (GridPrintConstraints) constraints.get(row);
    }

    private int columnCount() {
        int count = 0, columns = 0;
        for (int i = 0; i < constraints.size(); i++) {
            GridPrintConstraints gridprintconstraints = (GridPrintConstraints) constraints.get(i);
            if (gridprintconstraints.isRemainder()) {
                // A REMAINDER cell occupies at least one column after the cells before it in its
                // row.
                columns = Math.max(columns, count + 1);
                count = 0;
            } else {
                // Without a REMAINDER cell, the following cells stay in the same row and keep
                // adding columns.
                count += gridprintconstraints.getColSpan();
                columns = Math.max(columns, count);
            }
        }
        return columns;
    }

    public Dimension getPreferredSize(Graphics g) {
        int width = 0, height = 0;
        int rows = 0;
        int count = 0;
        int maxWidth = 0, maxHeight = 0;
        for (int i = 0; i < constraints.size(); i++) {
            Print print = (Print) prints.get(i);
            Dimension dimension = print.getPreferredSize(g);
            width += dimension.width;
            // hgap goes only between cells of one row, just as vgap goes only between rows.
            if (count != 0) {
                width += hgap;
            }
            maxHeight = Math.max(maxHeight, dimension.height);
            GridPrintConstraints gridprintconstraints = (GridPrintConstraints) constraints.get(i);
            // The last cell also closes its row even when it is not a REMAINDER cell.
            if (gridprintconstraints.isRemainder() || i == constraints.size() - 1) {
                maxWidth = Math.max(maxWidth, width);
                height += maxHeight;
                if (rows != 0) {
                    height += vgap;
                }
                //reset for a new row
                count = 0;
                rows++;
                width = 0;
                maxHeight = 0;
            } else {
                count++;
            }
        }
        return new Dimension(maxWidth, height);
    }

    public PrintIterator getPrintIterator() {
        PrintIterator[] iterators = new PrintIterator[prints.size()];
        for (int i = 0; i < iterators.length; i++) {
            // One iterator per cell, in the same order as the constraints.
            iterators[i] = ((Print) prints.get(i)).getPrintIterator();
        }
        return new GridIterator(iterators);
    }

    public static boolean isMacVersion() {
        return macVersion;
    }
}
