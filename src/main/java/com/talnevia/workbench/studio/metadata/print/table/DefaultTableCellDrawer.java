/*
 * Measures and draws a table cell value through a single label drawer whose insets are set once in
 * the constructor: an Icon value is shown as an image with no text, any other non-null value as
 * its string form, and null as neither.
 */
package com.talnevia.workbench.studio.metadata.print.table;

import com.talnevia.workbench.studio.metadata.print.util.LabelDrawer;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;

public class DefaultTableCellDrawer implements TableCellDrawer {

	private LabelDrawer drawer;




	public DefaultTableCellDrawer() {
		this.drawer = new LabelDrawer();

		drawer.setInsets(0,3,0,3);
	}




	public DefaultTableCellDrawer(int horizontalAlignment) {
		this();
		drawer.setHorizontalAlignment(horizontalAlignment);
	}




	public LabelDrawer getDrawer() {
		return drawer;
	}




	public void setDrawer(LabelDrawer drawer) {
		if (drawer==null) {throw new NullPointerException();}
		this.drawer = drawer;
	}




	/**
	 * Sizing and drawing both set the text and the icon first, so values from the previous cell
	 * never carry over into this one.
	 */
	public Dimension getPreferredSize(Graphics g, Object value, Dimension dim) {
		// support for normal text
		drawer.setText(getText(value));

		// support for images
		drawer.setIcon(getIcon(value));

		return drawer.getPreferredSize(g, dim);
	}




	public void draw(Graphics g, Object value, int x, int y, int w, int h) {
		drawer.setText(getText(value));

		drawer.setIcon(getIcon(value));

		drawer.draw(g, x, y, w, h);
	}




	private String getText(Object value) {
		return value==null || (value instanceof Icon) ? null : value.toString();
	}




	private Icon getIcon(Object value) {
		return value instanceof Icon ? (Icon) value : null;
	}




}
