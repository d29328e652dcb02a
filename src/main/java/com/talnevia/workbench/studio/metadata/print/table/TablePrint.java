package com.talnevia.workbench.studio.metadata.print.table;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;
import com.talnevia.workbench.studio.metadata.print.util.FixedSizePainter;
import com.talnevia.workbench.studio.metadata.print.util.StringDrawDevice;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingConstants;

/**
 * <code>TablePrint</code> is used to print a table.
 *
 * <p>
 * <b>Values and drawers</b>
 * <p>
 * A table has header cells, value cells and footer cells. For each
 * of them the data model provides a value and a value type.
 * The drawer used for a cell is chosen by its value type; if no
 * drawer is registered for the type, the default drawer of that
 * kind of cell is used.
 * <p>
 * By default a <code>DefaultTableCellDrawer</code> is used for
 * headers, values and footers, this can be changed by using the
 * <code>
 * <ul>
 * <li>setDefaultCellDrawer
 * <li>setDefaultHeaderDrawer
 * <li>setDefaultFooterDrawer
 * </ul>
 * </code>
 * <p>
 * To change the drawer depending on the value type these methods can be used:
 * <code>
 * <ul>
 * <li>setCellDrawer
 * <li>setHeaderDrawer
 * <li>setFooterDrawer
 * </ul>
 * </code>
 * These methods have the value type as the first parameter and
 * the drawer as the second parameter.
 * <p>
 * Note that when these value types are set, they should be compliant
 * with what the data model that the <code>TablePrint</code>
 * uses returns.
 *
 * <p>
 * <b>Column width</b>
 * <p>
 * The width available for the columns is distributed by a
 * <code>ColumnWidthDistributor</code>, which can be set by using the
 * <code>setColumnWidthDistributor</code> method. By default the
 * <code>DefaultColumnWidthDistributor</code> is used.
 * <p>
 * Each column has a weight (set by <code>setColumnWeight()</code>) and
 * a minimum width (set by <code>setMinimumColumnWidth()</code>) that
 * the distributor may use.
 *
 * Default values:
 * <ul>
 * <li>columnWeight of each column is 1.0f
 * <li>fitWidth is false
 * <li>clipCells is true
 * </ul>
 *
 * <p>
 * <b>Minimal number of rows on one page</b>
 * <p>
 * The method <code>setMinNrOfRows</code> can take a value
 * of at least 1, this value means the minimum number of
 * rows that shall be printed on a page.
 * <p>
 * By default the minimum number of rows is 1.
 *
 * @see TableDataModel
 * @see TableCellDrawer
 * @see TableLook
 */
public class TablePrint implements Print {

    /**
     * Set the look that new <code>TablePrint</code> instances
     * are assigned.
     * <p>
     * By default the <code>DefaultTableLook</code> is
     * used.
     */
    public static void setDefaultLook(TableLook look) {
	// Only instances created afterwards pick this up, because the constructor copies the current
	// default into its own field.
	if (look == null) {
	    throw new NullPointerException();
	}
	defaultLook = look;
    }

    /**
     * @param model the model that this TablePrint should use.<br>
     *        Not null.
     */
    public TablePrint(TableDataModel model) {
	if (model == null) {
	    throw new NullPointerException();
	}
	this.model = model;

	this.look = defaultLook;
	// Headers are bold and centred, footers bold and left aligned, value cells plain and left
	// aligned.
	headerDrawer = createDefaultHeaderDrawer(SwingConstants.CENTER);
	cellDrawer = createDefaultCellDrawer(SwingConstants.LEFT);
	footerDrawer = createDefaultFooterDrawer(SwingConstants.LEFT);
	// The per-type maps start empty, so every cell uses the default drawers above until a type is
	// registered.
	headerDrawers = new HashMap();
	footerDrawers = new HashMap();
	cellDrawers = new HashMap();
	geometryCalculator = new DefaultPreferredGeometryCalculator();
	columnWidthDistributor = new DefaultColumnWidthDistributor();
	columnWeights = new ColumnWeights(1.0f);
	minimumColumnWidths = new Array(5);
    }

