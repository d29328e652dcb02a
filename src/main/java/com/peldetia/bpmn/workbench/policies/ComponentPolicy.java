package com.peldetia.bpmn.workbench.policies;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.commands.DeleteCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

/**
 * Policy to handle delete operations on components.
 * 
 * 
 */
public class ComponentPolicy extends ComponentEditPolicy {

	/**
	 * To execute the Delete operation Command.
	 * 
	 * @param request
	 *            Group Request for the Delete Operation.
	 * 
	 * @return Delete operation's Command class.
	 */
	@Override
	protected Command createDeleteCommand(GroupRequest request) {
		// The host's parent model must be a Parent and the host model an Activity, or the casts
		// below throw ClassCastException. The command receives both the parts and their models.
		AbstractGraphicalEditPart parentPart = (AbstractGraphicalEditPart) getHost()
				.getParent();
		AbstractGraphicalEditPart childPart = (AbstractGraphicalEditPart) getHost();
		DeleteCommand cmd = new DeleteCommand();
		cmd.setParentPart(parentPart);
		cmd.setChildPart(childPart);
		Parent parent = (Parent) parentPart.getModel();
		Activity child = (Activity) childPart.getModel();
		cmd.setParent(parent);
		cmd.setChild(child);
		return cmd;
	}
}
