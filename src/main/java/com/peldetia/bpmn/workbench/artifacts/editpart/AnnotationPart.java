/*
 * Edit part for annotations. It builds its figure through FigureFactory, records that figure on
 * the Activity, and sets the figure's height from the length of the name.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;

/**
 * Class to create an Annotation.
 * */
public class AnnotationPart extends ActivityPart {

	protected IFigure createFigure() {
		IFigure fig = FigureFactory.createAnnotationFigure();
		getActivity().setFigInstance(((ActivityFigure) fig));
		return fig;
	}

	/**
	 * Refreshes the Annotation Figure
	 */
	protected void refreshVisuals() {
		getActivityFigure().setName(getActivity().getName());
		getActivityFigure().setFont(getActivity().getFont());

		Point loc = getActivity().getLocation();
		Dimension size = getActivity().getSize();
		// The height grows by 14 for each started block of 12 characters. A 30-character name
		// gives 5 + (2 + 1) * 14 = 47, and an empty name gives 19. The width keeps the stored
		// size.
		size.height = 5 + (((getActivity().getName().length() / 12) + 1)) * 14;
		Rectangle r = new Rectangle(loc, size);
		
		((GraphicalEditPart) getParent()).setLayoutConstraint(this,
				getFigure(), r);
	}

}