    /**
     * @return the model that this TablePrint uses
     */
    public TableDataModel getModel() {
	return model;
    }

    /**
     * Sets the model that this TablePrint should use.
     * @param model the model that this TablePrint should use.<br>
     *        Not null.
     */
    public void setModel(TableDataModel model) {
	if (model == null) {
	    throw new NullPointerException();
	}
	// An iterator already created keeps the row and column counts it read, but it reads cell
	// values through this field. Replace the model only between print runs.
	this.model = model;
    }


    /**
     * @return the look that this <code>TablePrint</code> uses.
     */
    public TableLook getLook() {
	return look;
    }

    /**
     * @param look that this <code>TablePrint</code> should use.<br>
     *             Not null.
     */
    public void setLook(TableLook look) {
	if (look == null) {
	    throw new NullPointerException();
	}
	this.look = look;
    }

    /**
     * Sets a preferred geometry calculator that this
     * <code>TablePrint</code> should use.
     */
    public void setPreferredGeometryCalculator(PreferredGeometryCalculator calculator) {
	if (calculator == null) {
	    throw new NullPointerException();
	}
	this.geometryCalculator = calculator;
    }

    /**
     * Gets the cell drawer for used for the given cell object
     * type.
     */
    public TableCellDrawer getCellDrawer(Object type) {
	// A type with no entry and a type mapped to null both fall back to the default drawer.
	TableCellDrawer drawer = (TableCellDrawer) cellDrawers.get(type);
	if (drawer != null) {
	    return drawer;
	} else {
	    return cellDrawer;
	}
    }

    /**
     * Sets the cell drawer for used for the given cell
     * object type.
     */
    public void setCellDrawer(Object type, TableCellDrawer drawer) {
	// A null drawer is accepted and acts like no entry. A null type is a valid key in the HashMap.
	cellDrawers.put(type, drawer);
    }

    /**
     * Sets cell drawer that this <code>TablePrint</code> should use.
     */
    public void setDefaultCellDrawer(TableCellDrawer drawer) {
	if (drawer == null) {
	    throw new NullPointerException();
	}
	cellDrawer = drawer;
    }

    /**
     * Gets the header drawer used for given cell type.
     */
    public TableCellDrawer getHeaderDrawer(Object type) {
	TableCellDrawer drawer = (TableCellDrawer) headerDrawers.get(type);
	if (drawer != null) {
	    return drawer;
	} else {
	    return headerDrawer;
	}
    }

    /**
     * Sets the drawer for used by the given
     * header cell type.
     */
    public void setHeaderDrawer(Object type, TableCellDrawer drawer) {
	headerDrawers.put(type, drawer);
    }

    /**
     * Sets the default header drawer used for cell types 
     * not specified.
     */
    public void setDefaultHeaderDrawer(TableCellDrawer drawer) {
	if (drawer == null) {
	    throw new NullPointerException();
	}
	this.headerDrawer = drawer;
    }

    /**
     * Gets the footer drawer for the given cell type.
     */
    public TableCellDrawer getFooterDrawer(Object type) {
	TableCellDrawer drawer = (TableCellDrawer) footerDrawers.get(type);
	if (drawer != null) {
	    return drawer;
	} else {
	    return footerDrawer;
	}
    }

    /**
     * Sets the footer drawer used for this cell type.
     */
    public void setFooterDrawer(Object type, TableCellDrawer drawer) {
	footerDrawers.put(type, drawer);
    }

    /**
     * Sets the default footer drawer used for cell types not 
     * specified.
     */
    public void setDefaultFooterDrawer(TableCellDrawer drawer) {
	if (drawer == null) {
	    throw new NullPointerException();
	}
	this.footerDrawer = drawer;
    }

    /**
     * Gets the column weight a given column.
     * @param column the index of the column to get
     *               the column weight of.
     * @return the column weight of the given column.
     */
    public float getColumnWeight(int column) {
	return columnWeights.getWeight(column);
    }

    /**
     * Gets a copy of the column weights.
     * @return an array of columns weights,
     *    the returned array always has
     *    a length equal to
     *    the current number of columns.
     */
    public float[] getColumnWeights() {
	// Always a fresh array sized to the model's current column count. Unset columns get the
	// default weight 1.0f.
	return columnWeights.getWeights(model.getColumnCount());
    }

