package com.talnevia.workbench.studio.metadata.print.table;

/**
 * The <code>TableMargins</code> class is used for setting the margins 
 * within and around the table.
 */
public final class TableMargins {

    /**
     * @param left the space to the left hand side of the table
     * @param hGap the horizontal gap between the cells/columns,
     *             note, no gap to/from the margins is added
     * @param headerGap the vertical gap between the header and the first row
     * @param vGap the vertical gap between the cells/rows
     * @param footerGap the vertical gap between the last row (or header) and the footer
     * @param top the space above the table
     * @param bottom the space below the table
     * @param right the space to the right hand side of the table
     */
    public TableMargins(int hGap, int vGap, 
	int headerGap, int footerGap, int top, 
	int left, int bottom, int right) {
	// Arguments are positional and all int: the four gaps (h, v, header, footer) come first, then
	// top, left, bottom, right, so a swapped pair compiles without notice.
	this.headerGap = headerGap;
	this.footerGap = footerGap;
	this.hGap = hGap;
	this.vGap = vGap;
	this.top = top;
	this.left = left;
	this.bottom = bottom;
	this.right = right;
    }

    /**
     * @return the horizontal space between any two columns
     */
    public int getHGap() {
	return hGap;
    }

    /**
     * @return the vertical space between any two rows
     */
    public int getVGap() {
	return vGap;
    }

    /**
     * @return the vertical space between the header and the first row.
     *         the value of this returned parameter only has a meaning if a header
     *         is present
     */
    public int getHeaderGap() {
	return headerGap;
    }

    /**
     * @return the vertical space between the last row (or header if it has no row)
     *         and the footer.
     *         the value of this returned parameter only has a meaning if
     *         a footer is present
     */
    public int getFooterGap() {
	return footerGap;
    }
    
    /**
     * @return the top margin of the table
     */
    public int getTop() {
	return top;
    }
    
    /**
     * @return the left margin of the table
     */
    public int getLeft() {
	return left;
    }

    /**
     * @return the bottom margin of the table
     */
    public int getBottom() {
	return bottom;
    }

    /**
     * @return the right margin of the table
     */
    public int getRight() {
	return right;
    }
    
    /**
     * Convenience method for calculating the total width of a table
     * given its columns widths
     * @param h the widths of the columns
     * @return the total width
     */
    public int calculateTotalWidth(int[] h) {
	// Gaps go only between columns, never next to the margins. Example: widths 50, 60, 70 with
	// hGap 4 and left and right 10 give 20 + 2 * 4 + 180 = 208; an empty array gives just left +
	// right.
	int totalWidth = left + right;
	if (h.length > 1) {
	    totalWidth += (h.length - 1) * hGap;
	}
	for (int i = 0; i < h.length; i++) {
	    totalWidth += h[i];
	}
	return totalWidth;
    }
    
    /**
     * Convenience method for calculating the total height of a table
     * given its row heights and header and footer heights
     * @param headerHeight the height of the header cell, this value is ignored
     *                     if it is negative
     * @param v the height of row i
     * @param footerHeight the height of the footer cell, this value is ignored
     *                     if it is negative
     * @return the total height
     */
    public int calculateTotalHeight(int headerHeight, int[] v, int footerHeight) {
	int totalHeight = top + bottom;
	// Row gaps go only between rows, so 3 rows add 2 vGaps.
	if (v.length > 1) {
	    totalHeight += (v.length - 1) * vGap;
	    
	}
	for (int i = 0; i < v.length; i++) {
	    totalHeight += v[i];
	}
	// A header height of 0 still adds headerGap; only a negative height drops both the header and
	// its gap. The footer below follows the same rule.
	if (headerHeight >= 0) {
	    totalHeight += headerGap + headerHeight;
	}
	if (footerHeight >= 0) {
	    totalHeight += footerGap + footerHeight;
	}
	return totalHeight;
    }

    private int headerGap;
    private int footerGap;
    private int hGap;
    private int vGap;
    private int top;
    private int left;
    private int bottom;
    private int right;
}
