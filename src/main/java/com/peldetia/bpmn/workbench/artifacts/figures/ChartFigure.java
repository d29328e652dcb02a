/*
 * Activity figure whose children are laid out freely by their own bounds, inside a 5-pixel margin.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.MarginBorder;

public class ChartFigure extends ActivityFigure {
	public ChartFigure() {
		setLayoutManager(new FreeformLayout());
		setBorder(new MarginBorder(5));
	}
}