    /**
     * Sets the column weight for a given column.
     * @param column the index of the column to change
     *    the column weight of.
     *    This value must be must be >= 0 and also
     *    less than 1024.
     * @param weight the weight of the column,
     *    this value must be >= 0.0f or otherwise
     *    a IllegalArgumentException is thrown.
     */
    public void setColumnWeight(int column, float weight) {
	// Zero is allowed, only negatives are rejected. ColumnWeights enforces the column range of 0
	// to 1023.
	if (weight < 0.0f) {
	    throw new IllegalArgumentException("Weight must be >= 0.0f, current value = " + weight);
	}
	columnWeights.setWeight(column, weight);
    }

    /**
     * Gets the minimum width of given column
     * @param column the index of the column to get
     *    the minimum width from
     * @return the minimum width of the column.
     */
    public int getMinimumColumnWidth(int column) {
	return minimumColumnWidths.get(column);
    }

    /**
     * Sets the minimum width of the given column.
     * @param column the index of the column to set
     *    the minimum width of
     * @param minimumWidth the minimum width to be set.
     */
    public void setMinimumColumnWidth(int column, int minimumWidth) {
	minimumColumnWidths.arrayCopy(column, minimumWidth);
    }
    
    /**
     * Determines whether the width of the printed table
     * should be fitted to the space available for the table.
     * @return true if the table's width should be fitted
     *         to the available width.
     */
    public boolean getFitWidth() {
	return fitWidth;
    }

    /**
     * Set whether the width of the printed table should be
     * fitted to the space available for the table.
     *
     * @see #getFitWidth()
     */
    public void setFitWidth(boolean fitWidth) {
	this.fitWidth = fitWidth;
    }

    /**
     * Get whether the cells should clip themselves or not.
     */
    public boolean getClipCells() {
	return clipCells;
    }
    
    /**
     * Sets whether the cells should clip themselves or not.
     */
    public void setClipCells(boolean clipCells) {
	this.clipCells = clipCells;
    }
    
    /**
     * @return the minimum number of rows that shall
     *         be printed on a page.
     *         The returned value will always be >= 1.
     */
    public int getMinNrOfRows() {
	return minNrOfRows;
    }
    
    /**
     * Sets the minimum number of rows that should be printed
     * on a single page.
     * @param minNrOfRows the minimum number of rows to print on a page,
     *         note this value must be >= 1.
     */
    public void setMinNrOfRows(int minNrOfRows) {
	if (minNrOfRows < 1) {
	    throw new IllegalArgumentException("minNrOfRows must be >= 1, current value = " + minNrOfRows);
	}
	this.minNrOfRows = minNrOfRows;
    }

    /**
     * Sets the column width distributor used to distribute
     * the available width among the columns.
     */
    public void setColumnWidthDistributor(ColumnWidthDistributor columnWidthDistributor) {
	if (columnWidthDistributor == null) {
	    throw new NullPointerException();
	}
	this.columnWidthDistributor = columnWidthDistributor;
    }

    private DefaultTableCellDrawer createDefaultHeaderDrawer(int horizontalAlignment) {
	return createDrawer(StringDrawDevice.getDefaultBoldFont(), horizontalAlignment);
    }

    private DefaultTableCellDrawer createDefaultCellDrawer(int horizontalAlignment) {
	return createDrawer(StringDrawDevice.getDefaultPlainFont(), horizontalAlignment);
    }

    private DefaultTableCellDrawer createDefaultFooterDrawer(int horizontalAlignment) {
	return createDrawer(StringDrawDevice.getDefaultBoldFont(), horizontalAlignment);
    }

    private DefaultTableCellDrawer createDrawer(Font font, int horizontalAlignment) {
	DefaultTableCellDrawer drawer = new DefaultTableCellDrawer();
	drawer.getDrawer().setFont(font);
	drawer.getDrawer().setHorizontalAlignment(horizontalAlignment);
	return drawer;
    }

