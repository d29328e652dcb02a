package com.talnevia.workbench.studio.metadata.print.table;

/**
 * A very simple interface that is used by the
 * <code>TablePrint</code> class to get the
 * data to print.
 *
 * @see TablePrint
 */
public interface TableDataModel {

    /**
     * Get the number of rows that should be printed.
     * This number must be >= 0 and <= Integer.MAX_VALUE.
     */
    int getRowCount();

    /**
     * Get the number of columns that should be printed.
     * This number must be >= 0 and <= Integer.MAX_VALUE.
     */
    int getColumnCount();

    /**
     * Gets the value that should be printed.
     * I. e. this is the value object passed into
     * the cell drawer that is used for drawing
     * this particular cell
     * @param row the current row (has a value >= 0 and < this has been returned by <code>getRowCount</code>).
     * @param column the current column (has a value >= 0 and < this has been returned by <code>getColumnCount</code>).
     */
    Object getValueAt(int row, int column);

    /**
     * Gets the value type for cell identified by <code>row</code>
     * and <code>column</code>.
     * This method is only meant to be used by tables with a custom
     * type decision logic
     * @param row the current row (has a value >= 0 and < this has been returned by <code>getRowCount</code>).
     * @param column the current column (has a value >= 0 and < this has been returned by <code>getColumnCount</code>).
     */
    Object getValueTypeAt(int row, int column);

    /**
     * If this returns true, the <code>getHeaderAt()</code>
     * method shall be used, otherwise no header shall be printed.
     */
    boolean hasHeader();

    /**
     * Gets the header value that should be printed.
     * I. e. this is the header value object passed into
     * the cell drawer that is used for drawing
     * this particular cell
     * @param column the current column (has a value >= 0 and < this has been returned by <code>getColumnCount</code>).
     */
    Object getHeaderAt(int column);

    /**
     * Gets the header value type for given column.
     * This method is only meant to be used by tables with a custom
     * type decision logic
     * @param column the current column (has a value >= 0 and < this has been returned by <code>getColumnCount</code>).
     */
    Object getHeaderTypeAt(int column);

    /**
     * If this returns true, the <code>getFooterAt()</code>
     * method shall be used, otherwise no footer shall be printed.
     */
    boolean hasFooter();

    /**
     * Gets the footer value that should be printed.
     * I. e. this is the footer value object passed into
     * the cell drawer that is used for drawing
     * this particular cell
     * @param column the current column (has a value >= 0 and < this has been returned by <code>getColumnCount</code>).
     */
    Object getFooterAt(int column);

    /**
     * Get the footer value type for given column.
     * This method is only meant to be used by tables with a custom
     * type decision logic
     * @param column the current column (has a value >= 0 and < this has been returned by <code>getColumnCount</code>).
     */
    Object getFooterTypeAt(int column);
}
