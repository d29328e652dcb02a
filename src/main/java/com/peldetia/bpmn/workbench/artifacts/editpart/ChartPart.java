package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.LayoutPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.RootComponentEditPolicy;

/**
 * Contents part of the editor: the whole chart, whose children are laid out freely on it.
 */
public class ChartPart extends ActivityPart {

	private static final Dimension PAGE = new Dimension(1200, 800);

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

	/**
	 * The chart has no bounds of its own: its figure is a page of at least PAGE that grows to hold
	 * all children, so that nodes can be dropped anywhere on it.
	 */
	protected void refreshVisuals() {
		Dimension size = getFigure().getPreferredSize().getCopy().union(PAGE);
		getFigure().setBounds(new Rectangle(new Point(0, 0), size));
	}

	protected List getModelChildren() {
		return ((Chart) getModel()).getChildren();
	}
}
