package com.talnevia.workbench.studio.metadata.print.util;

import javax.swing.SwingConstants;

/**
 * The constraints for a cell in a GridPrint.
 * 
 * <p>
 * The colSpan parameter indicates how many columns the cell is to appear over. The value REMAINDER makes the cell the
 * last one in its row.
 * 
 * <p>
 * The hAlign parameter indicates if the contents of the cell should be aligned left, center, right within the cell.
 * 
 * <p>
 * The weight parameter indicates the weight of the column that this cell starts in. Columns without a fixed width are
 * allocated the remaining space in proportion to their weight.
 * 
 * <p>
 * colWidth indicates the width of this column. If specified all pages use this value as the width, if left at
 * COL_WIDTH_RELATIVE then the column is allocated a relative share of the page. The value COL_WIDTH_PREFERRED
 * indicates that the column width will be set to the largest preferred width of any print occupying that column.
 */
public class GridPrintConstraints {
    /**
     * The default constraints for a grid cell.
     */
    public static final GridPrintConstraints DEFAULT = new GridPrintConstraints();
    /**
     * The value for colSpan to indicate that this cell is to be the last in a row. This value can be set without having
     * to worry about the number of columns already in the grid.
     */
    public static final int REMAINDER = -1;
    /**
     * The value to use for colWidth if the column width is relative to other columns, i.e. the remaining space is
     * divided according to the weights.
     */
    public final static int COL_WIDTH_RELATIVE = -1;
    /**
     * The value of colWidth used to indicate that the column width will be set to the preferred size of the biggest
     * component in the column.
     */
    public final static int COL_WIDTH_PREFERRED = -2;
    /**
     * The number of columns that the cell is to occupy. The value REMAINDER can be used to pad out a row.
     */
    private int colSpan;
    /**
     * How the content is aligned w/in the cell.
     */
    private int hAlign;
    /**
     * The weight of the cell, used to calculate the width of the column for the cell if the cell width is variable. For
     * a cell which spans multiple columns the weight is applied to the first column. The maximum of multiple weights
     * for a column is used, and no weight is less than 1.0.
     */
    private float colWeight;
    /**
     * How wide the column of this cell is to be w/in the grid. This is an absolute width, or one of
     * <code>COL_WIDTH_RELATIVE</code> and <code>COL_WIDTH_PREFERRED</code>.
     */
    private int colWidth;

    /**
     * Creates a constraint with default values for colSpan, hAlign (left), colWeight, and colWidth used for the
     * DEFAULT grid constraint.
     */
    private GridPrintConstraints() {
        // Left alignment, a REMAINDER span so each cell added with DEFAULT fills the rest of its
        // row on its own, weight 1.0 and a relative width.
        this(SwingConstants.LEFT, REMAINDER, 1.0f, COL_WIDTH_RELATIVE);
    }

    /**
     * Creates a new grid constraints with the specified weight and colSpan. Validates that colSpan is sane and that the
     * weight >= 1.0f.
     * 
     * @param hAlign alignment for content in a cell
     * @param colSpan the number of columns this cell spans
     * @param weight the weight of the column this cell appears in
     * @param colWidth the width of the column for this cell or one of the <code>COL_WIDTH_*</code> values
     * @throws IllegalArgumentException if any of the values are out of range
     */
    private GridPrintConstraints(int hAlign, int colSpan, float weight, int colWidth) {
        // The validate methods also assign the fields, so this constructor relies on them to set
        // every value.
        validateHAlign(hAlign);
        validateColumnSpan(colSpan);
        validateColumnWeight(weight);
        validateColumnWidth(colWidth);
    }

    /**
     * Creates a constraint by making a copy of the fields and allowing each instance to be modified independently of
     * each other.
     * 
     * @param constraints the constraints to copy
     */
    private GridPrintConstraints(GridPrintConstraints constraints) {
        // Used by every builder method so each returns a new instance and the shared DEFAULT is
        // never changed.
        this.colSpan = constraints.colSpan;
        this.hAlign = constraints.hAlign;
        this.colWeight = constraints.colWeight;
        this.colWidth = constraints.colWidth;
    }

    /**
     * Returns the number of columns this cell is to span.
     * 
     * @return the colSpan
     */
    public final int getColSpan() {
        return colSpan;
    }

    /**
     * Indicates if this cell is the remainder to be added to the row.
     * 
     * @return is this cell a row remainder
     */
    public final boolean isRemainder() {
        // REMAINDER and COL_WIDTH_RELATIVE share the value -1 but apply to different fields.
        return colSpan == REMAINDER;
    }

    /**
     * Returns the horizontal alignment for the cell.
     * 
     * @return the horizontal alignment
     */
    public final int getHAlign() {
        return hAlign;
    }

    /**
     * Returns the column weight for this column.
     * 
     * @return the column weight
     */
    public final float getColWeight() {
        return colWeight;
    }

    /**
     * Returns the absolute width for this column or <code>COL_WIDTH_RELATIVE</code> if it is relative to other
     * columns.
     * 
     * @return the column width
     */
    public final int getColWidth() {
        return colWidth;
    }

    /**
     * Sets how many columns this cell will be expanded over. The value REMAINDER indicates to the GridPrint that this
     * cell will appear at the end of a row.
     * 
     * @param colSpan the colSpan to set
     * @return the new constraints for the cell
     */
    public GridPrintConstraints colSpan(int colSpan) {
        GridPrintConstraints constraints = new GridPrintConstraints(this);
        // Validation runs on the copy, so an invalid span throws without touching this instance.
        constraints.validateColumnSpan(colSpan);
        return constraints;
    }

