package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.LaneFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.factory.FigureFactory;
import com.peldetia.bpmn.workbench.policies.ComponentPolicy;
import com.peldetia.bpmn.workbench.policies.LabelDirectEditPolicy;

import org.eclipse.draw2d.IFigure;

/**
 * Lane edit part: keeps the owning pool's layout in step with the lane.
 */
public class LanePart extends ActivityPart{
	
	/**
	 * Set by callers to request a pool refresh on the next refreshVisuals; cleared once that
	 * refresh has run.
	 */
	private boolean isSizeChanged;
	
	@Override
	protected IFigure createFigure() {		
		IFigure fig=FigureFactory.createLaneFigure();
		getActivity().setFigInstance((ActivityFigure)fig);
		return fig;
	}
	
	public boolean isSizeChanged() {
		return isSizeChanged;
	}

	public void setSizeChanged(boolean isSizeChanged) {
		this.isSizeChanged = isSizeChanged;
	}
	
	protected Lane getLane() {
		return ((Lane) getModel());
	}
	
	protected LaneFigure getLaneFigureInstance() {
		return (LaneFigure) getFigure();
	}
	
	/**
	 * Replaces the inherited policies, so lanes get only component and label direct-edit
	 * behaviour.
	 */
	protected void createEditPolicies() {
		installEditPolicy("ComponentEditPolicy", new ComponentPolicy());
		installEditPolicy("DirectEditPolicy", new LabelDirectEditPolicy());
	}
	
	/**
	 * this method is used for refreshing the visual parts of Activity for Lane
	 */
	protected void refreshVisuals() {
		// A lane's parent must be a PoolPart; any other parent throws ClassCastException.
		PoolPart poolPart = ((PoolPart)getParent());
		// The lane's own visuals are refreshed before the pool recomputes its constraint for this
		// lane.
		super.refreshVisuals();
		poolPart.setConstraintChangeLane((Lane)getModel());
		// The pool is redrawn only after a size change, and the flag is reset first so this
		// happens once per change, also when the pool's refresh refreshes this lane again.
		if(isSizeChanged()){
			setSizeChanged(false);
			poolPart.refreshVisuals();
		}
	}

}
