package com.talnevia.workbench.studio.metadata.print.table;

import java.awt.Color;
import java.awt.Graphics;

public class DefaultTableLook  implements TableLook {

	private TableMargins    margins = new TableMargins(1,0,5,5,3,0,3,0);
	private Color           lineColor = Color.black;
	private Color           evenStripeColor = new Color(220,220,220);
	/**
	 * A null stripe color leaves those rows unpainted, so by default only rows 0, 2, 4 and so on
	 * are shaded.
	 */
	private Color           oddStripeColor = null;




	public DefaultTableLook() {
	}




	/** Sets the color of the lines between rows and/or columns.
	*/
	public void setLineColor(Color color) {
		if (color==null) { throw new NullPointerException();}
		this.lineColor = color;
	}




	public void setEvenStripeColor(Color color) {
		this.evenStripeColor = color;
	}




	public void setOddStripeColor(Color color) {
		this.oddStripeColor = color;
	}




	/**
	* Returns the margins from the visible figure of the table to the columns
	* and rows of the text area.
	*/
	public TableMargins getTableMargins() {
		return margins;
	}




	/**
	* Draws the table lines and the row stripes.
	*/
	@Override
	public void paint(Graphics g, int x, int y, int[] columnWidths, int[] rowHeights, int headerHeight, int footerHeight) {
		// The line width spans the whole table including margins, not just the sum of column
		// widths.
		int width = margins.calculateTotalWidth(columnWidths);
		g.setColor(lineColor);
		int cy = y;
		g.fillRect(x,cy,width,1);
		cy += margins.getTop();
		// A negative header height means no header, so no separators and no header gap are drawn.
		if (headerHeight>=0) {
			int cx = x;
			// Vertical separators are drawn only in the header, between columns, one point past
			// each column's width.
			for (int i=0; i<columnWidths.length-1; i++) {
				g.fillRect(cx+columnWidths[i], cy, 1, headerHeight);
				cx += columnWidths[i] + margins.getHGap();
			}
			cy += headerHeight;
			g.fillRect(x,cy+2,width,1);
			cy += margins.getHeaderGap();
		}
		for (int i=0; i<rowHeights.length; i++) {
			// paint alternate stripes if i%2 == 0 (i.e. even)
			if (i%2==0 && evenStripeColor!=null) {
				g.setColor(evenStripeColor);
				g.fillRect(x,cy,width,rowHeights[i]);
			} else if (i%2==1 && oddStripeColor!=null) {
				g.setColor(oddStripeColor);
				g.fillRect(x,cy,width,rowHeights[i]);
			}
			cy += rowHeights[i];
		}
		// Stripes changed the color, so it is reset before the remaining lines are drawn.
		g.setColor(lineColor);
		// A negative footer height skips the footer line and the footer gap.
		if (footerHeight>=0) {
			g.fillRect(x,cy+2,width,1);
			cy += footerHeight + margins.getFooterGap();
		}
		g.fillRect(x,cy+2,width,1);
	}




}
