/*
 * Draws a process as a plain rectangle outline, with the name stacked inside a 2-point margin.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Process box: a rectangle with the name inside.
 */
public class ProcessFigure extends ActivityFigure {

	public ProcessFigure() {
		setLayoutManager(new StackLayout());
		setBorder(new MarginBorder(2));
		add(activityName);
	}

	public void paintFigure(Graphics g) {
		Rectangle r = getBounds();
		// Width and height are reduced by one so the right and bottom edges fall inside the
		// bounds.
		g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
	}
}
