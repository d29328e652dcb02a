package com.talnevia.workbench.studio.metadata.print.table;

import java.awt.Dimension;
import java.awt.Graphics;

public class DefaultPreferredGeometryCalculator implements PreferredGeometryCalculator {

	/**
	 * Flags are negative so they cannot be taken for a plain minimum width, and their low bits
	 * pick header, cells and footer. Example: FLAG_CELLS_FOOTER is MIN_VALUE + 6, holding the bits
	 * of 2 and 4.
	 */
	public static final int FLAG_HEADER = Integer.MIN_VALUE + 1; // minimum width includes header cells
	public static final int FLAG_CELLS = Integer.MIN_VALUE + 2; // minimum width includes body cells
	public static final int FLAG_FOOTER = Integer.MIN_VALUE + 4; // minimum width includes footer cells
	public static final int FLAG_CELLS_FOOTER = Integer.MIN_VALUE + 6; // minimum width includes body and footer cells




	public DefaultPreferredGeometryCalculator() {
	}




	/**
	* For each column determines the preferred width as the greatest width of
	* its cells, header and footer; for each row determines the preferred
	* height as the greatest height of its cells.
	* A non-negative minimum column width of the table print is used as is;
	* a negative one selects by its flag bits whether the cell, header and/or
	* footer widths make up the minimum column width.
	*/
	@Override
	public PreferredGeometry calculateGeometry(TablePrint tablePrint, Graphics graphics) {
		TableDataModel model                       = tablePrint.getModel();
		int rowCount                    = model.getRowCount();
		int columnCount                 = model.getColumnCount();
		DefaultPreferredGeometry preferredGeometry      = new DefaultPreferredGeometry(rowCount, columnCount);

		// for each cell visits the TableCellDrawer and maintains the following preferred predictions
		//  - nominal row height = largest cell height for the row
		//  - nominal column width = largest cell width for the column
		Dimension dim                   = new Dimension();
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < columnCount; col++) {
				Object valueType        = model.getValueTypeAt(row,col);
				TableCellDrawer drawer  = tablePrint.getCellDrawer(valueType);
				Object value            = model.getValueAt(row,col);
				// One Dimension is passed to every drawer, and the returned one is reused on the
				// next call.
				dim = drawer.getPreferredSize(graphics,value,dim);
				preferredGeometry.setPreferredCellSize(row, col, dim.width, dim.height);
			}
		}
		// Read before headers and footers are measured, so a cell-based minimum covers body cells
		// only.
		int columnWidths[]                      = preferredGeometry.getColumnWidths();
		int minimumColumnWidths[]       = new int[columnCount];
		for (int col=0; col<columnCount; col++) {
			int minimumColumnWidth          = tablePrint.getMinimumColumnWidth(col);
			if (minimumColumnWidth>=0) {
				minimumColumnWidths[col]        = minimumColumnWidth;
			} else if ((minimumColumnWidth & FLAG_CELLS)>Integer.MIN_VALUE) {
				minimumColumnWidths[col]        = columnWidths[col];
			}
		}
		if (model.hasHeader()) {
			for (int col = 0; col < columnCount; col++) {
				model.getHeaderTypeAt(col);
				TableCellDrawer drawer  = tablePrint.getHeaderDrawer(model.getHeaderTypeAt(col));
				Object header           = model.getHeaderAt(col);
				dim = drawer.getPreferredSize(graphics,header,dim);
				// Header height feeds headerHeight rather than a row, and header width also raises
				// the preferred column width.
				preferredGeometry.setPreferredHeaderSize(col, dim.width, dim.height);
				int minimumColumnWidth  = tablePrint.getMinimumColumnWidth(col);
				if (minimumColumnWidth<0) { // auto width
					if ((minimumColumnWidth & FLAG_HEADER)>Integer.MIN_VALUE) {
						minimumColumnWidths[col] = Math.max(minimumColumnWidths[col], dim.width);
					}
				}
			}
		}
		if (model.hasFooter()) {
			for (int col = 0; col < columnCount; col++) {
				model.getFooterTypeAt(col);
				TableCellDrawer drawer  = tablePrint.getFooterDrawer(model.getFooterTypeAt(col));
				Object footer           = model.getFooterAt(col);
				dim = drawer.getPreferredSize(graphics,footer,dim);
				// Footer height feeds footerHeight, and footer width also raises the preferred
				// column width.
				preferredGeometry.setPreferredFooterSize(col, dim.width, dim.height);
				int minimumColumnWidth  = tablePrint.getMinimumColumnWidth(col);
				if (minimumColumnWidth<0) { // auto width
					if ((minimumColumnWidth & FLAG_FOOTER)>Integer.MIN_VALUE) {
						minimumColumnWidths[col] = Math.max(minimumColumnWidths[col], dim.width);
					}
				}
			}
		}
		preferredGeometry.setMinimumColumnWidths(minimumColumnWidths);
		return preferredGeometry;
	}




}
