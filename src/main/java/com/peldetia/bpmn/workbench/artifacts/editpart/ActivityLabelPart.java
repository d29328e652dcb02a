/*
 * Edit part for a free text label; its figure comes from the figure factory and is recorded on the
 * model activity.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;

/**
 * Free text label on the chart.
 */
public class ActivityLabelPart extends ActivityPart {

	protected IFigure createFigure() {
		IFigure fig = FigureFactory.createLabelFigure();
		getActivity().setFigInstance((ActivityFigure) fig);
		return fig;
	}
}