    /**
     * The geometry is recomputed on every call. Only the print iterator caches it.
     */
    public Dimension getPreferredSize(Graphics g) {
	Dimension prefSize = new Dimension();
	PreferredGeometry geometry = this.geometryCalculator.calculateGeometry(this, g);
	TableMargins margins = look.getTableMargins();
	prefSize.width = margins.calculateTotalWidth(geometry.getColumnWidths());
	prefSize.height = margins.calculateTotalHeight(
	    geometry.getHeaderHeight(), 
	    geometry.getRowHeights(),
	    geometry.getFooterHeight());
	return prefSize;
    }

    public PrintIterator getPrintIterator() {
	return new TablePrintIterator();
    }

    private class TablePrintIterator implements PrintIterator {

	/**
	 * Counts are read once here; later model changes are not seen by this iterator.
	 */
	TablePrintIterator() {
	    this.nrOfColumns = model.getColumnCount();
	    this.nrOfRows = model.getRowCount();
	    this.nextRow = 0;
	    // Clamped so a short table can still be printed. Example: 2 rows with a minimum of 5 gives
	    // 2 rows per page.
	    this.minNrOfRows = Math.min(TablePrint.this.minNrOfRows, this.nrOfRows);
	}

	public boolean hasNext() {
	    // A table with no columns prints nothing, even if it has rows.
	    return nrOfColumns > 0 && nextRow < nrOfRows;
	}

	/**
	 * Returns null when the page is too narrow for the columns or too short for the minimum block
	 * of rows. Otherwise it fills the page with as many rows as fit and moves nextRow past them.
	 */
	public Painter getNext(Graphics g, int width, int height) {
	    // init geometry
	    int[] h = computeColumnWidths(g, width);
	    int totalWidth = margins.calculateTotalWidth(h);
	    // The column widths are the same on every page, so a page this narrow can never print this
	    // table.
	    if (totalWidth > width) {
		return null;
	    }

	    // check height
	    boolean hasHeader = TablePrint.this.model.hasHeader();
	    boolean hasFooter = TablePrint.this.model.hasFooter();
	    boolean printFooter = false;

	    int totalHeight = margins.getTop() + margins.getBottom();
	    // The header is counted on every call, so it repeats at the top of every page.
	    if (hasHeader) {
		// add header height
		totalHeight += geometry.getHeaderHeight() + margins.getHeaderGap();
	    }
	    // this value is always >= 1 (from previous check)
	    int rowsLeft = nrOfRows - nextRow;
	    int rowsToPrint = Math.min(minNrOfRows, rowsLeft);
	    for (int i = 0; i < rowsToPrint; i++) {
		totalHeight += v[i + nextRow];
	    }

	    // add vertical gaps between the rows
	    if (rowsToPrint > 1) {
		totalHeight += (rowsToPrint - 1) * margins.getVGap();
	    }
	    if (totalHeight > height) {
		// the minimum number of rows can not fit on a page
		return null;
	    }

	    // Rows are added greedily, each with a vGap before it, until the next one would overflow.
	    for (; rowsToPrint + nextRow < nrOfRows; rowsToPrint++) {
		int newHeight = totalHeight + v[rowsToPrint + nextRow];
		if (rowsToPrint > 0) {
		    newHeight += margins.getVGap();
		}
		if (newHeight > height) {
		    // the next row does not fit
		    break;
		}
		totalHeight = newHeight;
	    }

	    int rowsLeftAfterPainting = nrOfRows - rowsToPrint - nextRow;

	    // The footer is only ever printed on the page that takes the last row.
	    if (rowsLeftAfterPainting == 0) {
		// all remaining rows fit on this page
		if (hasFooter) {
		    // print the footer if it fits, otherwise leave rows
		    // for the next page so the footer is not printed alone
		    int footerHeight = geometry.getFooterHeight();
		    int height2 = totalHeight + margins.getFooterGap() + footerHeight;
		    if (height2 <= height) {
			totalHeight = height2;
			printFooter = true;
		    } else {
			// Pulls back minNrOfRows rows so the next page holds them together with the footer.
			// Example: minimum 2, 5 rows fit but the footer does not: print 3 now and 2 plus the
			// footer next.
			int diff = minNrOfRows;
			rowsToPrint -= diff;
			if (rowsToPrint < minNrOfRows) {
			    return null;
			}

			for (int i = 0; i < diff; i++) {
			    totalHeight -= v[rowsToPrint + nextRow + i];
			}
			totalHeight -= diff * margins.getVGap();
		    }
		}
	    } else if (rowsLeftAfterPainting < minNrOfRows) {
		// Pulls back rows so the last page is not left with fewer than the minimum. Example:
		// minimum 3, 10 rows, 8 fit, 2 would remain: print 7 now and leave 3.
		int diff = minNrOfRows - rowsLeftAfterPainting;
		rowsToPrint -= diff;
		if (rowsToPrint < minNrOfRows) {
		    return null;
		}

		for (int i = 0; i < diff; i++) {
		    totalHeight -= v[rowsToPrint + nextRow + i];
		}
		totalHeight -= diff * margins.getVGap();
	    }

	    // row heights for this page

	    int[] newV = new int[rowsToPrint];
	    for (int i = 0; i < rowsToPrint; i++) {
		newV[i] = v[nextRow + i];
	    }

	    // A height of -1 tells the painter and the look to leave out the header or footer.
	    Painter painter = new TablePagePainter(
		Math.min(width, totalWidth), totalHeight, nextRow, h, newV,
		hasHeader ? geometry.getHeaderHeight() : -1, printFooter ? geometry.getFooterHeight() : -1);

	    // Only reached on success. Every null return above leaves nextRow unchanged.
	    nextRow += rowsToPrint;
	    return painter;
	}

