package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.EmbeddedSubprocessFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.policies.LayoutPolicy;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.swt.graphics.Image;

/**
 * EmbeddedSubprocessPart is controller class of EmbeddedSubprocess model and EmbeddedSubprocessFigure View.
 * EmbeddedSubprocessPart contributes layout of the EmbeddedSubprocess model 
 *
 */
public class EmbeddedSubprocessPart extends ActivityPart implements NodeEditPart{

	/**
	 * Creates and returns the figure used to represent the part, by the
	 * <code>Embedded Subprocess</code>.
	 * 
	 * @return The Figure to be used as this part's visuals
	 */
	protected IFigure createFigure() {

		// The figure is built with the image for the current status and type, which may be null
		// when the type matches none of the three templates.
		IFigure fig = new EmbeddedSubprocessFigure(this,
				((EmbeddedSubprocess) getModel()).getName(),getImage());
		// Stores the figure on the model activity so the model can reach its own view.
		getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}
	
	@Override
	protected void createEditPolicies() {
		// Installed before the superclass policies. GEF keeps one policy per role, so a layout
		// policy installed later under the same role would replace this one.
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new LayoutPolicy());
		super.createEditPolicies();
	}
	
	/**
	 * Returns the inner most casted Figure instance of this part. Makes use
	 * of <code>EmbeddedSubprocessFigure</code> while returning
	 */
	protected EmbeddedSubprocessFigure getEmbeddedSubProcessFigure() {

		return (EmbeddedSubprocessFigure) getFigure();

	}
	/**
	 * Returns the Figure of the Contents Pane of <code>EmbeddedSubprocessFigure</code>
	 */
	public IFigure getContentPane() {

		return getEmbeddedSubProcessFigure().getContentsPane();

	}

	protected void refreshChildren() {

		super.refreshChildren();
		// Runs after the superclass has synchronised child parts, so newly created children also
		// get the collapsed or expanded visibility.
		allowVisibility();
	}

	protected void refreshVisuals() {

		
			getActivityFigure().setName(getActivity().getName());
			getActivityFigure().setFont(getActivity().getFont());
			getActivityFigure().setEbpaccStatus(getActivity().getEbpacStatus());
			getActivityFigure().setToolTipText(getActivity().getToolTipText());
			Point loc = getActivity().getLocation();
			Dimension size = getActivity().getSize();
			Rectangle r = new Rectangle(loc, size);
			((GraphicalEditPart) getParent()).setLayoutConstraint(this,
					getFigure(), r);
			super.refreshVisuals();  
			// Runs after the layout constraint and the superclass refresh because it reads the
			// figure's current bounds.
			setLblPosition();
			// A resized subprocess can push its enclosing activity past its own bounds, so the
			// parent is grown next.
			refreshParent();
	}
	
	/* (non-Javadoc)
	 * Unless the parent is the chart, grows the parent activity to at least its
	 * minimum dimension and refreshes the parent's visuals.
	 */
	private void refreshParent(){

		// Every parent other than the chart is cast to ActivityPart; any other parent type raises
		// ClassCastException.
		if(!(getParent() instanceof ChartPart)){
			ActivityPart activityPart = (ActivityPart)getParent();
			Activity activity = activityPart.getActivity();
			Dimension minDim = activity.getMinimumDimension();
			// The parent's bound is only ever enlarged, never shrunk, and it is changed in place
			// on the object getBound returns.
			if(minDim.width > activity.getBound().width)
				activity.getBound().width = minDim.width;				
			if(minDim.height > activity.getBound().height)
				activity.getBound().height = minDim.height;
			// Flags the pool so it knows its size changed before it redraws.
			if(activityPart instanceof PoolPart)
				((PoolPart)activityPart).setSizeChanged(true);
			activityPart.refreshVisuals();
		}
	}
	
	/* (non-Javadoc)
	 * Sets the Label position on top of Embedded Subprocess figure 
	 */
	
	private void setLblPosition() {
	    ActivityFigure figure = getActivityFigure();
		Rectangle r = figure.getBounds().getCopy();
		Point point1 = figure.getBounds().getLocation().translate(2, 2);
		// The label sits 2 inside the left and top edges and leaves 15 at the bottom. Bounds
		// (10,20,100,60) give label (12,22,96,45).
		Rectangle rect1 = new Rectangle(point1.x,point1.y, r.width-4, r.height-15);
		figure.getActivityName().setBounds(rect1);
	}
	
	/* (non-Javadoc)
	 * Recursively sets its children and path children VISIBLE property as false since it is collapsed.
	 * Attached events stay visible. The children are retained, only hidden.
	 */
	
	private void collapseEmbeddededProcess(List<Figure> figures){
		for(Iterator iterator = figures.iterator();iterator.hasNext();){
			ActivityPart part = (ActivityPart)iterator.next();
			// Attached events stay visible while collapsed; every other child is hidden along with
			// its outgoing paths.
			if(!(part instanceof IntermediatePart) || 
					!((Intermediate)part.getActivity()).isAttachedEvent()){
				part.getFigure().setVisible(false);
				List listOfPath = part.getSourceConnections();		
				for(int i =0;i<listOfPath.size();i++){
					PathPart pathPart = (PathPart)listOfPath.get(i);
					pathPart.getFigure().setVisible(false);
				}
			}
			// Recurses into every nested subprocess whatever its own state, so all descendants are
			// hidden.
			if(part instanceof EmbeddedSubprocessPart){
				collapseEmbeddededProcess(part.getChildren());
			}
			
		}	
	}
	/* (non-Javadoc)
	 * Recursively sets VISIBLE property to true for all its children and path children.
	 * 
	 */
	private void expandedEmbeddededProcess(List<Figure> figures){
		
		for(Iterator iterator = figures.iterator();iterator.hasNext();){
			ActivityPart part = (ActivityPart)iterator.next();
			part.getFigure().setVisible(true);
			List listOfPath = part.getSourceConnections();		
			for(int i =0;i<listOfPath.size();i++){
				PathPart pathPart = (PathPart)listOfPath.get(i);
				pathPart.getFigure().setVisible(true);
			}
			// Recurses only into nested subprocesses that are themselves expanded, so a collapsed
			// inner subprocess keeps its children hidden.
			if(part instanceof EmbeddedSubprocessPart && "Expanded".equals(((EmbeddedSubprocess)part.getActivity()).getFigure()))
				expandedEmbeddededProcess(part.getChildren());
			
		}	
		
	}
	
	/* (non-Javadoc)
	 * Changes the visibility property of the children based on the figure property of the EmbeddedSubprocess.
	 */
	
	private void allowVisibility(){
		// Any figure value other than "Collapsed", including null, is treated as expanded.
		if("Collapsed".equals(((EmbeddedSubprocess)getModel()).getFigure())){
			List<Figure> figures = getChildren();	
			collapseEmbeddededProcess(figures);
		}
		else{
			List<Figure> figures = getChildren(); 
			expandedEmbeddededProcess(figures);
		}
		// Attached events are repositioned on every children refresh, after visibility is set.
		locateAttachedEvent();
	}
	
	// Places the attached events along the bottom edge of the subprocess.
	private void locateAttachedEvent(){
		int index = 0;
		for(Intermediate event : ((EmbeddedSubprocess)getActivity()).getAttachedEventList()){
			Rectangle bound = ((EmbeddedSubprocess)getActivity()).getBound();
			// Bounds are relative to the subprocess and sit 1 above the bottom edge. Index 2 in a
			// subprocess of height 80 gives (32,63,16,16).
			event.setBound(new Rectangle(index * 16, bound.height-17,16,16));
			index++;
		}
	}
	
	/**
	 * Returns the EmbeddedSubprocess children 
	 */
	protected List<Activity> getModelChildren() {
		
		return ((EmbeddedSubprocess) getModel()).getChildren();
	}
	
	/**
	 * Returns the Image of the EmbeddedSubprocess based on the EbPAAC status and EmbeddedSubprocess Type 
	 */
	private Image getImage(){
		String emmbedType = getActivity().getType();
		EbpacStatus status = getActivity().getEbpacStatus();
		// A null status uses the same icons as NOTSTARTED.
		if(status != null){
		switch(status){ 
			case NOTSTARTED :  if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(emmbedType))
								return BPMNUtils.addImage("icons/2.jpg");
							   else if("EMBEDD_COMP_SUBPROC_TEMPLATE".equals(emmbedType))
								return BPMNUtils.addImage("icons/1.jpg");
							   else if("EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE".equals(emmbedType))
								return BPMNUtils.addImage("icons/3.jpg");
			                  // An unmatched type breaks out of the switch and falls through to
			                  // return null.
			                  break;
			case RUNNING : if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(emmbedType))
								return BPMNUtils.addImage("icons/loop_orange.png");
						   else if("EMBEDD_COMP_SUBPROC_TEMPLATE".equals(emmbedType))
							    return BPMNUtils.addImage("icons/compensation_orange.png");
						   else if("EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE".equals(emmbedType))
								return BPMNUtils.addImage("icons/multi_orange.png");
						   break;
			
			case COMPLETED : if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(emmbedType))
									return BPMNUtils.addImage("icons/loop_gray.png");
							 else if("EMBEDD_COMP_SUBPROC_TEMPLATE".equals(emmbedType))
								 return BPMNUtils.addImage("icons/compensation_gray.png");
							 else if("EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE".equals(emmbedType))
									return BPMNUtils.addImage("icons/multi_gray.png");
							 break;
			}
		}
		else 
			if("EMBEDD_LOOP_SUBPROC_TEMPLATE".equals(emmbedType))
				return BPMNUtils.addImage("icons/2.jpg");
			 else if("EMBEDD_COMP_SUBPROC_TEMPLATE".equals(emmbedType))
				 return BPMNUtils.addImage("icons/1.jpg");
			 else if("EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE".equals(emmbedType))
				return BPMNUtils.addImage("icons/3.jpg");
		// Reached when the type matches no template, or when the status is not one of the three
		// handled cases.
		return null;
	}
	
}
