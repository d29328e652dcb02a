/*
 * Undoable command that moves and resizes one diagram element and then enlarges its container to
 * fit. The constructor clamps the requested rectangle once, against the parent's inner margins and
 * the element's minimum size. Execute applies that rectangle according to the element's type,
 * records the bounds before and after, refreshes the child and then grows the parent. Redo and
 * undo write the recorded size and location back into the model's bound and refresh the child.
 */
package com.peldetia.bpmn.workbench.commands;

import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.ChartPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.LanePart;
import com.peldetia.bpmn.workbench.artifacts.editpart.PoolPart;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * The command to change the size and position of a shape. The new position and size or the old
 * position and size may be <code>null</code> if they have not been set prior to execution
 * (eg.execute, undo, execute, redo).These values are stored as some models use the same
 * {@link Point} and {@link Dimension}objects for multiple operations. Therefore, to allow proper
 * undo and redo operations, the size and position must be stored.
 */

public class ConstraintChangeCommand extends Command
{
    /**
     * Captured in execute before any change is applied; undo writes them back.
     */
    private Point oldPosition;	
    
    /**
     * Read after the change, so it holds what the model actually took; a collapsed subprocess, for
     * example, keeps its old size.
     */
    private Point newPosition;

    private Dimension oldDimension;

    private Dimension newDimension;

    private ActivityPart child;

    private Rectangle bounds;
    
    /**
     * Smallest x and y a child may have inside any parent other than the chart. Pools without
     * lanes use POOLCHILD_POS_CONSTRAINT for x instead, and pools with lanes use 52.
     */
    public static final int CHILD_POS_CONSTRAINT  = 10;
    
    public static final int POOLCHILD_POS_CONSTRAINT  = 26;

    public ConstraintChangeCommand(final EditPart child, final Rectangle constraint)
    {
        this.child = (ActivityPart) child;
        // Clamping happens here, once, and changes the caller's rectangle in place rather than a
        // copy.
        this.bounds = setMinimumConstraint(constraint);
    }
    
    private Rectangle setMinimumConstraint(Rectangle newBound) {
        Activity activity = this.child.getActivity();
        Dimension minDim = activity.getMinimumDimension();
        // Children placed directly on the chart are only held to their minimum size. Example: in a
        // pool with no lanes, a request of x=5, y=3 becomes x=26, y=10. In a pool with lanes, x
        // becomes at least 52.
        if(!(activity.getParent() instanceof Chart)) {
            Parent parent = activity.getParent();
            int min_x_pos;
            if(parent instanceof Pool) {
                Pool aPool = (Pool) parent;
                int size = aPool.getLaneChidren().size();
                if(size == 0)
                    min_x_pos = POOLCHILD_POS_CONSTRAINT;
                else
                    min_x_pos = 52;
            } else min_x_pos= CHILD_POS_CONSTRAINT;
            
            if(newBound.x < min_x_pos)
                newBound. x = min_x_pos;
            if(newBound.y < CHILD_POS_CONSTRAINT)
                newBound.y = CHILD_POS_CONSTRAINT;
        }
        if (minDim != null)
        {
            // Example: with a minimum of 100x40, a request of 60x50 becomes 100x50.
            if (minDim.width > newBound.width)
            	newBound.width = minDim.width;
            if (minDim.height > newBound.height)
            	newBound.height = minDim.height;
        }
        return newBound;
    }
    
    private void setEmbedProcessConstraint(EmbeddedSubprocess embedProcess) {
        // a collapsed subprocess only moves, it keeps its size
        if(!embedProcess.getFigure().equals("Collapsed"))
            embedProcess.setBound(this.bounds);
        else
            embedProcess.getBound().setLocation(this.bounds.x,this.bounds.y);
    }
     
    
    private void setIntermediateConstraint(Intermediate intermediate) {
        // An attached intermediate event keeps its bound, so the recorded new position and size
        // equal the old ones.
        if(!intermediate.isAttachedEvent())
            intermediate.setBound(this.bounds);      
    }
  

	public void execute()
    {
        Activity activity = child.getActivity();
        // Must be read before the type-specific branch below changes the bound.
        this.oldPosition = activity.getBound().getLocation();
        this.oldDimension = activity.getBound().getSize();
        if(activity instanceof EmbeddedSubprocess) {
            EmbeddedSubprocess embedProcess = (EmbeddedSubprocess) activity;
            this.setEmbedProcessConstraint(embedProcess);
        } else if (activity instanceof Intermediate) {
            Intermediate intermediate = (Intermediate) activity;
            this.setIntermediateConstraint(intermediate);
        } else if(activity instanceof Pool){
        	// Pool and lane parts are flagged through setSizeChanged before their new bound is
        	// set.
        	PoolPart poolPart = (PoolPart) child;
        	poolPart.setSizeChanged(true);
        	activity.setBound(this.bounds);
        } else if(activity instanceof Lane){ 
            LanePart lanePart = (LanePart) child;
            lanePart.setSizeChanged(true);
        	activity.setBound(this.bounds);
        } else
        	activity.setBound(this.bounds);
        
        // Read after the branch, because a collapsed subprocess or an attached event may not take
        // the full requested rectangle.
        this.newPosition = activity.getBound().getLocation();
        this.newDimension = activity.getBound().getSize();
        this.child.refresh();
        // Runs after the child refresh, using the child's final bound.
        this.setParentConstraint();
    }

    private void setParentConstraint() {
        // grow the parent so that it still contains the child
        if(!(this.child.getParent() instanceof ChartPart)) {
        	if(child.getParent() instanceof PoolPart) {
        		PoolPart pool = (PoolPart) child.getParent();
        		pool.setSizeChanged(true);
        	}
            ActivityPart parentPart = (ActivityPart) this.child.getParent();
            Rectangle childBound = child.getActivity().getBound();
            Rectangle parentBound = parentPart.getActivity().getBound();
            // Example: a child at x=40 with width 100 needs 140; a parent only 120 wide is widened
            // to 148, leaving an 8-pixel margin.
            int min_XDim = childBound.x + childBound.width;
            int min_YDim = childBound.y + childBound.height;
            
            if(parentBound.width < min_XDim)
                parentBound.width = min_XDim+8;
            if(parentBound.height < min_YDim)
                parentBound.height = min_YDim+8;
            parentPart.refresh();
        }
    }

    public void redo()
    {
        Activity activity = this.child.getActivity();
        // Restores the recorded result of the first execute rather than clamping and applying the
        // bounds again.
        activity.getBound().setSize(this.newDimension);
        activity.getBound().setLocation(this.newPosition);
        this.child.refresh();
    }

    /**
     * Restores the original size and location on the model.
     */
    public void undo()
    {
        Activity activity = this.child.getActivity();
        activity.getBound().setSize(this.oldDimension);
        activity.getBound().setLocation(this.oldPosition);
        this.child.refresh();
    }
}