	private int[] computeColumnWidths(Graphics g, int allowedWidth) {
	    // The geometry, row heights and margins are taken on the first call with that call's
	    // Graphics. Later pages reuse them, even if the look's margins change.
	    if (geometry == null) {
		// only calculate once
		geometry = geometryCalculator.calculateGeometry(TablePrint.this, g);
		v = geometry.getRowHeights();
		margins = TablePrint.this.look.getTableMargins();
	    }
	    
	    // calculate allowed width without margins
	    int totalMarginsWidth = margins.getLeft() + margins.getRight() + (nrOfColumns - 1) * margins.getHGap();
	    return columnWidthDistributor.distribute(TablePrint.this, geometry, allowedWidth - totalMarginsWidth);
	}

	private int nrOfColumns;
	private int nrOfRows;
	private int nextRow;
	private int minNrOfRows;
	private PreferredGeometry geometry;
	private int[] v;
	private TableMargins margins;
    }


    private class TablePagePainter extends FixedSizePainter {

	/**
	 * The look paints the frame first and the cells are drawn over it. Cell positions start inside
	 * the left and top margins.
	 */
	public void paint(Graphics g, int x, int y) {

	    // draw only the frame
	    TablePrint.this.look.paint(g, x, y, columnWidths, rowHeights, headerHeight, footerHeight);

	    TableMargins margins = TablePrint.this.look.getTableMargins();
	    x = x + margins.getLeft();
	    y = y + margins.getTop();
	    if (headerHeight >= 0) {
		int x2 = x;
		for (int i = 0; i < columnWidths.length; i++) {
		    Object headerValue = TablePrint.this.model.getHeaderAt(i);
		    Object headerType = TablePrint.this.model.getHeaderTypeAt(i);
		    TableCellDrawer cellDrawer = TablePrint.this.getHeaderDrawer(headerType);
		    // With clipping, each cell gets its own child Graphics whose origin is the cell corner
		    // and whose clip is the cell. The drawer then draws at 0, 0 and cannot spill into
		    // neighbouring cells. The child is disposed after each cell.
		    if (TablePrint.this.clipCells) {
			Graphics cellGraphics = g.create(x2, y, columnWidths[i], headerHeight);
			cellDrawer.draw(cellGraphics, headerValue, 
			    0, 0, columnWidths[i], headerHeight);
			cellGraphics.dispose();
		    } else {
			// Without clipping, the drawer gets absolute coordinates on the shared Graphics.
			cellDrawer.draw(g, headerValue, 
			x2, y, columnWidths[i], headerHeight);
		    }
		    x2 += columnWidths[i] + margins.getHGap();
		}
		y += headerHeight + margins.getHeaderGap();
	    }

	    for (int j = 0; j < rowHeights.length; j++) {
		int x2 = x;
		int cellHeight = rowHeights[j];
		for (int i = 0; i < columnWidths.length; i++) {
		    // Converts the page-local row index to the model row.
		    int row = j + firstRow;
		    Object cellValue = TablePrint.this.model.getValueAt(row, i);
		    Object cellType = TablePrint.this.model.getValueTypeAt(row, i);
		    TableCellDrawer cellDrawer = TablePrint.this.getCellDrawer(cellType);
		    if (TablePrint.this.clipCells) {
			Graphics cellGraphics = g.create(x2, y, columnWidths[i], cellHeight);
			cellDrawer.draw(cellGraphics, cellValue,
			    0, 0, columnWidths[i], cellHeight);
			cellGraphics.dispose();
		    } else {
			cellDrawer.draw(g, cellValue, 
			    x2, y, columnWidths[i], cellHeight);
		    }
		    x2 += columnWidths[i] + margins.getHGap();
		}
		y += cellHeight + margins.getVGap();
	    }

	    if (rowHeights.length > 0) {
		// no vertical gap after last row
		y -= margins.getVGap();
	    }

	    if (footerHeight >= 0) {
		// The gap is added only when a footer is painted, matching calculateTotalHeight.
		y += margins.getFooterGap();
		int x2 = x;
		for (int i = 0; i < columnWidths.length; i++) {
		    Object footerValue = TablePrint.this.model.getFooterAt(i);
		    Object footerType = TablePrint.this.model.getFooterTypeAt(i);
		    TableCellDrawer cellDrawer = TablePrint.this.getFooterDrawer(footerType);
		    if (TablePrint.this.clipCells) {
			Graphics cellGraphics = g.create(x2, y, columnWidths[i], footerHeight);
			cellDrawer.draw(cellGraphics, footerValue, 
			    0, 0, columnWidths[i], footerHeight);
			cellGraphics.dispose();
		    } else {
			cellDrawer.draw(g, footerValue, 
			    x2, y, columnWidths[i], footerHeight);
		    }
		    x2 += columnWidths[i] + margins.getHGap();
		}
	    }
	}

