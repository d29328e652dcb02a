package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.swt.graphics.Color;

/**
 * Area that holds an activity's name label; its background shows the instance status colour. It
 * lays out nothing: the edit parts place the name label in it.
 */
public class LabelFigure extends Figure {

	/**
	 * A null colour leaves the area transparent.
	 */
	public void setColor(Color color) {
		setBackgroundColor(color);
		setOpaque(color != null);
	}
}