    /**
     * Sets this cell to be the remainder for a row.
     * 
     * @return the new constraints with colSpan = remainder
     */
    public GridPrintConstraints remainder() {
        return colSpan(REMAINDER);
    }

    /**
     * Sets the horizontal alignment of content w/in the cell
     * 
     * @param hAlign the new alignment
     * @return the new constraints with alignment set
     */
    private GridPrintConstraints hAlign(int hAlign) {
        GridPrintConstraints constraints = new GridPrintConstraints(this);
        constraints.validateHAlign(hAlign);
        return constraints;
    }

    /**
     * Aligns content to the right of the cell.
     * 
     * @return the new constraints with alignment set
     */
    public GridPrintConstraints hAlignRight() {
        // RIGHT, CENTER and LEFT are the only alignments validateHAlign accepts.
        return hAlign(SwingConstants.RIGHT);
    }

    /**
     * Aligns content to the center of the cell.
     * 
     * @return the new constraints with alignment set
     */
    public GridPrintConstraints hAlignCenter() {
        return hAlign(SwingConstants.CENTER);
    }

    /**
     * Aligns content to the left of the cell - the default.
     * 
     * @return the new constraints with alignment set
     */
    public GridPrintConstraints hAlignLeft() {
        return hAlign(SwingConstants.LEFT);
    }

    /**
     * Returns a new constraints with the grid weight set to the specified value. The weight must be >= 1.0f.
     * 
     * @param weight the weight to set
     * @return the new constraints with the grid weight set
     * @throws IllegalArgumentException if the weight is < 1.0f
     */
    public GridPrintConstraints colWeight(float weight) {
        GridPrintConstraints constraints = new GridPrintConstraints(this);
        constraints.validateColumnWeight(weight);
        return constraints;
    }

    /**
     * Returns a new constraints with the column width set to the specified value.
     * 
     * @param colWidth the width to set
     * @return the new constraints with the column width set
     * @throws IllegalArgumentException if the width is not valid
     */
    private GridPrintConstraints colWidth(int colWidth) {
        GridPrintConstraints constraints = new GridPrintConstraints(this);
        constraints.validateColumnWidth(colWidth);
        return constraints;
    }

    /**
     * Indicates that this column is to have it's width set to the largest of the preferred widths of the prints in the
     * column.
     * 
     * @return the new constraints with column width set preferred
     */
    public GridPrintConstraints colWidthPreferred() {
        return colWidth(GridPrintConstraints.COL_WIDTH_PREFERRED);
    }

    /**
     * Indicates that this column is to have it's width set according to the remaining space available and the columns
     * weighting.
     * 
     * @return the new constraints with column width set relative
     */
    public GridPrintConstraints colWidthRelative() {
        return colWidth(GridPrintConstraints.COL_WIDTH_RELATIVE);
    }

    /**
     * Validates the column span and sets the colSpan. The span must be either REMAINDER or > 0.
     * 
     * @param colSpan the span of columns this cell takes up
     * @throws IllegalArgumentException if colSpan is < 1 and not REMAINDER
     */
    private void validateColumnSpan(int colSpan) {
        // Zero and negative spans other than REMAINDER are rejected, since GridPrint sums a
        // positive number of column widths per cell.
        if (colSpan < 1 && colSpan != REMAINDER) {
            throw new IllegalArgumentException("colSpan must be > 0 or REMAINDER, current value = " + colSpan);
        }
        this.colSpan = colSpan;
    }

    /**
     * Validates an alignment flag and sets the alignment. It must be left, center or right.
     * 
     * @param hAlign the alignment to validate
     * @throws IllegalArgumentException if the alignment is not valid
     */
    private void validateHAlign(int hAlign) {
        // GridPrint tests for 2 and 0 and treats every other value as right, so a new value
        // accepted here would also need handling there.
        if (hAlign != SwingConstants.LEFT && hAlign != SwingConstants.CENTER && hAlign != SwingConstants.RIGHT) {
            throw new IllegalArgumentException("hAlign must be one of LEFT,CENTER or RIGHT");
        }
        this.hAlign = hAlign;
    }

    /**
     * Validates the column weight and sets the weight. Must be >= 1.0f.
     * 
     * @param colWeight the weight to validate
     * @throws IllegalArgumentException if the weight is < 1.0f
     */
    private void validateColumnWeight(float colWeight) {
        // Weights below 1.0 are rejected, matching the 1.0 starting weight GridPrint gives every
        // column.
        if (colWeight < 1.0f) {
            throw new IllegalArgumentException("weight must be >= 1.0f, current value = " + colWeight);
        }
        this.colWeight = colWeight;
    }

    /**
     * Validates the column width and sets the width. Must be >= 0, COL_WIDTH_RELATIVE or COL_WIDTH_PREFERRED.
     * 
     * @param colWidth the width to validate
     * @throws IllegalArgumentException if the width is not valid
     */
    private void validateColumnWidth(int colWidth) {
        // Only the two marker values may be negative, since GridPrint's layout treats any negative
        // column width as still to be computed.
        if (colWidth < 0 && colWidth != COL_WIDTH_RELATIVE && colWidth != COL_WIDTH_PREFERRED) {
            throw new IllegalArgumentException(
                    "colWidth must be >= 0 or RELATIVE_COL_WIDTH or COL_WIDTH_PREFERRED, current value = " + colWidth);
        }
        this.colWidth = colWidth;
    }
}
