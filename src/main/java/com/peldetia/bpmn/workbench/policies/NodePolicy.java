/*
 * Turns connection requests on an activity into PathCommand objects. Creating a path takes two
 * steps: the start step builds the Path and sets its source end, and the complete step takes that
 * same command back from the request and sets its target end. A reconnect builds a new command
 * around the existing Path and sets only the end that was moved. Each end is saved as the
 * activity, together with an anchor name that the host edit part maps from the anchor.
 */
package com.peldetia.bpmn.workbench.policies;

import com.peldetia.bpmn.workbench.artifacts.editpart.ActivityPart;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.commands.PathCommand;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * Creates and reconnects paths between activities. The connection tool's factory gives the path
 * type as new object and the line style (a Path constant) as object type; the anchors are kept in
 * the path by name.
 */
public class NodePolicy extends GraphicalNodeEditPolicy {

	/**
	 * The path type comes from the request's new object type, read as an Integer, and the line
	 * style comes from its new object. The command is kept as the request's start command so that
	 * the complete step can finish it.
	 */
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		Path path = new Path(((Integer) request.getNewObjectType()).intValue());
		path.setLineType((BPMNPalette.PathType) request.getNewObject());
		PathCommand command = new PathCommand();
		command.setPath(path);
		command.setSource(getActivity());
		ConnectionAnchor anchor = getActivityPart().getSourceConnectionAnchor(request);
		command.setSourceName(getActivityPart().mapSourceConnectionAnchorToName(anchor));
		request.setStartCommand(command);
		return command;
	}

	/**
	 * This needs the start command that getConnectionCreateCommand stored. Any other command there
	 * makes the cast fail.
	 */
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		PathCommand command = (PathCommand) request.getStartCommand();
		command.setTarget(getActivity());
		ConnectionAnchor anchor = getActivityPart().getTargetConnectionAnchor(request);
		command.setTargetName(getActivityPart().mapTargetConnectionAnchorToName(anchor));
		return command;
	}

	/**
	 * Only the source end and its anchor name are set. The target end stays unset in this command.
	 */
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		PathCommand command = new PathCommand();
		command.setPath((Path) request.getConnectionEditPart().getModel());
		command.setSource(getActivity());
		ConnectionAnchor anchor = getActivityPart().getSourceConnectionAnchor(request);
		command.setSourceName(getActivityPart().mapSourceConnectionAnchorToName(anchor));
		return command;
	}

	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		PathCommand command = new PathCommand();
		command.setPath((Path) request.getConnectionEditPart().getModel());
		command.setTarget(getActivity());
		ConnectionAnchor anchor = getActivityPart().getTargetConnectionAnchor(request);
		command.setTargetName(getActivityPart().mapTargetConnectionAnchorToName(anchor));
		return command;
	}

	/**
	 * Both helpers cast. They assume the host is an ActivityPart whose model is an Activity.
	 */
	private ActivityPart getActivityPart() {
		return (ActivityPart) getHost();
	}

	private Activity getActivity() {
		return (Activity) getHost().getModel();
	}
}
