/*
 * Controller for an end-event node that keeps its figure in step with the model activity.
 * createFigure builds the figure through FigureFactory with an icon from getImage and stores that
 * figure on the model. refreshVisuals copies name, font, status, icon and tooltip from the model
 * into the figure, then hands the parent a layout constraint whose height grows with the name's
 * length. getImage chooses the icon from the pair of type template and status, and because
 * refreshVisuals calls it again, a change of status swaps the icon. This refreshVisuals does not
 * call super.refreshVisuals.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.graphics.Image;

/**
 * EndPart is the controller class for End Event Model and representation for its View
 *
 */

public class EndPart extends ActivityPart {
    
	private String style;
	
	/** Constructor 
	 * Sets the style of the End Event
	 */
	public EndPart(String style) {
		super();
		this.style = style;
	}

	
	/**
	 * Creates and returns the figure used to represent the part, by the
	 * <code>FigureFactory</code>.
	 * 
	 * @return The Figure to be used as this part's visuals
	 */
	protected IFigure createFigure() {
		// getImage reads the model through getActivity, so the model must already be set when the
		// figure is created; if the type matches no template, the factory receives null.
		IFigure fig = FigureFactory.createEndFigure(getImage());
		// The cast requires the factory to return an ActivityFigure; any other figure type throws
		// ClassCastException here.
		getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}

	
	/**
	 *Renders the label, image, status and tooltip for the EndEvent.<br>
	 */
	protected void refreshVisuals() {
			getActivityFigure().setName(getActivity().getName());
			getActivityFigure().setFont(getActivity().getFont());
			getActivityFigure().setEbpaccStatus(getActivity().getEbpacStatus());
			// The icon is looked up again on every refresh, so a new status or type takes effect
			// without rebuilding the figure.
			getActivityFigure().setImage(getImage());
			getActivityFigure().setToolTipText(getActivity().getToolTipText());

			Point loc = getActivity().getLocation();
			// The model's width is kept, but its height is replaced on the next line: a string
			// length of 100 gives 32+(0+1)*17 = 49, and a length of 200 gives 32+(1+1)*17 = 66.
			Dimension size = getActivity().getSize();
			// Height grows by one label line for every started 180 units of name length
			size.height = 32+(BPMNUtils.getStringLength(getActivity().getName())/180 + 1)*17 ;
			// The parent's layout uses this rectangle to place and size the figure.
			Rectangle r = new Rectangle(loc, size);
			((GraphicalEditPart) getParent()).setLayoutConstraint(this,
					getFigure(), r);
	}
	
	/**
	 * Returns the Image of the End Event based on the EbPAAC status and End Event Type 
	 */
	private Image getImage(){
		
		String endEventType = getActivity().getType();
		EbpacStatus status = getActivity().getEbpacStatus();
		// A null status takes the else branch, which returns the same icons as NOTSTARTED.
		if(status != null){
		switch(status){
			 // Each case tests the eight end templates in turn; equals is called on the literal,
			 // so a null type matches none of them.
			 case NOTSTARTED :  if("NONE_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/plain_end.jpg");
								else if("MESSAGE_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/message_end.jpg");
								else if("ERROR_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/error_end.jpg");
								else if("CANCEL_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/cancel_end.jpg");
								else if("COMPENSATION_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/comp_end.jpg");
								else if("SIGNAL_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/signal_end.jpg");
								else if("TERMINATE_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/tflow_end.jpg");
								else if("MULTIPLE_END_TEMPLATE".equals(endEventType))
									return BPMNUtils.addImage("icons/mult_end.jpg");
			                  // A type that matches no template breaks out of the switch and
			                  // reaches the final return null.
			                  break;
			// RUNNING uses the orange png variants of the same eight icons.
			case RUNNING : if("NONE_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/plain_end_orange.png");
							else if("MESSAGE_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/message_end_orange.png");
							else if("ERROR_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/error_end_orange.png");
							else if("CANCEL_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/cancel_end_orange.png");
							else if("COMPENSATION_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/comp_end_orange.png");
							else if("SIGNAL_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/signal_end_orange.png");
							else if("TERMINATE_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/tflow_end_orange.png");
							else if("MULTIPLE_END_TEMPLATE".equals(endEventType))
										return BPMNUtils.addImage("icons/mult_end_orange.png");
						    break;
			// COMPLETED uses the gray png variants.
			case COMPLETED : if("NONE_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/plain_end_gray.png");
							else if("MESSAGE_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/message_end_gray.png");
							else if("ERROR_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/error_end_gray.png");
							else if("CANCEL_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/cancel_end_gray.png");
							else if("COMPENSATION_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/comp_end_gray.png");
							else if("SIGNAL_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/signal_end_gray.png");
							else if("TERMINATE_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/tflow_end_gray.png");
							else if("MULTIPLE_END_TEMPLATE".equals(endEventType))
								return BPMNUtils.addImage("icons/mult_end_gray.png");
							 break;
			}
		}
		else
			if("NONE_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/plain_end.jpg");
			else if("MESSAGE_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/message_end.jpg");
			else if("ERROR_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/error_end.jpg");
			else if("CANCEL_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/cancel_end.jpg");
			else if("COMPENSATION_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/comp_end.jpg");
			else if("SIGNAL_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/signal_end.jpg");
			else if("TERMINATE_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/tflow_end.jpg");
			else if("MULTIPLE_END_TEMPLATE".equals(endEventType))
				return BPMNUtils.addImage("icons/mult_end.jpg");
		// Null is also returned for any status constant that has no case here, because the switch
		// has no default.
		return null;
	}
	
}
