package com.talnevia.workbench.studio.standard;

import java.awt.Color;
import java.awt.Paint;
import java.io.Serializable;

/**
 * Brush style plus colour; for a solid brush the colour also serves as its Paint.
 */
public class EBPACBrush implements Serializable {

	/*
	 * The "getStyle" attribute indicates what the object will display in the view area
	 */
	private int myStyle;

	/**
	 * Transient; after deserialization getPaint rebuilds it from the colour.
	 */
	private transient Paint paint;
	private Color myColor;

	/*
	 * Indicate the type of Brush style.
	 */
	private static final int BrushStyleNone = 0;
	private static final int BrushStyleSolid = 1;

	public EBPACBrush() {
		myStyle = BrushStyleNone;
		paint = null;
		myColor = null;
	}

	private EBPACBrush(int style, Color aColor) {
		myStyle = style;
		paint = aColor;
		myColor = aColor;
	}

	/**
	 * Returns a new brush only for the solid style; any other style, including none, yields null.
	 */
	public static EBPACBrush makeMyBrush(int style, Color aColor) {
		EBPACBrush brush = null;
		switch (style) {
			case BrushStyleSolid:
				brush = new EBPACBrush(style, aColor);
				break;
			case BrushStyleNone:
				brush = null;
			default:
				break;
		}
		return brush;
	}
	/*
	 * Represents a brush with a "BrushStyleSolid" style and a black color.
	 */
	public static final EBPACBrush black = new EBPACBrush(BrushStyleSolid, Color.black);

	public static final EBPACBrush lightGray = new EBPACBrush(BrushStyleSolid, Color.lightGray);

	public int getStyle() {
		return myStyle;
	}

	public Paint getPaint() {
		if (paint == null) {
			paint = myColor;
		}
		return paint;
	}

	public Color getColor() {
		return myColor;
	}
}
