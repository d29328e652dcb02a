/*
 * Builds the off-page figure through FigureFactory and registers it on the model. Everything else
 * is inherited from ActivityPart.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;

public class OffPagePart extends ActivityPart{
	
	@Override
	protected IFigure createFigure() {
		IFigure fig=FigureFactory.createOffpageFigure();
		getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}

}
