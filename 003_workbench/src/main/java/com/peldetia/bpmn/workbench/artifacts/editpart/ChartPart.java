package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.LayoutPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;

/**
 * Contents part of the editor: the whole chart, whose children are laid out freely on it.
 */
public class ChartPart extends ActivityPart {

	protected IFigure createFigure() {
		IFigure fig = FigureFactory.createChartFigure();
		getActivity().setFigInstance((ActivityFigure) fig);
		return fig;
	}

	/** The chart cannot be deleted, and children are created, moved and resized on it. */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new RootComponentEditPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new LayoutPolicy());
	}

	/** The chart fills the viewer; it has no bounds of its own to show. */
	protected void refreshVisuals() {
	}

	protected List getModelChildren() {
		return ((Chart) getModel()).getChildren();
	}
}
