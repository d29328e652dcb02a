/*
 * Edit part for data objects. It draws them with a fixed image, records the figure on its
 * Activity, and makes the height grow with the name.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.graphics.Image;

/**
 * Class to create Data Objects.
 * */
public class DataObjectPart extends ActivityPart {

	protected IFigure createFigure() {
		IFigure fig = FigureFactory.createDataObjectFigure(getImage());
		getActivity().setFigInstance(((ActivityFigure) fig));
		return fig;
	}

	/**
	 * Image of the Data Object.
	 * */
	private Image getImage() {
		return (BPMNUtils.addImage("icons/data_object.jpg"));
	}

	/**
	 * Refreshes the Figure of Data Object
	 * */
	protected void refreshVisuals() {
		getActivityFigure().setName(getActivity().getName());
		getActivityFigure().setFont(getActivity().getFont());

		Point loc = getActivity().getLocation();
		Dimension size = getActivity().getSize();
		// The height is 32 plus 17 for each started block of 180 units from
		// BPMNUtils.getStringLength. A length of 400 gives 32 + (2 + 1) * 17 = 83, and any length
		// under 180 gives 49.
		size.height = 32 + ((BPMNUtils.getStringLength(getActivity().getName()) / 180) + 1) * 17;
		Rectangle r = new Rectangle(loc, size);
		((GraphicalEditPart) getParent()).setLayoutConstraint(this,
				getFigure(), r);
	}
}
