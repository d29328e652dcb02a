package com.peldetia.bpmn.workbench.policies;

import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;
import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.commands.RenameActivityCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.DirectEditPolicy;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * This class is to provide the method for direct edit on label name.
 * 
 * 
 */
public class LabelDirectEditPolicy extends DirectEditPolicy {

	/**
	 * To execute the Direct Edit operation Command.
	 * 
	 * @param request
	 *            Group Request for the Direct Edit Operation.
	 * 
	 * @return Direct edit operation's Command class.
	 */
	@Override
	protected Command getDirectEditCommand(DirectEditRequest request) {

		// The cell editor value is passed unchanged to the rename command. The host must be an
		// ActivityPart.
		String labelText = (String) request.getCellEditor().getValue();
		ActivityPart label = (ActivityPart) getHost();

		RenameActivityCommand command = new RenameActivityCommand(label,
				labelText);
		return command;
	}

	/**
	 * To show the Value which Entered in Direct Edit Box
	 * 
	 * @param request
	 *            Group Request for the Direct Edit Operation.
	 */
	@Override
	protected void showCurrentEditValue(DirectEditRequest request) {
		String value = (String) request.getCellEditor().getValue();

		value = value.replaceAll("\r\n", " ");
		// Forces an immediate repaint of the name figure while typing. A
		// StringIndexOutOfBoundsException from the repaint is printed and not rethrown, so the
		// edit goes on.
		try {
			((ActivityFigure) getHostFigure()).getTblName().getUpdateManager()
					.performUpdate();
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
