package com.talnevia.workbench.studio.standard;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.io.Serializable;

/**
 * A utility class for specifying the pen styles to be used when drawing.
 * This class contains two predefined pens, named: <CODE>EBPACPen.black</CODE> and <CODE>EBPACPen.darkGray</CODE>.
 * <p>
 * Custom pens with a given style, width and color are created with <CODE>makeMyPen</CODE>.
 */
public class EBPACPen implements Serializable {

    /**
     * Predefined pens use style 1 and width 1.
     */
    public static final EBPACPen black = new EBPACPen(1, 1, Color.black);
    public static final EBPACPen darkGray = new EBPACPen(1, 1, Color.darkGray);
    private int myWidth;
    private int myStyle;
    private Color myColor;
    private transient Stroke myStroke;

    /**
     * Creates a pen with defaults, which draws a black solid line with width one pixel.
     */
    public EBPACPen() {
        myStyle = 1;
        myWidth = 1;
        myColor = Color.black;
        // Butt cap (0), miter join (0) and a miter limit of twice the width. The stroke depends
        // only on the width, not on the style.
        myStroke = new BasicStroke((float) myWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (float) (2 * myWidth));
    }

    /**
     * Constructs an EBPACPen with the given style, width, and color.
     */
    private EBPACPen(int argStyle, int argWidth, Color argColor) {
        myStyle = argStyle;
        myWidth = argWidth;
        myColor = argColor;
        myStroke = new BasicStroke((float) myWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (float) (2 * myWidth));
    }

    /**
     * Make a new pen that draws in the given style, width, and color.
     * Returns null for style 0.
     */
    public static EBPACPen makeMyPen(int argStyle, int argWidth, Color argColor) {
        // Style 0 means no pen, so callers must accept null.
        if (argStyle == 0) {
            return null;
        }
        return new EBPACPen(argStyle, argWidth, argColor);
    }

    /**
     * Returns the Pen Style.
     */
    public int getStyle() {
        return myStyle;
    }

    /**
     * Returns the Pen width.
     */
    public int getWidth() {
        return myWidth;
    }

    /**
     * Returns the Color of Pen.
     */
    public Color getColor() {
        return myColor;
    }

    /**
     * Returns the Stroke of Pen.
     */
    public Stroke getStroke() {
        if (myStroke == null) {
            myStroke = new BasicStroke((float) myWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, (float) (2 * myWidth));
        }
        return myStroke;
    }
}
