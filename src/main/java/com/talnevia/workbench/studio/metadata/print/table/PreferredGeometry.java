package com.talnevia.workbench.studio.metadata.print.table;

/**
 * Sizes a table layout needs; the arrays are indexed by row or by column.
 */
public interface PreferredGeometry {


	/**
	* Returns the minimum required table header height.
	*/
	public int getHeaderHeight();

	/**
	* Returns the minimum required table footer height.
	*/
	public int getFooterHeight();

	/**
	* Returns the minimum required table cell row heights.
	*/
	public int[] getRowHeights();

	/**
	* Returns the preferred table column widths.
	*/
	public int[] getColumnWidths();

	/**
	* Returns the minimum table column widths.
	*/
	public int[] getMinimumColumnWidths();

}