        /**
         * @param width the width of this painter
         * @param height the height of this painter
         * @param firstRow the first row that this painter will paint
         * @param h the width of each column,
         *        it is assumed that all these columns can be printed onto the
         *        same page (i. e. they fit the <code>width</code>).
         * @param v the height of each row painted on this page.
         * @param headerHeight if the table contains a header this value
         *        shall be used to paint the header, if it is negative
         *        there is no header to paint.
         * @param footerHeight if the table contains a footer this value
         *        shall be used to paint the footer, if it is negative
         *        there is no footer to paint.
         */
	TablePagePainter(int width, int height, int firstRow, int[] h, int[] v, 
	int headerHeight, int footerHeight) {
	    // h and v are stored as passed, not copied.
	    super(width, height);
	    this.firstRow = firstRow;
	    this.columnWidths = h;
	    this.rowHeights = v;
	    this.headerHeight = headerHeight;
	    this.footerHeight = footerHeight;
	}

	private int firstRow;
	private int[] columnWidths;
	private int[] rowHeights;
	private int headerHeight;
	private int footerHeight;
    }


    private static TableLook defaultLook = new DefaultTableLook();

    private TableDataModel model;
    private TableLook look;
    private TableCellDrawer cellDrawer;
    private TableCellDrawer headerDrawer;
    private TableCellDrawer footerDrawer;
    private Map headerDrawers;
    private Map footerDrawers;
    private Map cellDrawers;
    private PreferredGeometryCalculator geometryCalculator;
    private ColumnWidthDistributor columnWidthDistributor;
    private int minNrOfRows = 1;
    private ColumnWeights columnWeights;
    private Array minimumColumnWidths;
    private boolean fitWidth;
    private boolean clipCells = true;
}
