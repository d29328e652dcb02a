package com.peldetia.bpmn.workbench.policies;

import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityLabelPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.AnnotationPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.EmbeddedSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.GroupPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.IndependentSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.LanePart;
import com.peldetia.bpmn.workbench.artifacts.editpart.PoolPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.TaskPart;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.commands.ConstraintChangeCommand;
import com.peldetia.bpmn.workbench.commands.CreationConstraintCommand;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

/**
 * LayoutPolicy is implemented for all the container objects (EditParts) to
 * handle the creation,resize and move operations by user.
 * 
 * 
 */
public class LayoutPolicy extends XYLayoutEditPolicy {

	/**
	 * To move or resize the child activities.
	 * 
	 * @param child
	 *            The object to be change constraint.
	 * @param constraint
	 *            The constrains has been set for the object.
	 * @return Command class for creating or moving the object.
	 */
	@Override
	protected Command createChangeConstraintCommand(EditPart child,
			Object constraint) {
		// Under an XYLayoutEditPolicy the constraint is the child's new bounds Rectangle, for both
		// move and resize.
		return new ConstraintChangeCommand(child, (Rectangle) constraint);
	}

	/**
	 * To Create the Activity.
	 * 
	 * @param request
	 *            Create Request for creating Activity Operation.
	 * @return Activity's Create Command.
	 */
	@Override
	protected Command getCreateCommand(CreateRequest request) {
		// Only Activity objects can be created here; any other new object fails the cast.
		Activity object = (Activity) request.getNewObject();
		Rectangle position = (Rectangle) getConstraintFor(request);
		return new CreationConstraintCommand(object, position, getHost());
	}

	/**
	 * To resize the object.
	 * 
	 * @param child
	 *            The object to be resize.
	 * @return EditPolicy to resize operation of the object.
	 */
	@Override
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Each child gets its own policy. Dragging works in every branch; only the resize handles
		// differ.
		ResizableEditPolicy policy = new ResizableEditPolicy();
		if (child instanceof PoolPart) {
			// Only the east, south and south-east handles resize a pool, so resizing never moves
			// its top-left corner.
			policy.setResizeDirections(PositionConstants.EAST
					| PositionConstants.SOUTH);
		} else if (child instanceof TaskPart || child instanceof LanePart
				|| child instanceof IndependentSubprocessPart
				|| child instanceof EmbeddedSubprocessPart
				|| child instanceof GroupPart
				|| child instanceof ActivityLabelPart
				|| child instanceof AnnotationPart) {
			// Together these constants set the NORTH, SOUTH, EAST and WEST bits, so every handle
			// resizes, corners included.
			policy.setResizeDirections(PositionConstants.NORTH_WEST
					| PositionConstants.NORTH_EAST | PositionConstants.EAST
					| PositionConstants.SOUTH);
		} else {
			// All other parts get drag-only handles and keep their size.
			policy.setResizeDirections(PositionConstants.NONE);
		}
		return policy;
	}
}
