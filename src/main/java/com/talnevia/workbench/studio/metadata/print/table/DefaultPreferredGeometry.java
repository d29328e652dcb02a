/*
 * Collects preferred table sizes as running maximums: each cell raises its row height and its
 * column width, and header and footer entries raise their shared height and the column width.
 * Getters hand out copies of the arrays, and the minimum column widths read as all zeros when
 * never set.
 */
package com.talnevia.workbench.studio.metadata.print.table;

public class DefaultPreferredGeometry implements PreferredGeometry {

	private int     headerHeight;
	private int     footerHeight;
	private int[]   rowHeights;
	private int[]   columnWidths;
	private int[]   minimumColumnWidths;




	public DefaultPreferredGeometry(int rowCount, int columnCount) {
		this.rowHeights = new int[rowCount];
		this.columnWidths = new int[columnCount];
	}




	/**
	 * Sizes only grow here, so calls in any order leave the largest width per column and the
	 * largest height per row; indexes must lie within the counts given to the constructor.
	 */
	public void setPreferredCellSize(int rowIndex, int columnIndex, int width, int height) {
		rowHeights[rowIndex] = Math.max(rowHeights[rowIndex], height);
		columnWidths[columnIndex] = Math.max(columnWidths[columnIndex], width);
	}




	public void setPreferredHeaderSize(int columnIndex, int width, int height) {
		headerHeight = Math.max(headerHeight, height);
		columnWidths[columnIndex] = Math.max(columnWidths[columnIndex], width);
	}




	public void setPreferredFooterSize(int columnIndex, int width, int height) {
		footerHeight = Math.max(footerHeight, height);
		columnWidths[columnIndex] = Math.max(columnWidths[columnIndex], width);
	}




	public void setMinimumColumnWidths(int[] value) {
		if (value.length!=columnWidths.length) {
			throw new IllegalArgumentException("minColumnWidths.length must be " + columnWidths.length + ", current value = " + value.length);
		}
		for (int i = 0; i < value.length; i++) {
			if (value[i]<0) { throw new IllegalArgumentException("minColumnWidths[" + i + "] must be >= 0, current value = " + value[i]);}
		}
		// Keeps a copy only after checking that the length matches the column count and that no
		// entry is negative.
		this.minimumColumnWidths = value.clone();
	}




	/**
	* Returns the minimum required table header height.
	*/
	@Override
	public int getHeaderHeight() {
		return headerHeight;
	}




	/**
	* Returns the minimum required table footer height.
	*/
	@Override
	public int getFooterHeight() {
		return footerHeight;
	}




	/**
	* Returns the minimum required table cell row heights.
	*/
	@Override
	public int[] getRowHeights() {
		return rowHeights.clone();
	}




	/**
	* Returns the preferred table column widths.
	*/
	@Override
	public int[] getColumnWidths() {
		return columnWidths.clone();
	}




	/**
	* Returns the minimum table column widths.
	*/
	@Override
	public int[] getMinimumColumnWidths() {
		// Unset minimums read as a fresh array of zeros, one per column.
		if (minimumColumnWidths==null) {
			return new int[columnWidths.length];
		} else {
			return minimumColumnWidths.clone();
		}
	}




}
