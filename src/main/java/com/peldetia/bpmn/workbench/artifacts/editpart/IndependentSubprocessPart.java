/*
 * Edit part for an independent sub-process shape, with its own content pane holding child
 * activities. createFigure builds the figure with a marker icon chosen from the activity's type
 * and execution status, then hands the figure back to the model activity. On each visual refresh
 * the status and tooltip are pushed to the figure before the name label is placed. On each
 * children refresh the attached boundary events are laid out along the bottom edge before the
 * child parts are updated.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.IndependentSubprocessFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.LayoutPolicy;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.swt.graphics.Image;

public class IndependentSubprocessPart extends ActivityPart
{
	private String style;
	public IndependentSubprocessPart(String style)
	{
		this.style = style;
	}
	@Override
	protected IFigure createFigure() 
	{
		IFigure fig= FigureFactory.createSubproFigure(this, getImage());
	    // Stores the figure on the model activity; the cast requires the factory to return an
	    // ActivityFigure.
	    getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}

	
	@Override
	protected void createEditPolicies() 
	{
		// Installed before the inherited policies; GEF replaces a policy if the same role is
		// installed again, so a later layout policy from the superclass would win.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new LayoutPolicy());
		super.createEditPolicies();
	}
	protected IndependentSubprocessFigure getIndependentSubProcessFigure() 
	{
		return (IndependentSubprocessFigure)getFigure();
	}
	public IFigure getContentPane() 
	{
		// Child activity figures go into this inner pane, not into the outer figure.
		return getIndependentSubProcessFigure().getContentsPane();
	}
	protected List<Activity> getModelChildren() 
	{
		return ((IndependentSubprocess)getModel()).getChildren();
	}
	@Override
	protected void refreshVisuals() 
	{
		// Status and tooltip are set first so the inherited refresh draws them; the label is
		// placed last because it reads the figure bounds set by that refresh.
		getActivityFigure().setEbpaccStatus(getActivity().getEbpacStatus());
		getActivityFigure().setToolTipText(getActivity().getToolTipText());
		super.refreshVisuals();
		setLblPosition();
	}
	@Override
	protected void refreshChildren() 
	{
		// Event bounds are updated before the child parts refresh, so those parts pick up the new
		// positions.
		locateAttachedEvent();
		super.refreshChildren();
	}
	/**
	 * After attaching boundary event to the Independent Sub-process, it updates the location of attached event
	 */
	private void locateAttachedEvent()
	{
		int index=0;
		for(Intermediate event : ((IndependentSubprocess)getActivity()).getAttachedEventList())
		{
			Rectangle bound = ((IndependentSubprocess)getActivity()).getBound();
			// Events are 16x16 and spaced 23 px apart, with y 17 px above the sub-process height;
			// for height 60, the events sit at (0,43), (23,43), (46,43).
			event.setBound(new Rectangle(((16+7)*index), (bound.height-17), 16, 16));
			index++;
		}
	}
	private void setLblPosition() 
	{ 
		ActivityFigure figure = getActivityFigure();
		Rectangle r = figure.getBounds().getCopy();
		Point point1 = null;
		// Estimates how many 7 px lines the name wraps to at 6 px per character, then centres that
		// block; name length 20, width 62 and height 60 give 120/60+1 = 3 lines, so (60-21)/2 =
		// 19.
		int position=(r.height - (((figure.getName().length()*6)/(r.width-2))+1)*7)/2;
		// Moves the label up 15 px from the centred offset, so 19 becomes 4.
		point1 = figure.getBounds().getLocation().translate(0,position-15);
		Rectangle rect1 = new Rectangle(point1.x, point1.y, r.width-4, 
				(r.height-20));
		
		figure.getActivityName().setBounds(rect1);
	}
	private Image getImage()
	{
		String indSubprocessType=getActivity().getType();
		
		EbpacStatus status=getActivity().getEbpacStatus();
		// A null status uses the same icons as NOTSTARTED.
		if(status!=null)
		{
			switch(status)
			{
				case RUNNING:
					if("INDEPEND_LOOP_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/loop_orange.png");
					}
					if("INDEPEND_COMP_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/compensation_orange.png");
					}
					if("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/multi_orange.png");
					}
					break;
				case COMPLETED:
					if("INDEPEND_LOOP_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/loop_gray.png");
					}
					if("INDEPEND_COMP_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/compensation_gray.png");
					}
					if("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/multi_gray.png");
					}
					break;
				case NOTSTARTED:
					if("INDEPEND_LOOP_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/2.jpg");
					}
					if("INDEPEND_COMP_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/1.jpg");
					}
					if("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE".equals(indSubprocessType))
					{
						return BPMNUtils.addImage("icons/3.jpg");
					}
					break;
				default:
					break;
			}
		}
		else
		{
			if("INDEPEND_LOOP_SUBPROC_TEMPLATE".equals(indSubprocessType))
			{
				return BPMNUtils.addImage("icons/2.jpg");
			}
			if("INDEPEND_COMP_SUBPROC_TEMPLATE".equals(indSubprocessType))
			{
				return BPMNUtils.addImage("icons/1.jpg");
			}
			if("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE".equals(indSubprocessType))
			{
				return BPMNUtils.addImage("icons/3.jpg");
			}
		}
		// Reached for any type not among the three, or for a status with no matching case.
		return null;
	}
}
