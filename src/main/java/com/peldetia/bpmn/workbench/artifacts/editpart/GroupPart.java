/*
 * Controller for a group node. createFigure builds the group figure through FigureFactory and
 * stores it on the model activity. refreshVisuals copies name and font, sets the layout
 * constraint, runs the inherited refresh, and then pins the name label to the figure's top edge.
 * isSelectable blocks selection while the figure reports a selected area.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.ComponentPolicy;
import com.peldetia.bpmn.workbench.policies.LabelDirectEditPolicy;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;

public class GroupPart extends ActivityPart  {
	
	
	protected IFigure createFigure() {
		IFigure fig = FigureFactory.createGroupFigure();
		getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}

	/**
	 * super.createEditPolicies is not called, so this method installs only the component and
	 * direct-edit roles.
	 */
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentPolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE, new LabelDirectEditPolicy());
	}
	
	protected void refreshVisuals() {
		
		getActivityFigure().setName(getActivity().getName());
		getActivityFigure().setFont(getActivity().getFont());
		Point loc = getActivity().getLocation();
		Dimension size = getActivity().getSize();
		Rectangle r = new Rectangle(loc, size);

		((GraphicalEditPart) getParent()).setLayoutConstraint(this,
				getFigure(), r);
		super.refreshVisuals();
		// The label is placed last so that it uses the figure's bounds as they stand after the
		// inherited refresh.
		setLblPosition();
	
	}
	
	/* (non-Javadoc)
	 * Sets the Label position on top of the Group figure 
	 */
	
	private void setLblPosition(){
		    ActivityFigure figure = getActivityFigure();
			Rectangle r = figure.getBounds().getCopy();
			Point point1 = figure.getBounds().getLocation().translate(2, 2);
			// A figure at (100,50) of size 200x120 gives label bounds (102,52,196,30): a fixed
			// 30-high strip inset 2 from the edges.
			Rectangle rect1 = new Rectangle(point1.x,point1.y, r.width-4, 30);
			figure.getActivityName().setBounds(rect1);
		}
	
	/**
	 * The Group is not selectable while its figure reports a selected area.
	 */
	public boolean isSelectable() {

		  // selectedArea is the figure's own test; while it returns true, the group cannot be
		  // selected.
		  if(((ActivityFigure)getFigure()).selectedArea())
			  return false;
		   
	   return true;
	}

}
